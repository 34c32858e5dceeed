// Stand-in for the IPC LAN SDK's Wi-Fi config bean (attributes of RESPONSE_PARAM).
package ipc.android.sdk.com;

public class NetSDK_Wifi_Config extends AbstractDataSerialBase {
    public String Enable = "1";
    public String ESSID = "HomeWifi";
    public String encrypt = "WPA2";
    public String Password = "";
    public String DHCP = "1";

    public Object fromXML(String xml) {
        return readAttrs(new NetSDK_Wifi_Config(), element(xml, "RESPONSE_PARAM"));
    }

    @Override
    public String toXMLString() {
        String v = writeAttrs(this, "RESPONSE_PARAM");
        return mIsAddHead ? mDefaultHead + v : v;
    }
}
