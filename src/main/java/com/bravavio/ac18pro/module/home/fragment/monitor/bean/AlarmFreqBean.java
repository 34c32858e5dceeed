package com.bravavio.ac18pro.module.home.fragment.monitor.bean;

/** Alarm push frequency of one channel (AlarmFreq property item). */
public class AlarmFreqBean {
    private int frequency;

/** Alarm push interval of one recorder channel (AlarmFreq entry). */
    private int channel;
    public int getChannel() {
        return channel;
    }
    public void setChannel(int channel) {
        this.channel = channel;
    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }
}
