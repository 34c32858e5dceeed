/*
 * Adds no members beyond BaseViewModel, so the settings screen keeps no state here.
 */
package com.bravavio.ac18pro.module.video_camera_set;

import com.framework.common_lib.base.BaseViewModel;

public class VideoCameraSetViewModel extends BaseViewModel {
}
