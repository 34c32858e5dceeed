package com.bravavio.ac18pro.util.protocol.bean;

import com.bravavio.ac18pro.view.stepover.bean.LineBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The line-crossing reply (code 807) as its XML reads converted to JSON: XML_TOPSEE /
 * MESSAGE_BODY / VideoGate with four rules Line1..Line4, the alarm action and the hour masks of
 * the week. Values are kept as the strings the device sends.
 */
public class VideoGateResponse {
    @SerializedName("XML_TOPSEE")
    private XMLTOPSEEDTO XMLTOPSEE;

    public XMLTOPSEEDTO getXMLTOPSEE() {
        return XMLTOPSEE;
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
                private transient List<Workday> workdays = new ArrayList<>();
                private transient List<LineBean> lineBeans = new ArrayList<>();
                private transient int videoViewWidth, videoViewHeight;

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

                public LineDTO[] lines() {
                    return new LineDTO[]{Line1, Line2, Line3, Line4};
                }

                /** A rule of the line: end points in percent of the picture, and its switches. */
                public static class LineDTO {
                    private String fromx = "0", fromy = "0", tox = "0", toy = "0";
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

                public static class Line1DTO extends LineDTO {
                }

                public static class Line2DTO extends LineDTO {
                }

                public static class Line3DTO extends LineDTO {
                }

                public static class Line4DTO extends LineDTO {
                }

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

    private static String attr(String name, Object value) {
        return " " + name + "=\"" + value + "\"";
    }

    /**
     * The VideoGate element of a SET (828): each rule with its end points taken from the drawn
     * lines (pixels back to percent of the video view), the alarm action, and the hour masks built
     * from the workdays (hours from the start hour up to the end hour).
     */
    public static String getVideoGateConfigString(XMLTOPSEEDTO.MESSAGEBODYDTO.VideoGateDTO gate) {
        StringBuilder b = new StringBuilder("<VideoGate>");
        XMLTOPSEEDTO.MESSAGEBODYDTO.VideoGateDTO.LineDTO[] lines = gate.lines();
        int w = Math.max(1, gate.videoViewWidth), h = Math.max(1, gate.videoViewHeight);
        for (int i = 0; i < lines.length; i++) {
            XMLTOPSEEDTO.MESSAGEBODYDTO.VideoGateDTO.LineDTO l = lines[i] == null ? new XMLTOPSEEDTO.MESSAGEBODYDTO.VideoGateDTO.LineDTO() : lines[i];
            String fx = l.fromx, fy = l.fromy, tx = l.tox, ty = l.toy, dir = l.direction;
            if (i < gate.lineBeans.size()) {
                LineBean bean = gate.lineBeans.get(i);
                fx = "" + Math.round(bean.getStartPoint().getPointCenterX() * 100f / w);
                fy = "" + Math.round(bean.getStartPoint().getPointCenterY() * 100f / h);
                tx = "" + Math.round(bean.getEndPoint().getPointCenterX() * 100f / w);
                ty = "" + Math.round(bean.getEndPoint().getPointCenterY() * 100f / h);
                dir = "" + bean.getDirection();
            }
            b.append("<Line").append(i + 1).append(attr("fromx", fx)).append(attr("fromy", fy)).append(attr("tox", tx))
                    .append(attr("toy", ty)).append(attr("enableDay", l.enableDay)).append(attr("enableLight", l.enableLight))
                    .append(attr("sensitivity", l.sensitivity)).append(attr("type", l.type)).append(attr("direction", dir)).append("/>");
        }
        XMLTOPSEEDTO.MESSAGEBODYDTO.VideoGateDTO.AlarmActionDTO a = gate.AlarmAction == null
                ? new XMLTOPSEEDTO.MESSAGEBODYDTO.VideoGateDTO.AlarmActionDTO() : gate.AlarmAction;
        b.append("<AlarmAction").append(attr("drawrect", a.drawrect)).append(attr("draw_target", a.drawTarget))
                .append(attr("light_twinkle", a.lightTwinkle)).append(attr("notify_alarmserver", a.notifyAlarmserver)).append(">")
                .append("<AudioPlayAction").append(attr("Enable", a.AudioPlayAction.Enable))
                .append(attr("EnableNight", a.AudioPlayAction.EnableNight)).append(attr("FileName", a.AudioPlayAction.FileName))
                .append("/></AlarmAction>");
        int[] masks = new int[7];
        for (Workday workday : gate.workdays) {
            int day = Integer.parseInt(workday.Day.trim()), mask = 0;
            for (Workday.TimeSpan span : workday.mTimespans) {
                int start = Integer.parseInt(span.StartTime.trim().split(":")[0].trim());
                int end = Integer.parseInt(span.EndTime.trim().split(":")[0].trim());
                for (int hour = start; hour <= Math.min(23, end); hour++) mask |= 1 << hour;
            }
            for (int d = 0; d < 7; d++) if (day == 7 || day == d) masks[d] |= mask;
        }
        b.append("<TimeSpanCfg");
        for (int d = 0; d < 7; d++) b.append(attr("day" + d, masks[d]));
        return b.append("/></VideoGate>").toString();
    }
}
