/*
 * Lets the user give a device, identified by a gid string, a nickname, and either bind it to the
 * account or only rename it. The launch intent carries the gid, a bind type and optionally an
 * iotId. initData reads them once and decides from the gid whether the device is on the AIot
 * platform, which later picks the view-model call and how errors are worded. The button validates
 * the name and Wi-Fi state before calling the view model. Observers turn the results into toasts
 * and dialogs, and a successful rename leads back to HomeActivity.
 */
package com.bravavio.ac18pro.module.bind_device;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.api.AIot99_NetAPI;
import com.bravavio.ac18pro.databinding.ActivityBindDeviceBinding;
import com.bravavio.ac18pro.module.home.HomeActivity;
import com.bravavio.ac18pro.receiver.LoginTokenExpiredReceiver;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.wifi.XWifiManager;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.LogUtils;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 设备绑定界面
 */
public class BindDeviceActivity extends BaseActivity<ActivityBindDeviceBinding, BindDeviceViewModel> {
    private static final String TAG = BindDeviceActivity.class.getSimpleName();
    /**
     * 第一次绑定
     */
    public static final int BIND_TYPE_BIND_AND_RENAME = 0;
    /**
     * 后续重新命名
     */
    public static final int BIND_TYPE_RENAME_ONLY = 1;
    /**
     * Limits the bindType arguments of startActivity to the two constants above; with source
     * retention this check exists at compile time only.
     */
    @IntDef({BIND_TYPE_BIND_AND_RENAME, BIND_TYPE_RENAME_ONLY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BingType {
    }

    private String mGId;
    /**
     * Decided once in initData from the gid. It chooses between gid and iotId for renames, between
     * bindLtDevice and bindDevice for binding, and whether getFailedMsg rewrites failure messages.
     */
    private boolean isAIotPlatform = false;

    private static final String iotIdIntentKey = "iotId";
    private String mIotId;

    private int mBindType;
    private static final String bindTypeIntentKey = "bindType";// 0第一次绑定 1后续重新命名
    private static final String gIdIntentKey = "gid";

    /**
     * Without an iotId extra mIotId stays null, so this overload covers binding and renaming
     * AIot-platform devices; renaming any other device needs the overload below.
     */
    public static void startActivity(Context context, @NonNull String gid, @BingType int bindType) {
        Intent intent = new Intent(context, BindDeviceActivity.class);
        intent.putExtra(gIdIntentKey, gid);
        intent.putExtra(bindTypeIntentKey, bindType);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, @NonNull String gid, @BingType int bindType, String iotId) {
        Intent intent = new Intent(context, BindDeviceActivity.class);
        intent.putExtra(gIdIntentKey, gid);
        intent.putExtra(bindTypeIntentKey, bindType);
        intent.putExtra(iotIdIntentKey, iotId);
        context.startActivity(intent);
    }


    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_bind_device;
    }

    @Override
    protected Class<BindDeviceViewModel> getViewModel() {
        return BindDeviceViewModel.class;
    }

    @Override
    protected void initData() {
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.toolbar.mainToolbar, Gravity.TOP);
        mGId = getIntent().getStringExtra(gIdIntentKey);
        isAIotPlatform = AIot99_NetAPI.isAIotPlatform(mGId);
        // A missing bind type falls back to bind-and-rename.
        mBindType = getIntent().getIntExtra(bindTypeIntentKey, BIND_TYPE_BIND_AND_RENAME);
        mIotId = getIntent().getStringExtra(iotIdIntentKey);

        if (mBindType == BIND_TYPE_RENAME_ONLY) {
            mViewBinding.toolbar.toolbarTitle.setText(R.string.rename_new_device);
            mViewBinding.btnBindDevice.setText(R.string.rename_device);
        } else {
            mViewBinding.toolbar.toolbarTitle.setText(R.string.bind_device);
            mViewBinding.btnBindDevice.setText(R.string.Bind);
        }
        // The seven room names become tags; tapping one copies its text into the name field.
        List<String> toList = new ArrayList<>();
        toList.add(getString(R.string.kitchen));
        toList.add(getString(R.string.living_room));
        toList.add(getString(R.string.study));
        toList.add(getString(R.string.garage));
        toList.add(getString(R.string.the_gate));
        toList.add(getString(R.string.storage_room));
        toList.add(getString(R.string.flower_house));
        mViewBinding.tagGroup.setTags(toList);
    }

