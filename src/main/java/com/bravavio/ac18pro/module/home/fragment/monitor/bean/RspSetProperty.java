package com.bravavio.ac18pro.module.home.fragment.monitor.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Property change sent as JSON over the Langtao channel: {"Channel":-1,"SetProperty":{...}}.
 * Unset properties stay null and are left out.
 */
public class RspSetProperty {
    @JSONField(name = "Channel")
    private Integer channel = -1;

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
        @JSONField(name = "WeakLightSwitch")
        private Integer weakLightSwitch;
        @JSONField(name = "TrackHumanSwitch")
        private Integer trackHumanSwitch;
        @JSONField(name = "gunball_track_mode")
        private Integer gunballTrackMode;
        @JSONField(name = "LensCover")
        private Integer lensCover;
        @JSONField(name = "PtzStepInterval")
        private Integer ptzStepInterval;
        @JSONField(name = "MonitoringMode")
        private Integer monitoringMode;
        @JSONField(name = "UploadLocation")
        private Integer uploadLocation;

        public void setWeakLightSwitch(Integer weakLightSwitch) {
            this.weakLightSwitch = weakLightSwitch;
        }

        public Integer getWeakLightSwitch() {
            return weakLightSwitch;
        }

        public void setTrackHumanSwitch(Integer trackHumanSwitch) {
            this.trackHumanSwitch = trackHumanSwitch;
        }

        public Integer getTrackHumanSwitch() {
            return trackHumanSwitch;
        }

        public void setGunballTrackMode(Integer gunballTrackMode) {
            this.gunballTrackMode = gunballTrackMode;
        }

        public Integer getGunballTrackMode() {
            return gunballTrackMode;
        }

        public void setLensCover(Integer lensCover) {
            this.lensCover = lensCover;
        }

        public Integer getLensCover() {
            return lensCover;
        }

        public void setPtzStepInterval(Integer ptzStepInterval) {
            this.ptzStepInterval = ptzStepInterval;
        }

        public Integer getPtzStepInterval() {
            return ptzStepInterval;
        }

        public void setMonitoringMode(Integer monitoringMode) {
            this.monitoringMode = monitoringMode;
        }

        public Integer getMonitoringMode() {
            return monitoringMode;
        }

        public void setUploadLocation(Integer uploadLocation) {
            this.uploadLocation = uploadLocation;
        }

        public Integer getUploadLocation() {
            return uploadLocation;
        }
    }
}
