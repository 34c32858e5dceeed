/*
 * Shows a centred custom toast with a text line and an optional icon to its left; the three public
 * methods differ only in the icon they pass to one shared builder.
 */
package com.sf.ui_library.view.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sf.ui_library.R;

public class ToastTools {

    private static Toast toast;
    private static TextView tvToastMsg;
    private static View toastView;


    /**
     * Each call builds a new Toast and inflates a fresh view, overwriting the static fields, so
     * they only refer to the latest toast.
     */
    private static void showTipsImpl(Context context, CharSequence content, int imageId, int duration) {
        toast = new Toast(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        toastView = inflater.inflate(R.layout.widget_tips_toast, null);

        tvToastMsg = toastView.findViewById(R.id.tip_toast_txt);
        toast.setView(toastView);

        // An imageId of 0, as showTips passes, leaves the text without a left drawable.
        tvToastMsg.setCompoundDrawablesWithIntrinsicBounds(imageId, 0, 0, 0);
        tvToastMsg.setText(content);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // duration reaches Toast.setDuration unchanged, so callers pass Toast.LENGTH_SHORT or
        // LENGTH_LONG.
        toast.setDuration(duration);
        toast.show();
    }

    public static void showTips(Context context, String content, int duration) {
        showTipsImpl(context, content, 0, duration);
    }

    public static void showSuccessTips(Context context, String content, int duration) {
        showTipsImpl(context, content, R.mipmap.widget_toast_success, duration);
    }


    public static void showWarningTips(Context context, String content, int duration) {
        showTipsImpl(context, content, R.mipmap.widget_toast_warning, duration);
    }


}
