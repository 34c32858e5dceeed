/*
 * Both constructors pass straight to the library view, so creating it in code or inflating it from
 * a layout behaves exactly as the library's own view does.
 */
package com.bravavio.ac18pro.view.loading;

import android.content.Context;
import android.util.AttributeSet;

/** The ui library's activity indicator under the name the app's loading dialog uses. */
public class IosLoadingView extends com.sf.ui_library.view.tips_dialog.IosLoadingView {
    public IosLoadingView(Context context) {
        super(context);
    }

    public IosLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
