/*
 * Looks up one application meta-data entry through the package manager and returns it as text,
 * with every kind of miss mapped to null rather than thrown.
 */
package com.bravavio.ac18pro.util.getui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads a meta-data value of the application from the manifest.
 */
public class MetaDataUtil {

    /** The value as text (numbers included), or null when absent. */
    public static String getMetaDataValueCompat(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // metaData is null when the manifest declares no meta-data at all, so a missing bundle
            // and a missing key both end as null.
            Object value = metaData == null ? null : metaData.get(key);
            // String.valueOf turns integer or boolean meta-data into text, e.g. an integer 5 gives
            // "5".
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package is not expected to fail, but any failure is still
            // reported as an absent value.
            return null;
        }
    }
}
