/*
 * Sends the logged-in account's push registration and push-switch requests to remote HTTP
 * endpoints. Each public method reads login state from CacheUtils, stops early when a required
 * piece is missing, and builds either an LTPushRequestModel or a key/value map. It then runs the
 * Retrofit call on an io thread and handles the result on the main thread. Results are wrapped in
 * a CommonLiveDataRsp and passed to the optional callback: success carries the response object,
 * failure carries the error message. setPushSwitch and getPushSwitch share the static
 * LTPushData.CLIENT_ID, which they refill from a per-user SpUtil store when it is empty.
 */
package com.bravavio.ac18pro.util.getui.viewmodel;

import android.text.TextUtils;
import android.util.Log;

import com.bravavio.ac18pro.api.AIot99_NetAPI;
import com.bravavio.ac18pro.bean.CommonRspAIot99StateBean;
import com.bravavio.ac18pro.cache.SpUtil;
import com.bravavio.ac18pro.callback.CommonLiveDataRsp;
import com.bravavio.ac18pro.callback.ICommonLiveData;
import com.bravavio.ac18pro.http.lt.AIot99_HttpInterface;
import com.bravavio.ac18pro.http.lt.Base64ConverterFactory;
import com.bravavio.ac18pro.http.lt.push.PushBase64ConverterFactory;
import com.bravavio.ac18pro.module.login.bean.RespLoginData;
import com.bravavio.ac18pro.module.login.bean.UserLoginInfo;
import com.bravavio.ac18pro.module.login.lt_bean.LTLoginRsp;
import com.bravavio.ac18pro.util.getui.bean.LTPushData;
import com.bravavio.ac18pro.util.getui.bean.LTPushRequestModel;
import com.bravavio.ac18pro.util.getui.bean.LTPushResponseModel;
import com.bravavio.ac18pro.util.getui.bean.ZlPushResp;
import com.framework.common_lib.base.BaseViewModel;
import com.framework.common_lib.net.http.RetrofitFactory;
import com.framework.common_lib.net.observer.CommonObserver;
import com.framework.common_lib.util.AppUtils;
import com.framework.common_lib.util.CacheUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

/**
 * Keeps no per-instance state apart from the inherited base, so every call reads fresh values from
 * the caches and calls can be made in any order. The switch methods only succeed after an lt login
 * token has been cached.
 */
public class LtPushViewModel extends BaseViewModel {

    public static final String TAG = "LtPushViewModel";

