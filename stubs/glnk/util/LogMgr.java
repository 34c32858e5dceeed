// Stand-in for the glnk P2P SDK's logger.
package glnk.util;

import android.util.Log;

public class LogMgr {
    public static void printf_D(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void printf_E(String tag, String msg) {
        Log.e(tag, msg);
    }
}
