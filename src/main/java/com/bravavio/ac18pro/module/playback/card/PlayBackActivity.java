/*
 * Plays back the recordings of one camera or NVR device for a single selected day, with a
 * scrollable time ruler, an alarm list, and controls for pause, mute, speed, screenshot and
 * recording. initData reads the device and optional start time from the intent and computes the
 * day's bounds. It then queries that day's alarm messages, initializes a panel device whose
 * callback loads the set of dates that have recordings, and asks CardPlaybackViewModel for the
 * day's record list. The observers draw record segments on the ruler and start the player. A
 * one-second handler loop turns the player position into wall-clock time to move the cursor. For
 * NVR devices, a counter collects the record result and the alarm result before alarm cards are
 * overlaid on the ruler.
 */
package com.bravavio.ac18pro.module.playback.card;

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
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityPlaybackBinding;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.home.fragment.alarm_msg.bean.AlarmRspData;
import com.bravavio.ac18pro.module.playback.adapter.AlarmMsgAdapter;
import com.bravavio.ac18pro.module.playback.bean.PlayBackRecord;
import com.bravavio.ac18pro.module.playback.bean.RecordDateResponse;
import com.bravavio.ac18pro.module.playback.fragment.card.CardPlaybackViewModel;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.date.DateTimeUtil;
import com.bravavio.ac18pro.util.dcim.DCIM_Util;
import com.bravavio.ac18pro.util.dcim.SaveUtils;
import com.bravavio.ac18pro.util.perm.PermissionMaskUtils;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.bravavio.ac18pro.view.loading.IosLoadingDialog;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerCode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.applikeysolutions.cosmocalendar.model.Day;
import com.applikeysolutions.cosmocalendar.selection.BaseSelectionManager;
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

import ipc.android.sdk.com.NetSDK_RecordList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

/**
 * mViewModel (a PlayBackViewModel supplied through BaseActivity) handles alarm queries. The
 * separate cardPlaybackViewModel handles the record-list search.
 */
public class PlayBackActivity extends BaseActivity<ActivityPlaybackBinding, PlayBackViewModel> {
    public static final String TAG = PlayBackActivity.class.getSimpleName();
    public static final String TAB_TIME_BAR = "time_bar";

    /**
     * The intent extra keys are shared by both startActivity overloads and read back in initData.
     */
    private static final String titleIntentKey = "title";
    private static final String startTimeIntentKey = "startTime";
    private static final String deviceIntentKey = "device";
    private String mTitle;
    private boolean isFullScreen = false;
    /**
     * Holds the wall-clock start in milliseconds. A value of 0 means "start at the first record of
     * the day": it is the default when the extra is absent, and showSelectDayRecord resets it to 0
     * when the user picks another day.
     */
    private long mPlayStartTime;
    /**
     * Holds exactly the one id added in initData. Index 0 is used for the panel device and for
     * every record search.
     */
    private List<String> mIotIdList = new ArrayList<>();
    private CommonDevice mDevice;
    /**
     * Formats mEndTime into the date label. initPortLayoutView overwrites the label with its own
     * year-month-day text built from mCalenderSelect.
     */
    private final SimpleDateFormat simpleDateFormatChoiceDate = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * The day currently shown. It drives the alarm query, the calendar preselection and the
     * portrait date label.
     */
    private Calendar mCalenderSelect;
    /**
     * Dates that have recordings, as millisecond timestamps, filled by loadRecordDate. It stays
     * null if the panel device never initializes or returns no dates. In that case the calendar
     * highlights nothing and every chosen date is reported as having no recording.
     */
    private ConnectedDays mConnectedDays;
    /**
     * Raw records from the latest search, with begin and end times in seconds. The same list
     * object is handed to the player for start and seek, so edits made to its elements in
     * playThisDayVideo are seen by the player too.
     */
    List<PlayBackRecord.DataDTO.RecordListDTO> recordDataList = new ArrayList<>();

    /**
     * End in milliseconds of the latest drawn segment, before the final one-second trim.
     * timeBarMoveByUser ignores targets at or after it. It is reset to 0 whenever a new record
     * list arrives, so until segments are drawn every seek is ignored.
     */
    long mSeekMaxTimestamp = 0;

    private boolean isRecording;
    private String recordVideoPath;

    //每隔1s 获取当前播放时间戳
    private static final int TIMER_RATE = 1000;
    /**
     * Created in initRecordTime, so startTimerTask must not run before initData has called that
     * method.
     */
    private Handler timerHandler;

    /**
     * Ruler segments in milliseconds built from recordDataList. It is cleared on each new record
     * list and refilled in playThisDayVideo.
     */
    List<CardModel> recordDataViewList = new ArrayList<>();

