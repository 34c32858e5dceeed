/*
 * Lets an activity lay out under a transparent status bar and keeps a title bar clear of it.
 * setTitleBarIntoStatusBar sets the window flags, then enlarges and pads the given view by the
 * height from getStatusBarHeight. setLightStatusBar switches the icon colour. Both edit the decor
 * view's system UI flags by adding or removing single bits, so other flags already set are kept.
 */
package com.bravavio.ac18pro.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Draws the screen under a transparent status bar and moves the title bar below it.
 */
public class StatusUtil {

    /**
     * Makes the status bar transparent and grows {@code titleBar} by the status bar height, with
     * that much top padding, so its {@code titleBarDp} high content stays below the bar.
     */
    public static void setTitleBarIntoStatusBar(Activity activity, View titleBar, int titleBarDp) {
        Window window = activity.getWindow();
        // While the translucent flag is set the status bar colour is ignored, so it is cleared
        // before the bar background is drawn transparent.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN puts content under the status bar; LAYOUT_STABLE keeps the insets the
        // same when bars show or hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // With no title bar only the window is changed.
        if (titleBar == null) return;
        int statusBarHeight = getStatusBarHeight(activity);
        ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
        if (lp != null) {
            // E.g. titleBarDp 48 at density 3 with a 72 px status bar gives 72 + 144 = 216 px.
            lp.height = statusBarHeight + Math.round(titleBarDp * activity.getResources().getDisplayMetrics().density);
            titleBar.setLayoutParams(lp);
        }
        // The status bar height is added to the existing top padding, so the content starts below
        // the bar within the taller view.
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBarHeight,
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }

    @SuppressLint("DiscouragedApi")
    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's own dimension by name; the result is 0 when that resource is
        // absent.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Dark status bar icons on a light background when {@code light}, light icons otherwise. */
    public static void setLightStatusBar(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
