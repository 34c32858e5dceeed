/*
 * Tests the device-config protocol directly against one camera object, with no screens involved.
 * Each test reads a config with a GET code and hands the reply to the app's bean parser. It then
 * edits fields, serializes the bean and sends it with the paired SET code, and reads again to
 * confirm the stored value. send wraps a body with TopseeProtocolBuilder and returns the camera's
 * full reply as a string. body cuts out the MESSAGE_BODY contents for beans that take only that
 * element. The camera keeps what it is sent between calls, so within a test each write must come
 * before the read that checks it.
 */
package com.bravavio.ac18pro.module.video_camera_set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bravavio.ac18pro.module.video_encode.bean.NetSDK_Media_Capability;
import com.bravavio.ac18pro.module.video_encode.bean.NetSDK_Media_Video_Config;
import com.bravavio.ac18pro.util.protocol.bean.AudioConfigResponse;
import com.bravavio.ac18pro.util.protocol.bean.LightConfigResponse;
import com.bravavio.ac18pro.util.protocol.bean.NetSDK_Ptz_Direction;
import com.bravavio.ac18pro.util.protocol.bean.OverlayResponse;
import com.bravavio.ac18pro.util.protocol.xml.TopseeProtocolBuilder;
import com.bravavio.ac18pro.util.device.RecordMode;
import com.bravavio.ac18pro.util.protocol.xml.TopseeXmlHelper;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;
import ipc.android.sdk.com.NetSDK_RecordConfig;
import standin.camera.Camera;
import standin.camera.Cameras;

