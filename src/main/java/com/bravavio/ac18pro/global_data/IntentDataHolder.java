/*
 * Keeps one device list in a static field and copies it through Java serialization both when it is
 * stored and when it is read, so callers never share CommonDevice objects with the holder or with
 * each other.
 */
package com.bravavio.ac18pro.global_data;

import com.bravavio.ac18pro.bean.device.CommonDevice;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

public class IntentDataHolder {
    private static ArrayList<CommonDevice> myDataListRef;

    public static ArrayList<CommonDevice> getMyDataList() {
        return myDataListRef != null ? deepCopy(myDataListRef) : null;
    }

    public static void setMyDataList(ArrayList<CommonDevice> list) {
        // 释放旧数据
        if (myDataListRef != null) {
            // The old list is referenced only here, since the getter returns copies, so clearing
            // it cannot affect callers.
            myDataListRef.clear();
            myDataListRef = null;
        }
        // 保存新数据
        myDataListRef = deepCopy(list);
    }

    /**
     * Serializes the object to a byte array and reads it back. On IOException or
     * ClassNotFoundException it prints the trace and returns null, so both the getter and the
     * setter may yield null.
     */
    private static <T extends Serializable> T deepCopy(T object) {
        T ret = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            oos.flush();
            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bis);
            ret = (T) ois.readObject();

            oos.close();
            ois.close();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
