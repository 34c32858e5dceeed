/*
 * Fetches every device bound to the current account from the IoT cloud path
 * /uc/listBindingByAccount, one page at a time, and hands the merged list to one callback.
 * listBindingByAccount empties the shared list and starts at page 1. realListBindingByAccount
 * sends a single request; its asynchronous response appends that page and, while the list is
 * shorter than the reported total, calls itself for the next page. The same list object travels
 * through every page request and is what the callback receives, on success and on failure.
 */
package com.bravavio.ac18pro.module.home.fragment.monitor.tool;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.bravavio.ac18pro.App;
import com.bravavio.ac18pro.module.bind_device.bean.AliDeviceBindListResp;
import com.bravavio.ac18pro.module.bind_device.bean.AliDeviceBindListResp.AliBindDevice;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.framework.common_lib.util.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 获取绑定的阿里设备列表/账号
 * <p>
 * 使用方式：
 * 全局new GetAliDeviceHelper 一个对象，在需要获取设备列表时再调用{@link #listBindingByAccount}
 */
public class GetAliDeviceHelper {
    public final static String TAG = GetAliDeviceHelper.class.getSimpleName();
    /**
     * Accumulator shared by all pages of one fetch; it is cleared at the start of each
     * listBindingByAccount call, so a caller still holding it sees it change on the next fetch.
     */
    private List<AliBindDevice> aliDevices = new ArrayList<>();
    /**
     * With 250 bound devices and a reported total of 250, pages 1, 2 and 3 are fetched (100, 100,
     * 50 devices) before the callback fires.
     */
    private int PAGE_SIZE = 100;

    public interface IDataCallBack {
        void onDeviceListCallBack(boolean isSuccess, List<AliBindDevice> aliDevices, String error);
    }

    /***
     * 获取绑定的阿里设备列表
     * @param callBack 回调
     */
    public void listBindingByAccount(@Nullable IDataCallBack callBack) {
        LogUtils.dTag(TAG, "---->listBindingByAccount");
        // Pages are only ever appended, so clearing first keeps devices from an earlier fetch out
        // of the new result.
        aliDevices.clear();
        realListBindingByAccount(1, PAGE_SIZE, aliDevices, callBack);
    }

    /**
     * pageNo is 1-based, and aliDevices must already hold the earlier pages, because the response
     * compares its size with the server total to decide whether to recurse.
     */
    public void realListBindingByAccount(int pageNo, int pageSize, @NonNull List<AliBindDevice> aliDevices, @Nullable IDataCallBack callBack) {
        LogUtils.dTag(TAG, "---->realListBindingByAccount");
        Map<String, Object> params = new ArrayMap<>();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        IoTRequest request = new IoTRequestBuilder().setScheme(Scheme.HTTPS)
                .setPath("/uc/listBindingByAccount")
                .setApiVersion("1.0.8")
                .setAuthType("iotAuth")
                .setParams(params)
                .build();
        // The reply arrives asynchronously, so this method returns before any page is added.
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                e.printStackTrace();
                LogUtils.eTag(TAG, "renameBindDeviceName onFailure error: " + e.getMessage());
                if (callBack != null) {
                    callBack.onDeviceListCallBack(false, aliDevices, e.getLocalizedMessage());
                }
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                LogUtils.dTag(TAG, "listBindingByAccount onResponse:获取设备列表成功：" + response);
                int code = response.getCode();
                if (code == 200) {
                    Object object = response.getData();
                    if (object == null) {
                        if (callBack != null) {
                            callBack.onDeviceListCallBack(true, aliDevices, "");
                        }
                        return;
                    }
                    // The payload is turned back into JSON text via toString and parsed into the
                    // paged response, which carries this page's devices and the overall total.
                    AliDeviceBindListResp aliDeviceBindListResp = (new Gson()).fromJson(object.toString(), AliDeviceBindListResp.class);
                    if (aliDeviceBindListResp != null) {
                        List<AliBindDevice> aliBindDevices = aliDeviceBindListResp.getData();
                        if (aliBindDevices != null && aliBindDevices.size() > 0) {
                            // Pages are appended, and further pages requested, only when a
                            // callback was given.
                            if (callBack != null) {
                                aliDevices.addAll(aliBindDevices);
                                int total = aliDeviceBindListResp.getTotal();
                                // With a total of 150, the list holds 100 after page 1, so page 2
                                // is fetched; after page 2 it holds 150 and the callback fires.
                                if (aliDevices.size() < total) {
                                    //获取下一页数据
                                    realListBindingByAccount(pageNo + 1, pageSize, aliDevices, callBack);
                                } else {
                                    callBack.onDeviceListCallBack(true, aliDevices, "");
                                }
                            }
                        } else {
                            // An empty or missing page ends the fetch as a success, which also
                            // stops the recursion if the server returns fewer devices than its
                            // total.
                            if (callBack != null) {
                                callBack.onDeviceListCallBack(true, aliDevices, "");
                            }
                        }
                    } else {
                        LogUtils.dTag(TAG, "aliDeviceBindListResp==null：" + object);
                        if (callBack != null) {
                            callBack.onDeviceListCallBack(true, aliDevices, "");
                        }
                    }
                } else {
                    LogUtils.dTag(TAG, "listBindingByAccount request failed. code; " + code
                            + ", " + "message: " + response.getMessage()
                            + ", localizedMsg: " + response.getLocalizedMsg());
                    // A 401 goes to the app-wide authorization handler instead of the callback, so
                    // the caller is not notified in that case.
                    if (code == 401) {
                        //鉴权失败
                        App.authorFailed();
                    } else {
                        if (callBack != null) {
                            // The server's localized message is reported with the code in
                            // brackets, such as "...[500]".
                            callBack.onDeviceListCallBack(false, aliDevices, response.getLocalizedMsg() + "[" + code + "]");
                        }
                    }
                }
            }
        });
    }

}
