/*
 * Plays one device's recordings for a chosen day by chaining LiveData states from
 * PlaybackPlayerLtViewModel. initData reads the device and the optional start time, builds the
 * portrait layout, fixes the day bounds and prepares the player. videoAuthorState 1 then requests
 * the day's record list; its result draws the ruler, starts playback and queries alarms through
 * AlarmMsgViewModel. videoPlayState 1, or videoSeekToState 1 after 3 s, starts timerRun, which
 * moves the ruler cursor once a second from the player position. The ruler, the polling tick and
 * the alarm filter all share the day fields, and showSelectDayRecord replaces them together.
 */
package com.bravavio.ac18pro.module.playback_lt;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.OrientationHelper;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityLtCardPlaybackBinding;
import com.bravavio.ac18pro.global_data.AbilityConfig;
import com.bravavio.ac18pro.module.alarm_msg.AlarmMsgViewModel;
import com.bravavio.ac18pro.module.home.fragment.alarm_msg.bean.AlarmRspData;
import com.bravavio.ac18pro.module.live_player_lt.callback.IGestureDetectListener;
import com.bravavio.ac18pro.module.playback.adapter.AlarmMsgAdapter;
import com.bravavio.ac18pro.module.playback_lt.util.AlarmMsgUtil;
import com.bravavio.ac18pro.util.EdgeToEdge;
import com.bravavio.ac18pro.util.date.DateTimeUtil;
import com.bravavio.ac18pro.util.dcim.DCIM_Util;
import com.bravavio.ac18pro.util.dcim.SaveUtils;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.bravavio.ac18pro.util.perm.PermissionMaskUtils;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.bravavio.ac18pro.view.loading.IosLoadingDialog;
import com.applikeysolutions.cosmocalendar.listeners.OnMonthChangeListener;
import com.applikeysolutions.cosmocalendar.model.Day;
import com.applikeysolutions.cosmocalendar.model.Month;
import com.applikeysolutions.cosmocalendar.settings.lists.connected_days.ConnectedDays;
import com.applikeysolutions.cosmocalendar.view.CalendarView;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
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
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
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

/**
 * Plays back one device's recordings for a single day, with a scalable time ruler, a calendar for
 * choosing the day, an alarm list limited to recorded periods, and snapshot, recording, pause,
 * mute and speed controls.
 */
public class PlaybackPlayerLtActivity2 extends BaseActivity<ActivityLtCardPlaybackBinding, PlaybackPlayerLtViewModel> {
    public static final String TAB_TIME_BAR = "PlaybackPlayerLtActivity";
    private static final String titleIntentKey = "title";
    private static final String deviceIntentKey = "device";
    private static final String startTimeIntentKey = "startTime";
    /**
     * Stays 0 until the first window-insets dispatch. initPortLayoutView pads the toolbar only
     * when this is non-zero, so a rebuild before that dispatch leaves the toolbar unpadded.
     */
    private int statusBarHeight;//状态栏高度
    private Handler hideActionBarHandler = new Handler();
    private boolean isFullScreen = false;
    private String mTitle;
    /**
     * Read from the intent in initData and never replaced. Every control checks its status before
     * acting.
     */
    private CommonDevice mDevice;
    /**
     * Epoch milliseconds for the day being played, taken from DateTimeUtil. The two fields form
     * the ruler's range, and showSelectDayRecord replaces them.
     */
    private long mStartTime;
    private long mEndTime;


    /**
     * 0 means no start time was given; playback then begins at the first record segment of the
     * day.
     */
    private long mPlayStartTime = 0;
    /**
     * Only timerRun is posted here, so removeCallbacksAndMessages(null) on this handler is how
     * polling is stopped.
     */
    private final Handler timerHandler = new Handler(Looper.getMainLooper());
    public static final String TAG = PlaybackPlayerLtActivity2.class.getSimpleName();
    private static final int TIMER_RATE = 1000; // ms
    /**
     * The day being played. It drives the record-list request, the alarm queries and the day
     * preselected in the calendar dialog.
     */
    private Calendar mCalenderSelect;
    /**
     * True after the user pauses, or after playback reaches mCurrentMaxEndTime. While it is true,
     * timerRun leaves the cursor alone.
     */
    private boolean isPauseByUser = false;
    private boolean isTimeBarPause;
    /**
     * Formats the cursor time for tvSeekTime while the ruler moves.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
    private SimpleDateFormat simpleDateFormatChoiceDate = new SimpleDateFormat("yyyy/MM/dd");
    private ConnectedDays mConnectedDays;//录像存在的日期记录
    private int currentPauseButtonStateResId = 0;
    /**
     * Cleared by playRecord and timeBarMoveByUser. It is set again by videoPlayState 1, or 3 s
     * after videoSeekToState 1. timerRun does nothing while it is false.
     */
    private boolean isPlayerLoadingFinished = false;
    /**
     * Playback speeds in order. mPlaySpeedIndex indexes into this array and wraps to 0 after the
     * last entry.
     */
    private int[] mSpeedArray = new int[]{1, 2, 4, 8, 16};
    private int mPlaySpeedIndex = 0;
    /**
     * The ruler gets TOTAL_ZOOM_STEPS + 1 = 7 predefined levels: the minimum plus six steps.
     */
    private static final int TOTAL_ZOOM_STEPS = 6;
    /**
     * Net count of zoom steps taken with the buttons: plus one for each zoom in that moved the
     * ruler, minus one for each zoom out that moved it.
     */
    private int zoomButtonPresses = 0;

    /**
     * Created in initSomeView, and only when the device is online. showSelectDayRecord shows it
     * only if it already exists.
     */
    private IosLoadingDialog iosLoadingDialog;
    /**
     * Set from the sd_fallocate_rec ability, read once in initData. It selects the month-based
     * date query, and it decides whether the calendar is refreshed and its known days replaced.
     */
    private boolean supportFallLocateRec;
    /**
     * Milliseconds the loading dialog may stay open before it closes itself.
     */
    private static final int TIME_OUT = 10 * 1000;
    /**
     * Holds only the loading-dialog timeout, so clearing it cancels that timeout and nothing else.
     */
    private Handler timeOutHandler = new Handler(Looper.getMainLooper());
    /**
     * The calendar of the most recently opened date dialog, or null before the first opening.
     */
    private CalendarView calenderView;
    /**
     * Holds only the 3 s delay that follows a reported seek. Each new seek drops the older delay.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set in getViewModel. It supplies the alarm messages for the alarm list.
     */
    private AlarmMsgViewModel mAlarmMsgViewModel;
    /**
     * The latest record list, replaced on every result, including a null one. The alarm filter
     * matches alarms against it.
     */
    private ArrayList<AlarmMsgUtil.AlarmTimeBean> mRecordBeans;
    /**
     * Epoch milliseconds. It is set only when a non-empty list arrives, so an empty list keeps the
     * previous value.
     */
    private long mCurrentMaxEndTime;
    /**
     * Set from the alarm_push_cloud ability. True fetches alarms with getCloudMessage; false uses
     * loadWarningMsgByDate.
     */
    private boolean supportAlarmPushCloud;
    /**
     * The day being played, with a 1-based month. timerRun and the alarm click compare against
     * these three fields.
     */
    private int mPlayYear;
    private int mPlayMonth;
    private int mPlayDay;
    private AlarmMsgAdapter alarmMsgAdapter;

    /**
     * Without a start time the extra is absent and getLongExtra returns 0. Playback then shows
     * today and starts at its first segment.
     */
    public static void startActivity(Context context, String title, CommonDevice mDevice) {
        Intent intent = new Intent(context, PlaybackPlayerLtActivity2.class);
        intent.putExtra(titleIntentKey, title);
        intent.putExtra(deviceIntentKey, mDevice);
        context.startActivity(intent);

    }

