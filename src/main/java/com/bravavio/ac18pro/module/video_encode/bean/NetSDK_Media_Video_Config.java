/*
 * Converts between the device XML and a list of stream configs by reflection on the public String
 * fields of EncodeConfig, so each attribute name must match a field name exactly. fromXML returns
 * a new object rather than filling this one. toXMLString writes every non-null field of each entry
 * back as attributes and adds the inherited header when mIsAddHead is set.
 */
package com.bravavio.ac18pro.module.video_encode.bean;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import ipc.android.sdk.com.AbstractDataSerialBase;

/**
 * Video encode config of the main ("1") and sub ("2") streams (codes 501 / 523):
 * RESPONSE_PARAM / Encode / EncodeConfig elements whose attributes are the fields below.
 */
public class NetSDK_Media_Video_Config extends AbstractDataSerialBase {

    public Encode encode = new Encode();

    public static class Encode {
        public List<EncodeConfig> EncodeList = new ArrayList<>();
    }

    public static class EncodeConfig {
        /**
         * Every field must stay a public String: both directions find the fields by name through
         * getFields(), and fromXML assigns attribute text to them directly.
         */
        public String Stream;
        public String EncodeFormat;
        public String Resolution;
        public String BitRateControl;
        public String BitRate;
        public String FrameRate;
        public String BitRateQuality;
    }

    /**
     * Returns a new instance, or null for null input; any parse or reflection exception is also
     * turned into null.
     */
    public Object fromXML(String xml) {
        if (xml == null) {
            return null;
        }
        try {
            // A leading XML declaration is removed before parsing, so input such as <?xml
            // version="1.0"?><RESPONSE_PARAM>... is parsed from <RESPONSE_PARAM> on.
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml.trim().replaceFirst("^<\\?xml[^>]*\\?>", ""))))
                    .getDocumentElement();
            NetSDK_Media_Video_Config config = new NetSDK_Media_Video_Config();
            // getElementsByTagName searches the whole tree in document order, so EncodeConfig
            // elements are found at any depth, not only under Encode.
            org.w3c.dom.NodeList list = root.getElementsByTagName("EncodeConfig");
            for (int i = 0; i < list.getLength(); i++) {
                Element e = (Element) list.item(i);
                EncodeConfig cfg = new EncodeConfig();
                for (Field f : EncodeConfig.class.getFields()) {
                    // Attributes with no matching field are ignored; a missing attribute leaves
                    // its field null, and toXMLString then omits it.
                    if (e.hasAttribute(f.getName())) {
                        f.set(cfg, e.getAttribute(f.getName()));
                    }
                }
                config.encode.EncodeList.add(cfg);
            }
            return config;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String toXMLString() {
        StringBuilder b = new StringBuilder("<RESPONSE_PARAM><Encode>");
        for (EncodeConfig cfg : encode.EncodeList) {
            b.append("<EncodeConfig");
            for (Field f : EncodeConfig.class.getFields()) {
                try {
                    // Only non-null fields are written, e.g. an entry with only Stream 1 and
                    // BitRate 2048 gives <EncodeConfig Stream="1" BitRate="2048"/>. Attribute
                    // order follows getFields(), which Java does not guarantee to be declaration
                    // order.
                    if (f.get(cfg) != null) {
                        b.append(' ').append(f.getName()).append("=\"").append(f.get(cfg)).append('"');
                    }
                } catch (IllegalAccessException ignored) {
                }
            }
            b.append("/>");
        }
        b.append("</Encode></RESPONSE_PARAM>");
        // mIsAddHead and mDefaultHead are inherited from AbstractDataSerialBase; when the flag is
        // set, the header is put in front of the body.
        return mIsAddHead ? mDefaultHead + b : b.toString();
    }
}
