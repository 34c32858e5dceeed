package com.bravavio.ac18pro.util.device;

/**
 * Image flip state that SettingCtrl reads and writes.
 */
public class VideoFlip {
}
