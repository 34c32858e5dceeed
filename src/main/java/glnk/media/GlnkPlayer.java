/*
 * Wraps a native media player and a DataChannel connection so callers can view a device stream,
 * play back recordings and send device commands through one object. The no-argument constructor
 * creates the channel and registers a weak back-reference with the native side. setMetaData pushes
 * the stream type to the native player and the connection parameters to the channel, and start
 * links the channel's native handle to the player before starting both. A renderer and a
 * decoded-data sink are attached by passing their native handles to native methods. Most other
 * methods forward to the channel, and release stops and drops the channel, the native player and
 * both attached objects.
 */
package glnk.media;

import android.graphics.Bitmap;
import android.util.Log;

import glnk.client.DataChannel;
import glnk.client.DataChannelListener;
import glnk.util.LogMgr;
import glnk.util._TLV_V_VideoModeRequest;

import java.lang.ref.WeakReference;

public class GlnkPlayer {
    /**
     * Assigned only at the end of the static initializer, after the library loads. It is still set
     * when a load fails, because the UnsatisfiedLinkError is caught before this assignment.
     */
    private static String TAG;
    /**
     * Stream type values for native_setStreamType and setMetaData; setMetaData3 always uses
     * STREAMTYPE_SETING.
     */
    public static final int STREAMYTPE_MAIN = 0; // 主码流
    public static final int STREAMTYPE_SUB = 1; // 子码流
    public static final int STREAMTYPE_PB = 2; // 回放
    public static final int STREAMTYPE_SETING = 3; // 配置

    /**
     * Values meant for the iRecordType argument of startRecord, which passes them unchanged to the
     * channel.
     */
    public static final int LOCAL_RECORD_TYPE_MP4 = 1;
    public static final int LOCAL_RECORD_TYPE_ORG = 2;

    /**
     * Created by the no-argument constructor and set to null by release. Methods that check it log
     * and return -1 or false. The forwarders with no check dereference it directly, so calling
     * them after release, or on an instance built with the int constructor, throws
     * NullPointerException.
     */
    protected DataChannel mDataChannel = null;
    protected GlnkAViewRender mGlnkAViewRender = null;
    /**
     * No Java code here writes this field; getChannelContext returns it as it stands, which is 0
     * unless something outside this class sets it.
     */
    protected long mNativeContext = 0;

    public static final int DATATYPE_VIDEO = 0;
    public static final int DATATYPE_AUDEO = 1;
    public static final int DATATYPE_AV = 2;

