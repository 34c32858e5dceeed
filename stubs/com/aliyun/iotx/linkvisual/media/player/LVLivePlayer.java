// Stand-in for the LinkVisual media SDK's live player (see LVBasePlayer).
package com.aliyun.iotx.linkvisual.media.player;

import android.content.Context;

import com.aliyun.iotx.linkvisual.media.player.bean.LVStreamType;

public class LVLivePlayer extends LVBasePlayer {
    private LVStreamType streamType;
    private boolean audioFocus;

    public LVLivePlayer(Context context) {
        super(context);
    }

    public void setLiveDataSource(String iotId, LVStreamType type) {
        setLiveDataSource(iotId, type, 0);
    }

    /**
     * The stream type and pre-buffer are ignored here, so both streams show the same picture.
     */
    public void setLiveDataSource(String iotId, LVStreamType type, int preBufferMs) {
        this.iotId = iotId;
        this.streamType = type;
    }

    public void audioFocus() {
        audioFocus = true;
    }

    public boolean isAudioFocus() {
        return audioFocus;
    }
}
