// Stands in for kongzue DialogV3 ShareDialog: lists share targets (icon and label) and reports the chosen one.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;

import java.util.List;

public class ShareDialog extends BaseDialog {
    private final List<Item> items;
    private final OnShareItemClickListener listener;

    public interface OnShareItemClickListener {
        boolean onClick(BaseDialog dialog, int index, Item item);
    }

    public static class Item {
        private final Drawable icon;
        private final String text;

        public Item(Context context, int iconResId, String text) {
            this.icon = context.getDrawable(iconResId);
            this.text = text;
        }

        public Drawable getIcon() {
            return icon;
        }

        public String getText() {
            return text;
        }
    }

    protected ShareDialog(Context context, List<Item> items, OnShareItemClickListener listener) {
        super(context, null, null);
        this.items = items;
        this.listener = listener;
    }

    public static ShareDialog show(Context context, List<Item> items, OnShareItemClickListener listener) {
        ShareDialog d = new ShareDialog(context, items, listener);
        d.showNow();
        return d;
    }

    @Override
    protected void build(AlertDialog.Builder b) {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) labels[i] = items.get(i).getText();
        // Only the labels are listed; the icons kept in Item are never drawn, unlike DialogV3's
        // ShareDialog, which shows each target's icon.
        b.setItems(labels, null);
        b.setNegativeButton(DialogSettings.defaultCancelButtonText, null);
    }

    @Override
    protected void onShown() {
        dialog.getListView().setOnItemClickListener((parent, view, position, id) -> {
            if (listener == null || !listener.onClick(this, position, items.get(position))) doDismiss();
        });
    }

    public ShareDialog setTitle(String title) {
        setTitleText(title);
        return this;
    }

    public ShareDialog setCancelButtonText(String text) {
        ui(() -> dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).setText(text));
        return this;
    }
}
