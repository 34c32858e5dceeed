/*
 * Parses an XML reply listing the dates that have recordings into a RecordDateResponse. fromXml
 * reads the SearchMode and DateCount attributes of the first RESPONSE_PARAM element and turns each
 * direct DATE child into a RecordDate. It returns null for empty input or on any parse error, so
 * callers must check the result.
 */
package com.bravavio.ac18pro.module.playback.bean;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RecordDateResponse {

    /**
     * Filled in document order; dateCount comes from its attribute and is not checked against this
     * list's size.
     */
    public ArrayList<RecordDate> dateList = new ArrayList<>();
    public int searchMode;
    public int dateCount;

    @Override
    public String toString() {
        return "RecordDateResponse{" +
                "searchMode=" + searchMode +
                ", dateCount=" + dateCount +
                ", dateList=" + dateList +
                '}';
    }

    /**
     * Example: a RESPONSE_PARAM with SearchMode="1" and DateCount="1" holding one DATE with
     * UtcTime="86400" yields searchMode 1, dateCount 1 and one RecordDate whose utcTime is 86400.
     */
    public static RecordDateResponse fromXml(String xml) {

        if (TextUtils.isEmpty(xml)) {
            return null;
        }

        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // 禁止DTD与外部实体，解析器不支持该特性时忽略
        try {
            // With this feature on, a document that carries a DOCTYPE fails to parse and fromXml
            // returns null.
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (Exception ignored) {
        }
        // Entity references are kept as references rather than replaced by their text.
        dbf.setExpandEntityReferences(false);
        try {
            DocumentBuilder db = dbf.newDocumentBuilder();
            // getBytes encodes with the platform default charset, which is UTF-8 on Android.
            InputStream inputStream = new ByteArrayInputStream(xml.getBytes());
            Document document = db.parse(inputStream);
            NodeList nodeList = document.getElementsByTagName("RESPONSE_PARAM");
            // With no RESPONSE_PARAM element, item(0) is null, the attribute read below throws,
            // and the catch turns that into a null result.
            Node node = nodeList.item(0);

            RecordDateResponse response = new RecordDateResponse();

            NamedNodeMap namedNodeMap = node.getAttributes();
            for (int i = 0; i < namedNodeMap.getLength(); i++) {
                Node node1 = namedNodeMap.item(i);
                if (node1.getNodeName().equals("SearchMode")) {
                    // A non-numeric value throws NumberFormatException, which also ends in null.
                    response.searchMode = Integer.parseInt(node1.getNodeValue());
                } else if (node1.getNodeName().equals("DateCount")) {
                    response.dateCount =Integer.parseInt(node1.getNodeValue());
                }
            }

            // Only direct children count; whitespace text nodes between DATE elements are skipped
            // by the name check.
            NodeList dateNodeList = node.getChildNodes();
            response.dateList.clear();
            for (int i = 0; i < dateNodeList.getLength(); i++) {
                Node dateNode = dateNodeList.item(i);
                if (dateNode.getNodeName().equals("DATE")) {
                    RecordDate recordDate = new RecordDate();
                    NamedNodeMap namedNodeMap1 = dateNode.getAttributes();
                    // Unknown attributes are ignored; a missing one leaves utcTime at 0 or dateStr
                    // null.
                    for (int j = 0; j < namedNodeMap1.getLength(); j++) {
                        Node node1 = namedNodeMap1.item(j);
                        if (node1.getNodeName().equals("UtcTime")) {
                            recordDate.utcTime =Long.valueOf(node1.getNodeValue());
                        } else if (node1.getNodeName().equals("DateStr")) {
                            recordDate.dateStr = node1.getNodeValue();
                        }
                    }
                    response.dateList.add(recordDate);
                }
            }

            return response;

        } catch (Exception e) {
            // Any exception is printed and the method falls through to return null.
            e.printStackTrace();
        }

        return null;
    }

    public static class RecordDate {
        public long utcTime;
        public String dateStr;//时间

        @Override
        public String toString() {
            return "RecordDate{" +
                    "utcTime=" + utcTime +
                    ", dateStr='" + dateStr + '\'' +
                    '}';
        }
    }

}
