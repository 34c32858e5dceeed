/*
 * Shows the non-NVR, non-gun-ball cameras of one device group as one page of a pager hosted by
 * MonitorFragment, lets the user filter them by nickname, and offers per-device actions: rename,
 * delete, change group and arm/disarm. The group's devices arrive as fragment arguments built by
 * newInstance and read back in onCreate, and initData binds a MonitorAdapter to them. Each redraw
 * runs the same path: filterDevicesByKeyword over devicesInGroup, getIpc over the full list, both
 * lists into the adapter, then showEmptyView. LiveData in the MonitorViewModel shared with the
 * parent drives refreshes, and group edits go through GroupAddViewModel and post to
 * EventBusManager.devListFreshLiveData on success. The view model fields set in getViewModel must
 * exist before onViewCreated and the observers use them.
 */
package com.bravavio.ac18pro.module.group.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.FragmentDeviceListBinding;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.add_device.AddDeviceActivity;
import com.bravavio.ac18pro.module.bind_device.BindDeviceViewModel;
import com.bravavio.ac18pro.module.group.bean.DeviceGroupInfo;
import com.bravavio.ac18pro.module.group.fragment.view.dialog.ChangeGroupDialog;
import com.bravavio.ac18pro.module.group.module.dev_select.DevSelectActivity;
import com.bravavio.ac18pro.module.group.module.group_add.GroupAddActivity;
import com.bravavio.ac18pro.module.group.module.group_add.GroupAddViewModel;
import com.bravavio.ac18pro.module.group.util.GroupDataUtil;
import com.bravavio.ac18pro.module.home.fragment.monitor.MonitorFragment;
import com.bravavio.ac18pro.module.home.fragment.monitor.MonitorViewModel;
import com.bravavio.ac18pro.module.home.fragment.monitor.adapter.MonitorAdapter;
import com.bravavio.ac18pro.module.nvr_safe_set.NvrSafeSetActivity1;
import com.bravavio.ac18pro.module.video_recorder_set.VideoRecorderSetViewModel;
import com.bravavio.ac18pro.util.langtao.LtSdkUtil;
import com.bravavio.ac18pro.util.langtao.bean.PrePlayerState;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.bravavio.ac18pro.util.protocol.panel_device.CwPanelDeviceHelper;
import com.bravavio.ac18pro.util.protocol.panel_device.EasyResponse;
import com.bravavio.ac18pro.util.string.MyStringUtils;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.framework.common_lib.base.BaseFragment;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.AppUtils;
import com.kongzue.dialog.v3.InputDialog;
import com.kongzue.dialog.v3.MessageDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class DeviceListFragment extends BaseFragment<FragmentDeviceListBinding, DeviceListViewModel> {
    public final static String TAG = "DeviceListFragment";
    /**
     * Bundle keys written by newInstance and read by onCreate; the two methods must use the same
     * keys.
     */
    private static final String ARG_GROUP_NAME = "group_name";
    private static final String ARG_GROUP_INDEX = "group_index";
    private static final String ARG_DEVICES_IN_GROUP = "devices_in_group_serializable";
    private BindDeviceViewModel bindDeviceViewModel;
    private MonitorViewModel monitorViewModel;
    private VideoRecorderSetViewModel videoRecorderSetViewModel;
    private GroupAddViewModel groupAddViewModel;
    private MonitorAdapter mMonitorAdapter;
    /**
     * Shown just before a rename, unbind or move-to-top request and dismissed by the matching
     * result observer or callback.
     */
    private ProgressDialog waitDialog;
    /**
     * Holds at most one device helper; setMonitoringMode removes the old helper's observer before
     * replacing it.
     */
    private CwPanelDeviceHelper ltDeviceHelper;
    private MonitorFragment monitorFragment;
    private String groupName;
    /**
     * This page's position in the parent's viewPager; afterTextChanged compares it with the
     * current item, and showEmptyView treats index 0 differently from every other group.
     */
    private int groupIndex;
    /**
     * Starts as an empty list, so the size log in onCreate and every filter call work even when no
     * arguments or a non-ArrayList payload were supplied.
     */
    private ArrayList<CommonDevice> devicesInGroup = new ArrayList<>();
    /**
     * Holds only this group's keyword, keyed by groupName; it is cleared before each put, so the
     * posted map always has a single entry.
     */
    private final HashMap<String, String> searchKeyWordMap = new HashMap<>();
    private RecyclerView recyclerViewDevices;
    /**
     * True only between onResume and onPause; device replies that arrive while it is false still
     * update the list but show no toast.
     */
    private boolean isFragmentActive;

    public DeviceListFragment() {
        isFragmentActive = false;
    }

    /**
     * The list is cast to Serializable when stored, so the caller must pass a list type that
     * implements it, such as ArrayList; any other type fails with ClassCastException here.
     */
    public static DeviceListFragment newInstance(int position, String groupName,
                                                 List<CommonDevice> devices) {
        DeviceListFragment fragment = new DeviceListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_GROUP_NAME, groupName);
        args.putInt(ARG_GROUP_INDEX, position);
        args.putSerializable(ARG_DEVICES_IN_GROUP, (Serializable) devices);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            groupName = getArguments().getString(ARG_GROUP_NAME);
            groupIndex = getArguments().getInt(ARG_GROUP_INDEX);
            Serializable serializableList = getArguments().getSerializable(ARG_DEVICES_IN_GROUP);
            // If the stored value is not an ArrayList, devicesInGroup keeps its empty default and
            // the page shows no devices.
            if (serializableList instanceof ArrayList) {
                try {
                    devicesInGroup = (ArrayList<CommonDevice>) serializableList;
                } catch (ClassCastException e) {
                    Log.e(TAG, "Failed to cast Serializable to ArrayList<CommonDevice>", e);
                }
            }
        }
        Log.d(TAG, "onCreate (Serializable) for group: " + groupName + ", device count: " + devicesInGroup.size());
    }


    @Override
    protected Class<DeviceListViewModel> getViewModel() {
        // Besides returning the page's own view model class, this creates the helper view models.
        // MonitorViewModel is taken from the parent fragment's store, so every group page shares
        // the same LiveData instances; the other three are scoped to this fragment only.
        // requireParentFragment throws IllegalStateException if the fragment is not nested in
        // another fragment.
        bindDeviceViewModel = new ViewModelProvider(this).get(BindDeviceViewModel.class);
        monitorViewModel = new ViewModelProvider(requireParentFragment()).get(MonitorViewModel.class);
        videoRecorderSetViewModel = new ViewModelProvider(this).get(VideoRecorderSetViewModel.class);
        groupAddViewModel = new ViewModelProvider(this).get(GroupAddViewModel.class);
        return DeviceListViewModel.class;
    }

    @Override
    protected void initData() {
        waitDialog = new ProgressDialog(getActivity());
        waitDialog.setMessage(getString(R.string.tip_waitting));

        // The adapter is created only when the parent is a MonitorFragment; the rest of the class
        // calls mMonitorAdapter and monitorFragment on the assumption that this held.
        Fragment parentFragment = requireParentFragment();
        if (parentFragment instanceof MonitorFragment) {
            monitorFragment = (MonitorFragment) parentFragment;
            mMonitorAdapter = new MonitorAdapter(getContext());
            mViewBinding.rvDeviceList.setAdapter(mMonitorAdapter);
        }
        // The first fill uses whatever is in the search box at this point, going through the same
        // filter path as later redraws.
        ArrayList<CommonDevice> filteredDevices = filterDevicesByKeyword(getSearchText());
        mMonitorAdapter.setData(getIpc(devicesInGroup), filteredDevices);
    }

    /**
     * Returns a new list with every device that is neither an NVR nor a gun-ball device, in the
     * original order, and leaves the input list unchanged. Example: [camA, nvrB, camC] gives
     * [camA, camC]. Because it is static, it reads only its argument, never this fragment's
     * fields.
     */
    public static ArrayList<CommonDevice> getIpc(ArrayList<CommonDevice> sAllDevices) {
        ArrayList<CommonDevice> deviceLists = new ArrayList<>();
        for (int i = 0; i < sAllDevices.size(); i++) {
            CommonDevice commonDevice = sAllDevices.get(i);
            boolean bool = !commonDevice.isNVR() && !commonDevice.isGunBall();
            if (bool) {
                deviceLists.add(commonDevice);
            }
        }
        return deviceLists;
    }

    @Override
    protected void initListener() {
        mViewBinding.btnInEmptyAdd.setOnClickListener(v -> startActivity(new Intent(getActivity(), AddDeviceActivity.class)));
        mViewBinding.btnInEmptyAdd.setOnClickListener(v -> startActivity(new Intent(getActivity(), AddDeviceActivity.class)));

        // Tapping the adapter's arm/disarm control routes the row's device into setMonitoringMode.
        mMonitorAdapter.setSafeSet((v, device) -> setMonitoringMode(device));
        mViewBinding.btnInEmptyGroupDevDel.setOnClickListener(v -> {
            // Confirms deletion of this whole group before any request is sent.
            TipDialogs.showQuestionDialog((AppCompatActivity) getActivity(),
                    getString(R.string.tip), "是否删除[" + groupName + "]分组",
                    getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //删除当前的分组
                            List<String> newGroups = new ArrayList<>(GroupDataUtil.groupNames);
                            // Both lists are copied from GroupDataUtil so that the shared lists
                            // are not changed before the server answers. Only the group name is
                            // removed; device-to-group entries are sent unchanged.
                            ArrayList<DeviceGroupInfo> newDeviceGroupInfos = new ArrayList<>(GroupDataUtil.deviceGroupInfos);
                            newGroups.remove(groupName);
                            groupAddViewModel.updateGroupInfo(newGroups, newDeviceGroupInfos, rsp -> {
                                if (rsp.isSuccess()) {
                                    Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                                    // Posts the same value that changeGroup posts after a
                                    // successful move, so both edits lead to the same list
                                    // refresh.
                                    EventBusManager.devListFreshLiveData.postValue(63);
                                } else {
                                    Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }, getString(R.string.cancel));

        });
        mViewBinding.btnInEmptyGroupDevAdd.setOnClickListener(v -> {
            // Opens device selection for this group, identified only by its name.
            startActivity(DevSelectActivity.newIntent(getActivity(), groupName));
        });
        mViewBinding.etSearchDevice.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Nothing to do
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke refilters devicesInGroup and redraws the adapter and the empty
                // views at once.
                String currentSearchText = s.toString();
                Log.d(TAG, "onTextChanged: " + currentSearchText);
                ArrayList<CommonDevice> filteredDevices = filterDevicesByKeyword(currentSearchText);
                mMonitorAdapter.setData(getIpc(devicesInGroup), filteredDevices);
                showEmptyView(currentSearchText, filteredDevices);
            }

            @Override
            public void afterTextChanged(Editable s) {
                String searchKeyWord = s.toString();
                Log.d("searchKeyWord", "afterTextChanged: " + searchKeyWord);
                // The shared keyword state is published only while this page is the pager's
                // current item, so a page that is not showing cannot overwrite the visible page's
                // keyword.
                searchKeyWordMap.clear();
                // onViewCreated reads searchKeyWordState with this same groupName key to restore
                // the search box when the page's view is recreated.
                searchKeyWordMap.put(groupName, searchKeyWord);
                if (monitorFragment.getViewBinding().viewPager.getCurrentItem() == groupIndex) {
                    monitorViewModel.searchKeyWordState.postValue(searchKeyWordMap);
                }
            }
        });

    }

    @Override
    protected void registerViewModelObserver() {

        monitorViewModel.broadcastState.observe(getViewLifecycleOwner(), integer -> {
            // Values 60 and 62 both redraw every row through updateLocalListData, 59 redraws
            // directly, and 61 starts the parent's pull-to-refresh; any other value is ignored.
            if (integer == 60) {
                updateLocalListData();
            } else if (integer == 59) {
                mMonitorAdapter.notifyDataSetChanged();
            } else if (integer == 61) {
                monitorFragment.getViewBinding().swipeRefreshLayout.autoRefresh();
            } else if (integer == 62) {
                updateLocalListData();
            }
        });
        monitorViewModel.broadcastDeviceState.observe(getViewLifecycleOwner(), new Observer<CommonDevice>() {
            @Override
            public void onChanged(CommonDevice commonDevice) {
                // indexOf relies on CommonDevice equality, so only a page whose adapter data holds
                // the device redraws that row; on the other pages the index is -1 and nothing
                // happens.
                int index = mMonitorAdapter.getData().indexOf(commonDevice);
                if (index >= 0) {
                    mMonitorAdapter.notifyItemChanged(index);
                }
            }
        });
        // The emitted list is not used; the page is rebuilt from its own devicesInGroup and the
        // current search text. The more-settings popup callback is only attached here and in
        // updateDeviceListState, so rows offer no popup until one of these fires.
        monitorViewModel.getBindDeviceListSuccess.observe(getViewLifecycleOwner(), devices -> {
            String currentSearchText = getSearchText();
            ArrayList<CommonDevice> filteredDevices = filterDevicesByKeyword(currentSearchText);
            mMonitorAdapter.setData(getIpc(devicesInGroup), filteredDevices);
            showEmptyView(currentSearchText, filteredDevices);
            mMonitorAdapter.setMoreSetting((v, position, device) -> showMoreSettingPop(v, position, device));
            monitorFragment.getViewBinding().swipeRefreshLayout.finishRefresh(0);
        });

        // Ends the parent's refresh animation and shows the message the view model delivered.
        monitorViewModel.getBindDeviceListFailed.observe(getViewLifecycleOwner(), failedMsg -> {
            monitorFragment.getViewBinding().swipeRefreshLayout.finishRefresh();
            ToastUtil.showShort(failedMsg);
        });
        monitorViewModel.updateDeviceListState.observe(getViewLifecycleOwner(), devices -> {
            String currentSearchText = getSearchText();
            ArrayList<CommonDevice> filteredDevices = filterDevicesByKeyword(currentSearchText);
            Log.d(TAG, "registerViewModelObserver: ==========>filter devices:" + filteredDevices.size());
            mMonitorAdapter.setData(getIpc(devicesInGroup), filteredDevices);
            showEmptyView(currentSearchText, filteredDevices);
            mMonitorAdapter.setMoreSetting((v, position, device) -> showMoreSettingPop(v, position, device));
            monitorFragment.getViewBinding().swipeRefreshLayout.finishRefresh(0);
        });
        // Copies only the cloud storage flag onto every entry in GlobalVariable.sAllDevices with
        // the same iotId, not just the first match. The whole adapter is redrawn afterwards.
        monitorViewModel.updateDeviceAttr.observe(getViewLifecycleOwner(), new Observer<CommonDevice>() {
            @Override
            public void onChanged(CommonDevice commonDevice) {
                if (commonDevice == null) {
                    return;
                }
                // With no global devices there is nothing to update, so the redraw is skipped as
                // well.
                if (GlobalVariable.sAllDevices.size() <= 0) {
                    return;
                }
                for (int i = 0; i < GlobalVariable.sAllDevices.size(); i++) {
                    CommonDevice commonDevice1 = GlobalVariable.sAllDevices.get(i);
                    if (commonDevice1.getIotId().equals(commonDevice.getIotId())) {
                        commonDevice1.setEnableCloud(commonDevice.isEnableCloud());
                    }
                }
                mMonitorAdapter.notifyDataSetChanged();
            }
        });

        // These observers use the view lifecycle as owner, so they are removed when the view is
        // destroyed. Each of them dismisses the wait dialog shown before
        // the request.
        bindDeviceViewModel.renameDeviceSuccess.observe(getViewLifecycleOwner(), success -> {

            waitDialog.dismiss();
            Toast.makeText(getActivity(), getString(R.string.operation_success), Toast.LENGTH_SHORT).show();
            // A successful rename reported here reloads the list through the parent's refresh.
            monitorFragment.getViewBinding().swipeRefreshLayout.autoRefresh();
        });
        bindDeviceViewModel.renameDeviceFailedMsg.observe(getViewLifecycleOwner(), errMsg -> {

            waitDialog.dismiss();
            Toast.makeText(getActivity(), getString(R.string.tip_another_name), Toast.LENGTH_LONG).show();
        });
        videoRecorderSetViewModel.unBindDeviceSuccess.observe(getViewLifecycleOwner(), success -> {

            waitDialog.dismiss();
            Toast.makeText(getActivity(), R.string.operation_success, Toast.LENGTH_SHORT).show();
            monitorFragment.getViewBinding().swipeRefreshLayout.autoRefresh();
        });
        videoRecorderSetViewModel.unBindDeviceFailed.observe(getViewLifecycleOwner(), success -> {

            waitDialog.dismiss();
            Toast.makeText(getActivity(), R.string.operation_fail, Toast.LENGTH_SHORT).show();
        });

        // Both move-to-top observers dismiss the wait dialog; only success triggers a reload
        // through the parent's refresh.
        monitorViewModel.deviceToTopFailed.observe(getViewLifecycleOwner(), o -> {
            waitDialog.dismiss();
            Toast.makeText(getActivity(), "2131822220:" + o, Toast.LENGTH_SHORT).show();
        });
        monitorViewModel.deviceToTopSuccess.observe(getViewLifecycleOwner(), o -> {
            waitDialog.dismiss();
            monitorFragment.getViewBinding().swipeRefreshLayout.autoRefresh();
        });
        // Unlike the observers above, this one is tied to the fragment's own lifecycle rather than
        // the view's, so it stays registered across view recreation until the fragment is
        // destroyed. A null state is ignored.
        LtSdkUtil.getInstance().playerStateMutableLiveData.observe(this, new Observer<PrePlayerState>() {
            @Override
            public void onChanged(PrePlayerState prePlayerState) {
                if (prePlayerState != null) {
                    mMonitorAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_device_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The search bar is shown only for groups with more than three devices. Example: with 4
        // devices the bar shows and the saved keyword for groupName is restored; with 3 it is
        // hidden and the text cleared, so the filter returns the whole group.
        if (devicesInGroup != null && devicesInGroup.size() > 3) {

            Map<String, String> searchMap = monitorViewModel.searchKeyWordState.getValue();
            if (searchMap != null) {
                mViewBinding.etSearchDevice.setText(searchMap.get(groupName));
            }
            mViewBinding.clSearchLayout.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.etSearchDevice.setText("");
            mViewBinding.clSearchLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        isFragmentActive = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isFragmentActive = false;
    }

    /**
     * Returns an empty string instead of null, so callers can pass the result straight to the
     * filter and to showEmptyView.
     */
    private String getSearchText() {
        Editable et = mViewBinding.etSearchDevice.getText();
        if (et == null) {
            return "";
        }
        return et.toString();
    }

    private void updateLocalListData() {
        mMonitorAdapter.notifyDataSetChanged();
    }


    /**
     * The menu titles are resolved once, through the application context, when the class is first
     * initialised. The popup's click handler identifies items by comparing titles against these
     * strings, so each title must be distinct.
     */
    private static final String STR_MENU_ITEM_RENAME = AppUtils.getApp().getString(R.string.rename);
    private static final String STR_MENU_ITEM_CLOUD = AppUtils.getApp().getString(R.string.cloudstorage);
    private static final String STR_MENU_ITEM_SAFE = AppUtils.getApp().getString(R.string.deploy_removal);
    private static final String STR_MENU_ITEM_DELETE = AppUtils.getApp().getString(R.string.delete);
    private static final String STR_MENU_ITEM_GROUP = "更换分组";

    /**
     * Only rename, delete and change group are added to the menu; the click handler matches the
     * tapped item's title against the cached strings and returns false in every case. The position
     * argument is not used.
     */
    private void showMoreSettingPop(View v, int position, CommonDevice commonDevice) {
        PopupMenu popup = new PopupMenu(getActivity(), v);
        Menu menu = popup.getMenu();
        menu.add(STR_MENU_ITEM_RENAME);
        menu.add(STR_MENU_ITEM_DELETE);
        menu.add(STR_MENU_ITEM_GROUP);
        popup.show();
        popup.setOnMenuItemClickListener(item -> {
            String itemTitle = (String) item.getTitle();
            if (STR_MENU_ITEM_RENAME.equals(itemTitle)) {
                reNameDeviceName(commonDevice);
            } else if (STR_MENU_ITEM_CLOUD.equals(itemTitle)) {
                // The cloud storage item has no action here
            } else if (STR_MENU_ITEM_SAFE.equals(itemTitle)) {
                // The no-permission toast is shown, and the safe-settings screen is then opened in
                // either case.
                if (!commonDevice.isSettingsSupport()) {
                    Toast.makeText(mActivity, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                }
                NvrSafeSetActivity1.startActivity(getActivity(), commonDevice);

            } else if (STR_MENU_ITEM_DELETE.equals(itemTitle)) {
                deleteDevice(commonDevice);
            } else if (STR_MENU_ITEM_GROUP.equals(itemTitle)) {
                changeGroup(commonDevice);
            }
            return false;
        });
    }


    /**
     * Asks for confirmation, then shows the wait dialog and starts the unbind; the outcome is
     * handled by the unBindDeviceSuccess and unBindDeviceFailed observers, which dismiss the
     * dialog and, on success, reload the list.
     */
    private void deleteDevice(CommonDevice info1) {

        MessageDialog.show(((AppCompatActivity) getActivity()),
                        getString(R.string.tip), getString(R.string.do_you_delete_this_device,
                                info1.getNickName()), getString(R.string.ok), getString(R.string.cancel))
                .setOnCancelButtonClickListener((baseDialog, v) -> {
                    baseDialog.doDismiss();
                    return false;
                })
                .setOnOkButtonClickListener((baseDialog, v) -> {
                    waitDialog.show();
                    videoRecorderSetViewModel.unBindDevice((AppCompatActivity) getActivity(), info1);
                    baseDialog.doDismiss();
                    return false;
                });
    }

    /**
     * 设备重命名
     */
    private void reNameDeviceName(CommonDevice commonDevice) {
        // Devices without settings support cannot be renamed, and no input dialog is shown for
        // them.
        if (!commonDevice.isSettingsSupport()) {
            Toast.makeText(mActivity, getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
            return;
        }
        InputDialog inputDialog = InputDialog.show(((AppCompatActivity) getActivity()), getString(R.string.friendly_tips), getString(R.string.tip_input_device_name),
                getString(R.string.ok), getString(R.string.cancel));
        // Concatenating with an empty string turns a null nickname into the text "null" instead of
        // failing.
        inputDialog.setInputText(commonDevice.getNickName() + "");
        inputDialog.setOnOkButtonClickListener((baseDialog, v, inputStr) -> {

            // Rules for the new name: not empty, no space anywhere and at most 40 characters.
            // Example: "Front door" fails on the space, a 41-character name fails on length, and
            // "FrontDoor" passes. The space and length checks return true, unlike the empty check
            // and the request path, which fall through to return false.
            if (TextUtils.isEmpty(inputStr)) {
                ToastUtil.showShort(getString(R.string.tip_input_device_name));
            } else {
                if (inputStr.contains(" ")) {
                    Toast.makeText(getActivity(), getString(R.string.tip_empty_space), Toast.LENGTH_SHORT).show();
                    return true;
                }
                if (inputStr.length() > 40) {
                    Toast.makeText(getActivity(), getString(R.string.tip_device_name_too_long), Toast.LENGTH_LONG).show();
                    return true;
                }

                try {
                    waitDialog.show();
                    // The callback updates the nickname on the shared device object and redraws
                    // locally on success, without waiting for a list refresh.
                    bindDeviceViewModel.renameDeviceNickName(commonDevice, inputStr, rsp -> {
                        waitDialog.dismiss();
                        if (rsp.isSuccess()) {
                            Toast.makeText(getActivity(), getString(R.string.operation_success), Toast.LENGTH_SHORT).show();
                            commonDevice.setNickName(inputStr);
                            mMonitorAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.tip_another_name), Toast.LENGTH_LONG).show();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        });
    }


    /**
     * Blank input, empty or only spaces, returns devicesInGroup itself rather than a copy, so
     * callers must not modify the result. Otherwise the keyword is trimmed and matched
     * case-insensitively as a substring of each nickname. Example: " Door " becomes "door" and
     * matches "Front Door" and "doorbell".
     */
    private ArrayList<CommonDevice> filterDevicesByKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return devicesInGroup;
        }
        keyword = keyword.trim();
        boolean notBlank = MyStringUtils.isNotBlank(keyword);
        Log.d(TAG, "filterDevicesByKeyword: --------->notBlank=" + notBlank);
        if (notBlank) {
            ArrayList<CommonDevice> filteredDevices = new ArrayList<>();
            for (CommonDevice commonDevice : devicesInGroup) {
                if (commonDevice.getNickName().toLowerCase().contains(keyword.toLowerCase())) {
                    filteredDevices.add(commonDevice);
                }
            }
            return filteredDevices;
        } else {
            return devicesInGroup;
        }
    }

    /**
     * Group 0 uses emptyView, which holds the add-device button, and hides emptyGroupView; every
     * other group does the reverse. For either kind of page: an empty list with no search text
     * shows that page's empty view, an empty list with search text shows tvEmptySearch with the
     * keyword filled in, and a non-empty list hides all of them. Example: searching "cam" in group
     * 2 with no match hides emptyGroupView and shows the no-result text for "cam".
     */
    private void showEmptyView(String searchText, List<CommonDevice> filteredList) {

        if (groupIndex == 0) {

            mViewBinding.emptyGroupView.setVisibility(View.GONE);
            if (filteredList.isEmpty() && TextUtils.isEmpty(searchText)) {
                mViewBinding.emptyView.setVisibility(View.VISIBLE);
            } else {
                mViewBinding.emptyView.setVisibility(View.GONE);
                if (filteredList.isEmpty()) {
                    mViewBinding.tvEmptySearch.setText(String.format(getString(R.string.static_no_device_by_search), searchText));
                    mViewBinding.tvEmptySearch.setVisibility(View.VISIBLE);
                } else {
                    mViewBinding.tvEmptySearch.setVisibility(View.GONE);
                }
            }
        } else {
            mViewBinding.emptyView.setVisibility(View.GONE);
            if (filteredList.isEmpty() && TextUtils.isEmpty(searchText)) {
                mViewBinding.emptyGroupView.setVisibility(View.VISIBLE);
            } else {
                mViewBinding.emptyGroupView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(searchText) && filteredList.isEmpty()) {
                mViewBinding.tvEmptySearch.setText(String.format(getString(R.string.static_no_device_by_search), searchText));
                mViewBinding.tvEmptySearch.setVisibility(View.VISIBLE);
            } else {
                mViewBinding.tvEmptySearch.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Only one change-group dialog is kept; a previous one still showing is cancelled and
     * dismissed before the new one is built.
     */
    private ChangeGroupDialog groupChangeDialog;
    private void changeGroup(CommonDevice commonDevice) {
        if (groupChangeDialog != null && groupChangeDialog.isShowing()) {
            groupChangeDialog.cancel();
            groupChangeDialog.dismiss();
        }
        groupChangeDialog = new ChangeGroupDialog(getActivity(),
                commonDevice,
                new ChangeGroupDialog.OnActionListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onOk(CommonDevice device, String group, List<String> groupName, List<DeviceGroupInfo> deviceGroupInfos) {
                        Log.d(TAG, "onOk: " + "给 " + device.getNickName() + " 移动到 " + group);
                        //修改分组列表
                        int repeat = 0; //如果已存在，则修改
                        // The entries are the ones the app shares; their groups are put back if the
                        // server refuses the move.
                        Map<DeviceGroupInfo, String> oldGroups = new IdentityHashMap<>();
                        for (int i = 0; i < deviceGroupInfos.size(); i++) {
                            DeviceGroupInfo deviceGroupInfo = deviceGroupInfos.get(i);
                            if (device.getDeviceId().equals(deviceGroupInfo.getCloudID())) {
                                oldGroups.put(deviceGroupInfo, deviceGroupInfo.getGroup());
                                deviceGroupInfo.setGroup(group);
                                repeat = 1;
                            }
                        }
                        if (repeat == 0){ //如果新的
                            DeviceGroupInfo deviceGroupInfo = new DeviceGroupInfo();
                            deviceGroupInfo.setCloudID(device.getDeviceId());
                            deviceGroupInfo.setGroup(group);
                            deviceGroupInfos.add(deviceGroupInfo);
                        }
                        groupAddViewModel.updateGroupInfo(groupName, deviceGroupInfos, rsp -> {
                            if (rsp.isSuccess()) {
                                Toast.makeText(getActivity(), "移动成功", Toast.LENGTH_SHORT).show();
                                EventBusManager.devListFreshLiveData.postValue(63);
                            } else {
                                // Only the groups recorded in oldGroups are put back.
                                for (Map.Entry<DeviceGroupInfo, String> entry : oldGroups.entrySet()) {
                                    entry.getKey().setGroup(entry.getValue());
                                }
                            }
                        });
                    }

                    @Override
                    public void goAddGroup(CommonDevice commonDevice) {
                        Log.d(TAG, "goAddGroup: " + commonDevice.getNickName());
                        // Opens group creation with an empty group name and this device's ID.
                        startActivity(GroupAddActivity.newIntent(getContext(),"",commonDevice.getDeviceId()));
                    }

                });
        groupChangeDialog.show();
    }


    /**
     * 设置监控模式
     */
    private void setMonitoringMode(CommonDevice commonDevice) {
        // Devices without settings support are rejected first, then a mode of -1 marks the device
        // as not supporting the command.
        if (!commonDevice.isSettingsSupport()) {
            Toast.makeText(mActivity, getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
            return;
        }

        int mode = commonDevice.getMonitoringMode();
        if (mode == -1) {
            Toast.makeText(getActivity(), getString(R.string.device_not_support), Toast.LENGTH_SHORT).show();
            return;
        }

        // Removing the old helper's observer first means only the helper built for this device
        // delivers responses.
        if (ltDeviceHelper != null) {
            ltDeviceHelper.removeObserver();
        }
        ltDeviceHelper = new CwPanelDeviceHelper((AppCompatActivity) getActivity(), commonDevice);
        // The command toggles the mode: a current mode of 0 sends 1, and any other value, such as
        // 1, sends 0. Each branch asks for confirmation with its own prompt before sending.
        if (mode == 0) {
            TipDialogs.showQuestionDialog((AppCompatActivity) getActivity(), getString(R.string.tip), getString(R.string.send_removel_cmd), getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ltDeviceHelper.setMonitoringMode(1, new EasyResponse() {
                        @Override
                        public void onResp(CommonDevice device, boolean bSuccess, Object msg) {
                            Log.d("myMonitor", isFragmentActive + " 1 onResp: ------------->msg=" + msg);
                            if (msg == null) {
                                return;
                            }
                            // Responses with no message, or whose text lacks either
                            // "MonitoringMode" or "result", are ignored. On a matching success the
                            // local mode and list are updated even while the page is paused; only
                            // the toast depends on isFragmentActive.
                            boolean bMatch = msg.toString().contains("MonitoringMode") && msg.toString().contains("result");
                            if (bMatch) {
                                if (bSuccess) {
                                    commonDevice.setMonitoringMode(1);
                                    mMonitorAdapter.notifyDataSetChanged();

                                    if (!isFragmentActive) {
                                        return;
                                    }

                                    Toast.makeText(getActivity(), getString(R.string.removal_success), Toast.LENGTH_SHORT).show();

                                } else {
                                    if (!isFragmentActive) {
                                        return;
                                    }

                                    Toast.makeText(getActivity(), getString(R.string.removal_failed), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                }
            }, getString(R.string.cancel));
        } else {
            TipDialogs.showQuestionDialog((AppCompatActivity) getActivity(), getString(R.string.tip), getString(R.string.send_deploy_cmd), getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ltDeviceHelper.setMonitoringMode(0, new EasyResponse() {
                        @Override
                        public void onResp(CommonDevice device, boolean bSuccess, Object msg) {
                            Log.d("myMonitor", isFragmentActive + " 2 onResp: ------------->msg=" + msg);
                            if (msg == null) {
                                return;
                            }
                            // Same matching rule as the other branch, with 0 as the mode stored on
                            // success.
                            boolean bMatch = msg.toString().contains("MonitoringMode") && msg.toString().contains("result");
                            if (bMatch) {
                                if (bSuccess) {
                                    commonDevice.setMonitoringMode(0);
                                    mMonitorAdapter.notifyDataSetChanged();

                                    if (!isFragmentActive) {
                                        return;
                                    }

                                    Toast.makeText(getActivity(), getString(R.string.deploy_success), Toast.LENGTH_SHORT).show();

                                } else {
                                    if (!isFragmentActive) {
                                        return;
                                    }

                                    Toast.makeText(getActivity(), getString(R.string.deploy_failed), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                }
            }, getString(R.string.cancel));
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
