/*
 * Keeps one shared instance that, five seconds after a start request, subscribes each panel device
 * in the global panel-device map to its pushed events. It then starts a fresh single-thread
 * executor that asks online devices whose platform is not 1 for their extra capability string over
 * the private protocol. Pushed payloads are routed by topic suffix into parseAllEventsData. That
 * method copies differing values into the matching CommonDevice from GlobalVariable and posts
 * EventBus messages or LiveData refreshes. Capability replies are saved to AbilityCache and
 * written onto the device found by iotId. stop clears the token cache, uninitialises the panel
 * devices, interrupts the executor and drops a pending delayed start.
 */
package com.bravavio.ac18pro.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.bean.eventbus.MessageEvent;
import com.bravavio.ac18pro.cache.AbilityCache;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.global_data.PanelDeviceCacheUtil;
import com.bravavio.ac18pro.module.login.bean.RespLoginData;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.bravavio.ac18pro.util.net.AppNetUtil;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.util.protocol.bean.AbilitySetResponse;
import com.bravavio.ac18pro.view.WindowManager.FloatWindowManager;
import com.alibaba.fastjson.JSONPath;
import com.aliyun.alink.linksdk.tmp.api.DeviceManager;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.framework.common_lib.util.AppUtils;
import com.framework.common_lib.util.CacheUtils;
import com.framework.common_lib.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class SubAllEventsService {

    public static final String TAG = SubAllEventsService.class.getSimpleName();

    private static final String CHANNEL_ID = "keep_alive_channel";

    /**
     * Holds the capability query loop off the main thread; onStartCommand replaces it on each
     * delayed start and stop interrupts it.
     */
    private ExecutorService executorService;

    /**
     * Main-looper handler that carries the delayed start, so removeCallbacksAndMessages(null) on
     * it cancels a start that has not run yet.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Per-payload change log shared by every subscription callback; created in the delayed start
     * and emptied at the top of each parseAllEventsData call.
     */
    private StringBuilder stringBuilder;

    private SubAllEventsService() {
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and class
     * initialisation makes that happen once.
     */
    private static class SubAllEventsServiceHolder {
        private static final SubAllEventsService INSTANCE = new SubAllEventsService();
    }

    public static SubAllEventsService getInstance() {
        return SubAllEventsServiceHolder.INSTANCE;
    }

    /**
     * Debounces start requests: each call cancels any start still waiting on the handler and
     * schedules a new one 5000 ms later, so three calls inside five seconds give a single run.
     */
    public void onStartCommand(Context applicationContext) {
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.postDelayed(() -> {
            LogUtils.dTag(TAG, "---onStartCommand---");
            stringBuilder = new StringBuilder();

            // Subscription runs on the main thread before the capability loop is queued, over
            // whatever panel devices the map holds at that moment.
            subDevicesAllEvents(applicationContext);

            // A previous executor is interrupted when still running, so an older capability loop
            // does not overlap the new one; an executor already shut by stop is just dropped.
            if (executorService != null) {
                if (!executorService.isShutdown()) {
                    executorService.shutdownNow();
                }
                executorService = null;
            }

            executorService = Executors.newSingleThreadExecutor();

            executorService.execute(() -> startQueryExtraCapabilities(applicationContext));
        }, 5000L);
    }

    /**
     * Clears the device token cache, uninitialises initialised panel devices, interrupts the
     * capability loop, then cancels any delayed start. The executor field stays set; the next
     * start sees it is shut and replaces it.
     */
    public void stop() {
        DeviceManager.getInstance().clearAccessTokenCache();
        cancelSubDevicesAllEvents();

        if (executorService != null) {
            executorService.shutdownNow();
        }

        mainHandler.removeCallbacksAndMessages(null);

    }

    /**
     * Runs on the executor thread and walks the global device list by index; devices with platform
     * 1 are skipped, all others go through queryAliMainDeviceExtraCapabilities.
     */
    private void startQueryExtraCapabilities(Context context) {
        for (int i = 0; i < GlobalVariable.sAllDevices.size(); i++) {
            CommonDevice cd = GlobalVariable.sAllDevices.get(i);
            int commonDeviceType = cd.getPlatform();
            if (commonDeviceType != 1) {
                queryAliMainDeviceExtraCapabilities(context, cd);
            }
        }
    }

    /**
     * Only devices with status 1 are queried. An NVR that is not a gun-ball fans out to each of
     * its channels. Any other device queries itself only when its extra capability string is empty
     * and the map already holds a panel device for its iotId; no panel device is created on this
     * path.
     */
    public void queryAliMainDeviceExtraCapabilities(Context context, CommonDevice commonDevice) {
        if (commonDevice.getStatus() != 1) {
            return;
        }

        if (commonDevice.isNVR() && !commonDevice.isGunBall()) {
            ArrayList<CommonDevice> channelList = commonDevice.getChannelList();
            if (channelList != null) {
                for (int i = 0; i < channelList.size(); i++) {
                    CommonDevice cameraDevice = channelList.get(i);
                    queryAliNvrSubExtraCapabilities(context, cameraDevice);
                }
            }
        } else {
            String extra_str = commonDevice.getExtraCapabilities();
            boolean gotExtraCapability = true;
            if (TextUtils.isEmpty(extra_str)) {
                gotExtraCapability = false;
            }

            if (!gotExtraCapability) {
                PanelDevice virtualPanelDevice = GlobalVariable.sPanelDeviceMap.get(commonDevice.getIotId());
                if (virtualPanelDevice != null) {
                    // isChannelQuery false means the support flag is not checked for a main
                    // device.
                    queryExtraCapabilitiesByPrivateProtocol(context, commonDevice, virtualPanelDevice, false);
                }
            }
        }
    }

    /**
     * A channel needs both channel state 1 and status 1. A panel device missing from the map is
     * fetched from PanelDeviceCacheUtil and stored in the shared map, so later subscriptions and
     * queries reuse the same object.
     */
    public void queryAliNvrSubExtraCapabilities(Context context, CommonDevice commonDevice) {
        if (commonDevice.getChannelState() != 1 || commonDevice.getStatus() != 1) {
            return;
        }

        PanelDevice panelDevice = GlobalVariable.sPanelDeviceMap.get(commonDevice.getIotId());

        if (panelDevice != null) {
            queryExtraCapabilitiesByPrivateProtocol(context, commonDevice, panelDevice, true);
            return;
        }

        panelDevice = PanelDeviceCacheUtil.getPanelDeviceByIotId(commonDevice.getIotId());
        // Whatever the cache returns is stored and passed on unchecked.
        GlobalVariable.sPanelDeviceMap.put(commonDevice.getIotId(), panelDevice);
        queryExtraCapabilitiesByPrivateProtocol(context, commonDevice, panelDevice, true);
    }

    /**
     * Each map entry is subscribed through subAllEvent; entries added afterwards wait for the next
     * start.
     */
    private void subDevicesAllEvents(Context context) {

        for (Map.Entry<String, PanelDevice> panelDeviceEntry : GlobalVariable.sPanelDeviceMap.entrySet()) {
            PanelDevice tempPanelDevice = panelDeviceEntry.getValue();
            subAllEvent(context, tempPanelDevice);
        }
    }


    /**
     * Static, so it can run without the instance. Only non-null, initialised panel devices are
     * uninitialised; the map entries themselves remain.
     */
    public static void cancelSubDevicesAllEvents() {


        for (Map.Entry<String, PanelDevice> panelDeviceEntry : GlobalVariable.sPanelDeviceMap.entrySet()) {
            PanelDevice tempPanelDevice = panelDeviceEntry.getValue();
            if (tempPanelDevice != null && tempPanelDevice.isInit()) {
                tempPanelDevice.uninit();
            }
        }
    }

    /**
     * An initialised panel device subscribes at once; otherwise it is initialised first and
     * subscribes only when init reports success, so a failed init leaves it unsubscribed with no
     * retry here. Both paths pass each non-null notification to parseAllEventsData, and the
     * completion callback only logs.
     */
    private void subAllEvent(Context context, PanelDevice panelDevice) {
        if (panelDevice.isInit()) {
            Log.d(TAG, "subAllEvent: "+panelDevice.getIotId());
            panelDevice.subAllEvents((iotId, topic, data) -> {
                Log.w("event", "subAllEvents onNotify iot_id:" + iotId + ",topic:" + topic + ",data:" + data);
                if (data != null) {
                    parseAllEventsData(context, iotId, topic, data);
                }
            }, (bSuc, data) -> {
                Log.w("event", "subAllEvents onComplete bSuc:" + bSuc + ",data:" + data);

            });
        } else {
            panelDevice.init(context, (bSuc, data) -> {
                if (bSuc) {
                    Log.d(TAG, "subAllEvent: "+panelDevice.getIotId());
                    panelDevice.subAllEvents((iotId, topic, data1) -> {
                        Log.w("event", "subAllEvents onNotify iot_id:" + iotId + ",topic:" + topic + ",data:" + data1);
                        if (data1 != null) {
                            parseAllEventsData(context, iotId, topic, data1);
                        }
                    }, (bSuc1, data1) -> {
                        Log.w("event", "subAllEvents onComplete bSuc:" + bSuc1 + ",data:" + data1);
                    });
                }
            });
        }
    }

    /**
     * Dispatches on topic suffix (events, properties, status, notify); any other topic returns
     * with no effect. Fields are read with JSONPath, and numeric ones are used only when the value
     * is an Integer, so a missing path or another type is skipped. Most fields set isChange when
     * they differ from the device, and one devFreshLiveData post with the device follows at the
     * end if anything changed.
     */
    private void parseAllEventsData(Context context, String iotId, String topic, Object data) {
        // Empties the log left by the previous payload, because the builder is reused across all
        // devices.
        stringBuilder.delete(0, stringBuilder.length());
        // Payloads for an iotId not found in the global devices are dropped before any parsing.
        CommonDevice commonDevice = GlobalVariable.getDeviceByIotId(iotId);
        if (commonDevice == null) {
            return;
        }
        boolean isChange = false;
        // Only an AlarmEvent whose AlarmType is 61001 and whose Data is call has an effect here:
        // it logs to the float window and, if no window is showing, posts window creation with the
        // raw payload text to the main looper. isChange stays false in this branch.
        if (topic.endsWith("events")) {
            Object identifierObj = JSONPath.eval(data, "$.identifier");
            if (identifierObj != null) {
                if (identifierObj.toString().equals("AlarmEvent")) {
                    Object alarmTypeObj = JSONPath.eval(data, "$.value.AlarmType");
                    Object callObj = JSONPath.eval(data, "$.value.Data");

                    Log.d(TAG, "parseAllEventsData: alarmTypeObj==>" + alarmTypeObj + ",thread:" + Thread.currentThread().getName());
                    Log.d(TAG, "parseAllEventsData: callObj==>" + callObj);

                    if (alarmTypeObj != null && callObj != null) {

                        if (alarmTypeObj.toString().equals("61001") && callObj.toString().equals("call")) {

                            LogcatFloatWindowService.sendLogcat2FloatWindow(1, TAG, "收到主动呼叫...");

                            if (!FloatWindowManager.isWindowShowing()) {
                                new Handler(Looper.getMainLooper()).post(() -> FloatWindowManager.createWindow(
                                        AppUtils.getApp(), data.toString(), 1));
                            }

                        }
                    }
                }

                if (identifierObj.toString().equals("WifiList")) {
                }
            }
        } else if (topic.endsWith("properties")) {


            // NetworkType is stored and marked as a change only when it differs, but the switch
            // below always follows the value just received.
            Object networkTypeObj = JSONPath.eval(data, "$.items.NetworkType.value");
            if (networkTypeObj instanceof Integer) {
                int myNetworkType = (Integer) networkTypeObj;
                if (myNetworkType != commonDevice.getNetworkType()) {
                    stringBuilder.append("\tmyNetworkType:" + commonDevice.getNetworkType() + "--->" + myNetworkType);
                    isChange = true;
                    commonDevice.setNetworkType(myNetworkType);
                }
                // Type 1 maps WifiQuality with mode 1 and type 2 maps the same WifiQuality item
                // with mode 2; the mapped level replaces the stored one only when different. Type
                // 0 and other values leave quality alone.
                switch (myNetworkType) {
                    case 0:
                        break;

                    case 1:
                        Object wifiQualityVal = JSONPath.eval(data, "$.items.WifiQuality.value");
                        if (wifiQualityVal instanceof Integer) {
                            int wifiQuality = (Integer) wifiQualityVal;
                            int myWifiQuality = AppNetUtil.getWifiQualityLevel(wifiQuality, 1);
                            if (myWifiQuality != commonDevice.getWifiQuality()) {
                                isChange = true;
                                commonDevice.setWifiQuality(myWifiQuality);
                                stringBuilder.append("\tmyWifiQuality:" + myWifiQuality);
                            }
                        }
                        break;

                    case 2:
                        Object _4gQualityVal = JSONPath.eval(data, "$.items.WifiQuality.value");
                        if (_4gQualityVal instanceof Integer) {
                            int _4gQuality = (Integer) _4gQualityVal;
                            int my4qQuality = AppNetUtil.getWifiQualityLevel(_4gQuality, 2);
                            if (my4qQuality != commonDevice.getWifiQuality()) {
                                isChange = true;
                                commonDevice.setWifiQuality(my4qQuality);
                                stringBuilder.append("\tmy4GQuality:" + my4qQuality);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }


            // PilotPowerLight is stored without setting isChange, so on its own it triggers no
            // devFreshLiveData post.
            Object pilotPowerLightObj = JSONPath.eval(data, "$.items.pilotPowerLight.value");
            if (pilotPowerLightObj instanceof Integer) {
                int pilotPowerLight = (Integer) pilotPowerLightObj;
                if (pilotPowerLight != commonDevice.getPilotPowerLight()) {
                    commonDevice.setPilotPowerLight(pilotPowerLight);
                }
            }
                Object streamVideoQualityObj = JSONPath.eval(data, "$.items.StreamVideoQuality.value");
                if (streamVideoQualityObj instanceof Integer) {
                    int myStreamVideoQualityValObj = (Integer) streamVideoQualityObj;
                    if (myStreamVideoQualityValObj != commonDevice.getStreamVideoQuality()) {
                        stringBuilder.append("\tmyStreamVideoQualityValObj:" + myStreamVideoQualityValObj);
                    }
                }
                // StorageStatus, and CruisesSwitch below, follow the usual pattern: log
                // old--->new, store the new value, mark a change.
                Object storageStatusObj = JSONPath.eval(data, "$.items.StorageStatus.value");
                if (storageStatusObj instanceof Integer) {
                    int myStorageStatusObj = (Integer) storageStatusObj;
                    if (myStorageStatusObj != commonDevice.getStorageStatus()) {
                        isChange = true;
                        stringBuilder.append("\tmyStorageStatusObj:" + commonDevice.getStorageStatus() + "--->" + myStorageStatusObj);
                        commonDevice.setStorageStatus(myStorageStatusObj);
                    }
                }
                Object cruisesSwitchObj = JSONPath.eval(data, "$.items.CruisesSwitch.value");
                if (cruisesSwitchObj instanceof Integer) {
                    int myCruisesSwitchObj = (Integer) cruisesSwitchObj;
                    if (myCruisesSwitchObj != commonDevice.getCruisesSwitch()) {
                        isChange = true;
                        stringBuilder.append("\tmyCruisesSwitchObj:" + commonDevice.getCruisesSwitch() + "--->" + myCruisesSwitchObj);
                        commonDevice.setCruisesSwitch(myCruisesSwitchObj);
                    }
                }
                // PresetList is compared with the stored list by string form. On a difference and
                // a non-empty iotId the stored list is replaced and an EventBus message with code
                // 998 and the new list is posted. This path leaves isChange untouched.
                Object currentPrePointObj = JSONPath.eval(data, "$.items.PresetList.value");
                if (currentPrePointObj != null && !currentPrePointObj.toString().equals(commonDevice.getPrePointList().toString())) {
                    if (!TextUtils.isEmpty(commonDevice.getIotId())) {
                        LogUtils.dTag(TAG, "预置点列表发生改变：" + currentPrePointObj);

                        Object prePointListObj = commonDevice.getPrePointList();
                        if (currentPrePointObj != null || prePointListObj != null) {
                            boolean isListChange = false;
                            if (currentPrePointObj != null && prePointListObj != null) {
                                isListChange = !TextUtils.equals(currentPrePointObj.toString(), prePointListObj.toString());
                            } else if (currentPrePointObj == null && prePointListObj != null) {
                                isListChange = true;
                            } else if (currentPrePointObj != null) {
                                isListChange = true;
                            }
                            if (isListChange) {
                                commonDevice.setPrePointList(currentPrePointObj);
                                EventBus.getDefault().post(new MessageEvent(commonDevice.getIotId(), 998, currentPrePointObj));
                            }
                        }
                    }
                }
                // PtzStatus posts code 999 with the value on every payload that carries it,
                // changed or not; only a real change is logged and marks isChange.
                Object ptzStatusObj = JSONPath.eval(data, "$.items.PtzStatus.value");
                if (ptzStatusObj instanceof Integer) {
                    int myPtzStatus = (Integer) ptzStatusObj;
                    if (!TextUtils.isEmpty(commonDevice.getIotId())) {
                        LogUtils.dTag(TAG, "云台状态属性：" + myPtzStatus);
                        LogUtils.dTag("LivePlayerActivity", " service 云台状态属性：" + myPtzStatus);
                        if (commonDevice.getPtzStatus() != myPtzStatus) {
                            stringBuilder.append("\tmPtzStatus:" + commonDevice.getPtzStatus() + "--->" + myPtzStatus);
                            commonDevice.setPtzStatus(myPtzStatus);
                            isChange = true;
                        }
                        EventBus.getDefault()
                                .post(new MessageEvent(commonDevice.getIotId(), 999, myPtzStatus));
                    }
                }
                Object voiceIntercomTypeObj = JSONPath.eval(data, "$.items.VoiceIntercomType.value");
                if (voiceIntercomTypeObj instanceof Integer) {
                    int myVoiceIntercomTypeObj = (Integer) voiceIntercomTypeObj;
                    if (myVoiceIntercomTypeObj != commonDevice.getVoiceIntercomType()) {
                        isChange = true;
                        stringBuilder.append("\tmyVoiceIntercomTypeObj:" + commonDevice.getVoiceIntercomType() + "--->" + myVoiceIntercomTypeObj);
                        commonDevice.setVoiceIntercomType(myVoiceIntercomTypeObj);
                    }
                }
                // DevicePower is stored, logged and posted with code 997 every time it arrives,
                // without marking a change.
                Object devicePowerObj = JSONPath.eval(data, "$.items.DevicePower.value");

                if (devicePowerObj instanceof Integer) {
                    int myElectricityObj = (Integer) devicePowerObj;
                    commonDevice.setDevicePower(myElectricityObj);
                    stringBuilder.append("\tmyElectricityObj:" + myElectricityObj);
                    EventBus.getDefault()
                            .post(new MessageEvent(commonDevice.getIotId(), 997, myElectricityObj));
                }

                Object lenCoverTypeObj = JSONPath.eval(data, "$.items.LensCover.value");
                if (lenCoverTypeObj instanceof Integer) {
                    int myLenCover = (Integer) lenCoverTypeObj;
                    if (myLenCover != commonDevice.getLensCover()) {

                        stringBuilder.append("\tmyLensCoverTypeObj: " + commonDevice.getLensCover() + "-->" + myLenCover);
                        commonDevice.setLensCover(myLenCover);
                        isChange = true;
                    }
                }

                // IpcVersion is compared as a String; equals is called on the incoming value, so a
                // null stored version simply counts as different.
                Object ipcVersionObj = JSONPath.eval(data, "$.items.IpcVersion.value");

                if (ipcVersionObj instanceof String) {
                    String myIpcVersion = (String) ipcVersionObj;
                    if (!myIpcVersion.equals(commonDevice.getIpcVersion())) {

                        stringBuilder.append("\tmyIpcVersionTypeObj: " + commonDevice.getIpcVersion() + "-->" + myIpcVersion);
                        commonDevice.setIpcVersion(myIpcVersion);
                        isChange = true;
                    }
                }
                // TrackHumanSwitch is stored and posted with code 996 on each arrival, with no
                // change flag.
                Object trackHumanSwitchObj = JSONPath.eval(data, "$.items.TrackHumanSwitch.value");
                if (trackHumanSwitchObj instanceof Integer) {
                    int myOpenHumanTrack = (Integer) trackHumanSwitchObj;
                    commonDevice.setOpenHumanTrack(myOpenHumanTrack);
                    EventBus.getDefault().post(new MessageEvent(commonDevice.getIotId(), 996, myOpenHumanTrack));
                }
                // WeakLightSwitch is stored and logged but never marks a change.
                Object weakLightSwitchTypeObj = JSONPath.eval(data, "$.items.WeakLightSwitch.value");
                if (weakLightSwitchTypeObj instanceof Integer) {
                    int myWeakLightSwitchTypeObj = (Integer) weakLightSwitchTypeObj;
                    commonDevice.setWeakLightSwitch(myWeakLightSwitchTypeObj);
                    stringBuilder.append("\tmyWeakLightSwitchTypeObj:" + myWeakLightSwitchTypeObj);
                }

                // PtzStepInterval follows the usual pattern; its log line shows old--->new before
                // the store.
                Object ptzStepIntervalObj = JSONPath.eval(data, "$.items.PtzStepInterval.value");
                if (ptzStepIntervalObj instanceof Integer) {
                    int myPtzSpeedObj = (Integer) ptzStepIntervalObj;

                    if (myPtzSpeedObj != commonDevice.getPtzStepInterval()) {
                        stringBuilder.append("\tmyPtzSpeedObj: " + commonDevice.getPtzStepInterval() + "--->" + myPtzSpeedObj);
                        commonDevice.setPtzStepInterval(myPtzSpeedObj);
                        isChange = true;
                    }
                }

                // SN accepts any non-null value through toString; TextUtils.equals makes an equal
                // stored serial a no-op.
                Object serialObj = JSONPath.eval(data, "$.items.SN.value");
                if (serialObj != null && !TextUtils.equals(serialObj.toString(), commonDevice.getDeviceSN())) {
                    stringBuilder.append("\tserialObj:" + commonDevice.getDeviceSN() + "--->" + serialObj);
                    commonDevice.setDeviceSN(serialObj.toString());

                    isChange = true;
                }

                // Model overwrites the stored model on any non-null value and sets no change flag,
                // as does DeviceId below, which also needs a non-empty string.
                Object modelObj = JSONPath.eval(data, "$.items.Model.value");
                if (modelObj != null) {
                    commonDevice.setDeviceModel(modelObj.toString());
                    stringBuilder.append("\tmodelObj:" + modelObj);
                }

                Object deviceIdObj = JSONPath.eval(data, "$.items.DeviceId.value");
                if (deviceIdObj != null && !TextUtils.isEmpty(deviceIdObj.toString())) {
                    commonDevice.setDeviceId(deviceIdObj.toString());
                    stringBuilder.append("\tdeviceId:" + deviceIdObj);
                }

                Object monitoringModeObj = JSONPath.eval(data, "$.items.MonitoringMode.value");


                // MonitoringMode follows the usual pattern: log old--->new, store, mark change.
                if (monitoringModeObj instanceof Integer) {
                    int myMonitoringModeObj = (Integer) monitoringModeObj;
                    if (myMonitoringModeObj != commonDevice.getMonitoringMode()) {
                        isChange = true;
                        stringBuilder.append("\tmyMonitoringModeObj:" + commonDevice.getMonitoringMode() + "--->" + myMonitoringModeObj);
                        commonDevice.setMonitoringMode(myMonitoringModeObj);
                    }
                }

        } else if (topic.endsWith("status")) {

            // The status must be an Integer. Example: stored status 1 and value 0 logs 1--->0,
            // stores 0 and marks a change.
            Object statusVal = JSONPath.eval(data, "$.status.value");
            if (statusVal instanceof Integer) {
                int status_l = Integer.parseInt(statusVal.toString());
                if (status_l != commonDevice.getStatus()) {
                    isChange = true;
                    stringBuilder.append("\tStatusObj:" + commonDevice.getStatus() + "--->" + status_l);
                    commonDevice.setStatus(status_l);
                }
            }

            // status.time is taken as epoch milliseconds and formatted in the default time zone.
            // Any time present marks a change even when unchanged, and a value that is not a whole
            // number makes Long.valueOf throw NumberFormatException.
            Object devOfflineTimeObj = JSONPath.eval(data, "$.status.time");
            if (devOfflineTimeObj != null) {
                long devOfflineTime = Long.valueOf(devOfflineTimeObj.toString());
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String formatDate = dateFormat.format(new Date(devOfflineTime));
                stringBuilder.append("\tdevOfflineTimeObj:" + formatDate);
                commonDevice.setLastOnlineTime(formatDate);
                isChange = true;
            }
        } else if (topic.endsWith("notify")) {
            // Only an Unbind operation acts. unBindIotId is cleared, then set from value.iotId
            // when present. Either way, the list refresh with value 66 is posted only when a
            // cached login object with data exists. isChange is never set in this branch.
            Object operationObj = JSONPath.eval(data, "$.value.operation");
            Log.d(TAG, "parseAllEventsData:UnbindObj= " + operationObj);
            if (operationObj != null && "Unbind".equals(operationObj.toString())) {
                LogUtils.dTag(TAG, "收到设备解绑通知");
                GlobalVariable.unBindIotId = null;
                Object iotIdObj = JSONPath.eval(data, "$.value.iotId");
                if (iotIdObj != null) {
                    GlobalVariable.unBindIotId = iotIdObj.toString();
                    RespLoginData respLoginData = CacheUtils.getObject("sp_key_loginData_obj", RespLoginData.class);
                    if (respLoginData == null || respLoginData.getData() == null) {
                        return;
                    }
                    EventBusManager.devListFreshLiveData.postValue(66);
                } else {
                    RespLoginData respLoginData = CacheUtils.getObject("sp_key_loginData_obj", RespLoginData.class);
                    if (respLoginData == null || respLoginData.getData() == null) {
                        return;
                    }
                    EventBusManager.devListFreshLiveData.postValue(66);
                }
            }
        } else {
            return;
        }

        if (isChange) {
            Log.d(TAG, "iotId[" + iotId + "]收到物模型事件属性变化：" + stringBuilder);
            EventBusManager.devFreshLiveData.postValue(commonDevice);
        }
    }

    /**
     * Channel queries stop when the device does not report extra capability support; main-device
     * queries skip that check. An uninitialised panel device is initialised first, and the query
     * then runs from the init callback only on success.
     */
    private void queryExtraCapabilitiesByPrivateProtocol(Context context, CommonDevice commonDevice,
                                                         PanelDevice panelDevice, boolean isChannelQuery) {
        if (isChannelQuery && !commonDevice.isSupportExtraCapability()) {
            return;
        }

        if (panelDevice.isInit()) {
            realQueryCapability(commonDevice, panelDevice);
        } else {
            panelDevice.init(context, (bSuc, data) -> {
                if (data != null) {
                    LogUtils.dTag(TAG, "--panelDevice--init--" + data + ",thread:-->" + Thread.currentThread().getName());
                }
                if (bSuc) {
                    realQueryCapability(commonDevice, panelDevice);
                }
            });
        }
    }

    /**
     * Status and empty capabilities are checked again because this can run later from an init
     * callback. It sends request 1020 for the device's channel. On success, a non-empty system
     * config string from the nested XML response is saved by iotId to AbilityCache and copied onto
     * the device. Any exception while walking the response is printed and swallowed.
     */
    private void realQueryCapability(CommonDevice commonDevice, PanelDevice panelDevice) {
        int status = commonDevice.getStatus();
        if (status == 1 && TextUtils.isEmpty(commonDevice.getExtraCapabilities())) {
            LogUtils.dTag("support", "reqXml:" + "NickName:" + commonDevice.getNickName() + ",channel:" + commonDevice.getChannelNumber() + ",iotId:" + commonDevice.getIotId());
            String reqXml = PrivateProtocolUtil.generateAJNormalConfigString(commonDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1020, "");

            PrivateProtocolUtil.p2PSendXml(commonDevice.getIotId(), panelDevice, reqXml.getBytes(), 1020, (bSuc, result) -> {
                if (bSuc) {
                    AbilitySetResponse response = (AbilitySetResponse) result;

                    try {
                        String extraCapabilities = response.getXmlTopsee().getMessageBody().getResponseParam().getSystemConfigString();
                        LogUtils.dTag("ability", commonDevice.getNickName() + "_" + commonDevice.getChannelNumber() + "-->" + Thread.currentThread().getName
                                () + "-->私有协议查询能力集：" + response.getIotId() + "==>" + extraCapabilities);
                        if (!TextUtils.isEmpty(extraCapabilities)) {
                            AbilityCache.saveAbility(commonDevice.getIotId(), extraCapabilities);
                            updateGlobalDevices(commonDevice.getIotId(), extraCapabilities);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // On failure, a String result starting with unsupport carries the iotId after
                    // that prefix, for example unsupportABC gives ABC, and that device's isSupport
                    // is set false.
                    Object data = result;
                    if (data instanceof String) {
                        String dataStr = (String) data;
                        if (dataStr.startsWith("unsupport")) {
                            String iotId = dataStr.replace("unsupport", "");
                            CommonDevice cd = GlobalVariable.getDeviceByIotId(iotId);
                            if (cd != null) {
                                cd.isSupport = false;
                                LogUtils.dTag(TAG, cd.getNickName() + "-ch-" + cd.getChannelNumber() + "===>unsupport");
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Looks the device up again by iotId in sDeviceIotIdMap instead of using the queried object;
     * an iotId missing from the map is ignored.
     */
    private void updateGlobalDevices(String iotId, String extra_str) {
        CommonDevice commonDevice = GlobalVariable.sDeviceIotIdMap.get(iotId);
        if (commonDevice != null) {
            commonDevice.setExtraCapabilities(extra_str);
        }
    }
}
