/*
 * Holds a bind response decoded with fastjson, whose JSONField names map the keys code, msg,
 * devid, comid and devpwd onto the fields. Every field is a boxed type or a String, so a key
 * missing from the JSON leaves its getter returning null.
 */
package com.bravavio.ac18pro.module.bind_device.lt_bean;

import com.alibaba.fastjson.annotation.JSONField;

public   class LTBindResponseModel {
    @JSONField(name = "code")
    private Integer code;

    @JSONField(name = "msg")
    private String msg;

    @JSONField(name = "devid")
    private Integer devid;

    @JSONField(name = "comid")
    private String comid;

    @JSONField(name = "devpwd")
    private String devpwd;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Integer getDevid() {
        return devid;
    }

    public void setDevid(Integer devid) {
        this.devid = devid;
    }

    public String getComid() {
        return comid;
    }

    public void setComid(String comid) {
        this.comid = comid;
    }

    public String getDevpwd() {
        return devpwd;
    }

    public void setDevpwd(String devpwd) {
        this.devpwd = devpwd;
    }
}
