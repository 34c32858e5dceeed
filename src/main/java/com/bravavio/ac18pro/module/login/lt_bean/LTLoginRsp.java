/*
 * Models a login reply read with Gson, which maps keys through @SerializedName. Besides code and
 * msg it carries PushOn, pushmsg, ctcloudhost and a token, plus the same two lists of device and
 * storage entries. Device entries carry pushflag and group, which the other two device-entry
 * classes lack, and nest a GMlistDTO. A few fields carry only fastjson @JSONField annotations,
 * which Gson does not read, so for those fields Gson falls back to the field name itself. No level
 * defines equals or hashCode, so instances compare by identity.
 */
package com.bravavio.ac18pro.module.login.lt_bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LTLoginRsp {

    /**
     * The field name starts with a capital letter to match the PushOn key; the value is kept as a
     * String, and nothing here parses it into a boolean or a number.
     */
    @SerializedName("PushOn")
    private String PushOn;
    @SerializedName("code")
    private Integer code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("pushmsg")
    private String pushmsg;
    @SerializedName("ctcloudhost")
    private String ctcloudhost;
    @SerializedName("token")
    private String token;
    /**
     * Null when the reply has no dlist key, because Gson never substitutes an empty list.
     */
    @SerializedName("dlist")
    private List<DlistDTO> dlist;
    @SerializedName("stodevlist")
    private List<StodevlistDTO> stodevlist;

    public String getPushOn() {
        return PushOn;
    }

    public void setPushOn(String PushOn) {
        this.PushOn = PushOn;
    }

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

    public String getPushmsg() {
        return pushmsg;
    }

    public void setPushmsg(String pushmsg) {
        this.pushmsg = pushmsg;
    }

    public String getCtcloudhost() {
        return ctcloudhost;
    }

    public void setCtcloudhost(String ctcloudhost) {
        this.ctcloudhost = ctcloudhost;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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
     * Static nested, so Gson can instantiate it directly for each dlist element.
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
        @SerializedName("did")
        private Integer did;
        @SerializedName("ownerflag")
        private Integer ownerflag;
        @SerializedName("gidtype")
        private Integer gidtype;
        @SerializedName("chanums")
        private Integer chanums;
        @SerializedName("GMlist")
        private GMlistDTO gMlist;
        /**
         * Boxed like the other numeric fields, so an entry without pushflag yields null from
         * getPushflag().
         */
        @SerializedName("pushflag")
        private Integer pushflag;
        @SerializedName("timezone")
        private Integer timezone;
        @SerializedName("storagerid")
        private Integer storagerid;
        @SerializedName("group")
        private String group;

        @JSONField(name = "ownerid")
        public String ownerid;

        public String getOwnerid() {
            return ownerid;
        }

        public void setOwnerid(String ownerid) {
            this.ownerid = ownerid;
        }

        public GMlistDTO getGMlist() {
            return gMlist;
        }

        public void setGMlist(GMlistDTO gMlist) {
            this.gMlist = gMlist;
        }

        public Integer getChanums() {
            return chanums;
        }

        public void setChanums(Integer chanums) {
            this.chanums = chanums;
        }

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

        public Integer getGidtype() {
            return gidtype;
        }

        public void setGidtype(Integer gidtype) {
            this.gidtype = gidtype;
        }

        public String getGroup() {
            return group;
        }

        public void setGroup(String group) {
            this.group = group;
        }

        public Integer getOwnerflag() {
            return ownerflag;
        }

        public void setOwnerflag(Integer ownerflag) {
            this.ownerflag = ownerflag;
        }

        public Integer getStoragerid() {
            return storagerid;
        }

        public void setStoragerid(Integer storagerid) {
            this.storagerid = storagerid;
        }

        public Integer getTimezone() {
            return timezone;
        }

        public void setTimezone(Integer timezone) {
            this.timezone = timezone;
        }

        public Integer getPushflag() {
            return pushflag;
        }

        public void setPushflag(Integer pushflag) {
            this.pushflag = pushflag;
        }

        /**
         * Static nested inside DlistDTO, so Gson can build it without a DlistDTO instance; its
         * fields mix fastjson and Gson annotations.
         */
        public static class GMlistDTO {

            @JSONField(name = "SIP")
            public String SIP;
            @JSONField(name = "SPort")
            private Integer SPort;
            @SerializedName("WSID")
            private Integer wsid;
            @SerializedName("def_st_pk_id")
            private Integer defStPkId;
            /**
             * Declared as Object, so Gson's default handling picks the runtime type from the JSON
             * value: a number such as 2 arrives as Double 2.0, a quoted "2" as a String, and a
             * JSON object as a Map. Code calling getGidType must check the type before casting.
             */
            @SerializedName("gid_type")
            private Object gidType;
            /**
             * A primitive int, unlike the boxed fields beside it, so a missing is_forward key
             * reads as 0 rather than null.
             */
            @SerializedName("is_forward")
            private int isForward;
            @SerializedName("online")
            private Integer online;
            /**
             * st_pk_id and def_st_pk_id are separate keys stored in separate fields, and nothing
             * in this class relates one to the other.
             */
            @SerializedName("st_pk_id")
            private Integer stPkId;

            public String getSIP() {
                return SIP;
            }

            public void setSIP(String SIP) {
                this.SIP = SIP;
            }

            public Integer getSPort() {
                return SPort;
            }

            public void setSPort(Integer SPort) {
                this.SPort = SPort;
            }

            public Integer getWsid() {
                return wsid;
            }

            public void setWsid(Integer wsid) {
                this.wsid = wsid;
            }

            public Integer getDefStPkId() {
                return defStPkId;
            }

            public void setDefStPkId(Integer defStPkId) {
                this.defStPkId = defStPkId;
            }

            public Object getGidType() {
                return gidType;
            }

            public void setGidType(Object gidType) {
                this.gidType = gidType;
            }

            public int getIsForward() {
                return isForward;
            }

            public void setIsForward(int isForward) {
                this.isForward = isForward;
            }

            public Integer getOnline() {
                return online;
            }

            public void setOnline(Integer online) {
                this.online = online;
            }

            public Integer getStPkId() {
                return stPkId;
            }

            public void setStPkId(Integer stPkId) {
                this.stPkId = stPkId;
            }
        }
    }

    public static class StodevlistDTO {

        @SerializedName("devno")
        private String devno;
        /**
         * exptime and regtime stay raw strings; no date parsing happens here.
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
         * Gson does not use these setters, because it writes the private fields directly; they
         * serve code that builds or edits entries.
         */
        public void setTargettype(Integer targettype) {
            this.targettype = targettype;
        }
    }
}
