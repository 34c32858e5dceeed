/*
 * Builds a dialog holding one text view, anchored to the top of the screen without dimming what
 * lies below. The dialog is shown only while the permission is still missing and the activity is
 * not finishing, yet it is always returned. The caller keeps the dialog and dismisses it when the
 * permission request ends, whether or not it was shown.
 */
package com.bravavio.ac18pro.util.perm;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * While a permission request is pending, a banner at the top tells why the permission is asked.
 */
public class PermissionMaskUtils {

    /**
     * Returns the banner with {@code tip} for the caller to dismiss; it is shown only while
     * {@code permission} is not granted and the activity is alive.
     */
    public static Dialog showTips(Activity activity, String permission, String tip) {
        TextView text = new TextView(activity);
        // Converts 16 dp to pixels for the current screen density, e.g. 48 px at density 3; the
        // cast drops any fraction.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, activity.getResources().getDisplayMetrics());
        text.setPadding(pad, pad, pad, pad);
        text.setTextColor(Color.BLACK);
        text.setBackgroundColor(Color.WHITE);
        text.setText(tip);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(text);
        // Back presses and outside taps cannot close the banner; only the caller's dismiss does.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the white text view set the visible color, and
            // the banner spans the full width at the top.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.TOP);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // When the permission is already granted, the dialog is built but never shown, so a later
        // dismiss has nothing to hide.
        if (!activity.isFinishing()
                && ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            dialog.show();
        }
        return dialog;
    }
}
