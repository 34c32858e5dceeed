/*
 * Calls the cloud recording switch service for one device, identified by iotId. Each method builds
 * an HTTPS request with a fixed path, API version 1.0.0 and iotAuth, sends it asynchronously, and
 * reports the outcome through LiveData. A query yields either a parsed response or an error
 * message, and a set yields true or false. postValue lets the callbacks publish from any thread.
 */
package com.bravavio.ac18pro.module.advanced_setting;

import android.util.ArrayMap;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.bravavio.ac18pro.module.video_camera_set.bean.CloudSwitchResponse;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.framework.common_lib.base.BaseViewModel;
import com.framework.common_lib.util.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

public class AdvancedSettingViewModel extends BaseViewModel {

    public static final String TAG = "AdvancedSettingViewModel";

    /**
     * Query success carries the parsed response and query failure carries a message text. The set
     * state is true only on a 200 response code.
     */
    public MutableLiveData<CloudSwitchResponse> queryCloudStorageSwitchSuccess = new MutableLiveData<>();
    public MutableLiveData<String> queryCloudStorageSwitchFailed = new MutableLiveData<>();
    public MutableLiveData<Boolean> setCloudStorageSwitchState = new MutableLiveData<>();

    public AdvancedSettingViewModel() {
    }

    /**
     * 查询云存开关状态
     */
    public void queryCloudStorageSwitch(String iotId) {
        Log.i(TAG, "queryCloudStorageSwitch called iotId:" + iotId);

        // 1.设备标识
        Map<String, Object> params = new ArrayMap<>();
        // The iotId is the only request parameter.
        params.put("iotId", iotId);

        IoTRequest ioTRequest = new IoTRequestBuilder()
                .setScheme(Scheme.HTTPS)
                .setPath("/vision/customer/record/switch/get")
                .setApiVersion("1.0.0")
                .setAuthType("iotAuth")
                .setParams(params)
                .build();


        // 2. 创建ApiClient并发起异步调用
        new IoTAPIClientFactory().getClient().send(ioTRequest, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                // 接口调用错误或网络错误
                Log.w(TAG, "queryCloudStorageSwitch onFailure e: " + e.getMessage());
                // A network or call error becomes the query-failed prefix followed by the
                // exception message.
                queryCloudStorageSwitchFailed.postValue("云存查询失败：" + e.getMessage());
            }
            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                // Only code 200 counts as success: the data object is turned into a JSON string
                // and parsed by Gson into CloudSwitchResponse. Any other code posts the localized
                // message as a failure.
                if (200 == ioTResponse.getCode()) {
                    String dataJson = ioTResponse.getData().toString();
                    LogUtils.dTag(TAG, "dataJson:" + dataJson);
                    CloudSwitchResponse cloudSwitchResponse = new Gson().fromJson(dataJson, CloudSwitchResponse.class);
                    queryCloudStorageSwitchSuccess.postValue(cloudSwitchResponse);
                } else{
                    queryCloudStorageSwitchFailed.postValue("云存查询失败：" + ioTResponse.getLocalizedMsg());
                }
            }
        });
    }

    /**
     * 设置云存状态
     */
    public void setCloudStorageSwitch(String iotId, boolean switchOn, ArrayList<String> excludeEventList) {
        Log.i(TAG, "setCloudStorageSwitch called iotId:" + iotId);

        // 1.设备标识
        Map<String, Object> params = new ArrayMap<>();
        // The request carries the iotId, the switch state and the list of events kept out of cloud
        // recording. The activity passes null for the list.
        params.put("iotId", iotId);
        // 开关状态
        params.put("switchOn", switchOn);
        // 不在云录像中的事件
        params.put("excludeEventList", excludeEventList);

        IoTRequest ioTRequest = new IoTRequestBuilder()
                .setScheme(Scheme.HTTPS)
                .setPath("/vision/customer/record/switch/set")
                .setApiVersion("1.0.0")
                .setAuthType("iotAuth")
                .setParams(params)
                .build();


        // 2. 创建ApiClient并发起异步调用
        new IoTAPIClientFactory().getClient().send(ioTRequest, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                // 接口调用错误或网络错误
                Log.w(TAG, "setCloudStorageSwitch onFailure e: " + e.getMessage());
                // A failed call posts false, as a non-200 code does, so observers cannot tell
                // network errors from rejected requests.
                setCloudStorageSwitchState.postValue(false);
            }
            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                // Only code 200 posts true, and the response body is not read.
                if (200 == ioTResponse.getCode()) {
                    setCloudStorageSwitchState.postValue(true);
                } else{
                    setCloudStorageSwitchState.postValue(false);
                }
            }
        });
    }
}
