package com.bravavio.ac18pro.module.gun_ball_live;

import android.content.res.ColorStateList;
import android.os.Handler;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityLivePlayerGunBallBinding;
import com.bravavio.ac18pro.global_data.AbilityConfig;
import com.bravavio.ac18pro.view.gun_ball_view.GunBallPlayerView;
import com.aliyun.iotx.linkvisual.media.audio.AudioParams;
import com.aliyun.iotx.linkvisual.media.liveintercom.LVLiveIntercom;
import com.aliyun.iotx.linkvisual.media.liveintercom.bean.LVLiveIntercomMode;
import com.aliyun.iotx.linkvisual.media.liveintercom.listener.ILVLiveIntercomListener;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.util.ScreenUtils;
import java.util.ArrayList;
import java.util.Arrays;

public class GunBallActivity extends BaseActivity<ActivityLivePlayerGunBallBinding, GunBallViewModel> {
    Handler showMaskHandler;
    private CommonDevice mCommonDevice;
    GunBallPlayerView bigGunBallPlayerView;//正在处于大预览的视频
    private Handler showOpBarHandler = new Handler();
    private boolean isFullScreen;
    private enum SET_VIEW_TYPE {
        HOME,
        SPEECH,
        CLOUD,
        SCARE_OFF;
    }

