// Stands in for Getui's PushManager. There is no push service here: no client id until one is set
// (tests may set one), device tokens are kept, feedback is accepted only once initialized.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private boolean initialized;
    private String clientId, deviceToken;
    private int badge;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void preInit(Context context) {
    }

    public void initialize(Context context) {
        initialized = true;
    }

    public String getClientid(Context context) {
        return initialized ? clientId : null;
    }

    /** Sets the client id the push service would have assigned. */
    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public boolean setDeviceToken(Context context, String token) {
        if (!initialized) return false;
        deviceToken = token;
        return true;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return initialized && clientId != null && taskId != null && messageId != null;
    }

    public boolean setBadgeNum(Context context, int num) {
        badge = num;
        return true;
    }
}
