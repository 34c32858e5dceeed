/*
 * Shows a device's IDs, model and firmware version, and runs maintenance commands on it. Devices
 * with platform 0 are driven through a PanelDevice, looked up by iotId in
 * GlobalVariable.sPanelDeviceMap and initialised here. Those commands go through send, which
 * refuses to run until that panel device reports isInit(). Other platforms use the P2P player from
 * LtSdkUtil for time sync, and use the view model for the firmware check; its answer comes back
 * through the LiveData observed in registerViewModelObserver. The develop button only flips a flag
 * in AccountCache.
 */
package com.bravavio.ac18pro.module.device_info;

import android.content.Context;
import android.content.Intent;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityDeviceInfoBinding;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.device_info.bean.LTOtaBeanReq;
import com.bravavio.ac18pro.util.account_cache.AccountCache;
import com.bravavio.ac18pro.util.langtao.LtSdkUtil;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.util.protocol.bean.CheckHardWareUpdate;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.util.LogUtils;
import com.framework.common_lib.ui.toast.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import glnk.media.PreGlnkPlayer;

/** Device ID, model and firmware version; firmware check, time sync, develop mode, reboot and factory reset. */
public class DeviceInfoSetActivity extends BaseActivity<ActivityDeviceInfoBinding, DeviceInfoSetViewModel> {
    private static final String TAG = "DeviceInfoSetActivity";
    private static final String intent_key_device = "device";
    private static final String intent_key_check_update = "check_update";
    /**
     * Read from the intent in initData; every other method assumes it is non-null, because
     * initData finishes the screen otherwise.
     */
    private CommonDevice mCommonDevice;
    /**
     * Stays null for devices with a non-zero platform, or when the map has no entry for the iotId;
     * send then refuses every command.
     */
    private PanelDevice panelDevice;

    public static void startActivity(Context context, CommonDevice device) {
        startActivity(context, device, false);
    }

    /**
     * With checkUpdate true, initData starts a firmware check as soon as the screen is filled.
     */
    public static void startActivity(Context context, CommonDevice device, boolean checkUpdate) {
        Intent intent = new Intent(context, DeviceInfoSetActivity.class);
        intent.putExtra(intent_key_device, device);
        intent.putExtra(intent_key_check_update, checkUpdate);
        context.startActivity(intent);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_device_info;
    }

