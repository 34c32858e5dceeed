/*
 * Runs three kinds of cloud searches for a device through GlnkCloudSearch: the recorded time
 * ranges of one day, the days that have cloud recordings, and the alarm events of one day. Each
 * public request reads the cached login data to pick a user id and builds a yyyyMMdd query string
 * from the calendar. It then replaces any earlier search of the same kind and starts the new one,
 * first fetching a token from CtCloudTokenManager when the device supports "ctyun_cloud". Search
 * callbacks gather results into a container made for that request; at onSearchEnds it is posted to
 * the matching success LiveData and the search is stopped, while token errors post to the failure
 * LiveData. The three searches live in separate fields, so a request of one kind does not cancel a
 * running search of another kind.
 */
package com.bravavio.ac18pro.module.playback_lt.fragment.cloud;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.global_data.AbilityConfig;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.alarm_msg.util.LTPushAlarmMsgCode;
import com.bravavio.ac18pro.module.home.fragment.alarm_msg.bean.AlarmRspData;
import com.bravavio.ac18pro.module.login.bean.RespLoginData;
import com.bravavio.ac18pro.module.playback.bean.PlayBackRecord;
import com.bravavio.ac18pro.module.playback_lt.fragment.cloud.net.CtCloudTokenManager;
import com.bravavio.ac18pro.module.update.util.Md5Util;
import com.bravavio.ac18pro.util.date.DateTimeUtil;
import com.framework.common_lib.base.BaseViewModel;
import com.framework.common_lib.util.CacheUtils;

import glnk.cloud.GlnkCloudSearch;
import glnk.cloud.GlnkCloudSearchListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Results reach observers only through the public MutableLiveData fields, written with postValue
 * so that search and token callbacks can post from any thread.
 */
public class CloudPlaybackViewModel2 extends BaseViewModel {

    public static final String TAG = CloudPlaybackViewModel2.class.getSimpleName();

    /**
     * Alarm-message search started by getCloudMessage, kept so the next call can detach and stop
     * it.
     */
    private GlnkCloudSearch glnkCloudSearch;

    /**
     * Record-range search: searchCloudRecordListByTime creates it and realGetCloudFileList gives
     * it its listener.
     */
    private GlnkCloudSearch glnkCloudSearchFile;
    /**
     * Day-list search: loadCloudRecDate creates it and realGetCloudDate gives it its listener.
     */
    private GlnkCloudSearch glnkCloudSearchDay;

    /**
     * Carries one PlayBackRecord per finished record search; its code is fixed at 200 and its list
     * may be empty.
     */
    public MutableLiveData<PlayBackRecord> getRecordListSuccess = new MutableLiveData<>();
    public MutableLiveData<String> getRecordListFailed = new MutableLiveData<>();

    /**
     * Midnight timestamps in milliseconds, in ascending order, one for each day the day search
     * reported.
     */
    public MutableLiveData<Set<Long>> getAlarmDateListSuccess = new MutableLiveData<>();
    public MutableLiveData<String> getAlarmDateListFailed = new MutableLiveData<>();

    public MutableLiveData<Integer> videoAuthorState = new MutableLiveData<>();
    public MutableLiveData<Integer> videoSeekToState = new MutableLiveData<>();
    public MutableLiveData<Integer> videoPlayState = new MutableLiveData<>();

    public MutableLiveData<String> getAlarmEventListFailed = new MutableLiveData<>();
    public MutableLiveData<AlarmRspData> getAlarmEventListSuccess = new MutableLiveData<>();