    /**
     * Builds a registration request from the cached access token state, the cached client id and
     * account name, plus the caller's actType and devList, then posts it to the push endpoint. If
     * login data, its access token, the client id, or both account-name sources are missing, it
     * returns without invoking callBack, so callers get no reply in those cases.
     */
    public void ltPush(int actType, int usage_seconds, List<LTPushRequestModel.DevListDTO> devList, ICommonLiveData<LTPushResponseModel> callBack) {
        // The three checks below run in this order because each one dereferences the object the
        // previous check proved non-null.
        RespLoginData respLoginData = CacheUtils.getParcelable("sp_key_loginData", RespLoginData.class);
        if (respLoginData == null) {
            return;
        }
        if (respLoginData.getData() == null) {
            return;
        }
        if (TextUtils.isEmpty(respLoginData.getData().getAccessToken())) {
            return;
        }
        // The client id is read from its own cache key here, not from LTPushData.CLIENT_ID as the
        // switch methods do. An empty value ends the call, since the getui entry has no app token
        // without it.
        String cid = CacheUtils.getString("client_id_mmkv_key");
        if (TextUtils.isEmpty(cid)) {
            return;
        }
        String token = respLoginData.getData().getAccessToken();

        // The ali entry is attached with no fields set; only the getui entry is filled in.
        LTPushRequestModel.AppTokenListDTO appTokenList = new LTPushRequestModel.AppTokenListDTO();
        LTPushRequestModel.AppTokenListDTO.AliDTO alibean = new LTPushRequestModel.AppTokenListDTO.AliDTO();
        LTPushRequestModel.AppTokenListDTO.GetuiDTO getuibean = new LTPushRequestModel.AppTokenListDTO.GetuiDTO();
        getuibean.setAppKey("YOUR_GETUI_APP_KEY");
        getuibean.setAppToken(cid);
        // Fixed pushMode and pushPlatform values are sent unchanged on every call.
        getuibean.setPushMode(1);
        getuibean.setPushPlatform(11);
        appTokenList.setAli(alibean);
        appTokenList.setGetui(getuibean);

        // The account name from the login data is preferred. When it is empty, the stored
        // UserLoginInfo user name is used instead, so an empty account name with a stored user
        // name "u1" sends account "u1". If no UserLoginInfo is stored, nothing is sent.
        String userName = respLoginData.getData().getAccountName();
        if (TextUtils.isEmpty(userName)) {
            UserLoginInfo userLoginInfo = CacheUtils.getParcelable("SP_KEY_USER_LOGIN_INFO", UserLoginInfo.class);
            if (userLoginInfo == null) {
                return;
            }
            userName = userLoginInfo.getUserName();
        }
        Log.d(TAG, "ltPush: ------------------>account="+userName);
        LTPushRequestModel requestModel = new LTPushRequestModel();
        requestModel.setActType(actType);
        requestModel.setAppTokenList(appTokenList);
        // phoneType, phoneLang and logSysId are constants. "sf_vs" is also the suffix the switch
        // methods use to name the per-user store.
        requestModel.setPhoneType(2);
        requestModel.setPhoneLang(1);
        requestModel.setDevList(devList);
        requestModel.setLogSysId("sf_vs");
        requestModel.setAccount(userName);

        Log.d(TAG, "ltPush:cid = " + cid);
        // A Retrofit interface is built on each call against the push base URL, with
        // PushBase64ConverterFactory converting bodies for this endpoint only. The other three
        // methods use the web base URL and Base64ConverterFactory.
        AIot99_HttpInterface httpInterface = RetrofitFactory.getHttpInterface(AIot99_NetAPI.BASE_URL_A_IOT_99_PUSH, AIot99_HttpInterface.class, PushBase64ConverterFactory.create());
        // subscribeOn moves the network work onto an io thread, and observeOn delivers the
        // handlers below on the main thread, so callBack may update UI or LiveData directly.
        httpInterface.ltPush(requestModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<LTPushResponseModel>() {
                    @Override
                    protected void onSuccess(LTPushResponseModel respModel) {
                        Log.d(TAG, "ltPush onSuccess: ===>" + respModel);
                        if (callBack != null) {
                            CommonLiveDataRsp<LTPushResponseModel> liveRsp = new CommonLiveDataRsp<>();
                            liveRsp.setSuccess(true);
                            liveRsp.setData(respModel);
                            callBack.callback(liveRsp);
                        }
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        Log.e(TAG, "ltPush onFail: " + errorMsg);
                        if (callBack != null) {
                            CommonLiveDataRsp<LTPushResponseModel> liveDataRsp = new CommonLiveDataRsp<>();
                            liveDataRsp.setSuccess(false);
                            liveDataRsp.setMsg(errorMsg);
                            callBack.callback(liveDataRsp);
                        }
                    }

                    // The Disposable is not stored, so the request is not tied to this ViewModel's
                    // lifetime.
                    @Override
                    protected void onStart(Disposable d) {
                    }

                    @Override
                    protected void onFinish() {
                    }
                });
    }


