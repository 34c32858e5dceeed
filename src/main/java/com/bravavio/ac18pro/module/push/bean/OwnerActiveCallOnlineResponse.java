/*
 * Serializable value holder for a push event payload: event and device identifiers, alarm and
 * event types, a path string, time values and notice options. Each of these is held as a String
 * behind a plain getter and setter. Four public fields with initial values sit beside them and are
 * read and written directly.
 */
package com.bravavio.ac18pro.module.push.bean;

import java.io.Serializable;

public class OwnerActiveCallOnlineResponse implements Serializable {
    /**
     * Even eventTimeUtc and eventTimestamp are Strings, so any parsing into dates or numbers is
     * left to whoever reads this object.
     */
    private String _ALIYUN_NOTIFICATION_ID_;
    private String eventId;
    private String iotId;
    private String alarmType;
    private String openPath;
    private String eventType;
    private String eventTimeUtc;
    private String eventTimestamp;
    private String noticeMusic;
    private String strongReminder;
    public String success;
    /**
     * code starts at -1, and msg and message start non-null, so a reader sees those values rather
     * than 0 or null when nothing assigned them. success has no initial value and stays null until
     * set.
     */
    public int code = -1;
    public String msg = "";
    public String message = "";

    public void set_ALIYUN_NOTIFICATION_ID_(String _ALIYUN_NOTIFICATION_ID_) {
        this._ALIYUN_NOTIFICATION_ID_ = _ALIYUN_NOTIFICATION_ID_;
    }

    public String get_ALIYUN_NOTIFICATION_ID_() {
        return _ALIYUN_NOTIFICATION_ID_;
    }


    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventId() {
        return eventId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public String getIotId() {
        return iotId;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public void setOpenPath(String openPath) {
        this.openPath = openPath;
    }

    public String getOpenPath() {
        return openPath;
    }


    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventType() {
        return eventType;
    }


    public void setEventTimeUtc(String eventTimeUtc) {
        this.eventTimeUtc = eventTimeUtc;
    }

    public String getEventTimeUtc() {
        return eventTimeUtc;
    }

    public void setEventTimestamp(String eventTimestamp) {
        this.eventTimestamp = eventTimestamp;
    }

    public String getEventTimestamp() {
        return eventTimestamp;
    }

    public String getNoticeMusic() {
        return noticeMusic;
    }

    public void setNoticeMusic(String noticeMusic) {
        this.noticeMusic = noticeMusic;
    }

    public String getStrongReminder() {
        return strongReminder;
    }

    public void setStrongReminder(String strongReminder) {
        this.strongReminder = strongReminder;
    }
}
