/*
 * Adapts the device's VideoGate to a string-typed XML_TOPSEE / MESSAGE_BODY / VideoGate shape with
 * four fixed rules, and carries edits back. of() copies the first four lines, part of the alarm
 * action and the seven hour masks into strings, and keeps the VideoGate as the transient source.
 * The screen then edits the rules and sets workdays, drawn lines and the view size on the
 * VideoGateDTO. getVideoGateConfigString parses those strings back into the same source VideoGate
 * and serialises it. Because the source is changed in place, settings not mirrored here, such as
 * track_human, alarm_led, the span lists and lines past the fourth, go out unchanged.
 */
package com.bravavio.ac18pro.util.protocol.bean;

import com.bravavio.ac18pro.view.stepover.bean.LineBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The line-crossing config (code 807) as the old line-crossing screen reads it: XML_TOPSEE /
 * MESSAGE_BODY / VideoGate with four rules Line1..Line4, the alarm action and the hour masks of
 * the week, as strings. It is made from the device's {@link VideoGate} and saved back into it.
 */
public class VideoGateResponse {
    @SerializedName("XML_TOPSEE")
    private XMLTOPSEEDTO XMLTOPSEE;

    public XMLTOPSEEDTO getXMLTOPSEE() {
        return XMLTOPSEE;
    }

    /** A day (0..6, or 7 for every day) and its armed periods ("H:m:s"). */
    public static class Workday {
        /**
         * Same shape as VideoGate.Workday. getVideoGateConfigString copies each entry into that
         * type before building the masks.
         */
        public String Day;
        public List<TimeSpan> mTimespans = new ArrayList<>();

        public static class TimeSpan {
            public String StartTime;
            public String EndTime;
        }
    }

    public static class XMLTOPSEEDTO {
        @SerializedName("MESSAGE_BODY")
        private MESSAGEBODYDTO MESSAGEBODY;

        public MESSAGEBODYDTO getMESSAGEBODY() {
            return MESSAGEBODY;
        }

        public static class MESSAGEBODYDTO {
            private VideoGateDTO VideoGate;

            public VideoGateDTO getVideoGate() {
                return VideoGate;
            }

            public static class VideoGateDTO {
                private Line1DTO Line1;
                private Line2DTO Line2;
                private Line3DTO Line3;
                private Line4DTO Line4;
                private AlarmActionDTO AlarmAction;
                private TimeSpanCfgDTO TimeSpanCfg;
                /**
                 * Gson skips transient fields. The screen sets workdays, lineBeans and the view
                 * size, of() sets source, and only getVideoGateConfigString reads them.
                 */
                private transient List<Workday> workdays = new ArrayList<>();
                private transient List<LineBean> lineBeans = new ArrayList<>();
                /**
                 * Size in pixels of the view the lines were drawn on; a value of 0 is treated as 1
                 * when converting.
                 */
                private transient int videoViewWidth, videoViewHeight;
                /**
                 * The VideoGate this DTO was made from. getVideoGateConfigString writes into it,
                 * so it must be non-null.
                 */
                private transient VideoGate source;

                public Line1DTO getLine1() {
                    return Line1;
                }

                public Line2DTO getLine2() {
                    return Line2;
                }

                public Line3DTO getLine3() {
                    return Line3;
                }

                public Line4DTO getLine4() {
                    return Line4;
                }

                public AlarmActionDTO getAlarmAction() {
                    return AlarmAction;
                }

                public TimeSpanCfgDTO getTimeSpanCfg() {
                    return TimeSpanCfg;
                }

                public void setWorkdays(List<Workday> workdays) {
                    this.workdays = workdays;
                }

                public void setmLineBeans(List<LineBean> lineBeans) {
                    this.lineBeans = lineBeans;
                }

                public void setVideoViewWidth(int videoViewWidth) {
                    this.videoViewWidth = videoViewWidth;
                }

                public void setVideoViewHeight(int videoViewHeight) {
                    this.videoViewHeight = videoViewHeight;
                }

                /**
                 * Rules in index order 0..3, matching LineBean.getIndex(). An entry is null if its
                 * LineN field was never set, as when Gson built the DTO without of().
                 */
                public LineDTO[] lines() {
                    return new LineDTO[]{Line1, Line2, Line3, Line4};
                }

