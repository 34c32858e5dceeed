/*
 * Loads one day of a device's alarm messages and publishes them through LiveData fields.
 * Platform-0 devices use the cloud message API, or a paged XML query over a PanelDevice for NVRs;
 * other platforms send an XML request over the global channel, and the reply returns through an
 * event-bus observer. The XML routes retry every 500 ms while the device is not ready, append
 * pages to the static nvrAlarmDataSet, and post it newest first at the end. The cloud route pages
 * by row offset, then fetches picture URLs by event id. loadWarningMsgByDate resets the lists and
 * sets mDevice before any route runs.
 */
package com.bravavio.ac18pro.module.home.fragment.alarm_msg;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.api.AIot99_NetAPI;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.alarm_msg.util.LTPushAlarmMsgCode;
import com.bravavio.ac18pro.module.home.fragment.alarm_msg.bean.AlarmPictureResp;
import com.bravavio.ac18pro.module.home.fragment.alarm_msg.bean.AlarmRspData;
import com.bravavio.ac18pro.module.home.fragment.alarm_msg.bean.ExtParamBean;
import com.bravavio.ac18pro.module.login.bean.RespLoginData;
import com.bravavio.ac18pro.util.date.CalendarToStringConverter;
import com.bravavio.ac18pro.util.date.DateTimeUtil;
import com.bravavio.ac18pro.util.device.bean.EventMsg;
import com.bravavio.ac18pro.util.protocol.LtProtocolUtil;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil2;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.alibaba.fastjson.JSON;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.framework.common_lib.base.BaseViewModel;
import com.framework.common_lib.util.AppUtils;
import com.framework.common_lib.util.CacheUtils;
import com.framework.common_lib.util.LogUtils;
import com.google.gson.Gson;

import glnk.cloud.GlnkCloudSearch;
import glnk.cloud.GlnkCloudSearchListener;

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
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiFunction;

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

/**
 * Per-query state lives in instance fields, but the XML paging counters and result list are
 * static, so every instance shares one running query.
 */
public class AlarmMsgViewModel extends BaseViewModel {
    private final static String TAG = AlarmMsgViewModel.class.getSimpleName();

    public AlarmMsgViewModel() {

    }

    /**
     * Receives the finished PanelDevice NVR list from loadNvrWarningMsg, sorted newest first. It
     * is also posted with whatever has been collected when a reply body is empty.
     */
    public MutableLiveData<AlarmRspData> getNvrAlarmEventListSuccess = new MutableLiveData<>();

    /**
     * Receives the final list for the cloud, cloud-search and LAN XML routes. loadWarningMsg posts
     * it before picture URLs are filled in.
     */
    public MutableLiveData<AlarmRspData> getAlarmEventListSuccess = new MutableLiveData<>();

    /**
     * Receives single items after queryDeviceAlarmPicture sets their picUrl, so observers can
     * refresh one row instead of the whole list.
     */
    public MutableLiveData<AlarmRspData.DataDTO> getAlarmEventListUpdateSuccess = new MutableLiveData<>();

    /**
     * Failure text for the cloud, cloud-search and LAN routes, and for a PanelDevice that fails to
     * initialise.
     */
    public MutableLiveData<String> getAlarmEventListFailed = new MutableLiveData<>();

    /**
     * Failure text of the PanelDevice route: either the p2P send result, or the timeout string
     * after more than 60 not-ready retries.
     */
    public MutableLiveData<String> getNvrAlarmEventListFailed = new MutableLiveData<>();

    /**
     * Accumulates every page of loadIpcWarningMsg. It is cleared at the start of
     * loadWarningMsgByDate and posted whole once an empty page arrives.
     */
    private List<AlarmRspData.DataDTO> allAlarmMsgList = new ArrayList<>();

