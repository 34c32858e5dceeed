// Stand-in for the Aliyun IoT credential manager: tells the app when its IoT session is refused.
package com.aliyun.iot.aep.sdk.credential.IotCredentialManager;

import android.app.Application;

public class IoTCredentialManageImpl {
    public interface IoTTokenInvalidListener {
        void onIoTTokenInvalid();
    }

    private static IoTCredentialManageImpl instance;
    private IoTTokenInvalidListener listener;

    public static synchronized IoTCredentialManageImpl getInstance(Application app) {
        if (instance == null) instance = new IoTCredentialManageImpl();
        return instance;
    }

    public void setIotTokenInvalidListener(IoTTokenInvalidListener listener) {
        this.listener = listener;
    }

    /** Called by the API client when the cloud refuses the current session (401). */
    public static void tokenInvalid() {
        IoTCredentialManageImpl i = instance;
        if (i != null && i.listener != null) i.listener.onIoTTokenInvalid();
    }
}
