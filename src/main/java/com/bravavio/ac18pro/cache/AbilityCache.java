/*
 * Keeps per-device capability strings in a concurrent in-memory map backed by an MMKV store. Reads
 * check memory first, and on a miss they load the stored value and copy it into memory when it is
 * non-empty; writes go to both layers.
 */
package com.bravavio.ac18pro.cache;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AbilityCache {

    private static final Map<String, String> sAbilityMemoryCache = new ConcurrentHashMap<>();//能力缓存
    private static final MMKV mmkv = MMKV.mmkvWithID("ability_cache");
    private static final String DEVICE_PRE = "ability_cache_";

    public static String getExtraCapabilities(String deviceId) {
        String data = sAbilityMemoryCache.get(deviceId);
        if (!TextUtils.isEmpty(data)) {
            return data;
        }
        // The stored key joins the prefix, an extra underscore and the id, so device "d1" is
        // stored under "ability_cache__d1"; saveToLocalCache builds the same form.
        data = mmkv.decodeString(DEVICE_PRE + "_" + deviceId);
        if (!TextUtils.isEmpty(data)) {
            sAbilityMemoryCache.put(deviceId, data);
        }
        return data;
    }

    public static void saveAbility(String deviceId, String modelDTO) {
        updateDevice(deviceId, modelDTO);
    }

    public static void updateDevice(String key, String modelDTO) {
        if (key == null || TextUtils.isEmpty(key)) {
            return;
        }
        sAbilityMemoryCache.put(key, modelDTO);
        saveToLocalCache(key, modelDTO);
    }

    private static void saveToLocalCache(String key, String modelDTO) {
        if (key == null || TextUtils.isEmpty(key)) {
            return;
        }
        mmkv.encode(DEVICE_PRE + "_" + key, modelDTO);
    }

    /**
     * Only the memory map is emptied; stored entries stay and are reloaded by the next lookup.
     */
    public static void clearCache() {
        sAbilityMemoryCache.clear();
    }

}