    /**
     * Retry counter shared by both XML paging loops. It is static, so all instances share it, and
     * this class only reads and increments it. Retries stop once it passes 60, and the loops also
     * require it to be at most 100 before continuing.
     */
    public static int requestTimes = 0;
    /**
     * Next page index of the XML loops, also static. Retries reuse its current value, so a
     * not-ready reply asks for the same page again.
     */
    public static int requestPageNo = 0;
    /**
     * 使用PanelDevice的方式获取nvr的报警消息
     */
    public void loadNvrWarningMsg(CommonDevice mDevice,PanelDevice panelDevice, long start, long end, int pageNo, int searchHandle) {
        // Asks with SearchMode 11 for the window between start and end, formatted by the shared
        // format, so a start at midnight gives a StartTime ending in 00:00:00. searchHandle is -1
        // on the first call and the device's returned handle afterwards, so every page belongs to
        // the same device-side search.
        String reqXml = "<REQUEST_PARAM\n" +
                " SearchMode=\"11\" \n" +
                "SearchHandle=\"" + searchHandle + "\" \n" +
                "StartTime=\"" + format.format(new Date(start)) + "\"\n" +
                "EndTime=\"" + format.format(new Date(end)) + "\"\n" +
                "Page=\"" + pageNo + "\"\n" +
                "/>";
        // Stored so that parseNvrAlarmResponse can stamp the iotId and nickname on every parsed
        // item.
        this.mDevice = mDevice;

        LogUtils.dTag("pigpig", "reqXml:" + reqXml);
        // Wraps the XML in the private-protocol envelope for the device's channel under command
        // 1021. The same code goes to p2PSendXml, whose callback hands the reply body back as a
        // String in result.
        String messages = PrivateProtocolUtil.generateAJNormalConfigString(mDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1021, reqXml);
        LogUtils.dTag(TAG, "messages:" + messages);

        PrivateProtocolUtil2.p2PSendXml(AppUtils.getApp(), "nvr_alarm_type", panelDevice, messages.getBytes(), 1021, (success, result) -> {
            if (success) {
                String msgBody = (String) result;
                com.blankj.utilcode.util.LogUtils.dTag("pigpig", "收到查询的nvr报警消息：" + msgBody);
                // An empty reply ends the query and posts whatever nvrAlarmDataSet already holds,
                // which is nothing if this was the first page.
                if (TextUtils.isEmpty(msgBody)) {
                    AlarmRspData data = new AlarmRspData();
                    data.setData(nvrAlarmDataSet);
                    getNvrAlarmEventListSuccess.postValue(data);
                    return;
                }

                try {
                    DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                    ByteArrayInputStream bais = new ByteArrayInputStream(msgBody.getBytes(), 0, msgBody.getBytes().length);
                    Document parse = documentBuilder.parse(bais);
                    // Only the first RESPONSE_PARAM element is read. A reply that lacks it, or
                    // lacks the SearchHandle or AlarmCount attributes, throws inside the try and
                    // is only printed, so nothing is posted and the loop stops.
                    NodeList resParamNode = parse.getElementsByTagName("RESPONSE_PARAM");
                    Node item = resParamNode.item(0);

                    Node searchHandleNode = item.getAttributes().getNamedItem("SearchHandle");
                    String searchHandleNodeTextContent = searchHandleNode.getTextContent();

                    Node alarmCountNode = item.getAttributes().getNamedItem("AlarmCount");
                    String alarmCountNodeTextContent = alarmCountNode.getTextContent();
                    LogUtils.dTag(TAG, "searchHandleNodeTextContent=" + searchHandleNodeTextContent);

                    int alarmCount = Integer.parseInt(alarmCountNodeTextContent);
                    int searchHandleValue = Integer.parseInt(searchHandleNodeTextContent);
                    // The loop continues only while AlarmCount is nonzero, the returned handle is
                    // non-negative and requestTimes is at most 100. Anything else ends the search
                    // and posts the sorted results.
                    if (alarmCount != 0 && searchHandleValue >= 0 && requestTimes <= 100) {

                        // AlarmCount -1 means the result is not ready, so the same page is asked
                        // again after 500 ms with the returned handle. Counting from 0, the 61st
                        // consecutive not-ready reply raises requestTimes to 61 and posts the
                        // timeout text instead of retrying.
                        if (alarmCount == -1) {
                            requestTimes++;
                            if (requestTimes > 60) {
                                LogUtils.dTag(TAG, "请求nvr报警信息超时！");
                                getNvrAlarmEventListFailed.postValue(AppUtils.getApp().getResources().getString(R.string.get_timeout));
                                return;
                            }

                            // Posting to the main looper runs the retry on the UI thread after the
                            // delay, outside the send callback.
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                LogUtils.dTag(TAG, "请求次数：" + requestTimes);
                                loadNvrWarningMsg(mDevice,panelDevice, start, end, AlarmMsgViewModel.requestPageNo, searchHandleValue);
                            }, 500);

                            return;
                        }

                        // Item children become DataDTOs. parseNvrAlarmResponse drops items it
                        // cannot parse rather than failing the whole page.
                        ArrayList<AlarmRspData.DataDTO> alarmRspData = parseNvrAlarmResponse(item.getChildNodes());
                        nvrAlarmDataSet.addAll(alarmRspData);

                        // The next page is requested at once, without delay, after
                        // pre-incrementing the shared index. For example, after page 0 the request
                        // is for page 1. This recursion continues until a reply ends the loop.
                        loadNvrWarningMsg(mDevice,panelDevice, start, end, ++AlarmMsgViewModel.requestPageNo, searchHandleValue);
                    } else {
                        LogUtils.dTag(TAG, "本次nvr报警消息查询结束！");


                        //查询结束后，按照时间排序，时间倒序排列
                        Collections.sort(nvrAlarmDataSet, new Comparator<AlarmRspData.DataDTO>() {
                            // Compares the decimal text of gmtCreate in reverse. For millisecond
                            // values with the same digit count this is newest first: "2000" sorts
                            // before "1000".
                            @Override
                            public int compare(AlarmRspData.DataDTO o1, AlarmRspData.DataDTO o2) {
                                return o2.getGmtCreate().toString().compareTo(o1.getGmtCreate().toString());
                            }
                        });
                        AlarmRspData data = new AlarmRspData();
                        data.setData(nvrAlarmDataSet);
                        getNvrAlarmEventListSuccess.postValue(data);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // On a send failure, result is posted as text through String.valueOf, so a null
                // result posts the string "null".
                getNvrAlarmEventListFailed.postValue(String.valueOf(result));
            }
        });
    }


    /**
     * Device of the latest query. loadWarningMsgByDate and loadNvrWarningMsg set it.
     * parseNvrAlarmResponse reads it to label items, and parseAlarmMsg reads it to send the next
     * LAN page to the same device.
     */
    private CommonDevice mDevice;

