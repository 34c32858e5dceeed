/*
 * Lists each NVR channel as a row, asks every online channel for its firmware string, and lets the
 * user pick channels of one product type to upgrade together. The upgrade check is sent for the
 * selected channel with the lowest version. After the user confirms, a start-upgrade request
 * carries a per-row channel mask, and the selected channels are polled until each reports the
 * announced latest version or the wait times out. State is shared through the row views in
 * rootContainer: each holds its channel number as tag and, once its version is known, an
 * IpcItemInfo as user object. Rows are located by list position or by channel number minus one.
 * Version responses go through parseData, which behaves differently while mInUpgradeState is set.
 */
package com.bravavio.ac18pro.module.nvr_sub_ipc_info;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityNvrSubIpcInfoBinding;
import com.bravavio.ac18pro.module.nvr_sub_ipc_info.bean.IpcItemInfo;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.util.protocol.bean.CheckHardWareUpdate;
import com.bravavio.ac18pro.util.protocol.bean.SystemInfoResponse;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.bravavio.ac18pro.view.loading.LoadingSpinView;
import com.bravavio.ac18pro.view.setting.SettingsItem;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.ToastUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.util.LogUtils;

import ipc.android.sdk.com.NetSDK_OTA;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Screen for checking and running firmware upgrades of the cameras behind one NVR. It uses the
 * binding and view model that BaseActivity creates from the two overrides below.
 */
