/*
 * Caches CommonDevice objects per iotId in a memory map and, as JSON, in an MMKV store, and keeps
 * a per-gateway call-state flag through CacheUtils. getCommonDeviceByIotId reads memory, then the
 * store, and otherwise creates, caches and stores a device that carries only the id, so it never
 * returns null. updateDevice writes through both layers, and remove and clearAll drop entries from
 * both.
 */
package com.bravavio.ac18pro.cache;

import android.text.TextUtils;
import android.util.Log;

import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.framework.common_lib.util.CacheUtils;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;

public class CommonDeviceCacheUtil {

    public static final String TAG = CommonDeviceCacheUtil.class.getSimpleName();
    private static final boolean need_local_cache = true;
    private static final HashMap<String, CommonDevice> memoryCache = new HashMap<>();
    private static final MMKV mmkv = MMKV.mmkvWithID("device_cache");
    private static final String DEVICE_PRE = "device_cache_";
    /**
     * Serialization leaves out six named fields, so a device reloaded from the store has those
     * fields at their defaults until they are set again; deserialization is not affected.
     */
    private static final Gson gson = new GsonBuilder()
            .addSerializationExclusionStrategy(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    String name = f.getName();
                    if ("parentDevice".equals(name)) {
                        return true;
                    }
                    if ("channelList".equals(name)) {
                        return true;
                    }
                    if ("deviceModelDTO".equals(name)) {
                        return true;
                    }
                    if ("prePointList".equals(name)) {
                        return true;
                    }
                    if ("g4ThirdWxData".equals(name)) {
                        return true;
                    }
                    if ("g4H5ThirdData".equals(name)) {
                        return true;
                    }
                    return false;
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            }).create();

    public static CommonDevice getCommonDeviceByIotId(String iotId) {
        // 先查内存
        CommonDevice device = memoryCache.get(iotId);
        if (device != null) {
            Log.d(TAG, "命中内存缓存");
            return device;
        }

        // need_local_cache is a constant true, so the store is always consulted here and always
        // written in updateDevice.
        if (need_local_cache) {
            String jsonString = mmkv.decodeString(DEVICE_PRE + iotId);
            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    device = gson.fromJson(jsonString, CommonDevice.class);// 反序列化
                    if (device != null) {
                        memoryCache.put(iotId, device); // 回填内存
                        Log.d(TAG, "命中本地缓存，并回填内存");
                        return device;
                    }
                } catch (Exception e) {
                    // A parse failure is only logged; device stays null, so control goes on to
                    // create a fresh device, which overwrites the stored entry.
                    Log.e(TAG, "反序列化失败", e);
                }
            }
        }

        //如果缓存中没有，就创建一个设备
        if (device == null) {
            // The new device is cached and stored at once, so later lookups for this id hit
            // instead of creating again.
            device = new CommonDevice();
            device.setIotId(iotId);
            memoryCache.put(iotId, device); // 回填内存
            saveToLocal(iotId, device);
            Log.d(TAG, "getCommonDeviceByIotId: 内存中没有，重新创建！");
        } else {
            Log.d(TAG, "getCommonDeviceByIotId: 内存中有，直接返回！");
        }

        return device;
    }

    private static void saveToLocal(String iotId, CommonDevice device) {
        try {
            String json = gson.toJson(device); // 使用排除策略
            // Keys are the prefix followed directly by the id, e.g. "device_cache_abc" for iotId
            // "abc".
            boolean b = mmkv.encode(DEVICE_PRE + iotId, json);  // 存入本地
            Log.d(TAG, "保存到本地: " + b);
        } catch (Exception e) {
            Log.e(TAG, "序列化失败", e);
        }
    }

    /**
     * An empty gateway id writes nothing and returns false.
     */
    public static boolean cachePhoneCallStateByIotId(String gatewayId,boolean isPhoneCall) {
        if (!TextUtils.isEmpty(gatewayId)) {
            return CacheUtils.cache(PHONE_CALL_STATE_PRE + gatewayId,isPhoneCall);
        }
        return false;
    }

    private static final String PHONE_CALL_STATE_PRE ="phone_call_state_pre";
    public static boolean getPhoneCallStateByIotId(String gatewayId) {
        if (!TextUtils.isEmpty(gatewayId)) {
            return CacheUtils.getBoolean(PHONE_CALL_STATE_PRE + gatewayId);
        }
        return false;
    }


    /**
     * A null device or one without an iotId is ignored; otherwise it replaces any cached entry and
     * is serialized again.
     */
    public static void updateDevice(CommonDevice commonDevice) {
        if (commonDevice == null || TextUtils.isEmpty(commonDevice.getIotId())) {
            return;
        }
        String iotId = commonDevice.getIotId();
        memoryCache.put(iotId, commonDevice);
        if (need_local_cache) {
            saveToLocal(iotId, commonDevice);
        }
    }

    public static void remove(String iotId) {
        memoryCache.remove(iotId);
        mmkv.removeValueForKey(DEVICE_PRE + iotId);
    }

    public static void clearAll() {
        memoryCache.clear();
        // Empties the whole "device_cache" MMKV instance, not only keys with the device prefix.
        mmkv.clearAll();
    }

}
