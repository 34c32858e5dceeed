/*
 * Reads and saves a device's title and time overlay through one of two transports chosen by
 * platform. initData builds the form in code, refuses offline devices, then either opens a
 * PanelDevice (platform 0) and loads once it is ready, or subscribes to the XML event bus before
 * loading. Replies land in showOverlay, which keeps the parsed overlay in mOverlay. saveData edits
 * that same object and sends it back with command 525, so fields the form does not show keep the
 * values the device reported. On the bus path both the read reply and the save confirmation arrive
 * through currentActiveObserver.
 */
package com.bravavio.ac18pro.module.osd_set;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityOsdsettingsBinding;
import com.bravavio.ac18pro.util.device.bean.EventMsg;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.bravavio.ac18pro.util.protocol.LtProtocolUtil;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.util.protocol.bean.OverlayResponse;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.LogUtils;
import com.google.gson.Gson;

import java.nio.charset.Charset;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

/**
 * Device title and time overlay (OSD): read with 505, saved with 525.
 */
public class OSDSettingsActivity extends BaseActivity<ActivityOsdsettingsBinding, OSDSettingsViewModel> {

    /**
     * Tag for the save log line.
     */
    public static final String TAG = "OSDSettingsActivity";
    private static final String intent_key_device = "device";
    private CommonDevice mCommonDevice;
    /**
     * Set only on platform 0; the other platform never touches it.
     */
    private PanelDevice panelDevice;
    /**
     * Registered with this activity as lifecycle owner, so it stops receiving once the screen is
     * destroyed.
     */
    private Observer<EventMsg.LanSettingExchangeResult> currentActiveObserver;
    /**
     * Null until a reply with both title and time parts arrives; saveData refuses to send while it
     * is null.
     */
    private OverlayResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.OverlayDTO mOverlay;
    /**
     * Created in initData rather than taken from the layout binding.
     */
    EditText etTitle;
    CheckBox cbShow;
    CheckBox cbWeek;
    CheckBox cb24Hour;
    Button btnSave;

    public static void startActivity(Context context, CommonDevice commonDevice) {
        // An NVR without isSupport is refused before the screen opens.
        if (commonDevice.isNVR() && !commonDevice.isSupport) {
            ToastUtil.showShort("设备不支持！");
            return;
        }
        Intent intent = new Intent(context, OSDSettingsActivity.class);
        intent.putExtra(intent_key_device, commonDevice);
        context.startActivity(intent);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_osdsettings;
    }

    @Override
    protected Class<OSDSettingsViewModel> getViewModel() {
        return OSDSettingsViewModel.class;
    }

    @Override
    protected void initData() {
        // The binding root must be a LinearLayout; any other root type throws here.
        LinearLayout root = (LinearLayout) mViewBinding.getRoot();
        TextView title = new TextView(this);
        title.setText("设备标题");
        etTitle = new EditText(this);
        cbShow = new CheckBox(this);
        cbShow.setText("显示标题");
        cbWeek = new CheckBox(this);
        cbWeek.setText("显示星期");
        cb24Hour = new CheckBox(this);
        cb24Hour.setText("24小时制");
        btnSave = new Button(this);
        btnSave.setText(R.string.save);
        // The views are added before the device check, so btnSave exists for initListener even
        // when the screen finishes right away.
        root.addView(title);
        root.addView(etTitle);
        root.addView(cbShow);
        root.addView(cbWeek);
        root.addView(cb24Hour);
        root.addView(btnSave);

        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        // Status 1 is required; a null device or any other status shows the offline toast and
        // closes the screen.
        if (mCommonDevice == null || mCommonDevice.getStatus() != 1) {
            ToastUtil.showShort(getString(R.string.device_offline_tips));
            finish();
            return;
        }
        // PanelDevice.init is asynchronous, so loadData runs from its callback; calling it earlier
        // would send over an uninitialised device.
        if (mCommonDevice.getPlatform() == 0) {
            panelDevice = new PanelDevice(mCommonDevice.getIotId());
            panelDevice.init(this, (ok, o) -> {
                if (ok) {
                    loadData();
                } else {
                    ToastUtil.showShort(getString(R.string.get_device_info_ecception));
                    finish();
                }
            });
        } else {
            // Bus replies carry several commands; the observer acts only on the overlay read and
            // on 525.
            currentActiveObserver = result -> {
                if (result == null) return;
                if (result.cmd == PrivateProtocolUtil.Define.CMD_GET_MEDIA_VIDEO_OSD) {
                    // The device answers in XML; it is converted to JSON text so Gson can map it
                    // onto OverlayResponse.
                    String json = new XmlToJson.Builder(result.originalRsp).build().toString();
                    showOverlay(new Gson().fromJson(json, OverlayResponse.class));
                } else if (result.cmd == 525) {
                    ToastUtil.showShort(getString(R.string.modify_success));
                }
            };
            // Subscribed before loadData sends, so the reply has a listener when it comes back.
            EventBusManager.getXmlLiveData().observe(this, currentActiveObserver);
            loadData();
        }
    }

