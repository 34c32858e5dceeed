package com.bravavio.ac18pro.module.live_player;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityLivePlayerFullScreenBinding;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.live_player.bean.PrePointBean;
import com.bravavio.ac18pro.util.dcim.DCIM_Util;
import com.bravavio.ac18pro.util.dcim.SaveUtils;
import com.bravavio.ac18pro.util.perm.PermissionMaskUtils;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.bravavio.ac18pro.view.live_player_view.LivePlayerView;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tools.AError;
import com.blankj.utilcode.util.FileUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.LogUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.kongzue.dialog.v3.InputDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.WaitDialog;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen live view for one device, covering local recording, PTZ scanning and cruise, presets
 * and the human-tracking switch.
 */
public class LivePlayerActivity extends BaseActivity<ActivityLivePlayerFullScreenBinding, LivePlayerViewModel> {
    private static final String TAG;

    private boolean isShowOperationActionBar2 = false;//底部操作栏
    private ArrayList<PrePointBean> selectDeletePrePoints;
    Handler dialogHandler = new Handler();
    //当前播放的设备
    private CommonDevice mCurrentDevice;
    private LivePlayerView mPlayer;
    private String recordVideoPath;
    /**
     * Only 0, 2 and 3 are set here. Turning one cruise mode on unchecks the other, so at most one
     * is active.
     */
    private int mPtzStatus;//0:关闭 2:定时扫描中 3:扫描中

    /**
     * Set to true only after the folder exists and recording has started.
     */
    private boolean isRecording;//是否是录屏模式
    /*
     * 开始录制视频
     * */
    private void startRecord() {
        String permissionName = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        String str_tip = getResources().getString(R.string.storage_premisson);
        // The permission tip dialog is shown while the request is pending and is dismissed on
        // every outcome.
        Dialog dialogPermission = PermissionMaskUtils.showTips(this, permissionName, str_tip);
        XXPermissions.with(this)
                .permission(permissionName)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (dialogPermission != null && dialogPermission.isShowing()) {
                            dialogPermission.dismiss();
                        }
                        // When all is false, only part of the request was granted, so recording
                        // does not start and the settings prompt is shown.
                        if (all) {
                            // The video folder must exist before a file path is made and recording
                            // starts. If it cannot be created, the record state and timer are
                            // reset instead.
                            if (FileUtils.createOrExistsDir(DCIM_Util.getVideoPathDir())) {
                                mViewBinding.ivRecord.setImageLevel(1);
                                mViewBinding.ivRecord2.setImageLevel(1);
                                // The path is kept so stopRecord can copy the finished file to the
                                // album.
                                recordVideoPath = DCIM_Util.getNowVideoFilePath();
                                mPlayer.getPlayer().startRecordingContent(recordVideoPath);
                                mViewBinding.recordTimerView.setVisibility(View.VISIBLE);
                                mViewBinding.recordTimerView.start();
                                isRecording = true;
                            } else {
                                ToastUtil.showShort("录制失败！[文件创建出错]");
                                isRecording = false;
                                mViewBinding.recordTimerView.setVisibility(View.GONE);
                                mViewBinding.recordTimerView.stop();
                            }
                        } else {
                            TipDialogs.showQuestionDialog(LivePlayerActivity.this, "温馨提示",
                                    "此次操作需要文件访问权限！", "去开启", (dialog, which) ->{
                                        // Opens this app's details page in system settings,
                                        // identified by the package scheme and the app's package
                                        // name.
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                        dialogPermission.dismiss();
                                    },
                                    "取消", (dialog, which) -> {
                                        dialog.dismiss();
                                        dialogPermission.dismiss();
                                        ToastUtil.showShort("需要内存卡权限！");
                                    });
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // When the permission is permanently refused, only the system settings
                        // page can grant it, so the user is offered a way there.
                        if (never) {
                            //弹框提示，已拒绝，需要开启权限
                            TipDialogs.showQuestionDialog(LivePlayerActivity.this, "温馨提示",
                                    "此次操作需要文件访问权限！", "去开启", (dialog, which) ->{
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                        dialogPermission.dismiss();
                                    },
                                    "取消", (dialog, which) -> {
                                        dialog.dismiss();
                                        dialogPermission.dismiss();
                                        ToastUtil.showShort("需要内存卡权限！");
                                    });
                        } else {
                            if (dialogPermission != null && dialogPermission.isShowing()) {
                                dialogPermission.dismiss();
                            }
                        }
                    }
                });
    }


    /**
     * The recording is stopped before the UI is reset and the file is copied, so the copy is made
     * from a closed file.
     */
    private void stopRecord() {
        //停止本地录像
        mPlayer.getPlayer().stopRecordingContent();
        mViewBinding.ivRecord.setImageLevel(0);
        mViewBinding.ivRecord2.setImageLevel(0);
        ToastUtil.showShort("录制视频结束,请在主页-存储中查看");
        //发送广播更新视频列表
        Intent mediaIntent = new Intent("media_change_action");
        sendBroadcast(mediaIntent);
        mViewBinding.recordTimerView.setVisibility(View.GONE);
        mViewBinding.recordTimerView.stop();
        isRecording = false;
        // Nothing is copied to the album when no recording path was ever set.
        if(!TextUtils.isEmpty(recordVideoPath)){
            SaveUtils.saveVideoToAlbum(this, recordVideoPath);
        }
    }


    private void timeCountDownTimer() {
        // Clearing pending callbacks first restarts the 3.5 s countdown, so repeated calls push
        // the hide back instead of stacking several hides.
        hideActionBarHandler.removeCallbacksAndMessages(null);
        hideActionBarHandler.postDelayed(() -> {
            isShowOperationActionBar2 = false;
            showVideoActionBar2(false);
        }, 3500);
    }

    private Handler hideActionBarHandler = new Handler();
