package com.bravavio.ac18pro.module.add_device.reset_device_tips;

import com.framework.common_lib.base.BaseViewModel;

/** The screen keeps its state itself. */
public class ResetDeviceTipsViewModel extends BaseViewModel {
}
