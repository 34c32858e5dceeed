/*
 * Defines the capability keys a device may report and checks a device's extra-capabilities string
 * for them. isSupport reads the string from the device, or, when that is empty, from AbilityCache
 * by iotId. It stores the cached value back on the device so later checks skip the cache.
 * isSupportPtzSpeed reads only the device's own string and combines it with the PTZ step interval.
 */
package com.bravavio.ac18pro.global_data;

import android.text.TextUtils;
import android.util.Log;

import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.cache.AbilityCache;

public class AbilityConfig {

    /**
     * Checked in reverse by isSupportPtzSpeed: its presence in the capability string turns speed
     * support off.
     */
    public static String FUNCTION_CAT_MANUAL_SET_PTZ_SPEED = "cat_manual_set_ptz_speed";//云台速度调节

    public static String FUNCTION_KEEP_OUT = "privacy_protection";//隐私保护

    public static String FUNCTION_SCARE_OFF = "scare_off"; //驱鸟器

    public static String FUNCTION_LOW_POWER = "low_power_support";

    public static String FUNCTION_PTZ_FIRMWARE_UPDATE = "ptz_firmware_update"; //云台固件升级

    public static final String FUNCTION_RESTORE_RETAIN_PART = "part_restore";//恢复出厂 保留录像设置

    public static String FUNCTION_ALARM_LED = "alarm_led"; //关联Led

    public static String FUNCTION_HUMANTRACK = "humantrack"; //目标追踪

    public static String FUNCTION_PTZ_ZOOM = "ptz_zoom"; //云台支持在线变焦

    public static String FUNCTION_PTZ_CRUISE = "ptz_cruise"; //云台支持巡航设置

    public static String FUNCTION_PTZ_AB_SCAN = "ptz_ab_scan"; //云台支持AB扫描开关设定

    public static final String FUNCTION_MUTE_PTZ_TURN = "mute_ptz_turn";//枪球云台静音转动

    public static final String FUCNTION_PTZ_AUTOHOME_CTRL = "ptz_autohome";//球机执行复位动作

    /**
     * 枪球设备电源类型显示
     */
    public static String FUNCTION_POWER_DISPLAY = "device_power_display";

    public static String FUNCTION_PTZ_FOCUS = "ptz_focus";//云台支持在线调焦

    public static final String FUNCTION_4G_CONFIG = "g4_config";//支持Xmini枪球4G相关参数获取和设置

    public static final String FUNCTION_4G_SWITCH_2CARD = "dual4gswitch";//支持Xmini枪球4G双卡插卡状态

    public static final String FUNCTION_ALARM_VEHICLE_CAR = "VehicleCar";       //车辆检测报警

    public static String FUNCTION_ALARM_VEHICLE_ELECTRICBICYCLE = "VehicleElectricbicycle"; //电动车报警

    public static final String FUNCTION_BATTERY_MODE = "battery_mode"; //是否支持电池管理功能，用户进行低功耗配置, 若为真则支持

    public static final String FUNCTION_ALARM_VIDEOGATE_BY_PD = "AlarmPdVG"; //视频围栏检测（根据PD开关获取）

    public static final String FUNCTION_ALARM_VIDEOGATE = "AlarmVG"; //视频围栏检测

    public static final String FUNCTION_SUPPORT_CHANNELLIST = "support_channellist";

    public static final String FUNCTION_CTYUN_CLOUD = "ctyun_cloud"; //云视通相关功能

    public static final String FUNCTION_MOBILE_NET = "mobile_net";// 物联网卡

    public static final String FUNCTION_SUPPORT_AUDIO_PROMPT = "audioprompt";   //设备是否支持提示音播放和录制

    public static final String FUNCTION_AOV_SUPPORT = "aov_support";   //是否支持AOV

    public static final String FUNCTION_ARMING_BYTIME = "arming_bytime";   //设备是否支持按时间布防

    public static final String FUNCTION_ARMING_TOTALSWITCH = "alarm_arming";   //对讲机总布防/总撤防

