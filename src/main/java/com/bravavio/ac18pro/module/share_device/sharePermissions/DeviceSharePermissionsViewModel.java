/*
 * Sends the share requests on the RxJava io scheduler and reports each outcome by posting to
 * LiveData, which delivers to observers on the main thread. Each subscription's Disposable goes to
 * the repository in onStart. Saving privileges can chain a second call: for a new share of a
 * platform-1 device, the AIot99 share runs next, and its result arrives on the shareDevice pair
 * instead of the setFriendPermission pair. Calls to the share service carry the cached access
 * token in a header.
 */
package com.bravavio.ac18pro.module.share_device.sharePermissions;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.bravavio.ac18pro.api.AIot99_NetAPI;
import com.bravavio.ac18pro.bean.CommonResponseStateBean;
import com.bravavio.ac18pro.bean.CommonRspAIot99StateBean;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.http.BaseUrl_X_HttpInterface;
import com.bravavio.ac18pro.http.lt.AIot99_HttpInterface;
import com.bravavio.ac18pro.http.lt.Base64ConverterFactory;
import com.bravavio.ac18pro.module.login.bean.RespLoginData;
import com.bravavio.ac18pro.module.share_device.bean.AddFriendResponse;
import com.bravavio.ac18pro.module.share_device.bean.DevicePermissionRequest;
import com.bravavio.ac18pro.module.share_device.bean.DevicePermissionResponse;
import com.bravavio.ac18pro.receiver.LoginTokenExpiredReceiver;
import com.framework.common_lib.base.BaseViewModel;
import com.framework.common_lib.net.http.RetrofitFactory;
import com.framework.common_lib.net.observer.CommonObserver;
import com.framework.common_lib.util.CacheUtils;
import com.framework.common_lib.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Adds a friend by account and shares a device with that friend under the chosen privileges.
 */
public class DeviceSharePermissionsViewModel extends BaseViewModel {
    private static final String TAG = "DeviceSharePermissionsViewModel";
    /**
     * One success and one failure LiveData per operation; each call posts to exactly one of them,
     * except on token expiry, where nothing is posted.
     */
    public MutableLiveData<AddFriendResponse.FriendBean> addFriendSuccess = new MutableLiveData<>();
    public MutableLiveData<String> addFriendFailed = new MutableLiveData<>();
    public MutableLiveData<String> setFriendPermissionSuccess = new MutableLiveData<>();
    public MutableLiveData<String> setFriendPermissionFailed = new MutableLiveData<>();
    public MutableLiveData<String> shareDeviceSuccess = new MutableLiveData<>();
    public MutableLiveData<String> shareDeviceFailed = new MutableLiveData<>();

    /**
     * Reads the cached login on every call; headers() and shareLtDevice() call getData() on the
     * result directly, so a login must be cached before any request is made.
     */
    private static RespLoginData loginData() {
        return CacheUtils.getParcelable("sp_key_loginData", RespLoginData.class);
    }

    /**
     * Built fresh for each request from the cache, so the token sent is whatever is stored at that
     * moment.
     */
    private static Map<String, String> headers() {
        Map<String, String> map = new HashMap<>();
        map.put("AnjToken", loginData().getData().getAccessToken());
        return map;
    }

    /**
     * Returns true, after sending the expired-login broadcast, only when the code equals the
     * expired-token value; a null reply or a null code counts as not expired. Callers return at
     * once and post nothing.
     */
    private static boolean tokenExpired(CommonResponseStateBean rsp) {
        if (rsp != null && rsp.getCode() != null && rsp.getCode() == 100000004) {
            LoginTokenExpiredReceiver.sendLoginTokenExpiredReceiver();
            return true;
        }
        return false;
    }

