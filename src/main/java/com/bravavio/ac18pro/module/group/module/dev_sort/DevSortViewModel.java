package com.bravavio.ac18pro.module.group.module.dev_sort;

import com.framework.common_lib.base.BaseViewModel;

/** View model of the device sort screen; saving goes through GroupAddViewModel. */
public class DevSortViewModel extends BaseViewModel {
}
