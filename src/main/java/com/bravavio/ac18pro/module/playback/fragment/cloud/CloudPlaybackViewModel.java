/*
 * Fetches a device's cloud recordings from a remote service and reports the results to observers
 * through paired success and failure LiveData fields. searchCloudRecordListByTime works out a time
 * window from a Calendar day and passes it to GetCloudRecordHelper. It turns each returned file
 * into a PlayBackRecord entry, sorted by start time, and posts either the record or the failure
 * message. loadCloudRecDate sends a month query over HTTPS through the IoT API client and parses
 * the JSON reply with Gson. It then tags the result with the Calendar that was asked for. Results
 * go out through postValue, so the callbacks need not run on the main thread.
 */
package com.bravavio.ac18pro.module.playback.fragment.cloud;

import android.util.Log;

import androidx.collection.ArrayMap;
import androidx.lifecycle.MutableLiveData;

import com.bravavio.ac18pro.module.playback.bean.PlayBackRecord;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class CloudPlaybackViewModel extends BaseViewModel {

    public static final String TAG = "CloudPlaybackViewModel";


    /**
     * Posted whenever the helper reports success, even when it returns no files; in that case the
     * DataDTO is set but its record list never is.
     */
    public MutableLiveData<PlayBackRecord> getRecordListSuccess = new MutableLiveData<>();

    public MutableLiveData<String> getRecordListFailed = new MutableLiveData<>();


    public MutableLiveData<CloudRecDateResponse> getAlarmDateListSuccess = new MutableLiveData<>();

    public MutableLiveData<String> getAlarmDateListFailed = new MutableLiveData<>();

    /**
     * 通过日期获取回放数据
     *
     * @param date 查询的日期
     */
    public void searchCloudRecordListByTime(String productKey, Calendar date) {
        //设置的时间日期
        int year = date.get(Calendar.YEAR);//年
        // Calendar.MONTH counts from 0, so a March date gives 2, which becomes 3 here.
        int month = date.get(Calendar.MONTH) + 1;//月
        int day = date.get(Calendar.DATE);//日
        long startTime = DateTimeUtil.getDateTimeMillisAt0Hour(year, month, day);
        long endTime = DateTimeUtil.getDateTimeMillisNext24Hour(year, month, day);

        //放前30分钟时间
        startTime = startTime - 30 * 60 * 1000;

        // By this point the window starts 1,800,000 ms (30 × 60 × 1000) before the day's start, so
        // a recording that began in the half hour before the day is returned too.
        GetCloudRecordHelper getCloudRecordHelper = new GetCloudRecordHelper();
        getCloudRecordHelper.queryCloudRecord(productKey, startTime, endTime, new GetCloudRecordHelper.IDataCallBack() {

            @Override
            public void onRecordListCallBack(boolean state, List<CloudRecResponse.RecordFileListDTO> alarmMsgList, String msg) {
                LogUtils.dTag(TAG, "searchCloudRecordListByTime state:" + state + ",alarmMsgList:" + alarmMsgList + ",msg:" + msg);
                // A false state always goes to the failure field. A true state with a null or
                // empty list still counts as success.
                if (state) {
                    PlayBackRecord recordBean = new PlayBackRecord();
                    PlayBackRecord.DataDTO recordDayBean = new PlayBackRecord.DataDTO();
                    if (alarmMsgList != null && alarmMsgList.size() > 0) {
                        List<PlayBackRecord.DataDTO.RecordListDTO> recordList = new ArrayList<>();
                        for (int i = 0; i < alarmMsgList.size(); i++) {
                            CloudRecResponse.RecordFileListDTO item = alarmMsgList.get(i);

                            PlayBackRecord.DataDTO.RecordListDTO dayRecordBean = new PlayBackRecord.DataDTO.RecordListDTO();
                            // Both times are converted to seconds with TimeChangeAround and
                            // narrowed to int to fit the record bean.
                            dayRecordBean.setBeginTime((int) TimeChangeAround.timeToSecond(item.getBeginTime()));
                            dayRecordBean.setEndTime((int) TimeChangeAround.timeToSecond(item.getEndTime()));
                            dayRecordBean.setFileName(item.getFileName());
                            dayRecordBean.setSize(item.getFileSize());
                            dayRecordBean.setType(item.getRecordType());

                            recordList.add(dayRecordBean);
                        }
                        //开始时间小的放在前面
                        Collections.sort(recordList, new Comparator<PlayBackRecord.DataDTO.RecordListDTO>() {
                            @Override
                            public int compare(PlayBackRecord.DataDTO.RecordListDTO dto, PlayBackRecord.DataDTO.RecordListDTO t1) {
                                // Subtracting start times sorts in ascending order: for 300 and
                                // 120 the result is 180, which is positive, so the 120 entry comes
                                // first.
                                return dto.getBeginTime() - t1.getBeginTime();
                            }
                        });
                        recordDayBean.setRecordList(recordList);
                    }
                    recordBean.setData(recordDayBean);
                    getRecordListSuccess.postValue(recordBean);
                } else {
                    LogUtils.eTag(TAG, "searchCloudRecordListByTime onFailure:" + msg);
                    // Concatenating with "" means a null message is posted as the text "null",
                    // never as a null value.
                    getRecordListFailed.postValue("" + msg);
                }
            }
        });
    }

    /**
     * Queries the cloud for a month of recordings, with queryTime sent as the month value.
     * queryCalendar is not sent; it is attached to the parsed reply so observers know which month
     * the answer belongs to.
     */
    public void loadCloudRecDate(String productKey, String queryTime, Calendar queryCalendar) {
        Log.d(CloudPlaybackFragment.TAG, "loadCloudRecDate: ==>" + queryTime);
        String path = "/vision/customer/monthrecord/query";
        Map<String, Object> data = new ArrayMap<>();
        // The productKey argument is sent under the iotId key.
        data.put("iotId", productKey);
        data.put("month", queryTime);
        // The same timeZone value of 8 goes with every request.
        data.put("timeZone", 8);
        IoTRequest build = new IoTRequestBuilder()
                .setScheme(Scheme.HTTPS)
                .setPath(path)
                .setApiVersion("2.0.1")
                .setAuthType("iotAuth")
                .setParams(data)
                .build();

        //异步调用:
        new IoTAPIClientFactory().getClient().send(build, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                //网络异常
                getAlarmDateListFailed.postValue(e.getLocalizedMessage());
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                // Only code 200 is treated as success. Any other code posts the service's
                // localized message to the failure field.
                if (200 == ioTResponse.getCode()) {
                    //执行成功
                    Object data = ioTResponse.getData();
                    // A 200 reply with no data posts nothing, so neither success nor failure
                    // observers are notified.
                    if (data != null) {
                        //解析数据
                        String result = data.toString();
                        Gson gson = new Gson();
                        CloudRecDateResponse monthBean = gson.fromJson(result, CloudRecDateResponse.class);
                        monthBean.setQueryCalendar(queryCalendar);
                        getAlarmDateListSuccess.postValue(monthBean);
                    }
                } else {
                    //执行失败
                    ioTResponse.getMessage();
                    String localizedMsg = ioTResponse.getLocalizedMsg();
                    getAlarmDateListFailed.postValue(localizedMsg);
                }
            }
        });
    }

}
