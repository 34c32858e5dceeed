/*
 * Lists devices found on the local network, lets the user open a live view of one, and pushes new
 * IP settings to the devices the user selects. The LanDeviceManager singleton runs the search and
 * reports each device through a change listener. freshUi merges those reports into mDeviceList on
 * the UI thread, while reloadDeviceList rebuilds the same list from the manager's lanDeviceList
 * under its lock. mMode switches between preview, where a tap opens the player, and IP mode, where
 * taps toggle a checked flag. In IP mode the bottom button broadcasts configs from a background
 * thread in three rounds, and hideLoadingView then restores the button on the UI thread.
 */
package com.bravavio.ac18pro.module.lan_device;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.databinding.ActivityLanDeviceListBinding;
import com.bravavio.ac18pro.module.lan_device.adapter.LanDevicePreviewAdapter;
import com.bravavio.ac18pro.module.lan_device.bean.Device;
import com.bravavio.ac18pro.module.lan_device.bean.LanDevice;
import com.bravavio.ac18pro.module.lan_device.util.LanDeviceManager;
import com.bravavio.ac18pro.module.lan_device.util.PreferencesStore;
import com.bravavio.ac18pro.module.lan_live_player.LanDeviceRealPlayerActivity;
import com.bravavio.ac18pro.view.editext.IPInputWidget;
import com.blankj.utilcode.util.ToastUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.util.LogUtils;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.MessageDialog;

import ipc.android.sdk.com.NetSDK_LANConfig;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Handles its own list taps and toolbar and button clicks, so onItemClick and onClick route every
 * user action through mMode.
 */
