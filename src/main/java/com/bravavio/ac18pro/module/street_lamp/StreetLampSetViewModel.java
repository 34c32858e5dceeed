/*
 * View model for the street-lamp screen; adds nothing to BaseViewModel.
 */
package com.bravavio.ac18pro.module.street_lamp;

import com.framework.common_lib.base.BaseViewModel;

public class StreetLampSetViewModel extends BaseViewModel {

}
