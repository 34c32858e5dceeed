/*
 * Mutable body for the add-device request. bindAIotDevice fills it through its setters with ua,
 * gid, dname, gidtype, dchanums and timezone, and it is then sent as the request through the
 * Base64 converter.
 */
package com.bravavio.ac18pro.module.bind_device.lt_bean;

/** Body of the LT add-device request. */
public class LTBindRequestModel {
    /**
     * Left null when no login data is cached at bind time.
     */
    private String ua;
    private String gid;
    private String dname;
    private int gidtype;
    private int dchanums;
    private int timezone;

    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public int getGidtype() {
        return gidtype;
    }

    public void setGidtype(int gidtype) {
        this.gidtype = gidtype;
    }

    public int getDchanums() {
        return dchanums;
    }

    public void setDchanums(int dchanums) {
        this.dchanums = dchanums;
    }

    public int getTimezone() {
        return timezone;
    }

    public void setTimezone(int timezone) {
        this.timezone = timezone;
    }

    @Override
    public String toString() {
        // ua and timezone are left out of the log string; only the device fields appear.
        return "LTBindRequestModel{gid='" + gid + "', dname='" + dname + "', gidtype=" + gidtype + ", dchanums=" + dchanums + "}";
    }
}
