/*
 * Logs in to the device platform and turns its device list into shared CommonDevice objects. It
 * also opens one DataChannel per device and folds that channel's replies back into those objects.
 * loginLtAndGetDevices builds a request from the cached app login and either reuses a cached list
 * once or fetches it with Retrofit. covertToCommonDevice then fills cached CommonDevice objects,
 * registers each id with GlnkService and calls addDeviceDataChannel. Channel replies reach
 * parseIOCtrlByManu, which sends XML to parseXmlData and JSON to the property, channel-list and
 * alarm parsers. State is shared through CommonDeviceCacheUtil, GlobalVariable, LtGlobalData and
 * EventBusManager live data.
 */
package com.bravavio.ac18pro.module.home.fragment.monitor.tool;

import android.text.TextUtils;
import android.util.Log;

import com.bravavio.ac18pro.App;
import com.bravavio.ac18pro.api.AIot99_NetAPI;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.cache.CommonDeviceCacheUtil;
import com.bravavio.ac18pro.global_data.AbilityConfig;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.http.lt.AIot99_HttpInterface;
import com.bravavio.ac18pro.http.lt.Base64ConverterFactory;
import com.bravavio.ac18pro.module.device_info.bean.LTOtaBeanReq;
import com.bravavio.ac18pro.module.home.fragment.monitor.MonitorViewModel;
import com.bravavio.ac18pro.module.home.fragment.monitor.bean.DeviceData;
import com.bravavio.ac18pro.module.home.fragment.monitor.bean.ParseChannelListRsp;
import com.bravavio.ac18pro.module.home.fragment.monitor.bean.ReqGetProperty;
import com.bravavio.ac18pro.module.live.bean.IccIdStatusResponse;
import com.bravavio.ac18pro.module.login.bean.RespLoginData;
import com.bravavio.ac18pro.module.login.lt_bean.LTLoginAndDeviceListModel;
import com.bravavio.ac18pro.module.login.lt_bean.LTLoginRequestModel;
import com.bravavio.ac18pro.module.login.lt_bean.LTLoginRsp;
import com.bravavio.ac18pro.receiver.LoginTokenExpiredReceiver;
import com.bravavio.ac18pro.util.device.bean.EventMsg;
import com.bravavio.ac18pro.util.langtao.LtGlobalData;
import com.bravavio.ac18pro.util.langtao.LtSdkUtil;
import com.bravavio.ac18pro.util.net.AppNetUtil;
import com.bravavio.ac18pro.util.protocol.LtProtocolUtil;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONPath;
import com.framework.common_lib.net.http.RetrofitFactory;
import com.framework.common_lib.net.observer.CommonObserver;
import com.framework.common_lib.util.AppUtils;
import com.framework.common_lib.util.CacheUtils;

import glnk.client.DataChannel;
import glnk.client.DataChannelListener;
import glnk.service.GlnkService;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.codehaus.jackson.map.ObjectMapper;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds only static members, so every call works on the same global caches: CommonDeviceCacheUtil,
 * GlobalVariable.sDeviceIotIdMap and LtGlobalData's channel and online-status maps. A device
 * fetched here is the same object the cache hands out elsewhere.
 */
public class GetLtDeviceHelper {

    private static final String TAG = GetLtDeviceHelper.class.getSimpleName();

    static {
        Log.d(TAG, "GetLtDeviceHelper class loaded");
    }

    /**
     * 登录浪涛平台并获取设备列表
     *
     * @param callBackDevice
     */

