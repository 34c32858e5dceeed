/*
 * Shows a device's 4G cellular status and lets the user choose automatic carrier selection or a
 * manual choice between two carrier rows. On start it reads the CommonDevice from the intent. For
 * platform 0 it first initializes a PanelDevice and then sends command 1037 over P2P; other
 * platforms send the same request through LtProtocolUtil and get replies through a LiveData
 * observer. Each status reply is parsed into NetSDK_MobileNetStatus and drawn by loadConfigToUI,
 * which also sets curOperator. Save builds a G4Config XML from the switch and curOperator, sends
 * CMD_SET_NETWORK_G4_CONFIG, and returns to HomeActivity on success.
 */
package com.bravavio.ac18pro.module.g4_config_setting;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityG4ConfigSettingBinding;
import com.bravavio.ac18pro.module.home.HomeActivity;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.device.bean.EventMsg;
import com.bravavio.ac18pro.util.protocol.LtProtocolUtil;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil2;
import com.bravavio.ac18pro.util.protocol.bean.NetSDK_MobileNetStatus;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.RegexUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.LogUtils;

/**
 * 4G配置设置
 */
public class G4ConfigSettingActivity extends BaseActivity<ActivityG4ConfigSettingBinding, G4ConfigSettingViewModel> {
    public static final String TAG = "G4ConfigSettingActivity";
    public static final String intent_key_device = "device";
    private CommonDevice mCommonDevice;
    private PanelDevice panelDevice;
    /**
     * Selected carrier row: 0 is the first row (rlTelecom1) and any other value the second. It is
     * set from the device reply and by row taps, and sent as CurOperator on save.
     */
    private int curOperator = 0;
    /**
     * Created with the activity, so it posts to the main looper. Save results are posted through
     * it, and pending posts are cleared before each new post and in onDestroy.
     */
    private Handler uiHandler = new Handler();

