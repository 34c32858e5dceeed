// Stand-in for the glnk P2P SDK: cloud playback callbacks, no-op by default.
package glnk.cloud;

public class GlnkCloudPlayListener {
    public void onPlayEnds(int status) {}
}
