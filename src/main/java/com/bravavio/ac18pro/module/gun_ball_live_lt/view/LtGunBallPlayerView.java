/*
 * Shows one device's live video in a zoomable 16:9 area and exposes PTZ, mute, stream quality,
 * talk, recording and snapshot controls through IPlayerView. The caller sets the device with
 * prepare, then calls start. startLtPlayer either shows a status text or starts a GlnkPlayer whose
 * render reports the video size to a main-looper handler. That handler's code-15 message marks
 * video as present, hides placeholders, applies mute, fits the picture through initMatrix and
 * saves a thumbnail. With isSupportPreConnect the player comes from LtSdkUtil and is only stopped;
 * otherwise it is created or cached and released. The lifecycle owner's onDestroy triggers
 * release.
 */
package com.bravavio.ac18pro.module.gun_ball_live_lt.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.bravavio.ac18pro.module.live_player_lt.callback.IGestureDetectListener;
import com.bravavio.ac18pro.module.live_player_lt.callback.PlayerCallback;
import com.bravavio.ac18pro.module.live_player_lt.util.ErrorCodeToStr;
import com.bravavio.ac18pro.module.live_player_lt.util.LtPlayerCache;
import com.bravavio.ac18pro.module.live_player_lt.view.IPlayerView;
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
import com.bravavio.ac18pro.view.gun_ball_view.GunBallPlayerView;
import com.bravavio.ac18pro.view.live_player_view.lt.ZoomLayout;
import com.bravavio.ac18pro.view.ptz.DirectionView;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.framework.common_lib.util.CacheUtils;

import glnk.media.AView;
import glnk.media.GlnkAViewRender;
import glnk.media.GlnkPlayer;
import glnk.media.OnVideoSizeChangedListener;
import glnk.media.PreGlnkPlayer;
import glnk.util._TLV_V_VideoModeRequest;

import ipc.android.sdk.com.NetSDK_ScareOff;
import ipc.android.sdk.com.NetSDK_SysControlString;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 功能：直播
 */
public class LtGunBallPlayerView extends RelativeLayout implements IPlayerView, DefaultLifecycleObserver {
    public static final int LIVE_TEST = 10003;

    public static final int LIVE_AUTH = 10000;
    public static final int LIVE_ONCTOL = 10001;
    public static final int MSG_ACCEPT_TIPS = 10010;
    public static final int MSG_GET_BROCAST = 10011;

    private static final int VIDEO_PLAY = 3;

    /**
     * The handler re-posts this code 2000 ms after each MSG_USER_COUNT. It removes any pending
     * copy first, so only one is ever queued at a time.
     */
    public static final int MSG_SEND_USER_COUNT = 10005;

    public static final int MSG_DEV_SD_EXP_INFO = 10008;
    public static final int MSG_USER_COUNT = 10004;

    public static final int MSG_DEV_MEM_COUNT = 10006;
    public static final int MSG_SENDDEV_MEM_COUNT = 10007;
    /**
     * Handled by clearing mbIsTalkingReqing. Handler code 33 also clears that flag and cancels any
     * pending copy of this message.
     */
    public static final int MSG_TALKING_REQ_TIMEOUT = 10009;

    private static final int LAYOUT_INIT = 2;
    private static final String TAG = "LtGunBallPlayerView";

    public LtGunBallPlayerView(@NonNull Context context) {
        this(context, null);
    }

    public LtGunBallPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here, so init runs once per instance, after the
     * RelativeLayout superclass is set up.
     */
    public LtGunBallPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout before anything else because the handler and player code read the views
     * found there. It then registers for lifecycle events so that onDestroy can release the
     * player.
     */
    private void init(Context context) {
        this.context = context;
        initView(context);
        protocolUtil = LtProtocolUtil.getInstance();

        // Registration is skipped when no LifecycleOwner wraps the context. In that case onDestroy
        // is not delivered, and cleanup depends on release being called directly.
        LifecycleOwner owner = findLifecycleOwner();
        if (owner != null) owner.getLifecycle().addObserver(this);
    }

