package com.bravavio.ac18pro.module.cloud_authorization;

import com.framework.common_lib.base.BaseViewModel;

/** The screen keeps its state itself. */
public class CloudIdAuthorizationDeviceListViewModel extends BaseViewModel {
}
