/*
 * Everything the live screens call on a player view, whatever backend it wraps. This covers setup
 * (view model, prepare, data source), start, stop and release, mute, stream switching, two-way
 * speech, snapshots and recording to a file, and a power level display. getPlayer returns a plain
 * Object, so callers cast it to the backend's type.
 */
package com.bravavio.ac18pro.module.live_player_lt.view;

import androidx.lifecycle.ViewModel;

import com.bravavio.ac18pro.bean.device.CommonDevice;

/** A live player view (Ali or Langtao) as the live screens drive it. */
public interface IPlayerView {
    Object getPlayer();

    void setViewModel(ViewModel viewModel);

    void prepare(CommonDevice commonDevice);

    void setLiveDataSource(CommonDevice device);

    void start();

    void stop();

    void release();

    boolean isReady();

    boolean isMute();

    void mute(boolean mute);

    void muteNoState(boolean a, boolean b);

    boolean streamSwitch();

    boolean streamSwitch(int type);

    boolean startSpeech();

    boolean stopSpeech();

    void snapShotToFile(String fileName);

    void startRecordingContent(String fileName);

    void stopRecordingContent();

    void showPowerLevel(boolean isShow);

    void showPowerLevelValue();

    void onMyVideoOnSizeChange();
}
