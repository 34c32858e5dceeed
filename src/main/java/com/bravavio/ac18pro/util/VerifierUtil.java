/*
 * Checks account names against two anchored patterns; null never matches.
 */
package com.bravavio.ac18pro.util;

import java.util.regex.Pattern;

/**
 * Account name checks: mainland mobile number or e-mail address.
 */
public class VerifierUtil {
    /**
     * Eleven digits: 1, then 3 to 9, then nine more, e.g. 13812345678 matches and 12812345678 does
     * not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    public static boolean isMobile(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }
}
