/*
 * Turns a day's per-minute event string into alarm time ranges, and maps event letters to color
 * resources. parseTimeString expects exactly 1440 characters, one per minute, groups runs of the
 * same character into AlarmTimeBean ranges whose bounds are epoch milliseconds built by
 * convertMinuteToTimestamp for the given calendar day, and drops runs of 'C' through isAlarm. The
 * color map uses the same single-letter codes as the string's characters.
 */
package com.bravavio.ac18pro.module.playback_lt.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.bravavio.ac18pro.R;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

public class AlarmMsgUtil {

    public static final SimpleDateFormat formatTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Keys are the one-letter event codes A to T that appear in the per-minute string; values are
     * color resource ids.
     */
    public static ArrayMap<String, Integer> eventIpcColorArrayMap = new ArrayMap<>();

    static {
        eventIpcColorArrayMap.put("A", R.color.colorEventIpcAll);
        eventIpcColorArrayMap.put("B", R.color.colorEventIpcDriven);
        eventIpcColorArrayMap.put("C", R.color.colorEventIpcNoRecording);
        eventIpcColorArrayMap.put("D", R.color.colorEventIpcMd);
        eventIpcColorArrayMap.put("E", R.color.colorEventIpcIo);
        eventIpcColorArrayMap.put("F", R.color.colorEventIpcPd);
        eventIpcColorArrayMap.put("G", R.color.colorEventIpcLpr);
        eventIpcColorArrayMap.put("H", R.color.colorEventIpcFd);
        eventIpcColorArrayMap.put("I", R.color.colorEventIpcCover);
        eventIpcColorArrayMap.put("J", R.color.colorEventIpcCar);
        eventIpcColorArrayMap.put("K", R.color.colorEventIpcMoto);
        eventIpcColorArrayMap.put("L", R.color.colorEventIpcElectricbicycle);
        eventIpcColorArrayMap.put("M", R.color.colorEventIpcBicycle);
        eventIpcColorArrayMap.put("N", R.color.colorEventIpcVideoGate);
        eventIpcColorArrayMap.put("O", R.color.colorEventIpcFlame);
        eventIpcColorArrayMap.put("P", R.color.colorEventIpcRegionDetectEnter);
        eventIpcColorArrayMap.put("Q", R.color.colorEventIpcRegionDetectLeave);
        eventIpcColorArrayMap.put("R", R.color.colorEventIpcRegionDetectStay);
        eventIpcColorArrayMap.put("S", R.color.colorEventIpcRegionDetectFallingObject);
        eventIpcColorArrayMap.put("T", R.color.colorEventIpcFace);
    }


    /**
     * 根据每分钟的事件类型计算报警时段的时间戳
     *
     * @param timeStr          一天1440分钟，每分钟一个事件类型字符
     * @param calendarInstance 所查询的日期
     */
    public static ArrayList<AlarmTimeBean> parseTimeString(Calendar calendarInstance, String timeStr) {
        Objects.isNull(timeStr);
        if (timeStr == null) return null;
        int length = timeStr.length();
        // Any length other than 1440 returns null rather than an empty list.
        if (length != 24 * 60) return null;
        ArrayList<AlarmTimeBean> alarmTimeBeans = new ArrayList<>();

        // Run-length grouping: with minutes 0 and 1 as 'A' and the rest 'C', minute 2 closes the A
        // run with end at 00:02 and adds it, opens a C run, and at minute 1439 the C run is closed
        // and dropped, giving one range from 00:00 to 00:02.
        AlarmTimeBean alarmTimeBean = null;
        for (int i = 0; i < length; i++) {
            if (alarmTimeBean != null) {
                final char c = timeStr.charAt(i);
                //类型切换
                if (alarmTimeBean.alarmType != c) {
                    // A run's end is the start of the minute where the next run begins, so the end
                    // is exclusive and equals the next run's start.
                    alarmTimeBean.endMinute = convertMinuteToTimestamp(calendarInstance, i);
                    if (isAlarm("" + alarmTimeBean.alarmType))
                        alarmTimeBeans.add(alarmTimeBean);
                    alarmTimeBean = new AlarmTimeBean();
                    alarmTimeBean.alarmType = c;
                    alarmTimeBean.startMinute = convertMinuteToTimestamp(calendarInstance, i);
                }
                //一天最后一分钟 存入 add
                if (i == length - 1) {
                    // The final run ends at 23:59:59.999 of that day, making the last end
                    // inclusive, unlike the ends set when the type changes.
                    alarmTimeBean.endMinute = convertMinuteToTimestamp(calendarInstance, i);
                    alarmTimeBean.endMinute += 59999L;//一天最后一分钟
                    if (isAlarm("" + alarmTimeBean.alarmType))
                        alarmTimeBeans.add(alarmTimeBean);
                }
            } else {//第一条
                alarmTimeBean = new AlarmTimeBean();
                alarmTimeBean.alarmType = timeStr.charAt(i);
                alarmTimeBean.startMinute = convertMinuteToTimestamp(calendarInstance, i);
            }
        }
        return alarmTimeBeans;
    }

    /**
     * 过滤无录像时段（C）
     *
     * @return 是否是报警时段
     */
    private static boolean isAlarm(String type) {
        // Trimming and upper-casing make a lower-case 'c' count as no-recording too.
        return !TextUtils.equals("C", type.trim().toUpperCase());
    }


    /**
     * 将分钟转换为时间戳
     *
     * @param minuteOfDay 一天中的分钟 0-1439
     * @return 毫秒时间戳，低于 Android O 时为 0
     */
    private static long convertMinuteToTimestamp(Calendar calendarInstance, int minuteOfDay) {
        int year = calendarInstance.get(Calendar.YEAR);
        int month = calendarInstance.get(Calendar.MONTH) + 1;//(0-Indexed)
        int day = calendarInstance.get(Calendar.DAY_OF_MONTH);
        int hour = minuteOfDay / 60;
        int minute = minuteOfDay % 60;
        LocalDateTime localDateTime = null;
        long epochSecond = 0L;
        // Below API 26 every bound comes out 0, so the final run's end is 59999 and all other
        // bounds are 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            localDateTime = LocalDateTime.of(year, month, day, hour, minute);
            epochSecond = localDateTime.atZone(ZoneId.systemDefault()).toEpochSecond();
        }
        return epochSecond * 1000;
    }


    /**
     * Despite their names, startMinute and endMinute hold epoch milliseconds, which toString
     * formats as local date-times.
     */
    public static class AlarmTimeBean {
        public long startMinute;
        public long endMinute;
        public char alarmType;

        @Override
        public String toString() {
            return "AlarmTimeBean{" +
                    "alarmType=" + alarmType +
                    ", startMinute=" + formatTime.format(new Date(startMinute)) +
                    ", endMinute=" + formatTime.format(new Date(endMinute)) +
                    '}';
        }
    }
}
