/*
 * Keeps each device's preset points as a JSON list in the key-value cache, keyed by a fixed prefix
 * plus the device iotId. Every write reads the whole list through getAllPrePoints, changes it in
 * memory, and writes the whole list back with fastjson. Reads parse the list with Gson. Entries
 * are matched by their preset value, and the home-point flag is set across the whole list so
 * callers can mark or clear a home position.
 */
package com.bravavio.ac18pro.util.prepoint;

import android.text.TextUtils;
import android.util.Log;

import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.module.live.bean.PrePointBean;
import com.alibaba.fastjson.JSON;
import com.framework.common_lib.util.CacheUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 预置点缓存
 */
public class PrePointCacheUtil {
    public static final String TAG = PrePointCacheUtil.class.getSimpleName();

    /**
     * The prefix is joined directly to iotId, so the cache key has no separator.
     */
    private static final String PRE_POINT_FIX = "pre_point_fix";

    /**
     * Returns false without writing when the device or its iotId is missing; otherwise returns the
     * result of the cache write.
     */
    public static boolean savePrePoint(CommonDevice device, PrePointBean point) {
        if (device == null || TextUtils.isEmpty(device.getIotId())) {
            return false;
        }
        final String key = PRE_POINT_FIX + device.getIotId();
        List<PrePointBean> pointBeans = new ArrayList<>();
        boolean isExits = false;
        List<PrePointBean> allPrePoints = getAllPrePoints(device);
        if (allPrePoints != null) {
            //判断该预置点是否存在，存在的话，更新这个预置点
            for (int i = 0; i < allPrePoints.size(); i++) {
                if (allPrePoints.get(i).getPrePointValue() == point.getPrePointValue()) {
                    //更新这个点位
                    allPrePoints.set(i, point);
                    isExits = true;
                }
            }
            if (!isExits) {
                //不存在这个预置点，添加进去
                allPrePoints.add(point);
            }
            pointBeans.addAll(allPrePoints);
        } else {
            //没数据说明是第一个
            pointBeans.add(point);
        }
        String pointStr = JSON.toJSONString(pointBeans);
        Log.d("pointBean", "savePrePoint: " + pointStr);
        return CacheUtils.cache(key, pointStr);
    }

    /**
     * Removes only the first entry with a matching preset value, and writes the list back even
     * when nothing matched. With no cached list, it writes an empty JSON array.
     */
    public static boolean deletePrePoint(CommonDevice device, PrePointBean point) {
        if (device == null || TextUtils.isEmpty(device.getIotId())) {
            return false;
        }
        final String key = PRE_POINT_FIX + device.getIotId();
        List<PrePointBean> pointBeans = new ArrayList<>();
        PrePointBean toBeDelePoint = null;
        List<PrePointBean> allPrePoints = getAllPrePoints(device);
        if (allPrePoints != null) {
            //查找要删除的预置点
            for (int i = 0; i < allPrePoints.size(); i++) {
                PrePointBean temp = allPrePoints.get(i);
                if (temp.getPrePointValue() == point.getPrePointValue()) {
                    //找到要删除的点位
                    toBeDelePoint = temp;
                    break;
                }
            }
            if (toBeDelePoint != null) {
                //找到这个点位，移除
                allPrePoints.remove(toBeDelePoint);
            }
        }
        if (allPrePoints != null) {
            pointBeans.addAll(allPrePoints);
        }
        return CacheUtils.cache(key, JSON.toJSONString(pointBeans));
    }


    /**
     * Returns null for a missing device, an empty iotId or nothing cached, so callers must check
     * for null. Otherwise it returns a newly parsed list that can be changed freely until it is
     * written back.
     */
    public static List<PrePointBean> getAllPrePoints(CommonDevice device) {
        List<PrePointBean> pointBeans;
        if (device != null && !TextUtils.isEmpty(device.getIotId())) {
            final String key = PRE_POINT_FIX + device.getIotId();
            String result = CacheUtils.getString(key);
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                pointBeans = gson.fromJson(result, new TypeToken<ArrayList<PrePointBean>>() {
                }.getType());
                return pointBeans;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }


    /**
     * Sets the flag to 1 on entries matching the point's preset value and to 0 on all others. It
     * does not add the point, and it returns false when no list is cached.
     */
    public static boolean saveHomePoint(CommonDevice device, PrePointBean point) {
        List<PrePointBean> allPrePoints = getAllPrePoints(device);
        if (allPrePoints != null) {
            for (int i = 0; i < allPrePoints.size(); i++) {
                PrePointBean temp = allPrePoints.get(i);
                if (temp.getPrePointValue() == point.getPrePointValue()) {
                    temp.setHomePoint(1);
                } else {
                    Log.d(TAG, "saveHomePoint: " + "====");
                    temp.setHomePoint(0);
                }
            }
            return CacheUtils.cache(PRE_POINT_FIX + device.getIotId(), JSON.toJSONString(allPrePoints));
        }
        return false;
    }

    /**
     * Clears the home flag on every stored entry; returns false when no list is cached.
     */
    public static boolean deleteHomePoint(CommonDevice device) {
        List<PrePointBean> allPrePoints = getAllPrePoints(device);
        if (allPrePoints != null) {
            for (int i = 0; i < allPrePoints.size(); i++) {
                PrePointBean temp = allPrePoints.get(i);
                temp.setHomePoint(0);
            }
            return CacheUtils.cache(PRE_POINT_FIX + device.getIotId(), JSON.toJSONString(allPrePoints));
        }
        return false;
    }
}
