/*
 * Turns a device list plus two JSON arrays into grouped structures and hands them to a
 * DeviceParsingCallback. One array holds device-to-group entries and the other holds group names
 * in display order. Devices are indexed by deviceId. A group entry survives only if its cloud id
 * matches a known device, and only the first entry per id is kept. Devices with no entry are then
 * prepended as ungrouped entries with an empty group name. If any exist, the updated entries are
 * sent through GroupAddViewModel.updateGroupInfo and the callback runs from that response;
 * otherwise it runs at once. Unparseable JSON is logged and treated as empty instead of being
 * thrown.
 */
package com.bravavio.ac18pro.module.group.util;

import android.text.TextUtils;
import android.util.Log;

import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.module.group.bean.DeviceGroupInfo;
import com.bravavio.ac18pro.module.group.callback.DeviceParsingCallback;
import com.bravavio.ac18pro.module.group.module.group_add.GroupAddViewModel;
import com.alibaba.fastjson.JSON;
import com.framework.common_lib.util.AppUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FastJsonDeviceParser {
    public static final String TAG = FastJsonDeviceParser.class.getSimpleName();

    /**
     * Debug-only dump of every device's nickname and id; it returns immediately when AppUtils
     * reports a non-debug build.
     */
    private static void printDevices(String tag, List<CommonDevice> allList){
        if(!AppUtils.isDebug()){
            return;
        }
        Log.d(TAG, "----------start-----"+tag+"所有设备("+allList.size()+")------------------ ");
        for (int i = 0; i < allList.size(); i++) {
            Log.d(TAG, i + "----->" + "设备: ---->" + allList.get(i).getNickName()+",deviceId:" + allList.get(i).getDeviceId());
        }
        Log.d(TAG, "----------end-----"+tag+"所有设备------------------ ");
    }


    public static void parseDeviceGroupsWithFastjson(
            List<CommonDevice> allList,
            Object deviceGroupJson,
            Object groupOrderJson,
            DeviceParsingCallback callback) {
        printDevices("分组前",allList);
        Log.d(TAG, "parseDeviceGroupsWithFastjson: deviceGroupJson="+deviceGroupJson);
        Log.d(TAG, "parseDeviceGroupsWithFastjson: groupOrderJson="+groupOrderJson);

        List<DeviceGroupInfo> deviceGroupInfos;
        List<CommonDevice> commonDevices = new ArrayList<>();

        // A null device list is treated as empty.
        List<CommonDevice> allNewDevices = allList == null? new ArrayList<>() : allList;
        // Insertion order matters here because it later decides the order of ungrouped devices.
        // Devices with a null id are left out. A repeated deviceId keeps its first position but
        // takes the later device object.
        Map<String, CommonDevice> deviceMapByCloudId = new LinkedHashMap<>();
        // Records the devices that received a valid group entry, so that the later pass can find
        // the ones without one.
        Map<String, CommonDevice> hasGroupedDevicesCloudIdMap = new LinkedHashMap<>();
        Log.d(TAG, "parseDeviceGroupsWithFastjson: ---------------------->start");
        for (CommonDevice dev : allNewDevices) {
            if (dev != null && dev.getDeviceId() != null) {
                deviceMapByCloudId.put(dev.getDeviceId(), dev);
                Log.d(TAG, "parseDeviceGroupsWithFastjson: deviceMapByCloudId put->"+dev.getNickName()+":"+dev.getDeviceId());
            }
        }
        Log.d(TAG, "parseDeviceGroupsWithFastjson: ---------------------->end");

        // 使用FastJson解析分组数据
        List<String> groupNamesOrder = null;
        // Empty or whitespace-only order JSON gives an empty order. A parse failure leaves the
        // order null, and the null check below replaces it with an empty list.
        if (groupOrderJson == null || groupOrderJson.toString().trim().isEmpty()) {
            groupNamesOrder = new ArrayList<>();
        } else {
            try {
                groupNamesOrder = JSON.parseArray(groupOrderJson.toString(), String.class);
            }catch (Exception e){
                Log.e(TAG, "parseDeviceGroupsWithFastjson: exception:"+e.getLocalizedMessage());
            }
        }
        if (groupNamesOrder == null) {
            groupNamesOrder = new ArrayList<>();
        }

        try {
            if(deviceGroupJson==null || TextUtils.isEmpty(deviceGroupJson.toString())){
                deviceGroupInfos = new ArrayList<>();
            }else {
                deviceGroupInfos = new ArrayList<>();
                // Holds the cloud ids already accepted, so that a later entry for the same device
                // is ignored.
                Set<String> handled = new HashSet<>();
                List<DeviceGroupInfo> devInfoGroupList = JSON.parseArray(deviceGroupJson.toString(), DeviceGroupInfo.class);
                int devInfoSize = devInfoGroupList.size();
                Log.d(TAG, "parseDeviceGroupsWithFastjson: devInfoSize--->" +devInfoSize );
                for (int i = 0; i < devInfoSize; i++) {
                    DeviceGroupInfo dgi = devInfoGroupList.get(i);
                    // Entries for devices not in the current list are dropped here and are never
                    // passed on to the callback or the upload.
                    if (dgi == null || dgi.getCloudID() == null
                            || !deviceMapByCloudId.containsKey(dgi.getCloudID())) {
                        Log.e(TAG, "parseDeviceGroupsWithFastjson: 找不到分组："+dgi);
                        continue; // 设备不存在，跳过
                    }

                    // ---------- 去重：同一个设备只保留第一条 ----------
                    if (handled.contains(dgi.getCloudID())) {
                        continue;
                    }
                    deviceGroupInfos.add(dgi);
                    handled.add(dgi.getCloudID());

                    // 构建设备列表
                    String visibleName = dgi.getCloudID();
                    // The lookup cannot miss after the containsKey check above. Grouped devices
                    // therefore enter commonDevices in JSON entry order.
                    CommonDevice dev = deviceMapByCloudId.get(visibleName);
                    if (dev != null) {
                        commonDevices.add(dev);
                        hasGroupedDevicesCloudIdMap.put(visibleName, dev);
                    }
                }
            }



        } catch (Exception e) {
            // Parse or iteration failures reset the entry list to empty instead of aborting the
            // whole call.
            Log.e(TAG, "deviceGroupJson parse failed, treat all as ungrouped: " + e.getMessage());
            deviceGroupInfos = new ArrayList<>();
        }
        //当前分组列表信息
        Map<String, List<CommonDevice>> deviceAllGroup = getHasGroupedDevicesMap(deviceMapByCloudId, groupNamesOrder,deviceGroupInfos);

        // 批量提交
        Log.d(TAG, "-------------------------找出未排序设备-----------0---------- ");
        boolean hasNewDevice = false;
        // Each device without an entry is inserted at index 0, so unmatched devices end up in
        // reverse map order ahead of grouped ones. For example, with devices A, B and C and only B
        // grouped, commonDevices becomes [C, A, B] and the entries become [C:"", A:"", B:group].
        for (Map.Entry<String, CommonDevice> cloudIdDeviceEntry1 : deviceMapByCloudId.entrySet()) {
            String cloudIdDeviceEntry1Key = cloudIdDeviceEntry1.getKey();
            CommonDevice cloudIdDeviceEntry1Value = cloudIdDeviceEntry1.getValue();
            if(!hasGroupedDevicesCloudIdMap.containsKey(cloudIdDeviceEntry1Key)){
                Log.d(TAG, "---------找到：------ "+cloudIdDeviceEntry1Value.getNickName());
                hasNewDevice = true;
                commonDevices.add(0,cloudIdDeviceEntry1Value);
                // The empty group name matches no title, because getHasGroupedDevicesMap skips
                // empty names. The map built above therefore still holds only the real groups.
                deviceGroupInfos.add(0, new DeviceGroupInfo(cloudIdDeviceEntry1Value.getDeviceId(), ""));
            }
        }
        Log.d(TAG, "-------------------------找出未排序设备-end-------------------- ");
        if (hasNewDevice) {
            Log.d(TAG, "uploadDeviceGroups start");
            // The lambda needs these copies because both variables are reassigned earlier and so
            // are not effectively final.
            List<String> finalGroupNamesOrder = groupNamesOrder;
            List<DeviceGroupInfo> finalDeviceGroupInfos1 = deviceGroupInfos;
            // The callback fires from the response whatever rsp.isSuccess() reports, so the
            // locally built results are delivered even when the upload fails.
            new GroupAddViewModel().updateGroupInfo(groupNamesOrder, deviceGroupInfos, rsp -> {
                Log.d(TAG, "uploadDeviceGroups callback: "+rsp.isSuccess());
                callback.onSuccess(commonDevices, deviceAllGroup, finalGroupNamesOrder, finalDeviceGroupInfos1, deviceMapByCloudId);
            });

        } else {
            callback.onSuccess(commonDevices, deviceAllGroup, groupNamesOrder, deviceGroupInfos, deviceMapByCloudId);
        }
    }

    /**
     * 获取已分组设备
     * @return Map<String, List<CommonDevice>> 文字信息：已分组设备信息<GroupName,List<CommonDevice>>
     */
    public static Map<String, List<CommonDevice>> getHasGroupedDevicesMap(Map<String, CommonDevice> deviceMapByCloudId, List<String> groupNamesOrder, List<DeviceGroupInfo> deviceGroupInfoList) {
        Map<String, List<CommonDevice>> deviceAllGroup = new LinkedHashMap<>();
        for (int i1 = 0; i1 < groupNamesOrder.size(); i1++) {
            String groupNameTitle = groupNamesOrder.get(i1);
            if (groupNameTitle == null || groupNameTitle.isEmpty()) {
                continue;
            }
            List<CommonDevice> hasGroupCommonDevices = new ArrayList<>();
            for (int i = 0; i < deviceGroupInfoList.size(); i++) {
                DeviceGroupInfo deviceGroupInfo = deviceGroupInfoList.get(i);
                if (deviceGroupInfo == null || deviceGroupInfo.getCloudID() == null || deviceGroupInfo.getCloudID().isEmpty()) {
                    continue;
                }
                CommonDevice commonDevice = deviceMapByCloudId.get(deviceGroupInfo.getCloudID());
                if (commonDevice != null && groupNameTitle.equals(deviceGroupInfo.getGroup())) {
                    hasGroupCommonDevices.add(commonDevice);
                }
            }
            deviceAllGroup.put(groupNameTitle, hasGroupCommonDevices);
        }
        return deviceAllGroup;
    }

}
