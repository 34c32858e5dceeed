package com.bravavio.ac18pro.module.live_player_lt;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityLtAliLiveBinding;
import com.bravavio.ac18pro.databinding.LayoutDownloadingSdForamtBinding;
import com.bravavio.ac18pro.global_data.IntentDataHolder;
import com.bravavio.ac18pro.module.device_info.DeviceInfoSetViewModel;
import com.bravavio.ac18pro.module.home.fragment.monitor.MonitorViewModel;
import com.bravavio.ac18pro.module.live.adapter.PrePointSetAdapter;
import com.bravavio.ac18pro.module.live.bean.PrePointBean;
import com.bravavio.ac18pro.module.live_player_lt.adapter.BannerViewAdapter;
import com.bravavio.ac18pro.module.live_player_lt.adapter.DevicePagerAdapter;
import com.bravavio.ac18pro.module.live_player_lt.bean.PlayMode;
import com.bravavio.ac18pro.module.live_player_lt.callback.PlayerStrategy;
import com.bravavio.ac18pro.module.live_player_lt.view.IPlayerView;
import com.bravavio.ac18pro.module.live_player_lt.view.LtPlayerView;
import com.bravavio.ac18pro.module.login.bean.RespLoginData;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.protocol.panel_device.CwPanelDeviceHelper;
import com.bravavio.ac18pro.view.dialog.EyeProtectDialog;
import com.sf.ui_library.view.toast.ToastTools;
import com.aliyun.iotx.linkvisual.media.liveintercom.LVLiveIntercom;
import com.aliyun.iotx.linkvisual.media.liveintercom.bean.LVLiveIntercomError;
import com.aliyun.iotx.linkvisual.media.liveintercom.listener.ILVLiveIntercomListener;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.util.AppUtils;
import java.util.ArrayList;
import java.util.List;

public class LiveLtAliActivity extends BaseActivity<ActivityLtAliLiveBinding, LiveLtAliViewModel> {
    public static final String TAG = "LiveLtAliActivity";

    /**
     * Posts to the main looper no matter which thread calls it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static final String device_IntentKey = "device_list_IntentKey";
    public static final String device_list_index_IntentKey = "device_list_index_IntentKey";
    public static final String TAG_PAG = "mypage";
    
    private int mIndex;
    private CommonDevice mCurrentDevice;

    private IPlayerView mPlayer;

    private ArrayList<CommonDevice> mDevices;
    private RespLoginData loginData;

    private int cloudSpeedValue;
    private ArrayList<PrePointBean> selectDeletePrePoints;
    private EyeProtectDialog dialog;
    private boolean isFullScreen;
    private boolean isFullTalk;
    private MonitorViewModel monitorViewModel;
    private CwPanelDeviceHelper deviceHelper;
    private PlayerStrategy mPlayerStrategy;
    private DevicePagerAdapter devicePagerAdapter;

    private BannerViewAdapter bannerViewAdapter;
    private List<View> adViews;
    private Handler adHandler;
    private Runnable autoRunnable;
    private boolean isUserScroll = false; // 标记是否为用户滑动
    private int lastDeviceFocusIndex;
    private SET_VIEW_TYPE lastType; // 上次的视图类型
    private DeviceInfoSetViewModel deviceInfoSetViewModel;
    private boolean isTalkState;  // true 对讲ing， false 对讲未开启
    private boolean isSplit = false; // 分屏
    private LVLiveIntercom liveIntercom;
    private boolean isTalkBtnDown = false;
    /**
     * These handlers bind to the looper of the thread that builds the activity, which is the main
     * thread. Their callbacks can touch views directly.
     */
    private Handler talkHandler = new Handler();
    private Handler vibHandler = new Handler();
    private PrePointSetAdapter prePointAdapter = new PrePointSetAdapter(this);
    private ArrayList<PrePointBean> mPrePointBeans = new ArrayList<>(); // 初始化列表
    private Handler g4FlowDelayHandler = new Handler();
    private LayoutDownloadingSdForamtBinding mFormatSdCardBinding;
    private boolean isOnStop = false;

    /**
     * 设置视图类型
     */
    private enum SET_VIEW_TYPE {
        SPEECH,
        CLOUD,
        SCARE_OFF
    }

    /**
     * 设备类型定义
     */
    private enum DEVICE_TYPE_DEFINE {
        NORMAL,
        AF4,
        AF5,
        UNSUPPORTED
    }

    private DEVICE_TYPE_DEFINE deviceType;


