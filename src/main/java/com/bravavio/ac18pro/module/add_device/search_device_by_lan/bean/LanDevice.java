/*
 * Holds one device found on the local network: its Gid, name, IP address, whether the user has
 * already added it, login username and password, and type name, each reachable through a getter
 * and setter over public fields.
 */
package com.bravavio.ac18pro.module.add_device.search_device_by_lan.bean;

public class LanDevice {
    // 设备Gid
    public String mGid;
    // 设备名
    public String mDevName;
    // 设备ip
    public String ipAddress;

    //用户是否已经添加过 添加过为true 反之为false
    public boolean isAddedByUserBefore;

    // 设备用户名
    public String username = "";
    // 设备密码
    public String password = "";

    // 设备类型名称
    public String devTypeName = "";

    public String getmGid() {
        return mGid;
    }

    public void setmGid(String mGid) {
        this.mGid = mGid;
    }

    public String getmDevName() {
        return mDevName;
    }

    public void setmDevName(String mDevName) {
        this.mDevName = mDevName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    /**
     * Stays false unless a setter or direct field write marks the device as already added.
     */
    public boolean isAddedByUserBefore() {
        return isAddedByUserBefore;
    }

    public void setAddedByUserBefore(boolean addedByUserBefore) {
        isAddedByUserBefore = addedByUserBefore;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDevTypeName() {
        return devTypeName;
    }

    public void setDevTypeName(String devTypeName) {
        this.devTypeName = devTypeName;
    }
}
