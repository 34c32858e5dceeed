/*
 * Formats a playback duration for display.
 */
package com.bravavio.ac18pro.util.video;

import java.util.Locale;

public class VideoUtil {

    /** Duration in milliseconds as "mm:ss", or "H:mm:ss" from one hour on. */
    public static String long2Time(long millis) {
        // Negative input is clamped to zero and the value is truncated to whole seconds. For
        // example, 3,725,999 ms gives 3725 s and "1:02:05". Locale.ROOT keeps the digits ASCII.
        long total = Math.max(0, millis) / 1000L;
        long h = total / 3600, m = total % 3600 / 60, s = total % 60;
        return h > 0 ? String.format(Locale.ROOT, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.ROOT, "%02d:%02d", m, s);
    }
}
