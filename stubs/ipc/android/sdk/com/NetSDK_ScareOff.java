// Stand-in for the IPC LAN SDK's scare-off (light/siren) request bean.
package ipc.android.sdk.com;

public class NetSDK_ScareOff {
    public int Light, Siren, Duration;

    public NetSDK_ScareOff(int light, int siren, int duration) {
        Light = light;
        Siren = siren;
        Duration = duration;
    }

    public String toXmlString() {
        return AbstractDataSerialBase.writeAttrs(this, "REQUEST_PARAM");
    }
}
