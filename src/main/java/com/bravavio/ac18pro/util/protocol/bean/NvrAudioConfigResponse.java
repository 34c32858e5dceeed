/*
 * Holds the Gson-mapped audio settings reply, whose nested keys XML_TOPSEE, MESSAGE_HEADER,
 * MESSAGE_BODY, Audio, Capture and Encode each map to one nested static class, and turns an Audio
 * section back into an XML fragment. Gson fills the private fields by reflection through their
 * SerializedName keys, so the getters and setters serve only callers. getAudioConfigString then
 * reads a parsed or edited AudioDTO and concatenates its eight values into Audio, Capture and
 * Encode elements.
 */
package com.bravavio.ac18pro.util.protocol.bean;

import com.google.gson.annotations.SerializedName;

public class NvrAudioConfigResponse {

    /**
     * The SerializedName key, not the field name, decides which JSON key is read, so renaming the
     * field leaves parsing unchanged; a missing key leaves the field null.
     */
    @SerializedName("XML_TOPSEE")
    private XMLTOPSEEDTO xmlTopsee;

    public XMLTOPSEEDTO getXmlTopsee() {
        return xmlTopsee;
    }

    public void setXmlTopsee(XMLTOPSEEDTO xmlTopsee) {
        this.xmlTopsee = xmlTopsee;
    }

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
         * All three header values are held as strings, so a numeric code in the JSON is kept as
         * its text.
         */
        public static class MESSAGEHEADERDTO {

            @SerializedName("Msg_code")
            private String msgCode;
            @SerializedName("Msg_flag")
            private String msgFlag;
            @SerializedName("Msg_channel")
            private String msgChannel;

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

            public String getMsgChannel() {
                return msgChannel;
            }

            public void setMsgChannel(String msgChannel) {
                this.msgChannel = msgChannel;
            }
        }

        /**
         * The body maps only the Audio key; any other key under MESSAGE_BODY is ignored by Gson.
         */
        public static class MESSAGEBODYDTO {

            @SerializedName("Audio")
            private AudioDTO audio;

            public AudioDTO getAudio() {
                return audio;
            }

            public void setAudio(AudioDTO audio) {
                this.audio = audio;
            }

            /**
             * Capture holds the volume related values and Encode the encoder values;
             * getAudioConfigString needs both to be non-null.
             */
            public static class AudioDTO {

                @SerializedName("Capture")
                private CaptureDTO capture;
                @SerializedName("Encode")
                private EncodeDTO encode;

                public EncodeDTO getEncode() {
                    return encode;
                }

                public void setEncode(EncodeDTO encode) {
                    this.encode = encode;
                }

                public CaptureDTO getCapture() {
                    return capture;
                }

                public void setCapture(CaptureDTO capture) {
                    this.capture = capture;
                }

                /**
                 * Enable, SampleRate, EncodeType and BitRate are kept as the text received, with
                 * no range or format check here.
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

                    public String getSampleRate() {
                        return sampleRate;
                    }

                    public void setSampleRate(String sampleRate) {
                        this.sampleRate = sampleRate;
                    }

                    public String getEncodeType() {
                        return encodeType;
                    }

                    public void setEncodeType(String encodeType) {
                        this.encodeType = encodeType;
                    }

                    public String getEnable() {
                        return enable;
                    }

                    public void setEnable(String enable) {
                        this.enable = enable;
                    }

                    public String getBitRate() {
                        return bitRate;
                    }

                    public void setBitRate(String bitRate) {
                        this.bitRate = bitRate;
                    }
                }

                public static class CaptureDTO {

                    @SerializedName("Volume")
                    private String volume;
                    @SerializedName("VolumePlay")
                    private String volumePlay;
                    /**
                     * The keys ra_answer and amplify are lower case, unlike the others, and must
                     * match the JSON exactly because Gson compares keys case-sensitively.
                     */
                    @SerializedName("ra_answer")
                    private String raAnswer;
                    @SerializedName("amplify")
                    private String amplify;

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

                    public String getRaAnswer() {
                        return raAnswer;
                    }

                    public void setRaAnswer(String raAnswer) {
                        this.raAnswer = raAnswer;
                    }

                    public String getAmplify() {
                        return amplify;
                    }

                    public void setAmplify(String amplify) {
                        this.amplify = amplify;
                    }
                }
            }
        }
    }

    /**
     * Builds the fragment by plain string concatenation: each value is placed between quotes as it
     * is, a null value prints as the text null, and a value containing a quote or angle bracket
     * would change the markup, so callers must pass plain values.
     */
    public static String getAudioConfigString(NvrAudioConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.AudioDTO audioDTO) {
        // audioDTO and both its Capture and Encode must be non-null, or a NullPointerException is
        // thrown here or in the concatenation below.
        NvrAudioConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.AudioDTO.CaptureDTO captureDTO = audioDTO.getCapture();
        // Attribute order is fixed and differs from field order: Capture writes Volume,
        // VolumePlay, amplify, ra_answer. For example Volume "5", VolumePlay "6", amplify "1",
        // ra_answer "0" produce one line per attribute, such as Volume="5", each indented by one
        // space.
        String audioConfigStr = "<Audio>\n" +
                " <Capture\n" +
                " Volume=\"" + captureDTO.getVolume() + "\"\n" +
                " VolumePlay=\"" + captureDTO.getVolumePlay() + "\"\n" +
                " amplify=\"" + captureDTO.getAmplify() + "\"\n" +
                " ra_answer=\"" + captureDTO.getRaAnswer() + "\"\n" +
                " />\n" +
                " <Encode\n" +
                " Enable=\"" + audioDTO.getEncode().getEnable() + "\"\n" +
                " SampleRate=\"" + audioDTO.getEncode().getSampleRate() + "\"\n" +
                " EncodeType=\"" + audioDTO.getEncode().getEncodeType() + "\"\n" +
                " BitRate=\"" + audioDTO.getEncode().getBitRate() + "\"\n" +
                " />\n" +
                " </Audio>";
        return audioConfigStr;
    }
}
