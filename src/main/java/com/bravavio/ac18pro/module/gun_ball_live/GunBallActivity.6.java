package com.bravavio.ac18pro.module.gun_ball_live;

import android.Manifest;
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
import com.bravavio.ac18pro.databinding.ActivityLivePlayerGunBallBinding;
import com.bravavio.ac18pro.global_data.AbilityConfig;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.live.bean.PrePointBean;
import com.bravavio.ac18pro.util.dcim.DCIM_Util;
import com.bravavio.ac18pro.util.dcim.SaveUtils;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.bravavio.ac18pro.util.perm.PermissionMaskUtils;
import com.bravavio.ac18pro.util.prepoint.PrePointCacheUtil;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.util.protocol.panel_device.CwPanelDeviceHelper;
import com.bravavio.ac18pro.view.dialog.EyeProtectDialog;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.bravavio.ac18pro.view.gun_ball_view.GunBallPlayerView;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.FileUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.status.StatusBarUtil;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.LogUtils;
import com.framework.common_lib.util.ScreenUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.kongzue.dialog.v3.InputDialog;

import ipc.android.sdk.com.NetSDK_ScareOff;
import java.util.ArrayList;
import java.util.List;

/**
 * Live view with two players. In landscape, player 1 fills the root layout and player 2 becomes a
 * small draggable window above it.
 */
public class GunBallActivity extends BaseActivity<ActivityLivePlayerGunBallBinding, GunBallViewModel> {

    public static final String TAG = GunBallActivity.class.getSimpleName();
    private boolean isFullScreen;//是否全屏
    private ArrayList<PrePointBean> mPrePointBeans = new ArrayList<>();
    private EyeProtectDialog dialog;

