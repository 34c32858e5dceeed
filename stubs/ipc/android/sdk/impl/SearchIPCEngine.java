// Stand-in for the IPC LAN SDK's LAN search: every camera emulator answers with its entry;
// a broadcast address change moves the emulator to the new fixed address or back to DHCP.
package ipc.android.sdk.impl;

import android.content.Context;

import ipc.android.sdk.com.NetSDK_IPC_ENTRY;
import ipc.android.sdk.com.NetSDK_LANConfig;
import ipc.android.sdk.com.NetSDK_UserAccount;
import ipc.android.sdk.com.NetSDK_UserConfig;

import standin.camera.Camera;
import standin.camera.Cameras;

public class SearchIPCEngine {
    public interface OnIPCSearchedListener {
        void OnIPCSearched(NetSDK_IPC_ENTRY entry);
    }

    private OnIPCSearchedListener listener;
    private volatile boolean searching;

    public static SearchIPCEngine newInstance(Context context) {
        return new SearchIPCEngine();
    }

    public void setListener(OnIPCSearchedListener l) {
        listener = l;
    }

    public void startSearch() {
        searching = true;
        scan(++round);
    }

    private volatile int round;

    /** One broadcast round, repeated every second while searching (as the SDK keeps broadcasting). */
    private void scan(int r) {
        Cameras.postDelayed(() -> {
            if (searching && r == round) scan(r);
        }, 1000);
        Cameras.post(() -> {
            for (Camera c : Cameras.all()) {
                OnIPCSearchedListener l = listener;
                if (!searching || l == null) return;
                if (c.online) l.OnIPCSearched(entry(c));
            }
        });
    }

    static NetSDK_IPC_ENTRY entry(Camera c) {
        NetSDK_LANConfig lan = new NetSDK_LANConfig();
        lan.setIPAddress(c.lanIp);
        lan.setGateWay("127.0.0.1");
        lan.setDNS1("127.0.0.1");
        lan.setDhcpEnable(c.dhcp);
        lan.setMACAddress(c.mac);
        String type = c.isNvr() ? "NVS-NVR-" + c.channels : "IPC-" + c.kind;
        String p2p = c.gid.isEmpty() ? c.productKey + "@" + c.deviceName : c.gid;
        NetSDK_IPC_ENTRY e = 
new NetSDK_IPC_ENTRY(c.sn, type, c.nickName, p2p, lan,
                c.advertisesAccount ? new NetSDK_UserConfig(new NetSDK_UserAccount(c.user, c.password)) : new NetSDK_UserConfig());
        e.netCfgCode = c.netCfgCode;
        return e;
    }

    public void stopSearch() {
        searching = false;
    }

    public void release() {
        searching = false;
        listener = null;
    }

    public int modifyIPByBroadcast(String sn, NetSDK_LANConfig config) {
        Camera c = Cameras.find(sn);
        if (c == null || config.getIPAddress() == null) return -1;
        c.dhcp = config.getDhcpEnable();
        // with DHCP on, the LAN's server keeps the camera's lease
        if (c.dhcp == 0) c.lanIp = config.getIPAddress();
        return 0;
    }
}
