/*
 * Shows one device's cloud recordings for a single calendar day, with a player view, a scalable
 * time ruler, an alarm message list and a date picker. initData reads the arguments, fixes the day
 * window from mStartTime to mEndTime, prepares the player and asks the view model for that day's
 * record list and alarm events. The observers in registerViewModelObserver turn those answers into
 * CardModel segments on the ruler and start a one-second timer that moves the ruler cursor with
 * playback. Dragging the ruler, tapping an alarm or picking a date goes through timeBarMoveByUser
 * or showSelectDayRecord, which either seek inside the current day or reload everything for a new
 * one. Orientation changes arrive through onMyConfigurationChanged, which switches the player and
 * control bar between portrait and fullscreen layouts.
 */
package com.bravavio.ac18pro.module.playback_lt.fragment.cloud;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.FragmentLtCloudPlaybackBinding;
import com.bravavio.ac18pro.module.alarm_msg.AlarmMsgViewModel;
import com.bravavio.ac18pro.module.home.fragment.alarm_msg.bean.AlarmRspData;
import com.bravavio.ac18pro.module.live_player_lt.callback.IGestureDetectListener;
import com.bravavio.ac18pro.module.playback.adapter.AlarmMsgAdapter;
import com.bravavio.ac18pro.module.playback.bean.PlayBackRecord;
import com.bravavio.ac18pro.module.playback.viewmodel.CardPlaybackViewModel;
import com.bravavio.ac18pro.module.playback_lt.view.LtPlaybackCloudPlayerView;
import com.bravavio.ac18pro.util.date.DateTimeUtil;
import com.bravavio.ac18pro.util.dcim.DCIM_Util;
import com.bravavio.ac18pro.util.dcim.SaveUtils;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.bravavio.ac18pro.view.loading.IosLoadingDialog;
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
import com.hjq.permissions.XXPermissions;
import com.jakewharton.rxbinding4.view.RxView;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.mcxinyu.scheduletimeruler.ScaleTimeRulerView;
import com.mcxinyu.scheduletimeruler.TimeRulerView;
import com.mcxinyu.scheduletimeruler.model.CardModel;
import com.scwang.smart.refresh.header.MaterialHeader;

import io.reactivex.rxjava3.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * BaseFragment is given the generated layout binding and the view model class that getViewModel
 * returns; mViewBinding and mViewModel used below come from it.
 */
public class CloudPlaybackFragment2 extends BaseFragment<FragmentLtCloudPlaybackBinding, CloudPlaybackViewModel2> {
    public static final String TAG = "CloudPlaybackFragment2";
    private final static String args_key_title = "title";
    private final static String args_key_device = "device";
    private static final String args_key_play_time = "play_time";
    /**
     * Static, so it is shared by every instance of this fragment; onViewCreated clears it,
     * onHiddenChanged sets it, and timerRun and onStart skip their player work while it is true.
     */
    public static boolean isHidden = false;
    /**
     * 时间轴放大缩小的次数
     */
    private static final int TOTAL_ZOOM_STEPS = 6;
    /**
     * Log tag used only by the segment-drawing log in drawTimeBarSegment.
     */
    public static final String TAG_DAY = "tagDay";
    private String mTitle;
    private CommonDevice mDevice;
    /**
     * Absolute play position in ms taken from the arguments, 0 when none was given;
     * playThisDayVideo uses it only while it lies inside the day currently shown.
     */
    private long mPlayStartTime;
    private SimpleDateFormat simpleDateFormat;
    private SimpleDateFormat simpleDateFormatChoiceDate;
    /**
     * Second view model scoped to this fragment; here it is only asked to load the day's event
     * messages in queryTodayAlarmMsg.
     */
    private CardPlaybackViewModel cardPlaybackViewModel;
    /**
     * Stays null until the date dialog has been opened once; each opening replaces it with a
     * freshly inflated calendar, so the record-days observer always marks the newest one.
     */
    private CalendarView calenderView;
    /**
     * Holds the alarm list shown under the player; its data is also what
     * showCurrentAlarmMsgPosition searches when the cursor is moved.
     */
    private AlarmMsgAdapter alarmMsgAdapter;

    /**
     * @param title      标题
     * @param cameraInfo 设备信息
     * @return A new instance of fragment CloudPlaybackFragment2.
     */
    public static CloudPlaybackFragment2 newInstance(String title, CommonDevice cameraInfo, long playStartTime) {
        CloudPlaybackFragment2 fragment = new CloudPlaybackFragment2();
        Bundle args = new Bundle();
        args.putString(args_key_title, title);
        args.putSerializable(args_key_device, cameraInfo);
        args.putLong(args_key_play_time, playStartTime);
        fragment.setArguments(args);
        return fragment;
    }

    private IosLoadingDialog iosLoadingDialog;
    private int scaleValue = 100;
    private boolean isFullScreen = false;
    /**
     * Created on the thread that builds the fragment; only its pending messages are cleared, in
     * initPortLayoutView and onDestroyView.
     */
    private Handler hideActionBarHandler = new Handler();
    private boolean isShowOperationActionBar = true;

    private Calendar mCalenderSelect;
    /**
     * mPlayMonth below is 1-based (Calendar.MONTH plus one); DateTimeUtil receives it that way and
     * the alarm click handler compares against it in the same form.
     */
    private int mPlayYear;// 设置播放的日期
    private int mPlayMonth;
    private int mPlayDay;
    long mSeekMaxTimestamp = 0; //最大可以seek到的时间节点
    /**
     * Created in initRecordTime, so initRecordTime has to run before the first startTimerTask call
     * or the handler would be null.
     */
    private Handler timerHandler;
    /**
     * Set from the player's clickPlayButton callback; while true, timerRun leaves the ruler cursor
     * where it is.
     */
    private boolean isTimeBarPause = false;
    private long mStartTime; //回放的开始时间戳
    private long mEndTime; //回放的结束时间戳

    private long mMostBeginTime = 0;
    private long mMostEndTime = 0;
    /**
     * Record segments of the shown day, in ms; cleared on each record-list answer, rebuilt by
     * drawTimeBarSegment and drawn again beneath the alarm cards whenever alarms arrive.
     */
    private ArrayList<CardModel> cardModels = new ArrayList<>();
    /**
     * The day's alarm cards, drawn on the bar after the record segments.
     */
    private ArrayList<CardModel> alarmCardModels = new ArrayList<>();
    /**
     * Latest record list from the server; timeBarMoveByUser only seeks while it holds at least one
     * record.
     */
    List<PlayBackRecord.DataDTO.RecordListDTO> recordDataList = new ArrayList<>();

