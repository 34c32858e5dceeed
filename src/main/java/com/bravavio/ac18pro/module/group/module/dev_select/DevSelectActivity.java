/*
 * Builds a picker for adding devices to the group named in the launching intent. initData pairs
 * each group record from GroupDataUtil with its device by cloud ID and splits the results into an
 * ungrouped list and a grouped list, then shows the ungrouped one. Tab changes and search text
 * re-filter the current tab's list by nickname. Confirm takes the ticked devices from the adapter,
 * moves their group records to this group, and sends all records with the group names through
 * GroupAddViewModel. On success it posts a refresh event and returns RESULT_OK; on failure it
 * restores the old group values.
 */
package com.bravavio.ac18pro.module.group.module.dev_select;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityGroupSelectDevBinding;
import com.bravavio.ac18pro.module.group.bean.DeviceGroupInfo;
import com.bravavio.ac18pro.module.group.module.dev_select.adapter.GroupAddDeviceAdapter;
import com.bravavio.ac18pro.module.group.module.dev_select.bean.SelectDevice;
import com.bravavio.ac18pro.module.group.module.group_add.GroupAddViewModel;
import com.bravavio.ac18pro.module.group.util.GroupDataUtil;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.blankj.utilcode.util.ToastUtils;
import com.framework.common_lib.base.BaseActivity;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DevSelectActivity extends BaseActivity<ActivityGroupSelectDevBinding, DevSelectViewModel> {
    public static final String TAG = DevSelectActivity.class.getSimpleName();
    private GroupAddViewModel groupAddViewModel;
    private GroupAddDeviceAdapter groupAddDeviceAdapter;
    /**
     * Devices whose record already has a group. Both lists are filled once in initData and handed
     * to the adapter without copying, so each SelectDevice keeps its select flag across tab
     * switches and searches.
     */
    private final ArrayList<SelectDevice> existGroup = new ArrayList<>();
    private final ArrayList<SelectDevice> unExistGroup = new ArrayList<>();
    /**
     * Current tab: 0 shows unExistGroup, any other value shows existGroup; set by the tab listener
     * and read by filterMyList.
     */
    private int mIndex = 0;
    private String groupName;
    private static final String INTENT_DEV_GROUP_NAME = "intent_dev_group_name";
    /**
     * Set only in the success callback; onBackPressed reports RESULT_OK only when it is true.
     */
    private boolean devSelectSuccess;

    /**
     * The name passed here becomes the target group that confirmed devices are moved into.
     */
    public static Intent newIntent(Context context, String groupName) {
        Intent intent = new Intent(context, DevSelectActivity.class);
        intent.putExtra(INTENT_DEV_GROUP_NAME, groupName);
        return intent;
    }

    @Override
    protected Class<DevSelectViewModel> getViewModel() {
        // A second view model, kept alongside the DevSelectViewModel this method returns; the
        // confirm handler sends the group update through it.
        groupAddViewModel = new ViewModelProvider(this).get(GroupAddViewModel.class);
        return DevSelectViewModel.class;
    }

    @Override
    protected void initData() {
        groupName = this.getIntent().getStringExtra(INTENT_DEV_GROUP_NAME);
        if (!TextUtils.isEmpty(groupName)) {
            mViewBinding.tvGroupName.setText(groupName);
        }
        // Copies of the shared map and list are iterated, but the DeviceGroupInfo and CommonDevice
        // objects are the same ones GroupDataUtil holds.
        Map<String, CommonDevice> copyDeviceList = new LinkedHashMap<>(GroupDataUtil.deviceMapByCloudId);
        ArrayList<DeviceGroupInfo> copyGroupInfos = new ArrayList<>(GroupDataUtil.deviceGroupInfos);
        for (int i = 0; i < copyGroupInfos.size(); i++) {
            DeviceGroupInfo gInfo = copyGroupInfos.get(i);
            String deviceID = gInfo.getCloudID();
            // This local groupName hides the field, so within the loop it is the record's own
            // group, not the target group.
            String groupName = gInfo.getGroup();
            // A record whose cloud ID has no device in the map yields null and is skipped in both
            // branches. Example: records (A, ""), (B, "Hall") and (C, "Hall") where C is unknown
            // give one ungrouped entry A and one grouped entry B showing "Hall".
            CommonDevice commonDevice = copyDeviceList.get(deviceID);
            if (TextUtils.isEmpty(groupName)) {
                if (commonDevice != null) {
                    SelectDevice selectDevice = new SelectDevice();
                    selectDevice.setIotId(commonDevice.getIotId());
                    selectDevice.setDeviceId(commonDevice.getDeviceId());
                    selectDevice.setNickName(commonDevice.getNickName());
                    // An empty group name makes the adapter hide the group label for this row.
                    selectDevice.setGroupName("");
                    selectDevice.setGroupDevType(getGroupDevType(commonDevice));

                    unExistGroup.add(selectDevice);
                }
            } else {
                if (commonDevice != null) {
                    SelectDevice selectDevice = new SelectDevice();
                    selectDevice.setIotId(commonDevice.getIotId());
                    selectDevice.setDeviceId(commonDevice.getDeviceId());
                    selectDevice.setNickName(commonDevice.getNickName());
                    selectDevice.setGroupName(groupName);
                    selectDevice.setGroupDevType(getGroupDevType(commonDevice));
                    existGroup.add(selectDevice);
                }
            }
        }
        groupAddDeviceAdapter = new GroupAddDeviceAdapter(this);
        mViewBinding.recyclerGroupManager.setLayoutManager(new LinearLayoutManager(this));
        mViewBinding.recyclerGroupManager.setAdapter(groupAddDeviceAdapter);
        ArrayList<String> stringArrayList = new ArrayList<>();
        stringArrayList.add("未分组");
        stringArrayList.add("已分组");

        // Tab 0 is selected and fed unExistGroup, matching the initial mIndex of 0.
        mViewBinding.customCardTabLayout.setTabData(stringArrayList);
        mViewBinding.customCardTabLayout.setCurrentIndex(0);
        groupAddDeviceAdapter.setData(unExistGroup);

    }

    /**
     * The gun-ball check runs before the NVR check, so a device reporting both gets the gun-ball
     * label; anything else falls through to the camera label.
     */
    private static String getGroupDevType(CommonDevice commonDevice) {
        if (commonDevice.getPlatform() == 0) {
            if (commonDevice.isGunBall()) {
                return "网络枪球设备";
            } else {
                if (commonDevice.isNVR()) {
                    return "网络录像机";
                } else {
                    return "网络摄像机";
                }
            }
        } else {
            if (commonDevice.isGunBall()) {
                return "网络枪球设备";
            } else {
                if (commonDevice.isNVR()) {
                    return "网络录像机";
                } else {
                    return "网络摄像机";
                }
            }
        }
    }

    /**
     * For each record whose group equals name, this scans GroupDataUtil.allDevices for devices
     * whose device ID equals the record's cloud ID, and adds an entry for every match, so a device
     * listed twice yields two entries. name must be non-null because equals is called on it.
     */
    public static ArrayList<SelectDevice> covertSelectDevices(String name, List<DeviceGroupInfo> devGroups) {
        ArrayList<SelectDevice> selectDevices = new ArrayList<>();
        for (int i = 0; i < devGroups.size(); i++) {
            DeviceGroupInfo deviceGroupInfo = devGroups.get(i);
            if (name.equals(deviceGroupInfo.getGroup())) {
                String cloudID = deviceGroupInfo.getCloudID();
                for (int j = 0; j < GroupDataUtil.allDevices.size(); j++) {
                    CommonDevice commonDevice = GroupDataUtil.allDevices.get(j);
                    if (cloudID.equals(commonDevice.getDeviceId())) {
                        SelectDevice selectDevice = new SelectDevice();
                        selectDevice.setIotId(commonDevice.getIotId());
                        selectDevice.setDeviceId(commonDevice.getDeviceId());
                        selectDevice.setNickName(commonDevice.getNickName());
                        if (commonDevice.getPlatform() == 0) {
                            if (commonDevice.isGunBall()) {
                                selectDevice.setGroupDevType("网络枪球设备");
                            } else {
                                if (commonDevice.isNVR()) {
                                    selectDevice.setGroupDevType("网络录像机");
                                } else {
                                    selectDevice.setGroupDevType("网络摄像机");
                                }
                            }
                        } else {
                            if (commonDevice.isGunBall()) {
                                selectDevice.setGroupDevType("网络枪球设备");
                            } else {
                                if (commonDevice.isNVR()) {
                                    selectDevice.setGroupDevType("网络录像机");
                                } else {
                                    selectDevice.setGroupDevType("网络摄像机");
                                }
                            }
                        }

                        selectDevices.add(selectDevice);
                    }
                }
            }
        }
        return selectDevices;
    }

    @Override
    public void onBackPressed() {
        // Without a successful add the result is left untouched before finishing.
        if (devSelectSuccess) {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    @Override
    protected void initListener() {
        // The toolbar back button always returns RESULT_OK, whether or not anything was added.
        mViewBinding.mainToolbarIvLeft.setOnClickListener(view -> {
            setResult(Activity.RESULT_OK);
            finish();
        });


        mViewBinding.customCardTabLayout.setTabSelect(index -> {
            mIndex = index;
            // The current search text is reapplied, so switching tabs keeps the filter rather than
            // showing the full list.
            String stringQueryValue = mViewBinding.searchView.getQuery().toString();
            filterMyList(stringQueryValue);
        });

        mViewBinding.btnConfirmAdd.setOnClickListener(view -> {
            List<SelectDevice> selectDevices = groupAddDeviceAdapter.getSelectDevices();
            // With nothing ticked only a toast is shown and no request is sent.
            if (selectDevices == null || selectDevices.isEmpty()) {
                ToastUtils.showShort("请选择要添加的设备");
                return;
            }
            // Only the list is copied. setGroup changes the same DeviceGroupInfo objects that
            // GroupDataUtil.deviceGroupInfos holds, before the server replies; the previous groups
            // are put back if the update is not accepted.
            ArrayList<DeviceGroupInfo> copyGroupInfos = new ArrayList<>(GroupDataUtil.deviceGroupInfos);
            Map<DeviceGroupInfo, String> oldGroups = new IdentityHashMap<>();
            // Every record whose cloud ID equals a ticked device's ID is moved, not just the
            // first. The identity map keeps only the first value seen per record, so a record hit
            // twice still restores to its original group. Example: B in "Hall" ticked for group
            // "Door" stores B→"Hall", then sets "Door".
            for (int j = 0; j < selectDevices.size(); j++) {
                SelectDevice selectDevice = selectDevices.get(j);
                for (int i = 0; i < copyGroupInfos.size(); i++) {
                    DeviceGroupInfo gInfo = copyGroupInfos.get(i);
                    if (selectDevice.getDeviceId().equals(gInfo.getCloudID())) {
                        if (!oldGroups.containsKey(gInfo)) {
                            oldGroups.put(gInfo, gInfo.getGroup());
                        }
                        gInfo.setGroup(groupName);
                    }
                }
            }
            // Group names are sent unchanged; only the records' group fields differ from the
            // stored state.
            ArrayList<String> copyGroupNames = new ArrayList<>(GroupDataUtil.groupNames);

            Log.d(TAG, "initListener: --->copyGroupNames=" + copyGroupNames);
            // The whole record list is sent, including records that were not changed.
            groupAddViewModel.updateGroupInfo(copyGroupNames, copyGroupInfos, rsp -> {
                if (rsp.isSuccess()) {
                    ToastUtils.showShort("添加成功！");
                    devSelectSuccess = true;
                    EventBusManager.devListFreshLiveData.postValue(63);
                    setResult(Activity.RESULT_OK);
                    // The activity closes only on success; on failure it stays open so the user
                    // can retry.
                    finish();
                } else {
                    // Puts each changed record back to its previous group, undoing the edits made
                    // on the shared objects before the request.
                    for (Map.Entry<DeviceGroupInfo, String> entry : oldGroups.entrySet()) {
                        entry.getKey().setGroup(entry.getValue());
                    }
                    ToastUtils.showShort("添加失败：" + rsp.getMsg());
                }
            });
        });

        mViewBinding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting does nothing extra because onQueryTextChange already filters on every
                // keystroke.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filterMyList(newText);
                return true;
            }
        });

    }

    /**
     * Empty text restores the full list for the current tab. Otherwise it keeps entries whose
     * lowercased nickname contains the lowercased text, so "cam" matches "Front Camera". A fresh
     * result list is passed, while the source list and its entries stay unchanged.
     */
    private void filterMyList(String newText) {
        Log.d("SearchViewApp", "Current Input: " + newText + ",index=" + mIndex);
        if (TextUtils.isEmpty(newText)) {
            groupAddDeviceAdapter.setData(0 == mIndex ? unExistGroup : existGroup);
        } else {
            ArrayList<SelectDevice> searchResult = new ArrayList<>();
            if (mIndex == 0) {
                for (int i = 0; i < unExistGroup.size(); i++) {
                    SelectDevice device = unExistGroup.get(i);
                    if (device.getNickName().toLowerCase().contains(newText.toLowerCase())) {
                        searchResult.add(device);
                    }
                }
            } else {
                for (int i = 0; i < existGroup.size(); i++) {
                    SelectDevice device = existGroup.get(i);
                    if (device.getNickName().toLowerCase().contains(newText.toLowerCase())) {
                        searchResult.add(device);
                    }
                }
            }


            groupAddDeviceAdapter.setData(searchResult);
        }
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_group_select_dev;
    }
}
