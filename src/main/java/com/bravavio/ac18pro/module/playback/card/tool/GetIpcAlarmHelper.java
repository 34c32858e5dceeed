/*
 * Fetches a device's alarm events for a time range from the IoT vision event-query API, page by
 * page, and hands the collected list to one callback. queryEvents empties the shared list and
 * starts at page 0. realLoadAlarmMsg sends one asynchronous request per page. Each response either
 * appends that page's events and requests the next page, reports the collected list, or schedules
 * a retry of the same page on the main looper when the server answers 429.
 */
package com.bravavio.ac18pro.module.playback.card.tool;

import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;

import com.bravavio.ac18pro.module.home.fragment.alarm_msg.bean.EventMsgResp;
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

public class GetIpcAlarmHelper {

    public static final String TAG = GetIpcAlarmHelper.class.getSimpleName();
    /**
     * Accumulator shared by every page of one query. queryEvents clears it, so a second query on
     * the same instance empties the list object already handed to an earlier callback. Create one
     * helper per query, as PlayBackCloudViewModel does.
     */
    private List<EventMsgResp.EventListDTO> mAlarmMsgList = new ArrayList<>();
    /**
     * Holds the main-looper handler of the latest 429 retry, so a newer retry can cancel an older
     * pending one.
     */
    private Handler handler;
    private int PAGE_SIZE = 100;

    public interface IDataCallBack {
        void onAlarmListCallBack(boolean state, List<EventMsgResp.EventListDTO> alarmMsgList, String msg);
    }

    /**
     * Entry point. It resets the accumulator and passes the field itself as alarmMsgList, so the
     * list that pages are added to and the list reported to the callback are the same object.
     */
    public void queryEvents(String iotId, long startTime, long endTime, IDataCallBack callBack) {
        LogUtils.dTag(TAG, "---->listBindingByAccount");
        mAlarmMsgList.clear();
        realLoadAlarmMsg(iotId, startTime, endTime, 0, PAGE_SIZE, mAlarmMsgList, callBack);
    }

    /**
     * 分页获取设备的报警消息，存在下一页时继续请求，遇到限流(429)时延迟重试
     *
     * @param pageNum 页面起始值
     */
    public void realLoadAlarmMsg(String iotId, long startTime, long endTime, int pageNum, int pageSize, List<EventMsgResp.EventListDTO> alarmMsgList, IDataCallBack callBack) {
        LogUtils.dTag(TAG, "loadEventMsg-->" + DateTimeUtil.formatDateTime(startTime) + ",-->" + DateTimeUtil.formatDateTime(endTime) + ",pageNo:" + pageNum + ",pageSize:" + pageSize + ",iotId:" + iotId);
        // pageStart receives pageNum unchanged (0, 1, 2, …). eventType and pictureType are sent as
        // fixed values.
        Map<String, Object> requestParams = new ArrayMap<>();
        requestParams.put("pageStart", pageNum);
        requestParams.put("pageSize", pageSize);
        requestParams.put("beginTime", startTime);
        requestParams.put("endTime", endTime);
        requestParams.put("eventType", 0);
        requestParams.put("pictureType", 2);
        requestParams.put("iotId", iotId);
        IoTRequest request = new IoTRequestBuilder()
                .setScheme(Scheme.HTTPS)
                .setPath("/vision/customer/event/query")
                .setApiVersion("2.1.5")
                .setAuthType("iotAuth")
                .setParams(requestParams)
                .build();

        // The send is asynchronous. This method returns at once, and every outcome arrives later
        // through exactly one branch of this callback.
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                e.printStackTrace();
                LogUtils.eTag(TAG, "renameBindDeviceName onFailure error: " + e.getMessage());
                // A transport failure reports false together with the events gathered from earlier
                // pages, so a caller may receive a partial list.
                if (callBack != null) {
                    callBack.onAlarmListCallBack(false, alarmMsgList, e.getLocalizedMessage());
                }
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse ioTResponse) {
                LogUtils.dTag(TAG, "realLoadAlarmMsg onResponse:" + "获取ipc报警消息成功：" + ioTResponse);
                int code = ioTResponse.getCode();
                if (200 == code) {
                    Object data = ioTResponse.getData();
                    // A 200 response with no data counts as success and ends paging with whatever
                    // was collected so far.
                    if (data == null) {
                        if (callBack != null) {
                            callBack.onAlarmListCallBack(true, alarmMsgList, "");
                        }
                        return;
                    }
                    String content = ioTResponse.getData().toString();
                    LogUtils.dTag(TAG, "loadEventMsg alarmMsgGetSuccess:" + content);
                    Gson gson = new Gson();
                    // The data object's toString() is treated as JSON and mapped onto
                    // EventMsgResp.
                    EventMsgResp eventMsgResp = gson.fromJson(content, EventMsgResp.class);
                    LogUtils.dTag(TAG, "==>getNextValid：" + eventMsgResp.getNextValid());
                    if (eventMsgResp != null) {
                        List<EventMsgResp.EventListDTO> eventList = eventMsgResp.getEventList();
                        if (eventList != null && eventList.size() > 0) {
                            if (callBack != null) {
                                // Events are appended to the field, not to the alarmMsgList
                                // parameter. Both are the same only when the call chain started
                                // from queryEvents. With a null callBack nothing is appended and
                                // paging stops.
                                mAlarmMsgList.addAll(eventList);

                                // nextValid must be exactly Boolean.TRUE. Null or false ends
                                // paging. Example: three pages with nextValid true, true, false
                                // lead to requests for pages 0, 1 and 2, then one success callback
                                // with all events.
                                if (Boolean.TRUE.equals(eventMsgResp.getNextValid())) {//查看是否存在下一页
                                    realLoadAlarmMsg(iotId, startTime, endTime, pageNum + 1, pageSize, alarmMsgList, callBack);//获取下一页的消息
                                } else {
                                    callBack.onAlarmListCallBack(true, alarmMsgList, "");
                                }
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onAlarmListCallBack(true, alarmMsgList, "");
                            }
                        }
                    } else {
                        LogUtils.dTag(TAG, "aliDeviceBindListResp==null：" + data);
                        if (callBack != null) {
                            callBack.onAlarmListCallBack(true, alarmMsgList, "");
                        }
                    }
                } else {
                    LogUtils.dTag(TAG, "listBindingByAccount request failed. code; " + code + ", message: " + ioTResponse.getMessage() + ", localizedMsg: " + ioTResponse.getLocalizedMsg());
                    // On a 429, pending retries are cancelled and the same page is requested again
                    // after 1500 ms. Each further 429 schedules another retry of that page.
                    if (ioTResponse.getCode() == 429) {
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                        handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(() -> realLoadAlarmMsg(iotId, startTime, endTime, pageNum, pageSize, alarmMsgList, callBack), 1500);
                    } else {
                        if (callBack != null) {
                            // Any other non-200 code reports failure, with a message such as
                            // "<localized message>[500]".
                            callBack.onAlarmListCallBack(false, alarmMsgList, ioTResponse.getLocalizedMsg() + "[" + ioTResponse.getCode() + "]");
                        }
                    }
                }
            }
        });
    }
}
