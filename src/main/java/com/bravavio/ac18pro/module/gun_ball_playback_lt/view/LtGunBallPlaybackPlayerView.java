/*
 * Plays recorded video for one device channel. It inflates a layout and places an AView, sized
 * 16:9 to the screen width, inside a zoomable container. It then drives a GlnkPlayer in one of two
 * ways: when the device reports the "connpre" ability it takes a preconnected PreGlnkPlayer from
 * LtSdkUtil, otherwise it creates a new GlnkPlayer with its own DataChannelListener. Both listener
 * paths turn SDK callbacks into Messages for mLtHandler on the main looper. That handler updates
 * the shared flags (authorization result, has-video, play-end, seeking), refits the video matrix
 * and posts states to the view model. prepare must run before startPBPlay, seekTo, pause/resume or
 * the capture methods, and release afterwards.
 */
package com.bravavio.ac18pro.module.gun_ball_playback_lt.view;

import android.app.Activity;
import android.content.Context;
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
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.bravavio.ac18pro.App;
import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.PlaybackLtPlayerViewBinding;
import com.bravavio.ac18pro.global_data.AbilityConfig;
import com.bravavio.ac18pro.module.live_player_lt.callback.IGestureDetectListener;
import com.bravavio.ac18pro.module.login.lt_bean.LTLoginAndDeviceListModel;
import com.bravavio.ac18pro.module.playback_lt.PlaybackPlayerLtViewModel;
import com.bravavio.ac18pro.util.dcim.SaveUtils;
import com.bravavio.ac18pro.util.langtao.LtSdkUtil;
import com.bravavio.ac18pro.util.lifecycle.ActivityLifecycleObserver;
import com.bravavio.ac18pro.util.protocol.LtProtocolUtil;
import com.bravavio.ac18pro.view.live_player_view.lt.ZoomLayout;
import com.bravavio.ac18pro.view.record.RecordIndicator;
import com.alibaba.ailabs.tg.utils.ScreenUtils;
import com.blankj.utilcode.util.LogUtils;
import com.framework.common_lib.util.CacheUtils;

import glnk.client.DataChannelListener;
import glnk.media.AView;
import glnk.media.GlnkAViewRender;
import glnk.media.GlnkPlayer;
import glnk.media.OnVideoSizeChangedListener;
import glnk.media.PreGlnkPlayer;
import glnk.media.PrePbListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 这里是回放的view
 *
 */
public class LtGunBallPlaybackPlayerView extends RelativeLayout {

    /**
     * Log tag for general events; TAG_PB and TAG_PAUSE below separate playback-stream and
     * pause/seek/speed logs.
     */
    private static String TAG = "LtGunBallPlaybackPlayerView";

    private PlaybackLtPlayerViewBinding binding;

    /**
     * Zoomable host of aView; it also raises the click and double-click gestures wired up in
     * setGestureDetectListener.
     */
    private ZoomLayout container;

    public static final String TAG_PB="ltplayback";

    public static final String TAG_PAUSE="ltplaypause";

    /**
     * Shows the offline text from prepare and the no-recording text from stopStream; initMatrix
     * hides it once video is fitted.
     */
    private TextView tvLiveViewNoVideo;

    private ImageView ivPreView;

    /**
     * Overlay used for the concurrent-viewer-limit message; hidden again whenever a result or
     * count below 5 arrives.
     */
    private TextView tvVideoMask;

    private RecordIndicator recordIndicator;

    public TextView tvSpeedTips;

    /**
     * Loading spinner, visible from construction until showLoadingPlayer(false) is called by a
     * play response, a fitted frame, a seek completion or a limit message.
     */
    private ProgressBar pdLiveDataLoading;

    private IGestureDetectListener iGestureDetectListener;

    private LtProtocolUtil protocolUtil;

    /**
     * Last mute state actually applied by mute(); the size-change message re-applies it so audio
     * follows the user's choice once video starts.
     */
    private boolean isMute;

    private GlnkAViewRender mGlnkAViewRender;

    private AView aView;

    /**
     * Decides which way the play-state button toggles; cleared by every play response, so a fresh
     * stream counts as playing.
     */
    private boolean isPause;

    /**
     * Formats the wall-clock timestamps written into mInfoBuffer.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.CHINESE);

    /**
     * Becomes true on the first video size change or play response; pause, resume, mute, snapshot,
     * record and speed all require it.
     */
    private boolean mbHasVideo = false;

    /**
     * Authorization result, -1 until one arrives; startPBPlay, pbResume and pbPause act only when
     * it equals 1.
     */
    private int mnAuthResult = -1;

    private GlnkPlayer mGlnkPlayer;

    private Context context;

    private PlaybackPlayerLtViewModel viewModel;

    /**
     * Set when the play-state button issues a pause.
     */
    private boolean isPauseByUser;

    /**
     * Set by the end-of-playback message; while true, seekTo restarts playback with startPBPlay
     * instead of seeking.
     */
    private boolean mbIsPlayEnd=false;

    /**
     * Set by prepare; most public methods dereference it, so they must not be called before
     * prepare.
     */
    private CommonDevice commonDevice;

    public static final int LIVE_AUTH = 10000;
    public static final int LIVE_ONCTOL = 10001;
    public static final int LIVE_TEST = 10003;

    private static final int MSG_BASE = 0x1000;
    public static final int MSG_ACCEPT_TIPS = 10010;

    private static final int LAYOUT_INIT = 2;

    private ConstraintLayout clPlayer0;
    private ImageView ivPlayState;

    private static final int VIDEO_PLAY = 3;

    /**
     * What codes for mLtHandler; play response, control response and play end are sent by both
     * listener variants.
     */
    private static final int VIDEO_SEARCH_PB_RSP = 0x1004;
    private static final int VIDEO_SEARCH_PB_ITEM_RSP = 0x1005;
    private static final int VIDEO_SEARCH_PB_CTRL_RSP = 0x1006;
    private static final int VIDEO_SEARCH_PB_PLAY_RSP = 0x1008;
    private static final int VIDEO_SEARCH_PB_PLAYEND = 0x1009;
    /**
     * True from the moment seekTo issues its command until a control response for command 7
     * arrives.
     */
    private boolean mbIsSeekToIng;
    private static final int IS_MOVING = 0x100b;
    private boolean mbIsMoving = false;
    public static final int MSG_GET_BROCAST = 10011;


    /**
     * Chooses the player path for the rest of the lifecycle: prepare, startPBPlay, release,
     * stopStream and clearListener all branch on it.
     */
    private boolean isSupportPreConnectPb;//是否支持预连接回放

    /**
     * Append-only log of connection events, each line stamped with mDateFormat.
     */
    private StringBuffer mInfoBuffer = new StringBuffer();
    private ImageView ivGunBallState;

