/*
 * Signs in with a third-party authorization code and links it to an existing account. bind builds
 * the request body from the code, account name, password and captcha, and sends it through
 * thirdLogin. The response is turned into one of the two outcome callbacks inherited from
 * RegisterViewModel. The subscription is handed to the repository from getRepository.
 */
package com.bravavio.ac18pro.module.wx_bind;

import com.bravavio.ac18pro.http.anjia.AnjBase64ConverterFactory;
import com.bravavio.ac18pro.http.anjia.SecureBaseUrl_X_HttpInterface;
import com.bravavio.ac18pro.module.login.bean.RespLoginData;
import com.bravavio.ac18pro.module.register.RegisterViewModel;
import com.framework.common_lib.net.http.RetrofitFactory;
import com.framework.common_lib.net.observer.CommonObserver;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Verification code as in register; binding links the WeChat sign-in code to a phone account
 * through thirdLogin with the account, password and code.
 */
public class WeChatBindViewModel extends RegisterViewModel {

    /**
     * All four arguments go into the body unchanged; no empty or null check is made here.
     */
    public void bind(String wxAuthorizeCode, String accountName, String password, String captcha) {
        Map<String, Object> param = new HashMap<>();
        param.put("code", wxAuthorizeCode);
        param.put("type", "WECHAT");
        param.put("accountName", accountName);
        param.put("password", password);
        param.put("captcha", captcha);
        // Request time in whole seconds, e.g. 1700000000123 ms gives 1700000000.
        param.put("tick", System.currentTimeMillis() / 1000);
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept-Language", "zh-CN");
        // subscribeOn starts the request on an IO thread and nothing switches back to the main
        // thread, so the observer's results are handed over with postValue.
        RetrofitFactory.getHttpInterface("https://app.example", SecureBaseUrl_X_HttpInterface.class, AnjBase64ConverterFactory.create())
                .thirdLogin(headers, param)
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver<RespLoginData>() {
                    @Override
                    protected void onStart(Disposable d) {
                        // Handing the disposable to the repository ties cancelling this request to
                        // the repository's other subscriptions.
                        getRepository().addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(RespLoginData respBean) {
                        // A reply can arrive normally yet report failure; its message then goes to
                        // the same failure callback that transport errors reach through onFail.
                        if (respBean.getSuccess()) {
                            registerSuccessCallback.postValue(true);
                        } else {
                            registerFailedCallback.postValue(respBean.getMessage());
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        registerFailedCallback.postValue(message);
                    }
                });
    }
}
