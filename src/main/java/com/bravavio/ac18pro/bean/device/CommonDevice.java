/*
 * Models one camera-type device: a standalone IPC, a recorder (NVR), or a recorder channel that
 * links back to its recorder through parentDevice and sits in that recorder's channelList. Most
 * fields are plain values with accessors. A few getters derive their results instead: capability
 * checks return true for owned devices, the list view type is worked out from the NVR and gun-ball
 * flags plus a global display mode, and active state only counts on 4G. Mute and stream-quality
 * values are also persisted per iotId through CacheUtils, so those getters can overwrite the
 * in-memory value.
 */
package com.bravavio.ac18pro.bean.device;

import android.text.TextUtils;

import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.live.bean.G4H5ThirdData;
import com.bravavio.ac18pro.module.live.bean.G4ThirdWxData;
import com.bravavio.ac18pro.module.login.lt_bean.LTLoginAndDeviceListModel;
import com.framework.common_lib.util.CacheUtils;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

/**
 * Implements Serializable, so serializing one device also writes its parentDevice, channelList and
 * DTO fields; each non-null, non-transient field value must itself be serializable or writing
 * fails with NotSerializableException.
 */
public class CommonDevice implements Serializable
{
    private String ownerid;

    public String getOwnerid()
    {
        return ownerid;
    }

    public void setOwnerid(String ownerid)
    {
        this.ownerid = ownerid;
    }
    private long snapshotVersion;
    public long getSnapshotVersion()
    {
        return snapshotVersion;
    }

    public void setSnapshotVersion(long snapshotVersion)
    {
        this.snapshotVersion = snapshotVersion;
    }


    private String locationInfo;
    public String getLocationInfo()
    {
        return locationInfo;
    }

    public void setLocationInfo(String locationInfo)
    {
        this.locationInfo = locationInfo;
    }
    /** 是否上报定位信息 1：上报，0：不上报 */
    private Integer uploadLocation;

    /**
     * Adapter view-type codes returned by getItemViewType; they must stay distinct because each
     * one selects its own list row layout.
     */
    public static final int VIEW_TYPE_IPC_BIG = 0;
    public static final int VIEW_TYPE_IPC_SMALL = 1;
    public static final int VIEW_TYPE_NVR = 2;
    public static final int VIEW_TYPE_GUN_BALL_SMALL = 3;
    public static final int VIEW_TYPE_GUN_BALL_BIG = 4;

    /**
     * Node-type marker for gateway devices, followed by capability keys of the kind the
     * shareChannels field comment lists for gateways.
     */
    public static final String TYPE_NVR = "GATEWAY";
    /**
     * Capability key strings are matched as exact text, so renaming a value breaks comparison with
     * data that already carries it.
     */
    public static final String device_control = "device_control";
    public static final String video_preview = "video_preview";
    public static final String ptz_control = "ptz_control";
    public static final String video_look_back = "video_look_back";
    public static final String talk = "talk";
    public static final String share_channels = "share_channels";

    public Integer getUploadLocation()
    {
        return uploadLocation;
    }

    public void setUploadLocation(Integer uploadLocation)
    {
        this.uploadLocation = uploadLocation;
    }

    private long preConnectTime;

    public long getPreConnectTime()
    {
        return preConnectTime;
    }

    public void setPreConnectTime(long preConnectTime)
    {
        this.preConnectTime = preConnectTime;
    }

    /** 网关的通道列表JsonArray字符串 */
    private String channelListJson;

    public String getChannelListJson() {
        return channelListJson;
    }

    public void setChannelListJson(String channelListJson) {
        this.channelListJson = channelListJson;
    }

    /** 分组信息 */
    private String groupName;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /** 是否支持额外能力 */
    private boolean isSupportExtraCapability;
    public boolean isSupportExtraCapability() {
        return isSupportExtraCapability;
    }

    public void setSupportExtraCapability(boolean supportExtraCapability) {
        isSupportExtraCapability = supportExtraCapability;
    }

    /** 灯光赋值 0:关 1：开 5:一直开 6：延时关闭 */
    private Integer streetlampSwitch;

    public Integer getStreetlampSwitch() {
        return streetlampSwitch;
    }

    public void setStreetlampSwitch(Integer streetlampSwitch) {
        this.streetlampSwitch = streetlampSwitch;
    }

    /** 主账号关联子账号的openid */
    private String friendOpenId;
    public String getFriendOpenId() {
        return friendOpenId;
    }

