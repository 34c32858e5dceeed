/*
 * Plays back one device's cloud recordings for a single selected day. Playback runs from the
 * window [mStartTime, mEndTime), which is built from the intent's optional start time. The view
 * model is asked for the day's record list, the month's recording-day flags and the alarm events,
 * and its LiveData results come back through the observers registered here. A record list is
 * clipped into colored segments on the time ruler and starts the player. A one-second timer on
 * timerHandler then moves the ruler cursor to the player's position. Ruler drags, alarm taps and
 * calendar picks lead back to timeBarMoveByUser or showSelectDayRecord, and snapshot and recording
 * wait for storage permission.
 */
package com.bravavio.ac18pro.module.playback.cloud;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityPlaybackCloudBinding;
import com.bravavio.ac18pro.module.home.fragment.alarm_msg.bean.AlarmRspData;
import com.bravavio.ac18pro.module.playback.adapter.AlarmMsgAdapter;
import com.bravavio.ac18pro.module.playback.bean.PlayBackRecord;
import com.bravavio.ac18pro.module.playback.cloud.baen.CloudRecDateResponse;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.date.DateTimeUtil;
import com.bravavio.ac18pro.util.dcim.DCIM_Util;
import com.bravavio.ac18pro.util.dcim.SaveUtils;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.bravavio.ac18pro.util.perm.PermissionMaskUtils;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.bravavio.ac18pro.view.loading.IosLoadingDialog;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerCode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.applikeysolutions.cosmocalendar.listeners.OnMonthChangeListener;
import com.applikeysolutions.cosmocalendar.model.Day;
import com.applikeysolutions.cosmocalendar.model.Month;
import com.applikeysolutions.cosmocalendar.settings.lists.connected_days.ConnectedDays;
import com.applikeysolutions.cosmocalendar.view.CalendarView;
import com.blankj.utilcode.util.FileUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.status.StatusBarUtil;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.AppUtils;
import com.framework.common_lib.util.LogUtils;
import com.framework.common_lib.util.ScreenUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.jakewharton.rxbinding4.view.RxView;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.kongzue.dialogx.dialogs.BottomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.mcxinyu.scheduletimeruler.ScaleTimeRulerView;
import com.mcxinyu.scheduletimeruler.TimeRulerView;
import com.mcxinyu.scheduletimeruler.model.CardModel;

import io.reactivex.rxjava3.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

/***
 * 云端录像回放画面
 */

public class PlayBackCloudActivity extends BaseActivity<ActivityPlaybackCloudBinding, PlayBackCloudViewModel> {
    public static final String TAG = "PlayBackCloudActivity";
    /**
     * Log tag for ruler scroll-state messages, kept apart from TAG so these logs can be filtered
     * alone.
     */
    public static final String TAB_TIME_BAR = "time_bar";
    /**
     * Intent extra keys shared by both startActivity overloads and read back in initData.
     */
    private static final String titleIntentKey = "title";
    private static final String startTimeIntentKey = "startTime";
    private static final String deviceIntentKey = "device";
    private String mTitle;
    private CommonDevice mDevice;
    private PanelDevice panelDevice;

    /**
     * Path of the file being recorded. startRecord sets it and stopRecord reads it to copy the
     * file into the album.
     */
    private String recordVideoPath;
    /**
     * True while in landscape. onConfigurationChanged sets it before rebuilding the layout, and
     * showFullScreenTitleBar and the ruler touch listener branch on it.
     */
    private boolean isFullScreen = false;
    /**
     * Decides whether the record button starts or stops a recording, and whether onDestroy must
     * stop one first.
     */
    private boolean isRecording;

    private final SimpleDateFormat simpleDateFormatChoiceDate = new SimpleDateFormat("yyyy/MM/dd");

    /**
     * Requested playback start in epoch milliseconds, or 0 when the intent carries none.
     * playThisDayVideo uses it only when it falls inside the current day window.
     */
    private long mPlayStartTime;
    /**
     * End bound of the day window in milliseconds. It limits the ruler and clips segments, and the
     * timer stops playback once the computed play time reaches it.
     */
    private long mEndTime;
    /**
     * Start bound (midnight) of the day window in milliseconds. It clips segments, sets the ruler
     * range and the cursor's initial position, and gives the seconds threshold in
     * drawTimeBarSegment.
     */
    private long mStartTime;

    /**
     * Without a start time, initData reads 0 and opens the current day, with playback starting at
     * its first record.
     */
    public static void startActivity(Context context, String title, CommonDevice device) {
        Intent intent = new Intent(context, PlayBackCloudActivity.class);
        intent.putExtra(titleIntentKey, title);
        intent.putExtra(deviceIntentKey, device);
        context.startActivity(intent);
    }

    /**
     * initData selects the day containing startTime, and playback begins at startTime itself
     * because it lies inside that day's window.
     */
    public static void startActivity(Context context, String title, CommonDevice device, long startTime) {
        Intent intent = new Intent(context, PlayBackCloudActivity.class);
        intent.putExtra(titleIntentKey, title);
        intent.putExtra(deviceIntentKey, device);
        intent.putExtra(startTimeIntentKey, startTime);
        context.startActivity(intent);
    }

