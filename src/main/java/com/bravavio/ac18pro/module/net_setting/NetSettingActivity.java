/*
 * Shows a network settings screen for one device passed in through the Intent. The screen has a
 * row that opens the MTU settings screen and a Wi-Fi row that opens the Wi-Fi settings screen.
 * startActivity refuses unsupported NVR devices and attaches the cached extra capabilities before
 * launching. initData then reads the device back and shows the Wi-Fi row only for network type 1.
 * Both row listeners read mCommonDevice when clicked, so they work whatever order the base class
 * runs initListener and initData in.
 */
package com.bravavio.ac18pro.module.net_setting;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.cache.AbilityCache;
import com.bravavio.ac18pro.databinding.ActivityNetSettingBinding;
import com.bravavio.ac18pro.module.mtu_set.MtuSetActivity;
import com.bravavio.ac18pro.module.wifi_set.WifiSettingActivity;
import com.bravavio.ac18pro.util.StatusUtil;
import com.framework.common_lib.base.BaseActivity;

public class NetSettingActivity extends BaseActivity<ActivityNetSettingBinding, NetSettingViewModel> {
    /**
     * Extra key shared by startActivity and initData; both must use it for the device to reach
     * this screen.
     */
    private static final String intent_key_device = "device";
    private CommonDevice mCommonDevice;

    public static void startActivity(Context context, CommonDevice commonDevice){
        // An NVR device whose isSupport flag is false gets only a "device not supported" toast,
        // and no screen is opened.
        if (commonDevice.isNVR() && !commonDevice.isSupport){
            Toast.makeText(context,"设备不支持！",Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context, NetSettingActivity.class);
        intent.putExtra(intent_key_device, commonDevice);
        commonDevice.setExtraCapabilities(AbilityCache.getExtraCapabilities((commonDevice.getIotId())));
        context.startActivity(intent);
    }



    @Override
    protected void initToolbar() {
        StatusUtil.setTitleBarIntoStatusBar(this,mViewBinding.idToolbarNormal.mainToolbar, Gravity.TOP);
    }

    @Override
    protected void initListener() {
        mViewBinding.llNetSet.setOnClickListener(v -> {
            MtuSetActivity.startActivity(this, mCommonDevice);
        });
        mViewBinding.idToolbarNormal.mainToolbarIvLeft.setOnClickListener(v -> {
            finish();
        });
        mViewBinding.llWifiNetSet.setOnClickListener(v ->
                WifiSettingActivity.startActivity(this,mCommonDevice));
    }

    @Override
    protected void initData() {
        mViewBinding.idToolbarNormal.toolbarTitle.setText("网络设置");
        mCommonDevice = (CommonDevice)getIntent().getSerializableExtra(intent_key_device);
        showDefaultView();
    }

    private void showDefaultView(){
        // Network type 1 is the only value that shows the Wi-Fi row; any other value hides it with
        // GONE, so it takes no layout space.
        if(mCommonDevice.getNetworkType() == 1){
            mViewBinding.llWifiNetSet.setVisibility(View.VISIBLE);
        }else {
            mViewBinding.llWifiNetSet.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_net_setting;
    }
}