    @Override
    protected void initListener() {
        mViewBinding.toolbar.mainToolbarIvLeft.setOnClickListener(view -> {
            showExitDialog();
        });
        mViewBinding.tagGroup.setOnTagClickListener(tag -> {
            mViewBinding.etDeviceName.setText(tag);
        });
        mViewBinding.btnBindDevice.setOnClickListener(view -> {
            startBindDevice(mGId);
        });
    }

    @Override
    protected void registerViewModelObserver() {
        mViewModel.bindDeviceSuccess.observe(this, msg -> {
            ToastUtil.showShort(msg);
        });
        // The failure value maps an error code to a message, and only its first entry is used. An
        // empty map makes next() throw, which the catch only prints, so no dialog appears. For
        // code 460 the OK button also sends the login-token-expired broadcast after closing the
        // dialog.
        mViewModel.bindDeviceFailedMsg.observe(this, errorCodeMsgMap -> {
            try {
                Integer errCode = errorCodeMsgMap.keySet().iterator().next();
                String errMsg = errorCodeMsgMap.get(errCode);
                String msg = errMsg;
                if (!isAIotPlatform) {
                    msg = getFailedMsg(errCode, errMsg);
                }
                MessageDialog.show(this,
                        getString(R.string.warn), msg, getString(R.string.ok)).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        baseDialog.doDismiss();
                        if (errCode == 460) {
                            LoginTokenExpiredReceiver.sendLoginTokenExpiredReceiver();
                        }
                        return false;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Confirming the success dialog returns to HomeActivity and finishes this screen, so the
        // finished form is not left on the back stack.
        mViewModel.renameDeviceSuccess.observe(this, okMsg -> {
            ToastUtil.showShort(okMsg);
            MessageDialog.show(this,
                    getString(R.string.tip), getString(R.string.bind_success), "确认").setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, View v) {
                    goHome(BindDeviceActivity.this);
                    finish();
                    return false;
                }
            });
        });
        mViewModel.renameDeviceFailedMsg.observe(this, errorReason -> {
            ToastUtil.showShort(errorReason);
        });
    }

    private void goHome(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing HomeActivity to the front, removes the
        // activities above it, and hands this intent to that instance rather than creating a new
        // one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("data_refresh_intent_type_key", 61);
        context.startActivity(intent);
    }

    /**
     * Builds bind_fail followed by a reason, always ending with err_show_gid and the gid. Known
     * codes map to fixed reasons: 2064 gives bind_fail + err_device_binded_before + err_show_gid +
     * gid. Any other code embeds the code and server message, so code 9999 with message "x" gives
     * bind_fail + "[9999x] " + bind_try_again + err_show_gid + gid.
     */
    private String getFailedMsg(int errCode, String errMsg) {
        String msg = getString(R.string.bind_fail);
        if (errCode == 4) {//该ID设备未创建
            msg = msg.concat(getString(R.string.err_device_not_exist)).concat(getString(R.string.err_show_gid)).concat(mGId);
        } else if (errCode == 6618 || errCode == 6621) {//需重启设备
            msg = msg.concat(getString(R.string.err_device_should_restart)).concat(getString(R.string.err_show_gid)).concat(mGId);
        } else if (errCode == 2064) {//已经绑定
            msg = msg.concat(getString(R.string.err_device_binded_before)).concat(getString(R.string.err_show_gid)).concat(mGId);
        } else if (errCode == 6221 || errCode == -3) {//离线
            msg = msg.concat(getString(R.string.err_device_no_online)).concat(getString(R.string.err_show_gid)).concat(mGId);
        } else if (errCode == 460) {//Token expired
            msg = msg.concat(getString(R.string.login_token_expired_tips)).concat(getString(R.string.err_show_gid)).concat(mGId);
        } else {
            msg = msg + "[" + errCode + (TextUtils.isEmpty(errMsg) ? "" : errMsg) + "] ";
            msg = msg.concat(getString(R.string.bind_try_again)).concat(getString(R.string.err_show_gid)).concat(mGId);
        }
        return msg;
    }

