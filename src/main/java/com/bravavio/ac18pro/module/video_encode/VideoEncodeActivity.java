/*
 * Lets the user view and change a device's main-stream and sub-stream video encoding: codec,
 * resolution, bitrate control, bitrate and frame rate. On start, realLoadData requests the current
 * video config and, one second later, the media capability list. Platform 0 sends these over a P2P
 * panel device; other platforms use a LAN channel whose replies come back through an event-bus
 * observer. Once both replies have succeeded, checkFinishState calls loadConfigToUI, which matches
 * each stream's config to a capability entry to fill the pick lists, bounds and preset bitrates.
 * Menu and segment handlers edit mVideoCfg and the curr_* fields in place, and saveData validates
 * the inputs, writes them into mVideoCfg and sends the whole config back as command 523.
 */
package com.bravavio.ac18pro.module.video_encode;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.cache.AbilityCache;
import com.bravavio.ac18pro.databinding.ActivityVideoEncodeBinding;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.video_encode.bean.NetSDK_Media_Capability;
import com.bravavio.ac18pro.module.video_encode.bean.NetSDK_Media_Video_Config;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.device.bean.EventMsg;
import com.bravavio.ac18pro.util.protocol.LtProtocolUtil;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.bravavio.ac18pro.view.dialog.DialogTimeoutChecker;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.LogUtils;
import com.kongzue.dialog.v3.WaitDialog;
import com.sevenheaven.segmentcontrol.SegmentControl;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen state lives in fields shared by the loaders, the UI handlers and saveData. The list
 * fields hold menu entries that loadConfigToUI fills from the capability reply.
 */
public class VideoEncodeActivity extends BaseActivity<ActivityVideoEncodeBinding, VideoEncodeViewModel> {
    public static final String TAG = "VideoEncodeActivity";
    private CommonDevice mCommonDevice;
    /**
     * Key under which startActivity stores the device and initData reads it back.
     */
    private static final String intent_key_device = "device";
    private PanelDevice panelDevice;
    /**
     * Created in realLoadData. saveData starts it for 10 seconds, and it is stopped when a save
     * reply arrives or in onDestroy.
     */
    DialogTimeoutChecker timeoutChecker = null;
    /**
     * Lists ending in 0 serve the main stream and lists ending in 1 serve the sub stream, matching
     * the 0-based stream_type of capability entries.
     */
    ArrayList<String> EncodeFormatList0 = new ArrayList<>();
    ArrayList<String> EncodeFormatList1 = new ArrayList<>();
    ArrayList<String> ResolutionList0 = new ArrayList<>();
    ArrayList<String> ResolutionList1 = new ArrayList<>();
    ArrayList<String> BitRateControlList0 = new ArrayList<>();
    ArrayList<String> BitRateControlList1 = new ArrayList<>();
    /**
     * Six preset bitrates as strings. Index 0 is the value the device reported, followed by min,
     * the min–mid midpoint, mid, the mid–max midpoint and max. Segment index i picks entry i.
     */
    ArrayList<String> main_bitrate_list = new ArrayList<>();
    /**
     * These bounds stay 0 until loadConfigToUI reads them from the matching capability. saveData
     * checks against them only when the main section is shown.
     */
    int main_max_bitrate = 0;
    int main_min_bitrate = 0;
    /**
     * Frame-rate bounds default to 1..20 and are replaced by the capability's values once loaded.
     * They also set the range of the frame-rate pick list.
     */
    int main_max_framerate = 20;
    int main_min_framerate = 1;
    ArrayList<String> sub_bitrate_list = new ArrayList<>();
    int sub_max_bitrate = 0;
    int sub_min_bitrate = 0;
    int sub_max_framerate = 20;
    int sub_min_framerate = 1;
    /**
     * Working values changed by the segment controls and frame-rate menus. loadConfigToUI
     * overwrites them from the device config, and saveData overwrites them from the input fields.
     */
    int curr_main_bitrate = 800;
    int curr_main_framerate = 1;
    int curr_sub_bitrate = 800;
    int curr_sub_framerate = 1;
    /**
     * The device's video config as parsed from the get reply. Handlers change its encode configs
     * directly, and saveData serialises it whole.
     */
    NetSDK_Media_Video_Config mVideoCfg = null;
    private NetSDK_Media_Capability media_capability;
    /**
     * When true, capabilities whose codec contains "265+" are skipped, and H265+ configs are
     * rewritten as H265 before matching.
     */
    boolean mIsTpsDevice = false;
    /**
     * Counts successful replies to the two load requests. The screen is filled only when the count
     * is exactly 2 and reqState is still true.
     */
    int reqSuccessCount = 0;
    /**
     * Cleared by any failed P2P load reply. Once cleared, checkFinishState never fills the screen.
     */
    boolean reqState = true;
    /**
     * Set once the main resolution menu has replaced "3MP" with "2304X1296". After that, picking
     * that entry writes "3MP" back to the config.
     */
    private boolean isModify3MP;
    /**
     * Kept so the event-bus observer is registered only once, even if realLoadData runs again.
     */
    private Observer<EventMsg.LanSettingExchangeResult> currentActiveObserver;

