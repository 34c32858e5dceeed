/*
 * Public-field snapshot of one device's upgrade: step, status text and installed version.
 */
package com.bravavio.ac18pro.module.firmware_update.bean;

/** The upgrade progress of a device. */
public class GetProgressFirmwareRsp {
    public String iotId;
    public int step;
    public String upgradeStatus;
    public String currentVersion;
}
