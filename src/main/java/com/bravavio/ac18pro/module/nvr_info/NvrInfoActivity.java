/*
 * Shows an NVR device's information screen: model, firmware version and channel count, with rows
 * for the firmware update check, alarm push settings, reboot, system info and a delete button.
 * initData reads the device from the Intent, checks its status and capability string, builds the
 * rows and then loads data through the PanelDevice stored in GlobalVariable.sPanelDeviceMap.
 * Device requests are XML strings built by PrivateProtocolUtil and sent with p2PSendXml; their
 * asynchronous replies drive the labels and the LoadingSpinView. The update flow runs through
 * checkNvrMainDeviceUpdate, needUpdate and showUpdateDialog, and unbinding runs through
 * VideoRecorderSetViewModel, whose LiveData results are observed here.
 */
package com.bravavio.ac18pro.module.nvr_info;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.cache.AbilityCache;
import com.bravavio.ac18pro.databinding.ActivityNvrInfoBinding;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.device_info.DeviceInfoSetActivity;
import com.bravavio.ac18pro.module.home.HomeActivity;
import com.bravavio.ac18pro.module.nvr_main_info.NvrMainDeviceInfoActivity;
import com.bravavio.ac18pro.module.nvr_sub_ipc_info.NvrSubIpcInfoActivity;
import com.bravavio.ac18pro.module.nvr_sub_ipc_info.nvr_alarm_push_setting.NvrAlarmPushSettingActivity;
import com.bravavio.ac18pro.module.video_recorder_set.VideoRecorderSetViewModel;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.util.protocol.bean.CheckHardWareUpdate;
import com.bravavio.ac18pro.util.protocol.bean.SystemInfoResponse;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.bravavio.ac18pro.view.loading.LoadingSpinView;
import com.bravavio.ac18pro.view.setting.SettingsItem;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.ToastUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.LogUtils;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.WaitDialog;

