/*
 * Holds a fixed lookup from integer push-event types to Chinese alarm message text and returns the
 * text for a given type. The table is filled once in the static initializer when the class is
 * first loaded, so every call reads the same shared map. The keys are not contiguous: several
 * numbers between 0 and 52 are absent, and one entry sits far out at 100. The lookup method is a
 * plain map get, so any type outside the table yields null rather than a default label.
 */
package com.bravavio.ac18pro.module.alarm_msg.util;

import android.util.ArrayMap;

public class LTPushAlarmMsgCode {

    /**
     * 事件类型 和 报警消息文字 的对应表
     */
    private static ArrayMap<Integer, String> ltAlarmMsgEventTypeArrayMap = new ArrayMap<>();

    static{
        ltAlarmMsgEventTypeArrayMap.put(0,"IP地址冲突");
        ltAlarmMsgEventTypeArrayMap.put(1,"设备重启");
        ltAlarmMsgEventTypeArrayMap.put(2,"移动侦测");
        ltAlarmMsgEventTypeArrayMap.put(3,"视频丢失");
        ltAlarmMsgEventTypeArrayMap.put(4,"视频遮挡");
        ltAlarmMsgEventTypeArrayMap.put(5,"越界侦测");
        ltAlarmMsgEventTypeArrayMap.put(6,"区域入侵");
        ltAlarmMsgEventTypeArrayMap.put(7,"开关量探头報警");
        ltAlarmMsgEventTypeArrayMap.put(8,"红外报警");
        ltAlarmMsgEventTypeArrayMap.put(9,"烟雾报警");
        ltAlarmMsgEventTypeArrayMap.put(10,"噪声报警");
        ltAlarmMsgEventTypeArrayMap.put(11,"温度异常");
        ltAlarmMsgEventTypeArrayMap.put(12,"湿度异常");
        ltAlarmMsgEventTypeArrayMap.put(13,"气体报警");
        ltAlarmMsgEventTypeArrayMap.put(14,"门铃呼叫");
        ltAlarmMsgEventTypeArrayMap.put(15,"SD卡/硬盘异常");
        ltAlarmMsgEventTypeArrayMap.put(16,"SD卡/硬盘拔出");
        ltAlarmMsgEventTypeArrayMap.put(17,"SD卡/硬盘容量满");
        ltAlarmMsgEventTypeArrayMap.put(18,"设备移动");
        ltAlarmMsgEventTypeArrayMap.put(19,"电源拔出");
        ltAlarmMsgEventTypeArrayMap.put(20,"外部电源输入");
        ltAlarmMsgEventTypeArrayMap.put(21,"低电量报警");
        ltAlarmMsgEventTypeArrayMap.put(22,"I/O报警");
        // Keys 23 and 24 are not in the table, so those event types resolve to null.
        ltAlarmMsgEventTypeArrayMap.put(25,"有人呼叫您");
        ltAlarmMsgEventTypeArrayMap.put(26,"呼叫已接听");
        ltAlarmMsgEventTypeArrayMap.put(27,"设备关机");
        ltAlarmMsgEventTypeArrayMap.put(28,"电池电量已满");
        ltAlarmMsgEventTypeArrayMap.put(29,"布防");
        ltAlarmMsgEventTypeArrayMap.put(30,"撤防");
        ltAlarmMsgEventTypeArrayMap.put(31,"留守");
        ltAlarmMsgEventTypeArrayMap.put(32,"检测到人形");
        // Key 33 is skipped, and keys 38 and 39 are skipped further down.
        ltAlarmMsgEventTypeArrayMap.put(34,"门铃设备正在通话中");
        ltAlarmMsgEventTypeArrayMap.put(35,"门口机开锁了");
        // Type 36 carries the same text as type 14, so the returned label alone cannot tell the
        // two apart.
        ltAlarmMsgEventTypeArrayMap.put(36,"门铃呼叫");
        ltAlarmMsgEventTypeArrayMap.put(37,"呼叫中, 设备忙");
        ltAlarmMsgEventTypeArrayMap.put(40,"留言");
        ltAlarmMsgEventTypeArrayMap.put(41,"检测到机动车");
        ltAlarmMsgEventTypeArrayMap.put(42,"检测到摩托车");
        ltAlarmMsgEventTypeArrayMap.put(43,"检测到电单车");
        ltAlarmMsgEventTypeArrayMap.put(44,"检测到自行车");
        ltAlarmMsgEventTypeArrayMap.put(45,"检测到煤气罐");
        ltAlarmMsgEventTypeArrayMap.put(46,"检测到车牌");
        ltAlarmMsgEventTypeArrayMap.put(47,"检测到人脸");
        ltAlarmMsgEventTypeArrayMap.put(48,"区域侦测进入");
        ltAlarmMsgEventTypeArrayMap.put(49,"区域侦测离开");
        ltAlarmMsgEventTypeArrayMap.put(50,"区域侦测逗留");
        ltAlarmMsgEventTypeArrayMap.put(51,"高空抛物");
        ltAlarmMsgEventTypeArrayMap.put(52,"检测到有人跌倒");
        // The bracketed markers in this text are returned as they stand; nothing in this class
        // substitutes values into them.
        ltAlarmMsgEventTypeArrayMap.put(100,"门口机[X] [Z]来电");
    }


    public static String getNvrAlarmMsgTypeByEventType(Integer event_type){

        // Keys are boxed Integers matched by equals, so any numerically equal value finds its
        // entry; a null argument or a type not put above returns null, which callers must handle.
        return ltAlarmMsgEventTypeArrayMap.get(event_type);

    }

}