    static {
        // All libraries load in one try block, so a failure stops the loads after it. For example,
        // if avformat is missing, avutil and the libraries after it are skipped. The class still
        // loads, but a native method that was not resolved throws UnsatisfiedLinkError when it is
        // called.
        try {
            System.loadLibrary("glnkav");

            System.loadLibrary("avcodec");
            System.loadLibrary("avfilter");
            System.loadLibrary("avformat");
            System.loadLibrary("avutil");
            System.loadLibrary("swresample");
            System.loadLibrary("swscale");
            System.loadLibrary("avdevice");
            System.loadLibrary("postproc");
            System.loadLibrary("anativehelper");

        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
		TAG = "GlnkPlayer-java";
    }

    /**
     * Created on demand by setGlnkAvDecDataListener and released and cleared by release.
     */
    protected GlnkAvDecData mGlnkAvDecData = null;

    public long getChannelContext() {
        return mNativeContext;
    }

    /******************************************************
     * manage
     ******************************************************/
    public GlnkPlayer() {
        // The channel must exist before native_setup. Passing a WeakReference lets the native side
        // refer back to this player without keeping it reachable for garbage collection.
        mDataChannel = new DataChannel();
        native_setup(new WeakReference<GlnkPlayer>(this));
    }

    /**
     * Creates no channel and runs no native setup. Checked methods return -1, and unchecked
     * forwarders throw NullPointerException.
     */
    public GlnkPlayer(int i) {
    }

    /**
     * Returns -1 when the channel is gone. Otherwise it binds the channel's native handle to the
     * player, passes 0 to setNeedCallBackAudio, and starts the channel. The channel's start result
     * is discarded, and only native_start's result is returned.
     */
    public int start() {
        if (null == mDataChannel) {
            Log.e("GlnkPlayer", "setMetaData3调用失败：mDataChannel为null");
            return -1;
        }
        native_setDataChannel(mDataChannel.getChannelContext());

        mDataChannel.setNeedCallBackAudio(0);
        mDataChannel.start();

        return native_start();
    }

    /**
     * Runs only the native half of start, with no channel binding.
     */
    public int start2() {
        return native_start();
    }

    /**
     * Runs only the channel half of start and returns the channel's result. Unlike start, it has
     * no null check on mDataChannel.
     */
    public int start1() {
        native_setDataChannel(mDataChannel.getChannelContext());

        mDataChannel.setNeedCallBackAudio(0);
        return mDataChannel.start();
    }

    public GlnkAViewRender getGlnkAViewRender() {
        return mGlnkAViewRender;
    }

    /**
     * Teardown order is channel, then native player, then renderer, then decoded-data sink. Each
     * field is cleared after its release, so a second call only repeats native_release.
     */
    public void release() {
        if (null != mDataChannel) {
            mDataChannel.stop();
            mDataChannel = null;
        }

        native_release();

        /* 释放渲染层 */
        if (null != mGlnkAViewRender) {
            mGlnkAViewRender.release();
            mGlnkAViewRender = null;
        }

        if (null != mGlnkAvDecData) {
            mGlnkAvDecData.release();
            mGlnkAvDecData = null;
        }
    }

    /**
     * These setters do nothing when the channel has been released, rather than failing.
     */
    public void setTalkVolue(double dValue) {
        if (null != mDataChannel) {
            mDataChannel.setTalkVolue(dValue);
        }
    }

    public void setForceFwd(boolean bForce) {
        if (null != mDataChannel) {
            mDataChannel.setForceFwd(bForce);
        }
    }

    public void setTrackVolue(double dValue) {
        if (null != mDataChannel) {
            mDataChannel.setTrackVolue(dValue);
        }
    }

    public void setAuthMode(int iMode) {
        if (null != mDataChannel) {
            mDataChannel.setAuthMode(iMode);
        }
    }

    /**************************************************************************
     *
     * 操作接口
     *
     *************************************************************************/
    public int sendMzOpenLock() {
        // These forwarders have no null check and throw once release has run.
        return mDataChannel.sendMzOpenLock();
    }

    public int sendAlarmSwAlarmSet(int type, int md, String md_area, String aiot_area, int zero_led) {
        return mDataChannel.sendAlarmSwAlarmSet(type, md, md_area, aiot_area, zero_led);
    }

    /**
     * Returns -1 with no request sent when the channel is null.
     */
    public int sendAlarmSwAlarmGet(int type) {
        if (null == mDataChannel) {
            Log.e("GlnkPlayer", "setMetaData3调用失败：mDataChannel为null");
            return -1;
        }
        return mDataChannel.sendAlarmSwAlarmGet(type);
    }

    public void setReconnectable(boolean bReconnect) {
        if (null != mDataChannel) {
            mDataChannel.setReconnectable(bReconnect);
        }
    }

    /**
     * Returns -1 when the channel is null.
     */
    public int sendGetDevRebootRec() {
        if (null != mDataChannel) {
            return mDataChannel.sendGetDevRebootRec();
        }
        return -1;
    }

    public int sendGetStatistics(int type) {
        if (null != mDataChannel) {
            return mDataChannel.sendGetStatistics(type);
        }
        return -1;
    }

    /******************************************************
     * 回放接口
     ******************************************************/
    public int pbSearch(int iType, int iChn, int iYear,
            int iMonth, int iDay, int iHour,
            int iMinite, int iSecond, int iEndFlag, int iIndex,
            int iCount, int iInDeviceId, int iAudioType,
            int iPbtype) {
        // Each playback method logs through LogMgr and returns -1 when the channel is null.
        // Otherwise it returns the channel's result unchanged.
        if (mDataChannel == null) {
            LogMgr.printf_E(TAG, "mDataChannel is null");
            return -1;
        }
        return mDataChannel.pbSearch(iType, iChn, iYear, iMonth, iDay, iHour, iMinite, iSecond, iEndFlag, iIndex,
                iCount, iInDeviceId, iAudioType, iPbtype);
    }

    public int pbPlay(int iType, int iChn, int iYear, int iMonth, int iDay, int iHour, int iMinite, int iSecond) {
        if (mDataChannel == null) {
            LogMgr.printf_E(TAG, "mDataChannel is null");
            return -1;
        }
        return mDataChannel.pbPlay(iType, iChn, iYear, iMonth, iDay, iHour, iMinite, iSecond);
    }

    public int pbStop() {
        if (mDataChannel == null) {
            LogMgr.printf_E(TAG, "mDataChannel is null");
            return -1;
        }
        // Stopping is expressed as a pbCtrl call with fixed arguments 4, 0, 0, 0.
        return mDataChannel.pbCtrl(4, 0, 0, 0);
    }

    public int pbSeekto(int iType, int iChn, int iYear, int iMonth, int iDay, int iHour) {
        if (mDataChannel == null) {
            LogMgr.printf_E(TAG, "mDataChannel is null");
            return -1;
        }
        return mDataChannel.pbSeekto(iType, iChn, iYear, iMonth, iDay, iHour);
    }

    public int pbPause() {
        if (mDataChannel == null) {
            LogMgr.printf_E(TAG, "mDataChannel is null");
            return -1;
        }
        return mDataChannel.pbPause();
    }

    public int pbResume() {
        if (mDataChannel == null) {
            LogMgr.printf_E(TAG, "mDataChannel is null");
            return -1;
        }
        return mDataChannel.pbResume();
    }

    public int pbSearchAlarm(int iChn, int iYear, int iMonth, int iPageSize, int iAlarmType) {
        if (mDataChannel == null) {
            LogMgr.printf_E(TAG, "mDataChannel is null");
            return -1;
        }
        return mDataChannel.pbSearchAlarm(iChn, iYear, iMonth, iPageSize, iAlarmType);
    }

    public int pbSearchDate(int iChn) {
        if (mDataChannel == null) {
            LogMgr.printf_E(TAG, "mDataChannel is null");
            return -1;
        }
        return mDataChannel.pbSearchDate(iChn);
    }

    /**
     * Has no null check, so it throws after release.
     */
    public void setDataChannelListener(DataChannelListener listener) {
        mDataChannel.setDataChannelListener(listener);
    }

    /**
     * Only the first renderer is accepted. While one is stored, later calls are logged and
     * ignored, including a call with null, so replacing a renderer requires release first.
     */
    public void setGlnkAViewRender(GlnkAViewRender gLnkAViewRender) {
        if (null != mGlnkAViewRender) {
            LogMgr.printf_E(TAG, "is no null,drop it");
            return;
        }
        Log.d(TAG, "setGlnkAViewRender: --------->native_setViewRender");
        mGlnkAViewRender = gLnkAViewRender;
        // With no renderer stored, passing null stores null and hands handle 0 to the native
        // player.
        if (null == gLnkAViewRender) {
            native_setViewRender(0);
            return;
        }
        native_setViewRender(mGlnkAViewRender.getChannelContext());

        // 清理旧的
        if (null != mGlnkAViewRender && gLnkAViewRender != mGlnkAViewRender) {
            mGlnkAViewRender.release();
        }
    }

    /**
     * Accepts only the first listener. It wraps the listener in a new GlnkAvDecData and passes
     * that object's native handle and dataType to the native player.
     */
    public void setGlnkAvDecDataListener(GlnkAvDecDataListener listener, int dataType) {
        if (null != mGlnkAvDecData) {
            LogMgr.printf_E(TAG, "mGlnkAvDecData is no null,drop it");
            return;
        }
        mGlnkAvDecData = new GlnkAvDecData();
        mGlnkAvDecData.setGlnkServiceListener(listener);
        native_setDecDataCallBack(mGlnkAvDecData.getChannelContext(), dataType);
    }

    public int setMetaData(String szDeviceId, String szUserName, String szPassword, int iAVType, int iStreamType,
            int iAuthMode) {
        // The stream type is pushed to the native player before the null check, so it is applied
        // even when the method then returns -1.
        native_setStreamType(iStreamType);
        /* 给底层设置参数 */
        if (null == mDataChannel) {
            Log.e("GlnkPlayer", "setMetaData调用失败：mDataChannel为null，请检查是否已正确初始化或已被释放");
            return -1;
        }

        return mDataChannel.setMetaData(szDeviceId, szUserName, szPassword, iAVType, iStreamType, iAuthMode);
    }

    public int setMetaData3(String szDeviceId, String szUserName, String szPassword) {
        // Fixes the native stream type to STREAMTYPE_SETING and sends only the device id, user
        // name and password to the channel.
        native_setStreamType(STREAMTYPE_SETING);
        /* 给底层设置参数 */
        if (null == mDataChannel) {
            Log.e("GlnkPlayer", "setMetaData3调用失败：mDataChannel为null");
            return -1;
        }

        return mDataChannel.setMetaData3(szDeviceId, szUserName, szPassword);
    }

    /**
     * Recording needs a renderer that already reports a video height of at least 1. For example, a
     * height of 0 returns -1 before the channel is checked. The channel receives the height first,
     * then the width.
     */
    public int startRecord(String szFileName, int iRecordType) {
        if (null == mGlnkAViewRender) {
            LogMgr.printf_E(TAG, "GlnkRecord mGlnkAViewRender is null");
            return -1;
        }
        if (mGlnkAViewRender.getVideoHeigth() < 1) {
            LogMgr.printf_E(TAG, "GlnkRecord is no video now,can not record");
            return -1;
        }

        if (null == mDataChannel) {
            Log.e("GlnkPlayer", "setMetaData3调用失败：mDataChannel为null");
            return -1;
        }
        return mDataChannel.startRecord(mGlnkAViewRender.getVideoHeigth(), mGlnkAViewRender.getVideoWidth(),
                szFileName, iRecordType);
    }

    /**
     * No null check, like the other stop methods below.
     */
    public void stopRecord() {
        mDataChannel.stopRecord();
    }

    public int startTracking() {
        if (null == mDataChannel) {
            Log.e("GlnkPlayer", "setMetaData3调用失败：mDataChannel为null");
            return -1;
        }
        return mDataChannel.startTracking();
    }

    public int startTracking2(int iAudioType) {
        if (null == mDataChannel) {
            Log.e("GlnkPlayer", "setMetaData3调用失败：mDataChannel为null");
            return -1;
        }
        return mDataChannel.startTracking2(iAudioType);
    }

    public void stopTracking() {
        mDataChannel.stopTracking();
    }

    public int startTalking() {
        return mDataChannel.startTalking();
    }

    public void stopTalking() {
        mDataChannel.stopTalking();
    }

    // 是否启用对讲；true为启用 ;false 为不启用
    public void setTalkEnabled(boolean bEnabled) {
        mDataChannel.setTalkEnabled(bEnabled);
    }

    // 获取截图
    public Bitmap getFrame() {
        if (null != mGlnkAViewRender) {
            return mGlnkAViewRender.getFrame();
        }
        return null;
    }

    public int sendData(int iType, byte[] data) {
        if (null == mDataChannel) {
            Log.e("GlnkPlayer", "setMetaData3调用失败：mDataChannel为null");
            return -1;
        }
        return mDataChannel.sendData(iType, data);
    }

    public int sendPTZCmd(int iCmd, int iParam) {
        if (null == mDataChannel) {
            Log.e("GlnkPlayer", "setMetaData3调用失败：mDataChannel为null");
            return -1;
        }
        return mDataChannel.sendPTZCmd(iCmd, iParam);
    }

    public int sendManuData(byte[] data) {
        if (null == mDataChannel) {
            Log.e("GlnkPlayer", "setMetaData3调用失败：mDataChannel为null");
            return -1;
        }
        return mDataChannel.sendManuData(data);
    }

    // 获取回放 时间戳
    public int getCurrentPosition() {
        if (null != mGlnkAViewRender) {
            return native_getCurTimestamp();
        } else {
            LogMgr.printf_E(TAG, "is release get ts fail");
            return 0;
        }
    }

    /**
     * Same renderer guard and 0 fallback as getCurrentPosition.
     */
    public int getCurrentDate() {
        if (null != mGlnkAViewRender) {
            return native_getCurDate();
        } else {
            LogMgr.printf_E(TAG, "is release get ts fail");
            return 0;
        }
    }

    public final native int native_getCurTimestamp();

    public final native int native_getCurDate();

    /**
     * No null check on the channel.
     */
    public void startStream(int iSecond, int iMinite, int iHour) {
        mDataChannel.startStream(iSecond, iMinite, iHour);
    }

    /**
     * Only iIsSdStream equal to 1 selects SD. Any other value, such as 0, 2 or -1, selects HD. The
     * channel number is cast to short, so values outside the short range wrap.
     */
    public boolean switchStream(int iChannel, int iIsSdStream) {
        if (mDataChannel == null) {
            LogMgr.printf_E(TAG, "mDataChannel is null");
            return false;
        }
        _TLV_V_VideoModeRequest request = new _TLV_V_VideoModeRequest();
        request.channel = (short) iChannel;
        request.mode = (iIsSdStream == 1) ? (_TLV_V_VideoModeRequest.OWSP_VIEWMODE_SD) : (_TLV_V_VideoModeRequest.OWSP_VIEWMODE_HD);
        // Sends the serialized request as data type 431 and reports success for any non-negative
        // channel result, including 0.
        return (mDataChannel.sendData(431, request.serialize()) >= 0);
    }

    public void stopStream() {
        mDataChannel.stopStream();
    }

    public void setLongConnFlag(int onoff) {
        mDataChannel.setLongConnFlag(onoff);
    }

    public void setUseAvBuff(int iUseAvBuff) {
        mDataChannel.setUseAvBuff(iUseAvBuff);
    }

    /**
     * Returns -1 when the channel is null. Otherwise it forwards all seven values unchanged.
     */
    public int setPbPlayParam(int buf_time, int ps, int out, int sync, int skip, int open_pass, int audio) {
        if (null == mDataChannel) {
            Log.e("GlnkPlayer", "setMetaData3调用失败：mDataChannel为null");
            return -1;
        }
        return mDataChannel.setPbPlayParam(buf_time, ps, out, sync, skip, open_pass, audio);
    }

    public int sendGetUserCount() {
        return mDataChannel.sendGetUserCount();
    }

    public int sendGetDevMem() {
        return mDataChannel.sendGetDevMem();
    }

    public int sendGetDevAbility() {
        return mDataChannel.sendGetDevAbility();
    }

    public int sendDownLoadFile(String szFullFileName, int iFileStartOffset, int iLocalFd) {
        return mDataChannel.sendDownLoadFile(szFullFileName, iFileStartOffset, iLocalFd);
    }

    public int sendGetSdExpInfo() {
        return mDataChannel.sendGetSdExpInfo();
    }

    public int sendGetOnvif() {
        return mDataChannel.sendGetOnvif();
    }

    public int sendSetOnvif(int iFlag) {
        return mDataChannel.sendSetOnvif(iFlag);
    }

    public int sendLogUploadToCloud() {
        return mDataChannel.sendLogUploadToCloud();
    }

    public int sendPtzAutoSet(int status, int resetTime) {
        return mDataChannel.sendPtzAutoSet(status, resetTime);
    }

    public int sendPtzAutoGet() {
        return mDataChannel.sendPtzAutoGet();
    }

    public int sendsyncTime(int year, int month, int day, int hour, int minute) {
        return mDataChannel.sendsyncTime(year, month, day, hour, minute);
    }

    public int sendChangeDevPasswd(String szOldPassword, String szNewPassword, String szPassword) {
        return mDataChannel.sendChangeDevPasswd(szOldPassword, szNewPassword, szPassword);
    }

    public int sendHumanTrackSet(int status) {
        return mDataChannel.sendHumanTrackSet(status);
    }

    public int sendHumanTrackGet() {
        return mDataChannel.sendHumanTrackGet();
    }

    public int sendSaveLogToFileSet(int status) {
        return mDataChannel.sendSaveLogToFileSet(status);
    }

    public int sendSaveLogToFileGet() {
        return mDataChannel.sendSaveLogToFileGet();
    }

    public int sendAlarmSwIntervalSet(int interval) {
        return mDataChannel.sendAlarmSwIntervalSet(interval);
    }

    public int sendAlarmSwIntervalGet() {
        return mDataChannel.sendAlarmSwIntervalGet();
    }

    private int sendAlarmSwMasterGet() {
        return mDataChannel.sendAlarmSwMasterGet();
    }

    private int sendAlarmSwMasterSet(int flag) {
        return mDataChannel.sendAlarmSwMasterSet(flag);
    }

    public int doordellOpenLock(String szUsername, int period, String szDeviceID, String szPasswd) {
        return mDataChannel.doordellOpenLock(szUsername, period, szDeviceID, szPasswd);
    }

    public int doordellCallingAskFree() {
        return mDataChannel.doordellCallingAskFree();
    }

    public int doordellCallingAccept(int audioType, String szUUID) {
        return mDataChannel.doordellCallingAccept(audioType, szUUID);
    }

    public int doordellCallingRefuse(String szUUID) {
        return mDataChannel.doordellCallingRefuse(szUUID);
    }

    public int doordellCallingAlive(String szUUID) {
        return mDataChannel.doordellCallingAlive(szUUID);
    }

    public int doordellCallingEnd(String szUUID) {
        return mDataChannel.doordellCallingEnd(szUUID);
    }

    public int doordellForceUpdate() {
        return mDataChannel.doordellForceUpdate();
    }

    public int sendLuminusGet() {
        return mDataChannel.sendLuminusGet();
    }

    public int sendLuminusSet(long enable, long level) {
        return mDataChannel.sendLuminusSet(enable, level);
    }

    public int sendAutoPtzDebugCfgGet() {
        return mDataChannel.sendAutoPtzDebugCfgGet();
    }

    public int sendAutoPtzDebugCfgSet(int tracking_mode, int arround_mode) {
        return mDataChannel.sendAutoPtzDebugCfgSet(tracking_mode, arround_mode);
    }

    public int sendRealLogCtrl(int enable) {
        return mDataChannel.sendRealLogCtrl(enable);
    }

    public int sendAlarmLedCtrlGet() {
        return mDataChannel.sendAlarmLedCtrlGet();
    }

    public int sendAlarmLedCtrlSet(int type) {
        return mDataChannel.sendAlarmLedCtrlSet(type);
    }

    public void setNoEncodeVersion() {
        mDataChannel.setNoEncodeVersion();
    }

    /**
     * Returns -1 when the channel is null.
     */
    public int sendImageOptGet() {
        if (null == mDataChannel) {
            Log.e("GlnkPlayer", "setMetaData3调用失败：mDataChannel为null");
            return -1;
        }
        return mDataChannel.sendImageOptGet();
    }

    public int sendImageOptSet(int enable, int option) {
        if (null == mDataChannel) {
            Log.e("GlnkPlayer", "setMetaData3调用失败：mDataChannel为null");
            return -1;
        }
        return mDataChannel.sendImageOptSet(enable, option);
    }

    /**
     * No null check; throws once release has run.
     */
    public int hcSendGetDevStateReq() {
        return mDataChannel.hcSendGetDevStateReq();
    }

    public int hcSendGetDevNightModeReq() {
        return mDataChannel.hcSendGetDevNightModeReq();
    }

    /**
     * Returns -1 when the channel is null.
     */
    public int hcSendSetDevNightModeReq(int iModel, int iSensitivity, int iBlackType) {
        if (null == mDataChannel) {
            Log.e("GlnkPlayer", "setMetaData3调用失败：mDataChannel为null");
            return -1;
        }
        return mDataChannel.hcSendSetDevNightModeReq(iModel, iSensitivity, iBlackType);
    }

    /**
     * The native playback speed is set before the channel is checked, so it changes even when the
     * method then returns -1.
     */
    public int pbPlus(int iSpeed) {
        native_setPbPlus(iSpeed);

        if (null == mDataChannel) {
            Log.e("GlnkPlayer", "setMetaData3调用失败：mDataChannel为null");
            return -1;
        }
        return mDataChannel.pbPlus(iSpeed);
    }

    /**
     * Unlike pbPlus, it neither updates the native side nor checks the channel.
     */
    public int pbMinus(int iImageSel) {
        return mDataChannel.pbMinus(iImageSel);
    }

    public int sendGetBindState() {
        return mDataChannel.sendGetBindState();
    }

    /**
     * These native methods are resolved from the libraries loaded in the static initializer. If
     * those loads failed, each call throws UnsatisfiedLinkError.
     */
    public final native int native_setPbPlus(int iSpeed);

    public final native void native_setup(Object player_this);

    public final native void native_release();

    public final native void native_setViewRender(long nativeContext);

    public final native void native_setDecDataCallBack(long nativeContext, int iDataType);

    public final native void native_setDataChannel(long nativeContext);

    public final native void native_setNullDataChannel(long nativeContext);

    public final native int native_setStreamType(int iStreamType);

    public final native int native_start();

    public final native int native_stop();

}
