// Stands in for ZlwAudioRecorder's RecordResultListener: gets the finished file.
package com.zlw.main.recorderlib.recorder.listener;

import java.io.File;

public interface RecordResultListener {
    void onResult(File result);
}
