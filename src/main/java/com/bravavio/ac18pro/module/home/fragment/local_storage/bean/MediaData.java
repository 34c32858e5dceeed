/*
 * Holds one local picture or video for the storage list: its type, path, file name, duration and
 * creation time, plus a mutable check flag that the list adapter toggles for selection. The
 * accessors store and return values with no checks, and toString prints every field for logging.
 */
package com.bravavio.ac18pro.module.home.fragment.local_storage.bean;

public class MediaData {
    /**
     * Values for mediaType; the adapter treats any other value as neither picture nor video.
     */
    public static final int TYPE_PIC = 0;
    public static final int TYPE_VIDEO = 1;
    //类型，0：图片，1：视频
    private int mediaType;
    //图片/视频的地址
    private String srcPath;
    private String fileName;
    //是否已被选中
    private boolean isCheck;
    /**
     * Video length handed to VideoUtil.long2Time by the adapter; it stays 0 unless set.
     */
    private long duration;
    /**
     * Creation time that the adapter wraps in a Date, so it is read as milliseconds since the
     * epoch.
     */
    private long dateCreate;

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getSrcPath() {
        return srcPath;
    }

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDateCreate() {
        return dateCreate;
    }

    public void setDateCreate(long dateCreate) {
        this.dateCreate = dateCreate;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public String toString() {
        return "MediaData{" +
                "mediaType=" + mediaType +
                ", srcPath='" + srcPath + '\'' +
                ", fileName='" + fileName + '\'' +
                ", isCheck=" + isCheck +
                ", duration=" + duration +
                ", dateCreate=" + dateCreate +
                '}';
    }
}
