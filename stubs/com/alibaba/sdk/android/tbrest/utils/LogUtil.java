// Stands in for the tbrest LogUtil: error lines to the android log.
package com.alibaba.sdk.android.tbrest.utils;

import android.util.Log;

public class LogUtil {
    public static void e(String msg, Throwable t) {
        Log.e("tbrest", msg, t);
    }
}
