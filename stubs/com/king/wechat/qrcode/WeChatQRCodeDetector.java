// Stands in for WeChatQRCode's detector: no OpenCV models here; it decodes with zxing (served).
package com.king.wechat.qrcode;

import android.content.Context;

public class WeChatQRCodeDetector {
    public static void init(Context context) {
    }
}
