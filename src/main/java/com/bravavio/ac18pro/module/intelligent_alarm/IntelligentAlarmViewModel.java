package com.bravavio.ac18pro.module.intelligent_alarm;

import com.framework.common_lib.base.BaseViewModel;

/**
 * @Description 智能报警
 */
public class IntelligentAlarmViewModel extends BaseViewModel {

}
