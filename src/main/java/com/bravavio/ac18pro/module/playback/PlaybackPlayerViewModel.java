/*
 * Loads a device's recorded video segments for a time range by paging a device service call, and
 * separately sends a cloud record query whose reply is only logged. searchRecord replaces the
 * shared executor, finish flag and record list, then starts a worker thread that queues the first
 * page query and polls the flag. Each page callback appends its segments and queues the next page
 * from the last segment's end, until a stop condition sets the flag. The worker then sorts the
 * collected segments by begin time and posts them on getRecordListSuccess. A newer search shuts
 * down the old executor and marks the old flag, so the old worker returns without posting.
 */
package com.bravavio.ac18pro.module.playback;

import android.os.SystemClock;
import android.util.Log;

import androidx.collection.ArrayMap;
import androidx.lifecycle.MutableLiveData;

import com.bravavio.ac18pro.bean.tsl.CwInvokeServiceParams;
import com.bravavio.ac18pro.module.playback.bean.PlayBackRecord;
import com.bravavio.ac18pro.module.playback_lt.fragment.card.TimeOutReTryUtil;
import com.bravavio.ac18pro.util.date.DateTimeUtil;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tools.AError;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.framework.common_lib.base.BaseViewModel;
import com.framework.common_lib.util.AppUtils;
import com.framework.common_lib.util.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class PlaybackPlayerViewModel extends BaseViewModel {
    public static final String TAG = "PlaybackPlayerViewModel";

    /**
     * Single-thread executor of the current search, so only one page query runs at a time; it is
     * replaced on each searchRecord call.
     */
    private ExecutorService executorService;
    /**
     * Receives one sorted result per completed search, posted from a background thread.
     */
    public MutableLiveData<PlayBackRecord> getRecordListSuccess = new MutableLiveData<>();
    public MutableLiveData<String> getRecordListFailed = new MutableLiveData<>();
    /**
     * Segments of the current search; page callbacks add to it through this field, so it is
     * replaced before the first page query of a new search is queued.
     */
    List<PlayBackRecord.DataDTO.RecordListDTO> recordList = new ArrayList<>();

    /**
     * Finish flag of the current search; comparing a captured flag with this field by identity
     * tells a callback or worker whether its search is still the latest.
     */
    private AtomicBoolean isFinishQueryGlobal;

    /**
     * Both bounds are in milliseconds, and the device query gets them divided by 1000. Returns at
     * once and the result arrives later on getRecordListSuccess; a failed page also ends in a post
     * of whatever was collected, possibly an empty list.
     */
    public void searchRecord(final String iotId, PanelDevice panelDevice, final long beginTimeSec, final long endTimeSec) {
        Log.d("playback_sr", "searchRecord: ----------------------11111111111111111111111");
        // A new search cancels the queued page queries of the previous one and ends its wait
        // before the executor, the flag and the list are replaced.
        if (executorService != null){
            executorService.shutdownNow();
            isFinishQueryGlobal.set(true);
        }
        // Locals keep this search's executor, flag and list, so the worker still uses them after a
        // newer search replaces the fields.
        final ExecutorService executor = executorService = Executors.newSingleThreadExecutor();
        final AtomicBoolean finishFlag = isFinishQueryGlobal = new AtomicBoolean(false);
        final List<PlayBackRecord.DataDTO.RecordListDTO> records = recordList = new ArrayList<>();
        new Thread() {
            public void run() {
                PlayBackRecord recordListResponse = new PlayBackRecord();
                // recordList is shared by this thread and the query callbacks and is new for
                // every search.
                finishFlag.set(false);
                // Only queues the first page on the executor; each later page is queued by the
                // previous page's callback.
                realSearchRecord(iotId,panelDevice,beginTimeSec,endTimeSec);
                // This blocks the worker thread, not the main thread. The search ends on a
                // failure, a non-200 code, a missing, empty or repeated page, a segment past the
                // end bound, or a newer search.
                while (!finishFlag.get()) {
                    SystemClock.sleep(50);
                }
                // A search replaced by a newer one posts nothing.
                if (finishFlag != isFinishQueryGlobal) {
                    return;
                }
                PlayBackRecord.DataDTO dataDTO = new PlayBackRecord.DataDTO();
                //按录像的开始时间进行排序
                Collections.sort(records, new Comparator<PlayBackRecord.DataDTO.RecordListDTO>() {
                    @Override
                    public int compare(PlayBackRecord.DataDTO.RecordListDTO o1, PlayBackRecord.DataDTO.RecordListDTO o2) {
                        int result = o1.getBeginTime() - o2.getBeginTime();
                        return result;
                    }
                });
                dataDTO.setRecordList(records);
                recordListResponse.setData(dataDTO);
                // postValue is used because this runs off the main thread.
                getRecordListSuccess.postValue(recordListResponse);
                // Stops this search's executor after posting, dropping any page query still
                // queued.
                executor.shutdownNow();
            }
        }.start();

    }

    /**
     * Queues one page query on the current executor. The task sends QueryRecordList with the range
     * in seconds, then sleeps in 50 ms steps until the callback has run, which keeps the
     * single-thread executor busy so pages are fetched one after another.
     */
    private void realSearchRecord(String iotId, PanelDevice panelDevice, long beginTimeSec, long endTimeSec) {
        Log.d("playback_sr", "realSearchRecord: ------------->");
        // Captured when the page is queued, so the callback can tell whether a newer search
        // started in the meantime.
        final AtomicBoolean finishFlag = isFinishQueryGlobal;
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                LogUtils.dTag("playback_sr","Search record "  + DateTimeUtil.formatDateTime(beginTimeSec) + "->" + DateTimeUtil.formatDateTime(endTimeSec));
                CwInvokeServiceParams cwInfo = new CwInvokeServiceParams();
                cwInfo.setIdentifier("QueryRecordList");
                cwInfo.setIotId(iotId);
                cwInfo.addArg("Type", 2);
                cwInfo.addArg("QuerySize", 512);
                // Millisecond bounds become seconds here; for example 3,600,000 ms is sent as
                // 3600.
                cwInfo.addArg("BeginTime", beginTimeSec / 1000);
                cwInfo.addArg("EndTime", endTimeSec / 1000);

                // Set as soon as the callback runs, whatever the result, which ends the wait at
                // the bottom of this task.
                AtomicBoolean ab = new AtomicBoolean(false);
                TimeOutReTryUtil reTryUtil = new TimeOutReTryUtil(AppUtils.getApp(), iotId, panelDevice);
                reTryUtil.invokeService(cwInfo.toJsonString(), (success, data) -> {
                        ab.set(true);
                        // Reply of a replaced search: its own flag is marked finished and the
                        // reply is dropped, so the newer search's list is left alone.
                        if (finishFlag != isFinishQueryGlobal) {
                            finishFlag.set(true);
                            return;
                        }
                        LogUtils.dTag(TAG,"QueryRecordList restult: " + success + ", data--> " + data);
                        // A failed call ends the search; AError details are only logged.
                        if (!success) {
                            isFinishQueryGlobal.set(true);
                            if (data != null && data instanceof AError){
                                AError error = (AError) data;
                                LogUtils.dTag(TAG, "error:" + success + ",data:" + error.getCode() + "," + error.getMsg());
                            }

                        }
                        if (success) {
                            // The reply's string form is parsed into the same bean type the worker
                            // posts.
                            PlayBackRecord response = new Gson().fromJson(data.toString(), PlayBackRecord.class);
                            if (response.getCode() == 200) {
                                // A page without data or record list ends the search too.
                                if (response.getData() == null || response.getData().getRecordList() == null) {
                                    isFinishQueryGlobal.set(true);
                                }
                                if (response != null && response.getData() != null) {
                                    if (response.getData().getRecordList() != null){
                                        List<PlayBackRecord.DataDTO.RecordListDTO> loadRecordList = response.getData().getRecordList();
                                        //如果本地已有这些录像片段，则退出递归
                                        if (new HashSet<>(recordList).containsAll(loadRecordList)) {
                                            isFinishQueryGlobal.set(true);
                                            return;
                                        }
                                        recordList.addAll(loadRecordList);
                                    /*
                                    如果录像片段查询结果超出查询时间范围，则退出递归
                                    如果录像片段查询为空，则退出递归
                                     */
                                        if (loadRecordList.size() == 0 || loadRecordList.get(loadRecordList.size() - 1).getEndTime() * 1000L > endTimeSec) {
                                            isFinishQueryGlobal.set(true);
                                            return;
                                        }
                                        // The next page starts at the last segment's end,
                                        // converted back to milliseconds to match endTimeSec.
                                        long newBeginTimeSec = loadRecordList.get(loadRecordList.size() - 1).getEndTime() * 1000L;
                                        // Only queues the next task; it runs once the current task
                                        // sees ab set and returns.
                                        realSearchRecord(iotId, panelDevice, newBeginTimeSec, endTimeSec);
                                    }
                                }
                            } else {
                                // A non-200 code ends the search with the segments collected so
                                // far.
                                isFinishQueryGlobal.set(true);

                            }
                        }
                });
                while (!ab.get()) {
                    SystemClock.sleep(50);
                }
            }
        });

    }

    /**
     * 请求云录像
     * @param iotId
     * @param startTime
     */
    public void searchCloudRec(String iotId , int startTime,int endTime,int pageStart,int pageSize){
        // Sends an HTTPS page query for cloud records with iotAuth; times are seconds, so the
        // shift below subtracts 1800, turning a startTime of 7200 into a beginTime of 5400.
        // onFailure is empty and a reply is only logged; nothing is posted to LiveData.
        Map<String, Object> dataMap = new ArrayMap<>();
        dataMap.put("iotId", iotId);
        // 查询开始时间提前30分钟
        dataMap.put("beginTime", startTime - 30*60);
        dataMap.put("endTime", endTime);
        dataMap.put("pageStart", pageStart);
        dataMap.put("pageSize", pageSize);
        dataMap.put("needSnapshot",true);
        Log.d(TAG,"beginTime:"+startTime+" endTime:"+endTime);
        IoTRequest ioTRequest = new IoTRequestBuilder().setScheme(Scheme.HTTPS)
                .setPath("/vision/customer/record/query").setApiVersion("2.1.3")
                .setAuthType("iotAuth").setParams(dataMap).build();
        new IoTAPIClientFactory().getClient().send(ioTRequest, new IoTCallback() {

            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                Log.d(TAG, "requestCloudRecordList() onResponse. code: " + ioTResponse.getCode() + ", data: " + ioTResponse.getData());
                // Only code 200 logs the content; other codes log the message, the localized
                // message and the data.
                if (200 == ioTResponse.getCode()) {
                    Object data = ioTResponse.getData();
                    if (data != null) {
                        String content = data.toString();
                        LogUtils.dTag(TAG,"content:"+content);
                    }
                } else {
                    String msg = ioTResponse.getMessage();
                    String localizedMsg = ioTResponse.getLocalizedMsg();
                    Log.d(TAG, "requestCloudRecordList() code: " + ioTResponse.getCode() + ", message: " + msg + ", localizedMsg: " + localizedMsg + ", data: " + ioTResponse.getData());
                }
            }
        });
    }

}
