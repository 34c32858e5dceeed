/*
 * Shows the friends a device is shared with, and lets the owner add, edit or delete those shares.
 * Each fetch goes through DeviceShareViewModel.listBindingByDev. Its result comes back through the
 * LiveData observers set up in registerViewModelObserver, which fill DeviceShareAdapter and stop
 * the refresh spinner. A delete goes through a confirmation dialog to unbindShareDeviceByManager,
 * and its success observer fetches the list again. onStop sets a flag that makes the next onStart
 * fetch the list again, so changes made on DeviceSharePermissionsActivity show up on return.
 */
package com.bravavio.ac18pro.module.share_device;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityDeviceShareBinding;
import com.bravavio.ac18pro.module.share_device.adapter.DeviceShareAdapter;
import com.bravavio.ac18pro.module.share_device.bean.ShareDeviceBeanResponse;
import com.bravavio.ac18pro.module.share_device.sharePermissions.DeviceSharePermissionsActivity;
import com.bravavio.ac18pro.util.StatusUtil;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.MessageDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备分享
 * 1. 设备分享
 * 2. 分享权限确认
 * 3. 显示分享列表
 * 4. 删除分享
 *
 */
public class DeviceShareActivity extends BaseActivity<ActivityDeviceShareBinding, DeviceShareViewModel> {
    public final static String TAG = DeviceShareActivity.class.getSimpleName();
    /**
     * Set in initData from the intent extra stored under INTENT_KEY_DEVICE. Every request below
     * reads it, and its platform decides which backend the view model calls.
     */
    private CommonDevice mDevice;
    private String mIotId;
    // 分享列表
    private DeviceShareAdapter deviceShareAdapter;
    // 页面跳转code
    private int mRequestCode = 88;
    private List<ShareDeviceBeanResponse.DataDTO> mFriendShareDevices;
    public static final String INTENT_KEY_DEVICE = "device";

    // ---------------- http 接口请求参数值 begin ----------------
    private static final int BIND_PAGE_NO = 1;
    /**
     * Page 1 with a size of 1000 means one request asks for up to 1000 bindings, so the screen
     * never pages.
     */
    private static final int BIND_PAGE_SIZE = 1000;
    private static final String open = "enable";
    private static final String close = "false";

    // 是否需要重新获取数据
    private boolean isNeedReGetData;
    // ---------------- http 接口请求参数值 end ----------------

    @Override
    protected Class<DeviceShareViewModel> getViewModel() {
        return DeviceShareViewModel.class;
    }

