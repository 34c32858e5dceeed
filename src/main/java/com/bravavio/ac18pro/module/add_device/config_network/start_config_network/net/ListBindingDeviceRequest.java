/*
 * Fetches every device bound to the account by paging through the IoT API's
 * "/uc/listBindingByAccount" endpoint, 100 devices at a time, and gathers the pages into one list.
 * request resets the shared page counter and starts a fresh list. requestInternal sends one page
 * and, while pages keep coming back non-empty, calls itself again on a new thread. An empty page
 * ends the loop with onSuccess, and any failure ends it with onFailed. Both outcomes go to the
 * main thread or to the calling thread, as the callback asks.
 */
package com.bravavio.ac18pro.module.add_device.config_network.start_config_network.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClient;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 获取设备列表请求
 */
public class ListBindingDeviceRequest {
    private static final String TAG = "ListBindingDeviceRequest";
    /**
     * Filter values for requestInternal: TOTAL_DEVICE, like any unmatched value, falls to the
     * default case and sends no isSubDevice parameter.
     */
    public static final int TOTAL_DEVICE = 0;
    public static final int SUB_DEVICE_ONLY = 1;
    public static final int NORMAL_DEVICE_ONLY = 2;

    /**
     * Page number for the next request; shared across the recursive calls, reset to 1 by request
     * and advanced by each requestInternal call.
     */
    private int mPageNum = 1;

    public interface Callback {
        void onSuccess(List<AliDeviceInfo> deviceList);
        void onFailed(int errCode, String errMsg);

        /**
         * True makes smartPostSuccess and smartPostFail post the result to the main looper; false
         * calls it directly on whatever thread the response arrived on.
         */
        boolean isPointToMainThread();
    }

    /**
     * deviceList is the accumulator passed unchanged through every page of one request, so each
     * page's devices are appended to the same list.
     */
    public void requestInternal(int filterType, final ArrayList<AliDeviceInfo> deviceList, final Callback callback) {
        Log.d(TAG, "mPageNum:" + mPageNum);
        Map<String, Object> params = new ArrayMap<>();
        params.put("pageNo", mPageNum);
        params.put("pageSize", 100);

        switch (filterType) {
            case SUB_DEVICE_ONLY:
                params.put("isSubDevice", true);
                break;
            case NORMAL_DEVICE_ONLY:
                params.put("isSubDevice", false);
                break;
            default:
                break;
        }

        // Incremented before sending, so the recursive call for the next page asks for the
        // following number: the first call sends pageNo 1 and leaves mPageNum at 2.
        mPageNum ++;

        IoTRequest request = new IoTRequestBuilder()
                .setScheme(Scheme.HTTPS)
                .setPath("/uc/listBindingByAccount")
                .setApiVersion("1.0.8")
                .setAuthType("iotAuth").setParams(params).build();

        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                // 请求失败
                Log.e(TAG, "onFailure error: " + e.getMessage());
                // Transport exceptions carry no HTTP code, so -1 is reported with the exception
                // message.
                smartPostFail(callback, -1, e.getMessage());
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse response) {
                Log.d(TAG, "code: " + response.getCode() + ", data: " + response.getData());

                int code = response.getCode();
                // 请求失败
                if(HttpURLConnection.HTTP_OK != code){
                    Log.w(TAG, "request failed. code; " + code + ", message: " + response.getMessage() + ", localizedMsg: " + response.getLocalizedMsg());
                    // Any non-200 code ends the whole paging run, and devices already collected
                    // from earlier pages are not delivered.
                    smartPostFail(callback, code, response.getMessage());
                    return;
                }

                Object data = response.getData();
                if(data == null) {
                    Log.w(TAG, "request failed. data is null;");
                    smartPostFail(callback, -1 , "data is null");
                    return;
                }

                //请求成功
                Log.d(TAG, "onResponse:设备列表返回成功：" + data.toString());
                // The response data is re-read as JSON text; its "data" array becomes deviceList
                // and "total" becomes total.
                final DeviceListResp result =
                        new GsonBuilder()
                                .serializeNulls()
                                .create()
                                .fromJson(data.toString(), DeviceListResp.class);

                // Paging stops only on a missing or empty page, not by comparing against total:
                // with 250 devices, pages 1 to 3 return 100, 100 and 50, page 4 is empty, and
                // onSuccess gets all 250.
                if (result.getDeviceList() != null && result.getDeviceList().size() > 0) {
                    deviceList.addAll(result.getDeviceList());

                    // 在新线程中继续请求下一页
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The next page request is started from a fresh thread rather than
                            // from inside this response callback.
                            requestInternal(filterType, deviceList, callback);
                        }
                    }).start();

                } else {
                    smartPostSuccess(callback, deviceList);
                }
            }
        });
    }

    /**
     * Entry point: fresh list and page 1 for each call, so results from an earlier call are not
     * mixed in.
     */
    public void request(int filterType, final Callback callback) {
        final ArrayList<AliDeviceInfo> deviceList = new ArrayList<>();
        mPageNum = 1;

        requestInternal(filterType, deviceList, callback);
    }

    private void smartPostSuccess(final Callback callback, final List<AliDeviceInfo> deviceList) {
        if(callback.isPointToMainThread()){
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(deviceList);
                }
            });
        } else {
            callback.onSuccess(deviceList);
        }
    }

    private void smartPostFail(final Callback callback, final int code, final String errorMsg) {
        if(callback.isPointToMainThread()){
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailed(code, errorMsg);
                }
            });
        } else {
            callback.onFailed(code, errorMsg);
        }
    }

    /**
     * Gson target for one page; only deviceList drives the paging loop.
     */
    private static class DeviceListResp {
        @SerializedName("total")
        private int total;

        @SerializedName("data")
        private List<AliDeviceInfo> deviceList;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<AliDeviceInfo> getDeviceList() {
            return deviceList;
        }

        public void setDeviceList(List<AliDeviceInfo> deviceList) {
            this.deviceList = deviceList;
        }
    }
}
