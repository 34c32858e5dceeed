package com.bravavio.ac18pro.module.home.fragment.monitor.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Property write sent over the Langtao data channel: {"Channel":n,"SetProperty":{..}}; unset items stay out. */
public class RspSetProperty {
    @SerializedName("Channel")
    private int channel;
    @SerializedName("SetProperty")
    private SetPropertyDTO setProperty;

    @JSONField(name = "Channel")
    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    @JSONField(name = "SetProperty")
    public SetPropertyDTO getSetProperty() {
        return setProperty;
    }

    public void setSetProperty(SetPropertyDTO setProperty) {
        this.setProperty = setProperty;
    }

    public static class SetPropertyDTO {
        @SerializedName("TrackHumanSwitch")
        private Integer trackHumanSwitch;
        @SerializedName("gunball_track_mode")
        private Integer gunballTrackMode;
        @SerializedName("PtzStepInterval")
        private Integer ptzStepInterval;
        @SerializedName("WeakLightSwitch")
        private Integer weakLightSwitch;
        @SerializedName("LensCover")
        private Integer lensCover;
        @SerializedName("MonitoringMode")
        private Integer monitoringMode;
        @SerializedName("UploadLocation")
        private Integer uploadLocation;
        @SerializedName("AlarmFreq")
        private List<AlarmFreqBean> alarmFreq;

        @JSONField(name = "TrackHumanSwitch")
        public Integer getTrackHumanSwitch() {
            return trackHumanSwitch;
        }

        public void setTrackHumanSwitch(int v) {
            trackHumanSwitch = v;
        }

        @JSONField(name = "gunball_track_mode")
        public Integer getGunballTrackMode() {
            return gunballTrackMode;
        }

        public void setGunballTrackMode(int v) {
            gunballTrackMode = v;
        }

        @JSONField(name = "PtzStepInterval")
        public Integer getPtzStepInterval() {
            return ptzStepInterval;
        }

        public void setPtzStepInterval(int v) {
            ptzStepInterval = v;
        }

        @JSONField(name = "WeakLightSwitch")
        public Integer getWeakLightSwitch() {
            return weakLightSwitch;
        }

        public void setWeakLightSwitch(int v) {
            weakLightSwitch = v;
        }

        @JSONField(name = "LensCover")
        public Integer getLensCover() {
            return lensCover;
        }

        public void setLensCover(int v) {
            lensCover = v;
        }

        @JSONField(name = "MonitoringMode")
        public Integer getMonitoringMode() {
            return monitoringMode;
        }

        public void setMonitoringMode(int v) {
            monitoringMode = v;
        }

        @JSONField(name = "UploadLocation")
        public Integer getUploadLocation() {
            return uploadLocation;
        }

        public void setUploadLocation(int v) {
            uploadLocation = v;
        }

        @JSONField(name = "AlarmFreq")
        public List<AlarmFreqBean> getAlarmFreq() {
            return alarmFreq;
        }

        public void setAlarmFreq(List<AlarmFreqBean> v) {
            alarmFreq = v;
        }
    }
}
