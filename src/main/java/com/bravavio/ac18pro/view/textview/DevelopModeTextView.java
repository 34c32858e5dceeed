/*
 * Its single constructor turns clicking off, so the banner does not claim taps meant for the
 * screen below.
 */
package com.bravavio.ac18pro.view.textview;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

/** The develop-mode banner laid over a screen; touches pass through it. */
public class DevelopModeTextView extends AppCompatTextView {

    public DevelopModeTextView(Context context) {
        super(context);
        setClickable(false);
    }
}
