/*
 * Gson target for the system information reply. The XML_TOPSEE / MESSAGE_BODY / RESPONSE_PARAM
 * chain maps to nested DTOs whose @SerializedName keys match the JSON names, and only
 * FileSystemVersion and Result are kept from RESPONSE_PARAM. iotId, msgBody and chanelNum are
 * top-level fields beside XML_TOPSEE; Gson reads them from JSON keys of the same names, and the
 * setters can change them.
 */
package com.bravavio.ac18pro.util.protocol.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the system/version reply (code 1012): RESPONSE_PARAM/@FileSystemVersion, e.g. "X9 V2.0.1 build 7".
 */
public class SystemInfoResponse {
    @SerializedName("XML_TOPSEE")
    private XMLTOPSEEDTO xmlTopsee;
    private String iotId;
    private String msgBody;
    private String chanelNum;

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
                /**
                 * Gson ignores any other key of RESPONSE_PARAM, and an absent key leaves its field
                 * null.
                 */
                @SerializedName("FileSystemVersion")
                private String fileSystemVersion;
                @SerializedName("Result")
                private String result;

                public String getFileSystemVersion() {
                    return fileSystemVersion;
                }

                public String getResult() {
                    return result;
                }
            }
        }
    }
}
