// Stands in for FilePicker's FilePickerDialog: lists the folders and files (filtered by extension) under
// the root, opens folders, and hands back the picked file (single mode).
package com.developer.filepicker.view;

import android.app.AlertDialog;
import android.content.Context;

import com.developer.filepicker.controller.DialogSelectionListener;
import com.developer.filepicker.model.DialogProperties;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class FilePickerDialog {
    private final Context context;
    private final DialogProperties properties;
    private final int theme;
    private CharSequence title;
    private DialogSelectionListener listener;
    private AlertDialog dialog;

    public FilePickerDialog(Context context, DialogProperties properties, int themeResId) {
        this.context = context;
        this.properties = properties;
        this.theme = themeResId;
    }

    public void setTitle(int resId) {
        title = context.getString(resId);
    }

    public void setDialogSelectionListener(DialogSelectionListener listener) {
        this.listener = listener;
    }

    public void show() {
        File start = properties.offset != null && properties.offset.isDirectory() ? properties.offset : properties.root;
        open(start != null && start.isDirectory() ? start : properties.error_dir);
    }

    private boolean listed(File f) {
        if (f.isHidden() && !properties.show_hidden_files) return false;
        if (f.isDirectory() || properties.extensions == null) return true;
        String name = f.getName().toLowerCase(Locale.ROOT);
        for (String e : properties.extensions) if (name.endsWith("." + e.toLowerCase(Locale.ROOT))) return true;
        return false;
    }

    private void open(File dir) {
        File[] all = dir == null ? null : dir.listFiles();
        List<File> files = new ArrayList<>();
        if (dir != null && properties.root != null && !dir.equals(properties.root) && dir.getParentFile() != null) {
            files.add(dir.getParentFile());
        }
        if (all != null) {
            Arrays.sort(all);
            for (File f : all) if (listed(f)) files.add(f);
        }
        String[] names = new String[files.size()];
        for (int i = 0; i < names.length; i++) {
            File f = files.get(i);
            names[i] = i == 0 && f.equals(dir.getParentFile()) ? ".." : f.getName() + (f.isDirectory() ? "/" : "");
        }
        dismiss();
        // This stub ignores selection_mode and selection_type. A tapped folder is always opened
        // and a tapped file is handed back at once as a single path. FilePicker lets folders be
        // picked in DIR_SELECT mode and several paths be picked in MULTI_MODE.
        dialog = new AlertDialog.Builder(context, theme).setTitle(title).setItems(names, (d, which) -> {
            File f = files.get(which);
            if (f.isDirectory()) {
                open(f);
            } else if (listener != null) {
                listener.onSelectedFilePaths(new String[]{f.getAbsolutePath()});
            }
        }).setNegativeButton(android.R.string.cancel, null).show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
