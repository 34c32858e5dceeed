/*
 * The app builds this object and serializes it with fastjson. The JSONField names fix the exact
 * keys, which mix capitalised names with gunball_track_mode. Every property is a boxed Integer or
 * a list, so one message can carry any subset of properties, and the channel sits beside
 * SetProperty, not inside it.
 */
package com.bravavio.ac18pro.module.home.fragment.monitor.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Property change sent to a Langtao device over its data channel:
 * {"Channel":-1,"SetProperty":{"TrackHumanSwitch":1,...}} (fastjson names; unset properties are left out).
 */
public class RspSetProperty {
    @JSONField(name = "Channel")
    private Integer channel;
    @JSONField(name = "SetProperty")
    private SetPropertyDTO setProperty;

    public Integer getChannel() {
        return channel;
    }

    public void setChannel(Integer channel) {
        this.channel = channel;
    }

    public SetPropertyDTO getSetProperty() {
        return setProperty;
    }

    public void setSetProperty(SetPropertyDTO setProperty) {
        this.setProperty = setProperty;
    }

    public static class SetPropertyDTO {
        @JSONField(name = "TrackHumanSwitch")
        private Integer trackHumanSwitch;
        /**
         * Only this key uses snake case; the JSONField name, not the Java field name, decides what
         * is written, so renaming the field does not change the message.
         */
        @JSONField(name = "gunball_track_mode")
        private Integer gunballTrackMode;
        @JSONField(name = "PtzStepInterval")
        private Integer ptzStepInterval;
        @JSONField(name = "WeakLightSwitch")
        private Integer weakLightSwitch;
        @JSONField(name = "LensCover")
        private Integer lensCover;
        @JSONField(name = "MonitoringMode")
        private Integer monitoringMode;
        @JSONField(name = "UploadLocation")
        private Integer uploadLocation;
        @JSONField(name = "AlarmFreq")
        private List<AlarmFreqBean> alarmFreq;

        public Integer getTrackHumanSwitch() {
            return trackHumanSwitch;
        }

        public void setTrackHumanSwitch(Integer trackHumanSwitch) {
            this.trackHumanSwitch = trackHumanSwitch;
        }

        public Integer getGunballTrackMode() {
            return gunballTrackMode;
        }

        public void setGunballTrackMode(Integer gunballTrackMode) {
            this.gunballTrackMode = gunballTrackMode;
        }

        public Integer getPtzStepInterval() {
            return ptzStepInterval;
        }

        public void setPtzStepInterval(Integer ptzStepInterval) {
            this.ptzStepInterval = ptzStepInterval;
        }

        public Integer getWeakLightSwitch() {
            return weakLightSwitch;
        }

        public void setWeakLightSwitch(Integer weakLightSwitch) {
            this.weakLightSwitch = weakLightSwitch;
        }

        public Integer getLensCover() {
            return lensCover;
        }

        public void setLensCover(Integer lensCover) {
            this.lensCover = lensCover;
        }

        public Integer getMonitoringMode() {
            return monitoringMode;
        }

        public void setMonitoringMode(Integer monitoringMode) {
            this.monitoringMode = monitoringMode;
        }

        public Integer getUploadLocation() {
            return uploadLocation;
        }

        public void setUploadLocation(Integer uploadLocation) {
            this.uploadLocation = uploadLocation;
        }

        public List<AlarmFreqBean> getAlarmFreq() {
            return alarmFreq;
        }

        public void setAlarmFreq(List<AlarmFreqBean> alarmFreq) {
            this.alarmFreq = alarmFreq;
        }
    }
}
