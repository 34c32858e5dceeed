// Stand-in for the Aliyun IoT API client: answers each request from the in-process cloud
// (standin.cloud.CloudIot) with the signed-in session, asynchronously on the main looper.
package com.aliyun.iot.aep.sdk.apiclient;

import android.os.Handler;
import android.os.Looper;

import com.aliyun.iot.aep.sdk.IoTSmart;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestWrapper;
import com.aliyun.iot.aep.sdk.apiclient.tracker.Tracker;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageImpl;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.cloud.CloudIot;

public class IoTAPIClientImpl implements IoTAPIClient {
    private static final IoTAPIClientImpl INSTANCE = new IoTAPIClientImpl();
    private final List<Tracker> trackers = new CopyOnWriteArrayList<>();

    public static IoTAPIClientImpl getInstance() {
        return INSTANCE;
    }

    public void registerTracker(Tracker tracker) {
        if (tracker != null) trackers.add(tracker);
    }

    public void clearTracker() {
        trackers.clear();
    }

    @Override
    public void send(IoTRequest request, IoTCallback callback) {
        for (Tracker t : trackers) t.onSend(request);
        IoTRequestWrapper wrapper = new IoTRequestWrapper();
        wrapper.request = request;
        Map<String, Object> head = new HashMap<>();
        head.put("apiVer", request.getAPIVersion());
        head.put("authType", request.getAuthType());
        wrapper.payload = new IoTRequestWrapper.Payload(UUID.randomUUID().toString(), request.getParams(), head);
        post(() -> {
            if (!IoTSmart.isInitialized()) {
                Exception e = new IllegalStateException("IoTSmart is not initialized");
                for (Tracker t : trackers) t.onRawFailure(wrapper, e);
                for (Tracker t : trackers) t.onFailure(request, e);
                if (callback != null) callback.onFailure(request, e);
                return;
            }
            for (Tracker t : trackers) t.onRealSend(wrapper);
            String session = "iotAuth".equals(request.getAuthType()) ? LoginBusiness.session() : null;
            // Only the path, API version, params and auth type reach the in-process cloud; the
            // host and scheme are not used, whereas the SDK's client sends the request over the
            // network to that host.
            IoTResponse response = CloudIot.handle(wrapper.payload.getId(), request.getPath(),
                    request.getAPIVersion(), request.getParams(), session, "iotAuth".equals(request.getAuthType()));
            for (Tracker t : trackers) t.onRawResponse(wrapper, response);
            for (Tracker t : trackers) t.onResponse(request, response);
            if (response.getCode() == 401 && session != null) IoTCredentialManageImpl.tokenInvalid();
            if (callback != null) callback.onResponse(request, response);
        });
    }

    /** Replies come back after a short network delay (a caller that asks again at once is not a busy loop). */
    static void post(Runnable r) {
        Looper main = Looper.getMainLooper();
        if (main == null) r.run();
        else new Handler(main).postDelayed(r, 10);
    }
}
