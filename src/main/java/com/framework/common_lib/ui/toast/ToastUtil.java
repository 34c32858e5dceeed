/*
 * Shows toasts with the application from AppUtils, posted through ThreadUtils.runOnMainThread.
 * showTop places a short toast near the top of the screen.
 */
package com.framework.common_lib.ui.toast;

import android.view.Gravity;
import android.widget.Toast;

import com.framework.common_lib.util.AppUtils;
import com.framework.common_lib.util.ThreadUtils;

/** Toasts from any thread; they are shown on the main thread. */
public class ToastUtil {

    public static void showShort(CharSequence msg) {
        show(msg, Toast.LENGTH_SHORT, false);
    }

    public static void showLong(CharSequence msg) {
        show(msg, Toast.LENGTH_LONG, false);
    }

    public static void showTop(CharSequence msg) {
        show(msg, Toast.LENGTH_SHORT, true);
    }

    private static void show(CharSequence msg, int duration, boolean top) {
        ThreadUtils.runOnMainThread(() -> {
            // When no application is found, the toast is silently dropped.
            if (AppUtils.getApp() == null) {
                return;
            }
            Toast toast = Toast.makeText(AppUtils.getApp(), msg, duration);
            if (top) {
                // Centered horizontally, 150 px below the top edge.
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 150);
            }
            toast.show();
        });
    }
}
