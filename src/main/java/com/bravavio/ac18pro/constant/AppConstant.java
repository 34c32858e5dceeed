/*
 * Shared constants and password checks: isValidPassword reports the first rule a new password
 * breaks, and hasAtLeastTwoTypes tests, separately, how many kinds of characters it mixes.
 */
package com.bravavio.ac18pro.constant;

import android.text.TextUtils;

import com.framework.common_lib.util.AppUtils;

import java.io.File;

public class AppConstant {
    /** Folder of prompt-voice files recorded or made by text-to-speech. */
    public static final String AUDIO_FILE_SAVE_PATH =
            AppUtils.getApp().getExternalFilesDir(null).getAbsolutePath() + File.separator + "audio";

    private static final int PWD_MIN_LENGTH = 8;
    private static final int PWD_MAX_LENGTH = 16;

    /**
     * Checks a new password: 0 valid, 1 empty, 2 length outside 8..16, 3 contains whitespace.
     */
    public static int isValidPassword(String pwd) {
        // Checks run in order and the first failure wins: "" returns 1, "abc" returns 2, and "abcd
        // efgh" (9 characters) passes the length check and returns 3.
        if (TextUtils.isEmpty(pwd)) return 1;
        if (pwd.length() < PWD_MIN_LENGTH || pwd.length() > PWD_MAX_LENGTH) return 2;
        for (int i = 0; i < pwd.length(); i++) {
            if (Character.isWhitespace(pwd.charAt(i))) return 3;
        }
        return 0;
    }

    /**
     * True when the password mixes at least two kinds of characters: letters, digits, others.
     */
    public static boolean hasAtLeastTwoTypes(String pwd) {
        if (pwd == null) return false;
        boolean letter = false, digit = false, other = false;
        for (int i = 0; i < pwd.length(); i++) {
            char c = pwd.charAt(i);
            // Only ASCII letters count as letters; others such as 'é' fall through to other, so
            // "abc123" and "abcé" pass, while "abcdefgh" and "a b" (whitespace counts as nothing)
            // do not.
            if (c < 128 && Character.isLetter(c)) letter = true;
            else if (c >= '0' && c <= '9') digit = true;
            else if (!Character.isWhitespace(c)) other = true;
        }
        return (letter ? 1 : 0) + (digit ? 1 : 0) + (other ? 1 : 0) >= 2;
    }
}
