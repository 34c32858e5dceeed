/*
 * Builds a red label with a drawn red dot at its start. Show makes it visible and starts an
 * endless fade. Hide stops the fade and takes the view out of layout. Each Show replaces any
 * animation already running.
 */
package com.bravavio.ac18pro.view.record;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Blinking red "REC" mark shown while a recording runs.
 */
public class RecordIndicator extends AppCompatTextView {

    public RecordIndicator(Context context) {
        this(context, null);
    }

    public RecordIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        // The dot is 8 dp in pixels: at density 2.0 it is 16 px, and the gap to the text is 8 px.
        int size = Math.round(8 * getResources().getDisplayMetrics().density);
        dot.setSize(size, size);
        setCompoundDrawablesWithIntrinsicBounds(dot, null, null, null);
        setCompoundDrawablePadding(size / 2);
        setGravity(Gravity.CENTER_VERTICAL);
        setTextColor(Color.RED);
        // Text given in the layout is kept; the label is filled in only when none was set.
        if (getText().length() == 0) setText("REC");
        // Views made in code start hidden, while inflated views keep the visibility their layout
        // gives them.
        if (attrs == null) setVisibility(GONE);
    }

    public void Show() {
        setVisibility(VISIBLE);
        AlphaAnimation blink = new AlphaAnimation(1f, 0.2f);
        blink.setDuration(500);
        // With REVERSE and INFINITE, the alpha fades from 1 to 0.2 over 500 ms and back again, so
        // one blink takes one second.
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(Animation.INFINITE);
        startAnimation(blink);
    }

    public void Hide() {
        clearAnimation();
        setVisibility(GONE);
    }
}
