/*
 * Sends a SIM-card choice for a platform 0 device as the work4gcard property through its
 * PanelDevice.
 */
package com.bravavio.ac18pro.module.device_4g_config;

import android.util.Log;

import com.bravavio.ac18pro.bean.tsl.SetPropertyParams;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.framework.common_lib.base.BaseViewModel;

public class DeviceMobileNetConfigViewModel extends BaseViewModel {
    public final static String TAG = DeviceMobileNetConfigViewModel.class.getSimpleName();

    /**
     * The index is wrapped as the work4gcard item with the device's iotId. It is sent only once
     * the PanelDevice has finished init; otherwise nothing is sent and the callback is never
     * called.
     */
    public void setWork4gSimCard(String iotId, PanelDevice panelDevice, int index, IPanelCallback callback) {
        SetPropertyParams setPropertyParams = new SetPropertyParams();
        setPropertyParams.addItem("work4gcard", index);
        setPropertyParams.setIotId(iotId);
        Log.d(TAG, "setWork4gSimCard:4g卡切换：" + setPropertyParams.toJsonString());

        if (panelDevice.isInit()) {
            panelDevice.setProperties(setPropertyParams.toJsonString(), callback);
        }

    }
}
