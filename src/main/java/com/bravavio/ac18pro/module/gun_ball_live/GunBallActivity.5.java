package com.bravavio.ac18pro.module.gun_ball_live;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;
import androidx.lifecycle.Observer;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityLivePlayerGunBallBinding;
import com.bravavio.ac18pro.global_data.AbilityConfig;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.live.LiveViewModel;
import com.bravavio.ac18pro.module.live.adapter.PrePointSetAdapter;
import com.bravavio.ac18pro.module.live.bean.PrePointBean;
import com.bravavio.ac18pro.util.prepoint.PrePointCacheUtil;
import com.bravavio.ac18pro.util.protocol.panel_device.CwPanelDeviceHelper;
import com.sf.ui_library.view.toast.ToastTools;
import com.blankj.utilcode.util.FileUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.LogUtils;
import com.framework.common_lib.util.ScreenUtils;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.InputInfo;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.InputDialog;
import com.kongzue.dialog.v3.MessageDialog;
import java.util.ArrayList;

/**
 *  枪球联动界面
 */
public class GunBallActivity extends BaseActivity<ActivityLivePlayerGunBallBinding, GunBallViewModel> {

    public static final String TAG = GunBallActivity.class.getSimpleName();
    /**
     * 设备控制类
     * 电动云台设备控制助手类
     */
    private CwPanelDeviceHelper deviceHelper;
    private LiveViewModel livePlayerViewModel;
    private CommonDevice mCommonDevice;

    private ArrayList<PrePointBean> mPrePointBeans = new ArrayList<>();

    private int mPortPlayWidth;
    private int mPortPlayHeight;
    private PrePointSetAdapter prePointAdapter;

    /**
     * Holds the checked points taken when the delete dialog opens, so the confirm listener loops
     * over that list rather than re-reading the check flags.
     */
    private ArrayList<PrePointBean> selectDeletePrePoints;

