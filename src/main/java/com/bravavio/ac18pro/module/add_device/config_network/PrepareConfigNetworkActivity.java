/*
 * Shows the step where the user resets the device into network-config mode. The Wi‑Fi name and
 * password arrive as intent extras, and the Next button stays disabled under a six-second
 * countdown. Next then passes the same credentials on to ScanQrAndVoceConfigNetWorkActivity. A
 * retry link opens ResetDeviceTipsActivity instead, and the timer is cancelled when the activity
 * is destroyed.
 */
package com.bravavio.ac18pro.module.add_device.config_network;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.Gravity;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.databinding.ActivityConfigNetworkBinding;
import com.bravavio.ac18pro.module.add_device.config_network.start_config_network.ScanQrAndVoceConfigNetWorkActivity;
import com.bravavio.ac18pro.module.add_device.reset_device_tips.ResetDeviceTipsActivity;
import com.bravavio.ac18pro.util.StatusUtil;
import com.framework.common_lib.base.BaseActivity;

public class PrepareConfigNetworkActivity extends BaseActivity<ActivityConfigNetworkBinding, PrepareConfigNetworkViewModel> {
    private static final String wifiNameIntentKey = "wifiName";
    private static final String wifiPswIntentKey = "wifiPsw";
    private String wifiName;
    private String wifiPsw;

    /**
     * Packs the Wi‑Fi name and password under the two key constants so initData can read them back
     * from the intent.
     */
    public static void startActivity(Context activity, String wifiName, String wifiPsw) {
        Intent intent = new Intent(activity, PrepareConfigNetworkActivity.class);
        intent.putExtra(wifiNameIntentKey, wifiName);
        intent.putExtra(wifiPswIntentKey, wifiPsw);
        activity.startActivity(intent);
    }

    @Override
    protected Class<PrepareConfigNetworkViewModel> getViewModel() {
        return PrepareConfigNetworkViewModel.class;
    }

    @Override
    protected void initData() {
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.toolbar.mainToolbar, Gravity.TOP);
        mViewBinding.toolbar.toolbarTitle.setText("重置设备进入配网模式");
        // Either value is null if the caller did not put that extra; both are forwarded unchanged
        // to the next screen.
        wifiName = getIntent().getStringExtra(wifiNameIntentKey);
        wifiPsw = getIntent().getStringExtra(wifiPswIntentKey);
        startTimeCountDown();
    }

    private CountDownTimer countDownTimer;

    private void startTimeCountDown() {
        // Counts 6000 ms in 1000 ms steps; the label shows whole seconds by integer division, e.g.
        // 4999 ms left shows 4s.
        countDownTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mViewBinding.btnNext.setEnabled(false);
                mViewBinding.btnNext.setText("我已听到语音提示(" + millisUntilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                // The button is re-enabled only here, so Next cannot be pressed before the
                // countdown ends.
                mViewBinding.btnNext.setEnabled(true);
                mViewBinding.btnNext.setText("我已听到语音提示");

            }
        }.start();
    }

    @Override
    protected void initListener() {
        mViewBinding.toolbar.mainToolbarIvLeft.setOnClickListener(view -> {
            finish();
        });
        mViewBinding.retryConfigTip.setOnClickListener(view -> {
            startActivity(new Intent(this, ResetDeviceTipsActivity.class));
        });

        mViewBinding.btnNext.setOnClickListener(view -> {
            ScanQrAndVoceConfigNetWorkActivity.startActivity(this, wifiName, wifiPsw);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later onTick and onFinish calls from touching the views after destroy;
        // nulling the field makes a second pass over this block harmless.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_config_network;
    }
}
