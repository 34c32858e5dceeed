package com.bravavio.ac18pro.module.basic_set;

import com.framework.common_lib.base.BaseViewModel;

/**
 * 基本设置
 */
public class BasicSetViewModel extends BaseViewModel {
}