                /** A rule of the line: end points in percent of the picture, and its switches. */
                public static class LineDTO {
                    private String fromx = "0", fromy = "0", tox = "0", toy = "0";
                    /**
                     * enableLight carries the device line's enableNight value. The device's enable
                     * switch has no field here and is set only from a drawn line.
                     */
                    private String enableDay = "0", enableLight = "0", sensitivity = "0", type = "0", direction = "0";

                    public String getFromx() {
                        return fromx;
                    }

                    public String getFromy() {
                        return fromy;
                    }

                    public String getTox() {
                        return tox;
                    }

                    public String getToy() {
                        return toy;
                    }

                    public String getEnableDay() {
                        return enableDay;
                    }

                    public void setEnableDay(String enableDay) {
                        this.enableDay = enableDay;
                    }

                    public String getEnableLight() {
                        return enableLight;
                    }

                    public void setEnableLight(String enableLight) {
                        this.enableLight = enableLight;
                    }

                    public String getSensitivity() {
                        return sensitivity;
                    }

                    public void setSensitivity(String sensitivity) {
                        this.sensitivity = sensitivity;
                    }

                    public String getType() {
                        return type;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    public String getDirection() {
                        return direction;
                    }
                }

                /**
                 * Four empty subclasses give each of Line1..Line4 its own type; they add nothing
                 * to LineDTO.
                 */
                public static class Line1DTO extends LineDTO {
                }

                public static class Line2DTO extends LineDTO {
                }

                public static class Line3DTO extends LineDTO {
                }

                public static class Line4DTO extends LineDTO {
                }

                /**
                 * Mirrors only four of the device's AlarmAction switches and three audio settings;
                 * the rest stay in the source VideoGate.
                 */
                public static class AlarmActionDTO {
                    private String drawrect = "0";
                    @SerializedName("draw_target")
                    private String drawTarget = "0";
                    @SerializedName("light_twinkle")
                    private String lightTwinkle = "0";
                    @SerializedName("notify_alarmserver")
                    private String notifyAlarmserver = "0";
                    private AudioPlayActionDTO AudioPlayAction = new AudioPlayActionDTO();

                    public String getDrawrect() {
                        return drawrect;
                    }

                    public void setDrawrect(String drawrect) {
                        this.drawrect = drawrect;
                    }

                    public String getDrawTarget() {
                        return drawTarget;
                    }

                    public void setDrawTarget(String drawTarget) {
                        this.drawTarget = drawTarget;
                    }

                    public String getLightTwinkle() {
                        return lightTwinkle;
                    }

                    public void setLightTwinkle(String lightTwinkle) {
                        this.lightTwinkle = lightTwinkle;
                    }

                    public String getNotifyAlarmserver() {
                        return notifyAlarmserver;
                    }

                    public void setNotifyAlarmserver(String notifyAlarmserver) {
                        this.notifyAlarmserver = notifyAlarmserver;
                    }

                    public AudioPlayActionDTO getAudioPlayAction() {
                        return AudioPlayAction;
                    }

                    public static class AudioPlayActionDTO {
                        private String Enable = "0";
                        private String EnableNight = "0";
                        private String FileName = "";

                        public String getEnable() {
                            return Enable;
                        }

                        public void setEnable(String value) {
                            Enable = value;
                        }

                        public String getEnableNight() {
                            return EnableNight;
                        }

                        public void setEnableNight(String value) {
                            EnableNight = value;
                        }

                        public String getFileName() {
                            return FileName;
                        }

                        public void setFileName(String value) {
                            FileName = value;
                        }
                    }
                }

                public static class TimeSpanCfgDTO {
                    /**
                     * Each day's hour mask as decimal text, bit h for hour h. of() writes these,
                     * but they are never read back, because getVideoGateConfigString rebuilds the
                     * masks from workdays.
                     */
                    private String day0 = "0", day1 = "0", day2 = "0", day3 = "0", day4 = "0", day5 = "0", day6 = "0";

                    public String getDay0() {
                        return day0;
                    }

                    public String getDay1() {
                        return day1;
                    }

                    public String getDay2() {
                        return day2;
                    }

                    public String getDay3() {
                        return day3;
                    }

                    public String getDay4() {
                        return day4;
                    }

                    public String getDay5() {
                        return day5;
                    }

                    public String getDay6() {
                        return day6;
                    }
                }
            }
        }
    }

