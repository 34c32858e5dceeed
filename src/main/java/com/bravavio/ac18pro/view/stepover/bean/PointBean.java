/*
 * Adds nothing to the parent point and only forwards context, position and radius, giving crossing
 * lines their own type in this package.
 */
package com.bravavio.ac18pro.view.stepover.bean;

import android.content.Context;

import com.bravavio.ac18pro.view.pd_area_view.RegularPolygonShapeView;

/** End point handle of a crossing line: the same handle as the area editor's. */
public class PointBean extends RegularPolygonShapeView.PointBean {
    /** Centre x, y in px; r is the handle radius in dp. */
    public PointBean(Context context, int x, int y, int r) {
        super(context, x, y, r);
    }
}