    /**
     * Every constructor funnels into the three-argument one, so inflation and setup run whether
     * the view comes from code or XML.
     */
    public LtGunBallPlaybackPlayerView(Context context) {
        this(context,null);
    }

    public LtGunBallPlaybackPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LtGunBallPlaybackPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSome(context);
    }

    /**
     * Only changes the flag; the player is not told, so this affects just the next play-state
     * button click.
     */
    public void setPause(boolean pause) {
        isPause = pause;
    }

    public void setMbIsPlayEnd(boolean mbIsPlayEnd) {
        this.mbIsPlayEnd = mbIsPlayEnd;
    }

    /**
     * The handler dereferences viewModel in several cases, so it must be set, here or by prepare,
     * before player messages arrive.
     */
    public void setViewModel(PlaybackPlayerLtViewModel viewModel){
        this.viewModel=viewModel;
    }

    /**
     * Keeps the context for Toasts, builds the view tree and then fetches the protocol singleton.
     */
    private void initSome(Context context){
        this.context=context;
        initView(context);
        initData();
    }

    private void initView(Context context) {

        // attachToRoot is true, so the inflated layout becomes a child of this RelativeLayout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.playback_lt_player_view, this, true);
        container = binding.textureView00;
        ivPlayState = binding.ivPlayState;
        tvLiveViewNoVideo=binding.tvLiveViewNoVideo00;
        ivPreView=binding.ivPreView;
        tvVideoMask=binding.tvVideoMask;
        recordIndicator=binding.recordIndicator0;
        pdLiveDataLoading=binding.pdLiveDataLoading00;
        pdLiveDataLoading.setVisibility(VISIBLE);
        tvSpeedTips=binding.tvSpeedTips;
        ivGunBallState=binding.ivGunBallState;
        tvSpeedTips.setVisibility(GONE);

        //清理子控件
        container.removeAllViews();

        // Real metrics include system bars. Height is width*9/16 in integer math: a 1080 px wide
        // display gives 9720/16 = 607.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(dm);
        int width1 = dm.widthPixels;
        int height = (width1 * 9) / 16;
        // initMatrix later reads these layout params as the canvas size, so they must carry
        // explicit pixel values.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width1, height);
        layoutParams.width = width1;
        layoutParams.height = height;
        aView = new AView(context);
        removeViewParent(aView);
        container.addView(aView, layoutParams);
        container.requestLayout();
        // The play-state button starts hidden.
        ivPlayState.setVisibility(GONE);
        setUpListener();
    }

    /**
     * A click resumes when isPause is set, otherwise pauses and records that the user did it;
     * isPause is then flipped.
     */
    private void setUpListener() {
        ivPlayState.setOnClickListener((v)->{
            Log.d(TAG_PAUSE, "点击暂停/恢复按钮：: isPause="+isPause);
            if (isPause){
                pbResume();
            }else{
                pbPause();
                isPauseByUser=true;
            }
            isPause=!isPause;
        });
        // The observer sets isGoPb when GunBallLtActivity resumes; release unregisters it.
        App.getDispatcher().registerObserver(activityLifecycleObserver);

    }

    /**
     * Cancels every pending Runnable and message on showBarHandler; resumePlayerView does the
     * same.
     */
    public void pausePlayerView(){
        showBarHandler.removeCallbacksAndMessages(null);
    }

    public void resumePlayerView(){
        showBarHandler.removeCallbacksAndMessages(null);
    }

    public ImageView getIvPlayState(){
        return ivPlayState;
    }

    private void initData() {
        protocolUtil = LtProtocolUtil.getInstance();
    }

    /**
     * Binds the view to a device and builds the player. Status 1 counts as online; any other
     * status shows the offline text and creates no player, so later methods that null-check
     * mGlnkPlayer do nothing. Either way the gun/ball icon is chosen from the channel number.
     */
    public void prepare(CommonDevice commonDevice, PlaybackPlayerLtViewModel viewModel) {
        this.commonDevice=commonDevice;
        isSupportPreConnectPb = AbilityConfig.isSupport(commonDevice, "connpre");
        Log.d(TAG, "prepare: 是否支持预连接回放："+isSupportPreConnectPb);
        if (commonDevice.getStatus()==1){

            this.viewModel=viewModel;
            LTLoginAndDeviceListModel.DlistDTO deviceModelDTO = this.commonDevice.getDeviceModelDTO();

            if (isSupportPreConnectPb){
                // The preconnected player is shared through LtSdkUtil. Stopping its stream and
                // playback and detaching any renderer ensures nothing draws before startPBPlay
                // attaches this view's renderer.
                mGlnkPlayer = LtSdkUtil.getInstance().getPreGlnkPlayer(this.commonDevice);
                PreGlnkPlayer player = (PreGlnkPlayer) mGlnkPlayer;

                mGlnkPlayer.stopStream();
                player.stopPlayback();
                mGlnkPlayer.setGlnkAViewRender(null);

                // Forwards preconnected-player callbacks using the same what codes as
                // mDataChannelListener, so one handler switch serves both paths.
                PrePbListener prePbListener=new PrePbListener(){

                    @Override
                    public void onConnecting() {

                    }

                    @Override
                    public void onConnected(int mode, String devIP, int devPort) {
                        // mode, ip and port travel in a Bundle because a Message carries only two
                        // int args.
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putInt("mode", mode);
                        bundle.putString("ip", devIP);
                        bundle.putInt("port", devPort);
                        message.setData(bundle);
                        message.what = 17;
                        mLtHandler.sendMessage(message);
                        Log.d("LTProjectPlayBack", "DataChannelListener onConnected: ");

                    }

                    @Override
                    public void onDisconnected(int result) {
                            // The disconnect result rides in arg1 under what 20.
                            Message message = new Message();
                            message.arg1 = result;
                            message.what = 20;
                            mLtHandler.sendMessage(message);
                            Log.e(TAG, "onDisconnected----》" + result);
                        }

                    @Override
                    public void onAuthorized(int result) {
                        // mnAuthResult is written at once here and again by case 18 on the main
                        // thread; case 18 also posts the value to the view model.
                        Message message = new Message();
                        message.arg1 = result;
                        message.what = 18;
                        mLtHandler.sendMessage(message);
                        mnAuthResult = result;
                    }

                    // The Runnable is posted before the play-response message is sent, and both go
                    // to the same main-looper queue. The limit check therefore runs first. It uses
                    // the viewModel passed to prepare.
                    @Override
                    public void onPBPlayRsp(int result, int fileDuration) {
                        Log.d(TAG_PB,"选择日期后，回放出流了！result="+result+",fileDuration="+fileDuration);
                        Log.e("LTProjectPlayBack", "onPBPlayRsp result = " + result + ",fileDuration = " + fileDuration);
                        Message msg = mLtHandler.obtainMessage(VIDEO_SEARCH_PB_PLAY_RSP, result, fileDuration);
                        mLtHandler.post(() -> {
                        // Per the existing comment, a result of 5 or more means the
                        // concurrent-viewer limit is reached; the view model then receives 5.
                        if (result >= 5)//同时播放人数已经达到上限
                        {
                            viewModel.videoAuthorState.postValue(5);
                            showLoadingPlayer(false);
                            tvVideoMask.setVisibility(VISIBLE);
                            tvVideoMask.setText("当前同时播放人数已达上限请稍后重试。");
                        } else {
                            tvVideoMask.setVisibility(GONE);
                        }
                        });
                        mLtHandler.sendMessage(msg);
                    }

                    @Override
                    public void onPBEnds(int result) {
                        Log.e(TAG, "onPBEnds reverse = " + result);
                        // The handler marks playback as ended, so the next seekTo restarts
                        // playback.
                        mLtHandler.sendEmptyMessage(VIDEO_SEARCH_PB_PLAYEND);
                    }

                    @Override
                    public void onPBCtrlRsp(int result, int nCtrlCmd) {
                        Log.d(TAG, "onPBCtrlRsp: --------->result="+result+",nCtrlCmd="+nCtrlCmd);
                        // arg1 is the result, arg2 the control command; the handler reacts only
                        // when arg2 is 7.
                        Message msg = mLtHandler.obtainMessage(VIDEO_SEARCH_PB_CTRL_RSP, result, nCtrlCmd);
                        mLtHandler.sendMessage(msg);
                    }

                    @Override
                    public void onUserCountRsp(int result, int count) {
                        Message msg = new Message();
                        msg.arg1 = result;
                        msg.arg2 = count;
                        msg.what=LtGunBallPlaybackPlayerView.MSG_USER_COUNT;
                        mLtHandler.sendMessage(msg);
                    }
                };

                player.setPrePbListener(prePbListener);

                // getResult is treated as the authorization result of the existing connection. It
                // goes through case 18 like a live callback and is also stored at once, so a
                // startPBPlay right after prepare sees it.
                int result = player.getResult();
                //授权
                Message message = new Message();
                message.arg1 = result;
                message.what = 18;
                mLtHandler.sendMessage(message);
                mnAuthResult = result;

            }else {


                // Non-preconnected path: a fresh player whose events reach mLtHandler through
                // mDataChannelListener.
                this.mGlnkPlayer = new GlnkPlayer();
                this.mGlnkPlayer.setDataChannelListener(mDataChannelListener);

            }

            Log.d(TAG, "ipc startLtPlayer: 创建播放器对象= "+mGlnkPlayer.hashCode()+",aView=" +
                    aView.hashCode()+
                    this.commonDevice.getChannelNumber()+"；在线状态："+commonDevice.getStatus()+";码流="+this.commonDevice.getStreamVideoQuality());
            Log.e(TAG_PB,"回放创建 画布 new GlnkAViewRender: ---------------->");
            // The renderer draws into aView; its size listener sends what 15, which marks video
            // present and fits the matrix.
            mGlnkAViewRender = new GlnkAViewRender(context, aView);
            mGlnkAViewRender.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);//设置视频尺寸变化监听器
            LogUtils.d(TAG,"setMetaData gid="+commonDevice.getIotId()+",devuser="+deviceModelDTO.getDevuser()+",channelNumber="+commonDevice.getChannelNumber()+",streamVideoQuality="+commonDevice.getStreamVideoQuality());
            // Talk and playback volume are both set to 4.
            mGlnkPlayer.setTalkVolue(4);//设置对讲音量
            mGlnkPlayer.setTrackVolue(4);//设置播放音量
            if (aView != null) {
                LogUtils.d(TAG,"mGlnkPlayer startLtPlayer: "+commonDevice.getNickName());
                // Only the fresh player is bound and started here. The preconnected player gets
                // the renderer in startPBPlay. Forced forwarding is on when isForward is above 0.
                if (!isSupportPreConnectPb) {
                    mGlnkPlayer.setGlnkAViewRender(mGlnkAViewRender);//关联画布对象
                    mGlnkPlayer.setMetaData(commonDevice.getIotId(), deviceModelDTO.getDevuser(), deviceModelDTO.getDevpwd(), commonDevice.getChannelNumber(), 2, 2);
                    mGlnkPlayer.setForceFwd(commonDevice.isForward > 0);
                    mGlnkPlayer.start();
                }
            }
        }else {
            // Offline branch: show the offline text and hide the spinner, preview and mask.
            tvLiveViewNoVideo.setVisibility(VISIBLE);
            pdLiveDataLoading.setVisibility(GONE);
            ivPreView.setVisibility(GONE);
            tvVideoMask.setVisibility(GONE);
            tvLiveViewNoVideo.setText("设备离线");
        }

        ivGunBallState.setVisibility(VISIBLE);
        // Channel 0 shows the ball icon; any other channel shows the gun icon.
        ivGunBallState.setImageResource(commonDevice.getChannelNumber() == 0 ? R.mipmap.ic_gun_ball_ball : R.mipmap.ic_gun_ball_gun);

    }

    /**
     * Wraps the caller's listener: both gestures are forwarded first. A click in portrait while
     * not paused then clears showBarHandler through either branch.
     */
    public void setGestureDetectListener(IGestureDetectListener iGestureDetectListener){
        this.iGestureDetectListener=iGestureDetectListener;
        container.setGestureDetectListener(new IGestureDetectListener() {
            @Override
            public void click(CommonDevice device) {
                iGestureDetectListener.click(device);
                Log.d(TAG_PAUSE, "点击了播放器view: isPuase="+isPause+",isReady="+isReady());
                if (!ScreenUtils.isLandscape(getContext())&&!isPause){
                    if (commonDevice!=null&&isReady()){
                        resumePlayerView();
                    }else {
                        pausePlayerView();
                    }
                }
            }

            @Override
            public void doubleClick(CommonDevice device,float x) {

                iGestureDetectListener.doubleClick(device,x);

            }
        });
    }

    /**
     * Offline devices are ignored. Calendar.MONTH is zero-based, so March (2) is sent as 3.
     */
    public void startPBPlay(Calendar calendar){
        if (commonDevice.getStatus()!=1){
            Log.e(TAG, "startPBPlay: 设备不在线");
            return;
        }
        showLoadingPlayer(true);
        startPBPlay(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DAY_OF_MONTH),calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE),calendar.get(Calendar.SECOND));
    }
    /**
     * Lets callers see whether a seek is still waiting for its command-7 response.
     */
    public boolean isMbIsSeekToIng() {
        return mbIsSeekToIng;
    }

    /**
     * Seeks within the current playback, or restarts playback at the given time once it has ended.
     * The spinner stays until a play response or a command-7 control response hides it.
     */
    public void seekTo(Calendar calendar){
        if (commonDevice.getStatus()!=1){
            Log.e(TAG, "seekTo: stateus=离线");
            return;
        }
        showLoadingPlayer(true);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // 获取小时数
        int hour = calendar.get(Calendar.HOUR_OF_DAY); // 使用24小时制

        // 获取分钟数
        int minute = calendar.get(Calendar.MINUTE);

        // 获取秒数
        int second = calendar.get(Calendar.SECOND);

        if (mGlnkPlayer!=null){
            // After an end-of-playback message, a fresh playback start replaces the seek and the
            // end flag is cleared.
            if(mbIsPlayEnd){
                Log.e(TAG_PB,"mbIsPlayEnd seekto  use startPBPlay:"+year+"-"+month+"-"+day+" "+hour+":"+minute+":"+second+"--->thread="+Thread.currentThread().getName());
                startPBPlay(year,month,day,hour,minute,second);
                mbIsPlayEnd=false;
            }else {
                Log.e(TAG_PB,"seekto:"+year+"-"+month+"-"+day+" "+hour+":"+minute+":"+second);
                Log.d(TAG_PAUSE, "执行播放器跳转时间指令！");
                // The seek return code is only logged; completion is reported asynchronously via
                // the control response.
                int seedToState = mGlnkPlayer.pbSeekto(year, month, day, hour, minute, second);
                Log.d(TAG, "seekTo: ------------>seedToState="+seedToState);
            }

            // Set in both branches, although only the command-7 response clears it.
            mbIsSeekToIng=true;
        }

    }
    public void showLoadingPlayer(boolean isShow){
        Log.d(TAG_PB, "showLoadingPlayer: "+isShow);
        pdLiveDataLoading.setVisibility(isShow?VISIBLE:GONE);
    }
    /**
     * Starts playback at the given local date and time on the device's channel. Nothing is sent
     * unless the authorization result is 1, and the request is not kept for later.
     */
    public void startPBPlay(int nPlayYear, int nPlayMonth, int nPlayDay, int nPlayHour, int nPlayMinute, int nPlaySecond)
    {
        Log.d(TAG_PB, "startPBPlay: nPlayYear=" + nPlayYear +
                ",nPlayMonth="+nPlayMonth
                +",nPlayDay="+nPlayDay+","+nPlayHour+"-"+nPlayMinute+"-"+nPlaySecond+",mnAuthResult="+mnAuthResult);
        int nRet = -1;
        if (mnAuthResult == 1)//已经授权
        {

            if (isSupportPreConnectPb){
                // The preconnected player must drop any stream and get this view's renderer, which
                // prepare detached, before startPlayback.
                mGlnkPlayer.stopStream();
                mGlnkPlayer.setGlnkAViewRender(mGlnkAViewRender);
                PreGlnkPlayer player = (PreGlnkPlayer) mGlnkPlayer;
                nRet = player.startPlayback(0, commonDevice.getChannelNumber(), nPlayYear, nPlayMonth
                        , nPlayDay, nPlayHour, nPlayMinute, nPlaySecond);

            }else {
                nRet = mGlnkPlayer.pbPlay(0, commonDevice.getChannelNumber(), nPlayYear, nPlayMonth
                        , nPlayDay, nPlayHour, nPlayMinute, nPlaySecond);
            }

            // nRet is only logged; success shows up later as a play-response message.
            Log.d(TAG_PB, "startPBPlay:---------" + nRet);
        }
    }

    /**
     * Resumes only when online, authorized and video has already arrived; otherwise returns
     * silently.
     */
    public void pbResume() {
        if (commonDevice.getStatus()!=1){
            return;
        }
        LogUtils.d(TAG,"startLtPlayer: ====="+commonDevice.getNickName()+",pdLiveDataLoading:" + pdLiveDataLoading.hashCode()+",mnAuthResult="+mnAuthResult+",mbHasVideo="+mbHasVideo+",mGlnkPlayer:"+mGlnkPlayer);

        if (mnAuthResult == 1)//已经授权
        {
            if (mbHasVideo&&mGlnkPlayer!=null) {
                Log.d(TAG_PAUSE, getClass().getSimpleName()+"执行播放器恢复指令！");
                mGlnkPlayer.pbResume();
                resumePlayerView();

            }
        }
    }


    /**
     * Same gates as pbResume: online, authorized, video present and a player.
     */
    public void pbPause() {
        if (commonDevice.getStatus()!=1){
            return;
        }
        if (mnAuthResult == 1)//已经授权
        {
            if (mbHasVideo&&mGlnkPlayer!=null) {
                Log.d(TAG_PAUSE, getClass().getSimpleName()+"执行播放器暂停指令！");
                mGlnkPlayer.pbPause();
                pausePlayerView();
            }
        }


    }

    /**
     * Removes every child of the view's parent, not just this view.
     */
    private void removeViewParent(View view){
        if (view!=null){
            ViewParent viewParent = view.getParent();
            if (viewParent!=null){
                ((ViewGroup)viewParent).removeAllViews();
            }
        }
    }

    /**
     * Rebuilds the renderer matrix to fit video into the canvas size taken from aView's layout
     * params. It then hides the no-video text, spinner, mask and preview, which marks the first
     * frame as shown.
     */
    private void initMatrix(GlnkAViewRender glnkAViewRender, AView aView) {
        Matrix matrix = glnkAViewRender.getMatrix();
        // 获取视频的宽高
        int videoWidth = glnkAViewRender.getVideoWidth();
        int videoHeigth = glnkAViewRender.getVideoHeigth();
        matrix.reset();
        // 获取画布的宽高
        int winWidth = aView.getLayoutParams().width;
        int winHeight = aView.getLayoutParams().height;
        Log.e(TAG_PB, "initMatrix videoWidth = " + videoWidth +
                ",videoHeight = " + videoHeigth +
                ",winWidth=" + winWidth
                + ",winHeight=" + winHeight);
        //视频尺寸不超过画布时居中后拉伸,否则走else
        if (videoWidth <= winWidth && videoHeigth <= winHeight) {
            float translateX = 0f, translateY = 0f;
            translateY = winHeight > videoHeigth ? (winHeight - videoHeigth) / 2f : 0;
            translateX = winWidth > videoWidth ? (winWidth - videoWidth) / 2f : 0;
            matrix.postTranslate(translateX, translateY);

            float ratioW = winWidth / (videoWidth * 1.0f);
            Log.d(TAG, "initMatrix: ratioW=" + ratioW+",winWidth="+winWidth+",videoWidth="+videoWidth);
            float ratioH = winHeight / (videoHeigth * 1.0f);

            matrix.postScale(ratioW, ratioH, winWidth / 2, winHeight / 2);
        } else {//开始缩放
            // The axis that overflows more decides the branch: 1920x1080 on 1080x607 overflows 840
            // against 473, so the width branch runs.
            if (videoWidth - winWidth > videoHeigth - winHeight) {
                // The cached full-screen preference, defaulting to true, stretches each axis
                // independently and ignores aspect ratio.
                if (CacheUtils.getBoolean("sp_key_is_show_full_screen_preview", true)) {
                    float ratioW = (float) winWidth / videoWidth;
                    float ratioH = (float) winHeight / videoHeigth;
                    matrix.postScale(ratioW, ratioH);
                } else {
                    // Fit to width and centre vertically: 1920x1080 on 1080x607 scales by 0.5625,
                    // and translateY is (607 - 607.5)/2 = -0.25.
                    float ratioW = winWidth / (videoWidth * 1.0f);
                    float translateY = (winHeight - videoHeigth * ratioW) / 2f;
                    matrix.postScale(ratioW, ratioW);
                    matrix.postTranslate(0, translateY);
                }

            } else {
                if (CacheUtils.getBoolean("sp_key_is_show_full_screen_preview", true)) {
                    float ratioW = (float) winWidth / videoWidth;
                    float ratioH = (float) winHeight / videoHeigth;
                    matrix.postScale(ratioW, ratioH);
                } else {
                    // Fit to height and centre horizontally: 1080x1920 on 1080x607 scales by about
                    // 0.316, and translateX is about (1080 - 341.4)/2 = 369.3.
                    float ratioH = winHeight / (videoHeigth * 1.0f);
                    matrix.postScale(ratioH, ratioH);
                    float translateX = (winWidth - videoWidth * ratioH) / 2;
                    matrix.postTranslate(translateX, 0);
                }
            }

        }

        boolean b1 = tvVideoMask.getVisibility() == VISIBLE;
        boolean b2 = ivPreView.getVisibility() == VISIBLE;
        LogUtils.d(TAG, "initMatrix ====3333,b1=" + b1 + ",b2=" + b2);
        tvLiveViewNoVideo.setVisibility(GONE);
        showLoadingPlayer(false);
        if (tvVideoMask.getVisibility() == VISIBLE) {
            tvVideoMask.setVisibility(GONE);
        }
        if (ivPreView.getVisibility() == VISIBLE) {
            ivPreView.setVisibility(GONE);
        }

    }

    /**
     * Resizes aView and refits the matrix; it does nothing until prepare has created the renderer.
     * In full screen it copies this view's size when both dimensions are explicit. MATCH_PARENT
     * and WRAP_CONTENT are negative, so those fall back to screen size.
     */
    public void onPlayerOnSizeChange(Activity activity, boolean isFullScreen) {

        if (mGlnkAViewRender != null) {
            if (isFullScreen) {
                ViewGroup.LayoutParams viewLayoutParam = aView.getLayoutParams();
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                if (layoutParams.width>=0&&layoutParams.height>=0){
                    viewLayoutParam.width = layoutParams.width;
                    viewLayoutParam.height = layoutParams.height;
                }else {
                    viewLayoutParam.width = (int) com.framework.common_lib.util.ScreenUtils.getScreenWidth(activity);
                    viewLayoutParam.height = (int) com.framework.common_lib.util.ScreenUtils.getScreenHeight(activity);
                }

                aView.setLayoutParams(viewLayoutParam);
            } else {
                // Outside full screen, width is the screen width and height is width*9/16
                // truncated; a width of 1080 gives 607.
                ViewGroup.LayoutParams viewLayoutParam = aView.getLayoutParams();
                viewLayoutParam.width = (int) com.framework.common_lib.util.ScreenUtils.getScreenWidth(activity);
                viewLayoutParam.height = (int) (viewLayoutParam.width * 9f / 16f);
                aView.setLayoutParams(viewLayoutParam);
            }
            initMatrix(mGlnkAViewRender, aView);

        }

    }

    /**
     * Stops and detaches the player; the lifecycle observer is unregistered in every case. The
     * preconnected player is shared, so it is only stopped and unhooked, not released. Its
     * renderer is detached only if GunBallLtActivity has not resumed since setup.
     */
    public void release() {
        if (mGlnkPlayer != null) {
            String tag = commonDevice.isNVR()?"nvr":"ipc";
            Log.d(TAG, tag+" releaseLtPlayer: " + mGlnkPlayer.hashCode() + ",channelNumber=" + commonDevice.getChannelNumber()+",在线状态："+commonDevice.getStatus()+",码流=");

            // mGlnkAViewRender is created together with mGlnkPlayer in prepare, so it is set
            // whenever this block runs.
            mGlnkAViewRender.setOnVideoSizeChangedListener(null);
            Log.e(TAG_PB,"回放释放 画布 release: ---------------->"+commonDevice.getNickName());
            if (isSupportPreConnectPb) {
                PreGlnkPlayer preGlnk = (PreGlnkPlayer) mGlnkPlayer;
                preGlnk.stopPlayback();
                preGlnk.setPrePbListener(null);
                //未进入过GunBallLtActivity时解除画布关联
                if (!isGoPb){
                    mGlnkPlayer.setGlnkAViewRender(null);
                }

            }else{
                mGlnkPlayer.stopStream();
                mGlnkPlayer.setDataChannelListener(null);
                mGlnkPlayer.setGlnkAViewRender(null);
                mGlnkPlayer.release();

            }
        }

        App.getDispatcher().unregisterObserver(activityLifecycleObserver);
    }

    public boolean isMute() {
        return isMute;
    }
    public GlnkPlayer getPlayer(){
        return mGlnkPlayer;
    }

    /**
     * isPlaying and isReady both report whether video has arrived, not whether playback is paused.
     */
    public boolean isPlaying(){
        return mbHasVideo;
    }

    public boolean isReady(){
        return mbHasVideo;
    }

    /**
     * Builds an epoch time from the player's current date and time-of-day. It returns 0 when there
     * is no player or either value is not positive.
     */
    public long getCurrentPositionMs(){
        if (mGlnkPlayer != null) {
            // 获取当前播放视频时间 int型
            int nCurrDate = mGlnkPlayer.getCurrentDate();
            Log.d(TAG_PB, "getCurrentPositionMs: "
                    +"\nnCurrDate="+nCurrDate
                    +"\ncurrentPosition="+mGlnkPlayer.getCurrentPosition()
                    +"\nnativeCurDate="+mGlnkPlayer.native_getCurDate()
                    +"\nnativeGetCurTimestamp="+mGlnkPlayer.native_getCurTimestamp());
            if (nCurrDate <= 0) {
                return 0;
            }

            // 解析日期
            int nYear = (nCurrDate >> 16) & 0xFFFF;
            int nMonth = (nCurrDate >> 8) & 0xFF;
            int nDay = nCurrDate & 0xFF;

            // 获取当前回放的播放时间 int型
            int nCurrTime = mGlnkPlayer.getCurrentPosition();

            if (nCurrTime <= 0) {
                return 0;
            }

            // The position is treated as milliseconds into the day: 45,296,789 gives 45,296 s,
            // which is 12 h 34 min 56 s; the sub-second part is dropped.
            int unit = (nCurrTime / 1000);
            // 解析时间
            int Hours = unit / 3600; // 时
            int Minutes = (unit / 60) % 60; // 分
            int Seconds = unit % 60; // 秒

            Calendar calendar = Calendar.getInstance();

            // Calendar months are zero-based, so the decoded month is decremented; the default
            // time zone of Calendar.getInstance applies.
            calendar.set(nYear, nMonth - 1, nDay, Hours, Minutes, Seconds);
            calendar.set(Calendar.MILLISECOND, 0);

            return calendar.getTimeInMillis();
        }
        return 0;
    }

    /**
     * Applies mute through tracking: muting stops it and unmuting starts it with mode 3. isMute
     * changes only when applied; before video arrives a Toast appears and the state stays.
     */
    public void mute(boolean mute){
        Log.d(TAG, "LtPlayerView mute: =================>"+mute);
        if (mbHasVideo&&mGlnkPlayer!=null){
            if (mute){
                //关闭监听
                mGlnkPlayer.stopTracking();
            }else {
                    //打开监听
                    int nRet = mGlnkPlayer.startTracking2(3);
                    Log.d(TAG, "startTracking:打开监听3===>" + nRet);
            }
            isMute=mute;
        }else {
            Toast.makeText(context,"连接中,请稍后...",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Passes the speed value straight to pbPlus, and only once video has arrived; the value is not
     * checked here.
     */
    public void pbSpeed(int speed){
        if (mGlnkPlayer!=null&&isReady()){
            Log.d(TAG_PAUSE, "执行播放器倍速时间指令！--》"+speed);
            mGlnkPlayer.pbPlus(speed);
        }

    }

    /**
     * Grabs the current frame and saves it at quality 100. Returns false when there is no video,
     * no player or no frame, or when saving fails.
     */
    public boolean snapShotToFile(String filePath){
        if (mbHasVideo&&mGlnkPlayer!=null){
            Bitmap bitmap = mGlnkPlayer.getFrame();
            if (bitmap==null){
                return false;
            }

            boolean success = SaveUtils.saveBitmapToFile(bitmap, 100, filePath);
            Log.d(TAG, "snapShotToFile: state="+success+",path="+filePath);
            return success;
        }else {
            Toast.makeText(context,"连接中,请稍后...",Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * 开始录像
     */
    public void startRecordingContent(String recordVideoPath){
        if (mbHasVideo&&mGlnkPlayer!=null){
            int result = mGlnkPlayer.startRecord(recordVideoPath, 1);
            Log.d(TAG, "startRecordingContent: ret="+result+" ,==>recordVideoPath="+recordVideoPath);
            if (result == 0) {
                Toast.makeText(context, "开始录像", Toast.LENGTH_SHORT).show();
                recordIndicator.Show();

            } else {
                Toast.makeText(context, "record fail ret= "+result, Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(context,"连接中,请稍后...",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 停止录像
     */
    public void stopRecordingContent(){
        if (mGlnkPlayer==null){
            return;
        }
        mGlnkPlayer.stopRecord();
        recordIndicator.Hide();
    }

    /**
     * Stops playback on whichever player type is in use and shows the no-recording text.
     */
    public void stopStream() {
        if (mGlnkPlayer==null){
            return;
        }


        if (isSupportPreConnectPb) {
            PreGlnkPlayer preGlnk = (PreGlnkPlayer) mGlnkPlayer;
            preGlnk.stopPlayback();
        }else{

            mGlnkPlayer.pbStop();
        }

        tvLiveViewNoVideo.setVisibility(VISIBLE);
        tvLiveViewNoVideo.setText("无录像");
    }

    /**
     * Main-looper handler that the pause/resume helpers clear.
     */
    public Handler showBarHandler = new Handler(Looper.getMainLooper());


    /**
     * Set by the lifecycle observer; release reads it to decide whether to detach the renderer
     * from the shared preconnected player.
     */
    private boolean isGoPb=false;

    /**
     * Watches every resumed activity by simple class name.
     */
    ActivityLifecycleObserver activityLifecycleObserver=new ActivityLifecycleObserver(){
        @Override
        public void onResumed(Activity activity) {
            String simpleName = activity.getClass().getSimpleName();
            Log.d("activitylife", "前台页面："+simpleName);
            if ("GunBallLtActivity".equals(simpleName)){
                isGoPb=true;
            }
        }
    };


    /**
     * What codes carried in Messages from the SDK listeners; MSG_USER_COUNT drives the
     * viewer-limit mask.
     */
    public static final int MSG_USER_COUNT = 10004;
    public static final int MSG_SEND_USER_COUNT = 10005;
    public static final int MSG_DEV_MEM_COUNT = 10006;
    public static final int MSG_SENDDEV_MEM_COUNT = 10007;
    public static final int MSG_DEV_SD_EXP_INFO = 10008;
    public static final int MSG_TALKING_REQ_TIMEOUT = 10009;

    /**
     * Unhooks PrePbListener on the preconnected path only, leaving the player and renderer in
     * place.
     */
    public void clearListener() {
        if (mGlnkPlayer!=null){
            if (isSupportPreConnectPb) {
                ((PreGlnkPlayer)mGlnkPlayer).setPrePbListener(null);
            }
            }
        }

    /**
     * All listener callbacks funnel here, so view updates and most flag changes run on the main
     * thread in arrival order.
     */
    private final Handler mLtHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Video size known: mark video present, re-apply mute, fit the matrix, hide the
                // spinner and report play state 1.
                case 15:
                    mbHasVideo = true;
                    mute(isMute);
                    Log.d(TAG_PB,"播放器尺寸变化，video size change nWidth = "+msg.arg1+",nHeight = "+msg.arg2);
                    initMatrix(mGlnkAViewRender, aView);
                    showLoadingPlayer(false);
                    viewModel.videoPlayState.postValue(1);
                    break;
                case 16:
                    mInfoBuffer.append(String.format("\n[%s]onConnecting",
                            mDateFormat.format(new Date())));
                    break;
                // A port of 0 makes the entry log only the ip field as a state string; otherwise
                // mode, ip and port are logged with a timestamp.
                case 17: {
                    Bundle bundle = msg.getData();
                    int port = bundle.getInt("port");
                    String ip = bundle.getString("ip");
                    int mode = bundle.getInt("mode");

                    if (0 == port) {
                        mInfoBuffer.append(String.format(
                                "\nonState: %s",
                                ip));
                    } else {
                        mInfoBuffer.append(String.format(
                                "\n[%s]onConnected\nmode: %d, ip: %s, port: %d",
                                mDateFormat.format(new Date()), mode, ip, port));
                    }
                    Log.e(TAG, "onconected .............");
                }
                break;
                // Stores the authorization result and forwards it to the view model; the mask is
                // shown for results of 5 or more and hidden otherwise.
                case 18: {
                    int result = msg.arg1;
                    mnAuthResult = result;
                    Log.e(TAG, "on auth ............. result = " + result);

                    if (1 == result) {
                        Log.d(TAG_PB, "handleMessage: 授权成功！");
                    }
                    viewModel.videoAuthorState.postValue(result);

                    if (result >= 5)//同时播放人数已经达到上限
                    {
                        showLoadingPlayer(false);
                        tvVideoMask.setVisibility(VISIBLE);
                        tvVideoMask.setText("当前同时播放人数已达上限请稍后重试。");
                    } else {
                        tvVideoMask.setVisibility(GONE);
                    }
                }
                break;
                case 20:{

                }
                break;
                case 21:// 下发模式变化信息
                {
                    Bundle bundles = msg.getData();
                    int ports = bundles.getInt("port");
                    String ips = bundles.getString("ip");
                    int modes = bundles.getInt("mode");
                }
                break;
                case 22: {
                    mInfoBuffer.append(String.format("\n[%s]onReConnecting",
                            mDateFormat.format(new Date())));
                }
                break;
                // Play response: clears pause and marks video. The matrix is fitted only when the
                // renderer reports a size other than -1; otherwise the later size-change message
                // fits it.
                case VIDEO_SEARCH_PB_PLAY_RSP: {
                    isPause=false;
                    mbHasVideo = true;

                    Log.d(TAG_PB,"回放出流成功！");
                    int nVideoWidth = mGlnkAViewRender.getVideoWidth();
                    int nVideoHeight = mGlnkAViewRender.getVideoHeigth();
                    if (nVideoWidth != -1 && nVideoHeight != -1)
                        initMatrix(mGlnkAViewRender, aView);

                    showLoadingPlayer(false);
                    viewModel.videoPlayState.postValue(1);

                }
                break;
                // Read by seekTo to choose between restarting and seeking.
                case VIDEO_SEARCH_PB_PLAYEND:
                    mbIsPlayEnd=true;
                    Log.d(TAG_PB,"mbIsPlayEnd = true handleMessage: 播放结束！");
                break;
                // Control responses for other commands are ignored.
                case VIDEO_SEARCH_PB_CTRL_RSP:
                    // 控制命令7的响应表示跳转完成
                    if (msg.arg2 == 7) {
                        mbIsSeekToIng = false;
                        Log.d(TAG_PB, "handleMessage: VIDEO_SEARCH_PB_CTRL_RSP nCtrlCmd == 7");
                        viewModel.videoSeekToState.postValue(1);
                        showLoadingPlayer(false);
                    }
                    break;
                case IS_MOVING:
                   mbIsMoving = true;
                    break;
                // From onAuthorizedReverse; a line is appended only when the result is 33.
                case 38: {
                    int streamId = msg.arg1;
                    if (streamId == 33) {
                        mInfoBuffer.append(String.format(
                                "\n[%s]4G timeout result: %d",
                                mDateFormat.format(new Date()), streamId));
                    }
                }
                break;
                // Logs the forward address, with mode, ip and port, from onGetFwdAddr.
                case 32: {
                    Bundle bundles = msg.getData();
                    int port = bundles.getInt("port");
                    String ip = bundles.getString("ip");
                    int mode = bundles.getInt("mode");
                    mInfoBuffer.append(String.format(
                            "\n[%s]onGetFwdAddr\nmode: %d, ip: %s, port: %d",
                            mDateFormat.format(new Date()), mode, ip, port));
                    Log.e(TAG, "ongetfwdaddr .............");
                }
                break;
                // A result of 5 or more shows the limit mask and posts 5 to the view model,
                // mirroring case 18.
                case MSG_USER_COUNT:
                    if (msg.arg1 >= 5) {
                        viewModel.videoAuthorState.postValue(5);
                        showLoadingPlayer(false);
                        tvVideoMask.setVisibility(VISIBLE);
                        tvVideoMask.setText("当前同时播放人数已达上限请稍后重试。");
                    } else {
                        tvVideoMask.setVisibility(GONE);
                    }
                    break;


                default:
                    break;

            }
        }
    };

    /**
     * Forwards size changes as what 15 so the fit and view updates happen on the main thread.
     */
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener = new OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
            Log.d(TAG, "onVideoSizeChanged: ==============");
            super.onVideoSizeChanged(width, height);
            Message msg = new Message();
            msg.what = 15;
            msg.arg1 = width;
            msg.arg2 = height;
            mLtHandler.sendMessage(msg);
        }
    };

    /**
     * Listener used only on the non-preconnected path; it mirrors PrePbListener's what codes and
     * adds more.
     */
    private DataChannelListener mDataChannelListener = new DataChannelListener() {

        // Audio callbacks only log after calling the superclass.
        @Override
        protected void onAudioData(byte[] data, int size) {
            super.onAudioData(data, size);

            Log.d(TAG, "onAudioData: ----" + data.toString());
        }

        @Override
        protected void onAudioDataPcm(byte[] data, int size) {
            super.onAudioDataPcm(data, size);
            Log.d(TAG, "onAudioDataPcm: ----" + data);

        }

        @Override
        public void onConnecting() {
            Log.d("LTProjectPlayBack", "DataChannelListener onConnecting: ");
            mLtHandler.sendEmptyMessage(16);
        }

        @Override
        public void onConnected(int mode, String devIP, int devPort) {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("mode", mode);
            bundle.putString("ip", devIP);
            bundle.putInt("port", devPort);
            message.setData(bundle);
            message.what = 17;
            mLtHandler.sendMessage(message);
            Log.d("LTProjectPlayBack", "DataChannelListener onConnected: ");
        }

        @Override
        public void onAuthorized(int result) {
            Message message = new Message();
            message.arg1 = result;
            message.what = 18;
            mLtHandler.sendMessage(message);
            mnAuthResult = result;

        }

        @Override
        public void onAuthorizedReverse(int result) {
            super.onAuthorizedReverse(result);
            Message message = new Message();
            message.arg1 = result;
            message.what = 38;
            mLtHandler.sendMessage(message);
        }

        @Override
        public void onDataRate(int rate) {
            Message message = new Message();
            message.arg1 = rate;
            message.what = 19;
            mLtHandler.sendMessage(message);
        }

        @Override
        public void onDisconnected(int result) {
            Message message = new Message();
            message.arg1 = result;
            message.what = 20;
            mLtHandler.sendMessage(message);
            Log.e(TAG, "onDisconnected----》" + result);
        }

        @Override
        protected void onIOCtrlByManu(byte[] data) {
            super.onIOCtrlByManu(data);
            String sData = new String(data);
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("sData", sData);
            msg.setData(bundle);
            msg.what = 24;
            mLtHandler.sendMessage(msg);
        }

        @Override
        public void onModeChanged(int mode, String devIP, int devPort) {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("mode", mode);
            bundle.putString("ip", devIP);
            bundle.putInt("port", devPort);
            message.setData(bundle);
            message.what = 21;
            mLtHandler.sendMessage(message);
        }

        @Override
        public void onReConnecting() {
            mLtHandler.sendEmptyMessage(22);
            Log.e(TAG, "onReConnecting");
        }

        @Override
        public void onGetFwdAddr(int mode, String devIP, int devPort) {
            super.onGetFwdAddr(mode, devIP, devPort);
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("mode", mode);
            bundle.putString("ip", devIP);
            bundle.putInt("port", devPort);
            message.setData(bundle);
            message.what = 32;
            mLtHandler.sendMessage(message);
        }

        @Override
        public void onIOCtrl(int type, byte[] data) {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putByteArray("data", data);
            message.setData(bundle);
            message.what = 23;
            mLtHandler.sendMessage(message);
        }

        @Override
        protected void onPBSearchItem(int recordType, int startYear, int startMonth, int startDay, int startHour, int startMinute, int startSecond, int reserved1,
                                      int endYear, int endMonth, int endDay, int endHour, int endMinute, int endSecond, int reserved2) {
            Log.d(TAG_PB,"onPBSearchItem:："+"  recordType=" + recordType + "  ,"+startYear+"-"+startMonth+"-"+startDay+"-"+startHour+"-"+startMinute+"-"+startSecond+"---------->"+endYear+"-"+endMonth+"-"+endDay+"-"+endHour+"-"+endMinute+"-"+endSecond);
        }

        @Override
        protected void onPBSearchRsp(int result, int count) {
            Log.d(TAG_PB,"result="+result+",count="+count);
                if (!AbilityConfig.isSupport(commonDevice,"aov_support")){
                    if (result == 1) {
                        Log.e(TAG, "search count-------:" + count);
                        if (count == 0) {
                            Log.d(TAG, "Event:=====33333========");
                            return;
                        }

                    }else {
                        Log.e(TAG, "search result:" + result);
                    }

                    Log.e(TAG, "startPlay--------->9 ");
                }
            }

        @Override
        protected void onPBPlayRsp(int result, int fileDuration) {
            Log.d(TAG_PB,"选择日期后，回放出流了！result="+result+",fileDuration="+fileDuration);
            Log.e("LTProjectPlayBack", "onPBPlayRsp result = " + result + ",fileDuration = " + fileDuration);
            Message msg = mLtHandler.obtainMessage(VIDEO_SEARCH_PB_PLAY_RSP, result, fileDuration);
            mLtHandler.sendMessage(msg);
        }

        @Override
        protected void onPBEnds(int reverse) {
            super.onPBEnds(reverse);
            Log.e(TAG, "onPBEnds reverse = " + reverse);
            mLtHandler.sendEmptyMessage(VIDEO_SEARCH_PB_PLAYEND);
        }

        @Override
        protected void onPBCtrlRsp(int result, int nCtrlCmd) {
            super.onPBCtrlRsp(result, nCtrlCmd);
            Log.d(TAG, "onPBCtrlRsp: --------->result="+result+",nCtrlCmd="+nCtrlCmd);
            Message msg = mLtHandler.obtainMessage(VIDEO_SEARCH_PB_CTRL_RSP, result, nCtrlCmd);
            mLtHandler.sendMessage(msg);
        }

        @Override
        protected void onSdAlarmItemRsp(int result, int value1, int value2, int value3, int value4) {
            super.onSdAlarmItemRsp(result, value1, value2, value3, value4);
        }

        @Override
        protected void onTalkingResp(int result) {
            super.onTalkingResp(result);
            Message message = new Message();
            message.arg1 = result;
            message.what = 33;
            mLtHandler.sendMessage(message);
        }

        @Override
        protected void onStartStreamRsp(int result) {
            super.onStartStreamRsp(result);
            Log.e("LTProjectPlayBack", "onStartStreamRsp result = " + result);
        }

        @Override
        protected void onStopStreamRsp(int result) {
            super.onStopStreamRsp(result);
            Log.e("LTProjectPlayBack", "onStopStreamRsp result = " + result);
        }

        @Override
        protected void onUserCountRsp(int result, int count) {
            super.onUserCountRsp(result, count);

            Message msg = new Message();
            msg.arg1 = result;
            msg.arg2 = count;
            msg.what = LtGunBallPlaybackPlayerView.MSG_USER_COUNT;
            mLtHandler.sendMessage(msg);
        }

        @Override
        protected void onDevMemCountRsp(int count) {
            super.onDevMemCountRsp(count);
            Message msg = new Message();
            msg.arg1 = count;
            msg.what = LtGunBallPlaybackPlayerView.MSG_DEV_MEM_COUNT;
            mLtHandler.sendMessage(msg);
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
        protected void onPtzCtrlRsp(int nResult, int nReserve) {
            super.onPtzCtrlRsp(nResult, nReserve);
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("nResult", nResult);
            bundle.putInt("nReserse", nReserve);
            msg.setData(bundle);
            msg.what = 37;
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
        protected void onDevStatisticsRsp(int value1, int value2, int value3) {
            super.onDevStatisticsRsp(value1, value2, value3);
        }

        @Override
        protected void onDevAbilityRsp(String sData) {
            super.onDevAbilityRsp(sData);
            Log.e(TAG, "onDevAbilityRsp sData = " + sData);
        }

        @Override
        protected void onDevSdExpInfoRsp(int info) {
            super.onDevSdExpInfoRsp(info);
            Message msg = new Message();
            msg.arg1 = info;
            msg.what = LtGunBallPlaybackPlayerView.MSG_DEV_SD_EXP_INFO;
            mLtHandler.sendMessage(msg);
        }

        @Override
        protected void onDDCallingAcceptCallBack(String strUser, String name) {
            super.onDDCallingAcceptCallBack(strUser, name);
        }

        @Override
        protected void onDDCallingAliveCallBack(String strUser, String name) {
            super.onDDCallingAliveCallBack(strUser, name);
        }

        @Override
        protected void onDDCallingAskFreeCallBack(String strUser) {
            super.onDDCallingAskFreeCallBack(strUser);
        }

        @Override
        protected void onDDCallingEndCallBack(String strUser, String name) {
            super.onDDCallingEndCallBack(strUser, name);
        }

        @Override
        protected void onDDCallingRefuseCallBack(String strUser, String name) {
            super.onDDCallingRefuseCallBack(strUser, name);
        }

        @Override
        protected void onDDForceUpdateCallBack(String version) {
            super.onDDForceUpdateCallBack(version);
        }

        @Override
        protected void onDDOpenLockCallBack(int result) {
            super.onDDOpenLockCallBack(result);
        }

    };

}
