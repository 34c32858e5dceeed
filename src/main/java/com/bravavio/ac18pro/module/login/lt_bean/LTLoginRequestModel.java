/*
 * Write-only request body: callers fill it through setters and hand it to serialization, since no
 * getters exist. Fields that are never set stay null, including the boxed plang and ptype.
 */
package com.bravavio.ac18pro.module.login.lt_bean;

/**
 * Body of the AIot99 Login / GetUserDeviceList request.
 */
public class LTLoginRequestModel {
    private String ua;
    private String name;
    private String token;
    private String stoken;
    private String appkey;
    private Integer plang;
    private Integer ptype;

    public void setUa(String ua) {
        this.ua = ua;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setStoken(String stoken) {
        this.stoken = stoken;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setPlang(Integer plang) {
        this.plang = plang;
    }

    public void setPtype(Integer ptype) {
        this.ptype = ptype;
    }

    @Override
    public String toString() {
        // Leaves token, stoken and appkey out of the text, so log lines built from it do not carry
        // those values.
        return "LTLoginRequestModel{ua='" + ua + "', name='" + name + "', plang=" + plang + ", ptype=" + ptype + "}";
    }
}
