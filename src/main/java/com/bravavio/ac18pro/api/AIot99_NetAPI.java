/*
 * Holds the AIot99 cloud's host and company constants and parses that cloud's device ids.
 * isAIotPlatform and getLtDeviceType test the text after '@' without regard to case, and
 * processOpenId turns a user id into the key the cloud stores. Every method is static and keeps no
 * state.
 */
package com.bravavio.ac18pro.api;

import android.text.TextUtils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * Hosts and ids of the AIot99 (Langtao) platform.
 * A device id on this platform has the form "gid@aiot_<kind>_<nn>", e.g. "ABC123@aiot_cam_01";
 * kind "nvr" is a recorder whose last two hex digits give the channel count, "gb" a gun-ball camera.
 */
public class AIot99_NetAPI {
    public static final String BASE_URL_A_IOT_99_WEB = "https://api.aiot99.example";
    public static final String BASE_URL_A_IOT_99_PUSH = "https://push.aiot99.example";
    public static final String COMPANY_ID = "ac18pro";

    public static final int DEVICE_TYPE_IPC = 0;
    public static final int DEVICE_TYPE_NVR = 1;
    public static final int DEVICE_TYPE_GUNBALL = 2;

    private static final String AIOT_PREFIX = "aiot_";

    /** True when the id names a device of this platform ("gid@aiot_..."). */
    public static boolean isAIotPlatform(String gid) {
        // split drops trailing empty strings, so "abc@" yields one part and returns false, while
        // "@aiot_x" yields an empty first part and still returns true; with two '@', only the text
        // between them is tested.
        if (TextUtils.isEmpty(gid)) return false;
        String[] parts = gid.split("@");
        return parts.length >= 2 && parts[1].toLowerCase(Locale.ROOT).startsWith(AIOT_PREFIX);
    }

    /** Device type (gidtype) from a gid code or full id: NVR, gun-ball or plain camera. */
    public static int getLtDeviceType(String gidCode) {
        if (TextUtils.isEmpty(gidCode)) return DEVICE_TYPE_IPC;
        String code = gidCode.toLowerCase(Locale.ROOT);
        int at = code.indexOf('@');
        // With no '@' the whole code is tested, so "AIOT_GB_02" alone gives DEVICE_TYPE_GUNBALL
        // and "X@aiot_nvr_08" gives DEVICE_TYPE_NVR; anything else, including empty input, falls
        // back to DEVICE_TYPE_IPC.
        if (at >= 0) code = code.substring(at + 1);
        if (code.startsWith(AIOT_PREFIX + "nvr")) return DEVICE_TYPE_NVR;
        if (code.startsWith(AIOT_PREFIX + "gb")) return DEVICE_TYPE_GUNBALL;
        return DEVICE_TYPE_IPC;
    }

    /** The cloud keys a user by the MD5 (lower-case hex) of the open id; empty stays empty. */
    public static String processOpenId(String openId) {
        if (TextUtils.isEmpty(openId)) return "";
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(openId.getBytes(StandardCharsets.UTF_8));
            // Sign 1 keeps the 16 digest bytes non-negative, and %032x pads leading zeros, so the
            // result is always 32 hex characters.
            return String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            return openId;
        }
    }
}
