/*
 * Gives the user short vibration feedback through the system vibrator service.
 */
package com.bravavio.ac18pro.util.hw;

import android.content.Context;
import android.os.Vibrator;

public class HwUtils {

    /** Short vibration, e.g. when a device is found. */
    public static void shakeMobile(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // A missing service or hardware without a vibrator makes the call do nothing.
        if (vibrator != null && vibrator.hasVibrator()) {
            // Vibrates once for 200 ms.
            vibrator.vibrate(200);
        }
    }
}
