/*
 * Shows live video for a list of cameras and lets the user drive pan-tilt-zoom, push-to-talk,
 * recording, screenshots, presets, scare-off and 4G or cloud-storage banners for whichever camera
 * has focus. The list arrives through IntentDataHolder and is paged by a ViewPager2 with one
 * camera per page or four per page. A change of focusDeviceIndexLiveData replaces mCurrentDevice
 * and runs handleCurrentSelectPlayer. That calls queryPropertiesData, which rebuilds the banners,
 * creates a new CwPanelDeviceHelper and feeds the returned properties into
 * updateCurrentDeviceProperties. handlePageAttached starts playback and sets mPlayerStrategy and
 * mPlayer, which the button handlers then use. Platform 0 devices go through deviceHelper and
 * LVLiveIntercom, and other platforms go through LtPlayerView.
 */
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
import android.text.TextUtils;
import com.bravavio.ac18pro.global_data.AbilityConfig;
import com.bravavio.ac18pro.util.dcim.DCIM_Util;
import com.bravavio.ac18pro.util.prepoint.PrePointCacheUtil;
import com.aliyun.iotx.linkvisual.media.audio.AudioParams;
import com.aliyun.iotx.linkvisual.media.liveintercom.bean.LVLiveIntercomMode;
import com.blankj.utilcode.util.FileUtils;
import java.io.File;
import java.util.Arrays;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import androidx.databinding.DataBindingUtil;
import com.bravavio.ac18pro.cache.AbilityCache;
import com.bravavio.ac18pro.databinding.ItemCloudAdsConvenientBinding;
import com.bravavio.ac18pro.databinding.ItemCloudAdsDataEncodeBinding;
import com.bravavio.ac18pro.databinding.ItemCloudAdsExpansionBinding;
import com.bravavio.ac18pro.databinding.ItemCloudAdsOpenBinding;
import com.bravavio.ac18pro.databinding.ItemCloudAdsPreventLossBinding;
import com.bravavio.ac18pro.databinding.ItemFlowAdsBinding;
import com.bravavio.ac18pro.databinding.LayoutCloudAdBinding;
import com.bravavio.ac18pro.databinding.LayoutG4AdBinding;
import com.bravavio.ac18pro.module.live.bean.G4DataBean;
import com.bravavio.ac18pro.module.live.bean.G4H5ThirdData;
import com.bravavio.ac18pro.module.live.bean.G4ThirdWxData;
import com.bravavio.ac18pro.util.net.AppNetUtil;
import com.alibaba.fastjson.JSONPath;
import com.google.gson.Gson;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import androidx.appcompat.app.AppCompatDialog;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.device_info.DeviceInfoSetActivity;
import com.bravavio.ac18pro.module.device_info.bean.LTOtaBeanReq;
import com.bravavio.ac18pro.module.device_info.bean.LTOtaBeanRsp;
import com.bravavio.ac18pro.module.sdcard_set.SdcardSetActivity;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil2;
import com.bravavio.ac18pro.util.protocol.bean.CheckHardWareUpdate;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.ThreadUtils;
import com.framework.common_lib.util.CacheUtils;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.framework.common_lib.util.ScreenUtils;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.provider.Settings;
import com.bravavio.ac18pro.module.alarm_msg.AlarmMsgActivity;
import com.bravavio.ac18pro.module.playback.PlaybackPlayerActivity2;
import com.bravavio.ac18pro.module.playback_lt.PlaybackPlayerLtActivity2;
import com.bravavio.ac18pro.module.video_camera_set.VideoCameraSetActivity;
import com.bravavio.ac18pro.util.dcim.SaveUtils;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.bravavio.ac18pro.util.perm.PermissionMaskUtils;
import com.bravavio.ac18pro.util.protocol.panel_device.EasyResponse;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.xw.repo.BubbleSeekBar;
import android.view.ViewTreeObserver;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.bravavio.ac18pro.module.live_player_lt.callback.IGestureDetectListener;
import com.bravavio.ac18pro.view.live_player_view.LivePlayerView;
import com.bravavio.ac18pro.util.protocol.LtProtocolUtil;
import ipc.android.sdk.com.NetSDK_ScareOff;
import android.text.InputType;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.InputInfo;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.InputDialog;
import android.widget.RelativeLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.bravavio.ac18pro.bean.eventbus.MessageEvent;
import com.framework.common_lib.ui.status.StatusBarUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Binds ActivityLtAliLiveBinding as the view type and LiveLtAliViewModel as the view model type.
 * Every handler reads mCurrentDevice and mPlayer when the event fires, so the controls always act
 * on the camera that currently has focus.
 */
public class LiveLtAliActivity extends BaseActivity<ActivityLtAliLiveBinding, LiveLtAliViewModel> {
    public static final String TAG = "LiveLtAliActivity";

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static final String device_IntentKey = "device_list_IntentKey";
    /**
     * Intent extra that carries the start position in the device list. The list itself is passed
     * through IntentDataHolder, not the Intent.
     */
    public static final String device_list_index_IntentKey = "device_list_index_IntentKey";
    /**
     * Log tag used only for paging events, so swipe and programmatic page changes can be filtered
     * apart in logcat.
     */
    public static final String TAG_PAG = "mypage";
    
    /**
     * Start position read from the Intent, 0 when absent. Its only use is to seed
     * focusDeviceIndexLiveData and the first page in setupViewPager.
     */
    private int mIndex;
    /**
     * Device that the controls act on. initData sets it before any view exists, and the focus
     * observer replaces it whenever focus moves. Most handlers use it without a null check, so it
     * must never be left unset.
     */
    private CommonDevice mCurrentDevice;

    /**
     * Player view of the focused camera. handlePageAttached sets it from mPlayerStrategy and it
     * stays null until a page has been attached. Handlers that need a running stream check
     * isReady() or getPlayer() first.
     */
    private IPlayerView mPlayer;

    /**
     * Full device list from IntentDataHolder, also published as allDevices on the view model.
     */
    private ArrayList<CommonDevice> mDevices;
    /**
     * Login payload that checkFirewareUpdate loads from cache on first use. It holds the model and
     * version upgrade rules.
     */
    private RespLoginData loginData;

    /**
     * Last PTZ step interval the UI treats as current. It is set from device properties and from
     * each speed-bar release. A command is sent only when the released value differs from it.
     */
    private int cloudSpeedValue;
    /**
     * Selection captured when a delete is confirmed. The delete callbacks remove these beans from
     * mPrePointBeans.
     */
    private ArrayList<PrePointBean> selectDeletePrePoints;
    /**
     * Eye-protection reminder currently on screen. Each new reminder dismisses and replaces it,
     * and onDestroy dismisses it.
     */
    private EyeProtectDialog dialog;
    /**
     * True while the configuration is landscape. onConfigurationChanged sets it, and it decides
     * whether the mic button opens the full-screen talk overlay or the speech panel.
     */
    private boolean isFullScreen;
    /**
     * Desired visibility of the full-screen talk overlay, flipped on each mic tap in landscape.
     */
    private boolean isFullTalk;
    private MonitorViewModel monitorViewModel;
    /**
     * Command helper bound to the current device. queryPropertiesData recreates it for every
     * device switch after calling removeObserver on the old one, so PTZ and preset commands always
     * target mCurrentDevice.
     */
    private CwPanelDeviceHelper deviceHelper;
    /**
     * Player wrapper of the focused cell. handlePageAttached takes it from the single-page holder
     * or from the matching quad controller, and LtPlayerView commands are sent through it.
     */
    private PlayerStrategy mPlayerStrategy;
    /**
     * Adapter for the video pager. Its data is rebuilt by the play-mode observer, and it receives
     * attach, detach and destroy calls for the visible holder.
     */
    private DevicePagerAdapter devicePagerAdapter;

    /**
     * Adapter for the banner strip. queryPropertiesData sets it to null at the start of each call
     * so that the first non-empty page list builds a new one.
     */
    private BannerViewAdapter bannerViewAdapter;
    /**
     * Banner pages for the current device. Both the synchronous cloud pages and the asynchronous
     * 4G pages are added to this list.
     */
    private List<View> adViews;
    /**
     * Main-thread handler that drives banner auto-scroll. It is dropped and recreated on every
     * queryPropertiesData call, which cancels the previous device's scroll loop.
     */
    private Handler adHandler;
    /**
     * Scroll step scheduled on adHandler. Touch handling removes and reposts it.
     */
    private Runnable autoRunnable;
    private boolean isUserScroll = false; // 标记是否为用户滑动
    /**
     * Only CLOUD and SCARE_OFF are ever stored here, never SPEECH. Closing talk or a talk error
     * returns to this panel instead of reopening speech.
     */
    private SET_VIEW_TYPE lastType; // 上次的视图类型
    /**
     * View model for the OTA check of platform 1 devices. getViewModel creates it.
     */
    private DeviceInfoSetViewModel deviceInfoSetViewModel;
    /**
     * Every showSetView call clears this flag. Only the SPEECH panel and the full-screen talk
     * overlay set it, and while it is set the mute button refuses to unmute.
     */
    private boolean isTalkState;  // true 对讲ing， false 对讲未开启
    /**
     * Passed to muteNoState while talking, and it blocks the full-screen talk overlay when set.
     */
    private boolean isSplit = false; // 分屏
    /**
     * Half-duplex intercom that initLiveTalk creates once. startSpeech and stopSpeech start and
     * stop it for platform 0 devices, and onDestroy releases it.
     */
    private LVLiveIntercom liveIntercom;
    /**
     * True while a push-to-talk button is held. The voice-change callback reads it to silence
     * captured audio, and the intercom listener reads it to pick the status text.
     */
    private boolean isTalkBtnDown = false;
    /**
     * Runs the 2 s delayed stop of capture after the talk button is released.
     */
    private Handler talkHandler = new Handler();
    /**
     * Runs the 500 ms hold delay before talking starts on the panel button.
     */
    private Handler vibHandler = new Handler();
    /**
     * Grid adapter for the preset tiles. It is always given mPrePointBeans, so the list and the
     * grid share the same bean instances.
     */
    private PrePointSetAdapter prePointAdapter = new PrePointSetAdapter(this);
    /**
     * Single list instance behind the preset grid. Both showPresetListState overloads clear and
     * refill it. Edit mode and selection flags live on its beans.
     */
    private ArrayList<PrePointBean> mPrePointBeans = new ArrayList<>(); // 初始化列表
    /**
     * Schedules the eye-protection reminder after the allowed online viewing time. Each scheduling
     * call clears any earlier timer first.
     */
    private Handler g4FlowDelayHandler = new Handler();
    /**
     * Binding of the most recent storage-card dialog.
     */
    private LayoutDownloadingSdForamtBinding mFormatSdCardBinding;
    /**
     * Set in onStop so that the next onStart re-attaches the current page and playback resumes.
     */
    private boolean isOnStop = false;

    /**
     * 设置视图类型
     */
    private enum SET_VIEW_TYPE {
        /**
         * SPEECH shows the talk panel and starts the intercom. CLOUD shows the PTZ panel when the
         * device supports it. SCARE_OFF shows the scare-off panel.
         */
        SPEECH,
        CLOUD,
        SCARE_OFF
    }

    /**
     * 设备类型定义
     */
    private enum DEVICE_TYPE_DEFINE {
        /**
         * showAdvancePtz sets AF5, AF4 or UNSUPPORTED from the af_protocol abilities. The sweep
         * buttons use AF5 to choose between their two command codes.
         */
        NORMAL,
        AF4,
        AF5,
        UNSUPPORTED
    }

    /**
     * Null until showAdvancePtz runs for the first device. The sweep handlers check for null and
     * fall back to the non-AF5 codes.
     */
    private DEVICE_TYPE_DEFINE deviceType;


    /**
     * True between a successful startRecordingContent and stopRecord. Switching device, stopping
     * the activity or tapping record again ends the recording.
     */
    private boolean isRecording;
    /**
     * Path of the recording in progress. stopRecord copies this file into the album.
     */
    private String recordVideoPath;
    private final long AUTO_SCROLL_DELAY = 3000; // 3秒切换一页
    /**
     * Set to false while a finger is on the banner. The scroll runnable then stops rescheduling
     * itself until the finger lifts.
     */
    private boolean isAutoScroll = true; // 控制是否允许自动滚动