    public void setFriendOpenId(String friendOpenId) {
        this.friendOpenId = friendOpenId;
    }

    private boolean isSendOpenId2Aiot99;
    public boolean isSendOpenId2Aiot99() {
        return isSendOpenId2Aiot99;
    }

    public void setSendOpenId2Aiot99(boolean sendOpenId2Aiot99) {
        isSendOpenId2Aiot99 = sendOpenId2Aiot99;
    }

    private String ipcVersion;
    public String getIpcVersion() {
        return ipcVersion;
    }

    public void setIpcVersion(String ipcVersion) {
        this.ipcVersion = ipcVersion;
    }

    /**是否被共享设备（主动共享或者被动共享），若isForward==1 , 表示为被动分享的子设备，而isForward==0只能表示为本身设备或者为主动分享
     * */
    public int isForward = -1;

    /**
     * Set only on recorder channels; isChannelShareWithheld treats a null parent as "nothing
     * withheld".
     */
    private CommonDevice parentDevice;
    public CommonDevice getParentDevice() {
        return parentDevice;
    }

    public void setParentDevice(CommonDevice parentDevice) {
        this.parentDevice = parentDevice;
    }

    /**
     * A recorder channel whose recorder's share string holds '0' at this channel's number. An
     * empty or shorter string withholds nothing.
     */
    public boolean isChannelShareWithheld() {
        // startsWith(prefix, offset) checks the single character at index channelNumber. For
        // example, shares "1101" with channel 2 finds '0' and withholds the channel, while channel
        // 5 is past the end and returns false. A negative channelNumber also returns false.
        return parentDevice != null && parentDevice.getShareChannels().startsWith("0", channelNumber);
    }

    /**
     * Mirrors the public isForward field, whose default of -1 means neither shared state has been
     * set yet.
     */
    public int getIsForward() {
        return isForward;
    }

    public void setIsForward(int isForward) {
        this.isForward = isForward;
    }


    /**
     * Raw list entry this device was built from, kept so callers can reach fields that are not
     * copied into the flat properties.
     */
    private LTLoginAndDeviceListModel.DlistDTO deviceModelDTO;

    public LTLoginAndDeviceListModel.DlistDTO getDeviceModelDTO() {
        return deviceModelDTO;
    }

    public void setDeviceModelDTO(LTLoginAndDeviceListModel.DlistDTO deviceModelDTO) {
        this.deviceModelDTO = deviceModelDTO;
    }

    /** 设备平台，取值见 PlatformType */
    private int platform = 0;

    /**
     * Holds one of the DEV_TYPE_* constants near the end of the class; 0 (DEV_TYPE_ALI) is the
     * default when nothing is set.
     */
    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    private int g4ChargeType;

    public int getG4ChargeType() {
        return g4ChargeType;
    }

    public void setG4ChargeType(int g4ChargeType) {
        this.g4ChargeType = g4ChargeType;
    }


    private G4ThirdWxData g4ThirdWxData;

    public G4ThirdWxData getG4ThirdWxData() {
        return g4ThirdWxData;
    }

    public void setG4ThirdWxData(G4ThirdWxData g4ThirdWxData) {
        this.g4ThirdWxData = g4ThirdWxData;
    }

    private G4H5ThirdData g4H5ThirdData;

    public G4H5ThirdData getG4H5ThirdData() {
        return g4H5ThirdData;
    }

    public void setG4H5ThirdData(G4H5ThirdData g4H5ThirdData) {
        this.g4H5ThirdData = g4H5ThirdData;
    }


    /** 是否支持低功耗 */
    private boolean isSupportLowPower;

    public boolean isSupportLowPower() {
        return isSupportLowPower;
    }

    public void setSupportLowPower(boolean supportLowPower) {
        isSupportLowPower = supportLowPower;
    }

    /** 电量等级 */
    private int powerLevel;

    public int getPowerLevel() {
        return powerLevel;
    }

    public void setPowerLevel(int powerLevel) {
        this.powerLevel = powerLevel;
    }
    /**
     * Native session handle as a long; 0 is the Java default until a caller sets it.
     */
    private long mUserHandle;
    public long getUserHandle() {
        return mUserHandle;
    }

    public void setUserHandle(long userHandle) {
        this.mUserHandle = userHandle;
    }

    private boolean isLanDevice;

    public boolean isLanDevice() {
        return isLanDevice;
    }

    public void setLanDevice(boolean lanDevice) {
        isLanDevice = lanDevice;
    }