/**
 * The settings screens' XML beans against a camera: each reads the device's answer, changes a value,
 * writes it back with the SET code, and a new read shows the saved value.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceConfigRoundTripTest {
    /**
     * Reads and writes differ only in this message type plus the numeric code. The pairs used here
     * are 501/523, 504/524, 502/527, 213/235, 505/525, 1106/1103 and 700/720, with GET before SET.
     */
    private static final String GET = "SYSTEM_CONFIG_GET_MESSAGE", SET = "SYSTEM_CONFIG_SET_MESSAGE";
    /**
     * Every request in a test goes to this one camera, so a value written by one call is what a
     * later read in the same test returns.
     */
    private final Camera camera = Cameras.find("IOT_GUN_0001");

    /** The whole reply, as the screens get it on the cloud tunnel. */
    private String send(String type, int code, String body) {
        // The reply comes back from handleXml synchronously, so a test can read right after a
        // write without waiting.
        return camera.handleXml(TopseeProtocolBuilder.build(1, type, code, body));
    }

    /** The first element of the reply's MESSAGE_BODY, as PrivateProtocolUtil hands it to the beans. */
    private String body(String reply) {
        // "<MESSAGE_BODY>" is 14 characters, so the cut starts just past the opening tag. For
        // "<X><MESSAGE_BODY><A b=\"1\"/></MESSAGE_BODY></X>" the result is "<A b=\"1\"/>".
        // lastIndexOf takes the last closing tag. A reply without the tags gives an end index of
        // -1, and substring then throws StringIndexOutOfBoundsException, which fails the test.
        return reply.substring(reply.indexOf("<MESSAGE_BODY>") + 14, reply.lastIndexOf("</MESSAGE_BODY>"));
    }

    @Test
    public void videoEncodeBitrateAndFramerateAreSaved() {
        // The encode config comes from GET 501, and the capabilities come from control message
        // 1031. Both go through body because fromXML is given only the body element, and both
        // results are cast because fromXML is declared with a wider return type.
        NetSDK_Media_Video_Config cfg = (NetSDK_Media_Video_Config) new NetSDK_Media_Video_Config().fromXML(body(send(GET, 501, "")));
        NetSDK_Media_Capability caps = (NetSDK_Media_Capability) new NetSDK_Media_Capability()
                .fromXML(body(send("SYSTEM_CONTROL_MESSAGE", 1031, "")));
        // These checks fix the starting point: two encode streams, more than one capability entry,
        // and a 20 fps ceiling on the first, so the 12 written below stays under that ceiling.
        assertEquals(2, cfg.encode.EncodeList.size());
        assertTrue(caps.videoCaps.size() > 1);
        assertEquals("20", caps.videoCaps.get(0).max_frame_rate);

        // Only the first entry, stream "1", is edited. The second stream's bitrate is checked
        // afterwards to show that writing the whole list leaves an unedited stream at 512.
        NetSDK_Media_Video_Config.EncodeConfig main = cfg.encode.EncodeList.get(0);
        assertEquals("1", main.Stream);
        main.BitRate = "3000";
        main.FrameRate = "12";
        // addHead(false) is called on the bean before toXMLString. The reply to the write is
        // ignored, and success is judged only by the fresh read below.
        cfg.addHead(false);
        send(SET, 523, cfg.toXMLString());

        NetSDK_Media_Video_Config again = (NetSDK_Media_Video_Config) new NetSDK_Media_Video_Config().fromXML(body(send(GET, 501, "")));
        assertEquals("3000", again.encode.EncodeList.get(0).BitRate);
        assertEquals("12", again.encode.EncodeList.get(0).FrameRate);
        assertEquals("512", again.encode.EncodeList.get(1).BitRate);
    }

    @Test
    public void imageLightAndWorkModeAreSaved() {
        // The light and image settings come from GET 504, and the night-start time of 18:00
        // confirms the camera's starting values.
        LightConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.CaptureDTO capture =
                LightConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.CaptureDTO.parseXml(body(send(GET, 504, "")));
        assertNotNull(capture);
        assertEquals("18:00", capture.getIrcutNightStartTime());
        capture.setBrightness("70");
        capture.setHFlip("1");
        capture.setIrcutMode("2");
        // Two writes go to the same code 524: first the full Capture element, then one carrying
        // only the two aov attributes. The re-read still expects brightness 70 next to aov_fps 2,
        // so a partial write must keep the attributes it does not name.
        send(SET, 524, LightConfigResponse.getLightSetCapture(capture));
        // the work mode screen sends only its two attributes
        send(SET, 524, "<Capture aov_mode=\"2\" aov_fps=\"2\"/>");

        capture = LightConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.CaptureDTO.parseXml(send(GET, 504, ""));
        assertEquals("70", capture.getBrightness());
        assertEquals("1", capture.getHFlip());
        assertEquals("2", capture.getIrcutMode());
        assertEquals("2", capture.getAovFps());
    }

    @Test
    public void audioVolumesAndPromptToneAreSaved() {
        // Audio takes another path: XmlToJson turns the whole reply into JSON and Gson maps it
        // onto AudioConfigResponse from the envelope root down to the Audio element. No body cut
        // is needed, because these classes model the full envelope.
        String json = new XmlToJson.Builder(send(GET, 502, "")).build().toString();
        AudioConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.AudioDTO audio =
                new Gson().fromJson(json, AudioConfigResponse.class).getXmlTopsee().getMessageBody().getAudio();
        assertEquals("80", audio.getCapture().getVolume());
        audio.getCapture().setVolume("35");
        audio.getCapture().setVolumePlay("60");
        // getAudioConfigString serializes the edited Audio element, and code 527 stores it. Volume
        // drops from the starting 80 to 35.
        send(SET, 527, AudioConfigResponse.getAudioConfigString(audio));

        json = new XmlToJson.Builder(send(GET, 502, "")).build().toString();
        audio = new Gson().fromJson(json, AudioConfigResponse.class).getXmlTopsee().getMessageBody().getAudio();
        assertEquals("35", audio.getCapture().getVolume());
        assertEquals("60", audio.getCapture().getVolumePlay());

        // The prompt-tone settings are a separate element on code 213. The write on 235 is a
        // literal element with all four flags, and TopseeXmlHelper then reads the network flag by
        // XPath from the full reply.
        assertTrue(body(send(GET, 213, "")).startsWith("<AudioPromptConfig"));
        send(SET, 235, "<AudioPromptConfig startup=\"1\" ota=\"1\" network=\"0\" sdcard=\"1\"/>");
        assertEquals("0", new TopseeXmlHelper(send(GET, 213, "")).getAttr("//AudioPromptConfig", "network"));
    }

    @Test
    public void deviceTitleIsSaved() {
        String json = new XmlToJson.Builder(send(GET, 505, "")).build().toString();
        OverlayResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.OverlayDTO overlay =
                new Gson().fromJson(json, OverlayResponse.class).getXMLTOPSEE().getMESSAGEBODY().getOverlay();
        // Both title fields are set, but only the UTF-8 one is asserted. Setting week to 0 checks
        // that a numeric field survives the JSON and XML round trip as the int 0.
        overlay.getTitleOverlay().setTitleUtf8("Gate");
        overlay.getTitleOverlay().setTitle("Gate");
        overlay.setWeek(0);
        send(SET, 525, OverlayResponse.getOverlayString(overlay));

        json = new XmlToJson.Builder(send(GET, 505, "")).build().toString();
        overlay = new Gson().fromJson(json, OverlayResponse.class).getXMLTOPSEE().getMESSAGEBODY().getOverlay();
        assertEquals("Gate", overlay.getTitleOverlay().getTitleUtf8());
        assertEquals(0, overlay.getWeek());
    }

    @Test
    public void ptzOptionsAndStreetLampAreSaved() {
        // PTZ direction reads on 1106 and writes on 1103, and fromXML is static here rather than
        // called on a new bean.
        NetSDK_Ptz_Direction ptz = (NetSDK_Ptz_Direction) NetSDK_Ptz_Direction.fromXML(body(send(GET, 1106, "")));
        assertEquals("0", ptz.level_direction);
        send(SET, 1103, "<REQUEST_PARAM level_direction=\"1\" vert_direction=\"0\" auto_home=\"0\" auto_calibration=\"1\" low_power_control=\"1\"/>");
        ptz = (NetSDK_Ptz_Direction) NetSDK_Ptz_Direction.fromXML(body(send(GET, 1106, "")));
        assertEquals("1", ptz.level_direction);
        // auto_home is written as 0 in the same request, and this confirms it is stored as sent.
        assertEquals("0", ptz.auto_home);

        // the street-lamp screen edits the device's own reply and sends it back as 238
        TopseeXmlHelper helper = new TopseeXmlHelper(send(GET, 216, ""));
        assertEquals("18:00", helper.getValue("//StreetLamp/@nightStartTime"));
        // Changing the header's type and code turns the camera's own read reply into a write
        // request, so every StreetLamp attribute not set below goes back unchanged.
        helper.setHeaderAttr("Msg_type", SET);
        helper.setHeaderAttr("Msg_code", "238");
        helper.setAttr("//StreetLamp", "mode", "2");
        helper.setAttr("//StreetLamp", "nightStartTime", "19:30");
        // handleXml is called directly because the helper already holds a full envelope; send
        // would wrap it in a second header.
        camera.handleXml(helper.toXml());
        helper = new TopseeXmlHelper(send(GET, 216, ""));
        assertEquals("2", helper.getValue("//StreetLamp/@mode"));
        assertEquals("19:30", helper.getValue("//StreetLamp/@nightStartTime"));
    }

    @Test
    public void audioFileIsDeleted() {
        // Control code 1021 with SearchMode 0 lists files, and the first RECORD_FILE's FilePath is
        // deleted by code 1024. The next listing must no longer contain that path anywhere in its
        // text.
        String list = send("SYSTEM_CONTROL_MESSAGE", 1021, "<REQUEST_PARAM SearchMode=\"0\"/>");
        String path = new TopseeXmlHelper(list).getAttr("//RECORD_FILE", "FilePath");
        assertNotNull(path);
        send("SYSTEM_CONTROL_MESSAGE", 1024, "<REQUEST_PARAM FileName=\"" + path + "\"/>");
        assertFalse(send("SYSTEM_CONTROL_MESSAGE", 1021, "<REQUEST_PARAM SearchMode=\"0\"/>").contains(path));
    }

    @Test
    public void recordModeAndCustomSpansAreSaved() {
        NetSDK_RecordConfig cfg = (NetSDK_RecordConfig) NetSDK_RecordConfig.fromXML(body(send(GET, 700, "")));
        // RecordMode.getRecordMode classifies the parsed config, and the camera starts in
        // scheduled recording.
        assertEquals(RecordMode.RECORD_MODE_SCHEDULE_RECORD, RecordMode.getRecordMode(cfg));

        // Scheduled local storage is turned off and motion storage on, with a 120-second record
        // time. Here addHead returns the string that is sent.
        cfg.scheduleRecord.LocalStore = "0";
        cfg.motionDetectRecord.LocalStore = "1";
        cfg.motionDetectRecord.RecordTime = "120";
        send(SET, 720, cfg.addHead(false));
        cfg = (NetSDK_RecordConfig) NetSDK_RecordConfig.fromXML(body(send(GET, 700, "")));
        assertEquals(RecordMode.RECORD_MODE_MOTION_RECORD, RecordMode.getRecordMode(cfg));
        assertEquals("120", cfg.motionDetectRecord.RecordTime);

        // custom: two spans on Monday only
        cfg.scheduleRecord.LocalStore = "1";
        // The schedule list is replaced by a single day with two spans, with scheduled storage
        // back on. The re-read must be reported as user-defined and still hold exactly that one
        // day.
        cfg.scheduleRecord.EnableTimeList.clear();
        NetSDK_RecordConfig.Workday monday = new NetSDK_RecordConfig.Workday();
        monday.Day = "1";
        for (String[] span : new String[][]{{"08:00:00", "12:00:00"}, {"14:00:00", "18:00:00"}}) {
            NetSDK_RecordConfig.Workday.TimeSpan t = new NetSDK_RecordConfig.Workday.TimeSpan();
            t.StartTime = span[0];
            t.EndTime = span[1];
            monday.mTimespans.add(t);
        }
        cfg.scheduleRecord.EnableTimeList.add(monday);
        send(SET, 720, cfg.addHead(false));
        cfg = (NetSDK_RecordConfig) NetSDK_RecordConfig.fromXML(body(send(GET, 700, "")));
        assertEquals(RecordMode.RECORD_MODE_USER_DEFINE, RecordMode.getRecordMode(cfg));
        assertEquals(1, cfg.scheduleRecord.EnableTimeList.size());
        // Index 1 is the second span, so a start of 14:00:00 shows the spans kept the order they
        // were added in.
        assertEquals("14:00:00", cfg.scheduleRecord.EnableTimeList.get(0).mTimespans.get(1).StartTime);
    }
}
