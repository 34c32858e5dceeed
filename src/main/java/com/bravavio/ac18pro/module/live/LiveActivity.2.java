package com.bravavio.ac18pro.module.live;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.cache.AbilityCache;
import com.bravavio.ac18pro.databinding.ActivityLiveBinding;
import com.bravavio.ac18pro.global_data.AbilityConfig;
import com.bravavio.ac18pro.module.live.bean.G4DataBean;
import com.bravavio.ac18pro.module.live.bean.G4H5ThirdData;
import com.bravavio.ac18pro.module.live.bean.G4ThirdWxData;
import com.bravavio.ac18pro.util.net.AppNetUtil;
import com.bravavio.ac18pro.util.protocol.panel_device.CwPanelDeviceHelper;
import com.alibaba.fastjson.JSONPath;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.LogUtils;
import com.google.gson.Gson;

/**
 * Live-view screen for one device: the charge cards, the PTZ panel state and the capability-gated
 * buttons all follow mCurrentDevice.
 */
public class LiveActivity extends BaseActivity<ActivityLiveBinding, LiveViewModel> {

    public static final String TAG;

    private CommonDevice mCurrentDevice;

    private PanelDevice panelDevice;
    private CwPanelDeviceHelper deviceHelper;

    /**
     * Mirrors the device's PtzStepInterval and drives the speed seek bar and its label.
     */
    private int cloudSpeedValue;//云台转动速度控制变量

    /**
     * Selects which panel showSetView opens; SCARE_OFF is forced when the device has no PTZ
     * permission.
     */
    private enum SET_VIEW_TYPE {
        SPEECH,
        CLOUD,
        SCARE_OFF
    }

