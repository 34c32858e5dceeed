/*
 * Keeps one device connection open through a DataChannel and runs either live viewing or timed
 * playback over it, sending the stream request only once the device has authorized the session.
 * connect() builds and starts the channel, while startLive and startPlayback save the requested
 * channel and time, connect if needed, bind the native player to the channel, and then either
 * request the stream at once or leave that to onAuthorized. The channel listener updates
 * mConnectStatus and passes events on to up to three optional listeners. After construction, every
 * write of mConnectStatus happens while holding mLock. release() stops the active mode,
 * disconnects, and frees the renderer and native resources, in that order.
 */
package glnk.media;

import android.util.Log;

import glnk.client.DataChannel;
import glnk.client.DataChannelListener;
import glnk.util.LogMgr;

import java.lang.ref.WeakReference;

public class PreGlnkPlayer extends GlnkPlayer {
    private static final String TAG = PreGlnkPlayer.class.getSimpleName();
    private String mGid;
    private String mUsername;
    private String mPasswd;
    public boolean mForceFwd;
    /**
     * Set by onConnected and passed to mPreChannelListener.onConnected when authorization
     * succeeds.
     */
    private int mPort = 0;
    /**
     * The last requested live channel and stream type, kept so that onAuthorized can send the same
     * request if authorization arrives after startLive.
     */
    private int mStreamType = 0;
    private int mChannelNo = 0;
    /**
     * Mode flags; startLive and startPlayback each stop the other mode first, so at most one of
     * these is true after either call returns.
     */
    private boolean mIsPlayback = false;
    private boolean mIsLive = false;
    /**
     * Playback start time, saved so that onAuthorized can send pbPlay with the same time when the
     * connection was not yet authorized.
     */
    private int mYear = 0;
    private int mMonth = 0;
    private int mDay = 0;
    private int mHour = 0;
    private int mMinute = 0;
    private int mSecond = 0;
    // 0: not connected, 1: connecting, 2: authorized, -1: authorization failed
    private int mConnectStatus;

    private PreChannelListener mPreChannelListener = null;
    private PreChannelLiveListener mPreChannelLiveListener = null;
    private PrePbListener mPrePbListener = null;
    /**
     * The last authcode from onAuthorized, exposed by getResult; it stays 0 until the first
     * authorization callback.
     */
    private int mResult;
    /**
     * Guards connection state, mode flags and mDataChannel against the public methods and the
     * channel callbacks.
     */
    private final Object mLock = new Object();

    public PreGlnkPlayer(String gid, String username, String passwd,
                         boolean forceFwd) {
        super(1);
        Log.d("av_render", "new PreGlnkPlayer(): ---------->mGid=" + gid);
        mGid = gid;
        mForceFwd = forceFwd;
        mUsername = username;
        mPasswd = passwd;
        mConnectStatus = 0;

        // The native side gets only a weak reference, so it does not keep this player from being
        // collected.
        native_setup(new WeakReference<PreGlnkPlayer>(this));
    }

    /**
     * Returns 0 without doing anything while a live channel is connecting (1) or authorized (2).
     * In any other state, including -1 after a failed authorization, it drops the old channel and
     * starts a new one, returning the result of start().
     */
    public int connect() {
        synchronized (mLock) {
            if ((mConnectStatus == 1 || mConnectStatus == 2) && mDataChannel != null) {
                LogMgr.printf_E(TAG, "mGid=" + mGid + " 已经开始预连接 "
                        + mConnectStatus);
                return 0;
            }
            if (mDataChannel != null) {
                try {
                    // A failure while stopping the old channel is only logged, so it cannot stop a
                    // new channel from being created.
                    mDataChannel.stop();
                }catch (Exception e){
                    Log.e(TAG, "connect: stop old DataChannel error",e);
                }
            }
            mDataChannel = new DataChannel();
            // The listener and credentials must be set before start(), so the callbacks that
            // follow reach mDataChannelListener.
            mDataChannel.setDataChannelListener(mDataChannelListener);
            mDataChannel.setMetaData3(mGid, mUsername, mPasswd);
            mDataChannel.setNeedCallBackAudio(0);
            mDataChannel.setForceFwd(mForceFwd);
            // Marked as connecting before start(); onAuthorized later changes it to 2 or -1, and
            // onDisconnected resets it to 0.
            mConnectStatus = 1;
            Log.d(TAG, "connect, gid = " + mGid + ", username = " + mUsername);
            int result = mDataChannel.start();
            return result;

        }
    }

