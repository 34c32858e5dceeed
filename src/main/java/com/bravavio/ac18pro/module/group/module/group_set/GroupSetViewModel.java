package com.bravavio.ac18pro.module.group.module.group_set;

import com.framework.common_lib.base.BaseViewModel;

/** View model of the group settings; saving goes through GroupAddViewModel. */
public class GroupSetViewModel extends BaseViewModel {
}
