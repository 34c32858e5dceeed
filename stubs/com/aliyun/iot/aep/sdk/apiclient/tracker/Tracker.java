// Stand-in for the Aliyun IoT API tracker (request/response observer).
package com.aliyun.iot.aep.sdk.apiclient.tracker;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestWrapper;

public interface Tracker {
    void onSend(IoTRequest request);
    void onRealSend(IoTRequestWrapper wrapper);
    void onRawFailure(IoTRequestWrapper wrapper, Exception e);
    void onFailure(IoTRequest request, Exception e);
    void onRawResponse(IoTRequestWrapper wrapper, IoTResponse response);
    void onResponse(IoTRequest request, IoTResponse response);
}
