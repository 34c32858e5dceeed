package com.bravavio.ac18pro.module.g4_config_setting;

import com.framework.common_lib.base.BaseViewModel;

/** The screen keeps its state itself. */
public class G4ConfigSettingViewModel extends BaseViewModel {
}
