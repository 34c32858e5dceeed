/*
 * Shows one camera or NVR channel's live video inside a zoomable container and wraps the player
 * calls that the rest of the app makes through IPlayerView. prepare or setLiveDataSource only
 * stores the device; start then decides from the device's state whether to show a status message
 * or to release any old player and build a new GlnkPlayer with a render bound to the single AView.
 * Player callbacks do not touch views themselves; they pack each event into a Message with a
 * numeric code and send it to mHandler on the main looper. The handler appends a timestamped line
 * to a debug log and, on the first video size report, marks the view as having video, re-applies
 * mute, fits the picture and saves a thumbnail. Recording, snapshots, talk, stream switching and
 * PTZ all act on the current player, and most of them do nothing until mbHasVideo is true.
 */
package com.bravavio.ac18pro.module.live_player_lt.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModel;
import androidx.viewpager2.widget.ViewPager2;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.module.live_player_lt.callback.IGestureDetectListener;
import com.bravavio.ac18pro.module.live_player_lt.callback.PlayerCallback;
import com.bravavio.ac18pro.module.live_player_lt.util.ErrorCodeToStr;
import com.bravavio.ac18pro.module.login.lt_bean.LTLoginAndDeviceListModel;
import com.bravavio.ac18pro.util.dcim.DCIM_Util;
import com.bravavio.ac18pro.util.dcim.SaveUtils;
import com.bravavio.ac18pro.util.protocol.LtProtocolUtil;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.util.video_thumb.VideoThumbCache;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.bravavio.ac18pro.view.live_player_view.lt.ZoomLayout;
import com.bravavio.ac18pro.view.ptz.DirectionView;
import com.bravavio.ac18pro.view.record.RecordIndicator;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;

import glnk.client.DataChannelListener;
import glnk.media.AView;
import glnk.media.GlnkAViewRender;
import glnk.media.GlnkPlayer;
import glnk.media.OnVideoSizeChangedListener;
import glnk.util._TLV_V_VideoModeRequest;

