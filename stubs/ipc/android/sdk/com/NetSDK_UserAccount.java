// Stand-in for the IPC LAN SDK's device account bean.
package ipc.android.sdk.com;

public class NetSDK_UserAccount {
    private final String userName, password;

    public NetSDK_UserAccount(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() { return userName; }
    public String getPassword() { return password; }
}
