/*
 * Bridges a native video decoder to an AView. Native code calls the static callbacks with the weak
 * reference given to native_setup, to request an RGB_565 frame bitmap, release one, or signal a
 * new frame. A new frame triggers postInvalidate, so the view's onDraw later runs onRender on the
 * UI thread. onRender holds the native render lock while it clears the canvas and draws the bitmap
 * through the current matrix. Size events go to a Handler, which stores width and height and
 * notifies the listener. getFrame copies the current bitmap and rejects nearly uniform black or
 * white frames.
 */
package glnk.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import glnk.util.LogMgr;

import java.lang.ref.WeakReference;

public class GlnkAViewRender {
    static private String TAG = "GlnkAViewRender";
    /**
     * Written by native code; when it reads zero, event and render callbacks return early.
     * getChannelContext hands it to other native components.
     */
    private long mNativeContext = 0;		// accessed by native methods
    /**
     * Volatile so that onRender on the UI thread sees a release made on another thread.
     */
    private volatile boolean mIsReleased = false;

    private Canvas mCanvas = null;
    private Matrix mMatrix = null;
    private Paint mPaint = null;
    private AView mView = null;
    private PorterDuffXfermode mClearMode = null;
    private PorterDuffXfermode mDstoverMode = null;
    private PaintFlagsDrawFilter mPaintFilter = null;
    /**
     * Frame bitmap owned here: onPrepareBitmap replaces it and recycles the old one, onRender
     * draws it, getFrame copies it, and release recycles it.
     */
    private Bitmap mCanvasBitmap = null;

    private EventHandler mEventHandler = null;
    /**
     * Both stay -1 until the first size event reaches EventHandler; GlnkCloudPlayer.startRecord
     * treats a height below 1 as no video yet.
     */
    private int mVideoHeight = -1;
    private int mVideoWidth = -1;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener = null;

    public GlnkAViewRender(Context context, AView view) {
    // init event handler
        Looper looper;
        // Uses the constructing thread's looper when it has one, so size events and listener calls
        // arrive on that thread. Otherwise it falls back to the main looper; with neither, native
        // events are dropped.
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }

