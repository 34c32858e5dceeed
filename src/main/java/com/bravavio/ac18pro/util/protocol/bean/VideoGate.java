/*
 * Models the line-crossing alarm as typed fields and keeps the parsed VideoGate DOM element, so
 * toXMLString writes the settings over the device's own element. fromXml parses a reply into a new
 * instance: lines, alarm action, three time-span lists padded to four entries each, and seven hour
 * masks. setWorkdays replaces the masks from day/period lists. toXMLString copies every field onto
 * the kept element, creating missing children, and serialises it. The element is shared mutable
 * state: each toXMLString edits the same tree, and an instance never read from XML gets a fresh
 * VideoGate root on its first call.
 */
package com.bravavio.ac18pro.util.protocol.bean;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * Line-crossing ("video gate") alarm of a camera (codes 807 / 828):
 * {@code <VideoGate arming_flag><Line fromx fromy tox toy (0..100 % of the picture) enable
 * enableDay enableNight sensitivity type direction/>..<AlarmAction drawrect draw_target track_human
 * auto_zoom alarm_led alarm_push light_twinkle notify_alarmserver><AudioPlayAction Enable EnableNight enable_flag FileName Times
 * Intervel><audio_timespan><TimeSpan StartTime EndTime/>..</audio_timespan></AudioPlayAction>
 * <timespan_alarm_led>..</timespan_alarm_led><timespan_alarm_push>..</timespan_alarm_push></AlarmAction>
 * <TimeSpanCfg day0..day6 (hour masks, bit h = hour h)/></VideoGate>}.
 * The element read is kept, so attributes not modelled here are written back unchanged.
 */
public class VideoGate {
    /**
     * Least number of TimeSpan entries that spans() returns for each list; it pads with 00:00:00
     * pairs to reach it.
     */
    private static final int PUSH_SPANS = 4;

    public int arming_flag = 1;
    public Line[] lines = new Line[0];
    public AlarmAction alarmAction = new AlarmAction();
    /**
     * One hour mask per weekday index 0..6, all zero until fromXml or setWorkdays fills it.
     */
    public int[] timeSpanCfg = new int[7];
    private int videoViewWidth;
    private int videoViewHeight;
    /**
     * The element fromXml read, or the one toXMLString created; later writes change it in place.
     */
    private Element element;

    public static class Line {
        public int fromx, fromy, tox, toy;
        public int enable, enableDay, enableNight, sensitivity, type, direction;
    }

    public static class AlarmAction {
        public int drawrect, draw_target, track_human, auto_zoom, alarm_led, alarm_push, light_twinkle, notify_alarmserver;
        public AudioPlayAction audioPlayAction = new AudioPlayAction();
        public TimeSpanAlarmPush timeSpanAlarmPush = new TimeSpanAlarmPush();
        /**
         * Push, LED and audio spans share the TimeSpanAlarmPush type; each holds the TimeSpan
         * children of one list element.
         */
        public TimeSpanAlarmPush timeSpanAlarmLed = new TimeSpanAlarmPush();

        public static class AudioPlayAction {
            /**
             * times and intervel default to 1, the same defaults fromXml uses when the attributes
             * are missing.
             */
            public int enable, enableNight, enable_flag, times = 1, intervel = 1;
            public String fileName = "";
            public TimeSpanAlarmPush audioTimeSpan = new TimeSpanAlarmPush();
        }

        public static class TimeSpanAlarmPush {
            public TimeSpan[] timeSpans = new TimeSpan[0];
        }

        public static class TimeSpan {
            public String StartTime;
            public String EndTime;
        }
    }

    /** A day (0..6, or 7 for every day) and its armed periods ("H:m:s"). */
    public static class Workday {
        public String Day;
        public List<TimeSpan> mTimespans = new ArrayList<>();

        public static class TimeSpan {
            public String StartTime;
            public String EndTime;
        }
    }

    public int getVideoViewWidth() {
        return videoViewWidth;
    }

    public void setVideoViewWidth(int videoViewWidth) {
        this.videoViewWidth = videoViewWidth;
    }

    public int getVideoViewHeight() {
        return videoViewHeight;
    }

    public void setVideoViewHeight(int videoViewHeight) {
        this.videoViewHeight = videoViewHeight;
    }

    /**
     * Rebuilds the hour masks from armed periods: hours from the start hour up to the end time
     * (an end with minutes counts its hour), e.g. 08:00-12:30 arms hours 8..12; Day 7 arms every day.
     */
    public void setWorkdays(List<Workday> workdays) {
        // All seven masks are cleared first, so an empty list leaves every day unarmed and days
        // not named lose their old hours.
        timeSpanCfg = new int[7];
        for (Workday workday : workdays) {
            // A Day that is not a number throws NumberFormatException. A number outside 0..7
            // matches no index and arms nothing.
            int day = Integer.parseInt(workday.Day.trim());
            int mask = 0;
            for (Workday.TimeSpan span : workday.mTimespans) {
                int[] start = hm(span.StartTime), end = hm(span.EndTime);
                // Start minutes are ignored, and an end with minutes counts its own hour, capped
                // at 24. For example, Day 7 with 22:00-23:59 gives start 22 and end hour min(24,
                // 23 + 1) = 24, so bits 22 and 23 (mask 12582912) are set on every day. A span
                // whose end hour is not after its start hour, such as 23:00-01:00, arms nothing.
                int endHour = Math.min(24, end[0] + (end[1] > 0 ? 1 : 0));
                for (int h = start[0]; h < endHour; h++) mask |= 1 << h;
            }
            for (int d = 0; d < 7; d++) {
                // Masks are ORed in, so several Workday entries for the same day add up.
                if (day == 7 || day == d) timeSpanCfg[d] |= mask;
            }
        }
    }

