/*
 * Holds the MTU value of a device reply in the same XML_TOPSEE / MESSAGE_BODY / RESPONSE_PARAM
 * nesting that Gson fills from JSON. Callers read it through
 * getXMLTOPSEE().getMESSAGEBODY().getRESPONSEPARAM().getMtuValue() however the object was made.
 * parseXmlToMtuResponse builds that chain by hand from raw XML. iotId, msgBody and chanelNum sit
 * beside the tree as plain fields set by the caller.
 */
package com.bravavio.ac18pro.util.protocol.bean;

import com.google.gson.annotations.SerializedName;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Gson model of the MTU reply (code 1120): RESPONSE_PARAM/@Mtu.
 */
public class MtuResponse {
    @SerializedName("XML_TOPSEE")
    private XMLTOPSEEDTO xmlTopsee;
    /**
     * Top-level fields outside the XML_TOPSEE tree; the XML parser never sets them, so they stay
     * null until the setters run.
     */
    private String iotId;
    private String msgBody;
    private String chanelNum;

    public XMLTOPSEEDTO getXMLTOPSEE() {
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

        public MESSAGEBODYDTO getMESSAGEBODY() {
            return messageBody;
        }

        public static class MESSAGEBODYDTO {
            @SerializedName("RESPONSE_PARAM")
            private RESPONSEPARAMDTO responseParam;

            public RESPONSEPARAMDTO getRESPONSEPARAM() {
                return responseParam;
            }

            public static class RESPONSEPARAMDTO {
                @SerializedName("Mtu")
                private String mtuValue;

                public String getMtuValue() {
                    return mtuValue;
                }
            }
        }
    }

    /** Reads a whole XML_TOPSEE reply; null when it has no RESPONSE_PARAM. */
    public static MtuResponse parseXmlToMtuResponse(String xml) {
        if (xml == null) return null;
        try {
            // getElementsByTagName searches the whole document, so RESPONSE_PARAM is found at any
            // depth under the wrappers. The text is trimmed first because the parser rejects
            // anything before the XML declaration.
            NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml.trim())))
                    .getElementsByTagName("RESPONSE_PARAM");
            if (list.getLength() == 0) return null;
            MtuResponse rsp = new MtuResponse();
            rsp.xmlTopsee = new XMLTOPSEEDTO();
            rsp.xmlTopsee.messageBody = new XMLTOPSEEDTO.MESSAGEBODYDTO();
            rsp.xmlTopsee.messageBody.responseParam = new XMLTOPSEEDTO.MESSAGEBODYDTO.RESPONSEPARAMDTO();
            // Only the first RESPONSE_PARAM is read. DOM getAttribute returns an empty string for
            // a missing attribute, so mtuValue is never null on this path.
            rsp.xmlTopsee.messageBody.responseParam.mtuValue = ((Element) list.item(0)).getAttribute("Mtu");
            return rsp;
        } catch (Exception e) {
            return null;
        }
    }
}
