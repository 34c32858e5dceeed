/*
 * Stateless helpers used across the app. They cover localised weekday names from Calendar
 * constants, local midnight of today, a QR-scanner configuration that mixes fixed styling with
 * caller options, a device-id check, the default locale's language and country, and the length of
 * a day in milliseconds. The methods share no state, so they can be called in any order.
 */
package com.bravavio.ac18pro.util;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.text.TextUtils;

import cn.bertsir.zbar.QrConfig;

import com.bravavio.ac18pro.R;

import java.util.Calendar;
import java.util.Locale;

public class ExtraFunction {

    /**
     * weekDay follows Calendar's numbering, from SUNDAY = 1 to SATURDAY = 7, so a value from
     * cal.get(Calendar.DAY_OF_WEEK) maps directly; for example, 2 yields the Monday string.
     */
    public static String getWeekDayName(Context context, int weekDay) {
        switch (weekDay) {
            case Calendar.SUNDAY:
                return context.getString(R.string.Sunday);
            case Calendar.MONDAY:
                return context.getString(R.string.Monday);
            case Calendar.TUESDAY:
                return context.getString(R.string.Tuesday);
            case Calendar.WEDNESDAY:
                return context.getString(R.string.Wednesday);
            case Calendar.THURSDAY:
                return context.getString(R.string.Thursday);
            case Calendar.FRIDAY:
                return context.getString(R.string.Friday);
            case Calendar.SATURDAY:
                return context.getString(R.string.Saturday);
            // Any value outside 1..7, including 0, gives an empty string rather than an exception.
            default:
                return "";
        }
    }

    /**
     * Never returns: the loop flag is never cleared, so the thread sleeps in one-second steps for
     * good, and an interrupt is only printed before the loop goes on.
     */
    public static void BlockForever() {
        boolean mIsRunning = true;
        while (mIsRunning) {
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @return 今天零点的时间戳（毫秒）
     */
    public static long getTimesmorning() {
        // Uses the default time zone and locale, so the result is local midnight; the order of the
        // set calls does not matter because the time is recomputed only in getTimeInMillis.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * The input and add buttons follow the two boolean flags, title and description appear only
     * when non-empty, and every other option is fixed here.
     */
    public static QrConfig buildQrScanConfig(String title, String des, String openAlbumText, boolean isShowKeyBoradQr, boolean isShowWifiQr) {
        QrConfig.Builder builder = new QrConfig.Builder()
                .setShowLight(true)
                .setShowAlbum(true)
                .setShowInput(isShowKeyBoradQr)
                .setShowAdd(isShowWifiQr)
                .setNeedCrop(false)
                .setAutoZoom(false)
                .setCornerColor(Color.parseColor("#E42E30"))
                .setLineColor(Color.parseColor("#E42E30"))
                .setLineSpeed(2000)
                .setScanType(1)
                .setScanViewType(1)
                .setCustombarcodeformat(57)
                .setPlaySound(false)
                .setIsOnlyCenter(true)
                .setTitleBackgroudColor(Color.parseColor("#00070606"))
                .setTitleTextColor(Color.WHITE)
                .setShowZoom(false)
                .setFingerZoom(true)
                .setDoubleEngine(false)
                .setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setOpenAlbumText(openAlbumText)
                .setLooperScan(false)
                .setLooperWaitTime(5 * 1000)
                .setScanLineStyle(1)
                .setAutoLight(false)
                .setShowVibrator(false);

        if (!TextUtils.isEmpty(title)) {
            builder.setShowTitle(true);
            builder.setTitleText(title);
        }
        if (!TextUtils.isEmpty(des)) {
            builder.setShowDes(true);
            builder.setDesText(des);
        }
        return builder.create();
    }

    /**
     * Accepts any non-empty id with '@' anywhere in it: "abc@1" passes, while "abc", "" and null
     * fail.
     */
    public static boolean checkP2pIdValid(String devId) {
        if (TextUtils.isEmpty(devId)) {
            return false;
        }
        if (!devId.contains("@")) {
            return false;
        }
        return true;
    }

    public static String getPhoneLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        return language;
    }

    public static String getPhoneCountry() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        return country;
    }

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000, which fits in an int, so computing it in int arithmetic
     * before widening to long does not overflow.
     */
    public static long getADayDurationInMillis() {
        return 24 * 60 * 60 * 1000;
    }
}
