/*
 * Shows a device's mobile-network status (manufacturer, model, ICCID, IMEI, IMSI, operator,
 * service, SIM and dial state, signal level). It also lets the user choose which of two SIM cards
 * the device uses, and opens a flow-purchase web page for the shown ICCID. The device arrives as a
 * serialized CommonDevice. initData checks that it is online and has capabilities, then loadData
 * starts the requests. Platform 0 devices are reached through a PanelDevice that must finish init
 * before anything is sent. Other platforms use LtProtocolUtil's global channel, and their replies
 * come back through EventBusManager's XML and JSON live data. A reply to command 1037 is parsed
 * into NetSDK_MobileNetStatus and shown by loadConfigToUI, which ends the refresh and may enable
 * the save button.
 */
package com.bravavio.ac18pro.module.device_4g_config;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.api.NetAPI;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.bean.tsl.SetPropertyParams;
import com.bravavio.ac18pro.cache.AbilityCache;
import com.bravavio.ac18pro.databinding.ActivityMobileNetInfoBinding;
import com.bravavio.ac18pro.module.home.fragment.monitor.bean.ReqGetProperty;
import com.bravavio.ac18pro.module.login.bean.RespLoginData;
import com.bravavio.ac18pro.module.web_player.WebPlayerActivity;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.device.bean.EventMsg;
import com.bravavio.ac18pro.util.protocol.LtProtocolUtil;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.sf.ui_library.view.toast.ToastTools;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONPath;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.RegexUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.net.http.HttpUtils;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.CacheUtils;
import com.framework.common_lib.util.LogUtils;
import com.kongzue.dialog.v3.WaitDialog;