    /**
     * Starts this screen with the device passed as a serializable extra, which initData casts back
     * to CommonDevice.
     */
    public static void startActivity(Context context, CommonDevice deviceInfo) {
        Intent intent = new Intent(context, VideoEncodeActivity.class);
        intent.putExtra(intent_key_device, deviceInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getViewLayoutId() {

        return R.layout.activity_video_encode;
    }

    @Override
    protected Class<VideoEncodeViewModel> getViewModel() {

        return VideoEncodeViewModel.class;
    }

    @Override
    protected void initToolbar() {
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.idToolbarNormal.mainToolbar, 48);
    }

    @Override
    protected void initData() {
        mViewBinding.idToolbarNormal.toolbarTitle.setText("视频编码");
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        // Only status 1 lets loading go ahead. Any other status shows an offline notice for 1.5 s,
        // closes the screen and returns before loadData, so no request is sent.
        if (mCommonDevice.getStatus() != 1) {
            WaitDialog.show(this, "设备离线，请检查设备网络！");
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                WaitDialog.dismiss();
                finish();
            }, 1500);
            return;
        }
        // An empty extra-capabilities value shows a not-supported notice and closes the screen 1.5
        // s later.
        String extraCapabilities = AbilityCache.getExtraCapabilities(mCommonDevice.getIotId());
        if (TextUtils.isEmpty(extraCapabilities)) {
            WaitDialog.show(this, "设备不支持！");
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                WaitDialog.dismiss();
                finish();
            }, 1500);
        }
        // Stored on the device object before loadData runs.
        mCommonDevice.setExtraCapabilities(extraCapabilities);
        loadData();

    }

    @Override
    protected void initListener() {
        mViewBinding.idToolbarNormal.mainToolbarIvLeft.setOnClickListener(view -> finish());
        mViewBinding.btnSave.setOnClickListener(view -> saveData());
    }

    /**
     * Checks the main-stream inputs and then the sub-stream inputs, copies accepted values into
     * the matching encode configs of mVideoCfg, starts the 10 s timeout and sends the whole config
     * as command 523. A failed main-stream check returns before anything is written. A failed
     * sub-stream check returns after the main config has already been updated in memory.
     */
    private void saveData() {

        // A section hidden for want of a matching capability is neither checked nor sent.
        boolean mainShown = mViewBinding.idMainStreamSettingsLayout.getVisibility() == View.VISIBLE;
        boolean subShown = mViewBinding.idSubStreamSettingsLayout.getVisibility() == View.VISIBLE;
        // Both fields are parsed whether or not the section is shown. Text that is not an integer
        // ends the save after printing the stack trace, with no message to the user.
        int new_main_bitrate = 0;
        int new_main_framerate = 0;
        try {
            new_main_bitrate = Integer.parseInt(mViewBinding.leMainStreamCustomBitrate.getInputString());
            new_main_framerate = Integer.parseInt(mViewBinding.leMainStreamFramerate.getInputString());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Example: with bounds 256..2048, entering 100 or 3000 shakes the field and shows the
        // out-of-range toast. Entering 2048 passes, since both bounds are inclusive.
        if (mainShown && (new_main_bitrate < main_min_bitrate || new_main_bitrate > main_max_bitrate)) {
            mViewBinding.leMainStreamCustomBitrate.shake();
            Toast.makeText(this, R.string.tip_out_of_range, Toast.LENGTH_SHORT).show();
            return;
        }
        // A frame-rate failure only shakes the field; no toast is shown.
        if (mainShown && (new_main_framerate < main_min_framerate || new_main_framerate > main_max_framerate)) {
            mViewBinding.leMainStreamFramerate.shake();
            return;
        }

        // The button text is reset to the save label by the reply callback or by the timeout
        // listener.
        mViewBinding.btnSave.setText(R.string.tip_waitting);

        mVideoCfg.addHead(false);
        // The main stream is the entry whose Stream is "1"; the sub stream is the entry whose
        // Stream is "2".
        NetSDK_Media_Video_Config.EncodeConfig mainStreamEncodeCfg = findEncCfg(mVideoCfg.encode.EncodeList, "1");
        if (mainShown) {
            // BitRateQuality is derived from curr_main_bitrate as it stands before the assignment
            // below. That is the value the segment control or loadConfigToUI last set.
            setMainStreamQualityParam(mainStreamEncodeCfg);
            curr_main_bitrate = new_main_bitrate;
            curr_main_framerate = new_main_framerate;
            // Config fields hold strings, so the ints are written back with String.valueOf.
            mainStreamEncodeCfg.BitRate = String.valueOf(curr_main_bitrate);
            mainStreamEncodeCfg.FrameRate = String.valueOf(curr_main_framerate);
        }
        int new_sub_bitrate = 0;
        int new_sub_framerate = 0;
        try {
            new_sub_bitrate = Integer.parseInt(mViewBinding.leSubStreamCustomBitrate.getInputString());
            new_sub_framerate = Integer.parseInt(mViewBinding.leSubStreamFramerate.getInputString());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Same inclusive range rules as the main stream, checked against the sub-stream bounds.
        if (subShown && (new_sub_bitrate < sub_min_bitrate || new_sub_bitrate > sub_max_bitrate)) {
            mViewBinding.leSubStreamCustomBitrate.shake();
            Toast.makeText(this, R.string.tip_out_of_range, Toast.LENGTH_SHORT).show();
            return;
        }
        if (subShown && (new_sub_framerate < sub_min_framerate || new_sub_framerate > sub_max_framerate)) {
            mViewBinding.leSubStreamFramerate.shake();
            return;
        }
        mVideoCfg.addHead(false);
        NetSDK_Media_Video_Config.EncodeConfig minorStreamEncodeCfg = findEncCfg(mVideoCfg.encode.EncodeList, "2");
        if (subShown) {
            // Same as the main stream: the quality index comes from curr_sub_bitrate before it is
            // replaced by the typed value.
            setSubStreamQualityParam(minorStreamEncodeCfg);
            curr_sub_bitrate = new_sub_bitrate;
            curr_sub_framerate = new_sub_framerate;
            minorStreamEncodeCfg.BitRate = String.valueOf(curr_sub_bitrate);
            minorStreamEncodeCfg.FrameRate = String.valueOf(curr_sub_framerate);
        }
        // Started before the send. If nothing stops it within 10 s, the timeout listener hides the
        // spinner, restores the button text and shows an error dialog.
        timeoutChecker.start(10 * 1000L);
        mViewBinding.waitSpinView.show();

        if (mVideoCfg == null) {
            Toast.makeText(this, "请求数据为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The serialised config is the request body. generateAJNormalConfigString wraps it with
        // the device channel, the set-message type and command 523.
        String reqXml = mVideoCfg.toXMLString();
        LogUtils.dTag(TAG, "====reqXml:" + reqXml);
        String messagesBody = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(),
                "SYSTEM_CONFIG_SET_MESSAGE", 523, reqXml);
        LogUtils.dTag(TAG, "send messagesBody:" + messagesBody);
        try {
            // Platform 0 sends over the panel device and gets the result in the callback. Other
            // platforms send on the LAN channel, and the result arrives as a 523 event handled by
            // the observer in realLoadData.
            if (mCommonDevice.getPlatform() == 0) {
                // The body is encoded as GB2312 here, which is why UnsupportedEncodingException is
                // caught below. The load requests use the platform default charset.
                PrivateProtocolUtil.p2PSendXml(panelDevice, (messagesBody.getBytes("gb2312")), 523, (success, data) -> {
                    mViewBinding.waitSpinView.hide();
                    mViewBinding.btnSave.setText(R.string.save);
                    timeoutChecker.stop();
                    // On success the screen closes. On failure it stays open with the edited
                    // values, so the user can try again.
                    if (success) {
                        Toast.makeText(this, getString(R.string.modify_success), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(this, "修改出错！", Toast.LENGTH_SHORT).show();

                    }
                });
            } else {
                // The LAN send takes no callback, so the spinner and button stay as they are until
                // the observer sees a 523 reply or the timeout fires.
                LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(), messagesBody, 0);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Toast.makeText(this, "设置异常：" + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sets BitRateQuality to the preset index of curr_main_bitrate. The search starts at index 1,
     * so the reported-value slot 0 never matches, and no match leaves "0". Example: with the list
     * [900, 256, 640, 1024, 1536, 2048], a bitrate of 1024 gives "3" and 900 gives "0".
     */
    void setMainStreamQualityParam(NetSDK_Media_Video_Config.EncodeConfig cfg) {
        cfg.BitRateQuality = "0";
        try {
            for (int i = 1; i < main_bitrate_list.size(); i++) {
                if (String.valueOf(curr_main_bitrate).equals(main_bitrate_list.get(i))) {
                    cfg.BitRateQuality = String.valueOf(i);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same lookup for the sub stream, using sub_bitrate_list and curr_sub_bitrate.
     */
    void setSubStreamQualityParam(NetSDK_Media_Video_Config.EncodeConfig cfg) {
        cfg.BitRateQuality = "0";
        try {
            for (int i = 1; i < sub_bitrate_list.size(); i++) {
                if (String.valueOf(curr_sub_bitrate).equals(sub_bitrate_list.get(i))) {
                    cfg.BitRateQuality = String.valueOf(i);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Platform 0 needs an initialised PanelDevice before any request can be sent. The one cached
     * in GlobalVariable.sPanelDeviceMap for this iotId is reused, or a new one is created and
     * cached. If it is not yet initialised it is initialised, and a failed init closes the screen.
     * Other platforms go straight to realLoadData.
     */
    private void loadData() {
        if (mCommonDevice.getPlatform() == 0) {
            panelDevice = GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId());
            if (panelDevice == null) {
                panelDevice = new PanelDevice(mCommonDevice.getIotId());
                GlobalVariable.sPanelDeviceMap.put(mCommonDevice.getIotId(), panelDevice);
            }
            // realLoadData runs at once when the device is already initialised; otherwise it runs
            // from the init callback.
            if (panelDevice.isInit()) {
                realLoadData();
            } else {
                panelDevice.init(this, (success, data) -> {
                    if (!success) {
                        ToastUtil.showShort("物模型初始化失败！");
                        finish();
                    } else {
                        realLoadData();
                    }
                });
            }
        } else {
            realLoadData();
        }
        // Reads the extra capabilities again only to log them.
        String extraCapabilities = AbilityCache.getExtraCapabilities(mCommonDevice.getIotId());
        LogUtils.dTag(TAG, "extraCapabilities:" + extraCapabilities);
        if (TextUtils.isEmpty(extraCapabilities)) {
        }
    }

    /**
     * Builds the timeout checker and wires every picker and segment control, then sends the
     * video-config request and, one second later, the capability request. Both replies raise
     * reqSuccessCount and call checkFinishState, so the UI is filled only after both have arrived,
     * in either order.
     */
    private void realLoadData() {

        // The checker is tied to waitSpinView. Its listener resets the save UI and shows an info
        // dialog whose button handler is empty.
        timeoutChecker = DialogTimeoutChecker.createChecker(this, mViewBinding.waitSpinView,
                new DialogTimeoutChecker.OnTimeOutListener() {
            @Override
            public void onTimeOut(Object tag) {
                mViewBinding.waitSpinView.hide();
                mViewBinding.btnSave.setText(R.string.save);
                TipDialogs.showNormalInfoDialog(VideoEncodeActivity.this, getString(R.string.error),
                        getString(R.string.setting_time_out), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
            }
        });

        // Codec and resolution fields cannot be typed into. Tapping one opens a bottom menu built
        // from the current list field, and each pick changes mVideoCfg in place and then redraws
        // through loadConfigToUI.
        mViewBinding.leMainCodec.initTextInput(R.string.encode).setContentEditable(false)
                .getInputEdit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipDialogs.BottomMenu.show(VideoEncodeActivity.this, EncodeFormatList0,
                        new TipDialogs.BottomMenu.OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        // A codec change can change which capability matches in loadConfigToUI,
                        // and that resets this stream's bounds and preset bitrates.
                        NetSDK_Media_Video_Config.EncodeConfig cfg = findEncCfg(mVideoCfg.encode.EncodeList, "1");
                        if (cfg != null) {
                            cfg.EncodeFormat = text;
                            Log.i(TAG, "EncodeConfig set format " + cfg.EncodeFormat);
                        } else {
                            Log.w(TAG, "EncodeConfig not found");
                        }
                        loadConfigToUI();
                    }
                }, true, getString(R.string.cancel)).setTitle(getString(R.string.encode));

            }
        });
        mViewBinding.leMainResolution.initTextInput(R.string.resolution)
                .setContentEditable(false)
                .getInputEdit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the menu opens, "3MP" is replaced by "2304X1296" and duplicates are
                // removed, so a list holding both shows one entry. Example: ["A", "3MP",
                // "2304X1296"] becomes ["A", "2304X1296"]. isModify3MP records that "3MP" was
                // present.
                if (ResolutionList0.contains("3MP")) {
                    isModify3MP = true;
                    int index = ResolutionList0.indexOf("3MP");
                    ResolutionList0.set(index, "2304X1296");
                    ResolutionList0 = removeDuplicate_3(ResolutionList0);
                }
                TipDialogs.BottomMenu.show(VideoEncodeActivity.this, ResolutionList0,
                        new TipDialogs.BottomMenu.OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        NetSDK_Media_Video_Config.EncodeConfig cfg = findEncCfg(mVideoCfg.encode.EncodeList, "1");
                        if (cfg != null) {
                            // Maps the shown label back to the device's label. "2304X1296" is sent
                            // as "3MP" when the list originally held "3MP"; any other pick is
                            // written as shown.
                            if (text.contains("3MP")) {
                                cfg.Resolution = "3MP";
                            } else if (text.contains("2304X1296")) {
                                if(isModify3MP){
                                    cfg.Resolution = "3MP";
                                }else {
                                    cfg.Resolution = "2304X1296";
                                }
                            } else {
                                cfg.Resolution = text;
                            }
                            Log.i(TAG, "EncodeConfig set Resolution " + cfg.Resolution);
                        } else {
                            Log.w(TAG, "EncodeConfig not found");
                        }
                        loadConfigToUI();
                    }
                }, true, getString(R.string.cancel)).setTitle(getString(R.string.resolution));

            }
        });
        mViewBinding.leMainBitRateControl.initTextInput(R.string.BitRateControl)
                .setContentEditable(false)
                .getInputEdit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the main and sub bitrate-control menus show BitRateControlList0, which
                // loadConfigToUI fills with VBR and then CBR.
                TipDialogs.BottomMenu.show(VideoEncodeActivity.this, BitRateControlList0,
                        new TipDialogs.BottomMenu.OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        NetSDK_Media_Video_Config.EncodeConfig cfg = findEncCfg(mVideoCfg.encode.EncodeList, "1");
                        cfg.BitRateControl = text;
                        loadConfigToUI();
                    }
                }, true, getString(R.string.cancel)).setTitle(getString(R.string.BitRateControl));
            }
        });
        mViewBinding.leSubBitRateControl.initTextInput(R.string.BitRateControl)
                .setContentEditable(false)
                .getInputEdit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipDialogs.BottomMenu.show(VideoEncodeActivity.this, BitRateControlList0,
                        new TipDialogs.BottomMenu.OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        // The sub-stream config is looked up by Stream "2", as in the other
                        // sub-stream handlers.
                        NetSDK_Media_Video_Config.EncodeConfig cfg = findEncCfg(mVideoCfg.encode.EncodeList, "2");
                        cfg.BitRateControl = text;
                        loadConfigToUI();
                    }
                }, true, getString(R.string.cancel)).setTitle(getString(R.string.BitRateControl));

            }
        });

        mViewBinding.leSubCodec.initTextInput(R.string.encode)
                .setContentEditable(false)
                .getInputEdit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TipDialogs.BottomMenu.show(VideoEncodeActivity.this, EncodeFormatList1,
                        new TipDialogs.BottomMenu.OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        NetSDK_Media_Video_Config.EncodeConfig cfg = findEncCfg(mVideoCfg.encode.EncodeList, "2");
                        if (cfg != null) {
                            cfg.EncodeFormat = text;
                        } else {
                            Log.w(TAG, "EncodeConfig not found");
                        }
                        loadConfigToUI();
                    }
                }, true, getString(R.string.cancel)).setTitle(getString(R.string.encode));

            }
        });

        mViewBinding.leSubResolution.initTextInput(R.string.resolution)
                .setContentEditable(false)
                .getInputEdit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sub-stream resolution menu has no 3MP relabelling, so picks are written
                // exactly as shown.
                TipDialogs.BottomMenu.show(VideoEncodeActivity.this, ResolutionList1,
                        new TipDialogs.BottomMenu.OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        NetSDK_Media_Video_Config.EncodeConfig cfg = findEncCfg(mVideoCfg.encode.EncodeList, "2");
                        if (cfg != null) {
                            cfg.Resolution = text;
                            Log.i(TAG, "EncodeConfig set Resolution " + cfg.Resolution);
                        } else {
                            Log.w(TAG, "EncodeConfig not found");
                        }
                        loadConfigToUI();
                    }
                }, true, getString(R.string.cancel)).setTitle(getString(R.string.resolution));
            }
        });
        // Custom bitrate fields start with an empty label. Whether they can be edited is switched
        // by the segment controls and by loadConfigToUI.
        mViewBinding.leMainStreamCustomBitrate.initTextInput(R.string.empty_txt);
        mViewBinding.leSubStreamCustomBitrate.initTextInput(R.string.empty_txt);

        mViewBinding.leMainStreamFramerate.initTextInput(R.string.framerate)
                .setContentEditable(false)
                .getInputEdit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the list from min to max inclusive, so a pick's index maps straight back
                // to a value. With min 1 and max 20 the menu shows "1" to "20", and index 4 sets
                // 5.
                int i = main_min_framerate;
                ArrayList<String> framerate_list = new ArrayList<>();
                while (i <= main_max_framerate) {
                    framerate_list.add(String.valueOf(i));
                    i++;
                }
                TipDialogs.BottomMenu.show(VideoEncodeActivity.this, framerate_list,
                        new TipDialogs.BottomMenu.OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {

                        // Only the working value and the field change here. mVideoCfg receives the
                        // value in saveData, which reads it from the field.
                        curr_main_framerate = main_min_framerate + index;
                        mViewBinding.leMainStreamFramerate.setContent(String.valueOf(curr_main_framerate));
                    }
                }, true, getString(R.string.cancel)).setTitle(getString(R.string.tip_select_framerate));

            }
        });

        mViewBinding.leSubStreamFramerate.initTextInput(R.string.framerate)
                .setContentEditable(false)
                .getInputEdit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = sub_min_framerate;
                ArrayList<String> framerate_list = new ArrayList<>();
                while (i <= sub_max_framerate) {
                    framerate_list.add(String.valueOf(i));
                    i++;
                }
                TipDialogs.BottomMenu.show(VideoEncodeActivity.this, framerate_list,
                        new TipDialogs.BottomMenu.OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        // Same index-to-value mapping as the main stream, offset by
                        // sub_min_framerate.
                        curr_sub_framerate = sub_min_framerate + index;
                        mViewBinding.leSubStreamFramerate.setContent(String.valueOf(curr_sub_framerate));
                    }
                }, true, getString(R.string.cancel)).setTitle(getString(R.string.tip_select_framerate));

            }
        });

        // The segment index selects from main_bitrate_list. Index 0 is the device's reported value
        // and unlocks the field for a custom entry; any other index fills in the preset and locks
        // the field in the disabled colour. Indices past the end of the list, such as taps before
        // data has loaded, are ignored.
        mViewBinding.mainStreamQualityListView.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                if (index >= main_bitrate_list.size()) {
                    return;
                }
                curr_main_bitrate = Integer.parseInt(main_bitrate_list.get(index).toString());
                mViewBinding.leMainStreamCustomBitrate.setContent(main_bitrate_list.get(index).toString());
                if (index != 0) {
                    mViewBinding.leMainStreamCustomBitrate.setContentEditable(false);
                    mViewBinding.leMainStreamCustomBitrate.setContenColor(getResources().getColor(R.color.diablefont));
                } else {
                    mViewBinding.leMainStreamCustomBitrate.setContentEditable(true);
                    mViewBinding.leMainStreamCustomBitrate.resetContenColor();
                }
            }
        });

        // Same selection and locking rules for the sub stream, using sub_bitrate_list.
        mViewBinding.subStreamQualityListView.setOnSegmentControlClickListener(index -> {
            if (index >= sub_bitrate_list.size()) {
                return;
            }
            curr_sub_bitrate = Integer.parseInt(sub_bitrate_list.get(index));
            mViewBinding.leSubStreamCustomBitrate.setContent(sub_bitrate_list.get(index));

            if (index != 0) {
                mViewBinding.leSubStreamCustomBitrate.setContentEditable(false);
                mViewBinding.leSubStreamCustomBitrate.setContenColor(getResources().getColor(R.color.diablefont));
            } else {
                mViewBinding.leSubStreamCustomBitrate.setContentEditable(true);
                mViewBinding.leSubStreamCustomBitrate.resetContenColor();
            }
        });


        //发送请求报文
        String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(),
                "SYSTEM_CONFIG_GET_MESSAGE", PrivateProtocolUtil.Define.CMD_GET_MEDIA_VIDEO_CONFIG, "");
        LogUtils.dTag(TAG, "req messages1:" + messages);
        // The video-config request is sent first. On platform 0 the callback receives the already
        // parsed config object.
        if (mCommonDevice.getPlatform() == 0) {
            PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes(), PrivateProtocolUtil.Define.CMD_GET_MEDIA_VIDEO_CONFIG, (success, data) -> {
                if (success) {
                    reqSuccessCount++;
                    mVideoCfg = (NetSDK_Media_Video_Config) data;
                } else {
                    // A failed reply clears reqState for good, so the screen stays unfilled even
                    // if the other reply succeeds.
                    reqState = false;
                    Toast.makeText(VideoEncodeActivity.this, "编码信息获取失败", Toast.LENGTH_SHORT).show();
                }
                checkFinishState();
            });
        } else {
            // LAN replies for all three commands pass through this one observer, keyed by cmd.
            // Config and capability replies are parsed from XML and counted, and a 523 reply is
            // treated as a successful save.
            if (currentActiveObserver == null) {
                currentActiveObserver = lanSettingExchangeResult -> {
                    //根据设备联网的获取结果，进行下一步。
                    if (lanSettingExchangeResult != null) {
                        Log.d(TAG, "realLoadData: ============>" + lanSettingExchangeResult.response);
                        switch (lanSettingExchangeResult.cmd) {
                            case PrivateProtocolUtil.Define.CMD_GET_MEDIA_VIDEO_CONFIG:
                                reqSuccessCount++;
                                mVideoCfg = (NetSDK_Media_Video_Config) new NetSDK_Media_Video_Config().fromXML(lanSettingExchangeResult.response);
                                checkFinishState();
                                break;
                            case 1031:
                                reqSuccessCount++;
                                media_capability = (NetSDK_Media_Capability) new NetSDK_Media_Capability().fromXML(lanSettingExchangeResult.response);
                                checkFinishState();
                                break;
                            // A 523 reply ends the save the same way the P2P success branch does:
                            // it stops the timeout, resets the UI and closes the screen.
                            case 523:
                                mViewBinding.waitSpinView.hide();
                                mViewBinding.btnSave.setText(R.string.save);
                                timeoutChecker.stop();
                                Toast.makeText(VideoEncodeActivity.this, getString(R.string.modify_success), Toast.LENGTH_SHORT).show();
                                finish();
                                break;
                        }
                    }
                };
                // Using this activity as the owner ties the observer to the screen's lifecycle.
                EventBusManager.getXmlLiveData().observe(this, currentActiveObserver);
            }
            Log.d(TAG, "NetSDK_Storage_Info: =========reqXmlString=" + messages);
            LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(), messages, 0);

        }
        // The capability request, command 1031, is sent one second after the config request, on a
        // Handler bound to the current thread's Looper.
        new Handler().postDelayed(() -> {
            String messages2 = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(),
                    "SYSTEM_CONTROL_MESSAGE", 1031, "");
            LogUtils.dTag(TAG, "req messages2:" + messages2);
            if (mCommonDevice.getPlatform() == 0) {
                PrivateProtocolUtil.p2PSendXml(panelDevice, messages2.getBytes(), 1031, (success, data) -> {
                    if (success) {
                        reqSuccessCount++;
                        media_capability = (NetSDK_Media_Capability) data;
                    } else {
                        reqState = false;
                        Toast.makeText(VideoEncodeActivity.this, "主码流信息获取失败", Toast.LENGTH_SHORT).show();
                    }
                    checkFinishState();
                });
            } else {
                LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(), messages2, 0);
            }
        }, 1 * 1000L);

    }

    /**
     * Called after each load reply, so it fills the screen on whichever successful reply arrives
     * second.
     */
    private void checkFinishState() {
        if (reqState && reqSuccessCount == 2) {
            loadConfigToUI();
        }
    }


    /**
     * Returns the first entry whose Stream equals the given string ("1" for main, "2" for sub), or
     * null when there is none.
     */
    NetSDK_Media_Video_Config.EncodeConfig findEncCfg(List<NetSDK_Media_Video_Config.EncodeConfig> list, String stream) {
        for (NetSDK_Media_Video_Config.EncodeConfig cfg : list) {
            if (cfg.Stream.equals(stream)) {
                return cfg;
            }
        }
        return null;
    }


    /**
     * Rebuilds the menus and finds, for each stream, the capability entry that matches the current
     * config by stream, codec and resolution. It derives the bounds and the six preset bitrates
     * from that entry and refreshes every field. It needs both mVideoCfg and media_capability, and
     * it runs after both load replies and after each menu pick.
     */
    void loadConfigToUI() {

        // The codec, bitrate and control lists are cleared and refilled on each call. The
        // resolution lists are only appended to, and the contains checks keep them free of
        // duplicates.
        EncodeFormatList0.clear();
        EncodeFormatList1.clear();
        main_bitrate_list.clear();
        sub_bitrate_list.clear();
        BitRateControlList0.clear();
        BitRateControlList1.clear();
        BitRateControlList0.add("VBR");
        BitRateControlList0.add("CBR");
        BitRateControlList1.add("VBR");
        BitRateControlList1.add("CBR");
        NetSDK_Media_Video_Config.Encode encodeCfgs = mVideoCfg.encode;
        NetSDK_Media_Capability.VideoCap main_caps = null;
        NetSDK_Media_Capability.VideoCap minor_caps = null;
        NetSDK_Media_Video_Config.EncodeConfig encodeCfg0 = null;
        NetSDK_Media_Video_Config.EncodeConfig encodeCfg1 = null;
        // Each capability adds its codec and resolution to its stream's menus, then is tested
        // against every encode config. When several pairs match, the last one found wins.
        for (NetSDK_Media_Capability.VideoCap cap : media_capability.videoCaps) {
            if (mIsTpsDevice) {
                if (cap.codec.contains("265+")) {
                    continue;
                }
            }
            if (cap.stream_type.equals("0")) {
                if (!EncodeFormatList0.contains(cap.codec)) {
                    EncodeFormatList0.add(cap.codec);
                }
                if (!ResolutionList0.contains(cap.resolution)) {
                    ResolutionList0.add(cap.resolution);
                }
            } else if (cap.stream_type.equals("1")) {
                if (!EncodeFormatList1.contains(cap.codec)) {
                    EncodeFormatList1.add(cap.codec);
                }
                if (!ResolutionList1.contains(cap.resolution)) {
                    ResolutionList1.add(cap.resolution);
                }
            }

            for (NetSDK_Media_Video_Config.EncodeConfig encodeConfig : encodeCfgs.EncodeList) {
                try {
                    if (mIsTpsDevice) {
                        if (encodeConfig.EncodeFormat.equals("H265+")) {
                            encodeConfig.EncodeFormat = "H265";
                        }
                    }
                    // Config Stream is 1-based while capability stream_type is 0-based. Stream "1"
                    // becomes 0 to compare with main-stream caps, and "2" becomes 1 for sub-stream
                    // caps.
                    int stream_type = Integer.valueOf(encodeConfig.Stream) - 1;
                    // "3MP" and "2304X1296" count as the same resolution. A capability with either
                    // label matches a config with either label, as long as stream and codec agree.
                    if (cap.resolution.equals("3MP") || cap.resolution.equals("2304X1296")) {
                        if (encodeConfig.Resolution.equals("3MP") || encodeConfig.Resolution.equals("2304X1296")) {
                            if (cap.stream_type.equals(String.valueOf(stream_type)) &&
                                    cap.codec.equals(encodeConfig.EncodeFormat)) {
                                if (cap.stream_type.equals("0")) {
                                    encodeCfg0 = encodeConfig;
                                    main_caps = cap;
                                } else if (cap.stream_type.equals("1")) {
                                    encodeCfg1 = encodeConfig;
                                    minor_caps = cap;
                                }
                            }
                        }
                    } else {
                        if (cap.stream_type.equals(String.valueOf(stream_type)) &&
                                cap.codec.equals(encodeConfig.EncodeFormat) &&
                                cap.resolution.equals(encodeConfig.Resolution)) {
                            if (cap.stream_type.equals("0")) {
                                encodeCfg0 = encodeConfig;
                                main_caps = cap;
                            } else if (cap.stream_type.equals("1")) {
                                encodeCfg1 = encodeConfig;
                                minor_caps = cap;
                            }
                        }
                    }

                    // Exact stream, codec and resolution match, applied after the branch above;
                    // for a pair that already matched it sets the same values.
                    if (cap.stream_type.equals(String.valueOf(stream_type)) && cap.codec.equals(encodeConfig.EncodeFormat) && cap.resolution.equals(encodeConfig.Resolution)) {
                        if (cap.stream_type.equals("0")) {
                            encodeCfg0 = encodeConfig;
                            main_caps = cap;
                        } else if (cap.stream_type.equals("1")) {
                            encodeCfg1 = encodeConfig;
                            minor_caps = cap;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Without a matching capability the section is hidden. The min and max bitrate and
        // frame-rate bounds then keep their field defaults, and saveData leaves that stream as read.
        if (main_caps == null) {
            Log.w(TAG, "main stream capability not found.");
            mViewBinding.idMainStreamSettingsLayout.setVisibility(View.GONE);
        } else {

            try {
                mViewBinding.leMainCodec.setContent(encodeCfg0.EncodeFormat);
                // Shows "2304X1296" for either label, matching the relabelled main resolution
                // menu.
                if(encodeCfg0.Resolution.equals("3MP")){
                    mViewBinding.leMainResolution.setContent("2304X1296");
                }else if (encodeCfg0.Resolution.equals("2304X1296")) {
                    mViewBinding.leMainResolution.setContent("2304X1296");
                } else {
                    mViewBinding.leMainResolution.setContent(encodeCfg0.Resolution);
                }
                mViewBinding.leMainBitRateControl.setContent(encodeCfg0.BitRateControl);


                // A parse failure anywhere in this block stops the rest of it. Bounds set so far
                // are kept, and the preset list may end up empty.
                curr_main_framerate = Integer.parseInt(encodeCfg0.FrameRate);
                main_max_framerate = Integer.parseInt(main_caps.max_frame_rate);
                main_min_framerate = Integer.parseInt(main_caps.min_frame_rate);

                curr_main_bitrate = Integer.parseInt(encodeCfg0.BitRate);
                main_min_bitrate = Integer.parseInt(main_caps.min_bit_rate);
                main_max_bitrate = Integer.parseInt(main_caps.max_bit_rate);
                // bit_rate is the capability's middle bitrate, and the presets between the bounds
                // are integer midpoints. Example: min 256, mid 1024, max 2048 and current 900 give
                // [900, 256, 640, 1024, 1536, 2048].
                int mid_bitrate = Integer.parseInt(main_caps.bit_rate);


                main_bitrate_list.add(encodeCfg0.BitRate);
                main_bitrate_list.add(String.valueOf(main_min_bitrate));
                main_bitrate_list.add(String.valueOf((main_min_bitrate + mid_bitrate) / 2));
                main_bitrate_list.add(String.valueOf(mid_bitrate));
                main_bitrate_list.add(String.valueOf((main_max_bitrate + mid_bitrate) / 2));
                main_bitrate_list.add(String.valueOf(main_max_bitrate));


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (minor_caps == null) {
            Log.w(TAG, "sub stream capability not found.");
            mViewBinding.idSubStreamSettingsLayout.setVisibility(View.GONE);
        } else {
            try {

                // The sub-stream resolution is shown as stored, without the 3MP relabelling.
                mViewBinding.leSubBitRateControl.setContent(encodeCfg1.BitRateControl);
                mViewBinding.leSubCodec.setContent(encodeCfg1.EncodeFormat);
                mViewBinding.leSubResolution.setContent(encodeCfg1.Resolution);

                curr_sub_bitrate = Integer.parseInt(encodeCfg1.BitRate);
                curr_sub_framerate = Integer.parseInt(encodeCfg1.FrameRate);
                sub_max_framerate = Integer.parseInt(minor_caps.max_frame_rate);
                sub_min_framerate = Integer.parseInt(minor_caps.min_frame_rate);

                sub_min_bitrate = Integer.parseInt(minor_caps.min_bit_rate);
                sub_max_bitrate = Integer.parseInt(minor_caps.max_bit_rate);
                int sub_mid_bitrate = Integer.parseInt(minor_caps.bit_rate);
                // Sub-stream min and max presets are added as the capability's original strings,
                // while the midpoints are computed from the parsed ints.
                sub_bitrate_list.add(encodeCfg1.BitRate);
                sub_bitrate_list.add(minor_caps.min_bit_rate);
                sub_bitrate_list.add(String.valueOf((sub_min_bitrate + sub_mid_bitrate) / 2));
                sub_bitrate_list.add(String.valueOf(sub_mid_bitrate));
                sub_bitrate_list.add(String.valueOf((sub_max_bitrate + sub_mid_bitrate) / 2));
                sub_bitrate_list.add(minor_caps.max_bit_rate);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // The preset search starts at 1, so slot 0 (the reported value) never counts. A match
        // selects that segment and locks the field; no match leaves the field editable for a
        // custom value. Example: 1024 selects segment 3, while 900 stays custom.
        boolean customBitRate = true;
        for (int i = 1; i < main_bitrate_list.size(); i++) {
            if (main_bitrate_list.get(i).equals(String.valueOf(curr_main_bitrate))) {
                mViewBinding.mainStreamQualityListView.setSelectedIndex(i);
                mViewBinding.leMainStreamCustomBitrate.setContentEditable(false);
                mViewBinding.leMainStreamCustomBitrate.setContenColor(getResources().getColor(R.color.diablefont));
                customBitRate = false;
                break;
            }
        }
        if (customBitRate) {
            mViewBinding.leMainStreamCustomBitrate.setContentEditable(true);
            mViewBinding.leMainStreamCustomBitrate.resetContenColor();
        }
        // The field always shows the current bitrate, and the range labels read "(min - max)" with
        // the bounds then in effect.
        mViewBinding.leMainStreamCustomBitrate.setContent(String.valueOf(curr_main_bitrate));
        mViewBinding.leMainStreamFramerate.setContent(String.valueOf(curr_main_framerate));
        mViewBinding.mainStreamBitrateRange.setText("(" + main_min_bitrate + " - " + main_max_bitrate + ")");
        mViewBinding.mainStreamFramerateRange.setText("(" + main_min_framerate + " - " + main_max_framerate + ")");
        // Same preset search and locking for the sub stream.
        customBitRate = true;
        for (int i = 1; i < sub_bitrate_list.size(); i++) {
            if (sub_bitrate_list.get(i).equals(String.valueOf(curr_sub_bitrate))) {
                mViewBinding.subStreamQualityListView.setSelectedIndex(i);
                mViewBinding.leSubStreamCustomBitrate.setContentEditable(false);
                mViewBinding.leSubStreamCustomBitrate.setContenColor(getResources().getColor(R.color.diablefont));
                customBitRate = false;
                break;
            }
        }
        if (customBitRate) {
            mViewBinding.leSubStreamCustomBitrate.setContentEditable(true);
            mViewBinding.leSubStreamCustomBitrate.resetContenColor();
        }
        mViewBinding.leSubStreamCustomBitrate.setContent(String.valueOf(curr_sub_bitrate));
        mViewBinding.leSubStreamFramerate.setContent(String.valueOf(curr_sub_framerate));
        mViewBinding.subStreamBitrateRange.setText("(" + sub_min_bitrate + " - " + sub_max_bitrate + ")");
        mViewBinding.subStreamFramerateRange.setText("(" + sub_min_framerate + " - " + sub_max_framerate + ")");

    }

    /**
     * Returns a new list that keeps the first occurrence of each element in its original order,
     * comparing with equals through contains.
     */
    public static ArrayList removeDuplicate_3(ArrayList list) {
        ArrayList result = new ArrayList(list.size());
        for (int i = 0; i < list.size(); i++) {
            if (!result.contains(list.get(i))) {
                result.add(list.get(i));
            }
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy.");
        try {
            // timeoutChecker is still null when realLoadData never ran, for example after the
            // offline early finish; the catch absorbs that case.
            timeoutChecker.stop();
            timeoutChecker = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
