// Stands in for kongzue DialogV3 TextInfo: text settings for dialogs.
package com.kongzue.dialog.util;

public class TextInfo {
    private int fontSize;

    public int getFontSize() {
        return fontSize;
    }

    public TextInfo setFontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }
}
