/*
 * Decides on each touch whether the parent may take over the gesture, then always hands the event
 * to the base view's zoom and pan handling. One finger on an unzoomed view lets the parent
 * intercept; more fingers or any zoom keep the gesture here.
 */
package com.bravavio.ac18pro.view.live_player_view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;

public class CustomZoomableTextureView extends ZoomableTextureView {
    /**
     * ACTION_DOWN resets this to 1 and each extra pointer adds one; lifting fingers never lowers
     * it, so a gesture that once used two fingers stays here.
     */
    private int point_num = 0;

    public CustomZoomableTextureView(Context context) {
        super(context);
    }

    public CustomZoomableTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomZoomableTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);

                point_num = 1;
                break;
            case MotionEvent.ACTION_MOVE: {
                Log.d("xtm", "point_num==>" + point_num);
                if (point_num == 1 && getScale() == 1.0f) { // 图片未放大，且是单指触碰，允许viewpager分发
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            }
            // getAction() keeps the pointer index bits, so a second finger (index 1) arrives as
            // ACTION_POINTER_2_DOWN, not the bare ACTION_POINTER_DOWN value.
            case MotionEvent.ACTION_POINTER_DOWN://多点触摸
            case MotionEvent.ACTION_POINTER_2_DOWN:
                point_num += 1;
                break;
        }
        return super.onTouchEvent(event);
    }

}
