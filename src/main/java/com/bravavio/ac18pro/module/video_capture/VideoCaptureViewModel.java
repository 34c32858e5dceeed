/*
 * ViewModel paired with the capture screen; it adds no state of its own.
 */
package com.bravavio.ac18pro.module.video_capture;

import com.framework.common_lib.base.BaseViewModel;

public class VideoCaptureViewModel extends BaseViewModel {

    public VideoCaptureViewModel() {
        super();
    }

}
