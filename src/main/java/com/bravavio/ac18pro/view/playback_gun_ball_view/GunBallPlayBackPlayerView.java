/*
 * Plays one device's stored recordings in a single video surface, using an LVVodPlayer that starts
 * from a chosen time in milliseconds within a day. A caller first binds a device with
 * setCurrentDevice, which builds the player and its listeners; after that, start and seekTo
 * restart playback. seekTo moves a time that falls outside every record to a record it can play.
 * Player errors use a shared retry counter and a main-thread handler to replay from currentTime.
 * State callbacks show or hide the loading spinner and set isVideoReady. currentTime,
 * recordFileList and retryCount are shared between the public calls and the player callbacks.
 */
package com.bravavio.ac18pro.view.playback_gun_ball_view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.module.playback.bean.PlayBackRecord;
import com.bravavio.ac18pro.util.date.DateTimeUtil;
import com.bravavio.ac18pro.view.live_player_view.CustomZoomableTextureView;
import com.bravavio.ac18pro.view.timer_view.CustomRecordTimerView;
import com.aliyun.iotx.linkvisual.media.player.LVVodPlayer;
import com.aliyun.iotx.linkvisual.media.player.bean.LVDecoderStrategy;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerError;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerStoppedDrawingMode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVVideoScalingMode;
import com.aliyun.iotx.linkvisual.media.player.listener.ILVPlayerListener;
import com.framework.common_lib.util.LogUtils;

import java.util.List;

/**
 * 回放界面视频播放View
 */
public class GunBallPlayBackPlayerView extends RelativeLayout {

    public static final String TAG = "GunBallPlayBackPlayerView";
    private LVVodPlayer mPlayer;
    private CommonDevice commonDevice;
    private ProgressBar pdLiveDataLoading;
    private CustomZoomableTextureView textureView;
    /**
     * Records for the day being played; each entry's begin and end times are in seconds, because
     * seekTo compares them with currentTime / 1000.
     */
    private List<PlayBackRecord.DataDTO.RecordListDTO> recordFileList;
    private boolean isVideoReady, fullScreen = false;
    /**
     * Playback position in milliseconds; start, seekTo and setCurrentTime write it, and
     * retryRePlay and the completion listener read it.
     */
    private long currentTime;
    private TextView tvLiveViewNoVideo;
    //播放器出错时重试
    private static final int RE_CONNECT_TIMES = 10;
    /**
     * 错误重试次数
     */
    private int retryCount = RE_CONNECT_TIMES;
    /**
     * Message shown once retries run out; the overlay click listener compares its text with this,
     * so only this message makes a tap retry.
     */
    private String ERROR = "播放出错，点击重试！";
    private ConstraintLayout clPlayer0;
    /**
     * Main-thread handler used only for delayed error retries; it is cleared before each post so
     * only one retry is pending.
     */
    private Handler handler;
    private CustomRecordTimerView recordTimerView;
    private TextView tvSpeedTips;
    private ImageView ivGunBallState;
    private Context context;
    private boolean isShowToolbar = false;

    public GunBallPlayBackPlayerView(Context context) {
        super(context);
        initSome(context);
    }

