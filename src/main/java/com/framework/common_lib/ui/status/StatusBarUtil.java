/*
 * Changes the system bars of an activity's window: it hides or shows them through the decor view's
 * system UI flags, colors the status bar, and switches it to dark icons. hideSystemUI replaces all
 * those bits, dropping a light-status-bar flag set earlier. showSystemUI and setDarkMode change
 * only their own bits.
 */
package com.framework.common_lib.ui.status;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {
    private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN;

    /** Hides the status and navigation bars (immersive; a swipe shows them for a while). */
    public static void hideSystemUI(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE);
    }

    public static void showSystemUI(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Clears only the immersive bits and leaves others, such as the light-status-bar flag, as
        // they are.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~IMMERSIVE);
    }

    /** Colors the status bar with {@code color} darkened by {@code alpha} (0 = as is, 255 = black). */
    public static void setColor(Activity activity, int color, int alpha) {
        Window window = activity.getWindow();
        // The translucent flag is cleared and the window set to draw bar backgrounds because
        // setStatusBarColor has no visible effect otherwise.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Example: color 0xFF8040 with alpha 128 keeps about 0.498 of each channel, giving red
        // 255→127, green 64→32 and blue 0. Adding 0.5 rounds to the nearest value, and the input
        // color's own alpha is dropped.
        float keep = 1 - alpha / 255f;
        window.setStatusBarColor(Color.rgb((int) (Color.red(color) * keep + 0.5f),
                (int) (Color.green(color) * keep + 0.5f), (int) (Color.blue(color) * keep + 0.5f)));
    }

    /** Dark status bar icons, for light backgrounds. */
    public static void setDarkMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
