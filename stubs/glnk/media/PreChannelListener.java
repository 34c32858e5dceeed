// Stand-in for the glnk P2P SDK: pre-connection result callback, no-op by default.
package glnk.media;

public class PreChannelListener {
    public void onConnected(int result, int port) {}
    public void onConnectFailed(int error) {}
}
