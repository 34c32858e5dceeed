/*
 * Embeds a recorded-video playback view that plays a device's stored footage for one day and shows
 * status text, a loading spinner and an auto-hiding toolbar. Callers first hand over the device
 * through setCurrentDevice, which builds the player. They then call start or seekTo with the day's
 * record list and a time in milliseconds. seekTo maps a time that falls in a gap onto the nearest
 * playable record before delegating to start. Player errors feed a bounded retry loop that shares
 * retryCount and currentTime with start, and the toolbar's visibility is pushed to an optional
 * IShowToolBar listener.
 */
package com.bravavio.ac18pro.view.card_player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.module.playback.bean.PlayBackRecord;
import com.bravavio.ac18pro.util.date.DateTimeUtil;
import com.bravavio.ac18pro.view.live_player_view.CustomZoomableTextureView;
import com.aliyun.iotx.linkvisual.media.player.LVVodPlayer;
import com.aliyun.iotx.linkvisual.media.player.bean.LVDecoderStrategy;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerError;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerStoppedDrawingMode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVVideoScalingMode;
import com.aliyun.iotx.linkvisual.media.player.listener.ILVPlayerListener;
import com.blankj.utilcode.util.ScreenUtils;
import com.framework.common_lib.util.LogUtils;

import java.util.List;

public class CardPlayerView extends RelativeLayout {
    public static final String TAG = "CardPlayerView";
    private CustomZoomableTextureView textureView;//播放器
    private LinearLayout llToolBar;
    private TextView tvBack;
    private TextView tvTitle;
    private ConstraintLayout clPlayer0;
    private List<PlayBackRecord.DataDTO.RecordListDTO> recordFileList;
    private CommonDevice commonDevice;
    private long currentTime;
    // 回看播放器
    private LVVodPlayer mPlayer;
    private TextView tvLiveViewNoVideo;
    private ProgressBar pdLiveDataLoading;
    private Handler handler;

    /**
     * Remaining automatic retries after a player error; decremented in onError and restored to
     * RE_CONNECT_TIMES only by seekTo.
     */
    private int retryCount = 10;
    private static final int RE_CONNECT_TIMES = 10;
    /**
     * The exact text of this message doubles as a flag: the no-video label only reacts to taps
     * while it shows this string.
     */
    private String ERROR = "播放出错，点击重试！";
    private boolean fullScreen = false;
    private Context context;
    private boolean isShowToolbar = false;
    /**
     * Separate from handler so that clearing the toolbar hide timer never cancels a pending retry,
     * and the reverse.
     */
    Handler showBarHandler = new Handler(Looper.getMainLooper());
    public CardPlayerView(@NonNull Context context) {
        super(context);
        initSome(context);
    }

