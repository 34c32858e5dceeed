/*
 * Lets the user choose when the line-crossing voice alarm may sound, and writes that choice into
 * the shared VideoGate that OverStepSetActivity2 holds statically. initData copies the four start
 * and end pairs into eight text rows and checks the radio button that matches enable_flag.
 * initListener shows or hides the custom rows as the radio group changes, and passes the rows and
 * spans() to OverStepAlarmLightTimeSetActivity.editSpans for editing. onPause maps the checked
 * button back to enable_flag each time the screen leaves the foreground.
 */
package com.bravavio.ac18pro.module.overstep_set.time_voice_set;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityVoiceAlarmTimeSetBinding;
import com.bravavio.ac18pro.module.overstep_set.OverStepSetActivity2;
import com.bravavio.ac18pro.module.overstep_set.time_light_set.OverStepAlarmLightTimeSetActivity;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.protocol.bean.VideoGate;
import com.framework.common_lib.base.BaseActivity;

/**
 * When the line-crossing alarm may sound: never, all day, day, night, or up
 * to four custom spans (0..4). It edits enable_flag and audioTimeSpan of the audio action of the shared
 * OverStepSetActivity2.videoGate, which the previous screen saves.
 */
public class OverStepVoiceTimeSetActivity extends BaseActivity<ActivityVoiceAlarmTimeSetBinding, OverStepVoiceTimeSetViewModel> {
    public static final String TAG = "OverStepVoiceTimeSetActivity";
    private static final String intent_key_device = "device";
    private static final String intent_key_title = "title";

    /**
     * The same object as OverStepSetActivity2.videoGate, so every change made here is seen by the
     * previous screen without being passed back.
     */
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

    /**
     * Rows are ordered start1, end1, start2, end2 and so on. Row i belongs to span i / 2; even i
     * shows its start and odd i its end, so row 5 is the end of span 2.
     */
    private TextView[] rows() {
        return new TextView[]{mViewBinding.tvStartTime1, mViewBinding.tvEndTime1, mViewBinding.tvStartTime2, mViewBinding.tvEndTime2,
                mViewBinding.tvStartTime3, mViewBinding.tvEndTime3, mViewBinding.tvStartTime4, mViewBinding.tvEndTime4};
    }

    /**
     * Read again on each call, so it always reaches the current span array of the shared
     * videoGate.
     */
    private VideoGate.AlarmAction.TimeSpan[] spans() {
        return videoGate.alarmAction.audioPlayAction.audioTimeSpan.timeSpans;
    }

    @Override
    protected void initData() {
        videoGate = OverStepSetActivity2.videoGate;
        mViewBinding.toolbar.toolbarTitle.setText(getIntent().getStringExtra(intent_key_title) + "");
        if (videoGate == null) {
            finish();
            return;
        }
        TextView[] rows = rows();
        for (int i = 0; i < rows.length; i++) {
            // i runs from 0 to 7, so the array must hold at least four spans.
            VideoGate.AlarmAction.TimeSpan span = spans()[i / 2];
            rows[i].setText(i % 2 == 0 ? span.StartTime : span.EndTime);
        }
        // Any value other than 1 to 4 falls through to rbNoDay, so a stored 7 is shown as never.
        int flag = videoGate.alarmAction.audioPlayAction.enable_flag;
        (flag == 1 ? mViewBinding.rbAllDay : flag == 2 ? mViewBinding.rbDay : flag == 3 ? mViewBinding.rbLight
                : flag == 4 ? mViewBinding.rbCustom : mViewBinding.rbNoDay).setChecked(true);
        mViewBinding.llCustomTime.setVisibility(flag == 4 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListener() {
        mViewBinding.toolbar.mainToolbarIvLeft.setOnClickListener(v -> finish());
        mViewBinding.rgTimeSelectType.setOnCheckedChangeListener((group, checkedId) ->
                mViewBinding.llCustomTime.setVisibility(checkedId == R.id.rbCustom ? View.VISIBLE : View.GONE));
        OverStepAlarmLightTimeSetActivity.editSpans(this, rows(), this::spans);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Needed because initData can finish early with videoGate null, and onPause still runs
        // afterwards.
        if (videoGate != null) {
            // The reverse of the mapping in initData. A stored 7 that the user leaves alone is
            // written back as 0.
            videoGate.alarmAction.audioPlayAction.enable_flag = mViewBinding.rbAllDay.isChecked() ? 1 : mViewBinding.rbDay.isChecked() ? 2
                    : mViewBinding.rbLight.isChecked() ? 3 : mViewBinding.rbCustom.isChecked() ? 4 : 0;
        }
    }
}
