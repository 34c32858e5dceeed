package com.bravavio.ac18pro.module.live_player_lt;

import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityLtAliLiveBinding;
import com.bravavio.ac18pro.global_data.AbilityConfig;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.live.adapter.PrePointSetAdapter;
import com.bravavio.ac18pro.module.live.bean.PrePointBean;
import com.bravavio.ac18pro.module.live_player_lt.view.IPlayerView;
import com.bravavio.ac18pro.util.dcim.DCIM_Util;
import com.bravavio.ac18pro.util.prepoint.PrePointCacheUtil;
import com.bravavio.ac18pro.util.protocol.panel_device.CwPanelDeviceHelper;
import com.bravavio.ac18pro.util.protocol.panel_device.EasyResponse;
import com.sf.ui_library.view.toast.ToastTools;
import com.blankj.utilcode.util.FileUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.LogUtils;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.InputInfo;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.InputDialog;
import com.kongzue.dialog.v3.MessageDialog;
import java.util.ArrayList;

/**
 * Live view screen for one device that manages PTZ preset points: adding, calling, deleting,
 * renaming and choosing a home point. It keeps mPrePointBeans and prePointAdapter in step by hand.
 */
public class LiveLtAliActivity extends BaseActivity<ActivityLtAliLiveBinding, LiveLtAliViewModel> {
    public static final String TAG;
    /**
     * Set by deleteChoicePrePoint so the per-item device callbacks can read the same selection
     * after the dialog closes.
     */
    private ArrayList<PrePointBean> selectDeletePrePoints;
    private PrePointSetAdapter prePointAdapter = new PrePointSetAdapter(this);
    private ArrayList<PrePointBean> mPrePointBeans = new ArrayList<>();

    private IPlayerView mPlayer;
    private CommonDevice mCurrentDevice;

    private CwPanelDeviceHelper deviceHelper;

    /**
     * Deletes a preset by number with device code 107, without touching mPrePointBeans or the
     * local cache.
     */
    private void deleteOnvifDialog() {
        InputDialog inputDialog = InputDialog.show(this,
                "删除预置点"
                , null
                , "确定", "取消");
        inputDialog.setHintText("1~255");

        InputInfo inputInfo = new InputInfo();
        // Three digits with numeric input keeps the value far below int overflow. Entries such as
        // "0" or "000" still parse and fall to the range check.
        inputInfo.setMAX_LENGTH(3);
        inputInfo.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputDialog.setInputInfo(inputInfo);

        inputDialog.setOnOkButtonClickListener((dialog, v, str) -> {
            if (!TextUtils.isEmpty(str)) {
                try {
                    int prePoint = Integer.parseInt(str);
                    if (prePoint > 0 && prePoint <= 255) {
                        // The result toast only reports the outcome; the preset list is not
                        // refreshed afterwards.
                        deviceHelper.onVifPrePoint(107, prePoint, (device, flag, data) -> {
                            if (flag) {
                                ToastTools.showSuccessTips(this, "删除预置点成功！", 0);
                            } else {
                                ToastTools.showSuccessTips(this, "删除预置点失败！", 0);
                            }
                        });
                    } else {
                        ToastTools.showWarningTips(this, "请输入正确的预置点(1~255)！", 0);
                    }
                } catch (Exception e) {
                    ToastUtil.showShort("预置点删除异常");
                }
            } else {
                ToastUtil.showShort("预置点不能为空");
            }
            return false;
        });
    }

    /**
     * Calls a preset by number with code 102, the same code realCallPrePoint sends for a preset
     * chosen from the list.
     */
    private void callOnvifDialog() {
        InputDialog inputDialog = InputDialog.show(this,
                "调用预置点"
                , null
                , "确定", "取消");
        inputDialog.setHintText("1~255");

        InputInfo inputInfo = new InputInfo();
        inputInfo.setMAX_LENGTH(3);
        inputInfo.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputDialog.setInputInfo(inputInfo);

        inputDialog.setOnOkButtonClickListener((dialog, v, str) -> {
            if (!TextUtils.isEmpty(str)) {
                try {
                    int prePoint = Integer.parseInt(str);
                    if (prePoint > 0 && prePoint <= 255) {
                        deviceHelper.onVifPrePoint(102, prePoint, (device, flag, data) -> {
                            if (flag) {
                                ToastTools.showSuccessTips(this, "调用预置点成功！", 0);
                            } else {
                                ToastTools.showSuccessTips(this, "调用预置点失败！", 0);
                            }
                        });
                    } else {
                        ToastTools.showWarningTips(this, "请输入正确的预置点(1~255)！", 0);
                    }
                } catch (Exception e) {
                    ToastUtil.showShort("预置点调用异常");
                }
            } else {
                ToastUtil.showShort("预置点不能为空");
            }
            return false;
        });
    }

