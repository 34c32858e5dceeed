// Stand-in for the IPC LAN SDK's LAN search entry of one device.
package ipc.android.sdk.com;

public class NetSDK_IPC_ENTRY {
    private final String sn, deviceType, osd, p2pId;
    private final NetSDK_LANConfig lanCfg;
    private final NetSDK_UserConfig userCfg;
    public String netCfgCode = "";

    public NetSDK_IPC_ENTRY(String sn, String deviceType, String osd, String p2pId, NetSDK_LANConfig lanCfg, NetSDK_UserConfig userCfg) {
        this.sn = sn;
        this.deviceType = deviceType;
        this.osd = osd;
        this.p2pId = p2pId;
        this.lanCfg = lanCfg;
        this.userCfg = userCfg;
    }

    public String getIpc_sn() { return sn; }
    public String getDeviceType() { return deviceType; }
    public String getOSD() { return osd; }
    public String getP2PID() { return p2pId; }
    public NetSDK_LANConfig getLanCfg() { return lanCfg; }
    public NetSDK_UserConfig getUserCfg() { return userCfg; }
    /** "1" while the device is online over P2P. */
    public String getP2PSTATUS() { return "1"; }
    /** The network-config code the device last received (empty when none). */
    public String getP2PNETCFGCODE() { return netCfgCode; }
}
