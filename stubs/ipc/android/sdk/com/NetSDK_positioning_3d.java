// Stand-in for the IPC LAN SDK's 3D-positioning request bean (point to centre on).
package ipc.android.sdk.com;

public class NetSDK_positioning_3d {
    public String x, y;

    public NetSDK_positioning_3d(double x, double y) {
        this.x = String.valueOf(x);
        this.y = String.valueOf(y);
    }

    public String toXmlString() {
        return AbstractDataSerialBase.writeAttrs(this, "REQUEST_PARAM");
    }
}
