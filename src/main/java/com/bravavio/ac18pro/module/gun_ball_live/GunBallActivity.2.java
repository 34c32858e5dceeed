package com.bravavio.ac18pro.module.gun_ball_live;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import androidx.recyclerview.widget.GridLayoutManager;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityLivePlayerGunBallBinding;
import com.bravavio.ac18pro.global_data.AbilityConfig;
import com.bravavio.ac18pro.module.live.adapter.PrePointSetAdapter;
import com.bravavio.ac18pro.module.live.bean.PrePointBean;
import com.bravavio.ac18pro.util.protocol.panel_device.CwPanelDeviceHelper;
import com.alibaba.fastjson.JSONPath;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.LogUtils;
import java.util.ArrayList;

/**
 * Live view for gun-ball cameras: queries device properties and sets up the PTZ panel per protocol
 * and ability flags.
 */
public class GunBallActivity extends BaseActivity<ActivityLivePlayerGunBallBinding, GunBallViewModel> {

    //定义全局TAG
    public static final String TAG;
    private ArrayList<PrePointBean> mPrePointBeans = new ArrayList<>();
    private PrePointSetAdapter prePointAdapter;
    // 设备Property属性统一管理类
    private CwPanelDeviceHelper deviceHelper;
    // 设备对象
    private CommonDevice mCommonDevice;
    // 云台速度
    private int cloudSpeedValue;
    // 控制设备属性的panel set对象
    private PanelDevice panelDevice;

    /**
     * Protocol class used to choose which PTZ tabs and preset controls are shown.
     */
    private enum DEVICE_TYPE_DEFINE {
        NORMAL,//普通设备
        AF4,//AF4协议设备
        AF5,//AF5协议设备
        UNSUPPORTED//非AF4/AF5协议设备
    }

    /**
     * 初始化预置点列表
     */
    private void initPrePointSetView() {
        prePointAdapter = new PrePointSetAdapter(this);
        // Preset points are laid out four per row.
        mViewBinding.bottomLayoutPtz.gridViewPrePoint.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        mViewBinding.bottomLayoutPtz.gridViewPrePoint.setAdapter(prePointAdapter);
        // The adapter gets the same list instance that property queries clear and refill.
        prePointAdapter.setData(mPrePointBeans);
    }

