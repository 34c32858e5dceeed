package com.bravavio.ac18pro.module.add_device.add_device_by_double_wifi;

import com.framework.common_lib.base.BaseViewModel;

/** The screen keeps its state itself. */
public class AddDeviceByDoubleWifiViewModel extends BaseViewModel {
}