    private boolean isRecording;
    private String recordVideoPath;
    /**
     * The delay is in milliseconds, so 3000 means one auto-scroll page every 3 seconds.
     */
    private final long AUTO_SCROLL_DELAY = 3000; // 3秒切换一页
    private boolean isAutoScroll = true; // 控制是否允许自动滚动


    // 放大
    private View.OnTouchListener zoomInOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mViewBinding.layoutSetPtz.ivZoomIn1.setPressed(true);
                    // Commands are sent only while status is 1. On press an offline device is
                    // ignored silently; the toast appears on release.
                    if (mCurrentDevice.getStatus() == 1) {
                        // Platform 0 drives the lens through deviceHelper. Other platforms go
                        // through the player view, and nothing is sent if there is no strategy or
                        // the view is not an LtPlayerView.
                        if (mCurrentDevice.getPlatform() == 0){
                            deviceHelper.ptzControl(8, null);
                        }else {
                            if (mPlayerStrategy != null) {
                                IPlayerView playerView = mPlayerStrategy.getPlayerView();
                                Log.d("playerView", "initListener: ========>playerView=" + playerView);
                                if (playerView instanceof LtPlayerView) {
                                    LtPlayerView ltPlayerView = (LtPlayerView) playerView;
                                    ltPlayerView.setPtz(6);
                                }
                            }

                        }
                    }


                    break;
                case MotionEvent.ACTION_UP:
                    mViewBinding.layoutSetPtz.ivZoomIn1.setPressed(false);
                    if (mCurrentDevice.getStatus() == 1) {
                        if (mCurrentDevice.getPlatform() == 0){
                            // Stops the motion started on press. It must pair with the ACTION_DOWN
                            // branch of the same platform.
                            deviceHelper.stopPtz();
                        }else {
                            if (mPlayerStrategy != null) {
                                IPlayerView playerView = mPlayerStrategy.getPlayerView();
                                Log.d("playerView", "initListener: ========>playerView=" + playerView);
                                if (playerView instanceof LtPlayerView) {
                                    LtPlayerView ltPlayerView = (LtPlayerView) playerView;
                                    ltPlayerView.setPtz(0);
                                }
                            }

                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "设备不在线！", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            // Returning true keeps this view as the gesture target, so the ACTION_UP that stops
            // the zoom is delivered here.
            return true;
        }
    };

