/*
 * Plays a short grow-and-shrink pulse on a view and reports when it ends. A tag stored under
 * R.id.little_scale_anim_tag acts as a busy marker. It is set before the animators start and
 * cleared in onAnimationEnd, so any call made while a pulse runs is ignored.
 */
package com.bravavio.ac18pro.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.bravavio.ac18pro.R;

/**
 * 通用条目点击放大缩小动画
 */
public class LittleScaleAnimationUtil {

    /**
     * 执行动画
     */
    public static void animate(final View view, long duration, float scale, LittleScaleInterface listener) {
        //判断是否有动画正在执行
        Object tag = view.getTag(R.id.little_scale_anim_tag);
        // A second call during a pulse is dropped, not queued, so the listener fires once for each
        // pulse that actually ran.
        if (tag != null) {
            return;
        }
        //放置动画正在执行的标记
        view.setTag(R.id.little_scale_anim_tag, "running");

        // The keyframes 1, scale, 1 take the view up to scale and back to normal size; with scale
        // 1.1 and duration 200, both axes grow by 10% and return to 1 by 200 ms.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "scaleX", 1f, scale, 1f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleY", 1f, scale, 1f);
        animator1.setDuration(duration);
        animator2.setDuration(duration);
        AnimatorSet set = new AnimatorSet();
        // 添加监听器，在动画结束的时候调用动画结束的回调
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener runs before the busy tag is cleared, so a new animate call made
                // from inside the listener is ignored.
                if (listener != null) listener.onAnimationEnd(view);
                //清除正在执行动画的标记
                view.setTag(R.id.little_scale_anim_tag, null);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.play(animator1).with(animator2);
        set.start();
    }

    public interface LittleScaleInterface {
        void onAnimationEnd(View view);
    }
}
