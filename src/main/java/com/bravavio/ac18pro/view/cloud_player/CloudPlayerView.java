/*
 * Plays a device's cloud recordings in a zoomable texture view through LinkVisual's LVVodPlayer,
 * with a loading spinner, a status/error text and a toolbar that hides itself. setCurrentDevice
 * must run first: it creates the player and wires its listeners. The public start then maps a
 * wall-clock time to one record file and an offset, and the private start loads that file. Player
 * callbacks then drive the view: errors schedule automatic replays from the stored currentTime,
 * and completion moves on to the next file in the list. Toolbar state lives in isShowToolbar, is
 * auto-hidden by showBarHandler and is forwarded to an optional IShowToolBar listener.
 */
package com.bravavio.ac18pro.view.cloud_player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.module.playback.bean.PlayBackRecord;
import com.bravavio.ac18pro.util.date.DateTimeUtil;
import com.bravavio.ac18pro.view.card_player.CardPlayerView;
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

public class CloudPlayerView extends RelativeLayout {
    public static final String TAG =   CloudPlayerView.class.getSimpleName();
    private LVVodPlayer mPlayer;
    private ConstraintLayout clPlayer0;
    private TextView tvLiveViewNoVideo;
    private ProgressBar pdLiveDataLoading;
    private CustomZoomableTextureView textureView;
    private Context context;
    private CommonDevice commonDevice;
    private PlayBackRecord.DataDTO.RecordListDTO currentCloudVideo;
    private List<PlayBackRecord.DataDTO.RecordListDTO> recordFileList;
    /**
     * Index into recordFileList of the file being played; the completion listener advances it.
     */
    private int currentIndex; //当前播放的视频索引
    /**
     * Time in milliseconds that retryRePlay replays from; set by the public start and by
     * setCurrentTime, not by playback progress.
     */
    private long currentTime;
    /**
     * Also used as a marker: a tap on the status text retries only while it shows exactly this
     * message.
     */
    private String ERROR = "播放出错，点击重试！";
    private LinearLayout llToolBar;
    private TextView tvBack;
    private TextView tvTitle;
    private boolean fullScreen = false;
    private boolean isShowToolbar = false;
    /**
     * Automatic retries left; onError retries while it is above zero and decrements it on every
     * error, so 10 retries happen before the error text appears.
     */
    private int  retryCount = 10;
    private static final int RE_CONNECT_TIMES = 10;
    /**
     * Posts only the 5-second auto-hide of the toolbar, so clearing it never cancels the error
     * retry posted on handler.
     */
    Handler showBarHandler = new Handler(Looper.getMainLooper());
    public CloudPlayerView(Context context) {
        super(context);
        initSome(context);
    }

