/*
 * Reply listing the pictures of an event; each item pairs an event id with a full picture URL and
 * a thumbnail URL.
 */
package com.bravavio.ac18pro.module.home.fragment.alarm_msg.bean;

import java.util.ArrayList;

/** Event pictures (/vision/customer/pic/getbyevent). */
public class AlarmPictureResp {
    /**
     * Declared as ArrayList, and the getter returns the held list itself, so a caller's changes
     * show in this object.
     */
    private ArrayList<PictureItem> pictureList;

    public ArrayList<PictureItem> getPictureList() { return pictureList; }
    public void setPictureList(ArrayList<PictureItem> pictureList) { this.pictureList = pictureList; }

    public static class PictureItem {
        private String eventId;
        private String picUrl;
        private String thumbUrl;

        public String getEventId() { return eventId; }
        public void setEventId(String eventId) { this.eventId = eventId; }
        public String getPicUrl() { return picUrl; }
        public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
        public String getThumbUrl() { return thumbUrl; }
        public void setThumbUrl(String thumbUrl) { this.thumbUrl = thumbUrl; }
    }
}
