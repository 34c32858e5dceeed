/*
 * Plays PCM pushed by a producer. StartPlay opens a streaming AudioTrack and starts a worker
 * thread that blocks on the queue and writes each AudioBuffer to the track in arrival order.
 * AddPcmDataToPlay enqueues buffers, and StopPlay or release tears down both the track and the
 * worker and drops whatever is still queued. StartPlay stops the previous track and worker first,
 * so one track and one worker are kept at a time.
 */
package com.bravavio.ac18pro.module.lan_device.audio;

import android.media.AudioManager;
import android.media.AudioTrack;

import java.util.concurrent.LinkedBlockingQueue;

/** Plays the PCM of a live stream on a streaming AudioTrack fed from a queue. */
public class AudioPlayMng {
    private final LinkedBlockingQueue<AudioBuffer> mQueue = new LinkedBlockingQueue<>();
    private AudioTrack mTrack;
    private Thread mThread;

    public static AudioPlayMng newInstance() {
        return new AudioPlayMng();
    }

    public synchronized void StartPlay(int sampleRate, int channelConfig, int encoding) {
        StopPlay();
        // Takes the platform minimum but never less than 2048 bytes: a reported minimum of 1280
        // becomes 2048, while 4096 stays 4096.
        int size = Math.max(AudioTrack.getMinBufferSize(sampleRate, channelConfig, encoding), 2048);
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, encoding, size, AudioTrack.MODE_STREAM);
        track.play();
        mTrack = track;
        mThread = new Thread(() -> {
            try {
                while (!Thread.currentThread().isInterrupted()) {
                    AudioBuffer b = mQueue.take();
                    // The worker writes to the track it was started with, not to the field, so a
                    // later StartPlay does not redirect an older worker.
                    track.write(b.data.array(), b.data.arrayOffset(), b.length);
                }
            } catch (InterruptedException ignored) {
            }
        }, "AudioPlayMng");
        mThread.start();
    }

    public void AddPcmDataToPlay(AudioBuffer buffer) {
        if (mTrack != null) {
            // Buffers that arrive while no track is open are discarded rather than kept for a
            // later start.
            mQueue.offer(buffer);
        }
    }

    public synchronized void StopPlay() {
        if (mThread != null) {
            mThread.interrupt();
            mThread = null;
        }
        if (mTrack != null) {
            mTrack.stop();
            mTrack.release();
            mTrack = null;
        }
        mQueue.clear();
    }

    public void release() {
        StopPlay();
    }
}
