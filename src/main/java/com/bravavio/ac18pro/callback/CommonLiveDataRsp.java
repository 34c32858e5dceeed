/*
 * Mutable result holder filled through setters and passed to ICommonLiveData.callback; until it is
 * set, success is false and msg and data are null, so a result that is never filled reads as a
 * failure.
 */
package com.bravavio.ac18pro.callback;

/**
 * Result handed to an {@link ICommonLiveData} callback: success flag, message and data.
 */
public class CommonLiveDataRsp<T> {
    private boolean success;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
