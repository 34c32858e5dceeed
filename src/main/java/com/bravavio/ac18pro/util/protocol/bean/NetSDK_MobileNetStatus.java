package com.bravavio.ac18pro.util.protocol.bean;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The camera SDK's 4G status bean under the app's name; fromXML gives an instance of this class.
 */
public class NetSDK_MobileNetStatus extends ipc.android.sdk.com.NetSDK_MobileNetStatus {

    @Override
    public Object fromXML(String xml) {
        Object read = super.fromXML(xml);
        if (read == null) return null;
        NetSDK_MobileNetStatus status = new NetSDK_MobileNetStatus();
        try {
            for (Field f : ipc.android.sdk.com.NetSDK_MobileNetStatus.class.getFields()) {
                if (!Modifier.isStatic(f.getModifiers())) f.set(status, f.get(read));
            }
        } catch (IllegalAccessException e) {
            return read;
        }
        return status;
    }
}
