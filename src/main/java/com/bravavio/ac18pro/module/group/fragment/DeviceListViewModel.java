package com.bravavio.ac18pro.module.group.fragment;

import com.framework.common_lib.base.BaseViewModel;

/** View model of a group's device list; the fragment works through the shared view models. */
public class DeviceListViewModel extends BaseViewModel {
}