    /** 上次在线时间戳 */
    private String lastOnlineTime = "";

    public String getLastOnlineTime() {
        return lastOnlineTime;
    }

    public void setLastOnlineTime(String lastOnlineTime) {
        this.lastOnlineTime = lastOnlineTime;
    }



    /** 枪球子设备所挂载的主设备iotId */
    private String mainDeviceIotId;
    public String getMainDeviceIotId() {
        return mainDeviceIotId;
    }

    public void setMainDeviceIotId(String mainDeviceIotId) {
        this.mainDeviceIotId = mainDeviceIotId;
    }


    private boolean isGunBallSubDevice;

    public boolean isGunBallSubDevice() {
        return isGunBallSubDevice;
    }

    public void setGunBallSubDevice(boolean gunBallSubDevice) {
        isGunBallSubDevice = gunBallSubDevice;
    }


    /**
     * Defaults to -1 rather than 0, so "unknown" can be told apart from a real 0 switch state.
     */
    private int workG4CardSwitch = -1;

    public int getWorkG4CardSwitch() {
        return workG4CardSwitch;
    }

    public void setWorkG4CardSwitch(int workG4CardSwitch) {
        this.workG4CardSwitch = workG4CardSwitch;
    }

    /**
     * Public field that is also exposed through isSupport() and setSupport(); writing either one
     * changes the same value.
     */
    public boolean isSupport = true;

    private String cloudType;
    private String cloudEndTime;


    public String getCloudType() {
        return cloudType;
    }

    public void setCloudType(String cloudType) {
        this.cloudType = cloudType;
    }

    public String getCloudEndTime() {
        return cloudEndTime;
    }

    public void setCloudEndTime(String cloudEndTime) {
        this.cloudEndTime = cloudEndTime;
    }

    private boolean isGunBallDevice;

    public boolean isGunBall() {
        return isGunBallDevice;
    }

    public void setGunBallDevice(boolean gunBallDevice) {
        isGunBallDevice = gunBallDevice;
    }

    private boolean isEnableCloud;

    public boolean isEnableCloud() {
        return isEnableCloud;
    }

    public void setEnableCloud(boolean enableCloud) {
        isEnableCloud = enableCloud;
    }

    private boolean isSupportCloud;

    public boolean isSupportCloud() {
        return isSupportCloud;
    }

    public void setSupportCloud(boolean supportCloud) {
        isSupportCloud = supportCloud;
    }

    /** 是否是4G 设备 */
    private boolean is4GDevice = false;

    public boolean isIs4GDevice() {
        return is4GDevice;
    }

    public void setIs4GDevice(boolean is4GDevice) {
        this.is4GDevice = is4GDevice;
    }

    public boolean isSupport() {
        return isSupport;
    }

    public void setSupport(boolean support) {
        isSupport = support;
    }

    /** 是否支持直播、录像、设置、云台、语音对讲功能（自有设备始终支持） */
    private boolean isLivePlaySupport = true;
    /**
     * These flags default to true, so a non-owned device keeps every capability unless a setter
     * turns it off.
     */
    private boolean isPlaybackSupport = true;
    private boolean isSettingsSupport = true;

    private boolean isPtzSupport = true;
    private boolean isTalkSupport = true;
    /** 网关类型设备需要用，网关具备的能力，如video_preview,ptz_control,video_look_back,talk */
    private String shareChannels = "";
    /**
     * Owned devices (getOwned() == 1) always report true, whatever the setter stored. With owned 0
     * and setLivePlaySupport(false), this returns false; with owned 1 it returns true. The
     * playback, settings, PTZ and talk getters below follow the same rule.
     */
    public boolean isLivePlaySupport() {
        if (getOwned() == 1) {
            return true;
        }
        return isLivePlaySupport;
    }

    public void setLivePlaySupport(boolean livePlaySupport) {
        isLivePlaySupport = livePlaySupport;
    }

    public boolean isPlaybackSupport() {
        if (getOwned() == 1) {
            return true;
        }
        return isPlaybackSupport;
    }

    public void setPlaybackSupport(boolean playbackSupport) {
        isPlaybackSupport = playbackSupport;
    }

    public boolean isSettingsSupport() {
        if (getOwned() == 1) {
            return true;
        }
        return isSettingsSupport;
    }

    public void setSettingsSupport(boolean settingsSupport) {
        isSettingsSupport = settingsSupport;
    }

