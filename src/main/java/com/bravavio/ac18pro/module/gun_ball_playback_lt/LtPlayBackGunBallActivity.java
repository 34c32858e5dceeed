/*
 * Plays back the recordings of one device's two channels side by side, with a zoomable time ruler,
 * a calendar for picking a day and a list of cloud alarms matched to the recorded segments.
 * initData reads the device from the intent, prepares both player views, builds the portrait
 * layout and asks for the month's recorded days. The view model then reports authorization, the
 * day's segment list and seek/play states back through observers, which start playback at a chosen
 * instant and fetch that day's alarms. A one-second timer polls player 1's position to move the
 * ruler cursor and stops both streams at the end of the day. Seek, pause, speed, mute, snapshot
 * and record are always applied to both players together, and rotating the screen rebuilds the
 * root ConstraintLayout by hand, with the smaller player draggable in landscape.
 */
package com.bravavio.ac18pro.module.gun_ball_playback_lt;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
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
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityLtPlaybackGunBallBinding;
import com.bravavio.ac18pro.global_data.AbilityConfig;
import com.bravavio.ac18pro.module.alarm_msg.AlarmMsgViewModel;
import com.bravavio.ac18pro.module.gun_ball_playback_lt.view.LtGunBallPlaybackPlayerView;
import com.bravavio.ac18pro.module.home.fragment.alarm_msg.bean.AlarmRspData;
import com.bravavio.ac18pro.module.live_player_lt.callback.IGestureDetectListener;
import com.bravavio.ac18pro.module.playback.gunbal.adapter.AlarmMsgGunBallAdapter;
import com.bravavio.ac18pro.module.playback_lt.PlaybackPlayerLtViewModel;
import com.bravavio.ac18pro.module.playback_lt.util.AlarmMsgUtil;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.bitmap.BitmapUtil;
import com.bravavio.ac18pro.util.date.DateTimeUtil;
import com.bravavio.ac18pro.util.dcim.DCIM_Util;
import com.bravavio.ac18pro.util.dcim.SaveUtils;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.bravavio.ac18pro.view.loading.IosLoadingDialog;
import com.applikeysolutions.cosmocalendar.listeners.OnMonthChangeListener;
import com.applikeysolutions.cosmocalendar.model.Day;
import com.applikeysolutions.cosmocalendar.model.Month;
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

public class LtPlayBackGunBallActivity extends BaseActivity<ActivityLtPlaybackGunBallBinding, PlaybackPlayerLtViewModel> {

    /**
     * Days that have recordings, highlighted in the calendar dialog. It is created on the first
     * non-empty reply and then updated in place, so a dialog opened later can show it at once.
     */
    private ConnectedDays mConnectedDays;
    public static final String TAG = "LtPlayBackGunBallActivity";
    private AlarmMsgViewModel mAlarmMsgViewModel;
    private SimpleDateFormat simpleDateFormat;
    private SimpleDateFormat simpleDateFormatChoiceDate;
    private IosLoadingDialog iosLoadingDialog;
    private CalendarView calenderView;
    /**
     * True only after both players have started writing files; the record button and onStop use it
     * to decide whether stopRecord must run.
     */
    private boolean isRecording;
    private static final String titleIntentKey = "title";
    private static final String deviceIntentKey = "device";
    private static final String startTimeIntentKey = "startTime";
    public final static String TAB_TIME_BAR = "time_bar";
    /**
     * Milliseconds in one day: 24 × 3600 × 1000 = 86,400,000.
     */
    private long oneDay = 24 * 3600 * 1000;

    /**
     * End of the last element of the current segment list; timeBarMoveByUser ignores any seek at
     * or after it. It stays 0 until a non-empty list arrives, so every seek before then is
     * ignored.
     */
    private long mCurrentMaxEndTime;

    private Handler showOpBarHandler = new Handler();//用于控制横屏时的操作控件的显示隐藏

    private CommonDevice mCommonDevice;
    /**
     * Bounds of the selected day from DateTimeUtil, used as the ruler's range; the timer stops
     * playback once player 1 reaches mEndTime.
     */
    private long mStartTime, mEndTime;
    /**
     * Selected day with a 1-based month; an alarm tap compares its own date against these to
     * choose between seeking and switching day.
     */
    private int mPlayYear, mPlayMonth, mPlayDay;
    /**
     * Start instant passed in the intent, 0 when absent. A non-zero value selects that day and is
     * used as the first playback position; showSelectDayRecord resets it to 0.
     */
    private long mPlayStartTime;

    /**
     * Runs timerRun; initRecordTime replaces it after cancelling everything queued on the old one.
     */
    private Handler timerHandler;

    /**
     * True only when the device model exists and has a non-null, non-zero storage id; in this
     * class it is only logged.
     */
    private boolean storageIdIsRight;
    private boolean supportAlarmPushCloud;
    private boolean isPause;//暂停状态
    private boolean isTimeBarPause;
    private boolean isFullScreen;//状态：全屏

    private long mDownCursorTimeValue;//down时间回放游标值

    /**
     * Segment list from the last successful reply. Seeking and alarm filtering both do nothing
     * useful while it is null or empty.
     */
    private ArrayList<AlarmMsgUtil.AlarmTimeBean> mRecordBeans;//录检索到的录像list

    /**
     * Replaced by showSelectDayRecord and passed to both the segment request and the cloud alarm
     * request.
     */
    private Calendar mCalenderSelect;//当前选中的回放时间
    List<CardModel> recordDataViewList = new ArrayList<>();

    private int scaleValue = 100;

    /**
     * First and second entries of the device's channel list, each driven by its own player view.
     */
    private CommonDevice device1;
    private CommonDevice device2;
    private AlarmMsgGunBallAdapter alarmMsgAdapter;

    /**
     * Output files of the current recording; the second path is derived from the first in
     * startRecord and both are saved to the album by stopRecord.
     */
    private String recordVideoPath1;
    private String recordVideoPath2;

    /**
     * 10,000 ms after which showSelectDayRecord's loading dialog closes itself with a timeout
     * toast.
     */
    private static final int TIME_OUT = 10_000;
    private static final int TIMER_RATE = 1000;

    /**
     * Speeds cycled by the speed button: index 0..4 gives 1, 2, 4, 8 and 16×, then wraps back to
     * 1×.
     */
    private int[] mSpeedArray = {1, 2, 4, 8, 16};
    private int mPlaySpeedIndex = 0;//当前播放速度

    private final static int TOTAL_ZOOM_STEPS = 6;
    private int zoomButtonPresses = 0; // This tracks how "zoomed" we are
    /**
     * Cleared by playRecord and set again when the view model reports a successful play or seek.
     */
    private boolean isPlayerLoadingFinished;

    /**
     * Delays the timer restart after a seek; its queue is cleared in onDestroy.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Carries the loading-dialog timeout; cleared whenever a segment reply or authorization state
     * 5 closes the dialog first.
     */
    private final Handler timeOutHandler = new Handler(Looper.getMainLooper());
    Handler videoControlHandler = new Handler();

    /**
     * Device ability that selects the year/month request builder, the full replacement of marked
     * days and the reload of days on month change.
     */
    private boolean supportFallLocateRec;


    /**
     * The smaller player in landscape, moved by dispatchTouchEvent; null in portrait.
     */
    private LtGunBallPlaybackPlayerView canDragGunBallPlayerView;

    /**
     * Opens the screen with no start time, so the selected day is today and the start instant is
     * chosen from the segments that arrive.
     */
    public static void startActivity(Context context, String title, CommonDevice device) {
        Intent intent = new Intent(context, LtPlayBackGunBallActivity.class);
        intent.putExtra(titleIntentKey, title);
        intent.putExtra(deviceIntentKey, device);
        context.startActivity(intent);
    }

    /**
     * Same as above, but a non-zero startTime in milliseconds selects that day and becomes the
     * first playback position.
     */
    public static void startActivity(Context context, String title, CommonDevice device, long startTime) {
        Intent intent = new Intent(context, LtPlayBackGunBallActivity.class);
        intent.putExtra(titleIntentKey, title);
        intent.putExtra(deviceIntentKey, device);
        intent.putExtra(startTimeIntentKey, startTime);
        context.startActivity(intent);
    }

    /**
     * Besides naming the main view model class, creates the alarm view model from the same
     * provider, so mAlarmMsgViewModel exists before registerViewModelObserver uses it.
     */
    @Override
    protected Class<PlaybackPlayerLtViewModel> getViewModel() {
        mAlarmMsgViewModel = new ViewModelProvider(this).get(AlarmMsgViewModel.class);
        return PlaybackPlayerLtViewModel.class;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_lt_playback_gun_ball;
    }

