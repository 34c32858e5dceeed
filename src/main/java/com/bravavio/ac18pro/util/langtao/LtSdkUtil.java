/*
 * Singleton that starts the GlnkService SDK once per login, registers the cached devices with it
 * and reacts to its callbacks. Status callbacks write the online state to LtGlobalData and to the
 * device. They then open pre-connections through PreGlnkPlayer, send the user's openId to the
 * device, and post list-refresh events. Pre-connections and their timing states live in two maps
 * with the same key, and notifyUi copies the connect time onto the device and posts the state to
 * LiveData. logoutLtDeviceFromGInkService clears the init flag, so a later loginLtSdk starts the
 * SDK again.
 */
package com.bravavio.ac18pro.util.langtao;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.cache.AbilityCache;
import com.bravavio.ac18pro.cache.CommonDeviceCacheUtil;
import com.bravavio.ac18pro.global_data.AbilityConfig;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.group.util.GroupDataUtil;
import com.bravavio.ac18pro.module.home.fragment.monitor.MonitorViewModel;
import com.bravavio.ac18pro.module.login.bean.RespLoginData;
import com.bravavio.ac18pro.module.login.lt_bean.LTLoginAndDeviceListModel;
import com.bravavio.ac18pro.module.login.lt_bean.LTLoginRsp;
import com.bravavio.ac18pro.util.langtao.bean.PrePlayerState;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.bravavio.ac18pro.util.protocol.LtProtocolUtil;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.AppUtils;
import com.framework.common_lib.util.CacheUtils;

