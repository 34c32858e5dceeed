/*
 * Builds the account's device list by fetching devices from two sources in turn, then filling in
 * their details, grouping them and publishing the result. listBindingByAccount first fetches the
 * LT-side devices and then the Ali binding list; each source falls back to NetErrorCache on
 * failure, and the two lists are joined and passed to queryDeviceGroups. queryDeviceGroups merges
 * them into the shared GlobalVariable.sAllDevices list and posts the grouped map through LiveData.
 * At the same time, analysisData reads the panel properties of each Ali main device that has a
 * panel device, on a pool thread. It fills in capabilities, network, ICCID, storage and NVR
 * channel data, and posts each updated device through EventBusManager. Later queries for share
 * permissions, cloud storage and 4G card status change the same CommonDevice objects that the
 * grouped lists already hold.
 */
package com.bravavio.ac18pro.module.home.fragment.monitor;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.cache.AbilityCache;
import com.bravavio.ac18pro.cache.CommonDeviceCacheUtil;
import com.bravavio.ac18pro.cache.NetErrorCache;
import com.bravavio.ac18pro.global_data.AbilityConfig;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.global_data.PanelDeviceCacheUtil;
import com.bravavio.ac18pro.http.BaseUrl_X_HttpInterface;
import com.bravavio.ac18pro.module.bind_device.BindDeviceViewModel;
import com.bravavio.ac18pro.module.bind_device.bean.AliDeviceBindListResp;
import com.bravavio.ac18pro.module.device_migrate.bean.UserBindingDeviceResponse;
import com.bravavio.ac18pro.module.firmware_update.FirmWareUpdateViewModel;
import com.bravavio.ac18pro.module.group.bean.DeviceGroupInfo;
import com.bravavio.ac18pro.module.group.callback.DeviceParsingCallback;
import com.bravavio.ac18pro.module.group.util.FastJsonDeviceParser;
import com.bravavio.ac18pro.module.group.util.GroupDataUtil;
import com.bravavio.ac18pro.module.home.fragment.monitor.attr.DeviceDataParser;
import com.bravavio.ac18pro.module.home.fragment.monitor.attr.DeviceProperties;
import com.bravavio.ac18pro.module.home.fragment.monitor.bean.CloudStatusResponse;
import com.bravavio.ac18pro.module.home.fragment.monitor.bean.ExInfoReqBean;
import com.bravavio.ac18pro.module.home.fragment.monitor.bean.ExInfoResponse;
import com.bravavio.ac18pro.module.home.fragment.monitor.bean.NvrMainPropertyBean;
import com.bravavio.ac18pro.module.home.fragment.monitor.bean.ReceiveShareDeviceBean;
import com.bravavio.ac18pro.module.home.fragment.monitor.bean.SharedToMeResponse;
import com.bravavio.ac18pro.module.home.fragment.monitor.tool.GetAliDeviceHelper;
import com.bravavio.ac18pro.module.home.fragment.monitor.tool.GetLtDeviceHelper;
import com.bravavio.ac18pro.module.home.fragment.monitor.tool.PanelHelper;
import com.bravavio.ac18pro.module.live.LiveViewModel;
import com.bravavio.ac18pro.module.live.bean.CardInfoFastResponse;
import com.bravavio.ac18pro.module.live.bean.G4DataBean;
import com.bravavio.ac18pro.module.live.bean.G4H5ThirdData;
import com.bravavio.ac18pro.module.live.bean.G4ThirdWxData;
import com.bravavio.ac18pro.module.live.bean.IccIdStatusResponse;
import com.bravavio.ac18pro.module.live.bean.ThirdCardInfoBean;
import com.bravavio.ac18pro.module.login.bean.RespLoginData;
import com.bravavio.ac18pro.receiver.LoginTokenExpiredReceiver;
import com.bravavio.ac18pro.service.SubAllEventsService;
import com.bravavio.ac18pro.util.langtao.LtSdkUtil;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.bravavio.ac18pro.util.net.AppNetUtil;
import com.bravavio.ac18pro.util.net.ThirdPartySign;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil2;
import com.bravavio.ac18pro.util.thread.ThreadPoolManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tools.AError;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.framework.common_lib.base.BaseViewModel;
import com.framework.common_lib.net.http.RetrofitFactory;
import com.framework.common_lib.net.observer.CommonObserver;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.AppUtils;
import com.framework.common_lib.util.CacheUtils;
import com.framework.common_lib.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import ipc.android.sdk.com.NetSDK_MobileNetStatus;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class MonitorViewModel extends BaseViewModel {
    public static final String TAG = "MonitorViewModel";
    public static final String TAG_GROUP = "mygroup";
    public static final String TAG_LT = "glnk_tt";
    public static final String USE_TIME = "use_time";
    public static final String ERROR = "error";
    public MutableLiveData<List<CommonDevice>> getBindDeviceListSuccess = new MutableLiveData<>();
    /**
     * Receives the merged global device list after grouping succeeds. When the group request
     * itself fails, it receives the cached grouped list from NetErrorCache instead, so observers
     * still get a list. The value is posted, so it can arrive from a network thread.
     */
    public MutableLiveData<List<CommonDevice>> updateDeviceListState = new MutableLiveData<>();
    /**
     * Receives one main device each time a cloud-storage reply updates its enable flag, end time
     * and package name. realQueryCloudStorageStatus posts it from the io thread, so observers must
     * not assume the main thread at post time.
     */
    public MutableLiveData<CommonDevice> updateDeviceAttr = new MutableLiveData<>();
    public MutableLiveData<String> getBindDeviceListFailed = new MutableLiveData<>();
    public MutableLiveData<String> deviceToTopSuccess = new MutableLiveData<>();
    public MutableLiveData<String> deviceToTopFailed = new MutableLiveData<>();
    /**
     * Used here for its ICCID status lookup. Every result it returns is passed to
     * handlIccIdStatus, which decides how the card is billed and whether it counts as activated.
     */
    public LiveViewModel livePlayerViewModel = new LiveViewModel();
    /**
     * Created on first use by queryCloudStorageStatus and holds the subscriptions of cloud-status
     * requests. onCleared clears it. The other requests in this class register their disposables
     * with the repository instead.
     */
    CompositeDisposable compositeDisposable;
    private volatile int outDeviceCountTimes;
    /**
     * Set when the Ali list request starts and read inside its callback to log the elapsed time.
     * If two loads overlap, the second overwrites it, and the logged timings then measure from the
     * later call.
     */
    private long startTime;
    /**
     * Used by queryUserBindingDevice to bind, without showing tips, each device that the server
     * reports as waiting to be bound to this account.
     */
    private BindDeviceViewModel bindDeviceViewModel = new BindDeviceViewModel();
    public final MutableLiveData<Integer> broadcastState = new MutableLiveData<>();
    public final MutableLiveData<CommonDevice> broadcastDeviceState = new MutableLiveData<>();

    /**
     * Posted with a LinkedHashMap whose first key is the all-devices entry, followed by the named
     * groups, so iteration keeps that order for observers.
     */
    public MutableLiveData<Map<String, List<CommonDevice>>> deviceGroupsState = new MutableLiveData<>();
    public MutableLiveData<Map<String, String>> searchKeyWordState = new MutableLiveData<>();
    private final FirmWareUpdateViewModel firmWareUpdateViewModel = new FirmWareUpdateViewModel();

    /**
     * Starts a full reload. queryUserBindingDevice runs on its own and does not hold up the list.
     * The LT fetch runs next, and its callback starts the Ali fetch, so the Ali list is requested
     * only once the LT result, or its cached fallback, is in lTDevices. The application context is
     * taken so the chain of callbacks keeps that context rather than the caller's.
     */
    public void listBindingByAccount(Context context) {
        Log.d("pigpig", "listBindingByAccount: --------------->");
        Context appContext = context.getApplicationContext();
        queryUserBindingDevice(appContext);

        // Filled once inside the callback and then handed on. Nothing reads it before the callback
        // has run.
        List<CommonDevice> lTDevices = new ArrayList<>();
        GetLtDeviceHelper.loginLtAndGetDevices(this, new GetLtDeviceHelper.ICallBackDevice() {
            @Override
            public void onDevice(List<CommonDevice> devices, boolean state, String msg) {
                Log.d("listdevice", "loginLtAndGetDevices: --》state=" + state + ",msg=" + msg + ",devices=" + devices);
                if (state) {
                    Log.d(TAG_LT, "onDevice: 智联设备获取成功！数量：" + devices.size());
                    // A successful result also refreshes the LT cache, so a later failed load can
                    // fall back to this list.
                    lTDevices.addAll(devices);
                    NetErrorCache.getInstance().cacheZl(devices);
                } else {
                    Log.e(TAG_LT, "智联设备获取失败: " + msg);
                    // On failure the last cached LT list stands in for the result. The message is
                    // shown only in debug builds, through showToast.
                    lTDevices.addAll(NetErrorCache.getInstance().getZlDeviceMap());
                    showToast(msg);
                }
                // Called on both success and failure, so the Ali fetch and the grouping always
                // follow the LT step.
                getAliDeviceBindListResp(lTDevices,appContext);
            }
        });

    }

    /**
     * 获取阿里云设备列表
     */
    private void getAliDeviceBindListResp(List<CommonDevice> lTDevices, Context context) {
        Log.d(TAG_LT, "开始获取阿里设备！");
        // Collects every Ali entry that is not a sub-device. This is the list that queryOtherInfo
        // merges and that is cached at the end. The separate devices list below also leaves out
        // gateways.
        ArrayList<CommonDevice> mainAllDevices = new ArrayList<>();
        startTime = System.currentTimeMillis();
        // The lambda runs when GetAliDeviceHelper answers. Everything after it in this method runs
        // before the reply arrives.
        new GetAliDeviceHelper().listBindingByAccount((isSuc, aliDeviceBindListResp, msg) -> {
            Log.d(USE_TIME, "listBindingByAccount response use time: " + (System.currentTimeMillis() - startTime));
            Log.d("listdevice", "getAliDeviceBindListResp: success=" + isSuc + ",msg=" + msg + ",aliDeviceBindListResp=" + aliDeviceBindListResp);
            if (isSuc) {
                Log.d(TAG_LT, "阿里设备获取成功！listBindingByAccount: " + aliDeviceBindListResp.size() + "--------------");
                // hasMainDevice also flags entries with its listed product keys as sub-devices, so
                // that side effect happens before the loops below read getSubDevice. If every
                // entry is a sub-device, the else branch sends an empty main list on.
                if (!aliDeviceBindListResp.isEmpty() && hasMainDevice(aliDeviceBindListResp)) {
                    ArrayList<CommonDevice> devices = new ArrayList<>();
                    ArrayList<CommonDevice> subDevices = new ArrayList<>();
                    int mainDeviceTotalSize = aliDeviceBindListResp.size();
                    long start = System.currentTimeMillis();
                    LogUtils.eTag(TAG, "------------------阿里查询start(数量：" + mainDeviceTotalSize + ")-----------------------------");
                    int validCount = 0;
                    // The first pass fills the panel-device map: each non-sub entry with an iotId
                    // gets a PanelDevice stored under that iotId, which analysisData looks up
                    // later. Entries without an iotId are only logged. validCount counts the
                    // entries that got a panel device.
                    for (int i = 0; i < mainDeviceTotalSize; i++) {
                        AliDeviceBindListResp.AliBindDevice bindDevice = aliDeviceBindListResp.get(i);
                        if (!TextUtils.isEmpty(bindDevice.getIotId())) {
                            if (bindDevice.getSubDevice()) continue;
                            validCount++;
                            GlobalVariable.sPanelDeviceMap.put(bindDevice.getIotId(), PanelDeviceCacheUtil.getPanelDeviceByIotId(bindDevice.getIotId()));
                        }
                        LogUtils.eTag(TAG,
                                "nickName:" + bindDevice.getNickName() +
                                        ",owned:" + bindDevice.getOwned() +
                                        ",subDevice:" + bindDevice.getSubDevice() +
                                        ",state:" + bindDevice.getStatus() +
                                        ",iotId:" + bindDevice.getIotId() +
                                        ",gid:" + bindDevice.getProductKey() + "@" + bindDevice.getDeviceName() +
                                        ",nodeType:" + bindDevice.getNodeType());
                    }
                    LogUtils.eTag(TAG, "------------------阿里查询end(查询到共" + mainDeviceTotalSize
                            + "条,有效（" + validCount +
                            "）条)-----------------------------" + "new PanelDevice total time:" +
                            (System.currentTimeMillis() - startTime) + ",thread:" + Thread.currentThread().getName());
                    Log.d(USE_TIME, "create pannel use time: " + (System.currentTimeMillis() - start));
                    //查询到的设备转换成公共设备
                    for (int i = 0; i < mainDeviceTotalSize; i++) {
                        AliDeviceBindListResp.AliBindDevice aliBindDevice = aliDeviceBindListResp.get(i);
                        CommonDevice commonDevice = CommonDeviceCacheUtil.getCommonDeviceByIotId(aliBindDevice.getIotId());
                        commonDevice.setDeviceName(aliBindDevice.getDeviceName());
                        commonDevice.setProductKey(aliBindDevice.getProductKey());
                        // deviceId has the form productKey@deviceName; for example, productKey pk
                        // and deviceName cam1 give pk@cam1. queryUserBindingDevice splits ids of
                        // the same form.
                        commonDevice.setDeviceId(aliBindDevice.getProductKey() + "@" + aliBindDevice.getDeviceName());
                        commonDevice.setGunBallDevice(GlobalVariable.isGunBall(aliBindDevice.getProductKey()));
                        commonDevice.setNodeType(aliBindDevice.getNodeType());
                        // A GATEWAY node type marks the device as an NVR. That flag also picks the
                        // fallback name below when the nickname is empty: the unnamed NVR string
                        // or the unnamed camera string.
                        commonDevice.setNvr("GATEWAY".equals(aliBindDevice.getNodeType()));
                        if (TextUtils.isEmpty(aliBindDevice.getNickName())) {
                            commonDevice.setNickName(context.getString(commonDevice.isNVR() ? R.string.unnamed_nvr : R.string.unnamed_camera));
                        } else {
                            commonDevice.setNickName(aliBindDevice.getNickName());
                        }
                        commonDevice.setStatus(aliBindDevice.getStatus());
                        commonDevice.setOwned(aliBindDevice.getOwned());
                        commonDevice.setGmtModified(aliBindDevice.getGmtModified());

                        // Sub-devices go only into subDevices, where analysisData matches them to
                        // NVR channels. Main devices go into mainAllDevices, and main devices that
                        // are not gateways also go into devices.
                        if (aliBindDevice.getSubDevice() != null && aliBindDevice.getSubDevice()) {//表示是子设备
                            commonDevice.setSubDevice(true);
                            subDevices.add(commonDevice);
                        } else {
                            commonDevice.setSubDevice(false);
                            mainAllDevices.add(commonDevice);
                            // The node type is trimmed and compared without case, so " gateway "
                            // counts as a gateway and is left out of devices. A null node type
                            // becomes an empty string and is treated as a camera.
                            if (!"GATEWAY".equalsIgnoreCase(aliBindDevice.getNodeType() != null ? aliBindDevice.getNodeType().trim() : "")) {
                                devices.add(commonDevice);
                            }
                            LogUtils.eTag(TAG, "阿里查询到的主设备：("+commonDevice.getNickName() +")"+"-state:" + commonDevice.getStatus() + ",iotId:" + commonDevice.getIotId() + ",gid:" + commonDevice.getProductKey() + "@" + commonDevice.getDeviceName());
                        }

                        // Devices without an iotId are still saved to the cache, but they are not
                        // put into the iotId map.
                        if (!TextUtils.isEmpty(commonDevice.getIotId())) {
                            GlobalVariable.sDeviceIotIdMap.put(commonDevice.getIotId(), commonDevice);
                        }
                        CommonDeviceCacheUtil.updateDevice(commonDevice);
                    }

                    // Grouping starts here, before analysisData has filled in properties. The
                    // grouped lists hold these same objects, so properties filled in later appear
                    // on them and are announced one device at a time by notifyLocalDeviceListData.
                    queryOtherInfo(lTDevices, mainAllDevices, context);

                    // Property parsing runs on the thread pool, so the Ali callback thread is not
                    // held while each panel device is queried.
                    ThreadPoolManager.getInstance().execute(() -> {
                        analysisData(context, mainAllDevices, devices, subDevices);
                    });
                } else {
                    Log.d(TAG, "getAliDeviceBindListResp: 阿里没有绑定的设备");
                    // No main device: the LT devices plus an empty Ali list are grouped, and the
                    // empty list is written to the cache below.
                    queryOtherInfo(lTDevices, mainAllDevices, context);
                }
                // The Ali cache is refreshed on every successful reply, including one with no main
                // device, so a later failure falls back to what this reply held.
                NetErrorCache.getInstance().cacheAli(mainAllDevices);
            } else {
                Log.e(TAG_LT, "阿里获取绑定设备列表失败 onFailure error: " + msg);
                // On failure the cached Ali list is used and analysisData is not started, so no
                // property query runs for these devices during this load.
                mainAllDevices.addAll(NetErrorCache.getInstance().getAliDeviceMap());
                showToast(msg);
                queryOtherInfo(lTDevices, mainAllDevices, context);
            }
        });
        // Measures only the time taken to issue the request, because the reply is handled later in
        // the lambda above.
        Log.d(USE_TIME, "listBindingByAccount async use time: " + (System.currentTimeMillis() - startTime));
    }

    /**
     * Joins the LT devices first and the Ali devices after them. That order is the input to
     * grouping, and it is also the order of the all-devices entry when grouping falls back.
     */
    private void queryOtherInfo(List<CommonDevice> lTDevices,ArrayList<CommonDevice> devices,Context context){
        ArrayList<CommonDevice> allDevicesByAddTopValue = new ArrayList<>();
        allDevicesByAddTopValue.addAll(lTDevices);
        allDevicesByAddTopValue.addAll(devices);
        queryDeviceGroups(context,allDevicesByAddTopValue);
    }

    /**
     * Looks up a device's ICCID on the server. analysisData uses it when a 4G device reports no
     * ICCID and is offline, because the private-protocol query cannot reach it then. The request
     * holds this one device with findIccids set. Nothing is sent without cached login data.
     */
    public void queryIccidByWeb(CommonDevice device) {
        RespLoginData loginData = CacheUtils.getParcelable("sp_key_loginData", RespLoginData.class);
        if (loginData == null) return;
        if (loginData.getData() == null) return;
        BaseUrl_X_HttpInterface apiService = RetrofitFactory.getHttpInterface("https://api.camera-cloud.example", BaseUrl_X_HttpInterface.class);
        Map<String, String> headMap = new HashMap<>();
        String token = loginData.getData().getAccessToken();
        headMap.put("AnjToken", token);

        ExInfoReqBean exInfoReqBean = new ExInfoReqBean();
        List<ExInfoReqBean.DevicesDTO> devicesDTOList = new ArrayList<>();
        ExInfoReqBean.DevicesDTO devicesDTO = new ExInfoReqBean.DevicesDTO();
        // The server matches by deviceId, so this relies on the productKey@deviceName id set
        // during listing, or the id reported in the properties.
        devicesDTO.setId(device.getDeviceId());
        devicesDTO.setFindIccids(true);
        devicesDTOList.add(devicesDTO);
        exInfoReqBean.setDevices(devicesDTOList);
        com.blankj.utilcode.util.LogUtils.dTag("getIccid","req json-->: " + JSON.toJSONString(exInfoReqBean));
        // Subscribed on the io scheduler and observed on the main thread. The disposable is
        // registered with the repository.
        apiService.getExInfo(headMap, exInfoReqBean).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new CommonObserver<ExInfoResponse>() {
            @Override
            protected void onStart(Disposable d) {
                getRepository().addDisposable(d);
            }

            @Override
            protected void onSuccess(ExInfoResponse response) {
                Log.d("getIccid"," queryIccidByWeb onSuccess:" + response);
                if (response != null && response.getSuccess()) {
                    ExInfoResponse.DataDTO data = response.getData();
                    if (data != null) {
                        List<ExInfoResponse.DataDTO.DevicesDTO> devices = data.getDevices();
                        if (!devices.isEmpty()) {
                            ExInfoResponse.DataDTO.DevicesDTO devicesDTO = devices.get(0);
                            if (devicesDTO != null) {
                                String id = devicesDTO.getDeviceId();
                                List<ExInfoResponse.DataDTO.DevicesDTO.IccidsDTO> iccids = devicesDTO.getIccids();
                                // The first ICCID is applied only when the reply's first device
                                // carries this device's id and has at least one ICCID. Any other
                                // reply leaves the device unchanged and posts nothing.
                                if (device.getDeviceId().equals(id) && iccids != null && !iccids.isEmpty()) {
                                    String iccid = iccids.get(0).getIccid();
                                    Log.d("getIccid","queryIccidByWeb 离线设备获取到iccid: " + iccid +",device=" + device.getNickName());
                                    // The ICCID is stored as returned, without
                                    // checkICCIDByDeviceError, and the device is announced through
                                    // devFreshLiveData. No card-status query follows from here.
                                    device.setIccId(iccid);
                                    notifyLocalDeviceListData(device);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            protected void onFail(String msg) {
                Log.e("getIccid"," queryIccidByWeb onFail:" + msg);
            }

            @Override
            protected void onFinish() {

            }
        });
    }


    /**
     * Asks the server which devices are waiting to be bound to this account, and binds each one.
     * No observeOn is applied, so onSuccess runs off the main thread. Without cached login data
     * nothing is sent.
     */
    private void queryUserBindingDevice(Context context){
        RespLoginData loginData = CacheUtils.getParcelable("sp_key_loginData", RespLoginData.class);
        if (loginData == null) return;
        if (loginData.getData() == null) return;
        BaseUrl_X_HttpInterface apiService = RetrofitFactory.getHttpInterface("https://api.camera-cloud.example", BaseUrl_X_HttpInterface.class);
        Map<String, String> headMap = new HashMap<>();
        String token = loginData.getData().getAccessToken();
        headMap.put("AnjToken", token);
        apiService.queryUserBindingDevice(headMap).subscribeOn(Schedulers.io()).subscribe(new CommonObserver<UserBindingDeviceResponse>() {
            @Override
            protected void onStart(Disposable d) {
                getRepository().addDisposable(d);
            }

            @Override
            protected void onSuccess(UserBindingDeviceResponse response) {
                // Code 100000004 is treated as an expired token: the expiry broadcast is sent, and
                // the reply is not processed further.
                if (response != null && response.getCode() == 100000004) {
                    LoginTokenExpiredReceiver.sendLoginTokenExpiredReceiver();
                    return;
                }

                LogUtils.dTag(TAG, "------ 查询用户待绑定设备成功 ------- userBindingDeviceResponse:\n" + response + "\n");

                if (response.isSuccess()) {
                    UserBindingDeviceResponse.DataDTO data = response.getData();
                    if (data != null) {
                        List<String> deviceIds = data.getDeviceIds();
                        if (deviceIds != null && deviceIds.size() > 0) {
                            for (int i = 0; i < deviceIds.size(); i++) {
                                //deviceId=productKey@deviceName
                                String deviceId = deviceIds.get(i);
                                if (!TextUtils.isEmpty(deviceId)) {
                                    // Only ids that split into exactly two parts are bound.
                                    // pk@cam1 gives pk and cam1, while cam1 alone or a@b@c are
                                    // skipped.
                                    String[] deviceIdArr = deviceId.split("@");
                                    if (deviceIdArr.length == 2) {
                                        String productKey = deviceIdArr[0];
                                        String deviceName = deviceIdArr[1];
                                        // One bind request goes out per valid id, always with
                                        // device type Camera. The results are not awaited before
                                        // the device list loads.
                                        bindDeviceViewModel.bindDeviceNoTips(productKey, deviceName, "Camera");
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            protected void onFail(String msg) {
                LogUtils.dTag(TAG, "getCloudStorageStatus onFail:" + msg);
            }

            @Override
            protected void onFinish() {

            }
        });
    }

    /**
     * Returns true when at least one entry is neither flagged as a sub-device nor one of the four
     * listed product keys. Unflagged entries with those keys are marked as sub-devices in place,
     * which is how the later loops come to treat them as sub-devices. For example, a list holding
     * one such key and one sub-device returns false, and both entries end up flagged. An empty
     * list returns false.
     */
    private boolean hasMainDevice(List<AliDeviceBindListResp.AliBindDevice> aliDeviceBindListResp) {
        boolean has = false;

        for (int i = 0; i < aliDeviceBindListResp.size(); i++) {
            AliDeviceBindListResp.AliBindDevice bindDevice = aliDeviceBindListResp.get(i);
            Boolean isSub = bindDevice.getSubDevice();
            // 以下productKey的设备按子设备处理
            if (null == isSub || !isSub) {
                if (!"a1dg4gvAf6g".equals(bindDevice.getProductKey()) && !"a1hur7vhbfH".equals(bindDevice.getProductKey())
                        && !"a1aBl7D5zq9".equals(bindDevice.getProductKey()) && !"a1uiy15NsyD".equals(bindDevice.getProductKey())) {
                    has = true;
                } else {
                    bindDevice.setSubDevice(true);
                }
            }
        }

        return has;
    }

    /**
     * Fills in each main device from its panel device; devices with no panel device in
     * GlobalVariable are skipped. Two asynchronous reads start per device: getStatus, only for
     * offline devices, to fetch the last online time, and getProperties for the full property set.
     * The two callbacks can finish in either order. Each getProperties callback saves the device,
     * may start a cloud query and posts a refresh for that device.
     */
    private void analysisData(Context context, List<CommonDevice> mainAllDevices,
                              ArrayList<CommonDevice> devices, ArrayList<CommonDevice> subDevices) {
        Context applicationContext = context.getApplicationContext();
        for (int i = 0; i < mainAllDevices.size(); i++) {
            CommonDevice commonDevice = mainAllDevices.get(i);
            PanelDevice panelDevice = GlobalVariable.getPanelDeviceByIotId(commonDevice.getIotId());
            // The panel map was filled on the first pass of getAliDeviceBindListResp, so main
            // devices without an iotId are skipped here.
            if (null == panelDevice) continue;

            PanelHelper panelHelper = new PanelHelper(applicationContext, commonDevice.getIotId(), panelDevice);
            // Status 1 means online. Any other value starts the offline-time read.
            if (commonDevice.getStatus() != 1) {
                panelHelper.getStatus((success, properties) -> {
                    if (success && properties != null) {
                        // The status is checked again inside the callback, because it can change
                        // before the reply arrives.
                        if (commonDevice.getStatus() != 1) {
                            Object devofflineTImeObj = JSONPath.eval(properties, "$.data.time");
                            Log.d("offline", "devofflineTImeObj:" + devofflineTImeObj + ",device:" + commonDevice.getNickName() + ",gunball:" + commonDevice.isGunBall() + ",nvr:" + commonDevice.isNVR() + ",status:" + commonDevice.getStatus());
                            if (devofflineTImeObj != null) {
                                // The value is read as epoch milliseconds and formatted as
                                // yyyy-MM-dd HH:mm:ss in the default time zone, using the
                                // formatter that belongs to the current thread.
                                long deviceOfflineTime = Long.parseLong(devofflineTImeObj.toString());
                                String lastOnlineTime = mDateTimeFormatOffline.get().format(new Date(deviceOfflineTime));
                                commonDevice.setLastOnlineTime(lastOnlineTime);
                                //nvr子设备同步最后在线时间
                                if (commonDevice.isNVR() && !commonDevice.isGunBall()) {
                                    ArrayList<CommonDevice> commonDeviceChannelList = commonDevice.getChannelList();
                                    if (commonDeviceChannelList != null) {
                                        for (int j = 0; j < commonDeviceChannelList.size(); j++) {
                                            CommonDevice chileDevice = commonDeviceChannelList.get(j);
                                            if (!TextUtils.isEmpty(chileDevice.getIotId())) {
                                                chileDevice.setLastOnlineTime(lastOnlineTime);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }

                });
            }
            // Runs for every main device whatever its status. On success the callback carries the
            // property payload; on failure it may carry an AError.
            panelHelper.getProperties((success, properties) -> {
                Log.w("attr", "deviceCount:" + mainAllDevices.size() + " iotId:" + panelHelper.getIotId() + "---getProperties onComplete bSuc:" + success + ",data:" + properties);
                if (!success) {
                    if (properties instanceof AError) {
                        AError e = (AError) properties;
                        Log.w("attr", "deviceCount:" + mainAllDevices.size() + " iotId:" + panelHelper.getIotId() + "---getProperties onComplete bSuc:false,error code:" + e.getCode() + ",msg:" + e.getMsg()
                                + ",subCode:" + e.getSubCode() + ",subMsg:" + e.getSubMsg());
                    }
                }
                if (success) {
                    // Each field below is applied only when it is not -1, not -9999 for WiFi
                    // quality, or is non-empty text. A missing value therefore keeps whatever the
                    // device already had.
                    DeviceProperties deviceParam = DeviceDataParser.parse(properties);
                    if (properties != null) {
                        //能力集
                        String ExtraCapabilities = deviceParam.extraCapabilities;
                        Log.d("props", "analysisData: cap=" + ExtraCapabilities);
                        Log.d("ability", commonDevice.getNickName() + ",pk=" + commonDevice.getProductKey() + ",iotId=" + commonDevice.getIotId() + "--->analysisData: ExtraCapabilities-------------->" + ExtraCapabilities);
                        // Capabilities are cached by iotId. For any device that is not a plain
                        // NVR, the 4G flag comes from the substring mobile_net, while plain NVRs
                        // keep their flag. With no capabilities at all, the product-key list
                        // decides instead.
                        if (!TextUtils.isEmpty(ExtraCapabilities)) {
                            commonDevice.setExtraCapabilities(ExtraCapabilities);
                            AbilityCache.saveAbility(commonDevice.getIotId(), ExtraCapabilities);
                            // Java precedence reads this as !isNVR || (isNVR && isGunBall), which
                            // is true for any device that is not an NVR, or is a gun-ball NVR.
                            if (!commonDevice.isNVR() || commonDevice.isNVR() && commonDevice.isGunBall()) {
                                boolean isNetMobile = ExtraCapabilities.contains("mobile_net");
                                LogUtils.dTag(TAG, commonDevice.getNickName() + ",is4GDevice:" + isNetMobile + "--非分享的设备且非nvr能力集：" + ExtraCapabilities);
                                commonDevice.setIs4GDevice(isNetMobile);
                            }
                        } else {
                            commonDevice.setIs4GDevice(isNetMobileByProductKey(commonDevice));
                        }
                    }
                    // A null sub-device flag counts as a main device.
                    if (commonDevice.getSubDevice() == null || !commonDevice.getSubDevice()) {//表示是主设备
                        if ("GATEWAY".equalsIgnoreCase(commonDevice.getNodeType() != null ? commonDevice.getNodeType().trim() : "")) {
                            // Gateway main devices use item view type 2, are marked as NVRs and
                            // start folded.
                            commonDevice.setItemViewType(2);
                            commonDevice.setNvr(true);
                            commonDevice.setFold(true);//默认折叠
                            if (properties != null) {
                                // Gun-ball gateways also get the network, SIM, storage, PTZ,
                                // identity and 4G-card handling that cameras get below. Plain NVRs
                                // go straight to the channel list.
                                if (GlobalVariable.isGunBall(commonDevice.getProductKey())) {
                                    //网络类型
                                    int networkType = deviceParam.networkType;
                                    Log.d("props", "analysisData: netType=" + networkType);
                                    // networkType 1 and 2 convert the WiFi quality through
                                    // getWifiQualityLevel with that type, and 2 also marks the
                                    // device as 4G. Any other value only stores the network type.
                                    if (networkType != -1) {
                                        LogUtils.dTag("pigpig", "myNetworkType gunBall=========>" + networkType + ",deviceName:" + commonDevice.getNickName());
                                        commonDevice.setNetworkType(networkType);
                                        if (networkType == 1) {
                                            int wifiQuality = deviceParam.wifiQuality;
                                            Log.d("props", "analysisData: wifi=" + wifiQuality);
                                            if (wifiQuality != -9999) {
                                                commonDevice.setWifiQuality(AppNetUtil.getWifiQualityLevel(wifiQuality, 1));
                                            }
                                        } else if (networkType == 2) {
                                            commonDevice.setIs4GDevice(true);
                                            int wifiQuality = deviceParam.wifiQuality;
                                            Log.d("props", "analysisData: wifi=" + wifiQuality);
                                            if (wifiQuality != -9999) {
                                                commonDevice.setWifiQuality(AppNetUtil.getWifiQualityLevel(wifiQuality, 2));
                                            }
                                        }
                                    }
                                    //sim
                                    String sim = deviceParam.iccId;
                                    Log.d("props", "analysisData: sim=" + sim);
                                    // A reported ICCID is normalized by checkICCIDByDeviceError
                                    // and marks the device as 4G, even when networkType said
                                    // otherwise.
                                    if (!TextUtils.isEmpty(sim)) {
                                        commonDevice.setIccId(GlobalVariable.checkICCIDByDeviceError(sim));
                                        commonDevice.setIs4GDevice(true);
                                    }
                                    //存储状态
                                    int storageStatus = deviceParam.storageStatus;
                                    Log.d("props", "analysisData: storageStatus=" + storageStatus);
                                    if (storageStatus != -1) {
                                        commonDevice.setStorageStatus(storageStatus);
                                    }
                                    //巡航状态查询
                                    int cruisesSwitch = deviceParam.cruisesSwitch;
                                    Log.d("props", "analysisData: cruisesSwitch=" + cruisesSwitch);
                                    if (cruisesSwitch != -1) {
                                        commonDevice.setCruisesSwitch(cruisesSwitch);
                                    }
                                    //开启人体跟踪检测
                                    int trackHumanSwitch = deviceParam.trackHumanSwitch;
                                    Log.d("props", "analysisData: trackHumanSwitch=" + trackHumanSwitch);
                                    if (trackHumanSwitch != -1) {
                                        commonDevice.setOpenHumanTrack(trackHumanSwitch);
                                    }

                                    //ptz速度
                                    int ptzSpeed = deviceParam.ptzStepInterval;
                                    Log.d("props", "analysisData: ptzSpeed=" + ptzSpeed);
                                    if (ptzSpeed != -1) {
                                        commonDevice.setPtzStepInterval(ptzSpeed);
                                    }

                                    //sn码
                                    String serial = deviceParam.sn;
                                    Log.d("props", "analysisData: serial=" + serial);
                                    if (!TextUtils.isEmpty(serial)) {
                                        commonDevice.setDeviceSN(serial);
                                    }

                                    //型号
                                    String model = deviceParam.model;
                                    Log.d("props", "analysisData: model=" + model);
                                    if (!TextUtils.isEmpty(model)) {
                                        commonDevice.setDeviceModel(model);
                                    }

                                    //固件
                                    String ipcVersion = deviceParam.ipcVersion;
                                    Log.d("props", "analysisData: ipcVersion=" + ipcVersion);
                                    if (!TextUtils.isEmpty(ipcVersion)) {
                                        commonDevice.setIpcVersion(ipcVersion);
                                        Log.d("fireware", commonDevice.getNickName() + "-->>ali model=" + commonDevice.getDeviceModel() + ",IpcVersion= " + commonDevice.getIpcVersion());
                                    }

                                    //DeviceId
                                    String deviceId = deviceParam.deviceId;
                                    Log.d("props", "analysisData: deviceId=" + deviceId);
                                    if (!TextUtils.isEmpty(deviceId)) {
                                        commonDevice.setDeviceId(deviceId);
                                    }

                                    //监控模式
                                    int monitoringMode = deviceParam.monitoringMode;
                                    Log.d("props", "analysisData: monitoringMode=" + monitoringMode);
                                    if (monitoringMode != -1) {
                                        commonDevice.setMonitoringMode(monitoringMode);
                                    }

                                    //获取iccid状态
                                    if (commonDevice.isIs4GDevice()) {
                                        if (!TextUtils.isEmpty(commonDevice.getIccId())) {
                                            if (!TextUtils.isEmpty(commonDevice.getIccId())) {
                                                livePlayerViewModel.getIccIdStatus(commonDevice, iccIdStatusResponse -> {
                                                    LogUtils.dTag(TAG, "-------------4g------------------" + iccIdStatusResponse);
                                                    handlIccIdStatus(commonDevice, iccIdStatusResponse);
                                                });
                                            }
                                        } else {
                                            if (commonDevice.getStatus() == 1) {
                                                //用私有协议查询iccid
                                                queryTraffic(panelDevice, commonDevice, iccid -> {
                                                    if (null != iccid) {
                                                        commonDevice.setIccId(iccid);
                                                    }
                                                    String iccidK = commonDevice.getIccId();
                                                    Log.d("g4info", commonDevice.getNickName() + " analysisData: iccid=" + iccidK);
                                                    if (null != iccidK) {
                                                        if (!TextUtils.isEmpty(iccidK)) {
                                                            iccidK = GlobalVariable.checkICCIDByDeviceError(iccidK);
                                                            commonDevice.setIccId(iccidK);
                                                            livePlayerViewModel.getIccIdStatus(commonDevice, iccIdStatusResponse -> {
                                                                LogUtils.dTag(TAG, "-------------4g------------------" + iccIdStatusResponse);
                                                                handlIccIdStatus(commonDevice, iccIdStatusResponse);
                                                            });
                                                        }
                                                    } else {
                                                        LogUtils.eTag(TAG, commonDevice.getNickName() + "       4g设备ICCID查不到");
                                                    }
                                                });
                                            } else {
                                                Log.e(TAG, "阿里上报的iccid为空且设备离线无法查询iccid: name:" + commonDevice.getNickName() + ",iotid:" + commonDevice.getIotId());
                                                // The device is offline, so only the server lookup
                                                // can supply the ICCID.
                                                queryIccidByWeb(commonDevice);
                                            }
                                        }
                                    }
                                }

                                //获取通道列表
                                JSONObject channelListObj = deviceParam.channelListNode;
                                Log.d("props", "analysisData: channels=" + channelListObj);
                                if (channelListObj != null && !TextUtils.isEmpty(channelListObj.toJSONString())) {
                                    // Gson maps the node to ChannelListDTO. Its value list holds
                                    // one entry per channel, with number, state, device name,
                                    // product key and protocol.
                                    List<NvrMainPropertyBean.DataDTO.ChannelListDTO.ValueDTO> channelValues = new Gson()
                                            .fromJson(channelListObj.toJSONString(), NvrMainPropertyBean.DataDTO.ChannelListDTO.class).getValue();
                                    LogUtils.eTag("xtm", "--------------------(" + commonDevice.getNickName() + ",state:" + commonDevice.getStatus() + ")物模型查询到的子设备 start");
                                    for (int j = 0; j < channelValues.size(); j++) {
                                        NvrMainPropertyBean.DataDTO.ChannelListDTO.ValueDTO channelValue = channelValues.get(j);
                                        LogUtils.eTag("xtm", commonDevice.getIotId() + "物模型查询到的子设备：" + channelValue);
                                    }
                                    LogUtils.eTag("xtm", "--------------------(" + commonDevice.getNickName() + ",state:" + commonDevice.getStatus() + ")物模型查询到的子设备 end");
                                    // The list is rebuilt from scratch on each load, replacing the
                                    // device's earlier channel list when it is set below.
                                    ArrayList<CommonDevice> channelDevices = new ArrayList<>();
                                    for (int j = 0; j < channelValues.size(); j++) {
                                        NvrMainPropertyBean.DataDTO.ChannelListDTO.ValueDTO channelValue = channelValues.get(j);
                                        Integer channelNumber = channelValue.getChannelNumber();
                                        Integer channelState = channelValue.getChannelState();
                                        String deviceName = channelValue.getDeviceName();
                                        String productKey = channelValue.getProductKey();
                                        String protocol = channelValue.getProtocol();
                                        CommonDevice channelDevice = null;
                                        // Channels are matched to this load's Ali sub-devices by
                                        // device name and product key. The loop does not stop at a
                                        // match, so if several sub-devices match, the last one
                                        // becomes the channel.
                                        for (int k = 0; k < subDevices.size(); k++) {
                                            CommonDevice subDevice = subDevices.get(k);
                                            if (deviceName.equals(subDevice.getDeviceName()) && productKey.equals(subDevice.getProductKey())) {
                                                subDevice.setChannelNumber(channelNumber);
                                                subDevice.setNvr(true);
                                                subDevice.setGunBallDevice(commonDevice.isGunBall());
                                                subDevice.setMainDeviceIotId(commonDevice.getIotId());
                                                subDevice.setGunBallSubDevice(commonDevice.isGunBall());
                                                int subStatus;
                                                // When the main device is offline, a channel
                                                // reported in state 1 is stored as state 2, and the
                                                // sub-device status is forced to 0. For example, an
                                                // offline main with channelState 1 gives status 0
                                                // and channelState 2. When the main is online, the
                                                // channel state is used as the status.
                                                if (commonDevice.getStatus() != 1) {
                                                    //主设备离线时子设备按离线处理
                                                    if (channelState.intValue() == 1) {
                                                        channelState = 2;
                                                    }
                                                    subStatus = 0;
                                                } else {
                                                    subStatus = channelState;
                                                }
                                                subDevice.setStatus(subStatus);
                                                subDevice.setChannelState(channelState);
                                                if (!commonDevice.isGunBall()) {
                                                    subDevice.setNickName(commonDevice.getNickName());
                                                }
                                                subDevice.setNodeType(commonDevice.getNodeType());
                                                // An online main clears the channel's last online
                                                // time. An offline main copies its own value, which
                                                // may not be set yet if getStatus has not answered.
                                                if (commonDevice.getStatus() == 1) {
                                                    subDevice.setLastOnlineTime("");
                                                } else {
                                                    subDevice.setLastOnlineTime(commonDevice.getLastOnlineTime());
                                                }
                                                Log.d("support", commonDevice.getNickName() + ",pk=" + commonDevice.getProductKey() + "==>analysisData: --------------------->protocol=" + protocol + ",isNVr=" + commonDevice.isNVR() + ",ability=" + commonDevice.getExtraCapabilities());
                                                // Protocols other than WTD and ACP mark the channel
                                                // as unsupported. A null protocol counts as
                                                // supported.
                                                if (protocol != null && !protocol.equals("WTD") && !protocol.equals("ACP")) {
                                                    subDevice.setSupportExtraCapability(false);
                                                    subDevice.setSupport(false);
                                                    Log.d("unsoupport", "analysisData: " + subDevice.getNickName());
                                                } else {
                                                    subDevice.setSupportExtraCapability(true);
                                                    subDevice.setSupport(true);
                                                }
                                                LogUtils.eTag("xtm", "(" + commonDevice.getNickName() + ")-main state：" + commonDevice.getStatus() + "-查询到子设备：" + subDevice.getIotId() + ",channelNumber:" + channelNumber + ",channelState:" + subDevice.getChannelState());
                                                LogUtils.dTag("test", "添加子设备:" + subDevice);
                                                channelDevice = subDevice;
                                            }
                                        }
                                        // A channel with no bound sub-device gets a placeholder
                                        // with an empty iotId, status 0 and channelState 0, so the
                                        // channel count still matches what the NVR reports.
                                        if (channelDevice == null) {
                                            channelDevice = new CommonDevice();
                                            channelDevice.setNvr(true);
                                            channelDevice.setIotId("");
                                            channelDevice.setStatus(0);
                                            channelDevice.setChannelNumber(channelNumber);
                                            channelDevice.setChannelState(0);
                                            channelDevice.setNickName(commonDevice.getNickName());
                                            channelDevice.setNodeType(commonDevice.getNodeType());
                                            LogUtils.eTag("xtm", "(" + commonDevice.getNickName() + ")-main state：" + commonDevice.getStatus() + "-没有查询到子设备：");
                                        }
                                        // Every channel, whether matched or a placeholder, points
                                        // back to its NVR.
                                        channelDevice.setParentDevice(commonDevice);
                                        channelDevices.add(channelDevice);
                                    }
                                    LogUtils.dTag("test", "添加子设备数量:" + channelDevices.size());
                                    // The channel count is taken from the built list, so it
                                    // includes placeholders.
                                    commonDevice.setChannelList(channelDevices);
                                    commonDevice.setChannelCount(channelDevices.size());
                                    // For gun-ball devices, channel names are brought in line once
                                    // the list is built.
                                    if (GlobalVariable.isGunBall(commonDevice.getProductKey())) {
                                        reNameGunBallSubDeviceName(commonDevice);
                                    }
                                } else if (GlobalVariable.isGunBall(commonDevice.getProductKey())) {
                                    //枪球没有通道列表时默认创建两个子设备
                                    ArrayList<CommonDevice> subGunBallDevices = new ArrayList<>();
                                    // Without a channel list, a gun-ball device still gets two
                                    // placeholder channels numbered 1 and 2.
                                    // reNameGunBallSubDeviceName is not called for them, and the
                                    // channel count is left as it was.
                                    for (int j = 0; j < 2; j++) {
                                        CommonDevice subDevice = new CommonDevice();
                                        subDevice.setNvr(true);
                                        subDevice.setIotId("");
                                        subDevice.setStatus(0);
                                        subDevice.setChannelNumber(j + 1);
                                        subDevice.setChannelState(0);
                                        subDevice.setNickName(commonDevice.getNickName());
                                        subDevice.setNodeType(commonDevice.getNodeType());
                                        subDevice.setParentDevice(commonDevice);
                                        subGunBallDevices.add(subDevice);
                                    }
                                    commonDevice.setChannelList(subGunBallDevices);
                                }
                                // The same node is read again to store its JSON. Only when it is
                                // present are channel states, sub-device capabilities and share
                                // permissions refreshed.
                                JSONObject channelListValueObj = deviceParam.channelListNode;
                                Log.d("props", "analysisData: channelListJson=" + channelListValueObj);
                                Log.d(TAG, "analysisData:----- ChannelListValueObj------------->" + channelListValueObj);
                                if (channelListValueObj != null && !TextUtils.isEmpty(channelListValueObj.toJSONString())) {
                                    // The stored JSON is the body that queryNvrChannelListStatus
                                    // sends back to the device.
                                    commonDevice.setChannelListJson(channelListValueObj.toJSONString());
                                    //查询子设备的状态
                                    queryNvrChannelListStatus(panelDevice, commonDevice);
                                    //获取子设备的能力集
                                    if (!AbilityConfig.isSupport(commonDevice, "support_channellist")) {
                                        ArrayList<CommonDevice> commonDeviceChannelList = commonDevice.getChannelList();
                                        for (int j = 0; j < commonDeviceChannelList.size(); j++) {
                                            CommonDevice chileDevice = commonDeviceChannelList.get(j);
                                            SubAllEventsService.getInstance().queryAliNvrSubExtraCapabilities(AppUtils.getApp(), chileDevice);
                                        }
                                    }

                                    // Share permissions may already be known from an earlier
                                    // sharedToMe reply, so they are applied again to the freshly
                                    // built channel list.
                                    updateNvrSubDevicePermissionInfo(commonDevice);
                                }

                                LogUtils.eTag("xtm", "nvr主设备：(" + commonDevice.getNickName() + ")查询到子设备个数：" + commonDevice.getChannelCount() + ",ChannelListObj:" + channelListObj);
                                Log.e("xtm", "ChannelListObj:" + channelListObj);
                                //序列号
                                String serial = deviceParam.sn;
                                Log.d("props", "analysisData: serial=" + serial);
                                if (!TextUtils.isEmpty(serial)) {
                                    commonDevice.setDeviceSN(serial);
                                }
                                //监控模式
                                int monitoringMode = deviceParam.monitoringMode;
                                Log.d("props", "analysisData: monitoringMode=" + monitoringMode);
                                if (monitoringMode != -1) {
                                    commonDevice.setMonitoringMode(monitoringMode);
                                }
                            }
                        } else {
                            // For non-gateway main devices, a separate capability query starts
                            // when the device is online and has no capabilities yet.
                            String ExtraCapabilities = commonDevice.getExtraCapabilities();
                            Log.d("ability", commonDevice.getNickName() + ",iotId=" + commonDevice.getIotId() + ",deviceId=" + commonDevice.getDeviceId() + "------->analysisData: ------------->extraCapabilities=" + ExtraCapabilities);
                            if (commonDevice.getStatus() == 1 && TextUtils.isEmpty(ExtraCapabilities)) {
                                SubAllEventsService.getInstance().queryAliMainDeviceExtraCapabilities(applicationContext, commonDevice);
                            }
                            //设备ID Id
                            String deviceIdStr = deviceParam.deviceId;
                            Log.d("props", "analysisData: deviceIdStr=" + deviceIdStr);
                            if (!TextUtils.isEmpty(deviceIdStr)) {
                                // A device id reported in the properties replaces the
                                // productKey@deviceName id set during listing.
                                commonDevice.setDeviceId(deviceIdStr);
                            }
                            //获取网络类型
                            int networkType = deviceParam.networkType;
                            Log.d("props", "analysisData: networkTypeInt=" + networkType);
                            if (networkType != -1) {
                                LogUtils.dTag("xtm", "myNetworkType=========>" + networkType + ",name=" + commonDevice.getNickName());
                                commonDevice.setNetworkType(networkType);
                                // networkType 0 only stores the type. Types 1 and 2 also convert
                                // the WiFi quality, and 2 marks the device as 4G.
                                if (networkType != 0) {
                                    if (networkType == 1) {
                                        int wifiQuality = deviceParam.wifiQuality;
                                        Log.d("props", "analysisData: wifiQualityInt=" + wifiQuality);
                                        if (wifiQuality != -9999) {
                                            commonDevice.setWifiQuality(AppNetUtil.getWifiQualityLevel(wifiQuality, 1));
                                        }
                                    } else if (networkType == 2) {
                                        commonDevice.setIs4GDevice(true);
                                        int wifiQuality = deviceParam.wifiQuality;
                                        Log.d("props", "analysisData: wifiQualityInt=" + wifiQuality);
                                        if (wifiQuality != -9999) {
                                            commonDevice.setWifiQuality(AppNetUtil.getWifiQualityLevel(wifiQuality, 2));
                                        }
                                    }
                                }
                            }

                            //查询ICCID
                            String ICCIDStr = deviceParam.iccId;
                            Log.d("props", "analysisData: ICCIDStr=" + ICCIDStr);
                            if (!TextUtils.isEmpty(ICCIDStr)) {
                                // A reported ICCID is normalized and marks the device as 4G before
                                // the check below.
                                String checkedIccId = GlobalVariable.checkICCIDByDeviceError(ICCIDStr);
                                commonDevice.setIs4GDevice(true);
                                commonDevice.setIccId(checkedIccId);
                            }
                            // Unlike the gun-ball path, this check uses the raw property string.
                            // An ICCID left on the device from an earlier load therefore does not
                            // skip the private-protocol or web lookup.
                            if (commonDevice.isIs4GDevice()) {
                                Log.d("g4info", commonDevice.getNickName() + " analysisData: iccid=" + ICCIDStr);
                                if (!TextUtils.isEmpty(ICCIDStr)) {
                                    if (!TextUtils.isEmpty(commonDevice.getIccId())) {
                                        livePlayerViewModel.getIccIdStatus(commonDevice, iccIdStatusResponse -> {
                                            LogUtils.dTag(TAG, "-------------4g------------------" + iccIdStatusResponse);
                                            handlIccIdStatus(commonDevice, iccIdStatusResponse);
                                        });
                                    }
                                } else {
                                    if (commonDevice.getStatus() == 1) {
                                        //用私有协议查询iccid
                                        queryTraffic(panelDevice, commonDevice, iccid -> {
                                            if (null != iccid) {
                                                iccid = GlobalVariable.checkICCIDByDeviceError(iccid);
                                                commonDevice.setIccId(iccid);
                                                livePlayerViewModel.getIccIdStatus(commonDevice, iccIdStatusResponse -> {
                                                    LogUtils.dTag(TAG, "-------------4g------------------" + iccIdStatusResponse);
                                                    handlIccIdStatus(commonDevice, iccIdStatusResponse);
                                                });
                                            }
                                        });
                                    } else {
                                        Log.e(TAG, "阿里上报的iccid为空且设备离线无法查询iccid: name:" + commonDevice.getNickName() + ",iotid:" + commonDevice.getIotId());
                                        queryIccidByWeb(commonDevice);
                                    }

                                }
                            }
                            //是否工作4G卡
                            int workG4Card = deviceParam.workG4Card;
                            Log.d("props", "analysisData: workG4CardInt=" + workG4Card);
                            if (workG4Card != -1) {
                                LogUtils.dTag(TAG, "---------work4gcard------>" + workG4Card);
                                // workG4Card, power light, storage, cruise, intercom, power, lens
                                // cover, tracking, weak light, PTZ, serial, model, firmware and
                                // monitoring mode all follow the same rule: a missing value leaves
                                // the field unchanged.
                                commonDevice.setWorkG4CardSwitch(workG4Card);
                            }
                            //电源灯
                            int pilotPowerLight = deviceParam.pilotPowerLight;
                            Log.d("props", "analysisData: pilotPowerLightInt=" + pilotPowerLight);
                            if (pilotPowerLight != -1) {
                                commonDevice.setPilotPowerLight(pilotPowerLight);
                            }
                            //存储状态
                            int storageStatus = deviceParam.storageStatus;
                            Log.d("props", "analysisData: storageStatusInt=" + storageStatus);
                            if (storageStatus != -1) {
                                commonDevice.setStorageStatus(storageStatus);
                            }

                            //巡航状态查询
                            int cruisesSwitch = deviceParam.cruisesSwitch;
                            Log.d("props", "analysisData: cruisesSwitchInt=" + cruisesSwitch);
                            if (cruisesSwitch != -1) {
                                commonDevice.setCruisesSwitch(cruisesSwitch);
                            }
                            //设置双向语音模式
                            int voiceIntercomType = deviceParam.voiceIntercomType;
                            Log.d("props", "analysisData: voiceIntercomTypeInt=" + voiceIntercomType);
                            if (voiceIntercomType != -1) {
                                commonDevice.setVoiceIntercomType(voiceIntercomType);
                            }
                            //电源状态
                            int devicePower = deviceParam.devicePower;
                            Log.d("props", "analysisData: electricityInt=" + devicePower);
                            if (devicePower != -1) {
                                commonDevice.setDevicePower(devicePower);
                            }
                            //镜头盖
                            int lensCover = deviceParam.lensCover;
                            Log.d("props", "analysisData: lensCoverTypeInt=" + lensCover);
                            if (lensCover != -1) {
                                commonDevice.setLensCover(lensCover);
                            }
                            //是否开启人体跟踪检测
                            int TrackHumanSwitch = deviceParam.trackHumanSwitch;
                            Log.d("props", "analysisData: TrackHumanSwitchInt=" + TrackHumanSwitch);
                            if (TrackHumanSwitch != -1) {
                                commonDevice.setOpenHumanTrack(TrackHumanSwitch);
                            }
                            //是否开启自动关闭弱光灯
                            int weakLightSwitch = deviceParam.weakLightSwitch;
                            Log.d("props", "analysisData: weakLightSwitchTypeInt=" + weakLightSwitch);
                            if (weakLightSwitch != -1) {
                                commonDevice.setWeakLightSwitch(weakLightSwitch);
                            }
                            //ptz速度
                            int ptzSpeed = deviceParam.ptzStepInterval;
                            Log.d("props", "analysisData: ptzSpeedInt=" + ptzSpeed);
                            if (ptzSpeed != -1) {
                                commonDevice.setPtzStepInterval(ptzSpeed);
                            }
                            //sn码
                            String serial = deviceParam.sn;
                            Log.d("props", "analysisData: serialInt=" + serial);
                            if (!TextUtils.isEmpty(serial)) {
                                commonDevice.setDeviceSN(serial);
                            }

                            //型号
                            String model = deviceParam.model;
                            Log.d("props", "analysisData: modelInt=" + model);
                            if (!TextUtils.isEmpty(model)) {
                                commonDevice.setDeviceModel(model);
                            }

                            //固件
                            String ipcVersion = deviceParam.ipcVersion;
                            Log.d("props", "analysisData: IpcVersionTypeInt=" + ipcVersion);
                            if (!TextUtils.isEmpty(ipcVersion)) {
                                commonDevice.setIpcVersion(ipcVersion);
                                Log.d("fireware", commonDevice.getNickName() + "-->>ali model=" + commonDevice.getDeviceModel() + ",IpcVersion= " + commonDevice.getIpcVersion());
                            }
                            //监控模式
                            int monitoringMode = deviceParam.monitoringMode;
                            Log.d("props", "analysisData: monitoringModeInt=" + monitoringMode);
                            if (monitoringMode != -1) {
                                commonDevice.setMonitoringMode(monitoringMode);
                            }
                            // Non-gateway main devices are added to the caller's devices list once
                            // they are parsed.
                            devices.add(commonDevice);
                        }
                    }

                } else {
                    // A failed read leaves the device's fields as they were. The device is still
                    // saved and announced below.
                    LogUtils.eTag(TAG, commonDevice.getNickName() + "--属性获取化失败！！！,commonDevice iotId:" + commonDevice.getIotId() + ",panel iotId:" + panelHelper.getIotId() + ",isNvr:" + commonDevice.isNVR());
                    if (properties instanceof AError) {
                        AError error = (AError) properties;
                        LogUtils.eTag("error", panelHelper.getIotId() + "-->获取属性失败：code:" + error.getCode() +
                                " msg:" + error.getMsg() +
                                " subMsg:" + error.getSubMsg() +
                                ",subCode:" + error.getSubCode() +
                                ",OriginResponseObject:" + error.getOriginResponseObject());
                    }
                }
                // Runs after both success and failure. It saves the device, starts a cloud query
                // if cloud support is not yet set, and then posts the refresh for this device.
                CommonDeviceCacheUtil.updateDevice(commonDevice);
                LogUtils.dTag(TAG, "--------------设备获取完毕：size=" + mainAllDevices.size() + "---------------------");
                if (!commonDevice.isSupportCloud()) {
                    queryCloudState(commonDevice);
                }
                notifyLocalDeviceListData(commonDevice);
            });
        }
    }

    /**
     * Applies the share_channels string to an NVR's channels: character i controls channel number
     * i + 1. '0' clears all five permissions, '1' copies the main device's five permissions, and
     * any other character leaves the channel as it is. For example, "10" gives channel 1 the main
     * device's permissions and denies channel 2. Channels beyond the end of the string are
     * untouched.
     */
    private void updateNvrSubDevicePermissionInfo(CommonDevice mainDevice) {
        if (null == mainDevice) return;
        ArrayList<CommonDevice> channelList = mainDevice.getChannelList();
        if (null == channelList || channelList.isEmpty()) {
            return;
        }
        String shareChannels = mainDevice.getShareChannels();
        // Without a share_channels value, every channel keeps its permissions.
        if (TextUtils.isEmpty(shareChannels)) return;

        for (int i = 0, channelNumCount = 1; i < shareChannels.length(); i++, channelNumCount++) {
            char shareChar = shareChannels.charAt(i);
            for (int j = 0; j < channelList.size(); j++) {
                CommonDevice aliNvrSubDevice = channelList.get(j);
                // Every channel with that number is updated, so duplicate channel numbers all
                // follow the same character.
                if (aliNvrSubDevice.getChannelNumber() == channelNumCount) {
                    if ('0' == shareChar) {//无
                        Log.d("device_permission", aliNvrSubDevice.getNickName() + "-" + aliNvrSubDevice.getChannelNumber() + "-->没有主设备权限！");
                        aliNvrSubDevice.setLivePlaySupport(false);
                        aliNvrSubDevice.setPlaybackSupport(false);
                        aliNvrSubDevice.setSettingsSupport(false);
                        aliNvrSubDevice.setPtzSupport(false);
                        aliNvrSubDevice.setTalkSupport(false);
                    } else if ('1' == shareChar) {//有
                        aliNvrSubDevice.setLivePlaySupport(mainDevice.isLivePlaySupport());
                        aliNvrSubDevice.setPlaybackSupport(mainDevice.isPlaybackSupport());
                        aliNvrSubDevice.setSettingsSupport(mainDevice.isSettingsSupport());
                        aliNvrSubDevice.setPtzSupport(mainDevice.isPtzSupport());
                        aliNvrSubDevice.setTalkSupport(mainDevice.isTalkSupport());
                        Log.d("device_permission", aliNvrSubDevice.getNickName() + "-" + aliNvrSubDevice.getChannelNumber() + "-->有主设备权限：直播：" + mainDevice.isLivePlaySupport() +
                                "-->有主设备权限：回放：" + mainDevice.isPlaybackSupport() +
                                "-->有主设备权限：设置：" + mainDevice.isSettingsSupport() +
                                "-->有主设备权限：云台：" + mainDevice.isPtzSupport() +
                                "-->有主设备权限：对讲：" + mainDevice.isTalkSupport());
                    }
                }
            }
        }
    }

    /**
     * Wraps one device in a list for queryCloudStorageStatus, which still skips it if its
     * capabilities are empty or its cloud type is already known.
     */
    public void queryCloudState(CommonDevice commonDevice) {
        ArrayList<CommonDevice> subDevices = new ArrayList<>();
        subDevices.add(commonDevice);
        queryCloudStorageStatus(subDevices);
    }

    /**
     * 查询nvr设备通道列表的状态
     *
     * @param panelDevice
     * @param mainDevice
     */
    private void queryNvrChannelListStatus(PanelDevice panelDevice, CommonDevice mainDevice) {
        // Only online main NVRs whose capabilities include support_channellist are queried. Any
        // other device returns without sending.
        if (null == mainDevice) return;
        if (!(mainDevice.isNVR())) return;
        if (Boolean.TRUE.equals(mainDevice.getSubDevice())) return;
        if (mainDevice.getStatus() != 1) return;
        if (TextUtils.isEmpty(mainDevice.getExtraCapabilities())) return;
        if (!AbilityConfig.isSupport(mainDevice, "support_channellist")) return;

        // Command 1196 carries the stored channel list JSON, built for the NVR's own channel
        // number.
        String messages = PrivateProtocolUtil.generateAJNormalConfigString(mainDevice.getChannelNumber(),
                "SYSTEM_CONTROL_MESSAGE", 1196, mainDevice.getChannelListJson());
        com.blankj.utilcode.util.LogUtils.dTag("channellist", mainDevice.getNickName() + "req messages:" + messages);


        PrivateProtocolUtil2.p2PSendXml(AppUtils.getApp(), "", panelDevice,
                messages.getBytes(), 1196, (isSuc, data) -> {

                    // The reply is read at $.ChannelList as a list of channel entries. A failed
                    // send or null data changes nothing.
                    if (isSuc && data != null) {//private xml protocal
                        Object mainDevicePropertiesObj = JSONPath.eval(data, "$.ChannelList");
                        com.blankj.utilcode.util.LogUtils.dTag("channellist", "queryNvrChannelListStatus rsp:" + mainDevicePropertiesObj);
                        if (mainDevicePropertiesObj != null && !TextUtils.isEmpty(data.toString())) {
                            Type listType = new TypeToken<List<NvrMainPropertyBean.DataDTO.ChannelListDTO.ValueDTO>>() {
                            }.getType();
                            List<NvrMainPropertyBean.DataDTO.ChannelListDTO.ValueDTO> alinvrSubDeviceList = new Gson().fromJson(mainDevicePropertiesObj.toString(), listType);
                            // Nothing is updated if analysisData has not built channels for this
                            // NVR.
                            if (null == mainDevice.getChannelList() || mainDevice.getChannelList().isEmpty()) {
                                return;
                            }
                            //利用通道列表的通道状态，更新当前最新的通道列表信息
                            ArrayList<CommonDevice> commonDeviceChannelList = mainDevice.getChannelList();
                            for (CommonDevice aliNvrSubDevice : commonDeviceChannelList) {
                                if (null != alinvrSubDeviceList && alinvrSubDeviceList.size() > 0) {
                                    for (NvrMainPropertyBean.DataDTO.ChannelListDTO.ValueDTO mainPropertynvrSubDeviceInfo : alinvrSubDeviceList) {
                                        // channelState != 0 is checked first, so placeholder
                                        // channels, which have state 0 and no product key, are
                                        // skipped before getProductKey is read. A channel is
                                        // updated only when product key, device name and channel
                                        // number all match.
                                        if (aliNvrSubDevice.getChannelState() != 0
                                                && aliNvrSubDevice.getProductKey().equals(mainPropertynvrSubDeviceInfo.getProductKey())
                                                && aliNvrSubDevice.getDeviceName().equals(mainPropertynvrSubDeviceInfo.getDeviceName())
                                                && aliNvrSubDevice.getChannelNumber() == mainPropertynvrSubDeviceInfo.getChannelNumber().intValue()) {
                                            Log.d("channellist", "queryNvrChannelListStatus: update channelList state(" + mainPropertynvrSubDeviceInfo.getChannelState() + ")-》" + aliNvrSubDevice.getNickName() + "--->" + aliNvrSubDevice.getChannelNumber()+",protocal->"+mainPropertynvrSubDeviceInfo.getProtocol());
                                            // Only the channel state is taken from the reply.
                                            // Status, name and parent stay as analysisData set
                                            // them.
                                            aliNvrSubDevice.setChannelState(mainPropertynvrSubDeviceInfo.getChannelState());
                                            //查询nvr支持能力集
                                            if(mainPropertynvrSubDeviceInfo.getProtocol() != null && !mainPropertynvrSubDeviceInfo.getProtocol().equals("WTD") && !mainPropertynvrSubDeviceInfo.getProtocol().equals("ACP"))  {
                                                aliNvrSubDevice.setSupportExtraCapability(false);
                                                aliNvrSubDevice.setSupport(false);
                                                Log.d("unsoupport", "22analysisData: "+aliNvrSubDevice.getNickName());
                                            }else{
                                                aliNvrSubDevice.setSupportExtraCapability(true);
                                                aliNvrSubDevice.setSupport(true);
                                                SubAllEventsService.getInstance().queryAliNvrSubExtraCapabilities(AppUtils.getApp(), aliNvrSubDevice);
                                            }
                                        }
                                    }
                                }
                            }
                            //更新通道列表状态
                            EventBusManager.devListFreshLiveData.postValue(60);
                        }
                    }
                }

        );
    }


    /**
     * Fetches group names and device-to-group assignments from the same endpoint as
     * queryDeviceGroups and hands them to the callback. A non-200 code, missing fields or a parse
     * failure still call onSuccess, with whichever lists parsed (empty by default). onError
     * reports only a failed request. Without login data, neither callback runs.
     */
    public void queryGroupInfo(IGroupInfoCallback callback) {
        Log.d(TAG_GROUP, "queryGroupInfo");
        RespLoginData loginData = CacheUtils.getParcelable("sp_key_loginData", RespLoginData.class);
        if (loginData == null) return;
        if (loginData.getData() == null) return;
        BaseUrl_X_HttpInterface apiService = RetrofitFactory.getHttpInterface("https://api.camera-cloud.example", BaseUrl_X_HttpInterface.class);
        Map<String, String> headMap = new HashMap<>();
        String token = loginData.getData().getAccessToken();
        headMap.put("AnjToken", token);

        HashMap<String, Object> params = new HashMap<>();
        // An empty keys list is sent, the same body that queryDeviceGroups uses.
        params.put("keys", new ArrayList<>());
        apiService.getDeviceGroups(headMap, params)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver<JsonObject>() {
                    @Override
                    protected void onStart(Disposable d) {
                        getRepository().addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(JsonObject response) {
                        Log.d(TAG_GROUP, "queryGroupInfo" + " onSuccess:" + response);
                        List<DeviceGroupInfo> deviceGroupInfos = new ArrayList<>();
                        List<String> groupNames = new ArrayList<>();
                        if (response != null && response.has("code")) {
                            int code = response.get("code").getAsInt();
                            Log.d(TAG_GROUP, "queryGroupInfo code:" + code);
                            if (code == 200) {
                                // Both paths are read from the string form of the Gson object with
                                // fastjson JSONPath. A missing path returns null, and then both
                                // lists stay empty.
                                Object groupList = JSONPath.eval(response.toString(), "$.data.groupList");
                                Object devGroupList = JSONPath.eval(response.toString(), "$.data.devGroupList");
                                Log.d(TAG_GROUP, "queryGroupInfo groupList:" + groupList);
                                Log.d(TAG_GROUP, "queryGroupInfo devGroupList:" + devGroupList);
                                if (groupList != null && devGroupList != null) {
                                    String groupListStr = groupList.toString();
                                    String devGroupListStr = devGroupList.toString();
                                    // Each list is parsed on its own, so a malformed group-name
                                    // list does not discard the device assignments.
                                    try {
                                        if (!groupListStr.trim().isEmpty())
                                            groupNames = JSON.parseArray(groupListStr, String.class);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        if (!devGroupListStr.trim().isEmpty())
                                            deviceGroupInfos = JSON.parseArray(devGroupListStr, DeviceGroupInfo.class);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        callback.onSuccess(groupNames, deviceGroupInfos);
                    }

                    @Override
                    protected void onFail(String msg) {
                        Log.e(TAG_GROUP, "queryGroupInfo" + " onFail:" + msg);
                        callback.onError(msg);
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }

    /**
     * Receives either the two parsed lists or the message of a failed request.
     */
    public interface IGroupInfoCallback {
        void onSuccess(List<String> groupNames, List<DeviceGroupInfo> deviceGroupInfos);

        void onError(String msg);
    }

    /**
     * Logs each group and the names of its devices. queryDeviceGroups calls it only in debug
     * builds.
     */
    private void printGroup(Map<String, List<CommonDevice>> deviceAllGroup) {
        Log.d(TAG_GROUP, "-------------start分组详情--------------: ");

        deviceAllGroup.keySet().forEach(new Consumer<String>() {
            @Override
            public void accept(String groupName) {
                Log.d(TAG_GROUP, "组名: ---->" + groupName);
                List<CommonDevice> commonDevices = deviceAllGroup.get(groupName);
                for (int i = 0; i < commonDevices.size(); i++) {
                    Log.d(TAG_GROUP, groupName + "----->设备: ---->" + commonDevices.get(i).getNickName());
                }
            }
        });

        Log.d(TAG_GROUP, "-------------end分组详情--------------: ");
    }

    /**
     * Receives the normalized ICCID found by queryTraffic, or null when none is found or the query
     * fails.
     */
    interface IgetIccidByPrivateProtocal {
        void getIccid(String iccid);
    }

    /**
     * Sends private-protocol command 1037 with an empty body to the panel device and reads the XML
     * reply into NetSDK_MobileNetStatus. A non-empty ICCID is normalized, stored on the device and
     * passed on. An empty reply, an empty ICCID or a failed send pass null. When the send succeeds
     * but the data is null, the callback is not called.
     */
    private void queryTraffic(PanelDevice panelDevice, CommonDevice commonDevice, IgetIccidByPrivateProtocal iccidByPrivateProtocal) {
        LogUtils.dTag(TAG, "reqXml:");
        String messages = PrivateProtocolUtil.generateAJNormalConfigString(commonDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1037, "");
        LogUtils.dTag(TAG, "messages:" + messages);

        PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes(), 1037,
                (isSuc, data) -> {
                    if (isSuc == true) {
                        if (data != null) {
                            final String bodyXml = data.toString();
                            Log.d("bodyxml", commonDevice.getNickName() + "     queryTraffic: ===========>" + bodyXml);

                            if (TextUtils.isEmpty(bodyXml)) {
                                if (null != iccidByPrivateProtocal) iccidByPrivateProtocal.getIccid(null);
                                return;
                            }

                            // fromXML returns the parsed object, so the result is cast and
                            // assigned back. The fresh instance only provides the parser.
                            NetSDK_MobileNetStatus kXML = new NetSDK_MobileNetStatus();
                            kXML = (NetSDK_MobileNetStatus) kXML.fromXML(bodyXml);

                            Log.d("bodyxml", "NetSDK_MobileNetStatus:" + kXML.ICCID + ",device:" + commonDevice.getNickName());
                            if (!TextUtils.isEmpty(kXML.ICCID)) {
                                // The ICCID is stored on the device before the callback runs, so
                                // callers that ignore the argument still see it on the device.
                                String iccid = GlobalVariable.checkICCIDByDeviceError(kXML.ICCID);
                                Log.d("bodyxml", commonDevice.getNickName() + "   queryTraffic: " + iccid);
                                commonDevice.setIccId(iccid);
                                if (null != iccidByPrivateProtocal) iccidByPrivateProtocal.getIccid(iccid);
                            } else {
                                if (null != iccidByPrivateProtocal) iccidByPrivateProtocal.getIccid(null);
                            }
                        }
                    } else {
                        Log.d("bodyxml", commonDevice.getNickName() + "     queryTraffic: ===========>failed");
                        if (null != iccidByPrivateProtocal) iccidByPrivateProtocal.getIccid(null);
                    }
                }
        );
    }

    /**
     * Routes the card-status reply. The data object is serialized back to JSON, and $.isThird
     * chooses the handler. "false", in any case, goes to handleG4Charge. Any other value reads
     * $.thirdData.type, where the two type strings checked below pick the two third-party
     * handlers, and other types are only logged.
     */
    public void handlIccIdStatus(CommonDevice mainDevice, IccIdStatusResponse iccIdStatus) {
        if (null != iccIdStatus) {
            if (iccIdStatus.isSuccess()) {
                JsonObject data = iccIdStatus.getData();
                if (null != data) {
                    String iccidStatusString = new Gson().toJson(data);
                    Log.d(TAG, "initCurrentSelectView: iccIdStatusRes-->" + iccidStatusString);

                    // A missing isThird, or an empty one, leaves the device unchanged and posts
                    // nothing.
                    Object isThirdReport = JSONPath.eval(iccidStatusString, "$.isThird");
                    if (isThirdReport != null) {
                        String isThirdReportStr = isThirdReport.toString();
                        if (!TextUtils.isEmpty(isThirdReportStr)) {//判断是否是第三方  是哪个第三方 才能处理哪个第三方业务逻辑
                            if ("false".equalsIgnoreCase(isThirdReportStr)) {
                                G4DataBean t4Data = new Gson().fromJson(iccidStatusString, G4DataBean.class);
                                handleG4Charge(mainDevice, t4Data);
                            } else {
                                Object thirdObj = JSONPath.eval(iccidStatusString, "$.thirdData.type");
                                if (null != thirdObj) {
                                    String thirdObjStr = thirdObj.toString();
                                    if ("wxMiniApp".equals(thirdObjStr.trim())) {
                                        G4ThirdWxData g4ThirdWxData = new Gson().fromJson(iccidStatusString, G4ThirdWxData.class);
                                        handleG4ChargeByWx(mainDevice, g4ThirdWxData);
                                    } else if ("h5mall".equals(thirdObjStr.trim())) {
                                        G4H5ThirdData g4H5ThirdData = new Gson().fromJson(iccidStatusString, G4H5ThirdData.class);
                                        handleG4ChargeByH5(mainDevice, g4H5ThirdData);
                                    } else {
                                        LogUtils.eTag(TAG, "un know $.thirdData.type");
                                    }
                                }
                            }
                        }
                        Log.d(TAG, "initCurrentSelectView: isThird=" + isThirdReportStr);
                    }

                }
            } else if (iccIdStatus != null && iccIdStatus.getCode().intValue() == 100105001) {
                // An unsuccessful reply with code 100105001, like a null reply, is only logged,
                // and the device keeps its card fields.
                Log.d(TAG, "analysisData: cloudStatusResponse.getCode() == 100105001非内置卡-->" + mainDevice.getNickName());
            }
        } else {
            Log.d(TAG, "analysisData: 非内置卡-->" + mainDevice.getNickName());
        }

    }

    //按productKey判断是否为4G设备
    private boolean isNetMobileByProductKey(CommonDevice device) {
        String productKey = device.getProductKey();
        if ("a1PrDco6TFi".equals(productKey)
                || "a1zwLXJK5uW".equals(productKey)
                || "a1eaJ9qDlN7".equals(productKey)
                || "a1iHjoxkT1U".equals(productKey)) {
            return true;
        }

        return false;
    }

    /**
     * 重命名枪球子设备名称，第二个通道为枪，第一个通道为球，名称固定为XXX-(枪)，XXX-(球)
     *
     * @param device
     */
    private void reNameGunBallSubDeviceName(CommonDevice device) {
        // Renames only gun-ball devices on platform 0 that have exactly two channels. Index 1 is
        // named as the gun lens and index 0 as the ball lens. For example, a main device named
        // Door gives Door-(枪) and Door-(球). When both names already match, no request is sent, so
        // repeated loads do not rename again.
        if (null == device) return;

        if (!device.isGunBall()) return;

        if (device.getPlatform() != 0) return;

        ArrayList<CommonDevice> channelList = device.getChannelList();
        if (channelList == null || channelList.size() != 2) return;

        CommonDevice gunDevice = channelList.get(1);
        CommonDevice ballDevice = channelList.get(0);

        String oldGunName = gunDevice.getNickName();
        String oldBallName = ballDevice.getNickName();

        String newGunName = device.getNickName() + "-(枪)";
        String newBallName = device.getNickName() + "-(球)";

        if (newBallName.equals(oldBallName) && newGunName.equals(oldGunName)) {
            Log.d("gunball", "reNameGunBallSubDeviceName: 枪球已经重命名了");
            return;
        }

        Log.d("gunball", "===>real rename gunBall!" + "oldGunName:" + oldGunName + ",oldBallName:" + oldBallName + ",newGunName:" + newGunName + ",newBallName:" + newBallName);
        // A new BindDeviceViewModel sends both renames. The flag passed is whether the channel is
        // on platform 1, and the local nicknames are not changed here.
        BindDeviceViewModel bindDeviceViewModel = new BindDeviceViewModel();
        bindDeviceViewModel.renameDeviceNickName(gunDevice.getPlatform() == 1, gunDevice.getIotId(), newGunName);
        bindDeviceViewModel.renameDeviceNickName(ballDevice.getPlatform() == 1, ballDevice.getIotId(), newBallName);
    }

    //--------------------查询云存储   --------------------------
    private void queryCloudStorageStatus(List<CommonDevice> devices) {
        // Decides per device whether to query cloud status, and marks cloud support on the main
        // device found by iotId. Devices with empty capabilities or a known cloud type are
        // skipped. On platform 0, only non-NVR devices with an iotId qualify. On platforms 0 and
        // 1, a mobile_net device also needs ctyun_cloud, and any other device is queried. Each
        // request carries a single device.
        LogUtils.dTag(TAG, "------------------ipc云存状态信息开始查询---------------------");
        ArrayList<CommonDevice> commonDevices = new ArrayList<>();
        // Created on first use and reused for later cloud queries until onCleared.
        if (null == compositeDisposable) {
            compositeDisposable = new CompositeDisposable();
        }
        for (int i = 0; i < devices.size(); i++) {
            CommonDevice commonDevice = devices.get(i);
            if (TextUtils.isEmpty(commonDevice.getExtraCapabilities())) {
                LogUtils.dTag("yuncun", commonDevice.getNickName() + "-->云存未知：能力集为空");
                continue;
            }
            if (commonDevice.getCloudType() != null) { //已经拉取过了
                LogUtils.dTag("yuncun", commonDevice.getNickName() + "-->云存查询过了，无需再次查询");
                continue;
            }
            if (!commonDevice.isNVR() && !TextUtils.isEmpty(commonDevice.getIotId()) && commonDevice.getPlatform() == 0) { //阿里平台
                if (AbilityConfig.isSupport(commonDevice, "mobile_net")) {
                    //支持ctyun_cloud能力集 才去查询云存
                    if (AbilityConfig.isSupport(commonDevice, "ctyun_cloud")) {
                        // The list is cleared and refilled for each device.
                        // realQueryCloudStorageStatus builds its request strings before it
                        // returns, so reusing the list does not change a request already built.
                        commonDevices.clear();
                        commonDevices.add(commonDevice);
                        CommonDevice mainDevice = GlobalVariable.getMainDeviceByIotId(commonDevice.getIotId());
                        if (null != mainDevice) mainDevice.setSupportCloud(true);
                        LogUtils.dTag("yuncun", "3查云存的设备：" + commonDevice.getNickName() + ",有云存ctyuncloud");
                        realQueryCloudStorageStatus(commonDevices, compositeDisposable);
                    } else {
                        CommonDevice mainDevice = GlobalVariable.getMainDeviceByIotId(commonDevice.getIotId());
                        LogUtils.dTag("yuncun", "3查云存的设备：" + commonDevice.getNickName() + ",无云存");
                        if (null != mainDevice) mainDevice.setSupportCloud(false);
                    }
                } else { //非4G设备也默认支持云存
                    commonDevices.clear();
                    commonDevices.add(commonDevice);
                    CommonDevice mainDevice = GlobalVariable.getMainDeviceByIotId(commonDevice.getIotId());
                    if (null != mainDevice) mainDevice.setSupportCloud(true);
                    LogUtils.dTag("yuncun", "3查云存的设备：" + commonDevice.getNickName() + ",有云存");
                    realQueryCloudStorageStatus(commonDevices, compositeDisposable);
                }
            } else if (commonDevice.getPlatform() == 1) {
                //凌涛平台
                if (AbilityConfig.isSupport(commonDevice, "mobile_net")) {
                    //支持ctyun_cloud能力集 才去查询云存
                    if (AbilityConfig.isSupport(commonDevice, "ctyun_cloud")) {
                        commonDevices.clear();
                        commonDevices.add(commonDevice);
                        CommonDevice mainDevice = GlobalVariable.getMainDeviceByIotId(commonDevice.getIotId());
                        if (null != mainDevice) mainDevice.setSupportCloud(true);
                        LogUtils.dTag("yuncun", "1查云存的设备：" + commonDevice.getNickName() + ",有云存");
                        realQueryCloudStorageStatus(commonDevices, compositeDisposable);
                    } else {
                        LogUtils.dTag("yuncun", "1查云存的设备：" + commonDevice.getNickName() + ",无云存");
                        // This branch sets the flag on the device itself rather than on the main
                        // device found by iotId.
                        commonDevice.setSupportCloud(false);
                    }
                } else {
                    //不支持4g也查询云存
                    commonDevices.clear();
                    commonDevices.add(commonDevice);
                    CommonDevice mainDevice = GlobalVariable.getMainDeviceByIotId(commonDevice.getIotId());
                    if (null != mainDevice) mainDevice.setSupportCloud(true);
                    LogUtils.dTag("yuncun", "2查云存的设备：" + commonDevice.getNickName() + ",有云存");
                    realQueryCloudStorageStatus(commonDevices, compositeDisposable);
                }
            }
            // Each device that reaches this point is saved, whether or not a query was sent.
            // Devices skipped by the two checks above are not saved.
            CommonDeviceCacheUtil.updateDevice(commonDevice);
        }

        // Posts the list-refresh code 60 once per call when the input was not empty.
        if (devices.size() > 0) EventBusManager.devListFreshLiveData.postValue(60);
    }

    /**
     * Joins the devices into comma-separated iotIds and deviceIds. The deviceId is
     * productKey@deviceName on platform 0 and getDeviceId otherwise; for example, two devices give
     * iotIds id1,id2. Login data is read here with the sp_key_loginData_obj key, unlike the
     * parcelable key used elsewhere. Without it, nothing is sent.
     */
    private void realQueryCloudStorageStatus(ArrayList<CommonDevice> commonDevices, CompositeDisposable compositeDisposable) {
        LogUtils.dTag(TAG, "------------------------realQueryCloudStorageStatus--------------------");
        if (commonDevices != null && commonDevices.size() > 0) {
            StringBuilder iotIds = new StringBuilder();
            StringBuilder deviceIds = new StringBuilder();
            for (int i = 0; i < commonDevices.size(); i++) {
                if (i != 0) {
                    iotIds.append(",");
                    deviceIds.append(",");
                }
                CommonDevice device = commonDevices.get(i);
                iotIds.append(device.getIotId());
                deviceIds.append(device.getPlatform() == 0 ? device.getProductKey() + "@" + device.getDeviceName() : device.getDeviceId());
            }
            RespLoginData loginData = CacheUtils.getObject("sp_key_loginData_obj", RespLoginData.class);
            if (null != loginData && loginData.getData() != null) {
                BaseUrl_X_HttpInterface apiService = RetrofitFactory.getHttpInterface("https://api.camera-cloud.example", BaseUrl_X_HttpInterface.class);
                Map<String, String> headMap = new HashMap<>();
                String token = loginData.getData().getAccessToken();
                headMap.put("AnjToken", token);
                Map<String, String> bodyMap = new HashMap<>();
                bodyMap.put("iotIds", iotIds.toString());
                bodyMap.put("deviceIds", deviceIds.toString());
                apiService.getCloudStorageStatusV2(headMap, bodyMap)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new CommonObserver<CloudStatusResponse>() {
                            @Override
                            protected void onStart(Disposable d) {
                                Log.d(TAG, "realQueryCloudStorageStatus    onStart: ");
                                compositeDisposable.add(d);
                            }

                            @Override
                            protected void onSuccess(CloudStatusResponse cloudStatusResponse) {

                                // Token expiry is broadcast and the reply is ignored.
                                if (cloudStatusResponse != null && cloudStatusResponse.getCode() != null && cloudStatusResponse.getCode() == 100000004) {
                                    LoginTokenExpiredReceiver.sendLoginTokenExpiredReceiver();
                                    return;
                                }

                                LogUtils.dTag(TAG, "------ 云存信息查询成功 ------- cloudStatusResponse:\n" + cloudStatusResponse + "\n");

                                if (cloudStatusResponse.getSuccess()) {
                                    List<CloudStatusResponse.DataDTO> cloudStorageStatusBeans = cloudStatusResponse.getData();
                                    if (null != cloudStorageStatusBeans && cloudStorageStatusBeans.size() > 0) {
                                        // Only the first result entry is applied. Its iotId, or
                                        // its deviceId when the iotId is empty, picks the main
                                        // device to update, and an unknown id changes nothing.
                                        CloudStatusResponse.DataDTO dataDTO = cloudStorageStatusBeans.get(0);
                                        boolean status = dataDTO.getStatus();
                                        String iotid = dataDTO.getIotId();
                                        if (TextUtils.isEmpty(iotid)) iotid = dataDTO.getDeviceId();
                                        CommonDevice mainDevice = GlobalVariable.getMainDeviceByIotId(iotid);
                                        if (null == mainDevice) return;
                                        Log.d("yuncun", mainDevice.getNickName() + "--->云存状态：" + status + ",id=" + mainDevice.getDeviceId() + ",iccid=" + mainDevice.getIccId());
                                        mainDevice.setEnableCloud(status);
                                        mainDevice.setCloudEndTime(dataDTO.getEndTime());
                                        // Setting the cloud type makes later
                                        // queryCloudStorageStatus calls skip this device, as long
                                        // as the package name is not null.
                                        mainDevice.setCloudType(dataDTO.getPackageName());
                                        CommonDeviceCacheUtil.updateDevice(mainDevice);
                                        updateDeviceAttr.postValue(mainDevice);
                                    }
                                }
                            }

                            @Override
                            protected void onFail(String msg) {
                                LogUtils.dTag(TAG, "getCloudStorageStatus onFail:" + msg);
                            }

                            @Override
                            protected void onFinish() {
                                Log.d(TAG, "realQueryCloudStorageStatus    onFinish: ");
                            }
                        });
            }
        }
    }

    //----------------查询别人分享给我的权限
    private void queryLimitsSharedToMe(List<CommonDevice> devices) {
        // Collects the iotIds of devices this account does not own (owned == 0) that are not
        // sub-devices, and asks for their share permissions. Nothing is sent for an empty input or
        // when no device qualifies.
        if (devices == null || devices.size() <= 0) return;
        LogUtils.dTag(TAG, "------------------分享权限信息开始查询---------------------");
        ArrayList<String> iotIds = new ArrayList<>();
        for (int i = 0; i < devices.size(); i++) {
            CommonDevice commonDevice = devices.get(i);
            if (commonDevice.getOwned() == 0 && !commonDevice.getSubDevice()) iotIds.add(commonDevice.getIotId());
        }
        if (iotIds.size() > 0) sharedToMe(iotIds);
    }

    /**
     * 分享的用户查询权限信息
     */
    public void sharedToMe(ArrayList<String> shareIotIdList) {
        // Fetches the permissions of shared devices and applies them, by iotId, to the devices
        // held in GlobalVariable. The id list is sent as a single JSON array string, for example
        // ["id1","id2"].
        RespLoginData loginData = CacheUtils.getParcelable("sp_key_loginData", RespLoginData.class);
        if (loginData == null) return;
        if (loginData.getData() == null) return;
        BaseUrl_X_HttpInterface apiService = RetrofitFactory.getHttpInterface("https://api.camera-cloud.example", BaseUrl_X_HttpInterface.class);
        Map<String, String> headMap = new HashMap<>();
        String token = loginData.getData().getAccessToken();
        headMap.put("AnjToken", token);

        Map<String, String> bodyMap = new HashMap<>();
        String iotId = JSON.toJSONString(shareIotIdList);
        bodyMap.put("iotIds", iotId);
        apiService.sharedToMe(headMap, bodyMap)
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver<SharedToMeResponse>() {
                    @Override
                    protected void onStart(Disposable d) {
                        getRepository().addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(SharedToMeResponse shareToMeResponse) {

                        // Code 100000004 triggers the token-expired broadcast and nothing is
                        // applied.
                        if (shareToMeResponse != null && shareToMeResponse.getCode() != null && shareToMeResponse.getCode() == 100000004) {
                            LoginTokenExpiredReceiver.sendLoginTokenExpiredReceiver();
                            return;
                        }

                        if (shareToMeResponse.getSuccess()) {
                            LogUtils.dTag(TAG, "---------------分享的设备权限信息查询成功---------------------------\n");
                            List<SharedToMeResponse.DataDTO> datas = shareToMeResponse.getData();
                            if (datas != null && datas.size() > 0) {
                                for (int i = 0; i < datas.size(); i++) {
                                    SharedToMeResponse.DataDTO dataDTO = datas.get(i);
                                    String privilege = dataDTO.getPrivilege();
                                    String friendOpenId = dataDTO.getFriendOpenId();
                                    LogUtils.dTag(TAG, shareIotIdList + "------权限信息：" + privilege);
                                    if (!TextUtils.isEmpty(privilege)) {
                                        // Inserts a comma between adjacent objects so the string
                                        // parses as a JSON array: [{"key":"a"}{"key":"b"}] becomes
                                        // [{"key":"a"},{"key":"b"}].
                                        privilege = privilege.replaceAll("\\}\\{", "},{");
                                    }
                                    //1.将JSON字符串转换为ArrayList<SharedToMeResponse.Privilege>类型的List
                                    ArrayList<SharedToMeResponse.Privilege> privileges = null;
                                    // If parsing fails, privileges stays null, and that entry is
                                    // skipped below.
                                    try {
                                        privileges = new Gson().fromJson(privilege, new TypeToken<ArrayList<SharedToMeResponse.Privilege>>() {
                                        }.getType());
                                        shareToMeResponse.setPrivilege(privileges);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    //2.根据key来 判断对应权限值
                                    if (privileges != null && privileges.size() > 0) {
                                        // Devices not present in GlobalVariable are ignored, even
                                        // though the server returned their permissions.
                                        CommonDevice commonDevice = GlobalVariable.getDeviceByIotId(dataDTO.getIotId());
                                        if (commonDevice != null) {
                                            commonDevice.setFriendOpenId(friendOpenId);
                                            LtSdkUtil.getInstance().sendOpenId2Aiot99(commonDevice);
                                            for (SharedToMeResponse.Privilege privilegeResponse : privileges) {
                                                // share_channels holds the per-channel string used
                                                // by updateNvrSubDevicePermissionInfo, not an enable
                                                // flag.
                                                if (privilegeResponse.key.equals("share_channels")) {
                                                    //NVR子设备的分享通道
                                                    commonDevice.setShareChannels(privilegeResponse.status);
                                                    continue;
                                                }
                                                boolean isSupport = false;
                                                try {
                                                    // Only the status enable, in any case, grants a
                                                    // permission. Keys other than the five below are
                                                    // ignored.
                                                    isSupport = privilegeResponse.status.equalsIgnoreCase("enable"); //"enable",其他的表示不支持
                                                    if (privilegeResponse.key.equals("video_preview")) {
                                                        commonDevice.setLivePlaySupport(isSupport);
                                                    } else if (privilegeResponse.key.equals("video_look_back")) {
                                                        commonDevice.setPlaybackSupport(isSupport);
                                                    } else if (privilegeResponse.key.equals("device_control")) {
                                                        commonDevice.setSettingsSupport(isSupport);
                                                    } else if (privilegeResponse.key.equals("ptz_control")) {
                                                        commonDevice.setPtzSupport(isSupport);
                                                    } else if (privilegeResponse.key.equals("talk")) {
                                                        commonDevice.setTalkSupport(isSupport);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            // For NVRs, the share string is applied to the
                                            // channels here and then through
                                            // updateNvrSubDevicePermissionInfo, both with the same
                                            // character rule.
                                            if (commonDevice.isNVR()) {
                                                ArrayList<CommonDevice> commonDeviceChannelList = commonDevice.getChannelList();
                                                if (null != commonDeviceChannelList && commonDeviceChannelList.size() > 0) {
                                                    String shareChannels = commonDevice.getShareChannels();
                                                    if (!TextUtils.isEmpty(shareChannels)) {
                                                        for (int j = 0, channelNumCount = 1; j < shareChannels.length(); j++, channelNumCount++) {
                                                            char shareChar = shareChannels.charAt(j);
                                                            for (int k = 0; k < commonDeviceChannelList.size(); k++) {
                                                                CommonDevice aliNvrSubDevice = commonDeviceChannelList.get(k);
                                                                if (aliNvrSubDevice.getChannelNumber() == channelNumCount) {
                                                                    if ('0' == shareChar) {//无
                                                                        aliNvrSubDevice.setLivePlaySupport(false);
                                                                        aliNvrSubDevice.setPlaybackSupport(false);
                                                                        aliNvrSubDevice.setSettingsSupport(false);
                                                                        aliNvrSubDevice.setPtzSupport(false);
                                                                        aliNvrSubDevice.setTalkSupport(false);
                                                                    } else if ('1' == shareChar) {//有
                                                                        aliNvrSubDevice.setLivePlaySupport(commonDevice.isLivePlaySupport());
                                                                        aliNvrSubDevice.setPlaybackSupport(commonDevice.isPlaybackSupport());
                                                                        aliNvrSubDevice.setSettingsSupport(commonDevice.isSettingsSupport());
                                                                        aliNvrSubDevice.setPtzSupport(commonDevice.isPtzSupport());
                                                                        aliNvrSubDevice.setTalkSupport(commonDevice.isTalkSupport());
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                updateNvrSubDevicePermissionInfo(commonDevice);
                                            }
                                            // The device is saved after its permissions change, so
                                            // cached copies carry them too.
                                            CommonDeviceCacheUtil.updateDevice(commonDevice);
                                            LogUtils.dTag(TAG, "分享的设备的权限信息：[" + commonDevice.getNickName() + "]==>shareChannels:" + commonDevice.getShareChannels()
                                                    + ",isLivePlaySupport:" + commonDevice.isLivePlaySupport()
                                                    + ",isPlaybackSupport:" + commonDevice.isPlaybackSupport()
                                                    + ",isSettingsSupport:" + commonDevice.isSettingsSupport()
                                                    + ",isPtzSupport:" + commonDevice.isPtzSupport()
                                                    + ",isTalkSupport:" + commonDevice.isTalkSupport()
                                            );
                                        }
                                    }

                                }
                            }
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }

    /**
     * Reads one page of share notices from the IoT API and accepts each notice whose status is -1.
     * Each confirmation is given its index and the total, so confirmShare can reload the list
     * after the last one.
     */
    public void getShareNoticeList(Context context, int pageNo, int pageSize) {
        Context finalContext = context.getApplicationContext();
        Map<String, Object> params = new ArrayMap<>();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        IoTRequest request = new IoTRequestBuilder()
                .setScheme(Scheme.HTTPS)
                .setPath("/uc/getShareNoticeList")
                .setApiVersion("1.0.7")
                .setAuthType("iotAuth")
                .setParams(params)
                .build();

        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                e.printStackTrace();
                LogUtils.e("renameBindDeviceName onFailure error: " + e.getMessage());
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                if (response.getCode() == 200) {
                    int numberConfirmShare = 0;
                    Object data = response.getData();
                    LogUtils.d("onResponse:获取通知设备列表成功：" + data);
                    // The data object is converted to its string form and parsed again with Gson
                    // into the notice list.
                    List<ReceiveShareDeviceBean.DataDTO> receiveShareDeviceBeans = new Gson().fromJson(data.toString(), ReceiveShareDeviceBean.class).getData();
                    List<ReceiveShareDeviceBean.DataDTO> needConfirmShareList = new ArrayList<>();
                    for (int i = 0; i < receiveShareDeviceBeans.size(); i++) {
                        ReceiveShareDeviceBean.DataDTO dataDTO = receiveShareDeviceBeans.get(i);
                        // Status -1 marks a notice that is still waiting for an answer.
                        if (dataDTO.getStatus() == -1) needConfirmShareList.add(dataDTO);
                    }
                    if (needConfirmShareList.size() > 0) {
                        numberConfirmShare = needConfirmShareList.size();
                        for (int i = 0; i < numberConfirmShare; i++) {
                            ReceiveShareDeviceBean.DataDTO dataDTO = needConfirmShareList.get(i);
                            // Every pending notice is accepted with agree set, without asking the
                            // user.
                            confirmShare(finalContext, numberConfirmShare, i, dataDTO.getBatchId(), true, pageNo, pageSize);
                        }
                    }
                } else {
                    LogUtils.d("request failed. code; " + response.getCode() + ", message: " + response.getMessage() + ", localizedMsg: " + response.getLocalizedMsg());
                }
            }
        });
    }

    /**
     * Sends agree 1 or 0 for one batch. Only the response for the last index (numberConfirmShare -
     * 1) starts listBindingByAccount, and only when its code is 200. The requests are sent one
     * after another without waiting, so earlier confirmations may still be pending when that
     * reload starts. Failures are only logged.
     */
    public void confirmShare(Context context, int numberConfirmShare, int index, String batchId, boolean confirm, int pageNo, int pageSize) {
        Context finalContext = context.getApplicationContext();
        Map<String, Object> params = new androidx.collection.ArrayMap<>();
        params.put("batchId", batchId);
        params.put("agree", confirm ? 1 : 0);
        IoTRequest request = new IoTRequestBuilder()
                .setScheme(Scheme.HTTPS)
                .setPath("/uc/confirmShare")
                .setApiVersion("1.0.7")
                .setAuthType("iotAuth")
                .setParams(params)
                .build();

        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                Log.w(TAG, "onFailure e: " + e.getMessage());
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                if (response.getCode() == 200) {
                    //全部确认完成后重新查询设备列表
                    if (index == (numberConfirmShare - 1)) {
                        listBindingByAccount(finalContext);
                    }
                }
            }
        });
    }

    /**
     * SimpleDateFormat is not thread-safe, and getStatus callbacks can run on different threads,
     * so each thread gets its own formatter.
     */
    private final ThreadLocal<SimpleDateFormat> mDateTimeFormatOffline =
            ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));

    //------------------------------//
    private void handleG4Charge(CommonDevice mainDevice, G4DataBean g4DataBean) {
        // Sets charge type 0, the value for this handler, against 1 and 2 for the third-party
        // handlers. Activation is stored in isG4ActivatedMap under the ICCID. When the ICCID is
        // missing, the second branch returns without posting a refresh.
        mainDevice.setG4ChargeType(0);
        if (g4DataBean != null && !TextUtils.isEmpty(g4DataBean.getIccid())) {
            mainDevice.setIccId(g4DataBean.getIccid());
        }
        // For the provider value compared here, when a main ICCID is present, activation comes
        // from checkThirdCarInfo. Otherwise a card counts as activated when clientKinds contains
        // Android.
        if ("aiot99".equals(g4DataBean.getProvider()) && !TextUtils.isEmpty(g4DataBean.getMainIccid())) {
            checkThirdCarInfo(g4DataBean, (isSuc, thirdCardInfoBean) -> {
                if (isSuc) {
                    // Activated is the inverse of isUnActive. On failure the map is left as it
                    // was, but the device is still refreshed.
                    GlobalVariable.isG4ActivatedMap.put(thirdCardInfoBean.getIccId(), !thirdCardInfoBean.isUnActive);
                    Log.d(TAG, mainDevice.getNickName() + "  handleG4Charge: " + !thirdCardInfoBean.isUnActive + ",iccId:" + thirdCardInfoBean.getIccId());
                }
                notifyLocalDeviceListData(mainDevice);
            });
        } else {
            String clientKinds = g4DataBean.getClientKinds();
            if (TextUtils.isEmpty(g4DataBean.getIccid())) return;
            if (!TextUtils.isEmpty(clientKinds) && clientKinds.contains("Android")) {
                GlobalVariable.isG4ActivatedMap.put(g4DataBean.getIccid(), true);
            } else {
                GlobalVariable.isG4ActivatedMap.put(g4DataBean.getIccid(), false);
            }
            notifyLocalDeviceListData(mainDevice);
        }
    }

    /**
     * Charge type 1; the third-party data is kept on the device and the device is refreshed.
     */
    private void handleG4ChargeByWx(CommonDevice mainDevice, G4ThirdWxData g4ThirdWxData) {
        mainDevice.setG4ChargeType(1);
        mainDevice.setG4ThirdWxData(g4ThirdWxData);
        notifyLocalDeviceListData(mainDevice);
    }

    /**
     * Charge type 2; the H5 third-party data is kept on the device and the device is refreshed.
     */
    private void handleG4ChargeByH5(CommonDevice mainDevice, G4H5ThirdData g4H5ThirdData) {
        mainDevice.setG4ChargeType(2);
        mainDevice.setG4H5ThirdData(g4H5ThirdData);
        notifyLocalDeviceListData(mainDevice);
    }

    /**
     * The refresh signal for a single device, posted by every enrichment step in this class.
     */
    private void notifyLocalDeviceListData(CommonDevice mainDevice) {
        EventBusManager.devFreshLiveData.postValue(mainDevice);
    }

    /**
     * Queries a card's status from the card service with a signed request. The parameters are a
     * yyyyMMddHHmmss timestamp, a random 32-character nonce, the main ICCID as target and the card
     * ICCID. The signature is computed over those parameters and then added, so it is not part of
     * its own input. The callback runs on the main thread.
     */
    public void checkThirdCarInfo(G4DataBean g4DataBean, IThirdCardInfo iThirdCardInfo) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String timestamp = sdf.format(new Date());
        String nonceStr = ThirdPartySign.generateRandomAlphaNumeric(32);
        Map<String, String> params = new HashMap<>();
        params.put("appId", "YOUR_APP_ID");
        params.put("timestamp", timestamp);
        params.put("nonceStr", nonceStr);
        params.put("target", g4DataBean.getMainIccid());
        params.put("iccid", g4DataBean.getIccid());
        String signature = ThirdPartySign.sign(params, "YOUR_APP_SECRET", "1");
        params.put("signature", signature);

        RetrofitFactory.getHttpInterface("https://api.aiot99.com", BaseUrl_X_HttpInterface.class)
                .getCardInfoFast(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CardInfoFastResponse>() {
                    @Override
                    protected void onSuccess(CardInfoFastResponse cardInfoFastResponse) {
                        if (cardInfoFastResponse != null) {
                            CardInfoFastResponse.ThirdCardInfo body = cardInfoFastResponse.getBody();
                            if (body != null) {
                                ThirdCardInfoBean thirdCardInfoBean = new ThirdCardInfoBean();
                                thirdCardInfoBean.iccId = g4DataBean.getIccid();
                                // isUnActive is true unless the status is non-null and not 11.
                                // Status 11 or null gives inactive; status 5 gives active.
                                thirdCardInfoBean.isUnActive = !(body.getStatus() != null && body.getStatus() != 11);
                                thirdCardInfoBean.packageTraffic = body.getPackageTraffic();
                                thirdCardInfoBean.packageTrafficReal = body.getPackageTrafficReal();
                                thirdCardInfoBean.trafficUnit = body.getTrafficUnit();
                                thirdCardInfoBean.prioritys = body.getPrioritys();
                                thirdCardInfoBean.packageEndTime = body.getPackageEndTime();
                                // A null response or body produces no callback, so the caller's
                                // refresh does not run in that case.
                                iThirdCardInfo.getThirdCardInfo(true, thirdCardInfoBean);
                            }
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        // On a failed request, the callback gets false and null.
                        iThirdCardInfo.getThirdCardInfo(false, null);
                    }

                    @Override
                    protected void onStart(Disposable d) {

                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }

    /**
     * Fetches group data and finishes the load. A null reply, a missing code, a code other than
     * 200, a parser error or an exception all fall back to loadDeviceFinished with a single
     * all-devices group. A failed request instead posts the cached grouped list and does not
     * update the groups.
     */
    public void queryDeviceGroups(Context context, List<CommonDevice> allDevices) {
        Log.d(TAG_LT, "查询设备分组开始！");
        RespLoginData loginData = CacheUtils.getParcelable("sp_key_loginData", RespLoginData.class);
        if (loginData == null) return;
        if (loginData.getData() == null) return;
        BaseUrl_X_HttpInterface apiService = RetrofitFactory.getHttpInterface("https://api.camera-cloud.example", BaseUrl_X_HttpInterface.class);
        Map<String, String> headMap = new HashMap<>();
        String token = loginData.getData().getAccessToken();
        headMap.put("AnjToken", token);

        HashMap<String, Object> params = new HashMap<>();
        params.put("keys", new ArrayList<>());
        apiService.getDeviceGroups(headMap, params)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver<JsonObject>() {
                    @Override
                    protected void onStart(Disposable d) {
                        getRepository().addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(JsonObject response) {
                        Log.d("listdevice", "queryDeviceGroups onSuccess: " + response);
                        Log.d(TAG_LT, "获取分组信息成功:" + response);
                        if (response == null) {
                            Log.d("listdevice", "queryDeviceGroups jsonObject is null");
                            loadDeviceFinished(allDevices);
                            return;
                        }
                        if (!response.has("code")) {
                            Log.d("listdevice", "queryDeviceGroups code is null");
                            loadDeviceFinished(allDevices);
                            return;
                        }
                        int code = response.get("code").getAsInt();
                        Log.d(TAG_GROUP, "getDeviceGroups code:" + code);
                        if (code != 200) {
                            Log.d("listdevice", "queryDeviceGroups code!=200");
                            loadDeviceFinished(allDevices);
                            return;
                        }
                        try {
                            Object groupList = JSONPath.eval(response.toString(), "$.data.groupList");
                            Object devGroupList = JSONPath.eval(response.toString(), "$.data.devGroupList");
                            Log.d(TAG_GROUP, "getDeviceGroups groupList:" + groupList);
                            Log.d(TAG_GROUP, "getDeviceGroups devGroupList:" + devGroupList);
                            printDevices("分组前", allDevices);
                            // The parser splits allDevices into groups by assignment and returns
                            // the device list, the group map, the names, the assignments and a map
                            // keyed by cloud id.
                            FastJsonDeviceParser.parseDeviceGroupsWithFastjson(allDevices, devGroupList, groupList, new DeviceParsingCallback() {
                                @Override
                                public void onSuccess(List<CommonDevice> devices, Map<String, List<CommonDevice>> deviceAllGroup,
                                                      List<String> groupNames, List<DeviceGroupInfo> deviceGroupInfos,
                                                      Map<String, CommonDevice> deviceMapByCloudId) {
                                    // The LinkedHashMap keeps the all-devices entry first, ahead
                                    // of the named groups in the parser's order.
                                    Map<String, List<CommonDevice>> groupMap = new LinkedHashMap<>();
                                    groupMap.put("全部设备", devices);
                                    printDevices("分组后", devices);
                                    groupMap.putAll(deviceAllGroup);
                                    if (AppUtils.isDebug()) {
                                        printGroup(groupMap);
                                    }
                                    GroupDataUtil.allDevices.clear();
                                    GroupDataUtil.allDevices.addAll(devices);
                                    // The global list is merged with the parsed devices, and the
                                    // IPC devices (neither NVR nor gun-ball) are merged into
                                    // sIpcList. The final merge with the input list then decides,
                                    // by iotId, which instances sAllDevices ends up holding.
                                    mergeDevices(devices);
                                    ArrayList<CommonDevice> ipcDevices = new ArrayList<>();
                                    for (int i = 0; i < devices.size(); i++) {
                                        CommonDevice device = devices.get(i);
                                        if (!device.isNVR() && !device.isGunBall()) {
                                            ipcDevices.add(device);
                                        }
                                    }
                                    mergeIpcDevices(ipcDevices);
                                    // The grouping results are kept in GroupDataUtil's static
                                    // fields for use outside this view model.
                                    GroupDataUtil.deviceAllGroup = deviceAllGroup;
                                    GroupDataUtil.groupNames = groupNames;
                                    GroupDataUtil.deviceGroupInfos = deviceGroupInfos;
                                    GroupDataUtil.deviceMapByCloudId = deviceMapByCloudId;
                                    mergeDevices(allDevices);
                                    deviceGroupsState.postValue(groupMap);
                                    // These follow-up steps all read GlobalVariable.sAllDevices,
                                    // so they run after the merges above.
                                    queryLimitsSharedToMe(GlobalVariable.sAllDevices);
                                    queryCloudStorageStatus(GlobalVariable.sAllDevices);
                                    NetErrorCache.getInstance().cacheFz(GlobalVariable.sAllDevices);
                                    updateDeviceListState.postValue(GlobalVariable.sAllDevices);
                                    GetLtDeviceHelper.bindDevicesToGtPush();
                                }

                                @Override
                                public void onError(String msg) {
                                    Log.d("listdevice", "queryDeviceGroups onError: " + msg);
                                    loadDeviceFinished(allDevices);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d("listdevice", "queryDeviceGroups Exception: " + e.getLocalizedMessage());
                            loadDeviceFinished(allDevices);
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        Log.e(TAG_LT, "获取分组信息失败:" + msg);
                        Log.d("listdevice", "queryDeviceGroups onFail：" + msg);
                        // The cached list from the last successful grouping is posted, so
                        // observers still get a list.
                        List<CommonDevice> fzDeviceMap = NetErrorCache.getInstance().getFzDeviceMap();
                        showToast(msg);
                        updateDeviceListState.postValue(fzDeviceMap);
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }

    /**
     * Fallback finish without named groups. The given list becomes the all-devices group and is
     * merged into sAllDevices, and then the share and cloud queries follow. It does not post
     * updateDeviceListState or refresh the grouped cache.
     */
    private void loadDeviceFinished(List<CommonDevice> devices) {
        Map<String, List<CommonDevice>> groupMap = new LinkedHashMap<>();
        groupMap.put("全部设备", devices);
        mergeDevices(devices);
        deviceGroupsState.postValue(groupMap);
        queryLimitsSharedToMe(devices);
        queryCloudStorageStatus(GlobalVariable.sAllDevices);
        GetLtDeviceHelper.bindDevicesToGtPush();
    }

    //用新的设备列表更新全局ipc列表，保留原有顺序
    private void mergeIpcDevices(List<CommonDevice> devices) {
        // Same merge rule as mergeDevices, applied to GlobalVariable.sIpcList.
        List<CommonDevice> newDevices = devices == null ? Collections.emptyList() : devices;
        Map<String, CommonDevice> deviceMap = new HashMap<>();
        for (CommonDevice device : newDevices) {
            deviceMap.put(device.getIotId(), device);
        }
        List<CommonDevice> ipcList = GlobalVariable.sIpcList;
        // Removal comes first, so the index-based replacement below walks only the entries that
        // survive.
        ipcList.removeIf(device -> !deviceMap.containsKey(device.getIotId()));
        for (int i = 0; i < ipcList.size(); i++) {
            // remove both fetches the replacement and takes it out of the map, leaving only unseen
            // devices to append.
            CommonDevice device = deviceMap.remove(ipcList.get(i).getIotId());
            if (device != null) {
                ipcList.set(i, device);
            }
        }
        if (!deviceMap.isEmpty()) {
            ipcList.addAll(deviceMap.values());
        }
    }

    //用新的设备列表更新全局设备列表，保留原有顺序
    public static void mergeDevices(List<CommonDevice> devices) {
        // Brings sAllDevices in line with a new list by iotId while keeping the existing order.
        // Entries missing from the new list are removed, survivors are replaced in place by the
        // new instances, and new iotIds are appended in HashMap order. For example, [A,B,C] with
        // new [C',D,A'] becomes [A',C',D]. A null or empty input empties the list, and for
        // duplicate iotIds the last instance is kept.
        List<CommonDevice> newDevices = devices == null ? Collections.emptyList() : devices;
        Map<String, CommonDevice> deviceMap = new HashMap<>();
        for (CommonDevice device : newDevices) {
            deviceMap.put(device.getIotId(), device);
        }
        List<CommonDevice> allDevices = GlobalVariable.sAllDevices;
        // After this step, every remaining entry has a replacement waiting in the map.
        allDevices.removeIf(device -> !deviceMap.containsKey(device.getIotId()));
        for (int i = 0; i < allDevices.size(); i++) {
            CommonDevice device = deviceMap.remove(allDevices.get(i).getIotId());
            if (device != null) {
                allDevices.set(i, device);
            }
        }
        // The remaining map entries are iotIds that were not in the old list, and their order
        // among themselves is not defined.
        if (!deviceMap.isEmpty()) {
            allDevices.addAll(deviceMap.values());
        }
    }

    /**
     * Logs the size and each device name under a title, to compare the list before and after
     * grouping.
     */
    private void printDevices(String title, List<CommonDevice> devices) {
        Log.d(TAG_GROUP, "----------start-----" + title + "所有设备(" + devices.size() + ")------------------ ");
        for (int i = 0; i < devices.size(); i++) {
            Log.d(TAG_GROUP, i + "----->设备: ---->" + devices.get(i).getNickName());
        }
        Log.d(TAG_GROUP, "----------end-----" + title + "所有设备------------------ ");
    }

    /**
     * Failure messages appear only in debug builds; release builds show nothing.
     */
    private void showToast(String msg) {
        if (AppUtils.isDebug()) {
            ToastUtil.showTop(msg);
        }
    }

    /**
     * Clears the cloud-status subscriptions held in compositeDisposable when the view model is
     * cleared.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    /**
     * Callback for checkThirdCarInfo: true with card data on success, or false with null when the
     * request fails.
     */
    public interface IThirdCardInfo {
        void getThirdCardInfo(boolean isSuc, ThirdCardInfoBean thirdCardInfoBean);
    }
}
