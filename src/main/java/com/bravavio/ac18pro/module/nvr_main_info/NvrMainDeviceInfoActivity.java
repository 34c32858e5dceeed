/*
 * Shows system information for one device and drives a firmware check and upgrade over a private
 * XML protocol sent through a PanelDevice. initData fills the identity fields from the Intent's
 * device, then loadData initialises the PanelDevice and realLoadData requests system info with
 * code 1012. loadConfigToUI parses the reply's version string into mMyVersion and mLatestVersion.
 * btnCtrl first runs checkIpcUpdate, which polls code 1098 until needUpdate sees a new version and
 * sets isDeviceNewFirmware. The next click runs startIpcUpdate, which sends code 1099 and polls
 * 1012 until refreshConfigToUI sees the version differ from mLatestVersion, while mInUpgradeState
 * makes the back key ask before leaving.
 */
package com.bravavio.ac18pro.module.nvr_main_info;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.cache.AbilityCache;
import com.bravavio.ac18pro.databinding.ActivityNvrMainDeviceInfoBinding;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.util.protocol.bean.CheckHardWareUpdate;
import com.bravavio.ac18pro.util.protocol.bean.SystemInfoResponse;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.bravavio.ac18pro.view.loading.LoadingSpinView;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.ToastUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.LogUtils;
import com.kongzue.dialog.v3.WaitDialog;

import ipc.android.sdk.com.NetSDK_OTA;

public class NvrMainDeviceInfoActivity extends BaseActivity<ActivityNvrMainDeviceInfoBinding, NvrMainDeviceInfoViewModel> {
    public static final String TAG = NvrMainDeviceInfoActivity.class.getSimpleName();
    /**
     * Version parsed from the most recent system-info reply; empty until the first reply parses.
     */
    String mMyVersion = "";
    private int clickCount = 0;
    /**
     * Set when the user confirms an upgrade and cleared only when refreshConfigToUI sees the
     * version change; while set, the back key asks before leaving and refreshConfigToUI keeps the
     * spinner up.
     */
    boolean mInUpgradeState = false;
    private static final String intent_key_device = "device";
    private CommonDevice mCommonDevice;
    /**
     * Created only in loadData, and only when the device is online; every later request is sent
     * through it.
     */
    private PanelDevice panelDevice;
    /**
     * Chooses what btnCtrl does: false runs the update check, true (set by needUpdate on result
     * "2") starts the upgrade; the upgrade-timeout dialog sets it back to false.
     */
    private boolean isDeviceNewFirmware;
    /**
     * Version read at first load; an upgrade counts as finished when a polled version differs from
     * it.
     */
    private String mLatestVersion;

    public static void startActivity(Context context, CommonDevice commonDevice){
        // Unsupported NVR devices get a toast and no screen; otherwise the cached extra
        // capabilities are set on the device object before startActivity sends the Intent.
        if (commonDevice.isNVR() && !commonDevice.isSupport){
            Toast.makeText(context,"设备不支持！",Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context,NvrMainDeviceInfoActivity.class);
        intent.putExtra(intent_key_device,commonDevice);
        commonDevice.setExtraCapabilities(AbilityCache.getExtraCapabilities((commonDevice.getIotId())));
        context.startActivity(intent);
    }
    @Override
    protected Class<NvrMainDeviceInfoViewModel> getViewModel() {
        return NvrMainDeviceInfoViewModel.class;
    }
    @Override
    protected void initData() {
        mViewBinding.idToolbarNormal.toolbarTitle.setText("系统信息");
        // The device must be read first, because every step below and the later click handlers use
        // mCommonDevice.
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        mViewBinding.tvDeviceGid.setText(mCommonDevice.getProductKey()+"@"+mCommonDevice.getDeviceName());
        // The empty-string concatenation turns a null serial or model into the text "null" instead
        // of throwing.
        mViewBinding.tvDeviceSerial.setText(""+mCommonDevice.getDeviceSN());
        mViewBinding.tvDeviceType.setText(""+mCommonDevice.getDeviceModel());
        initMyView();
        // Hides btnCtrl when the device lacks settings support, so no update check or upgrade can
        // start from this screen; loadData still runs either way.
        checkSupportState();
        loadData();
    }

    @Override
    protected void initToolbar() {
        StatusUtil.setTitleBarIntoStatusBar(this,mViewBinding.idToolbarNormal.mainToolbar, Gravity.TOP);
    }

    private void loadData(){
        // Status 1 is the only value treated as online; otherwise a wait dialog shows the offline
        // message for 1500 ms and panelDevice is never created.
        if(mCommonDevice.getStatus() != 1){
            WaitDialog.show(this,"设备离线，请检查设备网络！");
            new Handler(Looper.getMainLooper()).postDelayed(()-> WaitDialog.dismiss() ,1500);
            return;
        }
        panelDevice = new PanelDevice(mCommonDevice.getIotId());
        // init answers asynchronously: on failure a network error toast is shown and the screen
        // closes, on success the system info is requested.
        panelDevice.init(this, (success, result) -> {
            if(!success){
                ToastUtil.showShort("网络异常，请稍后重试！");
                finish();
                return;
            }
            realLoadData();
        });
        // Hidden again once a reply parses, or when the request or parsing fails.
        mViewBinding.waitSpinView.show();
    }
    private void realLoadData(){
        LogUtils.dTag(TAG,"reqXml:");
        // Requests system info with code 1012 for the device's channel. A successful reply arrives
        // as a SystemInfoResponse for loadConfigToUI; a failure hides the spinner and shows a
        // network error toast.
        String mesages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1012, "");
        LogUtils.dTag(TAG,"messages:"+mesages);
        PrivateProtocolUtil.p2PSendXml(panelDevice, mesages.getBytes(), 1012, (success, result) -> {
            if (success){
                loadConfigToUI((SystemInfoResponse)result);
            } else {
                mViewBinding.waitSpinView.hide();
                ToastUtil.showShort("网络异常，请稍后重试！");
            }
        });
    }

