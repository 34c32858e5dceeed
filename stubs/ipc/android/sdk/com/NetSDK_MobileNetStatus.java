// Stand-in for the IPC LAN SDK's 4G (mobile network) status bean (attributes of RESPONSE_PARAM).
package ipc.android.sdk.com;

public class NetSDK_MobileNetStatus extends AbstractDataSerialBase {
    public String ICCID, IMEI, IMSI, IccidList, Operator, CurOperator, Manual, Manufacturer, Model;
    public int nDialStatus, nSignalLevel, nSimStatus, nSvrStatus;

    public Object fromXML(String xml) {
        return readAttrs(new NetSDK_MobileNetStatus(), element(xml, "RESPONSE_PARAM"));
    }

    @Override
    public String toXMLString() {
        String v = writeAttrs(this, "REQUEST_PARAM");
        return mIsAddHead ? mDefaultHead + v : v;
    }
}
