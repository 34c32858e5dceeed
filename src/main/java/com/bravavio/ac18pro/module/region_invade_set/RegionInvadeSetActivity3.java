/*
 * Lets the user view and edit a camera's region-intrusion alarm settings, and writes those
 * settings back to the device. startActivity passes the device in the intent. initData refreshes
 * its capability string, shows or hides rows to match, and for an online device requests the
 * current config (CMD_GET_ALARM_PD) over one of three transports: LAN via FunclibAgent, platform 0
 * via a PanelDevice peer-to-peer link, or otherwise via LtProtocolUtil. The reply is parsed into
 * the static smartAnalyseResponse, which loadConfigToUI copies into switches and labels. User
 * edits go into fields or straight into that shared object. saveDataToDevice folds everything back
 * into it and sends it as XML with CMD_SET_ALARM_PD; onResume redisplays its custom-schedule
 * fields.
 */
package com.bravavio.ac18pro.module.region_invade_set;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.cache.AbilityCache;
import com.bravavio.ac18pro.databinding.ActivityHumandetectSet2Binding;
import com.bravavio.ac18pro.global_data.AbilityConfig;
import com.bravavio.ac18pro.module.change_audio.IPCAudioFilesManageActivity;
import com.bravavio.ac18pro.module.custom_alarm_voice.CustomAlarmVoiceActivity;
import com.bravavio.ac18pro.module.lan_device.util.LanDeviceManager;
import com.bravavio.ac18pro.module.region_invade_set.region_draw_set.RegionDrawActivity3;
import com.bravavio.ac18pro.module.region_invade_set.time_defender_set.DefenderTimeSetActivity;
import com.bravavio.ac18pro.module.region_invade_set.time_light_set.AlarmLightTimeSetActivity;
import com.bravavio.ac18pro.module.region_invade_set.time_push_set.PushTimeSetActivity;
import com.bravavio.ac18pro.module.region_invade_set.time_voice_set.VoiceTimeSetActivity;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.device.bean.EventMsg;
import com.bravavio.ac18pro.util.protocol.LtProtocolUtil;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil2;
import com.bravavio.ac18pro.util.protocol.bean.NetSDK_PersonDetectAlarm;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.bravavio.ac18pro.view.dialog.DialogTimeoutChecker;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.LogUtils;
import com.kongzue.dialog.v3.WaitDialog;
import com.suke.widget.SwitchButton;
import com.xw.repo.BubbleSeekBar;

import ipc.android.sdk.impl.FunclibAgent;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Screen state is split between the mode fields below, used when the device lacks custom
 * schedules, and fields of smartAnalyseResponse, used when it has them; saveDataToDevice merges
 * both into the outgoing XML.
 */
public class RegionInvadeSetActivity3 extends BaseActivity<ActivityHumandetectSet2Binding, RegionInvadeSetViewModel> {
    public static final String TAG = "RegionInvadeSetActivity3";
    private static final String intent_key_device = "device";
    /**
     * Static, so one parsed config is shared by every instance of this class. initData resets it
     * to null, and most click handlers do nothing until a GET reply has filled it.
     */
    public static NetSDK_PersonDetectAlarm smartAnalyseResponse;
    private CommonDevice mCommonDevice;
    private PanelDevice panelDevice;
    /**
     * Index into the three-item menu: 0 day, 1 night, 2 all day. Only used without custom defender
     * time, where saveDataToDevice turns it into the EnableDay/EnableNight pair.
     */
    private int mDefenceTime = 2;//0 仅白天，1，仅夜晚，2 全天
    /**
     * Without custom schedules this is the menu index, and it is written unchanged into
     * alarm_push. 0 through 3 match the codes that showPushTime displays.
     */
    private int mDefencePushTime = 3;//0 disable,1 全时，2 白天，3 夜晚  4 自定义
    /**
     * Holds 1 to 3 from the menu (index + 1) or the code read from alarm_led_enable.
     * saveDataToDevice sends 0 instead whenever the LED switch is off.
     */
    private int mRedBlueLightTime = 1;//0 disable，1 全时 2 白天，3 晚上，4 自定义
    /**
     * Same 0/1/2 scheme as mDefenceTime, mapped onto audioPlayAction Enable (day) and EnableNight
     * (night) when saving.
     */
    private int mAudioWarningTime = 2;//0 仅白天，1，仅夜晚，2 全天
    /**
     * Kept as strings exactly as read from the device or picked in the dialogs, then copied back
     * into audioPlayAction on save.
     */
    private String mAudioInterval;
    private String mAudioTimes;
    /**
     * Set from the "VehicleCar" capability. It gates the car row, bit 0 of Type and the car
     * sensitivity node.
     */
    private boolean supportCarModeCheck;//是否支持汽车检测
    /**
     * Parsed from response.arming_flag only when custom defender time is supported; 0 is off, 1 to
     * 4 are on with different schedules.
     */
    private int armingFlag = 0;// 0(不布防)	1(全天布防)	2(只白天)	3(只夜晚)  4(表时间自定义布防)
    /**
     * Parsed from audioPlayAction.enable_flag only when custom times for the other functions are
     * supported; same 0 to 4 scheme.
     */
    private int enable_flag = 0;// 0(不布防)	1(全天布防)	2(只白天)	3(只夜晚)  4(自定义布防)

    /**
     * When true, sensitivity is read from and written to per-AI-type child nodes instead of the
     * Sensitivity/Threshold pair.
     */
    private boolean supportNewDeviceSensitivity;//支持新灵敏度设置
    /**
     * These two flags are computed in initData and stay false for an offline device or one with no
     * capabilities.
     */
    private boolean isSupportCustomDefenderTime;//是否支持用户自定义区域入侵的布防时间
    private boolean isSupportCustomOtherTime;//是否支持用户自定义其他功能的布防时间


