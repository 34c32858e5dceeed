/*
 * Plays one device's cloud recordings for a chosen day, marks the recorded spans on a scalable
 * time ruler and lists that day's alarm messages beside the player. initData reads the arguments
 * and works out the day bounds. It then asks one view model for the record list and another for
 * alarms, and the observers in registerViewModelObserver draw the segments and start playback. A
 * self-reposting one-second timer moves the ruler cursor from the player position, while drags,
 * alarm clicks and date picks re-seek or reload the day. mStartTime, mEndTime, mSeekMaxTimestamp
 * and recordDataList are the state shared by drawing, seeking and the timer.
 */
package com.bravavio.ac18pro.module.playback.fragment.cloud;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.FragmentCloudPlaybackBinding;
import com.bravavio.ac18pro.module.home.fragment.alarm_msg.bean.AlarmRspData;
import com.bravavio.ac18pro.module.playback.adapter.AlarmMsgAdapter;
import com.bravavio.ac18pro.module.playback.bean.PlayBackRecord;
import com.bravavio.ac18pro.module.playback.cloud.baen.CloudRecDateResponse;
import com.bravavio.ac18pro.module.playback.viewmodel.CardPlaybackViewModel;
import com.bravavio.ac18pro.util.date.DateTimeUtil;
import com.bravavio.ac18pro.util.dcim.DCIM_Util;
import com.bravavio.ac18pro.util.dcim.SaveUtils;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.bravavio.ac18pro.view.loading.IosLoadingDialog;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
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
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

/**
 * 云端回看页面
 */
public class CloudPlaybackFragment extends BaseFragment<FragmentCloudPlaybackBinding, CloudPlaybackViewModel> {
    public static final String TAG_DAY = "tagDay";
    public static final String TAG = "CloudPlaybackFragment";
    /**
     * Delay in milliseconds between ticks of timerRun, so the cursor follows the player about once
     * a second.
     */
    private static final int TIMER_RATE = 1000;
    private static final int TOTAL_ZOOM_STEPS = 6;
    /**
     * Bundle keys written by newInstance and read back in initData; both sides must use the same
     * constants.
     */
    private static final String args_key_title = "title";
    private static final String args_key_device = "device";
    private static final String args_key_play_time = "play_time";
    private int scaleValue = 100;
    /**
     * Set only by onMyConfigurationChanged; showPtzView, the player tap handler and the toolbar
     * callback branch on it.
     */
    private boolean isFullScreen = false;
    private Handler hideActionBarHandler = new Handler();
    private AlarmMsgAdapter alarmMsgAdapter;
    private boolean isShowOperationActionBar = true;
    /**
     * Second view model, separate from mViewModel, that supplies the alarm event list and its
     * failure message.
     */
    private CardPlaybackViewModel cardPlaybackViewModel;
    private CommonDevice mDevice;
    private String mTitle;
    /**
     * mStartTime and mEndTime are the current day's bounds in milliseconds from DateTimeUtil; they
     * set the ruler range, clip segments and decide where playback starts, and are recomputed
     * whenever a new day is chosen.
     */
    private long mEndTime;
    private long mStartTime;
    private boolean isRecording;
    /**
     * Start time from the arguments, where 0 means none was given; it is never reassigned, so
     * playThisDayVideo falls back or clamps when it lies outside a later chosen day.
     */
    private long mPlayStartTime;
    private IosLoadingDialog iosLoadingDialog;
    /**
     * Largest clipped segment end in milliseconds for the loaded day; timeBarMoveByUser ignores
     * seeks at or beyond it, and it is reset to 0 whenever a new record list arrives.
     */
    long mSeekMaxTimestamp = 0;
    private PanelDevice panelDevice;
    private long mMostBeginTime = 0;
    private long mMostEndTime = 0;
    /**
     * Calendar view of the most recently opened date dialog; the month-flag observer only marks
     * days while this is non-null.
     */
    private CalendarView calenderView;
    private ArrayList<CardModel> cardModels = new ArrayList<>();
    /**
     * Selected day used for every record, alarm and month query; it starts as now, or as
     * mPlayStartTime when that is non-zero.
     */
    private Calendar mCalenderSelect;
    /**
     * Records of the loaded day as returned by the server; seeks replay from this list.
     */
    List<PlayBackRecord.DataDTO.RecordListDTO> recordDataList = new ArrayList<>();
    /**
     * mPlayYear, mPlayMonth and mPlayDay hold the loaded day with a 1-based month; the timer and
     * the alarm click handler compare against them.
     */
    private int mPlayYear;
    private int mPlayMonth;
    private int mPlayDay;
    private String recordVideoPath;
    /**
     * Midnight timestamps of days that have cloud recordings; it is created on the first month
     * result and grows as more months are queried.
     */
    private ConnectedDays mConnectedDays;
    /**
     * Playback speeds cycled by the speed button, indexed by mPlaySpeedIndex.
     */
    private int[] mSpeedArray = new int[]{1, 2, 4, 8, 16};
    private android.os.Handler speedHandler = new Handler();
    private int mPlaySpeedIndex = 0;
    /**
     * Created in initRecordTime; carries the timerRun chain and is cleared in onDestroyView.
     */
    private Handler timerHandler;
    private SimpleDateFormat simpleDateFormat;
    private SimpleDateFormat simpleDateFormatChoiceDate;//选择日期框显示日期格式
    private long mDownCursorTimeValue;
    private long oneDay = 24 * 60 * 60 * 1000;
    /**
     * Also set to true by timerRun when playback reaches the day's end, so the timer, onStart and
     * onHiddenChanged treat that like a user pause.
     */
    private boolean isPauseByUser = false;//用户是否主动暂停播放

    /**
     * Static, so the value is shared by every instance of this fragment; timerRun skips its update
     * while it is true.
     */
    public static boolean isHidden = false;
    /**
     * Net count of zoom steps, raised by a successful zoom-in and lowered by a successful
     * zoom-out.
     */
    private int zoomButtonPresses = 0;

