/*
 * Carries a request body for fastjson; the @JSONField names set the JSON keys, so channel is
 * written and read under the capitalised key Channel and services under services.
 */
package com.bravavio.ac18pro.util.langtao.bean;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

public class LtServiceReq {

    @JSONField(name = "services")
    private JSONObject services;

    @JSONField(name = "Channel")
    private Integer channel ;

    public Integer getChannel() {
        return channel;
    }

    public void setChannel(Integer channel) {
        this.channel = channel;
    }

    public JSONObject getServices() {
        return services;
    }


    public void setServices(JSONObject services) {
        this.services = services;
    }
}