    public static void startActivity(Context context, String title, CommonDevice mDevice, long startTime) {
        Intent intent = new Intent(context, PlaybackPlayerLtActivity2.class);
        intent.putExtra(titleIntentKey, title);
        intent.putExtra(deviceIntentKey, mDevice);
        // Epoch milliseconds. It selects both the day shown and the moment playback begins.
        intent.putExtra(startTimeIntentKey, startTime);
        context.startActivity(intent);

    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_lt_card_playback;
    }

    @Override
    protected Class<PlaybackPlayerLtViewModel> getViewModel() {

        // The alarm view model is created here as a side effect of returning the view model class.
        // The alarm observers in registerViewModelObserver dereference mAlarmMsgViewModel, so it
        // must already be set when they are registered.
        mAlarmMsgViewModel = new ViewModelProvider(this).get(AlarmMsgViewModel.class);

        return super.getViewModel();
    }

    /**
     * Guards the insets listener. It stays false until the first dispatch after onCreate.
     */
    private boolean isFirstEnter = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset so that the insets listener installed in initToolbar records the status bar height
        // once per creation.
        isFirstEnter = false;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        EdgeToEdge.enable(this);

        // Only the first inset dispatch after onCreate records the status bar height and pads the
        // toolbar. initPortLayoutView reapplies the same padding later when the height is
        // non-zero.
        ViewCompat.setOnApplyWindowInsetsListener(mViewBinding.getRoot(), (view, insets) -> {
            if (!isFirstEnter) {
                // The top inset of the status bars, in pixels.
                statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
                isFirstEnter = true;
                Log.d("ltplayback", "initToolbar: ==========>statusBarHeight=" + statusBarHeight);

                // Moves the toolbar content below the status bar.
                mViewBinding.mainToolbar.setPadding(0, statusBarHeight, 0, 0);
            }
            return insets;
        });

    }

    @Override
    protected void initData() {
        mTitle = getIntent().getStringExtra(titleIntentKey);
        // The device extra is required, because mDevice is dereferenced a few lines below.
        mDevice = (CommonDevice) getIntent().getSerializableExtra(deviceIntentKey);
        // A missing extra gives 0, which means start at the first segment.
        mPlayStartTime = getIntent().getLongExtra(startTimeIntentKey, 0);
        Log.d(TAG, "initData: ============>mPlayStartTime=" + mPlayStartTime);

        supportFallLocateRec = AbilityConfig.isSupport(mDevice, "sd_fallocate_rec");
        supportAlarmPushCloud = AbilityConfig.isSupport(mDevice, "alarm_push_cloud");

        // The portrait layout is built before any other view work, because the later steps assume
        // the views are already attached to rootView.
        initPortLayoutView();


        mCalenderSelect = Calendar.getInstance();
        // With a start time, the day shown is the day that contains it; otherwise it is today.
        if (mPlayStartTime != 0) {
            mCalenderSelect.setTimeInMillis(mPlayStartTime);
        }
        // Status 1 is treated as online throughout this screen. Every control checks it before
        // acting.
        if (mDevice.getStatus() != 1) {
            ToastUtils.showShort("设备离线！");
        }

        // Created here because the alarm observers and showSelectDayRecord write into this
        // adapter.
        alarmMsgAdapter = new AlarmMsgAdapter();
        mViewBinding.lvAlarmList.setAdapter(alarmMsgAdapter);

        // Must run before initScaleTimeBar and initSomeView, which read mStartTime and mEndTime.
        initRecordTime(mCalenderSelect);

        AppUtils.keepScreenOn(this, true);
        // The player receives mViewModel here, so the states observed in registerViewModelObserver
        // come from the player through this same view model.
        initPlayer();
        initScaleTimeBar();
        initSomeView();
    }

    private void initSomeView() {
        // The label shows the date of mEndTime, not mStartTime.
        mViewBinding.tvRecordDateChoice.setText(simpleDateFormatChoiceDate.format(new Date(mEndTime)));
        // The toolbar shows the device nickname.
        mViewBinding.toolbarTitle.setText(mDevice.getNickName());

        //显示loading
        if (mDevice.getStatus() == 1) {
            // The loading dialog is shown only for an online device. Pending timeouts are removed
            // first, so at most one is scheduled. After TIME_OUT (10 s) it closes itself with a
            // timeout toast, unless the record list or state 5 closed it earlier.
            if (iosLoadingDialog == null)
                iosLoadingDialog = new IosLoadingDialog(this);
            if (iosLoadingDialog != null && !iosLoadingDialog.isShowing()) {
                timeOutHandler.removeCallbacksAndMessages(null);
                timeOutHandler.postDelayed(() -> {
                    if (iosLoadingDialog != null && iosLoadingDialog.isShowing()) {
                        iosLoadingDialog.dismiss();
                        ToastUtil.showShort("请求超时！");
                    }
                }, TIME_OUT);
                iosLoadingDialog.show();
            }
        }
    }

    @Override
    protected void initListener() {
        // In portrait, back closes the screen; in landscape it only returns to portrait.
        mViewBinding.mainToolbarIvLeft.setOnClickListener(v -> {
            //判断屏幕方向
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                finish();
            } else {
                // Only the requested orientation changes here. The views are swapped in
                // onConfigurationChanged.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        // Toggles between the two orientations. onConfigurationChanged rebuilds the layout for
        // whichever one results.
        mViewBinding.ivFullScreen.setOnClickListener(v -> {
            //判断屏幕方向
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                //切换为横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                //切换为竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });

        mViewBinding.scalableTimeBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The zoom levels can only be set up after the ruler has a size and its max
                // pixels-per-millisecond exceeds the min. The listener removes itself, so this
                // runs once.
                if (mViewBinding.scalableTimeBar.getWidth() > 0 && mViewBinding.scalableTimeBar.getHeight() > 0 &&
                        mViewBinding.scalableTimeBar.getMaxMillisecondUnitPixelValue() > mViewBinding.scalableTimeBar.getMinMillisecondUnitPixelValue()) {
                    // The View has been laid out and zoom values are calculated, now we can set them.
                    mViewBinding.scalableTimeBar.setupPredefinedZoomLevels(TOTAL_ZOOM_STEPS + 1);

                    // NOW we can zoom to minimum.
                    mViewBinding.scalableTimeBar.zoomToMinimum();

                    // We don't need to listen for layout changes anymore.
                    mViewBinding.scalableTimeBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        // zoomButtonPresses changes only when the ruler actually moved a step. Pressing past
        // either end leaves it unchanged.
        mViewBinding.btnZoomOut.setOnClickListener(v -> {
            if (mViewBinding.scalableTimeBar.zoomToNextSmallerStep()) {
                --zoomButtonPresses;
            }
        });

        mViewBinding.btnZoomIn.setOnClickListener(v -> {
            if (mViewBinding.scalableTimeBar.zoomToNextLargerStep()) {
                ++zoomButtonPresses;
            }
        });

        // Returning false lets the ruler still receive the touch. The zoom buttons are hidden for
        // the length of a touch, including a cancelled one.
        mViewBinding.scalableTimeBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d(TAG, "initListener: ===========>" + event.getAction());
                // getAction is not masked, so a second finger's pointer-down and pointer-up events
                // carry extra index bits. They match no case and leave the zoom row as it is.
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        mViewBinding.llZoomLayout.setVisibility(View.GONE);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        mViewBinding.llZoomLayout.setVisibility(View.VISIBLE);
                        break;
                }
                return false;
            }
        });
        mViewBinding.scalableTimeBar.setOnCursorListener(new TimeRulerView.OnCursorListener() {
            @Override
            public void onProgressChanged(long currentTime) {
                // Only the label follows the cursor here; the seek itself waits for
                // onDragFinished.
                mViewBinding.tvSeekTime.setText(simpleDateFormat.format(currentTime));
            }

            @Override
            public void onDragFinished(long time) {
                LogUtils.dTag(TAB_TIME_BAR, "---OnBarMoveFinish----" +
                        DateTimeUtil.formatDateTime(mViewBinding.scalableTimeBar.getCursorTimeValue()));

                //用户拖动timeBar 跳转到对应时间的录像
                timeBarMoveByUser(time);
            }
        });
        // Opens the calendar dialog. A day chosen there is loaded through showSelectDayRecord.
        mViewBinding.clPlaybackDateSelect.setOnClickListener(v -> showRecordDateChoiceDialog());

        //截屏
        mViewBinding.btnPortraitShot.setOnClickListener(v -> {
            if (mDevice.getStatus() != 1) {
                Toast.makeText(getApplicationContext(), "设备离线！", Toast.LENGTH_SHORT).show();
                return;
            }
            // Before the player is ready, the tap is ignored without a message.
            if (!mViewBinding.pbPlayerView.isReady()) {
                return;
            }

            // The permission explanation is shown before the request. Every outcome below
            // dismisses it.
            Dialog dialogPermission = PermissionMaskUtils.showTips(this,
                    Permission.WRITE_EXTERNAL_STORAGE,
                    getResources().getString(R.string.storage_premisson));

            XXPermissions.with(this)
                    .permission(Permission.WRITE_EXTERNAL_STORAGE)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {

                            if (dialogPermission != null && dialogPermission.isShowing()) {
                                dialogPermission.dismiss();
                            }

                            // The snapshot is written only if the picture folder exists or can be
                            // created. On success it is also copied into the album and announced
                            // through EventBusManager.
                            if (all) {
                                //授权成功
                                if (FileUtils.createOrExistsDir(DCIM_Util.getPicPathDir())) {
                                    // A new file path is taken from DCIM_Util for each snapshot.
                                    String path = DCIM_Util.getNowPicFilePath();
                                    if (mViewBinding.pbPlayerView.snapShotToFile(path)) {
                                        SaveUtils.saveImgFileToAlbum(PlaybackPlayerLtActivity2.this, path);
                                        Toast.makeText(getApplicationContext(), "截屏成功，可返回到主页‘存储’查看详情！", Toast.LENGTH_SHORT).show();
                                        EventBusManager.postScreenshot(path);
                                    } else {
                                        Toast.makeText(getApplicationContext(), "截屏失败!", Toast.LENGTH_SHORT).show();

                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), "截屏失败![文件夹创建失败]", Toast.LENGTH_SHORT).show();

                                }

                            } else {
                                // Reached when only some of the requested permissions were
                                // granted. The dialog offers the app settings page, or cancels
                                // with a toast.
                                TipDialogs.showQuestionDialog(PlaybackPlayerLtActivity2.this, "温馨提示",
                                        "此次操作需要文件访问权限！", "去开启", (dialog, which) -> {
                                            // Opens this app's details page in system settings,
                                            // where the permission can be turned on by hand.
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
                        public void onDenied(List<String> permissions, boolean never) {
                            // never means the system will not show the request again, so the user
                            // is pointed to settings. A plain denial only closes the explanation.
                            if (never) {
                                TipDialogs.showQuestionDialog(PlaybackPlayerLtActivity2.this, "温馨提示",
                                        "此次操作需要文件访问权限！", "去开启", (dialog, which) -> {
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
        });

        //录制
        mViewBinding.btnPortraitRecord.setOnClickListener(v -> {
            if (mDevice.getStatus() != 1) {
                Toast.makeText(getApplicationContext(), "设备离线！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!mViewBinding.pbPlayerView.isReady()) {
                return;
            }
            // The same button starts and stops recording. Starting asks for storage permission
            // first; stopping does not.
            if (isRecording) {
                stopRecord();
            } else {
                Dialog dialogPermission = PermissionMaskUtils.showTips(this,
                        Permission.WRITE_EXTERNAL_STORAGE,
                        getResources().getString(R.string.storage_premisson));

                XXPermissions.with(this)
                        .permission(Permission.WRITE_EXTERNAL_STORAGE)
                        .request(new OnPermissionCallback() {

                            @Override
                            public void onGranted(List<String> permissions, boolean all) {

                                if (dialogPermission != null && dialogPermission.isShowing()) {
                                    dialogPermission.dismiss();
                                }

                                // Recording starts only when every requested permission was
                                // granted.
                                if (all) {
                                    //授权成功
                                    startRecord();

                                } else {
                                    TipDialogs.showQuestionDialog(PlaybackPlayerLtActivity2.this, "温馨提示",
                                            "此次操作需要文件访问权限！", "去开启", (dialog, which) -> {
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
                            public void onDenied(List<String> permissions, boolean never) {
                                if (never) {
                                    TipDialogs.showQuestionDialog(PlaybackPlayerLtActivity2.this, "温馨提示",
                                            "此次操作需要文件访问权限！", "去开启", (dialog, which) -> {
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


        //暂停按钮
        mViewBinding.btnPortraitPause.setOnClickListener(v -> {
            if (mDevice.getStatus() != 1) {
                Toast.makeText(getApplicationContext(), "设备离线！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!mViewBinding.pbPlayerView.isReady()) {
                return;
            }
            // Redraws the ruler before the player state changes.
            mViewBinding.scalableTimeBar.invalidate();
            // The button shows the state the user can switch to. isPauseByUser flips after the UI
            // is updated, and timerRun skips its work while it is true.
            if (!isPauseByUser) {
                // Pausing here leaves the polling chain running; through isPauseByUser, timerRun
                // only skips its work.
                mViewBinding.pbPlayerView.pbPause();
                mViewBinding.btnPortraitPause.setImageResource(R.mipmap.ic_playback_pause_yes);
                mViewBinding.btnPortraitPause.setBottomText(R.string.btn_continue);
            } else {
                mViewBinding.pbPlayerView.pbResume();
                mViewBinding.btnPortraitPause.setImageResource(R.mipmap.ic_playback_pause_no);
                mViewBinding.btnPortraitPause.setBottomText(R.string.btn_pause);
            }
            isPauseByUser = !isPauseByUser;
        });

        //声音
        mViewBinding.btnPortraitMute.setOnClickListener(v -> {
            if (mDevice.getStatus() != 1) {
                Toast.makeText(this, "设备离线！", Toast.LENGTH_SHORT).show();
                return;
            }
            // The icon shows the state after the tap: voice on after unmuting, voice off after
            // muting.
            if (mViewBinding.pbPlayerView.isMute()) {
                mViewBinding.btnPortraitMute.setImageResource(R.mipmap.ic_live_voice_on);
                mViewBinding.pbPlayerView.mute(false);
                mViewBinding.pbPlayerView.mute(false);
            } else {
                mViewBinding.btnPortraitMute.setImageResource(R.mipmap.ic_live_voice_off);
                mViewBinding.pbPlayerView.mute(true);
            }
        });

        // throttleFirst keeps the first tap and drops any further taps within 500 ms. The work is
        // posted to the UI thread because it touches views.
        RxView.clicks(mViewBinding.btnChangeVideoSpeed)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Throwable {
                        // The click arrives through RxBinding. The body touches views, so it runs
                        // on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mDevice.getStatus() != 1) {
                                    Toast.makeText(PlaybackPlayerLtActivity2.this, getString(R.string.offline), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (mViewBinding.pbPlayerView.isReady()) {
                                    // The speed cycles through mSpeedArray: 1, 2, 4, 8, 16, then
                                    // back to 1. The speed label is hidden at 1x.
                                    mPlaySpeedIndex++;
                                    // For example, at index 4 (16x) a tap makes the index 5. That
                                    // equals the array length, so it wraps to 0 and gives 1x.
                                    if (mPlaySpeedIndex == mSpeedArray.length) {
                                        mPlaySpeedIndex = 0;
                                    }
                                    int speed = mSpeedArray[mPlaySpeedIndex];
                                    mViewBinding.pbPlayerView.pbSpeed(speed);
                                    // Produces a label such as ">> 4X".
                                    mViewBinding.pbPlayerView.tvSpeedTips.setText(String.format(">> %dX", speed));
                                    mViewBinding.pbPlayerView.tvSpeedTips.setVisibility(View.VISIBLE);
                                    Log.d(TAG, "run: --------------快进了--->倍速：" + speed);
                                    if (speed == 1) {
                                        mViewBinding.pbPlayerView.tvSpeedTips.setVisibility(View.GONE);
                                    } else {
                                        mViewBinding.pbPlayerView.tvSpeedTips.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    Toast.makeText(PlaybackPlayerLtActivity2.this, "视频准备中，请稍等...", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                });

        // Tapping an alarm row jumps playback to the alarm's gmtCreate time, read as epoch
        // milliseconds.
        alarmMsgAdapter.setOnItemClick((view, position, dto) -> {
            Calendar alarmCalendar = Calendar.getInstance();
            alarmCalendar.setTimeInMillis(dto.getGmtCreate());
            int playYear = alarmCalendar.get(Calendar.YEAR);
            // Converted to 1-based to match mPlayMonth.
            int playMonth = alarmCalendar.get(Calendar.MONTH) + 1;
            int playDay = alarmCalendar.get(Calendar.DATE);

            LogUtils.dTag("alarm", "-playYear:" + mPlayYear + ",-playMonth:" + mPlayMonth + ",-playDay:" + mPlayDay);
            LogUtils.dTag("alarm", "playYear:" + playYear + ",playMonth:" + playMonth + ",playDay:" + playDay);

            // Both sides use 1-based months. An alarm from the day being played seeks straight to
            // it and clears the user pause. An alarm from another day first asks whether to switch
            // to that day.
            if (mPlayYear == playYear && mPlayMonth == playMonth && mPlayDay == playDay) {
                LogUtils.dTag(TAG, "onItemClick:" + DateTimeUtil.formatDateTime(alarmCalendar.getTimeInMillis()));
                // The pause button image is not changed here. The next timerRun tick that sees a
                // valid position before mCurrentMaxEndTime sets it back to the pause image.
                isPauseByUser = false;
                timeBarMoveByUser(alarmCalendar.getTimeInMillis());
            } else {
                MessageDialog.show(this, getString(R.string.friendly_tips), getString(R.string.go_this_day_show_alarm_msg, "" + playYear, "" + playMonth, "" + playDay), getString(R.string.ok), getString(R.string.cancel))
                        .setOnOkButtonClickListener((dialog, v) -> {
                            dialog.doDismiss();
                            // showSelectDayRecord resets mPlayStartTime to 0, so the new day
                            // starts at its first segment, not at the alarm.
                            showSelectDayRecord(alarmCalendar);
                            return false;
                        }).setOnCancelButtonClickListener((dialog, v) -> {
                            dialog.doDismiss();
                            return false;
                        });
            }
        });
    }

    /**
     * Seeks playback to a time chosen on the ruler or from the alarm list. Polling is stopped and
     * the loading flag cleared first, so no cursor update fires until the player reports the seek
     * through videoSeekToState.
     */
    private void timeBarMoveByUser(long time) {
        // Clears the polling chain, so timerRun cannot pull the cursor back to the old position
        // before the seek lands.
        timerHandler.removeCallbacksAndMessages(null);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        isPlayerLoadingFinished = false;
        // The seek outcome comes back through videoSeekToState.
        mViewBinding.pbPlayerView.seekTo(calendar);
    }

    private void initScaleTimeBar() {
        // Every call resets the scale to one-hour units and the cursor to mStartTime. It runs
        // again on each record list, so the ruler follows the current day.
        mViewBinding.scalableTimeBar.setScaleLevel(ScaleTimeRulerView.Level.LEVEL_UNIT_1_HOUR);
        mViewBinding.scalableTimeBar.setRange(mStartTime, mEndTime);
        mViewBinding.scalableTimeBar.setCursorTimeValue(mStartTime);

    }

    /**
     * Calendar.MONTH is 0-based, so 1 is added: May gives 4, stored as 5. DateTimeUtil receives
     * this 1-based month. mStartTime and mEndTime come from the two DateTimeUtil calls for the
     * chosen day and bound the ruler's range.
     */
    private void initRecordTime(Calendar calendar) {
        mPlayYear = calendar.get(Calendar.YEAR);
        mPlayMonth = calendar.get(Calendar.MONTH) + 1;
        mPlayDay = calendar.get(Calendar.DATE);
        // These two values bound the ruler. timerRun recomputes the day start from the same three
        // day fields on each tick.
        mStartTime = DateTimeUtil.getDateTimeMillisAt0Hour(mPlayYear, mPlayMonth, mPlayDay);
        mEndTime = DateTimeUtil.getDateTimeMillisNext24Hour(mPlayYear, mPlayMonth, mPlayDay);
    }

    @Override
    protected void registerViewModelObserver() {
        // State 1 triggers the record list request for the selected day. State 5 only closes the
        // loading dialog and cancels its timeout.
        mViewModel.videoAuthorState.observe(this, integer -> {
            if (integer == 1) {
                // Requests the record list for mCalenderSelect. The answer arrives through
                // getPlaybackRecordListSuccess.
                mViewModel.sendGetRecord(this, mDevice, mCalenderSelect);

            } else if (integer == 5) {
                if (iosLoadingDialog != null && iosLoadingDialog.isShowing()) {
                    if (timeOutHandler != null) {
                        timeOutHandler.removeCallbacksAndMessages(null);
                    }
                    iosLoadingDialog.dismiss();
                }

            }
        });
        // Each record date arrives in seconds; multiplying by 1000L gives milliseconds, e.g.
        // utcTime 1,000,000 becomes 1,000,000,000 ms. The TreeSet drops duplicate days.
        mViewModel.recordDateState.observe(this, resultDates -> {
            if (resultDates != null && !resultDates.isEmpty()) {
                Set<Long> days = new TreeSet<>();
                for (int i = 0; i < resultDates.size(); i++) {
                    days.add(resultDates.get(i).utcTime * 1000L);
                }
                if (mConnectedDays == null) {
                    int mColor = getResources().getColor(R.color.rec_date_color);
                    // All three styles of a connected day use the same color.
                    mConnectedDays = new ConnectedDays(days, mColor, mColor, mColor);
                    Log.d(TAG, "registerViewModelObserver: mConnectedDays == null");
                } else {
                    // With sd_fallocate_rec support each month query replaces the known days.
                    // Otherwise new days are added to those already collected.
                    if (supportFallLocateRec) {
                        mConnectedDays.getDays().clear();
                    }
                    mConnectedDays.getDays().addAll(days);
                    Log.d(TAG, "registerViewModelObserver: mConnectedDays.getDays().addAll(days)");

                }
            }

            // Only the calendar opened most recently (calenderView) is redrawn, and only on
            // devices with sd_fallocate_rec support.
            if (supportFallLocateRec) {
                if (calenderView != null) {
                    // The calendar is rebuilt from the whole set each time, so days dropped from
                    // the set disappear from it too.
                    if (mConnectedDays != null) {
                        calenderView.clearConnectedDays();
                        calenderView.addConnectedDays(mConnectedDays);
                    }
                    // invalidate and requestLayout make the calendar redraw with the new marks.
                    calenderView.invalidate();
                    calenderView.requestLayout();
                }
            }
        });

        mViewModel.getPlaybackRecordListSuccess.observe(this, recordBeans -> {
            //录像列表
            mRecordBeans = recordBeans;
            Log.d(TAG, "registerViewModelObserver: recordBeans=" + recordBeans);

            // A null list leaves the ruler and the player untouched.
            if (recordBeans != null) {
                //转换成Timebar需要的显示数据结构
                initScaleTimeBar();
                // Segments whose type has no color are dropped, so the ruler can show fewer cards
                // than there are segments.
                ArrayList<CardModel> cardModels = getCardModels(recordBeans);
                // Replaces the ruler's cards with those of the new day.
                mViewBinding.scalableTimeBar.setData(cardModels);
                // Alarm messages are only queried when the day has at least one segment. With no
                // segments the stream is stopped and marked as ended instead.
                if (!recordBeans.isEmpty()) {
                    //获取第一条数据的开始时间 开始播放录像
                    AlarmMsgUtil.AlarmTimeBean alarmTimeBean = recordBeans.get(0);
                    Calendar calendar = Calendar.getInstance();
                    // A start time passed in the intent wins over the first segment's start.
                    // showSelectDayRecord resets mPlayStartTime to 0, so a newly chosen day starts
                    // at its first segment.
                    if (mPlayStartTime != 0) {
                        calendar.setTimeInMillis(mPlayStartTime);
                    } else {
                        // startMinute is passed to setTimeInMillis, so it is read as epoch
                        // milliseconds. endMinute below is read the same way and compared with
                        // player positions in milliseconds.
                        calendar.setTimeInMillis(alarmTimeBean.startMinute);
                    }
                    // The list is read as ordered by time. The last element's end is taken as the
                    // latest playable moment, and timerRun pauses there.
                    mCurrentMaxEndTime = recordBeans.get(recordBeans.size() - 1).endMinute;

                    // playRecord clears isPlayerLoadingFinished and starts the stream; polling
                    // waits for videoPlayState 1.
                    playRecord(calendar);
                    //查询告警数据
                    Log.d(TAG, "registerViewModelObserver: ---------->supportAlarmPushCloud=" + supportAlarmPushCloud);

                    if (supportAlarmPushCloud) {
                        // Both alarm paths answer through getAlarmEventListSuccess or
                        // getAlarmEventListFailed.
                        mAlarmMsgViewModel.getCloudMessage(mDevice, mCalenderSelect);
                    } else {
                        mAlarmMsgViewModel.loadWarningMsgByDate(this, mDevice, mCalenderSelect);
                    }

                } else {
                    //没有录像
                    ToastUtil.showShort("无录像！");
                    // Marking the end and stopping the stream leaves the player idle, with the
                    // loading spinner hidden.
                    mViewBinding.pbPlayerView.setMbIsPlayEnd(true);
                    mViewBinding.pbPlayerView.stopStream();
                    mViewBinding.pbPlayerView.showLoadingPlayer(false);
                }

            }
            // The loading dialog and its timeout are cleared on every record-list result,
            // including a null one.
            if (iosLoadingDialog != null && iosLoadingDialog.isShowing()) {
                if (timeOutHandler != null) {
                    timeOutHandler.removeCallbacksAndMessages(null);
                }
                iosLoadingDialog.dismiss();
            }
        });
        mViewModel.videoSeekToState.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // After a seek is reported, polling resumes only 3 s later. Until then
                // isPlayerLoadingFinished stays false (set by timeBarMoveByUser), so timerRun
                // leaves the cursor at the time the user chose. Earlier pending delays are dropped
                // so only the latest seek counts.
                if (integer == 1) {
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(() -> {
                        isPlayerLoadingFinished = true;
                        //启动轮询
                        startTimerTask();
                    }, 3 * 1000);

                }
            }
        });

        mViewModel.videoPlayState.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer i) {
                // Playback has started, so the cursor may follow the player from the next tick.
                if (i == 1) {
                    isPlayerLoadingFinished = true;
                    //启动轮询
                    startTimerTask();

                }
            }
        });

        // The alarm request is sent only after a non-empty record list, so mRecordBeans then holds
        // that day's segments.
        mAlarmMsgViewModel.getAlarmEventListSuccess.observe(this, alarmItems -> {
            Log.d(TAG, "registerViewModelObserver getAlarmEventListSuccess: alarmItems=" + alarmItems);

            // A missing or empty answer clears the list and shows the empty view.
            if (alarmItems == null || alarmItems.getData() == null || alarmItems.getData().isEmpty()) {
                alarmMsgAdapter.setData(new ArrayList<>());
                showEmptyView(true);
            } else {
                // Without segments no alarm can be matched to a recording, so the list is shown
                // empty.
                if (mRecordBeans == null || mRecordBeans.isEmpty()) {
                    alarmMsgAdapter.setData(new ArrayList<>());
                    showEmptyView(true);
                    return;
                }
                List<AlarmRspData.DataDTO> thisData = new ArrayList<>();
                List<AlarmRspData.DataDTO> data = alarmItems.getData();

                // Keeps only alarms whose gmtCreate lies inside a segment whose type is not 'C'.
                // Both bounds are inclusive. The break makes each alarm appear at most once even
                // when segments overlap. The list is rebuilt from scratch on every result.
                for (int x = 0; x < data.size(); x++) {
                    AlarmRspData.DataDTO data1 = data.get(x);
                    Long gmtCreate = data1.getGmtCreate();

                    for (int i = 0; i < mRecordBeans.size(); i++) {
                        AlarmMsgUtil.AlarmTimeBean alarmTimeBean = mRecordBeans.get(i);
                        // A segment of type 'C' never matches an alarm, even when its time range
                        // covers it.
                        if (alarmTimeBean.alarmType != 'C') {
                            //如果告警数据有录像支持 显示到列表中
                            long startTime = alarmTimeBean.startMinute;
                            long endTime = alarmTimeBean.endMinute;
                            // For example, with a segment from 10:00:00 to 10:05:00, an alarm at
                            // 10:05:00 is kept. One at 10:05:01 is dropped unless another segment
                            // covers it.
                            if (gmtCreate >= startTime && gmtCreate <= endTime) {
                                thisData.add(data1);
                                break;
                            }
                        }
                    }
                }
                // Kept alarms stay in the order of the answer's list.
                alarmMsgAdapter.setData(thisData);
                showEmptyView(false);

            }

        });
        mAlarmMsgViewModel.getAlarmEventListFailed.observe(this, message -> {
            // A failure only shows a toast; the current list stays as it is.
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        });
    }

    private void showEmptyView(boolean b) {
        mViewBinding.emptyView.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * Segment types with no entry in eventIpcColorArrayMap get no color and are left off the
     * ruler.
     */
    private static ArrayList<CardModel> getCardModels(ArrayList<AlarmMsgUtil.AlarmTimeBean> recordBeans) {
        ArrayList<CardModel> cardModels = new ArrayList<>();
        for (int i = 0; i < recordBeans.size(); i++) {
            AlarmMsgUtil.AlarmTimeBean alarmTimeBean = recordBeans.get(i);

            long startMinute = alarmTimeBean.startMinute;
            long endMinute = alarmTimeBean.endMinute;
            char alarmType = alarmTimeBean.alarmType;

            // The key is the type as a one-character string; for example, 'A' becomes "A".
            Integer color = AlarmMsgUtil.eventIpcColorArrayMap.get("" + alarmType);
            if (color != null) {
                // Only the start, end and color carry data here; the two text fields are empty.
                CardModel cardModel = new CardModel("", "", startMinute, endMinute, color, 0, 0);
                cardModels.add(cardModel);
            }

        }
        return cardModels;
    }

    private void playRecord(Calendar calendar) {
        // Until the player reports videoPlayState 1, timerRun does nothing.
        isPlayerLoadingFinished = false;
        mViewBinding.pbPlayerView.startPBPlay(calendar);

    }

    /**
     * Polling tick, run every TIMER_RATE ms on the main looper. It reschedules itself at the end
     * whether or not it did any work, so it only stops when timerHandler's callbacks are removed.
     * It moves the ruler cursor only while the user has not paused, the player is ready, and
     * isPlayerLoadingFinished is true.
     */
    private final Runnable timerRun = new Runnable() {
        @Override
        public void run() {
            if (!isPauseByUser && mViewBinding.pbPlayerView.isReady() && !isTimeBarPause && isPlayerLoadingFinished) {
                Calendar currentCalendar = Calendar.getInstance();
                // Read as epoch milliseconds and compared directly with the day start and with
                // mCurrentMaxEndTime.
                long currentPositionMs = mViewBinding.pbPlayerView.getCurrentPositionMs();
                // Recomputed on each tick from the day fields, so after a day change it follows
                // the new day.
                long todayTimeAt0Hour = DateTimeUtil.getDateTimeMillisAt0Hour(mPlayYear, mPlayMonth, mPlayDay);
                // A position of 0, or one before midnight of the day being played, is treated as
                // not yet valid and skipped. This keeps the cursor from jumping to a time outside
                // the ruler's range.
                if (currentPositionMs != 0 && currentPositionMs >= todayTimeAt0Hour) {
                    currentCalendar.setTimeInMillis(currentPositionMs);
                    // mCurrentMaxEndTime is the end of the last record segment. Reaching it pauses
                    // the stream, marks it as ended, and sets isPauseByUser, so the user has to
                    // press the pause button again to continue.
                    if (currentPositionMs >= mCurrentMaxEndTime) {
                        mViewBinding.pbPlayerView.pbPause();
                        mViewBinding.pbPlayerView.setMbIsPlayEnd(true);
                        if (currentPauseButtonStateResId != R.drawable.btn_play) {
                            mViewBinding.btnPortraitPause.setImageResource(R.drawable.btn_play);
                            mViewBinding.btnPortraitPause.setBottomText(R.string.btn_continue);
                        }
                        isPauseByUser = true;
                    } else {
                        if (currentPauseButtonStateResId != R.drawable.btn_pause) {
                            mViewBinding.btnPortraitPause.setImageResource(R.drawable.btn_pause);
                            mViewBinding.btnPortraitPause.setBottomText(R.string.btn_pause);
                        }
                    }
                    // The ruler status is read only after the pause state for this tick has been
                    // settled.
                    int currentStatus = mViewBinding.scalableTimeBar.getCurrentStatus();
                    Log.d(TAG, "----------->currentStatus: " + currentStatus);
                    // The cursor follows playback only while the ruler reports status 0. In any
                    // other status the ruler's own cursor is left untouched.
                    if (currentStatus == 0) {
                        mViewBinding.scalableTimeBar.setCursorTimeValue(currentPositionMs);
                    }
                }
            }
            timerHandler.postDelayed(this, TIMER_RATE);
        }
    };

    /**
     * Cancels any pending tick before scheduling, so only one timerRun chain is ever active. The
     * first tick fires after one second.
     */
    private void startTimerTask() {
        timerHandler.removeCallbacksAndMessages(null);
        timerHandler.postDelayed(timerRun, 1000);
    }

    private String getTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss");
        Date d = new Date(time);
        return format.format(d);
    }

    private void initPlayer() {
        // Both calls receive the same view model, through which the player reports the states
        // observed in registerViewModelObserver.
        mViewBinding.pbPlayerView.setViewModel(mViewModel);
        mViewBinding.pbPlayerView.prepare(mDevice, mViewModel);
        // A tap toggles the overlay only in landscape; in portrait it does nothing, and a double
        // tap is always ignored.
        mViewBinding.pbPlayerView.setGestureDetectListener(new IGestureDetectListener() {

            @Override
            public void click(CommonDevice mDevice) {
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    //横屏的逻辑
                    showFullScreenMask();
                }
            }

            @Override
            public void doubleClick(CommonDevice mDevice, float v) {

            }
        });
    }

    /**
     * Starts true. onConfigurationChanged resets it for each orientation.
     */
    boolean isShowMask = true;

    /**
     * isShowMask tells what the next tap does: true shows the toolbar and controls, false hides
     * them.
     */
    private void showFullScreenMask() {
        if (isShowMask) {
            mViewBinding.mainToolbar.setVisibility(View.VISIBLE);
            mViewBinding.llPtzRootView.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.mainToolbar.setVisibility(View.GONE);
            mViewBinding.llPtzRootView.setVisibility(View.GONE);
        }
        isShowMask = !isShowMask;
    }

    /**
     * Each orientation rebuilds its own layout. isShowMask is reset so that in landscape the next
     * tap hides the overlays and in portrait it shows them.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.dTag("config", "onConfigurationChanged---------" + TAG);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            isFullScreen = false;
            isShowMask = true;
            // The system bars return in portrait and are hidden in the landscape branch below.
            StatusBarUtil.showSystemUI(this);
            initPortLayoutView();

        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isFullScreen = true;
            isShowMask = false;

            StatusBarUtil.hideSystemUI(this);
            initLandLayoutView();
        }
    }

    /**
     * Rebuilds the portrait view tree from scratch. The chain runs toolbar, player, record timer
     * and control row, date selector, then the alarm list. -1 and -2 are MATCH_PARENT and
     * WRAP_CONTENT.
     */
    private void initPortLayoutView() {
        hideActionBarHandler.removeCallbacksAndMessages(null);
        // All children are removed first because the same binding views are added again, and a
        // view can have only one parent at a time.
        mViewBinding.rootView.removeAllViews();

        // The toolbar is pinned to the top of rootView, and each later view chains below an
        // earlier one.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(-1, -2);
        layoutParams.topToTop = mViewBinding.rootView.getId();
        if (statusBarHeight != 0)
            mViewBinding.mainToolbar.setPadding(0, statusBarHeight, 0, 0);
        mViewBinding.rootView.addView(mViewBinding.mainToolbar, layoutParams);

        //播放器
        ConstraintLayout.LayoutParams layoutParamsPlayer = new ConstraintLayout.LayoutParams(-1, -2);
        // The player sits directly below the toolbar.
        layoutParamsPlayer.topToBottom = mViewBinding.mainToolbar.getId();
        // The -1 width from the constructor is replaced by the screen width in pixels.
        layoutParamsPlayer.width = (int) ScreenUtils.getScreenWidth(this);
        // The player keeps a 16:9 shape using integer maths, e.g. width 1080 gives 1080 * 9 / 16 =
        // 607.
        layoutParamsPlayer.height = (int) ScreenUtils.getScreenWidth(this) * 9 / 16;

        mViewBinding.rootView.addView(mViewBinding.pbPlayerView, layoutParamsPlayer);

        // The record timer sits right-aligned just below the player.
        ConstraintLayout.LayoutParams layoutParamsTime = new ConstraintLayout.LayoutParams(-2, -2);
        layoutParamsTime.topToBottom = mViewBinding.pbPlayerView.getId();
        layoutParamsTime.rightToRight = mViewBinding.pbPlayerView.getId();
        mViewBinding.rootView.addView(mViewBinding.recordTimerView, layoutParamsTime);


        ConstraintLayout.LayoutParams layoutParamsPtz = new ConstraintLayout.LayoutParams(-1, -2);
        // The control row also hangs from the player's bottom edge, so it shares its top edge with
        // the record timer.
        layoutParamsPtz.topToBottom = mViewBinding.pbPlayerView.getId();
        mViewBinding.rootView.addView(mViewBinding.llPtzRootView, layoutParamsPtz);

        ConstraintLayout.LayoutParams layoutParamsPlayback = new ConstraintLayout.LayoutParams(-1, -2);
        // The date selector is 45 dp high, with 16 dp side margins and a 5 dp gap above.
        layoutParamsPlayback.height = ScreenUtils.dpToPx(this, 45);
        layoutParamsPlayback.leftMargin = ScreenUtils.dpToPx(this, 16);
        layoutParamsPlayback.rightMargin = ScreenUtils.dpToPx(this, 16);
        layoutParamsPlayback.topMargin = ScreenUtils.dpToPx(this, 5);
        layoutParamsPlayback.topToBottom = mViewBinding.llPtzRootView.getId();
        mViewBinding.rootView.addView(mViewBinding.clPlaybackDateSelect, layoutParamsPlayback);


        // A height of 0 with top and bottom constraints makes the alarm list fill the space left
        // below the date selector.
        ConstraintLayout.LayoutParams layoutParams1 = new ConstraintLayout.LayoutParams(-1, 0);
        layoutParams1.topToBottom = mViewBinding.clPlaybackDateSelect.getId();
        layoutParams1.bottomToBottom = mViewBinding.rootView.getId();
        mViewBinding.rootView.addView(mViewBinding.rlAlarmList, layoutParams1);

        // Portrait uses a light toolbar and a white control row with black icons and text.
        // initLandLayoutView switches to the fullscreen background with white icons and text.
        mViewBinding.mainToolbar.setBackground(AppCompatResources.getDrawable(this, R.drawable.shape_status_bar_bg));
        mViewBinding.llVideoControl.setBackgroundColor(getResources().getColor(R.color.white));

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

        // false tells the player it is in portrait; the landscape layout passes true.
        mViewBinding.pbPlayerView.onPlayerOnSizeChange(this, false);
    }

    /**
     * The landscape tree keeps only the full-screen player with the toolbar over its top and the
     * controls over its bottom. The date selector, alarm list and record timer are not re-added.
     */
    private void initLandLayoutView() {
        mViewBinding.rootView.removeAllViews();

        // The -1 sizes are replaced by the screen size in pixels, so the player fills the screen.
        ConstraintLayout.LayoutParams layoutParamsPlayer = new ConstraintLayout.LayoutParams(-1, -1);
        layoutParamsPlayer.width = (int) ScreenUtils.getScreenWidth(this);
        layoutParamsPlayer.height = (int) ScreenUtils.getScreenHeight(this);
        mViewBinding.rootView.addView(mViewBinding.pbPlayerView, layoutParamsPlayer);

        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(-1, -2);
        layoutParams.topToTop = mViewBinding.rootView.getId();
        mViewBinding.mainToolbar.setBackground(AppCompatResources.getDrawable(this, R.drawable.shape_fullscreen_menu_bg));
        mViewBinding.rootView.addView(mViewBinding.mainToolbar, layoutParams);

        ConstraintLayout.LayoutParams layoutParamsPtz = new ConstraintLayout.LayoutParams(-1, -2);
        // The controls are pinned to the player's bottom edge, over the video.
        layoutParamsPtz.bottomToBottom = mViewBinding.pbPlayerView.getId();
        mViewBinding.rootView.addView(mViewBinding.llPtzRootView, layoutParamsPtz);

        mViewBinding.mainToolbar.setBackground(getResources().getDrawable(R.drawable.shape_fullscreen_menu_bg));
        mViewBinding.llVideoControl.setBackground(getResources().getDrawable(R.drawable.shape_fullscreen_menu_bg));

        // Icons and text turn white to stand out on the fullscreen background.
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

        // true tells the player it now fills the screen.
        mViewBinding.pbPlayerView.onPlayerOnSizeChange(this, true);
    }


    /**
     * A new calendar view is inflated each time the dialog opens, and calenderView always points
     * to the newest one. Recorded days are marked and the current day is preselected.
     */
    private void showRecordDateChoiceDialog() {
        // A fresh layout is inflated each time, so the new calendar carries no selection from an
        // earlier opening.
        View inflate = LayoutInflater.from(this)
                .inflate(R.layout.dialog_select_date_layout, null, false);
        // Looked up in the new layout on each opening.
        calenderView = inflate.findViewById(R.id.calendar_view);
        calenderView.setCalendarOrientation(OrientationHelper.HORIZONTAL);
        // Marks start from an empty state before the known recording days are added.
        calenderView.clearConnectedDays();
        if (mConnectedDays != null) {
            calenderView.addConnectedDays(mConnectedDays);
        }


        Day day = new Day(mCalenderSelect);
        // Preselects the day currently being played.
        calenderView.getSelectionManager().toggleDay(day);
        MessageDialog.show(this, getString(R.string.date_select), null, getString(R.string.ok), getString(R.string.cancel))
                .setCustomView(inflate)
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        // Only the first selected date is used.
                        List<Calendar> selectedDatesList = calenderView.getSelectedDates();
                        // With no known recording days yet, or with nothing selected, OK loads
                        // nothing.
                        if (mConnectedDays != null && !selectedDatesList.isEmpty()) {
                            Calendar selectedDateCalendar = selectedDatesList.get(0);


                            Iterator<Long> iterator = mConnectedDays.getDays().iterator();
                            int selectedY = selectedDateCalendar.get(Calendar.YEAR);
                            // Calendar.MONTH is 0-based on both sides of the comparison, so no
                            // conversion is needed.
                            int selectedM = selectedDateCalendar.get(Calendar.MONTH);
                            int selectedD = selectedDateCalendar.get(Calendar.DATE);
                            boolean hasRecord = false;
                            while (iterator.hasNext()) {
                                Long next = iterator.next();
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTimeInMillis(next);
                                int y = calendar.get(Calendar.YEAR);
                                int m = calendar.get(Calendar.MONTH);
                                int d = calendar.get(Calendar.DATE);

                                // hasRecord compares year, 0-based month and day against each
                                // known recording day. The day is loaded either way; the toast
                                // only reports that it has no recording.
                                if (y == selectedY && m == selectedM && d == selectedD) {
                                    // One match is enough, but the loop still walks the remaining
                                    // days.
                                    hasRecord = true;
                                }
                            }
                            Log.d(TAG, "onClick:showRecordDateChoiceDialog  y=" + selectedY + ",m=" + (selectedM + 1) + ",d=" + selectedD + ",hasRecord=" + hasRecord);
                            if (hasRecord) {
                                showSelectDayRecord(selectedDateCalendar);
                            } else {
                                showSelectDayRecord(selectedDateCalendar);
                                ToastUtil.showShort(getResources().getString(R.string.no_video_stream));
                            }
                        }
                        return false;
                    }
                });
        calenderView.setOnMonthChangeListener(new OnMonthChangeListener() {
            @Override
            public void onMonthChanged(Month month) {
                // The month name is expected to be a year and a 1-based month separated by '-'.
                // Any other form makes parseInt throw.
                if (supportFallLocateRec) {
                    String monthName = month.getMonthName();
                    String[] split = monthName.split("-");
                    loadRecordDate(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
                }
            }
        });

        // Month is converted to 1-based here, matching what makeDateReqXml formats.
        loadRecordDate(mCalenderSelect.get(Calendar.YEAR), mCalenderSelect.get(Calendar.MONTH) + 1);
    }

    /**
     * Builds the month's date query. Devices with sd_fallocate_rec support get makeDateReqXml for
     * the given month; others get the SDK's default request. The result is wrapped into a control
     * message for the device's channel before it is sent.
     */
    private void loadRecordDate(int y, int m) {
        LogUtils.dTag("xtm", "panelDevice is init...");
        // Stays empty on this path only if makeDateReqXml fails.
        String reqXml = "";
        if (supportFallLocateRec) {
            reqXml = makeDateReqXml(y, m);
        } else {
            NetSDK_RecordList test = new NetSDK_RecordList();
            // This request takes no year or month, so y and m go unused on this path.
            reqXml = test.makeDateReqXml();
        }

        LogUtils.dTag("xtm", "reqXml:" + reqXml);
        // The XML is wrapped with the device channel number and a fixed message type and code.
        reqXml = PrivateProtocolUtil.generateAJNormalConfigString(
                mDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1021, reqXml
        );
        // The dates come back through recordDateState.
        mViewModel.getRecordDate(mDevice, reqXml);
    }

    /*
    日期格式：20100101 00:00:00
     */
    public String makeDateReqXml(int year, int month) {
        // Both ends fall on day 15 of the month, so the range runs from 00:00:00 to 23:59:59 of
        // that day.
        int day = 15;
        //通过year和month生成开始日期和结束日期
        String strStartTime = String.format("%04d%02d%02d %s", year, month, day, "00:00:00");
        String strEndTime = String.format("%04d%02d%02d %s", year, month, day, "23:59:59");

        String sDesXml = "";

        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db;
        {
            try {
                db = dbf.newDocumentBuilder();
                Document doc = db.newDocument();
                // A single REQUEST_PARAM element carries the whole request in its attributes.
                Element root = doc.createElement("REQUEST_PARAM");
                doc.appendChild(root);
                root.setAttribute("SearchMode", "10");
                root.setAttribute("StartTime", strStartTime);
                root.setAttribute("EndTime", strEndTime);
                root.setAttribute("Page", "0");

                TransformerFactory transFactory = TransformerFactory.newInstance();
                Transformer transFormer = transFactory.newTransformer();
                // The output declares gb2312 encoding and leaves out the XML declaration line.
                transFormer.setOutputProperty(OutputKeys.ENCODING, "gb2312");
                transFormer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
                DOMSource domSource = new DOMSource(doc);
                StringWriter writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                StreamResult streamResult = new StreamResult(printWriter);
                // Serializes the document into the StringWriter through the PrintWriter.
                transFormer.transform(domSource, streamResult);
                sDesXml = writer.toString();

            } catch (Exception e) {
                // Any failure while building or serializing returns the empty string set above.
                e.printStackTrace();
            }
        }
        return sDesXml;
    }

    /**
     * Switches playback to another day: updates the day fields and the ruler range, clears the
     * alarm list, and requests that day's record list. The request and the loading dialog are
     * skipped while the device is not online (status 1).
     */
    private void showSelectDayRecord(Calendar selectedDateCalendar) {
        LogUtils.dTag(TAG, "用户选择了日期：" + selectedDateCalendar);
        // Keeps the caller's Calendar object itself, not a copy.
        mCalenderSelect = selectedDateCalendar;
        mPlayYear = mCalenderSelect.get(Calendar.YEAR);
        mPlayMonth = mCalenderSelect.get(Calendar.MONTH) + 1;
        mPlayDay = mCalenderSelect.get(Calendar.DATE);

        mStartTime = DateTimeUtil.getDateTimeMillisAt0Hour(mPlayYear, mPlayMonth, mPlayDay);
        mEndTime = DateTimeUtil.getDateTimeMillisNext24Hour(mPlayYear, mPlayMonth, mPlayDay);


        // As in initSomeView, the label shows the date of mEndTime.
        mViewBinding.tvRecordDateChoice.setText("" + simpleDateFormatChoiceDate.format(new Date(mEndTime)));


        if (mDevice.getStatus() == 1) {
            //显示loading
            if (iosLoadingDialog != null && !iosLoadingDialog.isShowing()) {
                timeOutHandler.removeCallbacksAndMessages(null);
                timeOutHandler.postDelayed(() -> {
                    if (iosLoadingDialog != null && iosLoadingDialog.isShowing()) {
                        iosLoadingDialog.dismiss();
                        ToastUtil.showShort("请求超时！");
                    }
                }, TIME_OUT);
                iosLoadingDialog.show();
            }

            // Clearing the start time means the new day starts at its first segment.
            mPlayStartTime = 0;
            // The old day's alarms are removed at once; the new ones follow the record list.
            alarmMsgAdapter.getData().clear();
            alarmMsgAdapter.notifyDataSetChanged();

            // The same request that videoAuthorState 1 sends, answered through
            // getPlaybackRecordListSuccess.
            mViewModel.sendGetRecord(this, mDevice, mCalenderSelect);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the pause in onPause.
        mViewBinding.pbPlayerView.pbResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses while the screen is not in the foreground and resumes in onResume.
        mViewBinding.pbPlayerView.pbPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("lifecycleTest", "onDestroy: ---------------->");
        // The player is released first. A recording still in progress is then stopped, which also
        // saves it to the album, and pending timeouts and polling ticks are cancelled.
        mViewBinding.pbPlayerView.release();
        if (isRecording) {
            stopRecord();
        }
        if (timeOutHandler != null) {
            timeOutHandler.removeCallbacksAndMessages(null);
        }
        handler.removeCallbacksAndMessages(null);
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Path of the latest recording. It is kept after stopRecord and replaced by the next start.
     */
    private String recordVideoPath;
    private boolean isRecording;

    /**
     * Recording starts only if the video folder exists or can be created. Otherwise isRecording
     * stays false and the timer view is hidden.
     */
    private void startRecord() {
        // The file path is chosen only once the folder is known to exist.
        if (FileUtils.createOrExistsDir(DCIM_Util.getVideoPathDir())) {
            mViewBinding.btnPortraitRecord.setImageResource(R.drawable.btn_rec_ing_white);
            // A new file path is taken from DCIM_Util for each recording.
            recordVideoPath = DCIM_Util.getNowVideoFilePath();
            mViewBinding.pbPlayerView.startRecordingContent(recordVideoPath);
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
     * Stops recording and resets the button and timer. The file is added to the album only when a
     * path was recorded.
     */
    private void stopRecord() {
        // Writing stops before the file is saved to the album below.
        mViewBinding.pbPlayerView.stopRecordingContent();
        isRecording = false;
        mViewBinding.recordTimerView.setVisibility(View.GONE);
        mViewBinding.recordTimerView.stop();
        mViewBinding.btnPortraitRecord.setImageResource(R.drawable.btn_rec_white);
        ToastUtil.showShort(getString(R.string.tip_record_finished));
        EventBusManager.postScreenshot("");
        // recordVideoPath stays null until a startRecord finds the folder; until then nothing is
        // saved.
        if (!TextUtils.isEmpty(recordVideoPath)) {
            SaveUtils.saveVideoToAlbum(this, recordVideoPath);
        }
    }
}