    @Override
    protected void initToolbar() {
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.mainToolbar, 48);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_device_share;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag starts false, so the first onStart does not fetch again on top of the request
        // initData already made. After an onStop it is true, and the spinner is shown before the
        // list is fetched again.
        if (isNeedReGetData) {
            mViewBinding.swipeRefreshLayout.setRefreshing(true);
            mViewModel.listBindingByDev(mDevice, mIotId, BIND_PAGE_NO, BIND_PAGE_SIZE);
        }
        // Cleared on every start, so only a stop followed by a start triggers the extra fetch.
        isNeedReGetData = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isNeedReGetData = true;
    }

    @Override
    protected void initData() {
        // 设置标题
        mViewBinding.toolbarTitle.setText("设备分享");
        // The extra must be a CommonDevice. If it is missing, mDevice is null and the next line
        // throws.
        mDevice = (CommonDevice) getIntent().getSerializableExtra(INTENT_KEY_DEVICE);
        mIotId = mDevice.getIotId();

        // 获取好友分享列表
        mViewModel.listBindingByDev(mDevice, mIotId, BIND_PAGE_NO, BIND_PAGE_SIZE);
        // 空视图
        mViewBinding.lvFriendList.setEmptyView(mViewBinding.emptyView);

        // 设置列表适配器
        deviceShareAdapter = new DeviceShareAdapter(this);
        // The list request above is sent before the adapter exists. This works because the view
        // model delivers results with postValue, which reaches the observers on the main thread
        // only after this method has returned.
        mViewBinding.lvFriendList.setAdapter(deviceShareAdapter);

        // 设置刷新进度条颜色
        mViewBinding.swipeRefreshLayout.setRefreshing(true);
        // The spinner is turned on here and stays on until the success or failure observer turns
        // it off.
        mViewBinding.swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.purple_500));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initListener() {
        mViewBinding.mainToolbarIvLeft.setOnClickListener(view -> finish());
        // 下拉刷新
        mViewBinding.swipeRefreshLayout.setOnRefreshListener(() -> {
            // Pull-to-refresh needs no spinner call of its own, because both list observers call
            // setRefreshing(false).
            mViewModel.listBindingByDev(mDevice, mIotId, BIND_PAGE_NO, BIND_PAGE_SIZE);
        });
        // 分享设备
        mViewBinding.mainToolbarIvRight.setOnClickListener(view -> {
            // A null item and false open the permissions screen in create mode. Editing (menu case
            // 0) passes the tapped item and true.
            DeviceSharePermissionsActivity.startActivity(DeviceShareActivity.this, mDevice, null, false);
        });
        // 修改或删除好友权限
        mViewBinding.lvFriendList.setOnItemClickListener((parent, view, position, alisId) -> {
            // 弹出菜单
            BottomMenu.show(DeviceShareActivity.this, new String[]{"修改好友权限", "删除"}, new OnMenuItemClickListener() {
                @Override
                public void onClick(String text, int which) {
                    // which is the index in the menu array, so 0 is "修改好友权限" (edit) and 1 is "删除"
                    // (delete).
                    switch (which) {
                        case 0:
                            try {
                                // The item is looked up by the position captured at tap time. Any
                                // exception from the lookup or the launch is shown as a generic
                                // toast instead of crashing.
                                DeviceSharePermissionsActivity.startActivity(DeviceShareActivity.this, mDevice, deviceShareAdapter.getItem(position), true);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(DeviceShareActivity.this, "出现未知错误！", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 1:
                            try {
                                deleteFriend(deviceShareAdapter.getItem(position));
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(DeviceShareActivity.this, "出现未知错误！", Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }
                }
            });
        });
    }

    /**
     * The actual unbind runs only when the OK button of the confirmation dialog is pressed. Cancel
     * just closes the dialog.
     */
    private void deleteFriend(ShareDeviceBeanResponse.DataDTO item) {
        // 管理员删除分享，确认后执行
        MessageDialog.show(this, "提示", "删除该分享后,好友将无法访问此设备。是否继续删除？", "删除", "取消")
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {

                    @Override
                    public boolean onClick(BaseDialog dialog, View view) {
                        // 确定按钮被点击了
                        String targetIdentityId = item.getIdentityId();

                        ArrayList<String> list = new ArrayList<>();
                        list.add(mIotId);
                        // For an NVR, each channel's iotId is appended after the device's own id.
                        // For example, an NVR with 2 channels sends 3 ids. The view model uses
                        // this list only on its non-platform-1 path.
                        if (mDevice.isNVR()) {
                            // -- nvr 获取子设备 add到list
                            List<CommonDevice> channelList1 = mDevice.getChannelList();
                            for (int i = 0; i < channelList1.size(); i++) {
                                list.add(channelList1.get(i).getIotId());
                            }
                        }
                        // The result arrives through unbindByManagerSuccess or
                        // unbindByManagerFailed, observed below.
                        mViewModel.unbindShareDeviceByManager(mDevice, item, list);
                        dialog.doDismiss();
                        return false;
                    }
                })
                .setOnCancelButtonClickListener(new OnDialogButtonClickListener() {

                    @Override
                    public boolean onClick(BaseDialog dialog, View view) {
                        // 取消按钮被点击了
                        dialog.doDismiss();
                        return false;
                    }
                });
    }

    /**
     * Each callback here runs on the main thread with the value the view model posted from its
     * network threads.
     */
    @Override
    protected void registerViewModelObserver() {
        // 好友分享列表
        mViewModel.getFriendListByAliSuccess.observe(this, shareDeviceBeanResponses -> {
            // 更新好友权限列表
            mFriendShareDevices = shareDeviceBeanResponses;
            // The latest list replaces the adapter's data. Because an empty view is set on the
            // list, an empty result shows that view.
            deviceShareAdapter.setData(shareDeviceBeanResponses);
            // This is reached on every successful fetch, including pull-to-refresh and the fetches
            // started from onStart.
            mViewBinding.swipeRefreshLayout.setRefreshing(false);
        });
        // 好友分享列表：失败/错误
        mViewModel.getFriendListByAliFailed.observe(this, message -> {
            ToastUtil.showShort("获取好友列表失败[" + message + "]");
            mViewBinding.swipeRefreshLayout.setRefreshing(false);
        });
        // 删除分享：成功
        mViewModel.unbindByManagerSuccess.observe(this, s -> {
            // After a successful delete the list is fetched again without showing the spinner. The
            // list observers then update the rows.
            Toast.makeText(DeviceShareActivity.this, s, Toast.LENGTH_SHORT).show();
            // 刷新数据
            mViewModel.listBindingByDev(mDevice, mIotId, BIND_PAGE_NO, BIND_PAGE_SIZE);

        });
        // 删除分享：失败/错误
        mViewModel.unbindByManagerFailed.observe(this, s -> Toast.makeText(DeviceShareActivity.this, s, Toast.LENGTH_SHORT).show());
        // 分享：成功
        mViewModel.shareDeviceSuccess.observe(this, s -> Toast.makeText(DeviceShareActivity.this, s + "", Toast.LENGTH_SHORT).show());
        // 分享：失败/错误
        mViewModel.shareDeviceFailed.observe(this, s -> Toast.makeText(DeviceShareActivity.this, s + "", Toast.LENGTH_SHORT).show());
    }

}
