// Stands in for ZoomableTextureView (ua.polohalo): a TextureView that pinch-zooms its picture, reports taps
// and saves what it shows to a JPEG file.
package ua.polohalo.zoomabletextureview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class ZoomableTextureView extends TextureView {
    public interface OnTapListener {
        void onTap(View view);
    }

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector tapDetector;
    private float scale = 1f;
    private int viewMode;
    private OnTapListener listener;

    public ZoomableTextureView(Context context) {
        this(context, null);
    }

    public ZoomableTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                scale = Math.max(1f, Math.min(4f, scale * d.getScaleFactor()));
                Matrix m = new Matrix();
                m.setScale(scale, scale, d.getFocusX(), d.getFocusY());
                setTransform(m);
                return true;
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) listener.onTap(ZoomableTextureView.this);
                return true;
            }
        });
    }

    /** 0 fills the view, 1 keeps the picture's aspect ratio. */
    public void setViewMode(int mode) {
        viewMode = mode;
    }

    public int getViewMode() {
        return viewMode;
    }

    public void setListener(OnTapListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        return true;
    }

    /** Writes the current picture to path; false when there is no picture yet. */
    public boolean shotScreen(String path, Bitmap.CompressFormat format) {
        Bitmap bitmap = isAvailable() ? getBitmap() : null;
        if (bitmap == null) return false;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (!bitmap.compress(format != null ? format : Bitmap.CompressFormat.JPEG, 90, out)) return false;
            Files.write(Paths.get(path), out.toByteArray());
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            bitmap.recycle();
        }
    }
}
