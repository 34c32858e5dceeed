/*
 * Maps a short alarm-type code string to a Chinese display label through a single switch. The
 * codes "de", "ds" and "dl" share the area-intrusion label, and null or any code not listed gets
 * the unknown-alarm label.
 */
package com.bravavio.ac18pro.module.alarm_msg.bean;

public class AlarmConstants {

    public static String getAlarmType(String type) {

        String[] str = new String[1];

        // Checked before the switch, because switching on a null String throws a
        // NullPointerException.
        if(type == null) {
            str[0] = "未知报警";
            return "未知报警";
        }

        switch (type) {
            case "io":
                str[0] = "IO报警";
                break;
            // These three codes fall through to one label, so they cannot be told apart from the
            // returned text.
            case "de":
            case "ds":
            case "dl":
                str[0] = "区域入侵";
                break;
            case "cv":
                str[0] = "视频遮挡";
                break;
            case "pd":
                str[0] = "人形侦测";
                break;
            case "fd":
                str[0] = "人脸检测";
                break;
            case "vg":
                str[0] = "越界检测";
                break;
            case "gt":
                str[0] = "煤气罐报警";
                break;
            case "fl":
                str[0] = "烟火侦测";
                break;
            case "md":
                str[0] = "移动侦测";
                break;
            case "car":
                str[0] = "车形侦测";
                break;
            case "lpr":
                str[0] = "车牌侦测";
                break;
            case "mt":
                str[0] = "摩托车报警";
                break;
            // Codes are matched case-sensitively, so "IO" or "Md" land here and get the
            // unknown-alarm label.
            default:
                str[0] = "未知报警";
                break;
        }
        return str[0];
    }
}