    /**
     * Order matters: the device and ability flags are read first, initCurrentData needs
     * mCalenderSelect and builds the date formatters through initRecordTime before it formats the
     * label, and initPlayer sets up the players and portrait layout before the first record-day
     * request goes out.
     */
    @Override
    protected void initData() {
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(deviceIntentKey);
        // The channel list must hold at least two entries, or get(1) throws
        // IndexOutOfBoundsException.
        device1 = mCommonDevice.getChannelList().get(0);
        device2 = mCommonDevice.getChannelList().get(1);

        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.toolbar, Gravity.TOP);
        mViewBinding.toolbarTitle.setText(mCommonDevice.getNickName());

        mPlayStartTime = getIntent().getLongExtra(startTimeIntentKey, 0);
        //需要设备上报能力集
        //存在存储设备，存在报警云存储，存在服务器id
        storageIdIsRight = mCommonDevice.getDeviceModelDTO() != null && mCommonDevice.getDeviceModelDTO().getStoragerid() != null && mCommonDevice.getDeviceModelDTO().getStoragerid() != 0;
        supportAlarmPushCloud = AbilityConfig.isSupport(mCommonDevice, "alarm_push_cloud");
        supportFallLocateRec = AbilityConfig.isSupport(mCommonDevice, "sd_fallocate_rec");

        alarmMsgAdapter = new AlarmMsgGunBallAdapter();
        mViewBinding.lvAlarmList.setAdapter(alarmMsgAdapter);

        mCalenderSelect = Calendar.getInstance();

        initCurrentData();
        initPlayer();