    /**
     * Sets a preset by number with code 101, the code addPrePoint also sends on devices without
     * af_protocol_5. Nothing is added to mPrePointBeans here.
     */
    private void setOnvifDialog() {
        InputDialog inputDialog = InputDialog.show(this,
                "添加预置点"
                , null
                , "确定", "取消");
        inputDialog.setHintText("1~255");

        InputInfo inputInfo = new InputInfo();
        inputInfo.setMAX_LENGTH(3);
        inputInfo.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputDialog.setInputInfo(inputInfo);

        inputDialog.setOnOkButtonClickListener((dialog, v, str) -> {
            if (!TextUtils.isEmpty(str)) {
                try {
                    int prePoint = Integer.parseInt(str);
                    if (prePoint > 0 && prePoint <= 255) {
                        deviceHelper.onVifPrePoint(101, prePoint, (device, flag, data) -> {
                            if (flag) {
                                ToastTools.showSuccessTips(this, "设置预置点成功！", 0);
                            } else {
                                ToastTools.showSuccessTips(this, "设置预置点失败！", 0);
                            }
                        });
                    } else {
                        ToastTools.showWarningTips(this, "请输入正确的预置点(1~255)！", 0);
                    }
                } catch (Exception e) {
                    ToastUtil.showShort("设置预置点异常");
                }
            } else {
                ToastUtil.showShort("预置点不能为空");
            }
            return false;
        });
    }

    /**
     * Status 1 is the only value treated as online. Any other status stops the request before it
     * is sent.
     */
    private void setHumanTrackSwitch(boolean isOpen) {

        if (mCurrentDevice.getStatus() != 1) {
            Toast.makeText(getApplicationContext(), "设备不在线！", Toast.LENGTH_SHORT).show();
            return;
        }

        deviceHelper.setHumanTrackSwitch(mCurrentDevice, isOpen, new EasyResponse() {
            @Override
            public void onResp(CommonDevice device, boolean flag, Object data) {
                if (flag) {
                    Toast.makeText(getApplicationContext(), "人形跟踪设置成功", Toast.LENGTH_SHORT).show();
                    // The cached value comes from the checkbox state when the response arrives,
                    // not from isOpen. The global device entry is looked up by iotId, so it must
                    // already be registered.
                    int openHumanTrack = mViewBinding.layoutSetPtz.cbHumanTrack.isChecked() ? 1 : 0;
                    GlobalVariable.getDeviceByIotId(mCurrentDevice.getIotId()).setOpenHumanTrack(openHumanTrack);
                }
            }
        });

    }

