/*
 * Debug helpers that write device groups to Logcat under the tag "printGroup". The map overload
 * prints each group name followed by its devices' nick names, the list overload prints nick names
 * only, and both return without logging on null or empty input.
 */
package com.bravavio.ac18pro.module.home.fragment.monitor;

import android.util.Log;

import com.bravavio.ac18pro.bean.device.CommonDevice;

import java.util.List;
import java.util.Map;

public class PrintUtils {


    public static void printGroup(Map<String, List<CommonDevice>> deviceAll) {
        if(deviceAll == null || deviceAll.isEmpty()) return;
        Log.d("printGroup", "-------------start分组详情--------------: ");
        deviceAll.keySet().forEach(groupName->{
            Log.d("printGroup", "组名: ---->" + groupName);
            // Each group's list must be non-null, since devs.size() is called on it directly.
            List<CommonDevice> devs =deviceAll.get(groupName);
            for (int i = 0; i < devs.size(); i++) {
                Log.d("printGroup", groupName + "----->设备: ---->" +devs.get(i).getNickName());
            }
        });

        Log.d("printGroup", "-------------end分组详情--------------: ");

    }
    public static void printGroup(List<CommonDevice> devs) {
        if(devs == null || devs.isEmpty()) return;
        Log.d("printGroup", "-------------start分组详情--------------: ");

            for (int i = 0; i < devs.size(); i++) {
                Log.d("printGroup",  "----->设备: ---->" +devs.get(i).getNickName());
        }

        Log.d("printGroup", "-------------end分组详情--------------: ");

    }
}
