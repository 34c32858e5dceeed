/*
 * Parses a local date-time string to epoch seconds, returning 0 for null or unparsable input.
 */
package com.bravavio.ac18pro.util.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeChangeAround {

    /** "yyyy-MM-dd HH:mm:ss" (local time) to seconds since the epoch; 0 when it can't be read. */
    public static long timeToSecond(String time) {
        if (time == null) return 0;
        try {
            // Surrounding spaces are trimmed first. Text after the seconds field is ignored,
            // because parse(String) reads only from the start of the string.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time.trim()).getTime() / 1000L;
        } catch (ParseException e) {
            return 0;
        }
    }
}
