/*
 * Shows the guide screen for adding a wired device, with two ways to go on: scan a QR code or
 * search the local network. initData places the toolbar under the status bar and sets its title,
 * and initListener wires the back button and both options.
 */
package com.bravavio.ac18pro.module.add_device.tips;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.databinding.ActivityAddDeviceByWireGuideBinding;
import com.bravavio.ac18pro.module.add_device.search_device_by_lan.SearchDeviceByLanActivity;
import com.bravavio.ac18pro.module.qr_code.QRCodeActivity2;
import com.bravavio.ac18pro.util.StatusUtil;
import com.framework.common_lib.base.BaseActivity;

/**
 * 有线设备添加引导页
 */
public class AddDeviceByWireGuideActivity extends BaseActivity<ActivityAddDeviceByWireGuideBinding, DoNothingViewModel> {
    /**
     * Starts the screen with no extras, so callers need to supply nothing.
     */
    public static void startMyActivity(Context context) {
        Intent intent = new Intent(context, AddDeviceByWireGuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_add_device_by_wire_guide;
    }

    @Override
    protected void initData() {

        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.toolbar.getRoot(), Gravity.TOP);

        mViewBinding.toolbar.toolbarTitle.setText( getResources().getString(R.string.add_device) );
    }

    @Override
    protected void initListener() {

        // Back closes the screen. The QR option opens the scanner with the "wire_device" tag, and
        // the LAN option opens the local network search screen.
        mViewBinding.toolbar.mainToolbarIvLeft.setOnClickListener(v -> finish());

        // 扫描二维码添加设备
        mViewBinding.llAddDeviceByQR.setOnClickListener(
                v -> QRCodeActivity2.startActivity(AddDeviceByWireGuideActivity.this, "wire_device")
        );

        // 扫描LAN设备
        mViewBinding.llAddDeviceByLan.setOnClickListener(
                v -> startActivity(new Intent(AddDeviceByWireGuideActivity.this, SearchDeviceByLanActivity.class))
        );
    }

    /**
     * The screen has no view-model logic, so it binds a view model that does nothing.
     */
    @Override
    protected Class<DoNothingViewModel> getViewModel() {
        return DoNothingViewModel.class;
    }
}
