/*
 * Shows the devices of one group, named in the intent from newIntent, and lets the user rename the
 * group, add devices, or remove or move the selected ones. The rows are built from copies of the
 * shared lists in GroupDataUtil. A remove or move edits the group field of matching
 * DeviceGroupInfo entries and sends every group name and entry through
 * GroupAddViewModel.updateGroupInfo. It then drops the rows on success or restores the old group
 * name on failure. Each successful change sets devGroupInfoChange, which decides whether back
 * press reports RESULT_OK.
 */
package com.bravavio.ac18pro.module.group.module.group_set;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.databinding.ActivityGroupSettingBinding;
import com.bravavio.ac18pro.module.group.bean.DeviceGroupInfo;
import com.bravavio.ac18pro.module.group.module.dev_select.DevSelectActivity;
import com.bravavio.ac18pro.module.group.module.dev_select.bean.SelectDevice;
import com.bravavio.ac18pro.module.group.module.group_add.GroupAddActivity;
import com.bravavio.ac18pro.module.group.module.group_add.GroupAddViewModel;
import com.bravavio.ac18pro.module.group.module.group_set.adapter.GroupSettingAdapter;
import com.bravavio.ac18pro.module.group.util.GroupDataUtil;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.blankj.utilcode.util.ToastUtils;
import com.framework.common_lib.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GroupSetActivity extends BaseActivity<ActivityGroupSettingBinding, GroupSetViewModel> {
    public static final String TAG = "GroupSetActivity";
    private static final String INTENT_KEY_GROUP_NAME = "groupName";
    /**
     * Created as a side effect of getViewModel, and the remove and move handlers call it, so it
     * must be set before those buttons are used.
     */
    private GroupAddViewModel groupAddViewModel;
    private String groupTitle;

    private GroupSettingAdapter groupSettingAdapter;
    private ArrayList<SelectDevice> groups;
    private ArrayList<String> copyGroupNames;
    private ArrayList<DeviceGroupInfo> copyDeviceGroupInfos;
    /**
     * Set to true after a successful rename, add, remove or move and never reset here, so back
     * press reports RESULT_OK once anything has changed.
     */
    private boolean devGroupInfoChange;

    @Override
    protected Class<GroupSetViewModel> getViewModel() {
        groupAddViewModel = new ViewModelProvider(this).get(GroupAddViewModel.class);
        return GroupSetViewModel.class;
    }

    public static Intent newIntent(Context context, String groupName) {
        Intent intent = new Intent(context, GroupSetActivity.class);
        intent.putExtra(INTENT_KEY_GROUP_NAME, groupName);
        return intent;
    }

    @Override
    protected void initData() {
        // The group name selects which rows are built and labels the screen. The label is only set
        // when the name is non-empty, so a missing extra leaves the layout's default text.
        groupTitle = getIntent().getStringExtra(INTENT_KEY_GROUP_NAME);
        groupSettingAdapter = new GroupSettingAdapter(this);
        mViewBinding.recyclerGroupManager.setLayoutManager(new LinearLayoutManager(this));
        mViewBinding.recyclerGroupManager.setAdapter(groupSettingAdapter);
        if (!TextUtils.isEmpty(groupTitle))
            mViewBinding.tvGroupDevCountRemind.setText(groupTitle);
        // The ArrayList copy constructor copies only the list, not its elements, so these
        // DeviceGroupInfo objects are the same ones held in GroupDataUtil.
        copyGroupNames = new ArrayList<>(GroupDataUtil.groupNames);
        copyDeviceGroupInfos = new ArrayList<>(GroupDataUtil.deviceGroupInfos);
        Log.d(TAG, "initData: -------copyDeviceGroupInfos------>" + copyDeviceGroupInfos);
        // The rows come from covertSelectDevices for this group's name, and the count label shows
        // how many rows it returned.
        groups = DevSelectActivity.covertSelectDevices(groupTitle, copyDeviceGroupInfos);
        Log.d(TAG, "initListener: ==============" + groups);
        groupSettingAdapter.setData(groups);
        mViewBinding.tvGroupDevCount.setText(groups.size() + "");
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed: ----------->devGroupInfoChange=" + devGroupInfoChange);
        // With no change the result is left unset, so the caller sees the default canceled result.
        if (devGroupInfoChange)
            setResult(RESULT_OK);
        finish();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_group_setting;
    }

    @Override
    protected void initListener() {
        mViewBinding.mainToolbarIvLeft.setOnClickListener(view -> {
            // Unlike back press, the toolbar arrow reports RESULT_OK whether or not anything
            // changed.
            setResult(RESULT_OK);
            finish();
        });
        mViewBinding.llAddDevice.setOnClickListener(view -> {
            Intent intent = DevSelectActivity.newIntent(this, groupTitle);
            addDeviceLauncher.launch(intent);
        });
        mViewBinding.rlRenameGroup.setOnClickListener(view -> {
            Intent intent = GroupAddActivity.newIntent(this, groupTitle);
            renameLauncher.launch(intent);
        });
        mViewBinding.llDelCurrentGroup.setOnClickListener(view -> {

        });
        // After each row tap, both remove buttons are enabled only while at least one device is
        // selected.
        groupSettingAdapter.setOnItemClickListener(position -> {
            List<SelectDevice> selectDevices = groupSettingAdapter.getSelectDevices();
            if (selectDevices == null || selectDevices.isEmpty()) {
                mViewBinding.btnRemoveCurrentGroup.setEnabled(false);
                mViewBinding.btnRemoveOtherGroup.setEnabled(false);
            } else {
                mViewBinding.btnRemoveCurrentGroup.setEnabled(true);
                mViewBinding.btnRemoveOtherGroup.setEnabled(true);
            }
        });
        mViewBinding.btnRemoveCurrentGroup.setOnClickListener(view -> {
            List<SelectDevice> selectDevices = groupSettingAdapter.getSelectDevices();
            if (selectDevices == null || selectDevices.isEmpty()) {
                ToastUtils.showShort("请选择要移除的设备");
                return;
            }
            // This copy shares its DeviceGroupInfo objects with GroupDataUtil.deviceGroupInfos, so
            // setGroup below changes the shared entries directly. changedInfos records which
            // entries were touched so a failed update can undo them.
            ArrayList<DeviceGroupInfo> deviceGroupInfos = new ArrayList<>(GroupDataUtil.deviceGroupInfos);
            ArrayList<DeviceGroupInfo> changedInfos = new ArrayList<>();
            String oldGroup = groupTitle;
            SelectDevice tempSelectDevice;
            DeviceGroupInfo deviceGroupInfo;
            // Each selected device's id is compared with every entry's cloud id, so two selected
            // devices and five entries take ten comparisons. Every matching entry gets an empty
            // group name.
            for (int i = 0; i < selectDevices.size(); i++) {
                tempSelectDevice = selectDevices.get(i);
                for (int j = 0; j < deviceGroupInfos.size(); j++) {
                    deviceGroupInfo = deviceGroupInfos.get(j);
                    if (tempSelectDevice.getDeviceId().equals(deviceGroupInfo.getCloudID())) {
                        deviceGroupInfo.setGroup("");
                        changedInfos.add(deviceGroupInfo);
                    }
                }
            }
            ArrayList<String> cloneGroupTitles = new ArrayList<>(GroupDataUtil.groupNames);
            Log.d(TAG, "initListener: --->copyGroupNames=" + cloneGroupTitles);
            // The full list of group names and every device entry are sent, not just the changed
            // entries.
            groupAddViewModel.updateGroupInfo(cloneGroupTitles, deviceGroupInfos, rsp -> {
                if (rsp.isSuccess()) {
                    // Rows leave the list only after the update reports success. The count label
                    // is then reread from the adapter, and 63 is posted to devListFreshLiveData
                    // for its observers.
                    groupSettingAdapter.removeData(selectDevices);
                    ToastUtils.showShort("移除成功！");
                    mViewBinding.tvGroupDevCount.setText(groupSettingAdapter.getItemCount() + "");
                    EventBusManager.devListFreshLiveData.postValue(63);
                    devGroupInfoChange = true;
                } else {
                    // On failure each changed entry gets back the group name captured before the
                    // loop, leaving the shared entries as they were.
                    for (DeviceGroupInfo info : changedInfos)
                        info.setGroup(oldGroup);
                    ToastUtils.showShort("移除失败：" + rsp.getMsg());
                }
            });

        });
        mViewBinding.btnRemoveOtherGroup.setOnClickListener(view -> {
            List<SelectDevice> selectDevices = groupSettingAdapter.getSelectDevices();
            if (selectDevices == null || selectDevices.isEmpty()) {
                ToastUtils.showShort("请选择要移动的设备");
                return;
            }
            ArrayList<String> cloneGroupTitles = new ArrayList<>(GroupDataUtil.groupNames);
            PopupMenu popupMenu = new PopupMenu(this, view);
            Menu menu = popupMenu.getMenu();
            // Each menu item's id is its index in cloneGroupTitles, and the current group is
            // skipped, so ids can have gaps. With titles A, B, C and current group B, the menu
            // holds ids 0 and 2, and picking C returns 2, which maps back to C.
            for (int i = 0; i < cloneGroupTitles.size(); i++) {
                String title = cloneGroupTitles.get(i);
                if (title.equals(groupTitle)) {
                    continue;
                }
                menu.add(Menu.NONE, i, Menu.NONE, title);
            }
            popupMenu.show();
            popupMenu.setOnMenuItemClickListener(item -> {
                // The lookup works only because ids are indices into this same cloneGroupTitles
                // copy, taken when the menu was built.
                String title = cloneGroupTitles.get(item.getItemId());
                ArrayList<DeviceGroupInfo> cloneDeviceGroupInfos = new ArrayList<>(GroupDataUtil.deviceGroupInfos);
                ArrayList<DeviceGroupInfo> changedInfos = new ArrayList<>();
                String oldGroup = groupTitle;
                SelectDevice tempSelectDevice;
                DeviceGroupInfo deviceGroupInfo;
                for (int i = 0; i < selectDevices.size(); i++) {
                    tempSelectDevice = selectDevices.get(i);
                    for (int j = 0; j < cloneDeviceGroupInfos.size(); j++) {
                        deviceGroupInfo = cloneDeviceGroupInfos.get(j);
                        if (tempSelectDevice.getDeviceId().equals(deviceGroupInfo.getCloudID())) {
                            // Same matching as removal, except that matching entries get the
                            // chosen group's name instead of an empty one.
                            deviceGroupInfo.setGroup(title);
                            changedInfos.add(deviceGroupInfo);
                        }
                    }
                }
                Log.d(TAG, "initListener: --->copyGroupNames=" + cloneGroupTitles);
                groupAddViewModel.updateGroupInfo(cloneGroupTitles, cloneDeviceGroupInfos, rsp -> {
                    if (rsp.isSuccess()) {
                        groupSettingAdapter.removeData(selectDevices);
                        ToastUtils.showShort("修改成功！");
                        mViewBinding.tvGroupDevCount.setText(groupSettingAdapter.getItemCount() + "");
                        EventBusManager.devListFreshLiveData.postValue(63);
                        devGroupInfoChange = true;
                    } else {
                        for (DeviceGroupInfo info : changedInfos)
                            info.setGroup(oldGroup);
                        ToastUtils.showShort("修改失败：" + rsp.getMsg());
                    }
                });
                return false;
            });
        });
    }

    /**
     * Registered as a field initializer so registration happens while the activity is being
     * created, before it starts, as the Activity Result API requires.
     */
    private ActivityResultLauncher<Intent> renameLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                // The title and label change only when a non-empty name comes back, but the change
                // flag is set on any RESULT_OK, even with no returned data.
                String newGroupName = data.getStringExtra("new_group_name");
                Log.d(TAG, "onActivityResult: --->" + newGroupName);
                if (!TextUtils.isEmpty(newGroupName)) {
                    groupTitle = newGroupName;
                    mViewBinding.tvGroupDevCountRemind.setText(groupTitle);
                }
            }
            devGroupInfoChange = true;
        }
    });
    /**
     * On RESULT_OK the copies are rebuilt from GroupDataUtil and the rows regenerated for the
     * current title, so the list and count match the shared lists as they are now.
     */
    private ActivityResultLauncher<Intent> addDeviceLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        Log.d("actResult", "addDeviceLauncher onActivityResult: " + result.getResultCode() + ",data:" + result.getData());
        if (result.getResultCode() == RESULT_OK) {
            copyGroupNames = new ArrayList<>(GroupDataUtil.groupNames);
            copyDeviceGroupInfos = new ArrayList<>(GroupDataUtil.deviceGroupInfos);
            groups = DevSelectActivity.covertSelectDevices(groupTitle, copyDeviceGroupInfos);
            groupSettingAdapter.setData(groups);
            mViewBinding.tvGroupDevCount.setText(groups.size() + "");
            devGroupInfoChange = true;
        }
    });
}
