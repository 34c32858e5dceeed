// Stand-in for the LinkVisual media SDK: audio format of the intercom.
package com.aliyun.iotx.linkvisual.media.audio;

public class AudioParams {
    public static final AudioParams AUDIOPARAM_MONO_8K_G711A = new AudioParams(1, 8000, 16, "G711A");

    public final int channels, sampleRate, bits;
    public final String codec;

    public AudioParams(int channels, int sampleRate, int bits, String codec) {
        this.channels = channels;
        this.sampleRate = sampleRate;
        this.bits = bits;
        this.codec = codec;
    }
}
