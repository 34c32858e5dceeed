/*
 * Models a login-and-device-list reply for fastjson, which maps keys through the @JSONField names,
 * and makes every level Serializable and comparable by value. The top level holds code, msg and
 * two lists; device entries nest a GMList and may also hold an LTOtaBeanReq that has no @JSONField
 * name, while storage entries are flat. At each level equals compares field by field with
 * Objects.equals, so comparing two models walks down through the lists into DlistDTO, GMList and
 * StodevlistDTO equality. Each hashCode uses exactly the fields its equals uses, so equal
 * instances hash alike as long as nobody mutates them while they sit in a HashMap or HashSet.
 */
package com.bravavio.ac18pro.module.login.lt_bean;

import com.bravavio.ac18pro.module.device_info.bean.LTOtaBeanReq;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Serializable with no serialVersionUID, so the JVM computes one from the class shape, and
 * changing the fields can stop older serialized copies from being read back.
 */
public class LTLoginAndDeviceListModel implements Serializable {

    @JSONField(name = "code")
    private Integer code;
    @JSONField(name = "msg")
    private String msg;
    @JSONField(name = "dlist")
    private List<DlistDTO> dlist;
    @JSONField(name = "stodevlist")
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
     * The lists are printed through their own toString, which calls DlistDTO.toString and
     * StodevlistDTO.toString on each element.
     */
    @Override
    public String toString() {
        return "LTLoginAndDeviceListModel{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", dlist=" + dlist +
                ", stodevlist=" + stodevlist +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false without a separate check;
        // the same test also lets an instance of a subclass equal this one.
        if (!(o instanceof LTLoginAndDeviceListModel)) {
            return false;
        }
        LTLoginAndDeviceListModel temp = (LTLoginAndDeviceListModel) o;
        // Objects.equals treats two null fields as equal, so two models that both lack dlist still
        // match. The List contract compares elements in order, so the same devices in a different
        // order are not equal.
        return Objects.equals(code, temp.code) &&
                Objects.equals(msg, temp.msg) &&
                Objects.equals(dlist, temp.dlist) &&
                Objects.equals(stodevlist, temp.stodevlist);
    }

    @Override
    public int hashCode() {
        // Objects.hash puts the four fields into an array and hashes that; a null field
        // contributes 0, which is consistent with how equals treats null.
        return Objects.hash(code, msg, dlist, stodevlist);
    }

