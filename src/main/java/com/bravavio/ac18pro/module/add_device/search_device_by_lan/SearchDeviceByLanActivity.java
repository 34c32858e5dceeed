/*
 * Lists IP devices found on the local network and opens device binding for the one tapped. The
 * search engine runs between onStart and onStop and is released in onDestroy. Its callback ignores
 * P2P ids without a two-part "@" form and ids already seen. It then posts to the main thread,
 * where a LanDevice row is built and appended to the adapter.
 */
package com.bravavio.ac18pro.module.add_device.search_device_by_lan;

import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.databinding.ActivitySearchDeviceByLanBinding;
import com.bravavio.ac18pro.module.add_device.search_device_by_lan.adapter.LanDeviceListAdapter;
import com.bravavio.ac18pro.module.add_device.search_device_by_lan.bean.LanDevice;
import com.bravavio.ac18pro.module.bind_device.BindDeviceActivity;
import com.bravavio.ac18pro.util.StatusUtil;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.util.LogUtils;

import ipc.android.sdk.com.NetSDK_IPC_ENTRY;
import ipc.android.sdk.impl.SearchIPCEngine;

import java.util.HashSet;

/**
 * 搜索局域网设备
 */
public class SearchDeviceByLanActivity extends BaseActivity<ActivitySearchDeviceByLanBinding, SearchDeviceByLanViewModel> {
    /**
     * Bound to the main looper in initData; search results go through it so the adapter is only
     * changed on the main thread.
     */
    private Handler uiHandler;
    private LanDeviceListAdapter lanDeviceListAdapter;
    private SearchIPCEngine searchIPCEngine;
    /**
     * P2P ids already added to the list, used to drop repeat announcements; cleared and set to
     * null in onDestroy.
     */
    private HashSet<String> unRepeat = new HashSet<>();

    @Override
    protected Class<SearchDeviceByLanViewModel> getViewModel() {
        return SearchDeviceByLanViewModel.class;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_search_device_by_lan;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Uses searchIPCEngine created in initData, so initData must have run before onStart.
        searchIPCEngine.startSearch();
    }

    @Override
    protected void onStop() {
        super.onStop();
        searchIPCEngine.stopSearch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        searchIPCEngine.release();
        unRepeat.clear();
        unRepeat = null;
    }

    @Override
    protected void initData() {
        // 设置 titleBar 顶部边距
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.mainToolbar, Gravity.TOP);

        mViewBinding.toolbarTitle.setText("有线连接");
        // An empty view is shown by the ListView while the adapter has no rows.
        mViewBinding.mainToolbarIvRight.setVisibility(View.VISIBLE);
        // 没有数据的时候，显示 emptyView
        mViewBinding.lvLanDevice.setEmptyView(mViewBinding.emptyView);

        uiHandler = new Handler(getMainLooper());
        lanDeviceListAdapter = new LanDeviceListAdapter(this);
        mViewBinding.lvLanDevice.setAdapter(lanDeviceListAdapter);
        searchIPCEngine = SearchIPCEngine.newInstance(this);
        // The listener field is initialised when the activity is constructed, so it is non-null
        // here.
        searchIPCEngine.setListener(onSearchedListener);
    }

    @Override
    protected void initListener() {
        // 关闭按钮监听
        mViewBinding.mainToolbarIvLeft.setOnClickListener(view -> finish());
        // ListView 的条目点击监听
        mViewBinding.lvLanDevice.setOnItemClickListener((adapterView, view, i, l) ->
                BindDeviceActivity.startActivity(this, lanDeviceListAdapter.getData().get(i).getmGid(), 0));
    }

    private final SearchIPCEngine.OnIPCSearchedListener onSearchedListener = new SearchIPCEngine.OnIPCSearchedListener() {
        @Override
        public void OnIPCSearched(final NetSDK_IPC_ENTRY msg) {
            LogUtils.d("Search callback " + msg.getP2PID());
            if (TextUtils.isEmpty(msg.getP2PID())) {
                return;
            }
            if (!msg.getP2PID().contains("@")) {
                return;
            }
            //p2p id解析判断
            String deviceID = msg.getP2PID();
            if (!TextUtils.isEmpty(deviceID)) {
                // Trailing empty strings are dropped by split, so "abc@" gives one part and is
                // rejected, while "abc@def" (or "@def") gives two parts and passes.
                String[] split = deviceID.split("@");
                if (split.length < 2) {
                    return;
                }
            }
            //重复性判断  p2p id重复则过滤掉
            if (unRepeat.contains(msg.getP2PID())) {
                return;
            }
            unRepeat.add(msg.getP2PID());
            uiHandler.post(() -> {
                LanDevice lanDevice = new LanDevice();
                lanDevice.isAddedByUserBefore = false;
                lanDevice.mGid = msg.getP2PID();
                // Reads IP, type and account from the search entry inside the posted runnable,
                // after the callback has returned.
                lanDevice.ipAddress = msg.getLanCfg().getIPAddress();
                lanDevice.devTypeName = msg.getDeviceType();
                if (TextUtils.isEmpty(msg.getDeviceType())) {
                    lanDevice.devTypeName = "Unknown";
                }
                // After an empty type becomes "Unknown", any type containing "NVS-NVR" is named
                // NVR and every other type is named camera.
                if (lanDevice.devTypeName.contains("NVS-NVR")) {
                    lanDevice.mDevName = getString(R.string.nvr);
                } else {
                    lanDevice.mDevName = getString(R.string.camera);
                }
                // Only the first account's credentials are copied, and only when the entry reports
                // at least one account.
                if (msg.getUserCfg().getCount() > 0) {
                    lanDevice.username = msg.getUserCfg().getAccounts()[0].getUserName();
                    lanDevice.password = msg.getUserCfg().getAccounts()[0].getPassword();
                }
                // Appends one row per unique id, in the order the search results arrive.
                lanDeviceListAdapter.loadOneData(lanDevice);
            });
        }
    };
}
