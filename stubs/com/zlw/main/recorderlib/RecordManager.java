// Stands in for ZlwAudioRecorder's RecordManager: records the microphone (android AudioRecord, mono) on a
// worker thread into a WAV (or raw PCM) file in the record directory; pause/resume skip samples.
package com.zlw.main.recorderlib;

import android.annotation.SuppressLint;
import android.app.Application;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper.RecordState;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordManager {
    private static final RecordManager INSTANCE = new RecordManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private RecordConfig config = new RecordConfig();
    private RecordStateListener stateListener;
    private RecordResultListener resultListener;
    private Application app;
    private volatile RecordState state = RecordState.IDLE;
    private File file;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    /**
     * showLog is ignored here and nothing is logged, whereas the library turns its own logging on
     * with this flag.
     */
    public void init(Application application, boolean showLog) {
        app = application;
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        config.setFormat(format);
    }

    public RecordConfig getRecordConfig() {
        return config;
    }

    public void changeRecordConfig(RecordConfig config) {
        this.config = config;
    }

    public void changeRecordDir(String dir) {
        config.setRecordDir(dir);
    }

    public void setRecordStateListener(RecordStateListener l) {
        stateListener = l;
    }

    public void setRecordResultListener(RecordResultListener l) {
        resultListener = l;
    }

    /** The file of the current or last recording, or null before the first. */
    public String getRecordRealPath() {
        return file == null ? null : file.getAbsolutePath();
    }

    private void notify(RecordState s, File f) {
        state = s;
        main.post(() -> {
            if (stateListener != null) stateListener.onStateChange(s, f);
        });
    }

    private void fail(String error) {
        state = RecordState.IDLE;
        main.post(() -> {
            if (stateListener != null) stateListener.onError(error);
        });
    }

    @SuppressLint("MissingPermission")
    public void start() {
        if (state == RecordState.RECORDING || state == RecordState.PAUSE) return;
        String dir = config.getRecordDir() != null ? config.getRecordDir() : app.getCacheDir().getAbsolutePath();
        new File(dir).mkdirs();
        String name = new SimpleDateFormat("'record_'yyyyMMdd_HHmmss", Locale.US).format(new Date());
        file = new File(dir, name + config.getFormat().getExtension());
        RecordConfig c = config;
        // Input is always mono here; the library's RecordConfig also carries a channel setting
        // that a recording follows.
        int min = AudioRecord.getMinBufferSize(c.getSampleRate(), AudioFormat.CHANNEL_IN_MONO, c.getEncodingConfig());
        AudioRecord record;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, c.getSampleRate(), AudioFormat.CHANNEL_IN_MONO,
                    c.getEncodingConfig(), Math.max(min, 2048));
            record.startRecording();
        } catch (RuntimeException e) {
            fail("cannot open the microphone: " + e.getMessage());
            return;
        }
        File out = file;
        notify(RecordState.RECORDING, out);
        new Thread(() -> loop(record, c, out), "RecordManager").start();
    }

    private void loop(AudioRecord record, RecordConfig c, File out) {
        boolean wav = c.getFormat() != RecordConfig.RecordFormat.PCM;
        try (RandomAccessFile raf = new RandomAccessFile(out, "rw")) {
            raf.setLength(0);
            if (wav) raf.write(new byte[44]);
            byte[] buf = new byte[2048];
            long data = 0, read = 0, t0 = System.nanoTime();
            int bytesPerSecond = c.getSampleRate() * c.getBitsPerSample() / 8;
            while (state == RecordState.RECORDING || state == RecordState.PAUSE) {
                int n = record.read(buf, 0, buf.length);
                if (n < 0) throw new IOException("AudioRecord read error " + n);
                read += n;
                // keep to real time where the source answers at once
                long ahead = read * 1000 / bytesPerSecond - (System.nanoTime() - t0) / 1_000_000;
                if (ahead > 0) Thread.sleep(ahead);
                if (state == RecordState.RECORDING && n > 0) {
                    raf.write(buf, 0, n);
                    data += n;
                }
            }
            if (wav) {
                raf.seek(0);
                raf.write(wavHeader(data, c.getSampleRate(), c.getBitsPerSample()));
            }
        } catch (IOException | InterruptedException e) {
            fail(e.getMessage());
            return;
        } finally {
            record.stop();
            record.release();
        }
        notify(RecordState.STOP, out);
        notify(RecordState.FINISH, out);
        main.post(() -> {
            if (resultListener != null) resultListener.onResult(out);
        });
    }

    private static byte[] wavHeader(long dataLen, int rate, int bits) {
        int byteRate = rate * bits / 8;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt((int) (36 + dataLen)).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(byteRate)
                .putShort((short) (bits / 8)).putShort((short) bits);
        b.put("data".getBytes()).putInt((int) dataLen);
        return b.array();
    }

    public void pause() {
        if (state == RecordState.RECORDING) notify(RecordState.PAUSE, file);
    }

    public void resume() {
        if (state == RecordState.PAUSE) notify(RecordState.RECORDING, file);
    }

    /** Ends the recording; the worker closes the file and reports STOP with it. */
    public void stop() {
        if (state == RecordState.RECORDING || state == RecordState.PAUSE) state = RecordState.IDLE;
    }
}
