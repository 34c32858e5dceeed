/*
 * Wraps a dom4j Document for reading and writing TOPSEE messages. One constructor parses a
 * received XML string and locates its header and body elements. The other starts a new XML_TOPSEE
 * document that already has both. Reads go through XPath in getValue, getAttr and getNodes. Writes
 * go through setText, setAttr and addNode, which call createPath to build missing elements under
 * the root. toXml serializes the whole document compactly, while bodyXml returns only the body's
 * child elements.
 */
package com.bravavio.ac18pro.util.protocol.xml;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.InputSource;

/**
 * Reads and builds TOPSEE protocol XML documents.
 */
@SuppressWarnings("unchecked")
public class TopseeXmlHelper {

    private Document document;

    /**
     * Null when a parsed message has no MESSAGE_HEADER; setHeaderAttr then creates one under the
     * root, while getHeaderAttr returns null.
     */
    private Element header;
    private Element body;

    /**
     * Any parse error, or a header or body node that is not an element, is rethrown as an
     * unchecked RuntimeException with the original as its cause.
     */
    public TopseeXmlHelper(String xml) {
        try {
            document = parse(xml);
            body = (Element) document.selectSingleNode("//MESSAGE_BODY");
        } catch (Exception e) {
            throw new RuntimeException("xml parse error", e);
        }
        try {
            document = parse(xml);
            header = (Element) document.selectSingleNode("//MESSAGE_HEADER");
            body = (Element) document.selectSingleNode("//MESSAGE_BODY");
        } catch (Exception e) {
            throw new RuntimeException("xml parse error", e);
        }
    }

    public TopseeXmlHelper() {
        document = DocumentHelper.createDocument();
        Element root = document.addElement(TopseeProtocolConst.ROOT);
        header = root.addElement(TopseeProtocolConst.HEADER);
        body = root.addElement(TopseeProtocolConst.BODY);
    }

    // Parses without resolving external entities.
    private static Document parse(String xml) throws DocumentException {
        SAXReader reader = new SAXReader();
        // Every external reference is answered with an empty stream, so a DOCTYPE pointing
        // elsewhere reads as empty instead of being fetched.
        reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
        return reader.read(new InputSource(new StringReader(xml)));
    }

    public void setHeaderAttr(String name, String value) {
        if (header == null) {
            Element root = document.getRootElement();
            header = root.addElement(TopseeProtocolConst.HEADER);
        }
        // dom4j's addAttribute overwrites an existing attribute of the same name, so repeated
        // calls keep the last value.
        header.addAttribute(name, value);
    }

    public String getHeaderAttr(String name) {
        if (header == null) {
            return null;
        }
        return header.attributeValue(name);
    }

    public String getValue(String xPath) {
        Node node = document.selectSingleNode(xPath);
        if (node == null) {
            return null;
        }
        return node.getText();
    }

    public String getAttr(String xPath, String attr) {
        Node node = document.selectSingleNode(xPath);
        if (node == null) {
            return null;
        }
        // The XPath must select an element; an attribute path such as //StreetLamp/@mode would
        // fail this cast, so getValue is the call for those.
        Element element = (Element) node;
        return element.attributeValue(attr);
    }

    public List<Node> getNodes(String xPath) {
        // Returns an empty list, not null, when nothing matches.
        return document.selectNodes(xPath);
    }

    public void setText(String xPath, String text) {
        Node node = document.selectSingleNode(xPath);
        if (node != null) {
            node.setText(text);
        } else {
            // A missing target is built by createPath, so writing to an absent path creates its
            // elements instead of failing.
            node = createPath(xPath);
            node.setText(text);
        }
    }

    public void setAttr(String xPath, String attr, String value) {
        Node node = document.selectSingleNode(xPath);
        Element element;
        if (node == null) {
            element = createPath(xPath);
        } else {
            element = (Element) node;
        }
        element.addAttribute(attr, value);
    }

    public Element addNode(String xPath, String name) {
        Node node = document.selectSingleNode(xPath);
        Element element;
        if (node == null) {
            element = createPath(xPath);
        } else {
            element = (Element) node;
        }
        return element.addElement(name);
    }

    private Element createPath(String path) {
        // Segments are resolved from the root down, e.g. "//StreetLamp" becomes ["StreetLamp"] and
        // is found or added as a direct child of XML_TOPSEE, not inside MESSAGE_BODY. Only plain
        // element names work, since a predicate or "@" step would be used as a name.
        String[] pathArray = path.replace("//", "").split("/");
        Element target = document.getRootElement();
        // a document without root gets one named after the first path segment
        if (target == null) {
            target = document.addElement(pathArray[0]);
        }

        for (String element : pathArray) {
            Element temp = target.element(element);
            if (temp == null) {
                target = target.addElement(element);
            } else {
                target = temp;
            }
        }
        return target;
    }

    public String toXml() {
        try {
            // The compact format drops indentation and line breaks from the output.
            OutputFormat format = OutputFormat.createCompactFormat();
            StringWriter stringWriter = new StringWriter();
            XMLWriter writer = new XMLWriter(stringWriter, format);
            writer.write(document);
            writer.close();
            return stringWriter.toString();
        } catch (Exception e) {
            // fall back to the default serialization
        }
        return document.asXML();
    }

    public String bodyXml() {
        StringBuilder buffer = new StringBuilder();
        // Only child elements are copied, without the MESSAGE_BODY tags or loose text, e.g. a body
        // holding <A/><B x="1"/> yields exactly <A/><B x="1"/>.
        for (Element element : body.elements()) {
            buffer.append(element.asXML());
        }
        return buffer.toString();
    }

    /**
     * Returns the live element, so changes made to it appear in later toXml and bodyXml output.
     */
    public Element getBody() {
        return body;
    }
}