    /**
     * Opens the screen only when the device is not an NVR or its isSupport flag is set. For
     * example, an NVR with isSupport false gets a device_no_support toast and no activity starts.
     */
    public static void startActivity(Context context, CommonDevice commonDevice) {
        boolean isSupport = !commonDevice.isNVR() || commonDevice.isSupport;
        if (isSupport) {
            Intent intent = new Intent(context, G4ConfigSettingActivity.class);
            // The device travels as a Serializable extra, and initData reads it back under the
            // same key.
            intent.putExtra(intent_key_device, commonDevice);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, context.getString(R.string.device_no_support), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void initToolbar() {
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.idToolbarNormal.mainToolbar, 48);
    }

    @Override
    protected Class<G4ConfigSettingViewModel> getViewModel() {
        return G4ConfigSettingViewModel.class;
    }

    @Override
    protected void initData() {
        mViewBinding.idToolbarNormal.toolbarTitle.setText("4g配置");
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        // loadData reads mCommonDevice's platform, so it must run after the extra has been
        // assigned.
        loadData();
    }

    /**
     * A platform-0 device needs a successfully initialized PanelDevice before any P2P send. On
     * init failure the screen toasts and finishes, so realLoadData never runs against an unready
     * panelDevice. Other platforms request at once.
     */
    private void loadData() {
        mViewBinding.waitSpinView.show();
        if (mCommonDevice.getPlatform() == 0) {
            panelDevice = new PanelDevice(mCommonDevice.getIotId());
            panelDevice.init(this, (status, msg) -> {
                if (status) {
                    realLoadData();
                } else {
                    ToastUtil.showShort(getString(R.string.get_device_info_timeout));
                    finish();
                }
            });
        } else {
            realLoadData();
        }
    }

    @Override
    protected void initListener() {
        mViewBinding.idToolbarNormal.mainToolbarIvLeft.setOnClickListener(v -> finish());
        // Automatic mode disables both carrier rows so taps cannot change curOperator.
        // loadConfigToUI applies the same enabled state when data arrives.
        mViewBinding.switchButtonAuto.setOnCheckedChangeListener((view, isChecked) -> {
            mViewBinding.rlTelecom1.setEnabled(!isChecked);
            mViewBinding.rlTelecom2.setEnabled(!isChecked);
        });
        // Acts only when the second row is currently chosen, then swaps the icons. Tapping the row
        // that is already selected changes nothing.
        mViewBinding.rlTelecom1.setOnClickListener(v -> {
            if (curOperator == 1) {
                curOperator = 0;
                mViewBinding.ivTelecom1.setImageDrawable(getDrawable(R.drawable.lamplight_select));
                mViewBinding.ivTelecom2.setImageDrawable(getDrawable(R.drawable.lamplight_not_select));
            }
        });
        mViewBinding.rlTelecom2.setOnClickListener(v -> {
            if (curOperator == 0) {
                curOperator = 1;
                mViewBinding.ivTelecom2.setImageDrawable(getDrawable(R.drawable.lamplight_select));
                mViewBinding.ivTelecom1.setImageDrawable(getDrawable(R.drawable.lamplight_not_select));
            }
        });
        mViewBinding.btnSave.setOnClickListener(v -> {
            // A checked switch means automatic and sends Manual "0", matching loadConfigToUI,
            // where Manual 0 checks the switch; an unchecked switch sends "1".
            String manual = mViewBinding.switchButtonAuto.isChecked() ? "0" : "1";
            // For example, the switch off with the second row chosen gives Manual="1" and
            // CurOperator="1".
            String xml = makeNetworkG4CfgXml(manual, curOperator + "");
            LogUtils.dTag(TAG, "reqXml:" + xml);
            // The channel is fixed at 1 here, while the status request in realLoadData uses the
            // device's channel number.
            String messages = PrivateProtocolUtil.generateAJNormalConfigString(
                    1, "SYSTEM_CONFIG_SET_MESSAGE", PrivateProtocolUtil.Define.CMD_SET_NETWORK_G4_CONFIG, xml
            );
            LogUtils.dTag(TAG, "messages:" + messages);
            mViewBinding.waitSpinView.show();

            // Platform 0 gets the result in this callback. Other platforms get the set reply
            // through currentActiveObserver, in its CMD_SET_NETWORK_G4_CONFIG case.
            if (mCommonDevice.getPlatform() == 0) {
                PrivateProtocolUtil2.p2PSendXml(getApplicationContext()
                        , ""
                        , panelDevice
                        , messages.getBytes()
                        , PrivateProtocolUtil.Define.CMD_SET_NETWORK_G4_CONFIG
                        , (status, msg) -> {
                            // Pending posts are dropped so that only this result is shown. The
                            // spinner is hidden after both success and failure.
                            uiHandler.removeCallbacksAndMessages(null);
                            uiHandler.post(() -> {
                                if (status) {
                                    LogUtils.dTag(TAG, "----------》Thread:" + Thread.currentThread().getName());
                                    ToastUtil.showShort(getString(R.string.set_success));
                                    goHome(this);
                                } else {
                                    ToastUtil.showShort(getString(R.string.device_mobile_net_config_switch_failed_tips));
                                }
                                mViewBinding.waitSpinView.hide();
                            });
                        });
            } else {
                // No callback here; the spinner is hidden and navigation happens only when the
                // observer registered in realLoadData sees the set reply.
                LtProtocolUtil.getInstance().sendGlobalChanelData(
                        mCommonDevice.getDeviceModelDTO(),
                        messages,
                        0);
            }
        });
    }

    private void goHome(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing HomeActivity, clears the activities above
        // it and hands it this intent instead of creating another instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        //刷新设备
        intent.putExtra("data_refresh_intent_type_key", 61);
        context.startActivity(intent);
        // Finishing also covers the case where this activity was not on top of HomeActivity's task
        // stack.
        finish();
    }

    private void realLoadData() {
        // Command 1037 is sent with an empty body; the reply is the status XML parsed into
        // NetSDK_MobileNetStatus.
        String reqXml = "";
        LogUtils.dTag(TAG, "reqXml:" + reqXml);
        String messages = PrivateProtocolUtil.generateAJNormalConfigString(
                mCommonDevice.getChannelNumber(),
                "SYSTEM_CONTROL_MESSAGE",
                1037,
                reqXml);
        LogUtils.dTag(TAG, "messages:" + messages);
        mViewBinding.waitSpinView.show();
        if (mCommonDevice.getPlatform() == 0) {
            PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes(), 1037,
                    (status, msg) -> {
                        // The spinner is hidden whatever the outcome; on failure or a null msg the
                        // views keep their layout defaults.
                        mViewBinding.waitSpinView.hide();
                        if (status && msg != null) {
                            NetSDK_MobileNetStatus mobileNetStatus = new NetSDK_MobileNetStatus();
                            NetSDK_MobileNetStatus xmlBean = (NetSDK_MobileNetStatus) mobileNetStatus.fromXML(msg.toString());
                            Log.d(TAG, "NetSDK_MobileNetStatus:" + xmlBean.toXMLString());
                            loadConfigToUI(xmlBean);
                        }
                    });
        } else {
            // The observer is built and registered only once, so repeated calls do not stack
            // duplicate observers. It handles both the status reply (1037) and the set reply, and
            // ignores any other cmd.
            if (currentActiveObserver == null) {
                currentActiveObserver = exchangeResultLiveData -> {
                    if (exchangeResultLiveData != null) {
                        int cmd = exchangeResultLiveData.cmd;
                        switch (cmd) {
                            case PrivateProtocolUtil.Define.CMD_SET_NETWORK_G4_CONFIG:
                                uiHandler.removeCallbacksAndMessages(null);
                                uiHandler.post(() -> {
                                    LogUtils.dTag(TAG, "----------》Thread:" + Thread.currentThread().getName());
                                    ToastUtil.showShort(getString(R.string.set_success));
                                    mViewBinding.waitSpinView.hide();
                                    goHome(this);
                                });
                                break;
                            case 1037:
                                Log.d(TAG, "realLoadData: ===========>" + exchangeResultLiveData.originalRsp);
                                NetSDK_MobileNetStatus mobileNetStatus = new NetSDK_MobileNetStatus();
                                NetSDK_MobileNetStatus xmlBean = (NetSDK_MobileNetStatus) mobileNetStatus.fromXML(exchangeResultLiveData.response);
                                Log.d(TAG, "NetSDK_MobileNetStatus:" + xmlBean.toXMLString());
                                loadConfigToUI(xmlBean);
                                break;
                        }
                    }
                };
                // Lifecycle-bound observation, so LiveData removes the observer when this activity
                // is destroyed.
                EventBusManager.getXmlLiveData().observe(this, currentActiveObserver);
            }
            LtProtocolUtil.getInstance().sendGlobalChanelData(
                    mCommonDevice.getDeviceModelDTO(),
                    messages,
                    0);
        }
    }

