// Stand-in for the LinkVisual media SDK: end of a recording's playback.
package com.aliyun.iotx.linkvisual.media.player.listener;

public interface ILVVodPlayerCompletionListener {
    void onCompletion();
}
