/*
 * Four notifications a player sends to its page; onError carries a numeric code together with
 * message text.
 */
package com.bravavio.ac18pro.module.live_player_lt.callback;

/** Player events reported to the page that holds the player. */
public interface PlayerCallback {
    void onPrepared();

    void onError(int errorCode, String errMsg);

    void onCompletion();

    void onBufferingStart();
}