    /** The first four lines of the device's video gate as the rules, with its alarm action and week. */
    public static VideoGateResponse of(VideoGate gate) {
        VideoGateResponse r = new VideoGateResponse();
        r.XMLTOPSEE = new XMLTOPSEEDTO();
        r.XMLTOPSEE.MESSAGEBODY = new XMLTOPSEEDTO.MESSAGEBODYDTO();
        XMLTOPSEEDTO.MESSAGEBODYDTO.VideoGateDTO v = r.XMLTOPSEE.MESSAGEBODY.VideoGate = new XMLTOPSEEDTO.MESSAGEBODYDTO.VideoGateDTO();
        v.source = gate;
        v.Line1 = new XMLTOPSEEDTO.MESSAGEBODYDTO.VideoGateDTO.Line1DTO();
        v.Line2 = new XMLTOPSEEDTO.MESSAGEBODYDTO.VideoGateDTO.Line2DTO();
        v.Line3 = new XMLTOPSEEDTO.MESSAGEBODYDTO.VideoGateDTO.Line3DTO();
        v.Line4 = new XMLTOPSEEDTO.MESSAGEBODYDTO.VideoGateDTO.Line4DTO();
        XMLTOPSEEDTO.MESSAGEBODYDTO.VideoGateDTO.LineDTO[] rules = v.lines();
        // Only the first four device lines become rules. With fewer lines, the remaining rules
        // keep their "0" defaults, and lines past the fourth stay only in the source.
        for (int i = 0; i < Math.min(4, gate.lines.length); i++) {
            VideoGate.Line l = gate.lines[i];
            XMLTOPSEEDTO.MESSAGEBODYDTO.VideoGateDTO.LineDTO d = rules[i];
            d.fromx = "" + l.fromx;
            d.fromy = "" + l.fromy;
            d.tox = "" + l.tox;
            d.toy = "" + l.toy;
            d.enableDay = "" + l.enableDay;
            d.enableLight = "" + l.enableNight;
            d.sensitivity = "" + l.sensitivity;
            d.type = "" + l.type;
            d.direction = "" + l.direction;
        }
        XMLTOPSEEDTO.MESSAGEBODYDTO.VideoGateDTO.AlarmActionDTO a = v.AlarmAction = new XMLTOPSEEDTO.MESSAGEBODYDTO.VideoGateDTO.AlarmActionDTO();
        a.drawrect = "" + gate.alarmAction.drawrect;
        a.drawTarget = "" + gate.alarmAction.draw_target;
        a.lightTwinkle = "" + gate.alarmAction.light_twinkle;
        a.notifyAlarmserver = "" + gate.alarmAction.notify_alarmserver;
        a.AudioPlayAction.Enable = "" + gate.alarmAction.audioPlayAction.enable;
        a.AudioPlayAction.EnableNight = "" + gate.alarmAction.audioPlayAction.enableNight;
        a.AudioPlayAction.FileName = gate.alarmAction.audioPlayAction.fileName;
        XMLTOPSEEDTO.MESSAGEBODYDTO.VideoGateDTO.TimeSpanCfgDTO t = v.TimeSpanCfg = new XMLTOPSEEDTO.MESSAGEBODYDTO.VideoGateDTO.TimeSpanCfgDTO();
        String[] days = new String[7];
        // Masks become decimal strings; for example, all hours armed (bits 0..23) gives
        // "16777215".
        for (int d = 0; d < 7; d++) days[d] = "" + gate.timeSpanCfg[d];
        t.day0 = days[0];
        t.day1 = days[1];
        t.day2 = days[2];
        t.day3 = days[3];
        t.day4 = days[4];
        t.day5 = days[5];
        t.day6 = days[6];
        return r;
    }

