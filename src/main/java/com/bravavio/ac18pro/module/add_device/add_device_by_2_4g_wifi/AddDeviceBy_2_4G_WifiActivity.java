/*
 * Collects the Wi-Fi name and password that are passed on to device network setup. Each time the
 * screen starts it asks for fine-location permission with a tip dialog on top; a full grant fills
 * the name from the current connection through setWifiSSID, and a refusal offers the system
 * location settings instead. onResume checks the network again: off Wi-Fi it clears the name and
 * shows a hint, and on a 5 GHz network it shows a warning. The Next button checks both fields and
 * hands them to PrepareConfigNetworkActivity.
 */
package com.bravavio.ac18pro.module.add_device.add_device_by_2_4g_wifi;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.databinding.ActivityAddDeviceByWifiBinding;
import com.bravavio.ac18pro.module.add_device.config_network.PrepareConfigNetworkActivity;
import com.bravavio.ac18pro.util.StatusUtil;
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
 * 通过2.4G Wifi添加设备页面
 */
public class AddDeviceBy_2_4G_WifiActivity extends BaseActivity<ActivityAddDeviceByWifiBinding, AddDeviceBy_2_4G_WifiViewModel> {

    /**
     * Warning for a 5 GHz network. It is created lazily in onResume and then reused, so repeated
     * resumes show the same dialog again instead of stacking new ones.
     */
    private MessageDialog messageDialog;

    @Override
    protected Class<AddDeviceBy_2_4G_WifiViewModel> getViewModel() {
        return AddDeviceBy_2_4G_WifiViewModel.class;
    }

    @Override
    protected void onStart() {
        super.onStart();
        /*动态权限获取*/
        //获取wifi SSID需要定位权限
        Dialog dialogPermission = PermissionMaskUtils.showTips(this, Permission.ACCESS_FINE_LOCATION, getResources().getString(R.string.location_premisson));
        // The request sits in onStart, so it runs again whenever the screen becomes visible, for
        // example after returning from the settings screens opened below. The name is refilled
        // after each full grant.
        XXPermissions.with(this).permission(Permission.ACCESS_FINE_LOCATION).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean allGranted) {
                // The tip dialog may be null or already closed, so it is dismissed only while it
                // is still showing.
                if (dialogPermission != null && dialogPermission.isShowing()) {
                    dialogPermission.dismiss();
                }
                // A partial grant leads to the same settings prompt as a permanent denial.
                if (allGranted) {
                    //设置Wifi SSID
                    setWifiSSID();
                } else {
                    MessageDialog.show(AddDeviceBy_2_4G_WifiActivity.this, getString(R.string.tip), getString(R.string.get_pos_permission), getString(R.string.open_now), getString(R.string.cancel))
                            .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    dialogPermission.dismiss();
                                    // Opens the system location settings. Returning from them runs
                                    // onStart again, which repeats the permission request.
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivityForResult(intent, 0);
                                    return false;
                                }
                            })
                            .setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    dialogPermission.dismiss();
                                    // The toast appears only when the name is still empty, meaning
                                    // neither an earlier grant nor the user filled it. It asks the
                                    // user to type the name.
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
                // With doNotAskAgain the system prompt will not appear again, so settings are the
                // only route. This dialog cannot be cancelled, which forces a choice of button.
                if (doNotAskAgain) {
                    MessageDialog.show(AddDeviceBy_2_4G_WifiActivity.this, getString(R.string.tip), getString(R.string.get_pos_permission), getString(R.string.open_now), getString(R.string.cancel))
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
                    // An ordinary denial only closes the tip. The request repeats on the next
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
        // Any network type other than "WIFI" clears the name, so a name left over from an earlier
        // network cannot be sent. The hint is not hidden again here once Wi-Fi returns.
        if (!XWifiManager.GetNetworkType(this).equals("WIFI")) {
            mViewBinding.tipConnectRoute.setVisibility(View.VISIBLE);
            mViewBinding.tipConnectRoute.setText(R.string.connect_to_wifi_first);
            mViewBinding.etWifiSsid.setText("");
        } else if (XWifiManager.getInstance().isWifi5Ghz()) {
            // This changes only the hint text and leaves its visibility unchanged.
            mViewBinding.tipConnectRoute.setText(R.string.wifi_5g_no_support);
            //弹出提示框
            if (messageDialog == null) {
                messageDialog = MessageDialog.show(this, "提示", getString(R.string.wifi_info_input_switch_wifi), "确定");
            } else {
                if (!messageDialog.isShow) messageDialog.show();
            }
        }
    }

    @Override
    protected void initData() {
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.toolbar.mainToolbar, 48);
        mViewBinding.toolbar.toolbarTitle.setText(R.string.input_wifi_info);

    }

    @Override
    protected void initListener() {
        mViewBinding.toolbar.mainToolbarIvLeft.setOnClickListener(view -> finish());
        // The Wi-Fi detect row only shows a toast.
        mViewBinding.llWifiDetect.setOnClickListener(view -> ToastUtil.showShort("WiFi检测"));
        mViewBinding.btnNext.setOnClickListener(view -> {
            // This check already rejects an empty password, so the empty test below never passes
            // here and only the length rule applies. For example, "abc12345" (8 characters) goes
            // on, while "abc1234" (7 characters) shows the length tip.
            if (!TextUtils.isEmpty(mViewBinding.etWifiSsid.getText()) && !TextUtils.isEmpty(mViewBinding.etWifiPassword.getText())) {
                String wifiPsw = mViewBinding.etWifiPassword.getText().toString();
                if (TextUtils.isEmpty(wifiPsw) || wifiPsw.length() >= 8) {
                    // The name and password are passed exactly as typed, with no trimming.
                    PrepareConfigNetworkActivity.startActivity(this, mViewBinding.etWifiSsid.getText().toString(), mViewBinding.etWifiPassword.getText().toString());
                } else {
                    ToastUtil.showShort(getString(R.string.tip_input_wifi_pwd));
                }
            } else {
                ToastUtil.showShort("wifi名或密码不能为空！");
            }
        });
        // Switches the password field between plain and masked text. Each variation is combined
        // with TYPE_CLASS_TEXT because a variation flag has no effect without a class.
        mViewBinding.cbWifiPswVisible.setOnCheckedChangeListener((buttonView, isChecked) ->
                mViewBinding.etWifiPassword.setInputType(isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT : InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT));
        // Opens the system Wi-Fi list so the user can switch networks. onResume checks the network
        // type again on return.
        mViewBinding.ivWifiToggle.setOnClickListener(view -> startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)));

    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_add_device_by_wifi;
    }

    //获取Wifi名称
    private void setWifiSSID() {
        //判断WiFi是否连接
        boolean ret = XWifiManager.isWifiConnected(this);
        // Clears any earlier click handler, so the hint opens location settings only when this run
        // sets that up.
        mViewBinding.tipConnectRoute.setOnClickListener(null);
        if (ret) {
            String wifiSSIDName = XWifiManager.getInstance().getSSID();
            // A connected network with an empty name is treated as location being off. If the GPS
            // provider is already on, nothing else is shown and the field stays as it was.
            if (TextUtils.isEmpty(wifiSSIDName)) {
                LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // The hint is offered only when some app can handle the location-settings
                    // action.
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
            //tip提示
            mViewBinding.tipConnectRoute.setText(R.string.connect_to_wifi_first);
            mViewBinding.tipConnectRoute.setVisibility(View.VISIBLE);
        }
    }
}
