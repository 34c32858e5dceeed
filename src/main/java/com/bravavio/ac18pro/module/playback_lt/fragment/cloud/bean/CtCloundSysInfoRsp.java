/*
 * Holds a system-info reply parsed by fastjson: a result code, a message, a Tick value and a Data
 * list of per-device entries, each of which may carry a nested Token block. Every field names its
 * JSON key through alternateNames, which fastjson accepts as an extra name when reading. Several
 * keys differ from the Java name only by case or underscores, such as Tick for tick and st_pk_id
 * for stPkId. All three levels implement Serializable, so a whole reply, token fields included,
 * can go through Java serialization.
 */
package com.bravavio.ac18pro.module.playback_lt.fragment.cloud.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * Binds through fastjson annotations, unlike the Gson beans beside it; parsing it with Gson would
 * ignore alternateNames and match JSON keys only against field names, so st_pk_id, is_upload_av
 * and the capitalised keys would stay null.
 */
public class CtCloundSysInfoRsp implements Serializable {

    /**
     * Boxed, so a reply without a code key leaves null; compare with equals or null-check before
     * unboxing to int.
     */
    @JSONField(alternateNames = "code")
    private Integer code;
    @JSONField(alternateNames = "msg")
    private String msg;
    /**
     * Tick and Data are capitalised in the JSON, and alternateNames lists those exact spellings so
     * they bind to the lower-case fields.
     */
    @JSONField(alternateNames = "Tick")
    private Integer tick;
    @JSONField(alternateNames = "Data")
    private List<DataDTO> data;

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

    public Integer getTick() {
        return tick;
    }

