package com.bravavio.ac18pro.module.playback.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the camera's QueryRecordList service ({"code":200,"data":{"RecordList":[...]}}) and
 * the common list of record segments the playback screens draw: begin/end in seconds since the
 * epoch, type 0 for plain recording (others: alarm), and for alarm-marked segments the alarm letter.
 */
public class PlayBackRecord {
    @SerializedName("code")
    private int code;
    @SerializedName("data")
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {
        @SerializedName("RecordList")
        private List<RecordListDTO> recordList;

        public List<RecordListDTO> getRecordList() {
            return recordList;
        }

        public void setRecordList(List<RecordListDTO> recordList) {
            this.recordList = recordList;
        }

        @Override
        public String toString() {
            return "DataDTO{recordList=" + (recordList == null ? 0 : recordList.size()) + "}";
        }

        public static class RecordListDTO {
            @SerializedName("BeginTime")
            private Integer beginTime;
            @SerializedName("EndTime")
            private Integer endTime;
            @SerializedName("Type")
            private Integer type;
            @SerializedName("FileName")
            private String fileName;
            @SerializedName("Size")
            private int size;
            /** Alarm letter the record list gave the segment (0 when none). */
            public transient char alarmType;

            public Integer getBeginTime() {
                return beginTime;
            }

            public void setBeginTime(Integer beginTime) {
                this.beginTime = beginTime;
            }

            public Integer getEndTime() {
                return endTime;
            }

            public void setEndTime(Integer endTime) {
                this.endTime = endTime;
            }

            public Integer getType() {
                return type;
            }

            public void setType(Integer type) {
                this.type = type;
            }

            public String getFileName() {
                return fileName;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public void setSize(int size) {
                this.size = size;
            }
        }
    }
}
