/*
 * Loads the arming mode and per-day masks from the shared detection config into radio buttons and
 * the time-drawing view, and writes the user's choice back into that same object whenever the
 * screen pauses. initData reads RegionInvadeSetActivity3.smartAnalyseResponse and closes the
 * screen at once when it is null. initListener links the mode group to the custom panel and the
 * select-all, clear and reverse buttons to the drawing view. Nothing is sent to the device from
 * here.
 */
package com.bravavio.ac18pro.module.region_invade_set.time_defender_set;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityDefenderAlarmTimeSetBinding;
import com.bravavio.ac18pro.module.region_invade_set.RegionInvadeSetActivity3;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.protocol.bean.NetSDK_PersonDetectAlarm;
import com.framework.common_lib.base.BaseActivity;

/**
 * Arming time of the region intrusion alarm: all day, day, night, or a custom week of hours. It
 * edits the shared RegionInvadeSetActivity3.smartAnalyseResponse (arming_flag 1..4 and
 * TimeSpanCfg day0..day6), which the previous screen saves.
 */
public class DefenderTimeSetActivity extends BaseActivity<ActivityDefenderAlarmTimeSetBinding, DefenderTimeSetViewModel> {
    public static final String TAG = "DefenderTimeSetActivity";
    private static final String intent_key_device = "device";
    private static final String intent_key_title = "title";

    /**
     * Holds the same object as the static field, so every change made in onPause is visible to the
     * previous screen without passing a result back.
     */
    private NetSDK_PersonDetectAlarm smartAnalyseResponse;

    /**
     * Only the title extra is read by this screen; the device extra is put in the intent but not
     * read here.
     */
    public static void startActivity(Context context, CommonDevice device, String title) {
        Intent intent = new Intent(context, DefenderTimeSetActivity.class);
        intent.putExtra(intent_key_device, device);
        intent.putExtra(intent_key_title, title);
        context.startActivity(intent);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_defender_alarm_time_set;
    }

    @Override
    protected Class<DefenderTimeSetViewModel> getViewModel() {
        return DefenderTimeSetViewModel.class;
    }

    @Override
    protected void initToolbar() {
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.toolbar.mainToolbar, 48);
    }

    @Override
    protected void initData() {
        smartAnalyseResponse = RegionInvadeSetActivity3.smartAnalyseResponse;
        mViewBinding.toolbar.toolbarTitle.setText(getIntent().getStringExtra(intent_key_title) + "");
        // Checked after the title is set; with no shared config there is nothing to show or write
        // back, so the screen finishes.
        if (smartAnalyseResponse == null) {
            finish();
            return;
        }
        int[] days = new int[7];
        for (int d = 0; d < 7; d++) {
            // A missing dayN key falls back to 0x00FFFFFF, the low 24 bits all set, rather than 0.
            Integer mask = smartAnalyseResponse.TimeSpanCfg.get("day" + d);
            days[d] = mask == null ? 0x00FFFFFF : mask;
        }
        mViewBinding.timeDrawView.setDays(days);
        // Flags "2", "3" and "4" select day, light and custom; "1" and any unknown value fall to
        // all day, which onPause then writes back as "1".
        switch (smartAnalyseResponse.arming_flag) {
            case "2":
                mViewBinding.rbDay.setChecked(true);
                break;
            case "3":
                mViewBinding.rbLight.setChecked(true);
                break;
            case "4":
                mViewBinding.rbCustom.setChecked(true);
                break;
            default:
                mViewBinding.rbAllDay.setChecked(true);
                break;
        }
        // Set explicitly so the custom panel's visibility matches the restored choice, whether or
        // not the change listener was attached yet.
        showCustom(mViewBinding.rbCustom.isChecked());
    }

    @Override
    protected void initListener() {
        mViewBinding.toolbar.mainToolbarIvLeft.setOnClickListener(v -> finish());
        mViewBinding.rgTimeSelectType.setOnCheckedChangeListener((group, checkedId) -> showCustom(checkedId == R.id.rbCustom));
        mViewBinding.btnAll.setOnClickListener(v -> mViewBinding.timeDrawView.selectAll());
        mViewBinding.btnClear.setOnClickListener(v -> mViewBinding.timeDrawView.clear());
        mViewBinding.btnReverse.setOnClickListener(v -> mViewBinding.timeDrawView.reverse());
    }

    private void showCustom(boolean custom) {
        mViewBinding.llCustomTime.setVisibility(custom ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (smartAnalyseResponse == null) {
            return;
        }
        // Runs on every pause, including when another window covers the screen, not only when
        // leaving it.
        String flag = "1";
        if (mViewBinding.rbDay.isChecked()) {
            flag = "2";
        } else if (mViewBinding.rbLight.isChecked()) {
            flag = "3";
        } else if (mViewBinding.rbCustom.isChecked()) {
            // Only custom mode copies the drawn masks into day0..day6; other modes leave the
            // stored masks as they were, so reopening in custom mode shows them again.
            flag = "4";
            int[] days = mViewBinding.timeDrawView.getDays();
            for (int d = 0; d < 7; d++) {
                smartAnalyseResponse.TimeSpanCfg.put("day" + d, days[d]);
            }
        }
        smartAnalyseResponse.arming_flag = flag;
    }
}
