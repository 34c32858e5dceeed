package com.bravavio.ac18pro.module.gun_ball_live_lt;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.cache.AbilityCache;
import com.bravavio.ac18pro.databinding.ActivityLivePlayerGunBallLtBinding;
import com.bravavio.ac18pro.global_data.AbilityConfig;
import com.bravavio.ac18pro.module.gun_ball_live_lt.view.LtGunBallPlayerView;
import com.bravavio.ac18pro.module.live.adapter.PrePointSetAdapter;
import com.bravavio.ac18pro.module.live.bean.PrePointBean;
import com.bravavio.ac18pro.module.live_player_lt.view.IPlayerView;
import com.bravavio.ac18pro.util.dcim.DCIM_Util;
import com.bravavio.ac18pro.util.dcim.SaveUtils;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.bravavio.ac18pro.util.perm.PermissionMaskUtils;
import com.bravavio.ac18pro.util.protocol.panel_device.CwPanelDeviceHelper;
import com.bravavio.ac18pro.util.protocol.panel_device.EasyResponse;
import com.bravavio.ac18pro.view.dialog.EyeProtectDialog;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.blankj.utilcode.util.FileUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.status.StatusBarUtil;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.LogUtils;
import com.framework.common_lib.util.ScreenUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.kongzue.dialog.v3.InputDialog;
import java.util.ArrayList;
import java.util.List;

public class GunBallLtActivity extends BaseActivity<ActivityLivePlayerGunBallLtBinding, GunBallLtViewModel> {

    private CwPanelDeviceHelper deviceHelper;

    public static final String TAG = GunBallLtActivity.class.getSimpleName();

    /**
     * Recording output path for the first player view.
     */
    private String recordVideoPath1;
    /**
     * Recording output path for the second player view.
     */
    private String recordVideoPath2;

    private boolean isFullScreen = false;   //是否全屏显示
    private boolean isRecording;        //是否正在录像标识
    private PrePointSetAdapter prePointAdapter;


    /**
     * Presets known for the device, with at most sixteen entries and each one's preset number in
     * the range 1 to 16.
     */
    private final ArrayList<PrePointBean> mPrePointBeans = new ArrayList<>();
    private ArrayList<PrePointBean> selectDeletePrePoints;

    private CommonDevice mCommonDevice;
    private IPlayerView mPlayer1;
    private EyeProtectDialog dialog;


    /**
     * In landscape this is the full-screen player view.
     */
    LtGunBallPlayerView bigGunBallPlayerView;
    private LtGunBallPlayerView canDragGunBallPlayerView;
    /**
     * In landscape this is the quarter-size overlay player view.
     */
    LtGunBallPlayerView smallGunBallPlayerView;

    /**
     * Which bottom panel is shown.
     */
    private enum SET_VIEW_TYPE {
        HOME,
        SPEECH,
        CLOUD,
        SCARE_OFF
    }


    private void renamePrePointName() {
        ArrayList<PrePointBean> prePointBeans = getSelectDeletePrePoints();
        // Renaming works on exactly one selected preset; zero or several selections only show a
        // hint.
        if (prePointBeans.size() != 1) {
            Toast.makeText(this, "请选择一个预置点", Toast.LENGTH_SHORT).show();
            return;
        }

        PrePointBean prePointBean = prePointBeans.get(0);

        InputDialog.show(this, "预置点重命名", "", "确定", "取消")
                .setInputText(prePointBean.getName())
                .setHintText("请输入新的名称")
                .setOnOkButtonClickListener((baseDialog, v1, inputStr) -> {

                    if (TextUtils.isEmpty(inputStr)) {
                        ToastUtil.showShort(getString(R.string.ptz_preset_call_tip));
                    } else {
                        try {
                            // The new name is written into the selected bean before the device
                            // request is sent, so the local bean carries it whatever the request
                            // returns.
                            prePointBean.setName(inputStr);
                            deviceHelper.reNamePrePointName(prePointBean, new EasyResponse() {
                                @Override
                                public void onResp(CommonDevice device, boolean success, Object response) {
                                    Toast.makeText(GunBallLtActivity.this, getString(R.string.pre_point_rename_success), Toast.LENGTH_SHORT).show();
                                    queryPropertiesData();
                                    showPointEditMenuBar(false);
                                }
                            });
                        } catch (Exception e) {
                            ToastUtil.showShort(getString(R.string.prepoint_rename_exception) + e.getLocalizedMessage());
                        }
                    }
                    return false;
                });

    }

    private void realCallPrePoint(PrePointBean prePointBean) {
        // 102：调用预置点
        deviceHelper.ptzControl(102, prePointBean.getPrePointValue(), new EasyResponse() {
            @Override
            public void onResp(CommonDevice device, boolean success, Object response) {
                ToastUtil.showShort("调用预置点" + (success ? "成功" : "失败"));
            }
        });
    }

