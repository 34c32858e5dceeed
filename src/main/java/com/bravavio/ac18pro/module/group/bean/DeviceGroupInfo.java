/*
 * Model for one entry that links a device CloudID to a group name, read from and written to JSON
 * with fastjson. Only CloudID and Group take their values from JSON. The fields marked
 * deserialize=false are skipped during parsing and are filled in later through the setters. equals
 * and hashCode compare five fields but leave out status, and toString prints only the two JSON
 * fields.
 */
package com.bravavio.ac18pro.module.group.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Objects;

public class DeviceGroupInfo {

    /**
     * The explicit JSON names keep the capitalised keys "CloudID" and "Group" regardless of how
     * fastjson would otherwise name the properties.
     */
    @JSONField(name = "CloudID")
    private String CloudID;
    @JSONField(name = "Group")
    private String Group;
    /**
     * deserialize=false makes fastjson ignore this key when parsing, so it stays null until
     * setNickName is called.
     */
    @JSONField(deserialize = false)
    private String nickName;

    public DeviceGroupInfo() {
    }

    /**
     * Sets only the two JSON-backed fields, leaving the others null or 0.
     */
    public DeviceGroupInfo(String cloudID, String group) {
        CloudID = cloudID;
        Group = group;
    }

    @JSONField(deserialize = false)
    private String iotId;


    @JSONField(deserialize = false)
    private String groupDevType;


    /**
     * Left out of equals and hashCode, so two entries that differ only in status count as equal
     * and land in the same hash bucket.
     */
    @JSONField(deserialize = false)
    private int status;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIotId() {
        return iotId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public String getGroupDevType() {
        return groupDevType;
    }

    public void setGroupDevType(String groupDevType) {
        this.groupDevType = groupDevType;
    }

    public String getCloudID() {
        return CloudID;
    }

    public void setCloudID(String cloudID) {
        CloudID = cloudID;
    }

    public String getGroup() {
        return Group;
    }

    public void setGroup(String group) {
        Group = group;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is also false for null, so equals(null) returns false before any field is
        // read.
        if (!(o instanceof DeviceGroupInfo)) return false;
        DeviceGroupInfo that = (DeviceGroupInfo) o;
        return Objects.equals(CloudID, that.CloudID) && Objects.equals(Group, that.Group) && Objects.equals(nickName, that.nickName) && Objects.equals(iotId, that.iotId) && Objects.equals(groupDevType, that.groupDevType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(CloudID, Group, nickName, iotId, groupDevType);
    }

    @Override
    public String toString() {
        // Prints only CloudID and Group, so log lines do not show nickname, iotId, type or status.
        return "DeviceGroupInfo{" +
                "CloudID='" + CloudID + '\'' +
                ", Group='" + Group + '\'' +
                '}';
    }
}
