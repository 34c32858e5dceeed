// Stands in for Honor push's client: there is no Honor push service here, so no token.
package com.hihonor.push.sdk;

public class HonorPushClient {
    private static final HonorPushClient INSTANCE = new HonorPushClient();

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public void getPushToken(HonorPushCallback<String> callback) {
        // Always fails here; Honor's client returns tokens through onSuccess.
        callback.onFailure(8001002, "push service not available");
    }
}
