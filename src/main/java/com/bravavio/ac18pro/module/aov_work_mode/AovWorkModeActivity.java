/*
 * Reads a camera's AOV capture settings, shows them as one of four mode toggles, and writes a new
 * mode back when the user checks a different one. initData validates the device passed in the
 * intent and, for an online device on platform 0, first opens a P2P channel; loadData then sends a
 * get-capture XML request over that channel or over the LT protocol, whose replies come back
 * through a LiveData observer. updateUi turns the reply's mode and frame rate into a checked
 * toggle. The toggle listeners are attached only after that, and each one sends a set-capture XML
 * through saveData. The P2P device is released in onDestroy.
 */
package com.bravavio.ac18pro.module.aov_work_mode;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.cache.AbilityCache;
import com.bravavio.ac18pro.databinding.ActivityAovWorkModeBinding;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.device.bean.EventMsg;
import com.bravavio.ac18pro.util.protocol.LtProtocolUtil;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.util.protocol.bean.LightConfigResponse;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.LogUtils;
import com.kongzue.dialog.v3.WaitDialog;

import java.io.UnsupportedEncodingException;

/**
 * 描述 : 工作模式
 */
public class AovWorkModeActivity extends BaseActivity<ActivityAovWorkModeBinding, AovWorkModeViewModel> {

    public static final String TAG = "AovWorkModeActivity";
    private static final String intent_key_device = "device";
    /**
     * Created lazily in loadData and then kept, so the LiveData observer is registered at most
     * once per activity.
     */
    private Observer<EventMsg.LanSettingExchangeResult> currentActiveObserver;
    private CommonDevice mCommonDevice;
    /**
     * Last capture configuration parsed from a get reply; it is replaced on every successful load.
     */
    LightConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.CaptureDTO mCapture;

    //P2P用
    private PanelDevice panelDevice;

