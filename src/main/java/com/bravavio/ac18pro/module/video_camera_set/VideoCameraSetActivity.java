/*
 * Shows the settings menu for one device, which arrives as a serializable extra and is sent in
 * through startActivity. initDefaultView first sets which rows are visible according to LAN, NVR
 * and gun-ball type. loadData then either asks a LAN device for its system version through
 * FunclibAgent, or, for a cloud device that is online, creates a PanelDevice and narrows the rows
 * once its asynchronous init succeeds. Rows hidden by an earlier step may be hidden again by a
 * later one but only realLoadData makes the mobile-network row visible, so the call order sets the
 * final layout. Device deletion goes through VideoRecorderSetViewModel, whose success and failure
 * LiveData close the loading dialog and either return home or stay.
 */
package com.bravavio.ac18pro.module.video_camera_set;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.cache.AbilityCache;
import com.bravavio.ac18pro.databinding.ActivityVideoCameraSetBinding;
import com.bravavio.ac18pro.global_data.AbilityConfig;
import com.bravavio.ac18pro.module.advanced_setting.AdvancedSettingActivity;
import com.bravavio.ac18pro.module.basic_set.BasicSetActivity;
import com.bravavio.ac18pro.module.bind_device.BindDeviceViewModel;
import com.bravavio.ac18pro.module.device_4g_config.DeviceMobileNetConfigActivity;
import com.bravavio.ac18pro.module.device_info.DeviceInfoSetActivity;
import com.bravavio.ac18pro.module.g4_config_setting.G4ConfigSettingActivity;
import com.bravavio.ac18pro.module.home.HomeActivity;
import com.bravavio.ac18pro.module.intelligent_alarm.IntelligentAlarmActivity;
import com.bravavio.ac18pro.module.lan_device.util.LanDeviceManager;
import com.bravavio.ac18pro.module.net_setting.NetSettingActivity;
import com.bravavio.ac18pro.module.ptz_config.PtzConfigActivity;
import com.bravavio.ac18pro.module.rec_mode_set.RecModeSetActivity;
import com.bravavio.ac18pro.module.sdcard_set.SdcardSetActivity;
import com.bravavio.ac18pro.module.video_recorder_set.VideoRecorderSetViewModel;
import com.bravavio.ac18pro.util.StatusUtil;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;

import ipc.android.sdk.com.NetSDK_SystemVersionInfo;
import ipc.android.sdk.impl.FunclibAgent;

public class VideoCameraSetActivity extends BaseActivity<ActivityVideoCameraSetBinding, VideoCameraSetViewModel> {
    public static final String TAG = VideoCameraSetActivity.class.getSimpleName();
    /**
     * This same key is used by startActivity to write the device and by initData to read it back.
     */
    private static final String intent_key_device = "device";
    private ProgressDialog waitDialog;
    private BindDeviceViewModel bindDeviceViewModel;
    private String newDevName;
    private TipDialog waitTipsDialog;
    private PanelDevice panelDevice;
    private CommonDevice mCommonDevice;
    private boolean isLanDevice;
    private Dialog loadingDialog;

