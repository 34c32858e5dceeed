/*
 * Shows one camera device's live video inside a layout view and drives a live player for it.
 * prepare() records the device and then either shows a status message or creates a player bound to
 * the texture view; it also wires tap gestures and a property query for the battery label. start()
 * then sets the stream source and plays. Player callbacks switch the loading spinner and message
 * text, save a first-frame screenshot as the device thumbnail, and count retries down through
 * retryCount, which start() resets and retryRePlay() preserves. Mute and stream quality choices
 * are stored on the device object as 2 (muted, main stream) or another value, so each later
 * start() reapplies them, and the view releases the player and panel device when its activity is
 * destroyed.
 */
package com.bravavio.ac18pro.module.live_player_lt.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.global_data.AbilityConfig;
import com.bravavio.ac18pro.module.live_player_lt.LiveLtAliViewModel;
import com.bravavio.ac18pro.module.live_player_lt.callback.IGestureDetectListener;
import com.bravavio.ac18pro.module.live_player_lt.callback.PlayerCallback;
import com.bravavio.ac18pro.util.dcim.DCIM_Util;
import com.bravavio.ac18pro.util.video_thumb.VideoThumbCache;
import com.alibaba.fastjson.JSONPath;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.aliyun.iotx.linkvisual.media.player.bean.LVDecoderStrategy;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerCode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerError;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerStoppedDrawingMode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVStreamType;
import com.aliyun.iotx.linkvisual.media.player.bean.LVVideoRotationMode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVVideoScalingMode;
import com.aliyun.iotx.linkvisual.media.player.listener.ILVPlayerListener;
import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.framework.common_lib.util.AppUtils;
import com.framework.common_lib.util.LogUtils;

import java.io.File;

/**
 * Acts both as the lifecycle observer of its hosting activity and as the IPlayerView the live
 * screen drives, holding one device in commonDevice at a time.
 */
public class AliPlayerView extends RelativeLayout implements DefaultLifecycleObserver, IPlayerView {
    public static final String TAG = AliPlayerView.class.getSimpleName();
    private Context context;
    private ZoomableTextureView textureView;
    private TextView tvPowerLevel;
    public static final String X_LIVE = "xlive";
    private LVLivePlayer player;

    private TextView tvLiveViewNoVideo;
    private ConstraintLayout clPlayer0;
    private ProgressBar pdLiveDataLoading;
    private View viewSelect;

    private LiveLtAliViewModel viewModel;
    private PlayerCallback callback;
    private IGestureDetectListener gestureDetectListener;
    private CommonDevice commonDevice;
    private PanelDevice panelDevice;
    private boolean isFullScreen;
    private boolean isShow4Screen=true;
    private boolean isNvr;
    private String mIotId;
    /**
     * Remaining automatic reconnects after playback errors; start() sets it to 5, each error other
     * than device offline takes one, and at 0 or below the message shows retryString instead of
     * retrying.
     */
    private int retryCount=5;
    /**
     * Shown when retries run out; the single-tap handler compares the visible text with this exact
     * string to decide whether a tap should reconnect.
     */
    private String retryString="连接失败，点击重试!";

