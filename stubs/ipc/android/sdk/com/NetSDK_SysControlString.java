// Stand-in for the IPC LAN SDK's system-control string bean: the ability list of a device.
package ipc.android.sdk.com;

public class NetSDK_SysControlString extends AbstractDataSerialBase {
    public static final String FUNCTION_ALARM_PD = "FUNCTION_ALARM_PD";
    public static final String FUCTION_PD_POLYGON = "FUCTION_PD_POLYGON";
    public static final String FUNCTION_IRCUT_LED_DELAY = "FUNCTION_IRCUT_LED_DELAY";
    public static final String FUNCTION_LEDPANEL_DOUBLE = "FUNCTION_LEDPANEL_DOUBLE";
    public static final String FUNCTION_LEDPANEL_IR = "FUNCTION_LEDPANEL_IR";
    public static final String FUNCTION_LEDPANEL_WHITE = "FUNCTION_LEDPANEL_WHITE";
    public static final String FUNCTION_LED_TYPE = "FUNCTION_LED_TYPE";
    public static final String FUNCTION_LOW_POWER = "FUNCTION_LOW_POWER";
    public static final String FUNCTION_MD_18X22 = "FUNCTION_MD_18X22";
    public static final String FUNCTION_PILOT_POWER_LIGHT = "FUNCTION_PILOT_POWER_LIGHT";
    public static final String FUNCTION_SCARE_OFF = "scare_off";

    public String SystemConfigString = "";

    public Object fromXML(String xml) {
        return readAttrs(new NetSDK_SysControlString(), element(xml, "RESPONSE_PARAM"));
    }
}
