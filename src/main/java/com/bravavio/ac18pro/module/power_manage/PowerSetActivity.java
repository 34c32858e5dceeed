/*
 * Shows one switch for a device's video capture encode mode and writes changes back to the device.
 * The device arrives as a Serializable extra, and an offline device closes the screen. Otherwise a
 * get-capture request goes out in one of two ways: through an initialized PanelDevice callback on
 * platform 0, or through the LAN protocol sender, whose reply returns on a shared XML LiveData.
 * Either reply is stored in mCapture and sets the switch. Only after that is the switch listener
 * attached, so each later toggle edits the encode mode and sends the whole capture back as a set
 * request.
 */
package com.bravavio.ac18pro.module.power_manage;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityPowerManagerBinding;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.device.bean.EventMsg;
import com.bravavio.ac18pro.util.protocol.LtProtocolUtil;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.util.protocol.bean.LightConfigResponse;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.bravavio.ac18pro.view.loading.IosLoadingDialog;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.LogUtils;
import com.kongzue.dialog.v3.WaitDialog;

import java.io.UnsupportedEncodingException;

public class PowerSetActivity extends BaseActivity<ActivityPowerManagerBinding, PowerSetViewModel> {

    private static final String TAG = PowerSetActivity.class.getSimpleName();

    /**
     * Extra key shared by startActivity, which writes the device, and initData, which reads it
     * back; the two must match or mCommonDevice ends up null.
     */
    private static final String intent_key_device = "device";
    private CommonDevice mCommonDevice;
    private PanelDevice panelDevice;
    /**
     * Last capture configuration read from the device; saveData edits only its encode mode and
     * resends the whole object, so its other fields go back to the device as they were read.
     */
    private LightConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.CaptureDTO mCapture;
    private IosLoadingDialog iosLoadingDialog;
    /**
     * Created once so that repeated realLoadData calls on a non-zero platform do not stack extra
     * observers on the shared XML LiveData.
     */
    private Observer<EventMsg.LanSettingExchangeResult> currentActiveObserver;


    /**
     * NVR devices without isSupport are stopped here with a toast and never reach the activity;
     * every other device is passed on as a Serializable extra.
     */
    public static void startActivity(Context context, CommonDevice commonDevice) {

        if (commonDevice.isNVR() && !commonDevice.isSupport){
            Toast.makeText(context, context.getResources().getString(R.string.device_no_support), Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(context, PowerSetActivity.class);
        intent.putExtra(intent_key_device, commonDevice);
        context.startActivity(intent);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.toolbar.mainToolbar, Gravity.TOP);
    }

    @Override
    protected Class<PowerSetViewModel> getViewModel() {
        return PowerSetViewModel.class;
    }

    @Override
    protected void initData() {

        mViewBinding.toolbar.toolbarTitle.setText(getResources().getString(R.string.static_power_manager));

        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);

        // Only schedules the close 1500 ms later when the device is offline and does not return
        // early, so getPowerData still runs and realLoadData ends the screen through its own
        // status check.
        checkDeviceState();

        getPowerData();

    }


    @Override
    protected void initListener() {
        mViewBinding.toolbar.mainToolbarIvLeft.setOnClickListener((v) -> {
            finish();
        });
    }


    private void getPowerData(){

        // Platform 0 needs an initialized PanelDevice for the P2P path, and a device missing from
        // GlobalVariable.sPanelDeviceMap gets a fresh instance here. Init is asynchronous, so
        // loading continues from its callback while this method returns; a failed init shows a
        // timeout toast and closes the screen.
        if (mCommonDevice.getPlatform() == 0) {
            /* 拿到全局的 panelDevice, 检查是否有初始化 */
            panelDevice = GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId());

            if (panelDevice == null) {
                panelDevice = new PanelDevice(mCommonDevice.getIotId());
            }

            if (!panelDevice.isInit()) {
                /* 初始化 panelDevice */
                panelDevice.init(this, (status, aLinkResponse) -> {
                    if (!status) {
                        ToastUtil.showShort(getResources().getString(R.string.get_device_info_timeout));
                        finish();
                        return;
                    }

                    realLoadData();
                });

                return;
            }

        }

