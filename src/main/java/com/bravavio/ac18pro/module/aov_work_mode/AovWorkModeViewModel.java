package com.bravavio.ac18pro.module.aov_work_mode;

import com.framework.common_lib.base.BaseViewModel;

/**
 * 描述 : 工作模式
 */
public class AovWorkModeViewModel extends BaseViewModel {
}
