/*
 * Exposes cloud playback data for a device to the UI through pairs of success and failure LiveData
 * fields. searchCloudRecordListByTime and loadIpcEventMsg turn a selected day into a millisecond
 * range, delegate to helper classes, convert the results into the view's record or alarm beans,
 * sort them and post them. loadCloudRecDate calls the month-record API directly and posts the
 * parsed response together with the calendar it was asked for. Every result is posted with
 * postValue, so it may come from a background callback.
 */
package com.bravavio.ac18pro.module.playback.cloud;

import android.util.Log;

import androidx.collection.ArrayMap;
import androidx.lifecycle.MutableLiveData;

import com.bravavio.ac18pro.module.home.fragment.alarm_msg.bean.AlarmRspData;
import com.bravavio.ac18pro.module.home.fragment.alarm_msg.bean.EventMsgResp;
import com.bravavio.ac18pro.module.playback.bean.PlayBackRecord;
import com.bravavio.ac18pro.module.playback.card.tool.GetIpcAlarmHelper;
import com.bravavio.ac18pro.module.playback.cloud.baen.CloudRecDateResponse;
import com.bravavio.ac18pro.module.playback.cloud.baen.CloudRecResponse;
import com.bravavio.ac18pro.module.playback.cloud.tool.GetCloudRecordHelper;
import com.bravavio.ac18pro.util.date.DateTimeUtil;
import com.bravavio.ac18pro.util.date.TimeChangeAround;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.framework.common_lib.base.BaseViewModel;
import com.framework.common_lib.util.LogUtils;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class PlayBackCloudViewModel extends BaseViewModel {
    public static final String TAG = PlayBackCloudViewModel.class.getSimpleName();
    /**
     * Each request has its own success and failure LiveData. postValue delivers on the main
     * thread, and if it is called twice before delivery, observers see only the latest value.
     */
    public MutableLiveData<PlayBackRecord> getRecordListSuccess = new MutableLiveData<>();
    public MutableLiveData<String> getRecordListFailed = new MutableLiveData<>();
    public MutableLiveData<String> getAlarmEventListFailed = new MutableLiveData<>();
    public MutableLiveData<AlarmRspData> getAlarmEventListSuccess = new MutableLiveData<>();
    public MutableLiveData<CloudRecDateResponse> getAlarmDateListSuccess = new MutableLiveData<>();
    public MutableLiveData<String> getAlarmDateListFailed = new MutableLiveData<>();

    /**
     * @param iotId    设备ID
     * @param calendar 选中的时间
     */
    public void searchCloudRecordListByTime(String iotId, Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added before the one-based DateTimeUtil helpers
        // are called.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        long startTimeMillisAt0Hour = DateTimeUtil.getDateTimeMillisAt0Hour(year, month, day);
        long endTimeMillisNext24Hour = DateTimeUtil.getDateTimeMillisNext24Hour(year, month, day);

        // 查询的开始时间提前30分钟
        GetCloudRecordHelper getCloudRecordHelper = new GetCloudRecordHelper();
        // The query starts 30 × 60 × 1000 = 1,800,000 ms before midnight, so a recording that
        // began shortly before the day is also returned.
        getCloudRecordHelper.queryCloudRecord(iotId, startTimeMillisAt0Hour - 30 * 60 * 1000, endTimeMillisNext24Hour, new GetCloudRecordHelper.IDataCallBack() {
            @Override
            public void onRecordListCallBack(boolean state, List<CloudRecResponse.RecordFileListDTO> alarmMsgList, String msg) {
                LogUtils.dTag(TAG, "searchCloudRecordListByTime state:" + state + ",alarmMsgList:" + alarmMsgList + ",msg:" + msg);

                if (state)
                {
                    PlayBackRecord playBackRecord = new PlayBackRecord();
                    PlayBackRecord.DataDTO dataDTO = new PlayBackRecord.DataDTO();
                    List<PlayBackRecord.DataDTO.RecordListDTO> recordListDTOS = new ArrayList<>();

                    // Each cloud record file becomes one RecordListDTO. A successful but empty
                    // result still posts a PlayBackRecord with an empty record list.
                    if (alarmMsgList != null && alarmMsgList.size() > 0) {
                        for (int i = 0; i < alarmMsgList.size(); i++) {

                            CloudRecResponse.RecordFileListDTO data = alarmMsgList.get(i);
                            PlayBackRecord.DataDTO.RecordListDTO recordListDTO = new PlayBackRecord.DataDTO.RecordListDTO();
                            // Begin and end times are converted to seconds by
                            // TimeChangeAround.timeToSecond and narrowed to int.
                            recordListDTO.setBeginTime((int) TimeChangeAround.timeToSecond(data.getBeginTime()));
                            recordListDTO.setEndTime((int) TimeChangeAround.timeToSecond(data.getEndTime()));
                            recordListDTO.setFileName(data.getFileName());
                            recordListDTO.setSize(data.getFileSize());
                            recordListDTO.setType(data.getRecordType());

                            recordListDTOS.add(recordListDTO);
                        }
                        //根据开始的时间戳来排序
                        Collections.sort(recordListDTOS, new Comparator<PlayBackRecord.DataDTO.RecordListDTO>() {
                            @Override
                            public int compare(PlayBackRecord.DataDTO.RecordListDTO left, PlayBackRecord.DataDTO.RecordListDTO right) {
                                // Sorts ascending by begin time. Example: begins of 300 and 120
                                // compare as 300 − 120 > 0, so 120 comes first.
                                return left.getBeginTime() - right.getBeginTime();
                            }
                        });
                    }

                    dataDTO.setRecordList(recordListDTOS);
                    playBackRecord.setData(dataDTO);
                    getRecordListSuccess.postValue(playBackRecord);

                } else {//msg:错误信息
                    LogUtils.eTag(TAG, "searchCloudRecordListByTime onFailure:" + msg);
                    // Concatenating with "" posts the text "null" when msg is null, rather than a
                    // null value.
                    getRecordListFailed.postValue("" + msg);
                }
            }
        });
    }


    public void loadIpcEventMsg(String iotId, Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        long startTimeMillisAt0Hour = DateTimeUtil.getDateTimeMillisAt0Hour(year, month, day);
        long endTimeMillisNext24Hour = DateTimeUtil.getDateTimeMillisNext24Hour(year, month, day);

        LogUtils.dTag(TAG, "loadEventMsg-->" + year + "-" + month + "-" + day + ",iotId:" + iotId);

        GetIpcAlarmHelper getIpcAlarmHelper = new GetIpcAlarmHelper();
        // A new helper is created per call, so its accumulated list is never shared with another
        // query.
        getIpcAlarmHelper.queryEvents(iotId, startTimeMillisAt0Hour, endTimeMillisNext24Hour, (state, alarmMsgList, msg) -> {
            LogUtils.dTag(TAG, "loadEventMsg state:" + state + ",alarmMsgList:" + alarmMsgList + ",msg:" + msg);
            if (state) {
                AlarmRspData alarmRspData = new AlarmRspData();
                List<AlarmRspData.DataDTO> dtoList = new ArrayList<>();
                if (alarmMsgList != null && alarmMsgList.size() > 0) {

                    //根据时间，进行倒序排序
                    Collections.sort(alarmMsgList, new Comparator<EventMsgResp.EventListDTO>() {
                        @Override
                        public int compare(EventMsgResp.EventListDTO o1, EventMsgResp.EventListDTO o2) {
                            return o2.getEventTime().compareTo(o1.getEventTime());
                        }
                    });

                    for (int i = 0; i < alarmMsgList.size(); i++) {
                        EventMsgResp.EventListDTO eventListDTO = alarmMsgList.get(i);
                        LogUtils.dTag(TAG, "==>" + eventListDTO);

                        AlarmRspData.DataDTO dataDTO = new AlarmRspData.DataDTO();
                        dataDTO.setTitle(eventListDTO.getEventDesc());
                        // If eventTime does not parse with the pattern below, the exception is
                        // swallowed and gmtCreate stays 0.
                        long timeMills = 0;
                        try {
                            timeMills = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(eventListDTO.getEventTime()).getTime();
                        } catch (ParseException e) {
                        }
                        dataDTO.setGmtCreate(timeMills);
                        dataDTO.setPicUrl(eventListDTO.getEventPicThumbUrl());
                        dtoList.add(dataDTO);
                    }
                    // setData is called only when events exist. An empty result still posts an
                    // AlarmRspData, but without setting its data.
                    alarmRspData.setData(dtoList);
                }
                getAlarmEventListSuccess.postValue(alarmRspData);

            } else {
                LogUtils.eTag(TAG, "renameBindDeviceName onFailure error: " + msg);
                // The failure message is prefixed with a Chinese "failed to get alarm messages:"
                // label ahead of the helper's text.
                getAlarmEventListFailed.postValue("获取报警消息失败：" + msg);
            }
        });
    }

    /**
     * 根据设备和月份，查询该月的云录像日期
     */
    public void loadCloudRecDate(String iotId, String month, Calendar calendar) {
        Map<String, Object> requestParams = new ArrayMap<>();
        requestParams.put("iotId", iotId);
        requestParams.put("month", month);
        // timeZone is sent as the constant 8 whatever the calendar holds. The month string is
        // supplied by the caller and is not derived from calendar.
        requestParams.put("timeZone", 8);
        Log.d(TAG, "month:" + month + " iotId:" + iotId);
        IoTRequest request = new IoTRequestBuilder()
                .setScheme(Scheme.HTTPS)
                .setPath("/vision/customer/monthrecord/query")
                .setApiVersion("2.0.1")
                .setAuthType("iotAuth")
                .setParams(requestParams)
                .build();
        // A single asynchronous request with no paging or retry. Every outcome posts to exactly
        // one of getAlarmDateListSuccess or getAlarmDateListFailed.
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                LogUtils.eTag(TAG, "loadCloudRecDate onFailure:" + e.getLocalizedMessage());
                getAlarmDateListFailed.postValue(e.getLocalizedMessage());
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                Log.d(TAG, "searchCloudRecDate() onResponse. code: " + ioTResponse.getCode() + ", data: " + ioTResponse.getData());
                if (200 == ioTResponse.getCode()) {
                    Object data = ioTResponse.getData();
                    if (data != null) {
                        String content = ioTResponse.getData().toString();
                        LogUtils.dTag(TAG, "content:" + content);
                        Gson gson = new Gson();
                        CloudRecDateResponse cloudRecDateResponse = gson.fromJson(content, CloudRecDateResponse.class);

                        LogUtils.dTag(TAG, "cloudRecDateResponse:" + cloudRecDateResponse);
                        // The requesting calendar is attached to the parsed response, so an
                        // observer can tell which month a result belongs to when several requests
                        // overlap.
                        cloudRecDateResponse.setQueryCalendar(calendar);
                        getAlarmDateListSuccess.postValue(cloudRecDateResponse);

                    } else {
                        //提示暂无更多数据
                        getAlarmDateListFailed.postValue("暂无更多数据");
                    }
                } else {

                    String message = ioTResponse.getMessage();
                    String localizedMsg = ioTResponse.getLocalizedMsg();
                    Log.d(TAG, "searchCloudRecDate() code: " + ioTResponse.getCode() + ", message: " + message + ", localizedMsg: " + localizedMsg + ", data: " + ioTResponse.getData());
                    // Only the localized message is posted. The code and raw message appear only
                    // in the log.
                    getAlarmDateListFailed.postValue(localizedMsg);
                }
            }
        });
    }
}