    public void setPreChannelListener(PreChannelListener l) {
        mPreChannelListener = l;
    }

    public void setPreChannelLiveListener(PreChannelLiveListener l) {
        mPreChannelLiveListener = l;
    }

    public void setPrePbListener(PrePbListener l) {
        mPrePbListener = l;
    }

    public int getConnectStatus() {
        synchronized (mLock) {
            return mConnectStatus;
        }
    }

    /**
     * Tears down the channel but leaves mIsLive and mIsPlayback unchanged; release() clears them
     * first by calling stopStream or stopPlayback.
     */
    public void disconnect() {
        Log.d(TAG, "mGid=" + mGid + " 断开连接");
        synchronized (mLock) {
            if (mDataChannel == null) {
                return;
            }
            try {
                mDataChannel.stopStream();
                // The same playback control call that stopPlayback issues, made here whatever mode
                // is active.
                mDataChannel.pbCtrl(4, 0, 0, 0);
                stopTalking();
                stopTracking();
                mDataChannel.stop();
            } catch (Exception e) {
                Log.e(TAG, "disconnect error", e);
            } finally {
                mConnectStatus = 0;
                mDataChannel = null;
            }
        }
    }

    @Override
    public void setGlnkAViewRender(GlnkAViewRender viewRender) {
        synchronized (mLock) {
            Log.d(TAG, "setGlnkAViewRender: --------->native_setViewRender");
            GlnkAViewRender oldViewRender = this.mGlnkAViewRender;
            this.mGlnkAViewRender = viewRender;
            if (viewRender == null) {
                if (mIsLive) {
                    stopStream();
                } else if (mIsPlayback) {
                    stopPlayback();
                }
                native_setViewRender(0);
                return;
            }
            native_setViewRender(this.mGlnkAViewRender.getChannelContext());
            // Releases the previous renderer only when it differs, so setting the same renderer
            // again does not release the one now in use.
            if (oldViewRender != null && oldViewRender != viewRender) {
                oldViewRender.release();
            }
        }
    }

    /**
     * 只有当 [当前挂载的 renderer] == [退出页面对应的 renderer] 时才真正解绑。 否则说明页面已经换过 renderer，
     * 此时只需要 release()，即可释放资源且不打断其他页面.
     */
    public void detachViewRender(GlnkAViewRender viewRender) {
        synchronized (mLock) {
            if (viewRender == null) {
                return;
            }
            if (viewRender == this.mGlnkAViewRender) {
                Log.d(TAG, "detachViewRender: " + "当前挂载的仍是本页渲染器，执行解绑");
                native_setViewRender(0);
                this.mGlnkAViewRender = null;
            } else {
                Log.d(TAG, "detachViewRender: " + "渲染器已被新页面替换，跳过解绑，不干扰新页面");
            }
            // Runs in both branches, because the calling page owns viewRender whether or not it is
            // still attached.
            viewRender.release();
        }
    }

