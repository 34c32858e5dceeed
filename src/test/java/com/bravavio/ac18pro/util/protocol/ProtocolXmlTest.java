/*
 * Builds Topsee XML envelopes with TopseeProtocolBuilder, reads them back through TopseeXmlHelper
 * and the bean parsers, and checks that values survive parsing, editing and re-serialising. The
 * reply helper wraps a body as a SYSTEM_CONFIG_GET_MESSAGE on channel 1 with a chosen message
 * code, the form the beans parse. The VideoGate test also traces how weekday time spans become
 * per-hour bit masks.
 */
package com.bravavio.ac18pro.util.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bravavio.ac18pro.module.video_encode.bean.NetSDK_Media_Capability;
import com.bravavio.ac18pro.util.protocol.bean.MtuResponse;
import com.bravavio.ac18pro.util.protocol.bean.NetSDK_MotionDetectAlarm;
import com.bravavio.ac18pro.util.protocol.bean.NetSDK_Ptz_Direction;
import com.bravavio.ac18pro.util.protocol.bean.VideoGate;
import com.bravavio.ac18pro.util.protocol.xml.TopseeProtocolBuilder;
import com.bravavio.ac18pro.util.protocol.xml.TopseeXmlHelper;

import org.junit.Test;

import java.util.Collections;

public class ProtocolXmlTest {

    private static String reply(int code, String body) {
        return TopseeProtocolBuilder.build(1, "SYSTEM_CONFIG_GET_MESSAGE", code, body);
    }

    @Test
    public void envelopeCarriesHeaderAndBody() {
        // Channel 3 comes out as Msg_channel 2, while -1 below stays -1.
        String xml = TopseeProtocolBuilder.build(3, "SYSTEM_CONTROL_MESSAGE", 1120, "<REQUEST_PARAM Mtu=\"1450\"/>");
        TopseeXmlHelper helper = new TopseeXmlHelper(xml);
        assertEquals("SYSTEM_CONTROL_MESSAGE", helper.getHeaderAttr("Msg_type"));
        assertEquals("1120", helper.getHeaderAttr("Msg_code"));
        assertEquals("2", helper.getHeaderAttr("Msg_channel"));
        // getAttr takes an XPath-style path to the element plus the attribute name.
        assertEquals("1450", helper.getAttr("//REQUEST_PARAM", "Mtu"));
        // A null body is accepted and still yields a full header.
        assertEquals("-1", new TopseeXmlHelper(TopseeProtocolBuilder.build(-1, "T", 1, null)).getHeaderAttr("Msg_channel"));
    }

    @Test
    public void mtuAndPtzRepliesAreRead() {
        MtuResponse mtu = MtuResponse.parseXmlToMtuResponse(reply(1120, "<RESPONSE_PARAM Mtu=\"1480\"/>"));
        assertEquals("1480", mtu.getXMLTOPSEE().getMESSAGEBODY().getRESPONSEPARAM().getMtuValue());
        // Text that is not XML yields null instead of an exception.
        assertNull(MtuResponse.parseXmlToMtuResponse("unsupport"));

        // fromXML returns a plain object, hence the cast; the extra auto_home and auto_calibration
        // attributes must not disturb the fields checked.
        NetSDK_Ptz_Direction ptz = (NetSDK_Ptz_Direction) NetSDK_Ptz_Direction.fromXML(reply(1106,
                "<RESPONSE_PARAM level_direction=\"1\" vert_direction=\"0\" auto_home=\"1\" auto_calibration=\"0\" low_power_control=\"1\"/>"));
        assertEquals("1", ptz.level_direction);
        assertEquals("0", ptz.vert_direction);
        assertEquals("1", ptz.low_power_control);
    }

