/*
 * Wraps three firmware over-the-air calls for a single device: checking for an available firmware
 * file, confirming an update, and reading update progress. Each method builds a parameter map from
 * the device's iotId, productKey and deviceName. It sends the map as an HTTPS request with API
 * version 1.0.0 and iotAuth through a client taken from the factory, then reports the outcome
 * asynchronously through its own callback interface. The methods share no state and handle
 * responses the same way: code 200 is success, code 401 also triggers App.authorFailed(), and
 * anything else reports failure with a message.
 */
package com.bravavio.ac18pro.module.firmware_update;

import android.util.Log;

import androidx.collection.ArrayMap;

import com.bravavio.ac18pro.App;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.module.firmware_update.bean.CheckFirmwareRsp;
import com.bravavio.ac18pro.module.firmware_update.bean.GetProgressFirmwareRsp;
import com.bravavio.ac18pro.module.firmware_update.bean.IotIdObject;
import com.alibaba.fastjson.JSONArray;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClient;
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
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Adds no fields besides TAG, so each method call is self-contained and its result arrives only
 * through the callback passed to it.
 */
public class FirmWareUpdateViewModel extends BaseViewModel {
    public static final String TAG = "FirmWareUpdateViewModel";

    /**
     * Result of checkFirmwareUpdate: on success rsp is the parsed response and msg is empty; on
     * failure rsp is null and msg carries the error text.
     */
    public interface IFirmwareCheckCallBack {
        void onFirmwareCheck(boolean success, CheckFirmwareRsp checkFirmwareRsp, String msg);
    }

    /**
     * Result of confirmFirmwareUpdate: success is true only when the response code is 200, and msg
     * is then empty.
     */
    public interface IConfirmFirmwareUpdate {
        void onConfirmFirmwareUpdate(boolean success, String msg);
    }

    /**
     * Result of getProgressFirmwareUpdate; unlike the other two callbacks, msg on a transport
     * failure comes straight from the exception and may be null.
     */
    public interface IGetProgressFirmwareUpdate {
        void onGetProgressFirmwareUpdate(boolean success, GetProgressFirmwareRsp rsp, String msg);
    }

