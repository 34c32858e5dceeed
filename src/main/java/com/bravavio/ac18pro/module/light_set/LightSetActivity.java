/*
 * Lets the user view and change a camera's fill-light settings: control mode, night on and off
 * times, light type and three slider values. Startup reads the device from the intent and shapes
 * the option buttons from its capability string. It then fetches the current capture config over
 * one of three routes: the LAN SDK, a cloud PanelDevice (platform 0) once its init succeeds, or a
 * global-channel send whose reply arrives on a LiveData bus. The parsed reply is kept in mCapture
 * and copied into the views and the string fields, which the listeners then update. Saving writes
 * those fields back into mCapture, serializes it and sends it over the matching route; a success
 * reply closes the screen.
 */
package com.bravavio.ac18pro.module.light_set;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.cache.AbilityCache;
import com.bravavio.ac18pro.databinding.ActivityLightSetBinding;
import com.bravavio.ac18pro.module.lan_device.util.LanDeviceManager;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.device.bean.EventMsg;
import com.bravavio.ac18pro.util.protocol.LtProtocolUtil;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.util.protocol.bean.LightConfigResponse;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.bravavio.ac18pro.view.dialog.TimeDialog;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.util.LogUtils;
import com.kongzue.dialog.v3.WaitDialog;
import com.xw.repo.BubbleSeekBar;

import ipc.android.sdk.com.NetSDK_SysControlString;
import ipc.android.sdk.impl.FunclibAgent;

import java.io.UnsupportedEncodingException;

//功能：灯光设置
public class LightSetActivity extends BaseActivity<ActivityLightSetBinding, LightSetViewModel> {
    private static final String TAG = LightSetActivity.class.getSimpleName();
    /**
     * Extra key shared by startActivity, which writes the device, and initData, which reads it
     * back.
     */
    private static final String intent_key_device = "device";
    /**
     * Set in initData from the intent extra; every loading, capability and save path reads it, so
     * the screen cannot work without that extra.
     */
    private CommonDevice mCommonDevice;
    private Dialog loadingDialog;
    /**
     * Last config parsed from a get reply; it stays null until one arrives, and save refuses to
     * send while it is null.
     */
    private LightConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.CaptureDTO mCapture;
    /**
     * The defaults are shown until a reply replaces them. They must stay in "HH:mm:ss" form
     * because the time-edit click handlers split the text on ':' and parse three parts.
     */
    private String lightOpenTimeString = "18:00:00";
    private String lightCloseTimeString = "08:00:00";
    /**
     * Created only for non-LAN devices on platform 0. The save path checks it for null and for
     * isInit before sending.
     */
    private PanelDevice panelDevice;

    /**
     * String codes and values for the current selections. loadConfigToUI fills them from the
     * reply, the radio and slider listeners overwrite them, and save copies them into mCapture;
     * any of them stays null if neither has set it.
     */
    private String lightControlMode, lightChoiceMode, ircutOpenLedDelay, lightOffSensitivity, ledBrightnessValue;

    public static void startActivity(Context context, CommonDevice commonDevice) {
        // An NVR without support is rejected with a toast and no activity is started.
        if (commonDevice.isNVR() && !commonDevice.isSupport) {
            Toast.makeText(context, "设备不支持！", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context, LightSetActivity.class);
        intent.putExtra(intent_key_device, commonDevice);
        context.startActivity(intent);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_light_set;
    }

    @Override
    protected void initToolbar() {
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.idToolbarNormal.mainToolbar, Gravity.TOP);
    }

    @Override
    protected Class<LightSetViewModel> getViewModel() {
        return LightSetViewModel.class;
    }

    /**
     * Held in a field so the bus observer is registered at most once, even if realLoadData runs
     * again.
     */
    private Observer<EventMsg.LanSettingExchangeResult> currentActiveObserver;

