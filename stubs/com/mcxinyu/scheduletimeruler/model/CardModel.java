// Stands in for ScheduleTimeRuler's CardModel: one span (start/end in epoch millis) drawn in a colour resource.
package com.mcxinyu.scheduletimeruler.model;

public class CardModel {
    private String title, text;
    private long startTime, endTime;
    private int background, textColor, titleColor;

    public CardModel(String title, String text, long startTime, long endTime, int background, int textColor, int titleColor) {
        this.title = title;
        this.text = text;
        this.startTime = startTime;
        this.endTime = endTime;
        this.background = background;
        this.textColor = textColor;
        this.titleColor = titleColor;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }
}
