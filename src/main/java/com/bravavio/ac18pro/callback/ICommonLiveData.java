/*
 * Single-method callback that receives a typed result, so a lambda can implement it.
 */
package com.bravavio.ac18pro.callback;

public interface ICommonLiveData<T> {
    void callback(CommonLiveDataRsp<T> rsp);
}