import ipc.android.sdk.com.NetSDK_ScareOff;
import ipc.android.sdk.com.NetSDK_SysControlString;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LtCommonPlayerView extends RelativeLayout implements IPlayerView {
    private static final int VIDEO_PLAY = 3;
    private static final int LAYOUT_INIT = 2;
    /**
     * Codes from 10000 upward are used as Message.what values on mHandler; of these, the handler
     * shown acts on MSG_USER_COUNT and MSG_TALKING_REQ_TIMEOUT and schedules MSG_SEND_USER_COUNT,
     * while player events use small literal codes instead.
     */
    public static final int LIVE_AUTH = 10000;
    public static final int LIVE_ONCTOL = 10001;
    public static final int LIVE_TEST = 10003;
    public static final int MSG_USER_COUNT = 10004;
    public static final int MSG_SEND_USER_COUNT = 10005;
    public static final int MSG_DEV_MEM_COUNT = 10006;
    public static final int MSG_SENDDEV_MEM_COUNT = 10007;
    public static final int MSG_DEV_SD_EXP_INFO = 10008;
    public static final int MSG_TALKING_REQ_TIMEOUT = 10009;
    public static final int MSG_ACCEPT_TIPS = 10010;
    /**
     * Cleared when a talking response (code 33) arrives or when MSG_TALKING_REQ_TIMEOUT is
     * handled; either path also ends the pending request.
     */
    public boolean mbIsTalkingReqing;
    public static final int MSG_GET_BROCAST = 10011;
    private static String TAG = LtCommonPlayerView.class.getSimpleName();
    /**
     * Used only inside handleMessage, so it is always called on the main thread, and the
     * non-thread-safe formatter is never shared across threads.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.CHINESE);
    /**
     * Set true by the first video size message (code 15) and never set here back to false; it
     * gates mute, recording, snapshots, talking and stream switching, and isReady and isPlaying
     * both return it.
     */
    private boolean mbHasVideo = false;
    /**
     * Hosts the AView; initView empties it and adds the AView sized to the screen width at 16:9.
     */
    private ZoomLayout container;
    /**
     * Created once in initView and reused by every player started later; each start wraps it in a
     * new GlnkAViewRender.
     */
    private AView aView;
    private TextView tvLiveViewNoVideo;
    private RecordIndicator recordIndicator;
    private GlnkPlayer mGlnkPlayer;
    private ImageView ivPreView;
    private TextView tvVideoMask;
    /**
     * Rebuilt on each play start; its matrix and video size are what initMatrix and
     * initMatrixScaleMode read and change.
     */
    private GlnkAViewRender mGlnkAViewRender;
    private ConstraintLayout clPlayer0;
    private ProgressBar pdLiveDataLoading;
    private View ivWakeUp;
    private View ivWakeUp1;
    private LinearLayout llWakeUp00;
    private TextView tvPowerLevel;
    private View ivWakeUp2;
    private View viewSelect;
    private CommonDevice commonDevice;
    private Context context;
    private String screenshotPath;
    private ViewPager2 viewPager2;
    /**
     * Stored by setPlayerCallback; nothing shown here calls it.
     */
    private PlayerCallback callback;


    /**
     * Bound to the main looper so that events forwarded from the player listeners update views on
     * the UI thread in the order they were sent.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once release has nulled the player, late messages from the old player are dropped
            // here before they can touch the views.
            if (mGlnkPlayer == null) return;
            switch (msg.what) {
                // Sent by mOnVideoSizeChangedListener with the new width in arg1 and height in
                // arg2; this is the point at which the stream counts as live.
                case 15: {

                    int videoWidth = msg.arg1;
                    int videoHeight = msg.arg2;
                    mbHasVideo = true;
                    mStringBuffer.append(String.format("\n[%s]onDisplay: %dx%d", mDateFormat.format(new Date()),
                            videoWidth, videoHeight));
                    if (mTvPrintLog != null) {
                        mTvPrintLog.setText(mStringBuffer.toString());
                    }
                    LogUtils.d(TAG, "出流了---》VIDEO_SIZE_CHANGE:------1111----  " + mStringBuffer.toString());
                    // mute() ignored earlier calls because mbHasVideo was false, so the stored
                    // state is applied now; initMatrix below then applies the device's own mute
                    // setting, which wins if the two differ.
                    mute(isMute);
                    initMatrix(mGlnkAViewRender, aView);
                    // Runs after the flag is set and the matrix fitted, and the null check at the
                    // top guarantees a player to take the frame from.
                    screenShotPreView();
                }
                break;

                case 16:

                    mStringBuffer.append(String.format("\n[%s]onConnecting", mDateFormat.format(new Date())));
                    if (mTvPrintLog != null) {
                        mTvPrintLog.setText(mStringBuffer.toString());
                    }
                    // The spinner is shown on each (re)connect and is hidden again only by
                    // initMatrix or by a status branch in startLtPlayer.
                    pdLiveDataLoading.setVisibility(VISIBLE);
                    break;

                case 17:
                    Bundle bundle0 = msg.getData();
                    int port0 = bundle0.getInt("port", 0);
                    String ip0 = bundle0.getString("ip");
                    int mode0 = bundle0.getInt("mode");
                    // A port of 0 (also the default when the key is absent) is logged as a state
                    // report with the ip field printed as plain text; any other port is logged as
                    // a connected address.
                    if (0 == port0) {
                        mStringBuffer.append(String.format("\nonState: %s", ip0));
                        if (mTvPrintLog != null) {
                            mTvPrintLog.setText(mStringBuffer.toString());
                        }
                    } else {
                        mStringBuffer.append(String.format("\n[%s]onConnected\nmode: %d, ip: %s, port: %d",
                                mDateFormat.format(new Date()),
                                mode0, ip0, port0));
                        if (mTvPrintLog != null) {
                            mTvPrintLog.setText(mStringBuffer.toString());
                        }
                    }
                    Log.e(TAG, "onconected .............");
                    break;
                case 21:
                    Bundle bundle = msg.getData();
                    int port1 = bundle.getInt("port");
                    String ip1 = bundle.getString("ip");
                    int mode1 = bundle.getInt("mode");
                    mStringBuffer.append(String.format("\n[%s]onModeChanged\nmode: %d, ip: %s, port: %d",
                            mDateFormat.format(new Date()),
                            mode1, ip1, port1));
                    if (mTvPrintLog != null) {
                        mTvPrintLog.setText(mStringBuffer.toString());
                    }
                    break;

                case 20:

                    int nresult = msg.arg1;
                    // The lookup may return null for a code it does not know; the else branch then
                    // logs the bare number, e.g. "result: 7".
                    String errStrByErrcode = ErrorCodeToStr.getConnErrStrByErrcode(nresult, context);
                    if (errStrByErrcode != null) {
                        mStringBuffer.append(String.format("\n[%s]onDisconnected\nresult:%s [%d]", mDateFormat.format(new Date())
                                , errStrByErrcode, nresult));
                    } else {
                        mStringBuffer.append(String.format("\n[%s]onDisconnected\nresult: %d", mDateFormat.format(new Date()), nresult));
                    }
                    if (mTvPrintLog != null) {
                        mTvPrintLog.setText(mStringBuffer.toString());
                    }
                    break;

                case 22:
                    mStringBuffer.append(String.format("\n[%s]onReConnecting", mDateFormat.format(new Date())));
                    if (mTvPrintLog != null) {
                        mTvPrintLog.setText(mStringBuffer.toString());
                    }
                    break;

                case 18:
                    int result = msg.arg1;
                    Log.e(TAG, "on auth ............. result = " + result);
                    // Same pattern as disconnect: a readable text when the code is known,
                    // otherwise only the number.
                    String errStrByErrcode1 = ErrorCodeToStr.getAuthErrStrByErrcode(result, context);
                    if (errStrByErrcode1 != null) {
                        mStringBuffer.append(String.format("\n[%s]onAuthorized\nresult: %s [%d]", mDateFormat.format(new Date()),
                                errStrByErrcode1, result));
                    } else {
                        mStringBuffer.append(String.format("\n[%s]onAuthorized\nresult: %d", mDateFormat.format(new Date()), result));
                    }
                    if (mTvPrintLog != null) {
                        mTvPrintLog.setText(mStringBuffer.toString());
                    }
                    break;

                case 38:
                    int nreulst = msg.arg1;
                    // Only a result of 33 is appended to the log; any other reverse-authorization
                    // result is ignored here.
                    if (nreulst == 33) {
                        mStringBuffer.append(String.format("\n[%s]4G timeout result: %d", mDateFormat.format(new Date()) , nreulst));
                        if (mTvPrintLog != null) {
                            mTvPrintLog.setText(mStringBuffer.toString());
                        }
                    }
                    break;

                case 23:
                    Bundle ioctrlBundle = msg.getData();
                    int type = ioctrlBundle.getInt("type");
                    ioctrlBundle.getByteArray("data");
                    // Only type 432 is logged; every other IO control type passes through without
                    // effect.
                    if (type == 432) {
                        Log.d(TAG, "handleMessage:VIDEO_IOCTRL=" + type);
                    }
                    break;

                case 32:
                    Bundle getFwdBundle = msg.getData();
                    int fwdPort = getFwdBundle.getInt("port");
                    String fwdIp = getFwdBundle.getString("ip");
                    int fwdMode = getFwdBundle.getInt("mode");
                    mStringBuffer.append(String.format("\n[%s]onGetFwdAddr\nmode: %d, ip: %s, port: %d", mDateFormat.format(new Date()),
                            fwdMode, fwdIp, fwdPort));
                    if (mTvPrintLog != null) {
                        mTvPrintLog.setText(mStringBuffer.toString());
                    }
                    break;

                case MSG_USER_COUNT:

                    int nUserCount = msg.arg1;
                    int nConnCount = msg.arg2;
                    Log.e(TAG, "====onUserCountRsp nUserCount = " + nUserCount);
                    Log.e(TAG, "====onUserCountRsp nConnCount = " + nConnCount);
                    // Removing any pending copy first keeps at most one MSG_SEND_USER_COUNT
                    // queued, so repeated replies push the next one 2000 ms later instead of
                    // stacking.
                    removeMessages(MSG_SEND_USER_COUNT);
                    sendEmptyMessageDelayed(MSG_SEND_USER_COUNT, 2000);
                    break;

                case 33: {
                    // A talking reply ends the pending request and cancels its timeout, so the
                    // timeout case cannot fire afterwards for this request.
                    mbIsTalkingReqing = false;
                    mHandler.removeMessages(MSG_TALKING_REQ_TIMEOUT);
                }
                break;

                case MSG_TALKING_REQ_TIMEOUT:
                    mbIsTalkingReqing = false;
                    break;
            }
        }
    };
    /**
     * Grows by one entry per handled event and is copied in full into mTvPrintLog whenever that
     * view is non-null.
     */
    private StringBuffer mStringBuffer = new StringBuffer();
    private TextView mTvPrintLog;
    /**
     * Holds the last value mute() actually applied to a live player; calls made before video
     * arrives leave it unchanged.
     */
    private boolean isMute;
    /**
     * Singleton fetched in init; drive uses it to send the scare-off command over the device's
     * global channel.
     */
    private LtProtocolUtil protocolUtil;
    private boolean isV10DeviceTimer = false;
    /**
     * Forwards each size change as code 15, so the fitting and thumbnail work in the handler runs
     * on the main thread.
     */
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener = new OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int arg1, int arg2) {
            Log.d(TAG, "onVideoSizeChanged: ==============");
            super.onVideoSizeChanged(arg1, arg2);
            Message message = new Message();
            message.what = 15;
            message.arg1 = arg1;
            message.arg2 = arg2;
            mHandler.sendMessage(message);
        }
    };
    /**
     * Each callback the view reacts to becomes a Message; address events carry mode, ip and port
     * in a Bundle, result events carry the value in arg1, and some only log.
     */
    private DataChannelListener mDataChannelListener = new DataChannelListener() {
        @Override
        public void onConnecting() {
            LogUtils.d(TAG, "DataChannelListener onConnecting: ");
            mHandler.sendEmptyMessage(16);
        }

        @Override
        public void onConnected(int mode, String ip, int port) {
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("mode", mode);
            bundle.putString("ip", ip);
            bundle.putInt("port", port);
            msg.setData(bundle);
            msg.what = 17;
            mHandler.sendMessage(msg);
            LogUtils.d(TAG, "DataChannelListener onConnected: " + mode);
        }

        @Override
        public void onAuthorized(int nResult) {
            Message msg = new Message();
            msg.arg1 = nResult;
            msg.what = 18;
            mHandler.sendMessage(msg);
            Log.e(TAG, "onAuthorized = " + nResult);
        }

        @Override
        public void onAuthorizedReverse(int nResult) {
            super.onAuthorizedReverse(nResult);
            Message msg = new Message();
            msg.arg1 = nResult;
            msg.what = 38;
            mHandler.sendMessage(msg);
            Log.e(TAG, "onAuthorizedReverse = " + nResult);
        }

        @Override
        public void onDataRate(int bitRate) {
            Message msg = new Message();
            msg.arg1 = bitRate;
            msg.what = 19;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onDisconnected(int result) {
            Message msg = new Message();
            msg.arg1 = result;
            msg.what = 20;
            mHandler.sendMessage(msg);
            LogUtils.e(TAG, "onDisconnected = " + result);
        }

        @Override
        protected void onIOCtrlByManu(byte[] byteData) {
            super.onIOCtrlByManu(byteData);
            // Decodes the bytes with the platform default charset before passing them on as text.
            String sData = new String(byteData);
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("sData", sData);
            msg.setData(bundle);
            msg.what = 24;
            mHandler.sendMessage(msg);
            Log.e(TAG, "onIOCtrlByManu = " + byteData);
        }

        @Override
        public void onModeChanged(int mode, String ip, int port) {
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("mode", mode);
            bundle.putString("ip", ip);
            bundle.putInt("port", port);
            msg.setData(bundle);
            msg.what = 21;
            mHandler.sendMessage(msg);
            Log.e(TAG, "onModeChanged = " + mode);
        }

        @Override
        public void onReConnecting() {
            mHandler.sendEmptyMessage(22);
            Log.e(TAG, "onReConnecting ");
        }

        @Override
        public void onGetFwdAddr(int mode, String ip, int port) {
            super.onGetFwdAddr(mode, ip, port);
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("mode", mode);
            bundle.putString("ip", ip);
            bundle.putInt("port", port);
            msg.setData(bundle);
            msg.what = 32;
            mHandler.sendMessage(msg);
            Log.e(TAG, "onGetFwdAddr ");
        }

        @Override
        public void onIOCtrl(int type, byte[] data) {
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putByteArray("data", data);
            msg.setData(bundle);
            msg.what = 23;
            mHandler.sendMessage(msg);
        }

        @Override
        protected void onTalkingResp(int nResult) {
            super.onTalkingResp(nResult);
            Message msg = new Message();
            msg.arg1 = nResult;
            msg.what = 33;
            mHandler.sendMessage(msg);
        }

        @Override
        protected void onStartStreamRsp(int nResult) {
            super.onStartStreamRsp(nResult);
            Log.e(TAG, "onStartStreamRsp result = " + nResult);
        }

        @Override
        protected void onStopStreamRsp(int nResult) {
            super.onStopStreamRsp(nResult);
            Log.e(TAG, "onStopStreamRsp result = " + nResult);
        }

        @Override
        protected void onDevMemCountRsp(int nStorageCount) {
            super.onDevMemCountRsp(nStorageCount);
            Message message = new Message();
            message.what = MSG_DEV_MEM_COUNT;
            message.arg1 = nStorageCount;
            mHandler.sendMessage(message);
        }

        @Override
        protected void onInnerAbilityRsp(String sAbilityXmlInfo) {
            super.onInnerAbilityRsp(sAbilityXmlInfo);
            Log.e(TAG, "onInnerAbilityRsp sData = " + sAbilityXmlInfo);
        }

        @Override
        protected void onKeepliveResp(int nResult) {
            super.onKeepliveResp(nResult);
        }

        @Override
        protected void onPtzCtrlRsp(int nResult, int nReserse) {
            super.onPtzCtrlRsp(nResult, nReserse);
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("nResult", nResult);
            bundle.putInt("nReserse", nReserse);
            message.setData(bundle);
            message.what = 37;
            mHandler.sendMessage(message);
        }

        @Override
        protected void onDevVersionRsp(int nMainVer, int nSubVer) {
            super.onDevVersionRsp(nMainVer, nSubVer);
            Log.e(TAG, "onDevVersionRsp nMainVer = " + nMainVer + ",nSubVer = " + nSubVer);
        }

        @Override
        protected void onDevRebootRecRsp(String sTime) {
            super.onDevRebootRecRsp(sTime);
            Log.e(TAG, "onDevRebootRecRsp sData = " + sTime);
        }

        @Override
        protected void onDevStatisticsRsp(int nUsedAlarmCount, int nUsedVideoLossCount, int nUsedStorageCount) {
            super.onDevStatisticsRsp(nUsedAlarmCount, nUsedVideoLossCount, nUsedStorageCount);
        }

        @Override
        protected void onDevAbilityRsp(String sAbilityXmlInfo) {
            super.onDevAbilityRsp(sAbilityXmlInfo);
            Log.e(TAG, "onDevAbilityRsp sData = " + sAbilityXmlInfo);
        }

        @Override
        protected void onDevSdExpInfoRsp(int status) {
            super.onDevSdExpInfoRsp(status);
            Message message = new Message();
            message.arg1 = status;
            message.what = MSG_DEV_SD_EXP_INFO;
            mHandler.sendMessage(message);
            Log.e(TAG, "onDevSdExpInfoRsp = " + status);
        }

        @Override
        protected void onDDCallingAcceptCallBack(String destId, String Other) {
            super.onDDCallingAcceptCallBack(destId, Other);
        }

        @Override
        protected void onDDCallingAliveCallBack(String destId, String other) {
            super.onDDCallingAliveCallBack(destId, other);
            // Toasts are posted through mHandler so they are shown on the main thread.
            mHandler.post(() -> Toast.makeText(context, "get alive " + destId, Toast.LENGTH_SHORT).show());
        }

        @Override
        protected void onDDCallingAskFreeCallBack(String destId) {
            super.onDDCallingAskFreeCallBack(destId);
            mHandler.post(() -> Toast.makeText(context, "askforfree " + destId, Toast.LENGTH_SHORT).show());
        }

        @Override
        protected void onDDCallingEndCallBack(String destId, String Other) {
            super.onDDCallingEndCallBack(destId, Other);
        }

        @Override
        protected void onDDCallingRefuseCallBack(String destId, String Other) {
            super.onDDCallingRefuseCallBack(destId, Other);
            mHandler.post(() -> Toast.makeText(context, "CallingRefus " + destId, Toast.LENGTH_SHORT).show());
        }

        @Override
        protected void onDDForceUpdateCallBack(String sData) {
            super.onDDForceUpdateCallBack(sData);
            mHandler.post(() -> Toast.makeText(context, "update " + sData, Toast.LENGTH_SHORT).show());
        }

        @Override
        protected void onDDOpenLockCallBack(int re) {
            super.onDDOpenLockCallBack(re);
            // A value of 1 is reported as success; any other value is shown in the failure toast.
            if (re == 1) {
                mHandler.post(() -> Toast.makeText(context, "open lock success", Toast.LENGTH_SHORT).show());
            } else {
                mHandler.post(() -> Toast.makeText(context, "open lock fail,re = " + re, Toast.LENGTH_SHORT).show());
            }
        }

        @Override
        protected void onUserCountRsp(int nUserCount, int nConnCount) {
            super.onUserCountRsp(nUserCount, nConnCount);
            // arg1 carries the user count and arg2 the connection count for the MSG_USER_COUNT
            // case.
            Message message = new Message();
            message.arg1 = nUserCount;
            message.arg2 = nConnCount;
            message.what = MSG_USER_COUNT;
            mHandler.sendMessage(message);
        }
    };

    public LtCommonPlayerView(Context context) {
        this(context, null);
    }

    public LtCommonPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so every instance inflates the layout, creates the AView
     * and caches the protocol singleton.
     */
    public LtCommonPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        initView(context);
        protocolUtil = LtProtocolUtil.getInstance();
    }

    @Override
    public void setLiveDataSource(CommonDevice device) {
        this.prepare(device);
    }

    @Override
    public void start() {
        startLtPlayer();
    }

    @Override
    public void prepare(CommonDevice device) {
        commonDevice = device;
    }

    @Override
    public void muteNoState(boolean isPrivateDevice, boolean isMute) {
        if (mGlnkPlayer != null) {
            if (isMute) {
                mGlnkPlayer.stopTracking();
            } else {
                int startTracking = mGlnkPlayer.startTracking2(3);
                Log.d(TAG, "startTracking:打开监听3===>" + startTracking);
            }
            Log.d(TAG, commonDevice.getNickName() + " muteNoState: --->" + isMute);
        }
    }

    @Override
    public void setViewModel(ViewModel viewModel) {

    }

    @Override
    public boolean isReady() {
        return mbHasVideo;
    }

    @Override
    public void stop() {
        this.stopLtPlayer();
    }

    @Override
    public void snapShotToFile(String filePath) {
        snapShot(filePath);
    }

    @Override
    public void showPowerLevelValue() {
        if (tvPowerLevel != null && commonDevice != null) {
            tvPowerLevel.setText(commonDevice.getPowerLevel() + "%");
            tvPowerLevel.getBackground().setLevel(commonDevice.getPowerLevel());
        }
    }

    @Override
    public void startRecordingContent(String recordVideoPath) {
        if (!mbHasVideo || mGlnkPlayer == null) {
            Toast.makeText(context, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
            return;
        }
        int ret = mGlnkPlayer.startRecord(recordVideoPath, 1);
        Log.d(TAG, "startRecordingContent: ret=" + ret + " ,==>recordVideoPath=" + recordVideoPath);
        if (ret == 0) {
            Toast.makeText(context, "开始录像", Toast.LENGTH_SHORT).show();
            recordIndicator.Show();
        } else {
            Toast.makeText(context, "record fail ret= " + ret, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void stopRecordingContent() {
        // Without a player nothing happens, including hiding the indicator.
        if (mGlnkPlayer == null) {
            return;
        }
        mGlnkPlayer.stopRecord();
        recordIndicator.Hide();
    }

    @Override
    public void mute(boolean mute) {
        Log.d(TAG, "LtPlayerView mute: =================>" + mute + ",mGlnkPlayer=" + mGlnkPlayer);
        if (!mbHasVideo || mGlnkPlayer == null) {
            return;
        }

        if (mute) {
            mGlnkPlayer.stopTracking();
        } else {
            int startTracking = mGlnkPlayer.startTracking2(3);
            Log.d(TAG, "startTracking:打开监听3===>" + startTracking);
        }
        isMute = mute;
    }

    @Override
    public boolean streamSwitch() {
        if (!mbHasVideo || mGlnkPlayer == null) {
            Toast.makeText(context, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (commonDevice.getStreamVideoQuality() == 2) {
            _TLV_V_VideoModeRequest _videoFormatRequest = new _TLV_V_VideoModeRequest();
            _videoFormatRequest.channel = (short) commonDevice.getChannelNumber();
            _videoFormatRequest.mode = _TLV_V_VideoModeRequest.OWSP_VIEWMODE_SD;
            mGlnkPlayer.sendData(431, _videoFormatRequest.serialize());
        } else {
            _TLV_V_VideoModeRequest _videoFormatRequest = new _TLV_V_VideoModeRequest();
            _videoFormatRequest.channel = (short) commonDevice.getChannelNumber();
            _videoFormatRequest.mode = _TLV_V_VideoModeRequest.OWSP_VIEWMODE_HD;
            mGlnkPlayer.sendData(431, _videoFormatRequest.serialize());
        }
        return true;
    }

    @Override
    public boolean streamSwitch(int streamVideoQuality) {
        return false;
    }

    @Override
    public boolean startSpeech() {
        Log.d(TAG, "startSpeech: ========");
        if (mGlnkPlayer != null && mbHasVideo) {
            mGlnkPlayer.startTalking();
            mGlnkPlayer.setTalkVolue(4.0d);
        }
        return false;
    }

    @Override
    public boolean stopSpeech() {
        Log.d(TAG, "stopSpeech: ============");
        if (mGlnkPlayer != null) {
            mGlnkPlayer.stopTalking();
        }
        return false;
    }

    public void talk() {

    }

    public void playback() {

    }

    public void audio() {

    }

    public void message() {

    }

    public void setting() {

    }

    @Override
    public void onMyVideoOnSizeChange() {
        initMatrix(mGlnkAViewRender, aView);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.live_lt_player_view, this, true);
        container = (ZoomLayout) view.findViewById(R.id.textureView00);
        tvLiveViewNoVideo = (TextView) view.findViewById(R.id.tvLiveViewNoVideo00);
        ivPreView = view.findViewById(R.id.ivPreView);
        tvVideoMask = view.findViewById(R.id.tvVideoMask);
        recordIndicator = view.findViewById(R.id.recordIndicator0);
        tvPowerLevel = view.findViewById(R.id.tvPowerLevel);
        pdLiveDataLoading = view.findViewById(R.id.pdLiveDataLoading00);
        pdLiveDataLoading.setVisibility(View.VISIBLE);

        llWakeUp00 = view.findViewById(R.id.llWakeUp00);
        ivWakeUp = view.findViewById(R.id.ivWakeUp);
        ivWakeUp1 = view.findViewById(R.id.ivWakeUp1);
        ivWakeUp2 = view.findViewById(R.id.ivWakeUp2);
        viewSelect = view.findViewById(R.id.viewSelect);
        container.removeAllViews();

        // Real metrics include the system bars, so the width is the full physical screen width in
        // the current orientation.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getRealMetrics(dm);
        int width = dm.widthPixels; //手机屏幕宽度

        // Integer arithmetic rounds down, e.g. a width of 1080 gives 1080 * 9 / 16 = 607.
        int height = (width * 9 / 16);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.width = width;
        layoutParams.height = height;
        aView = new AView(context);
        // The AView was just created and has no parent, so this call finds none and removes
        // nothing.
        removeViewParent(aView);
        container.addView(aView, layoutParams);
        container.requestLayout();
        // Called from the constructor, so this sees only a pager set before initView runs;
        // setViewPager2 itself only stores the pager.
        if (viewPager2 != null) {
            container.setViewPager2(viewPager2);
        }
    }

    public void setViewPager2(ViewPager2 viewPager2) {
        this.viewPager2 = viewPager2;
    }

    public void setGestureDetectListener(IGestureDetectListener detectListener) {
        // The container must already exist, which holds after construction because initView
        // creates it.
        this.iGestureDetectListener = detectListener;
        container.setGestureDetectListener(detectListener);
    }

    public void startLtPlayer() {
        // The checks below run in order, so an NVR with status 0 shows the add text rather than
        // the offline text used for other devices with status 0; only a device passing every check
        // is played.
        if (commonDevice != null) {
            LogUtils.d(TAG, "startLtPlayer: =====" + commonDevice.getNickName() + ",pdLiveDataLoading:" + pdLiveDataLoading.hashCode() + ",是否是nvr：" + commonDevice.isNVR());
        }
        tvVideoMask.setVisibility(GONE);
        LTLoginAndDeviceListModel.DlistDTO rc_data0_DTO = commonDevice == null ? null : commonDevice.getDeviceModelDTO();
        if (commonDevice == null) {
            tvLiveViewNoVideo.setVisibility(View.VISIBLE);
            tvLiveViewNoVideo.setText(getResources().getString(R.string.no_device));
            pdLiveDataLoading.setVisibility(View.GONE);
            ivPreView.setVisibility(View.GONE);
            llWakeUp00.setVisibility(GONE);
            //NVR 不在线
        } else if (commonDevice.isNVR() && commonDevice.getStatus() == 2) {
            tvLiveViewNoVideo.setVisibility(View.VISIBLE);
            tvLiveViewNoVideo.setText(getResources().getString(R.string.offline));
            pdLiveDataLoading.setVisibility(View.GONE);
            ivPreView.setVisibility(View.GONE);
            llWakeUp00.setVisibility(GONE);
        } else if (commonDevice.isNVR() && commonDevice.getStatus() == 0) {
            tvLiveViewNoVideo.setVisibility(View.VISIBLE);
            tvLiveViewNoVideo.setText(getResources().getString(R.string.add));
            pdLiveDataLoading.setVisibility(View.GONE);
            ivPreView.setVisibility(View.GONE);
            llWakeUp00.setVisibility(GONE);
        }
        //NVR通道无权限
        else if (commonDevice.isNVR() && commonDevice.isChannelShareWithheld()) {
            tvLiveViewNoVideo.setVisibility(View.VISIBLE);
            tvLiveViewNoVideo.setText(getResources().getString(R.string.no_permission_nvr_channel));
            pdLiveDataLoading.setVisibility(View.GONE);
            ivPreView.setVisibility(View.GONE);
            llWakeUp00.setVisibility(GONE);
            //IPC不在线
        } else if (commonDevice.getStatus() == 0) {
            tvLiveViewNoVideo.setVisibility(View.VISIBLE);
            tvLiveViewNoVideo.setText(getResources().getString(R.string.offline));
            pdLiveDataLoading.setVisibility(View.GONE);
            ivPreView.setVisibility(View.GONE);
            llWakeUp00.setVisibility(GONE);
        }
        else {
            // Any previous player is released before the new one is built, so the view never runs
            // two players at once.
            tvVideoMask.setVisibility(VISIBLE);
            tvLiveViewNoVideo.setVisibility(GONE);
            stopLtPlayer();
            mGlnkPlayer = new GlnkPlayer();
            Log.d(TAG, "ipc startLtPlayer: 创建播放器对象= " + mGlnkPlayer.hashCode() + ",aView="+aView.hashCode()
                    + commonDevice.getChannelNumber()
                    + "；在线状态：" + commonDevice.getStatus() + ";码流=" + commonDevice.getStreamVideoQuality());
            // Listener and render are attached before start so the first connection and size
            // events are not missed.
            mGlnkPlayer.setDataChannelListener(mDataChannelListener);
            mGlnkAViewRender = new GlnkAViewRender(context, aView);
            mGlnkAViewRender.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
            mGlnkPlayer.setGlnkAViewRender(mGlnkAViewRender);
            String gid = commonDevice.getIotId();
            // The device's model DTO is read without a null check, so a playable device must carry
            // one.
            String devuser = rc_data0_DTO.getDevuser();
            int channelNumber = commonDevice.getChannelNumber();
            int streamVideoQuality = commonDevice.getStreamVideoQuality();
            LogUtils.d(TAG, "setMetaData gid=" + gid + ",devuser=" + devuser
                    + ",channelNumber=" + channelNumber + ",streamVideoQuality=" + streamVideoQuality);
            // Quality 2 passes 0 as the fifth argument and any other quality passes 1; the last
            // argument is always 2.
            if (commonDevice.getStreamVideoQuality() == 2) {
                mGlnkPlayer.setMetaData(gid, devuser, rc_data0_DTO.getDevpwd(), channelNumber, 0, 2);
            } else {
                mGlnkPlayer.setMetaData(gid, devuser, rc_data0_DTO.getDevpwd(), channelNumber, 1, 2);
            }
            showPowerLevelValue();
            mGlnkPlayer.setTalkVolue(4.0d);
            mGlnkPlayer.setTrackVolue(4.0d);
            if (null != aView) {
                LogUtils.d(TAG, "mGlnkPlayer startLtPlayer: " + commonDevice.getNickName());
                // Forced forwarding is enabled when isForward is positive, e.g. 1 forces it and 0
                // leaves it off.
                mGlnkPlayer.setForceFwd(commonDevice.isForward > 0);
                mGlnkPlayer.start();
            }
        }
    }


    private void removeViewParent(View view) {
        // Removes every child of the parent, not only this view.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
        }
    }

    @Override
    public void showPowerLevel(boolean isShow) {
        if (isShow) {
            tvPowerLevel.setVisibility(VISIBLE);
        } else {
            tvPowerLevel.setVisibility(GONE);
        }
    }

    public void stopLtPlayer() {
        release();
    }

    private void retryRePlay(CommonDevice commonDevice) {
        // The argument is ignored; the replay uses the device already stored by prepare.
        this.startLtPlayer();
    }

    private void initMatrix(GlnkAViewRender render, AView view) {
        // Resizes the AView, hides the status views and builds a render matrix that maps the whole
        // frame onto the window, then applies the device's mute setting. The context must be an
        // Activity because of the casts below.
        LogUtils.d(TAG, "initMatrix ====111");
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        boolean landscape = ScreenUtils.isLandscape();
        if (landscape) {
            layoutParams.width = (int) com.framework.common_lib.util.ScreenUtils.getScreenWidth((Activity) getContext());
            layoutParams.height = (int) com.framework.common_lib.util.ScreenUtils.getScreenHeight((Activity) getContext());
        } else {
            layoutParams.width = (int) com.framework.common_lib.util.ScreenUtils.getScreenWidth((Activity) getContext());
            // Portrait keeps 16:9, e.g. a width of 1080 gives 9 * 1080 / 16.0 = 607.5, stored as
            // 607.
            layoutParams.height = (int) (9 * layoutParams.width / 16.0F);
        }

        view.setLayoutParams(layoutParams);
        LogUtils.d(TAG, "initMatrix ====2222");
        tvLiveViewNoVideo.setVisibility(GONE);
        pdLiveDataLoading.setVisibility(GONE);
        llWakeUp00.setVisibility(GONE);
        Matrix matrix = render.getMatrix();
        int videoW = render.getVideoWidth();
        int videoH = render.getVideoHeigth();

        // The matrix is rebuilt from identity each time, so repeated calls do not stack earlier
        // transforms.
        matrix.reset();
        int winWidth = view.getLayoutParams().width;
        int winHeight = view.getLayoutParams().height;
        LogUtils.d(TAG, commonDevice.getNickName() + ",ch=" + commonDevice.getChannelNumber() + "  videoWidth = " + videoW + ",videoHeight = " + videoH +
                ",winWidth=" + winWidth + ",winHeight=" + winHeight);
        // 视频(图片)宽高都不大于窗口宽高
        if (videoW <= winWidth && videoH <= winHeight) {

            float translateX = 0;
            float translateY = 0;
            // Example: window 1080x607 and video 640x360 give a shift of (220, 123.5); scaling by
            // about 1.6875 x 1.686 around (540, 303) then sends the frame corner to about (0,
            // 0.35), so the frame fills the window.
            if (winWidth > videoW) {
                translateX = (winWidth - videoW) / 2.0f;
            }
            if (winHeight > videoH) {
                translateY = (winHeight - videoH) / 2.0f;
            }
            matrix.postTranslate(translateX, translateY);

            float scaleX = winWidth / (videoW * 1.0f);
            LogUtils.d(TAG, "initMatrix: ratioW=" + scaleX + ",winWidth=" + winWidth + ",videoWidth=" + videoW);
            float scaleY = winHeight / (videoH * 1.0f);
            matrix.postScale(scaleX, scaleY, winWidth / 2, winHeight / 2);
        } else if ((videoW - winWidth) > (videoH - winHeight)) {
            // 原图的宽度比屏幕的宽度大，则按照比例缩小原图
            float ratioW = winWidth / (videoW * 1.0f);
            // 直接缩放后居中显示
            matrix.postTranslate(0, (winHeight - videoH * ratioW) / 2.0f);
            // With no pivot the scale also scales the earlier shift; e.g. 1920x1080 into 1080x607
            // gives ratioW 0.5625, a shift of -0.25, and a frame mapped to about 1080x607.
            matrix.postScale(ratioW, winHeight / (1.0f * videoH));

        } else {
            Log.e("player_tag", "当图片高度大于屏幕高度时，将图片等比例压缩，使它可以完全显示出来 ");
            // Width still uses the width ratio and height the height ratio, so this branch also
            // maps the frame to the full window.
            float ratioW = winWidth / (1.0f * videoW);
            matrix.postTranslate((winWidth - videoW * ratioW) / 2.0f, 0);
            matrix.postScale(ratioW, winHeight / (videoH * 1.0f));

        }
        boolean b1 = tvVideoMask.getVisibility() == View.VISIBLE;
        boolean b2 = ivPreView.getVisibility() == View.VISIBLE;
        LogUtils.d(TAG, "initMatrix ====3333,b1=" + b1 + ",b2=" + b2);
        // The mask and preview image only cover the view until the first frame; both are hidden
        // once video is fitted.
        if (tvVideoMask.getVisibility() == View.VISIBLE) {
            tvVideoMask.setVisibility(GONE);
        }
        if (ivPreView.getVisibility() == View.VISIBLE) {
            ivPreView.setVisibility(GONE);
        }

        LogUtils.d(TAG, "LtCommonPlayerView VIDEO_SIZE_CHANGE handleMessage: " + commonDevice.getNickName()
                + ",is mute=" + commonDevice.getIsMute());
        if (mGlnkPlayer != null) {
            // A device mute value of 2 mutes and any other value unmutes; this runs after the code
            // 15 handler's own mute call and overrides it.
            mute(commonDevice.getIsMute() == 2);
        }
    }

    public void showSelectBgShape(boolean isShow) {
        viewSelect.setVisibility(isShow ? VISIBLE : GONE);
    }

    @Override
    public void release() {
        if (mGlnkPlayer != null) {
            String preStr = commonDevice.isNVR() ? "nvr" : "ipc";
            Log.d(TAG, preStr + " releaseLtPlayer: " + mGlnkPlayer.hashCode()
                    + ",channelNumber=" + commonDevice.getChannelNumber()
                    + ",在线状态：" + commonDevice.getStatus() + ",码流=");
            mGlnkAViewRender.setOnVideoSizeChangedListener(null);
            mGlnkPlayer.stopStream();
            mGlnkPlayer.release();
            mGlnkPlayer = null;
        }

    }

    public void screenShotPreView() {
        // Without a device id there is no thumbnail key, so nothing is saved.
        if (commonDevice == null || TextUtils.isEmpty(commonDevice.getIotId())) {
            return;
        }
        String zoonPath = DCIM_Util.getLiveScreenShotPathDir();
        boolean dir = FileUtils.createOrExistsDir(zoonPath);
        if (dir) {
            String screenshotPath = VideoThumbCache.getPicPathByIotId(commonDevice);
            LogUtils.dTag(VideoThumbCache.TAG, "screenshotPath:"+screenshotPath);
            // The old thumbnail is deleted before the new one is written, so each device keeps
            // only the latest preview file.
            if (!TextUtils.isEmpty(screenshotPath) && FileUtils.isFileExists(screenshotPath)) {
                FileUtils.delete(screenshotPath);
            }

            String picFilePath = DCIM_Util.getNowLiveScreenShotPicFilePath(commonDevice);
            // The player is read without a check here; the code 15 path calls this only after the
            // handler has checked it is non-null.
            Bitmap bitmap = mGlnkPlayer.getFrame();
            if (bitmap != null) {
                // Saved at quality 65, and recorded in the thumbnail cache only when the write
                // reports success.
                boolean b = SaveUtils.saveBitmapToFile(bitmap, 65, picFilePath);
                LogUtils.dTag(VideoThumbCache.TAG, "缩略图获取状态：" + b);
                if (b) {
                    VideoThumbCache.saveThumb(commonDevice, picFilePath);
                }
            }
        }
    }

    public void scaleMode(int avLayoutScaleMode) {
        // Mode 1 stretches the frame over the view; any other mode fits it keeping its aspect
        // ratio.
        initMatrixScaleMode(mGlnkAViewRender, aView, avLayoutScaleMode);
    }

    public void drive(String sysControlCmd) {
        // Only commands containing the scare-off function are offered; any other command shows a
        // not-supported dialog. The context must be an AppCompatActivity for the dialog casts.
        if (sysControlCmd.contains(NetSDK_SysControlString.FUNCTION_SCARE_OFF)) {
            TipDialogs.showQuestionDialog((AppCompatActivity) context, context.getString(R.string.tip), context.getString(R.string.send_drive_cmd), context.getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The scare-off XML is wrapped with the channel number, the message
                            // name and the value 1112, then sent on the device's global channel.
                            String command = new NetSDK_ScareOff(1, 1, 1).toXmlString();
                            command = PrivateProtocolUtil.generateAJNormalConfigString(
                                    commonDevice.getChannelNumber(),
                                    "SYSTEM_CONTROL_MESSAGE",
                                    1112
                                    , command);
                            LTLoginAndDeviceListModel.DlistDTO dlistDTO = commonDevice.getDeviceModelDTO();
                            protocolUtil.sendGlobalChanelData(dlistDTO, command, 0);
                            // The finished dialog is shown right after sending; no reply from the
                            // device is awaited.
                            TipDialogs.showNormalInfoDialog((AppCompatActivity) context, context.getString(R.string.tip), context.getString(R.string.scare_finished));
                        }
                    }, context.getString(R.string.cancel));
        } else {
            TipDialogs.showNormalInfoDialog((AppCompatActivity) context, context.getString(R.string.tip), context.getString(R.string.no_support_action));
        }
    }

    @Override
    public boolean isMute() {
        return isMute;
    }

    /**
     * @param render
     * @param aView  缩放 平移
     *               Matrix方法
     */
    private void initMatrixScaleMode(GlnkAViewRender render, AView aView, int scaleMode) {
        Matrix matrix = render.getMatrix();
        int videoW = render.getVideoWidth();
        int videoH = render.getVideoHeigth();

        matrix.reset();
        // Uses this view's own size, not the AView layout params that initMatrix sets.
        int winWidth = getWidth();
        int winHeight = getHeight();
        if (scaleMode == 1) {
            float scaleX = winWidth / (videoW * 1.0f);
            float scaleY = winHeight / (videoH * 1.0f);
            // Stretches each axis independently; the zero translate leaves the mapping unchanged.
            matrix.postScale(scaleX, scaleY);
            matrix.postTranslate(0.0f, 0.0f);
            return;
        }

        // 视频(图片)宽高都不大于窗口宽高
        if (videoW <= winWidth && videoH <= winHeight) {
            float scaleX = winWidth / (videoW * 1.0f);
            float scaleY = winHeight / (videoH * 1.0f);
            // 画面缩放(居中)
            if (scaleX > scaleY) {
                matrix.postScale(scaleY, scaleY);
                matrix.postTranslate((winWidth - videoW * scaleY) / 2.0f, 0);
            } else {
                matrix.postScale(scaleX, scaleX);
                matrix.postTranslate(0, (winHeight - videoH * scaleX) / 2.0f);
            }

        } else {
            // 原图的宽度比屏幕的宽度大，则按照比例缩小原图
            if ((videoW - winWidth) > (videoH - winHeight)) {
                // Scale comes first, so the offset is in window pixels, e.g. 1920x1080 into
                // 1080x607 gives ratio 0.5625 and a y offset of -0.25.
                float ratioW = winWidth / (videoW * 1.0f);
                // 直接缩放后居中显示
                matrix.postScale(ratioW, ratioW);
                matrix.postTranslate(0, (winHeight - videoH * ratioW) / 2.0f);
            } else {
                // 原图的高度比屏幕的高度大，则按照比例缩小原图
                float ratioW = winHeight / (videoH * 1.0f);
                // 直接缩放后居中显示
                matrix.postScale(ratioW, ratioW);
                matrix.postTranslate((winWidth - videoW * ratioW) / 2.0f, 0);
            }
        }
    }

    private void showPlayerBg(ImageView ivBackgroud, CommonDevice finalRtSqlBean) {
        // Posting delays the check until after layout, so the image view has its measured size
        // when it is read.
        ivPreView.post(new Runnable() {
            @Override
            public void run() {
                // Only a measured view with an existing thumbnail file gets a background;
                // otherwise the view is left as it was.
                if (finalRtSqlBean != null && ivBackgroud != null && ivBackgroud.getWidth() > 0 && ivBackgroud.getHeight() > 0) {
                    File file = VideoThumbCache.getThumbFile(finalRtSqlBean);
                    Log.d("showPlayerBg", "showPlayerBg:=======" + ivBackgroud.getWidth() + ";高=" + ivBackgroud.getHeight() + ";thumbFile = " + file);
                    if (file != null && file.exists()) {
                        ivBackgroud.setBackground(VideoThumbCache.getBitmapByViewSize(ivBackgroud, file));
                        return;
                    }

                }
            }
        });


    }

    public boolean isPlaying() {
        return mbHasVideo;
    }

    public void snapShot(String zoonPath) {

        // Needs a live frame and a player; otherwise a toast is shown and nothing is saved.
        if (!mbHasVideo || mGlnkPlayer == null) {
            Toast.makeText(context, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
            return;
        }
        Bitmap bitmap = mGlnkPlayer.getFrame();

        if (bitmap != null) {    //原始
            // The frame is saved at quality 100 to the given path and also passed to the album
            // save with that same path; the results are only logged.
            boolean b = SaveUtils.saveBitmapToFile(bitmap, 100, zoonPath);
            boolean b2 = SaveUtils.saveBitmapToAlbum(getContext(), bitmap, zoonPath);
            Log.d(TAG, "snapShot: ===========>截图状态：" + b2 + ",bitmap:" + bitmap + ",路径：" + zoonPath + ",b=" + b);
        }
    }

    @Override
    public GlnkPlayer getPlayer() {
        return mGlnkPlayer;
    }


    private IGestureDetectListener iGestureDetectListener;

    public void setPlayerCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    public void setDirection(int horDirection, int verDirection) {
        // Only the four pure directions map to an action, e.g. None with Up gives 9 and Right with
        // None gives 12; a diagonal or None with None leaves 0, which is still sent.
        Log.d("playerView", "setDirection: ====>" + horDirection + "," + verDirection);
        int action = 0;
        if (horDirection == DirectionView.PtzAction.Direction.None && verDirection == DirectionView.PtzAction.Direction.Up) {
            action = 9;
        } else if (horDirection == DirectionView.PtzAction.Direction.None && verDirection == DirectionView.PtzAction.Direction.Down) {
            action = 10;
        } else if (horDirection == DirectionView.PtzAction.Direction.Left && verDirection == DirectionView.PtzAction.Direction.None) {
            action = 11;
        } else if (horDirection == DirectionView.PtzAction.Direction.Right && verDirection == DirectionView.PtzAction.Direction.None) {
            action = 12;
        }
        if(mGlnkPlayer!=null){
            mGlnkPlayer.sendPTZCmd(action, 5);
        }
    }

    public void setPtz(int action) {
        // Sends the given action unchanged with the same second argument of 5 that setDirection
        // uses; without a player the call does nothing.
        Log.d("playerView", "setPtz: ====>" + action);
        if(mGlnkPlayer!=null){
            mGlnkPlayer.sendPTZCmd(action, 5);
        }
    }
}
