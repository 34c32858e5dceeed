/*
 * Plays back one day of recordings from a two-channel device in two players that share one
 * timeline. It also shows a scalable time ruler, a calendar marking days that have recordings, and
 * the alarm list for the chosen day. initData reads the device, starts the panel device (whose
 * callback requests the recorded dates) and runs initCurrentData, which fixes the day range and
 * asks for the record list. The success observer turns that list into ruler cards and starts both
 * players, and a one-second timer then moves the cursor from player 1's position. Views are
 * re-parented by hand into one ConstraintLayout for portrait, landscape and swapped layouts.
 */
package com.bravavio.ac18pro.module.playback.gunbal;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityPlaybackGunBallBinding;
import com.bravavio.ac18pro.global_data.AbilityConfig;
import com.bravavio.ac18pro.module.playback.bean.PlayBackRecord;
import com.bravavio.ac18pro.module.playback.bean.RecordDateResponse;
import com.bravavio.ac18pro.module.playback.gunbal.adapter.AlarmMsgGunBallAdapter;
import com.bravavio.ac18pro.module.playback.viewmodel.CardPlaybackViewModel;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.bitmap.BitmapUtil;
import com.bravavio.ac18pro.util.date.DateTimeUtil;
import com.bravavio.ac18pro.util.dcim.DCIM_Util;
import com.bravavio.ac18pro.util.dcim.SaveUtils;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.bravavio.ac18pro.view.loading.IosLoadingDialog;
import com.bravavio.ac18pro.view.playback_gun_ball_view.GunBallPlayBackPlayerView;
import com.bravavio.ac18pro.view.playback_gun_ball_view.OnZoomableTextureListenerAdapter;
import com.sf.ui_library.view.toast.ToastTools;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerCode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerStoppedDrawingMode;
import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;
import com.applikeysolutions.cosmocalendar.model.Day;
import com.applikeysolutions.cosmocalendar.settings.lists.connected_days.ConnectedDays;
import com.applikeysolutions.cosmocalendar.view.CalendarView;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.status.StatusBarUtil;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.AppUtils;
import com.framework.common_lib.util.LogUtils;
import com.framework.common_lib.util.ScreenUtils;
import com.hjq.permissions.XXPermissions;
import com.jakewharton.rxbinding4.view.RxView;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialogx.dialogs.BottomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.mcxinyu.scheduletimeruler.ScaleTimeRulerView;
import com.mcxinyu.scheduletimeruler.TimeRulerView;
import com.mcxinyu.scheduletimeruler.model.CardModel;

import ipc.android.sdk.com.NetSDK_RecordList;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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

/**
 * Two view models are in use: mViewModel from the base class loads alarm events, and
 * cardPlaybackViewModel, created in initData, searches the record list. Both deliver results
 * through LiveData observers registered in registerViewModelObserver, so each request method
 * returns at once and the screen changes only when the observer fires.
 */
public class PlayBackGunBallActivity extends BaseActivity<ActivityPlaybackGunBallBinding, PlayBackGunBallViewModel> {

    public static final String TAG = "PlayBackGunBallActivity";
    public static final String TAB_TIME_BAR = "time_bar";
    /**
     * Period of the playback timer in milliseconds. timerRun posts itself again with this delay,
     * so the ruler cursor and both players' current time move at most once a second.
     */
    private static final int TIMER_RATE = 1000;

    private static final String titleIntentKey = "title";
    private static final String deviceIntentKey = "device";
    /**
     * Extra that holds the requested playback start as epoch milliseconds. playRecord uses it only
     * when it lies inside the selected day. A missing extra reads as 0, which falls outside that
     * range, so playback then begins at the first record.
     */
    private static final String startTimeIntentKey = "startTime";


    /**
     * Without a start time, initCurrentData keeps mCalenderSelect at the current moment, so the
     * screen opens on today's recordings and plays from the first one.
     */
    public static void startActivity(Context context, String title, CommonDevice device) {
        Intent intent = new Intent(context, PlayBackGunBallActivity.class);
        intent.putExtra(titleIntentKey, title);
        intent.putExtra(deviceIntentKey, device);
        context.startActivity(intent);
    }

    /**
     * startTime is compared with the day's millisecond bounds in initCurrentData and playRecord,
     * so it must be epoch milliseconds. It also decides which day is loaded, because
     * mCalenderSelect is moved to it first.
     */
    public static void startActivity(Context context, String title, CommonDevice device, long startTime) {
        Intent intent = new Intent(context, PlayBackGunBallActivity.class);
        intent.putExtra(titleIntentKey, title);
        intent.putExtra(deviceIntentKey, device);
        intent.putExtra(startTimeIntentKey, startTime);
        context.startActivity(intent);
    }

    private long oneDay = 24 * 3600 * 1000;

    private AlarmMsgGunBallAdapter alarmMsgAdapter;

    private Handler showOpBarHandler = new Handler();

    private CommonDevice mCommonDevice;
    private PanelDevice panelDevice;
    private CardPlaybackViewModel cardPlaybackViewModel;

    private CommonDevice device1;
    private CommonDevice device2;

    private Calendar mCalenderSelect;

    private boolean isRecording;
    /**
     * Raw records for the selected day, with begin and end times in seconds. Each successful
     * search replaces this list, and both players receive the same list for start and seek.
     * playThisDayVideo edits the first entry's begin time in place when it begins before midnight.
     */
    private List<PlayBackRecord.DataDTO.RecordListDTO> recordDataList;
    /**
     * Ruler cards in milliseconds built from recordDataList. The list is cleared in the success
     * observer before each rebuild, so cards from a previously viewed day never mix with the new
     * ones.
     */
    List<CardModel> recordDataViewList = new ArrayList<>();
    /**
     * Latest card end in milliseconds, taken before the last card is shortened. timeBarMoveByUser
     * ignores any seek at or beyond it. It is reset to 0 whenever a new record list arrives, so
     * every seek is dropped until the cards for that day are built.
     */
    long mSeekMaxTimestamp = 0L;
    private int scaleValue = 100;
    /**
     * Playback speeds the speed button steps through in order. After 16 the index wraps back to
     * the first entry, 1.
     */
    private int[] mSpeedArray = {1, 2, 4, 8, 16};
    /**
     * Index into mSpeedArray of the speed last applied to both players.
     */
    private int mPlaySpeedIndex = 0;
    /**
     * When true, timerRun keeps rescheduling itself but stops reading the player position and
     * moving the cursor.
     */
    private boolean isTimeBarPause;
    /**
     * Shared pause flag. The pause button toggles it, timerRun sets it when playback reaches the
     * day's end, and an alarm click clears it. While true, timerRun does no work except
     * rescheduling itself.
     */
    private boolean isPause;
    private SimpleDateFormat simpleDateFormat;
    private SimpleDateFormat simpleDateFormatChoiceDate;
    /**
     * Replaced by initRecordTime after the old one's callbacks are removed. startTimerTask posts
     * to it, so initRecordTime must run before any playback starts.
     */
    private Handler timerHandler;
    private int zoomButtonPresses = 0;
    Handler videoControlHandler = new Handler();
    /**
     * Days with recordings as epoch milliseconds from the device's date list. It is created on the
     * first non-empty reply and then updated in place, so every calendar dialog opened later shows
     * the same marks.
     */
    private ConnectedDays mConnectedDays;
    /**
     * Calendar of the most recently opened date dialog. loadRecordDate redraws it when a month
     * query answers, and it stays null until the dialog has been opened once.
     */
    private CalendarView calenderView;

    private long mPlayStartTime;
    private int mPlayYear;
    private int mPlayMonth;
    private int mPlayDay;
    /**
     * Start of the selected day in milliseconds. It bounds the ruler, clips the first record, and
     * is the base that timerRun adds the player position to.
     */
    private long mStartTime;
    /**
     * End bound of the selected day for the ruler. timerRun stops both players once the computed
     * play time reaches it.
     */
    private long mEndTime;
    private IosLoadingDialog iosLoadingDialog;
    private String recordVideoPath1;
    private String recordVideoPath2;
    /**
     * True when the device reports the "sd_fallocate_rec" ability. In that case recorded dates are
     * queried one month at a time and the marks are replaced on each answer instead of
     * accumulated.
     */
    private boolean supportFallLocateRec;
    private static final int TOTAL_ZOOM_STEPS = 6; // 6次总共7个级别 (0-6)

    @Override
    protected Class<PlayBackGunBallViewModel> getViewModel() {
        return PlayBackGunBallViewModel.class;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_playback_gun_ball;
    }

    @Override
    protected void initData() {
        // The device extra must hold at least two channels. Channel 0 drives player 1, the record
        // search and the ruler, and channel 1 drives player 2. A missing extra or a single channel
        // fails here before any view is set up.
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(deviceIntentKey);
        device1 = mCommonDevice.getChannelList().get(0);
        device2 = mCommonDevice.getChannelList().get(1);
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.toolbar, Gravity.TOP);
        mViewBinding.toolbarTitle.setText(mCommonDevice.getNickName());
        panelDevice = new PanelDevice(mCommonDevice.getIotId());

