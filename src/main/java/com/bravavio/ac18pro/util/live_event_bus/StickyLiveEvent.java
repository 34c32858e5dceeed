/*
 * MutableLiveData that caches the last value set and hands it once, synchronously, to the next
 * observer added through observe; the cache is then cleared, so later observers get no replay from
 * it.
 */
package com.bravavio.ac18pro.util.live_event_bus;

import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class StickyLiveEvent<T> extends MutableLiveData<T> {

    private T lastValue;

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        super.observe(owner, observer);
        // 这里对于新订阅者，手动补发最近一次粘性事件（如果有）
        if (lastValue != null) {
            observer.onChanged(lastValue);
            // 清除缓存，只补发一次
            lastValue = null;
        }
    }

    @Override
    public void setValue(T value) {
        // 更新粘性缓存
        lastValue = value;
        super.setValue(value);
    }

    @Override
    public void postValue(T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // 主线程直接同步设置
            setValue(value);
        } else {
            // 非主线程时，仍旧交给父类处理（内部会 postToMainThread）
            super.postValue(value);
        }
    }
}
