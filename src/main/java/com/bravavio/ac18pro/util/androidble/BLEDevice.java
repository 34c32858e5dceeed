/*
 * Pairs a scanned BluetoothDevice with the RSSI of that scan result, both fixed at construction.
 * Making the pair Parcelable lets it travel in an Intent or Bundle.
 */
package com.bravavio.ac18pro.util.androidble;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

/** A BLE device seen by a scan, with its signal strength. */
public class BLEDevice implements Parcelable {
    private final BluetoothDevice bluetoothDevice;
    private final int rssi;

    public BLEDevice(BluetoothDevice bluetoothDevice, int rssi) {
        this.bluetoothDevice = bluetoothDevice;
        this.rssi = rssi;
    }

    /**
     * Fields are read back in the order writeToParcel wrote them, the device then the RSSI;
     * changing one side without the other garbles the data.
     */
    protected BLEDevice(Parcel in) {
        bluetoothDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
        rssi = in.readInt();
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public int getRSSI() {
        return rssi;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(bluetoothDevice, flags);
        dest.writeInt(rssi);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this to rebuild single instances and arrays of them.
     */
    public static final Creator<BLEDevice> CREATOR = new Creator<BLEDevice>() {
        @Override
        public BLEDevice createFromParcel(Parcel in) {
            return new BLEDevice(in);
        }

        @Override
        public BLEDevice[] newArray(int size) {
            return new BLEDevice[size];
        }
    };
}
