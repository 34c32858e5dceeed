// Stand-in for the glnk P2P SDK: pre-connection live callback, no-op by default.
package glnk.media;

public class PreChannelLiveListener {
    public void onLiveSuccess() {}
    public void onLiveFailed(int error) {}
}
