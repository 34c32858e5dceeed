/*
 * Holds one device event message bound by fastjson. It covers routing fields (tenant, product,
 * device, group, batch), delivery data (qos, delivery count, request and trace ids, times) and a
 * value object carrying the alarm itself. Fields are declared after the methods, and each
 * @JSONField name is the exact JSON key; several keys differ only by a leading underscore, so each
 * such pair lands in two separate fields. The class and both nested types are Serializable, and
 * toString prints every top-level field.
 */
package com.bravavio.ac18pro.module.push.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class OwnerActiveCallResponse implements Serializable {

    /**
     * Strings are wrapped in single quotes and other values printed bare, and a null field prints
     * as null. Value uses ValueDTO.toString, while checkFailedData, which has no toString of its
     * own, prints in the default class-name-and-hash form.
     */
    @Override
    public String toString() {
        return "OwnerActiveCallResponse{" +
                "groupIdList=" + groupIdList +
                ", checkFailedData=" + checkFailedData +
                ", tenantid='" + tenantid + '\'' +
                ", groupId='" + groupId + '\'' +
                ", batchId='" + batchId + '\'' +
                ", productKey='" + productKey + '\'' +
                ", type='" + type + '\'' +
                ", generateTime=" + generateTime +
                ", deviceName='" + deviceName + '\'' +
                ", jMSXDeliveryCount=" + jMSXDeliveryCount +
                ", checkLevel=" + checkLevel +
                ", qos=" + qos +
                ", requestId='" + requestId + '\'' +
                ", categorykey='" + categorykey + '\'' +
                ", value=" + value +
                ", deviceType='" + deviceType + '\'' +
                ", identifier='" + identifier + '\'' +
                ", categoryKey='" + categoryKey + '\'' +
                ", gmtCreate=" + gmtCreate +
                ", traceid='" + traceid + '\'' +
                ", iotId='" + iotId + '\'' +
                ", namespace='" + namespace + '\'' +
                ", tenantId='" + tenantId + '\'' +
                ", name='" + name + '\'' +
                ", thingType='" + thingType + '\'' +
                ", time=" + time +
                ", tenantInstanceId='" + tenantInstanceId + '\'' +
                '}';
    }

    /**
     * The list as bound from JSON; Java serialization of the whole object also needs this runtime
     * List to be serializable.
     */
    public List<String> getGroupIdList() {
        return groupIdList;
    }

    public void setGroupIdList(List<String> groupIdList) {
        this.groupIdList = groupIdList;
    }

    public CheckFailedDataDTO getCheckFailedData() {
        return checkFailedData;
    }

    public void setCheckFailedData(CheckFailedDataDTO checkFailedData) {
        this.checkFailedData = checkFailedData;
    }

    /**
     * Reads the _tenantId key, not tenantId; the latter is returned by getTenantId further down.
     */
    public String getTenantid() {
        return tenantid;
    }

    public void setTenantid(String tenantid) {
        this.tenantid = tenantid;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getGenerateTime() {
        return generateTime;
    }

    public void setGenerateTime(Long generateTime) {
        this.generateTime = generateTime;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Returns the JMSXDeliveryCount key, whose upper-case JSON spelling matches only because of
     * the annotation.
     */
    public Integer getJMSXDeliveryCount() {
        return jMSXDeliveryCount;
    }

    public void setJMSXDeliveryCount(Integer jMSXDeliveryCount) {
        this.jMSXDeliveryCount = jMSXDeliveryCount;
    }

    public Integer getCheckLevel() {
        return checkLevel;
    }

    public void setCheckLevel(Integer checkLevel) {
        this.checkLevel = checkLevel;
    }

    public Integer getQos() {
        return qos;
    }

    public void setQos(Integer qos) {
        this.qos = qos;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Reads _categoryKey; getCategoryKey returns the separate categoryKey key.
     */
    public String getCategorykey() {
        return categorykey;
    }

    public void setCategorykey(String categorykey) {
        this.categorykey = categorykey;
    }

    public ValueDTO getValue() {
        return value;
    }

    public void setValue(ValueDTO value) {
        this.value = value;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getCategoryKey() {
        return categoryKey;
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    public Long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(Long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getTraceid() {
        return traceid;
    }

    public void setTraceid(String traceid) {
        this.traceid = traceid;
    }

    public String getIotId() {
        return iotId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThingType() {
        return thingType;
    }

    public void setThingType(String thingType) {
        this.thingType = thingType;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getTenantInstanceId() {
        return tenantInstanceId;
    }

    public void setTenantInstanceId(String tenantInstanceId) {
        this.tenantInstanceId = tenantInstanceId;
    }

    /**
     * An absent key leaves this null, not an empty list.
     */
    @JSONField(name = "groupIdList")
    private List<String> groupIdList;
    @JSONField(name = "checkFailedData")
    private CheckFailedDataDTO checkFailedData;
    /**
     * Bound from the underscore key _tenantId; the lower-case field name keeps it apart from
     * tenantId below, and the two values are never merged.
     */
    @JSONField(name = "_tenantId")
    private String tenantid;
    @JSONField(name = "groupId")
    private String groupId;
    @JSONField(name = "batchId")
    private String batchId;
    @JSONField(name = "productKey")
    private String productKey;
    @JSONField(name = "type")
    private String type;
    /**
     * Long, like gmtCreate and time, so values past the Integer limit of 2147483647 bind without
     * loss.
     */
    @JSONField(name = "generateTime")
    private Long generateTime;
    @JSONField(name = "deviceName")
    private String deviceName;
    /**
     * The field starts with a lower-case j while the JSON key starts with JMSX; the annotation
     * ties them together, so renaming the field does not change binding.
     */
    @JSONField(name = "JMSXDeliveryCount")
    private Integer jMSXDeliveryCount;
    @JSONField(name = "checkLevel")
    private Integer checkLevel;
    @JSONField(name = "qos")
    private Integer qos;
    @JSONField(name = "requestId")
    private String requestId;
    /**
     * Pairs with categoryKey in the same way tenantid pairs with tenantId.
     */
    @JSONField(name = "_categoryKey")
    private String categorykey;
    @JSONField(name = "value")
    private ValueDTO value;
    @JSONField(name = "deviceType")
    private String deviceType;
    @JSONField(name = "identifier")
    private String identifier;
    @JSONField(name = "categoryKey")
    private String categoryKey;
    @JSONField(name = "gmtCreate")
    private Long gmtCreate;
    /**
     * The _traceId key has no plain counterpart here, unlike the tenant and category pairs.
     */
    @JSONField(name = "_traceId")
    private String traceid;
    @JSONField(name = "iotId")
    private String iotId;
    @JSONField(name = "namespace")
    private String namespace;
    @JSONField(name = "tenantId")
    private String tenantId;
    @JSONField(name = "name")
    private String name;
    @JSONField(name = "thingType")
    private String thingType;
    @JSONField(name = "time")
    private Long time;
    @JSONField(name = "tenantInstanceId")
    private String tenantInstanceId;

    /**
     * Has no fields, so whatever object sits under checkFailedData binds to an empty instance and
     * its contents are not kept.
     */
    public static class CheckFailedDataDTO implements Serializable {
    }

    /**
     * Alarm payload; its JSON keys are capitalized (AlarmPicID, AlarmType, Data), and only the
     * annotations map them onto the lower-case fields.
     */
    public static class ValueDTO implements Serializable {

        @JSONField(name = "AlarmPicID")
        private String alarmPicID;
        @JSONField(name = "AlarmType")
        private Integer alarmType;
        /**
         * Data arrives as a string, so any structure inside it stays unparsed at this level.
         */
        @JSONField(name = "Data")
        private String data;

        public String getAlarmPicID() {
            return alarmPicID;
        }

        public void setAlarmPicID(String alarmPicID) {
            this.alarmPicID = alarmPicID;
        }

        public Integer getAlarmType() {
            return alarmType;
        }

        public void setAlarmType(Integer alarmType) {
            this.alarmType = alarmType;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        /**
         * Printed inside the parent's toString as the value field.
         */
        @Override
        public String toString() {
            return "ValueDTO{" +
                    "alarmPicID='" + alarmPicID + '\'' +
                    ", alarmType=" + alarmType +
                    ", data='" + data + '\'' +
                    '}';
        }
    }
}
