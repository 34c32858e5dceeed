/*
 * Holds a message that Gson maps from JSON: an envelope with a header of three strings and a body
 * that carries one Capture record of string settings. It also converts that record to and from a
 * single XML Capture element. getLightSetCapture writes every Capture field as an attribute of a
 * self-closing element. CaptureDTO.parseXml reads the first Capture element of a document back
 * into a new record, one attribute per field. Both methods use the same attribute names as the
 * @SerializedName keys, so a record written by one is read back field for field by the other, with
 * every value kept as a string. Neither method touches the header, and calls share no state beyond
 * the static log tag.
 */
package com.bravavio.ac18pro.util.protocol.bean;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Top-level holder for one message. Its single field is filled through the key named in the
 * annotation below, and its only logic is the static XML builder.
 */
public class LightConfigResponse {

    /**
     * Log tag for every Log.d call in CaptureDTO.parseXml. The nested static class can use it
     * directly because it is a static member of this enclosing class.
     */
    public static final String TAG = "LightConfigResponse";

    /**
     * Gson reads and writes this field under the JSON key in the annotation, not under the Java
     * name. Renaming the field leaves the JSON format unchanged, while editing the key string
     * changes it.
     */
    @SerializedName("XML_TOPSEE")
    private XMLTOPSEEDTO xmlTopsee;

    /**
     * Returns null until a setter or Gson fills the field; nothing here creates the envelope on
     * demand.
     */
    public XMLTOPSEEDTO getXmlTopsee() {
        return xmlTopsee;
    }

    public void setXmlTopsee(XMLTOPSEEDTO xmlTopsee) {
        this.xmlTopsee = xmlTopsee;
    }

    /**
     * Builds the text of a self-closing Capture element from a record, one attribute per line in
     * the form Name="value". A newline follows the element name and each attribute, and the
     * closing /> sits on its own line. captureDto must not be null, or the first getter call
     * throws NullPointerException. Each value is concatenated as it is, so a null field appears as
     * the four letters null, and an empty field as an empty pair of quotes.
     */
    public static String getLightSetCapture(XMLTOPSEEDTO.MESSAGEBODYDTO.CaptureDTO captureDto) {

        // Attribute names match the names parseXml checks, so parsing the returned text gives back
        // the same record. Take a record whose brightness is "50" and whose other fields are null.
        // The output starts with <Capture, then Brightness="50", then Contrast="null". Parsing
        // that text sets brightness to "50" and contrast to the string "null", not to null.
        return "<Capture\n" +
                "Brightness=\"" + captureDto.getBrightness() + "\"\n" +
                "Contrast=\"" + captureDto.getContrast() + "\"\n" +
                "Saturation=\"" + captureDto.getSaturation() + "\"\n" +
                "Sharpness=\"" + captureDto.getSharpness() + "\"\n" +
                "TVSystem=\"" + captureDto.getTVSystem() + "\"\n" +
                "forct_antiflicker=\"" + captureDto.getForctAntiflicker() + "\"\n" +
                "cropxpix=\"" + captureDto.getCropxpix() + "\"\n" +
                "cropypix=\"" + captureDto.getCropypix() + "\"\n" +
                "HFlip=\"" + captureDto.getHFlip() + "\"\n" +
                "VFlip=\"" + captureDto.getVFlip() + "\"\n" +
                "rotate=\"" + captureDto.getRotate() + "\"\n" +
                "WB_RGB=\"" + captureDto.getWbRgb() + "\"\n" +
                "BackLight=\"" + captureDto.getBackLight() + "\"\n" +
                "HLC=\"" + captureDto.getHlc() + "\"\n" +
                "TNF=\"" + captureDto.getTnf() + "\"\n" +
                "SNF=\"" + captureDto.getSnf() + "\"\n" +
                "IrcutMode=\"" + captureDto.getIrcutMode() + "\"\n" +
                "IrcutSensitivity=\"" + captureDto.getIrcutSensitivity() + "\"\n" +
                "IrcutOpenLedDelay=\"" + captureDto.getIrcutOpenLedDelay() + "\"\n" +
                "led_brightness_mode=\"" + captureDto.getLedBrightnessMode() + "\"\n" +
                "led_brightness_value=\"" + captureDto.getLedBrightnessValue() + "\"\n" +
                "led_brightness_alarm=\"" + captureDto.getLedBrightnessAlarm() + "\"\n" +
                "IrcutNightStartTime=\"" + captureDto.getIrcutNightStartTime() + "\"\n" +
                "IrcutNightEndTime=\"" + captureDto.getIrcutNightEndTime() + "\"\n" +
                "IrcutKeepColor=\"" + captureDto.getIrcutKeepColor() + "\"\n" +
                "led_mode=\"" + captureDto.getLedMode() + "\"\n" +
                "ispadvmode=\"" + captureDto.getIspadvmode() + "\"\n" +
                "bManualGain=\"" + captureDto.getBManualGain() + "\"\n" +
                "gainValue=\"" + captureDto.getGainValue() + "\"\n" +
                "WDRMode=\"" + captureDto.getWDRMode() + "\"\n" +
                "WDRValue=\"" + captureDto.getWDRValue() + "\"\n" +
                "DfrogFlag=\"" + captureDto.getDfrogFlag() + "\"\n" +
                "DfrogValue=\"" + captureDto.getDfrogValue() + "\"\n" +
                "WDRStartTime=\"" + captureDto.getWDRStartTime() + "\"\n" +
                "WDREndTime=\"" + captureDto.getWDREndTime() + "\"\n" +
                "shutter_mode=\"" + captureDto.getShutterMode() + "\"\n" +
                "shutter_mode_night=\"" + captureDto.getShutterModeNight() + "\"\n" +
                "shutter_speed_day=\"" + captureDto.getShutterSpeedDay() + "\"\n" +
                "shutter_speed_night=\"" + captureDto.getShutterSpeedNight() + "\"\n" +
                "isp_mode_color=\"" + captureDto.getIspModeColor() + "\"\n" +
                "isp_mode_night=\"" + captureDto.getIspModeNight() + "\"\n" +
                "videoEncodeMode=\"" + captureDto.getVideoEncodeMode() + "\"\n" +
                "aov_mode=\"" + captureDto.getAovMode() + "\"\n" +
                "aov_fps=\"" + captureDto.getAovFps() + "\"\n" +
                "light_off_sensitivity=\"" + captureDto.getLightOffSensitivity() + "\"\n" +
                "face_exposure_sensitivity=\"" + captureDto.getFaceExposureSensitivity() + "\"\n" +
                "/>";
    }

