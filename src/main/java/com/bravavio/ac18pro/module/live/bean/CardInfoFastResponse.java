/*
 * Models a JSON reply laid out for Gson: an envelope with a numeric code, a message and a body,
 * where the body key is read into the static nested ThirdCardInfo class and each field is bound by
 * the key named in its SerializedName annotation. Gson creates the outer object, fills code and
 * message, then builds the body object and fills its fields; callers read everything through the
 * getters. No method here checks code before body is read, so a reply whose body is missing or
 * JSON null leaves getBody() returning null, and callers must test for that.
 */
package com.bravavio.ac18pro.module.live.bean;

import com.google.gson.annotations.SerializedName;

/**
 * All fields are reference types, so a key absent from the JSON stays null rather than becoming 0
 * or false, and no setter validates what it stores.
 */
public class CardInfoFastResponse {

    /**
     * Boxed so an absent code can be told apart from 0; assigning getCode() to an int when it is
     * null throws NullPointerException.
     */
    @SerializedName("code")
    private Integer code;

    @SerializedName("message")
    private String message;

    /**
     * Gson picks the object type from this declared type, so a parsed body is a ThirdCardInfo or
     * null; a body that arrives as a JSON string or array makes the whole parse throw instead of
     * leaving this null.
     */
    @SerializedName("body")
    private ThirdCardInfo body;

    /**
     * Null when the reply had no code key or carried a JSON null for it.
     */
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

    /**
     * Hands out the held instance itself, not a copy, so setters called on it change what later
     * getBody() calls return.
     */
    public ThirdCardInfo getBody() {
        return body;
    }

    /**
     * Replaces the body reference; passing null makes getBody() return null and leaves code and
     * message untouched.
     */
    public void setBody(ThirdCardInfo body) {
        this.body = body;
    }

    /**
     * Static, so it can be built without an enclosing CardInfoFastResponse; with no explicit
     * constructor the implicit no-argument one runs, and every field starts null until Gson reads
     * its key.
     */
    public static class ThirdCardInfo {

        /**
         * Each annotation string here equals its field name; the string, not the Java name,
         * decides which key fills the field, so renaming the field alone keeps the mapping while
         * editing the string moves it.
         */
        @SerializedName("masterOrgId")
        private Integer masterOrgId;

        @SerializedName("lastOrgId")
        private Integer lastOrgId;

        @SerializedName("cardNumber")
        private String cardNumber;

        /**
         * packageId, cardPackageId and supplierPackageId are filled from three different keys and
         * stored as independent Integers; none is derived from another here.
         */
        @SerializedName("packageId")
        private Integer packageId;

        @SerializedName("packageNo")
        private String packageNo;

        /**
         * status and statusStr come from two separate keys, and nothing here derives one from the
         * other or checks that they agree; the same holds for networkGrade, settlementMode and
         * packageType with their Str partners.
         */
        @SerializedName("status")
        private Integer status;

        @SerializedName("statusStr")
        private String statusStr;

        @SerializedName("upgradeFlag")
        private Integer upgradeFlag;

        @SerializedName("packageGroupId")
        private Integer packageGroupId;

        @SerializedName("speedRuleGroupId")
        private Integer speedRuleGroupId;

        /**
         * Kept as raw text with no date parsing, like packageEndTime and packageActiveTime; any
         * comparison or arithmetic on these times needs parsing by the caller first.
         */
        @SerializedName("createTime")
        private String createTime;

        @SerializedName("remarks")
        private String remarks;

        @SerializedName("trialPackage")
        private Integer trialPackage;

        @SerializedName("cardStatus")
        private Integer cardStatus;

        @SerializedName("apnQuantity")
        private Integer apnQuantity;

        @SerializedName("validityDuration")
        private Integer validityDuration;

        /**
         * Used under its spelling as it stands: only a JSON key spelled prioritys fills it.
         */
        @SerializedName("prioritys")
        private Integer prioritys;

        @SerializedName("packageTypeStr")
        private String packageTypeStr;

        @SerializedName("packageName")
        private String packageName;

        @SerializedName("cardPackageId")
        private Integer cardPackageId;

        @SerializedName("packageDesc")
        private String packageDesc;

        @SerializedName("packageEndTime")
        private String packageEndTime;

        @SerializedName("packageType")
        private Integer packageType;

        /**
         * Held as an unparsed string; this class decodes no structure inside it.
         */
        @SerializedName("controlInfo")
        private String controlInfo;

        @SerializedName("iccid")
        private String iccid;

        @SerializedName("sn")
        private String sn;

        @SerializedName("displayPackageName")
        private String displayPackageName;

        @SerializedName("packageActiveTime")
        private String packageActiveTime;

        @SerializedName("networkGrade")
        private Integer networkGrade;

