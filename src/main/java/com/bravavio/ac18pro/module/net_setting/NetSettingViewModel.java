/*
 * Empty view model for the network settings screen; adds nothing to BaseViewModel.
 */
package com.bravavio.ac18pro.module.net_setting;

import com.framework.common_lib.base.BaseViewModel;

public class NetSettingViewModel extends BaseViewModel {
}
