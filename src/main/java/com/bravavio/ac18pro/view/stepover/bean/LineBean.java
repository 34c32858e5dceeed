/*
 * Mutable state of one line. The two point objects and the index are fixed at construction, but
 * the coordinates change in place through those shared PointBean objects. A new line is enabled
 * (1), and every other switch, the sensitivity, the type and the direction start at 0.
 */
package com.bravavio.ac18pro.view.stepover.bean;

/**
 * One crossing line being edited: its two end points, the line number, and the line's switches
 * (enable, day/night), sensitivity, target type and crossing direction.
 */
public class LineBean {
    private final PointBean startPoint;
    private final PointBean endPoint;
    /**
     * Matched against the view's current index; it is not the line's position in the list.
     */
    private final int index;
    private boolean select;
    /**
     * enable starts at 1 so a newly built line is shown; direction 0 means the view draws arrows
     * both ways.
     */
    private int direction, enable = 1, enableDay, enableLight, sensitivity, type;

    public LineBean(PointBean startPoint, PointBean endPoint, int index) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public PointBean getStartPoint() {
        return startPoint;
    }

    public PointBean getEndPoint() {
        return endPoint;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getEnableDay() {
        return enableDay;
    }

    public void setEnableDay(int enableDay) {
        this.enableDay = enableDay;
    }

    public int getEnableLight() {
        return enableLight;
    }

    public void setEnableLight(int enableLight) {
        this.enableLight = enableLight;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
