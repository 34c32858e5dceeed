// Stand-in for the LinkVisual media SDK: player events.
package com.aliyun.iotx.linkvisual.media.player.listener;

import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerError;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;

public interface ILVPlayerListener {
    void onError(LVPlayerError error);

    void onPlayerStateChange(LVPlayerState state);

    void onRenderedFirstFrame(int elapsedMs);

    void onSeiInfoUpdate(byte[] data, int len, long ts);

    void onStandardSeiInfoUpdate(byte[] data, int len, long ts);

    void onVideoJitterBufferEmpty();

    void onVideoSizeChanged(int width, int height);
}
