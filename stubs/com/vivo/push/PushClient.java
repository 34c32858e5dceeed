// Stands in for vivo push's client: there is no vivo push service here, so no registration id.
package com.vivo.push;

import android.content.Context;

import com.vivo.push.listener.IPushQueryActionListener;

public class PushClient {
    private PushClient() {
    }

    public static PushClient getInstance(Context context) {
        return new PushClient();
    }

    public void getRegId(IPushQueryActionListener listener) {
        listener.onFail(101);
    }
}
