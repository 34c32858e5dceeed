package com.bravavio.ac18pro.module.splash;

import com.framework.common_lib.base.BaseViewModel;

/**
 * View model of the first-launch intro and routing, both local.
 */
public class SplashViewModel extends BaseViewModel {
}
