/*
 * Holds a device's video and audio capability lists, parsed by XStream from a RESPONSE_PARAM
 * element through a custom converter. fromXML registers that converter and maps RESPONSE_PARAM to
 * this class. It then limits deserialization to this class alone and returns the converter's new
 * object, not this one. The two toXMLString variants register the same converter and aliases, turn
 * double underscores into single ones, and add the default header when asked.
 */
package com.bravavio.ac18pro.module.video_encode.bean;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;
import com.thoughtworks.xstream.security.NoTypePermission;

import ipc.android.sdk.com.AbstractDataSerialBase;

import java.util.ArrayList;
import java.util.List;

public class NetSDK_Media_Capability extends AbstractDataSerialBase {
    
    public static final int VIDEO_MAIN_STREAM = 0;
    
    public static final int VIDEO_SUB_STREAM = 1;
    
    public static final int VIDEO_CAP_VBR_VBR  = 0; // VBR
    
    public static final int VIDEO_CAP_VBR_CBR  = 1; // CBR
    
    public static final int VIDEO_CAP_VBR_CVBR = 2; // CVBR
    
    /**
     * Filled by the converter in the order entries appear in CapList; stays empty when no VideoCap
     * child is present.
     */
    public List<VideoCap> videoCaps = new ArrayList<VideoCap>();
    
    public List<AudioCap> audioCaps = new ArrayList<AudioCap>();
    
    /**
     * A non-static inner class, so it is created through an instance of the enclosing class; each
     * serialize or parse call registers a fresh one.
     */
    class MediaVideoConfigConverter implements Converter {
        
        @Override
        public void marshal(Object value, HierarchicalStreamWriter writer, MarshallingContext context) {
            NetSDK_Media_Capability msgContent = (NetSDK_Media_Capability) value;
        }
        
        @Override
        public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
            // The result is a new object, so the instance whose fromXML was called is left
            // unchanged.
            NetSDK_Media_Capability msgContent = new NetSDK_Media_Capability();
            // A root other than RESPONSE_PARAM yields null, which fromXML then returns.
            if (!reader.getNodeName().equals("RESPONSE_PARAM")) {
                return null;
            }
            
            // Each moveDown is paired with the moveUp below. Children with other names are stepped
            // over without being read.
            while (reader.hasMoreChildren()) {
                reader.moveDown();
                if (reader.getNodeName().equals("VideoCap")) {
                    // CapList holds entries separated by ';', with fields separated by ','. Each
                    // video entry needs at least 11 fields in the order assigned below. Two
                    // ';'-separated entries give two VideoCap objects. Trailing empty fields are
                    // kept, and an entry with fewer fields is skipped. A missing
                    // attribute makes split fail.
                    String CapList = reader.getAttribute("CapList");
                    // This split drops trailing empty strings, so a CapList ending in ";" adds no
                    // extra entry.
                    String[] caps = CapList.split(";");
                    for (int i = 0; i < caps.length; i++) {
                        String item = caps[i];
                        String[] items = item.split(",", -1);
                        if (items.length < 11) {
                            continue;
                        }
                        VideoCap vc = new VideoCap();
                        vc.resolution = items[0];
                        vc.codec = items[1];
                        vc.stream_type = items[2];
                        vc.bit_rate = items[3];
                        vc.min_bit_rate = items[4];
                        vc.max_bit_rate = items[5];
                        vc.frame_rate = items[6];
                        vc.min_frame_rate = items[7];
                        vc.max_frame_rate = items[8];
                        vc.bit_rate_control = items[9];
                        vc.is_default = items[10];
                        msgContent.videoCaps.add(vc);
                    }
                }
                
                else if (reader.getNodeName().equals("AudioCap")) {
                    // Audio entries need at least 6 comma-separated fields, in the order assigned
                    // below; an entry with fewer fields is skipped.
                    String CapList = reader.getAttribute("CapList");
                    // Same CapList format as the video branch. For example, "a,b,c,d,e,f;x,y"
                    // yields one AudioCap, because "x,y" has only 2 fields.
                    String[] caps = CapList.split(";");
                    for (int i = 0; i < caps.length; i++) {
                        String item = caps[i];
                        String[] items = item.split(",", -1);
                        if (items.length < 6) {
                            continue;
                        }
                        
                        AudioCap ac = new AudioCap();
                        ac.codec = items[0];
                        ac.channel = items[1];
                        ac.bit = items[2];
                        ac.sample_rate = items[3];
                        ac.code_rate = items[4];
                        ac.num = items[5];
                        msgContent.audioCaps.add(ac);
                    }
                }
                reader.moveUp();
            }
            return msgContent;
        }
        
