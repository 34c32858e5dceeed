/*
 * Response model that fastjson fills from a JSON reply holding success, code, message and a data
 * object. The data object holds a devices list. Each device has a deviceId, one csInfo object and
 * a list of iccids entries, and each iccids entry may carry a thirdData object of four strings.
 * All members are boxed types or strings, so any key missing from the reply leaves its field null
 * rather than false or zero, and readers must null-check each level before going deeper. The
 * nesting follows the JSON exactly: ExInfoResponse, DataDTO and DevicesDTO, then CsInfoDTO and
 * IccidsDTO side by side, with ThirdDataDTO inside IccidsDTO.
 */
package com.bravavio.ac18pro.module.home.fragment.monitor.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * The top-level reply object; success, code and message sit beside data at the same JSON level.
 */
public class ExInfoResponse {

    /**
     * Null when the reply has no success key, and unboxing getSuccess() straight into a boolean
     * would then throw a NullPointerException.
     */
    @JSONField(name = "success")
    private Boolean success;

    /**
     * Returns the boxed value as parsed, including null.
     */
    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    /**
     * Integer rather than int, so a missing code stays null and can be told apart from an explicit
     * 0.
     */
    @JSONField(name = "code")
    private Integer code;
    @JSONField(name = "message")
    private String message;
    /**
     * A nested object that is null if the reply omits data, so getData().getDevices() needs a null
     * check first.
     */
    @JSONField(name = "data")
    private DataDTO data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Mirrors the data object, whose only key is devices.
     */
    public static class DataDTO {
        /**
         * Null when the key is missing, or empty when it is present with no entries; fastjson
         * builds one DevicesDTO from each array member.
         */
        @JSONField(name = "devices")
        private List<DevicesDTO> devices;

        public List<DevicesDTO> getDevices() {
            return devices;
        }

        public void setDevices(List<DevicesDTO> devices) {
            this.devices = devices;
        }

        /**
         * One device record; the nested classes are static, so each can be constructed on its own
         * without an enclosing instance.
         */
        public static class DevicesDTO {

            /**
             * deviceId is a top-level key of the device record, while iotId sits one level down
             * inside csInfo.
             */
            @JSONField(name = "deviceId")
            private String deviceId;
            /**
             * A single object per device, not a list.
             */
            @JSONField(name = "csInfo")
            private CsInfoDTO csInfo;
            /**
             * A list of per-card entries; a device with several cards yields several IccidsDTO
             * elements, each with its own iccid.
             */
            @JSONField(name = "iccids")
            private List<IccidsDTO> iccids;

            public String getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(String deviceId) {
                this.deviceId = deviceId;
            }

            public CsInfoDTO getCsInfo() {
                return csInfo;
            }

            public void setCsInfo(CsInfoDTO csInfo) {
                this.csInfo = csInfo;
            }

            public List<IccidsDTO> getIccids() {
                return iccids;
            }

            public void setIccids(List<IccidsDTO> iccids) {
                this.iccids = iccids;
            }

            /**
             * Groups iotId, csType and csKind with a Boolean status and two Integer counts; any of
             * them may be null when the reply omits it.
             */
            public static class CsInfoDTO {

                /**
                 * This iotId is nested in csInfo, so reading it takes getCsInfo().getIotId() after
                 * checking csInfo for null.
                 */
                @JSONField(name = "iotId")
                private String iotId;
                @JSONField(name = "csType")
                private String csType;
                @JSONField(name = "csKind")
                private String csKind;
                /**
                 * A boxed Boolean that may be TRUE, FALSE or null, and unboxing a null status
                 * throws a NullPointerException.
                 */
                @JSONField(name = "status")
                private Boolean status;
                /**
                 * packageCount and trialCount are Integer, so an absent count reads as null, not
                 * 0.
                 */
                @JSONField(name = "packageCount")
                private Integer packageCount;
                @JSONField(name = "trialCount")
                private Integer trialCount;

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

                public Boolean getStatus() {
                    return status;
                }

                public void setStatus(Boolean status) {
                    this.status = status;
                }

                public Integer getPackageCount() {
                    return packageCount;
                }

                public void setPackageCount(Integer packageCount) {
                    this.packageCount = packageCount;
                }

                public Integer getTrialCount() {
                    return trialCount;
                }

                public void setTrialCount(Integer trialCount) {
                    this.trialCount = trialCount;
                }
            }

            /**
             * A per-card entry that holds the card's iccid, a mainIccid string, operator and
             * provider names, several Integer values and an optional thirdData object.
             */
            public static class IccidsDTO {

