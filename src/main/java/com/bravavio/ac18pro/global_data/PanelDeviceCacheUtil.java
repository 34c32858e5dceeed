/*
 * Returns one PanelDevice per iotId, preferring GlobalVariable.sPanelDeviceMap and otherwise
 * creating and caching a new one.
 */
package com.bravavio.ac18pro.global_data;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One PanelDevice per iotId for the life of the process, so a device is not initialised twice.
 */
public class PanelDeviceCacheUtil {
    private static final Map<String, PanelDevice> CACHE = new ConcurrentHashMap<>();

    public static PanelDevice getPanelDeviceByIotId(String iotId) {
        PanelDevice device = GlobalVariable.sPanelDeviceMap.get(iotId);
        if (device != null) return device;
        // computeIfAbsent runs PanelDevice::new at most once per iotId, even across threads;
        // devices found in the global map never enter CACHE.
        return CACHE.computeIfAbsent(iotId, PanelDevice::new);
    }
}
