/*
 * Mutable picker row: the device's identifiers (iotId, deviceId), its display name, the group it
 * belongs to and its group device type, plus a selection flag.
 */
package com.bravavio.ac18pro.module.group.module.dev_select.bean;

/** A device row in the group device pickers, with its selection state. */
public class SelectDevice {
    private String iotId;
    private String deviceId;
    private String nickName;
    private String groupName;
    private String groupDevType;
    /**
     * Primitive, so a new row starts unselected and changes only through setSelect.
     */
    private boolean select;

    public String getIotId() { return iotId; }
    public void setIotId(String iotId) { this.iotId = iotId; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public String getGroupDevType() { return groupDevType; }
    public void setGroupDevType(String groupDevType) { this.groupDevType = groupDevType; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
}
