package com.bravavio.ac18pro.module.nvr_sub_ipc_info.nvr_alarm_push_setting;

import com.framework.common_lib.base.BaseViewModel;

/**
 * The screen talks to the device itself; the view model only fills the base activity's type.
 */
public class NvrAlarmPushSettingViewModel extends BaseViewModel {

}
