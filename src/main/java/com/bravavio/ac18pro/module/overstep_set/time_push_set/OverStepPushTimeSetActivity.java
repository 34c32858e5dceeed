/*
 * Lets the user choose when alarm pushes are delivered for a device, and writes each choice
 * straight into the VideoGate object held in OverStepSetActivity2's static field. The calling
 * screen therefore sees the edits without any result being returned. initData takes that shared
 * object and the device from the intent. For an online device with extra capabilities, it shows
 * the stored mode and, in custom mode, the four time spans. Each time field opens a TimeDialog
 * whose result updates both its text view and the matching span at once, while the selected mode
 * is only written back in onPause.
 */
package com.bravavio.ac18pro.module.overstep_set.time_push_set;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityPushAlarmTimeSetBinding;
import com.bravavio.ac18pro.module.overstep_set.OverStepSetActivity2;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.protocol.bean.VideoGate;
import com.bravavio.ac18pro.view.dialog.TimeDialog;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.framework.common_lib.base.BaseActivity;

public class OverStepPushTimeSetActivity extends BaseActivity<ActivityPushAlarmTimeSetBinding, OverStepPushTimeSetViewModel> {

    /**
     * Extra keys shared by startActivity and initData: the device travels as a Serializable and
     * the title as a plain string shown in the toolbar.
     */
    private static final String intent_key_device = "device";
    private static final String intent_key_title = "title";//界面名

    public static final String TAG = "OverStepPushTimeSetActivity";
    private CommonDevice mCommonDevice;
    private PanelDevice panelDevice;
    private VideoGate videoGate;

    /**
     * Fills both extras that initData reads; initData casts the device extra to CommonDevice, so a
     * launch without it leaves mCommonDevice null and initData throws at the status check.
     */
    public static void startActivity(Context from, CommonDevice device,String title) {
        Intent intent = new Intent(from, OverStepPushTimeSetActivity.class);
        intent.putExtra(intent_key_device, device);
        intent.putExtra(intent_key_title,title);
        from.startActivity(intent);
    }

