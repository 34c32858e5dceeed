/*
 * All three constructors forward unchanged, covering creation in code, layout inflation and
 * inflation with a default style attribute, so the subclass behaves exactly like the library tab
 * bar.
 */
package com.bravavio.ac18pro.view.tabs;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab bar of the ui library, under the name the playback layouts use.
 */
public class CustomTabsLayout extends com.sf.ui_library.view.title_tab.CustomTabsLayout {

    public CustomTabsLayout(Context context) {
        super(context);
    }

    public CustomTabsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTabsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
