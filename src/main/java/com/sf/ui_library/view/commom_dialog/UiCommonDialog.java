/*
 * Shows a confirm and cancel dialog built from the ui_dialog layout through UiDialogBinding.
 * onCreate creates the binding and sets it as the content view. showDialog calls show() first so
 * that onCreate has run, then fills the title and message and wires both buttons to the given
 * listener.
 */
package com.sf.ui_library.view.commom_dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.sf.ui_library.R;
import com.sf.ui_library.databinding.UiDialogBinding;

public class UiCommonDialog extends AlertDialog {
    private Context context;
    private UiDialogBinding mBinding;
    private OnChangeCodeListener listener;

    public UiCommonDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background means only the layout's own background is drawn behind
        // the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        // The layout is inflated with a null parent and then bound, so the content view comes from
        // the binding's root.
        mBinding= DataBindingUtil.bind(LayoutInflater.from(context).inflate(R.layout.ui_dialog, null));
        setContentView(mBinding.getRoot());
    }

    public void showDialog(String title, String tips, OnChangeCodeListener listener) {
        // Must come before any use of mBinding: mBinding is set only in onCreate, which runs on
        // the first show(), so touching it earlier would throw a NullPointerException.
        this.show();
        // A null or empty title hides the title view instead of leaving a blank line; the message
        // below follows the same rule.
        if (TextUtils.isEmpty(title))
            mBinding.tvMsgTitle.setVisibility(View.GONE);
        else {
            mBinding.tvMsgTitle.setVisibility(View.VISIBLE);
            mBinding.tvMsgTitle.setText(title);
        }
        if (TextUtils.isEmpty(tips))
            mBinding.tvMsgTips.setVisibility(View.GONE);
        else {
            mBinding.tvMsgTips.setVisibility(View.VISIBLE);
            mBinding.tvMsgTips.setText(tips);
        }
        this.listener = listener;
        // The handlers use the listener argument. When it is null, a click neither notifies anyone
        // nor dismisses, so the buttons leave the dialog open.
        mBinding.btnChangeScanCodeCancel.setOnClickListener(view -> {
            if (listener != null) {
                listener.onCancel();
                dismiss();
            }
        });
        mBinding.btnChangeScanCodeOk.setOnClickListener(view -> {
            if (listener != null) {
                listener.onOk();
                dismiss();
            }
        });
    }

    public interface OnChangeCodeListener {
        void onCancel();

        void onOk();
    }
}