public class NvrSubIpcInfoActivity extends BaseActivity<ActivityNvrSubIpcInfoBinding, NvrSubIpcInfoViewModel> {
    public static final String TAG = "NvrSubIpcInfoActivity";
    private static final String device_IntentKey = "device_IntentKey";
    /**
     * Channels of the NVR taken from the device passed in. Row i of rootContainer is built from
     * element i, so loops over this list also walk the rows in order.
     */
    private ArrayList<CommonDevice> channelList;
    /**
     * Connection to the NVR by its IoT id. Every version, check and upgrade request is sent
     * through it.
     */
    private PanelDevice panelDevice;
    private CommonDevice commonDevice;
    /**
     * True from the moment the user confirms the upgrade until every selected row reaches
     * mLatestVersion. It routes version replies to the upgrade branch of parseData and makes
     * leaving the screen ask for confirmation.
     */
    private boolean mInUpgradeState = false;//升级过程中
    /**
     * Version announced by the update check. parseData compares the parsed version against it with
     * equals, so both must use the same format, for example "V1.2.3".
     */
    private String mLatestVersion;

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_nvr_sub_ipc_info;
    }

    @Override
    protected Class<NvrSubIpcInfoViewModel> getViewModel() {
        return NvrSubIpcInfoViewModel.class;
    }

    /**
     * The device travels as a Serializable extra under device_IntentKey, which initData reads
     * back.
     */
    public static void startActivity(Context context, CommonDevice commonDevice) {
        Intent starter = new Intent(context, NvrSubIpcInfoActivity.class);
        starter.putExtra(device_IntentKey, commonDevice);
        context.startActivity(starter);
    }

    @Override
    protected void initData() {
        // Read before anything else, because the channel list and the IoT id both come from this
        // device.
        commonDevice = (CommonDevice) getIntent().getSerializableExtra(device_IntentKey);

        //将标题栏嵌入状态栏
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.idToolbarNormal.mainToolbar, 48);
        channelList = commonDevice.getChannelList();
        panelDevice = new PanelDevice(commonDevice.getIotId());

        mViewBinding.idToolbarNormal.toolbarTitle.setText(R.string.nvr_channel_upgrade);
        // Rows are built only after the panel device reports successful init, since loadData
        // immediately sends requests through it. On failure the screen shows a toast and closes.
        panelDevice.init(NvrSubIpcInfoActivity.this, (status, value) -> {
            if (status) {
                loadData();
            } else {
                Toast.makeText(NvrSubIpcInfoActivity.this, "数据异常！稍后重试！", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    private void loadData() {
        // First pass: one row per channel, in list order. The sub text starts as "offline" unless
        // both status and channel state equal 1, otherwise "-" until parseData fills in the type
        // and version.
        for (int i = 0; i < channelList.size(); i++) {
            CommonDevice channel = channelList.get(i);
            SettingsItem settingsItem = new SettingsItem(this);
            // The click listener receives the row's tag minus one and uses it as the child index.
            // This matches the row's position only when channel numbers run 1, 2, 3… in list
            // order.
            settingsItem.initMine(R.drawable.camera_default, getString(R.string.nvr_channel_ind) + channel.getChannelNumber(), "", true).setRootPaddingTopBottom(12, 12)
                    .setLeftIconSize(42, 42).setTextContentSize(15).setTextContentColor(R.color.black)
                    .setSubTextContent(channel.getStatus() != 1 || channel.getChannelState() != 1 ? getString(R.string.offline) + "\n " : "-\n ").setIvRightIcon(R.drawable.empty)
                    .setRightIconSize(24, 24).setOnRootClickListener(v -> handleSettingsItemClick((Integer) v.getTag() - 1), channel.getChannelNumber());
            // The tag keeps the channel number, so the upgrade poll can re-query a row without
            // going back to channelList.
            settingsItem.setTag(channel.getChannelNumber());
            mViewBinding.rootContainer.addView(settingsItem);
        }

        // Second pass, run after every row exists, so a reply can always find its row by channel
        // number. Only channels that are online by both flags are queried.
        for (int i = 0; i < channelList.size(); i++) {
            CommonDevice channel = channelList.get(i);
            if (channel.getStatus() == 1 && channel.getChannelState() == 1) {//在线通道获取版本信息
                getVersionInfo(channel.getChannelNumber());
            }
        }
    }

    private void getVersionInfo(int chanelNum) {
        LogUtils.dTag(TAG, "iotID:" + panelDevice.getIotId() + "  chanel:" + chanelNum + " reqXml:");
        // Command 1012 for this channel, with an empty parameter. The reply arrives as a
        // SystemInfoResponse and is handled by parseData; a failed send is ignored and leaves the
        // row as it was.
        String messages = PrivateProtocolUtil.generateAJNormalConfigString(chanelNum, "SYSTEM_CONTROL_MESSAGE", 1012, "");
        LogUtils.dTag(TAG, "messages:" + messages);
        PrivateProtocolUtil.p2PSendXml(chanelNum + "", panelDevice, messages.getBytes(), 1012, (status, value) -> {
            if (status) {
                parseData((SystemInfoResponse) value);
            }
        });
    }

    /**
     * Toggles the clicked row. Checking a row also checks every row of the same product type,
     * including rows already marked latest, and unchecks rows of other types that are not latest.
     * Example: channels 1 and 3 are type A, channel 2 is type B and checked; clicking channel 1
     * checks 1 and 3 and unchecks 2. Unchecking affects only the clicked row.
     */
    private void handleSettingsItemClick(int index) {
        SettingsItem item = (SettingsItem) mViewBinding.rootContainer.getChildAt(index);
        IpcItemInfo map = (IpcItemInfo) item.getUser();
        // Rows without info are offline, still waiting for a reply, or unsupported, and cannot be
        // selected.
        if (map == null) {
            return;
        }
        if (map.latest_ver) {//已经是最新版本
            return;
        }
        map.isChecked = !map.isChecked;
        if (map.isChecked) {
            item.setIvRightIcon(R.drawable.checked);
            for (int i = 0; i < channelList.size(); i++) {
                SettingsItem item2 = (SettingsItem) mViewBinding.rootContainer.getChildAt(i);
                IpcItemInfo map2 = (IpcItemInfo) item2.getUser();
                if (map2 == null) {
                    continue;
                }
                if (map2.product_type.equals(map.product_type)) {//同型号的IPC，需要同步升级
                    map2.isChecked = true;
                    item2.setIvRightIcon(R.drawable.checked);
                } else { //非最新版本且型号不匹配的IPC，不能同步升级，取消勾选
                    if (!map2.latest_ver) {
                        map2.isChecked = false;
                        item2.setIvRightIcon(R.drawable.unchecked);
                    }
                }
            }
        } else {
            item.setIvRightIcon(R.drawable.unchecked);
        }
        // The button is enabled only while at least one row is checked. saveData relies on this.
        boolean hasCheck = false;
        for (int i = 0; i < channelList.size(); i++) {
            SettingsItem item3 = (SettingsItem) mViewBinding.rootContainer.getChildAt(i);
            IpcItemInfo map3 = (IpcItemInfo) item3.getUser();
            if (map3 == null) {
                continue;
            }
            if (map3.isChecked) {
                hasCheck = true;
                break;
            }
        }
        mViewBinding.btnOk.setEnabled(hasCheck);
    }

    private void parseData(SystemInfoResponse data) {
        if (data == null) {
            return;
        }
        // The firmware string is expected as "<type> V<version> build <number>". Example: "ABC
        // V1.2.3 build 45" gives a=3 and b=10, so the type is "ABC", the version "V1.2.3" and the
        // build "45". If " V" or " build" is missing, substring gets -1 and throws, and the catch
        // below handles it.
        String version_and_type = data.getXmlTopsee().getMessageBody().getResponseParam().getFileSystemVersion();
        try {
            int a = version_and_type.indexOf(" V");
            int b = version_and_type.indexOf(" build");
            String product_type = version_and_type.substring(0, a);
            String version = version_and_type.substring(a, b).trim();
            String build = version_and_type.substring(b).replace("build", "").trim();

            // The reply's channel number, minus one, is the row index, under the same 1..n
            // numbering that loadData assumes.
            SettingsItem item = (SettingsItem) mViewBinding.rootContainer.getChildAt(Integer.parseInt(data.getChanelNum()) - 1);
            IpcItemInfo map = (IpcItemInfo) item.getUser();
            // During an upgrade, a checked row is marked latest once its version equals
            // mLatestVersion. Then all rows are scanned, and the wait ends only when no checked
            // row is still below latest.
            if (mInUpgradeState) {
                if (map != null) {
                    //设备升级到了指定的版本
                    if (map.isChecked && version.equals(mLatestVersion)) {
                        item.setSubTextContent(map.product_type + "\n" + getString(R.string.latest_version));
                        item.setIvRightIcon(R.drawable.empty);
                        map.latest_ver = true;
                    }
                    boolean isAllUpgraded = true;
                    for (int i = 0; i < channelList.size(); i++) {
                        SettingsItem item2 = (SettingsItem) mViewBinding.rootContainer.getChildAt(i);
                        IpcItemInfo map2 = (IpcItemInfo) item2.getUser();
                        if (map2 == null) {
                            continue;
                        }
                        if (map2.isChecked && !map2.latest_ver) {
                            isAllUpgraded = false;
                        }
                    }
                    //所有选中的设备均更新完成
                    if (isAllUpgraded) {
                        mViewBinding.waitSpinView.hide();
                        mInUpgradeState = false;
                        // The dialog cannot be dismissed without its button, which re-enables the
                        // check button. The selections stay as they are.
                        TipDialogs.showNormalInfoDialog(NvrSubIpcInfoActivity.this, getString(R.string.tip), getString(R.string.ipc_upgrade_success), (dialog, which) -> {
                            mViewBinding.btnOk.setEnabled(true);
                            mViewBinding.btnOk.setText(R.string.check_new_firmware);
                        }).setCanCancel(false);
                    }
                }
            } else {
                // Outside an upgrade, only the first reply creates the row's info. Later replies
                // leave the type, version and selection unchanged.
                if (map == null) {
                    map = new IpcItemInfo();
                    map.isChecked = false;
                    map.file_sys_ver = version_and_type;
                    map.product_type = product_type;
                    map.version = version;
                    item.setSubTextContent(map.product_type + "\n" + version + " build " + build);
                    item.setUser(map);
                    item.setIvRightIcon(R.drawable.unchecked);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // When the string exists but does not fit the expected format, the row is shown as
                // not supported and gets no info, so it stays unselectable.
                if (!mInUpgradeState && !TextUtils.isEmpty(version_and_type)) {
                    SettingsItem item = (SettingsItem) mViewBinding.rootContainer.getChildAt(Integer.parseInt(data.getChanelNum()) - 1);
                    item.setSubTextContent(getString(R.string.device_not_support) + "\n ");
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }

    @Override
    protected void initListener() {
        mViewBinding.idToolbarNormal.mainToolbarIvLeft.setOnClickListener(v -> {
            OnExitSure();
        });

        mViewBinding.btnOk.setOnClickListener(v -> {
            saveData();
        });
    }

    /**
     * Picks, among the checked rows, the channel with the lowest version. That channel is used to
     * ask whether an update exists. Example: checked versions "V1.10.0" on channel 1 and "V1.2.3"
     * on channel 3 compare numerically as 2 < 10, so channel 3 is chosen. With equal versions the
     * earlier channel is kept.
     */
    private void saveData() {
        String oldVer = "";
        int checkedChannel = -1;//手选升级的通道号
        for (int i = 0; i < channelList.size(); i++) {
            CommonDevice channel = channelList.get(i);
            LogUtils.dTag(TAG, "选择检测更新的设备：" + channel);
            SettingsItem item = (SettingsItem) mViewBinding.rootContainer.getChildAt(i);
            IpcItemInfo map = (IpcItemInfo) item.getUser();
            if (map == null) {
                continue;
            }
            if (map.isChecked && (TextUtils.isEmpty(oldVer) || versionSmaller(map.version, oldVer))) {
                checkedChannel = channel.getChannelNumber();
                oldVer = map.version;
                Log.d(TAG, "oldVer:" + oldVer);
            }
        }
        if (checkedChannel == -1) {//没有选中更新设备，按钮不可用，不存在没有选中时点击操作
            return;
        }
        // The button is disabled while checking so repeated taps cannot start more polls. It is
        // re-enabled on timeout, by a dialog, or in restoreToReadyState.
        mViewBinding.btnOk.setEnabled(false);
        mViewBinding.btnOk.setText(getString(R.string.ipc_checking_update));
        int finalCheckedChannel = checkedChannel;
        // Each interval callback sends another update check for the chosen channel until a reply
        // shows a dialog or the spinner times out.
        mViewBinding.waitSpinView.show(22, 4, new LoadingSpinView.OnLoadingStatusListener() {
            @Override
            public void onLoadingRemainTime(int time) {

            }

            @Override
            public void onLoadingInterval() {
                checkUpdate(finalCheckedChannel);//检查版本更新，每隔4s询问一次
            }

            @Override
            public void onLoadingTimeout() {
                mViewBinding.btnOk.setEnabled(true);
                mViewBinding.btnOk.setText(R.string.check_new_firmware);
                TipDialogs.showNormalInfoDialog(NvrSubIpcInfoActivity.this, getString(R.string.tip), getString(R.string.check_timeout));
            }
        });
    }

    /**
     * Command 1098 with an empty parameter. Unlike getVersionInfo, the send passes no channel
     * string, so only the channel number inside the generated message identifies the target.
     */
    private void checkUpdate(int channelNumber) {
        String reqXml = "";
        LogUtils.dTag(TAG, "reqXml:" + reqXml);
        String messages = PrivateProtocolUtil.generateAJNormalConfigString(channelNumber, "SYSTEM_CONTROL_MESSAGE", 1098, reqXml);
        LogUtils.dTag(TAG, "messages:" + messages);
        mViewBinding.waitSpinView.show();
        PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes(), 1098, (status, value) -> {
            if (status) {
                needUpdate((CheckHardWareUpdate) value);
            }
        });
    }

    /**
     * Result "2" offers the upgrade and result "-1" marks the checked rows as up to date. Any
     * other result leaves the polling running. A missing part of the reply throws and is
     * swallowed, which also leaves polling running.
     */
    private void needUpdate(CheckHardWareUpdate data) {
        try {
            CheckHardWareUpdate.XMLTOPSEEDTO.MESSAGEBODYDTO.RESPONSEPARAMDTO responseParam = data.getXmlTopsee().getMessageBody().getResponseParam();
            String result = responseParam.getResult();
            String latestVersion = responseParam.getLatestVersion();

            if (result.equals("2")) {
                mViewBinding.waitSpinView.hide();
                // Stored before the dialog, so the version comparison in parseData has a target
                // once upgrading starts.
                mLatestVersion = latestVersion;
                TipDialogs.showQuestionDialog(NvrSubIpcInfoActivity.this, getString(R.string.tip), getString(R.string.ipc_new_version_tip),
                        getString(R.string.upgrade), (dialog, which) -> {
                            // The mask selects the channels. The message itself is built for
                            // channel 1 with command 1099.
                            String s = makeStartUpgradeReqXml();
                            LogUtils.dTag("xtm", "reqXml:" + s);
                            String messages = PrivateProtocolUtil.generateAJNormalConfigString(1, "SYSTEM_CONTROL_MESSAGE", 1099, s);
                            LogUtils.dTag("xtm", "messages:" + messages);
                            mViewBinding.waitSpinView.show();

                            PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes(), 1099, (status3, value) -> {
                                if (status3) { // 开始升级返回结果
                                    NetSDK_OTA.NetSDK_StartUpgradeOrProgress response = (NetSDK_OTA.NetSDK_StartUpgradeOrProgress) value;
                                    Log.d(TAG, "CMD_OTA_START_UPGRADE Result:" + response.Result);
                                    // Result "0" means the upgrade started; anything else only
                                    // shows a toast. The upgrade state below is set in either
                                    // case.
                                    if (!response.Result.equals("0")) {
                                        ToastUtils.showShort(R.string.upgrade_start_fail);
                                    }
                                }
                            });
                            // Set right after sending, so version replies from the poll below take
                            // the upgrade branch in parseData.
                            mInUpgradeState = true;
                            mViewBinding.btnOk.setEnabled(false);
                            mViewBinding.btnOk.setText(R.string.upgrading);
                            // For the upgrade wait, the remaining time is shown on the button.
                            // Each interval re-queries the version of every checked row by its
                            // tag.
                            mViewBinding.waitSpinView.show(10 * 60, 10, new LoadingSpinView.OnLoadingStatusListener() {
                                @Override
                                public void onLoadingRemainTime(int time) {
                                    mViewBinding.btnOk.setText(getString(R.string.upgrading) + "(" + time + "s)");
                                }

                                @Override
                                public void onLoadingInterval() {
                                    for (int i = 0; i < channelList.size(); i++) {
                                        SettingsItem item = (SettingsItem) mViewBinding.rootContainer.getChildAt(i);
                                        IpcItemInfo map = (IpcItemInfo) item.getUser();
                                        if (map == null) {
                                            continue;
                                        }
                                        if (map.isChecked) {
                                            getVersionInfo((Integer) item.getTag());
                                        }
                                    }
                                }

                                @Override
                                public void onLoadingTimeout() {
                                    // On timeout the button keeps the "upgrading" text until the
                                    // user dismisses the dialog, which resets the selection.
                                    mViewBinding.btnOk.setText(R.string.upgrading);
                                    TipDialogs.showNormalInfoDialog(NvrSubIpcInfoActivity.this, getString(R.string.tip), getString(R.string.upgrade_timeout),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    restoreToReadyState();
                                                }
                                            }).setCanCancel(false);
                                }
                            });
                        }, getString(R.string.cancel), (dialog, which) -> {
                            restoreToReadyState();
                        }).setCanCancel(false);
            } else if (result.equals("-1")) {
                mViewBinding.waitSpinView.hide();
                mViewBinding.btnOk.setText(R.string.check_new_firmware);
                TipDialogs.showNormalInfoDialog(NvrSubIpcInfoActivity.this, getString(R.string.tip), getString(R.string.ipc_new_version_tip1),
                        (dialog, which) -> {
                            // This loop counts rows by the device's channel count rather than
                            // channelList.size(), so the two must agree. The checked rows become
                            // latest and unselectable.
                            for (int i = 0; i < commonDevice.getChannelCount(); i++) {
                                SettingsItem item = (SettingsItem) mViewBinding.rootContainer.getChildAt(i);
                                IpcItemInfo map = (IpcItemInfo) item.getUser();
                                if (map == null) {
                                    continue;
                                }
                                if (map.isChecked) {
                                    map.isChecked = false;
                                    map.latest_ver = true;
                                    item.setSubTextContent(map.product_type + "\n" + getString(R.string.ipc_new_version_tip1));
                                    item.setIvRightIcon(R.drawable.empty);
                                }
                            }
                        }).setCanCancel(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears every selection and restores the button. latest_ver flags and mInUpgradeState are
     * left as they are.
     */
    private void restoreToReadyState() {
        for (int i = 0; i < commonDevice.getChannelCount(); i++) {
            SettingsItem item = (SettingsItem) mViewBinding.rootContainer.getChildAt(i);
            IpcItemInfo map = (IpcItemInfo) item.getUser();
            if (map == null) {
                continue;
            }
            map.isChecked = false;
            item.setIvRightIcon(R.drawable.unchecked);
        }
        mViewBinding.btnOk.setEnabled(true);
        mViewBinding.btnOk.setText(R.string.check_new_firmware);
    }

    /**
     * 比较版本大小
     *
     * @param v2 待比较版本
     * @param v1 参考版本
     * @return v2 < v1
     */
    private boolean versionSmaller(String v2, String v1) {
        Log.d(TAG, "v2:" + v2 + " v1:" + v1);
        // Every "V" is removed, the strings are split on dots, and the parts are compared as
        // integers over the length of v2 only. Example: "V1.2" against "V1.2.5" ends after two
        // equal parts and returns false. If v1 has fewer parts than v2, or a part is not numeric,
        // the exception path returns true.
        try {
            v2 = v2.replace("V", "");
            v1 = v1.replace("V", "");
            String[] split = v2.split("\\.");
            String[] split2 = v1.split("\\.");

            for (int i = 0; i < split.length; i++) {
                int part = Integer.parseInt(split[i]);
                int part2 = Integer.parseInt(split2[i]);
                if (part < part2) {
                    return true;
                }
                if (part > part2) {
                    return false;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        // Equal versions are not smaller, so saveData keeps the first channel on a tie.
        return false;
    }

    @Override
    public void onDestroy() {
        // The spinner is hidden after teardown, and any exception from it is swallowed so
        // destruction completes.
        super.onDestroy();
        try {
            mViewBinding.waitSpinView.hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaving during an upgrade needs a yes in a dialog. Otherwise the screen closes at once.
     */
    private void OnExitSure() {
        Log.d(TAG, "OnExitSure " + mInUpgradeState);
        if (mInUpgradeState) {
            TipDialogs.showQuestionDialog(NvrSubIpcInfoActivity.this, getString(R.string.tip), getString(R.string.upgrade_tip_exit),
                    getString(R.string.yes), (dialog, which) -> finish(), getString(R.string.no));
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and sent through the same exit check as the toolbar arrow.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: { // 返回键
                OnExitSure();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the start-upgrade parameter: a single REQUEST_PARAM element whose ChannelMask
     * attribute holds one character per row in row order. "1" marks a checked row that is not yet
     * latest. Example: three rows with only the second checked give "010". On any XML error the
     * result is an empty string.
     */
    private String makeStartUpgradeReqXml() {
        // 1.make channel_mask
        String channel_mask = "";
        for (int i = 0; i < channelList.size(); i++) {
            SettingsItem item = (SettingsItem) mViewBinding.rootContainer.getChildAt(i);
            IpcItemInfo map = (IpcItemInfo) item.getUser();
            if (map != null && map.isChecked && !map.latest_ver) {
                channel_mask += "1";
            } else {
                channel_mask += "0";
            }
        }
        // 2.make xml
        try {
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            Document doc = docBuilder.newDocument();
            Element root = doc.createElement("REQUEST_PARAM");
            doc.appendChild(root);
            root.setAttribute("ChannelMask", channel_mask);

            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // The XML declaration is omitted, so the output is just the element text that is
            // embedded in the protocol message.
            transformer.setOutputProperty(OutputKeys.ENCODING, "gb2312");
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");//不写入xml标记头
            StringWriter stringWriter = new StringWriter();
            PrintWriter writer = new PrintWriter(stringWriter);
            transformer.transform(new DOMSource(doc), new StreamResult(writer));
            String str = stringWriter.toString();
            return str;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
