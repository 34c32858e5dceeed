/*
 * Assembles cloud playback from a GlnkCloudAVStream, an optional GlnkAViewRender for display and
 * an optional GlnkAvDecData for decoded-data callbacks. Each is linked to a native player by
 * passing its getChannelContext handle. start starts the stream and then the native player.
 * Playback control, tracking and recording go to the stream, and recording takes its frame size
 * from the renderer's last size event. release tears down the stream, the native player, the
 * renderer and the data callback, in that order.
 */
package glnk.media;

import android.graphics.Bitmap;

import glnk.cloud.GlnkCloudAVStream;
import glnk.cloud.GlnkCloudPlayListener;
import glnk.cloud.GlnkCloudSearchListener;
import glnk.util.LogMgr;

import java.lang.ref.WeakReference;

public class GlnkCloudPlayer {
    static private String TAG = "GlnkCloudSearchAndPlay";

    private GlnkCloudAVStream mGlnkCloudAVStream = null;
    private GlnkAViewRender mGlnkAViewRender = null;
    /**
     * Set by native code during native_setup and exposed through getChannelContext.
     */
    private long mNativeContext = 0;        // accessed by native methods
    private GlnkAvDecData mGlnkAvDecData = null;

    public GlnkCloudPlayer() {
        mGlnkCloudAVStream = new GlnkCloudAVStream();
        native_setup(new WeakReference(this));
    }

    public long getChannelContext() {return mNativeContext;}
    /**
     * Both listeners go to the stream, not to the native player.
     */
    public void setListener(GlnkCloudPlayListener listener, GlnkCloudSearchListener searchListener) {
        mGlnkCloudAVStream.setListener(listener, searchListener);
    }

    public int start() {
        // The stream starts first; only the native player's result is returned.
        mGlnkCloudAVStream.start();
        int start_ret = native_start();
        return start_ret;
    }

    public int seekTo(int nHour, int nMin, int nSecond) {
        int seek_ret = mGlnkCloudAVStream.seekTo(nHour, nMin,nSecond);
        return seek_ret;
    }

    public int setPlayInterval(int beginHour, int beginMinute, int beginSecond, int endHour, int endMinute, int endSecond){
        int ret = mGlnkCloudAVStream.setPlayInterval(beginHour, beginMinute, beginSecond, endHour, endMinute, endSecond);
        return ret;
    }
    public void setGlnkAViewRender(GlnkAViewRender glnkAViewRender) {
        // Only the first renderer is accepted; later calls are logged and ignored.
        if (mGlnkAViewRender != null) {
            LogMgr.printf_E(TAG,"is no null,drop it");
            return;
        }
        mGlnkAViewRender = glnkAViewRender;
        // Registers the renderer's native handle and then the stream's; setGlnkAvDecDataListener
        // registers the stream handle as well.
        native_setViewRender(mGlnkAViewRender.getChannelContext());
        native_setCloudAVStream(mGlnkCloudAVStream.getChannelContext());
    }

    public void setGlnkAvDecDataListener(GlnkAvDecDataListener listener, int type) {
        if (mGlnkAvDecData != null) {
            LogMgr.printf_E(TAG,"mGlnkAvDecData is no null,drop it");
            return;
        }
        // Created once per player; a second call keeps the first listener and only logs.
        mGlnkAvDecData = new GlnkAvDecData();
        mGlnkAvDecData.setGlnkServiceListener(listener);
        // type is passed to native unchanged.
        native_setDecDataCallBack(mGlnkAvDecData.getChannelContext(), type);
        native_setCloudAVStream(mGlnkCloudAVStream.getChannelContext());
    }


    public void release() {
        if(mGlnkCloudAVStream != null) {
            // The stream stops before native_release; the renderer and data callback are released
            // after it.
            mGlnkCloudAVStream.stop();
            mGlnkCloudAVStream = null;
        }
        native_release();
        if(mGlnkAViewRender != null) {
            mGlnkAViewRender.release();
            mGlnkAViewRender = null;
        }
        if(mGlnkAvDecData != null) {
            mGlnkAvDecData.release();
            mGlnkAvDecData = null;
        }
    }

    public int setMetaData(String deviceID, int templateID, String beginTime, String endTime) {
        return mGlnkCloudAVStream.setMetaData(deviceID, templateID, beginTime, endTime);
    }

    public int setCtCloudMetaData(String beginTime) {
        return mGlnkCloudAVStream.setCtCloudMetaData(beginTime);
    }

    public void pausePlay() {
        if (mGlnkCloudAVStream != null) {
            mGlnkCloudAVStream.pausePlay();
        }
    }

    public void resumePlay() {
        if (mGlnkCloudAVStream != null) {
            mGlnkCloudAVStream.resumePlay();
        }
    }

    public int startTracking() {
        int tracking_ret = mGlnkCloudAVStream.startTracking();
        return tracking_ret;
    }
    public void stopTracking() {
        mGlnkCloudAVStream.stopTracking();
    }

    public int startRecord(String record_path, int record_rpe) {
        if (((mGlnkAViewRender == null))){
            LogMgr.printf_E(TAG,"GlnkRecord mGlnkAViewRender is null");
            return -1;
        }
        // A height below 1 means no size event has arrived yet, since the renderer starts at -1.
        if ( (mGlnkAViewRender.getVideoHeigth() < 1) ){
            LogMgr.printf_E(TAG,"GlnkRecord is no video now,can not record");
            return -1;
        }
        // Passes height before width, followed by the path and record_rpe unchanged.
        return   mGlnkCloudAVStream.startRecord(mGlnkAViewRender.getVideoHeigth(), mGlnkAViewRender.getVideoWidth(), record_path, record_rpe);
    }

    public void stopRecord() {
        mGlnkCloudAVStream.stopRecord();
    }

    public Bitmap getFrame() {
        // Returns null when no renderer is attached or when the renderer rejects the frame.
        if (mGlnkAViewRender != null) {
            return mGlnkAViewRender.getFrame();
        }
        return null;
    }

    //获取当前播放点的时间戳
    public int getCurrentPosition()
    {
        // The renderer is null after release, so this returns 0 instead of querying the native
        // player.
        if (mGlnkAViewRender == null) {
            LogMgr.printf_E(TAG,"is release get ts fail");
            return 0;
        }

        return native_getCurTimestamp();
    }

    // native methods
    private final native void native_setup(Object channel_this);
    private final native void native_release();
    private final native int native_start();
    private final native void native_setViewRender(long mNativeViewContext);
    private final native void native_setCloudAVStream(long mCloudAVStreamContext) ;
    private final native void native_setDecDataCallBack(long data_callback, int type);
    private final native int native_getCurTimestamp();
}