    // 缩小 sdk 9 sdk 5
    private View.OnTouchListener zoomOutOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mViewBinding.layoutSetPtz.ivZoomOut1.setPressed(true);
                    // Same status and platform rules as zoom in, with the zoom-out codes for each
                    // path.
                    if (mCurrentDevice.getStatus() == 1) {
                        if (mCurrentDevice.getPlatform() == 0){
                            deviceHelper.ptzControl(9, null);
                        }else {
                            if (mPlayerStrategy != null) {
                                IPlayerView playerView = mPlayerStrategy.getPlayerView();
                                Log.d("playerView", "initListener: ========>playerView=" + playerView);
                                if (playerView instanceof LtPlayerView) {
                                    LtPlayerView ltPlayerView = (LtPlayerView) playerView;
                                    ltPlayerView.setPtz(5);
                                }
                            }

                         }
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    mViewBinding.layoutSetPtz.ivZoomOut1.setPressed(false);
                    if (mCurrentDevice.getStatus() == 1) {
                        if (mCurrentDevice.getPlatform() == 0) {
                            deviceHelper.stopPtz();
                        }else {
                            if (mPlayerStrategy != null) {
                                IPlayerView playerView = mPlayerStrategy.getPlayerView();
                                Log.d("playerView", "initListener: ========>playerView=" + playerView);
                                if (playerView instanceof LtPlayerView) {
                                    LtPlayerView ltPlayerView = (LtPlayerView) playerView;
                                    ltPlayerView.setPtz(0);
                                }
                            }

                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "设备不在线！", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            return true;
        }
    };

    // 按住对讲
    private final View.OnTouchListener talkingOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Nothing happens while the device is offline or the player is not ready. The event is
            // still consumed, so the button gets no further handling.
            if (mCurrentDevice.getStatus() == 1 && mPlayer != null && mPlayer.isReady()) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        liveIntercom.listen(true);
                        isTalkBtnDown = true;
                        mViewBinding.layoutSetSpeech.btnLiveTalk.setImageDrawable(getResources().getDrawable(R.mipmap.ic_speech_bg));
                        // Clears a start that is still pending from an earlier press, so quick
                        // repeated presses never queue more than one.
                        vibHandler.removeCallbacksAndMessages(null);
                        // 长按 500ms 后才开始对讲
                        vibHandler.postDelayed(() -> {
                            if (mPlayer != null && mPlayer.getPlayer() != null) {
                                mPlayer.muteNoState(isSplit, true);
                            }
                            VibrateUtils.vibrate(200);
                            mViewBinding.layoutSetSpeech.tvLiveTalkTips.setText("对讲中");
                            mViewBinding.layoutSetSpeech.tvLiveTalkTips2.setText("对讲中");
                            mViewBinding.layoutSetSpeech.tvLiveTalkTips.startRecord();
                            // Only platform 1 starts speech through the player. Other platforms
                            // rely on the intercom started by listen(true) above.
                            if (mCurrentDevice.getPlatform() == 1) {
                                mPlayer.startSpeech();
                            }
                        }, 500);
                        break;
                    case MotionEvent.ACTION_UP:
                        mViewBinding.layoutSetSpeech.tvLiveTalkTips.stopRecord();
                        // A release within 500 ms cancels the pending start, so no mute, vibration
                        // or tip change happens for a short tap.
                        vibHandler.removeCallbacksAndMessages(null);
                        isTalkBtnDown = false;
                        if (mCurrentDevice.getPlatform() == 1) {
                            mPlayer.stopSpeech();
                        }
                        mViewBinding.layoutSetSpeech.tvLiveTalkTips.setText("按下对讲");
                        mViewBinding.layoutSetSpeech.tvLiveTalkTips2.setText("长按语音对讲");
                        mViewBinding.layoutSetSpeech.btnLiveTalk.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_speech_bg_nomal, null));
                        // Drops the stop from an earlier release, so only the latest release's 2
                        // second timer runs.
                        talkHandler.removeCallbacksAndMessages(null);
                        // 松开 2 秒后停止收音并恢复静音状态
                        talkHandler.postDelayed(() -> {
                            liveIntercom.listen(false);
                            if (mPlayer != null && mPlayer.getPlayer() != null) {
                                // Restores the device's stored mute setting. An isMute value of 2
                                // keeps audio muted.
                                mPlayer.mute(mCurrentDevice.getIsMute() == 2);
                            }
                        }, 2000);
                        break;
                }
            }
            return true;
        }
    };

    ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {

        @Override
        public void onPageScrollStateChanged(int state) {
            // The flag stays true through SETTLING, so a fling that lands on a new page still
            // counts as a user change. Only IDLE clears it.
            if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                isUserScroll = true;
            } else if (state == ViewPager2.SCROLL_STATE_IDLE) {
                isUserScroll = false;
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Only drags started by the user move the focus. Page changes made in code are only
            // logged, so the focus index set elsewhere is not overwritten.
            if (isUserScroll) {
                LogUtils.dTag(TAG_PAG, "onPageSelected:用户手动滑动--》 " + position + ", Mode: " + String.valueOf(mViewModel.currentPlayMode.getValue()));
                if (mViewModel.currentPlayMode.getValue() == PlayMode.SINGLE_SCREEN) {
                    mViewModel.focusDeviceIndexLiveData.setValue(position);
                } else {
                    // 四分屏每页 4 个设备
                    mViewModel.focusDeviceIndexLiveData.setValue(position * 4);
                }
                onMyPageSelected(true, position);
            } else {
                Log.d(TAG_PAG, "Programmatic page change ignored--》pageIndex=" + position);
            }
        }
    };

    /**
     * Kept separate from the other handlers so clearing one kind of pending task leaves the rest
     * queued.
     */
    Handler talkWaitHandler = new Handler();

    ILVLiveIntercomListener ilvLiveIntercomListener = new ILVLiveIntercomListener() {

        @Override
        public void onTalkReady() {
            // Both tip lines and the full-screen tip are set together, so portrait and full-screen
            // views agree.
            mViewBinding.layoutSetSpeech.btnLiveTalk.setEnabled(true);
            if (isTalkBtnDown) {
                mViewBinding.layoutSetSpeech.tvLiveTalkTips.setText("对讲中");
                mViewBinding.layoutSetSpeech.tvLiveTalkTips2.setText("对讲中");
                mViewBinding.tvFullTalkTips.setText(getString(R.string.live_talking));
            } else {
                mViewBinding.layoutSetSpeech.tvLiveTalkTips.setText("按下对讲");
                mViewBinding.layoutSetSpeech.tvLiveTalkTips2.setText("长按语音对讲");
                mViewBinding.tvFullTalkTips.setText(getString(R.string.live_press_to_talk));
            }
        }

        @Override
        public void onRecorderStart() {
            com.framework.common_lib.util.LogUtils.dTag("talk", "onRecorderStart...");
        }

        @Override
        public void onRecorderEnd() {
            com.framework.common_lib.util.LogUtils.dTag("talk", "onRecorderEnd...");
        }

        @Override
        public void onError(LVLiveIntercomError error) {
            // The text depends on whether the button is held. An error while idle reads as still
            // preparing; one during a press reads as a failed start.
            if (!isTalkBtnDown) {
                mViewBinding.layoutSetSpeech.tvLiveTalkTips.setText("对讲准备中");
                mViewBinding.layoutSetSpeech.tvLiveTalkTips2.setText("对讲准备中");
                mViewBinding.tvFullTalkTips.setText("对讲准备中");
            } else {
                mViewBinding.layoutSetSpeech.tvLiveTalkTips.setText("开启对讲失败！");
                mViewBinding.layoutSetSpeech.tvLiveTalkTips2.setText("开启对讲失败！");
                mViewBinding.tvFullTalkTips.setText("开启对讲失败！");
            }
            // 设备正被占用对讲
            if (error.getCode() == 2 && error.getSubCode() == 9543) {
                ToastTools.showTips(LiveLtAliActivity.this, "打开对讲失败-设备正在对讲中，请稍后重试！", 0);
            } else {
                ToastTools.showWarningTips(LiveLtAliActivity.this, "开启对讲失败，请稍后重试！", 0);
            }
            com.framework.common_lib.util.LogUtils.dTag("talk", error.getLocalizedMessage() + ":" + error.getCode() + "]" + error.getSubCode() + ":" + error.getMessage());
            // The button stays disabled until onTalkReady enables it again.
            mViewBinding.layoutSetSpeech.btnLiveTalk.setEnabled(false);
            // Redraws the settings panel that was shown last. Nothing is redrawn if no panel has
            // been shown yet.
            if (lastType != null) {
                showSetView(lastType);
            }
        }

        @Override
        public void onRecorderVolume(int volume) {
        }
    };

    Handler showMaskHandler = new Handler();
    Handler dialogHandler = new Handler();


    /**
     * Both extra view models use this activity as owner, so they share its lifetime.
     */
    @Override
    protected Class<LiveLtAliViewModel> getViewModel() {
        // 同时创建页面用到的其他 ViewModel
        monitorViewModel = new ViewModelProvider(this).get(MonitorViewModel.class);
        deviceInfoSetViewModel = new ViewModelProvider(this).get(DeviceInfoSetViewModel.class);

        return super.getViewModel();
    }

    @Override
    protected void initToolbar() {
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.mainToolbar, 48);
        mViewBinding.toolbarTitle.setText(mCurrentDevice.getNickName());

    }

    public static void startActivity(Context context, ArrayList<CommonDevice> dataList, int pos) {
        Intent intent = new Intent(context, LiveLtAliActivity.class);
        // Only the index travels in the intent. The list is read back from the holder in initData,
        // so a later start replaces the list an earlier one stored.
        IntentDataHolder.setMyDataList(dataList); // 使用单例存储
        intent.putExtra(device_list_index_IntentKey, pos);
        context.startActivity(intent);

    }

    /**
     * 从 Service 启动时使用
     */
    public static void startActivityFromService(Context context, ArrayList<CommonDevice> dataList, int pos) {
        Intent intent = new Intent(context, LiveLtAliActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 确保从 Service 启动 Activity
        // 使用单例存储 ArrayList 数据，避免直接传递大对象
        IntentDataHolder.setMyDataList(dataList);
        intent.putExtra(device_list_index_IntentKey, pos);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // pos must be a valid index into the stored list. An empty list or an out-of-range pos
        // throws at get, and a missing extra falls back to index 0.
        mDevices = IntentDataHolder.getMyDataList();
        mIndex = intent.getIntExtra(device_list_index_IntentKey, 0);
        mCurrentDevice = mDevices.get(mIndex);
        // Publishes the full list to the view model before the pager is built from it.
        mViewModel.allDevices.setValue(mDevices);

        // Keeps the screen awake while the live view is open.
        AppUtils.keepScreenOn(this,true);

        setupViewPager();


        showDefaultView(); // 显示默认视图
        initLiveTalk(); // 初始化对讲功能
    }


}