    public static final String FUNCTION_PRECOMM_PB_SUPPORT = "connpre";   //主板云广播预连接

    public static final String FUNCTION_STORAGE_SUPPORT = "storage_support";  //批量存储

    public static final String FUNCTION_ARMINGAUDIO_DESC = "arming_audiodesc";  //布防方式变化音频描述

    public static final String FUNCTION_ALARM_PUSH_CLOUD = "alarm_push_cloud";  //标准报警推送至云端

    public static final String FUNCTION_PTZ_NO_SCAN = "ptz_no_scan";//禁止云台左右扫描

    public static final String FUNCTION_AF_PROTOCOL_4 = "af_protocol_4";  //支持AF_PROTOCOL_4特性

    public static final String FUNCTION_ZOOM_TRACK = "zoom_track"; //变焦轨迹

    public static final String FUNCTION_IRCUT_LED_MANUAL_SWITCH = "ircut_ledmanualswitch";  //是否支持led软开关

    public static final String FUNCTION_PTZ_AUTOCALIBRATION = "ptz_autocali";   //云台支持手动校准

    public static final String FUNCTION_SD_FALLOCATE_REC = "sd_fallocate_rec";  //是否支持录像循环,当sd卡快满时

    public static final String FUNCTION_DEVICE_LOCATION = "location";

    public static final String FUNCTION_AEC_ENABLE = "aec_enable";

    public static final String FUNCTION_PTZ_ALL_CTRL = "ptz_all_ctrl";

    public static final String FUNCTION_PTZ_LOWPOWER_CTRL = "ptz_lowpower";

    public static final String FUNCTION_PTZ_CONTROL = "ptz_control";

    public static final String FUNCTION_STREET_LAMP = "streetlamp"; //是否有路灯功能

    public static final String FUNCTION_AF_PROTOCOL_5 = "af_protocol_5";   //支持AF_PROTOCOL_5特性

    public static final String FUNCTION_AIO_OBJECT_SENSIVITY = "aiobjectsensivity"; //AIObject侦测灵敏度

    /**
     * Returns false for a null device or an empty key. Matching is a plain substring test on the
     * whole capability string, so a key also counts as present when it appears inside a longer
     * token.
     */
    public static boolean isSupport(CommonDevice device, String function) {
        if (device == null || TextUtils.isEmpty(function)) {
            return false;
        }
        String extraCapabilities = device.getExtraCapabilities();
        // An empty string on the device is not final: the cached copy for the same iotId is tried
        // before giving up.
        if (TextUtils.isEmpty(extraCapabilities)) {
            String cacheEx = AbilityCache.getExtraCapabilities(device.getIotId());
            if (!TextUtils.isEmpty(cacheEx)) {
                // Writing the cached string back means the next call takes the device branch and
                // logs, instead of reading the cache again.
                device.setExtraCapabilities(cacheEx);
                return cacheEx.contains(function);
            }
            // Neither the device nor the cache has capabilities, so every key reads as
            // unsupported.
            return false;
        }
        Log.d("GunBallLtActivity", device.getNickName() + "=====isSupport: 能力集===" + extraCapabilities);
        return extraCapabilities.contains(function);
    }

    /**
     * True only when the step interval is positive, the device's capability string is non-empty
     * and it lacks the manual-speed key; unlike isSupport there is no cache fallback. For example,
     * interval 5 with "ptz_zoom,humantrack" gives true. The same interval with a string containing
     * "cat_manual_set_ptz_speed" gives false, and so does interval 0 with any string.
     */
    public static boolean isSupportPtzSpeed(CommonDevice device) {
        if (null == device) {
            return false;
        }

        if (device.getPtzStepInterval() > 0) {
            String extraCapabilities = device.getExtraCapabilities();
            if (TextUtils.isEmpty(extraCapabilities)) {
                return false;
            }
            return !extraCapabilities.contains(FUNCTION_CAT_MANUAL_SET_PTZ_SPEED);
        } else {
            return false;
        }

    }

}
