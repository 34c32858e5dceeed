package com.bravavio.ac18pro.module.live_player_lt;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager2.widget.ViewPager2;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.cache.AbilityCache;
import com.bravavio.ac18pro.databinding.ActivityLtAliLiveBinding;
import com.bravavio.ac18pro.databinding.ItemCloudAdsConvenientBinding;
import com.bravavio.ac18pro.databinding.ItemCloudAdsDataEncodeBinding;
import com.bravavio.ac18pro.databinding.ItemCloudAdsExpansionBinding;
import com.bravavio.ac18pro.databinding.ItemCloudAdsOpenBinding;
import com.bravavio.ac18pro.databinding.ItemCloudAdsPreventLossBinding;
import com.bravavio.ac18pro.databinding.ItemFlowAdsBinding;
import com.bravavio.ac18pro.databinding.LayoutCloudAdBinding;
import com.bravavio.ac18pro.databinding.LayoutG4AdBinding;
import com.bravavio.ac18pro.global_data.AbilityConfig;
import com.bravavio.ac18pro.module.live.bean.G4DataBean;
import com.bravavio.ac18pro.module.live.bean.G4H5ThirdData;
import com.bravavio.ac18pro.module.live.bean.G4ThirdWxData;
import com.bravavio.ac18pro.module.live_player_lt.adapter.BannerViewAdapter;
import com.bravavio.ac18pro.util.net.AppNetUtil;
import com.bravavio.ac18pro.util.protocol.panel_device.CwPanelDeviceHelper;
import com.alibaba.fastjson.JSONPath;
import com.framework.common_lib.base.BaseActivity;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;

public class LiveLtAliActivity extends BaseActivity<ActivityLtAliLiveBinding, LiveLtAliViewModel> {

    public static final String TAG;

    /**
     * 当前设备
     */
    private CommonDevice mCurrentDevice;

    /**
     * 设备助理
     */
    private CwPanelDeviceHelper deviceHelper;

    /**
     * 是否通话
     */
    private boolean isTalkState;

    /**
     * Which control panel showSetView displays below the live view.
     */
    private enum SET_VIEW_TYPE {
        SPEECH,//说话时的功能控制区
        CLOUD, //浏览时的云台控制区
        SCARE_OFF, //惊吓功能控制区
    }

    private Handler adHandler;
    private List<View> adViews;
    private BannerViewAdapter bannerViewAdapter;