    public void setTick(Integer tick) {
        this.tick = tick;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    /**
     * One device entry whose keys mix snake case such as is_upload_av, capitalised names such as
     * Message and TokenServer, and plain lower-case ones, each mapped to a camelCase field; it
     * must stay Serializable for the outer class to serialize with a non-empty list.
     */
    public static class DataDTO implements Serializable {

        @JSONField(alternateNames = "devno")
        private String devno;
        @JSONField(alternateNames = "status")
        private Integer status;
        @JSONField(alternateNames = "storagerid")
        private Integer storagerid;
        /**
         * Kept as the raw string from the reply; no date parsing happens in this class.
         */
        @JSONField(alternateNames = "exptime")
        private String exptime;
        @JSONField(alternateNames = "st_pk_id")
        private Integer stPkId;
        @JSONField(alternateNames = "Message")
        private String message;
        /**
         * The is_* values are Integers, not booleans, so readers compare numbers and must allow
         * null when a key is missing.
         */
        @JSONField(alternateNames = "is_upload_av")
        private Integer isUploadAv;
        @JSONField(alternateNames = "is_upload_pic_alarm")
        private Integer isUploadPicAlarm;
        @JSONField(alternateNames = "is_upload_pic_724")
        private Integer isUploadPic724;
        @JSONField(alternateNames = "is_continue")
        private Integer isContinue;
        @JSONField(alternateNames = "stream_type")
        private Integer streamType;
        @JSONField(alternateNames = "save_days")
        private Integer saveDays;
        @JSONField(alternateNames = "chn_no")
        private String chnNo;
        @JSONField(alternateNames = "owsp_prefix")
        private String owspPrefix;
        @JSONField(alternateNames = "config_prefix")
        private String configPrefix;
        /**
         * Token is a nested JSON object bound to TokenDTO; when the key is absent the field is
         * null, so a null check is needed before reading any of its values.
         */
        @JSONField(alternateNames = "Token")
        private TokenDTO token;
        @JSONField(alternateNames = "TokenServer")
        private String tokenServer;
        /**
         * An Integer, so unboxing a missing TokenServerPort to build an address throws
         * NullPointerException.
         */
        @JSONField(alternateNames = "TokenServerPort")
        private Integer tokenServerPort;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getDevno() {
            return devno;
        }

        public void setDevno(String devno) {
            this.devno = devno;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public Integer getStoragerid() {
            return storagerid;
        }

        public void setStoragerid(Integer storagerid) {
            this.storagerid = storagerid;
        }

        public String getExptime() {
            return exptime;
        }

        public void setExptime(String exptime) {
            this.exptime = exptime;
        }

        public Integer getStPkId() {
            return stPkId;
        }

        public void setStPkId(Integer stPkId) {
            this.stPkId = stPkId;
        }

        public Integer getIsUploadAv() {
            return isUploadAv;
        }

        public void setIsUploadAv(Integer isUploadAv) {
            this.isUploadAv = isUploadAv;
        }

        public Integer getIsUploadPicAlarm() {
            return isUploadPicAlarm;
        }

        public void setIsUploadPicAlarm(Integer isUploadPicAlarm) {
            this.isUploadPicAlarm = isUploadPicAlarm;
        }

        public Integer getIsUploadPic724() {
            return isUploadPic724;
        }

        public void setIsUploadPic724(Integer isUploadPic724) {
            this.isUploadPic724 = isUploadPic724;
        }

        public Integer getIsContinue() {
            return isContinue;
        }

        public void setIsContinue(Integer isContinue) {
            this.isContinue = isContinue;
        }

        public Integer getStreamType() {
            return streamType;
        }

        public void setStreamType(Integer streamType) {
            this.streamType = streamType;
        }

        public Integer getSaveDays() {
            return saveDays;
        }

        public void setSaveDays(Integer saveDays) {
            this.saveDays = saveDays;
        }

        public String getChnNo() {
                return chnNo;
            }

        public void setChnNo(String chnNo) {
                this.chnNo = chnNo;
            }

        public String getOwspPrefix() {
                return owspPrefix;
            }

        public void setOwspPrefix(String owspPrefix) {
                this.owspPrefix = owspPrefix;
            }

        public String getConfigPrefix() {
                return configPrefix;
            }

        public void setConfigPrefix(String configPrefix) {
                this.configPrefix = configPrefix;
            }

        public String getTokenServer() {
                return tokenServer;
            }

        public void setTokenServer(String tokenServer) {
                this.tokenServer = tokenServer;
            }

        public Integer getTokenServerPort() {
                return tokenServerPort;
            }

        public void setTokenServerPort(Integer tokenServerPort) {
                this.tokenServerPort = tokenServerPort;
            }

        public TokenDTO getToken() {
                return token;
            }

        public void setToken(TokenDTO token) {
                this.token = token;
            }

        /**
         * Holds the nested Token values: key id, SessionToken, Bucket, EndPoint and the Expiration
         * and CreateTime numbers. No toString is defined at any level of this file, so printing
         * one of these objects shows only the default class name and hash code.
         */
        public static class TokenDTO implements Serializable {

            @JSONField(alternateNames = "AccessKeyId")
            private String accessKeyId;
            @JSONField(alternateNames = "SecretAccessKey")
            private String secretAccessKey;
            @JSONField(alternateNames = "SessionToken")
            private String sessionToken;
            /**
             * Expiration and CreateTime are Integers, so a JSON number beyond int range fails the
             * parse; no unit is stated or checked here.
             */
            @JSONField(alternateNames = "Expiration")
            private Integer expiration;
            @JSONField(alternateNames = "Bucket")
            private String bucket;
            /**
             * The leading underscore is kept in the JSON key, the field and the accessor names
             * get_ip and set_ip alike.
             */
            @JSONField(alternateNames = "_ip")
            private String _ip;
            @JSONField(alternateNames = "EndPoint")
            private String endPoint;
            @JSONField(alternateNames = "CreateTime")
            private Integer createTime;
            @JSONField(alternateNames = "Gid")
            private String gid;

            public String getAccessKeyId() {
                return accessKeyId;
            }

            public void setAccessKeyId(String accessKeyId) {
                this.accessKeyId = accessKeyId;
            }

            public String getSecretAccessKey() {
                return secretAccessKey;
            }

            public void setSecretAccessKey(String secretAccessKey) {
                this.secretAccessKey = secretAccessKey;
            }

            public String getSessionToken() {
                return sessionToken;
            }

            public void setSessionToken(String sessionToken) {
                this.sessionToken = sessionToken;
            }

            public Integer getExpiration() {
                return expiration;
            }

            public void setExpiration(Integer expiration) {
                this.expiration = expiration;
            }

            public String getBucket() {
                return bucket;
            }

            public void setBucket(String bucket) {
                this.bucket = bucket;
            }

            public String get_ip() {
                return _ip;
            }

            public void set_ip(String _ip) {
                this._ip = _ip;
            }

            public String getEndPoint() {
                return endPoint;
            }

            public void setEndPoint(String endPoint) {
                this.endPoint = endPoint;
            }

            public Integer getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Integer createTime) {
                this.createTime = createTime;
            }

            public String getGid() {
                return gid;
            }

            public void setGid(String gid) {
                this.gid = gid;
            }
        }
    }
}
