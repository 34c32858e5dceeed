/*
 * Shows the basic-settings menu for one device passed in by intent, and opens the matching
 * sub-settings screen when a row is tapped. startActivity turns away unsupported NVRs and attaches
 * cached extra capabilities before launch. initData then reads the device back from the intent,
 * and showDefaultView picks the visible rows from the device type and its ability flags. Renaming
 * goes through an input dialog whose accepted name is kept in newDevName and sent to the shared
 * BindDeviceViewModel. The observers on that view model read newDevName to update the local and
 * global device copies once the rename succeeds.
 */
package com.bravavio.ac18pro.module.basic_set;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.cache.AbilityCache;
import com.bravavio.ac18pro.databinding.ActivityBasicSetBinding;
import com.bravavio.ac18pro.global_data.AbilityConfig;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.aov_work_mode.AovWorkModeActivity;
import com.bravavio.ac18pro.module.audio_set.AudioSetActivity;
import com.bravavio.ac18pro.module.bind_device.BindDeviceViewModel;
import com.bravavio.ac18pro.module.light_set.LightSetActivity;
import com.bravavio.ac18pro.module.osd_set.OSDSettingsActivity;
import com.bravavio.ac18pro.module.power_manage.PowerSetActivity;
import com.bravavio.ac18pro.module.street_lamp.StreetLampSetActivity;
import com.bravavio.ac18pro.module.video_image_settings.VideoImgSettingsActivity;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.LogUtils;
import com.kongzue.dialog.v3.InputDialog;

/**
 * 设备设置
 */
public class BasicSetActivity extends BaseActivity<ActivityBasicSetBinding, BasicSetViewModel> {

    /**
     * Extra key under which startActivity stores the serializable CommonDevice and initData reads
     * it back; both sides must use this same key.
     */
    private static final String intent_key_device = "device";
    private ProgressDialog waitDialog;
    private BindDeviceViewModel bindDeviceViewModel;
    /**
     * Set by the rename dialog before renameDeviceNickName is called, because the success observer
     * reads it later to update the nickname.
     */
    private String newDevName;
    private CommonDevice mCommonDevice;

    /**
     * An NVR whose isSupport flag is false gets a toast and no screen; any other device is
     * launched. The extra capabilities cached for its iotId are attached to the same device object
     * before the activity starts.
     */
    public static void startActivity(Context context, CommonDevice device) {
        if (device.isNVR() && !device.isSupport) {
            Toast.makeText(context, "设备不支持！", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context, BasicSetActivity.class);
        intent.putExtra(intent_key_device, device);
        device.setExtraCapabilities(AbilityCache.getExtraCapabilities(device.getIotId()));
        context.startActivity(intent);
    }

    @Override
    protected void initToolbar() {
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.toolbar.mainToolbar, Gravity.TOP);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_basic_set;
    }

    @Override
    protected void initData() {
        // The wait dialog and view model are built here because both the rename dialog and the
        // observers use them; the view model comes from this activity's ViewModelProvider.
        waitDialog = new ProgressDialog(this);
        waitDialog.setMessage(getString(R.string.tip_waitting));
        bindDeviceViewModel = new ViewModelProvider(this).get(BindDeviceViewModel.class);
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);

