// Stands in for ZlwAudioRecorder's RecordConfig: format, sample rate, PCM encoding and directory of recordings.
package com.zlw.main.recorderlib.recorder;

import android.media.AudioFormat;

public class RecordConfig {
    /** There is no MP3 encoder here: MP3 recordings are written as WAV. */
    public enum RecordFormat {
        MP3(".wav"), WAV(".wav"), PCM(".pcm");

        final String extension;

        RecordFormat(String extension) {
            this.extension = extension;
        }

        public String getExtension() {
            return extension;
        }
    }

    private RecordFormat format = RecordFormat.WAV;
    private int sampleRate = 16000;
    private int encoding = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Starts null in this stub, whereas the library's RecordConfig defaults it to a Record folder
     * on external storage.
     */
    private String recordDir;

    public RecordFormat getFormat() {
        return format;
    }

    public RecordConfig setFormat(RecordFormat format) {
        this.format = format;
        return this;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public RecordConfig setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public int getEncodingConfig() {
        return encoding;
    }

    public RecordConfig setEncodingConfig(int encoding) {
        this.encoding = encoding;
        return this;
    }

    public int getBitsPerSample() {
        return encoding == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
    }

    public String getRecordDir() {
        return recordDir;
    }

    public RecordConfig setRecordDir(String recordDir) {
        this.recordDir = recordDir;
        return this;
    }
}
