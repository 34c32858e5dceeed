/*
 * Mutable request body with a getter and setter for each of its nine fields, one per value of the
 * reported cell. Every value is a String, including the numeric ones and the isCDMA flag. Callers
 * therefore pass them as text, for example setMcc("123") rather than an int. Any field left unset
 * stays null.
 */
package com.bravavio.ac18pro.module.device_location.bean;

/**
 * The cell the device reports in its LocationInfo property, sent to the server to resolve a
 * position.
 */
public class LocationInfoReq {
    private String mcc;
    private String mnc;
    private String lac;
    private String cellId;
    private String isCDMA;
    private String signal;
    private String cage;
    private String network;
    private String imei;

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public String getMnc() {
        return mnc;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public String getLac() {
        return lac;
    }

    public void setLac(String lac) {
        this.lac = lac;
    }

    public String getCellId() {
        return cellId;
    }

    public void setCellId(String cellId) {
        this.cellId = cellId;
    }

    public String getIsCDMA() {
        return isCDMA;
    }

    public void setIsCDMA(String isCDMA) {
        this.isCDMA = isCDMA;
    }

    public String getSignal() {
        return signal;
    }

    public void setSignal(String signal) {
        this.signal = signal;
    }

    public String getCage() {
        return cage;
    }

    public void setCage(String cage) {
        this.cage = cage;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
