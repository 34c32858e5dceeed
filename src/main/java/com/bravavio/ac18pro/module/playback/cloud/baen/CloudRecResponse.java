/*
 * Gson model of one page of a cloud-recording query, holding the record files plus the paging
 * fields nextValid and nextBeginTime. GetCloudRecordHelper parses each response into this class,
 * appends recordFileList to its running list, and uses nextValid to decide whether to ask for
 * another page. Every field is a boxed or reference type, so a key missing from the JSON stays
 * null rather than becoming 0 or false.
 */
package com.bravavio.ac18pro.module.playback.cloud.baen;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CloudRecResponse {
    /**
     * Boxed Integer, so it is null when the response has no such key; the helper shown here never
     * reads it.
     */
    @SerializedName("nextBeginTime")
    private Integer nextBeginTime;
    /**
     * Read with Boolean.TRUE.equals by the helper, so both null and false end the paging loop and
     * only an explicit true fetches the next page.
     */
    @SerializedName("nextValid")
    private Boolean nextValid;
    /**
     * May be null or empty; the helper treats either case as the last page and reports success
     * with what it has gathered.
     */
    @SerializedName("recordFileList")
    private List<RecordFileListDTO> recordFileList;

    public Boolean getNextValid() {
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
        // Only the file list is printed, so the paging fields do not show in the helper's log
        // line.
        return "CloudRecResponse{" +
                "recordFileList=" + recordFileList +
                '}';
    }

    /**
     * One recorded file as returned by the server, with its begin and end times given twice, once
     * as local strings and once in UTC, all kept as raw strings and not parsed here.
     */
    public static class RecordFileListDTO {
        @SerializedName("endTimeUTC")
        private String endTimeUTC;
        @SerializedName("fileName")
        private String fileName;
        @SerializedName("streamType")
        private Integer streamType;
        /**
         * Integer, so a size beyond Integer.MAX_VALUE in the JSON cannot be held here and Gson
         * would fail the parse.
         */
        @SerializedName("fileSize")
        private Integer fileSize;
        @SerializedName("recordType")
        private Integer recordType;
        /**
         * Only meaningful when the request asked for snapshots; the helper always sends
         * needSnapshot true.
         */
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

        @Override
        public String toString() {
            // Prints all nine fields, which is what appears when the helper logs the whole
            // response.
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
