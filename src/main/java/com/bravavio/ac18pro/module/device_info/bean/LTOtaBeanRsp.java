/*
 * Plain holder for the firmware-match reply, with a getter and setter for each of re and version;
 * toString prints both for logs.
 */
package com.bravavio.ac18pro.module.device_info.bean;

/** Firmware match reply: re "1" when a newer version exists, and that version. */
public class LTOtaBeanRsp {
    private String re;
    private String version;

    public String getRe() {
        return re;
    }

    public void setRe(String re) {
        this.re = re;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "LTOtaBeanRsp{re='" + re + "', version='" + version + "'}";
    }
}
