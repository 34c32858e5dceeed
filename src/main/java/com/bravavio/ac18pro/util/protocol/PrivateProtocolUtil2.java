/*
 * Sends a request to a device through the PanelDevice MSG_EXCHANGE service and turns the XML reply
 * into a result for the caller. p2PSendXml splits the request bytes into four base64 fields and
 * sends them through PanelUtil, which adds retries. It then joins the four reply fields, reads the
 * XML header and body, and passes them to parseXmlDocument. That method picks a parser from the
 * message code the caller sent, and each parser reports through PrivateProtocolCallBack. The class
 * keeps no state of its own. generateAJNormalConfigString builds request XML in the same header
 * and body layout that the reply parsing reads.
 */
package com.bravavio.ac18pro.util.protocol;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.bravavio.ac18pro.module.playback.bean.RecordDateResponse;
import com.bravavio.ac18pro.util.protocol.bean.AbilitySetResponse;
import com.bravavio.ac18pro.util.protocol.bean.AudioFileResponse;
import com.bravavio.ac18pro.util.protocol.bean.CheckHardWareUpdate;
import com.bravavio.ac18pro.util.protocol.bean.NetSDK_MotionDetectAlarm;
import com.bravavio.ac18pro.util.protocol.bean.NetSDK_PersonDetectAlarm;
import com.bravavio.ac18pro.util.protocol.bean.SystemInfoResponse;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tools.AError;
import com.framework.common_lib.util.LogUtils;
import com.google.gson.Gson;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import ipc.android.sdk.com.NetSDK_Wifi_Config;

import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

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

/**
 * 功能描述：发送私有协议xml数据来进行设备通信
 */

public class PrivateProtocolUtil2 {
    /**
     * When a caller passes this value as requestDisy, parseXmlDocument skips the JSON conversion
     * and the message-code dispatch, and returns the raw body instead.
     */
    public static final String NVR_ALARM_TYPE = "nvr_alarm_type";
    /**
     * Prefix of the failure payload sent when the reply is not well-formed XML. The device iotId
     * is appended to it.
     */
    public static final String UN_SUPPORT = "unsupport";

    public static final String TAG = PrivateProtocolUtil2.class.getSimpleName();

    /**
     * 查询私有协议定义
     */
    public final static class Define {
        //获取人体侦测报警配置
        public static final int CMD_GET_ALARM_PD = 0x328;

        //设置人体侦测报警配置
        public static final int CMD_SET_ALARM_PD = 0x33D;

        //通道列表
        public static final int CMD_GET_CHANNEL_LIST = 0x4AC;

    }

    /**
     * 私有协议回调
     */
    public interface PrivateProtocolCallBack {
        /**
         * @param isSuccess true: 成功  false:失败
         */
        void callBack(boolean isSuccess, Object o);
    }

    /**
     * Convenience overload that passes -1 as the channel.
     */
    public static void p2PSendXml(Context context, String disy, PanelDevice panelDevice, byte[] data, int msg_code, PrivateProtocolCallBack privateProtocolCallBack) {
        p2PSendXml(context, disy, panelDevice, -1, data, msg_code, privateProtocolCallBack);
    }

