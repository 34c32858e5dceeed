/*
 * Shows a tip screen for connecting over local hotspot mode. Back closes the screen. Confirming
 * logs out and clears every LAN device through LanDeviceManager, opens LanDeviceListActivity and
 * closes this screen. A link opens the system Wi-Fi settings.
 */
package com.bravavio.ac18pro.module.lan_tips;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.databinding.ActivityLocalCamConnectionTipBinding;
import com.bravavio.ac18pro.module.lan_device.LanDeviceListActivity;
import com.bravavio.ac18pro.module.lan_device.util.LanDeviceManager;
import com.bravavio.ac18pro.util.StatusUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.framework.common_lib.base.BaseActivity;

public class LocalCamConnectionTipActivity extends BaseActivity<ActivityLocalCamConnectionTipBinding, LocalCamConnectionTipViewModel> {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, LocalCamConnectionTipActivity.class));
    }

    @Override
    protected Class<LocalCamConnectionTipViewModel> getViewModel() {
        return LocalCamConnectionTipViewModel.class;
    }

    @Override
    protected void initData() {
        // Stretches the toolbar up under the status bar, so the title bar shares the status bar
        // area.
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.idToolbarNormal.mainToolbar, 48);
        mViewBinding.idToolbarNormal.toolbarTitle.setText(getResources().getString(R.string.static_hot_spot_mode));
    }

    @Override
    protected void initListener() {
        mViewBinding.idToolbarNormal.mainToolbarIvLeft.setOnClickListener(v -> finish());
        mViewBinding.btnOk.setOnClickListener(
                v -> {
                    // Devices are cleared before the list screen starts, and finish() then drops
                    // this tip so that back from the list does not come here.
                    LanDeviceManager.getInstance().logoutAndClearAllDevices();
                    ActivityUtils.startActivity(new Intent(LocalCamConnectionTipActivity.this , LanDeviceListActivity.class));
                    finish();
                }
        );
        mViewBinding.tvGoToWifiSetting.setOnClickListener(v -> {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            // Opens the system Wi-Fi settings with request code 0, and this screen stays
            // underneath for when the user returns.
            startActivityForResult(intent, 0);
        });
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_local_cam_connection_tip;
    }
}
