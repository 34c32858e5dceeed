// Stands in for XmlToJson (fr.arnaudguyon.xmltojsonlib): converts an XML document to JSON. Each element is a
// key of its parent; attributes become keys of the element's object; repeated elements become an array; text
// is the element's value, or its "content" key when the element also has attributes or children; an empty
// element with neither is "". Values stay strings.
package fr.arnaudguyon.xmltojsonlib;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

public class XmlToJson {
    private final JSONObject json;

    private XmlToJson(JSONObject json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return json == null ? null : json.toString();
    }

    private static Object convert(Element e) throws JSONException {
        JSONObject obj = new JSONObject();
        NamedNodeMap attrs = e.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) obj.put(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
        StringBuilder text = new StringBuilder();
        NodeList kids = e.getChildNodes();
        for (int i = 0; i < kids.getLength(); i++) {
            Node k = kids.item(i);
            if (k.getNodeType() == Node.ELEMENT_NODE) {
                put(obj, k.getNodeName(), convert((Element) k));
            } else if (k.getNodeType() == Node.TEXT_NODE || k.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(k.getNodeValue());
            }
        }
        String t = text.toString().trim();
        if (obj.length() == 0) return t;
        if (!t.isEmpty()) obj.put("content", t);
        return obj;
    }

    private static void put(JSONObject obj, String key, Object value) throws JSONException {
        Object old = obj.opt(key);
        if (old == null) {
            obj.put(key, value);
        } else if (old instanceof JSONArray) {
            ((JSONArray) old).put(value);
        } else {
            obj.put(key, new JSONArray().put(old).put(value));
        }
    }

    public static class Builder {
        private final String xml;

        public Builder(String xml) {
            this.xml = xml;
        }

        /** Null when the text is not well-formed XML. */
        public XmlToJson build() {
            try {
                DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
                Element root = f.newDocumentBuilder().parse(new InputSource(new StringReader(xml.trim()))).getDocumentElement();
                JSONObject json = new JSONObject();
                json.put(root.getNodeName(), convert(root));
                return new XmlToJson(json);
            } catch (Exception e) {
                return new XmlToJson(null);
            }
        }
    }
}