        realLoadData();
    }


    /**
     * Sends the get-capture request; a status other than 1 closes the screen with the offline
     * toast before any dialog appears.
     */
    private void realLoadData() {
        if (mCommonDevice.getStatus() != 1) {
            ToastUtil.showShort(getResources().getString(R.string.offline));
            finish();
            return;
        }

        if (iosLoadingDialog == null) {
            iosLoadingDialog = new IosLoadingDialog(this);
        }

        showProgressDialog();

        LogUtils.dTag(TAG, "panelDevice is init...");

        String reqXmls;

        LogUtils.dTag(TAG, "reqXml:");
        /* 获取capture信息 */
        reqXmls = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(),
                "SYSTEM_CONFIG_GET_MESSAGE", PrivateProtocolUtil.Define.CMD_GET_MEDIA_VIDEO_CAPTURE, "");

        LogUtils.dTag(TAG, "messages:" + reqXmls);

        // On platform 0 the reply comes straight to the callback already typed as a CaptureDTO;
        // the request bytes use the platform default charset here, unlike the gb2312 bytes used
        // when saving.
        if (mCommonDevice.getPlatform() == 0) {

            /* 获取设备配置信息 */
            PrivateProtocolUtil.p2PSendXml(panelDevice, reqXmls.getBytes(), PrivateProtocolUtil.Define.CMD_GET_MEDIA_VIDEO_CAPTURE, (status, aLinkResponse) -> {

                // The dialog is hidden whatever the outcome, but a failed or empty reply leaves
                // mCapture null and attaches no listener, so the switch never saves.
                if (status) {
                    if (aLinkResponse != null) {
                        mCapture = (LightConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.CaptureDTO) aLinkResponse;

                        updateUi(mCapture);

                        // The listener is attached only after updateUi has set the switch from the
                        // device's value, so the programmatic setChecked cannot trigger saveData
                        // and echo the value straight back; the attach waits a further 800 ms.
                        new Handler().postDelayed(() -> {
                            registerSwitchListener();
                        }, 800);

                    }
                }
                hideProgressDialog();
            });
        } else {

            // 创建 light data 监听器
            if (currentActiveObserver == null) {
                // Handles both directions on the LAN path: a get reply fills mCapture and the UI
                // just as the platform 0 callback does, and a set reply shows the success toast,
                // since sendVideoConfig does not wait for it. Other commands on the shared
                // LiveData are ignored.
                currentActiveObserver = lanSettingExchangeResult -> {

                    if (lanSettingExchangeResult != null) {
                        Log.d(TAG, "realLoadData: ============>" + lanSettingExchangeResult.response);

                        switch (lanSettingExchangeResult.cmd) {
                            case PrivateProtocolUtil.Define.CMD_GET_MEDIA_VIDEO_CAPTURE:
                                mCapture = LightConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.CaptureDTO.parseXml(lanSettingExchangeResult.response);

                                updateUi(mCapture);

                                new Handler().postDelayed(() -> {
                                    registerSwitchListener();
                                }, 800);

                                hideProgressDialog();
                                break;

                            case PrivateProtocolUtil.Define.CMD_SET_MEDIA_VIDEO_CAPTURE:
                                ToastUtil.showShort(getString(R.string.save_device_config_success));
                                break;
                        }
                    }
                };

                // Observed with this activity as lifecycle owner, so results arrive only while it
                // is active and the observer is dropped when it is destroyed.
                EventBusManager.getXmlLiveData().observe(this, currentActiveObserver);
            }

            Log.d(TAG, "NetSDK_Storage_Info: =========reqXmlString=" + reqXmls);

            LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(), reqXmls, 0);


        }
    }



    /**
     * The encode mode is a numeric string: 3 checks the switch and any other number unchecks it,
     * so "3" gives on and "0" gives off. A null or empty value leaves the switch as it was, while
     * a non-numeric one makes parseInt throw.
     */
    private void updateUi(LightConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.CaptureDTO capture) {

        int mode;

        String videoEncodeMode = capture.getVideoEncodeMode();

        if (!TextUtils.isEmpty(videoEncodeMode)) {
            mode = Integer.parseInt(videoEncodeMode);

            mViewBinding.sbEnableSuperPower.setChecked(mode == 3);
        }

    }


    /**
     * Silently skips offline devices; otherwise the capture is serialized to an XML body and
     * wrapped in a SET message for the same channel.
     */
    private void sendVideoConfig(LightConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.CaptureDTO capture) {

        if (mCommonDevice.getStatus() != 1) {
            return;
        }

        String reqXml;

        String xml = LightConfigResponse.getLightSetCapture(capture);

        LogUtils.dTag(TAG, "====reqXml:" + xml);

        reqXml = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(),
                "SYSTEM_CONFIG_SET_MESSAGE", PrivateProtocolUtil.Define.CMD_SET_MEDIA_VIDEO_CAPTURE, xml);


        LogUtils.dTag(TAG, "send messagesBody:" + reqXml);

        if (mCommonDevice.getPlatform() == 0) {

            // A missing or uninitialized PanelDevice means nothing is sent and no toast is shown.
            if (panelDevice != null && panelDevice.isInit()) {

                try {
                    PrivateProtocolUtil.p2PSendXml(panelDevice, reqXml.getBytes("gb2312"), PrivateProtocolUtil.Define.CMD_SET_MEDIA_VIDEO_CAPTURE, (status, aLinkResponse) -> {

                        if (status) {
                            ToastUtil.showShort(getString(R.string.save_device_config_success));
                        } else {
                            ToastUtil.showShort(getString(R.string.save_device_config_error));
                        }
                    });

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    ToastUtil.showShort(getString(R.string.save_device_config_error));
                }
            }
        } else {

            // On the LAN path the outcome is reported by the observer registered in realLoadData,
            // under the set-capture command.
            LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(), reqXml, 0);


        }


    }


    private void registerSwitchListener() {

        mViewBinding.sbEnableSuperPower.setOnCheckedChangeListener((view, isChecked) -> {
            saveData();
        });

    }


    /**
     * Maps the switch back to the value updateUi reads: checked writes "3" and unchecked writes
     * "0". Any other mode the device reported is therefore replaced by "0" once the user turns the
     * switch off.
     */
    private void saveData() {

        if (mCapture == null) {
            Toast.makeText(this, getString(R.string.save_device_config_error), Toast.LENGTH_SHORT).show();
            return;
        }

        mCapture.setVideoEncodeMode(mViewBinding.sbEnableSuperPower.isChecked() ? "3" : "0");

        sendVideoConfig(mCapture);
    }

    /**
     * Uses the main looper so the delayed dismiss and finish run on the UI thread.
     */
    private void checkDeviceState() {
        if (mCommonDevice.getStatus() != 1) {
            WaitDialog.show(this, getResources().getString(R.string.device_offline_tips));
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                WaitDialog.dismiss();
                finish();
            }, 1500);
        }
    }



    /**
     * Both dialog helpers check isShowing, so showing twice, or hiding a dialog that is not shown
     * or was never created, does nothing.
     */
    private void hideProgressDialog() {
        if (iosLoadingDialog != null && iosLoadingDialog.isShowing()) {
            iosLoadingDialog.dismiss();
        }
    }

    private void showProgressDialog() {
        if (iosLoadingDialog != null && !iosLoadingDialog.isShowing()) {
            iosLoadingDialog.show();
        }
    }


    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_power_manager;
    }
}
