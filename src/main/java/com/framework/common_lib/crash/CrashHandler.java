/*
 * init records the crash folder and the app's version name, then installs the single instance as
 * the default uncaught-exception handler while keeping the previous one. On a crash,
 * uncaughtException writes one text file with the time, version, device, thread and stack trace.
 * It then passes the crash to the previous handler.
 */
package com.framework.common_lib.crash;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Writes each uncaught exception to a file in the crash folder, then hands it on. */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private String mCrashDir;
    private String mVersionName;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String crashDir) {
        mCrashDir = crashDir;
        try {
            // If this lookup fails, mVersionName stays null and the report prints "version: null".
            mVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception ignored) {
        }
        // Guards against a second init: otherwise the handler would store itself as the previous
        // one and call itself on every crash.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        File dir = new File(mCrashDir);
        if (dir.isDirectory() || dir.mkdirs()) {
            Date now = new Date();
            // Milliseconds in the name keep two crashes in the same second from writing to the
            // same file.
            String name = "crash_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(now) + ".txt";
            try (PrintWriter out = new PrintWriter(new FileWriter(new File(dir, name)))) {
                out.println("time: " + now);
                out.println("version: " + mVersionName);
                out.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
                out.println("thread: " + thread.getName());
                ex.printStackTrace(out);
            } catch (Exception ignored) {
            }
        }
        // Reached even when writing the file failed, so the crash always goes on to the previous
        // handler if there is one.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