        // Calendar.MONTH is 0-based, so adding 1 gives the 1..12 month the request builder
        // expects.
        loadRecordDate(mCalenderSelect.get(Calendar.YEAR), mCalenderSelect.get(Calendar.MONTH) + 1);
    }

    /**
     * Builds the record-day request XML, wraps it in a private-protocol config string with the
     * device channel number and command 1021, and sends it through the view model. The reply
     * reaches recordDateState, which registerSelectDayObserver turns into calendar markers.
     */
    private void loadRecordDate(int year, int month) {
        LogUtils.dTag("xtm", "panelDevice is init...");
        String xml;
        // Only the newer ability puts the year and month into the request; the SDK's default
        // builder takes no arguments.
        if (supportFallLocateRec) {
            xml = makeDateReqXml(year, month);
        } else {
            xml = new NetSDK_RecordList().makeDateReqXml();
        }
        LogUtils.dTag("xtm", "reqXml:" + xml);
        String msg = PrivateProtocolUtil.generateAJNormalConfigString(
                mCommonDevice.getChannelNumber(),
                "SYSTEM_CONTROL_MESSAGE",
                1021, xml);
        mViewModel.getRecordDate(mCommonDevice, msg);
    }

    /**
     * Builds a single REQUEST_PARAM element with SearchMode, StartTime, EndTime and Page
     * attributes and serializes it without an XML declaration. The dates pad the year to four
     * digits and the month to two and always use day 15, so month 3 yields a day part of "0315"
     * with 00:00:00 and 23:59:59 as times. Any exception while building or transforming is printed
     * and an empty string is returned.
     */
    public String makeDateReqXml(int year, int month) {
        String startDate = String.format("%04d%02d%02d 00:00:00", year, month, 15);
        String endDate = String.format("%04d%02d%02d 23:59:59", year, month, 15);

        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.newDocument();
            Element requestParam = document.createElement("REQUEST_PARAM");
            document.appendChild(requestParam);
            requestParam.setAttribute("SearchMode", "10");

            requestParam.setAttribute("StartTime", startDate);
            requestParam.setAttribute("EndTime", endDate);

            requestParam.setAttribute("Page", "0");

            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();
            DOMSource source = new DOMSource(document);
            // The writer is a StringWriter, so the result is a Java string, and because the
            // declaration is omitted it starts directly with the element.
            transformer.setOutputProperty(OutputKeys.ENCODING, "gb2312");
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            StreamResult result = new StreamResult(pw);
            transformer.transform(source, result);
            return sw.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * When a start time was passed, moves the selected day to it first, so initRecordTime derives
     * the day bounds and formatters from the right date. The ruler is set to hourly units and
     * reset to the full day, the date label shows mEndTime as yyyy/MM/dd, and the loading dialog
     * opens.
     */
    private void initCurrentData() {
        if (mPlayStartTime != 0) {
            mCalenderSelect.setTimeInMillis(mPlayStartTime);
        }
        mViewBinding.refreshLayout.setEnableLoadMore(false);
        initRecordTime(mCalenderSelect);
        mViewBinding.refreshLayout.autoRefresh();
        AppUtils.keepScreenOn(this, true);
        if (iosLoadingDialog == null) {
            iosLoadingDialog = new IosLoadingDialog(this);
        }

        mViewBinding.scalableTimeBar.setScaleLevel(ScaleTimeRulerView.Level.LEVEL_UNIT_1_HOUR);
        initScaleTimeBar();

        mViewBinding.tvRecordDateChoice.setText(simpleDateFormatChoiceDate.format(new Date(mEndTime)));

        // No timeout is scheduled here; the dialog is closed by the segment-list observer or by
        // authorization state 5.
        if (null != iosLoadingDialog && !iosLoadingDialog.isShowing()) {
            iosLoadingDialog.show();
        }
    }

    /**
     * Links the view model outputs to the screen. Authorization leads to a segment request, the
     * segment list leads to playback and an alarm request, and the alarm list is filtered against
     * the segments and drawn on the ruler.
     */
    @Override
    protected void registerViewModelObserver() {
        mViewModel.videoAuthorState.observe(this, integer -> {
            // State 1 asks for the selected day's segments using the first channel and
            // mCalenderSelect.
            if (integer == 1) {//授权成功，请求录像
                mViewModel.sendGetRecord(this, device1, mCalenderSelect);
            } else if (integer == 5) {
                if (iosLoadingDialog != null && iosLoadingDialog.isShowing()) {
                    if (null != timeOutHandler) {
                        timeOutHandler.removeCallbacksAndMessages(null);
                    }
                    iosLoadingDialog.dismiss();
                }
            }
        });
        // Stores the list, resets the ruler to the selected day, draws the segments as colored
        // cards, picks a start instant, starts both players and requests that day's cloud alarms.
        // A null list skips all of that, and the loading dialog is closed in every case.
        mViewModel.getPlaybackRecordListSuccess.observe(this, successData -> {
            mRecordBeans = successData;

            Log.d(TAG, "registerViewModelObserver: recordBeans=" + successData);
            if (null != successData) {
                initScaleTimeBar();

                //加载录像数据
                ArrayList<CardModel> cardModelList = getCardModels(successData);
                mViewBinding.scalableTimeBar.setData(cardModelList);

                //播放录像
                if (!successData.isEmpty()) {
                    AlarmMsgUtil.AlarmTimeBean timeBean = successData.get(0);//第一个录像
                    Calendar calendar = Calendar.getInstance();
                    // With no start time, today starts 30 minutes (1,800,000 ms) before the end of
                    // the last segment: a last segment ending at 14:00 gives 13:30. If that lands
                    // below the value from getSecondsAtStartOfDay, that value is used instead. Any
                    // other day starts at the first segment's start.
                    if (mPlayStartTime == 0) {
                        if (DateTimeUtil.isToday(mCalenderSelect)) {//今天，则从最后一段录像结束前半小时开始播放
                            long secondsAtStartOfDay = DateTimeUtil.getSecondsAtStartOfDay(mCalenderSelect);
                            long sTime = successData.get(successData.size() - 1).endMinute - 30 * 60 * 1000;
                            if (sTime >= secondsAtStartOfDay) {
                                calendar.setTimeInMillis(sTime);
                            } else {
                                calendar.setTimeInMillis(secondsAtStartOfDay);
                            }
                        } else {
                            calendar.setTimeInMillis(timeBean.startMinute);
                        }
                    } else {
                        calendar.setTimeInMillis(mPlayStartTime);
                    }
                    // Taken from the last element, so the list is expected in time order for this
                    // to be the latest recorded moment.
                    mCurrentMaxEndTime = successData.get(successData.size() - 1).endMinute;

                    playRecord(calendar);

                    Log.d(TAG, "registerViewModelObserver: ---------->storageIdIsRight=" + storageIdIsRight + ",supportAlarmPushCloud=" + supportAlarmPushCloud);
                    // Alarms are requested only after a non-empty segment list, because the alarm
                    // observer keeps only alarms that fall inside these segments.
                    mAlarmMsgViewModel.getCloudMessage(mCommonDevice, mCalenderSelect);
                } else {
                    // An empty day marks both players as ended, stops their streams and hides
                    // their loading indicators.
                    ToastUtil.showShort("无录像！");
                    mViewBinding.gunBallPlayerView1.setMbIsPlayEnd(true);
                    mViewBinding.gunBallPlayerView1.stopStream();
                    mViewBinding.gunBallPlayerView1.showLoadingPlayer(false);
                    mViewBinding.gunBallPlayerView2.setMbIsPlayEnd(true);
                    mViewBinding.gunBallPlayerView2.stopStream();
                    mViewBinding.gunBallPlayerView2.showLoadingPlayer(false);
                }
            }
            // Runs for every delivery, including null and empty lists, so the dialog never stays
            // open after a reply.
            if (iosLoadingDialog != null && iosLoadingDialog.isShowing()) {
                if (null != timeOutHandler) {
                    timeOutHandler.removeCallbacksAndMessages(null);
                }
                iosLoadingDialog.dismiss();
            }
        });

        // Clearing the queue first means repeated seek reports within 100 ms schedule only one
        // timer restart.
        mViewModel.videoSeekToState.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == 1) {
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(() -> {
                        isPlayerLoadingFinished = true;
                        startTimerTask();
                    }, 100L);

                }
            }
        });
        // Play state 1 resets the pause button to its "pause" look and clears isPause, so a
        // playback restarted by the view model also restarts the cursor timer.
        mViewModel.videoPlayState.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == 1) {
                    mViewBinding.btnPortraitPause.setImageResource(R.mipmap.ic_playback_pause_no);
                    mViewBinding.btnPortraitPause.setBottomText(R.string.btn_pause);
                    isPlayerLoadingFinished = true;
                    isPause = false;
                    startTimerTask();
                }
            }
        });

        // Keeps each alarm whose creation time lies inside at least one segment, bounds included,
        // then shows the kept alarms in the list and draws each one as an extra card on the ruler.
        // Null data, an empty list or having no segments all end with an empty list and the empty
        // view.
        mAlarmMsgViewModel.getAlarmEventListSuccess.observe(this, alarmItems -> {
            Log.d(TAG, "registerViewModelObserver getAlarmEventListSuccess: alarmItems=" + alarmItems);

            if (null != alarmItems) {
                if (null != alarmItems.getData() && !alarmItems.getData().isEmpty()) {
                    // Without segments no alarm can be matched, so the list is emptied even when
                    // alarms arrived.
                    if (mRecordBeans == null || mRecordBeans.isEmpty()) {
                        alarmMsgAdapter.setData(new ArrayList<>());
                        showEmptyView(true);
                        return;
                    }

                    List<AlarmRspData.DataDTO> data = new ArrayList<>();
                    List<AlarmRspData.DataDTO> alarmDataList = alarmItems.getData();
                    for (int i = 0; i < alarmDataList.size(); i++) {
                        AlarmRspData.DataDTO dto = alarmDataList.get(i);
                        Long gmtCreate = dto.getGmtCreate();//获取报警发生的时间
                        //判断报警是否在录像的时间范围内
                        //遍历录像列表，判断报警时间是否在录像时间范围内
                        for (int j = 0; j < mRecordBeans.size(); j++) {
                            //j的录像信息
                            AlarmMsgUtil.AlarmTimeBean alarmTimeBean = mRecordBeans.get(j);
                            // Segments of type 'C' are never matched against alarms.
                            if (alarmTimeBean.alarmType == 'C') {
                                continue;
                            }
                            long rStartTime = alarmTimeBean.startMinute;//这段录像的开始时间
                            long rEndTime = alarmTimeBean.endMinute;//这段录像的结束时间
                            if (gmtCreate >= rStartTime && gmtCreate <= rEndTime) {
                                data.add(dto);
                                // break stops at the first matching segment, so each alarm is
                                // added at most once even when segments overlap.
                                break;
                            }
                        }
                    }
                    alarmMsgAdapter.setData(data);
                    showEmptyView(false);

                    ArrayList<CardModel> cardModels = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        AlarmRspData.DataDTO dto = data.get(i);
                        long start = dto.getGmtCreate();
                        // The duration is scaled by 1000L, so a duration of 15 ends the card
                        // 15,000 ms after the alarm's creation time.
                        long end = dto.getGmtCreate() + dto.getDuration() * 1000L;
                        CardModel cardModel = new CardModel("", "", start, end, dto.alarmColorId, 0, 0);
                        cardModels.add(cardModel);
                    }
                    // Logging only; nothing on screen depends on this loop.
                    for (int i = 0; i < cardModels.size(); i++) {
                        CardModel cardModel = cardModels.get(i);
                        Log.d(TAG, "checkLoadNvrState: ===>" + AlarmMsgViewModel.format.format(cardModel.getStartTime()) + "--" + AlarmMsgViewModel.format.format(cardModel.getEndTime()) + "--color-->" + cardModel.getBackground());
                    }
                    // Passed through moreData after the segment cards were given with setData.
                    mViewBinding.scalableTimeBar.moreData(cardModels);
                } else {
                    alarmMsgAdapter.setData(new ArrayList<>());
                    showEmptyView(true);
                }
            } else {
                alarmMsgAdapter.setData(new ArrayList<>());
                showEmptyView(true);
            }
        });

        // Shows the failure message; the empty view appears only if the list has nothing to show,
        // so alarms already listed stay visible.
        mAlarmMsgViewModel.getAlarmEventListFailed.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                ToastUtil.showShort(getString(R.string.alarm_msg_get_failed, s));
                if (alarmMsgAdapter.getItemCount() == 0) {
                    showEmptyView(true);
                }
            }
        });

    }

    /**
     * Zooms all the way out, sets the range to the selected day and puts the cursor at mStartTime.
     * Called at startup and before each new segment list so the ruler always matches
     * mStartTime..mEndTime.
     */
    private void initScaleTimeBar() {
        mViewBinding.scalableTimeBar.zoomToMinimum();
        mViewBinding.scalableTimeBar.setRange(mStartTime, mEndTime);
        mViewBinding.scalableTimeBar.setCursorTimeValue(mStartTime);
    }

    /**
     * Maps each segment to a card colored by AlarmMsgUtil.eventIpcColorArrayMap keyed on its type
     * character. A segment whose type has no color gets no card, though it still counts for
     * playback and alarm matching.
     */
    private static ArrayList<CardModel> getCardModels(ArrayList<AlarmMsgUtil.AlarmTimeBean> successData) {
        ArrayList<CardModel> cardModelList = new ArrayList<>();
        for (int i = 0; i < successData.size(); i++) {
            AlarmMsgUtil.AlarmTimeBean alarmTimeBean1 = successData.get(i);
            long startMinute = alarmTimeBean1.startMinute;
            long endMinute = alarmTimeBean1.endMinute;
            char alarmType = alarmTimeBean1.alarmType;
            // Concatenating with "" turns the type char into a one-character string key.
            Integer color = AlarmMsgUtil.eventIpcColorArrayMap.get("" + alarmType);
            if (color != null) {
                cardModelList.add(new CardModel("", "", startMinute, endMinute, color, 0, 0));
            }
        }
        return cardModelList;
    }

    private void showEmptyView(boolean isShow) {
        mViewBinding.emptyView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Turns each record-day entry's utcTime in seconds into milliseconds (utcTime 86,400 becomes
     * 86,400,000) and stores them in mConnectedDays, then redraws the calendar if the dialog has
     * created one. The TreeSet drops duplicate days and keeps them ordered.
     */
    private void registerSelectDayObserver() {
        mViewModel.recordDateState.observe(this, states -> {
            if (states != null && !states.isEmpty()) {
                Set<Long> days = new TreeSet<>();
                for (int i = 0; i < states.size(); i++) {
                    days.add(states.get(i).utcTime * 1000L);
                }
                // The first non-empty reply creates the set with the same color for all three
                // color arguments; later replies modify that set in place.
                if (mConnectedDays == null) {
                    int rec_date_color = getResources().getColor(R.color.rec_date_color);
                    mConnectedDays = new ConnectedDays(
                            days, rec_date_color, rec_date_color, rec_date_color);
                    Log.d(TAG, "registerViewModelObserver: mConnectedDays == null");
                } else {
                    //防止移位重复，需要清除所有
                    if (supportFallLocateRec) {
                        mConnectedDays.getDays().clear();
                    }
                    mConnectedDays.getDays().addAll(days);
                    Log.d(TAG, "registerViewModelObserver: mConnectedDays.getDays().addAll(days)");
                }
            }
            // calenderView exists only after the date dialog has been opened once; the days are
            // cleared and re-added, then the view is invalidated and re-laid out so the markers
            // repaint.
            if (calenderView != null) {
                if (mConnectedDays != null) {
                    calenderView.clearConnectedDays();//清除
                    calenderView.addConnectedDays(mConnectedDays);
                }
                calenderView.invalidate();
                calenderView.requestLayout();
            }

        });
    }

    /**
     * Binds both player views to the shared view model and to their own channel, then builds the
     * portrait layout that they are placed into.
     */
    private void initPlayer() {
        mViewBinding.gunBallPlayerView1.setViewModel(mViewModel);
        mViewBinding.gunBallPlayerView1.prepare(device1, mViewModel);
        mViewBinding.gunBallPlayerView2.setViewModel(mViewModel);
        mViewBinding.gunBallPlayerView2.prepare(device2, mViewModel);

        initPortLayoutView();
    }

    /**
     * Sets the 1-based day fields and day bounds and creates the display formatters. Any timer
     * runs queued on the old handler are cancelled before it is replaced, so timerRun cannot keep
     * firing on a handler nothing else refers to.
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
        simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        simpleDateFormatChoiceDate = new SimpleDateFormat("yyyy/MM/dd");
    }


    /**
     * Wires the toolbar, orientation toggle, ruler, both players, the control buttons, the date
     * selector and the alarm list. Every playback button checks that the device is online, and the
     * pause, speed, snapshot and record buttons also require both players to be ready.
     */
    @Override
    protected void initListener() {

        // In portrait the back icon closes the screen; in landscape it only returns to portrait,
        // where onConfigurationChanged rebuilds the layout.
        mViewBinding.mainToolbarIvLeft.setOnClickListener(v -> {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                finish();
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });

        mViewBinding.tvFullScreen.setOnClickListener(v -> {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });

        // Waits for the first layout pass where the ruler has a size and its maximum
        // pixels-per-millisecond exceeds its minimum, then defines 7 zoom levels and zooms out.
        // The listener removes itself, so this runs once.
        mViewBinding.scalableTimeBar.getViewTreeObserver()
            .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (mViewBinding.scalableTimeBar.getWidth() > 0 &&
                        mViewBinding.scalableTimeBar.getHeight() > 0 && mViewBinding.scalableTimeBar.getMaxMillisecondUnitPixelValue()
                        > mViewBinding.scalableTimeBar.getMinMillisecondUnitPixelValue()) {
                        mViewBinding.scalableTimeBar.setupPredefinedZoomLevels(7);//设置最大级别
                        mViewBinding.scalableTimeBar.zoomToMinimum();
                        mViewBinding.scalableTimeBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });

        // The counter changes only when the ruler actually changed level, so it stays in step with
        // the ruler.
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
        // While the cursor moves only the HH:mm:ss label changes; both players seek only when the
        // drag ends.
        mViewBinding.scalableTimeBar.setOnCursorListener(new TimeRulerView.OnCursorListener() {
            @Override
            public void onProgressChanged(long millisecondValue) {
                mViewBinding.tvPlaybackTime.setText(simpleDateFormat.format(millisecondValue));
            }

            @Override
            public void onDragFinished(long millisecondValue) {
                Log.d(TAB_TIME_BAR, "---OnBarMoveFinish----" + DateTimeUtil.formatDateTime(millisecondValue));
                timeBarMoveByUser(millisecondValue);
            }
        });


        // Taps matter only in full screen: tapping the larger player toggles the toolbar and menu,
        // while tapping the smaller one makes it the large player.
        mViewBinding.gunBallPlayerView1.setGestureDetectListener(new IGestureDetectListener() {
            @Override
            public void click(CommonDevice device) {
                if (isFullScreen) {
                    if (mViewBinding.gunBallPlayerView1.getWidth() > mViewBinding.gunBallPlayerView2.getWidth()) {
                        boolean show = mViewBinding.toolbar.getVisibility() != View.VISIBLE;
                        switchOpBar(show);
                    } else {
                        switchPlayerBiggerLayout(true);
                    }
                }
            }

            @Override
            public void doubleClick(CommonDevice device, float scale) {
            }
        });
        mViewBinding.gunBallPlayerView2.setGestureDetectListener(new IGestureDetectListener() {
            @Override
            public void click(CommonDevice device) {
                if (isFullScreen) {
                    if (mViewBinding.gunBallPlayerView2.getWidth() > mViewBinding.gunBallPlayerView1.getWidth()) {
                        boolean show = mViewBinding.toolbar.getVisibility() != View.VISIBLE;
                        switchOpBar(show);
                    } else {
                        switchPlayerBiggerLayout(false);
                    }
                }
            }

            @Override
            public void doubleClick(CommonDevice device, float scale) {
            }
        });

        // throttleFirst drops further taps for 500 ms after one is accepted, and the handler runs
        // its body on the UI thread.
        RxView.clicks(mViewBinding.llSpeedUp)
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Throwable {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Status 1 is treated as online; any other status shows the offline
                            // toast and changes nothing.
                            if (mCommonDevice.getStatus() != 1) {
                                Toast.makeText(LtPlayBackGunBallActivity.this, getString(R.string.offline_tip), Toast.LENGTH_SHORT).show();
                                return;
                            }

                            if (mViewBinding.gunBallPlayerView1.isReady() && mViewBinding.gunBallPlayerView2.isReady()) {
                                // Cycles through the speeds: at index 4 (16×) the increment gives
                                // 5, which equals the array length, so the index wraps to 0 (1×).
                                // Both players get the same speed so they stay in step.
                                mPlaySpeedIndex++;
                                if (mPlaySpeedIndex == mSpeedArray.length) {
                                    mPlaySpeedIndex = 0;
                                }
                                //同步两个播放器的回放速率
                                int speed = mSpeedArray[mPlaySpeedIndex];
                                mViewBinding.gunBallPlayerView1.pbSpeed(speed);
                                mViewBinding.gunBallPlayerView2.pbSpeed(speed);
                                mViewBinding.gunBallPlayerView1.tvSpeedTips.setText(String.format(">> %dX", speed));
                                mViewBinding.gunBallPlayerView1.tvSpeedTips.setVisibility(View.VISIBLE);

                                mViewBinding.gunBallPlayerView2.tvSpeedTips.setText(String.format(">> %dX", speed));
                                mViewBinding.gunBallPlayerView2.tvSpeedTips.setVisibility(View.VISIBLE);
                                // The speed tip is shown only above 1×.
                                if (speed == 1) {
                                    mViewBinding.gunBallPlayerView1.tvSpeedTips.setVisibility(View.GONE);
                                    mViewBinding.gunBallPlayerView2.tvSpeedTips.setVisibility(View.GONE);
                                } else {
                                    mViewBinding.gunBallPlayerView1.tvSpeedTips.setVisibility(View.VISIBLE);
                                    mViewBinding.gunBallPlayerView2.tvSpeedTips.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                }
            });

        // Needs the device online, both players ready and storage permission. Frames from both
        // players are merged into one bitmap with mergeBitmap_TB and saved as a JPEG at a new
        // path, then copied to the album and announced on the event bus. If either frame is null
        // nothing is saved and no toast is shown.
        mViewBinding.btnPortraitShot.setOnClickListener(v -> {
            if (mCommonDevice.getStatus() != 1) {
                Toast.makeText(getApplicationContext(), getString(R.string.offline_tip), Toast.LENGTH_SHORT).show();
                return;
            }
            if (mViewBinding.gunBallPlayerView1.isReady() && mViewBinding.gunBallPlayerView2.isReady()) {
                XXPermissions.with(this).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).request((granted, all) -> {
                    if (all) {
                        if (FileUtils.createOrExistsDir(DCIM_Util.getPicPathDir())) {
                            String nowPicFilePath = DCIM_Util.getNowPicFilePath();
                            Bitmap frame1 = mViewBinding.gunBallPlayerView1.getPlayer().getFrame();
                            Bitmap frame2 = mViewBinding.gunBallPlayerView2.getPlayer().getFrame();
                            if (frame1 != null && frame2 != null) {
                                Bitmap bitmap = BitmapUtil.mergeBitmap_TB(frame1, frame2, true);
                                boolean success = ImageUtils.save(bitmap, nowPicFilePath, Bitmap.CompressFormat.JPEG);
                                if (success) {
                                    Toast.makeText(getApplicationContext(), "截屏成功，可返回到主页‘存储’查看详情！", Toast.LENGTH_SHORT).show();
                                    SaveUtils.saveImgFileToAlbum(this, nowPicFilePath);
                                    EventBusManager.postScreenshot(nowPicFilePath);
                                }
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "截屏失败![文件夹创建失败]", Toast.LENGTH_SHORT).show();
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
        });
        // Toggles recording on both players together, based on isRecording.
        mViewBinding.btnPortraitRecord.setOnClickListener(v -> {
            if (mCommonDevice.getStatus() != 1) {
                Toast.makeText(getApplicationContext(), getString(R.string.offline_tip), Toast.LENGTH_SHORT).show();
                return;
            }
            if (mViewBinding.gunBallPlayerView1.isReady() && mViewBinding.gunBallPlayerView2.isReady()) {
                if (isRecording) {
                    stopRecord();
                } else {
                    startRecord();
                }
            }
        });
        // isPause flips only when both players are ready, so the button label and the players'
        // state change together.
        mViewBinding.btnPortraitPause.setOnClickListener(v -> {
            if (mCommonDevice.getStatus() != 1) {
                Toast.makeText(getApplicationContext(), getString(R.string.offline_tip), Toast.LENGTH_SHORT).show();
                return;
            }
            if (mViewBinding.gunBallPlayerView1.isReady() && mViewBinding.gunBallPlayerView2.isReady()) {
                mViewBinding.scalableTimeBar.invalidate();
                if (!isPause) {
                    mViewBinding.gunBallPlayerView1.pbPause();
                    mViewBinding.gunBallPlayerView2.pbPause();
                    mViewBinding.btnPortraitPause.setImageResource(R.mipmap.ic_playback_pause_yes);
                    Log.d(TAG, "initListener: ------------------------------------->2222222");
                    mViewBinding.btnPortraitPause.setBottomText(R.string.btn_continue);
                } else {
                    mViewBinding.gunBallPlayerView1.pbResume();
                    mViewBinding.gunBallPlayerView2.pbResume();
                    mViewBinding.btnPortraitPause.setImageResource(R.mipmap.ic_playback_pause_no);
                    mViewBinding.btnPortraitPause.setBottomText(R.string.btn_pause);
                }
                isPause = !isPause;
            }
        });
        // Sound is turned on only when both players are muted; a mixed or fully unmuted state
        // mutes both, so they never end up with different audio states.
        mViewBinding.btnPortraitMute.setOnClickListener(v -> {
            if (mCommonDevice.getStatus() != 1) {
                Toast.makeText(getApplicationContext(), getString(R.string.offline_tip), Toast.LENGTH_SHORT).show();
                return;
            }
            if (mViewBinding.gunBallPlayerView1.isMute() && mViewBinding.gunBallPlayerView2.isMute()) {
                mViewBinding.btnPortraitMute.setImageResource(R.mipmap.ic_live_voice_on);
                mViewBinding.gunBallPlayerView1.mute(false);
                mViewBinding.gunBallPlayerView2.mute(false);
            } else {
                mViewBinding.btnPortraitMute.setImageResource(R.mipmap.ic_live_voice_off);
                mViewBinding.gunBallPlayerView1.mute(true);
                mViewBinding.gunBallPlayerView2.mute(true);
            }
        });

        //日期选择
        mViewBinding.clPlaybackDateSelect.setOnClickListener(v -> showRecordDateChoiceDialog());

        // An alarm from the selected day seeks both players to its creation time and unpauses. An
        // alarm from another day asks to switch day first; after that switch mPlayStartTime is 0,
        // so the new day starts by the default rules, not at the alarm time.
        alarmMsgAdapter.setOnItemClick((view, position, item) -> {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(item.getGmtCreate());
            int itemYear = calendar.get(Calendar.YEAR);
            int itemMonth = calendar.get(Calendar.MONTH) + 1;
            int itemDay = calendar.get(Calendar.DAY_OF_MONTH);

            LogUtils.dTag("alarm", "-playYear:" + mPlayYear + ",-playMonth:" + mPlayMonth + ",-playDay:" + mPlayDay);
            LogUtils.dTag("alarm", "playYear:" + itemYear + ",playMonth:" + itemMonth + ",playDay:" + itemDay);

            if (mPlayYear == itemYear && mPlayMonth == itemMonth && mPlayDay == itemDay) {
                LogUtils.dTag(TAG, "onItemClick:" + DateTimeUtil.formatDateTime(calendar.getTimeInMillis()));
                isPause = false;
                timeBarMoveByUser(calendar.getTimeInMillis());
            } else {
                MessageDialog.show(this,
                    "提示",
                    "是否跳转到今日(" + itemYear + "年" + itemMonth + "月" + itemDay + "日)" + "查看回放记录的报警信息?",
                    "确定",
                    "取消")
                    .setOnOkButtonClickListener((baseDialog, v) -> {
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
     * Inflates a new calendar each time, shows the known record days and preselects the current
     * day. OK switches to the first selected date; moving to another month reloads its days when
     * supportFallLocateRec holds. It then registers the record-day observer and requests days for
     * the current month.
     */
    private void showRecordDateChoiceDialog() {
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_select_date_layout, null, false);

        calenderView = v.findViewById(R.id.calendar_view);
        calenderView.setCalendarOrientation(0);

        calenderView.clearConnectedDays();
        if (null != mConnectedDays) {
            calenderView.addConnectedDays(mConnectedDays);
        }
        Day day = new Day(mCalenderSelect);
        calenderView.getSelectionManager().toggleDay(day);

        BottomDialog dialog = new BottomDialog("", "", new OnBindView<BottomDialog>(v) {
            @Override
            public void onBind(BottomDialog dialog, View v) {
            }
        });
        dialog.setCancelable(true);
        dialog.setOkButton("确认");
        dialog.setCancelButton("取消");
        dialog.setOkButton((baseDialog, v1) -> {
            // With no date selected nothing happens. Otherwise the date is compared by year, month
            // and day against each marked day, and the day is switched either way, with an extra
            // toast when no marked day matched.
            List<Calendar> selectedDates = calenderView.getSelectedDates();
            if (selectedDates.size() > 0) {
                Calendar calendar = selectedDates.get(0);
                boolean hasRecord = false;
                if (null != mConnectedDays) {
                    Iterator<Long> iterator = mConnectedDays.getDays().iterator();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                    while (iterator.hasNext()) {
                        Long aLong = iterator.next();
                        Calendar calendar1 = Calendar.getInstance();
                        calendar1.setTimeInMillis(aLong);
                        int year1 = calendar1.get(Calendar.YEAR);
                        int month1 = calendar1.get(Calendar.MONTH);
                        int dayOfMonth1 = calendar1.get(Calendar.DAY_OF_MONTH);
                        if (year1 == year && month1 == month && dayOfMonth1 == dayOfMonth) {
                            hasRecord = true;
                        }
                    }
                }

                if (hasRecord) {
                    showSelectDayRecord(calendar);
                } else {
                    showSelectDayRecord(calendar);
                    ToastUtil.showShort("无录像");
                }
            }
            return false;
        });
        dialog.show();

        calenderView.setOnMonthChangeListener(new OnMonthChangeListener() {
            @Override
            public void onMonthChanged(Month month) {
                if (supportFallLocateRec) {
                    // The month name is split on "-" and its first two parts are parsed as year
                    // and month, so it must begin with "<year>-<month>"; anything else throws
                    // NumberFormatException.
                    String[] s1 = month.getMonthName().split("-");
                    loadRecordDate(Integer.parseInt(s1[0]), Integer.parseInt(s1[1]));
                }
            }
        });

        registerSelectDayObserver();
        loadRecordDate(mCalenderSelect.get(Calendar.YEAR), mCalenderSelect.get(Calendar.MONTH) + 1);
    }

    /**
     * 切换到所选日期并请求录像
     */
    private void showSelectDayRecord(Calendar calendar) {
        // Updates the selected day, bounds and date label at once; the ruler itself is reset when
        // the new segment list arrives. Only an online device gets the loading dialog, cleared
        // alarms and a segment request made with the whole device.
        LogUtils.dTag(TAG, "用户选择了日期：" + DateTimeUtil.formatDateTime(calendar.getTimeInMillis()));
        mCalenderSelect = calendar;
        mPlayYear = calendar.get(Calendar.YEAR);
        mPlayMonth = calendar.get(Calendar.MONTH) + 1;
        mPlayDay = calendar.get(Calendar.DAY_OF_MONTH);
        mStartTime = DateTimeUtil.getDateTimeMillisAt0Hour(mPlayYear, mPlayMonth, mPlayDay);
        mEndTime = DateTimeUtil.getDateTimeMillisNext24Hour(mPlayYear, mPlayMonth, mPlayDay);

        mViewBinding.tvRecordDateChoice.setText("" + simpleDateFormatChoiceDate.format(new Date(mEndTime)));
        //设备在线，请求录像
        if (mCommonDevice.getStatus() == 1) {
            // The 10-second timeout is scheduled only when the dialog is not already showing, and
            // any older timeout is removed first.
            if (null != iosLoadingDialog && !iosLoadingDialog.isShowing()) {
                timeOutHandler.removeCallbacksAndMessages(null);
                timeOutHandler.postDelayed(() -> {
                    if (iosLoadingDialog != null && iosLoadingDialog.isShowing()) {
                        iosLoadingDialog.dismiss();
                        ToastUtil.showShort("请求超时！");
                    }
                }, TIME_OUT);
                iosLoadingDialog.show();
            }

            // Cleared so the segment observer picks the start from the new day's segments instead
            // of a time from the intent.
            mPlayStartTime = 0;

            alarmMsgAdapter.getData().clear();
            alarmMsgAdapter.notifyDataSetChanged();

            mViewModel.sendGetRecord(this, mCommonDevice, mCalenderSelect);
        }
    }


    /**
     * Any pending auto-hide is cancelled first, so showing again restarts the 5-second (5,000 ms)
     * countdown instead of stacking a second hide.
     */
    private void switchOpBar(boolean show) {
        LogUtils.dTag(TAG, "----switchOpBar-------");
        showOpBarHandler.removeCallbacksAndMessages(null);
        //自动隐藏操作view
        if (show) {
            showOpBar();
            showOpBarHandler.postDelayed(() -> {
                hideOpBar();
            }, 5 * 1000);
        } else {
            hideOpBar();
        }
    }

    /**
     * Makes the toolbar, menu and time ruler visible. The landscape layouts leave the ruler and
     * menu out of the root, so they are re-added here: the ruler full width at the bottom, the
     * menu 48 dp tall and 16 dp above it with white icons and text.
     */
    private void showOpBar() {
        LogUtils.dTag(TAG, "==showOpBar");
        mViewBinding.toolbar.setVisibility(View.VISIBLE);
        mViewBinding.llMenuLayout.setVisibility(View.VISIBLE);
        mViewBinding.llTimeBarLayout.setVisibility(View.VISIBLE);

        //add time ruler bar to the root view
        ConstraintLayout root = mViewBinding.clRootView;
        if (!rootHasChildView(root, mViewBinding.llTimeBarLayout)) {
            ConstraintLayout.LayoutParams params1 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
            params1.bottomToBottom = root.getId();
            params1.leftToLeft = root.getId();
            params1.rightToRight = root.getId();
            mViewBinding.llTimeBarLayout.setLayoutParams(params1);
            root.addView(mViewBinding.llTimeBarLayout);
        }
        //add menu to the root view
        if (!rootHasChildView(root, mViewBinding.llMenuLayout)) {
            ConstraintLayout.LayoutParams params2 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
            params2.bottomToTop = mViewBinding.llTimeBarLayout.getId();
            params2.leftToLeft = root.getId();
            params2.rightToRight = root.getId();
            params2.height = ScreenUtils.dpToPx(this, 48);
            params2.bottomMargin = ScreenUtils.dpToPx(this, 16);
            mViewBinding.llMenuLayout.setLayoutParams(params2);
            mViewBinding.llMenuLayout.setBackground(getResources().getDrawable(R.drawable.shape_fullscreen_menu_bg));

            mViewBinding.btnPortraitMute.setTintImgColor(R.color.white);
            mViewBinding.btnPortraitPause.setTintImgColor(R.color.white);
            mViewBinding.btnPortraitRecord.setTintImgColor(R.color.white);
            mViewBinding.btnPortraitShot.setTintImgColor(R.color.white);
            mViewBinding.llSpeedUp.setTintImgColor(R.color.white);

            mViewBinding.btnPortraitMute.setDrawTextColor(R.color.white);
            mViewBinding.btnPortraitPause.setDrawTextColor(R.color.white);
            mViewBinding.btnPortraitRecord.setDrawTextColor(R.color.white);
            mViewBinding.btnPortraitShot.setDrawTextColor(R.color.white);
            mViewBinding.llSpeedUp.setDrawTextColor(R.color.white);

            root.addView(mViewBinding.llMenuLayout);
        }
    }

    /**
     * Checks only the direct children, comparing by reference.
     */
    private boolean rootHasChildView(ViewGroup root, View v) {
        int childCount = root.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = root.getChildAt(i);
            if (childAt == v) {
                return true;
            }
        }
        return false;
    }


    /**
     * Hides the toolbar and menu and takes the menu and ruler out of the root; each removal sits
     * in its own try so one failure cannot skip the other.
     */
    private void hideOpBar() {
        LogUtils.dTag(TAG, "==hideOpBar");
        mViewBinding.toolbar.setVisibility(View.GONE);
        mViewBinding.llMenuLayout.setVisibility(View.GONE);

        ConstraintLayout root = mViewBinding.clRootView;
        try {
            root.removeView(mViewBinding.llTimeBarLayout);
        } catch (Exception e) {
        }
        try {
            root.removeView(mViewBinding.llMenuLayout);
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds the landscape layout with the chosen player filling the screen and the other at a
     * quarter of the screen width and height, pinned top-left 160 px down. On a 2400 × 1080 screen
     * the small one is 600 × 270. The menu and ruler are left out until showOpBar re-adds them.
     */
    private void switchPlayerBiggerLayout(boolean isPlayer1Bigger) {
        LogUtils.dTag(TAG, "----switchPlayerBiggerLayout-------" + isPlayer1Bigger);
        ConstraintLayout root = mViewBinding.clRootView;
        root.removeAllViews();
        int screenWidth = (int) ScreenUtils.getScreenWidth(this);
        int screenHeight = (int) ScreenUtils.getScreenHeight(this);
        if (isPlayer1Bigger) {
            //1
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            params.topToTop = root.getId();
            params.leftToLeft = root.getId();
            params.rightToRight = root.getId();
            params.bottomToBottom = root.getId();
            mViewBinding.gunBallPlayerView1.setLayoutParams(params);
            root.addView(mViewBinding.gunBallPlayerView1);
            //2
            ConstraintLayout.LayoutParams params2 = new ConstraintLayout.LayoutParams(screenWidth / 4, screenHeight / 4);
            params2.topToTop = root.getId();
            params2.leftToLeft = root.getId();
            params2.topMargin = 160;
            mViewBinding.gunBallPlayerView2.setLayoutParams(params2);
            root.addView(mViewBinding.gunBallPlayerView2);
        } else {
            //1
            ConstraintLayout.LayoutParams params2 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            params2.topToTop = root.getId();
            params2.leftToLeft = root.getId();
            params2.rightToRight = root.getId();
            params2.bottomToBottom = root.getId();
            mViewBinding.gunBallPlayerView2.setLayoutParams(params2);
            root.addView(mViewBinding.gunBallPlayerView2);
            //2
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(screenWidth / 4, screenHeight / 4);
            params.topToTop = root.getId();
            params.leftToLeft = root.getId();
            params.topMargin = 160;
            mViewBinding.gunBallPlayerView1.setLayoutParams(params);
            root.addView(mViewBinding.gunBallPlayerView1);
        }
        addOpLayoutView(root);
        // Posted because widths are known only after the new layout pass; the narrower player
        // becomes the draggable one.
        mViewBinding.gunBallPlayerView1.post(() -> {
            canDragGunBallPlayerView = mViewBinding.gunBallPlayerView1.getWidth() < mViewBinding.gunBallPlayerView2.getWidth() ? mViewBinding.gunBallPlayerView1 : mViewBinding.gunBallPlayerView2;
        });
        handlerPlayerViewSizeChange();
    }

    /**
     * Pins the toolbar across the top of the root with the full-screen background color and a
     * white back icon.
     */
    private void addOpLayoutView(ConstraintLayout root) {
        ConstraintLayout.LayoutParams param3 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        param3.topToTop = root.getId();
        param3.leftToLeft = root.getId();
        param3.rightToRight = root.getId();
        mViewBinding.toolbar.setBackgroundColor(getResources().getColor(R.color.full_screen_back_bar_bg_color));
        mViewBinding.mainToolbarIvLeft.setIconTint(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        mViewBinding.toolbar.setLayoutParams(param3);
        root.addView(mViewBinding.toolbar);
    }

    /**
     * Seeks both players to the given instant and scrolls the alarm list to the nearest alarm.
     * Instants at or after mCurrentMaxEndTime, or any instant while no segments are loaded, change
     * nothing.
     */
    private void timeBarMoveByUser(long millisecondValue) {
        if (millisecondValue >= mCurrentMaxEndTime) {//超出录像范围
            Log.d("time_bar", "seek out range, ignore");
            return;
        }

        if (null != mRecordBeans && !mRecordBeans.isEmpty()) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(millisecondValue);
            mViewBinding.gunBallPlayerView1.seekTo(calendar);
            mViewBinding.gunBallPlayerView2.seekTo(calendar);

            showCurrentAlarmMsgPosition(millisecondValue);
        }
    }

    /**
     * Finds the alarm whose creation time is closest to the given instant and scrolls the list to
     * it. With alarms at 10:00 and 10:05 and a target of 10:03 the distances are 3 and 2 minutes,
     * so index 1 is chosen; ties keep the earlier item because of the strict comparison.
     */
    private void showCurrentAlarmMsgPosition(long millisecondValue) {
        if (null != alarmMsgAdapter) {
            List<AlarmRspData.DataDTO> list = alarmMsgAdapter.getData();
            int position = -1;
            if (null != list && list.size() > 0) {
                //find the nearest position of position
                position = 0;
                long distance = Math.abs(list.get(0).getGmtCreate() - millisecondValue);
                for (int i = 1; i < list.size(); i++) {
                    Long dataItem = list.get(i).getGmtCreate();
                    long dis = Math.abs(dataItem - millisecondValue);
                    if (dis < distance) {
                        position = i;
                        distance = dis;
                    }
                }
            }
            if (position != -1) {
                mViewBinding.lvAlarmList.scrollToPosition(position);
            }
        }
    }

    //开始两路回放并更新时间轴游标
    private void playRecord(Calendar calendar) {
        // Marks loading as unfinished, moves the cursor at once, starts both players at the same
        // instant and restarts the cursor timer.
        isPlayerLoadingFinished = false;
        mViewBinding.scalableTimeBar.setCursorTimeValue(calendar.getTimeInMillis());
        mViewBinding.gunBallPlayerView1.startPBPlay(calendar);
        mViewBinding.gunBallPlayerView2.startPBPlay(calendar);
        startTimerTask();
    }

    /**
     * Clearing the queue first keeps a single timerRun chain; the first tick comes 1,000 ms later.
     */
    private void startTimerTask() {
        timerHandler.removeCallbacksAndMessages(null);
        timerHandler.postDelayed(timerRun, TIMER_RATE);
    }

    /**
     * Polls once a second, using player 1 as the clock for both. While paused, not ready, held by
     * isTimeBarPause or reporting position 0 it only reschedules itself. Reaching mEndTime pauses
     * and stops both streams and sets isPause, so later ticks idle. It always schedules its next
     * run, even after the end.
     */
    private final Runnable timerRun = new Runnable() {
        @Override
        public void run() {
            if (isPause || !mViewBinding.gunBallPlayerView1.isReady() || isTimeBarPause) {
                timerHandler.postDelayed(this, TIMER_RATE);
                return;
            }

            // The Calendar round trip leaves the value unchanged; cTimeMillis equals the polled
            // position.
            Calendar calendar = Calendar.getInstance();

            long realTimeMillisecond = mViewBinding.gunBallPlayerView1.getCurrentPositionMs();
            if (realTimeMillisecond == 0) {
                timerHandler.postDelayed(this, TIMER_RATE);
                return;
            }
            LogUtils.dTag("time_bar", "---playRecord----timerRun:realTimeMillisecond:" + DateTimeUtil.formatDateTime(realTimeMillisecond));

            calendar.setTimeInMillis(realTimeMillisecond);
            long cTimeMillis = calendar.getTimeInMillis();
            Log.d(TAG, "run: =======================>cTimeMillis:" + DateTimeUtil.formatDateTime(cTimeMillis) + "<--->mEndTIm=" + DateTimeUtil.formatDateTime(mEndTime));
            if (cTimeMillis >= mEndTime) {
                Log.d(TAG, "run: ---------------------------------------->");
                isPause = true;

                mViewBinding.gunBallPlayerView1.pbPause();
                mViewBinding.gunBallPlayerView2.pbPause();

                mViewBinding.gunBallPlayerView1.stopStream();
                mViewBinding.gunBallPlayerView2.stopStream();

                mViewBinding.btnPortraitPause.setImageResource(R.mipmap.ic_playback_pause_yes);
                mViewBinding.btnPortraitPause.setBottomText(R.string.btn_continue);
            } else {
                mViewBinding.btnPortraitPause.setImageResource(R.mipmap.ic_playback_pause_no);
                mViewBinding.btnPortraitPause.setBottomText(R.string.btn_pause);//暂停
            }

            //如果没有按下，才更新
            int currentStatus = mViewBinding.scalableTimeBar.getCurrentStatus();
            if (currentStatus == 0 && !mViewBinding.gunBallPlayerView1.isMbIsSeekToIng()) {
                mViewBinding.scalableTimeBar.setCursorTimeValue(calendar.getTimeInMillis());
            }
            timerHandler.postDelayed(this, TIMER_RATE);
        }
    };


    /**
     * Portrait leaves full screen, shows the system UI, rebuilds the stacked layout and clears the
     * draggable player. Landscape hides the system UI, builds the overlay layout and picks the
     * narrower player as draggable. Both players are then told the new full-screen state.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            isFullScreen = false;
            StatusBarUtil.showSystemUI(this);

            initPortLayoutView();
            canDragGunBallPlayerView = null;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isFullScreen = true;
            StatusBarUtil.hideSystemUI(this);

            initLandLayoutView();
            //较小的播放器可拖动
            canDragGunBallPlayerView = mViewBinding.gunBallPlayerView1.getWidth() < mViewBinding.gunBallPlayerView2.getWidth() ? mViewBinding.gunBallPlayerView1 : mViewBinding.gunBallPlayerView2;
        }
        handlerPlayerViewSizeChange();
    }

    /**
     * Passes the current full-screen flag to both player views after every layout change.
     */
    private void handlerPlayerViewSizeChange() {
        mViewBinding.gunBallPlayerView1.onPlayerOnSizeChange(this, isFullScreen);
        mViewBinding.gunBallPlayerView2.onPlayerOnSizeChange(this, isFullScreen);
    }

    /**
     * In landscape back only returns to portrait; the screen closes only from portrait.
     */
    @Override
    public void onBackPressed() {
        if (isFullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            finish();
        }
    }

    /**
     * Rebuilds the portrait layout as a vertical chain: toolbar, player 1, player 2, menu, time
     * ruler, date selector and alarm list. Each player is full width at 16:9, so a 1080 px width
     * gives 1080 × 9 / 16 = 607.5, truncated to 607 px. The alarm list has height 0 with top and
     * bottom constraints, so it fills what is left.
     */
    private void initPortLayoutView() {
        ConstraintLayout root = mViewBinding.clRootView;
        root.removeAllViews();
        showTitleBar();
        //2
        ConstraintLayout.LayoutParams param2 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        param2.topToTop = root.getId();
        param2.leftToLeft = root.getId();
        param2.rightToRight = root.getId();
        mViewBinding.toolbar.setLayoutParams(param2);
        mViewBinding.toolbar.setBackgroundResource(R.drawable.shape_status_bar_bg);
        mViewBinding.mainToolbarIvLeft.setIconTint(ColorStateList.valueOf(getResources().getColor(R.color.white)));

        root.addView(mViewBinding.toolbar);
        //3
        int screenWidth = (int) ScreenUtils.getScreenWidth(this);
        int playerWdt = screenWidth;
        int playerHight = (int) (playerWdt * 9 / 16f);
        ConstraintLayout.LayoutParams params1 = new ConstraintLayout.LayoutParams(playerWdt, playerHight);
        params1.topToBottom = mViewBinding.toolbar.getId();
        params1.leftToLeft = root.getId();
        params1.rightToRight = root.getId();
        mViewBinding.gunBallPlayerView1.setLayoutParams(params1);
        root.addView(mViewBinding.gunBallPlayerView1);

        //4
        ConstraintLayout.LayoutParams params2 = new ConstraintLayout.LayoutParams(playerWdt, playerHight);
        params2.topToBottom = mViewBinding.gunBallPlayerView1.getId();
        params2.leftToLeft = root.getId();
        params2.rightToRight = root.getId();
        mViewBinding.gunBallPlayerView2.setLayoutParams(params2);
        root.addView(mViewBinding.gunBallPlayerView2);

        ConstraintLayout.LayoutParams params3 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        params3.topToBottom = mViewBinding.gunBallPlayerView2.getId();
        params3.leftToLeft = root.getId();
        params3.rightToRight = root.getId();
        mViewBinding.llMenuLayout.setLayoutParams(params3);
        mViewBinding.llMenuLayout.setBackgroundColor(getResources().getColor(R.color.white));

        mViewBinding.btnPortraitMute.setTintImgColor(R.color.black);
        mViewBinding.btnPortraitPause.setTintImgColor(R.color.black);
        mViewBinding.btnPortraitRecord.setTintImgColor(R.color.black);
        mViewBinding.btnPortraitShot.setTintImgColor(R.color.black);
        mViewBinding.llSpeedUp.setTintImgColor(R.color.black);

        mViewBinding.btnPortraitMute.setDrawTextColor(R.color.black);
        mViewBinding.btnPortraitPause.setDrawTextColor(R.color.black);
        mViewBinding.btnPortraitRecord.setDrawTextColor(R.color.black);
        mViewBinding.btnPortraitShot.setDrawTextColor(R.color.black);
        mViewBinding.llSpeedUp.setDrawTextColor(R.color.black);

        root.addView(mViewBinding.llMenuLayout);

        ConstraintLayout.LayoutParams params4 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        params4.topToBottom = mViewBinding.llMenuLayout.getId();
        params4.leftToLeft = root.getId();
        params4.rightToRight = root.getId();
        mViewBinding.llTimeBarLayout.setLayoutParams(params4);
        root.addView(mViewBinding.llTimeBarLayout);

        //5
        ConstraintLayout.LayoutParams params5 = new ConstraintLayout.LayoutParams(0, ScreenUtils.dpToPx(this, 35));
        params5.topToBottom = mViewBinding.llTimeBarLayout.getId();
        params5.leftToLeft = root.getId();
        params5.rightToRight = root.getId();
        params5.topMargin = ScreenUtils.dpToPx(this, 5);
        params5.leftMargin = ScreenUtils.dpToPx(this, 16);
        params5.rightMargin = ScreenUtils.dpToPx(this, 16);
        mViewBinding.clPlaybackDateSelect.setLayoutParams(params5);
        root.addView(mViewBinding.clPlaybackDateSelect);

        //6
        ConstraintLayout.LayoutParams params6 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
        params6.topToBottom = mViewBinding.clPlaybackDateSelect.getId();
        params6.leftToLeft = root.getId();
        params6.rightToRight = root.getId();
        params6.bottomToBottom = root.getId();
        mViewBinding.llAlarmRootView.setLayoutParams(params6);
        root.addView(mViewBinding.llAlarmRootView);
    }

    /**
     * Cancels any pending auto-hide from landscape so the toolbar stays visible in portrait.
     */
    private void showTitleBar() {
        showOpBarHandler.removeCallbacksAndMessages(null);
        mViewBinding.toolbar.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the landscape layout with player 1 full screen and player 2 a quarter size at the
     * top-left, then the toolbar, and shows the controls for 5 seconds.
     */
    private void initLandLayoutView() {
        ConstraintLayout root = mViewBinding.clRootView;
        root.removeAllViews();

        int screenWidth = (int) ScreenUtils.getScreenWidth(this);
        int screenHeight = (int) ScreenUtils.getScreenHeight(this);

        //1
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        params.topToTop = root.getId();
        params.leftToLeft = root.getId();
        params.rightToRight = root.getId();
        params.bottomToBottom = root.getId();
        mViewBinding.gunBallPlayerView1.setLayoutParams(params);
        root.addView(mViewBinding.gunBallPlayerView1);

        //2
        ConstraintLayout.LayoutParams params2 = new ConstraintLayout.LayoutParams(screenWidth / 4, screenHeight / 4);
        params2.topToTop = mViewBinding.gunBallPlayerView1.getId();
        params2.leftToLeft = root.getId();
        // Uses the toolbar height from the previous layout, plus 10 px, so the small player starts
        // below where the toolbar sits.
        params2.topMargin = 10 + mViewBinding.toolbar.getHeight();
        mViewBinding.gunBallPlayerView2.setLayoutParams(params2);
        root.addView(mViewBinding.gunBallPlayerView2);

        addOpLayoutView(root);
        switchOpBar(true);
    }

    /**
     * Resumes both players on return unless the user had paused them.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!isPause) {
            mViewBinding.gunBallPlayerView1.pbResume();
            mViewBinding.gunBallPlayerView2.pbResume();
        }
    }

    /**
     * Any recording is stopped and saved before both players pause. isPause is left unchanged so
     * onStart resumes only what the user had not paused.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (isRecording) {
            stopRecord();
        }

        mViewBinding.gunBallPlayerView1.pbPause();
        mViewBinding.gunBallPlayerView2.pbPause();
    }

    /**
     * Drag state for the small player, kept between touch events.
     */
    boolean isPressSmallPlayer = false;
    float downX;
    float downY;
    int moveX;
    int moveY;

    /**
     * In full screen, a press inside the small player's window rectangle, bounds excluded, starts
     * a drag that moves it by the finger's movement. The event is always passed on, so the
     * players' own tap handling still runs. canDragGunBallPlayerView must be set whenever
     * isFullScreen is true.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //全屏时可拖动较小的播放器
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
                        // The reference point moves with each event, so every move applies only
                        // the step since the last one: pressing at x 100 and moving to 130 shifts
                        // the margin by 30, then moving on to 135 adds 5.
                        downX = moveRawX;
                        downY = moveRawY;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    isPressSmallPlayer = false;
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 更新副屏位置
     * @param moveX
     * @param moveY
     */
    private void updateSmallPlayerPosition(int moveX, int moveY) {
        // Adds the movement to the current top and left margins and reapplies the params so the
        // layout updates.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) canDragGunBallPlayerView.getLayoutParams();
        int topMargin = layoutParams.topMargin;
        int leftMargin = layoutParams.leftMargin;
        layoutParams.topMargin = topMargin + moveY;
        layoutParams.leftMargin = leftMargin + moveX;
        LogUtils.dTag("drag", "mx=" + moveX + ",my=" + moveY + ",topMargin=" + layoutParams.topMargin + ",leftMargin=" + layoutParams.leftMargin);
        //刷新view
        canDragGunBallPlayerView.setLayoutParams(layoutParams);
    }

    /**
     * 停止录像
     */
    private void stopRecord() {
        //停止采集
        mViewBinding.gunBallPlayerView1.stopRecordingContent();
        // Both players stop together, then the icon is reset, isRecording cleared and each
        // recorded path that is set is handed to the album saver.
        mViewBinding.gunBallPlayerView2.stopRecordingContent();
        mViewBinding.btnPortraitRecord.setImageResource(R.drawable.btn_rec_white);
        ToastUtil.showShort(getString(R.string.tip_record_finished));
        EventBusManager.postScreenshot("");
        isRecording = false;
        if (!TextUtils.isEmpty(recordVideoPath1)) {
            SaveUtils.saveVideoToAlbum(this, recordVideoPath1);
        }
        if (!TextUtils.isEmpty(recordVideoPath2)) {
            SaveUtils.saveVideoToAlbum(this, recordVideoPath2);
        }
    }

    /**
     * The permission answer arrives later in a callback. isRecording becomes true only after the
     * directory exists and both players were given paths; a directory failure stops recording on
     * both instead. A denial offers a dialog that opens the app's settings page.
     */
    private void startRecord() {
        XXPermissions.with(this).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).request((granted, all) -> {
            if (all) {
                if (FileUtils.createOrExistsDir(DCIM_Util.getVideoPathDir())) {
                    mViewBinding.btnPortraitRecord.setImageResource(R.drawable.btn_rec_ing_white);
                    recordVideoPath1 = DCIM_Util.getNowVideoFilePath();
                    // String.replace changes every ".mp4", so "clip.mp4" becomes "clip_2.mp4" for
                    // the second channel.
                    recordVideoPath2 = recordVideoPath1.replace(".mp4", "_2.mp4");
                    //start record
                    mViewBinding.gunBallPlayerView1.startRecordingContent(recordVideoPath1);
                    mViewBinding.gunBallPlayerView2.startRecordingContent(recordVideoPath2);
                    isRecording = true;
                } else {
                    ToastUtil.showShort("录制失败！[文件创建出错]");
                    isRecording = false;
                    //关闭录制
                    mViewBinding.gunBallPlayerView1.stopRecordingContent();
                    mViewBinding.gunBallPlayerView2.stopRecordingContent();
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

    /**
     * Devices with the "connpre" ability keep their player connections and only drop listeners;
     * all others release both players. The delay and timer queues are cleared afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!AbilityConfig.isSupport(mCommonDevice, "connpre")) {
            mViewBinding.gunBallPlayerView1.release();
            mViewBinding.gunBallPlayerView2.release();
        } else {
            mViewBinding.gunBallPlayerView1.clearListener();
            mViewBinding.gunBallPlayerView2.clearListener();
        }

        handler.removeCallbacksAndMessages(null);
        if (null != timerHandler) {
            timerHandler.removeCallbacksAndMessages(null);
        }
    }

    private void handlerPlayerViewClick() {
    }
}
