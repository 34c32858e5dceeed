/*
 * Edits the arming time of the line-crossing alarm in place on the videoGate shared by
 * OverStepSetActivity2. startActivity remembers the caller's workday list when the caller is that
 * screen; initData selects the radio matching arming_flag and loads the hour masks into the draw
 * view. Nothing is saved here: onPause writes the chosen flag back and, for the custom choice, the
 * masks and the rebuilt workday list, which the starting screen then sends. toWorkdays turns each
 * day's 24-bit hour mask into runs of armed hours.
 */
package com.bravavio.ac18pro.module.overstep_set.time_defender_set;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityDefenderAlarmTimeSetBinding;
import com.bravavio.ac18pro.module.overstep_set.OverStepSetActivity2;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.protocol.bean.VideoGate;
import com.framework.common_lib.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Arming time of the line-crossing alarm: all day, day, night, or a custom week of hours. It edits
 * the shared OverStepSetActivity2.videoGate (arming_flag 1..4) and, for the custom week, the
 * starting screen's workday list, from which that screen rebuilds the hour masks when it saves.
 */
public class OverStepTimeSetActivity extends BaseActivity<ActivityDefenderAlarmTimeSetBinding, OverStepTimeSetViewModel> {
    /**
     * Tag for this screen.
     */
    public static final String TAG = "OverStepTimeSetActivity";
    private static final String intent_key_device = "device";
    private static final String intent_key_title = "title";
    /**
     * Static so startActivity can hand it over without putting it in the intent; it is the
     * caller's own list, filled in place, and null when the caller is another screen.
     */
    private static List<VideoGate.Workday> sWorkdays;

    /**
     * The same object as OverStepSetActivity2.videoGate, so every edit is seen by the starting
     * screen without passing a result back.
     */
    private VideoGate videoGate;

    public static void startActivity(Context context, CommonDevice device, String title) {
        sWorkdays = context instanceof OverStepSetActivity2 ? ((OverStepSetActivity2) context).mWorkdays : null;
        Intent intent = new Intent(context, OverStepTimeSetActivity.class);
        intent.putExtra(intent_key_device, device);
        intent.putExtra(intent_key_title, title);
        context.startActivity(intent);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_defender_alarm_time_set;
    }

    @Override
    protected Class<OverStepTimeSetViewModel> getViewModel() {
        return OverStepTimeSetViewModel.class;
    }

    @Override
    protected void initToolbar() {
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.toolbar.mainToolbar, 48);
    }

    @Override
    protected void initData() {
        videoGate = OverStepSetActivity2.videoGate;
        // Appending an empty string shows a missing title as the word null instead of throwing.
        mViewBinding.toolbar.toolbarTitle.setText(getIntent().getStringExtra(intent_key_title) + "");
        // Without a loaded gate there is nothing to edit, and onPause then skips writing.
        if (videoGate == null) {
            finish();
            return;
        }
        mViewBinding.timeDrawView.setDays(videoGate.timeSpanCfg);
        // 2 selects day, 3 night, 4 custom, and any other value falls back to all day.
        int flag = videoGate.arming_flag;
        (flag == 2 ? mViewBinding.rbDay : flag == 3 ? mViewBinding.rbLight : flag == 4 ? mViewBinding.rbCustom : mViewBinding.rbAllDay)
                .setChecked(true);
        mViewBinding.llCustomTime.setVisibility(flag == 4 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListener() {
        mViewBinding.toolbar.mainToolbarIvLeft.setOnClickListener(v -> finish());
        mViewBinding.rgTimeSelectType.setOnCheckedChangeListener((group, checkedId) ->
                mViewBinding.llCustomTime.setVisibility(checkedId == R.id.rbCustom ? View.VISIBLE : View.GONE));
        mViewBinding.btnAll.setOnClickListener(v -> mViewBinding.timeDrawView.selectAll());
        mViewBinding.btnClear.setOnClickListener(v -> mViewBinding.timeDrawView.clear());
        mViewBinding.btnReverse.setOnClickListener(v -> mViewBinding.timeDrawView.reverse());
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoGate == null) {
            return;
        }
        // Committing in onPause covers every way of leaving, toolbar back or system back, and with
        // no radio checked the flag becomes 1.
        int flag = mViewBinding.rbDay.isChecked() ? 2 : mViewBinding.rbLight.isChecked() ? 3 : mViewBinding.rbCustom.isChecked() ? 4 : 1;
        videoGate.arming_flag = flag;
        // Only the custom choice overwrites timeSpanCfg; the other choices keep the earlier masks.
        if (flag == 4) {
            videoGate.timeSpanCfg = mViewBinding.timeDrawView.getDays();
            if (sWorkdays != null) {
                // Cleared and refilled rather than replaced, so the starting screen's reference
                // sees the new spans.
                sWorkdays.clear();
                sWorkdays.addAll(toWorkdays(videoGate.timeSpanCfg));
            }
        }
    }

    /** One workday per day, a span per run of armed hours ("8:00:0"-"17:59:0"). */
    static List<VideoGate.Workday> toWorkdays(int[] days) {
        // Always returns seven workdays, Day "0" to "6"; days must have at least seven entries.
        List<VideoGate.Workday> workdays = new ArrayList<>();
        for (int d = 0; d < 7; d++) {
            VideoGate.Workday workday = new VideoGate.Workday();
            workday.Day = "" + d;
            for (int h = 0; h < 24; h++) {
                // Bit h of days[d] set means hour h of that day is armed.
                if ((days[d] & 1 << h) == 0) continue;
                // The run starts here, and the loop below advances h to the run's last armed hour,
                // stopping at 23.
                int start = h;
                while (h < 23 && (days[d] & 1 << (h + 1)) != 0) h++;
                VideoGate.Workday.TimeSpan span = new VideoGate.Workday.TimeSpan();
                // Hours are not zero-padded: bits 8 to 17 set (0x3FF00) give "8:00:0" to
                // "17:59:0", and all 24 bits give "0:00:0" to "23:59:0".
                span.StartTime = start + ":00:0";
                span.EndTime = h + ":59:0";
                // The for loop's h++ then steps past the run's last hour, onto an unarmed hour or
                // past 23.
                workday.mTimespans.add(span);
            }
            // A day with no armed hours is still added, with an empty span list.
            workdays.add(workday);
        }
        return workdays;
    }
}
