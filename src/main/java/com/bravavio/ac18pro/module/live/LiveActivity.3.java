package com.bravavio.ac18pro.module.live;

import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityLiveBinding;
import com.bravavio.ac18pro.global_data.AbilityConfig;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.home.fragment.monitor.MonitorViewModel;
import com.bravavio.ac18pro.module.live.adapter.PrePointSetAdapter;
import com.bravavio.ac18pro.module.live.bean.G4DataBean;
import com.bravavio.ac18pro.module.live.bean.G4H5ThirdData;
import com.bravavio.ac18pro.module.live.bean.G4ThirdWxData;
import com.bravavio.ac18pro.module.live.bean.PrePointBean;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.net.AppNetUtil;
import com.bravavio.ac18pro.util.prepoint.PrePointCacheUtil;
import com.bravavio.ac18pro.view.live_player_view.LivePlayerView;
import com.sf.ui_library.view.toast.ToastTools;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveActivity extends BaseActivity<ActivityLiveBinding, LiveViewModel> {
    public static final String TAG;


    private enum DEVICE_TYPE_DEFINE {
        NORMAL, AF4, AF5,UNSUPPORTED
    }

    private enum SET_VIEW_TYPE {
        SPEECH, CLOUD, SCARE_OFF
    }

    private enum CLOUD_VIEW_TYPE {
        CLOUD_OP, PRE_POINT_SET, CRUISE, SCAN, TRACK
    }

    // current playing device
    private CommonDevice mCurrentDevice;

    private LivePlayerView mPlayer;

    private ArrayList<PrePointBean> mPrePointBeans= new ArrayList<>();
    private PrePointSetAdapter prePointAdapter = new PrePointSetAdapter(this);
    private ArrayList<PrePointBean> selectDeletePrePoints;

    private MonitorViewModel monitorViewModel;

    private Handler g4FlowDelayHandler = new Handler();


    // updates the 4G flow / expiry / recharge views and the live time limit from the card data
    private void handleG4Charge(CommonDevice device, G4DataBean data) {
        // The charge type is reset to 0 on every call, including when data is null.
        device.setG4ChargeType(0);
        if (data != null) {
            // Put the views back to their default state before applying the new data, so values
            // from an earlier call do not linger.
            mViewBinding.tvG4Flow.setVisibility(View.GONE);
            mViewBinding.tvG4DueTime.setVisibility(View.GONE);
            mViewBinding.tvG4Charge.setVisibility(View.INVISIBLE);
            mViewBinding.tvG4Flow.setTextColor(Color.WHITE);
            mViewBinding.tvG4DueTime.setTextColor(Color.WHITE);
            mViewBinding.tvG4Charge.setText(getString(R.string.recharge_now));

            // In this branch activation is recorded asynchronously under the ICCID returned in
            // carInfo. The flow and expiry views stay hidden; only the recharge button can change.
            if ("aiot99".equals(data.getProvider()) && !TextUtils.isEmpty(data.getMainIccid())) {
                monitorViewModel.checkThirdCarInfo(data, (isOk, carInfo) -> {
                    if (isOk) {
                        GlobalVariable.isG4ActivatedMap.put(carInfo.getIccId(), !carInfo.isUnActive);

                        if (!carInfo.isUnActive) {
                            mViewBinding.tvG4Charge.setEnabled(false);
                        }
                    }
                });
            } else {
                String kinds = data.getClientKinds();
                // Without an ICCID this returns early, which also skips the live time limit and
                // the recharge click binding at the end of the method.
                if (TextUtils.isEmpty(data.getIccid())) {
                    return;
                }

                // A card counts as activated only when its client kinds mention Android.
                if (!TextUtils.isEmpty(kinds) && kinds.contains("Android")) {
                    GlobalVariable.isG4ActivatedMap.put(data.getIccid(), true);
                } else {
                    GlobalVariable.isG4ActivatedMap.put(data.getIccid(), false);
                }

                // A value of 0 leaves the recharge button INVISIBLE and disabled, with flow and
                // expiry still hidden.
                if (data.getAlmostExpired() == 0) {
                    mViewBinding.tvG4Charge.setEnabled(false);
                } else {
                    mViewBinding.tvG4Charge.setVisibility(View.VISIBLE);
                    // Only the codes 0, 1 and 2 are handled; any other value leaves the view GONE
                    // from the reset above.
                    int flowRemainDays = data.getSurplusVisible();
                    int timeRemainDays = data.getExpiryDateVisible();
                    String surplusFlow = "" + data.getSurplusFlow();
                    String expiryDate = data.getExpiryDate();
                    mViewBinding.tvG4Flow.setText(getString(R.string.surplusflow) + ":" + surplusFlow + "MB");
                    mViewBinding.tvG4DueTime.setText(getString(R.string.expiration_time) + ":" + expiryDate);

                    // remaining flow: 0 hidden, 1 shown, 2 shown in red
                    if (flowRemainDays == 0) {
                        mViewBinding.tvG4Flow.setVisibility(View.GONE);
                    } else if (flowRemainDays == 1) {
                        mViewBinding.tvG4Flow.setVisibility(View.VISIBLE);

                    } else if (flowRemainDays == 2) {
                        mViewBinding.tvG4Flow.setVisibility(View.VISIBLE);
                        mViewBinding.tvG4Flow.setTextColor(Color.RED);
                    }
                    // expiry date: 0 hidden, 1 shown, 2 shown in red, 99 expired
                    if (timeRemainDays == 0) {
                        mViewBinding.tvG4DueTime.setVisibility(View.GONE);
                    } else if (timeRemainDays == 1) {
                        mViewBinding.tvG4DueTime.setVisibility(View.VISIBLE);
                    } else if (timeRemainDays == 2) {
                        mViewBinding.tvG4DueTime.setVisibility(View.VISIBLE);
                        mViewBinding.tvG4DueTime.setTextColor(Color.RED);
                    } else if (timeRemainDays == 99) {
                        // Code 99 replaces the expiry text set above with a fixed label.
                        mViewBinding.tvG4DueTime.setText("已到期");
                        mViewBinding.tvG4DueTime.setVisibility(View.VISIBLE);
                        mViewBinding.tvG4DueTime.setTextColor(Color.RED);
                    }
                }
            }
        }

        Log.d(TAG, "handleG4Charge: getOnlineMonitoringTime=" + (data != null ? data.getOnlineMonitoringTime() : 0));

        // The live time limit arrives in seconds and is turned into milliseconds for postDelayed,
        // so 300 becomes 300000 ms, or five minutes. Pending callbacks are cleared first so only
        // one limit timer runs, and they are cleared even when the new timer is not armed.
        if (data != null && data.getOnlineMonitoringTime() != 0) {
            g4FlowDelayHandler.removeCallbacksAndMessages(null);

            if (device.getNetworkType() == 2) {
                g4FlowDelayHandler.postDelayed(() -> {
                    // The stream is stopped only if the player is READY when the timer fires; in
                    // any other state nothing happens and the timer is not re-armed.
                    if (mPlayer.getPlayer() != null && mPlayer.getPlayer().getPlayerState() == LVPlayerState.STATE_READY) {
                        mPlayer.getPlayer().stop();
                        ToastTools.showWarningTips(this, getString(R.string.live_play_long_time_limit), Toast.LENGTH_SHORT);
                    }
                }, data.getOnlineMonitoringTime() * 1000L);
            }
        }

        // Rebound on every call that gets this far, so the click always uses the latest device.
        mViewBinding.tvG4Charge.setOnClickListener(v -> AppNetUtil.startMobileNet(this, device));
    }


    // stores the H5 recharge data and binds the recharge button
    private void handleG4ChargeByH5(CommonDevice device, G4H5ThirdData g4H5ThirdData) {
        // Each recharge channel resets the charge type to 0 and rebinds the button to the same
        // handler.
        device.setG4ChargeType(0);
        device.setG4H5ThirdData(g4H5ThirdData);
        mViewBinding.tvG4Charge.setOnClickListener(v -> AppNetUtil.startMobileNet(this, device));
    }

    private void handleG4ChargeByWx(CommonDevice device, G4ThirdWxData thirdWxData) {
        device.setG4ChargeType(0);
        device.setG4ThirdWxData(thirdWxData);
        mViewBinding.tvG4Charge.setOnClickListener(v -> AppNetUtil.startMobileNet(this, device));
    }

    private void dynamicChangeSomeViewAttribute() {
        // set view size, force square
        float screenWidth = ScreenUtils.getScreenWidth(this);
        float screenHeight = ScreenUtils.getScreenHeight(this);

        // The shorter screen side is used so the size is the same in either orientation. For
        // example, 1080 * 1.2 / 3 gives a 432 px square for both direction views.
        float min = screenWidth < screenHeight ? screenWidth : screenHeight;

        // pan tilt view size
        ViewGroup.LayoutParams ptLayoutParams = mViewBinding.layoutSetPtz.directionView.getLayoutParams();
        ptLayoutParams.width = (int) (min * 1.2f / 3);
        ptLayoutParams.height = (int) (min * 1.2f / 3);

        ViewGroup.LayoutParams sweepLayoutParams = mViewBinding.layoutSetPtz.directionViewSweep.getLayoutParams();
        sweepLayoutParams.width = (int) (min * 1.2f / 3);
        sweepLayoutParams.height = (int) (min * 1.2f / 3);
    }

    private void showAdvancePtz(CommonDevice device) {
        DEVICE_TYPE_DEFINE deviceType;
        // af_protocol_5 is checked before af_protocol_4, so a device reporting both is treated as
        // AF5.
        if(AbilityConfig.isSupport(device,"af_protocol_5")){
            deviceType = DEVICE_TYPE_DEFINE.AF5;
        }else if(AbilityConfig.isSupport(device,"af_protocol_4")){
            deviceType = DEVICE_TYPE_DEFINE.AF4;
        }else{
            deviceType = DEVICE_TYPE_DEFINE.UNSUPPORTED;
        }
        Log.d(TAG, "deviceType: " + deviceType.name()+",device:"+mCurrentDevice.getNickName());

        // Every optional control is hidden first, and the switch and ability checks below turn on
        // only what the device supports.
        mViewBinding.layoutSetPtz.tvSetHomeIcon.setVisibility(View.GONE);
        mViewBinding.layoutSetPtz.tvDeleteHomeIcon.setVisibility(View.GONE);
        mViewBinding.layoutSetPtz.tvTabCruise.setVisibility(View.GONE);
        mViewBinding.layoutSetPtz.tvTabScan.setVisibility(View.GONE);
        mViewBinding.layoutSetPtz.tvTabTrack.setVisibility(View.GONE);
        mViewBinding.layoutSetPtz.llDirectSpeech.setVisibility(View.GONE);
        mViewBinding.layoutSetPtz.cbLensCover.setVisibility(View.GONE);

        mViewBinding.layoutSetPtz.llSetTabBar.setVisibility(View.VISIBLE);
        mViewBinding.layoutSetPtz.tvAddPrePoint.setVisibility(View.VISIBLE);
        mViewBinding.layoutSetPtz.tvResetPtz.setVisibility(View.GONE);
        mViewBinding.layoutSetPtz.llOnVifPrePoint.setVisibility(View.GONE);
        if(AbilityConfig.isSupport(mCurrentDevice,AbilityConfig.FUNCTION_HUMANTRACK)){
            mViewBinding.layoutSetPtz.cbHumanTrack.setVisibility(View.VISIBLE);
        }else{
            mViewBinding.layoutSetPtz.cbHumanTrack.setVisibility(View.GONE);
        }

        mViewBinding.layoutSetPtz.cbGunBallLiangYong.setVisibility(View.GONE);
        mViewBinding.layoutSetPtz.cbBallGenZong.setVisibility(View.GONE);
        switch (deviceType) {
            case NORMAL:
                mViewBinding.layoutSetPtz.llOnVifPrePoint.setVisibility(View.VISIBLE);
                mViewBinding.layoutSetPtz.tvAddPrePoint.setVisibility(View.VISIBLE);
                break;
            case AF4:
                mViewBinding.layoutSetPtz.tvResetPtz.setVisibility(View.VISIBLE);
                mViewBinding.layoutSetPtz.tvTabCruise.setVisibility(View.VISIBLE);
                mViewBinding.layoutSetPtz.tvTabScan.setVisibility(View.VISIBLE);
                mViewBinding.layoutSetPtz.tvTabTrack.setVisibility(View.VISIBLE);
                break;
            case AF5:
                mViewBinding.layoutSetPtz.tvResetPtz.setVisibility(View.VISIBLE);
                if(AbilityConfig.isSupport(device,AbilityConfig.FUNCTION_PTZ_AB_SCAN)){
                    mViewBinding.layoutSetPtz.tvTabScan.setVisibility(View.VISIBLE);
                }else{
                    mViewBinding.layoutSetPtz.tvTabScan.setVisibility(View.GONE);
                }

                if(AbilityConfig.isSupport(device,AbilityConfig.FUNCTION_PTZ_CRUISE)){
                    mViewBinding.layoutSetPtz.tvTabCruise.setVisibility(View.VISIBLE);
                }else{
                    mViewBinding.layoutSetPtz.tvTabCruise.setVisibility(View.GONE);
                }

                mViewBinding.layoutSetPtz.tvTabTrack.setVisibility(View.GONE);
                mViewBinding.layoutSetPtz.tvSetHomeIcon.setVisibility(View.VISIBLE);
                mViewBinding.layoutSetPtz.tvDeleteHomeIcon.setVisibility(View.VISIBLE);
                break;
            case UNSUPPORTED:
                mViewBinding.layoutSetPtz.llOnVifPrePoint.setVisibility(View.VISIBLE);
                mViewBinding.layoutSetPtz.tvAddPrePoint.setVisibility(View.GONE);
                mViewBinding.layoutSetPtz.tvResetPtz.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // no cruise and no scan
        if(AbilityConfig.isSupport(mCurrentDevice,"ptz_no_scan")){
            mViewBinding.layoutSetPtz.tvTabCruise.setVisibility(View.GONE);
            mViewBinding.layoutSetPtz.tvTabScan.setVisibility(View.GONE);
        }

        // These checks only turn views on; the reset above hides them when the ability is absent.
        if(AbilityConfig.isSupportPtzSpeed(device)) {
            mViewBinding.layoutSetPtz.llDirectSpeech.setVisibility(View.VISIBLE);
        }
        // lens cover
        if(AbilityConfig.isSupport(device,AbilityConfig.FUNCTION_KEEP_OUT)){
            mViewBinding.layoutSetPtz.cbLensCover.setVisibility(View.VISIBLE);
        }
    }

    private void showPresetListState() {
        // The same list instance is cleared, refilled and handed to the adapter, so other holders
        // of it see the change.
        mPrePointBeans.clear();
        List<PrePointBean> cachePrePoints = PrePointCacheUtil.getAllPrePoints(mCurrentDevice);
        Log.d(TAG, "===============start query preset===============" + mCurrentDevice.getNickName());

        if(cachePrePoints != null){
            for (int i=0;i<cachePrePoints.size();i++){
                Log.d(TAG, "showPresetListState: ==>iotId=" + cachePrePoints.get(i).getIotId() +"==>value=" + cachePrePoints.get(i).getPrePointValue());
            }

        }else {
            Log.d(TAG, "showPresetListState: ==> preset is empty");
        }
        Log.d(TAG, "===============end query preset===============" + mCurrentDevice.getNickName());

        // A null cache leaves the list empty.
        if (cachePrePoints != null) {
            mPrePointBeans.addAll(cachePrePoints);
        }
        prePointAdapter.setData(mPrePointBeans);
    }

    private void showOfflineState() {
        mPrePointBeans.clear();
        prePointAdapter.setData(mPrePointBeans);
    }

    private void showDefaultView() {
        initPortLayoutView();
        // Devices without PTZ open on the scare-off panel instead of the cloud panel.
        showSetView(mCurrentDevice.isPtzSupport() ? SET_VIEW_TYPE.CLOUD : SET_VIEW_TYPE.SCARE_OFF);
        showPtzSet(CLOUD_VIEW_TYPE.CLOUD_OP);
        initPrePointSetView();
    }

    private void initPrePointSetView() {
        // The preset grid has four columns.
        mViewBinding.layoutSetPtz.gridViewPrePoint.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        mViewBinding.layoutSetPtz.gridViewPrePoint.setAdapter(prePointAdapter);
        prePointAdapter.setData(mPrePointBeans);
    }

    @Override
    protected void initToolbar() {
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.mainToolbar, 48);
        mViewBinding.toolbarTitle.setText(mCurrentDevice.getNickName());


    }

    @Override
    protected void registerViewModelObserver() {
        mViewModel.callPrePointState.observe(this, callSuccess -> {
            if (callSuccess) {
                Toast.makeText(getApplicationContext(), "预置点调用成功！", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "预置点调用失败！", Toast.LENGTH_SHORT).show();
            }
        });

        mViewModel.renamePrePointState.observe(this, homePointBean -> {
            if (homePointBean != null) {
                Toast.makeText(getApplicationContext(), "重命名成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "重命名失败", Toast.LENGTH_SHORT).show();
            }
            // The presets are re-queried whether or not the rename succeeded.
            queryPropertiesData();
            showPointEditMenuBar(false);
        });

        mViewModel.deletePrePointState.observe(this, prePointBean -> {
            if (prePointBean != null) {
                Toast.makeText(getApplicationContext(), "预置点删除成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "预置点删除失败", Toast.LENGTH_SHORT).show();
            }

            // The selected entries are removed from the local list, with no re-query.
            if(selectDeletePrePoints!=null&&selectDeletePrePoints.size()>0){
                mPrePointBeans.removeAll(selectDeletePrePoints);
                prePointAdapter.setData(mPrePointBeans);
            }
            showPointEditMenuBar(false);
        });

        mViewModel.setHomePrePointState.observe(this, homePointBean -> {
            if (homePointBean != null) {
                Toast.makeText(getApplicationContext(), "看守位设置成功", Toast.LENGTH_SHORT).show();
                // The home point is cached only on success, but the presets are re-queried either
                // way.
                PrePointCacheUtil.saveHomePoint(mCurrentDevice, homePointBean);
            } else {
                Toast.makeText(getApplicationContext(), "看守位设置失败", Toast.LENGTH_SHORT).show();
            }
            queryPropertiesData();
            showPointEditMenuBar(false);
        });

        mViewModel.deleteHomePrePointState.observe(this, success -> {
            if (success) {
                Toast.makeText(LiveActivity.this, "删除看守位成功", Toast.LENGTH_SHORT).show();
                PrePointCacheUtil.deleteHomePoint(mCurrentDevice);
            } else {
                Toast.makeText(LiveActivity.this, "删除看守位失败", Toast.LENGTH_SHORT).show();
            }
            queryPropertiesData();
            showPointEditMenuBar(false);
        });

        // The presets are re-queried only after a successful PTZ reset.
        mViewModel.resetPtzState.observe(this, success -> {
            if (success) {
                Toast.makeText(LiveActivity.this, "云台恢复成功", Toast.LENGTH_SHORT).show();
                queryPropertiesData();
            } else {
                Toast.makeText(LiveActivity.this, "云台恢复失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showPointEditMenuBar(boolean isEdit) {
        // INVISIBLE keeps the hidden bar's space, so swapping the two bars does not shift the
        // layout.
        mViewBinding.layoutSetPtz.llPrePointMenuBar.setVisibility(isEdit ? View.INVISIBLE : View.VISIBLE);
        mViewBinding.layoutSetPtz.llPointEditMenuBar.setVisibility(isEdit ? View.VISIBLE : View.INVISIBLE);
        mViewBinding.layoutSetPtz.ivCloseAdvance.setVisibility(isEdit ? View.GONE : View.VISIBLE);

        // The edit and check flags live on the beans themselves, so notifyDataSetChanged is enough
        // to redraw them. Leaving edit mode also clears every selection.
        List<PrePointBean> prePointBeans = this.mPrePointBeans;
        if (isEdit) {
            for (int i = 0; i < prePointBeans.size(); i++) {
                PrePointBean prePointBean = prePointBeans.get(i);
                prePointBean.setEditMode(true);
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

}
