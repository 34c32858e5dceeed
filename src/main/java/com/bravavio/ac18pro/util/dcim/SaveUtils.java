/*
 * Writes a bitmap to a JPEG file, or copies a bitmap or an existing image or video file into a
 * shared album folder. Album saves first create a MediaStore entry through insert, then write the
 * bytes to that entry's output stream. insert uses a relative path on Android 10 and later and an
 * absolute data path before that. When no entry can be made or opened, copyToAlbum writes straight
 * into the public folder instead. Failures return false and log the message instead of throwing.
 */
package com.bravavio.ac18pro.util.dcim;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes snapshots and recordings to files and copies them into the app's album folder
 * (DCIM/acme) through the MediaStore, or straight into that folder where there is none.
 */
public class SaveUtils {
    private static final String TAG = "SaveUtils";
    /**
     * Path relative to shared storage; it serves both as RELATIVE_PATH and to find the public
     * folder.
     */
    private static final String ALBUM_DIR = Environment.DIRECTORY_DCIM + File.separator + "acme";

    /** JPEG-compresses the bitmap into {@code path}, creating the folder. */
    public static boolean saveBitmapToFile(Bitmap bitmap, int quality, String path) {
        // quality runs from 0 to 100 as in Bitmap.compress; an existing file at path is
        // overwritten.
        if (bitmap == null || path == null) return false;
        File file = new File(path);
        File dir = file.getParentFile();
        // If mkdirs fails and the folder still doesn't exist, the save ends here.
        if (dir != null && !dir.exists() && !dir.mkdirs()) return false;
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (Exception e) {
            Log.e(TAG, "saveBitmapToFile: " + e.getMessage());
            return false;
        }
    }

    /** Saves the bitmap as a JPEG picture of the album, named after {@code path}. */
    public static boolean saveBitmapToAlbum(Context context, Bitmap bitmap, String path) {
        if (bitmap == null) return false;
        // Only the file name of path is used, and the picture is always stored at quality 100.
        // Without an entry this returns false; there is no folder fallback as in copyToAlbum.
        Uri uri = insert(context, new File(path).getName(), "image/jpeg", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (uri == null) return false;
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            // A null stream counts as failure rather than an exception.
            return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            Log.e(TAG, "saveBitmapToAlbum: " + e.getMessage());
            return false;
        }
    }

    public static boolean saveImgFileToAlbum(Context context, String filePath) {
        return copyToAlbum(context, filePath, "image/jpeg", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    public static boolean saveVideoToAlbum(Context context, String filePath) {
        return copyToAlbum(context, filePath, "video/mp4", MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }

    private static boolean copyToAlbum(Context context, String filePath, String mime, Uri collection) {
        // The source must be an existing regular file; otherwise false is returned before any
        // entry is created.
        if (context == null || filePath == null || !new File(filePath).isFile()) return false;
        // uri may be null here; open then writes to the folder instead.
        Uri uri = insert(context, new File(filePath).getName(), mime, collection);
        try (InputStream in = new FileInputStream(filePath); OutputStream out = open(context, uri, filePath)) {
            // out is null only when the fallback folder could not be made.
            if (out == null) return false;
            byte[] buf = new byte[8192];
            // Copies in 8 KB blocks; try-with-resources closes both streams when the copy ends or
            // fails.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "copyToAlbum: " + e.getMessage());
            return false;
        }
    }

    private static OutputStream open(Context context, Uri uri, String filePath) throws java.io.IOException {
        // If the entry can't be opened, the copy goes to the folder path instead.
        if (uri != null) {
            try {
                return context.getContentResolver().openOutputStream(uri);
            } catch (Exception e) {
                Log.e(TAG, "open: " + e.getMessage());
            }
        }
        return albumFile(filePath);
    }

    /** Without a media store, the copy goes straight into the album folder. */
    private static OutputStream albumFile(String filePath) throws java.io.IOException {
        File dir = Environment.getExternalStoragePublicDirectory(ALBUM_DIR);
        if (!dir.exists() && !dir.mkdirs()) return null;
        // A file with the same name already in the folder is overwritten.
        return new FileOutputStream(new File(dir, new File(filePath).getName()));
    }

    private static Uri insert(Context context, String name, String mime, Uri collection) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        // From Android 10 the store places the file under RELATIVE_PATH. Older versions need an
        // absolute DATA path, so the folder is created here first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, ALBUM_DIR);
        } else {
            File dir = Environment.getExternalStoragePublicDirectory(ALBUM_DIR);
            if (!dir.exists()) dir.mkdirs();
            values.put(MediaStore.MediaColumns.DATA, new File(dir, name).getAbsolutePath());
        }
        ContentResolver resolver = context.getContentResolver();
        try {
            // An insert failure gives null instead of an exception.
            return resolver.insert(collection, values);
        } catch (Exception e) {
            Log.e(TAG, "insert: " + e.getMessage());
            return null;
        }
    }
}
