/*
 * Fetches a camera's recording timeline and alarm events for one day and publishes them through
 * LiveData. searchRecord builds a REQUEST_PARAM XML for the day with makeRecordListReqXml. It
 * wraps that as command 1021 in the private protocol string and sends it over P2P through the
 * panel device. handleRecordList turns the reply's Distribute string into PlayBackRecord segments
 * with AlarmMsgUtil. loadIpcEventMsg separately queries the day's alarm events and builds a
 * newest-first AlarmRspData list. Records and events each have their own success and failure
 * LiveData pair, posted from the callbacks.
 */
package com.bravavio.ac18pro.module.playback.viewmodel;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.module.home.fragment.alarm_msg.bean.AlarmRspData;
import com.bravavio.ac18pro.module.home.fragment.alarm_msg.bean.EventMsgResp;
import com.bravavio.ac18pro.module.playback.bean.PlayBackRecord;
import com.bravavio.ac18pro.module.playback.card.tool.GetIpcAlarmHelper;
import com.bravavio.ac18pro.module.playback_lt.util.AlarmMsgUtil;
import com.bravavio.ac18pro.util.date.DateTimeUtil;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil2;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.framework.common_lib.base.BaseViewModel;
import com.framework.common_lib.util.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CardPlaybackViewModel extends BaseViewModel {
    public static final String TAG = CardPlaybackViewModel.class.getSimpleName();
    public MutableLiveData<PlayBackRecord> getRecordListSuccess = new MutableLiveData<>();
    public MutableLiveData<String> getRecordListFailed = new MutableLiveData<>();
    public MutableLiveData<String> getAlarmEventListFailed = new MutableLiveData<>();
    public MutableLiveData<AlarmRspData> getAlarmEventListSuccess = new MutableLiveData<>();

    public void searchRecord(Context context, CommonDevice ipcDevice, Calendar searchCalendar, PanelDevice mAIPanelDevice) {
        Log.d("pbRecord", ipcDevice.getNickName() + "-->getRecordList: --------->" + DateTimeUtil.formatDateTime(searchCalendar.getTimeInMillis()));
        String requestXml = makeRecordListReqXml("-1", searchCalendar);
        // The device's channel number selects the target, and command 1021 appears both in the
        // wrapped string and in the send call.
        String p2pString = PrivateProtocolUtil.generateAJNormalConfigString(ipcDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1021, requestXml);
        Log.d("pbRecord", "sendGetRec: =========reqRecordString=" + p2pString);
        // getBytes() with no argument uses the platform default charset. A successful reply is
        // parsed with the same calendar, so the segments belong to the searched day.
        PrivateProtocolUtil2.p2PSendXml(context, "", mAIPanelDevice, p2pString.getBytes(), 1021, (success, msg) -> {
            Log.d("pbRecord", "callBack: " + success + ",data=" + msg);
            if (success) {
                handleRecordList(msg.toString(),searchCalendar);
            } else {
                // Any transport failure posts this fixed failure text.
                getRecordListFailed.postValue("获取录像列表失败");
            }
        });

    }


    /**
     * 查询录像列表的请求 XML：
     * <REQUEST_PARAM SearchMode="1" SearchHandle="..." StartTime="..." EndTime="..." Page="0"/>
     * 时间格式为 YYYYMMDD HH:MM:SS；若查询当天，结束时间为当前时间。
     */

    public String makeRecordListReqXml(String sh, Calendar calendar){
        // For a day other than today, the window runs from 00:00:00 to 23:59:59 of that day.
        int year = calendar.get(Calendar.YEAR);
        int month = (calendar.get(Calendar.MONTH) + 1);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Values are zero-padded, so month 3 and day 7 give 0307 in the date part.
        String startTime = String.format("%04d%02d%02d 00:00:00",year,month,day);
        String endTime;
        Calendar calendar2 = Calendar.getInstance();

        int year2 = calendar2.get(Calendar.YEAR);
        int month2 = (calendar2.get(Calendar.MONTH) + 1);
        int day2 = calendar2.get(Calendar.DAY_OF_MONTH);

        // Only an exact year, month and day match with the current date takes the current-time
        // branch; a future day also gets 23:59:59.
        if(year==year2&&month==month2&&day == day2){
            endTime = String.format("%04d%02d%02d %02d:%02d:%02d",year,month,day,calendar2.get(Calendar.HOUR_OF_DAY),calendar2.get(Calendar.MINUTE),calendar2.get(Calendar.SECOND));
            Log.d("pigpig","makeRecordListReqXml: -->EndTime="+endTime);
        }else{
            endTime = String.format("%04d%02d%02d 23:59:59",year,month,day);
        }

        String retXml = "";
        try {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document document = documentBuilder.newDocument();
            //创建根节点
            Element rootElement = document.createElement("REQUEST_PARAM");
            document.appendChild(rootElement);
            // SearchHandle comes from the caller (searchRecord passes -1), and Page is fixed at 0.
            rootElement.setAttribute("SearchMode", "1");
            rootElement.setAttribute("SearchHandle", sh);
            rootElement.setAttribute("StartTime", startTime);
            rootElement.setAttribute("EndTime", endTime);
            rootElement.setAttribute("Page", "0");

            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // Output goes to a StringWriter and the XML declaration is omitted, so the returned
            // text is a Java String with no encoding label; the caller turns it into bytes later.
            transformer.setOutputProperty(OutputKeys.ENCODING, "gb2312");
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter stringWriter = new StringWriter();
            PrintWriter writer = new PrintWriter(stringWriter);
            transformer.transform(new DOMSource(document), new StreamResult(writer));
            retXml = stringWriter.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retXml;
    }

    /**
     * Posts at most one result: failure for empty input or any exception; success with an empty
     * list when there is no RECORD_DISTRIBUTE; otherwise success with one RecordListDTO per parsed
     * segment. Nothing is posted when parseTimeString returns null.
     */
    private void handleRecordList(String xml,Calendar calendar) {
        int mPlayYear = calendar.get(Calendar.YEAR);
        int mPlayMonth = (calendar.get(Calendar.MONTH) + 1);
        int mPlayDay = calendar.get(Calendar.DAY_OF_MONTH);

        Log.d(TAG, "handleRecordList: mPlayYear="+mPlayYear+",mPlayMonth="+mPlayMonth+",mPlayDay="+mPlayDay);

        if (!TextUtils.isEmpty(xml)) {
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                try {
                    // Makes parsing fail on any DOCTYPE declaration in the reply, when the parser
                    // supports this feature.
                    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (ParserConfigurationException ignored) {
                    // parser does not support the feature
                }
                DocumentBuilder builder = factory.newDocumentBuilder();
                InputStream inputStream = new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
                Document document = builder.parse(inputStream);
                Element rootElement = document.getDocumentElement();
                NodeList nodes = rootElement.getElementsByTagName("RECORD_DISTRIBUTE");
                PlayBackRecord playBackRecord = new PlayBackRecord();
                // Code 200 and an empty, non-null record list are set first, so every success post
                // carries a data object even with no segments.
                playBackRecord.setCode(200);
                PlayBackRecord.DataDTO dataDTO = new PlayBackRecord.DataDTO();
                List<PlayBackRecord.DataDTO.RecordListDTO> recordListDTO = new ArrayList<>();
                dataDTO.setRecordList(recordListDTO);
                playBackRecord.setData(dataDTO);

                if (nodes.getLength() > 0){
                    // Only the first RECORD_DISTRIBUTE element is read; any others are ignored.
                    Element element = (Element) nodes.item(0);
                    String distriString = element.getAttribute("Distribute");
                    Log.d(TAG, "handleRecordList: distributeStr="+ distriString);
                    String distributeStr = distriString;
                    if (TextUtils.isEmpty(distriString)){
                        // no distribution: one 'C' for each of the 1440 minutes of the day
                        StringBuilder emptyDisInfo = new StringBuilder(1440);
                        for (int i = 0; i < 1440; i++) {
                            emptyDisInfo.append('C');
                        }
                        distributeStr = emptyDisInfo.toString();
                    }
                    // The calendar and the distribution string both go to AlarmMsgUtil, which
                    // builds the segments.
                    ArrayList<AlarmMsgUtil.AlarmTimeBean> alarmTimeBeans = AlarmMsgUtil.parseTimeString(calendar, distributeStr);
                    Log.d(TAG, "handleRecordList: alarmTimeBeans===>"+alarmTimeBeans);
                    if(alarmTimeBeans != null){

                        for (int i = 0; i < alarmTimeBeans.size(); i++) {
                            AlarmMsgUtil.AlarmTimeBean alarmTimeBean = alarmTimeBeans.get(i);
                            PlayBackRecord.DataDTO.RecordListDTO item = new PlayBackRecord.DataDTO.RecordListDTO();
                            // startMinute and endMinute are divided by 1000 and then narrowed to
                            // int, e.g. a bean value of 1700000000000 gives 1700000000.
                            long startT = alarmTimeBean.startMinute/1000;
                            long endT = alarmTimeBean.endMinute/1000;
                            int begin = (int)startT;
                            int end = (int)endT;
                            item.setBeginTime(begin);
                            item.setEndTime(end);
                            // Keeps the raw alarmType char on the item alongside the numeric type
                            // set next.
                            item.alarmType = alarmTimeBean.alarmType;
                            // 'A' and 'C' map to type 0; every other char maps to 2.
                            item.setType(alarmTimeBean.alarmType == 'A' || alarmTimeBean.alarmType == 'C' ? 0: 2);
                            recordListDTO.add(item);
                        }

                        getRecordListSuccess.postValue(playBackRecord);
                    }

                }else {
                    // A reply with no distribution still counts as a success, with an empty record
                    // list.
                    System.out.println("No RECORD_DISTRIBUTE element found.");
                    getRecordListSuccess.postValue(playBackRecord);
                }
            } catch (Exception e) {
                // Catches parser setup errors, malformed XML and exceptions thrown while building
                // the segments.
                e.printStackTrace();
                getRecordListFailed.postValue("获取录像列表失败");

            }
        } else {
            getRecordListFailed.postValue("获取录像列表失败");
        }
    }
    /**
     * Single-device version of the event query, with the same day window and newest-first
     * conversion as the gun/ball view model. Titles carry only the description, and no nickname is
     * set.
     */
    public void loadIpcEventMsg(String iotID, Calendar calendar1){

        int mPlayYear = calendar1.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added before DateTimeUtil computes the 00:00 and
        // next-24-hour bounds.
        int mPlayMonth = (calendar1.get(Calendar.MONTH) + 1);
        int mPlayDay = calendar1.get(Calendar.DAY_OF_MONTH);
        long dateTimeMillisAt0Hour = DateTimeUtil.getDateTimeMillisAt0Hour(mPlayYear, mPlayMonth, mPlayDay);
        long dateTimeMillisNext24Hour = DateTimeUtil.getDateTimeMillisNext24Hour(mPlayYear, mPlayMonth, mPlayDay);
        LogUtils.dTag(TAG,"loadEventMsg-->"+mPlayYear+"-"+mPlayMonth+"-"+mPlayDay+",iotId:"+iotID);
        GetIpcAlarmHelper getIpcAlarmHelper = new GetIpcAlarmHelper();
        getIpcAlarmHelper.queryEvents(iotID, dateTimeMillisAt0Hour, dateTimeMillisNext24Hour, (state, alarmMsgList, msg) -> {
            LogUtils.dTag(TAG,"loadEventMsg state:"+state+",alarmMsgList:"+alarmMsgList+",msg:"+msg);
            if(state){
                AlarmRspData alarmRspData = new AlarmRspData();
                List<AlarmRspData.DataDTO> data = new ArrayList<>();
                if (alarmMsgList != null && alarmMsgList.size()>0){
                    // Sorts the helper's list in place, newest first, by comparing the event time
                    // strings as text; this matches time order for the fixed-width pattern parsed
                    // below.
                    Collections.sort(alarmMsgList, new Comparator<EventMsgResp.EventListDTO>() {
                        @Override
                        public int compare(EventMsgResp.EventListDTO lhs, EventMsgResp.EventListDTO rhs) {
                            return rhs.getEventTime().compareTo(lhs.getEventTime());
                        }
                    });
                    for (int i = 0; i < alarmMsgList.size(); i++) {
                        EventMsgResp.EventListDTO eventListDTO = alarmMsgList.get(i);
                        LogUtils.dTag(TAG,"==>"+eventListDTO);
                        AlarmRspData.DataDTO dataDTO = new AlarmRspData.DataDTO();
                        dataDTO.setTitle(eventListDTO.getEventDesc());
                        long time = 0L;
                        try {
                            // Parses in the default time zone into epoch milliseconds.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            time = simpleDateFormat.parse(eventListDTO.getEventTime()).getTime();

                        } catch (ParseException e) {
                            // unparseable time stays 0
                        }
                        dataDTO.setGmtCreate(time);
                        dataDTO.setPicUrl(eventListDTO.getEventPicThumbUrl());
                        data.add(dataDTO);

                    }
                     // Data is set only when events exist. With none, success is still posted, on
                     // an AlarmRspData whose data was never set.
                     alarmRspData.setData(data);
                }
                getAlarmEventListSuccess.postValue(alarmRspData);
            }else {
                LogUtils.eTag(TAG, "renameBindDeviceName onFailure error: " + msg);
                // The helper's message is appended after a fixed prefix.
                getAlarmEventListFailed.postValue("获取报警消息失败：" + msg);
            }
        });

    }

}
