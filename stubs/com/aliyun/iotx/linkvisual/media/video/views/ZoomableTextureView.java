// Stand-in for the LinkVisual media SDK's zoomable video view: pinch/double-tap zoom with listener.
package com.aliyun.iotx.linkvisual.media.video.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;

public class ZoomableTextureView extends TextureView {
    public interface OnZoomableTextureListener {
        boolean onDoubleTap(ZoomableTextureView view, MotionEvent e);

        boolean onSingleTapConfirmed(ZoomableTextureView view, MotionEvent e);

        void onLongPress(ZoomableTextureView view, MotionEvent e);

        void onScaleChanged(ZoomableTextureView view, float scale);
    }

    private float scale = 1f;
    private float maxScale = 4f;
    private int viewMode;
    private OnZoomableTextureListener listener;
    private GestureDetector gestures;
    private ScaleGestureDetector scaler;

    public ZoomableTextureView(Context context) {
        this(context, null);
    }

    public ZoomableTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomableTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                setZoomScale(true, scale > 1f ? 1f : 2f);
                return listener != null && listener.onDoubleTap(ZoomableTextureView.this, e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return listener != null && listener.onSingleTapConfirmed(ZoomableTextureView.this, e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (listener != null) listener.onLongPress(ZoomableTextureView.this, e);
            }
        });
        scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                setZoomScale(false, scale * d.getScaleFactor());
                return true;
            }
        });
    }

    public float getScale() {
        return scale;
    }

    public void setMaxScale(float max) {
        maxScale = max;
    }

    public void setZoomScale(boolean animate, float s) {
        scale = Math.max(1f, Math.min(maxScale, s));
        setScaleX(scale);
        setScaleY(scale);
        if (listener != null) listener.onScaleChanged(this, scale);
    }

    public void setViewMode(int mode) {
        viewMode = mode;
    }

    public int getViewMode() {
        return viewMode;
    }

    public void setOnZoomableTextureListener(OnZoomableTextureListener l) {
        listener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaler.onTouchEvent(event);
        gestures.onTouchEvent(event);
        return true;
    }
}
