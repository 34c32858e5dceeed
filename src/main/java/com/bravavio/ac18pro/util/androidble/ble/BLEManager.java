/*
 * Drives one BLE adapter through a single shared instance. initBle must run first to get the
 * adapter. startDiscoveryDevice then reports each scan result until stopDiscoveryDevice or its
 * timeout. connectBleDevice opens a GATT connection, finds the given service and keeps its write
 * characteristic for sendMessage. Scan state, the connection and the listeners live in fields, so
 * there is one scan and one connection at a time. Timeouts run on the main looper, while GATT
 * callbacks come from a Binder thread.
 */
package com.bravavio.ac18pro.util.androidble.ble;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.bravavio.ac18pro.util.androidble.BLEDevice;

import java.util.UUID;

/** BLE scan, GATT connection and writes to the pairing characteristic of a camera. */
@SuppressLint("MissingPermission")
public class BLEManager {
    private static final BLEManager INSTANCE = new BLEManager();
    /**
     * Posts the scan and connect timeouts to the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BluetoothAdapter mAdapter;
    private ScanCallback mScanCallback;
    private OnDeviceSearchListener mSearchListener;
    private BluetoothGatt mGatt;
    private BluetoothGattCharacteristic mWriteChar;
    private OnBleConnectListener mConnectListener;
    /**
     * Stops the scan first, so isDiscovery is already false when onDiscoveryOutTime runs.
     */
    private final Runnable mScanTimeout = () -> {
        stopDiscoveryDevice();
        if (mSearchListener != null) mSearchListener.onDiscoveryOutTime();
    };

    public static BLEManager getInstance() {
        return INSTANCE;
    }

    /** False when the phone has no BLE. */
    public boolean initBle(Application app) {
        // Also false when the system gives no BluetoothManager or adapter; the scan methods and
        // openBluetooth do nothing without mAdapter.
        if (!app.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) return false;
        BluetoothManager manager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        mAdapter = manager == null ? null : manager.getAdapter();
        return mAdapter != null;
    }

    public boolean isEnable() {
        return mAdapter != null && mAdapter.isEnabled();
    }

    /** Asks the user to turn Bluetooth on, or turns it on directly. */
    public void openBluetooth(Activity activity, boolean direct) {
        if (mAdapter == null || mAdapter.isEnabled()) return;
        if (direct) {
            // enable() switches Bluetooth on without asking the user. Otherwise the system dialog
            // starts with request code 1, and its result arrives in that activity's
            // onActivityResult.
            mAdapter.enable();
        } else {
            activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1);
        }
    }

    public boolean isDiscovery() {
        // A scan counts as running while a callback is held; stopDiscoveryDevice clears it.
        return mScanCallback != null;
    }

    public void startDiscoveryDevice(OnDeviceSearchListener listener, long timeOut) {
        BluetoothLeScanner scanner = mAdapter == null ? null : mAdapter.getBluetoothLeScanner();
        // With no adapter, or Bluetooth off, the method returns without any listener call, not
        // even the timeout.
        if (scanner == null) return;
        mSearchListener = listener;
        // Each result is wrapped as a BLEDevice; no filtering is done, so a device may be reported
        // again on later results.
        mScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                if (mSearchListener != null) mSearchListener.onDeviceFound(new BLEDevice(result.getDevice(), result.getRssi()));
            }
        };
        scanner.startScan(mScanCallback);
        // E.g. timeOut 10000 stops the scan after ten seconds and then calls onDiscoveryOutTime.
        mHandler.postDelayed(mScanTimeout, timeOut);
    }

    public void stopDiscoveryDevice() {
        // Cancelling the pending timeout keeps onDiscoveryOutTime from firing after a manual stop.
        mHandler.removeCallbacks(mScanTimeout);
        if (mScanCallback != null && mAdapter != null && mAdapter.getBluetoothLeScanner() != null) {
            mAdapter.getBluetoothLeScanner().stopScan(mScanCallback);
        }
        mScanCallback = null;
    }

    /** Connects; success is reported once the service and its write characteristic are found. */
    public void connectBleDevice(Context context, BluetoothDevice device, long timeOut, String serviceUuid,
                                 String readUuid, String writeUuid, OnBleConnectListener listener) {
        mConnectListener = listener;
        // The timeout acts only if no write characteristic has been found yet and a connection
        // object exists; it then reports failure with status -1 and disconnects.
        Runnable timeout = () -> {
            if (mWriteChar == null && mGatt != null) {
                listener.onConnectFailure(mGatt, device, "connect timeout", -1);
                disConnectDevice();
            }
        };
        mHandler.postDelayed(timeout, timeOut);
        // The GATT object does not exist yet at this point, hence null.
        listener.onConnecting(null, device);
        // autoConnect false asks for a direct connection. mGatt holds the returned object, which
        // the disconnect branch compares against.
        mGatt = device.connectGatt(context, false, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    listener.onConnectSuccess(gatt, device, status);
                    // Services are discovered only after the link is up; sendMessage becomes
                    // usable only once onServicesDiscovered finds the write characteristic.
                    gatt.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // On disconnect the timeout is dropped, the characteristic forgotten and the
                    // GATT closed. mGatt is cleared only if it still points to this connection, so
                    // a newer connection is kept.
                    mHandler.removeCallbacks(timeout);
                    mWriteChar = null;
                    listener.onDisConnectSuccess(gatt, device, status);
                    gatt.close();
                    if (mGatt == gatt) mGatt = null;
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
                mWriteChar = service == null ? null : service.getCharacteristic(UUID.fromString(writeUuid));
                BluetoothGattCharacteristic read = service == null ? null : service.getCharacteristic(UUID.fromString(readUuid));
                // The timeout stays posted on this path, so after onServiceDiscoveryFailed it can
                // still report "connect timeout" and disconnect.
                if (mWriteChar == null) {
                    listener.onServiceDiscoveryFailed(gatt, device, "service not found");
                    return;
                }
                mHandler.removeCallbacks(timeout);
                // Enables local delivery of the read characteristic's changes, which arrive in
                // onCharacteristicChanged.
                if (read != null) gatt.setCharacteristicNotification(read, true);
                listener.onServiceDiscoverySucceed(gatt, device, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    // The reported bytes are the characteristic's current value, the data that
                    // sendMessage set.
                    listener.onWriteSuccess(gatt, device, characteristic.getValue());
                } else {
                    listener.onWriteFailure(gatt, device, characteristic.getValue(), "status " + status);
                }
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                listener.onReceiveMessage(gatt, device, characteristic, characteristic.getValue());
            }
        });
    }

    /** Writes to the write characteristic of the connected device; false when not connected. */
    public boolean sendMessage(byte[] data) {
        // The failure goes to the connect listener as well as the return value; the device is null
        // because none is stored.
        if (mGatt == null || mWriteChar == null) {
            if (mConnectListener != null) mConnectListener.onWriteFailure(mGatt, null, data, "not connected");
            return false;
        }
        mWriteChar.setValue(data);
        // True only means the write was started; its outcome arrives later through
        // onCharacteristicWrite.
        return mGatt.writeCharacteristic(mWriteChar);
    }

    public void disConnectDevice() {
        // Taking a local copy and clearing the field first makes sendMessage refuse writes at
        // once.
        BluetoothGatt gatt = mGatt;
        mGatt = null;
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
        mWriteChar = null;
    }

    public void release() {
        // mAdapter is kept, so scanning can start again without another initBle.
        stopDiscoveryDevice();
        disConnectDevice();
        mSearchListener = null;
        mConnectListener = null;
    }
}
