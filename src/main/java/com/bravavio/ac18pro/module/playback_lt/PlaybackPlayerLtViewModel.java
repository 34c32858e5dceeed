/*
 * Asks an LT device for the recording distribution of one day (cmd 1021, SearchMode 1) over the
 * global channel. It parses the XML answers that arrive on EventBusManager's XML LiveData.
 * SearchMode 1 answers become AlarmTimeBean lists through AlarmMsgUtil.parseTimeString and are
 * posted to getPlaybackRecordListSuccess. SearchMode 10 answers (days with recordings) are parsed
 * by RecordDateResponse and posted to recordDateState. sendGetRecord must run first: it stores the
 * day being asked for and registers the single observer through which all answers, including those
 * to getRecordDate, reach the parsers.
 */
package com.bravavio.ac18pro.module.playback_lt;

import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.module.playback.bean.RecordDateResponse;
import com.bravavio.ac18pro.module.playback_lt.util.AlarmMsgUtil;
import com.bravavio.ac18pro.util.device.bean.EventMsg;
import com.bravavio.ac18pro.util.protocol.LtProtocolUtil;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.framework.common_lib.base.BaseViewModel;
import com.framework.common_lib.util.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PlaybackPlayerLtViewModel extends BaseViewModel {

    public static final String TAG = "PlaybackPlayerLtViewModel2";


    public MutableLiveData<ArrayList<AlarmMsgUtil.AlarmTimeBean>> getPlaybackRecordListSuccess = new MutableLiveData<>();
    public MutableLiveData<Integer> videoAuthorState = new MutableLiveData<>();
    public MutableLiveData<Integer> videoSeekToState = new MutableLiveData<>();
    public MutableLiveData<Integer> videoPlayState = new MutableLiveData<>();

    public MutableLiveData<ArrayList<RecordDateResponse.RecordDate>> recordDateState = new MutableLiveData<>();

    /**
     * Created once and reused, so removeObserver in sendGetRecord can find and detach the same
     * instance before it is registered again.
     */
    private Observer<EventMsg.LanSettingExchangeResult> currentActiveObserver;
    private CommonDevice mDevice;
    /**
     * Read by the observer when an answer arrives, not when the request is sent. A late answer to
     * an older request is therefore parsed against the newest requested day.
     */
    private Calendar mCurrentCalendar;
    private SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd HH:mm:ss");

    /**
     * The activity becomes the observer's lifecycle owner, so answers are handled only while that
     * screen is active.
     */
    public void sendGetRecord(AppCompatActivity activity,CommonDevice commonDevice, Calendar currentCalendar) {
        this.mDevice = commonDevice;
        this.mCurrentCalendar = currentCalendar;
        int year = currentCalendar.get(Calendar.YEAR);
        int month = currentCalendar.get(Calendar.MONTH) + 1;
        int day = currentCalendar.get(Calendar.DAY_OF_MONTH);

        Log.d(TAG, "sendGetRecord: mPlayYear=" + year + ",mPlayMonth=" + month + ",mPlayDay=" + day);

        if (currentActiveObserver == null) {
            currentActiveObserver = message -> {
                // 1021：录像分布查询的响应
                if (message != null && message.cmd == 1021) {
                    handleRecordList(message.originalRsp, message.response, this.mCurrentCalendar);
                }
            };
        }
        // The observer ends with its screen: the calling screen (a new one after recreation) observes it again.
        EventBusManager.getXmlLiveData().removeObserver(currentActiveObserver);
        // LiveData rejects one observer bound to two different owners, which is why the removal
        // above comes first.
        EventBusManager.getXmlLiveData().observe(activity, currentActiveObserver);

        // The request goes out only after the observer is attached, so a quick answer cannot
        // arrive unobserved.
        getRecordList(commonDevice, currentCalendar);
    }


    /**
     * 1. 获取某一天的录像分布
     * -----请求------
     * <REQUEST_PARAM SearchMode="1" SearchHandle="-1" StartTime="20210919 00:00:00" EndTime="20210919 23:59:59" Page="0"/>
     * -----响应------
     * <REQUEST_PARAM SearchMode="1" SearchHandle="-1" StartTime="20210919 00:00:00" EndTime="20210919 23:59:59" Page="0">
     * <RECORD_DISTRIBUTE Count="16" NumPerPage="0" Distribute="CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCBBBBBBBAAAAAAAAAAAAAAAAAAAAAAACCCCCCCCCCCC"/>
     * </REQUEST_PARAM>
     */
    private void getRecordList(CommonDevice commonDevice, Calendar currentCalendar) {
        // A search handle of "-1" is passed through as given into the SearchHandle attribute.
        String reqRecordString = makeRecordListReqXml("-1", currentCalendar);
        // The device's channel number addresses the request; 1021 is the command that the observer
        // filters on.
        String sendCms = PrivateProtocolUtil.generateAJNormalConfigString(commonDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1021, reqRecordString);
        Log.d(TAG, commonDevice.getDeviceModelDTO() + "--->sendGetRec: ====nvr=====reqRecordString=" + sendCms);
        LtProtocolUtil.getInstance().sendGlobalChanelData(commonDevice.getDeviceModelDTO(), sendCms, 0);
    }


    /**
     * <REQUEST_PARAM SearchMode="1" SearchHandle="-1" StartTime="20210919 00:00:00" EndTime="20210919 23:59:59" Page="0">
     * <RECORD_DISTRIBUTE Count="16" NumPerPage="0" Distribute="CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCBBBBBBBAAAAAAAAAAAAAAAAAAAAAAACCCCCCCCCCCC"/>
     * </REQUEST_PARAM>
     */
    private void handleRecordList(String originalRsp, String msgBody, Calendar currentCalendar) {
        Log.d(TAG, "handleRecordList: msgBody=" + msgBody);
        if (TextUtils.isEmpty(originalRsp)) {
            return;
        }
        try {


            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            InputStream inputStream = new ByteArrayInputStream(msgBody.getBytes(StandardCharsets.UTF_8));
            Document doc = builder.parse(inputStream);

            Element root = doc.getDocumentElement();
            if (root != null) {
                // Dispatches on the root's SearchMode: "1" goes to the day parser and "10" to the
                // month parser. A missing attribute or any other value is dropped.
                if (root.hasAttribute("SearchMode")) {
                    String searchModeValue = root.getAttribute("SearchMode");
                    Log.d(TAG, "-------------> searchModeValue=" + searchModeValue);
                    if (searchModeValue.equals("1")) {
                        handleRecordList(msgBody, currentCalendar);
                    } else if (searchModeValue.equals("10")) {
                        handleRecordDate(msgBody, currentCalendar);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 2. 获取某一个月的录像分布
     * 采用SearchMode="10"
     * <p>
     * -----请求------
     * <REQUEST_PARAM SearchMode="10" SearchHandle="-1" StartTime="20210901 00:00:00" EndTime="20210901 23:59:59" Page="0"/>
     * -----响应------
     * <REQUEST_PARAM SearchMode="10" SearchHandle="" StartTime="20210901 00:00:00" EndTime="20210901 23:59:59" Page="0" Version="0">
     * <RECORD_DAYS Count="2" NumPerPage="30">
     * <DAY
     * Distribute="1"/>
     * <DAY
     * Distribute="2"/>
     * </RECORD_DAYS>
     * </REQUEST_PARAM>
     */
    private void handleRecordDate(String msgBody, Calendar currentCalendar) {

        Log.d(TAG, "handleRecordDate: ======>msgBody=" + msgBody);
        if (TextUtils.isEmpty(msgBody)) {
            return;
        }

        // A null result, or a result with a null dateList, posts nothing, so observers keep their
        // previous list.
        RecordDateResponse result = RecordDateResponse.fromXml(msgBody);
        if (result != null) {
            ArrayList<RecordDateResponse.RecordDate> dateList = result.dateList;
            if (dateList != null) {
                Log.d(TAG, "handleRecordDate: dateList=" + dateList);
                recordDateState.postValue(dateList);
            }
        }
    }


    /**
     * <REQUEST_PARAM SearchMode="1" SearchHandle="-1" StartTime="20210919 00:00:00" EndTime="20210919 23:59:59" Page="0">
     * <RECORD_DISTRIBUTE Count="16" NumPerPage="0" Distribute="CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCBBBBBBBAAAAAAAAAAAAAAAAAAAAAAACCCCCCCCCCCC"/>
     * </REQUEST_PARAM>
     */
    private void handleRecordList(String msgBody, Calendar currentCalendar) {
        int year = currentCalendar.get(Calendar.YEAR);
        int month = currentCalendar.get(Calendar.MONTH) + 1;
        int day = currentCalendar.get(Calendar.DAY_OF_MONTH);

        Log.d(TAG, "handleRecordList: mPlayYear=" + year + ",mPlayMonth=" + month + ",mPlayDay=" + day);

        if (TextUtils.isEmpty(msgBody)) {
            return;
        }
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            InputStream inputStream = new ByteArrayInputStream(msgBody.getBytes(StandardCharsets.UTF_8));
            Document doc = builder.parse(inputStream);
            Element root = doc.getDocumentElement();

            // Only the first RECORD_DISTRIBUTE element is read; any later ones are ignored.
            NodeList recordDistributes = root.getElementsByTagName("RECORD_DISTRIBUTE");
            if (recordDistributes.getLength() > 0) {
                Element distributeElement = (Element) recordDistributes.item(0);
                String distributeStr = distributeElement.getAttribute("Distribute");
                Log.d(TAG, "handleRecordList: distributeStr=" + distributeStr);

                // An empty Distribute attribute is replaced by 1440 'C' characters, so
                // parseTimeString always receives a full-length string.
                if (TextUtils.isEmpty(distributeStr)) {
                    StringBuilder stringBuilder = new StringBuilder(1440);
                    for (int i = 0; i < 1440; i++) {
                        stringBuilder.append('C');
                    }
                    distributeStr = stringBuilder.toString();
                }

                ArrayList<AlarmMsgUtil.AlarmTimeBean> alarmTimeBeans = AlarmMsgUtil.parseTimeString(currentCalendar, distributeStr);
                Log.d(TAG, "handleRecordList: alarmTimeBeans===>" + alarmTimeBeans);
                // A null result from the parser posts nothing.
                if (alarmTimeBeans != null) {
                    getPlaybackRecordListSuccess.postValue(alarmTimeBeans);
                }
            } else {
                System.out.println("No RECORD_DISTRIBUTE element found.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a SearchMode 11 request for the whole calendar day, with the handle and page chosen
     * by the caller. It returns "" if building or serialising fails.
     */
    public String makeAlarmMsgReqXml(String searchHandle, String page, Calendar currentCalendar) {
        try {
            String startTime;
            String endTime;
            int year, month, day;
            year = currentCalendar.get(Calendar.YEAR);
            month = currentCalendar.get(Calendar.MONTH) + 1;
            day = currentCalendar.get(Calendar.DAY_OF_MONTH);
            // %02d zero-pads, so single-digit months and days still give eight-digit dates. MONTH
            // gets +1 because Calendar months start at 0.
            startTime = String.format("%04d%02d%02d 00:00:00", year, month, day);
            endTime = String.format("%04d%02d%02d 23:59:59", year, month, day);

            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document root = builder.newDocument();

            // 设置根标签
            Element requestParam = root.createElement("REQUEST_PARAM");
            root.appendChild(requestParam);

            // 设置根标签属性
            requestParam.setAttribute("SearchMode", "11");
            requestParam.setAttribute("SearchHandle", searchHandle);
            requestParam.setAttribute("StartTime", startTime);
            requestParam.setAttribute("EndTime", endTime);
            requestParam.setAttribute("Page", page);
            // 输出XML文档
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // The output goes to a character Writer, so the encoding property does not change the
            // returned characters. Without the XML declaration, the result is just the
            // REQUEST_PARAM element.
            transformer.setOutputProperty("encoding", "gb2312");
            transformer.setOutputProperty("omit-xml-declaration", "yes");
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            transformer.transform(new DOMSource(root), new StreamResult(printWriter));

            return writer.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Callers get an empty string, not an exception, when building fails.
        return "";
    }


    /**
     * Builds the same whole-day request as makeAlarmMsgReqXml, but with SearchMode 1 and the page
     * fixed at "0". getRecordList uses it.
     */
    public String makeRecordListReqXml(String searchHandle, Calendar currentCalendar) {
        try {
            String startTime;
            String endTime;
            int year, month, day;
            year = currentCalendar.get(Calendar.YEAR);
            month = currentCalendar.get(Calendar.MONTH) + 1;
            day = currentCalendar.get(Calendar.DAY_OF_MONTH);
            startTime = String.format("%04d%02d%02d 00:00:00", year, month, day);
            endTime = String.format("%04d%02d%02d 23:59:59", year, month, day);

            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document root = builder.newDocument();

            // 设置根标签
            Element requestParam = root.createElement("REQUEST_PARAM");
            root.appendChild(requestParam);

            // 设置根标签属性
            requestParam.setAttribute("SearchMode", "1");
            requestParam.setAttribute("SearchHandle", searchHandle);
            requestParam.setAttribute("StartTime", startTime);
            requestParam.setAttribute("EndTime", endTime);
            requestParam.setAttribute("Page", "0");
            // 输出XML文档
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty("encoding", "gb2312");
            transformer.setOutputProperty("omit-xml-declaration", "yes");
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            transformer.transform(new DOMSource(root), new StreamResult(printWriter));

            return writer.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Sends the given string unchanged. Its answer is handled only if sendGetRecord has already
     * registered the observer.
     */
    public void getRecordDate(CommonDevice commonDevice, String reqRecordDateString) {
        LogUtils.dTag(TAG, commonDevice.getNickName() + ",deviceModelDTO=" + commonDevice.getDeviceModelDTO() + "-->reqRecordDateString:" + reqRecordDateString);
        LtProtocolUtil.getInstance().sendGlobalChanelData(commonDevice.getDeviceModelDTO(), reqRecordDateString, 0);
    }
}
