/*
 * Runs the sign-in chain for the app account. Each entry point builds a parameter map with a tick
 * in seconds and calls one endpoint of the secure interface. request then caches a successful
 * reply and moves on to the Aliyun IoT sign-in, whose success moves on to the Langtao LoginEx
 * call. Results reach the screen through three LiveData fields: loginSuccess once the chain
 * reaches the Langtao step, loginFailed for a refused or failed account or IoT sign-in, and
 * loginFailedByWx with the server's code when the server refuses a WeChat sign-in.
 */
package com.bravavio.ac18pro.module.login;

import androidx.lifecycle.MutableLiveData;

import com.aliyun.iot.aep.sdk.login.ILoginCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.bravavio.ac18pro.App;
import com.bravavio.ac18pro.api.AIot99_NetAPI;
import com.bravavio.ac18pro.http.anjia.AnjBase64ConverterFactory;
import com.bravavio.ac18pro.http.anjia.SecureBaseUrl_X_HttpInterface;
import com.bravavio.ac18pro.http.lt.AIot99_HttpInterface;
import com.bravavio.ac18pro.http.lt.Base64ConverterFactory;
import com.bravavio.ac18pro.module.login.bean.RespLoginData;
import com.bravavio.ac18pro.module.login.lt_bean.LTLoginRsp;
import com.bravavio.ac18pro.util.getui.GtPushIntentService;
import com.bravavio.ac18pro.util.getui.bean.LTPushData;
import com.framework.common_lib.base.BaseViewModel;
import com.framework.common_lib.net.http.RetrofitFactory;
import com.framework.common_lib.net.observer.CommonObserver;
import com.framework.common_lib.util.CacheUtils;
import com.framework.common_lib.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Signs in to the account server (password, refresh token or WeChat code), then to the Aliyun IoT
 * account with the access token and to the Langtao platform (LoginEx), and caches what the other
 * screens read: sp_key_loginData(_obj), the refresh token, the login type and sp_key_lt_loginData_obj.
 */
public class LoginViewModel extends BaseViewModel {
    public static final String TAG = "LoginViewModel";
    /** SP_KEY_USER_LOGIN_TYPE values. */
    public static final int LOGIN_TYPE_ACCOUNT = 0;
    public static final int LOGIN_TYPE_WECHAT = 1;

    /**
     * Posted true at the end of loginLt, whether LoginEx succeeds or not.
     */
    public MutableLiveData<Boolean> loginSuccess = new MutableLiveData<>();
    public MutableLiveData<String> loginFailed = new MutableLiveData<>();
    /**
     * Only the WeChat path posts here, and only when the refused reply carries a code; loginFailed
     * is posted as well.
     */
    public MutableLiveData<Integer> loginFailedByWx = new MutableLiveData<>();

    private SecureBaseUrl_X_HttpInterface secure() {
        return RetrofitFactory.getHttpInterface("https://app.example", SecureBaseUrl_X_HttpInterface.class, AnjBase64ConverterFactory.create());
    }

