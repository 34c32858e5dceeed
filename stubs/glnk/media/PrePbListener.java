// Stand-in for the glnk P2P SDK: pre-connection playback callbacks, no-op by default.
package glnk.media;

public class PrePbListener {
    public void onConnecting() {}
    public void onConnected(int mode, String ip, int port) {}
    public void onDisconnected(int error) {}
    public void onAuthorized(int result) {}
    public void onPBPlayRsp(int result, int duration) {}
    public void onPBCtrlRsp(int result, int cmd) {}
    public void onPBEnds(int result) {}
    public void onUserCountRsp(int users, int conns) {}
}
