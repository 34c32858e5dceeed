// Stand-in for the IPC LAN SDK's OTA beans.
package ipc.android.sdk.com;

public class NetSDK_OTA {
    /** Reply of the start-upgrade / progress message: Result "0" = accepted, Progress 0..100. */
    public static class NetSDK_StartUpgradeOrProgress extends AbstractDataSerialBase {
        public String Result = "0";
        public String Status;
        public String Progress;

        public Object fromXML(String xml) {
            return readAttrs(new NetSDK_StartUpgradeOrProgress(), element(xml, "RESPONSE_PARAM"));
        }
    }
}
