/*
 * Mutable record of one pre-connection attempt. Callers set the device, the state and both time
 * stamps through the setters, then read back the elapsed time.
 */
package com.bravavio.ac18pro.util.langtao.bean;

/**
 * Pre-connection of one device channel: state (1 connected, 0 not) and when the attempt started
 * and ended (elapsedRealtime, ms).
 */
public class PrePlayerState {
    private String deviceId;
    private int state;
    private long startConnectTime;
    private long endConnectTime;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getStartConnectTime() {
        return startConnectTime;
    }

    public void setStartConnectTime(long startConnectTime) {
        this.startConnectTime = startConnectTime;
    }

    public long getEndConnectTime() {
        return endConnectTime;
    }

    public void setEndConnectTime(long endConnectTime) {
        this.endConnectTime = endConnectTime;
    }

    /** Time the connection took, in ms. */
    public long getCostTime() {
        // Plain subtraction, e.g. a start of 1000 and an end of 1350 give 350; until
        // setEndConnectTime is called the end is 0, so the result is negative.
        return endConnectTime - startConnectTime;
    }
}
