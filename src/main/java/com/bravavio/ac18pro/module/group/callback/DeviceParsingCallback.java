/*
 * Either onSuccess receives the grouped result or onError receives a message.
 */
package com.bravavio.ac18pro.module.group.callback;

import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.module.group.bean.DeviceGroupInfo;

import java.util.List;
import java.util.Map;

/** Result of sorting the devices into their groups. */
public interface DeviceParsingCallback {
    /**
     * One call delivers the flat device list, the devices per group name, the group names, the
     * group info records and a lookup of devices by cloud id.
     */
    void onSuccess(List<CommonDevice> devices, Map<String, List<CommonDevice>> deviceAllGroup, List<String> groupNames,
                   List<DeviceGroupInfo> deviceGroupInfos, Map<String, CommonDevice> deviceMapByCloudId);

    void onError(String msg);
}
