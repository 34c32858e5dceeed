/*
 * A fastjson model for an object whose ChannelList key holds an array; each element becomes a
 * ChannelListDTO with ChannelNumber, ChannelState and Protocol. The capitalised JSONField names
 * must match the JSON keys exactly as written.
 */
package com.bravavio.ac18pro.module.home.fragment.monitor.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ParseChannelListRsp {

    /**
     * Null when the ChannelList key is absent.
     */
    @JSONField(name = "ChannelList")
    private List<ChannelListDTO> channelList;

    public List<ChannelListDTO> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<ChannelListDTO> channelList) {
        this.channelList = channelList;
    }

    /**
     * The Integer fields stay null when an element omits the key, so a missing ChannelState
     * differs from 0.
     */
    public static class ChannelListDTO {

        @JSONField(name = "ChannelNumber")
        private Integer channelNumber;
        @JSONField(name = "ChannelState")
        private Integer channelState;
        @JSONField(name = "Protocol")
        private String protocol;

        public Integer getChannelNumber() {
            return channelNumber;
        }

        public void setChannelNumber(Integer channelNumber) {
            this.channelNumber = channelNumber;
        }

        public Integer getChannelState() {
            return channelState;
        }

        public void setChannelState(Integer channelState) {
            this.channelState = channelState;
        }

        public String getProtocol() {
            return protocol;
        }

        public void setProtocol(String protocol) {
            this.protocol = protocol;
        }
    }
}
