// Stand-in for Tencent MMKV (its native library loads on Android ABIs only): a key-value store per
// id, kept in memory for the process.
package com.tencent.mmkv;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MMKV {
    private static final Map<String, MMKV> STORES = new ConcurrentHashMap<>();
    private final Map<String, String> values = new ConcurrentHashMap<>();

    public static MMKV mmkvWithID(String id) {
        return STORES.computeIfAbsent(id, k -> new MMKV());
    }

    public String decodeString(String key) {
        return values.get(key);
    }

    public boolean encode(String key, String value) {
        if (value == null) values.remove(key);
        else values.put(key, value);
        return true;
    }

    public void removeValueForKey(String key) {
        values.remove(key);
    }

    public void clearAll() {
        values.clear();
    }
}
