// Stand-in cloud: the RC4 keys its encrypted APIs use (served to the app by com.xtm.secure.AuthManager),
// and the Base64(RC4) body codec of those APIs.
package standin.cloud;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class CloudKeys {
    public static final String RC4_KEY = "standin-aiot99-rc4";
    public static final String CLIENT_KEY = "standin-anjia-client";
    public static final String GOOLINK_2014 = "standin-goolink-ota";
    public static final String PUSH_KEY = "standin-goolink-push";
    public static final String DEV_PUSH_KEY = "standin-device-push";

    private CloudKeys() {
    }

    static byte[] rc4(byte[] in, String key) {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) s[i] = i;
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + k[i % k.length]) & 0xff;
            int t = s[i]; s[i] = s[j]; s[j] = t;
        }
        byte[] out = new byte[in.length];
        for (int n = 0, i = 0, j = 0; n < in.length; n++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i]; s[i] = s[j]; s[j] = t;
            out[n] = (byte) (in[n] ^ s[(s[i] + s[j]) & 0xff]);
        }
        return out;
    }

    public static String encode(String json, String key) {
        return Base64.getEncoder().encodeToString(rc4(json.getBytes(StandardCharsets.UTF_8), key));
    }

    public static String decode(String body, String key) {
        byte[] raw = Base64.getMimeDecoder().decode(body.trim());
        return new String(rc4(raw, key), StandardCharsets.UTF_8);
    }
}
