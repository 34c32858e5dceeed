/*
 * Plays back one day of a device's recorded video, drawing recording segments and alarm events on
 * a scalable time ruler and keeping the ruler, player and alarm list in step. initData fixes the
 * day's range from the arguments and starts a record search through one of two view models; both
 * report to handleRecordListSuccess, which builds segment cards, requests the day's alarms and
 * starts the player. A one-second handler loop then moves the cursor from the player position,
 * while drags, alarm clicks and calendar picks seek within the day or reload another day. The
 * fields mStartTime, mEndTime, recordDataList and mSeekMaxTimestamp carry the current day's state
 * between these steps.
 */
package com.bravavio.ac18pro.module.playback.fragment.card;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.FragmentCardPlaybackBinding;
import com.bravavio.ac18pro.global_data.AbilityConfig;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.home.fragment.alarm_msg.AlarmMsgViewModel;
import com.bravavio.ac18pro.module.home.fragment.alarm_msg.bean.AlarmRspData;
import com.bravavio.ac18pro.module.playback.PlaybackPlayerViewModel;
import com.bravavio.ac18pro.module.playback.adapter.AlarmMsgAdapter;
import com.bravavio.ac18pro.module.playback.bean.PlayBackRecord;
import com.bravavio.ac18pro.module.playback.bean.RecordDateResponse;
import com.bravavio.ac18pro.module.playback.viewmodel.CardPlaybackViewModel;
import com.bravavio.ac18pro.util.date.DateTimeUtil;
import com.bravavio.ac18pro.util.dcim.DCIM_Util;
import com.bravavio.ac18pro.util.dcim.SaveUtils;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.bravavio.ac18pro.util.perm.PermissionMaskUtils;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil2;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.bravavio.ac18pro.view.loading.IosLoadingDialog;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerCode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerStoppedDrawingMode;
import com.applikeysolutions.cosmocalendar.listeners.OnMonthChangeListener;
import com.applikeysolutions.cosmocalendar.model.Day;
import com.applikeysolutions.cosmocalendar.model.Month;
import com.applikeysolutions.cosmocalendar.settings.lists.connected_days.ConnectedDays;
import com.applikeysolutions.cosmocalendar.view.CalendarView;
import com.blankj.utilcode.util.FileUtils;
import com.framework.common_lib.base.BaseFragment;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.AppUtils;
import com.framework.common_lib.util.LogUtils;
import com.framework.common_lib.util.ScreenUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.jakewharton.rxbinding4.view.RxView;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.mcxinyu.scheduletimeruler.ScaleTimeRulerView;
import com.mcxinyu.scheduletimeruler.TimeRulerView;
import com.mcxinyu.scheduletimeruler.model.CardModel;
import com.scwang.smart.refresh.header.MaterialHeader;

import io.reactivex.rxjava3.functions.Consumer;

import ipc.android.sdk.com.NetSDK_RecordList;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/***
 * 录像回放相关
 */
public class CardPlaybackFragment extends BaseFragment<FragmentCardPlaybackBinding, CardPlaybackViewModel> {
    public static final String TAG = "CardPlaybackFragment";
    private static final String args_key_title = "title";
    private static final String args_key_device = "device";
    private static final String args_key_play_time = "play_time";
    private static final int TITLE_BAR_SIZE = 48;
    public static final String TAB_TIME_BAR = "timeBar";
    private String mTitle;
    private CommonDevice mDevice;
    private Calendar mCalenderSelect;
    /**
     * Days that have recordings, as millisecond timestamps, used to highlight the date picker. It
     * stays null until loadRecordDate gets a non-empty date list, and while it is null the
     * picker's OK button does nothing.
     */
    private ConnectedDays mConnectedDays;
    /**
     * True between a successful startRecord and stopRecord; the record button uses it to toggle,
     * and onDestroyView uses it to end a recording still in progress.
     */
    private boolean isRecording;
    private String recordVideoPath;
    /**
     * Requested start of playback in epoch milliseconds, read once from the arguments. A value of
     * 0 keeps the selected day at today, and playRecord only honours it when it falls inside the
     * day being shown.
     */
    private long mPlayStartTime;
    private long mDownCursorTimeValue;
    /**
     * Panel handle for the device, created in initPanelDevice; it is passed to the record search
     * and the date queries, so initData must create it before either runs.
     */
    private PanelDevice panelDevice;
    private IosLoadingDialog iosLoadingDialog;
    private ScaleTimeRulerView.Level[] TIME_SCALE_ARRAY = {ScaleTimeRulerView.Level.LEVEL_UNIT_1_MIN,
            ScaleTimeRulerView.Level.LEVEL_UNIT_5_MIN, ScaleTimeRulerView.Level.LEVEL_UNIT_15_MIN,
            ScaleTimeRulerView.Level.LEVEL_UNIT_30_MIN, ScaleTimeRulerView.Level.LEVEL_UNIT_1_HOUR,
            ScaleTimeRulerView.Level.LEVEL_UNIT_2_HOUR};
    private int scaleValue = 100;

