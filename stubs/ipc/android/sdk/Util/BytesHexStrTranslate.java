// Stand-in for the IPC LAN SDK's hex helper.
package ipc.android.sdk.Util;

public class BytesHexStrTranslate {
    public static String bytesToHexFun1(byte[] bytes) {
        StringBuilder b = new StringBuilder();
        for (byte x : bytes) b.append(String.format("%02x", x & 0xff));
        return b.toString();
    }
}
