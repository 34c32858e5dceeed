/*
 * Feeds a list widget from a list of LanDevice. The caller passes the list in the constructor and
 * may swap it with setData, and each row draws one device into the item_of_cloud_id_authorization
 * layout. getCount allows a null list, but getItem and getView index the list directly, so rows
 * are only asked for while a list is present.
 */
package com.bravavio.ac18pro.module.lan_device.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.module.lan_device.bean.LanDevice;

import java.util.List;

/** The LAN cameras: name or IP, then IP, ID and state; a selected row is marked. */
public class LanDevicePreviewAdapter extends BaseAdapter {
    private final Context mContext;
    private List<LanDevice> mList;

    public LanDevicePreviewAdapter(Context context, List<LanDevice> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Keeps the caller's list itself rather than a copy and then redraws, so later edits to that
     * list appear at the next refresh.
     */
    public void setData(List<LanDevice> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a view is inflated only when the widget offers none to reuse, and
        // both texts are rewritten on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_of_cloud_id_authorization, parent, false);
        }
        // Only checked == 1 gets the tick, and a blank osd falls back to the IP, so a selected
        // device with osd Door shows the tick then Door. A null uid prints as nothing in the
        // subtitle.
        LanDevice d = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText((d.checked == 1 ? "\u2713 " : "")
                + (TextUtils.isEmpty(d.osd) ? d.ipaddr : d.osd));
        ((TextView) convertView.findViewById(R.id.tv_sub_title)).setText(d.ipaddr + "  " + (d.uid == null ? "" : d.uid) + "  "
                + mContext.getString(d.isOnline ? R.string.lan_dev_online : R.string.offline));
        return convertView;
    }
}
