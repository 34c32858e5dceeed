/*
 * Fetches alarm events for a day or a time range and publishes them through LiveData for a
 * playback screen. IPC events come from GetIpcAlarmHelper in one call, are sorted newest first,
 * turned into AlarmRspData entries and posted. NVR events come from a chain of XML requests sent
 * with PrivateProtocolUtil. Each reply either says the device is still searching (retry after 500
 * ms), carries a page of Item nodes (parse them, then ask for the next page), or ends the search
 * (sort and post the collected list). The chain's progress lives in static fields, so every
 * instance shares it and this class never resets it.
 */
package com.bravavio.ac18pro.module.playback.card;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.module.home.fragment.alarm_msg.bean.AlarmRspData;
import com.bravavio.ac18pro.module.home.fragment.alarm_msg.bean.EventMsgResp;
import com.bravavio.ac18pro.module.playback.card.tool.GetIpcAlarmHelper;
import com.bravavio.ac18pro.util.date.DateTimeUtil;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.framework.common_lib.base.BaseViewModel;
import com.framework.common_lib.util.LogUtils;

import java.io.ByteArrayInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PlayBackViewModel extends BaseViewModel {
    public static final String TAG = PlayBackViewModel.class.getSimpleName();
    /**
     * Counts replies whose AlarmCount was -1 during an NVR search, and the chain fails once it
     * exceeds 60. Because it is static, all instances share it.
     */
    public static int requestTimes = 0;
    /**
     * Next page to request. It is raised after each parsed page, and the delayed retry uses it
     * instead of the pageNo argument.
     */
    public static int requestPageNo = 0;
    /**
     * Collects parsed NVR items across all pages of a search. Nothing in this class clears it, so
     * items from an earlier search stay in it.
     */
    public static ArrayList<AlarmRspData.DataDTO> nvrAlarmDataSet = new ArrayList<>();
    public MutableLiveData<String> getAlarmEventListFailed = new MutableLiveData<>();
    public MutableLiveData<AlarmRspData> getAlarmEventListSuccess = new MutableLiveData<>();
    public MutableLiveData<String> getNvrAlarmEventListFailed = new MutableLiveData<>();
    public MutableLiveData<AlarmRspData> getNvrAlarmEventListSuccess = new MutableLiveData<>();
    /**
     * Both the StartTime/EndTime request attributes and each Item's Time attribute use this
     * pattern, so both sides share the yyyyMMdd HH:mm:ss text form.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd HH:mm:ss");

    //加载ipc报警信息
    public void loadIpcEventMsg(String iotId, Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to give the 1–12 month that the
        // DateTimeUtil helpers take.
        int month = calendar.get(Calendar.MONTH) + 1;
        int date = calendar.get(Calendar.DATE);
        // The query window runs from the start of the chosen day to 24 hours later.
        long startTimeStamp = DateTimeUtil.getDateTimeMillisAt0Hour(year, month, date);
        long endTimeStamp = DateTimeUtil.getDateTimeMillisNext24Hour(year, month, date);
        LogUtils.dTag(TAG, "loadEventMsg-->" + year + "-" + month + "-" + date + ",iotId:" + iotId);

        GetIpcAlarmHelper helper = new GetIpcAlarmHelper();
        helper.queryEvents(iotId, startTimeStamp, endTimeStamp, (state, alarmMsgList, msg) -> {
            LogUtils.dTag(TAG, "loadEventMsg state:" + state + ",alarmMsgList:" + alarmMsgList + ",msg:" + msg);
            if (state) {
                // A success with no events still posts an AlarmRspData, just without setData ever
                // being called.
                AlarmRspData alarmRspData = new AlarmRspData();
                List<AlarmRspData.DataDTO> dataList = new ArrayList<>();
                if (alarmMsgList != null && alarmMsgList.size() > 0) {
                    //排序
                    Collections.sort(alarmMsgList, new Comparator<EventMsgResp.EventListDTO>() {
                        @Override
                        public int compare(EventMsgResp.EventListDTO o1, EventMsgResp.EventListDTO o2) {
                            // Sorts newest first by comparing the raw eventTime strings. With the
                            // fixed-width yyyy-MM-dd HH:mm:ss form parsed below, text order
                            // matches time order.
                            return o2.getEventTime().compareTo(o1.getEventTime());
                        }
                    });
                    for (int i = 0; i < alarmMsgList.size(); i++) {
                        EventMsgResp.EventListDTO eventListDTO = alarmMsgList.get(i);
                        LogUtils.dTag(TAG, "==>" + eventListDTO);
                        AlarmRspData.DataDTO eventBean = new AlarmRspData.DataDTO();
                        eventBean.setTitle(eventListDTO.getEventDesc());
                        long timeLong = 0;
                        try {
                            // A time that does not parse is swallowed and leaves gmtCreate at 0.
                            Date date1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(eventListDTO.getEventTime());
                            timeLong = date1.getTime();
                        } catch (ParseException e) {
                        }
                        eventBean.setGmtCreate(timeLong);
                        eventBean.setPicUrl(eventListDTO.getEventPicThumbUrl());
                        dataList.add(eventBean);
                    }
                    alarmRspData.setData(dataList);
                }
                // postValue lets the callback publish from any thread, and observers receive the
                // value on the main thread.
                getAlarmEventListSuccess.postValue(alarmRspData);
            } else {
                LogUtils.eTag(TAG, "renameBindDeviceName onFailure error: " + msg);
                getAlarmEventListFailed.postValue("获取报警消息失败：" + msg);
            }
        });
    }

    //加载nvr报警信息
    public void loadNvrWarningMsg(CommonDevice device, PanelDevice panelDevice, long startStamp, long endStamp, int pageNo, int searchHandle) {
        // SearchHandle and Page repeat the values from the previous reply so the device continues
        // the same search. The first call uses whatever the caller passes.
        String reqXml = "<REQUEST_PARAM\n SearchMode=\"11\" \nSearchHandle=\"" + searchHandle
                + "\" \nStartTime=\"" + format.format(new Date(startStamp)) + "\"\nEndTime=\"" + format.format(new Date(endStamp)) + "\"\nPage=\"" + pageNo + "\"\n/>";
        LogUtils.dTag(TAG, "reqXml:" + reqXml);
        int msgIdentifier = 1021;
        String msgType = "SYSTEM_CONTROL_MESSAGE";
        String messages = PrivateProtocolUtil.generateAJNormalConfigString(device.getChannelNumber(), msgType, msgIdentifier, reqXml);
        LogUtils.dTag(TAG, "messages:" + messages);
        PrivateProtocolUtil.p2PSendXml("nvr_alarm_type", panelDevice, messages.getBytes(), msgIdentifier, (state, data) -> {
            // A failed send (state false) ends the chain silently, and so does an empty body:
            // neither LiveData is posted.
            if (state) {
                String msgBody = (String) data;
                LogUtils.dTag(TAG, "收到查询的nvr报警消息：" + msgBody);
                if (TextUtils.isEmpty(msgBody)) {
                    return;
                }
                try {
                    DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                    Document document = documentBuilder.parse(new ByteArrayInputStream(msgBody.getBytes(), 0, msgBody.getBytes().length));
                    NodeList response_param = document.getElementsByTagName("RESPONSE_PARAM");
                    // Only the first RESPONSE_PARAM element is read. If it or its SearchHandle or
                    // AlarmCount attribute is absent, the resulting NullPointerException is caught
                    // below and the chain stops.
                    Node item_param = response_param.item(0);
                    String searchHandleNode = item_param.getAttributes().getNamedItem("SearchHandle").getTextContent();
                    String alarmCount = item_param.getAttributes().getNamedItem("AlarmCount").getTextContent();
                    LogUtils.dTag(TAG, "searchHandleNodeTextContent=" + searchHandleNode);
                    int alarmCountVal = Integer.parseInt(alarmCount);
                    int searchHandleVal = Integer.parseInt(searchHandleNode);
                    // An AlarmCount of 0 or a negative SearchHandle marks the end of the search,
                    // and the collected items are then sorted and published once.
                    if (alarmCountVal == 0 || searchHandleVal < 0 || requestTimes > 100) {
                        LogUtils.dTag(TAG, "本次nvr报警消息查询结束！");
                        //数据包为空或者SearchHandle小于0结束本次查询
                        //对nvrAlarmDataSet的list排序_降序
                        Collections.sort(nvrAlarmDataSet, new Comparator<AlarmRspData.DataDTO>() {
                            @Override
                            public int compare(AlarmRspData.DataDTO o1, AlarmRspData.DataDTO o2) {
                                // Compares the decimal text of gmtCreate in reverse. For
                                // timestamps with the same number of digits this puts the latest
                                // first, e.g. "200" before "150".
                                return o2.getGmtCreate().toString().compareTo(o1.getGmtCreate().toString());
                            }
                        });
                        AlarmRspData alarmRspData = new AlarmRspData();
                        alarmRspData.setData(nvrAlarmDataSet);
                        getNvrAlarmEventListSuccess.postValue(alarmRspData);
                        return;
                    }

                    // An AlarmCount of -1 means the device is still searching. The same handle is
                    // retried after 500 ms, and the chain gives up once requestTimes passes 60,
                    // after roughly 30 seconds of retries.
                    if (alarmCountVal == -1) {
                        //搜索中
                        requestTimes++;
                        if (requestTimes > 60) {
                            LogUtils.dTag(TAG, "请求nvr报警信息超时！");
                            getNvrAlarmEventListFailed.postValue("请求nvr报警信息超时！");
                            return;
                        }
                        // The retry is posted to the main looper, so it runs on the main thread.
                        // It passes requestPageNo rather than the pageNo argument.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            LogUtils.dTag(TAG, "请求次数：" + requestTimes);
                            loadNvrWarningMsg(device, panelDevice, startStamp, endStamp, requestPageNo, searchHandleVal);
                        }, 500);
                    } else {
                        //解析报警信息
                        parseNvrAlarmResponse(item_param.getChildNodes());
                        requestPageNo++;
                        loadNvrWarningMsg(device, panelDevice, startStamp, endStamp, requestPageNo, searchHandleVal);
                    }
                } catch (Exception e) {
                    // Parse errors, including bad numbers, are only printed, and no failure is
                    // posted.
                    e.printStackTrace();
                }
            }
        });
    }

    //解析报警列表
    private void parseNvrAlarmResponse(NodeList item_param) {
        // Walks all child nodes but keeps only those named Item, so whitespace text nodes between
        // elements are skipped.
        for (int i = 0; i < item_param.getLength(); i++) {
            Node node = item_param.item(i);
            if ("Item".equals(node.getNodeName())) {
                // Each Item has its own try block, so one with a missing attribute or a bad Time
                // or Du is dropped while the rest are kept.
                try {
                    NamedNodeMap node_attr = node.getAttributes();
                    AlarmRspData.DataDTO dataDTO = new AlarmRspData.DataDTO();
                    String time = node_attr.getNamedItem("Time").getTextContent();
                    long timeStamp = format.parse(time).getTime();
                    String alarm = node_attr.getNamedItem("Alarm").getTextContent();
                    String Du = node_attr.getNamedItem("Du").getTextContent();
                    dataDTO.setGmtCreate(timeStamp);
                    dataDTO.setDuration(Integer.parseInt(Du));
                    String data = "未知报警";
                    // Alarm codes md and pd get the motion-detection and human-shape-detection
                    // titles. Any other code keeps the unknown-alarm title.
                    if (alarm.equals("md")) {
                        data = "移动侦测";
                    } else if (alarm.equals("pd")) {
                        data = "人形侦测";
                    }
                    dataDTO.setTitle(data);
                    nvrAlarmDataSet.add(dataDTO);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
