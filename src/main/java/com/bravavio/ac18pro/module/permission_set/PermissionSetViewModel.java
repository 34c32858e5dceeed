package com.bravavio.ac18pro.module.permission_set;

import com.framework.common_lib.base.BaseViewModel;

/**
 * View model of the app permission list; read from the system.
 */
public class PermissionSetViewModel extends BaseViewModel {
}