    /**
     * Always returns 0 once a channel exists. With status 0 it connects and binds natively, and
     * the startStream request comes later from onAuthorized. With status 2 it binds and requests
     * at once. With status 1 or -1 it binds and also requests at once.
     */
    public int startLive(int channelNo, int streamtype) {
        synchronized (mLock) {
            Log.d(TAG, "mGid=" + mGid + " start: mConnectStatus="
                    + mConnectStatus + ",channel=" + channelNo + ",streamType="
                    + streamtype + ",isPlayBack=" + mIsPlayback + ",mIsLive="
                    + mIsLive);

            // Reads mDataChannel only when run, so it must run after connect() has assigned the
            // channel.
            Runnable startStreamRunnable = () -> {
                native_setStreamType(3);
                native_setDataChannel(mDataChannel.getChannelContext());
                native_start();
            };

            if (mIsPlayback) {
                LogMgr.printf_E(TAG, "mGid=" + mGid + " 已经开始了回放，停止回放 "
                        + mChannelNo + ", " + mStreamType);
                stopPlayback();
            }

            if (mIsLive) {
                LogMgr.printf_E(TAG, "mGid=" + mGid + " 已经开始直播 "
                        + mChannelNo + ", " + mStreamType);
                stopStream();
            }
            Log.d(TAG, "mGid=" + mGid + " startLive, channel = " + channelNo
                    + ", streamType = " + streamtype);

            // Stored before connecting so that onAuthorized can send startStream with these
            // values.
            mChannelNo = channelNo;
            mStreamType = streamtype;
            // Set before connect() so that an authorization callback finds live mode already
            // active.
            mIsLive = true;

            if (mConnectStatus == 0 || mDataChannel == null) {
                Log.d(TAG, "mGid=" + mGid + " 尚未连接，先连接");
                connect();
                if (mDataChannel == null) {
                    LogMgr.printf_E(TAG, "mDataChannel is null gid=" + mGid);
                    return -1;
                }
                // No startStream here; onAuthorized sends it with mChannelNo and mStreamType once
                // the status becomes 2.
                startStreamRunnable.run();
                return 0;
            }
            if (mConnectStatus == 2) { // 连接成功
                startStreamRunnable.run();
                Log.d(TAG, "mGid=" + mGid + " 已经连接成功，直接开始直播");
                if (mDataChannel != null) {
                    mDataChannel.startStream(channelNo, streamtype, 2);
                }
                return 0;
            }
            startStreamRunnable.run();
            LogMgr.printf_E(TAG, "mGid=" + mGid + " 尚未连接成功，连接状态 "
                    + mConnectStatus);
            if (mDataChannel != null) {
                mDataChannel.startStream(channelNo, streamtype, 2);
            }
            return 0;
        }
    }

    @Override
    public boolean switchStream(int channelNo, int streamtype) {
        synchronized (mLock) {
            if (mDataChannel == null) {
                LogMgr.printf_E(TAG, "mDataChannel is null");
                return false;
            }
            if (mIsLive == false) {
                LogMgr.printf_E(TAG, "mGid=" + mGid + " 未开始直播，不能切换流");
                return false;
            }

            mChannelNo = channelNo;
            mStreamType = streamtype;
            if (mConnectStatus == 2) {
                return super.switchStream(channelNo, streamtype);
            } else {
                return true;
            }
        }
    }

    @Override
    public void stopStream() {
        synchronized (mLock) {
            if (mIsLive == false) {
                LogMgr.printf_E(TAG, "mGid=" + mGid + " 尚未开始直播");
                return;
            }
            Log.d(TAG, "mGid=" + mGid + " stopLive, channel = " + mChannelNo
                    + ", streamType = " + mStreamType + ",mGlnkAViewRender="
                    + mGlnkAViewRender + ",mGlnkAvDecData=" + mGlnkAvDecData);

            mIsLive = false;
            try {
                if (mDataChannel != null) {
                    mDataChannel.stopStream();
                    native_setNullDataChannel(mDataChannel.getChannelContext());
                }
                stopRecord();
                stopTracking();
                stopTalking();
                native_stop();
            } catch (Exception e) {
                Log.e(TAG, "stopStream error", e);
            }
        }
    }

