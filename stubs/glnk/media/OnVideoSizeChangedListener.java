// Stand-in for the glnk P2P SDK: video size callback, no-op by default.
package glnk.media;

public class OnVideoSizeChangedListener {
    public void onVideoSizeChanged(int width, int height) {}
}
