/*
 * Shows a live preview of one camera and lets the user read and change its image settings
 * (brightness, contrast, saturation, sharpness, flips, anti-flicker, TV system). The device
 * arrives through the launching Intent, and initData checks it, opens the player that fits its
 * kind, then requests the current capture settings. A LAN device talks through FunclibAgent and
 * LanDeviceManager, a platform-0 device through a PanelDevice P2P channel, and a platform-1 (NVR)
 * device through LtProtocolUtil with replies on an event-bus LiveData. Every path puts the reply
 * into mCapture and fills the controls from it. Each later control change writes back into
 * mCapture and sends the whole capture block back to the device.
 */
package com.bravavio.ac18pro.module.video_image_settings;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.cache.AbilityCache;
import com.bravavio.ac18pro.databinding.ActivityImgAdjustBinding;
import com.bravavio.ac18pro.module.lan_device.audio.StreamAudioRecorder;
import com.bravavio.ac18pro.module.lan_device.util.LanDeviceManager;
import com.bravavio.ac18pro.module.lan_live_player.LanPlayChannel;
import com.bravavio.ac18pro.module.lan_live_player.WaitStreamTask;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.account_cache.AccountCache;
import com.bravavio.ac18pro.util.device.bean.EventMsg;
import com.bravavio.ac18pro.util.protocol.LtProtocolUtil;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.util.protocol.bean.LightConfigResponse;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.LogUtils;
import com.framework.common_lib.util.ScreenUtils;
import com.kongzue.dialog.v3.WaitDialog;
import com.caltator.CaltaTor;
import com.xw.repo.BubbleSeekBar;

import ipc.android.sdk.audio.AudioSendersMng;
import ipc.android.sdk.impl.FunclibAgent;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 图像调节
 */
public class VideoImgSettingsActivity extends BaseActivity<ActivityImgAdjustBinding, VideoImgSettingsViewModel> implements CaltaTor.DataCBListener {
    private static final String TAG = "VideoImgSettingsActivity";

    /**
     * Labels for the TV-system menu and text view; saveData compares the shown text with hz50 to
     * pick the protocol value, so the two strings double as the stored state of that choice.
     */
    private static final String hz50 = "50HZ";
    private static final String hz60 = "60HZ";
    /**
     * Extra key shared by startActivity when writing the device and initData when reading it back.
     */
    private static final String intent_key_device = "device";

    /**
     * Last flip and anti-flicker states applied by updateUi; each is true only when the device
     * reported the string "1".
     */
    private boolean isVerticalDirection = false;
    private boolean isHorizontalDirection = false;
    private boolean isForctAntiflicker = false;

    /**
     * Last slider values applied by updateUi, starting at 128, the same value resetVideoConfig
     * writes as the default.
     */
    private int iBrightness = 128;
    private int iContrast = 128;
    private int iSaturation = 128;
    private int iSharpness = 128;
    private int iTvSystem = 0;   // TV制式：0-60HZ, 1-50HZ

    /**
     * The device this screen edits. initData reads it from the Intent before anything else runs,
     * and every lifecycle method branches on its LAN flag and platform.
     */
    private CommonDevice mCommonDevice;

    /**
     * Settings block shared by load, save and reset. It stays null until a GET reply is parsed,
     * and it becomes null again if parseXml fails; saveData and resetVideoConfig refuse to send
     * while it is null.
     */
    private LightConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.CaptureDTO mCapture;

    /**
     * P2P handle used only for platform-0 cloud devices. It is created in initData, must finish
     * init before any request goes through it, and is uninitialised in onDestroy.
     */
    private PanelDevice panelDevice;
    /**
     * Playback state for a LAN device only; initPlayer creates it and onStart, onStop and the YUV
     * callback all read it.
     */
    private LanPlayChannel mPlayChn;
    /**
     * Observer on the NVR XML LiveData, kept so that repeated loads register it only once.
     */
    private Observer<EventMsg.LanSettingExchangeResult> currentActiveObserver;

    /**
     * Entry point for opening this screen. A device whose isSupport flag is false gets a toast and
     * no Activity is started; otherwise the device rides in the Intent as a Serializable extra
     * under intent_key_device.
     */
    public static void startActivity(Context context, CommonDevice device) {
        if (!device.isSupport) {
            Toast.makeText(context, "设备不支持！", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context, VideoImgSettingsActivity.class);
        intent.putExtra(intent_key_device, device);
        context.startActivity(intent);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_img_adjust;
    }

    @Override
    protected Class<VideoImgSettingsViewModel> getViewModel() {
        return VideoImgSettingsViewModel.class;
    }

    @Override
    protected void initToolbar() {
        //沉浸式顶栏处理
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.toolbar.mainToolbar, Gravity.TOP);
    }