    @Override
    protected void registerViewModelObserver() {
        super.registerViewModelObserver();
        // A non-null bean means the device accepted the home point. Only then is it written to the
        // local cache.
        livePlayerViewModel.setHomePrePointState.observe(this, new Observer<PrePointBean>() {
            @Override
            public void onChanged(PrePointBean prePointBean) {
                if (prePointBean != null) {
                    Toast.makeText(GunBallActivity.this, "看守位设置成功", Toast.LENGTH_SHORT).show();
                    PrePointCacheUtil.saveHomePoint(mCommonDevice, prePointBean);
                } else {
                    Toast.makeText(GunBallActivity.this, "设置看守位失败", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Both outcomes reload properties and leave edit mode, so the list matches the device
        // whether or not the delete worked.
        livePlayerViewModel.deleteHomePrePointState.observe(this, prePointBean -> {
            if (prePointBean) {
                Toast.makeText(this, "删除看守位成功", Toast.LENGTH_SHORT).show();
                PrePointCacheUtil.deleteHomePoint(mCommonDevice);
            } else {
                Toast.makeText(this, "删除看守位失败", Toast.LENGTH_SHORT).show();
            }
            queryPropertiesData();
            showPointEditMenuBar(false);

        });
    }


    /**
     * Input is numeric and at most 3 digits, so parsing cannot overflow. Only 1 to 255 is sent;
     * "0" or "300" gets the warning instead.
     */
    private void deleteOnvifDialog() {
        InputDialog inputDialog = InputDialog.show(this, "删除预置点", null, "确定", "取消");
        inputDialog.setHintText("1~255");
        InputInfo inputInfo = new InputInfo();
        inputInfo.setMAX_LENGTH(3);
        inputInfo.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputDialog.setInputInfo(inputInfo);
        inputDialog.setOnOkButtonClickListener((baseDialog, v, inputStr) -> {
            if (TextUtils.isEmpty(inputStr)) {
                ToastUtil.showShort("预置点不能为空");
            } else {
                try {
                    int presetIndex = Integer.parseInt(inputStr);
                    if (presetIndex >= 1 && presetIndex <= 255) {
                        // The panel device is looked up by the same iotId key that every device
                        // call here uses.
                        livePlayerViewModel.onVifPrePoint(mCommonDevice.getIotId(),
                                GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId()),
                                107, presetIndex, (b, data) -> {
                                    if (b) {
                                        ToastTools.showSuccessTips(this, "删除预置点成功！",
                                                0);
                                    } else {
                                        ToastTools.showSuccessTips(this, "删除预置点失败！",
                                                0);
                                    }
                                });
                    } else {
                        ToastTools.showWarningTips(this, "请输入正确的预置点(1~255)！",
                                0);

                    }

                } catch (Exception e) {
                    ToastUtil.showShort("预置点删除异常");
                }
            }
            return false;
        });
    }

    private void callOnvifDialog() {
        InputDialog inputDialog = InputDialog.show(this, "调用预置点", null, "确定", "取消");

        inputDialog.setHintText("1~255");
        InputInfo inputInfo = new InputInfo();
        inputInfo.setMAX_LENGTH(3);
        inputInfo.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputDialog.setInputInfo(inputInfo);
        inputDialog.setOnOkButtonClickListener((baseDialog, v, inputStr) -> {
            if (TextUtils.isEmpty(inputStr)) {
                ToastUtil.showShort("预置点不能为空");
            } else {
                try {
                    int presetIndex = Integer.parseInt(inputStr);
                    if (presetIndex >= 1 && presetIndex <= 255) {
                        livePlayerViewModel.onVifPrePoint(mCommonDevice.getIotId(),
                                GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId()),
                                102, presetIndex, (b, data) -> {
                                    if (b) {
                                        ToastTools.showSuccessTips(this, "调用预置点成功！",
                                                0);
                                    } else {
                                        ToastTools.showSuccessTips(this, "调用预置点失败！",
                                                0);
                                    }
                                });
                    } else {
                        ToastTools.showWarningTips(this, "请输入正确的预置点(1~255)！",
                                0);

                    }
                } catch (Exception e) {
                    ToastUtil.showShort("预置点调用异常");
                }
            }
            return false;
        });
    }


    /*设置枪机预置点-输入预置点值*/
    private void setOnvifDialog() {
        InputDialog inputDialog = InputDialog.show(this, "添加预置点", null, "确定", "取消");

        inputDialog.setHintText("1~255");
        InputInfo inputInfo = new InputInfo();
        inputInfo.setMAX_LENGTH(3);
        inputInfo.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputDialog.setInputInfo(inputInfo);
        inputDialog.setOnOkButtonClickListener((baseDialog, v, inputStr) -> {
            if (TextUtils.isEmpty(inputStr)) {
                ToastUtil.showShort("预置点不能为空");
            } else {
                try {
                    int presetIndex = Integer.parseInt(inputStr);
                    if (presetIndex >= 1 && presetIndex <= 255) {
                        livePlayerViewModel.onVifPrePoint(mCommonDevice.getIotId(),
                                GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId()),
                                101, presetIndex, (b, data) -> {
                                    if (b) {
                                        ToastTools.showSuccessTips(this, "设置预置点成功！",
                                                0);
                                    } else {
                                        ToastTools.showSuccessTips(this, "设置预置点失败！",
                                                0);
                                    }
                                });
                    } else {
                        ToastTools.showWarningTips(this, "请输入正确的预置点(1~255)！",
                                0);

                    }
                } catch (Exception e) {
                    ToastUtil.showShort("设置预置点异常");
                }
            }
            return false;
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed on every resume, so a changed screen width gives a new player size.
        mPortPlayWidth = (int) ScreenUtils.getScreenWidth(this);
        // Keeps a 16:9 ratio. A width of 1080 gives 1080 * 9 / 16f = 607.5, truncated to 607.
        mPortPlayHeight = (int) (mPortPlayWidth * 9 / 16f);
    }

    /**
     * Only status 1 counts as online, and a mode of -1 means the feature is absent. The request
     * sends 0 when the current mode is 1, and 1 otherwise.
     */
    private void setMonitoringMode() {
        int status = mCommonDevice.getStatus();
        if (status != 1) {
            Toast.makeText(this, "设备不在线！", Toast.LENGTH_SHORT).show();
            return;
        }
        int currentMode = mCommonDevice.getMonitoringMode();
        if (currentMode == -1) {
            Toast.makeText(this, "设备不支持", Toast.LENGTH_SHORT).show();
            return;
        }
        livePlayerViewModel.setMonitoringMode(mCommonDevice.getIotId(),
                GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId()),
                currentMode == 1 ? 0 : 1, (b, data) -> {
                    // currentMode is the value captured before the request, so messages and the
                    // stored mode refer to the state being left.
                    if (b) {
                        if (currentMode == 1) {
                            Toast.makeText(this, "布防成功！", Toast.LENGTH_SHORT).show();
                            // The local mode changes only on success, so the next toggle sends the
                            // opposite value.
                            mCommonDevice.setMonitoringMode(0);
                        } else {
                            Toast.makeText(this, "撤防成功！", Toast.LENGTH_SHORT).show();
                            mCommonDevice.setMonitoringMode(1);
                        }
                    } else {
                        if (currentMode == 1) {
                            Toast.makeText(this, "布防失败！", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(this, "撤防失败！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * true shows the edit bar and hides the preset bar. INVISIBLE keeps each bar's layout space.
     */
    private void showPointEditMenuBar(boolean show) {
        ((ActivityLivePlayerGunBallBinding) mViewBinding).bottomLayoutPtz.llPrePointMenuBar.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        ((ActivityLivePlayerGunBallBinding) mViewBinding).bottomLayoutPtz.llPointEditMenuBar.setVisibility(!show ? View.INVISIBLE : View.VISIBLE);
        ArrayList<PrePointBean> prePointBeans = this.mPrePointBeans;
        if (show) {
            for (int i = 0; i < prePointBeans.size(); i++) {
                PrePointBean prePointBean = prePointBeans.get(i);
                prePointBean.setEditMode(true);
            }
        } else {
            // Leaving edit mode also clears every check, so the next selection starts empty.
            for (int i = 0; i < prePointBeans.size(); i++) {
                PrePointBean prePointBean = prePointBeans.get(i);
                prePointBean.setEditMode(false);
                prePointBean.setCheck(false);
            }
        }
        this.prePointAdapter.notifyDataSetChanged();
    }

    /**
     * Exactly one checked point may become the home point. The flags in the local list change as
     * soon as one is selected, before a time is picked or the device answers.
     */
    private void setHomePoint() {
        ArrayList<PrePointBean> prePointBeans = this.mPrePointBeans;
        ArrayList<PrePointBean> selectList = getSelectDeletePrePoints();
        if (selectList.size() == 1) {
            PrePointBean selectedPrePoint = selectList.get(0);
            selectedPrePoint.setHomePoint(1);
            for (int i = 0; i < prePointBeans.size(); i++) {
                PrePointBean prePointBean1 = prePointBeans.get(i);
                if (prePointBean1.isHomePoint() == 1 && prePointBean1 != selectedPrePoint) {
                    prePointBean1.setHomePoint(0);
                }
            }
            // The chosen entry goes to the view model as this string, unchanged.
            String[] items = new String[]{"10", "20", "30", "40", "50", "60"};
            BottomMenu.show(this, "设置看守位时间", items, new OnMenuItemClickListener() {
                @Override
                public void onClick(String text, int index) {
                    livePlayerViewModel.setHomePoint(mCommonDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId()), selectedPrePoint, items[index]);
                }
            });


        } else if (selectList.size() == 0) {
            Toast.makeText(this, "请选择一个预置点！", Toast.LENGTH_SHORT).show();
        } else if (selectList.size() > 1) {
            Toast.makeText(this, "只能选择一个预置点作为看守位！", Toast.LENGTH_SHORT).show();
        }
    }

    private void deleteHomePoint() {//删除看守位
        livePlayerViewModel.deleteHomePoint(mCommonDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId()));
    }

    /**
     * Each selected point's picture and cache entry are removed right after its command is sent.
     * The command has no callback, so this does not wait for the device.
     */
    private void deleteChoicePrePoint() {//删除选中的预置点
        selectDeletePrePoints = getSelectDeletePrePoints();
        if (selectDeletePrePoints.size() == 0) {
            Toast.makeText(this, "请选择要删除的预置点", Toast.LENGTH_SHORT).show();
            return;
        }
        MessageDialog.show(this, "提示", "是否删除该预置点？", "确定", "取消")
                .setOnOkButtonClickListener(((baseDialog, v) -> {
                    for (int i = 0; i < selectDeletePrePoints.size(); i++) {
                        PrePointBean prePointBean = selectDeletePrePoints.get(i);
                        deviceHelper.ptzControl(107, prePointBean.getPrePointValue(), null);
                        FileUtils.delete(prePointBean.getPicPath());
                        PrePointCacheUtil.deletePrePoint(mCommonDevice, prePointBean);
                    }
                    // Devices with af_protocol_5 reload the list from the device. Others rebuild
                    // it from local state.
                    if (AbilityConfig.isSupport(mCommonDevice, "af_protocol_5")) {
                        queryPropertiesData();
                    } else {
                        showPresetListState();
                    }
                    showPointEditMenuBar(false);

                    // Dismissed here by hand, before returning.
                    baseDialog.doDismiss();
                    return false;
                }))
                .setOnCancelButtonClickListener((baseDialog, v) -> {
                    baseDialog.doDismiss();
                    return false;
                });
    }

    /**
     * Returns a new list of every checked point, empty when none is checked. Rename and home-point
     * setting use it as well as deletion.
     */
    private ArrayList<PrePointBean> getSelectDeletePrePoints() {
        ArrayList<PrePointBean> selectDeletePrePoints = new ArrayList<>();
        ArrayList<PrePointBean> prePointBeans = this.mPrePointBeans;
        for (int i = 0; i < prePointBeans.size(); i++) {
            PrePointBean prePointBean = prePointBeans.get(i);
            if (prePointBean.isCheck()) {
                selectDeletePrePoints.add(prePointBean);
                LogUtils.dTag(TAG, "预置点选择了：" + prePointBean);
            }
        }
        return selectDeletePrePoints;
    }

    /**
     * Rename needs exactly one checked point.
     */
    private void renamePrePointName() {
        ArrayList<PrePointBean> selectList = getSelectDeletePrePoints();
        if (selectList.size() != 1) {
            Toast.makeText(this, "请选择一个预置点", Toast.LENGTH_SHORT).show();
            return;
        }
        PrePointBean prePointBean = selectList.get(0);
        InputDialog.show(this, "预置点重命名", "",
                        "确定", "取消")
                .setInputText(prePointBean.getName())
                .setHintText("请输入新的名称")
                .setOnOkButtonClickListener((baseDialog, v, inputStr) -> {
                    if (TextUtils.isEmpty(inputStr)) {
                        ToastUtil.showShort(getString(R.string.ptz_preset_call_tip));
                    } else {
                        try {
                            // The bean takes the new name before the request is sent, so the list
                            // shows it whatever the device answers.
                            prePointBean.setName(inputStr);
                            livePlayerViewModel.reNamePrePointName(mCommonDevice.getIotId(),
                                    GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId()), prePointBean);
                        } catch (Exception e) {
                            ToastUtil.showShort("预置点重命名异常：" + e.getLocalizedMessage());
                        }
                    }
                    return false;
                });
    }

    /**
     * Sends the command straight through deviceHelper rather than through the view model.
     */
    private void realCallPrePoint(PrePointBean prePointBean) {
        deviceHelper.ptzControl(102, prePointBean.getPrePointValue(),
                (iotDevice, b, data) -> {
                    ToastUtil.showShort("调用预置点" + (b ? "成功" : "失败"));
                });
    }

    /**
     * The local lens-cover value changes only on success. Failure leaves it unchanged and shows no
     * message.
     */
    private void keepOut(boolean keepOut) {
        livePlayerViewModel.setLensCover(mCommonDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId()), keepOut ? 1 : 0, (b, data) -> {
            if (b) {
                LogUtils.dTag(TAG, "keepOut cmdValue:" + (keepOut ? 1 : 0));
                if ((keepOut ? 1 : 0) == 1) {
                    mCommonDevice.setLensCover(1);
                    Toast.makeText(this, "设置遮挡成功！", Toast.LENGTH_SHORT).show();
                } else {
                    mCommonDevice.setLensCover(0);
                    Toast.makeText(this, "取消遮挡成功！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
