/*
 * An empty view model that supplies the type the web playback fragment needs.
 */
package com.bravavio.ac18pro.module.playback.fragment.cloud_web;

import com.framework.common_lib.base.BaseViewModel;

public class CloudPlaybackWebViewModel extends BaseViewModel {

}
