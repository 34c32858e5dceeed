// Stands in for the Langtao push PackageUtil: a stable id of this phone made from its build fields.
package com.langtao.ltfbapush.util;

import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PackageUtil {
    public static String getUniquePsuedoID() {
        String s = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        return UUID.nameUUIDFromBytes(s.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
