/*
 * Lets the user reorder the devices of the group list by long-press dragging, then saves the new
 * order. initData copies the shared GroupDataUtil lists and fills each copied entry with the name,
 * iotId, status and type label of the matching CommonDevice. It then hands the copy to the
 * adapter. Drag moves swap entries in that same list, which the adapter reads directly, so the
 * screen and the data stay in step. Saving compares the copy with the untouched original, and
 * calls GroupAddViewModel.updateGroupInfo only when the list is non-empty and differs; on success
 * it posts a refresh event and closes.
 */
package com.bravavio.ac18pro.module.group.module.dev_sort;

import android.util.Log;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.callback.CommonLiveDataRsp;
import com.bravavio.ac18pro.callback.ICommonLiveData;
import com.bravavio.ac18pro.databinding.ActivityDevSortBinding;
import com.bravavio.ac18pro.module.group.bean.DeviceGroupInfo;
import com.bravavio.ac18pro.module.group.module.dev_sort.adapter.GroupDeviceSortAdapter;
import com.bravavio.ac18pro.module.group.module.group_add.GroupAddActivity;
import com.bravavio.ac18pro.module.group.module.group_add.GroupAddViewModel;
import com.bravavio.ac18pro.module.group.util.GroupDataUtil;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.blankj.utilcode.util.ToastUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;

import java.util.ArrayList;
import java.util.Collections;

