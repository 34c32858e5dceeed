// Stands in for ZlwAudioRecorder's RecordStateListener.
package com.zlw.main.recorderlib.recorder.listener;

import com.zlw.main.recorderlib.recorder.RecordHelper;

import java.io.File;

public interface RecordStateListener {
    void onStateChange(RecordHelper.RecordState state, File file);

    void onError(String error);
}
