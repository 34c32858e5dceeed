/*
 * Reads and edits a device's street-lamp settings over one of two transports. initData takes the
 * CommonDevice from the intent. Platform 0 first initializes a PanelDevice and then loads; any
 * other platform loads at once, sends through LtProtocolUtil and gets replies from an event-bus
 * observer. The reply XML is kept whole, spread over three tab panels (auto, timer, manual), and
 * saveConfig rewrites its header and StreetLamp attributes before sending it back. A save
 * therefore needs a load to have succeeded first.
 */
package com.bravavio.ac18pro.module.street_lamp;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityStreetLampBinding;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.device.bean.EventMsg;
import com.bravavio.ac18pro.util.protocol.LtProtocolUtil;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.bravavio.ac18pro.util.protocol.xml.TopseeProtocolBuilder;
import com.bravavio.ac18pro.util.protocol.xml.TopseeXmlHelper;
import com.bravavio.ac18pro.view.dialog.TimeDialog;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class StreetLampSetActivity extends BaseActivity<ActivityStreetLampBinding, StreetLampSetViewModel> {
    public static final String TAG = StreetLampSetActivity.class.getSimpleName();
    /**
     * Extra key under which startActivity stores the Serializable CommonDevice that initData reads
     * back.
     */
    private static final String intent_key_device = "device";


    /**
     * Last full reply from the device. saveConfig edits this document rather than building a new
     * one, so while it is empty a save is refused.
     */
    private String mDeviceXml;// 整个 xml
    /**
     * Only created for platform 0 devices; it stays null on the LT path.
     */
    private PanelDevice panelDevice;

    /**
     * Created once and observed with this activity as lifecycle owner; the null check keeps
     * repeated loads from registering a second observer. The same observer handles both the get
     * and the set replies.
     */
    private Observer<EventMsg.LanSettingExchangeResult> currentActiveObserver;// LT 设备通过此回调接收结果

    private CommonDevice mCommonDevice;
    /**
     * Mirrors the manual on/off switch; the click handler flips it, and loadConfigToUI overwrites
     * it from the device.
     */
    private boolean isManual = false;

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_street_lamp;
    }

    @Override
    protected void initToolbar() {
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.toolbar.mainToolbar, 48);
    }

    public static void startActivity(Context context, CommonDevice device) {
        Intent intent = new Intent(context, StreetLampSetActivity.class);
        intent.putExtra(intent_key_device, device);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);

        mViewBinding.toolbar.toolbarTitle.setText("路灯设置");

        // The platform value picks the transport; any value other than 0 uses the LT path here.
        if (mCommonDevice.getPlatform() == 0) {// panelDevice
            panelDevice = new PanelDevice(mCommonDevice.getIotId());
            // Loading waits for init to succeed; a failed init shows an error and closes the
            // screen, because no request can be sent without it.
            panelDevice.init(this, (isSuccess, data) -> {
                if (isSuccess) {
                    realLoadData();
                } else {// 初始化设备异常，提示退出
                    Toast.makeText(this, getString(R.string.data_exception_tips), Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        } else {
            realLoadData();
        }
    }

    private void realLoadData() {
        mViewBinding.waitSpinView.show();
        /**
         * method：SYSTEM_CONFIG_GET_MESSAGE
         * code：0x00d8
         */
        // 通过查询系统信息,解析出设备此状态的 xml信息
        String bodyXml = new TopseeXmlHelper().bodyXml();
        // The get request carries the device's channel number, the get message type and the
        // get-street-lamp command code, with an empty body from TopseeXmlHelper.
        String reqXml = TopseeProtocolBuilder.build(mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_GET_MESSAGE", PrivateProtocolUtil.Define.CMD_GET_STREET_LAMP, bodyXml);
        LogUtils.dTag(TAG, "reqXml:" + reqXml);
        if (mCommonDevice.getPlatform() == 0) {// panelDevice
            int msgCode = PrivateProtocolUtil.Define.CMD_GET_STREET_LAMP;
            PrivateProtocolUtil.p2PSendXml(panelDevice, reqXml.getBytes(), msgCode, (isSuccess, data) -> {
                if (isSuccess && data != null) {
                    Log.d(TAG, "realLoadData: xmlData=" + data);
                    // The callback hands back an Object, turned into the XML string with
                    // String.valueOf.
                    loadConfigToUI(String.valueOf(data));
                } else {
                    mViewBinding.waitSpinView.hide();
                    Toast.makeText(this, getString(R.string.data_exception_tips), Toast.LENGTH_SHORT).show();
                }
            });
        } else {// lt 设备
            if (currentActiveObserver == null) {
                currentActiveObserver = new Observer<EventMsg.LanSettingExchangeResult>() {
                    @Override
                    public void onChanged(EventMsg.LanSettingExchangeResult result) {
                        if (result != null) {
                            // Only the get and set street-lamp commands are handled; replies for
                            // other commands pass through unhandled. A set reply ends the screen.
                            switch (result.cmd) {
                                case PrivateProtocolUtil.Define.CMD_GET_STREET_LAMP:// LT 设备查询系统信息
                                    mViewBinding.waitSpinView.hide();
                                    Log.d(TAG, "loadData: -->" + result.originalRsp);
                                    loadConfigToUI(result.originalRsp);
                                    break;
                                case PrivateProtocolUtil.Define.CMD_SET_STREET_LAMP:// LT 设备设置系统信息
                                    mViewBinding.waitSpinView.hide();
                                    Toast.makeText(StreetLampSetActivity.this, getString(R.string.save_device_config_success), Toast.LENGTH_SHORT).show();
                                    finish();
                                    break;
                            }
                        }
                    }
                };
                EventBusManager.getXmlLiveData().observe(this, currentActiveObserver);
            }
            Log.d(TAG, "sendGetOsd: ====nvr=====reqXmlString=" + reqXml);
            // Fire-and-forget: the answer arrives later through currentActiveObserver, which hides
            // the spinner.
            LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(), reqXml, 0);
        }
    }

    /**
     * Every attribute is optional: a missing one leaves its control as it was. mode,
     * openSensitivity and closeSensitivity go through Integer.parseInt, so a non-numeric value
     * throws here.
     */
    private void loadConfigToUI(String deviceXml) {
        mDeviceXml = deviceXml;
        TopseeXmlHelper helper = new TopseeXmlHelper(mDeviceXml);

        // 选项卡类型 0:路灯自动模式 1:路灯定时模式 2:路灯手动模式
        String mode = helper.getValue("//StreetLamp/@mode");
        // 手动模式路灯开关状态
        String manualEnable = helper.getValue("//StreetLamp/@manualEnable");
        // 自动模式打开灵敏度
        String openSensitivity = helper.getValue("//StreetLamp/@openSensitivity");
        // 自动模式关闭灵敏度
        String closeSensitivity = helper.getValue("//StreetLamp/@closeSensitivity");
        // 定时模式起始时间
        String nightStartTime = helper.getValue("//StreetLamp/@nightStartTime");
        // 定时模式终止时间
        String nightEndTime = helper.getValue("//StreetLamp/@nightEndTime");

        Log.d(TAG, "loadConfigToUI: mode=" + mode + ",manualEnable=" + manualEnable + ",openSensitivity=" + openSensitivity + ",closeSensitivity=" + closeSensitivity + ",nightStartTime=" + nightStartTime + ",nightEndTime=" + nightEndTime);

        if (mode != null) {
            // Tab indices are 0 auto, 1 timer, 2 manual. Any other value hides all panels and
            // selects no tab, and getMode then falls back to "0".
            switchTab(Integer.parseInt(mode));
        }

        if (manualEnable != null) {
            // Only the exact string "1" counts as on; "0", "true" or anything else means off.
            isManual = "1".equals(manualEnable);
            manualEnableState(isManual);
        }

        if (openSensitivity != null) {
            int progress = Integer.parseInt(openSensitivity);
            mViewBinding.inLayoutAuto.seekOpen.setProgress(progress);
            mViewBinding.inLayoutAuto.tvOpenValue.setText(progress + "");
        }

        if (closeSensitivity != null) {
            int progress = Integer.parseInt(closeSensitivity);
            mViewBinding.inLayoutAuto.seekClose.setProgress(progress);
            mViewBinding.inLayoutAuto.tvCloseValue.setText(progress + "");
        }

        if (nightStartTime != null) {
            // Times are shown as received; the picker later splits this text on ':' and needs
            // three numeric parts, e.g. "18:30:00".
            mViewBinding.inLayoutTimer.tvStartTime.setText(nightStartTime + "");
        }

        if (nightEndTime != null) {
            mViewBinding.inLayoutTimer.tvEndTime.setText(nightEndTime + "");
        }

        mViewBinding.waitSpinView.hide();
    }

    /**
     * Keeps the switch and the lamp icon in step, green for on and gray for off.
     */
    private void manualEnableState(boolean manualEnable) {
        mViewBinding.inLayoutManual.switchLamp.setCheck(manualEnable);
        mViewBinding.inLayoutManual.ivLamp.setImageResource(manualEnable ? R.mipmap.ic_lamp_green : R.mipmap.ic_lamp_gray);
    }

    @Override
    protected void initListener() {
        // back 按钮
        mViewBinding.toolbar.mainToolbarIvLeft.setOnClickListener(v -> finish());

        // 选项卡切换
        mViewBinding.tabAuto.setOnClickListener(v -> switchTab(0));
        // Tab clicks only change which panel is visible; the chosen tab is read back by getMode at
        // save time.
        mViewBinding.tabTimer.setOnClickListener(v -> switchTab(1));
        mViewBinding.tabManual.setOnClickListener(v -> switchTab(2));

        // data set
        mViewBinding.inLayoutAuto.seekOpen.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mViewBinding.inLayoutAuto.tvOpenValue.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // data set
        mViewBinding.inLayoutAuto.seekClose.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mViewBinding.inLayoutAuto.tvCloseValue.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // data set
        mViewBinding.inLayoutManual.switchLamp.setOnClickListener(v -> {
            // saveConfig reads the switch's own checked state, not isManual, so the two must stay
            // in step through manualEnableState.
            isManual = !isManual;
            manualEnableState(isManual);
        });


        // TimePick
        mViewBinding.inLayoutTimer.tvStartTime.setOnClickListener(v -> {
            // Splits the shown time, e.g. "18:30:00" gives 18, 30, 0; text without three numeric
            // parts throws before the dialog opens.
            String startTime = mViewBinding.inLayoutTimer.tvStartTime.getText().toString();
            String[] split = startTime.split(":");

            int hour = Integer.parseInt(split[0]);
            int minute = Integer.parseInt(split[1]);
            int second = Integer.parseInt(split[2]);
            Calendar instance = Calendar.getInstance();
            // Today's date only fills the Calendar; the formatter keeps just the time of day.
            final int year = instance.get(Calendar.YEAR);
            final int month = instance.get(Calendar.MONTH) + 1;
            final int day = instance.get(Calendar.DATE);

            TimeDialog.Builder timeBuild = new TimeDialog.Builder(this)
                    .setHour(hour)
                    .setMinute(minute)
                    .setSecond(second)
                    .setListener((dialog, hour1, minute1, second1) -> {
                        Calendar instance1 = Calendar.getInstance();
                        // Calendar months are zero-based, so month (from MONTH + 1) is reduced
                        // again, e.g. March is 3 here and set as 2.
                        instance1.set(year, month - 1, day, hour1, minute1, second1);
                        // HH:mm:ss pads each part, so 7, 5, 0 becomes "07:05:00", the same shape
                        // the split above expects.
                        DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
                        String dateTimeTxt = timeFormat.format(instance1.getTimeInMillis());
                        // 注意：月份下標從0開始，所以取值时需要+1；
                        LogUtils.dTag(TAG, "start by time:" + dateTimeTxt);
                        mViewBinding.inLayoutTimer.tvStartTime.setText(dateTimeTxt);

                        dialog.dismiss();
                    })
                    .setTitle(getString(R.string.time_title))
                    .setConfirm(getString(R.string.ok))
                    .setCancel(getString(R.string.cancel));
            timeBuild.show();
        });


        // TimePick
        mViewBinding.inLayoutTimer.tvEndTime.setOnClickListener(v -> {
            // Same picker flow as for the start time, applied to the end-time field.
            String startTime = mViewBinding.inLayoutTimer.tvEndTime.getText().toString();
            String[] split = startTime.split(":");

            int hour = Integer.parseInt(split[0]);
            int minute = Integer.parseInt(split[1]);
            int second = Integer.parseInt(split[2]);
            Calendar instance = Calendar.getInstance();
            final int year = instance.get(Calendar.YEAR);
            final int month = instance.get(Calendar.MONTH) + 1;
            final int day = instance.get(Calendar.DATE);

            TimeDialog.Builder timeBuild = new TimeDialog.Builder(this)
                    .setHour(hour)
                    .setMinute(minute)
                    .setSecond(second)
                    .setListener((dialog, hour1, minute1, second1) -> {
                        Calendar instance1 = Calendar.getInstance();
                        instance1.set(year, month - 1, day, hour1, minute1, second1);
                        DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
                        String dateTimeTxt = timeFormat.format(instance1.getTimeInMillis());
                        // 注意：月份下標從0開始，所以取值时需要+1；
                        LogUtils.dTag(TAG, "start by time:" + dateTimeTxt);
                        mViewBinding.inLayoutTimer.tvEndTime.setText(dateTimeTxt);

                        dialog.dismiss();
                    })
                    .setTitle(getString(R.string.time_title))
                    .setConfirm(getString(R.string.ok))
                    .setCancel(getString(R.string.cancel));
            timeBuild.show();
        });
    }

    /**
     * Hides every panel and clears every tab before showing one, so at most one tab is selected,
     * which getMode relies on. Each call also sets the save listener again, so the save button
     * does nothing until this has run once, from a tab click or a loaded mode.
     */
    private void switchTab(int index) {
        mViewBinding.inLayoutAuto.getRoot().setVisibility(View.GONE);
        mViewBinding.inLayoutTimer.getRoot().setVisibility(View.GONE);
        mViewBinding.inLayoutManual.getRoot().setVisibility(View.GONE);

        mViewBinding.tabAuto.setSelected(false);
        mViewBinding.tabTimer.setSelected(false);
        mViewBinding.tabManual.setSelected(false);
        switch (index) {
            case 0:
                mViewBinding.inLayoutAuto.getRoot().setVisibility(View.VISIBLE);
                mViewBinding.tabAuto.setSelected(true);
                break;
            case 1:
                mViewBinding.inLayoutTimer.getRoot().setVisibility(View.VISIBLE);
                mViewBinding.tabTimer.setSelected(true);
                break;
            case 2:
                mViewBinding.inLayoutManual.getRoot().setVisibility(View.VISIBLE);
                mViewBinding.tabManual.setSelected(true);
                break;
        }

        // 保存设置
        mViewBinding.btnOk.setOnClickListener(v -> {
            saveConfig();
        });
    }

    private void saveConfig() {
        // Without a loaded reply there is no document to edit, so nothing is sent.
        if (TextUtils.isEmpty(mDeviceXml)) {
            Toast.makeText(this, getString(R.string.data_exception_tips), Toast.LENGTH_SHORT).show();
            return;
        }

        String mode = getMode();
        String manualEnable = mViewBinding.inLayoutManual.switchLamp.isCheck() ? "1" : "0";
        String openSensitivity = String.valueOf(mViewBinding.inLayoutAuto.seekOpen.getProgress());
        String closeSensitivity = String.valueOf(mViewBinding.inLayoutAuto.seekClose.getProgress());
        String nightStartTime = mViewBinding.inLayoutTimer.tvStartTime.getText().toString();
        String nightEndTime = mViewBinding.inLayoutTimer.tvEndTime.getText().toString();

        Log.d(TAG, "saveConfig: mode=" + mode + ",manualEnable=" + manualEnable + ",openSensitivity=" + openSensitivity + ",closeSensitivity=" + closeSensitivity + ",nightStartTime=" + nightStartTime + ",nightEndTime=" + nightEndTime);


        TopseeXmlHelper helper = new TopseeXmlHelper(mDeviceXml);
        // The header is rewritten so the loaded reply becomes a set request, addressed to the
        // device's channel.
        helper.setHeaderAttr("Msg_type", "SYSTEM_CONFIG_SET_MESSAGE");
        helper.setHeaderAttr("Msg_code", "238");
        helper.setHeaderAttr("Msg_flag", "0");
        helper.setHeaderAttr("Msg_channel", mCommonDevice.getChannelNumber() + "");

        //  模式与灵敏度设置
        helper.setAttr("//StreetLamp", "mode", mode);
        helper.setAttr("//StreetLamp", "manualEnable", manualEnable);
        helper.setAttr("//StreetLamp", "openSensitivity", openSensitivity);
        helper.setAttr("//StreetLamp", "closeSensitivity", closeSensitivity);

        //  定时模式时间设置
        helper.setAttr("//StreetLamp", "nightStartTime", nightStartTime);
        helper.setAttr("//StreetLamp", "nightEndTime", nightEndTime);


        String xml = helper.toXml();

        Log.d(TAG, "saveConfig: ---->" + xml);

        // Platform 1 goes over LT and its result comes through the observer's set case. Any other
        // value takes the panel branch, which sends only when panelDevice exists and has finished
        // init; otherwise nothing happens.
        if (mCommonDevice.getPlatform() == 1) {
            mViewBinding.waitSpinView.show();
            LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(), xml, 0);
        } else {
            if (panelDevice != null && panelDevice.isInit()) {
                mViewBinding.waitSpinView.show();
                try {
                    // The panel path encodes the XML as gb2312; a JVM without that charset turns
                    // the checked exception into a RuntimeException.
                    PrivateProtocolUtil.p2PSendXml(panelDevice, xml.getBytes("gb2312"), PrivateProtocolUtil.Define.CMD_SET_STREET_LAMP, (isSuccess, data) -> {
                        mViewBinding.waitSpinView.hide();

                        if (isSuccess) {
                            Toast.makeText(this, "设置成功！", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(this, "设置出错！", Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Derives the mode from which tab is selected; with none selected it returns "0" (auto).
     */
    private String getMode() {
        if (mViewBinding.tabAuto.isSelected()) return "0";
        if (mViewBinding.tabTimer.isSelected()) return "1";
        if (mViewBinding.tabManual.isSelected()) return "2";
        return "0";
    }

}
