// Stands in for the anjvision P2P client's login screen: only its flag that a call notice was clicked.
package com.anjvision.androidp2pclientwithlt;

public class UsernameLoginActivity {
    public static boolean isNotifyClick;
}
