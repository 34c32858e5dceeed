/*
 * Request body for configuring push delivery, mapped to JSON by Gson. Each field is bound to a
 * snake_case JSON key by @SerializedName, and @Keep marks the class to be kept by code shrinking.
 * The top level carries the account, phone details, action and parse types, push mode and an
 * optional popup activity name. It also holds an AppTokenListDTO with one token entry per push
 * channel and a list of DevListDTO entries, one per device channel. Boxed fields start null and
 * are left out of the JSON unless the Gson instance is set to serialize nulls.
 */
package com.bravavio.ac18pro.util.getui.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 【联动推送信息配置】请求参数
 */

@Keep
public class LTPushRequestModel {

    /**
     * All top-level fields start null, so only the fields set through the setters reach the
     * request.
     */
    @SerializedName("act_type")
    private Integer actType;
    @SerializedName("parse_type")
    private Integer parseType;
    @SerializedName("phone_type")
    private Integer phoneType;
    /**
     * A channel whose DTO is left null has its key dropped from app_token_list.
     */
    @SerializedName("app_token_list")
    private AppTokenListDTO appTokenList;
    @SerializedName("push_mode")
    private Integer pushMode;
    @SerializedName("phone_imei")
    private String phoneImei;
    @SerializedName("phone_lang")
    private Integer phoneLang;
    @SerializedName("log_sys_id")
    private String logSysId;
    @SerializedName("account")
    private String account;
    /**
     * Entries are written in list order. A null list omits dev_list, while an empty list writes an
     * empty array.
     */
    @SerializedName("dev_list")
    private List<DevListDTO> devList;
    /**
     * This key is camelCase, unlike the snake_case keys around it, so the annotation has to keep
     * this exact spelling.
     */
    @SerializedName("popupActivity")
    private String popupActivity;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public Integer getActType() {
        return actType;
    }

    public void setActType(Integer actType) {
        this.actType = actType;
    }

    public AppTokenListDTO getAppTokenList() {
        return appTokenList;
    }

    public void setAppTokenList(AppTokenListDTO appTokenList) {
        this.appTokenList = appTokenList;
    }

    public List<DevListDTO> getDevList() {
        return devList;
    }

    public void setDevList(List<DevListDTO> devList) {
        this.devList = devList;
    }

    public String getLogSysId() {
        return logSysId;
    }

    public void setLogSysId(String logSysId) {
        this.logSysId = logSysId;
    }

    public Integer getParseType() {
        return parseType;
    }

    public void setParseType(Integer parseType) {
        this.parseType = parseType;
    }

    public String getPhoneImei() {
        return phoneImei;
    }

    public void setPhoneImei(String phoneImei) {
        this.phoneImei = phoneImei;
    }

    public Integer getPhoneLang() {
        return phoneLang;
    }

    public void setPhoneLang(Integer phoneLang) {
        this.phoneLang = phoneLang;
    }

    public Integer getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(Integer phoneType) {
        this.phoneType = phoneType;
    }

    public String getPopupActivity() {
        return popupActivity;
    }

    public void setPopupActivity(String popupActivity) {
        this.popupActivity = popupActivity;
    }

    public Integer getPushMode() {
        return pushMode;
    }

    public void setPushMode(Integer pushMode) {
        this.pushMode = pushMode;
    }

    /**
     * Groups one token entry per push channel under the keys fcm, ali and getui. The three nested
     * DTOs have the same four fields with the same starting values.
     */
    public static class AppTokenListDTO {

        @SerializedName("fcm")
        private FcmDTO fcm;
        @SerializedName("ali")
        private AliDTO ali;
        @SerializedName("getui")
        private GetuiDTO getui;

        public FcmDTO getFcm() {
            return fcm;
        }

        public void setFcm(FcmDTO fcm) {
            this.fcm = fcm;
        }

        public AliDTO getAli() {
            return ali;
        }

        public void setAli(AliDTO ali) {
            this.ali = ali;
        }

        public GetuiDTO getGetui() {
            return getui;
        }

        public void setGetui(GetuiDTO getui) {
            this.getui = getui;
        }

        public static class FcmDTO {

            @SerializedName("push_mode")
            private Integer pushMode;
            /**
             * The chained assignment first sets pushMode to 0 and then copies that 0 into
             * pushPlatform, so both start at 0 rather than null. Field initializers run in
             * declaration order and pushMode has no initializer of its own, so its 0 stays. Gson
             * creates instances through the implicit no-argument constructor, so keys missing from
             * incoming JSON keep these values.
             */
            @SerializedName("push_platform")
            private Integer pushPlatform = pushMode = 0;
            /**
             * The key and token start as empty strings rather than null, so Gson writes both keys
             * even for a channel that was never filled in.
             */
            @SerializedName("app_key")
            private String appKey = "";
            @SerializedName("app_token")
            private String appToken = "";

            public String getAppKey() {
                return appKey;
            }

            public void setAppKey(String appKey) {
                this.appKey = appKey;
            }

            public String getAppToken() {
                return appToken;
            }

