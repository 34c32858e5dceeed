/*
 * Request model that fastjson maps to a JSON object with a single devices array. Each DevicesDTO
 * entry names a device by id and iotId. It also carries csType, csKind, act and nickname strings,
 * a findIccids flag, and an optional nested list of IccidsDTO entries that each hold one iccid
 * string. Every property is a plain getter and setter pair, and its JSON key is fixed by its
 * JSONField name.
 */
package com.bravavio.ac18pro.module.home.fragment.monitor.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ExInfoReqBean {

    @JSONField(name = "devices")
    private List<DevicesDTO> devices;

    public List<DevicesDTO> getDevices() {
        return devices;
    }

    public void setDevices(List<DevicesDTO> devices) {
        this.devices = devices;
    }

    /**
     * One element of the devices array; under fastjson's default settings, fields left null are
     * omitted from the output, so a caller sets only the keys it needs.
     */
    public static class DevicesDTO {

        @JSONField(name = "id")
        private String id;
        @JSONField(name = "iotId")
        private String iotId;
        @JSONField(name = "csType")
        private String csType;
        @JSONField(name = "csKind")
        private String csKind;
        @JSONField(name = "act")
        private String act;
        /**
         * A boxed Boolean, so it has three states: true, false, or null when unset.
         */
        @JSONField(name = "findIccids")
        private Boolean findIccids;
        @JSONField(name = "nickname")
        private String nickname;
        @JSONField(name = "iccids")
        private List<IccidsDTO> iccids;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIotId() {
            return iotId;
        }

        public void setIotId(String iotId) {
            this.iotId = iotId;
        }

        public String getCsType() {
            return csType;
        }

        public void setCsType(String csType) {
            this.csType = csType;
        }

        public String getCsKind() {
            return csKind;
        }

        public void setCsKind(String csKind) {
            this.csKind = csKind;
        }

        public String getAct() {
            return act;
        }

        public void setAct(String act) {
            this.act = act;
        }

        public Boolean getFindIccids() {
            return findIccids;
        }

        public void setFindIccids(Boolean findIccids) {
            this.findIccids = findIccids;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public List<IccidsDTO> getIccids() {
            return iccids;
        }

        public void setIccids(List<IccidsDTO> iccids) {
            this.iccids = iccids;
        }

        /**
         * Wraps each ICCID in its own object, so two cards serialize as two {"iccid": ...} objects
         * rather than as a plain string array.
         */
        public static class IccidsDTO {

            @JSONField(name = "iccid")
            private String iccid;

            public String getIccid() {
                return iccid;
            }

            public void setIccid(String iccid) {
                this.iccid = iccid;
            }
        }
    }
}
