package com.bravavio.ac18pro.module.overstep_set.time_light_set;

import com.framework.common_lib.base.BaseViewModel;

/**
 * The screen talks to the device itself; the view model only fills the base activity's type.
 */
public class OverStepAlarmLightTimeSetViewModel extends BaseViewModel {

}
