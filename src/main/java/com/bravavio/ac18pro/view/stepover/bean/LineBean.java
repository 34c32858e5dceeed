package com.bravavio.ac18pro.view.stepover.bean;

/**
 * A boundary line of the line-crossing alarm: its two end points, the rule index it belongs to and
 * the rule's settings.
 */
public class LineBean {
    private final PointBean startPoint;
    private final PointBean endPoint;
    private final int index;
    private boolean select;
    private int direction;
    private int enable = 1;
    private int enableDay;
    private int enableLight;
    private int sensitivity;
    private int type;

    public LineBean(PointBean startPoint, PointBean endPoint, int index) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.index = index;
    }

    public PointBean getStartPoint() {
        return startPoint;
    }

    public PointBean getEndPoint() {
        return endPoint;
    }

    public int getIndex() {
        return index;
    }

    public boolean isSelect() {
        return select;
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

    @Override
    public String toString() {
        return "LineBean{" + index + ": (" + startPoint.getPointCenterX() + "," + startPoint.getPointCenterY() + ")-("
                + endPoint.getPointCenterX() + "," + endPoint.getPointCenterY() + "), enable=" + enable + ", direction="
                + direction + "}";
    }
}
