/*
 * Gathers playback data for one device three ways: recorded segments from the device through a
 * paged thing-model service call, a cloud recording query over HTTPS, and alarm events for one
 * calendar day. searchRecord starts a watcher thread that polls a shared AtomicBoolean while
 * realSearchRecord runs one page per task on a single-thread executor, each callback appending to
 * recordList and queueing the next page. A new search replaces both the executor and the flag
 * object, so older watchers and callbacks find they are stale by comparing their captured flag
 * with isFinishQueryGlobal. Results reach observers through the LiveData fields.
 */
package com.bravavio.ac18pro.module.playback.fragment.card;

import android.os.SystemClock;
import android.util.Log;

import androidx.collection.ArrayMap;
import androidx.lifecycle.MutableLiveData;

import com.bravavio.ac18pro.bean.tsl.CwInvokeServiceParams;
import com.bravavio.ac18pro.module.home.fragment.alarm_msg.bean.AlarmRspData;
import com.bravavio.ac18pro.module.home.fragment.alarm_msg.bean.EventMsgResp;
import com.bravavio.ac18pro.module.playback.bean.PlayBackRecord;
import com.bravavio.ac18pro.module.playback.card.tool.GetIpcAlarmHelper;
import com.bravavio.ac18pro.util.date.DateTimeUtil;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tools.AError;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClient;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CardPlaybackViewModel extends BaseViewModel {


    public static final String TAG = CardPlaybackViewModel.class.getSimpleName();

    /**
     * Posted once per finished current search, holding every gathered segment sorted by begin
     * time.
     */
    public MutableLiveData<PlayBackRecord> getRecordListSuccess = new MutableLiveData<>();
    public MutableLiveData<String> getRecordListFailed = new MutableLiveData<>();

    public MutableLiveData<String> getAlarmEventListFailed = new MutableLiveData<>();
    public MutableLiveData<AlarmRspData> getAlarmEventListSuccess = new MutableLiveData<>();

    /**
     * A fresh single-thread executor per search, so pages of one search never run in parallel.
     */
    private ExecutorService executorService;
    /**
     * Its identity matters more than its value: each search makes a new instance, and code holding
     * an older reference knows its search was superseded.
     */
    private AtomicBoolean isFinishQueryGlobal;
    List<PlayBackRecord.DataDTO.RecordListDTO> recordList = new ArrayList<>();

    /**
     * beginTimeSec and endTimeSec are handled as milliseconds: they are divided by 1000 before
     * sending and compared with segment end times multiplied by 1000, e.g. 1700000000000 is sent
     * as BeginTime 1700000000.
     */
    public void searchRecord(final String iotId, final PanelDevice panelDevice, final long beginTimeSec, final long endTimeSec) {
        // 丢弃上一次未完成的查询
        if (null != executorService) {
            // shutdownNow interrupts the running page task, and any later execute on the old
            // executor throws RejectedExecutionException, which the chained page call catches.
            executorService.shutdownNow();
        }
        executorService = Executors.newSingleThreadExecutor();
        // 构造查询数据。为了外部可以及时获取查询的进度，这里直接通过成员变量更新。
        isFinishQueryGlobal = new AtomicBoolean(false);
        // Captured locally so this thread keeps checking its own search's flag after a newer
        // search overwrites the field.
        final AtomicBoolean finishFlag = isFinishQueryGlobal;
        Thread thread = new Thread() {
            @Override
            public void run() {
                PlayBackRecord playBackRecord = new PlayBackRecord();
                recordList.clear();
                finishFlag.set(false);
                realSearchRecord(iotId, panelDevice, beginTimeSec, endTimeSec);
                // 循环判断是否查询完了
                while (!finishFlag.get()) {
                    SystemClock.sleep(50);
                }
                // A newer search has replaced the flag, so these results are dropped without
                // posting.
                if (finishFlag != isFinishQueryGlobal) {
                    return;
                }
                // 还要对查询的结果进行排序。防止获取到的是乱序的。
                PlayBackRecord.DataDTO data = new PlayBackRecord.DataDTO();
                Collections.sort(recordList, new Comparator<PlayBackRecord.DataDTO.RecordListDTO>() {
                    @Override
                    public int compare(PlayBackRecord.DataDTO.RecordListDTO o1, PlayBackRecord.DataDTO.RecordListDTO o2) {
                        // Ascending by begin time, since pages can arrive in an order that is not
                        // sorted.
                        return o1.getBeginTime() - o2.getBeginTime();
                    }
                });
                data.setRecordList(recordList);
                playBackRecord.setData(data);
                getRecordListSuccess.postValue(playBackRecord);
            }
        };
        thread.start();
    }

    private void realSearchRecord(final String iotId, final PanelDevice panelDevice, final long beginTimeSec, final long endTimeSec) {
        // Each chained page captures the same flag object as the search that started it.
        final AtomicBoolean finishFlag = isFinishQueryGlobal;
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                LogUtils.dTag(TAG, "Search record " + DateTimeUtil.formatDateTime(beginTimeSec) + "->" + DateTimeUtil.formatDateTime(endTimeSec));
                // 调用物模型接口。查询Record
                CwInvokeServiceParams params = new CwInvokeServiceParams();
                params.setIdentifier("QueryRecordList");
                params.setIotId(iotId);
                params.addArg("Type", 2);
                params.addArg("QuerySize", 512);
                params.addArg("BeginTime", beginTimeSec / 1000);
                params.addArg("EndTime", endTimeSec / 1000);
                // Per-page flag, separate from the search flag; it keeps this task blocked until
                // the callback arrives, so the next queued page starts only after this one is
                // answered.
                AtomicBoolean isFinishQuery = new AtomicBoolean(false);
                TimeOutReTryUtil timeOutReTryUtil = new TimeOutReTryUtil(AppUtils.getApp(), iotId, panelDevice);
                timeOutReTryUtil.invokeService(params.toJsonString(), (success, data) -> {
                    // 回调来了，判断条件
                    isFinishQuery.set(true);
                    // Stale callback: releases its own search's watcher and leaves recordList
                    // untouched.
                    if (finishFlag != isFinishQueryGlobal) {
                        finishFlag.set(true);
                        return;
                    }
                    LogUtils.dTag(TAG, "QueryRecordList restult: " + success + ", data--> " + data);
                    // A failed call ends the search; segments from earlier pages are still sorted
                    // and posted by the watcher.
                    if (!success) {
                        isFinishQueryGlobal.set(true);
                        if (null != data && data instanceof AError) {
                            AError error = (AError) data;
                            LogUtils.dTag(TAG, "error:" + success + ",data:" + error.getCode() + "," + error.getMsg());
                        }
                    } else {
                        // 解析Json。
                        Gson gson = new Gson();
                        PlayBackRecord playBackRecord = gson.fromJson(data.toString(), PlayBackRecord.class);
                        // A code other than 200 ends the search, as does an empty page.
                        if (playBackRecord.getCode() == 200) {
                            if (null != playBackRecord && null != playBackRecord.getData() && null != playBackRecord.getData().getRecordList()) {
                                // 按照成员方式保存查询的结果集。便于结束的时候回调用于结果处理。
                                List<PlayBackRecord.DataDTO.RecordListDTO> tempList = playBackRecord.getData().getRecordList();
                                recordList.addAll(tempList);
                                // 没有更多数据或已超出结束时间则查询完成
                                if (tempList.size() == 0) {
                                    isFinishQueryGlobal.set(true);
                                } else {
                                    // With endTimeSec 1000000 and a last segment ending at 1200,
                                    // 1200000 exceeds it and the search ends; ending at 900
                                    // instead starts the next page at 900000, sent as BeginTime
                                    // 900.
                                    if (tempList.get(tempList.size() - 1).getEndTime() * 1000L > endTimeSec) {
                                        isFinishQueryGlobal.set(true);
                                    } else {
                                        // 递归，从中间某个时候开始再查
                                        long st = tempList.get(tempList.size() - 1).getEndTime() * 1000L;
                                        try {
                                            // Queues the next page on the same executor; it runs
                                            // once this task's wait loop exits, which happens
                                            // right after this callback because isFinishQuery is
                                            // already set.
                                            realSearchRecord(iotId, panelDevice, st, endTimeSec);
                                        } catch (RejectedExecutionException e) {
                                            // The executor was shut down by a newer search, so
                                            // this search's watcher is released.
                                            finishFlag.set(true);
                                        }
                                    }
                                }
                            }
                        } else {
                            isFinishQueryGlobal.set(true);
                        }
                    }
                });
                // 等待本次查询回调
                while (!isFinishQuery.get()) {
                    SystemClock.sleep(50);
                }
            }
        });
    }

    /**
     * 查询云录像
     *
     * @param iotId
     */
    public void searchCloudRec(String iotId, int beginTime, int endTime, int pageNo, int pageSize) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("iotId", iotId);
        // The requested start is moved 1800 earlier than the given beginTime, e.g. 3600 becomes
        // 1800; endTime is sent unchanged.
        params.put("beginTime", beginTime - 1800);
        params.put("endTime", endTime);
        params.put("pageStart", pageNo);
        params.put("pageSize", pageSize);
        params.put("needSnapshot", true);

        Log.d(TAG, "beginTime:" + beginTime + " endTime:" + endTime);

        IoTRequest request = new IoTRequestBuilder()
                .setScheme(Scheme.HTTPS)    // 协议：HTTPS
                .setPath("/vision/customer/record/query")   // API路径
                .setApiVersion("2.1.3") // 当前API版本号
                .setAuthType("iotAuth") // 鉴权方式
                .setParams(params)  // Query参数
                .build();

        IoTAPIClientFactory ioTAPIClientFactory = new IoTAPIClientFactory();
        IoTAPIClient ioTAPIClient = ioTAPIClientFactory.getClient();
        // Neither callback posts to any LiveData: onFailure does nothing, a 200 response logs its
        // data, and other codes log the message, localized message and data.
        ioTAPIClient.send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {

            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                Log.d(TAG, "requestCloudRecordList() onResponse. code: " + ioTResponse.getCode() + ", data: " + ioTResponse.getData());
                int code = ioTResponse.getCode();
                if (200 == code) {
                    final Object data = ioTResponse.getData();
                    if (null != data) {
                        LogUtils.dTag(TAG, "content:" + data.toString());
                    }
                } else {
                    String message = ioTResponse.getMessage();
                    String localizedMsg = ioTResponse.getLocalizedMsg();
                    Log.d(TAG, "requestCloudRecordList() code: " + ioTResponse.getCode() + ", message: " + message
                            + ", localizedMsg: " + localizedMsg + ", data: " + ioTResponse.getData());
                }
            }
        });
    }

    /**
     * shutdown lets a task already running keep polling until its callback arrives and lets queued
     * pages still run, unlike the shutdownNow used when a search is replaced.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        if (null != executorService) {
            if (!executorService.isShutdown())
                executorService.shutdown();
        }
    }

    /**
     * 加载报警录像 消息
     *
     * @param iotId
     * @param calendar
     */
    public void loadIpcEventMsg(String iotId, Calendar calendar) {
        int y = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so one is added before the DateTimeUtil calls.
        int m = calendar.get(Calendar.MONTH) + 1;
        int d = calendar.get(Calendar.DATE);
        // 查询当天0点到次日0点的消息
        long s = DateTimeUtil.getDateTimeMillisAt0Hour(y, m, d);
        long e = DateTimeUtil.getDateTimeMillisNext24Hour(y, m, d);
        LogUtils.dTag(TAG, "loadEventMsg-->" + y + "-" + m + "-" + d + ",iotId:" + iotId);
        GetIpcAlarmHelper getIpcAlarmHelper = new GetIpcAlarmHelper();
        getIpcAlarmHelper.queryEvents(iotId, s, e, (b, list, msg) -> {
            LogUtils.dTag(TAG, "loadEventMsg state:" + b + ",alarmMsgList:" + list + ",msg:" + msg);
            if (b) {
                AlarmRspData alarmRspData = new AlarmRspData();
                List<AlarmRspData.DataDTO> dataDTOS = new ArrayList<>();
                // With a null or empty list, an AlarmRspData is still posted, but setData is never
                // called on it.
                if (null != list && list.size() > 0) {
                    // EventTime 逆序
                    // 对获取的数据进行排序
                    Collections.sort(list, new Comparator<EventMsgResp.EventListDTO>() {
                        @Override
                        public int compare(EventMsgResp.EventListDTO o1, EventMsgResp.EventListDTO o2) {
                            // 需要逆序，所以需要交换位置。
                            return o2.getEventTime().compareTo(o1.getEventTime());
                        }
                    });
                    for (int i = 0; i < list.size(); i++) {
                        EventMsgResp.EventListDTO eventListDTO = list.get(i);
                        LogUtils.dTag(TAG, "==>" + eventListDTO);
                        AlarmRspData.DataDTO eventBean = new AlarmRspData.DataDTO();
                        eventBean.setTitle(eventListDTO.getEventDesc());
                        // 时间需要解析成时间戳
                        long createTime = 0L;
                        try {
                            // Parsed in the device's default time zone.
                            Date parse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(eventListDTO.getEventTime());
                            createTime = parse.getTime();
                        } catch (ParseException ex) {
                        }
                        // If parsing failed, the event keeps a creation time of 0.
                        eventBean.setGmtCreate(createTime);
                        // 缩略图
                        eventBean.setPicUrl(eventListDTO.getEventPicThumbUrl());
                        dataDTOS.add(eventBean);
                    }
                    alarmRspData.setData(dataDTOS);
                }
                getAlarmEventListSuccess.postValue(alarmRspData);
            } else {
                LogUtils.eTag(TAG, "renameBindDeviceName onFailure error: " + msg);
                // On failure, observers receive the helper's message after a fixed Chinese prefix.
                getAlarmEventListFailed.postValue("获取报警消息失败：" + msg);
            }
        });
    }
}
