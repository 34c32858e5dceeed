/*
 * Loads one day's alarm messages for a device and publishes the outcome through three LiveData
 * fields: a full list, single entries whose picture arrived later, and an error text. Platform-0
 * devices use a paged cloud message API, with a follow-up picture lookup for IPC and gun-ball
 * channels, or a peer-to-peer XML search for NVRs. Other devices send an XML search over a global
 * channel, and the replies come back through an event-bus observer. Separate entry points read
 * cloud push records through GlnkCloudSearch, merging both channels of a gun-ball device with
 * CompletableFuture, or fetch a single REST page. The XML searches share static counters and a
 * static result list that loadWarningMsgByDate resets, so every day's load must start there.
 */
package com.bravavio.ac18pro.module.alarm_msg;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.api.AIot99_NetAPI;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.global_data.AbilityConfig;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.http.lt.AIot99_HttpInterface;
import com.bravavio.ac18pro.http.lt.Base64ConverterFactory;
import com.bravavio.ac18pro.module.alarm_msg.bean.LtAlarmMsgRsp;
import com.bravavio.ac18pro.module.alarm_msg.util.LTPushAlarmMsgCode;
import com.bravavio.ac18pro.module.home.fragment.alarm_msg.bean.AlarmPictureResp;
import com.bravavio.ac18pro.module.home.fragment.alarm_msg.bean.AlarmRspData;
import com.bravavio.ac18pro.module.home.fragment.alarm_msg.bean.ExtParamBean;
import com.bravavio.ac18pro.module.login.bean.RespLoginData;
import com.bravavio.ac18pro.module.playback_lt.fragment.cloud.net.CtCloudTokenManager;
import com.bravavio.ac18pro.util.date.CalendarToStringConverter;
import com.bravavio.ac18pro.util.date.DateTimeUtil;
import com.bravavio.ac18pro.util.device.bean.EventMsg;
import com.bravavio.ac18pro.util.log.log.AlarmLogger;
import com.bravavio.ac18pro.util.protocol.LtProtocolUtil;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONPath;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.elvishew.xlog.XLog;
import com.framework.common_lib.base.BaseViewModel;
import com.framework.common_lib.net.http.RetrofitFactory;
import com.framework.common_lib.net.observer.CommonObserver;
import com.framework.common_lib.util.AppUtils;
import com.framework.common_lib.util.CacheUtils;
import com.framework.common_lib.util.LogUtils;
import com.google.gson.Gson;

