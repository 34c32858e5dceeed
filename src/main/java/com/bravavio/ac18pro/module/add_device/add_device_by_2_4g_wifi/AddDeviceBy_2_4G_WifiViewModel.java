package com.bravavio.ac18pro.module.add_device.add_device_by_2_4g_wifi;

import com.framework.common_lib.base.BaseViewModel;

/** The screen keeps its state itself. */
public class AddDeviceBy_2_4G_WifiViewModel extends BaseViewModel {
}
