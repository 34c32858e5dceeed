// Stand-in for the Aliyun thing-model SDK settings.
package com.aliyun.alink.linksdk.tmp;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TmpSdk {
    private static final Map<String, String> abilityConfig = new ConcurrentHashMap<>();

    public static void setTmpAbilityConfigMap(String key, String value) {
        abilityConfig.put(key, value);
    }

    public static String getTmpAbilityConfig(String key) {
        return abilityConfig.get(key);
    }
}
