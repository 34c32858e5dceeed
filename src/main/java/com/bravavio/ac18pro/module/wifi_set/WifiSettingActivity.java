/*
 * Lets the user choose which Wi-Fi network a remote device joins, using XML messages sent through
 * a PanelDevice. initData reads the device from the intent, and once the panel initialises,
 * loadData fetches the device's current Wi-Fi configuration. On success it remembers the connected
 * SSID, subscribes to device events and asks the device to scan; the scan results come back as a
 * WifiList event that reFreshUi turns into sorted rows. Tapping a row asks for confirmation or a
 * password, then setWifiConfig edits the configuration fetched earlier and sends it back. That
 * fetched configuration is the shared state that every later write depends on.
 */
package com.bravavio.ac18pro.module.wifi_set;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityWifiSettingBinding;
import com.bravavio.ac18pro.module.wifi_set.bean.CwWifiListEvent;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.device.WifiInfo;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil2;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.bravavio.ac18pro.view.setting.SettingsItem;
import com.sf.ui_library.view.toast.ToastTools;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONPath;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.util.LogUtils;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.WaitDialog;

import ipc.android.sdk.Util.BytesHexStrTranslate;
import ipc.android.sdk.com.NetSDK_Wifi_Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WifiSettingActivity extends BaseActivity<ActivityWifiSettingBinding, WifiSettingViewModel> {

    public static final String TAG = "WifiSettingActivity";
    /**
     * Key used both to put the serialized device into the intent and to read it back in initData.
     */
    private static final String intent_key_device = "device";
    private PanelDevice panelDevice;
    private CommonDevice mCommonDevice;
    /**
     * Holds the configuration returned by the get request; setWifiConfig edits and resends this
     * same object, so it must be loaded before any row can be tapped.
     */
    private NetSDK_Wifi_Config mWifiConfig;

    /**
     * Rows in the list container map to entries here by index, so this list is rebuilt in the same
     * pass as the views.
     */
    private List<WifiInfo> wifilist = new ArrayList<>();
    /**
     * Starts empty so the SSID comparison in reFreshUi has a value before the first configuration
     * arrives.
     */
    private String mCurrWifiSSID = "";

    public static void startActivity(Context context, CommonDevice device) {
        // Only devices reporting network type 1 may open this screen; any other type gets a toast
        // and no activity is started.
        if (device.getNetworkType() != 1) {
            Toast.makeText(context, context.getString(R.string.device_not_support), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context, WifiSettingActivity.class);
        intent.putExtra(intent_key_device, device);
        context.startActivity(intent);
    }

    @Override
    protected void initToolbar() {
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.idToolbarNormal.mainToolbar, 48);

    }

    @Override
    protected Class<WifiSettingViewModel> getViewModel() {
        return WifiSettingViewModel.class;
    }


    @Override
    protected void initData() {
        mViewBinding.idToolbarNormal.toolbarTitle.setText(getString(R.string.wifi_configuration));
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        // An offline device gets a notice and the screen closes after 1.5 s, but the panel setup
        // below still runs in the meantime.
        checkDeviceState();

        panelDevice = new PanelDevice(mCommonDevice.getIotId());
        // Loading starts only after the panel reports a successful init; a failed init shows an
        // error toast and closes the screen.
        panelDevice.init(this, (b, o) -> {
            if (b) {
                loadData();
            } else {
                Toast.makeText(this, "数据异常！", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @Override
    protected void initListener() {
        mViewBinding.idToolbarNormal.mainToolbarIvLeft.setOnClickListener(view -> {
            finish();
        });

        //设置刷新模式:下拉刷新
        mViewBinding.ptrFrameLayout.setColorSchemeResources(R.color.blue_0);
        mViewBinding.ptrFrameLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mViewBinding.idWifiListContainer.setEnabled(false);
                // A pull only repeats the scan request; the fresh list itself arrives through the
                // event subscription, not through this call.
                loadApWifiInfo();
            }
        });

    }


    private void loadData() {
        // The spinner is shown on the UI thread because loadData runs from the init callback; it
        // is hidden when the list arrives or when the config request fails.
        runOnUiThread(() -> mViewBinding.waitSpinView.show());
        loadCurrentWifiInfo();
    }

    /*
     * 获取设备可连接的ap wifi
     */
    private void loadApWifiInfo() {
        String messages = PrivateProtocolUtil2.generateAJNormalConfigString(mCommonDevice.getChannelNumber(),
                "SYSTEM_CONTROL_MESSAGE", 1050, "");
        LogUtils.dTag(TAG, "messages:" + messages);
        // The reply to this request only stops the refresh indicator; the scan results arrive as a
        // WifiList event handled in subEventWifiInfo.
        PrivateProtocolUtil2.p2PSendXml(getApplicationContext(), "", panelDevice, messages.getBytes(), 1050, (i, o) -> {
            runOnUiThread(() -> mViewBinding.ptrFrameLayout.setRefreshing(false));
        });
    }


    /*
     * 获取当前连载wifi
     */
    private void loadCurrentWifiInfo() {
        String messages = PrivateProtocolUtil2.generateAJNormalConfigString(mCommonDevice.getChannelNumber(),
                "SYSTEM_CONFIG_GET_MESSAGE", 306,
                "");
        LogUtils.dTag(TAG, "messages:" + messages);
        // The same number is passed as both the message code and the response code, and a
        // successful reply is cast to NetSDK_Wifi_Config.
        PrivateProtocolUtil2.p2PSendXml(getApplicationContext(), "", panelDevice, messages.getBytes(), 306, (b, o) -> {
            if (b && o != null) {
                mWifiConfig = (NetSDK_Wifi_Config) o;
                LogUtils.dTag(TAG, "==>" + mWifiConfig.ESSID);
                mCurrWifiSSID = mWifiConfig.ESSID;
                //订阅wifi设备信息事件
                subEventWifiInfo();
                // Subscribing before the scan request means the listener is already in place when
                // the scan's event comes back, and both happen only after mWifiConfig is set.
                loadApWifiInfo();
            } else {
                runOnUiThread(() -> {
                    if (mViewBinding.waitSpinView.isShown()) {
                        mViewBinding.waitSpinView.hide();
                    }
                    //应答超时
                    ToastTools.showWarningTips(this, "获取配置超时，请重试！", 0);
                });
            }
        });
    }


    /*
     * 订阅wifi服务
     */
    private void subEventWifiInfo() {
        //订阅设备事件
        panelDevice.subAllEvents((iotId, s, o) -> {
            LogUtils.dTag(TAG, "subAllEvents:" + iotId + "," + s + "," + o);

            // Only topics ending in "events" are treated as event pushes; all others are just
            // logged.
            if (s.endsWith("events")) {
                //事件推送
                //通过JSONPath直接解析得到想要的值
                if (JSONPath.eval(o, "$.identifier").toString().equals("WifiList")) {
                    Object value = JSONPath.eval(o, "$.value");
                    Log.d(TAG, "onNotify: " + value);
                    // A WifiList event without a value is ignored, which leaves the current rows
                    // unchanged.
                    if (value == null) return;
                    CwWifiListEvent eventEntity1 = JSON.parseObject(value.toString(), CwWifiListEvent.class);
                    LogUtils.dTag(TAG, "wifiListEvent:" + eventEntity1);
                    reFreshUi(eventEntity1);
                }
            }

        }, (i, o) -> {
            LogUtils.dTag(TAG, "subAllEvents:" + i + ",o:" + o);
        });
    }

    private void reFreshUi(CwWifiListEvent wifiListEvent) {
        runOnUiThread(() -> {
            mViewBinding.waitSpinView.hide();
            if (wifiListEvent != null) {
                // The list is cleared before it is refilled, so a repeated event replaces the list
                // rather than adding to it.
                wifilist.clear();
                for (CwWifiListEvent.WifiItem item : wifiListEvent.WifiList) {
                    WifiInfo w = new WifiInfo();
                    w.ssid = item.WifiSsid;
                    // Every scanned network gets the mode WPA2, so a tap on it goes down the
                    // password path in checkThisWifi and the WPA branch in setWifiConfig.
                    w.authMode = "WPA2";
                    w.quality = item.WifiSignal;
                    wifilist.add(w);
                }

                //排序
                Collections.sort(wifilist, (a, b) -> {
                    if (a.quality < b.quality) {
                        return 1;
                    } else if (a.quality == b.quality) {
                        return 0;
                    } else {
                        return -1;
                    }
                });
                //刷新wifi列表
                mViewBinding.idWifiListContainer.removeAllViews();
                for (int i = 0; i < wifilist.size(); i++) {
                    WifiInfo w = wifilist.get(i);
                    int iconWifi = R.drawable.wifi_sig0;
                    // The thresholds are strict: 90 picks wifi_sig0, 70 picks wifi_sig1, 65 falls
                    // to wifi_sig2, and 40 falls to wifi_sig3.
                    if (w.quality > 85) {
                        iconWifi = R.drawable.wifi_sig0;
                    } else if (w.quality > 65) {
                        iconWifi = R.drawable.wifi_sig1;
                    } else if (w.quality > 40) {
                        iconWifi = R.drawable.wifi_sig2;
                    } else {
                        iconWifi = R.drawable.wifi_sig3;
                    }
                    Log.d(TAG, w.ssid + ":" + BytesHexStrTranslate.bytesToHexFun1(w.ssid.getBytes()));
                    int leftIconRes = R.drawable.empty;
                    //连接上的wifi和未加密的wifi不显示加锁图标
                    if (mCurrWifiSSID.equals(w.ssid)) {
                        leftIconRes = R.drawable.checked;
                    } else if (!w.authMode.equals("OPEN")) {
                        leftIconRes = R.drawable.wifi_lock;
                    }
                    mViewBinding.idWifiListContainer.addView(new SettingsItem(this)
                            .initMine(leftIconRes, w.ssid, "", true)
                            .setRootPaddingTopBottom(14, 14)
                            .setLeftIconSize(18, 18)
                            .setTextContentSize(16)
                            .setIvRightIcon(iconWifi)
                            .setDividerBottomColor(R.color.splitter_line1)
                            .setOnRootClickListener(
                                    v -> {
                                        // The row's tag holds its loop index, which matches
                                        // wifilist because both were rebuilt in the same pass.
                                        int index = (int) v.getTag();
                                        checkThisWifi(wifilist.get(index));
                                    }, i)
                    );
                }
                // Shows the empty view when the event carried no networks.
                if (wifilist.size() > 0) {
                    mViewBinding.emptyView.setVisibility(View.GONE);
                } else {
                    mViewBinding.emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /*
     * 通过校验
     */
    private void checkThisWifi(WifiInfo wifiInfo) {
        List<String> personList = new ArrayList<>();
        personList.add(".");
        String message = getString(R.string.tip_going_connect_to).concat(" " + wifiInfo.ssid + ", ");

        // Open networks need only a confirmation, and setWifiConfig is sent an empty password.
        if (wifiInfo.authMode.equals("OPEN")) {
            TipDialogs.showQuestionDialog(this, getString(R.string.tip), message + getString(R.string.tip_setwifi_confirm), getString(R.string.ok),
                    (dialog, which) -> {
                        dialog.dismiss();
                        mViewBinding.waitSpinView.show();
                        setWifiConfig("OPEN", wifiInfo.ssid, "");
                    }, getString(R.string.cancel));
        } else {
            TipDialogs.InputDialog.show(this, getString(R.string.tip), message + getString(R.string.tip_input_wifi_password),
                    getString(R.string.ok), text -> {
                        // Passwords that are empty or longer than 32 characters get a toast and
                        // nothing is sent; for example, a 33-character entry returns true here
                        // without a request.
                        if (text.length() > 32 || text.equals("")) {
                            Toast.makeText(WifiSettingActivity.this, getString(R.string.tip_wifi_password_not_empty), Toast.LENGTH_SHORT).show();
                            return true;
                        }
                        mViewBinding.waitSpinView.show();
                        setWifiConfig(wifiInfo.authMode, wifiInfo.ssid, text);
                        return false;
                    }, getString(R.string.cancel));
        }
    }


    /*
     * 设置设置备wifi
     * String authMode：加密类型
     * String SSID：设备连接的wifi名称
     * String pwd：设备连接wifi密码
     */
    private boolean setWifiConfig(String authMode, String SSID, String pwd) {
        // Sets Enable, DHCP and the SSID on the fetched configuration; every other field the
        // device returned is sent back as it was received.
        mWifiConfig.Enable = "1";
        mWifiConfig.DHCP = "1";
        mWifiConfig.ESSID = SSID;
        //加密
        if (authMode.equals("SHARED") || authMode.equals("WEPAUTO")) {
            mWifiConfig.encrypt.Enable = "1";
            mWifiConfig.encrypt.EncryptType = "wep";
            mWifiConfig.encrypt.wep.KeyValue = pwd;
        } else if (authMode.equals("OPEN")) {
            mWifiConfig.encrypt.Enable = "0";
        } else {
            mWifiConfig.encrypt.Enable = "1";
            mWifiConfig.encrypt.EncryptType = "wpa";
            mWifiConfig.encrypt.wpa.KeyValue = pwd;
        }
        mWifiConfig.addHead(false);
        String reqXml = mWifiConfig.toXMLString();

        // the request carries the wifi password, so only its size is logged
        LogUtils.dTag(TAG, "====reqXml length:" + reqXml.length());
        // The configuration XML is wrapped in the protocol envelope for the device channel before
        // it is sent.
        String messages = PrivateProtocolUtil2.generateAJNormalConfigString(mCommonDevice.getChannelNumber(),
                "SYSTEM_CONFIG_SET_MESSAGE", 326, reqXml);
        LogUtils.dTag(TAG, "messages length:" + messages.length());
        // The callback does not look at the reply's result: after 3 s it hides the spinner and
        // shows a notice whose OK button closes the screen.
        PrivateProtocolUtil2.p2PSendXml(getApplicationContext(), "", panelDevice, messages.getBytes(), 326, (i, o) -> {
            //配置完成
            mViewBinding.idToolbarNormal.getRoot().postDelayed(() -> {
                mViewBinding.waitSpinView.hide();
                MessageDialog.show(WifiSettingActivity.this, "提示", "设备wifi已更换，请稍后查看设备网络是否正常连接！", getString(R.string.ok)).setOnOkButtonClickListener((baseDialog, v) -> {
                    baseDialog.doDismiss();
                    finish();
                    return false;
                });

            }, 3000);
        });
        // The send is asynchronous, so this returns true at once; the device's answer is seen only
        // in the callback above.
        return true;
    }


    /*
     * 检查设备状态
     */
    private void checkDeviceState() {
        // Any status other than 1 counts as offline.
        if (mCommonDevice.getStatus() != 1) {
            WaitDialog.show(this, getString(R.string.offline));
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                WaitDialog.dismiss();
                finish();
            }, 1500L);
        }
    }


    @Override
    protected void onDestroy() {
        if (panelDevice != null) {
            // Releases the panel created in initData; the null check covers a destroy that happens
            // before the panel was created.
            panelDevice.uninit();
        }
        super.onDestroy();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_wifi_setting;
    }
}
