package com.bravavio.ac18pro.module.record_audio;

import com.framework.common_lib.base.BaseViewModel;

/** The recording screen keeps its state itself; the upload runs from the screen. */
public class RecordAudioViewModel extends BaseViewModel {
}
