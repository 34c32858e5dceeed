/*
 * Fetches a device's last-location records, asks the server for a location from the device's cell
 * data, and turns the device's location push on or off. All three calls go through one HTTP
 * interface built by RetrofitFactory with a Base64 converter. Each request is a key-value map
 * built from cached login data and fields of the given CommonDevice. The two query methods report
 * through paired LiveData fields, one for the response and one for an error string, posted from
 * the background subscription. The push switch instead answers a caller-supplied callback on the
 * main thread.
 */
package com.bravavio.ac18pro.module.device_location;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.bravavio.ac18pro.api.AIot99_NetAPI;
import com.bravavio.ac18pro.bean.CommonRspAIot99StateBean;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.callback.CommonLiveDataRsp;
import com.bravavio.ac18pro.callback.ICommonLiveData;
import com.bravavio.ac18pro.http.lt.AIot99_HttpInterface;
import com.bravavio.ac18pro.http.lt.Base64ConverterFactory;
import com.bravavio.ac18pro.module.device_location.bean.DeviceLastLocation;
import com.bravavio.ac18pro.module.device_location.bean.LocationInfoReq;
import com.bravavio.ac18pro.module.device_location.bean.LocationInfoRsp;
import com.bravavio.ac18pro.module.login.bean.RespLoginData;
import com.bravavio.ac18pro.module.login.lt_bean.LTLoginRsp;
import com.alibaba.fastjson.JSON;
import com.framework.common_lib.base.BaseViewModel;
import com.framework.common_lib.net.http.RetrofitFactory;
import com.framework.common_lib.net.observer.CommonObserver;
import com.framework.common_lib.util.CacheUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class DeviceLocationViewModel extends BaseViewModel {
    public static final String TAG = DeviceLocationViewModel.class.getSimpleName();

    /**
     * Posted only when the response code is from 200 to 299; any other code, or a failed request,
     * goes to getLastLocationFailed, so an observer watches both fields to learn the outcome.
     */
    public MutableLiveData<DeviceLastLocation> getLastLocationSuccess = new MutableLiveData<>();
    /**
     * Carries either the observer's failure message or the server's msg with its code appended in
     * brackets.
     */
    public MutableLiveData<String> getLastLocationFailed = new MutableLiveData<>();

    /**
     * Returns without a request, and without posting to either LiveData, when the cached login
     * data, its data part or its access token is missing; the access token is only checked here,
     * while the openId is sent as "ua".
     */
    public void getDeviceLastLocation(CommonDevice commonDevice) {
        Log.d(TAG, "getDeviceLastLocation: " + commonDevice.getNickName());
        final RespLoginData loginData = CacheUtils.getParcelable("sp_key_loginData", RespLoginData.class);
        if (loginData == null) {
            Log.e(TAG, "getDeviceLastLocation: loginData is null");
            return;
        }
        if (loginData.getData() == null) {
            Log.e(TAG, "getDeviceLastLocation: loginData.getData() is null");
            return;
        }
        if (TextUtils.isEmpty(loginData.getData().getAccessToken())) {
            Log.e(TAG, "getDeviceLastLocation: loginData.getData().getAccessToken() is empty");
            return;
        }
        String openId = loginData.getData().getOpenId();

        HashMap<String, Object> options = new HashMap<>();
        options.put("ua", openId);

        // A missing second login object or an empty token is only logged: the request still goes
        // out, just without the Token entry, unlike setLocationPushSwitch, which stops in that
        // case.
        final LTLoginRsp ltLoginRsp = CacheUtils.getObject("sp_key_lt_loginData_obj", LTLoginRsp.class);
        if (ltLoginRsp != null) {
            final String token = ltLoginRsp.getToken();
            if (!TextUtils.isEmpty(token)) {
                options.put("Token", token);
            } else {
                Log.e(TAG, "getDeviceLastLocation: ltLoginRsp.getToken() is empty");
            }
        } else {
            Log.e(TAG, "getDeviceLastLocation: ltLoginRsp is null");
        }

        // This request identifies the device by getDeviceId, whereas the other two methods send
        // getIotId; Type is always the fixed value 1.
        options.put("DevNo", commonDevice.getDeviceId());
        options.put("Type", 1);

        AIot99_HttpInterface api = RetrofitFactory.getHttpInterface(AIot99_NetAPI.BASE_URL_A_IOT_99_WEB, AIot99_HttpInterface.class, Base64ConverterFactory.create());
        // Only subscribeOn is set, so the observer callbacks run off the main thread, which is why
        // results are delivered with postValue rather than setValue.
        api.getDeviceResetRecords(options)
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver<DeviceLastLocation>() {
                    @Override
                    protected void onStart(Disposable disposable) {

                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        Log.e(TAG, "onFail: " + errorMsg);
                        getLastLocationFailed.postValue(errorMsg);
                    }

                    @Override
                    protected void onFinish() {

                    }

                    @Override
                    protected void onSuccess(DeviceLastLocation baseRsp) {
                        int code = baseRsp.getCode();
                        // The body carries its own status code; for example code 201 counts as
                        // success, while code 500 with msg "error" posts "error[500]" to
                        // getLastLocationFailed.
                        if (code >= 200 && code < 300) {
                            Log.d(TAG, "----------------getDeviceLastLocation 获取设备位置信息：" + baseRsp);
                            getLastLocationSuccess.postValue(baseRsp);
                        } else {
                            getLastLocationFailed.postValue(baseRsp.getMsg() + "[" + code + "]");
                        }
                    }
                });
    }

    /**
     * Same success and failure pairing as the last-location fields, but for the cell-based
     * location lookup.
     */
    public MutableLiveData<LocationInfoRsp> getLocationSuccess = new MutableLiveData<>();
    public MutableLiveData<String> getLocationFailed = new MutableLiveData<>();

    /**
     * Needs no cached login data; the request is keyed only by the device's iotId plus whatever
     * cell fields the device carries.
     */
    public void getDeviceLocation(CommonDevice commonDevice) {
        Log.d(TAG, "getLtAlarmMsgList: " + commonDevice.getNickName());
        String locationInfo = commonDevice.getLocationInfo();
        Map<String, Object> options = new HashMap<>();
        options.put("DevNo", commonDevice.getIotId());

        // When the device has no stored location JSON, only DevNo is sent; otherwise the JSON is
        // parsed with fastjson and its nine cell and network fields are copied under the server's
        // key names.
        if (!TextUtils.isEmpty(locationInfo)) {
            LocationInfoReq locationInfoReq = JSON.parseObject(locationInfo, LocationInfoReq.class);
            options.put("MCC", locationInfoReq.getMcc());
            options.put("MNC", locationInfoReq.getMnc());
            options.put("LAC", locationInfoReq.getLac());
            options.put("CellId", locationInfoReq.getCellId());
            options.put("IsCDMA", locationInfoReq.getIsCDMA());
            options.put("Signal", locationInfoReq.getSignal());
            options.put("Cage", locationInfoReq.getCage());
            options.put("Network", locationInfoReq.getNetwork());
            options.put("IMEI", locationInfoReq.getImei());
        }

        Log.d(TAG, "getDeviceLocation: --->" + options);

        AIot99_HttpInterface api = RetrofitFactory.getHttpInterface(AIot99_NetAPI.BASE_URL_A_IOT_99_WEB, AIot99_HttpInterface.class, Base64ConverterFactory.create());
        // Same threading as the last-location request: there is no observeOn, so results are
        // posted from the background thread.
        api.getDeviceLocation(options)
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver<LocationInfoRsp>() {
                    @Override
                    protected void onStart(Disposable disposable) {

                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        Log.e(TAG, "onFail: " + errorMsg);
                        getLocationFailed.postValue(errorMsg);
                    }

                    @Override
                    protected void onFinish() {

                    }

                    @Override
                    protected void onSuccess(LocationInfoRsp baseRsp) {
                        int code = baseRsp.getCode();
                        // Same 200 to 299 rule as above: any other code posts msg[code] to
                        // getLocationFailed.
                        if (code >= 200 && code < 300) {
                            Log.d(TAG, "----------------getDeviceLastLocation 获取设备位置信息：" + baseRsp);
                            getLocationSuccess.postValue(baseRsp);
                        } else {
                            getLocationFailed.postValue(baseRsp.getMsg() + "[" + code + "]");
                        }
                    }
                });
    }

    /**
     * Results go to the supplied callback, which may be null, in which case the outcome is only
     * logged; missing login data returns silently without calling the callback at all, whereas a
     * missing token does call it.
     */
    public void setLocationPushSwitch(CommonDevice commonDevice, boolean isOn, ICommonLiveData<CommonRspAIot99StateBean> iCommonLiveData) {
        final RespLoginData loginData = CacheUtils.getParcelable("sp_key_loginData", RespLoginData.class);
        if (loginData == null) {
            return;
        }
        if (loginData.getData() == null) {
            return;
        }
        if (TextUtils.isEmpty(loginData.getData().getAccessToken())) {
            return;
        }

        HashMap<String, Object> options = new HashMap<>();
        options.put("ua", loginData.getData().getOpenId());
        // The key is spelled "devno" here rather than "DevNo" as in the query methods, and it is
        // passed to the endpoint as written.
        options.put("devno", commonDevice.getIotId());

        final LTLoginRsp ltLoginRsp = CacheUtils.getObject("sp_key_lt_loginData_obj", LTLoginRsp.class);
        final String token = ltLoginRsp != null ? ltLoginRsp.getToken() : null;
        if (TextUtils.isEmpty(token)) {
            // No LT login token: report failure to the caller without a request
            if (iCommonLiveData != null) {
                CommonLiveDataRsp<CommonRspAIot99StateBean> callBack = new CommonLiveDataRsp<>();
                callBack.setSuccess(false);
                callBack.setMsg("token is null");
                iCommonLiveData.callback(callBack);
            }
            return;
        }
        options.put("Token", token);

        // The switch is encoded as 1 for on and 0 for off.
        options.put("pushflag", isOn ? 1 : 0);

        AIot99_HttpInterface api = RetrofitFactory.getHttpInterface(AIot99_NetAPI.BASE_URL_A_IOT_99_WEB, AIot99_HttpInterface.class, Base64ConverterFactory.create());
        // observeOn moves the callbacks to the main thread, so the caller's callback runs there
        // rather than on the io thread.
        api.setDevicePushFlag(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonRspAIot99StateBean>() {
                    @Override
                    protected void onStart(Disposable disposable) {

                    }

                    // A failure wraps the observer's message in a response with success false and
                    // no data.
                    @Override
                    protected void onFail(String errorMsg) {
                        Log.e(TAG, "ltPush onFail: " + errorMsg);
                        if (iCommonLiveData != null) {
                            CommonLiveDataRsp<CommonRspAIot99StateBean> callBack = new CommonLiveDataRsp<>();
                            callBack.setSuccess(false);
                            callBack.setMsg(errorMsg);
                            iCommonLiveData.callback(callBack);
                        }
                    }

                    @Override
                    protected void onFinish() {

                    }

                    // Success is reported whatever the state bean holds; unlike the two query
                    // methods, no code check is made here.
                    @Override
                    protected void onSuccess(CommonRspAIot99StateBean data) {
                        Log.d(TAG, "ltPush onSuccess: ===>" + data);
                        if (iCommonLiveData != null) {
                            CommonLiveDataRsp<CommonRspAIot99StateBean> callBack = new CommonLiveDataRsp<>();
                            callBack.setSuccess(true);
                            callBack.setData(data);
                            iCommonLiveData.callback(callBack);
                        }
                    }
                });
    }
}
