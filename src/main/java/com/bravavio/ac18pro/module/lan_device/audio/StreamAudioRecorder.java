/*
 * Records microphone PCM through one shared instance. start opens an AudioRecord, checks that it
 * initialised, and runs a reader thread that passes every non-empty block to the callback with a
 * wall-clock millisecond timestamp. The volatile mThread field is the stop signal shared by start,
 * stop and the reader: a thread keeps reading only while it is the current one. When it leaves the
 * loop, the thread stops and releases its own AudioRecord.
 */
package com.bravavio.ac18pro.module.lan_device.audio;

import android.annotation.SuppressLint;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/** Captures microphone PCM on a thread and hands each block to a callback. */
public class StreamAudioRecorder {
    private static final StreamAudioRecorder INSTANCE = new StreamAudioRecorder();
    private volatile Thread mThread;

    public interface AudioDataCallback {
        void onAudioRawDataCB(byte[] data, int length, long timestamp);

        void onAudioRecordError();
    }

    public static StreamAudioRecorder getInstance() {
        return INSTANCE;
    }

    @SuppressLint("MissingPermission")
    public synchronized void start(int sampleRate, int channelConfig, int encoding, int bufferSize, AudioDataCallback callback) {
        stop();
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, encoding,
                Math.max(bufferSize, AudioRecord.getMinBufferSize(sampleRate, channelConfig, encoding)));
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            throw new IllegalStateException("audio record not initialized");
        }
        record.startRecording();
        Thread t = new Thread(() -> {
            byte[] buf = new byte[bufferSize];
            // stop() or a newer start() replaces mThread, so this loop ends once its current read
            // returns.
            while (mThread == Thread.currentThread()) {
                int n = record.read(buf, 0, buf.length);
                if (n < 0) {
                    // A negative read is reported once and ends the thread.
                    callback.onAudioRecordError();
                    break;
                }
                if (n > 0) {
                    // The same array is refilled by the next read, so a callback that keeps the
                    // data past the call needs its own copy.
                    callback.onAudioRawDataCB(buf, n, System.currentTimeMillis());
                }
            }
            record.stop();
            record.release();
        }, "StreamAudioRecorder");
        mThread = t;
        t.start();
    }

    public synchronized void stop() {
        mThread = null;
    }
}
