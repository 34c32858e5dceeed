/*
 * Runs three account requests for the profile screen and reports each result through LiveData
 * fields the screen observes. Logout first calls a backend over Retrofit with the token and, when
 * that succeeds, signs out of the Aliyun IoT login session if one is active; the two notice
 * methods read and write the user's global push-notice mode through the Aliyun IoT API client.
 * Each outcome is delivered with postValue, which works from any thread, as needed because the
 * logout observer runs on the io scheduler. Each request has its own success and failure fields so
 * observers can tell them apart.
 */
package com.bravavio.ac18pro.module.home.fragment.mine;

import android.util.ArrayMap;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.bravavio.ac18pro.bean.CommonResponseStateBean;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.http.BaseUrl_X_HttpInterface;
import com.bravavio.ac18pro.receiver.LoginTokenExpiredReceiver;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClient;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.aliyun.iot.aep.sdk.login.ILogoutCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.framework.common_lib.base.BaseViewModel;
import com.framework.common_lib.net.http.RetrofitFactory;
import com.framework.common_lib.net.observer.CommonObserver;
import com.framework.common_lib.util.LogUtils;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class MineViewModel extends BaseViewModel {

    public static final String TAG = "MineViewModel";

    /**
     * Gets true when logout finishes; logoutFailed carries the server or network message instead.
     */
    public MutableLiveData<Boolean> logoutSuccess = new MutableLiveData<>();
    public MutableLiveData<String> logoutFailed = new MutableLiveData<>();

    /**
     * Carries the current notice switch, true only when the server reports the mode that includes
     * notices.
     */
    public MutableLiveData<Boolean> getUserNoticeSettingsSuccess = new MutableLiveData<>();
    public MutableLiveData<Boolean> setUserNoticeSettingsSuccess = new MutableLiveData<>();
    public MutableLiveData<String> getUserNoticeSettingsFailed = new MutableLiveData<>();
    public MutableLiveData<String> setUserNoticeSettingsFailed = new MutableLiveData<>();

    public void logout(String token) {
        BaseUrl_X_HttpInterface baseUrl_x_httpInterface = RetrofitFactory.getHttpInterface("https://api.example", BaseUrl_X_HttpInterface.class);
        Map<String, String> stringObjectMap = new HashMap<>();
        // The token is sent in the request map under the AnjToken key.
        stringObjectMap.put("AnjToken", token);
        // Subscribed on the io scheduler with no observeOn, so the callbacks below run off the
        // main thread.
        baseUrl_x_httpInterface.logout(stringObjectMap)
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver<CommonResponseStateBean>() {
                    @Override
                    protected void onStart(Disposable d) {
                        // Hands the subscription to the repository's disposable collection.
                        getRepository().addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(CommonResponseStateBean result) {
                        // A result carrying this particular code sends the login-token-expired
                        // broadcast and stops, posting neither success nor failure.
                        if (result != null && result.getCode() != null && result.getCode() == 100000004) {
                            LoginTokenExpiredReceiver.sendLoginTokenExpiredReceiver();
                            return;
                        }
                        if (result.getSuccess()) {
                            // Raised before the IoT sign-out starts and never reset in this class.
                            GlobalVariable.isLoggingOut = true;
                            if (LoginBusiness.isLogin()) {
                                // Both the success and the failure callback of the IoT sign-out
                                // post true, so a backend logout that succeeded always ends as
                                // success for the screen; with no IoT session success is posted at
                                // once.
                                LoginBusiness.logout(new ILogoutCallback() {
                                    @Override
                                    public void onLogoutSuccess() {
                                        LogUtils.dTag(TAG, "-----onLogoutSuccess----");
                                        logoutSuccess.postValue(true);
                                    }

                                    @Override
                                    public void onLogoutFailed(int code, String error) {
                                        LogUtils.dTag(TAG, "-----onLogoutFailed----" + code
                                                + ",msg:" + error);
                                        logoutSuccess.postValue(true);
                                    }
                                });
                            } else {
                                logoutSuccess.postValue(true);
                            }

                        } else {
                            // A backend response without success passes its message on to
                            // logoutFailed.
                            logoutFailed.postValue(result.getMessage());
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        logoutFailed.postValue(message);
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }

    /**
     * 获取消息推送开关状态
     */
    public void getUserNoticeSettings() {
        // Sends an empty parameter map over HTTPS with iotAuth authentication to API version 1.0.0
        // of this notice-config path.
        String path = "/living/message/device/notice/user/config/get";
        ArrayMap<String, Object> objectObjectArrayMap = new ArrayMap<>();
        IoTRequest request = new IoTRequestBuilder().setScheme(Scheme.HTTPS)
                .setPath(path).setApiVersion("1.0.0").setAuthType("iotAuth").setParams(objectObjectArrayMap).build();

        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                LogUtils.dTag(TAG, "getUserNoticeSettings request:" + ioTRequest);
                getUserNoticeSettingsFailed.postValue("获取全局推送消息开关状态失败!" + e.getLocalizedMessage());
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                LogUtils.dTag(TAG, "getUserNoticeSettings response:" + ioTResponse.getLocalizedMsg() + ",code:" + ioTResponse.getCode());
                // Only code 200 counts as success; the data must equal MESSAGE_AND_NOTICE for the
                // switch to read as open, so any other mode, or null data, reports false.
                if (ioTResponse.getCode() == 200) {
                    /**
                     * 如果开启了
                     */
                    boolean isOpen = "MESSAGE_AND_NOTICE".equals(ioTResponse.getData());
                    getUserNoticeSettingsSuccess.postValue(isOpen);
                } else {
                    getUserNoticeSettingsFailed.postValue(ioTResponse.getLocalizedMsg());
                }
            }
        });
    }

    public void setUserNoticeSettings(boolean setOpen) {
        Log.d(TAG, "SetUserNoticeSettings:设置全局推送：" + setOpen);
        String path = "/living/message/device/notice/user/config/set";
        Map<String, Object> stringObjectMap = new ArrayMap<>();
        // Maps the switch to a notice mode: true sends MESSAGE_AND_NOTICE, the value the getter
        // treats as open, and false sends MESSAGE.
        String noticeMode = "MESSAGE";
        if (setOpen) {
            noticeMode = "MESSAGE_AND_NOTICE";
        }
        stringObjectMap.put("noticeMode", noticeMode);
        IoTRequest request = new IoTRequestBuilder().setScheme(Scheme.HTTPS)
                .setPath(path).setApiVersion("1.0.0").setAuthType("iotAuth").setParams(stringObjectMap).build();
        Log.d(TAG, "SetUserNoticeSettings:设置全局推送2：" + request.getParams().toString());
        //发起调用
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                //访问失败
                Log.w(TAG, ioTRequest.getPath() + "setUserNoticeSettings onFail: " + e.getMessage());
                setUserNoticeSettingsFailed.postValue("设置全局消息推送失败！" + e.getLocalizedMessage());
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                //访问成功
                Log.w(TAG, "setUserNoticeSettings onResponse: " + ioTResponse.getMessage() + ",code:" + ioTResponse.getCode());
                // A 200 code posts true; any other code posts the server's localized message,
                // while transport errors post a fixed prefix plus the exception text.
                if (ioTResponse.getCode() == 200) {
                    setUserNoticeSettingsSuccess.postValue(true);
                } else {
                    setUserNoticeSettingsFailed.postValue(ioTResponse.getLocalizedMsg());
                }
            }
        });
    }
}
