// Stands in for kongzue DialogV3 BottomMenu: lists items and reports the chosen one.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.content.Context;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;

import java.util.Arrays;
import java.util.List;

public class BottomMenu extends BaseDialog {
    private final String[] items;
    private final OnMenuItemClickListener listener;

    protected BottomMenu(Context context, String title, List<String> items, OnMenuItemClickListener listener) {
        super(context, title, null);
        this.items = items.toArray(new String[0]);
        this.listener = listener;
    }

    public static BottomMenu show(Context context, List<String> items, OnMenuItemClickListener listener) {
        return show(context, null, items, listener);
    }

    public static BottomMenu show(Context context, String[] items, OnMenuItemClickListener listener) {
        return show(context, null, Arrays.asList(items), listener);
    }

    public static BottomMenu show(Context context, String title, String[] items, OnMenuItemClickListener listener) {
        return show(context, title, Arrays.asList(items), listener);
    }

    public static BottomMenu show(Context context, String title, List<String> items, OnMenuItemClickListener listener) {
        BottomMenu m = new BottomMenu(context, title, items, listener);
        m.showNow();
        return m;
    }

    @Override
    protected void build(AlertDialog.Builder b) {
        b.setItems(items, (d, which) -> {
            if (listener != null) listener.onClick(items[which], which);
        });
        b.setNegativeButton(DialogSettings.defaultCancelButtonText, null);
    }

    public BottomMenu setCancelButtonText(int resId) {
        ui(() -> dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).setText(resId));
        return this;
    }

    public BottomMenu setTitle(String title) {
        setTitleText(title);
        return this;
    }

    @Override
    public BottomMenu setCustomView(android.view.View view) {
        super.setCustomView(view);
        return this;
    }
}
