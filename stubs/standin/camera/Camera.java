// Stand-in: one camera device. It keeps a config document per GET/SET message code of the private
// XML protocol (answering a GET with what was last SET), TSL properties, SD-card records and alarms,
// storage, version/OTA, network values, audio files, NVR channels, PTZ and talk state. Every
// transport stand-in (PanelDevice, DataChannel, FunclibAgent, players) reaches it.
package standin.camera;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelEventCallback;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import java.io.StringReader;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.InputSource;

public class Camera {
    /** SET code -> the GET code whose document it changes. */
    private static final int[][] SET_TO_GET = {{235, 213}, {238, 216}, {326, 306}, {339, 1037}, {523, 501},
            {525, 505}, {527, 502}, {524, 504}, {720, 700}, {822, 802}, {828, 807}, {829, 808}, {1103, 1106},
            {1121, 1120}};

    public final String iotId, gid, sn, kind, productKey, deviceName, nickName, mac, user, iccid;
    public volatile String lanIp;
    /** The network-config code the device last took from the app (QR / sound pairing). */
    public volatile String netCfgCode = "";
    public final int platform, channels;
    public String firmware, password;
    public volatile boolean online = true;
    /** Whether LAN search replies carry the login account (some firmwares leave it out). */
    public volatile boolean advertisesAccount = true;
    /** 1: the address comes from the LAN's DHCP server; 0: a fixed address set by the app. */
    public volatile int dhcp = 1;
    /** NVR: channels (0-based) whose camera is offline now; the ChannelList property keeps what was reported. */
    public final java.util.Set<Integer> offlineChannels = java.util.concurrent.ConcurrentHashMap.newKeySet();
    /** NVR: channels (0-based) whose camera has motion detection only, no person detection. */
    public final java.util.Set<Integer> motionOnlyChannels = java.util.concurrent.ConcurrentHashMap.newKeySet();
    public volatile boolean talking, listening;
    public volatile int scareOffs;
    /** The args of each debugcmd service call the device took, in order. */
    public final List<String> debugCmds = new CopyOnWriteArrayList<>();
    /** The audio file the device was last asked to play (1083). */
    public volatile String lastPlayed;
    public int ptzX, ptzY, lastPtzAction = -1, otaProgress = -1;
    /** Size of the last PTZ firmware the app uploaded (file type 104). */
    public int ptzFirmwareBytes;
    public long clockOffsetMs;
    public final int color;
    private final JSONObject props = new JSONObject(true);
    private final Map<String, String> docs = new HashMap<>();
    private final List<String[]> audioFiles = new ArrayList<>();
    private final List<IPanelEventCallback> subscribers = new CopyOnWriteArrayList<>();
    private boolean sdFormatted, otaChecked;
    private String uploadName, uploadType;
    private int uploadSize;
    /** Abilities the seed gives this device on top of those of its kind ("" or ",a,b"). */
    private final String seedAbilities;

    Camera(JSONObject d) {
        iotId = d.getString("iotId");
        gid = d.getString("gid") == null ? "" : d.getString("gid");
        sn = d.getString("sn");
        kind = d.getString("kind");
        productKey = d.getString("productKey");
        deviceName = d.getString("deviceName");
        nickName = d.getString("nickName");
        lanIp = d.getString("lanIp");
        mac = d.getString("mac");
        user = d.getString("user");
        password = d.getString("password");
        iccid = d.getString("iccid") == null ? "" : d.getString("iccid");
        platform = d.getIntValue("platform");
        channels = Math.max(1, d.getIntValue("channels"));
        firmware = d.getString("firmware");
        seedAbilities = d.getString("abilities") == null ? "" : "," + d.getString("abilities");
        color = tone(iotId.hashCode());
        resetProps();
        audioFiles.add(new String[]{"/mnt/audio/alarm1.mp3", "16384", "4", "Alarm"});
    }

    /** A mid-tone colour of the hash, never near black or white. */
    private static int tone(int hash) {
        int h = Math.abs(hash);
        return 0xff000000 | (0x40 + h % 0x80) << 16 | (0x40 + (h >> 8) % 0x80) << 8 | (0x40 + (h >> 16) % 0x80);
    }

    /** The picture of a channel or lens, numbered as its SDK numbers it: 0 the device's own, each other its own. */
    public int color(int channel) {
        // the hash is spread, so that near numbers get far colours
        return channel == 0 ? color : tone((iotId + "_CH" + channel).hashCode() * 0x9E3779B1);
    }

    /**
     * Takes a pairing message "S:ssid;P:pwd;C:code;U:account;I:A10;" (read from the QR code, the
     * sound wave or BLE): joins the network and then answers LAN searches with the code.
     * 4G mode carries only "U:account;I:A10;".
     */
    public void takePairing(String message) {
        String account = null;
        for (String part : message.replace("\0", "").split(";")) {
            if (part.startsWith("C:")) netCfgCode = part.substring(2);
            if (part.startsWith("U:")) account = part.substring(2);
        }
        // a 4G camera (no Wi-Fi in the message) tells the cloud it waits to be bound by that account
        if (!message.contains("S:") && account != null) {
            standin.cloud.CloudState.Device d = standin.cloud.CloudState.get().deviceById(iotId);
            if (d != null) d.info.put("pendingFor", account);
        }
        online = true;
    }

    private final java.io.ByteArrayOutputStream heard = new java.io.ByteArrayOutputStream();

