// Stand-in for the LinkVisual media SDK's recording player: SD-card records by time and cloud
// files by name, with pause/resume/speed and position (see LVBasePlayer).
package com.aliyun.iotx.linkvisual.media.player;

import android.content.Context;

import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerCode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.aliyun.iotx.linkvisual.media.player.listener.ILVVodPlayerCompletionListener;

public class LVVodPlayer extends LVBasePlayer {
    private long offsetMs;
    private long durationMs;
    private long playedMs;
    private long resumedAt;
    private float speed = 1f;
    private boolean paused;
    private boolean audioFocus = true;
    private ILVVodPlayerCompletionListener completion;

    public LVVodPlayer(Context context) {
        super(context);
    }

    /** The app gives the offset from beginS in milliseconds. */
    public void setDataSourceByLocalRecordTime(String iotId, int beginS, int endS, long offsetMs, int type) {
        this.iotId = iotId;
        durationMs = Math.max(0, endS - beginS) * 1000L;
        this.offsetMs = offsetMs;
    }

    /** The app gives the offset into the file in milliseconds. */
    public void setDataSourceByCloudRecordFileName(String iotId, String fileName, long offsetMs) {
        this.iotId = iotId;
        durationMs = 0;
        this.offsetMs = offsetMs;
    }

    public void setVodCompletionListener(ILVVodPlayerCompletionListener l) {
        completion = l;
    }

    @Override
    public void start() {
        playedMs = offsetMs;
        resumedAt = System.currentTimeMillis();
        paused = false;
        super.start();
    }

    public void pause() {
        if (state != LVPlayerState.STATE_READY || paused) return;
        playedMs = getCurrentPositionMs();
        paused = true;
    }

    public void resume() {
        if (!paused) return;
        resumedAt = System.currentTimeMillis();
        paused = false;
    }

    public void seekTo(long ms) {
        playedMs = ms;
        resumedAt = System.currentTimeMillis();
    }

    public long getCurrentPositionMs() {
        if (state != LVPlayerState.STATE_READY || paused) return playedMs;
        long pos = playedMs + (long) ((System.currentTimeMillis() - resumedAt) * speed);
        // The end is noticed only when the position is read, and a cloud file (durationMs 0) never
        // ends, whereas the SDK's player reports the end when playback reaches it.
        if (durationMs > 0 && pos >= durationMs) {
            pos = durationMs;
            playedMs = durationMs;
            paused = true;
            setState(LVPlayerState.STATE_ENDED);
            if (completion != null) completion.onCompletion();
        }
        return pos;
    }

    public LVPlayerCode setPlaybackSpeed(float s) {
        if (s <= 0) return LVPlayerCode.LV_PLAYER_ERROR_INVALID_STATE;
        playedMs = getCurrentPositionMs();
        resumedAt = System.currentTimeMillis();
        speed = s;
        return LVPlayerCode.LV_PLAYER_SUCCESS;
    }

    public void audioFocus() {
        audioFocus = true;
    }

    public boolean isAudioFocus() {
        return audioFocus;
    }
}
