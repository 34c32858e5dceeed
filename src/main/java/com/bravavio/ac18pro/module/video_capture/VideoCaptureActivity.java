/*
 * Shows one on/off capture setting for a device and writes changes back to it. The device comes in
 * through the intent. Its capture config is fetched either through a PanelDevice link (platform 0)
 * or over the LtProtocolUtil global channel, with replies read from the XML LiveData bus. A reply
 * fills mCapture, sets the switch, and re-attaches the switch listener 800 ms later. Toggling the
 * switch edits mCapture in place and sends the whole object back to the device by the same route.
 */
package com.bravavio.ac18pro.module.video_capture;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityVideoCaptureBinding;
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
import com.suke.widget.SwitchButton;

import java.io.UnsupportedEncodingException;

public class VideoCaptureActivity extends BaseActivity<ActivityVideoCaptureBinding, VideoCaptureViewModel> {

    public static final String TAG = "VideoCaptureActivity";

    /**
     * Extra key shared by startActivity, which writes the device, and initData, which reads it
     * back with getSerializableExtra.
     */
    private static final String intent_key_device = "device";

    private CommonDevice mCommonDevice;

    private PanelDevice panelDevice;

    /**
     * Created at most once, thanks to the null check in loadData, so loading again never adds a
     * second observer. It is bound to this activity's lifecycle through observe(this, ...).
     */
    private Observer<EventMsg.LanSettingExchangeResult> currentActiveObserver;

    /**
     * Last capture config read from the device, or null until the first reply arrives. Each toggle
     * mutates this same object and resends all of it.
     */
    LightConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.CaptureDTO mCapture;

    public static void startActivity(Context context, CommonDevice commonDevice) {
        Intent intent = new Intent(context, VideoCaptureActivity.class);
        intent.putExtra(intent_key_device, commonDevice);
        context.startActivity(intent);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_video_capture;
    }

