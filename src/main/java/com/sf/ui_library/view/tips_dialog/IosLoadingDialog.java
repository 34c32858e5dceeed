/*
 * Shows a loading or status popup from the ios_dialog_loading layout under the LoadingDialogStyle
 * theme. The constructor inflates the layout once and looks up the message text, spinner, icon
 * container and image view. setMsg then chooses which of these are visible for each call.
 */
package com.sf.ui_library.view.tips_dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.ui_library.R;

public class IosLoadingDialog extends Dialog {
    private View dialogView;
    private TextView tvMsg;
    private IosLoadingView ivImageLoading;
    private ImageView ivImage;
    private RelativeLayout rlIconLayout;


    public IosLoadingDialog(Context context) {
        this(context, 0);
    }

    public IosLoadingDialog(Context context, int theme) {
        super(context, R.style.LoadingDialogStyle);
        init();
    }

    /**
     * Runs from the constructor, so every view field is set before any setMsg call.
     */
    private void init() {
        dialogView = LayoutInflater.from(getContext()).inflate(R.layout.ios_dialog_loading, null);
        initView(dialogView);
        setContentView(dialogView);
    }

    private void initView(View dialogView) {
        tvMsg = dialogView.findViewById(R.id.tvMsg);
        ivImageLoading = dialogView.findViewById(R.id.ivImageLoading);
        rlIconLayout = dialogView.findViewById(R.id.rlLoading);
        ivImage = dialogView.findViewById(R.id.ivImage);
    }

    /**
     * 设置提示消息
     *
     * @param msg       msg
     * @param bitmap    图标
     * @param isLoading 是否是Loading状态
     */
    public void setMsg(CharSequence msg, Bitmap bitmap, boolean isLoading) {
        // A null or empty message hides the text, leaving only the icon area if one is shown.
        if (TextUtils.isEmpty(msg))
            tvMsg.setVisibility(View.GONE);
        else {
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setText(msg);
        }
        // Loading takes priority, so the spinner shows and any bitmap is ignored. When not
        // loading, a null bitmap hides the whole icon container. Otherwise the spinner is hidden
        // and the bitmap is shown as a still icon.
        if (isLoading) {
            rlIconLayout.setVisibility(View.VISIBLE);
            ivImageLoading.setVisibility(View.VISIBLE);
            ivImage.setVisibility(View.GONE);
        } else if (bitmap == null)
            rlIconLayout.setVisibility(View.GONE);
        else {
            ivImageLoading.setVisibility(View.GONE);
            rlIconLayout.setVisibility(View.VISIBLE);
            ivImage.setVisibility(View.VISIBLE);
            ivImage.setImageBitmap(bitmap);
        }
    }
}