    /**
     * @param pushOn 是否启用报警推送
     */
    public void setPushSwitch(boolean pushOn, ICommonLiveData<CommonRspAIot99StateBean> callBack) {
        RespLoginData respLoginData = CacheUtils.getParcelable("sp_key_loginData", RespLoginData.class);
        if (respLoginData == null) {
            return;
        }
        if (respLoginData.getData() == null) {
            return;
        }
        if (TextUtils.isEmpty(respLoginData.getData().getAccessToken())) {
            return;
        }

        // CLIENT_ID is static and shared. When it is empty it is restored from a store named
        // userName + "sf_vs" under the key fileName + PUSH_CLIENT_ID_SUFFIX. For user "u1" that is
        // store "u1sf_vs" and key "u1sf_vs" plus the suffix. Once it is set, later calls skip this
        // lookup, and an empty stored value ends the call silently.
        if (TextUtils.isEmpty(LTPushData.CLIENT_ID)) {
            UserLoginInfo userLoginInfo = CacheUtils.getParcelable("SP_KEY_USER_LOGIN_INFO", UserLoginInfo.class);
            if (userLoginInfo == null) {
                return;
            }
            String userName = userLoginInfo.getUserName();
            String fileName = userName + "sf_vs";
            SpUtil spUtil = SpUtil.getInstance(AppUtils.getApp(), fileName);
            String cid = spUtil.get(fileName + LTPushData.PUSH_CLIENT_ID_SUFFIX, "");
            if (TextUtils.isEmpty(cid)) {
                return;
            }
            LTPushData.CLIENT_ID = cid;
        }
        HashMap<String, Object> map = new HashMap<>();
        // The openId goes into the map without an emptiness check here; only quitPushSwitch
        // rejects an empty openId.
        map.put("ua", respLoginData.getData().getOpenId());

        // The lt login object is cached separately from RespLoginData under its own key. Unlike
        // the earlier checks, its absence is reported back to the callback.
        LTLoginRsp ltLoginRsp = CacheUtils.getObject("sp_key_lt_loginData_obj", LTLoginRsp.class);
        if (ltLoginRsp == null || TextUtils.isEmpty(ltLoginRsp.getToken())) {
            if (callBack != null) {
                CommonLiveDataRsp<CommonRspAIot99StateBean> liveDataRsp = new CommonLiveDataRsp<>();
                liveDataRsp.setSuccess(false);
                liveDataRsp.setMsg("token is null");
                callBack.callback(liveDataRsp);
            }
            return;
        }

        // The check above already guarantees a non-empty token, so "Token" is always added at this
        // point.
        String token = ltLoginRsp.getToken();
        if (!TextUtils.isEmpty(token)) {
            map.put("Token", token);
        }

        // The server receives the switch as an integer: true becomes 1 and false becomes 0.
        map.put("pushon", pushOn ? 1 : 0);
        // The web base URL and Base64ConverterFactory are shared with getPushSwitch and
        // quitPushSwitch.
        AIot99_HttpInterface httpInterface = RetrofitFactory.getHttpInterface(AIot99_NetAPI.BASE_URL_A_IOT_99_WEB, AIot99_HttpInterface.class, Base64ConverterFactory.create());
        httpInterface.setPushOn(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonRspAIot99StateBean>() {
                    @Override
                    protected void onSuccess(CommonRspAIot99StateBean qS_login_common_rspBean) {
                        Log.d(TAG, "ltPush onSuccess: ===>" + qS_login_common_rspBean);
                        if (callBack != null) {
                            CommonLiveDataRsp<CommonRspAIot99StateBean> liveDataRsp = new CommonLiveDataRsp<>();
                            liveDataRsp.setSuccess(true);
                            liveDataRsp.setData(qS_login_common_rspBean);
                            callBack.callback(liveDataRsp);
                        }
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        Log.e(TAG, "ltPush onFail: " + errorMsg);
                        if (callBack != null) {
                            CommonLiveDataRsp<CommonRspAIot99StateBean> liveDataRsp = new CommonLiveDataRsp<>();
                            liveDataRsp.setSuccess(false);
                            liveDataRsp.setMsg(errorMsg);
                            callBack.callback(liveDataRsp);
                        }
                    }

                    @Override
                    protected void onStart(Disposable d) {
                    }

                    @Override
                    protected void onFinish() {
                    }
                });
    }

