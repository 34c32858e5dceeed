/*
 * Package-private abstract base for device setting controllers. It pairs public capability flags
 * with abstract operations for Wi-Fi, storage, recording mode, time sync, stream quality,
 * anti-flicker, restore and reboot, motion and PD sensitivity, and video flip. By default the
 * flags mark audio, Wi-Fi and motion detection as supported and every other feature as
 * unsupported, until code changes them.
 */
package com.bravavio.ac18pro.util.device;

import java.util.List;
import java.util.Locale;

/**
 * setting control abstract class
 *
 */
abstract class SettingCtrl {
    /**
     * The capability flags are plain public fields with no setters or checks, so any holder of the
     * object can change them directly.
     */
    public boolean audioSupport = true;
    public boolean wifiSupport = true;
    public boolean apSupport = false;
    public boolean pdSuppport = false;
    public boolean pdPolygonSupport = false;
    public boolean pd2RectCfgSupport = false;
    public boolean pdTrackHumanSupport = false;
    public boolean pdChangeTimeTrackSupport = false;
    public boolean mdSupport = true;
    public boolean ftpEmailSupport = false;
    public boolean emailSSLSupport = false;
    public boolean tempHumilitySupport = false;
    public boolean ioOutputSupport = false;
    /**
     * The only numeric capability: the number of I/O outputs, starting at 0 alongside
     * ioOutputSupport being false.
     */
    public int ioOutputNum = 0;
    public boolean isLedTypeSetSupport= false;
    public boolean isIrLedPanel = false;
    public boolean isWhiteLedPanel = false;
    public boolean isDoubleLedPanel = false;
    public boolean isLedDelaySetSupport = false;
    public boolean isOtaSupport= false;
    public boolean isRtmpSupport = false;
    public boolean isAudioUploadSupport = false;
    public boolean isMobleNetSupport = false;
    public boolean isStorageSupport = false;
    public boolean carSupport = false;
    public boolean motoSupport = false;
    public boolean scooterSupport = false;
    public boolean bycycleSupport = false;
    public boolean alarmCoverSupport = false;
    public boolean activeCallSupport = false;
    public boolean brLightSupport = false;
    public boolean position3DSupport = false;
    public boolean isAecSupport = false;
    public boolean isPowerDisplaySupport = false;
    public boolean isLowPowerSupport = false;
    public boolean isMtuValue= false;
    public boolean isPtzSupport = false;
    public boolean isPilotPowerLightSupport = false;
    public boolean isToxicGasSupport = false;
    public boolean isTpsDevice = false;
    public boolean isTpsLightTwoPwmSupport = false;
    /**
     * The operations are declared without an access modifier, so only classes in this package can
     * implement or call them. Setters and actions report their outcome as a boolean.
     */
    abstract void stop();

    abstract String getCurrWifiSSID();

    abstract List<WifiInfo> getWifiList();

    abstract boolean isAllReady();

    abstract boolean refreshWifiListRequest();

    abstract boolean setWifiConfig(String ssid, String password, String encryption);

    abstract List<StorageInfo> getStorageInfo();

    abstract boolean formatStorage(String devName);

    abstract int getRecordMode();

    abstract boolean setRecordMode(int mode);

    abstract boolean syncTime(Locale locale);

    /**
     * Quality is set and read per streamType, so each stream type keeps its own quality value.
     */
    abstract boolean setStreamQuality(int quality, int streamType);

    abstract int getStreamQuality(int streamType);

    abstract int getForctAntiflicker();

    abstract boolean setForctAntiflicker(int antiflicker);

    abstract boolean restoreDevice();

    abstract boolean rebootDevice();

    abstract int getMotionSensitivity();

    abstract boolean setMotionSensitivity(int sensitivity);

    abstract VideoFlip getVideoFlip();

    abstract boolean setVideoFlip(VideoFlip videoFlip);

    abstract int getPDSensitivity();

    abstract boolean setPDSensitivity(int sensitivity);
}
