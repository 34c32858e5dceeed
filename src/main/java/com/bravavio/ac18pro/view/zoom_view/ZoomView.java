/*
 * Extends ZoomLayout and, on construction, inflates the zoom control layout as a child of itself.
 * The binding is kept in a public field so screens can reach its buttons.
 */
package com.bravavio.ac18pro.view.zoom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.bravavio.ac18pro.databinding.LayoutChangeZoomBinding;

import com.bravavio.ac18pro.view.live_player_view.lt.ZoomLayout;

/** The pinch-zoom container of the live screens (same behaviour as {@link ZoomLayout}). */
public class ZoomView extends ZoomLayout {
    /** The zoom / focus buttons the live screens hold. */
    public LayoutChangeZoomBinding layoutChangeZoomBinding;

    public ZoomView(Context context) {
        this(context, null);
    }

    public ZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true attaches the inflated views to this container immediately.
        layoutChangeZoomBinding = LayoutChangeZoomBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
