/*
 * Compound view that builds a label and a stretching input in code and exposes setters for the
 * text, editability, colour and a shake hint.
 */
package com.bravavio.ac18pro.view.editext;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A labelled one-line input: label on the left, text box on the right. */
public class SjLineEdit extends LinearLayout {
    private final TextView leftTextView;
    private final EditText input;
    /**
     * Captured lazily on the first colour change, so resetContenColor can restore the original
     * colours.
     */
    private ColorStateList defaultColors;

    public SjLineEdit(Context context) {
        this(context, null);
    }

    public SjLineEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftTextView = new TextView(context);
        input = new EditText(context);
        addView(leftTextView);
        // Weight 1 with zero width lets the input fill whatever the label leaves.
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * Takes a string resource id and returns this for chaining.
     */
    public SjLineEdit initTextInput(int labelRes) {
        leftTextView.setText(labelRes);
        return this;
    }

    public void setMaxInputLen(int maxLen) {
        // Replaces any existing input filters with this single length limit.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLen)});
    }

    public TextView getLeftTextView() {
        return leftTextView;
    }

    public String getInputString() {
        return input.getText().toString();
    }

    public EditText getInputEdit() {
        return input;
    }

    public void setContent(String text) {
        input.setText(text);
    }

    /** A read-only field still takes clicks (the screens open pickers from it). */
    public SjLineEdit setContentEditable(boolean editable) {
        // Without focus the keyboard never opens, yet click listeners still fire.
        input.setFocusable(editable);
        input.setFocusableInTouchMode(editable);
        input.setCursorVisible(editable);
        return this;
    }

    public void setContenColor(int color) {
        if (defaultColors == null) {
            // Only the first call saves colours, so later calls cannot overwrite the originals.
            defaultColors = input.getTextColors();
        }
        input.setTextColor(color);
    }

    public void resetContenColor() {
        // Does nothing if no colour was ever set.
        if (defaultColors != null) {
            input.setTextColor(defaultColors);
        }
    }

    /** Shakes the text box sideways to point at a wrong value. */
    public void shake() {
        // The cycle interpolator swings the box between -10 and +10 px four times over 500 ms,
        // then it ends back at rest.
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setDuration(500);
        shake.setInterpolator(new CycleInterpolator(4));
        input.startAnimation(shake);
    }
}
