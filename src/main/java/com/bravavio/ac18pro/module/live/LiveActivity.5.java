package com.bravavio.ac18pro.module.live;

import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityLiveBinding;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.live.bean.PrePointBean;
import com.bravavio.ac18pro.util.dcim.DCIM_Util;
import com.bravavio.ac18pro.util.prepoint.PrePointCacheUtil;
import com.bravavio.ac18pro.util.protocol.panel_device.CwPanelDeviceHelper;
import com.bravavio.ac18pro.view.live_player_view.LivePlayerView;
import com.sf.ui_library.view.toast.ToastTools;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.blankj.utilcode.util.FileUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.LogUtils;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.InputInfo;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.InputDialog;
import com.kongzue.dialog.v3.MessageDialog;

import java.util.ArrayList;

/**
 * Live view screen for one device. It handles presets, home position, human tracking, low-light
 * mode and full-screen talk. Device commands go through the view model or deviceHelper for
 * mCurrentDevice.
 */
public class LiveActivity extends BaseActivity<ActivityLiveBinding, LiveViewModel> {
    public static final String TAG;
    private CwPanelDeviceHelper deviceHelper;
    private boolean isTalkState;
    private CommonDevice mCurrentDevice;//当前设备
    private LivePlayerView mPlayer;
    private ArrayList<PrePointBean> mPrePointBeans = new ArrayList<>();
    private ArrayList<PrePointBean> selectDeletePrePoints;
    /**
     * The settings panel shown before full-screen talk opened; it is shown again when talk closes,
     * and skipped if null.
     */
    private SET_VIEW_TYPE lastType;
    private boolean isTalkBtnDown = false;

    /**
     * Settings panels that showSetView can switch between.
     */
    private enum SET_VIEW_TYPE {
        SPEECH,
        CLOUD,
        SCARE_OFF
    }
	
