/*
 * Shows one device's live video in a tile and manages the LVLivePlayer behind it. setCurrentDevice
 * must run first: it stores the device and lets initPlayer show the cached thumbnail and battery
 * text, release any earlier player, and either show a status message or build a configured but
 * unstarted player. It then wires tap handling and an asynchronous battery and low-power query.
 * Callers and the activity's onDestroy drive start, stop and release. Player errors reconnect
 * automatically until retryCount runs out, after which a tap on the label reconnects, and the
 * first rendered frame is saved as the device's next thumbnail.
 */
package com.bravavio.ac18pro.view.live_player_view;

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

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bravavio.ac18pro.App;
import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.global_data.AbilityConfig;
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
import com.framework.common_lib.util.AppUtils;
import com.framework.common_lib.util.LogUtils;

import java.io.File;
import java.util.ArrayList;

public class LivePlayerView extends RelativeLayout implements DefaultLifecycleObserver {
    private static final int RE_CONNECT_TIMES = 5;//断开互连次数
    /**
     * Automatic reconnects left after player errors; start() sets it back to 5, and onError counts
     * it down and shows retryString once it is at or below 0.
     */
    private int retryCount = 5;
    public static final String TAG = LivePlayerView.class.getSimpleName();
    public static final String X_LIVE = "xlive";
    private ZoomableTextureView textureView;
    private LVLivePlayer player;
    private TextView tvLiveViewNoVideo, tvPowerLevel;
    private ProgressBar pdLiveDataLoading;
    private Context context;
    private ArrayList<CommonDevice> mDevices;
    private int mIndex;
    private String mIotId;
    private PanelDevice panelDevice;//获取设备属性，查询剩余电池电量
    private CommonDevice commonDevice;
    private ConstraintLayout clPlayer0;
    private View viewSelect;
    private boolean isFullScreen;
    private boolean isNvr;
    private boolean isShow4Screen = true;
    /**
     * Also acts as a marker: a single tap reconnects only while the no-video label is visible and
     * shows exactly this text.
     */
    private String retryString = "连接失败，点击重试!";