    /**
     * Playback rates cycled by the speed button through mPlaySpeedIndex; after 16 the index wraps
     * back to 1.
     */
    private int[] mSpeedArray = {1, 2, 4, 8, 16};
    private Handler speedHandler = new Handler();

    private boolean isRecording;
    private long mDownCursorTimeValue;
    /**
     * Set by startRecord and handed to the album save in stopRecord.
     */
    private String recordVideoPath;
    //倍速
    private int mPlaySpeedIndex = 0; //当前的播放速度索引

    /**
     * Days that have recordings, built from getAlarmDateListSuccess answers; it is created on the
     * first answer and later answers add into its day set, so months loaded earlier stay marked in
     * the calendar.
     */
    private ConnectedDays mConnectedDays;
    private long oneDay = 24 * 3600 * 1000L;
    /**
     * True after the pause button paused playback or after playback ran past the end of the day;
     * timerRun does nothing while it is set, and showSelectDayRecord clears it.
     */
    private boolean isPauseByUser = false;


    @Override
    protected Class<CloudPlaybackViewModel2> getViewModel() {
        return CloudPlaybackViewModel2.class;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initData() {
        // The arguments come from newInstance; the device and play time must be read here before
        // the player is prepared with them.
        mTitle = getArguments().getString(args_key_title);
        mDevice = (CommonDevice) getArguments().getSerializable(args_key_device);
        mPlayStartTime = getArguments().getLong(args_key_play_time);
        LogUtils.dTag(TAG, "-------initData---------");
        // A pull on this layout reloads the day's alarm messages through the listener set further
        // down.
        mViewBinding.refreshLayout.setEnableRefresh(true);
        mViewBinding.refreshLayout.setEnableLoadMore(true);

        MaterialHeader materialHeader = new MaterialHeader(getActivity());
        materialHeader.setColorSchemeColors(getResources().getColor(R.color.purple_500));
        mViewBinding.refreshLayout.setRefreshHeader(
                materialHeader
        );
        // The first format labels the cursor time during a drag, the second labels the chosen
        // date.
        simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        simpleDateFormatChoiceDate = new SimpleDateFormat("yyyy/MM/dd");

        alarmMsgAdapter = new AlarmMsgAdapter();
        mViewBinding.lvAlarmList.setAdapter(alarmMsgAdapter);
        cardPlaybackViewModel = new ViewModelProvider(this)
                .get(CardPlaybackViewModel.class);

        // Defaults to the current day; a non-zero play time selects the day that contains it
        // instead.
        mCalenderSelect = Calendar.getInstance();
        if (mPlayStartTime != 0) {
            mCalenderSelect.setTimeInMillis(mPlayStartTime);
        }
        queryTodayAlarmMsg(mCalenderSelect);
        // Must come before setRange below, which reads the mStartTime and mEndTime computed here,
        // and before any timer start, which needs the handler created there.
        initRecordTime(mCalenderSelect);
        AppUtils.keepScreenOn(getActivity(), true);
        initPlayer();
        mViewBinding.scalableTimeBar.setScaleLevel(ScaleTimeRulerView.Level.LEVEL_UNIT_1_HOUR);
        mViewBinding.scalableTimeBar.setRange(mStartTime, mEndTime);
        //设置游标的起始时间
        mViewBinding.scalableTimeBar.setCursorTimeValue(mStartTime);
        // The date label is formatted from mEndTime with yyyy/MM/dd; showSelectDayRecord sets it
        // the same way.
        mViewBinding.tvRecordDateChoice.setText("" + simpleDateFormatChoiceDate.format(new Date(mEndTime)));

        if (iosLoadingDialog == null) {
            iosLoadingDialog = new IosLoadingDialog(getActivity());
        }
        // Stays up until the record-list answer arrives, succeeds or fails, or until the player
        // reports state 1.
        iosLoadingDialog.show();
        mViewBinding.refreshLayout.setOnRefreshListener(refreshLayout ->
                mViewModel.getCloudMessage(mDevice, mCalenderSelect));
        //第一次查询回放列表
        mViewModel.searchCloudRecordListByTime(mDevice, mCalenderSelect);
    }

    /**
     * Starts the refresh indicator and requests the day's events from the card view model; the
     * alarm observers below stop the indicator again with finishRefresh.
     */
    private void queryTodayAlarmMsg(Calendar calendar) {
        mViewBinding.refreshLayout.autoRefresh();
        //查询告警消息
        cardPlaybackViewModel.loadIpcEventMsg(mDevice.getIotId(), calendar);
    }

    /**
     * Derives the day window for the given calendar: mStartTime from
     * DateTimeUtil.getDateTimeMillisAt0Hour and mEndTime from getDateTimeMillisNext24Hour, both in
     * ms.
     */
    private void initRecordTime(Calendar calendar) {
        mPlayYear = calendar.get(Calendar.YEAR);
        mPlayMonth = calendar.get(Calendar.MONTH) + 1;
        mPlayDay = calendar.get(Calendar.DAY_OF_MONTH);
        mStartTime = DateTimeUtil.getDateTimeMillisAt0Hour(mPlayYear, mPlayMonth, mPlayDay);
        mEndTime = DateTimeUtil.getDateTimeMillisNext24Hour(mPlayYear, mPlayMonth, mPlayDay);
        // 定时器初始化
        timerHandler = new Handler();
    }

    /**
     * Connects each LiveData of the view model to the UI with this fragment as lifecycle owner, so
     * the answers to initData and showSelectDayRecord requests land here.
     */
    @Override
    protected void registerViewModelObserver() {
        // 进入界面开始播放指定回放时间片段
        mViewModel.getRecordListSuccess.observe(this, record -> {
            // Reset so drawTimeBarSegment computes the seek limit from this answer only; with an
            // empty list it stays 0 and timeBarMoveByUser rejects every seek, because every cursor
            // time is at least 0.
            mSeekMaxTimestamp = 0;
            recordDataList = record.getData().getRecordList();
            cardModels.clear();
            LogUtils.dTag(TAG, "时间轴：" + DateTimeUtil.formatDateTime(mStartTime) + " to " + DateTimeUtil.formatDateTime(mEndTime));
            // Range and cursor are reset to the window computed when the day was chosen, so
            // mStartTime and mEndTime must already belong to the requested day.
            mViewBinding.scalableTimeBar.setRange(mStartTime, mEndTime);
            mViewBinding.scalableTimeBar.setCursorTimeValue(mStartTime);
            // A non-empty list is drawn and played by playThisDayVideo; a null or empty one only
            // produces a toast, leaving the ruler with the cleared record list until the alarm
            // answer redraws it.
            if (recordDataList != null && !recordDataList.isEmpty()) {
                playThisDayVideo(recordDataList);
            } else {
                ToastUtil.showShort(getString(R.string.palyback_video_empty));
            }
            if (iosLoadingDialog != null && iosLoadingDialog.isShowing()) {
                iosLoadingDialog.dismiss();
            }
        });
        mViewModel.getRecordListFailed.observe(this, errStr -> {
            ToastUtil.showShort(getString(R.string.get_playback_list_failed, errStr));
            if (iosLoadingDialog != null && iosLoadingDialog.isShowing()) {
                iosLoadingDialog.dismiss();
            }
        });

        // Each alarm answer replaces the adapter contents and the alarm cards, then redraws both
        // layers of the ruler.
        mViewModel.getAlarmEventListSuccess.observe(this, dataDTOList -> {
            alarmCardModels.clear();
            // A null answer, a null list and an empty list are treated alike: no rows, the empty
            // view and no alarm cards.
            if (null == dataDTOList || null == dataDTOList.getData() || dataDTOList.getData().size() <= 0) {
                alarmMsgAdapter.setData(new ArrayList<>());
                showEmptyView(true);
            } else {
                alarmMsgAdapter.setData(dataDTOList.getData());
                showEmptyView(false);
                // 将数据添加到时间轴形参
                List<AlarmRspData.DataDTO> data = dataDTOList.getData();
                // Each answer replaces the alarm cards. They are added with moreData, on top of
                // the record segments drawn by setData.
                for (int i = 0; i < data.size(); i++) {
                    AlarmRspData.DataDTO dataDTO = data.get(i);
                    long startTime = dataDTO.getGmtCreate();
                    // Duration is in seconds while gmtCreate is in ms; an alarm at 1,000,000 ms
                    // lasting 15 s gives a card from 1,000,000 to 1,015,000.
                    long endTime = dataDTO.getGmtCreate() + dataDTO.getDuration() * 1000L;
                    CardModel model = new CardModel("", "", startTime, endTime, dataDTO.alarmColorId, 0, 0);
                    alarmCardModels.add(model);
                }
                //将数据显示到时间轴上
                for (int i = 0; i < alarmCardModels.size(); i++) {
                    CardModel dataDTO = alarmCardModels.get(i);
                    Log.d(TAG, "checkLoadNvrState: ===>" + AlarmMsgViewModel.format.format(dataDTO.getStartTime()) + "--" + AlarmMsgViewModel.format.format(dataDTO.getEndTime()) + "--color-->" + dataDTO.getBackground());
                }
            }
            mViewBinding.scalableTimeBar.setData(cardModels);
            mViewBinding.scalableTimeBar.moreData(alarmCardModels);
            // Stops the indicator started by autoRefresh in queryTodayAlarmMsg or by a manual
            // pull.
            mViewBinding.refreshLayout.finishRefresh();
        });

        mViewModel.getAlarmEventListFailed.observe(this, errStr -> {
            ToastUtil.showShort(getString(R.string.alarm_msg_get_failed, errStr));
            // The previous rows are kept on failure; the empty view appears only when there were
            // none.
            if (alarmMsgAdapter.getItemCount() == 0) {
                showEmptyView(true);
            }
            mViewBinding.refreshLayout.finishRefresh();
        });

        //获取报警日期失败
        mViewModel.getAlarmDateListFailed.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String dateStr) {
                LogUtils.dTag(TAG, "getAlarmDateListFailed:" + dateStr);
            }
        });
        //获取报警日期成功
        mViewModel.getAlarmDateListSuccess.observe(this, new Observer<Set<Long>>() {
            @Override
            public void onChanged(Set<Long> daySet) {
                // A null set is ignored; otherwise the days are merged into mConnectedDays,
                // created with the same colour for start, middle and end on the first answer.
                if (daySet != null) {
                    if (mConnectedDays == null) {
                        int color = getResources().getColor(R.color.rec_date_color);
                        mConnectedDays = new ConnectedDays(daySet, /*startColor*/color, /*middleColor*/color, /*endColor*/color);
                    } else {
                        mConnectedDays.getDays().addAll(daySet);
                    }
                    // If the picker has not been opened yet, the days are kept in mConnectedDays
                    // and added when showRecordDateChoiceDialog builds the calendar.
                    if (calenderView != null) {
                        calenderView.addConnectedDays(mConnectedDays);
                        //强制 重新绘制 日历控件
                        calenderView.requestLayout();
                    }
                }
            }
        });
        //VideoPlay状态监听
        mViewModel.videoPlayState.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                // Only state 1 is handled: the loading dialog closes and the cursor timer restarts
                // so the ruler follows the now running video.
                if (state == 1) {
                    if (iosLoadingDialog != null && iosLoadingDialog.isShowing()) {
                        iosLoadingDialog.dismiss();
                    }
                    startTimerTask();
                }
            }
        });
    }

    private void showEmptyView(boolean isShowEmptyView) {
        mViewBinding.emptyView.setVisibility(isShowEmptyView ? View.VISIBLE : View.GONE);
    }

    /**
     * Callers pass a non-empty list; the empty case only shows a toast. The ruler is drawn first
     * so mSeekMaxTimestamp is ready before the cursor timer starts.
     */
    private void playThisDayVideo(List<PlayBackRecord.DataDTO.RecordListDTO> recordDataList) {
        if (recordDataList == null || recordDataList.size() <= 0) {
        } else {
            drawTimeBarSegment(recordDataList);
            LogUtils.dTag(TAG, "playRecord mPlayStartTime==" + mPlayStartTime);
            // Starts at the explicit play time if one was passed for this day, otherwise at the
            // first record's begin, converted from seconds to ms. It is clamped to the day start,
            // so a record that began 23:50 the day before puts the cursor at 00:00.
            long beginPosptr = mPlayStartTime >= mStartTime && mPlayStartTime < mEndTime ? mPlayStartTime : recordDataList.get(0).getBeginTime() * 1000L;
            if (beginPosptr < mStartTime) {
                beginPosptr = mStartTime;
            }
            mViewBinding.scalableTimeBar.setCursorTimeValue(beginPosptr);
            // Restarting the timer makes the cursor follow the player one second after
            // positioning.
            startTimerTask();
        }
        if (recordDataList == null || recordDataList.size() <= 0) {
            ToastUtil.showShort(getString(R.string.playback_is_empty));
        }
        mViewBinding.scalableTimeBar.invalidate();
    }

    /**
     * Builds the record layer of the ruler: begin and end seconds are turned into ms, clipped to
     * the day window and coloured by record type, and the latest clipped end becomes
     * mSeekMaxTimestamp. Records that ended before the day began are skipped. For example, a
     * record from 23:50 of the previous day to 00:20 becomes a card from 00:00 to 00:20.
     */
    private void drawTimeBarSegment(List<PlayBackRecord.DataDTO.RecordListDTO> recordDataList) {
        long beginTimeAt0 = 0L;
        long endTimeAt24 = 0L;
        beginTimeAt0 = mStartTime;
        endTimeAt24 = mEndTime;

        PlayBackRecord.DataDTO.RecordListDTO recordBeginTime = recordDataList.get(0);
        PlayBackRecord.DataDTO.RecordListDTO recordEndTime = recordDataList.get(recordDataList.size() - 1);
        long firstBeginTime = (recordBeginTime.getBeginTime() * 1000L);
        long lastEndTime = (recordEndTime.getEndTime() * 1000L);
        LogUtils.dTag(TAG_DAY, "drawTimeBarSegment: beginTimeAt0:" + DateTimeUtil.formatDateTime(beginTimeAt0) + ",endTimeAt24:"
                + DateTimeUtil.formatDateTime(endTimeAt24) + ",firstBeginTime:" + DateTimeUtil.formatDateTime(firstBeginTime) + ",lastEndTime:" + DateTimeUtil.formatDateTime(lastEndTime));

        // Record times are in seconds, so the skip test compares against the day start in seconds.
        long dayBeginSeconds = mStartTime / 1000;
        long curEndTime = dayBeginSeconds;
        for (int i = 0; i < recordDataList.size(); i++) {
            PlayBackRecord.DataDTO.RecordListDTO recordData = recordDataList.get(i);
            if (recordData.getEndTime() < dayBeginSeconds) {
                continue; //过滤掉小于时间节点的片段
            }
            //如果当前传回的片段比临时记录的值大，则更新记录的值
            if (recordData.getEndTime() > curEndTime) {
                curEndTime = recordData.getEndTime();
            }

            long mBeginTimeStamp = recordData.getBeginTime() * 1000L;
            long mEndTimeStamp = recordData.getEndTime() * 1000L;
            // Clipping keeps every card inside the range set on the ruler.
            if (mBeginTimeStamp < beginTimeAt0) {
                mBeginTimeStamp = beginTimeAt0;
            }
            if (mEndTimeStamp > endTimeAt24) {
                mEndTimeStamp = endTimeAt24;
            }
            CardModel model;
            //类型 1、2 用红色显示，其余用绿色
            if (recordData.getType() == 1 || recordData.getType() == 2) {
                model = new CardModel("", "", mBeginTimeStamp, mEndTimeStamp, R.color.colorRecordRed, 0, 0);
            } else {
                model = new CardModel("", "", mBeginTimeStamp, mEndTimeStamp, R.color.colorRecordGreen, 0, 0);
            }
            // mSeekMaxTimestamp is taken before the last card is shortened below, so it keeps the
            // full clipped end.
            if (model.getEndTime() > mSeekMaxTimestamp) {
                mSeekMaxTimestamp = model.getEndTime();
            }
            cardModels.add(model);
        }
        // The last card in list order ends 1000 ms earlier on the ruler; a record ending at
        // 18:00:00 is drawn up to 17:59:59.
        if (cardModels.size() > 0) {
            CardModel cardModel = cardModels.get(cardModels.size() - 1);
            cardModel.setEndTime(cardModel.getEndTime() - 1000);
        }
        // Alarm cards from the latest alarm answer are added again on top, since setData is given
        // only the record segments.
        mViewBinding.scalableTimeBar.setData(cardModels);
        mViewBinding.scalableTimeBar.moreData(alarmCardModels);

    }

    /**
     * Applies the portrait layout first, then binds the player to the device, the selected day and
     * the view model. A single tap on the player shows the control bar only in landscape.
     */
    private void initPlayer() {
        initPortLayoutView();
        mViewBinding.textureViewPlayer.prepare(mDevice, mCalenderSelect, mViewModel);
        mViewBinding.textureViewPlayer.setGestureDetectListener(new IGestureDetectListener() {
            @Override
            public void click(CommonDevice cameraInfo) {
                Log.d(TAG, "click: ---------------------->");
                if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    return;
                }
                showPtzView();
            }

            @Override
            public void doubleClick(CommonDevice device, float scaleValue) {

            }
        });
    }

    /**
     * Clearing pending callbacks keeps a single timerRun chain alive; without it each call would
     * add another chain and the cursor would be updated several times per second. The first tick
     * comes one second after the call.
     */
    private void startTimerTask() {
        timerHandler.removeCallbacksAndMessages(null);
        timerHandler.postDelayed(timerRun, 1000);
    }

    /**
     * Runs every second and always reschedules itself, so the chain lives until onDestroyView
     * clears the handler. While the fragment is visible, not user-paused, the video is ready and
     * the player has not stopped the ruler, it reads the play position as an absolute time, pauses
     * at the end of the day, and otherwise moves the cursor there.
     */
    private final Runnable timerRun = new Runnable() {
        @Override
        public void run() {
            if (!isHidden && !isPauseByUser) {
                if (mViewBinding.textureViewPlayer.isVideoReady() && !isTimeBarPause) {
                    Calendar calendar = Calendar.getInstance();
                    Calendar selectTime = mCalenderSelect;
                    // A position of 0 is taken as no position yet and skips the update.
                    long positionMs = mViewBinding.textureViewPlayer.getCurrentPositionMs(selectTime);
                    LogUtils.dTag("timeBar", "---playRecord----timerRun:getCurrentPositionMs:" + positionMs);
                    if (positionMs != 0) {
                        // Recomputed on each tick from the play date fields; it is the same value
                        // as mEndTime after initRecordTime or showSelectDayRecord.
                        long dateTimeMillisNext24Hour = DateTimeUtil.getDateTimeMillisNext24Hour(mPlayYear, mPlayMonth, mPlayDay);
                        calendar.setTimeInMillis(positionMs);
                        // Reaching the day end pauses the player and marks it user-paused, so
                        // neither this timer nor onHiddenChanged resumes it until the user presses
                        // continue or picks another day.
                        if (calendar.getTimeInMillis() >= dateTimeMillisNext24Hour) {
                            mViewBinding.textureViewPlayer.pbPause();
                            mViewBinding.textureViewPlayer.setPauseByUser(true);
                            mViewBinding.btnPortraitPause.setImageResource(R.drawable.btn_play);
                            mViewBinding.btnPortraitPause.setBottomText(R.string.btn_continue);
                            isPauseByUser = true;
                        } else {
                            mViewBinding.btnPortraitPause.setImageResource(R.drawable.btn_pause);
                            mViewBinding.btnPortraitPause.setBottomText(R.string.btn_pause);
                        }

                        // 时间轴未被拖动时才跟随播放进度
                        if (mViewBinding.scalableTimeBar.getCurrentStatus() == 0) {
                            mViewBinding.scalableTimeBar.setCursorTimeValue(calendar.getTimeInMillis());
                        }
                    }
                }
            }
            timerHandler.postDelayed(this, 1000);
        }
    };
    private static final int TIMER_RATE = 1000;
    /**
     * Counts successful zoom steps: in-steps add one, out-steps take one away.
     */
    private int zoomButtonPresses = 0;

    @SuppressLint("SimpleDateFormat")
    @Override
    protected void initListener() {

        // The pixel limits of the ruler are only known after layout, so this listener waits for a
        // non-zero size and a maximum unit pixel value above the minimum. It then sets up
        // TOTAL_ZOOM_STEPS plus one, that is 7, predefined levels, starts fully zoomed out and
        // removes itself; until then it checks again on each layout pass.
        mViewBinding.scalableTimeBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mViewBinding.scalableTimeBar.getWidth() > 0 && mViewBinding.scalableTimeBar.getHeight() > 0) {
                    // 控件大小已确定，这里可以获取到最小和最大时间单位对应的像素值
                    if (mViewBinding.scalableTimeBar.getMaxMillisecondUnitPixelValue() > mViewBinding.scalableTimeBar.getMinMillisecondUnitPixelValue()) {
                        mViewBinding.scalableTimeBar.setupPredefinedZoomLevels(TOTAL_ZOOM_STEPS + 1);
                        mViewBinding.scalableTimeBar.zoomToMinimum();
                        // 移除监听器以避免多次回调
                        mViewBinding.scalableTimeBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });

        // 缩小
        mViewBinding.btnZoomOut.setOnClickListener(v -> {
            // 逐级缩小到最小分辨率（最大单位时间）
            boolean isZoomed = mViewBinding.scalableTimeBar.zoomToNextSmallerStep();
            if (isZoomed) {
                zoomButtonPresses--;
            }
        });

        // 放大
        mViewBinding.btnZoomIn.setOnClickListener(v -> {
            // 逐级放大到最大分辨率（最小单位时间）
            boolean isZoomed = mViewBinding.scalableTimeBar.zoomToNextLargerStep();
            if (isZoomed) {
                zoomButtonPresses++;
            }
        });

        // While dragging, the label shows the cursor time as HH:mm:ss; when the drag ends, the
        // timer chain is restarted and the player seeks to the dropped time.
        mViewBinding.scalableTimeBar.setOnCursorListener(new TimeRulerView.OnCursorListener() {
            @Override
            public void onProgressChanged(long progress) {
                mViewBinding.tvSeekTime.setText(simpleDateFormat.format(progress));
            }

            @Override
            public void onDragFinished(long movePoint) {
                startTimerTask();
                LogUtils.dTag(TAG, "---OnBarMoveFinish----" + DateTimeUtil.formatDateTime(mViewBinding.scalableTimeBar.getCursorTimeValue()));
                timeBarMoveByUser(mViewBinding.scalableTimeBar.getCursorTimeValue());
            }
        });
        // Works only with a ready video. With storage permission granted, it ensures the picture
        // folder exists, writes a snapshot to a new path, saves it to the album and posts the path
        // on the event bus; without permission a dialog offers the app settings page, and
        // cancelling shows a toast.
        mViewBinding.btnPortraitShot.setOnClickListener(v -> {
            if (!mViewBinding.textureViewPlayer.isVideoReady()) return;
            XXPermissions.with(getActivity())
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request((permissions, allGranted) -> {
                        if (allGranted) {
                            if (FileUtils.createOrExistsDir(DCIM_Util.getPicPathDir())) {
                                String nowPicFilePath = DCIM_Util.getNowPicFilePath();
                                mViewBinding.textureViewPlayer.snapShotToFile(nowPicFilePath);
                                Toast.makeText(getActivity(), getString(R.string.screenshot_success), Toast.LENGTH_SHORT).show();
                                SaveUtils.saveImgFileToAlbum(getContext(), nowPicFilePath);
                                EventBusManager.postScreenshot(nowPicFilePath);
                            } else {
                                Toast.makeText(getActivity(), getString(R.string.screenshot_failed), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            TipDialogs.showQuestionDialog((AppCompatActivity) getActivity(),
                                    getString(R.string.friendly_tips),
                                    getString(R.string.need_open_file_permission),
                                    getString(R.string.go_open),
                                    (dialog, which) -> {
                                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    }, getString(R.string.cancel), (dialog, which) -> {
                                        dialog.dismiss();
                                        ToastUtil.showShort(getString(R.string.need_open_file_permission));
                                    });
                        }
                    });
        });

        // A running recording is stopped without a permission check; starting one first requests
        // storage permission and offers the settings page when it is denied.
        mViewBinding.btnPortraitRecord.setOnClickListener(v -> {
            if (!mViewBinding.textureViewPlayer.isVideoReady()) return;
            if (isRecording) {
                stopRecord();
            } else {
                XXPermissions.with(getActivity())
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request((permissions, allGranted) -> {
                            if (allGranted) {
                                startRecord();
                            } else {
                                TipDialogs.showQuestionDialog((AppCompatActivity) getActivity(),
                                        getString(R.string.friendly_tips),
                                        getString(R.string.need_open_file_permission),
                                        getString(R.string.go_open),
                                        (dialog, which) -> {
                                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                                            intent.setData(uri);
                                            startActivity(intent);
                                        }, getString(R.string.cancel), (dialog, which) -> {
                                            dialog.dismiss();
                                            ToastUtil.showShort(getString(R.string.need_open_file_permission));
                                        });
                            }
                        });
            }
        });

        // The flag is flipped after acting on the player; it is the same flag that stops timerRun,
        // so pausing here also freezes the cursor.
        mViewBinding.btnPortraitPause.setOnClickListener(v -> {
            if (!mViewBinding.textureViewPlayer.isVideoReady()) return;
            if (!isPauseByUser) {
                mViewBinding.textureViewPlayer.pbPause();
                mViewBinding.btnPortraitPause.setImageResource(R.drawable.btn_play);
                mViewBinding.btnPortraitPause.setBottomText(R.string.btn_continue);
            } else {
                mViewBinding.textureViewPlayer.pbResume();
                mViewBinding.btnPortraitPause.setImageResource(R.drawable.btn_pause);
                mViewBinding.btnPortraitPause.setBottomText(R.string.btn_pause);
            }
            isPauseByUser = !isPauseByUser;
        });
        // 静音
        mViewBinding.btnPortraitMute.setOnClickListener(v -> {
            if (!mViewBinding.textureViewPlayer.isVideoReady()) return;
            // The icon is set to the state the player is switched into.
            if (mViewBinding.textureViewPlayer.isMute()) {
                mViewBinding.btnPortraitMute.setImageResource(R.drawable.btn_sound_enable_icon);
                mViewBinding.textureViewPlayer.mute(false);
            } else {
                mViewBinding.btnPortraitMute
                        .setImageResource(R.drawable.btn_sound_disable_icon);
                mViewBinding.textureViewPlayer.mute(true);
            }
        });
        // Only in fullscreen does a tap on the player bring the control bar back.
        mViewBinding.textureViewPlayer.setOnClickListener(v -> {
            if (isFullScreen) {
                showPtzView();
            }
        });
        mViewBinding.clPlaybackDateSelect.setOnClickListener(view -> {
            showRecordDateChoiceDialog();
        });
        // Clicks are throttled to the first one per 500 ms and the work is posted to the UI
        // thread. The index wraps at the array length, so from 16X (index 4) the next press gives
        // index 0, 1X, and the speed tip is hidden at 1X.
        RxView.clicks(mViewBinding.btnChangeVideoSpeed)
                .throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Throwable {
                        getActivity().runOnUiThread(new Runnable() {
                            @SuppressLint("DefaultLocale")
                            @Override
                            public void run() {
                                if (!mViewBinding.textureViewPlayer.isVideoReady()) return;
                                mPlaySpeedIndex++;
                                if (mPlaySpeedIndex == mSpeedArray.length) {
                                    mPlaySpeedIndex = 0;
                                }
                                int i = mSpeedArray[mPlaySpeedIndex];
                                mViewBinding.textureViewPlayer.pbSpeed(i);
                                mViewBinding.tvSpeedTips.setText(String.format(">> %dX", i));
                                speedHandler.removeCallbacksAndMessages(null);
                                mViewBinding.tvSpeedTips.setVisibility(View.VISIBLE);
                                if (i == 1) {
                                    mViewBinding.tvSpeedTips.setVisibility(View.GONE);
                                } else {
                                    mViewBinding.tvSpeedTips.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                });

        // An alarm of the shown day seeks straight to its creation time; an alarm of another day
        // asks for confirmation and then switches to that day with showSelectDayRecord, after
        // which playback starts where playThisDayVideo puts it.
        alarmMsgAdapter.setOnItemClick((view, viewtype, entity) -> {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(entity.getGmtCreate());
            int playYear = calendar.get(Calendar.YEAR);
            int playMonth = calendar.get(Calendar.MONTH) + 1;
            int playDay = calendar.get(Calendar.DAY_OF_MONTH);
            LogUtils.dTag("alarm", "-playYear:" + mPlayYear + ",-playMonth:" + mPlayMonth + ",-playDay:" + mPlayDay);
            LogUtils.dTag("alarm", "playYear:" + playYear + ",playMonth:" + playMonth + ",playDay:" + playDay);
            //判断带点击的告警是否当前播放的是同一天
            if (mPlayYear == playYear && mPlayMonth == playMonth && mPlayDay == playDay) {
                LogUtils.dTag(TAG, "onItemClick:" + DateTimeUtil.formatDateTime(calendar.getTimeInMillis()));
                timeBarMoveByUser(calendar.getTimeInMillis());
            } else {
                MessageDialog.show((AppCompatActivity) getActivity(), getString(R.string.friendly_tips), getString(R.string.go_this_day_show_alarm_msg, "" + playYear, "" + playMonth, "" + playDay), getString(R.string.ok), getString(R.string.cancel))
                        .setOnOkButtonClickListener((dialog, v) -> {
                            dialog.doDismiss();
                            showSelectDayRecord(calendar);
                            return false;
                        }).setOnCancelButtonClickListener((dialog, v) -> {
                            dialog.doDismiss();
                            return false;
                        });
            }
        });
        // showToolBar only acts in fullscreen, where the player's own show and hide decisions
        // toggle the control bar; clickPlayButton records whether the player was stopped from its
        // play button and clears its pause flag when it is resumed.
        mViewBinding.textureViewPlayer.setShowToolBar(new LtPlaybackCloudPlayerView.IShowToolBar() {
            @Override
            public void showToolBar(boolean isShow) {
                if (isFullScreen) {
                    mViewBinding.llPtzRootView.setVisibility(isShow ? View.VISIBLE : View.GONE);
                }
            }

            @Override

            public void clickPlayButton(boolean isStop) {

                isTimeBarPause = isStop;
                if (!isStop) {
                    mViewBinding.textureViewPlayer.setPauseByUser(false);
                }
            }
        });
    }


    /**
     * Starts a recording to a new file in the video folder and shows the running timer; if the
     * folder cannot be created, the recording state and timer view are reset and a toast is shown.
     */
    private void startRecord() {
        if (FileUtils.createOrExistsDir(DCIM_Util.getVideoPathDir())) {
            mViewBinding.btnPortraitRecord.setImageResource(R.drawable.btn_rec_ing_white);
            recordVideoPath = DCIM_Util.getNowVideoFilePath();
            mViewBinding.textureViewPlayer.startRecordingContent(recordVideoPath);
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
     * Stops the recording and resets the button and timer, posts an empty path on the screenshot
     * event bus, and saves the file to the album when a path was recorded.
     */
    private void stopRecord() {
        mViewBinding.textureViewPlayer.stopRecordingContent();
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
     * Builds a new calendar each time, marks the current selection and the known record days, and
     * loads record days for every month the user scrolls to. On OK, an empty selection or no known
     * record days does nothing; otherwise the first selected day is checked against the record
     * days by year, month and day in the local calendar, and that day is shown in either case,
     * with a toast when it has no recordings.
     */
    private void showRecordDateChoiceDialog() {
        View customView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_date_layout, null, false);
        calenderView = (CalendarView) customView.findViewById(R.id.calendar_view);
        // 0：横向
        calenderView.setCalendarOrientation(0);
        // Cleared before the current mConnectedDays is added below, so the fresh calendar shows
        // only the days known now plus those added by later answers.
        calenderView.clearConnectedDays();
        Day day = new Day(mCalenderSelect);
        Log.d(TAG, "showRecordDateChoiceDialog: ===>mCalenderSelect:" + mCalenderSelect.get(Calendar.YEAR) + "-" + mCalenderSelect.get(Calendar.MONTH));
        calenderView.getSelectionManager().toggleDay(day);
        calenderView.setOnMonthChangeListener(new OnMonthChangeListener() {
            @Override
            public void onMonthChanged(Month month) {
                Calendar monthCalendar = month.getFirstDay().getCalendar();
                Log.d(TAG, "onMonthChanged: ===>" + monthCalendar.get(Calendar.YEAR) + "-" + monthCalendar.get(Calendar.MONTH));
                mViewModel.loadCloudRecDate(mDevice, monthCalendar);
            }
        });
        if (mConnectedDays != null) {
            calenderView.addConnectedDays(mConnectedDays);
        }
        MessageDialog.show((AppCompatActivity) getActivity(), getString(R.string.date_select), null, getString(R.string.ok), getString(R.string.cancel))
                .setCustomView(customView)
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        boolean hasRecStreamFile = false;
                        List<Calendar> selectedDates = calenderView.getSelectedDates();
                        if (selectedDates.size() > 0) {
                            // Until the first record-day answer has arrived, OK leaves the current
                            // day unchanged.
                            if (mConnectedDays == null) return false;
                            Calendar selectCalendar = selectedDates.get(0);
                            //判断当前选中的日期是否有录像
                            if (mConnectedDays != null) {
                                Iterator<Long> iterator = mConnectedDays.getDays().iterator();
                                int year = selectCalendar.get(Calendar.YEAR);
                                int month = selectCalendar.get(Calendar.MONTH);
                                int dayOfMonth = selectCalendar.get(Calendar.DAY_OF_MONTH);
                                while (iterator.hasNext()) {
                                    long date = iterator.next();
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTimeInMillis(date);
                                    int tempYear = calendar.get(Calendar.YEAR);
                                    int tempMonth = calendar.get(Calendar.MONTH);
                                    int tempDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                                    if (tempYear == year && tempMonth == month && tempDayOfMonth == dayOfMonth) {
                                        hasRecStreamFile = true;
                                    }
                                }
                            }
                            if (hasRecStreamFile) {
                                showSelectDayRecord(selectCalendar);
                            } else {
                                showSelectDayRecord(selectCalendar);
                                ToastUtil.showShort(getResources().getString(R.string.no_video_stream));
                            }
                        }
                        return false;
                    }
                });

    }


    /**
     * Switches the screen to another day: the fragment keeps the passed Calendar object itself,
     * recomputes the day window and label, prepares the player for the day, shows the loading
     * dialog and requests the record list and alarms. The window has to be set before the request,
     * because the record observer sets the ruler range from mStartTime and mEndTime.
     */
    private void showSelectDayRecord(Calendar calendarSelect) {
        LogUtils.dTag(TAG, ("用户选择了日期：" + calendarSelect.get(Calendar.YEAR) + "-" + calendarSelect.get(Calendar.MONTH)));
        mCalenderSelect = calendarSelect;
        // The new day plays from prepare below, so a pause of the previous day ends here.
        isPauseByUser = false;
        isTimeBarPause = false;
        mViewBinding.textureViewPlayer.setPauseByUser(false);
        mPlayYear = calendarSelect.get(Calendar.YEAR);
        mPlayMonth = calendarSelect.get(Calendar.MONTH) + 1;
        mPlayDay = calendarSelect.get(Calendar.DAY_OF_MONTH);
        mStartTime = DateTimeUtil.getDateTimeMillisAt0Hour(mPlayYear, mPlayMonth, mPlayDay);
        mEndTime = DateTimeUtil.getDateTimeMillisNext24Hour(mPlayYear, mPlayMonth, mPlayDay);
        mViewBinding.tvRecordDateChoice.setText("" + simpleDateFormatChoiceDate.format(new Date(mEndTime)));
        mViewBinding.textureViewPlayer.prepare(mDevice, mCalenderSelect, mViewModel);
        if (iosLoadingDialog != null && !iosLoadingDialog.isShowing()) {
            iosLoadingDialog.show();
        }
        mViewModel.searchCloudRecordListByTime(mDevice, mCalenderSelect);
        //获取当前时间的一天的报警消息
        queryTodayAlarmMsg(calendarSelect);
    }

    /**
     * Seeks only below mSeekMaxTimestamp: with a limit of 18:00:00, a drop at 18:00:00 or later is
     * ignored and 17:59:59 seeks. A seek also needs a non-empty record list and then scrolls the
     * alarm list to the nearest alarm.
     */
    private void timeBarMoveByUser(long timeValueInMillis) {
        LogUtils.dTag(TAG, "timeBarMoveByUser:" + timeValueInMillis);
        if (timeValueInMillis >= mSeekMaxTimestamp) { //当前时间轴上所有录像片段的最大时间
            // 超出录像时间段，seek过去也是黑屏
            Log.d(TAG, "seek out range, ignore");
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeValueInMillis);
        if (recordDataList != null && recordDataList.size() > 0) {
            mViewBinding.textureViewPlayer.seekTo(calendar);
            // 定位到当前的seek位置
            showCurrentAlarmMsgPosition(timeValueInMillis);
        }
    }

    /**
     * 根据当前的指向定位到告警消息的位置
     *
     * @param timeValueInMillis
     */
    private void showCurrentAlarmMsgPosition(long timeValueInMillis) {
        // Finds the alarm whose creation time is nearest to the given time. Because only a
        // strictly smaller difference replaces the best one, ties keep the earlier row: with
        // alarms at 10:00 and 10:10 and a target of 10:05 the first row is chosen. An empty list
        // scrolls nothing.
        if (alarmMsgAdapter != null) {
            int index = -1;
            List<AlarmRspData.DataDTO> allDataDTO = alarmMsgAdapter.getData();
            // 找到最接近timeValue的位置
            if (allDataDTO != null && allDataDTO.size() > 0) {
                index = 0;
                long minDiff = Math.abs(allDataDTO.get(0).getGmtCreate() - timeValueInMillis);
                for (int i = 1; i < allDataDTO.size(); i++) {
                    long diff = Math.abs(allDataDTO.get(i).getGmtCreate() - timeValueInMillis);
                    if (diff < minDiff) {
                        minDiff = diff;
                        index = i;
                    }
                }
            }
            if (index != -1) {
                mViewBinding.lvAlarmList.scrollToPosition(index);
            }
        }
    }

    /**
     * Called by the host with the new fullscreen state; it sets isFullScreen before building the
     * layout, because showPtzView reads that field.
     */
    public void onMyConfigurationChanged(boolean isFullScreen) {
        LogUtils.dTag("config", "onConfigurationChanged---------" + TAG);
        this.isFullScreen = isFullScreen;
        if (!isFullScreen) {
            initPortLayoutView();
            mViewBinding.textureViewPlayer.onScreenChangeFullScreen(getActivity(), false);
            mViewBinding.viewSpace.setVisibility(View.GONE);
        } else {
            initLandLayoutView();
            mViewBinding.textureViewPlayer.onScreenChangeFullScreen(getActivity(), true);
            mViewBinding.viewSpace.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Enters window fullscreen, lets the player fill its parent and switches the control bar to
     * the overlay style.
     */
    private void initLandLayoutView() {
        isShowOperationActionBar = false;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewBinding.textureViewPlayer.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.topMargin = 0;
        mViewBinding.textureViewPlayer.setLayoutParams(layoutParams);
        showPtzView();
    }

    /**
     * Leaves window fullscreen and sizes the player to the screen width at 16:9; the width is cast
     * to int before the integer arithmetic, so a 1080-pixel width gives 1080 * 9 / 16 = 607.
     */
    private void initPortLayoutView() {
        hideActionBarHandler.removeCallbacksAndMessages(null);
        isShowOperationActionBar = true;
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ViewGroup.LayoutParams layoutParams = mViewBinding.textureViewPlayer.getLayoutParams();
        layoutParams.width = (int) ScreenUtils.getScreenWidth(getActivity());
        layoutParams.height = (int) ScreenUtils.getScreenWidth(getActivity()) * 9 / 16;
        mViewBinding.textureViewPlayer.setLayoutParams(layoutParams);
        showPtzView();
    }

    /**
     * Arranges the control bar for the current mode. In fullscreen it hides the date selector and
     * alarm list, centres a half-transparent wrap-content bar 16 dp above the bottom of the parent
     * and tints the buttons white; in portrait it places the bar below the player at full width on
     * white, shows the alarm list and tints the buttons black.
     */
    private void showPtzView() {
        mViewBinding.scalableTimeBar.requestLayout();
        // The ruler width is read only for the log line.
        int timeBarWidth = mViewBinding.scalableTimeBar.getLayoutParams().width;
        LogUtils.dTag("ptz", "isFullScreen:" + isFullScreen + ",timeBarWidth:" + timeBarWidth);
        int visibilityTimeSelectView = View.VISIBLE;
        if (isFullScreen) {
            visibilityTimeSelectView = View.GONE;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewBinding.llControlRootView.getLayoutParams();
        LogUtils.dTag("ptz", "当前模式全屏：" + isFullScreen);
        mViewBinding.llPtzRootView.setVisibility(View.VISIBLE);
        mViewBinding.clPlaybackDateSelect.setVisibility(visibilityTimeSelectView);
        if (isFullScreen) {
            mViewBinding.viewSpace.setVisibility(View.VISIBLE);
            mViewBinding.llAlarmRootView.setVisibility(View.GONE);
            mViewBinding.llVideoControl.setBackgroundColor(getResources().getColor(R.color.gray_normal_alpha_half));


            LinearLayout.LayoutParams ptzLayoutParams = (LinearLayout.LayoutParams) mViewBinding.llVideoControl.getLayoutParams();
            ptzLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            ptzLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            ptzLayoutParams.bottomMargin = ScreenUtils.dpToPx(getActivity(), 16);
            mViewBinding.llVideoControl.setLayoutParams(ptzLayoutParams);
            // An anchor of 0 drops the BELOW rule so the bar can align to the parent bottom
            // instead; the portrait branch reverses both rules.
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
            LinearLayout.LayoutParams ptzLayoutParams = (LinearLayout.LayoutParams) mViewBinding.llVideoControl.getLayoutParams();
            ptzLayoutParams.gravity = Gravity.NO_GRAVITY;
            ptzLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            ptzLayoutParams.bottomMargin = ScreenUtils.dpToPx(getActivity(), 0);
            mViewBinding.llVideoControl.setLayoutParams(ptzLayoutParams);
            mViewBinding.llAlarmRootView.setVisibility(View.VISIBLE);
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
     * Loads the record days for the month of mCalenderSelect so the calendar can be marked before
     * the picker first opens, and clears the shared hidden flag.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewModel.loadCloudRecDate(mDevice, mCalenderSelect);
        isHidden = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A running recording is finished on the player before the player is released.
        if (isRecording) {
            stopRecord();
        }
        // After the player is released, the timer chain and the other handlers are cleared so no
        // queued runnable touches the released player.
        mViewBinding.textureViewPlayer.release();
        timerHandler.removeCallbacksAndMessages(null);
        if (hideActionBarHandler != null) {
            hideActionBarHandler.removeCallbacksAndMessages(null);
        }
        if (speedHandler != null) {
            speedHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Keeps the shared hidden flag in step so timerRun pauses its updates. Hiding pauses the
     * player; showing it again resumes only when the player was not paused by the user, and hides
     * the play-state icon.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.dTag(TAG, "---------onHiddenChanged:" + hidden);
        isHidden = hidden;
        if (hidden) {
            mViewBinding.textureViewPlayer.pbPause();
        } else {
            boolean pauseByUser = mViewBinding.textureViewPlayer.isPauseByUser();
            if (!pauseByUser) {
                mViewBinding.textureViewPlayer.getIvPlayState().setVisibility(View.GONE);
                mViewBinding.textureViewPlayer.pbResume();
            }
        }
    }

    /**
     * Resumes playback when the fragment is visible and the video is ready.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!isHidden && mViewBinding.textureViewPlayer.isVideoReady()) {
            mViewBinding.textureViewPlayer.pbResume();
        }
    }

    /**
     * Pauses a ready video and marks it paused by the user, which keeps onHiddenChanged from
     * resuming it later.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mViewBinding.textureViewPlayer.isVideoReady()) {
            Log.d(TAG, "run: ----------------------->333333333333");
            mViewBinding.textureViewPlayer.pbPause();
            mViewBinding.textureViewPlayer.setPauseByUser(true);
        }
    }


    private void showToolbarView(boolean isShow) {
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_lt_cloud_playback;
    }
}
