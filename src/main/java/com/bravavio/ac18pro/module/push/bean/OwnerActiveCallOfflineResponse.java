/*
 * Holds one push message parsed by fastjson, with top-level display fields such as title, content
 * and notification channel, plus an ext object describing the event behind it. Each @JSONField
 * name is the exact JSON key, which lets snake_case keys like msg_id land in camelCase fields.
 * Every field is a boxed type, so a key absent from the JSON stays null rather than 0, and callers
 * must null-check before unboxing.
 */
package com.bravavio.ac18pro.module.push.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class OwnerActiveCallOfflineResponse {

    /**
     * Bound from the nested ext key and null when the message has none, so getExt() results need a
     * check before event details are read.
     */
    @JSONField(name = "ext")
    private ExtDTO ext;
    @JSONField(name = "activity")
    private String activity;
    /**
     * Long, so 64-bit message ids fit; only the key msg_id binds here, not msgId.
     */
    @JSONField(name = "msg_id")
    private Long msgId;
    @JSONField(name = "title")
    private String title;
    @JSONField(name = "type")
    private Integer type;
    @JSONField(name = "content")
    private String content;
    @JSONField(name = "open")
    private Integer open;
    @JSONField(name = "remind")
    private Integer remind;

    /**
     * Bound from notification_channel; like msg_id, it relies on the annotation to reach a
     * camelCase field.
     */
    @JSONField(name = "notification_channel")
    private String notificationChannel;

    public ExtDTO getExt() {
        return ext;
    }

    public void setExt(ExtDTO ext) {
        this.ext = ext;
    }

    public String getNotificationChannel() {
        return notificationChannel;
    }

    public void setNotificationChannel(String notificationChannel) {
        this.notificationChannel = notificationChannel;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public Long getMsgId() {
        return msgId;
    }

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getOpen() {
        return open;
    }

    public void setOpen(Integer open) {
        this.open = open;
    }

    public Integer getRemind() {
        return remind;
    }

    public void setRemind(Integer remind) {
        this.remind = remind;
    }

    /**
     * Event details whose JSON keys are already camelCase, so each annotation repeats its field
     * name exactly.
     */
    public static class ExtDTO {

        @JSONField(name = "eventId")
        private String eventId;
        @JSONField(name = "iotId")
        private String iotId;
        @JSONField(name = "alarmType")
        private Integer alarmType;
        @JSONField(name = "openPath")
        private String openPath;
        /**
         * Typed String, so whatever the JSON sends here reaches callers as text, not as a number
         * or flag.
         */
        @JSONField(name = "strongReminder")
        private String strongReminder;
        @JSONField(name = "eventType")
        private Integer eventType;
        /**
         * Two time fields with different widths: eventTimeUtc is a Long, while eventTimestamp
         * below is an Integer capped at 2147483647, which holds a 10-digit second count but not a
         * 13-digit millisecond count.
         */
        @JSONField(name = "eventTimeUtc")
        private Long eventTimeUtc;
        @JSONField(name = "noticeMusic")
        private String noticeMusic;
        @JSONField(name = "eventTimestamp")
        private Integer eventTimestamp;

        public String getEventId() {
            return eventId;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public String getIotId() {
            return iotId;
        }

        public void setIotId(String iotId) {
            this.iotId = iotId;
        }

        public Integer getAlarmType() {
            return alarmType;
        }

        public void setAlarmType(Integer alarmType) {
            this.alarmType = alarmType;
        }

        public String getOpenPath() {
            return openPath;
        }

        public void setOpenPath(String openPath) {
            this.openPath = openPath;
        }

        public String getStrongReminder() {
            return strongReminder;
        }

        public void setStrongReminder(String strongReminder) {
            this.strongReminder = strongReminder;
        }

        public Integer getEventType() {
            return eventType;
        }

        public void setEventType(Integer eventType) {
            this.eventType = eventType;
        }

        public Long getEventTimeUtc() {
            return eventTimeUtc;
        }

        public void setEventTimeUtc(Long eventTimeUtc) {
            this.eventTimeUtc = eventTimeUtc;
        }

        public String getNoticeMusic() {
            return noticeMusic;
        }

        public void setNoticeMusic(String noticeMusic) {
            this.noticeMusic = noticeMusic;
        }

        public Integer getEventTimestamp() {
            return eventTimestamp;
        }

        public void setEventTimestamp(Integer eventTimestamp) {
            this.eventTimestamp = eventTimestamp;
        }
    }
}
