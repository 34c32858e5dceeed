/*
 * Holds one scanned Wi-Fi network's SSID, signal quality and authentication mode, plus the
 * authentication-mode strings that authMode can be compared with.
 */
package com.bravavio.ac18pro.util.device;

public class WifiInfo {
	public static final String WPANONE = "WPANONE";
	public static final String OPEN = "OPEN";
	public static final String WPA2PSK = "WPA2PSK";
	public static final String WPAPSK = "WPAPSK";
	public static final String SHARED = "SHARED";
	public static final String WEPAUTO = "WEPAUTO";

	public String ssid;
	public int quality;
	public String authMode;
}
