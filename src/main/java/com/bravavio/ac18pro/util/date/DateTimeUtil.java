/*
 * Works out day boundaries in the default time zone. Every bound goes through dayStart, which
 * builds a Calendar at midnight; it is then read back in milliseconds or seconds, with a day added
 * for end bounds. Formatting makes a new SimpleDateFormat on each call, so the methods share no
 * state.
 */
package com.bravavio.ac18pro.util.date;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Day bounds and formatting in the phone's time zone. Months are 1-based (January = 1).
 */
public class DateTimeUtil {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** Milliseconds as "yyyy-MM-dd HH:mm:ss". */
    public static String formatDateTime(long millis) {
        return new SimpleDateFormat(PATTERN, Locale.getDefault()).format(new Date(millis));
    }

    /** Seconds since the epoch as "yyyy-MM-dd HH:mm:ss". */
    public static String formatTimeStamp(long seconds) {
        return formatDateTime(seconds * 1000L);
    }

    private static Calendar dayStart(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the milliseconds, which set() would otherwise keep from the current time.
        c.clear();
        // The calendar is lenient by default, so out-of-range values roll over: day 32 of month 1
        // becomes February 1.
        c.set(year, month - 1, day, 0, 0, 0);
        return c;
    }

    private static Calendar dayStart(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        // Going through year, month and day drops the time of day, e.g. 15:30 on a day maps to
        // 00:00 of that day.
        return dayStart(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    /** Start (00:00:00.000) of the day, in milliseconds. */
    public static long getDateTimeMillisAt0Hour(int year, int month, int day) {
        return dayStart(year, month, day).getTimeInMillis();
    }

    /** Start of the following day (the day's end, exclusive), in milliseconds. */
    public static long getDateTimeMillisNext24Hour(int year, int month, int day) {
        Calendar c = dayStart(year, month, day);
        // Adding a calendar day rather than 86400000 ms keeps the bound right on days with a clock
        // change.
        c.add(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    /** First second of the day holding {@code millis}, in seconds. */
    public static int getDateTimeMillisAtCurrentDayFirstTime(long millis) {
        return (int) (dayStart(millis).getTimeInMillis() / 1000L);
    }

    /** Last second (23:59:59) of the day holding {@code millis}, in seconds. */
    public static int getDateTimeMillisAtCurrentDayEndTime(long millis) {
        Calendar c = dayStart(millis);
        c.add(Calendar.DAY_OF_MONTH, 1);
        // One second before the next day's start, e.g. a day starting at 86400 s ends at 172799 s.
        return (int) (c.getTimeInMillis() / 1000L) - 1;
    }

    /** Start of the calendar's day, in milliseconds. */
    public static long getSecondsAtStartOfDay(Calendar calendar) {
        return dayStart(calendar.getTimeInMillis()).getTimeInMillis();
    }

    public static boolean isSameDay(Calendar calendar, long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        // Compares year and day of year, each read in its own calendar's zone.
        return calendar.get(Calendar.YEAR) == c.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isToday(Calendar calendar) {
        return isSameDay(calendar, System.currentTimeMillis());
    }
}
