/*
 * Operations a page calls on one player: create its view, prepare with a device, play, stop and
 * release. A callback can be set for the player's events, showSelectBgShape switches the selection
 * background, and getPlayerView returns the view in use.
 */
package com.bravavio.ac18pro.module.live_player_lt.callback;

import android.content.Context;

import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.module.live_player_lt.view.IPlayerView;

/** One player of a page, made for the device's platform by PlayerFactory. */
public interface PlayerStrategy {
    IPlayerView createPlayerView(Context context);

    void prepare(CommonDevice device);

    void play();

    void stop();

    void release();

    void setPlayerCallback(PlayerCallback callback);

    void showSelectBgShape(boolean isShow);

    IPlayerView getPlayerView();
}