            public void setAppToken(String appToken) {
                this.appToken = appToken;
            }

            public Integer getPushMode() {
                return pushMode;
            }

            public void setPushMode(Integer pushMode) {
                this.pushMode = pushMode;
            }

            public Integer getPushPlatform() {
                return pushPlatform;
            }

            public void setPushPlatform(Integer pushPlatform) {
                this.pushPlatform = pushPlatform;
            }
        }

        public static class AliDTO {

            @SerializedName("push_mode")
            private Integer pushMode;
            /**
             * Same starting values as FcmDTO: the chained assignment sets pushMode to 0, and
             * pushPlatform copies it.
             */
            @SerializedName("push_platform")
            private Integer pushPlatform = pushMode = 0;
            @SerializedName("app_key")
            private String appKey = "";
            @SerializedName("app_token")
            private String appToken = "";

            public String getAppKey() {
                return appKey;
            }

            public void setAppKey(String appKey) {
                this.appKey = appKey;
            }

            public String getAppToken() {
                return appToken;
            }

            public void setAppToken(String appToken) {
                this.appToken = appToken;
            }

            public Integer getPushMode() {
                return pushMode;
            }

            public void setPushMode(Integer pushMode) {
                this.pushMode = pushMode;
            }

            public Integer getPushPlatform() {
                return pushPlatform;
            }

            public void setPushPlatform(Integer pushPlatform) {
                this.pushPlatform = pushPlatform;
            }
        }

        public static class GetuiDTO {

            @SerializedName("push_mode")
            private Integer pushMode;
            /**
             * Same starting values as the other two channels: both the mode and the platform begin
             * at 0.
             */
            @SerializedName("push_platform")
            private Integer pushPlatform = pushMode = 0;
            @SerializedName("app_key")
            private String appKey = "";
            @SerializedName("app_token")
            private String appToken = "";

            public String getAppKey() {
                return appKey;
            }

            public void setAppKey(String appKey) {
                this.appKey = appKey;
            }

            public String getAppToken() {
                return appToken;
            }

            public void setAppToken(String appToken) {
                this.appToken = appToken;
            }

            public Integer getPushMode() {
                return pushMode;
            }

            public void setPushMode(Integer pushMode) {
                this.pushMode = pushMode;
            }

            public Integer getPushPlatform() {
                return pushPlatform;
            }

            public void setPushPlatform(Integer pushPlatform) {
                this.pushPlatform = pushPlatform;
            }

            @NonNull
            @Override
            public String toString() {
                // Prints key, token, mode and platform in that order. FcmDTO and AliDTO define no
                // toString, so they print in Object's class-and-hash form.
                return "GetuiDTO{" +
                        "appKey='" + appKey + '\'' +
                        ", appToken='" + appToken + '\'' +
                        ", pushMode=" + pushMode +
                        ", pushPlatform=" + pushPlatform +
                        '}';
            }
        }
    }

    /**
     * Describes one device channel inside dev_list. PushCoordinator gets these entries from
     * LtGlobalData.covertPushList. Every field is boxed and starts null, so fields that were never
     * set are left out.
     */
    public static class DevListDTO {

        @SerializedName("gid")
        private String gid;
        @SerializedName("channel_no")
        private Integer channelNo;
        @SerializedName("alarm_type")
        private Integer alarmType;
        @SerializedName("switch_state")
        private Integer switchState;
        @SerializedName("channel_vir_no")
        private Integer channelVirNo;
        @SerializedName("company_id")
        private String companyId;
        @SerializedName("gid_name")
        private String gidName;
        @SerializedName("push_mode")
        private Integer pushMode;

        public Integer getAlarmType() {
            return alarmType;
        }

        public void setAlarmType(Integer alarmType) {
            this.alarmType = alarmType;
        }

        public Integer getChannelNo() {
            return channelNo;
        }

        public void setChannelNo(Integer channelNo) {
            this.channelNo = channelNo;
        }

        public Integer getChannelVirNo() {
            return channelVirNo;
        }

        public void setChannelVirNo(Integer channelVirNo) {
            this.channelVirNo = channelVirNo;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getGidName() {
            return gidName;
        }

        public void setGidName(String gidName) {
            this.gidName = gidName;
        }

        public Integer getPushMode() {
            return pushMode;
        }

        public void setPushMode(Integer pushMode) {
            this.pushMode = pushMode;
        }

        public Integer getSwitchState() {
            return switchState;
        }

        public void setSwitchState(Integer switchState) {
            this.switchState = switchState;
        }

        @NonNull
        @Override
        public String toString() {
            // Prints all eight fields in alphabetical order by name, and unset fields show as
            // null.
            return "DevListDTO{" +
                    "alarmType=" + alarmType +
                    ", channelNo=" + channelNo +
                    ", channelVirNo=" + channelVirNo +
                    ", companyId='" + companyId + '\'' +
                    ", gid='" + gid + '\'' +
                    ", gidName='" + gidName + '\'' +
                    ", pushMode=" + pushMode +
                    ", switchState=" + switchState +
                    '}';
        }
    }
}
