// Stand-in for the IPC LAN SDK's record config bean: common, schedule (week days with time spans)
// and motion-record parts.
package ipc.android.sdk.com;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.util.ArrayList;
import java.util.List;

public class NetSDK_RecordConfig {
    public static class Common {
        public String LocalEnable = "1";
        public String RemoteEnable = "0";
        public String RecordFileSize = "10";
    }

    public static class ScheduleRecord {
        public String LocalStore = "1";
        public String RemoteStore = "0";
        public List<Workday> EnableTimeList = new ArrayList<>();
    }

    public static class MotionDetectRecord {
        public String LocalStore = "0";
        public String RemoteStore = "0";
        public String RecordTime = "30";
    }

    public static class Workday {
        public static class TimeSpan {
            public String StartTime;
            public String EndTime;
        }

        public String Day;
        public List<TimeSpan> mTimespans = new ArrayList<>();
    }

    public Common common = new Common();
    public ScheduleRecord scheduleRecord = new ScheduleRecord();
    public MotionDetectRecord motionDetectRecord = new MotionDetectRecord();
    private boolean addHead = true;

    public NetSDK_RecordConfig() {
        for (int d = 0; d < 7; d++) {
            Workday w = new Workday();
            w.Day = String.valueOf(d);
            Workday.TimeSpan t = new Workday.TimeSpan();
            t.StartTime = "00:00:00";
            t.EndTime = "23:59:59";
            w.mTimespans.add(t);
            scheduleRecord.EnableTimeList.add(w);
        }
    }

    public static Object fromXML(String xml) {
        Element root = AbstractDataSerialBase.element(xml, "RESPONSE_PARAM");
        if (root == null) return null;
        NetSDK_RecordConfig c = new NetSDK_RecordConfig();
        c.scheduleRecord.EnableTimeList.clear();
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) continue;
            Element e = (Element) n;
            if ("Common".equals(e.getNodeName())) AbstractDataSerialBase.readAttrs(c.common, e);
            else if ("MotionDetectRecord".equals(e.getNodeName())) AbstractDataSerialBase.readAttrs(c.motionDetectRecord, e);
            else if ("ScheduleRecord".equals(e.getNodeName())) {
                AbstractDataSerialBase.readAttrs(c.scheduleRecord, e);
                for (Node wn = e.getFirstChild(); wn != null; wn = wn.getNextSibling()) {
                    if (!(wn instanceof Element)) continue;
                    Workday w = AbstractDataSerialBase.readAttrs(new Workday(), (Element) wn);
                    for (Node tn = wn.getFirstChild(); tn != null; tn = tn.getNextSibling()) {
                        if (tn instanceof Element) w.mTimespans.add(AbstractDataSerialBase.readAttrs(new Workday.TimeSpan(), (Element) tn));
                    }
                    c.scheduleRecord.EnableTimeList.add(w);
                }
            }
        }
        return c;
    }

    public String addHead(boolean add) {
        addHead = add;
        return toXMLString();
    }

    public String toXMLString() {
        StringBuilder b = new StringBuilder(addHead ? "<?xml version=\"1.0\" encoding=\"GB2312\" ?>" : "");
        b.append("<RESPONSE_PARAM>").append(AbstractDataSerialBase.writeAttrs(common, "Common"));
        String s = AbstractDataSerialBase.writeAttrs(scheduleRecord, "ScheduleRecord");
        b.append(s, 0, s.length() - 2).append('>');
        for (Workday w : scheduleRecord.EnableTimeList) {
            String ws = AbstractDataSerialBase.writeAttrs(w, "Workday");
            b.append(ws, 0, ws.length() - 2).append('>');
            for (Workday.TimeSpan t : w.mTimespans) b.append(AbstractDataSerialBase.writeAttrs(t, "TimeSpan"));
            b.append("</Workday>");
        }
        b.append("</ScheduleRecord>").append(AbstractDataSerialBase.writeAttrs(motionDetectRecord, "MotionDetectRecord"));
        return b.append("</RESPONSE_PARAM>").toString();
    }
}
