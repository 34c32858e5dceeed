/*
 * Process-wide push state and fixed key parts: current client id, upload flag, cache and
 * preference key pieces.
 */
package com.bravavio.ac18pro.util.getui.bean;

public class LTPushData {
    public static String CLIENT_ID = "";//cid

    public static boolean isUploadPushCi;//是否上传推送CI

    public static final String CLIENT_ID_MMKV_KEY = "client_id_mmkv_key";

    public static final String LOG_SYS_ID = "sf_vs";

    public static String PUSH_CLIENT_ID_SUFFIX = "_push_clientId";
}
