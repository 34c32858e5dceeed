package com.bravavio.ac18pro.module.overstep_set.time_voice_set;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityVoiceAlarmTimeSetBinding;
import com.bravavio.ac18pro.module.overstep_set.OverStepSetActivity2;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.protocol.bean.VideoGate;
import com.framework.common_lib.base.BaseActivity;

/**
 * When the line-crossing alarm may sound: never, all day, day, night or custom (0..4), kept in the shared
 * OverStepSetActivity2.videoGate, which the previous screen saves. The video gate holds no spans
 * for it, so the custom rows stay hidden.
 */
public class OverStepVoiceTimeSetActivity extends BaseActivity<ActivityVoiceAlarmTimeSetBinding, OverStepVoiceTimeSetViewModel> {
    public static final String TAG = "OverStepVoiceTimeSetActivity";
    private static final String intent_key_device = "device";
    private static final String intent_key_title = "title";

    private VideoGate videoGate;

    public static void startActivity(Context context, CommonDevice device, String title) {
        Intent intent = new Intent(context, OverStepVoiceTimeSetActivity.class);
        intent.putExtra(intent_key_device, device);
        intent.putExtra(intent_key_title, title);
        context.startActivity(intent);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_voice_alarm_time_set;
    }

    @Override
    protected Class<OverStepVoiceTimeSetViewModel> getViewModel() {
        return OverStepVoiceTimeSetViewModel.class;
    }

    @Override
    protected void initToolbar() {
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.toolbar.mainToolbar, 48);
    }

    @Override
    protected void initData() {
        videoGate = OverStepSetActivity2.videoGate;
        mViewBinding.toolbar.toolbarTitle.setText(getIntent().getStringExtra(intent_key_title) + "");
        mViewBinding.llCustomTime.setVisibility(View.GONE);
        if (videoGate == null) {
            finish();
            return;
        }
        int flag = videoGate.alarmAction.audioPlayAction.enable_flag;
        (flag == 1 ? mViewBinding.rbAllDay : flag == 2 ? mViewBinding.rbDay : flag == 3 ? mViewBinding.rbLight
                : flag == 4 ? mViewBinding.rbCustom : mViewBinding.rbNoDay).setChecked(true);
    }

    @Override
    protected void initListener() {
        mViewBinding.toolbar.mainToolbarIvLeft.setOnClickListener(v -> finish());
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoGate != null) {
            videoGate.alarmAction.audioPlayAction.enable_flag = mViewBinding.rbAllDay.isChecked() ? 1 : mViewBinding.rbDay.isChecked() ? 2
                    : mViewBinding.rbLight.isChecked() ? 3 : mViewBinding.rbCustom.isChecked() ? 4 : 0;
        }
    }
}
