package com.bravavio.ac18pro.module.gun_ball_live;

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
import com.bravavio.ac18pro.databinding.ActivityLivePlayerGunBallBinding;
import com.bravavio.ac18pro.databinding.ItemFlowAdsBinding;
import com.bravavio.ac18pro.databinding.LayoutG4AdBinding;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.home.fragment.monitor.MonitorViewModel;
import com.bravavio.ac18pro.module.live.LiveViewModel;
import com.bravavio.ac18pro.module.live.adapter.PrePointSetAdapter;
import com.bravavio.ac18pro.module.live.bean.G4DataBean;
import com.bravavio.ac18pro.module.live.bean.G4H5ThirdData;
import com.bravavio.ac18pro.module.live.bean.G4ThirdWxData;
import com.bravavio.ac18pro.module.live.bean.PrePointBean;
import com.bravavio.ac18pro.module.live_player_lt.adapter.BannerViewAdapter;
import com.bravavio.ac18pro.util.dcim.DCIM_Util;
import com.bravavio.ac18pro.util.net.AppNetUtil;
import com.bravavio.ac18pro.util.prepoint.PrePointCacheUtil;
import com.bravavio.ac18pro.view.dialog.EyeProtectDialog;
import com.alibaba.fastjson.JSONPath;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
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

/**
 * 枪球联动【预览】界面
 */
public class GunBallActivity extends BaseActivity<ActivityLivePlayerGunBallBinding, GunBallViewModel> {

    public static final String TAG = GunBallActivity.class.getSimpleName();

    private LiveViewModel liveViewModel;
    private MonitorViewModel monitorViewModel;
    private CommonDevice mCommonDevice;
    private ArrayList<PrePointBean> mPrePointBeans = new ArrayList<>();
    private PrePointSetAdapter prePointAdapter;
    private BannerViewAdapter bannerViewAdapter;
    private List<View> adViews;
    private Handler adHandler;// 自动轮换的Handler
    private Runnable autoRunnable;
    private boolean isAutoScroll; // 控制自动轮换
    private Handler g4FlowDelayHandler = new Handler();
    private EyeProtectDialog dialog;


