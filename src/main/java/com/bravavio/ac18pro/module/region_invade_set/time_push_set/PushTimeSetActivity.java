/*
 * Lets the user pick when person-detection alarm pushes are sent (off, all day, day, night or
 * custom) and edit up to four custom start/end time spans. The screen does not load its own
 * configuration: initData takes the static NetSDK_PersonDetectAlarm held by
 * RegionInvadeSetActivity3, so every edit here changes that same object in place. loadConfigToUI
 * turns alarm_push into a checked radio button and, for the custom case, fills the time fields
 * through showPushTimeView. Each time dialog writes its picked time straight into
 * timespanAlarmPush, and onPause writes the checked button back into alarm_push.
 */
package com.bravavio.ac18pro.module.region_invade_set.time_push_set;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityPushAlarmTimeSetBinding;
import com.bravavio.ac18pro.module.region_invade_set.RegionInvadeSetActivity3;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.protocol.bean.NetSDK_PersonDetectAlarm;
import com.bravavio.ac18pro.view.dialog.TimeDialog;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.util.LogUtils;

//推送报警时间设置
public class PushTimeSetActivity extends BaseActivity<ActivityPushAlarmTimeSetBinding, PushTimeSetViewModel> {

    public static final String TAG = "PushTimeSetActivity";
    /**
     * Extra keys shared by startActivity, which writes them, and initData, which reads them back.
     */
    private static final String intent_key_device = "device";
    private static final String intent_key_title = "title";
    /**
     * Holds the same reference as RegionInvadeSetActivity3.smartAnalyseResponse, so changes made
     * here are seen by that screen without any copy or return value.
     */
    private NetSDK_PersonDetectAlarm smartAnalyseResponse;//当前智能分析的配置
    private CommonDevice mCommonDevice;
    private PanelDevice panelDevice;

    /**
     * The device is put in as a Serializable extra because initData reads it back with
     * getSerializableExtra and casts it to CommonDevice.
     */
    public static void startActivity(Context context, CommonDevice deviceBean, String title) {
        Intent intent = new Intent(context, PushTimeSetActivity.class);
        intent.putExtra(intent_key_device, deviceBean);
        intent.putExtra(intent_key_title, title);
        context.startActivity(intent);
    }

    @Override
    protected Class<PushTimeSetViewModel> getViewModel() {
        return PushTimeSetViewModel.class;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_push_alarm_time_set;
    }

