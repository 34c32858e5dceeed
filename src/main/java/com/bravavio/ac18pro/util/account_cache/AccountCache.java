/*
 * Stores and reads boolean settings per account by prefixing each key with the user name from the
 * cached login info, so user "user1" with key "k" uses "user1k".
 */
package com.bravavio.ac18pro.util.account_cache;

import android.text.TextUtils;

import com.bravavio.ac18pro.module.login.bean.UserLoginInfo;
import com.framework.common_lib.util.CacheUtils;

/**
 * <pre>
 *     desc   : 依赖于账号的本地缓存工具类
 * </pre>
 */
public class AccountCache {

    /**
     * Writes only when a login with a non-empty user name is cached, and returns false in every
     * case.
     */
    public static boolean cache(String key, boolean value) {
        UserLoginInfo loginInfo = CacheUtils.getParcelable("SP_KEY_USER_LOGIN_INFO", UserLoginInfo.class);
        if (loginInfo != null) {
            if (!TextUtils.isEmpty(loginInfo.getUserName()))
                CacheUtils.cache(loginInfo.getUserName() + key, value);
        }
        return false;
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        UserLoginInfo loginInfo = CacheUtils.getParcelable("SP_KEY_USER_LOGIN_INFO", UserLoginInfo.class);
        if (loginInfo != null) {
            if (!TextUtils.isEmpty(loginInfo.getUserName()))
                return CacheUtils.getBoolean(loginInfo.getUserName() + key, defaultValue);
        }
        // With no cached login or an empty user name this returns false, not defaultValue.
        return false;
    }
}