    public CloudPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSome(context);
    }

    public CloudPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSome(context);
    }


    private void initSome(Context context) {

        initView(context);

    }

    private Handler handler ;
    private void initView(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.cloud_player_layout, this, true);
        textureView = inflate.findViewById(R.id.textureView00);
        llToolBar = inflate.findViewById(R.id.llVideoToolbar);
        tvBack = inflate.findViewById(R.id.main_toolbar_iv_left);
        tvTitle = inflate.findViewById(R.id.toolbar_title);
        clPlayer0 = inflate.findViewById(R.id.clPlayer0);
        tvLiveViewNoVideo = inflate.findViewById(R.id.tvLiveViewNoVideo00);
        pdLiveDataLoading = inflate.findViewById(R.id.pdLiveDataLoading00);
        tvLiveViewNoVideo.setOnClickListener(v -> {
            if (tvLiveViewNoVideo.getVisibility()==View.VISIBLE  ){
                if(ERROR.equals(tvLiveViewNoVideo.getText().toString())){
                    retryRePlay();
                }
            }
        });
        handler = new Handler(Looper.getMainLooper());
        // fullScreen is false here, so this only hides the toolbar and does not touch the
        // still-null context field.
        showToolbar(fullScreen);
        textureView.setOnClickListener(v -> {
            if (isShowToolbar){
                showToolbar(false);
            }else{
                showToolbar(true);
            }
        });
        // Casts the constructor's context, so the view must be inflated with an Activity context.
        tvBack.setOnClickListener(v -> {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            showToolbar(false);
        });

    }

    public void setCurrentDevice(Context context,final CommonDevice commonDevice){
        this.context = context;
        this.commonDevice = commonDevice;
        // The player is created only here; pause, resume, stop and release treat a non-null
        // commonDevice as proof that mPlayer exists.
        initPlayer(context,commonDevice);
    }

    /**
     * currentIndex must be a valid index into recordFileList, and flyTime is the offset in
     * milliseconds into that file.
     */
    private void start(List<PlayBackRecord.DataDTO.RecordListDTO> recordFileList,int currentIndex,long flyTime){
        this.recordFileList = recordFileList;
        this.currentIndex = currentIndex;
        currentCloudVideo = recordFileList.get(currentIndex);
        tvLiveViewNoVideo.setVisibility(View.GONE);
        if(commonDevice != null ){
            // Stops any current file before setting the new source, keeping its last frame on
            // screen during the switch.
            mPlayer.setPlayerStoppedDrawingMode(LVPlayerStoppedDrawingMode.LV_ALWAYS_KEEP_LAST_FRAME);
            mPlayer.stop();
            LogUtils.dTag(TAG,"云存开始播放：当天视频"+recordFileList.size() +"条，当前播放第"+(currentIndex+1)+"条"+",beginTime:"+currentCloudVideo.getBeginTime()+",endTime:"+currentCloudVideo.getEndTime()+",offset:"+flyTime);
            mPlayer.setDataSourceByCloudRecordFileName(commonDevice.getIotId(),currentCloudVideo.getFileName(),flyTime);
            mPlayer.start();

        }else{
            Toast.makeText(getContext(),"播放器未就绪",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 播放视频：
     * @param recordFileList 录像列表
     * @param currentTime  当前的时间
     * @param isStartPlay  是否为出错重试（为true时不重置重试次数）
     */
    public void start(List<PlayBackRecord.DataDTO.RecordListDTO> recordFileList,long currentTime,boolean isStartPlay){
        this.currentTime = currentTime;
        currentCloudVideo = null;
        // Only a caller-initiated start refills the retry budget; retries pass true so the count
        // keeps falling.
        if(!isStartPlay){
            retryCount = RE_CONNECT_TIMES;
        }
        int chooseSeconds = (int) (currentTime/1000);
        long flyTime = 0;
        for (int i = 0; i < recordFileList.size(); i++) {
            PlayBackRecord.DataDTO.RecordListDTO recordListDTO = recordFileList.get(i);
            // Begin is inclusive and end exclusive: a time equal to one file's end falls through
            // to the gap search. Example: currentTime 1,000,065,000 gives chooseSeconds 1,000,065;
            // a file spanning 1,000,000 to 1,000,120 matches, so flyTime is 65,000.
            if(chooseSeconds>=recordListDTO.getBeginTime() && chooseSeconds<recordListDTO.getEndTime()){
                currentCloudVideo = recordListDTO;
                flyTime = currentTime - recordListDTO.getBeginTime()*1000L;
                String chooseTimeStr = DateTimeUtil.formatDateTime(chooseSeconds * 1000L);
                String beginTimeStr = DateTimeUtil.formatDateTime(recordListDTO.getBeginTime() * 1000L);
                LogUtils.dTag(TAG,"当前拖动位置："+"拖动的位置的时间："+chooseTimeStr+",文件播放起始时间："+beginTimeStr+",文件偏移时间："+flyTime +",文件名："+currentCloudVideo.getFileName());
                start(recordFileList,i,flyTime);
                break;
            }
        }
        // currentTime不在任何录像文件的时间段内
        if(currentCloudVideo == null){
            PlayBackRecord.DataDTO.RecordListDTO firstRecordFile = recordFileList.get(0);
            // A single-file list always plays that file from its start when the time is outside
            // it.
            if(chooseSeconds<=firstRecordFile.getBeginTime()||recordFileList.size()==1){
                //当前的播放时间比第一个视频文件中的开始时间段小  播放第一个文件 从头开始
                currentCloudVideo = firstRecordFile;
                start(recordFileList,0,0);
            }else{
                //当前的播放时间比最后一个视频文件中的结束时间大   (播放最后一个文件)
                PlayBackRecord.DataDTO.RecordListDTO lastRecordFile= recordFileList.get(recordFileList.size() - 1);
                // Past the last file, playback starts the last file from its beginning, not near
                // its end.
                if(chooseSeconds>=lastRecordFile.getEndTime()){
                    currentCloudVideo = lastRecordFile;
                    start(recordFileList,recordFileList.size()-1,0);
                }else{
                    // 从中间播放 寻找下一个文件
                    for (int i = 0; i < recordFileList.size(); i++) {
                        //比较前一个结束时间   和 后一个的开始时间
                        int endTime = recordFileList.get(i).getEndTime();
                        if(i+1<=recordFileList.size()-1) {
                            PlayBackRecord.DataDTO.RecordListDTO recordFile = recordFileList.get(i + 1);
                            int beginTime = recordFile.getBeginTime();
                            if(chooseSeconds>=endTime && chooseSeconds<beginTime){
                                currentCloudVideo = recordFile;
                                start(recordFileList,i+1,0);
                                break;
                            }
                        }
                    }
                }
            }
        }

    }
    public void pause(){
        if(commonDevice!=null ){
            // Pause and resume are ignored unless the player reports STATE_READY.
            if(mPlayer.getPlayerState()==LVPlayerState.STATE_READY){
                mPlayer.pause();
            }
        }

    }

    public void resume() {
        if(commonDevice!=null ){
            if(mPlayer.getPlayerState()==LVPlayerState.STATE_READY) {
                mPlayer.resume();
            }
        }
    }

    public CustomZoomableTextureView getTextureView() {
        return textureView;
    }

    public void stop(){
        if(commonDevice!=null && mPlayer!=null){
            if(mPlayer.getPlayerState()==LVPlayerState.STATE_READY){
                mPlayer.stop();
            }
        }
    }

    public void release(){
        if(commonDevice!=null && mPlayer!=null){
            mPlayer.release();
        }
    }

    private void initPlayer(Context context, CommonDevice commonDevice) {
        // The player is built on the application context rather than the passed one.
        mPlayer  = new LVVodPlayer(context.getApplicationContext());
        mPlayer.setTextureView(textureView);
        tvTitle.setText(commonDevice.getNickName()+"");
        // The title falls back to the string "null" if the nickname is null, because of the
        // concatenation.
        tvLiveViewNoVideo.setVisibility(View.GONE);
        mPlayer.setPlayerListener(new ILVPlayerListener() {

            @Override
            public void onPlayerStateChange(LVPlayerState state) {
                LogUtils.dTag(TAG, "play state= " + state.name());
                switch (state) {
                    case STATE_BUFFERING:
                        pdLiveDataLoading.setVisibility(VISIBLE);
                        break;
                    case STATE_READY:
                        pdLiveDataLoading.setVisibility(GONE);

                        break;
                    case STATE_ENDED:
                        pdLiveDataLoading.setVisibility(GONE);
                        break;
                }
            }
            //获取到视频分辨率的回调
            @Override
            public void onVideoSizeChanged(int width, int height){

            }

            @Override
            public void onRenderedFirstFrame(int elapsedTimeInMs) {
                LogUtils.dTag(TAG, "onRenderedFirstFrame elapsedTimeInMs:" + ((double) elapsedTimeInMs / 1000) + "s");
                // Requests audio focus once video appears, unless the player already holds it.
                if (!mPlayer.isAudioFocus()) {
                    //正在播放时主动去获取焦点
                    mPlayer.audioFocus();
                }
            }

            @Override
            public void onSeiInfoUpdate(byte[] bytes, int utcS, long timeStamp) {
                LogUtils.dTag(TAG, "timeStamp:" + DateTimeUtil.formatDateTime(timeStamp));

            }

            @Override
            public void onVideoJitterBufferEmpty() {

            }
            @Override
            public void onStandardSeiInfoUpdate(byte[] data, int payloadType, long timeStamp) {
            }


            @Override
            public void onError(LVPlayerError error) {
                LogUtils.dTag(TAG, "error:" + error.getLocalizedMessage() +",code:"+error.getCode());
                // After the budget is spent, each further error shows the retry text. A tap then
                // calls retryRePlay with the count still below one, so every tap allows exactly
                // one attempt.
                if(retryCount<=0){
                    tvLiveViewNoVideo.setVisibility(View.VISIBLE);
                    tvLiveViewNoVideo.setText(ERROR);
                }else{
                    // Clearing pending callbacks first means a burst of errors schedules only one
                    // replay, 1.5 s after the latest error.
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(()->{retryRePlay();},1500);
                    // Only the text changes here; it is seen only if the status view is already
                    // visible.
                    tvLiveViewNoVideo.setText("正在建立安全连接...");
                }
                retryCount = retryCount - 1;
            }
        });

        mPlayer.setVodCompletionListener(() -> {
            LogUtils.dTag(TAG,"setVodCompletionListener---");
            // Plays files in list order; after the last file it shows the no-recording text, which
            // a tap does not retry.
            if(currentIndex<recordFileList.size()-1){
                currentIndex = currentIndex + 1;
                currentCloudVideo = recordFileList.get(currentIndex);
                start(recordFileList,currentIndex,0);
            }else{
                tvLiveViewNoVideo.setVisibility(View.VISIBLE);
                tvLiveViewNoVideo.setText("无录像");
            }
        });
        /**
         * 设置解码策略，参见{@link LVDecoderStrategy}
         */
        mPlayer.setDecoderStrategy(LVDecoderStrategy.LV_DECODER_STRATEGY_HARDWARE_FIRST);
        /**
         * 设置视频裁剪模式，参见{@link LVVideoScalingMode}
         */
        mPlayer.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FIT);
        /**
         * 设置播放停止后画图模式
         * 参见{@link LVPlayerStoppedDrawingMode}
         */
        mPlayer.setPlayerStoppedDrawingMode(LVPlayerStoppedDrawingMode.LV_ALWAYS_KEEP_LAST_FRAME);

    }

    public LVVodPlayer getPlayer() {
        return mPlayer;
    }
    public  PlayBackRecord.DataDTO.RecordListDTO getCurrentCloudVideo(){
        return currentCloudVideo;
    }

    /**
     * Resets the player, then reruns the time lookup with isStartPlay true so the retry count is
     * not refilled. Exceptions are printed and swallowed, so a failed replay leaves the view as it
     * was.
     */
    private void retryRePlay(){
        if(mPlayer!=null){
            try {
                LogUtils.dTag(TAG,"retryRePlay---出错重连---");
                mPlayer.reset();
                start(recordFileList,currentTime,true);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Lets the caller move the point that automatic and manual retries replay from.
     */
    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * Entering full screen shows the toolbar; leaving it only records the flag.
     */
    public void onScreenChangeFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        if(fullScreen){
            showToolbar(true);
        }
    }
    /**
     * Showing makes the bar visible only when the Activity is full screen, yet the 5-second hide
     * timer and the listener run in either case. Each call to show cancels the previous timer, so
     * repeated taps restart the countdown.
     */
    public void showToolbar(boolean showToolbar){
        isShowToolbar = showToolbar;
        if(showToolbar){
            if(ScreenUtils.isFullScreen((Activity) context)){
                llToolBar.setVisibility(VISIBLE);
            }
            showBarHandler.removeCallbacksAndMessages(null);
            showBarHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showToolbar(false);
                }
            },5000);
        }else{
            llToolBar.setVisibility(View.GONE);
        }
        if(iShowToolBar!=null){
            iShowToolBar.showToolBar(showToolbar);
        }
    }
    /**
     * Holds the listener type declared in CardPlayerView, not the IShowToolBar nested in this
     * class.
     */
    private CardPlayerView.IShowToolBar iShowToolBar;
    public void setShowToolBar(CardPlayerView.IShowToolBar iShowToolBar){
        this.iShowToolBar = iShowToolBar;
    }

    public interface IShowToolBar{
        void showToolBar(boolean isShow);
    }

    /**
     * True only while the player exists and reports STATE_READY, the same check that gates pause,
     * resume and stop.
     */
    public boolean isVideoReady(){
        return mPlayer !=null && mPlayer.getPlayerState()==LVPlayerState.STATE_READY;
    }

}