    @Override
    protected void initData() {
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.toolbar.mainToolbar,
                48);
        mViewBinding.toolbar.toolbarTitle.setText("视频采集");
        CommonDevice device = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        this.mCommonDevice = device;
        if (mCommonDevice == null) {
            ToastUtil.showShort("数据异常，请稍后重试！");
            finish();
            return;
        }
        if (mCommonDevice.getStatus() != 1) {
            WaitDialog.show(this, "设备离线，请检查设备网络！");
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                WaitDialog.dismiss();
                finish();
            }, 2000L);
            // Returning here keeps loadData from running while the delayed finish is pending.
            return;
        }
        if (mCommonDevice.getPlatform() == 0) {
            panelDevice = new PanelDevice(mCommonDevice.getIotId());
            // init completes asynchronously. loadData runs only on success, because the later P2P
            // send needs the initialized panel. On failure the screen shows a toast and closes.
            panelDevice.init(VideoCaptureActivity.this, (isSuccess, o) -> {
                if (isSuccess) {
                    loadData();
                } else {
                    Toast.makeText(VideoCaptureActivity.this,  getString(R.string.get_device_info_ecception) , Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        } else {
            loadData();
        }

    }

    /**
     * Builds a GET request for the capture config with an empty body, addressed to the device's
     * channel. The reply is handled in the platform-specific callback below.
     */
    private void loadData() {
        if (mCommonDevice.getStatus() != 1) {
            return;
        }

        LogUtils.dTag("xtm", "reqXml:");
        LogUtils.dTag(TAG, "reqXml:");
        String reqXmlString = PrivateProtocolUtil.generateAJNormalConfigString(
                mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_GET_MESSAGE",
                PrivateProtocolUtil.Define.CMD_GET_MEDIA_VIDEO_CAPTURE, "");
        LogUtils.dTag(TAG, "messages:" + reqXmlString);

        // Detach the listener while the switch is updated from device data
        mViewBinding.switchButtonCanSeeFace.setOnCheckedChangeListener(null);
        if (mCommonDevice.getPlatform() == 0) {
            // On platform 0 the callback already delivers a parsed CaptureDTO, so it is cast
            // directly. A failed or empty reply leaves the switch detached and mCapture unchanged.
            PrivateProtocolUtil.p2PSendXml(panelDevice, reqXmlString.getBytes(),
                    PrivateProtocolUtil.Define.CMD_GET_MEDIA_VIDEO_CAPTURE, (isSuccess, o) -> {
                        if (isSuccess && o != null) {
                            mCapture = (LightConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.CaptureDTO) o;
                            updateUi(mCapture);
                            // The listener is re-attached only after the 800 ms delay, so the
                            // setChecked made by updateUi is not handled as a user toggle.
                            new Handler().postDelayed(() -> {
                                registerSwitchListener();
                            }, 800);
                        }
                    });
        } else {
            if (currentActiveObserver == null) {
                // Dispatches on result.cmd. A GET reply is parsed from its XML response string and
                // shown. A SET reply is the only confirmation this route gets for a write. Any
                // other command is ignored.
                currentActiveObserver = result -> {
                    if (result != null) {
                        switch (result.cmd) {
                            case PrivateProtocolUtil.Define.CMD_GET_MEDIA_VIDEO_CAPTURE:
                                mCapture = LightConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.CaptureDTO.parseXml(result.response);
                                updateUi(mCapture);
                                new Handler().postDelayed(() -> {
                                    registerSwitchListener();
                                }, 800);
                                break;
                            case PrivateProtocolUtil.Define.CMD_SET_MEDIA_VIDEO_CAPTURE:
                                ToastUtil.showShort("设置成功！");
                                break;
                        }
                    }
                };
                EventBusManager.getXmlLiveData().observe(VideoCaptureActivity.this, currentActiveObserver);
            }
            Log.d(TAG, "CaptureDTO: =========reqXmlString=" + reqXmlString);
            LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(),
                    reqXmlString, 0);
        }
    }

    /**
     * Any value other than "1", including null, unchecks the switch. A null dto leaves the switch
     * as it is.
     */
    private void updateUi(LightConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.CaptureDTO dto) {
        if (dto != null) {
            if ("1".equals(dto.getIspadvmode())) {
                mViewBinding.switchButtonCanSeeFace.setChecked(true);
            } else {
                mViewBinding.switchButtonCanSeeFace.setChecked(false);
            }
        }
    }

    private void registerSwitchListener() {
        mViewBinding.switchButtonCanSeeFace.setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * Flipping writes "1" or "0" into mCapture and sends it. If no config has been read yet, only
     * a toast is shown and the switch keeps its new position.
     */
    private SwitchButton.OnCheckedChangeListener checkedChangeListener = new SwitchButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(SwitchButton view, boolean isChecked) {
            if (mCapture == null) {
                ToastUtil.showShort("数据异常！请稍后重试！");
                return;
            }
            mCapture.setIspadvmode(isChecked ? "1" : "0");
            sendVideoConfig(mCapture);
        }
    };

    @Override
    protected void initListener() {
        mViewBinding.toolbar.mainToolbarIvLeft.setOnClickListener(v -> finish());
    }

    /**
     * Serializes the dto into the set payload and wraps it in a SET message for the device's
     * channel. Nothing is sent when the status is not 1.
     */
    private void sendVideoConfig(LightConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.CaptureDTO dto) {
        if (mCommonDevice.getStatus() != 1) {
            return;
        }
        String xml = LightConfigResponse.getLightSetCapture(dto);
        LogUtils.dTag(TAG, "====reqXml:" + xml);
        String messagesBody = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_SET_MESSAGE",
                PrivateProtocolUtil.Define.CMD_SET_MEDIA_VIDEO_CAPTURE, xml);
        LogUtils.dTag(TAG, "send messagesBody:" + messagesBody);
        if (mCommonDevice.getPlatform() == 0) {
            // On platform 0 the send happens only when the panel exists and is initialized;
            // otherwise the toggle is dropped silently.
            if (panelDevice != null && panelDevice.isInit()) {
                try {
                    // The payload is encoded as GB2312 bytes. The callback reports the outcome
                    // through a toast.
                    PrivateProtocolUtil.p2PSendXml(panelDevice, messagesBody.getBytes("gb2312"), PrivateProtocolUtil.Define.CMD_SET_MEDIA_VIDEO_CAPTURE, (isSuccess1, o1) -> {
                        if (isSuccess1) {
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
            // Other platforms get their confirmation asynchronously, through the observer's
            // CMD_SET_MEDIA_VIDEO_CAPTURE case.
            LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(), messagesBody, 0);
        }
    }

}
