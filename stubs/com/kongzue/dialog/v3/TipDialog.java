// Stands in for kongzue DialogV3 TipDialog: a short tip that closes itself after a moment.
package com.kongzue.dialog.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TipDialog extends WaitDialog {
    public enum TYPE { WARNING, SUCCESS, ERROR }

    public static final long DURATION_MS = 1500;
    private final TYPE type;

    protected TipDialog(Context context, CharSequence message, TYPE type) {
        super(context, message);
        this.type = type;
        cancelable = true;
    }

    public static TipDialog show(Context context, String message, TYPE type) {
        WaitDialog.dismiss();
        TipDialog d = new TipDialog(context, message, type);
        current = d;
        d.showNow();
        new Handler(Looper.getMainLooper()).postDelayed(d::doDismiss, DURATION_MS);
        return d;
    }

    public static TipDialog show(Context context, int messageRes, TYPE type) {
        return show(context, context.getString(messageRes), type);
    }

    public TYPE getType() {
        return type;
    }

    /**
     * No icon is drawn for the type here, unlike DialogV3, which shows one for it.
     */
    @Override
    protected void build(android.app.AlertDialog.Builder b) {
    }
}