import ipc.android.sdk.com.NetSDK_MobileNetStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DeviceMobileNetConfigActivity extends BaseActivity<ActivityMobileNetInfoBinding, DeviceMobileNetConfigViewModel> {

    public static final String TAG = DeviceMobileNetConfigActivity.class.getSimpleName();
    private Observer<EventMsg.LanSettingExchangeResult> currentActiveObserver;
    /**
     * Created only for platform 0 devices in loadData and released in onDestroy; it stays null for
     * other platforms.
     */
    private PanelDevice panelDevice;

    private static final String intent_key_device = "device";
    private com.bravavio.ac18pro.bean.device.CommonDevice mCommonDevice;

    /**
     * Passes the device as a Serializable extra under intent_key_device; initData reads it back
     * with getSerializableExtra and casts it to CommonDevice.
     */
    public static void startActivity(Context context, CommonDevice device) {
        Intent intent = new Intent(context, DeviceMobileNetConfigActivity.class);
        intent.putExtra(intent_key_device, device);
        context.startActivity(intent);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_mobile_net_info;
    }

    @Override
    protected Class<DeviceMobileNetConfigViewModel> getViewModel() {
        return DeviceMobileNetConfigViewModel.class;
    }

    @Override
    protected void initData() {
        mViewBinding.idToolbarNormal.toolbarTitle.setText("移动网络");
        // The device must be read before checkDeviceState and loadData, because both dereference
        // mCommonDevice.
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        checkDeviceState();
        loadData();
    }

    @Override
    protected void initToolbar() {
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.idToolbarNormal.mainToolbar, 48);
    }

    @Override
    protected void registerViewModelObserver() {
        // JSON replies from the global channel arrive here. Replies whose status text names
        // work4gcard update both the cached device and the selected SIM tab.
        EventBusManager.getJsonLiveData().observe(this, deviceData -> {
            Log.d(TAG, "onChanged: ======>" + deviceData.getDevice().getNickName() + ",-->" + deviceData.getStatus());
            if (!TextUtils.isEmpty(deviceData.getStatus())) {
                // A plain substring test on the raw text comes first; JSONPath then reads the
                // top-level work4gcard value.
                if (deviceData.getStatus().contains("work4gcard")) {
                    Object path = JSONPath.eval(deviceData.getStatus(), "$.work4gcard");
                    Integer work4gcard = (Integer) path;
                    mCommonDevice.setWorkG4CardSwitch(work4gcard);
                    mViewBinding.tabSimCard.setCurrentIndex(work4gcard);
                }
            }
        });

    }

    /**
     * Also serves as the pull-to-refresh handler. It resets the screen to a loading state with the
     * spinner on, save disabled and the SIM row hidden, until a reply or the capabilities say
     * otherwise.
     */
    private void loadData() {
        ArrayList<String> tabData = new ArrayList<>();
        tabData.add("电信卡");
        tabData.add("移动卡");
        mViewBinding.tabSimCard.setTabData(tabData);

        mViewBinding.ptrFrameLayout.setColorSchemeColors(getResources().getColor(R.color.purple_500));
        mViewBinding.ptrFrameLayout.setRefreshing(true);
        mViewBinding.btnSave.setEnabled(false);
        mViewBinding.llSwitchSim.setVisibility(View.GONE);

        // The SIM tab is wired only when the capability string is non-empty and a SIM index is
        // known (not -1). The switch row itself appears only if the capabilities contain
        // dual4gswitch.
        if (!TextUtils.isEmpty(mCommonDevice.getExtraCapabilities()) && mCommonDevice.getWorkG4CardSwitch() != -1) {
            if (mCommonDevice.getExtraCapabilities().contains("dual4gswitch")) {
                mViewBinding.llSwitchSim.setVisibility(View.VISIBLE);
            }
            mViewBinding.tabSimCard.setCurrentIndex(mCommonDevice.getWorkG4CardSwitch());
            // The selected tab position (0 or 1 for the two tabs) is written as the work4gcard
            // property.
            mViewBinding.tabSimCard.setTabSelect(position -> {
                if (mCommonDevice.getPlatform() == 0) {
                    mViewModel.setWork4gSimCard(mCommonDevice.getIotId(), panelDevice, position, (isSuccess, o) -> {
                        if (isSuccess) {
                            ToastTools.showSuccessTips(this, "切换成功,网络将重启，并在5分钟之后生效！", Toast.LENGTH_LONG);
                        } else {
                            ToastTools.showWarningTips(this, "设置失败！", Toast.LENGTH_SHORT);
                        }
                    });
                } else {
                    SetPropertyParams setPropertyParams = new SetPropertyParams();
                    setPropertyParams.addItem("work4gcard", position);
                    setPropertyParams.setIotId(mCommonDevice.getIotId());
                    Log.d(TAG, "setWork4gSimCard:4g卡切换：" + setPropertyParams.toJsonString());
                    // In this file, JSON payloads go out on the global channel with 1 as the last
                    // argument, and the XML request goes out with 0.
                    LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(), setPropertyParams.toJsonString(), 1);
                }

            });
        }

        // For platform 0, requests wait until PanelDevice init succeeds; a failed init shows a
        // toast and closes the screen.
        if (mCommonDevice.getPlatform() == 0) {
            panelDevice = new PanelDevice(mCommonDevice.getIotId());
            panelDevice.init(this, (isSuccess, o) -> {
                if (!isSuccess) {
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

    private void realLoadData() {
        LogUtils.dTag(TAG, "reqXml:");
        // Builds the XML request for command 1037 on the device's channel. The same command number
        // is used to match the reply.
        String reqXml = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1037, "");
        LogUtils.dTag(TAG, "messages:" + reqXml);
        if (mCommonDevice.getPlatform() == 0) {
            // Only a successful reply with a non-null payload fills the UI. Otherwise the refresh
            // spinner keeps running.
            PrivateProtocolUtil.p2PSendXml(panelDevice, reqXml.getBytes(), 1037, (isSuccess, o) -> {
                if (isSuccess && o != null) {
                    NetSDK_MobileNetStatus mobileNetX = (NetSDK_MobileNetStatus) new NetSDK_MobileNetStatus().fromXML(o.toString());
                    Log.d(TAG, "NetSDK_MobileNetStatus:" + mobileNetX.toXMLString());
                    loadConfigToUI(mobileNetX);
                }
            });

            // Reads the current SIM index from data.work4gcard.value; a value that is not an
            // Integer is ignored.
            panelDevice.getProperties((isSuccess, o) -> {
                if (isSuccess) {
                    Object work4gcard = JSONPath.eval(o, "$.data.work4gcard.value");
                    if (work4gcard != null && work4gcard instanceof Integer) {
                        int work4gcard1 = (int) work4gcard;
                        LogUtils.dTag(TAG, "work4gcard=" + work4gcard1);
                        mCommonDevice.setWorkG4CardSwitch(work4gcard1);
                        mViewBinding.tabSimCard.setCurrentIndex(work4gcard1);
                    }
                }
            });
        } else {
            // The observer is created and registered only once per activity, so repeated
            // pull-to-refresh calls do not stack duplicate observers. It reacts only to replies
            // for command 1037.
            if (currentActiveObserver == null) {
                currentActiveObserver = lanSettingExchangeResult -> {
                    if (lanSettingExchangeResult != null) {
                        if (lanSettingExchangeResult.cmd == 1037) {
                            NetSDK_MobileNetStatus mobileNetX = (NetSDK_MobileNetStatus) new NetSDK_MobileNetStatus().fromXML(lanSettingExchangeResult.response);
                            Log.d(TAG, "NetSDK_MobileNetStatus:" + mobileNetX.toXMLString());
                            loadConfigToUI(mobileNetX);
                        }
                    }
                };
                EventBusManager.getXmlLiveData().observe(this, currentActiveObserver);
            }

            Log.d(TAG, "NetSDK_MobileNetStatus: =========reqXmlString=" + reqXml);
            LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(), reqXml, 0);

            // The SIM index is queried separately as a JSON property request; its reply reaches
            // the JSON observer in registerViewModelObserver.
            ReqGetProperty getProperty = new ReqGetProperty();
            getProperty.setGetProperty("work4gcard");
            String reqString = JSON.toJSONString(getProperty);
            com.blankj.utilcode.util.LogUtils.dTag(TAG, "onAuthorized: reqString:" + reqString + ";uid：" + mCommonDevice.getDeviceModelDTO().devno);
            LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(), reqString, 1);
        }

    }

    /**
     * 初始化参数到UI
     *
     * @param mobileNetX 网络状态实体
     */
    private void loadConfigToUI(NetSDK_MobileNetStatus mobileNetX) {

        mViewBinding.idManufacturer.setText(mobileNetX.Manufacturer);
        mViewBinding.idModel.setText(mobileNetX.Model);
        // Falls back to the ICCID cached on the device when the reply carries none.
        String iccid = mobileNetX.ICCID;
        if (TextUtils.isEmpty(iccid)) {
            iccid = mCommonDevice.getIccId();
        }
        //iccid匹配移动电信卡
        String pattern = "^(8986)(03|11).*$";
        if (!TextUtils.isEmpty(iccid)) {
            // ICCIDs starting 898603 or 898611 are cut to at most 19 characters, and others to at
            // most 20. For example, a 22-character 898603… value keeps 19 characters, and a
            // 22-character 898600… value keeps 20. Shorter values stay whole because of Math.min.
            if (RegexUtils.isMatch(pattern, iccid)) {
                iccid = iccid.substring(0, Math.min(19, iccid.length()));
            } else {
                iccid = iccid.substring(0, Math.min(20, iccid.length()));
            }
        } else {
            iccid = "";
        }
        mViewBinding.idIccid.setText(iccid);
        mViewBinding.idImei.setText(mobileNetX.IMEI);
        mViewBinding.idImsi.setText(mobileNetX.IMSI);
        mViewBinding.idOperator.setText(mobileNetX.Operator);
        // Codes 0 to 4 map to localized service texts; any other code is shown as its raw number.
        switch (mobileNetX.nSvrStatus) {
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
                mViewBinding.idServStatus.setText(String.valueOf(mobileNetX.nSvrStatus));
                break;
        }

        // Only status 1 counts as a normal SIM; every other value shows the disabled text.
        if (mobileNetX.nSimStatus != 1) {
            mViewBinding.idSimStatus.setText(getString(R.string.mbnet_sim_disable));
        } else {
            mViewBinding.idSimStatus.setText(getString(R.string.mbnet_sim_normal));
        }

        switch (mobileNetX.nDialStatus) {
            case 0:
                mViewBinding.idDialStatus.setText(getString(R.string.mbnet_dial_no));
                break;
            case 1:
                mViewBinding.idDialStatus.setText(getString(R.string.mbnet_dialed));
                break;
            default:
                mViewBinding.idDialStatus.setText(String.valueOf(mobileNetX.nDialStatus));
                break;
        }

        mViewBinding.idSignalLevel.setText(String.valueOf(mobileNetX.nSignalLevel));
        // Ends the refresh started in loadData. Save is enabled if either the reply or the cached
        // device has an ICCID; it is never disabled here, only in loadData.
        mViewBinding.ptrFrameLayout.setRefreshing(false);
        if (!TextUtils.isEmpty(mobileNetX.ICCID)) {
            mViewBinding.btnSave.setEnabled(true);
        }
        if (!TextUtils.isEmpty(mCommonDevice.getIccId())) {
            mViewBinding.btnSave.setEnabled(true);
        }

    }

    @Override
    protected void initListener() {
        mViewBinding.idToolbarNormal.mainToolbarIvLeft.setOnClickListener(view -> finish());
        mViewBinding.ptrFrameLayout.setOnRefreshListener(this::loadData);
        // Save opens the flow-purchase page for the ICCID currently displayed.
        mViewBinding.btnSave.setOnClickListener(view -> {
            goWeb();
        });
    }

    /**
     * Applies the same 19/20-character ICCID cut to the displayed text. It then needs non-empty
     * openId, access token and device id from the cached login data and the device. Those values
     * are sent as query parameters appended to NetAPI.FLOW_BUY and opened in WebPlayerActivity.
     * Any exception is only printed, so the user stays on this screen.
     */
    private void goWeb() {
        try {
            String iccid = mViewBinding.idIccid.getText().toString();
            //iccid匹配移动电信卡
            String pattern = "^(8986)(03|11).*$";

            if (RegexUtils.isMatch(pattern, iccid)) {
                iccid = iccid.substring(0, Math.min(19, iccid.length()));
                Log.d(TAG, "onClick:电信网络iccid：" + iccid);
            } else {
                iccid = iccid.substring(0, Math.min(20, iccid.length()));
            }
            RespLoginData loginData = CacheUtils.getParcelable("sp_key_loginData", RespLoginData.class);
            String openId = "";
            String token = "";
            String deviceId = "";
            if (loginData != null && loginData.getData() != null) {
                RespLoginData.DataDTO data = loginData.getData();
                openId = data.getOpenId();
                token = data.getAccessToken();
                deviceId = mCommonDevice.getDeviceId();
            }
            // If any of the three values is empty, only a toast is shown and no page opens.
            if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(deviceId)) {
                Map params = new HashMap<>();
                params.put("openId", openId);
                params.put("iccid", iccid);
                params.put("Authorization", "YOUR_AUTHORIZATION");
                params.put("AnjToken", token);
                params.put("deviceId", deviceId);
                params.put("clientId", "YOUR_CLIENT_ID");
                String queryString = HttpUtils.mapToQueryParams(params);
                String url = NetAPI.FLOW_BUY + queryString;
                // the query carries tokens, so only the base address is logged
                Log.d(TAG, "url:" + NetAPI.FLOW_BUY);
                WebPlayerActivity.startActivity(this, "", url);
            } else {
                Toast.makeText(this, "数据异常！", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * An offline device (status other than 1), or an online one with no cached extra capabilities,
     * shows a dialog and closes after 1500 ms. Because finish is posted, initData still goes on
     * into loadData during that delay. For an online device the capability string is stored on the
     * device, and loadData uses it to decide whether SIM switching is offered.
     */
    private void checkDeviceState() {
        if (mCommonDevice.getStatus() != 1) {

            WaitDialog.show(this, "设备离线，请检查设备网络！");
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                WaitDialog.dismiss();
                finish();
            }, 1500);
        } else {
            String extraCapabilities = AbilityCache.getExtraCapabilities(mCommonDevice.getIotId());
            if (TextUtils.isEmpty(extraCapabilities)) {
                WaitDialog.show(this, "设备不支持！");
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    WaitDialog.dismiss();
                    finish();
                }, 1500);
            }
            mCommonDevice.setExtraCapabilities(extraCapabilities);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the PanelDevice that was created for platform 0 devices.
        if (panelDevice != null) {
            panelDevice.uninit();
        }
    }
}
