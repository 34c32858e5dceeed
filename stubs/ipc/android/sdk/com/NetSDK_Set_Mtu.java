// Stand-in for the IPC LAN SDK's MTU request bean.
package ipc.android.sdk.com;

public class NetSDK_Set_Mtu {
    public int Mtu;

    public NetSDK_Set_Mtu(int mtu) {
        Mtu = mtu;
    }

    public String toXmlString() {
        return AbstractDataSerialBase.writeAttrs(this, "REQUEST_PARAM");
    }
}
