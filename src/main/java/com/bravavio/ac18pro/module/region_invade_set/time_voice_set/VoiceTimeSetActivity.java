/*
 * Edits the voice-announcement schedule of a person-detection alarm config: a radio choice stored
 * as enable_flag, plus four start/end time rows. The config object is taken by reference from a
 * static field of RegionInvadeSetActivity3, so every edit here changes that shared object
 * directly. initData fills the radio group and the time labels from it. The eight time-label
 * listeners write the picked times into audioTimespan entries 0–3, and onPause writes the radio
 * choice back as enable_flag. Nothing in this class sends the config anywhere; the changes live
 * only in the shared object.
 */
package com.bravavio.ac18pro.module.region_invade_set.time_voice_set;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityVoiceAlarmTimeSetBinding;
import com.bravavio.ac18pro.module.region_invade_set.RegionInvadeSetActivity3;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.protocol.bean.NetSDK_PersonDetectAlarm;
import com.bravavio.ac18pro.view.dialog.TimeDialog;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.framework.common_lib.base.BaseActivity;

public class VoiceTimeSetActivity extends BaseActivity<ActivityVoiceAlarmTimeSetBinding, VoiceTimeSetViewModel> {
    public static final String TAG = "VoiceTimeSetActivity";

    /**
     * Read from the launch intent in initData; only its status and extra capabilities are used, to
     * decide whether the stored config is shown.
     */
    private CommonDevice mCommonDevice;

    /**
     * Extra keys written by startActivity and read back in initData; both sides must use the same
     * constant.
     */
    private static final String intent_key_device = "device";

    private static final String intent_key_title = "title";

    //设备语音播报策略
    private NetSDK_PersonDetectAlarm smartAnalyseResponse;
    //面板设备信息
    private PanelDevice panelDevice;

    /**
     * The device is put as an extra that initData reads with getSerializableExtra, so the screen
     * should be opened through this method rather than with a bare intent.
     */
    public static void startActivity(Context context, CommonDevice device, String title) {
        Intent intent = new Intent(context, VoiceTimeSetActivity.class);
        intent.putExtra(intent_key_device, device);
        intent.putExtra(intent_key_title, title);
        context.startActivity(intent);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_voice_alarm_time_set;
    }

    @Override
    protected Class<VoiceTimeSetViewModel> getViewModel() {
        return VoiceTimeSetViewModel.class;
    }

