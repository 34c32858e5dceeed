// Stands in for BubbleSeekBar (com.xw.repo): an android SeekBar that keeps its value and reports changes
// through BubbleSeekBar's listener. Layout attributes app:bsb_min, bsb_max and bsb_progress (attrs.xml) set its range.
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class BubbleSeekBar extends SeekBar {
    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    public static abstract class OnProgressChangedListenerAdapter implements OnProgressChangedListener {
        @Override
        public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        }

        @Override
        public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
        }

        @Override
        public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        }
    }

    private OnProgressChangedListener listener;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, com.bravavio.ac18pro.R.styleable.BubbleSeekBar);
        // Minimum, maximum and starting progress are cut to whole numbers here, so a fractional
        // range that the library's float mode keeps loses its decimals.
        setMin((int) a.getFloat(com.bravavio.ac18pro.R.styleable.BubbleSeekBar_bsb_min, 0));
        setMax((int) a.getFloat(com.bravavio.ac18pro.R.styleable.BubbleSeekBar_bsb_max, 100));
        setProgress((int) a.getFloat(com.bravavio.ac18pro.R.styleable.BubbleSeekBar_bsb_progress, getMin()));
        a.recycle();
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener == null) return;
                // progressFloat is always the integer progress here, while the library reports
                // fractional values when its float mode is on.
                listener.onProgressChanged(BubbleSeekBar.this, progress, progress, fromUser);
                if (!fromUser) listener.getProgressOnFinally(BubbleSeekBar.this, progress, progress, false);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener == null) return;
                listener.getProgressOnActionUp(BubbleSeekBar.this, getProgress(), getProgress());
                listener.getProgressOnFinally(BubbleSeekBar.this, getProgress(), getProgress(), true);
            }
        });
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public void setProgress(float progress) {
        setProgress(Math.round(progress));
    }

    /** The bubble follows the thumb in the original; this bar has no bubble to move. */
    public void correctOffsetWhenContainerOnScrolling() {
    }
}
