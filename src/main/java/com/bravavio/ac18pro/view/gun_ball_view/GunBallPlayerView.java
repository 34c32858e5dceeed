/*
 * Shows one live video tile for a device: it inflates its own layout, shows a status text or
 * loading spinner, runs an LVLivePlayer on a zoomable texture, and passes taps and player states
 * to callers. The caller first calls setCurrentDevice, which takes the device at the given index,
 * builds a configured but not yet playing player through initPlayer, and wires up the gesture
 * handlers; start must then be called to begin playback. Player errors trigger automatic
 * reconnects through retryRePlay until retryCount runs out. After that, a single tap on the
 * "retry" text starts a new round of reconnects. When the first frame is rendered, a snapshot is
 * saved as the device thumbnail, and initPlayer shows that thumbnail as a placeholder the next
 * time.
 */
package com.bravavio.ac18pro.view.gun_ball_view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravavio.ac18pro.App;
import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.util.dcim.DCIM_Util;
import com.bravavio.ac18pro.util.video_thumb.VideoThumbCache;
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
import com.framework.common_lib.util.LogUtils;

import java.io.File;
import java.util.ArrayList;

public class GunBallPlayerView extends RelativeLayout {

    public static final String TAG = "GunBallPlayerView";

    /**
     * Number of automatic reconnects allowed after generic player errors; start() resets
     * retryCount to this value.
     */
    private static final int RE_CONNECT_TIMES = 10;

    private View viewSelect;//选中框
    private ConstraintLayout clPlayer0;//播放布局
    private ImageView ivGunBallState;//枪球状态
    public LinearLayout llPtzLocation;//位置信息
    private ImageView ivPtzLocation;//位置信息
    private ZoomableTextureView textureView;//播放器Layout
    private ProgressBar pdLiveDataLoading;//加载动画
    private TextView tvLiveViewNoVideo; // 播放描述
    public RelativeLayout rlMenuMask; // 播放操作菜单

    //对上一层控件的引用 & 其他
    private Context context;/*上下文*/
    private CommonDevice commonDevice;//当前设备
    private ArrayList<CommonDevice> mDevices; /*设备List*/
    private CommonDevice mainDevice;/*主设备*/
    private LVLivePlayer player;//播放控制器
    private int mIndex;//下标
    private boolean isShow4Screen = true;//是否显示4宫格
    public ImageView ivToFullScreen; /*播放全屏菜单*/
    public ImageView ivBack; /*播放返回菜单*/
    private IGestureDetectListener gestureDetectListener;//事件触发监听
    private String mIotId;//设备iotId
    private boolean isFullScreen;//是否全屏

    /**
     * 播放状态监听
     */
    private IPlayerState iPlayerState;

    public interface IPlayerState {
        void onPlayerStateChange(LVPlayerState lVPlayerState);
    }

    public interface IGestureDetectListener {
        /**
         * 单击
         *
         * @param index 播放窗口下标
         */
        void click(int index);

        void doubleClick(int index, float currentScale);
    }