import glnk.cloud.GlnkCloudAVStream;
import glnk.cloud.GlnkCloudSearch;
import glnk.cloud.GlnkCloudSearchListener;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AlarmMsgViewModel extends BaseViewModel {

    private static final String TAG = AlarmMsgViewModel.class.getSimpleName();
    
    /**
     * Posted with a complete list once a search finishes. All producers call postValue from SDK,
     * P2P or IO callback threads, so observers receive the value on the main thread.
     */
    public MutableLiveData<AlarmRspData> getAlarmEventListSuccess = new MutableLiveData<>();
    /**
     * Carries one entry at a time after queryDeviceAlarmPicture has set its picUrl. The object is
     * the same instance already held in the list posted through getAlarmEventListSuccess, so
     * observers can refresh just that row.
     */
    public MutableLiveData<AlarmRspData.DataDTO> getAlarmEventListUpdateSuccess = new MutableLiveData<>();
    /**
     * Error text: an exception message, a localized message followed by the code in brackets, or a
     * fixed message for parse failures and retry timeouts.
     */
    public MutableLiveData<String> getAlarmEventListFailed = new MutableLiveData<>();

    /**
     * Set only by loadWarningMsgByDate. parseNvrAlarmResponse reads it for each entry's iotId, and
     * the two-argument handleAlarmMsg reads it for follow-up requests, so those paths depend on a
     * prior load.
     */
    private CommonDevice mDevice;
    /**
     * Created on the first non-platform-0 load and bound to that call's activity lifecycle. Later
     * loads reuse it and do not re-register it, so it stays tied to the first activity.
     */
    private Observer<EventMsg.LanSettingExchangeResult> currentActiveObserver;
    /**
     * Read by the observer when a reply arrives, not captured when the observer is built, so
     * replies use the date of the latest request.
     */
    private Calendar currentCalendar;
    /**
     * Static, so all instances share it. It counts replies that carry SearchHandle -1 across a
     * whole search and is reset only in loadWarningMsgByDate; once it passes 60, the search gives
     * up.
     */
    public static int requestTimes;
    /**
     * Holds the pending retry after an HTTP 429 in loadIpcWarningMsg. It is replaced on each retry
     * and cleared in onCleared.
     */
    private Handler handler;
    /**
     * Accumulates entries across the cloud API pages. The same list object is handed to every
     * posted AlarmRspData, so a later clear also empties lists that observers already hold.
     */
    private List<AlarmRspData.DataDTO> allAlarmMsgList = new ArrayList<>();
    /**
     * Static page counter for the XML searches. It is incremented after each parsed page and
     * reused when a busy reply forces a retry of the same page.
     */
    public static int requestPageNo;

    /**
     * Static collector filled by parseNvrAlarmResponse for both XML search paths. It is sorted and
     * posted as is, without a copy.
     */
    public static ArrayList<AlarmRspData.DataDTO> nvrAlarmDataSet = new ArrayList<>();

    /**
     * Shared by request building in loadNvrWarningMsg and by parsing of item Time attributes, so
     * the request times and reply times use the same layout.
     */
    public static final SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd HH:mm:ss");

    /**
     * 加载指定日期的报警信息
     *
     * @param calendar
     */
    public void loadWarningMsgByDate(AppCompatActivity activity, CommonDevice device, Calendar calendar) {

        // Used only for the log line that follows.
        String formatCalendarToString = CalendarToStringConverter.formatCalendarToString(calendar);
        Log.d(TAG, "loadWarningMsgByDate: devType:"+device.getPlatform()+",name:"+device.getNickName()+",date:"+formatCalendarToString);

        // Resets all shared search state before dispatching, so that entries, retry counts and
        // page numbers from an earlier day or device do not carry into this load.
        this.mDevice = device;
        allAlarmMsgList.clear();
        nvrAlarmDataSet.clear();
        requestTimes = 0;
        requestPageNo = 0;

        // Platform 0 uses the cloud message API or a P2P panel device. Every other platform goes
        // through the global channel, and its replies arrive asynchronously through the observer.
        if (device.getPlatform() == 0) {

            //如果是枪球一体摄像机
            if (device.isGunBall()) {
                // Gun-ball is checked before NVR because its request lists both channel iotIds.
                // The first page uses token 0 with up to 100 results.
                loadIpcWarningMsg(device, calendar, 0, 100, allAlarmMsgList);
            } else if (device.isNVR()) {
                // The panel device must finish init before anything can be sent. The query runs
                // only when the init callback reports success; otherwise the callback data's text
                // becomes the error.
                PanelDevice nvrPanelDevice = new PanelDevice(device.getIotId());
                nvrPanelDevice.init(AppUtils.getApp(), (flag, data) -> {
                    if (flag) {
                        int year = calendar.get(Calendar.YEAR);
                        // Calendar months count from 0, so adding one turns the January value 0
                        // into 1 for the DateTimeUtil helpers.
                        int month = calendar.get(Calendar.MONTH) + 1;//设置日历的月份比实际月份少一个月 所以要加一
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        long beginTime = DateTimeUtil.getDateTimeMillisAt0Hour(year, month, day);
                        long endTime = DateTimeUtil.getDateTimeMillisNext24Hour(year, month, day);
                        // Starts at page 0 with SearchHandle -1; later pages reuse the handle that
                        // the device returns.
                        loadNvrWarningMsg(device, nvrPanelDevice, beginTime, endTime, 0, -1);
                    } else {
                        getAlarmEventListFailed.postValue(data.toString());
                    }
                });
            } else {
                loadIpcWarningMsg(device, calendar, 0, 100, allAlarmMsgList);
            }

        } else {
            currentCalendar = calendar;
            // Registered once per ViewModel. A second observer would run handleAlarmMsg twice for
            // every reply and fire duplicate page requests.
            if (currentActiveObserver == null) {
                currentActiveObserver = result -> {
                    // Only exchanges with command 1021, the command number used by getAlarmMsg's
                    // requests, are handled; all other results on the shared bus are ignored.
                    if (result != null && result.cmd == 1021) {
                        handleAlarmMsg(result.originalRsp, result.response,currentCalendar);
                    }
                };
                Log.d(TAG, "loadWarningMsgByDate:EventBusManager.getLiveData().observe(activity, currentActiveObserver) ");
                EventBusManager.getXmlLiveData().observe(activity, currentActiveObserver);
            }
            // Both branches send the same first request, page 0 with SearchHandle -1. The reply
            // arrives later through the observer registered above.
            if (device.isNVR()) {
                getAlarmMsg(device, calendar, 0, -1);
            } else {
                getAlarmMsg(device, calendar, 0, -1);
            }
        }
    }

    /**
     * 将获取到的平台报警信息与主线报警信息整合一致
     *
     * @param device
     * @param response
     */
    private List<AlarmRspData.DataDTO> covertAlarmMsgRspToAlarmRspData(CommonDevice device, LtAlarmMsgRsp response) {

        // A null response, a null list or an empty list all yield an empty list rather than null.
        List<AlarmRspData.DataDTO> data = new ArrayList<>();

        if (response == null || response.getList() == null || response.getList().isEmpty()) {
            return data;
        }

        for (int i = 0; i < response.getList().size(); i++) {
            LtAlarmMsgRsp.ListDTO listDTO = response.getList().get(i);

            //gidtimestamp：
            String gidTimestamp = listDTO.getGidTimestamp();

            //生成图片下载地址
            GlnkCloudAVStream glnkCloudAVStream = new GlnkCloudAVStream();
            // gidTimestamp is in seconds and is scaled to milliseconds, so "120" becomes 120000. A
            // null or non-numeric value throws out of this method.
            long time = (Long.parseLong(gidTimestamp)) * 1000L;
            // A new GlnkCloudAVStream is created for each item just to turn the gid and image path
            // into a picture URL.
            String m_pictureUrl = glnkCloudAVStream.cloudPicPthToUrl(listDTO.getGid(), listDTO.getImg());
            String msgType = LTPushAlarmMsgCode.getNvrAlarmMsgTypeByEventType(listDTO.getEventType());
            String nickName = device.getNickName();

            AlarmRspData.DataDTO dataDTO = new AlarmRspData.DataDTO();

            // The gid is stored as iotId and the device nickname is placed in ExtData, so these
            // entries carry the same fields the other sources fill in.
            dataDTO.setIotId(listDTO.getGid());
            dataDTO.setGmtCreate(time);
            dataDTO.setTitle(msgType);
            dataDTO.setPicUrl(m_pictureUrl);
            AlarmRspData.DataDTO.ExtDataDTO extDataDTO = new AlarmRspData.DataDTO.ExtDataDTO();
            extDataDTO.setNickName(nickName);
            dataDTO.setExtData(extDataDTO);
            data.add(dataDTO);
        }

        return data;
    }


    /**
     * 加载某个日期的Event报警信息
     *
     * @param device
     */
    public void loadIpcWarningMsg(CommonDevice device, Calendar calendar, int nextToken, int maxResults,List<AlarmRspData.DataDTO> allAlarmMsgList) {

        // Builds the day range in milliseconds from the calendar's year, month and day; the range
        // ends at the next 24-hour mark.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;//设置日历的月份比实际月份少一个月 所以要加一
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        long beginTime = DateTimeUtil.getDateTimeMillisAt0Hour(year, month, day);
        long endTime = DateTimeUtil.getDateTimeMillisNext24Hour(year, month, day);

        LogUtils.dTag(TAG, "loadWarningMsg-->" + DateTimeUtil.formatDateTime(beginTime) + ",-->" + DateTimeUtil.formatDateTime(endTime) + ",iotId:" + device.getIotId());


        Map<String, Object> untypedParams = new ArrayMap<>();

        Log.d(TAG, "request loadIpcWarningMsg: nextToken="+nextToken+",maxResults="+maxResults);

        // Paging: nextToken is 0 on the first call and afterwards echoes the value the server
        // returned. maxResults stays the same on every follow-up call.
        untypedParams.put("nextToken", nextToken);//插入分页参数
        untypedParams.put("maxResults", maxResults);//插入分页参数
        // The type, sortType and time-range values are sent unchanged on every page.
        untypedParams.put("type", "NOTICE");
        untypedParams.put("sortType", 0);

        untypedParams.put("startCreateTime", beginTime);
        untypedParams.put("endCreateTime", endTime);

        //如果是枪球一体机
        if (device.isGunBall()) {

            //获取枪-球对应的iotId
            CommonDevice ballDevice = device.getChannelList().get(0);
            CommonDevice gunDevice = device.getChannelList().get(1);

            ArrayList<String> iotIds = new ArrayList<>();
            iotIds.add(ballDevice.getIotId());
            iotIds.add(gunDevice.getIotId());

            //获取他们的报警信息
            untypedParams.put("iotIds", iotIds);

        } else {
            untypedParams.put("iotId", device.getIotId());
        }


        // The path, API version and iotAuth type identify the message-centre query in the IoT API
        // client.
        IoTRequest ioTRequest = new IoTRequestBuilder()
                .setScheme(Scheme.HTTPS)
                .setPath("/message/center/query/push/message")
                .setApiVersion("1.0.1")
                .setAuthType("iotAuth")
                .setParams(untypedParams)
                .build();

        // A new client is obtained for every call. Its callbacks run off the main thread, which is
        // why every result is delivered with postValue.
        new IoTAPIClientFactory()
                .getClient()
                .send(ioTRequest, new IoTCallback() {

                    @Override
                    public void onFailure(IoTRequest ioTRequest, Exception e) {
                        LogUtils.dTag(TAG, ioTRequest.getPath() + " onFail: " + e.getMessage());
                        // A transport failure is posted once and is not retried.
                        getAlarmEventListFailed.postValue(e.getMessage());
                    }

                    @Override
                    public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                        if(ioTResponse!=null && ioTResponse.getData()!=null) {
                            LogUtils.dTag(TAG, "onResponse:报警消息返回值：" + ioTResponse.getData().toString());
                        }

                        if (200 == ioTResponse.getCode()) {
                            String data = ioTResponse.getData().toString();

                            LogUtils.dTag(TAG,"alarmMsgGetSuccess:"+data);

                            if (!TextUtils.isEmpty(data)) {
                                // JSONPath reads the paging fields. Only Integer values drive
                                // paging; any other type, or a missing field, falls to the else
                                // branch, which posts whatever has been gathered so far.
                                Object nextTokenV = JSONPath.eval(data, "$.nextToken");
                                Object maxResultsV = JSONPath.eval(data, "$.maxResults");

                                Log.d(TAG, "response loadIpcWarningMsg: nextToken="+nextTokenV+",maxResults="+maxResultsV);


                                if (nextTokenV instanceof Integer && maxResultsV instanceof Integer) {
                                    int nextToken = (int) nextTokenV;
                                    int respMaxResults = (int) maxResultsV;
                                    // Both fields at 0 means the server has nothing further. The
                                    // gathered list is posted without parsing this page's data.
                                    if (nextToken == 0 && respMaxResults == 0) {
                                        AlarmRspData rspData = new AlarmRspData();
                                        rspData.setData(allAlarmMsgList);
                                        getAlarmEventListSuccess.postValue(rspData);
                                        return;
                                    }

                                    try {
                                        Gson gson = new Gson();
                                        AlarmRspData alarmRspData = gson.fromJson(data, AlarmRspData.class);
                                        List<AlarmRspData.DataDTO> dataList = alarmRspData.getData();

                                        // Maps each device iotId to the eventIds found in its
                                        // entries' extParam JSON, so that one picture request is
                                        // made per device instead of one per message.
                                        Map<String, ArrayList<String>> extParamEventMap = new ArrayMap<>();

                                        for (int i = 0; i < dataList.size(); i++) {

                                            AlarmRspData.DataDTO dataDTO = dataList.get(i);
                                            String iotId = dataDTO.getIotId();
                                            CommonDevice deviceInfo = GlobalVariable.getDeviceByIotId(iotId);
                                            LogUtils.dTag(TAG,deviceInfo.getNickName()+"---msgType:"+dataDTO.getMessageType()+",msgId:"+dataDTO.getMessageId()+",eventId:"+dataDTO.getEventId()+",type:"+dataDTO.getType()+",time:"+DateTimeUtil.formatDateTime(dataDTO.getGmtCreate())+",isNvr:"+deviceInfo.isNVR()+",isGunBallSubDevice:"+deviceInfo.isGunBallSubDevice());
                                            // Each entry is tagged with the gun-ball sub-device
                                            // flag, the NVR flag and the top-level device, taken
                                            // from the device registered under its iotId.
                                            dataDTO.setGunBall(deviceInfo.isGunBallSubDevice());
                                            dataDTO.setMainDevice(device);
                                            dataDTO.setNvr(deviceInfo.isNVR());

                                            //如果是ipc 或者是枪球一体机的子设备
                                            if (!deviceInfo.isNVR() || (deviceInfo.isGunBallSubDevice())) {

                                                AlarmRspData.DataDTO.ExtDataDTO extData = dataDTO.getExtData();

                                                if (extData != null) {
                                                    if (!TextUtils.isEmpty(extData.getExtParam())) {

                                                        ExtParamBean extParamBean = gson.fromJson(extData.getExtParam(), ExtParamBean.class);

                                                        ArrayList<String> eventIds = extParamEventMap.get(iotId);

                                                        if (eventIds == null) {
                                                            eventIds = new ArrayList<>();
                                                            extParamEventMap.put(iotId, eventIds);
                                                        }

                                                        eventIds.add(extParamBean.getEventId());
                                                    }
                                                }
                                            }

                                            // Every entry is appended, whether or not it takes
                                            // part in the picture lookup.
                                            allAlarmMsgList.add(dataDTO);
                                        }

                                        Set<Map.Entry<String, ArrayList<String>>> entries = extParamEventMap.entrySet();

                                        // Picture requests run asynchronously and usually finish
                                        // after the list below has been posted. Their results
                                        // arrive entry by entry through
                                        // getAlarmEventListUpdateSuccess.
                                        for (Map.Entry<String, ArrayList<String>> entry : entries) {
                                            queryDeviceAlarmPicture(entry.getKey(), entry.getValue(),alarmRspData);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // Any parse exception on this page ends the load with a
                                        // fixed message, and entries gathered on earlier pages are
                                        // not posted.
                                        getAlarmEventListFailed.postValue("数据解析异常！");
                                        return;
                                    }

                                    // A returned token of 0 after a data page means the last page.
                                    // Otherwise the method calls itself with the server's token,
                                    // the same maxResults and the same list. Example: call 1 sends
                                    // token 0, the reply has token 100, so call 2 sends token 100;
                                    // when a reply carries token 0, the whole list is posted once.
                                    if (nextToken==0) {
                                        //直接回调结果
                                        AlarmRspData rspData = new AlarmRspData();
                                        rspData.setData(allAlarmMsgList);
                                        Log.d(TAG, "postValue onResponse: ===========>"+allAlarmMsgList.size());
                                        getAlarmEventListSuccess.postValue(rspData);
                                    } else {
                                        loadIpcWarningMsg(device, calendar, nextToken, maxResults,allAlarmMsgList);
                                    }

                                } else {
                                    AlarmRspData rspData = new AlarmRspData();
                                    rspData.setData(allAlarmMsgList);
                                    getAlarmEventListSuccess.postValue(rspData);
                                }
                            } else {
                                AlarmRspData rspData = new AlarmRspData();
                                rspData.setData(allAlarmMsgList);
                                getAlarmEventListSuccess.postValue(rspData);
                            }
                        } else {
                            Log.d(TAG, ioTRequest.getPath() + " onFail: " + ioTResponse.getLocalizedMsg()+"["+ioTResponse.getCode()+"]");
                            // HTTP 429 makes the same page be requested again after 1500 ms on the
                            // main looper. Any pending retry is removed first, so at most one
                            // retry is queued at a time.
                            if (ioTResponse.getCode() == 429) {
                                //并发异常，需要重新发起新的请求
                                if (handler != null) {
                                    handler.removeCallbacksAndMessages(null);
                                }

                                handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(() -> loadIpcWarningMsg(device,calendar,nextToken,maxResults,allAlarmMsgList),1500);
                            } else {
                                // Any other non-200 code is posted as the localized message
                                // followed by the code.
                                getAlarmEventListFailed.postValue(ioTResponse.getLocalizedMsg()+"["+ioTResponse.getCode()+"]");
                            }
                        }
                    }
                });

    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Drops a queued 429 retry so that it cannot fire after the ViewModel is cleared.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 根据不同的eventId查询不同的图片地址
     *
     * @param iotId
     * @param eventIds
     */
    public void queryDeviceAlarmPicture(String iotId, ArrayList<String> eventIds,AlarmRspData alarmRspData) {
        // An empty eventId list sends no request.
        if (eventIds.size() == 0) {
            return;
        }
        //在此之前，需要将本次的全局DataDto根据extParam中的eventId【这个eventId是映射到AlarmPictureResp的eventId】
        Map<String,List<AlarmRspData.DataDTO>> eventMsgDataListMap = new HashMap<>();//key：eventId value:DataDTO集合

        if(alarmRspData.getData()!=null){

            for(AlarmRspData.DataDTO dataDTO:alarmRspData.getData()){
                try {
                    if(dataDTO.getExtData()!=null && dataDTO.getExtData().getExtParam()!=null){
                        ExtParamBean extParamBean = new Gson().fromJson(dataDTO.getExtData().getExtParam(),ExtParamBean.class);

                        List<AlarmRspData.DataDTO> dataDTOList = eventMsgDataListMap.get(extParamBean.getEventId());
                        if(dataDTOList==null){
                            dataDTOList = new ArrayList<>();
                            eventMsgDataListMap.put(extParamBean.getEventId(),dataDTOList);
                        }

                        dataDTOList.add(dataDTO);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        // Sends one request per device with all of its eventIds, using the vision picture-by-event
        // path at API version 2.1.0.
        Map<String, Object> untypedParams = new ArrayMap<>();
        untypedParams.put("iotId", iotId);
        untypedParams.put("eventIds", eventIds);

        IoTRequest ioTRequest = new IoTRequestBuilder()
                .setScheme(Scheme.HTTPS)
                .setPath("/vision/customer/pic/getbyevent")
                .setApiVersion("2.1.0")
                .setAuthType("iotAuth")
                .setParams(untypedParams)
                .build();

        new IoTAPIClientFactory()
                .getClient()
                .send(ioTRequest, new IoTCallback() {

                    @Override
                    public void onFailure(IoTRequest ioTRequest, Exception e) {
                        // Failures are only logged, so the entries keep the picUrl they already
                        // had.
                        Log.w(TAG, ioTRequest.getPath() + " onFail: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                        if (ioTResponse.getData() != null) {

                            if (200 == ioTResponse.getCode()) {


                                String result = ioTResponse.getData().toString();
                                // The response is parsed with fastjson into a list of picture
                                // items, each carrying an eventId and a picUrl.
                                AlarmPictureResp alarmPictureResp = JSON.parseObject(result, AlarmPictureResp.class);
                                ArrayList<AlarmPictureResp.PictureItem> pictureList =
                                        alarmPictureResp.getPictureList();


                                for (int i = 0; i < pictureList.size(); i++) {

                                    //对应的eventId,应该对应一个DataDto
                                    AlarmPictureResp.PictureItem pictureItem = pictureList.get(i);

                                    // Items whose eventId matches no entry are ignored. Each
                                    // matched entry is changed in place and then posted on its
                                    // own.
                                    List<AlarmRspData.DataDTO> dataDTOList = eventMsgDataListMap.get(pictureItem.getEventId());
                                    if(dataDTOList!=null){
                                        for(AlarmRspData.DataDTO dataDTO:dataDTOList){
                                            //对DataDto的图片进行赋值，然后将图片数据回调到前面，去更新图片
                                            dataDTO.setPicUrl(pictureItem.getPicUrl());
                                            getAlarmEventListUpdateSuccess.postValue(dataDTO);
                                        }
                                    }

                                }
                            } else {
                                LogUtils.dTag(TAG, ioTResponse.getLocalizedMsg());
                            }
                        }
                    }
                });
    }

    public void loadNvrWarningMsg(CommonDevice device, PanelDevice nvrPanelDevice, long beginTime, long endTime, final int pageNo, int searchHandle) {

        // The request XML is built by string concatenation. SearchHandle is -1 on the first call
        // and afterwards the handle the device returned; Page is the page index; the times use the
        // shared format.
        String reqXml = "<REQUEST_PARAM\n" +
                " SearchMode=\"11\" \n" +
                "SearchHandle=\"" + searchHandle + "\" \n" +
                "StartTime=\"" + format.format(new Date(beginTime)) + "\"\n" +
                "EndTime=\"" + format.format(new Date(endTime)) + "\"\n" +
                "Page=\"" + pageNo + "\"\n" +
                "/>";

        LogUtils.dTag(TAG, "reqXml:" + reqXml);

        // Wraps the XML in a system-control message with command 1021 for the device's channel
        // number.
        String messages = PrivateProtocolUtil.generateAJNormalConfigString(device.getChannelNumber(),
                "SYSTEM_CONTROL_MESSAGE", 1021, reqXml);

        LogUtils.dTag(TAG, "messages:" + messages);

        // On success the callback data is the reply XML as a String. On failure its text is posted
        // as the error.
        PrivateProtocolUtil.p2PSendXml("nvr_alarm_type", nvrPanelDevice, messages.getBytes(), 1021, (flag, data) -> {
            if (flag) {
                String result = (String) data;
                LogUtils.dTag(TAG, "收到查询的nvr报警消息：" + result);
                // An empty reply ends the search and posts whatever nvrAlarmDataSet already holds.
                if (TextUtils.isEmpty(result)) {
                    AlarmRspData rspData = new AlarmRspData();
                    rspData.setData(nvrAlarmDataSet);
                    getAlarmEventListSuccess.postValue(rspData);
                    return;
                }
                try {

                    //解析xml文档
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    Document document =
                            builder.parse(new ByteArrayInputStream(result.getBytes(), 0
                                    , result.getBytes().length));

                    // Only the first RESPONSE_PARAM element is read. Its SearchHandle and
                    // AlarmCount attributes are both parsed as integers.
                    NodeList messageInfo = document.getElementsByTagName("RESPONSE_PARAM");
                    Node searchHandleNode = messageInfo.item(0);//第一个<RESPONSE_PARAM

                    String searchHandleNodeTextContent =
                            searchHandleNode.getAttributes().getNamedItem("SearchHandle").getTextContent();

                    String alarmCountNodeTextContent =
                            searchHandleNode.getAttributes().getNamedItem("AlarmCount").getTextContent();

                    LogUtils.dTag(TAG, "searchHandleNodeTextContent=" + searchHandleNodeTextContent);

                    int alarmCount = Integer.parseInt(alarmCountNodeTextContent);
                    int searchHandleNew = Integer.parseInt(searchHandleNodeTextContent);

                    //如果报警条数不为0,并且请求总次数不超过100
                    if (alarmCount != 0 && requestTimes <= 100) {

                        //如果返回的searchHandle 值为-1
                        if (searchHandleNew == -1) {
                            //返回-1说明服务器被占用了，需要重新发起查询
                            requestTimes++;


                            if (requestTimes > 60) {
                                LogUtils.dTag(TAG, "请求nvr报警信息超时！");
                                getAlarmEventListFailed.postValue("请求nvr报警信息超时！");
                                return;
                            }

                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(() -> {
                                LogUtils.dTag(TAG, "请求次数：" + requestTimes);
                                // The retry uses the static requestPageNo rather than pageNo, so
                                // it repeats the page that the counter currently points at.
                                loadNvrWarningMsg(device,nvrPanelDevice, beginTime, endTime, requestPageNo,searchHandleNew);
                            }, 500);

                        } else {//继续拿新的页
                            // A valid handle means this reply holds a page of Item children. They
                            // are parsed, the page counter moves on, and the next page is
                            // requested at once with the handle just returned.
                            NodeList childNodes = searchHandleNode.getChildNodes();

                            parseNvrAlarmResponse(childNodes);

                            requestPageNo++;
                            loadNvrWarningMsg(device, nvrPanelDevice, beginTime, endTime, requestPageNo,searchHandleNew);
                        }
                    } else {
                        // An AlarmCount of 0 ends the search; the collected list is then sorted
                        // and posted.
                        LogUtils.dTag(TAG, "本次nvr报警消息查询结束！");

                        Collections.sort(nvrAlarmDataSet, new Comparator<AlarmRspData.DataDTO>() {
                            @Override
                            public int compare(AlarmRspData.DataDTO o1, AlarmRspData.DataDTO o2) {

                                // Orders entries newest first by comparing the decimal text of
                                // gmtCreate in reverse.
                                return o2.getGmtCreate().toString().compareTo(o1.getGmtCreate().toString());
                            }
                        });

                        AlarmRspData rspData = new AlarmRspData();
                        rspData.setData(nvrAlarmDataSet);
                        getAlarmEventListSuccess.postValue(rspData);

                    }
                } catch (Exception e) {
                    // Parse errors are only printed, and nothing is posted for this reply.
                    e.printStackTrace();
                }
            } else {
                getAlarmEventListFailed.postValue(String.valueOf(data));
            }
        });
    }

    private void parseNvrAlarmResponse(NodeList childNodes) {
        // Only children named Item are read. Each one needs Time, Alarm and Du attributes, and an
        // item that fails to parse is skipped without stopping the rest.
        for (int i = 0; i < childNodes.getLength(); i++) {
            Node item = childNodes.item(i);
            if ("Item".equals(item.getNodeName())) {
                try {
                    NamedNodeMap attributes = item.getAttributes();
                    AlarmRspData.DataDTO alarmDataDTO = new AlarmRspData.DataDTO();

                    String alarmTimeStr = attributes.getNamedItem("Time").getTextContent();
                    // Time is parsed with the same shared pattern used to build the request range
                    // and is stored as epoch milliseconds.
                    long time = format.parse(alarmTimeStr).getTime();
                    String sAlarm = attributes.getNamedItem("Alarm").getTextContent();
                    String durationStr = attributes.getNamedItem("Du").getTextContent();
                    alarmDataDTO.setIotId(mDevice.getIotId());
                    alarmDataDTO.setGmtCreate(time);
                    alarmDataDTO.setDuration(Integer.parseInt(durationStr));

                    // The title defaults to the unknown-alarm string. It is replaced only when the
                    // Alarm value maps to a known type, and a color is set only if that type also
                    // has one; otherwise alarmColorId keeps its default.
                    String unknownAlarmStr = AppUtils.getApp().getString(R.string.unknow_alarm);
                    String nvrAlarmMsgType = GlobalVariable.getNvrAlarmMsgTypeByEventType(sAlarm);

                    Log.d(TAG, "parseNvrAlarmResponse: ==>"+nvrAlarmMsgType);


                    if (nvrAlarmMsgType != null) {
                        //需要再此处根据不同的报警类型赋予不同的颜色
                        Integer nvrEventColor = GlobalVariable.getNvrEventColor(sAlarm);

                        if (nvrEventColor != null) {
                            alarmDataDTO.alarmColorId = nvrEventColor;
                        }
                        unknownAlarmStr = nvrAlarmMsgType;
                    }
                    Log.d(TAG, "eventColor: ==>"+ alarmDataDTO.alarmColorId);
                    alarmDataDTO.setTitle(unknownAlarmStr);
                    nvrAlarmDataSet.add(alarmDataDTO);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * AC18获取报警消息
     */
    private void getAlarmMsg(CommonDevice device, Calendar calendar, final int pageNo, int searchHandle) {

        // Converts searchHandle and pageNo to text for the XML attributes. Nothing is returned
        // here: the reply arrives through the observer registered in loadWarningMsgByDate and is
        // handled by handleAlarmMsg.
        String makeAlarmMsgReqXml = makeAlarmMsgReqXml(searchHandle + "", pageNo + "", calendar);
        String reqAlarmString = PrivateProtocolUtil.generateAJNormalConfigString(device.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1021
                , makeAlarmMsgReqXml);

        Log.d(TAG, "getAlarmMsg: ====Example=====reqAlarmString="+reqAlarmString);

        // Sent on the global channel of the device's model. The command number 1021 inside the
        // message is what the observer filters on.
        LtProtocolUtil.getInstance().sendGlobalChanelData(device.getDeviceModelDTO(), reqAlarmString, 0);
    }

    /**
     * 构造AC18消息请求信息
     *
     * @param searchHandle
     * @param pageNo
     * @param calendar
     * @return
     */
    public String makeAlarmMsgReqXml(String searchHandle, String pageNo, Calendar calendar) {

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // The %02d padding keeps the date fields fixed width, so month 3 and day 7 become 03 and
        // 07; the range runs from midnight to 23:59:59 of that day.
        String startTime = String.format("%04d%02d%02d 00:00:00", year, month, day);
        String endTime = String.format("%04d%02d%02d 23:59:59", year, month, day);

        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.newDocument();

            // Produces the same attributes as loadNvrWarningMsg's hand-built string, but through
            // DOM, so attribute values are escaped.
            Element rootElement = doc.createElement("REQUEST_PARAM");
            doc.appendChild(rootElement);

            rootElement.setAttribute("SearchMode", "11");
            rootElement.setAttribute("SearchHandle", searchHandle);
            rootElement.setAttribute("StartTime", startTime);
            rootElement.setAttribute("EndTime", endTime);
            rootElement.setAttribute("Page", pageNo);

            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            // The XML declaration is omitted, so the output starts directly with the REQUEST_PARAM
            // element.
            transformer.setOutputProperty(OutputKeys.ENCODING, "gb2312");
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

            StringWriter writer = new StringWriter();
            PrintWriter pw = new PrintWriter(writer);

            DOMSource source = new DOMSource(doc);
            StreamResult result = new StreamResult(pw);

            transformer.transform(source, result);

            return writer.toString();

        } catch (Exception e) {
            e.printStackTrace();
            // On failure an empty string is returned, and getAlarmMsg still wraps and sends it.
            return "";
        }

    }

    private void handleAlarmMsg(String originStr, String str, Calendar calendar) {

        Log.d(TAG, "handleAlarmMsg: msgBody="+str);

        // Only the original reply is checked for emptiness. The XML that is actually parsed is
        // str, read as UTF-8.
        if (TextUtils.isEmpty(originStr))
            return;
        try {
            //解析xml文档
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document =
                    builder.parse(new ByteArrayInputStream(str.getBytes(StandardCharsets.UTF_8)));

            Element docEle = document.getDocumentElement();//根节点
            // Replies whose root has no SearchMode attribute are not search results and are
            // dropped. Only mode "11", the mode that makeAlarmMsgReqXml sends, is handled further.
            if (docEle == null || !docEle.hasAttribute("SearchMode")) {
                return;
            }
            String searchModeValue = docEle.getAttribute("SearchMode");
            Log.d(TAG, "-------------> searchModeValue="+searchModeValue);


            //查询Ac18的报警信息
            if (searchModeValue.equals("11")) {
                handleAlarmMsg(str, calendar);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Follows the same reply logic as loadNvrWarningMsg. The differences are that the next request
     * goes through getAlarmMsg with mDevice and the shared calendar, and that an empty reply posts
     * an AlarmRspData with no list set.
     */
    private void handleAlarmMsg(String result, Calendar calendar) {
        LogUtils.dTag(TAG, "收到查询的nvr报警消息：" + result);
        if (TextUtils.isEmpty(result)) {
            getAlarmEventListSuccess.postValue(new AlarmRspData());
            return;
        }
        try {


            //解析xml文档
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document =
                    builder.parse(new ByteArrayInputStream(result.getBytes(), 0
                            , result.getBytes().length));

            NodeList messageInfo = document.getElementsByTagName("RESPONSE_PARAM");
            // The first RESPONSE_PARAM carries the SearchHandle and AlarmCount attributes that
            // drive the loop below.
            Node searchHandleNode = messageInfo.item(0);//第一个<RESPONSE_PARAM

            String searchHandleNodeTextContent = searchHandleNode.getAttributes().getNamedItem("SearchHandle").getTextContent();
            String alarmCountNodeTextContent =
                    searchHandleNode.getAttributes().getNamedItem("AlarmCount").getTextContent();

            LogUtils.dTag(TAG, "searchHandleNodeTextContent=" + searchHandleNodeTextContent);

            int alarmCount = Integer.parseInt(alarmCountNodeTextContent);
            int searchHandle = Integer.parseInt(searchHandleNodeTextContent);

            Log.d(TAG, "查询到nvr报警消息： handleAlarmMsg: SearchHandle="+searchHandle+",alarmCount="+alarmCountNodeTextContent);

            //如果报警条数不为0,并且请求总次数不超过100
            if (alarmCount != 0 && requestTimes <= 100) {

                //如果返回的searchHandle 值为-1
                if (searchHandle == -1) {
                    //返回-1说明服务器被占用了，需要重新发起查询
                    requestTimes++;


                    // Together with the 500 ms delay below, this limit caps busy retries at 60 for
                    // the whole search, since requestTimes is not reset between pages.
                    if (requestTimes > 60) {
                        LogUtils.dTag(TAG, "请求nvr报警信息超时！");
                        getAlarmEventListFailed.postValue("请求报警信息超时！");
                        return;
                    }

                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(() -> {
                        LogUtils.dTag(TAG, "请求次数：" + requestTimes);
                        // The retry reuses the current page number. searchHandle here is -1, so
                        // the device is asked to start a new search handle.
                        getAlarmMsg(mDevice, calendar, requestPageNo, searchHandle);
                    }, 500);

                } else {//继续拿新的页
                    NodeList childNodes = searchHandleNode.getChildNodes();

                    // Parsed items go into the static nvrAlarmDataSet, which the NVR path shares.
                    parseNvrAlarmResponse(childNodes);

                    requestPageNo++;
                    // The next page is requested immediately with the handle from this reply. Its
                    // answer re-enters through the observer.
                    getAlarmMsg(mDevice, calendar, requestPageNo, searchHandle);
                }
            } else {
                LogUtils.dTag(TAG, "本次nvr报警消息查询结束！");

                Collections.sort(nvrAlarmDataSet, new Comparator<AlarmRspData.DataDTO>() {
                    @Override
                    public int compare(AlarmRspData.DataDTO o1, AlarmRspData.DataDTO o2) {

                        // Newest first, by comparing the decimal text of gmtCreate in reverse.
                        return o2.getGmtCreate().toString().compareTo(o1.getGmtCreate().toString());
                    }
                });

                AlarmRspData rspData = new AlarmRspData();
                rspData.setData(nvrAlarmDataSet);
                getAlarmEventListSuccess.postValue(rspData);

            }
        } catch (Exception e) {
            e.printStackTrace();
            // Parse failures are logged only, so no result or error reaches observers for this
            // reply.
            Log.e(TAG, "解析出错：handleAlarmMsg: "+e.getLocalizedMessage());
        }
    }


    /**
     * 获取一个设备某天内的云端报警消息
     *
     * @param device
     * @param calendar
     */
    public void realGetCloudMessage(CommonDevice device, Calendar calendar, CompletableFuture<List<AlarmRspData.DataDTO>> completableFutures) {

        // allAlarmMsg is filled by the search listener and is the value that completes the future.
        List<AlarmRspData.DataDTO> allAlarmMsg = new ArrayList<>();
        AlarmRspData alarmRspData = new AlarmRspData();
        alarmRspData.setData(allAlarmMsg);

        GlnkCloudSearch search = new GlnkCloudSearch();

        // The owner id is resolved in steps. An NVR takes its parent's ownerid. A device whose
        // getOwned() is not 1 takes its own ownerid. Otherwise the openId comes from the login
        // data cached under "sp_key_loginData_obj".
        String ownerid = "";

        //如果是NVR录像，需要拿到对应的
        if(device.isNVR()){
            Log.d(TAG, "realGetCloudMessage: isnvr");
            //父设备的ownerid
            CommonDevice parentDevice = device.getParentDevice();
            if(parentDevice!=null){
                ownerid =parentDevice.getOwnerid();
            }
        }else{
            //大对象判空处理
            if (device.getOwned() != 1) {
                ownerid = device.getOwnerid();
            } else {
                RespLoginData loginData = CacheUtils.getObject("sp_key_loginData_obj", RespLoginData.class);

                if (loginData != null && loginData.getData() != null)
                    ownerid = loginData.getData().getOpenId();
                else
                    Log.e(TAG, "realGetCloudMessage: login data is null");
            }

        }

        // The fallback is normalised to a non-null string so it can be passed on.
        if (TextUtils.isEmpty(ownerid)) ownerid = "";

        String finalOpenId = ownerid;
        
        //ownerid是openId
        ownerid = device.getOwnerid();

        Log.d(TAG, "realGetCloudMessage: ownerid="+ownerid);

        if (TextUtils.isEmpty(ownerid))
            ownerid = finalOpenId;

        // Devices with the "ctyun_cloud" ability must fetch a token before searching. The token is
        // set on the search, and the search then continues inside the callback.
        boolean supportCtCloud = AbilityConfig.isSupport(device, "ctyun_cloud");

        Log.d(TAG, "getCloudMessage: 是否支持天翼云："+supportCtCloud);

        if (supportCtCloud) {
            String finalOpenId1 = ownerid;
                    CtCloudTokenManager.getInstance().getCtInfoToken(device.getDeviceId(), new CtCloudTokenManager.JsonCallback() {
                        @Override public void onResult(String ctToken) {
                            search.setCtCloudMetaData(ctToken);

                                realGetCloudMessage2(device, search, calendar, completableFutures, finalOpenId1, allAlarmMsg);

                        }

                        @Override
                        public void onError(String errorMessage) {
                            Log.d(TAG, "onError: errorMessage="+errorMessage);
                            // A token failure completes the future exceptionally, so the callers
                            // post an error instead of waiting.
                            completableFutures.completeExceptionally(new RuntimeException("查询录像列表失败："+errorMessage));
                        }

                    });
        } else {
            realGetCloudMessage2(device, search, calendar, completableFutures, ownerid, allAlarmMsg);
        }
    }

    private void realGetCloudMessage2(CommonDevice device, GlnkCloudSearch search, Calendar calendar, CompletableFuture<List<AlarmRspData.DataDTO>> completableFutures, String finalOpenId, List<AlarmRspData.DataDTO> allAlarmMsg) {
        // Read before start only so that the finish log can record it.
        long initStart = search.getChannelContext();
        SimpleDateFormat dateFormat_alarm = new SimpleDateFormat("yyyyMMdd");
        // The search date is the calendar's day as yyyyMMdd in the default time zone.
        String timeString = dateFormat_alarm.format(calendar.getTime());
        Log.d(TAG, "getCloudMessage: --------->name:"+device.getNickName()+",dateString="+timeString);
        long startTime = SystemClock.elapsedRealtime();
        String openId = finalOpenId;
        final String processOpenId = AIot99_NetAPI.processOpenId(openId);
        Log.d(TAG, "getCloudMessage: ---------->openId:"+finalOpenId+",processOpenId:"+processOpenId);
        // Configures the search with the device iotId, its channel number, the day string, the
        // value 2 and the processed open id.
        search.setMetaData(device.getIotId(), device.getChannelNumber(),
                timeString, 2, processOpenId);

        search.setListener(new GlnkCloudSearchListener() {
            @Override
            public void onCloudPushInfo(long time, int type, int channelNumber, int fileSize,
                                        String picName) {
                // Called once for each cloud record found. Each record becomes an entry titled by
                // its event type, with picName as its picture and the device nickname in ExtData.
                super.onCloudPushInfo(time, type, channelNumber, fileSize, picName);
                Log.d(TAG, "onCloudPushInfo: ========"+DateTimeUtil.formatDateTime(time)+"；类型="+type+";sAlarmPicName="+picName);
                AlarmRspData.DataDTO dataDTO = new AlarmRspData.DataDTO();
                try {
                    //本条消息设备的iotid
                    dataDTO.setIotId(device.getIotId());
                    //消息时间
                    dataDTO.setGmtCreate(time);
                    //更换主题，根据type值,去匹配对应类型的消息主题
                    dataDTO.setTitle(LTPushAlarmMsgCode.getNvrAlarmMsgTypeByEventType(type));

                    //消息类型
                    dataDTO.setType(String.valueOf(type));

                    //消息内容图片地址
                    dataDTO.setPicUrl(picName);
                    AlarmRspData.DataDTO.ExtDataDTO extDataDTO = new AlarmRspData.DataDTO.ExtDataDTO();
                    extDataDTO.setNickName(device.getNickName());
                    //更换设备昵称，映射到设备的nickname
                    dataDTO.setExtData(extDataDTO);

                    // Records that do not fall on the requested calendar day are logged and
                    // dropped, so the list holds only that day.
                    if (DateTimeUtil.isSameDay(calendar,time)) {
                        allAlarmMsg.add(dataDTO);
                    } else {
                        Log.e(TAG, "onCloudPushInfo: 非同一天-》"+DateTimeUtil.formatDateTime(time)+"；类型="+type+";sAlarmPicName="+picName);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "onCloudPushInfo: error-->"+e.getLocalizedMessage());
                    // Completing exceptionally here wins over the later complete in onSearchEnds,
                    // because a CompletableFuture keeps only its first completion.
                    completableFutures.completeExceptionally(e);
                }

            }

            @Override
            public void onSearchEnds(int i) {
                super.onSearchEnds(i);
                Log.d(TAG, "onSearchEnds: ========result="+i);
                // The future completes with the gathered list whatever result code i reports. The
                // log then records the entry count and the elapsed milliseconds, and the search is
                // stopped.
                completableFutures.complete(allAlarmMsg);
                AlarmLogger.writeLog("设备："+device.getNickName()+",通道："+device.getChannelNumber()+",iotid:"+device.getIotId()+",channelContext="+initStart+",openId="+ finalOpenId+",result="+i+",消息条数:"+allAlarmMsg.size()+",耗时："+(SystemClock.elapsedRealtime()-startTime)+"毫秒");
                search.stop();
            }
        });

        // Started only after the listener is attached, so no early records are lost.
        search.start();
    }

    public void getCloudMessage(CommonDevice device, Calendar calendar){



        // A gun-ball device searches its two channels in parallel. Index 1 is treated as the gun
        // and index 0 as the ball, matching loadIpcWarningMsg.
        if(device.isGunBall()){
            //如果是枪球一体机，应该分别请求他们的报警数据
            ArrayList<CommonDevice> channelList = device.getChannelList();

            CommonDevice subDeviceGun = channelList.get(1);

            CommonDevice subDeviceBall = channelList.get(0);

            CompletableFuture<List<AlarmRspData.DataDTO>> gunFutures = new CompletableFuture<>();
            CompletableFuture<List<AlarmRspData.DataDTO>> ballFutures = new CompletableFuture<>();

            realGetCloudMessage(subDeviceGun,calendar,gunFutures);
            realGetCloudMessage(subDeviceBall,calendar,ballFutures);

            //等待
            CompletableFuture<Void> all = CompletableFuture.allOf(gunFutures, ballFutures);

            // Runs once both futures are done, so the join calls below do not block. If either
            // search fails, allOf fails and control goes to exceptionally, which posts the wrapped
            // error.
            all.thenAccept(brokerDataDTOList -> {
                        List<AlarmRspData.DataDTO> gunDataDTO = gunFutures.join();

                        // Gun entries are labelled with the parent nickname plus the gun string,
                        // e.g. parent "Door" gives "Door-(" followed by the gun label and ")". The
                        // label is set on both the entry and its ExtData.
                        String gunNickName = device.getNickName()+"-"+"("+ AppUtils.getApp().getResources().getString(R.string.gun)+")";
                        for(int i=0;i<gunDataDTO.size();i++){
                            AlarmRspData.DataDTO dataDTO = gunDataDTO.get(i);
                            dataDTO.setNickName(gunNickName);
                            if(dataDTO.getExtData()!=null){
                                dataDTO.getExtData().setNickName(gunNickName);
                            }
                        }


                        // Copies the gun list so that adding the ball entries does not change the
                        // list held by the gun future.
                        List<AlarmRspData.DataDTO> allSubDevice = new ArrayList<>(gunDataDTO);

                        //获取球机
                        List<AlarmRspData.DataDTO> ballDataDTO = ballFutures.join();
                        //设置昵称
                        String nickName = device.getNickName()+"-"+"("+AppUtils.getApp().getResources().getString(R.string.ball)+")";
                        for(int i=0;i<ballDataDTO.size();i++){
                            AlarmRspData.DataDTO dataDTO = ballDataDTO.get(i);
                            dataDTO.setNickName(nickName);
                            if(dataDTO.getExtData()!=null){
                                dataDTO.getExtData().setNickName(nickName);
                            }
                        }

                        allSubDevice.addAll(ballDataDTO);

                        allSubDevice.sort(new Comparator<AlarmRspData.DataDTO>() {
                            @Override
                            public int compare(AlarmRspData.DataDTO o1, AlarmRspData.DataDTO o2) {
                                // Sorts newest first by numeric gmtCreate across both channels.
                                return Long.compare(o2.getGmtCreate(),o1.getGmtCreate());
                            }
                        });

                        AlarmRspData rspData = new AlarmRspData();
                        rspData.setData(allSubDevice);

                        getAlarmEventListSuccess.postValue(rspData);

                    }
            ).exceptionally(throwable -> {
                // The throwable is the CompletionException from the dependent stage, so the posted
                // text comes from that wrapper.
                if (throwable != null) {
                    getAlarmEventListFailed.postValue(throwable.getLocalizedMessage());
                }
                return null;
            });


        }else{

            CompletableFuture<List<AlarmRspData.DataDTO>> future = new CompletableFuture<>();
            realGetCloudMessage(device,calendar,future);

            // handle covers success and failure in one place. On success the future's own list is
            // sorted in place, newest first, and posted.
            future.handle(
                    (result, throwable) -> {
                        if (throwable != null) {
                            getAlarmEventListFailed.postValue(throwable.getLocalizedMessage());
                        } else {

                            Collections.sort(result, new Comparator<AlarmRspData.DataDTO>() {
                                @Override
                                public int compare(AlarmRspData.DataDTO o1, AlarmRspData.DataDTO o2) {


                                    return Long.compare(o2.getGmtCreate(),o1.getGmtCreate());
                                }
                            });


                            AlarmRspData alarmData = new AlarmRspData();
                            alarmData.setData(result);

                            getAlarmEventListSuccess.postValue(alarmData);
                        }
                        return null;
                    });
        }
    }


    public void getLtAlarmMsgList(CommonDevice device,Calendar calendar){

        Log.d(TAG, "getLtAlarmMsgList: "+device.getNickName()+","+calendar);

        Map<String, Object> objectMap = new HashMap<>();

        objectMap.put("gid",device.getIotId());
        // Requests a single page: offset 0 with up to 500 entries, with no follow-up paging.
        objectMap.put("limit", 500);
        objectMap.put("offset", 0);
        // The range runs from the start of the calendar day to the next 24-hour mark, in
        // milliseconds.
        objectMap.put("beginTime", CalendarToStringConverter.getDateTimeMillisAt0Hour(calendar));
        objectMap.put("EndTime", CalendarToStringConverter.getDateTimeMillisNext24Hour(calendar));


        // Built against the AIot99 base URL with a Base64 converter. The call is subscribed on the
        // IO scheduler, and results are delivered with postValue.
        RetrofitFactory.getHttpInterface(AIot99_NetAPI.BASE_URL_A_IOT_99_WEB, AIot99_HttpInterface.class,
                Base64ConverterFactory.create()).getAlarmMsgList(objectMap)
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver<LtAlarmMsgRsp>() {
                    @Override
                    protected void onStart(Disposable d) {

                    }

                    @Override
                    protected void onSuccess(LtAlarmMsgRsp response) {
                        int code = response.getCode();
                        // Any 2xx code counts as success. The list is then converted into the
                        // common entry shape and posted; any other code posts the response
                        // message.
                        if(code>=200 && code<300){
                            XLog.tag(TAG).d("----------------getLtAlarmMsgList 智联平台获取报警消息："+response);
                            //将获取到的LtAlarmMsgRsp转换为AlarmRspData
                           List<AlarmRspData.DataDTO> allAlarmMsgList = covertAlarmMsgRspToAlarmRspData(device,response);
                            AlarmRspData rspData = new AlarmRspData();


                            rspData.setData(allAlarmMsgList);
                            getAlarmEventListSuccess.postValue(rspData);
                        }else{
                            getAlarmEventListFailed.postValue(response.getMsg());
                        }

                    }

                    @Override
                    protected void onFail(String msg) {
                        Log.e(TAG, "onFail: "+msg);
                        // Network or conversion failures reported by CommonObserver are posted as
                        // the error text.
                        getAlarmEventListFailed.postValue(msg);
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }


}