    /**
     * Builds the fragment with its arguments; pass 0 as playStartTime to begin at the first record
     * of the day.
     */
    public static CloudPlaybackFragment newInstance(String title, CommonDevice device, long playStartTime) {

        Bundle args = new Bundle();
        args.putString(args_key_title, title);
        args.putSerializable(args_key_device, device);
        args.putLong(args_key_play_time, playStartTime);
        CloudPlaybackFragment fragment = new CloudPlaybackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_cloud_playback;
    }

    @Override
    protected Class<CloudPlaybackViewModel> getViewModel() {
        return CloudPlaybackViewModel.class;
    }

    @Override
    protected void initData() {
        // The arguments must be present, as newInstance sets them; getArguments() returns null on
        // a fragment created without them.
        Bundle arguments = getArguments();
        mTitle = arguments.getString(args_key_title);
        mDevice = (CommonDevice) arguments.getSerializable(args_key_device);
        mPlayStartTime = arguments.getLong(args_key_play_time);
        LogUtils.dTag(TAG, "-------initData---------");
        mViewBinding.refreshLayout.setEnableRefresh(true);//启用下拉刷新功能
        mViewBinding.refreshLayout.setEnableLoadMore(true);
        // 设置刷新Header Refresh Header样式
        MaterialHeader refreshHeader = new MaterialHeader(getActivity());
        refreshHeader.setColorSchemeColors(getResources().getColor(R.color.purple_500));
        mViewBinding.refreshLayout.setRefreshHeader(refreshHeader);
        simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        simpleDateFormatChoiceDate = new SimpleDateFormat("yyyy/MM/dd");
        alarmMsgAdapter = new AlarmMsgAdapter();
        mViewBinding.lvAlarmList.setAdapter(alarmMsgAdapter);
        // Scoped to this fragment, so the alarm view model lives as long as the fragment does.
        cardPlaybackViewModel = new ViewModelProvider(this).get(CardPlaybackViewModel.class);
        //设备报警消息
        mCalenderSelect = Calendar.getInstance();
        // With no start time, the selected day is today.
        if (mPlayStartTime != 0) {
            mCalenderSelect.setTimeInMillis(mPlayStartTime);
        }
        // Requires cardPlaybackViewModel to exist, which is why it is created just above.
        queryTodayAlarmMsg(mCalenderSelect);

        // Must run before the ruler is given its range below, because it fills mStartTime and
        // mEndTime and creates timerHandler.
        initRecordTime(mCalenderSelect);

        AppUtils.keepScreenOn(getActivity(), true);
        initPanelDevice();
        initPlayer();

        mViewBinding.scalableTimeBar.setScaleLevel(ScaleTimeRulerView.Level.LEVEL_UNIT_1_HOUR);
        mViewBinding.scalableTimeBar.setRange(mStartTime, mEndTime);
        mViewBinding.scalableTimeBar.setCursorTimeValue(mStartTime);
        // The date label is formatted from mEndTime, not from mStartTime.
        mViewBinding.tvRecordDateChoice.setText(simpleDateFormatChoiceDate.format(new Date(mEndTime)));
        if (iosLoadingDialog == null) {
            iosLoadingDialog = new IosLoadingDialog(getActivity());
        }
        // Both record-list observers dismiss this dialog, so it stays up until the request
        // succeeds or fails.
        iosLoadingDialog.show();
        // Pull-to-refresh reloads only the alarm messages; the record list is not requested again.
        mViewBinding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            cardPlaybackViewModel.loadIpcEventMsg(mDevice.getIotId(), mCalenderSelect);
        });
        // The result comes back through getRecordListSuccess or getRecordListFailed, which draws
        // the ruler and starts playback.
        mViewModel.searchCloudRecordListByTime(mDevice.getIotId(), mCalenderSelect);

    }

    /**
     * Shows the refresh header and loads alarms for the given day; either alarm observer ends the
     * header with finishRefresh.
     */
    private void queryTodayAlarmMsg(Calendar calendar) {
        //设备报警消息
        mViewBinding.refreshLayout.autoRefresh();
        cardPlaybackViewModel.loadIpcEventMsg(mDevice.getIotId(), calendar);
    }

    /**
     * Fills the day fields and bounds from a calendar. Calendar.MONTH is 0-based, so 1 is added
     * before DateTimeUtil is called; for 14 March, MONTH is 2 and mPlayMonth becomes 3. It also
     * creates the timer handler, which must exist before startTimerTask runs.
     */
    private void initRecordTime(Calendar mCalenderSelect) {
        mPlayYear = mCalenderSelect.get(Calendar.YEAR);
        mPlayMonth = mCalenderSelect.get(Calendar.MONTH) + 1;
        mPlayDay = mCalenderSelect.get(Calendar.DAY_OF_MONTH);
        mStartTime = DateTimeUtil.getDateTimeMillisAt0Hour(mPlayYear, mPlayMonth, mPlayDay);
        mEndTime = DateTimeUtil.getDateTimeMillisNext24Hour(mPlayYear, mPlayMonth, mPlayDay);

        timerHandler = new Handler();
    }

    @Override
    protected void registerViewModelObserver() {
        // Observers are tied to this fragment's lifecycle, so they stop receiving results once it
        // is destroyed.
        mViewModel.getRecordListSuccess.observe(this, new Observer<PlayBackRecord>() {
            @Override
            public void onChanged(PlayBackRecord mCloudRecords) {
                // Cleared so that drawTimeBarSegment recomputes the seek limit from the new day
                // only.
                mSeekMaxTimestamp = 0;
                // Assumes getData() is non-null on success; only the list itself is null-checked
                // below.
                recordDataList = mCloudRecords.getData().getRecordList();
                //清空历史片段数据
                cardModels.clear();
                LogUtils.dTag(TAG, "时间轴：" + DateTimeUtil.formatDateTime(mStartTime) + " to " + DateTimeUtil.formatDateTime(mEndTime));
                // The range and cursor are reset even for an empty list, so the ruler always shows
                // the newly chosen day.
                mViewBinding.scalableTimeBar.setRange(mStartTime, mEndTime);
                mViewBinding.scalableTimeBar.setCursorTimeValue(mStartTime);

                // An empty or null list shows a toast and starts no playback; mSeekMaxTimestamp
                // then stays 0, so every later seek is ignored.
                if (recordDataList != null && recordDataList.size() > 0) {
                    playThisDayVideo(recordDataList);
                } else {
                    ToastUtil.showShort(getString(R.string.palyback_video_empty));
                }
                if (iosLoadingDialog != null && iosLoadingDialog.isShowing()) {
                    iosLoadingDialog.dismiss();
                }
            }
        });
        mViewModel.getRecordListFailed.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                ToastUtil.showShort(getString(R.string.get_playback_list_failed, s));
                if (iosLoadingDialog != null && iosLoadingDialog.isShowing()) {
                    iosLoadingDialog.dismiss();
                }
            }
        });

        cardPlaybackViewModel.getAlarmEventListSuccess.observe(this, new Observer<AlarmRspData>() {
            @Override
            public void onChanged(AlarmRspData mAlarmRspData) {
                // A null response, null data or empty data all clear the adapter and show the
                // empty view.
                if (mAlarmRspData != null && mAlarmRspData.getData() != null && mAlarmRspData.getData().size() > 0) {
                    alarmMsgAdapter.setData(mAlarmRspData.getData());
                    showEmptyView(false);
                } else {
                    alarmMsgAdapter.setData(new ArrayList<>());
                    showEmptyView(true);
                }
                // Ends the header started by autoRefresh in queryTodayAlarmMsg.
                mViewBinding.refreshLayout.finishRefresh();
            }
        });

        cardPlaybackViewModel.getAlarmEventListFailed.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                ToastUtil.showShort(getString(R.string.alarm_msg_get_failed, s));
                // Items already shown are kept after a failed reload; the empty view appears only
                // when nothing is listed.
                if (alarmMsgAdapter.getItemCount() == 0) {
                    showEmptyView(true);
                }
                mViewBinding.refreshLayout.finishRefresh();
            }
        });

        mViewModel.getAlarmDateListFailed.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                LogUtils.dTag(TAG, "getAlarmDateListFailed:" + s);
            }
        });

        // Turns a month's flag string into days that have recordings and marks them on the date
        // dialog.
        mViewModel.getAlarmDateListSuccess.observe(this, new Observer<CloudRecDateResponse>() {
            @Override
            public void onChanged(CloudRecDateResponse cloudRecDate) {
                if (cloudRecDate != null) {
                    String recordFlags = cloudRecDate.getRecordFlags();
                    Log.d(TAG, "onChanged: recordFlags:" + recordFlags);
                    // A TreeSet keeps the timestamps sorted and drops duplicates when the same
                    // month is loaded twice.
                    Set<Long> set = new TreeSet<>();
                    //001000000000011000000000000000 ，返回给您某个月的云存储情况。
                    // 以字符串返回，以月为单位返回给你每天的情况。
                    // 示例和含义如下：在这个月的第3,14,15日有云录像数据
                    char[] chars = recordFlags.toCharArray();//[0、1、0、0、0、0、0、0……]
                    // Character i stands for day i + 1; for flags "0110", days 2 and 3 are marked
                    // and the others are skipped.
                    for (int i = 0; i < chars.length; i++) {
                        int d = i + 1;
                        char c = chars[i];
                        // Year and month come from the calendar the query was made with, not from
                        // the selected day, so paging the dialog to another month marks that
                        // month.
                        int y = cloudRecDate.getQueryCalendar().get(Calendar.YEAR);
                        int m = cloudRecDate.getQueryCalendar().get(Calendar.MONTH) + 1;
                        if (c == '1') {
                            LogUtils.dTag(TAG, "有录像日期：y:" + y + ",m:" + m + ",d:" + d);
                            set.add(DateTimeUtil.getDateTimeMillisAt0Hour(y, m, d));
                        }
                    }
                    // The first result builds the ConnectedDays with the same colour for all three
                    // colour arguments; later results add into the set returned by getDays(), so
                    // days from several months accumulate.
                    if (mConnectedDays == null) {
                        int rec_date_color = getResources().getColor(R.color.rec_date_color);
                        mConnectedDays = new ConnectedDays(set, rec_date_color, rec_date_color, rec_date_color);
                    } else {
                        mConnectedDays.getDays().addAll(set);
                    }
                    // Only an opened dialog is updated; otherwise the days are attached when
                    // showRecordDateChoiceDialog next runs.
                    if (calenderView != null) {
                        calenderView.addConnectedDays(mConnectedDays);
                        calenderView.requestLayout();
                    }
                }
            }
        });
    }

    private void showEmptyView(boolean show) {
        mViewBinding.emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Draws the segments, picks the start time and starts the player with the whole list, then
     * starts the cursor timer.
     */
    private void playThisDayVideo(List<PlayBackRecord.DataDTO.RecordListDTO> recordDataList) {
        if (recordDataList != null && recordDataList.size() > 0) {
            drawTimeBarSegment(recordDataList);
            LogUtils.dTag(TAG, "playRecord mPlayStartTime==" + mPlayStartTime);
            // A start time of 0 means no explicit start was given, so playback begins at the first
            // record's start. The same applies when the start lies at or after this day's end.
            long playTime = mPlayStartTime;
            if (mPlayStartTime == 0 || mPlayStartTime >= mEndTime) {
                // Record times are seconds; intValue() times 1000L gives milliseconds as a long,
                // so the product cannot overflow an int.
                playTime = recordDataList.get(0).getBeginTime().intValue() * 1000L;
            }
            // A start before the day, such as a start time from an earlier day still held in
            // mPlayStartTime, is clamped to midnight of the loaded day.
            playTime = playTime < mStartTime ? mStartTime : playTime;
            mViewBinding.scalableTimeBar.setCursorTimeValue(playTime);
            mViewBinding.textureViewPlayer.start(recordDataList, playTime, false);
            startTimerTask();
        } else {
            ToastUtil.showShort(getString(R.string.playback_is_empty));
        }
        // Redraws the ruler in both branches so the cleared or new segments show.
        mViewBinding.scalableTimeBar.invalidate();
    }

    /**
     * 绘制时间轴的片段数据;
     * <p>
     * [beginTimeAt0, endTime24]
     * <p>
     * 录像文件不连续，每个文件的开始和结尾时间按真实时间绘制，超出时间轴范围的部分被截掉。
     */

    private void drawTimeBarSegment(List<PlayBackRecord.DataDTO.RecordListDTO> recordDataList) {
        // Builds one ruler card per record that touches the day. Each record's ends are clipped to
        // the day bounds and the card is coloured by type. The shown code reads the first and last
        // record only for logging.
        long beginTimeAt0 = mStartTime;
        long endTime24 = mEndTime;
        PlayBackRecord.DataDTO.RecordListDTO minRecord = recordDataList.get(0);
        PlayBackRecord.DataDTO.RecordListDTO maxRecord = recordDataList.get(recordDataList.size() - 1);

        long firstBeginTime = minRecord.getBeginTime().intValue() * 1000L;
        long lastEndTime = maxRecord.getEndTime().intValue() * 1000L;
        LogUtils.dTag(TAG_DAY, "drawTimeBarSegment: beginTimeAt0:" + DateTimeUtil.formatDateTime(beginTimeAt0)
                + ",endTimeAt24:" + DateTimeUtil.formatDateTime(endTime24)
                + ",firstBeginTime:" + DateTimeUtil.formatDateTime(firstBeginTime)
                + ",lastEndTime:" + DateTimeUtil.formatDateTime(lastEndTime));

        // Converted to seconds because the record times are in seconds.
        long compare = beginTimeAt0 / 1000L;
        long maxSecond = compare;
        for (int i = 0; i < recordDataList.size(); i++) {
            PlayBackRecord.DataDTO.RecordListDTO videoRecord = recordDataList.get(i);
            //过滤时间轴范围以外的录像
            if (videoRecord.getEndTime().intValue() >= compare) {
                if (videoRecord.getEndTime().intValue() > maxSecond) {
                    maxSecond = videoRecord.getEndTime().intValue();
                }
                long beginTime = videoRecord.getBeginTime().intValue() * 1000L;
                long endTime = videoRecord.getEndTime().intValue() * 1000L;
                // Clipping example: a record from 23:50 to 00:10 the next morning is drawn up to
                // mEndTime, and one that began the evening before is drawn from mStartTime.
                beginTime = beginTime < beginTimeAt0 ? beginTimeAt0 : beginTime;
                endTime = endTime > endTime24 ? endTime24 : endTime;
                CardModel cardModel;
                // Types 1 and 2 are drawn red; any other type is drawn green.
                if (videoRecord.getType().intValue() == 1 || videoRecord.getType().intValue() == 2) {
                    cardModel = new CardModel("", "", beginTime, endTime, R.color.colorRecordRed, 0, 0);
                } else {
                    cardModel = new CardModel("", "", beginTime, endTime, R.color.colorRecordGreen, 0, 0);
                }

                // The seek limit is taken from the clipped end, so it never lies past mEndTime.
                if (cardModel.getEndTime() > mSeekMaxTimestamp) {
                    mSeekMaxTimestamp = cardModel.getEndTime();
                }
                cardModels.add(cardModel);
            }
        }
        //最后一个片段的结尾减去 1000 毫秒
        if (cardModels.size() > 0) {
            // This shortening happens after mSeekMaxTimestamp was set, so the seek limit keeps the
            // last card's full end.
            CardModel cardModel = cardModels.get(cardModels.size() - 1);
            cardModel.setEndTime(cardModel.getEndTime() - 1 * 1000);
        }
        mViewBinding.scalableTimeBar.setData(cardModels);
    }


    /**
     * Applies the portrait layout before handing the device to the player.
     */
    private void initPlayer() {
        initPortLayoutView();
        mViewBinding.textureViewPlayer.setCurrentDevice(getContext(), mDevice);
    }

    /**
     * Removing pending callbacks first keeps a single timerRun chain alive, even though this is
     * called both after playback starts and after each drag.
     */
    private void startTimerTask() {
        timerHandler.removeCallbacksAndMessages(null);
        timerHandler.postDelayed(timerRun, TIMER_RATE);
    }

    /**
     * Each tick converts the player's position into an absolute time, stops playback at the day's
     * end, and moves the cursor when the ruler allows it.
     */
    private final Runnable timerRun = new Runnable() {
        @Override
        public void run() {
            // The whole update is skipped while the fragment is hidden, paused or not yet ready,
            // or when no cloud file is current.
            if (!isHidden && !isPauseByUser && mViewBinding.textureViewPlayer.isVideoReady() && mViewBinding.textureViewPlayer.getCurrentCloudVideo() != null) {
                Calendar time = Calendar.getInstance();
                long videoPlayerOffset = mViewBinding.textureViewPlayer.getPlayer().getCurrentPositionMs();
                LogUtils.dTag("timeBar", "---playRecord----timerRun:getCurrentPositionMs:" + videoPlayerOffset);
                //记录文件的开始时间
                long beginTimeAt0 = mViewBinding.textureViewPlayer.getCurrentCloudVideo().getBeginTime().intValue() * 1000L;
                long endTime24 = DateTimeUtil.getDateTimeMillisNext24Hour(mPlayYear, mPlayMonth, mPlayDay);
                long millis = beginTimeAt0 + videoPlayerOffset;
                time.setTimeInMillis(millis);
                // Reaching the day's end stops the player and sets isPauseByUser, so later ticks
                // skip their update until the user presses play again.
                if (time.getTimeInMillis() >= endTime24) {
                    mViewBinding.textureViewPlayer.pause();
                    mViewBinding.textureViewPlayer.stop();
                    mViewBinding.btnPortraitPause.setImageResource(R.drawable.btn_play);
                    mViewBinding.btnPortraitPause.setBottomText(R.string.btn_continue);
                    isPauseByUser = true;
                } else {
                    // On every tick that does not reach the day's end, the button is set back to
                    // the pause state.
                    mViewBinding.btnPortraitPause.setImageResource(R.drawable.btn_pause);
                    mViewBinding.btnPortraitPause.setBottomText(R.string.btn_pause);
                }
                long timeBarValue = time.getTimeInMillis();
                // The cursor and the player's current time are only updated when
                // getCurrentStatus() returns 0; any other status leaves the cursor where the ruler
                // put it.
                if (mViewBinding.scalableTimeBar.getCurrentStatus() == 0) {
                    mViewBinding.scalableTimeBar.setCursorTimeValue(timeBarValue);
                    mViewBinding.textureViewPlayer.setCurrentTime(timeBarValue);
                }
            }
            // Reposts on every tick, including skipped ones, so the chain only ends through
            // removeCallbacksAndMessages.
            timerHandler.postDelayed(this, TIMER_RATE);
        }
    };

    /**
     * Initialises the device panel with the application context; a failure only shows a toast.
     */
    private void initPanelDevice() {
        panelDevice = new PanelDevice(mDevice.getIotId());
        panelDevice.init(getActivity().getApplicationContext(), (success, object) -> {
            if (!success) {
                ToastUtil.showShort(getString(R.string.get_device_info_timeout));
            }
        });
    }

    /**
     * Wires the ruler, zoom, player buttons, speed button, date picker and alarm list to their
     * handlers.
     */
    @Override
    protected void initListener() {
        //布局完成、拿到真实尺寸后再初始化缩放级别
        mViewBinding.scalableTimeBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mViewBinding.scalableTimeBar.getWidth() > 0 && mViewBinding.scalableTimeBar.getHeight() > 0) {
                    // The listener keeps firing on each layout pass until the ruler reports a
                    // usable pixel range; only then does it set 7 predefined zoom levels, zoom to
                    // the minimum and remove itself.
                    if (mViewBinding.scalableTimeBar.getMaxMillisecondUnitPixelValue() > mViewBinding.scalableTimeBar.getMinMillisecondUnitPixelValue()) {
                        mViewBinding.scalableTimeBar.setupPredefinedZoomLevels(7);
                        mViewBinding.scalableTimeBar.zoomToMinimum();
                        mViewBinding.scalableTimeBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });
        mViewBinding.btnZoomOut.setOnClickListener(view -> {
            // The counter changes only when a step was actually taken, so presses at either end of
            // the zoom range are not counted.
            boolean result = mViewBinding.scalableTimeBar.zoomToNextSmallerStep();
            if (result) {
                zoomButtonPresses--;
            }
        });

        mViewBinding.btnZoomIn.setOnClickListener(view -> {
            boolean result = mViewBinding.scalableTimeBar.zoomToNextLargerStep();
            if (result) {
                zoomButtonPresses++;
            }
        });

        // Hides the zoom buttons while a finger is on the ruler; returning false leaves the event
        // to the ruler's own dragging.
        mViewBinding.scalableTimeBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d(TAG, "initListener: ===========>" + event.getAction());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mViewBinding.llZoomLayout.setVisibility(View.GONE);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mViewBinding.llZoomLayout.setVisibility(View.VISIBLE);
                        break;
                }
                return false;
            }
        });

        mViewBinding.scalableTimeBar.setOnCursorListener(new TimeRulerView.OnCursorListener() {
            @Override
            public void onProgressChanged(long currentTimeValue) {
                mViewBinding.tvSeekTime.setText(simpleDateFormat.format(currentTimeValue));
            }

            // Restarts the timer chain before seeking, so the cursor resumes following the player
            // from the new position.
            @Override
            public void onDragFinished(long newTimeValue) {
                startTimerTask();
                LogUtils.dTag(TAG, "---OnBarMoveFinish----" + DateTimeUtil.formatDateTime(mViewBinding.scalableTimeBar.getCursorTimeValue()));
                timeBarMoveByUser(mViewBinding.scalableTimeBar.getCursorTimeValue());
            }
        });

        //补充设置screen_shot按钮点击事件来截图playerView的视图
        mViewBinding.btnPortraitShot.setOnClickListener(v -> {
            // Each player action returns early until the video is ready, because it uses the
            // player directly.
            if (!mViewBinding.textureViewPlayer.isVideoReady()) {
                return;
            }
            XXPermissions.with(getActivity())
                    .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                    .request((permissions, allGranted) -> {
                        if (allGranted) {
                            // On success the snapshot is written into the picture directory,
                            // copied to the album, and its path is posted on the event bus.
                            if (FileUtils.createOrExistsDir(DCIM_Util.getPicPathDir())) {
                                String nowPicPath2 = DCIM_Util.getNowPicFilePath();
                                mViewBinding.textureViewPlayer.getPlayer().snapShotToFile(nowPicPath2);
                                Toast.makeText(getActivity(), getString(R.string.screenshot_success), Toast.LENGTH_SHORT).show();
                                SaveUtils.saveImgFileToAlbum(getContext(), nowPicPath2);
                                EventBusManager.postScreenshot(nowPicPath2);
                            } else {
                                Toast.makeText(getActivity(), getString(R.string.screenshot_failed), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // When storage permission is refused, the dialog offers to open this
                            // app's settings page or shows a reminder toast.
                            TipDialogs.showQuestionDialog(((AppCompatActivity) getActivity()), getString(R.string.friendly_tips)
                                    , getString(R.string.need_open_file_permission),
                                    getString(R.string.go_open), (dialogInterface, i) -> {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    }, getString(R.string.cancel), (dialogInterface, i) -> {
                                        dialogInterface.dismiss();
                                        ToastUtil.showShort(getString(R.string.need_open_file_permission));
                                    });
                        }
                    });
        });

        //补充设置rec按钮点击事件来录制playerView的视频
        mViewBinding.btnPortraitRecord.setOnClickListener(v -> {
            if (!mViewBinding.textureViewPlayer.isVideoReady()) {
                return;
            }
            // Stopping needs no permission check; only starting a recording asks for storage
            // access.
            if (isRecording) {
                stopRecord();
            } else {
                XXPermissions.with(getActivity())
                        .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                        .request((permissions, allGranted) -> {
                            if (allGranted) {
                                startRecord();
                            } else {
                                TipDialogs.showQuestionDialog((AppCompatActivity) getActivity(), getString(R.string.friendly_tips)
                                        , getString(R.string.need_open_file_permission),
                                        getString(R.string.go_open), (dialogInterface, i) -> {
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                                            intent.setData(uri);
                                            startActivity(intent);
                                        }, getString(R.string.cancel), (dialogInterface, i) -> {
                                            dialogInterface.dismiss();
                                            ToastUtil.showShort(getString(R.string.need_open_file_permission));
                                        });
                            }
                        });
            }
        });
        //设置暂停按钮
        mViewBinding.btnPortraitPause.setOnClickListener(view -> {
            if (!mViewBinding.textureViewPlayer.isVideoReady()) {
                return;
            }
            // The flag is flipped after the player call; timerRun, onStart and onHiddenChanged all
            // read it to decide on resuming.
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
        //设置静音按钮事件
        mViewBinding.btnPortraitMute.setOnClickListener(view -> {
            if (!mViewBinding.textureViewPlayer.isVideoReady()) {
                return;
            }
            // The icon is switched to match the new mute state before the player is changed.
            if (mViewBinding.textureViewPlayer.getPlayer().isMute()) {
                mViewBinding.btnPortraitMute.setImageResource(R.drawable.btn_sound_enable_icon);
                mViewBinding.textureViewPlayer.getPlayer().mute(false);
            } else {
                mViewBinding.btnPortraitMute.setImageResource(R.drawable.btn_sound_disable_icon);
                mViewBinding.textureViewPlayer.getPlayer().mute(true);
            }
        });
        mViewBinding.textureViewPlayer.setOnClickListener(view -> {
            // A tap on the player only re-applies the control layout in full screen; in portrait
            // it does nothing.
            if (isFullScreen) showPtzView();
        });
        mViewBinding.clPlaybackDateSelect.setOnClickListener(v -> {
            showRecordDateChoiceDialog();
        });

        // throttleFirst drops clicks that come within 500 ms of the last accepted one, and the
        // handler runs the speed change on the UI thread.
        RxView.clicks(mViewBinding.btnChangeVideoSpeed).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Throwable {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Speed can change while buffering or when ready; at other times the click
                        // is ignored and the index stays the same.
                        boolean canChangeSpeed = false;
                        if (mViewBinding.textureViewPlayer.getPlayer().getPlayerState() == LVPlayerState.STATE_BUFFERING || mViewBinding.textureViewPlayer.isVideoReady()) {
                            canChangeSpeed = true;
                        }
                        if (canChangeSpeed) {//缓冲中或视频就绪时才可倍速
                            mPlaySpeedIndex++;
                            // Cycling example: after 16x the index reaches 5, equal to the array
                            // length, so it wraps to 0 and 1x is set with the speed tip hidden.
                            if (mPlaySpeedIndex == mSpeedArray.length) {
                                mPlaySpeedIndex = 0;//超过最后一个后回到第一个
                            }
                            int newSpeed = mSpeedArray[mPlaySpeedIndex];
                            LVPlayerCode resultCode = mViewBinding.textureViewPlayer.getPlayer().setPlaybackSpeed(newSpeed);
                            mViewBinding.tvSpeedTips.setText(String.format(">> %dX", newSpeed));
                            speedHandler.removeCallbacksAndMessages(null);
                            mViewBinding.tvSpeedTips.setVisibility(View.VISIBLE);
                            if (newSpeed == 1) {
                                mViewBinding.tvSpeedTips.setVisibility(View.GONE);
                            } else {
                                mViewBinding.tvSpeedTips.setVisibility(View.VISIBLE);
                            }
                            // The index has already advanced, so a failed speed change still moves
                            // the cycle on; a non-zero code is shown in a toast.
                            if (resultCode.getValue() != 0) {
                                Toast.makeText(getActivity(), getString(R.string.speed_up_failed, resultCode.getValue() + ""), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });

        // gmtCreate is taken as milliseconds and split into a 1-based year, month and day to
        // compare with the loaded day.
        alarmMsgAdapter.setOnItemClick((view, position, alarmMsgData) -> {
            Calendar time = Calendar.getInstance();
            long createTime = alarmMsgData.getGmtCreate();
            time.setTimeInMillis(createTime);
            int playYear = time.get(Calendar.YEAR);
            int playMonth = time.get(Calendar.MONTH) + 1;
            int playDay = time.get(Calendar.DAY_OF_MONTH);
            LogUtils.dTag("alarm", "-playYear:" + mPlayYear + ",-playMonth:" + mPlayMonth + ",-playDay:" + mPlayDay);
            LogUtils.dTag("alarm", "playYear:" + playYear + ",playMonth:" + playMonth + ",playDay:" + playDay);
            //报警时间为当天则直接跳转播放，否则询问后查询该日录像
            if (mPlayYear == playYear && mPlayMonth == playMonth && mPlayDay == playDay) {
                LogUtils.dTag(TAG, "onItemClick:" + DateTimeUtil.formatDateTime(time.getTimeInMillis()));
                timeBarMoveByUser(time.getTimeInMillis());
            } else {
                MessageDialog.show(((AppCompatActivity) getActivity()), getString(R.string.friendly_tips)
                        , getString(R.string.go_this_day_show_alarm_msg, playYear + "", playMonth + "", playDay + ""),
                        getString(R.string.ok), getString(R.string.cancel))
                        .setOnOkButtonClickListener((baseDialog, v) -> {
                            baseDialog.doDismiss();
                            // Loads the alarm's day and its alarms but does not seek to the alarm
                            // time; playback starts at the time playThisDayVideo picks.
                            showSelectDayRecord(time);
                            return false;
                        })
                        .setOnCancelButtonClickListener((baseDialog, v) -> {
                            baseDialog.doDismiss();
                            return false;
                        });
            }
        });
        // The toolbar callback toggles the control area only in full screen.
        mViewBinding.textureViewPlayer.setShowToolBar(show -> {
            if (isFullScreen) {
                mViewBinding.llPtzRootView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Starts recording into a new file in the video directory and shows the running timer; if the
     * directory cannot be created, recording state and timer are reset and a toast is shown.
     */
    private void startRecord() {
        if (FileUtils.createOrExistsDir(DCIM_Util.getVideoPathDir())) {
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
     * Stops recording, resets the button and timer, posts an empty path on the event bus, and
     * copies the last recorded file to the album when a path is set.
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
     * Builds a new calendar view on every open and stores it in calenderView so the month-flag
     * observer marks this dialog. Paging to a month requests that month's flags; OK switches to
     * the chosen day.
     */
    private void showRecordDateChoiceDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_date_layout, null, false);
        calenderView = view.findViewById(R.id.calendar_view);
        calenderView.setCalendarOrientation(LinearLayout.HORIZONTAL);
        calenderView.clearConnectedDays();
        Day day = new Day(mCalenderSelect);
        Log.d(TAG, "showRecordDateChoiceDialog: ===>mCalenderSelect:" + mCalenderSelect.get(Calendar.YEAR)
                + "-" + mCalenderSelect.get(Calendar.MONTH));
        // Preselects the day currently loaded.
        calenderView.getSelectionManager().toggleDay(day);//默认选中当前选择的日期
        calenderView.setOnMonthChangeListener(new OnMonthChangeListener() {
            @Override
            public void onMonthChanged(Month monthView) {
                Calendar firstDay = monthView.getFirstDay().getCalendar();
                Log.d(TAG, "onMonthChanged: ===>" + firstDay.get(Calendar.YEAR)
                        + "-" + firstDay.get(Calendar.MONTH));
                // The month query takes a yyyyMM string, so the first day of April 2024 becomes
                // "202404".
                String cloudRecDate = new SimpleDateFormat("yyyyMM").format(firstDay.getTime());
                mViewModel.loadCloudRecDate(mDevice.getIotId(), cloudRecDate, firstDay);
            }
        });
        if (mConnectedDays != null) {
            calenderView.addConnectedDays(mConnectedDays);
        }
        MessageDialog.show((AppCompatActivity) getActivity(), getString(R.string.date_select), null,
                getString(R.string.ok), getString(R.string.cancel)).setCustomView(view)
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        List<Calendar> selectedDates = calenderView.getSelectedDates();
                        // Nothing happens when no date is picked or no month flags have arrived,
                        // because mConnectedDays is still null then.
                        if (selectedDates.size() > 0 && mConnectedDays != null) {
                            boolean isRecThisDay = false;
                            Calendar calendar = selectedDates.get(0);
                            if (mConnectedDays != null) {
                                Iterator<Long> iterator = mConnectedDays.getDays().iterator();
                                int yearSelect = calendar.get(Calendar.YEAR);
                                // Both sides use the 0-based Calendar.MONTH, so the comparison
                                // matches without adding 1.
                                int monthSelect = calendar.get(Calendar.MONTH);
                                int daySelect = calendar.get(Calendar.DAY_OF_MONTH);
                                while (iterator.hasNext()) {
                                    long time = iterator.next();
                                    Calendar timeInMillis = Calendar.getInstance();
                                    timeInMillis.setTimeInMillis(time);
                                    int year = timeInMillis.get(Calendar.YEAR);
                                    int month = timeInMillis.get(Calendar.MONTH);
                                    int day = timeInMillis.get(Calendar.DAY_OF_MONTH);
                                    if (year == yearSelect && month == monthSelect && day == daySelect) {
                                        isRecThisDay = true;
                                    }
                                }
                            }
                            // Both branches switch to the chosen day; a day without recordings
                            // only adds a toast.
                            if (isRecThisDay) {
                                showSelectDayRecord(calendar);
                            } else {
                                //所选日期没有录像，仍切换到该日期并提示
                                showSelectDayRecord(calendar);
                                ToastUtil.showShort(getResources().getString(R.string.no_video_stream));
                            }
                        }
                        // The dialog's OK listener returns false whether or not a day was loaded.
                        return false;
                    }
                });

    }

    /**
     * Switches to a new day: recomputes the bounds as initRecordTime does but keeps the existing
     * timerHandler, stops the player, shows the loading dialog and requests both the record list
     * and the alarms.
     */
    private void showSelectDayRecord(Calendar calendar) {
        LogUtils.dTag(TAG, "用户选择了日期：" + calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH));
        //请求这一天的录像文件列表
        mCalenderSelect = calendar;
        mPlayYear = calendar.get(Calendar.YEAR);
        mPlayMonth = calendar.get(Calendar.MONTH) + 1;
        mPlayDay = calendar.get(Calendar.DAY_OF_MONTH);
        mStartTime = DateTimeUtil.getDateTimeMillisAt0Hour(mPlayYear, mPlayMonth, mPlayDay);
        mEndTime = DateTimeUtil.getDateTimeMillisNext24Hour(mPlayYear, mPlayMonth, mPlayDay);
        mViewBinding.tvRecordDateChoice.setText("" + simpleDateFormatChoiceDate.format(new Date(mEndTime)));
        // The player is stopped before the new list arrives, and the black stopped-drawing mode
        // clears the last frame.
        mViewBinding.textureViewPlayer.getPlayer().stop();
        if (iosLoadingDialog != null && !iosLoadingDialog.isShowing()) {
            iosLoadingDialog.show();
        }
        if (mViewBinding.textureViewPlayer.getPlayer() != null) {
            mViewBinding.textureViewPlayer.getPlayer().setPlayerStoppedDrawingMode(LVPlayerStoppedDrawingMode.LV_ALWAYS_BLACK);
        }
        mViewModel.searchCloudRecordListByTime(mDevice.getIotId(), mCalenderSelect);
        queryTodayAlarmMsg(calendar);
    }

    /**
     * Seeks by restarting the player from the loaded list at the given time, then scrolls the
     * alarm list to the nearest alarm.
     */
    private void timeBarMoveByUser(long timeValue) {
        LogUtils.dTag(TAG, "timeBarMoveByUser:" + timeValue);
        // Seeks at or past the end of the last segment are ignored; if segments end at 18:30:00, a
        // drag to 19:00 does nothing, and with no records loaded every seek is ignored because the
        // limit is 0.
        if (timeValue >= mSeekMaxTimestamp) {
            Log.d(TAG, "seek out range, ignore");
            return;
        }
        if (recordDataList != null && recordDataList.size() > 0) {
            mViewBinding.textureViewPlayer.start(recordDataList, timeValue, false);
            showCurrentAlarmMsgPosition(timeValue);
        }
    }

    /**
     * 将列表滚动到与当前时间最接近的报警信息
     *
     * @param timeValue 当前时间
     */
    private void showCurrentAlarmMsgPosition(long timeValue) {
        if (alarmMsgAdapter != null) {
            List<AlarmRspData.DataDTO> data = alarmMsgAdapter.getData();
            int index = -1;
            if (data != null && data.size() > 0) {
                long min = Math.abs(data.get(0).getGmtCreate() - timeValue);
                index = 0;
                for (int i = 1; i < data.size(); i++) {
                    long time = Math.abs(data.get(i).getGmtCreate() - timeValue);
                    if (time < min) {
                        min = time;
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
     * Stores the flag before rebuilding the layout, because showPtzView reads isFullScreen to
     * decide where the controls go.
     */
    public void onMyConfigurationChanged(boolean isFullScreen) {
        LogUtils.dTag("config", "onConfigurationChanged---------" + TAG);
        this.isFullScreen = isFullScreen;
        if (!isFullScreen) {//竖屏
            initPortLayoutView();
            mViewBinding.textureViewPlayer.onScreenChangeFullScreen(false);
            mViewBinding.viewSpace.setVisibility(View.GONE);
        } else {//横屏
            initLandLayoutView();
            mViewBinding.textureViewPlayer.onScreenChangeFullScreen(true);
            mViewBinding.viewSpace.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the window's full-screen flag and lets the player fill its parent; the cast requires
     * the player to sit in a RelativeLayout.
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
     * Sizes the player at 16:9 from the screen width; a width of 1080 gives a height of 1080 * 9 /
     * 16 = 607 after integer division.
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
     * Lays out the controls for the current mode. In full screen they overlay the bottom of the
     * player with a translucent background, white icons and no alarm list. In portrait they sit
     * below the player on white with black icons and the alarm list visible.
     */
    private void showPtzView() {
        mViewBinding.scalableTimeBar.requestLayout();
        int timeBarWidth = mViewBinding.scalableTimeBar.getLayoutParams().width;
        LogUtils.dTag("ptz", "isFullScreen:" + isFullScreen + ",timeBarWidth:" + timeBarWidth);
        int ptzVisible = isFullScreen ? View.GONE : View.VISIBLE;
        RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) mViewBinding.llControlRootView.getLayoutParams());
        LogUtils.dTag("ptz", "当前模式全屏：" + isFullScreen);
        mViewBinding.llPtzRootView.setVisibility(View.VISIBLE);
        mViewBinding.clPlaybackDateSelect.setVisibility(ptzVisible);
        if (isFullScreen) {
            mViewBinding.viewSpace.setVisibility(View.VISIBLE);
            mViewBinding.llAlarmRootView.setVisibility(View.GONE);
            mViewBinding.llVideoControl.setBackgroundColor(getResources().getColor(R.color.gray_normal_alpha_half));
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) mViewBinding.llVideoControl.getLayoutParams();
            layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams1.bottomMargin = ScreenUtils.dpToPx(getActivity(), 16);
            mViewBinding.llVideoControl.setLayoutParams(layoutParams1);
            // A subject of 0 removes the below-player rule so that only the bottom alignment
            // applies.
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
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) mViewBinding.llVideoControl.getLayoutParams();
            layoutParams1.gravity = Gravity.NO_GRAVITY;
            layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams1.bottomMargin = ScreenUtils.dpToPx(getActivity(), 0);
            mViewBinding.llVideoControl.setLayoutParams(layoutParams1);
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
        // The rule changes made above take effect only when the params are set back here.
        mViewBinding.llControlRootView.setLayoutParams(layoutParams);

    }

    /**
     * Reads mCalenderSelect, so initData must already have set it; loads the selected month's
     * record flags for the date dialog.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String cloudRecDate = new SimpleDateFormat("yyyyMM").format(mCalenderSelect.getTime());
        mViewModel.loadCloudRecDate(mDevice.getIotId(), cloudRecDate, mCalenderSelect);
        // Reset because the static flag may still hold the value left by an earlier instance.
        isHidden = false;
    }

    /**
     * Stops playback, ends any running recording so its file is saved to the album, releases the
     * player and stops the timer chain.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewBinding.textureViewPlayer.stop();
        if (isRecording) {
            stopRecord();
        }
        mViewBinding.textureViewPlayer.release();
        timerHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Pauses when hidden; when shown again, resumes only if the user had not paused, and requests
     * audio focus if it was lost.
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
                if (!mViewBinding.textureViewPlayer.getPlayer().isAudioFocus()) {
                    mViewBinding.textureViewPlayer.getPlayer().audioFocus();
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // On start, playback resumes only if the fragment is not hidden, the user had not paused
        // and the video was ready.
        if (!isHidden && !isPauseByUser && mViewBinding.textureViewPlayer.isVideoReady()) {
            mViewBinding.textureViewPlayer.resume();
            // Audio focus is requested again only if the player reports that it does not hold it.
            if (!mViewBinding.textureViewPlayer.getPlayer()
                    .isAudioFocus()) {
                mViewBinding.textureViewPlayer.getPlayer().audioFocus();
            }
        }
    }

    /**
     * Pauses without touching isPauseByUser, so onStart can resume playback later.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mViewBinding.textureViewPlayer.isVideoReady()) {
            mViewBinding.textureViewPlayer.pause();
        }
    }

    private void showToolbarView(boolean isShow) {
    }

}