    @Test
    public void mediaCapabilityKeepsAnEntryWithAnEmptyLastField() {
        // The trailing comma leaves an empty last field, yet the list must still hold this one
        // entry.
        NetSDK_Media_Capability caps = (NetSDK_Media_Capability) new NetSDK_Media_Capability().fromXML(
                "<RESPONSE_PARAM><VideoCap CapList=\"1920x1080,H264,0,2048,256,4096,15,1,20,0,\"/></RESPONSE_PARAM>");
        assertEquals(1, caps.videoCaps.size());
        // max_frame_rate is the ninth comma-separated value, counting 1920x1080 as the first.
        assertEquals("20", caps.videoCaps.get(0).max_frame_rate);
    }

    @Test
    public void motionDetectKeepsUnknownSettingsAcrossACopy() {
        NetSDK_MotionDetectAlarm alarm = (NetSDK_MotionDetectAlarm) NetSDK_MotionDetectAlarm.fromXML(reply(802,
                "<VideoMD Enable=\"1\" Sensitivity=\"4\"><AlarmAction><AudioPlayAction Enable=\"0\"/></AlarmAction></VideoMD>"));
        assertEquals("1", alarm.Enable);
        alarm.audioPlayAction.Enable = "1";
        // Without the head, the output starts at the VideoMD element instead of an envelope, as
        // the next assertion checks.
        alarm.addHead(false);
        String xml = alarm.toXMLString();
        // Sensitivity is never read here, yet it must reappear in the output, so unmodelled
        // attributes are carried through.
        assertTrue(xml, xml.startsWith("<VideoMD") && xml.contains("Sensitivity=\"4\""));
        // The bare element parses like a full reply, and the edited audio flag survives.
        NetSDK_MotionDetectAlarm copy = (NetSDK_MotionDetectAlarm) NetSDK_MotionDetectAlarm.fromXML(xml);
        assertEquals("1", copy.audioPlayAction.Enable);
    }

    @Test
    public void videoGateRoundTripsAndBuildsHourMasks() throws Exception {
        // day0 is 16777215, that is 2^24 − 1, with all 24 hour bits set.
        String body = "<VideoGate arming_flag=\"1\"><Line fromx=\"10\" fromy=\"20\" tox=\"90\" toy=\"80\" enable=\"1\" direction=\"2\"/>"
                + "<AlarmAction alarm_push=\"1\"><AudioPlayAction Enable=\"1\" FileName=\"a.mp3\" Times=\"3\"/></AlarmAction>"
                + "<TimeSpanCfg day0=\"16777215\" day1=\"0\" day2=\"0\" day3=\"0\" day4=\"0\" day5=\"0\" day6=\"0\"/></VideoGate>";
        VideoGate gate = new VideoGate().fromXml(reply(807, body));
        assertEquals(1, gate.lines.length);
        assertEquals(90, gate.lines[0].tox);
        assertEquals(3, gate.alarmAction.audioPlayAction.times);
        assertEquals(4, gate.alarmAction.timeSpanAlarmPush.timeSpans.length);

        VideoGate.Workday workday = new VideoGate.Workday();
        workday.Day = "2";
        VideoGate.Workday.TimeSpan span = new VideoGate.Workday.TimeSpan();
        span.StartTime = "8:00:0";
        span.EndTime = "12:30:0";
        workday.mTimespans.add(span);
        // Replaces the whole week: day0, all ones before, becomes 0 like every day absent from the
        // list.
        gate.setWorkdays(Collections.singletonList(workday));
        // 8:00 to 12:30 sets bits 8 through 12, giving 0x1F00, so the partly covered hour 12
        // counts.
        assertArrayEquals(new int[]{0, 0, 0x1F00, 0, 0, 0, 0}, gate.timeSpanCfg);

        // Set after parsing, so the round trip must write the changed value, not one read from the
        // input.
        gate.lines[0].sensitivity = 5;
        // fromXml accepts the object's own serialised form as well as a reply envelope.
        VideoGate back = new VideoGate().fromXml(gate.toXMLString());
        assertEquals(5, back.lines[0].sensitivity);
        assertEquals(2, back.lines[0].direction);
        assertEquals("a.mp3", back.alarmAction.audioPlayAction.fileName);
        assertEquals(0x1F00, back.timeSpanCfg[2]);
    }
}
