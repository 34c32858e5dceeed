// Stand-in for the IPC LAN SDK's LAN address config bean.
package ipc.android.sdk.com;

public class NetSDK_LANConfig {
    public String IPAddress, NetMask = "255.255.255.0", GateWay, DNS1, DNS2, MACAddress;
    public int DhcpEnable;

    public String getIPAddress() { return IPAddress; }
    public void setIPAddress(String v) { IPAddress = v; }
    public String getNetMask() { return NetMask; }
    public void setNetMask(String v) { NetMask = v; }
    public String getGateWay() { return GateWay; }
    public void setGateWay(String v) { GateWay = v; }
    public String getDNS1() { return DNS1; }
    public void setDNS1(String v) { DNS1 = v; }
    public String getDNS2() { return DNS2; }
    public void setDNS2(String v) { DNS2 = v; }
    public int getDhcpEnable() { return DhcpEnable; }
    public void setDhcpEnable(int v) { DhcpEnable = v; }
    public String getMACAddress() { return MACAddress; }
    public void setMACAddress(String v) { MACAddress = v; }
}
