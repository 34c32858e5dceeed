/*
 * Turns a content or file Uri into a readable file path in up to three tries. A file Uri returns
 * its own path. Otherwise the provider is queried for its data column, and that path is used if
 * the file can be read. Failing both, the content is streamed into the app cache folder and the
 * copy's path is returned. Null comes back for a null Uri or when the copy can't be made.
 */
package com.bravavio.ac18pro.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File path of a picked document: a file Uri's own path, the media store's path, or else a copy
 * of the content in the cache folder.
 */
public class GetPathFromUriUtil {

    public static String getPath(Context context, Uri uri) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        String[] projection = {MediaStore.MediaColumns.DATA};
        // Any query error, a missing column or an unreadable path falls through to the copy below.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                String path = index >= 0 ? cursor.getString(index) : null;
                if (path != null && new File(path).canRead()) return path;
            }
        } catch (Exception ignored) {
            // providers without a data column fall through to the copy
        }
        // Only the file name of the last segment is kept, so a segment a/b.jpg gives picked_b.jpg;
        // an earlier copy with the same name is overwritten.
        String name = uri.getLastPathSegment() == null ? "picked" : new File(uri.getLastPathSegment()).getName();
        File copy = new File(context.getCacheDir(), "picked_" + name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            // openInputStream can return null for some providers; the method then returns null.
            if (in == null) return null;
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return copy.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