    @Override
    protected void initData() {
        mViewBinding.idToolbarNormal.toolbarTitle.setText("灯光控制");
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        // Runs before any request so the buttons are already shaped when the reply is applied. Its
        // offline or unsupported path only schedules finish after 1500 ms, so loading below still
        // starts in the meantime.
        checkAbility();
        if (mCommonDevice.isLanDevice()) {
            //局域网设备
            realLoadData();
        } else {
            // Platform 0 needs the PanelDevice initialised before any request can go out; if init
            // fails, the screen shows a toast and closes instead of loading.
            if (mCommonDevice.getPlatform() == 0) {
                //云端平台
                panelDevice = new PanelDevice(mCommonDevice.getIotId());
                panelDevice.init(this, (b, o) -> {
                    if (b) {
                        //初始化成功
                        realLoadData();
                    } else {
                        //初始化失败，提示告警
                        Toast.makeText(LightSetActivity.this, getString(R.string.data_exception_tips), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            } else {
                //其他平台
                realLoadData();
            }
        }
    }

    /**
     * Checks device status and capabilities, then hides or disables the light-type and
     * manual-switch options the device lacks. For non-LAN devices, a status other than 1 is
     * treated as offline. An empty capability string shows a no-support message; in either case
     * the screen closes after 1.5 s.
     */
    private void checkAbility() {
        String extraCapabilities;//能力集
        if (mCommonDevice.isLanDevice()) {
            extraCapabilities = mCommonDevice.getExtraCapabilities();
        } else {
            extraCapabilities = mCommonDevice.getExtraCapabilities();

            Log.d(TAG, "checkAbility: ===>" + extraCapabilities);
            if (mCommonDevice.getStatus() != 1) {
                WaitDialog.show(this, getString(R.string.offline));
                // The delay keeps the message visible long enough to read before the dialog is
                // dismissed and the activity finishes; posting to the main looper keeps both on
                // the UI thread.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    WaitDialog.dismiss();
                    finish();
                }, 1500);
            } else {
                if (TextUtils.isEmpty(extraCapabilities)) {
                    //设备不支持，告警
                    WaitDialog.show(this, getString(R.string.device_no_support));
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        WaitDialog.dismiss();
                        finish();
                    }, 1500);
                }
                //更新设备的能力集数据
                mCommonDevice.setExtraCapabilities(extraCapabilities);
            }
        }
        //通过能力集判断配置项是否支持
        if (!TextUtils.isEmpty(extraCapabilities)) {
            LogUtils.dTag(TAG, "能力集：" + extraCapabilities);
            //补光灯类型设置
            boolean isLedTypeSetSupport = extraCapabilities.contains(NetSDK_SysControlString.FUNCTION_LED_TYPE);
            //日夜转换延迟设置
            boolean isLedDelaySetSupport = extraCapabilities.contains(NetSDK_SysControlString.FUNCTION_IRCUT_LED_DELAY);
            //低功耗设置
            boolean isLowPowerSupport = extraCapabilities.contains(NetSDK_SysControlString.FUNCTION_LOW_POWER);
            //是否是无线红外灯板
            boolean isIrLedPanel = extraCapabilities.contains(NetSDK_SysControlString.FUNCTION_LEDPANEL_IR);
            //是否是无线白光灯板
            boolean isWhiteLedPanel = extraCapabilities.contains(NetSDK_SysControlString.FUNCTION_LEDPANEL_WHITE);
            //是否是有线双光灯板
            boolean isDoubleLedPanel = extraCapabilities.contains(NetSDK_SysControlString.FUNCTION_LEDPANEL_DOUBLE);
            //是否有LED指示灯配置
            boolean isPilotPowerLightSupport = extraCapabilities.contains(NetSDK_SysControlString.FUNCTION_PILOT_POWER_LIGHT);
            //LED指示灯状态
            int mPilotPowerLight = mCommonDevice.getPilotPowerLight();

            // Of these flags, only the two panel flags and the manual-switch check below change
            // the UI; the rest are only logged.
            LogUtils.dTag(TAG, "isLedTypeSetSupport:" + isLedTypeSetSupport);
            LogUtils.dTag(TAG, "isLedDelaySetSupport:" + isLedDelaySetSupport);
            LogUtils.dTag(TAG, "isLowPowerSupport:" + isLowPowerSupport);
            LogUtils.dTag(TAG, "isIrLedPanel:" + isIrLedPanel);
            LogUtils.dTag(TAG, "isWhiteLedPanel:" + isWhiteLedPanel);
            LogUtils.dTag(TAG, "isDoubleLedPanel:" + isDoubleLedPanel);
            LogUtils.dTag(TAG, "isPilotPowerLightSupport:" + isPilotPowerLightSupport);
            LogUtils.dTag(TAG, "mPilotPowerLight:" + mPilotPowerLight);

            // Because this is an else-if, a string that names both the IR and the white panel is
            // handled as IR: only the infrared option is shown, and it is pre-checked.
            if (isIrLedPanel) {
                mViewBinding.ivIntelligentDoubleLight.setEnabled(false);
                mViewBinding.ivInfraredMode.setEnabled(true);
                mViewBinding.ivInfraredMode.setChecked(true);
                mViewBinding.ivWhiteLightMode.setEnabled(false);

                mViewBinding.ivIntelligentDoubleLight.setVisibility(View.GONE);
                mViewBinding.ivInfraredMode.setVisibility(View.VISIBLE);
                mViewBinding.ivWhiteLightMode.setVisibility(View.GONE);

            } else if (isWhiteLedPanel) {
                mViewBinding.ivIntelligentDoubleLight.setEnabled(false);
                mViewBinding.ivInfraredMode.setEnabled(false);

                mViewBinding.ivWhiteLightMode.setChecked(true);
                mViewBinding.ivWhiteLightMode.setEnabled(true);

                mViewBinding.ivIntelligentDoubleLight.setVisibility(View.GONE);
                mViewBinding.ivInfraredMode.setVisibility(View.GONE);
                mViewBinding.ivWhiteLightMode.setVisibility(View.VISIBLE);

            } else {
                mViewBinding.ivIntelligentDoubleLight.setEnabled(true);
                mViewBinding.ivInfraredMode.setEnabled(true);
                mViewBinding.ivWhiteLightMode.setEnabled(true);

                mViewBinding.ivIntelligentDoubleLight.setVisibility(View.VISIBLE);
                mViewBinding.ivInfraredMode.setVisibility(View.VISIBLE);
                mViewBinding.ivWhiteLightMode.setVisibility(View.VISIBLE);
            }

            // The always-on and always-off modes, and the divider lines beside them, appear only
            // when the capability string contains this literal token.
            if (extraCapabilities.contains("ircut_ledmanualswitch")) {
                mViewBinding.ivAlwaysOpen.setVisibility(View.VISIBLE);
                mViewBinding.ivAlwaysClose.setVisibility(View.VISIBLE);
                mViewBinding.viewLine1.setVisibility(View.VISIBLE);
                mViewBinding.viewLine2.setVisibility(View.VISIBLE);
            } else {
                mViewBinding.ivAlwaysOpen.setVisibility(View.GONE);
                mViewBinding.ivAlwaysClose.setVisibility(View.GONE);
                mViewBinding.viewLine1.setVisibility(View.GONE);
                mViewBinding.viewLine2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starts the same request as realLoadData, then shapes the buttons exactly as checkAbility
     * does. The difference is that it reads the capability string from AbilityCache by iotId
     * instead of from the device object.
     */
    private void loadData() {
        realLoadData();

        String extraCapabilities = AbilityCache.getExtraCapabilities(mCommonDevice.getIotId());
        if (!TextUtils.isEmpty(extraCapabilities)) {
            LogUtils.dTag(TAG, "能力集：" + extraCapabilities);
            //补光灯类型设置
            boolean isLedTypeSetSupport = extraCapabilities.contains(NetSDK_SysControlString.FUNCTION_LED_TYPE);
            //日夜转换延迟设置
            boolean isLedDelaySetSupport = extraCapabilities.contains(NetSDK_SysControlString.FUNCTION_IRCUT_LED_DELAY);
            //低功耗设置
            boolean isLowPowerSupport = extraCapabilities.contains(NetSDK_SysControlString.FUNCTION_LOW_POWER);
            //是否是无线红外灯板
            boolean isIrLedPanel = extraCapabilities.contains(NetSDK_SysControlString.FUNCTION_LEDPANEL_IR);
            //是否是无线白光灯板
            boolean isWhiteLedPanel = extraCapabilities.contains(NetSDK_SysControlString.FUNCTION_LEDPANEL_WHITE);
            //是否是有线双光灯板
            boolean isDoubleLedPanel = extraCapabilities.contains(NetSDK_SysControlString.FUNCTION_LEDPANEL_DOUBLE);
            //是否有LED指示灯配置
            boolean isPilotPowerLightSupport = extraCapabilities.contains(NetSDK_SysControlString.FUNCTION_PILOT_POWER_LIGHT);
            //LED指示灯状态
            int mPilotPowerLight = mCommonDevice.getPilotPowerLight();

            LogUtils.dTag(TAG, "isLedTypeSetSupport:" + isLedTypeSetSupport);
            LogUtils.dTag(TAG, "isLedDelaySetSupport:" + isLedDelaySetSupport);
            LogUtils.dTag(TAG, "isLowPowerSupport:" + isLowPowerSupport);
            LogUtils.dTag(TAG, "isIrLedPanel:" + isIrLedPanel);
            LogUtils.dTag(TAG, "isWhiteLedPanel:" + isWhiteLedPanel);
            LogUtils.dTag(TAG, "isDoubleLedPanel:" + isDoubleLedPanel);
            LogUtils.dTag(TAG, "isPilotPowerLightSupport:" + isPilotPowerLightSupport);
            LogUtils.dTag(TAG, "mPilotPowerLight:" + mPilotPowerLight);

            if (isIrLedPanel) {
                mViewBinding.ivIntelligentDoubleLight.setEnabled(false);
                mViewBinding.ivInfraredMode.setEnabled(true);
                mViewBinding.ivInfraredMode.setChecked(true);
                mViewBinding.ivWhiteLightMode.setEnabled(false);

                mViewBinding.ivIntelligentDoubleLight.setVisibility(View.GONE);
                mViewBinding.ivInfraredMode.setVisibility(View.VISIBLE);
                mViewBinding.ivWhiteLightMode.setVisibility(View.GONE);

            } else if (isWhiteLedPanel) {
                mViewBinding.ivIntelligentDoubleLight.setEnabled(false);
                mViewBinding.ivInfraredMode.setEnabled(false);

                mViewBinding.ivWhiteLightMode.setChecked(true);
                mViewBinding.ivWhiteLightMode.setEnabled(true);

                mViewBinding.ivIntelligentDoubleLight.setVisibility(View.GONE);
                mViewBinding.ivInfraredMode.setVisibility(View.GONE);
                mViewBinding.ivWhiteLightMode.setVisibility(View.VISIBLE);

            } else {
                mViewBinding.ivIntelligentDoubleLight.setEnabled(true);
                mViewBinding.ivInfraredMode.setEnabled(true);
                mViewBinding.ivWhiteLightMode.setEnabled(true);

                mViewBinding.ivIntelligentDoubleLight.setVisibility(View.VISIBLE);
                mViewBinding.ivInfraredMode.setVisibility(View.VISIBLE);
                mViewBinding.ivWhiteLightMode.setVisibility(View.VISIBLE);
            }

            if (extraCapabilities.contains("ircut_ledmanualswitch")) {
                mViewBinding.ivAlwaysOpen.setVisibility(View.VISIBLE);
                mViewBinding.ivAlwaysClose.setVisibility(View.VISIBLE);
                mViewBinding.viewLine1.setVisibility(View.VISIBLE);
                mViewBinding.viewLine2.setVisibility(View.VISIBLE);
            } else {
                mViewBinding.ivAlwaysOpen.setVisibility(View.GONE);
                mViewBinding.ivAlwaysClose.setVisibility(View.GONE);
                mViewBinding.viewLine1.setVisibility(View.GONE);
                mViewBinding.viewLine2.setVisibility(View.GONE);

            }

        }
    }

    /**
     * Registers the reply handler for the device's route and sends the get request for the capture
     * config. Both bus observers also handle the set reply, which is how the LAN and
     * other-platform save paths learn of success.
     */
    private void realLoadData() {
        LogUtils.dTag("xtm", "reqXml:");
        if (mCommonDevice.isLanDevice()) {
            // Bound to this activity's lifecycle, so the observer is removed when the screen is
            // destroyed and gets no replies while it is stopped.
            LanDeviceManager.lanSettingExchangeLiveData.observe(this, (result) -> {
                if (result != null) {
                    switch (result.cmd) {
                        // Get reply: hide the spinner, parse the response XML into a CaptureDTO,
                        // keep it for saving and push it into the views.
                        case PrivateProtocolUtil.Define.CMD_GET_MEDIA_VIDEO_CAPTURE://查询灯光设置
                            mViewBinding.waitSpinView.hide();
                            Log.d(TAG, "loadData: -->" + result.response);
                            LightConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.CaptureDTO captureDTO = LightConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.CaptureDTO.parseXml(result.response);
                            mCapture = captureDTO;
                            loadConfigToUI(captureDTO);
                            break;
                        // Set reply: the acknowledgement of a save, so the loading dialog is
                        // dismissed and the screen closes.
                        case PrivateProtocolUtil.Define.CMD_SET_MEDIA_VIDEO_CAPTURE://设置灯光设置
                            hideLoading();
                            Toast.makeText(this, getString(R.string.save_device_config_success), Toast.LENGTH_SHORT).show();
                            finish();
                            break;
                    }
                }
            });
            // The observer is registered before the request is sent so the reply has a receiver.
            // The spinner shown here is hidden only by the get reply.
            mViewBinding.waitSpinView.show();
            FunclibAgent.getInstance().GetDevConfig(mCommonDevice.getUserHandle(), PrivateProtocolUtil.Define.CMD_GET_MEDIA_VIDEO_CAPTURE);//查询灯光设置
        } else {
            // The get request carries an empty payload and only names the command inside a
            // SYSTEM_CONFIG_GET_MESSAGE envelope for the device's channel.
            String reqXml = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_GET_MESSAGE", PrivateProtocolUtil.Define.CMD_GET_MEDIA_VIDEO_CAPTURE, "");
            LogUtils.dTag("xtm", "messages:" + reqXml);
            if (mCommonDevice.getPlatform() == 0) {
                //阿里云平台
                PrivateProtocolUtil.p2PSendXml(panelDevice, reqXml.getBytes(), PrivateProtocolUtil.Define.CMD_GET_MEDIA_VIDEO_CAPTURE, (b, o) -> {
                    if (b && o != null) {
                        LightConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.CaptureDTO captureDTO = (LightConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.CaptureDTO) o;
                        mCapture = captureDTO;
                        loadConfigToUI(captureDTO);
                    }
                });
            } else {
                //其他平台
                if (currentActiveObserver == null) {
                    currentActiveObserver = result -> {
                        if (result != null) {
                            switch (result.cmd) {
                                case PrivateProtocolUtil.Define.CMD_GET_MEDIA_VIDEO_CAPTURE://查询灯光设置
                                    mViewBinding.waitSpinView.hide();
                                    Log.d(TAG, "loadData: -->" + result.response);
                                    LightConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.CaptureDTO captureDTO = LightConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.CaptureDTO.parseXml(result.response);
                                    mCapture = captureDTO;
                                    loadConfigToUI(captureDTO);
                                    break;
                                case PrivateProtocolUtil.Define.CMD_SET_MEDIA_VIDEO_CAPTURE://设置灯光设置
                                    hideLoading();
                                    Toast.makeText(this, getString(R.string.save_device_config_success), Toast.LENGTH_SHORT).show();
                                    finish();
                                    break;
                            }
                        }
                    };
                    EventBusManager.getXmlLiveData().observe(this, currentActiveObserver);
                }
                Log.d(TAG, "sendGetOsd: ====nvr=====reqXmlString=" + reqXml);
                // Sent over the global channel; the reply comes back through the EventBusManager
                // XML LiveData observed above.
                LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(), reqXml, 0);
            }
        }
    }

    /**
     * Maps the reply's codes onto the radio buttons, time fields and sliders, and stores them in
     * the string fields. IrcutMode "6" checks always-open, "7" always-close and "0" auto. Any
     * other value, including null, checks timing and is the only case that enables the time edits.
     */
    private void loadConfigToUI(LightConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.CaptureDTO captureDTO) {
        lightControlMode = captureDTO.getIrcutMode();

        // The time edits start disabled; only the timing branch below turns them back on.
        mViewBinding.openLightEdit.setEnabled(false);
        mViewBinding.closeLightEdit.setEnabled(false);
        if ("6".equals(lightControlMode)) {
            mViewBinding.ivAlwaysOpen.setChecked(true);
        } else if ("7".equals(lightControlMode)) {
            mViewBinding.ivAlwaysClose.setChecked(true);
        } else if ("0".equals(lightControlMode)) {
            mViewBinding.ivAuto.setChecked(true);
        } else {
            mViewBinding.ivTiming.setChecked(true);
            mViewBinding.openLightEdit.setEnabled(true);
            mViewBinding.closeLightEdit.setEnabled(true);
        }
        // The times are shown and stored even when timing is not the selected mode, because save
        // sends them back unchanged.
        lightOpenTimeString = captureDTO.getIrcutNightStartTime();
        lightCloseTimeString = captureDTO.getIrcutNightEndTime();
        mViewBinding.openLightEdit.setText(lightOpenTimeString);
        mViewBinding.closeLightEdit.setText(lightCloseTimeString);

        // LedMode "0" checks infrared, "1" white and "2" double light. Any other value leaves the
        // current check alone, such as a panel option pre-checked by checkAbility.
        lightChoiceMode = captureDTO.getLedMode();
        if ("0".equals(lightChoiceMode)) {
            mViewBinding.ivInfraredMode.setChecked(true);
        } else if ("1".equals(lightChoiceMode)) {
            mViewBinding.ivWhiteLightMode.setChecked(true);
        } else if ("2".equals(lightChoiceMode)) {
            mViewBinding.ivIntelligentDoubleLight.setChecked(true);
        }

        ircutOpenLedDelay = captureDTO.getIrcutOpenLedDelay();
        lightOffSensitivity = captureDTO.getLightOffSensitivity();
        ledBrightnessValue = captureDTO.getLedBrightnessValue();
        // An empty value leaves the slider at its layout default and the field empty. A
        // non-numeric value would make Integer.parseInt throw NumberFormatException here.
        if (!TextUtils.isEmpty(ircutOpenLedDelay)) {
            int progress = Integer.parseInt(ircutOpenLedDelay);
            mViewBinding.envBrightSeekBar.setProgress(progress);
            mViewBinding.tvEnvBrightSeekBarValue.setText("" + progress);
        }

        if (!TextUtils.isEmpty(lightOffSensitivity)) {
            int progress = Integer.parseInt(lightOffSensitivity);
            mViewBinding.closeLightSenseSeekBar.setProgress(progress);
            mViewBinding.tvCloseLightSenseSeekBarValue.setText("" + progress);
        }

        if (!TextUtils.isEmpty(ledBrightnessValue)) {
            int progress = Integer.parseInt(ledBrightnessValue);
            mViewBinding.subBrightSenseSeekBar.setProgress(progress);
            // The brightness label gets a percent suffix, so a reply value of "80" shows as "80%".
            mViewBinding.tvSubBrightSeekBarValue.setText(progress + "%");
        }
    }

    @Override
    protected void initListener() {
        mViewBinding.idToolbarNormal.mainToolbarIvLeft.setOnClickListener(view -> finish());

        // First disables both time edits and both sliders, then enables only what the chosen mode
        // uses. Auto ("0") enables the sliders, timing ("1") enables the time edits, and
        // always-open ("6") or always-close ("7") enable neither. These are the same codes
        // loadConfigToUI reads.
        mViewBinding.rgLightOpenTimeMode.setOnCheckedChangeListener((radioGroup, checkId) -> {
            mViewBinding.openLightEdit.setEnabled(false);
            mViewBinding.closeLightEdit.setEnabled(false);

            mViewBinding.envBrightSeekBar.setEnabled(false);
            mViewBinding.closeLightSenseSeekBar.setEnabled(false);

            if (checkId == mViewBinding.ivAuto.getId()) {
                lightControlMode = "0";
                mViewBinding.envBrightSeekBar.setEnabled(true);
                mViewBinding.closeLightSenseSeekBar.setEnabled(true);
            } else if (checkId == mViewBinding.ivTiming.getId()) {
                mViewBinding.openLightEdit.setEnabled(true);
                mViewBinding.closeLightEdit.setEnabled(true);
                lightControlMode = "1";
            } else if (checkId == mViewBinding.ivAlwaysOpen.getId()) {
                lightControlMode = "6";
            } else if (checkId == mViewBinding.ivAlwaysClose.getId()) {
                lightControlMode = "7";
            }

        });

        // Stores the light-type code that save sends: double light "2", infrared "0", white "1".
        mViewBinding.rgChoiceLightMode.setOnCheckedChangeListener((radioGroup, checkId) -> {
            if (checkId == mViewBinding.ivIntelligentDoubleLight.getId()) {
                lightChoiceMode = "2";
            } else if (checkId == mViewBinding.ivInfraredMode.getId()) {
                lightChoiceMode = "0";
            } else if (checkId == mViewBinding.ivWhiteLightMode.getId()) {
                lightChoiceMode = "1";
            }
        });

        // Seeds the dialog from the field text, which must have three colon-separated numbers. For
        // example, "18:00:00" opens the dialog at 18, 0, 0; text with fewer parts would throw on
        // the array index.
        mViewBinding.openLightEdit.setOnClickListener(view -> {
            String strLastTime = mViewBinding.openLightEdit.getText().toString();
            String[] timeList = strLastTime.split(":");
            int hour = Integer.parseInt(timeList[0]);
            int minute = Integer.parseInt(timeList[1]);
            int second = Integer.parseInt(timeList[2]);
            new TimeDialog.Builder(this)
                    .setHour(hour)
                    .setMinute(minute)
                    .setSecond(second)
                    .setListener((dialog, hour1, minute1, second1) -> {
                        // Zero-padding keeps the "HH:mm:ss" form the parser above needs; for
                        // example, 7, 5, 0 becomes "07:05:00".
                        lightOpenTimeString = String.format("%02d:%02d:%02d", hour1, minute1, second1);
                        mViewBinding.openLightEdit.setText(lightOpenTimeString);
                        dialog.dismiss();
                    }).setTitle("请选择开灯时间")
                    .setConfirm("确定")
                    .setCancel("取消")
                    .show();
        });

        mViewBinding.closeLightEdit.setOnClickListener(view -> {
            // Same parsing and formatting as the open-time handler, but for the off time.
            String strLastTime = mViewBinding.closeLightEdit.getText().toString();
            String[] timeList = strLastTime.split(":");
            int hour = Integer.parseInt(timeList[0]);
            int minute = Integer.parseInt(timeList[1]);
            int second = Integer.parseInt(timeList[2]);
            new TimeDialog.Builder(this)
                    .setHour(hour)
                    .setMinute(minute)
                    .setSecond(second)
                    .setListener((dialog, hour1, minute1, second1) -> {
                        lightCloseTimeString = String.format("%02d:%02d:%02d", hour1, minute1, second1);
                        mViewBinding.closeLightEdit.setText(lightCloseTimeString);
                        dialog.dismiss();
                    }).setTitle("请选择关灯时间")
                    .setConfirm("确定")
                    .setCancel("取消")
                    .show();
        });

        // Save copies the current selections into the fetched mCapture rather than building a new
        // object, so config fields this screen does not manage go back with the values the device
        // reported.
        mViewBinding.btnSave.setOnClickListener(view -> {
            // This branch covers only non-LAN platform 0, the one platform for which panelDevice
            // is created.
            if (!mCommonDevice.isLanDevice() && mCommonDevice.getPlatform() == 0) {
                //非局域网设备，且云端平台
                if (panelDevice != null && panelDevice.isInit()) {
                    // Requires an initialised panel and a fetched config; if either is missing,
                    // the click does nothing and shows no message.
                    if (mCapture != null) {
                        mCapture.setIrcutMode(lightControlMode);
                        mCapture.setIrcutNightStartTime(lightOpenTimeString);
                        mCapture.setIrcutNightEndTime(lightCloseTimeString);
                        mCapture.setLedMode(lightChoiceMode);

                        mCapture.setIrcutOpenLedDelay(ircutOpenLedDelay);
                        mCapture.setLightOffSensitivity(lightOffSensitivity);
                        mCapture.setLedBrightnessValue(ledBrightnessValue);

                        String reqXml = LightConfigResponse.getLightSetCapture(mCapture);
                        LogUtils.dTag("xtm", "====reqXml:" + reqXml);
                        // The serialized capture XML is wrapped in a SYSTEM_CONFIG_SET_MESSAGE
                        // envelope for the device's channel before sending.
                        String messagesBody = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_SET_MESSAGE", PrivateProtocolUtil.Define.CMD_SET_MEDIA_VIDEO_CAPTURE, reqXml);
                        LogUtils.dTag("xtm", "send messagesBody:" + messagesBody);
                        showLoading();
                        try {
                            // Sent as GB2312 bytes. The callback dismisses the loading dialog,
                            // then either closes the screen on success or shows an error toast and
                            // stays open so the user can retry.
                            PrivateProtocolUtil.p2PSendXml(panelDevice, messagesBody.getBytes("gb2312"), PrivateProtocolUtil.Define.CMD_SET_MEDIA_VIDEO_CAPTURE, (b, o) -> {
                                hideLoading();
                                if (b) {
                                    Toast.makeText(LightSetActivity.this, "设置成功！", Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    Toast.makeText(LightSetActivity.this, "设置出错！", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } catch (UnsupportedEncodingException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            } else {
                //局域网设备和其他平台
                if (mCapture != null) {
                    mCapture.setIrcutMode(lightControlMode);
                    mCapture.setIrcutNightStartTime(lightOpenTimeString);
                    mCapture.setIrcutNightEndTime(lightCloseTimeString);
                    mCapture.setLedMode(lightChoiceMode);

                    mCapture.setIrcutOpenLedDelay(ircutOpenLedDelay);
                    mCapture.setLightOffSensitivity(lightOffSensitivity);
                    mCapture.setLedBrightnessValue(ledBrightnessValue);

                    String reqXml = LightConfigResponse.getLightSetCapture(mCapture);
                    LogUtils.dTag("xtm", "====reqXml:" + reqXml);
                    showLoading();
                    // Platform 1 and the other non-LAN platforms wrap the capture XML in a
                    // SYSTEM_CONFIG_SET envelope, while other LAN devices pass the bare XML to
                    // SetDevConfig. Both acknowledge with cmd 524 through the observers set up in
                    // realLoadData, which dismiss the dialog and close the screen.
                    if (mCommonDevice.getPlatform() == 1 || !mCommonDevice.isLanDevice()) {
                        String messagesBody = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_SET_MESSAGE", PrivateProtocolUtil.Define.CMD_SET_MEDIA_VIDEO_CAPTURE, reqXml);
                        LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(), messagesBody, 0);
                    } else {
                        FunclibAgent.getInstance().SetDevConfig(mCommonDevice.getUserHandle(), PrivateProtocolUtil.Define.CMD_SET_MEDIA_VIDEO_CAPTURE, reqXml);//设置灯光设置
                    }
                } else {
                    Toast.makeText(LightSetActivity.this, getString(R.string.save_device_config_error), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Each move updates the label and ircutOpenLedDelay, which save copies into mCapture.
        mViewBinding.envBrightSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean b) {
                mViewBinding.tvEnvBrightSeekBarValue.setText("" + progress);
                ircutOpenLedDelay = "" + progress;
            }
        });

        // Each move updates the label and lightOffSensitivity for the next save.
        mViewBinding.closeLightSenseSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean b) {
                mViewBinding.tvCloseLightSenseSeekBarValue.setText("" + progress);
                lightOffSensitivity = "" + progress;
            }
        });

        // Each move updates the label and ledBrightnessValue for the next save.
        mViewBinding.subBrightSenseSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean b) {
                mViewBinding.tvSubBrightSeekBarValue.setText("" + progress);
                ledBrightnessValue = "" + progress;
            }
        });
    }

    /**
     * Builds the loading dialog from dialog_loading and also stores it in loadingDialog, so
     * hideLoading can dismiss it later. An empty msg keeps the layout's own text. The back key can
     * cancel the dialog, but a touch outside cannot.
     */
    public Dialog createLoadingDialog(Context context, String msg) {
        // 首先得到整个View
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        TextView tipTextView = (TextView) view.findViewById(R.id.tipTextView);// 提示文字
        // 页面中显示文本
        if (!TextUtils.isEmpty(msg)) {
            tipTextView.setText(msg);// 设置加载信息
        }
        loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
        loadingDialog.setCancelable(true);// 可以用“返回键”取消
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(view);// 设置布局
        // Sized to wrap its content, so the window fits the layout instead of using the style's
        // default size.
        loadingDialog.getWindow().setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        return loadingDialog;
    }

    /**
     * Each call builds a fresh dialog and replaces the loadingDialog reference before showing it.
     */
    private void showLoading() {
        loadingDialog = createLoadingDialog(this, "设置中，请稍后...");
        loadingDialog.show();
    }

    /**
     * The null check covers the case where no save has started. The isShowing check skips a dialog
     * already closed, for example by the back key.
     */
    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
