package com.bravavio.ac18pro.module.live;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.databinding.ActivityLiveBinding;
import com.bravavio.ac18pro.util.dcim.DCIM_Util;
import com.bravavio.ac18pro.util.dcim.SaveUtils;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.bravavio.ac18pro.util.perm.PermissionMaskUtils;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.bravavio.ac18pro.view.live_player_view.LivePlayerView;
import com.blankj.utilcode.util.FileUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.status.StatusBarUtil;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.LogUtils;
import com.framework.common_lib.util.ScreenUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import java.util.List;

/**
 * Live-view screen: recording, the PTZ settings panel and a layout rebuilt in code whenever the
 * orientation changes.
 */
public class LiveActivity extends BaseActivity<ActivityLiveBinding, LiveViewModel> {
    private LivePlayerView mPlayer;

    //录制回显
    private boolean isRecording = false;
    /**
     * Set when recording starts so stopRecord can hand the same file to the album.
     */
    private String recordVideoPath;

    /**
     * Selects which settings panel showSetView shows.
     */
    private enum SET_VIEW_TYPE {
        SPEECH,
        CLOUD,
        SCARE_OFF
    }

    /**
     * Selects the sub-panel drawn by showPtzSet; every value except CLOUD_OP opens the
     * preset-point tab.
     */
    private enum CLOUD_VIEW_TYPE {
        CLOUD_OP,
        PRE_POINT_SET,
        CRUISE,
        SCAN,
        TRACK
    }


    /**
     * True in landscape, false in portrait; only onConfigurationChanged writes it.
     */
    private boolean isFullScreen = false;
    private boolean isTalkState;

