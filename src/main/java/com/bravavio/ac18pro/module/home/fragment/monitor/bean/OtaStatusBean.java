/*
 * Gson-mapped holder for one device: an iotId, a display name, an icon string, a network type
 * string and an int status. The SerializedName annotations fix the JSON keys Gson reads and
 * writes. Implementing Serializable lets instances pass through standard Java serialization.
 */
package com.bravavio.ac18pro.module.home.fragment.monitor.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OtaStatusBean implements Serializable {

    @SerializedName("iotId")
    private String iotId;
    @SerializedName("deviceName")
    private String deviceName;
    @SerializedName("deviceIcon")
    private String deviceIcon;
    @SerializedName("deviceNetType")
    private String deviceNetType;
    /**
     * A primitive int, so a reply without deviceStatus leaves it at 0 rather than null.
     */
    @SerializedName("deviceStatus")
    private int deviceStatus;

    public String getIotId() {
        return iotId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public void setDeviceIcon(String deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceNetType() {
        return deviceNetType;
    }

    public void setDeviceNetType(String deviceNetType) {
        this.deviceNetType = deviceNetType;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

}
