// Stands in for kongzue DialogV3 WaitDialog: a modal progress dialog with a message; one at a time.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.kongzue.dialog.util.BaseDialog;

public class WaitDialog extends BaseDialog {
    protected static BaseDialog current;

    protected WaitDialog(Context context, CharSequence message) {
        super(context, null, message);
        cancelable = false;
    }

    public static WaitDialog show(Context context, String message) {
        dismiss();
        WaitDialog d = new WaitDialog(context, message);
        current = d;
        d.showNow();
        return d;
    }

    @Override
    protected void build(AlertDialog.Builder b) {
        customLayout.addView(new ProgressBar(context));
    }

    public static void dismiss() {
        BaseDialog d = current;
        current = null;
        if (d != null) d.doDismiss();
    }
}
