package com.bravavio.ac18pro.module.gun_ball_live;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityLivePlayerGunBallBinding;
import com.bravavio.ac18pro.util.net.AppNetUtil;
import com.bravavio.ac18pro.util.perm.PermissionMaskUtils;
import com.bravavio.ac18pro.view.dialog.EyeProtectDialog;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.bravavio.ac18pro.view.gun_ball_view.GunBallPlayerView;
import com.aliyun.iotx.linkvisual.media.liveintercom.LVLiveIntercom;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.LogUtils;
import com.framework.common_lib.util.ScreenUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.kongzue.dialog.v3.MessageDialog;
import java.util.List;

public class GunBallActivity extends BaseActivity<ActivityLivePlayerGunBallBinding, GunBallViewModel> {

    public static final String TAG = GunBallActivity.class.getSimpleName();
    private Handler adHandler;
    private CommonDevice mCommonDevice;
    GunBallPlayerView bigGunBallPlayerView;
    private GunBallPlayerView canDragGunBallPlayerView;
    private Handler vibHandler = new Handler();
    private Handler talkHandler = new Handler();
    private Handler g4FlowDelayHandler = new Handler();

    private EyeProtectDialog dialog;
    private boolean isRecording;
    private boolean isFullScreen;

    @Override
    protected void onStart() {
        super.onStart();
        ((ActivityLivePlayerGunBallBinding) mViewBinding).gunBallPlayerView1.start();
        ((ActivityLivePlayerGunBallBinding) mViewBinding).gunBallPlayerView2.start();
        // 如果是对讲状态下，需要恢复对讲
        if (isTalkState) {
            startSpeech();
        }
    }

    /**
     * 停止播放
     */
    @Override
    protected void onStop() {
        super.onStop();
        // isTalkState is left as it is, so onStart can resume the talk session through
        // startSpeech.
        if (isTalkState) {
            liveIntercom.stop();
        }
        // Recording is ended here because both players are stopped next.
        if (isRecording){
            stopRecord();
        }
        ((ActivityLivePlayerGunBallBinding) mViewBinding).gunBallPlayerView1.stop();
        ((ActivityLivePlayerGunBallBinding) mViewBinding).gunBallPlayerView2.stop();
    }

    // 全屏时拖动小画面用到的触摸坐标
    float downY;
    float downX;
    int moveX;
    int moveY;
    boolean isPressSmallPlayer;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Tracking is done at dispatch level so the drag still sees every event even if a child
        // consumes it. The method always falls through to super, so the players and overlays still
        // get their own touches.
        if (isFullScreen) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getRawX();
                    downY = ev.getRawY();
                    moveX = 0;
                    moveY = 0;
                    // 判断是否按中可拖动的小画面
                    int[] location = new int[2];
                    // Raw touch points are screen coordinates while getLocationInWindow gives
                    // window coordinates, so this hit test only lines up when the window starts at
                    // the screen origin, as it does in full screen. The bounds are strict, so a
                    // touch exactly on an edge does not count as pressing the small view.
                    canDragGunBallPlayerView.getLocationInWindow(location);//获取在当前窗口内的绝对坐标
                    if (downX > location[0] && downX < location[0] + canDragGunBallPlayerView.getWidth() && downY > location[1] && downY < location[1] + canDragGunBallPlayerView.getHeight()) {
                        isPressSmallPlayer = true;
                    } else {
                        isPressSmallPlayer = false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float movingX = ev.getRawX();
                    float movingY = ev.getRawY();
                    // The start point is reset after each applied move, so moveX and moveY are the
                    // change since the last event, not since ACTION_DOWN. For example, a press at
                    // x=100 followed by moves to 112 and 120 gives deltas 12 and 8, and leftMargin
                    // grows by 20 in total.
                    moveX = (int) (movingX - downX);
                    moveY = (int) (movingY - downY);
                    if (isPressSmallPlayer) {
                        updateSmallPlayerPosition(moveX, moveY);
                        downX = movingX;
                        downY = movingY;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Clearing the flag means a later move outside a new press on the small view
                    // cannot drag it.
                    isPressSmallPlayer = false;
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The view's layout params must be ConstraintLayout.LayoutParams. The small view is
     * constrained to the root's top and left, so its margins are its offset from the top-left
     * corner. Its top margin starts at 160 px, and no limit is applied to either margin.
     */
    private void updateSmallPlayerPosition(int mx, int my) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) canDragGunBallPlayerView.getLayoutParams();
        int topMarginOld = layoutParams.topMargin;
        int leftMarginOld = layoutParams.leftMargin;
        layoutParams.topMargin = topMarginOld + my;
        layoutParams.leftMargin = leftMarginOld + mx;
        LogUtils.dTag("drag", "mx=" + mx + ",my=" + my + ",topMargin=" + layoutParams.topMargin + ",leftMargin=" + layoutParams.leftMargin);
        canDragGunBallPlayerView.setLayoutParams(layoutParams);
    }

