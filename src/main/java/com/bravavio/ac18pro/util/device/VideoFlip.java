package com.bravavio.ac18pro.util.device;

/**
 * Image flip state that SettingCtrl reads and writes.
 */
public class VideoFlip {
/** Picture orientation of a camera: mirrored left-right and/or upside down. */
    public boolean horizontal;
    public boolean vertical;
}
