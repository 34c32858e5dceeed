/*
 * Holds app-wide static state: product-key lists that classify devices, refresh type codes, tables
 * from alarm event types to display names and colors, a per-iotId cache of PanelDevice instances,
 * and shared device lists and flags. The static blocks fill the event tables when the class is
 * first loaded, and the lookup methods return null for any type not listed. getPanelDeviceByIotId
 * creates and caches panel devices on demand, and unInitPanelMap releases them. The device lookups
 * only read sDeviceIotIdMap and sAllDevices, which this class never fills.
 */
package com.bravavio.ac18pro.global_data;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.util.regex.RegexUtils;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.framework.common_lib.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class GlobalVariable {
    /**
     * Product keys tested by isGunBall. Two of them also appear in zlNewPk, so those products
     * count both as gun-ball and as new devices.
     */
    private final static String[] GUN_BALL_PK = {"a1X9POVIhIX", "a1iHjoxkT1U", "a1eaJ9qDlN7", "a1KyBFG5RTO"};
    private final static String[] zlNewPk = {"a1MsNdd1e7L", "a1QnJlEDZLB", "a1yiLek5OKF", "a1tTx7XdsSE",
            "a13CF5EWyaX", "a1wUcwEQMGa", "a1nzWFmLWOg", "a1bg1p1oPWK", "a1U57svKehb",
            "a12hQipcx0G", "a1ZewBuOwJA", "a1qBfukHo2l", "a1Xxht7UC8u", "a1VlYqKGDsB",
            "a1rl5aCvakS", "a1HIVwLxluu", "a1JhXCOT4L6", "a1zTrDROHGF", "a1lsMgb4nOX",
            "a1892OKbM7I", "a1PrDco6TFi", "a1KyBFG5RTO", "a1aeAAlZC1C", "a1eaJ9qDlN7",
            "a154T9AHAUT"};

    /**
     * Refresh type codes run from 59 to 68 and each value is distinct, so one int identifies the
     * kind of refresh.
     */
    public static final int DATA_REFRESH_LOCAL_TYPE_KEY = 60;
    public static final int DATA_REFRESH_REMOTE_TYPE_KEY = 61;
    public static final int DATA_REFRESH_GROUP_TYPE_KEY = 63;
    public static final int DATA_REFRESH_CHANNEL_TYPE_KEY = 62;
    public static final int DATA_REFRESH_UNBIND_DEV_TYPE_KEY = 66;
    public static final int DATA_REFRESH_LOCAL_RIGHT_NOW_TYPE_KEY = 59;
    public static final int DATA_REFRESH_CANCEL_SHARE_DEV_TYPE_KEY = 65;
    public static final int DATA_REFRESH_SHARE_DEV_ALI_TYPE_KEY = 64;
    public static final int DATA_REFRESH_NET_CONNECTED_TYPE_KEY = 67;
    public static final int DATA_REFRESH_NET_DISCONNECTED_TYPE_KEY = 68;
    public static final String DATA_REFRESH_INTENT_TYPE_KEY = "data_refresh_intent_type_key";

    public static String unBindIotId; // 要删除的

    private static final ArrayMap<String, Integer> eventNvrColorArrayMap;


    /*** nvr事件类型值对应的报警类型名称
     * md - 移动侦测
     * pd - 人形检测
     * lpr - 车牌检测
     * io - io报警
     * mr - 非机动车报警
     * car - 车型检测
     * vo - 视频遮挡
     * th - 高空抛物
     * fl - 烟火侦测
     * gt - 煤气罐报警 */
    private static ArrayMap<String, String> nvrEventTypeArrayMap = new ArrayMap<>();

    static {
        // This block runs on first use of the class, so AppUtils.getApp() must already return the
        // application then. Only md and pd come from string resources; the other names are fixed
        // Chinese text that does not follow the app language.
        nvrEventTypeArrayMap.put("md", AppUtils.getApp().getString(R.string.alarm_msg_type_move_detect));
        nvrEventTypeArrayMap.put("pd", AppUtils.getApp().getString(R.string.alarm_msg_type_human_detect));
        nvrEventTypeArrayMap.put("lpr", "车牌检测");
        nvrEventTypeArrayMap.put("io", "IO报警");
        nvrEventTypeArrayMap.put("mr", "非机动车报警");
        nvrEventTypeArrayMap.put("car", "车型检测");
        nvrEventTypeArrayMap.put("vo", "视频遮挡");
        nvrEventTypeArrayMap.put("th", "高空抛物");
        nvrEventTypeArrayMap.put("fl", "烟火侦测");
        nvrEventTypeArrayMap.put("gt", "煤气罐报警");
    }

    static {
        eventNvrColorArrayMap = new ArrayMap<>();
        // Only these five types have a color; getNvrEventColor gives null for any other type.
        eventNvrColorArrayMap.put("md", R.color.colorEventMd);
        eventNvrColorArrayMap.put("pd", R.color.colorEventPd);
        eventNvrColorArrayMap.put("car", R.color.colorEventCar);
        eventNvrColorArrayMap.put("lpr", R.color.colorEventLpr);
        eventNvrColorArrayMap.put("fl", R.color.colorEventFl);
    }

    private static ArrayMap<Integer, Integer> eventIpcColorArrayMap;

    static {
        // Numeric IPC event codes map to the same five colors as the NVR letter codes; for
        // example, 3 and "pd" both give colorEventPd. getIpcEventColor returns null for any other
        // code.
        eventIpcColorArrayMap = new ArrayMap<>();
        eventIpcColorArrayMap.put(1, R.color.colorEventMd);
        eventIpcColorArrayMap.put(3, R.color.colorEventPd);
        eventIpcColorArrayMap.put(10005, R.color.colorEventCar);
        eventIpcColorArrayMap.put(11003, R.color.colorEventLpr);
        eventIpcColorArrayMap.put(13001, R.color.colorEventFl);
    }

    /**
     * Concurrent map filled on demand by getPanelDeviceByIotId, holding one PanelDevice per iotId.
     */
    public final static Map<String, PanelDevice> sPanelDeviceMap = new ConcurrentHashMap<>();

    /**
     * Calls uninit on every cached panel device but leaves the entries in the map. A later
     * getPanelDeviceByIotId for the same iotId therefore returns the existing instance rather than
     * creating a new one.
     */
    public static void unInitPanelMap() {
        Set<Map.Entry<String, PanelDevice>> sets = sPanelDeviceMap.entrySet();
        if (sets.isEmpty()) {
            return;
        }
        for (Map.Entry<String, PanelDevice> entry : sets) {
            PanelDevice value = entry.getValue();
            if (value != null) {
                value.uninit();
            }
        }
    }

    /**
     * Returns null for a null or empty iotId. Otherwise it returns the cached instance, or on
     * first request a new PanelDevice initialised with the application context and a null second
     * argument, then stored for reuse.
     */
    public static PanelDevice getPanelDeviceByIotId(String iotId) {
        if (TextUtils.isEmpty(iotId)) {
            return null;
        }

        Map<String, PanelDevice> panelDeviceMap = sPanelDeviceMap;
        PanelDevice panelDevice = panelDeviceMap.get(iotId);
        if (panelDevice == null) {
            panelDevice = new PanelDevice(iotId);
            panelDevice.init(AppUtils.getApp(), null);
            panelDeviceMap.put(iotId, panelDevice);
        }

        return panelDevice;
    }

    //正机的IPC控制
    public static final ArrayList<CommonDevice> sIpcList = new ArrayList<>();
    public final static List<CommonDevice> sAllDevices = new ArrayList<>();
    public final static Map<String, CommonDevice> sDeviceIotIdMap = new HashMap<>();
    /** Ability string of a device by iotId, read from the cached extra capabilities. */
    public final static Map<String, String> sAbilityDeviceMap = new HashMap<String, String>() {
        // get ignores whatever was put into the map and always returns AbilityCache's value for
        // the key, so the map's own entries are never read back; a non-String key fails the cast.
        @Override
        public String get(Object iotId) {
            return com.bravavio.ac18pro.cache.AbilityCache.getExtraCapabilities((String) iotId);
        }
    };
    public static boolean isAuxChnSupport = false;
    public static boolean isSmallModeView = false;

    /**
     * 物联网卡是否激活
     */
    public static Map<String, Boolean> isG4ActivatedMap = new ConcurrentHashMap<>();

    public static boolean isLoggingOut = false;

    /**
     * Exact, case-sensitive match against zlNewPk; null or empty keys give false.
     */
    public static boolean isNewDevice(String pk) {
        if (TextUtils.isEmpty(pk)) return false;
        for (int i = 0; i < zlNewPk.length; i++) {
            if (pk.equals(zlNewPk[i])) return true;
        }
        return false;
    }

    public static boolean isGunBall(String pk) {
        if (TextUtils.isEmpty(pk)) return false;
        for (int i = 0; i < GUN_BALL_PK.length; i++) {
            if (pk.equals(GUN_BALL_PK[i])) return true;
        }
        return false;
    }

    /**
     * Both lookups read the same map, so they return the same device, or null when the iotId is
     * unknown.
     */
    public static CommonDevice getDeviceByIotId(String iotId) {
        return sDeviceIotIdMap.get(iotId);
    }

    public static CommonDevice getMainDeviceByIotId(String iotId) {
        return sDeviceIotIdMap.get(iotId);
    }


    /**
     * Matches by iotId rather than object identity and returns the first matching position, or -1
     * when none matches.
     */
    public static int getIpcIndex(ArrayList<CommonDevice> carList, CommonDevice commonDevice) {
        for (int i = 0; i < carList.size(); i++) {
            if (carList.get(i).getIotId().equals(commonDevice.getIotId())) {
                Log.d("测试", "getIpcIndex: ipc iotid====" + carList.get(i).getIotId() + ";commonDevice.getIotId=" + commonDevice.getIotId());
                return i;
            }
        }
        return -1;
    }

    /**
     * An ICCID starting with 8986 followed by 03 or 11 is cut to its first 19 characters, and any
     * other to its first 20; for example, an input beginning 898611 keeps 19 characters. Input
     * shorter than the kept length makes substring throw.
     */
    public static String checkICCIDByDeviceError(String iccid) {
        return RegexUtils.isMatch("^(8986)(03|11).*$", iccid) ? iccid.substring(0, 19) : iccid.substring(0, 20);
    }

    /**
     * Builds a new list on each call from the devices in sAllDevices whose platform is 1, keeping
     * their original order.
     */
    public static List<CommonDevice> getZlDevices() {
        ArrayList<CommonDevice> platform = new ArrayList<>();
        for (int i = 0; i < sAllDevices.size(); i++) {
            CommonDevice commonDevice = sAllDevices.get(i);
            if (commonDevice.getPlatform() == 1) {
                platform.add(commonDevice);
            }
        }
        return platform;
    }

    public static String getNvrAlarmMsgTypeByEventType(String eventType) {
        return nvrEventTypeArrayMap.get(eventType);
    }

    public static Integer getNvrEventColor(String eventType) {
        return eventNvrColorArrayMap.get(eventType);
    }

    public static Integer getIpcEventColor(int eventType) {
        return eventIpcColorArrayMap.get(eventType);
    }


    /**
     * 是否取消永久通知栏显示权限申请
     */
    public static final String USER_CANCEL_NOTIFY_PERMISSION_KEY = "user_cancel_notify_permission";

    /**
     * 是否取消悬浮窗显示权限申请
     */
    public static final String USER_CANCEL_WINDOW_PERMISSION_KEY = "user_cancel_window_permission";

}
