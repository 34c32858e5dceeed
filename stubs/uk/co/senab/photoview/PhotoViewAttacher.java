// Stand-in for PhotoView's PhotoViewAttacher (the served 1.2.4 lacks onOutsidePhotoTap): pinch and
// double-tap zoom of an ImageView's matrix, and taps reported on or beside the photo.
package uk.co.senab.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener {

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);

        void onOutsidePhotoTap();
    }

    private static final float MAX_SCALE = 3f;
    private final ImageView imageView;
    private final Matrix zoom = new Matrix();
    private final GestureDetector taps;
    private final ScaleGestureDetector pinch;
    private float scale = 1f;
    private OnPhotoTapListener photoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        taps = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                reportTap(e.getX(), e.getY());
                return true;
            }

            // Double-tap here toggles between 1x and 2x, whereas the library's attacher steps
            // through its minimum, medium and maximum scales.
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomBy(scale > 1f ? 1f / scale : 2f, e.getX(), e.getY());
                return true;
            }
        });
        pinch = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void update() {
        zoom.reset();
        scale = 1f;
        imageView.setImageMatrix(displayMatrix());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        pinch.onTouchEvent(event);
        return taps.onTouchEvent(event) || pinch.isInProgress() || event.getAction() == MotionEvent.ACTION_DOWN;
    }

    private void reportTap(float x, float y) {
        if (photoTapListener == null) {
            return;
        }
        RectF rect = displayRect();
        if (rect != null && rect.contains(x, y)) {
            photoTapListener.onPhotoTap(imageView, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
        } else {
            photoTapListener.onOutsidePhotoTap();
        }
    }

    /**
     * Zoom in this stub only scales about the focus point; unlike the library's attacher, a zoomed
     * photo cannot be dragged or flung, and no bounds check keeps its edges in view.
     */
    private void zoomBy(float factor, float focusX, float focusY) {
        float next = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        zoom.postScale(next / scale, next / scale, focusX, focusY);
        scale = next;
        imageView.setImageMatrix(displayMatrix());
    }

    /** The drawable fitted to the view (fit-centre), then zoomed. */
    private Matrix displayMatrix() {
        Matrix m = new Matrix();
        Drawable d = imageView.getDrawable();
        if (d != null && d.getIntrinsicWidth() > 0 && imageView.getWidth() > 0) {
            m.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, imageView.getWidth(), imageView.getHeight()), Matrix.ScaleToFit.CENTER);
        }
        m.postConcat(zoom);
        return m;
    }

    private RectF displayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        displayMatrix().mapRect(rect);
        return rect;
    }
}
