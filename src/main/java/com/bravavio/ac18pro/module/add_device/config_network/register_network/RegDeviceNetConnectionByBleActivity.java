/*
 * Writes the Wi-Fi settings, a four-digit code and the signed-in user's name to the camera over
 * BLE, then searches the LAN for that camera. The code is taken from the current Unix time in
 * seconds and kept in mCode, which the search listener checks against each answer. The search
 * starts only after the BLE write succeeds. The first answer whose P2P ID contains "@" and whose
 * network-config code matches stops the search, opens the registration screen with that ID and
 * closes this one.
 */
package com.bravavio.ac18pro.module.add_device.config_network.register_network;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.databinding.ActivityRegDeviceByBleConnectionBinding;
import com.bravavio.ac18pro.module.login.bean.UserLoginInfo;
import com.bravavio.ac18pro.util.androidble.ble.BLEManager;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.base.BaseViewModel;
import com.framework.common_lib.util.CacheUtils;
import com.framework.common_lib.util.LogUtils;
import com.framework.common_lib.ui.toast.ToastUtil;

import ipc.android.sdk.impl.SearchIPCEngine;

/**
 * Sends the Wi-Fi and account to the camera connected over BLE, in the same
 * "S:ssid;P:pwd;C:code;U:account;I:A10;" form as the QR code, then waits for the camera to
 * show up on the LAN with that code and goes on to register it.
 */
public class RegDeviceNetConnectionByBleActivity extends BaseActivity<ActivityRegDeviceByBleConnectionBinding, BaseViewModel> {
    private static final String TAG = "RegDeviceNetConnectionByBleActivity";
    private SearchIPCEngine mSearchEngine;
    private String mCode;

    /**
     * The two extras are read back by initData when it builds the BLE message, so the keys here
     * and there must match.
     */
    public static void startActivity(Context context, String wifiName, String wifiPsw) {
        Intent intent = new Intent(context, RegDeviceNetConnectionByBleActivity.class);
        intent.putExtra("wifiName", wifiName);
        intent.putExtra("wifiPsw", wifiPsw);
        context.startActivity(intent);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_reg_device_by_ble_connection;
    }

    @Override
    protected Class<BaseViewModel> getViewModel() {
        return null;
    }

    @Override
    protected void initData() {
        // Without a cached login the account name for the "U:" field is unknown, so the screen
        // gives up before anything is sent.
        UserLoginInfo userLoginInfo = CacheUtils.getParcelable("SP_KEY_USER_LOGIN_INFO", UserLoginInfo.class);
        if (userLoginInfo == null) {
            ToastUtil.showShort(getString(R.string.bind_fail));
            finish();
            return;
        }
        // The code is the last four digits of the seconds count; for example, "123456789" gives
        // "6789". The same code therefore comes round again every 10000 seconds.
        String second = String.valueOf(System.currentTimeMillis() / 1000);
        mCode = second.substring(second.length() - 4);
        String data = "S:" + getIntent().getStringExtra("wifiName") + ";P:" + getIntent().getStringExtra("wifiPsw")
                + ";C:" + mCode + ";U:" + userLoginInfo.getUserName() + ";I:A10;";
        mSearchEngine = SearchIPCEngine.newInstance(this);
        // The listener is installed before the BLE write so it is in place as soon as startSearch
        // runs.
        mSearchEngine.setListener(entry -> {
            String gid = entry.getP2PID();
            // Skips answers from other devices: an empty ID, an ID without "@", or a config code
            // that differs from mCode after trimming.
            if (TextUtils.isEmpty(gid) || !gid.contains("@") || !mCode.equals(entry.getP2PNETCFGCODE().trim())) {
                return;
            }
            runOnUiThread(() -> {
                // answers that came before the search stopped find the screen already closing
                if (isFinishing()) return;
                mSearchEngine.stopSearch();
                LogUtils.dTag(TAG, "device on the LAN: " + gid);
                RegDeviceNetConnectionActivity.startActivity(this, gid);
                finish();
            });
        });
        // If the BLE write fails, the screen closes without searching; onDestroy still releases
        // the engine, because it was already created.
        if (!BLEManager.getInstance().sendMessage(data.getBytes())) {
            ToastUtil.showShort("连接设备蓝牙失败");
            finish();
            return;
        }
        mSearchEngine.startSearch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mSearchEngine is null only when initData returned early because no login was cached.
        if (mSearchEngine != null) {
            mSearchEngine.release();
        }
    }
}