    // 放大
    private View.OnTouchListener zoomInOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Hold-to-zoom-in. DOWN starts zooming and UP stops it. Platform 0 sends PTZ commands
            // through deviceHelper, and other platforms call LtPlayerView.setPtz with 6 to start
            // and 0 to stop. The pressed state is always drawn on ivZoomIn1, whichever of the
            // three zoom-in buttons received the touch.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mViewBinding.layoutSetPtz.ivZoomIn1.setPressed(true);
                    // When the device is offline, DOWN sends nothing and shows nothing. The
                    // offline toast only appears on UP.
                    if (mCurrentDevice.getStatus() == 1) {
                        if (mCurrentDevice.getPlatform() == 0){
                            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_ZOOM_IN, null);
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
            // Consuming every event keeps this view as the touch target, so the matching UP
            // arrives and the zoom gets stopped.
            return true;
        }
    };

    // 缩小 sdk 9 sdk 5
    private View.OnTouchListener zoomOutOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Hold-to-zoom-out, the mirror of the zoom-in listener. LtPlayerView gets 5 on press
            // and 0 on release, and the pressed state is drawn on ivZoomOut1.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mViewBinding.layoutSetPtz.ivZoomOut1.setPressed(true);
                    if (mCurrentDevice.getStatus() == 1) {
                        if (mCurrentDevice.getPlatform() == 0){
                            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_ZOOM_OUT, null);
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
            // Returns true for the same reason as zoom-in, so that the stop command on UP is never
            // lost.
            return true;
        }
    };

    // 按住对讲
    private final View.OnTouchListener talkingOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Talk only works while the device is online and the player reports ready. Otherwise
            // the touch is consumed and ignored.
            if (mCurrentDevice.getStatus() == 1 && mPlayer != null && mPlayer.isReady()) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Capture opens right away on press. Before the 500 ms hold completes, the
                        // voice-change callback still zeroes platform 0 audio because
                        // isTalkBtnDown was false when the buffers came in.
                        liveIntercom.listen(true);
                        isTalkBtnDown = true;
                        mViewBinding.layoutSetSpeech.btnLiveTalk.setImageDrawable(getResources().getDrawable(R.mipmap.ic_speech_bg));
                        // Removes a pending hold task left from an earlier press, so one press
                        // never triggers two vibrations.
                        vibHandler.removeCallbacksAndMessages(null);
                        // 长按 500ms 后才开始对讲
                        vibHandler.postDelayed(() -> {
                            // Once the hold completes, playback is muted without changing the
                            // stored mute state, the phone vibrates for 200 ms and the labels
                            // switch. Platform 1 also starts the player's own speech path, while
                            // platform 0 relies on liveIntercom.
                            if (mPlayer != null && mPlayer.getPlayer() != null) {
                                mPlayer.muteNoState(isSplit, true);
                            }
                            VibrateUtils.vibrate(200);
                            mViewBinding.layoutSetSpeech.tvLiveTalkTips.setText("对讲中");
                            mViewBinding.layoutSetSpeech.tvLiveTalkTips2.setText("对讲中");
                            mViewBinding.layoutSetSpeech.tvLiveTalkTips.startRecord();
                            if (mCurrentDevice.getPlatform() == 1) {
                                mPlayer.startSpeech();
                            }
                        }, 500);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    // CANCEL is handled like UP, so a finger that slides off the button still ends
                    // the talk.
                    case MotionEvent.ACTION_UP:
                        mViewBinding.layoutSetSpeech.tvLiveTalkTips.stopRecord();
                        // Cancels the 500 ms hold task, so a tap shorter than 500 ms never
                        // vibrates or starts platform 1 speech.
                        vibHandler.removeCallbacksAndMessages(null);
                        isTalkBtnDown = false;
                        if (mCurrentDevice.getPlatform() == 1) {
                            mPlayer.stopSpeech();
                        }
                        mViewBinding.layoutSetSpeech.tvLiveTalkTips.setText("按下对讲");
                        mViewBinding.layoutSetSpeech.tvLiveTalkTips2.setText("长按语音对讲");
                        mViewBinding.layoutSetSpeech.btnLiveTalk.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_speech_bg_nomal, null));
                        // Removes any earlier release timer so only the latest 2 s countdown runs.
                        // A new press inside the 2 s window keeps capture open.
                        talkHandler.removeCallbacksAndMessages(null);
                        // 松开 2 秒后停止收音并恢复静音状态
                        talkHandler.postDelayed(() -> {
                            liveIntercom.listen(false);
                            if (mPlayer != null && mPlayer.getPlayer() != null) {
                                // Restores the user's mute choice from the device. A stored value
                                // of 2 means muted and any other value means sound on.
                                mPlayer.mute(mCurrentDevice.getIsMute() == 2);
                            }
                        }, 2000);
                        break;
                }
            }
            return true;
        }
    };

    /**
     * Handles only swipes made by the user. isUserScroll is true from DRAGGING until IDLE, and
     * setCurrentPage unregisters this callback during its own jumps.
     */
    ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                isUserScroll = true;
            } else if (state == ViewPager2.SCROLL_STATE_IDLE) {
                isUserScroll = false;
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (isUserScroll) {
                LogUtils.dTag(TAG_PAG, "onPageSelected:用户手动滑动--》 " + position + ", Mode: " + String.valueOf(mViewModel.currentPlayMode.getValue()));
                // In single mode the page number equals the device index. In quad mode page p
                // holds devices 4p to 4p+3, so the first device of the page gets focus. For
                // example, page 2 focuses device 8.
                if (mViewModel.currentPlayMode.getValue() == PlayMode.SINGLE_SCREEN) {
                    mViewModel.focusDeviceIndexLiveData.setValue(position);
                } else {
                    // 四分屏每页 4 个设备
                    mViewModel.focusDeviceIndexLiveData.setValue(position * 4);
                }
                // Attaches and starts the new page after focus has been updated, so
                // handlePageAttached picks its quad cell from the new focus index.
                onMyPageSelected(true, position);
            } else {
                Log.d(TAG_PAG, "Programmatic page change ignored--》pageIndex=" + position);
            }
        }
    };

    /**
     * Delays intercom start by one second in startSpeech. stopSpeech and onDestroy cancel it.
     */
    Handler talkWaitHandler = new Handler();

    /**
     * Callbacks from LVLiveIntercom. They keep the talk button enabled state and the status labels
     * in step with the intercom session.
     */
    ILVLiveIntercomListener ilvLiveIntercomListener = new ILVLiveIntercomListener() {

        @Override
        public void onTalkReady() {
            // The talk button stays disabled from stopSpeech until this callback arrives. The text
            // depends on whether the user is already holding the button.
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
            // Sets the labels from whether the button is held. An error while the button is up
            // keeps the preparing text, and an error while it is held shows the failure text.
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
            // Disables talk after an error. Restoring lastType below also runs stopSpeech, so the
            // failed session is torn down.
            mViewBinding.layoutSetSpeech.btnLiveTalk.setEnabled(false);
            if (lastType != null) {
                showSetView(lastType);
            }
        }

        @Override
        public void onRecorderVolume(int volume) {
        }
    };

    /**
     * Runs the 10 s auto-hide of the full-screen menus. Every showFullScreenTitleBar call resets
     * it.
     */
    Handler showMaskHandler = new Handler();
    Handler dialogHandler = new Handler();


    /**
     * Both extra view models come from this activity's ViewModelProvider, so they share the
     * activity's lifetime. The returned class tells the base class which type mViewModel has.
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
        // Puts the toolbar under the status bar, with 48 as the height argument. The title reads
        // mCurrentDevice, so initData must already have set it.
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.mainToolbar, 48);
        mViewBinding.toolbarTitle.setText(mCurrentDevice.getNickName());

    }

    /**
     * The device list goes through IntentDataHolder rather than the Intent, and only the start
     * index is put in the extras. initData reads both back.
     */
    public static void startActivity(Context context, ArrayList<CommonDevice> dataList, int pos) {
        Intent intent = new Intent(context, LiveLtAliActivity.class);
        IntentDataHolder.setMyDataList(dataList); // 使用单例存储
        intent.putExtra(device_list_index_IntentKey, pos);
        context.startActivity(intent);

    }

    /**
     * 从 Service 启动时使用
     */
    public static void startActivityFromService(Context context, ArrayList<CommonDevice> dataList, int pos) {
        Intent intent = new Intent(context, LiveLtAliActivity.class);
        // Needed because a Service context has no task of its own to start the activity in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 确保从 Service 启动 Activity
        // 使用单例存储 ArrayList 数据，避免直接传递大对象
        IntentDataHolder.setMyDataList(dataList);
        intent.putExtra(device_list_index_IntentKey, pos);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Reads the list that startActivity stored. If the holder returns null or the index is out
        // of range, get() throws and the screen fails to open.
        mDevices = IntentDataHolder.getMyDataList();
        mIndex = intent.getIntExtra(device_list_index_IntentKey, 0);
        mCurrentDevice = mDevices.get(mIndex);
        // Publishes the list before setupViewPager, because the pager adapter, the focus observer
        // and handlePageAttached all read allDevices.
        mViewModel.allDevices.setValue(mDevices);

        // Keeps the display awake while live video is shown.
        AppUtils.keepScreenOn(this,true);

        setupViewPager();


        showDefaultView(); // 显示默认视图
        initLiveTalk(); // 初始化对讲功能
    }

    /**
     * Selects which PTZ sub-panel showPtzSet shows. CLOUD_OP is the direction pad. PRE_POINT_SET
     * is the preset grid. CRUISE, SCAN and TRACK are the advanced control rows.
     */
    private enum CLOUD_VIEW_TYPE {
        CLOUD_OP,
        PRE_POINT_SET,
        CRUISE,
        SCAN,
        TRACK
    }

    /**
     * Sets the first panel layout before any properties arrive. queryPropertiesData later repeats
     * the panel choice with more ability checks.
     */
    private void showDefaultView() {
        initPortLayoutView();

        // Opens the PTZ panel only when the device flag and one of the two PTZ abilities agree.
        // Otherwise the scare-off panel is the default.
        boolean isSupportPtz = (AbilityConfig.isSupport(mCurrentDevice, "ptz_all_ctrl") || AbilityConfig.isSupport(mCurrentDevice, "ptz_control"));

        if (mCurrentDevice.isPtzSupport() && isSupportPtz) {
            showSetView(SET_VIEW_TYPE.CLOUD);
        } else {
            showSetView(SET_VIEW_TYPE.SCARE_OFF);
        }

        showPtzSet(CLOUD_VIEW_TYPE.CLOUD_OP);
        initPrePointSetView();

        // Hides alarm messages for an NVR unless it is also a gun-ball device.
        if (mCurrentDevice.isNVR() && !mCurrentDevice.isGunBall()) {
            mViewBinding.imgBtnMsg.setVisibility(View.GONE);
        } else {
            mViewBinding.imgBtnMsg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the single intercom used for platform 0 talk: 8 kHz mono G.711A audio, half duplex
     * alongside the live stream, and this activity's listener.
     */
    private void initLiveTalk() {
        // 初始化 半双工直播对讲, 使用 8k 采集和播放
        liveIntercom = new LVLiveIntercom(getApplicationContext(), AudioParams.AUDIOPARAM_MONO_8K_G711A);
        // 配置gain为-1
        liveIntercom.setGainLevel(-1);
        // 配置 半双工直播对讲模式
        liveIntercom.setLiveIntercomMode(LVLiveIntercomMode.HalfDuplexTalkWithLive);
        liveIntercom.setLiveIntercomListener(ilvLiveIntercomListener);
        // 使用外部变声算法
        liveIntercom.setUseExternalVoiceChange(true, (data, sampleRate) -> {
            //不是按住按钮，表示不说话，平台为0时静音
            if(!isTalkBtnDown){
                if(mCurrentDevice.getPlatform() == 0){
                    Arrays.fill(data, (byte)0);
                }
            }
            return true;
        });
        // Moves the voice bar to -1 to match the gain set above. The bar only applies gain for
        // user drags, so this does not send it twice.
        mViewBinding.layoutSetSpeech.sbVoice.setProgress(-1.0F);
    }

    /**
     * Fills the grid from presets cached on the phone for the current device. The list is cleared
     * first so repeated calls never duplicate tiles, and a null cache shows an empty grid.
     */
    private void showPresetListState() {
        mPrePointBeans.clear();
        List<PrePointBean> allPrePoints = PrePointCacheUtil.getAllPrePoints(mCurrentDevice);


        Log.d(TAG, "===============start query preset===============" + mCurrentDevice.getNickName());
        if(allPrePoints != null){
            for (int i = 0; i < allPrePoints.size(); i++) {
                Log.d(TAG, "showPresetListState: ==>" +
                        "iotId=" + allPrePoints.get(i).getIotId() + "==>" +
                        "value=" + allPrePoints.get(i).getPrePointValue());
            }
        }else{
            Log.d(TAG, "showPresetListState: ==> preset is empty");
        }
        Log.d(TAG, "===============end query preset===============" + mCurrentDevice.getNickName());
        if (allPrePoints != null) {
            mPrePointBeans.addAll(allPrePoints);
        }
        prePointAdapter.setData(mPrePointBeans);
    }


    /**
     * Parses a preset list sent by the device as a JSON array. Results for any device other than
     * the focused one are dropped, so a late reply after a device switch cannot overwrite the
     * grid.
     */
    private void showPresetListState(CommonDevice device, Object obj) {
        if(!TextUtils.equals(mCurrentDevice.getIotId(),device.getIotId())){
            return;
        }

        mPrePointBeans.clear();
        if (obj != null) {
            com.framework.common_lib.util.LogUtils.dTag(TAG, "预置点列表：" + obj);
            try {
                JSONArray jsonArr = new JSONArray(obj.toString());
                for (int i = 0; i < jsonArr.length(); i++) {
                    PrePointBean prePointBean = new PrePointBean();

                    // Each entry must hold PresetNum and PresetName. A missing field throws
                    // JSONException, which leaves the loop, so entries parsed before it are kept
                    // and the rest are lost.
                    JSONObject JsonObj = (JSONObject) jsonArr.get(i);
                    int presetNum = JsonObj.getInt("PresetNum");
                    prePointBean.setPrePointValue(presetNum);
                    String presetName = JsonObj.getString("PresetName");
                    prePointBean.setName(presetName);
                    prePointBean.setCheck(false);
                    prePointBean.setIotId(device.getIotId());
                    // IsHome is optional. When it is absent, the exception is printed and the bean
                    // keeps its default home flag.
                    try {
                        int isHome = JsonObj.getInt("IsHome");
                        com.framework.common_lib.util.LogUtils.dTag(TAG,"presetNum:" + presetNum + ",presetName:" + presetName + ",isHome:" + isHome);
                        prePointBean.setHomePoint(isHome);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mPrePointBeans.add(prePointBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            //检查是否有预置点图片
            for (int i = 0; i < mPrePointBeans.size(); i++) {
                PrePointBean bean = mPrePointBeans.get(i);
                bean.setIotId(mCurrentDevice.getIotId());
                File file = new File(DCIM_Util.getPrePointPicPathDir(mCurrentDevice.getIotId()));
                if (file.exists()) {
                    List<File> filesInDir = FileUtils.listFilesInDir(file.getAbsolutePath());
                    for (int j = 0; j < filesInDir.size(); j++) {
                        File pic = filesInDir.get(j);
                        String s = bean.getPrePointValue() + ".jpg";
                        if(pic.getName().equals(s)){
                            bean.setPicPath(pic.getAbsolutePath());
                        }
                    }
                }
            }
            prePointAdapter.setData(mPrePointBeans);
        } else {
            prePointAdapter.setData(mPrePointBeans);
        }
    }

    /**
     * Refreshes everything that depends on the focused device: the banner pages, a new
     * deviceHelper, a property request and the visibility of ability-based controls. Focus changes
     * call it, and so do preset, home point and PTZ reset results.
     */
    private void queryPropertiesData() {
        //设置各种UI控件属性等情况
        dynamicChangeSomeViewAttribute();
        // Dropping the old handler together with its queued runnables stops the previous device's
        // banner rotation before a new one is built.
        if (adHandler != null) {
            adHandler.removeCallbacksAndMessages(null);
            adHandler = null;
        }
        adHandler = new Handler(Looper.getMainLooper());
        // A fresh page list and banner adapter per call. The 4G callback adds to whichever list
        // this field holds when it runs.
        adViews = new ArrayList<>();
        // Starting with no adapter means the first non-empty page list, whether synchronous or
        // from the 4G callback, creates a fresh adapter and indicator.
        bannerViewAdapter = null;
        mViewBinding.llSomeTips.setVisibility(View.GONE);
        boolean isOwned = 1 == mCurrentDevice.getOwned();
        boolean isCloud = mCurrentDevice.isSupportCloud();
        Log.d(TAG, "queryPropertiesData: -------->isOwned=" + isOwned + ",isCloud=" + isCloud + ",is4G=" + mCurrentDevice.isIs4GDevice());

        // The 4G pages arrive asynchronously. If the cloud pages below already created the
        // adapter, these are added after them and only notifyDataSetChanged runs. For example, an
        // owned cloud device ends up with [cloud, 4G, flow].
        if (mCurrentDevice.isIs4GDevice()) {
            String iccId = mCurrentDevice.getIccId();
            com.framework.common_lib.util.LogUtils.dTag(TAG, mCurrentDevice.getNickName() + "---iccid:" + iccId + ",isIs4GDevice:" + mCurrentDevice.isIs4GDevice());
            if (mCurrentDevice.isIs4GDevice() && !TextUtils.isEmpty(iccId)) {
                mViewModel.getIccIdStatus(mCurrentDevice, iccIdStatusRes -> {
                    if (iccIdStatusRes != null) {
                        // Any non-null reply shows the tips strip and adds the 4G page, even when
                        // the query failed.
                        mViewBinding.llSomeTips.setVisibility(View.VISIBLE);
                        LayoutG4AdBinding g4AdBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_g4_ad, null, false);
                        adViews.add(g4AdBinding.getRoot());

                        // The flow page and charge handling are added only for a successful reply
                        // with data. The data is serialised back to JSON so it can be read with
                        // JSONPath.
                        if (iccIdStatusRes.isSuccess() && iccIdStatusRes.getData() != null) {//查询成功且具备4G能力
                            ItemFlowAdsBinding itemFlowAdBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_flow_ads, null, false);
                            adViews.add(itemFlowAdBinding.getRoot());
                            itemFlowAdBinding.getRoot().setOnClickListener(view -> AppNetUtil.startMobileNet(LiveLtAliActivity.this, mCurrentDevice));

                            /**
                             * 第三方充流量的类型由 $.thirdData.type 区分: wxMiniApp / h5mall
                             */
                            String iccIdStatusRes1 = new Gson().toJson(iccIdStatusRes.getData());
                            Log.d(TAG, "initCurrentSelectView: iccIdStatusRes-->" + iccIdStatusRes1);
                            // isThird "false" means the quota comes from G4DataBean and
                            // handleG4Charge. Any other value dispatches on $.thirdData.type,
                            // where wxMiniApp and h5mall have handlers and other types are only
                            // logged. A missing or empty isThird skips charge handling.
                            Object isThirdObj = JSONPath.eval(iccIdStatusRes1, "$.isThird");
                            if (isThirdObj != null) {
                                String isThirdStr = isThirdObj.toString();
                                if (!TextUtils.isEmpty(isThirdStr)) {
                                    if ("false".equalsIgnoreCase(isThirdStr)) {
                                        G4DataBean g4DataBean = new Gson().fromJson(iccIdStatusRes1, G4DataBean.class);
                                        handleG4Charge(mCurrentDevice, g4DataBean, g4AdBinding);
                                    } else {
                                        Object typeObj = JSONPath.eval(iccIdStatusRes1, "$.thirdData.type");
                                        if (typeObj != null) {
                                            String typeStr = typeObj.toString();
                                            if ("wxMiniApp".equals(typeStr.trim())) {
                                                G4ThirdWxData g4ThirdWxData = new Gson().fromJson(iccIdStatusRes1, G4ThirdWxData.class);
                                                handleG4ChargeByWx(mCurrentDevice, g4ThirdWxData, g4AdBinding);
                                            } else if ("h5mall".equals(typeStr.trim())) {
                                                G4H5ThirdData g4H5ThirdData = new Gson().fromJson(iccIdStatusRes1, G4H5ThirdData.class);
                                                handleG4ChargeByH5(mCurrentDevice, g4H5ThirdData, g4AdBinding);
                                            } else {
                                                com.framework.common_lib.util.LogUtils.eTag(TAG, "un know $.thirdData.type");
                                            }
                                        }
                                    }
                                }
                            }
                            mViewBinding.llSomeTips.requestLayout();
                        } else {
                            int errorCode = iccIdStatusRes.getCode();
                        }

                        // Same banner setup as the synchronous path below. Whichever path runs
                        // first builds the adapter, and the other only refreshes it.
                        if (adViews != null && !adViews.isEmpty()) {
                            if (bannerViewAdapter == null) {
                                initAutoScroll(mViewBinding.viewPager2, adViews);
                                initIndicator(mViewBinding.pageIndicator, adViews.size());
                                bannerViewAdapter = new BannerViewAdapter(adViews);
                                mViewBinding.viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
                                mViewBinding.viewPager2.setAdapter(bannerViewAdapter);
                            } else {
                                bannerViewAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        }

        // Cloud pages are shown only for owned devices that support cloud storage. An enabled plan
        // gets one status page, and a device without a plan gets five promotion pages.
        if (mCurrentDevice.getOwned() == 1 && mCurrentDevice.isSupportCloud()) {
            mViewBinding.llSomeTips.setVisibility(View.VISIBLE);
            if (mCurrentDevice.isEnableCloud()) {//已经开通云存储
                LayoutCloudAdBinding cloudAdBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_cloud_ad, null, false);
                adViews.add(cloudAdBinding.getRoot());

                // The plan texts and renew button are filled only when an end time is known.
                // Otherwise the page shows its layout defaults.
                if (!TextUtils.isEmpty(mCurrentDevice.getCloudEndTime())) {
                    String cloudEndTime = mCurrentDevice.getCloudEndTime();
                    cloudAdBinding.tvCloudDueTime.setText("" + mCurrentDevice.getCloudType());
                    cloudAdBinding.tvCloudExpValue.setText(getString(R.string.expiration_time) + ":" + cloudEndTime);
                    cloudAdBinding.tvCloudCharge.setText(getString(R.string.renewal_recharge));
                    cloudAdBinding.tvCloudCharge.setOnClickListener(view -> AppNetUtil.startBuyCloud(LiveLtAliActivity.this, mCurrentDevice));
                }
            } else {//云存储未开通
                ItemCloudAdsOpenBinding cloudAdsOpenBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_cloud_ads_open, null, false);
                ItemCloudAdsDataEncodeBinding cloudAdsDataEncodeBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_cloud_ads_data_encode, null, false);
                ItemCloudAdsPreventLossBinding cloudAdsPreventLossBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_cloud_ads_prevent_loss, null, false);
                ItemCloudAdsConvenientBinding cloudAdsConvenientBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_cloud_ads_convenient, null, false);
                ItemCloudAdsExpansionBinding cloudAdsExpansionBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_cloud_ads_expansion, null, false);
                adViews.add(cloudAdsOpenBinding.getRoot());
                adViews.add(cloudAdsDataEncodeBinding.getRoot());
                adViews.add(cloudAdsPreventLossBinding.getRoot());
                adViews.add(cloudAdsConvenientBinding.getRoot());
                adViews.add(cloudAdsExpansionBinding.getRoot());

                // All five promotion pages open the same purchase flow.
                cloudAdsOpenBinding.getRoot().setOnClickListener(view -> AppNetUtil.startBuyCloud(LiveLtAliActivity.this, mCurrentDevice));
                cloudAdsDataEncodeBinding.getRoot().setOnClickListener(view -> AppNetUtil.startBuyCloud(LiveLtAliActivity.this, mCurrentDevice));
                cloudAdsPreventLossBinding.getRoot().setOnClickListener(view -> AppNetUtil.startBuyCloud(LiveLtAliActivity.this, mCurrentDevice));
                cloudAdsConvenientBinding.getRoot().setOnClickListener(view -> AppNetUtil.startBuyCloud(LiveLtAliActivity.this, mCurrentDevice));
                cloudAdsExpansionBinding.getRoot().setOnClickListener(view -> AppNetUtil.startBuyCloud(LiveLtAliActivity.this, mCurrentDevice));
            }
            mViewBinding.llSomeTips.requestLayout();
        }

        // Builds the banner from the synchronous pages. For example, an owned device without a
        // plan gets 5 pages, 5 indicator dots and a 3 s rotation.
        if (adViews != null && !adViews.isEmpty()) {
            if (bannerViewAdapter == null) {
                initAutoScroll(mViewBinding.viewPager2, adViews);
                initIndicator(mViewBinding.pageIndicator, adViews.size());
                bannerViewAdapter = new BannerViewAdapter(adViews);
                mViewBinding.viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
                mViewBinding.viewPager2.setAdapter(bannerViewAdapter);
            } else {
                bannerViewAdapter.notifyDataSetChanged();
            }
        }

        // Detaches the previous helper before replacing it, so property replies for the old device
        // are not handled by the new screen state.
        if (deviceHelper != null) {
            deviceHelper.removeObserver();
        }
        deviceHelper = new CwPanelDeviceHelper(this, mCurrentDevice);
        // Applies properties only when the request reports success, then checks firmware for the
        // focused device.
        deviceHelper.getProperties((currentDevice, isProperties, JSONPropertiesResult) -> {
            if (isProperties) {
                updateCurrentDeviceProperties(currentDevice, JSONPropertiesResult, false);//当前选中设备
                checkFirewareUpdate(mCurrentDevice);//检测固件更新情况
            }
        });


        com.framework.common_lib.util.LogUtils.dTag(TAG, mCurrentDevice.getNickName() + "==>能力集：" + mCurrentDevice.getExtraCapabilities());

        //进阶云台功能
        showAdvancePtz(mCurrentDevice);

        //惊吓按钮显示隐藏
        if (AbilityConfig.isSupport(mCurrentDevice, AbilityConfig.FUNCTION_SCARE_OFF)) {
            mViewBinding.imgBtnScareOff.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.imgBtnScareOff.setVisibility(View.GONE);
        }

        //镜头遮蔽
        String extraCapabilities = AbilityCache.getExtraCapabilities(mCurrentDevice.getIotId());
        if (!TextUtils.isEmpty(extraCapabilities) && extraCapabilities.contains(AbilityConfig.FUNCTION_KEEP_OUT)) {
            com.framework.common_lib.util.LogUtils.dTag(TAG, "mCurrentDevice.getLensCover():" + mCurrentDevice.getLensCover());
            mViewBinding.layoutSetPtz.cbLensCover.setVisibility(View.VISIBLE);
            if (mCurrentDevice.getLensCover() == 1) {
                mViewBinding.layoutSetPtz.cbLensCover.setChecked(true);
            } else {
                mViewBinding.layoutSetPtz.cbLensCover.setChecked(false);
            }
        } else {
            mViewBinding.layoutSetPtz.cbLensCover.setVisibility(View.GONE);
        }

        Log.d(TAG, "queryPropertiesData: ====>"
                + mCurrentDevice.getNickName() + ",zoom:" + AbilityConfig.isSupport(mCurrentDevice, AbilityConfig.FUNCTION_PTZ_ZOOM));
        // Every zoom control, in the panel and in full screen, follows the single PTZ_ZOOM
        // ability.
        if (AbilityConfig.isSupport(mCurrentDevice, AbilityConfig.FUNCTION_PTZ_ZOOM)) {
            mViewBinding.layoutSetPtz.ivBgSpeedLeft.setVisibility(View.VISIBLE);
            mViewBinding.layoutSetPtz.ivBgSpeedLeft1.setVisibility(View.VISIBLE);
            mViewBinding.zoomView.setVisibility(View.VISIBLE);
            mViewBinding.layoutSetPtz.ivZoomIn.setVisibility(View.VISIBLE);
            mViewBinding.layoutSetPtz.ivZoomIn1.setVisibility(View.VISIBLE);
            mViewBinding.layoutSetPtz.tvChangeSpeed.setVisibility(View.VISIBLE);
            mViewBinding.layoutSetPtz.tvChangeSpeed1.setVisibility(View.VISIBLE);
            mViewBinding.layoutSetPtz.ivZoomOut.setVisibility(View.VISIBLE);
            mViewBinding.layoutSetPtz.ivZoomOut1.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.layoutSetPtz.ivBgSpeedLeft.setVisibility(View.GONE);
            mViewBinding.layoutSetPtz.ivBgSpeedLeft1.setVisibility(View.GONE);
            mViewBinding.zoomView.setVisibility(View.GONE);
            mViewBinding.layoutSetPtz.ivZoomIn.setVisibility(View.GONE);
            mViewBinding.layoutSetPtz.ivZoomIn1.setVisibility(View.GONE);
            mViewBinding.layoutSetPtz.tvChangeSpeed.setVisibility(View.GONE);
            mViewBinding.layoutSetPtz.tvChangeSpeed1.setVisibility(View.GONE);
            mViewBinding.layoutSetPtz.ivZoomOut.setVisibility(View.GONE);
            mViewBinding.layoutSetPtz.ivZoomOut1.setVisibility(View.GONE);
        }

        if (AbilityConfig.isSupport(mCurrentDevice, AbilityConfig.FUNCTION_PTZ_FOCUS)) {
            mViewBinding.layoutSetPtz.ivBgSpeedRight.setVisibility(View.VISIBLE);
            mViewBinding.layoutSetPtz.tvFouc.setVisibility(View.VISIBLE);
            mViewBinding.layoutSetPtz.ivFocusIn.setVisibility(View.VISIBLE);
            mViewBinding.layoutSetPtz.ivFocusOut.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.layoutSetPtz.ivBgSpeedRight.setVisibility(View.GONE);
            mViewBinding.layoutSetPtz.tvFouc.setVisibility(View.GONE);
            mViewBinding.layoutSetPtz.ivFocusIn.setVisibility(View.GONE);
            mViewBinding.layoutSetPtz.ivFocusOut.setVisibility(View.GONE);
        }

        //根据设备当前指定的视频质量，动态控制切换流畅/高清图标
        if (mCurrentDevice.getStreamVideoQuality() == 2) {//高清
            mViewBinding.imgBtnHd.setBottomText(R.string.live_hd);
        } else {//流畅
            mViewBinding.imgBtnHd.setBottomText(R.string.live_hd_no);
        }

        boolean isLivePlaySupport = mCurrentDevice.isLivePlaySupport();
        boolean isSettingsSupport = mCurrentDevice.isSettingsSupport();
        boolean isPlaybackSupport = mCurrentDevice.isPlaybackSupport();
        boolean isTalkSupport = mCurrentDevice.isTalkSupport();
        boolean isPtzSupport1 = mCurrentDevice.isPtzSupport();
        com.framework.common_lib.util.LogUtils.dTag(TAG, "权限控制：" + mCurrentDevice.getNickName()
                + ",isLivePlaySupport:" + isLivePlaySupport
                + ",isSettingsSupport:" + isSettingsSupport
                + ",isPlaybackSupport:" + isPlaybackSupport
                + ",isTalkSupport:" + isTalkSupport
                + ",isPtzSupport:" + isPtzSupport1);

        // Per-device permission flags enable or disable the buttons. A device without PTZ
        // permission falls back to the scare-off panel.
        mViewBinding.imgBtnPtz.setEnabled(isPtzSupport1);
        if (!isPtzSupport1) {
            showSetView(SET_VIEW_TYPE.SCARE_OFF);
        }
        mViewBinding.imgBtnMic.setEnabled(isTalkSupport);
        mViewBinding.imgBtnPlayBack.setEnabled(isPlaybackSupport);
        mViewBinding.imgBtnSetting.setEnabled(isSettingsSupport);

        // Hides the full-screen talk overlay when talk is still flagged. The showSetView calls
        // below clear isTalkState and stop the intercom in every case, so switching device always
        // ends talk.
        if (isTalkState) {
            mViewBinding.llLayoutFullTalk.setVisibility(View.GONE);
        }

        // Final panel choice: a non-NVR with both the PTZ flag and a PTZ ability gets the PTZ
        // panel, and everything else gets scare-off, NVRs included.
        boolean isPtzSupport2 = AbilityConfig.isSupport(mCurrentDevice, "ptz_all_ctrl")
                || AbilityConfig.isSupport(mCurrentDevice, "ptz_control");
        if (!mCurrentDevice.isNVR() && (isPtzSupport1 && isPtzSupport2)) {//NVR设备优先显示惊吓键盘
            showSetView(SET_VIEW_TYPE.CLOUD);
        } else {
            showSetView(SET_VIEW_TYPE.SCARE_OFF);
        }

        // The low-power switch follows the raw capability string. Its checked state arrives later
        // with the properties.
        if (!TextUtils.isEmpty(extraCapabilities) && extraCapabilities.contains(AbilityConfig.FUNCTION_LOW_POWER)) {
            mViewBinding.layoutSetPtz.cbLowPower.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.layoutSetPtz.cbLowPower.setVisibility(View.GONE);
        }

    }


    /**
     * Decides whether to prompt a firmware update. The device model is matched against the upgrade
     * rules in the login data, and on any match the cloud OTA service or the device itself is
     * asked whether a newer build exists.
     */
    private void checkFirewareUpdate(CommonDevice device) {

        Log.d("fireware", "checkFirewareUpdate: ==========>"+device.getNickName()+",model="+device.getDeviceModel()+",IpcVersion="+device.getIpcVersion());
        if (device.getDeviceModel() == null) return;
        if (loginData == null) {
            loginData = CacheUtils.getObject("sp_key_loginData_obj", RespLoginData.class);
        }
        // Skips the check without login rules or a reported firmware version. No dialog appears in
        // that case.
        if (loginData == null || loginData.getData() == null || loginData.getData().getDeviceUpgrades() == null || TextUtils.isEmpty(device.getIpcVersion())) {
            return;
        }

        // Property replies can arrive after the user has left the screen, and a dialog must not be
        // shown then.
        if (isFinishing() || isDestroyed()){
            Log.w(TAG, "Activity is finishing or destroyed, skipping P2P callback execution for record dates.");
            return;
        }

        List<RespLoginData.DataDTO.DeviceUpgrade> deviceUpgrades = loginData.getData().getDeviceUpgrades();
        String model = device.getDeviceModel();
        String ipcVersion = device.getIpcVersion();

        Log.d("fireware", "checkFirewareUpdate: model="+model+",ipcVersion="+ipcVersion+",device="+ device.getNickName()+"\n"+deviceUpgrades);
        boolean needCheck = false;

        for (int i = 0; i < deviceUpgrades.size(); i++) {
            RespLoginData.DataDTO.DeviceUpgrade deviceUpgrade = deviceUpgrades.get(i);
            String model_temp = deviceUpgrade.getModel();

            // A rule matches when the lowercase model contains the rule's lowercase model. For
            // example, model "ABC-12X" matches rule "abc-12".
            if (!TextUtils.isEmpty(model_temp) && model.toLowerCase().contains(model_temp.toLowerCase())) {
                String minVersion = deviceUpgrade.getMinVersion();
                String maxVersion = deviceUpgrade.getMaxVersion();
                // A bound written as the text "null" counts as absent, the same as a Java null.
                boolean hasMinVersion = minVersion != null && !minVersion.equals("null");
                boolean hasMaxVersion = maxVersion != null && !maxVersion.equals("null");


                // Versions are trimmed by extractVersion and compared as strings. For example, ipc
                // "V2.1.5" with min "2.0.0" and max "2.3.0" gives "2.1.5", which lies within the
                // bounds and sets needCheck.
                if (hasMinVersion && hasMaxVersion) {
                    //如果vesion版本在min和max之间
                    ipcVersion = extractVersion(ipcVersion);
                    minVersion = extractVersion(minVersion);
                    maxVersion = extractVersion(maxVersion);
                    if (ipcVersion.compareToIgnoreCase(minVersion) < 0 ||
                            ipcVersion.compareToIgnoreCase(maxVersion) > 0) {
                        continue;
                    }
                } else if (!hasMinVersion && hasMaxVersion) {
                    //如果version版本小于max,则需要检查更新协议
                    ipcVersion = extractVersion(ipcVersion);
                    maxVersion = extractVersion(maxVersion);
                    if (ipcVersion.compareToIgnoreCase(maxVersion) > 0) {
                        continue;
                    }
                } else if (hasMinVersion) {
                    //如果version版本大于min,则需要检查更新协议
                    ipcVersion = extractVersion(ipcVersion);
                    minVersion = extractVersion(minVersion);
                    if (ipcVersion.compareToIgnoreCase(minVersion) < 0) {
                        continue;
                    }
                }
                needCheck = true;
            }
        }
        Log.d("fireware", "checkFirewareUpdate: needCheck="+needCheck);
        if (!needCheck) return;

        // Platform 1 asks the OTA service with the request object stored on the device model. A re
        // value of 1 means an upgrade is available.
        if(device.getPlatform() == 1){
            if (device.getDeviceModelDTO() == null || device.getDeviceModelDTO().getLtOtaBeanReq() == null){
                return;
            }
            LTOtaBeanReq ltOtaBeanReq = device.getDeviceModelDTO().getLtOtaBeanReq();
            if (ltOtaBeanReq == null) return;
            deviceInfoSetViewModel.checkFirewareUpdate(ltOtaBeanReq, mCurrentDevice, resource -> {
                if (resource.isSuccess()) {
                    LTOtaBeanRsp data = resource.getData();
                    if (data != null) {
                        // parseInt expects re to be numeric text. A non-numeric value throws
                        // inside this callback.
                        int re = Integer.parseInt(data.getRe());
                        Log.d("fireware", "checkFirewareUpdate: reValue=" + re + ",是否需要升级：" + (re == 1));
                        if (re == 1) {
                            // 显示固件升级提示
                            showFirewareUpdateDialog(mCurrentDevice);
                        }
                    }
                }
            });
        }else{
            Log.d("fireware", "reqXml:");
            // Platform 0 asks the device itself with a private protocol XML command, number 1098,
            // sent over P2P to the panel device registered for this iotId.
            String reqXml = PrivateProtocolUtil.generateAJNormalConfigString(device.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1098, "");
            com.framework.common_lib.util.LogUtils.dTag("fireware","messages:"+reqXml);
            PanelDevice device1 = GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId());
            PrivateProtocolUtil2.p2PSendXml(getApplicationContext(), "", device1,reqXml.getBytes(),1098, (result, data) -> {
                if (isFinishing() || isDestroyed()){
                    Log.w(TAG, "Activity is finishing or destroyed, skipping P2P callback execution for record dates.");
                    return;
                }

                boolean needUpdate = false;
                if (result) {
                    CheckHardWareUpdate response = (CheckHardWareUpdate) data;
                    try {
                        CheckHardWareUpdate.XMLTOPSEEDTO.MESSAGEBODYDTO.RESPONSEPARAMDTO responseParam = response.getXmlTopsee().getMessageBody().getResponseParam();
                        String result_code = responseParam.getResult();
                        String LatestVersion = responseParam.getLatestVersion();
                        // Result "2" counts as an update only for a standalone NVR that is neither
                        // gun-ball nor a sub device, or when a latest version is reported. A reply
                        // with missing parts throws, is caught, and leaves needUpdate false.
                        if (result_code.equals("2")) {
                            if ((device.isNVR() && !device.isGunBall() && !device.getSubDevice()) || (!TextUtils.isEmpty(LatestVersion)))
                                needUpdate = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                Log.d("fireware", "isDeviceNewFirmware:" + needUpdate);
                if (needUpdate){
                    showFirewareUpdateDialog(device);
                }
            });
        }
    }

    /**
     * Keeps everything from the first digit to the end, so "V3.4.1" becomes "3.4.1". Text without
     * digits comes back unchanged, and null or empty input is returned as is.
     */
    public static String extractVersion(String input) {
        if (input == null || input.isEmpty()) return input;

        Pattern pattern = Pattern.compile("\\d.*"); // 匹配第一个数字开始的内容
        Matcher matcher = pattern.matcher(input);
        if (matcher.find()) {
            return matcher.group(); // 返回第一个数字及后面的所有内容
        }
        return input; // 如果没找到数字，返回原字符串
    }

    /**
     * Confirming opens DeviceInfoSetActivity for the device with the flag set to true. Cancelling
     * only closes the dialog.
     */
    private void showFirewareUpdateDialog(CommonDevice device) {
        MessageDialog.show(this, getString(R.string.friendly_tips), getString(R.string.fireware_update), getString(R.string.ok), getString(R.string.cancel)).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                baseDialog.doDismiss();
                DeviceInfoSetActivity.startActivity(LiveLtAliActivity.this, device, true);
                return false;
            }
        }).setOnCancelButtonClickListener((baseDialog, v) -> {
            baseDialog.doDismiss();
            return false;
        });
    }


    /**
     * 更新当前设备的属性
     *
     * @param properties 属性
     * @param isModel    属性是否是模型属性
     */
    private void updateCurrentDeviceProperties(CommonDevice device, Object properties, boolean isModel) {
        // Property replies may come from another thread, so all UI changes are posted to the main
        // thread.
        ThreadUtils.runOnUiThread(() -> {
            int i = device.getPlatform();
            String jsonHead = "$";
            String jsonTail = "";
            // Builds the JSONPath for each property. Platform 1 reads "$.Name", and other
            // platforms read "$.data.Name.value", or "$.items.Name.value" when isModel is true.
            // For example, platform 0 with isModel false reads "$.data.PtzStepInterval.value".
            if (i == 1) {
                jsonHead = "$";
                jsonTail = "";
            }else{
                if (isModel) {
                    jsonHead = "$.items";
                } else {
                    jsonHead = "$.data";
                }
                jsonTail = ".value";
            }

            Object PtzStepInterval = JSONPath.eval(properties, jsonHead+".PtzStepInterval" + jsonTail);
            // Only Integer values are applied. Otherwise the stored interval stays, and that
            // stored value still updates the speed bar and cloudSpeedValue.
            if (PtzStepInterval instanceof Integer) {
                int ptzStepInterval = (int) PtzStepInterval;
                mCurrentDevice.setPtzStepInterval(ptzStepInterval);
            }
            int ptzStepInterval = mCurrentDevice.getPtzStepInterval();
            cloudSpeedValue = ptzStepInterval;
            mViewBinding.layoutSetPtz.sbSpeed.setProgress(ptzStepInterval);
            mViewBinding.layoutSetPtz.tvSpeedValue.setText(ptzStepInterval + "");

            // Shows the locally cached presets first. The af_protocol_5 branch below may replace
            // them with the device's own list.
            showPresetListState();

            Log.d(TAG, "updateCurrentDeviceProperties: thread-->" + Thread.currentThread().getName());
            //是否开启人形跟踪
            LogUtils.dTag(TAG, "==>properties:" + properties);
            Object TrackHumanSwitch = JSONPath.eval(properties, jsonHead+".TrackHumanSwitch" + jsonTail);
            // Only an Integer switch updates the device and the checkbox. Setting it here does not
            // send a command, because the checkbox listener needs isPressed.
            if (TrackHumanSwitch instanceof Integer) {
                int trackHumanValue = (int) TrackHumanSwitch;
                mCurrentDevice.setOpenHumanTrack(trackHumanValue);
                mViewBinding.layoutSetPtz.cbHumanTrack.setChecked(trackHumanValue == 1);
                com.framework.common_lib.util.LogUtils.dTag(TAG, "是否开启了人形跟踪：" + (trackHumanValue == 1));
            }

            //是否开启低功耗
            Object WeakLightSwitch = JSONPath.eval(properties, jsonHead+".WeakLightSwitch" + jsonTail);

            Log.d(TAG, "查询到低功耗状态：" + WeakLightSwitch);

            if (WeakLightSwitch instanceof Integer) {
                int weakLightSwitch = (int) WeakLightSwitch;
                mViewBinding.layoutSetPtz.cbLowPower.setChecked(weakLightSwitch == 1);

                if(mPlayer != null) {
                    // The battery display needs both the low-power and power-display abilities and
                    // a WeakLightSwitch of 1 stored on the device.
                    boolean showPowerLevel = AbilityConfig.isSupport(mCurrentDevice, AbilityConfig.FUNCTION_LOW_POWER) &&
                            AbilityConfig.isSupport(mCurrentDevice, AbilityConfig.FUNCTION_POWER_DISPLAY) && mCurrentDevice.getWeakLightSwitch() == 1;
                    mPlayer.showPowerLevel(showPowerLevel);
                }
            }

            //显示当前电量
            Object DevicePower = JSONPath.eval(properties, jsonHead+".DevicePower" + jsonTail);

            Log.d(TAG, "查询到低功耗电量: " + DevicePower+",mCurr_iotId="+mCurrentDevice.getIotId()+",param iotId="+device.getIotId());

            if (DevicePower instanceof Integer) {
                int powerLevel = (int) DevicePower;
                mCurrentDevice.setPowerLevel(powerLevel);
                if (mPlayer != null) {
                    mPlayer.showPowerLevelValue();
                }
            }

            // af_protocol_5 devices keep presets on the device, so PresetList replaces the grid.
            // If the property is absent, the cached list shown above stays.
            if (AbilityConfig.isSupport(device, "af_protocol_5")) {
                //查询列表
                Object presetList = JSONPath.eval(properties, jsonHead+".PresetList" + jsonTail);

                if (presetList != null) {
                    showPresetListState(device, presetList);
                }
                Log.d(TAG, "updateCurrentDeviceProperties: af5 支持云端存预置点");
            } else {
                Log.d(TAG, "updateCurrentDeviceProperties: 非af5 不支持云端存预置点");
                showPresetListState();
            }

            //SD卡状态
            Object storageStatus = JSONPath.eval(properties, jsonHead+".StorageStatus" + jsonTail);

            if (storageStatus instanceof Integer) {
                int storageStatusV = (int) storageStatus;
                Log.d(TAG, "==>属性查询到存储卡状态:" + storageStatusV);
                mCurrentDevice.setStorageStatus(storageStatusV);
            }

            int storageStatusValue = mCurrentDevice.getStorageStatus();
            Log.d(TAG, "==>存储卡状态:" + storageStatusValue);

            // The storage prompt applies only to devices with storage_support. Standalone NVRs and
            // the status -99 return early, and these returns only end this posted runnable.
            if (AbilityConfig.isSupport(mCurrentDevice, "storage_support")) {
                if (mCurrentDevice.isNVR() && !mCurrentDevice.isGunBall()) {
                    return;
                }

                if (storageStatusValue == -99) {
                    return;
                }

                // Only statuses 2, 81, 83, 84 and 85 open the storage dialog. Any other value does
                // nothing.
                if (storageStatusValue == 2 || storageStatusValue == 81 || storageStatusValue == 83 || storageStatusValue == 84 || storageStatusValue == 85) {
                    showFormatSdCardDialog(mCurrentDevice, storageStatusValue);
                }
            }
        });
    }

    private void showFormatSdCardDialog(CommonDevice device, int state) {

        // Shows nothing for an offline device.
        if (device.getStatus() != 1) return;

        // Statuses 83 to 85 form the informational group, which the login flag can suppress.
        // Statuses 2 and 81 always prompt.
        boolean isNormal = (state == 83 || state == 84 || state == 85);

        RespLoginData loginInfo = CacheUtils.getParcelable("sp_key_loginData", RespLoginData.class);

        if (loginInfo == null || loginInfo.getData() == null) return;


        if (isNormal && loginInfo.getData() != null) {
            Boolean tfCardAbnormalPrompt = loginInfo.getData().getTFCardAbnormalPrompt();
            Log.d(TAG, "showFormatSdCardDialog: tfCardAbnormalPrompt=" + tfCardAbnormalPrompt);
            // Only an explicit false suppresses the prompt. A null flag still shows it.
            if (tfCardAbnormalPrompt != null && !tfCardAbnormalPrompt) {
                //控制字段为false的时候 不显示
                return;
            }
        }

        mFormatSdCardBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_downloading_sd_foramt, null, false);
        Dialog dialog = new AppCompatDialog(this);
        dialog.setContentView(mFormatSdCardBinding.getRoot());
        dialog.setCancelable(false);
        dialog.show();
        //调整大小
        WindowManager manager = (WindowManager) getSystemService(this.WINDOW_SERVICE);
        int width = manager.getDefaultDisplay().getWidth();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The dialog is 80 % of the screen width. For example, a width of 1080 px gives 864 px.
        params.width = width * 4 / 5;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(30);
        drawable.setStroke(1, Color.GRAY);
        dialog.getWindow().setBackgroundDrawable(drawable);

        // Statuses 2 and 81 offer initialisation. Confirm opens SdcardSetActivity with the flag
        // set to true, and cancel just closes the dialog.
        if (state == 2 || state == 81) {
            //弹框去格式化
            mFormatSdCardBinding.tvFormatContent.setText(getString(R.string.sd_card_exception));
            mFormatSdCardBinding.tvUpdateFirmwareState.setText("初始化存储卡");
            mFormatSdCardBinding.tvFormatConfirm.setOnClickListener(v -> {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    //跳转到去格式化界面
                    SdcardSetActivity.startActivity(LiveLtAliActivity.this, device, true);
                }
            });

            mFormatSdCardBinding.tvFormatCancel.setOnClickListener(v -> {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            });
        } else {
            // The informational group shows a single acknowledge button, because cancel is hidden.
            if (isNormal) {
                mFormatSdCardBinding.tvUpdateFirmwareState.setText("存储卡异常");
                mFormatSdCardBinding.tvFormatContent.setText("检测到存储卡异常! \n 1、请尝试格式化。 \n 2、更换正常的存储卡使用。");
                mFormatSdCardBinding.tvFormatConfirm.setText("我知道了");
                mFormatSdCardBinding.tvFormatCancel.setVisibility(View.GONE);
                mFormatSdCardBinding.tvFormatConfirm.setOnClickListener(v -> {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                });
            }
        }
    }


    /**
     * Rotates the banner every 3000 ms. For example, with 3 pages the order is 0, 1, 2, 0. The
     * runnable stops rescheduling when there is at most one page or when a touch has cleared
     * isAutoScroll, and lifting the finger restarts it.
     */
    private void initAutoScroll(ViewPager2 viewPager, List<View> adViews){
        autoRunnable = new Runnable() {
            @Override
            public void run() {
                if (isAutoScroll && adViews.size() > 1) {
                    int current = viewPager.getCurrentItem();
                    int next = current + 1;
                    if (next >= adViews.size()) {
                        next = 0;
                    }
                    viewPager.setCurrentItem(next, true);
                    // Rescheduling from inside run() keeps the loop going. Removing the runnable
                    // from adHandler, or dropping the handler, ends it.
                    adHandler.postDelayed(this, 3000);
                }
            }
        };
        adHandler.postDelayed(autoRunnable, 3000);

        // 页面切换时更新指示器
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Maps the page to its dot. With this plain adapter the position is already below
                // the page count.
                int realPos = position % adViews.size();
                // 更新指示器状态
                updateIndicator(mViewBinding.pageIndicator, realPos);
            }
        });

        // 触摸事件控制自动滚动
        viewPager.getChildAt(0).setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: // 按下
                case MotionEvent.ACTION_MOVE: // 移动
                    isAutoScroll = false;
                    adHandler.removeCallbacks(autoRunnable);
                    break;
                case MotionEvent.ACTION_UP:   // 释放
                case MotionEvent.ACTION_CANCEL:
                    isAutoScroll = true;
                    adHandler.removeCallbacks(autoRunnable);
                    adHandler.postDelayed(autoRunnable, 3000);
                    break;
            }
            return false;
        });
    }

    /**
     * One dot per page, each 16 px square with 8 px side margins, and the first one selected. No
     * dots appear for zero or one page.
     */
    private void initIndicator(LinearLayout indicator, int count) {
        indicator.removeAllViews();
        if (count <= 1) return;

        for (int i = 0; i < count; i++) {
            View dot = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(16, 16);
            params.setMargins(8, 0, 8, 0);
            dot.setLayoutParams(params);
            dot.setBackgroundResource(R.drawable.bg_indicator_unselected);
            indicator.addView(dot);
        }
        indicator.getChildAt(0).setBackgroundResource(R.drawable.bg_indicator_selected);
    }

    // 指示器切换
    private void updateIndicator(LinearLayout indicator, int position) {
        // Selects the dot at the position and clears every other dot. A position past the last dot
        // leaves all dots unselected.
        int count = indicator.getChildCount();
        for (int i = 0; i < count; i++) {
            View dot = indicator.getChildAt(i);
            if (i == position) {
                dot.setBackgroundResource(R.drawable.bg_indicator_selected);
            } else {
                dot.setBackgroundResource(R.drawable.bg_indicator_unselected);
            }
        }
    }

    /**
     * Fills the 4G page from the platform's own quota data and records activation by ICCID in
     * GlobalVariable. Charge type 0 marks the device as using the platform's own recharge page.
     */
    private void handleG4Charge(CommonDevice device, G4DataBean g4DataBean, LayoutG4AdBinding binding) {

        device.setG4ChargeType(0);

        if (g4DataBean != null && !TextUtils.isEmpty(g4DataBean.getIccid())) {
            device.setIccId(g4DataBean.getIccid());
        }


        // Without quota data the page keeps its layout defaults and only gets the recharge click.
        if (g4DataBean == null) {
            binding.flNewG4ChargeLayout.setOnClickListener(v -> AppNetUtil.startMobileNet(this, device));
            return;
        }

        // Provider aiot99 with a main ICCID is looked up asynchronously through monitorViewModel.
        // Other data is read from the bean directly.
        if ("aiot99".equals(g4DataBean.getProvider()) && !TextUtils.isEmpty(g4DataBean.getMainIccid())) {

            //新平台额度查询
            monitorViewModel.checkThirdCarInfo(g4DataBean, (success, g4ParmThirdData) -> {
                if (success){
                    GlobalVariable.isG4ActivatedMap.put(g4ParmThirdData.getIccId(), !g4ParmThirdData.isUnActive);
                    boolean isUnActive = g4ParmThirdData.isUnActive;

                    if (device.getIotId().equals(mCurrentDevice.getIotId())){
                        // For the focused device on network type 2 with an inactive card, the page
                        // shows "---" and the activation dialog, which closes the screen with
                        // either button.
                        if (mCurrentDevice.getNetworkType() == 2) {
                            if (!Boolean.TRUE.equals(GlobalVariable.isG4ActivatedMap.get(g4DataBean.getIccid()))) {
                                // 未激活的4G逻辑
                                binding.tvFlowRemaining.setText("---");
                                binding.tvDueTo.setText("未激活");
                                showActiveDialog(device);

                            }
                        }
                    }

                    Log.d(TAG, "handleG4Charge: 新平台定量套餐");
                    binding.tvFlowRemaining.setTextColor(getResources().getColor(R.color.white));
                    binding.tvDueTo.setTextColor(getResources().getColor(R.color.white));

                    // prioritys 10 or packageTraffic -1 is shown as unlimited. On network type 2
                    // the eye-protection reminder is armed after getOnlineMonitoringTime seconds.
                    // For example, 1800 gives 1,800,000 ms.
                    if (g4ParmThirdData.prioritys == 10 || g4ParmThirdData.packageTraffic == -1){
                        binding.tvFlowRemaining.setText("手机畅享");
                        binding.tvDueTo.setText("---");
                        g4FlowDelayHandler.removeCallbacksAndMessages(null);
                        if (device.getNetworkType() == 2) {
                            g4FlowDelayHandler.postDelayed(() -> showEyeProtectDialog(g4DataBean),
                                    g4DataBean.getOnlineMonitoringTime() * 1000L);
                        }
                        
                        binding.flNewG4ChargeLayout.setVisibility(View.VISIBLE);
                    }else if (g4ParmThirdData.prioritys == 100){
                        // The remaining quota is trafficUnit × packageTrafficReal MB, with a unit
                        // of 0 or less treated as 1. For example, unit 1024 with 3 remaining shows
                        // "3072MB".
                        int trafficUnit = g4ParmThirdData.trafficUnit > 0 ? g4ParmThirdData.trafficUnit : 1;
                        int finalRemainingTraffic = trafficUnit * g4ParmThirdData.packageTrafficReal;
                        String endTime = g4ParmThirdData.packageEndTime;


                        binding.tvFlowRemaining.setText(finalRemainingTraffic + "MB");
                        binding.tvDueTo.setText("" + endTime);

                    }else {
                        // In any other case the same product is shown without the unit fallback,
                        // and the term is marked expired in red.
                        int remainingFlow = g4ParmThirdData.trafficUnit * g4ParmThirdData.packageTrafficReal;
                        binding.tvFlowRemaining.setText(remainingFlow + "MB");

                        binding.tvDueTo.setText("已到期");
                        binding.tvDueTo.setVisibility(View.VISIBLE);
                        binding.tvDueTo.setTextColor(Color.RED);
                    }
                    binding.flNewG4ChargeLayout.setOnClickListener(v -> AppNetUtil.startMobileNet(this, device));
                    // Refreshes banner page 0 after the asynchronous update.
                    if (bannerViewAdapter != null) {
                        bannerViewAdapter.notifyItemChanged(0);
                    }
                }
            });

        } else {
            // Older quota data decides activation from clientKinds: only a value containing
            // "Android" counts as active. An empty ICCID stops here without a click handler.
            String clientType = g4DataBean.getClientKinds();
            if (TextUtils.isEmpty(g4DataBean.getIccid()))
                return;
            if (!TextUtils.isEmpty(clientType) && clientType.contains(
                    "Android")) {
                GlobalVariable.isG4ActivatedMap.put(g4DataBean.getIccid(), true);
            } else {
                GlobalVariable.isG4ActivatedMap.put(g4DataBean.getIccid(), false);
            }

            if (device.getIotId().equals(mCurrentDevice.getIotId())){
                if (mCurrentDevice.getNetworkType() == 2) {
                    // An inactive card on the focused device using network type 2 shows the
                    // activation dialog and skips the quota display.
                    if (!Boolean.TRUE.equals(GlobalVariable.isG4ActivatedMap.get(g4DataBean.getIccid()))) {
                        showActiveDialog(device);
                        return;
                    }
                }
            }

            // almostExpired 0 leaves the quota texts at their layout defaults.
            if (g4DataBean.getAlmostExpired() == 0) {

                Log.d(TAG, "handleG4Charge: ------------>almostExpired == 0");

            } else {
                int surplusVisible = g4DataBean.getSurplusVisible();
                int expiryDateVisible = g4DataBean.getExpiryDateVisible();
                String remainingFlowValue = g4DataBean.getSurplusFlow() + "";
                String remainingDateValue = g4DataBean.getExpiryDate();
                binding.tvFlowRemaining.setText(remainingFlowValue + "MB");
                binding.tvDueTo.setText(remainingDateValue);
                // Visibility codes are 0 hidden, 1 shown and 2 shown in red. For the expiry date,
                // 99 also replaces the text with the expired label.
                if (surplusVisible == 0) {
                    binding.tvFlowRemaining.setVisibility(View.GONE);
                } else if (surplusVisible == 1) {
                    binding.tvFlowRemaining.setVisibility(View.VISIBLE);
                } else if (surplusVisible == 2) {
                    binding.tvFlowRemaining.setVisibility(View.VISIBLE);
                    binding.tvFlowRemaining.setTextColor(Color.RED);
                }

                if (expiryDateVisible == 0) {
                    binding.tvDueTo.setVisibility(View.GONE);
                } else if (expiryDateVisible == 1) {
                    binding.tvDueTo.setVisibility(View.VISIBLE);
                } else if (expiryDateVisible == 2) {
                    binding.tvDueTo.setVisibility(View.VISIBLE);
                    binding.tvDueTo.setTextColor(Color.RED);
                } else if (expiryDateVisible == 99) {
                    binding.tvDueTo.setText("已到期");
                    binding.tvDueTo.setVisibility(View.VISIBLE);
                    binding.tvDueTo.setTextColor(Color.RED);
                }

            }

            Log.d(TAG, "handleG4Charge: " + "getOnlineMonitoringTime=" + g4DataBean.getOnlineMonitoringTime() + ",totalFlow=" + g4DataBean.getTotalFlow());
            // A negative totalFlow with a positive monitoring time arms the reminder on network
            // type 2. Any other case keeps the page visible without a timer.
            if (g4DataBean.getTotalFlow() < 0 && g4DataBean.getOnlineMonitoringTime() > 0) {
                g4FlowDelayHandler.removeCallbacksAndMessages(null);

                if (device.getNetworkType() == 2) {
                    Log.d(TAG, "getOnlineMonitoringTime: " + g4DataBean.getOnlineMonitoringTime() + ",getTotalFlow:" + g4DataBean.getTotalFlow());
                    g4FlowDelayHandler.postDelayed(() -> showEyeProtectDialog(g4DataBean),
                            g4DataBean.getOnlineMonitoringTime() * 1000L);
                }
                binding.flNewG4ChargeLayout.setVisibility(View.VISIBLE);
                binding.flNewG4ChargeLayout.setOnClickListener(v -> AppNetUtil.startMobileNet(this, device));

            } else {
                Log.d(TAG, "handleG4Charge: 旧平台定量套餐");
                //旧平台定量套餐
                binding.flNewG4ChargeLayout.setVisibility(View.VISIBLE);

            }
        }
        binding.flNewG4ChargeLayout.setOnClickListener(v -> AppNetUtil.startMobileNet(this, device));
    }

    /**
     * Shows the viewing-time reminder and replaces any reminder already on screen. Continuing
     * re-arms the same interval, so the reminder repeats every getOnlineMonitoringTime seconds
     * until the user stops or the activity ends.
     */
    private void showEyeProtectDialog(G4DataBean g4DataBean) {
        // 确保 Activity 仍然活跃，防止在 Activity 销毁后还尝试显示 Dialog
        if (!isFinishing() && !isDestroyed()) {
            if (dialog != null && dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException e) {
                    Log.w(TAG, "Error dismissing old dialog: " + e.getMessage());
                    // 即使dismiss失败，也继续创建新的，并尝试显示
                }
            }

            dialog = new EyeProtectDialog(this, new EyeProtectDialog.OnActionListener() {
                @Override
                public void onStopPlay() {
                    // Stop closes the screen only when the player is ready. Otherwise the dialog's
                    // own handling is all that happens.
                    if (mPlayer.getPlayer() != null && mPlayer.isReady()){
                        mPlayer.stop();
                        if (!isFinishing() && !isDestroyed()) {
                            finish();
                        }
                    }
                }

                @Override
                public void onContinuePlay(boolean continuePlay) {
                    if (!isFinishing() && !isDestroyed()) {
                        g4FlowDelayHandler.removeCallbacksAndMessages(null);
                        g4FlowDelayHandler.postDelayed(() -> {
                            // 确保延迟回调时，Activity 仍然存在
                            if (!isFinishing() && !isDestroyed()) {
                                if (g4DataBean == null) return;
                                showEyeProtectDialog(g4DataBean);
                            } else {
                                Log.w(TAG, "Activity finished or destroyed before delayed showEyeProtectDialog.");
                            }
                        }, g4DataBean.getOnlineMonitoringTime() * 1000L);
                    } else {
                        Log.w(TAG, "Activity is finishing or destroyed, cannot post delay for EyeProtectDialog.");
                    }
                }
            });

            // The window token can be gone between scheduling and showing. BadTokenException is
            // logged instead of crashing.
            try {
                dialog.show();
            } catch (WindowManager.BadTokenException e) {
                Log.e(TAG, "Error showing EyeProtectDialog: " + e.getMessage());
            }
        } else {
            Log.w(TAG, "Activity is finishing or destroyed, cannot show EyeProtectDialog.");
        }
    }

    /**
     * Both buttons close the live screen. OK first opens the mobile-network page for the device.
     */
    private void showActiveDialog(CommonDevice device) {
        MessageDialog.show(
                this,
                getString(R.string.friendly_tips),
                getString(R.string.device_active_tips),
                getString(R.string.ok),
                getString(R.string.cancel)
        ).setOnOkButtonClickListener((dialog, v) -> {
            dialog.doDismiss();
            AppNetUtil.startMobileNet(this, device);
            finish();
            return false;
        }).setOnCancelButtonClickListener((dialog, v) -> {
            dialog.doDismiss();
            finish();
            return false;
        });

    }

    /**
     * Charge type 2 keeps the h5mall data on the device for the recharge page. No quota is shown,
     * so both texts read "---".
     */
    private void handleG4ChargeByH5(CommonDevice device, G4H5ThirdData g4H5Data, LayoutG4AdBinding binding) {
        device.setG4ChargeType(2);
        device.setG4H5ThirdData(g4H5Data);
        binding.flNewG4ChargeLayout.setOnClickListener(v -> AppNetUtil.startMobileNet(this, device));
        binding.tvFlowRemaining.setText("---");
        binding.tvDueTo.setText("---");
    }

    /**
     * Charge type 1 keeps the wxMiniApp data on the device. As with h5mall, the quota texts read
     * "---".
     */
    private void handleG4ChargeByWx(CommonDevice device, G4ThirdWxData g4H5Data, LayoutG4AdBinding binding) {
        device.setG4ChargeType(1);
        device.setG4ThirdWxData(g4H5Data);
        binding.flNewG4ChargeLayout.setOnClickListener(v -> AppNetUtil.startMobileNet(this, device));

        binding.tvFlowRemaining.setText("---");
        binding.tvDueTo.setText("---");

    }

    private void dynamicChangeSomeViewAttribute() {
        float width = ScreenUtils.getScreenWidth(this);
        float height = ScreenUtils.getScreenHeight(this);
        // Both direction pads are sized to 1.2/3, or 40 %, of the shorter screen side. For
        // example, on a 1080×2340 screen each pad is 432 px square.
        float window = width < height ? width : height;
        ViewGroup.LayoutParams layoutParams = mViewBinding.layoutSetPtz.directionView.getLayoutParams();
        layoutParams.width = (int) (window * 1.2f / 3);
        layoutParams.height = (int) (window * 1.2f / 3);
        ViewGroup.LayoutParams sweepLayout = mViewBinding.layoutSetPtz.directionViewSweep.getLayoutParams();
        sweepLayout.width = (int) (window * 1.2f / 3);
        sweepLayout.height = (int) (window * 1.2f / 3);
    }


    /**
     * Hides every advanced PTZ control first and then shows the ones the protocol level and
     * abilities allow. The result depends only on this device, not on the state left by the
     * previous one.
     */
    private void showAdvancePtz(CommonDevice device) {

        if (AbilityConfig.isSupport(device, "af_protocol_5")) {
            deviceType = DEVICE_TYPE_DEFINE.AF5;
        } else if (AbilityConfig.isSupport(device, "af_protocol_4")) {
            deviceType = DEVICE_TYPE_DEFINE.AF4;
        } else {
            deviceType = DEVICE_TYPE_DEFINE.UNSUPPORTED;
        }

        Log.d(TAG, "deviceType: " + deviceType.name() + ",device:" + mCurrentDevice.getNickName());

        //首先隐藏执行另存和删除按钮，然后根据需求展示
        mViewBinding.layoutSetPtz.tvSetHomeIcon.setVisibility(View.GONE);
        mViewBinding.layoutSetPtz.tvDeleteHomeIcon.setVisibility(View.GONE);

        //隐藏巡航，扫描和轨迹tab
        mViewBinding.layoutSetPtz.tvTabCruise.setVisibility(View.GONE);
        mViewBinding.layoutSetPtz.tvTabScan.setVisibility(View.GONE);
        mViewBinding.layoutSetPtz.tvTabTrack.setVisibility(View.GONE);
        mViewBinding.layoutSetPtz.llDirectSpeech.setVisibility(View.GONE);


        mViewBinding.layoutSetPtz.cbLensCover.setVisibility(View.GONE);

        //默认显示预置位TAB
        mViewBinding.layoutSetPtz.llSetTabBar.setVisibility(View.VISIBLE);
        mViewBinding.layoutSetPtz.tvAddPrePoint.setVisibility(View.VISIBLE);
        mViewBinding.layoutSetPtz.tvResetPtz.setVisibility(View.GONE);

        mViewBinding.layoutSetPtz.llOnVifPrePoint.setVisibility(View.GONE);

        //人体跟踪check，有此能力才显示
        if (AbilityConfig.isSupport(mCurrentDevice, AbilityConfig.FUNCTION_HUMANTRACK)) {
            mViewBinding.layoutSetPtz.cbHumanTrack.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.layoutSetPtz.cbHumanTrack.setVisibility(View.GONE);
        }


        switch (deviceType) {
            case NORMAL:

                mViewBinding.layoutSetPtz.llOnVifPrePoint.setVisibility(View.VISIBLE);
                mViewBinding.layoutSetPtz.tvAddPrePoint.setVisibility(View.VISIBLE);

                break;
            // AF5 gets reset, home point icons, and scan and cruise tabs only for their specific
            // abilities. It never gets a track tab.
            case AF5:
                mViewBinding.layoutSetPtz.tvResetPtz.setVisibility(View.VISIBLE);

                if (AbilityConfig.isSupport(device, AbilityConfig.FUNCTION_PTZ_AB_SCAN)) {
                    mViewBinding.layoutSetPtz.tvTabScan.setVisibility(View.VISIBLE);
                } else {
                    mViewBinding.layoutSetPtz.tvTabScan.setVisibility(View.GONE);
                }

                if (AbilityConfig.isSupport(device, AbilityConfig.FUNCTION_PTZ_CRUISE)) {
                    mViewBinding.layoutSetPtz.tvTabCruise.setVisibility(View.VISIBLE);
                } else {
                    mViewBinding.layoutSetPtz.tvTabCruise.setVisibility(View.GONE);
                }
                mViewBinding.layoutSetPtz.tvTabTrack.setVisibility(View.GONE);

                mViewBinding.layoutSetPtz.tvSetHomeIcon.setVisibility(View.VISIBLE);
                mViewBinding.layoutSetPtz.tvDeleteHomeIcon.setVisibility(View.VISIBLE);
                break;
            // AF4 shows all three advanced tabs without checking further abilities.
            case AF4:
                mViewBinding.layoutSetPtz.tvResetPtz.setVisibility(View.VISIBLE);

                mViewBinding.layoutSetPtz.tvTabCruise.setVisibility(View.VISIBLE);
                mViewBinding.layoutSetPtz.tvTabScan.setVisibility(View.VISIBLE);
                mViewBinding.layoutSetPtz.tvTabTrack.setVisibility(View.VISIBLE);
                break;
            // Devices without an af_protocol ability get the numeric preset row instead of named
            // presets, and no add or reset.
            case UNSUPPORTED:
                mViewBinding.layoutSetPtz.llOnVifPrePoint.setVisibility(View.VISIBLE);
                mViewBinding.layoutSetPtz.tvAddPrePoint.setVisibility(View.GONE);
                mViewBinding.layoutSetPtz.tvResetPtz.setVisibility(View.GONE);
                break;
        }

        // ptz_no_scan hides cruise and scan even when the protocol branch above showed them.
        if (AbilityConfig.isSupport(mCurrentDevice, "ptz_no_scan")) {
            mViewBinding.layoutSetPtz.tvTabCruise.setVisibility(View.GONE);
            mViewBinding.layoutSetPtz.tvTabScan.setVisibility(View.GONE);
        }

        if (AbilityConfig.isSupportPtzSpeed(device)) {
            mViewBinding.layoutSetPtz.llDirectSpeech.setVisibility(View.VISIBLE);
        }

        if (AbilityConfig.isSupport(device, AbilityConfig.FUNCTION_KEEP_OUT)) {
            mViewBinding.layoutSetPtz.cbLensCover.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Wires every control once. The handlers read mCurrentDevice, mPlayer and deviceHelper when
     * the event fires, so they follow focus changes without being re-registered.
     */
    @Override
    protected void initListener() {
        super.initListener();

        mViewBinding.mainToolbarIvLeft.setOnClickListener(v -> finish());

        // Fullscreen/back button logic
        mViewBinding.ivToFullScreenPortrait.setOnClickListener(v -> {
            // These buttons only request an orientation. The layout itself is rebuilt in
            // onConfigurationChanged.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });

        mViewBinding.ivToFullScreen.setOnClickListener(v -> {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        mViewBinding.ivBack.setOnClickListener(v -> {
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });

        // Mute state is stored on the device, where 1 means sound on and 2 means muted, so a focus
        // change or showPlayerMuteState restores the right icon. Unmuting is refused while
        // talking.
        mViewBinding.imgBtnMute.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(getApplicationContext(), "设备离线！", Toast.LENGTH_SHORT).show();
                return;
            }

            if (mPlayer != null) {
                Log.d("mute", "initListener: mPlayer.getPlayer()=" + mPlayer.getPlayer() + ",mPlayer.isReady()=" + mPlayer.isReady()
                        + ",isTalkState=" + isTalkState);
            }
            // 检查播放器是否准备就绪
            if (mPlayer != null && mPlayer.isReady()) {
                if (isTalkState) {
                    ToastTools.showWarningTips(LiveLtAliActivity.this, "对讲中，无法关闭", 0);
                    return;
                }

                if (mPlayer.isMute()) {
                    mCurrentDevice.setIsMute(1);
                    mPlayer.mute(false);
                } else {
                    mCurrentDevice.setIsMute(2);
                    mPlayer.mute(true);
                }
                showPlayerMuteState();
            }
        });

        mViewBinding.layoutSetSpeech.ivCloseLayout.setOnClickListener(v -> {
            showSetView(SET_VIEW_TYPE.CLOUD);
        });

        mViewBinding.imgBtnScareOff.setOnClickListener(v -> {
            showSetView(SET_VIEW_TYPE.SCARE_OFF);
        });

        mViewBinding.imgBtnPtz.setOnClickListener(v -> {
            showSetView(SET_VIEW_TYPE.CLOUD);
        });

        mViewBinding.ivDivideScreen.setOnClickListener(view -> {
            // Ensure adapter and devices are ready before proceeding
            if (devicePagerAdapter == null || mViewModel.allDevices.getValue() == null || mViewModel.allDevices.getValue().isEmpty()) {
                Log.w(TAG, "Switch button: Adapter or devices not ready.");
                return;
            }
            // 在这里调用分屏切换方法
            toggleDivideScreen();
        });

        // 我的存储
        mViewBinding.imgBtnPlayBack.setOnClickListener(view -> {
            // Platform 0 devices open one playback screen and all other platforms open the other.
            if (mCurrentDevice.getPlatform() == 0) {
                PlaybackPlayerActivity2.startActivity(LiveLtAliActivity.this, mCurrentDevice.getNickName(), mCurrentDevice);
            } else {
                PlaybackPlayerLtActivity2.startActivity(LiveLtAliActivity.this, mCurrentDevice.getNickName(), mCurrentDevice);

            }
        });

        // 预警消息
        mViewBinding.imgBtnMsg.setOnClickListener(view -> {
            AlarmMsgActivity.startActivity(LiveLtAliActivity.this, mCurrentDevice);
        });

        // 设置
        mViewBinding.imgBtnSetting.setOnClickListener(view -> {
            VideoCameraSetActivity.startActivity(LiveLtAliActivity.this, mCurrentDevice);
        });

        // 云台控制播放器布局
        mViewBinding.layoutSetPtz.llShowCloud.setOnClickListener(v -> {
            showPtzSet(CLOUD_VIEW_TYPE.CLOUD_OP);
        });

        // 预置点集合布局
        mViewBinding.layoutSetPtz.llShowPrePoint.setOnClickListener(v -> {
            showPtzSet(CLOUD_VIEW_TYPE.PRE_POINT_SET);
        });

        // 驱赶报警（点击触发）
        mViewBinding.imgScareOffLayout.setOnClickListener(v -> {
            sendAlarmWarning();
        });

        // 切换视频
        mViewBinding.imgBtnHd.setOnClickListener(view -> {
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(getApplicationContext(), "设备离线！", Toast.LENGTH_SHORT).show();
                return;
            }

            // streamSwitch flips the stream. The label is chosen from the quality read before the
            // switch and changes only when the switch reports success.
            if (mCurrentDevice.getStreamVideoQuality() == 2) {
                if (mPlayer == null) return;
                boolean switchSuccess = mPlayer.streamSwitch();
                if (switchSuccess) {
                    mViewBinding.imgBtnHd.setBottomText(R.string.live_hd_no);
                }
            } else {
                if (mPlayer == null) return;
                boolean switchSuccess = mPlayer.streamSwitch();
                if (switchSuccess) {
                    mViewBinding.imgBtnHd.setBottomText(R.string.live_hd);
                }
            }
        });

        //语音对讲
        mViewBinding.imgBtnMic.setOnClickListener(view -> { // speech layout
            // In landscape the mic toggles the full-screen talk overlay, which is blocked in split
            // mode. In portrait it needs an online device and opens the speech panel.
            if (isFullScreen) {
                if (isSplit) {
                    return;
                }
                if (mViewBinding.llLayoutFullTalk.getVisibility() == View.VISIBLE) {
                    isFullTalk = false;
                } else {
                    isFullTalk = true;
                }
                showFullTalkView(isFullTalk);
            } else {
                if (mCurrentDevice.getStatus() != 1) {
                    ToastUtil.showShort(getString(R.string.offline_tip));
                    return;
                }
                showSetView(SET_VIEW_TYPE.SPEECH);
            }
        });

        // Full-screen talk close button
        mViewBinding.ivCloseFullTalk.setOnClickListener(v -> {
            showFullTalkView(false);
        });

        // Full-screen push-to-talk button
        mViewBinding.ivFullTalkStart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Full-screen talk has no 500 ms hold delay. Pressing starts capture and mutes
                // playback at once, releasing stops capture and unmutes, and platform 1 also
                // starts and stops player speech.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mViewBinding.ivFullTalkStart.setImageResource(R.mipmap.ic_screen_talk_pressed);
                        isTalkBtnDown = true;
                        mViewBinding.tvFullTalkTips.setText(LiveLtAliActivity.this.getResources().getString(R.string.live_talking));
                        liveIntercom.mute(true);
                        liveIntercom.listen(true);
                        if (mPlayer != null && mPlayer.getPlayer() != null) {
                            mPlayer.mute(true);
                            if (mCurrentDevice.getPlatform() == 1) {
                                mPlayer.startSpeech();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        mViewBinding.ivFullTalkStart.setImageResource(R.mipmap.ic_screen_talk_nomal);
                        isTalkBtnDown = false;
                        mViewBinding.tvFullTalkTips.setText(LiveLtAliActivity.this.getResources().getString(R.string.live_press_to_talk));
                        liveIntercom.mute(true);
                        liveIntercom.listen(false);
                        if (mPlayer != null && mPlayer.getPlayer() != null) {
                            mPlayer.mute(false);
                            if (mCurrentDevice.getPlatform() == 1) {
                                mPlayer.stopSpeech();
                            }
                        }
                        break;
                }
                return true;
            }
        });

        // 录像控制播放器布局
        mViewBinding.imgBtnRecord.setOnClickListener(view -> {
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(getApplicationContext(), "设备离线！", Toast.LENGTH_SHORT).show();
                return;
            }
            // Recording needs an online device with a ready player. Otherwise the tap does
            // nothing.
            if (mPlayer == null || mPlayer.getPlayer() == null || !mPlayer.isReady()) {
                return;
            }
            if (isRecording) {
                stopRecord();
            } else {
                startRecord();
            }
        });

        // 截屏
        mViewBinding.imgBtnScreenshot.setOnClickListener(view -> {
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(getApplicationContext(), "设备离线！", Toast.LENGTH_SHORT).show();
                return;
            }

            if (mPlayer == null || mPlayer.getPlayer() == null || !mPlayer.isReady()) {
                Toast.makeText(getApplicationContext(), "播放器未就绪！", Toast.LENGTH_SHORT).show();
                Log.d("activitylife", "initListener: --------->player=" + mPlayer);
                if (mPlayer != null) {
                    Log.d("activitylife", "initListener: --------->isReady=" + mPlayer.isReady() + ",player=" + mPlayer.getPlayer());
                }
                return;
            }

            //权限判断是否有存储卡权限
            Dialog dialogPermission = PermissionMaskUtils.showTips(this, Permission.WRITE_EXTERNAL_STORAGE,
                    getResources().getString(R.string.storage_premisson));
            XXPermissions.with(this)
                    .permission(Permission.WRITE_EXTERNAL_STORAGE)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (dialogPermission != null && dialogPermission.isShowing()) {
                                dialogPermission.dismiss();
                            }
                            if (all) {
                                // Takes the snapshot into a new timestamped file, copies it to the
                                // album and announces the path on the event bus.
                                if (FileUtils.createOrExistsDir(DCIM_Util.getPicPathDir())) {
                                    String picFilePath = DCIM_Util.getNowPicFilePath();
                                    mPlayer.snapShotToFile(picFilePath);
                                    Toast.makeText(getApplicationContext(), "截屏成功，可返回到主页‘存储’查看详情！", Toast.LENGTH_SHORT).show();
                                    SaveUtils.saveImgFileToAlbum(LiveLtAliActivity.this, picFilePath);
                                    EventBusManager.postScreenshot(picFilePath);
                                } else {
                                    Toast.makeText(getApplicationContext(), "截屏失败![文件夹创建失败]", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                TipDialogs.showQuestionDialog(LiveLtAliActivity.this, "温馨提示", "此次操作需要文件访问权限！", "去开启",
                                        (dialog, which) -> {
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            intent.setData(Uri.fromParts("package", LiveLtAliActivity.this.getPackageName(), null));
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
                            // A permanent denial offers the app settings page. An ordinary denial
                            // only closes the tips.
                            if (never) {
                                TipDialogs.showQuestionDialog(LiveLtAliActivity.this, "温馨提示", "此次操作需要文件访问权限！", "去开启",
                                        (dialog, which) -> {
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            intent.setData(Uri.fromParts("package", LiveLtAliActivity.this.getPackageName(), null));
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

        // 上下左右转
        mViewBinding.layoutSetPtz.directionView.setDirectionListener((dirX, dirY) -> {
            // Platform 0 sends directions through deviceHelper and needs a ready player. Other
            // platforms pass dirX and dirY to LtPlayerView.
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(getApplicationContext(), "设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }

            if (mCurrentDevice.getPlatform() == 0) {
                if (mPlayer == null || mPlayer.getPlayer() == null || !mPlayer.isReady()) {
                    return;
                }
                deviceHelper.sendDirection(mCurrentDevice, dirX, dirY);
            } else {
                Log.d("playerView", "initListener: ========>mPlayerStrategy=" + mPlayerStrategy);
                if (mPlayerStrategy != null) {
                    IPlayerView playerView = mPlayerStrategy.getPlayerView();
                    Log.d("playerView", "initListener: ========>playerView=" + playerView);
                    if (playerView instanceof LtPlayerView) {
                        ((LtPlayerView) playerView).setDirection(dirX, dirY);
                    }
                }
            }
        });
        mViewBinding.directionViewScreenFull.setDirectionListener((dirX, dirY) -> {
            // A drag on the full-screen pad first re-shows the menus and restarts their 10 s hide
            // timer.
            showFullScreenTitleBar(true);
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(getApplicationContext(), "设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }

            if (mCurrentDevice.getPlatform() == 0) {
                if (mPlayer == null || mPlayer.getPlayer() == null || !mPlayer.isReady()) {
                    return;
                }
                deviceHelper.sendDirection(mCurrentDevice, dirX, dirY);
            } else {
                Log.d("playerView", "initListener: ========>mPlayerStrategy=" + mPlayerStrategy);
                if (mPlayerStrategy != null) {
                    IPlayerView playerView = mPlayerStrategy.getPlayerView();
                    Log.d("playerView", "initListener: ========>playerView=" + playerView);
                    if (playerView instanceof LtPlayerView) {
                        ((LtPlayerView) playerView).setDirection(dirX, dirY);
                    }
                }
            }
        });

        // 速度限制
        mViewBinding.layoutSetPtz.sbSpeed.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // onProgressChanged only updates the label. The command is sent on release.
                if (mCurrentDevice.getStatus() != 1) {
                    Toast.makeText(getApplicationContext(), "设备不在线！", Toast.LENGTH_SHORT).show();
                    return;
                }
                mViewBinding.layoutSetPtz.tvSpeedValue.setText(progress + "");
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                if (mCurrentDevice.getStatus() != 1) {
                    Toast.makeText(getApplicationContext(), "设备不在线！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Sends only a changed speed. For example, releasing at 8 when 5 was current sends
                // 8, and releasing at 8 again sends nothing. cloudSpeedValue moves to the new
                // value even if the command later fails.
                if (progress != cloudSpeedValue) {
                    deviceHelper.setCloudSpeed(mCurrentDevice, progress, (device, success, data) -> {
                        if (!success) {
                            Toast.makeText(getApplicationContext(), "速度设置失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                cloudSpeedValue = progress;
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }
        });

        mViewBinding.layoutSetSpeech.sbVoice.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                if (mCurrentDevice.getStatus() != 1) {
                    Toast.makeText(getApplicationContext(), "设备不在线！", Toast.LENGTH_SHORT).show();
                    return;
                }
                mViewBinding.layoutSetSpeech.tvVoiceValue.setText(progress + "");
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                if (mCurrentDevice.getStatus() != 1) {
                    Toast.makeText(getApplicationContext(), "设备不在线！", Toast.LENGTH_SHORT).show();
                    return;
                }
                mViewBinding.layoutSetSpeech.tvVoiceValue.setText(progress + "");
                // Gain is applied only for user drags, so the programmatic setProgress(-1) in
                // initLiveTalk does not set the gain again.
                if (fromUser) {
                    liveIntercom.setGainLevel(progress);
                }
            }
        });

        // 预置点设置
        mViewBinding.layoutSetPtz.tvAddPrePoint.setOnClickListener(v -> {
            addPrePoint();
        });

        // 镜头遮盖
        mViewBinding.layoutSetPtz.cbLensCover.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Checking isPressed lets the code call setChecked from properties without sending a
            // lens-cover command back to the device.
            if (buttonView.isPressed()) {
                keepOut(isChecked);
            }
        });

        // 低功耗模式
        mViewBinding.layoutSetPtz.cbLowPower.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isPressed()) {
                lowPower(isChecked);
            }
        });

        mViewBinding.layoutSetPtz.tvPointConfig.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            // Edit mode turns tile taps into selection for delete, rename and home point.
            showPointEditMenuBar(true);
        });

        mViewBinding.layoutSetPtz.tvPointConfigFinish.setOnClickListener(v -> {
            showPointEditMenuBar(false);
        });

        mViewBinding.layoutSetPtz.tvSetHomeIcon.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(getApplicationContext(), "设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }
            setHomePoint();
        });

        mViewBinding.layoutSetPtz.tvDeleteHomeIcon.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(getApplicationContext(), "设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }
            deleteHomePoint();
        });

        mViewBinding.layoutSetPtz.tvDeletePoint.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(getApplicationContext(), "设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }
            deleteChoicePrePoint();
        });

        mViewBinding.layoutSetPtz.tvTabTrack.setOnClickListener(v -> {
            showPtzSet(CLOUD_VIEW_TYPE.TRACK);
        });

        mViewBinding.layoutSetPtz.tvTabCruise.setOnClickListener(v -> {
            showPtzSet(CLOUD_VIEW_TYPE.CRUISE);
        });

        mViewBinding.layoutSetPtz.tvTabScan.setOnClickListener(v -> {
            showPtzSet(CLOUD_VIEW_TYPE.SCAN);
        });

        mViewBinding.layoutSetPtz.ivCloseAdvance.setOnClickListener(v -> {
            showPtzSet(CLOUD_VIEW_TYPE.PRE_POINT_SET);
        });

        mViewBinding.layoutSetPtz.btnStartTrack.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            // These buttons send fixed PTZ actions and report success or failure in a toast.
            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_HUMANTRACEON, (device, success, data) -> ToastUtil.showShort("启动跟踪" + (success ? "成功" : "失败")));
        });

        mViewBinding.layoutSetPtz.btnStopTrack.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_HUMANTRACEOFF, (device, success, data) -> ToastUtil.showShort("停止跟踪" + (success ? "成功" : "失败")));
        });

        mViewBinding.layoutSetPtz.btnStartCruise.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_CURISEON, (device, success, data) -> ToastUtil.showShort("启动巡航" + (success ? "成功" : "失败")));
        });

        mViewBinding.layoutSetPtz.btnStopCruise.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_CURISEOFF, (device, success, data) -> ToastUtil.showShort("停止巡航" + (success ? "成功" : "失败")));
        });

        mViewBinding.layoutSetPtz.btnCmdSet.setOnClickListener(v -> {
            setOnvifDialog();
        });

        mViewBinding.layoutSetPtz.btnCmdCall.setOnClickListener(v -> {
            callOnvifDialog();
        });

        mViewBinding.layoutSetPtz.btnCmdDelete.setOnClickListener(v -> {
            deleteOnvifDialog();
        });

        mViewBinding.layoutSetPtz.btnSweepLeftBound.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_LEFTMARGIN, (device, success, data) -> ToastUtil.showShort("设置左边界" + (success ? "成功" : "失败")));
        });

        mViewBinding.layoutSetPtz.btnSweepRightBound.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_RIGHTMARGIN, (device, success, data) -> ToastUtil.showShort("设置右边界" + (success ? "成功" : "失败")));
        });

        mViewBinding.layoutSetPtz.btnStartSweep.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            int cmd;
            // The sweep start code is 112 for AF5 devices and 114 for all others, including when
            // deviceType is still null.
            if (deviceType != null && deviceType == DEVICE_TYPE_DEFINE.AF5) {
                cmd = 112;
            } else {
                cmd = 114;
            }
            deviceHelper.ptzControl(cmd, (device, success, data) -> ToastUtil.showShort("启动扫描" + (success ? "成功" : "失败")));
        });

        mViewBinding.layoutSetPtz.btnStopSweep.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            int cmd;
            // The sweep stop code is 113 for AF5 devices and 115 otherwise.
            if (deviceType != null && deviceType == DEVICE_TYPE_DEFINE.AF5) {
                cmd = 113;
            } else {
                cmd = 115;
            }
            deviceHelper.ptzControl(cmd, (device, success, data) -> ToastUtil.showShort("停止扫描" + (success ? "成功" : "失败")));
        });

        mViewBinding.layoutSetPtz.cbHumanTrack.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only user taps send the switch. Property updates set the checkbox without isPressed.
            if (buttonView.isPressed()) {
                setHumanTrackSwitch(isChecked);
            }
        });

        mViewBinding.layoutSetPtz.directionViewSweep.setDirectionListener((dirX, dirY) -> {
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(getApplicationContext(), "设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (mCurrentDevice.getPlatform() == 0) {
                if (mPlayer == null || mPlayer.getPlayer() == null || !mPlayer.isReady()) {
                    return;
                }
                deviceHelper.sendDirection(mCurrentDevice, dirX, dirY);
            } else {
                Log.d("playerView", "initListener: ========>mPlayerStrategy=" + mPlayerStrategy);
                if (mPlayerStrategy != null) {
                    IPlayerView playerView = mPlayerStrategy.getPlayerView();
                    Log.d("playerView", "initListener: ========>playerView=" + playerView);
                    if (playerView instanceof LtPlayerView) {
                        ((LtPlayerView) playerView).setDirection(dirX, dirY);
                    }
                }
            }
        });

        // 聚焦 （长按）
        mViewBinding.layoutSetPtz.ivFocusIn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hold-to-focus goes through deviceHelper for every platform. Offline DOWN events
                // are ignored silently, and UP shows the offline toast.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mCurrentDevice.getStatus() == 1) {
                            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_FOCUS_IN, null);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (mCurrentDevice.getStatus() == 1) {
                            deviceHelper.stopPtz();
                        } else {
                            Toast.makeText(getApplicationContext(), "设备不在线！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                return true;
            }
        });

        mViewBinding.layoutSetPtz.ivFocusOut.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mCurrentDevice.getStatus() == 1) {
                            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_FOCUS_OUT, null);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (mCurrentDevice.getStatus() == 1) {
                            deviceHelper.stopPtz();
                        } else {
                            Toast.makeText(getApplicationContext(), "设备不在线！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                return true;
            }
        });

        // The same two listener instances serve all three zoom button pairs, so every pair behaves
        // the same way.
        mViewBinding.zoomView.layoutChangeZoomBinding.ivZoomIn.setOnTouchListener(zoomInOnTouchListener);
        mViewBinding.zoomView.layoutChangeZoomBinding.ivZoomOut.setOnTouchListener(zoomOutOnTouchListener);

        mViewBinding.layoutSetPtz.ivZoomIn.setOnTouchListener(zoomInOnTouchListener);
        mViewBinding.layoutSetPtz.ivZoomOut.setOnTouchListener(zoomOutOnTouchListener);

        mViewBinding.layoutSetPtz.ivZoomIn1.setOnTouchListener(zoomInOnTouchListener);
        mViewBinding.layoutSetPtz.ivZoomOut1.setOnTouchListener(zoomOutOnTouchListener);

        mViewBinding.layoutSetPtz.tvPointRename.setOnClickListener(v -> {
            renamePrePointName();
        });

        prePointAdapter.setOnItemClick((position, isAddButton) -> {
            // In edit mode a tap toggles the tile's check. Otherwise it moves the camera to that
            // preset.
            if (!isAddButton) {
                PrePointBean pointBean = mPrePointBeans.get(position);
                com.framework.common_lib.util.LogUtils.dTag("choice", "pointBean:" + pointBean);
                if (mViewBinding.layoutSetPtz.llPointEditMenuBar.getVisibility() == View.VISIBLE) {
                    boolean isCheck = !pointBean.isCheck();
                    com.framework.common_lib.util.LogUtils.dTag("choice", "pointBean isCheck:" + isCheck);
                    pointBean.setCheck(isCheck);
                    prePointAdapter.notifyDataSetChanged();
                } else {
                    realCallPrePoint(pointBean);
                }
            } else {
                // The add tile is blocked during edit mode, so new presets never appear
                // mid-selection.
                if (mViewBinding.layoutSetPtz.llPointEditMenuBar.getVisibility() == View.VISIBLE) {
                    Toast.makeText(getApplicationContext(), "当前处于预置点编辑状态，不能执行此操作！", Toast.LENGTH_SHORT).show();
                } else {
                    addPrePoint();
                }
            }
        });

        // 云台重置
        mViewBinding.layoutSetPtz.tvResetPtz.setOnClickListener(v -> {
            MessageDialog.show(this, "提醒", "是否恢复云台?", "确定", "取消")
                    .setOnOkButtonClickListener((baseDialog, v1) -> {
                        // Checks online status only after the user confirms. A successful reset
                        // re-reads properties so the speed and presets show the reset state.
                        if (mCurrentDevice.getStatus() != 1) {
                            Toast.makeText(getApplicationContext(), "设备不在线！", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        deviceHelper.resetPtz(null, new EasyResponse() {
                            @Override
                            public void onResp(CommonDevice device, boolean success, Object data) {
                                if (success) {
                                    Toast.makeText(getApplicationContext(), "云台恢复成功", Toast.LENGTH_SHORT).show();
                                    queryPropertiesData();
                                } else {
                                    Toast.makeText(getApplicationContext(), "云台恢复失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        return false;
                    });
        });

        mViewBinding.layoutSetPtz.tvOnVifSetPrePoint.setOnClickListener(v -> {
            setOnvifDialog();
        });

        mViewBinding.layoutSetPtz.tvOnVifCallPrePoint.setOnClickListener(v -> {
            callOnvifDialog();
        });

        mViewBinding.layoutSetPtz.tvOnVifDeletePrePoint.setOnClickListener(v -> {
            deleteOnvifDialog();
        });

        // 对讲
        mViewBinding.layoutSetSpeech.btnLiveTalk.setOnTouchListener(talkingOnTouchListener);
    }


    /**
     * On success, the power badge is shown or hidden on the player view of the current page. The
     * page is found by a view tag equal to the page index, and any lookup failure, such as no view
     * with that tag, is ignored.
     */
    private void lowPower(boolean power) {
        deviceHelper.setWeakLightSwitch(power ? 1 : 0, (device, b, o) -> {
            if (b) {
                ToastTools.showSuccessTips(LiveLtAliActivity.this, power ? "开启成功" : "关闭成功", Toast.LENGTH_SHORT);
                int currentItem = mViewBinding.vpPlayerList.getCurrentItem();
                View view = mViewBinding.vpPlayerList.findViewWithTag(currentItem);
                try {
                    LivePlayerView player = view.findViewById(R.id.livePlayerViewMode1);
                    player.showPowerLevel(power);
                } catch (Exception e) {
                }

            } else {
                ToastTools.showSuccessTips(LiveLtAliActivity.this, power ? "开启失败" : "关闭失败", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * The stored lensCover is updated only when the device accepts the command. A failure changes
     * nothing and shows no message.
     */
    private void keepOut(boolean cover) {
        deviceHelper.setLensCover(cover ? 1 : 0, (device, isTurnToLive, o) -> {
            if (isTurnToLive) {
                com.framework.common_lib.util.LogUtils.dTag(TAG, "keepOut cmdValue:" + (cover ? 1 : 0));
                if ((cover ? 1 : 0) == 1) {
                    mCurrentDevice.setLensCover(1);
                    Toast.makeText(getApplicationContext(), "设置遮挡成功！", Toast.LENGTH_SHORT).show();
                } else {
                    mCurrentDevice.setLensCover(0);
                    Toast.makeText(getApplicationContext(), "取消遮挡成功！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void registerViewModelObserver() {
        super.registerViewModelObserver();
        // Play mode changes swap the split icon and rebuild the pager pages. Changes that arrive
        // before the adapter exists are ignored.
        mViewModel.currentPlayMode.observe(this, playMode -> {
            if (playMode == null || devicePagerAdapter == null) return;

            if (playMode == PlayMode.SINGLE_SCREEN) {
                mViewBinding.ivDivideScreen.setImageResource(R.mipmap.ic_btn_split);
            } else if (playMode == PlayMode.QUAD_SCREEN) {
                mViewBinding.ivDivideScreen.setImageResource(R.mipmap.ic_btn_un_split);
            }
            devicePagerAdapter.updateData(mViewModel.allDevices.getValue(), playMode);
        });
        // Every focus change replaces mCurrentDevice and refreshes title, quality, recording, mute
        // and properties. For example, focus 5 selects the sixth device in allDevices.
        mViewModel.focusDeviceIndexLiveData.observe(this, integer -> {
            Log.d("xtm", "registerViewModelObserver focusDeviceIndexLiveData: realIndex=" + integer);
            mCurrentDevice = mViewModel.allDevices.getValue().get(integer);
            handleCurrentSelectPlayer();
        });

    }

    private void setupViewPager() {

        devicePagerAdapter = new DevicePagerAdapter(this, mViewModel, new IGestureDetectListener() {
            @Override
            public void click(CommonDevice device) {
                // A tap on a cell moves focus to that device. Devices are found by identity, so
                // the instance must come from allDevices.
                if (device == null) return;
                // 查找设备的真实索引，并通知 ViewModel
                int realIndex = findIndexFromAllDevices(device);

                // Only changed indexes are set, so tapping the focused cell does not repeat the
                // whole property refresh.
                if (!Integer.valueOf(realIndex).equals(mViewModel.focusDeviceIndexLiveData.getValue())) {
                    mViewModel.focusDeviceIndexLiveData.setValue(realIndex);
                }

                Log.d(TAG, "click: ============>realFocusIndex=" + realIndex);

                // 切换全屏标题栏的显示状态
                showFullScreenTitleBar(mViewBinding.rlMenuMask.getVisibility() != View.VISIBLE);

            }

            @Override
            public void doubleClick(CommonDevice device, float v) {

            }
        }, mViewBinding.vpPlayerList);

        // -1 is ViewPager2's default offscreen limit.
        mViewBinding.vpPlayerList.setOffscreenPageLimit(-1);
        mViewBinding.vpPlayerList.setAdapter(devicePagerAdapter);
        // Seeds focus with the start index and shows that page. The page number equals the device
        // index at this point.
        mViewModel.focusDeviceIndexLiveData.setValue(mIndex);
        setCurrentPage(mViewModel.focusDeviceIndexLiveData.getValue());

        initPortLayoutView();

    }

    private void initPrePointSetView() {
        // Shows the presets four per row, backed by the shared mPrePointBeans list.
        mViewBinding.layoutSetPtz.gridViewPrePoint.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        mViewBinding.layoutSetPtz.gridViewPrePoint.setAdapter(prePointAdapter);
        prePointAdapter.setData(mPrePointBeans);
    }

    private void setCurrentPage(final int index) {
        // Removes the page callback first, so this jump is not treated as a user swipe and does
        // not move focus again.
        mViewBinding.vpPlayerList.unregisterOnPageChangeCallback(pageChangeCallback);
        mViewBinding.vpPlayerList.setCurrentItem(index, false);
        // The holder exists only after layout. The listener removes itself, so the steps below run
        // once per call.
        mViewBinding.vpPlayerList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mViewBinding.vpPlayerList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mViewBinding.vpPlayerList.registerOnPageChangeCallback(pageChangeCallback);

                // The current holder is first passed to handlePageDetach and then attached again
                // with onMyPageSelected(false), which restarts playback on that page.
                RecyclerView.ViewHolder viewHolder = findViewHolderAtPosition(mViewBinding.vpPlayerList.getCurrentItem());
                devicePagerAdapter.handlePageDetach(viewHolder, mViewBinding.vpPlayerList.getCurrentItem());
                onMyPageSelected(false, index);
            }
        });
    }


    private void startRecord() {
        Dialog dialogPermission = PermissionMaskUtils.showTips(this, "android.permission.WRITE_EXTERNAL_STORAGE", getResources().getString(R.string.storage_premisson));
        XXPermissions.with(LiveLtAliActivity.this)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (dialogPermission != null && dialogPermission.isShowing()) {
                            dialogPermission.dismiss();
                        }
                        // The recording starts only after a full grant and a writable video
                        // folder. isRecording is set last, after the recorder has been told to
                        // start.
                        if (allGranted) {
                            boolean dir = FileUtils.createOrExistsDir(DCIM_Util.getVideoPathDir());
                            if (dir) {
                                mViewBinding.imgBtnRecord.setCheck(true);
                                // 开始录制并展示录制时间
                                recordVideoPath = DCIM_Util.getNowVideoFilePath();
                                mPlayer.startRecordingContent(recordVideoPath);
                                mViewBinding.recordTimerView.setVisibility(View.VISIBLE);
                                mViewBinding.recordTimerView.start();

                                isRecording = true;
                            } else {
                                ToastUtil.showShort("录制失败！[文件创建出错]");
                                isRecording = false;
                                mViewBinding.recordTimerView.setVisibility(View.GONE);
                                mViewBinding.recordTimerView.stop();
                            }
                        } else {
                            TipDialogs.showQuestionDialog(
                                    LiveLtAliActivity.this,
                                    "温馨提示",
                                    "此次操作需要文件访问权限！",
                                    "去开启",
                                    (dialog, which) -> {
                                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                                        LiveLtAliActivity.this.startActivity(intent);

                                        dialogPermission.dismiss();
                                    },
                                    "取消",
                                    (dialog, which) -> {
                                        dialog.dismiss();
                                        dialogPermission.dismiss();
                                        ToastUtil.showShort("需要内存卡权限！");
                                    });
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        // A permanent denial points to app settings. An ordinary denial only
                        // closes the tips.
                        if (doNotAskAgain) {
                            TipDialogs.showQuestionDialog(
                                    LiveLtAliActivity.this,
                                    "温馨提示",
                                    "此次操作需要文件访问权限！",
                                    "去开启",
                                    (dialog, which) -> {
                                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                                        LiveLtAliActivity.this.startActivity(intent);

                                        dialogPermission.dismiss();
                                    },
                                    "取消",
                                    (dialog, which) -> {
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

    /**
     * Stops the recorder, resets the button and timer, announces on the event bus with an empty
     * path, and copies a known recording file into the album.
     */
    private void stopRecord() {
        if (mPlayer == null) return;
        mPlayer.stopRecordingContent();
        mViewBinding.imgBtnRecord.setCheck(false);
        ToastUtil.showShort("录制视频结束,请在主页-存储中查看");
        EventBusManager.postScreenshot("");
        mViewBinding.recordTimerView.setVisibility(View.GONE);
        mViewBinding.recordTimerView.stop();
        isRecording = false;

        if (!TextUtils.isEmpty(recordVideoPath)) {
            //保存录制视频文件到相册
            SaveUtils.saveVideoToAlbum(this, recordVideoPath);
        }
    }


    private void unInitSpeech() {
        stopSpeech();
    }

    //初始化设置
    private void initSpeech() {
        if (mPlayer != null && mPlayer.isReady()) {
            mPlayer.mute(false);
        }
        showMuteState(false);
        //开启对讲
        if (!XXPermissions.isGranted(this, "android.permission.RECORD_AUDIO")) {
            Dialog dialogPermission = PermissionMaskUtils.showTips(this, "android.permission.RECORD_AUDIO", getResources().getString(R.string.record_audio_premisson));
            XXPermissions.with(this).permission("android.permission.RECORD_AUDIO").request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean allGranted) {
                    if (dialogPermission != null && dialogPermission.isShowing()) {
                        dialogPermission.dismiss();
                    }
                    if (allGranted) {
                        startSpeech();
                    } else {
                        TipDialogs.showQuestionDialog(
                                LiveLtAliActivity.this,
                                "温馨提示",
                                "需要录音权限！",
                                "去开启",
                                (dialog, which) -> {
                                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    LiveLtAliActivity.this.startActivity(intent);

                                    dialogPermission.dismiss();
                                },
                                "取消",
                                (dialog, which) -> {
                                    dialog.dismiss();
                                    dialogPermission.dismiss();
                                    ToastUtil.showShort("需要录音权限！");
                                });
                    }
                }

                @Override
                public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                    if (doNotAskAgain) {
                        // 如果是被永久拒绝就提示跳转到应用权限系统设置页面
                        TipDialogs.showQuestionDialog(
                                LiveLtAliActivity.this,
                                "温馨提示",
                                "需要录音权限！",
                                "去开启",
                                (dialog, which) -> {
                                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    LiveLtAliActivity.this.startActivity(intent);

                                    dialogPermission.dismiss();
                                },
                                "取消",
                                (dialog, which) -> {
                                    dialog.dismiss();
                                    dialogPermission.dismiss();
                                    ToastUtil.showShort("需要录音权限！");
                                });
                    } else {
                        if (dialogPermission != null && dialogPermission.isShowing()) {
                            dialogPermission.dismiss();
                        }
                    }
                }
            });
        } else {
            startSpeech();
        }
    }

    private void startSpeech() {
        // Restarting cancels a pending start, so a quick panel switch never starts two sessions.
        talkWaitHandler.removeCallbacksAndMessages(null);
        talkWaitHandler.postDelayed(() -> {
            mViewBinding.layoutSetSpeech.tvLiveTalkTips.setText("对讲准备中");
            mViewBinding.layoutSetSpeech.tvLiveTalkTips2.setText("对讲准备中");
            mViewBinding.tvFullTalkTips.setText("对讲准备中");
            // After 1 s, platform 0 starts the intercom on the device iotId with listening off.
            // The button stays disabled until onTalkReady. Platform 1 enables talk at once because
            // the player handles speech.
            if (mCurrentDevice.getPlatform() == 0) {
                if (liveIntercom == null) return;
                liveIntercom.start(mCurrentDevice.getIotId());
                liveIntercom.listen(false);
            } else {
                mViewBinding.layoutSetSpeech.btnLiveTalk.setEnabled(true);
                mViewBinding.layoutSetSpeech.tvLiveTalkTips.setText("按下对讲");
                mViewBinding.layoutSetSpeech.tvLiveTalkTips2.setText("长按语音对讲");
                mViewBinding.tvFullTalkTips.setText(getString(R.string.live_press_to_talk));
            }
            com.framework.common_lib.util.LogUtils.dTag("talk", "liveIntercom start.." + mCurrentDevice.getIotId());
        }, 1000);
    }

    private void stopSpeech() {
        // Cancels a start still waiting and disables the button. Platform 0 also stops the
        // intercom session.
        talkWaitHandler.removeCallbacksAndMessages(null);
        mViewBinding.layoutSetSpeech.tvLiveTalkTips.setText("按住讲话.");
        mViewBinding.layoutSetSpeech.tvLiveTalkTips2.setText("按住讲话.");
        mViewBinding.tvFullTalkTips.setText(getString(R.string.press_and_talk));
        mViewBinding.layoutSetSpeech.btnLiveTalk.setEnabled(false);

        if (mCurrentDevice.getPlatform() == 0) {
            if (liveIntercom == null) return;
            liveIntercom.stop();
        }
        com.framework.common_lib.util.LogUtils.dTag("talk", "stopSpeech liveIntercom.stop()...." + mCurrentDevice.getIotId());
    }

    /**
     * Needs an online device whose capability string includes scare-off. After confirmation it
     * builds a NetSDK_ScareOff(1, 1, 1) XML and wraps it as private command 1112 for the device
     * channel.
     */
    private void sendAlarmWarning() {
        if (mCurrentDevice.getStatus() != 1)
            return;
        String scareOffAbility = AbilityCache.getExtraCapabilities(mCurrentDevice.getIotId());
        if (TextUtils.isEmpty(scareOffAbility) || !scareOffAbility.contains(AbilityConfig.FUNCTION_SCARE_OFF)) {
            Toast.makeText(getApplicationContext(), "该设备暂无驱赶功能！", Toast.LENGTH_SHORT).show();
        } else {
            TipDialogs.showQuestionDialog(this, getString(R.string.tip), getString(R.string.send_drive_cmd),
                    getString(R.string.ok), (dialog, which) -> {
                        String reqXml = (new NetSDK_ScareOff(1, 1, 1)).toXmlString();
                        com.framework.common_lib.util.LogUtils.dTag(TAG, "reqXml:" + reqXml);
                        String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCurrentDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1112, reqXml);
                        com.framework.common_lib.util.LogUtils.dTag(TAG, "messages:" + messages);
                        //p2p
                        if (mCurrentDevice.getPlatform() == 0) {
                            try {
                                PrivateProtocolUtil.p2PSendXml(GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()),
                                        messages.getBytes(), 1112, (b, data) -> {
                                            if (b)
                                                TipDialogs.showNormalInfoDialog(this, getString(R.string.tip), getString(R.string.scare_finished));
                                        });
                            } catch (Exception e) {
                                try {
                                    e.printStackTrace();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                        } else {
                            //cloud
                            LtProtocolUtil.getInstance().sendGlobalChanelData(mCurrentDevice.getDeviceModelDTO(), messages, 0);
                        }
                    }, getString(R.string.cancel));
        }

    }


    private void showSetView(SET_VIEW_TYPE type) {

        // Hides all three panels, clears the button checks and the talk flag, shows the stored
        // mute icon and stops talk before showing the requested panel. Leaving the speech panel
        // therefore always ends the intercom session.
        mViewBinding.clScareOffLayout.setVisibility(View.GONE);
        mViewBinding.layoutSetSpeech.getRoot().setVisibility(View.GONE);
        mViewBinding.layoutSetPtz.getRoot().setVisibility(View.GONE);
        mViewBinding.imgBtnMic.setCheck(false);
        mViewBinding.imgBtnPtz.setCheck(false);
        mViewBinding.imgBtnScareOff.setCheck(false);
        isTalkState = false;
        showPlayerMuteState();
        unInitSpeech();

        switch (type) {
            case SPEECH:
                initSpeech();
                isTalkState = true;
                mViewBinding.layoutSetSpeech.getRoot().setVisibility(View.VISIBLE);
                mViewBinding.imgBtnMic.setCheck(true);
                break;
            case CLOUD:
                lastType = SET_VIEW_TYPE.CLOUD;
                // CLOUD is recorded as lastType even when the device has no PTZ. In that case no
                // panel is visible.
                if (mCurrentDevice != null && mCurrentDevice.isPtzSupport()
                        && (AbilityConfig.isSupport(mCurrentDevice, "ptz_all_ctrl") ||
                        AbilityConfig.isSupport(mCurrentDevice, "ptz_control"))) {
                    mViewBinding.imgBtnPtz.setCheck(true);
                    mViewBinding.layoutSetPtz.getRoot().setVisibility(View.VISIBLE);
                } else {
                    mViewBinding.imgBtnPtz.setCheck(false);
                    mViewBinding.layoutSetPtz.getRoot().setVisibility(View.GONE);
                }
                break;
            case SCARE_OFF:
                mViewBinding.clScareOffLayout.setVisibility(View.VISIBLE);
                mViewBinding.imgBtnScareOff.setCheck(true);
                lastType = SET_VIEW_TYPE.SCARE_OFF;
                break;
        }
    }


    private void showPtzSet(CLOUD_VIEW_TYPE type) {

        // Resets both top tabs to gray and hides both containers, then shows the requested one.
        // The close button is hidden only on the direction pad.
        mViewBinding.layoutSetPtz.clCloudView.setVisibility(View.GONE);
        mViewBinding.layoutSetPtz.clPrePointSetView.setVisibility(View.GONE);

        mViewBinding.layoutSetPtz.viewBottomLineCloud.setBackground(getResources().getDrawable(R.drawable.shape_circle_gray));
        mViewBinding.layoutSetPtz.viewBottomLinePrePoint.setBackground(getResources().getDrawable(R.drawable.shape_circle_gray));

        mViewBinding.layoutSetPtz.ivCloseAdvance.setVisibility(View.VISIBLE);
        switch (type) {
            case CLOUD_OP:
                mViewBinding.layoutSetPtz.ivCloseAdvance.setVisibility(View.GONE);
                mViewBinding.layoutSetPtz.viewBottomLineCloud.setBackground(getResources().getDrawable(R.drawable.shape_circle_blue));
                mViewBinding.layoutSetPtz.clCloudView.setVisibility(View.VISIBLE);
                break;
            // The preset grid and its menu bar show, and the advanced control rows hide.
            case PRE_POINT_SET:
                mViewBinding.layoutSetPtz.viewBottomLinePrePoint.setBackground(getResources().getDrawable(R.drawable.shape_circle_blue));

                mViewBinding.layoutSetPtz.clPrePointSetView.setVisibility(View.VISIBLE);
                mViewBinding.layoutSetPtz.llPrePointMenuBar.setVisibility(View.VISIBLE);
                mViewBinding.layoutSetPtz.gridViewPrePoint.setVisibility(View.VISIBLE);
                mViewBinding.layoutSetPtz.clPtzLayout.setVisibility(View.GONE);
                mViewBinding.layoutSetPtz.llTrackOpenClose.setVisibility(View.INVISIBLE);
                mViewBinding.layoutSetPtz.llCallCmd.setVisibility(View.INVISIBLE);
                mViewBinding.layoutSetPtz.llSweepBound.setVisibility(View.GONE);
                mViewBinding.layoutSetPtz.llCruiseOpenClose.setVisibility(View.GONE);

                break;
            // Cruise, scan and track reuse the preset container, hiding the grid and showing the
            // direction pad with their own start and stop rows.
            case CRUISE:
                mViewBinding.layoutSetPtz.viewBottomLinePrePoint.setBackground(getResources().getDrawable(R.drawable.shape_circle_blue));

                mViewBinding.layoutSetPtz.clPrePointSetView.setVisibility(View.VISIBLE);
                mViewBinding.layoutSetPtz.llPrePointMenuBar.setVisibility(View.GONE);
                mViewBinding.layoutSetPtz.gridViewPrePoint.setVisibility(View.GONE);

                mViewBinding.layoutSetPtz.llTrackOpenClose.setVisibility(View.INVISIBLE);
                mViewBinding.layoutSetPtz.llCallCmd.setVisibility(View.VISIBLE);

                mViewBinding.layoutSetPtz.llCruiseOpenClose.setVisibility(View.VISIBLE);
                mViewBinding.layoutSetPtz.llSweepBound.setVisibility(View.GONE);
                mViewBinding.layoutSetPtz.clPtzLayout.setVisibility(View.VISIBLE);

                break;
            case SCAN:
                mViewBinding.layoutSetPtz.viewBottomLinePrePoint.setBackground(getResources().getDrawable(R.drawable.shape_circle_blue));

                mViewBinding.layoutSetPtz.clPrePointSetView.setVisibility(View.VISIBLE);
                mViewBinding.layoutSetPtz.llPrePointMenuBar.setVisibility(View.GONE);
                mViewBinding.layoutSetPtz.gridViewPrePoint.setVisibility(View.GONE);
                mViewBinding.layoutSetPtz.llTrackOpenClose.setVisibility(View.INVISIBLE);
                mViewBinding.layoutSetPtz.llCallCmd.setVisibility(View.VISIBLE);


                mViewBinding.layoutSetPtz.llCruiseOpenClose.setVisibility(View.GONE);
                mViewBinding.layoutSetPtz.llSweepBound.setVisibility(View.VISIBLE);
                mViewBinding.layoutSetPtz.clPtzLayout.setVisibility(View.VISIBLE);

                break;
            case TRACK:
                mViewBinding.layoutSetPtz.viewBottomLinePrePoint.setBackground(getResources().getDrawable(R.drawable.shape_circle_blue));

                mViewBinding.layoutSetPtz.clPrePointSetView.setVisibility(View.VISIBLE);
                mViewBinding.layoutSetPtz.llPrePointMenuBar.setVisibility(View.GONE);
                mViewBinding.layoutSetPtz.gridViewPrePoint.setVisibility(View.GONE);

                mViewBinding.layoutSetPtz.llTrackOpenClose.setVisibility(View.VISIBLE);
                mViewBinding.layoutSetPtz.llCallCmd.setVisibility(View.VISIBLE);


                mViewBinding.layoutSetPtz.llCruiseOpenClose.setVisibility(View.GONE);
                mViewBinding.layoutSetPtz.llSweepBound.setVisibility(View.GONE);
                mViewBinding.layoutSetPtz.clPtzLayout.setVisibility(View.VISIBLE);

                break;
        }
    }


    private void showPlayerMuteState() {
        Log.d("mute", "showPlayerMuteState: ----------->" + mCurrentDevice.getIsMute());
        // A stored value of 2 is muted, and any other value, including the default, shows sound
        // on.
        boolean isMute = mCurrentDevice.getIsMute() == 2;
        showMuteState(isMute);
    }

    private void showMuteState(boolean isMute) {
        if (isMute) {
            mViewBinding.imgBtnMute.setImageResource(R.mipmap.ic_live_voice_off);
        } else {
            mViewBinding.imgBtnMute.setImageResource(R.mipmap.ic_live_voice_on);
        }
    }

    private void handleCurrentSelectPlayer() {
        // NVR channels are titled with the channel number. For example, nickname "Gate" on channel
        // 3 shows "Gate-CH3".
        if (mCurrentDevice.isNVR()) {
            this.mViewBinding.toolbarTitle.setText(mCurrentDevice.getNickName() + "-CH" + mCurrentDevice.getChannelNumber());
            this.mViewBinding.toolbarTitleFullScreen.setText(mCurrentDevice.getNickName() + "-CH" + mCurrentDevice.getChannelNumber());
        } else {
            this.mViewBinding.toolbarTitle.setText(mCurrentDevice.getNickName());
            this.mViewBinding.toolbarTitleFullScreen.setText(mCurrentDevice.getNickName());
        }
        if (mCurrentDevice.getStreamVideoQuality() == 2) {
            mViewBinding.imgBtnHd.setBottomText(R.string.live_hd);
        } else {
            mViewBinding.imgBtnHd.setBottomText(R.string.live_hd_no);
        }
        Log.d("playerView", "initCurrentSelectPlayer: ");
        // A recording belongs to the previous camera, so it is closed and saved before the new
        // device is loaded.
        if (isRecording) {//停止录像
            stopRecord();
        }
        //刷新mute状态
        showPlayerMuteState();
        //获取属性
        queryPropertiesData();
    }


    /**
     * 根据CommonDevice查找其在allDevices中的真实索引，找不到时返回0
     */
    private int findIndexFromAllDevices(CommonDevice device) {
        List<CommonDevice> allDevices = mViewModel.allDevices.getValue();
        // Compares by reference, not by equals. A device not found gives 0, which moves focus to
        // the first device.
        if (allDevices != null) {
            for (int i = 0; i < allDevices.size(); i++) {
                if (device == allDevices.get(i)) {
                    return i;
                }
            }
        }

        return 0;
    }

    private void onMyPageSelected(boolean isByUser, int pageInPager) {
        // Attaches only pages whose holder is currently laid out. An unbuilt page is skipped and
        // is handled later through setCurrentPage.
        RecyclerView.ViewHolder holder = findViewHolderAtPosition(pageInPager);
        Log.d("xtm", "onMyPageSelected: page=" + pageInPager + ",isByUser=" + isByUser + ",realIndex=" + mViewModel.focusDeviceIndexLiveData.getValue() + "，总设备数：" + mViewModel.allDevices.getValue().size() + ",holder=" + holder);
        if (holder != null) {
            handlePageAttached(holder, pageInPager);
        }
    }

    //  ViewPager内部的也是RecyclerView，所以这里我定义个辅助方法
    private RecyclerView.ViewHolder findViewHolderAtPosition(int position) {
        // A negative position returns null at once.
        if (position < 0) return null;

        // ViewPager2 内部使用 RecyclerView 作为其子视图
        View internalView = mViewBinding.vpPlayerList.getChildAt(0);
        if (internalView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) internalView;

            // **注意:** 这只能找到当前屏幕上可见的 ViewHolder
            // 对于不可见的页面，它们的 ViewHolder 可能不存在。
            // 但这正符合我们的需求：我们只关心那些即将变为可见的页面。

            return recyclerView.findViewHolderForAdapterPosition(position);
        }

        return null; // 找不到则返回 null
    }

    private void toggleDivideScreen() {
        // The focus index stays the same across the toggle, and the mode decides the page. For
        // example, with focus 6, quad mode shows page 6/4 = 1 and single mode shows page 6.
        int lastCurrentIndex = mViewModel.focusDeviceIndexLiveData.getValue(); // 保存切换前的全局索引
        mViewModel.togglePlayMode();// 1. 向 ViewModel 请求切换播放模式
        if (mViewModel.currentPlayMode.getValue() == PlayMode.SINGLE_SCREEN) { // 2. 根据切换后的新模式，决定目标页码
            // 切换到单视频，跳转到之前记住的索引所在的页码
            setCurrentPage(lastCurrentIndex);
        } else { // QUAD_SCREEN
            // 切换到四视频，直接跳转到全局索引所在的页码（因为分组方式变了）
            setCurrentPage(mViewModel.focusDeviceIndexLiveData.getValue() / 4);
        }
    }

    /**
     * 使用 Handler 在十秒后隐藏标题栏
     */
    private void showFullScreenTitleBar(boolean showTitle) {
        // Each call cancels the pending hide, so in landscape the 10 s countdown restarts with
        // every interaction.
        showMaskHandler.removeCallbacksAndMessages(null);
        if (isFullScreen) {
            if (showTitle) {
                mViewBinding.rlMenuMask.setVisibility(View.VISIBLE);
                mViewBinding.llMenuLayout.setVisibility(View.VISIBLE);
                mViewBinding.directionViewScreenFull.setVisibility(mCurrentDevice.isPtzSupport() ? View.VISIBLE : View.GONE);
                if (AbilityConfig.isSupport(mCurrentDevice, AbilityConfig.FUNCTION_PTZ_ZOOM)) {
                    mViewBinding.zoomView.setVisibility(View.VISIBLE);
                }
                showMaskHandler.postDelayed(() -> {
                    mViewBinding.rlMenuMask.setVisibility(View.GONE);
                    mViewBinding.llMenuLayout.setVisibility(View.GONE);
                    mViewBinding.directionViewScreenFull.setVisibility(View.GONE);
                    if (AbilityConfig.isSupport(mCurrentDevice, AbilityConfig.FUNCTION_PTZ_ZOOM)) {
                        mViewBinding.zoomView.setVisibility(View.GONE);
                    }
                }, 10 * 1000);
            } else {
                mViewBinding.rlMenuMask.setVisibility(View.GONE);
                mViewBinding.llMenuLayout.setVisibility(View.GONE);
                mViewBinding.directionViewScreenFull.setVisibility(View.GONE);
                if (AbilityConfig.isSupport(mCurrentDevice, AbilityConfig.FUNCTION_PTZ_ZOOM)) {
                    mViewBinding.zoomView.setVisibility(View.GONE);
                }
            }
        } else {
            // In portrait the menu bar is always shown and the dark mask always hidden.
            mViewBinding.rlMenuMask.setVisibility(View.GONE);
            mViewBinding.llMenuLayout.setVisibility(View.VISIBLE);
        }
    }

    private void handlePageAttached(RecyclerView.ViewHolder holder, int page) {

        LogUtils.dTag(TAG, "handlePageAttached: " + page + ",isSplit=" + (mViewModel.currentPlayMode.getValue() == PlayMode.QUAD_SCREEN));

        // Pages outside the adapter's range, or with no holder yet, are ignored.
        if (page < 0 || page >= devicePagerAdapter.getItemCount()) {
            Log.w(TAG, "handlePageSelected: Invalid position or adapter: " + page);
            return;
        }
        if (holder == null) {
            // 如果 holder 为空，说明此时视图还未创建或已回收，直接返回
            Log.w(TAG, "handlePageDetach: findViewHolderForAdapterPosition returned null for position: " + page);
            return;
        }

        // In single mode the page index is the device index. The holder is bound, playback starts,
        // and its player becomes the target of the controls.
        if (holder instanceof DevicePagerAdapter.SinglePlayerViewHolder) {
            DevicePagerAdapter.SinglePlayerViewHolder spHolder = (DevicePagerAdapter.SinglePlayerViewHolder) holder;
            // 告诉 ViewHolder 开始播放
            spHolder.bind(mViewModel.allDevices.getValue().get(page), page);
            spHolder.startPlayback();
            mPlayerStrategy = spHolder.getPlayer();
            Log.d("playerView", "initCurrentSelectPlayer SinglePlayerViewHolder: mPlayerStrategy=" + mPlayerStrategy);
            if (mPlayerStrategy != null) {
                mPlayer = mPlayerStrategy.getPlayerView();
            }
        } else if (holder instanceof DevicePagerAdapter.QuadPlayerViewHolder) {
            DevicePagerAdapter.QuadPlayerViewHolder qpHolder = (DevicePagerAdapter.QuadPlayerViewHolder) holder;
            final int pageSize = 4;                  // 定义每页4个视频
            // Quad page p binds devices 4p to 4p+3, cut off at the list end. For example, with 10
            // devices, page 2 binds only devices 8 and 9.
            int startIndex = page * pageSize;// 使用固定的页面大小来计算起始索引，而不是视图中的项目数
            List<CommonDevice> sublist = new ArrayList<>();
            for (int j = 0; j < pageSize; j++) {     // 循环4次以获取对应的设备
                int realIndex = startIndex + j;
                // 从总设备列表的正确位置获取数据
                if (realIndex < mViewModel.allDevices.getValue().size()) {
                    sublist.add(mViewModel.allDevices.getValue().get(realIndex));
                }
            }

            // 绑定数据
            qpHolder.bind(sublist, page);
            // 告诉 ViewHolder 开始播放
            qpHolder.startAllSubPlaybacks();
            // The cell within the page is focus modulo 4, and it chooses both the controlled
            // player and the highlighted border. For example, focus 9 selects cell 1.
            int subIndex = mViewModel.focusDeviceIndexLiveData.getValue() % 4;
            Log.d("xtm", "onMyPageSelected: 显示边框线索引【0-3】:" + subIndex);

            // 从 ViewHolder 获取 Controller 列表来获取 mPlayer
            List<DevicePagerAdapter.QuadPlayerViewHolder.SubPlayerController> controllers = qpHolder.getPlayerControllers();
            if (controllers != null && !controllers.isEmpty()) {
                mPlayerStrategy = controllers.get(subIndex).getPlayer();
                Log.d("playerView", "initCurrentSelectPlayer QuadPlayerViewHolder: mPlayerStrategy=" + mPlayerStrategy);
                if (mPlayerStrategy != null) {
                    mPlayer = mPlayerStrategy.getPlayerView();
                }
            }
            qpHolder.showSelectBgShape(subIndex);
        }
    }

    /**
     * Asks for a preset number from 1 to 255, with at most 3 digits and numbers only, and sends
     * the delete with action 107. Out-of-range or empty input only shows a toast.
     */
    private void deleteOnvifDialog() {
        InputDialog inputDialog = InputDialog.show(this,
                "删除预置点"
                , null
                , "确定", "取消");
        inputDialog.setHintText("1~255");

        InputInfo inputInfo = new InputInfo();
        inputInfo.setMAX_LENGTH(3);
        inputInfo.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputDialog.setInputInfo(inputInfo);

        inputDialog.setOnOkButtonClickListener((dialog, v, str) -> {
            if (!TextUtils.isEmpty(str)) {
                try {
                    int prePoint = Integer.parseInt(str);
                    if (prePoint > 0 && prePoint <= 255) {
                        deviceHelper.onVifPrePoint(107, prePoint, (device, flag, data) -> {
                            if (flag) {
                                ToastTools.showSuccessTips(this, "删除预置点成功！", 0);
                            } else {
                                ToastTools.showSuccessTips(this, "删除预置点失败！", 0);
                            }
                        });
                    } else {
                        ToastTools.showWarningTips(this, "请输入正确的预置点(1~255)！", 0);
                    }
                } catch (Exception e) {
                    ToastUtil.showShort("预置点删除异常");
                }
            } else {
                ToastUtil.showShort("预置点不能为空");
            }
            return false;
        });
    }

    /**
     * Same input rules as the delete dialog. Action 102 moves the camera to the numbered preset.
     */
    private void callOnvifDialog() {
        InputDialog inputDialog = InputDialog.show(this,
                "调用预置点"
                , null
                , "确定", "取消");
        inputDialog.setHintText("1~255");

        InputInfo inputInfo = new InputInfo();
        inputInfo.setMAX_LENGTH(3);
        inputInfo.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputDialog.setInputInfo(inputInfo);

        inputDialog.setOnOkButtonClickListener((dialog, v, str) -> {
            if (!TextUtils.isEmpty(str)) {
                try {
                    int prePoint = Integer.parseInt(str);
                    if (prePoint > 0 && prePoint <= 255) {
                        deviceHelper.onVifPrePoint(102, prePoint, (device, flag, data) -> {
                            if (flag) {
                                ToastTools.showSuccessTips(this, "调用预置点成功！", 0);
                            } else {
                                ToastTools.showSuccessTips(this, "调用预置点失败！", 0);
                            }
                        });
                    } else {
                        ToastTools.showWarningTips(this, "请输入正确的预置点(1~255)！", 0);
                    }
                } catch (Exception e) {
                    ToastUtil.showShort("预置点调用异常");
                }
            } else {
                ToastUtil.showShort("预置点不能为空");
            }
            return false;
        });
    }

    /**
     * Same input rules as the delete dialog. Action 101 stores the current position under the
     * number.
     */
    private void setOnvifDialog() {
        InputDialog inputDialog = InputDialog.show(this,
                "添加预置点"
                , null
                , "确定", "取消");
        inputDialog.setHintText("1~255");

        InputInfo inputInfo = new InputInfo();
        inputInfo.setMAX_LENGTH(3);
        inputInfo.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputDialog.setInputInfo(inputInfo);

        inputDialog.setOnOkButtonClickListener((dialog, v, str) -> {
            if (!TextUtils.isEmpty(str)) {
                try {
                    int prePoint = Integer.parseInt(str);
                    if (prePoint > 0 && prePoint <= 255) {
                        deviceHelper.onVifPrePoint(101, prePoint, (device, flag, data) -> {
                            if (flag) {
                                ToastTools.showSuccessTips(this, "设置预置点成功！", 0);
                            } else {
                                ToastTools.showSuccessTips(this, "设置预置点失败！", 0);
                            }
                        });
                    } else {
                        ToastTools.showWarningTips(this, "请输入正确的预置点(1~255)！", 0);
                    }
                } catch (Exception e) {
                    ToastUtil.showShort("设置预置点异常");
                }
            } else {
                ToastUtil.showShort("预置点不能为空");
            }
            return false;
        });
    }

    private void setHumanTrackSwitch(boolean isOpen) {

        if (mCurrentDevice.getStatus() != 1) {
            Toast.makeText(getApplicationContext(), "设备不在线！", Toast.LENGTH_SHORT).show();
            return;
        }

        // On success, the checkbox state is written into the device object that GlobalVariable
        // holds for this iotId.
        deviceHelper.setHumanTrackSwitch(mCurrentDevice, isOpen, new EasyResponse() {
            @Override
            public void onResp(CommonDevice device, boolean flag, Object data) {
                if (flag) {
                    Toast.makeText(getApplicationContext(), "人形跟踪设置成功", Toast.LENGTH_SHORT).show();
                    int openHumanTrack = mViewBinding.layoutSetPtz.cbHumanTrack.isChecked() ? 1 : 0;
                    GlobalVariable.getDeviceByIotId(mCurrentDevice.getIotId()).setOpenHumanTrack(openHumanTrack);
                }
            }
        });

    }

    private void deleteChoicePrePoint() {
        selectDeletePrePoints = getSelectDeletePrePoints();
        // An empty selection only shows a toast and sends nothing.
        if (selectDeletePrePoints.size() == 0) {
            Toast.makeText(getApplicationContext(), "请选择要删除的预置点", Toast.LENGTH_SHORT).show();
            return;
        }

        MessageDialog messageDialog = MessageDialog.show(this,
                "提示", "是否删除该预置点？",
                "确定", "取消");
        messageDialog.setOnOkButtonClickListener((dialog, v) -> {
            for (int i = 0; i < selectDeletePrePoints.size(); i++) {
                PrePointBean prePointBean = selectDeletePrePoints.get(i);

                // The snapshot file is deleted before the device answers. Each reply, success or
                // failure, removes the whole selection from the grid and leaves edit mode.
                FileUtils.delete(prePointBean.getPicPath());//delete pic

                deviceHelper.deletePrePoint(mCurrentDevice, prePointBean, new EasyResponse() {
                    @Override
                    public void onResp(CommonDevice device, boolean flag, Object data) {
                        if (flag) {
                            Toast.makeText(LiveLtAliActivity.this, getString(R.string.pre_point_delete_success), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(LiveLtAliActivity.this, getString(R.string.pre_point_delete_failed), Toast.LENGTH_SHORT).show();
                        }
                        if (selectDeletePrePoints != null && selectDeletePrePoints.size() > 0) {
                            mPrePointBeans.removeAll(selectDeletePrePoints);
                            prePointAdapter.setData(mPrePointBeans);
                        }
                        showPointEditMenuBar(false);
                    }
                });
            }
            showPointEditMenuBar(false);
            dialog.doDismiss();
            return false;
        });
        messageDialog.setOnCancelButtonClickListener((dialog, v) -> {
            dialog.doDismiss();
            return false;
        });
    }

    private void showPointEditMenuBar(boolean isShow) {
        // INVISIBLE instead of GONE keeps both bars' space reserved, so the grid does not jump
        // when edit mode toggles.
        mViewBinding.layoutSetPtz.llPrePointMenuBar.setVisibility(isShow ? View.INVISIBLE : View.VISIBLE);
        mViewBinding.layoutSetPtz.llPointEditMenuBar.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        mViewBinding.layoutSetPtz.ivCloseAdvance.setVisibility(isShow ? View.GONE : View.VISIBLE);

        if (isShow) {
            for (int i = 0; i < mPrePointBeans.size(); i++) {
                PrePointBean bean = mPrePointBeans.get(i);
                bean.setEditMode(true);
            }
        } else {
            // Leaving edit mode also clears every selection, so a later delete or rename starts
            // empty.
            for (int i = 0; i < mPrePointBeans.size(); i++) {
                PrePointBean bean = mPrePointBeans.get(i);
                bean.setEditMode(false);
                bean.setCheck(false);
            }
        }

        prePointAdapter.notifyDataSetChanged();
    }

    private void deleteHomePoint() {
        // Properties are re-read whether or not the delete succeeded, and the cached home point is
        // removed only on success.
        deviceHelper.deleteHomePoint((device, flag, data) -> {
            if (flag) {
                Toast.makeText(getApplicationContext(), "删除看守位成功", Toast.LENGTH_SHORT).show();
                PrePointCacheUtil.deleteHomePoint(mCurrentDevice);
            } else {
                Toast.makeText(getApplicationContext(), "删除看守位失败", Toast.LENGTH_SHORT).show();
            }
            queryPropertiesData();
            showPointEditMenuBar(false);
        });
    }

    private void setHomePoint() {
        Log.d(TAG, "setHomePoint: 2222");
        ArrayList<PrePointBean> prePoints = mPrePointBeans;
        ArrayList<PrePointBean> selDelPrePoints = getSelectDeletePrePoints();

        // Exactly one preset must be selected. It is marked as home locally and every other preset
        // is unmarked before the time menu opens.
        if (selDelPrePoints.size() == 1) {
            PrePointBean prePointBean = selDelPrePoints.get(0);
            prePointBean.setHomePoint(1);
            for (int i = 0; i < prePoints.size(); i++) {
                PrePointBean bean = prePoints.get(i);
                if (bean.isHomePoint() == 1 && bean != prePointBean) {
                    bean.setHomePoint(0);
                }
            }

            final String[] homeTimes = new String[]{"10", "20", "30", "40", "50", "60"};
            BottomMenu.show(this, "设置看守位时间", homeTimes, new OnMenuItemClickListener() {
                @Override
                public void onClick(String text, int index) {
                    // Sends the chosen dwell time as its menu text, "10" to "60". For example, the
                    // third item sends "30". On success the home point is cached, and properties
                    // are re-read either way.
                    deviceHelper.setHomePoint(prePointBean, homeTimes[index], new EasyResponse() {
                        @Override
                        public void onResp(CommonDevice device, boolean flag, Object data) {
                            if (flag) {
                                Toast.makeText(getApplicationContext(), "看守位设置成功", Toast.LENGTH_SHORT).show();
                                PrePointCacheUtil.saveHomePoint(mCurrentDevice, prePointBean);
                            } else {
                                Toast.makeText(getApplicationContext(), "看守位设置失败", Toast.LENGTH_SHORT).show();
                            }
                            queryPropertiesData();
                            showPointEditMenuBar(false);
                        }
                    });
                }
            });

        } else if (selDelPrePoints.size() == 0) {
            Toast.makeText(getApplicationContext(), "请选择一个预置点！", Toast.LENGTH_SHORT).show();
        } else if (selDelPrePoints.size() > 1) {
            Toast.makeText(getApplicationContext(), "只能选择一个预置点作为看守位！", Toast.LENGTH_SHORT).show();
        }

    }

    private void realCallPrePoint(PrePointBean prePointBean) {
        // Moves the camera to the preset's stored number and reports the result in a toast.
        deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_PRESET_CALL, prePointBean.getPrePointValue(), (device, flag, data) -> {
            ToastUtil.showShort("调用预置点"
                    + (flag ? "成功" : "失败"));
        });
    }

    private void renamePrePointName() {
        ArrayList<PrePointBean> selDelPrePoints = getSelectDeletePrePoints();

        // Exactly one preset must be selected. The new name is written onto the bean before the
        // device replies, and properties are re-read afterwards in every case.
        if (selDelPrePoints.size() != 1) {
            Toast.makeText(getApplicationContext(), "请选择一个预置点", Toast.LENGTH_SHORT).show();
            return;
        }

        PrePointBean prePointBean = selDelPrePoints.get(0);
        InputDialog inputDialog = InputDialog.show(this, "预置点重命名", "", "确定", "取消")
                .setInputText(prePointBean.getName())
                .setHintText("请输入新的名称");
        inputDialog.setOnOkButtonClickListener((dialog, v, str) -> {
            if (TextUtils.isEmpty(str)) {
                ToastUtil.showShort(getString(R.string.ptz_preset_call_tip));
            } else {
                try {
                    prePointBean.setName(str);

                    deviceHelper.reNamePrePointName(prePointBean, (device, flag, data) -> {
                        if (flag) {
                            Toast.makeText(getApplicationContext(), "重命名成功", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(getApplicationContext(), "重命名失败", Toast.LENGTH_SHORT).show();
                        }
                        queryPropertiesData();
                        showPointEditMenuBar(false);
                    });
                } catch (Exception e) {
                    ToastUtil.showShort("预置点重命名异常：" + e.getLocalizedMessage());
                }

            }
            return false;
        });
    }

    /**
     * Returns the checked beans in grid order. Delete, home point and rename all work from this
     * selection.
     */
    private ArrayList<PrePointBean> getSelectDeletePrePoints() {

        ArrayList<PrePointBean> selectPrePoints = new ArrayList<>();
        ArrayList<PrePointBean> prePoints = mPrePointBeans;
        for (int i = 0; i < prePoints.size(); i++) {
            PrePointBean prePointBean = prePoints.get(i);
            if (prePointBean.isCheck()) {
                selectPrePoints.add(prePointBean);
                LogUtils.dTag(TAG, "预置点选择了：" + prePointBean);
            }
        }

        return selectPrePoints;
    }

    private void addPrePoint() {
        if (mCurrentDevice.getStatus() != 1) {
            Toast.makeText(getApplicationContext(), "设备不在线！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The 255 limit is checked before the name is asked.
        if (mPrePointBeans.size() >= 255) {
            Toast.makeText(getApplicationContext(), "最多只能添加255个预置点,请先删除部分预置点后重试！", Toast.LENGTH_SHORT).show();
            return;
        }

        InputDialog inputDialog = InputDialog.show(this,
                "添加预置点"
                , "请输入预置点名称"
                , "确定", "取消");
        inputDialog.setInputText("预置点");
        inputDialog.setOnOkButtonClickListener((dialog, v, str) -> {
            if (!TextUtils.isEmpty(str)) {
                try {
                    int prePoint = 1;
                    int result = 0;

                    if (mPrePointBeans.size() != 0) {
                        boolean isFind = false;

                        for (int i = 0; i < mPrePointBeans.size(); i++) {
                            LogUtils.dTag("LiveViewModel", "被用的预置点：" + mPrePointBeans.get(i).getPrePointValue());
                        }

                        // pick the first preset slot in 1..16 that is not in use yet
                        for (int i = 1; i <= 16; i++) {
                            boolean isInuse = false;
                            for (int j = 0; j < mPrePointBeans.size(); j++) {
                                if (i == mPrePointBeans.get(j).getPrePointValue()) {
                                    isInuse = true;
                                }
                            }

                            if (isInuse == false) {
                                isFind = true;
                                prePoint = i;
                                break;
                            }
                        }
                        result = isFind == true ? 1 : 0;
                    } else {
                        result = 1;
                        prePoint = 1;
                    }

                    if (result != 0) {
                        try {
                            PrePointBean prePointBean = new PrePointBean();
                            prePointBean.setPrePointValue(prePoint);
                            prePointBean.setIotId(mCurrentDevice.getIotId());
                            prePointBean.setName(str);

                            // Stores a snapshot under the slot number, replacing an older file, so
                            // the grid can later match it by "<slot>.jpg".
                            boolean fileDir = FileUtils.createOrExistsDir(DCIM_Util.getPrePointPicPathDir(prePointBean.getIotId()));

                            LogUtils.dTag(TAG, "fileDir:" + fileDir);
                            if (fileDir) {
                                String strPicPath = DCIM_Util.getNowPrePointPicFilePath(prePointBean.getIotId(), prePointBean.getPrePointValue());
                                if (FileUtils.isFileExists(strPicPath)) {
                                    FileUtils.delete(strPicPath);
                                }
                                mPlayer.snapShotToFile(strPicPath);
                                LogUtils.dTag(TAG, "预置点截图保存：,path:" + strPicPath);
                                prePointBean.setPicPath(strPicPath);
                            }
                            // af_protocol_5 devices store the preset remotely and add the tile
                            // only on success. Other devices set the slot by PTZ command, save it
                            // to the local cache and reload the grid from that cache.
                            if (AbilityConfig.isSupport(mCurrentDevice, "af_protocol_5")) {
                                deviceHelper.setPrePoint(mCurrentDevice, prePointBean, (device, flag, data) -> {
                                    if (flag) {
                                        mPrePointBeans.add(prePointBean);
                                        prePointAdapter.setData(mPrePointBeans);
                                        Toast.makeText(this, getString(R.string.pre_point_add_success), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(this, getString(R.string.pre_point_add_failed_tips), Toast.LENGTH_SHORT).show();
                                    }
                                });

                            } else {
                                deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_PRESET_SET, prePointBean.getPrePointValue(), (device, flag, data) -> {
                                    if (flag) {
                                        ToastUtil.showShort("预置点添加"
                                                + (PrePointCacheUtil.savePrePoint(device, prePointBean) ? "成功" : "失败"));
                                        if (AbilityConfig.isSupport(mCurrentDevice, "af_protocol_5")) {
                                            queryPropertiesData();
                                        } else {
                                            showPresetListState();
                                        }
                                    } else {
                                        ToastUtil.showShort("预置点添加失败");
                                    }
                                });

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "无可用预置位", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    ToastUtil.showShort("预置点添加异常：" + e.getLocalizedMessage());
                }
            } else {
                ToastUtil.showShort("预置点名称不能为空");
            }
            return false;
        });
    }

    private void showFullTalkView(boolean isShow){
        // Showing the overlay hides the landscape menus and starts talk. Hiding it stops talk and
        // returns to lastType.
        if (isShow){//全屏对讲按钮显示
            mViewBinding.llLayoutFullTalk.setVisibility(View.VISIBLE);
            //对讲时，横屏时隐藏标题栏按钮
            showFullScreenTitleBar(false);
            isTalkState = true;
            initSpeech();
        }else {//全屏对讲按钮隐藏，显示标题栏按钮
            mViewBinding.llLayoutFullTalk.setVisibility(View.GONE);
            isTalkBtnDown = false;
            stopSpeech();
            if(lastType!=null){
                showSetView(lastType);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //方向改变时
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            mViewBinding.rlMenuMask.setVisibility(View.GONE);
            isFullScreen = false;
            StatusBarUtil.showSystemUI(this);
            initPortLayoutView();
            handleOnVideoOnSizeChange();
        }
        else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            mViewBinding.rlMenuMask.setVisibility(View.VISIBLE);
            isFullScreen = true;
            StatusBarUtil.hideSystemUI(this);
            initLandLayoutView();
            handleOnVideoOnSizeChange();
        }
    }


    private void handleOnVideoOnSizeChange(){

        // Notifies every player on the visible page, whether one or four, so video scaling follows
        // the new layout.
        int currentItem = mViewBinding.vpPlayerList.getCurrentItem();
        RecyclerView.ViewHolder holder = findViewHolderAtPosition(currentItem);
        Log.d("xtm", "onMyPageSelected: page="+currentItem+",holder="+holder);
        if (holder != null){
            if (holder instanceof DevicePagerAdapter.SinglePlayerViewHolder){
                DevicePagerAdapter.SinglePlayerViewHolder singleHolder = (DevicePagerAdapter.SinglePlayerViewHolder) holder;
                if (singleHolder.getPlayer() != null && singleHolder.getPlayer().getPlayerView() != null){
                    singleHolder.getPlayer().getPlayerView().onMyVideoOnSizeChange();
                }
            }else if (holder instanceof DevicePagerAdapter.QuadPlayerViewHolder){
                DevicePagerAdapter.QuadPlayerViewHolder quadPlayerViewHolder = (DevicePagerAdapter.QuadPlayerViewHolder) holder;
                List<DevicePagerAdapter.QuadPlayerViewHolder.SubPlayerController> playerControllers = quadPlayerViewHolder.getPlayerControllers();
                for (int i = 0; i < playerControllers.size(); i++) {
                    DevicePagerAdapter.QuadPlayerViewHolder.SubPlayerController playerController = playerControllers.get(i);
                    if (playerController.getPlayer() != null && playerController.getPlayer().getPlayerView() != null){
                        playerController.getPlayer().getPlayerView().onMyVideoOnSizeChange();
                    }
                }
            }
        }

    }

    private void initPortLayoutView() {
        LogUtils.dTag("livetag","initPortLayoutView");
        ConstraintLayout clRootView = mViewBinding.clRootView;
        //0、清除所有View
        clRootView.removeAllViews();

        //2、添加工具栏
        ConstraintLayout.LayoutParams mainToolBarLayoutParams = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        mainToolBarLayoutParams.topToTop = clRootView.getId();
        mainToolBarLayoutParams.leftToLeft = clRootView.getId();
        mainToolBarLayoutParams.rightToRight = clRootView.getId();
        mViewBinding.mainToolbar.setLayoutParams(mainToolBarLayoutParams);
        clRootView.addView(mViewBinding.mainToolbar);

        //3、添加视频区域RelativeLayout
        ConstraintLayout.LayoutParams videoLayoutParams = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        int screenWidth = (int) ScreenUtils.getScreenWidth(this);
        videoLayoutParams.width =  screenWidth;
        // The video area is 16:9 at full screen width. For example, a width of 1080 px gives
        // 1080×9/16 = 607 px after integer division.
        videoLayoutParams.height = screenWidth * 9 / 16;
        videoLayoutParams.topToBottom = mViewBinding.mainToolbar.getId();
        videoLayoutParams.leftToLeft = clRootView.getId();
        videoLayoutParams.rightToRight = clRootView.getId();
        mViewBinding.rlVideoArea.setLayoutParams(videoLayoutParams);
        clRootView.addView(mViewBinding.rlVideoArea);

        RelativeLayout.LayoutParams playerListLayoutParams = new RelativeLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        playerListLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        playerListLayoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
        mViewBinding.vpPlayerList.setLayoutParams(playerListLayoutParams);

        //4、方向菜单布局(可缩小的)
        ConstraintLayout.LayoutParams menuLayoutParams = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        menuLayoutParams.topToBottom = mViewBinding.rlVideoArea.getId();
        menuLayoutParams.leftToLeft = clRootView.getId();
        menuLayoutParams.rightToRight = clRootView.getId();
        mViewBinding.llMenuLayout.setLayoutParams(menuLayoutParams);
        clRootView.addView(mViewBinding.llMenuLayout);
        mViewBinding.llMenuLayout.setBackgroundColor(getResources().getColor(R.color.white));

        //5、底部Other菜单布局(广告、G4、录频列表)
        ConstraintLayout.LayoutParams g4AndAdLayoutParams = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        g4AndAdLayoutParams.topToBottom = mViewBinding.llMenuLayout.getId();
        g4AndAdLayoutParams.leftToLeft = clRootView.getId();
        g4AndAdLayoutParams.rightToRight = clRootView.getId();
        mViewBinding.g4AndAdLayout.setLayoutParams(g4AndAdLayoutParams);
        clRootView.addView(mViewBinding.g4AndAdLayout);

        // A zero height with both top and bottom constraints makes this area fill the space
        // between the banners and the bottom menu.
        ConstraintLayout.LayoutParams clOtherLayoutParams = new ConstraintLayout.LayoutParams(0, 0);
        clOtherLayoutParams.topToBottom = mViewBinding.g4AndAdLayout.getId();
        clOtherLayoutParams.bottomToTop = mViewBinding.llBottomMenuLayout.getId();
        clOtherLayoutParams.leftToLeft = clRootView.getId();
        clOtherLayoutParams.rightToRight = clRootView.getId();
        clOtherLayoutParams.topMargin = ScreenUtils.dpToPx(this,5);
        mViewBinding.clOtherLayout.setLayoutParams(clOtherLayoutParams);
        clRootView.addView(mViewBinding.clOtherLayout);

        //6、add底部按钮菜单
        ConstraintLayout.LayoutParams bottomMenuLayoutParams = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        bottomMenuLayoutParams.bottomToBottom = mViewBinding.getRoot().getId();
        bottomMenuLayoutParams.leftToLeft = clRootView.getId();
        bottomMenuLayoutParams.rightToRight = clRootView.getId();
        bottomMenuLayoutParams.topMargin = ScreenUtils.dpToPx(this,5);
        mViewBinding.llBottomMenuLayout.setLayoutParams(bottomMenuLayoutParams);
        clRootView.addView(mViewBinding.llBottomMenuLayout);


        // Portrait always leaves the menu bar visible.
        showFullScreenTitleBar(true);
//set view
        mViewBinding.toolbarTitleFullScreen.setVisibility(View.GONE);
        mViewBinding.ivBack.setVisibility(View.GONE);

        mViewBinding.imgBtnPtz.setVisibility(View.VISIBLE);
        mViewBinding.imgBtnMic.setTintImgColor(R.color.black);
        mViewBinding.imgBtnMute.setTintImgColor(R.color.black);
        mViewBinding.imgBtnRecord.setTintImgColor(R.color.black);
        mViewBinding.imgBtnScreenshot.setTintImgColor(R.color.black);
        mViewBinding.ivDivideScreen.setTintImgColor(R.color.black);
        mViewBinding.imgBtnPtz.setTintImgColor(R.color.black);

        mViewBinding.imgBtnHd.setDrawTextColor(R.color.black);
        mViewBinding.imgBtnMic.setDrawTextColor(R.color.black);
        mViewBinding.imgBtnMute.setDrawTextColor(R.color.black);
        mViewBinding.imgBtnRecord.setDrawTextColor(R.color.black);
        mViewBinding.imgBtnScreenshot.setDrawTextColor(R.color.black);
        mViewBinding.ivDivideScreen.setDrawTextColor(R.color.black);
        mViewBinding.imgBtnPtz.setDrawTextColor(R.color.black);
        mViewBinding.directionViewScreenFull.setVisibility(View.GONE);

    }


    private void initLandLayoutView() {
        LogUtils.dTag("livetag","initLandLayoutView");
        ConstraintLayout clRootView = mViewBinding.clRootView;
        //0、清除所有View
        clRootView.removeAllViews();
        //1、视频区域RelativeLayout
        ConstraintLayout.LayoutParams videoLayoutParams = new ConstraintLayout.LayoutParams(0, 0);
        videoLayoutParams.topToTop = clRootView.getId();
        videoLayoutParams.leftToLeft = clRootView.getId();
        videoLayoutParams.rightToRight = clRootView.getId();
        videoLayoutParams.bottomToBottom = clRootView.getId();
        mViewBinding.rlVideoArea.setLayoutParams(videoLayoutParams);
        clRootView.addView(mViewBinding.rlVideoArea);
        showFullScreenTitleBar(true);
        //List
        RelativeLayout.LayoutParams playerListLayoutParams = new RelativeLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        mViewBinding.vpPlayerList.setLayoutParams(playerListLayoutParams);

        //2、方向菜单布局(可缩小的)
        ConstraintLayout.LayoutParams menuLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        menuLayoutParams.bottomToBottom = mViewBinding.rlVideoArea.getId();
        menuLayoutParams.leftToLeft = clRootView.getId();
        menuLayoutParams.rightToRight = clRootView.getId();
        // The menu floats 16 dp above the bottom edge of the video.
        menuLayoutParams.bottomMargin = ScreenUtils.dpToPx(this,16f);
        mViewBinding.llMenuLayout.setLayoutParams(menuLayoutParams);
        clRootView.addView(mViewBinding.llMenuLayout);
        mViewBinding.llMenuLayout.setBackground(getResources().getDrawable(R.drawable.shape_fullscreen_menu_bg));


//add view zoom
        clRootView.addView(mViewBinding.zoomView);
//set view
        mViewBinding.toolbarTitleFullScreen.setVisibility(View.VISIBLE);
        mViewBinding.ivBack.setVisibility(View.VISIBLE);

        mViewBinding.imgBtnPtz.setVisibility(View.GONE);
        mViewBinding.imgBtnMic.setTintImgColor(R.color.white);
        mViewBinding.imgBtnMute.setTintImgColor(R.color.white);
        mViewBinding.imgBtnRecord.setTintImgColor(R.color.white);
        mViewBinding.imgBtnScreenshot.setTintImgColor(R.color.white);
        mViewBinding.ivDivideScreen.setTintImgColor(R.color.white);
        mViewBinding.imgBtnPtz.setTintImgColor(R.color.white);

        mViewBinding.imgBtnHd.setDrawTextColor(R.color.white);
        mViewBinding.imgBtnMic.setDrawTextColor(R.color.white);
        mViewBinding.imgBtnMute.setDrawTextColor(R.color.white);
        mViewBinding.imgBtnRecord.setDrawTextColor(R.color.white);
        mViewBinding.imgBtnScreenshot.setDrawTextColor(R.color.white);
        mViewBinding.ivDivideScreen.setDrawTextColor(R.color.white);
    }



    @Override
    protected void onStart() {
        super.onStart();
        Log.d("activitylife", "onStart: =============>");
        // After onStop has detached the page, re-selecting the same item attaches it again and
        // resumes playback.
        if (isOnStop){
            setCurrentPage(mViewBinding.vpPlayerList.getCurrentItem());
            isOnStop = false;
        }
        // Registration here is paired with the unregister in onStop, so events arrive only while
        // the screen is visible.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only events for the focused device with message type 998 are parsed as preset lists.
        if (event.getIotId().equals(mCurrentDevice.getIotId())) {
            LogUtils.dTag("PresetList", "event data:" + event.getData());
            if (event.getMsgType() == 998) {
                showPresetListState(mCurrentDevice, event.getData());
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isOnStop = true;
        EventBus.getDefault().unregister(this);
        Log.d("activitylife", "onStop: =============>");
        //录像
        if (isRecording){
            stopRecord();
        }
        //声音
        if (mPlayer != null){
            // Forces mute and stores 2, so the screen comes back muted and the icon matches.
            if (!mPlayer.isMute()){
                mCurrentDevice.setIsMute(2);
                mPlayer.mute(true);
                showPlayerMuteState();
            }
        }
        // Detaches the visible page. onStart re-attaches it through setCurrentPage.
        int currentItem = mViewBinding.vpPlayerList.getCurrentItem();
        RecyclerView.ViewHolder holder = findViewHolderAtPosition(currentItem);
        if (holder != null){
            devicePagerAdapter.handlePageDetach(holder,currentItem);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the visible page, the player and the intercom, then cancels every delayed task
        // so none runs against a destroyed activity.
        int currentItem = mViewBinding.vpPlayerList.getCurrentItem();
        RecyclerView.ViewHolder holder = findViewHolderAtPosition(currentItem);
        if (holder != null){
            devicePagerAdapter.handlePageDestroy(holder,currentItem);
        }
        if (mPlayer != null){
            mPlayer.release();
        }
        if (liveIntercom!= null){
            liveIntercom.stop();
            liveIntercom.release();
        }
        if (dialogHandler != null){
            dialogHandler.removeCallbacksAndMessages(null);
        }

        if (talkWaitHandler != null){
            talkWaitHandler.removeCallbacksAndMessages(null);
        }

        if (g4FlowDelayHandler != null){
            g4FlowDelayHandler.removeCallbacksAndMessages(null);
        }

        if (showMaskHandler != null){
            showMaskHandler.removeCallbacksAndMessages(null);
        }
        // Dismissal can fail once the window is gone. The error is ignored and the reference is
        // cleared anyway.
        if (dialog != null && dialog.isShowing()){
            try {
                dialog.dismiss();
            }catch (Exception e){

            }
            dialog = null;
        }

        if (adHandler != null){
            adHandler.removeCallbacksAndMessages(null);
        }
    }




    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_lt_ali_live;
    }
}
