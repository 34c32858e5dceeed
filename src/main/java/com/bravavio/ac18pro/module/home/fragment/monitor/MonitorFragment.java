/*
 * Shows the account's devices as one tab per group in a ViewPager2, fed by the view model's
 * deviceGroupsState map, with pull-to-refresh driving reloads. Every refresh, whether pulled or
 * started by autoRefresh from initData, onResume, reFreshDevice or an event, runs reFreshData.
 * reFreshData checks the network, arms a 30-second timeout and asks the view model for the bound
 * devices and share notices. When a group map arrives, onDeviceGroupsChanged rebuilds the pager
 * adapter and tab mediator, restores the selected tab, shows any pending "body" extra, starts the
 * event service and cancels the timeout. Event-bus codes observed in onViewCreated regroup, reload
 * notices, refresh, update the offline banner, or are forwarded to the view model.
 */
package com.bravavio.ac18pro.module.home.fragment.monitor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.FragmentMonitorBinding;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.add_device.AddDeviceActivity;
import com.bravavio.ac18pro.module.group.adapter.DeviceGroupPagerAdapter;
import com.bravavio.ac18pro.module.group.module.dev_sort.DevSortActivity;
import com.bravavio.ac18pro.module.group.module.group_add.GroupAddActivity;
import com.bravavio.ac18pro.module.group.module.group_manage.GroupManagerActivity;
import com.bravavio.ac18pro.module.qr_code.QRCodeActivity2;
import com.bravavio.ac18pro.service.SubAllEventsService;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.bravavio.ac18pro.util.net.AppNetUtil;
import com.bravavio.ac18pro.util.net.NetworkUtils;
import com.bravavio.ac18pro.util.video_thumb.MemoryCacheUtils;
import com.bravavio.ac18pro.view.WindowManager.FloatWindowManager;
import com.bravavio.ac18pro.view.popu_menu.CustomRecyclerPopupWindow;
import com.bravavio.ac18pro.view.popu_menu.adapter.CustomPopupMenuAdapter;
import com.bravavio.ac18pro.view.popu_menu.bean.CustomPopupMenuItem;
import com.framework.common_lib.base.BaseFragment;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.AppUtils;
import com.framework.common_lib.util.LogUtils;
import com.google.android.material.tabs.TabLayoutMediator;
import com.scwang.smart.refresh.header.MaterialHeader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MonitorFragment extends BaseFragment<FragmentMonitorBinding, MonitorViewModel> {
    public static final String TAG = MonitorFragment.class.getSimpleName();
    /**
     * Used only for share-notice requests: page 1 with size 1000 fetches the list in one page,
     * while the event path for code 64 reuses page 1 with size 100.
     */
    private static final int BIND_PAGE_NO = 1;        // 列表分页页码
    private static final int BIND_PAGE_SIZE = 1000;     // 列表分页数
    /**
     * Delay after which a refresh that is still spinning is ended as failed; it is cancelled once
     * group data arrives or the view is destroyed.
     */
    private static final int REFRESH_TIMEOUT_MS = 30000;
    /**
     * Static reference to the latest group map as delivered, including any empty-key entries the
     * pager skips; it is written on every update and outlives this fragment's view.
     */
    public  static Map<String, List<CommonDevice>> sGlobalGroupListMap;

    /**
     * Bound to the main looper so the timeout runnable touches views on the UI thread.
     */
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    private Runnable refreshTimeoutRunnable;

    private TabLayoutMediator tabLayoutMediator; // 管理Tab同步的工具
    private DeviceGroupPagerAdapter pagerAdapter; // 分页适配器
    private void startRefreshTimeout() {
        // After 30000 ms, if the refresh indicator is still spinning, ends it with a failure state
        // and shows a toast; with no binding it does nothing.
        refreshTimeoutRunnable = () -> {
            if (mViewBinding != null && mViewBinding.swipeRefreshLayout.isRefreshing()) {
                mViewBinding.swipeRefreshLayout.finishRefresh(false);
                ToastUtil.showTop("刷新超时，请稍后重试");
            }
        };
        timeoutHandler.postDelayed(refreshTimeoutRunnable, REFRESH_TIMEOUT_MS);
    }
    /**
     * Removes the pending timeout and clears the field so repeat calls do nothing; called when
     * group data arrives and in onDestroyView.
     */
    private void cancelRefreshTimeout() {
        if (refreshTimeoutRunnable != null) {
            timeoutHandler.removeCallbacks(refreshTimeoutRunnable);
            refreshTimeoutRunnable = null;
        }
    }
    public static MonitorFragment newInstance() {
        MonitorFragment fragment = new MonitorFragment();
        return fragment;
    }

    public FragmentMonitorBinding getViewBinding() {
        return mViewBinding;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_monitor;
    }

    @Override
    protected Class<MonitorViewModel> getViewModel() {
        return MonitorViewModel.class;
    }


    @Override
    protected void initToolbar() {
        super.initToolbar();
    }

    @Override
    protected void initData() {
        LogUtils.dTag("xtm", "MonitorFragment initData");
        MaterialHeader header = new MaterialHeader(getContext());
        header.setColorSchemeColors(getResources().getColor(R.color.purple_500));
        mViewBinding.swipeRefreshLayout .setRefreshHeader(header);

        LogUtils.dTag("fragment", TAG+"---->loadData");
        // Both pulls and autoRefresh calls end up here, so reFreshData is the single load path.
        mViewBinding.swipeRefreshLayout.setOnRefreshListener(refreshLayout -> {
            Log.d(TAG, "initListener: ==============下拉刷新了-----》数据加载中。。。。");
            reFreshData();
        });
        // Posted to the view's queue so the first load starts once the current setup pass has
        // finished.
        mViewBinding.swipeRefreshLayout.post(() -> mViewBinding.swipeRefreshLayout.autoRefresh());
    }

    public void reFreshDevice() {
        // Public way for other code to force a reload; skipped when the fragment is detached or
        // has no view, since autoRefresh needs the binding.
        if (isAdded() && getContext() != null && mViewBinding != null) {
            mViewBinding.swipeRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean  isNetCon = NetworkUtils.isNetworkAvailable(getContext().getApplicationContext());
        updateNetWorkChangeView(isNetCon);
        if(isNetCon){
            Log.d("overstep", "onResume: --------------->value=" + mViewModel.deviceGroupsState.getValue());
            // Only a null value, meaning no groups have been published yet, starts a load on
            // resume; an empty map counts as loaded and skips it.
            if(mViewModel.deviceGroupsState.getValue() == null){
                mViewBinding.swipeRefreshLayout.autoRefresh();
            }
        }
    }

    /**
     * 初始化listener
     */
    @Override
    protected void initListener() {
        mViewBinding.tvAddDevice.setOnClickListener(view -> {
            startActivity( new Intent(getActivity(), AddDeviceActivity.class) );
        });
        mViewBinding.menuConfig.setOnClickListener(view -> {
            List<CustomPopupMenuItem> menuItems = new ArrayList<>();
            // Ids 0, 1 and 2 are what the switch below maps to the group manager, group creation
            // and device sort screens.
            menuItems.add(new CustomPopupMenuItem(0, "分组管理", R.mipmap.ic_group_manager));
            menuItems.add(new CustomPopupMenuItem(1, "新建分组", R.mipmap.ic_group_create));
            menuItems.add(new CustomPopupMenuItem(2, "设备排序", R.mipmap.ic_group_dev_sort));

            CustomRecyclerPopupWindow.showPopupMenu(getActivity(), view, menuItems, new CustomPopupMenuAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(CustomPopupMenuItem item) {
                        switch (item.getId()){
                            case 0: {
                                startActivity(new Intent(getActivity(), GroupManagerActivity.class));
                            }break;
                            case 1: {
                                startActivity(new Intent(getActivity(), GroupAddActivity.class));
                            }
                            break;
                            case 2: {
                                startActivity(new Intent(getActivity(), DevSortActivity.class));
                            }
                            break;
                        }
                    }
                });
        });

        mViewBinding.ivScanAddDevice.setOnClickListener(view -> {

            QRCodeActivity2.startActivity(getActivity(),"4g_device");
        });

        mViewBinding.llNoNetTipsLayout.setOnClickListener(view -> {
             AppNetUtil.openNetworkSettings(getActivity());
        });
    }

    @Override
    protected void registerViewModelObserver() {
        // Uses the fragment rather than its view lifecycle as owner, which is why
        // onDeviceGroupsChanged checks for a null binding or activity.
        mViewModel.deviceGroupsState.observe(this, this::onDeviceGroupsChanged);
    }

    private void onDeviceGroupsChanged(Map<String, List<CommonDevice>> groupList){
        // Stored before the view checks, so the static map tracks the latest data even when no
        // view exists to show it.
        sGlobalGroupListMap = groupList;

        if (mViewBinding == null || getActivity() == null) return;
        // Read before the adapter swap because ViewPager2 resets its current item to 0 in
        // setAdapter; for example, tab 2 selected before a refresh is reselected below.
        int  tabSelectIndex = mViewBinding.viewPager.getCurrentItem();
        pagerAdapter = new DeviceGroupPagerAdapter(this);
        mViewBinding.viewPager.setAdapter(pagerAdapter);

        // The old mediator is detached first so its tab listeners and adapter observer stop acting
        // on the replaced adapter.
        if (tabLayoutMediator != null && tabLayoutMediator.isAttached()) {
            tabLayoutMediator.detach();
        }
        // 初始化TabLayoutMediator
        tabLayoutMediator = new TabLayoutMediator(
                mViewBinding.tabLayout,
                mViewBinding.viewPager,
                (tab, position) -> {
                    // Reads the pagerAdapter field, so titles come from whichever adapter is
                    // current when the tabs are populated.
                    if (pagerAdapter != null) {
                        tab.setText(pagerAdapter.getGroupName(position));
                    }
                }
        );
        tabLayoutMediator.attach();

        Map<String, List<CommonDevice>> groups = new LinkedHashMap<>();
        List<String> ITENS = new ArrayList<>();
        // Copies the groups in the incoming map's iteration order into a LinkedHashMap and a
        // parallel name list, dropping null or empty names; for example, {"" -> [a], "Home" -> [b,
        // c]} yields the single tab "Home" with two devices.
        groupList.forEach((key, devices) -> {
            if (!TextUtils.isEmpty(key)) { // 忽略空key
                ITENS.add(key);
                groups.put(key, devices);
            }
        });
        // **关键**: 设置预加载数量，让所有Tab都提前加载Fragment
        mViewBinding.viewPager.setOffscreenPageLimit(Math.max(1, groups.size()));

        pagerAdapter.updateData(ITENS, groups); // 一次性更新所有数据

        // 刷新后恢复之前的选中状态
        if (tabSelectIndex != -1) {
            // ViewPager2 clamps the index to the new item count, so tab 4 with only two groups
            // left lands on the last tab.
            mViewBinding.viewPager.setCurrentItem(tabSelectIndex, false);

        }
        // Runs only after the pager is rebuilt; the timeout is cancelled last because this refresh
        // has produced data.
        getDeviceFinish();
        startEventService();
        cancelRefreshTimeout();
    }

    private void startEventService() {
        if(getActivity() == null)return;
        // Called on every group update, so the service's onStartCommand runs each time data
        // arrives, not just once.
        SubAllEventsService.getInstance().onStartCommand(getActivity().getApplicationContext());
    }
    private void getDeviceFinish() {
        // Shows the activity's pending "body" extra once in a floating window, then overwrites it
        // with an empty string so later group updates skip it.
        Intent intent = getActivity().getIntent();
        if (intent == null || TextUtils.isEmpty(intent.getStringExtra("body"))) return;
        Log.d("UsernameLoginActivity", "getDeviceFinish: ");
        String body = intent.getStringExtra("body");
        FloatWindowManager.createWindow(getActivity(), body, 0);
        intent.putExtra("body", "");
    }

    /**
     * 拉取账户下所有设备绑定关系及分享通知列表
     */
    public void reFreshData() {
        // Returns early when the fragment is detached or has no view; when offline it shows the
        // banner and a toast and ends the refresh without arming the timeout.
        if (!isAdded() || getContext() == null || mViewBinding == null) return;
        LogUtils.dTag("tianming", "reFreshData");
        if(!NetworkUtils.isNetworkAvailable(getContext().getApplicationContext())){
            mViewBinding.llNoNetTipsLayout.setVisibility(View.VISIBLE);
            ToastUtil.showShort(AppUtils.getApp().getString(R.string.net_unreachable));
            mViewBinding.swipeRefreshLayout.finishRefresh();
            return;
        }
        // Armed before the two requests, so a load that never yields group data still stops the
        // spinner after 30 s.
        startRefreshTimeout();
        // 拉取全量设备列表
        mViewModel.listBindingByAccount(getContext());
        mViewModel.getShareNoticeList(getContext(), BIND_PAGE_NO, BIND_PAGE_SIZE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d("DeviceConfigChangeBroadcastReceiver", "onViewCreated: -----------------------" );
        // Tied to the view lifecycle, so the subscription ends in onDestroyView and is made again
        // for each new view.
        EventBusManager.devListFreshLiveData.observe(getViewLifecycleOwner(),
                 action -> {
                     if (!isAdded() || getActivity() == null || getView() == null || action == null) return;
                     Log.d("DeviceConfigChangeBroadcastReceiver", "DeviceConfigChangeBroadcastReceiver onReceive");
                     Log.d("tianming","==>onReceive:" + action);
                     // 63 regroups GlobalVariable.sAllDevices, 64 reloads notices with size 100,
                     // 65 and 66 start a full refresh, 67 and 68 report network state, and any
                     // other code is posted to broadcastState.
                     if(action == 63){
                         mViewModel.queryDeviceGroups(getContext(), GlobalVariable.sAllDevices); //重新分组
                     }else if(action == 64){
                         //刷新分享通知列表
                         mViewModel.getShareNoticeList(getContext(), BIND_PAGE_NO, 100);
                     }else if(action == 65 || action == 66){
                         Log.d("GtPushIntentService", "MonitorFragment onViewCreated: DATA_REFRESH_CANCEL_SHARE_DEV_TYPE_KEY | DATA_REFRESH_UNBIND_DEV_TYPE_KEY");
                         Log.d(TAG, "MonitorFragment onViewCreated: DATA_REFRESH_CANCEL_SHARE_DEV_TYPE_KEY | DATA_REFRESH_UNBIND_DEV_TYPE_KEY");
                         //分享取消 或者 绑定取消
                         mViewBinding.swipeRefreshLayout.autoRefresh();//刷新设备列表
                     }else if(action == 67){//网络已连接
                         onNetStateChanged(true);
                     }else if(action == 68){//网络已断开
                         onNetStateChanged(false);
                     }else {
                         //其他的都 直接转发
                         mViewModel.broadcastState.postValue(action);
                     }
           });

        EventBusManager.devFreshLiveData.observe(getViewLifecycleOwner(), new Observer<CommonDevice>() {
            @Override
            public void onChanged(CommonDevice action) {
                   // Every single-device update is posted unchanged to broadcastDeviceState, with
                   // no attach checks.
                   mViewModel.broadcastDeviceState.postValue(action);
            }
        });
        LogUtils.dTag("tianming","==>onViewCreated");

    }

    private void onNetStateChanged(boolean isConnected) {
        Log.d(TAG, "onNetStateChanged: " + isConnected );
        if (!isAdded() || getActivity() == null || mViewBinding == null) return;
        updateNetWorkChangeView(isConnected);
        if(isConnected){
            // On reconnect, reloads only while no devices are held; with devices already loaded,
            // only the banner changes.
            if(GlobalVariable.sAllDevices.isEmpty()) {
                mViewBinding.swipeRefreshLayout.autoRefresh();
            }
        }
    }

    private void updateNetWorkChangeView(boolean isConnected) {
        // Shared by onResume and onNetStateChanged and expects the binding to exist.
        mViewBinding.llNoNetTipsLayout.setVisibility(isConnected ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 清理图片内存缓存
        MemoryCacheUtils.clearCache();
        // Detaching the adapter and the mediator lets the destroyed view's pager and tabs drop
        // their links to the group pages; the pending timeout is also removed.
        if (mViewBinding != null && mViewBinding.viewPager.getAdapter() != null) {
            mViewBinding.viewPager.setAdapter(null);
        }
        if (tabLayoutMediator != null && tabLayoutMediator.isAttached()) {
            tabLayoutMediator.detach();
        }
        cancelRefreshTimeout();
    }
    @Override
    public void onPause() {
        super.onPause();

    }
}