    public static void loginLtAndGetDevices(MonitorViewModel mainViewModel, ICallBackDevice callBackDevice) {


        // The cached app login supplies the openId and account name that every request below
        // needs. Nothing can proceed without it.
        RespLoginData ltLoginBean = CacheUtils.getObject("sp_key_loginData_obj", RespLoginData.class);
        LTLoginRequestModel reqJson = new LTLoginRequestModel();

        Log.d(TAG, "loginLtAndGetDevices: 11111111111----------------->" + ltLoginBean);
        if (ltLoginBean != null) {
            Log.d(TAG, "loginLtAndGetDevices: 22222222222222----------------->" + ltLoginBean.getData());
            if (ltLoginBean.getData() != null) {
                Log.d(TAG, "loginLtAndGetDevices: 3333333333333------------->" + ltLoginBean.getData().getOpenId());
            }

        }


        // With no cached login or no data inside it, the token-expired broadcast is sent and the
        // method returns. callBackDevice is never called on this path, so callers must not wait on
        // it to clear a loading state.
        if (ltLoginBean == null || ltLoginBean.getData() == null) {
            Log.d("uaisnull", "loginLtAndGetDevices: loginData.getData is null==");
            LoginTokenExpiredReceiver.sendLoginTokenExpiredReceiver();
            return;
        }
        RespLoginData.DataDTO dataDTO = ltLoginBean.getData();
        String ua = dataDTO.getOpenId();
        Log.d(TAG, "loginLtAndGetDevices: ua -->" + "openId=" + ua);
        reqJson.setUa(ua);
        reqJson.setName(dataDTO.getAccountName());
        // The stoken is rebuilt on every call from the account name plus the current time in
        // milliseconds. For example, account "abc" at 5000 ms gives "AJ/abc5000".
        reqJson.setStoken(getMyMobileToken(ltLoginBean.getData().getAccountName()));


        // A previous platform login response, if cached, gives both a token to reuse and possibly
        // a ready device list.
        LTLoginRsp ltLoginRsp = CacheUtils.getObject("sp_key_lt_loginData_obj", LTLoginRsp.class);
        if (ltLoginRsp != null) {
            String token = ltLoginRsp.getToken();
            Log.d(TAG, "loginLtAndGetDevices: token exists=" + !TextUtils.isEmpty(token));

            // An empty cached token is not copied, so the request then goes out without one.
            if (!TextUtils.isEmpty(token)) {
                reqJson.setToken(token);
            }
            // App.isLoginEx acts as a one-shot flag. The first call after it is set may answer
            // from the cached list instead of the network.
            if (App.isLoginEx) {
                List<LTLoginRsp.DlistDTO> dlistDTOS = ltLoginRsp.getDlist();
                // The flag is cleared before the list is checked. If the cached list is null, the
                // flag is still used up and control falls through to the network request below.
                App.isLoginEx = false;
                if (dlistDTOS != null) {
                    if (AppUtils.isDebug()) {
                        for (LTLoginRsp.DlistDTO dlistDTO : dlistDTOS) {
                            Log.d(TAG, "loginLtAndGetDevices onSuccess: dlistDTO=" + dlistDTO.toString());
                        }
                    }
                    Log.w(TAG, "------------------------------------------------");
                    // The cached list uses the login-response DTO type, so it is first copied into
                    // the device-list DTO type. That lets covertToCommonDevice serve both the
                    // cached and the fetched paths.
                    List<LTLoginAndDeviceListModel.DlistDTO> dlistDTO_list = covertDlistDto(dlistDTOS);
                    List<CommonDevice> devices = covertToCommonDevice(mainViewModel, dlistDTO_list);
                    Log.d(TAG, "loginLtAndGetDevices onSuccess: devices size=" + (devices == null ? 0 : devices.size()));
                    Log.d(TAG, "loginLtAndGetDevices: 从loginEx获取到了数据！");
                    callBackDevice.onDevice(devices, true, "");
                    return;

                }
            } else {
                Log.d(TAG, "loginLtAndGetDevices: 直接刷新！");
            }

        }


        // Fixed request fields are set only on the network path. The cached path above returned
        // before reaching them.
        reqJson.setPlang(1);
        reqJson.setPtype(2);
        reqJson.setAppkey("YOUR_APP_KEY");
        Log.d(TAG, "loginLtAndGetDevices reqJson: " + reqJson + ",url=" + AIot99_NetAPI.BASE_URL_A_IOT_99_WEB + "/anjia" + "/apiv2/GetUserDeviceList");

        // The interface is built with a Base64 converter. Work runs on the io scheduler and
        // results are observed on the Android main thread, so callBackDevice always runs on the
        // main thread for network results.
        AIot99_HttpInterface aIot99HttpInterface = RetrofitFactory.getHttpInterface(AIot99_NetAPI.BASE_URL_A_IOT_99_WEB, AIot99_HttpInterface.class, Base64ConverterFactory.create());
        aIot99HttpInterface.getUserDeviceList(reqJson).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonObserver<LTLoginAndDeviceListModel>() {
            @Override
            protected void onSuccess(LTLoginAndDeviceListModel ltLoginAndDeviceListModel) {
                int code = ltLoginAndDeviceListModel.getCode();
                // Any code from 200 to 299 counts as success. For example, 204 succeeds while 300
                // falls to the last branch and is reported as failure with "300".
                if (code >= 200 && code < 300) {
                            /* 数据请求成功 */
                    List<LTLoginAndDeviceListModel.DlistDTO> dlist = ltLoginAndDeviceListModel.getDlist();
                    Log.d(TAG, "----------------原始浪涛设备-----------------------");
                    if (dlist != null) {
                        if (AppUtils.isDebug()) {
                            for (LTLoginAndDeviceListModel.DlistDTO dlistDTO : dlist) {
                                Log.d(TAG, "loginLtAndGetDevices onSuccess: dlistDTO=" + dlistDTO);
                            }
                        }
                        Log.w(TAG, "------------------------------------------------");
                        List<CommonDevice> devices = covertToCommonDevice(mainViewModel, dlist);
                        Log.d(TAG, "loginLtAndGetDevices onSuccess: devices size=" + (devices == null ? 0 : devices.size()));
                        callBackDevice.onDevice(devices, true, "");
                    } else {
                        Log.d(TAG, "loginLtAndGetDevices onSuccess: devices size=null");
                        // A successful reply with no list is reported as success with an empty
                        // list, not as failure.
                        callBackDevice.onDevice(new ArrayList<>(), true, "");
                    }
                } else if (code == 402 || code == 403 || code == 405 || code == 406 || code == 407) {
                    LoginTokenExpiredReceiver.sendLoginTokenExpiredReceiver();
                } else {
                    Log.e(TAG, "loginLtAndGetDevices failed:  " + code);
                    // Other codes call back with a null list, isSuccess false and the code as
                    // text.
                    callBackDevice.onDevice(null, false, "" + code);
                }
            }

            @Override
            protected void onFail(String error) {
                // Transport or parse failures from CommonObserver pass its error text through as
                // errorMsg with a null list.
                Log.e(TAG, "onFail: " + error);
                callBackDevice.onDevice(null, false, "" + error);
            }

            @Override
            protected void onFinish() {
            }

            @Override
            protected void onStart(Disposable disposable) {
            }
        });

    }

    /**
     * Returns an empty list, never null, for null or empty input. Each entry is a field-by-field
     * copy into a new device-list DTO.
     */
    private static List<LTLoginAndDeviceListModel.DlistDTO> covertDlistDto(List<LTLoginRsp.DlistDTO> dlistDTOS) {

        List<LTLoginAndDeviceListModel.DlistDTO> dlistDTO_list = new ArrayList<>();
        if (dlistDTOS == null || dlistDTOS.isEmpty()) {
            return dlistDTO_list;
        } else {
            for (LTLoginRsp.DlistDTO dlistDTO : dlistDTOS) {
                LTLoginAndDeviceListModel.DlistDTO dlistDTO1 = new LTLoginAndDeviceListModel.DlistDTO();
                dlistDTO1.devno = dlistDTO.getDevno();
                dlistDTO1.devname = dlistDTO.getDevname();
                dlistDTO1.devuser = dlistDTO.getDevuser();
                dlistDTO1.devpwd = dlistDTO.getDevpwd();
                dlistDTO1.chanums = dlistDTO.getChanums();
                dlistDTO1.gidtype = dlistDTO.getGidtype();
                dlistDTO1.ownerflag = dlistDTO.getOwnerflag();
                dlistDTO1.ownerid = dlistDTO.getOwnerid();


                //GMList
                LTLoginRsp.DlistDTO.GMlistDTO gmlist = dlistDTO.getGMlist();
                // Only isForward and online are copied from GMlist. A device from this path
                // therefore has no server IP, and covertToCommonDevice registers it with the plain
                // addGid call.
                if (gmlist != null) {
                    LTLoginAndDeviceListModel.DlistDTO.GMList gmList1 = new LTLoginAndDeviceListModel.DlistDTO.GMList();
                    gmList1.setIsForward(gmlist.getIsForward());
                    gmList1.setOnline(gmlist.getOnline());
                    dlistDTO1.setGMlist(gmList1);
                }

                dlistDTO_list.add(dlistDTO1);
            }
        }

        return dlistDTO_list;

    }

    /**
     * Passes the current global device list from GlobalVariable.getZlDevices to the LtGlobalData
     * coordinator in one call.
     */
    public static void bindDevicesToGtPush() {
        List<CommonDevice> zlDevices = GlobalVariable.getZlDevices();
        LtGlobalData.coordinator.onDeviceListReady(zlDevices);

    }

    /**
     * 转换浪涛设备类型
     *
     * @param dlist
     */
    private static List<CommonDevice> covertToCommonDevice(MonitorViewModel mainViewModel, List<LTLoginAndDeviceListModel.DlistDTO> dlist) {
        // Always returns a list. An empty or null input gives an empty list and touches no global
        // state.
        List<CommonDevice> list = new ArrayList<>();
        if (dlist != null && !dlist.isEmpty()) {
            list = new ArrayList<>();
            for (int i = 0; i < dlist.size(); i++) {
                LTLoginAndDeviceListModel.DlistDTO dlistDTO = dlist.get(i);
                // The CommonDevice comes from the cache keyed by devno and is changed in place.
                // Other code holding the same object sees the new fields, and updateDevice below
                // writes it back.
                CommonDevice dlistDTO1 = CommonDeviceCacheUtil.getCommonDeviceByIotId(dlistDTO.devno);

                dlistDTO1.setNickName(dlistDTO.devname);
                dlistDTO1.setDeviceId(dlistDTO.devno);
                dlistDTO1.setIotId(dlistDTO.devno);
                // The platform's channel count is stored on the parent. The channel list itself is
                // built later from the device's ChannelList reply.
                dlistDTO1.setChannelCount(dlistDTO.chanums);
                if (dlistDTO.getGMlist() != null) {
                    dlistDTO1.setIsForward(dlistDTO.getGMlist().getIsForward());
                }

                String ownerid = dlistDTO.ownerid;
                dlistDTO1.setOwnerid(ownerid);

                dlistDTO1.setDeviceModelDTO(dlistDTO);
                int ownerflag = dlistDTO.ownerflag;
                dlistDTO1.setOwned(ownerflag);


                // Platform 1 is also stamped on every sub-channel built in parseLtNvrProperty and
                // addGunBallDevice.
                dlistDTO1.setPlatform(1);
                LTLoginAndDeviceListModel.DlistDTO.GMList gmlist = dlistDTO.getGMlist();
                // Status starts at 3. The platform's online value maps 1, 2 and 3 to status 1,
                // while -2 and any other value leave 3. For example, online 2 gives 1 and online
                // -2 gives 3.
                int status = 3;
                if (gmlist != null) {
                    dlistDTO1.isForward= gmlist.getIsForward();
                    Integer online = gmlist.getOnline();
                    //1、3有线，2无线，-2设备离线
                    //set:-2-->3;2-->1,1-->1,3-->1.
                    Log.d("ltonline", "22 get lt device online: --------->3");
                    // A null online value falls back to the last status stored in
                    // LtGlobalData.ltDeviceOnlineStatusHashMap for this devno, or 3 if none is
                    // stored.
                    if (online != null) {
                        switch (online) {
                            case 1:
                            case 3: {
                                Log.i(TAG, "有线设备");
                                status = 1;
                                break;
                            }
                            case 2: {
                                Log.i(TAG, "wifi设备");
                                status = 1;
                                break;
                            }
                            case -2: {
                                Log.i(TAG, "设备离线");
                                break;
                            }

                        }
                    } else {
                        Integer tempStatus = LtGlobalData.ltDeviceOnlineStatusHashMap.get(dlistDTO.devno);
                        if (tempStatus == null) {
                            tempStatus = 3;
                        }
                        status = tempStatus;
                    }
                } else {
                    // With no GMlist at all, the same stored-status fallback as above applies.
                    Integer tempStatus = LtGlobalData.ltDeviceOnlineStatusHashMap.get(dlistDTO.devno);
                    if (tempStatus == null) {
                        tempStatus = 3;
                    }
                    status = tempStatus;
                }
                // Status must be set before the gidtype branch, because addGunBallDevice copies it
                // into both sub-channels.
                dlistDTO1.setStatus(status);



                // gidtype 1 marks a plain NVR and gidtype 2 a gun-ball device, which is also
                // flagged as an NVR. Any other value is a single camera.
                if (dlistDTO.gidtype == 1) {
                    dlistDTO1.setNvr(true);
                    dlistDTO1.setGunBallDevice(false);
                } else if (dlistDTO.gidtype == 2) {
                    // A gun-ball device gets a fixed two-entry channel list at once, numbered 0
                    // and 1. parseLtNvrProperty later updates those same two objects in place.
                    dlistDTO1.setNvr(true);
                    dlistDTO1.setGunBallDevice(true);
                    //枪球 就需要添加两个通道
                    addGunBallDevice(dlistDTO1);
                } else {
                    dlistDTO1.setNvr(false);
                    dlistDTO1.setGunBallDevice(false);
                }


                // iotId was just set to devno, so this map is filled whenever the platform
                // returned a non-empty devno.
                if (!TextUtils.isEmpty(dlistDTO1.getIotId())) {
                    GlobalVariable.sDeviceIotIdMap.put(dlistDTO1.getIotId(), dlistDTO1);
                }

                // When the platform gave a server IP, the id is registered with that IP, port and
                // online value. Otherwise only the id and forward flag are registered. The forward
                // flag is true only for a non-zero isForward, and false when GMlist is absent.
                if (gmlist != null && !TextUtils.isEmpty(gmlist.getSIP())) {
                    GlnkService.getInstance().addGidWithSvrPort(dlistDTO.getDevno(), 1, gmlist.getSIP(), gmlist.getSPort(), gmlist.getOnline(), gmlist.getIsForward() != 0);

                } else {
                    GlnkService.getInstance().addGid(dlistDTO.getDevno(), 1, gmlist != null && gmlist.getIsForward() != 0);
                }

                // The data channel is opened before the cache update and before the device is
                // added to the result. Replies can therefore arrive for a device that the caller
                // has not yet received.
                addDeviceDataChannel(mainViewModel, dlistDTO1, dlistDTO);
                CommonDeviceCacheUtil.updateDevice(dlistDTO1);
                list.add(dlistDTO1);
            }
        }
        return list;
    }

    /**
     * add gunball device
     *
     * @param dlistDTO1
     */
    private static void addGunBallDevice(CommonDevice dlistDTO1) {

        // Both sub-channels share the parent's iotId, deviceId, status, nickname and model DTO.
        // They differ only by channel number 0 or 1, and each points back to the parent.
        ArrayList<CommonDevice> channelNumberList = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            CommonDevice subDevice = new CommonDevice();
            subDevice.setNvr(true);
            subDevice.setIotId(dlistDTO1.getIotId());
            subDevice.setDeviceId(dlistDTO1.getIotId());
            subDevice.setStatus(dlistDTO1.getStatus());
            subDevice.setChannelNumber(i);
            subDevice.setChannelState(dlistDTO1.getStatus());

            subDevice.setNickName(dlistDTO1.getNickName());
            subDevice.setNodeType(dlistDTO1.getNodeType());
            subDevice.setParentDevice(dlistDTO1);
            subDevice.setOwnerid(dlistDTO1.getOwnerid());
            subDevice.setPlatform(dlistDTO1.getPlatform());
            subDevice.setGunBallDevice(true);
            subDevice.setDeviceModelDTO(dlistDTO1.getDeviceModelDTO());
            channelNumberList.add(subDevice);
        }
        Log.d("glnk_tt", dlistDTO1.getNickName() + "-->addGunBallDevice: ------------->" + channelNumberList);
        dlistDTO1.setChannelList(channelNumberList);
    }

    /**
     * Reuses the channel LtGlobalData already holds for this device, or creates one, then sets
     * metadata, installs a listener, starts it and registers it. Calling it again for the same
     * device replaces the listener on the existing channel.
     */
    public static void addDeviceDataChannel(MonitorViewModel mainViewModel, CommonDevice commonDevice, LTLoginAndDeviceListModel.DlistDTO device) {
        Log.d(TAG, "addDeviceDataChannel:设备id=" + device.devno);
        // The listener keeps only a weak reference to the view model. A channel that outlives the
        // screen does not hold it, and later replies are dropped once it is collected.
        WeakReference<MonitorViewModel> vmRef = new WeakReference<>(mainViewModel);
        if (TextUtils.isEmpty(device.devno)) return;
        // 取不到已有的channel则新建一个
        DataChannel dataChannel = LtGlobalData.getDataChannel(device);
        // Registration at the end of this method is what lets later calls find the channel here
        // instead of creating a second one.
        if (dataChannel == null) {
            dataChannel = new DataChannel();
        }
        // Device number, user and password come straight from the platform list entry. The three
        // numeric arguments are passed unchanged to DataChannel.
        dataChannel.setMetaData(device.devno, device.devuser, device.devpwd, 0, 3, 2);
        dataChannel.setDataChannelListener(new DataChannelListener() {
            // Manufacturer payloads are decompressed through LtProtocolUtil for this device first.
            // Only a non-empty result is parsed, together with the CommonDevice captured for this
            // channel.
            @Override
            protected void onIOCtrlByManu(byte[] data) {
                Log.d(TAG, "onIOCtrlByManu: nickName:" + device.devname + ",userName:" + device.devuser + ",uid:" + device.devno);
                String datStr = null;
                if (data != null) {
                    datStr = LtProtocolUtil.getInstance().zLibUncompress(device, data);
                    if (!TextUtils.isEmpty(datStr)) {
                        parseIOCtrlByManu(vmRef.get(), commonDevice, datStr);
                    }
                }
            }

            // Sends property requests once the channel is authorized. Devices flagged NVR or
            // gun-ball ask for ChannelList and AlarmFreq, and anything not flagged NVR also asks
            // with an empty property name.
            @Override
            public void onAuthorized(int rsp) {
                Log.d(TAG, "onAuthorized:-------------> " + rsp + "设备uid：" + device.devno);
                if (device.isNVR() || device.isGunBall()) {
                    Log.d(TAG, "onAuthorized:nvr：" + device.devname + ";device.uid:" + device.devno);
                    ReqGetProperty getProperty = new ReqGetProperty();
                    getProperty.setGetProperty("ChannelList");
                    String reqString = JSON.toJSONString(getProperty);
                    Log.d(TAG, "onAuthorized: reqString:" + reqString + ";uid：" + device.devno);
                    //请求nvr的所有通道信息
                    LtProtocolUtil.getInstance().sendGlobalChanelData(device, reqString, 1);

                    ReqGetProperty reqGetProperty = new ReqGetProperty();
                    reqGetProperty.setGetProperty("AlarmFreq");
                    reqString = JSON.toJSONString(reqGetProperty);
                    LtProtocolUtil.getInstance().sendGlobalChanelData(device, reqString, 1);
                }

                if (!device.isNVR()) {
                    ReqGetProperty getProperty = new ReqGetProperty();
                    getProperty.setGetProperty("");
                    String reqString = JSON.toJSONString(getProperty);
                    Log.d(TAG, "onAuthorized:ipc或者枪球：" + reqString);
                    LtProtocolUtil.getInstance().sendGlobalChanelData(device, reqString, 1);

                    // Only a non-NVR, non-gun-ball device asks for its firmware version here. The
                    // reply arrives in onFirmwareVersionRsp.
                    if (!device.isGunBall()) {
                        DataChannel dataChannelByGid = LtGlobalData.getDataChannelByGid(device.devno);
                        if (dataChannelByGid != null) {
                            dataChannelByGid.getFirmwareVersion();
                        }
                    }

                }
            }

            // The firmware reply is parsed into LTOtaBeanReq and stored on the CommonDevice's
            // model DTO. Nothing is stored when parsing yields null or the device has no DTO.
            @Override
            protected void onFirmwareVersionRsp(String content) {
                super.onFirmwareVersionRsp(content);
                Log.d(TAG, "onFirmwareVersionRsp: " + content);
                LTOtaBeanReq ltOtaBeanReq = JSON.parseObject(content, LTOtaBeanReq.class);
                if (ltOtaBeanReq != null) {
                    LTLoginAndDeviceListModel.DlistDTO deviceModel = commonDevice.getDeviceModelDTO();
                    if (deviceModel != null) {
                        deviceModel.setLtOtaBeanReq(ltOtaBeanReq);
                    }
                }
            }


            // The connection-state callbacks below only log. Connection state does not change the
            // device status here.
            @Override
            public void onConnected(int mode, String ip, int port) {
                Log.d(TAG, "onConnected ip:" + ip + ",port:" + port + ",mod:" + mode + ";设备uid：" + device.devno);
            }

            @Override
            public void onDisconnected(int errcode) {
                Log.d(TAG, "onDisconnected errcode:" + errcode + ";设备uid：" + device.devno);

            }

            @Override
            public void onConnecting() {
                super.onConnecting();
                Log.d(TAG, "onConnecting:;设备uid：" + device.devno);

            }

            @Override
            public void onReConnecting() {
                super.onReConnecting();
                Log.d(TAG, "onReConnecting:;设备uid：" + device.devno);
            }
        });
        // The channel is started before it is stored in LtGlobalData, so a reply can reach the
        // listener while the channel is still being registered.
        dataChannel.start();

        LtGlobalData.addDeviceDataChannel(device, dataChannel);

    }


    /**
     * Routes one decompressed reply by its content, not by which request produced it. Text
     * starting with an XML declaration goes to parseXmlData, and text that Jackson accepts as JSON
     * is applied to the device.
     */
    private static void parseIOCtrlByManu(MonitorViewModel viewModel, CommonDevice device, String datStr) {
        Log.d(TAG, device.getIotId() + "---->parseIOCtrlByManu: " + datStr);
        MonitorViewModel mainViewModel = viewModel;
        // Once the view model has been released, the reply is discarded entirely, including the
        // XML and JSON live-data posts below.
        if (mainViewModel == null) {
            Log.d(TAG, "ViewModel already released");
            return;
        }

        String trimDatStr = datStr.trim();
        if (trimDatStr.startsWith("<?xml")) {
            parseXmlData(trimDatStr);
        } else if (isValidJson(trimDatStr)) {
            // Every JSON reply is first posted unchanged with its device, before any device-type
            // handling.
            EventBusManager.getJsonLiveData().postValue(new DeviceData(device, trimDatStr));
            // A gun-ball reply is applied as ordinary properties. Then a synthetic two-channel
            // list built from the parent's status goes through the channel-list parser, so both
            // channels follow the parent's status.
            if (device.isGunBall()) {
                Log.d(TAG, "parseIOCtrlByManu:枪球=====================");
                LtDevSetProprety(trimDatStr, device);

                datStr = createGunballJson(device);
                parseLtNvrProperty(device, datStr); //枪球也是NVR，按通道列表解析

                if (device.isIs4GDevice()) {
                    getLtIccidInfo(viewModel, device);
                }


            } else if (device.isNVR()) {
                // An NVR reply may hold a channel list, an alarm frequency or both. Each is
                // checked on its own by substring.
                Log.d(TAG, "parseIOCtrlByManu:nvr=====================" + trimDatStr);
                //更新通道列表
                if (trimDatStr.contains("ChannelList")) {
                    parseLtNvrProperty(device, trimDatStr);
                }
                if (trimDatStr.contains("AlarmFreq")) {
                    LtDevNvrAlarmPushProprety(trimDatStr, device);
                }

            } else {
                // A single camera has its properties applied, then its SIM card status is queried
                // if earlier properties marked it 4G.
                LtDevSetProprety(trimDatStr, device);
                if (device.isIs4GDevice()) {
                    getLtIccidInfo(viewModel, device);
                }
            }
            // Any JSON reply ends with a refresh signal of 60 on devListFreshLiveData. This
            // happens even when no branch matched a known key.
            com.bravavio.ac18pro.util.live_event_bus.EventBusManager.devListFreshLiveData.postValue(60);
        } else {
            Log.e(TAG, "parseIOCtrlByManu: unKnow data");
        }


    }

    /**
     * Uses Jackson's readTree only as a validity test and returns false on null, blank text or any
     * parse exception. The parsed tree is thrown away, and the routing above then re-parses the
     * text with fastjson.
     */
    public static boolean isValidJson(String jsonString) {
        if (jsonString == null || jsonString.trim().isEmpty()) {
            return false;
        }
        try {
            MAPPER.readTree(jsonString);
            return true; // 如果解析没有抛出异常，则字符串是有效的JSON
        } catch (Exception e) {
            return false; // 解析抛出异常，字符串不是有效的JSON
        }
    }

    //获取设备的4G卡信息
    private static void getLtIccidInfo(MonitorViewModel mainViewModel, CommonDevice device) {
        // Skipped silently when the device, view model or its livePlayerViewModel is null. The
        // result goes to handlIccIdStatus on the same view model.
        if (device != null && mainViewModel != null && mainViewModel.livePlayerViewModel != null) {
            mainViewModel.livePlayerViewModel.getIccIdStatus(device,
                    (IccIdStatusResponse responseBean) -> mainViewModel.handlIccIdStatus(device, responseBean));
        }
    }

    //生成枪球两个通道的ChannelList数据
    private static String createGunballJson(CommonDevice device) {
        String datStr;
        // Both channels carry the parent's current status. For example, status 1 gives
        // ChannelState 1 on channels 0 and 1, and both use protocol ACP.
        datStr = "{\n" +
                "\t\"ChannelList\": [{\n" +
                "\t\t\"ChannelNumber\": 0,\n" +
                "\t\t\"ChannelState\": " + device.getStatus() + ",\n" +
                "\t\t\"Protocol\": \"ACP\"\n" +
                "\t}, {\n" +
                "\t\t\"ChannelNumber\": 1,\n" +
                "\t\t\"ChannelState\": " + device.getStatus() + ",\n" +
                "\t\t\"Protocol\": \"ACP\"\n" +
                "\t}]\n" +
                "}";
        return datStr;
    }

    /**
     * 查询NVR报警频率
     *
     * @param obj
     */
    private static void LtDevNvrAlarmPushProprety(String obj, CommonDevice device) {
        // Stores the top-level AlarmFreq value as a string, whatever its JSON type. An absent key
        // leaves the previous value.
        if (device == null) return;

        if (obj != null && obj.contains("AlarmFreq")) {
            Object freq = JSONPath.eval(obj, "$.AlarmFreq");
            if (freq == null) return;
            device.alarmFreq = freq.toString();
        }
    }

    /**
     * 解析通道列表
     *
     * @param device   设备
     * @param datasStr 返回的通道数据
     */
    private static void parseLtNvrProperty(CommonDevice device, String datasStr) {

        // Builds or refreshes device.channelList from a ChannelList reply and returns early if the
        // reply has no ChannelList array.
        if (device == null) return;
        ParseChannelListRsp report = JSON.parseObject(datasStr, ParseChannelListRsp.class);

        ArrayList<CommonDevice> tempList = new ArrayList<>();
        List<ParseChannelListRsp.ChannelListDTO> listDTOS = report.getChannelList();
        if (listDTOS == null) return;
        // The gun-ball branch always reads exactly entries 0 and 1, so it needs at least two
        // entries. createGunballJson always supplies two.
        if (device.isGunBall()) {
            Log.d("glnk_tt", "parseLtNvrProperty: ------------>" + device.getNickName() + "---->gunball--->" + device.getChannelList());
            ArrayList<CommonDevice> channelList = device.getChannelList();
            if (channelList == null) {
                channelList = new ArrayList<>();
                for (int i = 0; i < 2; i++) {
                    ParseChannelListRsp.ChannelListDTO listDTO = listDTOS.get(i);
                    Integer channelNumber = listDTO.getChannelNumber();
                    Integer channelState = listDTO.getChannelState();
                    String protocol = listDTO.getProtocol();

                    CommonDevice commonDevice1 = new CommonDevice();
                    commonDevice1.setPlatform(1);
                    commonDevice1.setNvr(true);
                    commonDevice1.setChannelNumber(i);
                    commonDevice1.setChannelState(channelState);
                    commonDevice1.setStatus(channelState);
                    commonDevice1.setGunBallDevice(true);
                    channelList.add(commonDevice1);
                }

                device.setChannelList(channelList);

            } else {
                // An existing gun-ball list is updated in place, so objects already held
                // elsewhere, such as those from addGunBallDevice, see the new state.
                for (int i = 0; i < 2; i++) {
                    CommonDevice commonDevice1 = channelList.get(i);
                    ParseChannelListRsp.ChannelListDTO listDTO = listDTOS.get(i);

                    Integer channelNumber = listDTO.getChannelNumber();
                    Integer channelState = listDTO.getChannelState();
                    String protocol = listDTO.getProtocol();

                    commonDevice1.setPlatform(1);
                    commonDevice1.setNvr(true);
                    commonDevice1.setChannelNumber(i);
                    commonDevice1.setChannelState(channelState);
                    commonDevice1.setStatus(channelState);
                    commonDevice1.setGunBallDevice(true);
                }
            }
        } else {
            // For NVRs the whole channel list is rebuilt from the reply and replaces the old one.
            // Any per-channel objects held elsewhere become stale.
            for (int i = 0; i < listDTOS.size(); i++) {
                ParseChannelListRsp.ChannelListDTO listDTO = listDTOS.get(i);
                Integer channelNumber = listDTO.getChannelNumber();
                Integer channelState = listDTO.getChannelState();
                String protocol = listDTO.getProtocol();


                CommonDevice commonDevice1 = new CommonDevice();
                commonDevice1.setPlatform(1);
                int channelCount = report.getChannelList().size();
                commonDevice1.setDeviceModelDTO(device.getDeviceModelDTO());
                commonDevice1.setChannelCount(channelCount);
                commonDevice1.setSubDevice(true);
                commonDevice1.setIotId(device.getIotId());
                // The channel number is the entry's position, while the nickname suffix is the
                // reported ChannelNumber. An entry at position 0 reporting ChannelNumber 5 on
                // "Hall" gets channel 0 and name "Hall_5".
                commonDevice1.setChannelNumber(i);
                commonDevice1.setStatus(channelState);
                commonDevice1.setChannelState(channelState);
                commonDevice1.setDeviceId(device.getIotId());
                commonDevice1.setParentDevice(device);
                commonDevice1.setNvr(true);
                commonDevice1.setGunBallDevice(device.isGunBall());
                commonDevice1.setNickName(device.getNickName() + "_" + channelNumber);
                // Support is true only when the protocol contains "acp" in any case. "ACP" gives
                // true, and an empty or null protocol gives false.
                if (TextUtils.isEmpty(protocol)) {
                    commonDevice1.isSupport = false;      //不支持
                } else {
                    protocol = protocol.toLowerCase();
                    boolean contains = protocol.contains("acp");  //支持
                    commonDevice1.isSupport = contains;
                }
                commonDevice1.setParentDevice(device);


                // A pre-connection is created only when the parent device has the "connpre"
                // ability and no pre-player exists for this channel yet, so repeated replies do
                // not open duplicates.
                if (AbilityConfig.isSupport(device, "connpre")) {  //只在支持的情况下才会连接
                    if (LtSdkUtil.getInstance().getPreGlnkPlayer(commonDevice1) == null) {
                        LtSdkUtil.getInstance().createPreConnect(commonDevice1);
                    }

                }

                tempList.add(commonDevice1);
            }
            device.setChannelList(tempList);
        }


        // The refresh signal 59 is posted only when the reply listed at least one channel.
        if (!listDTOS.isEmpty()) {
            com.bravavio.ac18pro.util.live_event_bus.EventBusManager.devListFreshLiveData.postValue(59);
        }

    }


    /**
     * Splits an XML reply into its header fields and the first element inside MESSAGE_BODY, then
     * posts both as a LanSettingExchangeResult. The outer catch absorbs any parse failure, so
     * malformed input posts nothing.
     */
    public static void parseXmlData(String datStr) {
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(new ByteArrayInputStream(datStr.getBytes()));
            //获取head标签数据
            Node MESSAGE_HEADER = doc.getElementsByTagName("MESSAGE_HEADER").item(0);
            // With no MESSAGE_HEADER only a log is written. The attribute reads below then run on
            // a null element and end in the outer catch.
            if (MESSAGE_HEADER == null) {
                Log.i(TAG, "not find msg header in xml!!");
            }
            Element eHeader = (Element) MESSAGE_HEADER;
            int msg_code;
            int msg_flag;
            String msg_code_string = eHeader.getAttribute("Msg_code");
            String msg_flag_string = eHeader.getAttribute("Msg_flag");
            String msg_type_string = eHeader.getAttribute("Msg_type");
            // Missing attributes become -1, while non-numeric text throws and ends in the outer
            // catch.
            msg_code = TextUtils.isEmpty(msg_code_string) ? -1 : Integer.parseInt(msg_code_string);
            msg_flag = TextUtils.isEmpty(msg_flag_string) ? -1 : Integer.parseInt(msg_flag_string);
            try {
                //获取body标签数据
                NodeList bodyNodes = doc.getElementsByTagName("MESSAGE_BODY");
                if (bodyNodes.getLength() > 0) {

                    Element eBody = (Element) bodyNodes.item(0);

                    // 获取body标签下的所有子节点
                    NodeList childNodes = eBody.getChildNodes();

                    // 遍历子节点，找到第一个元素节点，这里不能直接获取第一个子节点，因为xml里面的换行也算是一个节点，会导致直接获取到换行节点
                    String response = null;
                    boolean found = false;
                    // Whitespace between tags shows up as text nodes, so the loop skips to the
                    // first element node and serializes only that one.
                    for (int i = 0; i < childNodes.getLength(); i++) {
                        Node childNode = childNodes.item(i);
                        if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                            Element firstElement = (Element) childNode;

                            // 使用Transformer将Element转换为字符串
                            StringWriter writer = new StringWriter();
                            // The element is written without an XML declaration, so response holds
                            // just the element's markup.
                            Transformer transformer = TransformerFactory.newInstance().newTransformer();
                            transformer.setOutputProperty(javax.xml.transform.OutputKeys.OMIT_XML_DECLARATION, "yes");
                            transformer.transform(new DOMSource(firstElement), new StreamResult(new PrintWriter(writer)));
                            Log.d(TAG, "onIOCtrlByManu:解析之后返回的数据：" + writer);
                            found = true;
                            response = writer.toString();
                            break;
                        }
                    }

                    EventMsg.LanSettingExchangeResult result = new EventMsg.LanSettingExchangeResult();
                    result.lUser = (-1);
                    // The code keeps its low 24 bits and the flag keeps only its top byte in
                    // place. A missing code of -1 becomes 0xFFFFFF, and a missing flag of -1
                    // becomes 0xFF000000.
                    result.cmd = msg_code & 0xffffff;
                    result.flag = (msg_flag & 0xff000000);
                    result.response = null;
                    if (found) {
                        result.response = response;
                    } else {
                        Log.e(TAG, "parseXmlData: response is null");
                    }
                    // The full original XML text travels with the result whether or not a body
                    // element was found.
                    result.originalRsp = datStr;

                    EventBusManager.getXmlLiveData().postValue(result);

                } else {
                    Log.d(TAG, "解析后的数据------msg body not found!");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies every property key found in a JSON reply to the device, then refreshes the local
     * list and saves the device to the cache. Each key is found with a cheap substring test, and
     * its JSONPath lookup then decides whether anything is set.
     */
    public static void LtDevSetProprety(String property_send_res, CommonDevice device) {
        Log.d("LtDevSetProprety", device.getNickName() + ",id=" + device.getDeviceId() + "   LtDevSetProprety:------浪涛设备获取属性----》  " + property_send_res);
        if (device == null) return;


        if (property_send_res != null) {

            // NetworkType is read with a deep scan, which returns a list, and only a first entry
            // that is an Integer is used. Value 2 also marks the device as 4G, while other values
            // leave the 4G flag as it was.
            if (property_send_res.contains("NetworkType")) {
                Object netWorkType = JSONPath.eval(JSON.parse(property_send_res), "$..NetworkType");
                if (netWorkType != null) {
                    if (netWorkType instanceof List) {
                        List<Object> list = (List<Object>) netWorkType;
                        if (!list.isEmpty()) {
                            if (list.get(0) instanceof Integer) {
                                int type = (int) list.get(0);
                                device.setNetworkType(type);
                                if (type == 2) {
                                    device.setIs4GDevice(true);
                                }
                            }
                        }
                    }
                    Log.d("networktype", "LtDevSetProprety: ===========netWorkType:" + netWorkType + ",name:" + device.getNickName());
                }
                Log.d("ltattr", device.getNickName() + "->LtDevSetProprety: NetworkType=" + netWorkType);
            }


            // NetworkType is handled first, so a WifiQuality in the same reply is rated with the
            // updated type, 2 for 4G and 1 otherwise. A null WifiQuality returns at once, which
            // also skips every later key, the list refresh and the cache update.
            if (property_send_res.contains("WifiQuality")) {

                Object wifiQuality = JSONPath.eval(property_send_res, "$.WifiQuality");
                if (wifiQuality == null) return;
                int type = device.getNetworkType() == 2 ? 2 : 1;
                Integer data = (Integer) wifiQuality;
                int wifiQualityLevel = AppNetUtil.getWifiQualityLevel(data, type);
                device.setWifiQuality(wifiQualityLevel);
                Log.d("ltattr", device.getNickName() + "->LtDevSetProprety: wifiQuality=" + data);
            }

            // DevicePower is read only at the top level and set only when present.
            if (property_send_res.contains("DevicePower")) {
                Integer electricity = (Integer) JSONPath.eval(property_send_res, "$.DevicePower");
                if (electricity != null) {
                    Log.d("onresp", "LtDevSetProprety: ---------->name=" + device.getNickName() + ",level=" + electricity);
                    device.setPowerLevel(electricity);
                }
                Log.d("ltattr", device.getNickName() + "->LtDevSetProprety: electricity=" + electricity);
            }

            // Deep-scan keys such as MonitoringMode take the first match anywhere in the reply, so
            // a nested value counts the same as a top-level one.
            if (property_send_res.contains("MonitoringMode")) {
                Object obj = JSONPath.eval(JSON.parse(property_send_res), "$..MonitoringMode");
                Log.d(TAG, device.getNickName() + "    $..MonitoringMode LtDevSetProprety: " + obj);
                if (obj != null && obj instanceof List) {
                    List<Object> list = (List<Object>) obj;
                    if (!list.isEmpty()) {
                        if (list.get(0) instanceof Integer) {
                            device.setMonitoringMode((Integer) list.get(0));
                        }
                    }
                }

                Log.d("ltattr", device.getNickName() + "->LtDevSetProprety: obj=" + obj);
            }


            // The first PresetList match is stored as a raw parsed object without further
            // checking.
            if (property_send_res.contains("PresetList")) {
                Object obj = JSONPath.eval(JSON.parse(property_send_res), "$..PresetList");
                if (obj != null && obj instanceof List) {
                    List<Object> list = (List<Object>) obj;
                    if (!list.isEmpty()) {
                        device.setPrePointList(list.get(0));
                    }
                }
                Log.d("ltattr", device.getNickName() + "->LtDevSetProprety: PresetList=" + obj);
            }

            // A non-empty SIMInfo2.ICCID both stores the ICCID and marks the device as 4G. This is
            // the second way, besides NetworkType 2, to reach the ICCID query in
            // parseIOCtrlByManu.
            if (property_send_res.contains("SIMInfo2")) {

                Object obj = JSONPath.eval(property_send_res, "$.SIMInfo2.ICCID");
                Log.d(TAG, device.getDeviceId() + "------->LtDevSetProprety: iccid==" + obj);

                if (obj != null) {
                    String iccid = obj.toString();
                    if (!TextUtils.isEmpty(iccid)) {
                        device.setIccId(iccid);
                        device.setIs4GDevice(true);
                    }

                }
            }

            if (property_send_res.contains("LensCover")) {

                Object obj = JSONPath.eval(JSON.parse(property_send_res), "$..LensCover");
                if (obj != null && obj instanceof List) {
                    List<Object> list = (List<Object>) obj;
                    if (!list.isEmpty()) {
                        if (list.get(0) instanceof Integer) {
                            device.setLensCover((Integer) list.get(0));
                        }
                    }
                }

            }

            if (property_send_res.contains("PtzStepInterval")) {

                Object obj = JSONPath.eval(JSON.parse(property_send_res), "$..PtzStepInterval");
                if (obj != null && obj instanceof List) {
                    List<Object> list = (List<Object>) obj;
                    if (!list.isEmpty()) {
                        if (list.get(0) instanceof Integer) {
                            device.setPtzStepInterval((Integer) list.get(0));
                        }
                    }
                }

            }

            if (property_send_res.contains("PTZAdvancefunctions")) {
                if (property_send_res.contains("Wiper") || property_send_res.contains("Defog") || property_send_res.contains("PtzRestore")) {
                    Object obj = JSONPath.eval(property_send_res, "$.PTZAdvancefunctions");

                    if (obj == null) return;
                    String datStr = obj.toString();
                    boolean hasWipe = false;
                    boolean hasDefog = false;
                    boolean hasRestore = false;

                    if (datStr.contains("Wiper")) {
                        hasWipe = true;
                    }
                    if (datStr.contains("Defog")) {
                        hasDefog = true;
                    }
                    if (datStr.contains("PtzRestore")) {
                        hasRestore = true;
                    }
                }
            }

            // StorageStatus is stored only when it is a JSON integer. Any other type is ignored.
            if (property_send_res.contains("StorageStatus")) {
                Object obj = JSONPath.eval(property_send_res, "$.StorageStatus");
                if (obj instanceof Integer) {
                    device.setStorageStatus((Integer) obj);
                }

            }


            if (property_send_res.contains("TimeZone")) {
            }

            // TrackHumanSwitch, like LensCover, PtzStepInterval and WeakLightSwitch, takes the
            // first integer found by a deep scan.
            if (property_send_res.contains("TrackHumanSwitch")) {
                Object obj = JSONPath.eval(JSON.parse(property_send_res), "$..TrackHumanSwitch");
                if (obj != null && obj instanceof List) {
                    List<Object> list = (List<Object>) obj;
                    if (!list.isEmpty()) {
                        if (list.get(0) instanceof Integer) {
                            device.setOpenHumanTrack((Integer) list.get(0));
                        }
                    }
                }

            }


            // Top-level integer keys such as VoiceIntercomType are stored only when present.
            if (property_send_res.contains("VoiceIntercomType")) {
                Integer talk_type = (Integer) JSONPath.eval(property_send_res, "$.VoiceIntercomType");
                if (talk_type != null) {
                    device.setVoiceIntercomType(talk_type);
                }

            }


            if (property_send_res.contains("WeakLightSwitch")) {
                Object obj = JSONPath.eval(JSON.parse(property_send_res), "$..WeakLightSwitch");
                if (obj != null && obj instanceof List) {
                    List<Object> list = (List<Object>) obj;
                    if (!list.isEmpty()) {
                        if (list.get(0) instanceof Integer) {
                            device.setWeakLightSwitch((Integer) list.get(0));
                        }
                    }
                }

            }

            if (property_send_res.contains("gunball_track_mode")) {
                Integer gunball_track_mode = (Integer) JSONPath.eval(property_send_res, "$.gunball_track_mode");
                if (gunball_track_mode != null) {
                    device.setGunballTrackMode(gunball_track_mode);
                }

            }

            if (property_send_res.contains("mcuversion")) {
            }


            if (property_send_res.contains("pilotPowerLight")) {
                Integer pilotLightState = (Integer) JSONPath.eval(property_send_res, "$.pilotPowerLight");
                if (pilotLightState != null) {
                    device.setPilotPowerLight(pilotLightState);
                }
            }


            if (property_send_res.contains("work4gcard")) {
                Integer openxiugai = (Integer) JSONPath.eval(property_send_res, "$.work4gcard");
                if (openxiugai != null) {
                    device.setWorkG4CardSwitch(openxiugai);
                }

            }


            // The SN value is stored as text whatever its JSON type.
            if (property_send_res.contains("SN")) {
                Object data = JSONPath.eval(property_send_res, "$.SN");
                if (data != null) {
                    device.setDeviceSN(data.toString());
                }
            }


            // Setting the model may trigger a firmware-version request on the device's registered
            // channel, but only when LtGlobalData.needUpdateModel accepts this model string.
            if (property_send_res.contains("Model")) {

                Object data = JSONPath.eval(property_send_res, "$.Model");
                if (data != null) {
                    device.setDeviceModel(data.toString());
                    LTLoginAndDeviceListModel.DlistDTO deviceModelDTO = device.getDeviceModelDTO();

                    if (deviceModelDTO != null) {
                        DataChannel dataChannelByGid = LtGlobalData.getDataChannelByGid(deviceModelDTO.devno);
                        if (dataChannelByGid != null && LtGlobalData.needUpdateModel(data.toString())) {
                            dataChannelByGid.getFirmwareVersion();
                        }
                    }
                }


            }

            // IpcVersion is taken from the first deep-scan match, and only when it is a string.
            if (property_send_res.contains("IpcVersion")) {
                Object obj = JSONPath.eval(JSON.parse(property_send_res), "$..IpcVersion");
                if (obj != null && obj instanceof List) {
                    List<Object> list = (List<Object>) obj;
                    if (!list.isEmpty()) {
                        if (list.get(0) instanceof String) {
                            device.setIpcVersion((String) list.get(0));
                            Log.d("fireware", device.getNickName() + "-->>Lt model=" + device.getDeviceModel() + ",IpcVersion= " + device.getIpcVersion());
                        }
                    }
                }

            }


            if (property_send_res.contains("WifiList")) {
                Object data = JSONPath.eval(property_send_res, "$.WifiList");
            }


            // LocationInfo is stored as the text form of whatever value is found, so an object is
            // kept as its JSON text.
            if (property_send_res.contains("LocationInfo")) {
                Object data = JSONPath.eval(property_send_res, "$.LocationInfo");
                Log.d("location", "LtDevSetProprety LocationInfo: " + data);
                if (data != null) {
                    device.setLocationInfo(data.toString());
                    Log.d("location", "LtDevSetProprety locationInfoReq: " + data);
                }
            }

            //UploadLocation
            if (property_send_res.contains("UploadLocation")) {
                // UploadLocation is stored only when it is a JSON integer.
                Object data = JSONPath.eval(property_send_res, "$.UploadLocation");
                Log.d("location", "LtDevSetProprety UploadLocation: " + data);
                if (data instanceof Integer) {
                    device.setUploadLocation((Integer) data);
                }


            }


            // The local list is refreshed once after all keys are applied, and only for a non-null
            // reply.
            LtSdkUtil.getInstance().reFreshLocalList();


        }


        // The device is written back to the cache even when the reply was null, so callers always
        // get the current object persisted.
        CommonDeviceCacheUtil.updateDevice(device);
    }


    /**
     * The result differs on every call because of the millisecond suffix. A null openID is
     * appended as the text "null".
     */
    public static String getMyMobileToken(String openID) {
        String str = "AJ/";
        return str + openID + System.currentTimeMillis();
    }


    /**
     * Jackson mapper used only by isValidJson. It is created in static initialization after the
     * class-load log.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();


    /**
     * Success gives a list, possibly empty, with an empty message. Failure gives a null list,
     * false and the server code or error text. Session-expiry paths never call back.
     */
    public interface ICallBackDevice {
        void onDevice(List<CommonDevice> devices, boolean isSuccess, String errorMsg);
    }


}