    /**
     * The VideoGate element of a SET (828): the device's video gate with each rule's end points taken
     * from the drawn lines (pixels back to percent of the video view), the rules' switches, the alarm
     * action, and the hour masks built from the workdays. A rule the device did not have is added
     * once a line is drawn for it.
     */
    public static String getVideoGateConfigString(XMLTOPSEEDTO.MESSAGEBODYDTO.VideoGateDTO gate) {
        // Precondition: gate came from of(), so source is set. The source and its lines are
        // changed in place.
        VideoGate g = gate.source;
        XMLTOPSEEDTO.MESSAGEBODYDTO.VideoGateDTO.LineDTO[] rules = gate.lines();
        // Clamping width and height to at least 1 keeps the pixel-to-percent division defined when
        // the view size was never set.
        int w = Math.max(1, gate.videoViewWidth), h = Math.max(1, gate.videoViewHeight);
        List<VideoGate.Line> lines = new ArrayList<>();
        for (int i = 0; i < rules.length; i++) {
            // A rule the device already had reuses its Line object, keeping enable and any value
            // not overwritten below. A new rule starts from an all-zero Line.
            VideoGate.Line l = i < g.lines.length ? g.lines[i] : new VideoGate.Line();
            XMLTOPSEEDTO.MESSAGEBODYDTO.VideoGateDTO.LineDTO d = rules[i];
            // The rule's stored strings are the starting point. Integer.parseInt throws on
            // non-numeric text, which aborts the whole call.
            l.fromx = Integer.parseInt(d.fromx);
            l.fromy = Integer.parseInt(d.fromy);
            l.tox = Integer.parseInt(d.tox);
            l.toy = Integer.parseInt(d.toy);
            l.direction = Integer.parseInt(d.direction);
            // A drawn line with the same index overrides the end points, direction and enable; if
            // several match, the last one wins. For example, on a 640 x 360 view a start point at
            // (160, 90) gives fromx = round(160 * 100 / 640) = 25 and fromy = round(90 * 100 /
            // 360) = 25.
            for (LineBean bean : gate.lineBeans) {
                if (bean.getIndex() != i) continue;
                l.fromx = Math.round(bean.getStartPoint().getPointCenterX() * 100f / w);
                l.fromy = Math.round(bean.getStartPoint().getPointCenterY() * 100f / h);
                l.tox = Math.round(bean.getEndPoint().getPointCenterX() * 100f / w);
                l.toy = Math.round(bean.getEndPoint().getPointCenterY() * 100f / h);
                l.direction = bean.getDirection();
                l.enable = bean.getEnable();
            }
            l.enableDay = Integer.parseInt(d.enableDay);
            l.enableNight = Integer.parseInt(d.enableLight);
            l.sensitivity = Integer.parseInt(d.sensitivity);
            l.type = Integer.parseInt(d.type);
            // Lines the device had are always kept. A new rule is kept only if its end points
            // differ, so an untouched all-zero rule is dropped. Kept lines are packed: with two
            // device lines, an empty rule 3 and a drawn rule 4, rule 4 becomes the third line.
            if (i < g.lines.length || l.fromx != l.tox || l.fromy != l.toy) lines.add(l);
        }
        // Device lines past the four rules are appended unchanged after them.
        for (int i = rules.length; i < g.lines.length; i++) lines.add(g.lines[i]);
        g.lines = lines.toArray(new VideoGate.Line[0]);
        XMLTOPSEEDTO.MESSAGEBODYDTO.VideoGateDTO.AlarmActionDTO a = gate.AlarmAction;
        // Only these seven alarm settings come from the DTO. track_human, auto_zoom, alarm_led,
        // alarm_push, Times, Intervel, enable_flag and all span lists keep the source's values.
        g.alarmAction.drawrect = Integer.parseInt(a.drawrect);
        g.alarmAction.draw_target = Integer.parseInt(a.drawTarget);
        g.alarmAction.light_twinkle = Integer.parseInt(a.lightTwinkle);
        g.alarmAction.notify_alarmserver = Integer.parseInt(a.notifyAlarmserver);
        g.alarmAction.audioPlayAction.enable = Integer.parseInt(a.AudioPlayAction.Enable);
        g.alarmAction.audioPlayAction.enableNight = Integer.parseInt(a.AudioPlayAction.EnableNight);
        g.alarmAction.audioPlayAction.fileName = a.AudioPlayAction.FileName;
        // Entries are copied into VideoGate.Workday because setWorkdays takes that type. An empty
        // workday list clears every day's mask.
        List<VideoGate.Workday> workdays = new ArrayList<>();
        for (Workday workday : gate.workdays) {
            VideoGate.Workday day = new VideoGate.Workday();
            day.Day = workday.Day;
            for (Workday.TimeSpan span : workday.mTimespans) {
                VideoGate.Workday.TimeSpan t = new VideoGate.Workday.TimeSpan();
                t.StartTime = span.StartTime;
                t.EndTime = span.EndTime;
                day.mTimespans.add(t);
            }
            workdays.add(day);
        }
        g.setWorkdays(workdays);
        // Serialises through the source's kept element, so unmodelled attributes go out unchanged;
        // the result is null if serialising fails.
        return g.toXMLString();
    }
}