    /**
     * For an NVR whose isSupport is false, a toast is shown and nothing is launched; other devices
     * always open. Extra capabilities are loaded from AbilityCache only for devices that are not
     * LAN devices, and realLoadData reads them later.
     */
    public static void startActivity(Context context, CommonDevice device) {
        if (device.isNVR()) {
            if (!device.isSupport) {
                Toast.makeText(context, "设备不支持！", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Intent intent = new Intent(context, VideoCameraSetActivity.class);
        intent.putExtra(intent_key_device, device);
        if (!device.isLanDevice()) {
            device.setExtraCapabilities(AbilityCache.getExtraCapabilities(device.getIotId()));
        }
        context.startActivity(intent);
    }

    /**
     * Assigned only inside getViewModel, so registerViewModelObserver and the delete button both
     * rely on getViewModel having run before them.
     */
    private VideoRecorderSetViewModel videoRecorderSetViewModel;

    @Override
    protected Class<VideoCameraSetViewModel> getViewModel() {
        // The second view model is created here because the base class only builds the one whose
        // class is returned; it is scoped to this activity.
        videoRecorderSetViewModel = new ViewModelProvider(this).get(VideoRecorderSetViewModel.class);
        return VideoCameraSetViewModel.class;
    }

    @Override
    protected void initToolbar() {
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.toolbar.mainToolbar, 48);
    }

    @Override
    protected void initData() {
        waitDialog = new ProgressDialog(this);
        waitDialog.setMessage(getString(R.string.tip_waitting));
        bindDeviceViewModel = new ViewModelProvider(this).get(BindDeviceViewModel.class);
        // The extra must hold a CommonDevice; if the activity is opened without going through
        // startActivity, the cast or isLanDevice fails.
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        isLanDevice = mCommonDevice.isLanDevice();

        // Must run before loadData: checkSupportState and realLoadData hide rows that this method
        // may have just made visible, and reversing the order would let them reappear.
        initDefaultView();

        loadData();

    }


    private void loadData() {
        if (isLanDevice) {
            // The observer is tied to this activity's lifecycle and is registered before the
            // command is sent, so the reply is not missed. Only replies with cmd 1012 are parsed;
            // other commands are logged and ignored.
            LanDeviceManager.lanSettingExchangeLiveData.observe(this, result -> {
                Log.d(TAG, "onChanged: " + result);
                if (result != null) {
                    // 1012: CMD_GET_SYSTEM_VERSION_INFO
                    if (result.cmd == 1012) {
                        NetSDK_SystemVersionInfo systemVersionInfo = new NetSDK_SystemVersionInfo();
                        systemVersionInfo.fromXML(result.response);
                    }
                }
            });
            Log.d(TAG, "loadData: send cmd CMD_GET_SYSTEM_VERSION_INFO:");
            // Sends the request on the device's user handle with an empty parameter string; the
            // reply arrives asynchronously through the LiveData observed above.
            FunclibAgent.getInstance().SystemControl(mCommonDevice.getUserHandle(), 1012, "");
        } else {
            // Any status other than 1 shows the wait dialog for 1.5 s and returns before
            // PanelDevice is created. realLoadData therefore never runs, and the rows keep the
            // state initDefaultView gave them. Unlike the NVR path in initDefaultView, this
            // activity is not closed here.
            if (mCommonDevice.getStatus() != 1) {
                WaitDialog.show(this, getString(R.string.device_offline_tips));
                new Handler(Looper.getMainLooper()).postDelayed(() -> WaitDialog.dismiss(), 1500);
                return;
            }
            panelDevice = new PanelDevice(mCommonDevice.getIotId());

            // Called before the asynchronous init so that unsupported rows are hidden right away,
            // without waiting for the callback.
            checkSupportState();

            // When init fails, a network-error toast is shown and the screen closes; when it
            // succeeds, the rows are refined in realLoadData.
            panelDevice.init(this, (isSuccess, data) -> {
                if (!isSuccess) {
                    ToastUtil.showShort(getString(R.string.network_error));
                    finish();
                } else {
                    realLoadData();
                }
            });
        }
    }

    /**
     * A LAN device keeps only the basic-settings row among the rows touched here and gets no title
     * text. A cloud NVR shows record/store settings and the delete button only when it is
     * gun-ball. Any other cloud device always shows both.
     */
    private void initDefaultView() {
        if (isLanDevice) {
            mViewBinding.llBasicSet.setVisibility(View.VISIBLE);

            mViewBinding.llNetSetting.setVisibility(View.GONE);
            mViewBinding.llRecAndStoreSet.setVisibility(View.GONE);
            mViewBinding.llIntelligentAlarm.setVisibility(View.GONE);
            mViewBinding.llRecordModeSet.setVisibility(View.GONE);
            mViewBinding.llPtzSet.setVisibility(View.GONE);
            mViewBinding.llAdvanceSet.setVisibility(View.GONE);
            mViewBinding.btnDeleteDevice.setVisibility(View.GONE);

        } else {
            mViewBinding.toolbar.toolbarTitle.setText("设置");
            if (mCommonDevice.isNVR()) {
                if (mCommonDevice.isGunBall()) {
                    mViewBinding.llRecAndStoreSet.setVisibility(View.VISIBLE);
                    mViewBinding.btnDeleteDevice.setVisibility(View.VISIBLE);

                } else {
                    mViewBinding.llRecAndStoreSet.setVisibility(View.GONE);
                    mViewBinding.btnDeleteDevice.setVisibility(View.GONE);
                }
                // For an offline NVR, both this check and the one in loadData fire. After 1.5 s
                // the dialog is dismissed, and the screen closes unless the device is gun-ball.
                if (mCommonDevice.getStatus() != 1) {
                    WaitDialog.show(this, "设备离线，请检查设备网络！");
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        WaitDialog.dismiss();
                        if (!mCommonDevice.isGunBall()) {
                            finish();
                        }
                    }, 1500);

                }

            } else {
                mViewBinding.btnDeleteDevice.setVisibility(View.VISIBLE);
                mViewBinding.llRecAndStoreSet.setVisibility(View.VISIBLE);

            }

        }

    }

    /**
     * Only hides rows: when settings are supported, nothing changes and the visibility from
     * initDefaultView stays.
     */
    private void checkSupportState() {
        if (!mCommonDevice.isSettingsSupport()) {
            mViewBinding.llBasicSet.setVisibility(View.GONE);
            mViewBinding.llRecAndStoreSet.setVisibility(View.GONE);
            mViewBinding.llWifiNetSet.setVisibility(View.GONE);
            mViewBinding.llMobileNetSet.setVisibility(View.GONE);
        }
    }

