/*
 * Provides the settings screen for a recorder device, covering device removal and remote reboot.
 * startActivity opens it only when capability data is cached for the device's iotId. initData
 * recovers the device from the intent and creates a PanelDevice for it. Removal runs a
 * confirmation dialog, a loading dialog and the view model's unbind call; LiveData observers then
 * close the loading dialog and report the result. Reboot re-initialises the PanelDevice and sends
 * a private-protocol XML command over P2P. mCommonDevice, panelDevice and loadingDialog are shared
 * by these flows.
 */
package com.bravavio.ac18pro.module.video_recorder_set;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.cache.AbilityCache;
import com.bravavio.ac18pro.databinding.ActivityVideoRecorderSetBinding;
import com.bravavio.ac18pro.module.home.HomeActivity;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.LogUtils;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;

public class VideoRecorderSetActivity extends BaseActivity<ActivityVideoRecorderSetBinding, VideoRecorderSetViewModel> {
    public static final String TAG = "VideoRecorderSetActivity";
    private static final String intent_key_device = "device";

    private CommonDevice mCommonDevice;

    private Dialog loadingDialog;
    private PanelDevice panelDevice;

    /**
     * Looks up extra capabilities in AbilityCache by iotId. If the string is null or empty, only a
     * toast appears and no activity starts. Otherwise the capabilities are set on the device
     * before launching.
     */
    public static void startActivity(Context context, CommonDevice device) {
        Intent intent = new Intent(context, VideoRecorderSetActivity.class);
        intent.putExtra(VideoRecorderSetActivity.intent_key_device, device);
        String capabilities = AbilityCache.getExtraCapabilities(device.getIotId());
        if (TextUtils.isEmpty(capabilities)) {
            Toast.makeText(context, "该设备不支持", Toast.LENGTH_SHORT).show();
        } else {
            device.setExtraCapabilities(capabilities);
            context.startActivity(intent);
        }
    }

    @Override
    protected Class<VideoRecorderSetViewModel> getViewModel() {
        return VideoRecorderSetViewModel.class;
    }

    @Override
    protected void initData() {
        // The device comes back as a Serializable extra and must not be null, because its nickname
        // and iotId are read right away.
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        LogUtils.dTag("overlay", "VideoRecorderSet mCommonDevice:" + mCommonDevice);
        mViewBinding.toolbar.toolbarTitle.setText(mCommonDevice.getNickName() + "-录像机设置");
        // The PanelDevice is kept in a field so the reboot flow can reuse it for the same iotId.
        // This first init passes an empty callback.
        panelDevice = new PanelDevice(mCommonDevice.getIotId());
        panelDevice.init(this, (success, o) -> {

        });
    }

    @Override
    protected void initListener() {
        mViewBinding.toolbar.mainToolbarIvLeft.setOnClickListener(view -> {
            finish();
        });
        mViewBinding.btnDeleteDevice.setOnClickListener(view -> {
            MessageDialog.show(this, getString(R.string.tip),
                            "您确认要删除 '" + mCommonDevice.getNickName() + "' 这个设备吗？"
                            , getString(R.string.ok), getString(R.string.cancel))
                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            // The loading dialog opens before the unbind request. Both observers
                            // call hideLoading, so it closes whether the request succeeds or
                            // fails.
                            showLoading();

                            mViewModel.unBindDevice(VideoRecorderSetActivity.this, mCommonDevice);
                            baseDialog.doDismiss();
                            return false;
                        }
                    })
                    .setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            baseDialog.doDismiss();
                            return false;
                        }
                    });
        });
        mViewBinding.llDeviceName.setOnClickListener(view -> {

        });
        mViewBinding.llAboutDevice.setOnClickListener(view -> {

        });
        mViewBinding.llDeviceUpdate.setOnClickListener(view -> {
            Toast.makeText(VideoRecorderSetActivity.this, "暂无升级", Toast.LENGTH_SHORT).show();
        });
        mViewBinding.llDeviceReboot.setOnClickListener(view -> {
            rebootDevice();
        });
    }

    /**
     * Each observer shows the message string from the view model. Only the success path returns to
     * home and closes this screen; on failure the user stays here.
     */
    @Override
    protected void registerViewModelObserver() {
        mViewModel.unBindDeviceSuccess.observe(this, message -> {
            hideLoading();
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            goHome(this);
            finish();
        });
        mViewModel.unBindDeviceFailed.observe(this, message -> {
            hideLoading();
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings an existing HomeActivity forward and removes the activities
     * above it, instead of stacking a new copy. It also adds an integer extra of 61 under the
     * refresh-type key.
     */
    private void goHome(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("data_refresh_intent_type_key", 61);
        context.startActivity(intent);
    }

    /**
     * Also stores the new dialog in loadingDialog, which hideLoading later checks. When msg is
     * null or empty, the layout's own tip text stays. The dialog can be cancelled with back but
     * not by touching outside it.
     */
    public Dialog createLoadingDialog(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        TextView tipTextView = (TextView) view.findViewById(R.id.tipTextView);
        if (!TextUtils.isEmpty(msg)) {
            tipTextView.setText(msg);
        }

        loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(view);

        Window window = loadingDialog.getWindow();
        // WRAP_CONTENT sizes the window to the inflated layout rather than the theme's default
        // width.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return loadingDialog;
    }

    private void showLoading() {
        loadingDialog = createLoadingDialog(this, "设备解绑中，请稍后...");
        loadingDialog.show();
    }

    /**
     * Does nothing if no loading dialog was created or it is already hidden, so both observers can
     * call it safely.
     */
    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Runs only after the user confirms the question dialog. The panel is initialised again, and
     * the message is built and sent only if that succeeds. A failed init shows a toast. A failed
     * send gives no feedback, since the success toast appears only when the send callback reports
     * true.
     */
    private void rebootDevice() {
        TipDialogs.showQuestionDialog(this, getString(R.string.tip), getString(R.string.tip_reboot_qestion), getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                try {
                    // Guards the reboot path against a missing panel, for example if the button is
                    // used before initData created it.
                    if (null == panelDevice) {
                        Toast.makeText(VideoRecorderSetActivity.this, "物模型为空！", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    panelDevice.init(VideoRecorderSetActivity.this, new IPanelCallback() {
                        @Override
                        public void onComplete(boolean b, Object o) {
                            if (b) {
                                LogUtils.dTag(TAG, "reqXml:");
                                // 1007 is the protocol id of the reboot command
                                String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(),
                                        "SYSTEM_CONTROL_MESSAGE", 1007, "");
                                LogUtils.dTag(TAG, "messages:" + messages);
                                // The XML is sent as bytes in the platform default charset, with
                                // the same protocol id used to build it.
                                PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes(), 1007, (b1, o1) -> {
                                    if (b1) {
                                        Toast.makeText(VideoRecorderSetActivity.this, "重启设备指令发送成功！", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else {
                                ToastUtil.showShort("物模型初始化失败！");
                            }
                        }
                    });
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }, getString(R.string.cancel));
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_video_recorder_set;
    }
}