    private void checkSupportState(){
        if(!mCommonDevice.isSettingsSupport()){
            mViewBinding.btnCtrl.setVisibility(View.GONE);
            return;
        }
    }

    /**
     * Used only for replies polled during an upgrade. It parses like loadConfigToUI but updates
     * only mMyVersion and the text fields. Outside an upgrade it simply hides the spinner; during
     * one the spinner stays up until the version changes.
     */
    private void refreshConfigToUI(SystemInfoResponse systemInfoResponse){
        if(systemInfoResponse != null) {
            String fileSystemVersion = systemInfoResponse.getXmlTopsee().getMessageBody().getResponseParam().getFileSystemVersion();
            LogUtils.dTag(TAG, "fileSystemVersion:" + fileSystemVersion);

            try {
                // For "ABC V1.2 build 3", versionSubout is 3 and buildSubout is 8, giving device
                // "V1.2", build " build 3" with its leading space, and type "ABC". If either
                // marker is missing or " build" comes first, substring throws and the catch leaves
                // the views unchanged.
                int versionSubout = fileSystemVersion.indexOf(" V");
                int buildSubout = fileSystemVersion.indexOf(" build");
                String device = fileSystemVersion.substring(versionSubout, buildSubout).trim();
                String build = fileSystemVersion.substring(buildSubout);
                String type = fileSystemVersion.substring(0, versionSubout);

                mMyVersion = device.trim();
                if (mInUpgradeState) {
                    // mLatestVersion holds the version from the first load, so any difference
                    // means the device now runs other firmware; success is reported once, because
                    // mInUpgradeState is cleared here.
                    if (!mLatestVersion.equals(mMyVersion)) {
                        mViewBinding.waitSpinView.hide();
                        TipDialogs.showNormalInfoDialog(this, getString(R.string.tip),
                                getString(R.string.upgrade_success));
                        mInUpgradeState = false;
                        mViewBinding.tvDeviceLatestVersion.setText(mMyVersion);

                        mViewBinding.btnCtrl.setEnabled(false);
                        mViewBinding.btnCtrl.setText(R.string.upgrade_success);
                    }
                } else {
                    mViewBinding.waitSpinView.hide();
                }
                mViewBinding.tvDeviceType.setText(type);
                mViewBinding.tvDeviceVersion.setText(mMyVersion);
                mViewBinding.tvDeviceBuildDate.setText(build);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Handles the first system-info reply and sets both mLatestVersion and mMyVersion to the
     * parsed version, which gives refreshConfigToUI its baseline. The spinner is hidden whether
     * parsing succeeds or fails; a null response changes nothing.
     */
    private void loadConfigToUI(SystemInfoResponse systemInfoResponse){
        if(systemInfoResponse != null) {
            String fileSystemVersion = systemInfoResponse.getXmlTopsee().getMessageBody().getResponseParam().getFileSystemVersion();
            LogUtils.dTag(TAG, "fileSystemVersion:" + fileSystemVersion);

            try {
                // Same split as refreshConfigToUI, but a failure here also hides the spinner and
                // shows a network error toast.
                int versionSubout = fileSystemVersion.indexOf(" V");
                int buildSubout = fileSystemVersion.indexOf(" build");
                String device = fileSystemVersion.substring(versionSubout, buildSubout).trim();
                String build = fileSystemVersion.substring(buildSubout);
                String type = fileSystemVersion.substring(0, versionSubout);

                mLatestVersion = mMyVersion = device.trim();

                mViewBinding.waitSpinView.hide();
                mViewBinding.tvDeviceType.setText(type);
                mViewBinding.tvDeviceVersion.setText(mMyVersion);
                mViewBinding.tvDeviceBuildDate.setText(build);

            } catch (Exception e) {
                e.printStackTrace();
                mViewBinding.waitSpinView.hide();
                ToastUtil.showShort("网络异常，请稍后重试！");
            }
        }

    }

    @Override
    protected void initListener() {
        mViewBinding.idToolbarNormal.mainToolbarIvLeft.setOnClickListener(v -> {
            finish();
        });

        // The button checks for an update until a check reports one, and then the next click
        // starts the upgrade.
        mViewBinding.btnCtrl.setOnClickListener(v -> {
            if (isDeviceNewFirmware) {
                startIpcUpdate();
            } else {
                checkIpcUpdate();
            }
        });
    }



    private void startIpcUpdate() {
        // Uses the same online check as loadData, which is where panelDevice gets created.
        if (mCommonDevice.getStatus() != 1) {
            Toast.makeText(this, "设备不在线！", Toast.LENGTH_SHORT).show();
            return;
        }

        TipDialogs.showQuestionDialog(this, getString(R.string.tip),
                getString(R.string.upgrade_tip),
                getString(R.string.begin_upgrade), (dialog, which) -> {
                    // Set before sending, so the back key asks for confirmation and polled replies
                    // are compared against mLatestVersion from this point on.
                    mInUpgradeState = true;
                    LogUtils.dTag(TAG, "reqXml:");
                    String mesages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1099, "");
                    LogUtils.dTag(TAG, "messages:" + mesages);
                    mViewBinding.waitSpinView.show();
                    PrivateProtocolUtil.p2PSendXml(panelDevice, mesages.getBytes(), 1099, (success, result) -> {
                        if (success) {
                            mViewBinding.btnCtrl.setEnabled(false);
                            mViewBinding.btnCtrl.setText(R.string.upgrading);
                            // btnCtrl stays disabled for the whole upgrade; the spin view drives
                            // the polling below, and polls that fail are simply dropped.
                            mViewBinding.waitSpinView.show(360, 5,
                                    new LoadingSpinView.OnLoadingStatusListener() {
                                        @Override
                                        public void onLoadingInterval() {
                                            // 轮询系统信息，版本号变化即升级完成
                                            try {
                                                LogUtils.dTag(TAG, "reqXml:");
                                                String mesages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1012, "");
                                                LogUtils.dTag(TAG, "messages:" + mesages);
                                                PrivateProtocolUtil.p2PSendXml(panelDevice, mesages.getBytes(), 1012, (success1, result1) -> {
                                                    if (success1) {
                                                        refreshConfigToUI((SystemInfoResponse) result1);
                                                    }
                                                });
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onLoadingRemainTime(int second) {
                                            // Appends the seconds the spin view reports to the
                                            // upgrading text, for example 42 gives the upgrading
                                            // string followed by "(42s)".
                                            mViewBinding.btnCtrl.setText(getString(R.string.upgrading) + "(" + second + "s)");
                                        }

                                        @Override
                                        public void onLoadingTimeout() {
                                            // The timeout dialog cannot be cancelled; its button
                                            // re-enables btnCtrl as a fresh update check by
                                            // clearing isDeviceNewFirmware.
                                            mViewBinding.btnCtrl.setText(R.string.upgrading);
                                            TipDialogs.showNormalInfoDialog(NvrMainDeviceInfoActivity.this,
                                                    getString(R.string.tip),
                                                    getString(R.string.upgrade_timeout), (dialog, which) -> {
                                                        mViewBinding.btnCtrl.setEnabled(true);
                                                        mViewBinding.btnCtrl.setText(R.string.check_new_firmware);
                                                        isDeviceNewFirmware = false;
                                                    }).setCanCancel(false);
                                        }
                                    });
                            NetSDK_OTA.NetSDK_StartUpgradeOrProgress upgradeOrProgress = (NetSDK_OTA.NetSDK_StartUpgradeOrProgress) result;
                            Log.d(TAG, "CMD_OTA_START_UPGRADE Result:" + upgradeOrProgress.Result);
                            // A Result other than "0" only shows a start-failure toast; the
                            // polling spinner started above keeps running.
                            if (!upgradeOrProgress.Result.equals("0")) {
                                ToastUtils.showShort(R.string.upgrade_start_fail);
                            }
                        } else {
                            // A failed send shows the start-failure toast and hides the spinner.
                            ToastUtils.showShort(R.string.upgrade_start_fail);
                            mViewBinding.waitSpinView.hide();
                        }
                    });
                }, getString(R.string.cancel));
    }

    /**
     * Disables btnCtrl and, on each spin-view interval, sends code 1098 and passes successful
     * replies to needUpdate. On timeout the spinner is hidden and a toast is shown.
     */
    private void checkIpcUpdate() {
        if (mCommonDevice.getStatus() != 1) {
            Toast.makeText(this, "设备不在线！", Toast.LENGTH_SHORT).show();
            return;
        }
        mViewBinding.btnCtrl.setEnabled(false);
        mViewBinding.btnCtrl.setText(R.string.tip_waitting);
        mViewBinding.waitSpinView.show(22, 4, new LoadingSpinView.OnLoadingStatusListener() {
            @Override
            public void onLoadingInterval() {
                LogUtils.dTag(TAG, "reqXml:");
                String mesages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1098, "");
                LogUtils.dTag(TAG, "messages:" + mesages);
                mViewBinding.waitSpinView.show();
                PrivateProtocolUtil.p2PSendXml(panelDevice,mesages.getBytes(), 1098, (success, result) -> {
                    if (success) {
                        CheckHardWareUpdate checkHardWareUpdate= (CheckHardWareUpdate) result;
                        needUpdate(checkHardWareUpdate);
                    }
                });
            }

            @Override
            public void onLoadingRemainTime(int second) {

            }

            @Override
            public void onLoadingTimeout() {
                mViewBinding.waitSpinView.hide();
                Toast.makeText(NvrMainDeviceInfoActivity.this, R.string.start_upgrade_timeout, Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * "2" offers the upgrade and sets isDeviceNewFirmware, and "-1" marks the firmware as current
     * and disables btnCtrl. "1" only logs and leaves the spinner up, and any other value changes
     * nothing.
     */
    private void needUpdate(CheckHardWareUpdate checkHardWareUpdate){
        try {
            String updateState = checkHardWareUpdate.getXmlTopsee().getMessageBody().getResponseParam().getResult();
            if(updateState.equals("2")){
                mViewBinding.waitSpinView.hide();
                Toast.makeText(NvrMainDeviceInfoActivity.this, R.string.version_new_to_update, Toast.LENGTH_LONG).show();
                mViewBinding.tvDeviceLatestVersion.setText("新版本");
                mViewBinding.btnCtrl.setEnabled(true);
                mViewBinding.btnCtrl.setText(R.string.start_firmware_upgrade);
                isDeviceNewFirmware = true;
            }else if(updateState.equals("-1")){
                mViewBinding.waitSpinView.hide();
                mViewBinding.tvDeviceLatestVersion.setText(R.string.version_latest);
                mViewBinding.btnCtrl.setText(R.string.check_new_firmware);
                mViewBinding.btnCtrl.setEnabled(false);
            }else if(updateState.equals("1")){
                Log.d(TAG,"checking..");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A null reply or a null anywhere in the result chain lands here; btnCtrl becomes
            // INVISIBLE, keeping its layout space, so no further check can be started.
            mViewBinding.tvDeviceLatestVersion.setText(R.string.version_latest);
            mViewBinding.btnCtrl.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Leaves at once unless an upgrade is in progress; then a yes/no dialog asks first and only
     * yes finishes. The toolbar back icon calls finish directly and skips this check.
     */
    void OnExitSure()
    {
        Log.d(TAG,"OnExitSure " + mInUpgradeState);
        if (mInUpgradeState) {
            TipDialogs.showQuestionDialog(NvrMainDeviceInfoActivity.this, getString(R.string.tip),
                getString(R.string.upgrade_tip_exit_ipc),
                getString(R.string.yes), (dialog, which) -> {
                    finish();
                }, getString(R.string.no));
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed and routed to OnExitSure; every other key goes to the
        // default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                OnExitSure();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initMyView(){
    }
    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_nvr_main_device_info;
    }
}