    /**
     * 开始视频录制
     */
    private void startRecord() {
        // The tip dialog is shown before the request and must be dismissed on every callback path.
        Dialog dialogPermission = PermissionMaskUtils.showTips(this, "android.permission.WRITE_EXTERNAL_STORAGE", getResources().getString(R.string.storage_premisson));
        XXPermissions.with(this).permission("android.permission.WRITE_EXTERNAL_STORAGE").request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (dialogPermission != null && dialogPermission.isShowing()) {
                    dialogPermission.dismiss();
                }
                // all is false when only some of the requested permissions were granted; that case
                // gets the same go-to-settings prompt as a permanent denial.
                if (all) {
                    // The video directory must exist before a file path inside it is handed to the
                    // player.
                    boolean res = FileUtils.createOrExistsDir(DCIM_Util.getVideoPathDir());
                    if (res) {
                        //开始录制
                        ((ActivityLiveBinding) mViewBinding).imgBtnRecord.setCheck(true);
                        // A new file path is taken for each recording, so a second recording never
                        // reuses the first file.
                        recordVideoPath = DCIM_Util.getNowVideoFilePath();
                        mPlayer.getPlayer().startRecordingContent(recordVideoPath);
                        ((ActivityLiveBinding) mViewBinding).recordTimerView.setVisibility(View.VISIBLE);
                        ((ActivityLiveBinding) mViewBinding).recordTimerView.start();
                        // Set only after the player was told to start, so a failed directory
                        // creation leaves the flag false.
                        isRecording = true;

                    } else {
                        ToastUtil.showShort("录制失败！[文件创建出错]");
                        isRecording = false;
                        ((ActivityLiveBinding) mViewBinding).recordTimerView.setVisibility(View.GONE);
                        ((ActivityLiveBinding) mViewBinding).recordTimerView.stop();
                    }
                } else {
                    String desStr = "此次操作需要文件访问权限！";
                    // Offers to open the system settings page, since a partial grant cannot be
                    // completed from here.
                    TipDialogs.showQuestionDialog(LiveActivity.this,
                            "温馨提示",
                            desStr,
                            "去开启",
                            (dialogInterface, i) -> {
                                // Opens this app's details page in system settings, where the user
                                // can turn the permission on by hand.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                                dialogPermission.dismiss();
                            },
                            "取消", (dialogInterface, i) -> {
                                dialogInterface.dismiss();
                                dialogPermission.dismiss();
                                ToastUtil.showShort("需要内存卡权限！");
                            });
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // never means the permission was denied for good and the system will not ask
                // again, so only the settings page can grant it.
                if (never) {
                    String desStr = "此次操作需要文件访问权限！";
                    TipDialogs.showQuestionDialog(LiveActivity.this,
                            "温馨提示",
                            desStr,
                            "去开启",
                            (dialogInterface, i) -> {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                                dialogPermission.dismiss();
                            },
                            "取消", (dialogInterface, i) -> {
                                dialogInterface.dismiss();
                                dialogPermission.dismiss();
                                ToastUtil.showShort("需要内存卡权限！");
                            });
                } else {
                    // An ordinary denial only closes the tip; the user can tap record again to be
                    // asked once more.
                    if (dialogPermission != null && dialogPermission.isShowing()) {
                        dialogPermission.dismiss();
                    }
                }
            }
        });
    }

    /**
     * 停止视频录制
     */
    private void stopRecord() {
        //停止录制
        mPlayer.getPlayer().stopRecordingContent();
        ((ActivityLiveBinding) mViewBinding).imgBtnRecord.setCheck(false);
        // Stops the player first, then resets the button, timer and flag.
        ToastUtil.showShort("录制视频结束,请在主页-存储中查看");
        EventBusManager.postScreenshot("");
        ((ActivityLiveBinding) mViewBinding).recordTimerView.setVisibility(View.GONE);
        ((ActivityLiveBinding) mViewBinding).recordTimerView.stop();
        isRecording = false;
        // An empty path means no recording was started, so there is nothing to save.
        if (!TextUtils.isEmpty(recordVideoPath)) {
            SaveUtils.saveVideoToAlbum(this, recordVideoPath);
        }
    }


    /**
     * 设置-显示云台
     */
    private void showPtzSet(CLOUD_VIEW_TYPE cloudViewType) {
        ((ActivityLiveBinding) mViewBinding).layoutSetPtz.clCloudView.setVisibility(View.GONE);
        ((ActivityLiveBinding) mViewBinding).layoutSetPtz.clPrePointSetView.setVisibility(View.GONE);
        ((ActivityLiveBinding) mViewBinding).layoutSetPtz.viewBottomLineCloud.setBackground(getResources().getDrawable(R.drawable.shape_circle_gray));
        ((ActivityLiveBinding) mViewBinding).layoutSetPtz.viewBottomLinePrePoint.setBackground(getResources().getDrawable(R.drawable.shape_circle_gray));
        ((ActivityLiveBinding) mViewBinding).layoutSetPtz.ivCloseAdvance.setVisibility(View.VISIBLE);
        // Both tabs were first reset to gray and hidden, and the close button shown; each case
        // turns on only its own parts. INVISIBLE rows keep their space so the panel does not shift
        // between modes.
        switch (cloudViewType) {
            // Only the plain PTZ tab hides the close button.
            case CLOUD_OP:
                ((ActivityLiveBinding) mViewBinding).layoutSetPtz.ivCloseAdvance.setVisibility(View.GONE);
                ((ActivityLiveBinding) mViewBinding).layoutSetPtz.viewBottomLineCloud.setBackground(getResources().getDrawable(R.drawable.shape_circle_blue));
                ((ActivityLiveBinding) mViewBinding).layoutSetPtz.clCloudView.setVisibility(View.VISIBLE);
                break;
            // Preset mode is the only one that shows the preset grid and hides the direction pad.
            case PRE_POINT_SET:
                //预置点设置
                ((ActivityLiveBinding) mViewBinding).layoutSetPtz.viewBottomLinePrePoint.setBackground(getResources().getDrawable(R.drawable.shape_circle_blue));
                ((ActivityLiveBinding) mViewBinding).layoutSetPtz.clPrePointSetView.setVisibility(View.VISIBLE);
                ((ActivityLiveBinding) mViewBinding).layoutSetPtz.llPrePointMenuBar.setVisibility(View.VISIBLE);
                ((ActivityLiveBinding) mViewBinding).layoutSetPtz.gridViewPrePoint.setVisibility(View.VISIBLE);
                ((ActivityLiveBinding) mViewBinding).layoutSetPtz.clPtzLayout.setVisibility(View.GONE);
                ((ActivityLiveBinding) mViewBinding).layoutSetPtz.llTrackOpenClose.setVisibility(View.INVISIBLE);
                ((ActivityLiveBinding) mViewBinding).layoutSetPtz.llCallCmd.setVisibility(View.INVISIBLE);

                ((ActivityLiveBinding) mViewBinding).layoutSetPtz.llSweepBound.setVisibility(View.GONE);
                ((ActivityLiveBinding) mViewBinding).layoutSetPtz.llCruiseOpenClose.setVisibility(View.GONE);

                break;
            // Cruise, scan and track share the direction pad and call-command row; they differ
            // only in which on/off row is visible.
            case CRUISE:
                //巡航
                ((ActivityLiveBinding) mViewBinding).layoutSetPtz.viewBottomLinePrePoint.setBackground(getResources().getDrawable(R.drawable.shape_circle_blue));
                ((ActivityLiveBinding) mViewBinding).layoutSetPtz.clPrePointSetView.setVisibility(View.VISIBLE);
                ((ActivityLiveBinding) mViewBinding).layoutSetPtz.llPrePointMenuBar.setVisibility(View.GONE);
                ((ActivityLiveBinding) mViewBinding).layoutSetPtz.gridViewPrePoint.setVisibility(View.GONE);
                ((ActivityLiveBinding) mViewBinding).layoutSetPtz.llTrackOpenClose.setVisibility(View.INVISIBLE);
                ((ActivityLiveBinding) mViewBinding).layoutSetPtz.llCallCmd.setVisibility(View.VISIBLE);

                ((ActivityLiveBinding) mViewBinding).layoutSetPtz.llCruiseOpenClose.setVisibility(View.VISIBLE);
                ((ActivityLiveBinding) mViewBinding).layoutSetPtz.llSweepBound.setVisibility(View.GONE);
                ((ActivityLiveBinding) mViewBinding).layoutSetPtz.clPtzLayout.setVisibility(View.VISIBLE);
                break;
            case SCAN:
                //扫描 SCAN（扫边）
                ((ActivityLiveBinding) mViewBinding).layoutSetPtz.viewBottomLinePrePoint.setBackground(getResources().getDrawable(R.drawable.shape_circle_blue));
                ((ActivityLiveBinding) mViewBinding).layoutSetPtz.clPrePointSetView.setVisibility(View.VISIBLE);
                ((ActivityLiveBinding) mViewBinding).layoutSetPtz.llPrePointMenuBar.setVisibility(View.GONE);
                ((ActivityLiveBinding) mViewBinding).layoutSetPtz.gridViewPrePoint.setVisibility(View.GONE);
                ((ActivityLiveBinding) mViewBinding).layoutSetPtz.llTrackOpenClose.setVisibility(View.INVISIBLE);
                ((ActivityLiveBinding) mViewBinding).layoutSetPtz.llCallCmd.setVisibility(View.VISIBLE);

                ((ActivityLiveBinding) mViewBinding).layoutSetPtz.llCruiseOpenClose.setVisibility(View.GONE);
                ((ActivityLiveBinding) mViewBinding).layoutSetPtz.llSweepBound.setVisibility(View.VISIBLE);
                ((ActivityLiveBinding) mViewBinding).layoutSetPtz.clPtzLayout.setVisibility(View.VISIBLE);
                break;
            case TRACK:
                //跟踪 TRACK(跟踪)
                ((ActivityLiveBinding) mViewBinding).layoutSetPtz.viewBottomLinePrePoint.setBackground(getResources().getDrawable(R.drawable.shape_circle_blue));
                ((ActivityLiveBinding) mViewBinding).layoutSetPtz.clPrePointSetView.setVisibility(View.VISIBLE);
                ((ActivityLiveBinding) mViewBinding).layoutSetPtz.llPrePointMenuBar.setVisibility(View.GONE);
                ((ActivityLiveBinding) mViewBinding).layoutSetPtz.gridViewPrePoint.setVisibility(View.GONE);
                ((ActivityLiveBinding) mViewBinding).layoutSetPtz.llTrackOpenClose.setVisibility(View.VISIBLE);
                ((ActivityLiveBinding) mViewBinding).layoutSetPtz.llCallCmd.setVisibility(View.VISIBLE);

                ((ActivityLiveBinding) mViewBinding).layoutSetPtz.llCruiseOpenClose.setVisibility(View.GONE);
                ((ActivityLiveBinding) mViewBinding).layoutSetPtz.llSweepBound.setVisibility(View.GONE);
                ((ActivityLiveBinding) mViewBinding).layoutSetPtz.clPtzLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 监听屏幕旋转事件
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the configuration after super has applied it; an orientation other than portrait
        // or landscape changes nothing.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //切换竖屏
            ((ActivityLiveBinding) mViewBinding).rlMenuMask.setVisibility(View.GONE);
            isFullScreen = false;
            StatusBarUtil.showSystemUI(this);
            // The portrait rebuild also undoes the landscape styling, so it must follow the flag
            // and system UI changes.
            initPortLayoutView();

        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //切换横屏
            ((ActivityLiveBinding) mViewBinding).rlMenuMask.setVisibility(View.VISIBLE);
            isFullScreen = true;
            StatusBarUtil.hideSystemUI(this);
            initLandLayoutView();

        }
    }

    /**
     * Rebuilds the portrait layout: all children are removed and added back with fresh constraint
     * params. Views added later are drawn on top of earlier ones.
     */
    private void initPortLayoutView() {
        LogUtils.dTag("livetag", "initPortLayoutView");
        //清除子view
        ConstraintLayout clRootView = ((ActivityLiveBinding) mViewBinding).clRootView;
        // Removing first keeps addView from failing on views that still have a parent.
        clRootView.removeAllViews();

        //mainToolbar
        ConstraintLayout.LayoutParams innerMainToolbarParams = new ConstraintLayout.LayoutParams(
                0,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // Width 0 with left and right constraints stretches each block to the full root width.
        innerMainToolbarParams.topToTop = clRootView.getId();
        innerMainToolbarParams.leftToLeft = clRootView.getId();
        innerMainToolbarParams.rightToRight = clRootView.getId();
        ((ActivityLiveBinding) mViewBinding).mainToolbar.setLayoutParams(innerMainToolbarParams);
        clRootView.addView(((ActivityLiveBinding) mViewBinding).mainToolbar);

        //rlVideoArea
        ConstraintLayout.LayoutParams innerRlVideoAreaParams = new ConstraintLayout.LayoutParams(
                0,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // A fixed pixel width overrides the 0 passed to the constructor, so the area takes the
        // screen width, not the constraint width.
        innerRlVideoAreaParams.width = (int) ScreenUtils.getScreenWidth(this);
        // Height is kept at 16:9; integer division rounds down, e.g. width 1080 gives 9720 / 16 =
        // 607.
        innerRlVideoAreaParams.height = (innerRlVideoAreaParams.width * 9) / 16;
        innerRlVideoAreaParams.topToBottom = ((ActivityLiveBinding) mViewBinding).mainToolbar.getId();
        innerRlVideoAreaParams.leftToLeft = clRootView.getId();
        innerRlVideoAreaParams.rightToRight = clRootView.getId();
        ((ActivityLiveBinding) mViewBinding).rlVideoArea.setLayoutParams(innerRlVideoAreaParams);
        clRootView.addView(((ActivityLiveBinding) mViewBinding).rlVideoArea);

        //vpPlayerList
        RelativeLayout.LayoutParams innerVpPlayerListParams = new RelativeLayout.LayoutParams(
                0,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The player list is not added to the root. It stays inside its own parent and is only
        // resized to fill it.
        innerVpPlayerListParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        innerVpPlayerListParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
        ((ActivityLiveBinding) mViewBinding).vpPlayerList.setLayoutParams(innerVpPlayerListParams);


        //llMenuLayout
        ConstraintLayout.LayoutParams innerLlMenuLayout = new ConstraintLayout.LayoutParams(
                0,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        innerLlMenuLayout.topToBottom = ((ActivityLiveBinding) mViewBinding).rlVideoArea.getId();
        innerLlMenuLayout.leftToLeft = clRootView.getId();
        innerLlMenuLayout.rightToRight = clRootView.getId();
        ((ActivityLiveBinding) mViewBinding).llMenuLayout.setLayoutParams(innerLlMenuLayout);
        clRootView.addView(((ActivityLiveBinding) mViewBinding).llMenuLayout);
        ((ActivityLiveBinding) mViewBinding).llMenuLayout.setBackgroundColor(getResources().getColor(R.color.white));


        //g4AndAdLayout
        ConstraintLayout.LayoutParams g4AndAdLayout = new ConstraintLayout.LayoutParams(
                0,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        g4AndAdLayout.topToBottom = ((ActivityLiveBinding) mViewBinding).llMenuLayout.getId();
        g4AndAdLayout.leftToLeft = clRootView.getId();
        g4AndAdLayout.rightToRight = clRootView.getId();
        ((ActivityLiveBinding) mViewBinding).g4AndAdLayout.setLayoutParams(g4AndAdLayout);
        clRootView.addView(((ActivityLiveBinding) mViewBinding).g4AndAdLayout);


        // 0 by 0 makes this block fill exactly the space between g4AndAdLayout above and the
        // bottom menu below.
        ConstraintLayout.LayoutParams innerClOtherLayout = new ConstraintLayout.LayoutParams(
                0,
                0);
        innerClOtherLayout.topToBottom = ((ActivityLiveBinding) mViewBinding).g4AndAdLayout.getId();
        // Refers to the bottom menu before it is added back; ConstraintLayout resolves ids at
        // layout time, so the add order does not matter here.
        innerClOtherLayout.bottomToTop = ((ActivityLiveBinding) mViewBinding).llBottomMenuLayout.getId();
        innerClOtherLayout.leftToLeft = clRootView.getId();
        innerClOtherLayout.rightToRight = clRootView.getId();
        innerClOtherLayout.topMargin = ScreenUtils.dpToPx(this, 5);
        ((ActivityLiveBinding) mViewBinding).clOtherLayout.setLayoutParams(innerClOtherLayout);
        clRootView.addView(((ActivityLiveBinding) mViewBinding).clOtherLayout);

        //llBottomMenuLayout
        ConstraintLayout.LayoutParams innerLlBottomMenuLayout = new ConstraintLayout.LayoutParams(
                0,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // Only the bottom edge is pinned, so this menu sits at the bottom and the middle block
        // stretches down to it.
        innerLlBottomMenuLayout.bottomToBottom = mViewBinding.getRoot().getId();
        innerLlBottomMenuLayout.leftToLeft = clRootView.getId();
        innerLlBottomMenuLayout.rightToRight = clRootView.getId();
        innerLlBottomMenuLayout.topMargin = ScreenUtils.dpToPx(this, 5);
        ((ActivityLiveBinding) mViewBinding).llBottomMenuLayout.setLayoutParams(innerLlBottomMenuLayout);
        clRootView.addView(((ActivityLiveBinding) mViewBinding).llBottomMenuLayout);


        //----------------------------------------------------------------------------------------
        //---------------------------恢复竖屏模式下的一些属性与样式--------------------------------
        //----------------------------------------------------------------------------------------
        //显示full-Title
        showFullScreenTitleBar(true);
        ((ActivityLiveBinding) mViewBinding).toolbarTitleFullScreen.setVisibility(View.GONE);
        //隐藏返回按钮
        ((ActivityLiveBinding) mViewBinding).ivBack.setVisibility(View.GONE);

        ((ActivityLiveBinding) mViewBinding).imgBtnPtz.setVisibility(View.VISIBLE);
        //-----------------------------------恢复颜色-------------------------------------------------
        ((ActivityLiveBinding) mViewBinding).imgBtnMic.setTintImgColor(R.color.black);
        ((ActivityLiveBinding) mViewBinding).imgBtnMute.setTintImgColor(R.color.black);
        ((ActivityLiveBinding) mViewBinding).imgBtnRecord.setTintImgColor(R.color.black);
        ((ActivityLiveBinding) mViewBinding).imgBtnScreenshot.setTintImgColor(R.color.black);
        ((ActivityLiveBinding) mViewBinding).ivDivideScreen.setTintImgColor(R.color.black);
        ((ActivityLiveBinding) mViewBinding).imgBtnPtz.setTintImgColor(R.color.black);

        ((ActivityLiveBinding) mViewBinding).imgBtnHd.setDrawTextColor(R.color.black);
        ((ActivityLiveBinding) mViewBinding).imgBtnMic.setDrawTextColor(R.color.black);
        ((ActivityLiveBinding) mViewBinding).imgBtnMute.setDrawTextColor(R.color.black);
        ((ActivityLiveBinding) mViewBinding).imgBtnRecord.setDrawTextColor(R.color.black);
        ((ActivityLiveBinding) mViewBinding).imgBtnScreenshot.setDrawTextColor(R.color.black);
        ((ActivityLiveBinding) mViewBinding).ivDivideScreen.setDrawTextColor(R.color.black);
        ((ActivityLiveBinding) mViewBinding).imgBtnPtz.setDrawTextColor(R.color.black);


        ((ActivityLiveBinding) mViewBinding).directionViewScreenFull.setVisibility(View.GONE);

        //退出全屏对讲
        if (isTalkState) {
            // Leaving full screen closes the full-screen talk view and returns to the PTZ settings
            // panel. isTalkState itself is not reset here.
            showFullTalkView(false);
            showSetView(SET_VIEW_TYPE.CLOUD);
        }
    }
}
