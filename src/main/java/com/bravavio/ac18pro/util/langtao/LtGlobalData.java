/*
 * Holds process-wide static state for the devices whose CommonDevice reports platform 1. It keeps
 * their online status and offline times by gid, their DataChannel objects by device number, and
 * the push switch flag. The channel lookups only find what addDeviceDataChannel stored under the
 * same devno. The two covertPushList overloads build push-registration entries and read
 * AliPushSwtich at call time to set the switch state.
 */
package com.bravavio.ac18pro.util.langtao;

import android.text.TextUtils;

import com.bravavio.ac18pro.api.AIot99_NetAPI;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.login.lt_bean.LTLoginAndDeviceListModel;
import com.bravavio.ac18pro.util.getui.bean.LTPushRequestModel;
import com.bravavio.ac18pro.util.getui.bean.PushCoordinator;

import glnk.client.DataChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LtGlobalData {


    /**
     * The listener in LtSdkUtil writes 1 (online) or 3 (offline) here for each gid, and its logout
     * clears the map; this is a plain HashMap with no synchronization.
     */
    public static final HashMap<String, Integer> ltDeviceOnlineStatusHashMap = new HashMap<>();

    /**
     * Values are offline times already formatted as "yyyy-MM-dd HH:mm:ss" by LtSdkUtil's
     * gooDevExtInfoCb.
     */
    public static final HashMap<String, String> ltDeviceOfflineTimeHashMap = new HashMap<>();



    /**
     * ConcurrentHashMap rejects null keys and values, so storing a device whose devno is null
     * throws NullPointerException.
     */
    public static final Map<String, DataChannel> dataChannelHashMap = new ConcurrentHashMap<>();

    /**
     * Walks every key and prints each entry to standard output before comparing, so the result
     * matches a direct lookup by gid; a null or empty gid returns null without scanning.
     */
    public static DataChannel getDataChannelByGid(String gid) {
        if (TextUtils.isEmpty(gid)) {
            return null;
        }
        for (String key : dataChannelHashMap.keySet()) {
            System.out.println("Key: " + key + ", Value: " + dataChannelHashMap.get(key));
            if (gid.equals(key)) {
                return dataChannelHashMap.get(key);
            }
        }
        return null;
    }

    public static DataChannel getDataChannel(LTLoginAndDeviceListModel.DlistDTO device) {
        // channels are stored by device number
        String devno = device.getDevno();
        // The null check comes first because ConcurrentHashMap.containsKey throws on a null key.
        if (devno != null && dataChannelHashMap.containsKey(devno)) {
            return dataChannelHashMap.get(devno);
        }
        return null;
    }

    public static void addDeviceDataChannel(LTLoginAndDeviceListModel.DlistDTO device, DataChannel dataChannel) {
        dataChannelHashMap.put(device.getDevno(), dataChannel);
    }

    /**
     * The match is case-insensitive on a substring, e.g. "ab-d51g-1" uppercases to "AB-D51G-1" and
     * matches; a null devno throws.
     */
    public static boolean needUpdateModel(String devno) {
        String upperCase = devno.toUpperCase();
        return upperCase.contains("D45G") || upperCase.contains("D51G") || upperCase.contains("D55G");
    }


    public static ArrayList<CommonDevice> getLtDevices() {
        ArrayList<CommonDevice> allLtDevice = new ArrayList<>();
        // Iterates over a copy of the global list, so changes to it during the loop do not affect
        // this pass.
        ArrayList<CommonDevice> allDeviceCopy = new ArrayList<>(GlobalVariable.sAllDevices);
        for (CommonDevice device : allDeviceCopy) {
            if (device.getPlatform() == 1) {
                allLtDevice.add(device);
            }
        }
        return allLtDevice;
    }

    /**
     * Each device gives one entry: gid from its devno, channel -1 for NVR or gun-ball devices and
     * 0 otherwise, with push mode 0. A device without a model DTO throws.
     */
    public static List<LTPushRequestModel.DevListDTO> covertPushList(List<CommonDevice> devnos) {
        List<LTPushRequestModel.DevListDTO> list = new ArrayList<>();
        for (int i = 0; i < devnos.size(); i++) {
            CommonDevice commonDevice = devnos.get(i);
            LTLoginAndDeviceListModel.DlistDTO deviceModelDTO = commonDevice.getDeviceModelDTO();
            LTPushRequestModel.DevListDTO devListDTO = new LTPushRequestModel.DevListDTO();
            devListDTO.setGid(deviceModelDTO.getDevno());
            if (commonDevice.isNVR() || commonDevice.isGunBall()) {
                devListDTO.setChannelNo(-1);
            } else {
                devListDTO.setChannelNo(0);
            }
            devListDTO.setAlarmType(0);
            devListDTO.setPushMode(0);
            if (AliPushSwtich) {
                devListDTO.setSwitchState(1);
            } else {
                devListDTO.setSwitchState(0);
            }
            devListDTO.setGidName(deviceModelDTO.getDevname());
            devListDTO.setCompanyId(AIot99_NetAPI.COMPANY_ID);
            list.add(devListDTO);
        }
        return list;
    }

    /**
     * The single-device variant classifies the device with getLtDeviceType on the devno alone, and
     * it uses push mode 1 instead of 0.
     */
    public static List<LTPushRequestModel.DevListDTO> covertPushList(String devno,String gidName) {
        List<LTPushRequestModel.DevListDTO> list = new ArrayList<>();
        LTPushRequestModel.DevListDTO devListDTO = new LTPushRequestModel.DevListDTO();
        devListDTO.setGid(devno);
        int deviceType = AIot99_NetAPI.getLtDeviceType(devno);
        if (deviceType == AIot99_NetAPI.DEVICE_TYPE_NVR || deviceType == AIot99_NetAPI.DEVICE_TYPE_GUNBALL) {
            devListDTO.setChannelNo(-1);
        } else {
            devListDTO.setChannelNo(0);
        }
        devListDTO.setAlarmType(0);
        devListDTO.setPushMode(1);
        if (AliPushSwtich) {
            devListDTO.setSwitchState(1);
        } else {
            devListDTO.setSwitchState(0);
        }
        devListDTO.setGidName(gidName);
        devListDTO.setCompanyId(AIot99_NetAPI.COMPANY_ID);
        list.add(devListDTO);
        return list;
    }



    public static final PushCoordinator coordinator = new PushCoordinator();


    /**
     * Both covertPushList overloads read this flag: true gives switch state 1 and false gives 0.
     */
    public static boolean AliPushSwtich = true;
}
