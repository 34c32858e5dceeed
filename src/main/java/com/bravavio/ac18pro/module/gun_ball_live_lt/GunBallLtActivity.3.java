package com.bravavio.ac18pro.module.gun_ball_live_lt;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager2.widget.ViewPager2;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityLivePlayerGunBallLtBinding;
import com.bravavio.ac18pro.databinding.ItemFlowAdsBinding;
import com.bravavio.ac18pro.databinding.LayoutG4AdBinding;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.home.fragment.monitor.MonitorViewModel;
import com.bravavio.ac18pro.module.live.adapter.PrePointSetAdapter;
import com.bravavio.ac18pro.module.live.bean.G4DataBean;
import com.bravavio.ac18pro.module.live.bean.G4H5ThirdData;
import com.bravavio.ac18pro.module.live.bean.G4ThirdWxData;
import com.bravavio.ac18pro.module.live.bean.PrePointBean;
import com.bravavio.ac18pro.module.live_player_lt.LiveLtAliViewModel;
import com.bravavio.ac18pro.module.live_player_lt.adapter.BannerViewAdapter;
import com.bravavio.ac18pro.util.dcim.DCIM_Util;
import com.bravavio.ac18pro.util.net.AppNetUtil;
import com.bravavio.ac18pro.view.dialog.EyeProtectDialog;
import com.alibaba.fastjson.JSONPath;
import com.blankj.utilcode.util.FileUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.util.LogUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GunBallLtActivity extends BaseActivity<ActivityLivePlayerGunBallLtBinding, GunBallLtViewModel> {
    public static final String TAG = GunBallLtActivity.class.getSimpleName();
    private final ArrayList<PrePointBean> mPrePointBeans = new ArrayList<>();
    private PrePointSetAdapter prePointAdapter;
    private LiveLtAliViewModel liveViewModel;
    private CommonDevice mCommonDevice;
    private MonitorViewModel monitorViewModel;
    private Handler adHandler;
    private boolean isAutoScroll;
    private final Handler g4FlowDelayHandler = new Handler();
    private BannerViewAdapter bannerViewAdapter;
    private Runnable autoRunnable;
    private EyeProtectDialog dialog;
    private List<View> adViews;

    /**
     * Drops pending callbacks of the previous handler so an earlier auto-scroll loop cannot keep
     * firing, then starts a fresh page list. The tips area stays hidden until a successful status
     * response.
     */
    private void query_4G_info() {
        if (adHandler != null) {
            adHandler.removeCallbacksAndMessages(null);
            adHandler = null;
        }
        adHandler = new Handler(Looper.getMainLooper());
        adViews = new ArrayList<>();
        mViewBinding.llSomeTips.setVisibility(View.GONE);
        if (mCommonDevice.isIs4GDevice()) {
            String iccid = mCommonDevice.getIccId();
            LogUtils.dTag(TAG, mCommonDevice.getNickName() + "---iccid:" + iccid + ",isIs4GDevice:" + mCommonDevice.isIs4GDevice());
            if (!mCommonDevice.isIs4GDevice() || TextUtils.isEmpty(iccid)) {
                return;
            }
            liveViewModel.getIccIdStatus(mCommonDevice, iccIdStatusRes -> {
                if (iccIdStatusRes == null) {
                    return;
                }
                // Created and added even when the status request failed, so the banner still shows
                // this one page. In that case the indicator shows no dots.
                LayoutG4AdBinding layout_g4_ad = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_g4_ad, null, false);
                adViews.add(layout_g4_ad.getRoot());
                if (iccIdStatusRes.isSuccess() && iccIdStatusRes.getData() != null) {
                    mViewBinding.llSomeTips.setVisibility(View.VISIBLE);
                    ItemFlowAdsBinding item_flow_ads = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_flow_ads, null, false);
                    adViews.add(item_flow_ads.getRoot());
                    item_flow_ads.getRoot().setOnClickListener(v -> AppNetUtil.startMobileNet(this, mCommonDevice));
                    // The data is turned back into JSON so JSONPath can read isThird and
                    // thirdData.type, then it is parsed into whichever bean matches.
                    String g4DataStr = new Gson().toJson(iccIdStatusRes.getData());
                    Log.d(TAG, "initCurrentSelectView: iccIdStatusRes-->" + g4DataStr);
                    Object isThird = JSONPath.eval(g4DataStr, "$.isThird");
                    if (isThird != null) {
                        String tempIsThird = isThird.toString();
                        if (!TextUtils.isEmpty(tempIsThird)) {
                            // Only "false" (any case) takes the own-platform path; any other
                            // non-empty value is handled as third-party.
                            if ("false".equalsIgnoreCase(tempIsThird)) {
                                G4DataBean mG4Data = new Gson().fromJson(g4DataStr, G4DataBean.class);
                                handleG4Charge(mCommonDevice, mG4Data, layout_g4_ad);
                            } else {
                                Object eval = JSONPath.eval(g4DataStr, "$.thirdData.type");
                                if (eval != null) {
                                    String type = eval.toString();
                                    if ("wxMiniApp".equals(type.trim())) {
                                        G4ThirdWxData g4ThirdWxData = new Gson().fromJson(g4DataStr, G4ThirdWxData.class);
                                        handleG4ChargeByWx(mCommonDevice, g4ThirdWxData, layout_g4_ad);
                                    } else if ("h5mall".equals(type.trim())) {
                                        G4H5ThirdData g4H5ThirdData = new Gson().fromJson(g4DataStr, G4H5ThirdData.class);
                                        handleG4ChargeByH5(mCommonDevice, g4H5ThirdData, layout_g4_ad);
                                    } else {
                                        // For unknown types the G4 page keeps its layout defaults
                                        // and gets no click action.
                                        LogUtils.eTag(TAG, "un know $.thirdData.type");
                                    }
                                }

                            }
                        }
                    }
                    mViewBinding.llSomeTips.requestLayout();
                } else {
                    iccIdStatusRes.getCode().intValue();
                }
                if (adViews != null && !adViews.isEmpty()) {
                    // The G4 ad view is always added first, so it is banner page 0; the charge
                    // handlers rely on this when they call notifyItemChanged(0) after their own
                    // async results arrive. Auto-scroll is set up before the adapter because it
                    // only needs the pager's internal child, which exists without an adapter.
                    initAutoScroll(mViewBinding.viewPager2, adViews);
                    initIndicator(mViewBinding.pageIndicator, adViews.size());
                    bannerViewAdapter = new BannerViewAdapter(adViews);
                    mViewBinding.viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
                    mViewBinding.viewPager2.setAdapter(bannerViewAdapter);
                }
            });
        }
    }

    private void initAutoScroll(ViewPager2 viewPager, List<View> adViews) {
        autoRunnable = new Runnable() {
            @Override
            public void run() {
                // While isAutoScroll is false, the run neither moves nor reposts itself, so the
                // loop stays stopped until a touch-up posts it again.
                if (isAutoScroll && adViews.size() > 1) {
                    int currentItem = viewPager.getCurrentItem();
                    // Wraps to the first page after the last. With 3 pages the order is 0, 1, 2,
                    // 0.
                    int nextItem = (currentItem + 1 >= adViews.size()) ? 0 : currentItem + 1;
                    viewPager.setCurrentItem(nextItem, true);
                    adHandler.postDelayed(this, 3000);
                }
            }
        };

        adHandler.postDelayed(autoRunnable, 3000);

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // 根据索引更新指示器状态
                int index = position % adViews.size();
                updateIndicator(mViewBinding.pageIndicator, index);
            }
        });

        // Child 0 of a ViewPager2 is its internal RecyclerView, where touches land. Returning
        // false lets it still handle the swipe, so this listener only pauses and resumes
        // auto-scroll.
        viewPager.getChildAt(0).setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    isAutoScroll = false;
                    adHandler.removeCallbacks(autoRunnable);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    isAutoScroll = true;
                    adHandler.removeCallbacks(autoRunnable); // 确保没有重复的回调
                    adHandler.postDelayed(autoRunnable, 3000);
                    break;
            }

            return false;
        });
    }

    /**
     * Dots are 16x16 px with 8 px side margins. A single page gets no dots. The first dot starts
     * selected to match the pager's initial page 0.
     */
    private void initIndicator(LinearLayout indicatorLayout, int size) {
        indicatorLayout.removeAllViews();
        if (size <= 1) {
            return;
        }
        for (int i = 0; i < size; i++) {
            View indicator = new View(this);
            LinearLayout.LayoutParams  params = new LinearLayout.LayoutParams (16, 16);
            params.setMargins(8,0,8,0);
            indicator.setLayoutParams(params);
            indicator.setBackgroundResource(R.drawable.bg_indicator_unselected);
            indicatorLayout.addView(indicator);
        }
        // 自动选中第一个
        indicatorLayout.getChildAt(0).setBackgroundResource(R.drawable.bg_indicator_selected);
    }

    /**
     * An index outside the dot range leaves every dot unselected.
     */
    private void updateIndicator(LinearLayout indicatorLayout, int selectedPosition) {
        int size = indicatorLayout.getChildCount();
        for (int i = 0; i < size; i++) {
            View indicator = indicatorLayout.getChildAt(i);
            if (i == selectedPosition) {
                indicator.setBackgroundResource(R.drawable.bg_indicator_selected);
            } else {
                indicator.setBackgroundResource(R.drawable.bg_indicator_unselected);
            }
        }
    }

    /**
     * Sets charge type 0 and fills the G4 page. For aiot99 with a main iccid the values come from
     * an async query; otherwise they come from the bean itself.
     */
    private void handleG4Charge(CommonDevice device, G4DataBean mG4Data, LayoutG4AdBinding layout_g4_ad) {
        device.setG4ChargeType(0);
        if (mG4Data != null) {
            if ("aiot99".equals(mG4Data.getProvider()) && !TextUtils.isEmpty(mG4Data.getMainIccid())) {
                monitorViewModel.checkThirdCarInfo(mG4Data, (success, mAiot99G4Bean) -> {
                    if (success) {
                        // Activation is stored per iccid, and the 4G check below reads it back
                        // from this map.
                        GlobalVariable.isG4ActivatedMap.put(mAiot99G4Bean.getIccId(), !mAiot99G4Bean.isUnActive);
                        boolean isUnActive = mAiot99G4Bean.isUnActive;
                        // Compares the device from the request with the current field, so a late
                        // answer for a device no longer shown does not mark this ad as inactive or
                        // open the activation dialog.
                        if (device.getIotId().equals(mCommonDevice.getIotId())) {
                            // network type 2: 4G
                            if (mCommonDevice.getNetworkType() == 2 && !Boolean.TRUE.equals(GlobalVariable.isG4ActivatedMap.get(mG4Data.getIccid()))) {
                                layout_g4_ad.tvFlowRemaining.setText("---");
                                layout_g4_ad.tvDueTo.setText("未激活");
                                showActiveDialog(device);
                            }
                        }
                        Log.d(TAG, "handleG4Charge: 新平台定量套餐");
                        layout_g4_ad.tvFlowRemaining.setTextColor(getResources().getColor(R.color.white));
                        layout_g4_ad.tvDueTo.setTextColor(getResources().getColor(R.color.white));
                        // The other branch shows the unlimited text and schedules the viewing
                        // reminder.
                        if ((mAiot99G4Bean.prioritys != 10) && (mAiot99G4Bean.packageTraffic != -1)) {
                            if (mAiot99G4Bean.prioritys == 100) {
                                // A trafficUnit of zero or less counts as 1. For example, unit 0
                                // with packageTrafficReal 500 shows 500MB, and unit 2 with 500
                                // shows 1000MB.
                                int trafficUnit = mAiot99G4Bean.trafficUnit > 0 ? mAiot99G4Bean.trafficUnit : 1;
                                int RemingFlow = trafficUnit * mAiot99G4Bean.packageTrafficReal;
                                String packageEndTime = mAiot99G4Bean.packageEndTime;
                                layout_g4_ad.tvFlowRemaining.setText(RemingFlow + "MB");
                                layout_g4_ad.tvDueTo.setText(packageEndTime + "");
                            } else {
                                int RemingFlow = mAiot99G4Bean.packageTrafficReal * mAiot99G4Bean.trafficUnit;
                                layout_g4_ad.tvFlowRemaining.setText(RemingFlow + "MB");
                                layout_g4_ad.tvDueTo.setText("已到期");
                                layout_g4_ad.tvDueTo.setVisibility(View.VISIBLE);
                                layout_g4_ad.tvDueTo.setTextColor(Color.RED);
                            }
                        } else {
                            //手机畅享
                            layout_g4_ad.tvFlowRemaining.setText("手机畅享");
                            layout_g4_ad.tvDueTo.setText("---");
                            // Clears any pending reminder first, so at most one is scheduled.
                            g4FlowDelayHandler.removeCallbacksAndMessages(null);
                            if (device.getNetworkType() == 2) {
                                g4FlowDelayHandler.postDelayed(() -> {
                                    showEyeProtectDialog(mG4Data);
                                }, mG4Data.getOnlineMonitoringTime() * 1000L);
                            }
                            layout_g4_ad.flNewG4ChargeLayout.setVisibility(View.VISIBLE);
                        }
                        layout_g4_ad.flNewG4ChargeLayout.setOnClickListener(view -> {
                            AppNetUtil.startMobileNet(GunBallLtActivity.this, device);
                        });
                        if (bannerViewAdapter != null) {
                            bannerViewAdapter.notifyItemChanged(0);
                        }
                    }
                });
            } else {
                String clientKinds = mG4Data.getClientKinds();
                if (TextUtils.isEmpty(mG4Data.getIccid())) {
                    // This return leaves the whole method, so the reminder scheduling and click
                    // listener further down are skipped when the iccid is empty.
                    return;
                }
                // The activation flag is true only when clientKinds contains the exact,
                // case-sensitive text "Android".
                if (!TextUtils.isEmpty(clientKinds) && clientKinds.contains("Android")) {
                    GlobalVariable.isG4ActivatedMap.put(mG4Data.getIccid(), true);
                } else {
                    GlobalVariable.isG4ActivatedMap.put(mG4Data.getIccid(), false);
                }
                // When almostExpired is 0 the layout texts are left as they are.
                if (mG4Data.getAlmostExpired() != 0) {
                    int surplusVisible = mG4Data.getSurplusVisible();
                    int expiryDateVisible = mG4Data.getExpiryDateVisible();
                    String surplusFlow = "" + mG4Data.getSurplusFlow();
                    String expiryDate = mG4Data.getExpiryDate();

                    layout_g4_ad.tvFlowRemaining.setText(surplusFlow + "MB");
                    layout_g4_ad.tvDueTo.setText(expiryDate);

                    // 0 hides the value, 1 shows it and 2 shows it in red. Any other value leaves
                    // visibility unchanged.
                    if (surplusVisible == 0) {
                        layout_g4_ad.tvFlowRemaining.setVisibility(View.GONE);
                    } else if (surplusVisible == 1) {
                        layout_g4_ad.tvFlowRemaining.setVisibility(View.VISIBLE);
                    } else if (surplusVisible == 2) {
                        layout_g4_ad.tvFlowRemaining.setVisibility(View.VISIBLE);
                        layout_g4_ad.tvFlowRemaining.setTextColor(Color.RED);
                    }

                    if (expiryDateVisible == 0) {
                        layout_g4_ad.tvDueTo.setVisibility(View.GONE);
                    } else if (expiryDateVisible == 1) {
                        layout_g4_ad.tvDueTo.setVisibility(View.VISIBLE);
                    } else if (expiryDateVisible == 2) {
                        layout_g4_ad.tvDueTo.setVisibility(View.VISIBLE);
                        layout_g4_ad.tvDueTo.setTextColor(Color.RED);
                    } else if (expiryDateVisible == 99) {
                        layout_g4_ad.tvDueTo.setText("已到期");
                        layout_g4_ad.tvDueTo.setVisibility(View.VISIBLE);
                        layout_g4_ad.tvDueTo.setTextColor(Color.RED);
                    }
                    if (bannerViewAdapter != null) {
                        bannerViewAdapter.notifyItemChanged(0);
                    }
                }
            }
        }
        Log.d(TAG, "handleG4Charge: getOnlineMonitoringTime=" + mG4Data.getOnlineMonitoringTime());
        // Whichever path schedules last wins, because every scheduling clears the shared handler
        // first. For aiot99 devices this runs right away, and the async result may later replace
        // it. The delay is in seconds, e.g. 600 becomes 600000 ms.
        if (mG4Data.getOnlineMonitoringTime() != 0) {
            g4FlowDelayHandler.removeCallbacksAndMessages(null);
            if (device.getNetworkType() == 2) {
                g4FlowDelayHandler.postDelayed(() -> showEyeProtectDialog(mG4Data), mG4Data.getOnlineMonitoringTime() * 1000L);
            }
            layout_g4_ad.flNewG4ChargeLayout.setVisibility(View.VISIBLE);
            layout_g4_ad.flNewG4ChargeLayout.setOnClickListener(view -> {
                AppNetUtil.startMobileNet(GunBallLtActivity.this, device);
            });
        } else {
            Log.d(TAG, "handleG4Charge: 旧平台定量套餐");
            layout_g4_ad.flNewG4ChargeLayout.setVisibility(View.VISIBLE);
        }
        layout_g4_ad.flNewG4ChargeLayout.setOnClickListener(view -> {
            AppNetUtil.startMobileNet(GunBallLtActivity.this, device);
        });
    }

    /**
     * Stores the H5 data on the device before the click listener can read it.
     */
    private void handleG4ChargeByH5(CommonDevice device, G4H5ThirdData g4H5ThirdData, LayoutG4AdBinding layout_g4_ad) {
        device.setG4ChargeType(0);
        device.setG4H5ThirdData(g4H5ThirdData);
        layout_g4_ad.flNewG4ChargeLayout.setOnClickListener(view -> {
            AppNetUtil.startMobileNet(GunBallLtActivity.this, device);
        });
        layout_g4_ad.tvFlowRemaining.setText("---");
        layout_g4_ad.tvDueTo.setText("---");
    }

    /**
     * Stores the mini-program data on the device before the click listener can read it.
     */
    private void handleG4ChargeByWx(CommonDevice device, G4ThirdWxData g4ThirdWxData, LayoutG4AdBinding layout_g4_ad) {
        device.setG4ChargeType(0);
        device.setG4ThirdWxData(g4ThirdWxData);
        layout_g4_ad.flNewG4ChargeLayout.setOnClickListener(view -> {
            AppNetUtil.startMobileNet(GunBallLtActivity.this, device);
        });
        layout_g4_ad.tvFlowRemaining.setText("---");
        layout_g4_ad.tvDueTo.setText("---");
    }

    /**
     * Returns without showing anything once the activity is finishing or destroyed. An open
     * reminder is dismissed first, so two never stack.
     */
    private void showEyeProtectDialog(G4DataBean g4Data) {
        if (isFinishing() || isDestroyed()) {
            Log.w(TAG, "Activity is finishing or destroyed, cannot show EyeProtectDialog.");
            return;
        }

        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "Error dismissing old dialog: " + e.getMessage());
            }
        }

        dialog = new EyeProtectDialog(this, new EyeProtectDialog.OnActionListener() {
            @Override
            public void onStopPlay() {
                if (mViewBinding.gunBallPlayerView1.getPlayer() != null && mViewBinding.gunBallPlayerView1.isReady()) {
                    mViewBinding.gunBallPlayerView1.stop();
                }
                if (mViewBinding.gunBallPlayerView2.getPlayer() != null && mViewBinding.gunBallPlayerView2.isReady()) {
                    mViewBinding.gunBallPlayerView2.stop();
                }
                // finish() is skipped if the activity is already going away.
                if (!GunBallLtActivity.this.isFinishing() && !GunBallLtActivity.this.isDestroyed()) {
                    GunBallLtActivity.this.finish();
                }
            }

            @Override
            public void onContinuePlay(boolean isMobile) {
                if (!GunBallLtActivity.this.isFinishing() && !GunBallLtActivity.this.isDestroyed()) {
                    // Continuing re-arms the same interval, so the reminder comes back every
                    // interval until the user stops.
                    g4FlowDelayHandler.removeCallbacksAndMessages(null);
                    g4FlowDelayHandler.postDelayed(() -> {
                        if (!GunBallLtActivity.this.isFinishing() && !GunBallLtActivity.this.isDestroyed()) {
                            if (g4Data == null) return;
                            showEyeProtectDialog(g4Data);
                        } else {
                            Log.w(TAG, "Activity finished or destroyed before delayed showEyeProtectDialog.");
                        }
                    }, g4Data.getOnlineMonitoringTime() * 1000L);

                } else {
                    Log.w(TAG, "Activity is finishing or destroyed, cannot post delay for EyeProtectDialog.");
                }
            }
        });

        // show() can throw BadTokenException when the window token is gone, e.g. just after the
        // activity was torn down.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            Log.e(TAG, "Error showing EyeProtectDialog: " + e.getMessage());
        }
    }

    /**
     * Passes the same list instance that was just cleared, so the adapter ends up empty.
     */
    private void showOfflineState() {
        mPrePointBeans.clear();
        prePointAdapter.setData(mPrePointBeans);
    }

    /**
     * A null array gives an empty list. Entries need PresetNum and PresetName; a JSONException
     * stops parsing, and entries added so far are kept.
     */
    private void showPresetListState(Object array) {
        mPrePointBeans.clear();
        if (array != null) {
            LogUtils.dTag(TAG, "预置点列表：" + array);
            try {
                JSONArray jsonArray = new JSONArray(array.toString());
                mPrePointBeans.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    PrePointBean prePointBean = new PrePointBean();
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    int presetNum = jsonObject.getInt("PresetNum");
                    prePointBean.setPrePointValue(presetNum);
                    String presetName = jsonObject.getString("PresetName");
                    prePointBean.setName(presetName);
                    prePointBean.setCheck(false);
                    // IsHome is optional. Its absence is logged and the entry is still added.
                    try {
                        int isHome = jsonObject.getInt("IsHome");
                        LogUtils.dTag(TAG, "presetNum:" + presetNum + ",presetName:" + presetName + ",isHome:" + isHome);
                        prePointBean.setHomePoint(isHome);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mPrePointBeans.add(prePointBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            for (int i = 0; i < mPrePointBeans.size(); i++) {
                PrePointBean prePointBean = mPrePointBeans.get(i);
                prePointBean.setIotId(mCommonDevice.getIotId());

                // The thumbnail is the file named after the preset number in the device's preset
                // folder, e.g. preset 3 uses "3.jpg". Without a match the path is left unset.
                File prePointDir = new File(DCIM_Util.getPrePointPicPathDir(mCommonDevice.getIotId()));
                if (prePointDir.exists()) {
                    List<File> prePointFiles = FileUtils.listFilesInDir(prePointDir.getAbsolutePath());
                    for (int j = 0; j < prePointFiles.size(); j++) {
                        File prePointFile = prePointFiles.get(j);
                        String pointName = prePointBean.getPrePointValue() + ".jpg";
                        if (prePointFile.getName().equals(pointName)) {
                            prePointBean.setPicPath(prePointFile.getAbsolutePath());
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
