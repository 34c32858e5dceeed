/*
 * Read-only holder for one bound device as the account's device list reports it: its iotId,
 * product key and device name, the owned value, and the modification time as a long.
 */
package com.bravavio.ac18pro.module.add_device.config_network.start_config_network.net;

/** One entry of the account's bound-device list. */
public class AliDeviceInfo {
    private String iotId;
    private String productKey;
    private String deviceName;
    private int owned;
    private long gmtModified;

    public String getIotId() {
        return iotId;
    }

    public String getProductKey() {
        return productKey;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getOwned() {
        return owned;
    }

    public long getGmtModified() {
        return gmtModified;
    }
}