    @Override
    protected void initToolbar() {
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.toolbar.mainToolbar, 48);
    }

    @Override
    protected void initData() {
        // RegionInvadeSetActivity3 must have filled its static field before this screen opens.
        // loadConfigToUI, every time listener and onPause dereference this field without a null
        // check.
        smartAnalyseResponse = RegionInvadeSetActivity3.smartAnalyseResponse;
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        String title = getIntent().getStringExtra(intent_key_title);
        mViewBinding.toolbar.toolbarTitle.setText(title + "");
        checkDeviceState();

        // The saved config is shown only when the status is 1 and extra capabilities are
        // non-empty. Otherwise no radio button starts checked, and onPause then keeps the stored
        // alarm_push unless the user taps a button.
        if (mCommonDevice.getStatus() == 1 && !TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())) {
            loadConfigToUI(smartAnalyseResponse);
        }

    }

    @Override
    protected void initListener() {
        //点返回的时候
        mViewBinding.toolbar.mainToolbarIvLeft.setOnClickListener(v -> finish());
        // Any change hides the custom block first, then shows it again only when the custom button
        // is the one checked, so leaving custom always hides the four time rows.
        mViewBinding.rgTimeSelectType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                hideCustomTimeLayout(true);
                if (i == R.id.rbCustom) {
                    //自定义
                    hideCustomTimeLayout(false);
                }
            }
        });
        // Each of the eight time fields opens a TimeDialog that starts at 00:00:00, not at the
        // value shown. Each part below 10 gets a leading zero, so hour 9, minute 5, second 0
        // becomes "09:05:00". The text goes both into the view and into the matching span.
        mViewBinding.tvStartTime1.setOnClickListener(view -> new TimeDialog.Builder(PushTimeSetActivity.this)
                .setHour(0).setMinute(0).setSecond(0).setListener((dialog, hour, minute, second) -> {
            String str = (hour < 10 ? "0" + hour : hour) +
                    ":" + (minute < 10 ? "0" + minute : minute)
                    + ":" + (second < 10 ? "0" + second : second);
            mViewBinding.tvStartTime1.setText(str);
            // Field 1 maps to span index 0, field 2 to index 1, and so on. timespanAlarmPush
            // therefore needs at least four entries, or the fourth pair throws
            // IndexOutOfBoundsException when confirmed.
            smartAnalyseResponse.timespanAlarmPush.get(0).StartTime =
                    str;
            dialog.dismiss();
        }).setTitle("请选择时间").setConfirm("确定").setCancel("取消").show());

        // Same as the start picker above, but it writes EndTime of span 0.
        mViewBinding.tvEndTime1.setOnClickListener(view -> new TimeDialog.Builder(PushTimeSetActivity.this)
                .setHour(0).setMinute(0).setSecond(0).setListener((dialog, hour, minute, second) -> {
            String str = (hour < 10 ? "0" + hour : hour) +
                    ":" + (minute < 10 ? "0" + minute : minute)
                    + ":" + (second < 10 ? "0" + second : second);
            mViewBinding.tvEndTime1.setText(str);
            smartAnalyseResponse.timespanAlarmPush.get(0).EndTime =
                    str;
            dialog.dismiss();
        }).setTitle("请选择时间").setConfirm("确定").setCancel("取消").show());

        // Second row: same formatting, stores into span index 1.
        mViewBinding.tvStartTime2.setOnClickListener(view -> new TimeDialog.Builder(PushTimeSetActivity.this)
                .setHour(0).setMinute(0).setSecond(0).setListener((dialog, hour, minute, second) -> {
            String str = (hour < 10 ? "0" + hour : hour) +
                    ":" + (minute < 10 ? "0" + minute : minute)
                    + ":" + (second <10 ? "0" + second : second);
            mViewBinding.tvStartTime2.setText(str);
            smartAnalyseResponse.timespanAlarmPush.get(1).StartTime =
                    str;
            dialog.dismiss();
        }).setTitle("请选择时间").setConfirm("确定").setCancel("取消").show());

        // Writes EndTime of span 1. The label shown and the stored string are always the same
        // text.
        mViewBinding.tvEndTime2.setOnClickListener(view -> new TimeDialog.Builder(PushTimeSetActivity.this)
                .setHour(0).setMinute(0).setSecond(0).setListener((dialog, hour, minute, second) -> {
            String str = (hour < 10 ? "0" + hour : hour) +
                    ":" + (minute < 10 ? "0" + minute : minute)
                    + ":" + (second < 10 ? "0" + second : second);
            mViewBinding.tvEndTime2.setText(str);
            smartAnalyseResponse.timespanAlarmPush.get(1).EndTime = str;
            dialog.dismiss();
        }).setTitle("请选择时间").setConfirm("确定").setCancel("取消").show());

        // Third row: writes StartTime of span index 2.
        mViewBinding.tvStartTime3.setOnClickListener(view -> new TimeDialog.Builder(PushTimeSetActivity.this)
                .setHour(0).setMinute(0).setSecond(0).setListener((dialog, hour, minute, second) -> {
            String str = (hour < 10 ? "0" + hour : hour) +
                    ":" + (minute < 10 ? "0" + minute : minute)
                    + ":" + (second < 10 ? "0" + second : second);
            mViewBinding.tvStartTime3.setText(str);
            smartAnalyseResponse.timespanAlarmPush.get(2).StartTime =
                    str;
            dialog.dismiss();
        }).setTitle("请选择时间").setConfirm("确定").setCancel("取消").show());

        // Writes EndTime of span 2.
        mViewBinding.tvEndTime3.setOnClickListener(view -> new TimeDialog.Builder(PushTimeSetActivity.this)
                .setHour(0).setMinute(0).setSecond(0).setListener((dialog, hour, minute, second) -> {
            String str = (hour < 10 ? "0" + hour : hour) +
                    ":" + (minute < 10 ? "0" + minute : minute)
                    + ":" + (second < 10 ? "0" + second : second);
            mViewBinding.tvEndTime3.setText(str);
            smartAnalyseResponse.timespanAlarmPush.get(2).EndTime = str;
            dialog.dismiss();
        }).setTitle("请选择时间").setConfirm("确定").setCancel("取消").show());
        // Fourth row, the last index this screen can edit, 3.
        mViewBinding.tvStartTime4.setOnClickListener(view -> new TimeDialog.Builder(PushTimeSetActivity.this)
                .setHour(0).setMinute(0).setSecond(0).setListener((dialog, hour, minute, second) -> {
            String str = (hour < 10 ? "0" + hour : hour) +
                    ":" + (minute < 10 ? "0" + minute : minute)
                    + ":" + (second < 10 ? "0" + second : second);
            mViewBinding.tvStartTime4.setText(str);
            smartAnalyseResponse.timespanAlarmPush.get(3).StartTime =
                    str;
            dialog.dismiss();
        }).setTitle("请选择时间").setConfirm("确定").setCancel("取消").show());

        // Writes EndTime of span 3.
        mViewBinding.tvEndTime4.setOnClickListener(view -> new TimeDialog.Builder(PushTimeSetActivity.this)
                .setHour(0).setMinute(0).setSecond(0).setListener((dialog, hour, minute, second) -> {
            String str = (hour < 10 ? "0" + hour : hour) +
                    ":" + (minute < 10 ? "0" + minute : minute)
                    + ":" + (second < 10 ? "0" + second : second);
            mViewBinding.tvEndTime4.setText(str);
            smartAnalyseResponse.timespanAlarmPush.get(3).EndTime =
                    str;
            dialog.dismiss();
        }).setTitle("请选择时间").setConfirm("确定").setCancel("取消").show());
    }

    private void checkDeviceState() {

    }

    /**
     * true sets GONE rather than INVISIBLE, so the hidden custom block also gives up its layout
     * space.
     */
    private void hideCustomTimeLayout(boolean hideFlag) {
        //hideFlag=true 隐藏
        mViewBinding.llCustomTime.setVisibility(hideFlag ? View.GONE : View.VISIBLE);
    }

    /**
     * The value of alarm_push must parse as an integer, or parseInt throws NumberFormatException.
     * A number outside 0 to 4 matches no case, so no button is checked and the custom block stays
     * hidden.
     */
    private void loadConfigToUI(NetSDK_PersonDetectAlarm smartAnalyseResponse) {
        //设置当前报警时间段
        int index = Integer.parseInt(smartAnalyseResponse.alarm_push);//报警推送开关:0 不开启;1 全天,2 白天,3 夜间,4 自定义
        // Hiding first means only case 4 ends with the custom block visible, whatever state the
        // layout had before.
        hideCustomTimeLayout(true);
        switch (index) {
            case 0://不开启
                mViewBinding.rbNoDay.setChecked(true);
                break;
            case 1://全天
                mViewBinding.rbAllDay.setChecked(true);
                break;
            case 2://白天
                mViewBinding.rbDay.setChecked(true);
                break;
            case 3://夜间
                mViewBinding.rbLight.setChecked(true);
                break;
            case 4://自定义
                mViewBinding.rbCustom.setChecked(true);
                hideCustomTimeLayout(false);
                // Time fields are filled only in the custom case. In the other cases they keep
                // their layout text until the user picks times.
                showPushTimeView();
                break;
        }

    }

    private void showPushTimeView() {
        // Walks the whole list, but only indexes 0 to 3 have views, so any spans after the fourth
        // are read and then ignored.
        for (int i = 0; i < smartAnalyseResponse.timespanAlarmPush.size(); i++) {
            NetSDK_PersonDetectAlarm.Workday.TimeSpan timeSpan = smartAnalyseResponse.timespanAlarmPush.get(i);
            // The string is split on ':'. Only exactly three parts are used. For example, "8:5:0"
            // pads to "08:05:00", while "08:05" or an empty string falls back to "00:00:00". A
            // null StartTime or EndTime would throw here.
            String[] startSend = timeSpan.StartTime.trim().split(":");
            String[] endSend = timeSpan.EndTime.trim().split(":");
            String hour;//startHour
            String minute;//startMin
            String second;//startSec
            String hour1;//endHour
            String minute1;//endMin
            String second1;//endSec
            if (startSend.length == 3) {//时分秒
                hour = startSend[0];
                // Padding checks the trimmed length, so "7" becomes "07". A part of two or more
                // characters is kept as it was split.
                if (startSend[0].trim().length() < 2) {
                    hour = "0" + startSend[0].trim();
                }
                minute = startSend[1];
                if (startSend[1].trim().length() < 2) {
                    minute = "0" + startSend[1].trim();
                }
                second = startSend[2];
                if (startSend[2].trim().length() < 2) {
                    second = "0" + startSend[2].trim();
                }

            } else {
                // Display-only fallback: the stored span string is not overwritten, so the device
                // value stays as it was until a time is picked.
                hour = "00";
                minute = "00";
                second = "00";
            }
            if (endSend.length == 3) {//时分秒
                hour1 = endSend[0];
                if (endSend[0].trim().length() < 2) {
                    hour1 = "0" + endSend[0].trim();
                }
                minute1 = endSend[1];
                if (endSend[1].trim().length() < 2) {
                    minute1 = "0" + endSend[1].trim();
                }

                second1 = endSend[2];
                if (endSend[2].trim().length() < 2) {
                    second1 = "0" + endSend[2].trim();
                }
            } else {
                hour1 = "00";
                minute1 = "00";
                second1 = "00";
            }
            String startTimeStr = hour + ":" + minute + ":" + second;
            String endTimeStr = hour1 + ":" + minute1 + ":" + second1;
            // Index i picks which pair of text views gets the formatted start and end strings.
            if (i == 0) {
                mViewBinding.tvStartTime1.setText(startTimeStr);
                mViewBinding.tvEndTime1.setText(endTimeStr);
            } else if (i == 1) {
                mViewBinding.tvStartTime2.setText(startTimeStr);
                mViewBinding.tvEndTime2.setText(endTimeStr);
            } else if (i == 2) {
                mViewBinding.tvStartTime3.setText(startTimeStr);
                mViewBinding.tvEndTime3.setText(endTimeStr);
            } else if (i == 3) {
                mViewBinding.tvStartTime4.setText(startTimeStr);
                mViewBinding.tvEndTime4.setText(endTimeStr);
            }
        }
    }

    /**
     * The selection is written back on every pause, not only when leaving with the back button. If
     * no button is checked, alarm_push keeps its stored value.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // This keeps the stored value when no button is checked.
        String alarm_push = smartAnalyseResponse.alarm_push;
        // These codes match the ones loadConfigToUI decodes, so a value that is not changed is
        // written back the same, e.g. "3" checks rbLight and is saved again as "3".
        if (mViewBinding.rbAllDay.isChecked()) {
            alarm_push = "1";//全天
        } else if (mViewBinding.rbDay.isChecked()) {
            alarm_push = "2";//白天
        } else if (mViewBinding.rbLight.isChecked()) {
            alarm_push = "3";//夜间
        } else if (mViewBinding.rbCustom.isChecked()) {
            alarm_push = "4";//自定义
        } else if (mViewBinding.rbNoDay.isChecked()) {
            alarm_push = "0";//不开启
        }
        // Logs under RegionInvadeSetActivity3's tag, not this class's TAG, so the value shows up
        // alongside that screen's log lines.
        LogUtils.dTag(RegionInvadeSetActivity3.TAG, "================>alarm_push:" + alarm_push);
        // Writes into the shared config object, so RegionInvadeSetActivity3 reads the new code
        // from its own static field once this screen pauses.
        smartAnalyseResponse.alarm_push = alarm_push;
    }
}
