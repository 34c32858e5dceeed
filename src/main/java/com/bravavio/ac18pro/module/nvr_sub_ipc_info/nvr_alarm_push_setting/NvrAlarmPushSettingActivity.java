/*
 * Lets the user turn alarm push on or off for each channel of a device and choose one shared push
 * interval, then writes the result back as the device's "AlarmFreq" property. The launcher passes
 * the device only when cached extra capabilities exist; initData builds one switch row per channel
 * and reads the current property through the device's PanelDevice. realLoadData copies each
 * channel's frequency onto its switch and the shared interval into mSeconds. saveData rebuilds the
 * per-channel list from the switches and mSeconds and sends it with setProperties. mMinuteNameMap
 * supplies both the menu labels and the mapping from a chosen label back to seconds.
 */
package com.bravavio.ac18pro.module.nvr_sub_ipc_info.nvr_alarm_push_setting;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.bean.tsl.SetPropertyParams;
import com.bravavio.ac18pro.cache.AbilityCache;
import com.bravavio.ac18pro.databinding.ActivityNvrAlarmPushSettingBinding;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.nvr_sub_ipc_info.nvr_alarm_push_setting.bean.AlarmFreqBean;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONPath;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.google.gson.GsonBuilder;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class NvrAlarmPushSettingActivity extends BaseActivity<ActivityNvrAlarmPushSettingBinding, NvrAlarmPushSettingViewModel> {

    public static final String TAG = "NvrAlarmPushSettingActivity";

    private static final String device_IntentKey = "device_IntentKey";
    private CommonDevice mCommonDevice;
    private PanelDevice panelDevice;

    /**
     * Keys are intervals in seconds and values are their labels; LinkedHashMap keeps insertion
     * order, so the menu order and the key order always line up by index.
     */
    private Map<Integer, String> mMinuteNameMap = new LinkedHashMap<>();
    /**
     * Shared interval in seconds applied to every enabled channel on save; 0 means no interval has
     * been read or chosen yet.
     */
    private int mSeconds = 0;

    /**
     * Launches only when AbilityCache has non-empty extra capabilities for the device's iotId,
     * which are copied onto the device first; otherwise shows a "not supported" toast and stays
     * put.
     */
    public static void startActivity(Context context, CommonDevice commonDevice) {
        Intent intent = new Intent(context, NvrAlarmPushSettingActivity.class);
        intent.putExtra(device_IntentKey, commonDevice);
        //获取设备物模型
        String extraCapabilities = AbilityCache.getExtraCapabilities(commonDevice.getIotId());
        if (!TextUtils.isEmpty(extraCapabilities)) {
            commonDevice.setExtraCapabilities(extraCapabilities);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "该设备不支持", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected Class<NvrAlarmPushSettingViewModel> getViewModel() {
        return NvrAlarmPushSettingViewModel.class;
    }

    @Override
    protected void initData() {
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(device_IntentKey);

        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.idToolbarNormal.mainToolbar, 48);
        // The PanelDevice comes from the global map by iotId and may be null, which loadData
        // reports with a toast.
        panelDevice = GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId());
        mViewBinding.idToolbarNormal.toolbarTitle.setText(getString(R.string.alarm_push_set));
        // Must run before loadData, because realLoadData looks up the label for the read interval
        // in this map.
        initMinuteMap();

        mViewBinding.selectFreqTime
                .initMine(R.drawable.empty, getString(R.string.alarm_freq), "",
                        true).setRootPaddingTopBottom(10, 10).setRootPaddingLeftRight(5, 15).setLeftIconSize(0, 0)
                .setTextContentSize(16).setTextContentColor(R.color.black).setDividerBottomHeight(0.0f)
                .setOnRootClickListener(v -> showFreqTimeDialog(), 1);

        // One switch row per NVR channel
        if (mCommonDevice.isNVR()) {
            // Rows are added in channel order, so child index i of subIpcContainer is channel i,
            // which realLoadData and saveData rely on. Each switch starts checked until the
            // device's values arrive.
            for (int i = 0; i < mCommonDevice.getChannelCount(); i++) {
                View rootView = LayoutInflater.from(this).inflate(R.layout.item_title_switch_, null);
                TextView tv_title = rootView.findViewById(R.id.tv_title);
                SwitchButton sb_switch = rootView.findViewById(R.id.sb_switch);
                //noinspection StringConcatenationInLoop
                tv_title.setText(getString(R.string.nvr_channel_ind) + String.valueOf(i + 1));
                sb_switch.setChecked(true);
                rootView.setTag(i);
                mViewBinding.subIpcContainer.addView(rootView);
            }
        } else {
            // Devices that are not NVRs get no channel rows, so the container stays empty.
            mViewBinding.subIpcContainerSplitter.setVisibility(View.GONE);
        }

        // The spinner is hidden only when a property read succeeds.
        mViewBinding.waitSpinView.show();
        loadData();
    }

    private void showFreqTimeDialog() {
        ArrayList<String> list = new ArrayList<>();
        list.addAll(mMinuteNameMap.values());

        TipDialogs.BottomMenu.show(this, list, (text, index) -> {
            // The tapped index is turned back into seconds by taking the key at the same position
            // in insertion order, e.g. index 2 gives 300 for the five-minute label.
            int seconds = Integer.parseInt(mMinuteNameMap.keySet().toArray()[index].toString());
            mViewBinding.selectFreqTime.setRightText(text);
            mSeconds = seconds;
        });
    }

    /**
     * Initializes the PanelDevice once if needed before reading; a failed init closes the screen.
     */
    private void loadData() {
        if (null == panelDevice) {
            Toast.makeText(NvrAlarmPushSettingActivity.this, "物模型为空！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!panelDevice.isInit()) {
            panelDevice.init(this, (b, r) -> {
                if (b) {
                    realLoadData();
                } else {
                    ToastUtil.showShort("物模型初始化失败！");
                    finish();
                }
            });
        } else {
            realLoadData();
        }
    }

    private void realLoadData() {
        panelDevice.getProperties((b, r) -> {
            if (b) {
                String s = "$.data.AlarmFreq.value";
                Object eval = JSONPath.eval(r, s);
                // A missing AlarmFreq value becomes an empty array, so the loop below runs zero
                // times and everything reads as disabled.
                String jsonObject = eval == null ? "[]" : eval.toString();
                Log.d(TAG, "AlarmFreqJson:" + jsonObject);

                List<AlarmFreqBean> alarmFreqBeans = JSON.parseArray(jsonObject, AlarmFreqBean.class);

                boolean _v = false;
                int _seconds = 0;
                // Each entry sets the switch of the row at its channel index; a lookup that throws
                // is logged and that entry is skipped.
                for (AlarmFreqBean alarmFreqBean : alarmFreqBeans) {
                    try {
                        ((SwitchButton) (mViewBinding.subIpcContainer.getChildAt(alarmFreqBean.getChannel())
                                .findViewById(R.id.sb_switch)))
                                .setChecked(alarmFreqBean.getFrequency() > 0);
                        if (alarmFreqBean.getFrequency() > 0) {
                            _v = true;
                            // When several channels are enabled, the interval kept is the one from
                            // the last enabled entry in the list.
                            _seconds = alarmFreqBean.getFrequency();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mSeconds = _seconds;
                boolean found = false;
                // Finds the label whose key equals the read interval, e.g. 600 shows the
                // ten-minute label.
                for (Map.Entry<Integer, String> set : mMinuteNameMap.entrySet()) {
                    if (set.getKey() == _seconds) {
                        mViewBinding.selectFreqTime.setRightText(set.getValue());
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    // An interval that has no entry, such as 0, shows the five-minute label while
                    // mSeconds keeps the read value.
                    mViewBinding.selectFreqTime.setRightText(getString(R.string.minute_5));
                }
                // The master switch is on when at least one channel had a positive frequency.
                mViewBinding.sbAllSwitch.setChecked(_v);
                //可见性设置
                mViewBinding.subIpcContainer.setVisibility(_v ? View.VISIBLE : View.GONE);
                mViewBinding.rootContainer.setVisibility(_v ? View.VISIBLE : View.GONE);

                mViewBinding.waitSpinView.hide();
            }
        });
    }

    private void initMinuteMap() {
        mMinuteNameMap.put(60, getString(R.string.minute_1));
        mMinuteNameMap.put(120, getString(R.string.minute_2));
        mMinuteNameMap.put(300, getString(R.string.minute_5));
        mMinuteNameMap.put(600, getString(R.string.minute_10));
        mMinuteNameMap.put(1200, getString(R.string.minute_20));
        mMinuteNameMap.put(1800, getString(R.string.minute_30));
        mMinuteNameMap.put(3600, getString(R.string.hour_1));
        mMinuteNameMap.put(7200, getString(R.string.hour_2));
    }

    @Override
    protected void initListener() {
        mViewBinding.idToolbarNormal.mainToolbarIvLeft.setOnClickListener(v -> finish());
        mViewBinding.sbAllSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                //可见性设置
                mViewBinding.subIpcContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                mViewBinding.rootContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                // Turning alarms on with no interval stored sets 300 seconds, which matches the
                // five-minute label shown when nothing was read.
                if (mSeconds == 0) mSeconds = 300;
            }
        });
        mViewBinding.btnOk.setOnClickListener(v -> {
            saveData();
        });
    }

    /**
     * The button is disabled and the spinner shown until the setProperties callback restores them.
     */
    private void saveData() {
        mViewBinding.waitSpinView.show();
        mViewBinding.btnOk.setEnabled(false);
        mViewBinding.btnOk.setText(R.string.tip_waitting);
        List<AlarmFreqBean> alarmBeanList = new LinkedList<>();
        // Builds one entry per channel: mSeconds when both the master switch and that channel's
        // switch are on, otherwise 0. A channel whose row lookup throws is left out of the list.
        for (int i = 0; i < mCommonDevice.getChannelCount(); i++) {
            try {
                AlarmFreqBean alarmFreqBean = new AlarmFreqBean();
                alarmFreqBean.setChannel(i);

                if (mViewBinding.sbAllSwitch.isChecked()) {
                    SwitchButton switchButton = mViewBinding.subIpcContainer.getChildAt(i)
                            .findViewById(R.id.sb_switch);
                    if (switchButton.isChecked()) {
                        alarmFreqBean.setFrequency(mSeconds);
                    } else {
                        alarmFreqBean.setFrequency(0);
                    }
                } else {
                    alarmFreqBean.setFrequency(0);
                }
                alarmBeanList.add(alarmFreqBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        SetPropertyParams setPropertyParams = new SetPropertyParams();
        setPropertyParams.setIotId(mCommonDevice.getIotId());
        // The list is sent as a Gson JSON tree under "AlarmFreq", which is the same property
        // realLoadData reads.
        setPropertyParams.addItem("AlarmFreq", new GsonBuilder().create().toJsonTree(alarmBeanList));
        Log.d(TAG, "new GsonBuilder().create().toJsonTree(alarmBeanList):" + new GsonBuilder().create()
                .toJsonTree(alarmBeanList));
        // Writing is attempted only when the PanelDevice exists and has finished initializing.
        if (panelDevice != null && panelDevice.isInit()) {
            panelDevice.setProperties(setPropertyParams.toJsonString(), (b, r) -> {
                Log.d(TAG, "setAlarmPushSettings finished.");
                mViewBinding.waitSpinView.hide();
                mViewBinding.btnOk.setText(R.string.save);
                mViewBinding.btnOk.setEnabled(true);
                if (!b) {
                    ToastUtil.showShort(getString(R.string.save_fail));
                    return;
                }
                // After a successful save, the dialog cannot be dismissed by cancelling, and its
                // button closes the screen.
                TipDialogs.showNormalInfoDialog(this, getString(R.string.tip), getString(R.string.save_success),
                        (dlg, btn) -> finish()).setCanCancel(false);
            });
        } else {
            Toast.makeText(this, "物模型未初始化！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_nvr_alarm_push_setting;
    }
}
