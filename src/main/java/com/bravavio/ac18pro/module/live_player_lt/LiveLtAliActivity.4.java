package com.bravavio.ac18pro.module.live_player_lt;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDialog;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager2.widget.ViewPager2;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityLtAliLiveBinding;
import com.bravavio.ac18pro.databinding.LayoutDownloadingSdForamtBinding;
import com.bravavio.ac18pro.global_data.AbilityConfig;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.device_info.DeviceInfoSetActivity;
import com.bravavio.ac18pro.module.device_info.DeviceInfoSetViewModel;
import com.bravavio.ac18pro.module.device_info.bean.LTOtaBeanReq;
import com.bravavio.ac18pro.module.device_info.bean.LTOtaBeanRsp;
import com.bravavio.ac18pro.module.live_player_lt.view.IPlayerView;
import com.bravavio.ac18pro.module.login.bean.RespLoginData;
import com.bravavio.ac18pro.module.sdcard_set.SdcardSetActivity;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil2;
import com.bravavio.ac18pro.util.protocol.bean.CheckHardWareUpdate;
import com.bravavio.ac18pro.view.dialog.EyeProtectDialog;
import com.alibaba.fastjson.JSONPath;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.util.CacheUtils;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LiveLtAliActivity extends BaseActivity<ActivityLtAliLiveBinding, LiveLtAliViewModel> {

    public static final String TAG = LiveLtAliActivity.class.getSimpleName();

    private EyeProtectDialog dialog;

    private CommonDevice mCurrentDevice;



    private DeviceInfoSetViewModel deviceInfoSetViewModel;

    private RespLoginData loginData;

    private IPlayerView mPlayer;

    private LayoutDownloadingSdForamtBinding mFormatSdCardBinding;

    private Handler adHandler;
    private Runnable autoRunnable;

    private boolean isAutoScroll;

    private List<View> adViews;

    private int cloudSpeedValue;


    private void checkFirewareUpdate(CommonDevice device) {

        Log.d("fireware", "checkFirewareUpdate: ==========>"+device.getNickName()+",model="+device.getDeviceModel()+",IpcVersion="+device.getIpcVersion());
        if (device.getDeviceModel() == null) return;
        if (loginData == null) {
            loginData = CacheUtils.getObject("sp_key_loginData_obj", RespLoginData.class);
        }
        if (loginData == null || loginData.getData() == null || loginData.getData().getDeviceUpgrades() == null || TextUtils.isEmpty(device.getIpcVersion())) {
            return;
        }

        // The page may already be closing, so nothing is sent when no dialog could be shown.
        if (isFinishing() || isDestroyed()){
            Log.w(TAG, "Activity is finishing or destroyed, skipping P2P callback execution for record dates.");
            return;
        }

        List<RespLoginData.DataDTO.DeviceUpgrade> deviceUpgrades = loginData.getData().getDeviceUpgrades();
        String model = device.getDeviceModel();
        String ipcVersion = device.getIpcVersion();

        Log.d("fireware", "checkFirewareUpdate: model="+model+",ipcVersion="+ipcVersion+",device="+ device.getNickName()+"\n"+deviceUpgrades);
        boolean needCheck = false;

        for (int i = 0; i < deviceUpgrades.size(); i++) {
            RespLoginData.DataDTO.DeviceUpgrade deviceUpgrade = deviceUpgrades.get(i);
            String model_temp = deviceUpgrade.getModel();

            // The match is a case-insensitive substring test, so the entry "ab" matches the model
            // "XAB-12". Any one matching entry whose range holds the version is enough. The loop
            // does not stop early, and later entries can never reset needCheck.
            if (!TextUtils.isEmpty(model_temp) && model.toLowerCase().contains(model_temp.toLowerCase())) {
                String minVersion = deviceUpgrade.getMinVersion();
                String maxVersion = deviceUpgrade.getMaxVersion();
                // The literal text "null" counts as an absent bound, the same as a Java null. An
                // entry with neither bound asks for a check at every version.
                boolean hasMinVersion = minVersion != null && !minVersion.equals("null");
                boolean hasMaxVersion = maxVersion != null && !maxVersion.equals("null");


                if (hasMinVersion && hasMaxVersion) {
                    //如果vesion版本在min和max之间
                    ipcVersion = extractVersion(ipcVersion);
                    minVersion = extractVersion(minVersion);
                    maxVersion = extractVersion(maxVersion);
                    // The bounds are compared as strings, character by character, not number by
                    // number. With bounds "1.2" and "1.5", "1.3" falls in range, but "1.10" sorts
                    // below "1.2" and is skipped.
                    if (ipcVersion.compareToIgnoreCase(minVersion) < 0 ||
                            ipcVersion.compareToIgnoreCase(maxVersion) > 0) {
                        continue;
                    }
                } else if (!hasMinVersion && hasMaxVersion) {
                    //如果version版本小于max,则需要检查更新协议
                    ipcVersion = extractVersion(ipcVersion);
                    maxVersion = extractVersion(maxVersion);
                    if (ipcVersion.compareToIgnoreCase(maxVersion) > 0) {
                        continue;
                    }
                } else if (hasMinVersion) {
                    //如果version版本大于min,则需要检查更新协议
                    ipcVersion = extractVersion(ipcVersion);
                    minVersion = extractVersion(minVersion);
                    if (ipcVersion.compareToIgnoreCase(minVersion) < 0) {
                        continue;
                    }
                }
                needCheck = true;
            }
        }
        Log.d("fireware", "checkFirewareUpdate: needCheck="+needCheck);
        if (!needCheck) return;

        // Platform 1 devices ask through the LT OTA request, and only a reply whose re equals 1
        // triggers the prompt. Every other device is asked over P2P with private command 1098.
        if(device.getPlatform() == 1){
            if (device.getDeviceModelDTO() == null || device.getDeviceModelDTO().getLtOtaBeanReq() == null){
                return;
            }
            LTOtaBeanReq ltOtaBeanReq = device.getDeviceModelDTO().getLtOtaBeanReq();
            if (ltOtaBeanReq == null) return;
            deviceInfoSetViewModel.checkFirewareUpdate(ltOtaBeanReq, mCurrentDevice, resource -> {
                if (resource.isSuccess()) {
                    LTOtaBeanRsp data = resource.getData();
                    if (data != null) {
                        int re = Integer.parseInt(data.getRe());
                        Log.d("fireware", "checkFirewareUpdate: reValue=" + re + ",是否需要升级：" + (re == 1));
                        if (re == 1) {
                            // 显示固件升级提示
                            showFirewareUpdateDialog(mCurrentDevice);
                        }
                    }
                }
            });
        }else{
            Log.d("fireware", "reqXml:");
            String reqXml = PrivateProtocolUtil.generateAJNormalConfigString(device.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1098, "");
            com.framework.common_lib.util.LogUtils.dTag("fireware","messages:"+reqXml);
            PanelDevice device1 = GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId());
            PrivateProtocolUtil2.p2PSendXml(getApplicationContext(), "", device1,reqXml.getBytes(),1098, (result, data) -> {
                // The reply arrives asynchronously, so the activity may already be gone. Showing a
                // dialog then would fail.
                if (isFinishing() || isDestroyed()){
                    Log.w(TAG, "Activity is finishing or destroyed, skipping P2P callback execution for record dates.");
                    return;
                }

                boolean needUpdate = false;
                if (result) {
                    CheckHardWareUpdate response = (CheckHardWareUpdate) data;
                    // A missing field anywhere in the nested response is caught here and leaves
                    // needUpdate false.
                    try {
                        CheckHardWareUpdate.XMLTOPSEEDTO.MESSAGEBODYDTO.RESPONSEPARAMDTO responseParam = response.getXmlTopsee().getMessageBody().getResponseParam();
                        String result_code = responseParam.getResult();
                        String LatestVersion = responseParam.getLatestVersion();
                        // Result "2" means an update is needed only for a standalone NVR, meaning
                        // neither gun-ball nor a sub-device, or when the device reports a
                        // non-empty latest version.
                        if (result_code.equals("2")) {
                            if ((device.isNVR() && !device.isGunBall() && !device.getSubDevice()) || (!TextUtils.isEmpty(LatestVersion)))
                                needUpdate = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                Log.d("fireware", "isDeviceNewFirmware:" + needUpdate);
                if (needUpdate){
                    showFirewareUpdateDialog(device);
                }
            });
        }
    }

    /**
     * A null or empty input is returned unchanged. Input with no digit at all is also returned
     * whole, so "abc" stays "abc".
     */
    public static String extractVersion(String input) {
        if (input == null || input.isEmpty()) return input;

        Pattern pattern = Pattern.compile("\\d.*"); // 匹配第一个数字开始的内容
        Matcher matcher = pattern.matcher(input);
        if (matcher.find()) {
            return matcher.group(); // 返回第一个数字及后面的所有内容
        }
        return input; // 如果没找到数字，返回原字符串
    }

    private void showFirewareUpdateDialog(CommonDevice device) {
        MessageDialog.show(this, getString(R.string.friendly_tips), getString(R.string.fireware_update), getString(R.string.ok), getString(R.string.cancel)).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                baseDialog.doDismiss();
                DeviceInfoSetActivity.startActivity(LiveLtAliActivity.this, device, true);
                return false;
            }
        }).setOnCancelButtonClickListener((baseDialog, v) -> {
            baseDialog.doDismiss();
            return false;
        });
    }


    /**
     * 更新当前设备的属性
     *
     * @param properties 属性
     * @param isModel    属性是否是模型属性
     */
    private void updateCurrentDeviceProperties(CommonDevice device, Object properties, boolean isModel) {
        // Everything runs on the UI thread because the body writes to views. An early return below
        // leaves only this lambda.
        ThreadUtils.runOnUiThread(() -> {
            int i = device.getPlatform();
            // Platform 1 reads flat paths such as "$.PtzStepInterval". Other platforms wrap each
            // value, as in "$.items.PtzStepInterval.value" for model properties or
            // "$.data.PtzStepInterval.value" otherwise.
            String jsonHead = "$";
            String jsonTail = "";
            if (i == 1) {
                jsonHead = "$";
                jsonTail = "";
            }else{
                if (isModel) {
                    jsonHead = "$.items";
                } else {
                    jsonHead = "$.data";
                }
                jsonTail = ".value";
            }

            Object PtzStepInterval = JSONPath.eval(properties, jsonHead+".PtzStepInterval" + jsonTail);
            // Only Integer results are applied. A missing key or a value of another type leaves
            // the value already stored on mCurrentDevice, and that stored value still drives the
            // slider below.
            if (PtzStepInterval instanceof Integer) {
                int ptzStepInterval = (int) PtzStepInterval;
                mCurrentDevice.setPtzStepInterval(ptzStepInterval);
            }
            int ptzStepInterval = mCurrentDevice.getPtzStepInterval();
            cloudSpeedValue = ptzStepInterval;
            mViewBinding.layoutSetPtz.sbSpeed.setProgress(ptzStepInterval);
            mViewBinding.layoutSetPtz.tvSpeedValue.setText(ptzStepInterval + "");

            showPresetListState();

            Log.d(TAG, "updateCurrentDeviceProperties: thread-->" + Thread.currentThread().getName());
            //是否开启人形跟踪
            LogUtils.dTag(TAG, "==>properties:" + properties);
            Object TrackHumanSwitch = JSONPath.eval(properties, jsonHead+".TrackHumanSwitch" + jsonTail);
            if (TrackHumanSwitch instanceof Integer) {
                int trackHumanValue = (int) TrackHumanSwitch;
                mCurrentDevice.setOpenHumanTrack(trackHumanValue);
                mViewBinding.layoutSetPtz.cbHumanTrack.setChecked(trackHumanValue == 1);
                com.framework.common_lib.util.LogUtils.dTag(TAG, "是否开启了人形跟踪：" + (trackHumanValue == 1));
            }

            //是否开启低功耗
            Object WeakLightSwitch = JSONPath.eval(properties, jsonHead+".WeakLightSwitch" + jsonTail);

            Log.d(TAG, "查询到低功耗状态：" + WeakLightSwitch);

            if (WeakLightSwitch instanceof Integer) {
                int weakLightSwitch = (int) WeakLightSwitch;
                mViewBinding.layoutSetPtz.cbLowPower.setChecked(weakLightSwitch == 1);

                if(mPlayer != null) {
                    // The power level shows only when both abilities are supported and the switch
                    // stored on mCurrentDevice is 1. The WeakLightSwitch value parsed here only
                    // sets the checkbox.
                    boolean showPowerLevel = AbilityConfig.isSupport(mCurrentDevice, AbilityConfig.FUNCTION_LOW_POWER) &&
                            AbilityConfig.isSupport(mCurrentDevice, AbilityConfig.FUNCTION_POWER_DISPLAY) && mCurrentDevice.getWeakLightSwitch() == 1;
                    mPlayer.showPowerLevel(showPowerLevel);
                }
            }

            //显示当前电量
            Object DevicePower = JSONPath.eval(properties, jsonHead+".DevicePower" + jsonTail);

            Log.d(TAG, "查询到低功耗电量: " + DevicePower+",mCurr_iotId="+mCurrentDevice.getIotId()+",param iotId="+device.getIotId());

            if (DevicePower instanceof Integer) {
                int powerLevel = (int) DevicePower;
                mCurrentDevice.setPowerLevel(powerLevel);
                mPlayer.showPowerLevelValue();
            }

            if (AbilityConfig.isSupport(device, "af_protocol_5")) {
                //查询列表
                Object presetList = JSONPath.eval(properties, jsonHead+".PresetList" + jsonTail);

                if (presetList != null) {
                    showPresetListState(device, presetList);
                }
                Log.d(TAG, "updateCurrentDeviceProperties: af5 支持云端存预置点");
            } else {
                Log.d(TAG, "updateCurrentDeviceProperties: 非af5 不支持云端存预置点");
                showPresetListState();
            }

            //SD卡状态
            Object storageStatus = JSONPath.eval(properties, jsonHead+".StorageStatus" + jsonTail);

            if (storageStatus instanceof Integer) {
                int storageStatusV = (int) storageStatus;
                Log.d(TAG, "==>属性查询到存储卡状态:" + storageStatusV);
                mCurrentDevice.setStorageStatus(storageStatusV);
            }

            int storageStatusValue = mCurrentDevice.getStorageStatus();
            Log.d(TAG, "==>存储卡状态:" + storageStatusValue);

            if (AbilityConfig.isSupport(mCurrentDevice, "storage_support")) {
                // NVRs that are not gun-ball devices never get the storage prompt.
                if (mCurrentDevice.isNVR() && !mCurrentDevice.isGunBall()) {
                    return;
                }

                // -99 skips the prompt. States 2 and 81 ask for a format, and 83 to 85 show the
                // abnormal-card notice.
                if (storageStatusValue == -99) {
                    return;
                }

                if (storageStatusValue == 2 || storageStatusValue == 81 || storageStatusValue == 83 || storageStatusValue == 84 || storageStatusValue == 85) {
                    showFormatSdCardDialog(mCurrentDevice, storageStatusValue);
                }
            }
        });
    }

    private void showFormatSdCardDialog(CommonDevice device, int state) {

        // The dialog appears only for a device whose status is 1.
        if (device.getStatus() != 1) return;

        boolean isNormal = (state == 83 || state == 84 || state == 85);

        RespLoginData loginInfo = CacheUtils.getParcelable("sp_key_loginData", RespLoginData.class);

        if (loginInfo == null || loginInfo.getData() == null) return;


        if (isNormal && loginInfo.getData() != null) {
            Boolean tfCardAbnormalPrompt = loginInfo.getData().getTFCardAbnormalPrompt();
            Log.d(TAG, "showFormatSdCardDialog: tfCardAbnormalPrompt=" + tfCardAbnormalPrompt);
            // Only an explicit false hides the abnormal-card notice. A null setting still shows
            // it, and states 2 and 81 ignore the setting entirely.
            if (tfCardAbnormalPrompt != null && !tfCardAbnormalPrompt) {
                //控制字段为false的时候 不显示
                return;
            }
        }

        mFormatSdCardBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_downloading_sd_foramt, null, false);
        Dialog dialog = new AppCompatDialog(this);
        dialog.setContentView(mFormatSdCardBinding.getRoot());
        // The dialog cannot be cancelled, so only its own buttons dismiss it.
        dialog.setCancelable(false);
        // The window size and background are set after show(), once the dialog window exists. For
        // example, a 1080-pixel-wide display gives a width of 864.
        dialog.show();
        //调整大小
        WindowManager manager = (WindowManager) getSystemService(this.WINDOW_SERVICE);
        int width = manager.getDefaultDisplay().getWidth();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = width * 4 / 5;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(30);
        drawable.setStroke(1, Color.GRAY);
        dialog.getWindow().setBackgroundDrawable(drawable);

        if (state == 2 || state == 81) {
            //弹框去格式化
            mFormatSdCardBinding.tvFormatContent.setText(getString(R.string.sd_card_exception));
            mFormatSdCardBinding.tvUpdateFirmwareState.setText("初始化存储卡");
            mFormatSdCardBinding.tvFormatConfirm.setOnClickListener(v -> {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    //跳转到去格式化界面
                    SdcardSetActivity.startActivity(LiveLtAliActivity.this, device, true);
                }
            });

            mFormatSdCardBinding.tvFormatCancel.setOnClickListener(v -> {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            });
        } else {
            // Only states 83 to 85 reach this branch, because the caller passes no other value
            // besides 2 and 81. The notice has a single acknowledge button, so cancel is hidden.
            if (isNormal) {
                mFormatSdCardBinding.tvUpdateFirmwareState.setText("存储卡异常");
                mFormatSdCardBinding.tvFormatContent.setText("检测到存储卡异常! \n 1、请尝试格式化。 \n 2、更换正常的存储卡使用。");
                mFormatSdCardBinding.tvFormatConfirm.setText("我知道了");
                mFormatSdCardBinding.tvFormatCancel.setVisibility(View.GONE);
                mFormatSdCardBinding.tvFormatConfirm.setOnClickListener(v -> {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                });
            }
        }
    }


    private void initAutoScroll(ViewPager2 viewPager, List<View> adViews){
        autoRunnable = new Runnable() {
            @Override
            public void run() {
                // Each run advances one page and posts itself again after 3000 ms, wrapping from
                // the last page back to 0. The chain stops for good once isAutoScroll is false or
                // there is at most one view, and it must be posted again to restart.
                if (isAutoScroll && adViews.size() > 1) {
                    int current = viewPager.getCurrentItem();
                    int next = current + 1;
                    if (next >= adViews.size()) {
                        next = 0;
                    }
                    viewPager.setCurrentItem(next, true);
                    adHandler.postDelayed(this, 3000);
                }
            }
        };
        // The first tick only continues if isAutoScroll is already true when it runs.
        adHandler.postDelayed(autoRunnable, 3000);

        // 页面切换时更新指示器
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The modulo keeps the index within the page count before it picks a dot.
                int realPos = position % adViews.size();
                // 更新指示器状态
                updateIndicator(mViewBinding.pageIndicator, realPos);
            }
        });

        // 触摸事件控制自动滚动
        viewPager.getChildAt(0).setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: // 按下
                case MotionEvent.ACTION_MOVE: // 移动
                    isAutoScroll = false;
                    // Touching stops the rotation.
                    adHandler.removeCallbacks(autoRunnable);
                    break;
                case MotionEvent.ACTION_UP:   // 释放
                case MotionEvent.ACTION_CANCEL:
                    isAutoScroll = true;
                    // On release any pending tick is removed before a new one is posted, so only
                    // one chain of ticks is ever queued.
                    adHandler.removeCallbacks(autoRunnable);
                    adHandler.postDelayed(autoRunnable, 3000);
                    break;
            }
            // Returning false lets the pager still handle the swipe.
            return false;
        });
    }

    private void initIndicator(LinearLayout indicator, int count) {
        indicator.removeAllViews();
        // No dots are drawn for zero or one page.
        if (count <= 1) return;

        for (int i = 0; i < count; i++) {
            View dot = new View(this);
            // Sizes are raw pixels: 16 by 16 dots with 8 pixels on each side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(16, 16);
            params.setMargins(8, 0, 8, 0);
            dot.setLayoutParams(params);
            dot.setBackgroundResource(R.drawable.bg_indicator_unselected);
            indicator.addView(dot);
        }
        indicator.getChildAt(0).setBackgroundResource(R.drawable.bg_indicator_selected);
    }

    // 指示器切换
    private void updateIndicator(LinearLayout indicator, int position) {
        int count = indicator.getChildCount();
        for (int i = 0; i < count; i++) {
            View dot = indicator.getChildAt(i);
            // A position past the last dot leaves every dot unselected.
            if (i == position) {
                dot.setBackgroundResource(R.drawable.bg_indicator_selected);
            } else {
                dot.setBackgroundResource(R.drawable.bg_indicator_unselected);
            }
        }
    }


}
