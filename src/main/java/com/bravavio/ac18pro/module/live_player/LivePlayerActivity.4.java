package com.bravavio.ac18pro.module.live_player;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityLivePlayerFullScreenBinding;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.live_player.adapter.PrePointSetAdapter;
import com.bravavio.ac18pro.module.live_player.bean.PrePointBean;
import com.bravavio.ac18pro.util.dcim.DCIM_Util;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.util.protocol.bean.LightConfigResponse;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.alibaba.fastjson.JSONPath;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.FileUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LivePlayerActivity extends BaseActivity<ActivityLivePlayerFullScreenBinding, LivePlayerViewModel> {

    private static final String TAG;



    private boolean isVerticalDirection;
    private boolean isHorizontalDirection;




    private Dialog mNewDialog;

    private LightConfigResponse lightConfigResponse;

    private int cloudSpeedValue;

    private int mPtzStatus;

    private PanelDevice panelDevice;
    private CommonDevice mCurrentDevice;
    private PrePointSetAdapter prePointAdapter;

    private ArrayList<PrePointBean> mPrePointBeans = new ArrayList<>();


    private void showFormatSdCardDialog(CommonDevice bean) {
        TipDialogs.showQuestionDialog(LivePlayerActivity.this, getString(R.string.tip)
                , getString(R.string.sd_card_exception), getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The loading dialog is created lazily and reused across format requests.
                        // Show is skipped if it is already up.
                        if (mNewDialog == null) {
                            mNewDialog = createLoadingDialog(LivePlayerActivity.this, getString(R.string.tip_waitting));
                        }

                        if (!mNewDialog.isShowing()) {
                            mNewDialog.show();
                        }

                        String msgValue = "sd1";
                        String reqXml = "<REQUEST_PARAM DevName=\"" + msgValue + "\" />";
                        LogUtils.dTag("xtm", "reqXml:" + reqXml);
                        // Command 1017 of SYSTEM_CONTROL_MESSAGE carries the DevName request for
                        // the current channel.
                        String messages = PrivateProtocolUtil.generateAJNormalConfigString(bean.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1017, reqXml);
                        LogUtils.dTag("xtm", "messages:" + messages);
                        PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes(), 1017, (isSuccess, result) -> {
                            if (isSuccess) {
                                Toast.makeText(LivePlayerActivity.this, getString(R.string.format_success), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(LivePlayerActivity.this, getString(R.string.format_fail), Toast.LENGTH_SHORT).show();
                            }
                            // Dismissed on both outcomes, so the loading dialog closes after any
                            // reply.
                            mNewDialog.dismiss();
                        });
                    }
                }, getString(R.string.no));
    }



    private void realLoadData() {
        // Only status 1 queries the device. Any other status leaves the flip flags unchanged.
        if (mCurrentDevice.getStatus() != 1) {
            return;
        }
        LogUtils.dTag(TAG, "panelDevice is init...");
        String reqXml = "";
        LogUtils.dTag(TAG, "reqXml:" + reqXml);
        String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCurrentDevice.getChannelNumber(), "SYSTEM_CONFIG_GET_MESSAGE", 504, reqXml);
        LogUtils.dTag(TAG, "messages:" + messages);
        PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes(), 504, (isSuccess, result) -> {
            if (isSuccess) {
                if (result != null) {
                    // The reply to message 504 is cast to LightConfigResponse. A null result is
                    // ignored.
                    lightConfigResponse = (LightConfigResponse) result;
                    LightConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.CaptureDTO baseInfoDTO = lightConfigResponse.getXmlTopsee().getMessageBody().getCapture();
                    String hFlip = baseInfoDTO.getHFlip();
                    String vFlip = baseInfoDTO.getVFlip();
                    // Each flip flag is true only for the exact string "1". Null or any other
                    // value means not flipped.
                    isVerticalDirection = "1".equals(vFlip);
                    isHorizontalDirection = "1".equals(hFlip);
                    LogUtils.dTag("xtm", "云台方向设置：vFlip:" + vFlip + ",hFlip:" + hFlip);
                }
            }
        });
    }

    /**
     * 加载物模型数据
     */
    private void queryPropertiesData() {
        // Offline devices skip init entirely and only get their preset list cleared.
        if (mCurrentDevice.getStatus() != 1) {
            showOfflineState();
            return;
        }
        // The PanelDevice is created once per activity and also registered in the global map under
        // the same iotId.
        if (panelDevice == null) {
            panelDevice = new PanelDevice(mCurrentDevice.getIotId());
            GlobalVariable.sPanelDeviceMap.put(mCurrentDevice.getIotId(), panelDevice);
        }
        panelDevice.init(this, (isSuccess, result) -> {
            if (isSuccess) {
                panelDevice.getProperties((isSuccess1, result1) -> {
                    if (isSuccess1) {
                        mPrePointBeans.clear();
                        //人形跟踪
                        Object isOpenLowPowerModeValue = com.alibaba.fastjson.JSONPath.eval(result1, "$.data.TrackHumanSwitch.value");
                        // Each property is applied only when it is present as an Integer. Any
                        // other type leaves the previous value in place.
                        if (isOpenLowPowerModeValue != null) {
                            if (isOpenLowPowerModeValue instanceof Integer) {
                                int isOpenTrack = (int) isOpenLowPowerModeValue;
                                mCurrentDevice.setOpenHumanTrack(isOpenTrack);
                                boolean checked = (isOpenTrack == 1);
                                mViewBinding.cbHumanTrack.setChecked(checked);
                                LogUtils.dTag(TAG, "是否开启了人形跟踪：" + checked);
                            }
                        }
                        //预置点列表查询返回
                        Object presetList = com.alibaba.fastjson.JSONPath.eval(result1, "$.data.PresetList.value");
                        showPresetListState(presetList);
                        //云台状态
                        Object ptzValue = com.alibaba.fastjson.JSONPath.eval(result1, "$.data.PtzStatus.value");
                        if (ptzValue != null) {
                            if (ptzValue instanceof Integer) {
                                mPtzStatus = (int) ptzValue;
                                showPtzStateView(mPtzStatus);
                            }
                        }

                        //云台速度
                        Object cloudSpeedVal = com.alibaba.fastjson.JSONPath.eval(result1, "$.data.PtzStepInterval.value");
                        if (cloudSpeedVal != null) {
                            if (cloudSpeedVal instanceof Integer) {
                                int ptzStepInterval = (int) cloudSpeedVal;
                                mCurrentDevice.setPtzStepInterval(ptzStepInterval);
                            }
                        }
                        // Read back from the device object so that, when PtzStepInterval is
                        // absent, the seekbar shows the last stored interval.
                        cloudSpeedValue = mCurrentDevice.getPtzStepInterval();
                        mViewBinding.sbSpeed.setProgress(cloudSpeedValue);
                        mViewBinding.tvSpeedValue.setText("" + cloudSpeedValue);
                    }
                });
            } else {
                ToastUtil.showShort("物模型初始化失败！");
            }
        });
        // This visibility check runs right away, without waiting for init or the properties
        // callback.
        if (!TextUtils.isEmpty(mCurrentDevice.getExtraCapabilities())
                && mCurrentDevice.getExtraCapabilities().contains("ptz_no_scan")) {
            mViewBinding.tvPointSweep.setVisibility(View.INVISIBLE);
            mViewBinding.tvPointAutoStart.setVisibility(View.INVISIBLE);
        } else {
            mViewBinding.tvPointSweep.setVisibility(View.VISIBLE);
            mViewBinding.tvPointAutoStart.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示离线状态
     */
    private void showOfflineState() {
        // Handing the emptied list to the adapter clears any points shown before the device went
        // offline.
        mPrePointBeans.clear();
        prePointAdapter.setData(mPrePointBeans);
    }

    /**
     * 解析预置点列表，并关联本地保存的预置点图片
     */
    private void showPresetListState(Object result1) {
        // The list is rebuilt from scratch on every call, and both branches hand it to the
        // adapter, so a missing PresetList shows an empty list rather than stale points.
        mPrePointBeans.clear();
        if (result1 != null) {
            LogUtils.dTag(TAG, "预置点列表：" + result1);
            // One try covers the whole array, so a malformed entry stops parsing there and keeps
            // only the points read before it. For example, if the third of three entries lacks
            // PresetNum, only entries 1 and 2 are kept.
            try {
                JSONArray jsonArray = new JSONArray(result1.toString());
                for (int i = 0; i < jsonArray.length(); i++) {
                    PrePointBean bean = new PrePointBean();
                    JSONObject o = (JSONObject) jsonArray.get(i);
                    int presetNum = o.getInt("PresetNum");
                    bean.setPrePointValue(presetNum);
                    String presetName = o.getString("PresetName");
                    bean.setName(presetName);
                    bean.setCheck(false);
                    // IsHome is optional per entry. When it is missing or not an int, only the
                    // home flag is skipped and the point is still added below.
                    try {
                        int isHome = o.getInt("IsHome");
                        LogUtils.dTag(TAG, "presetNum:" + presetNum + ",presetName:" + presetName + ",isHome:" + isHome);
                        bean.setHomePoint(isHome);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    mPrePointBeans.add(bean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            for (int i = 0; i < mPrePointBeans.size(); i++) {
                PrePointBean prePointBean = mPrePointBeans.get(i);
                prePointBean.setIotId(mCurrentDevice.getIotId());
                File dir = new File(DCIM_Util.getPrePointPicPathDir(mCurrentDevice.getIotId()));
                if (dir.exists()) {
                    List<File> files = FileUtils.listFilesInDir(dir.getAbsolutePath());
                    for (int j = 0; j < files.size(); j++) {
                        File file = files.get(j);
                        // A preset picture is matched by the file name "<PresetNum>.jpg" in this
                        // device's folder, so preset 3 uses "3.jpg". Without a match, picPath
                        // stays unset.
                        String name = prePointBean.getPrePointValue() + ".jpg";
                        if (file.getName().equals(name)) {
                            prePointBean.setPicPath(file.getAbsolutePath());
                        }
                    }
                }
            }
            prePointAdapter.setData(mPrePointBeans);
        } else {
            prePointAdapter.setData(mPrePointBeans);
        }
    }
}
