/*
 * Holds a login reply parsed by Gson: a numeric code and message, plus two lists, one of device
 * entries and one of storage entries. Gson fills the private fields by reflection using the
 * @SerializedName keys, so the getters and setters serve only other code. A key missing from the
 * JSON leaves its field null, and that includes both lists. Nothing here validates or converts
 * values beyond the types the fields declare.
 */
package com.bravavio.ac18pro.module.login.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Declares no equals or hashCode, so two instances compare by identity even when they were parsed
 * from the same JSON text.
 */
public class RespLoginDataAIot99 {

    /**
     * Boxed Integer, so an absent code key stays null, and unboxing getCode() into an int in that
     * case throws NullPointerException.
     */
    @SerializedName("code")
    private Integer code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("dlist")
    private List<DlistDTO> dlist;
    @SerializedName("stodevlist")
    private List<StodevlistDTO> stodevlist;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DlistDTO> getDlist() {
        return dlist;
    }

    public void setDlist(List<DlistDTO> dlist) {
        this.dlist = dlist;
    }

    public List<StodevlistDTO> getStodevlist() {
        return stodevlist;
    }

    public void setStodevlist(List<StodevlistDTO> stodevlist) {
        this.stodevlist = stodevlist;
    }

    /**
     * Static nested, so Gson can create it without an enclosing RespLoginDataAIot99 instance; each
     * element of dlist becomes one of these.
     */
    public static class DlistDTO {

        @SerializedName("devname")
        private String devname;
        @SerializedName("devno")
        private String devno;
        @SerializedName("devpwd")
        private String devpwd;
        @SerializedName("devuser")
        private String devuser;
        /**
         * did, ownerflag, gidtype, chanums and timezone are all boxed, so any of them missing from
         * an entry reads back as null rather than 0.
         */
        @SerializedName("did")
        private Integer did;
        @SerializedName("ownerflag")
        private Integer ownerflag;
        @SerializedName("gidtype")
        private Integer gidtype;
        @SerializedName("chanums")
        private Integer chanums;
        @SerializedName("timezone")
        private Integer timezone;

        public String getDevname() {
            return devname;
        }

        public void setDevname(String devname) {
            this.devname = devname;
        }

        public String getDevno() {
            return devno;
        }

        public void setDevno(String devno) {
            this.devno = devno;
        }

        public String getDevpwd() {
            return devpwd;
        }

        public void setDevpwd(String devpwd) {
            this.devpwd = devpwd;
        }

        public String getDevuser() {
            return devuser;
        }

        public void setDevuser(String devuser) {
            this.devuser = devuser;
        }

        public Integer getDid() {
            return did;
        }

        public void setDid(Integer did) {
            this.did = did;
        }

        public Integer getOwnerflag() {
            return ownerflag;
        }

        public void setOwnerflag(Integer ownerflag) {
            this.ownerflag = ownerflag;
        }

        public Integer getGidtype() {
            return gidtype;
        }

        public void setGidtype(Integer gidtype) {
            this.gidtype = gidtype;
        }

        public Integer getChanums() {
            return chanums;
        }

        public void setChanums(Integer chanums) {
            this.chanums = chanums;
        }

        public Integer getTimezone() {
            return timezone;
        }

        public void setTimezone(Integer timezone) {
            this.timezone = timezone;
        }
    }

    /**
     * One element of stodevlist; it carries its own devno, under the same key DlistDTO uses, and
     * holds no reference to a DlistDTO object.
     */
    public static class StodevlistDTO {

        @SerializedName("devno")
        private String devno;
        /**
         * exptime and regtime are kept as the raw JSON strings; no date parsing happens in this
         * class.
         */
        @SerializedName("exptime")
        private String exptime;
        @SerializedName("regtime")
        private String regtime;
        @SerializedName("rid")
        private Integer rid;
        @SerializedName("status")
        private Integer status;
        @SerializedName("storagename")
        private String storagename;
        @SerializedName("storagerid")
        private Integer storagerid;
        @SerializedName("targettype")
        private Integer targettype;

        public String getDevno() {
            return devno;
        }

        public void setDevno(String devno) {
            this.devno = devno;
        }

        public String getExptime() {
            return exptime;
        }

        public void setExptime(String exptime) {
            this.exptime = exptime;
        }

        public String getRegtime() {
            return regtime;
        }

        public void setRegtime(String regtime) {
            this.regtime = regtime;
        }

        public Integer getRid() {
            return rid;
        }

        public void setRid(Integer rid) {
            this.rid = rid;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public String getStoragename() {
            return storagename;
        }

        public void setStoragename(String storagename) {
            this.storagename = storagename;
        }

        public Integer getStoragerid() {
            return storagerid;
        }

        public void setStoragerid(Integer storagerid) {
            this.storagerid = storagerid;
        }

        public Integer getTargettype() {
            return targettype;
        }

        /**
         * Gson does not call these setters during parsing, because it writes the private fields
         * directly; they only let other code change or build an entry by hand.
         */
        public void setTargettype(Integer targettype) {
            this.targettype = targettype;
        }
    }
}