    /**
     * Success needs both a true success flag and non-null data; e.g. a reply with success true but
     * no data is reported through addFriendFailed with the reply message.
     */
    public void addFriend(String account) {
        Map<String, Object> params = new HashMap<>();
        params.put("accountName", account);
        RetrofitFactory.getHttpInterface("https://api.share-service.example", BaseUrl_X_HttpInterface.class)
                .addFriend(headers(), params)
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver<AddFriendResponse>() {
                    @Override
                    protected void onStart(Disposable d) {
                        getRepository().addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(AddFriendResponse rsp) {
                        LogUtils.dTag(TAG, "addFriend:" + rsp);
                        if (tokenExpired(rsp)) return;
                        // Boolean.TRUE.equals treats a null success flag as false, so no unboxing
                        // failure can happen here.
                        if (Boolean.TRUE.equals(rsp.getSuccess()) && rsp.getData() != null) {
                            addFriendSuccess.postValue(rsp.getData());
                        } else {
                            addFriendFailed.postValue(rsp.getMessage());
                        }
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        addFriendFailed.postValue(errorMsg);
                    }
                });
    }

    /**
     * Saves the privileges of a share; a new share of a platform-1 device is then also made on its platform.
     */
    public void setDeviceSharePermission(DevicePermissionRequest request, CommonDevice device, boolean isModify) {
        Map<String, Object> params = new HashMap<>();
        params.put("friendOpenId", request.getFriendOpenId());
        params.put("iotId", request.getIotId());
        // The privilege object is serialized once; the callback reads this same string back from
        // params, so both services receive identical text.
        params.put("privilege", JSON.toJSONString(request.getPrivilege()));
        RetrofitFactory.getHttpInterface("https://api.share-service.example", BaseUrl_X_HttpInterface.class)
                .setDeviceSharePermission(headers(), params)
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver<DevicePermissionResponse>() {
                    @Override
                    protected void onStart(Disposable d) {
                        getRepository().addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(DevicePermissionResponse rsp) {
                        LogUtils.dTag(TAG, "setDeviceSharePermission:" + rsp);
                        if (tokenExpired(rsp)) return;
                        // Checked in this order: failure first, then a new share on platform 1,
                        // which posts nothing itself and defers to shareLtDevice. A platform-1
                        // modify, or any other platform, ends in setFriendPermissionSuccess.
                        if (!Boolean.TRUE.equals(rsp.getSuccess())) {
                            setFriendPermissionFailed.postValue(rsp.getMessage());
                        } else if (device.getPlatform() == 1 && !isModify) {
                            shareLtDevice(request, device, (String) params.get("privilege"));
                        } else {
                            setFriendPermissionSuccess.postValue(rsp.getMessage());
                        }
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        setFriendPermissionFailed.postValue(errorMsg);
                    }
                });
    }

    /**
     * Sends the owner's open id, the friend's open id, the device iotId as gid and the privilege
     * JSON to the AIot99 web API, using the Base64 converter; this call adds no header and has no
     * token-expiry check.
     */
    private void shareLtDevice(DevicePermissionRequest request, CommonDevice device, String privilege) {
        Map<String, Object> params = new HashMap<>();
        params.put("ownerUA", loginData().getData().getOpenId());
        params.put("ua", request.getFriendOpenId());
        params.put("gid", device.getIotId());
        params.put("privilege", privilege);
        RetrofitFactory.getHttpInterface(AIot99_NetAPI.BASE_URL_A_IOT_99_WEB, AIot99_HttpInterface.class, Base64ConverterFactory.create())
                .shareDevice(params)
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver<CommonRspAIot99StateBean>() {
                    @Override
                    protected void onStart(Disposable d) {
                        getRepository().addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(CommonRspAIot99StateBean body) {
                        // Any code from 200 to 299 counts as success, e.g. 204 posts
                        // shareDeviceSuccess while 300 posts shareDeviceFailed.
                        if (body.getCode() >= 200 && body.getCode() < 300) {
                            shareDeviceSuccess.postValue(body.getMsg());
                        } else {
                            shareDeviceFailed.postValue(body.getMsg());
                        }
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        shareDeviceFailed.postValue(errorMsg);
                    }
                });
    }
}
