/*
 * Adapts a Calendar to DateTimeUtil's day bounds by reading its year, month and day, and formats
 * it as a date string.
 */
package com.bravavio.ac18pro.util.date;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CalendarToStringConverter {

    /** The calendar's day as "yyyy-MM-dd". */
    public static String formatCalendarToString(Calendar calendar) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime());
    }

    public static long getDateTimeMillisAt0Hour(Calendar calendar) {
        // Calendar months run from 0 and DateTimeUtil's from 1, hence the +1; e.g. March is 2 here
        // and 3 there. The time of day is not read.
        return DateTimeUtil.getDateTimeMillisAt0Hour(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static long getDateTimeMillisNext24Hour(Calendar calendar) {
        return DateTimeUtil.getDateTimeMillisNext24Hour(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }
}
