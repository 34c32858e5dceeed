// Stand-in for the LinkVisual media SDK: hook for changing the recorded voice.
package com.aliyun.iotx.linkvisual.media.liveintercom.listener;

public interface ILVLiveIntercomVoiceChangeListener {
    boolean onAudioData(byte[] data, int len);
}