    @Override
    protected Class<OverStepPushTimeSetViewModel> getViewModel() {
        return OverStepPushTimeSetViewModel.class;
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
        // The same instance is read and changed here, so every later edit in this screen,
        // including the one in onPause, lands in the object OverStepSetActivity2 holds; that field
        // must already be set before this screen opens.
        videoGate = OverStepSetActivity2.videoGate;
        mCommonDevice = ((CommonDevice) getIntent().getSerializableExtra(intent_key_device));
        String title = getIntent().getStringExtra(intent_key_title);
        // Prefixing an empty string makes a missing title show the text null instead of passing
        // null to setText.
        mViewBinding.toolbar.toolbarTitle.setText("" + title);
        checkDeviceState();
        // Status 1 is treated as online; an offline device, or one with empty extra capabilities,
        // keeps the layout defaults and loads nothing from videoGate.
        if(mCommonDevice.getStatus() == 1){//设备在线
            if(!TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())) {
                loadConfigToUI(videoGate);
            }
        }
    }

    @Override
    protected void initListener() {
        // Finishing here still passes through onPause, which is where the selected mode is saved.
        mViewBinding.toolbar.mainToolbarIvLeft.setOnClickListener(v -> finish());
        // Hides the custom span rows first and shows them again only for rbCustom, so every other
        // mode collapses them; this also runs when loadConfigToUI checks a button in code, if the
        // listener is registered by then.
        mViewBinding.rgTimeSelectType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                hideCustomTimeLayout(true);
                if(checkedId == R.id.rbCustom){
                    hideCustomTimeLayout(false);
                }
            }
        });

        // Each of the eight time fields follows this pattern. The dialog always opens at 00:00:00
        // rather than at the shown value. The confirmed time is written to both the field and the
        // span at once, whatever mode is selected.
        mViewBinding.tvStartTime1.setOnClickListener(v -> {
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener((dialog, hour, minute, second) -> {
                        // Pads each part below 10 with a leading zero, so hour 7, minute 30 and
                        // second 5 give 07:30:05; parts of 10 or more are appended as plain
                        // numbers.
                        String time = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
                        mViewBinding.tvStartTime1.setText(time);
                        // Span index 0 backs row 1; indexes up to 3 are used below, so timeSpans
                        // must hold at least four entries or the write throws.
                        videoGate.alarmAction.timeSpanAlarmPush.timeSpans[0].StartTime = time;
                        dialog.dismiss();
                    })
                    .setTitle("请选择时间")
                    .setConfirm("确定")
                    .setCancel("取消")
                    .show();
        });
        // End of the first span, with the same format and write-through as the start field above.
        mViewBinding.tvEndTime1.setOnClickListener(v -> {
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener((dialog, hour, minute, second) -> {
                        String time = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
                        mViewBinding.tvEndTime1.setText(time);
                        videoGate.alarmAction.timeSpanAlarmPush.timeSpans[0].EndTime = time;
                        dialog.dismiss();
                    })
                    .setTitle("请选择时间")
                    .setConfirm("确定")
                    .setCancel("取消")
                    .show();
        });

        // Rows 2 to 4 repeat the pattern, mapping to span indexes 1, 2 and 3 in turn.
        mViewBinding.tvStartTime2.setOnClickListener(v -> {
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener((dialog, hour, minute, second) -> {
                        String time = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
                        mViewBinding.tvStartTime2.setText(time);
                        videoGate.alarmAction.timeSpanAlarmPush.timeSpans[1].StartTime = time;
                        dialog.dismiss();
                    })
                    .setTitle("请选择时间")
                    .setConfirm("确定")
                    .setCancel("取消")
                    .show();
        });
        mViewBinding.tvEndTime2.setOnClickListener(v -> {
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener((dialog, hour, minute, second) -> {
                        String time = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
                        mViewBinding.tvEndTime2.setText(time);
                        videoGate.alarmAction.timeSpanAlarmPush.timeSpans[1].EndTime = time;
                        dialog.dismiss();
                    })
                    .setTitle("请选择时间")
                    .setConfirm("确定")
                    .setCancel("取消")
                    .show();
        });

        mViewBinding.tvStartTime3.setOnClickListener(v -> {
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener((dialog, hour, minute, second) -> {
                        String time = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
                        mViewBinding.tvStartTime3.setText(time);
                        videoGate.alarmAction.timeSpanAlarmPush.timeSpans[2].StartTime = time;
                        dialog.dismiss();
                    })
                    .setTitle("请选择时间")
                    .setConfirm("确定")
                    .setCancel("取消")
                    .show();
        });
        mViewBinding.tvEndTime3.setOnClickListener(v -> {
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener((dialog, hour, minute, second) -> {
                        String time = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
                        mViewBinding.tvEndTime3.setText(time);
                        videoGate.alarmAction.timeSpanAlarmPush.timeSpans[2].EndTime = time;
                        dialog.dismiss();
                    })
                    .setTitle("请选择时间")
                    .setConfirm("确定")
                    .setCancel("取消")
                    .show();
        });

        mViewBinding.tvStartTime4.setOnClickListener(v -> {
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener((dialog, hour, minute, second) -> {
                        String time = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
                        mViewBinding.tvStartTime4.setText(time);
                        videoGate.alarmAction.timeSpanAlarmPush.timeSpans[3].StartTime = time;
                        dialog.dismiss();
                    })
                    .setTitle("请选择时间")
                    .setConfirm("确定")
                    .setCancel("取消")
                    .show();
        });
        mViewBinding.tvEndTime4.setOnClickListener(v -> {
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener((dialog, hour, minute, second) -> {
                        String time = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
                        mViewBinding.tvEndTime4.setText(time);
                        videoGate.alarmAction.timeSpanAlarmPush.timeSpans[3].EndTime = time;
                        dialog.dismiss();
                    })
                    .setTitle("请选择时间")
                    .setConfirm("确定")
                    .setCancel("取消")
                    .show();
        });
    }

    /**
     * True sets GONE so the rows take no space in the layout; false makes them visible.
     */
    private void hideCustomTimeLayout(boolean hide) {
        mViewBinding.llCustomTime.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /**
     * Maps alarm_push 0 to 4 onto the five radio buttons in order; any other value checks none of
     * them, and because onPause keeps the stored value when nothing is checked, such a value
     * survives unchanged.
     */
    private void loadConfigToUI(VideoGate videoGate) {
        int alarm_push = videoGate.alarmAction.alarm_push;

        // Collapses the custom rows up front so that only case 4 shows them, without relying on
        // the change listener.
        hideCustomTimeLayout(true);
        switch (alarm_push) {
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
                hideCustomTimeLayout(false);
                // Stored span times reach the views only in custom mode; in the other modes the
                // fields keep their layout text.
                showPushTimeView();
                break;
        }
    }

    /**
     * Normalises each stored span to two-digit parts before display. For example, "8:5:0" becomes
     * "08:05:00", and a value that does not split into exactly three parts shows "00:00:00". A
     * part that is already two or more characters long is kept as it is.
     */
    private void showPushTimeView() {
        int tempLen = videoGate.alarmAction.timeSpanAlarmPush.timeSpans.length;
        for (int i = 0; i < tempLen; i++) {
            VideoGate.AlarmAction.TimeSpan tempTimeSpan = videoGate.alarmAction.timeSpanAlarmPush.timeSpans[i];
            String startTimeStr = tempTimeSpan.StartTime;
            String endTimeStr = tempTimeSpan.EndTime;
            // A null StartTime or EndTime would throw here, so every span must carry strings.
            String[] startTimes = startTimeStr.trim().split(":");
            String[] endTimes = endTimeStr.trim().split(":");
            String hour = "00";
            String minute = "00";
            String second = "00";
            if (startTimes.length == 3) {
                hour = startTimes[0];
                if (hour.trim().length() < 2) {
                    hour = "0" + startTimes[0].trim();
                }
                minute = startTimes[1];
                if (minute.trim().length() < 2) {
                    minute = "0" + startTimes[1].trim();
                }
                second = startTimes[2];
                if (second.trim().length() < 2) {
                    second = "0" + startTimes[2].trim();
                }
            }

            String endhour = "00";
            String endminute = "00";
            String endsecond = "00";
            if (endTimes.length == 3) {
                endhour = endTimes[0];
                if (endhour.trim().length() < 2) {
                    endhour = "0" + endTimes[0].trim();
                }
                endminute = endTimes[1];
                if (endminute.trim().length() < 2) {
                    endminute = "0" + endTimes[1].trim();
                }
                endsecond = endTimes[2];
                if (endsecond.trim().length() < 2) {
                    endsecond = "0" + endTimes[2].trim();
                }
            }
            startTimeStr = hour + ":" + minute + ":" + second;
            endTimeStr = endhour + ":" + endminute + ":" + endsecond;
            // Only the first four spans have views; any further spans are read but not shown.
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


    private void checkDeviceState() {
    }

    /**
     * Saves on every pause, including when leaving with the back arrow, so the screen has no
     * separate confirm step.
     */
    @Override
    protected void onPause() {
        super.onPause();

        //加个保存动作  收集下数据
        int alarm_push = videoGate.alarmAction.alarm_push;
        if(mViewBinding.rbNoDay.isChecked()){
            alarm_push = 0;
        }else if(mViewBinding.rbAllDay.isChecked()){
            alarm_push = 1;
        }else if(mViewBinding.rbDay.isChecked()){
            alarm_push = 2;
        }else if(mViewBinding.rbLight.isChecked()){
            alarm_push = 3;
        }else if(mViewBinding.rbCustom.isChecked()){
            alarm_push = 4;
        }
        // Written into the shared videoGate; the time spans were already saved there as each
        // dialog was confirmed.
        videoGate.alarmAction.alarm_push = alarm_push;
    }
}