    /**
     * Checks run in order and the first failure stops the call: empty name, name longer than 64
     * characters, then the current Wi-Fi SSID. Only after that does the bind type choose between
     * rename and bind.
     */
    private void startBindDevice(String gid) {
        if (TextUtils.isEmpty(mViewBinding.etDeviceName.getText())) {
            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),
                    com.melvevik.vs365.R.anim.input_error_shake_anim);
            mViewBinding.etDeviceName.startAnimation(anim);
            ToastUtil.showShort("昵称不能为空！");
            return;
        }
        if (mViewBinding.etDeviceName.getText().toString().length() > 64) {
            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),
                    com.melvevik.vs365.R.anim.input_error_shake_anim);
            mViewBinding.etDeviceName.startAnimation(anim);
            ToastUtil.showShort(getString(R.string.tip_device_name_too_long));
            return;
        }
        //通过WiFi名称判断是否已配网
        if (XWifiManager.getInstance().getSSID().startsWith("AC18")) {
            // Reached when the SSID starts with "AC18", which the check treats as network setup
            // not yet done, so the request is refused with tip_connect_to_net.
            LogUtils.d("connect to network first.");
            ToastUtil.showShort(getString(R.string.tip_connect_to_net));
            return;
        }
        // Renaming identifies the device by gid on the AIot platform and by the iotId extra
        // elsewhere; an empty identifier only produces a toast.
        if (mBindType == BIND_TYPE_RENAME_ONLY) {
            if (isAIotPlatform) {
                if (TextUtils.isEmpty(gid)) {
                    Toast.makeText(this, "mGId为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                mViewModel.renameDeviceNickName(isAIotPlatform, gid, mViewBinding.etDeviceName.getText().toString());
            } else {
                if (TextUtils.isEmpty(mIotId)) {
                    Toast.makeText(this, "iotId为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                mViewModel.renameDeviceNickName(isAIotPlatform, mIotId, mViewBinding.etDeviceName.getText().toString());
            }
        } else if (mBindType == BIND_TYPE_BIND_AND_RENAME) {
            LogUtils.dTag(TAG, "bind Gid:" + gid);
            // {productKey}@{deviceName}

            String[] deviceElem = gid.split("@");
            // The gid must split on "@" into exactly productKey and deviceName: "pk@cam" gives
            // "pk" and "cam", while "pkcam" (one part) and "pk@cam@x" (three parts) are rejected.
            // String.split drops trailing empty strings, so "pk@" is rejected too, but "@cam"
            // passes with an empty productKey.
            if (deviceElem.length != 2) {
                ToastUtil.showShort(getString(R.string.err_device_not_exist) + "[" + gid + "]");
                return;
            }

            String productKey = deviceElem[0];
            String deviceName = deviceElem[1];
            if (isAIotPlatform) {
                mViewModel.bindLtDevice(productKey, deviceName, gid, mViewBinding.etDeviceName.getText().toString());
            } else {
                mViewModel.bindDevice(productKey, deviceName, gid, mViewBinding.etDeviceName.getText().toString());
            }
        }
    }

    /**
     * The message depends on the bind type. Yes closes the dialog and finishes the screen; No only
     * closes the dialog.
     */
    private void showExitDialog() {
        String msg = mBindType == BIND_TYPE_RENAME_ONLY ? getString(R.string.rename_exit) : getString(R.string.bind_exit);
        MessageDialog.show(this,
                getString(R.string.tip), msg, getString(R.string.yes), getString(R.string.no)).setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                baseDialog.doDismiss();
                return false;
            }
        }).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                baseDialog.doDismiss();
                finish();
                return false;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so it asks for confirmation instead of closing at once; every other key
        // returns false without reaching the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return false;
    }
}