    /**
     * Runs the set-up in a fixed order: the device must be read from the Intent first, because
     * checkDeviceState, initPlayer and loadData all dereference mCommonDevice.
     */
    @Override
    protected void initData() {
        mViewBinding.toolbar.toolbarTitle.setText("图像调节");

        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        //1、检查设置是否可用
        checkDeviceState();
        //2、打开播放器
        initPlayer();
        //3、加载数据
        if (mCommonDevice.isLanDevice()) {
            loadData();
        } else {
            // Platform-0 requests travel through panelDevice, so loading waits for its
            // asynchronous init to succeed; on failure the user sees a toast and the screen
            // closes. Platform 1 (NVR) has no such handle and loads at once.
            if (mCommonDevice.getPlatform() == 0) {
                panelDevice = new PanelDevice(mCommonDevice.getIotId());
                panelDevice.init(this, (status, errorcode) -> {
                    if (status) {
                        loadData();
                    } else {
                        Toast.makeText(VideoImgSettingsActivity.this, getString(R.string.get_device_info_ecception), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            } else {
                loadData();
            }
        }
    }

    /**
     * Shows the anti-flicker row only when the account-level develop-mode flag is on. For non-LAN
     * devices it also closes the screen 1.5 s after a notice when the device status is not 1, and
     * when the capability cache holds no extra capabilities for it.
     */
    private void checkDeviceState() {
        boolean isOpenDevelopMod = AccountCache.getBoolean("is_open_develop_mod_key", false);
        mViewBinding.llDisFlicker.setVisibility(isOpenDevelopMod ? View.VISIBLE : View.GONE);
        if (!mCommonDevice.isLanDevice()) {
            if (mCommonDevice.getStatus() != 1) {
                WaitDialog.show(this, "设备离线，请检查设备网络！");
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    WaitDialog.dismiss();
                    finish();
                }, 1500);
            } else {
                String extraCapabilities = AbilityCache.getExtraCapabilities(mCommonDevice.getIotId());
                if (TextUtils.isEmpty(extraCapabilities)) {
                    WaitDialog.show(this, "设备不支持！");
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        WaitDialog.dismiss();
                        finish();
                    }, 1500);
                }
                // Copies the cached capability string onto the device object whenever the device
                // is online, including when it is empty.
                mCommonDevice.setExtraCapabilities(extraCapabilities);
            }
        }
    }

