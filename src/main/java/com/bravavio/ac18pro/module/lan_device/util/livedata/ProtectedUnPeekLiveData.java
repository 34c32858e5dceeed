/*
 * Wraps every observer so that it is called only for values set after it subscribed. Each accepted
 * setValue bumps a version counter, and every wrapper compares it with the version it recorded at
 * subscription. The wrappers map links each caller's observer to its wrapper, so removeObserver
 * can unregister the right object.
 */
package com.bravavio.ac18pro.module.lan_device.util.livedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * LiveData for events: an observer only gets values set after it started observing, never the
 * last value from before (no replay when a screen subscribes or comes back). Null values are
 * dropped unless {@link #isAllowNullValue}.
 */
public class ProtectedUnPeekLiveData<T> extends LiveData<T> {
    protected boolean isAllowNullValue;
    private int version;
    private final Map<Observer<? super T>, Observer<T>> wrappers = new ConcurrentHashMap<>();

    private Observer<T> wrap(Observer<? super T> observer) {
        Observer<T> wrapper = new Observer<T>() {
            private int seen = version;

            @Override
            public void onChanged(T value) {
                // Example: subscribing at version 3 sets seen to 3, so the stored value that is
                // replayed on subscription or on return to the foreground is skipped (3 > 3 is
                // false). The next setValue makes version 4, and that value is delivered.
                if (version > seen) {
                    seen = version;
                    observer.onChanged(value);
                }
            }
        };
        wrappers.put(observer, wrapper);
        return wrapper;
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, wrap(observer));
    }

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        super.observeForever(wrap(observer));
    }

    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {
        Observer<T> wrapper = wrappers.remove(observer);
        // When LiveData itself removes the wrapper, for example after the owner is destroyed, the
        // wrapper arrives here, so it is deleted from the map by value.
        if (wrapper == null) wrappers.values().remove(observer);
        super.removeObserver(wrapper != null ? wrapper : observer);
    }

    @Override
    protected void setValue(T value) {
        // Rejected nulls do not bump the version, so no observer ever sees them.
        if (value == null && !isAllowNullValue) return;
        version++;
        super.setValue(value);
    }
}