    /**
     * The camera's microphone: takes 16 kHz 16-bit mono PCM as the phone plays it. It hears a pairing
     * message as 60 ms tones (a 1000 Hz start, one tone per 4-bit nibble from 1500 Hz in 150 Hz steps,
     * a 4500 Hz end) and takes it once the end tone is heard.
     */
    public synchronized void hear(byte[] pcm) {
        heard.write(pcm, 0, pcm.length);
        byte[] all = heard.toByteArray();
        int tone = 960, tones = all.length / 2 / tone;
        java.io.ByteArrayOutputStream msg = new java.io.ByteArrayOutputStream();
        int high = -1;
        for (int t = 0; t < tones; t++) {
            double best = 0;
            int hz = 0;
            for (int f = 1000; f <= 4500; f += f == 1000 ? 500 : 150) {
                // Goertzel power of f over this tone
                double w = 2 * Math.cos(2 * Math.PI * f / 16000), s1 = 0, s2 = 0;
                for (int i = 0; i < tone; i++) {
                    int k = (t * tone + i) * 2;
                    double s0 = (short) ((all[k] & 0xff) | all[k + 1] << 8) + w * s1 - s2;
                    s2 = s1;
                    s1 = s0;
                }
                double power = s1 * s1 + s2 * s2 - w * s1 * s2;
                if (power > best) {
                    best = power;
                    hz = f;
                }
            }
            if (t == 0 && hz != 1000) break;
            if (hz == 4500) {
                heard.reset();
                takePairing(new String(msg.toByteArray()));
                return;
            }
            if (t == 0) continue;
            int nibble = (hz - 1500) / 150;
            if (high < 0) {
                high = nibble;
            } else {
                msg.write(high << 4 | nibble);
                high = -1;
            }
        }
    }

    public boolean isNvr() {
        return "NVR".equals(kind);
    }

    public boolean checkLogin(String u, String p) {
        return user.equals(u) && password.equals(p);
    }

    public long now() {
        return System.currentTimeMillis() + clockOffsetMs;
    }

    // ---- TSL properties ----

    private void resetProps() {
        props.clear();
        Object[] kv = {"ExtraCapabilities", ("4G".equals(kind) ? "mobile_net"
                : "IPC".equals(kind) ? "alarm_led,humantrack,zoom_track,arming_bytime,alarm_arming,AlarmVG,audioprompt,ptz_firmware_update"
                : "NVR".equals(kind) ? "alarm_push,nvr_reboot" : "") + seedAbilities, "NetworkType", "4G".equals(kind) ? 2 : 1,
                "WifiQuality", 80, "StorageStatus", 1, "CruisesSwitch", 0, "TrackHumanSwitch", 0, "PtzStepInterval", 5,
                "MonitoringMode", 0, "SN", sn, "Model", kind, "IpcVersion", firmware, "DeviceId", gid.isEmpty() ? productKey + "@" + deviceName : gid,
                "pilotPowerLight", 1, "VoiceIntercomType", 0, "DevicePower", 100, "LensCover", 0, "WeakLightSwitch", 0,
                "work4gcard", 0, "SIMInfo2", Cameras.obj("ICCID", iccid), "PresetList", new JSONArray(), "PtzStatus", 0,
                "AlarmFreq", alarmFreq(), "gunball_track_mode", 0, "streetlampSwitch", 0, "StreamVideoQuality", 1, "StreamWorkMode", 0,
                "UploadLocation", 0, "LocationInfo", Cameras.obj("Longitude", 0, "Latitude", 0), "PTZAdvancefunctions", 1,
                "ChannelList", channelList()};
        for (int i = 0; i < kv.length; i += 2) setProp((String) kv[i], kv[i + 1]);
    }

    private JSONArray channelList() {
        JSONArray a = new JSONArray();
        // a recorder's channels; a gun-ball's two lenses (ball, gun)
        if (isNvr() || "GUNBALL".equals(kind)) {
            for (int c = 1; c <= channels; c++) a.add(Cameras.obj("Channel", c, "Name", "CH" + c, "Status", 1, "ChannelNumber", c, "ChannelState", 1,
                    "DeviceName", deviceName + "_CH" + c, "ProductKey", productKey + "Sub", "Protocol", "ACP"));
        }
        return a;
    }

    /** NVR: push interval in seconds per channel (0-based), as the alarm push screen reads it. */
    private Object alarmFreq() {
        JSONArray a = new JSONArray();
        for (int c = 0; isNvr() && c < channels; c++) a.add(Cameras.obj("channel", c, "frequency", 300));
        return isNvr() ? a : 0;
    }

    private void setProp(String k, Object v) {
        props.put(k, Cameras.obj("value", v, "time", now()));
    }

    public synchronized Object prop(String k) {
        JSONObject p = props.getJSONObject(k);
        return p == null ? null : p.get("value");
    }

    public synchronized String getProperties() {
        return Cameras.obj("code", 200, "data", JSON.parseObject(props.toJSONString())).toJSONString();
    }

    public String getStatus() {
        return Cameras.obj("result", 0, "code", 200, "data", Cameras.obj("status", online ? 1 : 3, "time", now())).toJSONString();
    }