    /**
     * Message envelope with a header and a body, each mapped by Gson from the key in its
     * annotation. Gson leaves either one null when the source JSON lacks that key.
     */
    public static class XMLTOPSEEDTO {
        @SerializedName("MESSAGE_HEADER")
        private MESSAGEHEADERDTO messageHeader;
        @SerializedName("MESSAGE_BODY")
        private MESSAGEBODYDTO messageBody;

        public MESSAGEHEADERDTO getMessageHeader() {
            return messageHeader;
        }

        public void setMessageHeader(MESSAGEHEADERDTO messageHeader) {
            this.messageHeader = messageHeader;
        }

        public MESSAGEBODYDTO getMessageBody() {
            return messageBody;
        }

        public void setMessageBody(MESSAGEBODYDTO messageBody) {
            this.messageBody = messageBody;
        }

        /**
         * Three header strings taken as they appear in the JSON. Nothing in this file reads or
         * checks them, and neither XML method writes or fills them.
         */
        public static class MESSAGEHEADERDTO {
            @SerializedName("Msg_type")
            private String msgType;
            @SerializedName("Msg_code")
            private String msgCode;
            @SerializedName("Msg_flag")
            private String msgFlag;

            public String getMsgType() {
                return msgType;
            }

            public void setMsgType(String msgType) {
                this.msgType = msgType;
            }

            public String getMsgCode() {
                return msgCode;
            }

            public void setMsgCode(String msgCode) {
                this.msgCode = msgCode;
            }

            public String getMsgFlag() {
                return msgFlag;
            }

            public void setMsgFlag(String msgFlag) {
                this.msgFlag = msgFlag;
            }
        }

        /**
         * Body that holds exactly one Capture record. The XML helpers in this file work on that
         * record alone, never on the body or the envelope.
         */
        public static class MESSAGEBODYDTO {

            /**
             * Null when the JSON body has no Capture key. Check it before passing it to
             * getLightSetCapture, which needs a non-null record.
             */
            @SerializedName("Capture")
            private CaptureDTO capture;

            public CaptureDTO getCapture() {
                return capture;
            }

            public void setCapture(CaptureDTO capture) {
                this.capture = capture;
            }

