/*
 * Drives one camera or recorder over a glnk DataChannel. The constructor opens a channel keyed by
 * the device's iotId, and the other methods build JSON commands or XML search requests and push
 * them through LtProtocolUtil. Command methods set a listener on the channel before each send; it
 * decompresses the reply and passes only JSON text to the caller's EasyResponse through
 * parseIOCtrlByManu. Property setters instead assemble an iotId/items document with the inner
 * SetPropertyParams builder and pass it to setProperties. Record and alarm lookups wrap a
 * REQUEST_PARAM XML body in a SYSTEM_CONTROL_MESSAGE config string, and the caller's own listener
 * receives the answer.
 */
package com.bravavio.ac18pro.util.langtao;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.module.home.fragment.monitor.bean.AlarmFreqBean;
import com.bravavio.ac18pro.module.home.fragment.monitor.bean.RspSetProperty;
import com.bravavio.ac18pro.module.live.bean.PrePointBean;
import com.bravavio.ac18pro.module.login.lt_bean.LTLoginAndDeviceListModel;
import com.bravavio.ac18pro.util.langtao.bean.LtServiceReq;
import com.bravavio.ac18pro.util.protocol.LtProtocolUtil;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.util.protocol.panel_device.EasyResponse;
import com.alibaba.fastjson.JSON;
import com.framework.common_lib.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import glnk.client.DataChannel;
import glnk.client.DataChannelListener;

