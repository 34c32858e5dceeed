/*
 * Tells whether a path names an existing file that BitmapFactory can decode, by fully decoding it
 * and checking for a non-null bitmap.
 */
package com.bravavio.ac18pro.util.video_thumb;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.alibaba.sdk.android.tbrest.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class HeadBitmapUtil {
    public static boolean isBitmapOk(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }

        FileInputStream fileInputStream = null;
        Bitmap bitmap = null;
        try {
            fileInputStream = new FileInputStream(filePath);
            // Undecodable data and thrown exceptions both end as false, and the stream is closed
            // in finally however the decode ends.
            bitmap = BitmapFactory.decodeStream(fileInputStream);
        } catch (Exception e) {
            LogUtil.e("HeadBitmapUtil", e);
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    LogUtil.e("HeadBitmapUtil", e);
                }
            }
        }

        return bitmap != null;
    }
}
