/*
 * Plain holder for one device from the LAN search: its identity fields, the account used to log
 * in, and the handle and state that the login produces. The constructor sets only isLanDevice,
 * mobleLicense starts true, and every other field starts null, false or zero.
 */
package com.bravavio.ac18pro.module.lan_device.bean;

/** A camera found by the LAN search, with its login state. */
public class Device {
    public boolean isLanDevice;
    public String SerialID;
    public String MacAddr;
    /** The device IP; the LAN SDK logs in and plays by it. */
    public String titleName;
    public String osdTitleName;
    public String areaName;
    public String uid;
    public int dhcpEnable;
    public String username;
    public String password;
    public long lanUserHandle;
    public int loginState;
    public boolean mobleLicense = true;

    public Device(boolean isLanDevice) {
        this.isLanDevice = isLanDevice;
    }
}
