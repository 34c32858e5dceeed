/*
 * Process-level helpers. getApp finds the current application by reflection on the platform's
 * ActivityThread and remembers it. isDebug reads the debuggable flag from that application, and
 * keepScreenOn toggles the window flag that stops the screen from turning off.
 */
package com.framework.common_lib.util;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.view.WindowManager;

public class AppUtils {
    private static Application sApp;

    /** The running application, taken from the process's ActivityThread (the last one seen while it has none). */
    public static Application getApp() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app != null) {
                sApp = app;
            }
        } catch (ReflectiveOperationException e) {
            // no application in this process yet (or any more): keep the last one seen, if any
        }
        return sApp;
    }

    /** True when the app is built debuggable. */
    public static boolean isDebug() {
        Application app = getApp();
        // False when no application is found.
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void keepScreenOn(Activity activity, boolean on) {
        if (on) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
