/*
 * Turns a device property payload, given as a JSON string or an already parsed fastjson object,
 * into a DeviceProperties instance. parse reads the nested data object and, for each property,
 * looks up a child object by key and takes its value member through getInt and getString. Missing
 * keys, missing values and parse failures fall back to the defaults that DeviceProperties already
 * declares, and every return path hands back a non-null object.
 */
package com.bravavio.ac18pro.module.home.fragment.monitor.attr;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class DeviceDataParser {

    private static final String TAG = "DeviceDataParser";

    /**
     * 解析原始数据，支持 JSON 字符串 和 JSONObject 两种输入
     *
     * @param jsonData json 数据，可以是 String JSON 或 JSONObject 类型
     * @return 解析后的 DeviceProperties 对象
     */
    public static DeviceProperties parse(Object jsonData) {
        // Built first so that the early returns and the catch path still return an object holding
        // its declared defaults.
        DeviceProperties props = new DeviceProperties();
        if (jsonData == null) return props;
        try {
            // Anything that is not already a JSONObject is parsed from its toString text, so
            // malformed text throws into the catch below.
            JSONObject jsonObject = (jsonData instanceof JSONObject) ? (JSONObject) jsonData : JSON.parseObject(jsonData.toString());

            JSONObject data = jsonObject.getJSONObject("data");
            if (data == null) return props;

            // If a lookup throws partway through, the fields set above keep their parsed values
            // and the later ones keep their defaults.
            props.extraCapabilities = getString(data, "ExtraCapabilities");
            props.networkType = getInt(data, "NetworkType", -1);
            props.wifiQuality = getInt(data, "WifiQuality", -9999);
            props.storageStatus = getInt(data, "StorageStatus", -1);
            props.cruisesSwitch = getInt(data, "CruisesSwitch", -1);
            props.trackHumanSwitch = getInt(data, "TrackHumanSwitch", -1);
            props.ptzStepInterval = getInt(data, "PtzStepInterval", -1);
            props.monitoringMode = getInt(data, "MonitoringMode", -1);
            props.sn = getString(data, "SN");
            props.model = getString(data, "Model");
            props.ipcVersion = getString(data, "IpcVersion");
            props.deviceId = getString(data, "DeviceId");
            props.pilotPowerLight = getInt(data, "pilotPowerLight", -1);
            props.voiceIntercomType = getInt(data, "VoiceIntercomType", -1);
            props.devicePower = getInt(data, "DevicePower", -1);
            props.lensCover = getInt(data, "LensCover", -1);
            props.weakLightSwitch = getInt(data, "WeakLightSwitch", -1);
            props.workG4Card = getInt(data, "work4gcard", -1);

            // The ICCID sits one level deeper than the other properties, under SIMInfo2.value, so
            // each level is null-checked.
            JSONObject simInfo2 = data.getJSONObject("SIMInfo2");
            if (simInfo2 != null) {
                JSONObject value = simInfo2.getJSONObject("value");
                if (value != null) {
                    props.iccId = value.getString("ICCID");
                }
            }

            // 保存 ChannelList 原始节点
            props.channelListNode = data.getJSONObject("ChannelList");
        } catch (Exception e) {
            Log.e(TAG, "parse error: " + e.getMessage());
        }
        return props;
    }

    /**
     * For {"LensCover":{"value":1}} this returns 1; if LensCover or its value member is missing,
     * it returns defaultValue, such as -1.
     */
    private static int getInt(JSONObject root, String field, int defaultValue) {
        JSONObject obj = root.getJSONObject(field);
        if (obj == null) return defaultValue;
        Integer val = obj.getInteger("value");
        return val != null ? val : defaultValue;
    }

    private static String getString(JSONObject root, String field) {
        JSONObject obj = root.getJSONObject(field);
        if (obj == null) return null;
        return obj.getString("value");
    }
}
