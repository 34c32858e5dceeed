// Stands in for the kongzue DialogV3 BaseDialog: an android AlertDialog with title, message, custom view and buttons.
package com.kongzue.dialog.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public abstract class BaseDialog {
    protected final Context context;
    protected AlertDialog dialog;
    protected FrameLayout customLayout;
    protected CharSequence title, message;
    protected boolean cancelable = true;
    public boolean isShow;

    protected BaseDialog(Context context, CharSequence title, CharSequence message) {
        this.context = context;
        this.title = title;
        this.message = message;
    }

    protected static void ui(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }

    /** Builds the dialog: subclasses add buttons or items to the builder. */
    protected void build(AlertDialog.Builder b) {
    }

    /** Called once the dialog is shown, to hook the buttons. */
    protected void onShown() {
    }

    protected void showNow() {
        ui(() -> {
            AlertDialog.Builder b = new AlertDialog.Builder(context);
            if (title != null) b.setTitle(title);
            if (message != null) b.setMessage(message);
            customLayout = new FrameLayout(context);
            b.setView(customLayout);
            build(b);
            dialog = b.create();
            dialog.setCancelable(cancelable);
            dialog.setOnDismissListener(d -> isShow = false);
            dialog.show();
            isShow = true;
            onShown();
        });
    }

    /** Hooks a button so that a listener returning true keeps the dialog open. */
    protected void hook(int which, java.util.function.Predicate<View> click) {
        View button = dialog.getButton(which);
        if (button == null) return;
        button.setOnClickListener(v -> {
            if (!click.test(v)) doDismiss();
        });
    }

    public void doDismiss() {
        ui(() -> {
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
        });
    }

    /** Shows this dialog again after it was dismissed. */
    public void show() {
        ui(() -> {
            if (dialog == null) {
                showNow();
            } else if (!dialog.isShowing()) {
                dialog.show();
                isShow = true;
            }
        });
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public BaseDialog setCustomView(View view) {
        ui(() -> {
            customLayout.removeAllViews();
            customLayout.addView(view);
        });
        return this;
    }

    protected void setTitleText(CharSequence t) {
        title = t;
        ui(() -> dialog.setTitle(t));
    }

    protected void setMessageText(CharSequence m) {
        message = m;
        ui(() -> dialog.setMessage(m));
    }

    protected void setCancelableFlag(boolean c) {
        cancelable = c;
        ui(() -> dialog.setCancelable(c));
    }
}
