package com.bravavio.ac18pro.module.group.module.group_manage;

import com.framework.common_lib.base.BaseViewModel;

/** View model of the group manager; saving goes through GroupAddViewModel. */
public class GroupManagerViewModel extends BaseViewModel {
}
