/*
 * Parsed form of an alarm's extParam string; alarmType is boxed, so an unset value is null rather
 * than 0.
 */
package com.bravavio.ac18pro.module.home.fragment.alarm_msg.bean;

/** The extParam JSON of an alarm message. */
public class ExtParamBean {
    private String eventId;
    private Integer alarmType;

    public String getEventId() { return eventId; }
    public void setEventId(String eventId) { this.eventId = eventId; }
    public Integer getAlarmType() { return alarmType; }
    public void setAlarmType(Integer alarmType) { this.alarmType = alarmType; }
}
