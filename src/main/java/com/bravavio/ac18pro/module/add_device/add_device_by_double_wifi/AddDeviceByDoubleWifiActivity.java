/*
 * Collects a Wi-Fi name and password and chooses between two setup flows. startActivity puts a
 * BLEDevice into the intent, and initData reads it back; isBleDevice then decides whether Next
 * opens RegDeviceNetConnectionByBleActivity or PrepareConfigNetworkActivity. Each onStart asks for
 * fine-location permission, and a full grant fills the name from the current connection through
 * setWifiSSID. onResume clears the name when the phone is not on Wi-Fi but performs no 5 GHz
 * check, and an empty password is accepted.
 */
package com.bravavio.ac18pro.module.add_device.add_device_by_double_wifi;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.databinding.ActivityAddDeviceByWifiDoubleBinding;
import com.bravavio.ac18pro.module.add_device.config_network.PrepareConfigNetworkActivity;
import com.bravavio.ac18pro.module.add_device.config_network.register_network.RegDeviceNetConnectionByBleActivity;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.androidble.BLEDevice;
import com.bravavio.ac18pro.util.perm.PermissionMaskUtils;
import com.bravavio.ac18pro.util.wifi.XWifiManager;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;

import java.util.List;
import java.util.Objects;

/**
 * 通过输入双频wifi 添加设备页面
 */
public class AddDeviceByDoubleWifiActivity extends BaseActivity<ActivityAddDeviceByWifiDoubleBinding, AddDeviceByDoubleWifiViewModel> {


    /**
     * Intent extra key written by startActivity and read in initData; both sides must use this
     * same constant.
     */
    private static final String intent_key_ble_device = "ble_device";
    /**
     * Null when the screen is opened without the extra.
     */
    private BLEDevice bleDevice;
    /**
     * wifiName and wifiPsw are set only when Next passes validation, just before the next screen
     * is launched.
     */
    private String wifiName;
    private String wifiPsw;
    /**
     * Set once in initData and read by the Next button to pick the flow.
     */
    private boolean isBleDevice;


    /**
     * Launches this screen for a Bluetooth device. The device is read back as a Parcelable, so
     * passing null leads to the ordinary flow.
     */
    public static void startActivity(Context context, BLEDevice bleDevice) {
        Intent intent = new Intent(context, AddDeviceByDoubleWifiActivity.class);
        intent.putExtra(intent_key_ble_device, bleDevice);
        context.startActivity(intent);
    }

    @Override
    protected Class<AddDeviceByDoubleWifiViewModel> getViewModel() {
        return AddDeviceByDoubleWifiViewModel.class;
    }

    @Override
    protected void initData() {
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.toolbar.mainToolbar, 48);
        mViewBinding.toolbar.toolbarTitle.setText(R.string.input_wifi_info);

