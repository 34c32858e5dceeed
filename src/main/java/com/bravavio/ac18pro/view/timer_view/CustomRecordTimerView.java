/*
 * start resets the base time to the elapsed-realtime clock and runs the tick at once; the tick
 * redraws and reposts itself every second while running is true. stop clears the flag and any
 * pending posts, and detaching from the window stops it too.
 */
package com.bravavio.ac18pro.view.timer_view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * Recording time ("mm:ss", "H:mm:ss" from one hour) counted from {@link #start()}.
 */
public class CustomRecordTimerView extends AppCompatTextView {
    private long startAt;
    private boolean running;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Guards against a tick already running when stop was called.
            if (!running) return;
            long s = (SystemClock.elapsedRealtime() - startAt) / 1000;
            // 3725 s shows 1:02:05 and 125 s shows 02:05; Locale.ROOT keeps the digits ASCII.
            setText(s >= 3600 ? String.format(Locale.ROOT, "%d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60)
                    : String.format(Locale.ROOT, "%02d:%02d", s / 60, s % 60));
            postDelayed(this, 1000);
        }
    };

    public CustomRecordTimerView(Context context) {
        super(context);
    }

    public CustomRecordTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // Drops any pending tick, so restarting never leaves two loops posting.
        removeCallbacks(tick);
        startAt = SystemClock.elapsedRealtime();
        running = true;
        tick.run();
    }

    public void stop() {
        running = false;
        removeCallbacks(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
