/*
 * Shows live video from one device inside a zoomable container and adapts the picture to the
 * window and the play mode. The player comes from one of three places. NVR channels take it from
 * LtPlayerCache, pre-connect devices take it from LtSdkUtil, and other IPC devices get a new
 * GlnkPlayer; in every case a GlnkAViewRender draws into an AView. SDK callbacks from
 * DataChannelListener and OnVideoSizeChangedListener become Messages for a main-looper Handler,
 * which appends timestamped log lines and, once the first frame size arrives, hides the overlays,
 * reapplies mute and fits the render matrix. Callers set the view model and call prepare() before
 * start(), since the NVR path reads the view model and both paths read the device that prepare()
 * stores. release() runs on stop and when the owning lifecycle is destroyed, and it unregisters
 * the activity observer that prepare() registered.
 */
package com.bravavio.ac18pro.module.live_player_lt.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.viewpager2.widget.ViewPager2;

import com.bravavio.ac18pro.App;
import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.global_data.AbilityConfig;
import com.bravavio.ac18pro.module.live_player_lt.LiveLtAliViewModel;
import com.bravavio.ac18pro.module.live_player_lt.bean.PlayMode;
import com.bravavio.ac18pro.module.live_player_lt.callback.IGestureDetectListener;
import com.bravavio.ac18pro.module.live_player_lt.callback.PlayerCallback;
import com.bravavio.ac18pro.module.live_player_lt.util.ErrorCodeToStr;
import com.bravavio.ac18pro.module.live_player_lt.util.LtPlayerCache;
import com.bravavio.ac18pro.module.login.lt_bean.LTLoginAndDeviceListModel;
import com.bravavio.ac18pro.util.account_cache.AccountCache;
import com.bravavio.ac18pro.util.dcim.DCIM_Util;
import com.bravavio.ac18pro.util.dcim.SaveUtils;
import com.bravavio.ac18pro.util.langtao.LtSdkUtil;
import com.bravavio.ac18pro.util.lifecycle.ActivityLifecycleObserver;
import com.bravavio.ac18pro.util.protocol.LtProtocolUtil;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.util.video_thumb.VideoThumbCache;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.bravavio.ac18pro.view.live_player_view.lt.ZoomLayout;
import com.bravavio.ac18pro.view.ptz.DirectionView;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.framework.common_lib.util.CacheUtils;
import com.framework.common_lib.util.ScreenUtils;
import com.framework.common_lib.util.ThreadUtils;

import glnk.client.DataChannelListener;
import glnk.media.AView;
import glnk.media.GlnkAViewRender;
import glnk.media.GlnkPlayer;
import glnk.media.OnVideoSizeChangedListener;
import glnk.media.PreChannelLiveListener;
import glnk.media.PreGlnkPlayer;
import glnk.util._TLV_V_VideoModeRequest;

import ipc.android.sdk.com.NetSDK_ScareOff;
import ipc.android.sdk.com.NetSDK_SysControlString;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Implements IPlayerView so pages can drive it, and DefaultLifecycleObserver so that destroying
 * the hosting LifecycleOwner tears the player down through onDestroy.
 */
public class LtPlayerView extends RelativeLayout implements IPlayerView, DefaultLifecycleObserver {
    private static final String TAG = "LtPlayerView";
    private ZoomLayout container;
    private AView aView;
    private GlnkPlayer mGlnkPlayer;
    private GlnkAViewRender mGlnkAViewRender;
    private LtPlayerCache.PlayerHolder playerHolder; // NVR: the cached slot taken by the last start
    /**
     * Gives the time prefix of each log line, for example "14:03:07.250".
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.CHINESE);

    private TextView tvVideoMask;
    private TextView tvUseTime;
    private TextView tvPowerLevel;
    private TextView mTvPrintLog;
    private ProgressBar pdLiveDataLoading;
    private ImageView ivPreView;
    private TextView tvLiveViewNoVideo;
    private PlayerCallback callback;
    /**
     * Private message codes are offset from 10000 so they never clash with the small SDK event
     * codes (15 to 38) that mHandler also switches on; for example MSG_USER_COUNT is 10004 and
     * MSG_TALKING_REQ_TIMEOUT is 10009.
     */
    public static final int LIVE_AUTH = 10000;
    public static final int LIVE_ONCTOL = LIVE_AUTH + 1;
    public static final int LIVE_TEST = LIVE_AUTH + 3;
    public static final int MSG_USER_COUNT = LIVE_AUTH + 4;
    public static final int MSG_SEND_USER_COUNT = LIVE_AUTH + 5;
    public static final int MSG_DEV_MEM_COUNT = LIVE_AUTH + 6;
    public static final int MSG_SENDDEV_MEM_COUNT = LIVE_AUTH + 7;
    public static final int MSG_DEV_SD_EXP_INFO = LIVE_AUTH + 8;
    public static final int MSG_TALKING_REQ_TIMEOUT = LIVE_AUTH + 9;
    private static final int LAYOUT_INIT = 2;
    private static final int VIDEO_PLAY = 3;
    public static final int MSG_ACCEPT_TIPS = LIVE_AUTH + 10;
    public static final int MSG_GET_BROCAST = LIVE_AUTH + 11;
    /**
     * isSplit and muteNoState hold the last arguments given to muteNoState(split, mute), so the
     * first-frame handler and initMatrix can apply them again once video is actually flowing.
     */
    private boolean isSplit;
    private boolean muteNoState;

