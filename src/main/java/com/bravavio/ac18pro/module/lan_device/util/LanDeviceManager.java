/*
 * Keeps a list of LAN cameras found by broadcast search, logs into each one, and routes the SDK's
 * callbacks to live view, playback, recording and event listeners. A single instance registers
 * itself as FunclibAgent's direct-connect callback, so the SDK's live data, replay data, status
 * and auxiliary responses shown here are delivered to it. Search results pass through
 * OnSearchedListener into lanDeviceList, guarded by lanDevLocker, and loginDevice stores the SDK
 * user handle on each Device. startPlay and startReplay register channels in mStreamMap and
 * mPlaybackMap under that handle, and RealData and ReplayData look the channels up to feed
 * CaltaTor decoders and Emp4Muxer recordings. init must be given a Context before search results
 * arrive, because new devices read resources and stored defaults through it.
 */
package com.bravavio.ac18pro.module.lan_device.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.module.lan_device.bean.Device;
import com.bravavio.ac18pro.module.lan_device.util.livedata.UnPeekLiveData;
import com.bravavio.ac18pro.module.lan_live_player.LanPlayChannel;
import com.bravavio.ac18pro.module.lan_live_player.util.ADecoderParam;
import com.bravavio.ac18pro.module.lan_playback.LanPlaybackActivity;
import com.bravavio.ac18pro.util.device.bean.EventMsg;
import com.framework.common_lib.util.AppUtils;
import com.framework.common_lib.util.LogUtils;
import com.libemp4.Emp4Muxer;
import com.caltator.CaltaTor;

