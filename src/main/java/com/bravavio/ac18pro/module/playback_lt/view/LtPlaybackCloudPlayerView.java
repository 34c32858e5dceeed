/*
 * Hosts one device's cloud playback for a single day: a GlnkCloudPlayer decodes the stream, and a
 * GlnkAViewRender draws it into an AView sized 16:9 to the screen width. prepare() must run first:
 * it releases any earlier player and render, builds the day and user metadata, and starts
 * playback, after fetching a CT cloud token when the device has that ability. A render size
 * callback and player messages are handled on the main-thread mLtHandler, which sets mbHasVideo,
 * fits the frame with initMatrix and hides the loading spinner. The flags isPause, mbHasVideo and
 * mbIsPlayEnd are shared by taps, seekTo, pbPause and pbResume; mbHasVideo gates mute, snapshot,
 * recording, pause and resume. The toolbar and play icon hide themselves after 5 seconds through
 * showBarHandler.
 */
package com.bravavio.ac18pro.module.playback_lt.view;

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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.PlaybackLtPlayerViewBinding;
import com.bravavio.ac18pro.global_data.AbilityConfig;
import com.bravavio.ac18pro.module.live_player_lt.callback.IGestureDetectListener;
import com.bravavio.ac18pro.module.login.bean.RespLoginData;
import com.bravavio.ac18pro.module.login.lt_bean.LTLoginAndDeviceListModel;
import com.bravavio.ac18pro.module.playback_lt.PlaybackPlayerLtViewModel;
import com.bravavio.ac18pro.module.playback_lt.fragment.cloud.CloudPlaybackViewModel2;
import com.bravavio.ac18pro.module.playback_lt.fragment.cloud.net.CtCloudTokenManager;
import com.bravavio.ac18pro.module.update.util.Md5Util;
import com.bravavio.ac18pro.util.dcim.SaveUtils;
import com.bravavio.ac18pro.util.protocol.LtProtocolUtil;
import com.bravavio.ac18pro.view.live_player_view.lt.ZoomLayout;
import com.bravavio.ac18pro.view.record.RecordIndicator;
import com.alibaba.ailabs.tg.utils.ScreenUtils;
import com.blankj.utilcode.util.LogUtils;
import com.framework.common_lib.util.CacheUtils;