    /**
     * Cleared when a talking response (code 33) arrives or when MSG_TALKING_REQ_TIMEOUT fires.
     */
    public boolean mbIsTalkingReqing;
    /**
     * Every SDK callback is turned into a Message for this main-looper handler, so all view
     * updates and flag changes below run on the UI thread in arrival order.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // After release() has nulled the player of a non-pre-connect IPC, any messages still
            // queued are dropped here, so a torn-down view gets no late UI updates.
            if (mGlnkPlayer == null) {
                return;
            }
            switch (msg.what) {
                case 32: // onGetFwdAddr
                    Bundle bundle0 = msg.getData();
                    int port0 = bundle0.getInt("port");
                    String ip0 = bundle0.getString("ip");
                    int mode0 = bundle0.getInt("mode");
                    // The buffer keeps growing for the life of the view and holds the whole event
                    // history; the full text is pushed to the log view each time, when one exists.
                    mStringBuffer.append(String.format("\n[%s]onGetFwdAddr\nmode: %d, ip: %s, port: %d", mDateFormat.format(new Date()), mode0, ip0, port0));
                    if (mTvPrintLog != null) {
                        mTvPrintLog.setText(mStringBuffer.toString());
                    }
                    break;

                case 16: // onConnecting
                    mStringBuffer.append(String.format("\n[%s]onConnecting", mDateFormat.format(new Date())));
                    if (mTvPrintLog != null) {
                        mTvPrintLog.setText(mStringBuffer.toString());
                    }
                    pdLiveDataLoading.setVisibility(VISIBLE);
                    break;

                case 17: // onConnected
                    Bundle bundle = msg.getData();
                    int port = bundle.getInt("port");
                    String ip = bundle.getString("ip");
                    int mode = bundle.getInt("mode");
                    // A port of 0 means the ip field carries a state string rather than an
                    // address, so it is logged as an onState line without a timestamp.
                    if (port == 0) {
                        mStringBuffer.append(String.format("\nonState: %s", ip));
                        if (mTvPrintLog != null) {
                            mTvPrintLog.setText(mStringBuffer.toString());
                        }
                    } else {
                        mStringBuffer.append(String.format("\n[%s]onConnected\nmode: %d, ip: %s, port: %d", mDateFormat.format(new Date()), mode, ip, port));
                        if (mTvPrintLog != null) {
                            mTvPrintLog.setText(mStringBuffer.toString());
                        }
                    }
                    Log.e(TAG, "onconected .............");
                    break;

                case 18: // onAuthorized
                    int result = msg.arg1;
                    Log.e(TAG, "on auth ............. result = " + result);
                    // ErrorCodeToStr returns null for codes it cannot describe; in that case only
                    // the number is logged.
                    String authErrStr = ErrorCodeToStr.getAuthErrStrByErrcode(result, context);
                    if (authErrStr != null) {
                        mStringBuffer.append(String.format("\n[%s]onAuthorized\nresult: %s [%d]", mDateFormat.format(new Date()), authErrStr, result));
                    } else {
                        mStringBuffer.append(String.format("\n[%s]onAuthorized\nresult: %d", mDateFormat.format(new Date()), result));
                    }
                    if (mTvPrintLog != null) {
                        mTvPrintLog.setText(mStringBuffer.toString());
                    }
                    // Any authorization result marks the session as authorized, whatever its
                    // value; onDisconnected (code 20) clears the flag again, and streamSwitch
                    // checks it for players that are not pre-connect.
                    isAuthed = true;
                    break;

                case 38: // onAuthorizedReverse
                    result = msg.arg1;
                    // Only result 33 of reverse authorization is logged, under the label of a 4G
                    // timeout; other results are ignored.
                    if (result == 33) {
                        mStringBuffer.append(String.format("\n[%s]4G timeout result: %d", mDateFormat.format(new Date()), result));
                        if (mTvPrintLog != null) {
                            mTvPrintLog.setText(mStringBuffer.toString());
                        }
                    }
                    break;

                case 20: // onDisconnected
                    result = msg.arg1;
                    String errStr = ErrorCodeToStr.getConnErrStrByErrcode(result, context);
                    if (errStr != null) {
                        mStringBuffer.append(String.format("\n[%s]onDisconnected\nresult:%s [%d]", mDateFormat.format(new Date()), errStr, result));
                    } else {
                        mStringBuffer.append(String.format("\n[%s]onDisconnected\nresult: %d", mDateFormat.format(new Date()), result));
                    }
                    if (mTvPrintLog != null) {
                        mTvPrintLog.setText(mStringBuffer.toString());
                    }
                    isAuthed = false;
                    break;

                case 21: // onModeChanged
                    bundle = msg.getData();
                    port = bundle.getInt("port");
                    ip = bundle.getString("ip");
                    mode = bundle.getInt("mode");
                    mStringBuffer.append(String.format("\n[%s]onModeChanged\nmode: %d, ip: %s, port: %d", mDateFormat.format(new Date()), mode, ip, port));
                    if (mTvPrintLog != null) {
                        mTvPrintLog.setText(mStringBuffer.toString());
                    }
                    break;
                case 22: // onReConnecting
                    mStringBuffer.append(String.format("\n[%s]onReConnecting", mDateFormat.format(new Date())));
                    if (mTvPrintLog != null) {
                        mTvPrintLog.setText(mStringBuffer.toString());
                    }
                    break;

                case 23: // onIOCtrl
                    bundle = msg.getData();
                    int type = bundle.getInt("type");
                    byte[] byte_data = bundle.getByteArray("data");
                    // Only IO-control type 432 is recognised, and it is only logged; the payload
                    // bytes are read but not used.
                    switch (type) {
                        case 432:
                            Log.d(TAG, "handleMessage:VIDEO_IOCTRL=" + type);
                            break;
                    }
                    break;

                case MSG_USER_COUNT:
                    int nUserCount = msg.arg1;
                    int nTotalUserCount = msg.arg2;
                    Log.e(TAG, "====onUserCountRsp nUserCount = " + nUserCount);
                    Log.e(TAG, "====onUserCountRsp nConnCount = " + nTotalUserCount);
                    // Removing the pending message before re-posting keeps at most one delayed
                    // MSG_SEND_USER_COUNT queued, even when user-count responses arrive in quick
                    // succession.
                    mHandler.removeMessages(MSG_SEND_USER_COUNT);
                    mHandler.sendEmptyMessageDelayed(MSG_SEND_USER_COUNT, 2000);
                    break;
                // The first frame size marks the stream as live; mbHasVideo gates recording,
                // snapshots, mute() and startSpeech.
                case 15: // VIDEO_SIZE_CHANGE
                    int width = msg.arg1;
                    int height = msg.arg2;
                    mbHasVideo = true;
                    mStringBuffer.append(String.format("\n[%s]onDisplay: %dx%d", mDateFormat.format(new Date()), width, height));
                    if (mTvPrintLog != null) {
                        mTvPrintLog.setText(mStringBuffer.toString());
                    }
                    tvUseTime.setVisibility(View.GONE);
                    // The elapsed time is shown only for pre-connect devices with the
                    // developer-mode flag set; for example a costMs of 2345 is shown as "2.345".
                    if (isSupportPreConnect && AccountCache.getBoolean("is_open_develop_mod_key", false)) {
                        String format = String.format(Locale.US, "%.3f", (costMs / 1000.0));
                        Log.d(TAG, "耗时 = " + format + " 秒");
                        tvUseTime.setVisibility(View.VISIBLE);
                        tvUseTime.setText("耗时: " + format + " 秒");
                    }
                    tvVideoMask.setVisibility(GONE);
                    LogUtils.d(TAG, "出流了---》VIDEO_SIZE_CHANGE:------1111----  " + mStringBuffer.toString());
                    GlnkAViewRender mGlnkAViewRender2 = mGlnkPlayer.getGlnkAViewRender();
                    Log.d("lt_test", "mHandler: -------------->mGlnkAViewRender:" + mGlnkAViewRender + ",old:" + mGlnkAViewRender2);
                    // If the player has lost its render (a shared or cached player can be rebound
                    // elsewhere), this view's render is attached again so frames draw into this
                    // AView; mute() and muteNoState() repeat the same check.
                    if (mGlnkAViewRender2 == null) {
                        getPlayer().setGlnkAViewRender(mGlnkAViewRender);
                    }
                    // In split mode the mute state last given to muteNoState is replayed; in
                    // single mode the isMute value from prepare() or mute() is used.
                    if (isSplit) {
                        muteNoState(true, muteNoState);
                    } else {
                        muteNoState(false, isMute);
                    }
                    // Sizes the AView for the current orientation and play mode, then fits the
                    // decoded frame into it.
                    initMatrix(mGlnkAViewRender, aView);
                    // The preview thumbnail is taken 1.5 s after the first frame so that getFrame
                    // returns a decoded picture; tvLiveViewNoVideo only serves as the view that
                    // the delayed task is posted through.
                    tvLiveViewNoVideo.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            screenShotPreView();
                        }
                    }, 1500);
                    break;

                case 33: // onTalkingResp
                    int flag = msg.arg1;
                    // The timeout is removed together with the flag, so a late
                    // MSG_TALKING_REQ_TIMEOUT cannot act on a later request.
                    mbIsTalkingReqing = false;
                    mHandler.removeMessages(MSG_TALKING_REQ_TIMEOUT);
                    break;

                case MSG_TALKING_REQ_TIMEOUT:
                    mbIsTalkingReqing = false;
                    break;
            }
        }
    };
    private StringBuffer mStringBuffer = new StringBuffer();
    private boolean isAuthed;
    private LinearLayout llWakeUp00;
    private ConstraintLayout clPlayer0;
    private boolean isMute;
    private View viewSelect;
    private boolean isSupportPreConnect;//是否支持预连接
    private long costMs;//直播成功耗时
    private long preEndTime;
    /**
     * Stays -1 until an IPC start records the start instant; costMs is measured from this value.
     */
    private long preStartTime = -1;
    private LiveLtAliViewModel viewModel;
    private CommonDevice commonDevice;
    private String screenshotPath;
    private boolean isV10DeviceTimer = false;

    private IGestureDetectListener iGestureDetectListener;

    /**
     * container is created in the constructor, so the listener can be set at any time after
     * construction.
     */
    public void setGestureDetectListener(IGestureDetectListener iGestureDetectListener) {
        this.iGestureDetectListener = iGestureDetectListener;
        container.setGestureDetectListener(iGestureDetectListener);
    }

    public LtPlayerView(@NonNull Context context) {
        this(context, null);
    }

    public LtPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so every instance inflates its layout and attaches itself to the
     * nearest lifecycle owner.
     */
    public LtPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private ImageView ivPreView2Placeholder;

    private boolean mbHasVideo = false; // 是否有视频在播放
    private Context context;

    /**
     * The lifecycle observer is added only when the context chain reaches a LifecycleOwner;
     * otherwise onDestroy never fires and the caller must call release() itself.
     */
    private void init(Context context) {
        this.context = context;
        initView(context);
        protocolUtil = LtProtocolUtil.getInstance();
        LifecycleOwner owner = findLifecycleOwner();
        if (owner != null) {
            owner.getLifecycle().addObserver(this);
        }

    }

    /**
     * Unwraps ContextWrapper layers until one of them is a LifecycleOwner; for example a
     * ContextThemeWrapper around an AppCompatActivity yields the activity. It returns null when
     * the chain ends without one.
     */
    private LifecycleOwner findLifecycleOwner() {
        Context ctx = getContext();
        while (ctx instanceof android.content.ContextWrapper) {
            if (ctx instanceof LifecycleOwner) {
                return (LifecycleOwner) ctx;
            }
            ctx = ((android.content.ContextWrapper) ctx).getBaseContext();
        }
        return null;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // releasePlayer clears isGoPb first, so on destroy the pre-connect branch of release()
        // always stops the stream, even after the playback screen was visited.
        releasePlayer();
    }

    private void releasePlayer() {
        isGoPb = false;
        release();
    }

