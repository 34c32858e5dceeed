/*
 * Tracks the app's live activities through one shared instance. Once init has registered it with
 * the Application, each created activity is added to the list and each destroyed one is removed.
 * ActivityUtils reads the list field directly, so the list stays empty until init has run.
 */
package com.framework.common_lib.util.activity_util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/** Keeps the list of created activities, oldest first, for {@link ActivityUtils}. */
public class ActivityLifecycleImpl implements Application.ActivityLifecycleCallbacks {
    private static final ActivityLifecycleImpl INSTANCE = new ActivityLifecycleImpl();
    final List<Activity> mActivities = new ArrayList<>();
    private Application mApp;

    public static ActivityLifecycleImpl getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        // Only the first Application is stored and registered. Later calls do nothing, so no
        // callback is registered twice and an event is never counted twice.
        if (mApp == null) {
            mApp = app;
            app.registerActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        mActivities.remove(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }
}