    /** {"iotId":..,"items":{..}} */
    public String setProperties(String json) {
        JSONObject items = JSON.parseObject(json).getJSONObject("items");
        JSONObject pushed = new JSONObject(true), results = new JSONObject(true);
        synchronized (this) {
            if (items != null) {
                for (String k : items.keySet()) {
                    setProp(k, items.get(k));
                    pushed.put(k, props.get(k));
                    results.put(k, Cameras.obj("result", 0));
                }
            }
        }
        fire("properties", Cameras.obj("iotId", iotId, "items", pushed));
        return Cameras.obj("code", 200, "data", results).toJSONString();
    }

    public void subscribe(IPanelEventCallback cb) {
        if (!subscribers.contains(cb)) subscribers.add(cb);
    }

    public void unsubscribe(IPanelEventCallback cb) {
        subscribers.remove(cb);
    }

    public void fire(String suffix, JSONObject data) {
        String topic = "/" + productKey + "/" + deviceName + "/thing/" + suffix;
        for (IPanelEventCallback cb : subscribers) Cameras.post(() -> cb.onNotify(iotId, topic, data));
    }

    public void setOnline(boolean on) {
        online = on;
        fire("status", Cameras.obj("iotId", iotId, "status", Cameras.obj("value", on ? 1 : 3, "time", now())));
    }

    // ---- services ----

    /** Returns the reply JSON, or null when the service is unknown. */
    public String invokeService(String identifier, JSONObject args) {
        JSONObject data = new JSONObject(true);
        switch (identifier) {
            case "PTZActionControl":
                ptz(args.getIntValue("ActionType"), args.getIntValue("Step"), args.getString("Name"));
                data.put("PtzStatus", prop("PtzStatus"));
                break;
            case "QueryRecordList":
                data.put("recordList", queryRecords(args.getLongValue("BeginTime"), args.getLongValue("EndTime"),
                        args.getIntValue("QuerySize")));
                break;
            case "debugcmd":
                debugCmds.add(args.toJSONString());
                data.put("result", "ok:" + args.getString("cmd"));
                break;
            default:
                return null;
        }
        return Cameras.obj("code", 200, "data", data).toJSONString();
    }

    /**
     * PTZ: 0..3 move steps left, right, up, down; a named set (0x65) stores preset number step, 0x6b deletes it,
     * 0x80 deletes all, 0x85 makes it the home point, 0x86 clears the home point, 0x87 renames it;
     * other actions are kept as the status.
     */
    public synchronized void ptz(int action, int step, String name) {
        lastPtzAction = action;
        int s = Math.max(1, step);
        if (action == 0) ptzX -= s;
        else if (action == 1) ptzX += s;
        else if (action == 2) ptzY -= s;
        else if (action == 3) ptzY += s;
        boolean named = action == 0x65 && name != null && !name.isEmpty();
        JSONArray presets = (JSONArray) prop("PresetList");
        if (named || action == 0x6b || action == 0x80)
            presets.removeIf(p -> action == 0x80 || ((JSONObject) p).getIntValue("PresetNum") == step);
        if (named) presets.add(Cameras.obj("PresetNum", step, "PresetName", name, "IsHome", 0));
        for (Object p : presets)
            if (action == 0x87 && ((JSONObject) p).getIntValue("PresetNum") == step) ((JSONObject) p).put("PresetName", name);
        for (Object p : presets)
            if (action == 0x85 || action == 0x86)
                ((JSONObject) p).put("IsHome", action == 0x85 && ((JSONObject) p).getIntValue("PresetNum") == step ? 1 : 0);
        setProp("PresetList", presets);
        setProp("PtzStatus", action);
    }

    // ---- SD card: records and alarms (the last three days, with recordings on some hours) ----

    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyyMMdd", Locale.US);

