package com.bravavio.ac18pro.module.lan_device;

import com.framework.common_lib.base.BaseViewModel;

/** The screen keeps its state itself. */
public class LanDeviceListViewModel extends BaseViewModel {
}
