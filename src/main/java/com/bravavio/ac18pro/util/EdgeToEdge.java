/*
 * Turns off system-window fitting and makes the status and navigation bars transparent, so the
 * activity's content lays out and draws under them.
 */
package com.bravavio.ac18pro.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;

import androidx.core.view.WindowCompat;

/** Lets the content draw behind transparent system bars. */
public class EdgeToEdge {

    public static void enable(Activity activity) {
        Window window = activity.getWindow();
        // With fitting off, the content gets no inset padding, so layouts must apply the bar
        // insets themselves.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }
}