import ipc.android.sdk.com.NetSDK_OTA;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class NvrInfoActivity extends BaseActivity<ActivityNvrInfoBinding, NvrInfoViewModel> {

    /**
     * Log tag; the XML request logging below uses the separate tag "xtm".
     */
    public static final String TAG = "NvrInfoActivity";
    /**
     * Capability token searched for in the device's extra capability string; when present, the
     * alarm push settings row is created.
     */
    public static final String ALARM_PUSH = "alarm_push";
    /**
     * Capability token that enables the reboot row, matched the same way as ALARM_PUSH.
     */
    public static final String NVR_REBOOT = "nvr_reboot";


    /**
     * Intent extra key shared by startActivity (writer) and initData (reader); both must use this
     * same key.
     */
    private static final String intent_key_device = "device";

    /**
     * Device passed in through the Intent; every request, label and permission check in this
     * screen reads from it.
     */
    private CommonDevice mCommonDevice;
    /**
     * Connection object for the device, looked up by iotId in loadData; it stays null if the map
     * has no entry, which the reboot and update paths check before use.
     */
    private PanelDevice panelDevice;
    /**
     * Created directly in initData rather than obtained from a provider; it performs unbinding and
     * exposes the success and failure LiveData observed in registerViewModelObserver.
     */
    private VideoRecorderSetViewModel videoRecorderSetViewModel;

    private SettingsItem siDeviceModel, siNvrVersion, siNvrChannels,
            siAlarmPushSetting, siNvrReboot, siNvrInfo;

    /**
     * Set once in initData from the capability string, before initItemViews reads them to decide
     * whether to create the optional rows.
     */
    private boolean alarmPushSettingSupport, nvrRebootSupport;

    /**
     * Any status other than 1 is treated as offline: the spinner is hidden, a "device offline"
     * wait dialog is shown and dismissed after 1500 ms, and the method returns without touching
     * capabilities.
     */
    private void checkDeviceState() {
        if (mCommonDevice.getStatus() != 1) {
            mViewBinding.waitSpinView.hide();
            WaitDialog.show(this, "设备离线，请检查设备网络！");
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                WaitDialog.dismiss();
            }, 1500);
            return;
        }

        // For an online device, the capability string is fetched from AbilityCache by iotId; an
        // empty result shows "not supported" and closes the screen 1500 ms later.
        String extraCapabilities = AbilityCache.getExtraCapabilities(mCommonDevice.getIotId());
        if (TextUtils.isEmpty(extraCapabilities)) {
            mViewBinding.waitSpinView.hide();
            WaitDialog.show(this, "设备不支持！");
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                WaitDialog.dismiss();
                finish();
            }, 1500);
        }
        // Stores the fetched capability string on the device object, so screens opened later with
        // mCommonDevice receive it too.
        mCommonDevice.setExtraCapabilities(extraCapabilities);
    }

    @Override
    protected void initData() {
        // The device must be present in the Intent; every later step dereferences mCommonDevice
        // without a null check.
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        // Extends the toolbar under the status bar; 48 is passed through to StatusUtil as shown.
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.idToolbarNormal.mainToolbar, 48);

        videoRecorderSetViewModel = new VideoRecorderSetViewModel();

        // Runs before the flags are computed, so for offline devices the screen still builds its
        // rows and calls loadData after the offline dialog appears.
        checkDeviceState();

        // Capabilities are read again here instead of reused from checkDeviceState, because that
        // method returns early for offline devices.
        String extraCapabilities = AbilityCache.getExtraCapabilities(mCommonDevice.getIotId());
        LogUtils.dTag(TAG, "能力集：" + extraCapabilities);

        // Matching is by substring, so any capability string that contains "alarm_push" anywhere
        // enables the row; an empty or null string disables it.
        if (!TextUtils.isEmpty(extraCapabilities)
                && extraCapabilities.contains(ALARM_PUSH)) {
            alarmPushSettingSupport = true;
        } else {
            alarmPushSettingSupport = false;
        }

        if (!TextUtils.isEmpty(extraCapabilities)
                && extraCapabilities.contains(NVR_REBOOT)) {
            nvrRebootSupport = true;
        } else {
            nvrRebootSupport = false;
        }


        // Row creation must come after both flags are set, since initItemViews creates the
        // optional rows only when their flag is true.
        initItemViews();

        // Data loading comes last because the reply callbacks write into siNvrVersion and
        // siDeviceModel, which initItemViews creates.
        loadData();
    }

    /**
     * Entry point for other screens; the device is passed as a Serializable extra under
     * intent_key_device.
     */
    public static void startActivity(Context context, CommonDevice device) {
        Intent intent = new Intent(context, NvrInfoActivity.class);
        intent.putExtra(intent_key_device, device);
        context.startActivity(intent);
    }

    @Override
    protected Class<NvrInfoViewModel> getViewModel() {
        return NvrInfoViewModel.class;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_nvr_info;
    }

    /**
     * Both observers react to the unbind request that deleteDevice starts; each closes the loading
     * dialog opened by showLoading before showing the message.
     */
    @Override
    protected void registerViewModelObserver() {

        // On success the message is shown, HomeActivity is brought forward and this screen is
        // finished, since the device no longer exists.
        videoRecorderSetViewModel.unBindDeviceSuccess.observe(this, s -> {
            hideLoading();

            Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
            goHome(this);
            finish();
        });

        // On failure only the dialog closes and the message is shown; the user stays on this
        // screen and can try again.
        videoRecorderSetViewModel.unBindDeviceFailed.observe(this, s -> {
            hideLoading();
            Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing HomeActivity in the task, removing the
     * activities above it instead of creating a new instance; the extra passes value 61 under the
     * refresh key.
     */
    private void goHome(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("data_refresh_intent_type_key", 61);
        context.startActivity(intent);
    }


    /**
     * Rows are added to rootContainer in a fixed order: model, version, channels, the optional
     * alarm push and reboot rows, then system info. The first three and the last are always
     * present.
     */
    private void initItemViews() {
        /**
         * 设备型号
         */
        siDeviceModel = new SettingsItem(this)
                .initMine(R.drawable.empty,
                        getResources().getString(R.string.device_model),
                        "",
                        false)
                .setRootPaddingTopBottom(10, 10)
                .setLeftIconSize(0, 0)
                .setTextContentColor(R.color.black)
                .setTextContentSize(16);
        // The model row is created with its last flag set to false, unlike the other rows, and has
        // no click listener; its right text is filled in once the device replies.
        mViewBinding.rootContainer.addView(siDeviceModel);


        /**
         * nvr版本信息
         */
        siNvrVersion = new SettingsItem(this)
                .initMine(R.drawable.empty,
                        getResources().getString(R.string.nvr_version),
                        "",
                        true)
                .setRootPaddingTopBottom(10, 10)
                .setLeftIconSize(0, 0)
                .setTextContentSize(16)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(view -> {
                    // Users without settings permission see a toast instead of starting the update
                    // check.
                    if (!mCommonDevice.isSettingsSupport()) {
                        Toast.makeText(NvrInfoActivity.this, "无权限执行此操作！", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    checkNvrMainDeviceUpdate();
                }, 1);
        mViewBinding.rootContainer.addView(siNvrVersion);

        /**
         * 通道数量
         */
        siNvrChannels = new SettingsItem(this)
                .initMine(R.drawable.empty,
                        getResources().getString(R.string.nvr_channel),
                        "",
                        true)
                .setRootPaddingTopBottom(10, 10)
                .setLeftIconSize(0, 0)
                .setTextContentSize(16)
                .setTextContentColor(R.color.black)
                .setDividerBottomHeight(0)
                .setOnRootClickListener(view -> {
                    if (!mCommonDevice.isSettingsSupport()) {
                        Toast.makeText(NvrInfoActivity.this, "无权限执行此操作！", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    NvrSubIpcInfoActivity.startActivity(this, mCommonDevice);
                }, 2);
        // The channel count comes from the device object passed in, not from a device request, so
        // it appears straight away.
        mViewBinding.rootContainer.addView(siNvrChannels);
        siNvrChannels.setRightText(String.valueOf(mCommonDevice.getChannelCount()));


        /**
         * 告警推送设置
         */
        if (alarmPushSettingSupport) {
            // Created only when the capability string contains ALARM_PUSH, and added to the layout
            // only when the user also has settings permission; otherwise the row exists but is
            // never shown.
            siAlarmPushSetting = new SettingsItem(this)
                    .initMine(R.drawable.empty,
                            getResources().getString(R.string.alarm_push_set),
                            "",
                            true)
                    .setRootPaddingTopBottom(10, 10)
                    .setLeftIconSize(0, 0)
                    .setTextContentSize(16)
                    .setTextContentColor(R.color.black)
                    .setDividerBottomHeight(0)
                    .setOnRootClickListener(view -> {
                        NvrAlarmPushSettingActivity.startActivity(this, mCommonDevice);
                    }, 3);
            if (mCommonDevice.isSettingsSupport()) {
                mViewBinding.rootContainer.addView(siAlarmPushSetting);
            }
        }


        // Same two conditions as the alarm push row: created when NVR_REBOOT is in the
        // capabilities, shown only with settings permission.
        if (nvrRebootSupport) {
            /**
             * 设备重启
             */
            siNvrReboot = new SettingsItem(this)
                    .initMine(R.drawable.empty,
                            getResources().getString(R.string.reboot),
                            "",
                            true)
                    .setRootPaddingTopBottom(10, 10)
                    .setLeftIconSize(0, 0)
                    .setTextContentSize(16)
                    .setTextContentColor(R.color.black)
                    .setDividerBottomHeight(0)
                    .setOnRootClickListener(view -> {
                        rebootDevice();
                    }, 4);
            if (mCommonDevice.isSettingsSupport()) {
                mViewBinding.rootContainer.addView(siNvrReboot);
            }
        }


        /**
         * 系统信息
         */
        siNvrInfo = new SettingsItem(this)
                .initMine(R.drawable.empty,
                        "系统信息",
                        "",
                        true)
                .setRootPaddingTopBottom(10, 10)
                .setLeftIconSize(0, 0)
                .setTextContentSize(16)
                .setTextContentColor(R.color.black)
                .setDividerBottomHeight(0)
                .setOnRootClickListener(view -> {
                    // The main NVR (an NVR that is not a sub-device) opens
                    // NvrMainDeviceInfoActivity; every other device opens the generic
                    // DeviceInfoSetActivity.
                    if (mCommonDevice.isNVR() && !mCommonDevice.getSubDevice()) {
                        NvrMainDeviceInfoActivity.startActivity(this, mCommonDevice);
                    } else {
                        DeviceInfoSetActivity.startActivity(this, mCommonDevice);
                    }
                }, 5);
        mViewBinding.rootContainer.addView(siNvrInfo);


    }


    /**
     * Set when the user confirms an upgrade; loadConfigToUI clears it when the next system-info
     * reply arrives.
     */
    private boolean mInUpgradeState;
    /**
     * Set when the update check reports result "2", and cleared when the upgrade polling times out
     * and the user acknowledges it.
     */
    private boolean isDeviceNewFirmware;

    /**
     * After the user confirms, the spinner is started with 22 and 4 and a listener. Each
     * onLoadingInterval callback builds and sends a new request while panelDevice is initialised,
     * so any reply can end the wait through needUpdate.
     */
    private void checkNvrMainDeviceUpdate() {
        TipDialogs.showQuestionDialog(NvrInfoActivity.this, getString(R.string.tip),
                getString(R.string.nvr_check_update),
                getString(R.string.ok),
                (dialog, which) -> {
                    mViewBinding.waitSpinView.show(22,
                            4,
                            new LoadingSpinView.OnLoadingStatusListener() {
                                @Override
                                public void onLoadingInterval() {
                                    // Without an initialised panelDevice this callback sends
                                    // nothing, and the wait can only end through onLoadingTimeout.
                                    if (panelDevice != null && panelDevice.isInit()) {
                                        //NVR主设备
                                        String reqXml;
                                        LogUtils.dTag("xtm", "reqXml:");
                                        int cmdType = 1098;
                                        // Channel -1 is passed for the main NVR request, as
                                        // realLoadData does for the first system-info request.
                                        reqXml = PrivateProtocolUtil.generateAJNormalConfigString(-1,
                                                "SYSTEM_CONTROL_MESSAGE", cmdType, "");
                                        LogUtils.dTag("xtm", "messages:" + reqXml);
                                        mViewBinding.waitSpinView.show();

                                        PrivateProtocolUtil.p2PSendXml(panelDevice,
                                                reqXml.getBytes(),
                                                cmdType,
                                                (success, res) -> {
                                                    if (success) {
                                                        // A successful reply to this request is cast to
                                                        // CheckHardWareUpdate; failed replies are ignored,
                                                        // so the next interval tries again.
                                                        CheckHardWareUpdate checkHardWareUpdate =
                                                                (CheckHardWareUpdate) res;
                                                        needUpdate(checkHardWareUpdate);
                                                    }
                                                }
                                        );
                                    }
                                }

                                @Override
                                public void onLoadingTimeout() {
                                    // Reached when no reply ended the wait first; the spinner is
                                    // hidden and an update-check timeout toast is shown.
                                    mViewBinding.waitSpinView.hide();
                                    Toast.makeText(NvrInfoActivity.this, R.string.start_upgrade_timeout,
                                            Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onLoadingRemainTime(int remainTime) {

                                }
                            }
                    );

                }, getString(R.string.cancel));
    }


    /**
     * Branches on the result string of the update-check reply. For example, result "2" hides the
     * spinner, marks new firmware and asks whether to upgrade; "-1" hides it and reports the
     * latest version; "1" only logs, so the spinner keeps running.
     */
    private void needUpdate(CheckHardWareUpdate checkHardWareUpdate) {
        try {
            CheckHardWareUpdate.XMLTOPSEEDTO.MESSAGEBODYDTO.RESPONSEPARAMDTO responseParam =
                    checkHardWareUpdate.getXmlTopsee().getMessageBody().getResponseParam();

            String result = responseParam.getResult();
            // The latest version value is read here but not stored or shown.
            responseParam.getLatestVersion();
            // result.equals is called on the reply value, so a null result throws into the catch
            // below, as does any missing level of the reply.
            if (result.equals("2")) {
                mViewBinding.waitSpinView.hide();
                isDeviceNewFirmware = true;
                showUpdateDialog();
            } else if (result.equals("-1")) {
                mViewBinding.waitSpinView.hide();
                Toast.makeText(this, getResources().getString(R.string.version_latest),
                        Toast.LENGTH_SHORT)
                        .show();
            } else if (result.equals("1")) {
                Log.d(TAG, "checking..");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse failure is reported with the same "already latest version" toast as result
            // "-1".
            Toast.makeText(this, getResources().getString(R.string.version_latest),
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }


    /**
     * Confirming sends the start-upgrade request and then starts a second spinner with 360 and 5.
     * Its interval callback polls for system info, and each reply goes through loadConfigToUI. The
     * polling starts whether or not the start request succeeded.
     */
    private void showUpdateDialog() {

        TipDialogs.showQuestionDialog(NvrInfoActivity.this, getString(R.string.tip), getString(R.string.upgrade_tip),
                getString(R.string.begin_upgrade),
                (dialog, which) -> {

                    // Set before sending so that the system-info reply handled by loadConfigToUI
                    // knows an upgrade is in progress.
                    mInUpgradeState = true;
                    // panelDevice is non-null here, because this dialog is only reached through
                    // needUpdate, which runs only after checkNvrMainDeviceUpdate's non-null check.
                    if (panelDevice.isInit()) {

                        //NVR主设备
                        String reqXml;
                        LogUtils.dTag("xtm", "reqXml:");
                        int cmdType = 1099;
                        reqXml = PrivateProtocolUtil.generateAJNormalConfigString(-1,
                                "SYSTEM_CONTROL_MESSAGE", cmdType, "");
                        LogUtils.dTag("xtm", "messages:" + reqXml);
                        mViewBinding.waitSpinView.show();

                        PrivateProtocolUtil.p2PSendXml(panelDevice,
                                reqXml.getBytes(),
                                cmdType,
                                (success, res) -> {
                                    if (success) {
                                        // A successful reply to this request is read as
                                        // NetSDK_StartUpgradeOrProgress, and its Result string
                                        // decides the outcome.
                                        NetSDK_OTA.NetSDK_StartUpgradeOrProgress startUpgradeOrProgress =
                                                (NetSDK_OTA.NetSDK_StartUpgradeOrProgress) res;

                                        Log.d(TAG, "CMD_OTA_START_UPGRADE Result:" + startUpgradeOrProgress.Result);
                                        // Result "0" shows a dialog that cannot be cancelled, and
                                        // its button closes the screen; any other value only shows
                                        // a short failure toast.
                                        if (startUpgradeOrProgress.Result.equals("0")) {
                                            TipDialogs.showNormalInfoDialog(NvrInfoActivity.this,
                                                            getString(R.string.tip),
                                                            getString(R.string.start_upgrade_success),
                                                            (dialog1, which1) -> {
                                                                finish();
                                                            })
                                                    .setCanCancel(false);
                                        } else {
                                            ToastUtils.showShort(R.string.upgrade_start_fail);
                                        }
                                    }
                                }
                        );

                    } else {
                        Toast.makeText(NvrInfoActivity.this, "物模型未初始化!", Toast.LENGTH_SHORT).show();
                    }

                    // Polling uses the device's own channel number, unlike the -1 used by
                    // realLoadData and the update check.
                    mViewBinding.waitSpinView.show(360, 5, new LoadingSpinView.OnLoadingStatusListener() {
                        @Override
                        public void onLoadingInterval() {
                            try {
                                // panelDevice.isInit() is evaluated inside the try, so an
                                // exception from it is caught and printed here instead of ending
                                // the callback.
                                if (panelDevice.isInit()) {
                                    String reqXml;
                                    LogUtils.dTag("xtm", "reqXml:");
                                    int cmdType = 1012;
                                    reqXml = PrivateProtocolUtil.generateAJNormalConfigString(
                                            mCommonDevice.getChannelNumber(),
                                            "SYSTEM_CONTROL_MESSAGE", cmdType, "");
                                    LogUtils.dTag("xtm", "messages:" + reqXml);
                                    PrivateProtocolUtil.p2PSendXml(panelDevice,
                                            reqXml.getBytes(),
                                            cmdType,
                                            (success, res) -> {
                                                if (success) {
                                                    SystemInfoResponse systemInfoResponse = (SystemInfoResponse) res;
                                                    loadConfigToUI(systemInfoResponse);
                                                }
                                            });
                                } else {
                                    Toast.makeText(NvrInfoActivity.this, "物模型未初始化!", Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onLoadingRemainTime(int remainTime) {
                            // Shows a countdown on the version row, for example "upgrading(120s)"
                            // when remainTime is 120; the row's text is replaced when
                            // loadConfigToUI next succeeds.
                            siNvrVersion.setRightText(getString(R.string.upgrading) +
                                    "(" + remainTime + "s)");
                        }

                        @Override
                        public void onLoadingTimeout() {
                            // Drops the countdown suffix and leaves the row reading "upgrading".
                            siNvrVersion.setRightText(getString(R.string.upgrading));
                            TipDialogs.showNormalInfoDialog(NvrInfoActivity.this,
                                            getString(R.string.tip),
                                            getString(R.string.upgrade_timeout),
                                            (dialog12, which12) -> {
                                                // Re-enables the version row and clears the
                                                // new-firmware flag once the user acknowledges the
                                                // timeout.
                                                siNvrVersion.setEnabled(true);
                                                isDeviceNewFirmware = false;
                                            })
                                    .setCanCancel(false);
                        }
                    });
                }, getString(R.string.cancel));
    }


    @Override
    protected void initListener() {
        // The left toolbar icon only closes the screen; the title is set here rather than in
        // initData.
        mViewBinding.idToolbarNormal.mainToolbarIvLeft.setOnClickListener(view -> {
            finish();
        });
        mViewBinding.idToolbarNormal.toolbarTitle.setText(getString(R.string.device_sys_info));
        mViewBinding.btnDeleteDevice.setOnClickListener(v -> {
            deleteDevice();
        });
    }


    /**
     * The spinner is shown only for devices with status 1, matching checkDeviceState's online
     * test. The PanelDevice is looked up in the global map by iotId and initialised on demand
     * before the first request.
     */
    private void loadData() {
        if (mCommonDevice.getStatus() == 1) {
            mViewBinding.waitSpinView.show();
        }
        panelDevice = GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId());
        // With no PanelDevice none of the device rows can load, so the spinner is hidden and a
        // "model object empty" toast is shown.
        if (panelDevice == null) {
            mViewBinding.waitSpinView.hide();
            Toast.makeText(this, "物模型为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!panelDevice.isInit()) {
            // Initialisation is asynchronous: on failure the screen closes, on success the request
            // is sent from the callback.
            panelDevice.init(this, (success, res) -> {
                if (!success) {
                    ToastUtil.showShort("物模型初始化失败！");
                    finish();
                } else {
                    realLoadData();
                }
            });
        } else {
            realLoadData();
        }
    }

    /**
     * Sends the system-info request with channel -1 and passes a successful reply to
     * loadConfigToUI, which fills the version and model rows.
     */
    private void realLoadData() {
        String reqXml;
        LogUtils.dTag("xtm", "reqXml:");
        int cmdType = 1012;
        reqXml = PrivateProtocolUtil.generateAJNormalConfigString(
                -1,
                "SYSTEM_CONTROL_MESSAGE", cmdType, "");
        LogUtils.dTag("xtm", "messages:" + reqXml
                + ",device iotId:" + mCommonDevice.getIotId()
                + ",panelDevice iotId:" + panelDevice.getIotId());
        PrivateProtocolUtil.p2PSendXml(panelDevice,
                reqXml.getBytes(),
                cmdType,
                (success, res) -> {
                    if (success) {
                        SystemInfoResponse systemInfoResponse = (SystemInfoResponse) res;
                        loadConfigToUI(systemInfoResponse);
                    } else {
                        //结果返回 更新UI
                        LogUtils.dTag(TAG, "nvr版本信息获取失败");
                        // On failure the version row shows a fetch-failed message and the model
                        // row falls back to the model stored on the CommonDevice, so it is never
                        // left empty.
                        siNvrVersion.setRightText("获取失败");
                        mViewBinding.waitSpinView.hide();
                        siDeviceModel.setRightText(mCommonDevice.getDeviceModel());
                    }
                });
    }


    /**
     * Splits the firmware string at " V" and " build". For example "N8 V3.1.0 build 20":
     * modelIndex is 2, version is "V3.1.0" (after trim) and model is "N8". If either marker is
     * missing, substring throws, the catch prints the trace and the rows and spinner stay as they
     * were.
     */
    private void loadConfigToUI(SystemInfoResponse res) {
        try {
            String fileSystemVersion = res.getXmlTopsee().getMessageBody().getResponseParam()
                    .getFileSystemVersion();
            int modelIndex = fileSystemVersion.indexOf(" V");
            String version = fileSystemVersion.substring(
                    modelIndex, fileSystemVersion.indexOf(" build")).trim();
            String model = fileSystemVersion.substring(0, modelIndex);

            //结果返回 更新UI
            siNvrVersion.setRightText(version);
            siDeviceModel.setRightText(model);

            // Both branches hide the spinner; the upgrade branch also clears mInUpgradeState, so
            // the first successful reply after an upgrade starts ends upgrade mode.
            if (mInUpgradeState) {
                mViewBinding.waitSpinView.hide();
                mInUpgradeState = false;
            } else {
                mViewBinding.waitSpinView.hide();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After confirmation, sends a request on the device's channel number once panelDevice exists
     * and is initialised; only a successful reply produces a toast, failed replies are silent.
     */
    private void rebootDevice() {

        TipDialogs.showQuestionDialog(NvrInfoActivity.this, getString(R.string.tip),
                getString(R.string.tip_reboot_qestion),
                getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String reqXml;
                        try {
                            // Checked inside the click handler, because panelDevice stays null
                            // when loadData found no entry in the global map.
                            if (panelDevice == null) {
                                Toast.makeText(NvrInfoActivity.this, "物模型为空！", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            if (panelDevice.isInit()) {


                                LogUtils.dTag(TAG, "reqXml:");
                                int cmdType = 1007;
                                reqXml = PrivateProtocolUtil.generateAJNormalConfigString(
                                        mCommonDevice.getChannelNumber(),
                                        "SYSTEM_CONTROL_MESSAGE", cmdType, "");
                                LogUtils.dTag(TAG, "messages:" + reqXml);
                                PrivateProtocolUtil.p2PSendXml(panelDevice,
                                        reqXml.getBytes(),
                                        cmdType,
                                        (success, res) -> {
                                            if (success) {
                                                Toast.makeText(NvrInfoActivity.this,
                                                        "重启设备指令发送成功！", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            } else {
                                Toast.makeText(NvrInfoActivity.this, "物模型未初始化!", Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }, getString(R.string.cancel));
    }

    /**
     * Builds a REQUEST_PARAM element whose ChannelMask attribute is a 32-character string of 0s
     * with a 1 at the device's channel index. For example channel 3 gives "0001" followed by 28
     * zeros; a channel outside 0 to 31 gives all zeros.
     */
    private String makeStartUpgradeReqXml() {

        String assembleString = "";
        //根据当前通道更新掩码
        for (int i = 0; i < 32; i++) {
            String bitIndex;
            if (i == mCommonDevice.getChannelNumber()) {
                bitIndex = "1";
            } else {
                bitIndex = "0";
            }
            // Characters are appended in index order, so the leftmost character is channel 0.
            assembleString += bitIndex;
        }
        try {
            //创建对象
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = dbf.newDocumentBuilder();
            Document document = builder.newDocument();

            Element request = document.createElement("REQUEST_PARAM");
            //把元素加入到文档中
            document.appendChild(request);
            //添加属性
            request.setAttribute("ChannelMask", assembleString);

            // 转换成字符串
            TransformerFactory tFactory = TransformerFactory.newInstance();
            Transformer transformer = tFactory.newTransformer();
            DOMSource source = new DOMSource(document);
            String encoding = "gb2312";
            // The encoding property is set, but since the XML declaration is left out and the
            // output is written to a StringWriter, it does not appear in the returned text.
            transformer.setOutputProperty(OutputKeys.ENCODING, encoding);
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

            StringWriter stringWriter = new StringWriter();
            PrintWriter w = new PrintWriter(stringWriter);
            StreamResult result = new StreamResult(w);
            transformer.transform(source, result);

            // For channel 0 this returns one element in the form <REQUEST_PARAM
            // ChannelMask="1000..."/> with no declaration line.
            return stringWriter.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returned when building or transforming the document throws; callers receive an empty
        // string instead of an exception.
        return "";
    }

    /**
     * Asks for confirmation using the device's nickname. Cancel only closes the dialog, while OK
     * shows the loading dialog and starts the unbind; its result comes back through the observers
     * in registerViewModelObserver.
     */
    private void deleteDevice() {

        MessageDialog.show(this, getString(R.string.tip), "您确认要删除 '" + mCommonDevice.getNickName() + "' 这个设备吗？",
                        getString(R.string.ok), getString(R.string.cancel))
                .setOnCancelButtonClickListener((baseDialog, v) -> {
                    baseDialog.doDismiss();
                    return false;
                })
                .setOnOkButtonClickListener((baseDialog, v) -> {
                    // The loading dialog opens before the request so that both observers have a
                    // dialog to close through hideLoading.
                    showLoading();
                    videoRecorderSetViewModel.unBindDevice(this, mCommonDevice);
                    baseDialog.doDismiss();

                    return false;
                });
    }

    private Dialog loadingDialog;


    /**
     * Inflates dialog_loading and shows msg only when it is non-empty, otherwise the layout's own
     * text stays. The dialog can be closed with Back but not by touching outside it.
     */
    public Dialog createLoadingDialog(Context context, String msg) {
        // 首先得到整个View
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        TextView tipTextView = (TextView) view.findViewById(R.id.tipTextView); // 提示文字
        if (!TextUtils.isEmpty(msg)) {
            tipTextView.setText(msg);// 设置加载信息
        }
        // Also stored in the loadingDialog field, which is what hideLoading later closes.
        loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.setCancelable(true);// 可以用“返回键”取消
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(view);
        // -2 is WRAP_CONTENT in WindowManager.LayoutParams, so the window sizes to its content.
        loadingDialog.getWindow().setLayout(-2, -2);

        return loadingDialog;
    }


    /**
     * Each call creates a new dialog and replaces the field, so hideLoading only closes the most
     * recently created one.
     */
    private void showLoading() {
        loadingDialog = createLoadingDialog(this, "设备解绑中，请稍后...");
        loadingDialog.show();
    }

    /**
     * Does nothing if no dialog was created yet or it was already closed, for example by the Back
     * key.
     */
    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
