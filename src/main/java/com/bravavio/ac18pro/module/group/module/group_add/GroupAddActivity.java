/*
 * Names a device group in one of three modes chosen from the launch extras: creating an empty
 * group, renaming an existing one, or creating a group and assigning one device to it. initData
 * picks the mode and pre-fills the name field. The create button checks the trimmed name against
 * the cached groups, edits copies of the cached lists and sends them through
 * GroupAddViewModel.updateGroupInfo. On success the screen finishes, returns the new name, or, for
 * a fresh group, opens device selection and finishes when that returns. isNewGroupCreated and
 * groupName decide whether the exit paths hand the new name back.
 */
package com.bravavio.ac18pro.module.group.module.group_add;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.databinding.ActivityGroupAddBinding;
import com.bravavio.ac18pro.module.group.bean.DeviceGroupInfo;
import com.bravavio.ac18pro.module.group.module.dev_select.DevSelectActivity;
import com.bravavio.ac18pro.module.group.module.group_add.adapter.GridViewAdapter;
import com.bravavio.ac18pro.module.group.util.GroupDataUtil;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;

import java.util.ArrayList;

public class GroupAddActivity extends BaseActivity<ActivityGroupAddBinding, GroupAddViewModel> {

    public static final String INTENT_KEY_GROUP_NAME = "groupName";
    public static final String INTENT_KEY_GROUP_DEV_ID = "device_id";
    public static final String RESULT_KEY_NEW_GROUP_NAME = "new_group_name";
    private String groupName;
    /**
     * Set to true only after the server accepts a group created in mode 0; the back handlers and
     * the device-selection result check it before returning the name, so a failed creation returns
     * none.
     */
    private boolean isNewGroupCreated;
    private String deviceId;
    private String intentGroupName;
    // 0:新建，1：修改，2：设备分组
    private int isEditGroupName = 0;

