/*
 * Shows and edits a device's audio capture settings (capture and playback volume, amplify, echo
 * cancellation, the pick-up switch) and its network prompt-voice switch. initData first hides the
 * rows for abilities the device lacks. getAudioData then picks the transport: LAN devices use
 * FunclibAgent and get replies on LanDeviceManager's LiveData, platform-0 cloud devices use
 * PanelDevice p2p calls with callbacks, and other platforms send through LtProtocolUtil and get
 * replies on the shared XML LiveData. Replies are parsed into mAudio or nvrAudioConfigResponse and
 * shown by loadConfigToUI. saveData2Device writes the widget values back into that same object and
 * sends it, so a save needs a load that has succeeded.
 */
package com.bravavio.ac18pro.module.audio_set;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityAudioSetBinding;
import com.bravavio.ac18pro.global_data.AbilityConfig;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.lan_device.util.LanDeviceManager;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.device.bean.EventMsg;
import com.bravavio.ac18pro.util.protocol.LtProtocolUtil;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.util.protocol.bean.AudioConfigResponse;
import com.bravavio.ac18pro.util.protocol.bean.NvrAudioConfigResponse;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.LogUtils;
import com.kongzue.dialog.v3.WaitDialog;

import ipc.android.sdk.impl.FunclibAgent;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AudioSetActivity extends BaseActivity<ActivityAudioSetBinding, AudioSetViewModel> {
    private final static String TAG = AudioSetActivity.class.getSimpleName();
    /**
     * Extra key under which startActivity stores the device and initData reads it back, so both
     * sides must use this constant.
     */
    private static final String intent_key_device = "device";
    private CommonDevice mCommonDevice;
    private PanelDevice panelDevice;
    /**
     * Set only by the NVR p2p load. While it is non-null, saveData2Device takes the NVR save path,
     * which writes only volume, play volume and amplify.
     */
    private NvrAudioConfigResponse nvrAudioConfigResponse;
    /**
     * Whole parsed reply of the non-NVR p2p load; mAudio is taken from inside it.
     */
    private AudioConfigResponse audioConfigResponse;
    /**
     * Audio block that loadConfigToUI reads and saveData2Device changes and serializes. parseXml
     * fills it on LAN and LT replies, and audioConfigResponse fills it on p2p replies. While it is
     * null, saves either do nothing or show the error toast.
     */
    private AudioConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.AudioDTO mAudio;
    /**
     * Kept so that the LT reply observer is created and registered on the XML LiveData only once,
     * even if realLoadData runs again.
     */
    private Observer<EventMsg.LanSettingExchangeResult> currentActiveObserver;
    /**
     * Replaced by every showLoading call; hideLoading only reaches the instance stored last.
     */
    private Dialog loadingDialog;
    /**
     * Cached result of the audioprompt ability check. It controls whether the prompt row is shown,
     * whether prompt settings are fetched, and whether the switch handler sends anything.
     */
    private boolean supportAudioPrompt;
    /**
     * Prompt-voice attribute values from the last AudioPromptConfig reply. It stays null until
     * such a reply is parsed, and while it is null the switch handler only shows the not-supported
     * toast.
     */
    private AudioPrompt audioPrompt;


    /**
     * An NVR device whose isSupport flag is false is refused with a toast, and no activity starts.
     * Any other device is passed as an extra, and initData reads it back with getSerializableExtra
     * and casts it to CommonDevice.
     */
    public static void startActivity(Context context, CommonDevice device) {
        if (device.isNVR() && !device.isSupport) {
            Toast.makeText(context, context.getResources().getString(R.string.device_no_support), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context, AudioSetActivity.class);
        intent.putExtra(intent_key_device, device);
        context.startActivity(intent);
    }

    @Override
    protected Class<AudioSetViewModel> getViewModel() {
        return AudioSetViewModel.class;
    }

    @Override
    protected void initToolbar() {
        //设置状态栏
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.idToolbarNormal.mainToolbar, 48);
    }

    /**
     * Order matters here. The device must be read before the other two calls use it. checkAbility
     * must run before getAudioData because it sets supportAudioPrompt, which realLoadData reads to
     * decide whether to fetch the prompt settings.
     */
    @Override
    protected void initData() {
        mViewBinding.idToolbarNormal.toolbarTitle.setText("声音设置");
        Serializable deviceItem = getIntent().getSerializableExtra(intent_key_device);
        mCommonDevice = (CommonDevice) deviceItem;
        checkAbility();
        getAudioData();
    }


    /**
     * Decides when realLoadData may run. LAN devices load at once. Cloud devices with any status
     * other than 1 load nothing, because checkAbility has already scheduled the screen to close.
     * Platform-0 devices need an initialized PanelDevice before loading. Other platforms load
     * directly.
     */
    private void getAudioData() {
        if (mCommonDevice.isLanDevice()) {
            realLoadData();
        } else {
            if (mCommonDevice.getStatus() != 1) return;

            if (mCommonDevice.getPlatform() == 0) {
                // A cached PanelDevice is reused when the global map has one for this iotId.
                // Otherwise a new one is created and must finish init before any p2p request is
                // sent.
                panelDevice = GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId());
                if (panelDevice == null) {
                    // The new PanelDevice is only stored in this activity's panelDevice field; it
                    // is not added to sPanelDeviceMap here.
                    panelDevice = new PanelDevice(mCommonDevice.getIotId());
                }
                if (panelDevice.isInit()) {
                    realLoadData();
                } else {
                    if (mCommonDevice.getPlatform() == 0) {
                        // If init fails, a timeout toast is shown and the screen closes. If it
                        // succeeds, loading continues with the same panelDevice that the later p2p
                        // sends use.
                        panelDevice.init(this, (success, data) -> {
                            if (!success) {
                                ToastUtil.showShort(getResources().getString(R.string.get_device_info_timeout));
                                finish();
                            } else {
                                realLoadData();
                            }
                        });
                    } else {
                        realLoadData();
                    }
                }
            } else {
                realLoadData();
            }
        }
    }

    /**
     * A cloud device with a status other than 1 gets a wait dialog with the offline tip, and the
     * activity closes after 1500 ms. The rest of this method still runs in the meantime. Each row
     * is visible only when AbilityConfig reports the named ability for this device. The pick-up
     * row is also hidden for every NVR.
     */
    private void checkAbility() {
        if (!mCommonDevice.isLanDevice()) {
            if (mCommonDevice.getStatus() != 1) {
                WaitDialog.show(this, getResources().getString(R.string.device_offline_tips));
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    WaitDialog.dismiss();
                    finish();
                }, 1500);
            }
        }

        if (AbilityConfig.isSupport(mCommonDevice, "mute_ptz_turn") && !mCommonDevice.isNVR()) {
            mViewBinding.pickUpLayout.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.pickUpLayout.setVisibility(View.GONE);
        }

        if (AbilityConfig.isSupport(mCommonDevice, "aec_enable")) {
            mViewBinding.aecLayout.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.aecLayout.setVisibility(View.GONE);
        }
        supportAudioPrompt = AbilityConfig.isSupport(mCommonDevice, "audioprompt");
        Log.d(TAG, "checkAbility: ---------->supportAudioPrompt=" + supportAudioPrompt);
        if (supportAudioPrompt) {
            mViewBinding.audioPromptLayout.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.audioPromptLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Builds one get request with command code 0x01F6 for this device's channel and sends it over
     * the device's transport. Where the reply arrives depends on the transport. On the LAN and LT
     * paths it comes through LiveData observers set up here, and these observers also handle later
     * save replies. On the p2p paths it comes through the callback passed with the request.
     */
    private void realLoadData() {
        //加载设备配置数据
        LogUtils.dTag("xtm", "reqXml:");
        String reqXml = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_GET_MESSAGE", 0x01F6, "");
        LogUtils.dTag("xtm", "isNvr:" + mCommonDevice.isNVR() + ",messages:" + reqXml);

        if (mCommonDevice.isLanDevice()) {
            // This observer is tied to the activity's lifecycle. A 0x01F6 reply hides the spinner
            // and is parsed and loaded. A 0x020F reply confirms a save made by saveData2Device and
            // closes the screen.
            LanDeviceManager.lanSettingExchangeLiveData.observe(this, result -> {
                if (result != null) {
                    switch (result.cmd) {
                        case 0x01F6: {
                            mViewBinding.waitSpinView.hide();
                            Log.d(TAG, "loadData: -->" + result.response);
                            mAudio = parseXml(result.response);
                            if (mAudio != null) {
                                loadConfigToUI(mAudio.getCapture());
                            } else {

                                Toast.makeText(this, getResources().getString(R.string.get_device_info_ecception), Toast.LENGTH_SHORT).show();
                            }
                            break;
                        }
                        case 0x020F://保存设备数据返回
                            Log.d(TAG, "realLoadData: CMD_SET_MEDIA_AUDIO_CAPTURE callback--->");
                            hideLoading();
                            Toast.makeText(this, getString(R.string.save_device_config_success), Toast.LENGTH_SHORT).show();
                            finish();
                            break;
                    }
                }
            });
            mViewBinding.waitSpinView.show();
            // 502 is 0x01F6 written in decimal, so this request's reply is handled by the 0x01F6
            // case of the observer registered just above. The spinner stays up until that reply
            // hides it.
            FunclibAgent.getInstance().GetDevConfig(mCommonDevice.getUserHandle(), 502);
        } else {
            // Platform-0 devices are queried over p2p through panelDevice. An NVR that is not
            // gun-ball uses the NVR request overload, whose reply is cast to
            // NvrAudioConfigResponse. All other devices get an AudioConfigResponse.
            if (mCommonDevice.getPlatform() == 0) {
                //p2PSendXml
                if (mCommonDevice.isNVR()&&!mCommonDevice.isGunBall()) {
                    //如果是NVR 使用新的请求类型
                    PrivateProtocolUtil.p2PSendXml("isNvr",
                            panelDevice, reqXml.getBytes(),
                            0x01F6,
                            (success, data) -> {
                                // The NVR reply is kept in nvrAudioConfigResponse, which later
                                // sends saveData2Device down the NVR save path. Only the two
                                // volumes and amplify are shown from it.
                                if (success && data != null) {
                                    nvrAudioConfigResponse = (NvrAudioConfigResponse) data;
                                    loadConfigToNvrUI(nvrAudioConfigResponse.getXmlTopsee().getMessageBody().getAudio().getCapture());
                                } else if (data != null && data instanceof String) {
                                    if (((String) data).startsWith("unsupport")) {
                                        WaitDialog.show(this, getResources().getString(R.string.device_not_support));
                                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                            WaitDialog.dismiss();
                                            finish();
                                        }, 2000);
                                    } else {
                                        Toast.makeText(AudioSetActivity.this, getResources().getString(R.string.get_device_info_ecception), Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                } else {
                                    Toast.makeText(AudioSetActivity.this, getResources().getString(R.string.get_device_info_ecception), Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            }
                    );
                } else {
                    PrivateProtocolUtil.p2PSendXml(
                            panelDevice, reqXml.getBytes(),
                            0x01F6,
                            (success, data) -> {
                                // Only success is handled. On failure mAudio stays null and the
                                // widgets keep their defaults, so a later save on this path sends
                                // nothing. The try catches a null anywhere in the getXmlTopsee
                                // chain and the parse or null errors thrown by loadConfigToUI.
                                if (success) {
                                    audioConfigResponse = (AudioConfigResponse) data;
                                    try {
                                        mAudio = audioConfigResponse.getXmlTopsee().getMessageBody().getAudio();
                                        if (mAudio != null) {
                                            loadConfigToUI(mAudio.getCapture());
                                        } else {
                                            Toast.makeText(this, getResources().getString(R.string.get_device_info_ecception), Toast.LENGTH_SHORT).show();
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(this, getResources().getString(R.string.get_device_info_ecception) + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                    }

                                }
                            });
                }

            } else {
                // The LT observer is created once and dispatches on result.cmd. The same instance
                // handles the audio reply, the replies to both kinds of save, and the prompt-voice
                // reply requested by getAudioPromptInfo.
                if (currentActiveObserver == null) {
                    currentActiveObserver = result -> {
                        if (result != null) {
                            switch (result.cmd) {
                                case 0x01F6: {
                                    mViewBinding.waitSpinView.hide();
                                    Log.d(TAG, "loadData: -->" + result.response);
                                    mAudio = parseXml(result.response);
                                    if (mAudio != null) {
                                        loadConfigToUI(mAudio.getCapture());
                                    } else {

                                        Toast.makeText(this, getResources().getString(R.string.get_device_info_ecception), Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                                }
                                // A prompt-voice save reply only confirms the save. Unlike 0x020F,
                                // it leaves the screen open, so the user can still change the
                                // audio settings.
                                case PrivateProtocolUtil.Define.CMD_SET_REMIND_VOICE: {
                                    hideLoading();
                                    Log.d(TAG, "realLoadData: CMD_SET_MEDIA_AUDIO_CAPTURE callback--->");

                                    hideLoading();
                                    Toast.makeText(this, getString(R.string.save_device_config_success), Toast.LENGTH_SHORT).show();
                                    break;
                                }
                                case 0x020F://保存设备数据返回
                                    Log.d(TAG, "realLoadData: CMD_SET_MEDIA_AUDIO_CAPTURE callback--->");
                                    hideLoading();
                                    Toast.makeText(this, getString(R.string.save_device_config_success), Toast.LENGTH_SHORT).show();
                                    finish();
                                    break;
                                // LT prompt replies are parsed here because the LT branch of
                                // getAudioPromptInfo only sends the request and has no callback.
                                case PrivateProtocolUtil.Define.CMD_GET_REMIND_VOICE: {
                                    parseRemindVoice(result.response);
                                    break;
                                }
                            }
                        }
                    };
                    EventBusManager.getXmlLiveData().observe(this, currentActiveObserver);
                }
                Log.d(TAG, "sendGetAudio: =========reqXmlString=" + reqXml);
                // Sent after the observer is registered. The reply comes back through the
                // observer's 0x01F6 case.
                LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(), reqXml, 0);
            }
        }
        // The prompt fetch starts right after the audio request, without waiting for its reply. On
        // platform 0, panelDevice is already initialized by the time control reaches here, because
        // getAudioData only calls realLoadData after init.
        if (supportAudioPrompt) {
            getAudioPromptInfo();
        }
    }

    /**
     * Requests the AudioPromptConfig with CMD_GET_REMIND_VOICE. LAN devices get no request, so
     * their prompt switch keeps its layout default. On platform 0 the callback parses the reply
     * only when data is a String. Other platforms get the reply through the LT observer's
     * CMD_GET_REMIND_VOICE case.
     */
    private void getAudioPromptInfo() {
        LogUtils.dTag("xtm", "CMD_GET_REMIND_VOICE reqXml:");
        String reqXml = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_GET_MESSAGE", PrivateProtocolUtil.Define.CMD_GET_REMIND_VOICE, "");
        LogUtils.dTag("xtm", "CMD_GET_REMIND_VOICE isNvr:" + mCommonDevice.isNVR() + ",messages:" + reqXml);
        if (!mCommonDevice.isLanDevice()) {
            if (mCommonDevice.getPlatform() == 0) {
                //p2PSendXml
                PrivateProtocolUtil.p2PSendXml(
                        panelDevice, reqXml.getBytes(),
                        PrivateProtocolUtil.Define.CMD_GET_REMIND_VOICE,
                        (success, data) -> {
                            if (success) {
                                try {
                                    Log.d(TAG, "getAudioPromptInfo: ----------->data--->" + data);
                                    if (data instanceof String) {
                                        parseRemindVoice((String) data);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(this, getResources().getString(R.string.get_device_info_ecception) + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                }

                            }
                        });
            } else {
                //LT
                //发送数据
                Log.d(TAG, "sendGetAudio: =========reqXmlString=" + reqXml);
                LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(), reqXml, 0);
            }
        }
    }

    /**
     * Parses a reply whose root element is AudioPromptConfig and copies its startup, ota, network
     * and sdcard attributes into a new audioPrompt. Any other root leaves audioPrompt as it was,
     * unknown attributes are skipped, and parse errors are only logged. For example, network="1"
     * turns the switch on and stores "1" for the next toggle.
     */
    private void parseRemindVoice(String data) {
        try {

            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            Document document = builder.parse(new ByteArrayInputStream(data.getBytes()));
            Element root = document.getDocumentElement();
            String rootTagName = root.getTagName();
            if ("AudioPromptConfig".equals(rootTagName)) {
                // A new object is made for each reply, so an attribute missing from this reply
                // stays null. A null network then makes the switch handler refuse to send.
                audioPrompt = new AudioPrompt();
                NamedNodeMap namedNodeMap = root.getAttributes();
                for (int i = 0; i < namedNodeMap.getLength(); i++) {
                    Node node = namedNodeMap.item(i);
                    String voicesName = node.getNodeName();
                    String voicesValue = node.getNodeValue();

                    switch (voicesName) {
                        case "startup": {
                            Log.d(TAG, "parseRemindVoice: --->startupVoice=" + voicesValue);
                            audioPrompt.startup = voicesValue;
                            break;
                        }
                        case "ota": {
                            Log.d(TAG, "parseRemindVoice: --->otaVoice=" + voicesValue);
                            audioPrompt.ota = voicesValue;
                            break;
                        }
                        case "network": {
                            // The listener is removed before setChecked, so showing the device's
                            // value does not fire the handler and send a set request straight
                            // back. initAudioPromptCheckListener attaches it again 800 ms later.
                            mViewBinding.sbAudioPrompt.setOnCheckedChangeListener(null);
                            mViewBinding.sbAudioPrompt.setChecked(voicesValue.equals("1"));
                            Log.d(TAG, "parseRemindVoice: --->netWorkVoice:=" + voicesValue);
                            audioPrompt.network = voicesValue;
                            mViewBinding.sbAudioPrompt.postDelayed(() -> {
                                initAudioPromptCheckListener();
                            }, 800);
                            break;
                        }
                        case "sdcard": {
                            Log.d(TAG, "parseRemindVoice: --->sdcardVoice=" + voicesValue);
                            audioPrompt.sdcard = voicesValue;
                            break;
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "parseRemindVoice: Exception=" + e.getLocalizedMessage());
        }
    }

    /**
     * Each toggle rebuilds the whole AudioPromptConfig element. It keeps startup, ota and sdcard
     * from the last reply and takes network from the switch. For example, with startup="1",
     * ota="0", sdcard="1", turning the switch off sends network="0" and the other three unchanged.
     * Without a parsed network value, it only shows the not-supported toast.
     */
    private void initAudioPromptCheckListener() {
        mViewBinding.sbAudioPrompt.setOnCheckedChangeListener((checkBox, isOpen) -> {
            if (supportAudioPrompt && audioPrompt != null && audioPrompt.network != null) {
                StringBuilder remindVoiceXml = new StringBuilder(" ");
                remindVoiceXml.append("<AudioPromptConfig")
                        .append(" \n")
                        .append("    startup=\"").append(audioPrompt.startup).append("\"")
                        .append("\n")
                        .append("    ota=\"").append(audioPrompt.ota).append("\"")
                        .append("\n")
                        .append("    network=\"").append(isOpen ? "1" : "0").append("\"")
                        .append("\n")
                        .append("    sdcard=\"").append(audioPrompt.sdcard).append("\"")
                        .append("\n")
                        .append("    /> ");

                Log.d(TAG, "initAudioPromptCheckListener: --->remindVoiceXml=" + remindVoiceXml);
                // For LAN devices the XML is built and logged, but nothing is sent.
                if (mCommonDevice.isLanDevice()) {
                    return;
                }

                // The element is wrapped as a SYSTEM_CONFIG_SET_MESSAGE for this channel, with the
                // set-prompt command code.
                String messagesBody = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_SET_MESSAGE", PrivateProtocolUtil.Define.CMD_SET_REMIND_VOICE, remindVoiceXml.toString());
                LogUtils.dTag("xtm", "send messagesBody:" + messagesBody);
                //更新数据
                showLoading();
                // Platform 0 sends the message over p2p encoded as gb2312 and shows the result in
                // the callback; nothing is sent there until panelDevice is initialized. Other
                // platforms send through LT, and the observer's CMD_SET_REMIND_VOICE case closes
                // the loading dialog.
                if (mCommonDevice.getPlatform() == 0) {
                    if (panelDevice != null && panelDevice.isInit() && audioPrompt != null) {
                        try {
                            PrivateProtocolUtil.p2PSendXml(
                                    panelDevice,
                                    messagesBody.getBytes("gb2312"),
                                    PrivateProtocolUtil.Define.CMD_SET_REMIND_VOICE,
                                    (success, data) -> {
                                        hideLoading();
                                        if (success) {
                                            Toast.makeText(this, getResources().getString(R.string.save_device_config_success), Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(this, getResources().getString(R.string.save_device_config_error), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                            );
                        } catch (UnsupportedEncodingException e) {
                            // getBytes with a charset name throws a checked exception, so it is
                            // rethrown here as an unchecked one.
                            throw new RuntimeException(e);
                        }
                    }
                } else {
                    //发送数据
                    LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(), messagesBody, 0);
                }
            } else {
                ToastUtil.showShort(getResources().getString(R.string.device_not_support));
            }


        });
    }

    /**
     * Turns a raw config reply into an AudioDTO by reading the first Capture element and the first
     * Encode element found anywhere in the document. Each attribute is set only when it is
     * present. Empty input or any parse error returns null, which callers treat as a load failure.
     * A document with neither element returns an AudioDTO without a capture.
     */
    private AudioConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.AudioDTO parseXml(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(new ByteArrayInputStream(data.getBytes()));
            AudioConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.AudioDTO audioDTO = new AudioConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.AudioDTO();
            // getElementsByTagName searches the whole tree in document order, so Capture need not
            // be a direct child of the root. Only the first match is read.
            NodeList capList = document.getElementsByTagName("Capture");
            if (capList.getLength() > 0) {
                // Callers pass getCapture() to loadConfigToUI, which needs Volume, VolumePlay,
                // amplify, aec_enable and mute_ptz_turn to be present. Missing ones are left unset
                // here.
                Element cap1 = (Element) capList.item(0);
                AudioConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.AudioDTO.CaptureDTO captureDTO = new AudioConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.AudioDTO.CaptureDTO();
                if (cap1.hasAttribute("Channels")) {
                    String channels = cap1.getAttribute("Channels");
                    Log.d(TAG, "Channels: " + channels);
                    captureDTO.setChannels(channels);
                }

                if (cap1.hasAttribute("BitsPerSample")) {
                    String sampleSize = cap1.getAttribute("BitsPerSample");
                    captureDTO.setBitsPerSample(sampleSize);
                    Log.d(TAG, "BitsPerSample: " + sampleSize);
                }

                if (cap1.hasAttribute("SampleRate")) {
                    String sampleRate = cap1.getAttribute("SampleRate");
                    captureDTO.setSampleRate(sampleRate);
                    Log.d(TAG, "SampleRate: " + sampleRate);
                }

                if (cap1.hasAttribute("Volume")) {
                    String volume = cap1.getAttribute("Volume");
                    captureDTO.setVolume(volume);
                    Log.d(TAG, "Volume: " + volume);
                }

                if (cap1.hasAttribute("VolumePlay")) {
                    String volumePlay = cap1.getAttribute("VolumePlay");
                    captureDTO.setVolumePlay(volumePlay);
                    Log.d(TAG, "VolumePlay: " + volumePlay);
                }

                if (cap1.hasAttribute("amplify")) {
                    String amplify = cap1.getAttribute("amplify");
                    captureDTO.setAmplify(amplify);
                    Log.d(TAG, "amplify: " + amplify);
                }

                // ra_answer and the Encode values are not shown on screen. They are still stored,
                // so they stay in mAudio when saveData2Device serializes it.
                if (cap1.hasAttribute("ra_answer")) {
                    String raAnswer = cap1.getAttribute("ra_answer");
                    captureDTO.setRaAnswer(raAnswer);
                    Log.d(TAG, "ra_answer: " + raAnswer);
                }

                if (cap1.hasAttribute("aec_enable")) {
                    String aecEnable = cap1.getAttribute("aec_enable");
                    captureDTO.setAecEnable(aecEnable);
                    Log.d(TAG, "aec_enable: " + aecEnable);
                }
                if (cap1.hasAttribute("mute_ptz_turn")) {
                    String mutePtzTurn = cap1.getAttribute("mute_ptz_turn");
                    captureDTO.setMutePtzTurn(mutePtzTurn);
                    Log.d(TAG, "mute_ptz_turn: " + mutePtzTurn);
                }
                audioDTO.setCapture(captureDTO);
            }

            NodeList encodeList = document.getElementsByTagName("Encode");
            if (encodeList.getLength() > 0) {
                AudioConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.AudioDTO.EncodeDTO encodeDTO = new AudioConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.AudioDTO.EncodeDTO();
                Element encode = (Element) encodeList.item(0);
                if (encode.hasAttribute("Enable")) {
                    String enable = encode.getAttribute("Enable");
                    encodeDTO.setEnable(enable);
                    Log.d(TAG, "Enable: " + enable);
                }

                if (encode.hasAttribute("SampleRate")) {
                    String sampleRate = encode.getAttribute("SampleRate");
                    encodeDTO.setSampleRate(sampleRate);
                    Log.d(TAG, "SampleRate: " + sampleRate);
                }

                if (encode.hasAttribute("EncodeType")) {
                    String encodeType = encode.getAttribute("EncodeType");
                    encodeDTO.setEncodeType(encodeType);
                    Log.d(TAG, "EncodeType: " + encodeType);
                }

                if (encode.hasAttribute("BitRate")) {
                    String bitRate = encode.getAttribute("BitRate");
                    encodeDTO.setBitRate(bitRate);
                    Log.d(TAG, "BitRate: " + bitRate);
                }
                audioDTO.setEncode(encodeDTO);
            }
            return audioDTO;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * An NVR reply fills only the two volume bars and the amplify switch; the AEC and pick-up
     * switches keep their defaults. Volumes are parsed as floats, for example "75" sets progress
     * 75. A missing or non-numeric value throws from parseFloat.
     */
    private void loadConfigToNvrUI(NvrAudioConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.AudioDTO.CaptureDTO audio) {
        mViewBinding.volumeSeekBar.setProgress(Float.parseFloat(audio.getVolume()));
        mViewBinding.volumePlaySeekBar.setProgress(Float.parseFloat(audio.getVolumePlay()));
        mViewBinding.sbAmplifyOn.setChecked(audio.getAmplify().equals("1"));

    }

    /**
     * All five attributes must be present: a null volume throws in Float.parseFloat, and a null
     * flag throws on equals. A switch turns on only for the exact string "1", so "0", "true" or ""
     * all leave it off.
     */
    private void loadConfigToUI(AudioConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.AudioDTO.CaptureDTO audio) {
        mViewBinding.volumeSeekBar.setProgress(Float.parseFloat(audio.getVolume()));
        mViewBinding.volumePlaySeekBar.setProgress(Float.parseFloat(audio.getVolumePlay()));
        mViewBinding.sbAmplifyOn.setChecked(audio.getAmplify().equals("1"));
        mViewBinding.sbAecOn.setChecked(audio.getAecEnable().equals("1"));
        mViewBinding.sbPickUp.setChecked(audio.getMutePtzTurn().equals("1"));
    }


    @Override
    protected void initListener() {
        mViewBinding.idToolbarNormal.mainToolbarIvLeft.setOnClickListener(view -> finish());
        mViewBinding.btnSave.setOnClickListener(view -> saveData2Device());
        // Every scroll of the container is passed to both seek bars, so they can correct their
        // offset while their parent moves.
        mViewBinding.scrollViewContainer.getViewTreeObserver().addOnScrollChangedListener(() -> {
            mViewBinding.volumeSeekBar.correctOffsetWhenContainerOnScrolling();
            mViewBinding.volumePlaySeekBar.correctOffsetWhenContainerOnScrolling();
        });
    }

    /**
     * Reads the widgets, writes them into the DTO loaded earlier and sends it with command code
     * 0x020F. p2p devices with an NVR reply send the NVR DTO. Other p2p devices send mAudio, but
     * only while panelDevice is initialized. LAN and platform-1 devices send mAudio, and the save
     * reply arrives at the matching observer's 0x020F case.
     */
    private void saveData2Device() {
        // Values are sent as decimal strings made from the int progress, for example progress 60
        // becomes "60". Each switch becomes "1" or "0".
        int volume = mViewBinding.volumeSeekBar.getProgress();
        int playVolume = mViewBinding.volumePlaySeekBar.getProgress();
        boolean isAmplify = mViewBinding.sbAmplifyOn.isChecked();
        boolean isOpenAec = mViewBinding.sbAecOn.isChecked();
        boolean mutePtzTurn = mViewBinding.sbPickUp.isChecked();

        if (!mCommonDevice.isLanDevice() && mCommonDevice.getPlatform() != 1) {
            // A non-null NVR reply means the load used the NVR request, so the NVR DTO is the one
            // updated. AEC and pick-up are not written on this path.
            if (nvrAudioConfigResponse != null) {
                NvrAudioConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.AudioDTO mAudio = nvrAudioConfigResponse.getXmlTopsee().getMessageBody().getAudio();
                NvrAudioConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.AudioDTO.CaptureDTO captureDTO = mAudio.getCapture();
                captureDTO.setVolume(volume + "");
                captureDTO.setVolumePlay(playVolume + "");
                captureDTO.setAmplify(isAmplify ? "1" : "0");
                String audioConfigString = NvrAudioConfigResponse.getAudioConfigString(mAudio);
                LogUtils.dTag(TAG, "audioConfigString==>" + audioConfigString);
                String messagesBody = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_SET_MESSAGE", 0x020F, audioConfigString);
                LogUtils.dTag("xtm", "send messagesBody:" + messagesBody);
                //更新数据
                showLoading();
                try {
                    // On success the callback closes the screen. On failure the screen stays open
                    // with an error toast, so the user can try again.
                    PrivateProtocolUtil.p2PSendXml(
                            panelDevice,
                            messagesBody.getBytes("gb2312"),
                            0x020F,
                            (success, data) -> {
                                hideLoading();
                                if (success) {
                                    Toast.makeText(this, getResources().getString(R.string.save_device_config_success), Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    Toast.makeText(this, getResources().getString(R.string.save_device_config_error), Toast.LENGTH_SHORT).show();
                                }
                            }
                    );
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException(e);
                }
            } else {
                // Here mAudio is the field again; the local variable of the same name above exists
                // only inside the NVR block. If no audio block was loaded, this branch does
                // nothing.
                if (mAudio != null) {
                    AudioConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.AudioDTO.CaptureDTO captureDTO = mAudio.getCapture();
                    captureDTO.setVolume(volume + "");
                    captureDTO.setVolumePlay(playVolume + "");
                    captureDTO.setAmplify(isAmplify ? "1" : "0");
                    captureDTO.setAecEnable(isOpenAec ? "1" : "0");
                    captureDTO.setMutePtzTurn(mutePtzTurn ? "1" : "0");
                    String audioConfigString = AudioConfigResponse.getAudioConfigString(mAudio);
                    LogUtils.dTag(TAG, "audioConfigString==>" + audioConfigString);
                    String messagesBody = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_SET_MESSAGE", 0x020F, audioConfigString);
                    LogUtils.dTag("xtm", "send messagesBody:" + messagesBody);
                    //更新数据
                    showLoading();
                    // Nothing is sent until panelDevice is initialized; the mAudio check only
                    // repeats the outer one.
                    if (panelDevice != null && panelDevice.isInit() && mAudio != null) {
                        try {
                            PrivateProtocolUtil.p2PSendXml(
                                    panelDevice,
                                    messagesBody.getBytes("gb2312"),
                                    0x020F,
                                    (success, data) -> {
                                        hideLoading();
                                        if (success) {
                                            Toast.makeText(this, getResources().getString(R.string.save_device_config_success), Toast.LENGTH_SHORT).show();
                                            finish();
                                        } else {
                                            Toast.makeText(this, getResources().getString(R.string.save_device_config_error), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                            );
                        } catch (UnsupportedEncodingException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        } else {
            if (mAudio != null) {
                AudioConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.AudioDTO.CaptureDTO captureDTO = mAudio.getCapture();
                captureDTO.setVolume(volume + "");
                captureDTO.setVolumePlay(playVolume + "");
                captureDTO.setAmplify(isAmplify ? "1" : "0");
                captureDTO.setAecEnable(isOpenAec ? "1" : "0");
                captureDTO.setMutePtzTurn(mutePtzTurn ? "1" : "0");
                String audioConfigString = AudioConfigResponse.getAudioConfigString(mAudio);
                LogUtils.dTag(TAG, "audioConfigString==>" + audioConfigString);
                String messagesBody = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_SET_MESSAGE", 0x020F, audioConfigString);
                LogUtils.dTag("xtm", "send messagesBody:" + messagesBody);
                //更新数据
                showLoading();
                // Platform 1 sends the wrapped message through LT. LAN devices send only the bare
                // audio XML through FunclibAgent.SetDevConfig with 0x020F. In both cases the
                // observer's 0x020F case closes the loading dialog and the screen.
                if (mCommonDevice.getPlatform() == 1) {
                    //发送数据
                    LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(), messagesBody, 0);
                } else {
                    FunclibAgent.getInstance().SetDevConfig(mCommonDevice.getUserHandle(), 0x020F, audioConfigString);
                }
            } else {
                // With no loaded config there is nothing to merge the widget values into, so the
                // save is refused.
                Toast.makeText(this, getResources().getString(R.string.save_device_config_error), Toast.LENGTH_SHORT).show();
            }
        }


    }


    /**
     * Builds a new dialog from dialog_loading with the given tip; an empty tip leaves the text
     * from the layout. The dialog is stored in loadingDialog, replacing any earlier reference.
     * Back cancels it, but a touch outside does not.
     */
    public Dialog createLoadingDialog(Context context, String tip) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_loading, null);// 得到加载view
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
        if (!TextUtils.isEmpty(tip)) {
            tipTextView.setText(tip);// 设置加载信息
        }
        loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog

        loadingDialog.setCancelable(true);// 可以用“返回键”取消
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(v);// 设置布局
        // setLayout is called after setContentView, so the window wraps the loading view instead
        // of filling the screen.
        loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return loadingDialog;

    }

    /**
     * Each call creates a new dialog, so hideLoading can only dismiss the one created last.
     */
    private void showLoading() {
        createLoadingDialog(this, getResources().getString(R.string.save_device_info_waiting));
        loadingDialog.show();
    }

    /**
     * Does nothing when no dialog was created or it is no longer showing, so every reply path can
     * call it, even the LT prompt-save reply that calls it twice.
     */
    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_audio_set;
    }

    /**
     * Holds the four AudioPromptConfig attributes as raw strings. Only network is interpreted, as
     * on when it equals "1". The other three are sent back exactly as received whenever the switch
     * is toggled.
     */
    class AudioPrompt {
        public String startup; //启动声音开关
        public String ota; //OTA提醒音开关
        public String network; //联网提醒音开关
        public String sdcard; //sd卡提醒音开关
    }
}
