// Stands in for kongzue DialogV3 DialogSettings: global dialog style, theme and texts.
package com.kongzue.dialog.util;

public class DialogSettings {
    public enum STYLE { STYLE_MATERIAL, STYLE_KONGZUE, STYLE_IOS, STYLE_MIUI }

    public enum THEME { LIGHT, DARK }

    public static STYLE style = STYLE.STYLE_MATERIAL;
    public static THEME theme = THEME.LIGHT;
    public static THEME tipTheme = THEME.DARK;
    public static TextInfo menuTextInfo, contentTextInfo, buttonTextInfo;
    public static String defaultCancelButtonText = "Cancel";
}
