/*
 * Turns an SDK recording configuration into one of the recording-mode constants, and turns a day
 * code into a localized weekday name. Both methods catch any exception and fall back to a default:
 * no recording, or Sunday.
 */
package com.bravavio.ac18pro.util.device;

import android.content.Context;

import com.bravavio.ac18pro.R;

import ipc.android.sdk.com.NetSDK_RecordConfig;

public class RecordMode {
    public static final int RECORD_MODE_NO_RECORD = 0; // 不录像
    public static final int RECORD_MODE_SCHEDULE_RECORD = 1; // 循环录像
    public static final int RECORD_MODE_MOTION_RECORD = 2;// 报警录像
    public static final int RECORD_MODE_USER_DEFINE = 4; // 自定义录像

    /**
     * Codes "0" to "6" map to Sunday through Saturday. Any other code, or an exception such as a
     * null day, falls back to Sunday.
     */
    public static String getDayString(Context context, String day) {
        try {
            if (day.equals("0")) { // Sunday
                return context.getString(R.string.sunday);
            } else if (day.equals("1")) {// Monday
                return context.getString(R.string.monday);
            } else if (day.equals("2")) {// Tuesday
                return context.getString(R.string.tuesday);
            } else if (day.equals("3")) { // Wednesday
                return context.getString(R.string.wednesday);
            } else if (day.equals("4")) { // Thursday
                return context.getString(R.string.thursday);
            } else if (day.equals("5")) {// Friday
                return context.getString(R.string.friday);
            } else if (day.equals("6")) { // Saturday
                return context.getString(R.string.saturday);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return context.getString(R.string.sunday);
    }

    /**
     * Local recording switched off ("0") means no recording. Otherwise, scheduled storage enabled
     * locally or remotely is checked before motion storage, so it wins when both are on. If
     * neither is on, or a field is null, or the time list is empty, the result is no recording.
     */
    public static int getRecordMode(NetSDK_RecordConfig config) {
        try {
            if (config.common.LocalEnable.equals("0")) {
                return RECORD_MODE_NO_RECORD;
            } else {
                if (!config.scheduleRecord.LocalStore.equals("0") || !config.scheduleRecord.RemoteStore.equals("0")) {
                    // Only the first EnableTimeList entry is checked: Day "7" yields scheduled
                    // recording, and any other day yields user-defined recording.
                    if (config.scheduleRecord.EnableTimeList.get(0).Day.equals("7")) {
                        return RECORD_MODE_SCHEDULE_RECORD;
                    } else {
                        return RECORD_MODE_USER_DEFINE;
                    }
                }

                if (!config.motionDetectRecord.LocalStore.equals("0") || !config.motionDetectRecord.RemoteStore.equals("0")) {
                    return RECORD_MODE_MOTION_RECORD;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return RECORD_MODE_NO_RECORD;
    }
}
