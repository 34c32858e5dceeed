/*
 * Holds an alarm-area configuration (region polygon, sensitivity, schedule and alarm actions) and
 * converts it to and from XML. fromXML parses a string into a new instance: root attributes, a
 * TimeSpanCfg element of per-day hour bitmasks that it expands into Workday spans, the Polygon
 * points, the Sensitivitys entries and the AlarmAction settings with audio, LED and push time
 * spans. toXMLString builds a VideoPD document from the public fields, writing the schedule both
 * as EnableTimeList (from mWorkdays) and as TimeSpanCfg (from the map). The two directions share
 * only these public fields, which callers edit in between; neither schedule form is recomputed
 * from the other on write.
 */
package com.bravavio.ac18pro.util.protocol.bean;

import android.util.Log;

import com.bravavio.ac18pro.module.region_invade_set.RegionInvadeSetActivity3;
import com.bravavio.ac18pro.module.region_invade_set.time_defender_set.DefenderTimeSetActivity;
import com.bravavio.ac18pro.util.protocol.bean.NetSDK_PersonDetectAlarm.Workday.TimeSpan;
import com.framework.common_lib.util.LogUtils;

import ipc.android.sdk.com.AbstractDataSerialBase;

import java.io.ByteArrayInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Serialisation to XML goes through the toXMLString override of AbstractDataSerialBase; building
 * from XML goes through the static fromXML, which returns a fresh instance rather than filling
 * this one.
 */
public class NetSDK_PersonDetectAlarm extends AbstractDataSerialBase implements Cloneable {

    public boolean isOpenDefence = false;

    /**
     * Enable and arming_flag keep their "1" default when the root has no such attribute, because
     * fromXML only overwrites them behind hasAttribute; EnableDay and the other unguarded root
     * fields become "" instead, since DOM getAttribute returns an empty string for a missing
     * attribute.
     */
    public String Enable = "1";
    public String arming_flag = "1";
    public String EnableDay;
    public String EnableNight;
    public String Threshold;
    public String Sensitivity;
    public String nonMotionFilter;
    public String xPos;
    public String yPos;
    public String width;
    public String height;
    /**
     * The "16" default holds only for objects made with the constructor; fromXML sets "-1" when
     * the root has no Type attribute, and toXMLString then leaves Type out, so an absent Type
     * stays absent on a round trip.
     */
    public String Type = "16";
    public String CloudStorage;
    /**
     * Filled by fromXML with keys "day0" to "day6" in that order; each value is a bitmask whose
     * bits 0 to 23 mark enabled hours. LinkedHashMap keeps that insertion order, so toXMLString
     * writes the attributes in the same order.
     */
    public LinkedHashMap<String, Integer> TimeSpanCfg = new LinkedHashMap<>();

    public boolean drawrect = false;
    public boolean light_twinkle_enable = false;
    public boolean rect_twinkle_enable = false;
    public boolean draw_human_enable = false;
    public boolean track_human_enable = false;
    /**
     * Stays null unless the AlarmAction element carries the attribute, and toXMLString writes
     * alarm_led and alarm_push only when non-null, so an absent attribute is not invented on
     * output.
     */
    public String alarm_led_enable;
    public String alarm_push;
    /**
     * Same rule as alarm_led_enable: null means "not present" and suppresses the track_time
     * attribute on output.
     */
    public String track_time = null;
    /**
     * Read from and written to the auto_zoom attribute of AlarmAction, as "1" when true and "0"
     * when false.
     */
    public boolean change_time_track_enable = false;
    public String channelNum = "-1";
    public AudioPlayAction audioPlayAction = new AudioPlayAction();
    /**
     * Both lists hold Workday.TimeSpan (imported as TimeSpan); fromXML pads each to at least four
     * entries of "00:00:00" to "00:00:00" and never truncates longer lists.
     */
    public ArrayList<TimeSpan> timespanAlarmLed = new ArrayList<>();
    public ArrayList<TimeSpan> timespanAlarmPush = new ArrayList<>();


    /**
     * Points in document order from the first Polygon element; toXMLString writes them back in
     * list order with PointCnt set to the list size.
     */
    public List<Point> mPolygonPoints = new ArrayList<>();
    /**
     * Derived by fromXML from TimeSpanCfg, either one entry with Day "7" when every day is fully
     * enabled, or seven entries with Day "0" to "6"; toXMLString serialises it as EnableTimeList.
     */
    public List<Workday> mWorkdays = new ArrayList<>();