    /**
     * Always returns 0. Only the status-2 path sends pbPlay with the caller's streamType. With
     * status 0 the request is left to onAuthorized, which passes 0 as the stream type. With status
     * 1 or -1 no pbPlay is sent here at all.
     */
    public int startPlayback(int streamType, int channelNo, int year,
                             int month, int day, int hour, int minute, int second) {
        synchronized (mLock) {
            // Same binding as startLive but with native stream type 2; it reads mDataChannel when
            // run, after any connect().
            Runnable start = () -> {
                native_setStreamType(2);
                native_setDataChannel(mDataChannel.getChannelContext());
                native_start();
            };

            if (mIsLive) {
                LogMgr.printf_E(TAG, "mGid=" + mGid + " 已经开始直播，停止直播 "
                        + mChannelNo + ", " + mStreamType);
                stopStream();
            }
            if (mIsPlayback) {
                LogMgr.printf_E(TAG, "mGid=" + mGid + " 已经开始了回放,停止回放"
                        + mChannelNo + ", " + year + ", " + month + ", " + day
                        + ", " + hour + ", " + minute + ", " + second);
                stopPlayback();
            }

            Log.d(TAG, "mGid=" + mGid + " startPlayback, channel = " + channelNo
                    + ", streamType = " + year + ", " + month + ", " + day + ", "
                    + hour + ", " + minute + ", " + second);

            // mStreamType is not updated for playback; only the channel and the time fields are
            // kept for onAuthorized.
            mChannelNo = channelNo;
            mIsPlayback = true;

            mYear = year;
            mMonth = month;
            mDay = day;
            mHour = hour;
            mMinute = minute;
            mSecond = second;

            if (mConnectStatus == 0 || mDataChannel == null) {
                Log.d(TAG, "mGid=" + mGid + " 尚未连接，先连接");
                connect();
                start.run();
                return 0;
            }
            if (mConnectStatus == 2) {
                start.run();
                Log.d(TAG, "mGid=" + mGid
                        + " 已经连接成功，直接开始回放 channel = " + channelNo + ", "
                        + year + ", " + month + ", " + day + ", " + hour + ", "
                        + minute + ", " + second);
                if (mDataChannel != null) {
                    mDataChannel.pbPlay(streamType, channelNo, year, month, day,
                            hour, minute, second);
                }
                return 0;
            } else {
                start.run();
                LogMgr.printf_E(TAG, "mGid=" + mGid + " 尚未连接成功，连接状态 "
                        + mConnectStatus);
                return 0;
            }
        }
    }

    /**
     * Mirrors stopStream: it clears the flag first, stops playback on the channel, unbinds the
     * native player, and logs any exception.
     */
    public void stopPlayback() {
        synchronized (mLock) {
            if (mIsPlayback == false) {
                LogMgr.printf_E(TAG, "mGid=" + mGid + " 尚未开始回放");
                return;
            }
            Log.d(TAG, "mGid=" + mGid + " stopPlayback, channel = " + mChannelNo
                    + ", streamType = " + mYear + ", " + mMonth + ", " + mDay
                    + ", " + mHour + ", " + mMinute + ", " + mSecond);

            mIsPlayback = false;
            try {
                if (mDataChannel != null) {
                    mDataChannel.pbCtrl(4, 0, 0, 0);
                    native_setNullDataChannel(mDataChannel.getChannelContext());
                }
                stopRecord();
                stopTracking();
                stopTalking();
                native_stop();
            } catch (Exception e) {
                Log.e(TAG, "stopPlayback error", e);
            }
        }
    }

    public int getResult() {
        return mResult;
    }

    @Override
    public void release() {
        synchronized (mLock) {
            if (mIsLive) {
                stopStream();
            }
            if (mIsPlayback) {
                stopPlayback();
            }
            disconnect();
            if (mGlnkAViewRender != null) {
                mGlnkAViewRender.release();
                mGlnkAViewRender = null;
            }
            native_release();
        }
    }