    @Override
    public void prepare(CommonDevice commonDevice) {
        Log.d(TAG, "prepare: ==>" + commonDevice.getNickName());
        this.commonDevice = commonDevice;
        this.isMute = commonDevice.getIsMute() == 2;
        isSupportPreConnect = AbilityConfig.isSupport(commonDevice, "connpre");
        File thumbFile = VideoThumbCache.getThumbFile(this.commonDevice);
        if (thumbFile != null && thumbFile.exists()) {
            com.framework.common_lib.util.LogUtils.dTag(VideoThumbCache.TAG, "big mod set bg:" + thumbFile.getAbsolutePath());
            // Posted so the mask has been laid out before getBitmapByViewSize reads its size; a
            // null drawable leaves the current background as it is.
            tvVideoMask.post(() -> {
                Drawable bitmapByViewSize = VideoThumbCache.getBitmapByViewSize(tvVideoMask, thumbFile);
                if (bitmapByViewSize != null) {
                    tvVideoMask.setBackground(bitmapByViewSize);
                }
            });
        }
        App.getDispatcher().registerObserver(activityLifecycleObserver);

    }

    @Override
    public void showPowerLevelValue() {
        if (tvPowerLevel != null && commonDevice != null) {
            Log.d("onresp", "langtao showPowerLevelValue: " + commonDevice.getNickName() + ",level=" + commonDevice.getPowerLevel() + "%");
            // The text shows the percentage, for example "75%", and the background drawable's
            // level is set to the same raw number.
            tvPowerLevel.setText(commonDevice.getPowerLevel() + "%");
            tvPowerLevel.getBackground().setLevel(commonDevice.getPowerLevel());
        }
    }

    private LtProtocolUtil protocolUtil;

