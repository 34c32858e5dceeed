/*
 * Callback interface whose six methods all default to doing nothing, so an observer overrides only
 * the lifecycle events it needs.
 */
package com.bravavio.ac18pro.util.lifecycle;

import android.app.Activity;

/** Activity lifecycle events passed on by {@link LifecycleDispatcher}; override what is needed. */
public interface ActivityLifecycleObserver {
    default void onCreated(Activity activity) {
    }

    default void onStarted(Activity activity) {
    }

    default void onResumed(Activity activity) {
    }

    default void onPaused(Activity activity) {
    }

    default void onStopped(Activity activity) {
    }

    default void onDestroyed(Activity activity) {
    }
}