    /**
     * isFullScreen is set before the layout builder runs because both builders end in
     * showFullScreenTitleBar, which branches on it. The system UI is shown or hidden to match the
     * orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.dTag("config", "onConfigurationChanged---------" + TAG);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            isFullScreen = false;
            StatusBarUtil.showSystemUI(this);
            initPortLayoutView();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isFullScreen = true;
            StatusBarUtil.hideSystemUI(this);
            initLandLayoutView();
        }
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_playback_cloud;
    }

    /**
     * The device extra is read without a null check, so every launch must go through startActivity
     * with a device. The day window is computed before the ruler range and cursor are set from it.
     * An offline device (status other than 1) only flashes a wait dialog for 1.5 s and returns
     * before the refresh listener and all queries are set up, so nothing loads for it.
     */
    @Override
    protected void initData() {
        mTitle = getIntent().getStringExtra(titleIntentKey);
        mPlayStartTime = getIntent().getLongExtra(startTimeIntentKey, 0);
        mDevice = (CommonDevice) getIntent().getSerializableExtra(deviceIntentKey);
        String serialNo = mDevice.getIotId();
        // Defaults to the current moment and moves to the requested start time when one was
        // passed, so the selected day follows that value.
        mCalenderSelect = Calendar.getInstance();
        if (mPlayStartTime != 0) {
            mCalenderSelect.setTimeInMillis(mPlayStartTime);
        }

        // The adapter is filled by the alarm-event observer and its item clicks are wired in
        // initListener.
        alarmMsgAdapter = new AlarmMsgAdapter();
        mViewBinding.lvAlarmList.setAdapter(alarmMsgAdapter);

        // Besides the window bounds and mPlay fields, this creates timerHandler, which
        // startTimerTask and onDestroy use.
        initRecordTime(mCalenderSelect);
        // Until records arrive, the ruler shows the whole day at one-hour scale with the cursor at
        // midnight.
        mViewBinding.scalableTimeBar.setScaleLevel(ScaleTimeRulerView.Level.LEVEL_UNIT_1_HOUR);
        mViewBinding.scalableTimeBar.setRange(mStartTime, mEndTime);
        mViewBinding.scalableTimeBar.setCursorTimeValue(mStartTime);
        mViewBinding.tvRecordDateChoice.setText("" + simpleDateFormatChoiceDate.format(new Date(mEndTime)));

        // 保持屏幕常亮
        AppUtils.keepScreenOn(this, true);
        // Builds the portrait arrangement at start. isFullScreen is still false, so the menu stays
        // visible and only the mask auto-hides.
        initPortLayoutView();

        // Binds the device to the player view before any start call uses it.
        initPlayer();

        if (mDevice.getStatus() != 1) {
            WaitDialog.show(this, "设备离线，请检查设备网络！");
            new Handler(Looper.getMainLooper()).postDelayed(() ->
                    WaitDialog.dismiss(), 1500);
            return;
        }
        // The loading dialog is created once and reused. Both record-list observers dismiss it,
        // and showSelectDayRecord shows it again only if it already exists.
        if (iosLoadingDialog == null) {
            iosLoadingDialog = new IosLoadingDialog(this);
        }
        iosLoadingDialog.setTitle("加载中...");
        iosLoadingDialog.show();

        // The lambda reads mCalenderSelect when a refresh fires, not when it is registered, so a
        // later change of day is picked up.
        mViewBinding.refreshLayout.setOnRefreshListener(refreshLayout -> mViewModel.loadIpcEventMsg(mDevice.getIotId(), mCalenderSelect));
        // Month key in yyyyMM form: the year followed by a two-digit month, so the fourth month
        // gives the year plus "04".
        String month = new SimpleDateFormat("yyyyMM").format(mCalenderSelect.getTime());
        // Three loads start together: the month's recording-day flags, the day's record list, and
        // the alarm events through the auto-refresh below.
        mViewModel.loadCloudRecDate(mDevice.getIotId(), month, mCalenderSelect);
        mViewModel.searchCloudRecordListByTime(serialNo, mCalenderSelect);

        queryTodayAlarmMsg(mCalenderSelect);

    }

    /**
     * Starting the refresh animation fires the listener set in initData, which loads events for
     * mCalenderSelect. Callers therefore set that field first, as showSelectDayRecord does. For an
     * offline device nothing happens.
     */
    private void queryTodayAlarmMsg(Calendar calendar) {
        if (mDevice.getStatus() != 1) {
            return;
        }
        mViewBinding.refreshLayout.autoRefresh();
    }

    private IosLoadingDialog iosLoadingDialog;

    /**
     * Currently selected day. It drives the day window, the month and alarm queries and the date
     * label, and it is replaced by showSelectDayRecord.
     */
    private Calendar mCalenderSelect;