import glnk.cloud.GlnkCloudPlayListener;
import glnk.cloud.GlnkCloudSearchListener;
import glnk.media.AView;
import glnk.media.GlnkAViewRender;
import glnk.media.GlnkCloudPlayer;
import glnk.media.OnVideoSizeChangedListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class LtPlaybackCloudPlayerView extends RelativeLayout {
    private static String TAG = LtPlaybackCloudPlayerView.class.getSimpleName();

    private Context context;
    private ImageView ivPreView;
    private LinearLayout llToolBar;
    private TextView tvLiveViewNoVideo, tvVideoMask;
    public TextView tvSpeedTips;
    private ProgressBar pdLiveDataLoading;
    private ImageView ivPlayState;
    private AView aView;
    private GlnkAViewRender mGlnkAViewRender;
    private GlnkCloudPlayer mGlnkPlayer;
    private CommonDevice commonDevice;
    private PlaybackLtPlayerViewBinding binding;
    private CloudPlaybackViewModel2 viewModel;
    private PlaybackPlayerLtViewModel ltViewModel;


    /**
     * Set true when the play button pauses playback and by setPauseByUser; the resume branch of
     * the button does not clear it.
     */
    private boolean isPauseByUser;
    private boolean isPause;




    private LtProtocolUtil protocolUtil;



    /**
     * The other two constructors chain here, so inflation, the AView and the listeners are set up
     * once per instance.
     */
    public LtPlaybackCloudPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSome(context);
    }

    /**
     * Changes only the flag, without telling the player; seekTo reads it to decide whether to call
     * resumePlay.
     */
    public void setPause(boolean pause) {
        isPause = pause;
    }
    /**
     * When true, the next seekTo restarts the stream with start() instead of seeking inside it.
     */
    public void setMbIsPlayEnd(boolean mbIsPlayEnd) {
        this.mbIsPlayEnd = mbIsPlayEnd;
    }

    public LtPlaybackCloudPlayerView(Context context) {
        this(context, null);
    }

    public LtPlaybackCloudPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The views must exist before initData and before any later call to prepare, which attaches
     * the render to aView.
     */
    private void initSome( Context context) {
        this.context = context;
        initView(context);
        initData();
    }

    /**
     * ZoomLayout that holds the AView and reports taps and double taps through
     * setGestureDetectListener.
     */
    private ZoomLayout container;
    private RecordIndicator recordIndicator;
    private ConstraintLayout clPlayer0;

    /**
     * Binds to the inflated layout, which is attached to this view, and caches the child views. It
     * shows the spinner until the first frame and hides the speed tips. It then empties the
     * container and adds a new AView with a 16:9 size.
     */
    private void initView(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.playback_lt_player_view, this, true);
        container = binding.textureView00;
        ivPlayState = binding.ivPlayState;
        llToolBar = binding.llVideoToolbar;
        tvLiveViewNoVideo = binding.tvLiveViewNoVideo00;
        ivPreView = binding.ivPreView;
        tvVideoMask = binding.tvVideoMask;
        recordIndicator = binding.recordIndicator0;
        pdLiveDataLoading = binding.pdLiveDataLoading00;
        pdLiveDataLoading.setVisibility(VISIBLE);
        tvSpeedTips = binding.tvSpeedTips;
        tvSpeedTips.setVisibility(GONE);
        container.removeAllViews();

        //按屏幕宽度以16:9创建播放画面AView
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Uses the real display metrics, which include system bars. Example: a width of 1080 gives
        // 1080 * 9 / 16 = 607 in integer division.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        int deviceWidth = displayMetrics.widthPixels;
        int deviceHeight = deviceWidth * 9 / 16;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(deviceWidth, deviceHeight);
        params.width = deviceWidth;
        params.height = deviceHeight;
        aView = new AView(context);
        removeViewParent(aView);
        container.addView(aView, params);
        container.requestLayout();

        setUpListener();
    }

    /**
     * The back arrow forces portrait and hides the toolbar. The play icon toggles pause and resume
     * and then reports the new state to iShowToolBar.
     */
    private void setUpListener() {
        binding.mainToolbarIvLeft.setOnClickListener(v -> {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            showToolbar(false);
        });
        ivPlayState.setOnClickListener(v -> {

            Log.d("ltplaypause", "点击暂停/恢复按钮：: isPause=" + isPause + "-切到-》" + !isPause);
            // The flag flips before pbPause or pbResume run. Both of those return early when the
            // device is offline or no video has arrived, while the flag and the icon still follow
            // the tap.
            isPause = !isPause;
            if (isPause) {
                pbPause();
                pausePlayerView();
                isPauseByUser = true;
            } else {
                pbResume();
                resumePlayerView(true);
            }

            if (iShowToolBar != null) {
                iShowToolBar.clickPlayButton(isPause);
            }
        });
    }

    public boolean isPauseByUser() {
        return isPauseByUser;
    }

    /**
     * Cancels every pending callback on showBarHandler, including the toolbar auto-hide, so the
     * play icon stays visible while paused.
     */
    public void pausePlayerView() {
        showBarHandler.removeCallbacksAndMessages(null);
        ivPlayState.setVisibility(View.VISIBLE);
        ivPlayState.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.baseline_play_circle_outline_24, null));
    }

    /**
     * A visible icon is hidden. A hidden icon is shown as a pause icon only when showStatus is
     * true, and it hides again after 5000 ms. So a tap while playing shows the icon, and a second
     * tap within 5 seconds hides it at once. pbResume passes false, so it only ever hides the
     * icon.
     */
    public void resumePlayerView(boolean showStatus) {
        showBarHandler.removeCallbacksAndMessages(null);
        if (ivPlayState.getVisibility() == View.VISIBLE) {
            ivPlayState.setVisibility(GONE);
        } else if (showStatus) {
            ivPlayState.setVisibility(VISIBLE);
            ivPlayState.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.baseline_pause_circle_outline_24, null));
            showBarHandler.postDelayed(() -> ivPlayState.setVisibility(View.GONE), 5000);
        }
    }

    public ImageView getIvPlayState() {
        return ivPlayState;
    }

    private void initData() {
        protocolUtil = LtProtocolUtil.getInstance();
    }

    /**
     * commonDevice must be non-null and have a device model, because both are dereferenced before
     * any check. The call can be repeated, for example for another day, since it rebuilds the
     * player and render each time.
     */
    public void prepare(CommonDevice commonDevice, Calendar mCalendar, CloudPlaybackViewModel2 viewModel) {
        this.commonDevice = commonDevice;
        this.viewModel = viewModel;
        Log.d("lt_test", "prepare: ");
        binding.toolbarTitle.setText(this.commonDevice.getNickName());
        LTLoginAndDeviceListModel.DlistDTO dlistDTO = this.commonDevice.getDeviceModelDTO();
        // Releasing first keeps an earlier player and render from driving the same AView. Clearing
        // the size listener stops the old render from posting size messages into this view.
        if (mGlnkPlayer != null) {
            mGlnkPlayer.release();
        }
        if (mGlnkAViewRender != null) {
            mGlnkAViewRender.setOnVideoSizeChangedListener(null);
            mGlnkAViewRender.release();
        }
        mGlnkPlayer = new GlnkCloudPlayer();
        Log.d(TAG, "ipc startLtPlayer: 创建播放器对象= " + mGlnkPlayer.hashCode() + ",aView=" + aView.hashCode() + this.commonDevice.getChannelNumber() + "；在线状态：" + this.commonDevice.getStatus() + ";码流=" + this.commonDevice.getStreamVideoQuality());
        Log.e("ltplayback", "回放创建 画布 new GlnkAViewRender: ---------------->");
        mGlnkAViewRender = new GlnkAViewRender(context, aView);
        Log.d("lt_test", "new GlnkAViewRender,aView=" + aView);
        mGlnkAViewRender.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        mGlnkPlayer.setListener(mGlnkCloudPlayListener, mGlnkCloudSearchListener);
        Log.d("lt_test", "new setOnVideoSizeChangedListener,aView=" + aView);
        String gid = this.commonDevice.getIotId();//获取设备gid
        String username = dlistDTO.getDevuser();//获取用户名
        String password = dlistDTO.getDevpwd();
        int nChannelId = this.commonDevice.getChannelNumber();//获取视频通道id
        int imgQuality = this.commonDevice.getStreamVideoQuality();//获取视频码流
        if (aView != null) {
            mGlnkPlayer.setGlnkAViewRender(mGlnkAViewRender);
            // Without a cached login the method returns after the player and render are built but
            // before setMetaData and start. The stream never starts, and the spinner from initView
            // stays visible.
            RespLoginData dataBean = CacheUtils.getParcelable("sp_key_loginData", RespLoginData.class);
            if (dataBean == null || dataBean.getData() == null) {
                return;
            }
            String openId = "";
            if (dataBean.getData() != null) {
                RespLoginData.DataDTO data = dataBean.getData();
                // Owned devices (owned == 1) use the account's openId; other devices use the
                // friend openId stored on the device. An empty string stays if neither is reached.
                openId = commonDevice.getOwned() == 1 ? data.getOpenId() : commonDevice.getFriendOpenId();
            }
            String userId = Md5Util.processOpenId(openId);
            Log.d(TAG, "getCloudDate: userId=" + userId);
            // Calendar.MONTH is zero-based, hence + 1. Example: month field 2 and day 7 become
            // "0307" after the four-digit year.
            String msData = String.format("%04d%02d%02d", mCalendar.get(Calendar.YEAR),
                    mCalendar.get(Calendar.MONTH) + 1, mCalendar.get(Calendar.DAY_OF_MONTH));
            boolean supportCtCLoud = AbilityConfig.isSupport(this.commonDevice, "ctyun_cloud");
            Log.d(TAG, "prepare: ----------gid=" + gid + ",msData=" + msData + ",userId=" + userId + ",ctyun_cloud support=" + supportCtCLoud);
            mGlnkPlayer.setMetaData(gid, 0, msData, userId);

            // With the ctyun_cloud ability, start() runs only inside the token callback. onError
            // only logs, so on a token failure the player is never started.
            if (supportCtCLoud) {
                CtCloudTokenManager.getInstance().getCtInfoToken(this.commonDevice.getDeviceId(), new CtCloudTokenManager.JsonCallback() {
                    @Override
                    public void onResult(String r) {
                        mGlnkPlayer.setCtCloudMetaData(r);
                        mGlnkPlayer.start();
                    }

                    @Override
                    public void onError(String message) {
                        Log.d(TAG, "onError: errorMessage=" + message);
                    }
                });
            } else {
                mGlnkPlayer.start();
            }
        }
    }

    private IGestureDetectListener iGestureDetectListener;

    /**
     * Taps on the video are forwarded to the caller's listener first, and then the UI reacts
     * locally. In landscape a tap toggles the toolbar. In portrait a tap does nothing while
     * paused; otherwise it shows the play icon when there is no device or no video yet, and
     * toggles the pause icon once video is ready.
     */
    public void setGestureDetectListener(IGestureDetectListener iGestureDetectListener) {
        this.iGestureDetectListener = iGestureDetectListener;
        container.setGestureDetectListener(new IGestureDetectListener() {
            @Override
            public void click(CommonDevice device) {
                LtPlaybackCloudPlayerView.this.iGestureDetectListener.click(device);
                Log.d("ltplaypause", "点击了播放器view: isPuase=" + isPause + ",isReady=" + isReady());
                //横屏点击展示横向的高效工具条
                if (ScreenUtils.isLandscape(getContext())) {
                    showToolbar(!isShowToolbar);
                } else {
                    if (!isPause) {
                        if (LtPlaybackCloudPlayerView.this.commonDevice == null || !isReady()) {
                            pausePlayerView();
                        } else {
                            resumePlayerView(true);
                        }
                    }
                }
            }

            @Override
            public void doubleClick(CommonDevice device, float playWnd) {
                LtPlaybackCloudPlayerView.this.iGestureDetectListener.doubleClick(device, playWnd);
            }
        });
    }

    /**
     * Requires prepare to have run, because commonDevice is read without a null check. Status 1 is
     * the only online value accepted here. The time fields are read, but the restart itself goes
     * through startPBPlay().
     */
    public void startPBPlay(Calendar curTime) {
        if (commonDevice.getStatus() != 1) {
            Log.e(TAG, "startPBPlay: 设备不在线");
            return;
        }
        showLoadingPlayer(true);
        int nPlayYear = curTime.get(Calendar.YEAR);
        int nPlayMonth = curTime.get(Calendar.MONTH) + 1;
        int nPlayDay = curTime.get(Calendar.DATE);
        int nPlayHour = curTime.get(Calendar.HOUR_OF_DAY);
        int nPlayMin = curTime.get(Calendar.MINUTE);
        int nPlaySec = curTime.get(Calendar.SECOND);
        startPBPlay();
    }

    /**
     * Shows the spinner, then restarts the stream if playback has ended, or seeks inside the
     * prepared day. Only hour, minute and second reach the player. Example: 14:05:30 on any date
     * becomes seekTo(14, 5, 30).
     */
    public void seekTo(Calendar curTime) {
        showLoadingPlayer(true);
        int nPlayYear = curTime.get(Calendar.YEAR);
        int nPlayMonth = curTime.get(Calendar.MONTH) + 1;
        int nPlayDay = curTime.get(Calendar.DATE);
        int nPlayHour = curTime.get(Calendar.HOUR_OF_DAY);
        int nPlayMin = curTime.get(Calendar.MINUTE);
        int nPlaySec = curTime.get(Calendar.SECOND);
        if (mGlnkPlayer != null) {
            if (mbIsPlayEnd) {
                Log.e("ltplayback", "mbIsPlayEnd seekto  use startPBPlay:" + nPlayYear + "-" + nPlayMonth + "-" + nPlayDay + " " + nPlayHour + ":" + nPlayMin + ":" + nPlaySec + "--->thread=" + Thread.currentThread().getName());
                startPBPlay();
                mbIsPlayEnd = false;
            } else {
                Log.e("ltplayback", "seekto:" + nPlayYear + "-" + nPlayMonth + "-" + nPlayDay + " " + nPlayHour + ":" + nPlayMin + ":" + nPlaySec);
                Log.d("ltplaypause", "执行播放器跳转时间指令！");
                // A return of 0 hides the spinner at once. Any other value leaves it up until a
                // control response with command 7 or a play response reaches mLtHandler.
                int nRet = mGlnkPlayer.seekTo(nPlayHour, nPlayMin, nPlaySec);
                // A seek while paused also resumes, so the new position is seen to play, and the
                // paused flag is cleared.
                if (isPause) {
                    mGlnkPlayer.resumePlay();
                    isPause = false;
                }
                Log.d(TAG, "seekTo: ------------>seedToState=" + nRet);
                if (nRet == 0) {
                    showLoadingPlayer(false);
                }
            }
            // Set in both branches whenever a player exists; the control response with command 7
            // clears it. With no player the spinner stays shown.
            mbIsSeekToIng = true;
        }
    }

    public void showLoadingPlayer(boolean isShow) {
        Log.d("ltplayback", "showLoadingPlayer: " + isShow);
        pdLiveDataLoading.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private boolean mbIsSeekToIng;

    /**
     * start() is called inside the log expression, so this log line is the only place the start
     * actually happens; removing it would stop playback from starting.
     */
    public void startPBPlay() {
        Log.d("ltplayback", "startPBPlay: nPlayYear=");
        Log.d("ltplayback", "startPBPlay:---------" + mGlnkPlayer.start());
    }

    /**
     * Has no effect until the device is online (status 1) and video has arrived. It then resumes
     * the player, clears isPause and hides a visible play icon without showing the pause icon.
     */
    public void pbResume() {
        if (commonDevice==null || commonDevice.getStatus() != 1) {
            return;
        }
        LogUtils.d(TAG, "startLtPlayer: =====" + commonDevice.getNickName() + ",pdLiveDataLoading:" + pdLiveDataLoading.hashCode() + ",mbHasVideo=" + mbHasVideo + ",mGlnkPlayer:" + mGlnkPlayer);
        if (mbHasVideo) {
            if (mGlnkPlayer != null) {
                Log.d("ltplaypause", getClass().getSimpleName() + "执行播放器恢复指令！");
                mGlnkPlayer.resumePlay();
                isPause = false;
                resumePlayerView(false);
            }
        }
    }

    /**
     * Follows the same gate as pbResume: online device and video present. It then pauses the
     * player, sets isPause and pins the play icon as visible.
     */
    public void pbPause() {
        if (commonDevice==null ||commonDevice.getStatus() != 1) {
            return;
        }
        if (mbHasVideo) {
            if (mGlnkPlayer != null) {
                Log.d("ltplaypause", getClass().getSimpleName() + "执行播放器暂停指令！");
                mGlnkPlayer.pausePlay();
                isPause = true;
                pausePlayerView();
            }
        }
    }

    /**
     * Empties the whole parent, not just c, so any siblings of c are removed too.
     */
    private void removeViewParent(View c) {
        if (c != null) {
            ViewGroup pl = (ViewGroup) c.getParent();
            if (pl != null) {
                pl.removeAllViews();
            }
        }
    }

    /**
     * Shared by the toolbar auto-hide and the play-icon auto-hide.
     * removeCallbacksAndMessages(null) from any caller cancels both.
     */
    public Handler showBarHandler = new Handler(Looper.getMainLooper());

    /**
     * Fits the decoded frame into the AView using its layout-param size, not its measured size. A
     * video larger than the window on either axis is stretched to fill it while the full-screen
     * preference (default true) is on; otherwise it is fitted along the axis with the larger
     * overflow. A smaller video is centred and then scaled about the window centre.
     */
    private void initMatrix(GlnkAViewRender render, AView aView) {
        Log.d("lt_test", "initMatrix render=" + render);
        Matrix m = render.getMatrix();
        int videoWidth = render.getVideoWidth();
        int videoHeight = render.getVideoHeigth();
        m.reset();

        int winWidth = aView.getLayoutParams().width;
        int winHeight = aView.getLayoutParams().height;

        Log.e("ltplayback", "initMatrix videoWidth = " + videoWidth + ",videoHeight = " + videoHeight + ",winWidth=" + winWidth + ",winHeight=" + winHeight);
        // Example: video 1920x1080 in a 1080x607 window overflows by 840 against 473, so the width
        // branch runs. With the preference on, the scales are 0.5625 and about 0.562.
        if ((videoWidth > winWidth) || (videoHeight > winHeight)) {
            if ((videoWidth - winWidth) > (videoHeight - winHeight)) {
                if (CacheUtils.getBoolean("sp_key_is_show_full_screen_preview", true)) {
                    m.postScale(winWidth / (float) videoWidth, winHeight / (float) videoHeight);
                } else {
                    float scaleX = winWidth / (videoWidth * 1.f);
                    // The translate comes before postScale, so the Y scale also shrinks it. With
                    // 1920x1080 into 1080x607 the offset is (607 - 607.5) / 2 = -0.25 before
                    // scaling.
                    m.postTranslate(0, (winHeight - (videoHeight * scaleX)) / 2.f);
                    m.postScale(scaleX, winHeight / (videoHeight * 1.f));
                }
            } else {
                if (CacheUtils.getBoolean("sp_key_is_show_full_screen_preview", true)) {
                    m.postScale(winWidth / (float) videoWidth, winHeight / (float) videoHeight);
                } else {
                    float scaleY = winHeight / (videoHeight * 1.f);
                    m.postScale((scaleY), (scaleY));
                    m.postTranslate((winWidth - videoWidth * scaleY) / 2.f, 0);
                }
            }
        } else {
            // Example: 640x360 into 1080x607 gives tx 220 and ty 123.5, then scales 1.6875 and
            // about 1.686 about (540, 303). The left edge lands at 540 - 320 * 1.6875 = 0 and the
            // top edge near 0.3 px, because the centre uses integer halves.
            float tx = (winWidth > videoWidth) ? (winWidth - videoWidth) / 2.f : 0;
            float ty = (winHeight > videoHeight) ? (winHeight - videoHeight) / 2.f : 0;
            m.postTranslate(tx, ty);
            float scaleX = winWidth / (videoWidth * 1.f);
            Log.d(TAG, "initMatrix: ratioW=" + scaleX + ",winWidth=" + winWidth + ",videoWidth=" + videoWidth);
            float scaleY = winHeight / (videoHeight * 1.f);
            m.postScale(scaleX, scaleY, winWidth / 2, winHeight / 2);
        }
        boolean b1 = tvVideoMask.getVisibility() == VISIBLE;
        boolean b2 = ivPreView.getVisibility() == VISIBLE;

        LogUtils.d(TAG, "initMatrix ====3333,b1=" + b1 + ",b2=" + b2);
        // Once a matrix exists the frame is treated as visible. The no-video text, spinner, mask
        // and preview image are hidden, including any viewer-limit text set in mLtHandler.
        tvLiveViewNoVideo.setVisibility(View.GONE);
        showLoadingPlayer(false);
        if (tvVideoMask.getVisibility() == View.VISIBLE) {
            tvVideoMask.setVisibility(View.GONE);
        }
        if (ivPreView.getVisibility() == View.VISIBLE) {
            ivPreView.setVisibility(View.GONE);
        }
    }


    //预览视频窗口大小改变方法
    public void onPlayerOnSizeChange(Activity activity, boolean isFill) {
        // Before prepare there is neither device nor render to log.
        Log.d("player_tag", (commonDevice == null ? null : commonDevice.getNickName()) + " onPlayerOnSizeChange: w=" + getWidth() + ",h=" + getHeight()
                + (mGlnkAViewRender == null ? "" : ",mGlnkAViewRender.getVideoWidth():" + mGlnkAViewRender.getVideoWidth() + ",mGlnkAViewRender.getVideoHeigth()=" + mGlnkAViewRender.getVideoHeigth()));
        // Nothing happens before prepare has created a render. Fill mode sizes the AView to the
        // full screen; otherwise it uses the screen width at 16:9, for example 1080 wide gives
        // 607. Then the matrix is rebuilt for the new size.
        if (mGlnkAViewRender != null) {
            //是否充满屏幕
            if (isFill) {
                /**
                 * 充满智能设备的屏幕
                 */
                ViewGroup.LayoutParams params = aView.getLayoutParams();
                params.width = (int) com.framework.common_lib.util.ScreenUtils.getScreenWidth(activity);
                params.height = (int) com.framework.common_lib.util.ScreenUtils.getScreenHeight(activity);
                aView.setLayoutParams(params);
            } else {
                /**
                 * 以屏幕宽度为标准，以16:9的比例显示
                 */

                ViewGroup.LayoutParams params = aView.getLayoutParams();
                params.width = (int) com.framework.common_lib.util.ScreenUtils.getScreenWidth(activity);
                params.height = (int) (params.width * 9.f / 16.f);
                aView.setLayoutParams(params);
            }
            //按新的窗口大小重新计算画面矩阵
            initMatrix(mGlnkAViewRender, aView);
        }
    }

    //预览视频画面尺寸改变回调函数
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener = new OnVideoSizeChangedListener() {
        // The size is passed as message 15 to mLtHandler, which runs on the main looper. So the
        // matrix and view updates happen on the UI thread whatever thread raises this callback.
        @Override
        public void onVideoSizeChanged(int nWidth, int nHeight) {
            Log.d(TAG, "onVideoSizeChanged: ==============");
            super.onVideoSizeChanged(nWidth, nHeight);
            Message msg = new Message();
            msg.what = 15;
            msg.arg1 = nWidth;
            msg.arg2 = nHeight;
            mLtHandler.sendMessage(msg);
        }
    };

    private IShowToolBar iShowToolBar;

    /**
     * A non-null player implies prepare reached the point where commonDevice and the render were
     * set, so both are used unchecked here. The size listener is cleared first so no size message
     * arrives during or after release.
     */
    public void release() {
        if (mGlnkPlayer != null) {
            String deviceType = commonDevice.isNVR() ? "nvr" : "ipc";
            Log.d(TAG, deviceType + " releaseLtPlayer: " + mGlnkPlayer.hashCode() + ",channelNumber=" + commonDevice.getChannelNumber() + ",在线状态：" + commonDevice.getStatus() + ",码流=");
            mGlnkAViewRender.setOnVideoSizeChangedListener(null);
            Log.e("ltplayback", "回放释放 画布 release: ---------------->" + commonDevice.getNickName());
            Log.d("activitylife", "release: --------------->");
            mGlnkPlayer.release();
        }
    }


    //事件
    private static final int MSG_BASE = 0x1000;
    /**
     * Codes built from MSG_BASE (0x1000 = 4096) fall in 4100-4107, apart from the literal codes
     * 15-38 and the 10000-10011 range handled in mLtHandler. New codes must not reuse any of these
     * values.
     */
    private static final int IS_MOVING = MSG_BASE + 11;
    private static final int LAYOUT_INIT = 2;
    //ipc事件
    public static final int MSG_USER_COUNT = 10004;
    public static final int LIVE_AUTH = 10000;
    public static final int LIVE_ONCTOL = 10001;
    public static final int LIVE_TEST = 10003;
    public static final int MSG_SEND_USER_COUNT = 10005;
    public static final int MSG_DEV_MEM_COUNT = 10006;
    public static final int MSG_SENDDEV_MEM_COUNT = 10007;
    public static final int MSG_DEV_SD_EXP_INFO = 10008;
    public static final int MSG_TALKING_REQ_TIMEOUT = 10009;
    public static final int MSG_ACCEPT_TIPS = 10010;
    public static final int MSG_GET_BROCAST = 10011;

    //视频页
    private static final int VIDEO_PLAY = 3;
    private static final int VIDEO_SEARCH_PB_RSP = MSG_BASE + 4;//回放事件响应
    private static final int VIDEO_SEARCH_PB_ITEM_RSP = MSG_BASE + 5;//回放录像段响应
    private static final int VIDEO_SEARCH_PB_CTRL_RSP = MSG_BASE + 6;//回放控制响应
    private static final int VIDEO_SEARCH_PB_PLAY_RSP = MSG_BASE + 8;//回放流响应
    private static final int VIDEO_SEARCH_PB_PLAYEND = MSG_BASE + 9;//回放流结束

    public static final String TAG_PB = "ltplayback";
    public static final String TAG_PAUSE = "ltplaypause";

    /**
     * Timestamps each entry appended to mInfoBuffer, to the millisecond.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.CHINESE);
    private boolean mbIsMoving = false;

    /**
     * Runs on the main looper and is the single place where player events change UI state and the
     * video flags.
     */
    private final Handler mLtHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 15: {//视频尺寸变化
                    int nWidth = msg.arg1;
                    int nHeight = msg.arg2;
                    // Re-applies the stored mute state now that mute's mbHasVideo gate passes.
                    // With the default isMute of false, the first frame starts audio tracking.
                    mbHasVideo = true;
                    mute(isMute);
                    Log.d(TAG_PB, "播放器尺寸变化，video size change nWidth = " + nWidth + ",nHeight = " + nHeight);
                    initMatrix(mGlnkAViewRender, aView);
                    showLoadingPlayer(false);
                    // Needs the view model set by prepare; posts 1 as the playing state.
                    viewModel.videoPlayState.postValue(1);
                    break;
                }
                case 32: {
                    Bundle bundle = msg.getData();
                    int mode = bundle.getInt("mode");
                    String ip = bundle.getString("ip");
                    int port = bundle.getInt("port");
                    mInfoBuffer.append(String.format("\n[%s]onGetFwdAddr\nmode: %d, ip: %s, port: %d", mDateFormat.format(new Date()), mode, ip, port));
                    Log.e(TAG, "ongetfwdaddr .............");
                    break;
                }
                case 16: {
                    mInfoBuffer.append(String.format("\n[%s]onConnecting", mDateFormat.format(new Date())));
                }
                break;
                case 17: {
                    Bundle databundle = msg.getData();
                    int mode1 = databundle.getInt("mode");
                    String ip1 = databundle.getString("ip");
                    int port1 = databundle.getInt("port");
                    // Port 0 means ip carries a state text rather than an address, so only that
                    // text is logged.
                    if (port1 == 0) {
                        mInfoBuffer.append(String.format("\nonState: %s", ip1));
                    } else {
                        mInfoBuffer.append(String.format("\n[%s]onConnected\nmode: %d, ip: %s, port: %d", mDateFormat.format(new Date()), mode1, ip1, port1));
                    }

                    Log.e(TAG, "onconected .............");
                    break;
                }
                case 18: {//授权结果
                    int authResult = msg.arg1;
                    Log.e(TAG, "on auth ............. result = " + authResult);
                    if (authResult == 1) {
                        Log.d(TAG_PB, "handleMessage: 授权成功！");
                    }
                    // Values of 5 or more are treated as the concurrent-viewer limit: the spinner
                    // is replaced by the mask text. Lower values clear the mask. The
                    // MSG_USER_COUNT case applies the same threshold to arg1.
                    if (authResult >= 5) {
                        showLoadingPlayer(false);
                        tvVideoMask.setVisibility(View.VISIBLE);
                        tvVideoMask.setText("当前同时播放人数已达上限请稍后重试。");
                    } else {
                        tvVideoMask.setVisibility(View.GONE);
                    }
                    break;
                }
                case 22: {
                    mInfoBuffer.append(String.format("\n[%s]onReConnecting", mDateFormat.format(new Date())));
                }
                break;
                case IS_MOVING://手指触摸
                    mbIsMoving = true;
                    break;
                case 38: {
                    int flagA = msg.arg1;
                    if (flagA == 33) {
                        mInfoBuffer.append(String.format("\n[%s]4G timeout result: %d", mDateFormat.format(new Date()), flagA));
                    }
                    break;
                }
                case MSG_USER_COUNT://当前播放人数
                    if (msg.arg1 >= 5) {
                        showLoadingPlayer(false);
                        tvVideoMask.setVisibility(View.VISIBLE);
                        tvVideoMask.setText("当前同时播放人数已达上限请稍后重试。");
                    } else {
                        tvVideoMask.setVisibility(View.GONE);
                    }
                    break;
                case VIDEO_SEARCH_PB_CTRL_RSP://回放控制响应
                    int nCtrlCmd = msg.arg2;
                    // Command 7 ends a pending seek: the seeking flag and the spinner are cleared.
                    if (nCtrlCmd == 7) {
                        mbIsSeekToIng = false;
                        Log.d(TAG_PB, "handleMessage: VIDEO_SEARCH_PB_CTRL_RSP nCtrlCmd == 7");
                        showLoadingPlayer(false);
                    }
                    break;
                case VIDEO_SEARCH_PB_PLAY_RSP://回放流响应
                    isPause = false;
                    mbHasVideo = true;
                    Log.d(TAG_PB, "回放出流成功！");
                    int nVideoWidth = mGlnkAViewRender.getVideoWidth();
                    int nVideoHeight = mGlnkAViewRender.getVideoHeigth();
                    // -1 marks an unknown size; initMatrix would divide by it, so the matrix waits
                    // for the size-change message instead.
                    if (nVideoWidth != -1 && nVideoHeight != -1) {
                        initMatrix(mGlnkAViewRender, aView);
                    }
                    showLoadingPlayer(false);
                    break;
                case VIDEO_SEARCH_PB_PLAYEND://回放流结束
                    // Makes the next seekTo call restart the stream with start().
                    mbIsPlayEnd = true;
                    Log.d(TAG_PB, "mbIsPlayEnd = true handleMessage: 播放结束！");
                    break;
                default:
            }
        }
    };
    private boolean mbIsPlayEnd = false;
    /**
     * Collects timestamped connection and reconnection events from mLtHandler.
     */
    private StringBuffer mInfoBuffer = new StringBuffer();

    /**
     * Set true by the first size-change or play-response message. isPlaying, isVideoReady and
     * isReady all return it, so they stay true while paused.
     */
    private boolean mbHasVideo;

    public boolean isMute() {
        return isMute;
    }

    public GlnkCloudPlayer getPlayer() {
        return mGlnkPlayer;
    }

    public boolean isPlaying() {
        return mbHasVideo;
    }

    private boolean isShowToolbar;

    /**
     * Showing makes the toolbar visible only in full screen and the play icon visible only once
     * video is ready. It then restarts the 5000 ms auto-hide, so repeated taps extend the time
     * shown. Hiding keeps the play icon visible while paused so playback can be resumed.
     */
    public void showToolbar(boolean isShow) {
        isShowToolbar = isShow;
        if (isShow) {
            if (com.blankj.utilcode.util.ScreenUtils.isFullScreen((Activity) context)) {
                llToolBar.setVisibility(VISIBLE);
            }
            if (commonDevice != null) {
                if (isReady()) {
                    getIvPlayState().setVisibility(View.VISIBLE);
                }
            }
            showBarHandler.removeCallbacksAndMessages(null);
            showBarHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showToolbar(false);
                }
            }, 5000);
        } else {
            llToolBar.setVisibility(GONE);
            if (!isPause)
                getIvPlayState().setVisibility(View.GONE);
        }
        if (iShowToolBar != null) {
            iShowToolBar.showToolBar(isShow);
        }
    }


    public boolean isVideoReady() {
        return mbHasVideo;
    }

    /**
     * Sets both pause flags together without calling the player.
     */
    public void setPauseByUser(boolean pauseByUser) {
        isPauseByUser = pauseByUser;
        isPause = pauseByUser;
    }

    /**
     * Applies the same sizing and matrix rebuild as onPlayerOnSizeChange, without its log line.
     */
    public void onScreenChangeFullScreen(Activity activity,boolean isFullScreen) {
        //预览视频窗口大小改变方法
        if (mGlnkAViewRender != null) {
            //是否充满屏幕
            if (isFullScreen) {
                /**
                 * 充满智能设备的屏幕
                 */
                ViewGroup.LayoutParams params = aView.getLayoutParams();
                params.width = (int) com.framework.common_lib.util.ScreenUtils.getScreenWidth(activity);
                params.height = (int) com.framework.common_lib.util.ScreenUtils.getScreenHeight(activity);
                aView.setLayoutParams(params);
            } else {
                /**
                 * 以屏幕宽度为标准，以16:9的比例显示
                 */
                ViewGroup.LayoutParams params = aView.getLayoutParams();
                params.width = (int) com.framework.common_lib.util.ScreenUtils.getScreenWidth(activity);
                params.height = (int) (params.width * 9.f / 16.f);
                aView.setLayoutParams(params);
            }
            //按新的窗口大小重新计算画面矩阵
            initMatrix(mGlnkAViewRender, aView);
        }
    }

    public void setShowToolBar(IShowToolBar iShowToolBar) {
        this.iShowToolBar = iShowToolBar;
    }

    public boolean isReady() {
        return mbHasVideo;
    }

    public interface IShowToolBar {
        void showToolBar(boolean isShow);

        void clickPlayButton(boolean isPause);
    }

    /**
     * Returns 0 when there is no player or the position is 0 or less. The first read is split into
     * year, month and day bytes only for logging. The second read is taken as milliseconds into
     * the day and set as the time on a clone of the given calendar, so the caller's date is kept
     * and its object is left unchanged. Example: 52,230,000 ms gives 52230 s, which is 14 h, 30
     * min and 30 s.
     */
    public long getCurrentPositionMs(Calendar timeCalenderValue) {
        if (mGlnkPlayer == null) return 0;
        int currentPosition = mGlnkPlayer.getCurrentPosition();
        Log.d(TAG_PB, "getCurrentPositionMs: "+"\ncurrentPosition="+currentPosition);
        if (currentPosition <= 0) return 0;
        int nYear = (currentPosition >> 16) & 0x0000ffff;
        int nMonth = (currentPosition >> 8) & 0x000000ff;
        int nDay = (currentPosition) & 0x000000ff;

        int iTime = mGlnkPlayer.getCurrentPosition();
        if (iTime <= 0) return 0;
        iTime /= 1000;
        int nHour, nMin, nSec;
        nHour = (iTime / 3600);
        nMin = ((iTime / 60) % 60);
        nSec = (iTime % 60);
        mPositionCalendar = (Calendar) timeCalenderValue.clone();
        Log.d(TAG, "getCurrentPositionMs: " + "nYear=" + nYear + ",nMonth=" + (nMonth-1) + ",nDay=" + nDay + ",nHour=" + nHour + ",nMin=" + nMin + ",nSec=" + nSec);
        mPositionCalendar.set(Calendar.HOUR_OF_DAY, nHour);
        mPositionCalendar.set(Calendar.MINUTE, nMin);
        mPositionCalendar.set(Calendar.SECOND, nSec);
        mPositionCalendar.set(Calendar.MILLISECOND, 0);
        return mPositionCalendar.getTimeInMillis();
    }

    private Calendar mPositionCalendar;

    private boolean isMute;

    /**
     * Before video arrives this only shows a toast and leaves the field unchanged. So the field
     * always holds the last applied value, which mLtHandler re-applies on the first frame. Muting
     * stops audio tracking and unmuting starts it.
     */
    public void mute(boolean isMute) {
        Log.d(TAG, "LtPlayerView mute: =================>" + isMute + ",mbHasVideo=" + mbHasVideo + ",mGlnkPlayer=" + mGlnkPlayer);
        if (!mbHasVideo || mGlnkPlayer == null) {
            Toast.makeText(context, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
            return;
        }

        if (isMute) {
            mGlnkPlayer.stopTracking();

        } else {
            int nRet = mGlnkPlayer.startTracking();
            Log.d(TAG, "startTracking:打开监听3===>" + nRet);
        }
        this.isMute = isMute;
    }


    public void pbSpeed(int speedMultiple) {
        // Returns before anything else when there is no player or no video yet.
        if (mGlnkPlayer == null || !isReady()) return;
        Log.d("ltplaypause", "执行播放器倍速时间指令！--》" + speedMultiple);
    }

    /**
     * Returns false when video is not ready, no frame is available, or the save fails. Otherwise
     * it saves the current frame at quality 100 and returns the save result.
     */
    public boolean snapShotToFile(String path) {
        if (!mbHasVideo || mGlnkPlayer == null) {
            Toast.makeText(context, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
            return false;
        }
        Bitmap bitmap = mGlnkPlayer.getFrame();
        if (bitmap == null) return false;
        int quality = 100; // 设置压缩质量
        boolean b = SaveUtils.saveBitmapToFile(bitmap, quality, path);
        Log.d(TAG, "snapShotToFile: state=" + b + ",path=" + path);
        return b;
    }


    //录像需求路径
    public void startRecordingContent(String recordVideoPath) {
        // Needs live video. A return of 0 from startRecord counts as success and shows the
        // recording indicator; any other code is shown in a toast.
        if (!mbHasVideo || mGlnkPlayer == null) {
            Toast.makeText(context, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
            return;
        }
        int recordState = mGlnkPlayer.startRecord(recordVideoPath, 1);
        Log.d(TAG, "startRecordingContent: ret=" + recordState + " ,==>recordVideoPath=" + recordVideoPath);
        if (recordState == 0) {
            Toast.makeText(context, "开始录像", Toast.LENGTH_SHORT).show();
            recordIndicator.Show();
        } else {
            Toast.makeText(context, "record fail ret= " + recordState, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The indicator is hidden whatever stopRecord does.
     */
    public void stopRecordingContent() {
        if (mGlnkPlayer == null) return;
        mGlnkPlayer.stopRecord();
        recordIndicator.Hide();
    }

    //回放云视频状态监听
    private final GlnkCloudPlayListener mGlnkCloudPlayListener = new GlnkCloudPlayListener() {

        // Only logs the outcome: -7005 as end of play, -7006 as missing authorisation, anything
        // else as an error. The end-of-play flag is set by mLtHandler, not here.
        @Override
        public void onPlayEnds(int nStatus) {
            super.onPlayEnds(nStatus);
            Log.e(TAG, "onPlayEnds result = " + nStatus);
            if (nStatus == -7005) {
                Log.d(TAG, "play end---->" + nStatus);

            } else if (nStatus == -7006) {
                Log.d(TAG, "no auth---->" + nStatus);
            } else {
                Log.d(TAG, "PLAY_RESULT ERROR---->" + String.format("result = [%d]\n", nStatus));
            }
        }


    };

    //回放云视频搜索监听
    private final GlnkCloudSearchListener mGlnkCloudSearchListener = new GlnkCloudSearchListener() {
        // Log-only callbacks for search completion, recorded periods (formatted as
        // HH:mm:ss-HH:mm:ss) and cloud alarm push information.
        @Override
        public void onSearchEnds(int nStatus) {
            super.onSearchEnds(nStatus);
            Log.e(TAG, "onSearchEnds result = " + nStatus);

        }

        @Override
        public void onCloudPeriodTime(int start_hour, int start_minute, int start_second, int end_hour, int end_minute, int end_second) {
            super.onCloudPeriodTime(start_hour, start_minute, start_second, end_hour, end_minute, end_second);
            String strTmp = String.format("%02d:%02d:%02d-%02d:%02d:%02d\n", start_hour, start_minute, start_second,
                    end_hour, end_minute, end_second);
            Log.e("onCloudPeriodTime", "onCloudPeriodTime:" + strTmp);
        }

        @Override
        public void onCloudPushInfo(long alarm_time, int alarm_type, int alarm_channel_number, int video_exist, String push_picture_url) {
            super.onCloudPushInfo(alarm_time, alarm_type, alarm_channel_number, video_exist, push_picture_url);
            Log.d(TAG, "onCloudPushInfo:" + "云存消息报警时间utc=：" + alarm_time + ";报警类型：" + alarm_type + ";图片名字：" + push_picture_url);
        }
    };


}
