// Stand-in for the IPC LAN SDK's XML bean base over XStream, plus the attribute mapping its own
// beans use (public fields <-> attributes of the RESPONSE_PARAM / REQUEST_PARAM element).
package ipc.android.sdk.com;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.AnyTypePermission;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

public abstract class AbstractDataSerialBase implements Cloneable {
    protected XStream mXStream;
    protected boolean mIsAddHead = true;
    protected String mDefaultHead = "<?xml version=\"1.0\" encoding=\"GB2312\" ?>";

    public AbstractDataSerialBase() {
        mXStream = new XStream(new DomDriver());
        mXStream.addPermission(AnyTypePermission.ANY);
        mXStream.ignoreUnknownElements();
    }

    public String toXMLString() {
        String v = mXStream.toXML(this);
        return mIsAddHead && !haveHead(v) ? mDefaultHead + v : v;
    }

    public String toXMLString(java.util.List<AbstractDataSerialBase> list, String fun) {
        mXStream.alias(fun, java.util.List.class);
        String v = mXStream.toXML(list);
        return mIsAddHead && !haveHead(v) ? mDefaultHead + v : v;
    }

    public String addHead(boolean add) {
        mIsAddHead = add;
        return toXMLString();
    }

    protected boolean haveHead(String v) {
        return v != null && v.trim().startsWith("<?xml");
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /** The first element named root (or the document element), or null. */
    static Element element(String xml, String root) {
        if (xml == null || xml.trim().isEmpty()) return null;
        try {
            Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml.trim().replaceFirst("^<\\?xml[^>]*\\?>", ""))));
            if (root != null && d.getElementsByTagName(root).getLength() > 0) return (Element) d.getElementsByTagName(root).item(0);
            return d.getDocumentElement();
        } catch (Exception e) {
            return null;
        }
    }

    /** Fills the bean's public String/int fields from same-named attributes. */
    static <T> T readAttrs(T bean, Element e) {
        if (e == null) return null;
        for (Field f : bean.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers()) || !e.hasAttribute(f.getName())) continue;
            try {
                String v = e.getAttribute(f.getName());
                if (f.getType() == int.class) f.setInt(bean, v.isEmpty() ? 0 : Integer.parseInt(v.trim()));
                else if (f.getType() == String.class) f.set(bean, v);
            } catch (Exception ignored) {
            }
        }
        return bean;
    }

    /** An element with the bean's public String/int fields as attributes. */
    static String writeAttrs(Object bean, String name) {
        StringBuilder b = new StringBuilder("<").append(name);
        for (Field f : bean.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers()) || (f.getType() != int.class && f.getType() != String.class)) continue;
            try {
                Object v = f.get(bean);
                if (v != null) b.append(' ').append(f.getName()).append("=\"").append(esc(v.toString())).append('"');
            } catch (Exception ignored) {
            }
        }
        return b.append("/>").toString();
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }
}
