/*
 * Receives each scan result, and a single call when the scan's time limit runs out.
 */
package com.bravavio.ac18pro.util.androidble.ble;

import com.bravavio.ac18pro.util.androidble.BLEDevice;

/** Results of a BLE scan. */
public interface OnDeviceSearchListener {
    void onDeviceFound(BLEDevice bleDevice);

    void onDiscoveryOutTime();
}