    public CardPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initSome(context);
    }

    public CardPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSome(context);
    }



    /**
     * Stores the context because showToolbar and the back button later cast it to Activity, so the
     * view must be created with an Activity context.
     */
    private void initSome(Context context){
        this.context = context;
        initView(context);
    }



    private void initView(Context context){


        View view = LayoutInflater.from(context).inflate(R.layout.card_player_layout, this, true);

        textureView = view.findViewById(R.id.textureView00);
        llToolBar = view.findViewById(R.id.llVideoToolbar);
        tvBack = view.findViewById(R.id.main_toolbar_iv_left);
        tvTitle = view.findViewById(R.id.toolbar_title);
        clPlayer0 = view.findViewById(R.id.clPlayer0);
        tvLiveViewNoVideo = view.findViewById(R.id.tvLiveViewNoVideo00);
        pdLiveDataLoading = view.findViewById(R.id.pdLiveDataLoading00);

        // Tapping retries only after automatic retries are used up, because that is the only path
        // that sets ERROR; the offline or connecting text is ignored.
        tvLiveViewNoVideo.setOnClickListener(v -> {
            // 加载状态重连无效
            if (tvLiveViewNoVideo.getVisibility()==View.VISIBLE && ERROR.equals(tvLiveViewNoVideo.getText().toString())){
                retryRePlay();
            }
        });

        handler = new Handler(Looper.getMainLooper());


        // fullScreen is still false here, so this hides the toolbar and reports false to a
        // listener, which is normally not yet set.
        showToolbar(fullScreen);
        // Each tap on the video toggles the toolbar; showing it also restarts the 5 s hide timer.
        textureView.setOnClickListener(v -> {
            if (isShowToolbar){
                showToolbar(false);

            }else {
                showToolbar(true);
            }
        });
        // The back button returns the Activity to portrait and hides the toolbar; it does not
        // finish the Activity.
        tvBack.setOnClickListener(v -> {
            ((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            showToolbar(false);
        });


    }



    public CustomZoomableTextureView getTextureView() {
        return textureView;
    }


    /**
     * Must run before start or seekTo, since those fall back to a "player not ready" toast while
     * mPlayer is null.
     */
    public void setCurrentDevice(Context context,CommonDevice commonDevice){
        this.context = context;
        this.commonDevice = commonDevice;
        initPlayer(context,commonDevice);
    }
    /**
     * 回看播放视频
     */
    public void start(List<PlayBackRecord.DataDTO.RecordListDTO> recordFileList, long currentTime) {
        this.recordFileList = recordFileList;
        this.currentTime = currentTime;
        LogUtils.dTag(TAG, "-----start:" + DateTimeUtil.formatDateTime(currentTime));

        tvLiveViewNoVideo.setVisibility(GONE);
        // The player keeps the last frame on stop, so restarting at a new time does not flash a
        // blank surface.
        if (commonDevice != null && mPlayer != null) {
            mPlayer.setPlayerStoppedDrawingMode(LVPlayerStoppedDrawingMode.LV_ALWAYS_KEEP_LAST_FRAME);
            mPlayer.stop();

            // The day bounds are treated as seconds since beginTime is scaled by 1000; offset is
            // then milliseconds into the day, e.g. a time one hour after midnight gives offset
            // 3,600,000.
            int beginTime = DateTimeUtil.getDateTimeMillisAtCurrentDayFirstTime(currentTime);
            int endTime = DateTimeUtil.getDateTimeMillisAtCurrentDayEndTime(currentTime);
            long offset = currentTime - beginTime * 1000L;

            LogUtils.dTag(TAG, "卡开始播放：当天视频" + recordFileList.size() + "条，,beginTime:" + beginTime + ",endTime:" + endTime + ",offset:" + offset + ",iotId:" + commonDevice.getIotId());
            mPlayer.setDataSourceByLocalRecordTime(commonDevice.getIotId(), beginTime, endTime, offset, 99);
            mPlayer.start();
        } else {
            Toast.makeText(context, "播放器未就绪", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 回看跳转至指定时间点播放视频
     */
    public void seekTo(List<PlayBackRecord.DataDTO.RecordListDTO> recordFileList, long currentTime) {
        this.recordFileList = recordFileList;
        this.currentTime = currentTime;
        retryCount = RE_CONNECT_TIMES;
        LogUtils.dTag(TAG, "-----seekTo:" + DateTimeUtil.formatDateTime(currentTime));
        tvLiveViewNoVideo.setVisibility(View.GONE);

        // Record begin and end times are compared in seconds, hence the division of the
        // millisecond time.
        if (commonDevice != null && mPlayer != null) {
            int seekTime = (int) (this.currentTime / 1000);  //转为s
            boolean isHave = false;
            // 1、如果那个时间点在录像中，seek到这个时间点播放
            for (int i = 0; i < recordFileList.size(); i++) {
                PlayBackRecord.DataDTO.RecordListDTO recordListDTO = recordFileList.get(i);
                if (seekTime >= recordListDTO.getBeginTime() && seekTime < recordListDTO.getEndTime()) {
                    start(recordFileList, this.currentTime);
                    isHave = true;//找到视频，不处理
                }
            }
            // 2、如果当前设定时间不在任何录像时间段中，就需要跳转到相应录像的开始或者结尾处进行播放
            if (!isHave) {
                PlayBackRecord.DataDTO.RecordListDTO recordListDTO = recordFileList.get(0);
                // With a single record, any miss restarts at that record's beginning, even a time
                // after its end.
                if (seekTime <= recordListDTO.getBeginTime().intValue() || recordFileList.size() == 1) { //时间点小于第一段开始处位置
                    long nextTime = (recordListDTO.getBeginTime().intValue() * 1000L);
                    this.currentTime = nextTime;
                    start(recordFileList, this.currentTime);
                    return;
                }

                if (seekTime >= recordFileList.get(recordFileList.size() - 1).getEndTime()) { //时间点大于最后视频段结束位置
                    tvLiveViewNoVideo.setVisibility(View.VISIBLE);
                    tvLiveViewNoVideo.setText("无录像");
                    return;
                }

                // Scans adjacent pairs for the gap holding seekTime; the last record has no
                // successor and is skipped by the index check.
                for (int j = 0; j < recordFileList.size(); j++) {
                    int endTime = recordFileList.get(j).getEndTime();
                    if ((j + 1) <= recordFileList.size() - 1) {
                        PlayBackRecord.DataDTO.RecordListDTO recordListNextDTO = recordFileList.get(j + 1);
                        int nextBeginTime = recordListNextDTO.getBeginTime();
                        if (seekTime >= endTime && seekTime < nextBeginTime) { //时间点在两个视频段中间位置
                            long nextTime = (recordListNextDTO.getBeginTime().intValue() * 1000L); //下一个视频段开始时间
                            this.currentTime = nextTime;
                            start(recordFileList, this.currentTime);
                            return;
                        }
                    }
                }
            }
        } else {
            Toast.makeText(context, "播放器未就绪", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * pause, resume and stop only act while the player reports STATE_READY; in other states the
     * call is silently dropped.
     */
    public void pause() {
        if (commonDevice != null && mPlayer != null) {
            // 检查playerState
            if (mPlayer.getPlayerState() == LVPlayerState.STATE_READY) {
                mPlayer.pause();
            }
        }
    }

    public void resume() {
        if (commonDevice != null && mPlayer != null) {
            if (mPlayer.getPlayerState() == LVPlayerState.STATE_READY) {
                mPlayer.resume();
            }
        }
    }

    public void stop() {
        if (commonDevice != null && mPlayer != null) {
            if (mPlayer.getPlayerState() == LVPlayerState.STATE_READY) {
                mPlayer.stop();
            }
        }
    }

    /**
     * Releases the player without clearing mPlayer, so later calls still see a non-null reference.
     */
    public void release() {
        if (commonDevice != null && mPlayer != null) {
            mPlayer.release();
        }
    }

    /**
     * Unlike the control methods, this does not require a device to be set.
     */
    public boolean isVideoReady(){
       return mPlayer!=null && mPlayer.getPlayerState() == LVPlayerState.STATE_READY;
    }


    /**
     * For devices that are not NVRs, or are NVRs flagged as gun-ball, status 0 or 3 shows the
     * offline text and returns early, leaving mPlayer null so every later playback call does
     * nothing.
     */
    private void initPlayer(Context context,CommonDevice device) {
        LogUtils.dTag(TAG, "---------initPlayer-----------" + device.getStatus());

        if (device.isNVR() && !device.isGunBall()){
            Log.d(TAG, "initPlayer: nvr 可以离线播放！");
        }else {
            // 非nvr才进行判断在线离线
            if (device.getStatus() == 0 || device.getStatus() == 3) { //离线
                tvLiveViewNoVideo.setVisibility(View.VISIBLE);
                tvLiveViewNoVideo.setText("设备离线");
                return;
            }
        }

        // Uses the application context so the player does not hold the Activity.
        mPlayer = new LVVodPlayer(context.getApplicationContext());
        mPlayer.setTextureView(textureView);
        tvLiveViewNoVideo.setVisibility(View.GONE);
        tvTitle.setText(""+device.getNickName());
        // 设置播放回调
        mPlayer.setPlayerListener(new ILVPlayerListener() {
            @Override
            public void onError(LVPlayerError lvPlayerError) {
                LogUtils.dTag(TAG, "error:" + lvPlayerError.getLocalizedMessage() + ",code:" + lvPlayerError.getCode());
                // 判断是否离线
                if (lvPlayerError.getCode() == 6 && "device offline".equals(lvPlayerError.getLocalizedMessage())){
                    tvLiveViewNoVideo.setVisibility(View.VISIBLE);
                    tvLiveViewNoVideo.setText("设备离线");
                }else {
                    // Starting from 10, ten errors each schedule a retry, and the eleventh finds
                    // the count at zero and shows ERROR, which enables tap-to-retry.
                    if (retryCount<=0){
                        tvLiveViewNoVideo.setVisibility(View.VISIBLE);
                        tvLiveViewNoVideo.setText(ERROR);
                    }else {
                        // Clearing pending callbacks first keeps at most one retry queued when
                        // errors arrive in bursts.
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(() -> {
                            retryRePlay();
                        },1500);
                        tvLiveViewNoVideo.setText("正在建立安全连接...");
                    }
                    retryCount--;
                }

            }

            @Override
            public void onRenderedFirstFrame(int elapsedTimeInMs) {
                LogUtils.dTag(TAG, "onRenderedFirstFrame elapsedTimeInMs:" + (elapsedTimeInMs / 1000.0) + "s");
                // 获取音频焦点
                if (!mPlayer.isAudioFocus()){
                    mPlayer.audioFocus();
                }
            }

            @Override
            public void onVideoJitterBufferEmpty() {

            }

            @Override
            public void onVideoSizeChanged(int width, int height) {

            }

            @Override
            public void onSeiInfoUpdate(byte[] bytes, int payloadType, long updateTime) {
                LogUtils.dTag(TAG, "timeStamp:" + DateTimeUtil.formatDateTime(updateTime));
            }

            @Override
            public void onPlayerStateChange(LVPlayerState lvPlayerState) {
                LogUtils.dTag(TAG, "play state= " + lvPlayerState.name());

                // Only the spinner follows state; other states leave it as it was.
                switch (lvPlayerState) {
                    case STATE_BUFFERING:
                        pdLiveDataLoading.setVisibility(View.VISIBLE);
                        break;
                    case STATE_READY:
                        pdLiveDataLoading.setVisibility(View.GONE);

                        break;
                    case STATE_ENDED:
                        pdLiveDataLoading.setVisibility(View.GONE);
                        break;
                }

            }

            @Override
            public void onStandardSeiInfoUpdate(byte[] bytes, int payloadType, long updateTime) {

            }
        });

        // Fires when playback completes; currentTime is the last value set by start, seekTo or
        // setCurrentTime, so "无录像" appears only once that time has reached the last record's end,
        // converted from seconds to milliseconds.
        mPlayer.setVodCompletionListener(() -> {
            LogUtils.dTag(TAG, "setVodCompletionListener---");


            //视频播放结束
            PlayBackRecord.DataDTO.RecordListDTO recordListLastDTO = recordFileList.get(recordFileList.size() - 1);
            //视频播放结束时间
            long endPlayTime = recordListLastDTO.getEndTime().intValue() * 1000L;
            if (currentTime >= endPlayTime) {
                tvLiveViewNoVideo.setVisibility(View.VISIBLE);
                tvLiveViewNoVideo.setText("无录像");
            }


        });
        // 设置解码策略
        mPlayer.setDecoderStrategy(LVDecoderStrategy.LV_DECODER_STRATEGY_HARDWARE_FIRST);
        // 设置视频的缩放模式
        mPlayer.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FIT);

        //当调用player.stop()接口时需要设置播放内核的绘制模式
        mPlayer.setPlayerStoppedDrawingMode(LVPlayerStoppedDrawingMode.LV_ALWAYS_KEEP_LAST_FRAME);


    }

    public LVVodPlayer getPlayer() {
        return mPlayer;
    }

    /**
     * reset comes before start so the player is in a fresh state, and playback resumes from the
     * stored currentTime with the stored record list; exceptions are printed and swallowed, so a
     * failed retry gives no error callback of its own.
     */
    private void retryRePlay() {
        if (mPlayer != null){
            try {
                // 出错后重连
                LogUtils.dTag(TAG, "retryRePlay---出错重连---currentTime:" + currentTime);
                mPlayer.reset();
                start(recordFileList,currentTime);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Only updates the stored time used by retries and the completion check; it does not move
     * playback.
     */
    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * Entering landscape shows the toolbar; leaving it does not hide it, which is left to the 5 s
     * timer or a tap.
     */
    public void onScreenChangeFullScreen(boolean isHorizontal) {
        fullScreen = isHorizontal;
        if (fullScreen){
            showToolbar(true);
        }
    }

    /**
     * The toolbar is only made visible when the Activity is full screen, yet the listener is told
     * isShow regardless, so it can mirror the state in portrait.
     */
    public void showToolbar(boolean isShow){
        isShowToolbar = isShow;
        if (isShow){
            if (ScreenUtils.isFullScreen((Activity) context)){
                llToolBar.setVisibility(VISIBLE);
            }
            // Removing the previous hide task makes each show restart the full 5 s countdown.
            showBarHandler.removeCallbacksAndMessages(null);
            // 5s隐藏
            showBarHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                        showToolbar(false);
                }
            },5000);

        }else {
            llToolBar.setVisibility(GONE);
        }

        if (iShowToolBar != null){
            iShowToolBar.showToolBar(isShow);
        }


    }



    /**
     * The parameter carries the toolbar's requested visibility, not the screen orientation.
     */
    public interface IShowToolBar{
        public void showToolBar(boolean isFullScreen);
    }

    public void setShowToolBar(IShowToolBar iShowToolBar){
        this.iShowToolBar = iShowToolBar;
    }

    /**
     * Optional; showToolbar checks for null before calling it.
     */
    private IShowToolBar iShowToolBar;


}