        @SerializedName("networkGradeStr")
        private String networkGradeStr;

        /**
         * Stored apart from the traffic and voice amounts that follow; no method here applies it
         * to them, so any unit conversion of those amounts is left to whoever reads both.
         */
        @SerializedName("trafficUnit")
        private Integer trafficUnit;

        @SerializedName("presentOne")
        private Integer presentOne;

        @SerializedName("presentOneTimes")
        private Integer presentOneTimes;

        @SerializedName("supplierPackageId")
        private Integer supplierPackageId;

        @SerializedName("segmentNum")
        private Integer segmentNum;

        /**
         * Integer fields here reject a JSON number with a fraction, such as 1.5, or one outside
         * the int range, such as 3000000000: Gson throws for the whole reply instead of leaving
         * just this field null.
         */
        @SerializedName("packageTraffic")
        private Integer packageTraffic;

        @SerializedName("packageTrafficReal")
        private Integer packageTrafficReal;

        @SerializedName("packageTrafficOut")
        private Integer packageTrafficOut;

        @SerializedName("packageTrafficExt")
        private Integer packageTrafficExt;

        @SerializedName("carrierOperator")
        private Integer carrierOperator;

        @SerializedName("disableAction")
        private Integer disableAction;

        @SerializedName("packageVoice")
        private Integer packageVoice;

        @SerializedName("packageVoiceReal")
        private Integer packageVoiceReal;

        @SerializedName("packageVoiceHas")
        private Integer packageVoiceHas;

        @SerializedName("packageVoiceOut")
        private Integer packageVoiceOut;

        @SerializedName("packageVoiceExt")
        private Integer packageVoiceExt;

        /**
         * useTraffic, useTrafficF, useTrafficHis, useTrafficHisF and useTrafficFirst are filled
         * from five distinct keys and stored independently; no sum, difference or fallback among
         * them is computed in this class.
         */
        @SerializedName("useTraffic")
        private Integer useTraffic;

        @SerializedName("useTrafficF")
        private Integer useTrafficF;

        @SerializedName("useTrafficHis")
        private Integer useTrafficHis;

        @SerializedName("useTrafficHisF")
        private Integer useTrafficHisF;

        @SerializedName("useTrafficFirst")
        private Integer useTrafficFirst;

        @SerializedName("useVoice")
        private Integer useVoice;

        @SerializedName("useVoiceHis")
        private Integer useVoiceHis;

        @SerializedName("deviceNo")
        private String deviceNo;

        @SerializedName("showTotalFlow")
        private Integer showTotalFlow;

        @SerializedName("settlementMode")
        private Integer settlementMode;

        @SerializedName("settlementModeStr")
        private String settlementModeStr;

        @SerializedName("trafficSpeed")
        private Integer trafficSpeed;

        @SerializedName("voiceSpeed")
        private Integer voiceSpeed;

        @SerializedName("riskRuleGroupId")
        private Integer riskRuleGroupId;

        /**
         * The accessors below follow no field order; each one only reads or assigns the field of
         * the same name, so setters accept null and any value without checks.
         */
        public String getIccid() {
            return iccid;
        }

