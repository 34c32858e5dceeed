/*
 * A mutable preset-point record that also carries two UI flags (selection and edit mode), made
 * Parcelable so whole instances can travel between Android components. The Parcel constructor and
 * writeToParcel must handle the same fields in the same order, or every later field is misread.
 */
package com.bravavio.ac18pro.module.live_player.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PrePointBean implements Parcelable {

    private String name;//名称
    private int cmd;//命令
    private String picPath;//路径
    private int prePointValue;//预置点值
    private int isHomePoint;//是否是home位置
    private String iotId;//设备iotid

    /**
     * Both UI flags start false and are carried through the parcel along with the data fields.
     */
    private boolean isEditMode;

    private boolean isCheck=false;

    public PrePointBean() {
    }

    /**
     * Reads follow writeToParcel's order, which puts iotId before prePointValue, not the
     * declaration order. Any nonzero byte reads back as true.
     */
    protected PrePointBean(Parcel in) {
        name = in.readString();
        cmd = in.readInt();
        picPath = in.readString();
        iotId = in.readString();
        prePointValue = in.readInt();
        isHomePoint = in.readInt();
        isCheck = in.readByte() != 0;
        isEditMode=in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel. newArray returns an
     * array of null slots.
     */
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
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

    /**
     * Returns the raw int unchanged, despite the boolean-style name.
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

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field means adding the matching read in the Parcel constructor at the same
        // position.
        dest.writeString(name);
        dest.writeInt(cmd);
        dest.writeString(picPath);
        dest.writeString(iotId);
        dest.writeInt(prePointValue);
        dest.writeInt(isHomePoint);
        // Booleans are written as one byte each, 1 or 0.
        dest.writeByte((byte) (isCheck ? 1 : 0));
        dest.writeByte((byte) (isEditMode ? 1 : 0));
    }
}
