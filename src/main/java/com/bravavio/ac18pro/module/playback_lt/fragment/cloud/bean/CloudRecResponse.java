/*
 * Models a cloud recording query reply bound by Gson: a list of RecordFileListDTO entries plus
 * nextValid and nextBeginTime. Each @SerializedName equals its field name, so JSON keys map
 * straight onto fields. All fields are boxed or reference types, so missing keys leave nulls. Only
 * isNextValid converts a field to a primitive, which adds the precondition noted on it.
 */
package com.bravavio.ac18pro.module.playback_lt.fragment.cloud.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CloudRecResponse {

    @SerializedName("nextValid")
    private Boolean nextValid;
    /**
     * A 32-bit Integer; a JSON number outside int range makes Gson's parse fail instead of
     * wrapping.
     */
    @SerializedName("nextBeginTime")
    private Integer nextBeginTime;
    @SerializedName("recordFileList")
    private List<RecordFileListDTO> recordFileList;

    /**
     * Unboxes nextValid to boolean, so it throws NullPointerException when the reply had no
     * nextValid key or setNextValid was given null; check that the key is present first wherever
     * it can be absent.
     */
    public boolean isNextValid() {
        return nextValid;
    }

    public void setNextValid(Boolean nextValid) {
        this.nextValid = nextValid;
    }

    public Integer getNextBeginTime() {
        return nextBeginTime;
    }

    public void setNextBeginTime(Integer nextBeginTime) {
        this.nextBeginTime = nextBeginTime;
    }

    public List<RecordFileListDTO> getRecordFileList() {
        return recordFileList;
    }

    public void setRecordFileList(List<RecordFileListDTO> recordFileList) {
        this.recordFileList = recordFileList;
    }

    @Override
    public String toString() {
        return "CloudRecResponse{" +
                "nextValid=" + nextValid +
                ", nextBeginTime=" + nextBeginTime +
                ", recordFileList=" + recordFileList +
                '}';
    }

    /**
     * 录像文件信息
     */
    public static class RecordFileListDTO {

        /**
         * Each time is held twice, as beginTime/endTime and with a UTC suffix, all as the raw
         * strings from the reply; nothing here converts between them or checks that begin precedes
         * end.
         */
        @SerializedName("endTimeUTC")
        private String endTimeUTC;
        @SerializedName("fileName")
        private String fileName;
        @SerializedName("streamType")
        private Integer streamType;
        /**
         * An Integer, so a size above 2147483647 cannot be held and causes Gson's parse to fail
         * rather than storing a wrong value.
         */
        @SerializedName("fileSize")
        private Integer fileSize;
        /**
         * recordType and streamType are boxed, so a missing key gives null and must be checked
         * before comparing as an int.
         */
        @SerializedName("recordType")
        private Integer recordType;
        @SerializedName("snapshotUrl")
        private String snapshotUrl;
        @SerializedName("beginTime")
        private String beginTime;
        @SerializedName("endTime")
        private String endTime;
        @SerializedName("beginTimeUTC")
        private String beginTimeUTC;

        public String getEndTimeUTC() {
            return endTimeUTC;
        }

        public void setEndTimeUTC(String endTimeUTC) {
            this.endTimeUTC = endTimeUTC;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public Integer getStreamType() {
            return streamType;
        }

        public void setStreamType(Integer streamType) {
            this.streamType = streamType;
        }

        public Integer getFileSize() {
            return fileSize;
        }

        public void setFileSize(Integer fileSize) {
            this.fileSize = fileSize;
        }

        public Integer getRecordType() {
            return recordType;
        }

        public void setRecordType(Integer recordType) {
            this.recordType = recordType;
        }

        public String getSnapshotUrl() {
            return snapshotUrl;
        }

        public void setSnapshotUrl(String snapshotUrl) {
            this.snapshotUrl = snapshotUrl;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getBeginTimeUTC() {
            return beginTimeUTC;
        }

        public void setBeginTimeUTC(String beginTimeUTC) {
            this.beginTimeUTC = beginTimeUTC;
        }

        /**
         * Quotes string fields but not the Integer ones, so a missing fileName prints
         * fileName='null' while a missing fileSize prints fileSize=null.
         */
        @Override
        public String toString() {
            return "RecordFileListDTO{" +
                    "endTimeUTC='" + endTimeUTC + '\'' +
                    ", fileName='" + fileName + '\'' +
                    ", streamType=" + streamType +
                    ", fileSize=" + fileSize +
                    ", recordType=" + recordType +
                    ", snapshotUrl='" + snapshotUrl + '\'' +
                    ", beginTime='" + beginTime + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", beginTimeUTC='" + beginTimeUTC + '\'' +
                    '}';
        }
    }
}
