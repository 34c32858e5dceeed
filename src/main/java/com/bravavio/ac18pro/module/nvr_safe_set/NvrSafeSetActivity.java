/*
 * Lets the user arm or disarm alarm detection, per channel, on a multi-channel device passed in
 * through the intent. loadData initialises a shared PanelDevice, and realLoadData then builds one
 * row per online channel and asks each channel for its capability set. Once every capability reply
 * is counted, realQueryCapability fetches the motion-detect and person-detect alarm configs, and
 * checkFinish unlocks the screen after both kinds have finished. The OK and cancel buttons call
 * deploy or Removal, which send edited copies of each checked row's stored config; the reply
 * callbacks write those copies back and call checkSetFinish to restore the buttons. All steps
 * share mInfoList and a set of reply counters, so each phase relies on the previous phase's
 * counters having reached their totals.
 */
package com.bravavio.ac18pro.module.nvr_safe_set;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.cache.AbilityCache;
import com.bravavio.ac18pro.databinding.ActivityNvrSafeSetBinding;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.util.protocol.bean.AbilitySetResponse;
import com.bravavio.ac18pro.util.protocol.bean.NetSDK_MotionDetectAlarm;
import com.bravavio.ac18pro.util.protocol.bean.NetSDK_PersonDetectAlarm;
import com.bravavio.ac18pro.util.video_thumb.VideoThumbCache;
import com.sf.ui_library.view.toast.ToastTools;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.facebook.drawee.view.SimpleDraweeView;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.util.LogUtils;
import com.kongzue.dialog.v3.WaitDialog;

import ipc.android.sdk.com.NetSDK_SysControlString;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Screen state lives in the fields below: mInfoList holds one IpcItemInfo per online channel, and
 * the int counters track how many replies have arrived in the current query or set batch.
 */
public class NvrSafeSetActivity extends BaseActivity<ActivityNvrSafeSetBinding, NvrSafeSetViewModel> {
    public final static String TAG = "NvrSafeSetActivity";

    /**
     * Shared by startActivity and initData. The device travels as a Serializable extra, because
     * initData reads it back with getSerializableExtra.
     */
    private final static String   intent_key_device  = "device";
    /**
     * Target of every p2PSendXml call. loadData takes it from GlobalVariable.sPanelDeviceMap or
     * creates and caches it, so it stays null until loadData has run.
     */
    private              PanelDevice panelDevice;

    /**
     * Creates the only intent this screen reads, with the device stored under intent_key_device.
     */
    public static void startActivity(Context context, CommonDevice device) {
        Intent intent = new Intent(context, NvrSafeSetActivity.class);
        intent.putExtra(intent_key_device, device);
        context.startActivity(intent);
    }

    @Override
    protected Class<NvrSafeSetViewModel> getViewModel() {
        return NvrSafeSetViewModel.class;
    }

    @Override
    protected void initData() {
        // The extra must be present. A missing extra leaves mCommonDevice null, and the title line
        // below then throws.
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        mViewBinding.toolbarTitle.setText(mCommonDevice.getNickName() + " 布防/撤防");
        // checkDeviceState may schedule finish after 1500 ms, but loadData still starts
        // immediately after it returns.
        checkDeviceState();
        loadData();
    }