    /**
     * One device entry. Its fields are public and also have getters and setters, so other code may
     * read them either way.
     */
    public static class DlistDTO implements Serializable {
        @JSONField(name = "GMlist")
        private GMList GMlist;

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof DlistDTO)) {
                return false;
            }
            DlistDTO temp = (DlistDTO) o;
            // Covers GMlist and ltOtaBeanReq through their own equals but leaves out ownerid, so
            // entries that differ only in ownerid are equal. GMList equality in turn ignores SIP,
            // SPort and online.
            return Objects.equals(GMlist, temp.GMlist) &&
                    Objects.equals(devname, temp.devname) &&
                    Objects.equals(devno, temp.devno) &&
                    Objects.equals(devpwd, temp.devpwd) &&
                    Objects.equals(devuser, temp.devuser) &&
                    Objects.equals(did, temp.did) &&
                    Objects.equals(ownerflag, temp.ownerflag) &&
                    Objects.equals(gidtype, temp.gidtype) &&
                    Objects.equals(chanums, temp.chanums) &&
                    Objects.equals(timezone, temp.timezone) &&
                    Objects.equals(ltOtaBeanReq, temp.ltOtaBeanReq) &&
                    Objects.equals(storagerid, temp.storagerid);
        }

        @Override
        public int hashCode() {
            // Hashes the same twelve fields that equals compares; ownerid is again left out, so
            // equal entries always hash alike.
            return Objects.hash(GMlist, devname, devno, devpwd, devuser, did, ownerflag, gidtype, chanums, timezone, ltOtaBeanReq, storagerid);
        }

        @JSONField(name = "devname")
        public String devname;
        @JSONField(name = "devno")
        public String devno;
        @JSONField(name = "devpwd")
        public String devpwd;
        @JSONField(name = "devuser")
        public String devuser;
        @JSONField(name = "did")
        public Integer did;
        @JSONField(name = "ownerflag")
        public Integer ownerflag;
        @JSONField(name = "gidtype")
        public Integer gidtype;
        @JSONField(name = "chanums")
        public Integer chanums;
        @JSONField(name = "timezone")
        public Integer timezone;
        /**
         * storagerid also appears in StodevlistDTO, under the same key.
         */
        @JSONField(name = "storagerid")
        public Integer storagerid;

        /**
         * fastjson reads and writes it under ownerid, but it is excluded from equals, hashCode and
         * toString.
         */
        @JSONField(name = "ownerid")
        public String ownerid;

        public String getOwnerid() {
            return ownerid;
        }

        public void setOwnerid(String ownerid) {
            this.ownerid = ownerid;
        }

        public Integer getStoragerid() {
            return storagerid;
        }

        public void setStoragerid(Integer storagerid) {
            this.storagerid = storagerid;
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

        public GMList getGMlist() {
            return GMlist;
        }

        public void setGMlist(GMList GMlist) {
            this.GMlist = GMlist;
        }

        /**
         * Compares the boxed gidtype with 2 by unboxing it, so a null gidtype throws
         * NullPointerException here; for example, gidtype 2 gives true and 1 gives false.
         */
        public boolean isGunBall() {
            return gidtype == 2;
        }

        /**
         * Follows the same unboxing rule as isGunBall and is true only for gidtype 1, so for a
         * value such as 0 or 3 both methods return false.
         */
        public boolean isNVR() {
            return gidtype == 1;
        }

        /**
         * Prints the ten scalar fields but not GMlist, ownerid or ltOtaBeanReq.
         */
        @Override
        public String toString() {
            return "DlistDTO{" +
                    "devname='" + devname + '\'' +
                    ", devno='" + devno + '\'' +
                    ", devpwd='" + devpwd + '\'' +
                    ", devuser='" + devuser + '\'' +
                    ", did=" + did +
                    ", ownerflag=" + ownerflag +
                    ", gidtype=" + gidtype +
                    ", chanums=" + chanums +
                    ", timezone=" + timezone +
                    ", storagerid=" + storagerid +
                    '}';
        }

        private LTOtaBeanReq ltOtaBeanReq;

        public void setLtOtaBeanReq(LTOtaBeanReq ltOtaBeanReq) {
            this.ltOtaBeanReq = ltOtaBeanReq;
        }

        public LTOtaBeanReq getLtOtaBeanReq() {
            return ltOtaBeanReq;
        }

        /**
         * Static nested, so fastjson and Java serialization can build it without a DlistDTO
         * instance.
         */
        public static class GMList implements Serializable {
            @Override
            public boolean equals(Object o) {
                if (!(o instanceof GMList)) {
                    return false;
                }
                GMList temp = (GMList) o;
                // The three primitive ints compare with ==, and SIP, SPort and online are ignored,
                // so two GMLists that differ only in those three fields are equal.
                return gidType == temp.gidType &&
                        isForward == temp.isForward &&
                        stPkId == temp.stPkId;
            }

            @Override
            public int hashCode() {
                return Objects.hash(gidType, isForward, stPkId);
            }

            @JSONField(name = "SIP")
            public String SIP;
            @JSONField(name = "SPort")
            private Integer SPort;
            @JSONField(name = "online")
            private Integer online;
            /**
             * gidType, isForward and stPkId are primitive int, so a key missing from the JSON
             * leaves 0 instead of null, and equals cannot tell an absent value from 0.
             */
            @JSONField(name = "gid_type")
            private int gidType;
            @JSONField(name = "is_forward")
            private int isForward;
            @JSONField(name = "st_pk_id")
            private int stPkId;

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

            public Integer getOnline() {
                return online;
            }

            public void setOnline(Integer online) {
                this.online = online;
            }

            public int getGidType() {
                return gidType;
            }

            public void setGidType(int gidType) {
                this.gidType = gidType;
            }

            public int getIsForward() {
                return isForward;
            }

            public void setIsForward(int isForward) {
                this.isForward = isForward;
            }

            public int getStPkId() {
                return stPkId;
            }

            public void setStPkId(int stPkId) {
                this.stPkId = stPkId;
            }
        }
    }

    /**
     * One storage entry, flat, with every field private behind a getter and setter.
     */
    public static class StodevlistDTO implements Serializable {

        @JSONField(name = "devno")
        private String devno;
        @JSONField(name = "exptime")
        private String exptime;
        @JSONField(name = "regtime")
        private String regtime;
        @JSONField(name = "rid")
        private Integer rid;
        @JSONField(name = "status")
        private Integer status;
        @JSONField(name = "storagename")
        private String storagename;
        @JSONField(name = "storagerid")
        private Integer storagerid;
        @JSONField(name = "targettype")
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

        public void setTargettype(Integer targettype) {
            this.targettype = targettype;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof StodevlistDTO)) {
                return false;
            }
            StodevlistDTO temp = (StodevlistDTO) o;
            // All eight fields have to match, and a null matches only another null.
            return Objects.equals(devno, temp.devno) &&
                    Objects.equals(exptime, temp.exptime) &&
                    Objects.equals(regtime, temp.regtime) &&
                    Objects.equals(rid, temp.rid) &&
                    Objects.equals(status, temp.status) &&
                    Objects.equals(storagename, temp.storagename) &&
                    Objects.equals(storagerid, temp.storagerid) &&
                    Objects.equals(targettype, temp.targettype);

        }

        @Override
        public int hashCode() {
            // Hashes the same eight fields that equals compares.
            return Objects.hash(devno, exptime, regtime, rid, status, storagename, storagerid, targettype);
        }

        @Override
        public String toString() {
            // Unlike DlistDTO.toString, this prints every field of the entry.
            return "StodevlistDTO{" +
                    "devno='" + devno + '\'' +
                    ", exptime='" + exptime + '\'' +
                    ", regtime='" + regtime + '\'' +
                    ", rid=" + rid +
                    ", status=" + status +
                    ", storagename='" + storagename + '\'' +
                    ", storagerid=" + storagerid +
                    ", targettype=" + targettype +
                    '}';
        }
    }
}
