// Stand-in for the secure SDK: after initSign with the app's signing-certificate SHA-1 it serves
// the RC4 keys of the encrypted APIs (the stand-in cloud's own keys, standin.cloud.CloudKeys).
// Without a signature (initSign not called, or the package carries no certificate) every getter
// returns null.
package com.xtm.secure;

import standin.cloud.CloudKeys;

public class AuthManager {
    private static volatile String sign;

    public static void initSign(String sha1) {
        sign = sha1 != null && sha1.matches("([0-9A-F]{2}:){19}[0-9A-F]{2}") ? sha1 : null;
    }

    private static String key(String k) {
        return sign == null ? null : k;
    }

    public static String getGLNK_RC4_KEY() { return key(CloudKeys.RC4_KEY); }
    public static String getGLNK_CLIENT_KEY() { return key(CloudKeys.CLIENT_KEY); }
    public static String getGLNK_GOOLINK_2014() { return key(CloudKeys.GOOLINK_2014); }
    public static String getGLNK_GOOLINKPUSH_IDO() { return key(CloudKeys.PUSH_KEY); }
    public static String getGLNK_RC4_ALI_GOOLINK_CLOUD() { return key(CloudKeys.DEV_PUSH_KEY); }
}
