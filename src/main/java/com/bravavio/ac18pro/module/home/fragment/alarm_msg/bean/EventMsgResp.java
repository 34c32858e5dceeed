/*
 * Holds a response mapped by Gson: a nextValid flag, a nextBeginTime value and a list of events.
 * Each event is a flat set of strings plus an integer type. The types only store and return
 * values, and nothing here parses times, URLs or the intelligent fields, so code reading these
 * objects must interpret the raw strings itself.
 */
package com.bravavio.ac18pro.module.home.fragment.alarm_msg.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Every field is a boxed type, so a key missing from the JSON leaves it null; callers that unbox
 * getNextValid or getNextBeginTime must check for null first.
 */
public class EventMsgResp {

    /**
     * Each SerializedName repeats its field name, so renaming a Java field keeps the JSON key
     * unchanged.
     */
    @SerializedName("nextValid")
    private Boolean nextValid;
    @SerializedName("nextBeginTime")
    private Long nextBeginTime;
    @SerializedName("eventList")
    private List<EventListDTO> eventList;

    public Boolean getNextValid() {
        return nextValid;
    }

    public void setNextValid(Boolean nextValid) {
        this.nextValid = nextValid;
    }

    public Long getNextBeginTime() {
        return nextBeginTime;
    }

    public void setNextBeginTime(Long nextBeginTime) {
        this.nextBeginTime = nextBeginTime;
    }

    public List<EventListDTO> getEventList() {
        return eventList;
    }

    public void setEventList(List<EventListDTO> eventList) {
        this.eventList = eventList;
    }

    @Override
    public String toString() {
        // eventList is printed through List.toString, which calls EventListDTO.toString on every
        // element.
        return "EventMsgResp{" +
                "nextValid=" + nextValid +
                ", nextBeginTime=" + nextBeginTime +
                ", eventList=" + eventList +
                '}';
    }

    /**
     * One event entry. eventTime and eventTimeUTC are both kept as text, and intelligentTypeList
     * is a single String rather than a parsed list.
     */
    public static class EventListDTO {
        @SerializedName("eventId")
        private String eventId;
        @SerializedName("eventTime")
        private String eventTime;
        @SerializedName("eventTimeUTC")
        private String eventTimeUTC;
        /**
         * eventType is the only numeric field and is an Integer, so it is null when the key is
         * absent or null.
         */
        @SerializedName("eventType")
        private Integer eventType;
        @SerializedName("eventDesc")
        private String eventDesc;
        @SerializedName("eventPicId")
        private String eventPicId;
        @SerializedName("eventData")
        private String eventData;
        /**
         * eventPicUrl and eventPicThumbUrl are separate strings; nothing here derives one from the
         * other.
         */
        @SerializedName("eventPicUrl")
        private String eventPicUrl;
        @SerializedName("eventPicThumbUrl")
        private String eventPicThumbUrl;
        @SerializedName("intelligentTypeList")
        private String intelligentTypeList;
        @SerializedName("intelligentData")
        private String intelligentData;
        @SerializedName("faceUserId")
        private String faceUserId;
        /**
         * deviceTypeName has no SerializedName, so Gson's field naming policy decides its key; its
         * setter also lets code fill it after parsing.
         */
        private String deviceTypeName;

        public String getDeviceTypeName() {
            return deviceTypeName;
        }

        public void setDeviceTypeName(String deviceTypeName) {
            this.deviceTypeName = deviceTypeName;
        }

        public String getEventId() {
            return eventId;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public String getEventTime() {
            return eventTime;
        }

        public void setEventTime(String eventTime) {
            this.eventTime = eventTime;
        }

        public String getEventTimeUTC() {
            return eventTimeUTC;
        }

        public void setEventTimeUTC(String eventTimeUTC) {
            this.eventTimeUTC = eventTimeUTC;
        }

        public Integer getEventType() {
            return eventType;
        }

        public void setEventType(Integer eventType) {
            this.eventType = eventType;
        }

        public String getEventDesc() {
            return eventDesc;
        }

        public void setEventDesc(String eventDesc) {
            this.eventDesc = eventDesc;
        }

        public String getEventPicId() {
            return eventPicId;
        }

        public void setEventPicId(String eventPicId) {
            this.eventPicId = eventPicId;
        }

        public String getEventData() {
            return eventData;
        }

        public void setEventData(String eventData) {
            this.eventData = eventData;
        }

        public String getEventPicUrl() {
            return eventPicUrl;
        }

        public void setEventPicUrl(String eventPicUrl) {
            this.eventPicUrl = eventPicUrl;
        }

        public String getEventPicThumbUrl() {
            return eventPicThumbUrl;
        }

        public void setEventPicThumbUrl(String eventPicThumbUrl) {
            this.eventPicThumbUrl = eventPicThumbUrl;
        }

        public String getIntelligentTypeList() {
            return intelligentTypeList;
        }

        public void setIntelligentTypeList(String intelligentTypeList) {
            this.intelligentTypeList = intelligentTypeList;
        }

        public String getIntelligentData() {
            return intelligentData;
        }

        public void setIntelligentData(String intelligentData) {
            this.intelligentData = intelligentData;
        }

        public String getFaceUserId() {
            return faceUserId;
        }

        public void setFaceUserId(String faceUserId) {
            this.faceUserId = faceUserId;
        }

        @Override
        public String toString() {
            // deviceTypeName is left out of this text, so two events that differ only in it print
            // the same.
            return "EventListDTO{" +
                    "eventId='" + eventId + '\'' +
                    ", eventTime='" + eventTime + '\'' +
                    ", eventTimeUTC='" + eventTimeUTC + '\'' +
                    ", eventType=" + eventType +
                    ", eventDesc='" + eventDesc + '\'' +
                    ", eventPicId='" + eventPicId + '\'' +
                    ", eventData='" + eventData + '\'' +
                    ", eventPicUrl='" + eventPicUrl + '\'' +
                    ", eventPicThumbUrl='" + eventPicThumbUrl + '\'' +
                    ", intelligentTypeList='" + intelligentTypeList + '\'' +
                    ", intelligentData='" + intelligentData + '\'' +
                    ", faceUserId='" + faceUserId + '\'' +
                    '}';
        }
    }
}