    private void loadConfigToUI(NetSDK_MobileNetStatus xmlBean) {
        mViewBinding.waitSpinView.hide();

        String iccId = xmlBean.ICCID;
        // Falls back to the ICCID stored on the CommonDevice when the reply has none.
        if (TextUtils.isEmpty(iccId)) {
            iccId = mCommonDevice.getIccId();
        }
        String iccIdStr = "";
        if (!TextUtils.isEmpty(iccId)) {
            // For example, a 22-character "898611…" is cut to its first 19 characters, while other
            // ICCIDs are capped at 20; Math.min leaves shorter strings whole.
            if (RegexUtils.isMatch("^(8986)(03|11).*$", iccId)) {
                // 如果iccid是8986开头后面跟着03或者11 那么最多保留19位
                iccIdStr = iccId.substring(0, Math.min(iccId.length(), 19));
            } else {
                iccIdStr = iccId.substring(0, Math.min(iccId.length(), 20));
            }
        }

        boolean checked4Auto = false;
        // Only Manual 0 means automatic; any other value leaves the switch off and the rows
        // enabled.
        if (xmlBean.Manual == 0) {
            checked4Auto = true;
        }
        mViewBinding.switchButtonAuto.setChecked(checked4Auto);

        if (checked4Auto) {
            mViewBinding.rlTelecom1.setEnabled(false);
            mViewBinding.rlTelecom2.setEnabled(false);
        } else {
            mViewBinding.rlTelecom1.setEnabled(true);
            mViewBinding.rlTelecom2.setEnabled(true);
        }

        // Both rows are reset to not-selected and not-connected first, so exactly one row ends up
        // marked below.
        mViewBinding.ivTelecom1.setImageDrawable(getDrawable(R.drawable.lamplight_not_select));
        mViewBinding.ivTelecom2.setImageDrawable(getDrawable(R.drawable.lamplight_not_select));
        mViewBinding.tvTelecomStatus1.setText("未连接");
        mViewBinding.tvTelecomStatus2.setText("未连接");

        curOperator = xmlBean.CurOperator;
        // Any nonzero CurOperator marks the second row.
        if (curOperator == 0) {
            mViewBinding.ivTelecom1.setImageDrawable(getDrawable(R.drawable.lamplight_select));
            mViewBinding.tvTelecomStatus1.setText("已连接");
        } else {
            mViewBinding.ivTelecom2.setImageDrawable(getDrawable(R.drawable.lamplight_select));
            mViewBinding.tvTelecomStatus2.setText("已连接");
        }
        String iccids = xmlBean.IccidList;
        // Row ICCIDs update only when the comma list has exactly two entries; otherwise the row
        // labels keep their earlier text.
        String[] split = iccids.split(",");
        if (split.length == 2) {
            String iccid1 = split[0];
            String iccid2 = split[1];
            mViewBinding.tvTelecomIccid1.setText(iccid1);
            mViewBinding.tvTelecomIccid2.setText(iccid2);
        }

        mViewBinding.idIccid.setText(iccIdStr);
        mViewBinding.idImei.setText(xmlBean.IMEI);
        mViewBinding.idImsi.setText(xmlBean.IMSI);
        mViewBinding.idOperator.setText(xmlBean.Operator);
        // 0：无服务 1：有限制服务 (甚至无服务) 2：可用服务 3：不允许服务区 4：省电服务
        switch (xmlBean.nSvrStatus) {
            case 0:
                mViewBinding.idServStatus.setText(getString(R.string.mbnet_serv_no));
                break;
            case 1:
                mViewBinding.idServStatus.setText(getString(R.string.mbnet_serv_limited));
                break;
            case 2:
                mViewBinding.idServStatus.setText(getString(R.string.mbnet_serv_available));
                break;
            case 3:
                mViewBinding.idServStatus.setText(getString(R.string.mbnet_serv_limited_region));
                break;
            case 4:
                mViewBinding.idServStatus.setText(getString(R.string.mbnet_serv_power_save));
                break;
            default:
                // Unknown codes are shown as the raw number, for example 7 shows "7".
                mViewBinding.idServStatus.setText(String.valueOf(xmlBean.nSvrStatus));
                break;
        }
        // 0：无效 1：正常
        if (xmlBean.nSimStatus == 1) {
            mViewBinding.idSimStatus.setText(getString(R.string.mbnet_sim_normal));
        } else {
            // Any value other than 1, not just 0, shows the disabled text.
            mViewBinding.idSimStatus.setText(getString(R.string.mbnet_sim_disable));
        }
        // 0：没拨号 1：已拨号
        switch (xmlBean.nDialStatus) {
            case 0:
                mViewBinding.idDialStatus.setText(getString(R.string.mbnet_dial_no));
                break;
            case 1:
                mViewBinding.idDialStatus.setText(getString(R.string.mbnet_dialed));
                break;
            default:
                // As with service status, an unrecognized dial code is displayed numerically.
                mViewBinding.idDialStatus.setText(String.valueOf(xmlBean.nDialStatus));
                break;
        }
        // The signal level is shown as the raw number, with no mapping.
        mViewBinding.idSignalLevel.setText(String.valueOf(xmlBean.nSignalLevel));

        if (!TextUtils.isEmpty(xmlBean.ICCID)) {
            // Save is only ever enabled in this method, never disabled, so its starting state
            // comes from the layout. It becomes usable once either the reply or the stored device
            // has an ICCID.
            mViewBinding.btnSave.setEnabled(true);
        }
        if (!TextUtils.isEmpty(mCommonDevice.getIccId())) {
            mViewBinding.btnSave.setEnabled(true);
        }
    }

    /**
     * Builds a self-closing element with one attribute per line. Values are inserted as-is; both
     * are digit strings from the save handler.
     */
    private String makeNetworkG4CfgXml(String manual, String curOperatorStr) {
        return "<G4Config\n" +
                "Manual=\"" + manual + "\"\n" +
                "CurOperator=\"" + curOperatorStr + "\"\n" +
                "/>\n";
    }

    /**
     * Assigned once in realLoadData; a non-null value means it is already registered on the XML
     * LiveData.
     */
    private Observer<EventMsg.LanSettingExchangeResult> currentActiveObserver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears queued save results so no toast or navigation runs after destruction.
        uiHandler.removeCallbacksAndMessages(null);
        if (panelDevice != null) {
            // panelDevice exists only for platform-0 devices that reached loadData, so it is
            // released only then.
            panelDevice.uninit();
        }
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_g4_config_setting;
    }
}
