/*
 * Mutable row model for the group picker: a group's name, whether it is ticked, how many devices
 * it holds, and whether the device being moved is already in it. The dialog creates these, the
 * adapter displays them, and selection changes write back into the same objects.
 */
package com.bravavio.ac18pro.module.group.fragment.bean;

public class GroupSelectBean {
    private String groupName;  // 分组名称
    private boolean isSelect;  // 用于多选或单选逻辑（适合复选框或单选框）
    private int devCount;      // 设备数量
    private boolean isCurrentGroup;  // 标识当前组

    // 构造函数
    public GroupSelectBean(String groupName, boolean isSelect, int devCount, boolean isCurrentGroup) {
        this.groupName = groupName;
        this.isSelect = isSelect;
        this.devCount = devCount;
        this.isCurrentGroup = isCurrentGroup;
    }

    public boolean isCurrentGroup() {
        return isCurrentGroup;
    }

    /**
     * A current group is shown with a label and no checkbox, so its isSelect normally stays false.
     */
    public void setCurrentGroup(boolean currentGroup) {
        isCurrentGroup = currentGroup;
    }

    // Getter 和 Setter
    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * The dialog clears this flag on every row and then sets it on only the clicked row, which
     * keeps at most one row ticked.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getDevCount() {
        return devCount;
    }

    public void setDevCount(int devCount) {
        this.devCount = devCount;
    }

    @Override
    public String toString() {
        // isCurrentGroup is left out of the text.
        return "GroupSelectBean{" +
                "groupName='" + groupName + '\'' +
                ", isSelect=" + isSelect +
                ", devCount=" + devCount +
                '}';
    }
}