            /**
             * Flat record of settings, each one a String, filled either by Gson from JSON or by
             * parseXml from XML attributes. Values stay as raw text, so no number parsing or range
             * check happens here. A value such as 50, an empty string or any other text passes
             * through unchanged.
             */
            public static class CaptureDTO {
                /**
                 * Each annotation key equals the XML attribute name used for the same field in
                 * getLightSetCapture and parseXml, so one name serves both JSON and XML. Gson
                 * matches these keys against the fields by reflection, so the accessor names play
                 * no part in the JSON mapping.
                 */
                @SerializedName("Brightness")
                private String brightness;
                @SerializedName("Contrast")
                private String contrast;
                @SerializedName("Saturation")
                private String saturation;
                @SerializedName("Sharpness")
                private String sharpness;
                /**
                 * The field spelling differs from its accessors getTVSystem and setTVSystem. Gson
                 * goes by the annotation key and the XML helpers go by the accessors, so neither
                 * depends on this spelling.
                 */
                @SerializedName("TVSystem")
                private String tVSystem;
                @SerializedName("forct_antiflicker")
                private String forctAntiflicker;
                @SerializedName("cropxpix")
                private String cropxpix;
                @SerializedName("cropypix")
                private String cropypix;
                @SerializedName("HFlip")
                private String hFlip;
                @SerializedName("VFlip")
                private String vFlip;
                @SerializedName("rotate")
                private String rotate;
                @SerializedName("WB_RGB")
                private String wbRgb;
                @SerializedName("BackLight")
                private String backLight;
                @SerializedName("HLC")
                private String hlc;
                @SerializedName("TNF")
                private String tnf;
                @SerializedName("SNF")
                private String snf;
                @SerializedName("IrcutMode")
                private String ircutMode;
                @SerializedName("IrcutSensitivity")
                private String ircutSensitivity;
                @SerializedName("IrcutOpenLedDelay")
                private String ircutOpenLedDelay;
                @SerializedName("led_brightness_mode")
                private String ledBrightnessMode;
                @SerializedName("led_brightness_value")
                private String ledBrightnessValue;
                @SerializedName("led_brightness_alarm")
                private String ledBrightnessAlarm;
                @SerializedName("IrcutNightStartTime")
                private String ircutNightStartTime;
                @SerializedName("IrcutNightEndTime")
                private String ircutNightEndTime;
                @SerializedName("IrcutKeepColor")
                private String ircutKeepColor;
                @SerializedName("led_mode")
                private String ledMode;
                @SerializedName("ispadvmode")
                private String ispadvmode;
                @SerializedName("bManualGain")
                private String bManualGain;
                @SerializedName("gainValue")
                private String gainValue;
                @SerializedName("WDRMode")
                private String wDRMode;
                @SerializedName("WDRValue")
                private String wDRValue;
                @SerializedName("DfrogFlag")
                private String dfrogFlag;
                @SerializedName("DfrogValue")
                private String dfrogValue;
                @SerializedName("WDRStartTime")
                private String wDRStartTime;
                @SerializedName("WDREndTime")
                private String wDREndTime;
                @SerializedName("shutter_mode")
                private String shutterMode;
                @SerializedName("shutter_mode_night")
                private String shutterModeNight;
                @SerializedName("shutter_speed_day")
                private String shutterSpeedDay;
                @SerializedName("shutter_speed_night")
                private String shutterSpeedNight;
                @SerializedName("isp_mode_color")
                private String ispModeColor;
                @SerializedName("isp_mode_night")
                private String ispModeNight;
                @SerializedName("videoEncodeMode")
                private String videoEncodeMode;
                @SerializedName("aov_mode")
                private String aovMode;
                @SerializedName("aov_fps")
                private String aovFps;

                /**
                 * These two fields come after a blank line but follow the same rules:
                 * getLightSetCapture writes them last, and parseXml reads them last.
                 */
                @SerializedName("light_off_sensitivity")
                private String lightOffSensitivity;
                @SerializedName("face_exposure_sensitivity")
                private String faceExposureSensitivity;

                /**
                 * The accessors below come in a different order from the fields. To add a setting,
                 * give it a field with its key, a getter and a setter, an attribute line in
                 * getLightSetCapture and a hasAttribute block in parseXml; the XML round trip
                 * drops any setting that lacks one of these.
                 */
                public String getLedBrightnessValue() {
                    return ledBrightnessValue;
                }

                public void setLedBrightnessValue(String ledBrightnessValue) {
                    this.ledBrightnessValue = ledBrightnessValue;
                }

                public String getRotate() {
                    return rotate;
                }

                public void setRotate(String rotate) {
                    this.rotate = rotate;
                }

                /**
                 * getLightSetCapture and parseXml call this accessor pair by these exact names,
                 * capital B included, so renaming them means editing both methods; the JSON
                 * mapping is not affected.
                 */
                public String getBManualGain() {
                    return bManualGain;
                }

                public void setBManualGain(String bManualGain) {
                    this.bManualGain = bManualGain;
                }

                public String getLedBrightnessAlarm() {
                    return ledBrightnessAlarm;
                }

