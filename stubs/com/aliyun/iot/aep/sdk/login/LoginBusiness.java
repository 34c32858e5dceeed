// Stand-in for the Aliyun IoT account SDK: signs in with an auth code (the account's openId or
// access token from the account server) and keeps the IoT session that API requests carry.
package com.aliyun.iot.aep.sdk.login;

import android.os.Handler;
import android.os.Looper;

import standin.cloud.CloudState;

public class LoginBusiness {
    private static volatile String session;

    public static boolean isLogin() {
        return session != null;
    }

    public static String session() {
        return session;
    }

    public static void authCodeLogin(String authCode, ILoginCallback callback) {
        post(() -> {
            String sid = CloudState.get().iotLogin(authCode);
            if (sid == null) {
                if (callback != null) callback.onLoginFailed(401, "invalid auth code");
                return;
            }
            session = sid;
            if (callback != null) callback.onLoginSuccess();
        });
    }

    public static void logout(ILogoutCallback callback) {
        post(() -> {
            String sid = session;
            if (sid == null) {
                if (callback != null) callback.onLogoutFailed(-1, "not logged in");
                return;
            }
            CloudState.get().iotLogout(sid);
            session = null;
            if (callback != null) callback.onLogoutSuccess();
        });
    }

    /** Drops the local session (a new process). */
    public static void reset() {
        session = null;
    }

    private static void post(Runnable r) {
        Looper main = Looper.getMainLooper();
        if (main == null) r.run();
        else new Handler(main).post(r);
    }
}