        @Override
        public boolean canConvert(@SuppressWarnings("rawtypes") Class clazz) {
            // Matches this exact class only; subclasses are not handled by this converter.
            return clazz.equals(NetSDK_Media_Capability.class);
        }
        
    }
    
    @Override
    public String toXMLString() {
        // Returns null when the base class supplies no XStream instance.
        if (mXStream == null)
            return null;
        
        mXStream.registerConverter(new MediaVideoConfigConverter());
        mXStream.alias("UserConfig", List.class);
        mXStream.alias("Account", NetSDK_Media_Capability.class);
        String xml = mXStream.toXML(this);
        
        if (xml != null) {
            // XStream writes an underscore in a name as "__" by default, so this restores single
            // underscores. It also collapses any "__" inside text values.
            xml = xml.replaceAll("__", "_");

            System.out.println(xml);

            // The default header is added only when mIsAddHead is set and haveHead finds no header
            // already present.
            if (mIsAddHead && !haveHead(xml)) {
                xml = mDefaultHead + xml;
            }
        }
        
        return xml;
    }
    
    @Override
    public String toXMLString(List<AbstractDataSerialBase> list, String fun) {
        if (mXStream == null)
            return null;
        
        mXStream.registerConverter(new MediaVideoConfigConverter());
        mXStream.alias(fun, List.class);
        mXStream.alias("Account", NetSDK_Media_Capability.class);
        String xml = mXStream.toXML(list);
        
        if (xml != null) {
            xml = xml.replaceAll("__", "_");
            
            System.out.println(xml);
            
            if (mIsAddHead && !haveHead(xml)) {
                xml = mDefaultHead + xml;
            }
        }
        
        return xml;
    }
    
    public Object fromXML(String xml) {
        // Returns null when either the XStream instance or the input string is null.
        if ((this.mXStream != null) && (xml != null)) {
            this.mXStream.registerConverter(new MediaVideoConfigConverter());
            mXStream.alias("RESPONSE_PARAM", NetSDK_Media_Capability.class);
            // Removes all allowed types, then allows only this class. XStream rejects any other
            // type found in the input.
            mXStream.addPermission(NoTypePermission.NONE);
            mXStream.allowTypes(new Class[]{NetSDK_Media_Capability.class});
            return mXStream.fromXML(xml);
        }
        return null;
    }
    
    /**
     * Each field holds the raw string at its position in a CapList entry; no value is converted to
     * a number.
     */
    public class VideoCap {
        
        public String resolution;
        
        public String codec;
        
        public String stream_type;
        
        public String bit_rate;
        
        public String min_bit_rate;
        
        public String max_bit_rate;
        
        public String frame_rate;
        
        public String min_frame_rate;
        
        public String max_frame_rate;
        
        public String bit_rate_control;
        
        public String is_default;
    }
    
    /**
     * Fields hold the raw strings of an audio CapList entry, in positions 0 to 5.
     */
    public class AudioCap {
        
        public String codec;
        
        public String channel;
        
        public String bit;
        
        public String sample_rate;
        
        public String code_rate;
        
        public String num;
    }
}