    @Override
    protected void initData() {
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        if (mCommonDevice == null) {
            finish();
            return;
        }
        mViewBinding.idToolbarNormal.toolbarTitle.setText(mCommonDevice.getNickName());
        boolean lt = mCommonDevice.getPlatform() != 0;
        // Non-zero platforms show their device ID and SN. Platform 0 shows "productKey@deviceName"
        // as the ID and deviceName as the serial.
        mViewBinding.tvDeviceGid.setText(lt ? mCommonDevice.getDeviceId() : mCommonDevice.getProductKey() + "@" + mCommonDevice.getDeviceName());
        mViewBinding.tvDeviceSerial.setText(lt ? mCommonDevice.getDeviceSN() : mCommonDevice.getDeviceName());
        mViewBinding.tvDeviceType.setText(mCommonDevice.getDeviceModel());
        mViewBinding.tvDeviceVersion.setText(mCommonDevice.getIpcVersion());
        if (mCommonDevice.getPlatform() == 0) {
            panelDevice = GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId());
            // Init runs only once per panel device. The callback only reports a failure; success
            // leaves the UI unchanged.
            if (panelDevice != null && !panelDevice.isInit()) {
                panelDevice.init(this, (success, data) -> {
                    if (!success) {
                        ToastUtil.showShort("物模型初始化失败！");
                    }
                });
            }
        }
        // For platform 0, this check goes through send, so it is refused with a toast unless the
        // panel device already reports isInit() at this moment.
        if (getIntent().getBooleanExtra(intent_key_check_update, false)) {
            checkUpdate();
        }
    }

    @Override
    protected void registerViewModelObserver() {
        // Receives the answer to checkFirewareUpdate. Only a successful answer with data updates
        // the latest-version field; anything else shows a retry toast.
        mViewModel.ltOtaBeanRspMutableLiveData.observe(this, rsp -> {
            if (rsp.isSuccess() && rsp.getData() != null) {
                mViewBinding.tvDeviceLatestVersion.setText(rsp.getData().getVersion());
            } else {
                ToastUtil.showShort(getString(R.string.bind_try_again));
            }
        });
    }

    @Override
    protected void initListener() {
        mViewBinding.idToolbarNormal.mainToolbarIvLeft.setOnClickListener(v -> finish());
        mViewBinding.gtCheckUpdate.setOnClickListener(v -> checkUpdate());
        // Reboot (1007) and restore (1002) are sent only after the user confirms the dialog.
        mViewBinding.llRebootDevice.setOnClickListener(v -> confirmAndSend(R.string.tip_reboot_qestion, 1007));
        mViewBinding.llRestoreDevice.setOnClickListener(v -> confirmAndSend(R.string.reset_prompt, 1002));
        mViewBinding.llSycTimeToDevice.setOnClickListener(v -> syncTime());
        mViewBinding.btnDevelop.setOnClickListener(v -> {
            // The stored flag defaults to false, so the first press turns develop mode on and the
            // next press turns it off.
            boolean open = !AccountCache.getBoolean("is_open_develop_mod_key", false);
            AccountCache.cache("is_open_develop_mod_key", open);
            LogUtils.dTag(TAG, "develop mode " + open);
            ToastUtil.showShort(getString(R.string.set_success));
        });
    }

    /** Sends the phone's time: LT devices over their P2P channel, the others by the private protocol (cmd 1005). */
    private void syncTime() {
        // A single Calendar snapshot supplies every field, so the parts sent all come from the
        // same moment.
        Calendar now = Calendar.getInstance();
        if (mCommonDevice.getPlatform() != 0) {
            PreGlnkPlayer player = LtSdkUtil.getInstance().getPreGlnkPlayer(mCommonDevice);
            // Because of short-circuiting, sendsyncTime is called only when a player exists and
            // its connect status is 2. Only a return value of 0 counts as success. MONTH gets +1
            // because Calendar months start at 0.
            boolean sent = player != null && player.getConnectStatus() == 2 && player.sendsyncTime(now.get(Calendar.YEAR),
                    now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)) == 0;
            ToastUtil.showShort(getString(sent ? R.string.set_success : R.string.bind_try_again));
            return;
        }
        // The pattern is year, month and day as digits, a space, then 24-hour time. Locale.US
        // keeps the digits ASCII whatever the phone's language.
        String time = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.US).format(now.getTime());
        send(1005, "<REQUEST_PARAM SystemTime=\"" + time + "\"/>",
                (success, res) -> ToastUtil.showShort(getString(success ? R.string.set_success : R.string.bind_try_again)));
    }

    /** LT devices ask the firmware server; the others ask the device itself (cmd 1098). */
    private void checkUpdate() {
        if (mCommonDevice.getPlatform() != 0) {
            // Only the hardware version comes from the device; the other request fields are sent
            // as empty strings.
            LTOtaBeanReq req = new LTOtaBeanReq();
            req.setAppCom("");
            req.setSolCom("");
            req.setReleaseTime("");
            req.setHDVersion(mCommonDevice.getIpcVersion());
            mViewModel.checkFirewareUpdate(req, mCommonDevice);
            return;
        }
        send(1098, "", (success, res) -> {
            if (success) {
                // The cast assumes the private-protocol layer turns the cmd 1098 answer into a
                // CheckHardWareUpdate. On failure the field is left unchanged.
                mViewBinding.tvDeviceLatestVersion.setText(((CheckHardWareUpdate) res).getXmlTopsee().getMessageBody()
                        .getResponseParam().getLatestVersion());
            }
        });
    }

    private void confirmAndSend(int message, int cmd) {
        TipDialogs.showQuestionDialog(this, getString(R.string.tip), getString(message), getString(R.string.ok),
                (dialog, which) -> send(cmd, "", (success, res) -> ToastUtil.showShort(getString(success ? R.string.set_success : R.string.bind_try_again))),
                getString(R.string.cancel));
    }

    /**
     * This is the only path for platform-0 commands; syncTime, checkUpdate and confirmAndSend all
     * go through it.
     */
    private void send(int cmd, String body, PrivateProtocolUtil.PrivateProtocolCallBack callBack) {
        if (panelDevice == null || !panelDevice.isInit()) {
            ToastUtil.showShort("物模型未初始化!");
            return;
        }
        // The body is wrapped into a SYSTEM_CONTROL_MESSAGE with channel -1 and the given command
        // number.
        String reqXml = PrivateProtocolUtil.generateAJNormalConfigString(-1, "SYSTEM_CONTROL_MESSAGE", cmd, body);
        LogUtils.dTag(TAG, "send " + cmd);
        PrivateProtocolUtil.p2PSendXml(panelDevice, reqXml.getBytes(), cmd,
                (success, res) -> runOnUiThread(() -> callBack.callBack(success, res)));
    }
}