    /**
     * True while playback is held: set by the pause button, and also set by timerRun when the
     * day's end is reached. While true, timerRun keeps ticking but stops moving the cursor.
     */
    private boolean isPauseByUser = false;
    /**
     * True from the finger going down on the ruler until its scroll settles. This keeps timerRun
     * from pulling the cursor back while the user drags.
     */
    private boolean isTimeBarPause;
    private CardPlaybackViewModel cardPlaybackViewModel;
    /**
     * Created only when the device is online at start-up. While it is null, showSelectDayRecord
     * shows no loading dialog.
     */
    private IosLoadingDialog iosLoadingDialog;

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_playback;
    }

    /**
     * Without a start time, getLongExtra falls back to 0 in initData, so playback begins at the
     * first record of the current day.
     */
    public static void startActivity(Context context, String title, CommonDevice commonDevice) {
        Intent intent = new Intent(context, PlayBackActivity.class);
        intent.putExtra(titleIntentKey, title);
        intent.putExtra(deviceIntentKey, commonDevice);
        context.startActivity(intent);
    }

    /**
     * startTime is a millisecond timestamp. It selects the day to load and becomes the initial
     * player and cursor position, instead of the first record's begin.
     */
    public static void startActivity(Context context, String title, CommonDevice commonDevice, long startTime) {
        Intent intent = new Intent(context, PlayBackActivity.class);
        intent.putExtra(titleIntentKey, title);
        intent.putExtra(deviceIntentKey, commonDevice);
        intent.putExtra(startTimeIntentKey, startTime);
        context.startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.dTag("config", "onConfigurationChanged---------" + TAG);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            isFullScreen = false;
            StatusBarUtil.showSystemUI(PlayBackActivity.this);
            initPortLayoutView();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isFullScreen = true;
            StatusBarUtil.hideSystemUI(PlayBackActivity.this);
            initLandLayoutView();
        }
    }

    @Override
    protected void initData() {
        // The record-search ViewModel is obtained here; mViewModel comes from BaseActivity.
        cardPlaybackViewModel = new ViewModelProvider(this).get(CardPlaybackViewModel.class);
        mTitle = getIntent().getStringExtra(titleIntentKey);
        // 0 when the extra is absent; see mPlayStartTime.
        mPlayStartTime = getIntent().getLongExtra(startTimeIntentKey, 0);
        mDevice = (CommonDevice) getIntent().getSerializableExtra(deviceIntentKey);
        String mIotId = mDevice.getIotId();
        mIotIdList.add(mIotId);
        // Zeroes the NVR load counter and the alarm paging state before any query starts.
        resetStaticData();

        mCalenderSelect = Calendar.getInstance();
        // The day to show is today, or the day containing the requested start time.
        if (mPlayStartTime != 0) {
            mCalenderSelect.setTimeInMillis(mPlayStartTime);
        }

        //AlarmList
        alarmMsgAdapter = new AlarmMsgAdapter();
        mViewBinding.lvAlarmList.setAdapter(alarmMsgAdapter);
        // Returns early when the device is offline. Otherwise it starts either the NVR or the IPC
        // alarm query for the selected day.
        queryTodayAlarmMsg(mCalenderSelect);

        // Must precede setRange, because it computes mStartTime and mEndTime. It also creates
        // timerHandler.
        initRecordTime(mCalenderSelect);
        mViewBinding.scalableTimeBar.setScaleLevel(ScaleTimeRulerView.Level.LEVEL_UNIT_1_HOUR);
        mViewBinding.scalableTimeBar.setRange(mStartTime, mEndTime);
        // The cursor starts at midnight until playRecord moves it to the real start.
        mViewBinding.scalableTimeBar.setCursorTimeValue(mStartTime);

        mViewBinding.tvRecordDateChoice.setText("" + simpleDateFormatChoiceDate.format(new Date(mEndTime)));

        AppUtils.keepScreenOn(this, true);
        // Builds the portrait layout. isFullScreen is still false at this point.
        initPortLayoutView();

        // The panel device is set up even for an offline device. Its success callback is the only
        // trigger for loadRecordDate.
        initPanelDevice();

        initPlayer();

        // A status other than 1 is treated as offline. After a 1.5-second notice the method
        // returns, so no loading dialog is created and no record search is sent. The ruler stays
        // empty.
        if (mDevice.getStatus() != 1) {
            WaitDialog.show(this, "设备离线，请检查设备网络！");
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                WaitDialog.dismiss();
            }, 1500);
            return;
        }
        // The dialog is non-cancelable. It is dismissed only by the record-list success or failure
        // observers.
        if (iosLoadingDialog == null) {
            iosLoadingDialog = new IosLoadingDialog(this);
            iosLoadingDialog.setCancelable(false);
        }
        iosLoadingDialog.setTitle("加载中...");
        iosLoadingDialog.show();
        // 请求点播列表
        cardPlaybackViewModel.searchRecord(mIotId, panelDevice, mStartTime, mEndTime);
    }

    private PanelDevice panelDevice;
    /**
     * Builds a PanelDevice for the single iot id and initializes it with the application context.
     * On failure it only toasts. On success it requests the list of recording dates for the
     * calendar.
     */
    private void initPanelDevice() {
        panelDevice = new PanelDevice(mIotIdList.get(0));  //面板设备
        panelDevice.init(getApplicationContext(), (bSuc, o) -> {
            if (!bSuc) {
                ToastUtil.showShort("配置信息获取超时!");
            } else {
                loadRecordDate();
            }
        });
    }

    /**
     * Loads the alarm messages of the day in c1, so the alarm list matches the displayed day.
     * Calendar.MONTH is zero-based, hence the +1 to match mPlayMonth. NVR devices use a
     * PanelDevice from the global map (not the panelDevice field), re-initialize it, and query
     * from that day's midnight to the next-24-hour bound. IPC devices query by calendar through
     * mViewModel.
     */
    private void queryTodayAlarmMsg(Calendar c1) {
        if (mDevice.getStatus() != 1) {
            return;
        }
        int nowYear = c1.get(Calendar.YEAR);
        int nowMonth = c1.get(Calendar.MONTH) + 1;
        int nowDay = c1.get(Calendar.DAY_OF_MONTH);
        if (mDevice.isNVR()) {
            //NVR设备
            resetStaticData();
            PanelDevice panelDevice = GlobalVariable.sPanelDeviceMap.get(mDevice.getIotId());
            // A missing map entry aborts the NVR alarm query. The load counter is then never
            // advanced by an alarm result.
            if (panelDevice == null) {
                Toast.makeText(getActivity(), "获取配置超时，请重试！", Toast.LENGTH_SHORT).show();
                return;
            }
            panelDevice.init(PlayBackActivity.this, new IPanelCallback() {
                @Override
                public void onComplete(boolean b, Object o) {
                    if (b) {
                        mViewModel.loadNvrWarningMsg(mDevice, panelDevice, DateTimeUtil.getDateTimeMillisAt0Hour(nowYear, nowMonth, nowDay),
                                DateTimeUtil.getDateTimeMillisNext24Hour(nowYear, nowMonth, nowDay), 0, -1);
                    } else {
                        Toast.makeText(getActivity(), "获取配置超时，请重试！", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            //普通ipc设备
            mViewBinding.refreshLayout.autoRefreshAnimationOnly();
            mViewModel.loadIpcEventMsg(mDevice.getIotId(), c1);
        }
    }

    @Override
    protected void registerViewModelObserver() {
        cardPlaybackViewModel.getRecordListSuccess.observe(this, (PlayBackRecord playBackRecord) -> {
            // Reset first so seeks stay rejected until playThisDayVideo recomputes the bound from
            // the new segments.
            mSeekMaxTimestamp = 0;
            recordDataList = playBackRecord.getData().getRecordList();
            recordDataViewList.clear();
            LogUtils.dTag(TAG, "时间轴：" + DateTimeUtil.formatDateTime(mStartTime) + " to " + DateTimeUtil.formatDateTime(mEndTime));
            // Range and cursor are re-applied because showSelectDayRecord may have moved
            // mStartTime and mEndTime to another day.
            mViewBinding.scalableTimeBar.setRange(mStartTime, mEndTime);
            mViewBinding.scalableTimeBar.setCursorTimeValue(mStartTime);
            if (recordDataList != null && recordDataList.size() > 0) {
                playThisDayVideo(recordDataList);
            } else {
                ToastUtil.showShort("当前没有可回放的视频！");
            }
            // The success path counts toward the NVR pair, but the failure observer does not.
            // After a failed record query, the alarm cards are not overlaid.
            loadNvrAlarmAndRecordFinish++;
            checkLoadNvrState();
            if (iosLoadingDialog != null && iosLoadingDialog.isShowing()) {
                iosLoadingDialog.dismiss();
            }
        });
        // The failure path only reports the error and closes the loading dialog. The previous
        // day's segments and recordDataList stay as they were.
        cardPlaybackViewModel.getRecordListFailed.observe(this, s -> {
            ToastUtil.showShort("获取点播列表失败[" + s + "]");
            if (iosLoadingDialog != null && iosLoadingDialog.isShowing()) {
                iosLoadingDialog.dismiss();
            }
        });
        // For NVR devices an empty or missing result becomes an empty list, so checkLoadNvrState
        // iterates over nothing rather than over stale alarms. Unlike the IPC path, the empty view
        // is not toggled here.
        mViewModel.getNvrAlarmEventListSuccess.observe(this, alarmItems -> {
            mViewBinding.refreshLayout.finishRefresh();
            if (alarmItems != null && alarmItems.getData() != null && alarmItems.getData().size() > 0) {
                alarmRspDataList = alarmItems.getData();

            } else {
                //没有报警数据
                alarmRspDataList = new ArrayList<>();
            }
            //Notify-List
            alarmMsgAdapter.setData(alarmRspDataList);
            loadNvrAlarmAndRecordFinish++;
            checkLoadNvrState();
        });
        // Even a failed alarm query counts as one of the two NVR loads, so the record segments are
        // not kept waiting.
        mViewModel.getNvrAlarmEventListFailed.observe(this, s -> {
            mViewBinding.refreshLayout.finishRefresh();
            ToastUtil.showShort("报警消息查询失败：" + s);
            if (alarmMsgAdapter.getItemCount() == 0) {
                mViewBinding.emptyView.setVisibility(View.VISIBLE);
            }
            loadNvrAlarmAndRecordFinish++;
            checkLoadNvrState();
        });
        // For IPC devices the empty view follows the result: hidden when there is at least one
        // alarm, shown otherwise.
        mViewModel.getAlarmEventListSuccess.observe(this, alarmItems -> {
            //Ipc
            mViewBinding.refreshLayout.finishRefresh();
            if (alarmItems != null
                    && alarmItems.getData() != null
                    && alarmItems.getData().size() > 0) {
                alarmRspDataList = alarmItems.getData();
                mViewBinding.emptyView.setVisibility(View.GONE);
            } else {
                //没有报警数据
                alarmRspDataList = new ArrayList<>();
                mViewBinding.emptyView.setVisibility(View.VISIBLE);
            }
            //Notify-List
            alarmMsgAdapter.setData(alarmRspDataList);
        });
        // The empty view is shown only when the adapter still holds nothing. Alarms from an
        // earlier successful query remain visible.
        mViewModel.getAlarmEventListFailed.observe(this, s -> {
            mViewBinding.refreshLayout.finishRefresh();
            ToastUtil.showShort("" + s);
            if (alarmMsgAdapter.getItemCount() == 0) {
                mViewBinding.emptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Counts finished NVR loads (the record list plus alarms). checkLoadNvrState acts only when it
     * equals exactly 2.
     */
    private int loadNvrAlarmAndRecordFinish = 0;

    /**
     * Once both NVR loads are in, each alarm becomes a red card from gmtCreate to gmtCreate plus
     * duration seconds. For example, an alarm at 10:00:00 with duration 30 spans 10:00:00 to
     * 10:00:30. The cards are handed to the ruler's moreData. Nothing is added when the day has no
     * records. Non-NVR devices never pass the first check.
     */
    private void checkLoadNvrState() {
        if (mDevice.isNVR() && loadNvrAlarmAndRecordFinish == 2) {
            //两个数据都加载完成，通知刷新时间轴
            if (recordDataList == null || recordDataList.size() <= 0) {
                return;
            }
            ArrayList<CardModel> cardModels = new ArrayList<>();
            List<AlarmRspData.DataDTO> alarmMsgAdapterData = alarmRspDataList;  //报警集合
            if (alarmMsgAdapterData != null) {
                for (int j = 0; j < alarmMsgAdapterData.size(); j++) {
                    AlarmRspData.DataDTO dataDTO = alarmMsgAdapterData.get(j);
                    long startTime = dataDTO.getGmtCreate();
                    long endTime = dataDTO.getGmtCreate() + (dataDTO.getDuration() * 1000);
                    CardModel cardModel = new CardModel("", "", startTime, endTime, R.color.colorRecordRed, 0, 0);
                    cardModels.add(cardModel);
                }
            }
            mViewBinding.scalableTimeBar.moreData(cardModels);
        }
    }

    /**
     * Converts the day's records, given in seconds, into millisecond ruler segments, updates the
     * seek limit, then draws and starts playback. Records that end before midnight are skipped. A
     * first record that started before midnight has its begin clamped to midnight; setBeginTime
     * edits the shared DTO, so the player also receives the clamped start. Type 1 or 2 is drawn
     * red and others green.
     */
    private void playThisDayVideo(List<PlayBackRecord.DataDTO.RecordListDTO> recordList) {
        long lastEndTime = 0;
        // Both beginTime and maxEndTimeSec are in seconds, matching the record fields. mStartTime
        // itself is in milliseconds.
        long beginTime = mStartTime / 1000;
        long maxEndTimeSec = beginTime;  //秒

        for (int i = 0; i < recordList.size(); i++) {
            PlayBackRecord.DataDTO.RecordListDTO recordListDTO = recordList.get(i);
            if (recordListDTO.getEndTime() < beginTime) {
                continue;
            }
            if (i == 0 && (recordListDTO.getBeginTime() * 1000L) < mStartTime){
                recordListDTO.setBeginTime((int) (mStartTime / 1000));
            }
            if (recordListDTO.getEndTime() > maxEndTimeSec) {
                maxEndTimeSec = recordListDTO.getEndTime();
            }

            CardModel seg = new CardModel("", "", recordListDTO.getBeginTime() * 1000L, recordListDTO.getEndTime() * 1000L, R.color.colorRecordGreen, 0, 0);
            Log.d(TAG, ("time seg: " + DateTimeUtil.formatDateTime(seg.getStartTime()) + "-->" + DateTimeUtil.formatDateTime(seg.getEndTime())));
            // Closes small gaps. For example, if the previous segment ends at 10:00:00 and this
            // one starts at 10:00:03, the 3000 ms difference is under 5000, so this segment is
            // drawn from 10:00:00. lastEndTime starts at 0, so the first segment is left as is.
            if (Math.abs(seg.getStartTime() - lastEndTime) < 5000) {
                //与上一段只间隔5s就拼接
                seg.setStartTime(lastEndTime);
            }
            lastEndTime = seg.getEndTime();
            if (recordListDTO.getType() == 1 || recordListDTO.getType() == 2) {
                //警告
                seg.setBackground(R.color.colorRecordRed); //红色
            } else {
                seg.setBackground(R.color.colorRecordGreen); //绿色
            }
            recordDataViewList.add(seg);
            // The seek limit is taken from the untrimmed end, before the last segment is shortened
            // below.
            if (seg.getEndTime() > mSeekMaxTimestamp) {
                mSeekMaxTimestamp = seg.getEndTime();
            }
        }
        if (recordDataViewList != null && recordDataViewList.size() > 0) {
            // The last drawn segment is shortened by one second. Only the display changes;
            // mSeekMaxTimestamp keeps the full end.
            CardModel endSeg = recordDataViewList.get(recordDataViewList.size() - 1);
            endSeg.setEndTime(endSeg.getEndTime() - 1000);
        }
        for (int i = 0; i < recordDataViewList.size(); i++) {
            CardModel seg = recordDataViewList.get(i);
            LogUtils.dTag("djw", "视频片段【" + DateTimeUtil.formatDateTime(seg.getStartTime()) + "---" + DateTimeUtil.formatDateTime(seg.getEndTime()));
        }
        // The player receives the raw recordList rather than the drawn segments, so merged gaps
        // and the one-second trim do not affect what it plays.
        if (recordList != null && recordList.size() > 0) {
            mViewBinding.scalableTimeBar.setData(recordDataViewList);
            // 播放视频
            playRecord(recordList);
        } else {
            ToastUtil.showShort("未查询到可回放的记录！");
        }
    }

    /**
     * Picks the start position: the requested mPlayStartTime, or the first record's begin
     * converted from seconds to milliseconds. It puts the cursor there, starts the player over the
     * whole record list, and restarts the cursor timer.
     */
    private void playRecord(List<PlayBackRecord.DataDTO.RecordListDTO> recordListDTOs) {
        long currentTime;
        if (mPlayStartTime == 0) {
            PlayBackRecord.DataDTO.RecordListDTO recordListDTO = recordListDTOs.get(0);
            currentTime = recordListDTO.getBeginTime() * 1000L;
        } else {
            currentTime = mPlayStartTime;
        }
        LogUtils.dTag("time_bar", "---playRecord----scalableTimeBar.setCurrentTimeInMillisecond:" + DateTimeUtil.formatDateTime(currentTime));
        mViewBinding.scalableTimeBar.setCursorTimeValue(currentTime);
        mViewBinding.textureViewPlayer.start(recordDataList, currentTime);
        startTimerTask();
    }

    /**
     * Removing pending posts first keeps a single tick chain alive, even though both playRecord
     * and the scroll listener call this method.
     */
    private void startTimerTask() {
        timerHandler.removeCallbacksAndMessages(null);
        timerHandler.postDelayed(timerRun, TIMER_RATE);
    }

    /**
     * Every second, maps the player's position onto the shown day: midnight of
     * mPlayYear/mPlayMonth/mPlayDay plus currentPositionMs. For example, a position of 36,000,000
     * ms puts the cursor at 10:00:00 that day. Reaching the next-day bound stops the player and
     * sets isPauseByUser, which freezes the cursor. The runnable always re-posts itself, so
     * ticking continues until onDestroy clears timerHandler.
     */
    private final Runnable timerRun = new Runnable() {
        @Override
        public void run() {
            if (!isPauseByUser) {
                if (mViewBinding.textureViewPlayer.isVideoReady()) {
                    if (!isTimeBarPause) {
                        Calendar calendarObj = Calendar.getInstance();
                        long currentPositionMs = mViewBinding.textureViewPlayer.getPlayer().getCurrentPositionMs();
                        LogUtils.dTag("time_bar", "---playRecord----timerRun:getCurrentPositionMs:" + currentPositionMs);
                        long dateTimeMillisAt0Hour = DateTimeUtil.getDateTimeMillisAt0Hour(mPlayYear, mPlayMonth, mPlayDay);
                        long dateTimeMillisAt24Hour = DateTimeUtil.getDateTimeMillisNext24Hour(mPlayYear, mPlayMonth, mPlayDay);
                        // The Calendar round trip returns the same millisecond value, so
                        // cTimeMillis equals realTimeMillisecond.
                        long realTimeMillisecond = dateTimeMillisAt0Hour + currentPositionMs;
                        calendarObj.setTimeInMillis(realTimeMillisecond);
                        long cTimeMillis = calendarObj.getTimeInMillis();
                        if (cTimeMillis < dateTimeMillisAt24Hour) {
                            mViewBinding.btnPortraitPause.setImageResource(R.mipmap.ic_playback_pause_no);
                        } else {
                            //播放完当天记录，停止播放器
                            mViewBinding.textureViewPlayer.pause();
                            mViewBinding.textureViewPlayer.stop();
                            mViewBinding.btnPortraitPause.setImageResource(R.mipmap.ic_playback_pause_yes);
                            isPauseByUser = true;
                        }
                        LogUtils.dTag("time_bar", "---playRecord----timerRun:" + DateTimeUtil.formatDateTime(calendarObj.getTimeInMillis()));
                        mViewBinding.scalableTimeBar.setCursorTimeValue(calendarObj.getTimeInMillis());
                        mViewBinding.textureViewPlayer.setCurrentTime(calendarObj.getTimeInMillis());
                    }
                }
            }
            timerHandler.postDelayed(this, TIMER_RATE);
        }
    };

    /**
     * Rebuilds the portrait screen by detaching every child of the root and re-adding the bound
     * views in a vertical chain. The chain is: toolbar, video area, menu, an 80 dp ruler, a 45 dp
     * date selector, and the alarm list filling the remaining height. Because the same view
     * objects are re-added, their content and listeners carry over between orientations.
     */
    private void initPortLayoutView() {
        LogUtils.dTag("livetag", "initPortLayoutView");
        ConstraintLayout root = mViewBinding.clRootView;
        root.removeAllViews();
        ConstraintLayout.LayoutParams toolbarParams = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        toolbarParams.topToTop = root.getId();
        toolbarParams.leftToLeft = root.getId();
        toolbarParams.rightToRight = root.getId();
        mViewBinding.mainToolbar.setLayoutParams(toolbarParams);
        root.addView(mViewBinding.mainToolbar);
        /// 视频区域
        ConstraintLayout.LayoutParams videoAreaParams = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        videoAreaParams.width = (int) ScreenUtils.getScreenWidth(this);
        // The video area is 16:9 at full screen width. For example, 1080 px wide gives 1080 * 9 /
        // 16 = 607 px high after integer division.
        videoAreaParams.height = videoAreaParams.width * 9 / 16;
        videoAreaParams.topToBottom = mViewBinding.mainToolbar.getId();
        videoAreaParams.leftToLeft = root.getId();
        videoAreaParams.rightToRight = root.getId();
        mViewBinding.rlVideoArea.setLayoutParams(videoAreaParams);
        root.addView(mViewBinding.rlVideoArea);
        // The player view fills the video area in portrait. In landscape it is set to the screen
        // size in pixels instead.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        lp.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        lp.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
        mViewBinding.textureViewPlayer.setLayoutParams(lp);
        //Menu
        ConstraintLayout.LayoutParams menuAreaParams = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        menuAreaParams.topToBottom = mViewBinding.rlVideoArea.getId();
        menuAreaParams.leftToLeft = root.getId();
        menuAreaParams.rightToRight = root.getId();
        mViewBinding.llMenuLayout.setLayoutParams(menuAreaParams);
        root.addView(mViewBinding.llMenuLayout);
        mViewBinding.llMenuLayout.setBackgroundColor(getResources().getColor(R.color.white));
        //时间轴区域
        ConstraintLayout.LayoutParams otherAreaParams = new ConstraintLayout.LayoutParams(0, ScreenUtils.dpToPx(this, 80));
        otherAreaParams.topToBottom = mViewBinding.llMenuLayout.getId();
        otherAreaParams.leftToLeft = root.getId();
        otherAreaParams.rightToRight = root.getId();
        otherAreaParams.topMargin = ScreenUtils.dpToPx(this, 5);
        mViewBinding.scalableTimeBar.setLayoutParams(otherAreaParams);
        root.addView(mViewBinding.scalableTimeBar);
        //回放时间选择
        ConstraintLayout.LayoutParams dateSelectParams = new ConstraintLayout.LayoutParams(0, ScreenUtils.dpToPx(this, 45));
        dateSelectParams.topToBottom = mViewBinding.scalableTimeBar.getId();
        dateSelectParams.leftToLeft = root.getId();
        dateSelectParams.rightToRight = root.getId();
        dateSelectParams.topMargin = ScreenUtils.dpToPx(this, 5);
        dateSelectParams.leftMargin = ScreenUtils.dpToPx(this, 16);
        dateSelectParams.rightMargin = ScreenUtils.dpToPx(this, 16);
        mViewBinding.clPlaybackDateSelect.setLayoutParams(dateSelectParams);
        root.addView(mViewBinding.clPlaybackDateSelect);
        //AlarmList
        ConstraintLayout.LayoutParams alarmListParams = new ConstraintLayout.LayoutParams(0, 0);
        alarmListParams.topToBottom = mViewBinding.clPlaybackDateSelect.getId();
        alarmListParams.bottomToBottom = root.getId();
        alarmListParams.leftToLeft = root.getId();
        alarmListParams.rightToRight = root.getId();
        alarmListParams.topMargin = ScreenUtils.dpToPx(this, 5);
        mViewBinding.rlAlarmList.setLayoutParams(alarmListParams);
        root.addView(mViewBinding.rlAlarmList);
        //title Area
        showFullScreenTitleBar(true);
        mViewBinding.ivBack.setVisibility(View.GONE);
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
        // The month is shown 1-based from the zero-based Calendar field. The label follows
        // mCalenderSelect, so it is refreshed on every return to portrait.
        mViewBinding.tvRecordDateChoice.setText(mCalenderSelect.get(Calendar.YEAR) + "-" + (mCalenderSelect.get(Calendar.MONTH) + 1) + "-" + mCalenderSelect.get(Calendar.DATE));
    }

    /**
     * Builds the landscape screen. The video area is pinned to all four root edges, the ruler sits
     * at the bottom, and the menu floats 16 dp above it with a translucent background. The
     * toolbar, date selector and alarm list are not re-added, so they are absent in this
     * orientation. The back icon becomes visible to return to portrait.
     */
    private void initLandLayoutView() {
        LogUtils.dTag("livetag", "initLandLayoutView");
        ConstraintLayout root = mViewBinding.clRootView;
        root.removeAllViews();
        // video - 全屏拉伸
        ConstraintLayout.LayoutParams videoAreaParams = new ConstraintLayout.LayoutParams(0, 0);
        videoAreaParams.topToTop = root.getId();
        videoAreaParams.leftToLeft = root.getId();
        videoAreaParams.rightToRight = root.getId();
        videoAreaParams.bottomToBottom = root.getId();
        mViewBinding.rlVideoArea.setLayoutParams(videoAreaParams);
        root.addView(mViewBinding.rlVideoArea);
        // With isFullScreen already true, this shows the mask, menu and ruler and schedules all
        // three to hide after 5 seconds.
        showFullScreenTitleBar(true);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        lp.width = (int) ScreenUtils.getScreenWidth(this);
        lp.height = (int) ScreenUtils.getScreenHeight(this);
        mViewBinding.textureViewPlayer.setLayoutParams(lp);
        //时间轴
        ConstraintLayout.LayoutParams scaleParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(this, ConstraintLayout.LayoutParams.WRAP_CONTENT));
        scaleParams.bottomToBottom = mViewBinding.rlVideoArea.getId();
        scaleParams.leftToLeft = root.getId();
        scaleParams.rightToRight = root.getId();
        scaleParams.height = ScreenUtils.dpToPx(this, 80);
        mViewBinding.scalableTimeBar.setLayoutParams(scaleParams);
        root.addView(mViewBinding.scalableTimeBar);
        //Menu
        ConstraintLayout.LayoutParams menuAreaParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        menuAreaParams.bottomToTop = mViewBinding.scalableTimeBar.getId();
        menuAreaParams.leftToLeft = root.getId();
        menuAreaParams.rightToRight = root.getId();
        menuAreaParams.bottomMargin = ScreenUtils.dpToPx(this, 16);
        mViewBinding.llMenuLayout.setLayoutParams(menuAreaParams);
        root.addView(mViewBinding.llMenuLayout);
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
     * Created during construction on the main thread, so its delayed hides run on the UI thread.
     */
    Handler showMaskHandler = new Handler();

    /**
     * Shows or hides the overlay controls and restarts the 5-second auto-hide. Pending hides are
     * always cancelled first, so a new tap restarts the full window. In landscape the mask, menu
     * and ruler move together. In portrait the menu is always forced visible and only the mask
     * toggles.
     */
    private void showFullScreenTitleBar(boolean show) {
        //统一在5s后消失
        showMaskHandler.removeCallbacksAndMessages(null);
        if (isFullScreen) {
            if (show) {
                mViewBinding.rlMenuMask.setVisibility(View.VISIBLE);
                mViewBinding.llMenuLayout.setVisibility(View.VISIBLE);
                mViewBinding.scalableTimeBar.setVisibility(View.VISIBLE);
                showMaskHandler.postDelayed(() -> {
                    mViewBinding.rlMenuMask.setVisibility(View.GONE);
                    mViewBinding.llMenuLayout.setVisibility(View.GONE);
                    mViewBinding.scalableTimeBar.setVisibility(View.GONE);
                }, 5 * 1000);
            } else {
                mViewBinding.rlMenuMask.setVisibility(View.GONE);
                mViewBinding.llMenuLayout.setVisibility(View.GONE);
                mViewBinding.scalableTimeBar.setVisibility(View.GONE);
            }
        } else {
            //竖屏
            mViewBinding.llMenuLayout.setVisibility(View.VISIBLE);
            if (show) {
                mViewBinding.rlMenuMask.setVisibility(View.VISIBLE);
                showMaskHandler.postDelayed(() -> {
                    mViewBinding.rlMenuMask.setVisibility(View.GONE);
                }, 5 * 1000);
            } else {
                mViewBinding.rlMenuMask.setVisibility(View.GONE);
            }
        }
    }

    private void initPlayer() {
        // Binds the player view to this activity and the device before any start call.
        mViewBinding.textureViewPlayer.setCurrentDevice(this, mDevice);
    }

    /**
     * The speed steps cycle through this array. Index 0 is 1x, and each successful speed click
     * advances one step, wrapping back to 1x after 16x.
     */
    private int[] mSpeedArray = new int[]{1, 2, 4, 8, 16};
    /**
     * Its pending callbacks are cleared on every speed change.
     */
    private Handler speedHandler = new Handler();
    private int mPlaySpeedIndex = 0;

    /**
     * The toolbar title shows the device nickname, so mDevice must already be read from the
     * intent.
     */
    @Override
    protected void initToolbar() {
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.mainToolbar, 48);
        mViewBinding.toolbarTitle.setText("" + mDevice.getNickName());
    }

    /**
     * Ensures the video directory exists, then records the player's output to a new file path from
     * DCIM_Util and starts the on-screen record timer. If the directory cannot be created, the
     * recording state and timer are reset so the button keeps acting as start.
     */
    private void startRecord() {
        boolean hasMake = FileUtils.createOrExistsDir(DCIM_Util.getVideoPathDir());
        if (hasMake) {
            mViewBinding.btnPortraitRecord.setImageResource(R.drawable.btn_rec_ing_white);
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
     * Stops the player's recording, resets the button and timer, and sends the media_change_action
     * broadcast. If a path was assigned, it copies the file into the album. onDestroy calls this
     * too when a recording is active.
     */
    private void stopRecord() {
        mViewBinding.textureViewPlayer.getPlayer().stopRecordingContent();
        isRecording = false;
        mViewBinding.recordTimerView.setVisibility(View.GONE);
        mViewBinding.recordTimerView.stop();
        mViewBinding.btnPortraitRecord.setImageResource(R.drawable.btn_rec_white);
        ToastUtil.showShort("录制视频结束,请在主页-存储中查看");
        sendBroadcast(new Intent("media_change_action"));
        // save to album
        if (!TextUtils.isEmpty(recordVideoPath)) {
            SaveUtils.saveVideoToAlbum(getApplication(), recordVideoPath);
        }
    }

    /**
     * Seeks only inside the drawn recordings. For example, if the last segment ends at 18:30:00,
     * any target at or after 18:30:00 is ignored and the player continues where it was. Without
     * records nothing is sent to the player.
     */
    private void timeBarMoveByUser(long currentTime) {
        if (currentTime >= mSeekMaxTimestamp) {
            Log.d(TAG, "seek out range, ignore");
            return;
        }
        if (recordDataList != null && recordDataList.size() > 0) {
            mViewBinding.textureViewPlayer.seekTo(recordDataList, currentTime);
        }
    }

    @Override
    protected void initListener() {
        // The toolbar back arrow closes the screen. onDestroy then stops the player and any
        // recording.
        mViewBinding.mainToolbarIvLeft.setOnClickListener(v -> {
            finish();
        });
        //全屏切换
        mViewBinding.ivBack.setOnClickListener(v -> {
            //switch to default
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                //非竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//默认竖屏
            }
        });
        // The fullscreen icon requests the opposite orientation. The new layout arrives through
        // onConfigurationChanged.
        mViewBinding.ivToFullScreen.setOnClickListener(v -> {
            //全屏
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
            }
        });
        mViewBinding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Only the alarm list is re-queried on pull-to-refresh. For NVR devices
            // queryTodayAlarmMsg first zeroes the counter, and the increment below then stands in
            // for the unchanged record list.
            queryTodayAlarmMsg(mCalenderSelect);
            // The day's record list is not queried again, so it still counts toward the two NVR
            // loads.
            if (mDevice.isNVR()) {
                loadNvrAlarmAndRecordFinish++;
            }
        });
        // An alarm on the day already shown seeks straight to its gmtCreate time; for example, an
        // alarm at 14:05 on that day seeks to 14:05. It also clears the user pause flag so the
        // timer moves the cursor again. An alarm on another day asks for confirmation, then
        // reloads everything for that day through showSelectDayRecord. Both sides compare 1-based
        // months.
        alarmMsgAdapter.setOnItemClick((view, position, dataDTO) -> {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(dataDTO.getGmtCreate());
            int playYear = calendar.get(Calendar.YEAR);  //年
            int playMonth = calendar.get(Calendar.MONTH) + 1;  //月
            int playDay = calendar.get(Calendar.DAY_OF_MONTH);  //日
            LogUtils.dTag("alarm", "-playYear:" + mPlayYear + ",-playMonth:" + mPlayMonth + ",-playDay:" + mPlayDay);
            LogUtils.dTag("alarm", "playYear:" + playYear + ",playMonth:" + playMonth + ",playDay:" + playDay);
            if (mPlayYear == playYear && mPlayMonth == playMonth && mPlayDay == playDay) {
                //判断跳转的是否为当前查询的时间 -> 只移动时间条即可，无需重新询问查询服务器!
                LogUtils.dTag(TAG, "onItemClick:" + DateTimeUtil.formatDateTime(calendar.getTimeInMillis()));
                isPauseByUser = false;
                timeBarMoveByUser(calendar.getTimeInMillis());
            } else {
                MessageDialog.show(((AppCompatActivity) getActivity()), "提示", "是否跳转到今日(" + playYear + "年" + playMonth + "月" + playDay + "日)查看回放记录的报警信息?", "确定", "取消").setOnOkButtonClickListener((baseDialog, v) -> {
                    baseDialog.doDismiss();
                    showSelectDayRecord(calendar);
                    return false;
                }).setOnCancelButtonClickListener((baseDialog, v) -> {
                    baseDialog.doDismiss();
                    return false;
                });
            }
        });
        // The finger-down position is saved so the scroll listener can measure the drag distance.
        // Returning false leaves the touch to the ruler itself, so scrolling and scaling still
        // work.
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
        // Clicks are throttled to one per 500 ms. The speed changes only while the player is
        // buffering or has video ready. The index advances even if setPlaybackSpeed returns a
        // non-zero code, so the next click moves on to the following step. The speed tip is hidden
        // at 1x and shown for every higher speed.
        RxView.clicks(mViewBinding.btnChangeVideoSpeed)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Throwable {
                        // 变速
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mDevice.getStatus() != 1) {
                                    Toast.makeText(getActivity(), getString(R.string.offline), Toast.LENGTH_SHORT).show();
                                    return;
                                }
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
                                    if (lvPlayerCode.getValue() != 0) {
                                        Toast.makeText(getActivity(), String.format("快进失败:[%s]", lvPlayerCode.getValue() + ""), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                    }
                });
        //截屏
        mViewBinding.btnPortraitShot.setOnClickListener(v -> {
            if (mDevice.getStatus() != 1) {
                Toast.makeText(PlayBackActivity.this, "设备离线！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!mViewBinding.textureViewPlayer.isVideoReady()) {
                return;
            }
            Dialog dialogPermission = PermissionMaskUtils.showTips(PlayBackActivity.this, Permission.WRITE_EXTERNAL_STORAGE, getResources().getString(R.string.storage_premisson));
            XXPermissions.with(PlayBackActivity.this).permission(Permission.WRITE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
                                                                                                               @Override
                                                                                                               public void onGranted(List<String> permissions, boolean allGranted) {
                                                                                                                   if (dialogPermission != null && dialogPermission.isShowing()) {
                                                                                                                       dialogPermission.dismiss();
                                                                                                                   }
                                                                                                                   if (allGranted) {
                                                                                                                       boolean hasMake = false;
                                                                                                                       hasMake = FileUtils.createOrExistsDir(DCIM_Util.getPicPathDir());
                                                                                                                       if (hasMake) {
                                                                                                                           String screenshotPath = DCIM_Util.getNowPicFilePath();
                                                                                                                           mViewBinding.textureViewPlayer.getPlayer().snapShotToFile(screenshotPath);
                                                                                                                           Toast.makeText(PlayBackActivity.this, "截屏成功，可返回到主页‘存储’查看详情！", Toast.LENGTH_SHORT).show();
                                                                                                                           // save to album
                                                                                                                           SaveUtils.saveImgFileToAlbum(PlayBackActivity.this, screenshotPath);
                                                                                                                           sendBroadcast(new Intent("media_change_action"));
                                                                                                                       } else {
                                                                                                                           Toast.makeText(PlayBackActivity.this, "截屏失败![文件夹创建失败]", Toast.LENGTH_SHORT).show();
                                                                                                                       }
                                                                                                                   } else {
                                                                                                                       TipDialogs.showQuestionDialog(PlayBackActivity.this, "温馨提示", "此次操作需要文件访问权限！", "去开启", (dialog, which) -> {
                                                                                                                           Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                                                                                           Uri uri = Uri.fromParts("package", getPackageName(), null);
                                                                                                                           intent.setData(uri);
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
                                                                                                               public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                                                                                                                   if (doNotAskAgain) {
                                                                                                                       TipDialogs.showQuestionDialog(PlayBackActivity.this, "温馨提示", "此次操作需要文件访问权限！", "去开启", (dialog, which) -> {
                                                                                                                           Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                                                                                           Uri uri = Uri.fromParts("package", getPackageName(), null);
                                                                                                                           intent.setData(uri);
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
                                                                                                           }
            );
        });
        //录制
        mViewBinding.btnPortraitRecord.setOnClickListener(v -> {
            if (mDevice.getStatus() != 1) {
                Toast.makeText(PlayBackActivity.this, "设备离线！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!mViewBinding.textureViewPlayer.isVideoReady()) {
                return;
            }
            if (isRecording) {
                //结束录制
                stopRecord();
            } else {
                Dialog dialogPermission = PermissionMaskUtils.showTips(PlayBackActivity.this, Permission.WRITE_EXTERNAL_STORAGE, getResources().getString(R.string.storage_premisson));
                XXPermissions.with(PlayBackActivity.this).permission(Permission.WRITE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (dialogPermission != null && dialogPermission.isShowing()) {
                            dialogPermission.dismiss();
                        }
                        if (allGranted) {
                            startRecord();
                        } else {
                            TipDialogs.showQuestionDialog(PlayBackActivity.this, "温馨提示", "此次操作需要文件访问权限！", "去开启", (dialog, which) -> {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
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
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        if (doNotAskAgain) {
                            TipDialogs.showQuestionDialog(PlayBackActivity.this, "温馨提示", "此次操作需要文件访问权限！", "去开启", (dialog, which) -> {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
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
        // Toggles the player between pause and resume and flips isPauseByUser afterwards. While
        // paused, timerRun leaves the cursor alone. The button icon and caption switch between
        // continue and pause.
        mViewBinding.btnPortraitPause.setOnClickListener(v -> {
            if (mDevice.getStatus() != 1) {
                Toast.makeText(PlayBackActivity.this, "设备离线！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!mViewBinding.textureViewPlayer.isVideoReady()) {
                return;
            }
            //记住：UI清除
            mViewBinding.scalableTimeBar.invalidate();
            if (!isPauseByUser) {
                mViewBinding.textureViewPlayer.getPlayer().pause();
                mViewBinding.btnPortraitPause.setImageResource(R.mipmap.ic_playback_pause_yes);
                mViewBinding.btnPortraitPause.setBottomText(R.string.btn_continue);
            } else {
                mViewBinding.textureViewPlayer.getPlayer().resume();
                mViewBinding.btnPortraitPause.setImageResource(R.mipmap.ic_playback_pause_no);
                //继续、暂停切换文字
                mViewBinding.btnPortraitPause.setBottomText(R.string.btn_pause);
            }
            isPauseByUser = !isPauseByUser;
        });
        // The player's current mute state decides the action, and the icon is set to show the new
        // state.
        mViewBinding.btnPortraitMute.setOnClickListener(v -> {
            if (mDevice.getStatus() != 1) {
                Toast.makeText(PlayBackActivity.this, "设备离线！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (mViewBinding.textureViewPlayer.getPlayer().isMute()) {
                mViewBinding.btnPortraitMute.setImageResource(R.mipmap.ic_live_voice_on);
                mViewBinding.textureViewPlayer.getPlayer().mute(false);
            } else {
                mViewBinding.btnPortraitMute.setImageResource(R.mipmap.ic_live_voice_off);
                mViewBinding.textureViewPlayer.getPlayer().mute(true);
            }
        });
        // A tap on the video toggles the overlay. The current visibility of the mask is the
        // switch.
        mViewBinding.textureViewPlayer.getTextureView().setOnClickListener(v -> {
            if (mViewBinding.rlMenuMask.getVisibility() == View.VISIBLE) {
                showFullScreenTitleBar(false);
            } else {
                showFullScreenTitleBar(true);
            }
        });
        // When the ruler's scroll state returns to 0 (the finger is lifted, per the existing
        // note), cursor following resumes. A seek is made only when a single pointer moved the
        // cursor more than 3000 ms. For example, a drag from 10:00:00 to 10:00:02 is 2000 ms, so
        // there is no seek, and the next timer tick puts the cursor back at the playing time.
        mViewBinding.scalableTimeBar.setOnScrollListener(new TimeRulerView.OnScrollListener() {
            @Override
            public void onScrolled(int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(int newState) {
                LogUtils.dTag("time_bar", "onScrollStateChanged---" + newState + ",isTimeBarPause:" + isTimeBarPause);
                if (newState == 0) {
                    //手指抬起，暂停移动 - isTimeBarPause
                    isTimeBarPause = false;
                    long intervalTime = Math.abs(mDownCursorTimeValue - mViewBinding.scalableTimeBar.getCursorTimeValue());
                    LogUtils.dTag(TAG, "--->intervalTime：" + intervalTime);
                    if (mViewBinding.scalableTimeBar.getPointCount() == 1 && intervalTime > 3000) {
                        //非缩放状态，&&移动距离
                        //可以加载了 - 如果当前为暂停加载则主动恢复
                        isPauseByUser = false;
                        startTimerTask();
                        LogUtils.dTag("time_bar", "---OnBarMoveFinish----" + DateTimeUtil.formatDateTime(mViewBinding.scalableTimeBar.getCursorTimeValue()));
                        timeBarMoveByUser(mViewBinding.scalableTimeBar.getCursorTimeValue());
                    }
                }
            }
        });
        // The date row opens the calendar dialog used to switch days.
        mViewBinding.clPlaybackDateSelect.setOnClickListener(v -> {
            showRecordDateChoiceDialog();
        });
    }

    /**
     * Shows a horizontal calendar in a bottom dialog, with the recording dates highlighted and the
     * current day preselected. On confirm, it takes the first selected date and accepts it only if
     * mConnectedDays holds a timestamp with the same local year, month and day. For example, any
     * moment on a listed day matches. Accepted days load through showSelectDayRecord; otherwise a
     * no-recording toast appears.
     */
    private void showRecordDateChoiceDialog() {
        View calenderViewRoot = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_date_layout, null, false);
        CalendarView calenderView = calenderViewRoot.findViewById(R.id.calendar_view);
        calenderView.setCalendarOrientation(0);
        //添加有点播的日期
        calenderView.clearConnectedDays();
        if (mConnectedDays != null) {
            calenderView.addConnectedDays(mConnectedDays);
        }
        //主动选中当前选中日期
        Day day = new Day(mCalenderSelect);
        BaseSelectionManager selectionManager = calenderView.getSelectionManager();
        selectionManager.toggleDay(day);
        BottomDialog bottomDialog = new BottomDialog("", "", new OnBindView<BottomDialog>(calenderViewRoot) {
            @Override
            public void onBind(BottomDialog dialog, View v) {
            }
        });
        bottomDialog.setCancelable(true);
        bottomDialog.setOkButton("确认");
        bottomDialog.setCancelButton("取消");
        bottomDialog.setOkButton((dialog, v) -> {
            List<Calendar> selectedDates = calenderView.getSelectedDates();
            if (selectedDates.size() > 0) {
                //判断选择当前日期是否有录像
                Calendar calendarSelect = selectedDates.get(0);
                boolean hasRecord = false;
                if (mConnectedDays != null) {
                    Set<Long> days = mConnectedDays.getDays();
                    Iterator<Long> iterator = days.iterator();
                    //选中的日期
                    int y = calendarSelect.get(Calendar.YEAR);
                    int m = calendarSelect.get(Calendar.MONTH);
                    int d = calendarSelect.get(Calendar.DAY_OF_MONTH);
                    while (iterator.hasNext()) {
                        long next = iterator.next();
                        Calendar instance = Calendar.getInstance();
                        instance.setTimeInMillis(next);
                        //日期集合
                        int ty = instance.get(Calendar.YEAR);
                        int tm = instance.get(Calendar.MONTH);
                        int td = instance.get(Calendar.DAY_OF_MONTH);
                        if (ty == y && tm == m && td == d) {
                            hasRecord = true;
                        }
                    }
                }
                if (hasRecord) {
                    showSelectDayRecord(calendarSelect);
                } else {
                    ToastUtil.showShort("无录像");
                }
            }
            return false;
        });
        bottomDialog.show();
    }

    /**
     * Switches the screen to another day. It sets mCalenderSelect, the day fields and the
     * millisecond bounds, stops the player, and shows the loading dialog if one exists. Then it
     * sends a new record search and alarm query. The record observer later redraws the ruler,
     * restarts the player at the first record and restarts the timer.
     */
    private void showSelectDayRecord(Calendar cal) {
        LogUtils.dTag("xtm", "用户选择了日期：" + cal);
        mCalenderSelect = cal;
        // A newly chosen day starts playback at its first record.
        mPlayStartTime = 0;
        mPlayYear = cal.get(Calendar.YEAR);
        mPlayMonth = cal.get(Calendar.MONTH) + 1;
        mPlayDay = cal.get(Calendar.DAY_OF_MONTH);
        mStartTime = DateTimeUtil.getDateTimeMillisAt0Hour(mPlayYear, mPlayMonth, mPlayDay);
        mEndTime = DateTimeUtil.getDateTimeMillisNext24Hour(mPlayYear, mPlayMonth, mPlayDay);
        // The label is formatted from mEndTime, the same value used as the upper bound of the
        // search.
        mViewBinding.tvRecordDateChoice.setText("" + simpleDateFormatChoiceDate.format(new Date(mEndTime)));
        mViewBinding.textureViewPlayer.getPlayer().stop();
        if (iosLoadingDialog != null && !iosLoadingDialog.isShowing()) {
            iosLoadingDialog.show();
        }
        cardPlaybackViewModel.searchRecord(mIotIdList.get(0), panelDevice, mStartTime, mEndTime);
        queryTodayAlarmMsg(cal);
    }

    /**
     * Returns the NVR alarm loading to its initial state. This covers the two-result counter, the
     * collected alarm set in mViewModel, and its request count and page number, so a new query
     * does not merge with an earlier one.
     */
    private void resetStaticData() {
        loadNvrAlarmAndRecordFinish = 0;
        mViewModel.nvrAlarmDataSet.clear();
        mViewModel.requestTimes = 0;
        mViewModel.requestPageNo = 0;
    }

    /**
     * 起始时间戳 timeline
     */
    private long mStartTime;
    /**
     * Upper bound of the ruler, the record search and timerRun's end check, from
     * getDateTimeMillisNext24Hour.
     */
    private long mEndTime;
    private int mPlayYear;
    /**
     * A 1-based month, matching what DateTimeUtil receives throughout.
     */
    private int mPlayMonth;
    private int mPlayDay;

    /**
     * Sets the play day and bounds from the calendar and creates timerHandler. It is called once
     * from initData; showSelectDayRecord updates the same fields itself without replacing the
     * handler.
     */
    private void initRecordTime(Calendar calendar) {
        mPlayYear = calendar.get(Calendar.YEAR);
        mPlayMonth = calendar.get(Calendar.MONTH) + 1;
        mPlayDay = calendar.get(Calendar.DAY_OF_MONTH);
        //从零点开始查看
        mStartTime = DateTimeUtil.getDateTimeMillisAt0Hour(mPlayYear, mPlayMonth, mPlayDay);
        //结束时间当天的24小时之内
        mEndTime = DateTimeUtil.getDateTimeMillisNext24Hour(mPlayYear, mPlayMonth, mPlayDay);
        timerHandler = new Handler();
    }

    /**
     * Asks the device which dates have recordings. A date request XML is wrapped with the device
     * channel number, the SYSTEM_CONTROL_MESSAGE type and code 1021, then sent through
     * panelDevice. Each returned utcTime in seconds becomes milliseconds; for example, 86,400
     * becomes 86,400,000. These go into a sorted set. The first response creates mConnectedDays
     * with one text colour for all three arguments. Later responses are merged into its existing
     * day set.
     */
    private void loadRecordDate() {
        LogUtils.dTag("xtm", "panelDevice is init...");
        String reqXml = new NetSDK_RecordList().makeDateReqXml();
        LogUtils.dTag("xtm", "reqXml:" + reqXml);
        String system_control_messages = PrivateProtocolUtil.generateAJNormalConfigString(mDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1021, reqXml);
        PrivateProtocolUtil.p2PSendXml(panelDevice, system_control_messages.getBytes(), 1021, (isSuccess, data) -> {
            if (isSuccess) {
                RecordDateResponse recordDateResponse = (RecordDateResponse) data;
                // A successful send with no parsed response only toasts. mConnectedDays is left
                // unchanged.
                if (recordDateResponse == null) {
                    Toast.makeText(getActivity(), "录像获取为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                ArrayList<RecordDateResponse.RecordDate> dateList = recordDateResponse.dateList;
                if (dateList == null || dateList.size() == 0) {
                    return;
                }
                Set<Long> days = new TreeSet<>();  //升序 TreeSet
                for (int i = 0; i < dateList.size(); i++) {
                    Log.d("xtm", "==>" + dateList.get(i).dateStr);
                    days.add(dateList.get(i).utcTime * 1000L);
                }
                if (mConnectedDays == null) {
                    int textColor = getResources().getColor(R.color.rec_date_color);
                    mConnectedDays = new ConnectedDays(days, textColor, textColor, textColor);
                } else {
                    //添加
                    mConnectedDays.getDays().addAll(days);
                }
            }
        });
    }

    /**
     * Returns this activity, for the toast, dialog and inflater calls made inside anonymous
     * classes and lambdas.
     */
    private Activity getActivity() {
        return this;
    }

    /**
     * The latest alarm query result, replaced by each success observer. checkLoadNvrState reads it
     * to build the red alarm cards.
     */
    private List<AlarmRspData.DataDTO> alarmRspDataList;  //当前查询的结果--警告事件

    /**
     * Created in initData before the first alarm query. The item-click handler is attached in
     * initListener.
     */
    private AlarmMsgAdapter alarmMsgAdapter;

    /**
     * Stops the player and ignores any exception. An active recording is then ended through
     * stopRecord, so its file is still copied to the album. The player is released, and pending
     * timer ticks are removed so timerRun stops re-posting.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            mViewBinding.textureViewPlayer.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isRecording) {
            stopRecord();
        }
        try {
            mViewBinding.textureViewPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Resumes the player view with the activity. isPauseByUser is not changed here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mViewBinding.textureViewPlayer.resume();
    }

    /**
     * Pauses the player view while the activity is in the background. The timer keeps ticking, but
     * the button state is not changed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mViewBinding.textureViewPlayer.pause();
    }

    /**
     * The cursor time captured at finger-down on the ruler. The scroll listener compares it with
     * the settled cursor to decide whether to seek.
     */
    private long mDownCursorTimeValue;  //点击时间
}
