package com.bravavio.ac18pro.module.live_player_lt;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityLtAliLiveBinding;
import com.bravavio.ac18pro.databinding.LayoutG4AdBinding;
import com.bravavio.ac18pro.global_data.AbilityConfig;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.home.fragment.monitor.MonitorViewModel;
import com.bravavio.ac18pro.module.live.bean.G4DataBean;
import com.bravavio.ac18pro.module.live.bean.G4H5ThirdData;
import com.bravavio.ac18pro.module.live.bean.G4ThirdWxData;
import com.bravavio.ac18pro.module.live_player_lt.adapter.BannerViewAdapter;
import com.bravavio.ac18pro.module.live_player_lt.view.IPlayerView;
import com.bravavio.ac18pro.util.net.AppNetUtil;
import com.bravavio.ac18pro.view.dialog.EyeProtectDialog;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.util.ScreenUtils;
import com.kongzue.dialog.v3.MessageDialog;

public class LiveLtAliActivity extends BaseActivity<ActivityLtAliLiveBinding, LiveLtAliViewModel> {
    public static final String TAG;
    /**
     * Carries only the pending eye-protect reminder. Every reschedule first clears all its
     * callbacks, so at most one reminder is pending.
     */
    private Handler g4FlowDelayHandler = new Handler();
    private EyeProtectDialog dialog;
    private BannerViewAdapter bannerViewAdapter;
    private DEVICE_TYPE_DEFINE deviceType;
    private CommonDevice mCurrentDevice;
    private IPlayerView mPlayer;
    private MonitorViewModel monitorViewModel;
    private enum DEVICE_TYPE_DEFINE{
        NORMAL, AF4, AF5, UNSUPPORTED
    }

