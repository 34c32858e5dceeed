package com.bravavio.ac18pro.module.add_device.search_device_by_lan;

import com.framework.common_lib.base.BaseViewModel;

/** The screen keeps its state itself. */
public class SearchDeviceByLanViewModel extends BaseViewModel {
}
