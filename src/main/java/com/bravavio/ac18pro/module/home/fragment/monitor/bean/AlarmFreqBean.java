package com.bravavio.ac18pro.module.home.fragment.monitor.bean;

/** Alarm push frequency of one channel (AlarmFreq property item). */
public class AlarmFreqBean {
    private int frequency;

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }
}
