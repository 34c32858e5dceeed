/*
 * A callback that receives a success flag and an untyped result when an operation completes.
 */
package com.bravavio.ac18pro.util.device.callback;

public interface ResultCallBack {
    void onComplete(boolean result, Object data);
}
