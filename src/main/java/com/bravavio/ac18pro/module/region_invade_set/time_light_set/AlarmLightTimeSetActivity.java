/*
 * Reads the shared alarm-light settings when the screen opens. It shows the chosen mode as one
 * checked radio button and the four custom spans as start and end text pairs. It writes back into
 * that same object in place: a span changes as soon as a time is picked, and the mode is written
 * each time the screen pauses. Nothing is sent to the device from here. If the shared object is
 * missing, the screen closes at once and onPause then returns without writing.
 */
package com.bravavio.ac18pro.module.region_invade_set.time_light_set;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityLightAlarmTimeSetBinding;
import com.bravavio.ac18pro.module.region_invade_set.RegionInvadeSetActivity3;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.protocol.bean.NetSDK_PersonDetectAlarm;
import com.bravavio.ac18pro.view.dialog.TimeDialog;
import com.framework.common_lib.base.BaseActivity;

/**
 * When the red/blue light of the region intrusion alarm may flash: never, all day, day, night, or
 * up to four custom spans. It edits alarm_led_enable (0..4) and timespanAlarmLed of the shared
 * RegionInvadeSetActivity3.smartAnalyseResponse, which the previous screen saves.
 */
public class AlarmLightTimeSetActivity extends BaseActivity<ActivityLightAlarmTimeSetBinding, AlarmLightTimeSetViewModel> {
    public static final String TAG = "AlarmLightTimeSetActivity";
    /**
     * Extra keys used by startActivity; initData reads the title back under intent_key_title.
     */
    private static final String intent_key_device = "device";
    private static final String intent_key_title = "title";

    /**
     * The same instance as RegionInvadeSetActivity3.smartAnalyseResponse, assigned by reference,
     * so every edit here is visible to that screen; it stays null until initData runs.
     */
    private NetSDK_PersonDetectAlarm smartAnalyseResponse;

    public static void startActivity(Context context, CommonDevice device, String title) {
        Intent intent = new Intent(context, AlarmLightTimeSetActivity.class);
        intent.putExtra(intent_key_device, device);
        intent.putExtra(intent_key_title, title);
        context.startActivity(intent);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_light_alarm_time_set;
    }

    @Override
    protected Class<AlarmLightTimeSetViewModel> getViewModel() {
        return AlarmLightTimeSetViewModel.class;
    }

