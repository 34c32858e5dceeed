/*
 * Stores the token in a private preferences file. init must run before setToken, which writes in
 * the background through apply.
 */
package com.framework.common_lib.net.http;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the app's API token across launches. */
public class TokenManager {
    private static SharedPreferences sPrefs;

    public static void init(Context context) {
        sPrefs = context.getApplicationContext().getSharedPreferences("token_manager", Context.MODE_PRIVATE);
    }

    public static void setToken(String token) {
        sPrefs.edit().putString("token", token).apply();
    }
}
