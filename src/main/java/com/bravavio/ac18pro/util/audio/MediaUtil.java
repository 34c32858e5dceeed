/*
 * Plays one local audio file at a time. startMediaMusic stops any earlier playback, prepares a
 * MediaPlayer synchronously and starts it. It reports start, completion or error to the caller's
 * Handler as empty messages whose what is 0, 1 or 2. The player is released after completion, an
 * error or a failed start, so each instance owns at most one player.
 */
package com.bravavio.ac18pro.util.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import java.io.File;

/**
 * Plays one local audio file and reports to a handler: 0 started, 1 finished, 2 failed.
 */
public class MediaUtil {
    private static final String TAG = "MediaUtil";
    private static final int MSG_START = 0;
    private static final int MSG_COMPLETE = 1;
    private static final int MSG_ERROR = 2;
    private MediaPlayer player;

    public static MediaUtil build() {
        return new MediaUtil();
    }

    public void startMediaMusic(Context context, String path, Handler handler) {
        // Stopping first releases a player still running, so one instance never plays two files at
        // once.
        stopMediaMusic();
        try {
            player = new MediaPlayer();
            player.setDataSource(context, Uri.fromFile(new File(path)));
            player.setOnCompletionListener(mp -> {
                handler.sendEmptyMessage(MSG_COMPLETE);
                stopMediaMusic();
            });
            player.setOnErrorListener((mp, what, extra) -> {
                handler.sendEmptyMessage(MSG_ERROR);
                stopMediaMusic();
                // Returning true marks the error as handled, so the completion listener is not
                // called as well.
                return true;
            });
            // prepare() blocks until the file is ready. A failure here ends in the catch, which
            // releases the player before sending MSG_ERROR.
            player.prepare();
            player.start();
            handler.sendEmptyMessage(MSG_START);
        } catch (Exception e) {
            Log.e(TAG, "startMediaMusic: " + e.getMessage());
            stopMediaMusic();
            handler.sendEmptyMessage(MSG_ERROR);
        }
    }

    public void stopMediaMusic() {
        if (player == null) return;
        try {
            // stop() throws in states such as idle or error; release still follows.
            player.stop();
        } catch (IllegalStateException ignored) {
            // not started
        }
        player.release();
        player = null;
    }
}