import glnk.client.DataChannel;
import glnk.media.PreChannelListener;
import glnk.media.PreGlnkPlayer;
import glnk.service.GlnkService;
import glnk.service.GlnkServiceListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LtSdkUtil {
    public static final String TAG = "LtSdkUtil";

    /**
     * The key is the iotId with the channel number appended, e.g. iotId "X" on channel 1 gives
     * "X1"; prePlayerStateMap uses the same key.
     */
    private final Map<String, PreGlnkPlayer> preGlnkPlayerMap = new HashMap<>();



    private LtSdkUtil() {

    }

    /**
     * This flag is set at the end of loginLtSdk and cleared at logout, so repeated login calls do
     * not initialize the SDK twice.
     */
    private boolean isInitLtSdk;

    public static LtSdkUtil getInstance() {
        return HolderInstance.instance;
    }


    /**
     * Returns early when no login data is cached or the SDK is already initialized. Otherwise it
     * configures the service (context, log switch, listener, key, account, area node) before
     * calling start.
     */
    public void loginLtSdk() {
        Log.d("isInitLtSdk", "initLtSdk: isInit=" + isInitLtSdk);
        RespLoginData loginData = CacheUtils.getParcelable("sp_key_loginData", RespLoginData.class);
        if (loginData == null || loginData.getData() == null) {
            return;
        }
        if (isInitLtSdk) {
            return;
        }
        if (loginData.getData() == null) {
            return;
        }
        RespLoginData.DataDTO data = loginData.getData();
        String openId = data.getOpenId();

        GlnkService gservice = GlnkService.getInstance();
        gservice.init(AppUtils.getApp());// 初始化
        gservice.setLogSwitch(AppUtils.isDebug() ? 1 : 0);
        gservice.setGlnkServiceListener(mGlnkServiceListener);

        gservice.setSDKKey("SvUi5nOs2z2pC4Rn8bn/4ofyd0Sdjml/LTjMZLgXc02lRbLx9HECE2U1hPVM2c3g8GkpK+Hmaw==");
        gservice.setAccountInfo(openId);
        Log.d(TAG, "initLtSdk: ============getAiotInfo===" + data.getAiotInfo());
        // Uses the node from the login data's aiot info, or "CN" when that info is missing.
        gservice.setAreaNodeName(data.getAiotInfo() != null ? data.getAiotInfo().getNodeName() : "CN");
        gservice.start();
        Log.d(TAG, "GlnkClient init success");
        LTLoginRsp ltLoginRsp = CacheUtils.getObject("sp_key_lt_loginData_obj", LTLoginRsp.class);
        if (ltLoginRsp != null) {
            if (ltLoginRsp.getDlist() != null && !ltLoginRsp.getDlist().isEmpty()) {
                List<LTLoginRsp.DlistDTO> dlist = ltLoginRsp.getDlist();
                if (dlist != null && !dlist.isEmpty()) {
                    for (int i = 0; i < dlist.size(); i++) {
                        LTLoginRsp.DlistDTO dto = dlist.get(i);
                        LTLoginRsp.DlistDTO.GMlistDTO gMlist = dto.getGMlist();
                        GlnkService service = GlnkService.getInstance();
                        // A device whose gMlist is missing or has no server IP is added by gid
                        // alone, with isForward false when gMlist is null. Any other device is
                        // added with its server IP, port and online value.
                        if (gMlist == null || TextUtils.isEmpty(gMlist.getSIP())) {
                            boolean isForward = gMlist != null && gMlist.getIsForward() != 0;
                            service.addGid(dto.getDevno(), 1, isForward);
                        } else {
                            boolean isForward = gMlist.getIsForward() != 0;
                            service.addGidWithSvrPort(dto.getDevno(), 1, gMlist.getSIP(), gMlist.getSPort(), gMlist.getOnline(), isForward);
                        }
                    }
                }
            }
        }
        // The flag is set only after every device has been registered, so an exception above
        // leaves it false and the next call retries the whole setup.
        isInitLtSdk = true;
    }


    public GlnkServiceListener mGlnkServiceListener = new GlnkServiceListener() {
        @Override
        public void onChanged(String gid, int flag) {
            // Flag -1 is ignored entirely, as is any gid not in the global device list. Flags 1,
            // 2, 3 and any other non-negative value mean online (1). Any other negative flag means
            // offline (3) and also requests the offline time, which arrives in gooDevExtInfoCb.
            // For example, flag 0 falls to the default branch and gives 1, while flag -2 gives 3.
            super.onChanged(gid, flag);
            Log.e(TAG, "addGid---> gid = " + gid + " ,status = " + flag);

            if (flag == -1) {

                return;
            }
            CommonDevice deviceByIotId = GlobalVariable.getDeviceByIotId(gid);
            if (deviceByIotId == null) {//未知设备不处理
                return;
            }
            int status = 0;
            switch (flag) {
                case 2: {//1 表示局域网设备 2 表示外网设备
                    Log.i(TAG, "外网设备");
                    status = 1;

                    break;
                }
                case 1:
                case 3: {//1和3都是内网
                    Log.i(TAG, "内网设备");
                    status = 1;
                    break;
                }
                default: {
                    if (flag < 0) {
                        GlnkService gservice = GlnkService.getInstance();
                        gservice.getDevExtInfo(gid);
                        Log.i(TAG, "设备离线");
                        status = 3;
                    }else {
                        status=1;
                    }
                }
            }
            Log.d(TAG, "onBindViewHolder:设备在线状态=" + status);
            LtGlobalData.ltDeviceOnlineStatusHashMap.put(gid, status);

            deviceByIotId.setStatus(status);
            // An offline device's network type becomes 2 if it is flagged as 4G, otherwise 0.
            if (status == 3) {
                deviceByIotId.setNetworkType(deviceByIotId.isIs4GDevice() ? 2 : 0);
            }
            Log.d(TAG, gid + "     onChanged: ---------->状态变化：" + ",realState=" + status + "" +
                    ",isGunball=" + deviceByIotId.isGunBall() + ",channelList=" + deviceByIotId.getChannelList());
            // A gun-ball device pre-connects each of its channels only when exactly two are
            // listed; NVRs get no pre-connection here. Every other device pre-connects itself, and
            // an offline device is disconnected by the same call.
            if (deviceByIotId.isGunBall() && status == 1) {//获取通道新建连接
                ArrayList<CommonDevice> channelList = deviceByIotId.getChannelList();
                if (channelList != null && channelList.size() == 2) {
                    createPreConnect(channelList.get(0));
                    createPreConnect(channelList.get(1));
                }
            }

            if (!deviceByIotId.isGunBall() && !deviceByIotId.isNVR()) {
                createPreConnect(deviceByIotId);
            }
            // Does nothing when the device is not online or its openId was already sent, so
            // calling it on every status change is harmless.
            sendOpenId2Aiot99(deviceByIotId);
            Log.d(TAG, "onChanged: =============deviceByIotId==" + deviceByIotId);
            CommonDeviceCacheUtil.updateDevice(deviceByIotId);
            reFreshLocalList();
        }

        /**
         * 云端认证结果
         *
         * @param result 认证结果
         * @param gid    设备id列表
         */
        public void onCloudAuthResult(int result, String gid) {
            super.onCloudAuthResult(result, gid);
            Log.e(TAG, "nResult = " + result + " ,sGidList = " + gid);
        }

        /**
         * 预先校验结果
         *
         * @param result 验证结果
         * @param data   设备ID列表
         */
        public void onSdkKeyAuthResult(int result, String data) {
            super.onSdkKeyAuthResult(result, data);
            Log.e(TAG, "nResult = " + result + " ,sPreGidList = " + data);
        }

        public void onDevLbsSvrTimeStamp(int nTs, String sGid) {
            super.onDevLbsSvrTimeStamp(nTs, sGid);
            Log.e(TAG, "nTs = " + nTs + " ,sGid = " + sGid);
        }

        protected void onDevAbilityCallBack(String gid, String ability) {
            // The ability string is cached only when both values are non-empty, but the device
            // still receives it even when empty. The 4G flag comes from AbilityConfig and is
            // forced true if the string contains "mobile_net". The ICCID is then fetched when
            // missing, along with the cloud state.
            if (!TextUtils.isEmpty(gid) && !TextUtils.isEmpty(ability)) {
                AbilityCache.saveAbility(gid, ability);
                Log.d("ability", "onDevAbilityCallBack: gid=" + gid + ",能力集：" + ability);
            }
            CommonDevice deviceByIotId = GlobalVariable.getDeviceByIotId(gid);
            if (deviceByIotId != null) {
                deviceByIotId.setExtraCapabilities(ability);
                deviceByIotId.setIs4GDevice(AbilityConfig.isSupport(deviceByIotId, "mobile_net"));

                Log.d(TAG, gid + "能力集-->onDevAbilityCallBack: " + ability + ",deviceByIotId=" + deviceByIotId);
                if (!TextUtils.isEmpty(gid) && !TextUtils.isEmpty(ability)) {
                    if (ability.contains("mobile_net")) {
                        deviceByIotId.setIs4GDevice(true);
                        if (TextUtils.isEmpty(deviceByIotId.getIccId())) {
                            new MonitorViewModel().queryIccidByWeb(deviceByIotId);
                        }
                    }
                    new MonitorViewModel().queryCloudState(deviceByIotId);
                }
                reFreshLocalList();
            }
        }

        protected void onGooSvrAlarmPushCallBack(String gid, String alarm) {
            super.onGooSvrAlarmPushCallBack(gid, alarm);
            Log.e(TAG, "onGooSvrAlarmPushCallBack gid = " + gid + " ,sAlarm = " + alarm);
        }

        /**
         * 设备绑定所处大区节点回调
         *
         * @param gid      设备id
         * @param nodeName 所处大区的节点信息
         */
        protected void onDevBindSateCallBack(String gid, String nodeName, String dnsName) {
            super.onDevBindSateCallBack(gid, nodeName, dnsName);
            Log.e(TAG, "onGooSvrAlarmPushCallBack gid = " + gid + " ,sAreaNodeName = " + nodeName + ";sMainAccount=" + dnsName);
        }

        protected void onGooSvrTransMsgRsp(byte[] gid, int nResult, int nUid, int nType, byte[] sMessage, int nMsgLen) {
            super.onGooSvrTransMsgRsp(gid, nResult, nUid, nType, sMessage, nMsgLen);

            // Builds the string with the platform default charset.
            String sGid = new String(gid);
            Log.e(TAG, "onGooSvrTransMsgRsp gid = " + sGid);
        }

        protected void onGooSvrDDStateTips(String sGid, int nFlag, int nAlarmType, int nVirNo, String sAlarmTime, String sImgPath) {
            super.onGooSvrDDStateTips(sGid, nFlag, nAlarmType, nVirNo, sAlarmTime, sImgPath);
            Log.e(TAG, "sGid = " + sGid);
            Log.e(TAG, "nVirNo = " + nVirNo);
            Log.e(TAG, "sAlarmTime = " + sAlarmTime);
            Log.e(TAG, "sImgPath = " + sImgPath);
            Log.e(TAG, "nAlarmType = " + nAlarmType);
            Log.e(TAG, "onGooSvrDDStateTips gid = " + sGid);
            // Alarm type 33 triggers a remote list refresh, but only while login data is cached.
            if (nAlarmType == 33) {
                RespLoginData loginData = CacheUtils.getObject("sp_key_loginData_obj", RespLoginData.class);
                if (loginData != null && loginData.getData() != null) {
                    reFreshRemoteList();
                }

            }

        }


        /**
         * 设备离线 时间维护回调
         *
         * @param gid  uid
         * @param time 最后离线时间戳（秒）
         */
        @Override
        protected void gooDevExtInfoCb(String gid, int time) {
            super.gooDevExtInfoCb(gid, time);
            Log.d(TAG, "gooDevExtInfoCb:设备离线时间1=：" + time);

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The time is in seconds and is scaled with a long factor. An int product would
            // overflow, e.g. 1,700,000,000 × 1000 is far above the int maximum.
            String format = simpleDateFormat.format(new Date(time * 1000L));
            LtGlobalData.ltDeviceOfflineTimeHashMap.put(gid, format);
            CommonDevice deviceByIotId = GlobalVariable.getDeviceByIotId(gid);
            if (deviceByIotId != null) {
                String lastOnlineTime = deviceByIotId.getLastOnlineTime();
                // An unchanged time returns early, so no refresh event is posted.
                if (format.equals(lastOnlineTime)) {
                    return;
                } else {
                    deviceByIotId.setLastOnlineTime(format);
                }
            }
            reFreshLocalList();
        }
    };


    /**
     * Observers receive every connect result or offline report produced by notifyUi.
     */
    public MutableLiveData<PrePlayerState> playerStateMutableLiveData = new MutableLiveData<>();
    private final Map<String, PrePlayerState> prePlayerStateMap = new HashMap<>();

    public PreGlnkPlayer getPreGlnkPlayer(CommonDevice device) {
        // Returns the cached player for this device and channel as-is, or creates one through
        // createPreConnect, which also starts connecting.
        PreGlnkPlayer preGlnkPlayer = preGlnkPlayerMap.get(device.getIotId() + device.getChannelNumber());
        Log.d("createPreConnect", device.getNickName() + "-->111getPreGlnkPlayer: ------------>" + preGlnkPlayer);
        if (preGlnkPlayer == null) {
            return createPreConnect(device);
        }
        return preGlnkPlayer;
    }

    public void clearPreGlnkPlayer() {
        for (Map.Entry<String, PreGlnkPlayer> entry : preGlnkPlayerMap.entrySet()) {
            PreGlnkPlayer value = entry.getValue();
            if (value != null) {
                value.disconnect();
            }
        }
        preGlnkPlayerMap.clear();
        prePlayerStateMap.clear();
    }

    /**
     * Without a model DTO it shows a toast and returns null. An existing player is reused, so each
     * call connects or disconnects the same player according to the device status. A new player
     * gets a listener that records the state and end time and reports them through notifyUi.
     */
    public PreGlnkPlayer createPreConnect(CommonDevice device) {
        LTLoginAndDeviceListModel.DlistDTO ltDeivce = device.getDeviceModelDTO();
        if (ltDeivce == null) {
            ToastUtil.showShort("创建预连接失败：" + device.getNickName());
            return null;
        }
        PreGlnkPlayer glnkPlayer = preGlnkPlayerMap.get(device.getIotId() + device.getChannelNumber());

        if (glnkPlayer == null) {
            Log.d(TAG, device.getNickName() + "_ch" + device.getChannelNumber() + "->createPreConnect: 创建预连接");
            glnkPlayer = new PreGlnkPlayer(device.getIotId(), ltDeivce.getDevuser(), ltDeivce.getDevpwd(), true);
            Log.d("createPreConnect", device.getNickName() + "-->222getPreGlnkPlayer: ------------>" + glnkPlayer);
            final PrePlayerState prePlayerState = new PrePlayerState();
            prePlayerState.setDeviceId(device.getIotId());
            glnkPlayer.setPreChannelListener(new PreChannelListener() {
                @Override
                public void onConnected(int errorCode, int isForward) {
                    Log.d(TAG, "onConnected: name=" + device.getNickName() + ",ch=" + device.getChannelNumber());
                    prePlayerState.setState(1);
                    long l2 = SystemClock.elapsedRealtime();
                    prePlayerState.setEndConnectTime(l2);

                    // Cost is end minus start in elapsedRealtime milliseconds; the start is set
                    // just before connect.
                    long l1 = prePlayerState.getEndConnectTime() - prePlayerState.getStartConnectTime();
                    Log.d(TAG, "onConnected: costTime=" + l1);
                    notifyUi(prePlayerState);
                }

                @Override
                public void onConnectFailed(int nError) {
                    Log.d(TAG, "onConnectFailed: " + nError + ",name=" + device.getNickName() + ",ch=" + device.getChannelNumber());
                    long l2 = SystemClock.elapsedRealtime();
                    prePlayerState.setEndConnectTime(l2);
                    prePlayerState.setState(0);
                    long l1 = prePlayerState.getEndConnectTime() - prePlayerState.getStartConnectTime();
                    Log.d(TAG, "onConnected: costTime=" + l1);
                    notifyUi(prePlayerState);
                }
            });
            preGlnkPlayerMap.put(device.getIotId() + device.getChannelNumber(), glnkPlayer);
            prePlayerStateMap.put(device.getIotId() + device.getChannelNumber(), prePlayerState);
        }
        PrePlayerState prePlayerState = prePlayerStateMap.get(device.getIotId() + device.getChannelNumber());

        if (device.getStatus() == 1) {
            if (prePlayerState != null) {
                // The start time is stamped right before connect, so the callbacks can measure the
                // connect duration.
                long l1 = SystemClock.elapsedRealtime();
                prePlayerState.setStartConnectTime(l1);
            }
            glnkPlayer.connect();
        } else {
            if (prePlayerState != null) {
                prePlayerState.setState(0);
                // In the offline branch the logged cost uses the last recorded end time, not a new
                // one.
                long l2 = prePlayerState.getEndConnectTime();
                long l1 = l2 - prePlayerState.getStartConnectTime();
                Log.d(TAG, "onConnected: costTime=" + l1);
                notifyUi(prePlayerState);
            }
            glnkPlayer.disconnect();
        }
        return glnkPlayer;
    }


    /**
     * Skips states without a device id or whose device is not in GroupDataUtil.deviceMapByCloudId.
     * State 1 stores the cost on the device, and any other state stores -1. postValue allows calls
     * from SDK callback threads.
     */
    private void notifyUi(PrePlayerState prePlayerState
    ) {
        int playerState = prePlayerState.getState();
        long costTime = prePlayerState.getCostTime();
        String deviceId = prePlayerState.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        CommonDevice commonDevice = GroupDataUtil.deviceMapByCloudId.get(deviceId);
        if (commonDevice == null) {
            return;
        }
        if (playerState == 1) {
            commonDevice.setPreConnectTime(costTime);
        }else {
            commonDevice.setPreConnectTime(-1L);
        }
            playerStateMutableLiveData.postValue(prePlayerState);
    }


    /**
     * Stops every stored channel but leaves the entries in the map.
     */
    public static void stopAllChannel() {
        for (DataChannel dataChannel : LtGlobalData.dataChannelHashMap.values()) {
            if (dataChannel != null) {
                dataChannel.stop();
            }
        }
    }



    /**
     * The init flag is cleared at once, while the cleanup runs on a new thread: disconnecting
     * players, clearing the status map, dropping the cached login list and stopping channels.
     */
    public void logoutLtDeviceFromGInkService() {
        isInitLtSdk = false;
        new Thread() {
            @Override
            public void run() {
                Log.d("kashila", "11onReceive: ----------------->");

                Log.d("kashila", "10onReceive: ----------------->");

                Log.d("kashila", "7onReceive: ----------------->");
                getInstance().clearPreGlnkPlayer();
                Log.d("kashila", "8onReceive: ----------------->");

                LtGlobalData.ltDeviceOnlineStatusHashMap.clear();
                CacheUtils.removeKey("sp_key_lt_loginData_obj");
                stopAllChannel();
                Log.d("kashila", "9onReceive: ----------------->");

            }
        }.start();
    }

    public void reFreshRemoteList() {
        // Observers of devListFreshLiveData tell the two refresh kinds apart by code: 61 here and
        // 60 in reFreshLocalList.
        EventBusManager.devListFreshLiveData.postValue(61);
    }

    public void reFreshLocalList() {
        EventBusManager.devListFreshLiveData.postValue(60);
    }

    static class HolderInstance {
        /**
         * The JVM creates this instance when HolderInstance is first used, which happens on the
         * first getInstance call.
         */
        static LtSdkUtil instance = new LtSdkUtil();
    }


    /**
     * 向在线设备发送绑定用户的openId，每台设备只发送一次
     */
    public void sendOpenId2Aiot99(CommonDevice device) {
        // Sends only to an online device that has a model DTO and has not been sent to before. For
        // owned devices (owned == 1) it uses the logged-in user's openId, and for others the
        // stored friend openId.
        if (device.isSendOpenId2Aiot99()) {
            return;
        }
        if (device.getStatus() != 1) {
            return;
        }
        if (device.getDeviceModelDTO() == null) {
            return;
        }
        String openId = "";
        if (device.getOwned() == 1) {
            RespLoginData userInfo = CacheUtils.getObject("sp_key_loginData_obj", RespLoginData.class);
            if (userInfo == null || userInfo.getData() == null) {
                return;
            }
            openId = userInfo.getData().getOpenId();
        } else {
            openId = device.getFriendOpenId();
        }
        // The sent flag is set only inside this branch, so an empty openId leaves it false and the
        // next online event tries again.
        if (!TextUtils.isEmpty(openId)) {
            device.setFriendOpenId(openId);
            String xmlRequest = "<REQUEST_PARAM appType=\"10\" BINDUSER=\"" + openId + "\"/>";
            // The XML request is wrapped with command 1125 for the device's channel number before
            // being sent on the global channel.
            String messString = PrivateProtocolUtil.generateAJNormalConfigString(device.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1125, xmlRequest);
            Log.d("sendOpenId", device.getNickName() + "-->sendOpenIdToAiot99: ------>" + messString);
            LtProtocolUtil.getInstance().sendGlobalChanelData(device.getDeviceModelDTO(), messString, 0);
            device.setSendOpenId2Aiot99(true);
        }
    }

}
