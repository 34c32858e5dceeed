// Stands in for EasyWindow (com.hjq.window): shows a view in an overlay window of the WindowManager, draggable.
package com.hjq.window;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public class EasyWindow<X extends EasyWindow<?>> {
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private View contentView;
    private boolean showing;

    private EasyWindow(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP | Gravity.START;
        params.format = PixelFormat.TRANSLUCENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
    }

    public static EasyWindow<?> with(Application application) {
        return new EasyWindow<>(application);
    }

    @SuppressWarnings("unchecked")
    public X setContentView(View view) {
        contentView = view;
        if (showing) update();
        return (X) this;
    }

    public View getContentView() {
        return contentView;
    }

    /** Lets the user move the window by dragging its content. */
    @SuppressLint("ClickableViewAccessibility")
    @SuppressWarnings("unchecked")
    public X setDraggable() {
        float[] start = new float[4];
        contentView.setOnTouchListener((v, e) -> {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    start[0] = e.getRawX();
                    start[1] = e.getRawY();
                    start[2] = params.x;
                    start[3] = params.y;
                    return false;
                case MotionEvent.ACTION_MOVE:
                    params.x = (int) (start[2] + e.getRawX() - start[0]);
                    params.y = (int) (start[3] + e.getRawY() - start[1]);
                    update();
                    return true;
                default:
                    return false;
            }
        });
        return (X) this;
    }

    @SuppressWarnings("unchecked")
    public X setText(int viewId, CharSequence text) {
        ((TextView) contentView.findViewById(viewId)).setText(text);
        return (X) this;
    }

    public WindowManager.LayoutParams getWindowParams() {
        return params;
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        if (showing || contentView == null) return;
        windowManager.addView(contentView, params);
        showing = true;
    }

    public void update() {
        if (showing) windowManager.updateViewLayout(contentView, params);
    }

    public void cancel() {
        if (!showing) return;
        windowManager.removeViewImmediate(contentView);
        showing = false;
    }
}
