/*
 * Carries the recordFlags string Gson reads from a record-date reply, next to a Calendar field
 * that has no JSON annotation.
 */
package com.bravavio.ac18pro.module.playback_lt.fragment.cloud.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

public class CloudRecDateResponse {

    @SerializedName("recordFlags")
    private String recordFlags;

    private Calendar queryCalendar;

    public String getRecordFlags() {
        return recordFlags;
    }

    public void setRecordFlags(String recordFlags) {
        this.recordFlags = recordFlags;
    }

    public Calendar getQueryCalendar() {
        return queryCalendar;
    }

    public void setQueryCalendar(Calendar queryCalendar) {
        this.queryCalendar = queryCalendar;
    }

    @Override
    public String toString() {
        return "CloudRecDateResponse{" +
                "recordFlags='" + recordFlags + '\'' +
                '}';
    }
}