        // Native code gets only a weak reference and passes it back to each static callback. Every
        // callback returns early once the renderer has been collected.
        native_setup(new WeakReference(this));
        mView = view;
        mMatrix = new Matrix();
        mPaint = new Paint();
        mClearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        mDstoverMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OVER);
        // Adds anti-aliasing and bitmap filtering and clears no flags, so a scaled frame is
        // smoothed.
        mPaintFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
        // Links the view back so its onDraw reaches onRender.
        if (mView != null) mView.setAViewRender(this);

        mPaint.setAntiAlias(true);
        mMatrix.reset();
    }

    //for native work
    public long getChannelContext() {
        return mNativeContext;
    }

    public void release() {
        if (mIsReleased) {
            return;
        }
        // Set before native_release so that a redraw already queued returns early instead of
        // taking the native lock. A second release does nothing.
        mIsReleased = true;
        native_release();
        if (mCanvasBitmap != null) {
            try {
                mCanvasBitmap.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mCanvasBitmap = null;
        }
    }

    //success lockrender
    protected void onRender(Canvas canvas) {
        if (mIsReleased) {
            return;
        }

        LogMgr.printf_D(TAG,"nativeLockRender1");
        // The lock keeps the frame bitmap from being written while it is drawn. A negative result
        // skips this frame and leaves the canvas untouched.
        if (nativeLockRender() < 0) {
            LogMgr.printf_D(TAG,"nativeLockRender fail");
            return;
        }

        mCanvas = canvas;
        Paint p = mPaint;
        try {
            // CLEAR wipes the whole canvas to transparent, so earlier content does not show around
            // the bitmap.
            p.setXfermode(mClearMode);
            mCanvas.drawPaint(p);

            p.setXfermode(mDstoverMode);
            mCanvas.setDrawFilter(mPaintFilter);

            if (mCanvasBitmap != null) {
                // Drawn with no paint, so only the draw filter and the matrix shape the frame.
                mCanvas.drawBitmap(mCanvasBitmap, getMatrix(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // In finally, so the native lock is released even when drawing throws.
                nativeUnlockRender();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Swaps in a new matrix and returns the previous one so the caller can restore it. Both are
     * held by reference, so later edits to the passed matrix affect the next draw.
     */
    public Matrix matrixChangeTo(Matrix mtx) {
        Matrix curMatrix = getMatrix();
        setMatrix(mtx);
        return curMatrix;
    }

    public Matrix getMatrix() {
        return mMatrix;
    }

    public void setMatrix(Matrix mtx) {
        mMatrix = mtx;
    }

    /**
     * Reached from native through prepareBitmap. A size below 1 or a failed allocation returns
     * null and keeps the existing bitmap.
     */
    private Bitmap onPrepareBitmap(int w, int h) {
        if (w < 1 || h < 1) {
            LogMgr.printf_E(TAG, "onPrepareBitmap fail,w = "+w+",h ="+h);
            return null;
        }
        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        if (bm == null) {
            LogMgr.printf_E(TAG, "createBitmap fail");
            return null;
        }
        try {
            // The previous frame is recycled before it is replaced, so only one frame bitmap is
            // held here.
            onReleaseBitmap(mCanvasBitmap);
            mCanvasBitmap = bm;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bm;
    }

    private void onReleaseBitmap(Bitmap bm) {
        if (bm != null) {
            bm.recycle();
        }
    }

    // native for post event
    private static void postEventFromNative(Object channel_weak, int what,
                                            int arg1, int arg2, Object obj) {
        // Nothing is posted when the renderer has been collected or its native handle is zero.
        GlnkAViewRender mAViewRender = (GlnkAViewRender)((WeakReference)channel_weak).get();
        if (mAViewRender == null) {
            return;
        }

        if (mAViewRender.mNativeContext == 0) {
            return;
        }

        if (mAViewRender.mEventHandler != null) {
            // what, arg1 and arg2 pass through unchanged; EventHandler reads arg1 as width and
            // arg2 as height.
            Message m = mAViewRender.mEventHandler.obtainMessage(what, arg1, arg2, obj);
            mAViewRender.mEventHandler.sendMessage(m);
        }
    }

    // called from native
    private static Bitmap prepareBitmap(Object channel_weak, int w, int h) {
        GlnkAViewRender mAViewRender = (GlnkAViewRender)((WeakReference)channel_weak).get();
        if (mAViewRender == null) {
            return null;
        }
        return mAViewRender.onPrepareBitmap(w, h);
    }

    // called from native
    private static void releaseBitmap(Object channel_weak, Bitmap bm) {
        GlnkAViewRender mAViewRender = (GlnkAViewRender)((WeakReference)channel_weak).get();
        if (mAViewRender == null) {
            return;
        }
        mAViewRender.onReleaseBitmap(bm);
    }

    // called from native
    private static void postRender(Object channel_weak, Bitmap bm) {
        GlnkAViewRender mAViewRender = (GlnkAViewRender)((WeakReference)channel_weak).get();
        if (mAViewRender == null) {
            return;
        }

        if (mAViewRender.mNativeContext == 0) {
            return;
        }

        if (mAViewRender.mView != null) {
            // postInvalidate can be called off the UI thread; it queues a redraw whose onDraw
            // reaches onRender, which draws mCanvasBitmap.
            mAViewRender.mView.postInvalidate();
        }
    }

    public Bitmap getFrame() {
        if (mCanvasBitmap == null) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            // Bitmap.createBitmap returns a new bitmap for this mutable source, so the caller owns
            // a copy that does not change when native code rewrites or recycles mCanvasBitmap.
            bitmap = Bitmap.createBitmap(mCanvasBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            return null;
        }
        // 黑屏/白屏检测：截屏结果为黑帧或白帧时视为失败
        if (isBlackOrWhiteFrame(bitmap)) {
            LogMgr.printf_E(TAG, "getFrame: screenshot is black or white, treat as failure");
            // The rejected copy is recycled here because it is never handed out.
            bitmap.recycle();
            return null;
        }
        return bitmap;
    }

    // 1) 按 min(w,h)/8 作为采样步长，取网格点采样；
    // 2) 统计按 RGB565 量化后接近纯黑或接近纯白的采样点占比；
    // 3) 任一 >95% 判为黑/白帧。
    private boolean isBlackOrWhiteFrame(Bitmap bm) {
        if (bm == null) {
            return true;
        }
        int w = bm.getWidth();
        int h = bm.getHeight();
        if (w <= 0 || h <= 0) {
            return true;
        }
        int s = Math.min(w, h);
        // For 640x480, step is 60 and start is 30. That gives 11 columns (x=30..630) by 8 rows
        // (y=30..450), or 88 samples. Images under 8 pixels on a side get step 1, so every pixel
        // is sampled.
        int step = Math.max(1, s / 8);
        int start = step / 2;
        int total = 0;
        int black = 0;
        int white = 0;
        // RGB565 阈值："接近黑"≈ R<4 且 G<8 且 B<4；"接近白"≈ R>27 且 G>54 且 B>27。
        int bi = 4;   // black 上沿
        int wi = 27;  // white 下沿
        for (int y = start; y < h; y += step) {
            for (int x = start; x < w; x += step) {
                // getPixel 返回 ARGB8888，量化到 5/6/5 位
                int pixel = bm.getPixel(x, y);
                // Example: 0xFF101010 gives r=2, g=4, b=2 and counts as black. 8-bit channels of
                // 224 and up (220 for green) count as white.
                int r = ((pixel >> 16) & 0xff) >> 3;
                int g = ((pixel >> 8) & 0xff) >> 2;
                int b = (pixel & 0xff) >> 3;
                if (r < bi && g < bi * 2 && b < bi) {
                    black++;
                } else if (r > wi && g > wi * 2 && b > wi) {
                    white++;
                }
                total++;
            }
        }
        if (total == 0) {
            return true;
        }
        // Integer percentages: with 88 samples, 84 black gives 95 and passes, while 85 gives 96
        // and the frame is rejected.
        return (black * 100 / total) > 95 || (white * 100 / total) > 95;
    }

    public int getVideoHeigth() {
        return mVideoHeight;
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    private class EventHandler extends Handler {
        private GlnkAViewRender mGlnkAViewRender;

        public EventHandler(GlnkAViewRender gAViewRender, Looper looper) {
            super(looper);
            mGlnkAViewRender = gAViewRender;
        }

        @Override
        public void handleMessage(Message msg) {
            // Events are dropped once the native handle reads zero.
            if (mGlnkAViewRender == null || mGlnkAViewRender.mNativeContext == 0) {
                LogMgr.printf_E(TAG, "AViewRenderer went away with unhandled events");
                return;
            }

            // msg.what is not checked, so every event posted from native is handled as a size
            // change.
            int width = msg.arg1;
            int height = msg.arg2;
            mGlnkAViewRender.mVideoHeight = height;
            mGlnkAViewRender.mVideoWidth = width;
            if (mGlnkAViewRender.mOnVideoSizeChangedListener != null)
                mGlnkAViewRender.mOnVideoSizeChangedListener.onVideoSizeChanged(width, height);
        }
    }

    /**
     * The listener runs on the event handler's looper thread, after the new size is stored.
     */
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener)
    {
        mOnVideoSizeChangedListener = listener;
    }

    // native methods
    private final native void native_setup(Object channel_this);
    private final native void native_release();

    private final native int nativeLockRender();
    private final native void nativeUnlockRender();

    private final native int native_getVideoHeight();
    private final native int native_getVideoWidth();
}