    /**
     * Coordinates are kept as the raw attribute strings, unparsed, and written back unchanged.
     */
    public static class Point {
        public String x;
        public String y;

    }


    /**
     * Day is a string: "0" to "6" for a single day, or "7" for the all-days entry fromXML builds
     * when every day is enabled around the clock.
     */
    public static class Workday {
        public String Day;
        public List<TimeSpan> mTimespans = new ArrayList<>();

        /**
         * Times are free-form strings; fromXML writes schedule spans as "H:00:0" / "H:59:0" with
         * unpadded hours (such as "8:00:0"), while padding entries use "00:00:00".
         */
        public static class TimeSpan {
            public String StartTime;
            public String EndTime;
        }
    }


    /**
     * Replaced as a whole by fromXML only when a Sensitivitys element exists; toXMLString emits
     * Sensitivitys only when this list is non-empty.
     */
    public ArrayList<SensitivityChildNodeBean> sensitivityChildNodeBeans = new ArrayList<>();
    //另一种星期天数的结构。
    public static class WorkdayTime {
        public String Day;
        public int mTimeSpancnt;
        public List<TimeSpans> mTimespans = new ArrayList<>();

        public static class TimeSpanMin {
            public String mHour;
            public String mMinute;
        }

        public static class TimeSpans {
            public String mStartTime;
            public String mEndTime;
            public List<TimeSpanMin> mTimeSpanMin = new ArrayList<>();
        }

        public int mWorkdayCnt;
    }


    /**
     * Non-static inner class, so an instance can only be made through an enclosing object; each
     * alarm object gets one from the audioPlayAction field initializer.
     */
    public class AudioPlayAction {
        public String Enable = "0";
        public String EnableNight = "0";
        public String enable_flag = "0";
        public String Times = "1";
        /**
         * fromXML overwrites EnableNight, Times, FileName and Intervel unconditionally when an
         * AudioPlayAction element exists, so a missing attribute there turns these defaults into
         * "".
         */
        public String FileName = "";
        public String Intervel = "1";
        public ArrayList<TimeSpan> audioTimespan = new ArrayList<>();
    }


    /**
     * Leaves every field at its declared default; fromXML is the path that fills an instance from
     * device XML.
     */
    public NetSDK_PersonDetectAlarm() {

    }

