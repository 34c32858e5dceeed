/*
 * Entry of the AlarmFreq list in RspSetProperty's SetProperty; both fields are primitive, so an
 * unset value is written as 0.
 */
package com.bravavio.ac18pro.module.home.fragment.monitor.bean;

/** Alarm push interval of one recorder channel (AlarmFreq entry). */
public class AlarmFreqBean {
    private int channel;
    private int frequency;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }
}
