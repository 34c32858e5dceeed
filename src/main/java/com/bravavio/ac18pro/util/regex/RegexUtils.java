/*
 * Static helper for whole-string regular expression checks.
 */
package com.bravavio.ac18pro.util.regex;

import java.util.regex.Pattern;

public class RegexUtils {
    /** True when the whole input matches the regular expression; null input never matches. */
    public static boolean isMatch(String regex, CharSequence input) {
        // Empty input also returns false, even for a pattern such as ".*" that would match it; the
        // pattern is compiled anew on every call.
        return input != null && input.length() > 0 && Pattern.matches(regex, input);
    }
}
