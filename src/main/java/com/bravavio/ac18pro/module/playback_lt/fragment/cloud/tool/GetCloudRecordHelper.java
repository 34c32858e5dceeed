/*
 * Fetches a device's cloud recording list for a time range from the IoT API one page at a time and
 * hands the gathered list to an IDataCallBack. queryCloudRecord empties the shared mRecordList and
 * starts realLoadCloudRecord at page 0 with mRecordList as the list to report. Each successful
 * page is appended to mRecordList, and while the response marks more pages as valid, the next page
 * is requested from inside the network callback. Because the list is an instance field, a second
 * query started before the first completes clears the list the first is still filling.
 */
package com.bravavio.ac18pro.module.playback_lt.fragment.cloud.tool;

import android.util.Log;

import androidx.collection.ArrayMap;

import com.bravavio.ac18pro.module.playback_lt.fragment.cloud.bean.CloudRecResponse;
import com.bravavio.ac18pro.util.date.DateTimeUtil;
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

public class GetCloudRecordHelper {
    public static final String TAG = GetCloudRecordHelper.class.getSimpleName();


    private List<CloudRecResponse.RecordFileListDTO> mRecordList = new ArrayList<>();
    /**
     * Largest number of records asked for per page, sent as the pageSize parameter.
     */
    private int PAGE_SIZE = 500;


    public void queryCloudRecord(String iotId, long startTime, long endTime, IDataCallBack callBack) {
        LogUtils.dTag(TAG, "---->queryCloudRecord");

        mRecordList.clear();
        // Page numbers start at 0, and the list passed on is mRecordList itself, so appends made
        // in the response handler are visible in what the callback receives.
        realLoadCloudRecord(iotId, startTime, endTime, 0, PAGE_SIZE, mRecordList, callBack);
    }


    /**
     * Sends one page request and handles its outcome asynchronously; on success with more pages it
     * calls itself with pageNo + 1, so pages are fetched strictly one after another, and the
     * callback fires once, after the last page or the first error.
     */
    public void realLoadCloudRecord(String iotId, long startTime, long endTime, int pageNo, int pageSize, List<CloudRecResponse.RecordFileListDTO> recordList, IDataCallBack callBack) {
        LogUtils.dTag(TAG, "realLoadCloudRecord-->" + DateTimeUtil.formatDateTime(startTime) + ",-->" + DateTimeUtil.formatDateTime(endTime) + ",pageNo:" + pageNo + ",pageSize:" + pageSize + ",iotId:" + iotId);
        // 构造请求。
        IoTRequestBuilder builder = new IoTRequestBuilder();
        builder.setScheme(Scheme.HTTPS)
                .setPath("/vision/customer/record/query")
                .setApiVersion("2.1.3")
                .setAuthType("iotAuth")
                //设置请求参数。
                .setParams(getQueryCloudEvent(iotId, startTime, endTime, pageNo, pageSize));

        IoTRequest request = builder.build();

        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            /**
             * 接口调用成功
             * @param request 请求信息
             * @param response 返回信息
             */
            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                LogUtils.dTag(TAG, "realLoadCloudRecord onResponse:获取ipc报警消息成功：" + response);
                int code = response.getCode();
                switch (code) {
                    // Only code 200 counts as success; a null data body still reports success with
                    // whatever earlier pages gathered.
                    case 200:
                        Object data = response.getData();
                        if (data == null) {
                            if (callBack != null) {
                                callBack.onRecordListCallBack(true, recordList, "");
                            }
                            return;
                        }
                        String s = data.toString();
                        LogUtils.dTag(TAG, "content:" + s);

                        // The data object's string form is parsed as JSON into CloudRecResponse; a
                        // null result is logged and reported as success with the list so far.
                        CloudRecResponse cloudRecResponse = new Gson().fromJson(s, CloudRecResponse.class);
                        LogUtils.dTag(TAG, "cloudRecResponse:" + cloudRecResponse);
                        if (cloudRecResponse != null) {
                            LogUtils.dTag(TAG, "==>getNextValid：" + cloudRecResponse.isNextValid());
                            List<CloudRecResponse.RecordFileListDTO> recordFileList = cloudRecResponse.getRecordFileList();

                            // An empty or missing page ends paging with success even if the
                            // response also says a next page is valid.
                            if (recordFileList != null && recordFileList.size() > 0) {
                                if (callBack != null) {
                                    mRecordList.addAll(recordFileList);

                                    //查询一页如无更多数据，时返回值中需要有标记字段
                                    if (Boolean.valueOf(cloudRecResponse.isNextValid())) {
                                        // Recursion happens inside the response callback, so each
                                        // further page is a new network request rather than a
                                        // deeper stack on the calling thread.
                                        realLoadCloudRecord(iotId, startTime, endTime, pageNo + 1, pageSize, recordList, callBack);
                                    } else {
                                        callBack.onRecordListCallBack(true, recordList, "");
                                    }
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onRecordListCallBack(true, recordList, "");
                                }
                            }
                        } else {
                            LogUtils.dTag(TAG, "cloudRecResponse==null：" + data);
                            if (callBack != null) {
                                callBack.onRecordListCallBack(true, recordList, "");
                            }
                        }
                        break;
                    default:
                        // Any non-200 code reports failure with the server's localized message,
                        // and the list still holds the entries of earlier successful pages.
                        LogUtils.dTag(TAG, "cloudRecResponse request failed. code; " + code + ", message: " + response.getMessage() + ", localizedMsg: " + response.getLocalizedMsg());
                        if (callBack != null) {
                            callBack.onRecordListCallBack(false, recordList, response.getLocalizedMsg());
                        }
                        break;
                }
            }

            /**
             * 接口调用失败
             * @param request 请求信息
             * @param e 请求异常
             */
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                // 失败处理。
                e.printStackTrace();
                // Transport-level failures report false with the exception's localized message and
                // whatever pages had already been collected.
                LogUtils.eTag(TAG, "realLoadCloudRecord onFailure error: " + e.getMessage());
                if (callBack != null) {
                    callBack.onRecordListCallBack(false, recordList, e.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * isSuccess is false only for a non-200 code or a failed request; in both cases the list may
     * already contain records from earlier pages.
     */
    public interface IDataCallBack {
        void onRecordListCallBack(boolean isSuccess, List<CloudRecResponse.RecordFileListDTO> callBack, String message);
    }

    private Map<String, Object> getQueryCloudEvent(String iotId, long mStartTime, long mEndTime, int pageNo, int pageSize) {
        // The API takes seconds, so millisecond inputs are divided by 1000 and cast to int; for
        // example 1,700,000,000,000 ms becomes 1,700,000,000 s, below the int limit of
        // 2,147,483,647.
        int beginTime = (int) (mStartTime / 1000);
        int endTime = (int) (mEndTime / 1000);
        Map<String, Object> params = new ArrayMap<>();
        params.put("iotId", iotId);
        params.put("streamType", 0);
        params.put("beginTime", beginTime);
        params.put("endTime", endTime);
        params.put("recordType", 99);
        // Carries the caller's page index unchanged, so the first request sends 0.
        params.put("pageStart", pageNo);//开始页
        params.put("pageSize", pageSize); // 表示查询返回的记录最大条数。
        params.put("needSnapshot", true); // 是否返回快照地址链接，true 是的
        Log.d(TAG, "realLoadCloudRecord beginTime:" + beginTime + " endTime:" + endTime);
        return params;
    }
}
