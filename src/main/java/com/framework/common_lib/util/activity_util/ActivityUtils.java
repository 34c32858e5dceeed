/*
 * Closes open activities using the list kept by ActivityLifecycleImpl.
 */
package com.framework.common_lib.util.activity_util;

import android.app.Activity;

import java.util.ArrayList;

public class ActivityUtils {

    public static void finishAllActivities() {
        finishAllActivitiesExcept(null);
    }

    /** Finishes every open activity that is not of class {@code keep}. */
    public static void finishAllActivitiesExcept(Class<? extends Activity> keep) {
        // Loops over a copy because destroy callbacks remove entries from the shared list. A null
        // keep matches no class, so every activity is finished.
        for (Activity activity : new ArrayList<>(ActivityLifecycleImpl.getInstance().mActivities)) {
            if (activity.getClass() != keep && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
