/*
 * Screen for a device's smart alarm settings, linking to region intrusion, message push and
 * line-crossing setup pages, each launched with the same device. It is opened through
 * startActivity, which puts the device in the intent under the "device" key. initData reads the
 * device back and uses its extra capabilities to decide whether the line-crossing entry is shown.
 */
package com.bravavio.ac18pro.module.intelligent_alarm;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.cache.AbilityCache;
import com.bravavio.ac18pro.databinding.ActivityIntelligentAlarmBinding;
import com.bravavio.ac18pro.module.bind_device.BindDeviceViewModel;
import com.bravavio.ac18pro.module.message_push_set.MessagePushSetActivity;
import com.bravavio.ac18pro.module.overstep_set.OverStepSetActivity2;
import com.bravavio.ac18pro.module.region_invade_set.RegionInvadeSetActivity3;
import com.bravavio.ac18pro.util.StatusUtil;
import com.framework.common_lib.base.BaseActivity;

/**
 * @Description 智能报警页面
 */
public class IntelligentAlarmActivity extends BaseActivity<ActivityIntelligentAlarmBinding, IntelligentAlarmViewModel> {
    private static final String intent_key_device = "device";//当前设备
    private boolean isSupportVideoGate, isSupportVideoGateByPd;
    private CommonDevice mCommonDevice;
    private BindDeviceViewModel bindDeviceViewModel;

    public static void startActivity(Context context, CommonDevice device) {
        // An NVR not marked as supported gets a toast and no activity is started; every other
        // device is launched.
        if(device.isNVR() && !device.isSupport) {
            Toast.makeText(context.getApplicationContext(), "设备不支持！", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context, IntelligentAlarmActivity.class);
        intent.putExtra(intent_key_device, device);
        // Capabilities are looked up in AbilityCache by iotId and set on the device object before
        // launch; initData reads them from the device extra.
        device.setExtraCapabilities(AbilityCache.getExtraCapabilities(device.getIotId()));
        context.startActivity(intent);
    }

    @Override
    protected void initToolbar() {
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.toolbar.mainToolbar, 48);
    }

    @Override
    protected void initListener() {
        mViewBinding.llDeviceHuman.setOnClickListener(v -> {//区域入侵
            // Region intrusion is checked against the cache again at tap time, not against the
            // capabilities stored in the device, and is blocked with a toast when the cached
            // string is null or empty.
            if (TextUtils.isEmpty(AbilityCache.getExtraCapabilities(mCommonDevice.getIotId()))) {
                Toast.makeText(getApplicationContext(), "该设备不支持", Toast.LENGTH_SHORT).show();
                return;
            }
            RegionInvadeSetActivity3.startActivity(this, mCommonDevice);
        });
        mViewBinding.llMsgPush.setOnClickListener(v -> {//消息推送
            MessagePushSetActivity.startActivity(this, mCommonDevice);
        });
        mViewBinding.llBondLineSet.setOnClickListener(v -> {//越线设置
            OverStepSetActivity2.startActivity(this, mCommonDevice);
        });
        mViewBinding.toolbar.mainToolbarIvLeft.setOnClickListener(v -> {
            finish();
        });
    }



    @Override
    protected void initData() {
        mViewBinding.toolbar.toolbarTitle.setText("智能报警");
        bindDeviceViewModel = new ViewModelProvider(this).get(BindDeviceViewModel.class);
        // Relies on the device extra put in by startActivity; the lines below use it without a
        // null check.
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        // Capability matching is a substring search. A string containing only "AlarmPdVG" sets
        // just isSupportVideoGateByPd. A null or empty string leaves both flags false, which hides
        // the line-crossing row.
        if (!TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())) {
            isSupportVideoGate = mCommonDevice.getExtraCapabilities().contains("AlarmVG");
            isSupportVideoGateByPd = mCommonDevice.getExtraCapabilities().contains("AlarmPdVG");
        }
        if (isSupportVideoGate || isSupportVideoGateByPd) {
            mViewBinding.llBondLineSet.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.llBondLineSet.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_intelligent_alarm;
    }


}
