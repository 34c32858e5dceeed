package com.bravavio.ac18pro.module.web_player;

import com.framework.common_lib.base.BaseViewModel;

/**
 * View model of the web page screen; the page loads in its own web view.
 */
public class WebPlayerViewModel extends BaseViewModel {
}