    /**
     * 预置点
     */
    private void addPrePoint() {
        // Only status 1 passes; any other status shows the offline toast before the name dialog
        // opens.
        if (mCommonDevice.getStatus() != 1) {
            Toast.makeText(this, "设备不在线！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The 255 limit is checked against the cached list before the name dialog is shown.
        if (mPrePointBeans.size() >= 255) {
            Toast.makeText(this, "最多只能添加255个预置点,请先删除部分预置点后重试！", Toast.LENGTH_SHORT).show();
            return;
        }
        final InputDialog dialog = InputDialog.show(this, "添加预置点", "请输入预置点名称", "确定", "取消");
        dialog.setInputText("预置点");
        dialog.setOnOkButtonClickListener((baseDialog, v, inputText) -> {
            if (TextUtils.isEmpty(inputText)) {
                ToastUtil.showShort("预置点名称不能为空");
            } else {
                try {
                    //找出未使用的预置点值
                    int freePrePointValue = 0;
                    // With no presets the scan is skipped and value 1 is used directly.
                    if (mPrePointBeans.size() != 0) {

                        for (int j = 0; j < mPrePointBeans.size(); j++) {
                            LogUtils.dTag("LiveViewModel", "被用的预置点：" + mPrePointBeans.get(j).getPrePointValue());
                        }

                        // The value search scans only 1 to 16 and takes the lowest value no
                        // existing preset uses. For example, presets holding 1, 2 and 4 give 3. If
                        // all sixteen are held, the value stays 0.
                        for (int i = 1; i <= 16; i++) {
                            boolean isUsed = false;
                            for (int j = 0; j < mPrePointBeans.size(); j++) {
                                if (i == mPrePointBeans.get(j).getPrePointValue()){
                                    isUsed = true;
                                }
                            }
                            if (!isUsed){
                                freePrePointValue = i;
                                break;
                            }
                        }

                    } else {
                        freePrePointValue = 1;

                    }

                    // Zero is never assigned by the scan, so it marks "no free value" and the add
                    // stops here.
                    if (freePrePointValue == 0) {
                        Toast.makeText(this, "无可用预置位", Toast.LENGTH_SHORT).show();
                        return false;
                    } else {
                        try {

                            PrePointBean prePointBean = new PrePointBean();
                            prePointBean.setPrePointValue(freePrePointValue);
                            prePointBean.setName(inputText);

                            // The snapshot is optional. If the directory cannot be made, the
                            // preset is still sent to the device, only without a picture path.
                            boolean fileDir = FileUtils.createOrExistsDir(DCIM_Util.getPrePointPicPathDir(prePointBean.getIotId()));
                            LogUtils.dTag(TAG, "fileDir:" + fileDir);
                            if (fileDir) {
                                String fullPicPath = DCIM_Util.getNowPrePointPicFilePath(prePointBean.getIotId(), prePointBean.getPrePointValue());
                                // Any earlier file at this path is removed before the new snapshot
                                // is written to it.
                                if (FileUtils.isFileExists(fullPicPath)) {
                                    FileUtils.delete(fullPicPath);
                                }
                                LogUtils.dTag(TAG, "预置点截图保存：" + mViewBinding.gunBallPlayerView1.getPlayer().snapShotToFile(fullPicPath).getValue() + ",path:" + fullPicPath);
                                prePointBean.setPicPath(fullPicPath);
                            }

                            // The preset is saved to the local cache only after the device reports
                            // success, so a failed call leaves the cache and the list unchanged.
                            deviceHelper.ptzControl(101, prePointBean.getPrePointValue(), ((device, success, data) -> {
                                if (success) {
                                    ToastUtil.showShort("预置点添加" + (PrePointCacheUtil.savePrePoint(mCommonDevice, prePointBean) ? "成功" : "失败"));
                                    showPresetListState();
                                } else {
                                    ToastUtil.showShort("预置点添加失败");
                                }
                            }));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                } catch (Exception e) {
                    ToastUtil.showShort("预置点添加异常：" + e.getLocalizedMessage());
                }
            }
            return false;
        });

    }

    private CwPanelDeviceHelper deviceHelper;
    private CommonDevice mCommonDevice;
    private PanelDevice panelDevice;

    /**
     * 发送报警信号
     */
    private void sendAlarmWarning() {
        // Unlike addPrePoint, an offline device returns here without a toast.
        if (mCommonDevice.getStatus() != 1) {
            return;
        }
        String extraCapabilities = AbilityCache.getExtraCapabilities(mCommonDevice.getIotId());
        // The command is offered only when the cached extra capabilities contain the scare-off
        // flag. An empty string shows the "no function" toast.
        if (!TextUtils.isEmpty(extraCapabilities) && extraCapabilities.contains(AbilityConfig.FUNCTION_SCARE_OFF)) {
            TipDialogs.showQuestionDialog(this, getString(R.string.tip), getString(R.string.send_drive_cmd), getString(R.string.ok), (dialogInterface, i) -> {
                try {
                    // The PanelDevice is created once and stored in the global map under the
                    // iotId, so later calls reuse the same instance.
                    if (null == panelDevice) {
                        panelDevice = new PanelDevice(mCommonDevice.getIotId());
                        GlobalVariable.sPanelDeviceMap.put(mCommonDevice.getIotId(), panelDevice);
                    }
                    // Both branches build and send the same XML. The second sends only after init
                    // reports success; a failed init sends nothing and shows nothing.
                    if (panelDevice.isInit()) {
                        String alarmXml = new NetSDK_ScareOff(1, 1, 1).toXmlString();
                        LogUtils.dTag(TAG, "reqXml:" + alarmXml);
                        String xml = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1112, alarmXml);
                        LogUtils.dTag(TAG, "messages:" + xml);
                        // The finished dialog appears only when deviceState is true; a failed send
                        // shows nothing.
                        PrivateProtocolUtil.p2PSendXml(panelDevice, xml.getBytes(), 1112, ((deviceState, requestResult) -> {
                            if (deviceState) {
                                TipDialogs.showNormalInfoDialog(this, getString(R.string.tip), getString(R.string.scare_finished));
                            }
                        }));
                    } else {
                        panelDevice.init(this, ((status, result) -> {
                            if (status) {
                                String alarmXml = new NetSDK_ScareOff(1, 1, 1).toXmlString();
                                LogUtils.dTag(TAG, "reqXml:" + alarmXml);
                                String xml = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1112, alarmXml);
                                LogUtils.dTag(TAG, "messages:" + xml);
                                PrivateProtocolUtil.p2PSendXml(panelDevice, xml.getBytes(), 1112, ((deviceState, requestResult) -> {
                                    if (deviceState) {
                                        TipDialogs.showNormalInfoDialog(this, getString(R.string.tip), getString(R.string.scare_finished));
                                    }
                                }));

                            }
                        }));
                    }

                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }


            }, getString(R.string.cancel));
        } else {
            Toast.makeText(this, "该设备暂无驱赶功能！", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isRecording;
    private String recordVideoPath1;
    private String recordVideoPath2;

    /**
     * 开始录制
     */
    private void startRecord() {
        // The explanation mask is shown before the system request and dismissed once the user
        // answers, in each callback branch.
        Dialog dialogPermission = PermissionMaskUtils.showTips(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, this.getResources().getString(R.string.storage_premisson));
        XXPermissions.with(this).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (dialogPermission != null && dialogPermission.isShowing()) {
                    dialogPermission.dismiss();
                }
                // all is false when only part of the request was granted. Recording then does not
                // start and the settings prompt is shown instead.
                if (all) {
                    if (FileUtils.createOrExistsDir(DCIM_Util.getVideoPathDir())) {
                        mViewBinding.imgBtnRecord.setCheck(true);
                        // Each player records to its own file, and both paths are kept for copying
                        // to the album when recording stops.
                        recordVideoPath1 = DCIM_Util.getNowVideoFilePath();
                        recordVideoPath2 = DCIM_Util.getNowVideoFilePath();
                        mViewBinding.gunBallPlayerView1.getPlayer().startRecordingContent(recordVideoPath1);
                        mViewBinding.gunBallPlayerView2.getPlayer().startRecordingContent(recordVideoPath2);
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
                    TipDialogs.showQuestionDialog(GunBallActivity.this, "温馨提示", "此次操作需要文件访问权限！", "去开启", (dialogInterface, i) -> {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                        dialogPermission.dismiss();
                    }, "取消", (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        dialogPermission.dismiss();
                        ToastUtil.showShort("需要内存卡权限！");

                    });
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // never means the system will not ask again, so only the app settings page can
                // grant it.
                if (never) {
                    TipDialogs.showQuestionDialog(GunBallActivity.this, "温馨提示", "此次操作需要文件访问权限！", "去开启", (dialogInterface, i) -> {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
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
     * 停止录制
     */
    private void stopRecord() {
        mViewBinding.gunBallPlayerView1.getPlayer().stopRecordingContent();
        mViewBinding.gunBallPlayerView2.getPlayer().stopRecordingContent();
        mViewBinding.imgBtnRecord.setCheck(false);
        ToastUtil.showShort("录制视频结束,请在主页-存储中查看");
        EventBusManager.postScreenshot("");
        mViewBinding.recordTimerView.setVisibility(View.GONE);
        mViewBinding.recordTimerView.stop();
        isRecording = false;
        // Each file is copied to the album on its own; a path that was never set is skipped.
        if (!TextUtils.isEmpty(recordVideoPath1)) {
            SaveUtils.saveVideoToAlbum(this, recordVideoPath1);
        }
        if (!TextUtils.isEmpty(recordVideoPath2)) {
            SaveUtils.saveVideoToAlbum(this, recordVideoPath2);
        }
    }

    /**
     * 隐藏底部布局所有栏布局
     */
    private void hideBottomLayoutAllLayout() {
        mViewBinding.bottomLayoutTalk.getRoot().setVisibility(View.GONE);
        mViewBinding.bottomLayoutPtz.getRoot().setVisibility(View.GONE);
        mViewBinding.bottomLayoutHome.setVisibility(View.GONE);

        mViewBinding.clScareOffLayout.setVisibility(View.GONE);
        mViewBinding.llBottomMenuLayout.setVisibility(View.VISIBLE);
    }

    private enum SET_VIEW_TYPE {
        HOME,//主页面底部布局选项
        SPEECH,//对讲
        CLOUD,//云台
        SCARE_OFF,//驱赶
    }

    GunBallPlayerView bigGunBallPlayerView;//显示大屏视频布局
    private GunBallPlayerView canDragGunBallPlayerView;//可移动的视频小窗布局

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait shows the system UI and rebuilds the portrait layout. Landscape hides it and
        // makes player 1 fill the screen.
        if (this.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            bigGunBallPlayerView.rlMenuMask.setVisibility(View.GONE);
            isFullScreen = false;
            StatusBarUtil.showSystemUI(this);

            initPortLayoutView();
            // The draggable reference is set only by initLandLayoutView, so it is null while in
            // portrait.
            canDragGunBallPlayerView = null;

        } else if (this.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            bigGunBallPlayerView.rlMenuMask.setVisibility(View.VISIBLE);
            isFullScreen = true;
            StatusBarUtil.hideSystemUI(this);

            initLandLayoutView();
        }
    }

    @Override
    public void onBackPressed() {

        // In full screen, back only returns to portrait with the home bottom layout; the activity
        // finishes only when not in full screen.
        if (isFullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            showBottomLayoutView(SET_VIEW_TYPE.HOME);

        } else {
            finish();
        }

    }

    /**
     * 横屏布局
     */
    private void initLandLayoutView() {

        ConstraintLayout clRootView = mViewBinding.clRootView;
        // The root is cleared first so both players can be added back here with new layout params;
        // a view that still has a parent cannot be added again.
        clRootView.removeAllViews();

        // The small window is a quarter of each screen dimension; for example, 2400 x 1080 gives
        // 600 x 270.
        int width = (int) ScreenUtils.getScreenWidth(this);
        int height = (int) ScreenUtils.getScreenHeight(this);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        layoutParams.topToTop = clRootView.getId();
        layoutParams.leftToLeft = clRootView.getId();
        layoutParams.rightToRight = clRootView.getId();
        layoutParams.bottomToBottom = clRootView.getId();
        mViewBinding.gunBallPlayerView1.setLayoutParams(layoutParams);
        clRootView.addView(mViewBinding.gunBallPlayerView1);
        bigGunBallPlayerView = mViewBinding.gunBallPlayerView1;


        //初始化视频窗口2,成小窗可拖拽
        ConstraintLayout.LayoutParams layoutParams2 = new ConstraintLayout.LayoutParams(width / 4, height / 4);
        layoutParams2.topToTop = mViewBinding.gunBallPlayerView1.getId();
        layoutParams2.leftToLeft = clRootView.getId();
        // The small window sits 10 px below the toolbar height. If the toolbar has not been laid
        // out yet, its height reads 0.
        layoutParams2.topMargin = mViewBinding.toolbar.getHeight() + 10;
        mViewBinding.gunBallPlayerView2.setLayoutParams(layoutParams2);
        clRootView.addView(mViewBinding.gunBallPlayerView2);
        canDragGunBallPlayerView = mViewBinding.gunBallPlayerView2;

        //添加操作布局
        addOpLayoutView(clRootView);

        // The small window gets no PTZ location touch handling, and its location overlay is
        // hidden.
        mViewBinding.gunBallPlayerView2.getIvPtzLocation().setOnTouchListener(null);
        mViewBinding.gunBallPlayerView2.getLlPtzLocation().setVisibility(View.GONE);
        //隐藏设置按钮
        mViewBinding.imgBtnSetting.setVisibility(View.GONE);

    }
}
