// Stands in for the OpenCV loader of WeChatQRCode: there is no native OpenCV here; decoding uses zxing.
package org.opencv;

import android.content.Context;

public class OpenCV {
    /**
     * Does nothing here; the library's initAsync loads OpenCV's native libraries in the
     * background.
     */
    public static void initAsync(Context context) {
    }
}
