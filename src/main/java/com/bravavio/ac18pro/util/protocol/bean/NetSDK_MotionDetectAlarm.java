/*
 * Wraps the motion-detection element of a device reply, exposes its master, day and night switches
 * and the alarm sound switches as public strings, and writes the element back as XML. fromXML
 * parses the text, unwraps XML_TOPSEE and MESSAGE_BODY down to the settings element, and keeps
 * that DOM element. toXMLString copies the public fields onto the kept element, creating
 * AlarmAction/AudioPlayAction if they are absent, and serialises it. The element is shared state,
 * so every write lands on the same tree. A bean that was never read from XML starts a fresh
 * VideoMD element on its first toXMLString.
 */
package com.bravavio.ac18pro.util.protocol.bean;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * Motion-detection alarm of one channel (codes 802 / 822). The element read by fromXML is kept
 * whole, so toXMLString writes back every setting the device sent, with the switches below as
 * changed by the app.
 */
public class NetSDK_MotionDetectAlarm {
    /**
     * These defaults apply when the device element lacks the attribute. EnableDay and EnableNight
     * stay null in that case, and toXMLString leaves null ones out.
     */
    public String Enable = "0";
    public String EnableDay;
    public String EnableNight;
    public String channelNum = "-1";
    public AudioPlayAction audioPlayAction = new AudioPlayAction();
    /**
     * The DOM element read by fromXML or created by toXMLString; every later toXMLString edits it
     * in place.
     */
    private Element element;
    private boolean mIsAddHead = true;

    public static class AudioPlayAction {
        public String Enable = "0";
        public String enable_flag = "0";
    }

    /** Whether toXMLString starts with the XML declaration. */
    public void addHead(boolean addHead) {
        mIsAddHead = addHead;
    }

    /**
     * Reads the motion-detection element (the first child of MESSAGE_BODY, or the root of a bare
     * body); null when the text is not XML.
     */
    public static Object fromXML(String xml) {
        if (xml == null) return null;
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml.trim())));
            Element e = doc.getDocumentElement();
            // Unwraps at most two levels, in this order: an XML_TOPSEE root becomes its
            // MESSAGE_BODY, then a MESSAGE_BODY becomes its first child element. For example,
            // <XML_TOPSEE><MESSAGE_BODY><VideoMD/></MESSAGE_BODY></XML_TOPSEE> ends on VideoMD. A
            // bare <MESSAGE_BODY><VideoMD/></MESSAGE_BODY> skips the first step, and any other
            // root is used as it is.
            for (String wrapper : new String[]{"XML_TOPSEE", "MESSAGE_BODY"}) {
                if (e != null && wrapper.equals(e.getTagName()) && firstChild(e) != null) {
                    e = "XML_TOPSEE".equals(wrapper) ? child(e, "MESSAGE_BODY") : firstChild(e);
                }
            }
            // Reached when an XML_TOPSEE root has child elements but no MESSAGE_BODY anywhere
            // below it.
            if (e == null) return null;
            NetSDK_MotionDetectAlarm alarm = new NetSDK_MotionDetectAlarm();
            alarm.element = e;
            if (e.hasAttribute("Enable")) alarm.Enable = e.getAttribute("Enable");
            alarm.EnableDay = e.hasAttribute("EnableDay") ? e.getAttribute("EnableDay") : null;
            alarm.EnableNight = e.hasAttribute("EnableNight") ? e.getAttribute("EnableNight") : null;
            Element audio = audioElement(e, false);
            if (audio != null) {
                if (audio.hasAttribute("Enable")) alarm.audioPlayAction.Enable = audio.getAttribute("Enable");
                if (audio.hasAttribute("enable_flag")) alarm.audioPlayAction.enable_flag = audio.getAttribute("enable_flag");
            }
            return alarm;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Searches all descendants, not only direct children, and returns the first match in document
     * order.
     */
    private static Element child(Element parent, String name) {
        NodeList list = parent.getElementsByTagName(name);
        return list.getLength() > 0 ? (Element) list.item(0) : null;
    }

    private static Element firstChild(Element parent) {
        for (org.w3c.dom.Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) return (Element) n;
        }
        return null;
    }

    /** AlarmAction/AudioPlayAction of the element, created when {@code create}. */
    private static Element audioElement(Element e, boolean create) {
        // With create false this only looks. With create true it appends a missing AlarmAction to
        // e and a missing AudioPlayAction to that, so the result is then never null.
        Element action = child(e, "AlarmAction");
        if (action == null && create) action = (Element) e.appendChild(e.getOwnerDocument().createElement("AlarmAction"));
        if (action == null) return null;
        Element audio = child(action, "AudioPlayAction");
        if (audio == null && create) audio = (Element) action.appendChild(e.getOwnerDocument().createElement("AudioPlayAction"));
        return audio;
    }

    public String toXMLString() {
        try {
            Element e = element;
            if (e == null) {
                // A new document with VideoMD as its root, so the element has an owner document
                // that audioElement can create children in.
                e = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument().createElement("VideoMD");
                e.getOwnerDocument().appendChild(e);
                element = e;
            }
            e.setAttribute("Enable", Enable);
            if (EnableDay != null) e.setAttribute("EnableDay", EnableDay);
            if (EnableNight != null) e.setAttribute("EnableNight", EnableNight);
            Element audio = audioElement(e, true);
            audio.setAttribute("Enable", audioPlayAction.Enable);
            audio.setAttribute("enable_flag", audioPlayAction.enable_flag);
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "gb2312");
            if (!mIsAddHead) transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter writer = new StringWriter();
            // Only this element and its subtree are written, not the wrappers read around it. The
            // output starts with the declaration unless addHead(false) was called.
            transformer.transform(new DOMSource(e), new StreamResult(writer));
            return writer.toString();
        } catch (Exception ex) {
            return null;
        }
    }
}
