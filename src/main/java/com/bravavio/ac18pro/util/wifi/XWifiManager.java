/*
 * Singleton that answers questions about the phone's Wi-Fi through the platform WifiManager. init
 * must run first; until then getSSID returns "" and isWifi5Ghz returns false. The static
 * network-type checks need no init and read ConnectivityManager on every call.
 */
package com.bravavio.ac18pro.util.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * The phone's current Wi-Fi: name, band and connection type.
 */
public class XWifiManager {
    private static final XWifiManager INSTANCE = new XWifiManager();
    /**
     * Null until init is called.
     */
    private WifiManager wifiManager;

    public static XWifiManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The application context is used, so the long-lived singleton holds no Activity.
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private WifiInfo info() {
        return wifiManager == null ? null : wifiManager.getConnectionInfo();
    }

    /** SSID without the quotes Android adds; "" when not known. */
    public String getSSID() {
        WifiInfo info = info();
        String ssid = info == null ? null : info.getSSID();
        // The platform placeholder for an unavailable SSID is treated like no SSID at all.
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) return "";
        // Quotes are removed only when the value both starts and ends with one; an unquoted value
        // comes back unchanged.
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public boolean isWifi5Ghz() {
        WifiInfo info = info();
        // Frequency is in MHz. Only values strictly between 4900 and 5900 count: 5180 gives true
        // and 2437 gives false.
        return info != null && info.getFrequency() > 4900 && info.getFrequency() < 5900;
    }

    /** "WIFI", "MOBILE" or "NONE". */
    public static String GetNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not yet connected is reported as "NONE".
        if (active == null || !active.isConnected()) return "NONE";
        if (active.getType() == ConnectivityManager.TYPE_WIFI) return "WIFI";
        if (active.getType() == ConnectivityManager.TYPE_MOBILE) return "MOBILE";
        // Any other transport, such as Ethernet, also reports "NONE".
        return "NONE";
    }

    public static boolean isWifiConnected(Context context) {
        // Compares strings against GetNetworkType, so both must change together.
        return "WIFI".equals(GetNetworkType(context));
    }
}