    @Override
    protected void registerViewModelObserver() {
        // Each new record list resets mSeekMaxTimestamp and the segment list before drawing, so a
        // previous day's segments and seek limit do not carry over. The ruler range is set again
        // because showSelectDayRecord may have moved the window.
        mViewModel.getRecordListSuccess.observe(this, record -> {
            mSeekMaxTimestamp = 0;
            // getData() is dereferenced without a null check, so a success response must always
            // carry a data object.
            recordDataList = record.getData().getRecordList();
            cardModels.clear();
            LogUtils.dTag(TAG, "时间轴：" + DateTimeUtil.formatDateTime(mStartTime) + " to " + DateTimeUtil.formatDateTime(mEndTime));
            mViewBinding.scalableTimeBar.setRange(mStartTime, mEndTime);
            mViewBinding.scalableTimeBar.setCursorTimeValue(mStartTime);

            if (recordDataList != null && recordDataList.size() > 0) {
                playThisDayVideo(recordDataList);
            } else {
                ToastUtil.showShort("当前没有可回放的视频！");
            }
            // The loading dialog is closed on both success and failure paths so it cannot stay up
            // after a query ends.
            if (iosLoadingDialog != null && iosLoadingDialog.isShowing()) {
                iosLoadingDialog.dismiss();
            }
        });
        mViewModel.getRecordListFailed.observe(this, message -> {
            ToastUtil.showShort("获取点播列表失败[" + message + "]");
            if (iosLoadingDialog != null && iosLoadingDialog.isShowing()) {
                iosLoadingDialog.dismiss();
            }
        });

        // Every alarm response ends the refresh animation. A null or empty list shows the empty
        // view, and a non-empty one is handed to the adapter and kept in alarmRspDataList.
        mViewModel.getAlarmEventListSuccess.observe(this, data -> {
            mViewBinding.refreshLayout.finishRefresh();
            if (data != null && data.getData() != null && data.getData().size() > 0) {
                alarmRspDataList = data.getData();
                mViewBinding.emptyView.setVisibility(View.GONE);
                alarmMsgAdapter.setData(data.getData());
            } else {
                mViewBinding.emptyView.setVisibility(View.VISIBLE);
            }

        });
        mViewModel.getAlarmEventListFailed.observe(this, message -> {
            mViewBinding.refreshLayout.finishRefresh();
            ToastUtil.showShort(message + "");
            mViewBinding.emptyView.setVisibility(View.VISIBLE);
        });

        // A failed recording-day query is only logged, so the calendar simply keeps whatever days
        // it already marks.
        mViewModel.getAlarmDateListFailed.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                LogUtils.dTag(TAG, "getAlarmDateListFailed:" + msg);
            }
        });
        // recordFlags has one character per day of the queried month, starting with day 1, where
        // '1' marks a day with recordings. For example "0110" adds the midnights of days 2 and 3.
        // The first response creates mConnectedDays with one color for all three roles, and later
        // responses merge into it, so days from every month browsed so far stay marked.
        mViewModel.getAlarmDateListSuccess.observe(this, new Observer<CloudRecDateResponse>() {
            @Override
            public void onChanged(CloudRecDateResponse cloudRecDateResponse) {
                if (cloudRecDateResponse != null) {
                    String str = cloudRecDateResponse.getRecordFlags();
                    // A TreeSet keeps the day timestamps sorted and drops duplicates if a month is
                    // queried twice.
                    Set<Long> mDateSet = new TreeSet<>();
                    int day = 0;
                    // day is incremented before the check, so the first character maps to day 1,
                    // not day 0.
                    for (char s : str.toCharArray()) {
                        day++;
                        int year = cloudRecDateResponse.getQueryCalendar().get(Calendar.YEAR);
                        // Calendar.MONTH is zero-based, and one is added here for DateTimeUtil,
                        // which takes the month in the same one-based form that initRecordTime
                        // passes.
                        int month = cloudRecDateResponse.getQueryCalendar().get(Calendar.MONTH) + 1;
                        if (s == '1') {
                            LogUtils.dTag(TAG, "有录像日期：y:" + year + ",m:" + month + ",d:" + day);
                            mDateSet.add(DateTimeUtil.getDateTimeMillisAt0Hour(year, month, day));
                        }
                    }
                    if (mConnectedDays == null) {
                        int colorId = getResources().getColor(R.color.rec_date_color);
                        mConnectedDays = new ConnectedDays(
                                mDateSet,
                                colorId, colorId, colorId
                        );
                    } else {
                        mConnectedDays.getDays().addAll(mDateSet);
                    }

                    // calenderView stays null until the date dialog is opened the first time, and
                    // that dialog then adds mConnectedDays itself.
                    if (calenderView != null) {
                        calenderView.addConnectedDays(mConnectedDays);
                        calenderView.requestLayout();
                    }

                }
            }
        });


    }

    /**
     * Latest record list of the selected day. timeBarMoveByUser hands the whole list back to the
     * player when seeking.
     */
    List<PlayBackRecord.DataDTO.RecordListDTO> recordDataList = new ArrayList<>();

    /**
     * Draws the day's segments, then starts the player on the full list at the start time chosen
     * below and begins the cursor timer. With an empty or null list it only shows a toast, and the
     * ruler is redrawn in either case.
     */
    private void playThisDayVideo(List<PlayBackRecord.DataDTO.RecordListDTO> recordData) {
        if (recordData != null && recordData.size() > 0) {
            drawTimeBarSegment(recordData);
            LogUtils.dTag(TAG, "playRecord mPlayStartTime==" + mPlayStartTime);
            // Without a requested start time on the selected day, playback begins at the first
            // record's begin time. A record that began the previous day is moved up to 00:00 of
            // the selected day by the next line.
            long startTime = mPlayStartTime >= mStartTime && mPlayStartTime < mEndTime ? mPlayStartTime : recordData.get(0).getBeginTime() * 1000L;
            startTime = startTime < mStartTime ? mStartTime : startTime;
            mViewBinding.scalableTimeBar.setCursorTimeValue(startTime);
            // Playback restarts unpaused, so the button returns to its pause icon and label and
            // the timer resumes moving the cursor.
            isPauseByUser = false;
            mViewBinding.btnPortraitPause.setImageResource(R.mipmap.ic_playback_pause_no);
            mViewBinding.btnPortraitPause.setBottomText(R.string.btn_pause);
            mViewBinding.textureViewPlayer.start(recordData, startTime, false);
            // startTimerTask removes any pending tick before posting, so repeated starts never run
            // two timer loops at once.
            startTimerTask();
        } else {
            ToastUtil.showShort("未查询到可回放的记录！");
        }
        mViewBinding.scalableTimeBar.invalidate();
    }

    /**
     * Latest end, in milliseconds, among the day's clipped segments. timeBarMoveByUser ignores
     * seeks at or beyond it. It is taken before the last segment is trimmed by one second.
     */
    long mSeekMaxTimestamp = 0;
    List<CardModel> recordDataViewList = new ArrayList<>();

    /**
     * Turns records, whose times are in seconds, into ruler cards in milliseconds, clipped to the
     * current day window and colored by type. Records that end before the day starts are skipped,
     * and the cards are appended to cardModels, which the success observer cleared beforehand.
     */
    private void drawTimeBarSegment(List<PlayBackRecord.DataDTO.RecordListDTO> recordData) {
        long beginTimeAt0 = mStartTime;
        long endTimeAt24 = mEndTime;
        PlayBackRecord.DataDTO.RecordListDTO firstDate = recordData.get(0);
        PlayBackRecord.DataDTO.RecordListDTO lastData = recordData.get(recordData.size() - 1);

        long firstBeginTime = firstDate.getBeginTime() * 1000L;
        long lastEndTime = (lastData.getEndTime() * 1000L);
        LogUtils.dTag(TAG, "drawTimeBarSegment: beginTimeAt0:" + DateTimeUtil.formatDateTime(beginTimeAt0) + ",endTimeAt24:" + DateTimeUtil.formatDateTime(endTimeAt24) +
                ",firstBeginTime:" + DateTimeUtil.formatDateTime(firstBeginTime) + ",lastEndTime:" + DateTimeUtil.formatDateTime(lastEndTime));

        // Record times are in seconds, so the window start is converted for the comparison. For
        // example 1,700,000,000,000 ms becomes 1,700,000,000 s.
        long beginSeconds = mStartTime / 1000;
        long lastTimestamp = beginSeconds;
        int i = 0;
        for (; i < recordData.size(); i++) {
            PlayBackRecord.DataDTO.RecordListDTO thisData = recordData.get(i);
            // Only records ending strictly before midnight are dropped. One ending exactly at
            // midnight is kept and clips to a zero-length card.
            if (thisData.getEndTime() < beginSeconds) {
                continue;
            } else {
                if (thisData.getEndTime() > lastTimestamp) {
                    lastTimestamp = thisData.getEndTime();
                }

                CardModel thisModel;
                // Conversion to milliseconds. A begin of 1,700,000,000 s becomes 1,700,000,000,000
                // ms, done in long arithmetic because of the 1000L factor.
                long startTime = thisData.getBeginTime() * 1000L;
                long endTime = thisData.getEndTime() * 1000L;
                // 裁剪到当天的时间范围内
                if (startTime < beginTimeAt0) {
                    startTime = beginTimeAt0;
                }
                if (endTime > endTimeAt24) {
                    endTime = endTimeAt24;
                }

                // type 为 1 或 2 的片段标红，其余标绿
                if (thisData.getType() == 1 || thisData.getType() == 2) {
                    thisModel = new CardModel("", "", startTime, endTime, R.color.colorRecordRed, 0, 0);
                } else {
                    thisModel = new CardModel("", "", startTime, endTime, R.color.colorRecordGreen, 0, 0);
                }

                Log.d(TAG, "time seg: " + DateTimeUtil.formatDateTime(thisModel.getStartTime()) + "-->" + DateTimeUtil.formatDateTime(thisModel.getEndTime()));
                // 记录所有片段中最晚的结束时刻
                if (thisModel.getEndTime() > mSeekMaxTimestamp) {
                    mSeekMaxTimestamp = thisModel.getEndTime();
                }
                cardModels.add(thisModel);
            }
        }
        // The last card drawn is shortened by one second. For example, an end clipped to the next
        // midnight is drawn ending at 23:59:59.
        if (cardModels.size() > 0) {
            CardModel lastModel = cardModels.get(cardModels.size() - 1);
            lastModel.setEndTime(lastModel.getEndTime() - 1000);
        }
        // The ruler receives the same list instance that the success observer clears on the next
        // load.
        mViewBinding.scalableTimeBar.setData(cardModels);
    }


    private ArrayList<CardModel> cardModels = new ArrayList<>();


    /**
     * Set by the pause button, or by the timer once playback reaches the end of the day. While it
     * is true, timer ticks leave the cursor alone. A new day's playback, an alarm seek or a long
     * ruler drag set it back to false.
     */
    private boolean isPauseByUser = false;


    /**
     * Restarts the one-second cursor loop. Pending ticks are removed first so only one chain of
     * timerRun posts exists.
     */
    private void startTimerTask() {
        timerHandler.removeCallbacksAndMessages(null);
        timerHandler.postDelayed(timerRun, TIMER_RATE);
    }

    /**
     * Cursor refresh period in milliseconds.
     */
    private static final int TIMER_RATE = 1000;

    /**
     * Computes the shown wall-clock time as the player position within the current clip plus that
     * clip's begin time in milliseconds. For example, a clip beginning at 1,700,000,000 s with
     * position 90,000 ms gives 1,700,000,090,000. Reaching mEndTime pauses and stops the player
     * and marks it paused. Otherwise the pause icon is reset, and the cursor and player time are
     * updated.
     */
    private final Runnable timerRun = new Runnable() {
        @Override
        public void run() {
            // No update happens while the user has paused, before the video is ready, or without a
            // current clip, because the position would have no clip begin time to add to.
            if (!isPauseByUser && mViewBinding.textureViewPlayer.isVideoReady() &&
                    mViewBinding.textureViewPlayer.getCurrentCloudVideo() != null) {
                //更新progress
                Calendar calendar = Calendar.getInstance();
                long position = mViewBinding.textureViewPlayer.getPlayer().getCurrentPositionMs();
                calendar.setTimeInMillis(position + mViewBinding.textureViewPlayer.getCurrentCloudVideo().getBeginTime() * 1000L);
                if (calendar.getTimeInMillis() >= mEndTime) {
                    mViewBinding.textureViewPlayer.pause();
                    mViewBinding.textureViewPlayer.stop();
                    mViewBinding.btnPortraitPause.setImageResource(R.mipmap.ic_playback_pause_yes);
                    isPauseByUser = true;
                } else {
                    mViewBinding.btnPortraitPause.setImageResource(R.mipmap.ic_playback_pause_no);
                }
                mViewBinding.scalableTimeBar.setCursorTimeValue(calendar.getTimeInMillis());
                mViewBinding.textureViewPlayer.setCurrentTime(calendar.getTimeInMillis());
                mViewBinding.scalableTimeBar.invalidate();
            }
            // The tick reposts itself every second even while paused, so the loop runs until
            // onDestroy removes its callbacks.
            timerHandler.postDelayed(this, TIMER_RATE);
        }
    };


    /**
     * Playback speeds cycled by the speed button, starting at 1x.
     */
    private int[] mSpeedArray = new int[]{1, 2, 4, 8, 16};
    private Handler speedHandler = new Handler();
    /**
     * Index into mSpeedArray of the speed last applied.
     */
    private int mPlaySpeedIndex = 0;

    @Override
    protected void initToolbar() {
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.mainToolbar, 48);
        // The title shows the device nickname, read from mDevice.
        mViewBinding.toolbarTitle.setText("" + mDevice.getNickName());
    }

    /**
     * Holds the pending auto-hide of the controls. Clearing it at the start of each
     * showFullScreenTitleBar call means only the most recent 5-second timer runs.
     */
    Handler showMaskHandler = new Handler();

    /**
     * Portrait arrangement. The same binding views are detached and re-added in a vertical chain:
     * toolbar, 16:9 video area, menu, 80dp ruler, date row, then the alarm list filling the rest.
     * Reusing the views keeps the player, the data and the listeners attached across orientation
     * changes.
     */
    private void initPortLayoutView() {
        LogUtils.dTag("livetag", "initPortLayoutView");

        final ConstraintLayout clRootView = mViewBinding.clRootView;
        clRootView.removeAllViews();

        ConstraintLayout.LayoutParams mainToolbarParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        mainToolbarParams.topToTop = clRootView.getId();
        mainToolbarParams.leftToLeft = clRootView.getId();
        mainToolbarParams.rightToRight = clRootView.getId();
        mViewBinding.mainToolbar.setLayoutParams(mainToolbarParams);
        clRootView.addView(mViewBinding.mainToolbar);

        ConstraintLayout.LayoutParams rlVideoAreaParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // The video area is sized to a 16:9 frame of the screen width. For example, 1080 px wide
        // gives a height of 1080 * 9 / 16 = 607 px after integer division.
        rlVideoAreaParams.width = (int) ScreenUtils.getScreenWidth(this);
        rlVideoAreaParams.height = rlVideoAreaParams.width * 9 / 16;
        rlVideoAreaParams.topToBottom = mViewBinding.mainToolbar.getId();
        rlVideoAreaParams.leftToLeft = clRootView.getId();
        rlVideoAreaParams.rightToRight = clRootView.getId();
        mViewBinding.rlVideoArea.setLayoutParams(rlVideoAreaParams);
        clRootView.addView(mViewBinding.rlVideoArea);

        // The texture fills the video area in portrait, undoing the full-screen pixel size set by
        // the landscape layout.
        RelativeLayout.LayoutParams textureViewParams = new RelativeLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        textureViewParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        textureViewParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mViewBinding.textureViewPlayer.setLayoutParams(textureViewParams);

        ConstraintLayout.LayoutParams llMenuLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        llMenuLayoutParams.topToBottom = mViewBinding.rlVideoArea.getId();
        llMenuLayoutParams.leftToLeft = clRootView.getId();
        llMenuLayoutParams.rightToRight = clRootView.getId();
        mViewBinding.llMenuLayout.setLayoutParams(llMenuLayoutParams);
        clRootView.addView(mViewBinding.llMenuLayout);
        mViewBinding.llMenuLayout.setBackgroundColor(getResources().getColor(R.color.white));

        ConstraintLayout.LayoutParams scalableTimeBarParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ScreenUtils.dpToPx(this, 80));
        scalableTimeBarParams.topToBottom = mViewBinding.llMenuLayout.getId();
        scalableTimeBarParams.leftToLeft = clRootView.getId();
        scalableTimeBarParams.rightToRight = clRootView.getId();
        scalableTimeBarParams.topMargin = ScreenUtils.dpToPx(this, 5);
        mViewBinding.scalableTimeBar.setLayoutParams(scalableTimeBarParams);
        clRootView.addView(mViewBinding.scalableTimeBar);

        ConstraintLayout.LayoutParams lpPlaybackDateSelect = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ScreenUtils.dpToPx(this, 45));
        lpPlaybackDateSelect.topToBottom = mViewBinding.scalableTimeBar.getId();
        lpPlaybackDateSelect.leftToLeft = clRootView.getId();
        lpPlaybackDateSelect.rightToRight = clRootView.getId();
        lpPlaybackDateSelect.topMargin = ScreenUtils.dpToPx(this, 5);
        lpPlaybackDateSelect.leftMargin = ScreenUtils.dpToPx(this, 16);
        lpPlaybackDateSelect.rightMargin = ScreenUtils.dpToPx(this, 16);
        mViewBinding.clPlaybackDateSelect.setLayoutParams(lpPlaybackDateSelect);
        clRootView.addView(mViewBinding.clPlaybackDateSelect);

        // A height of 0 with both top and bottom constraints lets the alarm list take whatever
        // height remains below the date row.
        ConstraintLayout.LayoutParams rlAlarmListParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, 0);
        rlAlarmListParams.topToBottom = mViewBinding.clPlaybackDateSelect.getId();
        rlAlarmListParams.bottomToBottom = clRootView.getId();
        rlAlarmListParams.leftToLeft = clRootView.getId();
        rlAlarmListParams.rightToRight = clRootView.getId();
        rlAlarmListParams.topMargin = ScreenUtils.dpToPx(this, 5);
        mViewBinding.rlAlarmList.setLayoutParams(rlAlarmListParams);
        clRootView.addView(mViewBinding.rlAlarmList);

        // In portrait this keeps the menu visible and shows the mask for 5 seconds.
        showFullScreenTitleBar(true);
        mViewBinding.ivBack.setVisibility(View.GONE);
        // Icons and labels go black on the white portrait menu. The landscape layout switches them
        // to white on its own background.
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

        // The date label gets an unpadded year-month-day form here, replacing the yyyy/MM/dd text
        // that initData set.
        mViewBinding.tvRecordDateChoice.setText(mCalenderSelect.get(Calendar.YEAR) + "-" + (mCalenderSelect.get(Calendar.MONTH) + 1) + "-" + mCalenderSelect.get(Calendar.DAY_OF_MONTH));

    }

    /**
     * Landscape arrangement. The video area fills the root, the ruler sits on its bottom edge and
     * the menu floats 16dp above the ruler. The toolbar, date row and alarm list are not re-added,
     * so they leave the view tree until portrait is rebuilt.
     */
    private void initLandLayoutView() {
        LogUtils.dTag("livetag", "initLandLayoutView");
        final ConstraintLayout clRootView = mViewBinding.clRootView;
        clRootView.removeAllViews();

        ConstraintLayout.LayoutParams rlVideoAreaParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        rlVideoAreaParams.topToTop = clRootView.getId();
        rlVideoAreaParams.leftToLeft = clRootView.getId();
        rlVideoAreaParams.rightToRight = clRootView.getId();
        rlVideoAreaParams.bottomToBottom = clRootView.getId();
        mViewBinding.rlVideoArea.setLayoutParams(rlVideoAreaParams);
        clRootView.addView(mViewBinding.rlVideoArea);
        // isFullScreen is already true here, so the menu, ruler and mask appear and all three hide
        // after 5 seconds.
        showFullScreenTitleBar(true);

        RelativeLayout.LayoutParams textureViewParams = new RelativeLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // The texture takes the full screen size in pixels.
        textureViewParams.width = (int) ScreenUtils.getScreenWidth(this);
        textureViewParams.height = (int) ScreenUtils.getScreenHeight(this);
        mViewBinding.textureViewPlayer.setLayoutParams(textureViewParams);

        ConstraintLayout.LayoutParams scalableTimeBarParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(this, -2));
        scalableTimeBarParams.bottomToBottom = mViewBinding.rlVideoArea.getId();
        scalableTimeBarParams.leftToLeft = clRootView.getId();
        scalableTimeBarParams.rightToRight = clRootView.getId();

        // The 80dp height set here is the one the ruler ends up with in landscape.
        scalableTimeBarParams.height = ScreenUtils.dpToPx(this, 80);
        mViewBinding.scalableTimeBar.setLayoutParams(scalableTimeBarParams);
        clRootView.addView(mViewBinding.scalableTimeBar);

        ConstraintLayout.LayoutParams llMenuLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        llMenuLayoutParams.bottomToTop = mViewBinding.scalableTimeBar.getId();
        llMenuLayoutParams.leftToLeft = clRootView.getId();
        llMenuLayoutParams.rightToRight = clRootView.getId();
        llMenuLayoutParams.bottomMargin = ScreenUtils.dpToPx(this, 16);
        mViewBinding.llMenuLayout.setLayoutParams(llMenuLayoutParams);
        clRootView.addView(mViewBinding.llMenuLayout);
        // A drawable background replaces the plain white used by the portrait menu so the controls
        // read over video.
        mViewBinding.llMenuLayout.setBackground(getResources().getDrawable(R.drawable.shape_fullscreen_menu_bg));
        mViewBinding.ivBack.setVisibility(View.VISIBLE);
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
    }

    /**
     * Controls visibility. Full screen with auto-hide shows mask, menu and ruler and hides all
     * three after 5000 ms. Full screen without it hides them at once. Portrait always shows the
     * menu, with the mask shown for 5 seconds or hidden at once. Any pending hide is cancelled
     * first, so repeated taps restart the 5 seconds.
     */
    private void showFullScreenTitleBar(boolean isAutoHide) {
        showMaskHandler.removeCallbacksAndMessages(null);
        if (isFullScreen) {
            if (isAutoHide) {
                mViewBinding.rlMenuMask.setVisibility(View.VISIBLE);
                mViewBinding.llMenuLayout.setVisibility(View.VISIBLE);
                mViewBinding.scalableTimeBar.setVisibility(View.VISIBLE);
                showMaskHandler.postDelayed(() -> {
                    mViewBinding.rlMenuMask.setVisibility(View.GONE);
                    mViewBinding.llMenuLayout.setVisibility(View.GONE);
                    mViewBinding.scalableTimeBar.setVisibility(View.GONE);
                }, 5000);
            } else {
                mViewBinding.rlMenuMask.setVisibility(View.GONE);
                mViewBinding.llMenuLayout.setVisibility(View.GONE);
                mViewBinding.scalableTimeBar.setVisibility(View.GONE);
            }
        } else {
            mViewBinding.llMenuLayout.setVisibility(View.VISIBLE);
            if (isAutoHide) {
                mViewBinding.rlMenuMask.setVisibility(View.VISIBLE);
                showMaskHandler.postDelayed(() -> mViewBinding.rlMenuMask.setVisibility(View.GONE), 5000);
            } else {
                mViewBinding.rlMenuMask.setVisibility(View.GONE);
            }
        }
    }

    private void initPlayer() {
        mViewBinding.textureViewPlayer.setCurrentDevice(this, mDevice);
    }

    /**
     * Year, one-based month and day of the selected day. The alarm click handler compares an
     * alarm's date against them to choose between seeking in place and switching days.
     */
    private int mPlayYear;
    private int mPlayMonth;
    private int mPlayDay;

    /**
     * Sets the mPlay fields and the day window for the calendar's date, and creates timerHandler.
     * It is called only from initData, since replacing timerHandler later would leave ticks
     * already posted to the old handler running unseen.
     */
    private void initRecordTime(Calendar calendar) {
        mPlayYear = calendar.get(Calendar.YEAR);
        mPlayMonth = calendar.get(Calendar.MONTH) + 1;
        mPlayDay = calendar.get(Calendar.DAY_OF_MONTH);
        mStartTime = DateTimeUtil.getDateTimeMillisAt0Hour(mPlayYear, mPlayMonth, mPlayDay);
        mEndTime = DateTimeUtil.getDateTimeMillisNext24Hour(mPlayYear, mPlayMonth, mPlayDay);
        timerHandler = new Handler();
    }

    private Handler timerHandler;

    private void startRecord() {
        // Recording starts only if the video directory exists or can be created. Otherwise the
        // state and timer view are reset to not recording.
        if (FileUtils.createOrExistsDir(DCIM_Util.getVideoPathDir())) {
            mViewBinding.btnPortraitRecord.setImageResource(R.drawable.btn_rec_ing_white);
            // Each recording gets a new file path from DCIM_Util, stored so stopRecord can copy it
            // to the album.
            recordVideoPath = DCIM_Util.getNowVideoFilePath();
            mViewBinding.textureViewPlayer.getPlayer().startRecordingContent(recordVideoPath);
            mViewBinding.recordTimerView.setVisibility(View.VISIBLE);
            mViewBinding.recordTimerView.start();
            isRecording = true;
        } else {
            ToastUtil.showShort("录制失败！[文件创建出错]");
            isRecording = false;
            mViewBinding.recordTimerView.setVisibility(View.GONE);
            mViewBinding.recordTimerView.stop();
        }
    }

    /**
     * Ends the player's recording, resets the button and timer view, and notifies listeners
     * through the event bus. The file is then copied into the album when a path was set.
     */
    private void stopRecord() {
        mViewBinding.textureViewPlayer.getPlayer().stopRecordingContent();
        isRecording = false;
        mViewBinding.recordTimerView.setVisibility(View.GONE);
        mViewBinding.recordTimerView.stop();
        mViewBinding.btnPortraitRecord.setImageResource(R.drawable.btn_rec_white);
        ToastUtil.showShort("录制视频结束,请在主页-存储中查看");
        EventBusManager.postScreenshot("");

        if (!TextUtils.isEmpty(recordVideoPath)) {
            SaveUtils.saveVideoToAlbum(getApplication(), recordVideoPath);
        }
    }

    /**
     * Seeks by restarting the player on the whole day list at timeValue. Times at or past the last
     * segment end are refused. For example, if the latest segment ends at 18:00, a drop at 18:00
     * or later does nothing. The timer and pause state are left to the callers.
     */
    private void timeBarMoveByUser(long timeValue) {
        LogUtils.dTag(TAG, "timeBarMoveByUser:" + timeValue);
        if (timeValue >= mSeekMaxTimestamp) {
            //如果超过录像片段总超过时间  拒绝接收
            Log.d(TAG, "seek out range, ignore");
            return;
        }
        if (recordDataList != null && recordDataList.size() > 0) {
            mViewBinding.textureViewPlayer.start(recordDataList, timeValue, false);
        }

    }

    @Override
    protected void initListener() {
        mViewBinding.mainToolbarIvLeft.setOnClickListener(view -> finish());

        // The back icon is only visible in landscape, and asking for portrait leads to
        // onConfigurationChanged rebuilding the portrait layout.
        mViewBinding.ivBack.setOnClickListener(view -> {
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });

        // Toggles orientation. The layout change itself happens in onConfigurationChanged.
        mViewBinding.ivToFullScreen.setOnClickListener(view -> {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });

        // Alarm times come from gmtCreate in milliseconds. An alarm on the selected day seeks
        // straight to its moment. One on another day asks for confirmation and then loads that day
        // through showSelectDayRecord with the alarm's calendar.
        alarmMsgAdapter.setOnItemClick((view, position, dto) -> {
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(dto.getGmtCreate());
            int playYear = instance.get(Calendar.YEAR);
            int playMonth = instance.get(Calendar.MONTH) + 1;
            int playDay = instance.get(Calendar.DAY_OF_MONTH);
            LogUtils.dTag("alarm", "-playYear:" + mPlayYear + ",-playMonth:" + mPlayMonth + ",-playDay:" + mPlayDay);
            LogUtils.dTag("alarm", "playYear:" + playYear + ",playMonth:" + playMonth + ",playDay:" + playDay);
            // 跳转到当前报警时刻
            if (mPlayYear == playYear && mPlayMonth == playMonth && mPlayDay == playDay) {
                LogUtils.dTag(TAG, "onItemClick:" + DateTimeUtil.formatDateTime(instance.getTimeInMillis()));
                isPauseByUser = false;
                timeBarMoveByUser(instance.getTimeInMillis());
            } else {

                MessageDialog.show((AppCompatActivity) getActivity(), "提示", "是否跳转到今日(" + playYear + "年" + playMonth + "月" + playDay + "日)查看回放记录的报警信息?",
                        "确定", "取消").setOnOkButtonClickListener((baseDialog, v) -> {
                    baseDialog.doDismiss();
                    showSelectDayRecord(instance);
                    return false;
                }).setOnCancelButtonClickListener((baseDialog, v) -> {
                    baseDialog.doDismiss();
                    return false;
                });
            }
        });


        // On touch-down the cursor time is saved so the idle-scroll handler can measure how far
        // the ruler was dragged. Returning false leaves the ruler free to handle the gesture
        // itself. In full screen, a touch also asks the player view to show its toolbar.
        mViewBinding.scalableTimeBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isFullScreen) {
                    mViewBinding.textureViewPlayer.showToolbar(true);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isTimeBarPause = true;
                    mDownCursorTimeValue = mViewBinding.scalableTimeBar.getCursorTimeValue();
                }
                return false;
            }
        });

        // throttleFirst passes the first tap in each 500 ms window and drops the rest, so fast
        // taps cannot skip several speeds at once.
        RxView.clicks(mViewBinding.btnChangeVideoSpeed)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Throwable {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mDevice.getStatus() != 1) {
                                    Toast.makeText(getActivity(), getString(R.string.offline), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // 缓冲中或视频就绪时才可切换倍速
                                if (!(mViewBinding.textureViewPlayer.getPlayer().getPlayerState() == LVPlayerState.STATE_BUFFERING
                                        || mViewBinding.textureViewPlayer.isVideoReady())) {
                                    return;
                                }
                                // Cycles through the speeds. From index 4 (16x) the next tap
                                // reaches 5, which equals the array length, and wraps to 0 (1x).
                                mPlaySpeedIndex++;
                                if (mPlaySpeedIndex == mSpeedArray.length) {
                                    mPlaySpeedIndex = 0;
                                }
                                int speed = mSpeedArray[mPlaySpeedIndex];
                                // The returned code's value is checked below, where anything other
                                // than 0 is reported as a failed speed change.
                                LVPlayerCode res = mViewBinding.textureViewPlayer.getPlayer().setPlaybackSpeed(speed);
                                mViewBinding.tvSpeedTips.setText(String.format(">> %dX", speed));

                                // The tip text ends up hidden at 1x and shown at any faster speed,
                                // and the first VISIBLE call is overridden by that branch.
                                speedHandler.removeCallbacksAndMessages(null);
                                mViewBinding.tvSpeedTips.setVisibility(View.VISIBLE);
                                if (speed == 1) {
                                    mViewBinding.tvSpeedTips.setVisibility(View.GONE);
                                } else {
                                    mViewBinding.tvSpeedTips.setVisibility(View.VISIBLE);
                                }
                                if (res.getValue() != 0) {
                                    Toast.makeText(getActivity(), String.format("快进失败:[%s]", res.getValue() + ""), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                });


        // A snapshot needs an online device and a ready video. A rationale dialog is shown while
        // the storage permission request runs. A full grant writes the frame to a new file, copies
        // it to the album and posts its path on the event bus.
        mViewBinding.btnPortraitShot.setOnClickListener(view -> {
            if (mDevice.getStatus() != 1) {
                Toast.makeText(this, "设备离线！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!mViewBinding.textureViewPlayer.isVideoReady()) {
                return;
            }

            // The rationale dialog appears at once and stays up while the system request is
            // pending. Each callback path below dismisses it.
            Dialog dialogPermission = PermissionMaskUtils.showTips(this, Permission.WRITE_EXTERNAL_STORAGE, getResources().getString(R.string.storage_premisson));

            XXPermissions.with(this)
                    .permission(Permission.WRITE_EXTERNAL_STORAGE)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (dialogPermission != null && dialogPermission.isShowing()) {
                                dialogPermission.dismiss();
                            }
                            if (all) {
                                if (FileUtils.createOrExistsDir(DCIM_Util.getPicPathDir())) {
                                    String imagePath = DCIM_Util.getNowPicFilePath();
                                    mViewBinding.textureViewPlayer.getPlayer().snapShotToFile(imagePath);
                                    Toast.makeText(PlayBackCloudActivity.this, "截屏成功，可返回到主页‘存储’查看详情！", Toast.LENGTH_SHORT).show();

                                    SaveUtils.saveImgFileToAlbum(PlayBackCloudActivity.this, imagePath);
                                    EventBusManager.postScreenshot(imagePath);
                                } else {
                                    Toast.makeText(PlayBackCloudActivity.this, "截屏失败![文件夹创建失败]", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // When only part of the request was granted, the user is offered
                                // the app's system settings page, opened through a package URI.
                                TipDialogs.showQuestionDialog(PlayBackCloudActivity.this, "温馨提示", "此次操作需要文件访问权限！", "去开启", (dialog, which) -> {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivity(intent);
                                    dialogPermission.dismiss();
                                }, "取消", (dialog, which) -> {
                                    dialog.dismiss();
                                    dialogPermission.dismiss();
                                    ToastUtil.showShort("需要内存卡权限！");
                                });
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // never means the permission was permanently denied, so only the
                            // settings page can grant it and the same choice is offered. A plain
                            // denial just closes the rationale.
                            if (never) {
                                TipDialogs.showQuestionDialog(PlayBackCloudActivity.this, "温馨提示", "此次操作需要文件访问权限！", "去开启", (dialog, which) -> {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivity(intent);
                                    dialogPermission.dismiss();
                                }, "取消", (dialog, which) -> {
                                    dialog.dismiss();
                                    dialogPermission.dismiss();
                                    ToastUtil.showShort("需要内存卡权限！");
                                });
                            } else {
                                if (dialogPermission != null && dialogPermission.isShowing()) {
                                    dialogPermission.dismiss();
                                }
                            }
                        }
                    });
        });

        // The record button toggles. Stopping needs no permission, while starting goes through the
        // same storage request flow as the snapshot.
        mViewBinding.btnPortraitRecord.setOnClickListener(view -> {
            if (mDevice.getStatus() != 1) {
                Toast.makeText(this, "设备离线！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!mViewBinding.textureViewPlayer.isVideoReady()) {
                return;
            }
            if (isRecording) {
                stopRecord();
            } else {
                Dialog dialogPermission = PermissionMaskUtils.showTips(this, Permission.WRITE_EXTERNAL_STORAGE, getResources().getString(R.string.storage_premisson));

                XXPermissions.with(this)
                        .permission(Permission.WRITE_EXTERNAL_STORAGE)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (dialogPermission != null && dialogPermission.isShowing()) {
                                    dialogPermission.dismiss();
                                }
                                if (all) {
                                    startRecord();
                                } else {
                                    TipDialogs.showQuestionDialog(PlayBackCloudActivity.this, "温馨提示", "此次操作需要文件访问权限！", "去开启", (dialog, which) -> {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                                        startActivity(intent);
                                        dialogPermission.dismiss();
                                    }, "取消", (dialog, which) -> {
                                        dialog.dismiss();
                                        dialogPermission.dismiss();
                                        ToastUtil.showShort("需要内存卡权限！");
                                    });
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                if (never) {
                                    TipDialogs.showQuestionDialog(PlayBackCloudActivity.this, "温馨提示", "此次操作需要文件访问权限！", "去开启", (dialog, which) -> {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                                        startActivity(intent);
                                        dialogPermission.dismiss();
                                    }, "取消", (dialog, which) -> {
                                        dialog.dismiss();
                                        dialogPermission.dismiss();
                                        ToastUtil.showShort("需要内存卡权限！");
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


        // Toggles the player between paused and resumed and flips isPauseByUser, which also
        // freezes or resumes the cursor timer. Taps while offline or before the video is ready are
        // ignored.
        mViewBinding.btnPortraitPause.setOnClickListener(view -> {
            if (mDevice.getStatus() != 1) {
                Toast.makeText(this, "设备离线！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!mViewBinding.textureViewPlayer.isVideoReady()) {
                return;
            }
            mViewBinding.scalableTimeBar.invalidate();

            if (!isPauseByUser) {
                mViewBinding.textureViewPlayer.getPlayer().pause();
                mViewBinding.btnPortraitPause.setImageResource(R.mipmap.ic_playback_pause_yes);
                mViewBinding.btnPortraitPause.setBottomText(R.string.btn_continue);
            } else {
                mViewBinding.textureViewPlayer.getPlayer().resume();
                mViewBinding.btnPortraitPause.setImageResource(R.mipmap.ic_playback_pause_no);
                mViewBinding.btnPortraitPause.setBottomText(R.string.btn_pause);
            }
            isPauseByUser = !isPauseByUser;
        });

        mViewBinding.btnPortraitMute.setOnClickListener(view -> {
            if (mDevice.getStatus() != 1) {
                Toast.makeText(this, "设备离线！", Toast.LENGTH_SHORT).show();
                return;
            }
            // The icon is set to the state the player is switched into, so it always shows the new
            // mute setting.
            if (mViewBinding.textureViewPlayer.getPlayer().isMute()) {
                mViewBinding.btnPortraitMute.setImageResource(R.mipmap.ic_live_voice_on);
                mViewBinding.textureViewPlayer.getPlayer().mute(false);
            } else {
                mViewBinding.btnPortraitMute.setImageResource(R.mipmap.ic_live_voice_off);
                mViewBinding.textureViewPlayer.getPlayer().mute(true);
            }
        });

        // Tapping the video hides visible controls at once, or shows them with the 5-second
        // auto-hide.
        mViewBinding.textureViewPlayer.getTextureView().setOnClickListener(view -> {
            if (mViewBinding.rlMenuMask.getVisibility() == View.VISIBLE) {
                showFullScreenTitleBar(false);
            } else {
                showFullScreenTitleBar(true);
            }
        });

        // Only the idle state matters here. A drag is measured as the distance between the
        // touch-down cursor and the resting cursor. It seeks only when longer than 3000 ms and
        // getPointCount returns 1. For example, moving from 10:00:00 to 10:00:02 gives 2000 ms and
        // no seek, while moving to 10:05:00 gives 300,000 ms and a seek.
        mViewBinding.scalableTimeBar.setOnScrollListener(new TimeRulerView.OnScrollListener() {

            @Override
            public void onScrolled(int i, int i1) {

            }

            @Override
            public void onScrollStateChanged(int state) {
                LogUtils.dTag(TAB_TIME_BAR, "onScrollStateChanged---" + state + ",isTimeBarPause:" + isTimeBarPause);
                if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    isTimeBarPause = false;
                    long intervalTime = Math.abs(mDownCursorTimeValue - mViewBinding.scalableTimeBar.getCursorTimeValue());
                    LogUtils.dTag(TAG, "--->intervalTime：" + intervalTime);
                    // 单指拖动超过3秒时跳转到新的时刻播放
                    if (mViewBinding.scalableTimeBar.getPointCount() == 1 && intervalTime > 3 * 1000) {
                        isPauseByUser = false;
                        // The timer restarts before the seek so the cursor follows the new
                        // position once the player is ready.
                        startTimerTask();
                        LogUtils.dTag(TAB_TIME_BAR, "---OnBarMoveFinish----" + DateTimeUtil.formatDateTime(mViewBinding.scalableTimeBar.getCursorTimeValue()));
                        timeBarMoveByUser(mViewBinding.scalableTimeBar.getCursorTimeValue());
                    }
                }
            }
        });

        mViewBinding.clPlaybackDateSelect.setOnClickListener(view -> {
            showRecordDateChoiceDialog();
        });

    }

    /**
     * Kept after the dialog closes so later recording-day responses can mark their days on it.
     */
    private CalendarView calenderView;
    /**
     * Midnight timestamps of every day with recordings across all months loaded so far, shared by
     * the calendar and the OK-button check.
     */
    private ConnectedDays mConnectedDays;

    /**
     * A new calendar is inflated each time the dialog opens. It starts from the accumulated
     * recording days, loads each newly shown month, and preselects the current day. On OK, the
     * chosen day is matched against the known recording days and loaded either way.
     */
    private void showRecordDateChoiceDialog() {
        // 创建自定义视图
        View bottomDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_date_layout, null, false);

        calenderView = (CalendarView) bottomDialogView.findViewById(R.id.calendar_view);
        calenderView.setCalendarOrientation(RecyclerView.HORIZONTAL);
        calenderView.clearConnectedDays();
        // 切换月份时加载该月有录像的日期
        calenderView.setOnMonthChangeListener(new OnMonthChangeListener() {
            @Override
            public void onMonthChanged(Month month) {
                // The month's first day supplies both the yyyyMM key and the calendar that the
                // flags observer turns back into day timestamps.
                Day day = month.getFirstDay();
                Calendar calendar = day.getCalendar();
                Log.d(TAG, "onMonthChanged: ===>" + calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH));
                String date = new SimpleDateFormat("yyyyMM").format(calendar.getTime());
                mViewModel.loadCloudRecDate(mDevice.getIotId(), date, calendar);
            }
        });
        if (mConnectedDays != null) {
            calenderView.addConnectedDays(mConnectedDays);
        }
        // Preselects the current day so the dialog opens on the date being played.
        Day day = new Day(mCalenderSelect);
        calenderView.getSelectionManager().toggleDay(day);
        //创建BottomDialog
        BottomDialog dialog = new BottomDialog("", "", new OnBindView<BottomDialog>(bottomDialogView) {
            @Override
            public void onBind(BottomDialog dialog, View v) {
            }
        });
        dialog.setCancelable(true);//设置是否可以被取消
        dialog.setOkButton("确认");//自定义按钮文本
        dialog.setCancelButton("取消");
        // Only the first selected date is used. It is compared by year, month and day with each
        // known timestamp, so time-of-day differences do not matter. If mConnectedDays is still
        // null, no match is found. Both branches load the day, and a day without a match also
        // shows a no-recording toast.
        dialog.setOkButton((baseDialog, v) -> {
            List<Calendar> dates = calenderView.getSelectedDates();
            if (dates.size() > 0) {
                Calendar calendar = dates.get(0);
                boolean hasId = false;
                if (mConnectedDays != null) {
                    Set<Long> dateSet = mConnectedDays.getDays();
                    Iterator<Long> ito = dateSet.iterator();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                    while (ito.hasNext()) {
                        long timestamp = ito.next();
                        Calendar calendarTmp = Calendar.getInstance();
                        calendarTmp.setTimeInMillis(timestamp);
                        int yearTmp = calendarTmp.get(Calendar.YEAR);
                        int monthTmp = calendarTmp.get(Calendar.MONTH);
                        int dayOfMonthTmp = calendarTmp.get(Calendar.DAY_OF_MONTH);
                        if (yearTmp == year && monthTmp == month && dayOfMonthTmp == dayOfMonth) {
                            hasId = true;
                        }
                    }
                }
                if (hasId) {
                    showSelectDayRecord(calendar);
                } else {
                    showSelectDayRecord(calendar);
                    ToastUtil.showShort("无录像");
                }
            }
            return false;
        });
        dialog.show();
    }

    /**
     * Moves the selection to the given day: the mPlay fields, day window and label are updated,
     * the current playback is stopped, and the record list and alarms are queried again. The
     * record-list observer then redraws the ruler and restarts playback. timerHandler is kept, so
     * the timer loop continues across the change.
     */
    private void showSelectDayRecord(Calendar calendar) {
        LogUtils.dTag("xtm", "用户选择了日期：" + calendar);
        mCalenderSelect = calendar;
        mPlayYear = calendar.get(Calendar.YEAR);
        mPlayMonth = calendar.get(Calendar.MONTH) + 1;
        mPlayDay = calendar.get(Calendar.DAY_OF_MONTH);
        mStartTime = DateTimeUtil.getDateTimeMillisAt0Hour(mPlayYear, mPlayMonth, mPlayDay);
        mEndTime = DateTimeUtil.getDateTimeMillisNext24Hour(mPlayYear, mPlayMonth, mPlayDay);

        mViewBinding.tvRecordDateChoice.setText("" + simpleDateFormatChoiceDate.format(new Date(mEndTime)));
        // Stopping before the query keeps the old day from playing while the new list loads.
        mViewBinding.textureViewPlayer.getPlayer().stop();
        if (iosLoadingDialog != null && !iosLoadingDialog.isShowing()) {
            iosLoadingDialog.show();
        }
        // The record list for the new day is requested by the device's IoT id, and its result
        // arrives through the record-list observers.
        mViewModel.searchCloudRecordListByTime(mDevice.getIotId(), calendar);
        queryTodayAlarmMsg(calendar);
    }

    /**
     * Stop comes before release, as the existing notes require, and any active recording is closed
     * in between so its file is finished and saved to the album. Each player call is wrapped so
     * one exception cannot skip the rest of the cleanup. Timer callbacks are removed last so no
     * later tick reads the released player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //先调用stop
        try {
            mViewBinding.textureViewPlayer.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isRecording) {
            stopRecord();
        }
        //再调用release释放相关资源
        try {
            mViewBinding.textureViewPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the player whenever the activity returns to the foreground, including its first
        // start.
        mViewBinding.textureViewPlayer.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the player whenever the activity leaves the foreground.
        mViewBinding.textureViewPlayer.pause();
    }

    private List<AlarmRspData.DataDTO> alarmRspDataList;

    /**
     * Adapter of the alarm list. initData creates it before the item click handler is attached in
     * initListener.
     */
    private AlarmMsgAdapter alarmMsgAdapter;

    // 时间轴拖动状态
    private boolean isTimeBarPause;
    /**
     * Ruler cursor time in milliseconds at the last touch-down, the reference point for the
     * drag-length check.
     */
    private long mDownCursorTimeValue;


    /**
     * Returns the activity itself, for dialog, toast and UI-thread helpers that take an Activity.
     */
    private Activity getActivity() {
        return this;
    }
}