    /**
     * Walks the ContextWrapper chain and returns the first context that is a LifecycleOwner, for
     * example an AppCompatActivity behind a themed wrapper. A context that is not a wrapper ends
     * the loop with null.
     */
    private LifecycleOwner findLifecycleOwner() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof LifecycleOwner) return (LifecycleOwner) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public interface IPlayerState {
        void onPlayerStateChange(LVPlayerState state);
    }

    /**
     * Typed by GunBallPlayerView's interface rather than the nested IPlayerState declared above.
     * The setter only stores it.
     */
    private GunBallPlayerView.IPlayerState iPlayerState;

    public void setPlayerState(GunBallPlayerView.IPlayerState iPlayerState) {
        this.iPlayerState = iPlayerState;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        releasePlayer();
    }

    /**
     * Clearing isGoPb first matters in pre-connect mode, because release only stops the stream and
     * detaches listeners there when isGoPb is false.
     */
    private void releasePlayer() {
        isGoPb = false;
        release();
    }

    public ImageView ivPtzLocation;
    private ImageView ivPreView;
    private Context context;
    private LtProtocolUtil protocolUtil;

    private IGestureDetectListener iGestureDetectListener;

    private TextView mTvPrintLog;
    private ZoomLayout container;
    /**
     * Becomes true on the first code-15 message. Until then, recording, mute, stream switching,
     * snapshots and talking refuse to act.
     */
    private boolean mbHasVideo = false;
    /**
     * Cleared by handler codes 33 and MSG_TALKING_REQ_TIMEOUT. This class never sets it true, so
     * it is raised from outside through this public field.
     */
    public boolean mbIsTalkingReqing;

    /**
     * Timestamp prefix for each line appended to mStringBuffer, for example 14:03:07.215.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.CHINESE);

    /**
     * Bound to the main looper so that player callbacks can touch views through it. Every message
     * is dropped once mGlnkPlayer is null, for example after release in non-pre-connect mode.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (mGlnkPlayer == null) return;
            switch (msg.what) {
                // Posted by mOnVideoSizeChangedListener with the video width in arg1 and the
                // height in arg2. It marks video as present, optionally shows the startup time,
                // reapplies mute, fits the picture and schedules a thumbnail.
                case 15:
                    int nWidth = msg.arg1;
                    int nHeight = msg.arg2;
                    mbHasVideo = true;

                    mStringBuffer.append(String.format("\n[%s]onDisplay: %dx%d", mDateFormat.format(new Date()), nWidth, nHeight));
                    if (mTvPrintLog != null) {
                        mTvPrintLog.setText(mStringBuffer.toString());
                    }
                    // The timing label is hidden first. It is shown again only when pre-connect is
                    // on and the stored developer-mode flag is true; for example, costMs 1234 is
                    // shown as 1.234.
                    tvUseTime.setVisibility(View.GONE);
                    if (isSupportPreConnect && AccountCache.getBoolean("is_open_develop_mod_key", false)) {
                        String useTime = String.format(Locale.US,"%.3f", costMs / 1000.0);
                        Log.d(TAG, "耗时 = " + useTime +" 秒");
                        tvUseTime.setVisibility(View.VISIBLE);
                        tvUseTime.setText("耗时: " +useTime + " 秒");
                    }
                    // Removes the black placeholder, which prepare may have given the cached
                    // thumbnail as its background, now that real frames are drawn.
                    tvVideoMask.setVisibility(View.GONE);
                    LogUtils.d(TAG, "出流了---》VIDEO_SIZE_CHANGE:------1111----  " + mStringBuffer.toString());
                    if (isSplit) {//在分屏的环境下，停止监听，相当于静音
                        muteNoState(true,muteNoState);
                    } else {//不是分屏的情况
                        muteNoState(false,isMute);
                    }
                    // initMatrix applies mute a second time. When not split, it uses the device's
                    // stored mute value rather than isMute, so that stored value decides the final
                    // audio state.
                    initMatrix(mGlnkAViewRender, aView);
                    // Waits 1500 ms after the size change before grabbing a frame for the
                    // thumbnail. Posting through tvLiveViewNoVideo keeps the capture on the main
                    // thread.
                    tvLiveViewNoVideo.postDelayed(() -> screenShotPreView(),1500);
                    break;
                case 20:
                    // Disconnect result: logged with a readable string from ErrorCodeToStr when
                    // one exists, and with the bare code otherwise.
                    int nResultCode = msg.arg1;
                    String connStr = ErrorCodeToStr.getConnErrStrByErrcode(nResultCode, context);
                    if (connStr != null)
                        mStringBuffer.append(String.format("\n[%s]onDisconnected\nresult:%s [%d]", mDateFormat.format(new Date()), connStr, nResultCode));
                    else
                        mStringBuffer.append(String.format("\n[%s]onDisconnected\nresult: %d", mDateFormat.format(new Date()), nResultCode));
                    if (mTvPrintLog != null) {
                        mTvPrintLog.setText(mStringBuffer.toString());
                    }
                    break;
                case 21:
                    Bundle data = msg.getData();
                    int port = data.getInt("port");
                    String ip = data.getString("ip");
                    // The mode, ip and port arrive in the message bundle rather than in arg1 and
                    // arg2, so they are read from getData.
                    int mode = data.getInt("mode");
                    mStringBuffer.append(String.format("\n[%s]onModeChanged\nmode: %d, ip: %s, port: %d", mDateFormat.format(new Date()), mode, ip, port));
                    if (mTvPrintLog != null) {
                        mTvPrintLog.setText(mStringBuffer.toString());
                    }
                    break;
                case 17:
                    Bundle data1 = msg.getData();
                    int port1 = data1.getInt("port");
                    String ip1 = data1.getString("ip");
                    int mode1 = data1.getInt("mode");
                    // A zero port means the bundle's ip entry carries a state text instead of an
                    // address, so only that text is logged.
                    if (port1 == 0) {
                        mStringBuffer.append(String.format("\nonState: %s", ip1));
                        if (mTvPrintLog != null) {
                            mTvPrintLog.setText(mStringBuffer.toString());
                        }
                    } else {
                        mStringBuffer.append(String.format("\n[%s]onConnected\nmode: %d, ip: %s, port: %d", mDateFormat.format(new Date()), mode1, ip1, port1));
                        if (mTvPrintLog != null) {
                            mTvPrintLog.setText(mStringBuffer.toString());
                        }
                    }
                    Log.e(TAG, "onconected .............");
                    break;
                case 32:
                    Bundle data_onGetFwdAddr = msg.getData();
                    int data_onGetFwdAddr_port = data_onGetFwdAddr.getInt("port");
                    String data_onGetFwdAddr_ip = data_onGetFwdAddr.getString("ip");
                    int data_onGetFwdAddr_mode = data_onGetFwdAddr.getInt("mode");
                    mStringBuffer.append(String.format("\n[%s]onGetFwdAddr\nmode: %d, ip: %s, port: %d", mDateFormat.format(new Date()), data_onGetFwdAddr_mode, data_onGetFwdAddr_ip, data_onGetFwdAddr_port));
                    if (mTvPrintLog != null) {
                        mTvPrintLog.setText(mStringBuffer.toString());
                    }
                    break;
                case 22:
                    mStringBuffer.append(String.format("\n[%s]onReConnecting", mDateFormat.format(new Date())));
                    if (mTvPrintLog != null) {
                        mTvPrintLog.setText(mStringBuffer.toString());
                    }
                    break;
                case 16:
                    mStringBuffer.append(String.format("\n[%s]onConnecting", mDateFormat.format(new Date())));
                    if (mTvPrintLog != null) {
                        mTvPrintLog.setText(mStringBuffer.toString());
                    }
                    // The connecting event shows the loading spinner again. initMatrix hides it
                    // once frames arrive.
                    pdLiveDataLoading.setVisibility(View.VISIBLE);
                    break;
                case 18:
                    int nAuthCode = msg.arg1;
                    Log.e(TAG, "on auth ............. result = " + nAuthCode);
                    // Uses the view's stored context, the same one passed to init, to resolve the
                    // readable authorization text.
                    String authStr = ErrorCodeToStr.getAuthErrStrByErrcode(nAuthCode, LtGunBallPlayerView.this.context);
                    if (authStr != null)
                        mStringBuffer.append(String.format("\n[%s]onAuthorized\nresult: %s [%d]", mDateFormat.format(new Date()), authStr, nAuthCode));
                    else
                        mStringBuffer.append(String.format("\n[%s]onAuthorized\nresult: %d", mDateFormat.format(new Date()), nAuthCode));
                    if (mTvPrintLog != null) {
                        mTvPrintLog.setText(mStringBuffer.toString());
                    }
                    break;
                case 23:
                    Bundle bundle = msg.getData();
                    int type = bundle.getInt("type");
                    // The payload is read but not kept; only type 432 produces a log line.
                    bundle.getByteArray("data");
                    if (type == 432) {
                        Log.d(TAG, "handleMessage:VIDEO_IOCTRL=" + type);
                    }
                    break;
                case MSG_USER_COUNT: {
                    int nUserCount = msg.arg1;
                    int nConnCount = msg.arg2;
                    Log.e(TAG, "====onUserCountRsp nUserCount = " + nUserCount);
                    Log.e(TAG, "====onUserCountRsp nConnCount = " + nConnCount);
                    // Resets the 2000 ms delay on every user-count reply, so MSG_SEND_USER_COUNT
                    // fires only after two seconds without a new reply.
                    removeMessages(MSG_SEND_USER_COUNT);
                    sendEmptyMessageDelayed(MSG_SEND_USER_COUNT, 2000);
                }
                break;
                case 38: {
                    int timeoutEsvc = msg.arg1;
                    // Only arg1 equal to 33 is logged; other values in this message are ignored.
                    if (timeoutEsvc == 33) {
                        mStringBuffer.append(String.format("\n[%s]4G timeout result: %d", mDateFormat.format(new Date()), timeoutEsvc));
                        if (mTvPrintLog != null) {
                            mTvPrintLog.setText(mStringBuffer.toString());
                        }
                    }
                }
                break;
                case 33:
                    // Ends a pending talk request and cancels its timeout message so that the
                    // timeout cannot fire later.
                    mbIsTalkingReqing = false;
                    mHandler.removeMessages(MSG_TALKING_REQ_TIMEOUT);
                    break;
                case MSG_TALKING_REQ_TIMEOUT:
                    mbIsTalkingReqing = false;
                    break;
            }
        }
    };

    /**
     * Startup time in ms, from preStartTime (set just before the stream is requested) to a size
     * change. preStartTime stays -1 until startLtPlayer reaches a start.
     */
    private long costMs;
    private long preStartTime = -1;
    private long preEndTime;

    /**
     * Set in prepare from the device's "connpre" ability. It decides whether the player is fetched
     * from LtSdkUtil and only stopped, or is created or cached here and fully released.
     */
    private boolean isSupportPreConnect;

    /**
     * Only records timing and forwards the size to mHandler as code 15, so all view work happens
     * on the main looper.
     */
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener = new OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
            Log.d(TAG, "onVideoSizeChanged: ==============");
            super.onVideoSizeChanged(width, height);
            // 直播画面出来才测算耗时
            preEndTime = SystemClock.elapsedRealtime();
            // Uses elapsedRealtime, so wall-clock changes do not skew it. It runs on every size
            // change, so a later resolution change overwrites costMs with a longer interval.
            costMs = preEndTime - preStartTime;

            Message message = new Message();
            message.what = 15;
            message.arg1 = width;
            message.arg2 = height;
            mHandler.sendMessage(message);
        }
    };

    private GlnkPlayer mGlnkPlayer;
    private GlnkAViewRender mGlnkAViewRender;

    /**
     * 存放日志
     */
    private StringBuffer mStringBuffer = new StringBuffer();
    private PlayerCallback callback;
    private boolean isV10DeviceTimer = false;

    private boolean isSplit;//是否处于分屏状态
    private boolean muteNoState;//分屏时的静音状态
    private boolean isMute;//是否主动静音过他,从状态中可复现

    /**
     * Finds every child view and builds a full-width 16:9 AView inside the zoom container. For
     * example, a 1080 px display gives 1080x607 after integer division of 9720 by 16.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.live_lt_gunball_player_view, this, true);
        container = view.findViewById(R.id.textureView00);
        tvLiveViewNoVideo = view.findViewById(R.id.tvLiveViewNoVideo00);
        ivPreView = view.findViewById(R.id.ivPreView);
        tvVideoMask = view.findViewById(R.id.tvVideoMask);
        rlMenuMask = view.findViewById(R.id.rlMenuMask);
        llPtzLocation = view.findViewById(R.id.llPtzLocation);
        ivPtzLocation = view.findViewById(R.id.ivPtzLocation);
        ivBack = view.findViewById(R.id.ivBack);
        ivToFullScreen = view.findViewById(R.id.ivToFullScreen);
        tvUseTime = view.findViewById(R.id.tvUseTime);
        ivGunBallState = view.findViewById(R.id.ivGunBallState);
        tvPowerLevel = view.findViewById(R.id.tvPowerLevel);
        pdLiveDataLoading = view.findViewById(R.id.pdLiveDataLoading00);
        llWakeUp00 = view.findViewById(R.id.llWakeUp00);
        ivWakeUp = view.findViewById(R.id.ivWakeUp);
        ivWakeUp1 = view.findViewById(R.id.ivWakeUp1);
        ivWakeUp2 = view.findViewById(R.id.ivWakeUp2);
        viewSelect = view.findViewById(R.id.viewSelect);
        pdLiveDataLoading.setVisibility(View.VISIBLE);
        // Empties the container first so that the AView created below is its only child.
        container.removeAllViews();

        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics includes the system bars, so width is the full physical display width
        // rather than the usable app width.
        windowManager.getDefaultDisplay().getRealMetrics(metrics);

        int width = metrics.widthPixels;
        int height = width * 9 / 16;

        //视频窗口
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.width = width;
        layoutParams.height = height;

        aView = new AView(context);
        removeViewParent(aView);
        container.addView(aView, layoutParams);
        container.requestLayout();
        // viewPager2 is still null during construction, because setViewPager2 can only be called
        // afterwards. The NVR branch of startLtPlayer repeats this hookup once a pager has been
        // set.
        if(viewPager2 != null){
            container.setViewPager2(viewPager2);
        }
    }
    private ViewPager2 viewPager2;

    public void setViewPager2(ViewPager2 viewPager2){
        this.viewPager2 = viewPager2;
    }

    /**
     * Keeps the listener and hands it to the zoom container, which is the view that receives the
     * touches.
     */
    public void setGestureDetectListener(IGestureDetectListener iGestureDetectListener) {
        this.iGestureDetectListener = iGestureDetectListener;
        container.setGestureDetectListener(iGestureDetectListener);
    }

    /**
     * Picks a state text for a missing, offline, unadded or unshared device. Otherwise it starts
     * playback by device kind: gun-ball and plain devices get a new render on the existing AView,
     * while NVR channels get a new AView plus a player and render from LtPlayerCache.
     */
    public void startLtPlayer() {
        Log.d(TAG, "startLtPlayer: =====" + commonDevice + ",pdLiveDataLoading:" + pdLiveDataLoading.hashCode()+",commonDevice.getStatus()="+(commonDevice == null ? null : commonDevice.getStatus()));
        tvVideoMask.setVisibility(View.GONE);
        // dlistDTO is null only when commonDevice is null, and the first branch handles that case
        // before dlistDTO is used.
        LTLoginAndDeviceListModel.DlistDTO dlistDTO = commonDevice == null ? null : commonDevice.getDeviceModelDTO();
        if (commonDevice == null) {
            tvLiveViewNoVideo.setVisibility(View.VISIBLE);
            tvLiveViewNoVideo.setText(this.getResources().getString(R.string.no_device));
            pdLiveDataLoading.setVisibility(View.GONE);
            ivPreView.setVisibility(GONE);
            llWakeUp00.setVisibility(View.GONE);
        } else if ((commonDevice.isNVR() && commonDevice.getStatus() == 2)) {
            tvLiveViewNoVideo.setVisibility(View.VISIBLE);
            tvLiveViewNoVideo.setText(this.getResources().getString(R.string.offline));
            pdLiveDataLoading.setVisibility(View.GONE);
            ivPreView.setVisibility(GONE);
            llWakeUp00.setVisibility(View.GONE);
        } else if (commonDevice.isNVR() && commonDevice.getStatus() == 0) {
            tvLiveViewNoVideo.setVisibility(View.VISIBLE);
            tvLiveViewNoVideo.setText(this.getResources().getString(R.string.add));
            pdLiveDataLoading.setVisibility(View.GONE);
            ivPreView.setVisibility(GONE);
            llWakeUp00.setVisibility(View.GONE);
        } else if (commonDevice.isNVR() && commonDevice.isChannelShareWithheld()) {
            tvLiveViewNoVideo.setVisibility(View.VISIBLE);
            tvLiveViewNoVideo.setText(this.getResources().getString(R.string.no_permission_nvr_channel));
            pdLiveDataLoading.setVisibility(View.GONE);
            ivPreView.setVisibility(GONE);
            llWakeUp00.setVisibility(View.GONE);
        } else  if (commonDevice.getStatus() == 0 || commonDevice.getStatus() ==3) {
            tvLiveViewNoVideo.setVisibility(View.VISIBLE);
            tvLiveViewNoVideo.setText(this.getResources().getString(R.string.offline));
            pdLiveDataLoading.setVisibility(View.GONE);
            ivPreView.setVisibility(GONE);
            llWakeUp00.setVisibility(View.GONE);
        } else {
            // The black mask stays over the video until the code-15 message hides it.
            tvVideoMask.setVisibility(VISIBLE);
            tvLiveViewNoVideo.setVisibility(View.GONE);
            if (commonDevice.isGunBall()) {
                // In pre-connect mode the shared player is reused, so its stream and playback are
                // stopped before live starts. Otherwise the old player is released through
                // stopLtPlayer and a new one is made.
                if (isSupportPreConnect) {
                    mGlnkPlayer = LtSdkUtil.getInstance().getPreGlnkPlayer(commonDevice);
                    ((PreGlnkPlayer) mGlnkPlayer).stopStream();
                    ((PreGlnkPlayer) mGlnkPlayer).stopPlayback();
                } else {
                    stopLtPlayer();
                    mGlnkPlayer = new GlnkPlayer();
                }
                Log.d(TAG, "startLtPlayer: ------------->aView w=" + aView.getWidth() + ",h=" + aView.getHeight());
                Log.d(TAG, "startLtPlayer: ------------->aView w=" + aView.getMeasuredWidth() + ",h=" + aView.getMeasuredHeight());
                mGlnkAViewRender = new GlnkAViewRender(context, aView);
                mGlnkAViewRender.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
                //开始播放
                String msGid = commonDevice.getIotId();
                String msUsername = dlistDTO.getDevuser();
                dlistDTO.getDevpwd();
                int mnStreamIndex = commonDevice.getChannelNumber();
                int streamVideoQuality = commonDevice.getStreamVideoQuality();

                // A parent device's quality overrides the channel's own value, matching
                // streamSwitch, which writes the new value to both.
                CommonDevice parentDevice = commonDevice.getParentDevice();
                if(parentDevice != null){
                    streamVideoQuality = parentDevice.getStreamVideoQuality();
                    Log.d("showHd", "showHD parentDevice HD: " + streamVideoQuality);
                }
                showPowerLevelValue();
                mGlnkPlayer.setTalkVolue(4.0);
                mGlnkPlayer.setTrackVolue(4.0);
                if (aView != null) {
                    LogUtils.d(TAG, "mGlnkPlayer startLtPlayer: " + commonDevice.getNickName());

                    // Timing starts just before the stream is requested, and costMs is measured
                    // against this moment.
                    preStartTime = SystemClock.elapsedRealtime();
                    mGlnkPlayer.setGlnkAViewRender(mGlnkAViewRender);

                    // Stored quality 2 maps to stream argument 0 and any other value to 1; for
                    // example, a stored 1 starts with 1.
                    if (isSupportPreConnect) {
                        ((PreGlnkPlayer) mGlnkPlayer).startLive(mnStreamIndex, streamVideoQuality == 2 ? 0 : 1);
                    } else {
                        mGlnkPlayer.setMetaData(msGid, msUsername, dlistDTO.getDevpwd(),
                                mnStreamIndex, streamVideoQuality == 2 ? 0 : 1,2);
                        mGlnkPlayer.start();
                    }
                    Log.d("chishiba", "startLtPlayer: -------------->mute=" + commonDevice.getIsMute() + ",device=" + commonDevice.getNickName());
                    // Stored mute value 2, which is what mute(true) writes, keeps audio tracking
                    // off. Any other value starts tracking with argument 3.
                    if (commonDevice.getIsMute() == 2) {
                        mGlnkPlayer.stopTracking();
                    } else {
                        mGlnkPlayer.startTracking2(3);
                    }
                }
            } else if (commonDevice.isNVR()) {//nvr通道处理
                Log.d(TAG, "startLtPlayer:  container.removeAllViews(), container=" + container.hashCode());
                // Discards the AView from initView and passes a new AView to
                // LtPlayerCache.getPlayer, which returns the holder whose render is used below.
                container.removeAllViews();
                WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics metrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getRealMetrics(metrics);

                int width = metrics.widthPixels;
                int height = width * 9 / 16;
                //视频窗口
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                layoutParams.width = width;
                layoutParams.height = height;

                aView = new AView(getContext());
                LtPlayerCache.PlayerHolder holder = LtPlayerCache.getPlayer(context.getApplicationContext(), false,
                        commonDevice, null, mOnVideoSizeChangedListener, viewModel, aView);

                // In pre-connect mode the player comes from LtSdkUtil, but the render still comes
                // from the cache holder.
                if (isSupportPreConnect) {
                    mGlnkPlayer = LtSdkUtil.getInstance().getPreGlnkPlayer(commonDevice);
                } else {
                    mGlnkPlayer = holder.mGlnkPlayer;
                }

                mGlnkAViewRender = holder.mGlnkAViewRender;
                // 开始播放
                Log.d(TAG, "playVideo:播放数据msGid：" + commonDevice.getIotId() + ";msUsername:" + dlistDTO.devname + ";通道号："
                        + commonDevice.getChannelNumber() + "；在线状态：" + commonDevice.getStatus()
                        + ";码流=" + commonDevice.getStreamVideoQuality());

                // Detaches the new view from any parent before addView, because Android throws
                // IllegalStateException for a child that already has a parent.
                removeViewParent(aView);
                container.addView(aView);
                if(viewPager2 != null){
                    container.setViewPager2(viewPager2);
                }
                Log.d(TAG, "startLtPlayer:get addView(aView) ==========>aView=" + container.getChildAt(0));
                // Requests SD mode for this channel under type 431, whatever quality is stored on
                // the device.
                _TLV_V_VideoModeRequest request9 = new _TLV_V_VideoModeRequest();
                request9.channel = (short) commonDevice.getChannelNumber();
                request9.mode = _TLV_V_VideoModeRequest.OWSP_VIEWMODE_SD;
                mGlnkPlayer.sendData(431, request9.serialize());

                Log.d("chishiba", "startLtPlayer: -------------->mute=" + commonDevice.getIsMute() + ",device=" + commonDevice.getNickName());
                if (commonDevice.getIsMute() == 2) {
                    mGlnkPlayer.stopTracking();
                } else {
                    mGlnkPlayer.startTracking2(3);
                }
            } else {
                // Devices that are neither gun-ball nor NVR follow the gun-ball steps, with two
                // differences: the old player is stopped first in both modes, and no parent-device
                // quality override is applied.
                stopLtPlayer();
                if (isSupportPreConnect) {
                    mGlnkPlayer = LtSdkUtil.getInstance().getPreGlnkPlayer(commonDevice);
                } else {
                    mGlnkPlayer = new GlnkPlayer();
                }
                Log.d(TAG, "startLtPlayer: ------------->aView w=" + aView.getWidth() + ",h=" + aView.getHeight());
                Log.d(TAG, "startLtPlayer: ------------->aView w=" + aView.getMeasuredWidth() + ",h=" + aView.getMeasuredHeight());
                mGlnkAViewRender = new GlnkAViewRender(context, aView);
                mGlnkAViewRender.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
                //开始播放
                String msGid = commonDevice.getIotId();
                String msUsername = dlistDTO.getDevuser();
                dlistDTO.getDevpwd();
                int mnStreamIndex = commonDevice.getChannelNumber();
                int streamVideoQuality = commonDevice.getStreamVideoQuality();
                showPowerLevelValue();
                mGlnkPlayer.setTalkVolue(4.0);
                mGlnkPlayer.setTrackVolue(4.0);
                if (aView != null) {
                    LogUtils.d(TAG, "mGlnkPlayer startLtPlayer: " + commonDevice.getNickName());

                    preStartTime = SystemClock.elapsedRealtime();
                    mGlnkPlayer.setGlnkAViewRender(mGlnkAViewRender);

                    if (isSupportPreConnect) {
                        ((PreGlnkPlayer) mGlnkPlayer).startLive(mnStreamIndex, streamVideoQuality == 2 ? 0 : 1);
                    } else {
                        mGlnkPlayer.setMetaData(msGid, msUsername, dlistDTO.getDevpwd(),
                                mnStreamIndex, streamVideoQuality == 2 ? 0 : 1,2);
                        mGlnkPlayer.start();
                    }
                    Log.d("chishiba", "startLtPlayer: -------------->mute=" + commonDevice.getIsMute() + ",device=" + commonDevice.getNickName());
                    if (commonDevice.getIsMute() == 2) {
                        mGlnkPlayer.stopTracking();
                    } else {
                        mGlnkPlayer.startTracking2(3);
                    }
                }
            }
        }
    }
    /**
     * Clears all children of the view's current parent, not only this view, so any siblings in
     * that parent are removed as well.
     */
    private void removeViewParent(View view){
        if(view != null){
            ViewGroup parent = (ViewGroup) view.getParent();
            if(parent != null){
                parent.removeAllViews();
            }
        }
    }

    @Override
    public void showPowerLevel(boolean isView) {
        tvPowerLevel.setVisibility(View.GONE);
    }

    /**
     * Without pre-connect this fully releases the player. With pre-connect, only the stream stops
     * and the player object is kept for reuse.
     */
    public void stopLtPlayer() {
        Log.d(TAG, "stopLtPlayer: " + commonDevice.getNickName());
        if (!isSupportPreConnect) {
            release();
        } else {
            if (mGlnkPlayer != null) {
                mGlnkPlayer.stopStream();
            }
        }
    }

    /**
     * Restarts from the stored commonDevice; the argument is not read.
     */
    private void retryRePlay(CommonDevice commonDevice) {
        startLtPlayer();
    }

    /**
     * 窗口大小变动时的重设缩放比例
     */
    private void initMatrix(GlnkAViewRender render, AView view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Without a view model the existing layout size is kept. With one, the casts need the
        // view's context to be an Activity.
        if (viewModel != null) {
            if (ScreenUtils.isLandscape()) {
                layoutParams.width = (int) com.framework.common_lib.util.ScreenUtils.getScreenWidth((Activity) getContext());
                layoutParams.height = (int) com.framework.common_lib.util.ScreenUtils.getScreenHeight((Activity) getContext());
            } else {
                layoutParams.width = (int) com.framework.common_lib.util.ScreenUtils.getScreenWidth((Activity) getContext());
                layoutParams.height = (int) (layoutParams.width * 9.0f / 16.0f);
            }
        }
        view.setLayoutParams(layoutParams);
        tvLiveViewNoVideo.setVisibility(GONE);
        pdLiveDataLoading.setVisibility(GONE);
        llWakeUp00.setVisibility(View.GONE);
        // Sizes come from the layout params rather than the measured size, so the matrix matches
        // the size just set even before a layout pass.
        int viewWidth = view.getLayoutParams().width;
        int viewHeight = view.getLayoutParams().height;

        if (render != null) {
            //重新设置缩放比例
            Matrix m = render.getMatrix();
            //当前视频宽高度
            int videoWidth = render.getVideoWidth();
            int videoHeigth = render.getVideoHeigth();
            //初始化矩阵，
            m.reset();

            //计算控件与图像比例
            float radioWidth = 0;
            float radioHeight = 0;
            // When the video is smaller in both directions, it is translated to the center and
            // then stretched about the view center. For example, 640x360 in a 1080x607 view is
            // translated by 220 and 123.5, then scaled by 1.6875 in x and about 1.686 in y.
            if ((videoWidth <= viewWidth) && (videoHeigth <= viewHeight)) {// 宽度都小的的情况，直接移动
                // 计算所需要平移的距离
                radioWidth = (viewWidth > videoWidth) ? ((viewWidth - videoWidth) / 2f) : 0;
                radioHeight = (viewHeight > videoHeigth) ? ((viewHeight - videoHeigth) / 2f) : 0;

                m.postTranslate(radioWidth, radioHeight);

                //缩放比例值
                float radioX = viewWidth / (videoWidth * 1f);
                float radioY = viewHeight / (videoHeigth * 1f);
                m.postScale(radioX, radioY, viewWidth / 2, viewHeight / 2);
            } else if ((videoWidth - viewWidth) > (videoHeigth - viewHeight)) {
                // With the stored full-screen preview flag true, which is the default, both
                // branches simply stretch the video to the view and ignore its aspect ratio.
                if (CacheUtils.getBoolean("sp_key_is_show_full_screen_preview", true)) {
                    m.postScale(((float) viewWidth / (float) videoWidth), ((float) viewHeight / (float) videoHeigth));
                } else {
                    //按比率缩小
                    radioWidth = viewWidth / (videoWidth * 1.0f);
                    //如果宽度相差大,按宽度比率
                    radioHeight = viewHeight - videoHeigth * radioWidth;
                    radioHeight = radioHeight / 2.0f;
                    m.postTranslate(0, radioHeight);
                    m.postScale(radioWidth, (viewHeight * 1.0f) / (videoHeigth * 1.0f));
                }

            } else {
                if (CacheUtils.getBoolean("sp_key_is_show_full_screen_preview", true)) {
                    m.postScale(((float) viewWidth / (float) videoWidth), ((float) viewHeight / (float) videoHeigth));
                } else {
                    //                    按高度比率
                    radioHeight = viewHeight / (videoHeigth * 1.0f);
                    m.postScale(radioHeight, radioHeight);
                    //如果高度相差大,按高度比率
                    radioWidth = viewWidth - videoWidth * radioHeight;
                    radioWidth = radioWidth / 2.0f;
                    m.postTranslate(radioWidth, 0);//移动到中间
                }
            }
        }

        tvVideoMask.getVisibility();
        ivPreView.getVisibility();
        if (tvVideoMask.getVisibility() == View.VISIBLE) {
            tvVideoMask.setVisibility(View.GONE);
        }

        if (ivPreView.getVisibility() == View.VISIBLE) {
            ivPreView.setVisibility(View.GONE);
        }

        // Repeats the mute decision made by the code-15 handler, so it also runs whenever the
        // layout changes through onMyVideoOnSizeChange or onPlayerOnSizeChange.
        LogUtils.d(TAG, "LtGunBallPlayerView VIDEO_SIZE_CHANGE handleMessage: " + commonDevice.getNickName() + ",is mute=" + commonDevice.getIsMute());
        if (mGlnkPlayer != null) {
            if (isSplit) {//在分屏的环境下，停止监听，相当于静音
                muteNoState(true,muteNoState);
            } else {//不是分屏的情况
                // Outside split screen, the device's stored mute value decides, where 2 means
                // muted. mute(boolean) keeps that value in sync.
                muteNoState(false,commonDevice.getIsMute() == 2);
            }
        }
    }
    private View viewSelect;
    /**
     * Shows or hides the selection outline drawn over this player.
     */
    public void showSelectBgShape(boolean isSelect){
        viewSelect.setVisibility(isSelect ? VISIBLE : GONE);
    }

    @Override
    public void release() {
        Log.d("ltgun_error", "release: ==>"+commonDevice);
        if (mGlnkPlayer != null) {
            Log.e("ltplayback", "直播释放 画布 release: ---------------->" + commonDevice.getNickName());

            String nvr_ipc = commonDevice.isNVR() ? "nvr" : "ipc";
            Log.d(TAG, nvr_ipc + " releaseLtPlayer: " + mGlnkPlayer.hashCode() + ",channelNumber=" + commonDevice.getChannelNumber() + ",在线状态：" + commonDevice.getStatus() + ",码流=");


            if (mGlnkAViewRender != null) {
                // Detaching the size listener first keeps late size changes from posting code 15
                // after release.
                mGlnkAViewRender.setOnVideoSizeChangedListener(null);
            }

            if (!isSupportPreConnect) {
                mGlnkPlayer.setGlnkAViewRender(null);
                mGlnkPlayer.release();
                mGlnkPlayer = null;
            } else {
                if(!isGoPb){
                    Log.d("dajidali", "111 release: "+mGlnkAViewRender);
                    mGlnkPlayer.stopStream();
                    ((PreGlnkPlayer)mGlnkPlayer).setPreChannelListener(null);
                    ((PreGlnkPlayer)mGlnkPlayer).setPrePbListener(null);
                    mGlnkPlayer.setGlnkAViewRender(null);
                }
            }
        }

        App.getDispatcher().unregisterObserver(activityLifecycleObserver);

    }

    /**
     * Logs the name of each resumed activity. prepare registers this observer and release removes
     * it.
     */
    ActivityLifecycleObserver activityLifecycleObserver = new ActivityLifecycleObserver() {
        @Override
        public void onResumed(Activity activity) {
            String simpleName = activity.getClass().getSimpleName();
            Log.d("activitylife","前台页面："+simpleName);
        }
    };

    private ConstraintLayout clPlayer0;

    /**
     * Grabs the current frame and stores it as the device's thumbnail. The old file is deleted and
     * the new one saved at quality 65; only on success are the snapshot version bumped and the
     * thumbnail cache updated.
     */
    public void screenShotPreView() {
        Log.d(TAG, "screenShotPreView: --------->mGlnkPlayer="+mGlnkPlayer);
        // Skips the snapshot when there is no player, no device, an empty id, or when the
        // screenshot directory cannot be created.
        if (mGlnkPlayer == null || commonDevice == null || TextUtils.isEmpty(commonDevice.getIotId())||
                !FileUtils.createOrExistsDir(DCIM_Util.getLiveScreenShotPathDir())) {
            return;
        }

        String screenshotPath = VideoThumbCache.getPicPathByIotId(commonDevice);
        LogUtils.dTag(VideoThumbCache.TAG,"screenshotPath:"+screenshotPath);

        Bitmap bitmap = mGlnkPlayer.getFrame();
        if (bitmap != null) {
            if (!TextUtils.isEmpty(screenshotPath) && FileUtils.isFileExists(screenshotPath)) {
                LogUtils.dTag("snt", "删除缩略图状态：" + FileUtils.delete(screenshotPath));
            }

            String fileFullPathName = DCIM_Util.getNowLiveScreenShotPicFilePath(commonDevice);
            boolean isSuccess = SaveUtils.saveBitmapToFile(bitmap, 65, fileFullPathName);
            LogUtils.dTag("snt", "生成缩略图状态：" + isSuccess);
            if (isSuccess) {
                commonDevice.setSnapshotVersion(System.currentTimeMillis());
                VideoThumbCache.saveThumb(commonDevice,fileFullPathName);
            }
        }
    }

    private CommonDevice commonDevice;

    private LiveLtAliViewModel viewModel;

    public ImageView ivBack;
    public ImageView ivToFullScreen;
    public LinearLayout llPtzLocation;
    public RelativeLayout rlMenuMask;
    private TextView tvUseTime;
    private ImageView ivGunBallState;
    private TextView tvPowerLevel;
    private View ivWakeUp;
    private View ivWakeUp1;
    private View ivWakeUp2;
    private LinearLayout llWakeUp00;
    private ProgressBar pdLiveDataLoading;
    private TextView tvLiveViewNoVideo;

    /**
     * Delegates to initMatrixScaleMode with the current render. Mode 1 fills the view; any other
     * value fits the video while keeping its aspect ratio.
     */
    public void scaleMode(int scale) {

        initMatrixScaleMode(mGlnkAViewRender, aView, scale);
    }

    /**
     * Supports only a function string containing the scare-off name. After the user confirms, it
     * builds the scare-off XML for the device's channel, sends it on the global channel and shows
     * a finished tip without waiting for a reply. Both dialogs need the context to be an
     * AppCompatActivity.
     */
    public void drive(String function) {
        if (function.contains(NetSDK_SysControlString.FUNCTION_SCARE_OFF)) {

            TipDialogs.showQuestionDialog((AppCompatActivity) context, context.getString(R.string.tip),
                    this.context.getString(R.string.send_drive_cmd),
                    this.context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            NetSDK_ScareOff scareOff = new NetSDK_ScareOff(1, 1, 1);
                            String xmlString = scareOff.toXmlString();
                            String dataStr = PrivateProtocolUtil.generateAJNormalConfigString(commonDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1112, xmlString);
                            LTLoginAndDeviceListModel.DlistDTO dlistDTO = commonDevice.getDeviceModelDTO();
                            protocolUtil.sendGlobalChanelData(dlistDTO, dataStr, 0);

                            TipDialogs.showNormalInfoDialog((AppCompatActivity) context, context.getString(R.string.tip),
                                    context.getString(R.string.scare_finished));
                        }
                    }, context.getString(R.string.cancel));
        } else {
            TipDialogs.showNormalInfoDialog((AppCompatActivity) context, context.getString(R.string.tip),
                    this.context.getString(R.string.no_support_action));
        }
    }

    /**
     * Uses this view's own width and height rather than the AView's layout params. It expects a
     * render to exist, because render is dereferenced without a check.
     */
    private void initMatrixScaleMode(GlnkAViewRender render, AView view, int scaleMode) {
        //重新设置缩放比例
        Matrix m = render.getMatrix();
        //当前视频宽高度
        int videoWidth = render.getVideoWidth();
        int videoHeigth = render.getVideoHeigth();
        //初始化矩阵，
        m.reset();

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        //计算控件与图像比例
        float radioWidth = 0;
        float radioHeight = 0;
        float radioMin = 0;

        //填满界面
        if (scaleMode == 1) {
            // For example, 640x360 video in a 1080x700 view scales x by 1.6875 and y by about
            // 1.944. The zero translate changes nothing.
            m.postScale((viewWidth / (videoWidth * 1.0f)), (viewHeight / (videoHeigth * 1.0f)));
            m.postTranslate(0, 0);
            return;
        }

        //适应比例
        if ((videoWidth <= viewWidth) && (videoHeigth <= viewHeight)) {// 宽高都小于控件的情况
            radioMin = viewWidth / (videoWidth * 1.0f);
            float radioMin1 = viewHeight / (videoHeigth * 1.0f);
            if (radioMin > radioMin1) {
                radioMin = radioMin1;
                radioWidth = (viewWidth - videoWidth * radioMin) / 2;
                radioHeight = 0;
            } else {
                radioHeight = (viewHeight - videoHeigth * radioMin) / 2;
                radioWidth = 0;
            }

            m.postScale(radioMin, radioMin);
            m.postTranslate(radioWidth, radioHeight);
        } else if ((videoWidth - viewWidth) > (videoHeigth - viewHeight)) {
            //按比率缩小
            float ratio = viewWidth / (videoWidth * 1.0f);
            //按照宽度算比
            m.postScale(ratio, ratio);
            //居中显示
            m.postTranslate(0, (viewHeight - videoHeigth * ratio) / 2);//移动到中间
        } else {
            //按高度比率
            float radio = viewHeight / (videoHeigth * 1.0f);
            //按照高度算比
            m.postScale(radio, radio);
            //居中显示
            m.postTranslate((viewWidth - videoWidth * radio) / 2, 0);//移动到中间
        }

    }

    private AView aView;

    /**
     * Posted so that the target ImageView has been laid out. It does nothing while the view's
     * width or height is still 0, or when no thumbnail file exists.
     */
    private void showPlayerBg(ImageView ivBackgroud, CommonDevice finalDevice) {
        this.ivPreView.post(new Runnable() {
            @Override
            public void run() {
                if (finalDevice != null && ivBackgroud != null && ivBackgroud.getWidth() > 0 && ivBackgroud.getHeight() > 0) {
                    File thumbFile = VideoThumbCache.getThumbFile(finalDevice);
                    Log.d("showPlayerBg", "showPlayerBg:=======" + ivBackgroud.getWidth() + ";高=" + ivBackgroud.getHeight()+";thumbFile = "+thumbFile);
                    if (thumbFile != null && thumbFile.exists()) {
                        ivBackgroud.setBackground(VideoThumbCache.getBitmapByViewSize(ivBackgroud, thumbFile));
                    }
                }
            }
        });
    }

    public void setPlayerCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    public LinearLayout getLlPtzLocation() {
        return llPtzLocation;
    }

    public ImageView getIvPtzLocation() {
        return ivPtzLocation;
    }

    /**
     * Maps single-axis presses to PTZ codes: up 9, down 10, left 11, right 12. A diagonal or
     * None/None leaves 0, which is still sent. The second argument is fixed at 5.
     */
    public void setDirection(int action, int orientation) {
        Log.d("playerView", "setDirection: ====>" + action + "," + orientation);
        int direction = 0;
        if (action == DirectionView.PtzAction.Direction.None && orientation == DirectionView.PtzAction.Direction.Up)
            direction = 9;
        if (action == DirectionView.PtzAction.Direction.None && orientation == DirectionView.PtzAction.Direction.Down)
            direction = 10;
        if (action == DirectionView.PtzAction.Direction.Left && orientation == DirectionView.PtzAction.Direction.None)
            direction = 11;
        if (action == DirectionView.PtzAction.Direction.Right && orientation == DirectionView.PtzAction.Direction.None)
            direction = 12;
        if (mGlnkPlayer != null) {
            mGlnkPlayer.sendPTZCmd(direction, 5);
        }
    }

    /**
     * Sends the given PTZ code unchanged with the same fixed second argument as setDirection. It
     * does nothing before a player exists.
     */
    public void setPtz(int direction) {
        Log.d("playerView", "setPtz: ====>" + direction);

        if (mGlnkPlayer != null) {
            mGlnkPlayer.sendPTZCmd(direction, 5);
        }
    }

    public void audio() {
    }

    public void message() {
    }

    public void setting() {
    }

    /**
     * Cleared by the field default and by releasePlayer. While it is true, release in pre-connect
     * mode leaves the player's stream and listeners untouched.
     */
    private boolean isGoPb = false;
    public void playback() {
    }

    public void talk() {

    }

    @Override
    public boolean isMute() {
        return isMute;
    }

    @Override
    public void setLiveDataSource(CommonDevice commonDevice) {
        this.commonDevice = commonDevice;
    }

    /**
     * 接口实现
     */
    @Override
    public void start() {
        //播放
        startLtPlayer();
    }

    @Override
    public boolean isReady() {
        // Reports whether a size-change message has arrived, the same flag returned by isPlaying.
        return mbHasVideo;
    }

    @Override
    public void stop() {
        //停止播放
        stopLtPlayer();
    }

    @Override
    public void snapShotToFile(String filePath) {
        snapShot(filePath);
    }

    @Override
    public void startRecordingContent(String recordVideoPath) {
        //录制
        if (!mbHasVideo || mGlnkPlayer == null) {
            Toast.makeText(context, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
            return;
        }
        int val = mGlnkPlayer.startRecord(recordVideoPath, 1);
        Log.d(TAG, "startRecordingContent: ret=" + val + " ,==>recordVideoPath=" + recordVideoPath);
        if (val == 0) {
            Toast.makeText(context, "开始录像", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "record fail ret= " + val, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void stopRecordingContent() {
        if (mGlnkPlayer == null) return;
        mGlnkPlayer.stopRecord();
    }

    @Override
    public void mute(boolean mute) {
        Log.d(TAG, "LtPlayerView mute: =================>" + mute + ",device="+commonDevice.getNickName()+",mute="+mute);
        if (!mbHasVideo || mGlnkPlayer == null) {
            Log.d(TAG, "LtPlayerView mute: =================>" + mute + ",device="+commonDevice.getNickName()+",mute="+mute+",连接中,请稍后...");
            Toast.makeText(context, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
            return;
        }

        if (mute) {
            mGlnkPlayer.stopTracking();
        } else {
            int startTracking = mGlnkPlayer.startTracking2(3);
            Log.d(TAG, "startTracking:打开监听3===>" + startTracking);
        }
        this.isMute = mute;
        commonDevice.setIsMute(mute?2:1);
    }

    @Override
    public void muteNoState(boolean isSplit,boolean mute) {
        this.isSplit = isSplit;
        this.muteNoState = mute;
        Log.d("mute", "lt muteNoState: "+mute+",commonDevice="+commonDevice.getNickName());
        if (mGlnkPlayer == null) {
            return;
        }

        if (mute) {
            mGlnkPlayer.stopTracking();
        } else {
            int startTracking = mGlnkPlayer.startTracking2(3);
            Log.d(TAG, "startTracking:打开监听3===>" + startTracking);
        }
        Log.d("mute", commonDevice.getNickName()+" muteNoState: --->"+mute);
    }

    @Override
    public void setViewModel(ViewModel viewModel) {
        // The cast requires a LiveLtAliViewModel; any other ViewModel type throws
        // ClassCastException.
        this.viewModel = (LiveLtAliViewModel) viewModel;
    }

    @Override
    public boolean streamSwitch() {
        if (!mbHasVideo || mGlnkPlayer == null) {
            Toast.makeText(context, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
            return false;
        }
        int streamVideoQuality = commonDevice.getStreamVideoQuality();
        CommonDevice parentDevice = commonDevice.getParentDevice();
        if (parentDevice != null) {
            streamVideoQuality = parentDevice.getStreamVideoQuality();
        }
        Log.d("showHd", "streamSwitch: ------------>streamVideoQuality=" + streamVideoQuality+",parent="+parentDevice);
        _TLV_V_VideoModeRequest request9 = new _TLV_V_VideoModeRequest();
        request9.channel = (short) commonDevice.getChannelNumber();
        if (streamVideoQuality == 2) {
            request9.mode = _TLV_V_VideoModeRequest.OWSP_VIEWMODE_SD;
            commonDevice.setStreamVideoQuality(1);//1标清,2高清
        } else {
            request9.mode = _TLV_V_VideoModeRequest.OWSP_VIEWMODE_HD;
            commonDevice.setStreamVideoQuality(2);//1标清,2高清
        }
        if (commonDevice.getParentDevice() != null)
            commonDevice.getParentDevice().setStreamVideoQuality(commonDevice.getStreamVideoQuality());
        mGlnkPlayer.sendData(431, request9.serialize());
        return true;
    }

    @Override
    public boolean streamSwitch(int streamHd) {
        if (!mbHasVideo || mGlnkPlayer == null) {
            Toast.makeText(context, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
            return false;
        }

        Log.d("showHd", "streamSwitch: ------------>streamVideoQuality=" + streamHd);
        _TLV_V_VideoModeRequest request9 = new _TLV_V_VideoModeRequest();
        request9.channel = (short) commonDevice.getChannelNumber();
        if (streamHd == 1) {
            request9.mode = _TLV_V_VideoModeRequest.OWSP_VIEWMODE_SD;
            commonDevice.setStreamVideoQuality(1);//1标清,2高清
        } else {
            request9.mode = _TLV_V_VideoModeRequest.OWSP_VIEWMODE_HD;
            commonDevice.setStreamVideoQuality(2);//1标清,2高清
        }
        mGlnkPlayer.sendData(431, request9.serialize());
        return true;

    }

    @Override
    public boolean startSpeech() {
        Log.d(TAG, "startSpeech: ========");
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
        initMatrix(mGlnkAViewRender, aView);
    }

    /**
     * In full screen, the AView takes this view's layout size when both dimensions are
     * non-negative; MATCH_PARENT and WRAP_CONTENT are negative constants and fall back to the
     * screen size. Outside full screen it becomes a screen-wide 16:9 view. Nothing happens before
     * a render exists.
     */
    public void onPlayerOnSizeChange(Activity activity, boolean isFullScreen) {
        if (mGlnkAViewRender != null) {
            if (isFullScreen) {
                ViewGroup.LayoutParams aViewlayoutParams1 = aView.getLayoutParams();
                ViewGroup.LayoutParams layoutParams7 = getLayoutParams();
                if (layoutParams7.width >= 0 &&
                        layoutParams7.height >= 0) {
                    aViewlayoutParams1.width = layoutParams7.width;
                    aViewlayoutParams1.height = layoutParams7.height;
                } else {
                    aViewlayoutParams1.width = (int) com.framework.common_lib.util.ScreenUtils.getScreenWidth(activity);
                    aViewlayoutParams1.height = (int) com.framework.common_lib.util.ScreenUtils.getScreenHeight(activity);
                }
                aView.setLayoutParams(aViewlayoutParams1);
            } else {
                ViewGroup.LayoutParams layoutParams1 = aView.getLayoutParams();
                layoutParams1.width = (int) com.framework.common_lib.util.ScreenUtils.getScreenWidth(activity);
                layoutParams1.height = (int) (layoutParams1.width * 9.0f / 16.0f);
                aView.setLayoutParams(layoutParams1);
            }

            initMatrix(mGlnkAViewRender, aView);
        }
    }

    /**
     * 截图
     */
    public void snapShot(String path) {
        if (!mbHasVideo || mGlnkPlayer == null) {
            Toast.makeText(context, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
            return;
        }
        Bitmap bitmap = mGlnkPlayer.getFrame();
        if (bitmap != null) {
            boolean b = SaveUtils.saveBitmapToFile(bitmap, 100, path);
            Log.d(TAG, "snapShot: ===========>bitmap:" + bitmap + ",路径：" + path + ",b=" + b);
        }
    }

    @Override
    public GlnkPlayer getPlayer() {
        return mGlnkPlayer;
    }

    public boolean isPlaying() {
        return mbHasVideo;
    }

    private TextView tvVideoMask;//用来占位黑屏的

    @Override
    public void prepare(CommonDevice commonDevice) {
        Log.d(TAG, "prepare: ==>" + commonDevice.getNickName());
        this.commonDevice = commonDevice;
        isSupportPreConnect = AbilityConfig.isSupport(commonDevice, "connpre");
        File thumbFile = VideoThumbCache.getThumbFile(this.commonDevice);
        if (thumbFile != null && thumbFile.exists()) {
            com.framework.common_lib.util.LogUtils.dTag(VideoThumbCache.TAG,"big mod set bg:"+thumbFile.getAbsolutePath());
            // Posted so that tvVideoMask has its size when the thumbnail is scaled to it; a null
            // drawable leaves the current background.
            tvVideoMask.post(() -> {
                Drawable background = VideoThumbCache.getBitmapByViewSize(tvVideoMask,thumbFile);
                if(background != null){
                    tvVideoMask.setBackground(background);
                }
            });
        }
        // Channel 0 gets the ball icon, and any other channel gets the gun icon.
        boolean isGunCamera = commonDevice.getChannelNumber() == 0;
        ivGunBallState.setImageResource(isGunCamera ? R.mipmap.ic_gun_ball_ball : R.mipmap.ic_gun_ball_gun);
        App.getDispatcher().registerObserver(activityLifecycleObserver);
    }

    @Override
    public void showPowerLevelValue() {
        if (tvPowerLevel == null || commonDevice == null) {
            return;
        }
        Log.d("onresp","langtao showPowerLevelValue: "+commonDevice.getNickName()+",level="+commonDevice.getPowerLevel()+"%");
        tvPowerLevel.setText(commonDevice.getPowerLevel() + "%");
        tvPowerLevel.getBackground().setLevel(commonDevice.getPowerLevel());
    }
}
