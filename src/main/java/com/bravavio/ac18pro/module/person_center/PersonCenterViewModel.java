/*
 * Runs the account-deletion network calls for the personal center and reports results through four
 * LiveData fields. getVerifyCode requests a verification code. deleteAccount sends the password
 * and code with the cached access token, and on success calls the IoT platform's account
 * unregister endpoint, whose completion posts unRegisterSuccess. Requests subscribe on the io
 * scheduler, so results are delivered with postValue. Each subscription's Disposable is registered
 * with the repository.
 */
package com.bravavio.ac18pro.module.person_center;

import androidx.lifecycle.MutableLiveData;

import com.bravavio.ac18pro.bean.CommonResponseStateBean;
import com.bravavio.ac18pro.http.BaseUrl_X_HttpInterface;
import com.bravavio.ac18pro.http.anjia.AnjBase64ConverterFactory;
import com.bravavio.ac18pro.http.anjia.SecureBaseUrl_X_HttpInterface;
import com.bravavio.ac18pro.module.login.bean.RespLoginData;
import com.bravavio.ac18pro.receiver.LoginTokenExpiredReceiver;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClient;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.framework.common_lib.base.BaseViewModel;
import com.framework.common_lib.net.http.RetrofitFactory;
import com.framework.common_lib.net.observer.CommonObserver;
import com.framework.common_lib.util.CacheUtils;
import com.framework.common_lib.util.LogUtils;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * @describe 个人中心的ViewModel
 * @class.name :  PersonCenterViewModel
 */
public class PersonCenterViewModel extends BaseViewModel {
    public static final String TAG = PersonCenterViewModel.class.getSimpleName();
    /**
     * onSuccess 获取验证码成功
     */
    public MutableLiveData<Boolean> getCodeSuccessCallback = new MutableLiveData<>();
    /**
     * onFail 获取验证码失败
     */
    public MutableLiveData<String> getCodeFailedCallback = new MutableLiveData<>();
    /**
     * 注销成功
     */
    public MutableLiveData<Boolean> unRegisterSuccess = new MutableLiveData<>();
    /**
     * 注销失败
     */
    public MutableLiveData<String> unRegisterFailed = new MutableLiveData<>();

    public void getVerifyCode(String accountName, String language, String action) {
        // Created with AnjBase64ConverterFactory, unlike the plain interface used by
        // deleteAccount.
        SecureBaseUrl_X_HttpInterface request = RetrofitFactory.getHttpInterface(
                "https://api.vendor.example", SecureBaseUrl_X_HttpInterface.class, AnjBase64ConverterFactory.create());
        Map<String, Object> params = new HashMap<>();
        params.put("accountName", accountName);
        params.put("language", language);
        params.put("action", action);
        // The tick is Unix time in whole seconds; for example, 12345678 ms becomes 12345.
        params.put("tick", System.currentTimeMillis() / 1000L);
        request.getVerifyCode(params).subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver<CommonResponseStateBean>() {
                    @Override
                    protected void onStart(Disposable d) {
                        getRepository().addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(CommonResponseStateBean value) {
                        // A response that reports failure posts the server message to the same
                        // LiveData as a transport failure, so the activity has a single error
                        // path.
                        if (value.getSuccess()) {
                            getCodeSuccessCallback.postValue(true);
                        } else {
                            getCodeFailedCallback.postValue(value.getMessage());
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

    public void deleteAccount(String code, String psw) {
        BaseUrl_X_HttpInterface request = RetrofitFactory.getHttpInterface(
                "https://api.vendor.example", BaseUrl_X_HttpInterface.class);
        RespLoginData sAnjUserInfo = CacheUtils.getParcelable("sp_key_loginData", RespLoginData.class);
        Map<String, String> headers = new HashMap<>();
        // The access token comes from the sp_key_loginData cache entry and travels in the AnjToken
        // header; the body carries only the password and captcha.
        headers.put("AnjToken", sAnjUserInfo.getData().getAccessToken());
        Map<String, Object> params = new HashMap<>();
        params.put("password", psw);
        params.put("captcha", code);
        request.unRegister(headers, params).subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver<CommonResponseStateBean>() {
                    @Override
                    protected void onStart(Disposable d) {
                        getRepository().addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(CommonResponseStateBean value) {

                        if (value != null) {
                            // Server code 100000004 sends the token-expired broadcast and returns
                            // without posting anything, so neither success nor failure reaches the
                            // activity.
                            if (value.getCode() != null && value.getCode().intValue() == 100000004) {
                                LoginTokenExpiredReceiver.sendLoginTokenExpiredReceiver();
                                return;
                            }
                        }

                        // Backend success alone does not post a result; the IoT unregister call
                        // posts the final success.
                        if (value.getSuccess()) {
                            //调用阿里的注销
                            callAliUnregister();
                        } else {
                            unRegisterFailed.postValue(value.getMessage());
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        unRegisterFailed.postValue(message);

                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }

    private void callAliUnregister() {
        // An HTTPS request to /account/unregister using iotAuth, relying on the IoT client's own
        // authentication rather than the AnjToken header.
        IoTRequest request = new IoTRequestBuilder()
                .setScheme(Scheme.HTTPS)
                .setPath("/account/unregister")
                .setApiVersion("1.0.6")
                .setAuthType("iotAuth")
                .build();

        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                e.printStackTrace();
                LogUtils.eTag(TAG, "UnBindDevice onFailure 注销失败 e: "+e.getMessage());
                // The failure is only logged and success is still posted, so the activity's local
                // cleanup runs whenever the backend deletion succeeded.
                unRegisterSuccess.postValue(true);
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                int code = ioTResponse.getCode();
                if (code == 200) {
                    Object data = ioTResponse.getData();
                    LogUtils.dTag(TAG, "onResponse:注销成功：" + data);
                } else {
                    //请求失败，记录错误信息
                    LogUtils.dTag(TAG, "注销 request failed. code; " + code + ", message: " + ioTResponse.getMessage() + ", localizedMsg: " + ioTResponse.getLocalizedMsg());
                }
                // Posted for both code 200 and any other code; the two branches differ only in
                // what they log.
                unRegisterSuccess.postValue(true);
            }
        });
    }

}
