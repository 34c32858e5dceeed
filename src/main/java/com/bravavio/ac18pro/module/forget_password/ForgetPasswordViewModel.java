/*
 * Sends the two network requests behind the forgot-password screen, requesting a verification code
 * and resetting the password. Each result is reported through a pair of LiveData fields, one for
 * success and one for a failure message. Both requests build a parameter map that includes tick,
 * the current time in whole seconds. Both subscribe on the IO scheduler and hand their
 * subscription to the repository. No observeOn is applied, so results are published with
 * postValue, which may be called from a background thread.
 */
package com.bravavio.ac18pro.module.forget_password;

import androidx.lifecycle.MutableLiveData;

import com.bravavio.ac18pro.bean.CommonResponseStateBean;
import com.bravavio.ac18pro.http.anjia.AnjBase64ConverterFactory;
import com.bravavio.ac18pro.http.anjia.SecureBaseUrl_X_HttpInterface;
import com.bravavio.ac18pro.module.register.bean.RespRegisterBean;
import com.framework.common_lib.base.BaseViewModel;
import com.framework.common_lib.net.http.RetrofitFactory;
import com.framework.common_lib.net.observer.CommonObserver;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ForgetPasswordViewModel extends BaseViewModel {
    /**
     * Only ever posted true, for a response whose success flag is set.
     */
    public MutableLiveData<Boolean> getCodeSuccessCallback = new MutableLiveData<>();
    /**
     * Receives either the server's message when success is false or the transport error text from
     * onFail.
     */
    public MutableLiveData<String> getCodeFailedCallback = new MutableLiveData<>();

    //重置密码成功
    public MutableLiveData<Boolean> registerSuccessCallback = new MutableLiveData<>();

    //重置密码失败
    public MutableLiveData<String> registerFailedCallback = new MutableLiveData<>();


    /**
     * language and action are passed through as given; the activity sends zh-CN and PASSWORD.
     */
    public void getVerifyCode(String accountName, String language, String action) {
        SecureBaseUrl_X_HttpInterface httpInterface = RetrofitFactory.getHttpInterface("https://api.example", SecureBaseUrl_X_HttpInterface.class, AnjBase64ConverterFactory.create());
        Map<String, Object> params = new HashMap<>();
        params.put("accountName", accountName);
        params.put("language", language);
        params.put("action", action);
        // Milliseconds are cut to whole seconds by integer division, e.g. a currentTimeMillis of
        // 12,345 gives a tick of 12.
        params.put("tick", System.currentTimeMillis() / 1000);
        httpInterface.getVerifyCode(params)
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver<CommonResponseStateBean>() {

                    @Override
                    protected void onStart(Disposable d) {
                        // The subscription is handed to the repository's disposable store instead
                        // of being held here.
                        getRepository().addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(CommonResponseStateBean data) {
                        // A delivered response can still report failure; its message then goes to
                        // the failure LiveData.
                        if (data.getSuccess()) {
                            getCodeSuccessCallback.postValue(true);
                        } else {
                            getCodeFailedCallback.postValue(data.getMessage());
                        }
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        getCodeFailedCallback.postValue(errorMsg);
                    }

                    // Nothing runs on completion, because onSuccess and onFail already report
                    // every result.
                    @Override
                    protected void onFinish() {

                    }
                });
    }

    public void resetPassword(String accountName, String pwd, String code) {
        SecureBaseUrl_X_HttpInterface httpInterface = RetrofitFactory.getHttpInterface("https://api.example", SecureBaseUrl_X_HttpInterface.class, AnjBase64ConverterFactory.create());
        Map<String, Object> params = new HashMap<>();
        params.put("accountName", accountName);
        // The password and captcha are sent as received; the activity has already trimmed them and
        // checked the password rules.
        params.put("password", pwd);
        params.put("captcha", code);
        params.put("tick", System.currentTimeMillis() / 1000);
        httpInterface.resetPassword(params)
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver<RespRegisterBean>() {
                    @Override
                    protected void onStart(Disposable d) {
                        getRepository().addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(RespRegisterBean data) {
                        if (data.getSuccess()) {
                            // Despite their names, registerSuccessCallback and
                            // registerFailedCallback carry the reset result, and the activity
                            // observes them for that.
                            registerSuccessCallback.postValue(true);
                        } else {
                            registerFailedCallback.postValue(data.getMessage());
                        }
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        registerFailedCallback.postValue(errorMsg);
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }
}
