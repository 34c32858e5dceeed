// Stand-in for the LinkVisual media SDK: result codes of player calls.
package com.aliyun.iotx.linkvisual.media.player.bean;

public enum LVPlayerCode {
    LV_PLAYER_SUCCESS(0), LV_PLAYER_ERROR_INVALID_STATE(-1), LV_PLAYER_ERROR_IO(-2);

    private final int value;

    LVPlayerCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
