package com.bravavio.ac18pro.module.gun_ball_live_lt;

import static android.content.res.Configuration.ORIENTATION_PORTRAIT;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityLivePlayerGunBallLtBinding;
import com.bravavio.ac18pro.module.gun_ball_live_lt.view.LtGunBallPlayerView;
import com.bravavio.ac18pro.module.live_player_lt.view.IPlayerView;
import com.bravavio.ac18pro.util.net.AppNetUtil;
import com.bravavio.ac18pro.util.perm.PermissionMaskUtils;
import com.bravavio.ac18pro.view.dialog.EyeProtectDialog;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.LogUtils;
import com.framework.common_lib.util.ScreenUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.kongzue.dialog.v3.MessageDialog;
import java.util.List;

public class GunBallLtActivity extends BaseActivity<ActivityLivePlayerGunBallLtBinding, GunBallLtViewModel> {

    public static final String TAG = GunBallLtActivity.class.getSimpleName();

    Handler dialogHandler;
    private final Handler vibHandler = new Handler();
    //对讲
    private final Handler talkHandler = new Handler();
    Handler talkWaitHandler;
    private final Handler g4FlowDelayHandler = new Handler();
    private Handler adHandler;

    private int dragViewLeftMargin, dragViewTopMargin;
    //录像
    private boolean isRecording;
    private EyeProtectDialog dialog;
    //是否已经进入了对讲状态
    private boolean isTalkState;
    private boolean isFullScreen;
    LtGunBallPlayerView bigGunBallPlayerView, smallGunBallPlayerView;
    private LtGunBallPlayerView canDragGunBallPlayerView;

    private CommonDevice mCommonDevice;
    private IPlayerView mPlayer1, mPlayer2;
    float downX, downY;
    int moveX, moveY;
    boolean isPressSmallPlayer;
    private enum CLOUD_VIEW_TYPE {
        CLOUD_OP,
        PRE_POINT_SET, CRUISE, SCAN, TRACK
    }

    private enum DEVICE_TYPE_DEFINE {
        NORMAL,
        AF4,
        AF5,
        UNSUPPORTED
    }

    private enum SET_VIEW_TYPE {
        HOME,
        SPEECH,
        CLOUD,
        SCARE_OFF
    }

