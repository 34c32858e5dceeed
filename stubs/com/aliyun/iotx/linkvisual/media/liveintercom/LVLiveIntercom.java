// Stand-in for the LinkVisual media SDK's intercom: talking to a camera emulator, one talker at a time.
package com.aliyun.iotx.linkvisual.media.liveintercom;

import android.content.Context;

import com.aliyun.iotx.linkvisual.media.audio.AudioParams;
import com.aliyun.iotx.linkvisual.media.liveintercom.bean.LVLiveIntercomError;
import com.aliyun.iotx.linkvisual.media.liveintercom.bean.LVLiveIntercomMode;
import com.aliyun.iotx.linkvisual.media.liveintercom.listener.ILVLiveIntercomListener;
import com.aliyun.iotx.linkvisual.media.liveintercom.listener.ILVLiveIntercomVoiceChangeListener;

import standin.camera.Camera;
import standin.camera.Cameras;

public class LVLiveIntercom {
    private ILVLiveIntercomListener listener;
    private LVLiveIntercomMode mode = LVLiveIntercomMode.HalfDuplexTalk;
    private Camera camera;
    private int gain;
    private boolean muted;

    /**
     * The context and audio format are ignored because no sound is recorded or sent here, so gain,
     * mute, mode, voice change and volume reports have no effect, unlike the SDK's intercom.
     */
    public LVLiveIntercom(Context context, AudioParams params) {
    }

    public void setLiveIntercomListener(ILVLiveIntercomListener l) {
        listener = l;
    }

    public void setLiveIntercomMode(LVLiveIntercomMode m) {
        mode = m;
    }

    public void setUseExternalVoiceChange(boolean use, ILVLiveIntercomVoiceChangeListener l) {
    }

    public void setGainLevel(int level) {
        gain = level;
    }

    public void mute(boolean m) {
        muted = m;
    }

    public void listen(boolean on) {
        if (camera != null) camera.listening = on;
    }

    public void start(String iotId) {
        Camera c = Cameras.find(iotId);
        ILVLiveIntercomListener l = listener;
        if (c == null || !c.online || c.talking) {
            // code 2 / sub code 9543: the device is already in a talk
            LVLiveIntercomError err = c != null && c.talking ? new LVLiveIntercomError(2, 9543, "device is talking")
                    : new LVLiveIntercomError(1, 0, "device unreachable");
            if (l != null) Cameras.post(() -> l.onError(err));
            return;
        }
        camera = c;
        c.talking = true;
        if (l != null) Cameras.post(() -> {
            l.onTalkReady();
            l.onRecorderStart();
        });
    }

    public void stop() {
        if (camera == null) return;
        camera.talking = false;
        camera = null;
        ILVLiveIntercomListener l = listener;
        if (l != null) Cameras.post(l::onRecorderEnd);
    }

    public void release() {
        stop();
        listener = null;
    }
}
