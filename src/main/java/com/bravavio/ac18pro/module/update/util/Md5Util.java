/*
 * Forwards the open id to AIot99_NetAPI.processOpenId and returns its result unchanged, so both
 * always give the same value.
 */
package com.bravavio.ac18pro.module.update.util;

import com.bravavio.ac18pro.api.AIot99_NetAPI;

public class Md5Util {

    /** The user id in the form the cloud search takes (hex MD5 of the open id). */
    public static String processOpenId(String openId) {
        return AIot99_NetAPI.processOpenId(openId);
    }
}