//===========================扫描的相关操作===========================

    /**
     * 开启巡航
     */
    private void openSweep(boolean open) {
        // Any status other than 1 is treated as offline, and no request is sent.
        if (mCurrentDevice.getStatus() != 1) {
            Toast.makeText(LivePlayerActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
            return;
        }
        WaitDialog.show(this, "");
        mViewModel.openSweep(mCurrentDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()), open, (success, data) -> {
            LogUtils.dTag(TAG, "success:" + success + ",data:" + data);
            // On failure the data is cast to AError, and the switch and mPtzStatus keep their
            // previous values.
            if (!success) {
                LogUtils.dTag(TAG, "error:" + ((AError) data).getMsg());
            } else {
                mViewBinding.tvPointSweep.setChecked(open);
                if (open) {
                    mPtzStatus = 3;
                    mViewBinding.tvPointAutoStart.setChecked(false);
                } else {
                    mPtzStatus = 0;
                }
            }
            // The wait dialog closes 2000 ms after the result arrives, on success and failure
            // alike.
            dialogHandler.postDelayed(() -> {
                WaitDialog.dismiss();
            }, 2000);
        });

    }

    /**
     * 开启定时巡航
     */

    private void startAutoStart(boolean open) {
        if (mCurrentDevice.getStatus() != 1) {
            Toast.makeText(LivePlayerActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
            return;
        }
        WaitDialog.show(this, "");
        //开启定时巡航
        mViewModel.setAutoSweep(mCurrentDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()), open, null, (success, data) -> {
            LogUtils.dTag(TAG, "success:" + success + ",data:" + data);
            if (!success) {
                LogUtils.dTag(TAG, "error:" + ((AError) data).getMsg());

            } else {
                mViewBinding.tvPointAutoStart.setChecked(open);
                if (open) {
                    mPtzStatus = 2;
                    mViewBinding.tvPointSweep.setChecked(false);
                } else {
                    mPtzStatus = 0;
                }
            }
            dialogHandler.postDelayed(() -> {
                WaitDialog.dismiss();
            }, 2000);
        });

    }

    /**
     * 预置点重命名
     */
    private void renamePrePointName() {
        ArrayList<PrePointBean> deletePrePointBeans = getSelectDeletePrePoints();
        // Renaming uses the same selection as deletion and needs exactly one point selected.
        if (deletePrePointBeans.size() != 1) {
            Toast.makeText(this, "请选择一个预置点", Toast.LENGTH_SHORT).show();
            return;
        }
        PrePointBean selectPrePointBean = deletePrePointBeans.get(0);
        InputDialog.show(this,"预置点重命名","","确定","取消")
                        .setInputText(selectPrePointBean.getName())
                        .setHintText("请输入新的名称")
                        .setOnOkButtonClickListener((d, v, s) -> {
                            // An empty name is refused with a tip and no request is made.
                            if (TextUtils.isEmpty(s)) {
                                ToastUtil.showShort(getString(R.string.ptz_preset_call_tip));
                            } else {
                                try {
                                    // The bean itself is sent to the view model, so the new name
                                    // must be set on it first.
                                    selectPrePointBean.setName(s);
                                    mViewModel.reNamePrePointName(mCurrentDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()), selectPrePointBean);
                                } catch (Exception exception) {
                                    ToastUtil.showShort("预置点重命名异常：" + exception.getLocalizedMessage());
                                }
                            }
                            return false;
                        });
    }
    ;

    /**
     * 设置人形跟踪开关
     */
    private void setHumanTrackSwitch(boolean isOpen) {
        if (mCurrentDevice.getStatus() != 1) {
            Toast.makeText(LivePlayerActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
            return;
        }
        mViewModel.setHumanTrackSwitch(mCurrentDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()), isOpen, new IPanelCallback() {
            @Override
            public void onComplete(boolean success, Object data) {
                if (success) {
                    Toast.makeText(LivePlayerActivity.this, "人形跟踪设置成功", Toast.LENGTH_SHORT).show();
                    // The cached flag comes from the checkbox state when the result arrives, as 1
                    // or 0. Nothing is cached on failure.
                    int checked = mViewBinding.cbHumanTrack.isChecked() ? 1 : 0;
                    GlobalVariable.getDeviceByIotId(mCurrentDevice.getIotId()).setOpenHumanTrack(checked);
                }
            }
        });

    }


    /**
     * 右边界
     */
    private void showSweepRightOutLine() {
        mViewBinding.tvSweepTips.setText("2.设置扫描点右边界");
        mViewBinding.llSweepSpeed.setVisibility(View.GONE);
        mViewBinding.tvSetOutLine.setVisibility(View.GONE);
        mViewBinding.tvSweepFinish.setVisibility(View.GONE);
        mViewBinding.directionViewSweep.setVisibility(View.VISIBLE);
        mViewBinding.tvSetLeftOutLineBack.setVisibility(View.GONE);
        mViewBinding.tvSetRightOutLineBack.setVisibility(View.VISIBLE);
        mViewBinding.tvSweepNext.setVisibility(View.GONE);
        mViewBinding.tvSweepStart.setVisibility(View.VISIBLE);
    }

    /**
     * 左边界
     */
    private void showSweepLeftOutLine() {
        // Step 1 of setting scan boundaries shows Next. Step 2 (right boundary) shows Start
        // instead, and each step has its own Back button.
        mViewBinding.tvSweepTips.setText("1.设置扫描点左边界");
        mViewBinding.llSweepSpeed.setVisibility(View.GONE);
        mViewBinding.tvSetOutLine.setVisibility(View.GONE);
        mViewBinding.tvSweepFinish.setVisibility(View.GONE);
        mViewBinding.directionViewSweep.setVisibility(View.VISIBLE);
        mViewBinding.tvSetLeftOutLineBack.setVisibility(View.VISIBLE);
        mViewBinding.tvSetRightOutLineBack.setVisibility(View.GONE);
        mViewBinding.tvSweepNext.setVisibility(View.VISIBLE);
        mViewBinding.tvSweepStart.setVisibility(View.GONE);
    }

    /**
     * 设置扫描点
     */
    private void showSweepSet(boolean show) {
        // While scanning, the preset controls are hidden and the timed-cruise switch is cleared.
        // Hiding the scan view brings the preset controls back.
        if (show) {
            mViewBinding.tvSweepTips.setText("正在扫描...");
            mViewBinding.clSweepLayout.setVisibility(View.VISIBLE);
            mViewBinding.llSweepSpeed.setVisibility(View.VISIBLE);
            mViewBinding.tvSetOutLine.setVisibility(View.VISIBLE);
            mViewBinding.tvSweepFinish.setVisibility(View.VISIBLE);
            mViewBinding.directionViewSweep.setVisibility(View.GONE);
            mViewBinding.tvSetLeftOutLineBack.setVisibility(View.GONE);
            mViewBinding.tvSetRightOutLineBack.setVisibility(View.GONE);
            mViewBinding.tvSweepNext.setVisibility(View.GONE);
            mViewBinding.tvSweepStart.setVisibility(View.GONE);

            mViewBinding.tvAddPrePoint.setVisibility(View.GONE);
            mViewBinding.llSetTabBar.setVisibility(View.GONE);
            mViewBinding.clPrePointSetView.setVisibility(View.GONE);
            //关闭定时巡航选项
            mViewBinding.tvPointAutoStart.setChecked(false);
        } else {
            mViewBinding.tvAddPrePoint.setVisibility(View.VISIBLE);
            mViewBinding.llSetTabBar.setVisibility(View.VISIBLE);
            mViewBinding.clPrePointSetView.setVisibility(View.VISIBLE);
            mViewBinding.clSweepLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 删除默认点
     */
    private void deleteHomePoint() {
        mViewModel.deleteHomePoint(mCurrentDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()));
    }

    /**
     * 删除选择的预置点
     */
    private void deleteChoicePrePoint() {
        // The selection is stored in a field because the confirm listener reads it when OK is
        // pressed.
        selectDeletePrePoints = getSelectDeletePrePoints();
        if (selectDeletePrePoints.size() == 0) {
            Toast.makeText(LivePlayerActivity.this, "请选择要删除的预置点", Toast.LENGTH_SHORT).show();
            return;
        }
        MessageDialog.show(this, "提示", "是否删除该预置点？", "确定", "取消")
                .setOnOkButtonClickListener((dialog, v) -> {
                    // Each selected point's local picture is deleted before its remote request is
                    // sent, whatever that request's result. The loop index and the total count go
                    // with every request.
                    for (int i = 0; i < selectDeletePrePoints.size(); i++) {
                        PrePointBean selectPrePoint = selectDeletePrePoints.get(i);
                        //本地删除图片
                        FileUtils.delete(selectPrePoint.getPicPath());
                        //接口删除预置位置
                        mViewModel.deletePrePoint(mCurrentDevice.getIotId(),
                                GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()), selectPrePoint, i, selectDeletePrePoints.size());
                    }
                    // The dialog closes once all delete requests are sent, not when they finish.
                    dialog.doDismiss();
                    return false;
                })
                .setOnCancelButtonClickListener((dialog, v) -> {
                    dialog.doDismiss();
                    return false;
                });

    }

}
