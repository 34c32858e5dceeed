package com.bravavio.ac18pro.view.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A spinning circle that shows a step is still running. */
public class ProgressCircularIndeterminate extends ProgressBar {
    public ProgressCircularIndeterminate(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
