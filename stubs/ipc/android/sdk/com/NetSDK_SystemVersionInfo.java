// Stand-in for the IPC LAN SDK's system/version info bean (attributes of RESPONSE_PARAM).
package ipc.android.sdk.com;

public class NetSDK_SystemVersionInfo extends AbstractDataSerialBase {
    public String DeviceType, DeviceName, SerialNumber, SoftwareVersion, HardwareVersion, ChannelCount, MacAddress;

    public Object fromXML(String xml) {
        return readAttrs(new NetSDK_SystemVersionInfo(), element(xml, "RESPONSE_PARAM"));
    }
}
