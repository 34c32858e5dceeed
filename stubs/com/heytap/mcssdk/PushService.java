// Stands in for OPPO (heytap) push's service: not registered here, so no registration id.
package com.heytap.mcssdk;

public class PushService {
    private static final PushService INSTANCE = new PushService();

    public static PushService getInstance() {
        return INSTANCE;
    }

    public String getRegisterID() {
        // Always null here, unlike the real service once registered.
        return null;
    }
}
