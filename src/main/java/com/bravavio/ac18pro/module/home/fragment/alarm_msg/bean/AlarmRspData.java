package com.bravavio.ac18pro.module.home.fragment.alarm_msg.bean;

import com.bravavio.ac18pro.bean.device.CommonDevice;

import java.util.List;

/** Alarm messages page (/message/center/query/push/message), also built locally from device alarm lists. */
public class AlarmRspData {
    private List<DataDTO> data;

    public List<DataDTO> getData() { return data; }
    public void setData(List<DataDTO> data) { this.data = data; }

    public static class DataDTO {
        private String messageId;
        private String iotId;
        private String deviceName;
        private String nickName;
        private String type;
        private String messageType;
        private String title;
        private String body;
        private Long gmtCreate;
        private boolean nvr;
        private boolean gunBall;
        public int alarmColorId;
        private String eventId;
        private Integer eventType;
        private String picUrl;
        private int duration;
        private ExtDataDTO extData;
        private transient CommonDevice mainDevice;

        /** Identity of a row: the message id, else device and time. */
        public String getKeyId() { return messageId != null ? messageId : iotId + "_" + gmtCreate; }
        public String getMessageId() { return messageId; }
        public void setMessageId(String messageId) { this.messageId = messageId; }
        public String getIotId() { return iotId; }
        public void setIotId(String iotId) { this.iotId = iotId; }
        public String getDeviceName() { return deviceName; }
        public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
        public String getNickName() { return nickName; }
        public void setNickName(String nickName) { this.nickName = nickName; }
        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
        public String getMessageType() { return messageType; }
        public void setMessageType(String messageType) { this.messageType = messageType; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getBody() { return body; }
        public void setBody(String body) { this.body = body; }
        public Long getGmtCreate() { return gmtCreate; }
        public void setGmtCreate(Long gmtCreate) { this.gmtCreate = gmtCreate; }
        public String getEventId() { return eventId; }
        public void setEventId(String eventId) { this.eventId = eventId; }
        public Integer getEventType() { return eventType; }
        public void setEventType(Integer eventType) { this.eventType = eventType; }
        public String getPicUrl() { return picUrl; }
        public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
        public int getDuration() { return duration; }
        public void setDuration(int duration) { this.duration = duration; }
        public boolean isNvr() { return nvr; }
        public void setNvr(boolean nvr) { this.nvr = nvr; }
        public boolean isGunBall() { return gunBall; }
        public void setGunBall(boolean gunBall) { this.gunBall = gunBall; }
        public ExtDataDTO getExtData() { return extData; }
        public void setExtData(ExtDataDTO extData) { this.extData = extData; }
        public CommonDevice getMainDevice() { return mainDevice; }
        public void setMainDevice(CommonDevice mainDevice) { this.mainDevice = mainDevice; }

        public static class ExtDataDTO {
            private String extParam;
            private String nickName;
            private String iotId;

            public String getIotId() { return iotId; }
            public void setIotId(String iotId) { this.iotId = iotId; }
            public String getExtParam() { return extParam; }
            public void setExtParam(String extParam) { this.extParam = extParam; }
            public String getNickName() { return nickName; }
            public void setNickName(String nickName) { this.nickName = nickName; }
        }
    }
}
