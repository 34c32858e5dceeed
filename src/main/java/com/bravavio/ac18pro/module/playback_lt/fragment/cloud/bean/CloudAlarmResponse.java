/*
 * Holds the alarm event list that Gson binds from a JSON object with an eventList key, one
 * EventListDTO per element. Each @SerializedName value equals its field name, so JSON keys map
 * one-to-one onto fields, and renaming a Java field alone keeps the binding. Every field is a
 * reference type, so a key absent from the JSON leaves its field null rather than a default, and
 * readers must check for null. Both toString methods print every field, the outer one relying on
 * EventListDTO's.
 */
package com.bravavio.ac18pro.module.playback_lt.fragment.cloud.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CloudAlarmResponse {

    /**
     * Stays null, not empty, when the response lacks the eventList key, so iterate only after a
     * null check.
     */
    @SerializedName("eventList")
    private List<EventListDTO> eventList;

    /**
     * Returns the stored list itself rather than a copy, so a caller that adds or removes items
     * changes this object too.
     */
    public List<EventListDTO> getEventList() {
        return eventList;
    }

    public void setEventList(List<EventListDTO> eventList) {
        this.eventList = eventList;
    }

    @Override
    public String toString() {
        return "CloudAlarmResponse{" +
                "eventList=" + eventList +
                '}';
    }

    /**
     * One alarm event; the time fields stay strings exactly as sent, so any parsing of eventTime
     * or eventTimeUTC is left to the code reading them.
     */
    public static class EventListDTO {

        public String getEventPicThumbUrl() {
            return eventPicThumbUrl;
        }

        public void setEventPicThumbUrl(String eventPicThumbUrl) {
            this.eventPicThumbUrl = eventPicThumbUrl;
        }

        @SerializedName("eventPicThumbUrl")
        private String eventPicThumbUrl;
        @SerializedName("eventId")
        private String eventId;
        @SerializedName("eventDesc")
        private String eventDesc;
        @SerializedName("eventData")
        private String eventData;
        @SerializedName("eventTime")
        private String eventTime;
        @SerializedName("eventPicId")
        private String eventPicId;
        /**
         * Boxed, so an absent eventType key yields null, and unboxing it to int would throw
         * NullPointerException.
         */
        @SerializedName("eventType")
        private Integer eventType;
        @SerializedName("eventTimeUTC")
        private String eventTimeUTC;
        @SerializedName("eventPicUrl")
        private String eventPicUrl;

        public String getEventId() {
            return eventId;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public String getEventDesc() {
            return eventDesc;
        }

        public void setEventDesc(String eventDesc) {
            this.eventDesc = eventDesc;
        }

        public String getEventData() {
            return eventData;
        }

        public void setEventData(String eventData) {
            this.eventData = eventData;
        }

        public String getEventTime() {
            return eventTime;
        }

        public void setEventTime(String eventTime) {
            this.eventTime = eventTime;
        }

        public String getEventPicId() {
            return eventPicId;
        }

        public void setEventPicId(String eventPicId) {
            this.eventPicId = eventPicId;
        }

        public Integer getEventType() {
            return eventType;
        }

        public void setEventType(Integer eventType) {
            this.eventType = eventType;
        }

        public String getEventTimeUTC() {
            return eventTimeUTC;
        }

        public void setEventTimeUTC(String eventTimeUTC) {
            this.eventTimeUTC = eventTimeUTC;
        }

        public String getEventPicUrl() {
            return eventPicUrl;
        }

        public void setEventPicUrl(String eventPicUrl) {
            this.eventPicUrl = eventPicUrl;
        }

        /**
         * Wraps string fields in quotes but not eventType, so a missing eventId prints as
         * eventId='null' while a missing type prints as eventType=null.
         */
        @Override
        public String toString() {
            return "EventListDTO{" +
                    "eventPicThumbUrl='" + eventPicThumbUrl + '\'' +
                    ", eventId='" + eventId + '\'' +
                    ", eventDesc='" + eventDesc + '\'' +
                    ", eventData='" + eventData + '\'' +
                    ", eventTime='" + eventTime + '\'' +
                    ", eventPicId='" + eventPicId + '\'' +
                    ", eventType=" + eventType +
                    ", eventTimeUTC='" + eventTimeUTC + '\'' +
                    ", eventPicUrl='" + eventPicUrl + '\'' +
                    '}';
        }
    }
}
