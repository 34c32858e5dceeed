/*
 * Plays one-shot slide and fade animations to show or hide a view, all through one shared helper.
 * Each public method picks an animation technique and hands it to animate. animate stops any
 * animation still stored in the view's tag, starts the new one and stores its handle back in the
 * tag. A caller's callback hears when the animation starts and ends, and resetView puts alpha,
 * translation and visibility back to plain values afterwards.
 */
package com.bravavio.ac18pro.view;

import android.animation.Animator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class ToggleViewOutBound {

    private static final String TAG = "ToggleViewOutBound";

    /**
     * Reads the handle that an earlier animate call left in the view's tag and stops it. Any
     * exception is printed and ignored, including a ClassCastException when the tag holds some
     * other object, so the new animation still starts.
     */
    private static void stopPreAnimation(View v) {
        try {
            YoYo.YoYoString animateString = (YoYo.YoYoString) v.getTag();
            if (animateString == null) {
                return;
            }
            animateString.stop(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null progress is allowed, because the listener checks it before each callback.
     */
    private static void animate(long duration, View v, Techniques techniques, final ToggleProgress progress) {
        stopPreAnimation(v);
        YoYo.YoYoString animate = YoYo.with(techniques)
                .duration(duration)
                .interpolate(new AccelerateDecelerateInterpolator())
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (progress != null) {
                            progress.onToggleStart();
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (progress != null) {
                            progress.onToggleEnd();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                })
                .playOn(v);
        // Storing the handle in the tag replaces any other tag the view had. It also lets the next
        // call on the same view stop this animation first.
        v.setTag(animate);
    }

    public static void hideToBottom(long duration, View v, final ToggleProgress progress) {
        animate(duration, v, Techniques.SlideOutDown, progress);
    }

    public static void showFromBottom(long duration, View v, final ToggleProgress progress) {
        animate(duration, v, Techniques.SlideInUp, progress);
    }

    public static void hideToTop(long duration, View v, final ToggleProgress progress) {
        animate(duration, v, Techniques.SlideOutUp, progress);
    }

    public static void showFromTop(long duration, View v, final ToggleProgress progress) {
        animate(duration, v, Techniques.SlideInDown, progress);
    }

    public static void hideToRight(long duration, View v, final ToggleProgress progress) {
        animate(duration, v, Techniques.SlideOutRight, progress);
    }

    public static void showFromRight(long duration, View v, final ToggleProgress progress) {
        animate(duration, v, Techniques.SlideInRight, progress);
    }

    public static void hideToLeft(long duration, View v, final ToggleProgress progress) {
        animate(duration, v, Techniques.SlideOutLeft, progress);
    }

    public static void showFromLeft(long duration, View v, final ToggleProgress progress) {
        animate(duration, v, Techniques.SlideInLeft, progress);
    }

    public static void hideInVisible(long duration, View v, final ToggleProgress progress) {
        animate(duration, v, Techniques.FadeOut, progress);
    }

    public static void showVisible(long duration, View v, final ToggleProgress progress) {
        animate(duration, v, Techniques.FadeIn, progress);
    }

    /**
     * Clears what the slide and fade animations leave behind: alpha goes back to 1 and both
     * translations to 0. The given visibility is then applied, for example View.GONE after
     * hideToBottom.
     */
    public static void resetView(View v, int visibility) {
        v.setAlpha(1);
        v.setVisibility(visibility);
        v.setTranslationX(0);
        v.setTranslationY(0);
    }

    public interface ToggleProgress {
        void onToggleStart();

        void onToggleEnd();
    }
}
