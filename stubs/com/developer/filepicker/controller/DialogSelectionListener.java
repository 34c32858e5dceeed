// Stands in for FilePicker's DialogSelectionListener: gets the chosen paths.
package com.developer.filepicker.controller;

public interface DialogSelectionListener {
    void onSelectedFilePaths(String[] files);
}