    /**
     * Sends one device request per selected preset. Each response removes the whole selection from
     * the list, whether that request succeeded or failed.
     */
    private void deleteChoicePrePoint() {
        selectDeletePrePoints = getSelectDeletePrePoints();
        if (selectDeletePrePoints.size() == 0) {
            Toast.makeText(getApplicationContext(), "请选择要删除的预置点", Toast.LENGTH_SHORT).show();
            return;
        }

        MessageDialog messageDialog = MessageDialog.show(this,
                "提示", "是否删除该预置点？",
                "确定", "取消");
        messageDialog.setOnOkButtonClickListener((dialog, v) -> {
            for (int i = 0; i < selectDeletePrePoints.size(); i++) {
                PrePointBean prePointBean = selectDeletePrePoints.get(i);

                // The local snapshot is deleted before the device answers, so a failed delete
                // still loses the picture.
                FileUtils.delete(prePointBean.getPicPath());//delete pic

                deviceHelper.deletePrePoint(mCurrentDevice, prePointBean, new EasyResponse() {
                    @Override
                    public void onResp(CommonDevice device, boolean flag, Object data) {
                        if (flag) {
                            Toast.makeText(LiveLtAliActivity.this, getString(R.string.pre_point_delete_success), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(LiveLtAliActivity.this, getString(R.string.pre_point_delete_failed), Toast.LENGTH_SHORT).show();
                        }
                        // selectDeletePrePoints can be reassigned by a later call before all
                        // responses arrive. Each callback uses whatever the field holds at that
                        // moment.
                        if (selectDeletePrePoints != null && selectDeletePrePoints.size() > 0) {
                            mPrePointBeans.removeAll(selectDeletePrePoints);
                            prePointAdapter.setData(mPrePointBeans);
                        }
                        showPointEditMenuBar(false);
                    }
                });
            }
            // Edit mode is left right away, and again on every response. Leaving it clears every
            // check flag, but the field keeps its own list.
            showPointEditMenuBar(false);
            dialog.doDismiss();
            return false;
        });
        messageDialog.setOnCancelButtonClickListener((dialog, v) -> {
            dialog.doDismiss();
            return false;
        });
    }

    /**
     * true enters edit mode and false leaves it. INVISIBLE keeps the space of the hidden bar so
     * the layout does not shift, while the close button is removed with GONE. Leaving clears all
     * check marks, so the next selection always starts empty.
     */
    private void showPointEditMenuBar(boolean isShow) {
        mViewBinding.layoutSetPtz.llPrePointMenuBar.setVisibility(isShow ? View.INVISIBLE : View.VISIBLE);
        mViewBinding.layoutSetPtz.llPointEditMenuBar.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        mViewBinding.layoutSetPtz.ivCloseAdvance.setVisibility(isShow ? View.GONE : View.VISIBLE);

        if (isShow) {
            for (int i = 0; i < mPrePointBeans.size(); i++) {
                PrePointBean bean = mPrePointBeans.get(i);
                bean.setEditMode(true);
            }
        } else {
            for (int i = 0; i < mPrePointBeans.size(); i++) {
                PrePointBean bean = mPrePointBeans.get(i);
                bean.setEditMode(false);
                bean.setCheck(false);
            }
        }

        prePointAdapter.notifyDataSetChanged();
    }

    private void deleteHomePoint() {
        // The cached home point is removed only on success. The properties are queried again in
        // both cases.
        deviceHelper.deleteHomePoint((device, flag, data) -> {
            if (flag) {
                Toast.makeText(getApplicationContext(), "删除看守位成功", Toast.LENGTH_SHORT).show();
                PrePointCacheUtil.deleteHomePoint(mCurrentDevice);
            } else {
                Toast.makeText(getApplicationContext(), "删除看守位失败", Toast.LENGTH_SHORT).show();
            }
            queryPropertiesData();
            showPointEditMenuBar(false);
        });
    }

    /**
     * Needs exactly one checked preset. Zero or more than one only shows a toast.
     */
    private void setHomePoint() {
        Log.d(TAG, "setHomePoint: 2222");
        ArrayList<PrePointBean> prePoints = mPrePointBeans;
        ArrayList<PrePointBean> selDelPrePoints = getSelectDeletePrePoints();

        if (selDelPrePoints.size() == 1) {
            PrePointBean prePointBean = selDelPrePoints.get(0);
            // The local home flags change before the time is picked, so they stay changed if the
            // menu is dismissed or the device refuses.
            prePointBean.setHomePoint(1);
            for (int i = 0; i < prePoints.size(); i++) {
                PrePointBean bean = prePoints.get(i);
                // Compared by reference, so only the chosen object keeps the flag, even if another
                // bean has equal fields.
                if (bean.isHomePoint() == 1 && bean != prePointBean) {
                    bean.setHomePoint(0);
                }
            }

            // The times are passed to the device as the chosen string, for example index 2 sends
            // "30".
            final String[] homeTimes = new String[]{"10", "20", "30", "40", "50", "60"};
            BottomMenu.show(this, "设置看守位时间", homeTimes, new OnMenuItemClickListener() {
                @Override
                public void onClick(String text, int index) {
                    deviceHelper.setHomePoint(prePointBean, homeTimes[index], new EasyResponse() {
                        @Override
                        public void onResp(CommonDevice device, boolean flag, Object data) {
                            if (flag) {
                                Toast.makeText(getApplicationContext(), "看守位设置成功", Toast.LENGTH_SHORT).show();
                                // The cache is updated only on success. The list is refreshed from
                                // properties either way.
                                PrePointCacheUtil.saveHomePoint(mCurrentDevice, prePointBean);
                            } else {
                                Toast.makeText(getApplicationContext(), "看守位设置失败", Toast.LENGTH_SHORT).show();
                            }
                            queryPropertiesData();
                            showPointEditMenuBar(false);
                        }
                    });
                }
            });

        } else if (selDelPrePoints.size() == 0) {
            Toast.makeText(getApplicationContext(), "请选择一个预置点！", Toast.LENGTH_SHORT).show();
        } else if (selDelPrePoints.size() > 1) {
            Toast.makeText(getApplicationContext(), "只能选择一个预置点作为看守位！", Toast.LENGTH_SHORT).show();
        }

    }

    private void realCallPrePoint(PrePointBean prePointBean) {
        deviceHelper.ptzControl(102, prePointBean.getPrePointValue(), (device, flag, data) -> {
            ToastUtil.showShort("调用预置点"
                    + (flag ? "成功" : "失败"));
        });
    }

    /**
     * Renames the single checked preset. The name is kept or blank input rejected before anything
     * is sent.
     */
    private void renamePrePointName() {
        ArrayList<PrePointBean> selDelPrePoints = getSelectDeletePrePoints();

        if (selDelPrePoints.size() != 1) {
            Toast.makeText(getApplicationContext(), "请选择一个预置点", Toast.LENGTH_SHORT).show();
            return;
        }

        PrePointBean prePointBean = selDelPrePoints.get(0);
        InputDialog inputDialog = InputDialog.show(this, "预置点重命名", "", "确定", "取消")
                .setInputText(prePointBean.getName())
                .setHintText("请输入新的名称");
        inputDialog.setOnOkButtonClickListener((dialog, v, str) -> {
            if (TextUtils.isEmpty(str)) {
                ToastUtil.showShort(getString(R.string.ptz_preset_call_tip));
            } else {
                try {
                    // The bean is renamed before the request, so the local name stays changed even
                    // when the device reports failure.
                    prePointBean.setName(str);

                    deviceHelper.reNamePrePointName(prePointBean, (device, flag, data) -> {
                        if (flag) {
                            Toast.makeText(getApplicationContext(), "重命名成功", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(getApplicationContext(), "重命名失败", Toast.LENGTH_SHORT).show();
                        }
                        queryPropertiesData();
                        showPointEditMenuBar(false);
                    });
                } catch (Exception e) {
                    ToastUtil.showShort("预置点重命名异常：" + e.getLocalizedMessage());
                }

            }
            return false;
        });
    }

    /**
     * Returns a new list of the checked presets in display order. It also serves home point and
     * rename, not only deletion, and is empty when nothing is checked.
     */
    private ArrayList<PrePointBean> getSelectDeletePrePoints() {

        ArrayList<PrePointBean> selectPrePoints = new ArrayList<>();
        ArrayList<PrePointBean> prePoints = mPrePointBeans;
        for (int i = 0; i < prePoints.size(); i++) {
            PrePointBean prePointBean = prePoints.get(i);
            if (prePointBean.isCheck()) {
                selectPrePoints.add(prePointBean);
                LogUtils.dTag(TAG, "预置点选择了：" + prePointBean);
            }
        }

        return selectPrePoints;
    }

    private void addPrePoint() {
        if (mCurrentDevice.getStatus() != 1) {
            Toast.makeText(getApplicationContext(), "设备不在线！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Caps the list at 255 entries. The free-slot search below only looks at 1..16, so a list
        // with slots 1..16 all taken already gets "无可用预置位".
        if (mPrePointBeans.size() >= 255) {
            Toast.makeText(getApplicationContext(), "最多只能添加255个预置点,请先删除部分预置点后重试！", Toast.LENGTH_SHORT).show();
            return;
        }

        InputDialog inputDialog = InputDialog.show(this,
                "添加预置点"
                , "请输入预置点名称"
                , "确定", "取消");
        inputDialog.setInputText("预置点");
        inputDialog.setOnOkButtonClickListener((dialog, v, str) -> {
            if (!TextUtils.isEmpty(str)) {
                try {
                    // Slot 1 is used when the list is empty. result stays 0 only when every slot
                    // 1..16 is taken.
                    int prePoint = 1;
                    int result = 0;

                    // Example: used values {1, 2, 4} give prePoint 3. Used values 1..16 leave
                    // isFind false, so nothing is sent.
                    if (mPrePointBeans.size() != 0) {
                        boolean isFind = false;

                        for (int i = 0; i < mPrePointBeans.size(); i++) {
                            LogUtils.dTag("LiveViewModel", "被用的预置点：" + mPrePointBeans.get(i).getPrePointValue());
                        }

                        // pick the first preset slot in 1..16 that is not in use yet
                        for (int i = 1; i <= 16; i++) {
                            boolean isInuse = false;
                            for (int j = 0; j < mPrePointBeans.size(); j++) {
                                if (i == mPrePointBeans.get(j).getPrePointValue()) {
                                    isInuse = true;
                                }
                            }

                            if (isInuse == false) {
                                isFind = true;
                                prePoint = i;
                                break;
                            }
                        }
                        result = isFind == true ? 1 : 0;
                    } else {
                        result = 1;
                        prePoint = 1;
                    }

                    if (result != 0) {
                        try {
                            PrePointBean prePointBean = new PrePointBean();
                            prePointBean.setPrePointValue(prePoint);
                            prePointBean.setIotId(mCurrentDevice.getIotId());
                            prePointBean.setName(str);

                            // Snapshots are stored per device directory and named by slot. If the
                            // directory cannot be made, the bean has no picture path.
                            boolean fileDir = FileUtils.createOrExistsDir(DCIM_Util.getPrePointPicPathDir(prePointBean.getIotId()));

                            LogUtils.dTag(TAG, "fileDir:" + fileDir);
                            if (fileDir) {
                                String strPicPath = DCIM_Util.getNowPrePointPicFilePath(prePointBean.getIotId(), prePointBean.getPrePointValue());
                                // An older picture for a reused slot is removed so the new
                                // snapshot replaces it.
                                if (FileUtils.isFileExists(strPicPath)) {
                                    FileUtils.delete(strPicPath);
                                }
                                mPlayer.snapShotToFile(strPicPath);
                                LogUtils.dTag(TAG, "预置点截图保存：,path:" + strPicPath);
                                prePointBean.setPicPath(strPicPath);
                            }
                            // With af_protocol_5 the device stores the preset and the list grows
                            // only after success. Otherwise code 101 is sent and the preset is
                            // kept in the local cache.
                            if (AbilityConfig.isSupport(mCurrentDevice, "af_protocol_5")) {
                                deviceHelper.setPrePoint(mCurrentDevice, prePointBean, (device, flag, data) -> {
                                    if (flag) {
                                        mPrePointBeans.add(prePointBean);
                                        prePointAdapter.setData(mPrePointBeans);
                                        Toast.makeText(this, getString(R.string.pre_point_add_success), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(this, getString(R.string.pre_point_add_failed_tips), Toast.LENGTH_SHORT).show();
                                    }
                                });

                            } else {
                                deviceHelper.ptzControl(101, prePointBean.getPrePointValue(), (device, flag, data) -> {
                                    if (flag) {
                                        ToastUtil.showShort("预置点添加"
                                                + (PrePointCacheUtil.savePrePoint(device, prePointBean) ? "成功" : "失败"));
                                        if (AbilityConfig.isSupport(mCurrentDevice, "af_protocol_5")) {
                                            queryPropertiesData();
                                        } else {
                                            showPresetListState();
                                        }
                                    } else {
                                        ToastUtil.showShort("预置点添加失败");
                                    }
                                });

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "无可用预置位", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    ToastUtil.showShort("预置点添加异常：" + e.getLocalizedMessage());
                }
            } else {
                ToastUtil.showShort("预置点名称不能为空");
            }
            return false;
        });
    }


}