    private Calendar day(int back) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now());
        c.add(Calendar.DAY_OF_MONTH, -back);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** 1440 chars, 'C' for no record, 'A' for a plain record, 'M' for motion. */
    public String distribution(Calendar dayStart) {
        StringBuilder b = new StringBuilder();
        long today = day(0).getTimeInMillis();
        long dayMs = dayStart.getTimeInMillis();
        boolean has = !sdFormatted && dayMs <= today && dayMs > today - 3 * 86400000L;
        long now = now();
        for (int m = 0; m < 1440; m++) {
            char c = 'C';
            // recorded only up to the present
            if (has && (m / 60) % 3 == 0 && dayMs + (m + 1) * 60000L <= now) {
                c = (m % 60) < 10 ? 'M' : 'A';
            }
            b.append(c);
        }
        return b.toString();
    }

    /** Record segments [begin s, end s, type(0 plain, 2 alarm)]. */
    public List<long[]> segments(long beginS, long endS) {
        List<long[]> out = new ArrayList<>();
        for (int back = 2; back >= 0; back--) {
            Calendar d = day(back);
            String dist = distribution(d);
            long base = d.getTimeInMillis() / 1000;
            int i = 0;
            while (i < dist.length()) {
                char c = dist.charAt(i);
                int j = i;
                while (j < dist.length() && dist.charAt(j) == c) j++;
                long b = base + i * 60L, e = base + j * 60L;
                if (c != 'C' && e > beginS && b < endS) out.add(new long[]{b, e, c == 'M' ? 2 : 0});
                i = j;
            }
        }
        return out;
    }

    private JSONArray queryRecords(long b, long e, int max) {
        JSONArray a = new JSONArray();
        for (long[] s : segments(b, e)) {
            if (max > 0 && a.size() >= max) break;
            a.add(Cameras.obj("beginTime", s[0], "endTime", s[1], "type", s[2], "fileSize", (s[1] - s[0]) * 1024));
        }
        return a;
    }

    public List<Calendar> recordDays() {
        List<Calendar> out = new ArrayList<>();
        if (!sdFormatted) for (int back = 2; back >= 0; back--) out.add(day(back));
        return out;
    }

    // ---- private XML protocol ----

    /** Handles one request text (XML envelope or LT JSON) and returns the reply text. */
    public String handleText(String text) {
        String t = text.trim();
        if (t.startsWith("{")) return handleJson(JSON.parseObject(t));
        return handleXml(t);
    }

    private String handleJson(JSONObject req) {
        JSONObject rsp = new JSONObject(true);
        // {"GetProperty":"<name>"}: that property, or every property for ""
        Object one = req.get("GetProperty");
        synchronized (this) {
            if (one instanceof String) for (String p : props.keySet()) if ("".equals(one) || one.equals(p)) rsp.put(p, prop(p));
        }
        for (String k : req.keySet()) {
            Object v = req.get(k);
            if (!(v instanceof JSONObject)) continue;
            JSONObject args = (JSONObject) v;
            if (k.startsWith("Set")) {
                setProperties(Cameras.obj("items", args).toJSONString());
                rsp.put(k, Cameras.obj("result", 0));
                rsp.put("result", 0);
            } else if (k.equals("services")) {
                // each service the request names, with one result for the whole request
                JSONObject out = new JSONObject(true);
                int result = 0;
                for (String s : args.keySet()) {
                    String r = invokeService(s, args.getJSONObject(s));
                    if (r == null) result = -1;
                    else out.put(s, JSON.parseObject(r).getJSONObject("data"));
                }
                rsp.put(k, out);
                rsp.put("result", result);
            } else if (k.startsWith("Get")) {
                JSONObject vals = new JSONObject(true);
                for (String p : args.keySet()) vals.put(p, prop(p));
                rsp.put(k, vals);
            } else {
                String r = invokeService(k, args);
                rsp.put(k, r == null ? Cameras.obj("result", -1) : JSON.parseObject(r).getJSONObject("data").fluentPut("result", 0));
            }
        }
        if (req.containsKey("Channel")) rsp.put("Channel", req.get("Channel"));
        return rsp.toJSONString();
    }

    public synchronized String handleXml(String xml) {
        Document doc;
        int end = xml.indexOf("</XML_TOPSEE>");
        try {
            // upload data messages carry binary after the envelope
            doc = parse(end < 0 ? xml : xml.substring(0, end + 13));
        } catch (Exception e) {
            return "unsupport";
        }
        Element head = (Element) doc.getElementsByTagName("MESSAGE_HEADER").item(0);
        if (head == null) return "unsupport";
        String type = head.getAttribute("Msg_type");
        int code = Integer.parseInt(head.getAttribute("Msg_code").trim());
        String chn = head.getAttribute("Msg_channel");
        Element body = null;
        Node b = doc.getElementsByTagName("MESSAGE_BODY").item(0);
        for (Node n = b == null ? null : b.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                body = (Element) n;
                break;
            }
        }
        String reply = answer(code, chn, body);
        if (reply == null) return "unsupport";
        return envelope(type, code, chn, reply);
    }

    /** A LAN request: a body (or a whole envelope) for one message code; returns the reply body or null. */
    public synchronized String request(int code, String xml) {
        try {
            if (xml != null && xml.contains("XML_TOPSEE")) {
                String r = handleXml(xml);
                int b = r.indexOf("<MESSAGE_BODY>"), e = r.lastIndexOf("</MESSAGE_BODY>");
                return b < 0 ? null : r.substring(b + 14, e);
            }
            Element body = xml == null || xml.trim().isEmpty() ? null : parse(xml).getDocumentElement();
            return answer(code, "-1", body);
        } catch (Exception e) {
            return null;
        }
    }

    public static String envelope(String type, int code, String chn, String body) {
        return "<?xml version=\"1.0\" encoding=\"GB2312\" ?><XML_TOPSEE><MESSAGE_HEADER Msg_type=\"" + type
                + "\" Msg_code=\"" + code + "\" Msg_flag=\"0\" Msg_channel=\"" + (chn == null || chn.isEmpty() ? "-1" : chn)
                + "\"/><MESSAGE_BODY>" + body + "</MESSAGE_BODY></XML_TOPSEE>";
    }

    /** The reply body for one message, or null when unsupported. */
    String answer(int code, String chn, Element req) {
        // channel -1 is the device itself, the same as the first channel; a one-channel camera has only that
        String key = (chn == null || chn.isEmpty() || "-1".equals(chn) || channels == 1 ? "0" : chn) + ":";
        for (int[] p : SET_TO_GET) {
            if (p[0] == code) {
                if (req != null) docs.put(key + p[1], merge(doc(key, p[1]), req));
                return ok();
            }
        }
        switch (code) {
            case 1002:
                docs.clear();
                resetProps();
                return ok();
            case 1005:
                // the phone's time ("yyyyMMdd HH:mm:ss"): the clock runs on from it
                try {
                    clockOffsetMs = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.US).parse(attr(req, "SystemTime", ""))
                            .getTime() - System.currentTimeMillis();
                } catch (Exception e) {
                    return null;
                }
                return ok();
            case 1007:
                setOnline(false);
                Cameras.postDelayed(() -> setOnline(true), 200);
                return ok();
            case 1012:
                // asked for its version during an upgrade, the device has restarted on the new firmware
                if (otaProgress >= 0 && otaProgress < 100) finishOta();
                return "<RESPONSE_PARAM DeviceType=\"" + kind + "\" DeviceName=\"" + deviceName + "\" SerialNumber=\"" + sn
                        + "\" SoftwareVersion=\"" + firmware + "\" HardwareVersion=\"HW1.0\" ChannelCount=\"" + channels
                        + "\" MacAddress=\"" + mac + "\" FileSystemVersion=\"" + kind + " " + firmware + " build 20261201\"/>";
            case 1014:
                long total = 30436, used = sdFormatted ? 0 : 12288;
                return "<RESPONSE_PARAM><DeviceInfo DevName=\"sd\" Status=\"1\" Mounted=\"1\" Total=\"" + total + "\" Used=\""
                        + used + "\" Free=\"" + (total - used) + "\" Percent=\"" + used * 100 / total + "\"/></RESPONSE_PARAM>";
            case 1017:
                sdFormatted = true;
                return ok();
            case 1020:
                return "<RESPONSE_PARAM SystemConfigString=\"" + abilities(key) + "\"/>";
            case 1021:
                return records(req);
            case 1112:
                scareOffs++;
                return ok();
            case 1022:
                uploadName = req == null ? "upload.mp3" : attr(req, "FilePath", attr(req, "FileName", "upload.mp3"));
                uploadSize = 0;
                uploadType = attr(req, "FileType", "");
                return ok();
            case 1024:
                if (req != null) audioFiles.removeIf(f -> f[0].equals(req.getAttribute("FileName")));
                return ok();
            case 1:
            case 99999:
            case 99998:
                int len = req == null ? 0 : Integer.parseInt(attr(req, "DataLen", attr(req, "Length", "0")));
                uploadSize += len;
                if ((len == 0 || code == 99998) && uploadName != null && "104".equals(uploadType)) {
                    ptzFirmwareBytes = uploadSize;
                    uploadName = null;
                } else if ((len == 0 || code == 99998) && uploadName != null) {
                    audioFiles.add(new String[]{uploadName, String.valueOf(uploadSize), String.valueOf(Math.max(1, uploadSize / 2000)), ""});
                    uploadName = null;
                }
                return ok();
            case 1031:
                // res,codec,stream,bitrate,min,max,fps,min,max,control,default
                return "<RESPONSE_PARAM><UserConfig Count=\"1\"><Account UserName=\"" + user + "\"/></UserConfig>"
                        + "<VideoCap CapList=\"1920x1080,H264,0,2048,256,4096,15,1,20,0,1;1920x1080,H265,0,1024,128,2048,15,1,20,0,0;"
                        + "640x360,H264,1,512,64,1024,15,1,20,0,1;640x360,H265,1,256,64,512,15,1,20,0,0\"/>"
                        + "<AudioCap CapList=\"G711A,1,16,8000,64,1\"/></RESPONSE_PARAM>";
            case 1037:
                return doc(key, 1037);
            case 1050:
                // the device also reports the scan as the WifiList event
                fire("events", Cameras.obj("identifier", "WifiList", "value", Cameras.obj("WifiList", com.alibaba.fastjson.JSON.parseArray(
                        "[{\"WifiSsid\":\"HomeWifi\",\"WifiSignal\":90},{\"WifiSsid\":\"Office\",\"WifiSignal\":60}]"))));
                return "<RESPONSE_PARAM Count=\"2\"><AP ESSID=\"HomeWifi\" Signal=\"90\" encrypt=\"WPA2\"/>"
                        + "<AP ESSID=\"Office\" Signal=\"60\" encrypt=\"WPA2\"/></RESPONSE_PARAM>";
            case 1147:
            case 1149:
                // 3D positioning calibrated or restored: the head goes back to its origin
                ptzX = ptzY = 0;
                lastPtzAction = code;
                return ok();
            case 1083:
                // plays FileName once
                lastPlayed = req == null ? null : attr(req, "FileName", null);
                return ok();
            case 1098:
                // the first check is in progress (1); asked again, it offers the next firmware (2)
                String state = otaChecked ? "2" : "1";
                otaChecked = true;
                return "<RESPONSE_PARAM Result=\"" + state + "\" CurrentVersion=\"" + firmware + "\" LatestVersion=\"" + nextFirmware() + "\"/>";
            case 1099:
                // a first call starts an upgrade, later ones report its progress
                otaProgress = otaProgress < 0 || otaProgress == 100 ? 0 : Math.min(100, otaProgress + 25);
                if (otaProgress == 100) finishOta();
                return "<RESPONSE_PARAM Result=\"0\" Status=\"" + (otaProgress == 100 ? 2 : 1) + "\" Progress=\"" + otaProgress + "\"/>";
            case 1128:
                if (req != null) {
                    ptzX = (int) Double.parseDouble(attr(req, "x", "0"));
                    ptzY = (int) Double.parseDouble(attr(req, "y", "0"));
                }
                return ok();
            case 1196: {
                // the channel list with the live state (1 online, 2 offline), as JSON text in the body
                JSONArray a = channelList();
                for (Object o : a) if (offlineChannels.contains(((JSONObject) o).getIntValue("ChannelNumber") - 1)) ((JSONObject) o).put("ChannelState", 2);
                return Cameras.obj("ChannelList", a).toJSONString();
            }
            default:
                if (defaults(code) != null) return doc(key, code);
                return code >= 1000 ? ok() : null;
        }
    }

    private void finishOta() {
        otaProgress = 100;
        otaChecked = false;
        firmware = nextFirmware();
        setProp("IpcVersion", firmware);
    }

    private String nextFirmware() {
        int dot = firmware.lastIndexOf('.');
        try {
            return firmware.substring(0, dot + 1) + (Integer.parseInt(firmware.substring(dot + 1)) + 1);
        } catch (Exception e) {
            return firmware + ".1";
        }
    }

    private String abilities(String key) {
        StringBuilder b = new StringBuilder(motionOnlyChannels.contains(Integer.parseInt(key.replace(":", ""))) ? "" : "FUNCTION_ALARM_PD,");
        b.append("FUNCTION_MD_18X22,").append(ipc.android.sdk.com.NetSDK_SysControlString.FUNCTION_SCARE_OFF).append(",FUNCTION_LED_TYPE");
        if ("GUNBALL".equals(kind)) b.append(",FUNCTION_LEDPANEL_DOUBLE");
        if ("4G".equals(kind)) b.append(",FUNCTION_LOW_POWER");
        return b.toString();
    }

    private String audioList() {
        StringBuilder b = new StringBuilder("<RESPONSE_PARAM SearchMode=\"0\" FileCount=\"" + audioFiles.size() + "\">");
        for (String[] f : audioFiles) {
            b.append("<RECORD_FILE FilePath=\"").append(f[0]).append("\" FileLength=\"").append(f[1])
                    .append("\" FileDuration=\"").append(f[2]).append("\" UnicodeDesc=\"").append(f[3]).append("\"/>");
        }
        return b.append("</RESPONSE_PARAM>").toString();
    }

    private String records(Element req) {
        String mode = req == null ? "10" : attr(req, "SearchMode", "10");
        String handle = req == null ? "1" : attr(req, "SearchHandle", "1");
        if (handle.isEmpty() || "-1".equals(handle)) handle = "1";
        SimpleDateFormat full = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.US);
        Calendar start = Calendar.getInstance();
        try {
            start.setTime(full.parse(attr(req, "StartTime", "")));
        } catch (Exception e) {
            start = day(0);
        }
        switch (mode) {
            case "0":
                return audioList();
            case "1": {
                Calendar d = (Calendar) start.clone();
                d.set(Calendar.HOUR_OF_DAY, 0);
                d.set(Calendar.MINUTE, 0);
                d.set(Calendar.SECOND, 0);
                d.set(Calendar.MILLISECOND, 0);
                return "<RESPONSE_PARAM SearchMode=\"1\" SearchHandle=\"" + handle + "\"><RECORD_DISTRIBUTE Distribute=\""
                        + distribution(d) + "\"/></RESPONSE_PARAM>";
            }
            case "11": {
                long b = start.getTimeInMillis() / 1000, e;
                try {
                    e = full.parse(attr(req, "EndTime", "")).getTime() / 1000;
                } catch (Exception ex) {
                    e = b + 86400;
                }
                int page = Integer.parseInt(attr(req, "Page", "0").isEmpty() ? "0" : attr(req, "Page", "0"));
                StringBuilder items = new StringBuilder();
                int n = 0;
                if (page == 0) {
                    for (long[] s : segments(b, e)) {
                        if (s[2] != 2) continue;
                        items.append("<Item Time=\"").append(full.format(s[0] * 1000)).append("\" Alarm=\"")
                                .append(n % 2 == 0 ? "md" : "pd").append("\" Du=\"").append(s[1] - s[0]).append("\"/>");
                        n++;
                    }
                }
                return "<RESPONSE_PARAM SearchMode=\"11\" SearchHandle=\"" + handle + "\" AlarmCount=\"" + n + "\">" + items
                        + "</RESPONSE_PARAM>";
            }
            default: {
                List<Calendar> days = recordDays();
                StringBuilder b = new StringBuilder("<RESPONSE_PARAM SearchMode=\"10\" DateCount=\"" + days.size() + "\">");
                for (Calendar d : days) {
                    b.append("<DATE UtcTime=\"").append(d.getTimeInMillis() / 1000).append("\" DateStr=\"")
                            .append(DAY.format(d.getTime())).append("\"/>");
                }
                return b.append("</RESPONSE_PARAM>").toString();
            }
        }
    }

    /** Default documents of the GET codes, in the shapes the app's beans read. */
    private String defaults(int code) {
        switch (code) {
            case 213:
                return "<AudioPromptConfig startup=\"1\" ota=\"1\" network=\"1\" sdcard=\"1\"/>";
            case 216:
                return "<RESPONSE_PARAM><StreetLamp mode=\"0\" manualEnable=\"0\" openSensitivity=\"50\" closeSensitivity=\"50\" "
                        + "nightStartTime=\"18:00\" nightEndTime=\"06:00\"/></RESPONSE_PARAM>";
            case 306:
                return new ipc.android.sdk.com.NetSDK_Wifi_Config().addHead(false);
            case 501:
                return "<RESPONSE_PARAM><Encode><EncodeConfig Stream=\"1\" EncodeFormat=\"H264\" Resolution=\"1920x1080\" "
                        + "BitRateControl=\"VBR\" BitRate=\"2048\" FrameRate=\"15\" BitRateQuality=\"3\"/><EncodeConfig Stream=\"2\" "
                        + "EncodeFormat=\"H264\" Resolution=\"640x360\" BitRateControl=\"VBR\" BitRate=\"512\" FrameRate=\"15\" "
                        + "BitRateQuality=\"3\"/></Encode></RESPONSE_PARAM>";
            case 505:
                return "<Overlay Enable=\"1\" Transparency=\"0\" RealTransparency=\"0\" time24or12=\"1\" ovlayfps=\"1\" Week=\"1\" "
                        + "Fontsize=\"2\" Style=\"0\"><TimeOverlay PosX=\"10\" PosY=\"10\" Format=\"YYYY-MM-DD hh:mm:ss\" PosType=\"0\"/>"
                        + "<TitleOverlay PosX=\"10\" PosY=\"90\" PosType=\"3\" TitleType=\"0\" TitleUtf8=\"" + nickName + "\" Title=\""
                        + nickName + "\"/></Overlay>";
            case 502:
                return "<Audio><Capture Channels=\"1\" BitsPerSample=\"16\" SampleRate=\"8000\" Volume=\"80\" VolumePlay=\"80\" "
                        + "amplify=\"0\" ra_answer=\"0\" aec_enable=\"1\" mute_ptz_turn=\"0\"/><Encode Enable=\"1\" "
                        + "SampleRate=\"8000\" EncodeType=\"G711A\" BitRate=\"64\"/></Audio>";
            case 504:
                // the attribute names of the app's capture bean
                return "<RESPONSE_PARAM><Capture Brightness=\"128\" Contrast=\"128\" Saturation=\"128\" Sharpness=\"128\" TVSystem=\"1\" "
                        + "forct_antiflicker=\"0\" cropxpix=\"0\" cropypix=\"0\" HFlip=\"0\" VFlip=\"0\" rotate=\"0\" "
                        + "WB_RGB=\"0\" BackLight=\"0\" HLC=\"0\" TNF=\"0\" SNF=\"0\" IrcutMode=\"0\" IrcutSensitivity=\"1\" "
                        + "IrcutOpenLedDelay=\"5\" led_brightness_mode=\"0\" led_brightness_value=\"50\" "
                        + "led_brightness_alarm=\"0\" IrcutNightStartTime=\"18:00\" IrcutNightEndTime=\"06:00\" "
                        + "IrcutKeepColor=\"0\" led_mode=\"0\" ispadvmode=\"0\" bManualGain=\"0\" gainValue=\"0\" WDRMode=\"0\" "
                        + "WDRValue=\"0\" DfrogFlag=\"0\" DfrogValue=\"0\" WDRStartTime=\"00:00\" WDREndTime=\"00:00\" "
                        + "shutter_mode=\"0\" shutter_mode_night=\"0\" shutter_speed_day=\"0\" shutter_speed_night=\"0\" "
                        + "isp_mode_color=\"0\" isp_mode_night=\"0\" videoEncodeMode=\"0\" aov_mode=\"2\" aov_fps=\"5\" "
                        + "light_off_sensitivity=\"1\" face_exposure_sensitivity=\"1\"" + "/></RESPONSE_PARAM>";
            case 700: {
                // recording around the clock: one all-day span on day "7"
                ipc.android.sdk.com.NetSDK_RecordConfig c = new ipc.android.sdk.com.NetSDK_RecordConfig();
                c.scheduleRecord.EnableTimeList.subList(1, 7).clear();
                c.scheduleRecord.EnableTimeList.get(0).Day = "7";
                return c.addHead(false);
            }
            case 802:
                return "<RESPONSE_PARAM Enable=\"1\" Sensitivity=\"3\" arming_flag=\"1\" EnableDay=\"1\" EnableNight=\"1\">"
                        + "<AlarmAction><AudioPlayAction Enable=\"1\" enable_flag=\"1\"/></AlarmAction></RESPONSE_PARAM>";
            case 807:
                return "<VideoGate arming_flag=\"1\"><Line fromx=\"20\" fromy=\"50\" tox=\"80\" toy=\"50\" enable=\"1\" "
                        + "enableDay=\"1\" enableNight=\"1\" sensitivity=\"50\" type=\"0\" direction=\"0\"/><AlarmAction drawrect=\"0\" "
                        + "draw_target=\"0\" track_human=\"0\" auto_zoom=\"0\" alarm_led=\"1\" alarm_push=\"1\"><AudioPlayAction Enable=\"1\" "
                        + "EnableNight=\"1\" enable_flag=\"1\" FileName=\"/mnt/audio/alarm1.mp3\" Times=\"1\" Intervel=\"1\"/></AlarmAction>"
                        + "<TimeSpanCfg day0=\"16777215\" day1=\"16777215\" day2=\"16777215\" day3=\"16777215\" day4=\"16777215\" "
                        + "day5=\"16777215\" day6=\"16777215\"/></VideoGate>";
            case 808:
                return "<RESPONSE_PARAM Enable=\"1\" arming_flag=\"1\" EnableDay=\"1\" EnableNight=\"1\" Threshold=\"50\" "
                        + "Sensitivity=\"3\" xPos=\"0\" yPos=\"0\" width=\"100\" height=\"100\" cloud_storage=\"1\" Type=\"16\"><AlarmAction drawrect=\"1\" draw_human=\"0\" "
                        + "track_human=\"0\" alarm_led=\"1\" alarm_push=\"1\" auto_zoom=\"0\" light_twinkle=\"0\"><AudioPlayAction Enable=\"1\" "
                        + "EnableNight=\"1\" enable_flag=\"1\" Times=\"1\" Intervel=\"1\" FileName=\"/mnt/audio/alarm1.mp3\"/></AlarmAction>"
                        + "<Polygon><Point x=\"0\" y=\"0\"/><Point x=\"100\" y=\"0\"/><Point x=\"100\" y=\"100\"/><Point x=\"0\" y=\"100\"/></Polygon>"
                        + "<TimeSpanCfg day0=\"16777215\" day1=\"16777215\" day2=\"16777215\" day3=\"16777215\" day4=\"16777215\" "
                        + "day5=\"16777215\" day6=\"16777215\"/></RESPONSE_PARAM>";
            case 1037:
                return "<RESPONSE_PARAM ICCID=\"" + iccid + "\" IMEI=\"8600000000" + Math.abs(sn.hashCode() % 100000)
                        + "\" IMSI=\"4600000000\" Operator=\"CMCC\" CurOperator=\"CMCC\" Manual=\"0\" Manufacturer=\"QT\" "
                        + "Model=\"EC200\" nDialStatus=\"1\" nSignalLevel=\"4\" nSimStatus=\"1\" nSvrStatus=\"1\" IccidList=\""
                        + iccid + "\"/>";
            case 1106:
                return "<RESPONSE_PARAM level_direction=\"0\" vert_direction=\"0\" auto_home=\"1\" auto_calibration=\"1\" "
                        + "low_power_control=\"0\"/>";
            case 1120:
                return "<RESPONSE_PARAM Mtu=\"1500\"/>";
            default:
                return null;
        }
    }

    private String doc(String key, int code) {
        String d = docs.get(key + code);
        return d != null ? d : defaults(code);
    }

    private static String ok() {
        return "<RESPONSE_PARAM Result=\"0\"/>";
    }

    private static String attr(Element e, String name, String def) {
        return e != null && e.hasAttribute(name) ? e.getAttribute(name) : def;
    }

    /** Applies a SET body onto the stored document: attributes are replaced, children merged by name and position. */
    private static String merge(String base, Element set) {
        try {
            Document d = parse(base == null ? "<RESPONSE_PARAM/>" : base);
            Element root = d.getDocumentElement();
            // a bare element (e.g. <Capture/>) sets the element of that name inside the document
            if (!root.getNodeName().equals(set.getNodeName()) && root.getElementsByTagName(set.getNodeName()).getLength() > 0) {
                root = (Element) root.getElementsByTagName(set.getNodeName()).item(0);
            }
            mergeInto(root, set);
            root = d.getDocumentElement();
            return serialize(root);
        } catch (Exception e) {
            return serialize(set).replaceFirst("^<REQUEST_PARAM", "<RESPONSE_PARAM").replaceFirst("</REQUEST_PARAM>$", "</RESPONSE_PARAM>");
        }
    }

    private static void mergeInto(Element to, Element from) {
        NamedNodeMap a = from.getAttributes();
        for (int i = 0; i < a.getLength(); i++) to.setAttribute(a.item(i).getNodeName(), a.item(i).getNodeValue());
        Map<String, Integer> seen = new HashMap<>();
        boolean hasChild = false;
        for (Node n = from.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() != Node.ELEMENT_NODE) continue;
            hasChild = true;
            String name = n.getNodeName();
            int idx = seen.merge(name, 1, Integer::sum) - 1;
            // a list of another length (polygon points, spans) replaces the stored one
            if (idx == 0 && count(from, name) != count(to, name)) {
                for (Node m = to.getFirstChild(), next; m != null; m = next) {
                    next = m.getNextSibling();
                    if (name.equals(m.getNodeName())) to.removeChild(m);
                }
            }
            Element match = null;
            int k = 0;
            for (Node m = to.getFirstChild(); m != null; m = m.getNextSibling()) {
                if (m.getNodeType() == Node.ELEMENT_NODE && m.getNodeName().equals(name) && k++ == idx) {
                    match = (Element) m;
                    break;
                }
            }
            if (match != null) mergeInto(match, (Element) n);
            else to.appendChild(to.getOwnerDocument().importNode(n, true));
        }
        // a list sent shorter (e.g. fewer time spans) drops the extra stored entries of that name
        for (String name : seen.keySet()) {
            int k = 0;
            for (Node m = to.getFirstChild(), next; m != null; m = next) {
                next = m.getNextSibling();
                if (m.getNodeType() == Node.ELEMENT_NODE && m.getNodeName().equals(name) && k++ >= seen.get(name)) to.removeChild(m);
            }
        }
        if (!hasChild && !from.getTextContent().trim().isEmpty()) to.setTextContent(from.getTextContent());
    }

    private static int count(Element e, String name) {
        int c = 0;
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (name.equals(n.getNodeName())) c++;
        return c;
    }

    static Document parse(String xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        return f.newDocumentBuilder().parse(new InputSource(new StringReader(xml.replaceFirst("^<\\?xml[^>]*\\?>", ""))));
    }

    static String serialize(Element e) {
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter w = new StringWriter();
            t.transform(new DOMSource(e), new StreamResult(w));
            return w.toString();
        } catch (Exception ex) {
            return "";
        }
    }
}
