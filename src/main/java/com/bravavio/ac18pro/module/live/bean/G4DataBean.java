/*
 * Read-only status of the built-in 4G card. There are no setters and no constructor, so the
 * private fields are filled directly by whatever maps the iccid status data onto this class, and
 * each getter returns its field unchanged. Number fields missing from that data stay 0, and text
 * fields stay null.
 */
package com.bravavio.ac18pro.module.live.bean;

/** Built-in 4G card status (isThird false) from the iccid status data. */
public class G4DataBean {
    private String iccid;
    private String mainIccid;
    private String provider;
    private String clientKinds;
    private int almostExpired;
    private int surplusVisible;
    private int expiryDateVisible;
    private int surplusFlow;
    private int totalFlow;
    private String expiryDate;
    private int onlineMonitoringTime;

    public String getIccid() {
        return iccid;
    }

    public String getMainIccid() {
        return mainIccid;
    }

    public String getProvider() {
        return provider;
    }

    public String getClientKinds() {
        return clientKinds;
    }

    public int getAlmostExpired() {
        return almostExpired;
    }

    public int getSurplusVisible() {
        return surplusVisible;
    }

    public int getExpiryDateVisible() {
        return expiryDateVisible;
    }

    public int getSurplusFlow() {
        return surplusFlow;
    }

    public int getTotalFlow() {
        return totalFlow;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public int getOnlineMonitoringTime() {
        return onlineMonitoringTime;
    }
}
