/*
 * Holds one record-list result: a reply code, and a data wrapper with the list of record entries.
 * Each entry carries its begin and end time, type, size, file name and a minute mark. The classes
 * hold no logic beyond getters and setters. Entries compare by begin time, end time and file name
 * only, so two entries that differ only in type, size or alarmType count as the same in sets and
 * maps.
 */
package com.bravavio.ac18pro.module.playback.bean;

import java.util.List;
import java.util.Objects;

/** Record list of one query: the QueryRecordList service reply, or records gathered by the app. */
public class PlayBackRecord {
    private int code;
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
        private List<RecordListDTO> recordList;

        public List<RecordListDTO> getRecordList() {
            return recordList;
        }

        public void setRecordList(List<RecordListDTO> recordList) {
            this.recordList = recordList;
        }

        /** One record; times in seconds, type 0 plain, 1/2 alarm. */
        public static class RecordListDTO {
            /**
             * These are boxed, so any of them may be null. equals and hashCode go through
             * Objects.equals and Objects.hash, which both accept null fields.
             */
            private Integer beginTime;
            private Integer endTime;
            private Integer type;
            private Integer size;
            private String fileName;
            /** Minute mark of the device's record distribution ('A', 'M', ...). */
            public char alarmType;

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
                // Two entries whose times are equal and whose fileName is null on both sides count
                // as equal.
                return Objects.equals(beginTime, r.beginTime) && Objects.equals(endTime, r.endTime) && Objects.equals(fileName, r.fileName);
            }

            @Override
            public int hashCode() {
                // Built from the same three fields as equals, so equal entries always share a hash
                // code. Change both methods together.
                return Objects.hash(beginTime, endTime, fileName);
            }
        }
    }
}
