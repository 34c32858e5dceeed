/*
 * Maps the camera's audio settings reply onto nested Gson classes and writes an Audio object back
 * as XML. A caller parses the reply, changes values through the Capture and Encode setters, then
 * passes the Audio object to getAudioConfigString to build the element for a SET message. All
 * values stay text, so the device's own formatting goes back unchanged. Attributes and elements
 * the reply lacked stay null and are left out of the output, so only what the device reported is
 * sent back.
 */
package com.bravavio.ac18pro.util.protocol.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the camera's audio settings reply (XML_TOPSEE / MESSAGE_BODY / Audio with a
 * Capture and an Encode element). Values are kept as the text the device sent.
 */
public class AudioConfigResponse {
    @SerializedName("XML_TOPSEE")
    private XMLTOPSEEDTO xmlTopsee;
    /**
     * iotId, msgBody and chanelNum have no SerializedName, so Gson matches them by field name;
     * they have setters only, so they can be attached to the parsed reply afterwards.
     */
    private String iotId;
    private String msgBody;
    private String chanelNum;

    public XMLTOPSEEDTO getXmlTopsee() {
        return xmlTopsee;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    public void setChanelNum(String chanelNum) {
        this.chanelNum = chanelNum;
    }

    /**
     * Each nested class matches one level of the key path (XML_TOPSEE, then MESSAGE_BODY, then
     * Audio), so a reply lacking a level leaves that getter null.
     */
    public static class XMLTOPSEEDTO {
        @SerializedName("MESSAGE_BODY")
        private MESSAGEBODYDTO messageBody;

        public MESSAGEBODYDTO getMessageBody() {
            return messageBody;
        }

        public static class MESSAGEBODYDTO {
            @SerializedName("Audio")
            private AudioDTO audio;

            public AudioDTO getAudio() {
                return audio;
            }

            /**
             * Capture and Encode are both optional; either may be null when the reply lacked it,
             * and getAudioConfigString then skips that element entirely.
             */
            public static class AudioDTO {
                @SerializedName("Capture")
                private CaptureDTO capture;
                @SerializedName("Encode")
                private EncodeDTO encode;

                public CaptureDTO getCapture() {
                    return capture;
                }

                public void setCapture(CaptureDTO capture) {
                    this.capture = capture;
                }

                public void setEncode(EncodeDTO encode) {
                    this.encode = encode;
                }

                /**
                 * Encode has setters only; getAudioConfigString reads its fields directly, which
                 * an enclosing class may do even for private members.
                 */
                public static class EncodeDTO {
                    @SerializedName("Enable")
                    private String enable;
                    @SerializedName("SampleRate")
                    private String sampleRate;
                    @SerializedName("EncodeType")
                    private String encodeType;
                    @SerializedName("BitRate")
                    private String bitRate;

                    public void setEnable(String enable) {
                        this.enable = enable;
                    }

                    public void setSampleRate(String sampleRate) {
                        this.sampleRate = sampleRate;
                    }

                    public void setEncodeType(String encodeType) {
                        this.encodeType = encodeType;
                    }

                    public void setBitRate(String bitRate) {
                        this.bitRate = bitRate;
                    }
                }

                /**
                 * Keys such as amplify, ra_answer, aec_enable and mute_ptz_turn keep the device's
                 * own spelling; SerializedName maps them to camel-case fields, and
                 * getAudioConfigString writes the same spelling back.
                 */
                public static class CaptureDTO {
                    @SerializedName("Channels")
                    private String channels;
                    @SerializedName("BitsPerSample")
                    private String bitsPerSample;
                    @SerializedName("SampleRate")
                    private String sampleRate;
                    @SerializedName("Volume")
                    private String volume;
                    @SerializedName("VolumePlay")
                    private String volumePlay;
                    @SerializedName("amplify")
                    private String amplify;
                    @SerializedName("ra_answer")
                    private String raAnswer;
                    @SerializedName("aec_enable")
                    private String aecEnable;
                    @SerializedName("mute_ptz_turn")
                    private String mutePtzTurn;

                    public void setChannels(String channels) {
                        this.channels = channels;
                    }

                    public void setBitsPerSample(String bitsPerSample) {
                        this.bitsPerSample = bitsPerSample;
                    }

                    public void setSampleRate(String sampleRate) {
                        this.sampleRate = sampleRate;
                    }

                    /**
                     * Only volume, volumePlay, amplify, aecEnable and mutePtzTurn have getters;
                     * channels, bitsPerSample, sampleRate and raAnswer are read only by
                     * getAudioConfigString.
                     */
                    public String getVolume() {
                        return volume;
                    }

                    public void setVolume(String volume) {
                        this.volume = volume;
                    }

                    public String getVolumePlay() {
                        return volumePlay;
                    }

                    public void setVolumePlay(String volumePlay) {
                        this.volumePlay = volumePlay;
                    }

                    public String getAmplify() {
                        return amplify;
                    }

                    public void setAmplify(String amplify) {
                        this.amplify = amplify;
                    }

                    public void setRaAnswer(String raAnswer) {
                        this.raAnswer = raAnswer;
                    }

                    public String getAecEnable() {
                        return aecEnable;
                    }

                    public void setAecEnable(String aecEnable) {
                        this.aecEnable = aecEnable;
                    }

                    public String getMutePtzTurn() {
                        return mutePtzTurn;
                    }

                    public void setMutePtzTurn(String mutePtzTurn) {
                        this.mutePtzTurn = mutePtzTurn;
                    }
                }
            }
        }
    }

    /**
     * Builds one attribute line, e.g. attr("Volume", "80") gives ' Volume="80"' followed by a
     * newline, while a null value gives "" so that attribute disappears; values are inserted
     * exactly as given.
     */
    private static String attr(String name, String value) {
        return value == null ? "" : " " + name + "=\"" + value + "\"\n";
    }

    /** The Audio element to send back with a SET message; attributes the device did not send are left out. */
    public static String getAudioConfigString(XMLTOPSEEDTO.MESSAGEBODYDTO.AudioDTO audio) {
        // audio must not be null, since its fields are read without a check.
        StringBuilder sb = new StringBuilder("<Audio>\n");
        XMLTOPSEEDTO.MESSAGEBODYDTO.AudioDTO.CaptureDTO c = audio.capture;
        if (c != null) {
            // Attributes always come out in this fixed order, whatever order the reply used; e.g.
            // with only Volume "80" and aec_enable "1" set, the output is " <Capture", then the
            // two attribute lines, then " />".
            sb.append(" <Capture\n").append(attr("Channels", c.channels)).append(attr("BitsPerSample", c.bitsPerSample))
                    .append(attr("SampleRate", c.sampleRate)).append(attr("Volume", c.volume))
                    .append(attr("VolumePlay", c.volumePlay)).append(attr("amplify", c.amplify))
                    .append(attr("ra_answer", c.raAnswer)).append(attr("aec_enable", c.aecEnable))
                    .append(attr("mute_ptz_turn", c.mutePtzTurn)).append(" />\n");
        }
        XMLTOPSEEDTO.MESSAGEBODYDTO.AudioDTO.EncodeDTO e = audio.encode;
        // With both Capture and Encode null, the result is just "<Audio>\n</Audio>".
        if (e != null) {
            sb.append(" <Encode\n").append(attr("Enable", e.enable)).append(attr("SampleRate", e.sampleRate))
                    .append(attr("EncodeType", e.encodeType)).append(attr("BitRate", e.bitRate)).append(" />\n");
        }
        return sb.append("</Audio>").toString();
    }
}
