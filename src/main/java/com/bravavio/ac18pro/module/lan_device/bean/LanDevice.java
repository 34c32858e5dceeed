/*
 * Holds one LAN device for display and live use. Being Serializable lets it travel as an Intent
 * extra, as LanPlaybackActivity does, and there mUserHandle becomes the replay's login handle.
 */
package com.bravavio.ac18pro.module.lan_device.bean;

import java.io.Serializable;

/** A LAN device as the lists and the live screen show it. */
public class LanDevice implements Serializable {
    public String sn_str;
    public String mac_addr;
    public String osd;
    public String ipaddr;
    public String uid;
    public String abilityStr;
    public boolean isOnline;
    public boolean isLogin;
    public long mUserHandle;
    /** -1 not selectable, 0 not selected, 1 selected. */
    public int checked;
}
