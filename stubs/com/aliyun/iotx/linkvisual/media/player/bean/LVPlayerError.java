// Stand-in for the LinkVisual media SDK: a player error.
package com.aliyun.iotx.linkvisual.media.player.bean;

public class LVPlayerError extends Exception {
    private final int code;

    public LVPlayerError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
