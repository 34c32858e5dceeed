package com.bravavio.ac18pro.module.gun_ball_live_lt;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;
import androidx.databinding.DataBindingUtil;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityLivePlayerGunBallLtBinding;
import com.bravavio.ac18pro.databinding.LayoutDownloadingSdForamtBinding;
import com.bravavio.ac18pro.global_data.AbilityConfig;
import com.bravavio.ac18pro.module.live.bean.PrePointBean;
import com.bravavio.ac18pro.module.live_player_lt.view.IPlayerView;
import com.bravavio.ac18pro.module.login.bean.RespLoginData;
import com.bravavio.ac18pro.module.sdcard_set.SdcardSetActivity;
import com.bravavio.ac18pro.view.dialog.EyeProtectDialog;
import com.alibaba.fastjson.JSONPath;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.util.CacheUtils;
import com.framework.common_lib.util.LogUtils;
import java.util.ArrayList;

public class GunBallLtActivity extends BaseActivity<ActivityLivePlayerGunBallLtBinding, GunBallLtViewModel> {

    public static final String TAG;


    private EyeProtectDialog dialog;
    private int cloudSpeedValue;

    private final ArrayList<PrePointBean> mPrePointBeans = new ArrayList<>();

    private CommonDevice mCommonDevice;

    private IPlayerView mPlayer1;

    private LayoutDownloadingSdForamtBinding mFormatSdCardBinding;
    private CommonDevice deviceGun;
    private CommonDevice deviceBall;

    private enum DEVICE_TYPE_DEFINE {
        /**
         * 普通
         */
        NORMAL,

        /**
         * 云镜 A4 使用
         */
        AF4,

        /**
         * 云镜 AF5 使用
         */
        AF5,

        /**
         * 其它的，暂不支持
         */
        UNSUPPORTED
    }

    private int mPtzStatus; // 0:不支持云台操作，1:正在运动，2:停止运动