        // Stays 0 when the extra is absent; initCurrentData and playRecord both treat 0 as no
        // requested start.
        mPlayStartTime = getIntent().getLongExtra(startTimeIntentKey, 0);
        cardPlaybackViewModel = new ViewModelProvider(this).get(CardPlaybackViewModel.class);

        supportFallLocateRec = AbilityConfig.isSupport(mCommonDevice, "sd_fallocate_rec");

        alarmMsgAdapter = new AlarmMsgGunBallAdapter();
        mViewBinding.lvAlarmList.setAdapter(alarmMsgAdapter);
        mCalenderSelect = Calendar.getInstance();
        // init answers asynchronously. On failure the screen shows a warning and closes. On
        // success it asks for recorded dates of the month in mCalenderSelect, adding 1 because
        // Calendar months count from 0, so March (2) is sent as 3.
        panelDevice.init(this, (isSuccess, data) -> {
            if (!isSuccess) {
                ToastTools.showWarningTips(this, "数据异常！", Toast.LENGTH_SHORT);
                finish();
                return;
            }
            loadRecordDate(mCalenderSelect.get(Calendar.YEAR), mCalenderSelect.get(Calendar.MONTH) + 1);
        });

        // Builds the portrait layout before initCurrentData, which builds it again through
        // initPlayer. Either call yields the same view tree, because the method first removes all
        // children.
        initPortLayoutView();
        initCurrentData();
    }

    /**
     * Asks the device which days have recordings and merges them into mConnectedDays. The request
     * body is the month XML when month queries are supported, or the SDK's default date request
     * otherwise. It is wrapped in a config string for this channel and sent over P2P with command
     * 1021, and the reply comes back as a RecordDateResponse in the callback.
     */
    private void loadRecordDate(int year, int month) {
        LogUtils.dTag("xtm", "panelDevice is init...");
        String date_xml;
        if (supportFallLocateRec) {
            date_xml = makeDateReqXml(year, month);
        } else {
            //不支持按月查询时使用默认的日期请求
            NetSDK_RecordList recordList = new NetSDK_RecordList();
            date_xml = recordList.makeDateReqXml();
        }
        LogUtils.dTag("xtm", "reqXml:" + date_xml);
        // The same command number, 1021, appears in the config string and in the send call, so the
        // reply is parsed as a date response.
        String p2p_content = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1021, date_xml);

        PrivateProtocolUtil.p2PSendXml(panelDevice, p2p_content.getBytes(), 1021,
                (isSuccess, data) -> {
                    // The reply can arrive after the user leaves. Touching resources or the
                    // calendar of a finishing activity is skipped.
                    if (isFinishing() || isDestroyed()) {
                        Log.w(TAG, "Activity is finishing or destroyed, skipping P2P callback execution for record dates.");
                        return;
                    }
                    // A failed send is silent. Only a successful reply with no data produces the
                    // empty-dates toast.
                    if (!isSuccess) {
                        return;
                    }
                    RecordDateResponse response = (RecordDateResponse) data;
                    if (response == null) {
                        Toast.makeText(this, getString(R.string.record_date_empty), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ArrayList<RecordDateResponse.RecordDate> recordDateList = response.dateList;
                    if (recordDateList != null && recordDateList.size() != 0) {
                        Set<Long> connectedDays = new TreeSet<>();
                        for (int i = 0; i < recordDateList.size(); i++) {
                            Log.d("xtm", "==>" + response.dateList.get(i).dateStr);
                            // utcTime is in seconds and the calendar wants milliseconds, so 1000
                            // becomes 1000000. The TreeSet drops duplicate days and keeps them
                            // sorted.
                            connectedDays.add(response.dateList.get(i).utcTime * 1000L);
                        }
                        // The first non-empty reply builds ConnectedDays with the same record
                        // colour in all three colour slots. Later replies reuse this object, so
                        // any calendar that already holds it sees the change.
                        if (mConnectedDays == null) {
                            int mRecColor = getResources().getColor(R.color.rec_date_color);
                            mConnectedDays = new ConnectedDays(connectedDays, mRecColor,
                                    mRecColor, mRecColor);
                        } else {
                            if (supportFallLocateRec) {
                                //按月查询时先清空，防止重复累积
                                mConnectedDays.getDays().clear();
                            }
                            // Without month queries, nothing is cleared, and the set's semantics
                            // keep a day that is added twice from showing up twice.
                            mConnectedDays.getDays().addAll(connectedDays);
                        }
                    }
                    // The calendar is refreshed only in month mode and only after a dialog has
                    // been opened. Clearing before adding removes marks from the previous month,
                    // and invalidate plus requestLayout force the new marks to draw.
                    if (supportFallLocateRec && calenderView != null) {
                        if (mConnectedDays != null) {
                            calenderView.clearConnectedDays();
                            calenderView.addConnectedDays(mConnectedDays);
                        }
                        calenderView.invalidate();
                        calenderView.requestLayout();
                    }
                });
    }

    /**
     * Builds a REQUEST_PARAM element with SearchMode 10, page 0, and start and end times,
     * serialized without an XML declaration. The format pads the year to four digits and the month
     * to two, so month 3 becomes "03". The day is fixed at 15 for both times, with 00:00:00 as the
     * start and 23:59:59 as the end. Any exception returns an empty string, and loadRecordDate
     * sends that as the request body.
     */
    public String makeDateReqXml(int year, int month) {
        String start = String.format("%04d%02d%02d 00:00:00", year, month, 15);
        String end = String.format("%04d%02d%02d 23:59:59", year, month, 15);
        try{
            DocumentBuilderFactory fac = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = fac.newDocumentBuilder();
            Document document = builder.newDocument();
            Element root = document.createElement("REQUEST_PARAM");
            // 设置根元素
            document.appendChild(root);
            root.setAttribute("SearchMode", "10");
            root.setAttribute("StartTime", start);
            root.setAttribute("EndTime", end);
            root.setAttribute("Page", "0");


            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            // 获取 Transformer 对象
            Transformer transformer = transformerFactory.newTransformer();
            // 设置输出属性，例如编码方式等
            transformer.setOutputProperty(OutputKeys.ENCODING, "gb2312");
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

            // 创建一个内存中的输出流
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);

            // 将 DOM 树写入字符串
            transformer.transform(new DOMSource(document), new StreamResult(printWriter));
            return  stringWriter.toString();
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Sets up the selected day, the alarm list, the players and the ruler, then starts the record
     * search. initRecordTime has to run before the ruler and the date label lines because it sets
     * mStartTime, mEndTime and both date formatters.
     */
    private void initCurrentData() {
        // A requested start time moves the selected day to that time. Otherwise mCalenderSelect
        // stays at the moment initData created it.
        if (mPlayStartTime != 0) {
            mCalenderSelect.setTimeInMillis(mPlayStartTime);
        }
        mViewBinding.refreshLayout.setOnRefreshListener(refreshLayout -> queryTodayAlarmMsg(mCalenderSelect));
        mViewBinding.refreshLayout.setEnableLoadMore(false);
        // Load-more is disabled on the line above. The listener would reload the whole day's list
        // using the same arguments as a refresh.
        mViewBinding.refreshLayout.setOnLoadMoreListener(refreshLayout -> mViewModel.queryGunBallAlarmList(mCommonDevice, device2.getIotId(), device1.getIotId(), mCalenderSelect));
        initRecordTime(mCalenderSelect);
        // autoRefresh runs the refresh listener, which loads alarms for mCalenderSelect through
        // queryTodayAlarmMsg.
        mViewBinding.refreshLayout.autoRefresh();
        AppUtils.keepScreenOn(this, true);
        initPlayer();
        // The loading dialog is shown just before the search and dismissed by either record-list
        // observer, so it stays up until the view model answers.
        if(iosLoadingDialog == null) iosLoadingDialog = new IosLoadingDialog(this);
        mViewBinding.scalableTimeBar.setScaleLevel(ScaleTimeRulerView.Level.LEVEL_UNIT_1_HOUR);
        mViewBinding.scalableTimeBar.setRange(mStartTime, mEndTime);
        mViewBinding.scalableTimeBar.setCursorTimeValue(mStartTime);
        mViewBinding.tvRecordDateChoice.setText(simpleDateFormatChoiceDate.format(new Date(mEndTime)));
        if(iosLoadingDialog != null && !iosLoadingDialog.isShowing()) iosLoadingDialog.show();
        // Only channel 0 is searched. Player 2 later receives this same list and the same times,
        // so both channels play one shared timeline.
        cardPlaybackViewModel.searchRecord(getApplicationContext(), device1 , mCalenderSelect, panelDevice);
    }

    @Override
    protected void registerViewModelObserver() {
        // Rebuilds the day from a fresh record list. The seek limit and the card list are reset
        // first, and the ruler is returned to the day range with the cursor at midnight. The data
        // is then handed to playThisDayVideo, which sets cards, seek limit and playback start.
        cardPlaybackViewModel.getRecordListSuccess.observe(this, recordList -> {
            mSeekMaxTimestamp = 0L;
            recordDataList = recordList.getData().getRecordList();
            recordDataViewList.clear();
            LogUtils.dTag(TAG, "时间轴：" + DateTimeUtil.formatDateTime(mStartTime) + " to " + DateTimeUtil.formatDateTime(mEndTime));
            mViewBinding.scalableTimeBar.setRange(mStartTime, mEndTime);
            mViewBinding.scalableTimeBar.setCursorTimeValue(mStartTime);

            if (recordDataList != null && recordDataList.size() > 0) {
                playThisDayVideo(recordDataList);
            } else {
                ToastUtil.showShort("当前没有可回放的视频！");
            }
            if(iosLoadingDialog != null && iosLoadingDialog.isShowing()) iosLoadingDialog.dismiss();
        });

        cardPlaybackViewModel.getRecordListFailed.observe(this, s -> {
            ToastUtil.showShort("获取点播列表失败[" + s + "]");
            if(iosLoadingDialog != null && iosLoadingDialog.isShowing()) iosLoadingDialog.dismiss();
        });

        // A null or empty page shows the empty view over a cleared list. In every case
        // finishRefresh stops the pull-to-refresh spinner that autoRefresh started.
        mViewModel.getAlarmEventListSuccess.observe(this, listPagingResponse -> {
            if (listPagingResponse == null || listPagingResponse.getData() == null || listPagingResponse.getData().size() <= 0) {
                alarmMsgAdapter.setData(new ArrayList<>());
                showEmptyView(true);
            } else {
                alarmMsgAdapter.setData(listPagingResponse.getData());
                showEmptyView(false);
            }
            mViewBinding.refreshLayout.finishRefresh();
        });

        mViewModel.getAlarmEventListFailed.observe(this, s -> {
            ToastUtil.showShort("获取报警消息失败[" + s + "]");
            // A failed load keeps whatever alarms are already listed. The empty view appears only
            // if the list holds nothing.
            if (alarmMsgAdapter.getItemCount() == 0) {
                showEmptyView(true);
            }
            mViewBinding.refreshLayout.finishRefresh();
        });
    }

    private void showEmptyView(boolean isshow) {
        mViewBinding.emptyView.setVisibility(isshow ? View.VISIBLE : View.GONE);
    }

    private void queryTodayAlarmMsg(Calendar calendar) {
        // 仅在设备在线时查询
        if (mCommonDevice.getStatus() != 1) return;
        // The argument becomes the selected day before the query. Callers pass mCalenderSelect
        // itself, so the day does not change here.
        mCalenderSelect = calendar;
        mViewModel.queryGunBallAlarmList(mCommonDevice, device2.getIotId(), device1.getIotId(), mCalenderSelect);
    }

    /**
     * Binds each player view to its channel and rebuilds the portrait layout, so players always
     * start in the stacked arrangement.
     */
    private void initPlayer() {
        mViewBinding.gunBallPlayerView1.setCurrentDevice(this, device1);
        mViewBinding.gunBallPlayerView2.setCurrentDevice(this, device2);

        initPortLayoutView();
    }

    /**
     * Derives the day fields and millisecond bounds from a calendar. Month is stored 1-based, so
     * March (Calendar 2) is stored as 3. Callbacks from the previous timer handler are removed
     * before a new handler replaces it, so an old timerRun loop cannot keep running on an orphaned
     * handler.
     */
    private void initRecordTime(Calendar calendar) {
        mPlayYear = calendar.get(Calendar.YEAR);
        mPlayMonth = calendar.get(Calendar.MONTH) + 1;
        mPlayDay = calendar.get(Calendar.DAY_OF_MONTH);
        mStartTime = DateTimeUtil.getDateTimeMillisAt0Hour(mPlayYear, mPlayMonth, mPlayDay);
        mEndTime = DateTimeUtil.getDateTimeMillisNext24Hour(mPlayYear, mPlayMonth, mPlayDay);
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
        }
        timerHandler = new Handler();

        // Both formatters use the default locale and time zone. The cursor listener reads
        // simpleDateFormat, so it is usable only after this method has run.
        simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        simpleDateFormatChoiceDate = new SimpleDateFormat("yyyy/MM/dd");
    }

    @Override
    protected void initListener() {

        // In landscape the back arrow only returns to portrait, matching onBackPressed. It closes
        // the screen only in portrait.
        mViewBinding.mainToolbarIvLeft.setOnClickListener(v -> {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                finish();
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });

        // Toggles the requested orientation. The landscape and portrait layouts are built in
        // onConfigurationChanged.
        mViewBinding.tvFullScreen.setOnClickListener(v -> {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });

        //监听 onLayout 完成事件，在测量完成后执行自动缩放
        mViewBinding.scalableTimeBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The ruler can reach this callback before it is measured, or while its pixel
                // range is still empty. Zoom levels are set only when its width and height are
                // positive and its max pixel-per-millisecond value exceeds its min. After that the
                // listener removes itself, so the levels are set up once.
                if(mViewBinding.scalableTimeBar.getWidth()>0&&mViewBinding.scalableTimeBar.getHeight()>0&&mViewBinding.scalableTimeBar.getMaxMillisecondUnitPixelValue() > mViewBinding.scalableTimeBar.getMinMillisecondUnitPixelValue()) {
                    // TOTAL_ZOOM_STEPS is 6, so 7 levels are set up. The ruler then starts at the
                    // widest view.
                    mViewBinding.scalableTimeBar.setupPredefinedZoomLevels(TOTAL_ZOOM_STEPS + 1);
                    mViewBinding.scalableTimeBar.zoomToMinimum();
                    // 移除监听器
                    mViewBinding.scalableTimeBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // The counter moves only when the ruler actually changed step, so pressing at either end
        // of the 7 levels leaves it unchanged.
        mViewBinding.btnZoomOut.setOnClickListener(v->{
            if (mViewBinding.scalableTimeBar.zoomToNextSmallerStep()) {
                zoomButtonPresses--;
            }
        });

        mViewBinding.btnZoomIn.setOnClickListener(v ->{
            if (mViewBinding.scalableTimeBar.zoomToNextLargerStep()) {
                zoomButtonPresses++;
            }
        });

        // The zoom buttons hide while a finger is on the ruler and return on lift or cancel.
        // Returning false leaves the drag or pinch itself to the ruler.
        mViewBinding.scalableTimeBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d(TAG, "initListener: ===========>" + event.getAction());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 手指按下时隐藏按钮组
                        mViewBinding.llZoomLayout.setVisibility(View.GONE);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // 手指抬起或取消时显示按钮组
                        mViewBinding.llZoomLayout.setVisibility(View.VISIBLE);
                        break;
                }
                return false; // 返回 false 让 ScaleTimeRulerView 继续处理事件
            }
        });

        mViewBinding.scalableTimeBar.setOnCursorListener(new TimeRulerView.OnCursorListener() {

            @Override
            public void onProgressChanged(long timeInMillis) {
                // Shows the time under the cursor as HH:mm:ss while the ruler moves.
                mViewBinding.tvSeekTime.setText(simpleDateFormat.format(timeInMillis));
            }

            @Override
            public void onDragFinished(long timeInMillis) {
                startTimerTask();
                LogUtils.dTag("time_bar", "---OnBarMoveFinish----" + DateTimeUtil.formatDateTime(mViewBinding.scalableTimeBar.getCursorTimeValue()));
                timeBarMoveByUser(mViewBinding.scalableTimeBar.getCursorTimeValue());
            }
        });

        // Taps act only in full screen. Tapping the wider player shows or hides the toolbar, menu
        // and time bar. Tapping the narrower one swaps it into the full-size slot. The event is
        // still passed on to the adapter.
        mViewBinding.gunBallPlayerView1.getZoomableTextureView().setOnZoomableTextureListener(new OnZoomableTextureListenerAdapter() {
            @Override
            public boolean onSingleTapConfirmed(ZoomableTextureView view, MotionEvent e) {
                if (isFullScreen) {
                    if (mViewBinding.gunBallPlayerView1.getWidth() > mViewBinding.gunBallPlayerView2.getWidth()) {
                        boolean opToolBarVisible = mViewBinding.toolbar.getVisibility() == View.VISIBLE;
                        switchOpBar(!opToolBarVisible);
                    } else {
                        switchPlayerBiggerLayout(true);
                    }
                }
                return super.onSingleTapConfirmed(view, e);
            }
        });

        mViewBinding.gunBallPlayerView2.getZoomableTextureView().setOnZoomableTextureListener(new OnZoomableTextureListenerAdapter() {
            @Override
            public boolean onSingleTapConfirmed(ZoomableTextureView view, MotionEvent e) {
                if (isFullScreen) {
                    if (mViewBinding.gunBallPlayerView2.getWidth() > mViewBinding.gunBallPlayerView1.getWidth()) {
                        boolean opToolBarVisible = mViewBinding.toolbar.getVisibility() == View.VISIBLE;
                        switchOpBar(!opToolBarVisible);
                    } else {
                        switchPlayerBiggerLayout(false);
                    }
                }
                return super.onSingleTapConfirmed(view, e);
            }
        });

        // throttleFirst drops taps within 500 ms of the last accepted one. The work is posted to
        // the UI thread because it touches views and players.
        RxView.clicks(mViewBinding.btnChangeVideoSpeed).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCommonDevice.getStatus() != 1) {
                        Toast.makeText(getApplicationContext(), getString(R.string.offline_tip), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The speed changes only when each player is buffering or ready. Otherwise the
                    // tap does nothing and the index stays put.
                    if (mViewBinding.gunBallPlayerView1.getPlayer().getPlayerState() == LVPlayerState.STATE_BUFFERING || mViewBinding.gunBallPlayerView1.isVideoReady()) {
                        if (mViewBinding.gunBallPlayerView2.getPlayer().getPlayerState() == LVPlayerState.STATE_BUFFERING || mViewBinding.gunBallPlayerView2.isVideoReady()) {
                            // The index steps 0 to 4 and then wraps, so after 16x the next tap
                            // gives 1x. At 1x the speed tips hide again.
                            mPlaySpeedIndex++;
                            if (mPlaySpeedIndex == mSpeedArray.length) {
                                mPlaySpeedIndex = 0;
                            }
                            int playSpeed = mSpeedArray[mPlaySpeedIndex];
                            LVPlayerCode lvPlayerCode1 = mViewBinding.gunBallPlayerView1.getPlayer().setPlaybackSpeed(playSpeed);
                            LVPlayerCode lvPlayerCode2 = mViewBinding.gunBallPlayerView2.getPlayer().setPlaybackSpeed(playSpeed);

                            mViewBinding.gunBallPlayerView1.getTvSpeedTips().setText(String.format(">> %dX", playSpeed));
                            mViewBinding.gunBallPlayerView1.getTvSpeedTips().setVisibility(View.VISIBLE);

                            mViewBinding.gunBallPlayerView2.getTvSpeedTips().setText(String.format(">> %dX", playSpeed));
                            mViewBinding.gunBallPlayerView2.getTvSpeedTips().setVisibility(View.VISIBLE);
                            if (playSpeed == 1) {
                                mViewBinding.gunBallPlayerView1.getTvSpeedTips().setVisibility(View.GONE);
                                mViewBinding.gunBallPlayerView2.getTvSpeedTips().setVisibility(View.GONE);
                            } else {
                                mViewBinding.gunBallPlayerView1.getTvSpeedTips().setVisibility(View.VISIBLE);
                                mViewBinding.gunBallPlayerView2.getTvSpeedTips().setVisibility(View.VISIBLE);
                            }
                            // A nonzero code from either player shows a toast, but the toast text
                            // carries only player 1's code.
                            if ((lvPlayerCode1.getValue() != 0) || (lvPlayerCode2.getValue() != 0)) {
                                String errorTips = String.format("快进失败:[%s]", lvPlayerCode1.getValue() + "");
                                Toast.makeText(getApplicationContext(), errorTips, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            });
        });

        // A screenshot is taken only while both players are ready. Each player is snapped, and the
        // two bitmaps are merged into one JPEG at a new path in the picture folder. The file is
        // then added to the album and announced on the event bus. If either snapshot is null, no
        // file is written and no message is shown.
        mViewBinding.btnPortraitShot.setOnClickListener(v -> {
            if (mCommonDevice.getStatus() != 1) {
                Toast.makeText(getApplicationContext(), getString(R.string.offline_tip), Toast.LENGTH_SHORT).show();
                return;
            }
            if (mViewBinding.gunBallPlayerView1.getPlayer().getPlayerState() == LVPlayerState.STATE_READY && mViewBinding.gunBallPlayerView2.getPlayer().getPlayerState() == LVPlayerState.STATE_READY) {
                XXPermissions.with(this).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).request((permissions, all) -> {
                    if (all) {
                        if (FileUtils.createOrExistsDir(DCIM_Util.getPicPathDir())) {
                            String filePath = DCIM_Util.getNowPicFilePath();
                            Bitmap bitmap1 = mViewBinding.gunBallPlayerView1.getPlayer().snapShot();
                            Bitmap bitmap2 = mViewBinding.gunBallPlayerView2.getPlayer().snapShot();
                            if (bitmap1 != null && bitmap2 != null) {
                                Bitmap mergeBitmap = BitmapUtil.mergeBitmap_TB(bitmap1, bitmap2, true);
                                boolean iSave = ImageUtils.save(mergeBitmap, filePath, Bitmap.CompressFormat.JPEG);
                                if (iSave) {
                                    Toast.makeText(getApplicationContext(), "截屏成功，可返回到主页‘存储’查看详情！", Toast.LENGTH_SHORT).show();
                                    SaveUtils.saveImgFileToAlbum(this, filePath);
                                    EventBusManager.postScreenshot(filePath);
                                }
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "截屏失败![文件夹创建失败]", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // When the permission is refused, the dialog can open this app's system
                        // settings page so the user can grant it there.
                        TipDialogs.showQuestionDialog(this, "温馨提示", "此次操作需要文件访问权限！", "去开启", (dialog, which) -> {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);
                        }, getString(R.string.cancel), (dialog, which) -> {
                            dialog.dismiss();
                            ToastUtil.showShort("需要内存卡权限！");
                        });
                    }
                });
            }
        });

        mViewBinding.btnPortraitRecord.setOnClickListener(v -> {
            if (mCommonDevice.getStatus() != 1) {
                Toast.makeText(getApplicationContext(), getString(R.string.offline_tip), Toast.LENGTH_SHORT).show();
                return;
            }
            // Recording starts or stops only while both players are ready. isRecording picks the
            // branch, so one button toggles both channels together.
            if (mViewBinding.gunBallPlayerView1.getPlayer().getPlayerState() == LVPlayerState.STATE_READY && mViewBinding.gunBallPlayerView2.getPlayer().getPlayerState() == LVPlayerState.STATE_READY) {
                if (isRecording) {
                    stopRecord();
                } else {
                    startRecord();
                }
            }
        });

        mViewBinding.btnPortraitPause.setOnClickListener(v -> {
            if (mCommonDevice.getStatus() != 1) {
                Toast.makeText(getApplicationContext(), getString(R.string.offline_tip), Toast.LENGTH_SHORT).show();
                return;
            }
            // Pause and resume act on both players at once and only when both are ready. The flag
            // then flips, and timerRun stops or restarts syncing the cursor to match.
            if (mViewBinding.gunBallPlayerView1.isVideoReady() && mViewBinding.gunBallPlayerView2.isVideoReady()) {
                mViewBinding.scalableTimeBar.invalidate();
                if (!isPause) {
                    mViewBinding.gunBallPlayerView1.pause();
                    mViewBinding.gunBallPlayerView2.pause();
                    mViewBinding.btnPortraitPause.setImageResource(R.mipmap.ic_playback_pause_yes);
                    mViewBinding.btnPortraitPause.setBottomText(R.string.btn_continue);
                } else {
                    mViewBinding.gunBallPlayerView1.resume();
                    mViewBinding.gunBallPlayerView2.resume();
                    mViewBinding.btnPortraitPause.setImageResource(R.mipmap.ic_playback_pause_no);
                    mViewBinding.btnPortraitPause.setBottomText(R.string.btn_pause);
                }
                isPause = !isPause;
            }
        });

        mViewBinding.btnPortraitMute.setOnClickListener(v -> {
            if (mCommonDevice.getStatus() != 1) {
                Toast.makeText(getApplicationContext(), getString(R.string.offline_tip), Toast.LENGTH_SHORT).show();
                return;
            }
            // Sound is turned on only when both players are muted. Any other mix mutes both, so
            // the two players always end up in the same state.
            if (mViewBinding.gunBallPlayerView1.getPlayer().isMute() && mViewBinding.gunBallPlayerView2.getPlayer().isMute()) {
                mViewBinding.btnPortraitMute.setImageResource(R.mipmap.ic_live_voice_on);

                mViewBinding.gunBallPlayerView1.getPlayer().mute(false);
                mViewBinding.gunBallPlayerView2.getPlayer().mute(false);
            } else {
                mViewBinding.btnPortraitMute.setImageResource(R.mipmap.ic_live_voice_off);
                mViewBinding.gunBallPlayerView1.getPlayer().mute(true);
                mViewBinding.gunBallPlayerView2.getPlayer().mute(true);
            }
        });

        mViewBinding.clPlaybackDateSelect.setOnClickListener(v -> {
            showRecordDateChoiceDialog();
        });

        alarmMsgAdapter.setOnItemClick((view, position, cloudAlarmEventTypeDTO) -> {
            Calendar calendar = Calendar.getInstance();
            // getGmtCreate is epoch milliseconds, converted to local year, month (1-based) and day
            // so it can be compared with the selected day's fields.
            calendar.setTimeInMillis(cloudAlarmEventTypeDTO.getGmtCreate());
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            LogUtils.dTag("alarm", "-playYear:" + mPlayYear + ",-playMonth:" + mPlayMonth + ",-playDay:" + mPlayDay);
            LogUtils.dTag("alarm", "playYear:" + year + ",playMonth:" + month + ",playDay:" + day);
            // An alarm on the selected day seeks both players to the alarm time and clears the
            // pause flag. Seeks past mSeekMaxTimestamp are still ignored by timeBarMoveByUser.
            if ((mPlayYear == year) && (mPlayMonth == month) && (mPlayDay == day)) {
                LogUtils.dTag(TAG, "onItemClick:" + DateTimeUtil.formatDateTime(calendar.getTimeInMillis()));
                isPause = false;
                timeBarMoveByUser(calendar.getTimeInMillis());
            } else {
                // An alarm from another day first asks the user. Confirming switches the whole
                // screen to that day through showSelectDayRecord.
                MessageDialog.show(PlayBackGunBallActivity.this, "提示", "是否跳转到今日(" + year + "年" + month + "月" + day + "日)查看回放记录的报警信息?", "确定", "取消").setOnOkButtonClickListener((baseDialog, v) -> {
                    baseDialog.doDismiss();
                    showSelectDayRecord(calendar);
                    return false;
                }).setOnCancelButtonClickListener((baseDialog, v) -> {
                    baseDialog.doDismiss();
                    return false;
                });
            }
        });
    }

    /**
     * Builds a fresh calendar for each opening and keeps it in calenderView so month replies can
     * redraw it. Days with recordings are marked, and the selected day starts highlighted. OK
     * switches to the first selected date.
     */
    private void showRecordDateChoiceDialog() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_select_date_layout, null, false);
        CalendarView calendarView = inflate.findViewById(R.id.calendar_view);
        calenderView = calendarView;
        // 水平方向
        calendarView.setCalendarOrientation(0);
        calendarView.clearConnectedDays();
        if (mConnectedDays != null) {
            calendarView.addConnectedDays(mConnectedDays);
        }
        Day today = new Day(mCalenderSelect);
        // toggleDay preselects mCalenderSelect, so confirming without tapping reloads the current
        // day.
        calendarView.getSelectionManager().toggleDay(today);
        BottomDialog bottomDialog = new BottomDialog("", "", new OnBindView<BottomDialog>(inflate) {

            @Override
            public void onBind(BottomDialog dialog, View v) {
            }
        });

        bottomDialog.setCancelable(true);
        bottomDialog.setOkButton("确认");
        bottomDialog.setCancelButton("取消");

        // Only the first selected date is used, and nothing happens when no date is selected.
        bottomDialog.setOkButton((baseDialog, v) -> {
            List<Calendar> selectedDates = calendarView.getSelectedDates();
            if (selectedDates.size() > 0) {
                Calendar selectDay = selectedDates.get(0);
                boolean isContainDate = false;
                if (mConnectedDays != null) {
                    Set<Long> connectedDays = mConnectedDays.getDays();
                    int year = selectDay.get(Calendar.YEAR);
                    int month = selectDay.get(Calendar.MONTH);
                    int dayOfMonth = selectDay.get(Calendar.DAY_OF_MONTH);
                    // Each marked day is compared by local year, month and day, so any time within
                    // the same local day counts as a match.
                    for (long day : connectedDays) {
                        Calendar connectDay = Calendar.getInstance();
                        connectDay.setTimeInMillis(day);
                        int connectDayYear = connectDay.get(Calendar.YEAR);
                        int connectDayMonth = connectDay.get(Calendar.MONTH);
                        int connectDayDayOfMonth = connectDay.get(Calendar.DAY_OF_MONTH);
                        if (connectDayYear == year && month == connectDayMonth && connectDayDayOfMonth == dayOfMonth) {
                            isContainDate = true;
                        }
                    }
                }
                // Both branches load the chosen day. The only difference is a "no video" toast
                // when the day has no recording mark.
                if (isContainDate) {
                    showSelectDayRecord(selectDay);
                } else {
                    showSelectDayRecord(selectDay);
                    ToastUtil.showShort("无录像");
                }
            }
            return false;
        });
        bottomDialog.show();

        // With month queries, paging the calendar asks for that month's recorded dates. The month
        // name is split on "-" and its first two parts are parsed as year and month, so it must
        // have that form.
        calendarView.setOnMonthChangeListener(month -> {
            if (supportFallLocateRec) {
                String[] split = month.getMonthName().split("-");
                loadRecordDate(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
            }
        });
    }

    /**
     * Makes selectDay the current day and reloads everything for it. Both players stop and are set
     * to draw black while stopped, so the old day's last frame does not remain. The record search
     * runs again for channel 0, and autoRefresh reloads that day's alarms.
     */
    private void showSelectDayRecord(Calendar selectDay) {
        LogUtils.dTag("xtm", "用户选择了日期：" + selectDay);
        mCalenderSelect = selectDay;
        mPlayYear = selectDay.get(Calendar.YEAR);
        mPlayMonth = selectDay.get(Calendar.MONTH) + 1;
        mPlayDay = selectDay.get(Calendar.DAY_OF_MONTH);
        mStartTime = DateTimeUtil.getDateTimeMillisAt0Hour(mPlayYear, mPlayMonth, mPlayDay);
        mEndTime = DateTimeUtil.getDateTimeMillisNext24Hour(mPlayYear, mPlayMonth, mPlayDay);
        mViewBinding.tvRecordDateChoice.setText("" + simpleDateFormatChoiceDate.format(new Date(mEndTime)));
        mViewBinding.gunBallPlayerView1.getPlayer().stop();
        mViewBinding.gunBallPlayerView2.getPlayer().stop();
        if(iosLoadingDialog != null && !iosLoadingDialog.isShowing()) iosLoadingDialog.show();
        if (mViewBinding.gunBallPlayerView1.getPlayer() != null) {
            mViewBinding.gunBallPlayerView1.getPlayer().setPlayerStoppedDrawingMode(LVPlayerStoppedDrawingMode.LV_ALWAYS_BLACK);
        }
        if (mViewBinding.gunBallPlayerView2.getPlayer() != null) {
            mViewBinding.gunBallPlayerView2.getPlayer().setPlayerStoppedDrawingMode(LVPlayerStoppedDrawingMode.LV_ALWAYS_BLACK);
        }
        cardPlaybackViewModel.searchRecord(getApplicationContext(), device1, mCalenderSelect, panelDevice);
        mViewBinding.refreshLayout.autoRefresh();
    }

    /**
     * Any pending auto-hide is cancelled first, so repeated taps never stack timers. Opening shows
     * the bars and hides them again after 5000 ms.
     */
    private void switchOpBar(boolean open) {
        LogUtils.dTag(TAG, "----switchOpBar-------");
        showOpBarHandler.removeCallbacksAndMessages(null);
        if (open) {
            showOpBar();
            showOpBarHandler.postDelayed(() -> {
                hideOpBar();
            }, 5000);
        } else {
            hideOpBar();
        }
    }

    /**
     * Makes the toolbar, menu and time bar visible and re-adds the time bar and menu if hideOpBar
     * removed them from the root. The time bar is pinned to the bottom at full width. The menu
     * sits above it at 48 dp high with a 16 dp gap, and its icons and text are recoloured white
     * for the dark full-screen look.
     */
    private void showOpBar() {
        LogUtils.dTag(TAG, "==showOpBar");
        mViewBinding.toolbar.setVisibility(View.VISIBLE);
        mViewBinding.llMenuLayout.setVisibility(View.VISIBLE);
        mViewBinding.llTimeBarLayout.setVisibility(View.VISIBLE);
        ConstraintLayout clRootView = mViewBinding.clRootView;
        // Adding a view that already has a parent would throw, so each view is added only when it
        // is not yet a direct child of the root.
        if (!rootHasChildView(clRootView, mViewBinding.llTimeBarLayout)) {
            //时间轴布局
            ConstraintLayout.LayoutParams bottomBtnCtrlLp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            bottomBtnCtrlLp.bottomToBottom = clRootView.getId();
            bottomBtnCtrlLp.leftToLeft = clRootView.getId();
            bottomBtnCtrlLp.rightToRight = clRootView.getId();
            mViewBinding.llTimeBarLayout.setLayoutParams(bottomBtnCtrlLp);
            clRootView.addView(mViewBinding.llTimeBarLayout);
        }

        if (!rootHasChildView(clRootView, mViewBinding.llMenuLayout)) {
            //按钮布局
            ConstraintLayout.LayoutParams bottomBtnCtrlLp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            bottomBtnCtrlLp.bottomToTop = mViewBinding.llTimeBarLayout.getId();
            bottomBtnCtrlLp.leftToLeft = clRootView.getId();
            bottomBtnCtrlLp.rightToRight = clRootView.getId();
            bottomBtnCtrlLp.height = ScreenUtils.dpToPx(this, 48);
            bottomBtnCtrlLp.bottomMargin = ScreenUtils.dpToPx(this, 16);
            mViewBinding.llMenuLayout.setLayoutParams(bottomBtnCtrlLp);
            mViewBinding.llMenuLayout.setBackground(getResources().getDrawable(R.drawable.shape_fullscreen_menu_bg));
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
            clRootView.addView(mViewBinding.llMenuLayout);
        }
    }
    /**
     * Checks only the direct children and compares them by reference.
     */
    private boolean rootHasChildView(ViewGroup parent, View moveChild) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            if (child == moveChild) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hides the toolbar and menu and removes both bars from the root. showOpBar re-adds them with
     * full-screen layout params. Each removal is wrapped so a failure on one still lets the other
     * run.
     */
    private void hideOpBar() {
        LogUtils.dTag(TAG, "==hideOpBar");
        mViewBinding.toolbar.setVisibility(View.GONE);
        mViewBinding.llMenuLayout.setVisibility(View.GONE);
        ConstraintLayout clRootView = mViewBinding.clRootView;
        try {
            clRootView.removeView(mViewBinding.llTimeBarLayout);
        }catch (Exception ignored){}

        try {
            clRootView.removeView(mViewBinding.llMenuLayout);
        }catch (Exception ignored){}
    }

    /**
     * Rebuilds the full-screen root with the chosen player filling it and the other at a quarter
     * of the screen's width and height, 160 px below the top. The time bar and menu are not
     * re-added here. showOpBar attaches them again the next time the bars open.
     */
    private void switchPlayerBiggerLayout(boolean showPlayer1Big) {
        LogUtils.dTag(TAG, "----switchPlayerBiggerLayout-------"+showPlayer1Big);
        ConstraintLayout clRootView = mViewBinding.clRootView;
        clRootView.removeAllViews();

        int screenWidth = ((int) ScreenUtils.getScreenWidth(this));
        int screenHeight = ((int) ScreenUtils.getScreenHeight(this));
        if (showPlayer1Big) {
            ConstraintLayout.LayoutParams bigLp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            bigLp.topToTop = clRootView.getId();
            bigLp.leftToLeft = clRootView.getId();
            bigLp.rightToRight = clRootView.getId();
            bigLp.bottomToBottom = clRootView.getId();
            mViewBinding.gunBallPlayerView1.setLayoutParams(bigLp);
            clRootView.addView(mViewBinding.gunBallPlayerView1);

            ConstraintLayout.LayoutParams smallLp = new ConstraintLayout.LayoutParams(screenWidth/4, screenHeight/4);
            smallLp.topToTop = clRootView.getId();
            smallLp.leftToLeft = clRootView.getId();
            smallLp.topMargin = 160;
            mViewBinding.gunBallPlayerView2.setLayoutParams(smallLp);
            clRootView.addView(mViewBinding.gunBallPlayerView2);
        } else {
            ConstraintLayout.LayoutParams bigLp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            bigLp.topToTop = clRootView.getId();
            bigLp.leftToLeft = clRootView.getId();
            bigLp.rightToRight = clRootView.getId();
            bigLp.bottomToBottom = clRootView.getId();
            mViewBinding.gunBallPlayerView2.setLayoutParams(bigLp);
            clRootView.addView(mViewBinding.gunBallPlayerView2);

            ConstraintLayout.LayoutParams smallLp = new ConstraintLayout.LayoutParams(screenWidth/4, screenHeight/4);
            smallLp.topToTop = clRootView.getId();
            smallLp.leftToLeft = clRootView.getId();
            smallLp.topMargin = 160;
            mViewBinding.gunBallPlayerView1.setLayoutParams(smallLp);
            clRootView.addView(mViewBinding.gunBallPlayerView1);
        }
        addOpLayoutView(clRootView);
        // Sizes are known only after layout, so the draggable view is chosen in a posted task: the
        // narrower player, which is the small one just placed.
        mViewBinding.gunBallPlayerView1.post(()->{
            canDragGunBallPlayerView = mViewBinding.gunBallPlayerView1.getWidth() < mViewBinding.gunBallPlayerView2.getWidth() ? mViewBinding.gunBallPlayerView1 : mViewBinding.gunBallPlayerView2;
        });
    }
    /**
     * Re-adds the toolbar at the top with the full-screen background colour and a white back icon.
     * The other bars are left to showOpBar.
     */
    private void addOpLayoutView(ConstraintLayout clRootView) {
        //标题栏
        ConstraintLayout.LayoutParams titleLp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        titleLp.topToTop = clRootView.getId();
        titleLp.leftToLeft = clRootView.getId();
        titleLp.rightToRight = clRootView.getId();
        mViewBinding.toolbar.setBackgroundColor(getResources().getColor(R.color.full_screen_back_bar_bg_color));
        mViewBinding.mainToolbarIvLeft.setIconTint(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        mViewBinding.toolbar.setLayoutParams(titleLp);
        clRootView.addView(mViewBinding.toolbar);
    }
    /**
     * Last playback start in milliseconds, chosen by playRecord. onStart and onStop use it to
     * decide whether playback existed and where to resume.
     */
    long currentTime;
    /**
     * Seeks both players to the same time in the current record list. A time at or after the end
     * of the last card is ignored, and so is any seek before records load, while the limit is
     * still 0.
     */
    private void timeBarMoveByUser(long newTimestamp) {
        //如果点击的时间大于最后一段，直接帮他取消
        if (newTimestamp >= mSeekMaxTimestamp) {
            Log.d(TAG, "seek out range, ignore");
            return;
        }
        if (recordDataList != null && recordDataList.size() > 0) {
            mViewBinding.gunBallPlayerView1.seekTo(recordDataList, newTimestamp);
            mViewBinding.gunBallPlayerView2.seekTo(recordDataList, newTimestamp);
        }
    }

    /**
     * Turns the day's records into ruler cards and starts playback. Times go from seconds to
     * milliseconds. Records that end before midnight are skipped, and a card starting within 5 s
     * of the previous card's end is stretched back to meet it. Types 1 and 2 are drawn red and all
     * others green. The seek limit is the latest card end, and the final card is then shortened by
     * one second before the cards reach the ruler.
     */
    private void playThisDayVideo(List<PlayBackRecord.DataDTO.RecordListDTO> recordListDTOS) {
        long lastTimestamp = 0L;
        long newTimestamp = 0L;
        // Record times are in seconds, so the day start is divided by 1000 to be compared with
        // them.
        long DayStartTime = mStartTime/1000;
        for (int i = 0; i < recordListDTOS.size(); i++) {
            PlayBackRecord.DataDTO.RecordListDTO recordListDTO = recordListDTOS.get(i);
            if (recordListDTO.getEndTime() < DayStartTime){
                continue;
            }
            // Only the record at index 0 is clipped. If it began before midnight, its begin time
            // is moved to midnight in place, and the players later receive that edited record.
            if (i == 0 && recordListDTO.getBeginTime() * 1000L < mStartTime) {
                recordListDTO.setBeginTime((int)(mStartTime/1000));
            }
            if (recordListDTO.getEndTime() > newTimestamp) {
                newTimestamp = recordListDTO.getEndTime();
            }
            CardModel cardModel = new CardModel("", "", recordListDTO.getBeginTime() * 1000L, recordListDTO.getEndTime() * 1000L,
                    R.color.colorRecordGreen, 0, 0);
            Log.d(TAG, "time seg: " + DateTimeUtil.formatDateTime(cardModel.getStartTime()) + "-->" + DateTimeUtil.formatDateTime(cardModel.getEndTime()) + ",recordListDTO.Type=" + recordListDTO.getType());
            // Example: a previous card ends at 10000 ms and the next starts at 13000 ms. The 3000
            // ms gap is under 5000, so the start becomes 10000 and the ruler shows no gap.
            if (Math.abs(cardModel.getStartTime() - lastTimestamp) < 5000) {
                cardModel.setStartTime(lastTimestamp);
            }
            lastTimestamp = cardModel.getEndTime();
            if (recordListDTO.getType() == 1 || recordListDTO.getType() == 2) {
                cardModel.setBackground(R.color.colorRecordRed);
            } else {
                cardModel.setBackground(R.color.colorRecordGreen);
            }
            recordDataViewList.add(cardModel);
            // The limit is taken from the untrimmed end, so it stays one second beyond the last
            // card as drawn.
            if (cardModel.getEndTime() > mSeekMaxTimestamp) {
                mSeekMaxTimestamp = cardModel.getEndTime();
            }
        }
        if (recordDataViewList!=null&&recordDataViewList.size()>0) {
            CardModel cardModel = recordDataViewList.get(recordDataViewList.size()-1);
            // Example: a last card ending at 86400000 ms is drawn to 86399000 ms. The cards share
            // the CardModel objects in recordDataViewList, so the trim changes the list itself.
            cardModel.setEndTime(cardModel.getEndTime() - 1000);
        }
        for (int i = 0; i < recordDataViewList.size(); i++) {
            CardModel cardModel = recordDataViewList.get(i);
            LogUtils.dTag("djw","视频片段【"+DateTimeUtil.formatDateTime(cardModel.getStartTime()) + "---" +DateTimeUtil.formatDateTime(cardModel.getEndTime()));
        }
        if (recordListDTOS != null && recordListDTOS.size() > 0) {
            mViewBinding.scalableTimeBar.setData(recordDataViewList);
            // playRecord receives the raw records, not the cards, and uses the first raw record as
            // its default start.
            playRecord(recordListDTOS);
        } else {
            ToastUtil.showShort("未查询到可回放的记录！");
        }
    }


    /**
     * With no start time passed in the intent, playback begins at the first record's begin time
     * (seconds × 1000). Otherwise it begins at the requested time, as long as that time lies
     * within the selected day.
     */
    private void playRecord(List<PlayBackRecord.DataDTO.RecordListDTO> downloadInfoDTOS) {
        if(mPlayStartTime < mStartTime || mPlayStartTime >= mEndTime) {
            currentTime = downloadInfoDTOS.get(0).getBeginTime() * 1000L;
        }else {
            currentTime = mPlayStartTime;
        }
        LogUtils.dTag("time_bar", "---playRecord----scalableTimeBar.setCurrentTimeInMillisecond:" + DateTimeUtil.formatDateTime(currentTime));
        mViewBinding.scalableTimeBar.setCursorTimeValue(currentTime);
        // Both players start from the same list and time, so the two channels begin in step.
        mViewBinding.gunBallPlayerView1.start(recordDataList, this.currentTime);
        mViewBinding.gunBallPlayerView2.start(recordDataList, this.currentTime);
        startTimerTask();
    }

    /**
     * Runs once a second while its handler keeps it posted. When playback is active and player 1
     * is ready, it adds player 1's position to the day's midnight to get the wall-clock time. At
     * or past mEndTime it sets the pause flag and stops both players. Otherwise it restores the
     * pause button to its playing look. The cursor and both players' current time follow only
     * while the ruler is idle.
     */
    private final Runnable timerRun = new Runnable() {
        @Override
        public void run() {
            if (!isPause && mViewBinding.gunBallPlayerView1.isVideoReady()) {
                if (!isTimeBarPause) {
                    Calendar calendar = Calendar.getInstance();
                    long currentPositionMs = mViewBinding.gunBallPlayerView1.getPlayer().getCurrentPositionMs();
                    LogUtils.dTag("time_bar", "---playRecord----timerRun:getCurrentPositionMs:" + currentPositionMs);
                    // Example: a position of 3600000 ms maps to 01:00 on the selected day. Player
                    // 1 alone drives the clock, and player 2 just receives the same time.
                    calendar.setTimeInMillis(DateTimeUtil.getDateTimeMillisAt0Hour(mPlayYear, mPlayMonth, mPlayDay) + currentPositionMs);
                    if (calendar.getTimeInMillis() >= mEndTime) {
                        isPause = true;
                        mViewBinding.gunBallPlayerView1.pause();
                        mViewBinding.gunBallPlayerView2.pause();
                        mViewBinding.gunBallPlayerView1.stop();
                        mViewBinding.gunBallPlayerView2.stop();
                        mViewBinding.btnPortraitPause.setImageResource(R.mipmap.ic_playback_pause_yes);
                        mViewBinding.btnPortraitPause.setBottomText(R.string.btn_continue);
                    }else{
                        mViewBinding.btnPortraitPause.setImageResource(R.mipmap.ic_playback_pause_no);
                        mViewBinding.btnPortraitPause.setBottomText(R.string.btn_pause);
                    }
                    LogUtils.dTag("time_bar", "---playRecord----timerRun:" + DateTimeUtil.formatDateTime(calendar.getTimeInMillis()));
                    // 时间轴空闲（未被拖动）时才同步游标
                    if (mViewBinding.scalableTimeBar.getCurrentStatus() == 0) {
                        mViewBinding.scalableTimeBar.setCursorTimeValue(calendar.getTimeInMillis());
                        mViewBinding.gunBallPlayerView1.setCurrentTime(calendar.getTimeInMillis());
                        mViewBinding.gunBallPlayerView2.setCurrentTime(calendar.getTimeInMillis());
                    }
                }
            }
            // The task always reposts itself, even when paused. Only removeCallbacksAndMessages on
            // timerHandler stops the loop.
            timerHandler.postDelayed(this, TIMER_RATE);
        }
    };

    /**
     * Clearing the handler first keeps exactly one timerRun loop alive however often playback or a
     * drag restarts it.
     */
    private void startTimerTask() {
        timerHandler.removeCallbacksAndMessages(null);
        timerHandler.postDelayed(timerRun, TIMER_RATE);
    }
    /**
     * True in landscape. It gates the player tap handlers, the drag logic in dispatchTouchEvent
     * and the back key.
     */
    private boolean isFullScreen;
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            isFullScreen = false;
            StatusBarUtil.showSystemUI(this);
            initPortLayoutView();
            canDragGunBallPlayerView = null;
        }else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            isFullScreen = true;
            StatusBarUtil.hideSystemUI(this);
            initLandLayoutView();
            canDragGunBallPlayerView = mViewBinding.gunBallPlayerView1.getWidth() < mViewBinding.gunBallPlayerView2.getWidth() ? mViewBinding.gunBallPlayerView1 : mViewBinding.gunBallPlayerView2;
        }
    }

    @Override
    public void onBackPressed() {
        // In full screen, back only returns to portrait. It closes the screen only in portrait.
        if (isFullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else{
            finish();
        }
    }

    /**
     * Stacks the views top to bottom: toolbar, player 1, player 2, control menu, time bar, date
     * picker row and alarm list. Each view is placed below the one before it by constraints, and
     * the menu is recoloured black on white for portrait.
     */
    private void initPortLayoutView() {
        ConstraintLayout clRootView = mViewBinding.clRootView;
        clRootView.removeAllViews();

        // showTitleBar cancels any pending auto-hide from landscape, so the toolbar cannot vanish
        // after the layout changes.
        showTitleBar();
        ConstraintLayout.LayoutParams titleLp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        titleLp.topToTop = clRootView.getId();
        titleLp.leftToLeft = clRootView.getId();
        titleLp.rightToRight = clRootView.getId();
        mViewBinding.toolbar.setLayoutParams(titleLp);
        mViewBinding.toolbar.setBackgroundResource(R.drawable.shape_status_bar_bg);
        mViewBinding.mainToolbarIvLeft.setIconTint(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        clRootView.addView(mViewBinding.toolbar);

        int screenWidth = ((int) ScreenUtils.getScreenWidth(this));
        // Each player is screen width by 9/16 of it. For example, 1080 px wide gives 607 px,
        // because 607.5 is truncated by the int cast.
        int screenHeight = (int) (screenWidth * 9 / 16.0f);
        ConstraintLayout.LayoutParams player1Lp = new ConstraintLayout.LayoutParams(screenWidth, screenHeight);
        player1Lp.topToBottom = mViewBinding.toolbar.getId();
        player1Lp.leftToLeft = clRootView.getId();
        player1Lp.rightToRight = clRootView.getId();
        mViewBinding.gunBallPlayerView1.setLayoutParams(player1Lp);
        clRootView.addView(mViewBinding.gunBallPlayerView1);

        ConstraintLayout.LayoutParams player2Lp = new ConstraintLayout.LayoutParams(screenWidth, screenHeight);
        player2Lp.topToBottom = mViewBinding.gunBallPlayerView1.getId();
        player2Lp.leftToLeft = clRootView.getId();
        player2Lp.rightToRight = clRootView.getId();
        mViewBinding.gunBallPlayerView2.setLayoutParams(player2Lp);
        clRootView.addView(mViewBinding.gunBallPlayerView2);

        //按钮布局
        ConstraintLayout.LayoutParams btnCtrlLp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        btnCtrlLp.topToBottom = mViewBinding.gunBallPlayerView2.getId();
        btnCtrlLp.leftToLeft = clRootView.getId();
        btnCtrlLp.rightToRight = clRootView.getId();
        mViewBinding.llMenuLayout.setLayoutParams(btnCtrlLp);
        mViewBinding.llMenuLayout.setBackgroundColor(getResources().getColor(R.color.white));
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
        clRootView.addView(mViewBinding.llMenuLayout);
        ConstraintLayout.LayoutParams timeLp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        timeLp.topToBottom = mViewBinding.llMenuLayout.getId();
        timeLp.leftToLeft = clRootView.getId();
        timeLp.rightToRight = clRootView.getId();
        mViewBinding.llTimeBarLayout.setLayoutParams(timeLp);
        clRootView.addView(mViewBinding.llTimeBarLayout);
        //选择日期
        ConstraintLayout.LayoutParams dateSelectLp = new ConstraintLayout.LayoutParams(0,  ScreenUtils.dpToPx(this, 35));
        dateSelectLp.topToBottom = mViewBinding.llTimeBarLayout.getId();
        dateSelectLp.leftToLeft = clRootView.getId();
        dateSelectLp.rightToRight = clRootView.getId();
        dateSelectLp.topMargin = ScreenUtils.dpToPx(this, 5);
        dateSelectLp.leftMargin = ScreenUtils.dpToPx(this,16);
        dateSelectLp.rightMargin = ScreenUtils.dpToPx(this,16);
        mViewBinding.clPlaybackDateSelect.setLayoutParams(dateSelectLp);
        clRootView.addView(mViewBinding.clPlaybackDateSelect);
        //下面添加报警消息列表
        ConstraintLayout.LayoutParams alarmLp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
        alarmLp.topToBottom = mViewBinding.clPlaybackDateSelect.getId();
        alarmLp.leftToLeft = clRootView.getId();
        alarmLp.rightToRight = clRootView.getId();
        alarmLp.bottomToBottom = clRootView.getId();
        mViewBinding.llAlarmRootView.setLayoutParams(alarmLp);
        clRootView.addView(mViewBinding.llAlarmRootView);
    }


    /**
     * Cancels the pending auto-hide before showing the toolbar, so a hide scheduled in landscape
     * cannot remove it afterwards.
     */
    private void showTitleBar() {
        showOpBarHandler.removeCallbacksAndMessages(null);
        mViewBinding.toolbar.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the landscape root with player 1 filling the screen and player 2 at a quarter size in
     * the top-left corner. The toolbar is then added and the bars are shown with their 5 s
     * auto-hide.
     */
    private void initLandLayoutView() {
        ConstraintLayout clRootView = mViewBinding.clRootView;
        clRootView.removeAllViews();

        int screenWidth = ((int) ScreenUtils.getScreenWidth(this));
        int screenHeight = ((int) ScreenUtils.getScreenHeight(this));

        ConstraintLayout.LayoutParams player1Lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        player1Lp.topToTop = clRootView.getId();
        player1Lp.leftToLeft = clRootView.getId();
        player1Lp.rightToRight = clRootView.getId();
        player1Lp.bottomToBottom = clRootView.getId();
        mViewBinding.gunBallPlayerView1.setLayoutParams(player1Lp);

        clRootView.addView(mViewBinding.gunBallPlayerView1);

        // Example: a 2400 x 1080 screen gives a 600 x 270 small player.
        ConstraintLayout.LayoutParams player2Lp = new ConstraintLayout.LayoutParams(screenWidth/4, screenHeight/4);
        player2Lp.topToTop = mViewBinding.gunBallPlayerView1.getId();
        player2Lp.leftToLeft = clRootView.getId();
        // The toolbar height here is the one measured in the previous layout, plus 10 px, so the
        // small player starts just below the toolbar.
        player2Lp.topMargin = mViewBinding.toolbar.getHeight() + 10;
        mViewBinding.gunBallPlayerView2.setLayoutParams(player2Lp);
        clRootView.addView(mViewBinding.gunBallPlayerView2);

        addOpLayoutView(clRootView);
        switchOpBar(true);
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (recordDataList != null && currentTime > 0 && (mViewBinding.gunBallPlayerView1.getPlayer().getPlayerState() != LVPlayerState.STATE_READY && mViewBinding.gunBallPlayerView2.getPlayer().getPlayerState() != LVPlayerState.STATE_READY)) {
            mViewBinding.gunBallPlayerView1.start(recordDataList, currentTime);
            mViewBinding.gunBallPlayerView2.start(recordDataList, currentTime);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isRecording) {
            stopRecord();
        }
        if (recordDataList != null && currentTime > 0) {
            mViewBinding.gunBallPlayerView1.stop();
            mViewBinding.gunBallPlayerView2.stop();
        }
    }
    float downX;
    float downY;

    int moveX;
    int moveY;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isFullScreen) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getRawX();
                    downY = ev.getRawY();
                    moveX = 0;
                    moveY = 0;

                    int[] location = new int[2];
                    canDragGunBallPlayerView.getLocationInWindow(location);
                    if (downX > location[0] && downX < location[0] + canDragGunBallPlayerView.getWidth() && downY > location[1] && downY < location[1] + canDragGunBallPlayerView.getHeight()) {
                        isPressSmallPlayer = true;
                    } else {
                        isPressSmallPlayer = false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float moveRawX = ev.getRawX();
                    float moveRawY = ev.getRawY();

                    moveX = (int) (moveRawX - downX);
                    moveY = (int) (moveRawY - downY);

                    if (isPressSmallPlayer) {
                        updateSmallPlayerPosition(moveX, moveY);
                        // The reference point moves to each new position, so deltas add up. Down
                        // at x 100, a move to 130 gives +30, and a later move to 135 gives +5.
                        downX = moveRawX;
                        downY = moveRawY;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    isPressSmallPlayer = false;
                    break;
            }
        }
        // Touches always continue to the views, so taps on players and the ruler still work while
        // a drag runs.
        return super.dispatchTouchEvent(ev);
    }
    private GunBallPlayBackPlayerView canDragGunBallPlayerView;
    boolean isPressSmallPlayer = false;
    /**
     * Moves the draggable player by adding the deltas to its top and left margins. Nothing here
     * keeps it inside the root, and setLayoutParams asks for a new layout pass.
     */
    private void updateSmallPlayerPosition(int mx, int my) {
        ConstraintLayout.LayoutParams smallLp = (ConstraintLayout.LayoutParams) canDragGunBallPlayerView.getLayoutParams();
        int topMargin = smallLp.topMargin;
        int leftMargin = smallLp.leftMargin;
        smallLp.topMargin = topMargin + my;
        smallLp.leftMargin = leftMargin + mx;
        LogUtils.dTag("drag", "mx="+mx+",my="+my + ",topMargin="+smallLp.topMargin+",leftMargin=" + smallLp.leftMargin);
        canDragGunBallPlayerView.setLayoutParams(smallLp);
    }

    /**
     * Ends recording on both channels and resets the record button and both timer views. Each
     * non-empty file path is then added to the album. An event with an empty path is posted to the
     * screenshot bus after recording.
     */
    private void stopRecord() {
        mViewBinding.gunBallPlayerView1.getPlayer().stopRecordingContent();
        mViewBinding.gunBallPlayerView2.getPlayer().stopRecordingContent();
        mViewBinding.btnPortraitRecord.setImageResource(R.drawable.btn_rec_white);
        ToastUtil.showShort(getString(R.string.tip_record_finished));
        EventBusManager.postScreenshot("");
        mViewBinding.gunBallPlayerView1.getRecordTimerView().setVisibility(View.GONE);
        mViewBinding.gunBallPlayerView1.getRecordTimerView().stop();
        mViewBinding.gunBallPlayerView2.getRecordTimerView().setVisibility(View.GONE);
        mViewBinding.gunBallPlayerView2.getRecordTimerView().stop();
        isRecording = false;
        if(!TextUtils.isEmpty(recordVideoPath1)) SaveUtils.saveVideoToAlbum(this, recordVideoPath1);
        if(!TextUtils.isEmpty(recordVideoPath2)) SaveUtils.saveVideoToAlbum(this, recordVideoPath2);
    }

    /**
     * Asks for storage permission and then records each channel to its own file, with the second
     * path derived from the first. Each player's timer view is shown and started, and isRecording
     * is set. If the folder cannot be created, a message appears and the flag and timers are
     * reset.
     */
    private void startRecord() {
        XXPermissions.with(this).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).request((permissions, all) -> {
            if (all) {
                // Each channel records to its own file; both paths are named before
                // either recording starts.
                if (FileUtils.createOrExistsDir(DCIM_Util.getVideoPathDir())) {
                    mViewBinding.btnPortraitRecord.setImageResource(R.drawable.btn_rec_ing_white);
                    recordVideoPath1 = DCIM_Util.getNowVideoFilePath();
                    // Example: "clip.mp4" gives "clip_2.mp4" for channel 2.
                    recordVideoPath2 = recordVideoPath1.replace(".mp4", "_2.mp4");
                    mViewBinding.gunBallPlayerView1.getPlayer().startRecordingContent(recordVideoPath1);
                    mViewBinding.gunBallPlayerView2.getPlayer().startRecordingContent(recordVideoPath2);
                    mViewBinding.gunBallPlayerView1.getRecordTimerView().setVisibility(View.VISIBLE);
                    mViewBinding.gunBallPlayerView1.getRecordTimerView().start();
                    mViewBinding.gunBallPlayerView2.getRecordTimerView().setVisibility(View.VISIBLE);
                    mViewBinding.gunBallPlayerView2.getRecordTimerView().start();
                    isRecording = true;
                } else {
                    ToastUtil.showShort("录制失败！[文件创建出错]");
                    isRecording = false;
                    mViewBinding.gunBallPlayerView1.getRecordTimerView().setVisibility(View.GONE);
                    mViewBinding.gunBallPlayerView1.getRecordTimerView().stop();
                    mViewBinding.gunBallPlayerView2.getRecordTimerView().setVisibility(View.GONE);
                    mViewBinding.gunBallPlayerView2.getRecordTimerView().stop();
                }
            } else {
                TipDialogs.showQuestionDialog(this, "温馨提示", "此次操作需要文件访问权限！", "去开启", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                }, getString(R.string.cancel), (dialog, which) -> {
                    dialog.dismiss();
                    ToastUtil.showShort("需要内存卡权限！");
                });
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mViewBinding.gunBallPlayerView1.release();
        mViewBinding.gunBallPlayerView2.release();
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
        }
    }
}
