// Stands in for kongzue DialogV3 InputInfo: input type and maximum length of an InputDialog.
package com.kongzue.dialog.util;

public class InputInfo {
    private int maxLength;
    private int inputType;

    public int getMAX_LENGTH() {
        return maxLength;
    }

    public InputInfo setMAX_LENGTH(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    public int getInputType() {
        return inputType;
    }

    public InputInfo setInputType(int inputType) {
        this.inputType = inputType;
        return this;
    }
}
