// Stand-in for MMKV's native store (Robolectric shadow): each mmkvWithID store is a map in memory.
package standin;

import com.tencent.mmkv.MMKV;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Implements(value = MMKV.class, isInAndroidSdk = false)
public class ShadowMMKV {
    private static final Map<String, MMKV> BY_ID = new ConcurrentHashMap<>();
    private static final List<Map<String, String>> STORES = new ArrayList<>();
    @RealObject
    private MMKV real;

    @Implementation
    protected static synchronized MMKV mmkvWithID(String id) {
        return BY_ID.computeIfAbsent(id, k -> {
            STORES.add(new ConcurrentHashMap<>());
            try {
                java.lang.reflect.Constructor<MMKV> c = MMKV.class.getDeclaredConstructor(long.class);
                c.setAccessible(true);
                return c.newInstance((long) STORES.size() - 1);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private Map<String, String> store() {
        try {
            java.lang.reflect.Field f = MMKV.class.getDeclaredField("nativeHandle");
            f.setAccessible(true);
            return STORES.get((int) f.getLong(real));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected boolean encode(String key, String value) {
        if (value == null) store().remove(key);
        else store().put(key, value);
        return true;
    }

    @Implementation
    protected String decodeString(String key) {
        return store().get(key);
    }

    @Implementation
    protected String decodeString(String key, String def) {
        return store().getOrDefault(key, def);
    }

    @Implementation
    protected void removeValueForKey(String key) {
        store().remove(key);
    }

    @Implementation
    protected void clearAll() {
        store().clear();
    }
}
