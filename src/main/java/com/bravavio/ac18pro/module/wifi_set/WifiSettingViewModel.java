package com.bravavio.ac18pro.module.wifi_set;

import com.framework.common_lib.base.BaseViewModel;

/** The screen keeps its state itself. */
public class WifiSettingViewModel extends BaseViewModel {
}
