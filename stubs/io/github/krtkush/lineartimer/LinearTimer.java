// Stands in for LinearTimer (io.github.krtkush.lineartimer): runs its view's ring from empty to full over the
// duration; pause keeps the progress, reset empties it.
package io.github.krtkush.lineartimer;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

public class LinearTimer {
    private final LinearTimerView view;
    private final ValueAnimator animator;

    private LinearTimer(Builder b) {
        view = b.view;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(b.duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> view.setProgress((float) a.getAnimatedValue()));
    }

    public void startTimer() {
        if (animator.isPaused()) animator.resume();
        else animator.start();
    }

    public void pauseTimer() {
        animator.pause();
    }

    public void resetTimer() {
        animator.cancel();
        view.setProgress(0f);
    }

    public static class Builder {
        private LinearTimerView view;
        private long duration;

        public Builder linearTimerView(LinearTimerView view) {
            this.view = view;
            return this;
        }

        public Builder duration(long duration) {
            this.duration = duration;
            return this;
        }

        public LinearTimer build() {
            return new LinearTimer(this);
        }
    }
}