    /**
     * Looks up the user id, builds the query day, replaces the previous record search, then starts
     * the new one either directly or after the token arrives; results come back through
     * getRecordListSuccess.
     */
    public void searchCloudRecordListByTime(final CommonDevice mmDevice, final Calendar calendar) {
        String userId = "";
        RespLoginData mRespLoginData = CacheUtils.getParcelable("sp_key_loginData", RespLoginData.class);
        // With no cached login data the method returns without posting anything, so observers see
        // neither success nor failure.
        if (mRespLoginData == null || mRespLoginData.getData() == null) {
            return;
        } else {
            if (mRespLoginData.getData() != null) {
                RespLoginData.DataDTO data = mRespLoginData.getData();
                // An owned device (getOwned() == 1) is queried with the logged-in account's open
                // id; any other value uses the friend open id stored on the device.
                if (mmDevice.getOwned() == 1) {
                    userId = data.getOpenId();
                } else {
                    userId = mmDevice.getFriendOpenId();
                }
            }
        }
        Log.d(TAG, "getCloudDate: userId=" + userId);

        // Calendar.MONTH is zero-based, hence the +1: a MONTH of 2 and a DAY_OF_MONTH of 5 give
        // the month and day parts 03 and 05 of the yyyyMMdd string.
        String beginQueryTime = String.format("%04d%02d%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        final String finalUserId = Md5Util.processOpenId(userId);
        // Detaching the listener before stopping means the replaced search no longer has this
        // ViewModel's listener to report into.
        if (glnkCloudSearchFile != null) {
            glnkCloudSearchFile.setListener(null);
            glnkCloudSearchFile.stop();
            glnkCloudSearchFile = null;
        }
        glnkCloudSearchFile = new GlnkCloudSearch();
        glnkCloudSearchFile.setMetaData(mmDevice.getDeviceId(), 0, beginQueryTime, 1, finalUserId);
        // Captured so the asynchronous token callback can compare it with the field and ignore a
        // token meant for a request that a newer call has already replaced.
        final GlnkCloudSearch fileSearch = glnkCloudSearchFile;

        if (AbilityConfig.isSupport(mmDevice, "ctyun_cloud")) {
            CtCloudTokenManager.getInstance().getCtInfoToken(mmDevice.getDeviceId(), new CtCloudTokenManager.JsonCallback() {
                @Override
                public void onResult(String token) {
                    // Only the file search created by this request is configured and started, and
                    // only while it is still the current one.
                    if (fileSearch != glnkCloudSearchFile) {
                        return;
                    }
                    glnkCloudSearchFile.setCtCloudMetaData(token);
                    realGetCloudFileList(calendar);
                }

                @Override
                public void onError(String errorMessage) {
                    Log.d(TAG, "onError: errorMessage=" + errorMessage);
                    // On token failure only the failure LiveData is posted; the search stays
                    // configured but is never started.
                    getRecordListFailed.postValue("查询录像列表失败：" + errorMessage);

                }
            });
        } else {
            // Without the token ability the search starts at once with the metadata set above.
            realGetCloudFileList(calendar);
        }
    }


    /**
     * Expects glnkCloudSearchFile to be created and configured already; builds a fresh record for
     * this request, fills it from the listener callbacks, then starts the search.
     */
    private void realGetCloudFileList(final Calendar calendar) {
        final PlayBackRecord record = new PlayBackRecord();
        record.setCode(200);
        PlayBackRecord.DataDTO dataDTO = new PlayBackRecord.DataDTO();
        List<PlayBackRecord.DataDTO.RecordListDTO> dataList = new ArrayList<>();
        dataDTO.setRecordList(dataList);
        record.setData(dataDTO);

        // Holds the start_end keys already added, so a range reported twice within this request
        // yields only one entry.
        final Set<String> recordKeySet = new HashSet<>();
        glnkCloudSearchFile.setListener(new GlnkCloudSearchListener() {
            @Override
            public void onCloudPeriodTime(int nBegHour, int nBegMin, int nBegSec, int nEndHour, int nEndMin, int nEndSec) {
                super.onCloudPeriodTime(nBegHour, nBegMin, nBegSec, nEndHour, nEndMin, nEndSec);
                Log.d("yunplay", "onCloudPeriodTime: nBegHour=" + nBegHour
                        + ";nBegMin=" + nBegMin
                        + ";nBegSec=" + nBegSec
                        + ";nEndHour=" + nEndHour
                        + ";nEndMin=" + nEndMin
                        + ";nEndSec=" + nEndSec);

                // Clones the request calendar so the caller's instance keeps its time fields; only
                // hour, minute, second and millisecond are replaced, so both ends fall on the
                // requested day.
                Calendar cal = (Calendar) calendar.clone();

                Calendar startCal = (Calendar) cal.clone();
                startCal.set(Calendar.HOUR_OF_DAY, nBegHour);
                startCal.set(Calendar.MINUTE, nBegMin);
                startCal.set(Calendar.SECOND, nBegSec);
                startCal.set(Calendar.MILLISECOND, 0);

                Calendar endCal = (Calendar) cal.clone();
                endCal.set(Calendar.HOUR_OF_DAY, nEndHour);
                endCal.set(Calendar.MINUTE, nEndMin);
                endCal.set(Calendar.SECOND, nEndSec);
                endCal.set(Calendar.MILLISECOND, 0);

                // Epoch seconds; for example a range from 01:30:00 to 01:45:00 gives end - start =
                // 900.
                long start = startCal.getTimeInMillis() / 1000;
                long end = endCal.getTimeInMillis() / 1000;

                // 相同的时间段只记录一次
                String keySet = start + "_" + end;
                if (recordKeySet.contains(keySet)) {
                    return;
                }
                recordKeySet.add(keySet);

                System.out.println("start = " + start);
                System.out.println("end   = " + end);

                Log.d(TAG, "onCloudPeriodTime: start=" + start + ",end=" + end);

                PlayBackRecord.DataDTO.RecordListDTO recordListDTO = new PlayBackRecord.DataDTO.RecordListDTO();
                recordListDTO.setBeginTime((int)start);
                recordListDTO.setEndTime((int)end);
                // Every range is stored with alarmType 'A' and type 0, whatever the search
                // reports.
                recordListDTO.alarmType = 'A';
                recordListDTO.setType(0);
                dataList.add(recordListDTO);
            }

            @Override
            public void onCloudPeriodCount(int nCount) {
                super.onCloudPeriodCount(nCount);
                Log.d(TAG, "CTYUN onCloudPeriodCount: ==" + nCount);
            }

            @Override
            public void onSearchEnds(int nOdd) {
                super.onSearchEnds(nOdd);
                Log.d(TAG, "getCloudDate: 4==" + nOdd);
                // Posts the record gathered for this request, with an empty list if no ranges
                // arrived, then stops the search.
                getRecordListSuccess.postValue(record);
                glnkCloudSearchFile.stop();
            }
        });
        Log.d(TAG, "getCloudDate: 3");
        glnkCloudSearchFile.start();
    }


    /**
     * 按天向服务器查询有云存录像的日期
     *
     * @param mmDevice
     * @param calendar
     */
    public void loadCloudRecDate(final CommonDevice mmDevice, final Calendar calendar) {
        String userId = "";
        RespLoginData mRespLoginData = CacheUtils.getParcelable("sp_key_loginData", RespLoginData.class);
        // As in the record search, no cached login data means no request and no LiveData update.
        if (mRespLoginData == null || mRespLoginData.getData() == null) {
            return;
        } else {
            if (mRespLoginData.getData() != null) {
                RespLoginData.DataDTO data = mRespLoginData.getData();
                if (mmDevice.getOwned() == 1) {
                    userId = data.getOpenId();
                } else {
                    userId = mmDevice.getFriendOpenId();
                }
            }
        }
        Log.d(TAG, "getCloudDate: userId=" + userId);
        final String finalUserId = Md5Util.processOpenId(userId);

        String beginQueryTime = String.format("%04d%02d%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        Log.d(CloudPlaybackFragment2.TAG, "loadCloudRecDate: ==>" + beginQueryTime);
        // Only the day search is replaced here; record and alarm searches already running are left
        // alone.
        if (glnkCloudSearchDay != null) {
            glnkCloudSearchDay.setListener(null);
            glnkCloudSearchDay.stop();
            glnkCloudSearchDay = null;
        }
        glnkCloudSearchDay = new GlnkCloudSearch();
        glnkCloudSearchDay.setMetaData(mmDevice.getDeviceId(), 0, beginQueryTime, 7, finalUserId);


        // Token failures go to getAlarmDateListFailed; on success realGetCloudDate installs the
        // listener and starts the search.
        if (AbilityConfig.isSupport(mmDevice, "ctyun_cloud")) {
            CtCloudTokenManager.getInstance().getCtInfoToken(mmDevice.getDeviceId(), new CtCloudTokenManager.JsonCallback() {
                @Override
                public void onResult(String token) {
                    glnkCloudSearchDay.setCtCloudMetaData(token);
                    realGetCloudDate();
                }

                @Override
                public void onError(String errorMessage) {
                    Log.d(TAG, "onError: errorMessage=" + errorMessage);
                    getAlarmDateListFailed.postValue("获取日期失败：" + errorMessage);

                }
            });
        } else {
            realGetCloudDate();
        }
    }



    /**
     * Collects the alarm events of one day; unlike the other two requests, the listener is
     * attached before the token fetch, so the token callback only has to start the search.
     */
    public void getCloudMessage(final CommonDevice mmDevice, final Calendar calendar) {

        String beginQueryTime = String.format("%04d%02d%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        String userId = "";
        RespLoginData mRespLoginData = CacheUtils.getParcelable("sp_key_loginData", RespLoginData.class);
        if (mRespLoginData == null || mRespLoginData.getData() == null) {
            return;
        } else {
            if (mRespLoginData.getData() != null) {
                RespLoginData.DataDTO data = mRespLoginData.getData();
                if (mmDevice.getOwned() == 1) {
                    userId = data.getOpenId();
                } else {
                    userId = mmDevice.getFriendOpenId();
                }
            }
        }

        Log.d(TAG, "getCloudDate: userId=" + userId);
        // The processed id replaces userId and is the value setMetaData receives.
        userId = Md5Util.processOpenId(userId);
        Log.d(TAG, "getCloudMessage: userId=" + userId);

        // Built per call and captured by the listener; its data list is set only when at least one
        // event passed the day check.
        AlarmRspData alarmRspData = new AlarmRspData();
        List<AlarmRspData.DataDTO> alarmMsgList = new ArrayList<>();
        if (glnkCloudSearch != null) {
            glnkCloudSearch.setListener(null);
            glnkCloudSearch.stop();
            glnkCloudSearch = null;
        }
        glnkCloudSearch = new GlnkCloudSearch();
        glnkCloudSearch.setMetaData(mmDevice.getDeviceId(), 0, beginQueryTime, 2, userId);

        glnkCloudSearch.setListener(new GlnkCloudSearchListener() {
            @Override
            public void onCloudPushInfo(long utcTime, int AlarmType, int nChannelNo, int nVirChannelNo, String strPicName) {
                super.onCloudPushInfo(utcTime, AlarmType, nChannelNo, nVirChannelNo, strPicName);
                Log.d(TAG, "onCloudPushInfo: " +
                        "utcTime=" + utcTime +
                        ",nAlarmType=" + AlarmType +
                        ",nChannelNo=" + nChannelNo +
                        ",nVirChannelNo=" + nVirChannelNo +
                        ",sAlarmPicName=" + strPicName
                );
                // Each pushed event becomes one message: the device's iotId and nickname, utcTime
                // as creation time, a title looked up from the alarm type, and the picture name as
                // the picture url.
                AlarmRspData.DataDTO alarmData = new AlarmRspData.DataDTO();
                alarmData.setIotId(mmDevice.getIotId());
                alarmData.setGmtCreate(utcTime);
                alarmData.setTitle(LTPushAlarmMsgCode.getNvrAlarmMsgTypeByEventType(AlarmType));
                alarmData.setPicUrl(strPicName);

                AlarmRspData.DataDTO.ExtDataDTO extData = new AlarmRspData.DataDTO.ExtDataDTO();
                extData.setNickName(mmDevice.getNickName());
                alarmData.setExtData(extData);
                alarmData.setEventType(null);
                alarmData.setDuration(nVirChannelNo);

                // alarmColorId keeps its default value when the alarm type has no color entry.
                Integer colorId = GlobalVariable.getIpcEventColor(AlarmType);
                if (colorId != null) {
                    alarmData.alarmColorId = colorId;
                }

                // Events that DateTimeUtil.isSameDay places outside the requested calendar day are
                // dropped.
                if (DateTimeUtil.isSameDay(calendar, utcTime)) {
                    alarmMsgList.add(alarmData);
                }
            }

            @Override
            public void onSearchEnds(int nOdd) {
                super.onSearchEnds(nOdd);
                Log.d(TAG, "onSearchEnds: " + nOdd);
                if (!alarmMsgList.isEmpty()) {
                    // Orders by gmtCreate descending, newest first: events created at 100 and 200
                    // come out as 200, then 100.
                    Collections.sort(alarmMsgList, new Comparator<AlarmRspData.DataDTO>() {
                        @Override
                        public int compare(AlarmRspData.DataDTO o1, AlarmRspData.DataDTO o2) {
                            return o2.getGmtCreate().compareTo(o1.getGmtCreate());
                        }
                    });
                    alarmRspData.setData(alarmMsgList);
                }
                // Posted even when no events arrived, in which case setData was never called on
                // this object.
                getAlarmEventListSuccess.postValue(alarmRspData);
                glnkCloudSearch.stop();
            }
        });
        if (AbilityConfig.isSupport(mmDevice, "ctyun_cloud")) {
            CtCloudTokenManager.getInstance().getCtInfoToken(mmDevice.getDeviceId(), new CtCloudTokenManager.JsonCallback() {
                @Override
                public void onResult(String token) {
                    // Starting waits for the token so the search runs with its cloud metadata
                    // already set.
                    glnkCloudSearch.setCtCloudMetaData(token);
                    glnkCloudSearch.start();
                }

                @Override
                public void onError(String errorMessage) {
                    Log.d(TAG, "onError: errorMessage=" + errorMessage);
                    getAlarmEventListFailed.postValue("获取录像失败：" + errorMessage);

                }
            });
        } else {
            glnkCloudSearch.start();
        }
    }


    /**
     * Installs the day listener on glnkCloudSearchDay and starts it; it is reached only after
     * loadCloudRecDate has created and configured that search.
     */
    private void realGetCloudDate() {
        // A TreeSet keeps the days unique and in ascending order.
        final Set<Long> mConnectedDays = new TreeSet<Long>();
        glnkCloudSearchDay.setListener(new GlnkCloudSearchListener() {
            @Override
            public void onCloudPeriodTime(int nYear, int nMonth, int nDay, int nEndHour, int nEndMin, int nEndSec) {
                super.onCloudPeriodTime(nYear, nMonth, nDay, nEndHour, nEndMin, nEndSec);
                Log.d(TAG, "CTYUN getCloudDate: 云存日期 nYear=" + nYear + ";nMonth=" + nMonth + ";nDay=" + nDay);
                try {
                    // nMonth goes into MM unchanged, without the +1 used for Calendar.MONTH
                    // elsewhere, so it is treated as already 1-based.
                    String dateTimeStr = String.format("%04d%02d%02d 00:00:00", nYear, nMonth, nDay);
                    long timestamp = parseToTimestamp(dateTimeStr);
                    Log.d(TAG, "onCloudPeriodTime: timestamp=" + timestamp);
                    mConnectedDays.add(timestamp);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, "onCloudPeriodTime: mConnectedDays11111=" + e.getMessage());
                    // A parse failure posts a failure message, but the search keeps going, so a
                    // later onSearchEnds can still post success with the days that did parse.
                    getAlarmDateListFailed.postValue("获取日期失败：" + e.getMessage());
                }
            }

            @Override
            public void onCloudPeriodCount(int nCount) {
                super.onCloudPeriodCount(nCount);
                Log.d(TAG, "CTYUN onCloudPeriodCount: ==" + nCount);
            }

            @Override
            public void onSearchEnds(int nOdd) {
                super.onSearchEnds(nOdd);
                Log.d(TAG, "getCloudDate: 4==" + nOdd);
                // These values are in milliseconds, unlike the seconds used for the record ranges.
                getAlarmDateListSuccess.postValue(mConnectedDays);
                glnkCloudSearchDay.stop();
            }
        });
        Log.d(TAG, "getCloudDate: 3");
        glnkCloudSearchDay.start();
    }

    /**
     * Parses "yyyyMMdd HH:mm:ss" in the default time zone and returns epoch milliseconds; an input
     * ending in 00:00:00 yields local midnight of that day.
     */
    private long parseToTimestamp(String dateTimeStr) throws ParseException {
        // 指定日期时间字符串的格式
        String pattern = "yyyyMMdd HH:mm:ss";
        // A new formatter per call avoids sharing SimpleDateFormat, which keeps mutable parse
        // state, across callbacks.
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);

        // 将日期时间字符串转换为Date对象
        Date date = dateFormat.parse(dateTimeStr);

        // 获取Date对象的长整型时间戳
        return date.getTime();
    }
}