    private LVLiveIntercom liveIntercom;
    private boolean isTalkState;// 记录是否处于对讲状态中
    Handler dialogHandler;
    Handler talkWaitHandler;

    /**
     * 初始化对讲的设置
     */
    private void initSpeech() {
        // Playback is unmuted before talking starts, even if the permission request that follows
        // is later denied.
        unMutePlayer();
        if (!XXPermissions.isGranted(this, Manifest.permission.RECORD_AUDIO)) {
            Dialog dialogPermission = PermissionMaskUtils.showTips(this,
                    Manifest.permission.RECORD_AUDIO,
                    getResources().getString(R.string.record_audio_premisson));
            OnPermissionCallback permissionCallback = new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    if (dialogPermission != null && dialogPermission.isShowing()) {
                        dialogPermission.dismiss();
                    }
                    // all is false when only part of the requested permissions was granted. In
                    // that case the user is pointed to the app's settings page.
                    if (all) {
                        startSpeech();
                    } else {
                        TipDialogs.showQuestionDialog(GunBallActivity.this, "温馨提示", "需要录音权限！", "去开启", (di, which) -> {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);
                            dialogPermission.dismiss();
                        }, "取消", (di, which) -> {
                            di.dismiss();
                            dialogPermission.dismiss();
                            ToastUtil.showShort("需要录音权限！");
                        });
                    }
                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    // never means the permission can no longer be requested from the app, so the
                    // only way forward is the settings page.
                    if (never) {
                        TipDialogs.showQuestionDialog(GunBallActivity.this, "温馨提示", "需要录音权限！", "去开启", (di, which) -> {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);
                            dialogPermission.dismiss();
                        }, "取消", (di, which) -> {
                            di.dismiss();
                            dialogPermission.dismiss();
                            ToastUtil.showShort("需要录音权限！");
                        });
                    } else {
                        if (dialogPermission != null && dialogPermission.isShowing()) {
                            dialogPermission.dismiss();
                        }
                    }
                }
            };
            XXPermissions.with(this).permission(Manifest.permission.RECORD_AUDIO).request(permissionCallback);
        } else {
            startSpeech();
        }
    }

    private void unInitSpeech() {
        stopSpeech();
    }

    private void startSpeech() {
        // Pending starts are cleared first, so several calls within one second lead to a single
        // intercom start. The 1000 ms delay applies to every start, including the one made when
        // the activity resumes. talkWaitHandler, liveIntercom and mCommonDevice must be set before
        // this runs.
        talkWaitHandler.removeCallbacksAndMessages(null);
        talkWaitHandler.postDelayed(() -> {
            ((ActivityLivePlayerGunBallBinding) mViewBinding).bottomLayoutTalk.tvLiveTalkTips.setText("对讲准备中");
            ((ActivityLivePlayerGunBallBinding) mViewBinding).bottomLayoutTalk.tvLiveTalkTips2.setText("对讲准备中");
            liveIntercom.start(mCommonDevice.getIotId());
            LogUtils.dTag("talk", "liveIntercom start.." + mCommonDevice.getIotId());
        }, 1000);
    }

    private void stopSpeech() {
        // Cancelling the pending delayed start keeps the intercom from starting after it has been
        // stopped. The talk button stays disabled until it is enabled elsewhere.
        talkWaitHandler.removeCallbacksAndMessages(null);
        ((ActivityLivePlayerGunBallBinding) mViewBinding).bottomLayoutTalk.tvLiveTalkTips.setText("对讲准备中");
        ((ActivityLivePlayerGunBallBinding) mViewBinding).bottomLayoutTalk.tvLiveTalkTips2.setText("对讲准备中");
        ((ActivityLivePlayerGunBallBinding) mViewBinding).bottomLayoutTalk.btnLiveTalk.setEnabled(false);
        liveIntercom.stop();
    }

    /**
     * 取消静音
     */
    private void unMutePlayer() {
        ((ActivityLivePlayerGunBallBinding) mViewBinding).imgBtnMute.setImageResource(R.mipmap.ic_live_voice_on);
        // Only the first player's audio is changed. The isMute check skips redundant calls, and
        // the icon is updated even when the player is missing.
        if (((ActivityLivePlayerGunBallBinding) mViewBinding).gunBallPlayerView1 != null && ((ActivityLivePlayerGunBallBinding) mViewBinding).gunBallPlayerView1.getPlayer() != null && ((ActivityLivePlayerGunBallBinding) mViewBinding).gunBallPlayerView1.getPlayer().isMute()) {
            ((ActivityLivePlayerGunBallBinding) mViewBinding).gunBallPlayerView1.getPlayer().mute(false);
        }
    }

    /**
     * 设置成静音
     */
    private void mutePlayer() {
        ((ActivityLivePlayerGunBallBinding) mViewBinding).imgBtnMute.setImageResource(R.mipmap.ic_live_voice_off);
        if (((ActivityLivePlayerGunBallBinding) mViewBinding).gunBallPlayerView1 != null && ((ActivityLivePlayerGunBallBinding) mViewBinding).gunBallPlayerView1.getPlayer() != null && !(((ActivityLivePlayerGunBallBinding) mViewBinding).gunBallPlayerView1.getPlayer().isMute())) {
            ((ActivityLivePlayerGunBallBinding) mViewBinding).gunBallPlayerView1.getPlayer().mute(true);
        }
    }

    /**
     * 切换大小画面的布局
     * isBIgscreen1=true，gunBallPlayerView1 显示大画面，滑动2号画面
     * isBIgscreen1=false，gunBallPlayerView2 显示大画面，滑动1号画面
     *
     * @param isBIgscreen1 是否由1号画面显示大画面
     */
    private void switchPlayerBiggerLayout(boolean isBIgscreen1) {
        ConstraintLayout clRootView = ((ActivityLivePlayerGunBallBinding) mViewBinding).clRootView;
        // Every child is detached before being re-added, because a view that still has a parent
        // cannot be added again. This means every overlay must be added back in addOpLayoutView.
        clRootView.removeAllViews();
        int screenWidth = (int) ScreenUtils.getScreenWidth(this);
        int screenHeight = (int) ScreenUtils.getScreenHeight(this);
        if (isBIgscreen1) {
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            params.topToTop = clRootView.getId();
            params.leftToLeft = clRootView.getId();
            params.rightToRight = clRootView.getId();
            params.bottomToBottom = clRootView.getId();
            ((ActivityLivePlayerGunBallBinding) mViewBinding).gunBallPlayerView1.setLayoutParams(params);
            clRootView.addView(((ActivityLivePlayerGunBallBinding) mViewBinding).gunBallPlayerView1);

            bigGunBallPlayerView = ((ActivityLivePlayerGunBallBinding) mViewBinding).gunBallPlayerView1;

            // The small view is a quarter of the screen in each dimension, measured at call time.
            // On a 1080x2340 screen it is 270x585 px. It is added after the big view so that it
            // draws on top.
            ConstraintLayout.LayoutParams params1 = new ConstraintLayout.LayoutParams(screenWidth / 4, screenHeight / 4);
            params1.topToTop = clRootView.getId();
            params1.leftToLeft = clRootView.getId();
            params1.topMargin = 160;
            ((ActivityLivePlayerGunBallBinding) mViewBinding).gunBallPlayerView2.setLayoutParams(params1);
            // canDragGunBallPlayerView and bigGunBallPlayerView are assigned only here. The touch
            // dragging and addOpLayoutView both depend on this having run first.
            clRootView.addView(((ActivityLivePlayerGunBallBinding) mViewBinding).gunBallPlayerView2);

            canDragGunBallPlayerView = ((ActivityLivePlayerGunBallBinding) mViewBinding).gunBallPlayerView2;
        } else {
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            params.topToTop = clRootView.getId();
            params.leftToLeft = clRootView.getId();
            params.rightToRight = clRootView.getId();
            params.bottomToBottom = clRootView.getId();
            ((ActivityLivePlayerGunBallBinding) mViewBinding).gunBallPlayerView2.setLayoutParams(params);
            clRootView.addView(((ActivityLivePlayerGunBallBinding) mViewBinding).gunBallPlayerView2);

            bigGunBallPlayerView = ((ActivityLivePlayerGunBallBinding) mViewBinding).gunBallPlayerView2;

            ConstraintLayout.LayoutParams params1 = new ConstraintLayout.LayoutParams(screenWidth / 4, screenHeight / 4);
            params1.topToTop = clRootView.getId();
            params1.leftToLeft = clRootView.getId();
            params1.topMargin = 160;
            ((ActivityLivePlayerGunBallBinding) mViewBinding).gunBallPlayerView1.setLayoutParams(params1);
            clRootView.addView(((ActivityLivePlayerGunBallBinding) mViewBinding).gunBallPlayerView1);

            canDragGunBallPlayerView = ((ActivityLivePlayerGunBallBinding) mViewBinding).gunBallPlayerView1;
        }
        addOpLayoutView(clRootView);
    }

    /**
     * 在大画面上添加操作layout
     */
    private void addOpLayoutView(ConstraintLayout clRootView) {
        // 添加方向操作view
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ScreenUtils.dpToPx(this, 160), ScreenUtils.dpToPx(this, 160));
        params.leftToLeft = clRootView.getId();
        params.bottomToBottom = clRootView.getId();
        params.leftMargin = ScreenUtils.dpToPx(this, 45);
        params.bottomMargin = ScreenUtils.dpToPx(this, 45);
        ((ActivityLivePlayerGunBallBinding) mViewBinding).directionViewScreenFull.setLayoutParams(params);
        // The controls are added after both players so they draw above the video.
        clRootView.addView(((ActivityLivePlayerGunBallBinding) mViewBinding).directionViewScreenFull);

        // 添加录制view

        ConstraintLayout.LayoutParams params1 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        params1.topToTop = clRootView.getId();
        params1.rightToRight = clRootView.getId();
        ((ActivityLivePlayerGunBallBinding) mViewBinding).recordTimerView.setLayoutParams(params1);
        clRootView.addView(((ActivityLivePlayerGunBallBinding) mViewBinding).recordTimerView);
        // A re-added view keeps its old visibility, so the timer is set again here from
        // isRecording.
        if (isRecording){
            ((ActivityLivePlayerGunBallBinding) mViewBinding).recordTimerView.setVisibility(View.VISIBLE);
        }else {
            ((ActivityLivePlayerGunBallBinding) mViewBinding).recordTimerView.setVisibility(View.GONE);
        }

        //添加操作按钮区域
        ConstraintLayout.LayoutParams params2 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // Anchoring to the big player is the same as anchoring to the root here, because the big
        // player fills the root.
        params2.bottomToBottom = bigGunBallPlayerView.getId();
        params2.leftToLeft = clRootView.getId();
        params2.rightToRight = clRootView.getId();
        params2.bottomMargin = ScreenUtils.dpToPx(this, 16);
        ((ActivityLivePlayerGunBallBinding) mViewBinding).llMenuLayout.setLayoutParams(params2);
        clRootView.addView(((ActivityLivePlayerGunBallBinding) mViewBinding).llMenuLayout);
        ((ActivityLivePlayerGunBallBinding) mViewBinding).llMenuLayout.setBackground(getResources().getDrawable(R.drawable.shape_fullscreen_menu_bg));

        bigGunBallPlayerView.ivBack.setVisibility(View.VISIBLE);
        // The back button only acts outside portrait. Requesting portrait changes the orientation,
        // and the home bottom layout is then shown.
        bigGunBallPlayerView.ivBack.setOnClickListener(v -> {
            Configuration cfg = getResources().getConfiguration();
            if (cfg.orientation != Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                showBottomLayoutView(SET_VIEW_TYPE.HOME);
            }
        });

        // 添加右对讲view
        ConstraintLayout.LayoutParams params3 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        params3.topToTop = clRootView.getId();
        params3.rightToRight = clRootView.getId();
        params3.rightMargin = ScreenUtils.dpToPx(this, 55);
        params3.topMargin = ScreenUtils.dpToPx(this, 55);
        ((ActivityLivePlayerGunBallBinding) mViewBinding).clFullTalkOpLayout.setLayoutParams(params3);
        clRootView.addView(((ActivityLivePlayerGunBallBinding) mViewBinding).clFullTalkOpLayout);

        // zoom
        clRootView.addView(((ActivityLivePlayerGunBallBinding) mViewBinding).zoomView);

        ((ActivityLivePlayerGunBallBinding) mViewBinding).llMenuLayout.setVisibility(View.GONE);
        canDragGunBallPlayerView.rlMenuMask.setVisibility(View.GONE);
        ((ActivityLivePlayerGunBallBinding) mViewBinding).imgBtnPtz.setVisibility(View.GONE);

        ((ActivityLivePlayerGunBallBinding) mViewBinding).imgBtnMic.setTintImgColor(R.color.white);
        ((ActivityLivePlayerGunBallBinding) mViewBinding).imgBtnMute.setTintImgColor(R.color.white);
        ((ActivityLivePlayerGunBallBinding) mViewBinding).imgBtnRecord.setTintImgColor(R.color.white);
        ((ActivityLivePlayerGunBallBinding) mViewBinding).imgBtnScreenshot.setTintImgColor(R.color.white);
        ((ActivityLivePlayerGunBallBinding) mViewBinding).imgBtnHd.setDrawTextColor(R.color.white);
        ((ActivityLivePlayerGunBallBinding) mViewBinding).imgBtnMic.setDrawTextColor(R.color.white);
        ((ActivityLivePlayerGunBallBinding) mViewBinding).imgBtnMute.setDrawTextColor(R.color.white);
        ((ActivityLivePlayerGunBallBinding) mViewBinding).imgBtnRecord.setDrawTextColor(R.color.white);
        ((ActivityLivePlayerGunBallBinding) mViewBinding).imgBtnScreenshot.setDrawTextColor(R.color.white);

        showFullScreenTitleBar(true);
    }

    /**
     * 显示设备激活提示框
     */
    private void showActiveDialog(CommonDevice tmp) {
        // Both buttons close this activity. Only OK first hands the device to
        // AppNetUtil.startMobileNet.
        MessageDialog.show(this, getString(R.string.friendly_tips), getString(R.string.device_active_tips), getString(R.string.ok), getString(R.string.cancel)).setOnOkButtonClickListener((dialog1, v) -> {
            dialog1.doDismiss();
            AppNetUtil.startMobileNet(this, tmp);
            finish();
            return false;
        }).setOnCancelButtonClickListener((dialog1, v) -> {
            dialog1.doDismiss();
            finish();
            return false;
        });
    }

    /**
     * HOME is what the back button passes to showBottomLayoutView when it returns to portrait.
     */
    private enum SET_VIEW_TYPE {HOME, SPEECH, CLOUD, SCARE_OFF}

    private enum CLOUD_VIEW_TYPE {CLOUD_OP, PRE_POINT_SET, CRUISE, SCAN, TRACK}

    private enum DEVICE_TYPE_DEFINE {NORMAL, AF4, AF5, UNSUPPORTED}


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.dTag(TAG, "onDestroy");
        // The intercom is stopped before it is released. The pending handler callbacks below are
        // removed so that no delayed lambda touches the released intercom or the players.
        liveIntercom.stop();
        liveIntercom.release();
        ((ActivityLivePlayerGunBallBinding) mViewBinding).gunBallPlayerView1.release();
        ((ActivityLivePlayerGunBallBinding) mViewBinding).gunBallPlayerView2.release();
        // dialogHandler, talkWaitHandler and adHandler are not assigned by any field initializer
        // here, so they may still be null.
        if (dialogHandler != null) {
            dialogHandler.removeCallbacksAndMessages(null);
        }
        if (talkWaitHandler != null) {
            talkWaitHandler.removeCallbacksAndMessages(null);
        }
        if (talkHandler != null) {
            talkHandler.removeCallbacksAndMessages(null);
        }
        if (vibHandler != null) {
            vibHandler.removeCallbacksAndMessages(null);
        }
        if (g4FlowDelayHandler != null) {
            g4FlowDelayHandler.removeCallbacksAndMessages(null);
        }
        if (dialog != null && dialog.isShowing()) {
            // A failure to dismiss during teardown is ignored, and the reference is dropped in any
            // case.
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
            dialog = null;
        }
        if (adHandler != null) {
            adHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_live_player_gun_ball;
    }
}