    @Override
    protected void initListener() {
        btnSave.setOnClickListener(v -> saveData());
    }

    private void loadData() {
        // A get message with an empty body, addressed to the device's channel number.
        String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(),
                "SYSTEM_CONFIG_GET_MESSAGE", PrivateProtocolUtil.Define.CMD_GET_MEDIA_VIDEO_OSD, "");
        if (mCommonDevice.getPlatform() == 0) {
            // The P2P callback already hands back a parsed OverlayResponse, so no XML conversion
            // is needed on this path.
            PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes(), PrivateProtocolUtil.Define.CMD_GET_MEDIA_VIDEO_OSD,
                    (success, data) -> {
                        if (success && data != null) {
                            showOverlay((OverlayResponse) data);
                        } else {
                            ToastUtil.showShort(getString(R.string.get_device_info_ecception));
                        }
                    });
        } else {
            // No result here; the reply comes back through the event bus observer.
            LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(), messages, 0);
        }
    }

    private void showOverlay(OverlayResponse response) {
        // Any missing layer of the reply leaves the form and mOverlay as they were.
        if (response == null || response.getXMLTOPSEE() == null || response.getXMLTOPSEE().getMESSAGEBODY() == null) {
            return;
        }
        mOverlay = response.getXMLTOPSEE().getMESSAGEBODY().getOverlay();
        // Both sub-parts are needed to fill the form and to save; if either is missing, mOverlay
        // is cleared so saveData refuses.
        if (mOverlay == null || mOverlay.getTitleOverlay() == null || mOverlay.getTimeOverlay() == null) {
            mOverlay = null;
            return;
        }
        etTitle.setText(mOverlay.getTitleOverlay().getTitleUtf8());
        // Only the value 1 checks a box; 0 or any other value leaves it unchecked.
        cbShow.setChecked(mOverlay.getEnable() == 1);
        cbWeek.setChecked(mOverlay.getWeek() == 1);
        cb24Hour.setChecked(mOverlay.getTime24or12() == 1);
    }

    private void saveData() {
        if (mOverlay == null) {
            ToastUtil.showShort(getString(R.string.save_device_config_error));
            return;
        }
        // Trimmed first, so a title of only spaces is rejected as empty.
        String name = etTitle.getText().toString().trim();
        if (name.isEmpty()) {
            ToastUtil.showShort("请输入设备标题");
            return;
        }
        // Both title fields get the same text.
        mOverlay.getTitleOverlay().setTitleUtf8(name);
        mOverlay.getTitleOverlay().setTitle(name);
        mOverlay.setEnable(cbShow.isChecked() ? 1 : 0);
        mOverlay.setWeek(cbWeek.isChecked() ? 1 : 0);
        mOverlay.setTime24or12(cb24Hour.isChecked() ? 1 : 0);
        // The edited overlay is serialized as the body of command 525.
        String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(),
                "SYSTEM_CONFIG_SET_MESSAGE", 525, OverlayResponse.getOverlayString(mOverlay));
        LogUtils.dTag(TAG, "save:" + messages);
        if (mCommonDevice.getPlatform() == 0) {
            // The P2P path encodes the message as GB2312, while the read message uses the platform
            // default charset.
            PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes(Charset.forName("GB2312")), 525, (success, data) ->
                    ToastUtil.showShort(getString(success ? R.string.modify_success : R.string.save_device_config_error)));
        } else {
            // The success toast for this path comes from the bus observer when a 525 reply
            // arrives.
            LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(), messages, 0);
        }
    }
}
