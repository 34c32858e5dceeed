/*
 * Turns the SDK's parsed 4G status into this bean. fromXML leaves all XML parsing to the SDK class
 * and only maps fields: identity strings and status numbers are copied as they are, while Manual
 * and CurOperator, which the SDK object carries as strings, become ints. toXMLString writes a
 * single RESPONSE_PARAM element back.
 */
package com.bravavio.ac18pro.util.protocol.bean;

import ipc.android.sdk.com.AbstractDataSerialBase;

/** The 4G status reply (cmd 1037) with the operator choice as numbers. */
public class NetSDK_MobileNetStatus extends AbstractDataSerialBase {
    public String ICCID, IMEI, IMSI, IccidList, Operator;
    public int Manual, CurOperator, nSvrStatus, nSimStatus, nDialStatus, nSignalLevel;

    public Object fromXML(String xml) {
        ipc.android.sdk.com.NetSDK_MobileNetStatus s =
                (ipc.android.sdk.com.NetSDK_MobileNetStatus) new ipc.android.sdk.com.NetSDK_MobileNetStatus().fromXML(xml);
        if (s == null) {
            return null;
        }
        NetSDK_MobileNetStatus b = new NetSDK_MobileNetStatus();
        b.ICCID = s.ICCID;
        b.IMEI = s.IMEI;
        b.IMSI = s.IMSI;
        b.IccidList = s.IccidList;
        b.Operator = s.Operator;
        // toInt catches every exception, so a null or non-numeric Manual or CurOperator becomes 0.
        b.Manual = toInt(s.Manual);
        b.CurOperator = toInt(s.CurOperator);
        b.nSvrStatus = s.nSvrStatus;
        b.nSimStatus = s.nSimStatus;
        b.nDialStatus = s.nDialStatus;
        b.nSignalLevel = s.nSignalLevel;
        return b;
    }

    private static int toInt(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public String toXMLString() {
        // Values are concatenated as they are, so a null string field appears as the text null.
        // IccidList and the SIM, dial and signal fields are not written.
        return "<RESPONSE_PARAM ICCID=\"" + ICCID + "\" IMEI=\"" + IMEI + "\" IMSI=\"" + IMSI + "\" Operator=\"" + Operator
                + "\" Manual=\"" + Manual + "\" CurOperator=\"" + CurOperator + "\" nSvrStatus=\"" + nSvrStatus + "\"/>";
    }
}