    /**
     * The context must be an AppCompatActivity or the cast throws; registering as its lifecycle
     * observer makes onDestroy release the player.
     */
    public LivePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
        initData();
        ((AppCompatActivity) context).getLifecycle().addObserver(this);
    }

    public LivePlayerView(Context context) {
        this(context, null);
    }

    public LivePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context, AttributeSet attrs) {
        // With attachToRoot true, inflate returns this layout itself, so the lookups below search
        // this view's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.live_item_layout, this, true);
        textureView = view.findViewById(R.id.textureView00);
        tvPowerLevel = view.findViewById(R.id.tvPowerLevel);
        clPlayer0 = view.findViewById(R.id.clPlayer0);
        tvLiveViewNoVideo = view.findViewById(R.id.tvLiveViewNoVideo00);
        pdLiveDataLoading = view.findViewById(R.id.pdLiveDataLoading00);
        viewSelect = view.findViewById(R.id.viewSelect);
    }

    /**
     * Reconnects the existing player: reset() is followed by the same source settings as
     * initPlayer (quality 2 picks the major stream, any other value the minor; mute value 2
     * mutes), then start(), which also restores retryCount to 5. commonDevice must be set whenever
     * player is; any exception is printed and ignored.
     */
    private void retryRePlay() {
        if (player != null) {
            try {
                LogUtils.dTag(TAG, "retryRePlay---出错重连---");
                player.reset();
                int pq = commonDevice.getStreamVideoQuality();
                int isMute = commonDevice.getIsMute();
                player.setLiveDataSource(commonDevice.getIotId(), pq == 2 ? LVStreamType.LV_STREAM_TYPE_MAJOR : LVStreamType.LV_STREAM_TYPE_MINOR, 3000);//根据设备的码流显示清晰度
                // This is the player's own reconnect setting, separate from the retryCount that
                // onError counts down.
                player.setReconnectCount(3);
                player.setDecoderStrategy(LVDecoderStrategy.LV_DECODER_STRATEGY_HARDWARE_FIRST);
                player.setPlayerStoppedDrawingMode(LVPlayerStoppedDrawingMode.LV_ALWAYS_KEEP_LAST_FRAME);
                player.mute(isMute == 2);
                start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * index is the tile position handed back through IGestureDetectListener. Each call replaces
     * the texture view's listener and, for an online device, starts a new PanelDevice query whose
     * callbacks update the battery label later.
     */
    private void initPlayerListener(int index) {
        textureView.setOnZoomableTextureListener(new ZoomableTextureView.OnZoomableTextureListener() {

            @Override
            public boolean onSingleTapConfirmed(ZoomableTextureView view, MotionEvent ev) {
                Log.d("xtm", "===>onSingleTapConfirmed");
                // Taps are reported only when a listener is set, and the reconnect check sits
                // inside this test, so without a listener a tap never reconnects.
                if (gestureDetectListener != null) {
                    gestureDetectListener.click(index);
                    //单机重连
                    if (tvLiveViewNoVideo.getVisibility() == VISIBLE && retryString.equals(tvLiveViewNoVideo.getText().toString())) {
                        retryRePlay();
                    }
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(ZoomableTextureView view, MotionEvent ev) {
                Log.d("xtm", "===>onDoubleTap");
                // The scale is reported before any reset; a zoomed view animates back to scale 1
                // and returns false, while one already at 1 returns true.
                if (gestureDetectListener != null) gestureDetectListener.doubleClick(index, view.getScale());
                if (view.getScale() != 1) {
                    view.setZoomScale(true, 1);//双击还原原始大小
                    return false;
                }
                return true;
            }

            @Override
            public void onLongPress(ZoomableTextureView view, MotionEvent ev) {

            }

            @Override
            public void onScaleChanged(ZoomableTextureView view, float scale) {
            }


        });
        //获取低功耗状态，设置电池
        if (commonDevice != null && commonDevice.getStatus() == 1) {//设备在线
            panelDevice = new PanelDevice(commonDevice.getIotId());
            // init is asynchronous; properties are read only after it succeeds, and getProperties
            // returns raw JSON that JSONPath queries by path.
            panelDevice.init(AppUtils.getApp(), (success, info) -> {
                if (success) {//如果初始化成功，确认属性
                    panelDevice.getProperties((success1, rawString) -> {
                        Object o = JSONPath.eval(rawString, "$.data.DevicePower.value");
                        // Only an Integer is used; a missing or differently typed DevicePower
                        // leaves the stored level and label as they were.
                        if (o != null && o instanceof Integer) {
                            commonDevice.setPowerLevel(((Integer) o).intValue());//保存电量
                            showPowerLevelValue(commonDevice);//显示电量
                        }
                        //查询低功耗状态
                        Object weakLightSwitch = JSONPath.eval(rawString, "$.data.WeakLightSwitch.value");
                        LogUtils.dTag(TAG, "查询到低功耗状态：" + weakLightSwitch);

                        // The battery label shows only when the device lists the power-display
                        // capability and WeakLightSwitch is 1; if WeakLightSwitch is absent or not
                        // an Integer, the label's visibility is left unchanged.
                        if (weakLightSwitch != null && weakLightSwitch instanceof Integer) {

                            int tempLow_flag = (int) weakLightSwitch;//获取低功耗状态
                            //功耗监听，1：开启
                            showPowerLevel(hasPowerLevelAbility(commonDevice) && tempLow_flag == 1);//如果低功耗，显示电池，否则不显示
                        }
                    });
                }
            });
        }
    }

    //显示电量数据
    public void showPowerLevelValue(CommonDevice commonDevice) {
        // Does nothing if either is null. The percentage also becomes the background drawable's
        // level, so 80 shows "80%" and sets level 80.
        if (tvPowerLevel != null && commonDevice != null) {
            tvPowerLevel.setText(commonDevice.getPowerLevel() + "%");
            tvPowerLevel.getBackground().setLevel(commonDevice.getPowerLevel());
        }
    }

    /**
     * Shows the selection overlay when true and removes it from layout when false.
     */
    public void setSelectBgShape(boolean state) {
        viewSelect.setVisibility(state ? VISIBLE : GONE);
    }

    /**
     * 初始化播放器
     */
    private void initPlayer(Context context, CommonDevice commonDevice, int index) {
        LogUtils.dTag(X_LIVE, "---initPlayer---" + player);
        File thumbFile = VideoThumbCache.getThumbFile(this.commonDevice);
        if (thumbFile != null && thumbFile.exists()) {
            LogUtils.dTag(VideoThumbCache.TAG, "big mod set bg:" + thumbFile.getAbsolutePath());
            // Posted to the UI thread's queue so it runs after the current pass, when clPlayer0
            // has a size for getBitmapByViewSize to fit; a null drawable keeps the old background.
            clPlayer0.post(() -> {
                Drawable drawable = VideoThumbCache.getBitmapByViewSize(clPlayer0, thumbFile);
                if (drawable != null) {
                    clPlayer0.setBackground(drawable);
                }
            });

        }

        tvPowerLevel.setText(this.commonDevice.getPowerLevel() + "%");
        tvPowerLevel.getBackground().setLevel(this.commonDevice.getPowerLevel());

        // The old player is stopped and released before the new device is shown, whatever its
        // status.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        Log.d("split", "init player,device[" + index + "]-- " + (commonDevice == null ? " is null" : commonDevice.getIotId() + ",isNvr:" + commonDevice.isNVR() + ",chanelState:" + commonDevice.getChannelState()));
        pdLiveDataLoading.setVisibility(GONE);
        // Default text, overwritten by the branches below; a null device keeps it. Branch order
        // matters: the NVR channel state is checked before the general online status, so channel
        // state 2 reads offline and 0 reads no device, while any other state falls through to the
        // status, support and activation checks.
        tvLiveViewNoVideo.setText(getResources().getString(R.string.no_device_add));
        if (commonDevice == null) {
            tvLiveViewNoVideo.setVisibility(VISIBLE);
        } else if (commonDevice.isNVR() && commonDevice.getChannelState() == 2) {
            //nvr设备存在且离线
            tvLiveViewNoVideo.setVisibility(VISIBLE);
            tvLiveViewNoVideo.setText(getResources().getString(R.string.offline));
        } else if (commonDevice.isNVR() && commonDevice.getChannelState() == 0) {
            tvLiveViewNoVideo.setVisibility(VISIBLE);
            tvLiveViewNoVideo.setText(getResources().getString(R.string.no_device_add));
        } else if (commonDevice.getStatus() != 1) {
            //离线
            tvLiveViewNoVideo.setVisibility(VISIBLE);
            tvLiveViewNoVideo.setText(getResources().getString(R.string.offline));
        } else if (!commonDevice.isLivePlaySupport()) {
            //不支持
            tvLiveViewNoVideo.setVisibility(VISIBLE);
            tvLiveViewNoVideo.setText(getResources().getString(R.string.no_permission));
        } else if (!commonDevice.isActive()) {
            //未激活
            tvLiveViewNoVideo.setVisibility(VISIBLE);
            tvLiveViewNoVideo.setText("未激活");
        } else {
            //在线 可以播放
            stop();
            tvLiveViewNoVideo.setVisibility(GONE);
            pdLiveDataLoading.setVisibility(VISIBLE);

            player = new LVLivePlayer(context.getApplicationContext());
            player.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FILL);
            player.setTextureView(textureView, LVVideoRotationMode.LV_VIDEO_ROTATE_0_CLOCKWISE);
            player.setPlayerListener(new ILVPlayerListener() {
                @Override
                public void onVideoSizeChanged(int videoWidth, int videoHeight) {
                }

                @Override
                public void onError(LVPlayerError lvPlayerError) {
                    LogUtils.dTag(TAG, "播放出错：" + lvPlayerError.getCode() + "," + lvPlayerError.getMessage() + "," + lvPlayerError.getLocalizedMessage());
                    tvLiveViewNoVideo.setVisibility(VISIBLE);
                    // Code 6 is split by message: device offline shows the offline text, and auth
                    // error clears the label and calls App.authorFailed; neither changes
                    // retryCount.
                    if (lvPlayerError.getCode() == 6 && "device offline".equals(lvPlayerError.getMessage())) {
                        tvLiveViewNoVideo.setText(getResources().getString(R.string.offline));
                    } else if (lvPlayerError.getCode() == 6 && "auth error".equals(lvPlayerError.getMessage())) {
                        tvLiveViewNoVideo.setText("");
                        App.authorFailed();
                    } else {
                        // retryRePlay calls start(), which resets retryCount to 5, so the value is
                        // saved in left and put back before the decrement. Starting at 5, errors
                        // retry at 5, 4, 3, 2 and 1; the sixth error finds 0 and shows
                        // retryString, and the count keeps falling below 0 until start() runs
                        // again, for example from a tap on that label.
                        if (retryCount <= 0) {
                            tvLiveViewNoVideo.setText(retryString);//"连接失败，点击重试!"
                        } else {
                            //不允许用户点击
                            int left = retryCount;
                            retryRePlay();
                            retryCount = left;
                            tvLiveViewNoVideo.setText("正在连接中...");
                        }
                        retryCount--;
                    }
                }

                @Override
                public void onVideoJitterBufferEmpty() {

                }

                @Override
                public void onPlayerStateChange(LVPlayerState state) {
                    LogUtils.dTag(TAG, "play state= " + state.name());
                    // STATE_READY has no break: after logging it runs the STATE_ENDED branch, so
                    // both hide the spinner and label; other states change nothing.
                    switch (state) {
                        case STATE_BUFFERING:
                            pdLiveDataLoading.setVisibility(VISIBLE);
                            tvLiveViewNoVideo.setVisibility(GONE);
                            break;
                        case STATE_READY:
                            LogUtils.dTag(X_LIVE, "---player ready---" + player + "," + LivePlayerView.this.commonDevice.getNickName());
                        case STATE_ENDED:
                            pdLiveDataLoading.setVisibility(GONE);
                            tvLiveViewNoVideo.setVisibility(GONE);
                            break;
                    }
                }

                @Override
                public void onSeiInfoUpdate(byte[] seiInfoContent, int contentLen, long timeStamp) {

                }

                @Override
                public void onStandardSeiInfoUpdate(byte[] standardSeiInfoContent, int contentLen, long timeStamp) {

                }

                @Override
                public void onRenderedFirstFrame(int firstFrameTime) {
                    LogUtils.dTag(X_LIVE, "---player onRenderedFirstFrame---" + firstFrameTime / 1000.0 + "s," + LivePlayerView.this.commonDevice.getNickName());
                    LogUtils.dTag(LivePlayerView.TAG, "==============》onRenderedFirstFrame：" + firstFrameTime);
                    // commonDevice here is the initPlayer parameter. When the screenshot folder
                    // exists or can be made, the device's old screenshot is deleted and a new
                    // snapshot is written; only a successful snapshot is saved as the thumbnail
                    // the next initPlayer shows as background.
                    if (commonDevice != null && !TextUtils.isEmpty(commonDevice.getIotId()) && FileUtils.createOrExistsDir(DCIM_Util.getLiveScreenShotPathDir())) {
                        String screenshotPath = VideoThumbCache.getPicPathByIotId(commonDevice);
                        LogUtils.dTag(VideoThumbCache.TAG, "screenshotPath:" + screenshotPath);
                        if (!TextUtils.isEmpty(screenshotPath) && FileUtils.isFileExists(screenshotPath)) {
                            FileUtils.delete(screenshotPath);
                        }
                        String filePath = DCIM_Util.getNowLiveScreenShotPicFilePath(commonDevice);
                        LVPlayerCode lvPlayerCode = player.snapShotToFile(filePath);
                        LogUtils.dTag(VideoThumbCache.TAG, "缩略图获取状态：" + lvPlayerCode.toString());
                        if (lvPlayerCode == LVPlayerCode.LV_PLAYER_SUCCESS) {
                            VideoThumbCache.saveThumb(commonDevice, filePath);
                        }
                    }
                }
            });

            // Only configures the source; nothing plays until start() is called, for example from
            // the pager's onStart.
            try {
                int pq = commonDevice.getStreamVideoQuality();
                int isMute = commonDevice.getIsMute();
                player.setLiveDataSource(commonDevice.getIotId(), pq == 2 ? LVStreamType.LV_STREAM_TYPE_MAJOR : LVStreamType.LV_STREAM_TYPE_MINOR, 3000);//根据设备的码流显示清晰度
                player.setReconnectCount(3);
                player.setDecoderStrategy(LVDecoderStrategy.LV_DECODER_STRATEGY_HARDWARE_FIRST);
                player.setPlayerStoppedDrawingMode(LVPlayerStoppedDrawingMode.LV_ALWAYS_KEEP_LAST_FRAME);
                player.mute(isMute == 2);//自动播放时判断是否要静音
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initData() {
    }

    //显示低功耗、电池
    public void showPowerLevel(boolean hasBattery) {
        if (hasBattery) {
            tvPowerLevel.setVisibility(VISIBLE);
        } else {//非低功耗设备，不显示电池和电量
            tvPowerLevel.setVisibility(GONE);
        }
    }

    /**
     * 判断设备是否有电源功能
     */

    private boolean hasPowerLevelAbility(CommonDevice device) {
        return !TextUtils.isEmpty(device.getExtraCapabilities())
                && device.getExtraCapabilities().contains(AbilityConfig.FUNCTION_POWER_DISPLAY);
    }

    public LVLivePlayer getPlayer() {
        return player;
    }

    /**
     * commonDevice is assigned before initPlayer because initPlayer reads the field. If position
     * is not below devices.size(), the device and player stay as they were, yet the listener and
     * PanelDevice setup still run with whatever device was set before.
     */
    public void setCurrentDevice(Context context, ArrayList<CommonDevice> devices, int position, IGestureDetectListener gestureDetectListener) {
        this.context = context;
        mDevices = devices;
        mIndex = position;
        if (position < devices.size()) {
            commonDevice = devices.get(position);
            initPlayer(context, devices.get(position), position);
        }
        this.gestureDetectListener = gestureDetectListener;
        initPlayerListener(position);
    }

    public ZoomableTextureView getTextureView() {
        return textureView;
    }

    /**
     * Resets the automatic reconnect budget on every call, even when nothing starts; playback
     * begins only with a player and an online device, and commonDevice must be non-null whenever
     * player is.
     */
    public void start() {
        retryCount = 5;
        Log.d("split", "LivePlayerView index[" + mIndex + "]-start player是否为空:" + (player == null) + ",device是否为空：" + (commonDevice == null));
        if (player != null && commonDevice.getStatus() == 1) {
            Log.d("split", "LivePlayerView index[" + mIndex + "]-Player start");
            LogUtils.dTag("block00", "---player start---" + player + "," + commonDevice.getNickName() + ",iotId:" + commonDevice.getIotId());
            player.start();
        }
    }

    /**
     * Stops playback but keeps the player, so start() can run it again.
     */
    public void stop() {
        Log.d("split", "LivePlayerView index[" + mIndex + "]-stop player是否為空:" + (player == null) + ",device是否为空：" + (commonDevice == null));
        if (player != null) {
            Log.d("split", "LivePlayerView index[" + mIndex + "]-Player stop");
            LogUtils.dTag(X_LIVE, "---player stop---" + player + "," + commonDevice.getNickName());
            player.stop();
        }
    }

    /**
     * Frees the player's resources; the field itself is not cleared.
     */
    public void release() {
        if (player != null) {
            LogUtils.dTag(X_LIVE, "---player release---" + player + "," + commonDevice.getNickName());
            player.release();
        }
    }

    /**
     * Runs when the activity registered in the constructor is destroyed.
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        release();
    }

    /**
     * Callbacks carry the tile position given to setCurrentDevice; doubleClick also gets the zoom
     * scale from before any reset.
     */
    public interface IGestureDetectListener {
        void doubleClick(int position, float scale);

        void click(int position);
    }

    /**
     * Set by setCurrentDevice; while it is null, taps are neither reported nor able to reconnect.
     */
    private IGestureDetectListener gestureDetectListener;
}
