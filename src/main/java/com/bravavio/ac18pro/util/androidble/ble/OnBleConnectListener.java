/*
 * Callbacks for one GATT connection made by BLEManager: connecting, link up, service found or
 * missing, notifications, write results and disconnection. Most calls come from the GATT callback
 * thread, so implementations must move UI work to the main thread themselves.
 */
package com.bravavio.ac18pro.util.androidble.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

/** Connection, service, read and write events of one GATT connection. */
public interface OnBleConnectListener {
    /**
     * BLEManager calls this before the GATT object exists, so bluetoothGatt is null.
     */
    void onConnecting(BluetoothGatt bluetoothGatt, BluetoothDevice device);

    void onConnectSuccess(BluetoothGatt bluetoothGatt, BluetoothDevice device, int status);

    void onConnectFailure(BluetoothGatt bluetoothGatt, BluetoothDevice device, String errorMsg, int status);

    void onDisConnecting(BluetoothGatt bluetoothGatt, BluetoothDevice device);

    void onDisConnectSuccess(BluetoothGatt bluetoothGatt, BluetoothDevice device, int status);

    void onServiceDiscoverySucceed(BluetoothGatt bluetoothGatt, BluetoothDevice device, int status);

    void onServiceDiscoveryFailed(BluetoothGatt bluetoothGatt, BluetoothDevice device, String errorMsg);

    void onReceiveMessage(BluetoothGatt bluetoothGatt, BluetoothDevice device, BluetoothGattCharacteristic characteristic, byte[] data);

    void onReceiveError(String errorMsg);

    void onWriteSuccess(BluetoothGatt bluetoothGatt, BluetoothDevice device, byte[] data);

    /**
     * Also called when nothing is connected; gatt may then be null and device is null.
     */
    void onWriteFailure(BluetoothGatt gatt, BluetoothDevice device, byte[] data, String errorMsg);

    void onReadRssi(BluetoothGatt bluetoothGatt, int rssi, int status);

    void onMTUSetSuccess(String mMtuTips, int mMtu);

    void onMTUSetFailure(String mMtuTips);
}