import ipc.android.sdk.com.NetSDK_RecordList;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class LtDeviceHelper implements Serializable {

    /**
     * Shared by every helper instance. It maps each device iotId to the most recently started
     * DataChannel so the constructor can stop a stale one before opening another. This class only
     * puts entries, replacing the old value for the same iotId, and never removes them.
     */
    private static final HashMap<String, DataChannel> sDataChannelMap = new HashMap<>();

    // 控制摄像头转动：0左边1右边2上边3下边100停止
    // 104-光圈增大103-光圈减小106-焦距减小105-焦距放大111-跟踪关
    // 112-自动巡航开 113-自动巡航关 114区域巡航开115-区域巡航关116-轨迹巡航开
    // 117-轨迹巡航关118-哨位预置点开121-哨位轨迹巡航关
    // 122-哨位轨迹巡航开 123-哨位轨迹巡航关 124-哨位区域巡航开 125-哨位区域巡航关
    // 120-哨位轨迹巡航开 126-左边界 127-右边界 128-全部预置点删除 129-哨位清除
    public static final int PTZ_ACTION_STOP = 100;
    /**
     * The leading zeros make these octal literals, but they still evaluate to 0 and 1, the left
     * and right codes listed above.
     */
    public static final int PTZ_ACTION_LEFT = 00000000;
    public static final int PTZ_ACTION_RIGHT = 0001;
    public static final int PTZ_ACTION_UP = 2;
    public static final int PTZ_ACTION_DOWN = 3;
    public static final int PTZ_ACTION_ZOOM_IN = 8;
    public static final int PTZ_ACTION_ZOOM_OUT = 9;
    public static final int PTZ_ACTION_IRIS_OUT = 104;
    public static final int PTZ_ACTION_IRIS_IN = 103;
    public static final int PTZ_ACTION_3D = 4;
    public static final int PTZ_ACTION_FOCUS_IN = 105;
    public static final int PTZ_ACTION_FOCUS_OUT = 106;
    public static final int PTZ_ACTION_HUMANTRACEON = 110;
    public static final int PTZ_ACTION_HUMANTRACEOFF = 111;
    public static final int PTZ_ACTION_AUTOSCANON = 112;
    public static final int PTZ_ACTION_AUTOSCANOFF = 113;
    public static final int PTZ_ACTION_AREASCANON = 114;
    public static final int PTZ_ACTION_AREASCANOFF = 115;
    public static final int PTZ_ACTION_CURISEON = 116;
    public static final int PTZ_ACTION_CURISEOFF = 117;
    public static final int PTZ_ACTION_PRESET_SET = 101;
    public static final int PTZ_ACTION_PRESET_CALL = 102;
    public static final int PTZ_ACTION_PRESET_DEL = 107;
    public static final int PTZ_ACTION_GUARDPRESETONEON = 118;
    public static final int PTZ_ACTION_GUARDPRESETONEOFF = 119; // 119
    public static final int PTZ_ACTION_GUARDTRACEON = 120; // 120
    public static final int PTZ_ACTION_GUARDTRACEOFF = 121; // 121
    public static final int PTZ_ACTION_GUARDCURISEON = 122; // 122
    public static final int PTZ_ACTION_GUARDCURISEOFF = 123; // 123
    public static final int PTZ_ACTION_GUARDAREASCANON = 124; // 124
    public static final int PTZ_ACTION_GUARDAREASCANOFF = 125; //125
    public static final int PTZ_ACTION_LEFTMARGIN = 126;
    public static final int PTZ_ACTION_RIGHTMARGIN = 127;
    public static final int PTZ_ACTION_CLEARALLPRESET = 128;
    public static final int PTZ_ACTION_STOP_GUARDS = 129;//停止哨位

    private final static String TAG = "LtDeviceHelper";
    /**
     * The live channel opened by the constructor. Almost every send and listener change in this
     * class goes through it, and releaseDataChannel stops it.
     */
    private DataChannel panelDevice;
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Source of the channel number, nickname and model DTO used by every request and reply log.
     */
    private CommonDevice mDevice;
    private final Context context;
    /**
     * Copied from the device once. It is the key into sDataChannelMap and the iotId written into
     * every SetPropertyParams document.
     */
    private final String iotId;
    String dataXml;


    /**
     * Order matters: the old channel for the same iotId is stopped before the new one is stored in
     * the map and started, so this class leaves at most one running channel per iotId. The
     * credentials come from getDeviceModelDTO, so a device whose DTO is null throws here.
     */
    public LtDeviceHelper(Context context, CommonDevice device) {
        iotId = device.getIotId();
        this.mDevice = device;
        //通道 停掉之前的
        DataChannel dataChannel = sDataChannelMap.get(device.getIotId());
        if (dataChannel != null) {
            dataChannel.stop();
        }
        panelDevice = new DataChannel();
        LTLoginAndDeviceListModel.DlistDTO deviceModelDTO = device.getDeviceModelDTO();
        panelDevice.setMetaData(device.getIotId(), deviceModelDTO.getDevuser(), deviceModelDTO.getDevpwd(), 0, 3, 2);
        sDataChannelMap.put(device.getIotId(), panelDevice);
        panelDevice.start();
        this.context = context;
    }


    public void getProperties(EasyResponse response) {
    }

    public void setProperties(String productKey, EasyResponse response) {
    }

    public void getStatus1(EasyResponse response) {
    }

    /**
     * productKey is the complete JSON command text and is sent as is with flag 1. It is also
     * parsed into an LtServiceReq together with the device channel, but that wrapper only feeds
     * the debug log. Text that fastjson cannot parse throws before anything is sent.
     */
    public void invokeService(String productKey, EasyResponse respListener) {
        LtServiceReq ltServiceReq = new LtServiceReq();
        ltServiceReq.setChannel(mDevice.getChannelNumber());
        ltServiceReq.setServices(JSON.parseObject(productKey));
        String reuqtJson = JSON.toJSONString(ltServiceReq);
        Log.d(TAG, "invokeService: ==>" + reuqtJson);
        // The reply arrives as a compressed byte array and is unpacked with the device's model
        // settings. Null data or an empty unpacked result is dropped without calling respListener.
        DataChannelListener dataChannelListener = new DataChannelListener() {
            @Override
            protected void onIOCtrlByManu(byte[] data) {
                Log.d("LtOnIOCtrlByManu 预置点", "onIOCtrlByManu: nickName:" + mDevice.getNickName());
                if (data != null) {
                    String xmlResult = LtProtocolUtil.getInstance().zLibUncompress(mDevice.getDeviceModelDTO(), data);
                    if (!TextUtils.isEmpty(xmlResult)) {
                        parseIOCtrlByManu(mDevice, xmlResult, respListener);
                    }
                }
            }
        };
        // The listener is set on the shared channel right before the send, so the reply to this
        // request goes to this respListener.
        panelDevice.setDataChannelListener(dataChannelListener);
        LtProtocolUtil.getInstance().sendChanelData(mDevice.getDeviceModelDTO(), panelDevice, productKey, 1);
    }

    /**
     * After trimming, only replies that start with '{' count as answers; they go to respListener
     * with success true and the raw JSON text. Any other text, such as XML, is ignored and no
     * callback is made. This method never reports false.
     */
    private void parseIOCtrlByManu(CommonDevice device, String xmlResult, EasyResponse respListener) {
        if (TextUtils.isEmpty(xmlResult)) {
            Log.d(TAG, device.getNickName() + "==》" + device.getIotId() + "==>parseIOCtrlByManu: dataXml is null");
            return;
        }
        xmlResult = xmlResult.trim();
        if (xmlResult.startsWith("{")) {
            Log.d(TAG, "设备UID==》" + device.getIotId() + ";设备在线状态：" + device.getStatus());
            Log.d(TAG, device.getNickName() + "==》" + device.getIotId() + "==>json parseIOCtrlByManu: " + "json data:" + xmlResult);
            if (respListener != null) {
                respListener.onResp(device, true, xmlResult);
            }
        }
    }


    /**
     * Overload for moves whose reply nobody needs. With a null listener the reply is still decoded
     * and then discarded.
     */
    public void ptzControl(int stopType, int step) {
        ptzControl(stopType, step, null);
    }

    public void ptzControl(int stopType, int step, EasyResponse respListener) {
        // For example, ptzControl(PTZ_ACTION_UP, 5) sends
        // {"PTZActionControl":{"ActionType":2,"Name":"","Step":5,"duration":0,}}.
        String productKey = "{\"PTZActionControl\":" + "{\"ActionType\":" + stopType + ",\"Name\":" + "\"\"" + ",\"Step\":" + step + ",\"duration\":" + 0 + ",}" + "}";
        invokeService(productKey, respListener);
    }


    /**
     * Same command as ptzControl but with a caller-chosen Name. nameValue is placed between the
     * quotes unchanged, so it must already be valid JSON string content.
     */
    public void ptzAdvancedControl(int stopType, int step, String nameValue, EasyResponse respListener) {
        String productKey = "{\"PTZActionControl\":" + "{\"ActionType\":" + stopType + ",\"Name\":" + "\"" + nameValue + "\"" + ",\"Step\":" + step + ",\"duration\":" + 0 + ",}" + "}";
        invokeService(productKey, respListener);
    }

    /**
     * String.valueOf turns a null name into the text null, which is then sent as the quoted string
     * "null".
     */
    public void ptzAdvancedControlSetPrepoint(int stopType, PrePointBean bean, EasyResponse respListener) {
        // The preset is identified by its numeric value in Step. Its name travels in Name as an
        // escaped JSON string.
        String productKey = "{\"PTZActionControl\":" + "{\"ActionType\":" + stopType + ",\"Name\":" + JSON.toJSONString(String.valueOf(bean.getName())) + ",\"Step\":" + bean.getPrePointValue() + ",}" + "}";
        invokeService(productKey, respListener);
    }

    /**
     * Calls a preset by number only: the command carries ActionType and Step, with no Name and no
     * duration.
     */
    public void ptzAdvancedControlCallPrepoint(int stopType, int step, EasyResponse respListener) {
        String productKey = "{\"PTZActionControl\":" + "{\"ActionType\":" + stopType + ",\"Step\":" + step + ",}" + "}";
        invokeService(productKey, respListener);
    }

    /**
     * Only the preset's numeric value is sent; the rest of the bean is ignored.
     */
    public void ptzAdvancedControlDelPrepoint(int stopType, PrePointBean prepoint, EasyResponse respListener) {
        String productKey = "{\"PTZActionControl\":" + "{\"ActionType\":" + stopType + ",\"Step\":" + prepoint.getPrePointValue() + ",}" + "}";
        invokeService(productKey, respListener);
    }

    /**
     * durationStr is inserted without quotes, so it must be numeric text: "30" yields
     * "duration":30.
     */
    public void ptzAdvancedControlSetHomePrepoint(int stopType, String durationStr, PrePointBean prepoint, EasyResponse respListener) {
        String productKey = "{\"PTZActionControl\":" + "{\"ActionType\":" + stopType + ",\"duration\":" + durationStr + ",\"Step\":" + prepoint.getPrePointValue() + ",}" + "}";
        invokeService(productKey, respListener);
    }

    /**
     * Step is fixed at 0, so the action code is the only part that varies.
     */
    public void ptzAdvancedControlDelHomePrepoint(int stopType, EasyResponse respListener) {
        String productKey = "{\"PTZActionControl\":" + "{\"ActionType\":" + stopType + ",\"Step\":" + 0 + ",}" + "}";
        invokeService(productKey, respListener);
    }

    /**
     * Sends a debugcmd object instead of PTZActionControl, through the same invokeService path, so
     * any JSON reply still reaches respListener.
     */
    public void killLtP2p(EasyResponse respListener) {
        String productKey = "{\"debugcmd\":" + "{\"cmd\":" + "\"killall p2p_server\"" + ",}" + "}";
        invokeService(productKey, respListener);
    }

    /**
     * setPtz serializes this bean with Gson under its field names as written, for example
     * {"CruisesSwitch":1,"PdTracking":0,"AreaScanning":0,"GuardPosition":0}. All four fields
     * default to 0.
     */
    public static class PtzBean {
        public int getCruisesSwitch() {
            return CruisesSwitch;
        }

        public void setCruisesSwitch(int cruisesSwitch) {
            CruisesSwitch = cruisesSwitch;
        }

        public int getPdTracking() {
            return PdTracking;
        }

        public void setPdTracking(int pdTracking) {
            PdTracking = pdTracking;
        }

        public int getAreaScanning() {
            return AreaScanning;
        }

        public void setAreaScanning(int areaScanning) {
            AreaScanning = areaScanning;
        }

        public int getGuardPosition() {
            return GuardPosition;
        }

        public void setGuardPosition(int guardPosition) {
            GuardPosition = guardPosition;
        }

        // 巡航开关
        private int CruisesSwitch;
        // 跟踪开关
        private int PdTracking;
        // 区域扫描开关
        private int AreaScanning;
        // 哨位预置点
        private int GuardPosition;

    }

    /**
     * 云台高级状态设置
     */
    public void setPtz(PtzBean ptzBean, EasyResponse respListener) {
        // The result is {"items":{"AdvancePtzState":{...}},"iotId":"..."}, with items first
        // because the SetPropertyParams constructor adds it.
        SetPropertyParams params = new SetPropertyParams();
        params.setIotId(iotId);
        params.addItem("AdvancePtzState", new GsonBuilder().create().toJsonTree(ptzBean));
        LtDeviceHelper.this.setProperties(params.toJsonString(), respListener);
    }


    /**
     * 人体跟踪开关
     */
    public void setHumanTrack(int enable, EasyResponse respListener) {
        // Unlike the SetPropertyParams setters, these go straight to the device through
        // realSendCmd. They send a RspSetProperty with channel -1 and only this one SetProperty
        // field set, serialized by fastjson and sent with flag 1.
        RspSetProperty rspSetProperty = new RspSetProperty();
        rspSetProperty.setChannel(-1);
        RspSetProperty.SetPropertyDTO setPropertyDTO = new RspSetProperty.SetPropertyDTO();
        setPropertyDTO.setTrackHumanSwitch(enable);
        rspSetProperty.setSetProperty(setPropertyDTO);
        realSendCmd(respListener, JSON.toJSONString(rspSetProperty), 1);
    }

    public void setGunballTrack(int enable, EasyResponse respListener) {
        RspSetProperty rspSetProperty = new RspSetProperty();
        rspSetProperty.setChannel(-1);
        RspSetProperty.SetPropertyDTO setPropertyDTO = new RspSetProperty.SetPropertyDTO();
        setPropertyDTO.setGunballTrackMode(enable);
        rspSetProperty.setSetProperty(setPropertyDTO);
        realSendCmd(respListener, JSON.toJSONString(rspSetProperty), 1);
    }

    /**
     * 云台转动间隔
     */
    public void setPtzSpeed(int enable, EasyResponse respListener) {
        // Same shape as setHumanTrack; the argument is stored as PtzStepInterval.
        RspSetProperty rspSetProperty = new RspSetProperty();
        rspSetProperty.setChannel(-1);
        RspSetProperty.SetPropertyDTO setPropertyDTO = new RspSetProperty.SetPropertyDTO();
        setPropertyDTO.setPtzStepInterval(enable);
        rspSetProperty.setSetProperty(setPropertyDTO);
        realSendCmd(respListener, JSON.toJSONString(rspSetProperty), 1);
    }

    /**
     * Send path for ready-made command JSON. It sets the same reply-decoding listener as
     * invokeService, then passes s and the Ipcisonly flag unchanged to sendChanelData. Unlike
     * invokeService, it does not parse s first.
     */
    private void realSendCmd(EasyResponse respListener, String s, int Ipcisonly) {
        DataChannelListener dataChannelListener = new DataChannelListener() {
            @Override
            protected void onIOCtrlByManu(byte[] data) {
                Log.d(TAG, "onIOCtrlByManu: nickName:" + mDevice.getNickName());
                if (data != null) {
                    String xmlResult = LtProtocolUtil.getInstance().zLibUncompress(mDevice.getDeviceModelDTO(), data);
                    if (!TextUtils.isEmpty(xmlResult)) {
                        parseIOCtrlByManu(mDevice, xmlResult, respListener);
                    }
                }
            }
        };
        panelDevice.setDataChannelListener(dataChannelListener);
        LtProtocolUtil.getInstance().sendChanelData(mDevice.getDeviceModelDTO(), panelDevice, s, Ipcisonly);
    }

    /**
     * seIpcPushSetting serializes this as {"frequency":n}; frequency stays 0 until set.
     */
    public static class IpcAlarmFreqBean {

        private int frequency = 0;

        public int getFrequency() {
            return frequency;
        }

        public void setFrequency(int frequency) {
            this.frequency = frequency;
        }
    }


    /**
     * Same direct path as setHumanTrack, but serialized with Gson instead of fastjson, so the
     * AlarmFreqBean list goes out as a JSON array inside SetProperty.
     */
    public void setAlarmPushProperty(LinkedList<AlarmFreqBean> alarmFreq, EasyResponse respListener) {
        RspSetProperty rspSetProperty = new RspSetProperty();
        rspSetProperty.setChannel(-1);
        RspSetProperty.SetPropertyDTO setPropertyDTO = new RspSetProperty.SetPropertyDTO();
        setPropertyDTO.setAlarmFreq(alarmFreq);
        rspSetProperty.setSetProperty(setPropertyDTO);
        Gson gson = new Gson();
        String json = gson.toJson(rspSetProperty);
        realSendCmd(respListener, json, 1);
    }

    public void setStreamVideoQuality(int type, EasyResponse respListener) {
        // Each of these simple setters builds {"items":{key:value},"iotId":...} and passes it to
        // setProperties. For example, setStreamVideoQuality(2) gives
        // {"items":{"StreamVideoQuality":2},"iotId":...}.
        SetPropertyParams params = new SetPropertyParams();
        params.addItem("StreamVideoQuality", type);
        params.setIotId(iotId);
        LtDeviceHelper.this.setProperties(params.toJsonString(), respListener);
    }

    public void setPushTime(int time, EasyResponse respListener) {
        SetPropertyParams params = new SetPropertyParams();
        // The AlarmFreq key is written in three shapes in this class: an int here, a JSON array in
        // setAlarmPushSettings, and a {"frequency":n} object in seIpcPushSetting.
        params.addItem("AlarmFreq", time);
        params.setIotId(iotId);
        LtDeviceHelper.this.setProperties(params.toJsonString(), respListener);
    }

    public void setStreamWorkMode(int type, EasyResponse respListener) {
        SetPropertyParams params = new SetPropertyParams();
        params.addItem("StreamWorkMode", type);
        params.setIotId(iotId);
        LtDeviceHelper.this.setProperties(params.toJsonString(), respListener);
    }

    public void setWork4gCard(int type, EasyResponse respListener) {
        SetPropertyParams params = new SetPropertyParams();
        params.addItem("work4gcard", type);
        params.setIotId(iotId);
        LtDeviceHelper.this.setProperties(params.toJsonString(), respListener);
    }

    /**
     * Inner class, so it can only be created through a helper instance. The constructor attaches
     * the items object to the root, and addItem fills it in place; a repeated key overwrites the
     * earlier value.
     */
    public class SetPropertyParams {
        private static final String ITEMS = "items";
        private JsonObject rootObject; //根节点
        private JsonObject itemsObject; //属性值键值对

        public SetPropertyParams() {
            rootObject = new JsonObject();
            itemsObject = new JsonObject();
            rootObject.add(ITEMS, itemsObject);
        }

        public void setIotId(String iotId) {
            rootObject.addProperty("iotId", iotId);
        }

        public int getParamsSize() {
            // Counts only entries added through addItem; a tree installed by setItems is not
            // counted.
            return itemsObject == null ? 0 : itemsObject.size();
        }

        /**
         * 设置请求数据
         */
        public <T> void setItems(T item, Class<?> typeOfSrc) {
            // Replaces the whole items node: a null item becomes JSON null, and anything else
            // becomes Gson's tree for typeOfSrc. itemsObject still points at the old, now detached
            // object, so addItem calls made afterwards do not appear in toJsonString.
            if (rootObject.has(ITEMS)) {
                rootObject.remove(ITEMS);
            }
            if (item != null) {
                JsonElement element = new Gson().toJsonTree(item, typeOfSrc);
                rootObject.add(ITEMS, element);
            } else {
                rootObject.add(ITEMS, null);
            }
        }

        /**
         * 设置key-对象值
         */
        public void addItem(String key, JsonObject value) {
            itemsObject.add(key, value);
        }

        /**
         * 设置key-对象值
         */
        public <T> void addItem(String key, T item, Class<?> typeOfSrc) {
            // A null item is stored as JSON null under the key rather than skipped.
            if (item != null) {
                JsonElement element = new Gson().toJsonTree(item, typeOfSrc);
                itemsObject.add(key, element);
            } else {
                itemsObject.add(key, null);
            }
        }

        /**
         * Compact JSON of the root object. items comes before iotId because items is added in the
         * constructor.
         */
        public String toJsonString() {
            return rootObject.toString();
        }

        public void addItem(String key, JsonElement jsonElement) {
            itemsObject.add(key, jsonElement);
        }

        /**
         * The primitive overloads wrap the value as a JSON primitive; the char overload stores a
         * one-character string.
         */
        public void addItem(String key, short value) {
            itemsObject.addProperty(key, value);
        }

        public void addItem(String key, int value) {
            itemsObject.addProperty(key, value);
        }

        public void addItem(String key, long value) {
            itemsObject.addProperty(key, value);
        }

        public void addItem(String key, float value) {
            itemsObject.addProperty(key, value);
        }

        public void addItem(String key, double value) {
            itemsObject.addProperty(key, value);
        }

        public void addItem(String key, boolean value) {
            itemsObject.addProperty(key, value);
        }

        /**
         * A null String is stored as JSON null.
         */
        public void addItem(String key, String value) {
            itemsObject.addProperty(key, value);
        }

        public void addItem(String key, char value) {
            itemsObject.addProperty(key, value);
        }
    }

    /**
     * The XML body comes from NetSDK_RecordList.makeDateReqXml. It is wrapped as a
     * SYSTEM_CONTROL_MESSAGE with code 1021 for the device channel, the same wrapper the record
     * and alarm searches use.
     */
    public void getRecordDate(CommonDevice deviceModelDTO, DataChannelListener dataChannelListener) {
        NetSDK_RecordList netSDK_RecordList = new NetSDK_RecordList();
        String dateString = netSDK_RecordList.makeDateReqXml();
        //组装格式
        String reqRecordDateString = PrivateProtocolUtil.generateAJNormalConfigString(deviceModelDTO.getChannelNumber(),
                "SYSTEM_CONTROL_MESSAGE",
                1021,
                dateString);
        LogUtils.dTag(TAG, "reqRecordDateString:" + dateString);

        // The caller's listener is set on panelDevice, but the request is sent with
        // sendGlobalChanelData and flag 0 instead of being given the channel object.
        panelDevice.setDataChannelListener(dataChannelListener);
        LtProtocolUtil.getInstance().sendGlobalChanelData(deviceModelDTO.getDeviceModelDTO(), reqRecordDateString, 0);
    }


    /**
     * Sets the caller's listener before sending so the search reply reaches it. The request covers
     * the whole calendar day with SearchHandle -1 and page 0 and is sent with flag 0. NVR and IPC
     * devices get the same request; only the log label differs.
     */
    public void getRecord(AppCompatActivity activity, CommonDevice device, Calendar calendar, DataChannelListener dataChannelListener) {
        DataChannelListener sdcardDateListener = dataChannelListener;
        panelDevice.setDataChannelListener(sdcardDateListener);
        int mPlayYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives the 1-to-12 month used in the log.
        int mPlayMonth = calendar.get(Calendar.MONTH) + 1;
        int mPlayDay = calendar.get(Calendar.DAY_OF_MONTH);
        Log.d(TAG, "sendGetRecordAndAlarm: mPlayYear=" + mPlayYear + ",mPlayMonth=" + mPlayMonth + ",mPlayDay=" + mPlayDay);
        if (device.isNVR()) {
            String xmlString = makeRecordListReqXml("-1", calendar);
            //组装格式
            String reqRecordString = PrivateProtocolUtil.generateAJNormalConfigString(device.getChannelNumber(),
                    "SYSTEM_CONTROL_MESSAGE",
                    1021,
                    xmlString);
            Log.d(TAG, "sendGetRec: ====nvr=====reqRecordString=" + reqRecordString);
            LtProtocolUtil.getInstance().sendChanelData(device.getDeviceModelDTO(), panelDevice, reqRecordString, 0);
        } else {
            String xmlString = makeRecordListReqXml("-1", calendar);
            //组装格式
            String reqRecordString = PrivateProtocolUtil.generateAJNormalConfigString(device.getChannelNumber(),
                    "SYSTEM_CONTROL_MESSAGE",
                    1021,
                    xmlString);
            Log.d(TAG, "sendGetRec: ====ipc=====reqRecordString=" + reqRecordString);
            LtProtocolUtil.getInstance().sendChanelData(device.getDeviceModelDTO(), panelDevice, reqRecordString, 0);
        }
    }


    /**
     * Produces a single REQUEST_PARAM element whose attributes describe the search, with
     * SearchMode 1 and Page 0. The output has no XML declaration, and StartTime and EndTime span
     * the calendar's whole day.
     */
    public String makeRecordListReqXml(String searchHandle, Calendar calendar) {
        int playYear = calendar.get(Calendar.YEAR);
        int playMonth = calendar.get(Calendar.MONTH) + 1;
        int playDay = calendar.get(Calendar.DAY_OF_MONTH);
        // %04d%02d%02d zero-pads each part, so a month of 3 and a day of 5 follow the year as
        // 0305, then 00:00:00 here and 23:59:59 on the next line.
        String startTime = String.format("%04d%02d%02d 00:00:00", playYear, playMonth, playDay);
        String endTime = String.format("%04d%02d%02d 23:59:59", playYear, playMonth, playDay);
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document document = builder.newDocument();
            Element root = document.createElement("REQUEST_PARAM");
            document.appendChild(root);
            root.setAttribute("SearchMode", "1");  //查询模式
            root.setAttribute("SearchHandle", searchHandle);
            root.setAttribute("StartTime", startTime);
            root.setAttribute("EndTime", endTime);
            root.setAttribute("Page", "0");

            //将XML内容写入字符串输出
            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "gb2312");
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes"); //去掉<?xml ....>部分，只保留后面xml内容
            DOMSource souce = new DOMSource(document);
            StringWriter writer = new StringWriter();
            PrintWriter pw = new PrintWriter(writer);
            StreamResult result = new StreamResult(pw);
            transformer.transform(souce, result);
            String xmlStr = writer.toString();

            return xmlStr;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same layout as makeRecordListReqXml, except that SearchMode is 11 and the page comes from
     * the caller; getAlarm asks for page "0".
     */
    public String makeAlarmMsgReqXml(String searchHandle, String page, Calendar calendar) {
        int playYear = calendar.get(Calendar.YEAR);
        int playMonth = calendar.get(Calendar.MONTH) + 1;
        int playDay = calendar.get(Calendar.DAY_OF_MONTH);
        String startTime = String.format("%04d%02d%02d 00:00:00", playYear, playMonth, playDay);
        String endTime = String.format("%04d%02d%02d 23:59:59", playYear, playMonth, playDay);
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document document = builder.newDocument();
            Element root = document.createElement("REQUEST_PARAM");
            document.appendChild(root);
            root.setAttribute("SearchMode", "11");  //查询模式
            root.setAttribute("SearchHandle", searchHandle);
            root.setAttribute("StartTime", startTime);
            root.setAttribute("EndTime", endTime);
            root.setAttribute("Page", page);

            //将XML内容写入字符串输出
            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "gb2312");
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes"); //去掉<?xml ....>部分，只保留后面xml内容
            DOMSource souce = new DOMSource(document);
            StringWriter writer = new StringWriter();
            PrintWriter pw = new PrintWriter(writer);
            StreamResult result = new StreamResult(pw);
            transformer.transform(souce, result);
            String xmlStr = writer.toString();

            return xmlStr;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Only NVRs get the SearchMode 11 alarm request; other devices are sent the same record list
     * request that getRecord builds.
     */
    public void getAlarm(AppCompatActivity activity, CommonDevice device, Calendar calendar, DataChannelListener dataChannelListener) {
        int mPlayYear = calendar.get(Calendar.YEAR);
        int mPlayMonth = calendar.get(Calendar.MONTH) + 1;
        int mPlayDay = calendar.get(Calendar.DAY_OF_MONTH);
        Log.d(TAG, "sendGetRecordAndAlarm: mPlayYear=" + mPlayYear + ",mPlayMonth=" + mPlayMonth + ",mPlayDay=" + mPlayDay);

        if (device.isNVR()) {
            String xmlString = makeAlarmMsgReqXml("-1", "0", calendar);
            //组装格式
            String reqAlarmString = PrivateProtocolUtil.generateAJNormalConfigString(device.getChannelNumber(),
                    "SYSTEM_CONTROL_MESSAGE",
                    1021,
                    xmlString);
            Log.d(TAG, "sendGetRec: ====nvr=====reqAlarmString=" + reqAlarmString);
            LtProtocolUtil.getInstance().sendChanelData(device.getDeviceModelDTO(), panelDevice, reqAlarmString, 0);
        } else {
            String xmlString = makeRecordListReqXml("-1", calendar);
            //组装格式
            String reqRecordString = PrivateProtocolUtil.generateAJNormalConfigString(device.getChannelNumber(),
                    "SYSTEM_CONTROL_MESSAGE",
                    1021,
                    xmlString);
            Log.d(TAG, "sendGetRec: ====ipc=====reqRecordString=" + reqRecordString);
            LtProtocolUtil.getInstance().sendChanelData(device.getDeviceModelDTO(), panelDevice, reqRecordString, 0);
        }
    }


    public void setAlarmPushSettings(LinkedList<AlarmFreqBean> alarmFreq, EasyResponse respListener) {
        SetPropertyParams params = new SetPropertyParams();
        params.setIotId(iotId);
        // Gson turns the list into a JSON array under AlarmFreq; a null list becomes JSON null.
        params.addItem("AlarmFreq", new GsonBuilder().create().toJsonTree(alarmFreq));
        LtDeviceHelper.this.setProperties(params.toJsonString(), respListener);
    }


    public void seIpcPushSetting(IpcAlarmFreqBean alarmFreq, EasyResponse respListener) {
        SetPropertyParams params = new SetPropertyParams();
        params.setIotId(iotId);
        params.addItem("AlarmFreq", new GsonBuilder().create().toJsonTree(alarmFreq));
        LtDeviceHelper.this.setProperties(params.toJsonString(), respListener);
    }

    /**
     * The url array becomes a JSON array of strings under PtzPresetPreview; a null array becomes
     * JSON null.
     */
    public void setPtzPresetPreviewProperty(String[] url, EasyResponse respListener) {
        SetPropertyParams params = new SetPropertyParams();
        params.setIotId(iotId);
        params.addItem("PtzPresetPreview", new GsonBuilder().create().toJsonTree(url));
        LtDeviceHelper.this.setProperties(params.toJsonString(), respListener);
    }

    /**
     * Stops the channel but leaves it in sDataChannelMap, so the next helper built for the same
     * iotId calls stop on it again before replacing it.
     */
    public void releaseDataChannel() {
        if (panelDevice != null) {
            panelDevice.stop();
        }
    }
}
