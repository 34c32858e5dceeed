/*
 * Modal loading dialog that inflates the ios_dialog_loading layout during construction, keeps its
 * IosLoadingView and message TextView, and installs the layout as content, so setTitle and dismiss
 * can use both views afterwards. A non-empty title reveals the message text, and dismissing also
 * calls clearAnimator on the loading view.
 */
package com.bravavio.ac18pro.view.loading;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bravavio.ac18pro.R;

/**
 * 仿iOS提示弹窗
 */
public class IosLoadingDialog extends Dialog {
    private View dialogView;
    private IosLoadingView ivMsg;
    private TextView tvMsg;


    public IosLoadingDialog(Context context) {
        this(context, 0);
    }

    public IosLoadingDialog(Context context, int theme) {
        super(context, R.style.LoadingDialogStyle);
        init();
    }

    private void init() {
        dialogView = LayoutInflater.from(getContext()).inflate(R.layout.ios_dialog_loading, null);
        initView(dialogView);
        setContentView(dialogView);
        //点击屏幕不消失
        setCancelable(true);
        // Because the dialog is cancelable, the back key still closes it; only taps outside the
        // window are ignored.
        setCanceledOnTouchOutside(false);
    }

    private void initView(View root) {
        tvMsg = root.findViewById(R.id.tvMsg);
        ivMsg = root.findViewById(R.id.ivImage);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // An empty or null title leaves the message view's visibility and text as they were.
        if (!TextUtils.isEmpty(title)) {
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setText(title);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        ivMsg.clearAnimator();
    }
}
