package com.bravavio.ac18pro.module.gun_ball_live_lt;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityLivePlayerGunBallLtBinding;
import com.bravavio.ac18pro.global_data.AbilityConfig;
import com.bravavio.ac18pro.module.gun_ball_live_lt.view.LtGunBallPlayerView;
import com.bravavio.ac18pro.module.live_player_lt.callback.IGestureDetectListener;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.util.ScreenUtils;
import java.util.ArrayList;

/**
 * Live view that plays the two channels of one device in two stacked players, with shared bottom
 * panels for talk, PTZ and scare-off.
 */
public class GunBallLtActivity extends BaseActivity<ActivityLivePlayerGunBallLtBinding, GunBallLtViewModel> {


    private CommonDevice mCommonDevice;

    Handler showMaskHandler;
    private final Handler showOpBarHandler = new Handler();

    private boolean isFullScreen;
    private boolean isShowVideoTitleBar1 = true;
    private boolean isTalkState;

    private boolean isRecording;

    private CommonDevice deviceGun, deviceBall;
    LtGunBallPlayerView bigGunBallPlayerView;

    View.OnTouchListener m3DTouchListener;


    /**
     * 竖屏布局
     */
    private void initPortLayoutView() {
        ConstraintLayout.LayoutParams params;
        ConstraintLayout mRootView = mViewBinding.clRootView;
        // Every child is detached and re-added with fresh params, so a view left out here is
        // missing from the layout. Views added later draw on top of earlier ones, which is why the
        // record timer comes after player 1.
        mRootView.removeAllViews();

        showTitleBar();
        // toolbar
        params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        params.topToTop = mRootView.getId();
        params.leftToLeft = mRootView.getId();
        params.rightToRight = mRootView.getId();
        mViewBinding.toolbar.setLayoutParams(params);
        mViewBinding.toolbar.setBackgroundResource(R.drawable.shape_status_bar_bg);
        mViewBinding.mainToolbarIvLeft.setIconTint(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        mRootView.addView(mViewBinding.toolbar);

        //playerView1
        int w = (int) ScreenUtils.getScreenWidth(this);
        // 16:9 height from the screen width. For example, 1080 px wide gives 1080 * 9 / 16 =
        // 607.5, truncated to 607.
        int h = (int) (w * 9 / 16.f);
        params = new ConstraintLayout.LayoutParams(w, h);
        params.topToBottom = mViewBinding.toolbar.getId();
        params.leftToLeft = mRootView.getId();
        params.rightToRight = mRootView.getId();
        mViewBinding.gunBallPlayerView1.setLayoutParams(params);
        mRootView.addView(mViewBinding.gunBallPlayerView1);

        //playerView2
        params = new ConstraintLayout.LayoutParams(w, h);
        params.topToBottom = mViewBinding.gunBallPlayerView1.getId();
        params.leftToLeft = mRootView.getId();
        params.rightToRight = mRootView.getId();
        mViewBinding.gunBallPlayerView2.setLayoutParams(params);
        mRootView.addView(mViewBinding.gunBallPlayerView2);

        mViewBinding.gunBallPlayerView2.rlMenuMask.setVisibility(View.GONE);

        //menu_media_lt_bar
        params = new ConstraintLayout.LayoutParams(0, -2);
        params.topToBottom = mViewBinding.gunBallPlayerView2.getId();
        params.leftToLeft = mRootView.getId();
        params.rightToRight = mRootView.getId();
        mViewBinding.llMenuLayout.setLayoutParams(params);
        mRootView.addView(mViewBinding.llMenuLayout);
        mViewBinding.llMenuLayout.setBackgroundColor(getResources().getColor(R.color.white));

        //menu_talk_lt_bar
        params = new ConstraintLayout.LayoutParams(-1, 0);
        params.topToBottom = mViewBinding.llMenuLayout.getId();
        params.leftToLeft = mRootView.getId();
        params.rightToRight = mRootView.getId();
        params.bottomToBottom = mRootView.getId();
        mViewBinding.bottomLayoutTalk.getRoot().setLayoutParams(params);
        mRootView.addView(mViewBinding.bottomLayoutTalk.getRoot());
        mViewBinding.bottomLayoutTalk.getRoot().setVisibility(View.GONE);

        //menu_ptz_lt_bar
        params = new ConstraintLayout.LayoutParams(-1, 0);
        params.topToBottom = mViewBinding.llMenuLayout.getId();
        params.leftToLeft = mRootView.getId();
        params.rightToRight = mRootView.getId();
        params.bottomToBottom = mRootView.getId();
        mViewBinding.bottomLayoutPtz.getRoot().setLayoutParams(params);
        mRootView.addView(mViewBinding.bottomLayoutPtz.getRoot());
        mViewBinding.bottomLayoutPtz.getRoot().setVisibility(View.GONE);


        //录像提示
        params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        params.topToTop = mViewBinding.gunBallPlayerView1.getId();
        params.rightToRight = mViewBinding.gunBallPlayerView1.getId();
        mViewBinding.recordTimerView.setLayoutParams(params);
        mRootView.addView(mViewBinding.recordTimerView);
        // Follows isRecording, so rebuilding the layout during a recording keeps the timer
        // visible.
        mViewBinding.recordTimerView.setVisibility(isRecording ? View.VISIBLE : View.GONE);

        //ptz Gesture Lt
        mViewBinding.gunBallPlayerView2.getIvPtzLocation().setOnTouchListener(m3DTouchListener);
        mViewBinding.gunBallPlayerView2.getLlPtzLocation().setVisibility(View.VISIBLE);

        mViewBinding.imgBtnSetting.setVisibility(View.VISIBLE);

        //menu_home_lt_bar
        params = new ConstraintLayout.LayoutParams(0, -2);
        params.topToBottom = mViewBinding.llMenuLayout.getId();
        params.leftToLeft = mRootView.getId();
        params.rightToRight = mRootView.getId();
        mViewBinding.bottomLayoutHome.setLayoutParams(params);
        mRootView.addView(mViewBinding.bottomLayoutHome);


        // Shows player 2's PTZ location bar and starts its 5-second auto-hide.
        showFullScreenTitleBar(true);

        //底部menu
        params = new ConstraintLayout.LayoutParams(0, -2);
        // Pinned to the bottom of the binding root, below everything else.
        params.bottomToBottom = mViewBinding.getRoot().getId();
        params.leftToLeft = mRootView.getId();
        params.rightToRight = mRootView.getId();
        params.topMargin = ScreenUtils.dpToPx(this, 5);
        mViewBinding.llBottomMenuLayout.setLayoutParams(params);
        mRootView.addView(mViewBinding.llBottomMenuLayout);

        mViewBinding.gunBallPlayerView1.ivBack.setVisibility(View.GONE);
        mViewBinding.imgBtnPtz.setVisibility(View.VISIBLE);

        mViewBinding.imgBtnMic.setTintImgColor(R.color.black);
        mViewBinding.imgBtnMute.setTintImgColor(R.color.black);
        mViewBinding.imgBtnRecord.setTintImgColor(R.color.black);
        mViewBinding.imgBtnScreenshot.setTintImgColor(R.color.black);
        mViewBinding.imgBtnPtz.setTintImgColor(R.color.black);

        mViewBinding.imgBtnHd.setDrawTextColor(R.color.black);
        mViewBinding.imgBtnMic.setDrawTextColor(R.color.black);
        mViewBinding.imgBtnMute.setDrawTextColor(R.color.black);
        mViewBinding.imgBtnRecord.setDrawTextColor(R.color.black);
        mViewBinding.imgBtnScreenshot.setDrawTextColor(R.color.black);
        mViewBinding.imgBtnPtz.setDrawTextColor(R.color.black);
        mViewBinding.directionViewScreenFull.setVisibility(View.GONE);

        // In portrait, player 1 counts as the big player for the overlay logic.
        bigGunBallPlayerView = mViewBinding.gunBallPlayerView1;
    }


    private void showFullScreenTitleBar(boolean isFlag) {
        isShowVideoTitleBar1 = isFlag;
        // Cancels any pending auto-hide first, so only one 5-second timer runs and each tap
        // restarts it.
        showMaskHandler.removeCallbacksAndMessages(null);
        if (isFullScreen) {
            if (isShowVideoTitleBar1) {
                // While talking, the overlays are not shown in full screen, even though the flag
                // above is already set to true.
                if (isTalkState) return;
                mViewBinding.llMenuLayout.setVisibility(View.VISIBLE);
                mViewBinding.directionViewScreenFull.setVisibility(View.VISIBLE);
                bigGunBallPlayerView.rlMenuMask.setVisibility(View.VISIBLE);
                if (AbilityConfig.isSupport(mCommonDevice, AbilityConfig.FUNCTION_PTZ_ZOOM)) {
                    mViewBinding.zoomView.setVisibility(View.VISIBLE);
                }
                // Auto-hides the overlays after 5000 ms and clears the flag, so the next tap shows
                // them again instead of hiding them.
                showMaskHandler.postDelayed(() -> {
                    mViewBinding.llMenuLayout.setVisibility(View.GONE);
                    mViewBinding.directionViewScreenFull.setVisibility(View.GONE);
                    bigGunBallPlayerView.rlMenuMask.setVisibility(View.GONE);
                    if (AbilityConfig.isSupport(mCommonDevice, AbilityConfig.FUNCTION_PTZ_ZOOM)) {
                        mViewBinding.zoomView.setVisibility(View.GONE);
                    }
                    isShowVideoTitleBar1 = false;
                }, 5000);
            } else {
                mViewBinding.llMenuLayout.setVisibility(View.GONE);
                mViewBinding.directionViewScreenFull.setVisibility(View.GONE);
                bigGunBallPlayerView.rlMenuMask.setVisibility(View.GONE);
                if (AbilityConfig.isSupport(mCommonDevice, AbilityConfig.FUNCTION_PTZ_ZOOM)) {
                    mViewBinding.zoomView.setVisibility(View.GONE);
                }
            }
        } else {
            mViewBinding.llMenuLayout.setVisibility(View.VISIBLE);
            mViewBinding.gunBallPlayerView1.rlMenuMask.setVisibility(View.GONE);
            if (isShowVideoTitleBar1) {
                mViewBinding.gunBallPlayerView2.llPtzLocation.setVisibility(View.VISIBLE);
                showMaskHandler.postDelayed(() -> {
                    mViewBinding.gunBallPlayerView2.llPtzLocation.setVisibility(View.GONE);
                    isShowVideoTitleBar1 = false;
                }, 5000);
            } else {
                mViewBinding.gunBallPlayerView2.llPtzLocation.setVisibility(View.GONE);
            }
        }
    }

    private void showTitleBar() {
        // Cancels any queued toolbar change so the toolbar stays visible.
        showOpBarHandler.removeCallbacksAndMessages(null);
        mViewBinding.toolbar.setVisibility(View.VISIBLE);
    }

    private void playLive() {
        initLiveTalk();
        ArrayList<CommonDevice> channelList = mCommonDevice.getChannelList();
        // Players are prepared only when the device has exactly two channels. Player 1 gets
        // deviceBall and player 2 gets deviceGun.
        if (null != channelList && channelList.size() == 2) {
            //视频1
            mViewBinding.gunBallPlayerView1.prepare(deviceBall);
            mViewBinding.gunBallPlayerView1.setGestureDetectListener(new IGestureDetectListener() {
                @Override
                public void click(CommonDevice device) {
                    if (isFullScreen) {
                        //全屏
                        if (mViewBinding.gunBallPlayerView1.getWidth() > mViewBinding.gunBallPlayerView2.getWidth()) {
                            isShowVideoTitleBar1 = !isShowVideoTitleBar1;
                            showFullScreenTitleBar(isShowVideoTitleBar1);
                        } else {
                            if (isTalkState) return;
                            switchPlayerBiggerLayout(true);
                        }
                    } else {
                        showFullScreenTitleBar(!isShowVideoTitleBar1);
                    }
                }

                @Override
                public void doubleClick(CommonDevice device, float zoomValue) {

                }
            });
            //视频2
            mViewBinding.gunBallPlayerView2.prepare(deviceGun);
            mViewBinding.gunBallPlayerView2.setGestureDetectListener(new IGestureDetectListener() {
                @Override
                public void click(CommonDevice device) {
                    if (isFullScreen) {
                        //全屏
                        if (mViewBinding.gunBallPlayerView2.getWidth() > mViewBinding.gunBallPlayerView1.getWidth()) {
                            isShowVideoTitleBar1 = !isShowVideoTitleBar1;
                            showFullScreenTitleBar(isShowVideoTitleBar1);
                        } else {
                            if (isTalkState) return;
                            switchPlayerBiggerLayout(false);
                        }
                    } else {
                        showFullScreenTitleBar(!isShowVideoTitleBar1);
                    }
                }

                @Override
                public void doubleClick(CommonDevice device, float zoomValue) {

                }
            });

        }
    }

    private void initLiveTalk() {
        mViewBinding.bottomLayoutTalk.sbVoice.setProgress(-1.0f);
        mViewBinding.bottomLayoutTalk.tvLiveTalkTips.setText("\u6309\u4e0b\u5bf9\u8bb2");
        mViewBinding.bottomLayoutTalk.tvLiveTalkTips2.setText("\u957f\u6309\u8bed\u97f3\u5bf9\u8bb2");
    }

    /**
     * Selects which bottom panel showBottomLayoutView shows.
     */
    private enum SET_VIEW_TYPE {
        HOME,
        SPEECH,
        CLOUD,
        SCARE_OFF,
    }

    /**
     * 切换底部显示布局
     */
    private void showBottomLayoutView(SET_VIEW_TYPE type) {
        // Resets every panel, the talk state, speech and all button checks before the chosen panel
        // is shown, so only one mode is active at a time.
        hideBottomLayoutAllLayout();
        isTalkState = false;
        // Leaving speech restores the device's stored mute state.
        showPlayerMuteState();
        unInitSpeech();
        mViewBinding.imgBtnPtz.setCheck(false);
        mViewBinding.imgBtnMic.setCheck(false);
        mViewBinding.imgBtnPtz.setCheck(false);
        mViewBinding.imgBtnScareOff.setCheck(false);
        switch (type) {
            case HOME://0
                mViewBinding.bottomLayoutHome.setVisibility(View.VISIBLE);
                mViewBinding.llMenuLayout.setVisibility(View.VISIBLE);
                break;
            case SPEECH://1
                // The talk flag is set before initSpeech, so taps handled from then on already see
                // the talk state.
                isTalkState = true;
                initSpeech();
                mViewBinding.bottomLayoutTalk.getRoot().setVisibility(View.VISIBLE);
                mViewBinding.imgBtnMic.setCheck(true);
                mViewBinding.llMenuLayout.setVisibility(View.VISIBLE);
                break;
            // Both menu bars are hidden so the PTZ panel has the screen. A GONE view in a
            // ConstraintLayout keeps its constraints at zero size, so the panel moves up.
            case CLOUD:
                mViewBinding.bottomLayoutPtz.getRoot().setVisibility(View.VISIBLE);
                mViewBinding.imgBtnPtz.setCheck(true);
                mViewBinding.llBottomMenuLayout.setVisibility(View.GONE);
                mViewBinding.llMenuLayout.setVisibility(View.GONE);
                break;
            case SCARE_OFF:
                mViewBinding.bottomLayoutHome.setVisibility(View.VISIBLE);
                mViewBinding.clScareOffLayout.setVisibility(View.VISIBLE);
                mViewBinding.imgBtnScareOff.setCheck(true);
                mViewBinding.llMenuLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 按设备设置静音状态
     */
    private void showPlayerMuteState() {
        // A value of 2 mutes the player; any other value unmutes it.
        if (mCommonDevice.getIsMute() == 2) {
            mutePlayer();
        } else {
            unMutePlayer();
        }
    }

}