        // getParcelableExtra returns null when the extra is missing, which selects the
        // non-Bluetooth flow below.
        bleDevice = getIntent().getParcelableExtra(intent_key_ble_device);
        if (bleDevice != null) {
            isBleDevice = true;
        } else {
            isBleDevice = false;
        }

    }

    @Override
    protected void initListener() {
        mViewBinding.toolbar.mainToolbarIvLeft.setOnClickListener(view -> finish());
        mViewBinding.llWifiDetect.setOnClickListener(view -> ToastUtil.showShort("WiFi检测"));
        mViewBinding.btnNext.setOnClickListener(view -> {
            // Only the name is required here. The password must be either empty or at least 8
            // characters: "" passes, "1234567" shows the tip, and "12345678" passes.
            if (!TextUtils.isEmpty(mViewBinding.etWifiSsid.getText())) {
                String inputPsw = mViewBinding.etWifiPassword.getText().toString();
                if (TextUtils.isEmpty(inputPsw) || inputPsw.length() >= 8) {
                    wifiName = mViewBinding.etWifiSsid.getText().toString();
                    wifiPsw = mViewBinding.etWifiPassword.getText().toString();
                    // The same name and password go to either screen; only the target differs.
                    if (isBleDevice) {
                        RegDeviceNetConnectionByBleActivity.startActivity(this, wifiName, wifiPsw);
                    } else {
                        PrepareConfigNetworkActivity.startActivity(this, wifiName, wifiPsw);
                    }
                } else {
                    ToastUtil.showShort(getString(R.string.tip_input_wifi_pwd));
                }
            } else {
                ToastUtil.showShort("wifi名不能为空！");
            }
        });
        // Switches the password field between plain and masked text. Each variation is combined
        // with TYPE_CLASS_TEXT because a variation flag has no effect without a class.
        mViewBinding.cbWifiPswVisible.setOnCheckedChangeListener((buttonView, isChecked) ->
                mViewBinding.etWifiPassword.setInputType(isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT : InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT));
        // Opens the system Wi-Fi list. onResume checks the network type again on return.
        mViewBinding.ivWifiToggle.setOnClickListener(view -> startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)));
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_add_device_by_wifi_double;
    }


    /**
     * 动态权限获取
     */
    @Override
    protected void onStart() {
        super.onStart();
        //获取wifi SSID需要定位权限
        Dialog dialogPermission = PermissionMaskUtils.showTips(this, Permission.ACCESS_FINE_LOCATION, getResources().getString(R.string.location_premisson));
        // Runs on every onStart, so coming back from location settings asks again and can then
        // fill the name.
        XXPermissions.with(this).permission(Permission.ACCESS_FINE_LOCATION).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean allGranted) {
                // The tip dialog may be null or already closed, so it is dismissed only while it
                // is showing.
                if (dialogPermission != null && dialogPermission.isShowing()) {
                    dialogPermission.dismiss();
                }
                if (allGranted){
                    setWifiSSID();
                }else {
                    // A partial grant gets the same settings prompt as a permanent denial.
                    MessageDialog.show(AddDeviceByDoubleWifiActivity.this, getString(R.string.tip), getString(R.string.get_pos_permission), getString(R.string.open_now), getString(R.string.cancel))
                            .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    dialogPermission.dismiss();
                                    // Opens location settings. The result is picked up through the
                                    // next onStart rather than through the request code.
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivityForResult(intent, 0);
                                    return false;
                                }
                            })
                            .setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    dialogPermission.dismiss();
                                    // The toast appears only when the name is still empty, asking
                                    // the user to type it.
                                    if (Objects.requireNonNull(mViewBinding.etWifiSsid.getText()).toString().isEmpty()) {
                                        ToastUtil.showShort(getString(R.string.tip_get_ssid_auto));
                                    }
                                    return false;
                                }
                            });
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                // With doNotAskAgain the system prompt will not appear again, so this dialog
                // cannot be cancelled and its only ways forward are settings or cancel.
                if (doNotAskAgain) {
                    MessageDialog.show(AddDeviceByDoubleWifiActivity.this, getString(R.string.tip), getString(R.string.get_pos_permission), getString(R.string.open_now), getString(R.string.cancel))
                            .setCancelable(false)
                            .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    dialogPermission.dismiss();
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivityForResult(intent, 0);
                                    return false;
                                }
                            })
                            .setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    dialogPermission.dismiss();
                                    if (Objects.requireNonNull(mViewBinding.etWifiSsid.getText()).toString().isEmpty()) {
                                        ToastUtil.showShort(getString(R.string.tip_get_ssid_auto));
                                    }
                                    return false;
                                }
                            });
                } else {
                    // An ordinary denial only closes the tip, and the request repeats on the next
                    // onStart.
                    if (dialogPermission != null && dialogPermission.isShowing()) {
                        dialogPermission.dismiss();
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Off Wi-Fi, the name is cleared so an old network name cannot be sent. The hint stays
        // visible after reconnecting until something else hides it.
        if (!XWifiManager.GetNetworkType(this).equals("WIFI")) {
            mViewBinding.tipConnectRoute.setVisibility(View.VISIBLE);
            mViewBinding.tipConnectRoute.setText(R.string.connect_to_wifi_first);
            mViewBinding.etWifiSsid.setText("");
        }
    }


    /**
     * Fills the name field from the current connection, or uses the hint to explain why it cannot.
     * It is called only after the location permission is fully granted.
     */
    private void setWifiSSID() {
        //判断WiFi是否连接
        boolean ret = XWifiManager.isWifiConnected(this);
        // Clears an earlier settings handler, so the hint becomes clickable only in the GPS-off
        // case below.
        mViewBinding.tipConnectRoute.setOnClickListener(null);
        if (ret) {
            String wifiSSIDName = XWifiManager.getInstance().getSSID();
            // A connected network with an empty name is treated as location being off. If the GPS
            // provider is on, the field is left unchanged and no hint is shown.
            if (TextUtils.isEmpty(wifiSSIDName)) {
                LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // The hint and its click handler are set only when some app can handle the
                    // location-settings action.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        mViewBinding.tipConnectRoute.setText(R.string.open_gps_to_get_ssid);
                        mViewBinding.tipConnectRoute.setVisibility(View.VISIBLE);
                        mViewBinding.tipConnectRoute.setOnClickListener(view -> startActivityForResult(intent, 1));
                    }
                }
            } else {
                mViewBinding.etWifiSsid.setText(wifiSSIDName);
            }
        } else {
            // When not connected, the hint asks the user to join Wi-Fi first and the field is left
            // unchanged.
            mViewBinding.tipConnectRoute.setText(R.string.connect_to_wifi_first);
            mViewBinding.tipConnectRoute.setVisibility(View.VISIBLE);
        }
    }
}
