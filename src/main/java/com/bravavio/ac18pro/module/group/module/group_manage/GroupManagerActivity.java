/*
 * Lists device groups and lets the user open a group's settings, create a group, and, in edit
 * mode, reorder groups by long-press drag or delete one from a right-side swipe menu. Rows start
 * from copies of GroupDataUtil's static lists and are rebuilt by queryGroupInfo after a settings
 * or create screen returns. Reorders and deletes send the whole group-name list plus the
 * device-group info list through GroupAddViewModel and, on success, post to devListFreshLiveData.
 * devGroups, copyGroupNames and copyDeviceGroupInfos are the working state shared by the
 * callbacks.
 */
package com.bravavio.ac18pro.module.group.module.group_manage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityGroupManagerBinding;
import com.bravavio.ac18pro.module.group.bean.DeviceGroupInfo;
import com.bravavio.ac18pro.module.group.module.group_add.GroupAddActivity;
import com.bravavio.ac18pro.module.group.module.group_add.GroupAddViewModel;
import com.bravavio.ac18pro.module.group.module.group_manage.adapter.GroupManagerAdapter;
import com.bravavio.ac18pro.module.group.module.group_manage.bean.Group;
import com.bravavio.ac18pro.module.group.module.group_set.GroupSetActivity;
import com.bravavio.ac18pro.module.group.util.GroupDataUtil;
import com.bravavio.ac18pro.module.home.fragment.monitor.MonitorViewModel;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.ScreenUtils;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GroupManagerActivity extends BaseActivity<ActivityGroupManagerBinding, GroupManagerViewModel> {
    public static final String TAG = "GroupManagerActivity";
    /**
     * These are the rows the adapter shows, in display order. Drag swaps them in place, and a
     * successful query or initData replaces the whole list.
     */
    private ArrayList<Group> devGroups;
    private GroupManagerAdapter groupManagerAdapter;
    private boolean isEdit = false;//是否是编辑状态
    private Map<String, CommonDevice> deviceMap;  //{cloudId:CommonDevice}
    /**
     * This is a snapshot of devGroups taken when a drag starts. It is compared with devGroups when
     * the drag goes idle, so a drag that leaves the same objects in the same order uploads
     * nothing.
     */
    private ArrayList<Group> originalGroupNames; //移动之前的分组
    private GroupAddViewModel groupAddViewModel;
    /**
     * Together with copyGroupNames, this is the list sent on every upload. It is replaced
     * wholesale by the lists a query returns, and deleteGroup edits it in place.
     */
    private List<DeviceGroupInfo> copyDeviceGroupInfos;
    private List<String> copyGroupNames;
    private MonitorViewModel monitorViewModel;
    /**
     * Any RESULT_OK triggers a full refetch; the returned Intent is only logged.
     */
    private ActivityResultLauncher<Intent> groupSetLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        Log.d("actResult", "groupSetLauncher onActivityResult: " + result.getResultCode() + ",data:" + result.getData());
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            Log.d(TAG, "groupSetLauncher onActivityResult: --->" + data);
            //根据返回的新的分组刷新现有页面
            queryGroupInfo();
        }
    });
    /**
     * Refetches only when the result carries a non-empty new_group_name extra, so a cancelled or
     * empty result leaves the list as is.
     */
    private ActivityResultLauncher<Intent> groupAddLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        Log.d("actResult", "groupAddLauncher onActivityResult: " + result.getResultCode() + ",data:" + result.getData());
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            Log.d(TAG, "groupAddLauncher onActivityResult: --->" + data);
            if (data != null) {
                String newGroupName = data.getStringExtra("new_group_name");
                if (!TextUtils.isEmpty(newGroupName)) {
                    queryGroupInfo();
                }
            }
        }
    });


    /**
     * On success, replaces both working lists with the returned ones and rebuilds devGroups
     * against deviceMap, which is only ever filled in initData. On error, only a toast is shown
     * and the old rows stay.
     */
    private void queryGroupInfo() {
        monitorViewModel.queryGroupInfo(new MonitorViewModel.IGroupInfoCallback() {
            @Override
            public void onSuccess(List<String> groupNames, List<DeviceGroupInfo> deviceGroupInfos) {
                copyGroupNames = groupNames;
                copyDeviceGroupInfos = deviceGroupInfos;
                devGroups = GroupDataUtil.makeGroupsData(deviceMap, copyGroupNames, copyDeviceGroupInfos);
                Log.d(TAG, "initData: groups--->" + devGroups);
                groupManagerAdapter.setData(devGroups);
            }

            @Override
            public void onError(String message) {
                ToastUtil.showShort("数据异常：" + message);
            }
        });
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_group_manager;
    }

    @Override
    protected Class<GroupManagerViewModel> getViewModel() {
        // Both extra view models are created here, so they are null until the base class calls
        // getViewModel.
        groupAddViewModel = new ViewModelProvider(this).get(GroupAddViewModel.class);
        monitorViewModel = new ViewModelProvider(this).get(MonitorViewModel.class);
        return GroupManagerViewModel.class;
    }

    @Override
    protected void initData() {
        // These are new lists but the same DeviceGroupInfo objects, so deleteGroup's setGroup
        // calls also change the objects held by GroupDataUtil.deviceGroupInfos.
        copyGroupNames = new ArrayList<>(GroupDataUtil.groupNames);
        copyDeviceGroupInfos = new ArrayList<>(GroupDataUtil.deviceGroupInfos);
        deviceMap = new LinkedHashMap<>(GroupDataUtil.deviceMapByCloudId);
        groupManagerAdapter = new GroupManagerAdapter(this);
        mViewBinding.recyclerGroupManager.setLayoutManager(new LinearLayoutManager(this));
        mViewBinding.recyclerGroupManager.setAdapter(groupManagerAdapter);

        devGroups = GroupDataUtil.makeGroupsData(deviceMap, copyGroupNames, copyDeviceGroupInfos);
        Log.d(TAG, "initData: groups--->" + devGroups);
        groupManagerAdapter.setData(devGroups);
    }

    @Override
    protected void initListener() {
        mViewBinding.mainToolbarIvLeft.setOnClickListener(v -> {
            finish();
        });
        //recycler View点击事件
        groupManagerAdapter.setOnItemClickListener(position -> {
            // An out-of-range position closes the screen instead of opening settings.
            if (position < 0 || position >= devGroups.size()) {
                finish();
                return;
            }
            Group group = devGroups.get(position);
            // The group's title is the only key passed to the settings screen.
            groupSetLauncher.launch(GroupSetActivity.newIntent(getApplication(), group.getTitle()));
        });
        //编辑分组按钮点击事件
        mViewBinding.tvEdit.setOnClickListener(v -> {
            // Each tap flips between edit mode and normal mode.
            isEdit = !isEdit;
            if (isEdit) {
                mViewBinding.rlGroupManagerRemind.setVisibility(View.VISIBLE);
                mViewBinding.btnCreateGroup.setVisibility(View.GONE);
                mViewBinding.tvEdit.setText("完成");
                mViewBinding.recyclerGroupManager.setLongPressDragEnabled(true);
                //更换Adapter
                mViewBinding.recyclerGroupManager.setAdapter(null);
                //初始化设置SwipeMenu
                mViewBinding.recyclerGroupManager.setSwipeMenuCreator(mSwipeMenuCreator);

                // A drag start snapshots the order; the return to idle uploads only if the order
                // changed.
                mViewBinding.recyclerGroupManager.setOnItemStateChangedListener((viewHolder, actionState) -> {
                    if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                        Log.d(TAG, "initListener: ----->开始拖动");
                        originalGroupNames = new ArrayList<>(devGroups);
                    } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                        Log.d(TAG, "initListener: --->拖动结束");
                        if (!originalGroupNames.equals(devGroups)) {
                            uploadGroupInfo();
                        }
                    }
                });
                //设置拖动监听
                mViewBinding.recyclerGroupManager.setOnItemMoveListener(mItemMoveListener);
                //设置删除按钮点击事件
                mViewBinding.recyclerGroupManager.setOnItemMenuClickListener((menuBridge, adapterPosition) -> {
                    menuBridge.closeMenu();
                    // 菜单项在菜单中的位置
                    int menuPosition = menuBridge.getPosition();
                    Log.d(TAG, "initListener: ------------->delete---->menuPosition=" + menuPosition+",adapterPosition="+adapterPosition);
                    // Only menu index 0 deletes, which is the single item mSwipeMenuCreator adds.
                    // adapterPosition indexes devGroups directly.
                    if (menuPosition == 0) {
                        deleteGroup(devGroups.get(adapterPosition), adapterPosition);

                    }
                });
                // The adapter was detached above while the swipe creator and listeners were set,
                // and is reattached here once they are in place.
                mViewBinding.recyclerGroupManager.setAdapter(groupManagerAdapter);


            } else {
                // Leaving edit mode turns off drag and swipe, installs a creator that adds no menu
                // items, and drops the move listener. The item-state and menu-click listeners set
                // earlier stay attached.
                mViewBinding.rlGroupManagerRemind.setVisibility(View.GONE);
                mViewBinding.btnCreateGroup.setVisibility(View.VISIBLE);
                mViewBinding.tvEdit.setText("编辑");
                mViewBinding.recyclerGroupManager.setAdapter(null);
                mViewBinding.recyclerGroupManager.setLongPressDragEnabled(false);
                mViewBinding.recyclerGroupManager.setItemViewSwipeEnabled(false);
                mViewBinding.recyclerGroupManager.setSwipeMenuCreator(new SwipeMenuCreator() {
                    @Override
                    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {

                    }
                });
                mViewBinding.recyclerGroupManager.setOnItemMoveListener(null);
                mViewBinding.recyclerGroupManager.setAdapter(groupManagerAdapter);
            }
        });
        mViewBinding.btnCreateGroup.setOnClickListener(v -> {
            groupAddLauncher.launch(GroupAddActivity.newIntent(GroupManagerActivity.this));
        });
    }

    /**
     * Builds the name list in current row order and keeps copyDeviceGroupInfos as it is. For
     * example, rows [A,B,C] dragged to [B,A,C] upload ["B","A","C"]. On failure, only a toast is
     * shown and the rows keep their new order.
     */
    private void uploadGroupInfo() {
        List<String> newSortGroupNames = new ArrayList<>();
        for (int i = 0; i < devGroups.size(); i++) {
            String title = devGroups.get(i).getTitle();
            newSortGroupNames.add(title);
        }
        Log.d(TAG, "uploadGroupInfo: newSortGroupNames---->" + newSortGroupNames);
        Log.d(TAG, "uploadGroupInfo: copyDeviceGroupInfos---->" + copyDeviceGroupInfos);
        groupAddViewModel.updateGroupInfo(newSortGroupNames, copyDeviceGroupInfos, rsp -> {
            if (rsp.isSuccess()) {
                EventBusManager.devListFreshLiveData.postValue(63);
            } else {
                ToastUtil.showShort(rsp.getMsg());
            }
        });
    }

    /**
     * Removes the first group name equal to the title. Every device in that group gets an empty
     * group, then the lists are uploaded. The working lists change before the request and are
     * put back if it fails. Only devGroups and the visible row wait for
     * success.
     */
    private void deleteGroup(Group removeItem, int adapterPosition) {
        // The index is taken before removal so a failed upload can put the name back at the same
        // spot. It is -1 when the title is absent, and then nothing is reinserted.
        int nameIndex = copyGroupNames.indexOf(removeItem.getTitle());
        List<DeviceGroupInfo> clearedInfos = new ArrayList<>();
        // remove(Object) drops only the first equal name.
        copyGroupNames.remove(removeItem.getTitle());
        for (int i = 0; i < copyDeviceGroupInfos.size(); i++) {
            DeviceGroupInfo deviceGroupInfo = copyDeviceGroupInfos.get(i);
            // Calling equals on the title means a device with a null group never matches. Each
            // matching info is cleared to "" and remembered for rollback.
            if (removeItem.getTitle().equals(deviceGroupInfo.getGroup())) {
                deviceGroupInfo.setGroup("");
                clearedInfos.add(deviceGroupInfo);
            }
        }
        Log.d(TAG, "deleteGroup: copyGroupNames-->" + copyGroupNames);
        Log.d(TAG, "deleteGroup: copyDeviceGroupInfos-->" + copyDeviceGroupInfos);
        groupAddViewModel.updateGroupInfo(copyGroupNames, copyDeviceGroupInfos, rsp -> {
            if (rsp.isSuccess()) {
                // adapterPosition is the row swiped at click time; the row leaves the screen only
                // after the server accepts the delete.
                devGroups.remove(adapterPosition);
                groupManagerAdapter.notifyItemRemoved(adapterPosition);
                //通知其余页面刷新
                EventBusManager.devListFreshLiveData.postValue(63);
            } else {
                // Rollback restores the name at its old index and puts the title back on every
                // cleared info, so the working lists match the rows still on screen.
                if (nameIndex >= 0) {
                    copyGroupNames.add(nameIndex, removeItem.getTitle());
                }
                for (DeviceGroupInfo info : clearedInfos) {
                    info.setGroup(removeItem.getTitle());
                }
                ToastUtil.showShort(rsp.getMsg());
            }
        });

    }

    /**
     * Adds one red-background delete item, 70dp wide after conversion to pixels. Height 0 with
     * weight 1 in a vertical menu stretches it to the row height.
     */
    private final SwipeMenuCreator mSwipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
        int width = ScreenUtils.dpToPx(GroupManagerActivity.this, 70);

        // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
        // 2. 指定具体的高，比如80;
        // 3. WRAP_CONTENT，自身高度，不推荐;
        leftMenu.setOrientation(LinearLayout.VERTICAL);
        rightMenu.setOrientation(LinearLayout.VERTICAL);

        SwipeMenuItem deleteItem = new SwipeMenuItem(GroupManagerActivity.this)
                .setBackground(R.color.rec_date_color)
                .setText("删除")
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(0)
                .setWeight(1);
        rightMenu.addMenuItem(deleteItem); // 在Item右侧添加一个菜单。

    };
    /**
     * Each callback swaps the two rows in devGroups and moves them on screen. For example, from=0
     * and to=1 turns [A,B,C] into [B,A,C]. Returning true accepts the move.
     */
    private final OnItemMoveListener mItemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            // 得到当前拖拽的ViewHolder的Position
            int fromPosition = srcHolder.getBindingAdapterPosition();
            // 拿到当前拖拽到的Item的Position
            int toPosition = targetHolder.getBindingAdapterPosition();
            Log.d(TAG, "onItemMove: --------------->from=" + fromPosition + ",to=" + toPosition);
            Collections.swap(devGroups, fromPosition, toPosition);
            groupManagerAdapter.notifyItemMoved(fromPosition, toPosition);

            return true;
        }

        @Override
        public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
            // Nothing is removed here; item swipe is switched off when edit mode ends.
            Log.d(TAG, "onItemDismiss: ------------>");

        }
    };

}