    public static void startActivity(Context context, CommonDevice commonDevice) {
        // Only NVR devices are gated on isSupport; any other device type opens the screen
        // unconditionally.
        if (commonDevice.isNVR()) {
            if (!commonDevice.isSupport) {
                Toast.makeText(context, "设备不支持！", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        Intent intent = new Intent(context, AovWorkModeActivity.class);
        intent.putExtra(intent_key_device, commonDevice);
        // Attaches the capabilities cached under the device's IoT id to the device object before
        // the activity is started.
        commonDevice.setExtraCapabilities(AbilityCache.getExtraCapabilities(commonDevice.getIotId()));
        context.startActivity(intent);
    }


    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_aov_work_mode;
    }

    @Override
    protected void initToolbar() {
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.toolbar.mainToolbar, Gravity.TOP);
    }

    @Override
    protected void initData() {
        mViewBinding.toolbar.toolbarTitle.setText("工作模式");

        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        // A missing or non-CommonDevice extra closes the screen right away with a toast.
        if(mCommonDevice == null){
            ToastUtil.showShort("数据异常，请稍后重试！");
            finish();
        }else {
            // Status 1 is treated as online; any other status leads to the offline branch below.
            if(mCommonDevice.getStatus()==1){
                if (mCommonDevice.getPlatform() == 0) {
                    //先建立P2P通道
                    panelDevice = new PanelDevice(mCommonDevice.getIotId());
                    // loadData runs only after the P2P connection succeeds; a failed connection
                    // shows an error and closes the screen.
                    panelDevice.init(AovWorkModeActivity.this, (connect_status, i) -> {
                        if (connect_status) {//P2P建立成功
                            loadData();
                        } else {
                            Toast.makeText(AovWorkModeActivity.this, getString(R.string.get_device_info_ecception), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                } else {
                    //其他的不需要 直接请求数据
                    loadData();
                }
            }else {
                // The offline notice stays up for 2000 ms before both the dialog and the activity
                // are closed.
                WaitDialog.show(this, "设备离线，请检查设备网络！");
                //延时关闭
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    WaitDialog.dismiss();
                    finish();
                }, 2000);
            }
        }
    }

    private void loadData() {
        // Rechecked because loadData is also reached from the asynchronous P2P callback.
        if(mCommonDevice.getStatus()!=1){
            //请求的时候页需要检查设备是否在线
            return;
        }
        LogUtils.dTag("xtm", "reqXml:");
        LogUtils.dTag(TAG, "reqXml:");

        // A get request carries an empty body, because only the command code selects what the
        // device returns.
        String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_GET_MESSAGE", PrivateProtocolUtil.Define.CMD_GET_MEDIA_VIDEO_CAPTURE, "");
        LogUtils.dTag(TAG, "messages:" + messages);

        // Listeners are detached first, so the setChecked calls in updateUi do not fire saveData
        // and write the value just read back to the device.
        mViewBinding.rbModeSuperPowerSaving.setOnCheckedChangeListener(null);
        mViewBinding.rbModePowerSaving.setOnCheckedChangeListener(null);
        mViewBinding.rbModePerformance.setOnCheckedChangeListener(null);
        mViewBinding.rbModeMicro.setOnCheckedChangeListener(null);

        if (mCommonDevice.getPlatform() == 0) {//走P2P通道
            // The P2P path delivers the already-parsed result in the callback, which is why it is
            // cast here rather than parsed from XML.
            PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes(), PrivateProtocolUtil.Define.CMD_GET_MEDIA_VIDEO_CAPTURE, (param, cmd) -> {
                if (param && cmd != null) {
                    mCapture = (LightConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.CaptureDTO) cmd;
                    updateUi(mCapture);
                    // Listeners are re-attached 800 ms later, after the checked states set by
                    // updateUi have settled.
                    new Handler().postDelayed(this::registerSwitchListener, 800);
                }
            });
        } else {//注册消息监听
            if (currentActiveObserver == null) {
                currentActiveObserver = lanSettingExchangeResult -> {
                    if (lanSettingExchangeResult != null) {
                        // Both replies arrive through this observer: get replies refresh the
                        // toggles, and set replies are the only success notice on the LT path.
                        switch (lanSettingExchangeResult.cmd) {
                            case PrivateProtocolUtil.Define.CMD_GET_MEDIA_VIDEO_CAPTURE:
                                Log.d(TAG, "504 loadData: ===>" + lanSettingExchangeResult.response);
                                mCapture = LightConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.CaptureDTO.parseXml(lanSettingExchangeResult.response);
                                updateUi(mCapture);
                                new Handler().postDelayed(this::registerSwitchListener, 800);
                                break;
                            case PrivateProtocolUtil.Define.CMD_SET_MEDIA_VIDEO_CAPTURE:
                                Log.d(TAG, "524 loadData: ===>" + lanSettingExchangeResult.response);
                                ToastUtil.showShort("设置成功！");
                                break;
                        }
                    }
                };

                // Bound to this activity's lifecycle, so updates stop once the activity is
                // destroyed.
                EventBusManager.getXmlLiveData().observe(this, currentActiveObserver);
            }

            LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(),messages,0);
        }
    }

    private void updateUi(LightConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.CaptureDTO capture) {

        // Both attributes are parsed as integers; for example, aov_mode "2" with aov_fps "5"
        // checks super power saving.
        int aov_mode = Integer.parseInt(capture.getAovMode());
        int aov_fps = Integer.parseInt(capture.getAovFps());

        // All four toggles are cleared first so that exactly one ends up checked.
        mViewBinding.rbModeSuperPowerSaving.setChecked(false);
        mViewBinding.rbModePowerSaving.setChecked(false);
        mViewBinding.rbModePerformance.setChecked(false);
        mViewBinding.rbModeMicro.setChecked(false);

        // With mode 2, frame rate 5 means super power saving and 2 means power saving; any other
        // rate, including 1, shows performance. Any mode other than 2 shows micro power.
        if (aov_mode == 2) {
            if (aov_fps == 5) {
                mViewBinding.rbModeSuperPowerSaving.setChecked(true);
            } else if (aov_fps == 2) {
                mViewBinding.rbModePowerSaving.setChecked(true);
            } else {
                mViewBinding.rbModePerformance.setChecked(true);
            }
        } else {//微功耗
            mViewBinding.rbModeMicro.setChecked(true);
        }
    }

    private void registerSwitchListener() {
        // Checking a toggle unchecks the other three; their listeners then see isChecked false and
        // send nothing, so each user choice produces one save.
        mViewBinding.rbModeSuperPowerSaving.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mViewBinding.rbModePowerSaving.setChecked(false);
                mViewBinding.rbModePerformance.setChecked(false);
                mViewBinding.rbModeMicro.setChecked(false);
                saveData("<Capture aov_mode = \"2\" aov_fps = \"5\"/>");
            }
        });

        mViewBinding.rbModePowerSaving.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mViewBinding.rbModeSuperPowerSaving.setChecked(false);
                mViewBinding.rbModePerformance.setChecked(false);
                mViewBinding.rbModeMicro.setChecked(false);
                saveData("<Capture aov_mode = \"2\" aov_fps = \"2\"/>");
            }
        });

        mViewBinding.rbModePerformance.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mViewBinding.rbModeSuperPowerSaving.setChecked(false);
                mViewBinding.rbModePowerSaving.setChecked(false);
                mViewBinding.rbModeMicro.setChecked(false);
                saveData("<Capture aov_mode = \"2\" aov_fps = \"1\"/>");
            }
        });

        mViewBinding.rbModeMicro.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mViewBinding.rbModeSuperPowerSaving.setChecked(false);
                mViewBinding.rbModePowerSaving.setChecked(false);
                mViewBinding.rbModePerformance.setChecked(false);
                // Micro mode sends aov_mode 1 with no frame rate attribute.
                saveData("<Capture aov_mode = \"1\" />");
            }
        });
    }

    /**
     * Wraps an XML fragment into a set-capture config message for the device channel.
     */
    private void saveData(String xml) {
        String reqXml = xml;
        LogUtils.dTag(TAG, "====reqXml:" + reqXml);
        String messagesBody = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_SET_MESSAGE", PrivateProtocolUtil.Define.CMD_SET_MEDIA_VIDEO_CAPTURE, reqXml);
        LogUtils.dTag(TAG, "send messagesBody:" + messagesBody);

        if (mCommonDevice.getPlatform() == 0) {
            // On the P2P path nothing is sent, and no message is shown, unless the panel device
            // exists and has finished init.
            if (panelDevice != null && panelDevice.isInit()) {
                try {
                    // The body is encoded as gb2312 for sending; an unsupported charset is
                    // reported to the user as a setting error.
                    PrivateProtocolUtil.p2PSendXml(panelDevice, messagesBody.getBytes("gb2312"), PrivateProtocolUtil.Define.CMD_SET_MEDIA_VIDEO_CAPTURE, (status, cmd) -> {
                        if (status) {
                            ToastUtil.showShort("设置成功！");
                        } else {
                            ToastUtil.showShort("设置出错！");
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    ToastUtil.showShort("设置出错！");
                }
            }
        } else {
            // On this path success is reported by the observer's set-command case, not here.
            LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(), messagesBody, 0);
        }
    }

    @Override
    protected void initListener() {
        mViewBinding.toolbar.mainToolbarIvLeft.setOnClickListener(v -> finish());

        // Each info icon opens a dialog describing that mode's AOV frame rate.
        mViewBinding.ivModeInfoSuperPowerSaving.setOnClickListener(v -> showInfoDialog("超省电模式", "*AOV帧率5s/帧"));
        mViewBinding.ivModeInfoPowerSaving.setOnClickListener(v -> showInfoDialog("省电模式", "*AOV帧率2s/帧"));
        mViewBinding.ivModeInfoPerformance.setOnClickListener(v -> showInfoDialog("性能模式", "*AOV帧率1s/帧"));
        mViewBinding.ivModeInfoMicro.setOnClickListener(v -> showInfoDialog("微功耗模式", "*AOV帧率多帧模式"));
    }

    private void showInfoDialog(String title, String content) {
        // The positive button has no listener, so pressing it only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton("知道了", null)
                .show();
    }

    @Override
    protected void onDestroy() {
        // Releases the P2P channel opened in initData before the activity itself is torn down.
        if (panelDevice != null) {
            panelDevice.uninit();
        }
        super.onDestroy();
    }
}