    /**
     * Fills the 4G plan panel. A null g4DataBean only wires the recharge click. Provider "aiot99"
     * with a main ICCID queries the newer platform asynchronously; everything else is read from
     * g4DataBean. The charge type is reset to 0 on every path.
     */
    private void handleG4Charge(CommonDevice device, G4DataBean g4DataBean, LayoutG4AdBinding binding) {

        device.setG4ChargeType(0);

        // The ICCID is copied only when present, so an empty value never overwrites an earlier
        // one.
        if (g4DataBean != null && !TextUtils.isEmpty(g4DataBean.getIccid())) {
            device.setIccId(g4DataBean.getIccid());
        }


        if (g4DataBean == null) {
            binding.flNewG4ChargeLayout.setOnClickListener(v -> AppNetUtil.startMobileNet(this, device));
            return;
        }

        if ("aiot99".equals(g4DataBean.getProvider()) && !TextUtils.isEmpty(g4DataBean.getMainIccid())) {

            //新平台额度查询
            monitorViewModel.checkThirdCarInfo(g4DataBean, (success, g4ParmThirdData) -> {
                if (success){
                    // The activation map is keyed by ICCID and holds true when the platform
                    // reports the card active.
                    GlobalVariable.isG4ActivatedMap.put(g4ParmThirdData.getIccId(), !g4ParmThirdData.isUnActive);
                    boolean isUnActive = g4ParmThirdData.isUnActive;

                    // The inactive prompt appears only when device is the one on screen and it
                    // uses network type 2. Both prompt buttons finish the activity.
                    if (device.getIotId().equals(mCurrentDevice.getIotId())){
                        if (mCurrentDevice.getNetworkType() == 2) {
                            if (!Boolean.TRUE.equals(GlobalVariable.isG4ActivatedMap.get(g4DataBean.getIccid()))) {
                                // 未激活的4G逻辑
                                binding.tvFlowRemaining.setText("---");
                                binding.tvDueTo.setText("未激活");
                                showActiveDialog(device);

                            }
                        }
                    }

                    Log.d(TAG, "handleG4Charge: 新平台定量套餐");
                    binding.tvFlowRemaining.setTextColor(getResources().getColor(R.color.white));
                    binding.tvDueTo.setTextColor(getResources().getColor(R.color.white));

                    // prioritys 10 or packageTraffic -1 is the unlimited case. The text shows
                    // "手机畅享" and the repeating eye-protect reminder is armed. onlineMonitoringTime
                    // is in seconds, so 1800 gives a 1 800 000 ms delay.
                    if (g4ParmThirdData.prioritys == 10 || g4ParmThirdData.packageTraffic == -1){
                        binding.tvFlowRemaining.setText("手机畅享");
                        binding.tvDueTo.setText("---");
                        g4FlowDelayHandler.removeCallbacksAndMessages(null);
                        if (device.getNetworkType() == 2) {
                            g4FlowDelayHandler.postDelayed(() -> showEyeProtectDialog(g4DataBean),
                                    g4DataBean.getOnlineMonitoringTime() * 1000L);
                        }
                        
                        binding.flNewG4ChargeLayout.setVisibility(View.VISIBLE);
                    }else if (g4ParmThirdData.prioritys == 100){
                        // trafficUnit of 0 or less is treated as 1, so unit 0 with
                        // packageTrafficReal 500 shows "500MB" and unit 1024 with 2 shows
                        // "2048MB". The product is an int multiplication.
                        int trafficUnit = g4ParmThirdData.trafficUnit > 0 ? g4ParmThirdData.trafficUnit : 1;
                        int finalRemainingTraffic = trafficUnit * g4ParmThirdData.packageTrafficReal;
                        String endTime = g4ParmThirdData.packageEndTime;


                        binding.tvFlowRemaining.setText(finalRemainingTraffic + "MB");
                        binding.tvDueTo.setText("" + endTime);

                    }else {
                        // Any other prioritys value is shown as expired. trafficUnit is used as is
                        // here, so a unit of 0 shows "0MB".
                        int remainingFlow = g4ParmThirdData.trafficUnit * g4ParmThirdData.packageTrafficReal;
                        binding.tvFlowRemaining.setText(remainingFlow + "MB");

                        binding.tvDueTo.setText("已到期");
                        binding.tvDueTo.setVisibility(View.VISIBLE);
                        binding.tvDueTo.setTextColor(Color.RED);
                    }
                    binding.flNewG4ChargeLayout.setOnClickListener(v -> AppNetUtil.startMobileNet(this, device));
                    // Only banner position 0 is rebound; other items are not notified.
                    if (bannerViewAdapter != null) {
                        bannerViewAdapter.notifyItemChanged(0);
                    }
                }
            });

        } else {
            String clientType = g4DataBean.getClientKinds();
            // Without an ICCID this path stops here: no activation entry, no panel texts and no
            // click listener, because the final assignment is skipped.
            if (TextUtils.isEmpty(g4DataBean.getIccid()))
                return;
            // An old-platform card counts as activated only when clientKinds contains "Android"
            // (case-sensitive). A null or empty value counts as not activated.
            if (!TextUtils.isEmpty(clientType) && clientType.contains(
                    "Android")) {
                GlobalVariable.isG4ActivatedMap.put(g4DataBean.getIccid(), true);
            } else {
                GlobalVariable.isG4ActivatedMap.put(g4DataBean.getIccid(), false);
            }

            // For the current device on network type 2 with an inactive card, the prompt is shown
            // and the rest is skipped, so texts and click listener stay unset.
            if (device.getIotId().equals(mCurrentDevice.getIotId())){
                if (mCurrentDevice.getNetworkType() == 2) {
                    if (!Boolean.TRUE.equals(GlobalVariable.isG4ActivatedMap.get(g4DataBean.getIccid()))) {
                        showActiveDialog(device);
                        return;
                    }
                }
            }

            // almostExpired 0 leaves the flow and date texts as they were.
            if (g4DataBean.getAlmostExpired() == 0) {

                Log.d(TAG, "handleG4Charge: ------------>almostExpired == 0");

            } else {
                int surplusVisible = g4DataBean.getSurplusVisible();
                int expiryDateVisible = g4DataBean.getExpiryDateVisible();
                String remainingFlowValue = g4DataBean.getSurplusFlow() + "";
                String remainingDateValue = g4DataBean.getExpiryDate();
                binding.tvFlowRemaining.setText(remainingFlowValue + "MB");
                binding.tvDueTo.setText(remainingDateValue);
                // Visibility code: 0 hides, 1 shows, 2 shows in red. Other values leave visibility
                // and color untouched.
                if (surplusVisible == 0) {
                    binding.tvFlowRemaining.setVisibility(View.GONE);
                } else if (surplusVisible == 1) {
                    binding.tvFlowRemaining.setVisibility(View.VISIBLE);
                } else if (surplusVisible == 2) {
                    binding.tvFlowRemaining.setVisibility(View.VISIBLE);
                    binding.tvFlowRemaining.setTextColor(Color.RED);
                }

                if (expiryDateVisible == 0) {
                    binding.tvDueTo.setVisibility(View.GONE);
                } else if (expiryDateVisible == 1) {
                    binding.tvDueTo.setVisibility(View.VISIBLE);
                } else if (expiryDateVisible == 2) {
                    binding.tvDueTo.setVisibility(View.VISIBLE);
                    binding.tvDueTo.setTextColor(Color.RED);
                } else if (expiryDateVisible == 99) {
                    binding.tvDueTo.setText("已到期");
                    binding.tvDueTo.setVisibility(View.VISIBLE);
                    binding.tvDueTo.setTextColor(Color.RED);
                }

            }

            Log.d(TAG, "handleG4Charge: " + "getOnlineMonitoringTime=" + g4DataBean.getOnlineMonitoringTime() + ",totalFlow=" + g4DataBean.getTotalFlow());
            // A negative total flow with a positive monitoring time is the unlimited case on the
            // old platform. The reminder is armed only on network type 2; for example, 600 s gives
            // 600 000 ms.
            if (g4DataBean.getTotalFlow() < 0 && g4DataBean.getOnlineMonitoringTime() > 0) {
                g4FlowDelayHandler.removeCallbacksAndMessages(null);

                if (device.getNetworkType() == 2) {
                    Log.d(TAG, "getOnlineMonitoringTime: " + g4DataBean.getOnlineMonitoringTime() + ",getTotalFlow:" + g4DataBean.getTotalFlow());
                    g4FlowDelayHandler.postDelayed(() -> showEyeProtectDialog(g4DataBean),
                            g4DataBean.getOnlineMonitoringTime() * 1000L);
                }
                binding.flNewG4ChargeLayout.setVisibility(View.VISIBLE);
                binding.flNewG4ChargeLayout.setOnClickListener(v -> AppNetUtil.startMobileNet(this, device));

            } else {
                Log.d(TAG, "handleG4Charge: 旧平台定量套餐");
                //旧平台定量套餐
                binding.flNewG4ChargeLayout.setVisibility(View.VISIBLE);

            }
        }
        binding.flNewG4ChargeLayout.setOnClickListener(v -> AppNetUtil.startMobileNet(this, device));
    }

