// Stands in for FilePicker's DialogConfigs: selection modes and types.
package com.developer.filepicker.model;

public class DialogConfigs {
    public static final int SINGLE_MODE = 0, MULTI_MODE = 1;
    public static final int FILE_SELECT = 0, DIR_SELECT = 1, FILE_AND_DIR_SELECT = 2;
}
