/*
 * Holds one preset point (name, picture path, iotId, numeric value) plus other flags, and passes
 * it between Android components as a Parcelable. Only name, picPath, iotId and prePointValue cross
 * the parcel, in that order, and writeToParcel, the Parcel constructor and readFromParcel must
 * agree on it. isHomePoint, isCheck, isEditMode and cmd are never written, so a copy made through
 * CREATOR has them at 0 or false.
 */
package com.bravavio.ac18pro.module.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PrePointBean implements Parcelable {
    private String name;
    private String picPath;
    private String iotId;
    private int prePointValue;

    //首页是否显示预置点
    private int isHomePoint;
    private boolean isCheck = false; //是否选中
    private boolean isEditMode;
    private int cmd;

    /**
     * Returns an int, not a boolean, so callers compare it with a number; a parcelled copy reads
     * 0.
     */
    public int isHomePoint() {
        return isHomePoint;
    }

    public void setHomePoint(int homePoint) {
        isHomePoint = homePoint;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
    }


    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getIotId() {
        return iotId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public int getPrePointValue() {
        return prePointValue;
    }

    public void setPrePointValue(int prePointValue) {
        this.prePointValue = prePointValue;
    }


    public PrePointBean() {
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes three strings then one int; changing this order without matching both readers shifts
     * values, e.g. swapping the picPath and iotId writes puts each value in the other's field.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name);
        parcel.writeString(this.picPath);
        parcel.writeString(this.iotId);
        parcel.writeInt(this.prePointValue);

    }

    protected PrePointBean(Parcel in) {
        this.name = in.readString();
        this.picPath = in.readString();
        this.iotId = in.readString();
        this.prePointValue = in.readInt();
    }

    public static final Creator<PrePointBean> CREATOR = new Creator<PrePointBean>() {
        @Override
        public PrePointBean createFromParcel(Parcel in) {
            return new PrePointBean(in);
        }

        @Override
        public PrePointBean[] newArray(int size) {
            return new PrePointBean[size];
        }
    };

    /**
     * Refills the four parcelled fields of an existing object in the write order; the other fields
     * keep their current values.
     */
    public void readFromParcel(Parcel reply) {
        name = reply.readString();
        picPath = reply.readString();
        iotId = reply.readString();
        prePointValue = reply.readInt();
    }

    @Override
    public String toString() {
        return "PrePointBean{" +
                ", name='" + name + '\'' +
                ", picPath='" + picPath + '\'' +
                ", iotId='" + iotId + '\'' +
                ", prePointValue='" + prePointValue + '\'' +
                '}';
    }
}