    /**
     * Shows the eye-protect reminder, replacing any one already open. Does nothing once the
     * activity is finishing or destroyed.
     */
    private void showEyeProtectDialog(G4DataBean g4DataBean) {
        // 确保 Activity 仍然活跃，防止在 Activity 销毁后还尝试显示 Dialog
        if (!isFinishing() && !isDestroyed()) {
            if (dialog != null && dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException e) {
                    Log.w(TAG, "Error dismissing old dialog: " + e.getMessage());
                    // 即使dismiss失败，也继续创建新的，并尝试显示
                }
            }

            dialog = new EyeProtectDialog(this, new EyeProtectDialog.OnActionListener() {
                @Override
                public void onStopPlay() {
                    // Stopping needs a ready player. Otherwise this action leaves playback and the
                    // activity running.
                    if (mPlayer.getPlayer() != null && mPlayer.isReady()){
                        mPlayer.stop();
                        if (!isFinishing() && !isDestroyed()) {
                            finish();
                        }
                    }
                }

                @Override
                public void onContinuePlay(boolean continuePlay) {
                    if (!isFinishing() && !isDestroyed()) {
                        // Continuing re-arms the same reminder after the same interval, so it
                        // repeats every onlineMonitoringTime seconds while the user keeps
                        // continuing.
                        g4FlowDelayHandler.removeCallbacksAndMessages(null);
                        g4FlowDelayHandler.postDelayed(() -> {
                            // 确保延迟回调时，Activity 仍然存在
                            if (!isFinishing() && !isDestroyed()) {
                                if (g4DataBean == null) return;
                                showEyeProtectDialog(g4DataBean);
                            } else {
                                Log.w(TAG, "Activity finished or destroyed before delayed showEyeProtectDialog.");
                            }
                        }, g4DataBean.getOnlineMonitoringTime() * 1000L);
                    } else {
                        Log.w(TAG, "Activity is finishing or destroyed, cannot post delay for EyeProtectDialog.");
                    }
                }
            });

            try {
                dialog.show();
            } catch (WindowManager.BadTokenException e) {
                Log.e(TAG, "Error showing EyeProtectDialog: " + e.getMessage());
            }
        } else {
            Log.w(TAG, "Activity is finishing or destroyed, cannot show EyeProtectDialog.");
        }
    }

    /**
     * Both buttons end the activity. OK first opens the mobile-network page for device.
     */
    private void showActiveDialog(CommonDevice device) {
        MessageDialog.show(
                this,
                getString(R.string.friendly_tips),
                getString(R.string.device_active_tips),
                getString(R.string.ok),
                getString(R.string.cancel)
        ).setOnOkButtonClickListener((dialog, v) -> {
            dialog.doDismiss();
            AppNetUtil.startMobileNet(this, device);
            finish();
            return false;
        }).setOnCancelButtonClickListener((dialog, v) -> {
            dialog.doDismiss();
            finish();
            return false;
        });

    }
    /**
     * Third-party H5 plans show placeholders only. Their data is stored on device, which
     * startMobileNet receives on click.
     */
    private void handleG4ChargeByH5(CommonDevice device, G4H5ThirdData g4H5Data, LayoutG4AdBinding binding) {
        device.setG4ChargeType(0);
        device.setG4H5ThirdData(g4H5Data);
        binding.flNewG4ChargeLayout.setOnClickListener(v -> AppNetUtil.startMobileNet(this, device));
        binding.tvFlowRemaining.setText("---");
        binding.tvDueTo.setText("---");
    }

    private void handleG4ChargeByWx(CommonDevice device, G4ThirdWxData g4H5Data, LayoutG4AdBinding binding) {
        device.setG4ChargeType(0);
        device.setG4ThirdWxData(g4H5Data);
        binding.flNewG4ChargeLayout.setOnClickListener(v -> AppNetUtil.startMobileNet(this, device));

        binding.tvFlowRemaining.setText("---");
        binding.tvDueTo.setText("---");

    }

    /**
     * Sizes both direction pads to 0.4 of the shorter screen side so they fit in either
     * orientation; 1080x2340 gives 432 px.
     */
    private void dynamicChangeSomeViewAttribute() {
        float width = ScreenUtils.getScreenWidth(this);
        float height = ScreenUtils.getScreenHeight(this);
        float window = width < height ? width : height;
        ViewGroup.LayoutParams layoutParams = mViewBinding.layoutSetPtz.directionView.getLayoutParams();
        layoutParams.width = (int) (window * 1.2f / 3);
        layoutParams.height = (int) (window * 1.2f / 3);
        ViewGroup.LayoutParams sweepLayout = mViewBinding.layoutSetPtz.directionViewSweep.getLayoutParams();
        sweepLayout.width = (int) (window * 1.2f / 3);
        sweepLayout.height = (int) (window * 1.2f / 3);
    }


    /**
     * Chooses the PTZ protocol level, with af_protocol_5 taking precedence over af_protocol_4, and
     * shows only the controls it allows. Optional controls are hidden first and re-enabled below,
     * so the order of steps decides the final state.
     */
    private void showAdvancePtz(CommonDevice device) {

        if (AbilityConfig.isSupport(device, "af_protocol_5")) {
            deviceType = DEVICE_TYPE_DEFINE.AF5;
        } else if (AbilityConfig.isSupport(device, "af_protocol_4")) {
            deviceType = DEVICE_TYPE_DEFINE.AF4;
        } else {
            deviceType = DEVICE_TYPE_DEFINE.UNSUPPORTED;
        }

        Log.d(TAG, "deviceType: " + deviceType.name() + ",device:" + mCurrentDevice.getNickName());

        //首先隐藏执行另存和删除按钮，然后根据需求展示
        mViewBinding.layoutSetPtz.tvSetHomeIcon.setVisibility(View.GONE);
        mViewBinding.layoutSetPtz.tvDeleteHomeIcon.setVisibility(View.GONE);

        //隐藏巡航，扫描和轨迹tab
        mViewBinding.layoutSetPtz.tvTabCruise.setVisibility(View.GONE);
        mViewBinding.layoutSetPtz.tvTabScan.setVisibility(View.GONE);
        mViewBinding.layoutSetPtz.tvTabTrack.setVisibility(View.GONE);
        mViewBinding.layoutSetPtz.llDirectSpeech.setVisibility(View.GONE);


        mViewBinding.layoutSetPtz.cbLensCover.setVisibility(View.GONE);

        //默认显示预置位TAB
        mViewBinding.layoutSetPtz.llSetTabBar.setVisibility(View.VISIBLE);
        mViewBinding.layoutSetPtz.tvAddPrePoint.setVisibility(View.VISIBLE);
        mViewBinding.layoutSetPtz.tvResetPtz.setVisibility(View.GONE);

        mViewBinding.layoutSetPtz.llOnVifPrePoint.setVisibility(View.GONE);

        //人体跟踪check，有此能力才显示
        if (AbilityConfig.isSupport(mCurrentDevice, AbilityConfig.FUNCTION_HUMANTRACK)) {
            mViewBinding.layoutSetPtz.cbHumanTrack.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.layoutSetPtz.cbHumanTrack.setVisibility(View.GONE);
        }


        switch (deviceType) {
            case NORMAL:

                mViewBinding.layoutSetPtz.llOnVifPrePoint.setVisibility(View.VISIBLE);
                mViewBinding.layoutSetPtz.tvAddPrePoint.setVisibility(View.VISIBLE);

                break;
            // AF5 shows scan and cruise only by their own abilities and never shows track. Home
            // set and delete appear only here.
            case AF5:
                mViewBinding.layoutSetPtz.tvResetPtz.setVisibility(View.VISIBLE);

                if (AbilityConfig.isSupport(device, AbilityConfig.FUNCTION_PTZ_AB_SCAN)) {
                    mViewBinding.layoutSetPtz.tvTabScan.setVisibility(View.VISIBLE);
                } else {
                    mViewBinding.layoutSetPtz.tvTabScan.setVisibility(View.GONE);
                }

                if (AbilityConfig.isSupport(device, AbilityConfig.FUNCTION_PTZ_CRUISE)) {
                    mViewBinding.layoutSetPtz.tvTabCruise.setVisibility(View.VISIBLE);
                } else {
                    mViewBinding.layoutSetPtz.tvTabCruise.setVisibility(View.GONE);
                }
                mViewBinding.layoutSetPtz.tvTabTrack.setVisibility(View.GONE);

                mViewBinding.layoutSetPtz.tvSetHomeIcon.setVisibility(View.VISIBLE);
                mViewBinding.layoutSetPtz.tvDeleteHomeIcon.setVisibility(View.VISIBLE);
                break;
            // AF4 shows all three tabs without further ability checks.
            case AF4:
                mViewBinding.layoutSetPtz.tvResetPtz.setVisibility(View.VISIBLE);

                mViewBinding.layoutSetPtz.tvTabCruise.setVisibility(View.VISIBLE);
                mViewBinding.layoutSetPtz.tvTabScan.setVisibility(View.VISIBLE);
                mViewBinding.layoutSetPtz.tvTabTrack.setVisibility(View.VISIBLE);
                break;
            // Unsupported devices get llOnVifPrePoint without the add button or reset.
            case UNSUPPORTED:
                mViewBinding.layoutSetPtz.llOnVifPrePoint.setVisibility(View.VISIBLE);
                mViewBinding.layoutSetPtz.tvAddPrePoint.setVisibility(View.GONE);
                mViewBinding.layoutSetPtz.tvResetPtz.setVisibility(View.GONE);
                break;
        }

        // Overrides the switch and hides cruise and scan at any protocol level. This check reads
        // mCurrentDevice, while the switch reads device.
        if (AbilityConfig.isSupport(mCurrentDevice, "ptz_no_scan")) {
            mViewBinding.layoutSetPtz.tvTabCruise.setVisibility(View.GONE);
            mViewBinding.layoutSetPtz.tvTabScan.setVisibility(View.GONE);
        }

        // Speed and lens cover were hidden above and are only turned back on here.
        if (AbilityConfig.isSupportPtzSpeed(device)) {
            mViewBinding.layoutSetPtz.llDirectSpeech.setVisibility(View.VISIBLE);
        }

        if (AbilityConfig.isSupport(device, AbilityConfig.FUNCTION_KEEP_OUT)) {
            mViewBinding.layoutSetPtz.cbLensCover.setVisibility(View.VISIBLE);
        }

    }


}
