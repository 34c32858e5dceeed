package com.bravavio.ac18pro.module.user_center;

import com.framework.common_lib.base.BaseViewModel;

/**
 * View model of the help and feedback entries; navigation only.
 */
public class UserCenterViewModel extends BaseViewModel {
}
