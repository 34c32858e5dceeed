/*
 * Holds PCM together with its count of valid bytes. AudioPlayMng writes length bytes from the
 * backing array at arrayOffset, so data must be array-backed.
 */
package com.bravavio.ac18pro.module.lan_device.audio;

import java.nio.ByteBuffer;

/** A block of decoded PCM waiting to be played. */
public class AudioBuffer {
    public final ByteBuffer data;
    public final int length;

    public AudioBuffer(ByteBuffer data, int length) {
        this.data = data;
        this.length = length;
    }
}