    /**
     * Rebuilds the live page for mCurrentDevice: the tips banner (4G flow and cloud pages), the
     * device property subscription, and the visibility or enabled state of the PTZ, zoom, focus,
     * lens cover, quality, permission and low-power controls. It can be called again for the same
     * or a different device; the handler, page list and helper are replaced each time.
     */
    private void queryPropertiesData() {
        //设置各种UI控件属性等情况
        dynamicChangeSomeViewAttribute();
        // Cancel everything queued on the previous handler before replacing it, so calling this
        // method again does not leave earlier tasks running next to the new ones.
        if (adHandler != null) {
            adHandler.removeCallbacksAndMessages(null);
            adHandler = null;
        }
        adHandler = new Handler(Looper.getMainLooper());
        // A fresh page list per call. The 4G callback adds to whichever list this field holds when
        // it runs.
        adViews = new ArrayList<>();
        mViewBinding.llSomeTips.setVisibility(View.GONE);
        // isOwned and isCloud are only logged here; the cloud branch below re-reads both values
        // from the device.
        boolean isOwned = 1 == mCurrentDevice.getOwned();
        boolean isCloud = mCurrentDevice.isSupportCloud();
        Log.d(TAG, "queryPropertiesData: -------->isOwned=" + isOwned + ",isCloud=" + isCloud + ",is4G=" + mCurrentDevice.isIs4GDevice());

        if (mCurrentDevice.isIs4GDevice()) {
            String iccId = mCurrentDevice.getIccId();
            com.framework.common_lib.util.LogUtils.dTag(TAG, mCurrentDevice.getNickName() + "---iccid:" + iccId + ",isIs4GDevice:" + mCurrentDevice.isIs4GDevice());
            if (mCurrentDevice.isIs4GDevice() && !TextUtils.isEmpty(iccId)) {
                // Only 4G devices with a non-empty ICCID are queried. This callback may run after
                // the cloud pages below have been added, and its pages then follow them in
                // adViews.
                mViewModel.getIccIdStatus(mCurrentDevice, iccIdStatusRes -> {
                    if (iccIdStatusRes != null) {
                        mViewBinding.llSomeTips.setVisibility(View.VISIBLE);
                        // The 4G banner page is added for any non-null response, even a failed
                        // one. Only a successful response with data also gets the flow page and a
                        // charge handler.
                        LayoutG4AdBinding g4AdBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_g4_ad, null, false);
                        adViews.add(g4AdBinding.getRoot());

                        if (iccIdStatusRes.isSuccess() && iccIdStatusRes.getData() != null) {//查询成功且具备4G能力
                            ItemFlowAdsBinding itemFlowAdBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_flow_ads, null, false);
                            adViews.add(itemFlowAdBinding.getRoot());
                            itemFlowAdBinding.getRoot().setOnClickListener(view -> AppNetUtil.startMobileNet(LiveLtAliActivity.this, mCurrentDevice));

                            /**
                             * 第三方充流量的类型由 $.thirdData.type 区分: wxMiniApp / h5mall
                             */
                            String iccIdStatusRes1 = new Gson().toJson(iccIdStatusRes.getData());
                            Log.d(TAG, "initCurrentSelectView: iccIdStatusRes-->" + iccIdStatusRes1);
                            Object isThirdObj = JSONPath.eval(iccIdStatusRes1, "$.isThird");
                            // If isThird is missing or empty, no charge handler is bound and the
                            // 4G page stays as inflated. Only "false", in any letter case, selects
                            // the built-in charge; any other value is treated as third-party.
                            if (isThirdObj != null) {
                                String isThirdStr = isThirdObj.toString();
                                if (!TextUtils.isEmpty(isThirdStr)) {
                                    if ("false".equalsIgnoreCase(isThirdStr)) {
                                        G4DataBean g4DataBean = new Gson().fromJson(iccIdStatusRes1, G4DataBean.class);
                                        handleG4Charge(mCurrentDevice, g4DataBean, g4AdBinding);
                                    } else {
                                        Object typeObj = JSONPath.eval(iccIdStatusRes1, "$.thirdData.type");
                                        if (typeObj != null) {
                                            String typeStr = typeObj.toString();
                                            // The type is trimmed before comparing. An unknown
                                            // type is only logged, and a missing type is skipped
                                            // without a log.
                                            if ("wxMiniApp".equals(typeStr.trim())) {
                                                G4ThirdWxData g4ThirdWxData = new Gson().fromJson(iccIdStatusRes1, G4ThirdWxData.class);
                                                handleG4ChargeByWx(mCurrentDevice, g4ThirdWxData, g4AdBinding);
                                            } else if ("h5mall".equals(typeStr.trim())) {
                                                G4H5ThirdData g4H5ThirdData = new Gson().fromJson(iccIdStatusRes1, G4H5ThirdData.class);
                                                handleG4ChargeByH5(mCurrentDevice, g4H5ThirdData, g4AdBinding);
                                            } else {
                                                com.framework.common_lib.util.LogUtils.eTag(TAG, "un know $.thirdData.type");
                                            }
                                        }
                                    }
                                }
                            }
                            mViewBinding.llSomeTips.requestLayout();
                        } else {
                            int errorCode = iccIdStatusRes.getCode();
                        }

                        // This repeats the banner setup below because the callback can arrive
                        // after that setup has run. The adapter is created once; after that, only
                        // a refresh is requested.
                        if (adViews != null && !adViews.isEmpty()) {
                            if (bannerViewAdapter == null) {
                                initAutoScroll(mViewBinding.viewPager2, adViews);
                                initIndicator(mViewBinding.pageIndicator, adViews.size());
                                bannerViewAdapter = new BannerViewAdapter(adViews);
                                mViewBinding.viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
                                mViewBinding.viewPager2.setAdapter(bannerViewAdapter);
                            } else {
                                bannerViewAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        }

        // Cloud pages appear only when owned equals 1 and the device supports cloud storage.
        if (mCurrentDevice.getOwned() == 1 && mCurrentDevice.isSupportCloud()) {
            mViewBinding.llSomeTips.setVisibility(View.VISIBLE);
            if (mCurrentDevice.isEnableCloud()) {//已经开通云存储
                LayoutCloudAdBinding cloudAdBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_cloud_ad, null, false);
                adViews.add(cloudAdBinding.getRoot());

                // With an empty end time, the cloud page keeps its inflated text and gets no
                // renewal click handler.
                if (!TextUtils.isEmpty(mCurrentDevice.getCloudEndTime())) {
                    String cloudEndTime = mCurrentDevice.getCloudEndTime();
                    cloudAdBinding.tvCloudDueTime.setText("" + mCurrentDevice.getCloudType());
                    cloudAdBinding.tvCloudExpValue.setText(getString(R.string.expiration_time) + ":" + cloudEndTime);
                    cloudAdBinding.tvCloudCharge.setText(getString(R.string.renewal_recharge));
                    cloudAdBinding.tvCloudCharge.setOnClickListener(view -> AppNetUtil.startBuyCloud(LiveLtAliActivity.this, mCurrentDevice));
                }
            } else {//云存储未开通
                // Cloud storage is not yet enabled: five promotional pages are added, and each
                // opens the cloud purchase flow.
                ItemCloudAdsOpenBinding cloudAdsOpenBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_cloud_ads_open, null, false);
                ItemCloudAdsDataEncodeBinding cloudAdsDataEncodeBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_cloud_ads_data_encode, null, false);
                ItemCloudAdsPreventLossBinding cloudAdsPreventLossBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_cloud_ads_prevent_loss, null, false);
                ItemCloudAdsConvenientBinding cloudAdsConvenientBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_cloud_ads_convenient, null, false);
                ItemCloudAdsExpansionBinding cloudAdsExpansionBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_cloud_ads_expansion, null, false);
                adViews.add(cloudAdsOpenBinding.getRoot());
                adViews.add(cloudAdsDataEncodeBinding.getRoot());
                adViews.add(cloudAdsPreventLossBinding.getRoot());
                adViews.add(cloudAdsConvenientBinding.getRoot());
                adViews.add(cloudAdsExpansionBinding.getRoot());

                cloudAdsOpenBinding.getRoot().setOnClickListener(view -> AppNetUtil.startBuyCloud(LiveLtAliActivity.this, mCurrentDevice));
                cloudAdsDataEncodeBinding.getRoot().setOnClickListener(view -> AppNetUtil.startBuyCloud(LiveLtAliActivity.this, mCurrentDevice));
                cloudAdsPreventLossBinding.getRoot().setOnClickListener(view -> AppNetUtil.startBuyCloud(LiveLtAliActivity.this, mCurrentDevice));
                cloudAdsConvenientBinding.getRoot().setOnClickListener(view -> AppNetUtil.startBuyCloud(LiveLtAliActivity.this, mCurrentDevice));
                cloudAdsExpansionBinding.getRoot().setOnClickListener(view -> AppNetUtil.startBuyCloud(LiveLtAliActivity.this, mCurrentDevice));
            }
            mViewBinding.llSomeTips.requestLayout();
        }

        // The banner is built only when at least one page exists. Otherwise the ViewPager2 is left
        // without an adapter until the 4G callback adds pages.
        if (adViews != null && !adViews.isEmpty()) {
            if (bannerViewAdapter == null) {
                initAutoScroll(mViewBinding.viewPager2, adViews);
                initIndicator(mViewBinding.pageIndicator, adViews.size());
                bannerViewAdapter = new BannerViewAdapter(adViews);
                mViewBinding.viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
                mViewBinding.viewPager2.setAdapter(bannerViewAdapter);
            } else {
                bannerViewAdapter.notifyDataSetChanged();
            }
        }

        // Remove the old helper's observer before replacing it, so property results for a
        // previously selected device stop arriving.
        if (deviceHelper != null) {
            deviceHelper.removeObserver();
        }
        deviceHelper = new CwPanelDeviceHelper(this, mCurrentDevice);
        // Results are applied only when isProperties is true. The firmware check uses
        // mCurrentDevice, not the device passed to the callback.
        deviceHelper.getProperties((currentDevice, isProperties, JSONPropertiesResult) -> {
            if (isProperties) {
                updateCurrentDeviceProperties(currentDevice, JSONPropertiesResult, false);//当前选中设备
                checkFirewareUpdate(mCurrentDevice);//检测固件更新情况
            }
        });


        com.framework.common_lib.util.LogUtils.dTag(TAG, mCurrentDevice.getNickName() + "==>能力集：" + mCurrentDevice.getExtraCapabilities());

        //进阶云台功能
        showAdvancePtz(mCurrentDevice);

        //惊吓按钮显示隐藏
        if (AbilityConfig.isSupport(mCurrentDevice, AbilityConfig.FUNCTION_SCARE_OFF)) {
            mViewBinding.imgBtnScareOff.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.imgBtnScareOff.setVisibility(View.GONE);
        }

        //镜头遮蔽
        String extraCapabilities = AbilityCache.getExtraCapabilities(mCurrentDevice.getIotId());
        // This is a plain substring test on the cached capability string, so any string containing
        // the keep-out key enables lens cover.
        if (!TextUtils.isEmpty(extraCapabilities) && extraCapabilities.contains(AbilityConfig.FUNCTION_KEEP_OUT)) {
            com.framework.common_lib.util.LogUtils.dTag(TAG, "mCurrentDevice.getLensCover():" + mCurrentDevice.getLensCover());
            mViewBinding.layoutSetPtz.cbLensCover.setVisibility(View.VISIBLE);
            // Only a lensCover value of 1 shows the box as checked; every other value unchecks it.
            if (mCurrentDevice.getLensCover() == 1) {
                mViewBinding.layoutSetPtz.cbLensCover.setChecked(true);
            } else {
                mViewBinding.layoutSetPtz.cbLensCover.setChecked(false);
            }
        } else {
            mViewBinding.layoutSetPtz.cbLensCover.setVisibility(View.GONE);
        }

        Log.d(TAG, "queryPropertiesData: ====>"
                + mCurrentDevice.getNickName() + ",zoom:" + AbilityConfig.isSupport(mCurrentDevice, AbilityConfig.FUNCTION_PTZ_ZOOM));
        // Zoom and speed controls exist in two sets (with and without the 1 suffix), and both are
        // toggled together.
        if (AbilityConfig.isSupport(mCurrentDevice, AbilityConfig.FUNCTION_PTZ_ZOOM)) {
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

        if (AbilityConfig.isSupport(mCurrentDevice, AbilityConfig.FUNCTION_PTZ_FOCUS)) {
            mViewBinding.layoutSetPtz.ivBgSpeedRight.setVisibility(View.VISIBLE);
            mViewBinding.layoutSetPtz.tvFouc.setVisibility(View.VISIBLE);
            mViewBinding.layoutSetPtz.ivFocusIn.setVisibility(View.VISIBLE);
            mViewBinding.layoutSetPtz.ivFocusOut.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.layoutSetPtz.ivBgSpeedRight.setVisibility(View.GONE);
            mViewBinding.layoutSetPtz.tvFouc.setVisibility(View.GONE);
            mViewBinding.layoutSetPtz.ivFocusIn.setVisibility(View.GONE);
            mViewBinding.layoutSetPtz.ivFocusOut.setVisibility(View.GONE);
        }

        //根据设备当前指定的视频质量，动态控制切换流畅/高清图标
        if (mCurrentDevice.getStreamVideoQuality() == 2) {//高清
            mViewBinding.imgBtnHd.setBottomText(R.string.live_hd);
        } else {//流畅
            mViewBinding.imgBtnHd.setBottomText(R.string.live_hd_no);
        }

        boolean isLivePlaySupport = mCurrentDevice.isLivePlaySupport();
        boolean isSettingsSupport = mCurrentDevice.isSettingsSupport();
        boolean isPlaybackSupport = mCurrentDevice.isPlaybackSupport();
        boolean isTalkSupport = mCurrentDevice.isTalkSupport();
        boolean isPtzSupport1 = mCurrentDevice.isPtzSupport();
        com.framework.common_lib.util.LogUtils.dTag(TAG, "权限控制：" + mCurrentDevice.getNickName()
                + ",isLivePlaySupport:" + isLivePlaySupport
                + ",isSettingsSupport:" + isSettingsSupport
                + ",isPlaybackSupport:" + isPlaybackSupport
                + ",isTalkSupport:" + isTalkSupport
                + ",isPtzSupport:" + isPtzSupport1);

        mViewBinding.imgBtnPtz.setEnabled(isPtzSupport1);
        // This early switch can be overridden by the decision below, which always runs after it.
        if (!isPtzSupport1) {
            showSetView(SET_VIEW_TYPE.SCARE_OFF);
        }
        mViewBinding.imgBtnMic.setEnabled(isTalkSupport);
        mViewBinding.imgBtnPlayBack.setEnabled(isPlaybackSupport);
        mViewBinding.imgBtnSetting.setEnabled(isSettingsSupport);

        // While talking, the full-screen talk layout is hidden.
        if (isTalkState) {
            mViewBinding.llLayoutFullTalk.setVisibility(View.GONE);
        }

        boolean isPtzSupport2 = AbilityConfig.isSupport(mCurrentDevice, "ptz_all_ctrl")
                || AbilityConfig.isSupport(mCurrentDevice, "ptz_control");
        // The PTZ panel needs a non-NVR device, the isPtzSupport permission, and either the
        // ptz_all_ctrl or ptz_control ability. In every other case, including every NVR, the
        // scare-off panel is shown.
        if (!mCurrentDevice.isNVR() && (isPtzSupport1 && isPtzSupport2)) {//NVR设备优先显示惊吓键盘
            showSetView(SET_VIEW_TYPE.CLOUD);
        } else {
            showSetView(SET_VIEW_TYPE.SCARE_OFF);
        }

        // Low-power mode uses the same substring test on the cached capability string as the lens
        // cover check.
        if (!TextUtils.isEmpty(extraCapabilities) && extraCapabilities.contains(AbilityConfig.FUNCTION_LOW_POWER)) {
            mViewBinding.layoutSetPtz.cbLowPower.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.layoutSetPtz.cbLowPower.setVisibility(View.GONE);
        }

    }
}
