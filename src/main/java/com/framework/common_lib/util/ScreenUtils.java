/*
 * Converts dp sizes to pixels and reads the display's pixel size and orientation, each call
 * reading the context's current resources.
 */
package com.framework.common_lib.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;

public class ScreenUtils {

    public static int dpToPx(Context context, float dp) {
        // Adds half a pixel away from zero before the int cast truncates, so values round: 1.4 px
        // gives 1, 1.6 gives 2, -1.6 gives -2.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + (dp < 0 ? -0.5f : 0.5f));
    }

    public static float getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