        /**
         * Assigns without trimming or format checks, so an empty string or null is stored as
         * given.
         */
        public void setIccid(String iccid) {
            this.iccid = iccid;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public Integer getPrioritys() {
            return prioritys;
        }

        public void setPrioritys(Integer prioritys) {
            this.prioritys = prioritys;
        }

        public Integer getSpeedRuleGroupId() {
            return speedRuleGroupId;
        }

        public void setSpeedRuleGroupId(Integer speedRuleGroupId) {
            this.speedRuleGroupId = speedRuleGroupId;
        }

        public String getDeviceNo() {
            return deviceNo;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        /**
         * An Integer, not a boolean, so code testing it must compare against a number and handle
         * null.
         */
        public Integer getShowTotalFlow() {
            return showTotalFlow;
        }

        public void setShowTotalFlow(Integer showTotalFlow) {
            this.showTotalFlow = showTotalFlow;
        }

        public String getControlInfo() {
            return controlInfo;
        }

        public void setControlInfo(String controlInfo) {
            this.controlInfo = controlInfo;
        }

        public Integer getCardStatus() {
            return cardStatus;
        }

        public void setCardStatus(Integer cardStatus) {
            this.cardStatus = cardStatus;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        public Integer getCardPackageId() {
            return cardPackageId;
        }

        public void setCardPackageId(Integer cardPackageId) {
            this.cardPackageId = cardPackageId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * Null when the key was absent; callers that add or compare it as an int must test for
         * null first, since unboxing null throws NullPointerException.
         */
        public Integer getUseTrafficFirst() {
            return useTrafficFirst;
        }

        public void setUseTrafficFirst(Integer useTrafficFirst) {
            this.useTrafficFirst = useTrafficFirst;
        }

        public Integer getLastOrgId() {
            return lastOrgId;
        }

        public void setLastOrgId(Integer lastOrgId) {
            this.lastOrgId = lastOrgId;
        }

        public Integer getPackageGroupId() {
            return packageGroupId;
        }

        public void setPackageGroupId(Integer packageGroupId) {
            this.packageGroupId = packageGroupId;
        }

        public Integer getRiskRuleGroupId() {
            return riskRuleGroupId;
        }

        public void setRiskRuleGroupId(Integer riskRuleGroupId) {
            this.riskRuleGroupId = riskRuleGroupId;
        }

        public String getPackageActiveTime() {
            return packageActiveTime;
        }

        public void setPackageActiveTime(String packageActiveTime) {
            this.packageActiveTime = packageActiveTime;
        }

        public String getPackageEndTime() {
            return packageEndTime;
        }

        public void setPackageEndTime(String packageEndTime) {
            this.packageEndTime = packageEndTime;
        }

        public Integer getPackageId() {
            return packageId;
        }

        public void setPackageId(Integer packageId) {
            this.packageId = packageId;
        }

        /**
         * masterOrgId and lastOrgId come from separate keys; nothing here relates one to the
         * other.
         */
        public Integer getMasterOrgId() {
            return masterOrgId;
        }

        public void setMasterOrgId(Integer masterOrgId) {
            this.masterOrgId = masterOrgId;
        }

        public Integer getSupplierPackageId() {
            return supplierPackageId;
        }

        public void setSupplierPackageId(Integer supplierPackageId) {
            this.supplierPackageId = supplierPackageId;
        }

        public String getPackageNo() {
            return packageNo;
        }

        public void setPackageNo(String packageNo) {
            this.packageNo = packageNo;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public Integer getTrafficUnit() {
            return trafficUnit;
        }

        public void setTrafficUnit(Integer trafficUnit) {
            this.trafficUnit = trafficUnit;
        }

        public Integer getPresentOne() {
            return presentOne;
        }

        public void setPresentOne(Integer presentOne) {
            this.presentOne = presentOne;
        }

        public Integer getPresentOneTimes() {
            return presentOneTimes;
        }

        public void setPresentOneTimes(Integer presentOneTimes) {
            this.presentOneTimes = presentOneTimes;
        }

        public String getDisplayPackageName() {
            return displayPackageName;
        }

        public void setDisplayPackageName(String displayPackageName) {
            this.displayPackageName = displayPackageName;
        }

        public String getPackageDesc() {
            return packageDesc;
        }

        public void setPackageDesc(String packageDesc) {
            this.packageDesc = packageDesc;
        }

        public Integer getNetworkGrade() {
            return networkGrade;
        }

        public void setNetworkGrade(Integer networkGrade) {
            this.networkGrade = networkGrade;
        }

        public String getNetworkGradeStr() {
            return networkGradeStr;
        }

        public void setNetworkGradeStr(String networkGradeStr) {
            this.networkGradeStr = networkGradeStr;
        }

        /**
         * Comes back exactly as parsed, with no mapping to statusStr; a null here does not imply
         * statusStr is null, since the two keys are read independently.
         */
        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public String getStatusStr() {
            return statusStr;
        }

        public void setStatusStr(String statusStr) {
            this.statusStr = statusStr;
        }

        public Integer getSegmentNum() {
            return segmentNum;
        }

        public void setSegmentNum(Integer segmentNum) {
            this.segmentNum = segmentNum;
        }

        /**
         * Returns a boxed Integer, so comparing two results with == tests identity: two parses
         * that each give 1000 can yield two distinct objects and == is false, while equals() or
         * intValue() compares the numbers.
         */
        public Integer getPackageTraffic() {
            return packageTraffic;
        }

        public void setPackageTraffic(Integer packageTraffic) {
            this.packageTraffic = packageTraffic;
        }

        public Integer getPackageTrafficReal() {
            return packageTrafficReal;
        }

        public void setPackageTrafficReal(Integer packageTrafficReal) {
            this.packageTrafficReal = packageTrafficReal;
        }

        public Integer getPackageTrafficOut() {
            return packageTrafficOut;
        }

        public void setPackageTrafficOut(Integer packageTrafficOut) {
            this.packageTrafficOut = packageTrafficOut;
        }

        public Integer getPackageTrafficExt() {
            return packageTrafficExt;
        }

        public void setPackageTrafficExt(Integer packageTrafficExt) {
            this.packageTrafficExt = packageTrafficExt;
        }

        public Integer getCarrierOperator() {
            return carrierOperator;
        }

        public void setCarrierOperator(Integer carrierOperator) {
            this.carrierOperator = carrierOperator;
        }

        public Integer getDisableAction() {
            return disableAction;
        }

        public void setDisableAction(Integer disableAction) {
            this.disableAction = disableAction;
        }

        public Integer getPackageVoice() {
            return packageVoice;
        }

        public void setPackageVoice(Integer packageVoice) {
            this.packageVoice = packageVoice;
        }

        public Integer getPackageVoiceReal() {
            return packageVoiceReal;
        }

        public void setPackageVoiceReal(Integer packageVoiceReal) {
            this.packageVoiceReal = packageVoiceReal;
        }

        public Integer getPackageVoiceHas() {
            return packageVoiceHas;
        }

        public void setPackageVoiceHas(Integer packageVoiceHas) {
            this.packageVoiceHas = packageVoiceHas;
        }

        public Integer getPackageVoiceOut() {
            return packageVoiceOut;
        }

        public void setPackageVoiceOut(Integer packageVoiceOut) {
            this.packageVoiceOut = packageVoiceOut;
        }

        public Integer getPackageVoiceExt() {
            return packageVoiceExt;
        }

        public void setPackageVoiceExt(Integer packageVoiceExt) {
            this.packageVoiceExt = packageVoiceExt;
        }

        public Integer getApnQuantity() {
            return apnQuantity;
        }

        public void setApnQuantity(Integer apnQuantity) {
            this.apnQuantity = apnQuantity;
        }

        public Integer getUseTraffic() {
            return useTraffic;
        }

        public void setUseTraffic(Integer useTraffic) {
            this.useTraffic = useTraffic;
        }

        public Integer getUseTrafficF() {
            return useTrafficF;
        }

        public void setUseTrafficF(Integer useTrafficF) {
            this.useTrafficF = useTrafficF;
        }

        public Integer getUseTrafficHis() {
            return useTrafficHis;
        }

        public void setUseTrafficHis(Integer useTrafficHis) {
            this.useTrafficHis = useTrafficHis;
        }

        public Integer getUseTrafficHisF() {
            return useTrafficHisF;
        }

        public void setUseTrafficHisF(Integer useTrafficHisF) {
            this.useTrafficHisF = useTrafficHisF;
        }

        /**
         * No total of useVoice and useVoiceHis is kept; a caller wanting one must add them and
         * handle either being null.
         */
        public Integer getUseVoice() {
            return useVoice;
        }

        public void setUseVoice(Integer useVoice) {
            this.useVoice = useVoice;
        }

        public Integer getUseVoiceHis() {
            return useVoiceHis;
        }

        public void setUseVoiceHis(Integer useVoiceHis) {
            this.useVoiceHis = useVoiceHis;
        }

        /**
         * Returned as parsed, with no unit or conversion applied here.
         */
        public Integer getValidityDuration() {
            return validityDuration;
        }

        public void setValidityDuration(Integer validityDuration) {
            this.validityDuration = validityDuration;
        }

        public Integer getSettlementMode() {
            return settlementMode;
        }

        public void setSettlementMode(Integer settlementMode) {
            this.settlementMode = settlementMode;
        }

        public String getSettlementModeStr() {
            return settlementModeStr;
        }

        public void setSettlementModeStr(String settlementModeStr) {
            this.settlementModeStr = settlementModeStr;
        }

        /**
         * Stored as an Integer with no range enforced, so values other than 0 and 1, and null,
         * pass through unchanged.
         */
        public Integer getUpgradeFlag() {
            return upgradeFlag;
        }

        public void setUpgradeFlag(Integer upgradeFlag) {
            this.upgradeFlag = upgradeFlag;
        }

        public Integer getPackageType() {
            return packageType;
        }

        public void setPackageType(Integer packageType) {
            this.packageType = packageType;
        }

        public Integer getTrialPackage() {
            return trialPackage;
        }

        public void setTrialPackage(Integer trialPackage) {
            this.trialPackage = trialPackage;
        }

        /**
         * Independent of getPackageType(); a caller showing one should not assume the other
         * matches, as no method here keeps them in step.
         */
        public String getPackageTypeStr() {
            return packageTypeStr;
        }

        public void setPackageTypeStr(String packageTypeStr) {
            this.packageTypeStr = packageTypeStr;
        }

        public Integer getTrafficSpeed() {
            return trafficSpeed;
        }

        public void setTrafficSpeed(Integer trafficSpeed) {
            this.trafficSpeed = trafficSpeed;
        }

        public Integer getVoiceSpeed() {
            return voiceSpeed;
        }

        /**
         * Like every setter here it assigns without checks; Gson sets fields directly by
         * reflection and does not call setters, so logic added to a setter would not run while a
         * reply is parsed.
         */
        public void setVoiceSpeed(Integer voiceSpeed) {
            this.voiceSpeed = voiceSpeed;
        }
    }
}