    /**
     * Request code for the audio file picker; onActivityResult acts only on this code.
     */
    public static final int GET_AUDIO_FILE_PATH_REQ_CODE = 550;
    /**
     * Replaced by a new dialog on each showLoading, so hideLoading only reaches the latest one.
     */
    private Dialog loadingDialog;
    /**
     * Created only after an audio file comes back from the picker. It is stopped by the LAN SET
     * reply or by a successful peer-to-peer SET in setAudioFile.
     */
    private DialogTimeoutChecker timeoutChecker;
    public static String FUNCTION_AUDIOPLAY_ACTION_DAYNIGHT = "audio_action_daynight";
    /**
     * Bitmask copied from response.Type: bit 2 (value 4) is electric-vehicle detection and bit 0
     * is car detection. The default 0x10 has both bits clear. Example: loaded 16, electric switch
     * turned on, gives 16 | 4 = 20.
     */
    private int Type = 0x10;//4 为 电瓶车检测

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_humandetect_set2;
    }

    /**
     * Draws the toolbar under the status bar, then pushes the OK button down by the status bar
     * height so it stays below the system icons.
     */
    @Override
    protected void initToolbar() {
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.idToolbarNormal.mainToolbar,
                Gravity.TOP);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewBinding.btnOk.getLayoutParams();
        layoutParams.topMargin = StatusUtil.getStatusBarHeight(this);
        mViewBinding.btnOk.setLayoutParams(layoutParams);
    }

    @Override
    protected Class<RegionInvadeSetViewModel> getViewModel() {
        return RegionInvadeSetViewModel.class;
    }

    /**
     * An NVR without support only gets a toast and no navigation. Otherwise the device travels as
     * a Serializable extra under "device", which initData reads back.
     */
    public static void startActivity(Context context, CommonDevice commonDevice) {
        if (commonDevice.isNVR() && !commonDevice.isSupport) {
            Toast.makeText(context.getApplicationContext(), "设备不支持！", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context, RegionInvadeSetActivity3.class);
        intent.putExtra(intent_key_device, commonDevice);
        context.startActivity(intent);
    }


    /**
     * checkDeviceState must run before showDefaultViewByCapability and the flag checks, because it
     * replaces the device's capability string with the cached one those checks read.
     */
    @Override
    protected void initData() {
        mViewBinding.idToolbarNormal.toolbarTitle.setText("区域入侵");
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        checkDeviceState();
        showDefaultViewByCapability();

        // Offline devices, and devices without capabilities, skip loading here; checkDeviceState
        // has already scheduled finish() for both.
        if (mCommonDevice.getStatus() == 1 &&
                !TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())) {
            // Custom defender time needs both "arming_bytime" and "alarm_arming". The other
            // functions need only "arming_bytime". So a device with only the first gets custom
            // push/light/audio pages but the plain defence-time menu.
            isSupportCustomDefenderTime = !TextUtils.isEmpty(mCommonDevice.getExtraCapabilities()) &&
                    mCommonDevice.getExtraCapabilities().contains("arming_bytime") &&
                    mCommonDevice.getExtraCapabilities().contains("alarm_arming");
            isSupportCustomOtherTime = !TextUtils.isEmpty(mCommonDevice.getExtraCapabilities()) &&
                    mCommonDevice.getExtraCapabilities().contains("arming_bytime");

            supportNewDeviceSensitivity = AbilityConfig.isSupport(mCommonDevice, "aiobjectsensivity");
            Log.d(TAG, "showDefaultViewByCapability: supportNewDeviceSensitivity=" + supportNewDeviceSensitivity);
            // Because the field is static, a reply left from an earlier screen would otherwise
            // unlock the click handlers before this device's reply arrives.
            smartAnalyseResponse = null;//用一个全局的对象可能会有多个地方对它赋值
            loadData();
        }
        Log.d(TAG, "initData getExtraCapabilities: " + mCommonDevice.getExtraCapabilities());
    }

    //为了增加电瓶车检测的需要，我们需要根据设备能力集来显示默认视图及其功能区数据
    private void showDefaultViewByCapability() {
        if (TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())) {
            return;
        }
        if (AbilityConfig.isSupport(mCommonDevice, AbilityConfig.FUNCTION_ALARM_VEHICLE_ELECTRICBICYCLE)) {
            mViewBinding.llElectricVehicleCheck.setVisibility(View.VISIBLE);
            mViewBinding.llLightTwinkle.setVisibility(View.VISIBLE);
            mViewBinding.tvLightWarningTitle.setText(getString(R.string.light_warning_title));
        } else {
            mViewBinding.llElectricVehicleCheck.setVisibility(View.GONE);
            mViewBinding.llLightTwinkle.setVisibility(View.GONE);
            mViewBinding.tvLightWarningTitle.setText(getString(R.string.static_red_blue_alarm));
        }

        supportCarModeCheck = AbilityConfig.isSupport(mCommonDevice, "VehicleCar");
        if (supportCarModeCheck) {
            mViewBinding.llCarModeSet.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.llCarModeSet.setVisibility(View.GONE);
        }
    }

    /**
     * Click handlers either open a sub-page (custom-schedule devices) or a bottom menu whose index
     * goes into a mode field (other devices).
     */
    @Override
    protected void initListener() {
        mViewBinding.idToolbarNormal.mainToolbarIvLeft.setOnClickListener(view -> finish());
        // Keeps the sensitivity bar's bubble aligned with its thumb while the surrounding scroll
        // view moves.
        mViewBinding.scrollContainer.getViewTreeObserver().addOnScrollChangedListener(() -> {
            mViewBinding.mdSenseSeekBar.correctOffsetWhenContainerOnScrolling();
        });
        mViewBinding.llAudioTimes.setOnClickListener(view -> showDialogBottomAudioTimesChoice());
        mViewBinding.llAudioInterval.setOnClickListener(view -> showDialogBottomAudioIntervalChoice());
        // Needs the intrusion switch on. Custom-schedule devices open DefenderTimeSetActivity only
        // after the config has loaded. Otherwise the menu order day/night/all makes index 0, 1 or
        // 2 equal the mDefenceTime code.
        mViewBinding.llDefenceTime.setOnClickListener(view -> {
            if (!mViewBinding.sbEnableRegionInvade.isChecked()) {
                ToastUtil.showShort(getString(R.string.plz_open_over_alarm));
                return;
            }
            if (isSupportCustomDefenderTime) {
                //设备支持自定义布防
                if (smartAnalyseResponse == null) {
                    return;
                }
                DefenderTimeSetActivity.startActivity(RegionInvadeSetActivity3.this,
                        mCommonDevice,
                        getString(R.string.defence_time_title));
            } else {
                ArrayList<String> list = new ArrayList<>();
                list.add(getString(R.string.defence_white_day));
                list.add(getString(R.string.defence_black_day));
                list.add(getString(R.string.defence_all_day));
                TipDialogs.BottomMenu.show(RegionInvadeSetActivity3.this, list, (item, index) -> {
                    mDefenceTime = index;
                    mViewBinding.tvDefenceTimeChoice.setText(list.get(index));
                });
            }
        });
        // No switch check here. The menu order off/all/day/night makes index 0 to 3 equal the
        // alarm_push codes shown by showPushTime.
        mViewBinding.llWarningPushSet.setOnClickListener(view -> {
            if (isSupportCustomOtherTime) {
                //设备支持自定义布防
                if (smartAnalyseResponse == null) {
                    return;
                }
                PushTimeSetActivity.startActivity(RegionInvadeSetActivity3.this,
                        mCommonDevice,
                        getString(R.string.defence_time_title));
            } else {
                ArrayList<String> list = new ArrayList<>();
                list.add(getString(R.string.un_defence));
                list.add(getString(R.string.defence_all_day));
                list.add(getString(R.string.defence_white_day));
                list.add(getString(R.string.defence_black_day));
                TipDialogs.BottomMenu.show(RegionInvadeSetActivity3.this, list, (item, index) -> {
                    mDefencePushTime = index;
                    mViewBinding.tvPushTimeChoice.setText(list.get(index));
                });
            }
        });
        // This menu has no "off" entry, so index + 1 gives the LED code. For example, choosing
        // night (index 2) stores 3, which showRedBlueLightTime shows as night.
        mViewBinding.llRedBlueTimeSet.setOnClickListener(view -> {
            if (!mViewBinding.sbEnableRedBlueLight.isChecked()) {
                ToastUtil.showShort(getString(R.string.plz_open_redblue_light));
                return;
            }
            if (isSupportCustomOtherTime) {
                //设备支持自定义布防
                if (smartAnalyseResponse == null) {
                    return;
                }
                AlarmLightTimeSetActivity.startActivity(RegionInvadeSetActivity3.this,
                        mCommonDevice,
                        getString(R.string.defence_time_title));
            } else {
                ArrayList<String> list = new ArrayList<>();
                list.add(getString(R.string.defence_all_day));
                list.add(getString(R.string.defence_white_day));
                list.add(getString(R.string.defence_black_day));
                TipDialogs.BottomMenu.show(RegionInvadeSetActivity3.this, list, (item, index) -> {
                    mRedBlueLightTime = index + 1;
                    mViewBinding.tvRedBlueTimeChoice.setText(list.get(index));
                });
            }
        });
        // Same day/night/all index scheme as the defence time menu, stored in mAudioWarningTime.
        mViewBinding.llAudioTimeSet.setOnClickListener(view -> {
            if (!mViewBinding.sbEnableAudioSet.isChecked()) {
                ToastUtil.showShort(getString(R.string.plz_open_alarm_voice));
                return;
            }
            if (isSupportCustomOtherTime) {
                //设备支持自定义布防
                if (smartAnalyseResponse == null) {
                    return;
                }
                VoiceTimeSetActivity.startActivity(RegionInvadeSetActivity3.this,
                        mCommonDevice,
                        getString(R.string.defence_time_title));
            } else {
                ArrayList<String> list = new ArrayList<>();
                list.add(getString(R.string.defence_white_day));
                list.add(getString(R.string.defence_black_day));
                list.add(getString(R.string.defence_all_day));
                TipDialogs.BottomMenu.show(RegionInvadeSetActivity3.this, list, (item, index) -> {
                    mAudioWarningTime = index;
                    mViewBinding.tvAudioTimeChoice.setText(list.get(index));
                });
            }
        });
        mViewBinding.btnOk.setOnClickListener(view -> saveDataToDevice());
        // Devices reporting "arming_audiodesc" open the custom voice page with the current file
        // name. Others open the file manager for a result, which onActivityResult handles. Nothing
        // happens before the config has loaded.
        mViewBinding.llAudioFileSet.setOnClickListener(view -> {
            if (smartAnalyseResponse != null) {
                if (isSupportArmingAudioDesc()) {
                    CustomAlarmVoiceActivity.startActivity(RegionInvadeSetActivity3.this,
                            mCommonDevice,
                            smartAnalyseResponse.audioPlayAction.FileName,
                            11);
                } else {
                    Intent intent = new Intent(this, IPCAudioFilesManageActivity.class);
                    intent.putExtra("ARG_SELECT_AUDIO_FILE",
                            smartAnalyseResponse.audioPlayAction.FileName);
                    intent.putExtra("device", mCommonDevice);
                    startActivityForResult(intent,
                            GET_AUDIO_FILE_PATH_REQ_CODE);
                }
            }
        });
        // The region drawing page opens only after the config has loaded.
        mViewBinding.llDrawRectSet.setOnClickListener(view -> {
            if (smartAnalyseResponse == null) {
                return;
            }
            RegionDrawActivity3.startActivity(RegionInvadeSetActivity3.this, mCommonDevice);
        });

        // Mirrors the bar's integer progress into the label next to it on every change.
        mViewBinding.mdSenseSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                super.onProgressChanged(bubbleSeekBar, progress, progressFloat, fromUser);
                mViewBinding.tvSensitivitySeekBarValue.setText("" + progress);
            }
        });
    }

    /**
     * True only when the capability string is non-empty and contains "arming_audiodesc"; a null or
     * empty string gives false.
     */
    private boolean isSupportArmingAudioDesc() {
        //不支持arming_audiodesc的，一律使用老的方式进行录音操作
        String extraCapabilities = mCommonDevice.getExtraCapabilities();
        if (!TextUtils.isEmpty(extraCapabilities) && extraCapabilities.contains("arming_audiodesc")) {
            return true;
        }
        return false;
    }

    /**
     * Offline (status not 1): shows a notice and finishes 1.5 s later. Online: loads capabilities
     * from AbilityCache by IoT id. An empty result schedules the same delayed finish but still
     * stores the empty string and sets row visibility below.
     */
    private void checkDeviceState() {
        if (mCommonDevice.getStatus() != 1) {//设备不在线
            WaitDialog.show(this, getString(R.string.device_offline_tips));
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                WaitDialog.dismiss();
                finish();
            }, 1500);
        } else {
            // This overwrites whatever capability string arrived in the intent, so all later
            // AbilityConfig checks use the cached value.
            String deviceExtraCapabilities = AbilityCache.getExtraCapabilities(mCommonDevice.getIotId());
            if (TextUtils.isEmpty(deviceExtraCapabilities)) {//设备不支持
                WaitDialog.show(this, getString(R.string.device_no_support));
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    WaitDialog.dismiss();
                    finish();
                }, 1500);
            }
            mCommonDevice.setExtraCapabilities(deviceExtraCapabilities);
            if (!AbilityConfig.isSupport(mCommonDevice, AbilityConfig.FUNCTION_ALARM_LED)) {
                mViewBinding.llRedBlueLightSet.setVisibility(View.GONE);
            } else {
                mViewBinding.llRedBlueLightSet.setVisibility(View.VISIBLE);
            }
            //是否支持显示人追踪
            if (AbilityConfig.isSupport(mCommonDevice, AbilityConfig.FUNCTION_HUMANTRACK)) {
                mViewBinding.llHumanAutoZoom.setVisibility(View.VISIBLE);
            } else {
                mViewBinding.llHumanAutoZoom.setVisibility(View.GONE);
            }
        }
    }

    /**
     * initData has already checked the capability string is non-empty, so contains() here runs on
     * a real string.
     */
    private void loadData() {
        if (mCommonDevice.getExtraCapabilities().contains("zoom_track")) {
            mViewBinding.llAutoZoom.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.llAutoZoom.setVisibility(View.GONE);
        }

        // Only a platform 0 device that is not on the LAN needs a PanelDevice. If init fails, the
        // screen shows a timeout toast and closes instead of requesting data.
        if (mCommonDevice.getPlatform() == 0) {
            //非局域网设备需先初始化PanelDevice，成功后再请求数据
            if (mCommonDevice.isLanDevice()) {
                realLoadData();
                return;
            }
            panelDevice = new PanelDevice(mCommonDevice.getIotId());
            panelDevice.init(this, (success, data) -> {
                if (success) {
                    realLoadData();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.get_device_info_timeout),
                            Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        } else {
            realLoadData();
        }
    }

    /**
     * Sends a GET with an empty request body and waits for the reply on the transport that matches
     * the device. Each path ends by parsing into smartAnalyseResponse and calling loadConfigToUI.
     */
    private void realLoadData() {
        //展示等待对话框
        mViewBinding.waitSpinView.show();
        String reqXml = "";
        String messages;
        LogUtils.dTag(TAG, "reqXml:" + reqXml);
        //////messages请求参数
        messages = PrivateProtocolUtil.generateAJNormalConfigString(
                mCommonDevice.getChannelNumber(),
                "SYSTEM_CONFIG_GET_MESSAGE",
                PrivateProtocolUtil.Define.CMD_GET_ALARM_PD,
                reqXml);
        LogUtils.dTag(TAG, "messages:" + messages);
        // LAN path: the observer is bound to this activity's lifecycle and handles both the GET
        // reply and the later SET reply from saveDataToDevice or setAudioFile. The SET reply
        // closes the screen.
        if (mCommonDevice.isLanDevice()) {
            LanDeviceManager.lanSettingExchangeLiveData.observe(this, new Observer<EventMsg.LanSettingExchangeResult>() {
                @Override
                public void onChanged(EventMsg.LanSettingExchangeResult lanSettingExchangeResult) {
                    if (lanSettingExchangeResult != null) {
                        switch (lanSettingExchangeResult.cmd) {
                            case PrivateProtocolUtil.Define.CMD_GET_ALARM_PD://获取区域入侵
                                mViewBinding.waitSpinView.hide();
                                Log.d(TAG, "loadData: -->" + lanSettingExchangeResult.response);
                                // A reply that fails to parse is treated like a timeout: toast,
                                // then finish.
                                try {
                                    NetSDK_PersonDetectAlarm regionInvadeAlarm = new NetSDK_PersonDetectAlarm();
                                    //从xml字符串数据中获取对象
                                    smartAnalyseResponse = (NetSDK_PersonDetectAlarm) NetSDK_PersonDetectAlarm.fromXML(lanSettingExchangeResult.response);
                                    loadConfigToUI(smartAnalyseResponse);
                                } catch (Exception e) {
                                    Toast.makeText(getApplicationContext(), getString(R.string.get_device_info_timeout),
                                            Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                                break;
                            case PrivateProtocolUtil.Define.CMD_SET_ALARM_PD:
                                hideLoading();
                                if (timeoutChecker != null) {
                                    timeoutChecker.stop();
                                }
                                Toast.makeText(getApplicationContext(), getString(R.string.save_device_config_success),
                                        Toast.LENGTH_SHORT).show();
                                finish();
                                break;

                        }
                    }
                }
            });

            mViewBinding.waitSpinView.show();
            // The LAN request carries only the user handle and command; the message string built
            // above is used by the other two paths.
            FunclibAgent.getInstance().GetDevConfig(mCommonDevice.getUserHandle(),
                    PrivateProtocolUtil.Define.CMD_GET_ALARM_PD);
        } else if (mCommonDevice.getPlatform() == 0) {
            // The peer-to-peer callback already receives a parsed object, so no XML parsing
            // happens here. The spinner is hidden 500 ms after the callback, whether or not it
            // succeeded.
            PrivateProtocolUtil2.p2PSendXml(getApplication(),
                    "",
                    panelDevice,
                    messages.getBytes(),
                    PrivateProtocolUtil.Define.CMD_GET_ALARM_PD,
                    (success, data) -> {
                        if (success) {
                            smartAnalyseResponse = (NetSDK_PersonDetectAlarm) data;
                            loadConfigToUI(smartAnalyseResponse);
                        } else {
                            // On failure, shows an error notice and closes the screen after 1.5 s.
                            WaitDialog.show(RegionInvadeSetActivity3.this,
                                    getString(R.string.get_device_info_ecception));
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                WaitDialog.dismiss();
                                finish();
                            }, 1500);
                        }
                        new Handler().postDelayed(() -> mViewBinding.waitSpinView.hide(), 500);
                    });
        } else {
            // The observer is created and registered once per instance, so calling this again does
            // not stack duplicate handlers on the shared XML live data.
            if (currentActiveObserver == null) {
                currentActiveObserver = lanSettingExchangeResult -> {
                    if (lanSettingExchangeResult != null) {
                        switch (lanSettingExchangeResult.cmd) {
                            // Same parse-or-finish handling as the LAN branch; the SET case here
                            // has no timeout checker to stop.
                            case PrivateProtocolUtil.Define.CMD_GET_ALARM_PD:
                                mViewBinding.waitSpinView.hide();
                                Log.d(TAG, "loadData: -->" + lanSettingExchangeResult.response);
                                try {
                                    NetSDK_PersonDetectAlarm regionInvadeAlarm = new NetSDK_PersonDetectAlarm();
                                    //从xml字符串数据中获取对象
                                    smartAnalyseResponse = (NetSDK_PersonDetectAlarm) NetSDK_PersonDetectAlarm.fromXML(lanSettingExchangeResult.response);
                                    loadConfigToUI(smartAnalyseResponse);
                                } catch (Exception e) {
                                    Toast.makeText(getApplicationContext(), getString(R.string.get_device_info_timeout),
                                            Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                                break;
                            case PrivateProtocolUtil.Define.CMD_SET_ALARM_PD:
                                hideLoading();
                                Toast.makeText(getApplicationContext(), getString(R.string.save_device_config_success),
                                        Toast.LENGTH_SHORT).show();
                                finish();
                                break;

                        }
                    }
                };
                EventBusManager.getXmlLiveData().observe(this, currentActiveObserver);
            }
            Log.d(TAG, "sendGetRegionInvade: =========reqXmlString=" + messages);
            // Sends the wrapped message string through LtProtocolUtil with the device model; the
            // reply comes back through currentActiveObserver.
            LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(), messages, 0);
        }
    }

    /**
     * Stays null for LAN and platform 0 devices; only the LtProtocolUtil path assigns it.
     */
    private Observer<EventMsg.LanSettingExchangeResult> currentActiveObserver;

    /**
     * Overwrites Enable with "1", so any later save sends the alarm as enabled. Switch listeners
     * are removed first, so setChecked calls below don't run the handlers that rewrite response
     * fields. They are reattached 800 ms later.
     */
    private void loadConfigToUI(NetSDK_PersonDetectAlarm response) {
        response.Enable = "1";
        mViewBinding.sbEnableElectricVehicleCheck.setOnCheckedChangeListener(null);
        mViewBinding.sbEnableRegionInvade.setOnCheckedChangeListener(null);
        mViewBinding.sbEnableRedBlueLight.setOnCheckedChangeListener(null);
        mViewBinding.sbEnableAudioSet.setOnCheckedChangeListener(null);
        // Read here but only used on the plain defence-time path, where the day/night pair decides
        // the switch.
        boolean enableDay = "1".equals(response.EnableDay);
        boolean enableNight = "1".equals(response.EnableNight);
        mViewBinding.sbEnableAutoZoom.setChecked(response.change_time_track_enable);
        showSensitivity(response);
        // Type is parsed inside a try, so a non-numeric value leaves the field at its previous
        // value and leaves both vehicle switches unchanged.
        if (!TextUtils.isEmpty(response.Type)) {
            try {
                Type = Integer.parseInt(response.Type);
                // Shifts bit 2 down to bit 0. Example: Type 20 (binary 10100) gives 5, and 5 & 1 =
                // 1, so the switch is on; Type 16 gives 4 & 1 = 0, so it is off.
                if (((Type >>> 2) & 0x1) == 1) {
                    mViewBinding.sbEnableElectricVehicleCheck.setChecked(true);
                } else {
                    mViewBinding.sbEnableElectricVehicleCheck.setChecked(false);
                }

                // Bit 0 is shown only when car detection is supported; otherwise the car switch is
                // left as it is.
                if (supportCarModeCheck) {
                    if ((Type & 0x1) == 1) {
                        mViewBinding.sbEnableCarMode.setChecked(true);
                    } else {
                        mViewBinding.sbEnableCarMode.setChecked(false);
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        mViewBinding.sbEnableLightTwinkle.setChecked(response.light_twinkle_enable);
        mViewBinding.sbEnableHumanAutoZoom.setChecked(response.track_human_enable);
        // Custom-schedule devices: 0 turns the switch off, 1 to 4 turn it on with the matching
        // label. Any other value leaves both untouched.
        if (isSupportCustomDefenderTime) {
            armingFlag = Integer.parseInt(response.arming_flag);
            if (armingFlag == 0) {//全不布防
                mViewBinding.sbEnableRegionInvade.setChecked(false);
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.un_defence));
            } else if (armingFlag == 1) {//全天布防
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.defence_all_day));
            } else if (armingFlag == 2) {//只白天
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.defence_white_day));
            } else if (armingFlag == 3) {//只夜晚
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.defence_black_day));
            } else if (armingFlag == 4) {// 自定义布防
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.static_custom_arm));
            }
        } else {
            // Plain mode: each on combination of EnableDay/EnableNight sets mDefenceTime. Both off
            // turns the switch off and leaves mDefenceTime unchanged; showDefenceTime then
            // relabels using that value (2, all day, by default).
            if (enableDay && !enableNight) {
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mDefenceTime = 0;
            } else if (!enableDay && enableNight) {
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mDefenceTime = 1;
            } else if (enableDay && enableNight) {
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mDefenceTime = 2;
            } else {
                mViewBinding.sbEnableRegionInvade.setChecked(false);
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.defence_all_day));
            }
            showDefenceTime(mDefenceTime);
        }

        // An alarm_led_enable value that cannot be parsed hides the whole light row instead of
        // showing a wrong state.
        try {
            mRedBlueLightTime = Integer.parseInt(response.alarm_led_enable);
            showRedBlueLightTime(mRedBlueLightTime);
        } catch (Exception e) {
            e.printStackTrace();
            mViewBinding.llRedBlueLightSet.setVisibility(View.GONE);
        }

        // The same rule applies to alarm_push: a non-numeric value hides the push row.
        try {
            mDefencePushTime = Integer.parseInt(response.alarm_push);
            showPushTime(mDefencePushTime);
        } catch (Exception e) {
            e.printStackTrace();
            mViewBinding.llWarningPushSet.setVisibility(View.GONE);
        }

        // Audio uses enable_flag codes 0 to 4 on custom-schedule devices, and the Enable (day) /
        // EnableNight pair otherwise. Both off turns the switch off and shows "all day".
        if (isSupportCustomOtherTime) {
            enable_flag = Integer.parseInt(response.audioPlayAction.enable_flag);
            if (enable_flag == 0) {//全不布防
                mViewBinding.sbEnableAudioSet.setChecked(false);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.un_defence));
            } else if (enable_flag == 1) {//全天布防
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.defence_all_day));
            } else if (enable_flag == 2) {//只白天
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.defence_white_day));
            } else if (enable_flag == 3) {//只夜晚
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.defence_black_day));
            } else if (enable_flag == 4) {// 自定义布防
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.static_custom_arm));
            }
        } else {
            boolean Enable = "1".equals(response.audioPlayAction.Enable);
            boolean EnableNight = "1".equals(response.audioPlayAction.EnableNight);
            if (Enable && !EnableNight) {
                mAudioWarningTime = 0;
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.defence_white_day));
            } else if (!Enable && EnableNight) {
                mAudioWarningTime = 1;
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.defence_black_day));
            } else if (Enable && EnableNight) {
                mAudioWarningTime = 2;
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.defence_all_day));
            } else {
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.defence_all_day));
                mViewBinding.sbEnableAudioSet.setChecked(false);
            }
        }
        // Shows the raw device strings followed by a unit, for example Times "2" followed by the
        // times suffix.
        mViewBinding.tvAudioTimesChoice.setText(response.audioPlayAction.Times + getString(R.string.number_of_times));//音频播放次数
        mViewBinding.tvAudioIntervalChoice.setText(response.audioPlayAction.Intervel + getString(R.string.number_of_second));//音频播放间隔
        // Each workday's spans are joined into normalized "HH:MM:SS-HH:MM:SS" pieces, but the
        // result is only logged and never shown or stored.
        for (NetSDK_PersonDetectAlarm.Workday workday : response.mWorkdays) {
            String day0TimeStr = "";
            for (int i = 0; i < workday.mTimespans.size(); i++) {
                NetSDK_PersonDetectAlarm.Workday.TimeSpan timeSpan = workday.mTimespans.get(i);
                day0TimeStr += reCombineTimeStr(timeSpan.StartTime) +
                        "-" + reCombineTimeStr(timeSpan.EndTime);

            }
            LogUtils.dTag(TAG, "day:" + workday.Day + ",day0TimeStr:" + day0TimeStr);
        }
        // Cached so a save sends back the device's own values unless the user picked new ones in
        // the dialogs.
        mAudioTimes = response.audioPlayAction.Times;
        mAudioInterval = response.audioPlayAction.Intervel;

        // The 800 ms delay lets the programmatic setChecked calls above settle before user toggles
        // start rewriting the response again.
        new Handler().postDelayed(() -> {
            mViewBinding.sbEnableElectricVehicleCheck.setOnCheckedChangeListener(onCheckedChangeListenerEleCheck);
            mViewBinding.sbEnableRegionInvade.setOnCheckedChangeListener(onCheckedChangeListenerRegion);
            mViewBinding.sbEnableRedBlueLight.setOnCheckedChangeListener(onCheckedChangeListenerRedBlue);
            mViewBinding.sbEnableAudioSet.setOnCheckedChangeListener(onCheckedChangeListenerAudio);
        }, 800);

    }

    //显示范围内的灵敏度 和 仅汽车类型检测显示的灵敏度
    private void showSensitivity(NetSDK_PersonDetectAlarm response) {
        if (supportNewDeviceSensitivity) {
            if (response.sensitivityChildNodeBeans.size() > 0) {
                NetSDK_PersonDetectAlarm.SensitivityChildNodeBean sensitivityChildNodeBeanByAiTypeBit =
                        findSensitivityChildNodeBeanByAiTypeBit(NetSDK_PersonDetectAlarm.AI_TYPE_BIT.AI_TYPE_BIT_HUMAN);
                if (sensitivityChildNodeBeanByAiTypeBit != null) {
                    int progress = parseSensitivityValueToSeekBar(sensitivityChildNodeBeanByAiTypeBit.v);
                    mViewBinding.mdSenseSeekBar.setProgress(progress);
                    mViewBinding.tvSensitivitySeekBarValue.setText("" + progress);
                }

                NetSDK_PersonDetectAlarm.SensitivityChildNodeBean carModeSensitivityChildNodeBean =
                        findSensitivityChildNodeBeanByAiTypeBit(NetSDK_PersonDetectAlarm.AI_TYPE_BIT.AI_TYPE_BIT_CAR);
                if (carModeSensitivityChildNodeBean != null) {
                    int progress = parseSensitivityValueToSeekBar(carModeSensitivityChildNodeBean.v);
                    mViewBinding.sbCarModeSensitivity.setProgress(progress);
                    mViewBinding.tvCarModeSensitivitySeekBarValue.setText("" + progress);
                }
            }
        } else {
            // In the old format the argument is ignored by parseSensitivityValueToSeekBar, which
            // recombines the two fields. Example: Sensitivity "3" and Threshold "5" give progress
            // 35.
            int progress = parseSensitivityValueToSeekBar(Integer.parseInt(response.Sensitivity));
            mViewBinding.tvSensitivitySeekBarValue.setText("" + progress);
            mViewBinding.mdSenseSeekBar.setProgress(progress);
        }
    }

    /**
     * Linear search of the static response's child nodes for the first one whose t equals the
     * type's index; returns null if none match. Every shown caller passes that same static object
     * as its response.
     */
    private NetSDK_PersonDetectAlarm.SensitivityChildNodeBean findSensitivityChildNodeBeanByAiTypeBit(
            NetSDK_PersonDetectAlarm.AI_TYPE_BIT aiType) {
        for (int i = 0; i < smartAnalyseResponse.sensitivityChildNodeBeans.size(); i++) {
            NetSDK_PersonDetectAlarm.SensitivityChildNodeBean sensitivityChildNodeBean =
                    smartAnalyseResponse.sensitivityChildNodeBeans.get(i);
            if (sensitivityChildNodeBean.t == aiType.getIndex()) {
                return sensitivityChildNodeBean;
            }
        }
        return null;
    }

    /**
     * New devices use the stored value as-is. Old devices use tens digit = Sensitivity and units
     * digit = Threshold, the inverse of the split done in saveDataToDevice.
     */
    private int parseSensitivityValueToSeekBar(int sensitivityValue) {
        if (supportNewDeviceSensitivity) {
            return sensitivityValue;
        } else {
            return Integer.parseInt(smartAnalyseResponse.Sensitivity) * 10 + Integer.parseInt(smartAnalyseResponse.Threshold);
        }
    }

    /**
     * 0 is shown as disabled, 1 to 3 as all day/day/night, and 4 as the custom label. Other codes
     * leave the label unchanged.
     */
    private void showPushTime(int mDefencePushTime) {
        switch (mDefencePushTime) {
            case 0:
                mViewBinding.tvPushTimeChoice.setText(getString(R.string.disable));
                break;
            case 1:
                mViewBinding.tvPushTimeChoice.setText(getString(R.string.defence_all_day));
                break;
            case 2:
                mViewBinding.tvPushTimeChoice.setText(getString(R.string.defence_white_day));
                break;
            case 3:
                mViewBinding.tvPushTimeChoice.setText(getString(R.string.defence_black_day));
                break;
            case 4:
                mViewBinding.tvPushTimeChoice.setText(getString(R.string.static_custom_arm));
                break;
            default:
                break;
        }
    }

    /**
     * Sets both the switch and the label. Case 4 falls through into default, which only breaks, so
     * it behaves the same as ending with break. Codes above 4 change nothing.
     */
    private void showRedBlueLightTime(int mRedBlueLightTime) {
        switch (mRedBlueLightTime) {
            case 0:
                mViewBinding.sbEnableRedBlueLight.setChecked(false);
                mViewBinding.tvRedBlueTimeChoice.setText(getString(R.string.un_defence));
                break;
            case 1:
                mViewBinding.sbEnableRedBlueLight.setChecked(true);
                mViewBinding.tvRedBlueTimeChoice.setText(getString(R.string.defence_all_day));
                break;
            case 2:
                mViewBinding.sbEnableRedBlueLight.setChecked(true);
                mViewBinding.tvRedBlueTimeChoice.setText(getString(R.string.defence_white_day));
                break;
            case 3:
                mViewBinding.sbEnableRedBlueLight.setChecked(true);
                mViewBinding.tvRedBlueTimeChoice.setText(getString(R.string.defence_black_day));
                break;
            case 4:
                mViewBinding.sbEnableRedBlueLight.setChecked(true);
                mViewBinding.tvRedBlueTimeChoice.setText(getString(R.string.static_custom_arm));
            default:
                break;
        }
    }

    /**
     * Only 0, 1 and 2 relabel; any other value keeps the current text.
     */
    private void showDefenceTime(int mDefenceTime) {
        if (mDefenceTime == 0) {
            mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.defence_white_day));
        } else if (mDefenceTime == 1) {
            mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.defence_black_day));
        } else if (mDefenceTime == 2) {
            mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.defence_all_day));
        }
    }

    /**
     * Offers 1 to 3 plays; the chosen digit is kept as a string and sent as audioPlayAction.Times
     * on save.
     */
    private void showDialogBottomAudioTimesChoice() {
        ArrayList<String> list = new ArrayList<>();
        list.add("1");
        list.add("2");
        list.add("3");
        TipDialogs.BottomMenu.show(this, list, new TipDialogs.BottomMenu.OnMenuItemClickListener() {
            @Override
            public void onClick(String item, int index) {
                mAudioTimes = list.get(index) + "";
                mViewBinding.tvAudioTimesChoice.setText(mAudioTimes + getString(R.string.number_of_times));
            }
        });
    }

    /**
     * Offers 0 to 20 seconds in steps of 5, kept as a string for audioPlayAction.Intervel.
     */
    private void showDialogBottomAudioIntervalChoice() {
        ArrayList<String> list = new ArrayList<>();
        list.add("0");
        list.add("5");
        list.add("10");
        list.add("15");
        list.add("20");
        TipDialogs.BottomMenu.show(this, list, new TipDialogs.BottomMenu.OnMenuItemClickListener() {
            @Override
            public void onClick(String item, int index) {
                mAudioInterval = list.get(index) + "";
                mViewBinding.tvAudioIntervalChoice.setText(mAudioInterval + getString(R.string.number_of_second));
            }
        });
    }

    /**
     * Builds the new value from the loaded Type field, not the current response.Type. Example:
     * Type 17 (binary 10001); on gives 17 | 4 = 21, off gives 17 & ~4 = 17. The car step in
     * saveDataToDevice then applies bit 0 on top of this.
     */
    SwitchButton.OnCheckedChangeListener onCheckedChangeListenerEleCheck = (view, isChecked) -> {
        if (smartAnalyseResponse != null) {
            if (isChecked) {
                smartAnalyseResponse.Type = "" + (Type | (0x1 << 2));
            } else {
                smartAnalyseResponse.Type = "" + (Type & (~(0x1 << 2)));
            }
        }
    };

    /**
     * Plain mode: any toggle resets the choice to all day (2). Custom mode: arming_flag becomes
     * "1" or "0", so re-enabling replaces a day, night or custom schedule (2 to 4) with all day.
     */
    SwitchButton.OnCheckedChangeListener onCheckedChangeListenerRegion = (view, isChecked) -> {
        mDefenceTime = 2;
        if (!isSupportCustomDefenderTime) {//不支持自定义布防时间
            mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.defence_all_day));
        } else {//布防时间自定义
            if (smartAnalyseResponse != null) {
                smartAnalyseResponse.arming_flag = isChecked ? "1" : "0";
                showOtherPageSelectState(smartAnalyseResponse);
            }
        }
    };

    /**
     * The same reset rule for the light: plain mode falls back to code 1 (all day), and custom
     * mode writes "1" or "0" into alarm_led_enable.
     */
    SwitchButton.OnCheckedChangeListener onCheckedChangeListenerRedBlue = (view, isChecked) -> {
        mRedBlueLightTime = 1;
        if (!isSupportCustomOtherTime) {//不支持自定义布防时间
            mViewBinding.tvRedBlueTimeChoice.setText(getString(R.string.defence_all_day));
        } else {//布防时间自定义
            if (smartAnalyseResponse != null) {
                smartAnalyseResponse.alarm_led_enable = isChecked ? "1" : "0";
                showOtherPageSelectState(smartAnalyseResponse);
            }
        }
    };

    /**
     * The same reset rule for audio: plain mode falls back to 2 (all day), and custom mode writes
     * "1" or "0" into enable_flag.
     */
    SwitchButton.OnCheckedChangeListener onCheckedChangeListenerAudio = (view, isChecked) -> {
        mAudioWarningTime = 2;
        if (!isSupportCustomOtherTime) {//不支持自定义布防时间
            mViewBinding.tvAudioTimeChoice.setText(getString(R.string.defence_all_day));
        } else {//布防时间自定义
            if (smartAnalyseResponse != null) {
                smartAnalyseResponse.audioPlayAction.enable_flag = isChecked ? "1" : "0";
                showOtherPageSelectState(smartAnalyseResponse);
            }
        }
    };

    /**
     * Does nothing before a config has loaded. It folds the switches, bars and mode fields into
     * the shared response, serializes it, and sends a SET over the transport chosen below.
     */
    private void saveDataToDevice() {
        if (smartAnalyseResponse != null) {
            smartAnalyseResponse.light_twinkle_enable = mViewBinding.sbEnableLightTwinkle.isChecked();
            smartAnalyseResponse.track_human_enable = mViewBinding.sbEnableHumanAutoZoom.isChecked();
            smartAnalyseResponse.change_time_track_enable = mViewBinding.sbEnableAutoZoom.isChecked();
            if (supportNewDeviceSensitivity) {
                smartAnalyseResponse.Sensitivity = mViewBinding.mdSenseSeekBar.getProgress() + "";
            } else {//老版本协议：进度的十位为灵敏度，个位为阈值
                int mDogSeekBarValue = mViewBinding.mdSenseSeekBar.getProgress();
                smartAnalyseResponse.Threshold = (mDogSeekBarValue % 10) + "";
                smartAnalyseResponse.Sensitivity = mDogSeekBarValue / 10 + "";
            }
            Log.d(TAG, "saveDataToDevice: smartAnalyseResponse.Sensitivity=" + smartAnalyseResponse.Sensitivity);
            // Custom-schedule devices skip this, because their arming_flag was already set
            // directly in the response by the switch handler or the sub-page.
            if (!isSupportCustomDefenderTime) {//不支持自定义布防时间
                if (mViewBinding.sbEnableRegionInvade.isChecked()) {
                    switch (mDefenceTime) {
                        case 0:
                            smartAnalyseResponse.EnableDay = "1";
                            smartAnalyseResponse.EnableNight = "0";
                            break;
                        case 1:
                            smartAnalyseResponse.EnableDay = "0";
                            smartAnalyseResponse.EnableNight = "1";
                            break;
                        case 2:
                            smartAnalyseResponse.EnableDay = "1";
                            smartAnalyseResponse.EnableNight = "1";
                            break;
                        default:
                            break;
                    }
                } else {//关闭
                    smartAnalyseResponse.EnableDay = "0";
                    smartAnalyseResponse.EnableNight = "0";
                }
            }
            // For devices without custom schedules, push, light and audio times come from the mode
            // fields. With the light switch off, 0 is sent whatever mRedBlueLightTime holds.
            if (!isSupportCustomOtherTime) {//不支持自定义布防时间
                smartAnalyseResponse.alarm_push = mDefencePushTime + "";
                if (mViewBinding.sbEnableRedBlueLight.isChecked()) {
                    smartAnalyseResponse.alarm_led_enable = mRedBlueLightTime + "";
                } else {
                    smartAnalyseResponse.alarm_led_enable = "0";
                }
                if (mViewBinding.sbEnableAudioSet.isChecked()) {
                    switch (mAudioWarningTime) {
                        case 0:
                            smartAnalyseResponse.audioPlayAction.Enable = "1";
                            smartAnalyseResponse.audioPlayAction.EnableNight = "0";
                            break;
                        case 1:
                            smartAnalyseResponse.audioPlayAction.Enable = "0";
                            smartAnalyseResponse.audioPlayAction.EnableNight = "1";
                            break;
                        case 2:
                            smartAnalyseResponse.audioPlayAction.Enable = "1";
                            smartAnalyseResponse.audioPlayAction.EnableNight = "1";
                            break;
                        default:
                            break;
                    }
                } else {//关闭
                    smartAnalyseResponse.audioPlayAction.Enable = "0";
                    smartAnalyseResponse.audioPlayAction.EnableNight = "0";
                }
            }

            // Parses the current response.Type, which already includes any electric-vehicle
            // change. Example: "20" with car on gives 20 | 1 = 21; with car off, 20 & ~1 = 20.
            if (supportCarModeCheck) {//更新汽车检测位
                int currentType = Integer.parseInt(smartAnalyseResponse.Type);
                if (mViewBinding.sbEnableCarMode.isChecked()) {
                    smartAnalyseResponse.Type = "" + (currentType | 0x1);
                } else {
                    smartAnalyseResponse.Type = "" + (currentType & (~(0x1)));
                }

            }
            // Runs for every save, so the human node (and the car node when supported) is updated
            // or appended, even on old-format devices.
            setSensitivity(smartAnalyseResponse);


            smartAnalyseResponse.audioPlayAction.Times = mAudioTimes;
            smartAnalyseResponse.audioPlayAction.Intervel = mAudioInterval;
            // Called before every toXMLString in this class, just as setAudioFile and
            // playHasSetAudio do.
            smartAnalyseResponse.addHead(false);

            String reqXml = smartAnalyseResponse.toXMLString();
            LogUtils.dTag(TAG, "====reqXml:" + reqXml);
            //////messages请求参数
            String messages = PrivateProtocolUtil.generateAJNormalConfigString(
                    mCommonDevice.getChannelNumber(),
                    "SYSTEM_CONFIG_SET_MESSAGE",
                    PrivateProtocolUtil.Define.CMD_SET_ALARM_PD,
                    reqXml);
            LogUtils.dTag(TAG, "send messagesBody:" + messages);
            // The dialog is dismissed by the SET handlers in the LAN and LtProtocolUtil observers,
            // or by the peer-to-peer failure branch below.
            showLoading();
            try {
                // Platform 1 devices send the wrapped message through LtProtocolUtil. Other LAN
                // devices send the bare reqXml with SetDevConfig. Their replies reach the
                // observers set up in realLoadData, which close the screen.
                if (mCommonDevice.isLanDevice() || mCommonDevice.getPlatform() == 1) {
                    if (mCommonDevice.getPlatform() == 1) {

                        LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(), messages, 0);
                    } else {
                        FunclibAgent.getInstance().SetDevConfig(mCommonDevice.getUserHandle(), PrivateProtocolUtil.Define.CMD_SET_ALARM_PD,
                                reqXml);
                    }
                } else {
                    // Peer-to-peer path: the message is encoded as gb2312. Success closes the
                    // screen; failure keeps it open with the loading dialog hidden, so the user
                    // can retry.
                    PrivateProtocolUtil.p2PSendXml(
                            panelDevice,
                            messages.getBytes("gb2312"),
                            PrivateProtocolUtil.Define.CMD_SET_ALARM_PD,
                            (success, data) -> {
                                if (success) {
                                    Toast.makeText(getApplicationContext(),
                                            getString(R.string.save_device_config_success),
                                            Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    hideLoading();
                                    Toast.makeText(getApplicationContext(),
                                            getString(R.string.save_device_config_error),
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Finds the human node and sets v from the main bar, or appends a new node with that type's
     * index if none exists. Car devices get the same treatment from the car bar.
     */
    private void setSensitivity(NetSDK_PersonDetectAlarm response) {
        NetSDK_PersonDetectAlarm.SensitivityChildNodeBean sensitivityChildNodeBeanByAiTypeBit =
                findSensitivityChildNodeBeanByAiTypeBit(NetSDK_PersonDetectAlarm.AI_TYPE_BIT.AI_TYPE_BIT_HUMAN);
        if (sensitivityChildNodeBeanByAiTypeBit != null) {
            sensitivityChildNodeBeanByAiTypeBit.v = mViewBinding.mdSenseSeekBar.getProgress();
        } else {
            sensitivityChildNodeBeanByAiTypeBit = new NetSDK_PersonDetectAlarm.SensitivityChildNodeBean();
            sensitivityChildNodeBeanByAiTypeBit.t = NetSDK_PersonDetectAlarm.AI_TYPE_BIT.AI_TYPE_BIT_HUMAN.getIndex();
            sensitivityChildNodeBeanByAiTypeBit.v = mViewBinding.mdSenseSeekBar.getProgress();
            response.sensitivityChildNodeBeans.add(sensitivityChildNodeBeanByAiTypeBit);
        }
        if (supportCarModeCheck) {
            NetSDK_PersonDetectAlarm.SensitivityChildNodeBean carModeSensitivityChildNodeBean =
                    findSensitivityChildNodeBeanByAiTypeBit(NetSDK_PersonDetectAlarm.AI_TYPE_BIT.AI_TYPE_BIT_CAR);
            if (carModeSensitivityChildNodeBean != null) {
                carModeSensitivityChildNodeBean.v = mViewBinding.sbCarModeSensitivity.getProgress();
            } else {
                carModeSensitivityChildNodeBean = new NetSDK_PersonDetectAlarm.SensitivityChildNodeBean();
                carModeSensitivityChildNodeBean.t = NetSDK_PersonDetectAlarm.AI_TYPE_BIT.AI_TYPE_BIT_CAR.getIndex();
                carModeSensitivityChildNodeBean.v = mViewBinding.sbCarModeSensitivity.getProgress();
                response.sensitivityChildNodeBeans.add(carModeSensitivityChildNodeBean);
            }
        }
    }

    /**
     * Splits on ":" and zero-pads each of the first three parts. Example: "8:5:0" becomes
     * "08:05:00". Fewer than three parts, or a non-numeric part, logs the exception and returns
     * "".
     */
    private String reCombineTimeStr(String time) {
        String result = "";
        try {
            String[] times = time.split(":");
            result = String.format("%02d:%02d:%02d", Integer.parseInt(times[0].trim()),
                    Integer.parseInt(times[1].trim()),
                    Integer.parseInt(times[2].trim()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Only resultCode 1 is accepted; the platform's RESULT_OK is -1, so an ordinary OK result is
     * ignored too. The picked file name is sent under a 10 s timeout.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult requestCode:" + requestCode + "-resultCode:" + resultCode);
        if (resultCode != 1) {
            Log.d(TAG, "resultCode != 1.");
            return;
        }
        if (requestCode == GET_AUDIO_FILE_PATH_REQ_CODE) {
            // The file manager returns the chosen file name under "FILE_NAME"; it is passed
            // unchanged to setAudioFile.
            String path = data.getStringExtra("FILE_NAME");
            Log.d(TAG, "Get path " + path);
            try {
                mViewBinding.waitSpinView.show();
                // If no SET reply stops the checker within 10 s, the spinner is hidden, the button
                // text reset and an error dialog shown whose button does nothing extra.
                timeoutChecker = DialogTimeoutChecker.createChecker(
                        this,
                        mViewBinding.waitSpinView,
                        new DialogTimeoutChecker.OnTimeOutListener() {
                            @Override
                            public void onTimeOut(Object o) {
                                mViewBinding.waitSpinView.hide();
                                mViewBinding.btnOk.setText(R.string.save);
                                TipDialogs.showNormalInfoDialog(RegionInvadeSetActivity3.this,
                                        getString(R.string.error),
                                        getString(R.string.setting_change_fail),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                            }
                        });
                timeoutChecker.start(10000);
                setAudioFile(path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the file name in the shared response and sends the full config with CMD_SET_ALARM_PD.
     * It is reached only from the picker, which opens only once the response exists.
     */
    private void setAudioFile(String audioFile) {
        smartAnalyseResponse.addHead(false);
        smartAnalyseResponse.audioPlayAction.FileName = audioFile;
        String reqXml = smartAnalyseResponse.toXMLString();
        LogUtils.dTag(TAG, "reqXml:" + reqXml);
        //////messages请求参数
        String messages = PrivateProtocolUtil.generateAJNormalConfigString(
                mCommonDevice.getChannelNumber(),
                "SYSTEM_CONFIG_SET_MESSAGE",
                PrivateProtocolUtil.Define.CMD_SET_ALARM_PD,
                reqXml);

        LogUtils.dTag(TAG, "messages:" + messages);
        // On the LAN path, the observer from realLoadData handles the reply: it stops the timer,
        // shows success and closes the screen.
        if (mCommonDevice.isLanDevice()) {
            FunclibAgent.getInstance().SetDevConfig(mCommonDevice.getUserHandle(), PrivateProtocolUtil.Define.CMD_SET_ALARM_PD,
                    reqXml);
        } else if (mCommonDevice.getPlatform() == 0) {
            // On the peer-to-peer path, success stops the timer and plays the new file once. The
            // spinner is hidden either way. This path uses the default charset, unlike
            // saveDataToDevice's gb2312.
            PrivateProtocolUtil.p2PSendXml(
                    panelDevice,
                    messages.getBytes(),
                    PrivateProtocolUtil.Define.CMD_SET_ALARM_PD,
                    (success, data) -> {
                        if (success) {
                            timeoutChecker.stop();
                            playHasSetAudio(audioFile);
                        }
                        mViewBinding.waitSpinView.hide();
                    });
        } else {
            LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(), messages, 0);
        }
    }

    /**
     * Sends a control message with command 1083 whose body names the file. The callback is empty,
     * so its outcome is not checked. Only the peer-to-peer success in setAudioFile calls this.
     */
    private void playHasSetAudio(String audioFile) {
        smartAnalyseResponse.addHead(false);
        String reqXml = makeAudioTextReqXml(audioFile);
        LogUtils.dTag(TAG, "reqXml:" + reqXml);
        //////messages请求参数
        String messages = PrivateProtocolUtil.generateAJNormalConfigString(
                mCommonDevice.getChannelNumber(),
                "SYSTEM_CONTROL_MESSAGE",
                1083,
                reqXml);

        LogUtils.dTag(TAG, "messages:" + messages);
        if (mCommonDevice.getPlatform() == 0) {
            PrivateProtocolUtil.p2PSendXml(
                    panelDevice,
                    messages.getBytes(),
                    1083,
                    (success, data) -> {
                    });
        } else {
            LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(), messages, 0);
        }
    }

    /**
     * Builds a one-element DOM, REQUEST_PARAM with FileName and PlayTimes="1" attributes, and
     * serializes it with no XML declaration. For example, file "a.wav" yields just that element
     * with those two attributes. Any failure is logged and "" is returned.
     */
    private String makeAudioTextReqXml(String audioFile) {
        String resultXmlStr = "";
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            Document dom = factory.newDocumentBuilder().newDocument();
            Element element = dom.createElement("REQUEST_PARAM");
            dom.appendChild(element);

            element.setAttribute("FileName", audioFile);
            element.setAttribute("PlayTimes", "1");
            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();
            // Declares gb2312 as the output encoding. Because the target is a StringWriter, this
            // affects only declared metadata, not the Java string.
            transformer.setOutputProperty(OutputKeys.ENCODING, "gb2312");
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            // Transform to String
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            transformer.transform(new DOMSource(dom), new StreamResult(printWriter));
            resultXmlStr = writer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultXmlStr;
    }


    /**
     * Also stores the dialog in loadingDialog. It can be cancelled with Back but not by touching
     * outside it, and the window wraps its content. A null or empty message keeps the layout's
     * default text.
     */
    public Dialog createLoadingDialog(Context context, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_loading, null);
        TextView tipTextView = v.findViewById(R.id.tipTextView);
        if (!TextUtils.isEmpty(msg)) {
            tipTextView.setText(msg);
        }
        loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(v);
        loadingDialog.getWindow().setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        return loadingDialog;

    }

    /**
     * Creates a fresh dialog on every call, replacing the previous reference.
     */
    private void showLoading() {
        loadingDialog = createLoadingDialog(this, getString(R.string.save_device_info_waiting));
        loadingDialog.show();
    }

    /**
     * Safe to call when no dialog was created or it is already closed.
     */
    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Refreshes the custom-schedule rows from the shared response, so changes made to it while
     * this screen was in the background show up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (smartAnalyseResponse != null) {
            showOtherPageSelectState(smartAnalyseResponse);
        }
    }

    /**
     * Only custom-schedule states are redrawn. The locals armingFlag, mRedBlueLightTime,
     * mDefencePushTime and enable_flag shadow the same-named fields, so those fields keep their
     * earlier values.
     */
    private void showOtherPageSelectState(NetSDK_PersonDetectAlarm response) {
        if (isSupportCustomDefenderTime) {
            int armingFlag = Integer.parseInt(response.arming_flag);
            if (armingFlag == 0) {//全不布防
                mViewBinding.sbEnableRegionInvade.setChecked(false);
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.un_defence));
            } else if (armingFlag == 1) {//全天布防
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.defence_all_day));
            } else if (armingFlag == 2) {//只白天
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.defence_white_day));
            } else if (armingFlag == 3) {//只夜晚
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.defence_black_day));
            } else if (armingFlag == 4) {// 自定义布防
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.static_custom_arm));
            }
        }

        // Light and push parsing failures are only logged here and leave their rows visible,
        // unlike loadConfigToUI, which hides them.
        if (isSupportCustomOtherTime) {
            try {
                int mRedBlueLightTime = Integer.parseInt(response.alarm_led_enable);
                showRedBlueLightTime(mRedBlueLightTime);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                int mDefencePushTime = Integer.parseInt(response.alarm_push);
                showPushTime(mDefencePushTime);
            } catch (Exception e) {
                e.printStackTrace();
            }

            int enable_flag = Integer.parseInt(response.audioPlayAction.enable_flag);
            if (enable_flag == 0) {//全不布防
                mViewBinding.sbEnableAudioSet.setChecked(false);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.un_defence));
            } else if (enable_flag == 1) {//全天布防
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.defence_all_day));
            } else if (enable_flag == 2) {//只白天
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.defence_white_day));
            } else if (enable_flag == 3) {//只夜晚
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.defence_black_day));
            } else if (enable_flag == 4) {// 自定义布防
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.static_custom_arm));
            }
        }
    }

    /**
     * Plain holder for the two endpoints of a segment, with public coordinates and no behavior.
     */
    public static class Line {
        public double x1;       // 第一个点的x坐标
        public double y1;        // 第一个点的y坐标
        public double x2;  // 第二个点的x坐标
        public double y2;        // 第二个点的y坐标

        public Line(double x1, double y1, double x2, double y2) {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
        }
    }
}
