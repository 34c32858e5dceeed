/*
 * Binds cameras to the user's account on one of two back ends and renames them, reporting results
 * to the UI through LiveData fields or callbacks. The first back end uses the IoT API client:
 * bindDevice sends a bind request, and on code 200 it optionally reports the bind to the app
 * server with bindNotify, then sets the nickname through renameDeviceNickName. The second back end
 * goes through AIot99_HttpInterface: bindLtDevice posts an add-device request, and tltRename edits
 * the name. Each successful IoT-client rename also calls setActiveAlarmMessage for that iotId. The
 * RxJava requests in bindNotify and bindLtDevice add their Disposable to the repository in
 * onStart.
 */
package com.bravavio.ac18pro.module.bind_device;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.api.AIot99_NetAPI;
import com.bravavio.ac18pro.bean.CommonResponseStateBean;
import com.bravavio.ac18pro.bean.CommonRspAIot99StateBean;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.callback.CommonLiveDataRsp;
import com.bravavio.ac18pro.callback.ICommonLiveData;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.http.BaseUrl_X_HttpInterface;
import com.bravavio.ac18pro.http.lt.AIot99_HttpInterface;
import com.bravavio.ac18pro.http.lt.Base64ConverterFactory;
import com.bravavio.ac18pro.module.bind_device.bean.BindNotifyBeanReq;
import com.bravavio.ac18pro.module.bind_device.lt_bean.LTBindRequestModel;
import com.bravavio.ac18pro.module.bind_device.lt_bean.LTBindResponseModel;
import com.bravavio.ac18pro.module.login.bean.RespLoginData;
import com.bravavio.ac18pro.receiver.LoginTokenExpiredReceiver;
import com.bravavio.ac18pro.util.getui.bean.LTPushRequestModel;
import com.bravavio.ac18pro.util.getui.viewmodel.LtPushViewModel;
import com.bravavio.ac18pro.util.langtao.LtGlobalData;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClient;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.blankj.utilcode.util.ThreadUtils;
import com.elvishew.xlog.XLog;
import com.framework.common_lib.base.BaseViewModel;
import com.framework.common_lib.net.http.RetrofitFactory;
import com.framework.common_lib.net.observer.CommonObserver;
import com.framework.common_lib.util.AppUtils;
import com.framework.common_lib.util.CacheUtils;
import com.framework.common_lib.util.LogUtils;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps no request state between calls. Each method builds its own client or Retrofit interface,
 * and results reach observers through postValue, which may be called from the network callback
 * threads.
 */
public class BindDeviceViewModel extends BaseViewModel {
    public static final String TAG = BindDeviceViewModel.class.getSimpleName();


    /*===============================绑定设备===============================*/
    public MutableLiveData<String> bindDeviceSuccess = new MutableLiveData<>();
    /**
     * Each posted map holds a single entry from an error code to a message. The key is BIND_FAILED
     * for a transport exception, the server code for a rejected IoT bind, or the errCode from
     * bindLtDevice.
     */
    public MutableLiveData<Map<Integer, String>> bindDeviceFailedMsg = new MutableLiveData<>();

    /**
     * Key used when the bind request threw instead of returning a response. It differs from the -1
     * that bindLtDevice passes for its own transport failures.
     */
    public static final int BIND_FAILED = -2;