    /**
     * Parses one device property payload and pushes the values into mCommonDevice and the PTZ,
     * storage, power and street lamp widgets. It must run where views may be touched, because it
     * writes to them directly.
     */
    private void updateCurrentDeviceProperties(CommonDevice commonDevice, Object o, boolean isStereo) {
        String operatePrefix;
        String operateSuffix;
        // Platform 1 reports properties flat, e.g. "$.TrackHumanSwitch". Other platforms wrap each
        // value, e.g. "$.data.TrackHumanSwitch.value", or "$.items.TrackHumanSwitch.value" for
        // stereo payloads.
        if (commonDevice.getPlatform() == 1) {
            operatePrefix = "$";
            operateSuffix = "";
        } else {
            if (isStereo) {
                operatePrefix = "$.items";
            } else {
                operatePrefix = "$.data";
            }
            operateSuffix = ".value";
        }
        Log.d(TAG, "updateCurrentDeviceProperties: thread-->" + Thread.currentThread().getName());
        Object mTrackHumanSwitch;
        com.blankj.utilcode.util.LogUtils.dTag(TAG, "==>properties:" + o);
        // The list is emptied before PresetList is read, so a payload without PresetList leaves no
        // presets from the previous call.
        mPrePointBeans.clear();

        mTrackHumanSwitch = JSONPath.eval(o, operatePrefix + ".TrackHumanSwitch" + operateSuffix);
        if (mTrackHumanSwitch instanceof Integer) {
            int trackType = (Integer) mTrackHumanSwitch;
            mCommonDevice.setOpenHumanTrack(trackType);
            LogUtils.dTag(TAG, "是否开启了人形跟踪：" + (trackType == 1));
        } else {
            mCommonDevice.setOpenHumanTrack(0);
        }

        mTrackHumanSwitch = JSONPath.eval(o, operatePrefix + ".gunball_track_mode" + operateSuffix);
        if (mTrackHumanSwitch instanceof Integer) {
            int trackModeValue = (Integer) mTrackHumanSwitch;
            // gunball_track_mode 0:开启球机活动跟踪 1:开启枪机移动跟踪 2:关闭
            mCommonDevice.setGunballTrackMode(trackModeValue);
            LogUtils.dTag(TAG, "是否开启了枪球跟踪：getIsOpenHumanTrack=" + mCommonDevice.getIsOpenHumanTrack() + ",getGunballTrackMode=" + mCommonDevice.getGunballTrackMode());
        } else {
            mCommonDevice.setGunballTrackMode(0);
        }


        // Only mode 1 counts as 枪球模式. Modes 0, 2 and the fallback all show 球机模式, unchecked.
        mViewBinding.bottomLayoutPtz.cbGunBallLiangYong.setChecked(mCommonDevice.getGunballTrackMode() == 1);
        mViewBinding.bottomLayoutPtz.cbGunBallLiangYong.setText(mCommonDevice.getGunballTrackMode() == 1 ? "枪球模式" : "球机模式");
        mViewBinding.bottomLayoutPtz.cbBallGenZong.setChecked(mCommonDevice.getIsOpenHumanTrack() == 1);

        // Without PresetList the preset view is not refreshed, even though mPrePointBeans was
        // already cleared.
        mTrackHumanSwitch = JSONPath.eval(o, operatePrefix + ".PresetList" + operateSuffix);
        if (mTrackHumanSwitch != null) {
            showPresetListState(mTrackHumanSwitch);
        }

        // GET:云台状态，0:不支持云台操作，1:正在运动，2:停止运动
        mTrackHumanSwitch = JSONPath.eval(o, operatePrefix + ".PtzStatus" + operateSuffix);
        // Unlike the tracking switches, PtzStatus keeps its last value when the payload omits it.
        if (mTrackHumanSwitch instanceof Integer) {
            mPtzStatus = (Integer) mTrackHumanSwitch;
        }

        // 云台步长
        mTrackHumanSwitch = JSONPath.eval(o, operatePrefix + ".PtzStepInterval" + operateSuffix);
        if (mTrackHumanSwitch instanceof Integer) {
            int intervalValue = (Integer) mTrackHumanSwitch;
            mCommonDevice.setPtzStepInterval(intervalValue);
        }
        // Reading back from the device means the slider shows the last known interval when
        // PtzStepInterval is absent.
        int tempInterval = mCommonDevice.getPtzStepInterval();
        cloudSpeedValue = tempInterval;
        mViewBinding.bottomLayoutPtz.sbSpeed.setProgress(tempInterval);
        mViewBinding.bottomLayoutPtz.tvSpeedValue.setText(tempInterval + "");

        if (AbilityConfig.isSupportPtzSpeed(mCommonDevice)) {
            mViewBinding.bottomLayoutPtz.llDirectSpeech.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.bottomLayoutPtz.llDirectSpeech.setVisibility(View.GONE);
        }

        mTrackHumanSwitch = JSONPath.eval(o, operatePrefix + ".StorageStatus" + operateSuffix);
        if (mTrackHumanSwitch instanceof Integer) {
            int storageStatus = (Integer) mTrackHumanSwitch;
            // Get:存储卡状态
            // 1:内存不足
            // 2:未插入存储卡
            // 3:正常（有剩余空间）
            // 4:存储卡可用空间不足（超过90%，不足10%）
            // 80:云存已满
            // 81:无法识别TFcard(文件系统错误，防止拔出SD卡的事件偶然发生，可以重试，2次失败再报错)
            // 83:SD卡访问错误（启动循环检测）
            // 84:存储设备无响应
            // 85：存储卡损坏不可用
            mCommonDevice.setStorageStatus(storageStatus);

        }
        // This reads the stored status, so a payload without StorageStatus re-evaluates the last
        // known value and can show the dialog again.
        int storageStatus = mCommonDevice.getStorageStatus();
        Log.d(TAG, "==>存储卡状态:" + storageStatus);
        // The dialog needs storage support, an online device (status 1) and a card state of 2 or
        // 81 (initialise) or 83, 84, 85 (abnormal). States 1, 3, 4 and 80 never show it.
        if (AbilityConfig.isSupport(mCommonDevice, "storage_support") && (storageStatus == 2 || storageStatus == 81 || storageStatus == 83 || storageStatus == 84 || storageStatus == 85)
                && mCommonDevice.getStatus() == 1) {
            showFormatSdCardDialog(mCommonDevice, storageStatus);
        }


        mTrackHumanSwitch = JSONPath.eval(o, operatePrefix + ".WeakLightSwitch" + operateSuffix);
        Log.d(TAG, "查询到低功耗状态：" + mTrackHumanSwitch);
        if (mTrackHumanSwitch instanceof Integer) {
            // Get/Set:低功耗模式开关,1:开启低功耗模式,2:关闭低功耗模式,3:开启省电模式,4:关闭省电模式
            int weakLight = (Integer) mTrackHumanSwitch;
            mCommonDevice.setWeakLightSwitch(weakLight);

            // 电量百分比
            if (mPlayer1 != null) {
                boolean isSupportFunc = AbilityConfig.isSupport(mCommonDevice, AbilityConfig.FUNCTION_LOW_POWER)
                        && AbilityConfig.isSupport(mCommonDevice, AbilityConfig.FUNCTION_POWER_DISPLAY);

                Log.d("onresp", "updateCurrentDeviceProperties: ---------->support=" + isSupportFunc + ",showPowerLevel=" + (isSupportFunc && mCommonDevice.getWeakLightSwitch() == 1));
                // The battery is shown only in low-power mode (1) with power display support.
                // FUNCTION_LOW_POWER is not part of this condition.
                mViewBinding.gunBallPlayerView1.showPowerLevel(weakLight == 1 && AbilityConfig.isSupport(mCommonDevice, AbilityConfig.FUNCTION_POWER_DISPLAY));
            }
        }

        mTrackHumanSwitch = JSONPath.eval(o, operatePrefix + ".streetlampSwitch" + operateSuffix);
        Log.d(TAG, "queryPropertiesData: --->streetLamp=" + mTrackHumanSwitch);
        if (mTrackHumanSwitch instanceof Integer) {
            int streetLampVal = (Integer) mTrackHumanSwitch;
            mViewBinding.imgBtnStreetLamp.setCheck(streetLampVal == 1);
        }
        mTrackHumanSwitch = JSONPath.eval(o, operatePrefix + ".DevicePower" + operateSuffix);
        Log.d("onresp", "查询到低功耗电量: " + mTrackHumanSwitch + ",name=" + mCommonDevice.getNickName() + ",param level=" + mTrackHumanSwitch + "%,iotId=" + mCommonDevice.getIotId());
        if (mTrackHumanSwitch instanceof Integer) {
            int powerLevel = (Integer) mTrackHumanSwitch;
            mCommonDevice.setPowerLevel(powerLevel);
            // The same level is copied to the gun and ball devices so every view of this camera
            // shows one value.
            if (deviceBall != null)
                deviceBall.setPowerLevel(powerLevel);
            if (deviceGun != null)
                deviceGun.setPowerLevel(powerLevel);

            //在设置完后再更新界面显示
            mPlayer1.showPowerLevelValue();
        }


    }

