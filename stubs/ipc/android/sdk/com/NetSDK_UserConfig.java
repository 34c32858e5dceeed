// Stand-in for the IPC LAN SDK's account list of a search entry.
package ipc.android.sdk.com;

public class NetSDK_UserConfig {
    private final NetSDK_UserAccount[] accounts;

    public NetSDK_UserConfig(NetSDK_UserAccount... accounts) {
        this.accounts = accounts;
    }

    public int getCount() { return accounts.length; }
    public NetSDK_UserAccount[] getAccounts() { return accounts; }
}
