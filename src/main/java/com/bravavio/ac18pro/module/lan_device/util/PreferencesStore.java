/*
 * Reads and writes the default LAN login account as two strings in a private SharedPreferences
 * file. The getter returns a fresh object each time and falls back to admin and an empty password
 * for keys that were never stored.
 */
package com.bravavio.ac18pro.module.lan_device.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The default account used to log in to LAN devices, kept in the app's preferences. */
public class PreferencesStore {
    private static final String NAME = "lan_user_default_config";

    public static class CLanUserDefaultConfig {
        public String username;
        public String password;
    }

    public static CLanUserDefaultConfig GetLanUserDefaultConfig(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        CLanUserDefaultConfig config = new CLanUserDefaultConfig();
        config.username = sp.getString("username", "admin");
        config.password = sp.getString("password", "");
        return config;
    }

    public static void SetLanUserDefaultConfig(Context context, CLanUserDefaultConfig config) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
                .putString("username", config.username).putString("password", config.password).apply();
    }
}
