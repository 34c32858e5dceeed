/*
 * Produces request signatures and random alphanumeric strings for the partner API. sign always
 * gives the same output for the same parameters, secret and type. generateRandomAlphaNumeric draws
 * from one SecureRandom shared by all calls.
 */
package com.bravavio.ac18pro.util.net;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signature of the card-info partner API: parameters sorted by name, joined as
 * "k1=v1&k2=v2&key=secret", hashed (sign type "1" = MD5, otherwise SHA-256), upper-case hex.
 */
public class ThirdPartySign {
    private static final String ALPHA_NUM = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String sign(Map<String, String> params, String secret, String signType) {
        StringBuilder sb = new StringBuilder();
        // Copying into a TreeMap orders the keys by natural String order, where upper case sorts
        // before lower case; e.g. {b=2, A=1} gives "A=1&b=2&key=secret".
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            // Null or empty values are left out, and so is the signature field itself, so an
            // existing signature never feeds into the new one.
            if (e.getValue() == null || e.getValue().isEmpty() || "signature".equals(e.getKey())) continue;
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        // The '&' left after the last pair separates it from key; with no usable pairs the hashed
        // text is just "key=secret".
        sb.append("key=").append(secret);
        try {
            // Any sign type other than exactly "1", including null, selects SHA-256.
            byte[] digest = MessageDigest.getInstance("1".equals(signType) ? "MD5" : "SHA-256")
                    .digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            // Formatter prints a negative byte as its unsigned value, so -1 becomes "FF"; MD5
            // therefore yields 32 characters and SHA-256 yields 64.
            for (byte b : digest) hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5 and SHA-256, so this branch is not expected to
            // run.
            throw new IllegalStateException(e);
        }
    }

    public static String generateRandomAlphaNumeric(int length) {
        StringBuilder sb = new StringBuilder(length);
        // Each character is drawn uniformly from the 62 symbols; a length of 0 gives an empty
        // string.
        for (int i = 0; i < length; i++) sb.append(ALPHA_NUM.charAt(RANDOM.nextInt(ALPHA_NUM.length())));
        return sb.toString();
    }
}