    /**
     * Wires the controls to the save path. Each slider saves from its action-up callback rather
     * than on every progress change, so one drag sends one update; the three switches are wired
     * later by registerSwitchListener.
     */
    @Override
    protected void initListener() {
        mViewBinding.toolbar.mainToolbarIvLeft.setOnClickListener(view -> finish());

        mViewBinding.btnReset.setOnClickListener(v -> resetVideoConfig());

        mViewBinding.sbLightValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                super.getProgressOnActionUp(bubbleSeekBar, progress, progressFloat);
                saveData();
            }
        });

        mViewBinding.sbContrastRatioValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                super.getProgressOnActionUp(bubbleSeekBar, progress, progressFloat);
                saveData();
            }
        });

        mViewBinding.sbSaturationValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                super.getProgressOnActionUp(bubbleSeekBar, progress, progressFloat);
                saveData();
            }
        });

        mViewBinding.sbSharpnessValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                super.getProgressOnActionUp(bubbleSeekBar, progress, progressFloat);
                saveData();
            }
        });

        mViewBinding.llTvSystemChoice.setOnClickListener(v -> selectHz());
    }

    /**
     * Opens a bottom menu with 50HZ at position 0 and 60HZ at position 1; the chosen text is shown
     * first and then saveData reads it back to build the TVSystem value.
     */
    private void selectHz() {
        ArrayList<String> textList = new ArrayList<>();
        textList.add(hz50);
        textList.add(hz60);
        TipDialogs.BottomMenu.show(VideoImgSettingsActivity.this, textList, (text, position) -> {
            if (position == 0) {
                mViewBinding.tvTvSystemChoice.setText(hz50);
                saveData();
            } else if (position == 1) {
                mViewBinding.tvTvSystemChoice.setText(hz60);
                saveData();
            }
        });

    }

    /**
     * Copies every control into mCapture and sends it. Values go out as strings: slider progress
     * 200 becomes "200", a checked switch "1", and the TV text "50HZ" gives TVSystem "1" while
     * anything else gives "0".
     */
    private void saveData() {
        // LAN and platform-1 devices serialise mCapture here and pick their transport inline;
        // platform-0 devices take the else branch and hand the filled block to sendVideoConfig.
        if (mCommonDevice.isLanDevice() || mCommonDevice.getPlatform() == 1) {
           if (mCapture != null) {
                mCapture.setBrightness("" + mViewBinding.sbLightValue.getProgress());
                mCapture.setContrast("" + mViewBinding.sbContrastRatioValue.getProgress());
                mCapture.setSaturation("" + mViewBinding.sbSaturationValue.getProgress());
                mCapture.setSharpness("" + mViewBinding.sbSharpnessValue.getProgress());
                mCapture.setHFlip(mViewBinding.switchH.isChecked() ? "1" : "0");
                mCapture.setVFlip(mViewBinding.switchV.isChecked() ? "1" : "0");
                mCapture.setForctAntiflicker(mViewBinding.switchDisFlicker.isChecked() ? "1" : "0");
                mCapture.setTVSystem(mViewBinding.tvTvSystemChoice.getText().toString().equals(hz50)  ? "1" : "0");
                String reqXml = LightConfigResponse.getLightSetCapture(mCapture);
                LogUtils.dTag("xtm","====reqXml:"+reqXml);
                // A platform-1 request is wrapped as a SYSTEM_CONFIG_SET_MESSAGE for the device's
                // channel number before it is sent on the global channel; the success toast
                // arrives later through currentActiveObserver.
                if(mCommonDevice.getPlatform()==1){
                    //nvr
                    String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_SET_MESSAGE", PrivateProtocolUtil.Define.CMD_SET_MEDIA_VIDEO_CAPTURE, reqXml);
                    LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(),messages,0);
                }else {
                    // The LAN path sends the bare capture XML with the session's user handle; the
                    // reply comes back to the observer on lanSettingExchangeLiveData.
                    FunclibAgent.getInstance().SetDevConfig(mCommonDevice.getUserHandle(), PrivateProtocolUtil.Define.CMD_SET_MEDIA_VIDEO_CAPTURE, reqXml);
                }

            }else {
               Toast.makeText(this,getString(R.string.save_device_config_error),Toast.LENGTH_SHORT).show();
           }
        } else {
            // Platform-0 devices show a "data not ready" notice until the first GET reply has
            // filled mCapture.
            if( mCapture == null) {
                Toast.makeText(this, "数据未就绪！", Toast.LENGTH_SHORT).show();
                return;
            }


            mCapture.setBrightness("" + mViewBinding.sbLightValue.getProgress());
            mCapture.setContrast("" + mViewBinding.sbContrastRatioValue.getProgress());
            mCapture.setSaturation("" + mViewBinding.sbSaturationValue.getProgress());
            mCapture.setSharpness("" + mViewBinding.sbSharpnessValue.getProgress());
            mCapture.setHFlip(mViewBinding.switchH.isChecked() ? "1" : "0");
            mCapture.setVFlip(mViewBinding.switchV.isChecked() ? "1" : "0");
            mCapture.setForctAntiflicker(mViewBinding.switchDisFlicker.isChecked() ? "1" : "0");
            mCapture.setTVSystem(mViewBinding.tvTvSystemChoice.getText().toString().equals(hz50)  ? "1" : "0");

            sendVideoConfig(mCapture);
        }
    }

    /**
     * Both branches do the same thing: with no capture loaded it only shows a notice. Otherwise it
     * writes 128 to the four sliders, turns off both flips and anti-flicker, sets TVSystem "1"
     * (shown as 50HZ), sends the block, and then redraws the controls from it.
     */
    private void resetVideoConfig() {
        if (mCommonDevice.getPlatform() == 0) {
            if(mCapture == null) {
                Toast.makeText(this, "数据未就绪！", Toast.LENGTH_SHORT).show();
                return;
            }else{
                mCapture.setBrightness("128");
                mCapture.setContrast("128");
                mCapture.setSaturation("128");
                mCapture.setSharpness("128");
                mCapture.setHFlip("0");
                mCapture.setVFlip("0");
                mCapture.setForctAntiflicker("0");
                mCapture.setTVSystem("1");
                sendVideoConfig(mCapture);
                // Redraws after sending. Once registerSwitchListener has run, any switch that
                // setChecked changes here also fires its listener and so saveData.
                updateUi(mCapture);
            }
        } else {
            if(mCapture == null) {
                Toast.makeText(this, "数据未就绪！", Toast.LENGTH_SHORT).show();
                return;
            }
            mCapture.setBrightness("128");
            mCapture.setContrast("128");
            mCapture.setSaturation("128");
            mCapture.setSharpness("128");
            mCapture.setHFlip("0");
            mCapture.setVFlip("0");
            mCapture.setForctAntiflicker("0");
            mCapture.setTVSystem("1");
            sendVideoConfig(mCapture);
            updateUi(mCapture);
        }
    }

    /**
     * Single entry used by initData for every device kind; all the work happens in realLoadData.
     */
    private void loadData() {
        realLoadData();
    }

    /**
     * Requests the current capture settings and registers where the reply lands. A LAN device
     * observes lanSettingExchangeLiveData and calls GetDevConfig. A platform-0 device gets the
     * parsed block straight from the P2P callback. A platform-1 device observes the XML LiveData
     * and sends on the global channel.
     */
    private void realLoadData() {
        LogUtils.dTag("xtm", "reqXml:");
        if (mCommonDevice.isLanDevice()) {
            // This observer is tied to the Activity's lifecycle, so replies are delivered only
            // while the screen is active. It handles the GET reply by parsing and redrawing, and
            // the SET reply by showing the save-success toast.
            LanDeviceManager.lanSettingExchangeLiveData.observe(VideoImgSettingsActivity.this, new Observer<EventMsg.LanSettingExchangeResult>() {
                @Override
                public void onChanged(EventMsg.LanSettingExchangeResult result) {
                    if (result != null) {
                        switch (result.cmd) {
                            case PrivateProtocolUtil.Define.CMD_GET_MEDIA_VIDEO_CAPTURE:
                                Log.d(TAG, "loadData: -->" + result.response);
                                // After the controls are filled, switch listeners are registered
                                // 800 ms later, so the setChecked calls made by updateUi do not
                                // trigger a save of the values just received.
                                mCapture = parseXml(result.response);
                                updateUi(mCapture);
                                //延迟注册开关监听
                                new Handler().postDelayed(()->{registerSwitchListener();},800);
                                break;
                            case PrivateProtocolUtil.Define.CMD_SET_MEDIA_VIDEO_CAPTURE:
                                Toast.makeText(VideoImgSettingsActivity.this,getString(R.string.save_device_config_success),Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                }
            });
            // The request is sent after the observer is in place, so the reply cannot arrive with
            // no one listening.
            FunclibAgent.getInstance().GetDevConfig(mCommonDevice.getUserHandle(), PrivateProtocolUtil.Define.CMD_GET_MEDIA_VIDEO_CAPTURE);
        } else {
            // An offline cloud or NVR device gets no request, and mCapture stays null.
            if (mCommonDevice.getStatus() != 1) return;
            //p2p通道
            LogUtils.dTag(TAG, "panelDevice is init...");
            LogUtils.dTag(TAG, "reqXml:");
            // The GET request carries an empty body; only the channel number, the message type and
            // the command identify what is asked for.
            String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_GET_MESSAGE", PrivateProtocolUtil.Define.CMD_GET_MEDIA_VIDEO_CAPTURE, "");
            LogUtils.dTag(TAG, "messages:" + messages);
            if (mCommonDevice.getPlatform() == 0) {
                // Here the message is encoded with the platform default charset. The callback
                // object is cast straight to the capture type, and it is used only when the
                // callback reports success and the object is non-null.
                PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes(), PrivateProtocolUtil.Define.CMD_GET_MEDIA_VIDEO_CAPTURE, (status, o) -> {
                    if (status) {
                        if (o != null) {
                            mCapture = (LightConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.CaptureDTO) o;
                            updateUi(mCapture);
                            //延迟注册开关监听
                            new Handler().postDelayed(()->{registerSwitchListener();},800);
                        }
                    }
                });
            } else {//nvr
                // Registers the NVR reply observer only the first time, so repeated loads do not
                // stack duplicate handlers on the shared LiveData.
                if (currentActiveObserver==null){
                    currentActiveObserver = new Observer<EventMsg.LanSettingExchangeResult>() {
                        @Override
                        public void onChanged(EventMsg.LanSettingExchangeResult result) {
                            if (result != null) {
                                switch (result.cmd) {
                                    case PrivateProtocolUtil.Define.CMD_GET_MEDIA_VIDEO_CAPTURE:
                                        Log.d(TAG, "loadData: -->" + result.response);
                                        mCapture = parseXml(result.response);
                                        updateUi(mCapture);
                                        //延迟注册开关监听
                                        new Handler().postDelayed(()->{registerSwitchListener();},800);
                                        break;
                                    case PrivateProtocolUtil.Define.CMD_SET_MEDIA_VIDEO_CAPTURE:
                                        Toast.makeText(VideoImgSettingsActivity.this,getString(R.string.save_device_config_success),Toast.LENGTH_SHORT).show();
                                        break;
                                }
                            }
                        }
                    };
                    EventBusManager.getXmlLiveData().observe(VideoImgSettingsActivity.this, currentActiveObserver);
                }

                String reqXmlString = messages;
                Log.d(TAG, "sendGetOsd: ====nvr=====reqXmlString=" + reqXmlString);
                // The reply for this request arrives through currentActiveObserver, not through a
                // callback on this call.
                LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(), reqXmlString, 0);
            }
        }
    }

    /**
     * Sets the save handlers on the three switches; each call replaces any earlier listener, so
     * running it after every GET reply leaves one handler per switch.
     */
    private void registerSwitchListener() {
        mViewBinding.switchV.setOnCheckedChangeListener((buttonView, isChecked) -> {
            LogUtils.dTag(TAG, "-----mViewBinding.switchV---" + isChecked);
            saveData();
        });
        mViewBinding.switchH.setOnCheckedChangeListener((buttonView, isChecked) -> {
            saveData();
        });
        mViewBinding.switchDisFlicker.setOnCheckedChangeListener((buttonView, isChecked) -> {
            saveData();
        });
    }


    /**
     * Serialises the given capture block and sends it by device kind. LAN devices go straight to
     * SetDevConfig. An offline non-LAN device sends nothing. Platform 0 uses the P2P channel and
     * platform 1 uses the global channel.
     */
    private void sendVideoConfig(LightConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.CaptureDTO localCapture) {
        String reqXmlString = LightConfigResponse.getLightSetCapture(localCapture);
        if (mCommonDevice.isLanDevice()) {
            FunclibAgent.getInstance().SetDevConfig(mCommonDevice.getUserHandle(), PrivateProtocolUtil.Define.CMD_SET_MEDIA_VIDEO_CAPTURE, reqXmlString);
            return;
        }
        if (mCommonDevice.getStatus() != 1) return;
        LogUtils.dTag(TAG, "====reqXml:" + reqXmlString);
        String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_SET_MESSAGE", PrivateProtocolUtil.Define.CMD_SET_MEDIA_VIDEO_CAPTURE, reqXmlString);
        LogUtils.dTag(TAG, "send messagesBody:" + messages);
        if (mCommonDevice.getPlatform() == 0) {
            // Platform-0 sends go out only once panelDevice exists and has finished init; before
            // that the call does nothing and shows no message.
            if ( panelDevice != null && panelDevice.isInit()) {
                try {

                    // The set request is encoded as gb2312 before the P2P send, and success or
                    // failure is reported by the callback's status flag.
                    PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes("gb2312"), PrivateProtocolUtil.Define.CMD_SET_MEDIA_VIDEO_CAPTURE, (status, msg) -> {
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
        }else {
            // The platform-1 (NVR) path gives no direct result; the save-success toast comes from
            // currentActiveObserver when the SET reply arrives.
            LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(),messages,0);
        }
    }

    /**
     * Builds a capture block from a reply's XML by taking the first Capture element in the
     * document and copying every attribute it carries. Attributes that are absent are simply not
     * set, and any exception returns null.
     */
    private LightConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.CaptureDTO parseXml(String xml) {
        try {
            // 解析XML
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            // The reply string is turned back into bytes with the platform default charset before
            // the DOM parser reads it.
            ByteArrayInputStream input = new ByteArrayInputStream(xml.getBytes());
            Document doc = builder.parse(input);

            // 提取<Capture>标签中的所有属性
            NodeList captureList = doc.getElementsByTagName("Capture");
            // If the document has no Capture element, item(0) gives null and the first
            // hasAttribute call throws; the catch below then returns null.
            Element capture = (Element) captureList.item(0);
            Log.d(TAG, "Capture:");

            // Every attribute is copied, including ones this screen never shows (crop, IR-cut,
            // LED, WDR, shutter and more), so a later save sends them back with the values the
            // device reported.
            LightConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.CaptureDTO capture1 = new LightConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.CaptureDTO();

            if (capture.hasAttribute("Brightness")) {
                String attributeValue = capture.getAttribute("Brightness");
                Log.d(TAG, "Brightness: " + attributeValue);
                capture1.setBrightness(attributeValue);
            }
            if (capture.hasAttribute("Contrast")) {
                String attributeValue = capture.getAttribute("Contrast");
                Log.d(TAG, "Contrast: " + attributeValue);
                capture1.setContrast(attributeValue);
            }
            if (capture.hasAttribute("Saturation")) {
                String attributeValue = capture.getAttribute("Saturation");
                Log.d(TAG, "Saturation: " + attributeValue);
                capture1.setSaturation(attributeValue);
            }
            if (capture.hasAttribute("Sharpness")) {
                String attributeValue = capture.getAttribute("Sharpness");
                Log.d(TAG, "Sharpness: " + attributeValue);
                capture1.setSharpness(attributeValue);
            }
            if (capture.hasAttribute("TVSystem")) {
                String attributeValue = capture.getAttribute("TVSystem");
                Log.d(TAG, "TVSystem: " + attributeValue);
                capture1.setTVSystem(attributeValue);
            }
            if (capture.hasAttribute("forct_antiflicker")) {
                String attributeValue = capture.getAttribute("forct_antiflicker");
                Log.d(TAG, "forct_antiflicker: " + attributeValue);
                capture1.setForctAntiflicker(attributeValue);
            }
            if (capture.hasAttribute("cropxpix")) {
                String attributeValue = capture.getAttribute("cropxpix");
                Log.d(TAG, "cropxpix: " + attributeValue);
                capture1.setCropxpix(attributeValue);
            }
            if (capture.hasAttribute("cropypix")) {
                String attributeValue = capture.getAttribute("cropypix");
                Log.d(TAG, "cropypix: " + attributeValue);
                capture1.setCropypix(attributeValue);
            }
            if (capture.hasAttribute("HFlip")) {
                String attributeValue = capture.getAttribute("HFlip");
                Log.d(TAG, "HFlip: " + attributeValue);
                capture1.setHFlip(attributeValue);
            }
            if (capture.hasAttribute("VFlip")) {
                String attributeValue = capture.getAttribute("VFlip");
                Log.d(TAG, "VFlip: " + attributeValue);
                capture1.setVFlip(attributeValue);
            }
            if (capture.hasAttribute("rotate")) {
                String attributeValue = capture.getAttribute("rotate");
                Log.d(TAG, "rotate: " + attributeValue);
                capture1.setRotate(attributeValue);
            }
            if (capture.hasAttribute("WB_RGB")) {
                String attributeValue = capture.getAttribute("WB_RGB");
                Log.d(TAG, "WB_RGB: " + attributeValue);
                capture1.setWbRgb(attributeValue);
            }
            if (capture.hasAttribute("BackLight")) {
                String attributeValue = capture.getAttribute("BackLight");
                Log.d(TAG, "BackLight: " + attributeValue);
                capture1.setBackLight(attributeValue);
            }
            if (capture.hasAttribute("HLC")) {
                String attributeValue = capture.getAttribute("HLC");
                Log.d(TAG, "HLC: " + attributeValue);
                capture1.setHlc(attributeValue);
            }
            if (capture.hasAttribute("TNF")) {
                String attributeValue = capture.getAttribute("TNF");
                Log.d(TAG, "TNF: " + attributeValue);
                capture1.setTnf(attributeValue);
            }
            if (capture.hasAttribute("SNF")) {
                String attributeValue = capture.getAttribute("SNF");
                Log.d(TAG, "SNF: " + attributeValue);
                capture1.setSnf(attributeValue);
            }
            if (capture.hasAttribute("IrcutMode")) {
                String attributeValue = capture.getAttribute("IrcutMode");
                Log.d(TAG, "IrcutMode: " + attributeValue);
                capture1.setIrcutMode(attributeValue);
            }
            if (capture.hasAttribute("IrcutSensitivity")) {
                String attributeValue = capture.getAttribute("IrcutSensitivity");
                Log.d(TAG, "IrcutSensitivity: " + attributeValue);
                capture1.setIrcutSensitivity(attributeValue);
            }
            if (capture.hasAttribute("IrcutOpenLedDelay")) {
                String attributeValue = capture.getAttribute("IrcutOpenLedDelay");
                Log.d(TAG, "IrcutOpenLedDelay: " + attributeValue);
                capture1.setIrcutOpenLedDelay(attributeValue);
            }
            if (capture.hasAttribute("led_brightness_mode")) {
                String attributeValue = capture.getAttribute("led_brightness_mode");
                Log.d(TAG, "led_brightness_mode: " + attributeValue);
                capture1.setLedBrightnessMode(attributeValue);
            }
            if (capture.hasAttribute("led_brightness_value")) {
                String attributeValue = capture.getAttribute("led_brightness_value");
                Log.d(TAG, "led_brightness_value: " + attributeValue);
                capture1.setLedBrightnessValue(attributeValue);
            }
            if (capture.hasAttribute("led_brightness_alarm")) {
                String attributeValue = capture.getAttribute("led_brightness_alarm");
                Log.d(TAG, "led_brightness_alarm: " + attributeValue);
                capture1.setLedBrightnessAlarm(attributeValue);
            }
            if (capture.hasAttribute("IrcutNightStartTime")) {
                String attributeValue = capture.getAttribute("IrcutNightStartTime");
                Log.d(TAG, "IrcutNightStartTime: " + attributeValue);
                capture1.setIrcutNightStartTime(attributeValue);
            }
            if (capture.hasAttribute("IrcutNightEndTime")) {
                String attributeValue = capture.getAttribute("IrcutNightEndTime");
                Log.d(TAG, "IrcutNightEndTime: " + attributeValue);
                capture1.setIrcutNightEndTime(attributeValue);
            }
            if (capture.hasAttribute("IrcutKeepColor")) {
                String attributeValue = capture.getAttribute("IrcutKeepColor");
                Log.d(TAG, "IrcutKeepColor: " + attributeValue);
                capture1.setIrcutKeepColor(attributeValue);
            }
            if (capture.hasAttribute("led_mode")) {
                String attributeValue = capture.getAttribute("led_mode");
                Log.d(TAG, "led_mode: " + attributeValue);
                capture1.setLedMode(attributeValue);
            }
            if (capture.hasAttribute("ispadvmode")) {
                String attributeValue = capture.getAttribute("ispadvmode");
                Log.d(TAG, "ispadvmode: " + attributeValue);
                capture1.setIspadvmode(attributeValue);
            }
            if (capture.hasAttribute("bManualGain")) {
                String attributeValue = capture.getAttribute("bManualGain");
                Log.d(TAG, "bManualGain: " + attributeValue);
                capture1.setBManualGain(attributeValue);
            }
            if (capture.hasAttribute("gainValue")) {
                String attributeValue = capture.getAttribute("gainValue");
                Log.d(TAG, "gainValue: " + attributeValue);
                capture1.setGainValue(attributeValue);
            }
            if (capture.hasAttribute("WDRMode")) {
                String attributeValue = capture.getAttribute("WDRMode");
                Log.d(TAG, "WDRMode: " + attributeValue);
                capture1.setWDRMode(attributeValue);
            }
            if (capture.hasAttribute("WDRValue")) {
                String attributeValue = capture.getAttribute("WDRValue");
                Log.d(TAG, "WDRValue: " + attributeValue);
                capture1.setWDRValue(attributeValue);
            }
            if (capture.hasAttribute("DfrogFlag")) {
                String attributeValue = capture.getAttribute("DfrogFlag");
                Log.d(TAG, "DfrogFlag: " + attributeValue);
                capture1.setDfrogFlag(attributeValue);
            }
            if (capture.hasAttribute("DfrogValue")) {
                String attributeValue = capture.getAttribute("DfrogValue");
                Log.d(TAG, "DfrogValue: " + attributeValue);
                capture1.setDfrogValue(attributeValue);
            }
            if (capture.hasAttribute("WDRStartTime")) {
                String attributeValue = capture.getAttribute("WDRStartTime");
                Log.d(TAG, "WDRStartTime: " + attributeValue);
                capture1.setWDRStartTime(attributeValue);
            }
            if (capture.hasAttribute("WDREndTime")) {
                String attributeValue = capture.getAttribute("WDREndTime");
                Log.d(TAG, "WDREndTime: " + attributeValue);
                capture1.setWDREndTime(attributeValue);
            }
            if (capture.hasAttribute("shutter_mode")) {
                String attributeValue = capture.getAttribute("shutter_mode");
                Log.d(TAG, "shutter_mode: " + attributeValue);
                capture1.setShutterMode(attributeValue);
            }
            if (capture.hasAttribute("shutter_mode_night")) {
                String attributeValue = capture.getAttribute("shutter_mode_night");
                Log.d(TAG, "shutter_mode_night: " + attributeValue);
                capture1.setShutterModeNight(attributeValue);
            }
            if (capture.hasAttribute("shutter_speed_day")) {
                String attributeValue = capture.getAttribute("shutter_speed_day");
                Log.d(TAG, "shutter_speed_day: " + attributeValue);
                capture1.setShutterSpeedDay(attributeValue);
            }
            if (capture.hasAttribute("shutter_speed_night")) {
                String attributeValue = capture.getAttribute("shutter_speed_night");
                Log.d(TAG, "shutter_speed_night: " + attributeValue);
                capture1.setShutterSpeedNight(attributeValue);
            }
            if (capture.hasAttribute("isp_mode_color")) {
                String attributeValue = capture.getAttribute("isp_mode_color");
                Log.d(TAG, "isp_mode_color: " + attributeValue);
                capture1.setIspModeColor(attributeValue);
            }
            if (capture.hasAttribute("isp_mode_night")) {
                String attributeValue = capture.getAttribute("isp_mode_night");
                Log.d(TAG, "isp_mode_night: " + attributeValue);
                capture1.setIspModeNight(attributeValue);
            }
            if (capture.hasAttribute("videoEncodeMode")) {
                String attributeValue = capture.getAttribute("videoEncodeMode");
                Log.d(TAG, "videoEncodeMode: " + attributeValue);
                capture1.setVideoEncodeMode(attributeValue);
            }
            if (capture.hasAttribute("light_off_sensitivity")) {
                String attributeValue = capture.getAttribute("light_off_sensitivity");
                Log.d(TAG, "light_off_sensitivity: " + attributeValue);
                capture1.setLightOffSensitivity(attributeValue);
            }
            if (capture.hasAttribute("face_exposure_sensitivity")) {
                String attributeValue = capture.getAttribute("face_exposure_sensitivity");
                Log.d(TAG, "face_exposure_sensitivity: " + attributeValue);
                capture1.setFaceExposureSensitivity(attributeValue);
            }
            return capture1;

        } catch (Exception e) {
            // 处理异常
            e.printStackTrace();
            // A null result reaches mCapture and updateUi through the LAN and NVR observers;
            // updateUi's own catch then leaves the controls as they were.
            return null;
        }
    }

    /**
     * Pushes a capture block into the sliders, switches and TV text. Each integer goes through
     * Integer.parseInt, so a missing or non-numeric value throws and is caught: the steps already
     * done stay, and the rest are skipped.
     */
    private void updateUi(LightConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.CaptureDTO capture) {
        try {
            //亮度
            iBrightness = Integer.parseInt(capture.getBrightness());
            mViewBinding.sbLightValue.setProgress(iBrightness);
            //对比度
            iContrast = Integer.parseInt(capture.getContrast());
            mViewBinding.sbContrastRatioValue.setProgress(iContrast);
            //饱和度
            iSaturation = Integer.parseInt(capture.getSaturation());
            mViewBinding.sbSaturationValue.setProgress(iSaturation);
            //锐度
            iSharpness = Integer.parseInt(capture.getSharpness());
            mViewBinding.sbSharpnessValue.setProgress(iSharpness);

            String hSwitchValue = capture.getHFlip();
            String vSwitchValue = capture.getVFlip();
            //翻转
            isVerticalDirection = "1".equals(vSwitchValue) ? true : false;
            isHorizontalDirection = "1".equals(hSwitchValue) ? true : false;

            //左右翻转
            mViewBinding.switchH.setChecked(isHorizontalDirection);
            //上下翻转
            mViewBinding.switchV.setChecked(isVerticalDirection);

            //强制抗闪烁
            isForctAntiflicker = "1".equals(capture.getForctAntiflicker()) ? true : false;
            mViewBinding.switchDisFlicker.setChecked(isForctAntiflicker);

            //TV制式
            iTvSystem = Integer.parseInt(capture.getTVSystem());
            // TVSystem 0 shows 60HZ and 1 shows 50HZ; any other number leaves the label unchanged.
            if (iTvSystem == 0) {
                mViewBinding.tvTvSystemChoice.setText(hz60);
            } else if (iTvSystem == 1) {
                mViewBinding.tvTvSystemChoice.setText(hz50);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Chooses and sizes the preview view for the device kind, first hiding the texture view and
     * the platform-0 player. LAN devices use the texture view with a new LanPlayChannel. Platform
     * 0 uses videoPlayerFrag and any other platform uses videoPlayerFragLt.
     */
    private void initPlayer() {
        mViewBinding.zoomAbleTextureView.setVisibility(View.GONE);
        mViewBinding.videoPlayerFrag.setVisibility(View.GONE);
        if (mCommonDevice.isLanDevice()) {
            mViewBinding.zoomAbleTextureView.setVisibility(View.VISIBLE);
            mViewBinding.zoomAbleTextureView.setViewMode(1);
            mPlayChn = new LanPlayChannel(mViewBinding.zoomAbleTextureView, mViewBinding.layoutBufferingTip);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mViewBinding.zoomAbleTextureView.getLayoutParams();
            lp.width = (int) ScreenUtils.getScreenWidth(this);
            // Height is 9/16 of the screen width in integer arithmetic, so a 1080-pixel width
            // gives 9720 / 16 = 607 pixels.
            lp.height = (int) ScreenUtils.getScreenWidth(this) * 9 / 16;
            mViewBinding.zoomAbleTextureView.setLayoutParams(lp);
        } else {
            mViewBinding.videoPlayerFrag.setVisibility(View.GONE);
            mViewBinding.videoPlayerFragLt.setVisibility(View.GONE);
            // The layout-parameter object is read from videoPlayerFrag and the same object is set
            // on whichever player is shown.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mViewBinding.videoPlayerFrag.getLayoutParams();
            lp.width = (int) ScreenUtils.getScreenWidth(this);
            lp.height = (int) ScreenUtils.getScreenWidth(this) * 9 / 16;
            if (mCommonDevice.getPlatform() == 0) {
                mViewBinding.videoPlayerFrag.setVisibility(View.VISIBLE);
                ArrayList<CommonDevice> commonDeviceList = new ArrayList<CommonDevice>();
                // For a gun-ball device, platform 0 plays channel index 1 and the other platform
                // plays index 0; either way the channel list must hold enough entries for that
                // index.
                if (mCommonDevice.isGunBall()) {
                    CommonDevice commonDevice = mCommonDevice.getChannelList().get(1);
                    commonDeviceList.add(commonDevice);
                } else {
                    commonDeviceList.add(mCommonDevice);
                }
                mViewBinding.videoPlayerFrag.setCurrentDevice(this, commonDeviceList, 0, null);
                mViewBinding.videoPlayerFrag.setLayoutParams(lp);
            } else {
                mViewBinding.videoPlayerFragLt.setVisibility(View.VISIBLE);
                ArrayList<CommonDevice> commonDeviceList = new ArrayList<CommonDevice>();
                if (mCommonDevice.isGunBall()) {
                    CommonDevice commonDevice = mCommonDevice.getChannelList().get(0);
                    commonDeviceList.add(commonDevice);
                } else {
                    commonDeviceList.add(mCommonDevice);
                }
                mViewBinding.videoPlayerFragLt.prepare(commonDeviceList.get(0));
                mViewBinding.videoPlayerFragLt.setLayoutParams(lp);
            }
        }
    }


    /**
     * Decoder frame callback for the LAN player, registered in onStart. Only frames whose channel
     * equals the current decode channel are used: the first one cancels the stream-wait task and
     * marks the channel as live.
     */
    @Override
    public void OnYuvDataCB(int chn, int yuvsize, long ts, int width, int height, int nVideoFlag, int nTempRef) {
        // The 64-bit timestamp is written in native byte order into a 16-byte buffer, and the
        // whole array is what goes to the renderer.
        ByteBuffer timestramp = ByteBuffer.allocate(16);
        timestramp.order(ByteOrder.nativeOrder());
        timestramp.putLong(ts);

        // mPlayChn is created only for LAN devices in initPlayer, and onStart sets this listener
        // only for them.
        if (mPlayChn.mDecodeChn == chn) {

            if (null != mPlayChn.mRenderView) {
                mPlayChn.mRenderView.Render(timestramp.array(), 1, width, nVideoFlag, nTempRef);
            }

            if (null != mPlayChn.mWaitStreamTask) {
                mPlayChn.mWaitStreamTask.cancel(true);
                mPlayChn.mWaitStreamTask = null;
            }

            if (!mPlayChn.isLivePlay) {
                mPlayChn.isLivePlay = true;
            }
        }
    }

    /**
     * The audio callbacks are required by the listener interface and drop their data; this screen
     * only renders video.
     */
    @Override
    public void OnAudioEncDataCB(int chn, byte[] bytes, int i) {

    }

    @Override
    public void OnPcmDataCB(int chn, int ts, byte[] bytes, int width, int height, int nVideoFlag, int nTempRef) {
    }

    /**
     * Starts a LAN stream on the given channel, stopping any previous session on it first. It then
     * starts a WaitStreamTask with argument 10, which OnYuvDataCB cancels when the first frame
     * arrives. Any exception is logged and swallowed.
     */
    private void startLanPlayer(LanPlayChannel curPlayChn) {
        try {
            stopLanPlayer(curPlayChn);
            LogUtils.dTag(TAG, "-------_StartPlay---------" + mCommonDevice.getIotId());
            LanDeviceManager.getInstance().startPlay(mCommonDevice.getIotId(),  curPlayChn.mPlayStream,  curPlayChn);
            curPlayChn.mWaitStreamTask = new WaitStreamTask(curPlayChn);
            curPlayChn.mWaitStreamTask.execute(10);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Tears a LAN channel down in order: audio recorder, audio sender, stream, then the decode
     * channel if one is open. After that it cancels the wait task and resets the channel.
     */
    private void stopLanPlayer(LanPlayChannel curPlayChn) {
        Log.d(TAG, mCommonDevice.getIotId() + "---------Lan stop play:" + curPlayChn.mDecodeChn);
        try {
            int ret = -1;
            StreamAudioRecorder.getInstance().stop();
            AudioSendersMng.getInstance().RemoveSender(curPlayChn.lUser);
            LanDeviceManager.getInstance().stopPlay(curPlayChn);
            if (curPlayChn.mDecodeChn >= 0) {
                ret = CaltaTor.getInstance().DestroyPlayChn(curPlayChn.mDecodeChn);
                // A nonzero result from DestroyPlayChn jumps to the catch, so mDecodeChn keeps its
                // value and the wait-task cancel and reset below do not run on that call.
                if (ret != 0) {
                    throw new Exception();
                }
                Log.i(TAG, "onStop DestroyPlayChn " + curPlayChn.mDecodeChn);
                // Setting -1 marks the decode channel as closed, which the check above relies on
                // to skip a second destroy.
                curPlayChn.mDecodeChn = -1;
            }

            if (null != curPlayChn.mWaitStreamTask) {
                // The task is told not to send its cancel signal before it is cancelled, so
                // stopping on purpose is kept apart from a stream timeout.
                curPlayChn.mWaitStreamTask.SetCancelSignalNotSend();
                curPlayChn.mWaitStreamTask.cancel(true);
            }
            curPlayChn.mWaitStreamTask = null;

            curPlayChn.reset();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Starts playback whenever the screen becomes visible. A LAN device first registers this
     * Activity as the decoder data listener so that frames reach OnYuvDataCB, then starts the
     * stream; the other kinds start their own player view.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mCommonDevice.isLanDevice()) {
            CaltaTor.getInstance().SetDataCbListener(this);
            startLanPlayer(mPlayChn);
        }else{
            if (mCommonDevice.getPlatform()==0){
                mViewBinding.videoPlayerFrag.start();
            }else {
                mViewBinding.videoPlayerFragLt.startLtPlayer();
            }
        }
    }

    /**
     * Mirrors onStart, stopping the same player so no stream keeps running while the screen is
     * hidden.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mCommonDevice.isLanDevice()) {
            stopLanPlayer(mPlayChn);
        }else  {
            if ( mCommonDevice.getPlatform()==0){
                mViewBinding.videoPlayerFrag.stop();
            }else {
                Log.d(TAG, "onStop: ------");
                mViewBinding.videoPlayerFragLt.stop();
            }
        }
    }


    /**
     * Releases the platform-0 player view every time, the other player view only for platform 1,
     * and the P2P handle only if its init has completed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mViewBinding.videoPlayerFrag.release();
        if (mCommonDevice.getPlatform() == 1) {
            Log.d(TAG, "onDestroy: ------");
            mViewBinding.videoPlayerFragLt.release();
        }
        if ( panelDevice != null && panelDevice.isInit()) {
            panelDevice.uninit();
        }
    }



}
