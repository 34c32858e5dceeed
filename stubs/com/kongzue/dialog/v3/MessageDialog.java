// Stands in for kongzue DialogV3 MessageDialog: title, message and up to three buttons with listeners.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public class MessageDialog extends BaseDialog {
    private final String okText, cancelText, otherText;
    private OnDialogButtonClickListener okListener, cancelListener, otherListener;

    protected MessageDialog(Context context, String title, String message, String ok, String cancel, String other) {
        super(context, title, message);
        okText = ok;
        cancelText = cancel;
        otherText = other;
    }

    public static MessageDialog show(Context context, String title, String message) {
        return show(context, title, message, "OK", null, null);
    }

    public static MessageDialog show(Context context, String title, String message, String okButton) {
        return show(context, title, message, okButton, null, null);
    }

    public static MessageDialog show(Context context, String title, String message, String okButton, String cancelButton) {
        return show(context, title, message, okButton, cancelButton, null);
    }

    public static MessageDialog show(Context context, String title, String message, String okButton, String cancelButton, String otherButton) {
        MessageDialog d = new MessageDialog(context, title, message, okButton, cancelButton, otherButton);
        d.showNow();
        return d;
    }

    @Override
    protected void build(AlertDialog.Builder b) {
        if (okText != null) b.setPositiveButton(okText, null);
        if (cancelText != null) b.setNegativeButton(cancelText, null);
        if (otherText != null) b.setNeutralButton(otherText, null);
    }

    @Override
    protected void onShown() {
        hook(DialogInterface.BUTTON_POSITIVE, v -> okListener != null && okListener.onClick(this, v));
        hook(DialogInterface.BUTTON_NEGATIVE, v -> cancelListener != null && cancelListener.onClick(this, v));
        hook(DialogInterface.BUTTON_NEUTRAL, v -> otherListener != null && otherListener.onClick(this, v));
    }

    public MessageDialog setOnOkButtonClickListener(OnDialogButtonClickListener l) {
        okListener = l;
        return this;
    }

    public MessageDialog setOnCancelButtonClickListener(OnDialogButtonClickListener l) {
        cancelListener = l;
        return this;
    }

    public MessageDialog setOnOtherButtonClickListener(OnDialogButtonClickListener l) {
        otherListener = l;
        return this;
    }

    public MessageDialog setCancelable(boolean cancelable) {
        setCancelableFlag(cancelable);
        return this;
    }

    public MessageDialog setTitle(String title) {
        setTitleText(title);
        return this;
    }

    public MessageDialog setMessage(String message) {
        setMessageText(message);
        return this;
    }

    @Override
    public MessageDialog setCustomView(android.view.View view) {
        super.setCustomView(view);
        return this;
    }
}