                public void setLedBrightnessAlarm(String ledBrightnessAlarm) {
                    this.ledBrightnessAlarm = ledBrightnessAlarm;
                }

                public String getBrightness() {
                    return brightness;
                }

                /**
                 * parseXml calls each setter only when its attribute exists. After parsing, a null
                 * here means the attribute was absent, while an empty string means it was present
                 * with no value.
                 */
                public void setBrightness(String brightness) {
                    this.brightness = brightness;
                }

                public String getIrcutNightStartTime() {
                    return ircutNightStartTime;
                }

                public void setIrcutNightStartTime(String ircutNightStartTime) {
                    this.ircutNightStartTime = ircutNightStartTime;
                }

                public String getWDRStartTime() {
                    return wDRStartTime;
                }

                public void setWDRStartTime(String wDRStartTime) {
                    this.wDRStartTime = wDRStartTime;
                }

                public String getFaceExposureSensitivity() {
                    return faceExposureSensitivity;
                }

                public void setFaceExposureSensitivity(String faceExposureSensitivity) {
                    this.faceExposureSensitivity = faceExposureSensitivity;
                }

                public String getIrcutSensitivity() {
                    return ircutSensitivity;
                }

                public void setIrcutSensitivity(String ircutSensitivity) {
                    this.ircutSensitivity = ircutSensitivity;
                }

                public String getWDRMode() {
                    return wDRMode;
                }

                public void setWDRMode(String wDRMode) {
                    this.wDRMode = wDRMode;
                }

                public String getVideoEncodeMode() {
                    return videoEncodeMode;
                }

                public void setVideoEncodeMode(String videoEncodeMode) {
                    this.videoEncodeMode = videoEncodeMode;
                }

                public String getAovFps() {
                    return aovFps;
                }

                public void setAovFps(String aovFps) {
                    this.aovFps = aovFps;
                }

                public String getAovMode() {
                    return aovMode;
                }

                public void setAovMode(String aovMode) {
                    this.aovMode = aovMode;
                }

                public String getWDRValue() {
                    return wDRValue;
                }

                public void setWDRValue(String wDRValue) {
                    this.wDRValue = wDRValue;
                }

                public String getSnf() {
                    return snf;
                }

                public void setSnf(String snf) {
                    this.snf = snf;
                }

                public String getIspModeColor() {
                    return ispModeColor;
                }

                public void setIspModeColor(String ispModeColor) {
                    this.ispModeColor = ispModeColor;
                }

                public String getWDREndTime() {
                    return wDREndTime;
                }

                public void setWDREndTime(String wDREndTime) {
                    this.wDREndTime = wDREndTime;
                }

                public String getHFlip() {
                    return hFlip;
                }

                public void setHFlip(String hFlip) {
                    this.hFlip = hFlip;
                }

                public String getTnf() {
                    return tnf;
                }

                public void setTnf(String tnf) {
                    this.tnf = tnf;
                }

                public String getCropxpix() {
                    return cropxpix;
                }

                public void setCropxpix(String cropxpix) {
                    this.cropxpix = cropxpix;
                }

                public String getShutterSpeedDay() {
                    return shutterSpeedDay;
                }

                public void setShutterSpeedDay(String shutterSpeedDay) {
                    this.shutterSpeedDay = shutterSpeedDay;
                }

                public String getForctAntiflicker() {
                    return forctAntiflicker;
                }

                public void setForctAntiflicker(String forctAntiflicker) {
                    this.forctAntiflicker = forctAntiflicker;
                }

                public String getGainValue() {
                    return gainValue;
                }

                public void setGainValue(String gainValue) {
                    this.gainValue = gainValue;
                }

                public String getDfrogFlag() {
                    return dfrogFlag;
                }

                public void setDfrogFlag(String dfrogFlag) {
                    this.dfrogFlag = dfrogFlag;
                }

                public String getIrcutKeepColor() {
                    return ircutKeepColor;
                }

                public void setIrcutKeepColor(String ircutKeepColor) {
                    this.ircutKeepColor = ircutKeepColor;
                }

                public String getIspModeNight() {
                    return ispModeNight;
                }

                public void setIspModeNight(String ispModeNight) {
                    this.ispModeNight = ispModeNight;
                }

                public String getIrcutMode() {
                    return ircutMode;
                }

                public void setIrcutMode(String ircutMode) {
                    this.ircutMode = ircutMode;
                }

                public String getIspadvmode() {
                    return ispadvmode;
                }

                public void setIspadvmode(String ispadvmode) {
                    this.ispadvmode = ispadvmode;
                }

