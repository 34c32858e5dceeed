/*
 * Null-tolerant string helpers: a blank check that trims whitespace, and a cut at the first '@',
 * so "a@b@c" gives "a" and a string without '@' comes back whole.
 */
package com.bravavio.ac18pro.util.string;

public class MyStringUtils {
    public static boolean isNotBlank(String str) {
        if (str == null) return false;
        if (str.trim().length() > 0) return true;
        return false;
    }

    /**
     * 获取邮件或者用户名@符号之前的内容
     *
     * @param str
     * @return
     */
    public static String getBeforeFirstAt(String str) {
        if (str == null) return null;
        int index = str.indexOf('@');
        if (index == -1) return str;
        return str.substring(0, index);
    }
}
