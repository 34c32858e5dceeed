/*
 * A request body with the two keys GetProperty and Channel; both fields start with non-null
 * initial values, so fastjson writes both keys even when the setters are never called.
 */
package com.bravavio.ac18pro.module.home.fragment.monitor.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ReqGetProperty {
    @JSONField(name = "GetProperty")
    private String getProperty = "";

    public String getGetProperty() {
        return getProperty;
    }

    public void setGetProperty(String getProperty) {
        this.getProperty = getProperty;
    }

    public Integer getChannel() {
        return channel;
    }

    public void setChannel(Integer channel) {
        this.channel = channel;
    }

    @JSONField(name = "Channel")
    private Integer channel = -1;

}
