/*
 * Hands a device over to another user account through three view groups: tips, account entry and
 * confirmation. The user moves from tips to entry, types or scans an account name, and the view
 * model checks that the account exists and returns the friend's open id. Confirming calls one of
 * three view-model migrate methods, chosen by the device platform and by whether its product key
 * is in zlNewPk. On migrateSuccess, unlisted devices go straight home. Listed platform-0 devices
 * are first sent a debug command to stop the p2p server and are then unbound through
 * VideoRecorderSetViewModel, whose success observer ends the flow.
 */
package com.bravavio.ac18pro.module.device_migrate;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.bean.tsl.CwInvokeServiceParams;
import com.bravavio.ac18pro.databinding.ActivityDeviceMigrateBinding;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.home.HomeActivity;
import com.bravavio.ac18pro.module.live.LivePanelUtil;
import com.bravavio.ac18pro.module.login.bean.UserLoginInfo;
import com.bravavio.ac18pro.module.migrate_qr.QRMigrateActivity;
import com.bravavio.ac18pro.module.video_recorder_set.VideoRecorderSetViewModel;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.perm.PermissionMaskUtils;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.bravavio.ac18pro.view.loading.IosLoadingDialog;
import com.sf.ui_library.view.toast.ToastTools;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tools.AError;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.AppUtils;
import com.framework.common_lib.util.CacheUtils;
import com.framework.common_lib.util.LogUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public class DeviceMigrateActivity extends BaseActivity<ActivityDeviceMigrateBinding, DeviceMigrateViewModel> {
    public static final String TAG = "DeviceMigrateActivity";
    private CommonDevice mCommonDevice;
    private IosLoadingDialog iosLoadingDialog;
    /**
     * Extra key for the CommonDevice; startActivity writes it and initData reads it back with
     * getSerializableExtra.
     */
    private static final String intent_key_device = "device";
    /**
     * Ties the QR scan launched in startScanQr to the matching branch in onActivityResult.
     */
    private final int mRequestCode = 80;
    /**
     * Second view model, used here only to unbind a listed device after its migration has
     * succeeded.
     */
    private VideoRecorderSetViewModel videoRecorderSetViewModel;
    /**
     * Taken from GlobalVariable.sPanelDeviceMap when an entry exists, otherwise created; it is
     * only assigned in showMyView for listed platform-0 devices, the same case in which killP2p
     * reads it.
     */
    private PanelDevice panelDevice;
    /**
     * Open id returned by isExistAccount; only the non-zero platform branch of the confirm button
     * reads it, and an empty value there gives a toast instead of a migration.
     */
    private String friendOpenId;

    /**
     * Static launcher; the device must be Serializable because it travels as an intent extra.
     */
    public static void startActivity(Context context, CommonDevice device) {
        Intent intent = new Intent(context, DeviceMigrateActivity.class);
        intent.putExtra(intent_key_device, device);
        context.startActivity(intent);
    }

    @Override
    protected void initToolbar() {
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.toolbar.mainToolbar, 48);
    }

    @Override
    protected Class<DeviceMigrateViewModel> getViewModel() {
        // Besides returning the main view model type, this hook creates the
        // VideoRecorderSetViewModel scoped to this activity, and registerViewModelObserver
        // dereferences that field.
        videoRecorderSetViewModel = new ViewModelProvider(this).get(VideoRecorderSetViewModel.class);
        return DeviceMigrateViewModel.class;
    }

    @Override
    protected void initData() {
        // Later code dereferences mCommonDevice without a null check, so the activity needs this
        // extra, as startActivity supplies it.
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        mViewBinding.toolbar.toolbarTitle.setText(getResources().getString(R.string.device_migrate_title));
        iosLoadingDialog = new IosLoadingDialog(this);
        // Must run after mCommonDevice is read, because the new-device check and the panel setup
        // both use it.
        showMyView();

    }

    /**
     * Product keys whose devices take the V2 migration and the unbind step afterwards; isNewDevice
     * matches them by exact, case-sensitive string equality.
     */
    public static String[] zlNewPk = {
            "a1MsNdd1e7L",
            "a1QnJlEDZLB",
            "a1yiLek5OKF",
            "a1tTx7XdsSE",
            "a13CF5EWyaX",
            "a1wUcwEQMGa",
            "a1nzWFmLWOg",
            "a1bg1p1oPWK",
            "a1U57svKehb",
            "a12hQipcx0G",
            "a1ZewBuOwJA",
            "a1qBfukHo2l",
            "a1Xxht7UC8u",
            "a1VlYqKGDsB",
            "a1rl5aCvakS",
            "a1HIVwLxluu",
            "a1JhXCOT4L6",
            "a1zTrDROHGF",
            "a1lsMgb4nOX",
            "a1892OKbM7I",
            "a1PrDco6TFi",
            "a1KyBFG5RTO",
            "a1aeAAlZC1C",
            "a1eaJ9qDlN7",
            "a154T9AHAUT"

    };

    // 标识新设备
    private boolean mIsNewDevice;

    /**
     * Always starts on the tips group, then records whether the device is listed and, for listed
     * platform-0 devices, makes sure a panel device exists and is initialised.
     */
    private void showMyView() {
        mViewBinding.groupTips.setVisibility(View.VISIBLE);
        mViewBinding.groupStart.setVisibility(View.GONE);
        mViewBinding.groupStartV2.setVisibility(View.GONE);

        // The assignment inside the condition stores the result in mIsNewDevice, which both the
        // confirm button and the migrateSuccess observer read later.
        if (mIsNewDevice = isNewDevice()) {
            if (mCommonDevice.getPlatform() == 0) {
                panelDevice = GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId());
                if (panelDevice == null) {
                    panelDevice = new PanelDevice(mCommonDevice.getIotId());
                }
                // Init runs only when the panel is not yet initialised; if init fails, a warning
                // is shown and the activity closes.
                if (!panelDevice.isInit()) {
                    panelDevice.init(DeviceMigrateActivity.this.getApplication(), (b, o) -> {
                        if (!b) {
                            ToastTools.showWarningTips(DeviceMigrateActivity.this, getResources().getString(R.string.get_device_info_ecception), 0);
                            finish();
                        }
                    });
                }
            }
        }
    }

    /**
     * Linear scan of zlNewPk; a null product key returns false, because String.equals(null) is
     * false.
     */
    private boolean isNewDevice() {
        String productKey = mCommonDevice.getProductKey();
        for (int i = 0; i < zlNewPk.length; i++) {
            if (zlNewPk[i].equals(productKey)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_device_migrate;
    }

    @Override
    protected void initListener() {
        mViewBinding.toolbar.mainToolbarIvLeft.setOnClickListener(v -> {
            handleKeyBack();
        });
        mViewBinding.tvNextStep.setOnClickListener(v -> {
            mViewBinding.groupTips.setVisibility(View.GONE);
            mViewBinding.groupStart.setVisibility(View.VISIBLE);
            mViewBinding.groupStartV2.setVisibility(View.GONE);
        });
        mViewBinding.tvStartMigrate.setOnClickListener(v -> {
            // The emptiness check uses the untrimmed text, so input made only of spaces passes
            // here and is trimmed to an empty string in the comparisons below.
            if (TextUtils.isEmpty(mViewBinding.etAccountName.getText().toString())) {
                ToastTools.showWarningTips(this, getString(R.string.account_is_empty), 0);
                return;
            }
            // Reads the logged-in user from the cache so that migrating to one's own account can
            // be refused before any network call.
            UserLoginInfo loginInfo = CacheUtils.getParcelable("SP_KEY_USER_LOGIN_INFO", UserLoginInfo.class);
            // 判断是不是自己
            String userName = loginInfo.getUserName();
            if (mViewBinding.etAccountName.getText().toString().trim().equals(userName)) {
                ToastTools.showWarningTips(this, getString(R.string.cant_migrate_to_self), 0);
                return;
            }
            // On success the callback object is cast to String and kept as friendOpenId, and the
            // confirmation group is shown; on failure the object is shown as the warning text.
            mViewModel.isExistAccount(mViewBinding.etAccountName.getText().toString().trim(), (b, o) -> {
                if (b) {
                    friendOpenId = (String) o;
                    mViewBinding.groupTips.setVisibility(View.GONE);
                    mViewBinding.groupStart.setVisibility(View.GONE);
                    mViewBinding.groupStartV2.setVisibility(View.VISIBLE);
                } else {
                    ToastTools.showWarningTips(this, "" + o, 0);
                }
            });
        });

        mViewBinding.tvStartMigrateV2.setOnClickListener(v -> {
            if (TextUtils.isEmpty(mViewBinding.etAccountName.getText().toString())) {
                ToastTools.showWarningTips(this, getString(R.string.account_is_empty), 0);
                return;
            }
            // The loading dialog stays up until a success or failure observer in
            // registerViewModelObserver dismisses it.
            iosLoadingDialog.setTitle(getString(R.string.device_migrate_waiting));
            if (!iosLoadingDialog.isShowing()) {
                iosLoadingDialog.show();
            }
            // For platform 0, an unlisted device uses migrateDevice and a listed one uses
            // migrateDeviceV2, both with the untrimmed account text; any other platform uses
            // migrateLtDevice with the open id.
            if (mCommonDevice.getPlatform() == 0) {
                if (!mIsNewDevice) {
                    mViewModel.migrateDevice(mViewBinding.etAccountName.getText().toString(), mCommonDevice);
                } else {
                    mViewModel.migrateDeviceV2(mViewBinding.etAccountName.getText().toString(), mCommonDevice);
                }
            } else {
                if (!TextUtils.isEmpty(friendOpenId)) {
                    mViewModel.migrateLtDevice(friendOpenId, mCommonDevice);
                } else {
                    ToastUtil.showShort("好友不存在！");
                }
            }
        });

        mViewBinding.ivScanQr.setOnClickListener(v -> {
            startScanQr();
        });

    }

    /**
     * Walks back one step: on tips the activity finishes, confirmation returns to account entry,
     * and account entry returns to tips.
     */
    private void handleKeyBack() {
        if (mViewBinding.groupTips.getVisibility() == View.VISIBLE) {
            finish();
        } else if (mViewBinding.groupStartV2.getVisibility() == View.VISIBLE) {
            mViewBinding.groupTips.setVisibility(View.GONE);
            mViewBinding.groupStart.setVisibility(View.VISIBLE);
            mViewBinding.groupStartV2.setVisibility(View.GONE);
        } else {
            mViewBinding.groupTips.setVisibility(View.VISIBLE);
            mViewBinding.groupStart.setVisibility(View.GONE);
            mViewBinding.groupStartV2.setVisibility(View.GONE);
        }
    }

    private void startScanQr() {
        String msg = getResources().getString(R.string.camera_premisson);
        // Shows an explanation dialog while the CAMERA request is pending; the callbacks dismiss
        // it.
        Dialog dialogPermission = PermissionMaskUtils.showTips(this, Manifest.permission.CAMERA, msg);
        XXPermissions.with(this).permission(Manifest.permission.CAMERA).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                dialogPermission.dismiss();
                // all is false when only part of the request was granted, so the scanner does not
                // open and the user is offered the app settings page.
                if (all) {
                    Intent intent = new Intent(DeviceMigrateActivity.this, QRMigrateActivity.class);
                    startActivityForResult(intent, mRequestCode);
                } else {
                    TipDialogs.showQuestionDialog(DeviceMigrateActivity.this, getString(R.string.friendly_tips), getString(R.string.promission_camera), getString(R.string.go_open),
                            (dialogInterface, i) -> {
                                // 跳转到应用设置界面
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);
                            }, getString(R.string.cancel), (dialogInterface, i) -> {
                                dialogInterface.dismiss();

                                ToastUtil.showShort(getString(R.string.promission_camera));
                            });
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // never means the permission was denied permanently, so only the settings screen
                // opened by XXPermissions can grant it.
                if (never) {
                    TipDialogs.showQuestionDialog(DeviceMigrateActivity.this, getString(R.string.permission_remind),
                            getString(R.string.permission_need_camera), getString(R.string.go_open), (dialogInterface, i) -> {
                                XXPermissions.startPermissionActivity(DeviceMigrateActivity.this, permissions);
                                dialogPermission.dismiss();
                            }, getString(R.string.cancel), (dialogInterface, i) -> {
                                dialogInterface.dismiss();
                                dialogPermission.dismiss();
                                ToastTools.showWarningTips(DeviceMigrateActivity.this, getString(R.string.promission_camera), 0);
                            });
                } else {
                    if (dialogPermission != null && dialogPermission.isShowing()) {
                        dialogPermission.dismiss();
                    }
                }
            }
        });
    }

    @Override
    protected void registerViewModelObserver() {
        // Unlisted devices finish here; listed platform-0 devices continue to killP2p, and the
        // unBindDeviceSuccess observer finishes for them.
        mViewModel.migrateSuccess.observe(this, o -> {
            if (!mIsNewDevice) {
                if (iosLoadingDialog.isShowing()) {
                    iosLoadingDialog.dismiss();
                }
                ToastTools.showSuccessTips(this, getString(R.string.device_migrate_success), 0);
                goHome(this);
                finish();
            } else {
                if (mCommonDevice.getPlatform() == 0) {
                    LivePanelUtil mLivePanelUtil = new LivePanelUtil(AppUtils.getApp(), panelDevice.getIotId(), panelDevice);
                    killP2p(mCommonDevice.getIotId(), mLivePanelUtil);
                }
            }
        });
        mViewModel.migrateFailed.observe(this, s -> {
            ToastTools.showWarningTips(this, getString(R.string.device_migrate_failed) + s, 0);
            if (iosLoadingDialog.isShowing()) {
                iosLoadingDialog.dismiss();
            }
        });

        // Last step for listed devices: after the unbind, the same success toast and return home
        // as for unlisted devices.
        videoRecorderSetViewModel.unBindDeviceSuccess.observe(this, o -> {
            if (iosLoadingDialog.isShowing()) {
                iosLoadingDialog.dismiss();
            }
            ToastTools.showSuccessTips(this, getString(R.string.device_migrate_success), 0);
            goHome(this);
            finish();
        });
        videoRecorderSetViewModel.unBindDeviceFailed.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                ToastTools.showWarningTips(DeviceMigrateActivity.this, getString(R.string.device_migrate_failed) + s, 0);
                if (iosLoadingDialog.isShowing()) {
                    iosLoadingDialog.dismiss();
                }
            }
        });
    }

    private void goHome(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        // SINGLE_TOP with CLEAR_TOP brings an existing HomeActivity to the front and clears the
        // activities above it, so it is not stacked again.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("data_refresh_intent_type_key", 61);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scan started with mRequestCode that returns RESULT_OK is handled; its "result"
        // string fills the account field, and an empty result leaves the field unchanged.
        if (mRequestCode == requestCode && resultCode == RESULT_OK) {
            String migrateAccount = data.getStringExtra("result");
            if (TextUtils.isEmpty(migrateAccount)) return;
            mViewBinding.etAccountName.setText("" + migrateAccount);
        }
    }

    @Override
    public void onBackPressed() {
        handleKeyBack();
    }

    /**
     * Invokes the debugcmd service with the argument "killall p2p_server" through LivePanelUtil;
     * on failure, an AError code and message are logged.
     */
    public void killP2p(String iotId, LivePanelUtil mLivePanelUtil) {
        CwInvokeServiceParams params = new CwInvokeServiceParams();
        params.setIdentifier("debugcmd");
        params.setIotId(iotId);
        params.addArg("cmd", "killall p2p_server");
        mLivePanelUtil.invokeService(params.toJsonString(), (b, result) -> {
            if (!b) {
                String failedMsg = "";
                if (result != null && result instanceof AError) {
                    AError err = (AError) result;
                    failedMsg = "code:" + err.getCode() + ",msg:" + err.getMsg();
                    LogUtils.dTag(TAG, "" + failedMsg);
                }
                Log.d(TAG, "killP2p:调试命令发送失败![" + failedMsg + "]");
            } else {
                Log.d("equip", "结束P2P进程onSuccess");
                Log.d(TAG, "killP2p:调试命令发送成功");
            }
            // Runs after both success and failure of the command, so the unbind, and with it the
            // end of the flow, does not depend on the p2p server being stopped.
            videoRecorderSetViewModel.unBindDevice(DeviceMigrateActivity.this, mCommonDevice);
        });
    }

}
