package com.bravavio.ac18pro.util.protocol.xml;

/**
 * Builds TOPSEE protocol XML messages.
 */
public class TopseeProtocolBuilder {

    private static final String XML_DECL = "<?xml version=\"1.0\" encoding=\"GB2312\"?>";

    /**
     * @param channel channel number starting at 1; -1 is passed on unchanged
     * @param msgType value of the Msg_type header attribute
     * @param code    value of the Msg_code header attribute
     * @param body    inner XML of the message body, or null for an empty body
     * @return the complete message XML
     */
    public static String build(int channel, String msgType, int code, String body) {
        int Channel;
        if (channel != -1) {
            // the protocol counts channels from 0
            Channel = channel - 1;
        } else {
            Channel = channel;
        }
        StringBuilder builder = new StringBuilder(256);
        builder.append(XML_DECL)
                .append("<").append(TopseeProtocolConst.ROOT).append(">")
                .append("<").append(TopseeProtocolConst.HEADER ).append(" Msg_type=\"").append(msgType)
                .append("\" Msg_code=\"").append(code).append("\" Msg_flag=\"0\"")
                .append(" Msg_channel=\"").append(Channel).append("\"")
                .append("/>");

        if (body == null) {
            builder.append("<").append(TopseeProtocolConst.BODY).append("/>");
        } else {
            builder.append("<").append(TopseeProtocolConst.BODY).append(">")
                    .append(body)
                    .append("</").append(TopseeProtocolConst.BODY).append(">");
        }
        builder.append("</").append(TopseeProtocolConst.ROOT).append(">");
        return builder.toString();
    }
}
