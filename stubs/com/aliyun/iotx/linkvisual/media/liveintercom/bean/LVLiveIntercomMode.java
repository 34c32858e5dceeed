// Stand-in for the LinkVisual media SDK: intercom modes.
package com.aliyun.iotx.linkvisual.media.liveintercom.bean;

public enum LVLiveIntercomMode {
    HalfDuplexTalk, HalfDuplexTalkWithLive, DoubleTalk
}