    /**
     * The mobile-network row is changed only when extra capabilities are non-empty. It is shown
     * only if "mobile_net" is supported and settings are supported; with empty capabilities it
     * keeps its earlier state. The PTZ row is hidden here for the same settings-unsupported case
     * that checkSupportState handles.
     */
    private void realLoadData() {
        //根据能力集决定是否显示4G设置
        if (!TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())) {
            if (AbilityConfig.isSupport(mCommonDevice, "mobile_net") && mCommonDevice.isSettingsSupport()) {
                mViewBinding.llMobileNetSet.setVisibility(View.VISIBLE);
            } else {
                mViewBinding.llMobileNetSet.setVisibility(View.GONE);
            }
        }
        if (!mCommonDevice.isSettingsSupport()) {
            mViewBinding.llPtzSet.setVisibility(View.GONE);
        }

    }


    @Override
    protected void registerViewModelObserver() {
        // On success the loading dialog is closed, the message is shown, home is brought forward
        // for a refresh, and this screen finishes.
        videoRecorderSetViewModel.unBindDeviceSuccess.observe(this, (s) -> {
            hideLoading();
            Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
            goHome(this);
            finish();
        });
        // On failure only the dialog is closed and the message is shown, so the user stays on the
        // settings screen and can try again.
        videoRecorderSetViewModel.unBindDeviceFailed.observe(this, (s) -> {
            hideLoading();
            Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
        });
    }

    private void goHome(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing HomeActivity in the task has the activities
        // above it cleared and receives this intent itself, rather than a new instance being
        // stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("data_refresh_intent_type_key", 61);
        context.startActivity(intent);
    }

    @Override
    protected void initListener() {
        mViewBinding.toolbar.mainToolbarIvLeft.setOnClickListener(v -> {
            VideoCameraSetActivity.this.finish();
        });
        // Deletion happens only after confirmation. OK shows the loading dialog and then calls
        // unBindDevice, and the outcome is handled by the observers in registerViewModelObserver.
        // Each dialog button dismisses the dialog explicitly.
        mViewBinding.btnDeleteDevice.setOnClickListener(v -> {
            MessageDialog popDialog = MessageDialog.show(this, this.getString(R.string.tip), "您确认要删除 " + "'" + mCommonDevice.getNickName() + "'" + " 这个设备吗？", this.getString(R.string.ok), this.getString(R.string.cancel));
            popDialog.setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, View v) {
                    baseDialog.doDismiss();
                    return false;
                }
            });
            popDialog.setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, View v) {
                    showLoading();
                    videoRecorderSetViewModel.unBindDevice(VideoCameraSetActivity.this, mCommonDevice);
                    baseDialog.doDismiss();
                    return false;
                }
            });
        });

        mViewBinding.llDeviceInfo.setOnClickListener(v -> DeviceInfoSetActivity.startActivity(this, mCommonDevice));
        mViewBinding.llSDCardSet.setOnClickListener(v -> SdcardSetActivity.startActivity(this, mCommonDevice, false));
        mViewBinding.llRecordModeSet.setOnClickListener(v -> RecModeSetActivity.startActivity(this, mCommonDevice));
        // The destination is chosen on each tap from the device abilities: support for "g4_config"
        // opens G4ConfigSettingActivity, and otherwise DeviceMobileNetConfigActivity opens.
        mViewBinding.llMobileNetSet.setOnClickListener(v -> {
            boolean isSupportG4Config = AbilityConfig.isSupport(mCommonDevice, "g4_config");
            Log.d(TAG, "initListener: isSupportG4Config:" + isSupportG4Config);
            if (isSupportG4Config) {
                G4ConfigSettingActivity.startActivity(this, mCommonDevice);
            } else {
                DeviceMobileNetConfigActivity.startActivity(this, mCommonDevice);
            }

        });
        mViewBinding.llBasicSetting.setOnClickListener(v -> BasicSetActivity.startActivity(this, mCommonDevice));
        mViewBinding.llIntelligentAlarm.setOnClickListener(v -> IntelligentAlarmActivity.startActivity(this, mCommonDevice));
        mViewBinding.llNetSetting.setOnClickListener(v -> NetSettingActivity.startActivity(this, mCommonDevice));
        mViewBinding.llPtzSet.setOnClickListener(v -> PtzConfigActivity.startActivity(this, mCommonDevice));
        mViewBinding.llAdvanceSet.setOnClickListener(v -> AdvancedSettingActivity.startActivity(this, mCommonDevice));
    }

    /**
     * Besides returning the dialog, this also stores it in loadingDialog, which hideLoading later
     * reads. An empty or null message keeps the text from the layout.
     */
    public Dialog createLoadingDialog(Context context, String msg) {
        // 首先得到整个View
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_loading, null);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
        if (!TextUtils.isEmpty(msg)) {
            tipTextView.setText(msg);// 设置加载信息
        }
        // 创建自定义样式dialog
        loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.setCancelable(true);// 可以用“返回键”取消
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(v);// 设置布局
        Window window = loadingDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return loadingDialog;

    }

    /**
     * Each call builds a new dialog and replaces the field's reference, so hideLoading only
     * dismisses the latest one.
     */
    private void showLoading() {
        loadingDialog = createLoadingDialog(this, "设备解绑中，请稍后...");
        loadingDialog.show();
    }

    /**
     * The guard lets the unbind observers call this even when no dialog was ever shown or it was
     * already closed by the back key.
     */
    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_video_camera_set;
    }
}
