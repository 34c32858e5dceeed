/*
 * Fetches every cloud recording of one device within a time span by calling the IoT API gateway
 * page by page. queryCloudRecord clears the shared list and starts at page 0; realLoadCloudRecord
 * sends one asynchronous request, and its callback appends the page, then either requests
 * pageStart + 1 or hands the collected list to IDataCallBack. The callback fires once per query,
 * with isSuccess false on a transport error or a non-200 code and true otherwise, even when data
 * or the file list is missing.
 */
package com.bravavio.ac18pro.module.playback.cloud.tool;

import android.util.Log;

import androidx.collection.ArrayMap;

import com.bravavio.ac18pro.module.playback.cloud.baen.CloudRecResponse;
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

/**
 * 获取云录像的帮助
 */
public class GetCloudRecordHelper {
    public static final String TAG = "GetCloudRecordHelper";

    /**
     * Running result shared by all pages of a query; it is the same list object that
     * queryCloudRecord passes down, so the list given to the callback holds every page added so
     * far.
     */
    private List<CloudRecResponse.RecordFileListDTO> mRecordList = new ArrayList<>();

    /**
     * 查询时间段内的云录像，从第0页开始分页获取全部记录
     *
     * @param startTimeMillis
     * @param endTimeMillis
     */
    public void queryCloudRecord(String iotId,
                                 long startTimeMillis,
                                 long endTimeMillis, IDataCallBack iDataCallBack) {
        LogUtils.dTag(TAG, "---->listBindingByAccount");
        // Clearing first stops records from an earlier query from leaking into this one.
        mRecordList.clear();
        realLoadCloudRecord(iotId, startTimeMillis, endTimeMillis,
                0, PAGE_SIZE, mRecordList, iDataCallBack);
    }

    /**
     * Instance initializers run in the constructor, so this is already 500 when queryCloudRecord
     * reads it, even though it is declared below.
     */
    private int PAGE_SIZE = 500;

    /**
     * The list is passed on failure too, so a caller receives whatever pages arrived before the
     * error.
     */
    public interface IDataCallBack {
        void onRecordListCallBack(boolean isSuccess, List<CloudRecResponse.RecordFileListDTO> cloudRecListDTOList, String errMessage);
    }

    /**
     * Pages are appended to mRecordList, while the callback receives recordFileListDTOList; they
     * are the same object when entered from queryCloudRecord.
     */
    public void realLoadCloudRecord(String iotId,
                                    long startTimeMillis,
                                    long endTimeMillis,
                                    final int pageStart,
                                    final int pageSize,
                                    final List<CloudRecResponse.RecordFileListDTO> recordFileListDTOList,
                                    final IDataCallBack iDataCallBack) {
        LogUtils.dTag(TAG, "loadEventMsg-->" + DateTimeUtil.formatDateTime(startTimeMillis) + ",-->" + DateTimeUtil.formatDateTime(endTimeMillis) + ",pageNo:" + pageStart + ",pageSize:" + pageSize + ",iotId:" + iotId);

        // Milliseconds are cut to whole seconds, e.g. 1,500 ms becomes 1; the int cast only holds
        // while the seconds stay at or below 2,147,483,647.
        int beginTime = (int) (startTimeMillis / 1000);
        int endTime = (int) (endTimeMillis / 1000);
        Map<String, Object> params = new ArrayMap<>();
        params.put("iotId", iotId);
        params.put("streamType", 0);
        params.put("beginTime", beginTime);
        params.put("endTime", endTime);
        params.put("recordType", 99);
        params.put("pageStart", pageStart);
        params.put("pageSize", pageSize);
        params.put("needSnapshot", true);

        Log.d(TAG, "searchCloudRecordListByTime" +
                " beginTime:" + beginTime +
                " endTime:" + endTime);

        // Signed with iotAuth over HTTPS; the path and API version must match what the gateway
        // serves for this query.
        IoTRequest request = new IoTRequestBuilder()
                .setScheme(Scheme.HTTPS)
                .setPath("/vision/customer/record/query")
                .setApiVersion("2.1.3")
                .setAuthType("iotAuth")
                .setParams(params)
                .build();

        // The send is asynchronous, so queryCloudRecord returns at once and all results arrive
        // later through the callback.
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                e.printStackTrace();
                LogUtils.eTag(TAG, "realLoadCloudRecord onFailure error: " + e.getMessage());
                if (iDataCallBack != null) {
                    iDataCallBack.onRecordListCallBack(false, recordFileListDTOList, e.getLocalizedMessage());
                }
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                LogUtils.dTag(TAG, "realLoadCloudRecord onResponse:获取ipc报警消息成功：" + ioTResponse);
                int code = ioTResponse.getCode();

                // Any code other than 200 is reported as a failure with the response's localized
                // message.
                if (code == 200) {
                    Object data = ioTResponse.getData();
                    // A successful reply with no data ends the query as a success with the records
                    // collected so far.
                    if (null == data) {
                        if (iDataCallBack != null) {
                            iDataCallBack.onRecordListCallBack(true, recordFileListDTOList, "");
                        }
                        return;
                    }
                    String content = data.toString();
                    LogUtils.dTag(TAG, "content:" + content);
                    // fromJson throws on malformed JSON, and that exception is raised inside this
                    // callback rather than reported through IDataCallBack.
                    CloudRecResponse cloudRecResponse = new Gson().fromJson(content, CloudRecResponse.class);
                    LogUtils.dTag(TAG, "cloudRecResponse:" + cloudRecResponse);
                    LogUtils.dTag(TAG, "==>getNextValid：" + (cloudRecResponse == null ? null : cloudRecResponse.getNextValid()));
                    if (null != cloudRecResponse) {
                        List<CloudRecResponse.RecordFileListDTO> cloudRecListDTOList = cloudRecResponse.getRecordFileList();
                        if (null != cloudRecListDTOList && cloudRecListDTOList.size() > 0) {
                            // With no callback the page is neither stored nor followed, so paging
                            // stops here silently.
                            if (null != iDataCallBack) {
                                //递归获取云录像事件消息
                                mRecordList.addAll(cloudRecListDTOList);

                                Boolean nextValid = cloudRecResponse.getNextValid();
                                if (Boolean.TRUE.equals(nextValid)) {
                                    // Each further page is asked for only from the previous page's
                                    // response, e.g. with 500 per page, page 2 is requested only
                                    // after page 1 came back with nextValid true.
                                    realLoadCloudRecord(iotId, startTimeMillis, endTimeMillis, pageStart + 1, pageSize, recordFileListDTOList, iDataCallBack);
                                } else {
                                    iDataCallBack.onRecordListCallBack(true, recordFileListDTOList, "");
                                }
                            }
                        } else {//recordFileList=[]
                            if (iDataCallBack != null) {
                                iDataCallBack.onRecordListCallBack(true, recordFileListDTOList, "");
                            }
                        }
                    } else {
                        // Gson returns null for empty content, which lands here and is still
                        // reported as success.
                        LogUtils.dTag(TAG, "cloudRecResponse==null：" + data);
                        if (iDataCallBack != null) {
                            iDataCallBack.onRecordListCallBack(true, recordFileListDTOList, "");
                        }
                    }
                } else {
                    LogUtils.dTag(TAG, "cloudRecResponse request failed. code; " + code
                            + ", message: " + ioTResponse.getMessage()
                            + ", localizedMsg: " + ioTResponse.getLocalizedMsg());
                    if (iDataCallBack != null) {
                        iDataCallBack.onRecordListCallBack(false, recordFileListDTOList, ioTResponse.getLocalizedMsg());
                    }
                }
            }

        });
    }
}
