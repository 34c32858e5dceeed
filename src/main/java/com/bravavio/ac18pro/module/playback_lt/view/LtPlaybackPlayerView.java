/*
 * Hosts playback of recorded video from a CommonDevice: a RelativeLayout that inflates its layout,
 * puts a rendering AView inside a zoomable container and drives a GlnkPlayer over it. The caller
 * passes a view model through setViewModel and then calls prepare, which builds the player,
 * renderer and listener and starts the connection only when the device is online. startPBPlay,
 * pbPause and pbResume do nothing until the device has authorized; seekTo checks only that the
 * device is online and a player exists. Player callbacks are turned into Messages on mLtHandler,
 * which runs on the main looper and updates the shared flags, the overlays and the view model's
 * LiveData. initMatrix fits the decoded frame into the current window, and release tears the
 * player down.
 */
package com.bravavio.ac18pro.module.playback_lt.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.PlaybackLtPlayerViewBinding;
import com.bravavio.ac18pro.global_data.AbilityConfig;
import com.bravavio.ac18pro.module.live_player_lt.callback.IGestureDetectListener;
import com.bravavio.ac18pro.module.login.lt_bean.LTLoginAndDeviceListModel;
import com.bravavio.ac18pro.module.playback_lt.PlaybackPlayerLtViewModel;
import com.bravavio.ac18pro.util.dcim.SaveUtils;
import com.bravavio.ac18pro.util.protocol.LtProtocolUtil;
import com.bravavio.ac18pro.view.live_player_view.lt.ZoomLayout;
import com.bravavio.ac18pro.view.record.RecordIndicator;
import com.blankj.utilcode.util.LogUtils;
import com.framework.common_lib.util.ScreenUtils;