    /**
     * Packs the tab title, the device and the requested start time into the fragment arguments,
     * which initData reads back. The device goes in with putSerializable, so CommonDevice has to
     * be Serializable. Pass 0 as playStartTime to start on today.
     */
    public static CardPlaybackFragment newInstance(String tabTitle, CommonDevice device, long playStartTime) {
        Bundle args = new Bundle();
        args.putString(args_key_title, tabTitle);
        args.putSerializable(args_key_device, device);
        args.putLong(args_key_play_time, playStartTime);
        CardPlaybackFragment fragment = new CardPlaybackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private AlarmMsgAdapter alarmMsgAdapter;
    /**
     * Second record source, used only by initData for NVR channels that are not gun-ball and have
     * a main device id; its results go to the same handlers as the card view model's.
     */
    private PlaybackPlayerViewModel playbackPlayerViewModel;

    /**
     * Besides naming the main view model class, this creates playbackPlayerViewModel as a side
     * effect. registerViewModelObserver subscribes to that view model, so this method has to have
     * run before the observers are registered.
     */
    @Override
    protected Class<CardPlaybackViewModel> getViewModel() {
        playbackPlayerViewModel = new ViewModelProvider(this).get(PlaybackPlayerViewModel.class);
        return CardPlaybackViewModel.class;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_card_playback;
    }

    /**
     * Sets up state in a fixed order: arguments, refresh options, date formats, the alarm list,
     * the selected day and its range, the panel device and the player. Only after all of that does
     * it start the record search, whose result arrives later through the observers in
     * registerViewModelObserver.
     */
    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        mTitle = arguments.getString(args_key_title);
        mDevice = (CommonDevice) arguments.getSerializable(args_key_device);
        mPlayStartTime = arguments.getLong(args_key_play_time);
        LogUtils.dTag(TAG, "---------------initData-------------");
        //nvr不支持下拉刷新
        if (mDevice.isNVR()) {
            // NVR devices get neither pull-to-refresh nor load-more; other devices get both, with
            // a material-style header tinted in the purple theme colour.
            mViewBinding.refreshLayout.setEnableRefresh(false);
            mViewBinding.refreshLayout.setEnableLoadMore(false);
        } else {
            mViewBinding.refreshLayout.setEnableRefresh(true);
            mViewBinding.refreshLayout.setEnableLoadMore(true);
            MaterialHeader classicsHeader = new MaterialHeader(getActivity());
            classicsHeader.setColorSchemeColors(getResources().getColor(R.color.purple_500));
            mViewBinding.refreshLayout.setRefreshHeader(classicsHeader);
        }

        // Read once here; it decides whether loadRecordDate builds its own month request XML and
        // whether month changes in the date picker trigger a new query.
        supportFallLocateRec = AbilityConfig.isSupport(mDevice, "sd_fallocate_rec");
        Log.d(TAG, "initData: ----------->supportFallLocateRec=" + supportFallLocateRec);

        // Clears the NVR alarm paging state held statically in AlarmMsgViewModel, so this screen
        // does not carry over pages or counts left by another screen.
        resetStaticData();
        simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        simpleDateFormatChoiceDate = new SimpleDateFormat("yyyy/MM/dd");
        alarmMsgAdapter = new AlarmMsgAdapter();
        mViewBinding.lvAlarmList.setAdapter(alarmMsgAdapter);
        mAlarmMsgViewModel = new ViewModelProvider(this).get(AlarmMsgViewModel.class);
        // Defaults to the current moment; a non-zero requested start time moves the selection to
        // that day, and initRecordTime then turns it into the day's start and end times.
        mCalenderSelect = Calendar.getInstance();
        if (mPlayStartTime != 0) {
            mCalenderSelect.setTimeInMillis(mPlayStartTime);
        }
        // Must run before the time bar is given its range just below, and before playback starts,
        // since it also creates timerHandler, which startTimerTask uses.
        initRecordTime(mCalenderSelect);
        AppUtils.keepScreenOn(getActivity(), true);
        initPanelDevice();
        initPlayer();
        // Starts the ruler at the one-hour scale, covering the whole selected day, with the cursor
        // at its start; handleRecordListSuccess sets the range and cursor again once records
        // arrive.
        mViewBinding.scalableTimeBar.setScaleLevel(ScaleTimeRulerView.Level.LEVEL_UNIT_1_HOUR);
        mViewBinding.scalableTimeBar.setRange(mStartTime, mEndTime);
        mViewBinding.scalableTimeBar.setCursorTimeValue(mStartTime);
        mViewBinding.tvRecordDateChoice.setText(simpleDateFormatChoiceDate.format(new Date(mEndTime)));

        //离线时显示提示信息
        if (mDevice.getStatus() != 1) {
            // A status other than 1 gets the offline tip, shown as a wait dialog that a
            // main-thread handler closes after 1500 ms; the record search below still runs.
            WaitDialog.show((AppCompatActivity) getActivity(), getString(R.string.offline_tip));
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                WaitDialog.dismiss();
            }, 1500);
        }

        // The loading dialog stays up until handleRecordListSuccess or handleRecordListFailed
        // dismisses it, so it stays open if neither observer fires.
        if (iosLoadingDialog == null) {
            iosLoadingDialog = new IosLoadingDialog(getActivity());
        }
        if (iosLoadingDialog != null && !iosLoadingDialog.isShowing()) {
            iosLoadingDialog.show();
        }

        // Plain devices, gun-ball devices and NVR channels without a main device id are searched
        // by calendar day through the card view model. Other NVR channels go through
        // playbackPlayerViewModel with an explicit millisecond range whose end is cut to the
        // present, so a search for today does not ask for time that has not happened.
        if (!mDevice.isNVR() || mDevice.isGunBall() || TextUtils.isEmpty(mDevice.getMainDeviceIotId())) {
            mViewModel.searchRecord(getActivity(), mDevice, mCalenderSelect, panelDevice);
        } else {
            long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
            long endTime = Math.min(mEndTime, currentTimeMillis);
            playbackPlayerViewModel.searchRecord(mDevice.getIotId(), panelDevice, mStartTime, endTime);
        }
    }

    /**
     * Sizes the player for portrait before binding it to the device, so the first frame is laid
     * out at 16:9 under the title bar.
     */
    private void initPlayer() {
        initPortLayoutView();
        mViewBinding.textureViewPlayer.setCurrentDevice(getActivity(), mDevice);
    }

    /**
     * These are static fields of AlarmMsgViewModel and so are shared by every instance, which is
     * why both initData and each NVR alarm query reset them before use.
     */
    private void resetStaticData() {
        AlarmMsgViewModel.nvrAlarmDataSet.clear();
        AlarmMsgViewModel.requestTimes = 0;
        AlarmMsgViewModel.requestPageNo = 0;
    }

    /**
     * Requests the alarm events of the given day, but only for online devices (status 1); results
     * arrive through the observers that call bindData2TimeBarView. NVR channels query a
     * millisecond range from the day's 0:00, capped at the present, through the panel device kept
     * in GlobalVariable.sPanelDeviceMap. Other devices query by calendar day through the card view
     * model.
     */
    private void queryTodayAlarmMsg(Calendar mCalenderSelect) {
        if (mDevice.getStatus() != 1) {
            return;
        }
        int year = mCalenderSelect.get(Calendar.YEAR);
        int month = mCalenderSelect.get(Calendar.MONTH);
        int day = mCalenderSelect.get(Calendar.DAY_OF_MONTH);

        int nowYear = year;
        // Calendar.MONTH counts from 0, so one is added here; DateTimeUtil receives the month
        // numbered from 1, as in initRecordTime.
        int nowMonth = month + 1;
        int nowDay = day;

        if (mDevice.isNVR()) {
            resetStaticData();
            // This local shadows the fragment's panelDevice field: NVR alarm queries use the
            // shared map entry for the device, not the handle made in initPanelDevice. With no
            // entry, the user sees a timeout toast and no query is sent.
            PanelDevice panelDevice = GlobalVariable.sPanelDeviceMap.get(mDevice.getIotId());
            if (panelDevice == null) {
                Toast.makeText(getActivity(), getString(R.string.get_device_info_timeout), Toast.LENGTH_SHORT).show();
                return;
            }
            if (panelDevice.isInit()) {
                long startTimeMills = DateTimeUtil.getDateTimeMillisAt0Hour(nowYear, nowMonth, nowDay);
                long endTimeMills = DateTimeUtil.getDateTimeMillisNext24Hour(nowYear, nowMonth, nowDay);
                long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
                endTimeMills = Math.min(endTimeMills, currentTimeMillis);
                mAlarmMsgViewModel.loadNvrWarningMsg(mDevice, panelDevice, startTimeMills, endTimeMills, 0, -1);
            } else {
                // An uninitialised panel is initialised first, and the query runs from the
                // callback only on success; the range is worked out again inside the callback so
                // that the cap uses the time at which it actually runs.
                panelDevice.init(getContext(), new IPanelCallback() {
                    @Override
                    public void onComplete(boolean success, Object o) {
                        if (success) {
                            long startTimeMills = DateTimeUtil.getDateTimeMillisAt0Hour(nowYear, nowMonth, nowDay);
                            long endTimeMills = DateTimeUtil.getDateTimeMillisNext24Hour(nowYear, nowMonth, nowDay);
                            long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
                            endTimeMills = Math.min(endTimeMills, currentTimeMillis);
                            mAlarmMsgViewModel.loadNvrWarningMsg(mDevice, panelDevice, startTimeMills, endTimeMills, 0, -1);
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.get_device_info_timeout), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        } else {
            // Non-NVR devices skip the panel device and pass the selected Calendar straight to the
            // view model.
            mViewModel.loadIpcEventMsg(mDevice.getIotId(), mCalenderSelect);
        }
    }

    private AlarmMsgViewModel mAlarmMsgViewModel;
    /**
     * Start and end of the selected day in epoch milliseconds; together they bound the ruler
     * range, the playback clamp in playRecord and the start of each segment in playThisDayVideo.
     */
    private long mStartTime;
    private long mEndTime;
    private int mPlayYear;
    private int mPlayMonth;
    private int mPlayDay;

    /**
     * 查询所选日期当天 0 点到次日 0 点的时间范围
     *
     * @param mCalenderSelect
     */
    private void initRecordTime(Calendar mCalenderSelect) {

        // Fills the year, month (from 1) and day fields that timerRun and the alarm click handler
        // compare against, then the day's millisecond range, which is later compared with alarm
        // timestamps.
        mPlayYear = mCalenderSelect.get(Calendar.YEAR);
        mPlayMonth = mCalenderSelect.get(Calendar.MONTH) + 1;
        mPlayDay = mCalenderSelect.get(Calendar.DAY_OF_MONTH);
        mStartTime = DateTimeUtil.getDateTimeMillisAt0Hour(mPlayYear, mPlayMonth, mPlayDay);
        mEndTime = DateTimeUtil.getDateTimeMillisNext24Hour(mPlayYear, mPlayMonth, mPlayDay);

        // A Handler made with no argument binds to the calling thread's looper; it is created once
        // here and reused by startTimerTask and onDestroyView.
        timerHandler = new Handler();
    }

    private SimpleDateFormat simpleDateFormat;
    private SimpleDateFormat simpleDateFormatChoiceDate;

    /**
     * Set from the device's ability configuration in initData and never changed afterwards.
     */
    private boolean supportFallLocateRec;    //是否支持按日期定位回放（录像日历）

    /**
     * Connects both record sources to the same success and failure handlers, and both alarm
     * sources to bindData2TimeBarView. It uses playbackPlayerViewModel and mAlarmMsgViewModel, so
     * it depends on getViewModel and initData having set them first.
     */
    @Override
    protected void registerViewModelObserver() {
        LogUtils.dTag(TAG, "---------------registerViewModelObserver-------------");
        mViewModel.getRecordListSuccess.observe(this, (playBackRecord -> {
            handleRecordListSuccess(playBackRecord);
        }));

        mViewModel.getRecordListFailed.observe(this, errorMsg -> {
            handleRecordListFailed(errorMsg);
        });

        // Same routing as the two observers above, for records found through the NVR-channel
        // search started in initData.
        playbackPlayerViewModel.getRecordListSuccess.observe(this, new Observer<PlayBackRecord>() {
            @Override
            public void onChanged(PlayBackRecord playBackRecord) {
                handleRecordListSuccess(playBackRecord);
            }
        });

        playbackPlayerViewModel.getRecordListFailed.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String errorMsg) {
                handleRecordListFailed(errorMsg);
            }
        });

        //取nvr事件
        mAlarmMsgViewModel.getNvrAlarmEventListSuccess.observe(this, this::bindData2TimeBarView);
        // Applies a later update to an alarm already in the list: an entry matches when both its
        // creation time and its iotId are equal, and gets the new picture URL. Every match
        // refreshes the whole adapter.
        mAlarmMsgViewModel.getAlarmEventListUpdateSuccess.observe(this, new Observer<AlarmRspData.DataDTO>() {
            @Override
            public void onChanged(AlarmRspData.DataDTO alarmItem) {
                //更新已加载的ImageUrl
                if (alarmItem != null) {
                    List<AlarmRspData.DataDTO> dataDTOS = alarmMsgAdapter.getData();
                    if (dataDTOS != null) {
                        for (int i = 0; i < dataDTOS.size(); i++) {
                            AlarmRspData.DataDTO dataDTOInAdapter = dataDTOS.get(i);
                            long time0 = dataDTOInAdapter.getGmtCreate();
                            String iotId0 = dataDTOInAdapter.getIotId();
                            long time1 = alarmItem.getGmtCreate();
                            String iotId1 = alarmItem.getIotId();
                            if (time0 == time1 && iotId1.equals(iotId0)) {
                                dataDTOInAdapter.setPicUrl(alarmItem.getPicUrl());
                                alarmMsgAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        });
        // A failed NVR alarm query shows the error and shows the empty view only if the list has
        // no items yet, so alarms already on screen stay visible.
        mAlarmMsgViewModel.getNvrAlarmEventListFailed.observe(this, errorMsg -> {
            ToastUtil.showShort(getString(R.string.alarm_msg_get_failed, errorMsg));
            if (alarmMsgAdapter.getItemCount() == 0) {
                showEmptyView(true);
            }
        });
        mViewModel.getAlarmEventListSuccess.observe(this, alarmRspData -> {
            bindData2TimeBarView(alarmRspData);
        });
        // Same as the NVR failure path, and also ends the pull-to-refresh spinner that a refresh
        // gesture may have started.
        mViewModel.getAlarmEventListFailed.observe(this, errorMsg -> {
            ToastUtil.showShort(getString(R.string.alarm_msg_get_failed, errorMsg));
            if (alarmMsgAdapter.getItemCount() == 0) {
                showEmptyView(true);
            }
            mViewBinding.refreshLayout.finishRefresh();
        });
    }

    /**
     * Reports the failure and closes the loading dialog; the ruler, segment list and player are
     * left as they were.
     */
    private void handleRecordListFailed(String errorMsg) {
        ToastUtil.showShort(getString(R.string.get_playback_list_failed, errorMsg));
        if (iosLoadingDialog != null && iosLoadingDialog.isShowing()) {
            iosLoadingDialog.dismiss();
        }
    }

    /**
     * Resets the seek limit and the ruler to an empty day before rebuilding from the new list.
     * With segments it requests the day's alarms and then builds the cards and starts playback
     * through playThisDayVideo; with none it only shows a toast. The loading dialog closes in both
     * cases.
     */
    private void handleRecordListSuccess(PlayBackRecord playBackRecord) {
        mSeekMaxTimestamp = 0;
        // Stored before the alarm query is sent, because bindData2TimeBarView later filters alarms
        // against this list when the alarm results arrive.
        recordDataList = playBackRecord.getData().getRecordList();
        recordDataViewList.clear();
        // Passing the just-cleared list empties the ruler, so segments from a previous day do not
        // stay drawn while the new day is being built.
        mViewBinding.scalableTimeBar.setData(recordDataViewList);
        LogUtils.dTag("record_sr", "时间轴：" + DateTimeUtil.formatDateTime(mStartTime) + " to " + DateTimeUtil.formatDateTime(mEndTime));

        mViewBinding.scalableTimeBar.setRange(mStartTime, mEndTime);
        mViewBinding.scalableTimeBar.setCursorTimeValue(mStartTime);
        // 录像片段为空 提示
        if (recordDataList != null && recordDataList.size() > 0) {
            if (AppUtils.isDebug()) {
                for (int i = 0; i < recordDataList.size(); i++) {
                    PlayBackRecord.DataDTO.RecordListDTO recordDataBean = recordDataList.get(i);
                    Log.d("record_sr", "time seg: " + DateTimeUtil.formatDateTime(recordDataBean.getBeginTime() * 1000L) + "-->" + DateTimeUtil.formatDateTime(recordDataBean.getEndTime() * 1000L));
                }
            }

            // The alarm request goes out before the cards are built, but its result comes back
            // asynchronously, so the alarm cards are added to the ruler after the recording cards.
            queryTodayAlarmMsg(mCalenderSelect);

            playThisDayVideo(recordDataList);
        } else {
            ToastUtil.showShort(getString(R.string.palyback_video_empty));
        }
        if (iosLoadingDialog != null && iosLoadingDialog.isShowing()) {
            iosLoadingDialog.dismiss();
        }
    }

    /**
     * Keeps only alarms whose creation time lies inside some recorded segment, bounds included,
     * both compared in milliseconds. For example, with a segment 10:00:00–10:10:00, an alarm at
     * 10:05 is kept and one at 10:15 is dropped unless another segment covers it. The kept alarms
     * fill the list and are also laid on the ruler as extra cards; null or empty data clears the
     * list and shows the empty view.
     */
    private void bindData2TimeBarView(AlarmRspData data) {
        Log.d(TAG, "bindData2TimeBarView: ----------->alarmItems=" + data);
        if (data != null && data.getData() != null && !data.getData().isEmpty()) {
            List<AlarmRspData.DataDTO> recordDataBeanList = new ArrayList<>();
            List<AlarmRspData.DataDTO> dataList = data.getData();
            for (int i = 0; i < dataList.size(); i++) {
                AlarmRspData.DataDTO dataDTO = dataList.get(i);
                Long createStartTime = dataDTO.getGmtCreate();
                //判断这个时间是否在录像范围内
                for (int j = 0; j < recordDataList.size(); j++) {
                    // Segment times come in seconds and are multiplied by 1000 to match the
                    // alarm's millisecond creation time; the inner loop stops at the first segment
                    // that contains the alarm.
                    PlayBackRecord.DataDTO.RecordListDTO recordDataBean = recordDataList.get(j);
                    long beginTime = recordDataBean.getBeginTime() * 1000L;
                    long endTime = recordDataBean.getEndTime() * 1000L;
                    //报警时间在这个录像片段的开始结束时间内，保留报警消息
                    if (createStartTime >= beginTime && createStartTime <= endTime) {
                        recordDataBeanList.add(dataDTO);
                        break;
                    }
                }
            }
            alarmMsgAdapter.setData(recordDataBeanList);
            showEmptyView(false);
            //设置报警视频片段
            ArrayList<CardModel> list = new ArrayList<>();
            // Each alarm card runs from its creation time for its duration in seconds, so a 15 s
            // alarm created at 10:05:00 covers 10:05:00–10:05:15 and is drawn in its own alarm
            // colour.
            for (int i = 0; i < recordDataBeanList.size(); i++) {
                AlarmRspData.DataDTO recordDataBean = recordDataBeanList.get(i);
                long beginTime = recordDataBean.getGmtCreate();
                long endTime = recordDataBean.getGmtCreate() + recordDataBean.getDuration() * 1000L;
                CardModel cardModel = new CardModel("", "", beginTime, endTime, recordDataBean.alarmColorId,
                        0, 0);
                list.add(cardModel);
            }
            for (int i = 0; i < list.size(); i++) {
                CardModel cardModel = list.get(i);
                Log.d(TAG, "checkLoadNvrState: ===>" + AlarmMsgViewModel.format.format(cardModel.getStartTime()) + "--" + AlarmMsgViewModel.format.format(cardModel.getEndTime()) + "--color-->" + cardModel.getBackground());
            }
            // moreData adds these cards next to the recording cards that setData placed earlier
            // rather than replacing them.
            mViewBinding.scalableTimeBar.moreData(list);
        } else {
            // An empty list is passed instead of leaving stale alarms from a previous day in the
            // adapter.
            alarmMsgAdapter.setData(new ArrayList<>());
            showEmptyView(true);
        }
    }

    private void showEmptyView(boolean visible) {
        mViewBinding.emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private long oneDay = 1000 * 60 * 60 * 24;

    /**
     * Converts the raw segments, whose times are in seconds, into millisecond ruler cards for the
     * selected day and records the latest card end in mSeekMaxTimestamp. Segments ending before
     * the day's 0:00 are skipped, and only the list's first entry is clipped to start at 0:00. The
     * clip changes the record bean itself, and that same list goes on to playRecord and the
     * player.
     */
    private void playThisDayVideo(List<PlayBackRecord.DataDTO.RecordListDTO> recordDataList) {
        // The day's start in seconds, because segment begin and end times are compared in seconds
        // here.
        long startTime = mStartTime / 1000L;
        long now = startTime;
        long compareValue = now;
        long lastEndTime = 0L;
        for (int i = 0; i < recordDataList.size(); i++) {
            PlayBackRecord.DataDTO.RecordListDTO recordDataBean = recordDataList.get(i);
            // 视频片段的结束时间 大于等于 当天零点时间
            if (recordDataBean.getEndTime() >= compareValue) {
                // 第一个片段的开始时间 小于 当天零点时间时，起始位置改为当天零点
                if (0 == i && recordDataBean.getBeginTime() * 1000L < mStartTime) {
                    // The cast to int stores the clipped begin time back into the bean in seconds,
                    // which is the unit its getter returns.
                    recordDataBean.setBeginTime((int) ((mStartTime) / 1000L));
                }
                // 最大时间戳更新
                if (recordDataBean.getEndTime() > now) {
                    // Tracks the furthest segment end in seconds within this method.
                    now = recordDataBean.getEndTime();
                }
                // Each card starts green and gets its final colour below, once its type has been
                // checked.
                CardModel cardModel = new CardModel("", "", recordDataBean.getBeginTime() * 1000L,
                        recordDataBean.getEndTime() * 1000L, R.color.colorRecordGreen, 0, 0);
                String startTime1 = DateTimeUtil.formatDateTime(cardModel.getStartTime());
                String endTime1 = DateTimeUtil.formatDateTime(cardModel.getEndTime());
                Log.d(TAG, "time seg: " + startTime1 + "-->" + endTime1);
                // A start within 5000 ms of the previous card's end, before or after it, snaps to
                // that end. For example, a card ending at 10:00:00.000 followed by one starting at
                // 10:00:03 makes the second start at 10:00:00.000. lastEndTime begins at 0, so the
                // first card is left as it is.
                if (Math.abs(cardModel.getStartTime() - lastEndTime) < 5000) {
                    // 与上一片段间隔在5000毫秒内，则开始时间改为上一个的结束时间，使片段首尾相接
                    cardModel.setStartTime(lastEndTime);
                }
                lastEndTime = cardModel.getEndTime();

                //报警片段为红色
                if (recordDataBean.getType() == 1 || recordDataBean.getType() == 2) {
                    cardModel.setBackground(R.color.colorRecordRed);
                } else {
                    cardModel.setBackground(R.color.colorRecordGreen);
                }
                // Cards are added in the order of the source list, so the ruler and the trim below
                // rely on the device returning segments in time order.
                recordDataViewList.add(cardModel);
                // The seek limit is taken from card ends before the last card is trimmed by one
                // second below, so it stays one second past the drawn end.
                if (cardModel.getEndTime() > mSeekMaxTimestamp) {
                    mSeekMaxTimestamp = cardModel.getEndTime();
                }
            }
        }

        // Only the card added last loses 1000 ms from its end; for example, a last card ending at
        // 18:30:00 is drawn up to 18:29:59.
        if (recordDataViewList != null && recordDataViewList.size() > 0) {//最后一个减一秒
            CardModel cardModel = recordDataViewList.get(recordDataViewList.size() - 1);
            cardModel.setEndTime(cardModel.getEndTime() - 1000);
        }

        for (int i = 0; i < recordDataViewList.size(); i++) {
            CardModel cardModel = recordDataViewList.get(i);
            LogUtils.dTag("record_seg", "视频片段【" + DateTimeUtil.formatDateTime(cardModel.getStartTime()) + "---" + DateTimeUtil.formatDateTime(cardModel.getEndTime()));
        }
        // The caller has already checked that the list is not empty, so in practice this always
        // draws the cards and starts playback.
        if (recordDataList != null && recordDataList.size() > 0) {
            mViewBinding.scalableTimeBar.setData(recordDataViewList);
            playRecord(recordDataList);
        } else {
            ToastUtil.showShort(getString(R.string.playback_is_empty));
        }
    }

    /**
     * Picks the playback start, puts the cursor there, hands the whole segment list to the player
     * and starts the cursor timer. mPlayStartTime is only used when it lies in [mStartTime,
     * mEndTime); otherwise, as with 0 or after switching to another day, playback begins at the
     * first segment's start, which may have been clipped to 0:00.
     */
    private void playRecord(List<PlayBackRecord.DataDTO.RecordListDTO> recordDataList) {
        long startTime;
        //未指定播放时间或指定时间不在当天时，从返回的recordDataList第一个片段开始
        if (mPlayStartTime < mStartTime || mPlayStartTime >= mEndTime) {
            // recordDataList is not empty here, since both callers check its size, so get(0) does
            // not throw.
            PlayBackRecord.DataDTO.RecordListDTO recordDataBean = recordDataList.get(0);
            startTime = recordDataBean.getBeginTime() * 1000L;
        } else {
            startTime = mPlayStartTime;
        }
        LogUtils.dTag(TAB_TIME_BAR, "---playRecord----scalableTimeBar.setCurrentTimeInMillisecond:" + DateTimeUtil.formatDateTime(startTime));
        mViewBinding.scalableTimeBar.setCursorTimeValue(startTime);

        // The player receives every segment of the day together with the chosen start time.
        mViewBinding.textureViewPlayer.start(recordDataList, startTime);
        // The timer is started only after the player has been told to start, so the first tick one
        // second later reads a position for the new day.
        startTimerTask();
    }

    /**
     * Drives timerRun; created in initRecordTime, so initData must run before any call to
     * startTimerTask.
     */
    private Handler timerHandler;
    private static final int TIMER_RATE = 1000;
    /**
     * Each tick reads the player position as milliseconds from the played day's 0:00 and moves the
     * cursor to that time, unless the fragment is hidden, the user has paused, the video is not
     * ready, or the ruler is being handled. For example, a position of 37,800,000 ms maps to
     * 10:30:00. It reposts itself every 1000 ms whatever happens, and only
     * removeCallbacksAndMessages on timerHandler ends the chain.
     */
    private final Runnable timerRun = new Runnable() {
        @Override
        public void run() {
            // isHidden is static, so the hidden state of any instance of this fragment pauses the
            // cursor updates of all of them.
            if (!isHidden && !isPauseByUser
                    && mViewBinding.textureViewPlayer.isVideoReady()) {
                if (!isTimeBarPause) {
                    Calendar calendar = Calendar.getInstance();
                    long currentPositionMs = mViewBinding.textureViewPlayer.getPlayer().getCurrentPositionMs();
                    LogUtils.dTag(TAB_TIME_BAR, "---playRecord----timerRun:getCurrentPositionMs:" + currentPositionMs);
                    long startMills = DateTimeUtil.getDateTimeMillisAt0Hour(mPlayYear, mPlayMonth, mPlayDay);
                    long endTime = DateTimeUtil.getDateTimeMillisNext24Hour(mPlayYear, mPlayMonth, mPlayDay);
                    // The day bounds are recomputed from mPlayYear, mPlayMonth and mPlayDay on
                    // each tick, so they follow showSelectDayRecord as soon as it changes those
                    // fields.
                    calendar.setTimeInMillis(startMills + currentPositionMs);
                    // Reaching the next day's 0:00 counts as the end of playback: the player
                    // stops, the button switches to continue, and isPauseByUser is set so that
                    // later ticks and onHiddenChanged do not resume it.
                    if (calendar.getTimeInMillis() >= endTime) {
                        // 播放完了
                        mViewBinding.textureViewPlayer.pause();
                        mViewBinding.textureViewPlayer.stop();
                        mViewBinding.btnPortraitPause.setImageResource(R.drawable.btn_play);
                        mViewBinding.btnPortraitPause.setBottomText(R.string.btn_continue);
                        isPauseByUser = true;
                    } else {
                        mViewBinding.btnPortraitPause.setImageResource(R.drawable.btn_pause);
                        mViewBinding.btnPortraitPause.setBottomText(R.string.btn_pause);
                    }
                    LogUtils.dTag(TAB_TIME_BAR, "---playRecord----timerRun:" + DateTimeUtil.formatDateTime(calendar.getTimeInMillis()));
                    // 时间轴未被拖动时才跟随播放进度
                    if (mViewBinding.scalableTimeBar.getCurrentStatus() == 0) {
                        // The player also gets the cursor time, so the player and the ruler report
                        // the same position.
                        mViewBinding.scalableTimeBar.setCursorTimeValue(calendar.getTimeInMillis());
                        mViewBinding.textureViewPlayer.setCurrentTime(calendar.getTimeInMillis());
                    }
                }
            }
            // Reposting stays outside every condition above, so a paused or hidden player keeps
            // the loop running and the cursor moves again without a restart.
            timerHandler.postDelayed(this, TIMER_RATE);
        }
    };

    /**
     * Clears every callback on timerHandler before posting, so only one timer chain runs; without
     * the clear, each drag or new day would add another repeating loop and the cursor would be
     * updated several times a second.
     */
    private void startTimerTask() {
        timerHandler.removeCallbacksAndMessages(null);
        timerHandler.postDelayed(timerRun, TIMER_RATE);
    }

    /**
     * Builds the panel handle from the device id and starts its asynchronous init; failure only
     * shows a toast, and later users check isInit and call init again if needed.
     */
    private void initPanelDevice() {
        panelDevice = new PanelDevice(mDevice.getIotId());
        panelDevice.init(getActivity().getApplicationContext(), (success, response) -> {
            if (!success) {
                ToastUtil.showShort(getString(R.string.tip_get_config_timeout));
            }
        });
    }

    /**
     * Wires the ruler's zoom, touch and cursor callbacks, the capture, record, pause, mute and
     * speed buttons, the date picker and the alarm list clicks. Most buttons do nothing until the
     * player reports the video is ready.
     */
    @Override
    protected void initListener() {
        // Zoom levels need the ruler's real size, so setup waits for a layout pass in which the
        // ruler has a width and height and a usable pixel range; it then builds 7 levels
        // (TOTAL_ZOOM_STEPS 6 plus the minimum), zooms fully out and removes itself so it runs
        // once.
        mViewBinding.scalableTimeBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mViewBinding.scalableTimeBar.getWidth() > 0 && mViewBinding.scalableTimeBar.getHeight() > 0 &&
                        mViewBinding.scalableTimeBar.getMaxMillisecondUnitPixelValue() > mViewBinding.scalableTimeBar.getMinMillisecondUnitPixelValue()) {
                    // Set up predefined levels (weight levels)
                    mViewBinding.scalableTimeBar.setupPredefinedZoomLevels(TOTAL_ZOOM_STEPS + 1); // +1 for minimum zoom level
                    // Start at minimum zoom
                    mViewBinding.scalableTimeBar.zoomToMinimum();
                    // 移除监听器
                    mViewBinding.scalableTimeBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        // The counter only moves when the ruler actually changes level, so presses beyond the
        // smallest or largest level leave it unchanged.
        mViewBinding.btnZoomOut.setOnClickListener(v -> {
            if (mViewBinding.scalableTimeBar.zoomToNextSmallerStep()) {
                zoomButtonPresses--;
            }
        });
        mViewBinding.btnZoomIn.setOnClickListener(v -> {
            if (mViewBinding.scalableTimeBar.zoomToNextLargerStep()) {
                zoomButtonPresses++;
            }
        });
        // Hides the zoom buttons while a finger is on the ruler and shows them again on release or
        // cancel.
        mViewBinding.scalableTimeBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d(TAG, "initListener: ===========>" + event.getAction());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://接触屏幕
                        mViewBinding.llZoomLayout.setVisibility(View.GONE);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mViewBinding.llZoomLayout.setVisibility(View.VISIBLE);

                        break;
                }
                // Returning false leaves the event unconsumed, so the ruler still gets it for
                // dragging and pinching.
                return false;
            }
        });
        mViewBinding.scalableTimeBar.setOnCursorListener(new TimeRulerView.OnCursorListener() {
            @Override
            public void onProgressChanged(long timestamp) {
                mViewBinding.tvSeekTime.setText(simpleDateFormat.format(timestamp));
            }

            // The timer restarts before the seek, and because startTimerTask clears pending ticks
            // first, the cursor gets one second before the next tick reads the player position
            // again.
            @Override
            public void onDragFinished(long timestamp) {
                startTimerTask();
                LogUtils.dTag(TAB_TIME_BAR, "---OnBarMoveFinish----" + DateTimeUtil.formatDateTime(mViewBinding.scalableTimeBar.getCursorTimeValue()));
                //视频跳转
                timeBarMoveByUser(mViewBinding.scalableTimeBar.getCursorTimeValue());
            }
        });
        // Takes a picture of the current frame once storage permission is granted. A hint dialog
        // explaining the permission is shown during the request and closed in every outcome.
        mViewBinding.btnPortraitShot.setOnClickListener(v -> {
            if (!mViewBinding.textureViewPlayer.isVideoReady()) {
                return;
            }
            Dialog dialogPermission = PermissionMaskUtils.showTips(getActivity(), Permission.WRITE_EXTERNAL_STORAGE, getResources().getString(R.string.storage_premisson));
            String permission = Permission.WRITE_EXTERNAL_STORAGE;
            XXPermissions.with(getActivity())
                    .permission(permission)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (dialogPermission != null && dialogPermission.isShowing()) {
                                dialogPermission.dismiss();
                            }
                            // Only a full grant leads to a capture. The picture goes to a
                            // timestamped path in the picture folder, is added to the system
                            // album, and its path is posted on the event bus.
                            if (all) {
                                boolean createOrExistsDir = FileUtils.createOrExistsDir(DCIM_Util.getPicPathDir());
                                if (createOrExistsDir) {
                                    String picFilePath = DCIM_Util.getNowPicFilePath();
                                    mViewBinding.textureViewPlayer.getPlayer().snapShotToFile(picFilePath);
                                    Toast.makeText(getActivity().getApplicationContext(),
                                            getString(R.string.screenshot_success), Toast.LENGTH_SHORT).show();
                                    SaveUtils.saveImgFileToAlbum(getContext(), picFilePath);
                                    EventBusManager.postScreenshot(picFilePath);
                                } else {
                                    Toast.makeText(getActivity().getApplicationContext(),
                                            getString(R.string.screenshot_success), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // A partial grant offers a jump to this app's system settings
                                // page; cancelling closes both dialogs and explains the need for
                                // storage access.
                                TipDialogs.showQuestionDialog((AppCompatActivity) getActivity(), getString(R.string.permission_remind), getString(R.string.permission_need_all_file), getString(R.string.go_open), (dialog, which) -> {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                    dialogPermission.dismiss();
                                }, getString(R.string.cancel), (dialog, which) -> {
                                    dialog.dismiss();
                                    dialogPermission.dismiss();
                                    ToastUtil.showShort(getString(R.string.permission_need_sd_card));
                                });
                            }

                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // never means the user has blocked further prompts, so only the
                            // settings page can grant access; otherwise the hint dialog is simply
                            // closed.
                            if (never) {
                                TipDialogs.showQuestionDialog((AppCompatActivity) getActivity(), getString(R.string.permission_remind),
                                        getString(R.string.permission_need_all_file), getString(R.string.go_open), (dialog, which) -> {
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                                            intent.setData(uri);
                                            startActivity(intent);
                                            dialogPermission.dismiss();
                                        }, getString(R.string.cancel), (dialog, which) -> {
                                            dialog.dismiss();
                                            dialogPermission.dismiss();
                                            ToastUtil.showShort(getString(R.string.permission_need_sd_card));
                                        });
                            } else {
                                if (dialogPermission != null && dialogPermission.isShowing()) {
                                    dialogPermission.dismiss();
                                }
                            }
                        }
                    });
        });
        // Toggles recording: stops a running recording immediately, otherwise asks for storage
        // permission and starts recording on a full grant. It follows the same dialog flow as the
        // capture button.
        mViewBinding.btnPortraitRecord.setOnClickListener(v -> {
            if (!mViewBinding.textureViewPlayer.isVideoReady()) {
                return;
            }
            if (isRecording) {
                stopRecord();
            } else {
                Dialog dialogPermission = PermissionMaskUtils.showTips(getActivity(), Permission.WRITE_EXTERNAL_STORAGE, getResources().getString(R.string.storage_premisson));
                String permission = Permission.WRITE_EXTERNAL_STORAGE;
                XXPermissions.with(getActivity())
                        .permission(permission)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (dialogPermission != null && dialogPermission.isShowing()) {
                                    dialogPermission.dismiss();
                                }
                                if (all) {
                                    startRecord();
                                } else {
                                    TipDialogs.showQuestionDialog((AppCompatActivity) getActivity(), getString(R.string.permission_remind), getString(R.string.permission_need_all_file), getString(R.string.go_open), (dialog, which) -> {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                        dialogPermission.dismiss();
                                    }, getString(R.string.cancel), (dialog, which) -> {
                                        dialog.dismiss();
                                        dialogPermission.dismiss();
                                        ToastUtil.showShort(getString(R.string.permission_need_sd_card));
                                    });
                                }

                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                if (never) {
                                    TipDialogs.showQuestionDialog((AppCompatActivity) getActivity(), getString(R.string.permission_remind),
                                            getString(R.string.permission_need_all_file), getString(R.string.go_open), (dialog, which) -> {
                                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                                                intent.setData(uri);
                                                startActivity(intent);
                                                dialogPermission.dismiss();
                                            }, getString(R.string.cancel), (dialog, which) -> {
                                                dialog.dismiss();
                                                dialogPermission.dismiss();
                                                ToastUtil.showShort(getString(R.string.permission_need_sd_card));
                                            });
                                } else {
                                    if (dialogPermission != null && dialogPermission.isShowing()) {
                                        dialogPermission.dismiss();
                                    }
                                }
                            }
                        });

            }
        });
        // Pauses or resumes the player and swaps the button icon and label to match. isPauseByUser
        // is flipped last, and timerRun and onHiddenChanged read it to avoid undoing the user's
        // choice.
        mViewBinding.btnPortraitPause.setOnClickListener(v -> {
            if (!mViewBinding.textureViewPlayer.isVideoReady()) {
                return;
            }
            mViewBinding.scalableTimeBar.invalidate();
            if (!isPauseByUser) {
                mViewBinding.textureViewPlayer.getPlayer().pause();
                mViewBinding.btnPortraitPause.setImageResource(R.drawable.btn_play);
                mViewBinding.btnPortraitPause.setBottomText(R.string.btn_continue);
            } else {
                mViewBinding.textureViewPlayer.getPlayer().resume();
                mViewBinding.btnPortraitPause.setImageResource(R.drawable.btn_pause);
                mViewBinding.btnPortraitPause.setBottomText(R.string.btn_pause);
            }
            isPauseByUser = !isPauseByUser;
        });
        // The icon shows the new audio state: the enabled icon when unmuting, the disabled icon
        // when muting.
        mViewBinding.btnPortraitMute.setOnClickListener(v -> {
            if (!mViewBinding.textureViewPlayer.isVideoReady()) {
                return;
            }
            if (mViewBinding.textureViewPlayer.getPlayer().isMute()) {
                mViewBinding.btnPortraitMute.setImageResource(R.drawable.btn_sound_enable_icon);
                mViewBinding.textureViewPlayer.getPlayer().mute(false);
            } else {
                mViewBinding.btnPortraitMute.setImageResource(R.drawable.btn_sound_disable_icon);
                mViewBinding.textureViewPlayer.getPlayer().mute(true);
            }
        });

        // Taps on the video matter only in full screen, where they bring the control overlay back.
        mViewBinding.textureViewPlayer.setOnClickListener(v -> {
            if (isFullScreen) {
                showPtzView();
            }
        });

        mViewBinding.clPlaybackDateSelect.setOnClickListener(v -> {
            showRecordDateChoiceDialog();
        });
        // throttleFirst lets one click through and ignores others for 500 ms, so rapid taps cannot
        // skip speed steps; the work is sent to the UI thread because it changes views.
        RxView.clicks(mViewBinding.btnChangeVideoSpeed).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Throwable {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Speed can change while buffering as well as when ready. The index wraps
                        // through 1, 2, 4, 8, 16: from 16 the index reaches 5, equals the array
                        // length, and returns to 0, giving 1x and hiding the tip.
                        if (mViewBinding.textureViewPlayer.getPlayer().getPlayerState() == LVPlayerState.STATE_BUFFERING || mViewBinding.textureViewPlayer.isVideoReady()) {
                            mPlaySpeedIndex++;
                            if (mPlaySpeedIndex == mSpeedArray.length) {
                                mPlaySpeedIndex = 0;
                            }
                            int speed = mSpeedArray[mPlaySpeedIndex];
                            LVPlayerCode lvPlayerCode = mViewBinding.textureViewPlayer.getPlayer().setPlaybackSpeed(speed);
                            mViewBinding.tvSpeedTips.setText(String.format(">> %dX", speed));

                            speedHandler.removeCallbacksAndMessages(null);
                            mViewBinding.tvSpeedTips.setVisibility(View.VISIBLE);
                            if (speed == 1) {
                                mViewBinding.tvSpeedTips.setVisibility(View.GONE);
                            } else {
                                mViewBinding.tvSpeedTips.setVisibility(View.VISIBLE);
                            }
                            // A non-zero player code means the speed change was refused; its
                            // numeric value goes into the failure toast, while the index and tip
                            // have already moved on.
                            if (lvPlayerCode.getValue() != 0) {
                                Toast.makeText(getActivity().getApplicationContext(), getString(R.string.speed_up_failed, lvPlayerCode.getValue() + ""), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });
        // Tapping an alarm seeks playback to its creation time. If the alarm belongs to a
        // different day than the one playing, the user is first asked to switch days, and
        // confirming reloads that day through showSelectDayRecord.
        alarmMsgAdapter.setOnItemClick((view, position, item) -> {
            //点击每条消息，定位到该消息的发生时间
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(item.getGmtCreate());
            //判断报警消息的日期，与当前播放的日期是否一致
            int clickItemYear = calendar.get(Calendar.YEAR);
            // One is added to match mPlayMonth, which also counts from 1.
            int clickItemMonth = calendar.get(Calendar.MONTH) + 1;
            int clickItemDay = calendar.get(Calendar.DAY_OF_MONTH);

            LogUtils.dTag("alarm", "-playYear:" + mPlayYear + ",-playMonth:" + mPlayMonth + ",-playDay:" + mPlayDay);
            LogUtils.dTag("alarm", "playYear:" + clickItemYear + ",playMonth:" + clickItemMonth + ",playDay:" + clickItemDay);
            if (mPlayYear != clickItemYear || mPlayMonth != clickItemMonth || mPlayDay != clickItemDay) {
                MessageDialog.show((AppCompatActivity) getActivity(),
                        getString(R.string.friendly_tips),
                        getString(R.string.go_this_day_show_alarm_msg, clickItemYear + "", clickItemMonth + "", clickItemDay + ""),
                        getString(R.string.ok),
                        getString(R.string.cancel)).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        baseDialog.doDismiss();
                        showSelectDayRecord(calendar);
                        return false;
                    }
                }).setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        baseDialog.doDismiss();
                        return false;
                    }
                });
            } else {
                LogUtils.dTag(TAG, "onItemClick:" + DateTimeUtil.formatDateTime(calendar.getTimeInMillis()));
                // Clearing the pause flag lets timerRun follow the player again after the seek;
                // the seek itself goes through timeBarMoveByUser, so times past the last segment
                // are ignored.
                isPauseByUser = false;
                long currentDateTimeMillis = calendar.getTimeInMillis();
                timeBarMoveByUser(currentDateTimeMillis);
            }
        });
        // The player reports when its toolbar is shown or hidden, and in full screen the control
        // overlay follows it.
        mViewBinding.textureViewPlayer.setShowToolBar(isShow -> {
            if (isFullScreen) {
                mViewBinding.llPtzRootView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Makes sure the video folder exists, then records to a new timestamped file and starts the
     * on-screen timer. If the folder cannot be created, a toast is shown and the recording state
     * and timer are reset.
     */
    private void startRecord() {
        boolean createOrExistsDir = FileUtils.createOrExistsDir(DCIM_Util.getVideoPathDir());
        if (createOrExistsDir) {
            mViewBinding.btnPortraitRecord.setImageResource(R.drawable.btn_rec_ing_white);
            recordVideoPath = DCIM_Util.getNowVideoFilePath();
            mViewBinding.textureViewPlayer.getPlayer().startRecordingContent(recordVideoPath);
            mViewBinding.recordTimerView.setVisibility(View.VISIBLE);
            mViewBinding.recordTimerView.start();
            isRecording = true;
        } else {
            ToastUtil.showShort(getString(R.string.record_failed));
            isRecording = false;
            mViewBinding.recordTimerView.setVisibility(View.GONE);
            mViewBinding.recordTimerView.stop();
        }
    }

    /**
     * Ends recording, resets the timer and icon, and posts an event with an empty path. The file
     * is added to the system album only when a path was set by startRecord.
     */
    private void stopRecord() {
        mViewBinding.textureViewPlayer.getPlayer().stopRecordingContent();
        isRecording = false;
        mViewBinding.recordTimerView.setVisibility(View.GONE);
        mViewBinding.recordTimerView.stop();
        mViewBinding.btnPortraitRecord.setImageResource(R.drawable.btn_rec_white);
        ToastUtil.showShort(getString(R.string.tip_record_finished));
        EventBusManager.postScreenshot("");
        if (!TextUtils.isEmpty(recordVideoPath)) {
            SaveUtils.saveVideoToAlbum(getContext(), recordVideoPath);
        }
    }


    /**
     * Opens a date picker that highlights days with recordings and preselects the current day. On
     * OK, the chosen day is loaded whether or not it matches a highlighted day; a toast is added
     * when it does not. Nothing happens if no day is picked or mConnectedDays is still null.
     */
    private void showRecordDateChoiceDialog() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_date_layout, null, false);
        calenderView = (CalendarView) contentView.findViewById(R.id.calendar_view);
        // 0 = horizontal
        calenderView.setCalendarOrientation(0);
        // Clearing before adding means that each time the picker opens it shows only the current
        // contents of mConnectedDays.
        calenderView.clearConnectedDays();
        if (mConnectedDays != null) {
            calenderView.addConnectedDays(mConnectedDays);
        }
        Day day = new Day(mCalenderSelect);
        calenderView.getSelectionManager().toggleDay(day);

        MessageDialog.show((AppCompatActivity) getActivity(), getString(R.string.date_select), null,
                        getString(R.string.ok), getString(R.string.cancel))
                .setCustomView(contentView)
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        // Each stored day is converted back to year, month and day in the local
                        // time zone and compared field by field, because stored timestamps need
                        // not fall on 0:00.
                        boolean isHaveRecord = false;
                        List<Calendar> selectedDates = calenderView.getSelectedDates();
                        if (selectedDates.size() > 0 && mConnectedDays != null) {
                            Calendar calendar = selectedDates.get(0);
                            if (mConnectedDays != null) {
                                Set<Long> days = mConnectedDays.getDays();
                                Iterator<Long> iterator = days.iterator();
                                int selectYear = calendar.get(Calendar.YEAR);
                                int selectMonth = calendar.get(Calendar.MONTH);
                                int selectDay = calendar.get(Calendar.DAY_OF_MONTH);
                                while (iterator.hasNext()) {
                                    long next = iterator.next();
                                    Calendar recordCalendar = Calendar.getInstance();
                                    recordCalendar.setTimeInMillis(next);
                                    int recordYear = recordCalendar.get(Calendar.YEAR);
                                    int recordMonth = recordCalendar.get(Calendar.MONTH);
                                    int recordDay = recordCalendar.get(Calendar.DAY_OF_MONTH);
                                    if (recordYear == selectYear && recordMonth == selectMonth && recordDay == selectDay) {
                                        isHaveRecord = true;
                                    }
                                }
                            }
                            if (isHaveRecord) {
                                showSelectDayRecord(calendar);
                            } else {
                                showSelectDayRecord(calendar);
                                ToastUtil.showShort(getResources().getString(R.string.no_video_stream));
                            }
                        }
                        return false;
                    }
                });
        // Paging the calendar fetches that month's recording days only when the device supports
        // date lookup. The month name is split on '-' into year and month, and parseInt throws
        // NumberFormatException if the name is not in that form.
        calenderView.setOnMonthChangeListener(new OnMonthChangeListener() {
            @Override
            public void onMonthChanged(Month month) {
                if (supportFallLocateRec) {
                    String[] split = month.getMonthName().split("-");
                    int monthYear = Integer.parseInt(split[0]);
                    int monthMonth = Integer.parseInt(split[1]);
                    loadRecordDate(monthYear, monthMonth);
                }
            }
        });
    }

    /**
     * 拉取一个月内的有录像的日期
     * @param year  年
     * @param month 月
     */
    private void loadRecordDate(int year, int month) {
        // Asks the device which days of a month have recordings and merges the answer into
        // mConnectedDays. The request is wrapped in a system-control message with code 1021 and
        // sent over the panel device. In the callback, seconds become milliseconds and a TreeSet
        // removes duplicates and keeps the days sorted.
        LogUtils.dTag("record_date", "panelDevice is init...");
        String reqXml;
        // With date lookup supported the request names the month; otherwise the SDK's default date
        // request is sent and the month arguments are not used.
        if (supportFallLocateRec) {
            reqXml = makeDateReqXml(year, month);
        } else {
            reqXml = new NetSDK_RecordList().makeDateReqXml();
        }
        LogUtils.dTag("record_date", "reqXml:" + reqXml);
        String str = PrivateProtocolUtil.generateAJNormalConfigString(mDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1021, reqXml);
        PrivateProtocolUtil2.p2PSendXml(getContext().getApplicationContext(), "", panelDevice, str.getBytes(), 1021, (success, o) -> {
            // The reply can arrive after the fragment has left its activity, and getString or
            // getResources would then fail, so the callback stops here.
            if (!isAdded() || getContext() == null) {
                Log.w(TAG, "Fragment not attached or context is null, skipping callback execution.");
                return;
            }
            if (success) {
                RecordDateResponse recordDates = (RecordDateResponse) o;
                if (recordDates == null) {
                    Toast.makeText(getActivity(), getString(R.string.record_date_empty), Toast.LENGTH_SHORT).show();
                    return;
                }
                //加粗有录像的日期
                ArrayList<RecordDateResponse.RecordDate> dateList = recordDates.dateList;
                // An empty or missing date list leaves mConnectedDays as it was, so days from an
                // earlier query stay highlighted.
                if (dateList != null && dateList.size() != 0) {
                    Set<Long> days = new TreeSet<>();
                    for (int i = 0; i < dateList.size(); i++) {
                        Log.d("record_date", "==>" + dateList.get(i).dateStr);
                        days.add(dateList.get(i).utcTime * 1000l);
                    }
                    // The first result creates the set with one colour for all three of its colour
                    // arguments. Later results add to it; with date lookup supported the old days
                    // are cleared first, so only the latest month remains.
                    if (mConnectedDays == null) {
                        int rec_date_color = getResources().getColor(R.color.rec_date_color);
                        mConnectedDays = new ConnectedDays(days, rec_date_color, rec_date_color, rec_date_color);
                    } else {
                        //更新查询回来的可选日期，先清除上次查询的结果
                        if (supportFallLocateRec) {
                            mConnectedDays.getDays().clear();
                        }
                        mConnectedDays.getDays().addAll(days);
                    }
                }
                // With an open picker, it is updated in place, so the new month's days appear
                // without reopening the dialog.
                if (supportFallLocateRec) {
                    if (calenderView != null) {
                        //更新查询回来的可选日期，再刷新显示日历
                        if (mConnectedDays != null) {
                            calenderView.clearConnectedDays();
                            calenderView.addConnectedDays(mConnectedDays);
                        }
                        calenderView.invalidate();
                        calenderView.requestLayout();
                    }
                }
            }
        });
    }


    /**
     * 制造日期查询参数xml（SearchMode="10"，起止时间为当月15日，Page="0"）
     *
     * @return
     */
    public String makeDateReqXml(int year, int month) {
        // Both times fall on day 15 of the month, padded as %04d and %02d; for month 3 the month
        // field is 03 and the day field 15.
        String startTime = String.format("%04d%02d%02d 00:00:00", year, month, 15);
        String endTime = String.format("%04d%02d%02d 23:59:59", year, month, 15);
        try {
            // Builds a document whose only element is REQUEST_PARAM with four attributes and no
            // children, then serialises it to a string.
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.newDocument();
            Element root = doc.createElement("REQUEST_PARAM");
            doc.appendChild(root);
            root.setAttribute("SearchMode", "10");
            root.setAttribute("StartTime", startTime);
            root.setAttribute("EndTime", endTime);
            root.setAttribute("Page", "0");
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // The encoding is only declared for output, and the XML declaration is left out, so
            // the string starts directly with the REQUEST_PARAM element.
            transformer.setOutputProperty(OutputKeys.ENCODING, "gb2312");
            transformer.setOutputProperty("omit-xml-declaration", "yes");
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            DOMSource source = new DOMSource(doc);
            StreamResult result = new StreamResult(printWriter);
            transformer.transform(source, result);
            return writer.toString();
        } catch (Exception exce) {
            // Any parser or transformer failure is printed, and the method then returns the empty
            // string below.
            exce.printStackTrace();
        }
        return "";
    }

    /**
     * Set each time the date picker opens; loadRecordDate refreshes it only when it is not null.
     */
    private CalendarView calenderView;

    /**
     * Switches the screen to another day: updates the selection, the day fields and the
     * millisecond range, stops the player, shows the loading dialog, and searches records for that
     * day. Results come back through handleRecordListSuccess, which rebuilds the ruler. The search
     * always goes through mViewModel, even for the NVR channels that initData sends to
     * playbackPlayerViewModel.
     */
    private void showSelectDayRecord(Calendar selectCal) {
        LogUtils.dTag("record_date", "用户选择了日期：" + selectCal);
        this.mCalenderSelect = selectCal;
        mPlayYear = selectCal.get(Calendar.YEAR);
        mPlayMonth = selectCal.get(Calendar.MONTH) + 1;
        mPlayDay = selectCal.get(Calendar.DAY_OF_MONTH);
        mStartTime = DateTimeUtil.getDateTimeMillisAt0Hour(mPlayYear, mPlayMonth, mPlayDay);
        mEndTime = DateTimeUtil.getDateTimeMillisNext24Hour(mPlayYear, mPlayMonth, mPlayDay);
        mViewBinding.tvRecordDateChoice.setText("" + simpleDateFormatChoiceDate.format(new Date(mEndTime)));
        mViewBinding.textureViewPlayer.getPlayer().stop();
        if (iosLoadingDialog != null && !iosLoadingDialog.isShowing()) {
            iosLoadingDialog.show();
        }
        if (mViewBinding.textureViewPlayer.getPlayer() != null) {
            // LV_ALWAYS_BLACK keeps the stopped player showing black rather than the last frame of
            // the previous day while the new day loads.
            mViewBinding.textureViewPlayer.getPlayer().setPlayerStoppedDrawingMode(LVPlayerStoppedDrawingMode.LV_ALWAYS_BLACK);
        }
        mViewModel.searchRecord(getActivity(), mDevice, selectCal, panelDevice);
    }

    private Handler speedHandler = new Handler();
    /**
     * Playback speeds cycled by the speed button; mPlaySpeedIndex points into this array and index
     * 0 is 1x.
     */
    private int[] mSpeedArray = new int[]{1, 2, 4, 8, 16};
    //0代表正常播放
    private int mPlaySpeedIndex = 0;
    /**
     * Bound to the main looper; used only for the delayed date query in onViewCreated, and cleared
     * in onDestroyView.
     */
    private final Handler mDateQueryHandler = new Handler(Looper.getMainLooper());
    /**
     * End of the latest recording card in milliseconds; it is 0 until a record list is processed,
     * which makes timeBarMoveByUser ignore every seek before then.
     */
    long mSeekMaxTimestamp = 0L;
    /**
     * Recording cards for the ruler, cleared and rebuilt on each successful search.
     */
    List<CardModel> recordDataViewList = new ArrayList<>();
    /**
     * Raw segments of the current day with times in seconds; shared by the player, the seek logic
     * and the alarm filter in bindData2TimeBarView.
     */
    List<PlayBackRecord.DataDTO.RecordListDTO> recordDataList = new ArrayList<>();

    /**
     * 控制视频播放跳转，超出最大录像时间戳时不跳转
     *
     * @param timestamp
     */
    private void timeBarMoveByUser(long timestamp) {
        // For example, with a last card ending at 18:30:00, a drag to 18:30:00 or later is
        // ignored, and a drag to 18:29:59 seeks.
        if (timestamp >= mSeekMaxTimestamp) {
            Log.d(TAG, "seek out range, ignore");
            return;
        }
        // A seek hands the full segment list to the player together with the target time, then
        // scrolls the alarm list to the entry nearest that time.
        if (recordDataList != null && recordDataList.size() > 0) {
            mViewBinding.textureViewPlayer.seekTo(recordDataList, timestamp);
            showCurrentAlarmMsgPosition(timestamp);
        }
    }

    /**
     * 手动拖拽时间轴，让报警消息列表跟着滚
     *
     * @param timestamp
     */
    private void showCurrentAlarmMsgPosition(long timestamp) {
        // Finds the alarm whose creation time is closest to the timestamp, measured as an absolute
        // difference, and scrolls to it; a tie keeps the earlier index. For example, alarms at
        // 10:00 and 10:10 with a target of 10:04 differ by 4 and 6 minutes, so position 0 is
        // chosen. An empty list causes no scroll.
        if (alarmMsgAdapter != null) {
            List<AlarmRspData.DataDTO> dataDTOS = alarmMsgAdapter.getData();
            int position = -1;
            if (dataDTOS != null && dataDTOS.size() > 0) {
                AlarmRspData.DataDTO dataDTO = dataDTOS.get(0);
                long min = Math.abs(dataDTO.getGmtCreate() - timestamp);
                position = 0;
                for (int i = 1; i < dataDTOS.size(); i++) {
                    AlarmRspData.DataDTO item = dataDTOS.get(i);
                    long abs = Math.abs(item.getGmtCreate() - timestamp);
                    if (abs < min) {
                        min = abs;
                        position = i;
                    }
                }
            }
            if (position != -1) {
                mViewBinding.lvAlarmList.scrollToPosition(position);
            }
        }
    }

    private static final int TOTAL_ZOOM_STEPS = 6; // 总档位数
    /**
     * Raised or lowered only when a zoom button actually changes the ruler's level.
     */
    private int zoomButtonPresses = 0; // 按钮按下次数

    private boolean isFullScreen = false;
    private Handler hideActionBarHandler = new Handler();
    private boolean isShowOperationActionBar = true;

    /**
     * Called with the new full-screen state. It swaps between the landscape and portrait layouts,
     * tells the player, and shows the spacer view only in full screen.
     */
    public void onMyConfigurationChanged(boolean isFull) {
        LogUtils.dTag("config", "onConfigurationChanged---------" + TAG);
        isFullScreen = isFull;
        if (isFullScreen) {
            initLandLayoutView();
            mViewBinding.textureViewPlayer.onScreenChangeFullScreen(true);
            mViewBinding.viewSpace.setVisibility(View.VISIBLE);
        } else {
            initPortLayoutView();
            mViewBinding.textureViewPlayer.onScreenChangeFullScreen(false);
            mViewBinding.viewSpace.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the window full screen and lets the player fill its parent; the cast assumes the
     * player's parent is a RelativeLayout.
     */
    private void initLandLayoutView() {
        isShowOperationActionBar = false;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewBinding.textureViewPlayer.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.topMargin = 0;
        mViewBinding.textureViewPlayer.setLayoutParams(layoutParams);
        showPtzView();
    }

    /**
     * Leaves full screen and gives the player the screen width and a 16:9 height, computed in
     * integers: a width of 1080 px gives 1080 * 9 / 16 = 607 px.
     */
    private void initPortLayoutView() {
        // Removes anything still posted on hideActionBarHandler, so nothing queued in landscape
        // runs after the switch back.
        hideActionBarHandler.removeCallbacksAndMessages(null);
        isShowOperationActionBar = true;
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ViewGroup.LayoutParams layoutParams = mViewBinding.textureViewPlayer.getLayoutParams();
        layoutParams.width = (int) ScreenUtils.getScreenWidth(getActivity());
        layoutParams.height = (int) ScreenUtils.getScreenWidth(getActivity()) * 9 / 16;
        mViewBinding.textureViewPlayer.setLayoutParams(layoutParams);
        showPtzView();
    }

    private void showToolbarView(boolean isShow) {
    }

    /**
     * Moves the control bar between the two layouts. In full screen it sits at the bottom over the
     * video, centred, with a rounded background and white icons, and the alarm list and date
     * selector are hidden. In portrait it sits full-width below the player on a white background
     * with black icons, and the alarm list returns.
     */
    private void showPtzView() {
        mViewBinding.scalableTimeBar.requestLayout();
        int timeBarWidth = mViewBinding.scalableTimeBar.getLayoutParams().width;
        LogUtils.dTag("ptz", "isFullScreen:" + isFullScreen + ",timeBarWidth:" + timeBarWidth);
        //全屏时隐藏日期
        int visible = isFullScreen ? View.GONE : View.VISIBLE;
        // The same LayoutParams object receives new rules in each branch and is applied once at
        // the end, so both branches have to set BELOW and ALIGN_PARENT_BOTTOM.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewBinding.llControlRootView.getLayoutParams();
        LogUtils.dTag("ptz", "当前模式全屏：" + isFullScreen);
        mViewBinding.llPtzRootView.setVisibility(View.VISIBLE);
        mViewBinding.clPlaybackDateSelect.setVisibility(visible);
        //控制条在全屏模式下，显示到视频控制上
        //控制条在竖屏模，显示到视频下面
        if (isFullScreen) {
            mViewBinding.viewSpace.setVisibility(View.VISIBLE);
            mViewBinding.rlAlarmList.setVisibility(View.GONE);
            mViewBinding.llVideoControl.setBackground(getResources().getDrawable(R.drawable.shape_fullscreen_menu_bg));
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) mViewBinding.llVideoControl.getLayoutParams();
            linearLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            linearLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            linearLayoutParams.bottomMargin = ScreenUtils.dpToPx(getActivity(), 16);
            mViewBinding.llVideoControl.setLayoutParams(linearLayoutParams);
            // An anchor of 0 removes the BELOW rule left from portrait; without it, the bar would
            // stay under the player instead of aligning to the bottom.
            layoutParams.addRule(RelativeLayout.BELOW, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            mViewBinding.btnPortraitMute.setTintImgColor(R.color.white);
            mViewBinding.btnPortraitPause.setTintImgColor(R.color.white);
            mViewBinding.btnPortraitRecord.setTintImgColor(R.color.white);
            mViewBinding.btnPortraitShot.setTintImgColor(R.color.white);
            mViewBinding.btnChangeVideoSpeed.setTintImgColor(R.color.white);
            mViewBinding.btnPortraitMute.setDrawTextColor(R.color.white);
            mViewBinding.btnPortraitPause.setDrawTextColor(R.color.white);
            mViewBinding.btnPortraitRecord.setDrawTextColor(R.color.white);
            mViewBinding.btnPortraitShot.setDrawTextColor(R.color.white);
            mViewBinding.btnChangeVideoSpeed.setDrawTextColor(R.color.white);
        } else {
            mViewBinding.viewSpace.setVisibility(View.GONE);
            mViewBinding.llVideoControl.setBackgroundColor(getResources().getColor(R.color.white));
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) mViewBinding.llVideoControl.getLayoutParams();
            linearLayoutParams.gravity = Gravity.NO_GRAVITY;
            linearLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            linearLayoutParams.bottomMargin = ScreenUtils.dpToPx(getActivity(), 0);
            mViewBinding.llVideoControl.setLayoutParams(linearLayoutParams);
            mViewBinding.rlAlarmList.setVisibility(View.VISIBLE);
            // Resets ALIGN_PARENT_BOTTOM to 0 so the bar goes back under the player instead of
            // remaining pinned to the bottom.
            layoutParams.addRule(RelativeLayout.BELOW, mViewBinding.textureViewPlayer.getId());
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            mViewBinding.btnPortraitMute.setTintImgColor(R.color.black);
            mViewBinding.btnPortraitPause.setTintImgColor(R.color.black);
            mViewBinding.btnPortraitRecord.setTintImgColor(R.color.black);
            mViewBinding.btnPortraitShot.setTintImgColor(R.color.black);
            mViewBinding.btnChangeVideoSpeed.setTintImgColor(R.color.black);
            mViewBinding.btnPortraitMute.setDrawTextColor(R.color.black);
            mViewBinding.btnPortraitPause.setDrawTextColor(R.color.black);
            mViewBinding.btnPortraitRecord.setDrawTextColor(R.color.black);
            mViewBinding.btnPortraitShot.setDrawTextColor(R.color.black);
            mViewBinding.btnChangeVideoSpeed.setDrawTextColor(R.color.black);
        }
        mViewBinding.llControlRootView.setLayoutParams(layoutParams);
    }

    /**
     * Variant without a month that always sends the SDK's default date request through
     * PrivateProtocolUtil. It only adds to mConnectedDays and neither checks attachment nor
     * refreshes an open picker.
     */
    private void loadRecordDate() {
        LogUtils.dTag("record_date", "panelDevice is init...");

        String reqXml = new NetSDK_RecordList().makeDateReqXml();
        LogUtils.dTag("record_date", "reqXml:" + reqXml);
        String str = PrivateProtocolUtil.generateAJNormalConfigString(mDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1021, reqXml);
        PrivateProtocolUtil.p2PSendXml(panelDevice, str.getBytes(), 1021, (success, o) -> {
            if (success) {
                RecordDateResponse recordDates = (RecordDateResponse) o;
                if (recordDates == null) {
                    Toast.makeText(getActivity().getApplicationContext(), getString(R.string.record_date_empty), Toast.LENGTH_SHORT).show();
                    return;
                }
                //加粗有录像的日期
                ArrayList<RecordDateResponse.RecordDate> dateList = recordDates.dateList;
                if (dateList != null && dateList.size() != 0) {
                    Set<Long> days = new TreeSet<>();
                    for (int i = 0; i < dateList.size(); i++) {
                        Log.d("record_date", "==>" + dateList.get(i).dateStr);
                        days.add(dateList.get(i).utcTime * 1000l);
                    }
                    if (mConnectedDays == null) {
                        int rec_date_color = getResources().getColor(R.color.rec_date_color);
                        mConnectedDays = new ConnectedDays(days, rec_date_color, rec_date_color, rec_date_color);
                    } else {
                        mConnectedDays.getDays().addAll(days);
                    }
                }
            }
        });
    }

    /**
     * Static, so shared by every instance of this fragment; onViewCreated clears it and
     * onHiddenChanged sets it.
     */
    public static boolean isHidden = false;


    /**
     * Clears the hidden flag and, after 2000 ms, loads the recording days of the selected month,
     * initialising the panel device first if needed. The delayed task reads mCalenderSelect when
     * it runs, so it uses whatever day is selected at that moment.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isHidden = false;
        LogUtils.dTag(TAG, "---------------onViewCreated-------------");
        mDateQueryHandler.postDelayed(() -> {
            if (panelDevice.isInit()) {
                loadRecordDate(mCalenderSelect.get(Calendar.YEAR), mCalenderSelect.get(Calendar.MONTH) + 1);
            } else {
                panelDevice.init(getContext(), new IPanelCallback() {
                    @Override
                    public void onComplete(boolean success, Object o) {
                        if (success) {
                            loadRecordDate(mCalenderSelect.get(Calendar.YEAR), mCalenderSelect.get(Calendar.MONTH) + 1);
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.tip_get_config_timeout), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }, 2000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.dTag(TAG, "---------------onDestroyView-------------");
        mViewBinding.textureViewPlayer.stop();
        // A running recording is ended through stopRecord, so the file is closed and added to the
        // album before the player is released.
        if (isRecording) {
            stopRecord();
        }
        mViewBinding.textureViewPlayer.release();
        // Both handler queues are cleared so neither the cursor loop nor the delayed date query
        // runs against a destroyed view.
        timerHandler.removeCallbacksAndMessages(null);
        mDateQueryHandler.removeCallbacksAndMessages(null);
    }

    /**
     * When true, timerRun skips cursor updates while still reposting itself.
     */
    private boolean isTimeBarPause = false;
    /**
     * Set by the pause button and at end of day; while true, the timer does not move the cursor
     * and showing the fragment again does not resume playback.
     */
    private boolean isPauseByUser = false;

    /**
     * Hiding always pauses the player. Showing resumes it only if the user had not paused it, and
     * then restores the pause icon and takes audio focus back when the player has lost it.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.dTag(TAG, "---------onHiddenChanged:" + hidden);
        isHidden = hidden;
        if (hidden) {
            mViewBinding.textureViewPlayer.pause();
        } else {
            if (!isPauseByUser) {
                mViewBinding.textureViewPlayer.resume();
                mViewBinding.btnPortraitPause.setImageResource(R.drawable.btn_pause);
                mViewBinding.btnPortraitPause.setBottomText(R.string.btn_pause);
                if (mViewBinding.textureViewPlayer.getPlayer() != null && !mViewBinding.textureViewPlayer.getPlayer().isAudioFocus()) {
                    mViewBinding.textureViewPlayer.getPlayer().audioFocus();
                }
            }
        }
    }

    /**
     * Resumes only a ready, visible player and regains audio focus; the pause flag is not checked
     * here.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!isHidden && mViewBinding.textureViewPlayer.isVideoReady()) {
            mViewBinding.textureViewPlayer.resume();
            if (!mViewBinding.textureViewPlayer.getPlayer().isAudioFocus()) {
                mViewBinding.textureViewPlayer.getPlayer().audioFocus();
            }
        }
    }

    /**
     * Pauses a ready player whenever the fragment stops; onStart resumes it.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mViewBinding.textureViewPlayer.isVideoReady()) {
            mViewBinding.textureViewPlayer.pause();
        }
    }
}
