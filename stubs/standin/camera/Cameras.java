// Stand-in: registry of the camera emulators, one per seeded device (stubs/standin/seed.json),
// plus the main-thread poster and the long handles the SDK stand-ins hand out as contexts.
package standin.camera;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class Cameras {
    private static List<Camera> sAll;
    private static final Map<Long, Object> sHandles = new ConcurrentHashMap<>();
    private static final AtomicLong sNext = new AtomicLong(1000);

    private Cameras() {
    }

    public static synchronized List<Camera> all() {
        if (sAll == null) {
            sAll = new ArrayList<>();
            JSONArray devices = JSON.parseObject(readSeed()).getJSONArray("devices");
            for (int i = 0; i < devices.size(); i++) {
                sAll.add(new Camera(devices.getJSONObject(i)));
            }
        }
        return sAll;
    }

    /** Back to the seed: every camera is made anew on next use. */
    public static synchronized void reset() {
        sAll = null;
    }

    private static String readSeed() {
        try {
            String path = System.getProperty("standin.seed");
            if (path != null) return new String(Files.readAllBytes(new File(path).toPath()), "UTF-8");
            InputStream in = Cameras.class.getResourceAsStream("/standin/seed.json");
            if (in != null) return new String(in.readAllBytes(), "UTF-8");
            return new String(Files.readAllBytes(new File("stubs/standin/seed.json").toPath()), "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException("camera seed not found", e);
        }
    }

    /** By iotId, gid or serial number; a channel or lens sub-device ("<iotId>_CH<n>") by its gateway's. */
    public static Camera find(String id) {
        if (id == null) return null;
        for (Camera c : all()) {
            if (id.equals(c.iotId) || id.equals(c.gid) || id.equals(c.sn)) return c;
        }
        int k = id.lastIndexOf("_CH");
        return k > 0 ? find(id.substring(0, k)) : null;
    }

    public static Camera byIp(String ip, String user, String pwd) {
        for (Camera c : all()) {
            if (c.lanIp.equals(ip) && c.checkLogin(user, pwd)) return c;
        }
        return null;
    }

    public static long handle(Object o) {
        long h = sNext.incrementAndGet();
        sHandles.put(h, o);
        return h;
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(long h) {
        return (T) sHandles.get(h);
    }

    public static void drop(long h) {
        sHandles.remove(h);
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void postDelayed(Runnable r, long ms) {
        new Handler(Looper.getMainLooper()).postDelayed(r, ms);
    }

    /** Writes a field of an SDK object the way its native side does. */
    public static void setField(Object o, String name, Object v) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                f.set(o, v);
                return;
            } catch (NoSuchFieldException e) {
                // declared higher up
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Calls a static callback of an SDK class, as its native side does. */
    public static Object callStatic(Class<?> c, String name, Class<?>[] types, Object... args) {
        try {
            java.lang.reflect.Method m = c.getDeclaredMethod(name, types);
            m.setAccessible(true);
            return m.invoke(null, args);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }
}
