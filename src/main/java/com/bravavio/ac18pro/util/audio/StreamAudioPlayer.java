/*
 * Holds one streaming AudioTrack shared by the app. init builds and starts it, play writes PCM
 * bytes into it, and release stops and frees it. All three are synchronized on the instance, so a
 * write cannot run during a release or re-init on another thread.
 */
package com.bravavio.ac18pro.util.audio;

import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Streams raw PCM to the speaker (used for the sound-wave network set-up).
 */
public class StreamAudioPlayer {
    private static final StreamAudioPlayer INSTANCE = new StreamAudioPlayer();
    private AudioTrack track;

    public static StreamAudioPlayer getInstance() {
        return INSTANCE;
    }

    /** sampleRate in Hz; channelConfig and audioFormat as in AudioFormat; bufferSize in bytes. */
    public synchronized void init(int sampleRate, int channelConfig, int audioFormat, int bufferSize) {
        release();
        // The buffer is never smaller than the platform minimum, e.g. a request of 1024 with a
        // minimum of 3528 gives 3528.
        int min = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, audioFormat,
                Math.max(min, bufferSize), AudioTrack.MODE_STREAM);
        track.play();
    }

    public synchronized void play(byte[] data, int length) {
        // In stream mode write blocks until the bytes are queued; with no track the data is
        // dropped silently.
        if (track != null) track.write(data, 0, length);
    }

    public synchronized void release() {
        if (track == null) return;
        try {
            track.stop();
        } catch (IllegalStateException ignored) {
            // never started
        }
        track.release();
        track = null;
    }
}