    public GunBallPlayBackPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSome(context);
    }

    public GunBallPlayBackPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSome(context);
    }


    private void initSome(Context context) {
        this.context = context;
        initView(context);
    }

    Handler showBarHandler = new Handler(Looper.getMainLooper());

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.playback_gun_ball_player_layout, this, true);
        //单窗口模式布局
        textureView = view.findViewById(R.id.textureView00);
        clPlayer0 = view.findViewById(R.id.clPlayer0);
        tvLiveViewNoVideo = view.findViewById(R.id.tvLiveViewNoVideo00);
        pdLiveDataLoading = view.findViewById(R.id.pdLiveDataLoading00);
        recordTimerView = view.findViewById(R.id.recordTimerView);
        tvSpeedTips = view.findViewById(R.id.tvSpeedTips);
        ivGunBallState = view.findViewById(R.id.ivGunBallState);
        // A tap retries only while the overlay is visible and showing ERROR, so the offline or
        // no-record messages do not restart playback.
        tvLiveViewNoVideo.setOnClickListener((view1) -> {
            if (tvLiveViewNoVideo.getVisibility() == VISIBLE) {
                String s = tvLiveViewNoVideo.getText().toString();
                if (ERROR.equals(s)) {
                    retryRePlay();
                }
            }
        });
        handler = new Handler(Looper.getMainLooper());
        textureView.setOnClickListener(v -> {

        });
    }

    /**
     * Must be called before start or seekTo, or they only show a "not ready" toast; each call
     * creates a new player.
     */
    public void setCurrentDevice(Context context, CommonDevice commonDevice) {
        this.context = context;
        this.commonDevice = commonDevice;
        initPlayer(context, commonDevice);
    }

    /**
     * Stops any current playback and plays the whole day that contains currentTime, starting at an
     * offset into that day.
     */
    public void start(List<PlayBackRecord.DataDTO.RecordListDTO> recordFileList, long currentTime) {
        this.recordFileList = recordFileList;
        this.currentTime = currentTime;
        LogUtils.dTag(TAG, "-----start:" + DateTimeUtil.formatDateTime(currentTime));
        tvLiveViewNoVideo.setVisibility(View.GONE);
        if (commonDevice != null && mPlayer != null) {
            // Keeping the last frame before stop stops the surface going blank while playback
            // restarts.
            mPlayer.setPlayerStoppedDrawingMode(LVPlayerStoppedDrawingMode.LV_ALWAYS_KEEP_LAST_FRAME);
            mPlayer.stop();
            final int beginTime = DateTimeUtil.getDateTimeMillisAtCurrentDayFirstTime(currentTime);
            final int endTime = DateTimeUtil.getDateTimeMillisAtCurrentDayEndTime(currentTime);
            // beginTime is the day's first second, so offset is milliseconds since the start of
            // the day; e.g. 3,600 s into the day gives 3,600,000.
            long offset = (currentTime - beginTime * 1000L);
            LogUtils.dTag(TAG, "卡开始播放：当天视频" + recordFileList.size() + "条，,beginTime:" + beginTime + ",endTime:" + endTime + ",offset:" + offset + ",iotId:" + commonDevice.getIotId());
            //按指定时间偏移量播放
            mPlayer.setDataSourceByLocalRecordTime(commonDevice.getIotId(), beginTime, endTime, offset, 99);
            mPlayer.start();
        } else {
            Toast.makeText(context.getApplicationContext(), "播放器未就绪", Toast.LENGTH_SHORT).show();
        }

    }

    public CustomZoomableTextureView getZoomableTextureView() {
        return textureView;
    }

    /**
     * Validates the target time against the record list before calling start; a time between
     * records is moved forward to the next record's start.
     */
    public void seekTo(List<PlayBackRecord.DataDTO.RecordListDTO> recordFileList, long currentTime) {
        this.recordFileList = recordFileList;
        this.currentTime = currentTime;
        // A user seek gives the automatic retries their full budget again.
        retryCount = 10;
        LogUtils.dTag(TAG, "-----seekTo:" + DateTimeUtil.formatDateTime(currentTime));
        tvLiveViewNoVideo.setVisibility(View.GONE);
        if (commonDevice != null && mPlayer != null) {
            // Records are in seconds, so the millisecond time is cut down to whole seconds for the
            // comparisons.
            int currentTimeInt = (int) (this.currentTime / 1000);
            boolean isFind = false;
            // E.g. with records [1000,2000) and [3000,4000), time 1500 plays at 1,500,000 ms.
            for (int i = 0; i < recordFileList.size(); i++) {
                PlayBackRecord.DataDTO.RecordListDTO recordListDTO = recordFileList.get(i);
                if (currentTimeInt >= recordListDTO.getBeginTime()
                        && currentTimeInt < recordListDTO.getEndTime()) {
                    isFind = true;
                    start(recordFileList, this.currentTime);
                }
            }
            if (!isFind) {
                PlayBackRecord.DataDTO.RecordListDTO recordListDTO = recordFileList.get(0);
                // A time before the first record, or any miss when only one record exists, plays
                // from that record's start; e.g. 500 becomes 1,000,000 ms.
                if (currentTimeInt <= recordListDTO.getBeginTime() || recordFileList.size() == 1) {
                    this.currentTime = recordListDTO.getBeginTime() * 1000L;
                    start(recordFileList, this.currentTime);
                } else if (currentTimeInt >= recordFileList.get(recordFileList.size() - 1).getEndTime()) {
                    tvLiveViewNoVideo.setVisibility(VISIBLE);
                    tvLiveViewNoVideo.setText("无录像");
                    return;
                } else {
                    // 落在两段录像之间时，从下一段录像开始播放
                    for (int i = 0; i < recordFileList.size(); i++) {
                        int endTime = recordFileList.get(i).getEndTime();
                        if ((i + 1) <= recordFileList.size() - 1) {
                            PlayBackRecord.DataDTO.RecordListDTO recordListNextDTO = recordFileList.get(i + 1);
                            int beginTimeNext = recordListNextDTO.getBeginTime();
                            if (currentTimeInt >= endTime && currentTimeInt < beginTimeNext) {
                                this.currentTime = recordListNextDTO.getBeginTime() * 1000L;
                                start(recordFileList, this.currentTime);
                                return;
                            }
                        }
                    }
                    return;
                }

            }
        } else {
            Toast.makeText(context.getApplicationContext(), "播放器未就绪", Toast.LENGTH_SHORT).show();
        }
    }

    public void pause() {
        // Ignored unless the player reports STATE_READY, so pausing while buffering or stopped
        // does nothing.
        if (commonDevice != null && mPlayer != null && mPlayer.getPlayerState() == LVPlayerState.STATE_READY) {
            mPlayer.pause();
        }
    }

    public void resume() {
        if (commonDevice != null && mPlayer != null && mPlayer.getPlayerState() == LVPlayerState.STATE_READY) {
            mPlayer.resume();
        }
    }

    public void stop() {
        if (commonDevice != null) {
            // Stops only from STATE_READY.
            if (mPlayer.getPlayerState() == LVPlayerState.STATE_READY) {
                mPlayer.stop();
            }
        }

    }

    public void release() {
        if (commonDevice != null) {
            mPlayer.release();
        }
    }

    /**
     * Builds the player bound to textureView, sets the channel icon, attaches the error, state and
     * completion listeners, then sets decoding, scaling and stop-drawing options.
     */
    private void initPlayer(Context context, CommonDevice device) {
        LogUtils.dTag(TAG, "---------initPlayer-----------");
        mPlayer = new LVVodPlayer(context.getApplicationContext());
        mPlayer.setTextureView(textureView);
        tvLiveViewNoVideo.setVisibility(View.GONE);
        int channelNumber = device.getChannelNumber();
        LogUtils.dTag(TAG, "channelNumber=" + channelNumber);
        // Channel 1 gets the ball icon; any other channel number gets the gun icon.
        ivGunBallState.setImageResource(channelNumber == 1 ? R.mipmap.ic_gun_ball_ball : R.mipmap.ic_gun_ball_gun);
        mPlayer.setPlayerListener(new ILVPlayerListener() {

            @Override
            public void onVideoJitterBufferEmpty() {
                //拉到原先数据的低水位，报该回调
            }


            @Override
            public void onRenderedFirstFrame(int i) {//渲染出第一帧视频数据的时候被回调
                // The argument is logged as milliseconds divided into seconds; audio focus is
                // requested only if the player does not already hold it.
                LogUtils.dTag(TAG, "onRenderedFirstFrame elapsedTimeInMs:" + i / 1000.0d + "s");
                if (!mPlayer.isAudioFocus()) {
                    mPlayer.audioFocus();
                }
            }


            @Override
            public void onSeiInfoUpdate(byte[] bytes, int i, long l) {
                LogUtils.dTag(TAG, "timeStamp:" + DateTimeUtil.formatDateTime(l));
            }


            @Override
            public void onVideoSizeChanged(int i, int i1) {
            }


            @Override
            public void onStandardSeiInfoUpdate(byte[] bytes, int i, long l) {
            }


            @Override
            public void onError(LVPlayerError e) {
                isVideoReady = false;
                LogUtils.dTag(TAG,"error:"+e.getLocalizedMessage()+",code:"+e.getCode());
                // Error code 6 with the exact "device offline" message shows the offline text and
                // is not retried, and retryCount is left unchanged.
                if (e.getCode() == 6 && "device offline".equals(e.getLocalizedMessage())) {
                    tvLiveViewNoVideo.setVisibility(VISIBLE);
                    tvLiveViewNoVideo.setText("设备离线");
                    return;
                }
                // Starting from 10, errors with counts 10 to 1 schedule a retry, so the eleventh
                // error in a row shows ERROR; later errors see a negative count and show ERROR
                // straight away.
                if (retryCount <= 0) {
                    tvLiveViewNoVideo.setVisibility(VISIBLE);
                    tvLiveViewNoVideo.setText(ERROR);
                } else {
                    handler.removeCallbacksAndMessages(null);
                    // The retry runs 1.5 s later on the main thread and replays from the stored
                    // currentTime.
                    handler.postDelayed(() -> retryRePlay(), 1500);
                    tvLiveViewNoVideo.setText("正在建立安全连接...");
                }
                retryCount--;
            }


            @Override
            public void onPlayerStateChange(LVPlayerState state) {
                LogUtils.dTag(TAG, "play state= " + state.name());
                // Only READY sets isVideoReady true; BUFFERING shows the spinner and READY or
                // ENDED hide it. Other states change nothing.
                switch (state) {
                    case STATE_READY: {
                        isVideoReady = true;
                        pdLiveDataLoading.setVisibility(GONE);
                    }
                    break;
                    case STATE_BUFFERING: {
                        pdLiveDataLoading.setVisibility(VISIBLE);
                        isVideoReady = false;
                    }
                    break;
                    case STATE_ENDED: {
                        isVideoReady = false;
                        pdLiveDataLoading.setVisibility(GONE);
                    }
                    break;
                }
            }
        });


        // Shows the no-record message only when currentTime has already reached the last record's
        // end; currentTime changes only through start, seekTo or setCurrentTime, so callers must
        // keep it current.
        mPlayer.setVodCompletionListener(() -> {
            LogUtils.dTag(TAG, "setVodCompletionListener---");
            PlayBackRecord.DataDTO.RecordListDTO recordListDTO = recordFileList.get(recordFileList.size() - 1);
            if (currentTime >= recordListDTO.getEndTime() * 1000L) {
                tvLiveViewNoVideo.setVisibility(VISIBLE);
                tvLiveViewNoVideo.setText("无录像");
            }
        });

        // 解码策略
        mPlayer.setDecoderStrategy(LVDecoderStrategy.LV_DECODER_STRATEGY_HARDWARE_FIRST);
        mPlayer.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FIT);
        mPlayer.setPlayerStoppedDrawingMode(LVPlayerStoppedDrawingMode.LV_ALWAYS_KEEP_LAST_FRAME);
    }


    public LVVodPlayer getPlayer() {
        return mPlayer;
    }

    /**
     * Resets the player and restarts from currentTime through start; any exception is printed
     * instead of being thrown into the handler or click callback.
     */
    private void retryRePlay() {
        try {
            if (mPlayer != null) {
                LogUtils.dTag(TAG, "retryRePlay---出错重连---currentTime:" + currentTime);
                mPlayer.reset();
                start(recordFileList, currentTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Lets callers move the position used by retries and the completion check without restarting
     * playback.
     */
    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public boolean isVideoReady() {
        return isVideoReady;
    }

    public CustomRecordTimerView getRecordTimerView() {
        return recordTimerView;
    }

    public TextView getTvSpeedTips() {
        return tvSpeedTips;
    }
}