    /**
     * Reads the current switch state. It uses the same precondition chain, CLIENT_ID restore and
     * token check as setPushSwitch, but sends no "pushon" field and expects a ZlPushResp.
     */
    @Deprecated
    public void getPushSwitch(ICommonLiveData<ZlPushResp> callBack) {
        RespLoginData respLoginData = CacheUtils.getParcelable("sp_key_loginData", RespLoginData.class);
        if (respLoginData == null) {
            return;
        }
        if (respLoginData.getData() == null) {
            return;
        }
        if (TextUtils.isEmpty(respLoginData.getData().getAccessToken())) {
            return;
        }

        // Same restore of the shared CLIENT_ID as in setPushSwitch; it succeeds or returns
        // silently under the same rules.
        if (TextUtils.isEmpty(LTPushData.CLIENT_ID)) {
            UserLoginInfo userLoginInfo = CacheUtils.getParcelable("SP_KEY_USER_LOGIN_INFO", UserLoginInfo.class);
            if (userLoginInfo == null) {
                return;
            }
            String userName = userLoginInfo.getUserName();
            String fileName = userName + "sf_vs";
            SpUtil spUtil = SpUtil.getInstance(AppUtils.getApp(), fileName);
            String cid = spUtil.get(fileName + LTPushData.PUSH_CLIENT_ID_SUFFIX, "");
            if (TextUtils.isEmpty(cid)) {
                return;
            }
            LTPushData.CLIENT_ID = cid;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("ua", respLoginData.getData().getOpenId());

        // A missing lt token is reported to callBack as "token is null", mirroring setPushSwitch.
        LTLoginRsp ltLoginRsp = CacheUtils.getObject("sp_key_lt_loginData_obj", LTLoginRsp.class);
        if (ltLoginRsp == null || TextUtils.isEmpty(ltLoginRsp.getToken())) {
            if (callBack != null) {
                CommonLiveDataRsp<ZlPushResp> liveDataRsp = new CommonLiveDataRsp<>();
                liveDataRsp.setSuccess(false);
                liveDataRsp.setMsg("token is null");
                callBack.callback(liveDataRsp);
            }
            return;
        }

        String token = ltLoginRsp.getToken();
        if (!TextUtils.isEmpty(token)) {
            map.put("Token", token);
        }


        AIot99_HttpInterface httpInterface = RetrofitFactory.getHttpInterface(AIot99_NetAPI.BASE_URL_A_IOT_99_WEB, AIot99_HttpInterface.class, Base64ConverterFactory.create());
        // The map carries only "ua" and "Token", with no switch value, since this call reads the
        // state rather than writing it.
        httpInterface.getPushOn(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<ZlPushResp>() {
                    @Override
                    protected void onSuccess(ZlPushResp zlPushResp) {
                        Log.d(TAG, "ltPush onSuccess: ===>" + zlPushResp);
                        if (callBack != null) {
                            CommonLiveDataRsp<ZlPushResp> liveDataRsp = new CommonLiveDataRsp<>();
                            liveDataRsp.setSuccess(true);
                            liveDataRsp.setData(zlPushResp);
                            callBack.callback(liveDataRsp);
                        }
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        Log.e(TAG, "ltPush onFail: " + errorMsg);
                        if (callBack != null) {
                            CommonLiveDataRsp<ZlPushResp> liveDataRsp = new CommonLiveDataRsp<>();
                            liveDataRsp.setSuccess(false);
                            liveDataRsp.setMsg(errorMsg);
                            callBack.callback(liveDataRsp);
                        }
                    }

                    @Override
                    protected void onStart(Disposable d) {
                    }

                    @Override
                    protected void onFinish() {
                    }
                });
    }

    /**
     * Sends only the openId to the quit endpoint. It needs no access token, client id or lt token,
     * and unlike the other methods every early exit here reports failure to callBack.
     */
    public void quitPushSwitch(ICommonLiveData<CommonRspAIot99StateBean> callBack) {
        RespLoginData respLoginData = CacheUtils.getParcelable("sp_key_loginData", RespLoginData.class);
        // Short-circuit evaluation keeps each later check from dereferencing null; any failing
        // check yields msg "openId is null".
        if (respLoginData == null || respLoginData.getData() == null || TextUtils.isEmpty(respLoginData.getData().getOpenId())) {
            if (callBack != null) {
                CommonLiveDataRsp<CommonRspAIot99StateBean> liveDataRsp = new CommonLiveDataRsp<>();
                liveDataRsp.setSuccess(false);
                liveDataRsp.setMsg("openId is null");
                callBack.callback(liveDataRsp);
            }
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        // The map holds a single entry, "ua", with the non-empty openId.
        map.put("ua", respLoginData.getData().getOpenId());

        AIot99_HttpInterface httpInterface = RetrofitFactory.getHttpInterface(AIot99_NetAPI.BASE_URL_A_IOT_99_WEB, AIot99_HttpInterface.class, Base64ConverterFactory.create());
        // Uses the same web endpoint interface and threading as setPushSwitch.
        httpInterface.quit(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonRspAIot99StateBean>() {
                    @Override
                    protected void onSuccess(CommonRspAIot99StateBean bean) {
                        Log.d(TAG, "quitPushSwitch onSuccess: ===>" + bean);
                        if (callBack != null) {
                            CommonLiveDataRsp<CommonRspAIot99StateBean> liveDataRsp = new CommonLiveDataRsp<>();
                            liveDataRsp.setSuccess(true);
                            liveDataRsp.setData(bean);
                            callBack.callback(liveDataRsp);
                        }
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        Log.e(TAG, "quitPushSwitch onFail: " + errorMsg);
                        if (callBack != null) {
                            CommonLiveDataRsp<CommonRspAIot99StateBean> liveDataRsp = new CommonLiveDataRsp<>();
                            liveDataRsp.setSuccess(false);
                            liveDataRsp.setMsg(errorMsg);
                            callBack.callback(liveDataRsp);
                        }
                    }

                    @Override
                    protected void onStart(Disposable d) {
                    }

                    @Override
                    protected void onFinish() {
                    }
                });
    }

}