    /**
     * Held in a field so connect() can attach the same listener to every new channel it creates.
     */
    private final DataChannelListener mDataChannelListener = new DataChannelListener() {

        @Override
        public void onConnecting() {
            Log.d(TAG, "mGid=" + mGid + ";channelNo=" +mChannelNo+" onConnecting");
            if (mPrePbListener != null) {
                mPrePbListener.onConnecting();
            }
        }

        @Override
        public void onConnected(int p2pstatus, String host, int port) {
            Log.d(TAG, "mGid=" + mGid + ";channelNo=" +mChannelNo+" onConnected, mode = " + p2pstatus
                    + ", ip = " + host + ", port = " + port);
            mPort = port;
            if (mPrePbListener != null) {
                mPrePbListener.onConnected(p2pstatus, host, port);
            }
        }

        @Override
        public void onDisconnected(int errcode) {
            Log.d(TAG, "mGid=" + mGid + ";channelNo=" +mChannelNo+" onDisconnected, errcode = " + errcode);
            synchronized (mLock) {
                mConnectStatus = 0;
            }
            if (mPrePbListener != null) {
                mPrePbListener.onDisconnected(errcode);
            }
        }

        @Override
        public void onAuthorized(int authcode) {
            int result = authcode;
            mResult = result;
            Log.d(TAG, "mGid=" + mGid + ";channelNo=" +mChannelNo+" onAuthorized, result = " + result);
            synchronized (mLock) {
                if (result == 1) {
                    if (mPreChannelListener != null) {
                        mPreChannelListener.onConnected(result, mPort);
                    }
                    mConnectStatus = 2;//相当于自调用connect连接成功
                    Log.d(TAG, "onAuthorized:mIsLive= "+ mIsLive + ";mIsPlayback="+mIsPlayback);
                    if (mIsLive && mDataChannel != null) {
                        if (mDataChannel == null) {
                            LogMgr.printf_E(TAG, "onAuthorized mDataChannel is null gid=" + mGid);
                            return;
                        }
                        mDataChannel.startStream(mChannelNo, mStreamType, 2);
                    } else if(mIsPlayback && mDataChannel != null){
                        if (mDataChannel == null) {
                            LogMgr.printf_E(TAG, "onAuthorized mDataChannel is null gid=" + mGid);
                            return;
                        }
                        mDataChannel.pbPlay(0, mChannelNo,
                                mYear, mMonth, mDay, mHour, mMinute,
                                mSecond);
                    }
                } else {
                    mConnectStatus = -1;
                    if (mPreChannelListener != null) {
                        mPreChannelListener.onConnectFailed(result);
                    }
                }
            }
            if (mPrePbListener != null) {
                mPrePbListener.onAuthorized(result);
            }
        }

        @Override
        protected void onStartStreamRsp(int result) {
            Log.d(TAG, "mGid=" + mGid + ";channelNo=" +mChannelNo+" onStartStreamRsp, result = " + result);
            if (result != 1) {
                if (mPreChannelLiveListener != null) {
                    mPreChannelLiveListener.onLiveFailed(result);
                }
            }
        }

        @Override
        protected void onPBPlayRsp(int result, int nPlayID) {
            Log.d(TAG, "mGid=" + mGid + ";channelNo=" +mChannelNo+" onPBPlayRsp, result = " + result);
            if (result != 1) {
                if (mPreChannelLiveListener != null) {
                    mPreChannelLiveListener.onLiveFailed(result);
                }
            }
            if (mPrePbListener != null) {
                mPrePbListener.onPBPlayRsp(result, nPlayID);
            }
        }

        @Override
        protected void onStopStreamRsp(int result) {
            Log.d(TAG, "mGid=" + mGid + " onStopStreamRsp, result = " + result);
        }

        @Override
        protected void onUserCountRsp(int nUserCount, int nConnCount) {
            super.onUserCountRsp(nUserCount, nConnCount);
            Log.d(TAG,
                    "mGid=" + mGid + ";channelNo=" +mChannelNo+ " onUserCountRsp: ---nUserCount=" + nUserCount
                            + ",nConnCount=" + nConnCount);
        }

        @Override
        protected void onPBEnds(int nRet) {
            super.onPBEnds(nRet);
            if (mPrePbListener != null) {
                mPrePbListener.onPBEnds(nRet);
            }
        }

        @Override
        protected void onPBCtrlRsp(int result, int nCtrlCmd) {
            super.onPBCtrlRsp(result, nCtrlCmd);
            Log.d(TAG, "mGid=" + mGid + " onPBCtrlRsp: ---result=" + result
                    + ",nCtrlCmd=" + nCtrlCmd + ",mPrePbListener="
                    + mPrePbListener);
            if (mPrePbListener != null) {
                mPrePbListener.onPBCtrlRsp(result, nCtrlCmd);
            }
        }

    };
}
