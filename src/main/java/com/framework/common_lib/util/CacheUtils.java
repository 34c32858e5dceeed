/*
 * Wraps one private SharedPreferences file, opened on first use through prefs() with the
 * application from AppUtils if init was never called. The typed cache overloads write
 * synchronously with commit and return whether the write succeeded. The generic cache and
 * cacheObject route boxed booleans and ints to their typed forms and store everything else as a
 * string, using JSON for non-strings. Readers return the given default, null, or for objects a
 * copy parsed by Gson.
 */
package com.framework.common_lib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/** Key-value cache of the app. Objects and parcelables are kept as JSON. */
public class CacheUtils {
    private static final Gson GSON = new Gson();
    private static SharedPreferences sPrefs;

    public static void initMMKV(Context context) {
        sPrefs = context.getApplicationContext().getSharedPreferences("common_cache", Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        if (sPrefs == null) {
            // Lazy opening lets callers skip initMMKV; an explicit call only matters if it comes
            // before the first access.
            initMMKV(AppUtils.getApp());
        }
        return sPrefs;
    }

    public static boolean cache(String key, boolean value) {
        return prefs().edit().putBoolean(key, value).commit();
    }

    public static boolean cache(String key, int value) {
        return prefs().edit().putInt(key, value).commit();
    }

    public static boolean cache(String key, String value) {
        return prefs().edit().putString(key, value).commit();
    }

    public static boolean cache(String key, Object value) {
        // Chooses the storage by runtime type. Boolean and Integer keep their types so getBoolean
        // and getInt can read them, while a Long or Double goes to cacheObject and is stored as
        // JSON text.
        if (value instanceof Boolean) {
            return cache(key, (boolean) (Boolean) value);
        } else if (value instanceof Integer) {
            return cache(key, (int) (Integer) value);
        }
        return cacheObject(key, value);
    }

    public static boolean cacheObject(String key, Object value) {
        // A String is stored as it is, so getString returns it unchanged rather than as a quoted
        // JSON string.
        return cache(key, value instanceof String ? (String) value : GSON.toJson(value));
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    /** The object cached under {@code key}, or null when there is none or it does not parse. */
    public static <T> T getObject(String key, Class<T> clazz) {
        String json = getString(key);
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T getParcelable(String key, Class<T> clazz) {
        // Nothing is parceled: the value is read back through Gson like any other object, matching
        // how cacheObject stored it.
        return getObject(key, clazz);
    }

    public static void removeKey(String key) {
        prefs().edit().remove(key).commit();
    }

    public static void clearAll() {
        prefs().edit().clear().commit();
    }
}