    /**
     * Dialog that sends command 107 for a typed preset number. deleteChoicePrePoint uses the same
     * code for cached presets.
     */
    private void deleteOnvifDialog() {
        InputDialog inputDialog = InputDialog.show(this, "删除预置点", null, "确定", "取消");
        inputDialog.setHintText("1~255");
        InputInfo inputInfo=new InputInfo();
        // Three digits still allow 0 and 256-999, so the range check below is still needed.
        inputInfo.setMAX_LENGTH(3);
        inputInfo.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputDialog.setInputInfo(inputInfo);
        inputDialog.setOnOkButtonClickListener((baseDialog, v, inputText) -> {
            if (TextUtils.isEmpty(inputText)) {
                ToastUtil.showShort("预置点不能为空");
            } else {
                // parseInt can still fail on input the numeric keyboard lets through; the catch
                // turns that into a toast.
                try {
                    int prePoint = Integer.parseInt(inputText);
                    if(prePoint>=1&&prePoint<=255){
                        mViewModel.onVifPrePoint(mCurrentDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()), 107, prePoint, new IPanelCallback() {
                            @Override
                            public void onComplete(boolean b, Object o) {
                                if(b){
                                    ToastTools.showSuccessTips(LiveActivity.this, "删除预置点成功！", 0);
                                }else ToastTools.showSuccessTips(LiveActivity.this, "删除预置点失败！", 0);
                            }
                        });
                    }else ToastTools.showWarningTips(LiveActivity.this, "请输入正确的预置点(1~255)！", 0);
                } catch (Exception e) {
                    ToastUtil.showShort("预置点删除异常");
                }
            }
            return false;
        });
    }

    /**
     * Same flow as deleteOnvifDialog, but with command 102, the code realCallPrePoint also uses.
     */
    private void callOnvifDialog() {
        InputDialog inputDialog = InputDialog.show(this, "调用预置点", null, "确定", "取消");
        inputDialog.setHintText("1~255");
        InputInfo inputInfo=new InputInfo();
        inputInfo.setMAX_LENGTH(3);
        inputInfo.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputDialog.setInputInfo(inputInfo);
        inputDialog.setOnOkButtonClickListener((baseDialog, v, inputText) -> {
            if (TextUtils.isEmpty(inputText)) {
                ToastUtil.showShort("预置点不能为空");
            } else {
                try {
                    int prePoint = Integer.parseInt(inputText);
                    if(prePoint>=1&&prePoint<=255){
                        mViewModel.onVifPrePoint(mCurrentDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()), 102, prePoint, new IPanelCallback() {
                            @Override
                            public void onComplete(boolean b, Object o) {
                                if(b){
                                    ToastTools.showSuccessTips(LiveActivity.this, "调用预置点成功！", 0);
                                }else ToastTools.showSuccessTips(LiveActivity.this, "调用预置点失败！", 0);
                            }
                        });
                    }else ToastTools.showWarningTips(LiveActivity.this, "请输入正确的预置点(1~255)！", 0);
                } catch (Exception e) {
                    ToastUtil.showShort("预置点调用异常");
                }
            }
            return false;
        });
    }

    /**
     * Same flow as deleteOnvifDialog, but with command 101, the code addPrePoint also uses.
     * Nothing is written to the preset cache here.
     */
    private void setOnvifDialog() {
        InputDialog inputDialog = InputDialog.show(this, "添加预置点", null, "确定", "取消");
        inputDialog.setHintText("1~255");
        InputInfo inputInfo=new InputInfo();
        inputInfo.setMAX_LENGTH(3);
        inputInfo.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputDialog.setInputInfo(inputInfo);
        inputDialog.setOnOkButtonClickListener(new OnInputDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v, String inputText) {
                if (TextUtils.isEmpty(inputText)) {
                    ToastUtil.showShort("预置点不能为空");
                } else {
                    try {
                        int prePoint = Integer.parseInt(inputText);
                        if(prePoint>=1&&prePoint<=255){
                            mViewModel.onVifPrePoint(mCurrentDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()), 101, prePoint, new IPanelCallback() {
                                @Override
                                public void onComplete(boolean b, Object o) {
                                    if(b){
                                        ToastTools.showSuccessTips(LiveActivity.this, "设置预置点成功！", 0);
                                    }else ToastTools.showSuccessTips(LiveActivity.this, "设置预置点失败！", 0);
                                }
                            });
                        }else ToastTools.showWarningTips(LiveActivity.this, "请输入正确的预置点(1~255)！", 0);
                    } catch (Exception e) {
                        ToastUtil.showShort("设置预置点异常");
                    }
                }
                return false;
            }
        });
    }

    /**
     * 人形跟踪控制
     *
     * @param isCheck 是否开启
     */
    private void setHumanTrackSwitch(boolean isCheck) {
        // Status 1 is treated as online; any other value stops before a command is sent.
        if (mCurrentDevice.getStatus() != 1) {
            Toast.makeText(LiveActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
            return;
        }

        mViewModel.setHumanTrackSwitch(mCurrentDevice.getIotId(),
                GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()), isCheck, new IPanelCallback() {
                    @Override
                    public void onComplete(boolean isSuccess, Object response) {
                        if (isSuccess) {
                            Toast.makeText(LiveActivity.this, "人形跟踪设置成功", Toast.LENGTH_SHORT).show();
                            // The cached flag is copied from the checkbox as it is when the
                            // callback runs, not from isCheck.
                            boolean isOpenHumanTrace = ((ActivityLiveBinding) mViewBinding).layoutSetPtz.cbHumanTrack.isChecked();
                            CommonDevice deviceByIotId = GlobalVariable.getDeviceByIotId(mCurrentDevice.getIotId());
                            deviceByIotId.setOpenHumanTrack(isOpenHumanTrace ? 1 : 0);//成功就赋值
                        }
                    }
                });
    }

    //删除选中的预置点
    private void deleteChoicePrePoint() {
        // Kept in a field because the confirm listener below reads it after this method returns.
        selectDeletePrePoints = getSelectDeletePrePoints();
        if(selectDeletePrePoints.size()==0){
            Toast.makeText(this, "请选择要删除的预置点", Toast.LENGTH_SHORT).show();
            return;
        }

        MessageDialog.show(this, "提示", "是否删除该预置点？", "确定", "取消")
                .setOnOkButtonClickListener((baseDialog, v) -> {
                    for (int i = 0; i < selectDeletePrePoints.size(); i++) {
                        PrePointBean item = selectDeletePrePoints.get(i);
                        // No callback is passed, so the picture and cache entry are removed
                        // whether or not the device accepts the delete.
                        deviceHelper.ptzControl(107, item.getPrePointValue(), null);
                        FileUtils.delete(item.getPicPath());//删除图片
                        PrePointCacheUtil.deletePrePoint(mCurrentDevice, item);//删除缓存
                    }
                    // Rebuilds the list from the cache just changed, then leaves edit mode.
                    showPresetListState();
                    showPointEditMenuBar(false);
                    baseDialog.doDismiss();
                    return false;
                })
                .setOnCancelButtonClickListener((baseDialog, v) -> {
                    baseDialog.doDismiss();
                    return false;
                });


    }

    //删除看守位
    private void deleteHomePoint() {
        mViewModel.deleteHomePoint(mCurrentDevice.getIotId(),
                GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()));
    }

    //设置看守位
    private void setHomePoint() {
        Log.d(TAG, "setHomePoint: 111111");
        // These locals hide the fields of the same names; the field selectDeletePrePoints is not
        // updated here.
        ArrayList<PrePointBean> mPrePointBeans = this.mPrePointBeans;
        ArrayList<PrePointBean> selectDeletePrePoints = getSelectDeletePrePoints();
        if (selectDeletePrePoints.size() == 1) {
            PrePointBean selectHomePoint = selectDeletePrePoints.get(0);
            // The flags change before a time is picked. If the menu is closed without a choice,
            // they stay changed and nothing is sent to the device.
            selectHomePoint.setHomePoint(1);//设置该选中的预置点为看守位

            for (int i = 0; i < mPrePointBeans.size(); i++) {
                PrePointBean item = mPrePointBeans.get(i);
                // Only one preset may be the home point, so every other flagged one is cleared.
                if (item.isHomePoint() == 1 && item != selectHomePoint) {
                    item.setHomePoint(0);
                }
            }

            // The chosen string is sent as-is; the index of the tapped item selects it from this
            // array.
            String homeTimes[] = new String[]{"10", "20", "30", "40", "50", "60"};
            BottomMenu.show(this, "设置看守位时间", homeTimes, new OnMenuItemClickListener() {
                @Override
                public void onClick(String text, int index) {
                    mViewModel.setHomePoint(mCurrentDevice.getIotId(),
                            GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()),
                            selectHomePoint, homeTimes[index]);
                }
            });
        } else if (selectDeletePrePoints.size() == 0) {
            Toast.makeText(this, "请选择一个预置点！", Toast.LENGTH_SHORT).show();
        } else if (selectDeletePrePoints.size() > 1) {
            Toast.makeText(this, "只能选择一个预置点作为看守位！", Toast.LENGTH_SHORT).show();
        }

    }

    //实际调用预置点
    private void realCallPrePoint(PrePointBean item) {
        deviceHelper.ptzControl(102, item.getPrePointValue(),
                (device, isSuccess, response) -> ToastUtil.showShort("调用预置点" + (isSuccess ? "成功" : "失败")));
    }

    //重命名预置点名称
    private void renamePrePointName() {
        // Renaming needs exactly one checked preset; zero or several both stop here.
        ArrayList<PrePointBean> selectDeletePrePoints = getSelectDeletePrePoints();
        if (selectDeletePrePoints.size() != 1) {
            Toast.makeText(this, "请选择一个预置点", Toast.LENGTH_SHORT).show();
            return;
        }

        PrePointBean item = selectDeletePrePoints.get(0);

        InputDialog.show(this, "预置点重命名", "", "确定", "取消")
                .setInputText(item.getName())
                .setHintText("请输入新的名称")
                .setOnOkButtonClickListener((baseDialog, v, inputText) -> {
                    if (TextUtils.isEmpty(inputText)) {
                        ToastUtil.showShort(getString(R.string.ptz_preset_call_tip));
                    } else {
                        try {
                            // The bean is renamed before the view model call, so it keeps the new
                            // name even if the call fails.
                            item.setName(inputText);
                            mViewModel.reNamePrePointName(mCurrentDevice.getIotId(),
                                    GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()), item);
                        } catch (Exception e) {
                            ToastUtil.showShort("预置点重命名异常：" + e.getLocalizedMessage());
                        }
                    }
                    return false;
                });
    }

    //获取选择删除的预置点信息
    private ArrayList<PrePointBean> getSelectDeletePrePoints() {
        ArrayList<PrePointBean> data = new ArrayList<>();
        ArrayList<PrePointBean> prePointBeans = mPrePointBeans;
        for (int i = 0; i < prePointBeans.size(); i++) {
            PrePointBean item = prePointBeans.get(i);
            if (item.isCheck()) {
                data.add(item);
                LogUtils.dTag(TAG, "预置点选择了：" + item);
            }
        }
        return data;
    }

    //快速添加预置点
    private void addPrePoint() {
        if (mCurrentDevice.getStatus() != 1) {
            Toast.makeText(LiveActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
            return;
        }

        // Caps the cache at 255 entries. The free-value search below only goes up to 16.
        if (mPrePointBeans.size() >= 255) {
            Toast.makeText(LiveActivity.this, "最多只能添加255个预置点,请先删除部分预置点后重试！", Toast.LENGTH_SHORT).show();
            return;
        }

        InputDialog inputDialog = InputDialog.show(this, "添加预置点", "请输入预置点名称", "确定", "取消");
        inputDialog.setInputText("预置点");
        inputDialog.setOnOkButtonClickListener(new OnInputDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v, String inputText) {
                if (TextUtils.isEmpty(inputText)) {
                    ToastUtil.showShort("预置点名称不能为空");
                } else {
                    try {
                        // Picks the lowest preset value from 1 to 16 that no cached preset uses.
                        // For example, if 1, 2 and 4 are used, it picks 3. If all 16 are taken,
                        // the value becomes 0 and nothing is added.
                        int addPrePoint;//需要添加的预置点，0 表示没有可用的
                        if (mPrePointBeans.size() != 0) {
                            for (int index = 0; index < mPrePointBeans.size(); index++) {
                                LogUtils.dTag("LiveViewModel", "被用的预置点：" + mPrePointBeans.get(index).getPrePointValue());
                            }
                            addPrePoint = 1;
                            while (true) {
                                // The limit is checked first, so 16 is still a valid value and 17
                                // ends the search with 0.
                                if (addPrePoint > 16) {
                                    addPrePoint = 0;
                                    break;
                                }
                                boolean isUse = false;//是否被用了
                                for (int index = 0; index < mPrePointBeans.size(); index++) {
                                    if (addPrePoint == mPrePointBeans.get(index).getPrePointValue()) {
                                        isUse = true;
                                    }
                                }
                                if (!isUse) {
                                    break;
                                }
                                addPrePoint++;
                            }
                        } else {
                            addPrePoint = 1;
                        }
                        if (addPrePoint != 0) {
                            //有可用的预置点
                            try {
                                PrePointBean data = new PrePointBean();
                                data.setPrePointValue(addPrePoint);//预置点
                                data.setIotId(mCurrentDevice.getIotId());
                                data.setName(inputText);
                                // Without the directory no snapshot is taken, and the preset is
                                // saved with no picture path.
                                boolean fileDir = FileUtils.createOrExistsDir(DCIM_Util.getPrePointPicPathDir(data.getIotId()));
                                LogUtils.dTag(TAG, "fileDir:" + fileDir);

                                if (fileDir) {
                                    String path = DCIM_Util.getNowPrePointPicFilePath(data.getIotId(), data.getPrePointValue());
                                    // Removes an old picture for the same value so the snapshot is
                                    // not mixed with it.
                                    if (FileUtils.isFileExists(path)) FileUtils.delete(path);//已经存在就删除
                                    LogUtils.dTag(TAG, "预置点截图保存：" + mPlayer.getPlayer().snapShotToFile(path).getValue() + ",path:" + path);
                                    data.setPicPath(path);
                                }

                                // The cache is written only after the device confirms command 101.
                                // On failure the snapshot file stays on disk.
                                deviceHelper.ptzControl(101, data.getPrePointValue(), (device, isSuccess, response) -> {
                                    if (isSuccess) {
                                        // The toast reports the result of the cache save, not of
                                        // the device command.
                                        ToastUtil.showShort("预置点添加" + (PrePointCacheUtil.savePrePoint(mCurrentDevice, data) ? "成功" : "失败"));
                                        showPresetListState();
                                    } else {
                                        ToastUtil.showShort("预置点添加失败");
                                    }
                                });

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            //添加失败
                            Toast.makeText(LiveActivity.this, "无可用预置位", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        ToastUtil.showShort("预置点添加异常：" + e.getLocalizedMessage());
                    }
                }
                return false;
            }
        });
    }


    /**
     * Showing hides the full-screen title bar and starts talk. Hiding stops talk and restores the
     * settings panel open before, if any.
     */
    private void showFullTalkView(boolean isShow) {
        if (isShow) {
            ((ActivityLiveBinding) mViewBinding).llLayoutFullTalk.setVisibility(View.VISIBLE);
            showFullScreenTitleBar(false);
            isTalkState = true;
            initSpeech();//初始化对讲
        } else {
            ((ActivityLiveBinding) mViewBinding).llLayoutFullTalk.setVisibility(View.GONE);
            // Cleared before stopSpeech so a held talk button is not treated as still pressed.
            isTalkBtnDown = false;
            stopSpeech();//停止对讲
            if (lastType != null) showSetView(lastType);
        }
    }

    private void lowPower(boolean isOpen) {
        mViewModel.setWeakLightSwitch(mCurrentDevice.getIotId(),
                GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()), isOpen ? 1 : 0, new IPanelCallback() {
            @Override
            public void onComplete(boolean result, Object response) {
                if (result) {
                    ToastTools.showSuccessTips(LiveActivity.this, isOpen ? "开启成功" : "关闭成功", 0);
                    // Pages of vpPlayerList are found by a tag equal to their index.
                    int currentItem = ((ActivityLiveBinding) mViewBinding).vpPlayerList.getCurrentItem();
                    View viewWithTag = ((ActivityLiveBinding) mViewBinding).vpPlayerList.findViewWithTag(currentItem);
                    // If the page or its player view is not found, the exception is swallowed and
                    // only the toast shows the result.
                    try {
                        LivePlayerView livePlayerView = viewWithTag.findViewById(R.id.livePlayerViewMode1);
                        livePlayerView.showPowerLevel(isOpen);
                    } catch (Exception ignored) {
                    }
                } else {
                    ToastTools.showSuccessTips(LiveActivity.this, isOpen ? "开启失败" : "关闭失败", 0);
                }
            }
        });
    }

}
