// Stands in for kongzue DialogV3 InputDialog: a dialog with an EditText that hands back what was typed.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.widget.EditText;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.InputInfo;

public class InputDialog extends BaseDialog {
    private final String okText, cancelText;
    private OnInputDialogButtonClickListener okListener, cancelListener;
    private EditText edit;

    protected InputDialog(Context context, String title, String message, String ok, String cancel) {
        super(context, title, message);
        okText = ok;
        cancelText = cancel;
    }

    public static InputDialog show(Context context, String title, String message, String okButton, String cancelButton) {
        InputDialog d = new InputDialog(context, title, message, okButton, cancelButton);
        d.showNow();
        return d;
    }

    @Override
    protected void build(AlertDialog.Builder b) {
        edit = new EditText(context);
        customLayout.addView(edit);
        if (okText != null) b.setPositiveButton(okText, null);
        if (cancelText != null) b.setNegativeButton(cancelText, null);
    }

    @Override
    protected void onShown() {
        hook(DialogInterface.BUTTON_POSITIVE, v -> okListener != null && okListener.onClick(this, v, getInputText()));
        hook(DialogInterface.BUTTON_NEGATIVE, v -> cancelListener != null && cancelListener.onClick(this, v, getInputText()));
    }

    public String getInputText() {
        return edit == null ? "" : edit.getText().toString();
    }

    public InputDialog setInputText(String text) {
        ui(() -> {
            edit.setText(text);
            if (text != null) edit.setSelection(edit.getText().length());
        });
        return this;
    }

    public InputDialog setHintText(String hint) {
        ui(() -> edit.setHint(hint));
        return this;
    }

    public InputDialog setInputInfo(InputInfo info) {
        ui(() -> {
            if (info.getInputType() != 0) edit.setInputType(info.getInputType());
            if (info.getMAX_LENGTH() > 0) edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(info.getMAX_LENGTH())});
        });
        return this;
    }

    public InputDialog setOnOkButtonClickListener(OnInputDialogButtonClickListener l) {
        okListener = l;
        return this;
    }

    public InputDialog setOnCancelButtonClickListener(OnInputDialogButtonClickListener l) {
        cancelListener = l;
        return this;
    }

    public InputDialog setCancelable(boolean cancelable) {
        setCancelableFlag(cancelable);
        return this;
    }

    public InputDialog setTitle(String title) {
        setTitleText(title);
        return this;
    }

    @Override
    public InputDialog setCustomView(android.view.View view) {
        super.setCustomView(view);
        return this;
    }
}
