/*
 * Request body that fastjson writes with the keys iotId, fromOrder and toOrder, as fixed by the
 * JSONField names. The two orders are boxed Integer values, so they stay null until set, and
 * fastjson's default output leaves null fields out.
 */
package com.bravavio.ac18pro.module.home.fragment.monitor.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class DeviceToTopReqBean {

    @JSONField(name = "iotId")
    private String iotId;
    @JSONField(name = "fromOrder")
    private Integer fromOrder;
    @JSONField(name = "toOrder")
    private Integer toOrder;

    public String getIotId() {
        return iotId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public Integer getFromOrder() {
        return fromOrder;
    }

    public void setFromOrder(Integer fromOrder) {
        this.fromOrder = fromOrder;
    }

    public Integer getToOrder() {
        return toOrder;
    }

    public void setToOrder(Integer toOrder) {
        this.toOrder = toOrder;
    }
}