    /**
     * Rebuilds the screen for mCurrentDevice, which must be non-null. Some parts fill in later,
     * from asynchronous callbacks.
     */
    private void queryPropertiesData() {
        dynamicChangeSomeViewAttribute();
        // Hide both charge cards first so a card left over from an earlier call does not stay up;
        // only the branches below show one again.
        mViewBinding.ilG4ChargeLayout.setVisibility(View.GONE);
        mViewBinding.ilCloudChargeLayout.setVisibility(View.GONE);
        if (mCurrentDevice.isIs4GDevice()) {
            String iccId = mCurrentDevice.getIccId();
            LogUtils.dTag(LiveActivity.TAG, mCurrentDevice.getNickName() + "---iccid:" + iccId + ",isIs4GDevice:" + mCurrentDevice.isIs4GDevice());
            // Inside this branch the device is already 4G, so only an empty ICCID leads to the
            // cloud-storage card. Non-4G devices get neither card from this method.
            if (!mCurrentDevice.isIs4GDevice() || TextUtils.isEmpty(iccId)) {
                if (mCurrentDevice.getOwned() == 1 && mCurrentDevice.isSupportCloud()) {//是不是自己的设备
                    mViewBinding.ilCloudChargeLayout.setVisibility(View.VISIBLE);
                    mViewBinding.ilG4ChargeLayout.setVisibility(View.GONE);
                    if (mCurrentDevice.isEnableCloud()) {//是否开通了云存储服务
                        if (!TextUtils.isEmpty(mCurrentDevice.getCloudEndTime())) {
                            String cloudEndTime = mCurrentDevice.getCloudEndTime();
                            mViewBinding.tvCloudDueTime.setText(mCurrentDevice.getCloudType() + "");
                            mViewBinding.tvCloudExpValue.setText(getString(R.string.expiration_time) + ":" + cloudEndTime);
                            mViewBinding.tvCloudCharge.setText(getString(R.string.renewal_recharge));
                        }
                    } else {
                        mViewBinding.tvCloudDueTime.setText(getString(R.string.cloud_storage_sevice));
                        mViewBinding.tvCloudExpValue.setText(getString(R.string.cloud_storage_sevice_introduce));
                        mViewBinding.tvCloudCharge.setText(getString(R.string.try_it_now));
                    }
                    mViewBinding.llSomeTips.requestLayout();
                    mViewBinding.tvCloudCharge.setOnClickListener(v -> {
                        AppNetUtil.startBuyCloud(this, mCurrentDevice);
                    });
                }
            } else {
                // The result arrives asynchronously. A null result returns early and leaves the 4G
                // card hidden.
                mViewModel.getIccIdStatus(mCurrentDevice, res -> {
                    if (res == null) {
                        return;
                    }
                    if (res.isSuccess() && res.getData() != null) {
                        mViewBinding.ilG4ChargeLayout.setVisibility(View.VISIBLE);
                        // Re-serialize the data with Gson so the JSONPath lookups and the typed
                        // beans below read the same JSON text.
                        String iccIdStatusRes = new Gson().toJson(res.getData());
                        Log.d(TAG, "initCurrentSelectView: iccIdStatusRes-->" + iccIdStatusRes);
                        Object isThirdObj = JSONPath.eval(iccIdStatusRes, "$.isThird");
                        String isThird;
                        if (isThirdObj != null) {
                            isThird = isThirdObj.toString();
                            if (!TextUtils.isEmpty(isThird)) {
                                // Both a boolean false and the string "false", in any case, take
                                // the own-channel path. Any other non-empty value is treated as
                                // third-party. A missing isThird calls no handler, but the card
                                // still shows with the recharge text.
                                if ("false".equalsIgnoreCase(isThird)) {
                                    G4DataBean bean = new Gson().fromJson(iccIdStatusRes, G4DataBean.class);
                                    handleG4Charge(mCurrentDevice, bean);
                                } else {
                                    // A missing thirdData.type calls no handler. Known types are
                                    // compared after trimming.
                                    Object thirdDataObj = JSONPath.eval(iccIdStatusRes, "$.thirdData.type");
                                    if (thirdDataObj != null) {
                                        String type = thirdDataObj.toString();
                                        if ("wxMiniApp".equals(type.trim())) {
                                            G4ThirdWxData data4G = new Gson().fromJson(iccIdStatusRes, G4ThirdWxData.class);
                                            handleG4ChargeByWx(mCurrentDevice, data4G);
                                        } else if ("h5mall".equals(type.trim())) {
                                            G4H5ThirdData g4H5ThirdData = new Gson().fromJson(iccIdStatusRes, G4H5ThirdData.class);
                                            handleG4ChargeByH5(mCurrentDevice, g4H5ThirdData);
                                        } else {
                                            LogUtils.eTag(TAG, "un know $.thirdData.type");
                                        }
                                    }
                                }
                            }
                        }
                        mViewBinding.tvG4Charge.setText(getString(R.string.recharge_now));
                        mViewBinding.llSomeTips.requestLayout();
                    } else {
                        // Only this code keeps the 4G card visible on failure, with flow, due time
                        // and the button hidden. INVISIBLE keeps the button's space in the layout;
                        // GONE would not.
                        if (res.getCode() == 100105001) {
                            mViewBinding.ilG4ChargeLayout.setVisibility(View.VISIBLE);
                            mViewBinding.tvG4Flow.setVisibility(View.GONE);
                            mViewBinding.tvG4DueTime.setVisibility(View.GONE);
                            mViewBinding.tvG4Charge.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            }
        }

        // 提前初始化云台相关
        if (deviceHelper != null) {
            // Detach the previous helper before replacing it, so repeated calls do not leave old
            // observers running.
            deviceHelper.removeObserver();
        }
        deviceHelper = new CwPanelDeviceHelper(this, mCurrentDevice);
        panelDevice = new PanelDevice(mCurrentDevice.getIotId());
        // init and getProperties complete after this method returns. Everything set synchronously
        // below is applied before the device properties arrive.
        panelDevice.init(this, (initSuccess, initResult) -> {
            if (initSuccess) {
                panelDevice.getProperties((success, properties) -> {
                    if (success) {
                        Object trackHumanSwitchObj = JSONPath.eval(properties, "$.data.TrackHumanSwitch.value");
                        // Only Integer values are used, and instanceof already rules out null. Any
                        // other type leaves the stored device value untouched.
                        if (trackHumanSwitchObj != null && trackHumanSwitchObj instanceof Integer) {
                            int trackHumanSwitchValue = (int) trackHumanSwitchObj;
                            mCurrentDevice.setOpenHumanTrack(trackHumanSwitchValue);
                            // Checked only for the value 1; every other value unchecks the box.
                            mViewBinding.layoutSetPtz.cbHumanTrack.setChecked(trackHumanSwitchValue == 1);
                            LogUtils.dTag(LiveActivity.TAG, "是否开启了人形跟踪：" + (trackHumanSwitchValue == 1));
                        }

                        Object ptzStepIntervalObj = JSONPath.eval(properties, "$.data.PtzStepInterval.value");//云台转动速度
                        if (ptzStepIntervalObj != null && ptzStepIntervalObj instanceof Integer) {
                            int ptzStepIntervalValue = (int) ptzStepIntervalObj;
                            mCurrentDevice.setPtzStepInterval(ptzStepIntervalValue);
                        }
                        // Read back from the device, so a missing or non-Integer PtzStepInterval
                        // shows the previously stored interval.
                        cloudSpeedValue = mCurrentDevice.getPtzStepInterval();
                        mViewBinding.layoutSetPtz.sbSpeed.setProgress(cloudSpeedValue);
                        mViewBinding.layoutSetPtz.tvSpeedValue.setText("" + cloudSpeedValue);
                        //云台预置位功能
                        showPresetListState();

                        Object weakLightSwitchObj = JSONPath.eval(properties, "$.data.WeakLightSwitch.value");
                        LogUtils.dTag(LiveActivity.TAG, "查询到低功耗状态：" + weakLightSwitchObj);
                        if (weakLightSwitchObj != null && weakLightSwitchObj instanceof Integer) {
                            int weakLightSwitchValue = (int) weakLightSwitchObj;
                            mViewBinding.layoutSetPtz.cbLowPower.setChecked(weakLightSwitchValue == 1);
                        }

                        Object DevicePowerObj = JSONPath.eval(properties, "$.data.DevicePower.value");
                        if (DevicePowerObj != null && DevicePowerObj instanceof Integer) {
                            int DevicePowerValue = (int) DevicePowerObj;
                            // Only stored on the device; nothing on this screen reads it here.
                            mCurrentDevice.setPowerLevel(DevicePowerValue);
                        }
                    }
                });
            } else {
                // Shown only when init fails. A failed getProperties gives no feedback.
                ToastUtil.showShort("未知错误！");
            }
        });
        LogUtils.dTag(LiveActivity.TAG, mCurrentDevice.getNickName() + "==>能力集：" + mCurrentDevice.getExtraCapabilities());
        showAdvancePtz(mCurrentDevice);

        //能力集控制浮动窗
        if (AbilityConfig.isSupport(mCurrentDevice, AbilityConfig.FUNCTION_SCARE_OFF)) {
            mViewBinding.imgBtnScareOff.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.imgBtnScareOff.setVisibility(View.GONE);
        }

        // The lens-cover and low-power options use the cached capability string for this iotId,
        // not AbilityConfig.isSupport. They match by substring, and an empty or null cache hides
        // both.
        String capabilities = AbilityCache.getExtraCapabilities(mCurrentDevice.getIotId());
        if (!TextUtils.isEmpty(capabilities) && capabilities.contains(AbilityConfig.FUNCTION_KEEP_OUT)) {
            LogUtils.dTag(TAG, "mCurrentDevice.getLensCover():" + mCurrentDevice.getLensCover());
            mViewBinding.layoutSetPtz.cbLensCover.setVisibility(View.VISIBLE);
            if (mCurrentDevice.getLensCover() == 1) {
                mViewBinding.layoutSetPtz.cbLensCover.setChecked(true);
            } else {
                mViewBinding.layoutSetPtz.cbLensCover.setChecked(false);
            }
        } else {
            // 隐藏镜头遮蔽功能
            mViewBinding.layoutSetPtz.cbLensCover.setVisibility(View.GONE);
        }

        Log.d(TAG, "queryPropertiesData: ====>" + mCurrentDevice.getNickName() + ",zoom:" + AbilityConfig.isSupport(mCurrentDevice, AbilityConfig.FUNCTION_PTZ_ZOOM));
        if (AbilityConfig.isSupport(mCurrentDevice, AbilityConfig.FUNCTION_PTZ_ZOOM)) {//放大缩小功能
            mViewBinding.layoutSetPtz.ivBgSpeedLeft.setVisibility(View.VISIBLE);
            mViewBinding.layoutSetPtz.ivBgSpeedLeft1.setVisibility(View.VISIBLE);
            mViewBinding.zoomView.setVisibility(View.VISIBLE);
            mViewBinding.layoutSetPtz.ivZoomIn.setVisibility(View.VISIBLE);
            mViewBinding.layoutSetPtz.ivZoomIn1.setVisibility(View.VISIBLE);
            mViewBinding.layoutSetPtz.tvChangeSpeed.setVisibility(View.VISIBLE);
            mViewBinding.layoutSetPtz.tvChangeSpeed1.setVisibility(View.VISIBLE);
            mViewBinding.layoutSetPtz.ivZoomOut.setVisibility(View.VISIBLE);
            mViewBinding.layoutSetPtz.ivZoomOut1.setVisibility(View.VISIBLE);
        } else {
            // 隐藏放大缩小的布局
            mViewBinding.layoutSetPtz.ivBgSpeedLeft.setVisibility(View.GONE);
            mViewBinding.layoutSetPtz.ivBgSpeedLeft1.setVisibility(View.GONE);
            mViewBinding.zoomView.setVisibility(View.GONE);
            mViewBinding.layoutSetPtz.ivZoomIn.setVisibility(View.GONE);
            mViewBinding.layoutSetPtz.ivZoomIn1.setVisibility(View.GONE);
            mViewBinding.layoutSetPtz.tvChangeSpeed.setVisibility(View.GONE);
            mViewBinding.layoutSetPtz.tvChangeSpeed1.setVisibility(View.GONE);
            mViewBinding.layoutSetPtz.ivZoomOut.setVisibility(View.GONE);
            mViewBinding.layoutSetPtz.ivZoomOut1.setVisibility(View.GONE);
        }

        if (AbilityConfig.isSupport(mCurrentDevice, AbilityConfig.FUNCTION_PTZ_FOCUS)) {//调节焦距功能
            mViewBinding.layoutSetPtz.ivBgSpeedRight.setVisibility(View.VISIBLE);
            mViewBinding.layoutSetPtz.tvFouc.setVisibility(View.VISIBLE);
            mViewBinding.layoutSetPtz.ivFocusIn.setVisibility(View.VISIBLE);
            mViewBinding.layoutSetPtz.ivFocusOut.setVisibility(View.VISIBLE);
        } else {
            // 隐藏调节焦距的布局
            mViewBinding.layoutSetPtz.ivBgSpeedRight.setVisibility(View.GONE);
            mViewBinding.layoutSetPtz.tvFouc.setVisibility(View.GONE);
            mViewBinding.layoutSetPtz.ivFocusIn.setVisibility(View.GONE);
            mViewBinding.layoutSetPtz.ivFocusOut.setVisibility(View.GONE);
        }

        /**
         * 根据流的视频质量设置高清按钮文字
         */
        if (mCurrentDevice.getStreamVideoQuality() == 2) {
            mViewBinding.imgBtnHd.setBottomText(R.string.live_hd);
        } else {
            mViewBinding.imgBtnHd.setBottomText(R.string.live_hd_no);
        }

        LogUtils.dTag(TAG, "权限控制：" + mCurrentDevice.getNickName() + ",isLivePlaySupport:" + mCurrentDevice.isLivePlaySupport() + ",isSettingsSupport:" + mCurrentDevice.isSettingsSupport() + ",isPlaybackSupport:" + mCurrentDevice.isPlaybackSupport() + ",isTalkSupport:" + mCurrentDevice.isTalkSupport() + ",isPtzSupport:" + mCurrentDevice.isPtzSupport());
        // 对讲 控制
        mViewBinding.imgBtnMic.setEnabled(mCurrentDevice.isTalkSupport());
        // 云台 控制
        boolean isPtzSupport = mCurrentDevice.isPtzSupport();
        mViewBinding.imgBtnPtz.setEnabled(isPtzSupport);
        // Without PTZ permission, switch the settings panel to scare-off so the disabled PTZ
        // controls are not the ones left open.
        if (!isPtzSupport) {
            showSetView(SET_VIEW_TYPE.SCARE_OFF);
        }
        // 回播 控制
        mViewBinding.imgBtnPlayBack.setEnabled(mCurrentDevice.isPlaybackSupport());
        // 设置 控制
        mViewBinding.imgBtnSetting.setEnabled(mCurrentDevice.isSettingsSupport());
        //低功耗
        if (TextUtils.isEmpty(capabilities) || !capabilities.contains(AbilityConfig.FUNCTION_LOW_POWER)) {
            mViewBinding.layoutSetPtz.cbLowPower.setVisibility(View.GONE);
        } else {
            mViewBinding.layoutSetPtz.cbLowPower.setVisibility(View.VISIBLE);
        }

    }

}