    /**
     * Device selection is launched only after a group was created, and whatever its result code
     * this screen then finishes. A cancel from selection still reports RESULT_OK with the name, so
     * the caller learns the group exists even though no devices were picked.
     */
    private final ActivityResultLauncher<Intent> addDeviceLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                Log.d("actResult", "addDeviceLauncher onActivityResult: " + result.getResultCode() + ",data:" + result.getData());
                if (result.getResultCode() == RESULT_OK) {
                    Intent intent = new Intent();
                    if (isNewGroupCreated && !TextUtils.isEmpty(groupName)) {
                        intent.putExtra(RESULT_KEY_NEW_GROUP_NAME, groupName);
                    }
                    setResult(RESULT_OK, intent);
                } else {
                    if (isNewGroupCreated) {
                        Intent intent = new Intent();
                        if (!TextUtils.isEmpty(groupName)) {
                            intent.putExtra(RESULT_KEY_NEW_GROUP_NAME, groupName);
                        }
                        setResult(RESULT_OK, intent);
                    }
                }
                finish();
            });

    @Override
    protected Class<GroupAddViewModel> getViewModel() {
        return GroupAddViewModel.class;
    }

    @Override
    public void onBackPressed() {
        // Unlike the toolbar back button, which always sets RESULT_OK, system back leaves the
        // default cancel result unless a group was created here.
        if (isNewGroupCreated && !TextUtils.isEmpty(groupName)) {
            Intent intent = new Intent();
            intent.putExtra(RESULT_KEY_NEW_GROUP_NAME, groupName);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, GroupAddActivity.class);
    }

    /**
     * Null or empty names are not stored, so initData finds no name and opens in create mode
     * rather than rename mode.
     */
    public static Intent newIntent(Context context, String groupName) {
        Intent intent = new Intent(context, GroupAddActivity.class);
        if (groupName != null && !groupName.isEmpty()) {
            intent.putExtra(INTENT_KEY_GROUP_NAME, groupName);
        }
        return intent;
    }

    /**
     * The device id is stored even when null; any non-empty id makes initData choose mode 2
     * whatever the group name.
     */
    public static Intent newIntent(Context context, String groupName, String deviceId) {
        Intent intent = new Intent(context, GroupAddActivity.class);
        if (groupName != null && !groupName.isEmpty()) {
            intent.putExtra(INTENT_KEY_GROUP_NAME, groupName);
        }
        intent.putExtra(INTENT_KEY_GROUP_DEV_ID, deviceId);
        return intent;
    }

    String[] allGroup;

    @Override
    protected void initData() {
        allGroup = getResources().getStringArray(R.array.dev_group_name_default_list);
        String[] selectGroup = {};
        GridViewAdapter adapter = new GridViewAdapter(this, R.layout.item_group_grid, allGroup, selectGroup);
        mViewBinding.gridView.setAdapter(adapter);

        intentGroupName = getIntent().getStringExtra(INTENT_KEY_GROUP_NAME);
        deviceId = getIntent().getStringExtra(INTENT_KEY_GROUP_DEV_ID);
        // No device id and no name gives mode 0, no device id with a name gives mode 1 with the
        // field pre-filled, and a non-empty device id gives mode 2; for example newIntent(ctx,
        // "Kitchen") yields mode 1 showing "Kitchen".
        if (TextUtils.isEmpty(deviceId)) {
            // 修改分组名称&新建分组
            if (TextUtils.isEmpty(intentGroupName)) {
                mViewBinding.toolbarTitle.setText("新建分组");
                isEditGroupName = 0;
            } else {
                mViewBinding.toolbarTitle.setText("修改分组");
                mViewBinding.editGroupTitle.setText(intentGroupName);
                isEditGroupName = 1;
            }
        } else {
            // 新建分组并添加设备
            mViewBinding.toolbarTitle.setText("新建分组");
            isEditGroupName = 2;
        }
    }

    @Override
    protected void initListener() {
        // Always reports RESULT_OK, attaching the new name only when a group was created here.
        mViewBinding.mainToolbarIvLeft.setOnClickListener(view -> {
            Intent intent = new Intent();
            if (isNewGroupCreated && !TextUtils.isEmpty(groupName)) {
                intent.putExtra(RESULT_KEY_NEW_GROUP_NAME, groupName);
            }
            setResult(RESULT_OK, intent);
            finish();
        });
        mViewBinding.gridView.setOnItemClickListener((parent, view, position, id) -> {
            // 单选逻辑
            String selectGroup = allGroup[position];
            // A tap only fills the editable field; nothing is sent until the create button is
            // pressed.
            mViewBinding.editGroupTitle.setText(selectGroup);
        });
        mViewBinding.btnCreateGroup.setOnClickListener(view -> {
            // 新建分组
            groupName = mViewBinding.editGroupTitle.getText().toString().trim();
            // The text is trimmed first, so input of only spaces counts as empty.
            if (TextUtils.isEmpty(groupName)) {
                ToastUtil.showShort("请输入分组名称");
                return;
            }
            // Duplicates are checked against deviceAllGroup, which the ViewModel rebuilds after
            // each successful save.
            if (GroupDataUtil.deviceAllGroup.containsKey(groupName)) {
                ToastUtil.showShort("分组名称已存在");
                return;
            }
            // Shallow copies keep the cached lists untouched until the server accepts the change;
            // changed entries are replaced via withGroup, not edited, because the copies still
            // share element objects with the cache.
            ArrayList<String> groupNames = new ArrayList<>(GroupDataUtil.groupNames);
            ArrayList<DeviceGroupInfo> deviceGroupInfos = new ArrayList<>(GroupDataUtil.deviceGroupInfos);

            if (isEditGroupName == 1) {
                // 修改分组名称
                groupNames.set(groupNames.indexOf(intentGroupName), groupName);
                for (int i = 0; i < deviceGroupInfos.size(); i++) {
                    DeviceGroupInfo info = deviceGroupInfos.get(i);
                    if (intentGroupName.equals(info.getGroup())) {
                        deviceGroupInfos.set(i, withGroup(info, groupName));
                    }
                }
                mViewModel.updateGroupInfo(groupNames, deviceGroupInfos, rsp -> {
                    if (rsp.isSuccess()) {
                        Intent intent = new Intent();
                        intent.putExtra(RESULT_KEY_NEW_GROUP_NAME, groupName);
                        GroupAddActivity.this.setResult(RESULT_OK, intent);
                        EventBusManager.devListFreshLiveData.postValue(63);
                        finish();
                    } else {
                        ToastUtil.showShort(rsp.getMsg());
                    }
                });
            } else if (isEditGroupName == 0) {
                //新建分组
                groupNames.add(groupName);
                // A new group starts with no devices: only the name list grows, device entries are
                // sent unchanged, and on success device selection opens for the new name.
                mViewModel.updateGroupInfo(groupNames, deviceGroupInfos, rsp -> {
                    if (rsp.isSuccess()) {
                        EventBusManager.devListFreshLiveData.postValue(63);
                        // Set before launching so the launcher callback and back handlers know the
                        // group exists even if selection is cancelled.
                        isNewGroupCreated = true;
                        Intent intent = DevSelectActivity.newIntent(GroupAddActivity.this, groupName);
                        addDeviceLauncher.launch(intent);
                    } else {
                        ToastUtil.showShort(rsp.getMsg());
                    }
                });
            } else if (isEditGroupName == 2) {
                //设备分组
                groupNames.add(groupName);
                // Every entry whose cloud id matches deviceId moves to the new group; if none
                // matches, an entry holding only the id and group is put at the front. deviceId is
                // non-empty here because mode 2 is only chosen for a non-empty id.
                boolean isRelevance = false;
                for (int i = 0; i < deviceGroupInfos.size(); i++) {
                    DeviceGroupInfo info = deviceGroupInfos.get(i);
                    if (deviceId.equals(info.getCloudID())) {
                        isRelevance = true;
                        deviceGroupInfos.set(i, withGroup(info, groupName));
                    }
                }
                if (!isRelevance) {
                    DeviceGroupInfo info = new DeviceGroupInfo();
                    info.setCloudID(deviceId);
                    info.setGroup(groupName);
                    deviceGroupInfos.add(0, info);
                }
                // This mode finishes without setting a result, so the caller receives the default
                // cancel code.
                mViewModel.updateGroupInfo(groupNames, deviceGroupInfos, rsp -> {
                    if (rsp.isSuccess()) {
                        EventBusManager.devListFreshLiveData.postValue(63);
                        finish();
                    } else {
                        ToastUtil.showShort(rsp.getMsg());
                    }
                });
            }
        });
    }

    /**
     * Builds a new entry with the same cloud id, nick name, iot id, device type and status but a
     * different group, so objects shared with the cached list are not changed here.
     */
    private static DeviceGroupInfo withGroup(DeviceGroupInfo info, String group) {
        DeviceGroupInfo copy = new DeviceGroupInfo();
        copy.setCloudID(info.getCloudID());
        copy.setGroup(group);
        copy.setNickName(info.getNickName());
        copy.setIotId(info.getIotId());
        copy.setGroupDevType(info.getGroupDevType());
        copy.setStatus(info.getStatus());
        return copy;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_group_add;
    }
}
