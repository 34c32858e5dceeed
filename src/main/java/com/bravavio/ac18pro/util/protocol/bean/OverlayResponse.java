/*
 * Holds the Gson-mapped on-screen overlay reply under XML_TOPSEE, MESSAGE_HEADER and MESSAGE_BODY.
 * Its Overlay section carries eight numeric settings and two positioned children, TimeOverlay and
 * TitleOverlay. Gson fills the private fields through their SerializedName keys, and
 * getOverlayString later reads a parsed or edited OverlayDTO and writes it back as one Overlay XML
 * element with the two children nested inside. Most values are primitive ints, so a key missing
 * from the JSON reads as 0 rather than null, while MsgType, Format, TitleUtf8 and Title stay null
 * when absent.
 */
package com.bravavio.ac18pro.util.protocol.bean;

import com.google.gson.annotations.SerializedName;

public class OverlayResponse {

    /**
     * The field name happens to match the JSON key, but the SerializedName value alone decides the
     * mapping, so the field can be renamed without changing parsing.
     */
    @SerializedName("XML_TOPSEE")
    private XMLTOPSEEDTO XMLTOPSEE;

    public XMLTOPSEEDTO getXMLTOPSEE() {
        return XMLTOPSEE;
    }

    public void setXMLTOPSEE(XMLTOPSEEDTO XMLTOPSEE) {
        this.XMLTOPSEE = XMLTOPSEE;
    }

    public static class XMLTOPSEEDTO {

        @SerializedName("MESSAGE_HEADER")
        private MESSAGEHEADERDTO MESSAGEHEADER;
        @SerializedName("MESSAGE_BODY")
        private MESSAGEBODYDTO MESSAGEBODY;

        public MESSAGEHEADERDTO getMESSAGEHEADER() {
            return MESSAGEHEADER;
        }

        public void setMESSAGEHEADER(MESSAGEHEADERDTO MESSAGEHEADER) {
            this.MESSAGEHEADER = MESSAGEHEADER;
        }

        public MESSAGEBODYDTO getMESSAGEBODY() {
            return MESSAGEBODY;
        }

        public void setMESSAGEBODY(MESSAGEBODYDTO MESSAGEBODY) {
            this.MESSAGEBODY = MESSAGEBODY;
        }

        /**
         * MsgCode and MsgFlag are ints, so Gson accepts a number or a numeric string for them and
         * fails the whole parse on any other text; MsgType stays a string.
         */
        public static class MESSAGEHEADERDTO {

            @SerializedName("Msg_type")
            private String MsgType;
            @SerializedName("Msg_code")
            private int MsgCode;
            @SerializedName("Msg_flag")
            private int MsgFlag;

            public String getMsgType() {
                return MsgType;
            }

            public void setMsgType(String MsgType) {
                this.MsgType = MsgType;
            }

            public int getMsgCode() {
                return MsgCode;
            }

            public void setMsgCode(int MsgCode) {
                this.MsgCode = MsgCode;
            }

            public int getMsgFlag() {
                return MsgFlag;
            }

            public void setMsgFlag(int MsgFlag) {
                this.MsgFlag = MsgFlag;
            }
        }

        /**
         * Only the Overlay key under MESSAGE_BODY is read; Gson ignores any other key there.
         */
        public static class MESSAGEBODYDTO {

            @SerializedName("Overlay")
            private OverlayDTO Overlay;

            public OverlayDTO getOverlay() {
                return Overlay;
            }

            public void setOverlay(OverlayDTO Overlay) {
                this.Overlay = Overlay;
            }

            /**
             * Every field here is an int except the two child objects; getOverlayString writes
             * them as attributes in the same order as they are declared.
             */
            public static class OverlayDTO {

                @SerializedName("Enable")
                private int Enable;
                @SerializedName("Transparency")
                private int Transparency;
                @SerializedName("RealTransparency")
                private int RealTransparency;
                /**
                 * The lower case keys time24or12 and ovlayfps must match the JSON exactly,
                 * spelling included, because Gson compares keys case-sensitively.
                 */
                @SerializedName("time24or12")
                private int time24or12;
                @SerializedName("ovlayfps")
                private int ovlayfps;
                @SerializedName("Week")
                private int Week;
                @SerializedName("Fontsize")
                private int Fontsize;
                @SerializedName("Style")
                private int Style;
                @SerializedName("TimeOverlay")
                private TimeOverlayDTO TimeOverlay;
                @SerializedName("TitleOverlay")
                private TitleOverlayDTO TitleOverlay;

                public int getEnable() {
                    return Enable;
                }

                public void setEnable(int Enable) {
                    this.Enable = Enable;
                }

                public int getTransparency() {
                    return Transparency;
                }

                public void setTransparency(int Transparency) {
                    this.Transparency = Transparency;
                }

                public int getRealTransparency() {
                    return RealTransparency;
                }

                public void setRealTransparency(int RealTransparency) {
                    this.RealTransparency = RealTransparency;
                }

                public int getTime24or12() {
                    return time24or12;
                }

                public void setTime24or12(int time24or12) {
                    this.time24or12 = time24or12;
                }

                public int getOvlayfps() {
                    return ovlayfps;
                }

                public void setOvlayfps(int ovlayfps) {
                    this.ovlayfps = ovlayfps;
                }

                public int getWeek() {
                    return Week;
                }

                public void setWeek(int Week) {
                    this.Week = Week;
                }

                public int getFontsize() {
                    return Fontsize;
                }

                public void setFontsize(int Fontsize) {
                    this.Fontsize = Fontsize;
                }

                public int getStyle() {
                    return Style;
                }

