package com.bravavio.ac18pro.module.live_player;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityLivePlayerFullScreenBinding;
import com.bravavio.ac18pro.global_data.AbilityConfig;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.device_info.DeviceInfoSetActivity;
import com.bravavio.ac18pro.module.live_player.adapter.PrePointSetAdapter;
import com.bravavio.ac18pro.module.live_player.adapter.VpPlayer1Adapter;
import com.bravavio.ac18pro.module.live_player.adapter.VpPlayer4Adapter;
import com.bravavio.ac18pro.module.live_player.bean.PrePointBean;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.util.protocol.bean.LightConfigResponse;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.LogUtils;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.InputDialog;
import com.kongzue.dialog.v3.MessageDialog;

import ipc.android.sdk.com.NetSDK_ScareOff;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class LivePlayerActivity extends BaseActivity<ActivityLivePlayerFullScreenBinding, LivePlayerViewModel> {

    private static final String TAG;

    private ArrayList<PrePointBean> mPrePointBeans = new ArrayList<>();
    private ArrayList<PrePointBean> selectDeletePrePoints;
    private PrePointSetAdapter prePointAdapter;

    private PanelDevice panelDevice;

    private CommonDevice mCurrentDevice;
    private ArrayList<CommonDevice> mDevices;
    private VpPlayer4Adapter vpPlayer4Adapter;
    private VpPlayer1Adapter vpPlayer1Adapter;
    private int mIndex;
    private int mPtzStatus;
    private boolean isSplit = false;

    /**
     * These mirror flags are tracked only locally and are never read back from the device.
     */
    private boolean isHorizontalDirection = false;//是否是水平方向镜像模式
    private boolean isVerticalDirection = false; //是否是垂直方向镜像模式

    private LightConfigResponse lightConfigResponse;

    //设备不在线、参数不支持、成功设置、设置失败
    private void setMonitoringMode() {
        int status = mCurrentDevice.getStatus();
        if (status == 1) {
            // For an NVR nothing is sent and no message is shown.
            if (!mCurrentDevice.isNVR()) {
                int monitoringModeCode = mCurrentDevice.getMonitoringMode();
                if (monitoringModeCode == -1) {
                    Toast.makeText(this, "设备不支持", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Toggles the mode: a device reporting 1 (disarmed) is asked for 0 (arm), and any
                // other supported value is asked for 1.
                int monitoringModeCodeTemp = 1;//0:布防，1：撤防
                if (monitoringModeCode == 1) {//当前是撤防模式
                    monitoringModeCodeTemp = 0;
                }
                // Effectively final copy so the callback can tell which request it was answering.
                int finalMonitoringModeCodeTemp = monitoringModeCodeTemp;
                mViewModel.setMonitoringMode(mCurrentDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()), monitoringModeCodeTemp, (success, response) -> {
                    if (success) {
                        if (finalMonitoringModeCodeTemp == 0) {
                            Toast.makeText(this, "布防成功！", Toast.LENGTH_SHORT).show();
                            // The cached device mode changes only on success, so a failed request
                            // leaves the next toggle aiming at the same target.
                            mCurrentDevice.setMonitoringMode(0);
                        } else {
                            Toast.makeText(this, "撤防成功！", Toast.LENGTH_SHORT).show();
                            mCurrentDevice.setMonitoringMode(1);
                        }
                    } else {
                        if (finalMonitoringModeCodeTemp == 0) {
                            Toast.makeText(this, "布防失败！", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(this, "撤防失败！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        } else {
            Toast.makeText(this, "设备不在线！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 设置镜头遮挡
     *
     * @param isHide true是设置遮挡，false是取消遮挡
     */
    private void keepOut(boolean isHide) {
        int cmdValue = 0;
        if (isHide) {
            cmdValue = 1;
        }
        int finalI = cmdValue;
        // There is no online check here. On failure no toast is shown and the cached lens-cover
        // value stays unchanged.
        mViewModel.setLensCover(mCurrentDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()), cmdValue, (success, response) -> {
            if (success) {
                LogUtils.dTag(TAG, "keepOut cmdValue:" + finalI);
                if (finalI == 1) {
                    mCurrentDevice.setLensCover(1);
                    Toast.makeText(this, "设置遮挡成功！", Toast.LENGTH_SHORT).show();
                } else {
                    mCurrentDevice.setLensCover(0);
                    Toast.makeText(this, "取消遮挡成功！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void sendAlarmWarning() {
        int status = mCurrentDevice.getStatus();
        // An offline device gets no message at all.
        if (status == 1) {
            String abilityString = GlobalVariable.sAbilityDeviceMap.get(mCurrentDevice.getIotId());
            // The scare-off command is offered only when the device's ability string contains the
            // scare-off token. An empty or missing string counts as unsupported.
            if (!TextUtils.isEmpty(abilityString) && abilityString.contains(AbilityConfig.FUNCTION_SCARE_OFF)) {
                TipDialogs.showQuestionDialog(this, getString(R.string.tip), getString(R.string.send_drive_cmd), getString(R.string.ok), (dialog, which) -> {
                    try {
                        // Creates the panel device lazily and stores it in the shared map, so
                        // later calls that look it up by iotId get the same instance.
                        if (panelDevice == null) {
                            panelDevice = new PanelDevice(mCurrentDevice.getIotId());
                            GlobalVariable.sPanelDeviceMap.put(mCurrentDevice.getIotId(), panelDevice);
                        }
                        if (panelDevice.isInit()) {
                            NetSDK_ScareOff scareOff = new NetSDK_ScareOff(1, 1, 1);
                            String reqXml = scareOff.toXmlString();
                            LogUtils.dTag(TAG, "reqXml:" + reqXml);
                            // The command code 1112 must match the one given to p2PSendXml below.
                            String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCurrentDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1112, reqXml);
                            LogUtils.dTag(TAG, "messages:" + messages);
                            PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes(), 1112, (isSuccess, resObj) -> {
                                if (isSuccess) {
                                    TipDialogs.showNormalInfoDialog(LivePlayerActivity.this, getString(R.string.tip), getString(R.string.scare_finished));
                                }
                            });
                        } else {
                            // An uninitialised panel is initialised first, and the same 1112
                            // scare-off message is sent only if init succeeds.
                            panelDevice.init(this, (isSuccess, resObj) -> {
                                if (isSuccess) {
                                    NetSDK_ScareOff scareOff = new NetSDK_ScareOff(1, 1, 1);
                                    String reqXml = scareOff.toXmlString();
                                    LogUtils.dTag(TAG, "reqXml:" + reqXml);
                                    String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCurrentDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1112, reqXml);
                                    LogUtils.dTag(TAG, "messages:" + messages);
                                    PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes(), 1112, (isSuccess1, resObj1) -> {
                                        if (isSuccess1) {
                                            TipDialogs.showNormalInfoDialog(LivePlayerActivity.this, getString(R.string.tip), getString(R.string.scare_finished));
                                        }
                                    });
                                }
                            });
                        }
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }, getString(R.string.cancel));
            } else {
                Toast.makeText(this, "该设备暂无驱赶功能！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //添加预置点
    private void addPrePoint() {
        int status = mCurrentDevice.getStatus();
        if (status != 1) {
            Toast.makeText(this, "设备不在线！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The cap of 16 matches the 1..16 value range searched below, so a free slot should
        // normally exist once this check passes.
        if (mPrePointBeans.size() >= 16) {
            Toast.makeText(this, "最多只能添加16个预置点,请先删除部分预置点后重试！", Toast.LENGTH_SHORT).show();
            return;
        }
        //在巡航、轨迹、线扫状态下不能添加预置点
        if (mPtzStatus != 0) {

            String ptzMode = "巡航";
            if (mPtzStatus == 2) {//巡航
                ptzMode = "巡航";
            } else if (mPtzStatus == 3) {//线扫
                ptzMode = "线扫";
            } else {//其它轨迹
                ptzMode = "轨迹";
            }
            MessageDialog.show(this, "提示", "现在正在" + ptzMode + ",请先停止" + ptzMode + "后才能添加预置点，确认停止？",
                    "确认", "取消")
                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            // Only cruise and line scan get a stop command. For any other status
                            // the OK button sends nothing. Either way the method has already
                            // returned, so the user must tap add again after stopping.
                            if (mPtzStatus == 2) {//巡航
                                startAutoStart(false);
                            } else if (mPtzStatus == 3) {//线扫
                                openSweep(false);
                            }
                            return false;
                        }
                    })
                    .setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            baseDialog.doDismiss();
                            return false;
                        }
                    });
            return;
        }

        InputDialog dialog = InputDialog.show(this, "添加预置点", "请输入预置点名称", "确定", "取消")
                .setInputText("预置点");
        dialog.setOnOkButtonClickListener((dialog1, v, inputStr) -> {
            //添加预置点
            if (TextUtils.isEmpty(inputStr)) {
                ToastUtil.showShort("预置点名称不能为空");
            } else {
                try {//获取可用的预置点值
                    int count = mPrePointBeans.size();
                    int needValue = 0;
                    // With an empty list the search is skipped and slot 1 is used.
                    if (count == 0) {
                        needValue = 1;
                    } else {
                        for (int i = 0; i < mPrePointBeans.size(); i++) {
                            LogUtils.dTag("LivePlayerViewModel", "被用的预置点：" + mPrePointBeans.get(i).getPrePointValue());
                        }
                        // Takes the lowest preset value from 1 to 16 that no existing bean uses.
                        // For example, if the used values are {1, 2, 4}, then needValue becomes 3.
                        for (int i = 1; i <= 16; i++) {
                            int indexValue = i;
                            boolean isInclude = false;
                            //判断i是否被占用，被占用则把isInclude置为true
                            for (int j = 0; j < mPrePointBeans.size(); j++) {
                                if (indexValue == mPrePointBeans.get(j).getPrePointValue()) {
                                    isInclude = true;
                                }
                            }
                            if (!isInclude) {//没有被占用
                                needValue = indexValue;
                                break;
                            }
                            // Reset on every occupied slot, so if all 16 slots are taken the loop
                            // ends with needValue 0 and the "无可用预置位" toast is shown.
                            needValue = 0;
                        }
                    }
                    if (needValue != 0) {
                        try {
                            PrePointBean prePointBean = new PrePointBean();
                            prePointBean.setPrePointValue(needValue);
                            prePointBean.setName(inputStr);
                            // The new bean is not added to mPrePointBeans here; only the request
                            // is sent.
                            mViewModel.setPrePoint(mCurrentDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()), prePointBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(this, "无可用预置位", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    ToastUtil.showShort("预置点添加异常：" + e.getLocalizedMessage());
                }
            }
            return false;
        });
    }

    /**
     * 调用预置点
     *
     * @param iotId
     * @param pointValue 预置点值
     */
    private void realCallPrePoint(String iotId, int pointValue) {
        try {
            mViewModel.callPrePoint(iotId, GlobalVariable.sPanelDeviceMap.get(iotId), pointValue);
        } catch (Exception e) {
            // A failed preset call only prints the stack trace; the user sees nothing.
            e.printStackTrace();
        }
    }
    /**
     * The live talk, panel device and portrait views are set up before the pager adapters are
     * built.
     */
    private void initPlayer() {
        initLiveTalk();
        initPanelDevice();
        initPortLayoutView();

        ((ActivityLivePlayerFullScreenBinding) mViewBinding).vpPlayerList.setOffscreenPageLimit(1);
        //添加监听
        ((ActivityLivePlayerFullScreenBinding) mViewBinding).vpPlayerList.addOnPageChangeListener(onPageChangeListener);
        vpPlayer4Adapter = new VpPlayer4Adapter(this);
        // Both adapters share the same device list. initSplitPlayer then uses isSplit and mIndex
        // to choose between the four-pane and single-pane layout.
        vpPlayer4Adapter.setData(mDevices);

        vpPlayer1Adapter = new VpPlayer1Adapter(this);
        vpPlayer1Adapter.setData(mDevices);

        //初始化分屏播放
        initSplitPlayer(isSplit, mIndex);
    }

    /**
     * 显示或隐藏预置点编辑菜单栏
     *
     * @param isEdit true进入编辑模式，false退出编辑模式并清除选中状态
     */
    private void showPointEditMenuBar(boolean isEdit) {
        LinearLayout llPrePointMenuBar = ((ActivityLivePlayerFullScreenBinding) mViewBinding).llPrePointMenuBar;
        // INVISIBLE keeps each bar's layout space, so swapping bars does not shift the layout.
        llPrePointMenuBar.setVisibility(isEdit ? View.INVISIBLE : View.VISIBLE);
        ((ActivityLivePlayerFullScreenBinding) mViewBinding).llPointEditMenuBar.setVisibility(isEdit ? View.VISIBLE : View.INVISIBLE);
        ArrayList<PrePointBean> prePointBeans = mPrePointBeans;
        if (isEdit) {
            for (int i = 0; i < prePointBeans.size(); i++) {
                prePointBeans.get(i).setEditMode(true);
            }
        } else {
            for (int i = 0; i < prePointBeans.size(); i++) {
                PrePointBean prePointBean = prePointBeans.get(i);
                prePointBean.setEditMode(false);
                prePointBean.setCheck(false);
            }
        }
        prePointAdapter.notifyDataSetChanged();
    }

    private void updateDevice() {
        if (mCurrentDevice.isNVR()) {
            DeviceInfoSetActivity.startActivity(this, mCurrentDevice);
        } else {
            DeviceInfoSetActivity.startActivity(this, mCurrentDevice);
        }
    }

    /**
     * 设置垂直镜像
     */
    private void setVerticalDirectionMirror() {
        // Mirroring is allowed only after a light config response has been stored.
        if (lightConfigResponse != null) {
            if (isVerticalDirection) {
                // Each request carries both flip values, so setting one direction sends 0 for the
                // other.
                changeVideoDirection(0, 0);
            } else {
                changeVideoDirection(0, 1);
            }
            // The local flag flips whether or not the request was sent or succeeded, because
            // changeVideoDirection can return early.
            isVerticalDirection = !isVerticalDirection;
        }
    }

    /**
     * 设置水平镜像
     */
    private void setHorizontalDirectionMirror() {
        if (lightConfigResponse != null) {
            if (isHorizontalDirection) {
                changeVideoDirection(0, 0);
            } else {
                changeVideoDirection(1, 0);
            }
            isHorizontalDirection = !isHorizontalDirection;
        }
    }

    /**
     * Builds e.g. `<Capture HFlip="1" VFlip="0"/>` and sends it with config code 524,
     * GB2312-encoded.
     */
    private void changeVideoDirection(int HFlip, int VFlip) {
        //判断在线状态，在线才可以设置
        if (mCurrentDevice.getStatus() != 1) {
            return;
        }
        // Unlike sendAlarmWarning, this does not initialise the panel device. It silently returns
        // if the panel is missing or not ready.
        if (panelDevice == null || !panelDevice.isInit()) {
            return;
        }
        //设置视频的方向
        StringBuffer buffer = new StringBuffer();
        buffer.append("<Capture HFlip=");
        buffer.append("\"" + HFlip + "\"");
        buffer.append(" VFlip=");
        buffer.append("\"" + VFlip + "\"");
        buffer.append("/>");
        String reqXml = buffer.toString();
        LogUtils.dTag("xtm", "====reqXml:" + reqXml);
        // The code 524 here must match the one passed to p2PSendXml.
        String messagesBody = PrivateProtocolUtil.generateAJNormalConfigString(mCurrentDevice.getChannelNumber(), "SYSTEM_CONFIG_SET_MESSAGE", 524, reqXml);
        LogUtils.dTag("xtm", "send messagesBody:" + messagesBody);
        try {
            PrivateProtocolUtil.p2PSendXml(panelDevice, messagesBody.getBytes("gb2312"), 524, (isSuccess, response) -> {
                if (isSuccess) {
                    Toast.makeText(LivePlayerActivity.this, "设置成功！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LivePlayerActivity.this, "设置出错！", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Toast.makeText(this, "设置出错！", Toast.LENGTH_SHORT).show();
        }

    }

    private void setHomePoint() {
        ArrayList<PrePointBean> prePointBeans = mPrePointBeans;
        ArrayList<PrePointBean> selectPointList = getSelectDeletePrePoints();
        // Exactly one checked preset can become the home position. Zero or several checked presets
        // only produce a toast.
        if (selectPointList.size() == 1) {
            PrePointBean selectPointBean = selectPointList.get(0);
            // The home flag is moved locally before a time is chosen. If the bottom menu is
            // dismissed, the local change still stands.
            selectPointBean.setHomePoint(1);
            for (int i = 0; i < prePointBeans.size(); i++) {
                PrePointBean prePointBean = prePointBeans.get(i);
                if (prePointBean.isHomePoint() == 1 && prePointBean != selectPointBean) {
                    prePointBean.setHomePoint(0);
                }
            }
            String[] times = {"10", "20", "30", "40", "50", "60"};
            BottomMenu.show(this, "设置看守位时间", times, new OnMenuItemClickListener() {
                @Override
                public void onClick(String text, int index) {
                    // The chosen entry is passed on as the string from the times array, not as an
                    // index.
                    mViewModel.setHomePoint(mCurrentDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()), selectPointBean, times[index]);
                }
            });
        } else if (selectPointList.size() == 0) {
            Toast.makeText(this, "请选择一个预置点！", Toast.LENGTH_SHORT).show();
        } else if (selectPointList.size() > 1) {
            Toast.makeText(this, "只能选择一个预置点作为看守位！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @return 获取选中需要删除预置点的集合
     */
    private ArrayList<PrePointBean> getSelectDeletePrePoints() {
        ArrayList<PrePointBean> prePointBeans = mPrePointBeans;
        ArrayList<PrePointBean> selectDeletePrePoints = new ArrayList<>();
        for (int i = 0; i < prePointBeans.size(); i++) {
            PrePointBean prePointBean = prePointBeans.get(i);
            if (prePointBean.isCheck()) {
                selectDeletePrePoints.add(prePointBean);
                LogUtils.dTag(TAG, "预置点选择了：" + prePointBean);
            }
        }
        return selectDeletePrePoints;
    }

}