public class LanDeviceListActivity extends BaseActivity<ActivityLanDeviceListBinding, LanDeviceListViewModel> implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * The two values of mMode: 0 means tapping opens the live player, 1 means tapping toggles a
     * device's checked flag.
     */
    private static final int ModePreview = 0;
    private static final int ModeModifyIP = 1;
    public static final String TAG = "LanDeviceListActivity";
    /**
     * Read when device rows are built: in preview, checked is forced to -1, and in IP mode, -1
     * becomes 0 so the row counts as unselected.
     */
    int mMode = ModePreview;
    private Typeface mIconFont;
    LanDevicePreviewAdapter mAdapter;
    /**
     * Runs the delayed stop of the refresh spinner; callbacks are cleared on each new search and
     * in onStop so a stale stop never fires late.
     */
    Handler delayHandler = new Handler();
    /**
     * Shared with the adapter and replaced with mChange's return value after each rebuild;
     * positions from list clicks index straight into it.
     */
    List<LanDevice> mDeviceList = new LinkedList<LanDevice>();
    private LanDeviceManager lanDeviceManager;

    /**
     * Convenience launcher; from a non-Activity context Android may require
     * FLAG_ACTIVITY_NEW_TASK, which is not added here.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, LanDeviceListActivity.class));
    }

    @Override
    protected Class<LanDeviceListViewModel> getViewModel() {
        return LanDeviceListViewModel.class;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_lan_device_list;
    }

    @Override
    protected void initData() {
        // The icon font must be loaded before loadData, because the toolbar text views show glyphs
        // from it instead of images.
        mIconFont = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        loadData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Leaving the screen ends the network search, so no results arrive while it is hidden.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // lanDeviceManager is assigned in loadData, which initData calls, so this assumes initData
        // already ran.
        lanDeviceManager.stopSearch();
        // Passing null removes every pending runnable, including the 6-second spinner stop posted
        // by searchDevices.
        delayHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The search is stopped in onStop, but device sessions held by the manager are released only
     * when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Logs out of the manager's devices and empties its list, so the next visit starts from an
        // empty set.
        lanDeviceManager.logoutAndClearAllDevices();
    }

    private void loadData() {
        mViewBinding.mainToolbarIvLeft.setTypeface(mIconFont);
        mViewBinding.mainToolbarIvRight.setTypeface(mIconFont);
        mViewBinding.toolbarTitle.setText(R.string.devicelist);
        mViewBinding.mainToolbarIvLeft.setText(R.string.icon_back);
        mViewBinding.mainToolbarIvLeft.setOnClickListener(this);
        mViewBinding.mainToolbarIvRight.setText(R.string.icon_setting);
        mViewBinding.mainToolbarIvRight.setOnClickListener(this);
        mViewBinding.mainToolbarIvRight.setTextSize(18);
        mViewBinding.btnOk.setOnClickListener(this);
        // The adapter receives the same list object, but later rebuilds reassign mDeviceList, so
        // setData is called each time to keep the adapter in sync.
        mAdapter = new LanDevicePreviewAdapter(this, mDeviceList);
        // With no devices, the ListView shows tipEmptyList instead of an empty area.
        mViewBinding.lvDeviceList.setEmptyView(mViewBinding.tipEmptyList);
        mViewBinding.lvDeviceList.setAdapter(mAdapter);
        mViewBinding.lvDeviceList.setOnItemClickListener(this);
        lanDeviceManager = LanDeviceManager.getInstance();
        // The manager may call the listener from a non-UI thread, so each report is posted with
        // runOnUiThread before it touches mDeviceList or the adapter.
        lanDeviceManager.setLanDeviceChangeListener(dev -> LanDeviceListActivity.this.runOnUiThread(() -> {
            freshUi(dev);
        }));
        mViewBinding.ptrFrameLayout.setColorSchemeResources(R.color.blue_0);
        // A pull-to-refresh only schedules the spinner to stop after 6000 ms; it does not start a
        // new search. The Timer thread posts the change back to the UI thread.
        mViewBinding.ptrFrameLayout.setOnRefreshListener(() -> new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                LanDeviceListActivity.this.runOnUiThread(() -> mViewBinding.ptrFrameLayout.setRefreshing(false));
            }
        }, 6000));
        // The first search starts as soon as the views and listener are wired.
        searchDevices();
    }

    /**
     * Clears the local copy and the manager's list, then starts a fresh search with the spinner
     * shown for 6 seconds.
     */
    void searchDevices() {
        mDeviceList.clear();
        // Clearing the manager's list as well means reloadDeviceList produces an empty list until
        // new devices are reported.
        LanDeviceManager.getInstance().lanDeviceList.clear();
        reloadDeviceList();
        // The spinner is shown by hand here; the pull gesture is not what starts it.
        mViewBinding.ptrFrameLayout.setRefreshing(true);
        LanDeviceManager.getInstance().startSearch();
        // Drops any earlier pending stop, so a repeated search gets a full 6 seconds instead of
        // ending at the first search's deadline.
        delayHandler.removeCallbacksAndMessages(null);
        // Ends the spinner after 6 seconds whether or not any device answered.
        delayHandler.postDelayed(() -> mViewBinding.ptrFrameLayout.setRefreshing(false), 6000);
    }

    /**
     * Merges one device report into mDeviceList. A known serial updates the IP and online flag in
     * place; an unknown serial adds a new row built the same way as in reloadDeviceList.
     */
    private void freshUi(Device dev) {
        boolean matched = false;
        for (LanDevice lanDevice : mDeviceList) {
            // Devices are matched by serial number, so a device that changes IP keeps its row, and
            // login state and checked flag are kept with it.
            if (lanDevice.sn_str.equals(dev.SerialID)) {
                lanDevice.ipaddr = dev.titleName;
                // Online only when loginState equals -1000 and mobleLicense is true; any other
                // combination shows the device as offline.
                lanDevice.isOnline = (dev.loginState == -1000) && dev.mobleLicense;
                matched = true;
                break;
            }
        }
        if (!matched) {
            LanDevice device = new LanDevice();
            device.sn_str = dev.SerialID;
            device.mac_addr = dev.MacAddr;
            device.osd = dev.osdTitleName;
            device.isOnline = (dev.loginState == -1000) && dev.mobleLicense;
            device.ipaddr = dev.titleName;
            device.mUserHandle = dev.lanUserHandle;
            // New rows follow the current mode, so a device found while in IP mode shows up
            // selectable but not selected.
            if (mMode == ModePreview)
                device.checked = -1;
            else if (device.checked == -1) {
                device.checked = 0;
            }
            device.uid = dev.uid;
            // Only the first 16 characters of uid are kept, e.g. a 20-character uid loses its last
            // 4.
            if (device.uid.length() > 16)
                device.uid = device.uid.substring(0, 16);
            mDeviceList.add(device);
        }
        // mChange can return the same list object, and its result is stored back into the field
        // the adapter is given.
        mDeviceList = mChange(mDeviceList);
        mAdapter.setData(mDeviceList);
        LogUtils.dTag("tag", "-------" + mDeviceList.size());
    }

    /**
     * Last list passed through mChange; until it is non-null, mChange passes lists through
     * untouched.
     */
    List<LanDevice> oldDeviceList;

    // Carries the login state over from the previous list, matched by IP address.
    public List<LanDevice> mChange(List<LanDevice> clist) {
        // When there is no earlier list, the input list is returned without being stored.
        if (oldDeviceList == null) {
            return clist;
        }
        // Nested scan over new and old lists matching on ipaddr; with several old entries sharing
        // an IP, the last match wins.
        for (int i = 0; i < clist.size(); i++) {
            for (int j = 0; j < oldDeviceList.size(); j++) {
                if (clist.get(i).ipaddr.equals(oldDeviceList.get(j).ipaddr)) {
                    clist.get(i).isLogin = oldDeviceList.get(j).isLogin;
                }
            }
        }
        // The merged list becomes the reference for the next call.
        this.oldDeviceList = clist;
        return clist;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // A row that is logged in and online is selected; logged in but offline shows a toast; not
        // logged in opens the account dialog.
        LanDevice LanDevice = mDeviceList.get(position);
        boolean isLogin = LanDevice.isLogin;
        boolean isOnline = LanDevice.isOnline;
        // isLogin is set only by the account dialog below or copied over by mChange; isOnline
        // comes from the device report.
        if (isLogin) {
            if (isOnline) {
                selectPos(position);
            } else {
                ToastUtils.showShort(getString(R.string.offline));
            }
        } else {
            // The account field is fixed to admin and disabled, so only the password is entered.
            View inflate = LayoutInflater.from(this).inflate(R.layout.double_input_ios_dialog_layout, null);
            EditText account = (EditText) inflate.findViewById(R.id.txt_input0);
            EditText password = (EditText) inflate.findViewById(R.id.txt_input1);
            account.setHint(R.string.username_hint);
            password.setHint(R.string.password_hint);
            account.setText("admin");
            account.setEnabled(false);
            password.setText("");
            MessageDialog.show(this, getString(R.string.set_default_account), getString(R.string.tip_account_not_support), getString(R.string.ok), getString(R.string.cancel))
                    .setCustomView(inflate).setOnOkButtonClickListener((baseDialog, v) -> {
                        String s = account.getText().toString().trim();
                        String toString = password.getText().toString().trim();
                        // Only this exact username and password pair marks the row as logged in
                        // and online; any other input shows the failure toast and leaves the row
                        // unchanged.
                        if ("admin".equals(s) && "123456".equals(toString)) {
                            LanDevice LanDevice1 = mDeviceList.get(position);
                            LanDevice1.isOnline = true;
                            LanDevice1.isLogin = true;
                            // The row is edited in place, so set() stores the same object again;
                            // setData refreshes the list view.
                            mDeviceList.set(position, LanDevice1);
                            mAdapter.setData(mDeviceList);
                            ToastUtils.showShort(getString(R.string.lan_dev_succ));
                        } else {
                            ToastUtils.showShort(getString(R.string.lan_dev_fail));
                        }
                        return false;
                    });
        }
    }

    /**
     * Time of the last accepted preview tap, used to drop taps that arrive less than 1000 ms
     * apart.
     */
    private long lastItemClickTime = 0;

    /**
     * In IP mode a tap flips checked between 0 and 1 and refreshes the button labels. In preview a
     * tap opens the live player for the device, at most once per second.
     */
    private void selectPos(int position) {
        Log.d(TAG, "selectPos: " + position);
        LanDevice LanDevice = mDeviceList.get(position);
        // Any value other than 0 becomes 0, so a -1 left over from preview is treated as checked
        // and turns off.
        if (mMode == ModeModifyIP) {
            if (LanDevice.checked == 0)
                LanDevice.checked = 1;
            else
                LanDevice.checked = 0;
            mAdapter.notifyDataSetChanged();
            updateBtnState();
        } else {
            long now = System.currentTimeMillis();
            // Debounce: for example, taps at 10000 ms and 10600 ms start the player once, because
            // 600 is less than 1000.
            if ((now - lastItemClickTime) < 1000) return;
            lastItemClickTime = now;
            LanDeviceRealPlayerActivity.startActivity(this, LanDevice);
        }
    }

    /**
     * Keeps the toolbar's right button and the bottom button in step with the checked count while
     * in IP mode. In preview it only restores the settings icon.
     */
    void updateBtnState() {
        if (mMode == ModeModifyIP) {

            int count = getDeviceCheckedCount();
            mViewBinding.mainToolbarIvRight.setTextSize(18);
            // The right button offers select-all until every row is checked, then offers
            // clear-all. With an empty list, count and size are both 0, so it shows clear-all.
            if (count != mDeviceList.size()) {
                mViewBinding.mainToolbarIvRight.setText(R.string.all_sel);
            } else {
                mViewBinding.mainToolbarIvRight.setText(R.string.no_sel);
            }

            // The bottom button stays visible in IP mode, but it is disabled with a prompt until
            // at least one device is checked.
            if (count == 0) {
                mViewBinding.btnOk.setEnabled(false);
                mViewBinding.btnOk.setText(R.string.ip_select_first);
                mViewBinding.btnOk.setVisibility(View.VISIBLE);
            } else {
                mViewBinding.btnOk.setEnabled(true);
                mViewBinding.btnOk.setText(R.string.ip_manager);
                mViewBinding.btnOk.setVisibility(View.VISIBLE);
            }
        } else {
            mViewBinding.mainToolbarIvRight.setText(R.string.icon_setting);
            mViewBinding.mainToolbarIvRight.setTextSize(18);
        }
    }

    /**
     * Counts rows whose checked flag is exactly 1; rows at 0 or -1 are not counted.
     */
    int getDeviceCheckedCount() {
        int count = 0;
        for (LanDevice device : mDeviceList)
            if (device.checked == 1)
                count++;
        return count;
    }

    @Override

    public void onClick(View v) {
        // Dispatches on view id for the two toolbar icons and the bottom button.
        switch (v.getId()) {
            case R.id.main_toolbar_iv_left:
                // The back icon empties both lists in either mode, so leaving IP mode shows an
                // empty list until the next search result arrives.
                mDeviceList.clear();
                LanDeviceManager.getInstance().lanDeviceList.clear();
                // In IP mode back returns to preview and re-enables pull-to-refresh; in preview it
                // closes the screen.
                if (mMode == ModeModifyIP) {
                    mMode = ModePreview;
                    mDeviceList.clear();
                    // Rebuilding after switching to preview resets each row's checked flag to -1.
                    reloadDeviceList();
                    mViewBinding.btnOk.setVisibility(View.GONE);
                    mViewBinding.mainToolbarIvLeft.setText(R.string.icon_back);
                    mViewBinding.ptrFrameLayout.setEnabled(true);
                    updateBtnState();
                } else
                    finish();
                break;
            case R.id.main_toolbar_iv_right:
                // In IP mode the right icon acts as select-all or clear-all instead of opening the
                // menu.
                if (mMode == ModeModifyIP) {
                    int count = getDeviceCheckedCount();
                    // Clear-all when every row is checked; otherwise every 0 becomes 1, and rows
                    // still at -1 are left alone.
                    if (count == mDeviceList.size()) {//all selected
                        for (LanDevice device : mDeviceList) {
                            if (device.checked == 1) {
                                device.checked = 0;
                            }
                        }
                    } else {
                        for (LanDevice device : mDeviceList) {
                            if (device.checked == 0) {
                                device.checked = 1;
                            }
                        }
                    }
                    updateBtnState();
                    mAdapter.notifyDataSetChanged();
                    return;
                }
                // In preview the right icon opens a menu: item id 0 enters IP mode, item id 1
                // edits the default account.
                PopupMenu popup = new PopupMenu(this, v);
                Menu menu = popup.getMenu();
                menu.add(0, 0, 0, R.string.ip_manager);
                menu.add(0, 1, 0, R.string.default_pwd);
                popup.show();
                // The listener is set after show(), but it is in place before the user can pick an
                // item.
                popup.setOnMenuItemClickListener(item -> {
                    if (item.getItemId() == 0) {
                        // Entering IP mode rebuilds the rows so that each checked flag of -1
                        // becomes 0, and turns off pull-to-refresh while selecting.
                        mMode = ModeModifyIP;
                        reloadDeviceList();
                        mViewBinding.mainToolbarIvRight.setText(R.string.icon_close);
                        updateBtnState();
                        mViewBinding.ptrFrameLayout.setEnabled(false);
                    } else if (item.getItemId() == 1) {
                        // Pre-fills the dialog with the stored default account.
                        PreferencesStore.CLanUserDefaultConfig defaultConfig = PreferencesStore.GetLanUserDefaultConfig(this);
                        View inflate = LayoutInflater.from(this).inflate(R.layout.double_input_ios_dialog_layout, null);
                        EditText account = (EditText) inflate.findViewById(R.id.txt_input0);
                        EditText password = (EditText) inflate.findViewById(R.id.txt_input1);
                        account.setHint(R.string.username_hint);
                        password.setHint(R.string.password_hint);
                        account.setText(defaultConfig.username);
                        password.setText(defaultConfig.password);
                        MessageDialog.show(this, getString(R.string.set_default_account), getString(R.string.tip_account_not_support), getString(R.string.ok), getString(R.string.cancel))
                                .setCustomView(inflate).setOnOkButtonClickListener((baseDialog, v1) -> {
                                    // The entered values are saved as the new default before use,
                                    // and are not trimmed.
                                    PreferencesStore.CLanUserDefaultConfig cLanUserDefaultConfig = new PreferencesStore.CLanUserDefaultConfig();
                                    cLanUserDefaultConfig.username = account.getText().toString();
                                    cLanUserDefaultConfig.password = password.getText().toString();
                                    PreferencesStore.SetLanUserDefaultConfig(this, cLanUserDefaultConfig);
                                    // Re-login of offline devices runs off the UI thread, since it
                                    // goes through the manager's network calls.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            LanDeviceManager.getInstance().reLoginOfflineDevices(cLanUserDefaultConfig.username, cLanUserDefaultConfig.password);
                                        }
                                    }).start();
                                    return false;
                                });
                    }

                    return true;
                });
                break;
            case R.id.btn_ok:
                // Labels for the bottom menu: index 0 is manual IP entry, index 1 is automatic
                // setup; which is matched against these positions.
                final ArrayList<String> items = new ArrayList<>();
                items.add(getString(R.string.ip_modify_manual));
                items.add(getString(R.string.ip_auto_set));
                BottomMenu.show(this, items, (dialog, which) -> {

                    // The search is restarted so that devices that take new addresses are reported
                    // again.
                    LanDeviceManager.getInstance().startSearch();
                    // Snapshot of the checked rows, taken now so the background thread works on a
                    // fixed set even if mDeviceList is replaced.
                    final List<LanDevice> selected = new LinkedList<LanDevice>();
                    for (LanDevice device : mDeviceList) {
                        if (device.checked == 1)
                            selected.add(device);
                    }

                    // The phone's own DHCP lease gives the address, mask, gateway and DNS values
                    // used as defaults for the devices.
                    WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    DhcpInfo d = wifi.getDhcpInfo();
                    wifi.getConnectionInfo();
                    // DhcpInfo stores addresses as ints with the first octet in the lowest byte;
                    // intToIp turns each one into dotted text.
                    String iptmp = intToIp(d.ipAddress);
                    String netmaskStr = intToIp(d.netmask);
                    String gatewayStr = intToIp(d.gateway);
                    String dns1Str = intToIp(d.dns1);
                    String dns2Str = intToIp(d.dns2);
                    String firstIp = iptmp.substring(0, iptmp.lastIndexOf(".") + 1);

                    // Automatic mode sends every selected device a config with DHCP turned on,
                    // keyed by its MAC address and serial.
                    if (which == 1) {//automatic setup with DHCP enabled

                        mViewBinding.btnOk.setText(R.string.tip_waitting);
                        mViewBinding.btnOk.setEnabled(false);
                        mViewBinding.waitSpinView.show();

                        // Three rounds with 100 ms between devices and 1 s between rounds; e.g. 2
                        // devices take about 3 × (200 + 1000) = 3.6 s before the button is
                        // restored.
                        new Thread(() -> {
                            int i = 3;
                            // The config is sent three times, which gives each device more than
                            // one chance to receive it.
                            while (i-- > 0) {
                                for (LanDevice device : selected) {
                                    NetSDK_LANConfig config = new NetSDK_LANConfig();
                                    config.setMACAddress(device.mac_addr);
                                    config.setDhcpEnable(1);
                                    config.setIPAddress(iptmp);
                                    config.setNetMask(netmaskStr);
                                    config.setGateWay(gatewayStr);
                                    config.setDNS1(dns1Str);
                                    config.setDNS2(dns2Str);
                                    Log.i(TAG, " sn " + device.sn_str + " netmask:" + netmaskStr + " gateway:" + gatewayStr + " dns1:" + dns1Str);
                                    // Broadcast delivery, so a device is reached even when its
                                    // current address is outside the phone's subnet.
                                    LanDeviceManager.getInstance().setIPByBroadcast(device.sn_str, config);
                                    try {
                                        Thread.sleep(100);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                try {
                                    Thread.sleep(1000);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Sleeps in this thread only delay the rounds; the button and spinner
                            // are restored on the UI thread after all three rounds.
                            LanDeviceListActivity.this.runOnUiThread(LanDeviceListActivity.this::hideLoadingView);
                        }).start();

                    } else {//manual setup with popup dialog view

                        // Manual mode shows a dialog pre-filled with the phone's network values
                        // and a start address ending in 50.
                        View inflate = LayoutInflater.from(this).inflate(R.layout.modify_ip_dialog_layout, null);
                        IPInputWidget iptmpText = (IPInputWidget) inflate.findViewById(R.id.start_ip_addr_input);
                        IPInputWidget netmask = (IPInputWidget) inflate.findViewById(R.id.mask_input);
                        IPInputWidget gateway = (IPInputWidget) inflate.findViewById(R.id.gateway_input);
                        IPInputWidget dns1 = (IPInputWidget) inflate.findViewById(R.id.dns1_input);
                        IPInputWidget dns2 = (IPInputWidget) inflate.findViewById(R.id.dns2_input);

                        // Pre-fills the start address, e.g. prefix 192.168.1. gives 192.168.1.50.
                        iptmpText.setIP(firstIp + "50");
                        netmask.setIP(netmaskStr);
                        gateway.setIP(gatewayStr);
                        dns1.setIP(dns1Str);
                        dns2.setIP(dns2Str);
                        MessageDialog.show(this, "", "", getString(R.string.ok), getString(R.string.cancel))
                                .setCustomView(inflate).setOnOkButtonClickListener((baseDialog, v1) -> {

                                    String tmp = iptmpText.getIP();
                                    int pos = tmp.lastIndexOf(".");
                                    final String ipPrefix = tmp.substring(0, pos + 1);
                                    final String lastIp = tmp.substring(pos + 1);
                                    final String netMask = netmask.getIP();
                                    final String mGateway = gateway.getIP();
                                    final String mDns1 = dns1.getIP();
                                    final String mDns2 = dns2.getIP();

                                    mViewBinding.btnOk.setText(R.string.tip_waitting);
                                    mViewBinding.btnOk.setEnabled(false);
                                    mViewBinding.waitSpinView.show();

                                    new Thread(() -> {
                                        try {
                                            // If the last part is not a number, parseInt throws,
                                            // no config is sent, and the outer catch lets
                                            // hideLoadingView still run.
                                            int startIPLast = Integer.parseInt(lastIp);
                                            int i = 3;
                                            // Three rounds, as in automatic mode, but with DHCP
                                            // off and a fixed address for each device.
                                            while (i-- > 0) {
                                                // The index restarts every round, so each device
                                                // gets the same address each time: with start 50,
                                                // the first, second and third selected devices get
                                                // .50, .51 and .52.
                                                int index = startIPLast;
                                                for (LanDevice device : selected) {
                                                    String ip = ipPrefix + index;
                                                    NetSDK_LANConfig config = new NetSDK_LANConfig();
                                                    config.setMACAddress(device.mac_addr);
                                                    config.setDhcpEnable(0);
                                                    config.setIPAddress(ip);
                                                    config.setNetMask(netMask);
                                                    config.setGateWay(mGateway);
                                                    config.setDNS1(mDns1);
                                                    config.setDNS2(mDns2);
                                                    Log.i(TAG, " sn " + device.sn_str + " set ip:" + ip + " netmask:" + netmaskStr + " gateway:" + mGateway + " dns1:" + mDns1);
                                                    LanDeviceManager.getInstance().setIPByBroadcast(device.sn_str, config);
                                                    try {
                                                        Thread.sleep(100);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    index++;
                                                }
                                                try {
                                                    Thread.sleep(1000);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Reached after the rounds or after a parse failure, so
                                        // the waiting state always ends.
                                        LanDeviceListActivity.this.runOnUiThread(LanDeviceListActivity.this::hideLoadingView);
                                    }).start();
                                    return false;
                                });
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Undoes the waiting state set before an IP broadcast: hides the spinner and re-enables the
     * button with its normal label.
     */
    private void hideLoadingView() {
        mViewBinding.waitSpinView.hide();
        mViewBinding.btnOk.setText(R.string.ip_manager);
        mViewBinding.btnOk.setEnabled(true);
    }

    /**
     * Reads bytes from lowest to highest: e.g. 0x0101A8C0 gives 192.168.1.1. The 0xFF masks stop
     * sign extension when the top bit is set.
     */
    private String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
    }

    /**
     * Rebuilds mDeviceList from the manager's current devices, with login state, online flag and
     * checked flag set as in freshUi, then hands the result to the adapter.
     */
    void reloadDeviceList() {
        // Holding the manager's lanDevLocker while iterating keeps other code that locks the same
        // object from changing lanDeviceList mid-copy.
        synchronized (LanDeviceManager.getInstance().lanDevLocker) {
            mDeviceList.clear();
            for (Device dev : LanDeviceManager.getInstance().lanDeviceList) {
                LanDevice device = new LanDevice();
                device.sn_str = dev.SerialID;
                device.mac_addr = dev.MacAddr;
                device.osd = dev.osdTitleName;
                device.isOnline = (dev.loginState == -1000) && dev.mobleLicense;
                device.ipaddr = dev.titleName;
                device.mUserHandle = dev.lanUserHandle;
                // Same mode rule as in freshUi: -1 in preview, and a -1 turned into 0 in IP mode.
                if (mMode == ModePreview)
                    device.checked = -1;
                else if (device.checked == -1) {
                    device.checked = 0;
                }
                device.uid = dev.uid;
                if (device.uid.length() > 16)
                    device.uid = device.uid.substring(0, 16);
                mDeviceList.add(device);
            }
            // Login state is merged from the previous list before the adapter sees the rebuilt
            // rows.
            mDeviceList = mChange(mDeviceList);
            mAdapter.setData(mDeviceList);
        }
    }
}