                public void setStyle(int Style) {
                    this.Style = Style;
                }

                public TimeOverlayDTO getTimeOverlay() {
                    return TimeOverlay;
                }

                public void setTimeOverlay(TimeOverlayDTO TimeOverlay) {
                    this.TimeOverlay = TimeOverlay;
                }

                public TitleOverlayDTO getTitleOverlay() {
                    return TitleOverlay;
                }

                public void setTitleOverlay(TitleOverlayDTO TitleOverlay) {
                    this.TitleOverlay = TitleOverlay;
                }

                /**
                 * Position of the time text through PosX, PosY and PosType, plus Format, its one
                 * string value, which is written back unchanged.
                 */
                public static class TimeOverlayDTO {

                    @SerializedName("PosX")
                    private int PosX;
                    @SerializedName("PosY")
                    private int PosY;
                    @SerializedName("Format")
                    private String Format;
                    @SerializedName("PosType")
                    private int PosType;

                    public int getPosX() {
                        return PosX;
                    }

                    public void setPosX(int PosX) {
                        this.PosX = PosX;
                    }

                    public int getPosY() {
                        return PosY;
                    }

                    public void setPosY(int PosY) {
                        this.PosY = PosY;
                    }

                    public String getFormat() {
                        return Format;
                    }

                    public void setFormat(String Format) {
                        this.Format = Format;
                    }

                    public int getPosType() {
                        return PosType;
                    }

                    public void setPosType(int PosType) {
                        this.PosType = PosType;
                    }
                }

                /**
                 * Holds Title and TitleUtf8 as separate strings; getOverlayString writes both,
                 * TitleUtf8 first, and never converts one into the other.
                 */
                public static class TitleOverlayDTO {

                    @SerializedName("PosX")
                    private int PosX;
                    @SerializedName("PosY")
                    private int PosY;
                    @SerializedName("PosType")
                    private int PosType;
                    @SerializedName("TitleType")
                    private int TitleType;
                    @SerializedName("TitleUtf8")
                    private String TitleUtf8;
                    @SerializedName("Title")
                    private String Title;

                    public int getPosX() {
                        return PosX;
                    }

                    public void setPosX(int PosX) {
                        this.PosX = PosX;
                    }

                    public int getPosY() {
                        return PosY;
                    }

                    public void setPosY(int PosY) {
                        this.PosY = PosY;
                    }

                    public int getPosType() {
                        return PosType;
                    }

                    public void setPosType(int PosType) {
                        this.PosType = PosType;
                    }

                    public int getTitleType() {
                        return TitleType;
                    }

                    public void setTitleType(int TitleType) {
                        this.TitleType = TitleType;
                    }

                    public String getTitleUtf8() {
                        return TitleUtf8;
                    }

                    public void setTitleUtf8(String TitleUtf8) {
                        this.TitleUtf8 = TitleUtf8;
                    }

                    public String getTitle() {
                        return Title;
                    }

                    public void setTitle(String Title) {
                        this.Title = Title;
                    }
                }
            }
        }
    }

    /**
     * Concatenates the values straight into attribute quotes: ints print as decimal text, null
     * strings print as the text null, and a Title containing a quote or angle bracket would alter
     * the markup, so callers must pass plain text.
     */
    public static String getOverlayString(XMLTOPSEEDTO.MESSAGEBODYDTO.OverlayDTO overlayDTO) {
        // TimeOverlay and TitleOverlay must be non-null, or this line throws NullPointerException.
        // Example: Enable 1, Transparency 50, every other int 0, Format "fmt" and Title "Gate"
        // give an opening tag of the form Overlay Enable="1" Transparency="50"
        // RealTransparency="0" through Style="0". That is followed by a TimeOverlay line carrying
        // Format="fmt", then a TitleOverlay line ending Title="Gate", then the closing Overlay
        // tag.
        String overlayStr = "<Overlay Enable=\"" + overlayDTO.getEnable() + "\" Transparency=\"" + overlayDTO.getTransparency() +
                "\" RealTransparency=\"" + overlayDTO.getRealTransparency() + "\" time24or12=\"" + overlayDTO.getTime24or12() +
                "\" ovlayfps=\"" + overlayDTO.getOvlayfps() + "\" Week=\"" + overlayDTO.getWeek() +
                "\" Fontsize=\"" + overlayDTO.getFontsize() + "\" Style=\"" + overlayDTO.getStyle() + "\"> \n" +
                "  <TimeOverlay PosX=\"" + overlayDTO.getTimeOverlay().getPosX() + "\" PosY=\"" + overlayDTO.getTimeOverlay().getPosY() +
                "\" Format=\"" + overlayDTO.getTimeOverlay().getFormat() + "\" PosType=\"" + overlayDTO.getTimeOverlay().getPosType() + "\"/>" +
                "  \n  <TitleOverlay PosX=\"" + overlayDTO.getTitleOverlay().getPosX() + "\" PosY=\"" + overlayDTO.getTitleOverlay().getPosY() +
                "\" PosType=\"" + overlayDTO.getTitleOverlay().getPosType() + "\" TitleType=\"" + overlayDTO.getTitleOverlay().getTitleType() +
                "\" TitleUtf8=\"" + overlayDTO.getTitleOverlay().getTitleUtf8() + "\" Title=\"" + overlayDTO.getTitleOverlay().getTitle() + "\"/> \n</Overlay>";
        // Whitespace is part of the result: a space and newline after the opening tag, two spaces
        // before each child, and a space and newline before the closing tag, so any exact
        // comparison of the output must account for it.
        return overlayStr;
    }
}
