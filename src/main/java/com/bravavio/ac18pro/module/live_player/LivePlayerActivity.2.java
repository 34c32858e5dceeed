package com.bravavio.ac18pro.module.live_player;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityLivePlayerFullScreenBinding;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.perm.PermissionMaskUtils;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.bravavio.ac18pro.view.live_player_view.LivePlayerView;
import com.aliyun.iotx.linkvisual.media.liveintercom.LVLiveIntercom;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.status.StatusBarUtil;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.LogUtils;
import com.framework.common_lib.util.ScreenUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import java.util.List;

public class LivePlayerActivity extends BaseActivity<ActivityLivePlayerFullScreenBinding, LivePlayerViewModel> {

    private static final String TAG;
    private Dialog mDialog;
    /**
     * 是否通话状态
     */
    private boolean isTalkState = false;

    private int mIndex;
    private boolean isSplit = false;
    private CommonDevice mCurrentDevice;
    private boolean isFullScreen = false;
    private LVLiveIntercom liveIntercom;
    private boolean isShowOperationActionBar = false;
    private boolean isShowOperationActionBar2 = false;
    /**
     * Runs delayed hiding of the action bars; cleared when returning to portrait.
     */
    private Handler hideActionBarHandler = new Handler();
    private SET_VIEW_TYPE lastType;
    private boolean isRecording;

    private LivePlayerView mPlayer;