    /**
     * Returns a new instance built from xml, or null when the XML cannot be parsed or an error
     * escapes the inner try blocks (for example a non-numeric v or t in Sensitivitys). Sections
     * wrapped in their own try (TimeSpanCfg, Polygon, AlarmAction) fail alone and leave what they
     * filled so far.
     */
    public static Object fromXML(String xml) {

        NetSDK_PersonDetectAlarm obj = null;
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory
                    .newInstance();
            try {
                // Makes the parser reject any document containing a DOCTYPE declaration; a parser
                // that does not know the feature throws ParserConfigurationException, which is
                // ignored so parsing still goes ahead without it.
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                // parser does not support this feature
            }
            DocumentBuilder db = dbf.newDocumentBuilder();
            // The string is turned into bytes with the platform default charset; a null xml throws
            // NullPointerException here, which the outer catch turns into a null result.
            Document doc = db.parse(new ByteArrayInputStream(xml.getBytes()));
            obj = new NetSDK_PersonDetectAlarm();
            Element docEle = doc.getDocumentElement();
            if (docEle.hasAttribute("Enable")) {
                obj.Enable = docEle.getAttribute("Enable");
            }
            if (docEle.hasAttribute("arming_flag")) {
                obj.arming_flag = docEle.getAttribute("arming_flag");
            }

            // getAttribute returns "" for missing attributes, so these fields are never null after
            // parsing even when the root lacks them.
            obj.EnableDay = docEle.getAttribute("EnableDay");
            obj.EnableNight = docEle.getAttribute("EnableNight");
            obj.Threshold = docEle.getAttribute("Threshold");
            obj.Sensitivity = docEle.getAttribute("Sensitivity");
            obj.xPos = docEle.getAttribute("xPos");
            obj.yPos = docEle.getAttribute("yPos");
            obj.width = docEle.getAttribute("width");
            obj.height = docEle.getAttribute("height");
            // The XML attribute is cloud_storage, not CloudStorage; toXMLString does not write
            // this field.
            obj.CloudStorage = docEle.getAttribute("cloud_storage");
            if (docEle.hasAttribute("Type")) {
                obj.Type = docEle.getAttribute("Type");
            } else {
                obj.Type = "-1";
            }

            // Missing nonMotionFilter defaults to "1" rather than "".
            if (docEle.hasAttribute("nonMotionFilter")) {
                obj.nonMotionFilter = docEle.getAttribute("nonMotionFilter");
            } else {
                obj.nonMotionFilter = "1";
            }

            try {
                // Cleared before reading so the map reflects only the parsed document;
                // getElementsByTagName searches all descendants, and only the first TimeSpanCfg
                // found in document order is used.
                obj.TimeSpanCfg.clear();
                Node node_baktime = docEle.getElementsByTagName("TimeSpanCfg").item(0);
                int temp[] = new int[7];
                if (node_baktime != null) {
                    // mWorkdays is only rebuilt when TimeSpanCfg exists; otherwise it stays empty
                    // on the new object.
                    obj.mWorkdays.clear();
                    for (int i = 0; i < 7; i++) {
                        // A missing or non-numeric dayN attribute makes parseInt throw; the catch
                        // below swallows it, leaving TimeSpanCfg with the days parsed so far and
                        // mWorkdays empty.
                        temp[i] = Integer.parseInt(((Element) node_baktime).getAttribute("day" + i));
                        System.out.println("djw--> ; i :" + i + ":" + temp[i]);
                        LogUtils.dTag(DefenderTimeSetActivity.TAG, "djw--> ; i :" + i + ":" + temp[i]);
                        obj.TimeSpanCfg.put("day" + i, temp[i]);
                    }
                    // flagE ends true only if all seven days have all 24 low bits set, that is
                    // every hour of every day enabled; bits above 23 are ignored by the mask.
                    boolean flagE = true;
                    for (int i = 0; i < 7; i++) {
                        if ((temp[i] & 0x00FFFFFF) != 0x00FFFFFF) {
                            flagE = false;
                            break;
                        }
                    }

                    // Whole week enabled collapses to a single Workday with Day "7" and one span
                    // covering the full day, instead of seven identical entries.
                    if (flagE) {
                        Workday workday = new Workday();
                        workday.Day = "7";
                        Workday.TimeSpan timeSpanObj = new Workday.TimeSpan();
                        timeSpanObj.StartTime = "00:00:0";
                        timeSpanObj.EndTime = "23:59:0";
                        workday.mTimespans.add(timeSpanObj);
                        obj.mWorkdays.add(workday);
                    } else {
                        // Otherwise one Workday per day 0 to 6 is added, each either with a single
                        // full-day span or with spans built from runs of set bits.
                        for (int j = 0; j < 7; j++) {
                            Workday workday = new Workday();
                            workday.Day = "" + j;
                            boolean flag = true;
                            if ((temp[j] & 0x00FFFFFF) != 0x00FFFFFF) {
                                flag = false;
                            }

                            if (flag) {
                                Workday.TimeSpan timeSpanObj = new Workday.TimeSpan();
                                timeSpanObj.StartTime = "00:00:0";
                                timeSpanObj.EndTime = "23:59:0";
                                workday.mTimespans.add(timeSpanObj);
                            } else {
                                // Scans hours 0 to 23 and turns each run of consecutive set bits
                                // into one span from the run's first hour at ":00:0" to its last
                                // hour at ":59:0". For example a value of 0xF00 sets bits 8 to 11:
                                // start becomes 8, end climbs to 11, and at bit 12 (clear) the
                                // span "8:00:0" to "11:59:0" is added.
                                int start = -1;
                                int end = -1;
                                for (int i = 0; i < 24; i++) {
                                    boolean flag2 = (temp[j] & (1 << i)) > 0;
                                    if (flag2) {
                                        if (start < 0) {
                                            start = i;
                                        }
                                        // A run that reaches hour 23 has no following clear bit to
                                        // close it, so it is closed here; bits 22 and 23 set give
                                        // "22:00:0" to "23:59:0".
                                        if (i == 23) //最后一个点
                                        {
                                            Workday.TimeSpan timeSpanObj = new Workday.TimeSpan();
                                            timeSpanObj.StartTime = start + ":00:0";
                                            timeSpanObj.EndTime = i + ":59:0";
                                            workday.mTimespans.add(timeSpanObj);
                                        }
                                        end = i;
                                    } else {
                                        // A clear bit closes the current run if one is open, then
                                        // start and end are reset so the next set bit opens a new
                                        // run.
                                        if (start >= 0 && end >= 0) {
                                            Workday.TimeSpan timeSpanObj = new Workday.TimeSpan();
                                            timeSpanObj.StartTime = start + ":00:0";
                                            timeSpanObj.EndTime = end + ":59:0";
                                            workday.mTimespans.add(timeSpanObj);
                                        }
                                        start = -1;
                                        end = -1;
                                    }
                                }
                            }
                            // A day with no bits set is still added, with an empty span list, so
                            // the per-day list always has seven entries in this branch.
                            obj.mWorkdays.add(workday);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Reads the first Polygon element found anywhere under the root and takes each of
                // its direct child elements as a point, whatever the child's tag name.
                Node node = docEle.getElementsByTagName("Polygon").item(0);
                if (node != null) {
                    Node point = node.getFirstChild();
                    while (point != null) {
                        // Whitespace text nodes between points are skipped by checking the node
                        // type.
                        if (point.getNodeType() == Node.ELEMENT_NODE) {
                            Point tmpPoint = new Point();
                            tmpPoint.x = ((Element) point).getAttribute("x");
                            tmpPoint.y = ((Element) point).getAttribute("y");
                            obj.mPolygonPoints.add(tmpPoint);
                        }
                        point = point.getNextSibling();
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            // Unlike the other sections this block has no try of its own, so a parseInt failure on
            // v or t reaches the outer catch and fromXML returns null.
            NodeList number = docEle.getElementsByTagName("Sensitivitys");
            Log.d("fromxml", "fromXML: " + number);
            if (number != null && number.getLength() > 0) {
                Node sensitivitys = docEle.getElementsByTagName("Sensitivitys").item(0);
                Log.d("fromxml", "fromXML: " + sensitivitys);
                if (sensitivitys != null) {
                    ArrayList<SensitivityChildNodeBean> sensitivityChildNodeBeansTemp = new ArrayList<>();
                    NodeList point = sensitivitys.getChildNodes();
                    for (int i = 0; i < point.getLength(); i++) {
                        Node d = point.item(i);
                        if (d.getNodeType() == Node.ELEMENT_NODE) {
                            Element tempNode = (Element) d;
                            Log.d("fromxml", "fromXML: " + tempNode);
                            String node_name = tempNode.getNodeName();
                            // Only child elements named d become entries; other children are
                            // ignored.
                            if (node_name.equals("d")) {
                                SensitivityChildNodeBean sensitivityChildNodeBean = new SensitivityChildNodeBean();
                                // An entry missing v or t keeps 0 for that value, the int default.
                                if (tempNode.hasAttribute("v"))
                                    sensitivityChildNodeBean.v = Integer.parseInt(tempNode.getAttribute("v"));
                                if (tempNode.hasAttribute("t"))
                                    sensitivityChildNodeBean.t = Integer.parseInt(tempNode.getAttribute("t"));
                                Log.d("fromxml", "fromXML: " + sensitivityChildNodeBean);
                                sensitivityChildNodeBeansTemp.add(sensitivityChildNodeBean);
                            }
                        }
                    }
                    // Entries are collected in a temporary list and swapped in only after the loop
                    // completes.
                    obj.sensitivityChildNodeBeans.clear();
                    obj.sensitivityChildNodeBeans.addAll(sensitivityChildNodeBeansTemp);
                }
            }
            try {
                // Only the first AlarmAction element is read; if it is absent every alarm flag
                // keeps its default and the span lists are padded at the end.
                Node alarmAction = docEle.getElementsByTagName("AlarmAction").item(0);
                if (alarmAction != null) {
                    // A missing drawrect attribute reads as "", which is not "0", so it parses as
                    // true; rect_twinkle and draw_human behave the same way below.
                    obj.drawrect = !((Element) alarmAction).getAttribute("drawrect").equals("0");
                    try {
                        // Errors while reading these attributes are swallowed so the child
                        // elements below are still processed.
                        obj.rect_twinkle_enable = !((Element) alarmAction).getAttribute("rect_twinkle").equals("0");
                        obj.draw_human_enable = !((Element) alarmAction).getAttribute("draw_human").equals("0");
                        // These attributes are guarded, so when absent the booleans keep false and
                        // the strings keep null.
                        if (((Element) alarmAction).hasAttribute("track_human")) {
                            obj.track_human_enable = !((Element) alarmAction).getAttribute("track_human").equals("0");
                        }
                        if (((Element) alarmAction).hasAttribute("alarm_led"))
                            obj.alarm_led_enable = ((Element) alarmAction).getAttribute("alarm_led");
                        if (((Element) alarmAction).hasAttribute("alarm_push")) {
                            obj.alarm_push = ((Element) alarmAction).getAttribute("alarm_push");
                        }
                        if (((Element) alarmAction).hasAttribute("auto_zoom"))
                            obj.change_time_track_enable = !((Element) alarmAction).getAttribute("auto_zoom").equals("0");
                        if (((Element) alarmAction).hasAttribute("light_twinkle"))
                            obj.light_twinkle_enable = !((Element) alarmAction).getAttribute("light_twinkle").equals("0");
                        if (((Element) alarmAction).hasAttribute("track_time")) {
                            obj.track_time = ((Element) alarmAction).getAttribute("track_time");
                        }
                    } catch (Exception e) {
                    }
                    // Iterates direct children only; AudioPlayAction, timespan_alarm_led and
                    // timespan_alarm_push are recognised by tag name and anything else is ignored.
                    NodeList child = alarmAction.getChildNodes();
                    for (int i = 0; i < child.getLength(); i++) {
                        Node node = child.item(i);
                        if (node.getNodeType() == Node.ELEMENT_NODE) {
                            if (node.getNodeName().equals("AudioPlayAction")) {
                                if (((Element) node).hasAttribute("Enable"))
                                    obj.audioPlayAction.Enable = ((Element) node).getAttribute("Enable");
                                if (((Element) node).hasAttribute("enable_flag"))
                                    obj.audioPlayAction.enable_flag = ((Element) node).getAttribute("enable_flag");

                                // These four are read without a hasAttribute check, so any that is
                                // missing becomes "".
                                obj.audioPlayAction.EnableNight = ((Element) node).getAttribute("EnableNight");
                                obj.audioPlayAction.Times = ((Element) node).getAttribute("Times");
                                obj.audioPlayAction.FileName = ((Element) node).getAttribute("FileName");
                                obj.audioPlayAction.Intervel = ((Element) node).getAttribute("Intervel");
                                try {
                                    // When there is no audio_timespan element, item(0) is null and
                                    // getFirstChild throws; the empty catch swallows it and the
                                    // final padding after this block still gives the list four
                                    // entries.
                                    Node audio_timespan = (((Element) node).getElementsByTagName("audio_timespan")).item(0);
                                    Node point = audio_timespan.getFirstChild();
                                    while (point != null) {
                                        if (point.getNodeType() == Node.ELEMENT_NODE) {
                                            TimeSpan timeSpan = new TimeSpan();
                                            timeSpan.StartTime = ((Element) point).getAttribute("StartTime");
                                            timeSpan.EndTime = ((Element) point).getAttribute("EndTime");
                                            obj.audioPlayAction.audioTimespan.add(timeSpan);

                                            Log.d(RegionInvadeSetActivity3.TAG, "obj.audioPlayAction.audioTimespan==>" + timeSpan.StartTime + "-->" + timeSpan.EndTime + "-->child:" + audio_timespan.getChildNodes().getLength());
                                        }
                                        point = point.getNextSibling();
                                    }
                                    // Pads the audio spans to at least four placeholder entries; a
                                    // list with four or more is left as is.
                                    for (int tempI = obj.audioPlayAction.audioTimespan.size(); tempI < 4; tempI++) {
                                        TimeSpan timeSpan = new TimeSpan();
                                        timeSpan.StartTime = "00:00:00";
                                        timeSpan.EndTime = "00:00:00";
                                        obj.audioPlayAction.audioTimespan.add(timeSpan);
                                    }
                                } catch (Exception e) {
                                }
                            } else {
                                // Each child element of timespan_alarm_led becomes one LED span,
                                // in document order.
                                if (node.getNodeName().equals("timespan_alarm_led")) {
                                    Node point = node.getFirstChild();
                                    while (point != null) {
                                        if (point.getNodeType() == Node.ELEMENT_NODE) {
                                            TimeSpan timeSpanLed = new TimeSpan();
                                            timeSpanLed.StartTime = ((Element) point).getAttribute("StartTime");
                                            timeSpanLed.EndTime = ((Element) point).getAttribute("EndTime");
                                            obj.timespanAlarmLed.add(timeSpanLed);
                                            Log.d(RegionInvadeSetActivity3.TAG, "obj.timespanAlarmLed==>" + timeSpanLed.StartTime + "-->" + timeSpanLed.EndTime + "==>child size:" + node.getChildNodes().getLength());
                                            System.out.println("obj.timespanAlarmLed==>" + timeSpanLed.StartTime + "-->" + timeSpanLed.EndTime + "==>child size:" + node.getChildNodes().getLength());
                                        }
                                        point = point.getNextSibling();
                                    }
                                    // Same padding to four placeholders as for the audio spans.
                                    for (int tempI = obj.timespanAlarmLed.size(); tempI < 4; tempI++) {
                                        TimeSpan timeSpan = new TimeSpan();
                                        timeSpan.StartTime = "00:00:00";
                                        timeSpan.EndTime = "00:00:00";
                                        obj.timespanAlarmLed.add(timeSpan);
                                    }
                                } else if (node.getNodeName().equals("timespan_alarm_push")) {
                                    Node point = node.getFirstChild();
                                    while (point != null) {
                                        if (point.getNodeType() == Node.ELEMENT_NODE) {
                                            TimeSpan timeSpanPush = new TimeSpan();
                                            timeSpanPush.StartTime = ((Element) point).getAttribute("StartTime");
                                            timeSpanPush.EndTime = ((Element) point).getAttribute("EndTime");
                                            obj.timespanAlarmPush.add(timeSpanPush);
                                            Log.d(RegionInvadeSetActivity3.TAG, "obj.timespanAlarmPush==>" + timeSpanPush.StartTime + "-->" + timeSpanPush.EndTime);
                                        }
                                        point = point.getNextSibling();
                                    }
                                    for (int tempI = obj.timespanAlarmPush.size(); tempI < 4; tempI++) {
                                        TimeSpan timeSpan = new TimeSpan();
                                        timeSpan.StartTime = "00:00:00";
                                        timeSpan.EndTime = "00:00:00";
                                        obj.timespanAlarmPush.add(timeSpan);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs whether or not AlarmAction or its span children were present, so on a
            // successful return all three span lists hold at least four entries.
            if (obj.timespanAlarmPush.size() < 4) {
                for (int i = obj.timespanAlarmPush.size(); i < 4; i++) {
                    TimeSpan timeSpan = new TimeSpan();
                    timeSpan.StartTime = "00:00:00";
                    timeSpan.EndTime = "00:00:00";
                    obj.timespanAlarmPush.add(timeSpan);
                }
            }
            if (obj.timespanAlarmLed.size() < 4) {
                for (int i = obj.timespanAlarmLed.size(); i < 4; i++) {
                    TimeSpan timeSpan = new TimeSpan();
                    timeSpan.StartTime = "00:00:00";
                    timeSpan.EndTime = "00:00:00";
                    obj.timespanAlarmLed.add(timeSpan);
                }
            }

            if (obj.audioPlayAction.audioTimespan.size() < 4) {
                for (int i = obj.audioPlayAction.audioTimespan.size(); i < 4; i++) {
                    TimeSpan timeSpan = new TimeSpan();
                    timeSpan.StartTime = "00:00:00";
                    timeSpan.EndTime = "00:00:00";
                    obj.audioPlayAction.audioTimespan.add(timeSpan);
                }
            }

        } catch (Exception e) {
            // Any error that escapes the inner try blocks discards the partly built object.
            e.printStackTrace();
            return null;
        }
        return obj;
    }


    /**
     * Builds a fresh DOM from the current field values and serialises it to a string, returning
     * null if building or transforming throws. The AlarmAction layout mirrors what fromXML reads,
     * so parsed values round-trip through the same attribute names.
     */
    @Override
    public String toXMLString() {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory
                    .newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.newDocument();
            // Root element is VideoPD; root attributes are written from the fields as they stand,
            // including "" for values fromXML found missing.
            Element _ele = doc.createElement("VideoPD");
            _ele.setAttribute("Enable", Enable);
            _ele.setAttribute("arming_flag", arming_flag);
            _ele.setAttribute("EnableDay", EnableDay);
            _ele.setAttribute("EnableNight", EnableNight);
            _ele.setAttribute("Threshold", Threshold);
            _ele.setAttribute("Sensitivity", Sensitivity);
            _ele.setAttribute("nonMotionFilter", nonMotionFilter);
            _ele.setAttribute("xPos", xPos);
            _ele.setAttribute("yPos", yPos);
            _ele.setAttribute("width", width);
            _ele.setAttribute("height", height);
            // "-1" marks "no Type in the source XML", so the attribute is left out.
            if (!Type.equals("-1"))
                _ele.setAttribute("Type", Type);
            doc.appendChild(_ele);

            // The schedule is written from mWorkdays, one Workday element per entry with its spans
            // as TimeSpan children.
            Element eleWorkdays = doc.createElement("EnableTimeList");
            for (int i = 0; i < mWorkdays.size(); i++) {
                Workday workday = mWorkdays.get(i);
                Element eleWorkday = doc.createElement("Workday");
                eleWorkday.setAttribute("Day", workday.Day);
                for (Workday.TimeSpan timeSpan : workday.mTimespans) {
                    Element eleSpan = doc.createElement("TimeSpan");
                    eleSpan.setAttribute("StartTime", timeSpan.StartTime);
                    eleSpan.setAttribute("EndTime", timeSpan.EndTime);
                    eleWorkday.appendChild(eleSpan);
                }
                eleWorkdays.appendChild(eleWorkday);
            }
            _ele.appendChild(eleWorkdays);


            Element elePolygon = doc.createElement("Polygon");
            for (int i = 0; i < mPolygonPoints.size(); i++) {
                Point point = mPolygonPoints.get(i);
                Element elePoint = doc.createElement("Point");
                elePoint.setAttribute("x", point.x);
                elePoint.setAttribute("y", point.y);
                elePolygon.appendChild(elePoint);
            }
            // PointCnt is set after the points are appended and always equals the number of Point
            // children.
            elePolygon.setAttribute("PointCnt", String.valueOf(mPolygonPoints.size()));
            _ele.appendChild(elePolygon);

            // Skipped entirely when the list is empty, so no empty Sensitivitys element is
            // written.
            if (sensitivityChildNodeBeans.size() > 0) {
                Element sensitivitys = doc.createElement("Sensitivitys");
                for (int i = 0; i < sensitivityChildNodeBeans.size(); i++) {
                    SensitivityChildNodeBean dbean = sensitivityChildNodeBeans.get(i);
                    Element d = doc.createElement("d");
                    d.setAttribute("v", dbean.v + "");
                    d.setAttribute("t", dbean.t + "");
                    sensitivitys.appendChild(d);
                }
                _ele.appendChild(sensitivitys);
            }
            Element eleAlarmAction = doc.createElement("AlarmAction");
            Element alarm_ledElemt = doc.createElement("timespan_alarm_led");
            Element alarm_pushElemt = doc.createElement("timespan_alarm_push");
            Element AudioPlayAction = doc.createElement("AudioPlayAction");
            // Boolean flags are written as "1" or "0"; fromXML reads anything other than "0" as
            // true.
            eleAlarmAction.setAttribute("drawrect", this.drawrect ? "1" : "0");
            eleAlarmAction.setAttribute("light_twinkle", this.light_twinkle_enable ? "1" : "0");
            eleAlarmAction.setAttribute("rect_twinkle", this.rect_twinkle_enable ? "1" : "0");
            eleAlarmAction.setAttribute("draw_human", this.draw_human_enable ? "1" : "0");
            eleAlarmAction.setAttribute("track_human", this.track_human_enable ? "1" : "0");
            // Optional attributes are written only when set, matching fromXML, which leaves them
            // null when absent.
            if (this.alarm_led_enable != null)
                eleAlarmAction.setAttribute("alarm_led", this.alarm_led_enable);
            if (this.alarm_push != null)
                eleAlarmAction.setAttribute("alarm_push", this.alarm_push);
            if (this.track_time != null) {
                eleAlarmAction.setAttribute("track_time", this.track_time);
            }
            eleAlarmAction.setAttribute("auto_zoom", this.change_time_track_enable ? "1" : "0");
            AudioPlayAction.setAttribute("Enable", this.audioPlayAction.Enable);
            AudioPlayAction.setAttribute("EnableNight", this.audioPlayAction.EnableNight);
            AudioPlayAction.setAttribute("enable_flag", this.audioPlayAction.enable_flag);
            AudioPlayAction.setAttribute("Times", this.audioPlayAction.Times);
            AudioPlayAction.setAttribute("FileName", this.audioPlayAction.FileName);
            AudioPlayAction.setAttribute("Intervel", this.audioPlayAction.Intervel);
            // Audio spans go under AudioPlayAction/audio_timespan, one TimeSpan element each,
            // including any padding placeholders.
            Element audio_timespan = doc.createElement("audio_timespan");
            for (int i = 0; i < audioPlayAction.audioTimespan.size(); i++) {
                Element timeSpanElement = doc.createElement("TimeSpan");
                timeSpanElement.setAttribute("StartTime", audioPlayAction.audioTimespan.get(i).StartTime);
                timeSpanElement.setAttribute("EndTime", audioPlayAction.audioTimespan.get(i).EndTime);
                audio_timespan.appendChild(timeSpanElement);
            }
            AudioPlayAction.appendChild(audio_timespan);
            eleAlarmAction.appendChild(AudioPlayAction);
            // Children of AlarmAction are appended in the order AudioPlayAction,
            // timespan_alarm_led, timespan_alarm_push.
            for (int i = 0; i < timespanAlarmLed.size(); i++) {
                Element timeSpanElemt = doc.createElement("TimeSpan");
                timeSpanElemt.setAttribute("StartTime", timespanAlarmLed.get(i).StartTime);
                timeSpanElemt.setAttribute("EndTime", timespanAlarmLed.get(i).EndTime);
                alarm_ledElemt.appendChild(timeSpanElemt);
            }
            eleAlarmAction.appendChild(alarm_ledElemt);
            for (int i = 0; i < timespanAlarmPush.size(); i++) {
                Element timeSpanElemt = doc.createElement("TimeSpan");
                timeSpanElemt.setAttribute("StartTime", timespanAlarmPush.get(i).StartTime);
                timeSpanElemt.setAttribute("EndTime", timespanAlarmPush.get(i).EndTime);
                alarm_pushElemt.appendChild(timeSpanElemt);
            }
            eleAlarmAction.appendChild(alarm_pushElemt);
            _ele.appendChild(eleAlarmAction);

            // Written from the TimeSpanCfg map as decimal integers in key insertion order; an
            // empty map yields an empty TimeSpanCfg element.
            Element ele_timespanCfg = doc.createElement("TimeSpanCfg");
            Iterator<String> iterator = TimeSpanCfg.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                int tmpInt = TimeSpanCfg.get(key);
                ele_timespanCfg.setAttribute("" + key, "" + tmpInt);
            }
            _ele.appendChild(ele_timespanCfg);

            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();
            // The output declares gb2312 as its encoding.
            transformer.setOutputProperty("encoding", "gb2312");
            // mIsAddHead comes from the base class; when false the XML declaration is left out of
            // the output.
            if (!mIsAddHead) {
                transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION,
                        "yes");
            }
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            transformer.transform(new DOMSource(doc), new StreamResult(
                    printWriter));
            String xml = stringWriter.toString();
            return xml;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when an exception was caught and printed above.
        return null;
    }

    /**
     * Each constant carries the number passed to its constructor, returned by getIndex.
     */
    public enum AI_TYPE_BIT {
        AI_TYPE_BIT_CAR(0),                       //机动车
        AI_TYPE_BIT_MOTO(1),                      //摩托，两轮车
        AI_TYPE_BIT_ELECTRICBICYCLE(2),           //电动车
        AI_TYPE_BIT_BICYCLE(3),                   //自行车
        AI_TYPE_BIT_HUMAN(4),                     //人体
        AI_TYPE_BIT_FACE(5),                      //人脸
        AI_TYPE_BIT_NONMOTO_VEHICLE(6),           //非机动车
        AI_TYPE_BIT_FALLINGOBJECT(7),             //高空抛物
        AI_TYPE_BIT_GASTANK(8),                   // 气罐
        /**
         * AI_TYPE_BIT_MAX carries -1, outside the 0 to 8 range of the other constants.
         */
        AI_TYPE_BIT_MAX(-1),;
        private int index = 0;

        private AI_TYPE_BIT(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }


    /**
     * One d entry under Sensitivitys: v and t are parsed from attributes of the same names and
     * written back as decimal strings.
     */
    public static class SensitivityChildNodeBean {
        public int v;
        public int t;

        @Override
        public String toString() {
            return "SensitivityChildNodeBean{" +
                    "v=" + v +
                    ", t=" + t +
                    '}';
        }
    }
}