    private void initView(Context context) {
        // Inflating with attachToRoot true adds the layout to this view, so the returned view is
        // this view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.live_lt_player_view, this, true);
        container = view.findViewById(R.id.textureView00);
        tvLiveViewNoVideo = view.findViewById(R.id.tvLiveViewNoVideo00);
        ivPreView = view.findViewById(R.id.ivPreView);
        tvVideoMask = view.findViewById(R.id.tvVideoMask);
        tvUseTime = view.findViewById(R.id.tvUseTime);
        tvPowerLevel = view.findViewById(R.id.tvPowerLevel);
        pdLiveDataLoading = view.findViewById(R.id.pdLiveDataLoading00);
        pdLiveDataLoading.setVisibility(VISIBLE);
        llWakeUp00 = view.findViewById(R.id.llWakeUp00);
        ivWakeUp = view.findViewById(R.id.ivWakeUp);
        ivWakeUp1 = view.findViewById(R.id.ivWakeUp1);
        ivWakeUp2 = view.findViewById(R.id.ivWakeUp2);
        viewSelect = view.findViewById(R.id.viewSelect);
        // The container is cleared and gets a new AView sized to the window width with a 16:9
        // height; for example a width of 1080 gives 1080 * 9 / 16 = 607 by integer division.
        container.removeAllViews();
        int screenW = getWindowDisplayWidth();
        int screenH = screenW * 9 / 16;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenW, screenH);
        layoutParams.width = screenW;
        layoutParams.height = screenH;
        aView = new AView(context);
        // addView throws if the child already has a parent, so the view is detached first;
        // removeViewParent clears all of the parent's children, not just this one.
        removeViewParent(aView);
        container.addView(aView, layoutParams);
        container.requestLayout();
        // viewPager2 is normally still null during construction; setViewPager2 hands the pager to
        // the container when it is set later.
        if (this.viewPager2 != null) {
            container.setViewPager2(this.viewPager2);
        }

    }

    private ViewPager2 viewPager2;

    /**
     * Keeps the pager so that the NVR branch of startLtPlayer can hand it to the container again
     * after rebuilding the AView.
     */
    public void setViewPager2(ViewPager2 viewPager2) {
        this.viewPager2 = viewPager2;
        if (this.viewPager2 != null && container != null) {
            container.setViewPager2(this.viewPager2);
        }
    }

    private View ivWakeUp;
    private View ivWakeUp1;
    private View ivWakeUp2;

    /**
     * Checks the device state in a fixed order and shows a status text instead of video when it
     * cannot play: no device, NVR offline (status 2), NVR status 0, NVR channel withheld, any
     * device with status 0 or 3, or inactive with network type 2. Only when every check passes
     * does it start the NVR or IPC player.
     */
    public void startLtPlayer() {
        Log.d("lt_test", "startLtPlayer: =====" + commonDevice + ",pdLiveDataLoading:" + pdLiveDataLoading.hashCode());
        // The mask is hidden up front and shown again only on the branch that actually connects.
        tvVideoMask.setVisibility(View.GONE);
        // The model is null only when there is no device; both playing branches dereference it
        // without a check, so a playable device must carry one.
        LTLoginAndDeviceListModel.DlistDTO deviceModelDTO = commonDevice != null ? commonDevice.getDeviceModelDTO() : null;
        if (commonDevice == null) { //用户没有设备
            tvLiveViewNoVideo.setVisibility(View.VISIBLE);
            tvLiveViewNoVideo.setText(getResources().getString(R.string.no_device));
            pdLiveDataLoading.setVisibility(View.GONE);
            ivPreView.setVisibility(View.GONE);
            llWakeUp00.setVisibility(View.GONE);
        } else if (commonDevice.isNVR() && commonDevice.getStatus() == 2) {  //NVR离线
            tvLiveViewNoVideo.setVisibility(View.VISIBLE);
            tvLiveViewNoVideo.setText(getResources().getString(R.string.offline));
            pdLiveDataLoading.setVisibility(View.GONE);
            ivPreView.setVisibility(View.GONE);
            llWakeUp00.setVisibility(View.GONE);
        } else if (commonDevice.isNVR() && commonDevice.getStatus() == 0) {  //NVR添加设备
            tvLiveViewNoVideo.setVisibility(View.VISIBLE);
            tvLiveViewNoVideo.setText(getResources().getString(R.string.add));
            pdLiveDataLoading.setVisibility(View.GONE);
            ivPreView.setVisibility(View.GONE);
            llWakeUp00.setVisibility(View.GONE);
        } else if (commonDevice.isNVR() && commonDevice.isChannelShareWithheld()) {  //NVR通道无权限
            tvLiveViewNoVideo.setVisibility(View.VISIBLE);
            tvLiveViewNoVideo.setText(getResources().getString(R.string.no_permission_nvr_channel));
            pdLiveDataLoading.setVisibility(View.GONE);
            ivPreView.setVisibility(View.GONE);
            llWakeUp00.setVisibility(View.GONE);
        } else if (commonDevice.getStatus() == 0 || commonDevice.getStatus() == 3) {
            tvLiveViewNoVideo.setVisibility(View.VISIBLE);
            tvLiveViewNoVideo.setText(getResources().getString(R.string.offline));
            pdLiveDataLoading.setVisibility(View.GONE);
            ivPreView.setVisibility(View.GONE);
            llWakeUp00.setVisibility(View.GONE);
        } else {
            // An inactive device on network type 2 shows the not-activated text; the loading bar
            // is hidden, but the preview and wake-up views are left as they are.
            if (!commonDevice.isActive() && commonDevice.getNetworkType() == 2) {
                tvLiveViewNoVideo.setVisibility(View.VISIBLE);
                pdLiveDataLoading.setVisibility(View.GONE);
                tvLiveViewNoVideo.setText("未激活");
            } else {
                tvVideoMask.setVisibility(View.VISIBLE);
                tvLiveViewNoVideo.setVisibility(View.GONE);
                if (commonDevice.isNVR()) {
                    Log.d(TAG, "startLtPlayer:  container.removeAllViews(), container=" + container.hashCode());
                    // The NVR path builds a new AView on every start because the cached player is
                    // bound to the AView that is passed into LtPlayerCache.getPlayer.
                    container.removeAllViews();
                    int screenW = getWindowDisplayWidth();
                    int screenH = screenW * 9 / 16;
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenW, screenH);
                    layoutParams.width = screenW;
                    layoutParams.height = screenH;
                    aView = new AView(getContext());

                    // NVR players come from LtPlayerCache, bound to a fresh AView and keyed by
                    // quad mode. The slot is emptied first: single screen shares "key_0" with the
                    // page being swiped away, whose player draws into that page's AView. A
                    // pre-connect player still replaces the cached one, but the cached render is
                    // kept.
                    boolean isQuadScreen = viewModel.currentPlayMode.getValue() == PlayMode.QUAD_SCREEN;
                    // As a worked example, quad mode on channel 5 clears "key_1" (5 % 4 = 1), and
                    // single mode clears "key_0" whatever the channel.
                    LtPlayerCache.remove(!isQuadScreen ? "key_0" : "key_" + commonDevice.getChannelNumber() % 4);
                    // The application context keeps the cached player from holding this view's
                    // activity; the holder it returns supplies the render and, for non-pre-connect
                    // devices, the player too.
                    playerHolder = LtPlayerCache.getPlayer(context.getApplicationContext(), isQuadScreen, commonDevice, null, mOnVideoSizeChangedListener, viewModel, aView);
                    // A pre-connect player is reused, so any stream or playback it still has
                    // running is stopped before this channel is shown on it; the render still
                    // comes from the cache holder.
                    if (isSupportPreConnect) {
                        mGlnkPlayer = LtSdkUtil.getInstance().getPreGlnkPlayer(commonDevice);
                        mGlnkPlayer.stopStream();
                        ((PreGlnkPlayer) mGlnkPlayer).stopPlayback();
                    } else {
                        mGlnkPlayer = playerHolder.mGlnkPlayer;
                    }
                    mGlnkAViewRender = playerHolder.mGlnkAViewRender;
                    Log.d(TAG, "playVideo:播放数据msGid：" + commonDevice.getIotId() + ";" + "msUsername:" + deviceModelDTO.devname + ";通道号：" + commonDevice.getChannelNumber() + "；在线状态：" + commonDevice.getStatus() + ";" + "码流=" + commonDevice.getStreamVideoQuality());
                    removeViewParent(aView);
                    container.addView(aView);
                    if (this.viewPager2 != null) {
                        container.setViewPager2(this.viewPager2);
                    }
                    Log.d(TAG, "startLtPlayer:get addView(aView) ==========>aView=" + container.getChildAt(0));


                    // Type 431 carries a serialized video-mode request, the same message
                    // streamSwitch sends; the NVR path always asks for SD at start, whatever
                    // quality is stored on the device.
                    _TLV_V_VideoModeRequest videoModeRequest = new _TLV_V_VideoModeRequest();
                    videoModeRequest.channel = (short) commonDevice.getChannelNumber();
                    videoModeRequest.mode = _TLV_V_VideoModeRequest.OWSP_VIEWMODE_SD;
                    mGlnkPlayer.sendData(431, videoModeRequest.serialize());
                    Log.d("chishiba", "startLtPlayer: -------------->mute=" + commonDevice.getIsMute() + ",device=" + commonDevice.getNickName());
                    // A stored mute value of 2 stops audio tracking as soon as the player is set
                    // up.
                    if (commonDevice.getIsMute() == 2) {
                        mGlnkPlayer.stopTracking();
                    }

                } else { //IPC
                    // A pre-connect device reuses the SDK-held player after stopping its stream
                    // and playback; otherwise the old player is released and a new one is created,
                    // so this view drives only one player.
                    if (isSupportPreConnect) {
                        mGlnkPlayer = LtSdkUtil.getInstance().getPreGlnkPlayer(commonDevice);
                        ((PreGlnkPlayer) mGlnkPlayer).stopStream();
                        ((PreGlnkPlayer) mGlnkPlayer).stopPlayback();
                    } else {
                        // 连接前先释放旧播放器，再新建
                        stopLtPlayer();
                        mGlnkPlayer = new GlnkPlayer();
                        // Only players created here get mDataChannelListener, so connect and
                        // authorization events reach mHandler only on the non-pre-connect path;
                        // that is why streamSwitch checks isAuthed only there.
                        mGlnkPlayer.setDataChannelListener(mDataChannelListener);
                    }

                    Log.d(TAG, "startLtPlayer: ------------->aView w=" + aView.getWidth() + ",h=" + aView.getHeight());
                    Log.d(TAG, "startLtPlayer: ------------->aView w=" + aView.getMeasuredWidth() + ",h=" + aView.getMeasuredHeight());

                    // A new render is bound to the AView from initView on every IPC start, and it
                    // reports frame size through mOnVideoSizeChangedListener.
                    mGlnkAViewRender = new GlnkAViewRender(context, aView);
                    mGlnkAViewRender.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);

                    String deviceId = commonDevice.getIotId();
                    int channelNumber = commonDevice.getChannelNumber();
                    String userName = deviceModelDTO.getDevuser();
                    String passWord = deviceModelDTO.getDevpwd();
                    // Stored quality 2 is mapped to SDK stream 0 and any other value to stream 1;
                    // for example 2 gives 0 and 1 gives 1.
                    int codeStream = commonDevice.getStreamVideoQuality();
                    showPowerLevelValue();
                    // Talk and listening volumes are both set to 4.0 before the stream starts;
                    // startSpeech sets the talk volume again.
                    mGlnkPlayer.setTalkVolue(4.0);
                    mGlnkPlayer.setTrackVolue(4.0);
                    if (aView != null) {
                        LogUtils.d(TAG, "mGlnkPlayer startLtPlayer: " + commonDevice.getNickName());
                        // Start instant for costMs, which onVideoSizeChanged subtracts from its
                        // own elapsed-realtime reading.
                        preStartTime = SystemClock.elapsedRealtime();
                        mGlnkPlayer.setGlnkAViewRender(mGlnkAViewRender);
                        if (isSupportPreConnect) {
                            ((PreGlnkPlayer) mGlnkPlayer).setPreChannelLiveListener(new PreChannelLiveListener() {
                                @Override
                                public void onLiveSuccess() {
                                    Log.d(TAG, "onLiveSuccess: 直播成功");
                                }

                                @Override
                                public void onLiveFailed(int errCode) {
                                    Log.d(TAG, commonDevice.getIotId() + "-->22onLiveFailed: 直播失败, errCode=" + errCode);
                                    // Live-start error 5 replaces the spinner with the
                                    // too-many-viewers text, the same handling as result 5 in
                                    // onStartStreamRsp; the UI change is run on the main thread.
                                    if (errCode == 5) {
                                        ThreadUtils.runOnMainThread(() -> {
                                            tvVideoMask.setVisibility(VISIBLE);
                                            pdLiveDataLoading.setVisibility(View.GONE);
                                            tvVideoMask.setText("观看用户过多");
                                        });

                                    }
                                }
                            });
                            ((PreGlnkPlayer) mGlnkPlayer).startLive(channelNumber, (codeStream == 2 ? 0 : 1));
                        } else {
                            // The non-pre-connect player needs its device id, credentials, channel
                            // and stream set before start() connects.
                            mGlnkPlayer.setMetaData(deviceId, userName, deviceModelDTO.getDevpwd(), channelNumber, codeStream == 2 ? 0 : 1, 2);
                            mGlnkPlayer.start();
                        }
                        Log.d("chishiba", "startLtPlayer: -------------->mute=" + commonDevice.getIsMute() + ",device=" + commonDevice.getNickName());
                        if (commonDevice.getIsMute() == 2) {
                            mGlnkPlayer.stopTracking();
                        }
                    }
                }
            }


        }
    }

    /**
     * Clears the whole parent rather than removing only this child; this works here because the
     * container holds only the AView.
     */
    private void removeViewParent(View view) {
        if (view != null) {
            ViewGroup viewParent = (ViewGroup) view.getParent();//获取父容器
            if (viewParent != null) {
                viewParent.removeAllViews();
            }
        }
    }

    @Override
    public void showPowerLevel(boolean show) {
        tvPowerLevel.setVisibility(View.GONE);
    }

    public void audio() {

    }

    public void message() {

    }

    public void playback() {

    }

    public void talk() {

    }

    public void setting() {

    }


    /**
     * Both branches call release(), so pre-connect and ordinary players differ only inside
     * release().
     */
    public void stopLtPlayer() {
        Log.d("lt_test", "stopLtPlayer: "+commonDevice);
        if (!isSupportPreConnect) {
            release();
        } else {
            release();
        }
    }
    private void retryRePlay(CommonDevice commonDevice) {
        startLtPlayer();
    }

    /**
     * Limits how many times initMatrix re-posts itself while the window size does not yet match
     * the orientation; the count goes back to 0 once a usable size is seen.
     */
    private int mInitMatrixRetryCount = 0;
    private static final int MAX_INIT_MATRIX_RETRY = 5;

    /**
     * Uses the decor view's width when it agrees with the current orientation, else the screen
     * width from ScreenUtils; with no activity it falls back to this view's own width, which is 0
     * before layout.
     */
    private int getWindowDisplayWidth() {
        Activity activity = resolveActivity();
        if (activity != null) {
            View decorView = activity.getWindow().getDecorView();
            if (isDecorSizeUsable(decorView)) {
                return decorView.getWidth();
            }
            return (int) ScreenUtils.getScreenWidth(activity);
        }
        return getWidth();
    }

    private int getWindowDisplayHeight() {
        Activity activity = resolveActivity();
        if (activity != null) {
            View decorView = activity.getWindow().getDecorView();
            if (isDecorSizeUsable(decorView)) {
                return decorView.getHeight();
            }
            return (int) ScreenUtils.getScreenHeight(activity);
        }
        return getHeight();
    }

    /**
     * Rejects a zero size and accepts a square one; otherwise the decor's shape must match the
     * configured orientation. For example, just after turning to landscape a decor that is still
     * 1080x2340 returns false until it is laid out again.
     */
    private boolean isDecorSizeUsable(View decorView) {
        if (decorView == null || decorView.getWidth() <= 0 || decorView.getHeight() <= 0) {
            return false;
        }
        if (decorView.getWidth() == decorView.getHeight()) {
            return true;
        }
        boolean decorLandscape = decorView.getWidth() > decorView.getHeight();
        boolean configLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        return decorLandscape == configLandscape;
    }

    /**
     * Without an activity nothing is treated as pending, so initMatrix continues at once.
     */
    private boolean isWindowLayoutPending() {
        Activity activity = resolveActivity();
        if (activity == null) {
            return false;
        }
        return !isDecorSizeUsable(activity.getWindow().getDecorView());
    }

    private boolean isLandscapeOrientation() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Same unwrapping as findLifecycleOwner, but it stops at the first Activity.
     */
    private Activity resolveActivity() {
        Context ctx = getContext();
        while (ctx instanceof ContextWrapper) {
            if (ctx instanceof Activity) {
                return (Activity) ctx;
            }
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        return null;
    }

    /**
     * Waits for a window size that matches the orientation, sizes the AView for the orientation
     * and play mode, then rebuilds the render matrix so the frame fills or fits that area. It also
     * hides the status overlays.
     */
    private void initMatrix(GlnkAViewRender glnkAViewRender, AView aView) {
        if (isWindowLayoutPending()) {
            // Once the view is detached or five retries have been used, it returns silently and
            // leaves the AView size and the matrix unchanged.
            if (!isAttachedToWindow()
                    || mInitMatrixRetryCount >= MAX_INIT_MATRIX_RETRY) {
                return;
            }
            mInitMatrixRetryCount++;
            post(() -> initMatrix(glnkAViewRender, aView));
            return;
        }
        mInitMatrixRetryCount = 0;
        ViewGroup.LayoutParams layoutParams = aView.getLayoutParams();
        // Without a view model the existing layout params are kept unchanged.
        if (viewModel != null) {
            // Landscape: single screen fills the window, and any other mode takes half the width
            // and half the height as one cell of a 2x2 grid; for example 2340x1080 gives a
            // 1170x540 cell.
            if (isLandscapeOrientation()) {
                int w = getWindowDisplayWidth();
                int h = getWindowDisplayHeight();
                if (viewModel.currentPlayMode.getValue() == PlayMode.SINGLE_SCREEN) {
                    layoutParams.width = w;
                    layoutParams.height = h;
                } else {
                    layoutParams.width = w / 2;
                    layoutParams.height = h / 2;
                }
            } else {
                // Portrait: full or half width, with a 16:9 height; for example 1080 gives
                // 1080x607, and quad mode gives 540x303 (540 * 9 / 16f = 303.75, truncated).
                int screenW = getWindowDisplayWidth();
                if (viewModel.currentPlayMode.getValue() == PlayMode.SINGLE_SCREEN) {
                    layoutParams.width = screenW;
                } else {
                    layoutParams.width = screenW / 2;
                }
                layoutParams.height = (int) (layoutParams.width * 9 / 16f);
            }
        }
        aView.setLayoutParams(layoutParams);

        tvLiveViewNoVideo.setVisibility(View.GONE);
        pdLiveDataLoading.setVisibility(View.GONE);
        llWakeUp00.setVisibility(View.GONE);
        // The layout params just set are used rather than the measured size, which may not be
        // updated until the next layout pass.
        int w = aView.getLayoutParams().width;
        int h = aView.getLayoutParams().height;
        if (glnkAViewRender != null) {
            Matrix matrix = glnkAViewRender.getMatrix();
            int videoWidth = glnkAViewRender.getVideoWidth();
            int videoHeigth = glnkAViewRender.getVideoHeigth();
            matrix.reset();
            // A frame that fits is moved to the centre and then scaled about the centre to fill w
            // x h exactly. For a 640x360 frame in 1080x607, the move is (220, 123.5), then x
            // scales by 1.6875 about 540, so x = 0 lands on 0 and x = 640 lands on 1080.
            if (videoWidth <= w && videoHeigth <= h) {
                matrix.postTranslate(w > videoWidth ? (1f * (w - videoWidth) / 2f) : 0, h > videoHeigth ? (1f * (h - videoHeigth) / 2f) : 0);
                matrix.postScale(w / (videoWidth * 1f), h / (videoHeigth * 1f), w / 2, h / 2);
            } else {
                // For an oversized frame the larger pixel overflow picks the axis. By default
                // (full-screen preview on) both axes are stretched to fill; otherwise the frame is
                // scaled evenly to the width and centred vertically. For example 1920x1080 in
                // 1080x607 overflows by 840 and 473, so it scales by 0.5625.
                if (videoWidth - w > videoHeigth - h) {
                    //宽度超出大
                    if (CacheUtils.getBoolean("sp_key_is_show_full_screen_preview", true)) {//显示全屏
                        matrix.postScale(w * 1f / videoWidth, h * 1f / videoHeigth);
                    } else {
                        float scale = w / (videoWidth * 1f);
                        matrix.postScale(scale, scale);
                        matrix.postTranslate(0f, (1f * h - scale * videoHeigth) / 2);
                    }

                } else {//视频高度超出大 按高度对齐
                    // The height overflows more, so the same choice is made: stretch to fill, or
                    // scale evenly to the height and centre horizontally.
                    if (CacheUtils.getBoolean("sp_key_is_show_full_screen_preview", true)) {//显示全屏
                        matrix.postScale(w * 1f / videoWidth, h * 1f / videoHeigth);
                    } else {
                        float scale = h / (videoHeigth * 1f);
                        matrix.postScale(scale, scale);
                        matrix.postTranslate((1f * w - scale * videoWidth) / 2f, 0f);
                    }
                }

            }

        }
        if (tvVideoMask.getVisibility() == VISIBLE) {
            tvVideoMask.setVisibility(GONE);
        }
        if (ivPreView.getVisibility() == VISIBLE) {
            ivPreView.setVisibility(GONE);
        }
        LogUtils.d(TAG, "LtPlayerView VIDEO_SIZE_CHANGE handleMessage: " + commonDevice.getNickName() + ",is mute=" +
                commonDevice.getIsMute());
        // Only pre-connect players get mute applied again here; for split mode the stored
        // muteNoState is used, otherwise the device's own flag (2 means muted).
        if (mGlnkPlayer != null) {
            if (isSupportPreConnect) {
                if (isSplit) {
                    muteNoState(true, muteNoState);
                } else {
                    boolean b = commonDevice.getIsMute() == 2;
                    muteNoState(false, b);
                }
            }
        }
    }

    public void showSelectBgShape(boolean selectFlag) {
        viewSelect.setVisibility(selectFlag ? VISIBLE : GONE);
    }

    /**
     * Teardown depends on the device kind. For NVR it detaches the size listener and drops its
     * LtPlayerCache entry if it still holds it. For pre-connect IPC it stops the stream and clears
     * the listeners, unless playback was opened. For other IPC it unbinds the render, releases the
     * player and nulls it. In every case the activity observer registered in prepare() is
     * unregistered.
     */
    @Override
    public void release() {
        Log.d("lt_test", "release: ==>"+commonDevice);
        if (this.commonDevice != null) {
            if (this.commonDevice.isNVR()) {
                if (mGlnkAViewRender != null) {
                    mGlnkAViewRender.setOnVideoSizeChangedListener(null);
                }
                // The cache key must match the one used when the player was obtained. Single
                // screen always uses "key_0". Split screen uses the channel modulo 4, so channel 6
                // maps to "key_2". A slot that a later start took over (its holder released or
                // showing another channel) belongs to that page and is left alone.
                if (playerHolder != null && playerHolder.device == commonDevice) {
                    // For example, a quad-mode holder on channel 6 clears "key_2", and a
                    // single-screen holder clears "key_0".
                    LtPlayerCache.remove(!playerHolder.isSplit ? "key_0" : "key_" + commonDevice.getChannelNumber() % 4);
                }
            } else if (mGlnkPlayer != null) {
                Log.e("ltplayback", "直播释放 画布 release: ---------------->" + commonDevice.getNickName());
                String logPrefix = commonDevice.isNVR() ? "nvr" : "ipc";
                Log.d(TAG, logPrefix + " releaseLtPlayer: " + mGlnkPlayer.hashCode() + ",channelNumber=" + commonDevice.getChannelNumber() + ",在线状态：" + commonDevice.getStatus() + ",码流=");
                if (mGlnkAViewRender != null) {
                    mGlnkAViewRender.setOnVideoSizeChangedListener(null);
                }
                // A pre-connect player is never released or nulled here; while the playback screen
                // has been visited (isGoPb), even its stream and listeners are left in place.
                if (isSupportPreConnect) {
                    if (!isGoPb) {
                        Log.d("dajidali", "3333 release: " + mGlnkPlayer);
                        mGlnkPlayer.stopStream();
                        ((PreGlnkPlayer) mGlnkPlayer).setPreChannelListener(null);
                        ((PreGlnkPlayer) mGlnkPlayer).setPrePbListener(null);
                        ((PreGlnkPlayer) mGlnkPlayer).setPreChannelLiveListener(null);
                    }
                } else {
                    if (mGlnkAViewRender != null) {
                        mGlnkAViewRender.setOnVideoSizeChangedListener(null);
                    }
                    // The render is unbound before release, and nulling the field makes mHandler
                    // drop any messages still queued for this player.
                    mGlnkPlayer.setGlnkAViewRender(null);
                    mGlnkPlayer.release();
                    mGlnkPlayer = null;
                }
            }
        }
        // Pairs with the registration in prepare(); this runs on every release, including the one
        // that startLtPlayer triggers through stopLtPlayer on the IPC path.
        App.getDispatcher().unregisterObserver(activityLifecycleObserver);
    }

    /**
     * Saves the current frame as the device thumbnail. It needs a player, a device with an id and
     * the screenshot directory; the old thumbnail is deleted only once a frame has been obtained.
     */
    public void screenShotPreView() {
        Log.d(TAG, "screenShotPreView: --------->mGlnkPlayer=" + mGlnkPlayer);
        if (mGlnkPlayer == null) {
            return;
        }
        if (commonDevice == null) {
            return;
        }
        if (TextUtils.isEmpty(commonDevice.getIotId())) {
            return;
        }
        if (!FileUtils.createOrExistsDir(DCIM_Util.getLiveScreenShotPathDir())) {
            return;
        }
        String picPath = VideoThumbCache.getPicPathByIotId(commonDevice);
        LogUtils.dTag(VideoThumbCache.TAG, "screenshotPath:" + picPath);
        Bitmap bitmap = mGlnkPlayer.getFrame();
        if (bitmap != null) {
            if (!TextUtils.isEmpty(picPath)) {
                if (com.blankj.utilcode.util.FileUtils.isFileExists(picPath)) {
                    boolean delete = com.blankj.utilcode.util.FileUtils.delete(picPath);
                    LogUtils.dTag("snt", "删除缩略图状态：" + delete);
                }
            }
            String nowtime = DCIM_Util.getNowLiveScreenShotPicFilePath(commonDevice);
            // The thumbnail is saved at quality 65 to a new path. Only after a successful write is
            // the snapshot version bumped to the current time and the new path recorded in
            // VideoThumbCache.
            boolean b = SaveUtils.saveBitmapToFile(bitmap, 65, nowtime);
            LogUtils.dTag("snt", "生成缩略图状态：" + b);
            if (b) {
                commonDevice.setSnapshotVersion(System.currentTimeMillis());
                VideoThumbCache.saveThumb(commonDevice, nowtime);
            }
        }

    }

    /**
     * Type 1 stretches the frame to fill; any other value keeps the aspect ratio. The render must
     * already exist, because initMatrixScaleMode dereferences it.
     */
    public void scaleMode(int type) {
        initMatrixScaleMode(mGlnkAViewRender, aView, type);
    }

    /**
     * Acts only when the driver id contains the scare-off function; otherwise it shows the
     * not-supported dialog. The context must be an AppCompatActivity, because it is cast for the
     * dialogs.
     */
    public void drive(String sDrvId) {
        if (sDrvId.contains(NetSDK_SysControlString.FUNCTION_SCARE_OFF)) {
            TipDialogs.showQuestionDialog(((AppCompatActivity) context), context.getString(R.string.tip), context.getString(R.string.send_drive_cmd), context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // On confirmation a scare-off config is built as XML and wrapped for this
                    // channel, with message name SYSTEM_CONTROL_MESSAGE and code 1112, then sent
                    // over the global channel; the finished dialog appears right after sending
                    // without waiting for a reply.
                    NetSDK_ScareOff scoreOff = new NetSDK_ScareOff(1, 1, 1);
                    String xmlString = scoreOff.toXmlString();
                    String sendBuf = PrivateProtocolUtil.generateAJNormalConfigString(commonDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1112, xmlString);
                    LTLoginAndDeviceListModel.DlistDTO deviceModelDTO = commonDevice.getDeviceModelDTO();
                    protocolUtil.sendGlobalChanelData(deviceModelDTO, sendBuf, 0);
                    TipDialogs.showNormalInfoDialog(((AppCompatActivity) context), context.getString(R.string.tip), context.getString(R.string.scare_finished));
                }
            }, context.getString(R.string.cancel));
        } else {
            TipDialogs.showNormalInfoDialog(((AppCompatActivity) context), context.getString(R.string.tip), context.getString(R.string.no_support_action));
        }
    }

    @Override
    public boolean isMute() {
        return isMute;
    }


    @Override
    public void setLiveDataSource(CommonDevice commonDevice) {
        this.commonDevice = commonDevice;
    }

    @Override
    public void start() {
        startLtPlayer();
    }

    @Override
    public boolean isReady() {
        return mbHasVideo;
    }


    @Override
    public void stop() {
        stopLtPlayer();
    }

    @Override
    public void snapShotToFile(String filePath) {
        snapShot(filePath);
    }

    @Override
    public void startRecordingContent(String recordVideoPath) {
        if (!mbHasVideo || mGlnkPlayer == null) {
            Toast.makeText(context, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
            return;
        }
        int ret = mGlnkPlayer.startRecord(recordVideoPath, 1);
        Log.d(TAG, "startRecordingContent: ret=" + ret + " ,==>recordVideoPath=" + recordVideoPath);
        if (ret == 0) {
            Toast.makeText(context, "开始录像", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "record fail ret= " + ret, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void stopRecordingContent() {
        if (mGlnkPlayer == null) {
            return;
        }
        mGlnkPlayer.stopRecord();
    }

    /**
     * Acts only once video is shown; before that the call is logged and neither isMute nor the
     * device's mute flag changes. On success the device flag stores 2 for muted and 1 for unmuted,
     * the values prepare() reads.
     */
    @Override
    public void mute(boolean mute) {
        if (commonDevice == null) {
            return;
        }
        Log.d(TAG, "LtPlayerView mute: =================>" + mute + ",device=" + commonDevice.getNickName() + ",mute=" + mute);
        if (mbHasVideo && mGlnkPlayer != null) {
            GlnkAViewRender mGlnkAViewRender2 = mGlnkPlayer.getGlnkAViewRender();
            Log.d("lt_test", "mute: -------------->mGlnkAViewRender:" + mGlnkAViewRender+",old:"+mGlnkAViewRender2);
            if (mGlnkAViewRender2 == null) {
                getPlayer().setGlnkAViewRender(mGlnkAViewRender);
            }
            if (mute) {
                mGlnkPlayer.stopTracking();
            } else {

                // Unmuting starts audio tracking with argument 3; the return code is only logged.
                int ret = mGlnkPlayer.startTracking2(3);
                Log.d(TAG, "startTracking:打开监听" + 3 + "===>" + ret);
            }
            isMute = mute;
            commonDevice.setIsMute(mute ? 2 : 1);


            return;
        }
        Log.d("mute", "LtPlayerView mute: =================>" + mute + ",device=" + commonDevice.getNickName() + ",mute=" + mute + ",连接中,请稍后...");
    }

    @Override
    public void muteNoState(boolean split, boolean mute) {
        if (commonDevice == null) {
            return;
        }
        isSplit = split;
        muteNoState = mute;
        Log.d("mute", "lt muteNoState: " + mute + ",commonDevice=" + commonDevice
                .getNickName());
        if (mGlnkPlayer != null) {
            GlnkAViewRender mGlnkAViewRender2 = mGlnkPlayer.getGlnkAViewRender();
            Log.d("lt_test", "muteNoState: -------------->mGlnkAViewRender:" + mGlnkAViewRender+",old:"+mGlnkAViewRender2);
            if (mGlnkAViewRender2 == null) {
                getPlayer().setGlnkAViewRender(mGlnkAViewRender);
            }
            if (mute) {
                mGlnkPlayer.stopTracking();
            } else {
                int ret = mGlnkPlayer.startTracking2(3);
                Log.d(TAG, "startTracking:打开监听" + 3 + "===>" + ret);
            }
            Log.d("mute", commonDevice.getNickName() + " muteNoState: --->" + mute);
        }
    }


    /**
     * Uses this view's own size, not the AView's. Type 1 stretches to fill; any other type fits
     * the whole frame evenly and centres it. For example, a 640x480 frame in 1080x607 compares
     * 1.6875 with 1.264, so it scales by 1.264 to about 809 wide and shifts right by about 135.5.
     */
    private void initMatrixScaleMode(GlnkAViewRender glnkAViewRender, AView aView, int type) {
        Matrix matrix = glnkAViewRender.getMatrix();
        int videoWidth = glnkAViewRender.getVideoWidth();
        int videoHeigth = glnkAViewRender.getVideoHeigth();
        matrix.reset();
        int w = getWidth();
        int h = getHeight();
        if (type == 1) {
            matrix.postScale(w / (videoWidth * 1f), h / (videoHeigth * 1f));
            matrix.postTranslate(0, 0);
            return;
        }
        if (videoWidth <= w && videoHeigth <= h) {
            if (w / (videoWidth * 1f) > h / (videoHeigth * 1f)) {
                matrix.postScale(h / (1f * videoHeigth), h / (1f * videoHeigth));
                matrix.postTranslate((1f * w - h / (1f * videoHeigth) * videoWidth) / 2f, 0f);
            } else {
                matrix.postScale(1f * w / videoWidth, 1f * w / videoWidth);
                matrix.postTranslate(0f, (1f * h - 1f * w / videoWidth * videoHeigth) / 2);

            }
        } else {
            // An oversized frame is scaled evenly along the axis with the larger pixel overflow
            // and centred on the other axis, the same as the non-full-screen branch of initMatrix.
            if (videoWidth - w > videoHeigth - h) {
                //宽度超出大
                float scale = w / (videoWidth * 1f);
                matrix.postScale(scale, scale);
                matrix.postTranslate(0f, (1f * h - scale * videoHeigth) / 2);
            } else {
                //视频高度超出大
                float scale = h / (videoHeigth * 1f);
                matrix.postScale(scale, scale);
                matrix.postTranslate((1f * w - scale * videoWidth) / 2f, 0f);
            }

        }
    }

    private void showPlayerBg(ImageView ivBackground, CommonDevice device) {
        ivPreView.post(new Runnable() {
            @Override
            public void run() {
                if (device == null) {
                    return;
                }
                if (ivBackground == null || ivBackground.getWidth() <= 0 || ivBackground.getHeight() <= 0) {
                    return;
                }

                File thumbFile = VideoThumbCache.getThumbFile(device);
                Log.d("showPlayerBg", "showPlayerBg:=======" + ivBackground.getWidth() + ";高=" + ivBackground.getHeight() + ";thumbFile = " + thumbFile);
                if (thumbFile == null || !thumbFile.exists()) {//如果磁盘没有缩略图
                    return;
                }
                ivBackground.setBackground(VideoThumbCache.getBitmapByViewSize(ivBackground, thumbFile));
            }
        });
    }

    public void setPlayerCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setViewModel(ViewModel viewModel) {
        // The cast requires a LiveLtAliViewModel; any other ViewModel throws ClassCastException.
        this.viewModel = (LiveLtAliViewModel) viewModel;
    }

    @Override
    public boolean streamSwitch() {
        // Pre-connect players get no data-channel events, so they need only a player; other
        // players must also have been authorized.
        if (isSupportPreConnect) {
            if (mGlnkPlayer == null) {
                Toast.makeText(context, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            if (!isAuthed || mGlnkPlayer == null) {
                Toast.makeText(context, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        int codeStream = commonDevice.getStreamVideoQuality();
        Log.d(TAG, "streamSwitch: ------------>streamVideoQuality=" + codeStream);
        _TLV_V_VideoModeRequest videoModeRequest = new _TLV_V_VideoModeRequest();
        videoModeRequest.channel = (short) commonDevice.getChannelNumber();
        // Toggles quality: stored 2 asks for SD and stores 1, and anything else asks for HD and
        // stores 2. The stored value is changed before the request is sent, and true is returned
        // without waiting for the device.
        if (codeStream == 2) {//原高清切换为标清，原标清切换为高清
            videoModeRequest.mode = _TLV_V_VideoModeRequest.OWSP_VIEWMODE_SD;
            commonDevice.setStreamVideoQuality(1);
        } else {
            videoModeRequest.mode = _TLV_V_VideoModeRequest.OWSP_VIEWMODE_HD;
            commonDevice.setStreamVideoQuality(2);
        }

        mGlnkPlayer.sendData(431, videoModeRequest.serialize());
        return true;
    }

    @Override
    public boolean streamSwitch(int streamNo) {
        // Switching to a numbered stream is not supported here; it always returns false.
        return false;
    }

    @Override
    public boolean startSpeech() {
        Log.d(TAG, "startSpeech: ========");
        // Talking starts only once video is shown, and the talk volume is set again after the talk
        // path opens.
        if (mGlnkPlayer != null && mbHasVideo) {
            mGlnkPlayer.startTalking();
            mGlnkPlayer.setTalkVolue(4.0);
        }
        return false;
    }


    @Override
    public boolean stopSpeech() {
        Log.d(TAG, "stopSpeech: ============");
        if (mGlnkPlayer != null) {
            mGlnkPlayer.stopTalking();
        }
        return false;
    }

    @Override
    public void onMyVideoOnSizeChange() {
        // Recomputes the AView size and the matrix for the current orientation and play mode.
        initMatrix(mGlnkAViewRender, aView);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Refits only when the size really changed and video is already showing; it is posted so
        // the new layout has settled before initMatrix reads the window size.
        if ((w != oldw || h != oldh) && mbHasVideo && aView != null && mGlnkAViewRender != null) {
            post(() -> initMatrix(mGlnkAViewRender, aView));
        }
    }

    public void snapShot(String filePath) {
        if (!mbHasVideo || mGlnkPlayer == null) {
            Toast.makeText(context, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
            return;
        }
        Bitmap bitmap = mGlnkPlayer.getFrame();
        if (bitmap != null) {
            // User snapshots are saved at quality 100, while thumbnails use 65; the result is only
            // logged.
            boolean b = SaveUtils.saveBitmapToFile(bitmap, 100, filePath);
            Log.d(TAG, "snapShot: ===========>截图状态：" + b + ",bitmap:" + bitmap + ",路径：" + filePath + ",b=" + b);

        }
    }

    @Override
    public GlnkPlayer getPlayer() {
        return mGlnkPlayer;
    }

    public boolean isPlaying() {
        return mbHasVideo;
    }

    /**
     * Each callback copies its arguments into a Message whose what value matches a case in
     * mHandler; codes with no case there (such as 19, 24 and 37) pass through the switch without
     * any effect.
     */
    private DataChannelListener mDataChannelListener = new DataChannelListener() {

        @Override
        public void onConnecting() {
            mHandler.sendEmptyMessage(16);
        }

        @Override
        public void onConnected(int mode, String ip, int port) {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("mode", mode);
            bundle.putString("ip", ip);
            bundle.putInt("port", port);
            message.setData(bundle);
            message.what = 17;
            mHandler.sendMessage(message);

        }

        @Override
        public void onAuthorized(int result) {
            Message message = new Message();
            message.arg1 = result;
            message.what = 18;
            mHandler.sendMessage(message);
            Log.e(TAG, "onAuthorized = " + result);
        }

        @Override
        public void onAuthorizedReverse(int result) {
            super.onAuthorizedReverse(result);
            Message message = new Message();
            message.arg1 = result;
            message.what = 38;
            mHandler.sendMessage(message);
            Log.e(TAG, "onAuthorizedReverse = " + result);

        }

        @Override
        public void onDataRate(int code) {
            Message message = new Message();
            message.arg1 = code;
            message.what = 19;
            mHandler.sendMessage(message);

        }


        @Override
        public void onDisconnected(int code) {
            Message message = new Message();
            message.arg1 = code;
            message.what = 20;
            mHandler.sendMessage(message);
            LogUtils.e(TAG, "onDisconnected = " + code);

        }

        @Override
        protected void onIOCtrlByManu(byte[] data) {
            super.onIOCtrlByManu(data);
            // The bytes are decoded with the platform default charset.
            String sData = new String(data);
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("sData", sData);
            message.setData(bundle);
            message.what = 24;
            mHandler.sendMessage(message);
            Log.e(TAG, "onIOCtrlByManu = " + data);
        }

        @Override
        public void onModeChanged(int mode, String ip, int port) {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("mode", mode);
            bundle.putString("ip", ip);
            bundle.putInt("port", port);
            message.setData(bundle);
            message.what = 21;
            mHandler.sendMessage(message);
            Log.e(TAG, "onModeChanged = " + mode);

        }


        @Override
        public void onReConnecting() {
            mHandler.sendEmptyMessage(22);
            Log.e(TAG, "onReConnecting ");

        }

        @Override
        public void onGetFwdAddr(int mode, String ip, int port) {
            super.onGetFwdAddr(mode, ip, port);
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("mode", mode);
            bundle.putString("ip", ip);
            bundle.putInt("port", port);
            message.setData(bundle);
            message.what = 32;
            mHandler.sendMessage(message);
            Log.e(TAG, "onGetFwdAddr ");

        }


        @Override
        public void onIOCtrl(int type, byte[] data) {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putByteArray("data", data);
            message.setData(bundle);
            message.what = 23;
            mHandler.sendMessage(message);
        }

        @Override
        protected void onTalkingResp(int result) {
            super.onTalkingResp(result);
            Message message = new Message();
            message.arg1 = result;
            message.what = 33;
            mHandler.sendMessage(message);

        }


        @Override
        protected void onStartStreamRsp(int result) {
            super.onStartStreamRsp(result);
            Log.e(TAG, commonDevice.getIotId() + " -->11 onStartStreamRsp result = " + result);

            // Result 5 shows the too-many-viewers text in place of the spinner, the same handling
            // as live-start error 5 on the pre-connect path.
            if (result == 5) {
                ThreadUtils.runOnMainThread(() -> {
                    tvVideoMask.setVisibility(VISIBLE);
                    pdLiveDataLoading.setVisibility(View.GONE);
                    tvVideoMask.setText("观看用户过多");
                });
            }
        }

        @Override
        protected void onStopStreamRsp(int result) {
            super.onStopStreamRsp(result);
            Log.e(TAG, "onStopStreamRsp result = " + result);
        }

        @Override
        protected void onDevMemCountRsp(int arg1) {
            super.onDevMemCountRsp(arg1);
            Message message = new Message();
            message.arg1 = arg1;
            message.what = MSG_DEV_MEM_COUNT;
            mHandler.sendMessage(message);
        }

        @Override
        protected void onInnerAbilityRsp(String sData) {
            super.onInnerAbilityRsp(sData);
            Log.e(TAG, "onInnerAbilityRsp sData = " + sData);
        }

        @Override
        protected void onKeepliveResp(int result) {
            super.onKeepliveResp(result);
        }

        @Override
        protected void onPtzCtrlRsp(int nResult, int nReserse) {
            super.onPtzCtrlRsp(nResult, nReserse);
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("nResult", nResult);
            bundle.putInt("nReserse", nReserse);
            message.setData(bundle);
            message.what = 37;
            mHandler.sendMessage(message);
        }

        @Override
        protected void onDevVersionRsp(int nMainVer, int nSubVer) {
            super.onDevVersionRsp(nMainVer, nSubVer);
            Log.e(TAG, "onDevVersionRsp nMainVer = " + nMainVer + ",nSubVer = " + nSubVer);
        }

        @Override
        protected void onDevRebootRecRsp(String sData) {
            super.onDevRebootRecRsp(sData);
            Log.e(TAG, "onDevRebootRecRsp sData = " + sData);
        }

        @Override
        protected void onDevStatisticsRsp(int nRecCount, int nTotalSize, int nFreeSize) {
            super.onDevStatisticsRsp(nRecCount, nTotalSize, nFreeSize);

        }

        @Override
        protected void onDevAbilityRsp(String sData) {
            super.onDevAbilityRsp(sData);
            Log.e(TAG, "onDevAbilityRsp sData = " + sData);
        }

        @Override
        protected void onDevSdExpInfoRsp(int nSdExpInfo) {
            super.onDevSdExpInfoRsp(nSdExpInfo);
            Message message = new Message();
            message.arg1 = nSdExpInfo;
            message.what = MSG_DEV_SD_EXP_INFO;
            mHandler.sendMessage(message);


            Log.e(TAG, "onDevSdExpInfoRsp = " + nSdExpInfo);
        }

        @Override
        protected void onDDCallingAcceptCallBack(String sTerminalID, String sFaceImagePath) {
            super.onDDCallingAcceptCallBack(sTerminalID, sFaceImagePath);
        }

        @Override
        protected void onDDCallingAliveCallBack(String sTerminalID, String sFaceImagePath) {
            super.onDDCallingAliveCallBack(sTerminalID, sFaceImagePath);
            // These door-device callbacks only show a toast with the terminal id, run on the main
            // thread.
            ThreadUtils.runOnMainThread(() -> Toast.makeText(context, "get alive " + sTerminalID, Toast.LENGTH_SHORT).show());
        }

        @Override
        protected void onDDCallingAskFreeCallBack(String sTerminalID) {
            super.onDDCallingAskFreeCallBack(sTerminalID);
            ThreadUtils.runOnMainThread(() -> Toast.makeText(context, "askforfree " + sTerminalID, Toast.LENGTH_SHORT).show());
        }

        @Override
        protected void onDDCallingEndCallBack(String sTerminalID, String sFaceImagePath) {
            super.onDDCallingEndCallBack(sTerminalID, sFaceImagePath);


        }

        @Override
        protected void onDDCallingRefuseCallBack(String sTerminalID, String sFaceImagePath) {
            super.onDDCallingRefuseCallBack(sTerminalID, sFaceImagePath);
            ThreadUtils.runOnMainThread(() -> Toast.makeText(context, "CallingRefus " + sTerminalID, Toast.LENGTH_SHORT).show());


        }


        @Override
        protected void onDDForceUpdateCallBack(String sTerminalID) {
            super.onDDForceUpdateCallBack(sTerminalID);
            ThreadUtils.runOnMainThread(() -> Toast.makeText(context, "update " + sTerminalID, Toast.LENGTH_SHORT).show());
        }

        @Override
        protected void onDDOpenLockCallBack(int sResult) {
            super.onDDOpenLockCallBack(sResult);

            // A lock result of 1 is reported as success; any other value is shown in the failure
            // toast.
            if (sResult == 1) {
                ThreadUtils.runOnMainThread(() -> Toast.makeText(context, "open lock success", Toast.LENGTH_SHORT).show());
            } else {
                ThreadUtils.runOnMainThread(() -> Toast.makeText(context, "open lock fail,re = " + sResult, Toast.LENGTH_SHORT).show());
            }
        }


        @Override
        protected void onUserCountRsp(int nUserCount, int nConnCount) {
            super.onUserCountRsp(nUserCount, nConnCount);
            Message message = new Message();
            message.arg1 = nUserCount;
            message.arg2 = nConnCount;
            message.what = MSG_USER_COUNT;
            mHandler.sendMessage(message);
        }
    };

    // region GLINK 播放器回调
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener = new OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
            Log.d(TAG, "onVideoSizeChanged: ==============");
            super.onVideoSizeChanged(width, height);
            preEndTime = SystemClock.elapsedRealtime();
            costMs = preEndTime - preStartTime;
            Message msg = new Message();
            msg.what = 15;
            msg.arg1 = width;
            msg.arg2 = height;
            mHandler.sendMessage(msg);
        }
    };
    // endregion

    public void setPtz(int ptz) {
        // ptz 转发
        Log.d("playerView", "setPtz: ====>" + ptz);
        // The command code is sent exactly as given, always with 5 as the second argument.
        if (mGlnkPlayer != null) {
            mGlnkPlayer.sendPTZCmd(ptz, 5);
        }
    }

    public void setDirection(int h, int v) {
        Log.d("playerView", "setDirection: ====>" + h + "," + v);
        // Only a single pure direction is mapped: up 9, down 10, left 11, right 12. For example
        // (None, Up) gives 9; diagonals and (None, None) keep 0, which is still sent.
        int ptzCmd = 0;
        if (h == DirectionView.PtzAction.Direction.None && v == DirectionView.PtzAction.Direction.Up) {
            ptzCmd = 9;
        } else if (h == DirectionView.PtzAction.Direction.None && v == DirectionView.PtzAction.Direction.Down) {
            ptzCmd = 10;
        } else if (h == DirectionView.PtzAction.Direction.Left && v == DirectionView.PtzAction.Direction.None) {
            ptzCmd = 11;
        } else if (h == DirectionView.PtzAction.Direction.Right && v == DirectionView.PtzAction.Direction.None) {
            ptzCmd = 12;
        }
        if (mGlnkPlayer != null) {
            mGlnkPlayer.sendPTZCmd(ptzCmd, 5);
        }
    }


    /**
     * Set when the playback activity comes to the front, which makes release() keep a pre-connect
     * stream running; only releasePlayer clears it.
     */
    private boolean isGoPb = false;

    ActivityLifecycleObserver activityLifecycleObserver = new ActivityLifecycleObserver() {
        @Override
        public void onResumed(Activity activity) {
            Log.d("activitylife", "前台页面：" + activity.getClass().getSimpleName());
            // The match is on the simple class name, so renaming that activity stops isGoPb from
            // ever being set.
            if ("PlaybackPlayerLtActivity2".equals(activity.getClass().getSimpleName())) {
                isGoPb = true;
            }
        }
    };

}
