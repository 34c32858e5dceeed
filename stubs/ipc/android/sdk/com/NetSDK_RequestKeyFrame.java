// Stand-in for the IPC LAN SDK's key-frame request bean.
package ipc.android.sdk.com;

public class NetSDK_RequestKeyFrame {
    public int Channel;

    public NetSDK_RequestKeyFrame(int channel) {
        Channel = channel;
    }

    public String toXmlString() {
        return AbstractDataSerialBase.writeAttrs(this, "REQUEST_PARAM");
    }
}
