package com.bravavio.ac18pro.module.playback.bean;

import java.util.List;
import java.util.Objects;

/** Record list of one query: the QueryRecordList service reply, or records gathered by the app. */
public class PlayBackRecord {
    private int code;
import com.google.gson.annotations.SerializedName;
/**
 * Reply of the camera's QueryRecordList service ({"code":200,"data":{"RecordList":[...]}}) and
 * the common list of record segments the playback screens draw: begin/end in seconds since the
 * epoch, type 0 for plain recording (others: alarm), and for alarm-marked segments the alarm letter.
 */
    @SerializedName("code")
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

        /** One record; times in seconds, type 0 plain, 1/2 alarm. */
        public static class RecordListDTO {
            private Integer beginTime;
            private Integer endTime;
            private Integer type;
            private Integer size;
            private String fileName;
            /** Minute mark of the device's record distribution ('A', 'M', ...). */
            public char alarmType;
        @Override
        public String toString() {
            return "DataDTO{recordList=" + (recordList == null ? 0 : recordList.size()) + "}";
        }

            @SerializedName("BeginTime")
            @SerializedName("EndTime")
            @SerializedName("Type")
            @SerializedName("FileName")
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

            public void setSize(Integer size) {
                this.size = size;
            }

            public String getFileName() {
                return fileName;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof RecordListDTO)) return false;
                RecordListDTO r = (RecordListDTO) o;
                return Objects.equals(beginTime, r.beginTime) && Objects.equals(endTime, r.endTime) && Objects.equals(fileName, r.fileName);
            }

            @Override
            public int hashCode() {
                return Objects.hash(beginTime, endTime, fileName);
            public void setSize(int size) {
                this.size = size;
            }
        }
    }
}