                @JSONField(name = "iccid")
                private String iccid;
                @JSONField(name = "operator")
                private String operator;
                @JSONField(name = "provider")
                private String provider;
                @JSONField(name = "clientKinds")
                private String clientKinds;
                /**
                 * onlineMonitoringTime, unusedPackage, almostExpired, expiryDateVisible and
                 * surplusVisible are all Integer, so each is null when its key is missing from the
                 * reply.
                 */
                @JSONField(name = "onlineMonitoringTime")
                private Integer onlineMonitoringTime;
                /**
                 * The JSONField annotation pins the key to isThird; the Boolean may be null when
                 * the key is absent.
                 */
                @JSONField(name = "isThird")
                private Boolean isThird;
                @JSONField(name = "unusedPackage")
                private Integer unusedPackage;
                @JSONField(name = "almostExpired")
                private Integer almostExpired;
                @JSONField(name = "expiryDateVisible")
                private Integer expiryDateVisible;
                @JSONField(name = "surplusVisible")
                private Integer surplusVisible;
                /**
                 * Stored separately from iccid; nothing here links or compares the two.
                 */
                @JSONField(name = "mainIccid")
                private String mainIccid;
                /**
                 * A nested object that is present only when the reply includes thirdData, and null
                 * otherwise.
                 */
                @JSONField(name = "thirdData")
                private ThirdDataDTO thirdData;

                public String getIccid() {
                    return iccid;
                }

                public void setIccid(String iccid) {
                    this.iccid = iccid;
                }

                public String getOperator() {
                    return operator;
                }

                public void setOperator(String operator) {
                    this.operator = operator;
                }

                public String getProvider() {
                    return provider;
                }

                public void setProvider(String provider) {
                    this.provider = provider;
                }

                public String getClientKinds() {
                    return clientKinds;
                }

                public void setClientKinds(String clientKinds) {
                    this.clientKinds = clientKinds;
                }

                public Integer getOnlineMonitoringTime() {
                    return onlineMonitoringTime;
                }

                public void setOnlineMonitoringTime(Integer onlineMonitoringTime) {
                    this.onlineMonitoringTime = onlineMonitoringTime;
                }

                public Boolean getIsThird() {
                    return isThird;
                }

                public void setIsThird(Boolean isThird) {
                    this.isThird = isThird;
                }

                public Integer getUnusedPackage() {
                    return unusedPackage;
                }

                public void setUnusedPackage(Integer unusedPackage) {
                    this.unusedPackage = unusedPackage;
                }

                public Integer getAlmostExpired() {
                    return almostExpired;
                }

                public void setAlmostExpired(Integer almostExpired) {
                    this.almostExpired = almostExpired;
                }

                public Integer getExpiryDateVisible() {
                    return expiryDateVisible;
                }

                public void setExpiryDateVisible(Integer expiryDateVisible) {
                    this.expiryDateVisible = expiryDateVisible;
                }

                public Integer getSurplusVisible() {
                    return surplusVisible;
                }

                public void setSurplusVisible(Integer surplusVisible) {
                    this.surplusVisible = surplusVisible;
                }

                public String getMainIccid() {
                    return mainIccid;
                }

                public void setMainIccid(String mainIccid) {
                    this.mainIccid = mainIccid;
                }

                public ThirdDataDTO getThirdData() {
                    return thirdData;
                }

                public void setThirdData(ThirdDataDTO thirdData) {
                    this.thirdData = thirdData;
                }

                /**
                 * Four string fields, payDomain, redirectPath, type and path, each mapped to the
                 * JSON key of the same name and null when absent.
                 */
                public static class ThirdDataDTO {
                    @JSONField(name = "payDomain")
                    private String payDomain;
                    @JSONField(name = "redirectPath")
                    private String redirectPath;
                    @JSONField(name = "type")
                    private String type;
                    @JSONField(name = "path")
                    private String path;

                    public String getPayDomain() {
                        return payDomain;
                    }

                    public void setPayDomain(String payDomain) {
                        this.payDomain = payDomain;
                    }

                    public String getRedirectPath() {
                        return redirectPath;
                    }

                    public void setRedirectPath(String redirectPath) {
                        this.redirectPath = redirectPath;
                    }

                    public String getType() {
                        return type;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    public String getPath() {
                        return path;
                    }

                    public void setPath(String path) {
                        this.path = path;
                    }
                }
            }
        }
    }
}
