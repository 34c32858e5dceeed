// Stand-in for the Aliyun link SDK log switch.
package com.aliyun.alink.linksdk.tools;

public class ALog {
    private static byte level = 4;

    public static void setLevel(byte l) {
        level = l;
    }

    public static byte getLevel() {
        return level;
    }
}
