/*
 * Joins two bitmaps vertically into a new ARGB_8888 bitmap, scaling each to a common width.
 */
package com.bravavio.ac18pro.util.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class BitmapUtil {

    /**
     * Stacks two frames, {@code top} above {@code bottom}. Both are scaled to one width: the wider
     * of the two when {@code isBaseMax}, otherwise the narrower; heights keep each aspect ratio.
     */
    public static Bitmap mergeBitmap_TB(Bitmap top, Bitmap bottom, boolean isBaseMax) {
        // If either input is null, the other is returned as is, not copied; both null gives null.
        if (top == null) return bottom;
        if (bottom == null) return top;
        // E.g. 1920x1080 over 640x360: isBaseMax gives width 1920, heights 1080 and 1080, total
        // 2160; otherwise width 640, heights 360 and 360.
        int width = isBaseMax ? Math.max(top.getWidth(), bottom.getWidth()) : Math.min(top.getWidth(), bottom.getWidth());
        int topH = Math.round(top.getHeight() * (float) width / top.getWidth());
        int bottomH = Math.round(bottom.getHeight() * (float) width / bottom.getWidth());
        Bitmap result = Bitmap.createBitmap(width, topH + bottomH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(top, null, new Rect(0, 0, width, topH), null);
        canvas.drawBitmap(bottom, null, new Rect(0, topH, width, topH + bottomH), null);
        return result;
    }
}