    /**
     * Splits H:m[:s] and keeps only hours and minutes: "8" alone gives [8, 0], and seconds are
     * dropped.
     */
    private static int[] hm(String time) {
        String[] parts = time.trim().split(":");
        return new int[]{Integer.parseInt(parts[0].trim()), parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0};
    }

    /**
     * A missing attribute, or one that is not an integer, gives def instead of failing the whole
     * parse.
     */
    private static int num(Element e, String name, int def) {
        try {
            return e.hasAttribute(name) ? Integer.parseInt(e.getAttribute(name).trim()) : def;
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    /**
     * Looks only at direct children by node name, so deeper elements of the same name are not
     * matched. With create true, a new empty element is appended at the end.
     */
    private static Element child(Element parent, String name, boolean create) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && name.equals(n.getNodeName())) return (Element) n;
        }
        return create ? (Element) parent.appendChild(parent.getOwnerDocument().createElement(name)) : null;
    }

    private static List<Element> children(Element parent, String name) {
        List<Element> list = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && name.equals(n.getNodeName())) list.add((Element) n);
        }
        return list;
    }

    /** The spans of a list element (at least four, unset ones 00:00:00). */
    private static AlarmAction.TimeSpan[] spans(Element parent, String name) {
        Element list = parent == null ? null : child(parent, name, false);
        List<Element> spans = list == null ? new ArrayList<>() : children(list, "TimeSpan");
        // The length is the larger of four and the number read. Two TimeSpan entries become four,
        // the last two 00:00:00, and a missing list or a null parent gives four zero spans.
        AlarmAction.TimeSpan[] out = new AlarmAction.TimeSpan[Math.max(PUSH_SPANS, spans.size())];
        for (int i = 0; i < out.length; i++) {
            out[i] = new AlarmAction.TimeSpan();
            out[i].StartTime = i < spans.size() ? spans.get(i).getAttribute("StartTime") : "00:00:00";
            out[i].EndTime = i < spans.size() ? spans.get(i).getAttribute("EndTime") : "00:00:00";
        }
        return out;
    }

    private static void writeSpans(Element parent, String name, AlarmAction.TimeSpan[] spans) {
        Element list = child(parent, name, true);
        while (list.getFirstChild() != null) list.removeChild(list.getFirstChild());
        for (AlarmAction.TimeSpan t : spans) {
            Element te = (Element) list.appendChild(parent.getOwnerDocument().createElement("TimeSpan"));
            te.setAttribute("StartTime", t.StartTime);
            te.setAttribute("EndTime", t.EndTime);
        }
    }

    /** Reads the VideoGate element of a reply or body; throws when the text holds none. */
    public VideoGate fromXml(String xml) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(xml.trim())));
        // Uses the first VideoGate anywhere in the document, so a whole XML_TOPSEE reply and a
        // bare element both work.
        NodeList found = doc.getElementsByTagName("VideoGate");
        if (found.getLength() == 0) throw new IllegalArgumentException("no VideoGate element");
        VideoGate gate = new VideoGate();
        Element e = (Element) found.item(0);
        gate.element = e;
        gate.arming_flag = num(e, "arming_flag", 1);
        // Only Line elements directly under VideoGate count, in document order; with none, the
        // array is empty.
        List<Element> lineElements = children(e, "Line");
        gate.lines = new Line[lineElements.size()];
        for (int i = 0; i < gate.lines.length; i++) {
            Element le = lineElements.get(i);
            Line l = new Line();
            l.fromx = num(le, "fromx", 0);
            l.fromy = num(le, "fromy", 0);
            l.tox = num(le, "tox", 0);
            l.toy = num(le, "toy", 0);
            l.enable = num(le, "enable", 0);
            l.enableDay = num(le, "enableDay", 0);
            l.enableNight = num(le, "enableNight", 0);
            l.sensitivity = num(le, "sensitivity", 0);
            l.type = num(le, "type", 0);
            l.direction = num(le, "direction", 0);
            gate.lines[i] = l;
        }
        Element ae = child(e, "AlarmAction", false);
        if (ae != null) {
            AlarmAction a = gate.alarmAction;
            a.drawrect = num(ae, "drawrect", 0);
            a.draw_target = num(ae, "draw_target", 0);
            a.track_human = num(ae, "track_human", 0);
            a.auto_zoom = num(ae, "auto_zoom", 0);
            a.alarm_led = num(ae, "alarm_led", 0);
            a.alarm_push = num(ae, "alarm_push", 0);
            a.light_twinkle = num(ae, "light_twinkle", 0);
            a.notify_alarmserver = num(ae, "notify_alarmserver", 0);
            Element pe = child(ae, "AudioPlayAction", false);
            if (pe != null) {
                a.audioPlayAction.enable = num(pe, "Enable", 0);
                a.audioPlayAction.enableNight = num(pe, "EnableNight", 0);
                a.audioPlayAction.enable_flag = num(pe, "enable_flag", 0);
                a.audioPlayAction.times = num(pe, "Times", 1);
                a.audioPlayAction.intervel = num(pe, "Intervel", 1);
                a.audioPlayAction.fileName = pe.getAttribute("FileName");
            }
        }
        // Runs even without AlarmAction, because spans() turns a null parent into four zero spans;
        // these arrays therefore always have at least four entries.
        gate.alarmAction.timeSpanAlarmPush.timeSpans = spans(ae, "timespan_alarm_push");
        gate.alarmAction.timeSpanAlarmLed.timeSpans = spans(ae, "timespan_alarm_led");
        gate.alarmAction.audioPlayAction.audioTimeSpan.timeSpans = spans(ae == null ? null : child(ae, "AudioPlayAction", false), "audio_timespan");
        Element cfg = child(e, "TimeSpanCfg", false);
        // Without TimeSpanCfg every day gets 0x00FFFFFF, bits 0..23 set, which by the hour-mask
        // rule arms all 24 hours. With TimeSpanCfg present, a missing dayN reads as 0.
        for (int d = 0; d < 7; d++) gate.timeSpanCfg[d] = cfg == null ? 0x00FFFFFF : num(cfg, "day" + d, 0);
        return gate;
    }

    /** The VideoGate element, without XML declaration, for a SET message. */
    public String toXMLString() {
        try {
            Element e = element;
            if (e == null) {
                Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
                e = (Element) doc.appendChild(doc.createElement("VideoGate"));
                element = e;
            }
            e.setAttribute("arming_flag", "" + arming_flag);
            List<Element> lineElements = children(e, "Line");
            // Existing Line elements are updated in place by position, so their unmodelled
            // attributes survive. Extra lines are appended at the end of VideoGate, after any
            // other children.
            for (int i = 0; i < lines.length; i++) {
                Element le = i < lineElements.size() ? lineElements.get(i)
                        : (Element) e.appendChild(e.getOwnerDocument().createElement("Line"));
                Line l = lines[i];
                int[] values = {l.fromx, l.fromy, l.tox, l.toy, l.enable, l.enableDay, l.enableNight, l.sensitivity, l.type, l.direction};
                String[] names = {"fromx", "fromy", "tox", "toy", "enable", "enableDay", "enableNight", "sensitivity", "type", "direction"};
                for (int k = 0; k < names.length; k++) le.setAttribute(names[k], "" + values[k]);
            }
            // Line elements beyond lines.length are removed, so the written count always equals
            // lines.length.
            for (int i = lines.length; i < lineElements.size(); i++) e.removeChild(lineElements.get(i));
            Element ae = child(e, "AlarmAction", true);
            AlarmAction a = alarmAction;
            ae.setAttribute("drawrect", "" + a.drawrect);
            ae.setAttribute("draw_target", "" + a.draw_target);
            ae.setAttribute("track_human", "" + a.track_human);
            ae.setAttribute("auto_zoom", "" + a.auto_zoom);
            ae.setAttribute("alarm_led", "" + a.alarm_led);
            ae.setAttribute("alarm_push", "" + a.alarm_push);
            ae.setAttribute("light_twinkle", "" + a.light_twinkle);
            ae.setAttribute("notify_alarmserver", "" + a.notify_alarmserver);
            // AlarmAction and AudioPlayAction are created if missing. audio_timespan is written
            // inside AudioPlayAction, and the two alarm lists inside AlarmAction.
            Element pe = child(ae, "AudioPlayAction", true);
            pe.setAttribute("Enable", "" + a.audioPlayAction.enable);
            pe.setAttribute("EnableNight", "" + a.audioPlayAction.enableNight);
            pe.setAttribute("enable_flag", "" + a.audioPlayAction.enable_flag);
            pe.setAttribute("Times", "" + a.audioPlayAction.times);
            pe.setAttribute("Intervel", "" + a.audioPlayAction.intervel);
            pe.setAttribute("FileName", a.audioPlayAction.fileName == null ? "" : a.audioPlayAction.fileName);
            writeSpans(pe, "audio_timespan", a.audioPlayAction.audioTimeSpan.timeSpans);
            writeSpans(ae, "timespan_alarm_led", a.timeSpanAlarmLed.timeSpans);
            writeSpans(ae, "timespan_alarm_push", a.timeSpanAlarmPush.timeSpans);
            Element cfg = child(e, "TimeSpanCfg", true);
            for (int d = 0; d < 7; d++) cfg.setAttribute("day" + d, "" + timeSpanCfg[d]);
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // Leaves out the declaration because the text is embedded in a SET message; only this
            // element's subtree is written.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(e), new StreamResult(writer));
            return writer.toString();
        } catch (Exception ex) {
            return null;
        }
    }
}
