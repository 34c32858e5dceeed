package com.bravavio.ac18pro.view.zoom_view;

import android.content.Context;
import android.util.AttributeSet;

import com.bravavio.ac18pro.view.live_player_view.lt.ZoomLayout;

/** The pinch-zoom container of the live screens (same behaviour as {@link ZoomLayout}). */
public class ZoomView extends ZoomLayout {
    public ZoomView(Context context) {
        super(context);
    }

    public ZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