    @Override
    protected void initToolbar() {
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.toolbar.mainToolbar, 48);
    }

    /**
     * Builds a new 4x2 array on each call: row i holds the start and end fields of span i, so
     * rows()[i][0] pairs with timespanAlarmLed.get(i).StartTime and rows()[i][1] with its EndTime.
     * Both initData and initListener depend on this order.
     */
    private TextView[][] rows() {
        return new TextView[][]{{mViewBinding.tvStartTime1, mViewBinding.tvEndTime1}, {mViewBinding.tvStartTime2, mViewBinding.tvEndTime2},
                {mViewBinding.tvStartTime3, mViewBinding.tvEndTime3}, {mViewBinding.tvStartTime4, mViewBinding.tvEndTime4}};
    }

    @Override
    protected void initData() {
        smartAnalyseResponse = RegionInvadeSetActivity3.smartAnalyseResponse;
        // The title is set before the null check, so it shows even when the screen closes at once;
        // concatenating with an empty string turns a missing extra into the text null instead of
        // passing null.
        mViewBinding.toolbar.toolbarTitle.setText(getIntent().getStringExtra(intent_key_title) + "");
        if (smartAnalyseResponse == null) {
            finish();
            return;
        }
        // four spans to edit, as the custom rows show
        while (smartAnalyseResponse.timespanAlarmLed.size() < 4) {
            // Example: a list holding one span gets three midnight-to-midnight spans appended, so
            // get(0) to get(3) here and in the click handlers stay in range; the added spans
            // remain in the shared list.
            NetSDK_PersonDetectAlarm.Workday.TimeSpan span = new NetSDK_PersonDetectAlarm.Workday.TimeSpan();
            span.StartTime = "00:00:00";
            span.EndTime = "00:00:00";
            smartAnalyseResponse.timespanAlarmLed.add(span);
        }
        TextView[][] rows = rows();
        for (int i = 0; i < 4; i++) {
            rows[i][0].setText(smartAnalyseResponse.timespanAlarmLed.get(i).StartTime);
            rows[i][1].setText(smartAnalyseResponse.timespanAlarmLed.get(i).EndTime);
        }
        // A null flag counts as 0 and surrounding spaces are trimmed, so " 3 " checks rbLight. Any
        // value other than 1 to 4, such as "5" or "", falls through to rbNoDay.
        String flag = smartAnalyseResponse.alarm_led_enable == null ? "0" : smartAnalyseResponse.alarm_led_enable.trim();
        (flag.equals("1") ? mViewBinding.rbAllDay : flag.equals("2") ? mViewBinding.rbDay : flag.equals("3") ? mViewBinding.rbLight
                : flag.equals("4") ? mViewBinding.rbCustom : mViewBinding.rbNoDay).setChecked(true);
        // Sets only the initial visibility; after this the radio group listener keeps it in step.
        mViewBinding.llCustomTime.setVisibility(flag.equals("4") ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListener() {
        mViewBinding.toolbar.mainToolbarIvLeft.setOnClickListener(v -> finish());
        // Checking a button only shows or hides the span rows; alarm_led_enable is not touched
        // here and is derived from the buttons in onPause.
        mViewBinding.rgTimeSelectType.setOnCheckedChangeListener((group, checkedId) ->
                mViewBinding.llCustomTime.setVisibility(checkedId == R.id.rbCustom ? View.VISIBLE : View.GONE));
        TextView[][] rows = rows();
        for (int i = 0; i < 4; i++) {
            for (int k = 0; k < 2; k++) {
                // Final copies of the loop counters for the lambdas: index picks the span, and end
                // selects StartTime (0) or EndTime (1).
                final int index = i, end = k;
                // The dialog always opens at 00:00:00, not at the time the field currently shows.
                rows[i][k].setOnClickListener(v -> new TimeDialog.Builder(this)
                        .setHour(0)
                        .setMinute(0)
                        .setSecond(0)
                        .setListener((dialog, hour, minute, second) -> {
                            // Zero-padded to HH:mm:ss, e.g. hour 7, minute 5, second 0 gives
                            // 07:05:00, the same form as the padded default spans.
                            String time = String.format("%02d:%02d:%02d", hour, minute, second);
                            ((TextView) v).setText(time);
                            // Written straight into the shared span whichever mode is checked, so
                            // custom times are kept even if another mode is saved.
                            NetSDK_PersonDetectAlarm.Workday.TimeSpan span = smartAnalyseResponse.timespanAlarmLed.get(index);
                            if (end == 0) {
                                span.StartTime = time;
                            } else {
                                span.EndTime = time;
                            }
                            dialog.dismiss();
                        })
                        .setTitle("请选择时间")
                        .setConfirm("确定")
                        .setCancel("取消")
                        .show());
            }
        }
    }

    /**
     * The inverse of the mapping in initData: rbAllDay 1, rbDay 2, rbLight 3, rbCustom 4,
     * otherwise 0. onPause of a finishing activity runs before the previous activity resumes, so
     * the code is in place before that screen reads it; it also runs when the app only goes to the
     * background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (smartAnalyseResponse == null) {
            return;
        }
        String flag = "0";
        if (mViewBinding.rbAllDay.isChecked()) {
            flag = "1";
        } else if (mViewBinding.rbDay.isChecked()) {
            flag = "2";
        } else if (mViewBinding.rbLight.isChecked()) {
            flag = "3";
        } else if (mViewBinding.rbCustom.isChecked()) {
            flag = "4";
        }
        smartAnalyseResponse.alarm_led_enable = flag;
    }
}
