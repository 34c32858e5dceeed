// Stand-in for the glnk P2P SDK: decoded audio/video data callback, no-op by default.
package glnk.media;

public class GlnkAvDecDataListener {
    public void onVideoData(byte[] yuv, int width, int height, long ts) {}
    public void onAudioData(byte[] pcm, int len, long ts) {}
}
