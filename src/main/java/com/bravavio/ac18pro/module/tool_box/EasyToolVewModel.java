package com.bravavio.ac18pro.module.tool_box;

import com.framework.common_lib.base.BaseViewModel;

/** The screen keeps its state itself. */
public class EasyToolVewModel extends BaseViewModel {
}
