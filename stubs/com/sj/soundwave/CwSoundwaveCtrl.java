// Stands in for the sound-wave pairing encoder: turns bytes into 16 kHz 16-bit mono PCM, a 60 ms tone per
// 4-bit nibble (16 frequencies from 1500 Hz in 150 Hz steps) framed by a 1000 Hz start and a 4500 Hz end
// tone; the caller plays the PCM chunk by chunk (android AudioTrack).
package com.sj.soundwave;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CwSoundwaveCtrl {
    private static final int RATE = 16000, TONE = RATE * 60 / 1000, CHUNK = 3200;
    private static final Map<Long, int[]> POS = new ConcurrentHashMap<>();
    private static final Map<Long, byte[]> PCM = new ConcurrentHashMap<>();
    private static long next = 1;

    public static void init() {
    }

    private static void tone(ByteBuffer out, double hz) {
        for (int i = 0; i < TONE; i++) {
            double fade = Math.min(1, Math.min(i, TONE - i) / 80.0);
            out.putShort((short) (Math.sin(2 * Math.PI * hz * i / RATE) * 12000 * fade));
        }
    }

    public static synchronized long Start(byte[] data, int length) {
        ByteBuffer out = ByteBuffer.allocate((length * 2 + 2) * TONE * 2).order(ByteOrder.LITTLE_ENDIAN);
        tone(out, 1000);
        for (int i = 0; i < length; i++) {
            tone(out, 1500 + 150 * ((data[i] >> 4) & 0xf));
            tone(out, 1500 + 150 * (data[i] & 0xf));
        }
        tone(out, 4500);
        long h = next++;
        PCM.put(h, out.array());
        POS.put(h, new int[1]);
        return h;
    }

    /** Bytes handed out by each GetPcm call. */
    public static long GetOutPcmSize(long handle) {
        return CHUNK;
    }

    /** The next chunk, or null once the whole message was handed out. */
    public static byte[] GetPcm(long handle) {
        byte[] pcm = PCM.get(handle);
        int[] pos = POS.get(handle);
        if (pcm == null || pos[0] >= pcm.length) return null;
        byte[] chunk = Arrays.copyOfRange(pcm, pos[0], Math.min(pcm.length, pos[0] + CHUNK));
        pos[0] += chunk.length;
        return chunk;
    }

    public static void Reset(long handle) {
        int[] pos = POS.get(handle);
        if (pos != null) pos[0] = 0;
    }

    public static void Stop(long handle) {
        PCM.remove(handle);
        POS.remove(handle);
    }
}
