// Stands in for the Langtao push service (alarm subscriptions over FCM/Ali channels). There is no push
// channel here, so there is no token and subscribing or cancelling fails; the settings are kept.
package com.langtao.ltfbapush.main;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.langtao.ltfbapush.util.BeanCollection;

import java.util.ArrayList;
import java.util.List;

public class LTFBAPushService {
    private static final LTFBAPushService INSTANCE = new LTFBAPushService();
    private final List<String> tokens = new ArrayList<>();
    private String imeiToken, phoneLang, systemId, pkgName, thirdChannelActivity, alarmUrl, account;
    private boolean newJson, fcm, ali;
    private int sysPushMode, subscribeTimeoutMs;

    public static LTFBAPushService getSingleton() {
        return INSTANCE;
    }

    public void resetTokenList() {
        tokens.clear();
    }

    public void setLTImeiToken(String token) {
        imeiToken = token;
    }

    public void setPhoneLang(String lang) {
        phoneLang = lang;
    }

    public void setLtSystemID(String id) {
        systemId = id;
    }

    public void setAppPkgName(String name) {
        pkgName = name;
    }

    public void enableNewJsonFormat(Context context, boolean enable) {
        newJson = enable;
    }

    public void setThirdChannelActivity(String activity) {
        thirdChannelActivity = activity;
    }

    public void setSysPushMode(int mode) {
        sysPushMode = mode;
    }

    public void setSubscribeTimeoutMS(int ms) {
        subscribeTimeoutMs = ms;
    }

    public void setAlarmUrl(String url) {
        alarmUrl = url;
    }

    public void setUserAccount(String name) {
        account = name;
    }

    public void setFcmChannelEnable(boolean enable) {
        fcm = enable;
    }

    public void setAliChannelEnable(boolean enable) {
        ali = enable;
    }

    /** No FCM here: no token. */
    public String getFcmToken(Context context, boolean refresh) {
        return null;
    }

    private void fail(LTFBACallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onLTFBACallbackFailed("-1", "no push channel token"));
    }

    public void registerDevicesPushService(Context context, List<BeanCollection.DeviceBean> devices, LTFBACallback callback) {
        fail(callback);
    }

    public void cancelDevicesPushService(Context context, LTFBACallback callback) {
        fail(callback);
    }
}
