/*
 * Shows a device's advanced settings and links to screens for video encoding, device transfer,
 * video capture and location. startActivity passes the device in the Intent, and initData reads it
 * back to decide which rows are visible from the device's platform, ownership, type and abilities.
 * On platform 0 the view model queries the cloud recording switch and the result sets the switch.
 * Toggling the switch sends the new state through the same view model.
 */
package com.bravavio.ac18pro.module.advanced_setting;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.cache.AbilityCache;
import com.bravavio.ac18pro.databinding.ActivityAdvancedSettingBinding;
import com.bravavio.ac18pro.global_data.AbilityConfig;
import com.bravavio.ac18pro.module.bind_device.BindDeviceViewModel;
import com.bravavio.ac18pro.module.device_location.DeviceLocationActivity;
import com.bravavio.ac18pro.module.device_migrate.DeviceMigrateActivity;
import com.bravavio.ac18pro.module.video_capture.VideoCaptureActivity;
import com.bravavio.ac18pro.module.video_encode.VideoEncodeActivity;
import com.bravavio.ac18pro.util.StatusUtil;
import com.framework.common_lib.base.BaseActivity;

/**
 * 高级设置
 */
public class AdvancedSettingActivity extends BaseActivity<ActivityAdvancedSettingBinding, AdvancedSettingViewModel> {

    public static final String TAG = "AdvancedSettingActivity";
    /**
     * The Intent extra key shared by startActivity and initData; both must use it for the device
     * to arrive.
     */
    private final static String intent_key_device = "device";
    private CommonDevice mCommonDevice;
    private BindDeviceViewModel bindDeviceViewModel;

    // 启动当前Activity
    public static void startActivity(Context context, CommonDevice device) {

        // An NVR whose isSupport is false only gets a short toast, and the screen does not open.
        if (device.isNVR() && !device.isSupport) {
            Toast.makeText(context, "设备不支持！", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(context, AdvancedSettingActivity.class);
        intent.putExtra(intent_key_device, device);
        // 从缓存读取扩展能力集
        device.setExtraCapabilities(AbilityCache.getExtraCapabilities(device.getIotId()));
        context.startActivity(intent);
    }

    @Override
    protected void initToolbar() {
        StatusUtil.setTitleBarIntoStatusBar(
                this, mViewBinding.toolbar.mainToolbar, Gravity.TOP
        );
    }

    @Override
    protected void initListener() {

        mViewModel.queryCloudStorageSwitchSuccess.observe(
                this,
                result -> {
                    boolean isOpen = result.getSwitchOn();
                    mViewBinding.switchButton.setChecked(isOpen);
                }
        );

        mViewBinding.llVideoEncode.setOnClickListener(view -> {
            VideoEncodeActivity.startActivity(this, mCommonDevice);
        });

        // Each toggle sends this device's new state with a null exclude-event list.
        mViewBinding.switchButton.setOnCheckedChangeListener(
                (view, isChecked) -> mViewModel.setCloudStorageSwitch(
                        mCommonDevice.getIotId(), isChecked, null
                )
        );

        mViewBinding.toolbar.mainToolbarIvLeft.setOnClickListener(view -> finish());

        // 设备转移
        mViewBinding.llDeviceMigrate.setOnClickListener(view -> DeviceMigrateActivity.startActivity(this, mCommonDevice));

        // 视频抓拍设置
        mViewBinding.llVideoCapture.setOnClickListener(view -> VideoCaptureActivity.startActivity(this, mCommonDevice));

        // 设备位置设置
        mViewBinding.llLocationSet.setOnClickListener(view -> DeviceLocationActivity.startActivity(this, mCommonDevice));
    }

    @Override
    protected void initData() {

        mViewBinding.toolbar.toolbarTitle.setText("高级设置");

        bindDeviceViewModel = new ViewModelProvider(this).get(BindDeviceViewModel.class);

        // The device must have been stored under this key by startActivity. The click handlers all
        // read it from this field.
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);

        // Only platform 0 shows the cloud recording row and sends the query. Other platforms hide
        // the row and send no request.
        if (mCommonDevice.getPlatform() == 0) {
            mViewBinding.llCloudItem.setVisibility(View.VISIBLE);
            mViewModel.queryCloudStorageSwitch(mCommonDevice.getIotId());
        } else {
            mViewBinding.llCloudItem.setVisibility(View.GONE);
        }

        // Device transfer starts hidden and is shown only when owned is 1. For example, an owned
        // non-NVR device on any platform shows it, while an owned NVR shows it only when it is a
        // gun-ball device on platform 1.
        mViewBinding.llDeviceMigrate.setVisibility(View.GONE);
        if (mCommonDevice.getOwned() == 1) {

            // IPC设备支持设备转移
            if (!mCommonDevice.isNVR()) {
                mViewBinding.llDeviceMigrate.setVisibility(View.VISIBLE);
                // NVR设备 球机 GUN_BALL 才支持设备转移
            } else if (mCommonDevice.isGunBall() && mCommonDevice.getPlatform() == 1) {
                mViewBinding.llDeviceMigrate.setVisibility(View.VISIBLE);
            }

        }

        // 设备允许配置
        boolean isLocationSettingSupported = AbilityConfig.isSupport(mCommonDevice, "location")
                                            && mCommonDevice.isSettingsSupport();
        // A supported device shows the location row only on platform 1. On another platform the
        // row keeps its layout visibility, and an unsupported device hides it.
        if ( isLocationSettingSupported ) {
            if (mCommonDevice.getPlatform() == 1) {
                mViewBinding.llLocationSet.setVisibility(View.VISIBLE);
            }
        } else {
            mViewBinding.llLocationSet.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_advanced_setting;
    }

    @Override
    protected void registerViewModelObserver() {

        // A failed query shows its message as a toast. The ""+ concatenation turns a null message
        // into the text "null".
        mViewModel.queryCloudStorageSwitchFailed.observe(this, msg -> Toast.makeText(this, ""+msg, Toast.LENGTH_SHORT).show());
        mViewModel.setCloudStorageSwitchState.observe(this, state -> {});
    }

}
