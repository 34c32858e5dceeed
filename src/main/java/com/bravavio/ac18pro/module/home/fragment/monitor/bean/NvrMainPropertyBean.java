/*
 * The nested classes only shape parsing: the outer class and DataDTO declare no fields, so the
 * channel data is read as ChannelListDTO directly, and each ValueDTO maps one channel entry.
 */
package com.bravavio.ac18pro.module.home.fragment.monitor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** ChannelList property of an NVR: {"value":[{ChannelNumber, ChannelState, DeviceName, ProductKey, Protocol}]}. */
public class NvrMainPropertyBean {

    public static class DataDTO {

        public static class ChannelListDTO {
            private List<ValueDTO> value;

            public List<ValueDTO> getValue() { return value; }

            public static class ValueDTO {
                /**
                 * SerializedName maps the capitalised JSON keys to camel-case fields for Gson; the
                 * fields are boxed, so a missing key leaves null.
                 */
                @SerializedName("ChannelNumber")
                private Integer channelNumber;
                @SerializedName("ChannelState")
                private Integer channelState;
                @SerializedName("DeviceName")
                private String deviceName;
                @SerializedName("ProductKey")
                private String productKey;
                @SerializedName("Protocol")
                private String protocol;

                public Integer getChannelNumber() { return channelNumber; }
                public Integer getChannelState() { return channelState; }
                public String getDeviceName() { return deviceName; }
                public String getProductKey() { return productKey; }
                public String getProtocol() { return protocol; }

                @Override
                public String toString() {
                    // Debug text: channel 1, state 0, product key "pk", device name "d" and
                    // protocol "p" give {ch=1, state=0, pk/d, p}.
                    return "{ch=" + channelNumber + ", state=" + channelState + ", " + productKey + "/" + deviceName + ", " + protocol + "}";
                }
            }
        }
    }
}
