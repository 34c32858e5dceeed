/*
 * Reads and writes per-alarm-type push switches of one device through the IoT API client.
 * getPushConfig sends one get request per type and collects the answers in a shared map, posting
 * pushConfig once every type has answered; setPush sends a single set request. Both go through
 * send, which builds an HTTPS iotAuth request and routes failures and non-200 codes to failedMsg.
 * Callbacks can run off the main thread, so results are posted to the LiveData rather than set.
 */
package com.bravavio.ac18pro.module.message_push_set;

import android.util.ArrayMap;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.framework.common_lib.base.BaseViewModel;
import com.framework.common_lib.util.LogUtils;

import java.util.Map;

/**
 * Per alarm type push switch of one device, kept in the cloud's business-event config.
 */
public class MessagePushSetViewModel extends BaseViewModel {
    /**
     * Tag for the response-code log line in send.
     */
    public static final String TAG = "MessagePushSetViewModel";

    /** alarm type -> push on, for each type read. */
    public MutableLiveData<Map<String, Boolean>> pushConfig = new MutableLiveData<>();
    /**
     * Carries the alarm type whose set request returned 200.
     */
    public MutableLiveData<String> setPushResult = new MutableLiveData<>();
    public MutableLiveData<String> failedMsg = new MutableLiveData<>();

    public void getPushConfig(String iotId, String[] alarmTypes) {
        // One map shared by all callbacks of this call; access is synchronized on it because the
        // callbacks can run concurrently and ArrayMap is not synchronized itself.
        Map<String, Boolean> result = new ArrayMap<>();
        for (String type : alarmTypes) {
            Map<String, Object> params = new ArrayMap<>();
            params.put("iotId", iotId);
            params.put("eventType", type);
            send("/vision/customer/bizevent/config/get", params, data -> {
                JSONObject o = data == null ? null : JSON.parseObject(data);
                synchronized (result) {
                    // Anything but an explicit enable counts as on: a null body gives true, {}
                    // gives true, and {"enable":false} gives false.
                    result.put(type, o == null || !o.containsKey("enable") || o.getBooleanValue("enable"));
                    // Posts only when the count reaches the number of types, so one failed request
                    // means pushConfig is never posted for that call, and the types must be
                    // distinct for the map to reach that count.
                    if (result.size() == alarmTypes.length) {
                        pushConfig.postValue(result);
                    }
                }
            });
        }
    }

    public void setPush(String iotId, String alarmType, boolean enable) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("iotId", iotId);
        params.put("eventType", alarmType);
        params.put("enable", enable);
        // The response body is ignored; a code of 200 alone counts as success.
        send("/vision/customer/bizevent/config/set", params, data -> setPushResult.postValue(alarmType));
    }

    /**
     * Every request goes through here, so all failures end up in failedMsg.
     */
    private void send(String path, Map<String, Object> params, OnData onData) {
        IoTRequest request = new IoTRequestBuilder()
                .setScheme(Scheme.HTTPS)
                .setPath(path)
                .setApiVersion("1.0.2")
                .setAuthType("iotAuth")
                .setParams(params)
                .build();
        // A client is taken from a new factory on each call; the callback runs when the response
        // or error arrives.
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                failedMsg.postValue("请求失败：" + e.getMessage());
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                LogUtils.dTag(TAG, path + " code:" + ioTResponse.getCode());
                // Only code 200 reaches onData; any other code posts the response's localized
                // message instead.
                if (200 == ioTResponse.getCode()) {
                    // Passes the data as text, or null when absent, which getPushConfig reads as
                    // enabled.
                    onData.onData(ioTResponse.getData() == null ? null : ioTResponse.getData().toString());
                } else {
                    failedMsg.postValue(ioTResponse.getLocalizedMsg());
                }
            }
        });
    }

    /**
     * Receives the body text of a 200 response.
     */
    private interface OnData {
        void onData(String data);
    }
}
