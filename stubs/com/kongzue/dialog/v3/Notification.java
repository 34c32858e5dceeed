// Stands in for kongzue DialogV3 Notification: an in-app notice shown as a non-modal dialog for a while.
package com.kongzue.dialog.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kongzue.dialog.util.BaseDialog;

public class Notification extends BaseDialog {
    public enum DURATION_TIME { SHORT, LONG }

    protected Notification(Context context, String title, String message) {
        super(context, title, message);
    }

    public static Notification show(Context context, String title, String message, int iconResId, DURATION_TIME duration) {
        // iconResId is ignored here; DialogV3's Notification shows that icon.
        Notification n = new Notification(context, title, message);
        n.showNow();
        new Handler(Looper.getMainLooper()).postDelayed(n::doDismiss, duration == DURATION_TIME.LONG ? 3500 : 2000);
        return n;
    }
}