    public AliPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context, attrs);
        initData();

        // The context must be an AppCompatActivity, since it is cast to one to register this view
        // on its lifecycle; any other context throws ClassCastException here.
        AppCompatActivity activity = (AppCompatActivity) context;
        activity.getLifecycle().addObserver(this);
    }

    /**
     * Delegates to the three-argument constructor, so inflation and lifecycle registration happen
     * before the view model is stored.
     */
    public AliPlayerView(Context context, LiveLtAliViewModel viewModel) {
        this(context, null, 0);
        this.viewModel = viewModel;
    }

    private void initView(Context context, AttributeSet attrs) {
        // With attachToRoot true the layout's views become children of this RelativeLayout and the
        // returned root is this view itself.
        View root = LayoutInflater.from(context).inflate(R.layout.live_ali_player_view, this, true);
        textureView = root.findViewById(R.id.textureView00);
        tvPowerLevel = root.findViewById(R.id.tvPowerLevel);
        clPlayer0 = root.findViewById(R.id.clPlayer0);
        tvLiveViewNoVideo = root.findViewById(R.id.tvLiveViewNoVideo00);
        pdLiveDataLoading = root.findViewById(R.id.pdLiveDataLoading00);
        viewSelect = root.findViewById(R.id.viewSelect);
    }

    private void initData() {

    }

    /**
     * Value that retryCount is restored to when the user taps the failure message.
     */
    private static final int RE_CONNECT_TIMES=5;
    /**
     * Rebuilds the stream on the existing player after an error: reset, then the same source,
     * reconnect, decoder, stopped-frame and mute settings start() uses, taken from the device's
     * stored quality and mute values. Does nothing without a player, and exceptions are printed
     * and swallowed.
     */
    private void retryRePlay(){
        if (player == null) {
            return;
        }
        try{
            LogUtils.dTag(TAG,"retryRePlay---出错重连---");
            //先重置播放器，再重新设置播放源
            player.reset();
            // 设置播放源
            int streamVideoQuality = commonDevice.getStreamVideoQuality();
            int isMute = commonDevice.getIsMute();
            // Stored quality 2 selects the main stream; any other value selects the minor stream.
            player.setLiveDataSource(commonDevice.getIotId(), streamVideoQuality==2?LVStreamType.LV_STREAM_TYPE_MAJOR:LVStreamType.LV_STREAM_TYPE_MINOR, 3000);
            // 设置重连的次数
            player.setReconnectCount(3);
            // 优先使用硬解
            player.setDecoderStrategy(LVDecoderStrategy.LV_DECODER_STRATEGY_HARDWARE_FIRST);
            player.setPlayerStoppedDrawingMode(LVPlayerStoppedDrawingMode.LV_ALWAYS_KEEP_LAST_FRAME);

            // Stored mute value 2 means muted; any other value plays sound.
            player.mute(isMute == 2);
            // start() always sets retryCount back to 5, so the current count is saved and restored
            // around it; without this the error countdown would restart on every retry and never
            // reach zero.
            int remaining = retryCount;
            start();
            retryCount = remaining;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reads the thumbnail and power level from the commonDevice field, so prepare() sets that
     * field before calling; device is the same object.
     */
    private void initPlayer(Context context, CommonDevice device) {
        LogUtils.dTag(X_LIVE, "---initPlayer---" + String.valueOf(player));


        File thumbFile = VideoThumbCache.getThumbFile(commonDevice);
        if(thumbFile!=null && thumbFile.exists()){
            LogUtils.dTag(VideoThumbCache.TAG,"big mod set bg:"+thumbFile.getAbsolutePath());
            // Posted to the view's message queue so the bitmap is scaled once clPlayer0 has a
            // measured size.
            clPlayer0.post(()->{

                Drawable bitmapByViewSize = VideoThumbCache.getBitmapByViewSize(clPlayer0, thumbFile);
                if(bitmapByViewSize!=null) clPlayer0.setBackground(bitmapByViewSize);
            });

        }

        tvPowerLevel.setText(commonDevice.getPowerLevel() + "%");
        // The label's background drawable is driven by its level, so a power of 60 shows "60%" and
        // sets level 60.
        tvPowerLevel.getBackground().setLevel(commonDevice.getPowerLevel());
        // An old player is stopped, released and dropped only when the device is online; otherwise
        // it is left as it is.
        if (player != null ) {
            if(commonDevice.getStatus()==1){
                //设备在线
                player.stop();
                player.release();
                player = null;
            }


        }


        Log.d("split", "init player,device[]-- " + (device == null ? " is null" : device.getIotId()+",isNvr:"+device.isNVR()+",chanelState:"+device.getChannelState()));
        pdLiveDataLoading.setVisibility(View.GONE);
        tvLiveViewNoVideo.setText(getResources().getString(R.string.no_device_add));
        // The first matching check shows its message and returns without creating a player: null
        // device, NVR channel state 2 (offline), NVR channel state 0 (no device), status not 1
        // (offline), live play unsupported (no permission), then not active. For example, an NVR
        // channel in state 2 shows offline even when its status is 1.
        if (device == null) {
            tvLiveViewNoVideo.setVisibility(View.VISIBLE);
            return;
        } else if (device.isNVR() && device.getChannelState() == 2) {
            tvLiveViewNoVideo.setVisibility(View.VISIBLE);
            tvLiveViewNoVideo.setText(getResources().getString(R.string.offline));
            return;

        } else if (device.isNVR() && device.getChannelState() == 0) {
            tvLiveViewNoVideo.setVisibility(View.VISIBLE);
            tvLiveViewNoVideo.setText(getResources().getString(R.string.no_device_add));
            return;

        } else if (device.getStatus() != 1) {//设备未上线
            tvLiveViewNoVideo.setVisibility(View.VISIBLE);
            tvLiveViewNoVideo.setText(getResources().getString(R.string.offline));
            return;

        }
        else if (!device.isLivePlaySupport()) {//无直播权限
            tvLiveViewNoVideo.setVisibility(View.VISIBLE);

            tvLiveViewNoVideo.setText(getResources().getString(R.string.no_permission));
            return;

        }
        else if(!device.isActive()){
            tvLiveViewNoVideo.setVisibility(View.VISIBLE);
            tvLiveViewNoVideo.setText("未激活");
            return;
        }
        // Reached only for an online, active device that supports live play; the spinner replaces
        // the message until a state callback hides it.
        stop();
        tvLiveViewNoVideo.setVisibility(View.GONE);
        pdLiveDataLoading.setVisibility(View.VISIBLE);


        //初始化播放器
        player = new LVLivePlayer(context.getApplicationContext());

        // Fill scaling with no rotation, on the same texture view the gesture listener is attached
        // to.
        player.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FILL);
        player.setTextureView(textureView, LVVideoRotationMode.LV_VIDEO_ROTATE_0_CLOCKWISE);

        // 设置播放回调，可以在回调中处理出错、播放状态的变化等
        player.setPlayerListener(new ILVPlayerListener() {

            @Override
            public void onVideoSizeChanged(int width, int height) {
            }

            @Override
            public void onRenderedFirstFrame(int timeMs) {
                LogUtils.dTag("xlive", "---player onRenderedFirstFrame---" + timeMs / 1000D + "s," + commonDevice.getNickName());
                LogUtils.dTag(TAG,"==============》onRenderedFirstFrame："+timeMs);



                //首帧渲染后截图作为缩略图
                if(device!=null && !TextUtils.isEmpty(device.getIotId()) && FileUtils.createOrExistsDir(DCIM_Util.getLiveScreenShotPathDir())){
                    String screenshotPath = VideoThumbCache.getPicPathByIotId(device);
                    LogUtils.dTag(VideoThumbCache.TAG,"screenshotPath:"+screenshotPath);
                    if(!TextUtils.isEmpty(screenshotPath)){
                        if(FileUtils.isFileExists(screenshotPath)){//覆盖截屏
                            FileUtils.delete(screenshotPath);
                        }

                    }
                    String nowLiveScreenShotPicFilePath = DCIM_Util.getNowLiveScreenShotPicFilePath(device);

                    LVPlayerCode lvPlayerCode = AliPlayerView.this.player.snapShotToFile(nowLiveScreenShotPicFilePath);

                    LogUtils.dTag(VideoThumbCache.TAG,"缩略图获取状态："+lvPlayerCode.toString());
                    if(lvPlayerCode==LVPlayerCode.LV_PLAYER_SUCCESS){
                        //保存缩略图
                        VideoThumbCache.saveThumb(device,nowLiveScreenShotPicFilePath);
                    }
                }
            }

            @Override
            public void onError(LVPlayerError lvPlayerError) {
                LogUtils.dTag(TAG, "播放出错：" + lvPlayerError.getCode() + "," + lvPlayerError.getMessage() + "," + lvPlayerError.getLocalizedMessage());

                // Every error makes the message view visible; only its text differs by case.
                tvLiveViewNoVideo.setVisibility(View.VISIBLE);
                // Code 6 with the message "device offline" shows the offline text and uses no
                // retry or countdown.
                if (lvPlayerError.getCode() == 6 && "device offline".equals(lvPlayerError.getMessage())){//code:6,message:device offline
                    tvLiveViewNoVideo.setText(getResources().getString(R.string.offline));
                }
                //auth error
                else if(lvPlayerError.getCode() == 6 && "auth error".equals(lvPlayerError.getMessage())){

                    // With retryCount starting at 5, errors seen at 5, 4, 3, 2 and 1 each retry,
                    // and the sixth error without an intervening start() finds 0 and shows
                    // retryString; the count keeps dropping below zero after that.
                    if(retryCount<=0){
                        //重试次数用完，显示“连接失败，点击重试”
                        tvLiveViewNoVideo.setText(retryString);
                    }else{
                        retryRePlay();
                        tvLiveViewNoVideo.setText("正在连接中...");
                    }
                    retryCount--;//每次出错减1
                }
                else{

                    if(retryCount<=0){
                        //重试次数用完，显示“连接失败，点击重试”
                        tvLiveViewNoVideo.setText(retryString);
                    }else{
                        retryRePlay();
                        tvLiveViewNoVideo.setText("正在连接中...");
                    }
                    retryCount--;//每次出错减1
                }


            }

            @Override
            public void onVideoJitterBufferEmpty() {
            }

            @Override
            public void onPlayerStateChange(LVPlayerState lvPlayerState) {
                LogUtils.dTag(TAG, "play state= " + lvPlayerState.name());
                // Buffering shows only the spinner; ready falls through to ended, so both hide the
                // spinner and the message, and other states leave the views unchanged.
                switch (lvPlayerState) {
                    case STATE_BUFFERING:
                        pdLiveDataLoading.setVisibility(View.VISIBLE);
                        tvLiveViewNoVideo.setVisibility(View.GONE);
                        break;
                    case STATE_READY:
                        LogUtils.dTag(X_LIVE, "---player ready---" + String.valueOf(player) + "," + commonDevice.getNickName());
                        //继续执行STATE_ENDED的处理
                    case STATE_ENDED:
                        pdLiveDataLoading.setVisibility(View.GONE);
                        tvLiveViewNoVideo.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onSeiInfoUpdate(byte[] bytes, int i, long l) {

            }

            @Override
            public void onStandardSeiInfoUpdate(byte[] bytes, int i, long l) {


            }
        });
    }


    @Override
    public void showPowerLevelValue() {
        // Skips when no device has been set, so the property callback can call it at any time.
        if (tvPowerLevel != null && commonDevice != null) {
            tvPowerLevel.setText(commonDevice.getPowerLevel() + "%");
            tvPowerLevel.getBackground().setLevel(commonDevice.getPowerLevel());
        }
    }

    @Override
    public void showPowerLevel(boolean isShow) {
        if (isShow) {
            tvPowerLevel.setVisibility(VISIBLE);
        } else {
            tvPowerLevel.setVisibility(GONE);
        }
    }

    public void showSelectBgShape(boolean isShow) {
        viewSelect.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * True only when the device supports both the power display and the low power functions.
     */
    private boolean hasPowerLevelAbility(CommonDevice commonDevice) {
        boolean b1 = AbilityConfig.isSupport(commonDevice, AbilityConfig.FUNCTION_POWER_DISPLAY);
        boolean b2 = AbilityConfig.isSupport(commonDevice, AbilityConfig.FUNCTION_LOW_POWER);
        return b1 && b2;
    }

    @Override
    public LVLivePlayer getPlayer() {
        // Null before prepare() has created a player, or when initPlayer returned early without
        // one.
        return player;
    }

    public ZoomableTextureView getTextureView() {
        return textureView;
    }

    @Override
    public void onMyVideoOnSizeChange() {
    }

    @Override
    public void start() {
        // Each start gives errors a fresh budget of five retries; retryRePlay() restores its own
        // count after calling this.
        retryCount=5;//重置重连次数
        Log.d("split", "LivePlayerView index[]-start player是否为空:" + (player == null) + ",device是否为空：" + (commonDevice == null));
        // Plays only with a player and an online device (status 1); once a player exists,
        // commonDevice must be non-null here.
        if (player == null || commonDevice.getStatus() != 1) {
            return;
        }

        Log.d("split", "LivePlayerView index[]-Player start");
        LogUtils.dTag("block00","---player start---"+player+","+commonDevice.getNickName()+",iotId:"+commonDevice.getIotId());

        // Configuration failures are printed and skipped, but player.start() below still runs.
        try{
            int streamVideoQuality = commonDevice.getStreamVideoQuality();
            int isMute = commonDevice.getIsMute();
            player.setLiveDataSource(commonDevice.getIotId(), streamVideoQuality==2?LVStreamType.LV_STREAM_TYPE_MAJOR:LVStreamType.LV_STREAM_TYPE_MINOR, 3000);

            // 设置重连的次数
            player.setReconnectCount(3);
            // 优先使用硬解
            player.setDecoderStrategy(LVDecoderStrategy.LV_DECODER_STRATEGY_HARDWARE_FIRST);
            player.setPlayerStoppedDrawingMode(LVPlayerStoppedDrawingMode.LV_ALWAYS_KEEP_LAST_FRAME);

            Log.d(TAG, commonDevice.getNickName() + "  start:  isMute=" + isMute);
            player.mute(isMute == 2);
        }catch (Exception e){
            e.printStackTrace();
        }

        player.start();
    }

    @Override
    public boolean startSpeech() {
        return false;
    }

    @Override
    public boolean stopSpeech() {
        return false;
    }




    @Override
    public boolean isReady() {
        // The snapshot, recording and mute commands need this state, so a buffering or absent
        // player counts as not ready.
        return player != null && player.getPlayerState() == LVPlayerState.STATE_READY;
    }

    @Override
    public boolean isMute() {
        return this.commonDevice.getIsMute() == 2 ? true : false;
    }

    @Override
    public void setLiveDataSource(CommonDevice device) {
        // Only records the device; its stored quality and mute values are read at the next
        // start().
        commonDevice = device;
    }

    @Override
    public boolean streamSwitch(int type) {
        return false;
    }

    @Override
    public void stop() {
        // Stops playback but keeps the player so start() can play on it again; only release()
        // frees it.
        Log.d("split", "LivePlayerView index[]-stop player是否為空:" + (player == null) + ",device是否为空：" + (commonDevice == null));
        if (player == null) {
            return;
        }
        Log.d("split", "LivePlayerView index[]-Player stop");

        LogUtils.dTag("xlive","---player stop---"+player+","+commonDevice.getNickName());

        player.stop();
    }

    @Override
    public void snapShotToFile(String fileName) {
        // Refused with a toast unless isReady(), so nothing reaches a player that is buffering or
        // absent; the two recording calls below guard the same way.
        if(!isReady()) {
            ToastUtils.showShort("播放器未就绪！");
            return;
        }
        player.snapShotToFile(fileName);
    }

    @Override
    public void startRecordingContent(String fileName) {
        if(!isReady()) {
            ToastUtils.showShort("播放器未就绪！");
            return;
        }

        player.startRecordingContent(fileName);
    }

    @Override
    public void stopRecordingContent() {
        if(!isReady()) {
            ToastUtils.showShort("播放器未就绪！");
            return;
        }
        player.stopRecordingContent();
    }

    @Override
    public void mute(boolean mute) {
        Log.d(TAG, "AliPlayerView mute: =================>" + mute+",player="+player);

        if(!isReady()) {
            ToastUtils.showShort("播放器未就绪！");
            return;
        }

        // Applied to the player first, then stored as 2 (muted) or 1 so the next start() or retry
        // keeps the choice; when not ready neither happens.
        player.mute(mute);
        commonDevice.setIsMute(mute?2: 1); //记录要设置的状态
    }

    @Override
    public void muteNoState(boolean mute,boolean muteState) {
        // Changes only the player's audio from muteState; the device's stored mute value stays, so
        // the next start() applies that value again.
        if (player != null) {
            player.mute(muteState);
            Log.d(TAG, commonDevice.getNickName() + " muteNoState: --->" + muteState);
        }
    }

    @Override
    public boolean streamSwitch() {
        if (player != null) {
            // Returns false with a toast while the player is still connecting, and false with no
            // toast when there is no player.
            if(!isReady()){
                Toast.makeText(context, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
                return false;
            }
            stop();

            // Quality toggles with 2 becoming 1 and any other value becoming 2; the stop and start
            // that follow pick the stream from it, so quality 1 becomes 2 and the restart uses the
            // main stream.
            int streamVideoQuality = commonDevice.getStreamVideoQuality();
            if (streamVideoQuality==2) {
                commonDevice.setStreamVideoQuality(1);

            } else {
                commonDevice.setStreamVideoQuality(2);
            }

            setLiveDataSource(commonDevice);
            start();
            return true;
        }
        return false;
    }

    @Override
    public void release() {
        if (player != null) {
            LogUtils.dTag("xlive","---player release---"+player+","+commonDevice.getNickName());
            // The listener is cleared first so later player callbacks no longer update this view.
            player.setPlayerListener(null);
            player.release();
        }
        // A panel device exists only if initPlayerListener ran for an online device.
        if(panelDevice!=null) {
            panelDevice.uninit();
        }
    }

    public void setGestureDetectListener(IGestureDetectListener gestureDetectListener) {
        this.gestureDetectListener = gestureDetectListener;
    }

    @Override
    public void prepare(CommonDevice commonDevice) {
        this.commonDevice = commonDevice;
        initPlayer(context, commonDevice);
        initPlayerListener(commonDevice);
    }

    private void initPlayerListener(CommonDevice device) {
        textureView.setOnZoomableTextureListener(new ZoomableTextureView.OnZoomableTextureListener() {
            @Override
            public void onScaleChanged(ZoomableTextureView ztv, float scaleFactor) {

            }

            @Override
            public boolean onDoubleTap(ZoomableTextureView ztv, MotionEvent e) {
                Log.d("xtm", "===>onDoubleTap");

                if(gestureDetectListener !=null){
                    gestureDetectListener.doubleClick(device,ztv.getScale());
                }

                if(ztv.getScale()!=1){
                    ztv.setZoomScale(true,1);
                    return false;
                }
                return true;
            }

            @Override
            public void onLongPress(ZoomableTextureView ztv, MotionEvent e) {
            }

            @Override
            public boolean onSingleTapConfirmed(ZoomableTextureView v, MotionEvent e) {
                Log.d("xtm", "===>onSingleTapConfirmed");
                if(gestureDetectListener !=null){
                    gestureDetectListener.click(device);

                    if(tvLiveViewNoVideo.getVisibility()== View.VISIBLE){
                        String s = tvLiveViewNoVideo.getText().toString();

                        if(retryString.equals(s)){
                            retryCount = RE_CONNECT_TIMES;
                            retryRePlay();
                        }
                    }

                }
                return false;
            }
        });
        // Battery and low-power properties are queried only for an online device, and only after
        // the panel device init reports success.
        if (commonDevice!=null && commonDevice.getStatus() == 1) {
            panelDevice = new PanelDevice(commonDevice.getIotId());
            //查询电量和低功耗状态
            panelDevice.init(AppUtils.getApp(), (isSuccess, data) -> {
                if (isSuccess) {
                    panelDevice.getProperties((isSuccess1, data1) -> {
                        // DevicePower.value, when it is an Integer, becomes the device's power
                        // level and the label text, so 80 shows "80%".
                        Object eval = JSONPath.eval(data1, "$.data.DevicePower.value");
                        if (eval != null && eval instanceof Integer) {
                            int value = (Integer) eval;
                            commonDevice.setPowerLevel(value);
                            showPowerLevelValue();
                        }
                        Object eval1 = JSONPath.eval(data1, "$.data.WeakLightSwitch.value");
                        LogUtils.dTag(TAG, "查询到低功耗状态：" + eval1);
                        if (eval1 != null && eval1 instanceof Integer) {
                             int value = (Integer) eval1;
                            // The label is shown only when WeakLightSwitch.value is 1 and both
                            // abilities are present; any other Integer hides it, and a non-Integer
                            // leaves it unchanged.
                            boolean close = hasPowerLevelAbility(commonDevice) && value == 1;
                            showPowerLevel(close);
                        }
                    });
                }
            });

        }
    }

    public void setPlayerCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        release();
    }

    @Override
    public void setViewModel(ViewModel viewModel) {

    }
}
