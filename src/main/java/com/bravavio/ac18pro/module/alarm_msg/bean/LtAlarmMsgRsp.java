/*
 * Alarm-log reply filled from JSON by Gson. On top of the common AIot99 state fields it adds a
 * total and a list of entries, and setList lets a caller replace those entries.
 */
package com.bravavio.ac18pro.module.alarm_msg.bean;

import com.bravavio.ac18pro.bean.CommonRspAIot99StateBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Alarm log of a platform-1 device (GetGidLog). */
public class LtAlarmMsgRsp extends CommonRspAIot99StateBean {
    private int total;
    private List<ListDTO> list;

    public int getTotal() { return total; }
    public List<ListDTO> getList() { return list; }
    public void setList(List<ListDTO> list) { this.list = list; }

    public static class ListDTO {
        private String gid;
        /**
         * The JSON names differ from the field names: gidtimestamp fills gidTimestamp and
         * alarmtype fills eventType, so a rename must keep the annotations.
         */
        @SerializedName("gidtimestamp")
        private String gidTimestamp;
        private String img;
        @SerializedName("alarmtype")
        private Integer eventType;

        public String getGid() { return gid; }
        public String getGidTimestamp() { return gidTimestamp; }
        public String getImg() { return img; }
        public Integer getEventType() { return eventType; }
    }
}
