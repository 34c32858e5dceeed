// Stand-in for the LAN stream decoder: video channels decode H.264 access units (Annex B) with jcodec
// and report each decoded I420 frame (no H.265 decoder here); audio channels pass PCM through; the talk
// encoder hands PCM back as encoded data.
package com.caltator;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.jcodec.codecs.h264.H264Decoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

public class CaltaTor {
    public interface DataCBListener {
        void OnYuvDataCB(int chn, int type, long timestamp, int len, int width, int height, int extra);

        void OnPcmDataCB(int chn, int type, byte[] pcm, int len, int bits, int sampleRate, int channels);

        void OnAudioEncDataCB(int chn, byte[] data, int len);
    }

    private static final CaltaTor INSTANCE = new CaltaTor();
    private static final AtomicInteger NEXT = new AtomicInteger(1);
    /** chn -> {isVideo, width, height, sampleRate, channels} */
    private static final Map<Integer, int[]> CHANNELS = new ConcurrentHashMap<>();
    private static final Map<Integer, H264Decoder> DECODERS = new ConcurrentHashMap<>();
    private DataCBListener listener;

    public static CaltaTor getInstance() {
        return INSTANCE;
    }

    public void SetDataCbListener(DataCBListener l) {
        listener = l;
    }

    public int CreateVideoPlayChn(int codec, int fps, int width, int height) {
        int c = NEXT.getAndIncrement();
        CHANNELS.put(c, new int[]{1, width, height, 0, 0});
        if (codec == 0) DECODERS.put(c, new H264Decoder());
        return c;
    }

    public int CreateAudioPlayChn(int codec, int sampleRate, int outRate, int channels) {
        int c = NEXT.getAndIncrement();
        CHANNELS.put(c, new int[]{0, 0, 0, outRate, channels});
        return c;
    }

    public int DestroyPlayChn(int chn) {
        DECODERS.remove(chn);
        return CHANNELS.remove(chn) == null ? -1 : 0;
    }

    public int AddCodecData(int chn, int key, byte[] data, int len, int ts) {
        int[] c = CHANNELS.get(chn);
        DataCBListener l = listener;
        if (c == null) return -1;
        if (l != null) {
            if (c[0] == 1) {
                Picture p = decode(chn, c, data, len);
                if (p == null) return -1;
                int w = p.getCroppedWidth(), h = p.getCroppedHeight();
                l.OnYuvDataCB(chn, 0, ts, w * h * 3 / 2, w, h, key);
            } else {
                l.OnPcmDataCB(chn, 0, data, len, 16, c[3], c[4]);
            }
        }
        return 0;
    }

    /** The decoded picture, or null (no decoder, no parameter sets yet, broken data). */
    private static Picture decode(int chn, int[] c, byte[] data, int len) {
        H264Decoder d = DECODERS.get(chn);
        try {
            return d == null ? null : d.decodeFrame(java.nio.ByteBuffer.wrap(data, 0, len),
                    Picture.create((c[1] + 15) & ~15, (c[2] + 15) & ~15, ColorSpace.YUV420J).getData());
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static int createAudioEncChn(int sampleRate, int channels, int outSampleRate, int outChannels, int codec) {
        int c = NEXT.getAndIncrement();
        CHANNELS.put(c, new int[]{2, 0, 0, sampleRate, channels});
        return c;
    }

    public static int addPcmData(int chn, byte[] pcm, int len, int flag) {
        if (!CHANNELS.containsKey(chn)) return -1;
        DataCBListener l = INSTANCE.listener;
        if (l != null) l.OnAudioEncDataCB(chn, pcm, len);
        return 0;
    }

    public static int destroyAudioEncChn(int chn) {
        return CHANNELS.remove(chn) == null ? -1 : 0;
    }
}
