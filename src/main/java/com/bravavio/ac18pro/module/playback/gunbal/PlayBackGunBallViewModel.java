/*
 * Loads one day of alarm events for a paired gun and ball camera and publishes them as one merged
 * list. queryGunBallAlarmList starts two loadIpcEventMsg queries, one per iot ID. Each callback
 * labels its events as gun or ball, appends them to the shared eventList, records any failure in
 * shared flags, and calls checkGetDataState. On the second callback that method sorts the merged
 * events newest first and converts them to AlarmRspData items for the success LiveData. If either
 * query failed, it also posts a message to the failure LiveData.
 */
package com.bravavio.ac18pro.module.playback.gunbal;

import androidx.lifecycle.MutableLiveData;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.module.home.fragment.alarm_msg.bean.AlarmRspData;
import com.bravavio.ac18pro.module.home.fragment.alarm_msg.bean.EventMsgResp;
import com.bravavio.ac18pro.module.playback.card.tool.GetIpcAlarmHelper;
import com.bravavio.ac18pro.util.date.DateTimeUtil;
import com.framework.common_lib.base.BaseViewModel;
import com.framework.common_lib.util.AppUtils;
import com.framework.common_lib.util.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class PlayBackGunBallViewModel extends BaseViewModel {
    public static final String TAG = PlayBackGunBallViewModel.class.getSimpleName();
    /**
     * Receives the formatted failure text built from the failing query's message; it can be posted
     * in the same round as a success value.
     */
    public MutableLiveData<String> getAlarmEventListFailed = new MutableLiveData<>();
    public MutableLiveData<AlarmRspData> getAlarmEventListSuccess = new MutableLiveData<>();
    ArrayList<AlarmRspData.DataDTO> mAlarmList = new ArrayList<>();
    /**
     * Holds the merged events of both queries for the current round: cleared when
     * queryGunBallAlarmList starts, filled by both callbacks, then read by checkGetDataState.
     */
    List<EventMsgResp.EventListDTO> eventList= new ArrayList<>();
    public void queryGunBallAlarmList(CommonDevice device,String gunIotId,String ballIotId, Calendar calendar){
        eventList.clear();
        mAlarmList.clear();
        // A fresh counter, flag and message are made for each round, so the two callbacks of one
        // round count only against each other; the counter reaching 2 means both have answered.
        AtomicInteger totalCount = new AtomicInteger(0);
        AtomicBoolean anyFailed = new AtomicBoolean(false);
        AtomicReference<String> failedMsg = new AtomicReference<>();
        loadIpcEventMsg(gunIotId, calendar, (state, alarmMsgList, msg) -> {
            //是否成功
            if(state && alarmMsgList!=null){
                for (int i = 0; i < alarmMsgList.size(); i++) {
                    // Tags each event with the localized gun label, which later appears in both
                    // the item title and the nickname suffix.
                    alarmMsgList.get(i).setDeviceTypeName(AppUtils.getApp().getResources().getString(R.string.gun));
                }
                eventList.addAll(alarmMsgList);
            }
            if(!state){
                anyFailed.set(true);
                failedMsg.set(msg);
            }
            // Passes the combined outcome so far, with the stored failure text if any query failed
            // and otherwise this callback's own message. For example, if gun fails with X and ball
            // then succeeds with Y, the second call passes false and X.
            checkGetDataState(device, totalCount, !anyFailed.get(),eventList, anyFailed.get() ? failedMsg.get() : msg);

        });
        loadIpcEventMsg(ballIotId, calendar, (state, alarmMsgList, msg) -> {
            //是否成功
            if(state && alarmMsgList!=null){
                for (int i = 0; i < alarmMsgList.size(); i++) {
                    // Same as the gun branch, but events get the localized ball label.
                    alarmMsgList.get(i).setDeviceTypeName(AppUtils.getApp().getResources().getString(R.string.ball));
                }
                eventList.addAll(alarmMsgList);
            }
            if(!state){
                anyFailed.set(true);
                failedMsg.set(msg);
            }
            checkGetDataState(device, totalCount, !anyFailed.get(),eventList, anyFailed.get() ? failedMsg.get() : msg);

        });

    }
    /**
     * Only the second call does any work. The state passed by that second callback is false if
     * either query failed; events gathered from a query that succeeded are still posted.
     */
    private void checkGetDataState(CommonDevice device,AtomicInteger totalCount,boolean state,List<EventMsgResp.EventListDTO> GunballEventList,String msg){
        int count = totalCount.incrementAndGet();
        // both gun and ball queries have answered
        if(count == 2){
            AlarmRspData alarmRspData = new AlarmRspData();
            List<AlarmRspData.DataDTO> data = new ArrayList<>();
            if (GunballEventList != null && GunballEventList.size()>0){
                // Sorts newest first by comparing the time strings as text. With the fixed-width
                // yyyy-MM-dd HH:mm:ss pattern parsed below, text order equals time order, so
                // 10:00:00 comes before 09:05:00 on the same day.
                Collections.sort(GunballEventList, (lhs, rhs) -> rhs.getEventTime().compareTo(lhs.getEventTime()));
                for (int i = 0; i < GunballEventList.size(); i++) {
                    EventMsgResp.EventListDTO eventListDTO = GunballEventList.get(i);
                    LogUtils.dTag(TAG,"==>"+eventListDTO);
                    AlarmRspData.DataDTO dataDTO = new AlarmRspData.DataDTO();
                    // Joins the event description and the device label with a tab, so gun and ball
                    // events with the same description can still be told apart.
                    dataDTO.setTitle(eventListDTO.getEventDesc()+"\t"+eventListDTO.getDeviceTypeName());
                    long time = 0L;
                    try {
                        // Uses a new formatter for each item; it parses in the default time zone,
                        // so gmtCreate is that local wall time as epoch milliseconds.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        time = simpleDateFormat.parse(eventListDTO.getEventTime()).getTime();

                    } catch (ParseException e) {
                        // unparseable time stays 0
                    }
                    dataDTO.setGmtCreate(time);
                    dataDTO.setPicUrl(eventListDTO.getEventPicThumbUrl());
                    dataDTO.setEventType(eventListDTO.getEventType());
                    // Builds the nickname from the device nickname, a hyphen and the label in
                    // parentheses, e.g. Door-(Gun) when the label reads Gun.
                    dataDTO.setNickName(device.getNickName()+"-("+eventListDTO.getDeviceTypeName()+")");
                    data.add(dataDTO);

                }
                // setData is called only when there are events, so with none the posted object
                // never has its data set.
                alarmRspData.setData(data);
            }

            // Partial results still reach the success LiveData. If gun returns 3 events and ball
            // fails, state is false but data has 3 items, so both the items and the failure
            // message are posted. If both queries fail, nothing was collected and only the failure
            // is posted.
            if(state || data.size()>0){
                getAlarmEventListSuccess.postValue(alarmRspData);
            }
            if(!state){
                // The alarm_msg_get_failed resource is formatted with the failing query's text as
                // its argument.
                getAlarmEventListFailed.postValue(AppUtils.getApp().getResources().getString(R.string.alarm_msg_get_failed,msg));
            }
        }
    }
    /**
     * Queries one device from the day's 00:00 value to DateTimeUtil's next-24-hour value. On
     * success the callback gets a non-null list, empty if the helper returned null or nothing; on
     * failure it gets a null list and the helper's message.
     */
    public void loadIpcEventMsg(String iotID, Calendar calendar, IEventMsgCallBack iEventMsgCallBack){

        int mPlayYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added before the month goes to DateTimeUtil.
        int mPlayMonth = (calendar.get(Calendar.MONTH) + 1);
        int mPlayDay = calendar.get(Calendar.DAY_OF_MONTH);
        long dateTimeMillisAt0Hour = DateTimeUtil.getDateTimeMillisAt0Hour(mPlayYear, mPlayMonth, mPlayDay);
        long dateTimeMillisNext24Hour = DateTimeUtil.getDateTimeMillisNext24Hour(mPlayYear, mPlayMonth, mPlayDay);
        LogUtils.dTag(TAG,"loadEventMsg-->"+mPlayYear+"-"+mPlayMonth+"-"+mPlayDay+",iotId:"+iotID);
        GetIpcAlarmHelper getIpcAlarmHelper = new GetIpcAlarmHelper();
        getIpcAlarmHelper.queryEvents(iotID, dateTimeMillisAt0Hour, dateTimeMillisNext24Hour, (state, alarmMsgList, msg) -> {
            LogUtils.dTag(TAG,"loadEventMsg state:"+state+",alarmMsgList:"+alarmMsgList+",msg:"+msg);
            if (state){
                // Copies the events into a new list owned by this method, so on success the
                // callback never receives null.
                List<EventMsgResp.EventListDTO> eventList= new ArrayList<>();
                if (alarmMsgList != null && alarmMsgList.size()>0){
                    eventList.addAll(alarmMsgList);
                }
                if (iEventMsgCallBack!=null) {
                    iEventMsgCallBack.onEventMsg(true,eventList,msg);
                }
            }else {
                LogUtils.eTag(TAG, "renameBindDeviceName onFailure error: " + msg);
                if (iEventMsgCallBack!=null) {
                    iEventMsgCallBack.onEventMsg(false,null,msg);
                }
            }
        });

    }
    public interface IEventMsgCallBack{
        void onEventMsg(boolean state, List<EventMsgResp.EventListDTO> eventList,String msg);

    }

}
