/*
 * Sends debug messages to logcat, ignoring null ones. A message longer than 3000 characters is
 * sent as consecutive pieces of up to 3000 characters each, and every piece is prefixed with
 * "###".
 */
package com.bravavio.ac18pro.util.log.log;

import android.util.Log;

/**
 * 自定义日志控制器
 */
public class LogUtil {

    /** Android系统简单输出，有使用字符长度大小限制 */
    private static final int MAX_LEN = 3000;
    private static final String MARK = "###";

    public static void d(String tag, String msg) {
        if (msg == null) {
            return;
        }

        int length = msg.length();
        if (length <= MAX_LEN) {
            Log.d(tag, msg);
            return;
        }

        int index = 0;
        while (index < length) {
            // For example, a 7000-character message yields the pieces [0,3000), [3000,6000) and
            // [6000,7000).
            int end = Math.min(index + MAX_LEN, length);
            String chunk = msg.substring(index, end);
            Log.d(tag, MARK + chunk);
            index = end;
        }
    }
}
