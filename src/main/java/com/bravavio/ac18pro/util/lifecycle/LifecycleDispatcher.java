/*
 * Receives the Application's Activity lifecycle callbacks and forwards each one through dispatch
 * to ActivityLifecycleObserver instances. Observers are held only through WeakReference, so
 * whoever registers one must keep a strong reference to it. Otherwise the observer may be
 * collected and silently stop getting events. Per-Activity lists are keyed by the Activity in a
 * WeakHashMap and discarded once onActivityDestroyed has dispatched.
 */
package com.bravavio.ac18pro.util.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.function.Consumer;

/**
 * Activity 生命周期分发器
 * 使用弱引用持有 observer，调用方忘记移除不会内存泄露。
 * <p>
 * 先分发给全局观察者（observers 集合），
 * ↓
 * 再分发给该 Activity 的专属观察者（activityObservers.get(activity)）；
 * ↓
 * Activity 销毁时移除其所有专属观察者。
 */
public class LifecycleDispatcher implements Application.ActivityLifecycleCallbacks {

    // 注册的观察者使用弱引用 持有，避免调用方忘记移除导致内存泄漏
    private final Set<WeakReference<ActivityLifecycleObserver>> observers = new CopyOnWriteArraySet<>();

    /**
     * Unlike observers, this map and its ArrayList values are unsynchronized, so per-Activity
     * registration should happen on the main thread, where these callbacks arrive.
     */
    private final Map<Activity, List<WeakReference<ActivityLifecycleObserver>>> activityObservers = new WeakHashMap<>();

    /**
     * 注册全局观察者 （作用于所有 Activity）
     */
    public void registerObserver(ActivityLifecycleObserver observer) {
        // WeakReference compares by identity, so registering the same observer twice stores two
        // entries and calls it twice per event.
        observers.add(new WeakReference<>(observer));
    }

    /**
     * 移除全局观察者
     */
    public void unregisterObserver(ActivityLifecycleObserver observer) {
        // Only the global set is searched; a per-Activity observer leaves only when its Activity
        // is destroyed.
        removeFromSet(observers, observer);
    }

    /**
     * 注册某个 Activity 专属的观察者（Activity 销毁时自动清理）
     */
    public void registerObserver(Activity activity, ActivityLifecycleObserver observer) {
        List<WeakReference<ActivityLifecycleObserver>> list = activityObservers.get(activity);
        if (list == null) {
            list = new ArrayList<>();
            activityObservers.put(activity, list);
        }
        // Cleared references stay in this list until the Activity is destroyed; dispatch just
        // skips them.
        list.add(new WeakReference<>(observer));
    }

    /**
     * 先分发给全局观察者，再分发给该 Activity 的专属观察者；已回收的弱引用被跳过
     */
    private void dispatch(Activity activity, Consumer<ActivityLifecycleObserver> callback) {
        // 1. 全局观察者
        for (WeakReference<ActivityLifecycleObserver> ref : observers) {
            // The copy-on-write set iterates a snapshot, so a callback may add or remove global
            // observers, and the change applies from the next event.
            ActivityLifecycleObserver observer = ref.get();
            if (observer != null) {
                callback.accept(observer);
            }
        }
        // 2. Activity 专属观察者
        List<WeakReference<ActivityLifecycleObserver>> list = activityObservers.get(activity);
        if (list != null) {
            // This plain list is iterated directly, so a callback must not register another
            // observer for the same Activity while it runs, or ConcurrentModificationException is
            // thrown.
            for (WeakReference<ActivityLifecycleObserver> ref : list) {
                ActivityLifecycleObserver observer = ref.get();
                if (observer != null) {
                    callback.accept(observer);
                }
            }
        }
    }

    // ===================== ActivityLifecycleCallbacks 实现 =====================

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        dispatch(activity, o -> o.onCreated(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        dispatch(activity, o -> o.onStarted(activity));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        dispatch(activity, o -> o.onResumed(activity));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        dispatch(activity, o -> o.onPaused(activity));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        dispatch(activity, o -> o.onStopped(activity));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        dispatch(activity, o -> o.onDestroyed(activity));
        // Removing after dispatch lets per-Activity observers still receive onDestroyed.
        activityObservers.remove(activity);
    }

    // ===================== 工具 =====================

    private void removeFromSet(Set<WeakReference<ActivityLifecycleObserver>> set, ActivityLifecycleObserver observer) {
        set.removeIf(ref -> {
            ActivityLifecycleObserver o = ref.get();
            // Also purges references whose target was collected, and removes every duplicate
            // registration of observer.
            return o == null || o == observer;
        });
    }
}
