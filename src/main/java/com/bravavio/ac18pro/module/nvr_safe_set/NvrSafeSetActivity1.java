/*
 * Lists the online channels of a device as checkable rows and turns their alarm sound and alarm
 * push on or off. After PanelDevice init, realLoadData sends one capability query per channel.
 * When all have answered, realQueryCapability starts a person-detection and a motion-detection
 * config query for each answering channel, and checkFinish waits for both rounds before it reads
 * the AlarmFreq property and unlocks selection. deploy and Removal send an edited copy of each
 * checked channel's config, the send callbacks count the answers, and checkSetFinish writes
 * AlarmFreq back and restores the buttons. Rows and mInfoList share the same IpcItemInfo objects
 * through each row's tag, and checkSetFinish zeroes every counter so the next round counts from
 * zero.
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
import com.bravavio.ac18pro.bean.tsl.SetPropertyParams;
import com.bravavio.ac18pro.cache.AbilityCache;
import com.bravavio.ac18pro.databinding.ActivityNvrSafeSetBinding;
import com.bravavio.ac18pro.module.nvr_sub_ipc_info.nvr_alarm_push_setting.bean.AlarmFreqBean;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil2;
import com.bravavio.ac18pro.util.protocol.bean.AbilitySetResponse;
import com.bravavio.ac18pro.util.protocol.bean.NetSDK_MotionDetectAlarm;
import com.bravavio.ac18pro.util.protocol.bean.NetSDK_PersonDetectAlarm;
import com.bravavio.ac18pro.util.video_thumb.VideoThumbCache;
import com.sf.ui_library.view.toast.ToastTools;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONPath;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.facebook.drawee.view.SimpleDraweeView;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.util.LogUtils;
import com.google.gson.GsonBuilder;
import com.kongzue.dialog.v3.WaitDialog;

import ipc.android.sdk.com.NetSDK_SysControlString;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NvrSafeSetActivity1 extends BaseActivity<ActivityNvrSafeSetBinding, NvrSafeSetViewModel> {

    public static final String TAG = NvrSafeSetActivity1.class.getSimpleName();
    /**
     * Extra key under which startActivity stores the CommonDevice and initData reads it back; both
     * sides must use this constant.
     */
    private static final String intent_key_device = "device";
    String mDeployOrRemoval = "1";
    /**
     * AlarmFreq entries parsed from the device properties in checkFinish; null until then.
     * checkSetFinish edits the entries in place and then writes the whole list back.
     */
    private List<AlarmFreqBean> alarmBeanList;
    private CommonDevice mCommonDevice;
    private PanelDevice panelDevice;
    private ExecutorService executorService;
    private static final String TAG_SIZE = "size";
    /**
     * 1 while a deploy round runs, 0 during a removal; checkSetFinish uses it to choose the
     * AlarmFreq value and which button to restore.
     */
    private int isDeployOrRemoval = 1;

    /**
     * Answers counted for the person-detection config queries; the round is done when it equals
     * the size of mSupportInfoList.
     */
    int queryPdCount = 0;
    /**
     * Same count for the motion-detection config queries.
     */
    int queryMdCount = 0;
    /**
     * Number of finished config rounds, from 0 to 2; checkFinish goes on only after both the
     * person and the motion round have ended, in either order.
     */
    int queryFinishCount = 0;

    /**
     * Answers counted for person-detection set requests in the current deploy or removal round; it
     * is added to setMdCount and compared with the number of checked channels.
     */
    int setPdCount = 0;
    int setMdCount = 0;

    /**
     * initData reads the extra back with getSerializableExtra, so the device must travel as a
     * Serializable, and it must carry the channel list that realLoadData walks.
     */
    public static void startActivity(Context context, CommonDevice commonDevice) {
        Intent intent = new Intent(context, NvrSafeSetActivity1.class);
        intent.putExtra(intent_key_device, commonDevice);
        context.startActivity(intent);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_nvr_safe_set;
    }

    @Override
    protected Class<NvrSafeSetViewModel> getViewModel() {
        return NvrSafeSetViewModel.class;
    }

    @Override
    protected void initData() {
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        // The extra is required: this line dereferences it at once.
        mViewBinding.toolbarTitle.setText(mCommonDevice.getNickName() + " " + getString(R.string.deploy_removal));
        // checkDeviceState only schedules finish, so the load below still starts for an offline or
        // unsupported device and runs until the activity closes 1.5 s later.
        checkDeviceState();
        executorService = Executors.newSingleThreadExecutor();
        loadData();
    }


    @Override
    protected void initToolbar() {
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.mainToolbar, 48);
    }

    @Override
    protected void initListener() {
        mViewBinding.mainToolbarIvLeft.setOnClickListener(v -> {
            finish();
        });
        // Acts as select all or deselect depending on its current text. When it reads select_all,
        // every supported row is checked and the text flips to deselect; otherwise those rows are
        // unchecked and the text flips back.
        mViewBinding.mainToolbarIvRight.setOnClickListener(v -> {
            String selectAll = getString(R.string.select_all);
            final boolean selectAllFlag = mViewBinding.mainToolbarIvRight.getText().toString().equals(selectAll);
            for (IpcItemInfo info : mInfoList) {
                // Skips unsupported rows, so select all never checks a channel that deploy or
                // Removal could not send to.
                if (!info.support || info.mSysCtrlStr == null) continue;
                info.isChecked = selectAllFlag;
            }
            if (selectAllFlag) {
                mViewBinding.mainToolbarIvRight.setText(R.string.deselect);
            } else {
                mViewBinding.mainToolbarIvRight.setText(R.string.select_all);
            }
            // Redraws every row's checkbox from isChecked, since the loop above only changed the
            // model objects.
            UpdateUi();
            // Both buttons stay enabled only while at least one channel is checked, so deselecting
            // all disables them.
            mViewBinding.btnOk.setEnabled(isSomeItemSelected());
            mViewBinding.btnCancel.setEnabled(isSomeItemSelected());
        });
        // Removal round: locks select all and this button, shows the waiting text, and empties the
        // pending-config maps so that answers in this round only find configs sent in it.
        mViewBinding.btnCancel.setOnClickListener(v -> {
            if (!isSomeItemSelected()) return;
            mViewBinding.mainToolbarIvRight.setEnabled(false);
            mViewBinding.btnCancel.setEnabled(false);
            mViewBinding.btnCancel.setText(getString(R.string.tip_waitting));
            mDeployOrRemoval = "0";
            // The maps hold the copies sent in the current round; a success callback copies its
            // entry into the channel's IpcItemInfo.
            sendMdParamMap.clear();
            sendPdParamMap.clear();
            Removal();
        });
        mViewBinding.btnOk.setOnClickListener(v -> {
            saveData();
        });
    }

    /**
     * Starts a deploy round and returns quietly when nothing is checked. The button is enabled
     * again either by deploy itself when nothing was sent, or by checkSetFinish after all answers
     * arrive.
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


    /**
     * Capability answers counted in realQueryCapability and compared with the number of listed
     * channels.
     */
    int queryCount = 0;
    /**
     * Configs sent in the current round, keyed by the IpcItemInfo object. IpcItemInfo does not
     * override equals or hashCode, so keys match by identity.
     */
    private Hashtable<IpcItemInfo, NetSDK_MotionDetectAlarm> sendMdParamMap = new Hashtable<>();
    private Hashtable<IpcItemInfo, NetSDK_PersonDetectAlarm> sendPdParamMap = new Hashtable<>();
    long mLastGetCfgTime = 0;

    /**
     * One listener is shared by every row; the row view's tag is its ItemViewHolder, set in
     * realLoadData.
     */
    View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ItemViewHolder holder = (ItemViewHolder) view.getTag();
            IpcItemInfo info = holder.info;
            Log.d(TAG, "onClick: 这是布防/撤防的点击事件" + info.channel);
            if (!info.support) return;
            // Nor while select all is disabled: before the configs are loaded or while a round is
            // waiting for answers.
            if (!mViewBinding.mainToolbarIvRight.isEnabled()) return;
            // Only the clicked row's image is toggled here; UpdateUi is not called.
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
     * Sends a copy of each checked channel's config with the alarm sound enabled.
     * realQueryCapability clears mdSupport when it sets pdSupport, and a checked row always has
     * one type set, so each checked channel sends exactly one request and totalCount equals the
     * number of callbacks. Example: channels 1 and 3 are checked, 1 uses motion and 3 uses person
     * detection; setMdCount 1 plus setPdCount 1 reaches 2.
     */
    void deploy() {
        isDeployOrRemoval = 1;
        int totalCount = 0;
        for (IpcItemInfo info : mInfoList) {
            if (!info.isChecked) continue;
            totalCount++;
        }

        boolean flag = false;
        for (IpcItemInfo info : mInfoList) {
            if (!info.isChecked) continue;
            if (info.mdSupport) {
                // The round trip through XML gives a separate object, so the stored config keeps
                // its old values unless the device confirms the change.
                NetSDK_MotionDetectAlarm alarmCfg = (NetSDK_MotionDetectAlarm) NetSDK_MotionDetectAlarm
                        .fromXML(info.mMotionDetectAlarmCfg.toXMLString());
                alarmCfg.audioPlayAction.Enable = "1";
                alarmCfg.addHead(false);
                sendAlarmMotionDetectConfig(info, alarmCfg, totalCount);
                flag = true;
            }
            if (info.pdSupport) {
                NetSDK_PersonDetectAlarm alarmCfg = (NetSDK_PersonDetectAlarm) NetSDK_PersonDetectAlarm
                        .fromXML(info.mPersonDetectAlarmCfg.toXMLString());
                alarmCfg.audioPlayAction.enable_flag = "1";
                alarmCfg.audioPlayAction.Enable = "1";
                alarmCfg.addHead(false);
                // The person config carries its channel number in its body, taken from the row's
                // channel.
                alarmCfg.channelNum = info.channel + "";
                sendPersonDetectAlarm(info, alarmCfg, totalCount);
                flag = true;
            }
        }
        // No checked channel had a detection type, so no callback will arrive. The UI is restored
        // here and a success toast is shown without touching AlarmFreq.
        if (!flag) {
            mViewBinding.mainToolbarIvRight.setEnabled(true);
            mViewBinding.btnOk.setEnabled(true);
            mViewBinding.btnOk.setText(R.string.deploy_alarm);
            Toast.makeText(this, R.string.deploy_success, Toast.LENGTH_SHORT).show();
            mViewBinding.waitSpinView.hide();
        }
    }

    /**
     * Mirror of deploy that writes "0" to the same sound flags. checkSetFinish then sets the
     * checked channels' AlarmFreq to 0 instead of 300.
     */
    void Removal() {
        isDeployOrRemoval = 0;
        int totalCount = 0;
        for (IpcItemInfo info : mInfoList) {
            if (!info.isChecked) continue;
            totalCount++;
        }

        boolean flag = false;
        for (IpcItemInfo info : mInfoList) {
            if (!info.isChecked) continue;
            if (info.mdSupport) {
                NetSDK_MotionDetectAlarm alarmCfg = (NetSDK_MotionDetectAlarm) NetSDK_MotionDetectAlarm
                        .fromXML(info.mMotionDetectAlarmCfg.toXMLString());
                alarmCfg.audioPlayAction.Enable = "0";
                alarmCfg.addHead(false);
                sendAlarmMotionDetectConfig(info, alarmCfg, totalCount);
                flag = true;
            }
            if (info.pdSupport) {
                NetSDK_PersonDetectAlarm alarmCfg = (NetSDK_PersonDetectAlarm) NetSDK_PersonDetectAlarm
                        .fromXML(info.mPersonDetectAlarmCfg.toXMLString());
                Log.d(TAG, "Removal: info.mMotionDetectAlarmCfg.toXMLString()：" + info.mPersonDetectAlarmCfg.toXMLString());
                alarmCfg.audioPlayAction.enable_flag = "0";
                alarmCfg.audioPlayAction.Enable = "0";
                alarmCfg.addHead(false);
                alarmCfg.channelNum = info.channel + "";
                Log.d(TAG, "Removal: alarmCfg.toXMLString()：" + alarmCfg.toXMLString());
                sendPersonDetectAlarm(info, alarmCfg, totalCount);
                flag = true;
            }
        }
        if (!flag) {
            mViewBinding.mainToolbarIvRight.setEnabled(true);
            mViewBinding.btnCancel.setEnabled(true);
            mViewBinding.btnCancel.setText(R.string.removal_alarm);
            Toast.makeText(this, R.string.removal_success, Toast.LENGTH_SHORT).show();
            mViewBinding.waitSpinView.hide();
        }
    }


    /**
     * Sends one motion-detection config to the channel through panelDevice, as a
     * SYSTEM_CONFIG_SET_MESSAGE with source type 822 encoded as gb2312.
     */
    private void sendAlarmMotionDetectConfig(final IpcItemInfo itemInfo, NetSDK_MotionDetectAlarm alarm,
                                             final int totalCount) {
        // Stored before sending so that the callback can find the copy that was sent.
        sendMdParamMap.put(itemInfo, alarm);
        String req = alarm.toXMLString();
        LogUtils.dTag(TAG, "sendAlarmMotionDetectConfig channel:" + itemInfo.channel + "====reqXml:" + req);
        int sourceType = 822;
        String req1 = PrivateProtocolUtil2.generateAJNormalConfigString(itemInfo.channel,
                "SYSTEM_CONFIG_SET_MESSAGE",
                sourceType, req);

        try {
            PrivateProtocolUtil2.p2PSendXml(getApplication(), itemInfo.channel + "", panelDevice,
                    req1.getBytes("gb2312"),
                    sourceType, (isSuccess, response) -> {
                        LogUtils.dTag(TAG, "发送移动检测-撤防或布防：" + isSuccess + ",size:"
                                + totalCount + ",setMdCount:" + setMdCount
                                + ",chanel:" + itemInfo.channel);
                        // Counted before the success check, so a failed answer also moves the
                        // round toward checkSetFinish.
                        setMdCount++;
                        if (isSuccess) {
                            if (response != null) {
                                // The response is read as a channel number in a string, and
                                // Integer.parseInt throws if it is not numeric. Every row with
                                // that channel takes the copy that was sent for it.
                                int index = Integer.parseInt((String) response);
                                for (int i = 0; i < mInfoList.size(); i++) {
                                    IpcItemInfo item = mInfoList.get(i);
                                    if (item.channel == index) {
                                        // On failure this step is skipped, so the row keeps its
                                        // earlier config and UpdateUi shows the previous state.
                                        item.mMotionDetectAlarmCfg = sendMdParamMap.get(item);
                                    }
                                }
                            }
                        }
                        // Motion and person callbacks test the same sum against the same
                        // totalCount, so whichever answer arrives last, of either kind, triggers
                        // checkSetFinish.
                        if (setMdCount + setPdCount == totalCount) {
                            checkSetFinish();
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Person-detection counterpart with source type 829; the reply handling matches the
     * motion-detection one.
     */
    private void sendPersonDetectAlarm(final IpcItemInfo itemInfo, NetSDK_PersonDetectAlarm alarm,
                                       final int totalCount) {
        sendPdParamMap.put(itemInfo, alarm);
        String req = alarm.toXMLString();
        LogUtils.dTag(TAG, "sendPersonDetectAlarm channel:" + itemInfo.channel + "====reqXml:" + req);
        int sourceType = 829;
        String req1 = PrivateProtocolUtil2.generateAJNormalConfigString(itemInfo.channel, "SYSTEM_CONFIG_SET_MESSAGE",
                sourceType, req);

        try {
            PrivateProtocolUtil2.p2PSendXml(getApplication(), itemInfo.channel + "", panelDevice,
                    req1.getBytes("gb2312"),
                    sourceType, (isSuccess, response) -> {
                        // As with motion, the answer is counted whether or not it succeeded.
                        setPdCount++;
                        LogUtils.dTag(TAG, "发送人形检测-撤防或布防：" + isSuccess + ",size:" + totalCount + ",setPdCount:" + setPdCount + ",chanel:" + itemInfo.channel);
                        if (isSuccess) {
                            if (response != null) {
                                int index = Integer.parseInt((String) response);
                                for (int i = 0; i < mInfoList.size(); i++) {
                                    IpcItemInfo item = mInfoList.get(i);
                                    if (item.channel == index) {
                                        item.mPersonDetectAlarmCfg = sendPdParamMap.get(item);
                                    }
                                }
                            }
                        }

                        // Once setMdCount plus setPdCount reaches the number of checked channels,
                        // the AlarmFreq update and completion handling run.
                        if (setMdCount + setPdCount == totalCount) {
                            checkSetFinish();
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * A status other than 1 counts as offline, and a device with no cached extra capabilities
     * counts as unsupported. Both cases show a wait dialog and close after 1500 ms. An online
     * device gets its extra capabilities copied from AbilityCache onto mCommonDevice.
     */
    private void checkDeviceState() {
        if (mCommonDevice.getStatus() != 1) {
            WaitDialog.show(this, getString(R.string.device_offline_tips));
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                WaitDialog.dismiss();
                finish();
            }, 1500);
        } else {
            String extraCapabilities = AbilityCache.getExtraCapabilities(mCommonDevice.getIotId());
            if (TextUtils.isEmpty(extraCapabilities)) {
                WaitDialog.show(this, getString(R.string.device_no_support));
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    WaitDialog.dismiss();
                    finish();
                }, 1500);
            }
            // This also runs when the string is empty, right after the close is scheduled.
            mCommonDevice.setExtraCapabilities(extraCapabilities);
        }
    }

    /**
     * Creates the PanelDevice for the device's iotId and waits for its init. On failure the screen
     * closes with a warning; on success realLoadData starts the queries. panelDevice serves every
     * later request and is released in onDestroy.
     */
    private void loadData() {  //加载数据

        // Keeps selection locked; checkFinish enables it once the configs and AlarmFreq have been
        // read.
        mViewBinding.mainToolbarIvRight.setEnabled(false);
        panelDevice = new PanelDevice(mCommonDevice.getIotId());
        panelDevice.init(NvrSafeSetActivity1.this, (isSuccess, o) -> {
            if (!isSuccess) {
                ToastTools.showWarningTips(this, getString(R.string.data_exception_tips), 0);
                finish();
            } else {
                realLoadData();
            }
        });

    }


    /**
     * Rebuilds the rows and starts the capability round.
     */
    private void realLoadData() {
        if (!mViewBinding.waitSpinView.isShown()) {
            mViewBinding.waitSpinView.show();
        }
        // The model list and the views are cleared together so that each child of rootContainer
        // maps to one entry of mInfoList through its tag.
        mInfoList.clear();
        mViewBinding.rootContainer.removeAllViews();
        ArrayList<CommonDevice> channelList = mCommonDevice.getChannelList();
        for (int i = 0; i < channelList.size(); i++) {
            CommonDevice commonDevice = channelList.get(i);
            LogUtils.dTag(TAG_SIZE, "子设备状态：" + commonDevice.getStatus() + ",通道状态：" + commonDevice.getChannelState());
            // Only channels whose status and channel state are both 1 get a row; the others are
            // absent from mInfoList and never queried.
            if (commonDevice.getStatus() == 1
                    && commonDevice.getChannelState() == 1) {
                IpcItemInfo item = new IpcItemInfo();
                item.channel = commonDevice.getChannelNumber();
                mInfoList.add(item);

                View item_view = LayoutInflater.from(this)
                        .inflate(R.layout.item_of_nvr_ipc_alarm_set, null);
                item_view.setOnClickListener(mItemClickListener);

                ItemViewHolder holder = new ItemViewHolder();
                holder.info = item;
                holder.id_check_box = item_view.findViewById(R.id.id_check_box);
                SimpleDraweeView id_thumbnail = item_view.findViewById(R.id.id_thumbnail);
                TextView id_title = item_view.findViewById(R.id.id_title);

                holder.id_status1_icon = item_view.findViewById(R.id.id_status1_icon);
                holder.id_status1_txt = item_view.findViewById(R.id.id_status1_txt);

                holder.id_status2_layout = item_view.findViewById(R.id.id_status2_layout);
                holder.id_status2_icon = item_view.findViewById(R.id.id_status2_icon);
                holder.id_status2_txt = item_view.findViewById(R.id.id_status2_txt);
                Log.d(TAG, "onCreate: holder.info:" + holder.info);

                // Uses the cached thumbnail when its file exists, otherwise a placeholder image.
                File file = VideoThumbCache.getThumbFile(commonDevice);
                if (file != null && file.exists()) {
                    id_thumbnail.setImageURI(Uri.parse("file://" + file.getAbsolutePath()));
                } else {
                    id_thumbnail.setActualImageResource(R.drawable.empty_list);
                }
                id_title.setText(getString(R.string.nvr_channel_ind) + commonDevice.getChannelNumber());
                item_view.setTag(holder);
                mViewBinding.rootContainer.addView(item_view);
            }
        }


        mSupportInfoList.clear();
        int totalCount = 0;
        // Every new item starts with support true, so this counts all rows, and
        // realQueryCapability compares its answer count with this number. Example: of 4 channels,
        // 3 are online, totalCount is 3, and the third answer ends the round.
        for (IpcItemInfo info : mInfoList) {
            if (info.support) totalCount++;
        }
        for (IpcItemInfo info : mInfoList) {
            if (info.support) {
                realQueryCapability(info, panelDevice, totalCount);
            }
        }
    }


    /**
     * Reads one channel's person-detection config with SYSTEM_CONFIG_GET_MESSAGE and source type
     * 808 and stores it on the item. When the answer count reaches totalCount, the person round is
     * marked done. It runs for every item in mSupportInfoList whatever its detection type;
     * checkFinish only requires this config for items with pdSupport.
     */
    private void getAlarmPdConfig(PanelDevice panelDevice, IpcItemInfo itemInfo, int totalCount) {
        LogUtils.dTag("mSupportInfoList", "getAlarmPdConfig: " + itemInfo);
        final String req = PrivateProtocolUtil2.generateAJNormalConfigString(itemInfo.channel, "SYSTEM_CONFIG_GET_MESSAGE",
                808, "");
        PrivateProtocolUtil2.p2PSendXml(getApplication(), itemInfo.channel + "", panelDevice, req.getBytes(),
                808, (isSuccess, response) -> {
                    queryPdCount++;
                    if (isSuccess) {
                        try {
                            // A response of another type throws ClassCastException, which is
                            // caught and leaves the config null; checkFinish then marks a
                            // pdSupport channel unsupported.
                            NetSDK_PersonDetectAlarm pdAlarm = (NetSDK_PersonDetectAlarm) response;
                            // 更新到通道列表对象是为了在撤防/布防操作的时候可以直接修改相应对象就OK
                            itemInfo.mPersonDetectAlarmCfg = pdAlarm;
                            Log.d(TAG, "getAlarmPdConfig Event: pdAlarm:" + pdAlarm.EnableDay + "; " + pdAlarm.EnableNight + ",channelNum:" + itemInfo.channel);

                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d(TAG, e.getMessage());
                        }
                    }

                    // Failed answers still count, so the round ends after totalCount answers of
                    // any outcome.
                    if (queryPdCount == totalCount) {
                        LogUtils.dTag("mSupportInfoList", "finish getAlarmPdConfig: " + itemInfo);
                        queryFinishCount++;
                        checkFinish();
                    }
                });
    }

    /**
     * Model for one channel row, shared by mInfoList, mSupportInfoList, the row's ItemViewHolder
     * and the pending-config maps.
     */
    class IpcItemInfo {
        int channel = 0;
        /**
         * Starts true so that realLoadData counts every row for the capability round.
         * realQueryCapability or checkFinish clears it when the channel cannot be armed, which
         * hides its checkbox and blocks selection.
         */
        boolean support = true;
        boolean isChecked = false;
        /**
         * Parsed capability answer; null means no usable answer, which checkFinish treats as
         * unsupported.
         */
        NetSDK_SysControlString mSysCtrlStr = null;

        /**
         * Set from the capability string. pdSupport takes priority and clears mdSupport, so at
         * most one of the two is true.
         */
        boolean mdSupport = false;
        boolean pdSupport = false;
        /**
         * Last config known to be on the device: loaded by the get queries and replaced only by a
         * confirmed set.
         */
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
     * Views of one row plus its model, stored as the row view's tag.
     */
    class ItemViewHolder {
        SimpleDraweeView id_check_box;

        SimpleDraweeView id_status1_icon;
        TextView id_status1_txt;

        LinearLayout id_status2_layout;
        SimpleDraweeView id_status2_icon;
        TextView id_status2_txt;

        IpcItemInfo info;
    }

    /**
     * One entry per online channel, in the same order as the rows in rootContainer.
     */
    LinkedList<IpcItemInfo> mInfoList = new LinkedList<>();
    /**
     * Items whose capability answer matched a row, including ones then marked unsupported; its
     * size is the target for both config rounds.
     */
    LinkedList<IpcItemInfo> mSupportInfoList = new LinkedList<>();

    /**
     * Called once per finished config round and acts only on the second. Reads the device
     * properties, takes $.data.AlarmFreq.value, and marks as unsupported each channel without a
     * capability answer or without the config for its detection type, before the first full
     * redraw.
     */
    private void checkFinish() {
        if (queryFinishCount == 2) {
            panelDevice.getProperties((b, o) -> {
                if (b) {
                    Object eval = JSONPath.eval(o, "$.data.AlarmFreq.value");
                    // A missing AlarmFreq gives an empty list; checkSetFinish then skips every row
                    // and UpdateUi shows push as off.
                    String AlarmFreqJson = eval == null ? "[]" : eval.toString();
                    Log.d(TAG, "AlarmFreqJson:" + AlarmFreqJson);
                    alarmBeanList = JSON.parseArray(AlarmFreqJson, AlarmFreqBean.class);

                    mViewBinding.waitSpinView.hide();
                    for (IpcItemInfo info : mInfoList) {
                        if (info.mSysCtrlStr == null
                                || (info.mdSupport && info.mMotionDetectAlarmCfg == null)
                                || (info.pdSupport && info.mPersonDetectAlarmCfg == null)) {
                            info.support = false;
                        }
                    }
                    UpdateUi();
                    // Selection and the buttons become usable only from this point.
                    mViewBinding.mainToolbarIvRight.setEnabled(true);
                } else {
                    ToastTools.showWarningTips(this, "布防状态查询失败，请稍后重试！", 0);
                    finish();
                }
            });
        }
    }

    /**
     * Runs after the last set answer. Adjusts the AlarmFreq entries of the checked rows, writes
     * the whole list back as the AlarmFreq property, then resets the counters and restores the UI.
     * Example: a deploy with channel 2 checked and entry 1 at frequency 0 sets it to 300, while an
     * entry already above 0 is kept. A removal sets the checked entries to 0 whatever they held.
     */
    private void checkSetFinish() {
        for (int i = 0; i < mViewBinding.rootContainer.getChildCount(); i++) {
            ItemViewHolder holder = (ItemViewHolder) mViewBinding.rootContainer.getChildAt(i).getTag();
            IpcItemInfo info = holder.info;
            Log.d(TAG, "checkSetFinish: ---->info.channel=" + info.channel + ",info.isChecked=" + info.isChecked);
            // alarmBeanList is indexed by channel - 1, so channels are 1-based and the list needs
            // an entry for every channel number shown. Channel 3 reads index 2. A channel without
            // an entry is left out.
            if (info.channel > alarmBeanList.size()) continue;
            AlarmFreqBean alarmFreqBean = alarmBeanList.get(info.channel - 1);
            if (isDeployOrRemoval == 1) {//布防
                if (info.isChecked && alarmFreqBean.getFrequency() == 0) {
                    alarmFreqBean.setFrequency(300);
                }
            } else {
                if (isDeployOrRemoval == 0) {//撤防
                    if (info.isChecked) {
                        alarmFreqBean.setFrequency(0);
                    }
                }
            }
        }
        SetPropertyParams params = new SetPropertyParams();
        params.setIotId(mCommonDevice.getIotId());
        // Gson serialises the whole edited list, so unchecked channels are sent back with their
        // loaded values.
        params.addItem("AlarmFreq", new GsonBuilder().create().toJsonTree(alarmBeanList));
        Log.d(TAG, "new GsonBuilder().create().toJsonTree(alarmBeanList):" + new GsonBuilder().create().toJsonTree(alarmBeanList));

        panelDevice.setProperties(params.toJsonString(), (b, o) -> {
            Log.d(TAG, "setAlarmPushSettings finished.");
            // Every counter returns to zero here. Without this, the next round's setMdCount +
            // setPdCount would start above zero and would pass totalCount instead of meeting it.
            queryFinishCount = 0;
            queryPdCount = 0;
            queryMdCount = 0;
            queryCount = 0;

            setMdCount = 0;
            setPdCount = 0;
            // isDeployOrRemoval picks which button gets its label back; this round never disabled
            // the other button.
            if (isDeployOrRemoval == 1) {
                LogUtils.dTag(TAG, "所有布防指令发送完毕！");
                mViewBinding.mainToolbarIvRight.setEnabled(true);
                mViewBinding.btnOk.setEnabled(true);
                mViewBinding.btnOk.setText(R.string.deploy_alarm);
                Toast.makeText(NvrSafeSetActivity1.this, R.string.deploy_success, Toast.LENGTH_SHORT).show();
                mViewBinding.waitSpinView.hide();
            } else if (isDeployOrRemoval == 0) {
                LogUtils.dTag(TAG, "所有撤防指令发送完毕！");
                mViewBinding.mainToolbarIvRight.setEnabled(true);
                mViewBinding.btnCancel.setEnabled(true);
                mViewBinding.btnCancel.setText(R.string.removal_alarm);
                Toast.makeText(NvrSafeSetActivity1.this, R.string.removal_success, Toast.LENGTH_SHORT).show();
                mViewBinding.waitSpinView.hide();
            }
            for (int i = 0; i < mInfoList.size(); i++) {
                if (mInfoList.get(i) == null) continue;
                if (mInfoList.get(i).mPersonDetectAlarmCfg == null || mInfoList.get(i).mPersonDetectAlarmCfg == null) continue;
                LogUtils.dTag("update", "mInfoList=" + mInfoList.get(i).mPersonDetectAlarmCfg.channelNum + "," + mInfoList.get(i).mPersonDetectAlarmCfg.EnableDay);
            }
            // The redraw picks up configs replaced by successful callbacks and the edited
            // AlarmFreq.
            UpdateUi();
        });
    }


    /**
     * Motion-detection counterpart of getAlarmPdConfig with source type 802; its last answer
     * completes the motion round.
     */
    private void getAlarmMotionDetectConfig(PanelDevice panelDevice, IpcItemInfo itemInfo, int totalCount) {
        LogUtils.dTag("mSupportInfoList", "getAlarmMotionDetectConfig: " + itemInfo);
        final String req = PrivateProtocolUtil2.generateAJNormalConfigString(itemInfo.channel, "SYSTEM_CONFIG_GET_MESSAGE",
                802, "");
        PrivateProtocolUtil2.p2PSendXml(getApplication(), itemInfo.channel + "", panelDevice, req.getBytes(),
                802, (isSuccess, response) -> {
                    queryMdCount++;
                    if (isSuccess) {
                        try {
                            NetSDK_MotionDetectAlarm mdAlarm = (NetSDK_MotionDetectAlarm) response;
                            //更新到通道列表对象是为了在撤防/布防操作的时候可以直接修改相应对象就OK
                            itemInfo.mMotionDetectAlarmCfg = mdAlarm;
                            Log.d(TAG, "getAlarmMotionDetectConfig Event: pdAlarm:" + mdAlarm.Enable + "; " + mdAlarm + ",channelNum:" + itemInfo.channel);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d(TAG, e.getMessage());
                        }
                    }

                    if (queryMdCount == totalCount) {
                        LogUtils.dTag("mSupportInfoList", "finish getAlarmMotionDetectConfig: " + itemInfo);
                        queryFinishCount++;
                        checkFinish();
                    }
                });
    }

    /**
     * Redraws every row from its model. Unsupported rows hide the checkbox; the others show their
     * checked state, the push status from AlarmFreq and the sound status from the stored detection
     * config.
     */
    void UpdateUi() {
        for (int i = 0; i < mViewBinding.rootContainer.getChildCount(); i++) {
            ItemViewHolder holder = (ItemViewHolder) mViewBinding.rootContainer.getChildAt(i)
                    .getTag();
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
                try {
                    LogUtils.dTag("update", info.channel + "-mMotionDetectAlarmCfg.audioPlayAction.Enable:" + info.mMotionDetectAlarmCfg.audioPlayAction.Enable);
                    LogUtils.dTag("update", info.channel + "-mPersonDetectAlarmCfg.EnableDay:" + info.mPersonDetectAlarmCfg.EnableDay);
                    LogUtils.dTag("update", info.channel + "-mPersonDetectAlarmCfg.audioPlayAction.Enable:" + info.mPersonDetectAlarmCfg.audioPlayAction.Enable);

                } catch (Exception e) {

                }
                // Each flag is computed in its own try block, so a null config or a missing
                // AlarmFreq entry only leaves that flag false.
                boolean alarmOpen = false;
                boolean alarmAudioOpen = false;
                boolean alarmPushOpen = false;
                AlarmFreqBean alarmBean = null;
                try {
                    Log.d(TAG, "UpdateUi: ---->info.channel=" + info.channel);
                    alarmBean = alarmBeanList.get(info.channel - 1);
                    // A frequency above 0 counts as push enabled. Example: channel 1 with
                    // frequency 300 shows the enabled icon; with 0 it shows the warning icon.
                    if (alarmBean.getFrequency() > 0) {
                        alarmPushOpen = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Motion sound counts as on when both the detector Enable and the audio Enable
                    // differ from "0"; a null field throws, is caught, and leaves the flags false.
                    if (info.mdSupport
                            && !info.mMotionDetectAlarmCfg.Enable.equals("0")
                            && !info.mMotionDetectAlarmCfg.audioPlayAction.Enable.equals("0")) {
                        alarmOpen = true;
                        alarmAudioOpen = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Person sound requires EnableDay, EnableNight and the audio Enable all to
                    // differ from "0".
                    if (info.pdSupport
                            && !info.mPersonDetectAlarmCfg.EnableDay.equals("0")
                            && !info.mPersonDetectAlarmCfg.EnableNight.equals("0")
                            && !info.mPersonDetectAlarmCfg.audioPlayAction.Enable.equals("0")) {
                        alarmOpen = true;
                        alarmAudioOpen = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtils.dTag(TAG, "alarmOpen:" + alarmOpen + ",alarmAudioOpen:" + alarmAudioOpen + ",info:" + info.channel);
                holder.id_status2_layout.setVisibility(View.VISIBLE);
                // Only the icon changes between the two states; both branches set the same text.
                if (alarmPushOpen) {
                    holder.id_status1_icon.setActualImageResource(R.drawable.deploy_alarm_enable);
                    holder.id_status1_txt.setText(R.string.deploy_alarm_open);
                } else {
                    holder.id_status1_icon.setActualImageResource(R.drawable.deploy_alarm_warn);
                    holder.id_status1_txt.setText(R.string.deploy_alarm_open);
                }
                if (alarmAudioOpen) {
                    holder.id_status2_icon.setActualImageResource(R.drawable.deploy_alarm_enable);
                    holder.id_status2_txt.setText(R.string.deploy_audio_open);
                } else {
                    holder.id_status2_icon.setActualImageResource(R.drawable.deploy_alarm_warn);
                    holder.id_status2_txt.setText(R.string.deploy_audio_open);
                }
            }
        }
    }

    /**
     * True if any row is checked; it gates both buttons and both round starters.
     */
    boolean isSomeItemSelected() {
        for (IpcItemInfo info : mInfoList) {
            if (info.isChecked) return true;
        }
        return false;
    }

    /**
     * Asks one channel for its capability string with SYSTEM_CONTROL_MESSAGE and source type 1020.
     * The answer names its channel, which picks the matching row, and the capability string sets
     * mdSupport or pdSupport. When the answer count reaches totalCount, an empty mSupportInfoList
     * closes the screen; otherwise both config rounds start.
     */
    private void realQueryCapability(IpcItemInfo ipcItemInfo, PanelDevice panelDevice, int totalCount) {
        LogUtils.dTag(TAG_SIZE, "---查询-----------index=" + ipcItemInfo.channel);
        int sourceType = 1020;
        String req1 = PrivateProtocolUtil2.generateAJNormalConfigString(ipcItemInfo.channel,
                "SYSTEM_CONTROL_MESSAGE",
                sourceType, "");

        PrivateProtocolUtil2.p2PSendXml(getApplication(), ipcItemInfo.channel + "", panelDevice, req1.getBytes(),
                sourceType, (success, response) -> {
                    queryCount++;
                    LogUtils.dTag(TAG_SIZE, "---查询返回-----------index=" + queryCount);
                    if (success) {
                        AbilitySetResponse response1 = (AbilitySetResponse) response;
                        try {
                            String msg = response1.getMsgBody();
                            // The channel number comes from the response, not from ipcItemInfo, so
                            // each answer is matched to its row by its content.
                            String channelNumber = response1.getIotId();
                            Log.d(TAG, "channelNumber:" + channelNumber + "----->query msgBody:" + msg
                                    + ",thread:" + Thread.currentThread().getName());

                            // 根据返回的通道值查找到对应的ipcIteminfo对象
                            IpcItemInfo itemInfo = null;
                            try {
                                for (IpcItemInfo info : mInfoList) {
                                    if (info.channel
                                            == Integer.parseInt(channelNumber)) {
                                        itemInfo = info;
                                    }
                                }
                                if (itemInfo == null) return;
                                NetSDK_SysControlString sysCtrlStr = (NetSDK_SysControlString) new NetSDK_SysControlString()
                                        .fromXML(msg);
                                itemInfo.mSysCtrlStr = sysCtrlStr;

                                // A string that holds the motion capability token enables motion
                                // detection.
                                if (sysCtrlStr.SystemConfigString.contains(NetSDK_SysControlString.FUNCTION_MD_18X22)) {
                                    itemInfo.mdSupport = true;
                                }
                                // Either person capability token switches the channel to person
                                // detection and clears motion. Example: a string with both the
                                // motion and the polygon tokens ends with pdSupport true and
                                // mdSupport false.
                                if (sysCtrlStr.SystemConfigString.contains(NetSDK_SysControlString.FUCTION_PD_POLYGON) || sysCtrlStr.SystemConfigString.contains(NetSDK_SysControlString.FUNCTION_ALARM_PD)) {
                                    itemInfo.mdSupport = false;
                                    itemInfo.pdSupport = true;
                                }

                                // With neither token the channel is unsupported, yet it still goes
                                // into mSupportInfoList below.
                                if (!itemInfo.mdSupport && !itemInfo.pdSupport) {
                                    itemInfo.support = false;
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.d(TAG, "no support:" + channelNumber);
                                // itemInfo is still null when parsing the channel number failed;
                                // the inner catch absorbs the exception this raises.
                                try {
                                    itemInfo.support = false;
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            Log.d(TAG, "onCreate: targetItemInfo:" + itemInfo);
                            if (itemInfo != null) {
                                mSupportInfoList.add(itemInfo);
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Failed answers also count, so this test runs once the last listed channel
                    // has answered in any way.
                    if (totalCount == queryCount) {
                        if (mSupportInfoList.size() == 0) {
                            ToastTools.showWarningTips(this, "布防状态查询失败，请稍后重试！", 0);
                            finish();
                        } else {

                            for (int i = 0; i < mSupportInfoList.size(); i++) {
                                IpcItemInfo itemInfo = mSupportInfoList.get(i);
                                LogUtils.dTag("mSupportInfoList", "realQueryCapability: " + itemInfo);
                                // Both rounds use mSupportInfoList.size() as their target, and
                                // each completed round increments queryFinishCount.
                                getAlarmPdConfig(panelDevice, itemInfo, mSupportInfoList.size());
                                getAlarmMotionDetectConfig(panelDevice, itemInfo, mSupportInfoList.size());
                            }
                        }
                    }
                });
    }


    /**
     * Hides the spinner, stops the executor, then releases panelDevice.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            mViewBinding.waitSpinView.hide();
            if (executorService != null) {
                executorService.shutdownNow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(panelDevice != null) {
            panelDevice.uninit();
        }
    }

}
