package com.bravavio.ac18pro.module.nvr_main_info;

import com.framework.common_lib.base.BaseViewModel;

/**
 * The screen talks to the device itself; the view model only fills the base activity's type.
 */
public class NvrMainDeviceInfoViewModel extends BaseViewModel {

}
