/*
 * Wraps a list of alarm rows. Each DataDTO combines the message fields of the reply (ids, type,
 * time, title, body, picture, extra data) with fields the app fills in itself: the main device,
 * the gunBall and nvr flags and a colour for the time bar. getKeyId gives every row an identity
 * even when it has no message id. ExtDataDTO carries the nested extra data, whose extParam string
 * is the JSON that ExtParamBean describes.
 */
package com.bravavio.ac18pro.module.home.fragment.alarm_msg.bean;

import com.bravavio.ac18pro.bean.device.CommonDevice;

import java.util.List;

/** Alarm message list: the data of /message/center/query/push/message, or events gathered by the app. */
public class AlarmRspData {
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public static class DataDTO {
        private String messageId;
        private String iotId;
        private String type;
        private String messageType;
        /**
         * Boxed, so a row without a time holds null, and getKeyId's fallback then ends in "_null".
         */
        private Long gmtCreate;
        private String eventId;
        private String picUrl;
        private String title;
        private String body;
        private String nickName;
        /**
         * Primitive, so the duration is 0 until set.
         */
        private int duration;
        private Integer eventType;
        private ExtDataDTO extData;
        /**
         * Transient, so serializers that honour the modifier, Java's own among them, neither read
         * nor write it; it is attached with setMainDevice.
         */
        private transient CommonDevice mainDevice;
        private boolean gunBall;
        private boolean nvr;
        /** Colour resource of the event's mark on the time bar. */
        public int alarmColorId;

        public String getMessageId() {
            return messageId;
        }

        /** Identity of a row: the message id, else device and time. */
        public String getKeyId() {
            // With messageId "m1" the key is "m1"; with no message id, iotId "dev" and gmtCreate
            // 1700 it is "dev_1700", so two id-less rows of the same device and time share a key.
            return messageId != null ? messageId : iotId + "_" + gmtCreate;
        }

        public String getIotId() {
            return iotId;
        }

        public void setIotId(String iotId) {
            this.iotId = iotId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMessageType() {
            return messageType;
        }

        public Long getGmtCreate() {
            return gmtCreate;
        }

        public void setGmtCreate(Long gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public String getEventId() {
            return eventId;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBody() {
            return body;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setEventType(Integer eventType) {
            this.eventType = eventType;
        }

        public ExtDataDTO getExtData() {
            return extData;
        }

        public void setExtData(ExtDataDTO extData) {
            this.extData = extData;
        }

        public CommonDevice getMainDevice() {
            return mainDevice;
        }

        public void setMainDevice(CommonDevice mainDevice) {
            this.mainDevice = mainDevice;
        }

        public boolean isGunBall() {
            return gunBall;
        }

        public void setGunBall(boolean gunBall) {
            this.gunBall = gunBall;
        }

        public boolean isNvr() {
            return nvr;
        }

        public void setNvr(boolean nvr) {
            this.nvr = nvr;
        }

        /**
         * extParam is kept as a raw string for later parsing; iotId here has only a setter, and
         * nickName has both getter and setter.
         */
        public static class ExtDataDTO {
            private String extParam;
            private String iotId;
            private String nickName;

            public String getExtParam() {
                return extParam;
            }

            public void setIotId(String iotId) {
                this.iotId = iotId;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }
        }
    }
}
