/*
 * Transfers a device to another account and reports the result through migrateSuccess and
 * migrateFailed. isExistAccount checks the target account with the add-friend call and answers
 * with the account's open id. migrateDevice and migrateDeviceV2 send accountName and iotId to the
 * account server. migrateLtDevice sends the current and the target open ids with the device id to
 * the AIot99 server. Every call reads the login data cached at sign-in, either for the token or
 * for the user's open id.
 */
package com.bravavio.ac18pro.module.device_migrate;

import androidx.lifecycle.MutableLiveData;

import com.bravavio.ac18pro.api.AIot99_NetAPI;
import com.bravavio.ac18pro.bean.CommonResponseStateBean;
import com.bravavio.ac18pro.bean.CommonRspAIot99StateBean;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.http.BaseUrl_X_HttpInterface;
import com.bravavio.ac18pro.http.lt.AIot99_HttpInterface;
import com.bravavio.ac18pro.http.lt.Base64ConverterFactory;
import com.bravavio.ac18pro.module.login.bean.RespLoginData;
import com.bravavio.ac18pro.module.share_device.bean.AddFriendResponse;
import com.bravavio.ac18pro.receiver.LoginTokenExpiredReceiver;
import com.bravavio.ac18pro.util.device.callback.ResultCallBack;
import com.framework.common_lib.base.BaseViewModel;
import com.framework.common_lib.net.http.RetrofitFactory;
import com.framework.common_lib.net.observer.CommonObserver;
import com.framework.common_lib.util.CacheUtils;
import com.framework.common_lib.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Looks up the target account and transfers a device to it.
 */
public class DeviceMigrateViewModel extends BaseViewModel {
    private static final String TAG = "DeviceMigrateViewModel";
    /**
     * Holds the server's message for a transfer that succeeded.
     */
    public MutableLiveData<String> migrateSuccess = new MutableLiveData<>();
    /**
     * Holds the server's message for a rejected transfer, or the error text when the request
     * failed.
     */
    public MutableLiveData<String> migrateFailed = new MutableLiveData<>();

    /**
     * Read on every call, so data cached by a later login is picked up without recreating the view
     * model.
     */
    private static RespLoginData loginData() {
        return CacheUtils.getParcelable("sp_key_loginData", RespLoginData.class);
    }

    private static BaseUrl_X_HttpInterface api() {
        return RetrofitFactory.getHttpInterface("https://api.camera-cloud.example", BaseUrl_X_HttpInterface.class);
    }

    /**
     * Sends only the AnjToken header, so it needs login data with its data part already cached.
     */
    private static Map<String, String> headers() {
        Map<String, String> map = new HashMap<>();
        map.put("AnjToken", loginData().getData().getAccessToken());
        return map;
    }

    /** Answers true with the account's open id, or false with the reason. */
    public void isExistAccount(String account, ResultCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("accountName", account);
        // Uses the add-friend endpoint as the account lookup; with observeOn on the main thread,
        // the callback can touch views directly.
        api().addFriend(headers(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<AddFriendResponse>() {
                    @Override
                    protected void onStart(Disposable d) {
                        getRepository().addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(AddFriendResponse rsp) {
                        // Code 100000004 only sends the login-token-expired broadcast. A null code
                        // falls through to the success check.
                        if (rsp.getCode() != null && rsp.getCode() == 100000004) {
                            LoginTokenExpiredReceiver.sendLoginTokenExpiredReceiver();
                        } else if (Boolean.TRUE.equals(rsp.getSuccess()) && rsp.getData() != null) {
                            callBack.onComplete(true, rsp.getData().getFriendOpenId());
                        } else {
                            callBack.onComplete(false, rsp.getMessage());
                        }
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        callBack.onComplete(false, errorMsg);
                    }
                });
    }

    public void migrateDevice(String account, CommonDevice device) {
        transfer(api().transfer(headers(), transferParams(account, device)));
    }

    /**
     * Takes the same parameters and handling as migrateDevice; only the endpoint, transferV2,
     * differs.
     */
    public void migrateDeviceV2(String account, CommonDevice device) {
        transfer(api().transferV2(headers(), transferParams(account, device)));
    }

    /**
     * accountName is the target account and iotId the device being moved.
     */
    private static Map<String, String> transferParams(String account, CommonDevice device) {
        Map<String, String> params = new HashMap<>();
        params.put("accountName", account);
        params.put("iotId", device.getIotId());
        return params;
    }

    /**
     * Shared by both transfer versions. The wildcard accepts either endpoint's reply subtype,
     * which is read only through CommonResponseStateBean. There is no observeOn, so results go out
     * with postValue.
     */
    private void transfer(Observable<? extends CommonResponseStateBean> call) {
        call.subscribeOn(Schedulers.io()).subscribe(new CommonObserver<CommonResponseStateBean>() {
            @Override
            protected void onStart(Disposable d) {
                getRepository().addDisposable(d);
            }

            @Override
            protected void onSuccess(CommonResponseStateBean rsp) {
                LogUtils.dTag(TAG, "transfer:" + rsp);
                // The same rule as in isExistAccount: code 100000004 only broadcasts and posts to
                // neither LiveData.
                if (rsp.getCode() != null && rsp.getCode() == 100000004) {
                    LoginTokenExpiredReceiver.sendLoginTokenExpiredReceiver();
                } else if (Boolean.TRUE.equals(rsp.getSuccess())) {
                    migrateSuccess.postValue(rsp.getMessage());
                } else {
                    migrateFailed.postValue(rsp.getMessage());
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                migrateFailed.postValue(errorMsg);
            }
        });
    }

    /**
     * The device's iotId is sent as gid, ua is the current user's open id, and touser is the
     * target's open id, such as the one isExistAccount answered.
     */
    public void migrateLtDevice(String friendOpenId, CommonDevice device) {
        Map<String, Object> params = new HashMap<>();
        params.put("ua", loginData().getData().getOpenId());
        params.put("gid", device.getIotId());
        params.put("touser", friendOpenId);
        RetrofitFactory.getHttpInterface(AIot99_NetAPI.BASE_URL_A_IOT_99_WEB, AIot99_HttpInterface.class, Base64ConverterFactory.create())
                .migrateLtDevice(params)
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver<CommonRspAIot99StateBean>() {
                    @Override
                    protected void onStart(Disposable d) {
                        getRepository().addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(CommonRspAIot99StateBean body) {
                        // Any 2xx code counts as success: 200 or 201 posts msg to migrateSuccess,
                        // and 400 posts it to migrateFailed.
                        if (body.getCode() >= 200 && body.getCode() < 300) {
                            migrateSuccess.postValue(body.getMsg());
                        } else {
                            migrateFailed.postValue(body.getMsg());
                        }
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        migrateFailed.postValue(errorMsg);
                    }
                });
    }
}
