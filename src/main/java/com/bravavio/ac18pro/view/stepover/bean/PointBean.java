package com.bravavio.ac18pro.view.stepover.bean;

import android.content.Context;

/**
 * An end point of a boundary line, in view pixels, with the radius of its touch handle.
 */
public class PointBean {
    private int pointCenterX;
    private int pointCenterY;
    private final int radius;

    public PointBean(Context context, int pointCenterX, int pointCenterY, int radius) {
        this.pointCenterX = pointCenterX;
        this.pointCenterY = pointCenterY;
        this.radius = radius;
    }

    public int getPointCenterX() {
        return pointCenterX;
    }

    public int getPointCenterY() {
        return pointCenterY;
    }

    public int getRadius() {
        return radius;
    }

    public void moveTo(int x, int y) {
        pointCenterX = x;
        pointCenterY = y;
    }

    /** Whether (x, y) falls on the handle, with twice the radius as margin. */
    public boolean isTouched(float x, float y) {
        float dx = x - pointCenterX, dy = y - pointCenterY;
        return dx * dx + dy * dy <= 4f * radius * radius;
    }
}
