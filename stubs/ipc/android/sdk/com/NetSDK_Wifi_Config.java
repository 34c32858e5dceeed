// Stand-in for the IPC LAN SDK's Wi-Fi config bean (attributes of RESPONSE_PARAM, encryption in its child element).
package ipc.android.sdk.com;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class NetSDK_Wifi_Config extends AbstractDataSerialBase {
    public String Enable = "1";
    public String ESSID = "HomeWifi";
    public String DHCP = "1";
    public Encrypt encrypt = new Encrypt();

    public static class Encrypt {
        public String Enable = "1";
        public String EncryptType = "wpa";
        public Key wep = new Key();
        public Key wpa = new Key();
    }

    public static class Key {
        public String KeyValue = "";
    }

    public Object fromXML(String xml) {
        Element e = element(xml, "RESPONSE_PARAM");
        NetSDK_Wifi_Config c = readAttrs(new NetSDK_Wifi_Config(), e);
        if (c == null) return null;
        NodeList l = e.getElementsByTagName("encrypt");
        if (l.getLength() > 0) {
            Element en = (Element) l.item(0);
            readAttrs(c.encrypt, en);
            for (String k : new String[]{"wep", "wpa"}) {
                NodeList kl = en.getElementsByTagName(k);
                if (kl.getLength() > 0) readAttrs(k.equals("wep") ? c.encrypt.wep : c.encrypt.wpa, (Element) kl.item(0));
            }
        }
        return c;
    }

    @Override
    public String toXMLString() {
        String v = writeAttrs(this, "RESPONSE_PARAM");
        String en = writeAttrs(encrypt, "encrypt");
        v = v.substring(0, v.length() - 2) + ">" + en.substring(0, en.length() - 2) + ">" + writeAttrs(encrypt.wep, "wep")
                + writeAttrs(encrypt.wpa, "wpa") + "</encrypt></RESPONSE_PARAM>";
        return mIsAddHead ? mDefaultHead + v : v;
    }
}