import glnk.client.DataChannelListener;
import glnk.media.AView;
import glnk.media.GlnkAViewRender;
import glnk.media.GlnkPlayer;
import glnk.media.OnVideoSizeChangedListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class LtPlaybackPlayerView extends RelativeLayout {

    /**
     * Public message codes start at 10000, so they stay apart from the private codes below (2 to
     * 38 and 4096 upward) that share mLtHandler. Senders in this class use only MSG_USER_COUNT,
     * MSG_DEV_MEM_COUNT and MSG_DEV_SD_EXP_INFO, and the handler has no case for them.
     */
    public static final int LIVE_AUTH = 10000;
    public static final int LIVE_ONCTOL = 10001;
    public static final int LIVE_TEST = 10003;
    public static final int MSG_USER_COUNT = 10004;
    public static final int MSG_SEND_USER_COUNT = 10005;
    public static final int MSG_DEV_MEM_COUNT = 10006;
    public static final int MSG_SENDDEV_MEM_COUNT = 10007;
    public static final int MSG_DEV_SD_EXP_INFO = 10008;
    public static final int MSG_TALKING_REQ_TIMEOUT = 10009;
    public static final int MSG_ACCEPT_TIPS = 10010;
    public static final int MSG_GET_BROCAST = 10011;
    public static final String TAG_PB = "ltplayback";

    private static final int LAYOUT_INIT = 2;
    private static final int VIDEO_PLAY = 3;

    /**
     * Codes for Messages built by mDataChannelListener and mOnVideoSizeChangedListener. The
     * handler's switch acts on only some of them; any other code reaches the default branch and is
     * dropped.
     */
    private static final int VIDEO_SIZE_CHANGE = 15;
    private static final int CMD_P2P_ONCONNECTING = 16;
    private static final int CMD_P2P_ONCONNECTED = 17;
    private static final int CMD_P2P_AUTH = 18;
    private static final int CMD_P2P_ONDATARATE = 19;
    private static final int CMD_P2P_ONDISCONNECTED = 20;
    private static final int CMD_P2P_ONMODECHANGED = 21;
    private static final int CMD_P2P_ONRECONNECTING = 22;
    private static final int CMD_P2P_ON_IOCTRL = 23;
    private static final int CMD_P2P_ONANALYSIS = 24;
    private static final int CMD_P2P_ONGETFWDADDR = 32;
    private static final int CMD_P2P_ONTALKING = 33;
    private static final int MSG_TALKING_PTZCTROL_RSP = 37;
    private static final int CMD_RP2P_ONAUTH = 38;

    /**
     * Tag for general log lines. Playback steps log under TAG_PB instead, and some listener
     * callbacks log under their own literal tag.
     */
    private static String TAG = LtPlaybackPlayerView.class.getSimpleName();
    /**
     * Set through setViewModel. The handler posts play, seek and authorization states to it, so it
     * must be set before any player callback arrives or those cases throw.
     */
    private PlaybackPlayerLtViewModel viewModel;
    /**
     * Stored by prepare only when the device is online; the handler reads viewModel instead.
     */
    private PlaybackPlayerLtViewModel ltViewModel;

    /**
     * Lets the caller mark playback as ended or not ended. seekTo reads this flag to choose
     * between a fresh pbPlay and a pbSeekto.
     */
    public void setMbIsPlayEnd(boolean mbIsPlayEnd) {
        this.mbIsPlayEnd = mbIsPlayEnd;
    }

    /**
     * Each constructor chains down to the three-argument form, so every way of creating the view
     * inflates the layout and fetches the protocol helper through initSome.
     */
    public LtPlaybackPlayerView(Context context) {
        this(context,null);
    }

    public LtPlaybackPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LtPlaybackPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSome(context);
    }

    /**
     * Must be called before prepare so that handler cases reaching videoPlayState,
     * videoSeekToState or videoAuthorState find a non-null model.
     */
    public void setViewModel(PlaybackPlayerLtViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Device being played. Its status (1 means online in every check here), channel number, gid
     * and credentials feed prepare and the playback calls.
     */
    private CommonDevice commonDevice;

    /**
     * Created in prepare and set to null in release. Most public calls test for null first, but
     * startPBPlay relies on mnAuthResult being 1, which only a live player's callback can set.
     */
    private GlnkPlayer mGlnkPlayer;
    private Context context;
    private AView aView;
    /**
     * Formats the timestamps, with milliseconds, that prefix the connection events appended to
     * mInfoBuffer.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.CHINESE);
    /**
     * Set to true by the play-response and never set back in this class. It gates pause, resume,
     * mute, speed, snapshot and recording, and isPlaying and isReady both return it.
     */
    private boolean mbHasVideo = false;
    /**
     * Last authorization result, -1 until the device answers. onAuthorized writes it directly on
     * the callback's thread and the handler writes the same value again, so playback calls see the
     * result before the Message has been handled.
     */
    private int mnAuthResult = -1;
    /**
     * Set when the device reports the end of the recording. seekTo clears it after restarting
     * playback with pbPlay.
     */
    private boolean mbIsPlayEnd = false;
    /**
     * Text log of connection events: connecting, connected, forward address, reconnecting and the
     * reverse-auth timeout. Each entry starts with a newline.
     */
    private StringBuffer mInfoBuffer = new StringBuffer();
    /**
     * 1 << 12 is 4096, so the playback codes come out as 4100, 4101, 4102, 4104, 4105 and 4107,
     * clear of the small CMD_ codes.
     */
    private static final int MSG_BASE = 1 << 12;
    private static final int VIDEO_SEARCH_PB_RSP = MSG_BASE + 4;
    private static final int VIDEO_SEARCH_PB_ITEM_RSP = MSG_BASE + 5;
    private static final int VIDEO_SEARCH_PB_CTRL_RSP = MSG_BASE + 6;
    private static final int VIDEO_SEARCH_PB_PLAY_RSP = MSG_BASE + 8;
    private static final int VIDEO_SEARCH_PB_PLAYEND = MSG_BASE + 9;
    private static final int IS_MOVING = MSG_BASE + 11;
    /**
     * Set only by the IS_MOVING case of the handler.
     */
    private boolean mbIsMoving = false;

    /**
     * The play-response sets isPause to false, and setPauseByUser writes both this flag and
     * isPauseByUser.
     */
    private boolean isPause;//回放 是否进入暂停了
    private boolean isPauseByUser;//是否 已点击 暂停按钮

    private GlnkAViewRender mGlnkAViewRender;//设置GLNKSDK中音视频渲染窗口，
    private ConstraintLayout clPlayer0;
    private ZoomLayout container;
    private TextView tvLiveViewNoVideo, tvVideoMask;
    private ImageView ivPreView;
    /**
     * Bound to the main looper so that listener callbacks, which only post Messages, get their
     * view and LiveData changes applied on the UI thread. The switch holds all reactions to player
     * events.
     */
    private Handler mLtHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Playback has started producing frames. The view is marked as having video, and
                // the frame is fitted only if the renderer already reports a size; otherwise the
                // later VIDEO_SIZE_CHANGE message does the fitting. arg1 and arg2 (result and
                // duration) are not read here.
                case VIDEO_SEARCH_PB_PLAY_RSP: //P2P播放录像日期项回应
                    isPause = false;
                    mbHasVideo = true;
                    Log.d(TAG_PB, "回放出流成功！");
                    int videoWidth = mGlnkAViewRender.getVideoWidth();
                    int videoHeight = mGlnkAViewRender.getVideoHeigth();
                    if (videoWidth != -1 && videoHeight != -1)
                        initMatrix(mGlnkAViewRender, aView);
                    // Posting 1 marks playback as running. VIDEO_SIZE_CHANGE posts the same value.
                    viewModel.videoPlayState.postValue(1);
                    break;
                case VIDEO_SEARCH_PB_CTRL_RSP://P2P播放录像控制回应
                    // Only a control response whose command (arg2) is 7 ends a pending seek:
                    // mbIsSeekToIng is cleared, 1 is posted to videoSeekToState and the spinner
                    // that seekTo showed is hidden. Responses with other commands leave the flag
                    // set.
                    if (msg.arg2 == 7) {
                        mbIsSeekToIng = false;
                        Log.d(TAG_PB, "handleMessage: VIDEO_SEARCH_PB_CTRL_RSP nCtrlCmd == 7");
                        viewModel.videoSeekToState.postValue(1);
                        showLoadingPlayer(false);
                    }
                    break;
                case VIDEO_SEARCH_PB_PLAYEND: //P2P播放录像结束
                    mbIsPlayEnd = true;
                    Log.d(TAG_PB, "mbIsPlayEnd = true handleMessage: 播放结束！");
                    break;
                //设备操作
                case CMD_P2P_AUTH:
                    // arg1 holds the result that onAuthorized received. 1 is the value that
                    // startPBPlay, pbPause and pbResume later require.
                    int nAuth = msg.arg1;
                    mnAuthResult = nAuth;
                    Log.e(TAG, "on auth ............. result = " + nAuth);
                    if (nAuth == 1) {
                        Log.d(TAG_PB, "handleMessage: 授权成功！");
                    }
                    viewModel.videoAuthorState.postValue(nAuth);
                    // Result 5 hides the spinner and shows the mask with the viewer-limit text.
                    // Any other result hides that mask.
                    if (nAuth == 5)//以播放上限
                    {
                        showLoadingPlayer(false);
                        tvVideoMask.setVisibility(VISIBLE);
                        tvVideoMask.setText("当前同时播放人数已达上限请稍后重试。");
                    } else {
                        tvVideoMask.setVisibility(GONE);
                    }
                    break;
                case CMD_P2P_ONCONNECTING:
                    String strTmp = String.format("\n[%s]onConnecting", mDateFormat.format(new Date()));
                    mInfoBuffer.append(strTmp);
                    break;
                // A port of 0 logs only the ip string as a state line. Any other port logs a
                // timestamped line with mode, ip and port.
                case CMD_P2P_ONCONNECTED:
                    Bundle onConnectedBundle = msg.getData();
                    int mode = onConnectedBundle.getInt("mode");
                    String ip = onConnectedBundle.getString("ip");
                    int port = onConnectedBundle.getInt("port");

                    if (port == 0) {
                        String strState = String.format("\nonState: %s", ip);
                        mInfoBuffer.append(strState);
                    } else {
                        String strTmpS = String.format("\n[%s]onConnected\nmode: %d, ip: %s, port: %d", mDateFormat.format(new Date()), mode, ip, port);
                        mInfoBuffer.append(strTmpS);
                    }
                    Log.e(TAG, "onconected .............");
                    break;
                // Records the forward address the player reports, in the same format as a
                // connection line.
                case CMD_P2P_ONGETFWDADDR:
                    Bundle bundle = msg.getData();
                    int mode0 = bundle.getInt("mode");
                    String ip0 = bundle.getString("ip");
                    int port0 = bundle.getInt("port");
                    String strTmpG = String.format("\n[%s]onGetFwdAddr\nmode: %d, ip: %s, port: %d", mDateFormat.format(new Date()), mode0, ip0, port0);
                    mInfoBuffer.append(strTmpG);
                    Log.e(TAG, "ongetfwdaddr .............");
                    break;
                case CMD_P2P_ONDISCONNECTED:
                    break;
                case CMD_P2P_ONRECONNECTING:
                    String strCmdOnReconnect = String.format("\n[%s]onReConnecting", mDateFormat.format(new Date()));
                    mInfoBuffer.append(strCmdOnReconnect);
                    break;
                // The mode, ip and port are read from the Bundle, but nothing else happens for
                // this event.
                case CMD_P2P_ONMODECHANGED:
                    Bundle bundleModeChanged = msg.getData();
                    int modeChanged = bundleModeChanged.getInt("mode");
                    String ipModeChanged = bundleModeChanged.getString("ip");
                    int portModeChanged = bundleModeChanged.getInt("port");
                    break;
                case IS_MOVING:
                    mbIsMoving = true;
                    break;
                case CMD_RP2P_ONAUTH:
                    int result = msg.arg1;
                    // Only reverse-auth result 33 is logged, as a timestamped 4G timeout entry.
                    // Other results are ignored.
                    if (result == 33) {
                        String strTmpS = String.format("\n[%s]4G timeout result: %d", mDateFormat.format(new Date()), result);
                        mInfoBuffer.append(strTmpS);
                    }
                    break;
                // Posted by mOnVideoSizeChangedListener with the
                // width in arg1 and the height in arg2. The current mute state is reapplied. While
                // mbHasVideo is still false, mute() only shows the connecting toast and keeps
                // isMute.
                case VIDEO_SIZE_CHANGE:
                    int width = msg.arg1;
                    int height = msg.arg2;
                    //主动打开监听
                    mute(isMute);
                    Log.d(TAG_PB, "播放器尺寸变化，video size change nWidth = " + width + ",nHeight = " + height);
                    initMatrix(mGlnkAViewRender, aView);
                    showLoadingPlayer(false);
                    viewModel.videoPlayState.postValue(1);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * True from a seekTo call until a control response with command 7 arrives. Callers read it
     * through isMbIsSeekToIng.
     */
    private boolean mbIsSeekToIng;
    private LinearLayout llToolBar;
    private PlaybackLtPlayerViewBinding binding;


    public boolean isMbIsSeekToIng() {
        return mbIsSeekToIng;
    }

    /**
     * Inflates the data-binding layout attached to this view and caches its children. The AView is
     * created here rather than in prepare, so the renderer that prepare builds always has a
     * surface.
     */
    private void initView(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.playback_lt_player_view, this, true);
        container = binding.textureView00;
        llToolBar = binding.llVideoToolbar;
        tvLiveViewNoVideo = binding.tvLiveViewNoVideo00;
        ivPreView = binding.ivPreView;
        tvVideoMask = binding.tvVideoMask;
        recordIndicator = binding.recordIndicator0;

        pdLiveDataLoading = binding.pdLiveDataLoading00;
        // The spinner starts visible. It stays visible until a play or size event, an offline
        // prepare or a completed seek hides it.
        pdLiveDataLoading.setVisibility(VISIBLE);
        tvSpeedTips = binding.tvSpeedTips;
        tvSpeedTips.setVisibility(GONE);
        // The zoom container is emptied before the AView is added, so it only ever holds this one
        // child.
        container.removeAllViews();

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(metrics);
        int displayWidth = metrics.widthPixels;
        // The first layout assumes portrait at 16:9 using the real display width; for example, a
        // width of 1080 gives a height of 1080 * 9 / 16 = 607 after integer division. initMatrix
        // later reads these layout params as the window size.
        int displayHeight = metrics.widthPixels * 9 / 16;
        LinearLayout.LayoutParams videoParams = new LinearLayout.LayoutParams(displayWidth, displayHeight);
        videoParams.width = displayWidth;
        videoParams.height = displayHeight;

        aView = new AView(context);
        // A fresh AView has no parent, so nothing is removed here. If it had one, every child of
        // that parent would be removed.
        removeViewParent(aView);
        container.addView(aView, videoParams);
        container.requestLayout();

        // The back arrow forces portrait orientation and hides the toolbar. The cast requires the
        // view's Context to be an Activity.
        binding.mainToolbarIvLeft.setOnClickListener(v -> {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            showToolbar(false);
        });
    }

    /**
     * 初始化
     */
    private void initSome(Context context) {
        // The context is kept for toasts and for the Activity casts in showToolbar and in the
        // back-arrow listener.
        this.context = context;
        initView(context);
        initData();
    }

    private void initData() {
        // protocolUtil is only assigned here; no method in this class calls it.
        protocolUtil = LtProtocolUtil.getInstance();
    }


    /**
     * Changed only by mute, and only when video is already flowing. VIDEO_SIZE_CHANGE reapplies it
     * to the new stream.
     */
    private boolean isMute;//实时监听 开/闭状态

    /**
     * Builds and starts a player for an online device (status 1). It registers
     * mDataChannelListener, creates a renderer over aView, sets the size listener, sets the
     * metadata with the device's gid, user, password and channel, and calls start. An offline
     * device instead shows the "device offline" text and hides the spinner, preview and mask. A
     * second call creates a new player without releasing the old one, so call release first.
     */
    @SuppressLint("SetTextI18n")
    public void prepare(CommonDevice commonDevice, PlaybackPlayerLtViewModel ltViewModel) {
        this.commonDevice = commonDevice;
        //播放之前，这里先查询当前在线状态
        if (commonDevice.getStatus() == 1) {
            //在线
            this.ltViewModel = ltViewModel;
            LTLoginAndDeviceListModel.DlistDTO deviceModelDTO = this.commonDevice.getDeviceModelDTO();
            mGlnkPlayer = new GlnkPlayer();
            Log.d(TAG, "ipc startLtPlayer: " + "创建播放器对象= " + mGlnkPlayer.hashCode() + ",aView=" + aView.hashCode() + this.commonDevice.getChannelNumber() + "；在线状态：" + this.commonDevice.getStatus() + ";码流=" + this.commonDevice.getStreamVideoQuality());

            mGlnkPlayer.setDataChannelListener(mDataChannelListener);
            mGlnkAViewRender = new GlnkAViewRender(context, aView);
            mGlnkAViewRender.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
            mGlnkPlayer.setGlnkAViewRender(mGlnkAViewRender);

            //设置流ID、账号信息
            String gid = this.commonDevice.getIotId();
            String devuser = deviceModelDTO.getDevuser();
            //通道
            int channelNumber = commonDevice.getChannelNumber();//通道
            int streamVideoQuality = commonDevice.getStreamVideoQuality();//码流 -双码流
            LogUtils.d(TAG, "setMetaData gid=" + gid + ",devuser=" + devuser + ",channelNumber=" + channelNumber + ",streamVideoQuality=" + streamVideoQuality);
            // The stream quality read above is only logged; the last two arguments are fixed at 2.
            mGlnkPlayer.setMetaData(gid, devuser, deviceModelDTO.getDevpwd(), channelNumber, 2, 2);
            // The same gain of 4.0 is used for talk audio and for monitoring audio.
            double talkVolume = 4.0;
            mGlnkPlayer.setTalkVolue(talkVolume);//设置通话音频增益
            double trackVolue = 4.0;
            mGlnkPlayer.setTrackVolue(trackVolue);//监听音频增益
            if (aView != null) {
                LogUtils.d(TAG, "mGlnkPlayer startLtPlayer: " + commonDevice.getNickName());
                // The device's isForward value decides whether the connection is forced through a
                // forwarder: any value above 0 forces it.
                mGlnkPlayer.setForceFwd(commonDevice.isForward > 0);
                mGlnkPlayer.start();//表示开始播放该视频
            }
        } else {
            // With no player created, every later playback call returns early on the status check.
            tvLiveViewNoVideo.setVisibility(VISIBLE);
            pdLiveDataLoading.setVisibility(GONE);
            ivPreView.setVisibility(GONE);
            tvVideoMask.setVisibility(GONE);
            tvLiveViewNoVideo.setText("设备离线");
        }
    }


    private RecordIndicator recordIndicator;
    private LtProtocolUtil protocolUtil;//用户使用指令的类


    private IGestureDetectListener iGestureDetectListener;

    //设置手势监听
    public void setGestureDetectListener(IGestureDetectListener iGestureDetectListener) {
        // The listener is also passed to the ZoomLayout so that it receives the gestures the
        // container detects.
        this.iGestureDetectListener = iGestureDetectListener;
        container.setGestureDetectListener(iGestureDetectListener);
    }

    /**
     * 开始回放
     */
    public void startPBPlay(@NonNull Calendar calendar) {
        // Shows the spinner and converts the Calendar into the 1-based fields pbPlay expects. For
        // example, a Calendar set to March gives MONTH 2, which becomes month 3. Nothing happens
        // for an offline device.
        if (commonDevice.getStatus() != 1) return;
        showLoadingPlayer(true);
        int year = calendar.get(Calendar.YEAR);//注意，这里 得到的月份 是从0 开始 0-11的
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        startPBPlay(year, month, day, hour, minute, second);

    }

    /**
     * Moves playback to the given time. If the recording has ended, playback restarts with
     * startPBPlay and the end flag is cleared; otherwise pbSeekto moves within the current stream.
     * Either way mbIsSeekToIng stays true until the handler sees a control response with command
     * 7.
     */
    public void seekTo(@NonNull Calendar calendar) {
        if (commonDevice.getStatus() != 1) return;
        showLoadingPlayer(true);
        int year = calendar.get(Calendar.YEAR);//注意，这里 得到的月份 是从0 开始 0-11的
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        // The spinner is shown before this check, so with no player it stays visible.
        if (mGlnkPlayer == null) return;

        if (mbIsPlayEnd) {
            Log.e(TAG_PB, "mbIsPlayEnd seekto  use startPBPlay:" + year + "-" + month + "-" + day + " "
                    + hour + ":" + minute + ":" + second + "--->thread=" + Thread.currentThread().getName());
            startPBPlay(year, month, day, hour, minute, second);
            mbIsPlayEnd = false;
        } else {
            Log.e(TAG_PB, "seekto:" + year + "-" + month + "-" + day + " "
                    + hour + ":" + minute + ":" + second);
            mGlnkPlayer.pbSeekto(year, month, day, hour, minute, second);
        }
        mbIsSeekToIng = true;
    }

    /**
     * 显示加载中
     */
    public void showLoadingPlayer(boolean isLoading) {
        // Toggles only the progress bar; the text overlays are changed elsewhere.
        Log.d(TAG_PB, "showLoadingPlayer: " + isLoading);
        pdLiveDataLoading.setVisibility(isLoading ? VISIBLE : GONE);
    }

    /**
     * Does nothing unless authorization result 1 has arrived. pbPlay opens the recording on the
     * device's channel at the given time, and pbResume follows at once so playback starts even if
     * it was left paused. The pbPlay result is only logged; success shows up later as
     * VIDEO_SEARCH_PB_PLAY_RSP.
     */
    public void startPBPlay(int nPlayYear, int nPlayMonth, int nPlayDay, int nPlayHour, int nPlayMinute, int nPlaySecond) {
        Log.d(TAG_PB, "startPBPlay: nPlayYear=" + nPlayYear + ",nPlayMonth="
                + nPlayMonth + ",nPlayDay=" + nPlayDay + "," + nPlayHour + "-" + nPlayMinute + "-" + nPlaySecond
                + ",mnAuthResult=" + mnAuthResult);
        if (mnAuthResult == 1) {
            int result = mGlnkPlayer.pbPlay(0, commonDevice.getChannelNumber(), nPlayYear, nPlayMonth, nPlayDay, nPlayHour, nPlayMinute, nPlaySecond);
            Log.d(TAG_PB, "startPBPlay:---------" + result);
            mGlnkPlayer.pbResume();
        }
    }

    /**
     * Resumes only when the device is online, authorization succeeded and frames have already
     * arrived; otherwise the call is ignored without feedback.
     */
    public void pbResume() {

        if (commonDevice.getStatus() != 1) {
            return;
        }
        LogUtils.d(TAG, "startLtPlayer: =====" + commonDevice.getNickName() + ",pdLiveDataLoading:" + pdLiveDataLoading.hashCode() + ",mnAuthResult=" + mnAuthResult);

        if (mnAuthResult == 1 && mbHasVideo) {
            if (mGlnkPlayer != null) {
                mGlnkPlayer.pbResume();
            }
        }
    }

    /**
     * Uses the same checks as pbResume, so a pause before the first frame is ignored.
     */
    public void pbPause() {
        if (commonDevice.getStatus() != 1) {
            return;
        }

        if (mnAuthResult == 1 && mbHasVideo) {
            if (mGlnkPlayer != null) {
                mGlnkPlayer.pbPause();
            }
        }

    }

    //是否 已点击 暂停按钮
    public void setPauseByUser(boolean pauseByUser) {
        // Writes both flags together, so a user pause also marks playback as paused.
        isPauseByUser = pauseByUser;
        isPause = pauseByUser;
    }

    private void removeViewParent(View v) {
        if (v != null) {
            ViewGroup viewGroup = (ViewGroup) v.getParent();
            if (viewGroup != null) {
                viewGroup.removeAllViews();
            }
        }
    }

    /**
     * Resets the renderer's matrix and fits the video into the AView's layout size. If both video
     * dimensions fit the window, the frame is centred and stretched to fill it. Otherwise the axis
     * with the larger overflow sets the zoom. The method also hides the no-video text, spinner,
     * mask and preview, because a fitted frame means video is present.
     */
    private void initMatrix(GlnkAViewRender glnkAViewRender, AView aView) {
        Matrix matrix = glnkAViewRender.getMatrix();
        int videoWidth = glnkAViewRender.getVideoWidth();
        int videoHeight = glnkAViewRender.getVideoHeigth();
        matrix.reset();
        // The window size comes from layout params rather than the measured size, so it reflects
        // what initView or onPlayerOnSizeChange set.
        int winWidth = aView.getLayoutParams().width;
        int winHeight = aView.getLayoutParams().height;

        Log.e(TAG_PB, "initMatrix videoWidth = " + videoWidth
                + ",videoHeight = " + videoHeight +
                ",winWidth=" + winWidth + ",winHeight=" + winHeight);

        // Example: a 640x360 video in a 1080x607 window gives dx = 220 and dy = 123.5, which
        // centres it. The scale is then 1.6875 horizontally and 607/360 ≈ 1.686 vertically about
        // (540, 303), so the frame fills the window.
        if (videoWidth <= winWidth && videoHeight <= winHeight) {
            //水平 方向 填充
            float dx = 0;
            if (winWidth > videoWidth) {
                dx = (winWidth - videoWidth) / 2f;
            }
            //垂直方向 填充效果
            float dy = 0;
            if (winHeight > videoHeight) {
                dy = (winHeight - videoHeight) / 2f;
            }
            matrix.postTranslate(dx, dy);

            float ratioW = winWidth / (videoWidth * 1f);
            Log.d(TAG, "initMatrix: ratioW=" + ratioW + ",winWidth=" + winWidth + ",videoWidth=" + videoWidth);

            // The pivot coordinates use integer division, so an odd window size puts the pivot
            // half a pixel off centre.
            matrix.postScale(ratioW, winHeight*1f / videoHeight, winWidth / 2, winHeight / 2);

        } else {
            // Example: a 1280x720 video in a 1080x607 window overflows by 200 in width and 113 in
            // height, so width decides. zoom = 0.84375, dy = (607 − 607.5) / 2 = −0.25, and the
            // vertical scale is 607/720. Translating before scaling means the offset is also
            // scaled.
            if (videoWidth - winWidth > videoHeight - winHeight) {
                float zoom = winWidth / (videoWidth * 1f);
                float dy = (winHeight - videoHeight * zoom) / 2f;
                matrix.postTranslate(0, dy);
                matrix.postScale(zoom, winHeight / (videoHeight * 1f));
            } else {
                // When height overflows more, one zoom is applied to both axes and the frame is
                // centred horizontally using the zoomed width.
                float zoom = winHeight / (videoHeight * 1f);
                matrix.postScale(zoom, zoom);
                float dx = (winWidth - videoWidth * zoom) / 2f;
                matrix.postTranslate(dx, 0);
            }
        }

        boolean b1 = tvVideoMask.getVisibility() == VISIBLE;
        boolean b2 = ivPreView.getVisibility() == VISIBLE;
        LogUtils.d(TAG, "initMatrix ====3333,b1=" + b1 + ",b2=" + b2);
        //设置画面铺满
        tvLiveViewNoVideo.setVisibility(GONE);
        showLoadingPlayer(false);

        if (tvVideoMask.getVisibility() == VISIBLE) {
            tvVideoMask.setVisibility(GONE);
        }
        if (ivPreView.getVisibility() == VISIBLE) {
            ivPreView.setVisibility(GONE);
        }
    }


    //手机方向改变 回调，处理播放器的显示
    public void onPlayerOnSizeChange(Activity act, boolean isLandscape) {
        // Resizes the AView for the new orientation and refits the frame. Landscape fills the
        // whole screen; portrait uses the screen width and a 16:9 height, for example 1080 * 9 /
        // 16 = 607.5, which the int cast makes 607. Nothing happens before prepare has created a
        // renderer.
        if (mGlnkAViewRender != null) {
            if (isLandscape) {
                //横屏
                ViewGroup.LayoutParams layoutParams = aView.getLayoutParams();
                layoutParams.width = (int) ScreenUtils.getScreenWidth(act);
                layoutParams.height = (int) ScreenUtils.getScreenHeight(act);
                aView.setLayoutParams(layoutParams);
            } else {
                //竖屏
                ViewGroup.LayoutParams layoutParams = aView.getLayoutParams();
                layoutParams.width = (int) ScreenUtils.getScreenWidth(act);
                layoutParams.height = (int) ((layoutParams.width * 9f) / 16f);

                aView.setLayoutParams(layoutParams);
            }
            initMatrix(mGlnkAViewRender, aView);
        }
    }

    /**
     * Detaches the size listener first so that no VIDEO_SIZE_CHANGE is posted during teardown,
     * then stops the stream and releases the player. With the player set to null, the null-guarded
     * methods become no-ops until prepare runs again.
     */
    public void release() {
        if (mGlnkPlayer != null) {
            String deviceType = commonDevice.isNVR() ? "nvr" : "ipc";
            Log.d(TAG, deviceType + " releaseLtPlayer: " + mGlnkPlayer.hashCode() + ",channelNumber="
                    + commonDevice.getChannelNumber() + ",在线状态：" + commonDevice.getStatus() + ",码流=");
            mGlnkAViewRender.setOnVideoSizeChangedListener(null);
            mGlnkPlayer.stopStream();
            mGlnkPlayer.release();
            mGlnkPlayer = null;
        }
    }


    /**
     * Forwards the decoded size to mLtHandler so that the matrix and UI are updated on the main
     * looper.
     */
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener = new OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int nWidth, int nHeight) {
            Log.d(TAG, "onVideoSizeChanged: ==============");
            super.onVideoSizeChanged(nWidth, nHeight);
            Message msg = new Message();
            msg.what = VIDEO_SIZE_CHANGE;
            msg.arg1 = nWidth;
            msg.arg2 = nHeight;
            mLtHandler.sendMessage(msg);
        }
    };


    /**
     * Receives connection, authorization and playback events from GlnkPlayer. Each handler either
     * only logs or wraps its values in a Message for mLtHandler; none of them touches a view
     * directly, apart from the mnAuthResult write in onAuthorized.
     */
    private DataChannelListener mDataChannelListener = new DataChannelListener() {

        @Override
        protected void onAudioData(byte[] audioData, int audioDataLength) {
            super.onAudioData(audioData, audioDataLength);
            Log.d(TAG, "onAudioData: ----" + audioData.toString());
        }

        @Override
        protected void onAudioDataPcm(byte[] pcm, int len) {
            super.onAudioDataPcm(pcm, len);
            Log.d(TAG, "onAudioDataPcm: ----" + pcm);
        }


        @Override
        public void onConnecting() {
            Log.d("LTProjectPlayBack", "DataChannelListener onConnecting: ");
            mLtHandler.sendEmptyMessage(CMD_P2P_ONCONNECTING);
        }

        // mode, ip and port go into a Bundle because a Message has only two int arguments.
        @Override
        public void onConnected(int mode, String ip, int port) {
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putInt("mode", mode);
            data.putString("ip", ip);
            data.putInt("port", port);
            msg.setData(data);
            msg.what = CMD_P2P_ONCONNECTED;
            mLtHandler.sendMessage(msg);
            Log.d("LTProjectPlayBack", "DataChannelListener onConnected: ");
        }

        // mnAuthResult is written here as well as in the handler, so startPBPlay can run as soon
        // as this callback returns, before the Message is handled.
        @Override
        public void onAuthorized(int result) {
            Message msg = new Message();
            msg.arg1 = result;
            msg.what = CMD_P2P_AUTH;
            mLtHandler.sendMessage(msg);
            mnAuthResult = result;
        }

        //反向授权
        @Override
        public void onAuthorizedReverse(int err) {
            // The error code travels in arg1; only 33 produces a log entry in the handler.
            super.onAuthorizedReverse(err);
            Message msg = new Message();
            msg.arg1 = err;
            msg.what = CMD_RP2P_ONAUTH;
            mLtHandler.sendMessage(msg);
        }

        @Override
        public void onDataRate(int datarate) {
            Message msg = new Message();
            msg.arg1 = datarate;
            msg.what = CMD_P2P_ONDATARATE;
            mLtHandler.sendMessage(msg);
        }

        @Override
        public void onDisconnected(int errCode) {
            Message msg = new Message();
            msg.arg1 = errCode;
            msg.what = CMD_P2P_ONDISCONNECTED;
            mLtHandler.sendMessage(msg);
            Log.e("LTProjectPlayBack", "onDisconnected----》" + errCode);
        }

        // The raw bytes are turned into a String with the platform default charset before being
        // posted.
        @Override
        protected void onIOCtrlByManu(byte[] data) {
            super.onIOCtrlByManu(data);
            String strInfo = new String(data);
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("sData", strInfo);
            message.setData(bundle);
            message.what = CMD_P2P_ONANALYSIS;
            mLtHandler.sendMessage(message);
        }

        @Override
        public void onModeChanged(int mode, String ip, int port) {
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putInt("mode", mode);
            data.putString("ip", ip);
            data.putInt("port", port);
            msg.setData(data);
            msg.what = CMD_P2P_ONMODECHANGED;
            mLtHandler.sendMessage(msg);
        }


        @Override
        public void onReConnecting() {
            mLtHandler.sendEmptyMessage(CMD_P2P_ONRECONNECTING);
            Log.e("LTProjectPlayBack", "onReConnecting");
        }

        @Override
        public void onGetFwdAddr(int mode, String ip, int port) {
            super.onGetFwdAddr(mode, ip, port);
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putInt("mode", mode);
            data.putString("ip", ip);
            data.putInt("port", port);
            msg.setData(data);
            msg.what = CMD_P2P_ONGETFWDADDR;
            mLtHandler.sendMessage(msg);
        }

        // The command id and raw payload are posted in a Bundle under "type" and "data".
        @Override
        public void onIOCtrl(int cmd, byte[] data) {

            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("type", cmd);
            bundle.putByteArray("data", data);
            msg.setData(bundle);
            msg.what = CMD_P2P_ON_IOCTRL;
            mLtHandler.sendMessage(msg);
        }

        // Each item found by a recording search is only logged here; no list is built and nothing
        // is posted.
        @Override
        protected void onPBSearchItem(int nType, int nBeginYear, int nBeginMonth,
                                      int nBeginDay, int nBeginHour, int nBeginMin, int nBeginSec, int nETypea,
                                      int nEndYear, int nEndMonth, int nEndDay, int nEndHour, int nEndMin,
                                      int nEndSec, int nETypeb) {
            Log.d(TAG_PB, "onPBSearchItem:：  recordType=" + nType + "  ," + nBeginYear + "-" + nBeginMonth + "-" + nBeginDay + "-"
                    + nBeginHour + "-" + nBeginMin + "-" + nBeginSec +
                    "---------->" + nEndYear + "-" + nEndMonth + "-" + nEndDay + "-" + nEndHour + "-" + nEndMin + "-" + nEndSec);
        }

        // For devices without the "aov_support" ability, this only logs whether the search
        // succeeded and how many entries it returned.
        @Override
        protected void onPBSearchRsp(int result, int relayCount) {
            Log.d(TAG_PB, "result=" + result + ",count=" + relayCount);
            if (!AbilityConfig.isSupport(commonDevice, "aov_support")) {
                if (result == 1) {
                    Log.e("LTProjectPlayBack", "search count-------:" + relayCount);
                    if (relayCount == 0) {
                        Log.d("没有录像日期", "Event:=====33333========");
                        return;
                    }
                } else {
                    Log.e("LTProjectPlayBack", "search result:" + result);
                }
                Log.e("LTProjectPlayBack", "startPlay--------->9 ");
            }
        }

        @Override
        protected void onPBPlayRsp(int result, int totalTime) {
            Log.d(TAG_PB, "选择日期后，回放出流了！result=" + result + ",fileDuration=" + totalTime);
            Log.e("LTProjectPlayBack", "onPBPlayRsp result = " + result + ",fileDuration = " + totalTime);
            // obtainMessage reuses a pooled Message and puts result in arg1 and totalTime in arg2.
            Message msg = mLtHandler.obtainMessage(VIDEO_SEARCH_PB_PLAY_RSP, result, totalTime);
            mLtHandler.sendMessage(msg);
        }

        @Override
        protected void onPBEnds(int reserved) {
            super.onPBEnds(reserved);
            Log.e("LTProjectPlayBack", "onPBEnds reverse = " + reserved);
            // Posts the end of the recording so that the handler sets mbIsPlayEnd and the next
            // seekTo restarts playback.
            mLtHandler.sendEmptyMessage(VIDEO_SEARCH_PB_PLAYEND);
        }

        @Override
        protected void onPBCtrlRsp(int nCtrlResult, int nCtrlCmd) {
            super.onPBCtrlRsp(nCtrlResult, nCtrlCmd);
            // arg1 carries nCtrlResult and arg2 carries nCtrlCmd.
            Message msg = mLtHandler.obtainMessage(VIDEO_SEARCH_PB_CTRL_RSP, nCtrlResult, nCtrlCmd);
            mLtHandler.sendMessage(msg);
        }

        @Override
        protected void onSdAlarmItemRsp(int index, int alarmtype, int hour, int weekday, int enable) {
            super.onSdAlarmItemRsp(index, alarmtype, hour, weekday, enable);
        }

        @Override
        protected void onTalkingResp(int nResult) {
            super.onTalkingResp(nResult);
            Message msg = new Message();
            msg.arg1 = nResult;
            msg.what = CMD_P2P_ONTALKING;
            mLtHandler.sendMessage(msg);
        }

        @Override
        protected void onStartStreamRsp(int nResult) {
            super.onStartStreamRsp(nResult);
            Log.e("LTProjectPlayBack", "onStartStreamRsp result = " + nResult);
        }

        @Override
        protected void onStopStreamRsp(int nResult) {
            super.onStopStreamRsp(nResult);
            Log.e("LTProjectPlayBack", "onStopStreamRsp result = " + nResult);
        }

        // Posts the total and sub connection counts in arg1 and arg2.
        @Override
        protected void onUserCountRsp(int nAllConnect, int nSubConnect) {
            super.onUserCountRsp(nAllConnect, nSubConnect);
            Message msg = new Message();
            msg.arg1 = nAllConnect;
            msg.arg2 = nSubConnect;
            msg.what = MSG_USER_COUNT;
            mLtHandler.sendMessage(msg);
        }

        @Override
        protected void onDevMemCountRsp(int nMemCount) {
            super.onDevMemCountRsp(nMemCount);
            Message msg = new Message();
            msg.arg1 = nMemCount;
            msg.what = MSG_DEV_MEM_COUNT;
            mLtHandler.sendMessage(msg);
        }

        @Override
        protected void onInnerAbilityRsp(String sAbility) {
            super.onInnerAbilityRsp(sAbility);
            Log.e(TAG, "onInnerAbilityRsp sData = " + sAbility);
        }

        @Override
        protected void onKeepliveResp(int nResult) {
            super.onKeepliveResp(nResult);
            Log.e(TAG, "onKeepliveResp result = " + nResult);
        }

        // The result and reserved value are posted in a Bundle under "nResult" and "nReserse".
        @Override
        protected void onPtzCtrlRsp(int nResult, int nReserse) {
            super.onPtzCtrlRsp(nResult, nReserse);
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("nResult", nResult);
            bundle.putInt("nReserse", nReserse);
            msg.setData(bundle);
            msg.what = MSG_TALKING_PTZCTROL_RSP;
            mLtHandler.sendMessage(msg);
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
        protected void onDevStatisticsRsp(int secondaryCamStatus, int reserve0, int reserve1) {
            super.onDevStatisticsRsp(secondaryCamStatus, reserve0, reserve1);
        }

        @Override
        protected void onDevAbilityRsp(String DeviceAbility) {
            super.onDevAbilityRsp(DeviceAbility);
            Log.e(TAG, "onDevAbilityRsp sData = " + DeviceAbility);
        }

        @Override
        protected void onDevSdExpInfoRsp(int nExpInfoCount) {
            super.onDevSdExpInfoRsp(nExpInfoCount);
            Message msg = new Message();
            msg.arg1 = nExpInfoCount;
            msg.what = MSG_DEV_SD_EXP_INFO;
            mLtHandler.sendMessage(msg);
        }

        // The calling callbacks below only pass through to the base class.
        @Override
        protected void onDDCallingAcceptCallBack(String s, String s1) {
            super.onDDCallingAcceptCallBack(s, s1);

        }

        @Override
        protected void onDDCallingAliveCallBack(String s, String s1) {
            super.onDDCallingAliveCallBack(s, s1);

        }

        @Override
        protected void onDDCallingAskFreeCallBack(String s) {
            super.onDDCallingAskFreeCallBack(s);

        }

        @Override
        protected void onDDCallingEndCallBack(String s, String s1) {
            super.onDDCallingEndCallBack(s, s1);

        }

        @Override
        protected void onDDCallingRefuseCallBack(String s, String s1) {
            super.onDDCallingRefuseCallBack(s, s1);

        }

        @Override
        protected void onDDForceUpdateCallBack(String s) {
            super.onDDForceUpdateCallBack(s);

        }

        @Override
        protected void onDDOpenLockCallBack(int i) {
            super.onDDOpenLockCallBack(i);

        }
    };


    public boolean isMute() {
        return isMute;
    }

    /**
     * Exposes the live player, or null before prepare and after release.
     */
    public GlnkPlayer getPlayer() {
        return mGlnkPlayer;
    }


    /**
     * 播放状态，
     *
     */
    public boolean isPlaying() {
        // Reports whether frames have ever arrived, not whether playback is currently paused or
        // ended.
        return mbHasVideo;
    }


    /**
     * Has the same meaning as isPlaying. pbSpeed uses it to gate speed changes.
     */
    public boolean isReady() {
        return mbHasVideo;
    }


    /**
     * @return 毫秒
     */
    public long getCurrentPositionMs() {
        // Returns the playback position as epoch milliseconds in the default time zone. The date
        // comes from a packed int and the time of day from the player position in milliseconds; 0
        // means no date or no position yet.
        if (mGlnkPlayer == null) return 0;

        int result = mGlnkPlayer.getCurrentDate();
        if (result <= 0) return 0;

        // 日期按 年(16位)|月(8位)|日(8位) 打包
        int year = (result >> 16) & 0xFFFF;
        int month = (result >> 8) & 0xFF;
        int day = result & 0xFF;

        // Although named positionSec, the value is divided by 1000, so it is handled as
        // milliseconds from the start of the day.
        int positionSec = mGlnkPlayer.getCurrentPosition();

        if (positionSec <= 0) return 0;

        // Example: 3,725,000 gives 3725 seconds, so h = 1, m = 62 % 60 = 2 and s = 5, which is
        // 01:02:05 on the decoded day.
        int h = positionSec / 1000;
        h = h / 3600;
        int m = (positionSec / 1000) / 60;
        m = m % 60;
        int s = (positionSec / 1000) % 60;

        Calendar calendar = Calendar.getInstance();
        // Calendar months are 0-based, so the 1-based packed month is reduced by one.
        calendar.set(year, month - 1, day, h, m, s);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis();
    }


    /**
     * 声音 开/闭
     */
    public void mute(boolean mute) {
        Log.d(TAG, "LtPlayerView mute: " + "=================>" + mute);
        // Audio monitoring can only be changed once frames are flowing. Until then a "connecting"
        // toast is shown and isMute keeps its old value.
        if (mbHasVideo && mGlnkPlayer != null) {
            if (mute) {
                //关闭监听音频
                mGlnkPlayer.stopTracking();
            } else {
                //开启监听音频
                int nResult = mGlnkPlayer.startTracking2(3);
                Log.d(TAG, "startTracking:打开监听3===>" + nResult);
            }
            isMute = mute;
        } else {
            Toast.makeText(context, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Ignored before the first frame. speedMode goes straight to pbPlus without any range check
     * here.
     */
    public void pbSpeed(int speedMode) {
        if (mGlnkPlayer == null) return;
        if (!isReady()) return;
        mGlnkPlayer.pbPlus(speedMode);//倍速
    }


    /**
     * Grabs the current frame and writes it to filepath. It returns false with a toast when there
     * is no video yet, and false when no frame is available. Otherwise it returns the result of
     * SaveUtils.saveBitmapToFile.
     */
    public boolean snapShotToFile(String filepath) {
        if (!(mbHasVideo && mGlnkPlayer != null)) {
            Toast.makeText(context, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
            return false;
        }
        Bitmap bitmap = mGlnkPlayer.getFrame();
        if (bitmap == null) return false;
        boolean result = SaveUtils.saveBitmapToFile(bitmap, 100, filepath);
        Log.d(TAG, "snapShotToFile: state=" + result + ",path=" + filepath);
        return result;
    }

    public void startRecordingContent(String recordVideoPath) {
        if (!(mbHasVideo && mGlnkPlayer != null)) {
            Toast.makeText(context, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
            return;
        }
        // A return value of 0 counts as success: the toast says recording started and the
        // indicator timer is shown. Any other value shows the code in a failure toast.
        int ret = mGlnkPlayer.startRecord(recordVideoPath, 1);  //开始录像 压缩（压缩模式下，mode=1）
        Log.d(TAG, "startRecordingContent: ret=" + ret + " ,==>recordVideoPath=" + recordVideoPath);
        if (ret == 0) {
            Toast.makeText(context, "开始录像", Toast.LENGTH_SHORT).show();
            recordIndicator.Show();//开始计时器
        } else {
            Toast.makeText(context, "record fail ret= " + ret, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Stops recording and hides the timer even if no recording was started.
     */
    public void stopRecordingContent() {
        if (mGlnkPlayer == null) return;
        mGlnkPlayer.stopRecord();
        recordIndicator.Hide();//结束计时器
    }


    /**
     * Stops only the stream; the player object stays alive. The "no recording" text is shown over
     * the video.
     */
    public void stopStream() {
        if (mGlnkPlayer == null) return;
        mGlnkPlayer.stopStream();
        tvLiveViewNoVideo.setVisibility(VISIBLE);
        tvLiveViewNoVideo.setText("无录像");

    }

    /**
     * Assigned in initView. showLoadingPlayer changes its visibility from several handler cases.
     */
    private ProgressBar pdLiveDataLoading;
    /**
     * Public and hidden at startup; this class does not change it after initView.
     */
    public TextView tvSpeedTips;

    /**
     * 顶部工具栏
     */
    public interface IShowToolBar {
        /**
         * Called from showToolbar on every change with the new visibility, including the automatic
         * hide.
         */
        void showToolBar(boolean isShow);
    }


    /**
     * Holds only the pending auto-hide Runnable, so clearing all its callbacks cancels just that
     * timer.
     */
    Handler showBarHandler = new Handler(Looper.getMainLooper());
    private boolean isShowToolbar = false;

    /**
     * Showing makes the toolbar visible only in full-screen mode, but the flag, the listener call
     * and the timer apply either way. Each show cancels the previous timer and schedules a hide
     * 5000 ms later, so repeated taps keep the bar up. Hiding does not cancel the timer, which
     * later hides again harmlessly.
     */
    public void showToolbar(boolean isShow) {
        isShowToolbar = isShow;
        if (isShow) {
            if (com.blankj.utilcode.util.ScreenUtils.isFullScreen((Activity) context)) {//全屏状态
                llToolBar.setVisibility(VISIBLE);
            }
            showBarHandler.removeCallbacksAndMessages(null);
            showBarHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showToolbar(false);
                }
            }, 5 * 1000);
        } else {
            llToolBar.setVisibility(GONE);
        }
        if (iShowToolBar != null) {
            iShowToolBar.showToolBar(isShow);
        }
    }

    /**
     * Toggles from the stored flag rather than the real visibility, so after a show outside full
     * screen a tap hides a bar that was never visible.
     */
    public void clickPlayer() {
        showToolbar(!isShowToolbar);
    }

    public boolean isShowToolbar() {
        return isShowToolbar;
    }

    private IShowToolBar iShowToolBar;

    /**
     * The listener gets every show and hide reported by showToolbar.
     */
    public void setShowToolBar(IShowToolBar iShowToolBar) {

        this.iShowToolBar = iShowToolBar;
    }
}
