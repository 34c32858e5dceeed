/*
 * Saves the window's brightness override and sets it to full in onStartWindow; onStopWindow puts
 * the saved value back.
 */
package com.bravavio.ac18pro.util.brightless;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Full screen brightness while a QR code is shown for a camera to scan, restored afterwards.
 */
public class QrBrightnessControl {
    private float savedBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;

    public void onStartWindow(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Call this before onStopWindow. Until then the saved value is BRIGHTNESS_OVERRIDE_NONE,
        // which restores the user's system brightness.
        savedBrightness = lp.screenBrightness;
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        activity.getWindow().setAttributes(lp);
    }

    public void onStopWindow(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = savedBrightness;
        activity.getWindow().setAttributes(lp);
    }
}
