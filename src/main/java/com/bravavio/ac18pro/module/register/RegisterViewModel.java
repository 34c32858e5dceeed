/*
 * Sends the two registration requests, one for a verification code and one for account creation,
 * and reports each outcome through a pair of LiveData fields that RegisterActivity observes. Both
 * methods build a parameter map with a seconds-based tick and subscribe on the IO scheduler
 * without switching back. Each also hands its subscription to the repository. A response with
 * success true posts true to the success field. A response with success false posts its message to
 * the failed field, and so does a transport failure, with the observer's message.
 */
package com.bravavio.ac18pro.module.register;

import androidx.lifecycle.MutableLiveData;

import com.bravavio.ac18pro.bean.CommonResponseStateBean;
import com.bravavio.ac18pro.http.anjia.AnjBase64ConverterFactory;
import com.bravavio.ac18pro.http.anjia.SecureBaseUrl_X_HttpInterface;
import com.bravavio.ac18pro.module.register.bean.RespRegisterBean;
import com.framework.common_lib.base.BaseViewModel;
import com.framework.common_lib.net.http.RetrofitFactory;
import com.framework.common_lib.net.observer.CommonObserver;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class RegisterViewModel extends BaseViewModel {

    /**
     * The success fields only ever receive true; every failure goes to the matching String field
     * instead.
     */
    public MutableLiveData<Boolean> getCodeSuccessCallback = new MutableLiveData<>();
    public MutableLiveData<String> getCodeFailedCallback = new MutableLiveData<>();

    public MutableLiveData<Boolean> registerSuccessCallback = new MutableLiveData<>();
    public MutableLiveData<String> registerFailedCallback = new MutableLiveData<>();

    public void getVerifyCode(String accountName, String language, String action) {
        // A fresh interface is built on each call, using the Base64 converter factory for the
        // response body.
        SecureBaseUrl_X_HttpInterface httpInterface = RetrofitFactory.getHttpInterface("https://app.example", SecureBaseUrl_X_HttpInterface.class, AnjBase64ConverterFactory.create());
        Map<String, Object> param = new HashMap<>();
        param.put("accountName", accountName);
        param.put("language", language);
        param.put("action", action);
        // The tick is whole seconds of the current time, so 5,999 ms becomes 5.
        param.put("tick", System.currentTimeMillis() / 1000);
        Observable<CommonResponseStateBean> observable = httpInterface.getVerifyCode(param);
        // No observeOn follows, so the callbacks run off the main thread; this is why postValue is
        // used, since LiveData.setValue must be called on the main thread.
        observable
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver<CommonResponseStateBean>() {
                    @Override
                    protected void onStart(Disposable d) {
                        // Handing the subscription to the repository lets it be disposed together
                        // with the view model's other work.
                        getRepository().addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(CommonResponseStateBean respBean) {
                        if (respBean.getSuccess()) {
                            getCodeSuccessCallback.postValue(true);
                        } else {
                            getCodeFailedCallback.postValue(respBean.getMessage());
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        getCodeFailedCallback.postValue(message);
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }

    /**
     * Follows the same path as getVerifyCode; captcha is the code the user typed after requesting
     * one, and the outcome goes to registerSuccessCallback or registerFailedCallback.
     */
    public void register(String accountName, String password, String captcha) {
        SecureBaseUrl_X_HttpInterface httpInterface = RetrofitFactory.getHttpInterface("https://app.example", SecureBaseUrl_X_HttpInterface.class, AnjBase64ConverterFactory.create());
        Map<String, Object> param = new HashMap<>();
        param.put("accountName", accountName);
        param.put("password", password);
        param.put("captcha", captcha);
        param.put("tick", System.currentTimeMillis() / 1000);
        Observable<RespRegisterBean> observable = httpInterface.register(param);
        observable
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver<RespRegisterBean>() {
                    @Override
                    protected void onStart(Disposable d) {
                        getRepository().addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(RespRegisterBean respBean) {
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

                    @Override
                    protected void onFinish() {

                    }
                });
    }
}
