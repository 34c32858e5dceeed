/*
 * Sends private-protocol XML commands to a device through the panel device's MSG_EXCHANGE service
 * and turns each reply into a result for the caller. A request string is usually built with
 * generateAJNormalConfigString, then turned into bytes and passed to p2PSendXml with a command
 * code. p2PSendXml splits the bytes into four Base64 fields, sends them, and on the asynchronous
 * reply joins the four decoded fields into one GBK string. It checks that string is XML, cuts out
 * the first element under MESSAGE_BODY as msgBody, and hands everything to parseXmlDocument.
 * parseXmlDocument picks a handler by alarmType and then by command code, and that handler reports
 * once through PrivateProtocolCallBack. Calls share no mutable state: each one builds its own
 * parsers and request helper.
 */
package com.bravavio.ac18pro.util.protocol;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.bravavio.ac18pro.module.playback.bean.RecordDateResponse;
import com.bravavio.ac18pro.module.playback.tool.TimeOutReTryUtil;
import com.bravavio.ac18pro.module.video_encode.bean.NetSDK_Media_Capability;
import com.bravavio.ac18pro.module.video_encode.bean.NetSDK_Media_Video_Config;
import com.bravavio.ac18pro.util.protocol.bean.AbilitySetResponse;
import com.bravavio.ac18pro.util.protocol.bean.AudioConfigResponse;
import com.bravavio.ac18pro.util.protocol.bean.AudioFileResponse;
import com.bravavio.ac18pro.util.protocol.bean.CheckHardWareUpdate;
import com.bravavio.ac18pro.util.protocol.bean.LightConfigResponse;
import com.bravavio.ac18pro.util.protocol.bean.MtuResponse;
import com.bravavio.ac18pro.util.protocol.bean.NetSDK_MotionDetectAlarm;
import com.bravavio.ac18pro.util.protocol.bean.NetSDK_PersonDetectAlarm;
import com.bravavio.ac18pro.util.protocol.bean.NetSDK_Ptz_Direction;
import com.bravavio.ac18pro.util.protocol.bean.NetSDK_Storage_Info;
import com.bravavio.ac18pro.util.protocol.bean.NvrAudioConfigResponse;
import com.bravavio.ac18pro.util.protocol.bean.OverlayResponse;
import com.bravavio.ac18pro.util.protocol.bean.SystemInfoResponse;
import com.bravavio.ac18pro.util.protocol.bean.VideoGate;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tools.AError;
import com.framework.common_lib.util.AppUtils;
import com.framework.common_lib.util.LogUtils;
import com.google.gson.Gson;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import ipc.android.sdk.com.NetSDK_OTA;
import ipc.android.sdk.com.NetSDK_RecordConfig;

import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

//私有协议解析
public class PrivateProtocolUtil {
    public static final String TAG = PrivateProtocolUtil.class.getSimpleName();
    /**
     * When passed as alarmType, this value makes parseXmlDocument skip the command switch and
     * return the raw msgBody through parseNvrAlarmMsg, whatever the command code is.
     */
    public static final String NVR_ALARM_TYPE = "nvr_alarm_type";
    /**
     * Compared against alarmType only for command code 502, where it selects
     * NvrAudioConfigResponse instead of AudioConfigResponse as the Gson target.
     */
    public static final String IS_NVR = "isNvr";

    /**
     * A decoded reply that fails the XML check but starts with this text takes the unsupported
     * branch instead of the generic not-XML branch.
     */
    public static final String UN_SUPPORT = "unsupport";

    /**
     * Command codes matched against mCmd in parseXmlDocument and
     * checkPanelDeviceInvokeServiceState; the switch there also handles bare numeric codes that
     * have no constant here.
     */
    public static final class Define {
        public static final int UPLOAD_AF_FIRMWARE_FILE_TYPE = 104;

        public static final int CMD_SET_NETWORK_G4_CONFIG = 339;
        public static final int CMD_GET_MEDIA_VIDEO_CAPTURE = 504;
        public static final int CMD_GET_MEDIA_VIDEO_CONFIG = 501;
        public static final int CMD_GET_MEDIA_VIDEO_OSD = 505;
        public static final int CMD_SET_MEDIA_VIDEO_CAPTURE = 524;

        public static final int CMD_GET_STREET_LAMP = 216;//获取路灯开关状态
        public static final int CMD_SET_STREET_LAMP = 238;//设置路灯开关状态
        public static final int CMD_SET_REMIND_VOICE = 235;//设置提示音开关状态
        public static final int CMD_GET_REMIND_VOICE = 213;//获取提示音开关状态

        public static final int CMD_PTZ_CALIBRATION_START = 1147;//PTZ 3D定位校准
        public static final int CMD_PTZ_CALIBRATION_RESTORE = 1149;//PTZ 3D定位校准归位
        public static final int CMD_GET_PTZ_FANZHUAN = 1106;//获取云台是否反转状态
        public static final int CMD_SET_PTZ_FANZHUAN = 1103;//设置云台是否反转状态

        public static final int CMD_SET_VIDEO_GATE = 828;//设置视频门禁
        public static final int CMD_GET_VIDEO_GATE = 807;//获取视频门禁

        public static final int CMD_SET_ALARM_PD = 829;//人形检设置
        public static final int CMD_GET_ALARM_PD = 808;//人形检获取

        /**
         * These three upload codes are caught by checkPanelDeviceInvokeServiceState before any
         * reply decoding, so their callbacks get the raw service result instead of parsed XML.
         */
        public static final int CMD_UP_LOAD_FILE_START = 1022;//开启 文件升级功能
        public static final int CMD_UP_LOAD_FILE_ING = 99999;//文件正在传输
        public static final int CMD_UP_LOAD_FILE_END = 99998;//文件传输结束

        /**
         * Unlike the int codes, this string travels in the alarmType argument; together with
         * command code 1021 it makes parseRecordFileListJson return an AudioFileResponse.
         */
        public static final String CMD_AUDIO_QUERY = "audio_query";

    }

