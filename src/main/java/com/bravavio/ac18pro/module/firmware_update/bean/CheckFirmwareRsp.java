/*
 * Plain public-field reply of one device's firmware check: installed and offered version,
 * description, upgrade flag, size and status.
 */
package com.bravavio.ac18pro.module.firmware_update.bean;

/** The firmware check reply of a device. */
public class CheckFirmwareRsp {
    public String iotId;
    public String currentVersion;
    public String version;
    public String desc;
    public boolean needUpgrade;
    public long size;
    public int status;
}
