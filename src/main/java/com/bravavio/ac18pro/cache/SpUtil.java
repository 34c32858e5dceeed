/*
 * Wraps named SharedPreferences files, keeping one shared SpUtil per file name that is built
 * lazily and then reused. put and get pick the SharedPreferences call from the runtime type of the
 * value or of the default, so a get must pass a default of the type that was stored. Writes use
 * apply, which saves asynchronously.
 */
package com.bravavio.ac18pro.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SpUtil {

    // 单例集合，确保线程安全
    private static final Map<String, SpUtil> INSTANCE_MAP = new ConcurrentHashMap<>();
    private final SharedPreferences sp;
    private static final String DEFAULT_SP_NAME = "app_sp";

    private SpUtil(Context context, String spName) {
        // Instances are cached by name only, so the application context from the first call for a
        // name is the one kept.
        sp = context.getApplicationContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    /**
     * 获取默认SharedPreferences实例
     */
    public static SpUtil getInstance(Context context) {
        return getInstance(context, DEFAULT_SP_NAME);
    }


    /**
     * 根据名称获取或创建SharedPreferences
     */
    public static SpUtil getInstance(Context context, String spName) {
        if (TextUtils.isEmpty(spName)) spName = DEFAULT_SP_NAME;

        SpUtil instance = INSTANCE_MAP.get(spName);
        if (instance == null) {
            // The second lookup inside the lock keeps two threads that both missed from building
            // separate instances for one name.
            synchronized (SpUtil.class) {
                instance = INSTANCE_MAP.get(spName);
                if (instance == null) {
                    instance = new SpUtil(context, spName);
                    INSTANCE_MAP.put(spName, instance);
                }
            }
        }
        return instance;
    }

    /**
     * 通用保存方法
     */
    public void put(String key, Object value) {
        // A null value returns without writing, so it does not remove an existing entry; remove
        // does that.
        if(value == null) return;

        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Set) {
            try {
                editor.putStringSet(key, (Set<String>) value);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        } else {
            // Other types, such as Double, throw before apply, so nothing is written.
            throw new IllegalArgumentException(
                    "Unsupported type: " + value.getClass().getSimpleName());
        }
        editor.apply();
    }

    /**
     * 通用获取方法
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        Object result;

        // The default picks the read, e.g. get("n", 0) reads an int and get("n", 0L) a long; a Set
        // default throws, so sets are read with getStringSet.
        if (defaultValue instanceof String) {
            result = sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            result = sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            result = sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            result = sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            result = sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue == null) {
            // 默认处理：尝试获取String
            result = sp.getString(key, null);
        } else {
            throw new IllegalArgumentException("Unsupported type");
        }
        // A null default reads a string; the cast is unchecked, so a wrong T fails only where the
        // caller uses the result.
        return (T) result;
    }

    /**
     * 直接获取Set<String>
     */
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return sp.getStringSet(key, defaultValue);
    }

    /**
     * 移除指定键
     */
    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    /**
     * 清除当前SharedPreferences所有数据
     */
    public void clear() {
        sp.edit().clear().apply();
    }

    /**
     * 检查键是否存在
     */
    public boolean contains(String key) {
        return sp.contains(key);
    }

    /**
     * 获取所有数据
     */
    public Map<String, ?> getAll() {
        return sp.getAll();
    }

    /**
     * 获取编辑器（用于高级批量操作）
     */
    public SharedPreferences.Editor edit() {
        // Changes on the returned editor take effect only after the caller calls apply or commit.
        return sp.edit();
    }
}