    /**
     * Every account request asks for Chinese-language replies.
     */
    private Map<String, String> langHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept-Language", "zh-CN");
        return headers;
    }

    private Map<String, Object> param() {
        Map<String, Object> param = new HashMap<>();
        // Seconds since the epoch: 10,000,000 ms becomes 10,000.
        param.put("tick", System.currentTimeMillis() / 1000);
        return param;
    }

    public void startLogin(String userName, String password) {
        Map<String, Object> param = param();
        param.put("accountName", userName);
        param.put("password", password);
        request(secure().login(langHeaders(), param), LOGIN_TYPE_ACCOUNT, false);
    }

    public void autoStartLogin(String refreshToken) {
        Map<String, Object> param = param();
        param.put("refreshToken", refreshToken);
        // A refreshed session keeps the type saved at the last successful sign-in, or account
        // login if none was saved, so a WeChat user is saved as WeChat again.
        request(secure().refreshToken(langHeaders(), param), CacheUtils.getInt("SP_KEY_USER_LOGIN_TYPE", LOGIN_TYPE_ACCOUNT), false);
    }

    public void startThirdLogin(String wxAuthorizeCode) {
        Map<String, Object> param = param();
        param.put("code", wxAuthorizeCode);
        param.put("type", "WECHAT");
        request(secure().thirdLogin(langHeaders(), param), LOGIN_TYPE_WECHAT, true);
    }

    private void request(Observable<RespLoginData> observable, int loginType, boolean byWx) {
        // Only subscribeOn is set, so the callbacks run off the main thread and results go out
        // through postValue.
        observable.subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver<RespLoginData>() {
                    @Override
                    protected void onStart(Disposable d) {
                        getRepository().addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(RespLoginData respLoginData) {
                        if (respLoginData.getSuccess() && respLoginData.getData() != null) {
                            // The reply is cached before the IoT sign-in, so the cached reply,
                            // refresh token and login type stay in place even if that later step
                            // fails.
                            CacheUtils.cache("sp_key_loginData", respLoginData);
                            CacheUtils.cache("sp_key_loginData_obj", respLoginData);
                            CacheUtils.cache("SP_KEY_USER_LOGIN_REFRESH_TOKEN", respLoginData.getData().getRefreshToken());
                            CacheUtils.cache("SP_KEY_USER_LOGIN_TYPE", loginType);
                            loginAliIot(respLoginData.getData());
                        } else {
                            LogUtils.dTag(TAG, "login failed: " + respLoginData);
                            loginFailed.postValue(respLoginData.getMessage());
                            // code is a boxed Integer; when it is null, only the message is
                            // posted.
                            if (byWx && respLoginData.getCode() != null) {
                                loginFailedByWx.postValue(respLoginData.getCode());
                            }
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        loginFailed.postValue(message);
                    }
                });
    }

    /** The IoT session the device list, shares and push settings go through. */
    private void loginAliIot(RespLoginData.DataDTO data) {
        // The account server's access token serves as the auth code for the IoT SDK, and only its
        // success goes on to the Langtao step.
        LoginBusiness.authCodeLogin(data.getAccessToken(), new ILoginCallback() {
            @Override
            public void onLoginSuccess() {
                LogUtils.dTag(TAG, "aliyun login success");
                loginLt(data);
            }

            @Override
            public void onLoginFailed(int code, String error) {
                LogUtils.dTag(TAG, "aliyun login failed: " + code + "," + error);
                loginFailed.postValue(error);
            }
        });
    }

    /** Langtao platform sign-in; its token and device list serve the Langtao devices. */
    private void loginLt(RespLoginData.DataDTO data) {
        Map<String, Object> reqJson = new HashMap<>();
        reqJson.put("ua", data.getOpenId());
        reqJson.put("name", data.getAccountName());
        // The request fields come from the account reply (openId and accountName), push
        // identifiers, and fixed numbers for plang and ptype.
        reqJson.put("token", LTPushData.CLIENT_ID);
        reqJson.put("plang", 1);
        reqJson.put("ptype", 3);
        reqJson.put("stoken", GtPushIntentService.getMyMobileToken(data.getAccountName()));
        reqJson.put("appkey", "YOUR_APP_KEY");
        reqJson.put("sys_id", LTPushData.LOG_SYS_ID);
        RetrofitFactory.getHttpInterface(AIot99_NetAPI.BASE_URL_A_IOT_99_WEB, AIot99_HttpInterface.class, Base64ConverterFactory.create())
                .loginEx(reqJson)
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver<LTLoginRsp>() {
                    @Override
                    protected void onStart(Disposable d) {
                        getRepository().addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(LTLoginRsp ltLoginRsp) {
                        Integer code = ltLoginRsp.getCode();
                        // Any 2xx code counts as success. 200 caches the reply and sets
                        // App.isLoginEx, 401 or a null code only logs, and loginSuccess is posted
                        // in every case.
                        if (code != null && code >= 200 && code < 300) {
                            CacheUtils.cacheObject("sp_key_lt_loginData_obj", ltLoginRsp);
                            App.isLoginEx = true;
                        } else {
                            LogUtils.dTag(TAG, "loginEx failed: " + code + "," + ltLoginRsp.getMsg());
                        }
                        loginSuccess.postValue(true);
                    }

                    @Override
                    protected void onFail(String message) {
                        // The Langtao devices are listed again by the device page; the account is in.
                        LogUtils.dTag(TAG, "loginEx failed: " + message);
                        loginSuccess.postValue(true);
                    }
                });
    }
}
