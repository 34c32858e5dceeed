/*
 * Each access point is an SSID with an integer signal value; the list stays null until it is
 * filled from the event.
 */
package com.bravavio.ac18pro.module.wifi_set.bean;

import java.util.List;

/** The WifiList event: the access points the device sees. */
public class CwWifiListEvent {
    public List<WifiItem> WifiList;

    public static class WifiItem {
        public String WifiSsid;
        public int WifiSignal;
    }
}
