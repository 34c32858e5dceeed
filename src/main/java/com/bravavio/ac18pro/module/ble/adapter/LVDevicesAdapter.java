/*
 * ListView adapter that keeps the devices found by a BLE scan in arrival order, one row per
 * Bluetooth address. addDevice drops repeats and clear empties the list, and both refresh the
 * view. getView fills the platform two-line row with the name, then the address and RSSI.
 */
package com.bravavio.ac18pro.module.ble.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravavio.ac18pro.util.androidble.BLEDevice;

import java.util.ArrayList;
import java.util.List;

/** The BLE cameras a scan found, one row each (name, address and signal). */
public class LVDevicesAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<BLEDevice> mList = new ArrayList<>();

    public LVDevicesAdapter(Context context) {
        mContext = context;
    }

    /** Adds a device once; a later result for the same address is dropped. */
    public void addDevice(BLEDevice device) {
        for (BLEDevice d : mList) {
            // Checks the address against every listed device, so each add costs time in proportion
            // to the list size. A later result for a listed address keeps the first entry and its
            // first RSSI.
            if (d.getBluetoothDevice().getAddress().equals(device.getBluetoothDevice().getAddress())) return;
        }
        mList.add(device);
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they are only stable while the list is unchanged.
        return position;
    }

    @SuppressLint("MissingPermission")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates a view only when the ListView has no recycled row to hand back.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        BLEDevice d = mList.get(position);
        // getName may be null or empty for a device that advertises no name; both cases show as
        // N/A.
        String name = d.getBluetoothDevice().getName();
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(TextUtils.isEmpty(name) ? "N/A" : name);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(d.getBluetoothDevice().getAddress() + "  " + d.getRSSI() + " dBm");
        return convertView;
    }
}
