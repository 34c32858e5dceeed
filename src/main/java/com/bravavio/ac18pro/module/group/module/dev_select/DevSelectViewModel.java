package com.bravavio.ac18pro.module.group.module.dev_select;

import com.framework.common_lib.base.BaseViewModel;

/** View model of the device picker; saving goes through GroupAddViewModel. */
public class DevSelectViewModel extends BaseViewModel {
}
