/*
 * Both constructors end in the two-argument one, which forces indeterminate mode after the
 * superclass has applied any layout attributes.
 */
package com.bravavio.ac18pro.view.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** Busy indicator of a set-up step: a turning circle with no progress value. */
public class ProgressCircularIndeterminate extends ProgressBar {
    public ProgressCircularIndeterminate(Context context) {
        this(context, null);
    }

    public ProgressCircularIndeterminate(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