    /**
     * Hides all three panels, resets their icons, ends talk and restores the mute setting before
     * showing the requested one, so only one panel and at most one talk session is ever active.
     */
    private void showSetView(SET_VIEW_TYPE type) {
        mViewBinding.rlSpeech.setVisibility(View.GONE);
        mViewBinding.flPtzContainer.setVisibility(View.GONE);
        mViewBinding.rlPlayerSet.setVisibility(View.GONE);

        mViewBinding.ivSpeech.setImageResource(R.mipmap.ic_mic_un_check);
        mViewBinding.ivCloud.setImageResource(R.mipmap.ic_cloud_un_check);
        mViewBinding.ivPtzSet.setImageTintList(null);
        isTalkState = false;
        showPlayerMuteState();
        unInitSpeech();
        switch (type) {
            case SPEECH:
                isTalkState = true;
                mViewBinding.rlSpeech.setVisibility(View.VISIBLE);
                mViewBinding.ivSpeech.setImageResource(R.mipmap.ic_mic_check);
                initSpeech();
                break;
            case CLOUD:
                mViewBinding.flPtzContainer.setVisibility(View.VISIBLE);
                mViewBinding.ivCloud.setImageResource(R.mipmap.ic_cloud_check);
                // Only CLOUD and SET are remembered in lastType; opening SPEECH leaves the
                // previous value.
                lastType = SET_VIEW_TYPE.CLOUD;
                break;
            case SET:
                mViewBinding.rlPlayerSet.setVisibility(View.VISIBLE);
                mViewBinding.ivPtzSet.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.title_text_color)));
                lastType = SET_VIEW_TYPE.SET;
                break;
            default:
                break;
        }
    }

    private void showPlayerMuteState() {
        // Only 2 means muted; any other value unmutes.
        if (mCurrentDevice.getIsMute() == 2) {
            //开启静音
            mutePlayer();
        } else {
            //关闭静音
            unMutePlayer();
        }
    }

    private void showCloudPageView(CLOUD_VIEW_TYPE type) {
        mViewBinding.clCloudView.setVisibility(View.GONE);
        mViewBinding.clPrePointSetView.setVisibility(View.GONE);
        // Both tab underlines are reset to gray, then only the selected tab is highlighted.
        mViewBinding.viewBottomLineCloud.setBackgroundColor(getResources().getColor(R.color.gray_13));
        mViewBinding.viewBottomLinePrePoint.setBackgroundColor(getResources().getColor(R.color.gray_13));
        switch (type) {
            case CLOUD_OP:
                mViewBinding.viewBottomLineCloud.setBackgroundColor(getResources().getColor(R.color.title_text_color));
                mViewBinding.clCloudView.setVisibility(View.VISIBLE);
                break;
            case PRE_POINT_SET:
                mViewBinding.viewBottomLinePrePoint.setBackgroundColor(getResources().getColor(R.color.title_text_color));
                mViewBinding.clPrePointSetView.setVisibility(View.VISIBLE);
                // Preset points are queried again every time this tab is opened.
                queryPropertiesData();
                break;
        }

    }

    /**
     * 打开对讲
     */
    private void initSpeech() {
        // Player audio is switched on before talk starts, even if the permission is then refused.
        unMutePlayer();
        // 判断是否包含此权限
        if (!XXPermissions.isGranted(this, Permission.RECORD_AUDIO)) {
            Dialog dialogPermission = PermissionMaskUtils.showTips(LivePlayerActivity.this, Permission.RECORD_AUDIO, getResources().getString(R.string.record_audio_premisson));
            // 申请单个权限
            XXPermissions.with(this)
                    .permission(Permission.RECORD_AUDIO)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (dialogPermission != null && dialogPermission.isShowing()) {
                                dialogPermission.dismiss();
                            }
                            // Talk starts only when every requested permission was granted; a
                            // partial grant offers the system settings page instead.
                            if (all) {
                                startSpeech();
                                mDialog.dismiss();
                            } else {
                                mDialog.dismiss();
                                TipDialogs.showQuestionDialog(LivePlayerActivity.this, "温馨提示", "需要录音权限！", "去开启", (di, which) -> {
                                    XXPermissions.startPermissionActivity(LivePlayerActivity.this, permissions);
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
                            // A permanent denial can only be undone in system settings, so the
                            // user is offered that page.
                            if (never) {
                                TipDialogs.showQuestionDialog(LivePlayerActivity.this, "温馨提示", "需要录音权限！", "去开启", (di, which) -> {
                                    XXPermissions.startPermissionActivity(LivePlayerActivity.this, permissions);
                                    dialogPermission.dismiss();
                                }, "取消", (di, which) -> {
                                    di.dismiss();
                                    dialogPermission.dismiss();
                                    ToastUtil.showShort("需要录音权限！");
                                });
                            } else {
                                // A plain denial just closes the tip; opening the panel again asks
                                // again.
                                if (dialogPermission != null && dialogPermission.isShowing()) {
                                    dialogPermission.dismiss();
                                }
                            }
                        }
                    });
        } else {
            LogUtils.dTag(TAG,"initSpeech:2222222222222");
            startSpeech();
        }
    }

    /**
     * Shared by startSpeech and stopSpeech; each clears it before doing its own work.
     */
    Handler talkWaitHandler = new Handler();

    /**
     * Clears any pending start first, so repeated calls start the intercom only once, one second
     * after the last call.
     */
    private void startSpeech() {
        talkWaitHandler.removeCallbacksAndMessages(null);
        talkWaitHandler.postDelayed(() -> {
            mViewBinding.tvLiveTalkTips.setText("对讲准备中");
            liveIntercom.start(mCurrentDevice.getIotId());
            liveIntercom.mute(false);
            LogUtils.dTag("talk","liveIntercom start.."+mCurrentDevice.getIotId());
        }, 1000);
    }

    /**
     * 释放对讲
     */
    private void unInitSpeech() {
        stopSpeech();
    }

    /**
     * Removing the pending callback means a stop within the one-second delay also prevents the
     * delayed start.
     */
    private void stopSpeech() {
        talkWaitHandler.removeCallbacksAndMessages(null);
        mViewBinding.tvLiveTalkTips.setText("对讲准备中");
        mViewBinding.btnLiveTalk.setEnabled(false);
        liveIntercom.stop();
        LogUtils.dTag("talk","stopSpeech liveIntercom.stop()...."+mCurrentDevice.getIotId());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //竖屏
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            isFullScreen = false;
            StatusBarUtil.showSystemUI(this);
            initPortLayoutView();
            //横屏
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isFullScreen = true;
            StatusBarUtil.hideSystemUI(LivePlayerActivity.this);
            initLandLayoutView();
        }
    }

    /**
     * In landscape the first action bar is hidden, the second shown, the player fills the screen
     * and the PTZ panels are hidden.
     */
    private void initLandLayoutView() {
        //横屏
        isShowOperationActionBar = false;
        isShowOperationActionBar2 = true;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏模式
        showVideoActionBar(isShowOperationActionBar);
        showVideoActionBar2(isShowOperationActionBar2);

        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) mViewBinding.vpPlayerList.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.topMargin = 0;
        mViewBinding.vpPlayerList.setLayoutParams(params);

        RelativeLayout.LayoutParams toolbarParams =
                (RelativeLayout.LayoutParams) mViewBinding.mainToolbar.getLayoutParams();
        toolbarParams.topMargin = 0;
        mViewBinding.mainToolbar.setLayoutParams(toolbarParams);
        mViewBinding.mainToolbar.setBackgroundColor(getResources().getColor(R.color.full_screen_back_bar_bg_color));
        mViewBinding.mainToolbarIvLeft.setIconTint(ColorStateList.valueOf(getResources().getColor(R.color.white)));

        RelativeLayout.LayoutParams paramControl =
                (RelativeLayout.LayoutParams) mViewBinding.llVideoControl.getLayoutParams();
        paramControl.bottomMargin = 0;
        mViewBinding.llVideoControl.setLayoutParams(paramControl);
        mViewBinding.clPtzRootView.setVisibility(View.GONE);
        mViewBinding.llPtzSet.setVisibility(View.GONE);
    }

    private void initPortLayoutView() {
        // Drops any pending hide of the action bars so it cannot run after the portrait bars are
        // shown.
        hideActionBarHandler.removeCallbacksAndMessages(null);
        //竖屏
        isShowOperationActionBar = true;
        isShowOperationActionBar2 = false;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//清除全屏模式
        showVideoActionBar(isShowOperationActionBar);
        showVideoActionBar2(isShowOperationActionBar2);

        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) mViewBinding.vpPlayerList.getLayoutParams();
        // Pushes the player below the 48dp toolbar plus the status bar.
        params.topMargin = ScreenUtils.dpToPx(this, 48) + StatusUtil.getStatusBarHeight(this);
        params.width = (int) ScreenUtils.getScreenWidth(this);
        // Keeps the portrait player at 16:9, e.g. width 1080 gives 1080*9/16 = 607 after integer
        // division.
        params.height = (int) ScreenUtils.getScreenWidth(this) * 9 / 16;
        mViewBinding.vpPlayerList.setLayoutParams(params);

        RelativeLayout.LayoutParams toolbarParams =
                (RelativeLayout.LayoutParams) mViewBinding.mainToolbar.getLayoutParams();
        // Moves the toolbar up by the same 48dp plus status bar height that the player is pushed
        // down by.
        toolbarParams.topMargin = -ScreenUtils.dpToPx(this, 48) - StatusUtil.getStatusBarHeight(this);
        mViewBinding.mainToolbar.setLayoutParams(toolbarParams);
        mViewBinding.mainToolbar.setBackground(getResources().getDrawable(R.drawable.shape_status_bar_bg));
        mViewBinding.mainToolbarIvLeft.setIconTint(ColorStateList.valueOf(getResources().getColor(R.color.white)));

        RelativeLayout.LayoutParams paramControl =
                (RelativeLayout.LayoutParams) mViewBinding.llVideoControl.getLayoutParams();
        // The inner dpToPx result is added to 48 and converted again, e.g. at density 3: 3dp→9,
        // 9+48=57, 57→171, so the margin is -171 px.
        paramControl.bottomMargin = -ScreenUtils.dpToPx(this, ScreenUtils.dpToPx(this, 3) + 48);
        mViewBinding.llVideoControl.setLayoutParams(paramControl);
        mViewBinding.clPtzRootView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams paramPtzRootView =
                (RelativeLayout.LayoutParams) mViewBinding.clPtzRootView.getLayoutParams();
        paramPtzRootView.topMargin = ScreenUtils.dpToPx(this, 48);
        mViewBinding.clPtzRootView.setLayoutParams(paramPtzRootView);
        mViewBinding.directionViewScreenFull.setVisibility(View.GONE);
        mViewBinding.llPtzSet.setVisibility(View.VISIBLE);
    }

    /**
     * Stops any recording first, because recording is tied to the player being replaced here.
     */
    private void initCurrentSelectPlayer() {
        LogUtils.dTag(TAG, "mCurrentDevice status:" + mCurrentDevice.getStatus());
        int currentItem = mViewBinding.vpPlayerList.getCurrentItem();
        if (isRecording) {
            stopRecord();
        }
        if (isSplit) {
            // Pages are found by a tag equal to their index in the pager.
            View view = mViewBinding.vpPlayerList.findViewWithTag(currentItem);
            LivePlayerView livePlayerView0 = view.findViewById(R.id.livePlayerView0);
            LivePlayerView livePlayerView1 = view.findViewById(R.id.livePlayerView1);
            LivePlayerView livePlayerView2 = view.findViewById(R.id.livePlayerView2);
            LivePlayerView livePlayerView3 = view.findViewById(R.id.livePlayerView3);

            // In split mode each page holds four players and mIndex % 4 picks the cell; a negative
            // mIndex matches no case and mPlayer keeps its old value.
            switch (mIndex % 4) {
                case 0:
                    mPlayer = livePlayerView0;
                    break;
                case 1:
                    mPlayer = livePlayerView1;
                    break;
                case 2:
                    mPlayer = livePlayerView2;
                    break;
                case 3:
                    mPlayer = livePlayerView3;
                    break;
            }
            // Every cell is unhighlighted before the chosen one is marked, so exactly one border
            // shows.
            livePlayerView0.setSelectBgShape(false);
            livePlayerView1.setSelectBgShape(false);
            livePlayerView2.setSelectBgShape(false);
            livePlayerView3.setSelectBgShape(false);

            mPlayer.setSelectBgShape(true);
            // Audio focus is requested only when the player does not already hold it.
            if (mPlayer != null && mPlayer.getPlayer() != null && !mPlayer.getPlayer().isAudioFocus()) {
                mPlayer.getPlayer().audioFocus();
            }
        } else {
            View view = mViewBinding.vpPlayerList.findViewWithTag(currentItem);
            mPlayer = view.findViewById(R.id.livePlayerViewMode1);
            // A single-player page never shows the selection border.
            mPlayer.setSelectBgShape(false);
            if (mPlayer != null && mPlayer.getPlayer() != null && !mPlayer.getPlayer().isAudioFocus()) {
                mPlayer.getPlayer().audioFocus();
            }
        }

        LogUtils.dTag("split", "initCurrentSelectPlayer index:" + mIndex
                + ",isSplit:" + isSplit + ",mPlayer:" + mPlayer);
        // Only quality 2 shows HD; any other value shows SD on both control bars.
        if (mCurrentDevice.getStreamVideoQuality() == 2) {
            mViewBinding.ivRatio.setImageLevel(1);
            mViewBinding.ivRatio2.setImageLevel(1);
            mViewBinding.tvVideoQuality.setText("高清");
            mViewBinding.tvVideoQuality2.setText("高清");
        } else {
            mViewBinding.ivRatio.setImageLevel(0);
            mViewBinding.ivRatio2.setImageLevel(0);
            mViewBinding.tvVideoQuality.setText("标清");
            mViewBinding.tvVideoQuality2.setText("标清");
        }

        showPlayerMuteState();
        queryPropertiesData();
        // Switching players ends any running talk session.
        if (null != liveIntercom) {
            liveIntercom.stop();
            LogUtils.dTag("talk","initCurrentSelectPlayer liveIntercom.release()...."+mCurrentDevice.getIotId());
        }
    }

    /**
     * Tabs inside the PTZ panel.
     */
    private enum CLOUD_VIEW_TYPE {
        /**
         * 云台操作
         */
        CLOUD_OP,
        /**
         * 预设点设置
         */
        PRE_POINT_SET
    }

    /**
     * Panels below the player, switched by showSetView.
     */
    private enum SET_VIEW_TYPE {
        /**
         * 对讲
         */
        SPEECH,
        /**
         * 云台
         */
        CLOUD,
        /**
         * 设置
         */
        SET
    }
}
