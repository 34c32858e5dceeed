/*
 * Gson model of the ability reply, from which only SystemConfigString is read. That value sits
 * under the XML_TOPSEE, MESSAGE_BODY and RESPONSE_PARAM keys, and each level has its own getter.
 * iotId, msgBody and chanelNum have no SerializedName, so Gson matches them by field name, and
 * they also have setters.
 */
package com.bravavio.ac18pro.util.protocol.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the ability reply (code 1020): RESPONSE_PARAM/@SystemConfigString; iotId carries the channel the query was for.
 */
public class AbilitySetResponse {
    @SerializedName("XML_TOPSEE")
    private XMLTOPSEEDTO xmlTopsee;
    private String iotId;
    private String msgBody;
    private String chanelNum;

    /**
     * Null when the reply has no XML_TOPSEE; every nested getter can also return null, so callers
     * must check each step of the chain.
     */
    public XMLTOPSEEDTO getXmlTopsee() {
        return xmlTopsee;
    }

    public String getIotId() {
        return iotId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    public String getChanelNum() {
        return chanelNum;
    }

    public void setChanelNum(String chanelNum) {
        this.chanelNum = chanelNum;
    }

    public static class XMLTOPSEEDTO {
        @SerializedName("MESSAGE_BODY")
        private MESSAGEBODYDTO messageBody;

        public MESSAGEBODYDTO getMessageBody() {
            return messageBody;
        }

        public static class MESSAGEBODYDTO {
            @SerializedName("RESPONSE_PARAM")
            private RESPONSEPARAMDTO responseParam;

            public RESPONSEPARAMDTO getResponseParam() {
                return responseParam;
            }

            public static class RESPONSEPARAMDTO {
                @SerializedName("SystemConfigString")
                private String systemConfigString;

                public String getSystemConfigString() {
                    return systemConfigString;
                }
            }
        }
    }
}