    /**
     * 检查固件升级
     *
     * @param device
     * @param callBack
     */
    public void checkFirmwareUpdate(CommonDevice device, IFirmwareCheckCallBack callBack) {
        // device must be non-null: it is dereferenced here, before any request is built, so a null
        // device throws on the caller's thread.
        Log.d(TAG, "checkFirmwareUpdate: nickName:" + device.getNickName() + ",iotId:" + device.getIotId());
        // All three methods here send these same three device identifiers.
        Map<String, Object> params = new ArrayMap<>();
        params.put("iotId", device.getIotId());
        params.put("productKey", device.getProductKey());
        params.put("deviceName", device.getDeviceName());
        IoTRequest request = new IoTRequestBuilder()
                .setScheme(Scheme.HTTPS)
                .setPath("/living/ota/firmware/file/get")
                .setApiVersion("1.0.0")
                .setAuthType("iotAuth")
                .setParams(params)
                .build();
        // A client is fetched from the factory on every call rather than kept in a field; send()
        // hands the result to one of the two callbacks below.
        IoTAPIClient mClient = new IoTAPIClientFactory().getClient();
        mClient.send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                // Transport-level failure with no response; the message is prefixed with "" so a
                // null localized message becomes the string "null" rather than a null argument.
                e.printStackTrace();
                LogUtils.eTag(TAG, "checkFirmwareUpdate onFailure error: " + e.getMessage());
                // Every path checks callBack for null, so passing null still fires the request and
                // only logs the outcome.
                if (Objects.nonNull(callBack)) {
                    callBack.onFirmwareCheck(false, null, "" + e.getLocalizedMessage());
                }
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                LogUtils.dTag(TAG, "checkFirmwareUpdate onResponse:" + ioTResponse + ",code:" + ioTResponse.getCode());
                int code = ioTResponse.getCode();
                // Only code 200 counts as success; the body is then read from getData().
                if (code == 200) {
                    Object obj = ioTResponse.getData();
                    Log.d(TAG, "onResponse: data==>" + obj);
                    if (obj != null) {
                        // The data object is turned back into text with toString() and parsed by
                        // Gson into CheckFirmwareRsp, which relies on toString() yielding JSON.
                        CheckFirmwareRsp rsp = new Gson().fromJson(obj.toString(), CheckFirmwareRsp.class);
                        if (Objects.nonNull(callBack)) {
                            callBack.onFirmwareCheck(true, rsp, "");
                        }
                    } else if (Objects.nonNull(callBack)) {
                        callBack.onFirmwareCheck(false, null, "" + ioTResponse.getLocalizedMsg());
                    }
                } else {
                    LogUtils.dTag(TAG, "checkFirmwareUpdate request failed. code; " + code + ", message: " + ioTResponse.getMessage() + ", localizedMsg: " + ioTResponse.getLocalizedMsg());
                    // On 401, App.authorFailed() runs before the caller's callback, so app-wide
                    // handling happens even when callBack is null.
                    if (code == 401) {
                        App.authorFailed();
                    }
                    if (Objects.nonNull(callBack)) {
                        callBack.onFirmwareCheck(false, null, "" + ioTResponse.getLocalizedMsg());
                    }
                }
            }
        });
    }


    /**
     * 确认升级
     *
     * @param device
     * @param callBack
     */
    public void confirmFirmwareUpdate(CommonDevice device, IConfirmFirmwareUpdate callBack) {
        Log.d(TAG, "confirmFirmwareUpdate: nickName:" + device.getNickName() + ",iotId:" + device.getIotId());
        Map<String, Object> params = new ArrayMap<>();
        // The confirm endpoint takes a devices list; here it holds exactly one entry built from
        // the current device's iotId, turned into a JSON array by fastjson and sent alongside the
        // usual three identifiers.
        List<IotIdObject> listData = new ArrayList<>();
        listData.add(new IotIdObject(device.getIotId()));
        params.put("devices", JSONArray.toJSON(listData));
        params.put("iotId", device.getIotId());
        params.put("productKey", device.getProductKey());
        params.put("deviceName", device.getDeviceName());
        IoTRequest request = new IoTRequestBuilder()
                .setScheme(Scheme.HTTPS)
                .setPath("/living/ota/confirm")
                .setApiVersion("1.0.0")
                .setAuthType("iotAuth")
                .setParams(params)
                .build();
        IoTAPIClient mClient = new IoTAPIClientFactory().getClient();
        mClient.send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                e.printStackTrace();
                LogUtils.eTag(TAG, "confirmFirmwareUpdate onFailure error: " + e.getMessage());
                if (Objects.nonNull(callBack)) {
                    callBack.onConfirmFirmwareUpdate(false, "" + e.getLocalizedMessage());
                }
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                LogUtils.dTag(TAG, "confirmFirmwareUpdate onResponse:" + ioTResponse + ",code:" + ioTResponse.getCode());
                int code = ioTResponse.getCode();
                // No body is read on success: any 200 response counts as a confirmed update.
                if (code == 200) {
                    if (Objects.nonNull(callBack)) {
                        callBack.onConfirmFirmwareUpdate(true, "");
                    }
                } else {
                    LogUtils.dTag(TAG, "confirmFirmwareUpdate request failed. code; " + code + ", message: " + ioTResponse.getMessage() + ", localizedMsg: " + ioTResponse.getLocalizedMsg());
                    if (code == 401) {
                        App.authorFailed();
                    }
                    if (Objects.nonNull(callBack)) {
                        callBack.onConfirmFirmwareUpdate(false, "" + ioTResponse.getLocalizedMsg());
                    }
                }
            }
        });
    }

    /**
     * 获取升级进度
     *
     * @param device
     * @param callBack
     */
    public void getProgressFirmwareUpdate(CommonDevice device, IGetProgressFirmwareUpdate callBack) {
        Log.d(TAG, "getProgressFirmwareUpdate: nickName:" + device.getNickName() + ",iotId:" + device.getIotId());
        Map<String, Object> params = new ArrayMap<>();
        params.put("iotId", device.getIotId());
        params.put("productKey", device.getProductKey());
        params.put("deviceName", device.getDeviceName());
        IoTRequest request = new IoTRequestBuilder()
                .setScheme(Scheme.HTTPS)
                .setPath("/living/ota/progress/get")
                .setApiVersion("1.0.0")
                .setAuthType("iotAuth")
                .setParams(params)
                .build();
        IoTAPIClient mClient = new IoTAPIClientFactory().getClient();
        mClient.send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                e.printStackTrace();
                LogUtils.eTag(TAG, "getProgressFirmwareUpdate onFailure error: " + e.getMessage());
                if (Objects.nonNull(callBack)) {
                    // There is no "" prefix here, so msg is e.getLocalizedMessage() as is and may
                    // be null; callers of this method must handle a null message.
                    callBack.onGetProgressFirmwareUpdate(false, null, e.getLocalizedMessage());
                }
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                LogUtils.dTag(TAG, "getProgressFirmwareUpdate onResponse:" + ioTResponse + ",code:" + ioTResponse.getCode());
                int code = ioTResponse.getCode();
                if (code == 200) {
                    Object obj = ioTResponse.getData();
                    Log.d(TAG, "onResponse: data==>" + obj);
                    // A 200 response with null data is reported as failure and returns early, so
                    // the parse below never sees null.
                    if (obj == null) {
                        if (Objects.nonNull(callBack)) {
                            callBack.onGetProgressFirmwareUpdate(false, null, "" + ioTResponse.getLocalizedMsg());
                        }
                        return;
                    }
                    // Parsed the same way as in checkFirmwareUpdate: data.toString() is fed to
                    // Gson.
                    GetProgressFirmwareRsp rsp = new Gson().fromJson(obj.toString(), GetProgressFirmwareRsp.class);
                    if (Objects.nonNull(callBack)) {
                        callBack.onGetProgressFirmwareUpdate(true, rsp, "");
                    }
                } else {
                    LogUtils.dTag(TAG, "getProgressFirmwareUpdate request failed. code; " + code + ", message: " + ioTResponse.getMessage() + ", localizedMsg: " + ioTResponse.getLocalizedMsg());
                    // Same 401 handling as the other two methods: the app-level auth failure runs
                    // first, then the caller's failure callback.
                    if (code == 401) {
                        App.authorFailed();
                    }
                    if (Objects.nonNull(callBack)) {
                        callBack.onGetProgressFirmwareUpdate(false, null, "" + ioTResponse.getLocalizedMsg());
                    }
                }
            }
        });
    }
}