                public String getDfrogValue() {
                    return dfrogValue;
                }

                public void setDfrogValue(String dfrogValue) {
                    this.dfrogValue = dfrogValue;
                }

                public String getSaturation() {
                    return saturation;
                }

                public void setSaturation(String saturation) {
                    this.saturation = saturation;
                }

                public String getIrcutOpenLedDelay() {
                    return ircutOpenLedDelay;
                }

                public void setIrcutOpenLedDelay(String ircutOpenLedDelay) {
                    this.ircutOpenLedDelay = ircutOpenLedDelay;
                }

                public String getShutterMode() {
                    return shutterMode;
                }

                public void setShutterMode(String shutterMode) {
                    this.shutterMode = shutterMode;
                }

                public String getTVSystem() {
                    return tVSystem;
                }

                public void setTVSystem(String tVSystem) {
                    this.tVSystem = tVSystem;
                }

                public String getShutterModeNight() {
                    return shutterModeNight;
                }

                public void setShutterModeNight(String shutterModeNight) {
                    this.shutterModeNight = shutterModeNight;
                }

                public String getContrast() {
                    return contrast;
                }

                public void setContrast(String contrast) {
                    this.contrast = contrast;
                }

                public String getSharpness() {
                    return sharpness;
                }

                public void setSharpness(String sharpness) {
                    this.sharpness = sharpness;
                }

                public String getCropypix() {
                    return cropypix;
                }

                public void setCropypix(String cropypix) {
                    this.cropypix = cropypix;
                }

                public String getLedMode() {
                    return ledMode;
                }

                public void setLedMode(String ledMode) {
                    this.ledMode = ledMode;
                }

                public String getLedBrightnessMode() {
                    return ledBrightnessMode;
                }

                public void setLedBrightnessMode(String ledBrightnessMode) {
                    this.ledBrightnessMode = ledBrightnessMode;
                }

                public String getShutterSpeedNight() {
                    return shutterSpeedNight;
                }

                public void setShutterSpeedNight(String shutterSpeedNight) {
                    this.shutterSpeedNight = shutterSpeedNight;
                }

                public String getBackLight() {
                    return backLight;
                }

                public void setBackLight(String backLight) {
                    this.backLight = backLight;
                }

                public String getLightOffSensitivity() {
                    return lightOffSensitivity;
                }

                public void setLightOffSensitivity(String lightOffSensitivity) {
                    this.lightOffSensitivity = lightOffSensitivity;
                }

                public String getWbRgb() {
                    return wbRgb;
                }

                public void setWbRgb(String wbRgb) {
                    this.wbRgb = wbRgb;
                }

                public String getVFlip() {
                    return vFlip;
                }

                public void setVFlip(String vFlip) {
                    this.vFlip = vFlip;
                }

                public String getHlc() {
                    return hlc;
                }

                public void setHlc(String hlc) {
                    this.hlc = hlc;
                }

                public String getIrcutNightEndTime() {
                    return ircutNightEndTime;
                }

                public void setIrcutNightEndTime(String ircutNightEndTime) {
                    this.ircutNightEndTime = ircutNightEndTime;
                }

