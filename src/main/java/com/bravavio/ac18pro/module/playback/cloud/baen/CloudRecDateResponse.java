/*
 * Gson maps the recordFlags JSON key into a plain holder, while the caller sets queryCalendar
 * through its setter so the flags can be tied back to the month they were requested for.
 */
package com.bravavio.ac18pro.module.playback.cloud.baen;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

public class CloudRecDateResponse {
    @SerializedName("recordFlags")
    private String recordFlags;

    private Calendar queryCalendar;//标识请求哪个月的

    public String getRecordFlags() {
        return recordFlags;
    }

    public void setRecordFlags(String recordFlags) {
        this.recordFlags = recordFlags;
    }

    @Override
    public String toString() {
        // Only recordFlags is printed; queryCalendar is left out of the log text.
        return "CloudRecDateResponse{" +
                "recordFlags='" + recordFlags + '\'' +
                '}';
    }

    public Calendar getQueryCalendar() {
        return queryCalendar;
    }

    public void setQueryCalendar(Calendar queryCalendar) {
        this.queryCalendar = queryCalendar;
    }

}