    /**
     * 查询设备属性
     */
    private void queryPropertiesData() {
        //获取4G网络信息
        query_4G_info();
        // Status 1 is treated as online; any other value shows the offline state and returns
        // before the helper is built, before the property query, and before any of the button
        // visibility setup below.
        if (mCommonDevice.getStatus() != 1) {
            showOfflineState();
            return;
        }
        // 初始化物模型
        deviceHelper = new CwPanelDeviceHelper(this, mCommonDevice);
        // Asynchronous: the visibility setup after this call runs before the properties arrive,
        // and the property callbacks later overwrite checkbox, speed and street lamp state.
        panelDevice.init(this, (success, response) -> {
            if (success) {
                //获取具体的property
                panelDevice.getProperties((status, props) -> {
                    if (status) {
                        // Cleared on every successful fetch so presets from an earlier query are
                        // not kept.
                        mPrePointBeans.clear();
                        //人形跟踪
                        Object openHumanTrackObj = JSONPath.eval(props, "$.data.TrackHumanSwitch.value");
                        // A missing or non-integer value resets human tracking to 0 (off) rather
                        // than keeping the old value.
                        if (openHumanTrackObj instanceof Integer) {
                            int openHumanTrack = (int) openHumanTrackObj;
                            //是否开启了人形跟踪
                            mCommonDevice.setOpenHumanTrack(openHumanTrack);
                            LogUtils.dTag(TAG, "是否开启了人形跟踪：" + (openHumanTrack == 1));
                        } else {
                            mCommonDevice.setOpenHumanTrack(0);
                        }
                        mViewBinding.bottomLayoutPtz.cbBallGenZong.setChecked(mCommonDevice.getIsOpenHumanTrack() == 1);
                        //枪球跟踪模式（0-球机模式，1-枪球模式）
                        Object trackModeObj = JSONPath.eval(props, "$.data.gunball_track_mode.value");
                        if (trackModeObj instanceof Integer) {
                            int trackMode = (int) trackModeObj;
                            mCommonDevice.setGunballTrackMode(trackMode);
                            LogUtils.dTag(TAG, "是否开启了枪球跟踪：" + "getIsOpenHumanTrack=" + mCommonDevice.getIsOpenHumanTrack() + ",getGunballTrackMode=" + mCommonDevice.getGunballTrackMode());
                        } else {
                            mCommonDevice.setGunballTrackMode(0);
                        }
                        mViewBinding.bottomLayoutPtz.cbGunBallLiangYong.setChecked(mCommonDevice.getGunballTrackMode() == 1);
                        // Mode 1 is gun-ball mode and anything else, including the default 0, is
                        // ball-camera mode.
                        mViewBinding.bottomLayoutPtz.cbGunBallLiangYong.setText(mCommonDevice.getGunballTrackMode() == 1 ? "枪球模式" : "球机模式");

                        //云台速度
                        Object ptzStepIntervalObj = JSONPath.eval(props, "$.data.PtzStepInterval.value");
                        // Unlike the switches above, a missing value keeps the speed already
                        // stored on the device object, so the slider shows that older value.
                        if (ptzStepIntervalObj instanceof Integer) {
                            int ptzStepInterval = (int) ptzStepIntervalObj;
                            mCommonDevice.setPtzStepInterval(ptzStepInterval);
                        }
                        // The speed is read back from the device object so slider and label show
                        // the same value.
                        cloudSpeedValue = mCommonDevice.getPtzStepInterval();
                        mViewBinding.bottomLayoutPtz.sbSpeed.setProgress(cloudSpeedValue);
                        mViewBinding.bottomLayoutPtz.tvSpeedValue.setText(cloudSpeedValue + "");

                        //路灯
                        Object streetLampObj = JSONPath.eval(props, "$.data.streetlampSwitch.value");
                        Log.d(TAG, "queryPropertiesData: --->streetLamp=" + streetLampObj);
                        // A missing or non-integer value leaves the street lamp button as it was.
                        if (streetLampObj instanceof Integer) {
                            int streeLamp = (int) streetLampObj;
                            mViewBinding.imgBtnStreetLamp.setCheck(streeLamp == 1 ? true : false);
                        }


                    }

                    // Runs whether or not the property fetch reported success.
                    if (AbilityConfig.isSupport(mCommonDevice, "af_protocol_5")) {
                        Log.d(TAG, "updateCurrentDeviceProperties: af5 支持云端存预置点");
                        // 解析AF5设备的预置点列表
                        Object prePointListObj = JSONPath.eval(props, "$.data.PresetList.value");
                        // A missing preset list leaves the presets as they were after the clear
                        // above; non-AF5 devices always take the no-argument path.
                        if (prePointListObj != null) showPresetListState(prePointListObj);
                    } else {
                        Log.d(TAG, "updateCurrentDeviceProperties: 非af5 不支持云端存预置点");
                        showPresetListState();
                    }

                });
            } else {
                ToastUtil.showShort("物模型初始化失败！");
            }
        });
        // Hidden here and shown again only by showAdvancePtz or the speed check below, depending
        // on abilities.
        mViewBinding.bottomLayoutPtz.tvTabScan.setVisibility(View.GONE);
        mViewBinding.bottomLayoutPtz.tvTabCruise.setVisibility(View.GONE);
        mViewBinding.bottomLayoutPtz.llDirectSpeech.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())) {
            if (mCommonDevice.getExtraCapabilities().contains("ptz_no_scan")) {
            }
        }
        //路灯
        boolean isStreetLamp = AbilityConfig.isSupport(mCommonDevice, "streetlamp");
        if (isStreetLamp) {
            mViewBinding.imgBtnStreetLamp.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.imgBtnStreetLamp.setVisibility(View.GONE);
        }
        // Must run after the hides above; it resets the PTZ panel and re-shows tabs per protocol.
        showAdvancePtz(mCommonDevice);

        if (AbilityConfig.isSupport(mCommonDevice, AbilityConfig.FUNCTION_SCARE_OFF)) {
            mViewBinding.imgBtnScareOff.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.imgBtnScareOff.setVisibility(View.GONE);
        }
        mViewBinding.imgBtnMic.setEnabled(mCommonDevice.isTalkSupport());
        //云台按钮
        mViewBinding.imgBtnPtz.setEnabled(mCommonDevice.isPtzSupport());
        mViewBinding.imgBtnPlayBack.setEnabled(mCommonDevice.isPlaybackSupport());
        mViewBinding.imgBtnSetting.setEnabled(mCommonDevice.isSettingsSupport());

        if (AbilityConfig.isSupport(mCommonDevice, AbilityConfig.FUNCTION_PTZ_ZOOM)) {
            mViewBinding.bottomLayoutPtz.ivBgSpeedLeft.setVisibility(View.VISIBLE);
            mViewBinding.bottomLayoutPtz.ivZoomIn.setVisibility(View.VISIBLE);
            mViewBinding.bottomLayoutPtz.tvChangeSpeed.setVisibility(View.VISIBLE);
            mViewBinding.bottomLayoutPtz.ivZoomOut.setVisibility(View.VISIBLE);
        } else {//不支持变倍
            mViewBinding.bottomLayoutPtz.ivBgSpeedLeft.setVisibility(View.GONE);
            mViewBinding.bottomLayoutPtz.ivZoomIn.setVisibility(View.GONE);
            mViewBinding.bottomLayoutPtz.tvChangeSpeed.setVisibility(View.GONE);
            mViewBinding.bottomLayoutPtz.ivZoomOut.setVisibility(View.GONE);
        }

        if (AbilityConfig.isSupport(mCommonDevice, AbilityConfig.FUNCTION_PTZ_FOCUS)) {
            mViewBinding.bottomLayoutPtz.ivBgSpeedRight.setVisibility(View.VISIBLE);
            mViewBinding.bottomLayoutPtz.tvFouc.setVisibility(View.VISIBLE);
            mViewBinding.bottomLayoutPtz.ivFocusIn.setVisibility(View.VISIBLE);
            mViewBinding.bottomLayoutPtz.ivFocusOut.setVisibility(View.VISIBLE);
        } else {//不支持聚焦
            mViewBinding.bottomLayoutPtz.ivBgSpeedRight.setVisibility(View.GONE);
            mViewBinding.bottomLayoutPtz.tvFouc.setVisibility(View.GONE);
            mViewBinding.bottomLayoutPtz.ivFocusIn.setVisibility(View.GONE);
            mViewBinding.bottomLayoutPtz.ivFocusOut.setVisibility(View.GONE);
        }

        // Repeats the speed check in showAdvancePtz, so the speed row is visible only when speed
        // is supported.
        if (AbilityConfig.isSupportPtzSpeed(mCommonDevice)) {
            mViewBinding.bottomLayoutPtz.llDirectSpeech.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 按设备协议显示云台高级功能
     *
     * @param deviceType 设备
     */
    private void showAdvancePtz(CommonDevice deviceType) {
        // Classifies the device by protocol ability, then shows only the PTZ controls that
        // protocol supports.
        DEVICE_TYPE_DEFINE deviceTypeDefine;
        // AF5 is checked before AF4, so a device reporting both abilities is handled as AF5.
        if (AbilityConfig.isSupport(deviceType, "af_protocol_5")) {
            deviceTypeDefine = DEVICE_TYPE_DEFINE.AF5;

        } else if (AbilityConfig.isSupport(deviceType, "af_protocol_4")) {
            deviceTypeDefine = DEVICE_TYPE_DEFINE.AF4;
        } else {
            deviceTypeDefine = DEVICE_TYPE_DEFINE.UNSUPPORTED;
        }
        Log.d(TAG, "deviceType: " + deviceTypeDefine.name() + ",device:" + deviceType.getNickName());

        // Every optional control is hidden or reset first so the switch below only has to turn
        // things on per protocol; the result does not depend on what a previous call left visible.
        mViewBinding.bottomLayoutPtz.tvSetHomeIcon.setVisibility(View.GONE);
        mViewBinding.bottomLayoutPtz.tvDeleteHomeIcon.setVisibility(View.GONE);
        //巡航
        mViewBinding.bottomLayoutPtz.tvTabCruise.setVisibility(View.GONE);
        //隐藏扫描列表
        mViewBinding.bottomLayoutPtz.tvTabScan.setVisibility(View.GONE);
        //跟踪
        mViewBinding.bottomLayoutPtz.tvTabTrack.setVisibility(View.GONE);
        mViewBinding.bottomLayoutPtz.llDirectSpeech.setVisibility(View.GONE);
        //镜头遮挡
        mViewBinding.bottomLayoutPtz.cbLensCover.setVisibility(View.GONE);
        mViewBinding.bottomLayoutPtz.llSetTabBar.setVisibility(View.VISIBLE);
        //添加预置点
        mViewBinding.bottomLayoutPtz.tvAddPrePoint.setVisibility(View.GONE);
        mViewBinding.bottomLayoutPtz.tvResetPtz.setVisibility(View.GONE);
        mViewBinding.bottomLayoutPtz.llOnVifPrePoint.setVisibility(View.GONE);
        //枪球指令
        mViewBinding.bottomLayoutPtz.cbGunBallLiangYong.setVisibility(View.VISIBLE);
        mViewBinding.bottomLayoutPtz.cbBallGenZong.setVisibility(View.VISIBLE);

        switch (deviceTypeDefine) {
            case NORMAL:
                mViewBinding.bottomLayoutPtz.tvAddPrePoint.setVisibility(View.VISIBLE);
                mViewBinding.bottomLayoutPtz.tvResetPtz.setVisibility(View.VISIBLE);
                break;
            case AF4:
                mViewBinding.bottomLayoutPtz.tvAddPrePoint.setVisibility(View.VISIBLE);
                mViewBinding.bottomLayoutPtz.tvResetPtz.setVisibility(View.VISIBLE);
                // 巡航
                mViewBinding.bottomLayoutPtz.tvTabCruise.setVisibility(View.VISIBLE);
                //扫描列表
                mViewBinding.bottomLayoutPtz.tvTabScan.setVisibility(View.VISIBLE);
                //跟踪
                mViewBinding.bottomLayoutPtz.tvTabTrack.setVisibility(View.VISIBLE);
                break;
            case AF5:
                //支持云端存预置点
                mViewBinding.bottomLayoutPtz.tvAddPrePoint.setVisibility(View.VISIBLE);
                mViewBinding.bottomLayoutPtz.tvResetPtz.setVisibility(View.VISIBLE);
                if (AbilityConfig.isSupport(deviceType, AbilityConfig.FUNCTION_PTZ_AB_SCAN)) {
                    mViewBinding.bottomLayoutPtz.tvTabScan.setVisibility(View.VISIBLE);
                } else {
                    mViewBinding.bottomLayoutPtz.tvTabScan.setVisibility(View.GONE);
                }
                if (AbilityConfig.isSupport(deviceType, AbilityConfig.FUNCTION_PTZ_CRUISE)) {
                    mViewBinding.bottomLayoutPtz.tvTabCruise.setVisibility(View.VISIBLE);
                } else {
                    mViewBinding.bottomLayoutPtz.tvTabCruise.setVisibility(View.GONE);
                }
                // AF5 never shows the track tab, but adds the home-position set and delete
                // buttons.
                mViewBinding.bottomLayoutPtz.tvTabTrack.setVisibility(View.GONE);
                mViewBinding.bottomLayoutPtz.tvSetHomeIcon.setVisibility(View.VISIBLE);
                mViewBinding.bottomLayoutPtz.tvDeleteHomeIcon.setVisibility(View.VISIBLE);
                break;
            case UNSUPPORTED:
                mViewBinding.bottomLayoutPtz.tvAddPrePoint.setVisibility(View.VISIBLE);
                mViewBinding.bottomLayoutPtz.tvResetPtz.setVisibility(View.VISIBLE);
                break;
        }
        //不支持云台扫描
        if (AbilityConfig.isSupport(deviceType, "ptz_no_scan")) {
            //隐藏巡航
            mViewBinding.bottomLayoutPtz.tvTabCruise.setVisibility(View.GONE);
            //隐藏扫描
            mViewBinding.bottomLayoutPtz.tvTabScan.setVisibility(View.GONE);
        }

        if (AbilityConfig.isSupportPtzSpeed(deviceType)) {
            mViewBinding.bottomLayoutPtz.llDirectSpeech.setVisibility(View.VISIBLE);
        }
        //镜头遮挡
        if (AbilityConfig.isSupport(deviceType, AbilityConfig.FUNCTION_KEEP_OUT)) {
            mViewBinding.bottomLayoutPtz.cbLensCover.setVisibility(View.VISIBLE);
        }
    }

}
