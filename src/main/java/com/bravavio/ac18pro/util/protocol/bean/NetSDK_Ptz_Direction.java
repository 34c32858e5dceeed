/*
 * Reads a camera's PTZ options from a reply into five public strings. fromXML scans every element
 * of the parsed document in document order and takes the first one that carries level_direction,
 * so it works on a whole XML_TOPSEE reply or on a bare body.
 */
package com.bravavio.ac18pro.util.protocol.bean;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * PTZ options of a camera (code 1106 reply): flip of the horizontal and vertical directions
 * ("0" normal), return home, self check on start-up and low-power limit ("1" on).
 */
public class NetSDK_Ptz_Direction {
    public String level_direction;
    public String vert_direction;
    public String auto_home;
    public String auto_calibration;
    public String low_power_control;

    /**
     * Reads the first element holding a level_direction attribute, from a whole reply or from
     * its body; null when there is none or the text is not XML.
     */
    public static Object fromXML(String xml) {
        if (xml == null) return null;
        try {
            NodeList all = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml.trim()))).getElementsByTagName("*");
            for (int i = 0; i < all.getLength(); i++) {
                Element e = (Element) all.item(i);
                // The root is checked first, then its descendants in document order; elements
                // without level_direction, such as the wrappers, are skipped.
                if (!e.hasAttribute("level_direction")) continue;
                NetSDK_Ptz_Direction d = new NetSDK_Ptz_Direction();
                d.level_direction = e.getAttribute("level_direction");
                // DOM getAttribute returns an empty string for a missing attribute, so these four
                // fields are never null once level_direction is found.
                d.vert_direction = e.getAttribute("vert_direction");
                d.auto_home = e.getAttribute("auto_home");
                d.auto_calibration = e.getAttribute("auto_calibration");
                d.low_power_control = e.getAttribute("low_power_control");
                return d;
            }
        } catch (Exception ignored) {
            // not XML
        }
        return null;
    }
}
