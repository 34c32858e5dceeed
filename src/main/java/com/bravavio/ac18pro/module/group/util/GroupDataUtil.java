/*
 * Holds the current grouping results in public static fields that any caller can read or replace.
 * It also turns a group order and device-group entries into Group objects.
 */
package com.bravavio.ac18pro.module.group.util;

import android.text.TextUtils;

import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.module.group.bean.DeviceGroupInfo;
import com.bravavio.ac18pro.module.group.module.group_manage.bean.Group;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GroupDataUtil {
    public static List<String> groupNames = new ArrayList<>();
    public static List<DeviceGroupInfo> deviceGroupInfos = new ArrayList<>();
    public static Map<String, List<CommonDevice>> deviceAllGroup = new LinkedHashMap<>();
    public static List<CommonDevice> allDevices = new ArrayList<>();
    public static Map<String, CommonDevice> deviceMapByCloudId = new LinkedHashMap<>();

    /**
     * Creates one Group per non-empty name, in order. Each Group holds the entries whose group
     * equals that name and whose cloud id is a known device. Groups with no matching entries still
     * appear with an empty list. Ungrouped entries, whose group name is empty, never match any
     * group.
     */
    public static ArrayList<Group> makeGroupsData(Map<String, CommonDevice> deviceMapByCloudId, List<String> groupNamesOrder, List<DeviceGroupInfo> deviceGroupInfos) {
        ArrayList<Group> groups = new ArrayList<>();
        for (String groupName : groupNamesOrder) {
            if (TextUtils.isEmpty(groupName)) continue;
            List<DeviceGroupInfo> deviceGroupInfoList = new ArrayList<>();
            for (int i = 0; i < deviceGroupInfos.size(); i++) {
                DeviceGroupInfo deviceGroupInfo = deviceGroupInfos.get(i);
                if (groupName.equals(deviceGroupInfo.getGroup()) && deviceMapByCloudId.containsKey(deviceGroupInfo.getCloudID())) {
                    deviceGroupInfoList.add(deviceGroupInfo);
                }
            }
            Group group = new Group(groupName, deviceGroupInfoList);
            groups.add(group);
        }

        return groups;
    }

}