    /**
     * Collected results of both XML routes. It is static and cleared only by loadWarningMsgByDate,
     * so appended pages build up here until the final sort and post.
     */
    public static ArrayList<AlarmRspData.DataDTO> nvrAlarmDataSet = new ArrayList<>();
    /**
     * Walks the child nodes, ignoring text nodes and any element not named Item. Each Item's Time,
     * Alarm and Du attributes become one DataDTO: Time is parsed with the shared yyyyMMdd HH:mm:ss
     * format into epoch millis, and Du into an int duration. A missing attribute, a bad time or a
     * non-numeric Du throws; that item is logged and dropped, and the rest are still returned.
     */
    private ArrayList<AlarmRspData.DataDTO> parseNvrAlarmResponse(NodeList nodeList) {
        ArrayList<AlarmRspData.DataDTO> alarmRspData = new ArrayList<>();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node item = nodeList.item(i);
            String nodeName = item.getNodeName();
            if ("Item".equals(nodeName)) {
                try {

                    NamedNodeMap attributes = item.getAttributes();

                    AlarmRspData.DataDTO dataDTO = new AlarmRspData.DataDTO();

                    Node timeNode = attributes.getNamedItem("Time");
                    String timeValue = timeNode.getTextContent();
                    long time = format.parse(timeValue).getTime();

                    Node alarmNode = attributes.getNamedItem("Alarm");
                    String alarmType = alarmNode.getTextContent();


                    Node duNode = attributes.getNamedItem("Du");
                    String duValue = duNode.getTextContent();

                    dataDTO.setGmtCreate(time);
                    dataDTO.setDuration(Integer.parseInt(duValue));

                    AlarmRspData.DataDTO.ExtDataDTO extDataDTO = new AlarmRspData.DataDTO.ExtDataDTO();
                    dataDTO.setExtData(extDataDTO);

                    // With no device set, items carry neither an iotId nor a nickname.
                    if (mDevice != null) {
                        extDataDTO.setIotId(mDevice.getIotId());
                        extDataDTO.setNickName(mDevice.getNickName());

                        dataDTO.setIotId(mDevice.getIotId());
                    }

                    //根据AJPanel设备数据解析的报警消息类型
                    String title = "未知报警";
                    // Only the codes md and pd get specific titles. Any other Alarm value keeps
                    // the default title set just above.
                    if (alarmType.equals("md")) {
                        title = "移动侦测";
                    } else if (alarmType.equals("pd")) {
                        title = "人形侦测";
                    }

                    dataDTO.setTitle(title);

                    alarmRspData.add(dataDTO);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "parseNvrAlarmResponse: error->" + e.getLocalizedMessage());
                }
            }
        }
        return alarmRspData;
    }


    /**
     * Searches the cloud index for one day and posts the result sorted newest first. A gun-ball
     * device is searched as two channels in parallel, channel 1 as the NVR side and channel 0 as
     * the IPC side, and the two lists are merged before sorting. It needs at least two channels,
     * or get throws.
     */
    public void getCloudMessage(CommonDevice device, Calendar findDateCalendar) {
        if (device.isGunBall()) {
            ArrayList<CommonDevice> channelList = device.getChannelList();


            CommonDevice devNvr = channelList.get(1);
            CommonDevice devIpc = channelList.get(0);

            CompletableFuture<List<AlarmRspData.DataDTO>> futureNvr = new CompletableFuture<>();
            CompletableFuture<List<AlarmRspData.DataDTO>> futureIpc = new CompletableFuture<>();

            realGetCloudMessage(devNvr, findDateCalendar, futureNvr);
            realGetCloudMessage(devIpc, findDateCalendar, futureIpc);

            // allOf completes once both searches finish. If either one fails, thenAccept is
            // skipped and exceptionally posts the failure, which arrives wrapped in a
            // CompletionException.
            CompletableFuture.allOf(futureNvr, futureIpc).thenAccept(data -> {
                List<AlarmRspData.DataDTO> alarmRspData = new ArrayList<>();

                // join does not block here, because allOf has already completed both futures.
                alarmRspData.addAll(futureNvr.join());

                alarmRspData.addAll(futureIpc.join());

                // Swapping the arguments to Long.compare gives descending time, so the newest item
                // comes first.
                alarmRspData.sort(new Comparator<AlarmRspData.DataDTO>() {
                    @Override
                    public int compare(AlarmRspData.DataDTO o1, AlarmRspData.DataDTO o2) {
                        return Long.compare(o2.getGmtCreate(), o1.getGmtCreate());
                    }
                });

                AlarmRspData alarmRspDataResult = new AlarmRspData();
                alarmRspDataResult.setData(alarmRspData);
                getAlarmEventListSuccess.postValue(alarmRspDataResult);
            }).exceptionally(e -> {
                if (e == null) {
                    return null;
                }
                getAlarmEventListFailed.postValue(e.getLocalizedMessage());
                return null;
            });
        } else {
            CompletableFuture<List<AlarmRspData.DataDTO>> future = new CompletableFuture<>();
            realGetCloudMessage(device, findDateCalendar, future);

            // handle runs on success and on failure. A non-null Throwable posts the failure;
            // otherwise the list is sorted in place, newest first, and posted.
            future.handle(new BiFunction<List<AlarmRspData.DataDTO>, Throwable, Object>() {
                @Override
                public Object apply(List<AlarmRspData.DataDTO> list, Throwable e) {
                    if (e != null) {
                        getAlarmEventListFailed.postValue(e.getLocalizedMessage());
                        return null;
                    }
                    list.sort(new Comparator<AlarmRspData.DataDTO>() {
                        @Override
                        public int compare(AlarmRspData.DataDTO o1, AlarmRspData.DataDTO o2) {
                            return Long.compare(o2.getGmtCreate(), o1.getGmtCreate());
                        }
                    });

                    AlarmRspData alarmRspData = new AlarmRspData();
                    alarmRspData.setData(list);

                    getAlarmEventListSuccess.postValue(alarmRspData);

                    return null;
                }
            });
        }

    }

    /**
     * Runs one GlnkCloudSearch for the device on the given day and completes future with the
     * alarms it reports. setMetaData gets the iotId, the channel number, the day as yyyyMMdd, the
     * constant 2 and the processed openId. Items stream in through onCloudPushInfo, and the future
     * completes from onSearchEnds on whatever thread the library uses. Callers get the list only
     * through the future.
     */
    public void realGetCloudMessage(CommonDevice device, Calendar findDateCalendar, CompletableFuture<List<AlarmRspData.DataDTO>> future) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");


        String dateString = simpleDateFormat.format(findDateCalendar.getTime());

        Log.d(TAG, "getCloudMessage: --------->name:" + device.getNickName() + ",dateString=" + dateString);


        //未匹配到任何消息  ->  数据为空
        List<AlarmRspData.DataDTO> list = new ArrayList<>();

        // onSearchEnds completes the future with alarmRspData.getData(), the list handed to
        // setData here. Items are added to the local list variable.
        AlarmRspData alarmRspData = new AlarmRspData();
        alarmRspData.setData(list);

        GlnkCloudSearch cloudSearch = new GlnkCloudSearch();

        // Choice of openId: an NVR uses its parent's friend openId. A device with owned == 1 uses
        // the logged-in user's cached openId. Any other device uses its own friend openId. Missing
        // values fall back to an empty string before processOpenId.
        String openId = "";
        if (device.isNVR()) {
            CommonDevice parentDevice = device.getParentDevice();
            if (parentDevice != null) {
                openId = parentDevice.getFriendOpenId();
            }

        } else {
            if (device.getOwned() == 1) {
                openId = "";

                RespLoginData loginData = CacheUtils.getObject("sp_key_loginData_obj", RespLoginData.class);
                if (loginData != null && loginData.getData() != null)
                    openId = loginData.getData().getOpenId();
                else
                    Log.e(TAG, "realGetCloudMessage: login data is null");
            } else {
                openId = device.getFriendOpenId();
            }
            if (TextUtils.isEmpty(openId)) {
                openId = "";
            }
        }

        String processOpenId = AIot99_NetAPI.processOpenId(openId);

        Log.d(TAG, "getCloudMessage: ---------->openId:" + openId + ",processOpenId:" + processOpenId);
        cloudSearch.setMetaData(device.getIotId(), device.getChannelNumber(), dateString, 2, processOpenId);

        cloudSearch.setListener(new GlnkCloudSearchListener() {
            @Override
            public void onCloudPushInfo(long time, int type, int param2, int param3, String sAlarmPicName) {
                super.onCloudPushInfo(time, type, param2, param3, sAlarmPicName);

                Log.d(TAG, "onCloudPushInfo: ========" + DateTimeUtil.formatDateTime(time) + "；类型=" + type + ";" + "sAlarmPicName=" + sAlarmPicName);

                AlarmRspData.DataDTO dataDTO = new AlarmRspData.DataDTO();
                try {
                    dataDTO.setIotId(device.getIotId());
                    dataDTO.setGmtCreate(time);
                    dataDTO.setTitle(LTPushAlarmMsgCode.getNvrAlarmMsgTypeByEventType(type));
                    dataDTO.setPicUrl(sAlarmPicName);

                    AlarmRspData.DataDTO.ExtDataDTO extDataDTO = new AlarmRspData.DataDTO.ExtDataDTO();
                    extDataDTO.setNickName(device.getNickName());
                    dataDTO.setExtData(extDataDTO);

                    // Items whose time falls outside the requested day are dropped, so only alarms
                    // from findDateCalendar's day reach the list.
                    boolean isSameDay = DateTimeUtil.isSameDay(findDateCalendar, time);
                    if (isSameDay) {
                        list.add(dataDTO);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "onCloudPushInfo: error-->" + e.getLocalizedMessage());

                    // A failure on any item completes the future exceptionally. The later complete
                    // in onSearchEnds then has no effect, because a CompletableFuture completes
                    // only once.
                    future.completeExceptionally(e);
                }


            }

            @Override
            public void onSearchEnds(int result) {
                super.onSearchEnds(result);
                Log.d(TAG, "onSearchEnds: ========result=" + result);

                // Completes even when no item arrived, giving an empty list. The result code is
                // only logged, and the search is stopped afterwards.
                future.complete(alarmRspData.getData());

                //查询结束，调用stop方法
                cloudSearch.stop();
            }
        });

        cloudSearch.start();
    }

    /**
     * Observer for LAN replies. It is created once per ViewModel and bound to the lifecycle of the
     * activity passed on the first call; later calls reuse it.
     */
    private Observer<EventMsg.LanSettingExchangeResult> currentActiveObserver;

    /**
     * Day that the LAN observer passes to handleAlarmMsg. It is updated on every call, so the
     * single observer always parses against the latest requested day.
     */
    private Calendar currentFindDateCalendar;

    /**
     * Entry point for one day's alarms. It clears allAlarmMsgList and the static nvrAlarmDataSet,
     * records the device, then picks a route by platform. Platform 0 uses the cloud message API,
     * or the PanelDevice XML query for an NVR once the panel initialises. Any other platform sends
     * an XML request over the global channel and waits for the reply on the event bus. Results and
     * failures arrive only through the LiveData fields.
     */
    public void loadWarningMsgByDate(AppCompatActivity activity, CommonDevice device, Calendar findDateCalendar) {
        Log.d(TAG, "loadWarningMsgByDate: devType:" + device.getPlatform() + ",name:" + device.getNickName() + ",date:" + CalendarToStringConverter.formatCalendarToString(findDateCalendar));

        this.mDevice = device;
        allAlarmMsgList.clear();
        //清除nvr消息
        nvrAlarmDataSet.clear();

        if (device.getPlatform() == 0) {
            if (device.isGunBall()) {
                loadIpcWarningMsg(device, findDateCalendar, 0, 100, allAlarmMsgList);
            } else if (device.isNVR()) {//NVR
                PanelDevice panelDevice = new PanelDevice(device.getIotId());
                panelDevice.init(AppUtils.getApp(), (success, result) -> {
                    if (success) {
                        // The window runs from 0:00 of the chosen day to the value DateTimeUtil
                        // gives 24 hours later. MONTH is zero-based, so 1 is added: MONTH 2 is
                        // passed as 3.
                        long startTime = DateTimeUtil.getDateTimeMillisAt0Hour(findDateCalendar.get(Calendar.YEAR), findDateCalendar.get(Calendar.MONTH) + 1, findDateCalendar.get(Calendar.DAY_OF_MONTH));
                        long endTime = DateTimeUtil.getDateTimeMillisNext24Hour(findDateCalendar.get(Calendar.YEAR), findDateCalendar.get(Calendar.MONTH) + 1, findDateCalendar.get(Calendar.DAY_OF_MONTH));

                        // Page 0 with handle -1 starts a new search on the device.
                        loadNvrWarningMsg(device,panelDevice, startTime, endTime, 0, -1);
                    } else {
                        getAlarmEventListFailed.postValue(result.toString());
                    }
                });
            } else {
                loadIpcWarningMsg(device, findDateCalendar, 0, 100, allAlarmMsgList);
            }

        } else {
            currentFindDateCalendar = findDateCalendar;
            //只初始化一遍
            if (currentActiveObserver == null) {
                currentActiveObserver = new Observer<EventMsg.LanSettingExchangeResult>() {
                    @Override
                    public void onChanged(EventMsg.LanSettingExchangeResult result) {
                        if (result != null) {
                            // Only command 1021 replies are handled. This is the code getAlarmMsg
                            // sends, so other XML traffic on the bus is ignored.
                            if (result.cmd == 1021) {
                                //处理dataXml结果
                                handleAlarmMsg(result.originalRsp, result.response, currentFindDateCalendar);
                            }
                        }
                    }
                };

                Log.d(TAG, "loadWarningMsgByDate:EventBusManager.getLiveData().observe(activity, currentActiveObserver) ");
                // The observer is tied to this activity's lifecycle. Because the field stays set
                // afterwards, a later call from another activity does not register it again.
                EventBusManager.getXmlLiveData().observe(activity, currentActiveObserver);
            }

            // Both branches send the same request, page 0 with handle -1, which starts a new
            // search.
            if (device.isNVR()) {
                getAlarmMsg(device, findDateCalendar, 0, -1);
            } else {
                getAlarmMsg(device, findDateCalendar, 0, -1);
            }

        }

    }

    /**
     * Shared by the NVR request builder and parseNvrAlarmResponse, so request times and the Time
     * attributes of replies use the same yyyyMMdd HH:mm:ss layout.
     */
    public static SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd HH:mm:ss");

    /**
     * 生成查询时间段内的报警消息查询的xml配置文件
     *
     * @param searchHandle 多包查询句柄值，可为-1
     * @param page         查询页码
     * @param calendar     查询日期
     */
    public String makeAlarmMsgReqXml(String searchHandle, String page, Calendar calendar) {
        // The window is the whole calendar day, 00:00:00 to 23:59:59, built from zero-padded
        // fields. MONTH is zero-based, so MONTH 2 with DAY_OF_MONTH 5 gives the MMdd part 0305.
        String startTime = String.format("%04d%02d%02d 00:00:00",
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));

        String endTime = String.format("%04d%02d%02d 23:59:59",
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));

        return realMakeAlarmMsgReqXml(searchHandle, page, startTime, endTime);
    }

    /**
     * Builds a single REQUEST_PARAM element with the five attributes and serialises it through a
     * Transformer with the XML declaration omitted, so the output is just that element. Any parser
     * or transformer error is printed and an empty string is returned, which getAlarmMsg still
     * wraps and sends.
     */
    private String realMakeAlarmMsgReqXml(String searchHandle, String page, String startTime, String endTime) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.newDocument();

            Element responseEL = doc.createElement("REQUEST_PARAM");
            doc.appendChild(responseEL);

            responseEL.setAttribute("SearchMode", "11");//查询指定时间内的报警消息
            responseEL.setAttribute("SearchHandle", searchHandle);
            responseEL.setAttribute("StartTime", startTime);
            responseEL.setAttribute("EndTime", endTime);
            responseEL.setAttribute("Page", page);

            Transformer transformer = TransformerFactory.newInstance().newTransformer();

            //处理编码格式
            transformer.setOutputProperty(OutputKeys.ENCODING, "gb2312");
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            transformer.transform(new DOMSource(doc), new StreamResult(pw));
            // 输出XML文本
            return sw.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Sends one page request of the LAN route and returns at once. The reply comes back only
     * through the event-bus observer registered in loadWarningMsgByDate, which calls
     * handleAlarmMsg. Page and handle are sent as decimal text, so -1 becomes "-1".
     */
    private void getAlarmMsg(CommonDevice device, Calendar findDateCalendar, int page, int searchHandle) {
        String reqAlarmString = makeAlarmMsgReqXml("" + searchHandle, "" + page, findDateCalendar);
        String reqAlarmMsg = PrivateProtocolUtil.generateAJNormalConfigString(device.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1021, reqAlarmString);
        Log.d(TAG, "getAlarmMsg: ====示例=====reqAlarmString=" + reqAlarmMsg);
        LtProtocolUtil.getInstance().sendGlobalChanelData(device.getDeviceModelDTO(), reqAlarmMsg, 0);
    }

    /**
     * Pages through the cloud message center for one day, using nextToken as a row offset. Each
     * non-empty page calls this method again with pageNo + pageSize, so pageSize 100 asks for
     * offsets 0, 100, 200 and so on. The first empty page posts everything gathered in
     * allAlarmMsgList. Picture URLs are fetched while paging and arrive separately through
     * getAlarmEventListUpdateSuccess, possibly before the final list.
     */
    public void loadIpcWarningMsg(CommonDevice device, Calendar findDateCalendar, int pageNo, int pageSize, List<AlarmRspData.DataDTO> allAlarmMsgList) {
        long startTime = DateTimeUtil.getDateTimeMillisAt0Hour(findDateCalendar.get(Calendar.YEAR), findDateCalendar.get(Calendar.MONTH) + 1, findDateCalendar.get(Calendar.DAY_OF_MONTH));
        long endTime = DateTimeUtil.getDateTimeMillisNext24Hour(findDateCalendar.get(Calendar.YEAR), findDateCalendar.get(Calendar.MONTH) + 1, findDateCalendar.get(Calendar.DAY_OF_MONTH));

        LogUtils.dTag(TAG, "loadWarningMsg-->" + DateTimeUtil.formatDateTime(startTime) + ",-->" + DateTimeUtil.formatDateTime(endTime) + ",iotId:" + device.getIotId());

        Map<String, Object> params = new ArrayMap<>();

        params.put("nextToken", pageNo);
        params.put("maxResults", pageSize);
        params.put("type", "NOTICE");
        params.put("sortType", 0);
        params.put("startCreateTime", startTime);
        params.put("endCreateTime", endTime);

        // A gun-ball device is queried by both channel ids at once, channel 0 and channel 1,
        // through iotIds instead of iotId.
        if (device.isGunBall()) {
            CommonDevice ipcChannel = device.getChannelList().get(0);
            CommonDevice nvrChannel = device.getChannelList().get(1);

            List<String> ggIotIds = new ArrayList<>();
            ggIotIds.add(ipcChannel.getIotId());
            ggIotIds.add(nvrChannel.getIotId());

            params.put("iotIds", ggIotIds);
        } else {
            params.put("iotId", device.getIotId());
        }

        IoTRequest request = new IoTRequestBuilder()
                .setScheme(Scheme.HTTPS)
                .setPath("/message/center/query/push/message")
                .setApiVersion("1.0.1")
                .setAuthType("iotAuth")
                .setParams(params).build();

        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                LogUtils.dTag(TAG, ioTRequest.getPath() + " onFail: " + e.getMessage());

                getAlarmEventListFailed.postValue(e.getMessage());
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                if (ioTResponse != null && ioTResponse.getData() != null) {
                    LogUtils.dTag(TAG, "onResponse:报警消息返回值：" + ioTResponse.getData().toString());
                }

                // Only code 200 is parsed. Any other code posts the localized message as a failure
                // and stops paging.
                if (200 == ioTResponse.getCode()) {
                    String alarmMsgJson = ioTResponse.getData().toString();
                    LogUtils.dTag(TAG, "alarmMsgGetSuccess:" + alarmMsgJson);

                    AlarmRspData alarmRspData = null;
                    try {
                        alarmRspData = new Gson().fromJson(alarmMsgJson, AlarmRspData.class);
                        // A missing or empty page ends paging and posts the accumulated list,
                        // which can itself be empty.
                        if (alarmRspData.getData() == null || alarmRspData.getData().isEmpty()) {
                            AlarmRspData alarmRspDataFinal = new AlarmRspData();
                            alarmRspDataFinal.setData(allAlarmMsgList);

                            //处理成功直接显示的报警消息
                            getAlarmEventListSuccess.postValue(alarmRspDataFinal);
                        } else {
                            //eventIds：用于查询报警图片url
                            List<AlarmRspData.DataDTO> data = alarmRspData.getData();

                            ArrayList<String> eventIds = new ArrayList<>();

                            for (int i = 0; i < data.size(); i++) {
                                AlarmRspData.DataDTO dataDTO = data.get(i);
                                String dtoIotId = dataDTO.getIotId();
                                // Each item's device is looked up to flag gun-ball sub-devices and
                                // NVRs. If the lookup returns null, the calls below throw and the
                                // catch posts the parse-failure text for the whole page.
                                CommonDevice deviceByIotId = GlobalVariable.getDeviceByIotId(dtoIotId);

                                LogUtils.dTag(TAG, deviceByIotId.getNickName() + "---msgType:" + dataDTO.getMessageType() + ",msgId:" + dataDTO.getMessageId() + ",eventId:" + dataDTO.getEventId() + ",type:" + dataDTO.getType() + ",time:" + DateTimeUtil.formatDateTime(dataDTO.getGmtCreate()) + ",isNvr:" + deviceByIotId.isNVR() + ",isGunBallSubDevice:" + deviceByIotId.isGunBallSubDevice());

                                dataDTO.setGunBall(deviceByIotId.isGunBallSubDevice());
                                dataDTO.setNvr(deviceByIotId.isNVR());

                                // Pictures are requested only for items that carry an extParam and
                                // belong to non-NVR devices or gun-ball sub-devices.
                                if (!deviceByIotId.isNVR() || deviceByIotId.isGunBallSubDevice()) {
                                    if (dataDTO.getExtData() != null && !TextUtils.isEmpty(dataDTO.getExtData().getExtParam())) {
                                        ExtParamBean paramBean = new Gson().fromJson(dataDTO.getExtData().getExtParam(), ExtParamBean.class);
                                        String eventId = paramBean.getEventId();

                                        // eventIds is shared across the loop. Each call to
                                        // queryDeviceAlarmPicture therefore sends every event id
                                        // gathered so far on this page, under the current item's
                                        // iotId.
                                        eventIds.add(eventId);

                                        queryDeviceAlarmPicture(dtoIotId, eventIds, alarmRspData);
                                    }
                                }

                                // Every item is kept, whether or not a picture was requested for
                                // it.
                                allAlarmMsgList.add(dataDTO);
                            }

                            //查询下一页数据
                            loadIpcWarningMsg(device, findDateCalendar, pageNo + pageSize, pageSize, allAlarmMsgList);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        getAlarmEventListFailed.postValue("数据解析异常！");
                    }
                } else {
                    LogUtils.dTag(TAG, ioTRequest.getPath() + " onFail: " + ioTResponse.getLocalizedMsg());

                    getAlarmEventListFailed.postValue(ioTResponse.getLocalizedMsg());
                }
            }
        });
    }

    /**
     * One page of alarm messages of the given devices between two times; pageNo is the row offset.
     */
    public void loadWarningMsg(List<String> iotIds, long startTime, long endTime, int pageNo, int pageSize) {
        // Unlike loadIpcWarningMsg, this does not loop: it posts one page as the list and then
        // asks for pictures. Event ids are grouped per iotId, so each device gets a single picture
        // request. A non-200 code or missing data posts the localized message as a failure.
        Map<String, Object> params = new ArrayMap<>();
        params.put("nextToken", pageNo);
        params.put("maxResults", pageSize);
        params.put("type", "NOTICE");
        params.put("sortType", 0);
        params.put("startCreateTime", startTime);
        params.put("endCreateTime", endTime);
        params.put("iotIds", iotIds);
        IoTRequest request = new IoTRequestBuilder()
                .setScheme(Scheme.HTTPS)
                .setPath("/message/center/query/push/message")
                .setApiVersion("1.0.1")
                .setAuthType("iotAuth")
                .setParams(params).build();
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                getAlarmEventListFailed.postValue(e.getMessage());
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                if (200 != ioTResponse.getCode() || ioTResponse.getData() == null) {
                    getAlarmEventListFailed.postValue(ioTResponse.getLocalizedMsg());
                    return;
                }
                AlarmRspData alarmRspData = new Gson().fromJson(ioTResponse.getData().toString(), AlarmRspData.class);
                Map<String, ArrayList<String>> eventIds = new ArrayMap<>();
                if (alarmRspData.getData() != null) {
                    for (AlarmRspData.DataDTO dataDTO : alarmRspData.getData()) {
                        // Devices unknown to GlobalVariable keep their default flags instead of
                        // failing the page.
                        CommonDevice device = GlobalVariable.getDeviceByIotId(dataDTO.getIotId());
                        if (device != null) {
                            dataDTO.setGunBall(device.isGunBallSubDevice());
                            dataDTO.setMainDevice(GlobalVariable.getMainDeviceByIotId(device.getMainDeviceIotId()));
                            dataDTO.setNvr(device.isNVR());
                        }
                        if (dataDTO.getExtData() != null && !TextUtils.isEmpty(dataDTO.getExtData().getExtParam())) {
                            ExtParamBean paramBean = new Gson().fromJson(dataDTO.getExtData().getExtParam(), ExtParamBean.class);
                            if (!eventIds.containsKey(dataDTO.getIotId())) eventIds.put(dataDTO.getIotId(), new ArrayList<>());
                            eventIds.get(dataDTO.getIotId()).add(paramBean.getEventId());
                        }
                    }
                }
                // Posting before the picture queries lets observers show the items first. Each URL
                // arrives later through getAlarmEventListUpdateSuccess and is set on these same
                // DataDTO objects.
                getAlarmEventListSuccess.postValue(alarmRspData);
                for (Map.Entry<String, ArrayList<String>> entry : eventIds.entrySet()) {
                    queryDeviceAlarmPicture(entry.getKey(), entry.getValue(), alarmRspData);
                }
            }
        });
    }

    /**
     * 报警消息查询图片链接
     */
    public void queryDeviceAlarmPicture(String iotId, ArrayList<String> eventIds, AlarmRspData alarmRspData) {
        // An empty id list sends nothing. Otherwise one request fetches the pictures for the given
        // device's events. Each returned picture is matched against every item of alarmRspData by
        // the eventId in its extParam, and a matching item gets the picUrl and is posted alone.
        // Failures and non-200 codes are only logged, leaving the items without pictures.
        if (eventIds.size() == 0) {
            return;
        }

        Map<String, Object> alarmPicturesParams = new ArrayMap<>();
        alarmPicturesParams.put("iotId", iotId);
        alarmPicturesParams.put("eventIds", eventIds);

        IoTRequest alarmPictureRequest = new IoTRequestBuilder()
                .setScheme(Scheme.HTTPS)
                .setPath("/vision/customer/pic/getbyevent")
                .setApiVersion("2.1.0")
                .setAuthType("iotAuth")
                .setParams(alarmPicturesParams).build();
        new IoTAPIClientFactory().getClient().send(alarmPictureRequest, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                Log.w(TAG, ioTRequest.getPath() + " onFail: " + e.getMessage());
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                Log.d(TAG, "onResponse:getbyevent返回值：" + ioTResponse.getData());

                if (ioTResponse.getData() == null)
                    return;

                if (ioTResponse.getCode() == 200) {

                    // fastjson maps the data into AlarmPictureResp here, while the message lists
                    // elsewhere are parsed with Gson.
                    AlarmPictureResp alarmPictureResp = JSON.parseObject(ioTResponse.getData().toString(), AlarmPictureResp.class);
                    ArrayList<AlarmPictureResp.PictureItem> pictureList = alarmPictureResp.getPictureList();

                    //替换图片链接
                    for (int j = 0; j < pictureList.size(); j++) {
                        //需要更新的报警图片链接的事件id
                        AlarmPictureResp.PictureItem pItem = pictureList.get(j);

                        List<AlarmRspData.DataDTO> data = alarmRspData.getData();
                        for (int i = 0; i < data.size(); i++) {
                            //原始的报警消息
                            AlarmRspData.DataDTO dataDTO = data.get(i);

                            // Per-item errors, such as an item with no extData, are caught so the
                            // remaining items are still matched.
                            try {
                                String extParam = dataDTO.getExtData().getExtParam();
                                if (extParam != null) {
                                    ExtParamBean extParamBean = new Gson().fromJson(extParam, ExtParamBean.class);
                                    // Matching costs pictures times items: 5 pictures against a
                                    // 100-item page is 500 comparisons, each of which parses
                                    // extParam again.
                                    if (!pItem.getEventId().equals(extParamBean.getEventId())) {
                                        continue;
                                    }

                                    dataDTO.setPicUrl(pItem.getPicUrl());

                                    getAlarmEventListUpdateSuccess.postValue(dataDTO);
                                    LogUtils.dTag(TAG, "查询到报警消息的图片信息---" + dataDTO.getIotId() + "--》" + dataDTO.getPicUrl());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                } else {
                    LogUtils.dTag(TAG, ioTResponse.getLocalizedMsg());
                }
            }
        });
    }

    /**
     * Entry for LAN replies coming from the event bus. originalRspResut only gates processing: if
     * it is empty, the method returns without posting anything. msgBody is parsed as UTF-8 to
     * check that the root carries SearchMode 11, and only then is it handed to parseAlarmMsg,
     * which parses it again. A body that is not XML is printed and dropped.
     */
    private void handleAlarmMsg(String originalRspResut, String msgBody, Calendar findDateCalendar) {
        Log.d(TAG, "handleAlarmMsg: msgBody=" + msgBody);

        if (TextUtils.isEmpty(originalRspResut)) {
            return;
        }

        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(new ByteArrayInputStream(msgBody.getBytes(StandardCharsets.UTF_8)));
            Element root = doc.getDocumentElement();
            if (root != null && root.hasAttribute("SearchMode")) {
                //11：查询指定时间内的报警消息
                String searchModeValue = root.getAttribute("SearchMode");
                Log.d(TAG, "-------------> searchModeValue=" + searchModeValue);

                if (searchModeValue.equals("11")) {
                    parseAlarmMsg(msgBody, findDateCalendar);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same paging loop as loadNvrWarningMsg, but over the global channel. A reply with
     * SearchHandle -1 is not ready and is retried after 500 ms; any other reply with items is
     * appended and the next page is requested with that handle. It sorts and posts the shared list
     * when AlarmCount is 0 or requestTimes passes 100. More than 60 retries post a timeout failure
     * instead.
     */
    private void parseAlarmMsg(String msgBody, Calendar findDateCalendar) {
        LogUtils.dTag(TAG, "收到查询的nvr报警消息：" + msgBody);

        // An empty body posts an AlarmRspData with no data set on it.
        if (TextUtils.isEmpty(msgBody)) {
            AlarmRspData alarmRspData = new AlarmRspData();

            getAlarmEventListSuccess.postValue(alarmRspData);
            return;
        }

        try {
            DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            ByteArrayInputStream bais = new ByteArrayInputStream(msgBody.getBytes(), 0, msgBody.getBytes().length);
            Document parse = documentBuilder.parse(bais);
            NodeList resParamNode = parse.getElementsByTagName("RESPONSE_PARAM");
            Node item = resParamNode.item(0);

            Node searchHandleNode = item.getAttributes().getNamedItem("SearchHandle");
            String searchHandleNodeTextContent = searchHandleNode.getTextContent();

            Node alarmCountNode = item.getAttributes().getNamedItem("AlarmCount");
            String alarmCountNodeTextContent = alarmCountNode.getTextContent();
            LogUtils.dTag(TAG, "searchHandleNodeTextContent=" + searchHandleNodeTextContent);

            int alarmCount = Integer.parseInt(alarmCountNodeTextContent);
            int searchHandleValue = Integer.parseInt(searchHandleNodeTextContent);

            // Unlike the PanelDevice loop, the handle is not required to be non-negative here,
            // because -1 is the retry signal.
            if (alarmCount != 0 && requestTimes <= 100) {
                if (searchHandleValue == -1) {
                    requestTimes++;
                    if (requestTimes > 60) {
                        LogUtils.dTag(TAG, "请求nvr报警信息超时！");
                        getAlarmEventListFailed.postValue("请求报警信息超时！");
                        return;
                    }
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        LogUtils.dTag(TAG, "请求次数：" + requestTimes);
                        // Retries reuse mDevice and the current requestPageNo, so the same page is
                        // asked again with handle -1.
                        getAlarmMsg(mDevice, findDateCalendar, requestPageNo, searchHandleValue);
                    }, 500);
                    return;
                }

                ArrayList<AlarmRspData.DataDTO> alarmRspData = parseNvrAlarmResponse(item.getChildNodes());
                nvrAlarmDataSet.addAll(alarmRspData);

                // Pre-incremented before sending, so after page 0 the next request is for page 1.
                // The request follows immediately, without delay.
                ++requestPageNo;
                getAlarmMsg(mDevice, findDateCalendar, requestPageNo, searchHandleValue);
            } else {
                LogUtils.dTag(TAG, "本次nvr报警消息查询结束！");

                //查询结束后，按照时间排序，时间倒序排列
                Collections.sort(nvrAlarmDataSet, new Comparator<AlarmRspData.DataDTO>() {
                    // Same reverse text comparison as the PanelDevice loop. Collections.sort is
                    // stable, so items with equal strings keep their arrival order.
                    @Override
                    public int compare(AlarmRspData.DataDTO o1, AlarmRspData.DataDTO o2) {
                        return o2.getGmtCreate().toString().compareTo(o1.getGmtCreate().toString());
                    }
                });
                AlarmRspData data = new AlarmRspData();
                data.setData(nvrAlarmDataSet);
                // Posted on the shared success field, so observers of the cloud route receive LAN
                // results the same way.
                getAlarmEventListSuccess.postValue(data);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