                /**
                 * Parses XML text and copies the attributes of its first Capture element into a
                 * new record. The element is found anywhere in the document, not only at the root,
                 * so a Capture nested inside a larger message is accepted. The method returns null
                 * instead of throwing in four cases: xmlString is null, the text is not
                 * well-formed, no Capture element exists, or no parser can be built. Each of these
                 * ends in the catch below.
                 */
                public static CaptureDTO parseXml(String xmlString) {
                    // One catch covers every step below. Any exception, including a
                    // NullPointerException from a missing element, ends with a printed stack trace
                    // and a null result, so callers must check the result for null before use.
                    try {
                        // Each call makes a new factory, so the feature set below applies to this
                        // parse only and leaves other parsers in the process untouched.
                        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                        // Reject DOCTYPE declarations where the parser supports it; ignored otherwise
                        try {
                            // With the feature active, a document containing a DOCTYPE fails in
                            // db.parse and the method returns null, so the input must carry no
                            // DOCTYPE.
                            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                        } catch (ParserConfigurationException ignored) {
                        }
                        // The builder is created after the feature is set because it takes the
                        // factory's settings when it is built; setting the feature later would not
                        // change this builder.
                        DocumentBuilder db = dbf.newDocumentBuilder();
                        // getBytes() encodes with the platform default charset, which on Android
                        // is UTF-8. The parser then decodes by the XML declaration or, without
                        // one, as UTF-8, so non-ASCII attribute values come through intact when
                        // the two agree.
                        InputStream inputStream = new ByteArrayInputStream(xmlString.getBytes());
                        // Builds the whole DOM in memory. A syntax error throws SAXException here,
                        // and the catch turns it into a null result.
                        Document document = db.parse(inputStream);

                        // item(0) takes the first Capture element in document order and returns
                        // null when there is none. The cast then yields null, and the first
                        // hasAttribute call throws the NullPointerException that ends the method
                        // with null. Any later Capture elements are ignored.
                        Element rootElement = (Element) document.getElementsByTagName("Capture").item(0);
                        // Logs a heading at debug level so the attribute lines that follow appear
                        // under it.
                        Log.d(TAG, "Capture:");
                        // The new record starts with every field null, so any attribute the
                        // element lacks stays null in the result.
                        CaptureDTO captureDTO = new CaptureDTO();
                        // Every block follows the same pattern. hasAttribute comes first because
                        // DOM getAttribute returns an empty string, not null, for a missing
                        // attribute; without the check, an absent Brightness and Brightness=""
                        // would both become "". For <Capture Brightness="50"/>, this block sets
                        // brightness to "50" and every later block is skipped, leaving those
                        // fields null.
                        if (rootElement.hasAttribute("Brightness")) {
                            // The returned text has entity references such as &amp; already
                            // decoded by the parser, so the stored value is the plain character
                            // data.
                            String value = rootElement.getAttribute("Brightness");
                            // Each value is logged at debug level under TAG before it is stored.
                            // Only attributes that exist reach a log call, so the log lists
                            // exactly what the element carried.
                            Log.d(TAG, "Brightness: " + value);
                            captureDTO.setBrightness(value);
                        }
                        if (rootElement.hasAttribute("Contrast")) {
                            String value = rootElement.getAttribute("Contrast");
                            Log.d(TAG, "Contrast: " + value);
                            captureDTO.setContrast(value);
                        }
                        if (rootElement.hasAttribute("Saturation")) {
                            String value = rootElement.getAttribute("Saturation");
                            Log.d(TAG, "Saturation: " + value);
                            captureDTO.setSaturation(value);
                        }
                        if (rootElement.hasAttribute("Sharpness")) {
                            String value = rootElement.getAttribute("Sharpness");
                            Log.d(TAG, "Sharpness: " + value);
                            captureDTO.setSharpness(value);
                        }
                        if (rootElement.hasAttribute("TVSystem")) {
                            String value = rootElement.getAttribute("TVSystem");
                            Log.d(TAG, "TVSystem: " + value);
                            captureDTO.setTVSystem(value);
                        }
                        if (rootElement.hasAttribute("forct_antiflicker")) {
                            String value = rootElement.getAttribute("forct_antiflicker");
                            Log.d(TAG, "forct_antiflicker: " + value);
                            captureDTO.setForctAntiflicker(value);
                        }
                        if (rootElement.hasAttribute("cropxpix")) {
                            String value = rootElement.getAttribute("cropxpix");
                            Log.d(TAG, "cropxpix: " + value);
                            captureDTO.setCropxpix(value);
                        }
                        if (rootElement.hasAttribute("cropypix")) {
                            String value = rootElement.getAttribute("cropypix");
                            Log.d(TAG, "cropypix: " + value);
                            captureDTO.setCropypix(value);
                        }
                        if (rootElement.hasAttribute("HFlip")) {
                            String value = rootElement.getAttribute("HFlip");
                            Log.d(TAG, "HFlip: " + value);
                            captureDTO.setHFlip(value);
                        }
                        if (rootElement.hasAttribute("VFlip")) {
                            String value = rootElement.getAttribute("VFlip");
                            Log.d(TAG, "VFlip: " + value);
                            captureDTO.setVFlip(value);
                        }
                        if (rootElement.hasAttribute("rotate")) {
                            String value = rootElement.getAttribute("rotate");
                            Log.d(TAG, "rotate: " + value);
                            captureDTO.setRotate(value);
                        }
                        // The attribute string, with its underscore, must match the name
                        // getLightSetCapture writes; the setter's Java name has no effect on the
                        // lookup.
                        if (rootElement.hasAttribute("WB_RGB")) {
                            String value = rootElement.getAttribute("WB_RGB");
                            Log.d(TAG, "WB_RGB: " + value);
                            captureDTO.setWbRgb(value);
                        }
                        if (rootElement.hasAttribute("BackLight")) {
                            String value = rootElement.getAttribute("BackLight");
                            Log.d(TAG, "BackLight: " + value);
                            captureDTO.setBackLight(value);
                        }
                        if (rootElement.hasAttribute("HLC")) {
                            String value = rootElement.getAttribute("HLC");
                            Log.d(TAG, "HLC: " + value);
                            captureDTO.setHlc(value);
                        }
                        if (rootElement.hasAttribute("TNF")) {
                            String value = rootElement.getAttribute("TNF");
                            Log.d(TAG, "TNF: " + value);
                            captureDTO.setTnf(value);
                        }
                        if (rootElement.hasAttribute("SNF")) {
                            String value = rootElement.getAttribute("SNF");
                            Log.d(TAG, "SNF: " + value);
                            captureDTO.setSnf(value);
                        }
                        if (rootElement.hasAttribute("IrcutMode")) {
                            String value = rootElement.getAttribute("IrcutMode");
                            Log.d(TAG, "IrcutMode: " + value);
                            captureDTO.setIrcutMode(value);
                        }
                        if (rootElement.hasAttribute("IrcutSensitivity")) {
                            String value = rootElement.getAttribute("IrcutSensitivity");
                            Log.d(TAG, "IrcutSensitivity: " + value);
                            captureDTO.setIrcutSensitivity(value);
                        }
                        if (rootElement.hasAttribute("IrcutOpenLedDelay")) {
                            String value = rootElement.getAttribute("IrcutOpenLedDelay");
                            Log.d(TAG, "IrcutOpenLedDelay: " + value);
                            captureDTO.setIrcutOpenLedDelay(value);
                        }
                        // XML attribute names are case-sensitive, so these snake_case names must
                        // be spelled exactly as in the annotations. An attribute written as
                        // LED_BRIGHTNESS_MODE would be skipped and leave the field null.
                        if (rootElement.hasAttribute("led_brightness_mode")) {
                            String value = rootElement.getAttribute("led_brightness_mode");
                            Log.d(TAG, "led_brightness_mode: " + value);
                            captureDTO.setLedBrightnessMode(value);
                        }
                        if (rootElement.hasAttribute("led_brightness_value")) {
                            String value = rootElement.getAttribute("led_brightness_value");
                            Log.d(TAG, "led_brightness_value: " + value);
                            captureDTO.setLedBrightnessValue(value);
                        }
                        if (rootElement.hasAttribute("led_brightness_alarm")) {
                            String value = rootElement.getAttribute("led_brightness_alarm");
                            Log.d(TAG, "led_brightness_alarm: " + value);
                            captureDTO.setLedBrightnessAlarm(value);
                        }
                        if (rootElement.hasAttribute("IrcutNightStartTime")) {
                            String value = rootElement.getAttribute("IrcutNightStartTime");
                            Log.d(TAG, "IrcutNightStartTime: " + value);
                            captureDTO.setIrcutNightStartTime(value);
                        }
                        if (rootElement.hasAttribute("IrcutNightEndTime")) {
                            String value = rootElement.getAttribute("IrcutNightEndTime");
                            Log.d(TAG, "IrcutNightEndTime: " + value);
                            captureDTO.setIrcutNightEndTime(value);
                        }
                        if (rootElement.hasAttribute("IrcutKeepColor")) {
                            String value = rootElement.getAttribute("IrcutKeepColor");
                            Log.d(TAG, "IrcutKeepColor: " + value);
                            captureDTO.setIrcutKeepColor(value);
                        }
                        if (rootElement.hasAttribute("led_mode")) {
                            String value = rootElement.getAttribute("led_mode");
                            Log.d(TAG, "led_mode: " + value);
                            captureDTO.setLedMode(value);
                        }
                        if (rootElement.hasAttribute("ispadvmode")) {
                            String value = rootElement.getAttribute("ispadvmode");
                            Log.d(TAG, "ispadvmode: " + value);
                            captureDTO.setIspadvmode(value);
                        }
                        // The lower-case b is kept in the attribute name, the annotation key and
                        // the output of getLightSetCapture; only the accessors capitalise it.
                        if (rootElement.hasAttribute("bManualGain")) {
                            String value = rootElement.getAttribute("bManualGain");
                            Log.d(TAG, "bManualGain: " + value);
                            captureDTO.setBManualGain(value);
                        }
                        if (rootElement.hasAttribute("gainValue")) {
                            String value = rootElement.getAttribute("gainValue");
                            Log.d(TAG, "gainValue: " + value);
                            captureDTO.setGainValue(value);
                        }
                        if (rootElement.hasAttribute("WDRMode")) {
                            String value = rootElement.getAttribute("WDRMode");
                            Log.d(TAG, "WDRMode: " + value);
                            captureDTO.setWDRMode(value);
                        }
                        if (rootElement.hasAttribute("WDRValue")) {
                            String value = rootElement.getAttribute("WDRValue");
                            Log.d(TAG, "WDRValue: " + value);
                            captureDTO.setWDRValue(value);
                        }
                        if (rootElement.hasAttribute("DfrogFlag")) {
                            String value = rootElement.getAttribute("DfrogFlag");
                            Log.d(TAG, "DfrogFlag: " + value);
                            captureDTO.setDfrogFlag(value);
                        }
                        if (rootElement.hasAttribute("DfrogValue")) {
                            String value = rootElement.getAttribute("DfrogValue");
                            Log.d(TAG, "DfrogValue: " + value);
                            captureDTO.setDfrogValue(value);
                        }
                        if (rootElement.hasAttribute("WDRStartTime")) {
                            String value = rootElement.getAttribute("WDRStartTime");
                            Log.d(TAG, "WDRStartTime: " + value);
                            captureDTO.setWDRStartTime(value);
                        }
                        if (rootElement.hasAttribute("WDREndTime")) {
                            String value = rootElement.getAttribute("WDREndTime");
                            Log.d(TAG, "WDREndTime: " + value);
                            captureDTO.setWDREndTime(value);
                        }
                        if (rootElement.hasAttribute("shutter_mode")) {
                            String value = rootElement.getAttribute("shutter_mode");
                            Log.d(TAG, "shutter_mode: " + value);
                            captureDTO.setShutterMode(value);
                        }
                        if (rootElement.hasAttribute("shutter_mode_night")) {
                            String value = rootElement.getAttribute("shutter_mode_night");
                            Log.d(TAG, "shutter_mode_night: " + value);
                            captureDTO.setShutterModeNight(value);
                        }
                        if (rootElement.hasAttribute("shutter_speed_day")) {
                            String value = rootElement.getAttribute("shutter_speed_day");
                            Log.d(TAG, "shutter_speed_day: " + value);
                            captureDTO.setShutterSpeedDay(value);
                        }
                        if (rootElement.hasAttribute("shutter_speed_night")) {
                            String value = rootElement.getAttribute("shutter_speed_night");
                            Log.d(TAG, "shutter_speed_night: " + value);
                            captureDTO.setShutterSpeedNight(value);
                        }
                        if (rootElement.hasAttribute("isp_mode_color")) {
                            String value = rootElement.getAttribute("isp_mode_color");
                            Log.d(TAG, "isp_mode_color: " + value);
                            captureDTO.setIspModeColor(value);
                        }
                        if (rootElement.hasAttribute("isp_mode_night")) {
                            String value = rootElement.getAttribute("isp_mode_night");
                            Log.d(TAG, "isp_mode_night: " + value);
                            captureDTO.setIspModeNight(value);
                        }
                        if (rootElement.hasAttribute("videoEncodeMode")) {
                            String value = rootElement.getAttribute("videoEncodeMode");
                            Log.d(TAG, "videoEncodeMode: " + value);
                            captureDTO.setVideoEncodeMode(value);
                        }
                        if (rootElement.hasAttribute("aov_mode")) {
                            String value = rootElement.getAttribute("aov_mode");
                            Log.d(TAG, "aov_mode: " + value);
                            captureDTO.setAovMode(value);
                        }
                        if (rootElement.hasAttribute("aov_fps")) {
                            String value = rootElement.getAttribute("aov_fps");
                            Log.d(TAG, "aov_fps: " + value);
                            captureDTO.setAovFps(value);
                        }
                        if (rootElement.hasAttribute("light_off_sensitivity")) {
                            String value = rootElement.getAttribute("light_off_sensitivity");
                            Log.d(TAG, "light_off_sensitivity: " + value);
                            captureDTO.setLightOffSensitivity(value);
                        }
                        // This last block matches the last attribute written by
                        // getLightSetCapture. A new setting added to the record needs its own
                        // block here in the same style.
                        if (rootElement.hasAttribute("face_exposure_sensitivity")) {
                            String value = rootElement.getAttribute("face_exposure_sensitivity");
                            Log.d(TAG, "face_exposure_sensitivity: " + value);
                            captureDTO.setFaceExposureSensitivity(value);
                        }
                        // Reached only when every block ran without an exception. Attributes on
                        // the element that have no block here, such as an unknown name, are
                        // ignored rather than rejected.
                        return captureDTO;
                    } catch (Exception e) {
                        // printStackTrace writes to standard error, not through Log with TAG. The
                        // exception is not rethrown, so the caller's only signal is the null
                        // returned below.
                        e.printStackTrace();
                    }
                    // The single null result shared by every failure path. It does not say which
                    // step failed, so the cause is found only in the printed stack trace.
                    return null;
                }
            }
        }
    }
}
