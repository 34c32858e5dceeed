/*
 * Holds three in-memory device lists in a single shared instance, each keyed by a fixed prefix
 * joined to the logged-in user name. The user name is read once from CacheUtils when the instance
 * is built, so every later put and get uses that same suffix. Nothing is persisted, so clear or a
 * new process empties all three.
 */
package com.bravavio.ac18pro.cache;

import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.module.login.bean.UserLoginInfo;
import com.framework.common_lib.util.CacheUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NetErrorCache {
    private final Map<String, List<CommonDevice>> aliDeviceMap = new LinkedHashMap<>();
    private final Map<String, List<CommonDevice>> zlDeviceMap = new LinkedHashMap<>();
    private final Map<String, List<CommonDevice>> deviceAll = new LinkedHashMap<>();
    private static final String CACHE_KEY_ALI = "NetErrorCache_ALI";
    private static final String CACHE_KEY_ZL = "NetErrorCache_ZL";
    private static final String CACHE_KEY_FZ = "NetErrorCache_FZ";
    private String userName;

    private final static NetErrorCache instance = new NetErrorCache();

    private NetErrorCache() {
        // With no stored login info, userName stays null and string joining gives keys such as
        // "NetErrorCache_ALInull".
        UserLoginInfo info = CacheUtils.getParcelable("SP_KEY_USER_LOGIN_INFO", UserLoginInfo.class);
        if (info != null) {
            userName = info.getUserName();
        }
    }

    public static NetErrorCache getInstance() {
        return instance;
    }

    public void cacheAli(List<CommonDevice> deviceList) {
        // Each map holds one entry per user name, so a new list replaces the previous one; the
        // list object itself is kept, not a copy.
        aliDeviceMap.put(CACHE_KEY_ALI+userName, deviceList);
    }

    public void cacheZl(List<CommonDevice> deviceList) {
        zlDeviceMap.put(CACHE_KEY_ZL+userName, deviceList);
    }
    public void cacheFz(List<CommonDevice> deviceList) {
        deviceAll.put(CACHE_KEY_FZ+userName, deviceList);
    }

    public List<CommonDevice> getAliDeviceMap() {
        return aliDeviceMap.get(CACHE_KEY_ALI+userName);
    }

    public List<CommonDevice> getZlDeviceMap() {
        return zlDeviceMap.get(CACHE_KEY_ZL+userName);
    }

    public List<CommonDevice> getFzDeviceMap() {
        return deviceAll.get(CACHE_KEY_FZ+userName);
    }

    public void clear() {
        aliDeviceMap.clear();
        zlDeviceMap.clear();
        deviceAll.clear();
    }
}