    /**
     * Posts success as soon as the bind returns 200, before the nickname is set. Because of that,
     * observers can see bind success followed by a failure posted on renameDeviceFailedMsg.
     */
    public void bindDevice(String productKey, String deviceName, String deviceMac, final String bindDeviceName) {
        Map<String, Object> objectMap = new ArrayMap<>();
        objectMap.put("productKey", productKey);
        objectMap.put("deviceName", deviceName);
        IoTRequest bindRequest = new IoTRequestBuilder()
                .setScheme(Scheme.HTTPS)
                .setPath("/awss/time/window/user/bind")
                .setApiVersion("1.0.3")
                .setAuthType("iotAuth")
                .setParams(objectMap)
                .build();

        IoTAPIClient iotAPIClient = new IoTAPIClientFactory().getClient();
        iotAPIClient.send(bindRequest, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                e.printStackTrace();
                LogUtils.eTag(TAG, "bindDevice onFailure e: " + e.getMessage());
                Map<Integer, String> map = new HashMap<>();
                map.put(BIND_FAILED, e.getLocalizedMessage());
                bindDeviceFailedMsg.postValue(map);
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                int code = ioTResponse.getCode();
                if (code == 200) {
                    // The response data, turned into a String, is used as the iotId for the later
                    // rename.
                    String iotId = ioTResponse.getData().toString();
                    LogUtils.dTag(TAG, "绑定设备成功：" + iotId);

                    bindDeviceSuccess.postValue("设备绑定成功！");
                    // For new devices the rename is chained inside the bindNotify callback and
                    // runs whether the notify succeeded or failed. bindNotify calls back only when
                    // cached login data exists, so without it no rename happens on this branch.
                    if (GlobalVariable.isNewDevice(productKey)) {
                        // Server-side device id format; for example, product key "pk1" and device
                        // "cam01" give "pk1@cam01".
                        String productKeyDeviceName = productKey + "@" + deviceName;
                        bindNotify(productKeyDeviceName, true,"scanBind", bindDeviceName, new IBindNotifyCallBack() {
                            @Override
                            public void onOnNotifyCallBack(boolean success, String errMsg) {
                                // false selects the aliRename path, so the result lands on
                                // renameDeviceSuccess or renameDeviceFailedMsg.
                                renameDeviceNickName(false, iotId, bindDeviceName);
                            }
                        });
                    } else {
                        renameDeviceNickName(false, iotId, bindDeviceName);
                    }
                } else {
                    LogUtils.dTag(TAG,
                            "request failed. code; " + code +
                                    ", message: " + ioTResponse.getMessage() +
                                    ", localizedMsg: " + ioTResponse.getLocalizedMsg());
                    // A rejected bind with code 401 would post {401: localized message}, so
                    // observers can branch on the code.
                    Map<Integer, String> map = new HashMap<>();
                    map.put(code, ioTResponse.getLocalizedMsg());
                    bindDeviceFailedMsg.postValue(map);
                }

            }
        });
    }

    /**
     * Silent variant: nothing is posted to LiveData. On code 200 it reports status true to the
     * server and renames. On a non-200 response it reports status false. On a transport exception
     * it only logs, and the server is not notified.
     */
    public void bindDeviceNoTips(String productKey, String deviceName, final String bindDeviceName) {
        final String productKeyDeviceName = productKey + "@" + deviceName;
        Map<String, Object> objectMap = new ArrayMap<>();
        objectMap.put("productKey", productKey);
        objectMap.put("deviceName", deviceName);
        IoTRequest bindRequest = new IoTRequestBuilder()
                .setScheme(Scheme.HTTPS)
                .setPath("/awss/time/window/user/bind")
                .setApiVersion("1.0.3")
                .setAuthType("iotAuth")
                .setParams(objectMap)
                .build();

        IoTAPIClient iotAPIClient = new IoTAPIClientFactory().getClient();
        iotAPIClient.send(bindRequest, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                e.printStackTrace();
                LogUtils.eTag(TAG, "bindDevice onFailure e: " + e.getMessage());
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                int code = ioTResponse.getCode();
                if (code == 200) {
                    String iotId = ioTResponse.getData().toString();
                    LogUtils.dTag(TAG, "绑定设备成功：" + iotId);
                    //绑定请求同步到云端
                    bindNotify(productKeyDeviceName, true, "syncBind", bindDeviceName, null);
                    // Runs alongside bindNotify rather than after it, because the null callback
                    // leaves nothing to chain on.
                    renameDeviceNickNameNoTips(iotId, bindDeviceName);
                } else {
                    bindNotify(productKeyDeviceName, false, "syncBind", bindDeviceName, null);
                    LogUtils.dTag(TAG,
                            "request failed. code; " + code +
                                    ", message: " + ioTResponse.getMessage() +
                                    ", localizedMsg: " + ioTResponse.getLocalizedMsg());
                }

            }
        });
    }

    /**
     * Sends the bind outcome to the app server with the cached access token as a header. When
     * there is no cached login data the method does nothing, and notifyCallBack is never invoked.
     * The body is {"result": dto}; type and nickname are left unset when empty or null.
     */
    public void bindNotify(String deviceId, final boolean bindStatus, String notifyType, String cloudDeviceName, IBindNotifyCallBack notifyCallBack) {
        RespLoginData respLoginData = CacheUtils.getParcelable("sp_key_loginData", RespLoginData.class);
        if (null != respLoginData && null != respLoginData.getData()) {
            BaseUrl_X_HttpInterface mHttpInterface = RetrofitFactory.getHttpInterface("https://api.example", BaseUrl_X_HttpInterface.class);
            final Map<String, String> map = new HashMap<>();
            map.put("AnjToken", respLoginData.getData().getAccessToken());

            Map<String, Object> requestParams = new HashMap<>();
            BindNotifyBeanReq.ResultDTO bindNotifyBeanReq = new BindNotifyBeanReq.ResultDTO();
            bindNotifyBeanReq.setDeviceId(deviceId);
            bindNotifyBeanReq.setStatus(bindStatus);
            if (!TextUtils.isEmpty(notifyType)) {
                bindNotifyBeanReq.setType(notifyType);
            }
            if (!TextUtils.isEmpty(cloudDeviceName)){
                bindNotifyBeanReq.setNickname(cloudDeviceName);
            }
            requestParams.put("result", bindNotifyBeanReq);

            mHttpInterface.bindNotify(map, requestParams)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new CommonObserver<CommonResponseStateBean>() {
                        @Override
                        protected void onStart(Disposable d) {
                            // Registers the subscription with the repository so it is tracked
                            // together with the ViewModel's other requests.
                            getRepository().addDisposable(d);
                        }

                        @Override
                        protected void onSuccess(CommonResponseStateBean bean) {
                            if (null != bean) {
                                // Code 100000004 triggers the login-token-expired broadcast, but
                                // the callback below still reports success.
                                if (bean.getCode() == 100000004) {
                                    LoginTokenExpiredReceiver.sendLoginTokenExpiredReceiver();
                                }
                            }
                            LogUtils.dTag(TAG, "getCloudStorageStatus onSuccess:");
                            // The callback gets true whenever the server answers, whatever code
                            // the bean carries. It gets false only through onFail, and the message
                            // is always empty.
                            if (null != notifyCallBack) {
                                notifyCallBack.onOnNotifyCallBack(true, "");
                            }
                        }

                        @Override
                        protected void onFail(String errorMsg) {
                            LogUtils.dTag(TAG, "getCloudStorageStatus onFail:" + errorMsg);
                            if (null != notifyCallBack) {
                                notifyCallBack.onOnNotifyCallBack(false, "");
                            }
                        }

                        @Override
                        protected void onFinish() {
                        }
                    });
        }
    }

    /**
     * Tells the caller that bindNotify has finished; status reflects transport success only.
     */
    public interface IBindNotifyCallBack {
        void onOnNotifyCallBack(boolean status, String msg);
    }

    /*===============================重命名===============================*/
    public MutableLiveData<String> renameDeviceSuccess = new MutableLiveData<>();
    public MutableLiveData<String> renameDeviceFailedMsg = new MutableLiveData<>();
    public MutableLiveData<String> bindRenameDeviceSuccess = new MutableLiveData<>();
    public MutableLiveData<String> bindRenameDeviceFailedMsg = new MutableLiveData<>();

    /**
     * Platform value 1 selects the tlt path; any other value goes through aliRename.
     */
    public void renameDeviceNickName(CommonDevice device, String newNickName) {
        boolean isTltPlatform = device.getPlatform() == 1;
        String iotId = device.getIotId();
        renameDeviceNickName(isTltPlatform, iotId, newNickName);
    }

    /**
     * Renames through the chosen back end and posts the result to renameDeviceSuccess or
     * renameDeviceFailedMsg.
     */
    public void renameDeviceNickName(boolean tltPlatform, String iotId, String newNickName) {
        LogUtils.dTag(TAG, "ChangeDeviceName called iotId:" + iotId);
        if (!tltPlatform) {
            aliRename(iotId, newNickName, rsp -> {
                if (rsp.isSuccess()) {
                    renameDeviceSuccess.postValue(rsp.getMsg());
                    // Looks the device up in the global cache; a null result skips the channel
                    // renames.
                    CommonDevice deviceByIotId = GlobalVariable.getDeviceByIotId(iotId);

                    if (deviceByIotId != null && deviceByIotId.isGunBall()) {

                        ArrayList<CommonDevice> channelList = deviceByIotId.getChannelList();

                        // Only a device with exactly two channels gets its channels renamed. Index
                        // 1 takes the "-(枪)" suffix and index 0 takes "-(球)", so renaming to
                        // "Front" gives "Front-(枪)" and "Front-(球)".
                        if (channelList != null && channelList.size() == 2) {
                            CommonDevice gunDevice = channelList.get(1);
                            CommonDevice ballDevice = channelList.get(0);

                            String gunName = newNickName + "-(枪)";
                            String ballName = newNickName + "-(球)";


                            // A null callback means channel results are not reported, but
                            // aliRename still calls setActiveAlarmMessage for each channel that is
                            // renamed.
                            aliRename(gunDevice.getIotId(), gunName, null);
                            aliRename(ballDevice.getIotId(), ballName, null);
                        }
                    }
                } else
                    renameDeviceFailedMsg.postValue(rsp.getMsg());
            });
        } else {
            // The tlt path renames the single device only; it has no channel handling.
            tltRename(iotId, newNickName, rsp -> {
                if (rsp.isSuccess())
                    renameDeviceSuccess.postValue(rsp.getMsg());
                else
                    renameDeviceFailedMsg.postValue(rsp.getMsg());
            });
        }
    }

    /**
     * Hands the caller's callback straight to the back-end method. No LiveData is posted and no
     * gun-ball channels are renamed.
     */
    public void renameDeviceNickName(CommonDevice device, String newNickName, ICommonLiveData<String> iCommonLiveData) {
        boolean isTltPlatform = device.getPlatform() == 1;
        String iotId = device.getIotId();
        LogUtils.dTag(TAG, "ChangeDeviceName called iotId:" + iotId);
        if (!isTltPlatform) {
            aliRename(iotId, newNickName, iCommonLiveData);
        } else {
            tltRename(iotId, newNickName, iCommonLiveData);
        }
    }

    /**
     * Derives gid from the text before the first '@' ("ABC123@x" gives "ABC123"), or uses the
     * whole iotId when there is no '@'. Requires cached login data, since openId is read from it
     * without a check.
     */
    private void tltRename(String iotId, String newNickName, ICommonLiveData<String> iCommonLiveData) {
        CommonLiveDataRsp<String> rsp = new CommonLiveDataRsp<>();

        int i = iotId.indexOf('@');
        String gid;
        if (i != -1) {
            gid = iotId.substring(0, i);
        } else {
            gid = iotId;
        }

        HashMap<String, Object> reqMap = new HashMap<>();
        RespLoginData respLoginData = CacheUtils.getParcelable("sp_key_loginData", RespLoginData.class);
        reqMap.put("ua", respLoginData.getData().getOpenId());
        reqMap.put("gid", gid);
        reqMap.put("devname", newNickName);
        AIot99_HttpInterface mHttpInterface = RetrofitFactory.getHttpInterface(AIot99_NetAPI.BASE_URL_A_IOT_99_WEB,
                AIot99_HttpInterface.class
                , Base64ConverterFactory.create()
        );
        mHttpInterface.editDevice(reqMap)
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver<CommonRspAIot99StateBean>() {
                    @Override
                    protected void onStart(Disposable d) {
                    }

                    @Override
                    protected void onSuccess(CommonRspAIot99StateBean bean) {
                        int code = bean.getCode();
                        // Any 2xx code counts as success, so 201 passes here, while the IoT-client
                        // paths accept only 200.
                        if (code >= 200 && code < 300) {
                            XLog.tag(TAG).d("----------------unBindDevice 删除智联平台设备状态：" + bean);
                            // After a successful rename, pushes the updated name for this gid
                            // through LtPushViewModel. The switch argument is 1 or 0, taken from
                            // LtGlobalData.AliPushSwtich.
                            List<LTPushRequestModel.DevListDTO> pushDevList = LtGlobalData.covertPushList(gid, newNickName);
                            LtPushViewModel ltPushViewModel = new LtPushViewModel();
                            ltPushViewModel.ltPush(3,
                                    LtGlobalData.AliPushSwtich ? 1 : 0
                                    , pushDevList, null);
                            if (iCommonLiveData != null) {
                                rsp.setSuccess(true);
                                rsp.setMsg(AppUtils.getApp().getString(R.string.modify_success));
                                // The callback runs on the UI thread, so receivers may touch views
                                // directly.
                                ThreadUtils.runOnUiThread(() -> iCommonLiveData.callback(rsp));
                            }
                        } else {
                            if (iCommonLiveData != null) {
                                rsp.setSuccess(false);
                                rsp.setMsg("设备重命名失败：" + bean.getMsg());
                                ThreadUtils.runOnUiThread(() -> iCommonLiveData.callback(rsp));
                            }
                        }
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        Log.e(TAG, "onFail: " + errorMsg);
                        if (iCommonLiveData != null) {
                            rsp.setSuccess(false);
                            rsp.setMsg(AppUtils.getApp().getString(R.string.pre_point_rename_failed) + "[" + errorMsg + "]");
                            ThreadUtils.runOnUiThread(() -> iCommonLiveData.callback(rsp));
                        }
                    }

                    @Override
                    protected void onFinish() {
                    }
                });
    }

    /**
     * Sets the nickname through the IoT API client, and the callback is optional. On code 200 it
     * reports success and then configures the alarm event for the same iotId. Failures report
     * either the exception message or the localized server message.
     */
    private void aliRename(String iotId, String newNickName, ICommonLiveData<String> iCommonLiveData) {
        CommonLiveDataRsp<String> rsp = new CommonLiveDataRsp<>();
        Map<String, Object> objectMap = new ArrayMap<>();
        objectMap.put("iotId", iotId);
        objectMap.put("nickName", newNickName);
        IoTRequest bindRequest = new IoTRequestBuilder()
                .setScheme(Scheme.HTTPS)
                .setPath("/uc/setDeviceNickName")
                .setApiVersion("1.0.2")
                .setAuthType("iotAuth")
                .setParams(objectMap)
                .build();

        IoTAPIClient iotAPIClient = new IoTAPIClientFactory().getClient();
        iotAPIClient.send(bindRequest, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                e.printStackTrace();
                LogUtils.eTag(TAG, "renameDeviceNickName onFailure e: " + e.getMessage());
                if (iCommonLiveData != null) {
                    rsp.setSuccess(false);
                    rsp.setMsg(AppUtils.getApp().getString(R.string.pre_point_rename_failed) + "[" + e.getMessage() + "]");
                    ThreadUtils.runOnUiThread(() -> iCommonLiveData.callback(rsp));
                }
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                int code = ioTResponse.getCode();
                if (code == 200) {
                    Object data = ioTResponse.getData();
                    LogUtils.dTag(TAG, "修改设备名称成功：" + data);
                    if (iCommonLiveData != null) {
                        rsp.setSuccess(true);
                        rsp.setMsg(AppUtils.getApp().getString(R.string.modify_success));
                        ThreadUtils.runOnUiThread(() -> iCommonLiveData.callback(rsp));
                    }
                    // Runs on every successful rename through this method, including the channel
                    // renames made with a null callback.
                    setActiveAlarmMessage(iotId);
                } else {
                    LogUtils.dTag(TAG,
                            "request failed. code; " + code +
                                    ", message: " + ioTResponse.getMessage() +
                                    ", localizedMsg: " + ioTResponse.getLocalizedMsg());
                    if (iCommonLiveData != null) {
                        rsp.setSuccess(false);
                        rsp.setMsg("设备重命名失败：" + ioTResponse.getLocalizedMsg());
                        ThreadUtils.runOnUiThread(() -> iCommonLiveData.callback(rsp));
                    }
                }
            }
        });
    }

    /**
     * Silent rename used after bindDeviceNoTips. It reports nothing to callers; on success it
     * posts 64 to the device-list refresh LiveData and sets the alarm config.
     */
    public void renameDeviceNickNameNoTips(String iotId, String newNickName) {
        LogUtils.dTag(TAG, "ChangeDeviceName called iotId:" + iotId);
        Map<String, Object> objectMap = new ArrayMap<>();
        objectMap.put("iotId", iotId);
        objectMap.put("nickName", newNickName);
        IoTRequest bindRequest = new IoTRequestBuilder()
                .setScheme(Scheme.HTTPS)
                .setPath("/uc/setDeviceNickName")
                .setApiVersion("1.0.2")
                .setAuthType("iotAuth")
                .setParams(objectMap)
                .build();

        IoTAPIClient iotAPIClient = new IoTAPIClientFactory().getClient();
        iotAPIClient.send(bindRequest, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                e.printStackTrace();
                LogUtils.eTag(TAG, "renameDeviceNickName onFailure e: " + e.getMessage());
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                int code = ioTResponse.getCode();
                if (code == 200) {
                    Object data = ioTResponse.getData();
                    LogUtils.dTag(TAG, "修改设备名称成功：" + data);
                    EventBusManager.devListFreshLiveData.postValue(64);
                    setActiveAlarmMessage(iotId);
                } else {
                    LogUtils.dTag(TAG,
                            "request failed. code; " + code +
                                    ", message: " + ioTResponse.getMessage() +
                                    ", localizedMsg: " + ioTResponse.getLocalizedMsg());
                }

            }
        });
    }

    /**
     * Fire-and-forget event configuration for one iotId, sent with fixed eventType, alarmType and
     * eventInterval values. Both failure and success are only logged.
     */
    public void setActiveAlarmMessage(String iotId) {
        Map<String, Object> objectMap = new ArrayMap<>();
        objectMap.put("iotId", iotId);
        objectMap.put("eventType", 1);
        objectMap.put("alarmType", 61001);
        objectMap.put("eventInterval", 0);

        IoTRequest bindRequest = new IoTRequestBuilder()
                .setScheme(Scheme.HTTPS)
                .setPath("/vision/customer/bizevent/config/set")
                .setApiVersion("1.0.2")
                .setAuthType("iotAuth")
                .setParams(objectMap)
                .build();

        IoTAPIClient iotAPIClient = new IoTAPIClientFactory().getClient();
        iotAPIClient.send(bindRequest, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                Log.w(TAG, "setActiveAlarmMessage onFailure e: " + e.getMessage());
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                if (200 == ioTResponse.getCode()) {
                    Log.d(TAG, "setActiveAlarmMessage onResponse:  success:" + iotId);
                }
            }
        });
    }

    /*======================================绑定设备相关结束=================================================*/

    public void bindLtDevice(String gid, String gidScanRet, String gidCode, String inputNickName) {
        // Adapts the callback form into LiveData. Both outcomes are reported to the server with
        // "syncBind", and success is posted on renameDeviceSuccess. A rejection with code 500 and
        // message "x" posts {500: "绑定失败！[500]x"}.
        bindLtDevice(gid, gidCode, inputNickName, new IltBindDeviceState() {
            @Override
            public void onBindState(boolean success, int errCode, String msg) {
                if (success) {
                    bindNotify(gid, true, "syncBind", inputNickName, null);
                    renameDeviceSuccess.postValue("设备绑定成功！");
                } else {
                    Map<Integer, String> map = new HashMap<>();
                    map.put(errCode, "绑定失败！[" + errCode + "]" + msg);
                    bindNotify(gid, false, "syncBind", inputNickName, null);
                    bindDeviceFailedMsg.postValue(map);
                }
            }
        });
    }

    /**
     * errCode is 1 on success, the server code when the server rejects the bind, and -1 when the
     * request itself failed.
     */
    public interface IltBindDeviceState {
        void onBindState(boolean success, int errCode, String msg);
    }

    /**
     * Builds the add-device request. ua is set only when cached login data exists, and gidtype
     * comes from gidCode. dchanums stays -1 unless the type is NVR.
     */
    public void bindLtDevice(String gid, String gidCode, String nickName, final IltBindDeviceState iltBindDeviceState) {
        Log.d(TAG, "bindLtDevice: " + gidCode);
        RespLoginData respLoginData = CacheUtils.getParcelable("sp_key_loginData", RespLoginData.class);
        LTBindRequestModel requestModel = new LTBindRequestModel();
        if (null != respLoginData && null != respLoginData.getData()) {
            requestModel.setUa(respLoginData.getData().getOpenId());
        }
        int gidType = AIot99_NetAPI.getLtDeviceType(gidCode);
        int chanNums = -1;
        // The parse needs the last two characters of gidCode to be hex digits, or it throws
        // NumberFormatException. For example, "…1A" gives 26 and "…08" gives 8, while a code of
        // two characters or fewer is parsed whole.
        if (gidType == AIot99_NetAPI.DEVICE_TYPE_NVR) {
            // NVR channel count is the hex value of the last two characters
            chanNums = Integer.parseInt(substringLastTwo(gidCode), 16);
        }
        requestModel.setGid(gid);
        requestModel.setDname(nickName);
        requestModel.setGidtype(gidType);
        requestModel.setDchanums(chanNums);
        //转换北京时间
        requestModel.setTimezone(8);

        AIot99_HttpInterface mHttpInterface = RetrofitFactory.getHttpInterface(AIot99_NetAPI.BASE_URL_A_IOT_99_WEB,
                AIot99_HttpInterface.class
                , Base64ConverterFactory.create()
        );
        Log.d(TAG, "bindLtDevice reqJsonString: " + requestModel);
        mHttpInterface.addDevice(requestModel)
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver<LTBindResponseModel>() {
                    @Override
                    protected void onStart(Disposable d) {
                        // Tracked by the repository like the bindNotify subscription.
                        getRepository().addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(LTBindResponseModel bean) {
                        int errCode = bean.getCode();
                        // Only exactly 200 counts as success here; other codes go to the callback
                        // with the server's message.
                        if (errCode == 200) {
                            Log.d(TAG, "onSuccess: true");
                            if (iltBindDeviceState != null) {
                                iltBindDeviceState.onBindState(true, 1, "设备绑定成功！");
                            }
                        } else {
                            Log.d(TAG, "onSuccess: false");
                            if (iltBindDeviceState != null) {
                                iltBindDeviceState.onBindState(false, errCode, bean.getMsg());
                            }
                        }
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        if (iltBindDeviceState != null) {
                            iltBindDeviceState.onBindState(false, -1, errorMsg);
                        }
                    }

                    @Override
                    protected void onFinish() {
                    }
                });

    }


    /**
     * Returns the last two characters when the input is longer than two, so "X1F" gives "1F". Any
     * other input, including null, "AB" and "", is returned as it is.
     */
    public static String substringLastTwo(String input) {
        if (input != null && input.length() > 2) {
            return input.substring(input.length() - 2);
        } else {
            // 如果输入为空或者长度小于等于2，直接返回原字符串
            return input;
        }
    }
}
