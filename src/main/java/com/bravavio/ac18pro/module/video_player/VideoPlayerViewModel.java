package com.bravavio.ac18pro.module.video_player;

import com.framework.common_lib.base.BaseViewModel;

/** View model of the video player (local files only). */
public class VideoPlayerViewModel extends BaseViewModel {
}
