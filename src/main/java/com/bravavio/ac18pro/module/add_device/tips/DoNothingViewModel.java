package com.bravavio.ac18pro.module.add_device.tips;

import com.framework.common_lib.base.BaseViewModel;

/** The screen keeps its state itself. */
public class DoNothingViewModel extends BaseViewModel {
}
