/*
 * Unbinds a device from the signed-in account, choosing the transport by the device's platform.
 * Platform 0 uses the IoT API client's HTTPS unbind request. Any other platform uses a Retrofit
 * delete call to the separate web service. On success, both paths remove the device from the
 * cached group list, send a "delUnbind" notification through the shared BindDeviceViewModel, and
 * post to unBindDeviceSuccess; failures post to unBindDeviceFailed. For an NVR on platform 0, its
 * channel sub-devices are then unbound one request each on a background thread, and their results
 * are only logged.
 */
package com.bravavio.ac18pro.module.video_recorder_set;

import android.util.ArrayMap;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.bravavio.ac18pro.api.AIot99_NetAPI;
import com.bravavio.ac18pro.bean.CommonRspAIot99StateBean;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.callback.CommonLiveDataRsp;
import com.bravavio.ac18pro.callback.ICommonLiveData;
import com.bravavio.ac18pro.http.lt.AIot99_HttpInterface;
import com.bravavio.ac18pro.http.lt.Base64ConverterFactory;
import com.bravavio.ac18pro.module.bind_device.BindDeviceViewModel;
import com.bravavio.ac18pro.module.group.bean.DeviceGroupInfo;
import com.bravavio.ac18pro.module.group.module.group_add.GroupAddViewModel;
import com.bravavio.ac18pro.module.group.util.GroupDataUtil;
import com.bravavio.ac18pro.module.login.bean.RespLoginData;
import com.bravavio.ac18pro.util.string.MyStringUtils;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClient;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.elvishew.xlog.XLog;
import com.framework.common_lib.base.BaseViewModel;
import com.framework.common_lib.net.http.RetrofitFactory;
import com.framework.common_lib.net.observer.CommonObserver;
import com.framework.common_lib.util.CacheUtils;
import com.framework.common_lib.util.LogUtils;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class VideoRecorderSetViewModel extends BaseViewModel {

    public static final String TAG = VideoRecorderSetViewModel.class.getSimpleName();

    /**
     * Both LiveData fields carry a display message, and are set with postValue because they are
     * written from network callbacks rather than the main thread.
     */
    public MutableLiveData<String> unBindDeviceSuccess = new MutableLiveData<>();
    public MutableLiveData<String> unBindDeviceFailed = new MutableLiveData<>();

    /**
     * Created directly rather than through a ViewModelProvider, so this instance belongs to this
     * view model alone and is used only to send the unbind notification.
     */
    public final BindDeviceViewModel bindDeviceViewModel = new BindDeviceViewModel();


    /**
     * Starts the unbind asynchronously and returns at once; the outcome arrives later on one of
     * the two LiveData fields, and the activity is used only to reach the activity-scoped
     * GroupAddViewModel.
     */
    public void unBindDevice(AppCompatActivity activity, CommonDevice commonDevice) {
        String iotId = commonDevice.getIotId();
        LogUtils.w(TAG, "UnBindDevice1 called + iotId:" + iotId);
        // Platform 0 devices are unbound by iotId through the IoT API; the unbindSubdevice flag is
        // sent as true here and in each per-channel request below.
        if (commonDevice.getPlatform() == 0) {
            Map<String, Object> params = new ArrayMap<>();
            params.put("iotId", iotId);
            params.put("unbindSubdevice", true);
            IoTRequest ioTRequest = new IoTRequestBuilder()
                    .setScheme(Scheme.HTTPS)
                    .setPath("/uc/unbindAccountAndDev")
                    .setApiVersion("1.0.2")
                    .setAuthType("iotAuth")
                    .setParams(params)
                    .build();

            // A client is taken from a new factory for each request; nothing is kept between
            // calls.
            IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
            ioTAPIClient.send(ioTRequest, new IoTCallback() {
                @Override
                public void onFailure(IoTRequest request, Exception e) {
                    e.printStackTrace();
                    LogUtils.e("UnBindDevice onFailure e: " + e.getMessage());
                    unBindDeviceFailed.postValue("解绑设备失败：" + e.getMessage());
                }

                @Override
                public void onResponse(IoTRequest request, IoTResponse response) {
                    int responseCode = response.getCode();
                    // Only code 200 counts as success here, so any other code, including another
                    // 2xx, posts the localized message as a failure.
                    if (responseCode == 200) {
                        LogUtils.d("onResponse:" + "解绑设备成功：" + response.getData());
                        // Group data is updated before the notification and the success post, so
                        // observers reacting to success see the device already removed from the
                        // cached groups.
                        updateDeviceGroupInfo(activity, commonDevice);
                        if (commonDevice.isNVR()) {
                            ArrayList<String> iotIds = new ArrayList<>();
                            ArrayList<CommonDevice> channelList = commonDevice.getChannelList();
                            // A null or empty channel list sends nothing, so an NVR without
                            // channels is treated like a single device; with 4 channels, 4
                            // separate unbind requests follow.
                            if (channelList != null && !channelList.isEmpty()) {
                                for (int i = 0; i < channelList.size(); i++) {
                                    iotIds.add(channelList.get(i).getIotId());
                                }

                                // The channel requests run on a new thread and are not awaited, so
                                // success is posted below before any channel result is known.
                                new Thread() {
                                    @Override
                                    public void run() {
                                        unBindSubDeviceByIotIds(iotIds);
                                    }
                                }.start();

                            }
                        }
                        // This path identifies the device by getDeviceId in the notification,
                        // while the other platform derives the id from the iotId.
                        bindDeviceViewModel.bindNotify(commonDevice.getDeviceId(), true, "delUnbind", commonDevice.getNickName(), null);
                        unBindDeviceSuccess.postValue("解绑设备成功！");
                    } else {
                        LogUtils.d("request failed. code; " + responseCode + ", message: " + response.getMessage() + ", localizedMsg: " + response.getLocalizedMsg());
                        unBindDeviceFailed.postValue("解绑设备失败：" + response.getLocalizedMsg());
                    }
                }
            });
        } else {
            HashMap<String, Object> hashMap = new HashMap<>();
            // The user id comes from the cached login data, which this line dereferences directly,
            // so a cached login is required before this branch can run.
            hashMap.put("ua", CacheUtils.getParcelable("sp_key_loginData", RespLoginData.class).getData().getOpenId());
            hashMap.put("gid", commonDevice.getIotId());

            // There is no observeOn, so onSuccess and onFail run on the io scheduler thread, which
            // is why results are posted rather than set.
            RetrofitFactory.getHttpInterface(AIot99_NetAPI.BASE_URL_A_IOT_99_WEB, AIot99_HttpInterface.class, Base64ConverterFactory.create())
                    .deleteDevice(hashMap)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new CommonObserver<CommonRspAIot99StateBean>() {
                        @Override
                        protected void onSuccess(CommonRspAIot99StateBean commonRspAIot99StateBean) {
                            int code = commonRspAIot99StateBean.getCode();
                            // Any code from 200 to 299 is success; for example, 204 passes, while
                            // 199 or 300 post the server's message as a failure.
                            if (code < 200 || code >= 300) {
                                unBindDeviceFailed.postValue("解绑设备失败：" + commonRspAIot99StateBean.getMsg());
                                return;
                            }
                            XLog.tag(TAG).d("----------------unBindDevice 删除智联平台设备状态：" + commonRspAIot99StateBean);
                            updateDeviceGroupInfo(activity, commonDevice);
                            // The notification id is the part of the iotId returned by
                            // getBeforeFirstAt, not getDeviceId as in the platform 0 path.
                            String beforeFirstAt = MyStringUtils.getBeforeFirstAt(iotId);
                            bindDeviceViewModel.bindNotify(beforeFirstAt, true, "delUnbind", commonDevice.getNickName(), null);
                            unBindDeviceSuccess.postValue("解绑设备成功！");
                        }

                        @Override
                        protected void onFail(String errorMsg) {
                            Log.e(TAG, "onFail: " + errorMsg);
                            unBindDeviceFailed.postValue("解绑设备失败：" + errorMsg);
                        }

                        // The start and finish hooks are required by CommonObserver and do nothing
                        // here.
                        @Override
                        protected void onStart(Disposable d) {

                        }

                        @Override
                        protected void onFinish() {

                        }
                    });
        }
    }

    /**
     * Sends one unbind request per id without waiting for any reply; failures are logged but
     * neither retried nor reported to the LiveData fields.
     */
    private void unBindSubDeviceByIotIds(ArrayList<String> iotIds) {
        for (int i = 0; i < iotIds.size(); i++) {
            String iotId = iotIds.get(i);

            Map<String, Object> params = new ArrayMap<>();
            params.put("iotId", iotId);
            params.put("unbindSubdevice", true);
            IoTRequest ioTRequest = new IoTRequestBuilder()
                    .setScheme(Scheme.HTTPS)
                    .setPath("/uc/unbindAccountAndDev")
                    .setApiVersion("1.0.2")
                    .setAuthType("iotAuth")
                    .setParams(params)
                    .build();

            IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
            ioTAPIClient.send(ioTRequest, new IoTCallback() {
                @Override
                public void onFailure(IoTRequest request, Exception e) {
                    e.printStackTrace();
                    LogUtils.e("UnBindDevice onFailure 解绑子设备失败 e: " + e.getMessage());
                }

                @Override
                public void onResponse(IoTRequest request, IoTResponse response) {
                    int responseCode = response.getCode();
                    if (responseCode == 200) {
                        LogUtils.d("onResponse:" + "解绑子设备成功：" + response.getData());
                    } else {
                        LogUtils.d("request failed. code; " + responseCode + ", message: " + response.getMessage() + ", localizedMsg: " + response.getLocalizedMsg());

                    }
                }
            });
        }

    }

    /**
     * 更新设备分组信息
     */
    private void updateDeviceGroupInfo(AppCompatActivity activity, CommonDevice commonDevice) {
        // When no group data has been loaded, the method does nothing and no group update is sent.
        if (GroupDataUtil.deviceGroupInfos != null) {
            String cloudID = commonDevice.getDeviceId();
            // The shared list is copied so that removing the entry leaves GroupDataUtil's own list
            // untouched; only the first entry whose cloud ID matches the device id is removed.
            ArrayList<DeviceGroupInfo> deviceGroupInfos = new ArrayList<>(GroupDataUtil.deviceGroupInfos);
            Iterator<DeviceGroupInfo> iterator = deviceGroupInfos.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getCloudID().equals(cloudID)) {
                    iterator.remove();
                    break;
                }
            }
            // The activity-scoped GroupAddViewModel receives a copy of the group names and the
            // filtered list; its callback result is only logged.
            new ViewModelProvider(activity).get(GroupAddViewModel.class)
                    .updateGroupInfo(new ArrayList<>(GroupDataUtil.groupNames), deviceGroupInfos, new ICommonLiveData<String>() {
                        @Override
                        public void callback(CommonLiveDataRsp<String> rsp) {
                            Log.d(TAG, "updateGroupInfo callback: " + rsp.isSuccess() + "," + rsp.getMsg());
                        }
                    });
        }
    }
}
