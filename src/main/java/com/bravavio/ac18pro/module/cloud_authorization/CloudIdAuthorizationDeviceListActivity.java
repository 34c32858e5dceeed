/*
 * Lists LAN devices found by the shared LanDeviceManager, and on a tap shows a six-character
 * authorization code computed from the device serial. onStart runs a search, and the results are
 * copied into LanDevice rows after a fixed delay. A toolbar menu switches into an IP mode where
 * rows become checkable, and the OK button sends network settings to the checked devices, either
 * DHCP or consecutive static addresses. That work runs on background threads, which restore the
 * button on the UI thread when done. The same menu stores a default login and retries offline
 * devices with it, and mMode decides how rows are built and what the toolbar buttons do.
 */
package com.bravavio.ac18pro.module.cloud_authorization;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.databinding.ActivityCloudAuthorizationBinding;
import com.bravavio.ac18pro.module.cloud_authorization.adapter.CloudIdAuthorizationDeviceListAdapter;
import com.bravavio.ac18pro.module.lan_device.bean.Device;
import com.bravavio.ac18pro.module.lan_device.bean.LanDevice;
import com.bravavio.ac18pro.module.lan_device.util.LanDeviceManager;
import com.bravavio.ac18pro.module.lan_device.util.PreferencesStore;
import com.bravavio.ac18pro.view.editext.IPInputWidget;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.util.AppUtils;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.MessageDialog;

import ipc.android.sdk.com.NetSDK_LANConfig;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.codec.digest.DigestUtils;

public class CloudIdAuthorizationDeviceListActivity extends BaseActivity<ActivityCloudAuthorizationBinding, CloudIdAuthorizationDeviceListViewModel> implements View.OnClickListener, AdapterView.OnItemClickListener  {

    public static final String TAG = "CloudIdAuthorizationDeviceListActivity";
    /**
     * These are the two screen modes. In preview the rows are not selectable. In ModeModifyIP the
     * rows carry check states and the OK button opens IP assignment.
     */
    private static final int ModePreview = 0;
    private static final int ModeModifyIP = 1;

    int mMode = ModePreview;
    Typeface mIconFont;
    CloudIdAuthorizationDeviceListAdapter mAdapter;
    /**
     * These are the rows the adapter shows. reloadDeviceList refills them from LanDeviceManager,
     * may replace the reference through mChange, and then passes it to the adapter.
     */
    List<LanDevice> mDeviceList = new LinkedList<>();
    /**
     * One handler carries the delayed reload after a search. Its queue is cleared before each new
     * search and again on destroy, so at most one reload is pending.
     */
    Handler delayHandler = new Handler();
    /**
     * mChange keeps the previous list here and copies isLogin from it to rows with the same
     * ipaddr.
     */
    List<LanDevice> oldDeviceList;

    TextView tv_login_message;
    TextView tv_authorization;
    Button btn_confirm;
    SharedPreferences sp;

    @Override
    protected Class<CloudIdAuthorizationDeviceListViewModel> getViewModel() {
        return CloudIdAuthorizationDeviceListViewModel.class;
    }

    @Override
    protected void initData() {
        viewLoad();
    }