    /**
     * Decides which PTZ controls are visible from the device's abilities. Everything is hidden
     * first, so repeated calls leave no control from an earlier device.
     */
    private void showAdvancePtz(CommonDevice commonDevice) {
        Log.d(TAG, "showAdvancePtz: 是否支持轮询----" + AbilityConfig.isSupport(commonDevice, AbilityConfig.FUNCTION_PTZ_CRUISE) + ";线扫="
                + AbilityConfig.isSupport(commonDevice, AbilityConfig.FUNCTION_PTZ_AB_SCAN));
        Log.d(TAG, "showAdvancePtz: 是否支持轮A4或者 AF5----" + AbilityConfig.isSupport(commonDevice, "af_protocol_4") + ";"
                + AbilityConfig.isSupport(commonDevice, "af_protocol_5"));
        DEVICE_TYPE_DEFINE type;
        // AF5 is checked first, so a device that reports both protocols is treated as AF5.
        if (AbilityConfig.isSupport(commonDevice, "af_protocol_5")) {
            type = DEVICE_TYPE_DEFINE.AF5;
        } else if (AbilityConfig.isSupport(commonDevice, "af_protocol_4")) {
            type = DEVICE_TYPE_DEFINE.AF4;
        } else {
            type = DEVICE_TYPE_DEFINE.UNSUPPORTED;
        }

        // Baseline: only the tab bar, add-preset and the two gun/ball checkboxes stay visible
        // before the per-type rules run.
        mViewBinding.bottomLayoutPtz.tvSetHomeIcon.setVisibility(View.GONE);
        mViewBinding.bottomLayoutPtz.tvDeleteHomeIcon.setVisibility(View.GONE);
        mViewBinding.bottomLayoutPtz.tvTabCruise.setVisibility(View.GONE);
        mViewBinding.bottomLayoutPtz.tvTabScan.setVisibility(View.GONE);
        mViewBinding.bottomLayoutPtz.tvTabTrack.setVisibility(View.GONE);
        mViewBinding.bottomLayoutPtz.llDirectSpeech.setVisibility(View.GONE);
        mViewBinding.bottomLayoutPtz.cbLensCover.setVisibility(View.GONE);
        mViewBinding.bottomLayoutPtz.llSetTabBar.setVisibility(View.VISIBLE);
        mViewBinding.bottomLayoutPtz.tvAddPrePoint.setVisibility(View.VISIBLE);
        mViewBinding.bottomLayoutPtz.tvResetPtz.setVisibility(View.GONE);
        mViewBinding.bottomLayoutPtz.llOnVifPrePoint.setVisibility(View.GONE);
        mViewBinding.bottomLayoutPtz.cbGunBallLiangYong.setVisibility(View.VISIBLE);
        mViewBinding.bottomLayoutPtz.cbBallGenZong.setVisibility(View.VISIBLE);

        switch (type) {
            case NORMAL:
                mViewBinding.bottomLayoutPtz.tvAddPrePoint.setVisibility(View.VISIBLE);
                mViewBinding.bottomLayoutPtz.tvResetPtz.setVisibility(View.VISIBLE);
                break;
            case AF5:
                mViewBinding.bottomLayoutPtz.tvAddPrePoint.setVisibility(View.VISIBLE);
                mViewBinding.bottomLayoutPtz.tvResetPtz.setVisibility(View.VISIBLE);
                if (AbilityConfig.isSupport(commonDevice, AbilityConfig.FUNCTION_PTZ_AB_SCAN)) {
                    mViewBinding.bottomLayoutPtz.tvTabScan.setVisibility(View.VISIBLE);
                } else {
                    mViewBinding.bottomLayoutPtz.tvTabScan.setVisibility(View.GONE);
                }
                if (AbilityConfig.isSupport(commonDevice, AbilityConfig.FUNCTION_PTZ_CRUISE)) {
                    mViewBinding.bottomLayoutPtz.tvTabCruise.setVisibility(View.VISIBLE);
                } else {
                    mViewBinding.bottomLayoutPtz.tvTabCruise.setVisibility(View.GONE);
                }
                mViewBinding.bottomLayoutPtz.tvTabTrack.setVisibility(View.GONE);
                mViewBinding.bottomLayoutPtz.tvSetHomeIcon.setVisibility(View.VISIBLE);
                mViewBinding.bottomLayoutPtz.tvDeleteHomeIcon.setVisibility(View.VISIBLE);
                break;
            case AF4:
                mViewBinding.bottomLayoutPtz.tvAddPrePoint.setVisibility(View.VISIBLE);
                mViewBinding.bottomLayoutPtz.tvResetPtz.setVisibility(View.VISIBLE);
                mViewBinding.bottomLayoutPtz.tvTabCruise.setVisibility(View.VISIBLE);
                mViewBinding.bottomLayoutPtz.tvTabScan.setVisibility(View.VISIBLE);
                mViewBinding.bottomLayoutPtz.tvTabTrack.setVisibility(View.VISIBLE);
                break;
            case UNSUPPORTED:
                mViewBinding.bottomLayoutPtz.tvAddPrePoint.setVisibility(View.VISIBLE);
                mViewBinding.bottomLayoutPtz.tvResetPtz.setVisibility(View.VISIBLE);
                break;
        }

        // 如果是无轮询+无线扫的设备（常规云镜），非常规云镜的轮询还是要保留
        if (AbilityConfig.isSupport(mCommonDevice, "ptz_no_scan")) {
            mViewBinding.bottomLayoutPtz.tvTabCruise.setVisibility(View.GONE);
            mViewBinding.bottomLayoutPtz.tvTabScan.setVisibility(View.GONE);
        }

        // These two checks only turn controls on. Hiding them relies on the reset above.
        if (AbilityConfig.isSupportPtzSpeed(commonDevice)) {
            mViewBinding.bottomLayoutPtz.llDirectSpeech.setVisibility(View.VISIBLE);
        }
        // 防护罩
        if (AbilityConfig.isSupport(commonDevice, AbilityConfig.FUNCTION_KEEP_OUT)) {
            mViewBinding.bottomLayoutPtz.cbLensCover.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 存储卡异常
     */
    private void showFormatSdCardDialog(CommonDevice commonDevice, int storageStatus) {
        // 2 and 81 lead to card initialisation. 83, 84 and 85 only show a notice.
        boolean isSDAbnormal = storageStatus == 83 || storageStatus == 84 || storageStatus == 85;
        // 初始化化存储卡——状态2,81
        // 存储卡异常——状态83,84,85
        RespLoginData loginData = CacheUtils.getParcelable("sp_key_loginData", RespLoginData.class);
        // Without cached login data no dialog is shown for any state.
        if (loginData == null || loginData.getData() == null) {
            return;
        }
        if (isSDAbnormal) {
            if (loginData.getData() != null) {
                Boolean tfCardAbnormalPrompt = loginData.getData().getTFCardAbnormalPrompt();
                Log.d(TAG, "showFormatSdCardDialog: tfCardAbnormalPrompt=" + tfCardAbnormalPrompt);
                // Only an explicit false suppresses the abnormal notice. A null setting still
                // shows it. States 2 and 81 ignore this setting.
                if (tfCardAbnormalPrompt != null && !tfCardAbnormalPrompt) {
                    return;
                }
            }
        }
        // Each call inflates a new layout and replaces mFormatSdCardBinding. The dialog instance
        // itself is not kept in a field.
        mFormatSdCardBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_downloading_sd_foramt, null, false);
        Dialog mDialog = new AppCompatDialog(GunBallLtActivity.this);
        mDialog.setContentView(mFormatSdCardBinding.getRoot());
        // Not cancelable, so back and outside taps do nothing. Only the buttons close it.
        mDialog.setCancelable(false);
        mDialog.show();
        //动态设置dialog显示大小
        int width = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        // Attributes are changed after show(); the window is already created at this point.
        WindowManager.LayoutParams windowlp = mDialog.getWindow().getAttributes();
        // Integer math, e.g. a 1080 px wide screen gives 1080 * 4 / 5 = 864 px.
        windowlp.width = width * 4 / 5;// 设置dialog的宽度为当前屏幕宽度的4/5
        windowlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mDialog.getWindow().setAttributes(windowlp);
        GradientDrawable bg = new GradientDrawable(); // 生成的shape
        bg.setColor(Color.WHITE); // 填充背景色
        bg.setCornerRadius(30);// 圆角半径
        bg.setStroke(1, Color.GRAY); // 边框
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setBackgroundDrawable(bg);
        if (storageStatus == 2 || storageStatus == 81) {
            mFormatSdCardBinding.tvFormatContent.setText(getString(R.string.sd_card_exception));
            mFormatSdCardBinding.tvUpdateFirmwareState.setText("初始化存储卡");
            mFormatSdCardBinding.tvFormatConfirm.setOnClickListener(v -> {
                // The isShowing check stops a second tap from dismissing twice or opening
                // SdcardSetActivity twice.
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                    // 跳转到存储卡格式化界面
                    SdcardSetActivity.startActivity(GunBallLtActivity.this, commonDevice, true);
                }
            });
            mFormatSdCardBinding.tvFormatCancel.setOnClickListener(v -> {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            });
        } else if (isSDAbnormal) {
            // 存储卡异常——状态
            mFormatSdCardBinding.tvUpdateFirmwareState.setText("存储卡异常");
            mFormatSdCardBinding.tvFormatContent.setText("检测到存储卡异常! \n 1、请尝试格式化。 \n 2、更换正常的存储卡使用。");
            mFormatSdCardBinding.tvFormatConfirm.setText("我知道了");
            // The abnormal notice has only the confirm button, which just closes the dialog.
            mFormatSdCardBinding.tvFormatCancel.setVisibility(View.GONE);
            mFormatSdCardBinding.tvFormatConfirm.setOnClickListener(v -> {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            });
        }

    }

}