    private void query_4G_info() {
        // 清理之前的 Handler
        if (adHandler != null) {
            adHandler.removeCallbacksAndMessages(null);
            adHandler = null;
        }

        // Callbacks touch views, so they must run on the main looper.
        adHandler = new Handler(Looper.getMainLooper());
        // A fresh list for each query; the status callback fills it before the banner is built.
        adViews = new ArrayList<>();

        // 先隐藏提示区域
        mViewBinding.llSomeTips.setVisibility(View.GONE);

        if (mCommonDevice.isIs4GDevice()) {
            String iccId = mCommonDevice.getIccId();
            LogUtils.dTag(TAG, mCommonDevice.getNickName() + "---iccid:" + iccId + "," +
                "isIs4GDevice:" + mCommonDevice.isIs4GDevice());

            if (mCommonDevice.isIs4GDevice() && !TextUtils.isEmpty(iccId)) {
                liveViewModel.getIccIdStatus(mCommonDevice, iccIdStatusRes -> {
                    if (iccIdStatusRes != null) {
                        // This charge page is always the first page (index 0), so
                        // notifyItemChanged(0) in handleG4Charge refreshes it. It is added even
                        // when the status request failed, so the banner always has at least this
                        // page.
                        LayoutG4AdBinding newG4Charge =
                            DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_g4_ad, null
                                , false);
                        adViews.add(newG4Charge.getRoot());

                        // iccid 有效 可以解析显示 4G 图标
                        if (iccIdStatusRes.isSuccess() && iccIdStatusRes.getData() != null) {
                            mViewBinding.llSomeTips.setVisibility(View.VISIBLE);
                            // 4G流量图标
                            ItemFlowAdsBinding flowAdsBinding =
                                DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_flow_ads, null,
                                    false);
                            adViews.add(flowAdsBinding.getRoot());
                            flowAdsBinding.getRoot().setOnClickListener(view -> {
                                AppNetUtil.startMobileNet(GunBallActivity.this, mCommonDevice);
                            });
                            String json = new Gson().toJson(iccIdStatusRes.getData());
                            Log.d(TAG, "initCurrentSelectView: iccIdStatusRes-->" + json);
                            // isThird is read from the re-serialised data. Only "false" (any case)
                            // takes the quantified path; any other non-empty value is treated as a
                            // third-party card. A null or empty value skips both paths.
                            Object isThid = JSONPath.eval(json, "$.isThird");
                            if (isThid != null) {
                                String value = isThid.toString();
                                if (!TextUtils.isEmpty(value)) {
                                    if ("false".equalsIgnoreCase(value)) {
                                        //旧平台，或者自己家的4G卡，定量使用
                                        G4DataBean g4DataBean = new Gson().fromJson(json, G4DataBean.class);
                                        handleG4Charge(mCommonDevice, g4DataBean, newG4Charge);
                                    } else {
                                        // 第三方的流量卡
                                        Object value1 = JSONPath.eval(json, "$.thirdData.type");
                                        if (value1 != null) {
                                            String value2 = value1.toString();
                                            // The type is compared after trimming. An unknown type
                                            // is only logged, and the charge page keeps its layout
                                            // defaults.
                                            if ("wxMiniApp".equals(value2.trim())) {
                                                G4ThirdWxData g4thirdWxData = new Gson().fromJson(json,
                                                    G4ThirdWxData.class);
                                                handleG4ChargeByWx(mCommonDevice, g4thirdWxData, newG4Charge);
                                            } else if ("h5mall".equals(value2.trim())) {
                                                G4H5ThirdData g4H5ThirdData = new Gson().fromJson(json,
                                                    G4H5ThirdData.class);
                                                handleG4ChargeByH5(mCommonDevice, g4H5ThirdData, newG4Charge);
                                            } else {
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

                        // Rotation, dots and adapter are built from the same list, so page count
                        // and dot count match.
                        if (adViews != null && !adViews.isEmpty()) {
                            initAutoScroll(mViewBinding.viewPager2, adViews);
                            initIndicator(mViewBinding.pageIndicator, adViews.size());
                            bannerViewAdapter = new BannerViewAdapter(adViews);
                            mViewBinding.viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
                            mViewBinding.viewPager2.setAdapter(bannerViewAdapter);
                        }
                    }
                });
            }
        }
    }

    /**
     * 初始化自动轮换逻辑
     */
    private void initAutoScroll(ViewPager2 viewPager, List<View> adViews) {
        autoRunnable = new Runnable() {
            @Override
            public void run() {
                // The loop only reposts itself while isAutoScroll is true and there are at least
                // two pages. Otherwise it stops until ACTION_UP posts it again.
                if (isAutoScroll && adViews.size() > 1) {
                    int currentItem = viewPager.getCurrentItem();
                    int nextItem = currentItem + 1;
                    // Wraps from the last page back to the first. With 2 pages the order is 0, 1,
                    // 0, 1.
                    if (nextItem >= adViews.size()) {
                        nextItem = 0; // 回到第一页
                    }
                    viewPager.setCurrentItem(nextItem, true);
                    adHandler.postDelayed(this, 3000); // 每次延迟 3 秒轮换
                }
            }
        };

        // 开始轮换
        adHandler.postDelayed(autoRunnable, 3000);

        // 页面滑动监听
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the dot index within the page count. For example, position 3 with 2 pages
                // selects dot 1.
                int realPosition = position % adViews.size();
                updateIndicator(mViewBinding.pageIndicator, realPosition);
            }
        });

        // 手动滑动时禁用自动轮换
        viewPager.getChildAt(0).setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    isAutoScroll = false;
                    adHandler.removeCallbacks(autoRunnable); // 停止自动轮播
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    isAutoScroll = true;
                    // Removing before reposting leaves exactly one pending rotation callback, not
                    // one per touch.
                    adHandler.removeCallbacks(autoRunnable); // 重新启动自动轮播
                    adHandler.postDelayed(autoRunnable, 3000);
                    break;
            }
            // Returning false lets ViewPager2 still handle the swipe itself.
            return false;
        });
    }

    private void initIndicator(LinearLayout indicatorLayout, int size) {
        indicatorLayout.removeAllViews();

        if (size <= 1) {
            return; // 如果只有一张图片，不显示指示器
        }

        for (int i = 0; i < size; i++) {
            View dot = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    16, 16); // 指示器点的大小
            params.setMargins(8, 0, 8, 0);
            dot.setLayoutParams(params);
            dot.setBackgroundResource(R.drawable.bg_indicator_unselected); // 默认背景
            indicatorLayout.addView(dot);
        }

        // 初始化第一个指示器为选中状态
        indicatorLayout.getChildAt(0).setBackgroundResource(R.drawable.bg_indicator_selected);
    }

    private void updateIndicator(LinearLayout indicatorLayout, int position) {
        int childCount = indicatorLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = indicatorLayout.getChildAt(i);
            if (i == position) {
                child.setBackgroundResource(R.drawable.bg_indicator_selected); // 选中样式
            } else {
                child.setBackgroundResource(R.drawable.bg_indicator_unselected); // 未选中样式
            }
        }
    }

    /**
     * Resets the charge type to 0, then takes one of two paths. Provider "aiot99" with a main
     * ICCID goes to an asynchronous card check; anything else goes to the old-platform fields. The
     * eye-protect timer below runs after either path, before the asynchronous result arrives.
     */
    private void handleG4Charge(CommonDevice commonDevice, G4DataBean g4DataBean,
                                LayoutG4AdBinding newG4Charge) {
        commonDevice.setG4ChargeType(0);

        if (g4DataBean != null) {
            String provider = g4DataBean.getProvider();
            if ("aiot99".equals(provider) && !TextUtils.isEmpty(g4DataBean.getMainIccid())) {
                //新平台定量套餐
                monitorViewModel.checkThirdCarInfo(g4DataBean, (flag, info) -> {
                    if (flag) {
                        // Records activation per ICCID from the check result.
                        GlobalVariable.isG4ActivatedMap.put(info.getIccId(), !info.isUnActive);
                        boolean isUnActive = info.isUnActive;
                        // Only changes this screen when the device checked is still the one shown.
                        if (commonDevice.getIotId().equals(mCommonDevice.getIotId())) {
                            //手机网络下且未激活
                            if (mCommonDevice.getNetworkType() == 2 && !Boolean.TRUE.equals(GlobalVariable.isG4ActivatedMap.get(g4DataBean.getIccid()))) {
                                newG4Charge.tvFlowRemaining.setText("---");
                                newG4Charge.tvDueTo.setText("未激活");
                                showActiveDialog(commonDevice);
                            }
                        }
                        Log.d(TAG, "handleG4Charge: 新平台定量套餐");
                        newG4Charge.tvFlowRemaining.setTextColor(getResources().getColor(R.color.white));
                        newG4Charge.tvDueTo.setTextColor(getResources().getColor(R.color.white));
                        // Priority 10 or a package traffic of -1 means unlimited traffic.
                        if (info.prioritys.intValue() == 10 || info.packageTraffic.intValue() == -1) {
                            // 无限流量
                            newG4Charge.tvFlowRemaining.setText("手机畅享");
                            newG4Charge.tvDueTo.setText("---");
                            // Clears any pending timer so only one eye-protect dialog is
                            // scheduled.
                            g4FlowDelayHandler.removeCallbacksAndMessages(null);
                            if (commonDevice.getNetworkType()
                                == 2) {
                                //手机网络播放
                                g4FlowDelayHandler.postDelayed(() -> {
                                    showEyeProtectDialog(g4DataBean);
                                }, g4DataBean.getOnlineMonitoringTime() * 1000L);
                            }
                            newG4Charge.flNewG4ChargeLayout.setVisibility(View.VISIBLE);
                        } else {
                            if (info.prioritys.intValue() == 100) {
                                //正常优先级
                                int osdDate = info.trafficUnit > 0 ? info.trafficUnit: 1;
                                int flowSurplus = info.packageTrafficReal * osdDate;
                                String endDate = info.packageEndTime;
                                newG4Charge.tvFlowRemaining.setText(flowSurplus + "MB");
                                newG4Charge.tvDueTo.setText(endDate + "");
                            } else {
                                //超限或者禁用
                                int osdDate = info.trafficUnit.intValue();
                                int flowSurplus = info.packageTrafficReal * osdDate;
                                newG4Charge.tvFlowRemaining.setText(flowSurplus + "MB");
                                newG4Charge.tvDueTo.setText("已到期");
                                newG4Charge.tvDueTo.setVisibility(View.VISIBLE);
                                newG4Charge.tvDueTo.setTextColor(Color.RED);
                            }
                        }
                        newG4Charge.flNewG4ChargeLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AppNetUtil.startMobileNet(GunBallActivity.this, commonDevice);
                            }
                        });
                        // The check result arrives asynchronously, possibly after the adapter
                        // exists, so page 0 is redrawn.
                        if (bannerViewAdapter != null) {
                            bannerViewAdapter.notifyItemChanged(0);
                        }
                    }
                });
            } else {
                //旧平台流量卡
                String clientKinds = g4DataBean.getClientKinds();
                // Without an ICCID the method returns here. This skips the timer and the click
                // listener below.
                if (TextUtils.isEmpty(g4DataBean.getIccid())) {
                    return;
                }
                // Activation on the old platform is inferred from clientKinds containing
                // "Android". An empty value counts as not activated.
                if (TextUtils.isEmpty(clientKinds) || !clientKinds.contains("Android")) {
                    GlobalVariable.isG4ActivatedMap.put(g4DataBean.getIccid(), false);
                } else {
                    GlobalVariable.isG4ActivatedMap.put(g4DataBean.getIccid(), true);
                }
                // The fields are only filled when almostExpired is non-zero; otherwise the layout
                // defaults stay.
                if (g4DataBean.getAlmostExpired() != 0) {
                    int surplusVisible = g4DataBean.getSurplusVisible();
                    int expiryDateVisible = g4DataBean.getExpiryDateVisible();
                    String surplusFlow = g4DataBean.getSurplusFlow() + "";
                    String expiryDate = g4DataBean.getExpiryDate();
                    newG4Charge.tvFlowRemaining.setText(surplusFlow + "MB");
                    newG4Charge.tvDueTo.setText(expiryDate);
                    // Visibility codes: 0 hides, 1 shows, 2 shows in red. Any other value leaves
                    // the view as it is.
                    if (surplusVisible == 0) {
                        newG4Charge.tvFlowRemaining.setVisibility(View.GONE);
                    } else if (surplusVisible == 1) {
                        newG4Charge.tvFlowRemaining.setVisibility(View.VISIBLE);
                    } else if (surplusVisible == 2) {
                        newG4Charge.tvFlowRemaining.setVisibility(View.VISIBLE);
                        newG4Charge.tvFlowRemaining.setTextColor(Color.RED);
                    }
                    if (expiryDateVisible == 0) {
                        newG4Charge.tvDueTo.setVisibility(View.GONE);
                    } else if (expiryDateVisible == 1) {
                        newG4Charge.tvDueTo.setVisibility(View.VISIBLE);
                    } else if (expiryDateVisible == 2) {
                        newG4Charge.tvDueTo.setVisibility(View.VISIBLE);
                        newG4Charge.tvDueTo.setTextColor(Color.RED);
                    } else if (expiryDateVisible == 99) {
                        newG4Charge.tvDueTo.setText("已到期");
                        newG4Charge.tvDueTo.setVisibility(View.VISIBLE);
                        newG4Charge.tvDueTo.setTextColor(Color.RED);
                    }
                    if (bannerViewAdapter != null) {
                        bannerViewAdapter.notifyItemChanged(0);
                    }
                }
            }
        }
        Log.d(TAG, "handleG4Charge: getOnlineMonitoringTime="+g4DataBean.getOnlineMonitoringTime());
        // A non-zero monitoring time arms the eye-protect dialog, but only on mobile network.
        // Pending timers are cleared first so repeated calls do not stack.
        if (g4DataBean.getOnlineMonitoringTime() != 0) {
            g4FlowDelayHandler.removeCallbacksAndMessages(null);
            if (commonDevice.getNetworkType() == 2) {
                g4FlowDelayHandler.postDelayed(() -> {
                    showEyeProtectDialog(g4DataBean);
                }, g4DataBean.getOnlineMonitoringTime() * 1000L);
            }
            newG4Charge.flNewG4ChargeLayout.setVisibility(View.VISIBLE);
            newG4Charge.flNewG4ChargeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppNetUtil.startMobileNet(GunBallActivity.this, commonDevice);
                }
            });
        } else {
            Log.d(TAG, "handleG4Charge: 旧平台定量套餐");
            newG4Charge.flNewG4ChargeLayout.setVisibility(View.VISIBLE);
        }

        // The click listener is set on every path that reaches here.
        newG4Charge.flNewG4ChargeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppNetUtil.startMobileNet(GunBallActivity.this, commonDevice);
            }
        });
    }

    /**
     * Third-party H5 card: the data is stored on the device and the page shows placeholders, since
     * no quota is read here.
     */
    private void handleG4ChargeByH5(CommonDevice commonDevice, G4H5ThirdData g4thirdDataHt,
                                    LayoutG4AdBinding newG4Charge) {
        commonDevice.setG4ChargeType(0);
        commonDevice.setG4H5ThirdData(g4thirdDataHt);

        newG4Charge.flNewG4ChargeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppNetUtil.startMobileNet(GunBallActivity.this, commonDevice);
            }
        });
        newG4Charge.tvFlowRemaining.setText("---");
        newG4Charge.tvDueTo.setText("---");
    }

    /**
     * Third-party mini-app card: the data is stored on the device and the page shows placeholders,
     * since no quota is read here.
     */
    private void handleG4ChargeByWx(CommonDevice commonDevice, G4ThirdWxData g4thirdWxData,
                                    LayoutG4AdBinding newG4Charge) {
        commonDevice.setG4ChargeType(0);
        commonDevice.setG4ThirdWxData(g4thirdWxData);

        newG4Charge.flNewG4ChargeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppNetUtil.startMobileNet(GunBallActivity.this, commonDevice);
            }
        });
        newG4Charge.tvFlowRemaining.setText("---");
        newG4Charge.tvDueTo.setText("---");
    }

    /**
     * Keeps at most one eye-protect dialog. An open one is dismissed before a new one is created.
     */
    private void showEyeProtectDialog(G4DataBean g4Data) {
        // 检查 Activity 状态
        if (isFinishing() || isDestroyed()) {
            Log.w(TAG, "Activity is finishing or destroyed, cannot show EyeProtectDialog.");
            return;
        }
        // 检查 dialog 是否为 null 或正在显示
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // 捕获 IllegalArgumentException，防止 View 被移除后尝试 dismiss 导致崩溃
                Log.w(TAG, "Error dismissing old dialog: " + e.getMessage());
            }
        }

        // 创建新的 EyeProtectDialog 实例
        dialog = new EyeProtectDialog(this, new EyeProtectDialog.OnActionListener() {
            @Override
            public void onStopPlay() {
                // 停止播放之前检测播放器状态
                if (mViewBinding.gunBallPlayerView1.getPlayer() != null && mViewBinding.gunBallPlayerView1.getPlayer().getPlayerState() == LVPlayerState.STATE_READY) {
                    mViewBinding.gunBallPlayerView1.getPlayer().stop();
                }
                if (mViewBinding.gunBallPlayerView2.getPlayer() != null && mViewBinding.gunBallPlayerView2.getPlayer().getPlayerState() == LVPlayerState.STATE_READY) {
                    mViewBinding.gunBallPlayerView2.getPlayer().stop();
                }
                // 检查 Activity 状态再调用 finish()
                if (!isFinishing() && !isDestroyed()) {
                    finish();
                }
            }


            @Override
            public void onContinuePlay(boolean isChecked) {
                // 检查 Activity 状态
                if (!isFinishing() && !isDestroyed()) {
                    // Continuing re-arms the same interval, so the dialog reappears every
                    // monitoring period while the user keeps watching.
                    g4FlowDelayHandler.removeCallbacksAndMessages(null);
                    // 延迟后再次弹窗
                    g4FlowDelayHandler.postDelayed(() -> {
                        // 再次检查 Activity 状态，防止在延迟期间 Activity 被销毁
                        if (!isFinishing() && !isDestroyed()) {
                            if (g4Data == null) {
                                return;
                            }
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

        // 显示 dialog 之前捕获异常
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            // 捕获 BadTokenException，以处理 Activity 已销毁的情况
            Log.e(TAG, "Error showing EyeProtectDialog: " + e.getMessage());
        }
    }


    /**
     * The list instance handed to the adapter is reused, so clearing it and passing it again shows
     * an empty list.
     */
    private void showOfflineState() {
        mPrePointBeans.clear();
        prePointAdapter.setData(mPrePointBeans);
    }

    /**
     * 显示云端返回的预置点列表
     */
    private void showPresetListState(Object param) {
        // Cleared first, so a null or unparsable payload leaves an empty list.
        mPrePointBeans.clear();

        if (param != null) {
            LogUtils.dTag(TAG, "预置点列表：" + param);
            try {
                JSONArray jsonArray = new JSONArray(param.toString());
                mPrePointBeans.clear();

                for (int i = 0; i < jsonArray.length(); i++) {
                    PrePointBean prePointBean = new PrePointBean();
                    // JSONException is caught outside the loop. A bad entry stops parsing, but the
                    // entries before it are kept.
                    JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                    int presetNum = jsonObj.getInt("PresetNum");
                    prePointBean.setPrePointValue(presetNum);
                    String presetName = jsonObj.getString("PresetName");
                    prePointBean.setName(presetName);
                    prePointBean.setCheck(false);
                    // IsHome is optional; when it is missing, the home flag keeps its default.
                    try {
                        int isHome = jsonObj.getInt("IsHome");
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
                PrePointBean prePoint = mPrePointBeans.get(i);
                prePoint.setIotId(mCommonDevice.getIotId());
                // Pictures live in a per-iotId directory and are matched by name. For example,
                // preset 3 matches "3.jpg".
                File file = new File(DCIM_Util.getPrePointPicPathDir(mCommonDevice.getIotId()));
                if (file.exists()) {
                    List<File> files = FileUtils.listFilesInDir(file.getAbsolutePath());
                    for (int j = 0; j < files.size(); j++) {
                        File file1 = files.get(j);
                        String picName = prePoint.getPrePointValue() + ".jpg";
                        if (file1.getName().equals(picName)) {
                            prePoint.setPicPath(file1.getAbsolutePath());
                        }
                    }
                }
            }

            prePointAdapter.setData(mPrePointBeans);
        } else {
            prePointAdapter.setData(mPrePointBeans);
        }


    }

    /**
     * Loads the cached preset points; a null cache shows an empty list.
     */
    private void showPresetListState() {
        mPrePointBeans.clear();
        List<PrePointBean> allPrePoints = PrePointCacheUtil.getAllPrePoints(mCommonDevice);
        if (allPrePoints != null) {
            mPrePointBeans.addAll(allPrePoints);
        }
        prePointAdapter.setData(mPrePointBeans);
    }


}