import ipc.android.sdk.com.NetSDK_IPC_ENTRY;
import ipc.android.sdk.com.NetSDK_LANConfig;
import ipc.android.sdk.com.NetSDK_USER_VIDEOINFO;
import ipc.android.sdk.com.NetSDK_UploadProgress;
import ipc.android.sdk.com.NetSDK_UserAccount;
import ipc.android.sdk.impl.FunclibAgent;
import ipc.android.sdk.impl.SearchIPCEngine;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LanDeviceManager implements FunclibAgent.IDirectConnectCB {
    public static final String TAG = "LanDeviceManager";

    /**
     * Static, so settings responses reach observers without a reference to the manager;
     * AUXResponse is the only writer shown here.
     */
    public static final UnPeekLiveData<EventMsg.LanSettingExchangeResult> lanSettingExchangeLiveData = new UnPeekLiveData<>();
    /**
     * Guards iteration and insertion on lanDeviceList, and tmpLanDeviceList in StatusEvent;
     * findDevice and reLoginOfflineDevices walk lanDeviceList without taking it.
     */
    public final Object lanDevLocker = new Object();
    public LinkedList<Device> lanDeviceList = new LinkedList<>();
    /**
     * Only its loginState is touched in this class, from StatusEvent, and no EventBus message is
     * posted for it.
     */
    public LinkedList<Device> tmpLanDeviceList = new LinkedList<>();
    public boolean isSearching = false;
    ILanDeviceChangeListener lanDeviceChangeListener;
    Context mContext;
    /**
     * Live channels keyed by the device's SDK user handle, so one device holds at most one live
     * channel here; a second startPlay for the same device replaces the entry.
     */
    Map<Long, LanPlayChannel> mStreamMap = new HashMap<>();
    /**
     * Playback channels keyed by the device's SDK user handle, written by startReplay and removed
     * by stopReplay.
     */
    Map<Long, LanPlaybackActivity.PlayChannel> mPlaybackMap = new HashMap<>();
    private SearchIPCEngine searchIPCEngine;
    private FunclibAgent funclibAgent = null;

    private static final LanDeviceManager ourInstance = new LanDeviceManager();
    public static boolean switchNext = false;

    public static LanDeviceManager getInstance() {
        return ourInstance;
    }

    /**
     * Registering this instance as the callback is what routes AUXResponse, RealData, StatusEvent
     * and ReplayData into this class.
     */
    private LanDeviceManager() {
        funclibAgent = FunclibAgent.getInstance();
        funclibAgent.setIDirectConnectCB(this);
    }

    public void init(Context context) {
        this.mContext = context;
    }

    public void setLanDeviceChangeListener(ILanDeviceChangeListener listener) {
        this.lanDeviceChangeListener = listener;
    }

    /**
     * Does nothing unless the channel still holds a stream handle. It stops the stream, destroys
     * the video and audio decode channels and the audio encode channel, resets their ids to -1,
     * and drops the map entry. Zeroing the handle at the end makes a second call a no-op. It
     * returns 0 on both paths.
     */
    public int stopPlay(LanPlayChannel channel) {
        if (channel.lanRealDataHandle != 0) {
            Log.d(TAG, "funclibAgent StopRealPlay:" + channel.lanRealDataHandle);
            funclibAgent.StopRealPlay(channel.lanRealDataHandle);
            if (channel.mDecodeChn >= 0) {
                CaltaTor.getInstance().DestroyPlayChn(channel.mDecodeChn);
                channel.mDecodeChn = -1;
            }

            if (channel.mAudioDecodeChn >= 0) {
                CaltaTor.getInstance().DestroyPlayChn(channel.mAudioDecodeChn);
                channel.mAudioDecodeChn = -1;
            }

            if (channel.mAudioEncChn >= 0) {
                int nRet = CaltaTor.destroyAudioEncChn(channel.mAudioEncChn);
                if (nRet != 0) {
                    Log.e(TAG, "destroyAudioEncChn fail, check here.");
                }
                channel.mAudioEncChn = -1;
            }

            // The map is keyed by user handle, but the channel only identifies its stream, so the
            // key is found by matching the stream handle; 0 stands for "not found".
            Long lUserHandle = 0L;
            for (Map.Entry<Long, LanPlayChannel> entry : mStreamMap.entrySet()) {
                if (entry.getValue().lanRealDataHandle == channel.lanRealDataHandle) {
                    lUserHandle = entry.getKey();
                    break;
                }
            }
            if (lUserHandle != 0)
                mStreamMap.remove(lUserHandle);
            channel.lanRealDataHandle = 0;
            return 0;
        }
        return 0;
    }

    //<editor-fold desc="局域网终端搜索部分">
    public void startSearch() {
        // Stopping first releases any earlier engine, so only one search engine is alive at a
        // time.
        stopSearch();
        try {
            searchIPCEngine = SearchIPCEngine.newInstance(AppUtils.getApp());
            searchIPCEngine.setListener(OnSearchedListener);
            searchIPCEngine.startSearch();
            // Set only when startSearch did not throw; on an exception the error is printed and
            // the flag keeps the false value left by stopSearch.
            isSearching = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopSearch() {
        try {
            if (searchIPCEngine != null) {
                searchIPCEngine.stopSearch();
                searchIPCEngine.release();
                searchIPCEngine = null;
            }
            // Errors from stopping or releasing the engine are swallowed; in that case the flag
            // keeps its previous value.
            isSearching = false;
        } catch (Exception e) {
        }
    }

    /**
     * Works only while a search engine exists, because the change is sent through that engine's
     * broadcast; without one it just logs a warning.
     */
    public void setIPByBroadcast(String serialNumber, NetSDK_LANConfig config) {
        try {
            if (searchIPCEngine != null) {
                searchIPCEngine.modifyIPByBroadcast(serialNumber, config);
            } else {
                Log.w(TAG, "You forget search first..");
            }
        } catch (Exception e) {
        }
    }


    /**
     * titleName holds the device IP taken from the search result, and login uses fixed port 8091.
     * Any earlier handle is logged out first, so a device keeps one session. The return value is
     * always 0; the real result is the handle written to dev.lanUserHandle.
     */
    private int loginDevice(Device dev) {
        if (dev.lanUserHandle != 0) {
            funclibAgent.LogOutDev(dev.lanUserHandle);
        }
        Log.d(TAG, dev.titleName + " login with:" + dev.username);
        dev.lanUserHandle = funclibAgent.LoginDev(dev.titleName, 8091, dev.username, dev.password);
        Log.d(TAG, "login handle:" + dev.lanUserHandle);
        return 0;
    }

    /**
     * Applies the new credentials to every listed device whose loginState is not -1000 and logs it
     * in again; devices already in state -1000 keep their credentials and session.
     */
    public void reLoginOfflineDevices(String username, String password) {
        for (Device dev : lanDeviceList) {
            if (dev.loginState != -1000) {
                dev.username = username;
                dev.password = password;
                Log.d(TAG, "reLoginOfflineDevices: 返回值是：" + loginDevice(dev));
            }
        }
    }

    public void logoutAndClearAllDevices() {
        funclibAgent.LogoutAll();
        synchronized (lanDevLocker) {
        }
    }

    public int startPlay(String deviceID, int channel, LanPlayChannel lpchn) {
        final Device dev = findDevice(deviceID);
        if (dev == null) {
            Log.d(TAG, "not found device in list.");
            return -1;
        }

        // Stream request sent to RealPlay: channel number from the caller, port 554, TCP flag 1,
        // serialized in the platform's native byte order.
        NetSDK_USER_VIDEOINFO videoInfo = new NetSDK_USER_VIDEOINFO();
        videoInfo.setnVideoPort(554);
        videoInfo.setbIsTcp(1);
        videoInfo.setnVideoChannle(channel);

        Log.d(TAG, "funclibAgent startPlay:" + dev.titleName + " " + dev.username);
        // Returns 0 when the stream cannot be opened, and then nothing is registered and -1 is
        // returned.
        long lVideoRealHandle = funclibAgent.RealPlay(1, dev.titleName, dev.username, dev.password, videoInfo.objectToByteBuffer(ByteOrder.nativeOrder()).array());
        if (lVideoRealHandle != 0) {
            Log.d(TAG, "funclibAgent startPlay:" + lVideoRealHandle);
            // lUser is saved on the channel so ptzCtrl can address the same device later.
            lpchn.lUser = dev.lanUserHandle;
            lpchn.lanRealDataHandle = lVideoRealHandle;
            mStreamMap.put(dev.lanUserHandle, lpchn);
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * Linear search by SerialID. Any exception during the scan is printed, and whatever was found
     * before it, usually null, is returned.
     */
    public Device findDevice(String deviceID) {
        Device dev = null;
        try {
            for (Device device : lanDeviceList) {
                if (device.SerialID.equals(deviceID)) {
                    dev = device;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dev;
    }


    /**
     * Called for each device the search engine reports; the engine may report the same device
     * repeatedly, so this merges results by serial number.
     */
    SearchIPCEngine.OnIPCSearchedListener OnSearchedListener = new SearchIPCEngine.OnIPCSearchedListener() {
        @Override
        public void OnIPCSearched(final NetSDK_IPC_ENTRY ipc) {
            // Devices whose type starts with "NVS-NVR" are ignored and never enter the list.
            if (TextUtils.isEmpty(ipc.getDeviceType()) == false && ipc.getDeviceType().startsWith("NVS-NVR")) {
                return;
            }
            LogUtils.dTag(TAG, "entry----->" + ipc);

            boolean needNotify = true;
            Device currDev = null;
            // The lock is held only for the lookup, so listener calls and logins below run outside
            // it.
            synchronized (lanDevLocker) {
                for (Device dev : lanDeviceList) {
                    if (dev.SerialID.equals(ipc.getIpc_sn())) {
                        currDev = dev;
                        break;
                    }
                }
            }

            if (currDev != null) {
                //update
                needNotify = false;
                // A known device is re-logged and reported only when its IP, DHCP flag or OSD text
                // changed; an identical repeat result does nothing.
                if (!ipc.getLanCfg().getIPAddress().equals(currDev.titleName)
                        || ipc.getLanCfg().getDhcpEnable() != currDev.dhcpEnable
                        || !ipc.getOSD().equals(currDev.osdTitleName)) {
                    Log.i(TAG, currDev.titleName + " 's ip change to " + ipc.getLanCfg().getIPAddress());

                    currDev.titleName = ipc.getLanCfg().getIPAddress();
                    currDev.dhcpEnable = ipc.getLanCfg().getDhcpEnable();
                    currDev.osdTitleName = ipc.getOSD();

                    //update IP address
                    loginDevice(currDev);
                    needNotify = true;
                }
            } else {
                Log.d(TAG, "new IPC in lan found:" + ipc.getIpc_sn());
                currDev = new Device(true);
                currDev.titleName = ipc.getLanCfg().getIPAddress();
                currDev.SerialID = ipc.getIpc_sn();
                currDev.MacAddr = ipc.getLanCfg().getMACAddress();
                currDev.dhcpEnable = ipc.getLanCfg().getDhcpEnable();
                currDev.osdTitleName = ipc.getOSD();
                currDev.uid = ipc.getP2PID();
                try {
                    // mContext is null until init is called, so a result arriving before init
                    // throws here. The exception is caught and the device is still added, without
                    // area name or credentials.
                    currDev.areaName = mContext.getResources().getString(R.string.local_device);
                    // Credentials come from the first account the device reports; if it reports
                    // none, or that name is empty, the stored default LAN user is used instead.
                    if (ipc.getUserCfg().getCount() > 0){
                        NetSDK_UserAccount account = ipc.getUserCfg().getAccounts()[0];
                        currDev.username = account.getUserName();
                        currDev.password = account.getPassword();
                    }

                    if (TextUtils.isEmpty(currDev.username)) {
                        PreferencesStore.CLanUserDefaultConfig cc = PreferencesStore.GetLanUserDefaultConfig(mContext);
                        currDev.username = cc.username;
                        currDev.password = cc.password;
                    }
                } catch (Exception e) {
                    Log.d(TAG, "must init this first!!!!");
                    e.printStackTrace();
                }

                synchronized (lanDevLocker) {
                    // New devices go to the head of the list, so the most recently found device
                    // comes first.
                    lanDeviceList.add(0, currDev);
                }
                loginDevice(currDev);
            }

            // The listener is called for new devices and for changed ones, never for unchanged
            // repeats, and runs on the search callback's thread.
            if (needNotify) {
                if (lanDeviceChangeListener != null)
                    lanDeviceChangeListener.onLanDeviceChange(currDev);
            }


        }
    };

    public interface ILanDeviceChangeListener {
        void onLanDeviceChange(Device device);
    }
    //</editor-fold>

    //<editor-fold desc="回调区域">
    @Override
    public int AUXResponse(long lUser, int nType, String pResponse) {
        Log.d(TAG, "AUXResponse lUser:" + lUser + "-nType:" + nType +
                "-pResponse:" + pResponse + ",thread:" + Thread.currentThread().getName());
        EventMsg.LanSettingExchangeResult result = new EventMsg.LanSettingExchangeResult();
        result.lUser = lUser;
        // nType packs a command in its low 24 bits and a flag in its top 8 bits; the flag is
        // masked but not shifted. For example, 0x01000123 gives cmd 0x123 and flag 0x01000000.
        result.cmd = (nType & 0x00FFFFFF);
        result.flag = (nType & 0xFF000000);
        result.response = pResponse;
        // The same result goes to LiveData observers and to EventBus as LAN_SETTING_EXCHANGE_RESULT.
        lanSettingExchangeLiveData.postValue(result);
        EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LAN_SETTING_EXCHANGE_RESULT, result));
        return 0;
    }

    @Override
    public int RealData(long lReadHandle, int dwDataType, byte[] pBuffer, int nSize, int dwSequence, int nTimestamp) {
        // Called for each live frame; the stream handle selects the channel registered by
        // startPlay.
        Log.d(TAG, "RealData dwDataType:" + dwDataType + "-isKey:" + dwSequence);
        LanPlayChannel channel = null;
        for (Map.Entry<Long, LanPlayChannel> entry : mStreamMap.entrySet()) {
            if (entry.getValue().lanRealDataHandle == lReadHandle) {
                channel = entry.getValue();
                break;
            }
        }

        if (channel == null) {
            Log.e(TAG, "not find LanPlayChannel?");
            return -1;
        }

        // Type 0 is video, 1 is audio and 2 is a stream parameter block. Frames arriving before a
        // type-2 block find no decoder and are only logged.
        if (dwDataType == 0) {//view

            if (channel.mDecodeChn != -1)//view
            {
                CaltaTor.getInstance().AddCodecData(channel.mDecodeChn, dwSequence, pBuffer, nSize, nTimestamp);
            } else {
                Log.w(TAG, "RealData but video decode channel not found?");
            }

            // Recording runs only while the channel holds a muxer handle; the recording is opened
            // and closed outside this class.
            if (channel.mRecHandle != 0)//ok can rec!
            {
                // Recorded video time is built from wall-clock gaps between frames, not from the
                // device timestamp. For example, with the previous frame at 1000 ms and this one
                // at 1040 ms, the time advances by 40. A zero or negative gap adds 10 so the times
                // keep rising.
                long cur_timestamp = System.currentTimeMillis();
                long delta = cur_timestamp - channel.mPreFrameTimestamp;
                if (delta <= 0) {
                    delta = 10;
                }
                channel.mFrameTimestamp += delta;
                channel.mPreFrameTimestamp = cur_timestamp;
                Emp4Muxer.Emp4MuxerWriteVideoNALU(channel.mRecHandle, dwSequence, pBuffer, nSize, channel.mFrameTimestamp);
            }
        } else if (dwDataType == 1) {//audio

            if (channel.mAudioDecodeChn != -1) {
                CaltaTor.getInstance().AddCodecData(channel.mAudioDecodeChn, dwSequence, pBuffer, nSize, nTimestamp);
            } else {
                Log.w(TAG, "RealData but audio decode channel not found?");
            }

            if (channel.mRecHandle != 0)//ok can rec!
            {
                // Audio is recorded with the current wall-clock time, unlike video, which uses the
                // running mFrameTimestamp.
                Emp4Muxer.Emp4MuxerWriteAudio(channel.mRecHandle, pBuffer, nSize, System.currentTimeMillis());
            }

        } else if (dwDataType == 2) {//param
            // A new parameter block can arrive mid-stream, so the old decoders are destroyed
            // before new ones are built from the new format.
            if (channel.mDecodeChn >= 0) {
                CaltaTor.getInstance().DestroyPlayChn(channel.mDecodeChn);
                channel.mDecodeChn = -1;
            }
            if (channel.mAudioDecodeChn >= 0) {
                CaltaTor.getInstance().DestroyPlayChn(channel.mAudioDecodeChn);
                channel.mAudioDecodeChn = -1;
            }
            // The raw bytes are copied into a native-order buffer and rewound so ADecoderParam
            // parses from the start.
            ByteBuffer aConfigParamBuffer = ByteBuffer.allocate(nSize);
            aConfigParamBuffer.order(ByteOrder.nativeOrder());
            aConfigParamBuffer.put(pBuffer, 0, nSize);
            ((Buffer) aConfigParamBuffer).rewind();
            ADecoderParam param = (ADecoderParam) ADecoderParam.createObjectByByteBuffer(aConfigParamBuffer);
            channel.mCurrPlayParam = param;
            Log.i(TAG, "VideoParam=" + param.getVideoParam().toString());
            // Codec names must match exactly here: H264 selects decoder type 0 and H265 type 1.
            // Any other name returns -1 with both decoders already destroyed, so later frames are
            // only logged.
            if (param.getVideoParam().getCodec().equals("H264")) {
                Log.i(TAG, "realData: get video codec...H264");
                channel.mDecodeChn = CaltaTor.getInstance().CreateVideoPlayChn(0, param.getVideoParam().getFramerate(), param.getVideoParam().getWidth(), param.getVideoParam().getHeight());
            } else if (param.getVideoParam().getCodec().equals("H265")) {
                Log.i(TAG, "realData: get video codec...H265");
                channel.mDecodeChn = CaltaTor.getInstance().CreateVideoPlayChn(1, param.getVideoParam().getFramerate(), param.getVideoParam().getWidth(), param.getVideoParam().getHeight());
            } else {
                Log.e(TAG, "realData: not support video codec...");
                return -1;
            }

            if (param.getbHaveAudio() != 0) {
                Log.i(TAG, "AudioParam=" + param.getAudioParam().toString());
                // Only PCMU, PCMA and MPEG4-GENERIC map to decoder codes 10, 11 and 12. Any other
                // audio codec leaves codec at -1, so no audio decoder is made and audio frames are
                // only logged.
                int codec = -1;
                if (param.getAudioParam().getCodec().equals("PCMU")) {
                    codec = 10;
                } else if (param.getAudioParam().getCodec().equals("PCMA")) {
                    codec = 11;
                } else if (param.getAudioParam().getCodec().equals("MPEG4-GENERIC")) {
                    codec = 12;
                }

                if (codec >= 0) {
                    // The sample rate is passed for both rate arguments, and any channel count
                    // other than 2 is treated as mono.
                    channel.mAudioDecodeChn = CaltaTor.getInstance().CreateAudioPlayChn(codec, param.getAudioParam().getSamplerate(), param.getAudioParam().getSamplerate(), param.getAudioParam().getChannels() == 2 ? 2 : 1);
                }
            }
        }
        return 0;
    }

    @Override
    public int StatusEvent(long lUser, int nStateCode, ByteBuffer pResponse) {
        Log.d(TAG, "StatusEvent -lUser:" + lUser + "-nStateCode:" + nStateCode);
        boolean notify = false;
        // Codes 2, 3 and 5 keep state -1001, code 4 gives -1000, and any other code leaves device
        // states unchanged. The online flag posted below is true only for code 4.
        int lState = -1001;
        switch (nStateCode) {
            case 2:
            case 3:
                notify = true;
                break;
            case 4:
                lState = -1000;
                notify = true;
                break;
            case 5:
                notify = true;
                break;
            default:
                break;
        }
        if (notify) {
            //select notify
            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LAN_UPGRADE_ON_LINE_CHANGE, new EventMsg.LanUpgradeOnlineResult(lUser, lState == -1000)));
        }

        synchronized (lanDevLocker) {
            for (final Device dev : lanDeviceList) {
                // Only entries marked as LAN devices with the matching handle are updated; each
                // one gets its own LAN_DEVICE_STATE_CHANGE post.
                if (dev.isLanDevice && dev.lanUserHandle == lUser) {
                    if (notify) {
                        dev.loginState = lState;
                        Object msg = EventMsg.NewMsg(EventMsg.LAN_DEVICE_STATE_CHANGE, dev);
                        EventBus.getDefault().post(msg);
                        // When a device reaches state -1000 and its mobleLicense flag is set,
                        // control command 0x407 is sent to it with an empty argument.
                        if (dev.loginState == -1000) {
                            if (dev.mobleLicense == true) {
                                FunclibAgent.getInstance().SystemControl(lUser, 0x407, "");
                            }
                        }
                    }
                }
            }

            for (Device dev : tmpLanDeviceList) {
                if (dev.lanUserHandle == lUser) {
                    if (notify) {
                        dev.loginState = lState;
                    }
                }
            }
        }
        // The upload codes are checked apart from the login switch above; 14 reports 100 percent
        // and success, and 15 reports -1 and failure.
        if (nStateCode == 14) {
            Log.w(TAG, "StatusEvent Upload success:" + new String(pResponse.array()));
            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LAN_UPGRADE_PROGRESS_CHANGE, new EventMsg.LanUpgradeProgressResult(lUser, 100)));
            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.UPLOAD_FILE_FINISH, true));
        } else if (nStateCode == 15) {
            Log.w(TAG, "StatusEvent Upload fail:" + new String(pResponse.array()));
            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LAN_UPGRADE_PROGRESS_CHANGE, new EventMsg.LanUpgradeProgressResult(lUser, -1)));
            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.UPLOAD_FILE_FINISH, false));
        } else if (nStateCode == 54) {
            Log.i(TAG, "StatusEvent Upload progress -pResponse:" + new String(pResponse.array()));
            NetSDK_UploadProgress p = NetSDK_UploadProgress.fromXML(pResponse.array());
            int progress = 1;
            if (p != null) {
                // Progress is integer percent of the reported offset over the file size. For
                // example, start 250 of filesize 1000 gives 25. An unparsed reply stays at 1, and
                // any result below 1 is raised to 1, so 0 never appears while uploading.
                progress = 100 * p.getStart() / p.getFilesize();
            }
            progress = progress > 0 ? progress : 1;
            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LAN_UPGRADE_PROGRESS_CHANGE, new EventMsg.LanUpgradeProgressResult(lUser, progress)));
        }
        return 0;
    }

    @Override
    public int ReplayData(long lRealHandle, int dwDataType, byte[] pBuffer, int nSize, int dwSequence, int nTimestamp) {

        // Matches the playback channel whose lUserHandle equals the callback's handle, then
        // handles the same three data types as RealData.
        Log.d(TAG, "ReplayData lRealHandle:" + lRealHandle + "-dwDataType:" + dwDataType);
        LanPlaybackActivity.PlayChannel channel = null;
        for (Map.Entry<Long, LanPlaybackActivity.PlayChannel> entry : mPlaybackMap.entrySet()) {
            if (entry.getValue().lUserHandle == lRealHandle) {
                channel = entry.getValue();
                break;
            }
        }

        if (channel == null) {
            Log.e(TAG, "not find LanReplayChannel?");
            return -1;
        }

        if (dwDataType == 0) {//view
            if (channel.mDecodeChn != -1)//view
            {
                // The playback position is posted only for video frames that have a decoder, using
                // the device timestamp.
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.PLAYBACK_TIME_CHANGED, nTimestamp));
                CaltaTor.getInstance().AddCodecData(channel.mDecodeChn, dwSequence, pBuffer, nSize, nTimestamp);
            } else {
                Log.w(TAG, "RealData but video decode channel not found?");
            }

            if (channel.mRecHandle != 0)//ok can rec!
            {
                // Unlike live recording, replay video is recorded with the current wall-clock time
                // for each frame.
                Emp4Muxer.Emp4MuxerWriteVideoNALU(channel.mRecHandle, dwSequence, pBuffer, nSize, System.currentTimeMillis());
            }
        } else if (dwDataType == 1) {//audio

            if (channel.mAudioDecodeChn != -1)//audio
            {
                CaltaTor.getInstance().AddCodecData(channel.mAudioDecodeChn, dwSequence, pBuffer, nSize, nTimestamp);
            } else {
                Log.w(TAG, "ReplayData but audio decode channel not found?");
            }

            if (channel.mRecHandle != 0)//ok can rec!
            {
                Log.w(TAG, "audio size:" + nSize);
                Emp4Muxer.Emp4MuxerWriteAudio(channel.mRecHandle, pBuffer, nSize, System.currentTimeMillis());
            }
        } else if (dwDataType == 2) {//param

            //释放已创建的声音和视频音频解码器
            if (channel.mDecodeChn >= 0) {
                int ret = CaltaTor.getInstance().DestroyPlayChn(channel.mDecodeChn);
                if (ret != 0) {
                    Log.i(TAG, "onStop DestroyPlayChn fail!!!");
                }
                Log.i(TAG, "onStop DestroyPlayChn " + channel.mDecodeChn);
                channel.mDecodeChn = -1;
            }
            if (channel.mAudioDecodeChn >= 0) {
                int ret = CaltaTor.getInstance().DestroyPlayChn(channel.mAudioDecodeChn);
                if (ret != 0) {
                    Log.e(TAG, "onStop DestroyPlayChn fail!!!");
                }

                Log.i(TAG, "onStop DestroyPlayChn " + channel.mAudioDecodeChn);
                channel.mAudioDecodeChn = -1;
            }

            ByteBuffer aConfigParamBuffer = ByteBuffer.allocate(nSize);
            aConfigParamBuffer.order(ByteOrder.nativeOrder());
            aConfigParamBuffer.put(pBuffer, 0, nSize);
            ((Buffer) aConfigParamBuffer).rewind();
            ADecoderParam param = (ADecoderParam) ADecoderParam.createObjectByByteBuffer(aConfigParamBuffer);
            channel.format = param;
            Log.i(TAG, "VideoParam=" + param.getVideoParam().toString());
            // Replay matches codec names by substring, where live play needs an exact match, so
            // names that only contain H264 or H265 are accepted too.
            if (param.getVideoParam().getCodec().contains("H264")) {
                Log.i(TAG, "realData: get video codec...H264");
                channel.mDecodeChn = CaltaTor.getInstance().CreateVideoPlayChn(0, param.getVideoParam().getFramerate(), param.getVideoParam().getWidth(), param.getVideoParam().getHeight());
            } else if (param.getVideoParam().getCodec().contains("H265")) {
                Log.i(TAG, "realData: get video codec...H265");
                channel.mDecodeChn = CaltaTor.getInstance().CreateVideoPlayChn(1, param.getVideoParam().getFramerate(), param.getVideoParam().getWidth(), param.getVideoParam().getHeight());
            } else {
                Log.e(TAG, "realData: not support video codec...");
                return -1;
            }

            if (param.getbHaveAudio() != 0) {
                Log.i(TAG, "AudioParam=" + param.getAudioParam().toString());
                int codec = -1;
                if (param.getAudioParam().getCodec().contains("PCMU")) {
                    codec = 10;
                } else if (param.getAudioParam().getCodec().contains("PCMA")) {
                    codec = 11;
                } else if (param.getAudioParam().getCodec().contains("MPEG4-GENERIC")) {
                    codec = 12;
                }

                if (codec >= 0) {
                    channel.mAudioDecodeChn = CaltaTor.getInstance().CreateAudioPlayChn(codec, param.getAudioParam().getSamplerate(), param.getAudioParam().getSamplerate(), param.getAudioParam().getChannels() == 2 ? 2 : 1);
                }
            }
        }

        return 0;
    }
    //</editor-fold>

    //<editor-fold desc="重播">
    public int startReplay(String deviceID, LanPlaybackActivity.PlayChannel channel, long startStamp) {
        final Device dev = findDevice(deviceID);
        if (dev == null) {
            Log.e(TAG, "device not found.");
            return -1;
        }
        long ret = funclibAgent.ReplayStartOrSeek(dev.lanUserHandle, startStamp);
        Log.d(TAG, "replay_result:" + ret);
        // Registration comes after the request, so replay data arriving before the put finds no
        // channel and returns -1.
        mPlaybackMap.put(dev.lanUserHandle, channel);
        return 0;
    }

    public int stopReplay(String deviceID) {
        final Device dev = findDevice(deviceID);
        if (dev == null) {
            Log.e(TAG, "device not found.");
            return -1;
        }
        // 7: stop
        funclibAgent.ReplayControl(dev.lanUserHandle, 7L, 0L);
        mPlaybackMap.remove(dev.lanUserHandle);
        return 0;
    }

    public int replaySeek(String deviceID, long startStamp) {
        final Device dev = findDevice(deviceID);
        if (dev == null) {
            Log.e(TAG, "device not found.");
            return -1;
        }
        // 5: seek by time
        funclibAgent.ReplayControl(dev.lanUserHandle, 5L, startStamp);
        return 0;
    }

    public int pausePlay(String deviceID, long startStamp) {
        final Device dev = findDevice(deviceID);
        if (dev == null) {
            Log.e(TAG, "device not found.");
            return -1;
        }
        // 1: pause
        funclibAgent.ReplayControl(dev.lanUserHandle, 1L, startStamp);
        return 0;
    }

    public int resumePlay(String deviceID, long startStamp) {
        final Device dev = findDevice(deviceID);
        if (dev == null) {
            Log.e(TAG, "device not found.");
            return -1;
        }
        // 2: resume
        funclibAgent.ReplayControl(dev.lanUserHandle, 2L, startStamp);
        return 0;
    }
    //</editor-fold>

    //<editor-fold desc="命令控制">
    public int ptzCtrl(LanPlayChannel channel, String jsonPTZControlInfo) {
        // channel.lUser is set only by startPlay, so PTZ commands need a channel that has been
        // started; the result is always 0.
        funclibAgent.PTZControlEx(channel.lUser, jsonPTZControlInfo);
        return 0;
    }
    //</editor-fold>

}