        mViewBinding.toolbar.toolbarTitle.setText("基本设置");
        showDefaultView();
    }

    /**
     * Visibility is decided in layers, and each later layer can override an earlier one: network
     * type, then the NVR, gun-ball and sub-device flags, then settings support, then ability
     * flags. Example: a non-gun-ball NVR sub-device first shows title, light, video and audio but
     * no rename; if isSettingsSupport is false, the next block turns that into rename only.
     */
    private void showDefaultView() {
        // LAN devices get no rename here. This branch never touches the work-mode or street-lamp
        // rows, so they keep their layout visibility unless an ability flag below shows them.
        if (mCommonDevice.isLanDevice()) {
            mViewBinding.llDeviceRename.setVisibility(View.GONE);
            mViewBinding.llDevicePowerManage.setVisibility(View.GONE);
            mViewBinding.llDeviceTitle.setVisibility(View.VISIBLE);
            mViewBinding.llLightControl.setVisibility(View.VISIBLE);
            mViewBinding.llVideoImgSettings.setVisibility(View.VISIBLE);
            mViewBinding.llDeviceAudio.setVisibility(View.VISIBLE);
        } else {
            // Starts from all seven rows hidden, so the branches below only have to turn rows on.
            mViewBinding.llDeviceRename.setVisibility(View.GONE);
            mViewBinding.llDeviceTitle.setVisibility(View.GONE);
            mViewBinding.llLightControl.setVisibility(View.GONE);
            mViewBinding.llVideoImgSettings.setVisibility(View.GONE);
            mViewBinding.llDeviceAudio.setVisibility(View.GONE);
            mViewBinding.llDevicePowerManage.setVisibility(View.GONE);
            mViewBinding.llWorkMode.setVisibility(View.GONE);
            if (mCommonDevice.isNVR()) {
                if (mCommonDevice.isGunBall()) {
                    mViewBinding.llDeviceRename.setVisibility(View.VISIBLE);
                    mViewBinding.llDeviceTitle.setVisibility(View.VISIBLE);
                    mViewBinding.llLightControl.setVisibility(View.VISIBLE);
                    mViewBinding.llVideoImgSettings.setVisibility(View.VISIBLE);
                    mViewBinding.llDeviceAudio.setVisibility(View.VISIBLE);
                } else {
                    // A non-gun-ball NVR itself offers only rename, while its sub-device channels
                    // offer the four settings rows but no rename.
                    if (!mCommonDevice.getSubDevice()) {
                        mViewBinding.llDeviceRename.setVisibility(View.VISIBLE);
                    } else {
                        mViewBinding.llDeviceTitle.setVisibility(View.VISIBLE);
                        mViewBinding.llLightControl.setVisibility(View.VISIBLE);
                        mViewBinding.llVideoImgSettings.setVisibility(View.VISIBLE);
                        mViewBinding.llDeviceAudio.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                mViewBinding.llDeviceRename.setVisibility(View.VISIBLE);
                mViewBinding.llDeviceTitle.setVisibility(View.VISIBLE);
                mViewBinding.llLightControl.setVisibility(View.VISIBLE);
                mViewBinding.llVideoImgSettings.setVisibility(View.VISIBLE);
                mViewBinding.llDeviceAudio.setVisibility(View.VISIBLE);
            }
            if (!mCommonDevice.isSettingsSupport()) {//IOT底层配置接口报设备不支持，则只显示重命名
                mViewBinding.llDeviceRename.setVisibility(View.VISIBLE); //显示重命名设备名称
                mViewBinding.llDeviceTitle.setVisibility(View.GONE);
                mViewBinding.llLightControl.setVisibility(View.GONE);
                mViewBinding.llVideoImgSettings.setVisibility(View.GONE);
                mViewBinding.llDeviceAudio.setVisibility(View.GONE);
            }
        }
        // The three ability checks only ever make rows visible and run for LAN and cloud devices
        // alike, so a supported ability shows its row even where the branches above hid it.
        if (AbilityConfig.isSupport(mCommonDevice,
                "battery_mode")) {//是否支持电池参数设置
            mViewBinding.llDevicePowerManage.setVisibility(View.VISIBLE);
        }
        if (AbilityConfig.isSupport(mCommonDevice,
                "aov_support")) {//是否支持工作模式设置
            mViewBinding.llWorkMode.setVisibility(View.VISIBLE);
        }

        if (AbilityConfig.isSupport(mCommonDevice,
                "streetlamp")) {//是否支持路灯类设备
            mViewBinding.llStreetLightsControl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {
        // Every row opens its sub-screen with the same device object read in initData.
        mViewBinding.llDeviceTitle.setOnClickListener(view -> {
            OSDSettingsActivity.startActivity(this, mCommonDevice);
        });
        mViewBinding.llLightControl.setOnClickListener(view -> {
            LightSetActivity.startActivity(this, mCommonDevice);
        });
        mViewBinding.llVideoImgSettings.setOnClickListener(view -> {
            VideoImgSettingsActivity.startActivity(this, mCommonDevice);
        });
        mViewBinding.llDeviceAudio.setOnClickListener(view -> {
            AudioSetActivity.startActivity(this, mCommonDevice);
        });
        mViewBinding.llDeviceRename.setOnClickListener(view -> {
            reNameDeviceName(mCommonDevice);
        });
        mViewBinding.toolbar.mainToolbarIvLeft.setOnClickListener(view -> {
            finish();
        });
        mViewBinding.llDevicePowerManage.setOnClickListener(view -> {
            PowerSetActivity.startActivity(this, mCommonDevice);
        });
        mViewBinding.llWorkMode.setOnClickListener(v -> {
            AovWorkModeActivity.startActivity(this, mCommonDevice);
        });
        mViewBinding.llStreetLightsControl.setOnClickListener(view -> {
            StreetLampSetActivity.startActivity(this, mCommonDevice);
        });
    }

    @Override
    protected void registerViewModelObserver() {
        // Updates the nickname on this screen's copy and on the matching device held in
        // GlobalVariable. It then retitles the toolbar with the new name and posts 60 to
        // devListFreshLiveData for listeners of the device list.
        bindDeviceViewModel.renameDeviceSuccess.observe(this, controlResult -> {
            waitDialog.dismiss();
            Toast.makeText(this, getString(R.string.operation_success), Toast.LENGTH_SHORT).show();
            mCommonDevice.setNickName(newDevName + "");
            GlobalVariable.getDeviceByIotId(mCommonDevice.getIotId()).setNickName(newDevName + "");
            mViewBinding.toolbar.toolbarTitle.setText(mCommonDevice.getNickName() + "-摄像机设置");
            EventBusManager.devListFreshLiveData.postValue(60);
            if (waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
        });
        // On failure nothing is updated; the wait dialog is closed if still open and
        // tip_another_name is shown.
        bindDeviceViewModel.renameDeviceFailedMsg.observe(this, controlResult -> {
            if (waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
            Toast.makeText(this, getString(R.string.tip_another_name), Toast.LENGTH_LONG).show();
        });
    }

    /**
     * Opens an input dialog prefilled with the current nickname and validates the entry before
     * sending it. The checks run in this order: empty, contains a space, longer than 40
     * characters. For example "Front Door" is rejected for its space and a 41-character name for
     * its length, while a 40-character name passes.
     */
    private void reNameDeviceName(CommonDevice commonDevice) {
        InputDialog editText = InputDialog.show(BasicSetActivity.this, "", "请输入设备的新名称：", "确定", "取消");
        editText.setInputText(commonDevice.getNickName() + "");
        editText.setOnOkButtonClickListener((baseDialog, v, inputStr) -> {
            if (TextUtils.isEmpty(inputStr)) {
                ToastUtil.showShort("请输入设备新名称");
            } else {//apply change
                newDevName = inputStr;
                if (newDevName.contains(" ")) {//昵称中不能包含空格
                    Toast.makeText(this, getString(R.string.tip_empty_space), Toast.LENGTH_SHORT).show();
                    return true;
                } else if (newDevName.length() > 40) {//昵称长度最大40
                    Toast.makeText(this, getString(R.string.tip_device_name_too_long), Toast.LENGTH_LONG).show();
                    return true;
                }
                try {
                    // The wait dialog is shown before the request so the observers can dismiss it
                    // on either result; if the call itself throws, the catch dismisses it and
                    // reports the failure.
                    if (waitDialog != null && !waitDialog.isShowing()) {
                        waitDialog.show();
                    }
                    bindDeviceViewModel.renameDeviceNickName(commonDevice, newDevName);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.eTag(BindDeviceViewModel.TAG, "重命名失败：" + e.getLocalizedMessage());
                    Toast.makeText(this, "重命名失败!", Toast.LENGTH_SHORT).show();
                    waitDialog.dismiss();
                }
            }
            return false;
        });
    }
}