    /**
     * requestDisy is never sent to the device. It only travels to the parsers, which use it as a
     * routing marker or copy it onto results as a channel number or id. requestMsgCode picks the
     * parser and is never compared with the Msg_code in the reply. A null callBack is allowed on
     * every path.
     */
    public static void p2PSendXml(Context context, final String requestDisy, final PanelDevice panelDevice, final int channel, final byte[] data, final int requestMsgCode, PrivateProtocolCallBack callBack) {
        try {

            StringBuilder postData = new StringBuilder();
            postData.append("{\n" + "    \"args\":{\n");
            int tempLen;
            int offset = 0;
            // The payload always goes in exactly four fields of at most 1500 bytes each, so only
            // the first 6000 bytes of data are sent. For example, 2000 bytes give msg0 1500 bytes
            // and msg1 500 bytes. msg2 and msg3 get an empty string, because tempLen becomes 0.
            byte[] tempData = new byte[1500];
            for (int j = 0; j < 4; ++j) {
                // 分割要发送的数据
                tempLen = data.length - offset > 1500 ? 1500 : data.length - offset;
                // tempData is reused for every chunk. Only its first tempLen bytes are encoded, so
                // bytes left over from an earlier chunk are never sent.
                System.arraycopy(data, offset, tempData, 0, tempLen);
                // base64编码
                postData.append("\"msg" + j + "\":\"" + Base64.encodeToString(tempData, 0, tempLen, Base64.DEFAULT) + "\",\n");
                offset += tempLen;
            }

            postData.append("    },\n");
            // The device's answer is read below in the same layout: four fields, msg0 to msg3,
            // inside a data object.
            postData.append("    \"identifier\":\"MSG_EXCHANGE\",\n");
            postData.append("    \"iotId\":\"" + panelDevice.getIotId() + "\"\n");
            postData.append("}");

            // A new PanelUtil is made for each request, so its retry counter belongs to this
            // request alone.
            PanelUtil panelUtil = new PanelUtil(context, panelDevice.getIotId(), panelDevice);
            panelUtil.invokeService(postData.toString(), (isSuccess, resp) -> {
                if (isSuccess) {
                    String responseXml = "";
                    String strResult;
                    //把字符串相加拼接起来
                    try {
                        // The reply's data field is itself a JSON string holding msg0 to msg3.
                        // Each chunk is base64-decoded, read as GBK and joined in order. A missing
                        // field or bad base64 throws here and is reported as callBack(false,
                        // null).
                        JSONObject jsonObject = JSON.parseObject((String) resp);
                        String msg0 = JSON.parseObject(jsonObject.getString("data")).getString("msg0");
                        byte[] buf0 = Base64.decode(msg0, Base64.DEFAULT);
                        responseXml += new String(buf0, "GBK");
                        String msg1 = JSON.parseObject(jsonObject.getString("data")).getString("msg1");
                        byte[] buf1 = Base64.decode(msg1, Base64.DEFAULT);
                        responseXml += new String(buf1, "GBK");
                        String msg2 = JSON.parseObject(jsonObject.getString("data")).getString("msg2");
                        byte[] buf2 = Base64.decode(msg2, Base64.DEFAULT);
                        responseXml += new String(buf2, "GBK");
                        String msg3 = JSON.parseObject(jsonObject.getString("data")).getString("msg3");
                        byte[] buf3 = Base64.decode(msg3, Base64.DEFAULT);
                        responseXml += new String(buf3, "GBK");
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callBack != null) {
                            callBack.callBack(false, null);
                        }
                        return;
                    }
                    strResult = responseXml;
                    // Well-formedness is checked with a full parse before the header and body are
                    // read. A reply that fails it goes to the branch that reports it as
                    // unsupported.
                    boolean xmlDocument = isXmlDocument(strResult);

                    LogUtils.iTag(TAG, "\u63a5\u6536\u5230\u79c1\u6709\u534f\u8bae\u7684\u6570\u636e :" + strResult + ",xml \u683c\u5f0f\u662f\u5426\u6b63\u786e\uff1a" + xmlDocument);

                    if (xmlDocument) {
                        String msgBody = "";
                        try {
                            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                            DocumentBuilder builder = factory.newDocumentBuilder();
                            Document document = builder.parse(new InputSource(new StringReader(strResult)));
                            // Only the first MESSAGE_HEADER is read. Its attributes are just
                            // logged here, since the parser is chosen from requestMsgCode, not
                            // from these values.
                            Node item = document.getElementsByTagName("MESSAGE_HEADER").item(0);
                            // Logging is the only handling of a missing header. The attribute
                            // reads that follow then throw, and the catch below leaves msgBody
                            // empty while parsing still continues.
                            if (item == null) {
                                Log.i(TAG, "not find msg header in xml!!");
                            }

                            String typeCode = "";
                            Element e = (Element) item;
                            String typeString = e.getAttribute("Msg_type");

                            typeCode = e.getAttribute("Msg_code");

                           String Msg_flag = e.getAttribute("Msg_flag");

                            String msgChannel = e.getAttribute("Msg_channel");
                            LogUtils.dTag(TAG, "\u67e5\u8be2\u901a\u9053Msg_channel\uff1a" + msgChannel + ",Msg_type=" + typeString
                                    + ",Msg_code=" + typeCode + ",Msg_flag=" + Msg_flag);

                            NodeList elementsByTagName = document.getElementsByTagName("MESSAGE_BODY");

                            if (elementsByTagName.getLength() > 0) {
                                Element item1 = (Element) elementsByTagName.item(0);
                                //提取bodyxml数据
                                if (!TextUtils.isEmpty(typeCode) && Integer.parseInt(typeCode) == Define.CMD_GET_CHANNEL_LIST) {
                                    msgBody = item1.getTextContent();
                                    Log.d("channellist", "p2PSendXml: msgBody=" + msgBody);
                                }else {
                                // For every other code, only the first child element of the body
                                // is turned back into XML text, with no declaration. Text outside
                                // elements and any later sibling elements are dropped.
                                NodeList childNodes = item1.getChildNodes();
                                for (int i = 0; i < childNodes.getLength(); i++) {
                                    Node item2 = childNodes.item(i);
                                    //判断是否是元素
                                    if (item2.getNodeType() == Node.ELEMENT_NODE) {
                                        Element element = (Element) item2;
                                        StringWriter stringWriter = new StringWriter();
                                        Transformer transformer = TransformerFactory.newInstance().newTransformer();
                                        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
                                        PrintWriter printWriter = new PrintWriter(stringWriter);
                                        transformer.transform(new DOMSource(element), new StreamResult(printWriter));
                                        msgBody = stringWriter.toString();
                                        LogUtils.dTag(TAG, "msgBody:" + msgBody);
                                        break;
                                    }
                                }
                                }
                            } else {
                                Log.w(TAG, "msg body not found!");
                            }
                        } catch (Exception e) {
                            // Any DOM or transform error only leaves msgBody as it was. The full
                            // reply text still goes on to parseXmlDocument.
                            e.printStackTrace();
                        }
                        parseXmlDocument(requestDisy, strResult, msgBody, requestMsgCode, callBack);
                    } else {
                        // Both branches send the same failure payload, UN_SUPPORT followed by the
                        // iotId, so this prefix test only decides which branch runs.
                        if (strResult.startsWith(UN_SUPPORT)) {//不支持的私有协议
                            if (callBack != null) {
                                callBack.callBack(false, UN_SUPPORT + panelDevice.getIotId());
                            }
                        } else {//其他错误
                            if (callBack != null) {
                                callBack.callBack(false, UN_SUPPORT + panelDevice.getIotId());
                            }
                        }
                    }

                } else {
                    // A failure from PanelUtil, after its retries, arrives here. AError details
                    // are logged, and the raw failure payload is passed to the caller.
                    if(resp instanceof AError){
                        AError error=(AError)resp;
                        LogUtils.iTag(TAG, "callService(), request complete," + isSuccess + " resp:" + resp + ",deviceName:" + panelDevice.getIotId() +
                                ",error:" + error.getMsg() + "," +  error.getCode() + "," +error.getOriginResponseObject());
                    }

                    if (callBack != null) {
                        callBack.callBack(false, resp);
                    }
                }
            });
        } catch (Exception e) {

            // Errors raised before the request is sent, such as a null data array, land here and
            // are reported as callBack(false, null).
            e.printStackTrace();
            if (callBack != null) {
                callBack.callBack(false, null);
            }
        }
    }

    /**
     * 按请求的消息码分发解析结果
     *
     * @see #p2PSendXml
     */
    private static void parseXmlDocument(String requestDisy, String strResult, String msgBody, int requestMsgCode, PrivateProtocolCallBack callBack) {
        // The NVR marker is checked first, so such requests bypass XmlToJson and requestMsgCode
        // entirely.
        if (NVR_ALARM_TYPE.equals(requestDisy)) {
            //nvr返回的数据不需要通过json转换
            parseNvrAlarmMsg(strResult, msgBody, "", callBack);
            return;
        }

        // result is the whole reply, header included, converted to JSON text. The Gson-based
        // parsers read result, while the XML-based ones read msgBody.
        XmlToJson xmlToJson = new XmlToJson.Builder(strResult).build();
        String result = xmlToJson.toString();

        LogUtils.dTag(TAG, result);
        // Dispatch uses the caller's requestMsgCode. A code with no case falls to default, which
        // returns without calling callBack, so the caller never receives an answer.
        switch (requestMsgCode) {
            //人体侦测
            case Define.CMD_GET_ALARM_PD:
                parseGetAlarmPd(requestDisy, strResult, msgBody, result, callBack);
                break;
            case Define.CMD_SET_ALARM_PD:
                parseSetAlarmPd(requestDisy, strResult, result, callBack);
                break;
            //移动侦测
            case 802:
                parseGetAlarmMotionDetectConfig(requestDisy, strResult, msgBody, result, callBack);
                break;
            case 822:
                parseSetAlarmMotionDetectConfig(requestDisy, strResult, msgBody, result, callBack);
                break;
            case 1012:
                parseGetSystemVersionInfo(requestDisy,strResult,result,callBack);
                break;
            case 1020:
                parseGetSystemControlString(requestDisy,strResult,msgBody,result,callBack);
                break;
            case 326:
                parseSetNetWorkWifiConfig(strResult,msgBody,result,callBack);
                break;
            // This constant comes from PrivateProtocolUtil, not from Define in this class.
            case PrivateProtocolUtil.Define.CMD_SET_NETWORK_G4_CONFIG:
                parseNetworkG4Config(strResult,msgBody,result,callBack);
                break;
            case Define.CMD_GET_CHANNEL_LIST:
                parseGetChannelList(strResult,msgBody,result,callBack);
                break;
            case 1050:
                parseGetWifiApInfo(strResult, msgBody, result, callBack);
                break;
            case 1021:
                parseRecordFileListJson(requestDisy,strResult, msgBody, result, callBack);
                break;
            case 306:
                parseGetNetworkWifiConfig(requestDisy, strResult, msgBody, result, callBack);
                break;
            case 1098:
                // Gson maps the whole converted reply directly into CheckHardWareUpdate and
                // reports it as a success.
                if (callBack != null) callBack.callBack(true, new Gson().fromJson(result, CheckHardWareUpdate.class));
                break;
            default:
                break;
        }
    }

    private static void parseNetworkG4Config(String strResult, String msgBody, String result, PrivateProtocolCallBack callBack) {
        // Reports success with no payload. The reply content is not examined.
        if (callBack != null) {
            callBack.callBack(true,null);
        }
    }

    private static void parseGetChannelList(String strResult, String msgBody, String result, PrivateProtocolCallBack callBack) {
        // Passes on the raw body text, which for this code is the text content of MESSAGE_BODY,
        // not serialized XML.
        if (callBack!=null) {
            callBack.callBack(true,msgBody);
        }
    }

    private static void parseSetNetWorkWifiConfig(String strResult, String msgBody, String result, PrivateProtocolCallBack callBack) {
        // Reports success with no payload, whatever the reply contains.
        if (callBack!=null) {
            callBack.callBack(true,null);
        }
    }

    private static void parseGetWifiApInfo(String strResult, String msgBody, String result, PrivateProtocolCallBack callBack) {
        // Reports success with no payload. msgBody and result are ignored.
        if (callBack != null) {
            callBack.callBack(true,null);
        }
    }

    /**
     * 解析Wifi 获取到的数据
     */
    private static void parseGetNetworkWifiConfig(String requestDisy, String strResult, String msgBody, String result, PrivateProtocolCallBack callBack) {
        // An empty body still reports success, with null as the payload. A non-null payload comes
        // only from a fromXML result that is not null.
        if (!TextUtils.isEmpty(msgBody)) {
            NetSDK_Wifi_Config netSDK_wifi_config = new NetSDK_Wifi_Config();
            //把wifi的xml转为对象
            NetSDK_Wifi_Config fromXML = (NetSDK_Wifi_Config) netSDK_wifi_config.fromXML(msgBody);
            if (fromXML != null) {
                if (callBack != null) {
                    callBack.callBack(true, fromXML);
                }
            } else {
                if (callBack != null) {
                    callBack.callBack(true, null);
                }
            }
        } else {
            if (callBack != null) {
                callBack.callBack(true, null);
            }
        }
    }

    private static void parseRecordFileListJson(String iotId, String strResult, String msgBody, String result, PrivateProtocolCallBack callBack) {
        // This parameter receives requestDisy. The value "audio_query" sends the full reply
        // through parseAudioFileResponse, and even a null result from a parse error is reported as
        // success.
        if (!TextUtils.isEmpty(iotId) && "audio_query".equals(iotId)) {
            AudioFileResponse audioFileResponse = parseAudioFileResponse(strResult);

            if (callBack != null) {
                callBack.callBack(true, audioFileResponse);
            }
        } else {
            if (!TextUtils.isEmpty(msgBody)) {
                // The closing quote keeps the three SearchMode tests from matching one another.
                // For example, SearchMode="11" does not contain SearchMode="1", so their order
                // does not matter. Alarm and record searches return the body XML unchanged, and
                // the date search returns a parsed RecordDateResponse. Any other mode, or an empty
                // body, reports failure.
                if(msgBody.contains("SearchMode=\"11\"")){
                    //alarm
                    Log.d("pbRecord", "parseRecordFileListJson: --->\u62a5\u8b66\u6d88\u606f");
                    if (callBack != null) {
                        callBack.callBack(true, msgBody);
                    }
                }else if(msgBody.contains("SearchMode=\"1\"")){
                    //record
                    Log.d("pbRecord", "parseRecordFileListJson: --->\u5f55\u50cf");
                    if (callBack != null) {
                        callBack.callBack(true, msgBody);
                    }
                }else if(msgBody.contains("SearchMode=\"10\"")){
                    //录像日期
                    Log.d("pbRecord", "parseRecordFileListJson: ------->\u5f55\u50cf\u65e5\u671f");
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
     * Reads the first RESPONSE_PARAM of a full reply into the nested AudioFileResponse objects.
     * With no RESPONSE_PARAM it returns an AudioFileResponse with nothing set. It returns null
     * when the XML cannot be parsed.
     */
    public static AudioFileResponse parseAudioFileResponse(String xmlData){
        try{
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(new InputSource(new StringReader(xmlData)));

            AudioFileResponse audioFileResponse = new AudioFileResponse();

            // 获取RESPONSE_PARAM
            Element responseParamElement = (Element) document.getElementsByTagName("RESPONSE_PARAM").item(0);
            if ( responseParamElement != null) {
                AudioFileResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.RESPONSEPARAMDTO  responseParamDTO = new AudioFileResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.RESPONSEPARAMDTO ();
                // Each attribute is copied only when it is present, so missing ones keep the DTO's
                // default values.
                if (responseParamElement.hasAttribute("FileCount")) {
                    String fileCount = responseParamElement.getAttribute("FileCount");
                    Log.d(TAG, "FileCount: " + fileCount);
                    responseParamDTO.setFileCount(fileCount);
                }

                // 遍历RESPONSE_PARAM的子节点
                NodeList childNodes = responseParamElement.getChildNodes();
                List<AudioFileResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.RESPONSEPARAMDTO.RECORDFILEDTO> recordFiles = new ArrayList<>();
                // Only direct RECORD_FILE children are collected, in document order. Other nodes,
                // such as whitespace text, are skipped. An empty list is still set when there are
                // no files.
                for (int i = 0; i < childNodes.getLength(); i++) {
                    Node node = childNodes.item(i);
                    if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals("RECORD_FILE")) {
                        AudioFileResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.RESPONSEPARAMDTO.RECORDFILEDTO recordFileDTO = new AudioFileResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.RESPONSEPARAMDTO.RECORDFILEDTO();
                        Element recordFileElement = (Element) node;
                        if (recordFileElement.hasAttribute("FilePath")) {
                            String filePath = recordFileElement.getAttribute("FilePath");
                            Log.d(TAG, "FilePath: " + filePath);
                            recordFileDTO.setFilePath(filePath);
                        }
                        if (recordFileElement.hasAttribute("FileLength")) {
                            String fileLength = recordFileElement.getAttribute("FileLength");
                            Log.d(TAG, "FileLength: " + fileLength);
                            recordFileDTO.setFileLength(fileLength);
                        }
                        if (recordFileElement.hasAttribute("FileDuration")) {
                            String fileDuration = recordFileElement.getAttribute("FileDuration");
                            Log.d(TAG, "FileDuration: " + fileDuration);
                            recordFileDTO.setFileDuration(fileDuration);
                        }

                        if (recordFileElement.hasAttribute("UnicodeDesc")) {
                            String unicodeDesc = recordFileElement.getAttribute("UnicodeDesc");
                            Log.d(TAG, "UnicodeDesc: " + unicodeDesc);
                            recordFileDTO.setUnicodeDesc(unicodeDesc);
                        }

                        recordFiles.add(recordFileDTO);
                    }
                }
                responseParamDTO.setRecordFile(recordFiles);
                // The wrapper objects are created only here, so they exist only when
                // RESPONSE_PARAM was found.
                AudioFileResponse.XMLTOPSEEDTO.MESSAGEBODYDTO messageBodyDTO = new AudioFileResponse.XMLTOPSEEDTO.MESSAGEBODYDTO();
                messageBodyDTO.setResponseParam(responseParamDTO);
                AudioFileResponse.XMLTOPSEEDTO xmlTopsee = new AudioFileResponse.XMLTOPSEEDTO();
                xmlTopsee.setMessageBody(messageBodyDTO);
                audioFileResponse.setXmlTopsee(xmlTopsee);
            }
            return audioFileResponse;
        }catch (Exception e){

            e.printStackTrace();
        }
        return null;
    }

    private static void parseGetSystemVersionInfo(String requestDisy, String strResult, String result, PrivateProtocolCallBack callBack) {

        Gson gson = new Gson();
        try {
            // Gson maps the converted reply, and requestDisy is stored through setChanelNum. A
            // mapping failure still reports success, with null as the payload, so callers must
            // check for null.
            SystemInfoResponse systemInfoResponse = gson.fromJson(result, SystemInfoResponse.class);
            systemInfoResponse.setChanelNum(requestDisy);
            if (callBack != null) {
                callBack.callBack(true, systemInfoResponse);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.callBack(true, null);
            }
        }
    }

    private static void parseSetAlarmMotionDetectConfig(String requestDisy, String strResult, String msgBody, String result, PrivateProtocolCallBack callBack) {
        if (callBack != null) {
            // A set reply reports success with requestDisy as the payload, or null when
            // requestDisy is empty. The reply itself is not examined.
            if (!TextUtils.isEmpty(requestDisy)) {
                callBack.callBack(true, requestDisy);
            } else {
                callBack.callBack(true, null);
            }
        }
    }

    private static void parseGetAlarmMotionDetectConfig(String requestDisy, String strResult, String msgBody, String result, PrivateProtocolCallBack callBack) {
        // The body is parsed by fromXML, and the caller's requestDisy is copied into channelNum
        // before the result is reported.
        NetSDK_MotionDetectAlarm netSDK_motionDetectAlarm1 = (NetSDK_MotionDetectAlarm) NetSDK_MotionDetectAlarm.fromXML(msgBody);
        netSDK_motionDetectAlarm1.channelNum = requestDisy;
        if (callBack != null) {
            callBack.callBack(true, netSDK_motionDetectAlarm1);
        }
    }

    private static void parseNvrAlarmMsg(String strResult, String msgCode, String requestDisy, PrivateProtocolCallBack callBack) {
        if (callBack != null) {
            // The second parameter receives msgBody from parseXmlDocument, so the payload is the
            // body XML of the reply.
            callBack.callBack(true, msgCode);
        }
    }


    private static void parseGetSystemControlString(String requestDisy, String strResult, String msgBody, String result, PrivateProtocolCallBack callBack) {
        Gson gson = new Gson();
        try {
            // Gson reads result, and requestDisy and the raw body are attached to the object. A
            // failure reports success with null, as in parseGetSystemVersionInfo.
            AbilitySetResponse abilitySetResponse = gson.fromJson(result, AbilitySetResponse.class);
            abilitySetResponse.setIotId(requestDisy);
            abilitySetResponse.setMsgBody(msgBody);
            if (callBack != null) {
                callBack.callBack(true, abilitySetResponse);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.callBack(true, null);
            }
        }
    }


    /**
     * 解析人体侦测设置结果
     */
    private static void parseSetAlarmPd(String requestDisy, String strResult, String result, PrivateProtocolCallBack callBack) {
        // Same as the motion-detection set reply: requestDisy is echoed back, or null when it is
        // empty.
        if (callBack != null) {
            if (!TextUtils.isEmpty(requestDisy)) {
                callBack.callBack(true, requestDisy);
            } else {
                callBack.callBack(true, null);
            }
        }
    }

    /**
     * 解析人体侦测
     */
    private static void parseGetAlarmPd(String requestDisy, String strResult, String msgBody, String result, PrivateProtocolCallBack callBack) {
        // An empty body here reports failure, unlike in the Wi-Fi parser.
        if (!TextUtils.isEmpty(msgBody)) {
            NetSDK_PersonDetectAlarm netSDK_personDetectAlarm = new NetSDK_PersonDetectAlarm();
            NetSDK_PersonDetectAlarm netSDK_personDetectAlarm1 = (NetSDK_PersonDetectAlarm) netSDK_personDetectAlarm.fromXML(msgBody);
            // requestDisy is copied onto the parsed object as its channel number.
            netSDK_personDetectAlarm1.channelNum = requestDisy;
            if (callBack != null) {
                callBack.callBack(true, netSDK_personDetectAlarm1);
            }
        } else {
            if (callBack != null) {
                callBack.callBack(false, null);
            }

        }
    }


    /**
     * 参数格式
     * <XML_TOPSEE>
     * <MESSAGE_HEADER Msg_type="1000" Msg_code="2" Msg_flag="0" Msg_channel="1" />
     * <MESSAGE_BODY></MESSAGE_BODY>
     * </XML_TOPSEE>
     * Msg_type 消息分类
     * Msg_code 消息码
     * Msg_flag：配置方式，此处固定为0
     * Msg_channel：操作的通道索引值，从0开始
     *
     * @param msgType
     * @param msgCode
     */
    public static String generateAJNormalConfigString(int channel, String msgType, int msgCode, String body) {
        // Callers count channels from 1 and the header counts from 0, so 3 becomes
        // Msg_channel="2". -1 is passed through unchanged.
        if (channel != -1) {
            //从1开始排数据，需要减一，才能控制正确的通道
            channel = channel - 1;
        }
        LogUtils.dTag(TAG, "\u79c1\u6709\u534f\u8bae\u67e5\u8be2\uff0c\u901a\u9053\u53f7\uff1a" + channel);
        StringBuilder configString = new StringBuilder();
        // Example: channel 1, type "1000", code 2 and a null body give a header with
        // Msg_type="1000", Msg_code="2", Msg_flag="0" and Msg_channel="0" on separate lines,
        // followed by <MESSAGE_BODY/>.
        configString.append("<?xml version=\"1.0\" encoding=\"GB2312\" ?>");
        configString.append("<XML_TOPSEE>\n");

        configString.append("<MESSAGE_HEADER");
        //消息分类
        configString.append("\n")
                .append("Msg_type=\"")
                .append(msgType)
                .append("\"");
        //消息码
        configString.append("\n")
                .append("Msg_code=\"")
                .append(msgCode)
                .append("\"");
        //配置方式。默认
        configString.append("\n")
                .append("Msg_flag=\"")
                .append("0")
                .append("\"");
        //通道值
        configString.append("\n")
                .append("Msg_channel=\"")
                .append(channel)
                .append("\"/>\n");

        // A null body gives an empty self-closing element. A body that is not null, even an empty
        // string, is wrapped with a space on each side.
        if (null == body) {
            configString.append("<MESSAGE_BODY/>");
        } else {
            configString.append(("<MESSAGE_BODY> ")).append(body).append(" </MESSAGE_BODY>\n");
        }

        //消息尾部
        configString.append("</XML_TOPSEE>");
        return configString.toString();
    }

    /**
     * Any parse exception gives false. The parsed document is thrown away, so p2PSendXml parses
     * the same text a second time.
     */
    private static boolean isXmlDocument(String xmlString) {
        boolean satisfy = false;
        try {
            InputSource input = new InputSource(new StringReader(xmlString));
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.parse(input);
            satisfy = true;
        } catch (Exception e) {
            satisfy = false;
        }
        return satisfy;
    }

}