    @Override
    protected void initToolbar() {
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.toolbar.mainToolbar, 48);
    }

    @Override
    protected void initData() {
        // Shared reference, not a copy: it must already be set before this screen opens, because
        // onPause and every time listener dereference it without a null check.
        smartAnalyseResponse = RegionInvadeSetActivity3.smartAnalyseResponse;
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        String title = getIntent().getStringExtra(intent_key_title);
        mViewBinding.toolbar.toolbarTitle.setText(title + "");
        checkDeviceState();
        //只有设备在线才_加载该设备的推送配置
        if (mCommonDevice.getStatus() == 1 && !TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())) {
            loadConfigToUI(smartAnalyseResponse);
        }
    }

    @Override
    protected void initListener() {
        mViewBinding.toolbar.mainToolbarIvLeft.setOnClickListener(v -> finish());
        // Hides the custom block first and re-shows it only for rbCustom, so any other choice
        // hides it. This listener also fires when loadConfigToUI calls setChecked.
        this.mViewBinding.rgTimeSelectType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                hideCustomTimeLayout(true);
                if (checkedId == R.id.rbCustom) {
                    hideCustomTimeLayout(false);
                }
            }
        });

        // Each of the eight time labels works the same way. The dialog always opens at 00:00:00,
        // whatever the label currently shows. The confirmed time is zero-padded into HH:mm:ss,
        // shown on the label and stored on the matching span. Row n maps to audioTimespan index
        // n-1, so the list must hold at least that many entries or get throws
        // IndexOutOfBoundsException.
        mViewBinding.tvStartTime1.setOnClickListener(v -> {
            // 时间选择对话框
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener((dialog, hour, minute,second) -> {
                        // Values below 10 get a leading zero and larger ones are used as is: hour
                        // 7, minute 5, second 30 gives "07:05:30".
                        String time = hour < 10 ? "0"+hour : hour+"";
                        time = time + ":";
                        time = time + (minute < 10 ? "0"+minute : minute+"");
                        time = time + ":";
                        time = time + (second < 10 ? "0"+second : second+"");
                        mViewBinding.tvStartTime1.setText(time);
                        // The new value is written into the shared config at once, not deferred to
                        // onPause.
                        smartAnalyseResponse.audioPlayAction.audioTimespan.get(0).StartTime=time;
                        dialog.dismiss();
                    })
                    .setTitle("请选择时间")
                    .setConfirm("确定")
                    .setCancel("取消")
                    .show();
        });

        this.mViewBinding.tvEndTime1.setOnClickListener(v -> {
            // 时间选择对话框
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener((dialog, hour, minute,second) -> {
                        String time = hour < 10 ? "0"+hour : hour+"";
                        time = time + ":";
                        time = time + (minute < 10 ? "0"+minute : minute+"");
                        time = time + ":";
                        time = time + (second < 10 ? "0"+second : second+"");
                        mViewBinding.tvEndTime1.setText(time);
                        smartAnalyseResponse.audioPlayAction.audioTimespan.get(0).EndTime=time;
                        dialog.dismiss();
                    })
                    .setTitle("请选择时间")
                    .setConfirm("确定")
                    .setCancel("取消")
                    .show();
        });

        // Second row: same handling, stored on span index 1.
        mViewBinding.tvStartTime2.setOnClickListener(v -> {
            // 时间选择对话框
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener((dialog, hour, minute,second) -> {
                        String time = hour < 10 ? "0"+hour : hour+"";
                        time = time + ":";
                        time = time + (minute < 10 ? "0"+minute : minute+"");
                        time = time + ":";
                        time = time + (second < 10 ? "0"+second : second+"");
                        mViewBinding.tvStartTime2.setText(time);
                        smartAnalyseResponse.audioPlayAction.audioTimespan.get(1).StartTime=time;
                        dialog.dismiss();
                    })
                    .setTitle("请选择时间")
                    .setConfirm("确定")
                    .setCancel("取消")
                    .show();
        });

        this.mViewBinding.tvEndTime2.setOnClickListener(v -> {
            // 时间选择对话框
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener((dialog, hour, minute,second) -> {
                        String time = hour < 10 ? "0"+hour : hour+"";
                        time = time + ":";
                        time = time + (minute < 10 ? "0"+minute : minute+"");
                        time = time + ":";
                        time = time + (second < 10 ? "0"+second : second+"");
                        mViewBinding.tvEndTime2.setText(time);
                        smartAnalyseResponse.audioPlayAction.audioTimespan.get(1).EndTime=time;
                        dialog.dismiss();
                    })
                    .setTitle("请选择时间")
                    .setConfirm("确定")
                    .setCancel("取消")
                    .show();
        });

        // Third row: same handling, stored on span index 2.
        mViewBinding.tvStartTime3.setOnClickListener(v -> {
            // 时间选择对话框
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener((dialog, hour, minute,second) -> {
                        String time = hour < 10 ? "0"+hour : hour+"";
                        time = time + ":";
                        time = time + (minute < 10 ? "0"+minute : minute+"");
                        time = time + ":";
                        time = time + (second < 10 ? "0"+second : second+"");
                        mViewBinding.tvStartTime3.setText(time);
                        smartAnalyseResponse.audioPlayAction.audioTimespan.get(2).StartTime=time;
                        dialog.dismiss();
                    })
                    .setTitle("请选择时间")
                    .setConfirm("确定")
                    .setCancel("取消")
                    .show();
        });

        this.mViewBinding.tvEndTime3.setOnClickListener(v -> {
            // 时间选择对话框
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener((dialog, hour, minute,second) -> {
                        String time = hour < 10 ? "0"+hour : hour+"";
                        time = time + ":";
                        time = time + (minute < 10 ? "0"+minute : minute+"");
                        time = time + ":";
                        time = time + (second < 10 ? "0"+second : second+"");
                        mViewBinding.tvEndTime3.setText(time);
                        smartAnalyseResponse.audioPlayAction.audioTimespan.get(2).EndTime=time;
                        dialog.dismiss();
                    })
                    .setTitle("请选择时间")
                    .setConfirm("确定")
                    .setCancel("取消")
                    .show();
        });

        // Fourth row: same handling, stored on span index 3.
        mViewBinding.tvStartTime4.setOnClickListener(v -> {
            // 时间选择对话框
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener((dialog, hour, minute,second) -> {
                        String time = hour < 10 ? "0"+hour : hour+"";
                        time = time + ":";
                        time = time + (minute < 10 ? "0"+minute : minute+"");
                        time = time + ":";
                        time = time + (second < 10 ? "0"+second : second+"");
                        mViewBinding.tvStartTime4.setText(time);
                        smartAnalyseResponse.audioPlayAction.audioTimespan.get(3).StartTime=time;
                        dialog.dismiss();
                    })
                    .setTitle("请选择时间")
                    .setConfirm("确定")
                    .setCancel("取消")
                    .show();
        });

        this.mViewBinding.tvEndTime4.setOnClickListener(v -> {
            // 时间选择对话框
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener((dialog, hour, minute,second) -> {
                        String time = hour < 10 ? "0"+hour : hour+"";
                        time = time + ":";
                        time = time + (minute < 10 ? "0"+minute : minute+"");
                        time = time + ":";
                        time = time + (second < 10 ? "0"+second : second+"");
                        mViewBinding.tvEndTime4.setText(time);
                        smartAnalyseResponse.audioPlayAction.audioTimespan.get(3).EndTime=time;
                        dialog.dismiss();
                    })
                    .setTitle("请选择时间")
                    .setConfirm("确定")
                    .setCancel("取消")
                    .show();
        });
    }

    /**
     * true sets the custom time block to GONE and false makes it VISIBLE; the flag is passed as
     * true for every non-custom choice.
     */
    private void hideCustomTimeLayout(boolean isNoAlarm) {
        this.mViewBinding.llCustomTime.setVisibility(isNoAlarm ? View.GONE : View.VISIBLE);
    }

    /**
     * Maps the numeric enable_flag onto one radio button. Values 0 to 4 select rbNoDay, rbAllDay,
     * rbDay, rbLight and rbCustom in that order. Any other number leaves every button unchecked
     * and the custom block hidden.
     */
    private void loadConfigToUI(NetSDK_PersonDetectAlarm smartAnalyseResponse) {
        // parseInt throws NumberFormatException if the flag is null or not a plain integer.
        int enableFlag = Integer.parseInt(smartAnalyseResponse.audioPlayAction.enable_flag);
        // Hidden up front so that only case 4 ends with the block visible.
        hideCustomTimeLayout(true);
        switch (enableFlag) {
            case 0:
                mViewBinding.rbNoDay.setChecked(true);
                break;
            case 1:
                mViewBinding.rbAllDay.setChecked(true);
                break;
            case 2:
                mViewBinding.rbDay.setChecked(true);
                break;
            case 3:
                mViewBinding.rbLight.setChecked(true);
                break;
            case 4:
                mViewBinding.rbCustom.setChecked(true);
                // Shown here as well as through the check listener, so the block appears even when
                // rbCustom was already checked and no change event fires.
                hideCustomTimeLayout(false);
                // Only the custom mode fills the time labels from the config; other modes leave
                // them as the layout sets them.
                showPushTimeView();
                break;
        }
    }

    /**
     * Reads the field rather than the argument given to loadConfigToUI; the two are the same
     * object because initData passes the field.
     */
    private void showPushTimeView() {
        // Every span is parsed, but only indices 0–3 have labels, so any later entries are
        // ignored. With fewer than four spans, the remaining rows keep their current text.
        for (int i = 0; i < smartAnalyseResponse.audioPlayAction.audioTimespan.size(); i++) {
            NetSDK_PersonDetectAlarm.Workday.TimeSpan timeSpan = smartAnalyseResponse.audioPlayAction.audioTimespan.get(i);
            // The stored time is trimmed and split on colons. For example, "8:5:0" gives three
            // parts and becomes "08:05:00". Any value that does not split into exactly three
            // parts, such as "08:05", falls back to "00:00:00".
            String[] split = timeSpan.StartTime.trim().split(":");
            String[] split2 = timeSpan.EndTime.trim().split(":");
            String hour = "00";
            String minute = "00";
            String second = "00";
            if (split.length == 3) {
                hour = split[0];
                // Single-character parts are padded with a leading zero, so "7" becomes "07";
                // longer parts are kept unchanged.
                if (hour.trim().length() < 2) {
                    hour = "0" + split[0].trim();
                }
                minute = split[1];
                if (minute.trim().length() < 2) {
                    minute = "0" + split[1].trim();
                }
                second = split[2];
                if (second.trim().length() < 2) {
                    second = "0" + split[2].trim();
                }
            }
            // The end time goes through the same three-part parse and padding as the start time.
            String hour2 = "00";
            String minute2 = "00";
            String second2 = "00";
            if (split2.length == 3) {
                hour2 = split2[0];
                if (hour2.trim().length() < 2) {
                    hour2 = "0" + split2[0].trim();
                }
                minute2 = split2[1];
                if (minute2.trim().length() < 2) {
                    minute2 = "0" + split2[1].trim();
                }
                second2 = split2[2];
                if (second2.trim().length() < 2) {
                    second2 = "0" + split2[2].trim();
                }
            }
            String startTime = hour + ":" + minute + ":" + second;
            String endTime = hour2 + ":" + minute2 + ":" + second2;
            // The loop index picks the row of labels, matching the index each time listener writes
            // back to.
            if (i == 0) {
                mViewBinding.tvStartTime1.setText(startTime);
                mViewBinding.tvEndTime1.setText(endTime);
            } else if (i == 1) {
                mViewBinding.tvStartTime2.setText(startTime);
                mViewBinding.tvEndTime2.setText(endTime);
            } else if (i == 2) {
                mViewBinding.tvStartTime3.setText(startTime);
                mViewBinding.tvEndTime3.setText(endTime);
            } else if (i == 3) {
                mViewBinding.tvStartTime4.setText(startTime);
                mViewBinding.tvEndTime4.setText(endTime);
            }
        }
    }

    /**
     * Runs whenever the screen pauses, including when it finishes, so leaving the screen by any
     * route stores the current choice.
     */
    @Override
    protected void onPause() {
        super.onPause();

        // Keeps the stored flag when no radio button is checked. That happens when the device is offline or
        // has no extra capabilities, because loadConfigToUI is then skipped.
        String enableFlag = smartAnalyseResponse.audioPlayAction.enable_flag;
        // The radio group lets only one button be checked at a time. The mapping is the reverse of
        // loadConfigToUI, so a flag read as 3 checks rbLight and is written back as "3".
        if (mViewBinding.rbNoDay.isChecked()) {
            enableFlag = "0";
        } else if (mViewBinding.rbAllDay.isChecked()) {
            enableFlag = "1";
        } else if (mViewBinding.rbDay.isChecked()) {
            enableFlag = "2";
        } else if (mViewBinding.rbLight.isChecked()) {
            enableFlag = "3";
        } else if (mViewBinding.rbCustom.isChecked()) {
            enableFlag = "4";
        }

        // Stored on the shared object only; this class performs no send or save of it.
        smartAnalyseResponse.audioPlayAction.enable_flag = enableFlag;
    }

    private void checkDeviceState() {
    }


}
