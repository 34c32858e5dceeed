// Stand-in for the Aliyun local CoAP log switch.
package com.aliyun.alink.linksdk.alcs.coap;

public class AlcsCoAP {
    private static int logLevel;

    public static void setLogLevelEx(int level) {
        logLevel = level;
    }

    public static int getLogLevelEx() {
        return logLevel;
    }
}
