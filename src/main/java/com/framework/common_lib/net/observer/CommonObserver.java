/*
 * Adapts the Rx Observer callbacks to simpler hooks. Only onSuccess is required; failures arrive
 * as a message whose default handling is an error log. onFinish marks the end whether the stream
 * completed or failed.
 */
package com.framework.common_lib.net.observer;

import com.framework.common_lib.util.LogUtils;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Rx observer split into onStart (subscribed), onSuccess (each item), onFail (error message) and
 * onFinish (after completion or an error).
 */
public abstract class CommonObserver<T> implements Observer<T> {
    private static final String TAG = "CommonObserver";

    @Override
    public void onSubscribe(Disposable d) {
        onStart(d);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        String msg = e.getMessage();
        // Falls back to toString when the message is null, so onFail always gets text that at
        // least names the exception class.
        onFail(msg != null ? msg : e.toString());
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    protected void onStart(Disposable d) {
    }

    protected abstract void onSuccess(T t);

    protected void onFail(String errorMsg) {
        LogUtils.eTag(TAG, errorMsg);
    }

    protected void onFinish() {
    }
}
