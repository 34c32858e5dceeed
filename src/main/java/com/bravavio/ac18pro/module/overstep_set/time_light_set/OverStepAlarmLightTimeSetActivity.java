/*
 * Edits when the line-crossing alarm light may flash, in place on the videoGate shared by
 * OverStepSetActivity2. initData copies four start/end span pairs into eight text rows and selects
 * the radio matching alarm_led; picking a time in a row's dialog writes straight into the matching
 * span. onPause writes only the radio choice back, since span edits are already stored. editSpans
 * is static and public, so any screen with eight rows and a span supplier can reuse the picking
 * logic.
 */
package com.bravavio.ac18pro.module.overstep_set.time_light_set;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityLightAlarmTimeSetBinding;
import com.bravavio.ac18pro.module.overstep_set.OverStepSetActivity2;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.protocol.bean.VideoGate;
import com.bravavio.ac18pro.view.dialog.TimeDialog;
import com.framework.common_lib.base.BaseActivity;

/**
 * When the red/blue light of the line-crossing alarm may flash: never, all day, day, night, or up
 * to four custom spans (0..4). It edits alarm_led and timeSpanAlarmLed of the shared
 * OverStepSetActivity2.videoGate, which the previous screen saves.
 */
public class OverStepAlarmLightTimeSetActivity extends BaseActivity<ActivityLightAlarmTimeSetBinding, OverStepAlarmLightTimeSetViewModel> {
    /**
     * Tag for this screen.
     */
    public static final String TAG = "OverStepAlarmLightTimeSetActivity";
    private static final String intent_key_device = "device";
    private static final String intent_key_title = "title";

    /**
     * The same object as OverStepSetActivity2.videoGate; edits reach the starting screen directly.
     */
    private VideoGate videoGate;

    public static void startActivity(Context context, CommonDevice device, String title) {
        Intent intent = new Intent(context, OverStepAlarmLightTimeSetActivity.class);
        intent.putExtra(intent_key_device, device);
        intent.putExtra(intent_key_title, title);
        context.startActivity(intent);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_light_alarm_time_set;
    }

    @Override
    protected Class<OverStepAlarmLightTimeSetViewModel> getViewModel() {
        return OverStepAlarmLightTimeSetViewModel.class;
    }

    @Override
    protected void initToolbar() {
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.toolbar.mainToolbar, 48);
    }

    /**
     * Ordered start, end per span, so row i belongs to span i/2 and is its start when i is even;
     * row 5, for example, is span 2's end.
     */
    private TextView[] rows() {
        return new TextView[]{mViewBinding.tvStartTime1, mViewBinding.tvEndTime1, mViewBinding.tvStartTime2, mViewBinding.tvEndTime2,
                mViewBinding.tvStartTime3, mViewBinding.tvEndTime3, mViewBinding.tvStartTime4, mViewBinding.tvEndTime4};
    }

    /**
     * Read from videoGate on every call, so it works only after initData has set videoGate.
     */
    private VideoGate.AlarmAction.TimeSpan[] spans() {
        return videoGate.alarmAction.timeSpanAlarmLed.timeSpans;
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
        // Eight rows need at least four entries in timeSpans.
        for (int i = 0; i < rows.length; i++) {
            VideoGate.AlarmAction.TimeSpan span = spans()[i / 2];
            rows[i].setText(i % 2 == 0 ? span.StartTime : span.EndTime);
        }
        // 1 selects all day, 2 day, 3 night, 4 custom, and any other value selects never.
        int flag = videoGate.alarmAction.alarm_led;
        (flag == 1 ? mViewBinding.rbAllDay : flag == 2 ? mViewBinding.rbDay : flag == 3 ? mViewBinding.rbLight
                : flag == 4 ? mViewBinding.rbCustom : mViewBinding.rbNoDay).setChecked(true);
        mViewBinding.llCustomTime.setVisibility(flag == 4 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListener() {
        mViewBinding.toolbar.mainToolbarIvLeft.setOnClickListener(v -> finish());
        mViewBinding.rgTimeSelectType.setOnCheckedChangeListener((group, checkedId) ->
                mViewBinding.llCustomTime.setVisibility(checkedId == R.id.rbCustom ? View.VISIBLE : View.GONE));
        // Passes a method reference instead of the array, so each pick writes into whatever span
        // array the gate holds at that moment.
        editSpans(this, rows(), this::spans);
    }

    /** Each row (start, end, start, ...) picks its time in a dialog and writes it into its span. */
    public static void editSpans(android.app.Activity activity, TextView[] rows, java.util.function.Supplier<VideoGate.AlarmAction.TimeSpan[]> spans) {
        // index is copied to a final local so each row's listener keeps its own position.
        for (int i = 0; i < rows.length; i++) {
            final int index = i;
            rows[i].setOnClickListener(v -> new TimeDialog.Builder(activity)
                    .setListener((dialog, hour, minute, second) -> {
                        // Zero-padded 24-hour text: hour 8, minute 5, second 0 gives "08:05:00".
                        String time = String.format("%02d:%02d:%02d", hour, minute, second);
                        ((TextView) v).setText(time);
                        // Even rows set the span's start, odd rows its end, matching the row order
                        // of rows().
                        if (index % 2 == 0) {
                            spans.get()[index / 2].StartTime = time;
                        } else {
                            spans.get()[index / 2].EndTime = time;
                        }
                        // Dismissed only after the span is written, so closing the dialog by
                        // confirming always stores the time.
                        dialog.dismiss();
                    })
                    .setTitle("请选择时间")
                    .setConfirm("确定")
                    .setCancel("取消")
                    .show());
        }
    }

    @Override
    protected void onPause() {
        // Spans were stored as they were picked, so only the radio choice is written here: all day
        // 1, day 2, night 3, custom 4, otherwise 0.
        super.onPause();
        // Skipped when initData closed the screen for lack of a gate.
        if (videoGate != null) {
            videoGate.alarmAction.alarm_led = mViewBinding.rbAllDay.isChecked() ? 1 : mViewBinding.rbDay.isChecked() ? 2
                    : mViewBinding.rbLight.isChecked() ? 3 : mViewBinding.rbCustom.isChecked() ? 4 : 0;
        }
    }
}
