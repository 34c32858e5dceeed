// Stand-in for the Aliyun thing-model device manager: holds per-device access tokens.
package com.aliyun.alink.linksdk.tmp.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceManager {
    private static final DeviceManager INSTANCE = new DeviceManager();
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    public void putAccessToken(String iotId, String token) {
        accessTokens.put(iotId, token);
    }

    public String getAccessToken(String iotId) {
        return accessTokens.get(iotId);
    }

    public void clearAccessTokenCache() {
        accessTokens.clear();
    }
}
