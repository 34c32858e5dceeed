/*
 * Process-wide bitmap cache behind static methods. It is created lazily on first use, so callers
 * may skip initCache.
 */
package com.bravavio.ac18pro.util.video_thumb;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * In-memory bitmap cache of device thumbnails, sized to an eighth of the heap.
 */
public class MemoryCacheUtils {
    private static LruCache<String, Bitmap> cache;

    /**
     * The method is synchronized and returns early once the cache exists, so only one cache is
     * ever built.
     */
    public static synchronized void initCache() {
        if (cache != null) return;
        // The budget is in kilobytes: a 256 MB heap limit gives 32768 KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Entries are weighed in the same kilobyte units as the budget. The minimum of 1
                // keeps tiny bitmaps from counting as free.
                return Math.max(1, bitmap.getByteCount() / 1024);
            }
        };
    }

    private static LruCache<String, Bitmap> cache() {
        if (cache == null) initCache();
        return cache;
    }

    public static void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        // Null keys or bitmaps are silently ignored instead of reaching LruCache, which rejects
        // nulls.
        if (key != null && bitmap != null) cache().put(key, bitmap);
    }

    public static Bitmap getBitmapFromMemCache(String key) {
        return key == null ? null : cache().get(key);
    }

    public static void removeCache(String key) {
        if (key != null) cache().remove(key);
    }

    public static void clearCache() {
        cache().evictAll();
    }
}