    private void initPortLayoutView() {
        ConstraintLayout clRootView = mViewBinding.clRootView;
        // Every child is detached here, and only the views added back below appear in portrait; a
        // view left out simply disappears.
        clRootView.removeAllViews();
        showTitleBar();
        ConstraintLayout.LayoutParams params_mToolbar = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        params_mToolbar.topToTop = clRootView.getId();
        params_mToolbar.leftToLeft = clRootView.getId();
        params_mToolbar.rightToRight = clRootView.getId();
        mViewBinding.toolbar.setLayoutParams(params_mToolbar);
        mViewBinding.toolbar.setBackgroundResource(R.drawable.shape_status_bar_bg);
        mViewBinding.mainToolbarIvLeft.setIconTint(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        clRootView.addView(mViewBinding.toolbar);

        int screenWidth = (int) ScreenUtils.getScreenWidth(this);
        // The players use a 16:9 height. For example, 1080 × 9 = 9720, and 9720 / 16f = 607.5,
        // which is truncated to 607.
        int relHeight = (int) (screenWidth * 9 / 16f);

        //播放视频1
        ConstraintLayout.LayoutParams params_container1 = new ConstraintLayout.LayoutParams(screenWidth, relHeight);
        params_container1.topToBottom = mViewBinding.toolbar.getId();
        params_container1.leftToLeft = clRootView.getId();
        params_container1.rightToRight = clRootView.getId();
        mViewBinding.gunBallPlayerView1.setLayoutParams(params_container1);
        clRootView.addView(mViewBinding.gunBallPlayerView1);

        //播放视频2
        ConstraintLayout.LayoutParams params_container2 = new ConstraintLayout.LayoutParams(screenWidth, relHeight);
        params_container2.topToBottom = mViewBinding.gunBallPlayerView1.getId();
        params_container2.leftToLeft = clRootView.getId();
        params_container2.rightToRight = clRootView.getId();
        mViewBinding.gunBallPlayerView2.setLayoutParams(params_container2);
        clRootView.addView(mViewBinding.gunBallPlayerView2);

        //隐藏预览遮罩层
        mViewBinding.gunBallPlayerView2.rlMenuMask.setVisibility(View.GONE);


        //底部布局-菜单按钮，录像，截图，麦克风
        ConstraintLayout.LayoutParams params_mTalkView = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        params_mTalkView.topToBottom = mViewBinding.gunBallPlayerView2.getId();
        params_mTalkView.leftToLeft = clRootView.getId();
        params_mTalkView.rightToRight = clRootView.getId();
        mViewBinding.llMenuLayout.setLayoutParams(params_mTalkView);
        clRootView.addView(mViewBinding.llMenuLayout);
        mViewBinding.llMenuLayout.setBackgroundColor(getResources().getColor(R.color.white));

        //对讲布局
        ConstraintLayout.LayoutParams params_mLayoutTalk = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
        params_mLayoutTalk.topToBottom = mViewBinding.llMenuLayout.getId();
        params_mLayoutTalk.leftToLeft = clRootView.getId();
        params_mLayoutTalk.rightToRight = clRootView.getId();
        params_mLayoutTalk.bottomToBottom = clRootView.getId();
        mViewBinding.bottomLayoutTalk.getRoot().setLayoutParams(params_mLayoutTalk);
        clRootView.addView(mViewBinding.bottomLayoutTalk.getRoot());
        mViewBinding.bottomLayoutTalk.getRoot().setVisibility(View.GONE);

        //云台控制
        ConstraintLayout.LayoutParams params_mBottomLayoutPtz = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
        params_mBottomLayoutPtz.topToBottom = mViewBinding.llMenuLayout.getId();
        params_mBottomLayoutPtz.leftToLeft = clRootView.getId();
        params_mBottomLayoutPtz.rightToRight = clRootView.getId();
        params_mBottomLayoutPtz.bottomToBottom = clRootView.getId();
        mViewBinding.bottomLayoutPtz.getRoot().setLayoutParams(params_mBottomLayoutPtz);
        clRootView.addView(mViewBinding.bottomLayoutPtz.getRoot());
        mViewBinding.bottomLayoutPtz.getRoot().setVisibility(View.GONE);

        //录像时间布局
        ConstraintLayout.LayoutParams params_mFrRecord = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        params_mFrRecord.topToTop = mViewBinding.gunBallPlayerView1.getId();
        params_mFrRecord.rightToRight = mViewBinding.gunBallPlayerView1.getId();
        mViewBinding.recordTimerView.setLayoutParams(params_mFrRecord);
        clRootView.addView(mViewBinding.recordTimerView);
        // The record timer keeps its state across the rebuild by following isRecording.
        mViewBinding.recordTimerView.setVisibility(isRecording ? View.VISIBLE : View.GONE);

        // The 3D location touch handling is wired to the second player only.
        mViewBinding.gunBallPlayerView2.getIvPtzLocation().setOnTouchListener(m3DTouchListener);
        mViewBinding.gunBallPlayerView2.getLlPtzLocation().setVisibility(View.VISIBLE);
        //显示设置按钮
        mViewBinding.imgBtnSetting.setVisibility(View.VISIBLE);

        ConstraintLayout.LayoutParams params_mHomeLayout = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        params_mHomeLayout.topToBottom = mViewBinding.llMenuLayout.getId();
        params_mHomeLayout.leftToLeft = clRootView.getId();
        params_mHomeLayout.rightToRight = clRootView.getId();
        mViewBinding.bottomLayoutHome.setLayoutParams(params_mHomeLayout);
        clRootView.addView(mViewBinding.bottomLayoutHome);

        // Called after the views are added, because it changes the visibility of the menu row and
        // of the second view's PTZ strip.
        showFullScreenTitleBar(true);

        ConstraintLayout.LayoutParams mLlBottomMenuLayout = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        mLlBottomMenuLayout.bottomToBottom = mViewBinding.getRoot().getId();
        mLlBottomMenuLayout.leftToLeft = clRootView.getId();
        mLlBottomMenuLayout.rightToRight = clRootView.getId();
        mLlBottomMenuLayout.topMargin = ScreenUtils.dpToPx(this,5);
        mViewBinding.llBottomMenuLayout.setLayoutParams(mLlBottomMenuLayout);
        clRootView.addView(mViewBinding.llBottomMenuLayout);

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

        // Portrait always treats the first player as the big one, and the full-screen mask logic
        // uses this reference.
        bigGunBallPlayerView =mViewBinding.gunBallPlayerView1;
    }

    private boolean isShowVideoTitleBar1 = true;

    View.OnTouchListener m3DTouchListener;






    private void showFullScreenTitleBar(boolean isShow) {
        isShowVideoTitleBar1 = isShow;
        // Cancels any pending auto-hide first; otherwise an earlier 5-second timer could hide bars
        // that this call has just shown.
        showMaskHandler.removeCallbacksAndMessages(null);
        if (isFullScreen) {
            if (isShow) {
                // While talking in full screen the bars are not shown. The flag has already been
                // set to true above, so the next tap passes false and hides them.
                if (isTalkState) {
                    return;
                }
                mViewBinding.llMenuLayout.setVisibility(View.VISIBLE);
                mViewBinding.directionViewScreenFull.setVisibility(View.VISIBLE);
                bigGunBallPlayerView.rlMenuMask.setVisibility(View.VISIBLE);
                if (AbilityConfig.isSupport(mCommonDevice, AbilityConfig.FUNCTION_PTZ_ZOOM)) {
                    mViewBinding.zoomView.setVisibility(View.VISIBLE);
                }
                // Auto-hides after 5000 ms and clears the flag, so the next tap shows the bars
                // again rather than hiding views that are already hidden.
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
            // In portrait the first player's menu mask is always kept hidden.
            mViewBinding.gunBallPlayerView1.rlMenuMask.setVisibility(View.GONE);
            if (isShow) {
                mViewBinding.gunBallPlayerView2.llPtzLocation.setVisibility(View.VISIBLE);
                // In portrait only the PTZ location strip of the second view auto-hides; the menu
                // row stays visible.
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
        showOpBarHandler.removeCallbacksAndMessages(null);
        mViewBinding.toolbar.setVisibility(View.VISIBLE);
    }



    private void playLive() {
        initLiveTalk();
        ArrayList<CommonDevice> list = mCommonDevice.getChannelList();
        // Playback starts only for exactly two channels. Channel 0 goes to the first view and
        // channel 1 to the second. The talk session is set up first either way.
        if (list != null && list.size() == 2) {
            ArrayList<CommonDevice> arrayList1 = new ArrayList<>();
            arrayList1.add(list.get(0));
            mViewBinding.gunBallPlayerView1.setCurrentDevice(this, mCommonDevice, arrayList1, 0, new GunBallPlayerView.IGestureDetectListener() {
                @Override
                public void click(int type) {
                    if (isFullScreen) {
                        // In full screen the wider player counts as the big one. Tapping it
                        // toggles its bars, and tapping the small one swaps them, unless a talk
                        // session is active.
                        if (mViewBinding.gunBallPlayerView1.getWidth() > mViewBinding.gunBallPlayerView2.getWidth()) {
                            isShowVideoTitleBar1 = !isShowVideoTitleBar1;
                            showFullScreenTitleBar(isShowVideoTitleBar1);
                        } else {
                            if (isTalkState) {
                                return;
                            }
                            switchPlayerBiggerLayout(true);
                        }
                    } else {
                        showFullScreenTitleBar(!isShowVideoTitleBar1);
                    }
                }

                @Override
                public void doubleClick(int type, float scale) {

                }
            });

            ArrayList<CommonDevice> arrayList2 = new ArrayList<>();
            arrayList2.add(list.get(1));
            mViewBinding.gunBallPlayerView2.setCurrentDevice(this, mCommonDevice, arrayList2, 0, new GunBallPlayerView.IGestureDetectListener() {
                @Override
                public void click(int type) {
                    if (isFullScreen) {
                        // Mirror of the first view's listener with the width comparison reversed,
                        // so the two must be kept in step.
                        if (mViewBinding.gunBallPlayerView2.getWidth() > mViewBinding.gunBallPlayerView1.getWidth()) {
                            isShowVideoTitleBar1 = !isShowVideoTitleBar1;
                            showFullScreenTitleBar(isShowVideoTitleBar1);
                        } else {
                            if (isTalkState) {
                                return;
                            }
                            switchPlayerBiggerLayout(false);
                        }
                    } else {
                        showFullScreenTitleBar(!isShowVideoTitleBar1);
                    }
                }

                @Override
                public void doubleClick(int type, float scale) {
                }

            });
        }
    }

    ILVLiveIntercomListener ilvLiveIntercomListener;

    private boolean isTalkState;//对讲状态
    private LVLiveIntercom liveIntercom;

    private void initLiveTalk() {
        // A new intercom is created on every call, with 8 kHz mono G.711 A-law audio.
        liveIntercom = new LVLiveIntercom(getApplicationContext(), AudioParams.AUDIOPARAM_MONO_8K_G711A);
        liveIntercom.setGainLevel(-1);
        // Half duplex, so talking and listening do not run at the same time.
        liveIntercom.setLiveIntercomMode(LVLiveIntercomMode.HalfDuplexTalkWithLive);
        liveIntercom.setLiveIntercomListener(ilvLiveIntercomListener);
        // Frames captured while the talk button is not held are zero-filled before they are sent,
        // so the session stays open but the user's voice only goes out while the button is
        // pressed.
        liveIntercom.setUseExternalVoiceChange(true, (bufferData, dataSize) -> {
            if (!isTalkBtnDown) {
                Arrays.fill(bufferData, (byte) 0);
            }
            return true;
        });

        //初始化数据
        mViewBinding.bottomLayoutTalk.sbVoice.setProgress(-1f);
        // The hint texts are reset on every setup, so a new session starts from the idle prompt.
        mViewBinding.bottomLayoutTalk.tvLiveTalkTips.setText("按下对讲");
        mViewBinding.bottomLayoutTalk.tvLiveTalkTips2.setText("长按语音对讲");
    }


    //录像中
    private boolean isRecording;

    private boolean isTalkBtnDown = false;

    private void showBottomLayoutView(SET_VIEW_TYPE type) {
        hideBottomLayoutAllLayout();
        // Every view type starts from the same reset. Talk state is cleared, the mute state is
        // restored and any speech session is closed before one is opened, so SPEECH never runs two
        // sessions at once.
        isTalkState = false;
        showPlayerMuteState();
        unInitSpeech();//关掉对讲

        mViewBinding.imgBtnPtz.setCheck(false);
        mViewBinding.imgBtnMic.setCheck(false);
        mViewBinding.imgBtnPtz.setCheck(false);
        mViewBinding.imgBtnScareOff.setCheck(false);

        switch (type) {
            case HOME:
                mViewBinding.bottomLayoutHome.setVisibility(View.VISIBLE);
                mViewBinding.llMenuLayout.setVisibility(View.VISIBLE);
                break;
            case SPEECH:
                isTalkState = true;
                initSpeech();
                mViewBinding.bottomLayoutTalk.getRoot().setVisibility(View.VISIBLE);
                mViewBinding.imgBtnMic.setCheck(true);
                mViewBinding.llMenuLayout.setVisibility(View.VISIBLE);
                break;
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

    private void showPlayerMuteState() {
        // Only the value 2 mutes the player. Any other value, including 0, unmutes it.
        if (mCommonDevice.getIsMute()==2){
            mutePlayer();//做一次校验，如果底层mute状态是开启，那上层也是开的
        } else {
            unMutePlayer();
        }
    }


}
