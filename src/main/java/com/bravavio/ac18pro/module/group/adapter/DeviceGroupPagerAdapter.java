/*
 * ViewPager2 adapter that shows one DeviceListFragment page for each device group. updateData
 * swaps in a list of group names and a map from group name to devices, then refreshes every page.
 * createFragment turns a page position into a name through getGroupName, then looks that name up
 * in the map to get the page's devices. The page count comes from the map but the names come from
 * the list, so the list must hold at least as many names as the map has keys, in page order.
 */
package com.bravavio.ac18pro.module.group.adapter;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.module.group.fragment.DeviceListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DeviceGroupPagerAdapter extends FragmentStateAdapter {
    public static final String TAG = "DeviceGroupPagerAdapter";
    private List<String> groupNames = new ArrayList<>();
    /**
     * Replaced wholesale by updateData, which stores the caller's map or a new HashMap, so page
     * order depends on the map the caller passes.
     */
    private Map<String, List<CommonDevice>> devicesByGroup = new LinkedHashMap<>();

    public DeviceGroupPagerAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        String groupName = getGroupName(position);
        // getOrDefault hands the fragment an empty list when the name has no key in the map, as
        // happens for the "Unknown Group" fallback.
        return DeviceListFragment.newInstance(position, groupName, devicesByGroup.getOrDefault(groupName, new ArrayList<>()));
    }

    @Override
    public int getItemCount() {
        // Counts map keys, not groupNames; with 3 keys there are pages 0 to 2, and each needs a
        // name at that index in groupNames.
        return devicesByGroup.size();
    }

    public String getGroupName(int position) {
        // Ensure we don't have position out of bounds if data isn't loaded
        if (position >= 0 && position < devicesByGroup.size()) {
            return groupNames.get(position);
        }
        // Fallback for positions outside 0 to size-1; createFragment then looks this name up and
        // usually gets an empty device list.
        return "Unknown Group";
    }

    public void updateData(List<String> groupNames, Map<String, List<CommonDevice>> map) {
        // The caller's list and map are held directly, not copied, and a null argument becomes an
        // empty collection, so getItemCount returns 0 instead of failing.
        this.groupNames = groupNames == null ? new ArrayList<>() : groupNames;
        this.devicesByGroup = map != null ? map : new HashMap<>();
        Log.d(TAG, "updateData: ------------>groupNames="+map);
        // Tells ViewPager2 every item may have changed, so existing pages are rebuilt through
        // createFragment with the new data.
        notifyDataSetChanged();
    }

    /**
     * Writes each group name and then the nickname of each device in that group to the debug log.
     */
    private void printDevicesByGroup(Map<String, List<CommonDevice>> map) {
        for (Map.Entry<String, List<CommonDevice>> entry : map.entrySet()) {
            String groupName = entry.getKey();
            List<CommonDevice> devices = entry.getValue();
            Log.d(TAG, "printDevicesByGroup: groupName="+groupName);
            for (CommonDevice device : devices) {
                Log.d(TAG, "printDevicesByGroup: device="+device.getNickName());
            }
        }
    }
}