    /**
     * Called at most once per request. isSucc is false for transport, decode or XML failures, and
     * result's runtime type depends on the command: null, a String, or one of the bean types built
     * in the handlers below.
     */
    public interface PrivateProtocolCallBack {
        void callBack(boolean isSucc, Object result);
    }



    /**
     * Shortcut with channel -1 and no alarmType, which ends up in the three-argument overload
     * where parseXmlDocument always gets an empty alarmType.
     */
    public static void p2PSendXml(PanelDevice panelDevice, byte[] buffer, int mCmd, final PrivateProtocolCallBack callBack) {
        p2PSendXml(panelDevice, -1, buffer, mCmd, callBack);
    }

    /**
     * Shortcut with channel -1 that keeps alarmType, so NVR alarm routing, audio queries and
     * channel tagging in the handlers stay available.
     */
    public static void p2PSendXml(String alarmType, PanelDevice panelDevice, byte[] buffer, int mCmd, final PrivateProtocolCallBack callBack) {
        p2PSendXml(alarmType, panelDevice, -1, buffer, mCmd, callBack);
    }

    /**
     * channelNo is taken for signature parity but not used when building the request; the channel
     * travels inside the XML in buffer. Failures before dispatch are reported through callBack as
     * (false, null).
     */
    public static void p2PSendXml(PanelDevice panelDevice, int channelNo, byte[] buffer, int mCmd, final PrivateProtocolCallBack callBack) {
        try {
            StringBuilder stringBuilder1 = new StringBuilder();
            stringBuilder1.append("{\n" +
                    "    \"args\":{\n");//下面开始拼接
            // One scratch buffer is reused for all four chunks; only the first left bytes of it
            // are encoded each time, so bytes left over from an earlier chunk never go out.
            byte[] tmpBuffer = new byte[1500];
            int already = 0;
            int left = 0;
            // Always four fields, msg0 to msg3, of at most 1500 bytes each, so at most 6000 bytes
            // of buffer are sent. A 3200-byte buffer becomes 1500, 1500, 200 and 0 bytes, and msg3
            // holds an empty Base64 string.
            for (int index = 0; index < 4; ++index) {
                // Once already reaches buffer.length, left is 0 and arraycopy copies nothing,
                // which is what gives the trailing empty fields.
                left = buffer.length - already;
                if (left > 1500) {
                    left = 1500;
                }
                System.arraycopy(buffer, already, tmpBuffer, 0, left);
                stringBuilder1.append("\"msg" + index + "\":\"" + Base64.encodeToString(tmpBuffer, 0, left, Base64.DEFAULT) + "\",\n");
                already += left;
            }
            //下面是尾巴（对应iotId就是设备iotId）
            stringBuilder1.append("    },\n" +
                    "    \"identifier\":\"MSG_EXCHANGE\",\n" +
                    "    \"iotId\":\"" + panelDevice.getIotId() + "\"\n}");

            LogUtils.dTag(TAG, "invokeService param string: " + stringBuilder1);
            // A new helper is made for every call with the application context and this device's
            // iotId; the reply comes through the lambda below, so this outer try does not cover
            // exceptions raised inside it.
            TimeOutReTryUtil timeOutReTryUtil = new TimeOutReTryUtil(AppUtils.getApp(), panelDevice.getIotId(), panelDevice);
            timeOutReTryUtil.invokeService(stringBuilder1.toString(), (succ, resp) -> {
                LogUtils.iTag(TAG, "callService(), request complete," + succ + " resp:" + resp + ",deviceName:" + panelDevice.getIotId());
                if (!succ) {
                    // An AError response is only logged here; the failure itself is reported
                    // further down, after the upload-command check.
                    if (resp instanceof AError) {
                        AError aError = (AError) resp;
                        LogUtils.iTag(TAG, "callService(), request complete," + succ + " resp:" + resp + ",deviceName:" + panelDevice.getIotId() +
                                ",error:" + aError.getMsg() + "," + aError.getCode() + "," + aError.getOriginResponseObject());
                    }
                }

                // Upload commands return here whether or not the call succeeded, so their callers
                // get the raw succ and resp and none of the XML handling below runs.
                if (checkPanelDeviceInvokeServiceState(mCmd, succ, resp, callBack)) return;

                if (succ) {  //判断阿里平台对控件操作是否成功;
                    StringBuilder stringBuilder = new StringBuilder();
                    try {
                        // resp is the service reply as a JSON string; its data field is itself a
                        // JSON string holding msg0 to msg3, which mirrors the request layout.
                        JSONObject jsonObject = JSON.parseObject((String) resp);
                        // Each field is Base64-decoded and turned into text as GBK on its own,
                        // then appended in order; a missing field or bad Base64 throws and ends in
                        // the (false, null) report below.
                        stringBuilder.append(new String(Base64.decode(JSON.parseObject(jsonObject.getString("data")).getString("msg0"), Base64.DEFAULT), "GBK"));
                        stringBuilder.append(new String(Base64.decode(JSON.parseObject(jsonObject.getString("data")).getString("msg1"), Base64.DEFAULT), "GBK"));
                        stringBuilder.append(new String(Base64.decode(JSON.parseObject(jsonObject.getString("data")).getString("msg2"), Base64.DEFAULT), "GBK"));
                        stringBuilder.append(new String(Base64.decode(JSON.parseObject(jsonObject.getString("data")).getString("msg3"), Base64.DEFAULT), "GBK"));

                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callBack != null) {
                            callBack.callBack(false, null);
                        }
                        return;
                    }

                    String xmltemp = stringBuilder.toString();
                    // This is a full parse used only as a yes/no check; the text is parsed again
                    // below to read the header and body.
                    boolean isXmlDocument = isXmlDocument(xmltemp);
                    LogUtils.iTag(TAG, "接收到私有协议的数据 :" + xmltemp + ",xml 格式是否正确：" + isXmlDocument);
                    // msgBody stays empty when there is no MESSAGE_BODY, no element inside it, or
                    // any parse step throws, and parseXmlDocument still runs with the empty value.
                    String msgBody = "";
                    //校验是否是一个合格的xml
                    if (isXmlDocument) {
                        try {
                            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                            Document doc = dBuilder.parse(new InputSource(new StringReader(xmltemp)));

                            // Only the first MESSAGE_HEADER is read; if it is missing this is only
                            // logged.
                            Node n = doc.getElementsByTagName("MESSAGE_HEADER").item(0);
                            if (n == null) {
                                //没有找到消息头
                                Log.i(TAG, "not find msg header in xml!!");

                            }
                            Element e = (Element) n;

                            // The header attributes are read only for the log; the handler is
                            // chosen by the mCmd the caller passed, not by the Msg_code in the
                            // reply.
                            String msgType = e.getAttribute("Msg_type");
                            String msgCode = e.getAttribute("Msg_code");
                            String msgFlag = e.getAttribute("Msg_flag");
                            LogUtils.dTag(TAG, "查询通道Msg_channel：" + e.getAttribute("Msg_channel") + "," + "Msg_type=" + msgType + "," + "Msg_code=" + msgCode + "," + "Msg_flag=" + msgFlag);
                            //解析消息体
                            try {
                                // Only the first MESSAGE_BODY element is used.
                                NodeList nodeList = doc.getElementsByTagName("MESSAGE_BODY");
                                if (nodeList.getLength() > 0) {
                                    NodeList body = ((Element) nodeList.item(0)).getChildNodes();
                                    // Walks the body's children to the first element node,
                                    // skipping whitespace text and comments left over from
                                    // formatting.
                                    for (int index = 0; index < body.getLength(); ++index) {
                                        n = body.item(index);
                                        if (n.getNodeType() == Node.ELEMENT_NODE) {
                                            e = (Element) n;
                                            StringWriter sw = new StringWriter();
                                            Transformer serializer = TransformerFactory.newInstance().newTransformer();
                                            // Leaving out the XML declaration makes msgBody a bare
                                            // element fragment, which is the form the
                                            // fromXML-style parsers in the handlers receive.
                                            serializer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
                                            PrintWriter writer = new PrintWriter(sw);
                                            serializer.transform(new DOMSource(e), new StreamResult(writer));
                                            msgBody = sw.toString();
                                            LogUtils.dTag(TAG, "msgBody:" + msgBody);
                                            // Stops at the first element, so any sibling elements
                                            // in the body do not reach the handlers through
                                            // msgBody; they are still present in xmltemp and the
                                            // JSON form.
                                            break;
                                        }
                                    }
                                } else {
                                    Log.w(TAG, "msg body not found!");
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // alarmType is always empty on this path, so the NVR alarm branch is never
                        // taken and handlers that tag results with alarmType write an empty value,
                        // for example channelNum "" for code 802.
                        parseXmlDocument("", xmltemp, msgBody, mCmd, callBack);
                    } else if (xmltemp.startsWith(UN_SUPPORT)) {
                        Log.e(TAG, "p2PSendXml: unsupport");
                        if (callBack != null) {
                            callBack.callBack(false, null);
                        }
                    } else {
                        Log.e(TAG, "p2PSendXml: no isXmlDocument");
                        if (callBack != null) {
                            callBack.callBack(false, null);
                        }
                    }
                } else {
                    // On failure resp is treated as an AError so its message, code and sub-message
                    // can be logged before reporting (false, null).
                    AError aError = (AError) resp;
                    Log.e(TAG, "callService(), request complete," + succ + " resp:" + "msg:" + aError.getMsg() + ",code:" + aError.getCode() + ",submsg:" + aError.getSubMsg());
                    if (callBack != null) {
                        callBack.callBack(false, null);
                    }
                }
            });
        } catch (Exception e) {
            // Catches failures while building and dispatching the request, such as a null buffer
            // or panelDevice, and reports them as (false, null).
            e.printStackTrace();
            Log.e(TAG, "p2PSendXml: exception-->" + e.getLocalizedMessage());
            if (callBack != null) {
                callBack.callBack(false, null);
            }
        }

    }

    /**
     * Returns true when the command is one of the three upload codes, after handing succ and resp
     * straight to the callback; both p2PSendXml variants return at once on true, so the callback
     * fires exactly once for those codes.
     */
    private static boolean checkPanelDeviceInvokeServiceState(int mCmd, boolean succ, Object resp, PrivateProtocolCallBack callBack) {
        switch (mCmd) {
            case Define.CMD_UP_LOAD_FILE_END:
            case Define.CMD_UP_LOAD_FILE_ING:
            case Define.CMD_UP_LOAD_FILE_START:
                if (callBack != null) {
                    callBack.callBack(succ, resp);
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Same request framing as the overload without alarmType, but alarmType is passed on to
     * parseXmlDocument. There it selects the NVR alarm path, the NVR audio type or the audio file
     * query, or is copied into results as a channel number or iotId.
     */
    public static void p2PSendXml(String alarmType, PanelDevice panelDevice, int channelNo, byte[] buffer, int mCmd, final PrivateProtocolCallBack callBack) {
        try {
            StringBuilder stringBuilder1 = new StringBuilder();
            stringBuilder1.append("{\n" +
                    "    \"args\":{\n");//下面开始拼接
            byte[] tmpBuffer = new byte[1500];
            int already = 0;
            int left = 0;
            for (int index = 0; index < 4; ++index) {
                left = buffer.length - already;
                if (left > 1500) {
                    left = 1500;
                }
                System.arraycopy(buffer, already, tmpBuffer, 0, left);
                stringBuilder1.append("\"msg" + index + "\":\"" + Base64.encodeToString(tmpBuffer, 0, left, Base64.DEFAULT) + "\",\n");
                already += left;
            }
            //下面是尾巴（对应iotId就是设备iotId）
            stringBuilder1.append("    },\n" +
                    "    \"identifier\":\"MSG_EXCHANGE\",\n" +
                    "    \"iotId\":\"" + panelDevice.getIotId() + "\"\n}");

            TimeOutReTryUtil timeOutReTryUtil = new TimeOutReTryUtil(AppUtils.getApp(), panelDevice.getIotId(), panelDevice);
            timeOutReTryUtil.invokeService(stringBuilder1.toString(), (succ, resp) -> {
                // The upload check runs before the log line here, with the same effect as in the
                // other overload: a true result ends the lambda before any decoding.
                boolean handled = checkPanelDeviceInvokeServiceState(mCmd, succ, resp, callBack);

                LogUtils.iTag(TAG, "callService(), request complete," + succ + " resp:" + resp);
                if (handled) return;

                if (succ) {  //判断阿里平台对控件操作是否成功;
                    StringBuilder stringBuilder = new StringBuilder();
                    try {
                        JSONObject jsonObject = JSON.parseObject((String) resp);
                        stringBuilder.append(new String(Base64.decode(JSON.parseObject(jsonObject.getString("data")).getString("msg0"), Base64.DEFAULT), "GBK"));
                        stringBuilder.append(new String(Base64.decode(JSON.parseObject(jsonObject.getString("data")).getString("msg1"), Base64.DEFAULT), "GBK"));
                        stringBuilder.append(new String(Base64.decode(JSON.parseObject(jsonObject.getString("data")).getString("msg2"), Base64.DEFAULT), "GBK"));
                        stringBuilder.append(new String(Base64.decode(JSON.parseObject(jsonObject.getString("data")).getString("msg3"), Base64.DEFAULT), "GBK"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callBack != null) {
                            callBack.callBack(false, null);
                        }
                        return;
                    }

                    String xmltemp = stringBuilder.toString();
                    boolean isXmlDocument = isXmlDocument(xmltemp);
                    LogUtils.iTag(TAG, "接收到私有协议的数据 :" + xmltemp + ",xml 格式是否正确：" + isXmlDocument);
                    String msgBody = "";
                    if (isXmlDocument) {
                        try {
                            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                            Document doc = dBuilder.parse(new InputSource(new StringReader(xmltemp)));

                            // From here to the parse call the header and body extraction matches
                            // the other overload; only the result for a non-XML reply differs.
                            Node n = null;
                            Element e = null;
                            n = doc.getElementsByTagName("MESSAGE_HEADER").item(0);
                            if (n == null) {
                                //没有找到消息头
                                Log.i(TAG, "not find msg header in xml!!");

                            }
                            e = (Element) n;
                            String msgType = e.getAttribute("Msg_type");
                            String msgCode = e.getAttribute("Msg_code");
                            String msgFlag = e.getAttribute("Msg_flag");
                            LogUtils.dTag(TAG, "查询通道Msg_channel：" + e.getAttribute("Msg_channel") + "," + "Msg_type=" + msgType + "," + "Msg_code=" + msgCode + "," + "Msg_flag=" + msgFlag);
                            //解析消息体
                            try {
                                NodeList nodeList = doc.getElementsByTagName("MESSAGE_BODY");
                                if (nodeList.getLength() > 0) {
                                    NodeList body = ((Element) nodeList.item(0)).getChildNodes();
                                    for (int index = 0; index < body.getLength(); ++index) {
                                        n = body.item(index);
                                        if (n.getNodeType() == Node.ELEMENT_NODE) {
                                            e = (Element) n;

                                            StringWriter sw = new StringWriter();
                                            Transformer serializer = TransformerFactory.newInstance().newTransformer();
                                            serializer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
                                            PrintWriter writer = new PrintWriter(sw);
                                            serializer.transform(new DOMSource(e), new StreamResult(writer));
                                            msgBody = sw.toString();
                                            LogUtils.dTag(TAG, "msgBody:" + msgBody);
                                            break;
                                        }
                                    }
                                } else {
                                    Log.w(TAG, "msg body not found!");
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Unlike the three-argument overload, the caller's alarmType reaches the
                        // handlers here.
                        parseXmlDocument(alarmType, xmltemp, msgBody, mCmd, callBack);
                    } else {
                        // Both branches report false with "unsupport" plus the device iotId as the
                        // result, so a caller sending to several devices can tell which one
                        // replied with non-XML text.
                        if (xmltemp.startsWith(UN_SUPPORT)) {
                            if (callBack != null) {
                                callBack.callBack(false, "unsupport" + panelDevice.getIotId());
                            }
                        } else {
                            if (callBack != null) {
                                callBack.callBack(false, "unsupport" + panelDevice.getIotId());
                            }
                        }
                    }
                } else {
                    // A failed service call reports (false, null) here without logging the error
                    // object.
                    if (callBack != null) {
                        callBack.callBack(false, null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.callBack(false, null);
            }
        }

    }

    /**
     * Dispatches a decoded reply to one handler. xmltemp is the whole reply, msgBody the first
     * body element as text, and json the whole reply converted by XmlToJson; each handler uses
     * whichever form its result type needs.
     */
    private static void parseXmlDocument(String alarmType, String xmltemp, String msgBody, int mCmd, PrivateProtocolCallBack callBack) {
        // The JSON is built from the whole reply, header included, so the Gson-based response
        // classes must model the full document root and not just the body.
        String json = new XmlToJson.Builder(xmltemp).build().toString();
        LogUtils.dTag(TAG, json);
        //区分开是不是报警的消息
        if (NVR_ALARM_TYPE.equals(alarmType)) {
            parseNvrAlarmMsg(xmltemp, msgBody, json, callBack);
        } else {
            switch (mCmd) {

                case Define.CMD_GET_REMIND_VOICE:  //路灯和微光提示音
                    parseGetRemindVoice(xmltemp, msgBody, json, callBack);

                    break;
                case Define.CMD_SET_REMIND_VOICE:
                    parseSetRemindVoice(xmltemp, msgBody, json, callBack);
                    break;

                case Define.CMD_GET_STREET_LAMP:
                    parseGetStreetLamp(xmltemp, msgBody, json, callBack);
                    break;

                case Define.CMD_SET_STREET_LAMP:
                    parseSetStreetLamp(xmltemp, msgBody, json, callBack);
                    break;
                case Define.CMD_GET_MEDIA_VIDEO_CAPTURE:      //参数查询
                    parseGetVideoCapture(xmltemp, msgBody, json, callBack);
                    break;
                case Define.CMD_GET_MEDIA_VIDEO_OSD:      //OSD查询
                    parseOverlay(xmltemp, json, callBack);
                    break;
                case Define.CMD_SET_MEDIA_VIDEO_CAPTURE:      //参数设置
                    parseSetVideoCapture(xmltemp, json, callBack);
                    break;
                case Define.CMD_GET_MEDIA_VIDEO_CONFIG:
                    parseGetMediaVideoConfig(xmltemp, msgBody, json, callBack);
                    break;
                // Bare numeric codes are routed the same way as the Define constants; the case
                // values must match the command code the caller passed to p2PSendXml.
                case 502:
                    parseAudioConfig(alarmType, xmltemp, json, callBack);
                    break;
                case 525:
                    parseSetOverlayListJson(xmltemp, json, callBack);
                    break;
                case 527:
                    parseSetAudioJson(xmltemp, json, callBack);
                    break;
                case 523:
                    parsesetMedioVideoEncode(xmltemp, msgBody, json, callBack);
                    break;
                case 802:
                    parseGetAlarmMotionDetectConfig(alarmType, xmltemp, msgBody, json, callBack);
                    break;
                case 822:
                    parseSetAlarmMotionDetectConfig(alarmType, xmltemp, msgBody, json, callBack);
                    break;
                case 1031:
                    parseGetMediaCapability(xmltemp, msgBody, json, callBack);
                    break;

                case Define.CMD_GET_PTZ_FANZHUAN:
                    parseGetPtzFanZhuan(xmltemp, msgBody, json, callBack);
                    break;
                case Define.CMD_SET_PTZ_FANZHUAN:
                    parseSetPtzFanZhuan(xmltemp, msgBody, json, callBack);
                    break;

                case Define.CMD_GET_VIDEO_GATE:
                    parseGetVideoGate(xmltemp, msgBody, json, callBack);
                    break;
                case Define.CMD_SET_VIDEO_GATE:
                    parseSetVideoGate(xmltemp, msgBody, json, callBack);
                    break;

                case Define.CMD_GET_ALARM_PD:
                    parseGetAlarmPd(alarmType, xmltemp, msgBody, json, callBack);
                    break;
                case Define.CMD_SET_ALARM_PD:
                    parseSetAlarmPd(alarmType, xmltemp, json, callBack);
                    break;


                case 700:
                    parseGetRecordConfig(xmltemp, msgBody, json, callBack);
                    break;
                case 720:
                    parseSetRecordConfig(xmltemp, msgBody, json, callBack);
                    break;
                case 1021:
                    parseRecordFileListJson(alarmType, xmltemp, msgBody, json, callBack);
                    break;
                case 1014:
                    parseGetStorageInfo(xmltemp, msgBody, json, callBack);
                    break;
                case 1017:
                    parseStorageDeviceFormat(xmltemp, msgBody, json, callBack);
                    break;
                case Define.CMD_PTZ_CALIBRATION_START:
                    parseSetPtz3d(xmltemp, msgBody, json, callBack);
                    break;
                case Define.CMD_PTZ_CALIBRATION_RESTORE:
                    parseSetPtz3dRestore(xmltemp, msgBody, json, callBack);
                    break;
                case 1098:
                    parseOtaCheckUpdate(xmltemp, json, callBack);
                    break;
                case 1099:
                    parseOtaStartUpgrade(xmltemp, msgBody, json, callBack);
                    break;
                case 1037:
                    parseGet4GNetworkStatusConfig(xmltemp, msgBody, json, callBack);
                    break;
                case 1121:
                    //设置MTU
                    parseSetMtuValue(xmltemp, msgBody, json, callBack);
                    break;
                case 1120:
                    //获取MTU
                    parseGetMtuValue(xmltemp, msgBody, json, callBack);
                    break;
                case 1020:      //内容获取
                    parseGetSystemControlString(alarmType, xmltemp, msgBody, json, callBack);
                    break;
                case 1005:    //设置设备时间
                    parseSetSystemTime(xmltemp, json, callBack);
                    break;
                case 1012:
                    parseGetSystemVersionInfo(alarmType, xmltemp, json, callBack);
                    break;
                case 1002:   //恢复设备出厂配置
                    parseRestoreDevice(xmltemp, json, callBack);
                    break;
                case 1007:   //重启设备
                    parseRebootDevice(xmltemp, json, callBack);
                    break;
                case 1112:
                    parseMsgScareOff(xmltemp, json, callBack);
                    break;
                // Codes not listed here produce no callback at all, so a caller waiting on one
                // never hears back.
                default:
                    break;
            }

        }
    }

    /**
     * Set-style handlers like this report success with a null result; success here only means a
     * well-formed XML reply arrived, since Msg_flag and the body are not checked.
     */
    private static void parseSetRemindVoice(String xmltemp, String msgBody, String json, PrivateProtocolCallBack callBack) {
        if (callBack != null) {
            callBack.callBack(true, null);
        }
    }

    /**
     * Returns the body fragment as a String and leaves parsing to the caller.
     */
    private static void parseGetRemindVoice(String xmltemp, String msgBody, String json, PrivateProtocolCallBack callBack) {
        if (callBack != null) {
            callBack.callBack(true, msgBody);
        }
    }

    private static void parseSetStreetLamp(String xmltemp, String msgBody, String json, PrivateProtocolCallBack callBack) {
        if (callBack != null) {
            callBack.callBack(true, null);
        }
    }

    /**
     * Unlike the remind-voice query, this returns the whole reply including the header, not just
     * msgBody.
     */
    private static void parseGetStreetLamp(String xmltemp, String msgBody, String json, PrivateProtocolCallBack callBack) {
        if (callBack != null) {
            callBack.callBack(true, xmltemp);
        }
    }

    private static void parseSetPtz3dRestore(String xmltemp, String msgBody, String json, PrivateProtocolCallBack callBack) {
        if (callBack != null) {
            callBack.callBack(true, null);
        }
    }

    private static void parseSetPtz3d(String xmltemp, String msgBody, String json, PrivateProtocolCallBack callBack) {
        if (callBack != null) {
            callBack.callBack(true, null);
        }
    }

    private static void parseSetPtzFanZhuan(String xmltemp, String msgBody, String json, PrivateProtocolCallBack callBack) {
        if (callBack != null) {
            callBack.callBack(true, null);
        }
    }

    /**
     * fromXML is called on the body fragment and its result is cast to the bean type; the callback
     * receives that returned object.
     */
    private static void parseGetPtzFanZhuan(String xmltemp, String msgBody, String json, PrivateProtocolCallBack callBack) {
        NetSDK_Ptz_Direction ptzDirection = new NetSDK_Ptz_Direction();
        ptzDirection = (NetSDK_Ptz_Direction) ptzDirection.fromXML(msgBody);
        if (callBack != null) {
            callBack.callBack(true, ptzDirection);
        }
    }

    private static void parsesetMedioVideoEncode(String xmltemp, String msgBody, String json, PrivateProtocolCallBack callBack) {
        if (callBack != null) {
            callBack.callBack(true, null);
        }
    }

    /**
     * Same fragment-to-bean pattern as the PTZ query; an empty msgBody is still passed to fromXML.
     */
    private static void parseGetMediaCapability(String xmltemp, String msgBody, String json, PrivateProtocolCallBack callBack) {
        NetSDK_Media_Capability capability = new NetSDK_Media_Capability();
        capability = (NetSDK_Media_Capability) capability.fromXML(msgBody);
        if (callBack != null) {
            callBack.callBack(true, capability);
        }
    }

    private static void parseGetMediaVideoConfig(String xmltemp, String msgBody, String json, PrivateProtocolCallBack callBack) {
        NetSDK_Media_Video_Config config = new NetSDK_Media_Video_Config();
        config = (NetSDK_Media_Video_Config) config.fromXML(msgBody);

        if (callBack != null) {
            callBack.callBack(true, config);
        }
    }

    /**
     * A non-empty alarmType is returned as the result so the caller can match this reply to the
     * request it sent, for example per channel.
     */
    private static void parseSetAlarmMotionDetectConfig(String alarmType, String xmltemp, String msgBody, String json, PrivateProtocolCallBack callBack) {
        if (callBack != null) {
            if (!TextUtils.isEmpty(alarmType)) {
                callBack.callBack(true, alarmType);
            } else {
                callBack.callBack(true, null);
            }
        }
    }

    /**
     * The parsed object's channelNum is overwritten with alarmType, which is empty when the
     * request came through an overload without alarmType.
     */
    private static void parseGetAlarmMotionDetectConfig(String alarmType, String xmltemp, String msgBody, String json, PrivateProtocolCallBack callBack) {
        NetSDK_MotionDetectAlarm motionDetectAlarm = new NetSDK_MotionDetectAlarm();
        motionDetectAlarm = (NetSDK_MotionDetectAlarm) motionDetectAlarm.fromXML(msgBody);
        motionDetectAlarm.channelNum = alarmType;
        if (callBack != null) {
            callBack.callBack(true, motionDetectAlarm);
        }
    }

    private static void parseGet4GNetworkStatusConfig(String xmltemp, String msgBody, String json, PrivateProtocolCallBack callBack) {
        if (callBack != null) {
            callBack.callBack(true, msgBody);
        }
    }

    /**
     * Reached only through the NVR_ALARM_TYPE check in parseXmlDocument, for any command code.
     */
    private static void parseNvrAlarmMsg(String xmltemp, String msgBody, String json, PrivateProtocolCallBack callBack) {
        if (callBack != null) {
            callBack.callBack(true, msgBody);
        }
    }


    private static void parseSetRecordConfig(String xmltemp, String msgBody, String json, PrivateProtocolCallBack callBack) {
        if (callBack != null) {
            callBack.callBack(true, null);
        }
    }

    /**
     * Uses the body fragment rather than the JSON form; the fromXML result is what reaches the
     * callback.
     */
    private static void parseGetRecordConfig(String xmltemp, String msgBody, String json, PrivateProtocolCallBack callBack) {
        //解析 msgBody
        LogUtils.dTag(TAG, "parseGetRecordConfig msgBody:" + msgBody);
        NetSDK_RecordConfig config = new NetSDK_RecordConfig();
        config = (NetSDK_RecordConfig) config.fromXML(msgBody);
        if (callBack != null) {
            callBack.callBack(true, config);
        }
    }

    private static void parseStorageDeviceFormat(String xmltemp, String msgBody, String json, PrivateProtocolCallBack callBack) {
        if (callBack != null) {
            callBack.callBack(true, null);
        }
    }

    /**
     * Same fragment-to-bean pattern as the record configuration query.
     */
    private static void parseGetStorageInfo(String xmltemp, String msgBody, String json, PrivateProtocolCallBack callBack) {
        NetSDK_Storage_Info storage_info = new NetSDK_Storage_Info();
        storage_info = (NetSDK_Storage_Info) storage_info.fromXML(msgBody);
        if (callBack != null) {
            callBack.callBack(true, storage_info);
        }
    }

    private static void parseSetVideoGate(String xmltemp, String msgBody, String json, PrivateProtocolCallBack callBack) {
        if (callBack != null) {
            callBack.callBack(true, null);
        }
    }

    /**
     * One of the few handlers that reports false when parsing the body throws; most others either
     * do not catch or report true with null.
     */
    private static void parseGetVideoGate(String xmltemp, String msgBody, String json, PrivateProtocolCallBack callBack) {
        try {
            VideoGate videoGate = new VideoGate();
            videoGate = videoGate.fromXml(msgBody);
            LogUtils.eTag(TAG, "====>videoGate:" + videoGate);
            if (callBack != null) {
                callBack.callBack(true, videoGate);
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.eTag(TAG, "====>videoGate:" + "Exception---" + e.getLocalizedMessage());
            if (callBack != null) {
                callBack.callBack(false, null);
            }
        }
    }

    private static void parseSetMtuValue(String xmltemp, String msgBody, String json, PrivateProtocolCallBack callBack) {
        if (callBack != null) {
            callBack.callBack(true, null);
        }
    }

    /**
     * A Gson failure is reported as success with a null result, so callers must check result for
     * null as well as isSucc.
     */
    private static void parseGetMtuValue(String xmltemp, String msgBody, String json, PrivateProtocolCallBack callBack) {
        Gson gson = new Gson();
        try {
            MtuResponse response = gson.fromJson(json, MtuResponse.class);
            if (callBack != null) {
                callBack.callBack(true, response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.callBack(true, null);
            }
        }
    }

    /**
     * Parses the body fragment into the nested NetSDK_OTA bean and returns it as success.
     */
    private static void parseOtaStartUpgrade(String xmltemp, String msgBody, String json, PrivateProtocolCallBack callBack) {
        NetSDK_OTA.NetSDK_StartUpgradeOrProgress startUpgradeOrProgress = new NetSDK_OTA.NetSDK_StartUpgradeOrProgress();
        startUpgradeOrProgress = (NetSDK_OTA.NetSDK_StartUpgradeOrProgress) startUpgradeOrProgress.fromXML(msgBody);
        if (callBack != null) {
            callBack.callBack(true, startUpgradeOrProgress);
        }
    }

    /**
     * Works from the JSON of the whole reply; a Gson failure still reports true with a null
     * result.
     */
    private static void parseOtaCheckUpdate(String xmltemp, String json, PrivateProtocolCallBack callBack) {
        Gson gson = new Gson();
        try {
            CheckHardWareUpdate checkHardWareUpdateInfo = gson.fromJson(json, CheckHardWareUpdate.class);
            if (callBack != null) {
                callBack.callBack(true, checkHardWareUpdateInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.callBack(true, null);
            }
        }
    }

    /**
     * On this path alarmType carries the device iotId, stored on the response together with the
     * raw body fragment so both reach the caller.
     */
    private static void parseGetSystemControlString(String alarmType, String xmltemp, String msgBody, String json, PrivateProtocolCallBack callBack) {
        Gson gson = new Gson();
        try {
            AbilitySetResponse response = gson.fromJson(json, AbilitySetResponse.class);
            response.setIotId(alarmType);
            response.setMsgBody(msgBody);
            if (callBack != null) {
                callBack.callBack(true, response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.callBack(true, null);
            }
        }
    }

    private static void parseMsgScareOff(String xmltemp, String json, PrivateProtocolCallBack callBack) {
        if (callBack != null) {
            callBack.callBack(true, null);
        }
    }

    /**
     * Echoes a non-empty alarmType back as the result, the same way as the motion-detect set
     * handler.
     */
    private static void parseSetAlarmPd(String alarmType, String xmltemp, String json, PrivateProtocolCallBack callBack) {
        if (callBack != null) {
            if (!TextUtils.isEmpty(alarmType)) {
                callBack.callBack(true, alarmType);
            } else {
                callBack.callBack(true, null);
            }
        }
    }

    /**
     * Reports false when there is no body element, for example when the XML parse failed upstream,
     * and otherwise tags the parsed object with alarmType as its channelNum.
     */
    private static void parseGetAlarmPd(String alarmType, String xmltemp, String msgBody, String json, PrivateProtocolCallBack callBack) {
        if (!TextUtils.isEmpty(msgBody)) {
            NetSDK_PersonDetectAlarm personDetectAlarm = new NetSDK_PersonDetectAlarm();
            personDetectAlarm = (NetSDK_PersonDetectAlarm) personDetectAlarm.fromXML(msgBody);
            personDetectAlarm.channelNum = alarmType;
            if (callBack != null) {
                callBack.callBack(true, personDetectAlarm);
            }
        } else {
            if (callBack != null) {
                callBack.callBack(false, null);
            }
        }
    }

    private static void parseRebootDevice(String xmltemp, String json, PrivateProtocolCallBack callBack) {
        if (callBack != null) {
            callBack.callBack(true, null);
        }
    }

    private static void parseRestoreDevice(String xmltemp, String json, PrivateProtocolCallBack callBack) {
        if (callBack != null) {
            callBack.callBack(true, null);
        }
    }

    private static void parseSetSystemTime(String xmltemp, String json, PrivateProtocolCallBack callBack) {
        if (callBack != null) {
            callBack.callBack(true, null);
        }
    }

    /**
     * alarmType is stored as the channel number on the response; a Gson failure reports true with
     * null.
     */
    private static void parseGetSystemVersionInfo(String alarmType, String xmltemp, String json, PrivateProtocolCallBack callBack) {
        Gson gson = new Gson();
        try {
            SystemInfoResponse response = gson.fromJson(json, SystemInfoResponse.class);
            response.setChanelNum(alarmType);
            if (callBack != null) {
                callBack.callBack(true, response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.callBack(true, null);
            }
        }
    }

    private static void parseSetVideoCapture(String xmltemp, String json, PrivateProtocolCallBack callBack) {
        if (callBack != null) {
            callBack.callBack(true, null);
        }
    }

    /**
     * The capture element is parsed from the body fragment by the bean's own parseXml, and any
     * exception still reports success with a null result.
     */
    private static void parseGetVideoCapture(String xmltemp, String msgBody, String json, PrivateProtocolCallBack callBack) {
        Gson gson = new Gson();
        try {
            LightConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.CaptureDTO captureDTO = LightConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.CaptureDTO.parseXml(msgBody);
            if (callBack != null) {
                callBack.callBack(true, captureDTO);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.callBack(true, null);
            }
        }
    }

    private static void parseSetAudioJson(String xmltemp, String json, PrivateProtocolCallBack callBack) {
        if (callBack != null) {
            callBack.callBack(true, null);
        }
    }

    /**
     * Only IS_NVR selects the NVR response type; any other alarmType, including empty, uses
     * AudioConfigResponse.
     */
    private static void parseAudioConfig(String alarmType, String xmltemp, String json, PrivateProtocolCallBack callBack) {
        Gson gson = new Gson();
        try {
            if (IS_NVR.equals(alarmType)) {
                NvrAudioConfigResponse response = gson.fromJson(json, NvrAudioConfigResponse.class);
                if (callBack != null) {
                    callBack.callBack(true, response);
                }
            } else {
                AudioConfigResponse response = gson.fromJson(json, AudioConfigResponse.class);
                if (callBack != null) {
                    callBack.callBack(true, response);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.callBack(true, null);
            }
        }
    }

    private static void parseSetOverlayListJson(String xmltemp, String json, PrivateProtocolCallBack callBack) {
        if (callBack != null) {
            callBack.callBack(true, null);
        }
    }

    /**
     * The Gson target is built from the whole reply's JSON; a parse failure reports true with
     * null.
     */
    private static void parseOverlay(String xmltemp, String json, PrivateProtocolCallBack callBack) {
        Gson gson = new Gson();
        try {
            OverlayResponse response = gson.fromJson(json, OverlayResponse.class);
            if (callBack != null) {
                callBack.callBack(true, response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.callBack(true, null);
            }
        }
    }

    /**
     * With alarmType CMD_AUDIO_QUERY the reply becomes an AudioFileResponse; otherwise the result
     * depends on the SearchMode attribute text in msgBody. SearchMode "11" and "1" return msgBody
     * as a String, "10" returns a RecordDateResponse, and any other value or an empty body reports
     * (false, null).
     */
    private static void parseRecordFileListJson(String alarmType, String xmltemp, String msgBody, String json, PrivateProtocolCallBack callBack) {
        if (!TextUtils.isEmpty(alarmType) && Define.CMD_AUDIO_QUERY.equals(alarmType)) {//音频指令
            // The audio parser works on the whole reply, not on msgBody.
            AudioFileResponse audioFileResponse = PrivateProtocolUtil2.parseAudioFileResponse(xmltemp);
            if (callBack != null) {
                callBack.callBack(true, audioFileResponse);
            }
        } else {
            if (!TextUtils.isEmpty(msgBody)) {
                // The quote after each value keeps the three checks apart: a body with
                // SearchMode="11" does not contain the text SearchMode="1" followed by a quote, so
                // the order of the checks does not change the result.
                if (msgBody.contains("SearchMode=\"11\"")) {//报警消息
                    Log.d("pbRecord", "parseRecordFileListJson: --->报警消息");
                    if (callBack != null) {
                        callBack.callBack(true, msgBody);
                    }
                } else if (msgBody.contains("SearchMode=\"1\"")) {//录像
                    Log.d("pbRecord", "parseRecordFileListJson: --->录像");
                    if (callBack != null) {
                        callBack.callBack(true, msgBody);
                    }
                } else if (msgBody.contains("SearchMode=\"10\"")) {//录像日期
                    Log.d("pbRecord", "parseRecordFileListJson: ------->录像日期");
                    //解析出录像的日期

                    RecordDateResponse recordDateResponse = RecordDateResponse.fromXml(msgBody);
                    if (callBack != null) {
                        callBack.callBack(true, recordDateResponse);
                    }
                } else {
                    if (callBack != null) {
                        callBack.callBack(false, null);
                    }
                }
            } else {
                if (callBack != null) {
                    callBack.callBack(false, null);
                }
            }
        }
    }

    /**
     * 生成私有协议查询/设置的xml字符串
     *
     * @param channelNo 通道号，-1 表示不区分通道
     * @param msgType   消息类型
     * @param msgCode   消息码
     * @param msgBody   消息体，为 null 时生成空消息体
     * @return xml字符串
     */
    public static String generateAJNormalConfigString(int channelNo, String msgType, int msgCode, String msgBody) {
        // The -1 check keeps the no-channel value unchanged; any other value is shifted down by
        // one, so channel 3 is written as Msg_channel="2".
        if (channelNo != -1) {
            channelNo = channelNo - 1;//通道号从0开始
        }
        LogUtils.dTag(TAG, "私有协议查询，通道号：" + channelNo);
        // msgType and msgBody are inserted as they are, with no escaping, so msgBody must already
        // be a well-formed XML fragment. A null msgBody gives an empty self-closing MESSAGE_BODY,
        // and Msg_flag is always 0 in requests.
        return "<?xml version=\"1.0\" encoding=\"GB2312\" ?><XML_TOPSEE>\n"
                + "<MESSAGE_HEADER\n"
                + "Msg_type=\"" + msgType + "\"\n"
                + "Msg_code=\"" + msgCode + "\"\n"
                + "Msg_flag=\"0\"\n"
                + "Msg_channel=" + "\"" + channelNo + "\"" + "/>\n"
                + (msgBody == null ? "<MESSAGE_BODY/>" : "<MESSAGE_BODY> " + msgBody + " </MESSAGE_BODY>\n")
                + "</XML_TOPSEE>";
    }

    /**
     * Returns true only if the whole string parses as a DOM document; any parser error, or a null
     * or empty string, gives false, which p2PSendXml treats as a non-XML reply.
     */
    private static boolean isXmlDocument(String xmlStr) {
        boolean isStrXml;
        try {
            InputSource input = new InputSource(new StringReader(xmlStr));
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            db.parse(input);
            isStrXml = true;
        } catch (Exception e) {
            isStrXml = false;
        }
        return isStrXml;
    }

}