    /**
     * Wires up the toolbar, the list and pull-to-refresh, and builds the reusable code dialog. It
     * has to run before any onItemClick, because view and mDialog are created here.
     */
    private void viewLoad() {
        mIconFont = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");

        mViewBinding.mainToolbarIvLeft.setTypeface(mIconFont);
        mViewBinding.mainToolbarIvRight.setTypeface(mIconFont);
        mViewBinding.toolbarTitle.setText(R.string.cloud_authorization);
        mViewBinding.mainToolbarIvLeft.setText(R.string.icon_back);
        mViewBinding.mainToolbarIvLeft.setOnClickListener(this);
        mViewBinding.mainToolbarIvRight.setText(R.string.icon_setting);
        mViewBinding.mainToolbarIvRight.setOnClickListener(this);
        mViewBinding.btnOk.setOnClickListener(this);

        mAdapter = new CloudIdAuthorizationDeviceListAdapter(this, mDeviceList);
        mViewBinding.lvDeviceList.setEmptyView(mViewBinding.tipEmptyList);
        mViewBinding.lvDeviceList.setAdapter(mAdapter);
        mViewBinding.lvDeviceList.setOnItemClickListener(this);

        mViewBinding.ptrFrameLayout.setColorSchemeResources(R.color.blue_0);
        mViewBinding.ptrFrameLayout.setOnRefreshListener(()->{
            // Search again and reload the list after a delay
            searchDevices();
        });

        // The dialog layout is inflated once and kept in the field view, and onItemClick looks up
        // its widgets there on every tap.
        view = LayoutInflater.from(this).inflate(R.layout.dialog_general,null);
        mDialog = new Dialog(this);
        mDialog.setContentView(view);
        //Remove the window arc background
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //Set off-screen touch ineffective
        mDialog.setCancelable(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        //Refresh device list
        searchDevices();
    }

    /**
     * Shows the refresh spinner, starts a LAN search and schedules a single reload 6 seconds
     * later. A second call inside that window cancels the earlier pending reload, so only the last
     * one fires and turns the spinner off.
     */
    void searchDevices(){
        mViewBinding.ptrFrameLayout.setRefreshing(true);

        //Start searching for devices
        LanDeviceManager.getInstance().startSearch();

        //Display the found devices after search
        delayHandler.removeCallbacksAndMessages(null);
        delayHandler.postDelayed(()->{
            reloadDeviceList();
            mViewBinding.ptrFrameLayout.setRefreshing(false);
        }, 6*1000);
    }

    void reloadDeviceList(){
        // Holding the manager's lock stops lanDeviceList from changing while it is copied, and the
        // adapter is also updated inside the lock.
        synchronized (LanDeviceManager.getInstance().lanDevLocker) {
            mDeviceList.clear();
            List<Device> devices = LanDeviceManager.getInstance().lanDeviceList;
            for (int i=0; i<devices.size(); i++) {
                Device item = devices.get(i);
                LanDevice dev = new LanDevice();
                dev.sn_str = item.SerialID;
                dev.mac_addr = item.MacAddr;
                dev.osd = item.osdTitleName;
                // A row counts as online only when loginState equals -1000 and mobleLicense is
                // true.
                dev.isOnline =  (item.loginState == -1000) && item.mobleLicense;
                dev.ipaddr = item.titleName;
                // checked uses -1 for not selectable, 0 for unselected and 1 for selected. The
                // count and the select-all toggle only act on 0 and 1.
                if(mMode == ModePreview)
                    dev.checked = -1;//Not selectable in preview mode
                else
                    dev.checked = (dev.checked==-1)?0:dev.checked;//Not selected by default

                dev.uid=item.uid;
                // A uid longer than 16 characters keeps only its first 16. For example, a
                // 20-character uid loses its last 4.
                if (dev.uid.length() > 16) {
                    dev.uid = dev.uid.substring(0, 16);
                }

                mDeviceList.add(dev);
            }
            // The adapter receives the list reference that mChange returns, not a copy.
            mDeviceList = mChange(mDeviceList);
            mAdapter.setData(mDeviceList);
        }
    }

    /**
     * Copies isLogin from the previous list onto rows whose ipaddr matches, comparing every new
     * row with every old row. If several old rows share an ipaddr, the last one wins. When no
     * previous list is recorded, it returns the input untouched and records nothing. Otherwise the
     * returned list becomes the new previous list.
     */
    public List<LanDevice> mChange(List<LanDevice> deviceList) {

        if (oldDeviceList == null) {
            return deviceList;
        }
        int size, oldSize;
        size = deviceList.size();
        oldSize = oldDeviceList.size();

        LanDevice device, oldDevice;

        for (int i = 0; i < size; i++) {
            device = deviceList.get(i);
            for (int j = 0; j < oldSize; j++) {
                oldDevice = oldDeviceList.get(j);
                if (device.ipaddr.equals(oldDevice.ipaddr)) {
                    device.isLogin = oldDevice.isLogin;
                }
            }
        }
        oldDeviceList = deviceList;
        return deviceList;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.main_toolbar_iv_left:
                // In IP mode, back leaves that mode instead of closing the screen. It rebuilds the
                // rows as unselectable, hides the OK button, re-enables pull-to-refresh and
                // restores the settings icon through updateBtnState.
                if(mMode == ModeModifyIP) {
                    mMode = ModePreview;

                    mDeviceList.clear();
                    reloadDeviceList();
                    mViewBinding.btnOk.setVisibility(View.GONE);
                    mViewBinding.mainToolbarIvLeft.setText(R.string.icon_back);
                    mViewBinding.ptrFrameLayout.setEnabled(true);

                    updateBtnState();
                }
                else
                    finish();
                break;

            case R.id.main_toolbar_iv_right:
                if(mMode == ModeModifyIP) {
                    // The right button toggles selection. If every row is checked, all rows are
                    // unchecked; otherwise all rows are checked. Rows at a value other than 0 or 1
                    // are left as they are. For example, 3 rows with 2 checked all become 1.
                    if (getDeviceCheckedCount() == mDeviceList.size()) {
                        for (LanDevice item : mDeviceList) {
                            item.checked = (item.checked == 1) ? 0 : item.checked;//Deselect all
                        }
                    } else {
                        for (LanDevice item : mDeviceList) {
                            item.checked = (item.checked == 0) ? 1 : item.checked;//Select All
                        }
                    }
                    updateBtnState();
                    mAdapter.notifyDataSetChanged();
                }else{
                    /*待弹出菜单*/
                    PopupMenu popupMenu = new PopupMenu(AppUtils.getApp(), v);
                    Menu menu = popupMenu.getMenu();
                    //添加菜单项
                    menu.add(0, 0, 0, R.string.ip_manager);
                    menu.add(0, 1, 0, R.string.default_pwd);
                    popupMenu.show();

                    //设置子选项点击事件
                    popupMenu.setOnMenuItemClickListener(menuItem -> {
                        if (menuItem.getItemId() == 0) {
                            // The mode is set before reloadDeviceList so that the rebuilt rows
                            // come out selectable with checked 0.
                            mMode = ModeModifyIP;
                            reloadDeviceList();

                            mViewBinding.mainToolbarIvLeft.setText(R.string.icon_close);
                            updateBtnState();

                            mViewBinding.ptrFrameLayout.setEnabled(false);
                        }else if (menuItem.getItemId() == 1) {
                            // The dialog is prefilled from the stored default account.
                            final PreferencesStore.CLanUserDefaultConfig config = PreferencesStore.GetLanUserDefaultConfig(this);

                            View view = LayoutInflater.from(this).inflate(R.layout.double_input_ios_dialog_layout, null);
                            EditText edt_user = view.findViewById(R.id.txt_input0);
                            EditText edt_pwd = view.findViewById(R.id.txt_input1);
                            edt_user.setHint(R.string.username_hint);
                            edt_pwd.setHint(R.string.password_hint);
                            edt_user.setText(config.username);
                            edt_pwd.setText(config.password);

                            MessageDialog.show(this,
                                    getString(R.string.set_default_account),
                                    getString(R.string.tip_account_not_support),
                                    getString(R.string.ok), getString(R.string.cancel))
                                    .setCustomView(view).
                                    setOnOkButtonClickListener((baseDialog,dialogView) -> {
                                        final PreferencesStore.CLanUserDefaultConfig newLoginInfo
                                                = new PreferencesStore.CLanUserDefaultConfig();
                                        newLoginInfo.username = edt_user.getText().toString();
                                        newLoginInfo.password = edt_pwd.getText().toString();

                                        // The new account is saved first. The offline devices are
                                        // then logged in again on a new thread, so that network
                                        // work stays off the UI thread.
                                        PreferencesStore.SetLanUserDefaultConfig(this, newLoginInfo);

                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                LanDeviceManager.getInstance().reLoginOfflineDevices(newLoginInfo.username, newLoginInfo.password);
                                            }
                                        }).start();
                                        return false;
                                    });
                        }
                        // Returning true marks the menu click as handled.
                        return true;
                    });
                }
                break;

            case R.id.btn_ok:
                // Index 0 is the manual dialog and index 1 is automatic DHCP. The which check
                // below depends on this order.
                ArrayList<String> menuItems = new ArrayList<String>();
                menuItems.add(getString(R.string.ip_modify_manual));
                menuItems.add(getString(R.string.ip_auto_set));

                BottomMenu.show(this, menuItems, (dialog, which) -> {
                    LanDeviceManager.getInstance().startSearch();

                    // The checked rows are copied into a separate list, so a reload that replaces
                    // mDeviceList does not change which devices the worker threads visit.
                    List<LanDevice> optDeviceList = new LinkedList<>();
                    for (LanDevice device : mDeviceList) {
                        if (device.checked == 1) {
                            optDeviceList.add(device);
                        }
                    }

                    //For IP modification, you first need to get the network segment information
                    final WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                    DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();

                    wifiManager.getConnectionInfo();

                    String ip_addr = intToIp(dhcpInfo.ipAddress);

                    String netmask = intToIp(dhcpInfo.netmask);
                    String gateway = intToIp(dhcpInfo.gateway);
                    String dns1 = intToIp(dhcpInfo.dns1);
                    String dns2 = intToIp(dhcpInfo.dns2);

                    String ref_ipAddr = ip_addr.substring(0, ip_addr.lastIndexOf(".") + 1);

                    if (which == 1) {
                        //Auto IP
                        mViewBinding.btnOk.setText(R.string.tip_waitting);
                        // The button stays disabled and the spinner stays visible until
                        // hideLoadingView runs after the worker finishes.
                        mViewBinding.btnOk.setEnabled(false);
                        mViewBinding.waitSpinView.show();

                        //Start allocating Ips
                        new Thread(() -> {
                            //Send the settings 3 times
                            for (int j = 3; j > 0; j--) {
                                //Set IP for each device
                                for (LanDevice device : optDeviceList) {
                                    //Build the network config of the device
                                    NetSDK_LANConfig lanCfg = new NetSDK_LANConfig();
                                    lanCfg.setMACAddress(device.mac_addr);
                                    // Auto mode turns DHCP on for each device, and fills in the
                                    // phone's own address, mask, gateway and DNS as well.
                                    lanCfg.setDhcpEnable(1);
                                    lanCfg.setIPAddress(ip_addr);
                                    lanCfg.setNetMask(netmask);
                                    lanCfg.setGateWay(gateway);
                                    lanCfg.setDNS1(dns1);
                                    lanCfg.setDNS2(dns2);

                                    Log.i(TAG, " sn " + device.sn_str + " netmask:"+netmask + " gateway:" + gateway + " dns1:"+dns1);
                                    LanDeviceManager.getInstance().setIPByBroadcast(device.sn_str, lanCfg);

                                    try {
                                        Thread.sleep(100);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                //wait for 1000ms
                                try {
                                    Thread.sleep(1000);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // This is reached after all three rounds. With 4 devices that is about
                            // 3 × (4 × 100 ms + 1000 ms) = 4.2 s. The UI change goes through
                            // runOnUiThread because this runs on the worker thread.
                            runOnUiThread(this::hideLoadingView);
                        }).start();
                    } else {

                        // The manual dialog is prefilled with the subnet prefix plus 50 and the
                        // phone's mask, gateway and DNS.
                        View view = LayoutInflater.from(this).inflate(
                                R.layout.modify_ip_dialog_layout, null);

                        IPInputWidget startIPInput = view.findViewById(R.id.start_ip_addr_input);

                        IPInputWidget maskInput = view.findViewById(R.id.mask_input);
                        IPInputWidget gatewayInput = view.findViewById(R.id.gateway_input);
                        IPInputWidget dns1Input = view.findViewById(R.id.dns1_input);
                        IPInputWidget dns2Input = view.findViewById(R.id.dns2_input);

                        startIPInput.setIP(ref_ipAddr+"50");
                        maskInput.setIP(netmask);
                        gatewayInput.setIP(gateway);

                        dns1Input.setIP(dns1);
                        dns2Input.setIP(dns2);


                        MessageDialog.show(this, "", "", getString(R.string.ok), getString(R.string.cancel))
                                .setCustomView(view).
                                        setOnOkButtonClickListener((baseDialog,dialogView) -> {
                                            String startIP = startIPInput.getIP();
                                            int lastDot = startIP.lastIndexOf(".") + 1;

                                            final String ipAddrHead = startIP.substring(0, lastDot);
                                            final String ipAddrTail = startIP.substring(lastDot);
                                            final String mask = maskInput.getIP();
                                            final String gate = gatewayInput.getIP();
                                            final String dns1_str = dns1Input.getIP();
                                            final String dns2_str = dns2Input.getIP();

                                            mViewBinding.btnOk.setText(R.string.tip_waitting);
                                            mViewBinding.btnOk.setEnabled(false);
                                            mViewBinding.waitSpinView.show();

                                            //Start allocating Ips
                                            new Thread(()->{
                                                try {
                                                    // A tail that is not numeric makes parseInt throw.
                                                    // The outer catch then skips all sending, but the
                                                    // loading view is still hidden.
                                                    int ipPref = Integer.parseInt(ipAddrTail);
                                                    //Send the settings 3 times
                                                    for(int j=3; j>0; j--) {
                                                        //Each round assigns the same addresses, starting from the entered one
                                                        int ipSuffix = ipPref;
                                                        //Set IP for each device
                                                        for (LanDevice device : optDeviceList) {
                                                            // Devices get consecutive addresses in list order. A
                                                            // start of 50 with three devices gives .50, .51 and
                                                            // .52, and each round starts again from the entered
                                                            // value.
                                                            String newIPAddr = ipAddrHead + ipSuffix++;

                                                            //Build the network config of the device
                                                            NetSDK_LANConfig lanCfg = new NetSDK_LANConfig();
                                                            lanCfg.setMACAddress(device.mac_addr);
                                                            // Manual mode turns DHCP off so that the device
                                                            // keeps the given static address.
                                                            lanCfg.setDhcpEnable(0);
                                                            lanCfg.setIPAddress(newIPAddr);
                                                            lanCfg.setNetMask(mask);
                                                            lanCfg.setGateWay(gate);
                                                            lanCfg.setDNS1(dns1_str);
                                                            lanCfg.setDNS2(dns2_str);

                                                            Log.i(TAG, " sn " + device.sn_str + " set ip:"+newIPAddr + " netmask:"+mask + " gateway:" + gate + " dns1:"+dns1_str);
                                                            LanDeviceManager.getInstance().setIPByBroadcast(device.sn_str, lanCfg);
                                                            try{
                                                                Thread.sleep(100);
                                                            }catch(Exception e){
                                                                e.printStackTrace();
                                                            }

                                                        }
                                                        //wait for 1000ms
                                                        try{
                                                            Thread.sleep(1000);
                                                        }catch(Exception e){
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                }catch(Exception e){
                                                    e.printStackTrace();
                                                }
                                                // This runs whether or not the sends threw, so the
                                                // button is always restored.
                                                runOnUiThread(this::hideLoadingView);
                                            }).start();
                                            return false;
                                        });
                    }
                });
                break;
        }
    }

    /**
     * In IP mode the right button shows select-all or deselect-all. The OK button is shown but
     * disabled with a prompt until at least one row is checked. An empty list counts as all
     * selected because 0 equals 0, so it shows deselect-all. In preview mode only the settings
     * icon comes back, at a larger size.
     */
    void updateBtnState(){
        if(mMode == ModeModifyIP) {
            int checkedCount = getDeviceCheckedCount();
            mViewBinding.mainToolbarIvRight.setTextSize(14);

            if (checkedCount != mDeviceList.size())
                mViewBinding.mainToolbarIvRight.setText(R.string.all_sel);
            else
                mViewBinding.mainToolbarIvRight.setText(R.string.no_sel);

            if (checkedCount == 0) {
                mViewBinding.btnOk.setEnabled(false);
                mViewBinding.btnOk.setText(R.string.ip_select_first);
                mViewBinding.btnOk.setVisibility(View.VISIBLE);
            } else {
                mViewBinding.btnOk.setEnabled(true);
                mViewBinding.btnOk.setText(R.string.ip_manager);
                mViewBinding.btnOk.setVisibility(View.VISIBLE);
            }
        }else{
            mViewBinding.mainToolbarIvRight.setText(R.string.icon_setting);
            mViewBinding.mainToolbarIvRight.setTextSize(18);
        }
    }

    /**
     * Converts the DhcpInfo int to dotted text, taking the lowest byte as the first octet. For
     * example, 0x0101A8C0 gives 192.168.1.1. Masking each shift with 0xFF keeps negative ints
     * correct.
     */
    private String intToIp(int i) {
        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                ((i >> 24) & 0xFF);
    }

    /**
     * Only rows with checked equal to 1 are counted, so -1 and 0 both count as not selected.
     */
    int getDeviceCheckedCount(){
        int cnt = 0;
        for(LanDevice item:mDeviceList){
            if(item.checked == 1){
                cnt ++;
            }
        }
        return cnt;
    }


    private  Dialog mDialog;
    private  View view;
    /**
     * In either mode, a tap fills the dialog built in viewLoad with a code for the tapped row and
     * shows it.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view1, int position, long id) {
        LanDevice dev = mDeviceList.get(position);

        tv_login_message = view.findViewById(R.id.tv_login_message);
        tv_authorization = view.findViewById(R.id.tv_authorization);
        btn_confirm = view.findViewById(R.id.btn_confirm);

        btn_confirm.setText(getString(R.string.ok));
        tv_login_message.setText(getString(R.string.authorization_vode));
        String sn=dev.sn_str;
        // The code is the MD5 hex of the serial, a fixed text and the serial again, joined by &.
        // Characters 10 to 15 of the 32-digit lowercase hex are kept, which gives six hex digits.
        String vCode= DigestUtils.md5Hex(sn+"&"+"www.device-vendor.example"+"&"+sn);
        vCode=vCode.substring(10,16);
        tv_authorization.setText(vCode);

        mDialog.show();

        // The listener is replaced on every tap, so only one dismiss handler is attached at a
        // time.
        btn_confirm.setOnClickListener(v -> {
            mDialog.dismiss();
        });


    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancel all delayed tasks when Activity is destroyed to prevent leaks
        delayHandler.removeCallbacksAndMessages(null);
        // Stopping the search and clearing every device acts on the shared singleton, so any other
        // user of LanDeviceManager sees the emptied list afterwards.
        LanDeviceManager.getInstance().stopSearch();
        LanDeviceManager.getInstance().logoutAndClearAllDevices();
    }

    /**
     * Restores the OK button after an IP worker ends. It touches views, so it must run on the UI
     * thread, and both workers reach it through runOnUiThread.
     */
    private void hideLoadingView(){
        mViewBinding.waitSpinView.hide();
        mViewBinding.btnOk.setText(R.string.ip_manager);
        mViewBinding.btnOk.setEnabled(true);
    }

    @Override
    protected int getViewLayoutId() { return R.layout.activity_cloud_authorization; }
}