    /**
     * The one- and two-argument constructors delegate here, so every path inflates the layout and
     * binds the child views.
     */
    public GunBallPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
        initData();
    }

    public GunBallPlayerView(Context context) {
        this(context, null);
    }

    public GunBallPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化视图
     *
     * @param context 上下文
     * @param attrs   xml 属性参数
     */
    private void initView(Context context, AttributeSet attrs) {
        // Inflating with attachToRoot true makes the layout's children children of this view, so
        // the returned view is this layout and lookups search it.
        View view = LayoutInflater.from(context).inflate(R.layout.gun_ball_player_layout, this, true);
        textureView = view.findViewById(R.id.textureView00);
        clPlayer0 = view.findViewById(R.id.clPlayer0);
        tvLiveViewNoVideo = view.findViewById(R.id.tvLiveViewNoVideo00);
        pdLiveDataLoading = view.findViewById(R.id.pdLiveDataLoading00);
        viewSelect = view.findViewById(R.id.viewSelect);

        ivGunBallState = view.findViewById(R.id.ivGunBallState);
        llPtzLocation = view.findViewById(R.id.llPtzLocation);
        ivPtzLocation = view.findViewById(R.id.ivPtzLocation);
        rlMenuMask = view.findViewById(R.id.rlMenuMask);
        ivBack = view.findViewById(R.id.ivBack);
        ivToFullScreen = view.findViewById(R.id.ivToFullScreen);
    }

    private void initData() {

    }

    /**
     * 重连
     */
    private void retryRePlay() {
        // Rebuilds the current player in place: reset, then the same source, reconnect, decoder,
        // last-frame and mute settings as initPlayer, then start(). It reads mainDevice and
        // commonDevice, so setCurrentDevice must have run, and it does nothing if no player was
        // created.
        if (player != null) {
            try {
                LogUtils.dTag(TAG, "retryRePlay---出错重连---");
                player.reset();
                // Stream quality comes from the main device and mute from this tile's device:
                // quality 2 selects the major stream and anything else the minor stream, and a
                // mute value of 2 mutes.
                int streamVideoQuality = mainDevice.getStreamVideoQuality();
                int isMute = commonDevice.getIsMute();
                player.setLiveDataSource(commonDevice.getIotId(),/*iotId*/
                        streamVideoQuality == 2 ? LVStreamType.LV_STREAM_TYPE_MAJOR : LVStreamType.LV_STREAM_TYPE_MINOR,
                        3000);
                player.setReconnectCount(3);
                player.setDecoderStrategy(LVDecoderStrategy.LV_DECODER_STRATEGY_HARDWARE_FIRST);
                // 播放停止后保留最后一帧
                player.setPlayerStoppedDrawingMode(LVPlayerStoppedDrawingMode.LV_ALWAYS_KEEP_LAST_FRAME);
                //2 静音
                player.mute(isMute == 2);
                // start() resets retryCount to RE_CONNECT_TIMES, so onError saves and restores the
                // count around this call to keep the reconnect budget from refilling.
                start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private int retryCount = RE_CONNECT_TIMES;
    /**
     * The tap handler compares the displayed text with this exact string to detect that retries
     * are used up, so the text set in onError and this check must stay the same string.
     */
    private String retryString = "播放出错,点击重试";

    /**
     * The index is captured by both handlers and reported back to gestureDetectListener, so the
     * caller knows which tile was tapped.
     */
    private void initPlayerListener(int index) {

        textureView.setOnZoomableTextureListener(new ZoomableTextureView.OnZoomableTextureListener() {
            @Override
            public boolean onDoubleTap(ZoomableTextureView textureView, MotionEvent e) {
                Log.d(TAG, "===>onDoubleTap");
                if (gestureDetectListener != null) {
                    // The listener gets the scale from before any reset, so a double tap on a
                    // zoomed view reports the zoomed scale, for example 2.0, and not 1.0.
                    gestureDetectListener.doubleClick(index, textureView.getScale());
                }
                // A double tap on a zoomed view sets the scale back to 1.0 and returns false; at
                // scale 1.0 it returns true and the zoom is left alone.
                if (textureView.getScale() != 1.0f) {
                    textureView.setZoomScale(true, 1.0f);
                    return false;
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(ZoomableTextureView textureView, MotionEvent e) {
                Log.d(TAG, "===>onSingleTapConfirmed");
                if (gestureDetectListener != null) {
                    gestureDetectListener.click(index);
                    // A manual retry happens only when a gesture listener is set and the text
                    // shows the exhausted-retry message; retryRePlay then calls start(), which
                    // gives a new budget of RE_CONNECT_TIMES reconnects.
                    if (tvLiveViewNoVideo.getVisibility() == View.VISIBLE && retryString.equals(tvLiveViewNoVideo.getText().toString())) {
                        retryRePlay();
                    }
                }
                return false;
            }

            @Override
            public void onLongPress(ZoomableTextureView textureView, MotionEvent e) {

            }

            @Override
            public void onScaleChanged(ZoomableTextureView textureView, float scaleFactor) {

            }
        });
    }

    /**
     * Shows the selection frame when selected; otherwise the frame is GONE, so it takes no space.
     */
    public void setSelectBgShape(boolean isSelected) {
        viewSelect.setVisibility(isSelected ? VISIBLE : GONE);
    }

    /**
     * 初始化播放器
     *
     * @param device 设备
     */
    private void initPlayer(Context context, CommonDevice device, int index) {
        //检查缩略图 获取缩略图文件 是否存在文件,存在文件则转为背景,在文件刚开始播放的时候，增加一个占位
        File file = VideoThumbCache.getThumbFile(commonDevice);
        if (file != null && file.exists()) {
            LogUtils.dTag(VideoThumbCache.TAG, "big mod set bg:" + file.getAbsolutePath());
            // Posting defers the thumbnail work until queued layout has run, since clPlayer0 is
            // passed in so the image can fit the view; a null drawable leaves the current
            // background unchanged.
            clPlayer0.post(() -> {
                Drawable drawable = VideoThumbCache.getBitmapByViewSize(clPlayer0, file);
                if (drawable != null) {
                    clPlayer0.setBackground(drawable);
                }
            });
        }
        // Any earlier player is stopped, released and cleared first, so only the online branch
        // below leaves a non-null player; in every other branch start() does nothing.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        int channelNumber = device == null ? 0 : device.getChannelNumber();
        LogUtils.dTag(TAG, "channelNumber=" + channelNumber);

        // Channel number 1 shows the ball icon; any other value, including 0 for a null device,
        // shows the gun icon.
        ivGunBallState.setImageResource(channelNumber == 1 ? R.mipmap.ic_gun_ball_ball : R.mipmap.ic_gun_ball_gun);

        Log.d(TAG, "init player,device[" + index + "]-- " + (device == null ? " is null" : device.getIotId() + ",isNvr:" + device.isNVR()
                + ",chanelState:" + device.getChannelState()));
        pdLiveDataLoading.setVisibility(View.GONE);
        // The default text covers the null-device case; the branches below overwrite it as needed.
        tvLiveViewNoVideo.setText("未添加");
        if (device == null) {
            tvLiveViewNoVideo.setVisibility(View.VISIBLE);
        } else //NVR模式 的在线状态综合通道在线以及通道下的设备在线状态
            if (device.isNVR() && device.getChannelState() == 2/*2-离线*/) {
                tvLiveViewNoVideo.setVisibility(View.VISIBLE);
                tvLiveViewNoVideo.setText("设备离线");
            } else if (device.isNVR() && device.getChannelState() == 0/*0-通道未添加设备*/) {
                tvLiveViewNoVideo.setVisibility(View.VISIBLE);
                tvLiveViewNoVideo.setText("未添加");
            } else if (device.getStatus() != 1/*1-在线*/) {
                tvLiveViewNoVideo.setVisibility(View.VISIBLE);
                tvLiveViewNoVideo.setText("设备离线");
            } else if (!device.isLivePlaySupport()) {
                tvLiveViewNoVideo.setVisibility(View.VISIBLE);
                tvLiveViewNoVideo.setText("无权限");
            } else/*在线*/ {
                stop();
                tvLiveViewNoVideo.setVisibility(View.GONE);
                pdLiveDataLoading.setVisibility(View.VISIBLE);
                // The application context is passed, so the player does not hold this view's
                // context.
                player = new LVLivePlayer(context.getApplicationContext());

                player.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FILL);
                player.setTextureView(textureView, LVVideoRotationMode.LV_VIDEO_ROTATE_0_CLOCKWISE);
                player.setPlayerListener(new ILVPlayerListener() {
                    @Override
                    public void onSeiInfoUpdate(byte[] bytes, int i, long l) {

                    }

                    /**
                     * 播放出错处理
                     */
                    @Override
                    public void onError(LVPlayerError lvPlayError) {
                        LogUtils.dTag(TAG, "播放出错：" + lvPlayError.getCode() + "," + lvPlayError.getMessage() + "," + lvPlayError.getLocalizedMessage());
                        tvLiveViewNoVideo.setVisibility(View.VISIBLE);
                        // Error code 6 with the exact message "device offline" or "auth error"
                        // gets its own text and uses up no retries; the auth case also asks the
                        // app to re-authorise.
                        if (lvPlayError.getCode() == 6 && "device offline".equals(lvPlayError.getMessage())) {
                            tvLiveViewNoVideo.setText("设备离线");
                        } else if (lvPlayError.getCode() == 6 && "auth error".equals(lvPlayError.getMessage())) {
                            tvLiveViewNoVideo.setText("请求认证错误");
                            //重新授权
                            App.authorFailed();
                        } else {
                            // Trace with RE_CONNECT_TIMES 10: the first generic error sees 10,
                            // reconnects and leaves 9, and so on down to 0. The eleventh error
                            // finds retryCount at 0, shows the retry text and decrements to -1.
                            if (retryCount <= 0) {//重试结束
                                tvLiveViewNoVideo.setText(retryString);
                            } else {//执行重连
                                int remaining = retryCount;
                                retryRePlay();
                                retryCount = remaining;
                                tvLiveViewNoVideo.setText("正在建立安全连接...");
                            }
                            retryCount--;
                        }
                    }

                    @Override
                    public void onPlayerStateChange(LVPlayerState lvPlayState) {
                        LogUtils.dTag(TAG, "play state= " + lvPlayState.name());
                        // The external listener is told of every state before the spinner and text
                        // are updated, including states the switch ignores.
                        if (iPlayerState != null) {
                            iPlayerState.onPlayerStateChange(lvPlayState);
                        }
                        switch (lvPlayState) {
                            // Buffering shows the spinner and hides the status text; READY and
                            // ENDED hide both, and other states leave the views as they are.
                            case STATE_BUFFERING://正在缓冲中
                                pdLiveDataLoading.setVisibility(View.VISIBLE);
                                tvLiveViewNoVideo.setVisibility(View.GONE);
                                break;
                            case STATE_READY://播放主播放器已加载完缓冲资源并进行播放
                            case STATE_ENDED://播放器播放结束
                                pdLiveDataLoading.setVisibility(View.GONE);
                                tvLiveViewNoVideo.setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }
                    }

                    /**
                     * 第一帧渲染完成通知，截图保存为缩略图
                     */
                    @Override
                    public void onRenderedFirstFrame(int currentPosition) {
                        LVPlayerCode lvPlayerCode;
                        LogUtils.dTag(TAG, "==============》onRenderedFirstFrame：" + currentPosition);
                        // Only devices with a non-empty iotId get a thumbnail, and only if the
                        // screenshot directory exists or can be created.
                        if (device != null && !TextUtils.isEmpty(device.getIotId())) {
                            if (FileUtils.createOrExistsDir(DCIM_Util.getLiveScreenShotPathDir())) {
                                String screenshotPath = VideoThumbCache.getPicPathByIotId(device);
                                LogUtils.dTag(VideoThumbCache.TAG, "screenshotPath:" + screenshotPath);
                                //如果图片已经存在，则先删除
                                if (!TextUtils.isEmpty(screenshotPath) && FileUtils.isFileExists(screenshotPath)) {
                                    FileUtils.delete(screenshotPath);
                                }
                                screenshotPath = DCIM_Util.getNowLiveScreenShotPicFilePath(device);
                                lvPlayerCode = player.snapShotToFile(screenshotPath);
                                LogUtils.dTag(VideoThumbCache.TAG, "缩略图获取状态：" + lvPlayerCode.toString());
                                // The cache is updated only when the snapshot succeeds, so a
                                // failed capture keeps the device's previous thumbnail entry.
                                if (lvPlayerCode == LVPlayerCode.LV_PLAYER_SUCCESS) {
                                    VideoThumbCache.saveThumb(device, screenshotPath);
                                }
                            }
                        }
                    }

                    @Override
                    public void onVideoSizeChanged(int width, int height) {

                    }

                    @Override
                    public void onVideoJitterBufferEmpty() {

                    }

                    @Override
                    public void onStandardSeiInfoUpdate(byte[] bytes, int i, long l) {

                    }
                });

                // Any exception in source setup is only printed, so the player object can stay
                // non-null even if its source was not set.
                try {
                    //画质为2时使用主码流，否则使用子码流
                    int streamVideoQuality = mainDevice.getStreamVideoQuality();//画质
                    int isMute = device.getIsMute();//静音设置
                    player.setLiveDataSource(device.getIotId(),/*iotId*/
                            streamVideoQuality == 2 ?
                                    LVStreamType.LV_STREAM_TYPE_MAJOR : LVStreamType.LV_STREAM_TYPE_MINOR,
                            3000);
                    //重连次数
                    player.setReconnectCount(3);
                    player.setDecoderStrategy(LVDecoderStrategy.LV_DECODER_STRATEGY_HARDWARE_FIRST);
                    // 播放停止后保留最后一帧
                    player.setPlayerStoppedDrawingMode(LVPlayerStoppedDrawingMode.LV_ALWAYS_KEEP_LAST_FRAME);
                    //2 静音
                    player.mute(isMute == 2);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
    }

    public LVLivePlayer getPlayer() {
        return player;
    }

    /**
     * 设置当前设备
     *
     * @param mainDevice            主设备
     * @param mDevices              设备列表
     * @param mIndex                播放窗口下标
     * @param gestureDetectListener 事件触发监听
     */
    public void setCurrentDevice(Context context, CommonDevice mainDevice, ArrayList<CommonDevice> mDevices, int mIndex, IGestureDetectListener gestureDetectListener) {
        this.context = context;
        this.mainDevice = mainDevice;
        this.mDevices = mDevices;
        this.mIndex = mIndex;
        // If the index is past the end of the list, no player is built and commonDevice keeps its
        // previous value, but the gesture handlers are still wired.
        if (mIndex < mDevices.size()) {
            this.commonDevice = mDevices.get(mIndex);
            initPlayer(context, mDevices.get(mIndex), mIndex);
        }
        // The gesture listener is stored after initPlayer and before initPlayerListener, so the
        // tap handlers use the listener from this call.
        this.gestureDetectListener = gestureDetectListener;
        initPlayerListener(mIndex);
    }

    public ZoomableTextureView getTextureView() {
        return textureView;
    }

    /**
     * 开始播放
     */
    public void start() {
        //播放开始，则重置重试次数
        retryCount = RE_CONNECT_TIMES;
        Log.d(TAG, "LivePlayerView index[" + mIndex + "]-start player是否为空:" + (player == null) + ",device是否为空：" + (commonDevice == null));
        // Playback starts only if a player exists and the device status is 1 (online).
        if (player != null && commonDevice.getStatus() == 1) {
            Log.d(TAG, "LivePlayerView index[" + mIndex + "]-Player start");
            player.start();
        }
    }

    /**
     * 视频停止
     */
    public void stop() {
        // Safe to call before any player exists; it only logs in that case.
        Log.d(TAG, "LivePlayerView index[" + mIndex + "]-stop player是否為空:" + (player == null) + ",device是否为空：" + (commonDevice == null));
        if (player != null) {
            Log.d(TAG, "LivePlayerView index[" + mIndex + "]-Player stop");
            player.stop();
        }
    }


    /**
     * Player资源释放
     */
    public void release() {
        // Releases the player's resources; the player reference itself is kept.
        if (player != null) {
            player.release();
        }
    }

    public LinearLayout getLlPtzLocation() {
        return llPtzLocation;
    }

    public ImageView getIvPtzLocation() {
        return ivPtzLocation;
    }

    /**
     * Only one state listener is kept; a new call replaces the previous one, and null stops
     * forwarding.
     */
    public void setPlayerState(IPlayerState iPlayerState) {
        this.iPlayerState = iPlayerState;
    }

}
