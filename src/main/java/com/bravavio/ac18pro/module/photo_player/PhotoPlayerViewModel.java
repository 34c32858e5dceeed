package com.bravavio.ac18pro.module.photo_player;

import com.framework.common_lib.base.BaseViewModel;

/** View model of the photo viewer (local files only). */
public class PhotoPlayerViewModel extends BaseViewModel {
}
