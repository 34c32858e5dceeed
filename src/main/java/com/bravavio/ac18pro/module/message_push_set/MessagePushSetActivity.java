/*
 * Shows one switch per alarm type for a single device and writes each toggle to the cloud.
 * startActivity passes the device in the intent; initData builds the switches disabled, then asks
 * the view model for the current config. When pushConfig arrives, showConfig sets each switch and
 * only then attaches a listener that calls setPush, so loading never triggers a write. Failures
 * from both reading and writing come back through failedMsg as a toast.
 */
package com.bravavio.ac18pro.module.message_push_set;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityMsgPushSetBinding;
import com.bravavio.ac18pro.util.StatusUtil;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;

import java.util.Map;

/**
 * Alarm notifications of one device: a switch per alarm type.
 */
public class MessagePushSetActivity extends BaseActivity<ActivityMsgPushSetBinding, MessagePushSetViewModel> {

    /**
     * Shared by startActivity and initData; both must use the same key or the device arrives as
     * null.
     */
    private static final String intent_key_device = "device";
    /** Alarm types as the alarm list names them, with their labels. */
    static final String[] ALARM_TYPES = {"md", "pd", "car", "cv"};
    /**
     * Index-aligned with ALARM_TYPES: entry i labels switch i, so both arrays need the same length
     * and order, or initData throws or mislabels a switch.
     */
    private static final int[] ALARM_LABELS = {R.string.push_motion, R.string.push_human, R.string.push_car,
            R.string.push_video_blocking};
    private CommonDevice mCommonDevice;
    /**
     * Sized from ALARM_TYPES, so adding a type there adds a switch automatically.
     */
    private final Switch[] mSwitches = new Switch[ALARM_TYPES.length];

    public static void startActivity(Context context, CommonDevice commonDevice) {
        Intent intent = new Intent(context, MessagePushSetActivity.class);
        intent.putExtra(intent_key_device, commonDevice);
        context.startActivity(intent);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_msg_push_set;
    }

    @Override
    protected Class<MessagePushSetViewModel> getViewModel() {
        return MessagePushSetViewModel.class;
    }

    @Override
    protected void initToolbar() {
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.toolbar.mainToolbar, Gravity.TOP);
        mViewBinding.toolbar.toolbarTitle.setText(R.string.alarm_push_set);
    }

    @Override
    protected void initData() {
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        // Switches are added disabled so the user cannot toggle a type before its cloud state is
        // known.
        for (int i = 0; i < ALARM_TYPES.length; i++) {
            mSwitches[i] = new Switch(this);
            mSwitches[i].setText(ALARM_LABELS[i]);
            mSwitches[i].setEnabled(false);
            mViewBinding.noticeListContainer.addView(mSwitches[i]);
        }
        // A missing device ends the screen before any request is sent.
        if (mCommonDevice == null) {
            ToastUtil.showShort("数据异常，请稍后重试！");
            finish();
            return;
        }
        mViewBinding.waitSpinView.show();
        // The view model sends one request per type and posts pushConfig only after all of them
        // have answered.
        mViewModel.getPushConfig(mCommonDevice.getIotId(), ALARM_TYPES);
    }

    @Override
    protected void registerViewModelObserver() {
        mViewModel.pushConfig.observe(this, this::showConfig);
        mViewModel.setPushResult.observe(this, type -> ToastUtil.showShort(getString(R.string.modify_success)));
        // Serves both the read and the set requests, so it also hides the spinner after a failed
        // load.
        mViewModel.failedMsg.observe(this, msg -> {
            mViewBinding.waitSpinView.hide();
            ToastUtil.showShort(msg);
        });
    }

    private void showConfig(Map<String, Boolean> config) {
        mViewBinding.waitSpinView.hide();
        for (int i = 0; i < ALARM_TYPES.length; i++) {
            final String type = ALARM_TYPES[i];
            // Detaching the listener first keeps setChecked from firing setPush and writing the
            // loaded value straight back to the cloud.
            mSwitches[i].setOnCheckedChangeListener(null);
            // A type missing from the map or mapped to null shows as off.
            mSwitches[i].setChecked(Boolean.TRUE.equals(config.get(type)));
            mSwitches[i].setEnabled(true);
            // type is captured per iteration, so each switch always writes its own alarm type.
            mSwitches[i].setOnCheckedChangeListener((CompoundButton b, boolean on) ->
                    mViewModel.setPush(mCommonDevice.getIotId(), type, on));
        }
    }
}