public class DevSortActivity extends BaseActivity<ActivityDevSortBinding, DevSortViewModel> {
    public static final String TAG = "DevSortActivity";
    /**
     * Obtained in getViewModel next to the base class's own view model; saveData uses it to send
     * the new order.
     */
    private GroupAddViewModel groupAddViewModel;
    private  ArrayList<String> copyGroupNames;
    /**
     * Both lists hold the same DeviceGroupInfo objects, so field edits made through one are
     * visible in the other; only their order can diverge.
     */
    private  ArrayList<DeviceGroupInfo> originalGroupDevices;//原设备列表数据
    /**
     * Passed to the adapter by reference and swapped in place by mItemMoveListener; stays null
     * when initData finds no devices.
     */
    private  ArrayList<DeviceGroupInfo> mCopyDevices;//可改变设备数据
    private GroupDeviceSortAdapter  groupDeviceSortAdapter;

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_dev_sort;
    }

    @Override
    protected Class<DevSortViewModel> getViewModel() {
        // Scoped to this activity, so it lives as long as this screen and survives configuration
        // changes.
        groupAddViewModel = new ViewModelProvider(this).get(GroupAddViewModel.class);
        return DevSortViewModel.class;
    }

    @Override
    protected void initData() {

        groupDeviceSortAdapter =new GroupDeviceSortAdapter(this);

        mViewBinding.recyclerGroupManager.setLayoutManager(new LinearLayoutManager(this));
        mViewBinding.recyclerGroupManager.setLongPressDragEnabled(true);
        mViewBinding.recyclerGroupManager.setOnItemMoveListener(mItemMoveListener);
        mViewBinding.recyclerGroupManager.setAdapter(groupDeviceSortAdapter);

        // When allDevices is empty no lists are created: the adapter keeps reporting zero rows and
        // saveData takes its null branch and simply finishes.
        if (!GroupDataUtil.allDevices.isEmpty()) {
            // new ArrayList copies references only, so both lists start with the same elements in
            // the same order, and later reordering of mCopyDevices is what makes them unequal.
            originalGroupDevices = new ArrayList<>(GroupDataUtil.deviceGroupInfos);
            mCopyDevices = new ArrayList<>(GroupDataUtil.deviceGroupInfos);
            copyGroupNames = new ArrayList<>(GroupDataUtil.groupNames);
            Log.d(TAG, "initData: ---》"+ mCopyDevices);
            // Runs before setData so that the first bind already has names, status and type
            // labels.
            addExtraData(mCopyDevices);
            groupDeviceSortAdapter.setData(mCopyDevices);
        }
    }

    /**
     * 添加需要显示的其他参数
     */
    private void addExtraData(ArrayList<DeviceGroupInfo> mCopyDevices) {

        // Nested scan matching each entry's cloudID against every CommonDevice's deviceId, so cost
        // grows as entries times devices; an entry with no match keeps its previous fields, and if
        // several devices share an id the last one wins.
        for (int i = 0; i < mCopyDevices.size(); i++) {
            DeviceGroupInfo deviceGroupInfo = mCopyDevices.get(i);
            for (int j = 0; j < GroupDataUtil.allDevices.size(); j++) {
                CommonDevice commonDevice =GroupDataUtil. allDevices.get(j);
                if (commonDevice.getDeviceId().equals(deviceGroupInfo.getCloudID())) {
                    deviceGroupInfo.setNickName(commonDevice.getNickName());
                    deviceGroupInfo.setIotId(commonDevice.getIotId());
                    deviceGroupInfo.setStatus(commonDevice.getStatus());
                    // The type label tests isGunBall first, then isNVR, otherwise falls back to
                    // the camera label, so a device flagged as both gets the gun-ball label.
                    if (commonDevice.getPlatform() == 0) {
                        if (commonDevice.isGunBall()) {
                            deviceGroupInfo.setGroupDevType("网络枪球设备");
                        } else if (commonDevice.isNVR()) {
                            deviceGroupInfo.setGroupDevType("网络录像机");
                        } else {
                            deviceGroupInfo.setGroupDevType("网络摄像机");
                        }
                    } else {
                        if (commonDevice.isGunBall()) {
                            deviceGroupInfo.setGroupDevType("网络枪球设备");
                        } else if (commonDevice.isNVR()) {
                            deviceGroupInfo.setGroupDevType("网络录像机");
                        } else {
                            deviceGroupInfo.setGroupDevType("网络摄像机");
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void initListener() {
        mViewBinding.mainToolbarIvLeft.setOnClickListener(view -> {
            finish();
        });
        mViewBinding.btnCreateGroup.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Opens group creation on top without finishing, so this screen stays on the back
                // stack.
                startActivity(GroupAddActivity.newIntent(DevSortActivity.this));
            }
        });

        mViewBinding.tvSaveData.setOnClickListener(view -> {
            // 在这里处理保存数据的事件
            saveData();
        });
    }

    /**
     * 保存数据
     */
    private void saveData() {
        // Null or empty means nothing was loaded, so there is nothing to save.
        if (mCopyDevices != null && !mCopyDevices.isEmpty()) {
            Log.d(TAG, "initListener:groupNames-> " + copyGroupNames);
            Log.d(TAG, "initListener: deviceGroupList->" + mCopyDevices);
            // List.equals compares element by element in order; since both lists hold the same
            // objects, it is true when no drag changed the order. Example: [A,B,C] dragged to
            // [B,A,C] is unequal and gets saved.
            if (mCopyDevices.equals(originalGroupDevices)) {
                Log.d(TAG, "saveData: --------->排序未改变");
                finish();
                return;
            }
            // 更新分组信息
            groupAddViewModel.updateGroupInfo(copyGroupNames, mCopyDevices, new ICommonLiveData<String>() {
                @Override
                public void callback(CommonLiveDataRsp<String> rsp) {
                    if (rsp.isSuccess()) {
                        ToastUtil.showShort("保存成功！");
                        // Posts to the shared device-list LiveData so that observers on other
                        // screens can reload before this one closes.
                        EventBusManager.devListFreshLiveData.postValue(63);
                        finish();
                    } else {
                        ToastUtils.showShort("保存失败：" + rsp.getMsg());
                    }
                }

            });
        } else {
            Log.d(TAG, "saveData: --------->排序未改变1");
            finish();
        }
    }

    /**
     * 拖动监听
     */
    private final OnItemMoveListener mItemMoveListener = new OnItemMoveListener() {
        /**
         * 拖动后交换数据
         */
        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            // Positions are read from the holders at move time because earlier moves have already
            // shifted them.
            int fromPosition = srcHolder.getBindingAdapterPosition();
            int toPosition = targetHolder.getBindingAdapterPosition();
            // 交换两项的数据
            Collections.swap(mCopyDevices, fromPosition, toPosition);
            // 交换两项的位置
            groupDeviceSortAdapter.notifyItemMoved(fromPosition, toPosition);
            // Returning true accepts the move so the drag keeps going.
            return true;
        }

        @Override
        public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {//侧滑数据
        }
    };

}