    public boolean isPtzSupport() {
        if (getOwned() == 1) {
            return true;
        }
        return isPtzSupport;
    }

    public void setPtzSupport(boolean ptzSupport) {
        isPtzSupport = ptzSupport;
    }

    public boolean isTalkSupport() {
        if (getOwned() == 1) {
            return true;
        }
        return isTalkSupport;
    }

    public void setTalkSupport(boolean talkSupport) {
        isTalkSupport = talkSupport;
    }

    public String getShareChannels() {
        return shareChannels;
    }

    public void setShareChannels(String shareChannels) {
        this.shareChannels = shareChannels;
    }

    /** 物联网卡的iccId */
    private String iccId;
    public String getIccId() {
        return iccId;
    }

    public void setIccId(String iccId) {
        this.iccId = iccId;
    }


    private Object prePointList;
    public Object getPrePointList() {
        // A null value is returned as the String "[]" rather than null, so callers that parse the
        // result as a JSON array get an empty list. Because the type is Object, callers get back
        // whatever type was set, or a String.
        if(prePointList == null){
            return "[]";
        }
        return prePointList;
    }
    public void setPrePointList(Object prePointList) {
        this.prePointList = prePointList;
    }
    private String gmtModified;
    public String getGmtModified() {
        return gmtModified;
    }
    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }

    /** 人形追踪开关是否开启 */
    private int isOpenHumanTrack;
    public int getIsOpenHumanTrack() {
        return isOpenHumanTrack;
    }

    private int ptzStatus;
    public int getPtzStatus() {
        return ptzStatus;
    }

    public void setPtzStatus(int ptzStatus) {
        this.ptzStatus = ptzStatus;
    }


    /**
     * Returns the same int as getIsOpenHumanTrack; the two getters are interchangeable.
     */
    public int isOpenHumanTrack() {
        return isOpenHumanTrack;
    }

    public void setOpenHumanTrack(int openHumanTrack) {
        isOpenHumanTrack = openHumanTrack;
    }

    /** 枪球追踪模式 */
    private int gunballTrackMode;
    public int getGunballTrackMode() {
        return gunballTrackMode;
    }

    public void setGunballTrackMode(int gunballTrackMode) {
        this.gunballTrackMode = gunballTrackMode;
    }


    private boolean isFold;

    public boolean isFold() {
        return isFold;
    }

    public void setFold(boolean fold) {
        isFold = fold;
    }


    public String getIotId() {
        return iotId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    private String iotId;
    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    private String nickName;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private int status;

    /** 网络状态方式（有线：0  wifi：1  4G：2  其他：-1） */
    private int networkType = -1;

    /** WiFi信号状态：-2,-1,0,1,2 */
    private int wifiQuality;

    public int getNetworkType() {
        return networkType;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public int getWifiQuality() {
        return wifiQuality;
    }

    public void setWifiQuality(int wifiQuality) {
        this.wifiQuality = wifiQuality;
    }

    public int getOwned() {
        return owned;
    }

    public void setOwned(int owned) {
        this.owned = owned;
    }

    private int owned;

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    private String productKey;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    private String deviceName;

    public String getNodeType() {
        return nodeType;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    private String nodeType;
    public String getThingType() {
        return thingType;
    }

    public void setThingType(String thingType) {
        this.thingType = thingType;
    }
    private String thingType;


    /**
     * The itemViewType field is ignored here; the result is computed fresh on every call, so
     * setItemViewType has no effect on it.
     */
    public int getItemViewType() {

        // Read on each call, so changing the global display mode changes the view type of every
        // device without touching the devices themselves.
        boolean isSmallModeView = GlobalVariable.isSmallModeView;

        // Any device that is not an NVR is an IPC row, whatever its gun-ball flag says. Small mode
        // gives 1 and big mode gives 0.
        if (!isNVR()) {
            return isSmallModeView ? VIEW_TYPE_IPC_SMALL : VIEW_TYPE_IPC_BIG;
        }

        // Gun-ball rows are only reached for NVR devices: an NVR with the gun-ball flag gives 3 in
        // small mode or 4 in big mode.
        if (isGunBall()) {
            return isSmallModeView ? VIEW_TYPE_GUN_BALL_SMALL : VIEW_TYPE_GUN_BALL_BIG;
        }

        // A plain NVR always gets 2; display mode has no small or big variant for it.
        return VIEW_TYPE_NVR;
    }

    /**
     * Only stores the field. getItemViewType does not read it, and toString is the only place that
     * prints it.
     */
    public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }

    /**
     * Holds only what setItemViewType last stored.
     */
    private int itemViewType;
    /**
     * A null Boolean (never set, or set to null) is reported as false, so callers can unbox the
     * result without a null check.
     */
    public Boolean getSubDevice() {
        if(subDevice ==null) {
            return false;
        }
        return subDevice;
    }

    public void setSubDevice(Boolean subDevice) {
        this.subDevice = subDevice;
    }

    private Boolean subDevice;

    public int getChannelCount() {
        return channelCount;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public int getChannelNumber() {
        return channelNumber;
    }

    public void setChannelNumber(int channelNumber) {
        this.channelNumber = channelNumber;
    }

    public int getChannelState() {
        return channelState;
    }

    public void setChannelState(int channelState) {
        this.channelState = channelState;
    }

    public ArrayList<CommonDevice> getChannelList() {
        return channelList;
    }

    public void setChannelList(ArrayList<CommonDevice> channelList) {
        this.channelList = channelList;
    }

    /**
     * channelCount is set independently of channelList and is not checked against that list's
     * size. channelNumber is also the index isChannelShareWithheld reads in the parent's
     * shareChannels string.
     */
    private int channelCount;
    private int channelNumber;
    private int channelState;
    private ArrayList<CommonDevice> channelList;


    private String extraCapabilities;
    public String getExtraCapabilities() {
        return extraCapabilities;
    }

    public void setExtraCapabilities(String extraCapabilities) {
        this.extraCapabilities = extraCapabilities;
    }

    private int pilotPowerLight;

    public int getPilotPowerLight() {
        return pilotPowerLight;
    }

    public void setPilotPowerLight(int pilotPowerLight) {
        this.pilotPowerLight = pilotPowerLight;
    }


    /**
     * Defaults to 1, the same default used when no cached value exists for this iotId.
     */
    private int isMute = 1;

    /**
     * When iotId is set, the cached value under "mute_" + iotId replaces the field on every read.
     * A value set before iotId was assigned is therefore lost once iotId is set, unless the cache
     * already holds the same value.
     */
    public int getIsMute() {
        if (!TextUtils.isEmpty(iotId)) {
            // For example, iotId "abc" reads key "mute_abc" and falls back to 1 if that key is
            // missing.
            isMute = CacheUtils.getInt(PREFIX_MUTE_SP + iotId, 1);
        }
        return isMute;
    }

    /**
     * With an empty or null iotId, the value lives only in this object and is not persisted. Set
     * iotId first if the mute state must survive.
     */
    public void setIsMute(int isMute) {
        if (!TextUtils.isEmpty(iotId)) {
            CacheUtils.cache(PREFIX_MUTE_SP + iotId, isMute);
        }
        this.isMute = isMute;
    }

    /**
     * Works like isMute, but under the "hd_" key prefix; the default quality is 1.
     */
    private int streamVideoQuality = 1;

    /**
     * Re-reads the cache on each call whenever iotId is non-empty, so two device objects with the
     * same iotId share one stored quality.
     */
    public int getStreamVideoQuality() {
        if (!TextUtils.isEmpty(iotId)) {
            streamVideoQuality = CacheUtils.getInt(PREFIX_HD_SP + iotId, 1);
        }
        return streamVideoQuality;
    }

    /**
     * Writes to the cache before updating the field. The cache write is skipped when iotId is
     * empty, which leaves the change in memory only.
     */
    public void setStreamVideoQuality(int streamVideoQuality) {
        if (!TextUtils.isEmpty(iotId)) {
            CacheUtils.cache(PREFIX_HD_SP + iotId, streamVideoQuality);
        }
        this.streamVideoQuality = streamVideoQuality;
    }



    /**
     * -99 means the storage status has not been reported yet, distinct from any status a device
     * sends.
     */
    private int storageStatus = -99;

    public int getStorageStatus() {
        return storageStatus;
    }

    public void setStorageStatus(int storageStatus) {
        this.storageStatus = storageStatus;
    }

    private int cruisesSwitch;

    public int getCruisesSwitch() {
        return cruisesSwitch;
    }

    public void setCruisesSwitch(int cruisesSwitch) {
        this.cruisesSwitch = cruisesSwitch;
    }

    /** 语音对讲类型，0：对讲    ; 1：震动声音 */
    private int voiceIntercomType;

    public int getVoiceIntercomType() {
        return voiceIntercomType;
    }

    public void setVoiceIntercomType(int voiceIntercomType) {
        this.voiceIntercomType = voiceIntercomType;
    }

    /** 电量 */
    private int devicePower;

    public int getDevicePower() {
        return devicePower;
    }

    public void setDevicePower(int devicePower) {
        this.devicePower = devicePower;
    }

    /** 镜头盖 -1：无镜头盖 0：表示镜头盖关闭 1：表示镜头盖开启 */
    private int lensCover = -1;

    public int getLensCover() {
        return lensCover;
    }

    public void setLensCover(int lensCover) {
        this.lensCover = lensCover;
    }

    private int weakLightSwitch;

    public int getWeakLightSwitch() {
        return weakLightSwitch;
    }

    /** 云台步长 */
    private int ptzStepInterval;

    public int getPtzStepInterval() {
        return ptzStepInterval;
    }

    public void setPtzStepInterval(int ptzStepInterval) {
        this.ptzStepInterval = ptzStepInterval;
    }

    public void setWeakLightSwitch(int weakLightSwitch) {
        this.weakLightSwitch = weakLightSwitch;
    }

    /**
     * Calls isNVR() instead of reading the field directly, and prints channelList through each
     * child's own toString, so a recorder's output includes every channel. iotId and itemViewType
     * are joined without a separating comma.
     */
    @Override
    public String toString() {
        return "CommonDevice{" +
                "iotId='" + iotId + "'" +
                "itemViewType='" + itemViewType + '\'' +
                ", nickName='" + nickName + '\'' +
                ", status=" + status +
                ", networkType='" + networkType + '\'' +
                ", owned=" + owned +

                ", productKey='" + productKey + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", nodeType='" + nodeType + '\'' +
                ", thingType='" + thingType + '\'' +
                ", subDevice=" + subDevice +
                ", monitoringMode=" + monitoringMode +
                ", isNVR=" + isNVR() +
                ", channelCount=" + channelCount +
                ", channelNumber=" + channelNumber +
                ", channelState=" + channelState +
                ", channelList=" + channelList +
                ", extraCapabilities='" + extraCapabilities + '\'' +
                '}';
    }

    private String deviceSN;

    public String getDeviceSN() {
        return deviceSN;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    private String deviceModel;

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    //设备ID
    private String deviceId;
    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * -1 means no monitoring mode has been set.
     */
    private int monitoringMode = -1;

    public int getMonitoringMode() {
        return monitoringMode;
    }

    public void setMonitoringMode(int monitoringMode) {
        this.monitoringMode = monitoringMode;
    }

    /**
     * Uses only the argument, not this device's status field, so pass getStatus() to describe this
     * device. Codes 0, 1, 3 and 8 each map to a fixed label; any other code, such as 2, gets the
     * fallback label.
     */
    public String getStatusString(int status) {
        if (status == 0) {
            return "未激活";
        } else if (status == 1) {
            return "在线";
        } else if (status == 3) {
            return "离线";
        } else if (status == 8) {
            return "禁用";
        } else {
            return "未知状态";
        }
    }

    /** 是否为IPC+NVR的方式 */
    private boolean isNvr;
    /**
     * getItemViewType and toString depend on this flag, so setting it changes how the device is
     * listed.
     */
    public boolean isNVR() {
        return isNvr;
    }

    public void setNvr(boolean nvr) {
        isNvr = nvr;
    }

    public String alarmFreq;

    /** 是否处于可用状态，仅对4G网络的设备生效 */
    private boolean isActive = true;
    /**
     * Only devices on 4G (networkType 2) can report inactive. For example, networkType 1 with
     * setActive(false) still returns true, while networkType 2 returns the stored false.
     */
    public boolean isActive() {
        // 2：4G 网络
        if (getNetworkType() == 2) {
            return isActive;
        }
        return true;
    }

    public void setActive(boolean active) {
        isActive = active;
    }


    /**
     * SOURCE retention means the annotation is dropped at compile time and carries no elements, so
     * it adds no runtime check on platform values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlatformType {

    }

    /**
     * Platform codes stored in the platform field; 0 is also the field's default.
     */
    public static final int DEV_TYPE_ALI = 0;
    public static final int DEV_TYPE_LANG_TAO = 1;

    /**
     * Key prefixes joined with iotId for cached mute and stream-quality values. Changing either
     * one makes values stored under the old keys unreachable.
     */
    public static final String PREFIX_MUTE_SP = "mute_";
    public static final String PREFIX_HD_SP = "hd_";
}