    private void initSpeech() {
        // The live audio is unmuted before the permission check, so it happens even when the
        // record permission is then refused.
        unMutePlayer();

        Dialog dialogPermission = null;
        // When the permission is missing, a tip dialog is shown next to the system request. Each
        // callback path below dismisses that tip.
        if (!XXPermissions.isGranted(this, Permission.RECORD_AUDIO)) {
            dialogPermission = PermissionMaskUtils.showTips(this, Permission.RECORD_AUDIO,
                    getResources().getString(R.string.record_audio_premisson));
            Dialog finalDialogPermission = dialogPermission;
            XXPermissions.with(this).permission(Permission.RECORD_AUDIO).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    if (finalDialogPermission != null && finalDialogPermission.isShowing()) {
                        finalDialogPermission.dismiss();
                    }
                    // "all" being false means only part of the request was granted, so the user is
                    // sent toward app settings instead of starting the talk.
                    if (all) {
                        startSpeech();
                    } else {
                        TipDialogs.showQuestionDialog(GunBallLtActivity.this, "\u6e29\u99a8\u63d0\u793a",
                                "\u9700\u8981\u5f55\u97f3\u6743\u9650\uff01", "\u53bb\u5f00\u542f", (di, i) -> {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivity(intent);
                                    finalDialogPermission.dismiss();
                                }, "\u53d6\u6d88", (di, i) -> {
                                    di.dismiss();
                                    finalDialogPermission.dismiss();
                                    ToastUtil.showShort("\u9700\u8981\u5f55\u97f3\u6743\u9650\uff01");
                                });
                    }
                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    // "never" means the permission was denied permanently, so only the app
                    // settings screen can grant it now. A plain denial just closes the tip.
                    if (never) {
                        TipDialogs.showQuestionDialog(GunBallLtActivity.this, "\u6e29\u99a8\u63d0\u793a",
                                "\u9700\u8981\u5f55\u97f3\u6743\u9650\uff01", "\u53bb\u5f00\u542f", (di, i) -> {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivity(intent);
                                    finalDialogPermission.dismiss();
                                }, "\u53d6\u6d88", (di, i) -> {
                                    di.dismiss();
                                    finalDialogPermission.dismiss();
                                    ToastUtil.showShort("\u9700\u8981\u5f55\u97f3\u6743\u9650\uff01");
                                });
                    } else {
                        if (finalDialogPermission != null && finalDialogPermission.isShowing()) {
                            finalDialogPermission.dismiss();
                        }
                    }
                }
            });
        } else {
            startSpeech();
        }
    }

    private void unInitSpeech() {
        stopSpeech();
    }

    private void startSpeech() {
        // Clears any pending start first, so repeated calls leave only one delayed enable.
        talkWaitHandler.removeCallbacksAndMessages(null);
        // The talk button becomes usable only 1000 ms after this call, not right away.
        talkWaitHandler.postDelayed(() -> {
            if (mPlayer2 != null && mPlayer2.getPlayer() != null) {
                mPlayer2.mute(false);
            }
            mViewBinding.bottomLayoutTalk.btnLiveTalk.setEnabled(true);
            mViewBinding.bottomLayoutTalk.tvLiveTalkTips.setText(getString(R.string.live_press_to_talk));
            mViewBinding.bottomLayoutTalk.tvLiveTalkTips2.setText("长按语音对讲");
            mViewBinding.tvFullTalkState.setText(getString(R.string.live_press_to_talk));
            mViewBinding.bottomLayoutTalk.btnLiveTalk.setImageTintList(null);
            Log.d("talk", "liveIntercom start.." + mCommonDevice.getIotId());
        }, 1000);
    }

    private void stopSpeech() {
        // Cancels a pending start, so a stop made within the 1000 ms delay is not undone later by
        // that delayed enable.
        talkWaitHandler.removeCallbacksAndMessages(null);
        mViewBinding.bottomLayoutTalk.tvLiveTalkTips.setText("对讲准备中");
        mViewBinding.bottomLayoutTalk.tvLiveTalkTips2.setText("对讲准备中");
        Log.d("talk", "liveIntercom stop.." + mCommonDevice.getIotId());
        mViewBinding.bottomLayoutTalk.btnLiveTalk.setEnabled(false);
    }

    private void unMutePlayer() {
        mViewBinding.imgBtnMute.setImageResource(R.mipmap.ic_live_voice_on);
        // The mute icon is updated even when no player is attached yet. mute() is called only when
        // the state actually changes.
        if (mViewBinding.gunBallPlayerView1 != null && mViewBinding.gunBallPlayerView1.getPlayer() != null) {
            if (mViewBinding.gunBallPlayerView1.isMute()) {
                mViewBinding.gunBallPlayerView1.mute(false);
            }
        }
    }

    private void mutePlayer() {
        mViewBinding.imgBtnMute.setImageResource(R.mipmap.ic_live_voice_off);
        if (mViewBinding.gunBallPlayerView1 != null && mViewBinding.gunBallPlayerView1.getPlayer() != null) {
            if (!mViewBinding.gunBallPlayerView1.isMute()) {
                mViewBinding.gunBallPlayerView1.mute(true);
            }
        }
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_live_player_gun_ball_lt;
    }

    /**
     * Lays out both players in the root view: one fills it, the other is shown small at the top left.
     * @param isUp true to make the first player the big one
     */
    private void switchPlayerBiggerLayout(boolean isUp) {
        ConstraintLayout rootView = mViewBinding.clRootView;
        // Every child is removed and re-added in a set order. Views added later draw on top, so
        // the full-size player goes first, then the small player, then the overlays from
        // addOpLayoutView.
        rootView.removeAllViews();
        int width = (int) ScreenUtils.getScreenWidth(this);
        int height = (int) ScreenUtils.getScreenHeight(this);
        if (isUp) {
            ConstraintLayout.LayoutParams topParams = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT);
            topParams.topToTop = rootView.getId();
            topParams.leftToLeft = rootView.getId();
            topParams.rightToRight = rootView.getId();
            topParams.bottomToBottom = rootView.getId();
            mViewBinding.gunBallPlayerView1.setLayoutParams(topParams);
            rootView.addView(mViewBinding.gunBallPlayerView1);
            bigGunBallPlayerView = mViewBinding.gunBallPlayerView1;

            // The small player is a quarter of the screen on each side. For example, a 1080x2340
            // screen gives 270x585 px, after integer division.
            ConstraintLayout.LayoutParams bottomParams = new ConstraintLayout.LayoutParams(
                    width / 4,
                    height / 4);
            bottomParams.topToTop = rootView.getId();
            bottomParams.leftToLeft = rootView.getId();
            // The stored drag margins are reused when either one is nonzero. When both are 0, the
            // player sits 160 px from the top with no left margin.
            if (dragViewLeftMargin == 0 && dragViewTopMargin == 0) {
                bottomParams.topMargin = 160;
            }else{
                bottomParams.topMargin = dragViewTopMargin;
                bottomParams.leftMargin = dragViewLeftMargin;
            }
            mViewBinding.gunBallPlayerView2.setLayoutParams(bottomParams);
            rootView.addView(mViewBinding.gunBallPlayerView2);
            smallGunBallPlayerView = mViewBinding.gunBallPlayerView2;
        } else {
            ConstraintLayout.LayoutParams topParams = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT);
            topParams.topToTop = rootView.getId();
            topParams.leftToLeft = rootView.getId();
            topParams.rightToRight = rootView.getId();
            topParams.bottomToBottom = rootView.getId();
            mViewBinding.gunBallPlayerView2.setLayoutParams(topParams);
            rootView.addView(mViewBinding.gunBallPlayerView2);
            bigGunBallPlayerView = mViewBinding.gunBallPlayerView2;

            ConstraintLayout.LayoutParams bottomParams = new ConstraintLayout.LayoutParams(
                    width / 4,
                    height / 4);

            bottomParams.topToTop = rootView.getId();
            bottomParams.leftToLeft = rootView.getId();
            if (dragViewLeftMargin == 0 && dragViewTopMargin == 0) {
                bottomParams.topMargin = 160;
            }else{
                bottomParams.topMargin = dragViewTopMargin;
                bottomParams.leftMargin = dragViewLeftMargin;
            }
            mViewBinding.gunBallPlayerView1.setLayoutParams(bottomParams);
            rootView.addView(mViewBinding.gunBallPlayerView1);
            smallGunBallPlayerView = mViewBinding.gunBallPlayerView1;
        }
        // Needs bigGunBallPlayerView and smallGunBallPlayerView already assigned above, because
        // the menu is anchored to the big player's id.
        addOpLayoutView(rootView);

        // the narrower player is the one that can be dragged
        mViewBinding.gunBallPlayerView1.post(() -> {
            canDragGunBallPlayerView = mViewBinding.gunBallPlayerView1.getWidth() < mViewBinding.gunBallPlayerView2.getWidth() ?
                    mViewBinding.gunBallPlayerView1 : mViewBinding.gunBallPlayerView2;
        });

        handlerPlayerViewSizeChange();

    }

    /**
     * Re-adds the direction pad, record timer, bottom menu, talk panel and zoom view over the
     * players. zoomView is added last, so it draws above everything else.
     */
    private void addOpLayoutView(ConstraintLayout rootView) {
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ScreenUtils.dpToPx(this, 160),
                ScreenUtils.dpToPx(this, 160));
        lp.leftToLeft = rootView.getId();
        lp.bottomToBottom = rootView.getId();
        lp.leftMargin = ScreenUtils.dpToPx(this, 45);
        lp.bottomMargin = ScreenUtils.dpToPx(this, 45);
        mViewBinding.directionViewScreenFull.setLayoutParams(lp);
        rootView.addView(mViewBinding.directionViewScreenFull);
        ConstraintLayout.LayoutParams hLp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        hLp.topToTop = rootView.getId();
        hLp.rightToRight = rootView.getId();
        mViewBinding.recordTimerView.setLayoutParams(hLp);
        rootView.addView(mViewBinding.recordTimerView);
        // The timer is shown only while a recording is running, so a re-layout during a recording
        // keeps it visible.
        mViewBinding.recordTimerView.setVisibility(isRecording ? View.VISIBLE : View.GONE);
        ConstraintLayout.LayoutParams bottomMenuLp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        bottomMenuLp.bottomToBottom = bigGunBallPlayerView.getId();
        bottomMenuLp.leftToLeft = rootView.getId();
        bottomMenuLp.rightToRight = rootView.getId();
        bottomMenuLp.bottomMargin = ScreenUtils.dpToPx(this, 16);
        mViewBinding.llMenuLayout.setLayoutParams(bottomMenuLp);
        rootView.addView(mViewBinding.llMenuLayout);
        mViewBinding.llMenuLayout.setBackground(getResources().getDrawable(R.drawable.shape_fullscreen_menu_bg));

        bigGunBallPlayerView.ivBack.setVisibility(View.VISIBLE);
        //设置返回键 和横竖屏切换键
        bigGunBallPlayerView.ivBack.setOnClickListener(ivBackClick -> {
            // Acts only in landscape: it returns to portrait and shows the home bottom layout. In
            // portrait, a tap does nothing.
            if (getResources().getConfiguration().orientation != ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                showBottomLayoutView(SET_VIEW_TYPE.HOME);
            }
        });
        bigGunBallPlayerView.ivToFullScreen.setOnClickListener(btnFullClick -> {
            if (getResources().getConfiguration().orientation != ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                showBottomLayoutView(SET_VIEW_TYPE.HOME);
            }
        });

        smallGunBallPlayerView.rlMenuMask.setVisibility(View.GONE);

        ConstraintLayout.LayoutParams zoomViewLp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        zoomViewLp.topToTop = rootView.getId();
        zoomViewLp.rightToRight = rootView.getId();
        zoomViewLp.rightMargin = ScreenUtils.dpToPx(this, 55);
        zoomViewLp.topMargin = ScreenUtils.dpToPx(this, 55);
        mViewBinding.clFullTalkOpLayout.setLayoutParams(zoomViewLp);
        rootView.addView(mViewBinding.clFullTalkOpLayout);

        rootView.addView(mViewBinding.zoomView);

        mViewBinding.llMenuLayout.setVisibility(View.GONE);
        canDragGunBallPlayerView.rlMenuMask.setVisibility(View.GONE);
        //设置取消云台的时候隐藏
        mViewBinding.imgBtnPtz.setVisibility(View.GONE);
        mViewBinding.imgBtnMic.setTintImgColor(R.color.white);
        mViewBinding.imgBtnMute.setTintImgColor(R.color.white);
        mViewBinding.imgBtnRecord.setTintImgColor(R.color.white);
        mViewBinding.imgBtnScreenshot.setTintImgColor(R.color.white);
        mViewBinding.imgBtnHd.setDrawTextColor(R.color.white);
        mViewBinding.imgBtnMic.setDrawTextColor(R.color.white);
        mViewBinding.imgBtnMute.setDrawTextColor(R.color.white);
        mViewBinding.imgBtnRecord.setDrawTextColor(R.color.white);
        mViewBinding.imgBtnScreenshot.setDrawTextColor(R.color.white);
        showFullScreenTitleBar(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mViewBinding.gunBallPlayerView1.start();
        mViewBinding.gunBallPlayerView2.start();

        // Talk resumes with the usual 1000 ms delay if it was active before the activity left the
        // screen.
        if (isTalkState) {
            startSpeech();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Recording is stopped before the players are, so it ends while the stream is still
        // running.
        if (isRecording) {
            stopRecord();
        }
        // The players are stopped only when the device status is 1. Otherwise they keep their
        // current state.
        if (mCommonDevice.getStatus() == 1) {
            mViewBinding.gunBallPlayerView1.stop();
            mViewBinding.gunBallPlayerView2.stop();
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(isFullScreen){
            // Dragging is tracked only in full screen. In other modes, events go straight to
            // super.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getRawX();
                    downY = ev.getRawY();
                    moveX = 0;
                    moveY = 0;
                    int[] location = new int[2];
                    canDragGunBallPlayerView.getLocationInWindow(location);
                    // Hit test against the small player's window position. Both bounds are strict,
                    // so a touch exactly on an edge does not start a drag.
                    if(downX > location[0] && downX < location[0] + canDragGunBallPlayerView.getWidth()){
                        if(downY > location[1] && downY < (location[1] + canDragGunBallPlayerView.getHeight())){
                            isPressSmallPlayer = true;
                        }else{
                            isPressSmallPlayer = false;
                        }
                    }else{
                        isPressSmallPlayer = false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float moveHereX = ev.getRawX();
                    float moveHereY = ev.getRawY();
                    // The deltas are measured from the last handled event, not the first touch,
                    // because downX/downY are moved forward below. For example, down at x=500,
                    // then moves to 512 and 515, give steps of +12 and +3, a total of 15 px.
                    moveX = (int) (moveHereX - downX);
                    moveY = (int) (moveHereY - downY);
                    // The small player moves only when the gesture began inside it. ACTION_UP
                    // clears that flag.
                    if(isPressSmallPlayer){
                        updateSmallPlayerPosition(moveX, moveY);
                        downX = moveHereX;
                        downY = moveHereY;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    isPressSmallPlayer = false;
                    break;
            }
        }
        // Always passed on to super, so the players and buttons still get every event, including
        // the ones that drag the small player.
        return super.dispatchTouchEvent(ev);
    }

    private void updateSmallPlayerPosition(int mx, int my){
        // Changes the current layout params in place, then sets them back so the new margins
        // trigger a re-layout.
        ConstraintLayout.LayoutParams smallLp = (ConstraintLayout.LayoutParams) canDragGunBallPlayerView.getLayoutParams();
        int smallTopMargin = smallLp.topMargin;
        int smallLeftMargin = smallLp.leftMargin;
        smallLp.topMargin = smallTopMargin + my;
        smallLp.leftMargin = smallLeftMargin + mx;
        LogUtils.dTag("drag", "mx=" + mx + ",my=" + my + ",topMargin=" + smallLp.topMargin + ",leftMargin=" + smallLp.leftMargin);
        canDragGunBallPlayerView.setLayoutParams(smallLp);
    }

    private void showActiveDialog(CommonDevice commonDevice) {
        MessageDialog.show(this, getString(R.string.friendly_tips), getString(R.string.device_active_tips),
                getString(R.string.ok), getString(R.string.cancel))
                .setOnOkButtonClickListener((baseDialog, v) -> {
                    // Both buttons close this screen. OK first calls AppNetUtil.startMobileNet
                    // with this device.
                    baseDialog.doDismiss();
                    AppNetUtil.startMobileNet(this, commonDevice);
                    finish();
                    return false;
                }).setOnCancelButtonClickListener((baseDialog, v) -> {
                    baseDialog.doDismiss();
                    finish();
                    return false;
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.dTag(TAG, "onDestroy");

        // The player views are released before the pending handler work is cleared.
        mViewBinding.gunBallPlayerView1.release();
        mViewBinding.gunBallPlayerView2.release();

        // Clearing every handler stops delayed talk, dialog and flow callbacks from touching views
        // after destroy.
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
            // Any exception from dismissing the dialog is ignored, so the rest of the cleanup
            // still runs.
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }
            dialog = null;
        }
        if (adHandler != null) {
            adHandler.removeCallbacksAndMessages(null);
        }

        if (mPlayer1 != null) {
            mPlayer1.release();
        }
        if (mPlayer2 != null) {
            mPlayer2.release();
        }
    }

}
