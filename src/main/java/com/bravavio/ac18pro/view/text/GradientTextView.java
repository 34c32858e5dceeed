/*
 * Rebuilds the text shader whenever the size changes, so the gradient always spans the view's full
 * width.
 */
package com.bravavio.ac18pro.view.text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** Text filled with a left-to-right gradient from the text colour to a lighter shade of it. */
public class GradientTextView extends AppCompatTextView {

    public GradientTextView(Context context) {
        super(context);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int start = getCurrentTextColor();
        // Each colour channel moves halfway to 255 and alpha is kept: (33, 150, 243) ends at (144,
        // 202, 249).
        int end = Color.argb(Color.alpha(start), (Color.red(start) + 255) / 2,
                (Color.green(start) + 255) / 2, (Color.blue(start) + 255) / 2);
        // A text colour change after layout does not update the gradient until the next size
        // change.
        getPaint().setShader(new LinearGradient(0, 0, w, 0, start, end, Shader.TileMode.CLAMP));
    }
}
