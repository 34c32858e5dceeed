/*
 * Holds the firmware details of a device that the firmware check sends. The check reads each
 * getter and encodes the value before putting it under the same name that the field's JSONField
 * annotation gives.
 */
package com.bravavio.ac18pro.module.device_info.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class LTOtaBeanReq implements Serializable {
    @JSONField(name = "AppCom")
    private String appCom;
    @JSONField(name = "SolCom")
    private String solCom;
    @JSONField(name = "ReleaseTime")
    private String releaseTime;
    /**
     * The field is spelled hDVersion, but its getter and setter use HDVersion, and the annotation
     * makes fastjson read and write it as HDVersion.
     */
    @JSONField(name = "HDVersion")
    private String hDVersion;

    public String getAppCom() {
        return appCom;
    }

    public void setAppCom(String appCom) {
        this.appCom = appCom;
    }

    public String getSolCom() {
        return solCom;
    }

    public void setSolCom(String solCom) {
        this.solCom = solCom;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getHDVersion() {
        return hDVersion;
    }

    public void setHDVersion(String HDVersion) {
        this.hDVersion = HDVersion;
    }
}
