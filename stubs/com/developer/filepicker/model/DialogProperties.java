// Stands in for FilePicker's DialogProperties: where to start and what to list.
package com.developer.filepicker.model;

import java.io.File;

public class DialogProperties {
    public int selection_mode = DialogConfigs.SINGLE_MODE;
    public int selection_type = DialogConfigs.FILE_SELECT;
    public File root = new File("/sdcard");
    public File error_dir = new File("/sdcard");
    public File offset = new File("/sdcard");
    public String[] extensions;
    public boolean show_hidden_files;
}