    private void keepOut(boolean b) {
        // The lens cover command takes 1 to cover and 0 to uncover.
        deviceHelper.setLensCover(b ? 1 : 0, new EasyResponse() {
            @Override
            public void onResp(CommonDevice device, boolean success, Object response) {
                // The cached device state is only updated when the device reports success; a
                // failed command leaves it as it was.
                if (success) {
                    LogUtils.dTag(TAG, "keepOut cmdValue:" + (b ? 1 : 0));
                    if (b) {
                        mCommonDevice.setLensCover(1);
                        Toast.makeText(GunBallLtActivity.this, getString(R.string.set_lenscover_success), Toast.LENGTH_SHORT).show();
                    } else {
                        mCommonDevice.setLensCover(0);
                        Toast.makeText(GunBallLtActivity.this, getString(R.string.set_lenscover_failed), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void addPrePoint() {
        if (mCommonDevice.getStatus() != 1) {
            ToastUtil.showShort(getString(R.string.offline_tip));
            return;
        }

        if (mCommonDevice.getIotId() == null) {
            ToastUtil.showShort("iotId is null");
            return;
        }
        // Presets are capped at sixteen because numbers are only assigned from 1 to 16; this early
        // check avoids opening the name dialog when no number can be free.
        if (mPrePointBeans.size() >= 16) {
            Toast.makeText(this, getString(R.string.morethan_16_prepoint), Toast.LENGTH_SHORT).show();
            return;
        }

        InputDialog inputDialog = InputDialog.show(this,
                getString(R.string.add_prepoint),
                getString(R.string.plz_input_prepoint_name),
                getString(R.string.ok), getString(R.string.cancel));
        inputDialog.setInputText(getString(R.string.ptz_preset));
        inputDialog.setOnOkButtonClickListener((baseDialog, v1, inputStr) -> {
            if (TextUtils.isEmpty(inputStr)) {
                ToastUtil.showShort(getString(R.string.prepoint_name_cant_empty));
            } else {
                try {

                    // 查找 1~16 中第一个未被占用的预置点编号，全部占用时为 0
                    int index = 0;
                    if (mPrePointBeans.size() != 0) {
                        for (int i = 0; i < mPrePointBeans.size(); i++) {
                            LogUtils.dTag("GunBallLtActivity", "被用的预置点：" + mPrePointBeans.get(i).getPrePointValue());
                        }

                        // Stops at the first gap, so numbers freed by deleted presets are reused
                        // before higher ones.
                        for (int i = 1; i <= 16; i++) {
                            boolean existIndex = false;
                            for (int n = 0; n < mPrePointBeans.size(); n++) {
                                if (i == mPrePointBeans.get(n).getPrePointValue()) {
                                    existIndex = true;
                                }
                            }

                            if (!existIndex) {
                                index = i;
                                break;
                            }
                        }

                    } else {
                        index = 1;
                    }
                    // Index 0 can still happen with fewer than sixteen entries if the list holds
                    // numbers outside 1 to 16 or repeats a number.
                    if (index != 0) {
                        try {
                            PrePointBean prePointBean = new PrePointBean();
                            prePointBean.setPrePointValue(index);
                            prePointBean.setName(inputStr);
                            deviceHelper.setPrePoint(mCommonDevice, prePointBean, new EasyResponse() {
                                @Override
                                public void onResp(CommonDevice device, boolean success, Object response) {
                                    if (success) {
                                        //保存预置点截图，并放在对应的预置点路径下（index命名）
                                        boolean fileDir = FileUtils.createOrExistsDir(DCIM_Util.getPrePointPicPathDir(mCommonDevice.getIotId()));
                                        LogUtils.dTag(TAG, "fileDir:" + fileDir);
                                        if (fileDir) {
                                            // The picture path depends on the device id and preset
                                            // number, so a reused number would point at an older
                                            // preset's picture; deleting it first leaves only the
                                            // new snapshot at this path.
                                            String path = DCIM_Util.getNowPrePointPicFilePath(mCommonDevice.getIotId(), prePointBean.getPrePointValue());
                                            if (FileUtils.isFileExists(path)) {
                                                FileUtils.delete(path);
                                            }
                                            mPlayer1.snapShotToFile(path);      //当前画面截图并保存
                                            LogUtils.dTag(TAG, "预置点截图保存：path:" + path);
                                            // The picture path is only set when the directory
                                            // exists, so a preset can be added without a picture.
                                            prePointBean.setPicPath(path);      //绑定预置点的图片路径
                                        }

                                        //成功添加该预置点
                                        mPrePointBeans.add(prePointBean);
                                        prePointAdapter.setData(mPrePointBeans);
                                        Toast.makeText(GunBallLtActivity.this, getString(R.string.pre_point_add_success), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(GunBallLtActivity.this, getString(R.string.pre_point_add_failed_tips), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(GunBallLtActivity.this, getString(R.string.prepoint_full), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    ToastUtil.showShort(getString(R.string.add_prepoint_exception) + e.getLocalizedMessage());
                }
            }

            return false;
        });
    }

    /**
     * 发送驱赶警示
     */
    private void sendAlarmWarning() {
        // An offline device is ignored silently, without a message.
        if (mCommonDevice.getStatus() != 1) {
            return;
        }

        String cap = AbilityCache.getExtraCapabilities(mCommonDevice.getIotId());
        // Scare-off is only offered when the device's cached extra capabilities contain the
        // scare-off flag; a missing or empty capability string counts as unsupported.
        if (TextUtils.isEmpty(cap) || !cap.contains(AbilityConfig.FUNCTION_SCARE_OFF)) {
            Toast.makeText(this, "该设备暂无驱赶功能！", Toast.LENGTH_SHORT).show();
            return;
        }

        TipDialogs.showQuestionDialog(this, getString(R.string.tip), getString(R.string.send_drive_cmd),
                getString(R.string.ok), (dialog, which) ->
                        deviceHelper.scareOff(mCommonDevice, new EasyResponse() {
                            @Override
                            public void onResp(CommonDevice device, boolean success, Object response) {
                                if (success) {
                                    TipDialogs.showNormalInfoDialog(GunBallLtActivity.this, getString(R.string.tip), getString(R.string.scare_finished));
                                }
                            }
                        }),
                getString(R.string.cancel));
    }

    /**
     * 开始录像
     */
    private void startRecord() {
        //首先判断是否有存储权限
        Dialog dialogPermission = PermissionMaskUtils.showTips(this, "android.permission.WRITE_EXTERNAL_STORAGE", getResources().getString(R.string.storage_premisson));
        XXPermissions.with(this)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (dialogPermission != null && dialogPermission.isShowing()) {
                            dialogPermission.dismiss();
                        }

                        if (allGranted) {
                            //创建视频文件夹
                            boolean isCreateDirSuccess = FileUtils.createOrExistsDir(DCIM_Util.getVideoPathDir());
                            if (isCreateDirSuccess) {
                                mViewBinding.imgBtnRecord.setCheck(true);
                                // Each of the two player views records into its own file, so one
                                // recording session gives two videos.
                                recordVideoPath1 = DCIM_Util.getNowVideoFilePath();
                                recordVideoPath2 = DCIM_Util.getNowVideoFilePath();
                                mViewBinding.gunBallPlayerView1.startRecordingContent(recordVideoPath1);
                                mViewBinding.gunBallPlayerView2.startRecordingContent(recordVideoPath2);
                                mViewBinding.recordTimerView.setVisibility(View.VISIBLE);
                                mViewBinding.recordTimerView.start();
                                isRecording = true;
                            } else {
                                ToastUtil.showShort("录制失败！[文件创建出错]");
                                isRecording = false;
                                //隐藏计时View
                                mViewBinding.recordTimerView.setVisibility(View.GONE);
                                mViewBinding.recordTimerView.stop();
                            }
                        } else {
                            TipDialogs.showQuestionDialog(GunBallLtActivity.this, "温馨提示", "此次操作需要文件访问权限！", "去开启", (dialogInterface, i) -> {
                                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                GunBallLtActivity.this.startActivity(intent);
                                dialogPermission.dismiss();
                            }, "取消", (dialogInterface, i) -> {
                                dialogInterface.dismiss();
                                dialogPermission.dismiss();
                                ToastUtil.showShort("需要内存卡权限！");
                            });
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        if (doNotAskAgain) {
                            TipDialogs.showQuestionDialog(GunBallLtActivity.this, "温馨提示", "此次操作需要文件访问权限！", "去开启", (dialogInterface, i) -> {
                                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                GunBallLtActivity.this.startActivity(intent);
                                dialogPermission.dismiss();
                            }, "取消", (dialogInterface, i) -> {
                                dialogInterface.dismiss();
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
     * 停止录像
     */
    private void stopRecord() {
        // Both players stop recording before the files are handed to the album, so the album gets
        // finished files.
        mViewBinding.gunBallPlayerView1.stopRecordingContent();
        mViewBinding.gunBallPlayerView2.stopRecordingContent();
        mViewBinding.imgBtnRecord.setCheck(false);
        ToastUtil.showShort("录制视频结束,请在主页-存储中查看");
        EventBusManager.postScreenshot("");
        mViewBinding.recordTimerView.setVisibility(View.GONE);
        mViewBinding.recordTimerView.stop();
        isRecording = false;

        //保存视频到系统相册
        if (!TextUtils.isEmpty(recordVideoPath1)) {
            SaveUtils.saveVideoToAlbum(this, recordVideoPath1);
        }
        if (!TextUtils.isEmpty(recordVideoPath2)) {
            SaveUtils.saveVideoToAlbum(this, recordVideoPath2);
        }
    }

    /**
     * 隐藏底部所有布局
     */
    private void hideBottomLayoutAllLayout() {
        mViewBinding.bottomLayoutTalk.getRoot().setVisibility(View.GONE);
        mViewBinding.bottomLayoutPtz.getRoot().setVisibility(View.GONE);
        mViewBinding.bottomLayoutHome.setVisibility(View.GONE);
        mViewBinding.clScareOffLayout.setVisibility(View.GONE);
        // The bottom menu bar stays visible while all its panels are hidden.
        mViewBinding.llBottomMenuLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Full-screen state follows the current orientation: portrait is never full screen and
        // landscape always is.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //横竖屏切换时，清除当前UI元素
            mViewBinding.gunBallPlayerView1.rlMenuMask.setVisibility(View.GONE);
            isFullScreen = false;
            StatusBarUtil.showSystemUI(this);
            initPortLayoutView();
            // Dragging is only allowed in landscape, so the drag target is dropped when going back
            // to portrait.
            canDragGunBallPlayerView = null;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mViewBinding.gunBallPlayerView1.rlMenuMask.setVisibility(View.VISIBLE);
            isFullScreen = true;
            StatusBarUtil.hideSystemUI(this);
            initLandLayoutView();
        }

        // Runs after either layout is rebuilt so both players get the new full-screen flag.
        handlerPlayerViewSizeChange();
    }

    private void handlerPlayerViewSizeChange() {
        mViewBinding.gunBallPlayerView1.onPlayerOnSizeChange(this, isFullScreen);
        mViewBinding.gunBallPlayerView2.onPlayerOnSizeChange(this, isFullScreen);
    }

    @Override
    public void onBackPressed() {
        // In full screen, Back rotates to portrait and shows the home panel instead of closing;
        // the orientation change then rebuilds the portrait layout.
        if (isFullScreen) {
            //切换为竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            showBottomLayoutView(SET_VIEW_TYPE.HOME);
        } else {
            finish();
        }
    }

    /**
     * 初始化全屏/横屏布局
     */
    private void initLandLayoutView() {
        ConstraintLayout clRootView = mViewBinding.clRootView;
        // Every child is removed and the two player views are added back with new constraints, so
        // the landscape layout is built in code rather than from the layout file.
        clRootView.removeAllViews();
        int screenWidth = (int) ScreenUtils.getScreenWidth(this);
        int screenHeight = (int) ScreenUtils.getScreenHeight(this);

        ConstraintLayout.LayoutParams params1 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        params1.topToTop = clRootView.getId();
        params1.leftToLeft = clRootView.getId();
        params1.rightToRight = clRootView.getId();
        params1.bottomToBottom = clRootView.getId();
        mViewBinding.gunBallPlayerView1.setLayoutParams(params1);
        clRootView.addView(mViewBinding.gunBallPlayerView1);
        bigGunBallPlayerView = mViewBinding.gunBallPlayerView1;

        // The small view is a quarter of the screen in each direction, e.g. a 2400x1080 screen
        // gives 600x270.
        ConstraintLayout.LayoutParams params2 = new ConstraintLayout.LayoutParams(screenWidth / 4, screenHeight / 4);
        params2.topToTop = mViewBinding.gunBallPlayerView1.getId();
        params2.leftToLeft = clRootView.getId();
        // Places the small view just below the toolbar height, plus 10 pixels.
        params2.topMargin = mViewBinding.toolbar.getHeight() + 10;
        mViewBinding.gunBallPlayerView2.setLayoutParams(params2);
        clRootView.addView(mViewBinding.gunBallPlayerView2);
        // Only the small picture-in-picture view can be dragged, and portrait mode clears this
        // field again.
        canDragGunBallPlayerView = mViewBinding.gunBallPlayerView2;
        smallGunBallPlayerView = mViewBinding.gunBallPlayerView2;

        addOpLayoutView(clRootView);

        // Removing the PTZ touch listener on the small view keeps a drag gesture from also sending
        // PTZ moves.
        mViewBinding.gunBallPlayerView2.getIvPtzLocation().setOnTouchListener(null);         //拖拽时禁用控制功能
        mViewBinding.gunBallPlayerView2.getLlPtzLocation().setVisibility(View.GONE);        //隐藏ptzView
        mViewBinding.imgBtnSetting.setVisibility(View.GONE);

    }


}