    @Override
    protected void initToolbar() {
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.mainToolbar, 48);
    }

    @Override
    protected void initListener() {
        mViewBinding.mainToolbarIvLeft.setOnClickListener(v -> finish());
        // The button's current text decides the direction. If it reads select_all, eligible rows
        // are checked and the text becomes deselect; otherwise they are cleared. Rows with support
        // false, or with no parsed capability reply (mSysCtrlStr null), keep their current state.
        mViewBinding.mainToolbarIvRight.setOnClickListener(v -> {
            boolean isSelectedAll = mViewBinding.mainToolbarIvRight.getText().toString().equals(getString(R.string.select_all));
            for (IpcItemInfo info : mInfoList) {
                if (!info.support || info.mSysCtrlStr == null) continue;
                info.isChecked = isSelectedAll;
            }
            if (isSelectedAll) {
                mViewBinding.mainToolbarIvRight.setText(R.string.deselect);
            } else {
                mViewBinding.mainToolbarIvRight.setText(R.string.select_all);
            }
            UpdateUi();
            // OK and cancel stay enabled only while at least one row is checked.
            mViewBinding.btnOk.setEnabled(isSomeItemSelected());
            mViewBinding.btnCancel.setEnabled(isSomeItemSelected());
        });
        // Disarm. Disabling select all also blocks row clicks in mItemClickListener until
        // checkSetFinish enables it again. The maps are cleared so reply callbacks only see copies
        // sent in this batch.
        mViewBinding.btnCancel.setOnClickListener(v -> {
            if (!isSomeItemSelected()) return;
            mViewBinding.mainToolbarIvRight.setEnabled(false);
            mViewBinding.btnCancel.setEnabled(false);
            mViewBinding.btnCancel.setText(getString(R.string.tip_waitting));
            mDeployOrRemoval = "0";
            sendMdParamMap.clear();
            sendPdParamMap.clear();
            Removal();
        });
        mViewBinding.btnOk.setOnClickListener(v -> {
            saveData();
        });
    }

    /**
     * Arm path, which mirrors the cancel handler but locks the OK button and calls deploy.
     */
    private void saveData() {
        if (!isSomeItemSelected()) return;
        mViewBinding.mainToolbarIvRight.setEnabled(false);
        mViewBinding.btnOk.setEnabled(false);
        mViewBinding.btnOk.setText(getString(R.string.tip_waitting));
        mDeployOrRemoval = "1";
        sendMdParamMap.clear();
        sendPdParamMap.clear();
        deploy();
    }

    String mDeployOrRemoval = "1";

    /**
     * Counts the checked rows first, so each send carries the batch total that the reply callbacks
     * compare their counters against. Each config is copied by an XML round trip, so the row keeps
     * its old config until a successful reply stores the copy. checkFinish marks rows without the
     * needed config as unsupported, and such rows can't be checked, so the stored config is set
     * here.
     */
    void deploy() {
        isDeployOrRemoval = 1;
        boolean hasFind = false;
        int size = 0;
        for (IpcItemInfo info : mInfoList) {
            if (!info.isChecked) continue;
            size++;
        }

        // realQueryCapability clears mdSupport whenever pdSupport is set, so a row sends at most
        // one request. Example: two checked rows, one motion-only and one person-only, give size 2
        // and one request of each kind.
        for (IpcItemInfo info : mInfoList) {
            if (!info.isChecked) continue;
            //获取最新的
            if (info.mdSupport) {
                NetSDK_MotionDetectAlarm alarmCfg = (NetSDK_MotionDetectAlarm) NetSDK_MotionDetectAlarm.fromXML(info.mMotionDetectAlarmCfg.toXMLString());
                alarmCfg.Enable = "1";
                alarmCfg.audioPlayAction.Enable = "1";
                alarmCfg.addHead(false);
                hasFind = true;
                sendAlarmMotionDetectConfig(info, alarmCfg, size);
            }

            if (info.pdSupport) {
                NetSDK_PersonDetectAlarm alarmCfg = (NetSDK_PersonDetectAlarm) NetSDK_PersonDetectAlarm.fromXML(info.mPersonDetectAlarmCfg.toXMLString());
                alarmCfg.EnableDay = "1";
                alarmCfg.EnableNight = "1";
                alarmCfg.audioPlayAction.Enable = "1";
                alarmCfg.addHead(false);
                alarmCfg.channelNum = info.channel + "";
                hasFind = true;
                sendPersonDetectAlarm(info, alarmCfg, size);
            }
        }
        // No checked row supports either detection, so nothing was sent and no callback will
        // arrive. The UI is restored here directly, with the same toast a finished batch shows.
        if (!hasFind) {
            mViewBinding.mainToolbarIvRight.setEnabled(true);
            mViewBinding.btnOk.setEnabled(true);
            mViewBinding.btnOk.setText(R.string.deploy_alarm);
            Toast.makeText(this, R.string.deploy_success, Toast.LENGTH_SHORT).show();
            mViewBinding.waitSpinView.hide();
        }
    }

    /**
     * Copies sent in the current batch, keyed by row. IpcItemInfo overrides only toString, so keys
     * compare by identity. Reply callbacks read these maps to store the sent config on the
     * matching row.
     */
    private HashMap<IpcItemInfo, NetSDK_MotionDetectAlarm> sendMdParamMap = new HashMap<>(); //发送移动检测参数列表
    private HashMap<IpcItemInfo, NetSDK_PersonDetectAlarm> sendPdParamMap = new HashMap<>(); //发送人形检测参数列表

    /**
     * Records the copy, wraps its XML in a SYSTEM_CONFIG_SET_MESSAGE with command 822 for the
     * row's channel, and sends the request as gb2312 bytes. The callback counts every reply,
     * failed or not, in setMdCount.
     */
    private void sendAlarmMotionDetectConfig(IpcItemInfo info, NetSDK_MotionDetectAlarm alarmCfg, int size) {
        sendMdParamMap.put(info, alarmCfg);
        String reqXml = alarmCfg.toXMLString();
        LogUtils.dTag(TAG, "sendAlarmMotionDetectConfig channel:" + info.channel + "====reqXml:" + reqXml);
        String req = PrivateProtocolUtil.generateAJNormalConfigString(info.channel, "SYSTEM_CONFIG_SET_MESSAGE", 822, reqXml);
        try {
            PrivateProtocolUtil.p2PSendXml(info.channel + "", panelDevice,
                    req.getBytes("gb2312"), 822, (ok, data) -> {
                        LogUtils.dTag(TAG, "发送移动检测-撤防或布防：" + ok +
                                ",size:" + size +
                                ",setMdCount:" + setMdCount + ",chanel:" + info.channel);
                        setMdCount++;
                        if (ok && data != null) {
                            // A successful reply carries the channel number as text.
                            // Integer.parseInt throws on any other text. The matching row gets the
                            // sent copy as its stored config, so UpdateUi shows the new state;
                            // failed replies leave the old config in place.
                            String res = (String) data;
                            int channel = Integer.parseInt(res);
                            for (int i = 0; i < mInfoList.size(); i++) {
                                IpcItemInfo mInfo = mInfoList.get(i);
                                if (mInfo.channel == channel) {
                                    mInfo.mMotionDetectAlarmCfg = sendMdParamMap.get(mInfo);
                                }
                            }
                        }
                        // Example: three checked rows, one motion and two person, finish when
                        // setMdCount 1 plus setPdCount 2 equals size 3.
                        if (setMdCount + setPdCount == size) {
                            checkSetFinish();
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as the motion-detect send, using CMD_SET_ALARM_PD and the person-detect map. The
     * caller has already set channelNum on the copy.
     */
    private void sendPersonDetectAlarm(IpcItemInfo info, NetSDK_PersonDetectAlarm alarmCfg, int size) {
        sendPdParamMap.put(info, alarmCfg);
        String reqXml = alarmCfg.toXMLString();
        LogUtils.dTag(TAG, "sendPersonDetectAlarm channel:" + info.channel + "====reqXml:" + reqXml);
        String req = PrivateProtocolUtil.generateAJNormalConfigString(info.channel, "SYSTEM_CONFIG_SET_MESSAGE", PrivateProtocolUtil.Define.CMD_SET_ALARM_PD, reqXml);
        try {
            PrivateProtocolUtil.p2PSendXml(info.channel + "", panelDevice,
                    req.getBytes("gb2312"), PrivateProtocolUtil.Define.CMD_SET_ALARM_PD, (ok, data) -> {
                        setPdCount++;
                        LogUtils.dTag(TAG, "发送人形检测-撤防或布防：" + ok +
                                ",size:" + size +
                                ",setPdCount:" + setPdCount + ",chanel:" + info.channel);
                        if (ok && data != null) {
                            String res = (String) data;
                            int channel = Integer.parseInt(res);
                            for (int i = 0; i < mInfoList.size(); i++) {
                                IpcItemInfo mInfo = mInfoList.get(i);
                                if (mInfo.channel == channel) {
                                    mInfo.mPersonDetectAlarmCfg = sendPdParamMap.get(mInfo);
                                }
                            }
                        }
                        // size is the number of checked channels. The batch counts as finished
                        // when that many replies of either kind, failed or not, have arrived.
                        if (setMdCount + setPdCount == size) {
                            checkSetFinish();
                        }
                    }
            );
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Replies received in the current set batch. checkSetFinish resets both to 0 before the next
     * batch.
     */
    int setMdCount   = 0;
    int setPdCount   = 0;
    /**
     * 1 means arm and 0 means disarm. checkSetFinish uses it to choose which button to restore and
     * which toast to show.
     */
    private int isDeployOrRemoval = 1;

    /**
     * Mirrors deploy with every flag set to "0". For person detection, both EnableDay and
     * EnableNight are cleared, because UpdateUi treats the alarm as open only when neither is "0".
     */
    void Removal() {
        isDeployOrRemoval = 0;
        boolean hasFind = false;
        int size = 0;
        for (IpcItemInfo info : mInfoList) {
            if (!info.isChecked) continue;
            size++;
        }

        for (IpcItemInfo info : mInfoList) {
            if (!info.isChecked) continue;
            //获取最新的

            if (info.mdSupport) {
                NetSDK_MotionDetectAlarm alarmCfg = (NetSDK_MotionDetectAlarm) NetSDK_MotionDetectAlarm.fromXML(info.mMotionDetectAlarmCfg.toXMLString());
                alarmCfg.Enable = "0";
                alarmCfg.audioPlayAction.Enable = "0";
                alarmCfg.addHead(false);
                sendAlarmMotionDetectConfig(info, alarmCfg, size);
                hasFind = true;
            }
            if (info.pdSupport) {
                NetSDK_PersonDetectAlarm alarmCfg = (NetSDK_PersonDetectAlarm) NetSDK_PersonDetectAlarm.fromXML(info.mPersonDetectAlarmCfg.toXMLString());
                Log.d(TAG, "Removal: info.mMotionDetectAlarmCfg.toXMLString()：" + info.mPersonDetectAlarmCfg.toXMLString());
                alarmCfg.EnableDay = "0";
                alarmCfg.EnableNight = "0";
                alarmCfg.audioPlayAction.Enable = "0";
                alarmCfg.addHead(false);
                alarmCfg.channelNum = info.channel + "";
                Log.d(TAG, "Removal: alarmCfg.toXMLString()：" + alarmCfg.toXMLString());
                sendPersonDetectAlarm(info, alarmCfg, size);
                hasFind = true;
            }
        }

        if (!hasFind) {
            mViewBinding.mainToolbarIvRight.setEnabled(true);
            mViewBinding.btnCancel.setEnabled(true);
            mViewBinding.btnCancel.setText(R.string.removal_alarm);
            Toast.makeText(this, R.string.removal_success, Toast.LENGTH_SHORT).show();
            mViewBinding.waitSpinView.hide();
        }
    }

    /**
     * Attached as the tag of each row view in realLoadData. mItemClickListener and UpdateUi read
     * it back to reach the row's views and its IpcItemInfo.
     */
    class ItemViewHolder {
        SimpleDraweeView id_check_box;

        SimpleDraweeView id_status1_icon;
        TextView         id_status1_txt;

        LinearLayout     id_status2_layout;
        SimpleDraweeView id_status2_icon;
        TextView         id_status2_txt;

        IpcItemInfo      info;
    }

    /**
     * Toggles one row. Unsupported rows ignore clicks.
     */
    View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ItemViewHolder holder = (ItemViewHolder) v.getTag();
            IpcItemInfo info = holder.info;
            Log.d(TAG, "onClick: 这是布防/撤防的点击事件" + info.channel);
            if (!info.support) {
                return;
            }
            // Rows can't be toggled while select all is disabled: before the configs are loaded
            // or while a batch is waiting for replies.
            if (!mViewBinding.mainToolbarIvRight.isEnabled()) {
                return;
            }

            // Only this row's icon is redrawn; the other rows and their status text are left
            // alone.
            info.isChecked = !info.isChecked;
            if (info.isChecked) {
                holder.id_check_box.setActualImageResource(R.drawable.checked);
            } else {
                holder.id_check_box.setActualImageResource(R.drawable.unchecked);
            }

            mViewBinding.btnOk.setEnabled(isSomeItemSelected());
            mViewBinding.btnCancel.setEnabled(isSomeItemSelected());
        }
    };

    /**
     * Any status other than 1 shows the offline dialog and closes the screen after 1500 ms. An
     * empty capability string shows the unsupported dialog and closes the same way, but the value
     * is still stored on the device.
     */
    private void checkDeviceState() {
        if (mCommonDevice.getStatus() != 1) {
            WaitDialog.show(this, "设备离线，请检查设备网络！");
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                WaitDialog.dismiss();
                finish();
            }, 1500);
        } else {
            //检查设备是否支持
            String extraCapabilities = AbilityCache.getExtraCapabilities(mCommonDevice.getIotId());
            if (TextUtils.isEmpty(extraCapabilities)) {
                WaitDialog.show(this, "设备不支持！");
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    WaitDialog.dismiss();
                    finish();
                }, 1500);
            }
            mCommonDevice.setExtraCapabilities(extraCapabilities);
        }
    }

    /**
     * Select all stays disabled until checkFinish, which also blocks row clicks during loading. If
     * PanelDevice init fails, the screen shows a warning and closes; on success the channel rows
     * are loaded.
     */
    private void loadData() {
        mViewBinding.mainToolbarIvRight.setEnabled(false);
        panelDevice = GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId());
        if (panelDevice == null) {
            panelDevice = new PanelDevice(mCommonDevice.getIotId());
            GlobalVariable.sPanelDeviceMap.put(mCommonDevice.getIotId(), panelDevice);
        }
        panelDevice.init(this, (isSuccess, errorCode) -> {
            if (!isSuccess) {
                ToastTools.showWarningTips(this, "数据异常！", Toast.LENGTH_SHORT);
                finish();
            } else {//初始化成功后，
                realLoadData();
            }
        });
    }

    /**
     * Clears the earlier rows and views so the list is rebuilt from the device's channel list.
     * Channels whose status or channel state is not 1 get no row and are never queried.
     */
    private void realLoadData() {
        if (!mViewBinding.waitSpinView.isShown()) {
            mViewBinding.waitSpinView.show();
        }
        mInfoList.clear();
        mViewBinding.rootContainer.removeAllViews();
        ArrayList<CommonDevice> mDeviceList = mCommonDevice.getChannelList();
        for (int i = 0; i < mDeviceList.size(); i++) {
            CommonDevice dev = mDeviceList.get(i);
            LogUtils.dTag("size", "子设备状态：" + dev.getStatus() + ",通道状态：" + dev.getChannelState());
            if (dev.getStatus() != 1 || dev.getChannelState() != 1) {
                continue;
            }
            IpcItemInfo itemInfo = new IpcItemInfo();
            itemInfo.channel = dev.getChannelNumber();
            mInfoList.add(itemInfo);

            View v = LayoutInflater.from(this).inflate(R.layout.item_of_nvr_ipc_alarm_set, null);
            v.setOnClickListener(mItemClickListener);

            ItemViewHolder holder = new ItemViewHolder();
            holder.info = itemInfo;
            holder.id_check_box = v.findViewById(R.id.id_check_box);
            SimpleDraweeView id_thumbnail = v.findViewById(R.id.id_thumbnail);
            TextView id_title = v.findViewById(R.id.id_title);

            holder.id_status1_icon = v.findViewById(R.id.id_status1_icon);
            holder.id_status1_txt = v.findViewById(R.id.id_status1_txt);

            holder.id_status2_layout = v.findViewById(R.id.id_status2_layout);
            holder.id_status2_icon = v.findViewById(R.id.id_status2_icon);
            holder.id_status2_txt = v.findViewById(R.id.id_status2_txt);
            Log.d(TAG, "onCreate: holder.info:" + holder.info);
            // Shows the cached thumbnail file if it exists, otherwise a placeholder image.
            File thumbFile = VideoThumbCache.getThumbFile(dev);

            if (thumbFile != null && thumbFile.exists()) {
                Uri uri = Uri.parse("file://" + thumbFile.getAbsolutePath());
                id_thumbnail.setImageURI(uri);
            } else {
                id_thumbnail.setActualImageResource(R.drawable.empty_list);
            }
            id_title.setText(getString(R.string.nvr_channel_ind) + dev.getChannelNumber());
            v.setTag(holder);

            mViewBinding.rootContainer.addView(v);
        }
        // New rows start with support true, so at this point size equals mInfoList.size().
        // Example: three online channels give size 3, and three capability replies complete the
        // phase.
        int size = 0;
        for (IpcItemInfo mInfo : mInfoList) {
            if (mInfo.support) {
                size++;
            }
        }
        for (IpcItemInfo itemInfo : mInfoList) {
            if (!itemInfo.support) {
                continue;
            }
            // realQueryCapability reads the channel number from the device while building its
            // request, so it is set before each call. After the loop, the device holds the last
            // row's channel.
            mCommonDevice.setChannelNumber(itemInfo.channel);
            realQueryCapability(mCommonDevice, panelDevice, size);
        }
    }

    /**
     * queryCount counts capability replies, queryPdCount and queryMdCount count config replies,
     * and queryFinishCount counts finished config kinds, which checkFinish waits on until it
     * reaches 2. These are reset only in checkSetFinish.
     */
    int    queryCount       = 0; // 查询能力集                     的个数
    int    queryPdCount     = 0; // 查询人型             布防撤防标记的个数
    int    queryMdCount     = 0; // 查询移动侦测         布防撤防标记的个数
    int    queryFinishCount = 0; // 查询结束             布防撤防标记的个数
    private static final String TAG_SIZE = "size";
    private CommonDevice mCommonDevice;

    /**
     * @description: 查询通道能力集，支持移动侦测或人形检测的通道才能布防
     */
    private void realQueryCapability(CommonDevice commonDevice, PanelDevice panelDevice, int size) {
        LogUtils.dTag(TAG_SIZE, "---查询-----------index=" + commonDevice.getChannelNumber());
        // SYSTEM_CONTROL_MESSAGE with command 1020 and an empty body. It is encoded with the
        // platform default charset, while set requests use gb2312.
        String req = PrivateProtocolUtil.generateAJNormalConfigString(commonDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1020, "");
        PrivateProtocolUtil.p2PSendXml(commonDevice.getChannelNumber() + "", panelDevice, req.getBytes(), 1020, (isSuccess, queryResult) -> {
            queryCount++;
            LogUtils.dTag(TAG_SIZE, "---查询返回-----------index=" + queryCount);
            if (isSuccess) {
                AbilitySetResponse response = (AbilitySetResponse) queryResult;
                try {
                    String msgBody = response.getMsgBody();
                    String iotId = response.getIotId();
                    Log.d(TAG, "channelNumber:" + iotId + "----->query msgBody:" + msgBody);
                    IpcItemInfo targetItemInfo = null;
                    try {
                        for (IpcItemInfo info : mInfoList) {
                            // The reply's getIotId value holds the channel number as text and is
                            // matched against the rows. If parsing fails before a match,
                            // targetItemInfo is still null, and the nested try below absorbs the
                            // exception from setting support.
                            if(info.channel == Integer.parseInt(iotId)){
                                targetItemInfo = info;
                            }
                        }
                        // Returning here also skips the completion check at the end of this
                        // callback for this reply.
                        if(targetItemInfo == null)return;
                        NetSDK_SysControlString sysCtrlStr = (NetSDK_SysControlString) new NetSDK_SysControlString().fromXML(msgBody);
                        targetItemInfo.mSysCtrlStr = sysCtrlStr;
                        // Motion detection is recognised by FUNCTION_MD_18X22. Either
                        // person-detect flag overrides it, so a channel reporting both is treated
                        // as person-only.
                        if (sysCtrlStr.SystemConfigString.contains(NetSDK_SysControlString.FUNCTION_MD_18X22)) {
                            targetItemInfo.mdSupport = true;
                        }
                        if (sysCtrlStr.SystemConfigString.contains(NetSDK_SysControlString.FUCTION_PD_POLYGON) ||
                                sysCtrlStr.SystemConfigString.contains(NetSDK_SysControlString.FUNCTION_ALARM_PD)
                        ) {
                            targetItemInfo.mdSupport = false;
                            targetItemInfo.pdSupport = true;
                        }
                        // A channel with neither flag becomes unsupported but is still added to
                        // mSupportInfoList, so its configs are queried anyway.
                        if (!targetItemInfo.mdSupport && !targetItemInfo.pdSupport) {
                            targetItemInfo.support = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "no support:"+iotId);
                        try {
                            targetItemInfo.support = false;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    Log.d(TAG, "onCreate: targetItemInfo:" + targetItemInfo);
                    if (targetItemInfo != null) {
                        mSupportInfoList.add(targetItemInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The phase completes when the reply count, failures included, equals size. Example:
            // four channels with one failed reply leave up to three rows in mSupportInfoList, and
            // each config kind then waits for three replies.
            if (size == queryCount) {
                // No channel gave a usable reply, so the screen warns and closes.
                if (mSupportInfoList.size() == 0) {
                    ToastTools.showWarningTips(this, "布防状态查询失败，请稍后重试！", Toast.LENGTH_SHORT);
                    finish();
                    return;
                }
                for (int i = 0; i < mSupportInfoList.size(); i++) {
                    IpcItemInfo itemInfo = mSupportInfoList.get(i);
                    LogUtils.dTag("mSupportInfoList", "realQueryCapability: " + itemInfo);
                    // Both configs are requested for every listed row, whatever its md or pd flag.
                    // querySize is the list size, so each kind finishes after that many replies.
                    getAlarmPdConfig(panelDevice, itemInfo, mSupportInfoList.size());
                    getAlarmMotionDetectConfig(panelDevice, itemInfo, mSupportInfoList.size());
                }
            }
        });
    }


    LinkedList<IpcItemInfo> mInfoList = new LinkedList<>();
    LinkedList<IpcItemInfo> mSupportInfoList = new LinkedList<>();

    long mLastGetCfgTime = 0;

    /**
     * State for one channel row. support starts true and is cleared by the capability reply or by
     * checkFinish. isChecked is the user's selection. A non-null mSysCtrlStr means the capability
     * reply was parsed.
     */
    class IpcItemInfo {
        int channel = 0;
        boolean support = true;
        boolean isChecked = false;
        NetSDK_SysControlString mSysCtrlStr = null;

        boolean mdSupport = false;
        boolean pdSupport = false;

        NetSDK_MotionDetectAlarm mMotionDetectAlarmCfg = null;
        NetSDK_PersonDetectAlarm mPersonDetectAlarmCfg = null;

        @Override
        public String toString() {
            return "IpcItemInfo{" +
                    "channel=" + channel +
                    ", support=" + support +
                    ", isChecked=" + isChecked +
                    ", mSysCtrlStr=" + mSysCtrlStr +
                    ", mdSupport=" + mdSupport +
                    ", pdSupport=" + pdSupport +
                    ", mMotionDetectAlarmCfg=" + mMotionDetectAlarmCfg +
                    ", mPersonDetectAlarmCfg=" + mPersonDetectAlarmCfg +
                    '}';
        }
    }

    /**
     * Sends a SYSTEM_CONFIG_GET_MESSAGE with command 802. A reply that isn't a
     * NetSDK_MotionDetectAlarm fails the cast inside the try, leaving the row's config null, so
     * checkFinish marks a motion-detect row unsupported.
     */
    private void getAlarmMotionDetectConfig(PanelDevice panelDevice, IpcItemInfo ipcItemInfo, int querySize) {
        LogUtils.dTag("mSupportInfoList", "getAlarmMotionDetectConfig: " + ipcItemInfo);
        String req = PrivateProtocolUtil.generateAJNormalConfigString(ipcItemInfo.channel, "SYSTEM_CONFIG_GET_MESSAGE", 802, "");
        PrivateProtocolUtil.p2PSendXml(ipcItemInfo.channel + "", panelDevice, req.getBytes(), 802, (isSuc, queryResult) -> {
            queryMdCount++;
            if (isSuc) {
                try {
                    NetSDK_MotionDetectAlarm mdAlarm = (NetSDK_MotionDetectAlarm) queryResult;
                    ipcItemInfo.mMotionDetectAlarmCfg = mdAlarm;
                    Log.d(TAG, "getAlarmMotionDetectConfig Event: pdAlarm:" + mdAlarm.Enable + "; " + mdAlarm +
                            ",channelNum:" + ipcItemInfo.channel);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, e.getMessage());
                }
            }
            // When this kind has all its replies, one more kind counts as finished. checkFinish
            // waits for both kinds.
            if (queryMdCount == querySize) {
                LogUtils.dTag("mSupportInfoList", "finish getAlarmMotionDetectConfig: " + ipcItemInfo);
                queryFinishCount++;
                checkFinish();
            }
        });
    }

    /**
     * Called once per finished kind and acts only on the second call. Enabling select all at the
     * end also unlocks row clicks.
     */
    private void checkFinish() {
        if (queryFinishCount == 2) {
            mViewBinding.waitSpinView.hide();
            //能力集或所需的报警配置未查询到的通道，显示为不支持
            for (IpcItemInfo info : mInfoList) {
                if (info.mSysCtrlStr == null || (info.mdSupport && info.mMotionDetectAlarmCfg == null) || (info.pdSupport && info.mPersonDetectAlarmCfg == null)) {
                    info.support = false;
                }
            }
            UpdateUi();
            mViewBinding.mainToolbarIvRight.setEnabled(true);
        }
    }

    /**
     * The counters are reset first, so the next batch starts from 0. The success toast shows
     * however many replies succeeded. Rows whose send failed keep their old config, and UpdateUi
     * shows that old state.
     */
    private void checkSetFinish() {
        setPdCount = 0;
        setMdCount = 0;
        if (isDeployOrRemoval == 1) {
            LogUtils.dTag(TAG, "所有布防指令发送完毕！");
            mViewBinding.mainToolbarIvRight.setEnabled(true);
            mViewBinding.btnOk.setEnabled(true);
            mViewBinding.btnOk.setText(R.string.deploy_alarm);
            Toast.makeText(this, R.string.deploy_success, Toast.LENGTH_SHORT).show();
            mViewBinding.waitSpinView.hide();
        } else if (isDeployOrRemoval == 0) {
            LogUtils.dTag(TAG, "所有撤防指令发送完毕！");
            mViewBinding.mainToolbarIvRight.setEnabled(true);
            mViewBinding.btnCancel.setEnabled(true);
            mViewBinding.btnCancel.setText(R.string.removal_alarm);
            Toast.makeText(this, R.string.removal_success, Toast.LENGTH_SHORT).show();
            mViewBinding.waitSpinView.hide();
        }
        // This loop only logs each row's person-detect channel and day flag; it changes no state.
        for (int i = 0; i < mInfoList.size(); i++) {
            if (mInfoList.get(i) != null) {
                if (mInfoList.get(i).mPersonDetectAlarmCfg != null) {
                    if (mInfoList.get(i).mPersonDetectAlarmCfg != null) {
                        LogUtils.dTag("update", "mInfoList=" + mInfoList.get(i).mPersonDetectAlarmCfg.channelNum + "," + mInfoList.get(i).mPersonDetectAlarmCfg.EnableDay);
                    }
                }
            }
        }
        UpdateUi();
        // The query counters are cleared as well, so a later reload would count its replies from
        // 0.
        queryCount = 0;
        queryMdCount = 0;
        queryPdCount = 0;
        queryFinishCount = 0;
    }

    /**
     * Mirrors getAlarmMotionDetectConfig for person detection, using CMD_GET_ALARM_PD and
     * queryPdCount.
     */
    private void getAlarmPdConfig(PanelDevice panelDevice, IpcItemInfo ipcItemInfo, int querySize) {
        LogUtils.dTag("mSupportInfoList", "getAlarmPdConfig: " + ipcItemInfo);
        String req = PrivateProtocolUtil.generateAJNormalConfigString(ipcItemInfo.channel, "SYSTEM_CONFIG_GET_MESSAGE", PrivateProtocolUtil.Define.CMD_GET_ALARM_PD, "");
        PrivateProtocolUtil.p2PSendXml(ipcItemInfo.channel + "", panelDevice, req.getBytes(), PrivateProtocolUtil.Define.CMD_GET_ALARM_PD, (isSuc, queryResult) -> {
            queryPdCount++;
            if (isSuc) {
                try {
                    NetSDK_PersonDetectAlarm pdAlarm = (NetSDK_PersonDetectAlarm) queryResult;
                    ipcItemInfo.mPersonDetectAlarmCfg = pdAlarm;
                    Log.d(TAG, "getAlarmPdConfig Event: pdAlarm:" + pdAlarm.EnableDay + "; " + pdAlarm.EnableNight +
                            ",channelNum:" + ipcItemInfo.channel);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, e.getMessage());
                }
            }
            //当查询结束后
            if (queryPdCount == querySize) {
                LogUtils.dTag("mSupportInfoList", "finish getAlarmPdConfig: " + ipcItemInfo);
                queryFinishCount++;
                checkFinish();
            }
        });
    }

    /**
     * Walks the row views rather than mInfoList and reaches each row's data through the holder
     * tag. Unsupported rows hide the check box and show the unsupported text.
     */
    void UpdateUi() {
        for (int i = 0; i < mViewBinding.rootContainer.getChildCount(); i++) {
            View v = mViewBinding.rootContainer.getChildAt(i);
            ItemViewHolder holder = (ItemViewHolder) v.getTag();
            IpcItemInfo info = holder.info;
            if (!info.support) {
                holder.id_check_box.setVisibility(View.INVISIBLE);
                holder.id_status1_txt.setText(R.string.deploy_unsupport);
            } else {
                if (info.isChecked) {
                    holder.id_check_box.setActualImageResource(R.drawable.checked);
                } else {
                    holder.id_check_box.setActualImageResource(R.drawable.unchecked);
                }

                boolean alarmOpen = false;
                boolean alarmAudioOpen = false;

                // The log lines touch both configs, and a row has at most one of them, so this try
                // swallows the resulting exception.
                try {
                    LogUtils.dTag("update",info.channel+"-"+"mMotionDetectAlarmCfg.audioPlayAction.Enable:"+info.mMotionDetectAlarmCfg.audioPlayAction.Enable);
                    LogUtils.dTag("update",info.channel+"-"+"mPersonDetectAlarmCfg.EnableDay:"+info.mPersonDetectAlarmCfg.EnableDay);
                    LogUtils.dTag("update",info.channel+"-"+"mPersonDetectAlarmCfg.audioPlayAction.Enable:"+info.mPersonDetectAlarmCfg.audioPlayAction.Enable);
                } catch (Exception e) {

                }

                // A value counts as on unless it equals "0". Audio counts only when its alarm is
                // open. A null config throws inside these tries and leaves the flags false, so the
                // row shows as disarmed.
                try {
                    if (info.mdSupport && !info.mMotionDetectAlarmCfg.Enable.equals("0")) {
                        alarmOpen = true;
                        if (!info.mMotionDetectAlarmCfg.audioPlayAction.Enable.equals("0")) {
                            alarmAudioOpen = true;

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Person detection counts as open only if both day and night are enabled.
                    // Example: EnableDay "1" with EnableNight "0" leaves alarmOpen false.
                    if (info.pdSupport && !info.mPersonDetectAlarmCfg.EnableDay.equals("0") && !info.mPersonDetectAlarmCfg.EnableNight.equals("0")) {
                        alarmOpen = true;
                        if (!info.mPersonDetectAlarmCfg.audioPlayAction.Enable.equals("0")) {
                            alarmAudioOpen = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtils.dTag(TAG, "alarmOpen:" + alarmOpen + ",alarmAudioOpen:" + alarmAudioOpen + ",info:" + info.channel);

                // A disarmed row hides the audio status line and shows the removal icon and text.
                if (alarmOpen == false) {
                    holder.id_status2_layout.setVisibility(View.GONE);
                    holder.id_status1_icon.setActualImageResource(R.drawable.deploy_alarm_disable);
                    holder.id_status1_txt.setText(R.string.alarm_removal);
                } else {
                    holder.id_status2_layout.setVisibility(View.VISIBLE);
                    if (alarmOpen) {
                        holder.id_status1_icon.setActualImageResource(R.drawable.deploy_alarm_enable);
                    } else {
                        holder.id_status1_icon.setActualImageResource(R.drawable.deploy_alarm_warn);
                    }
                    holder.id_status1_txt.setText(R.string.deploy_alarm_open);
                    if (alarmAudioOpen) {
                        holder.id_status2_icon.setActualImageResource(R.drawable.deploy_alarm_enable);
                    } else {
                        holder.id_status2_icon.setActualImageResource(R.drawable.deploy_alarm_warn);
                    }
                    holder.id_status2_txt.setText(R.string.deploy_audio_open);
                }
            }
        }
    }

    /**
     * Stops at the first checked row. An empty mInfoList gives false, which keeps OK and cancel
     * disabled.
     */
    boolean isSomeItemSelected() {
        boolean isSelectedSome = false;

        for (IpcItemInfo info : mInfoList) {
            if (info.isChecked) {
                isSelectedSome = true;
                break;
            }
        }
        return isSelectedSome;
    }

    /**
     * Hides the spinner as the screen is destroyed; any exception from the view is caught and
     * printed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            mViewBinding.waitSpinView.hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_nvr_safe_set;
    }
}
