/*
 * Every public call goes through log. log checks the single LogConfig, joins the arguments with
 * spaces and prints them to logcat at the given level. When file logging is on, it also appends a
 * timestamped line to a per-day file under the app's files folder. LogConfig is a fluent builder
 * on one shared instance: its setters change state that later log calls read, and apply prunes old
 * files for the current prefix.
 */
package com.framework.common_lib.util;

import android.app.Application;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Logcat logging that can be switched off and also written to daily files. */
public final class LogUtils {
    private static final String DEFAULT_TAG = "LogUtils";

    public static void d(Object... contents) {
        log(Log.DEBUG, DEFAULT_TAG, contents);
    }

    public static void i(Object... contents) {
        log(Log.INFO, DEFAULT_TAG, contents);
    }

    public static void w(Object... contents) {
        log(Log.WARN, DEFAULT_TAG, contents);
    }

    public static void e(Object... contents) {
        log(Log.ERROR, DEFAULT_TAG, contents);
    }

    public static void dTag(String tag, Object... contents) {
        log(Log.DEBUG, tag, contents);
    }

    public static void iTag(String tag, Object... contents) {
        log(Log.INFO, tag, contents);
    }

    public static void eTag(String tag, Object... contents) {
        log(Log.ERROR, tag, contents);
    }

    private static void log(int level, String tag, Object... contents) {
        LogConfig config = LogConfig.INSTANCE;
        if (!config.mLogSwitch) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // A null array, from passing null as the only argument, gives an empty message. Null
        // elements print as "null".
        if (contents != null) {
            for (Object content : contents) {
                // Example: e("load", 3, null) logs "load 3 null".
                sb.append(sb.length() == 0 ? "" : " ").append(content);
            }
        }
        String msg = sb.toString();
        Log.println(level, tag, msg);
        if (config.mLog2File) {
            config.write(tag, msg);
        }
    }

    public static final class LogConfig {
        private static final LogConfig INSTANCE = new LogConfig();
        /**
         * Logging is on by default. File output and pruning stay off until they are set.
         */
        private boolean mLogSwitch = true;
        private boolean mLog2File;
        private String mFilePrefix = "util";
        /**
         * Zero or negative means files are kept forever, and apply then deletes nothing.
         */
        private int mSaveDays = -1;

        public static LogConfig getInstance() {
            return INSTANCE;
        }

        public LogConfig setFilePrefix(String prefix) {
            mFilePrefix = prefix;
            return this;
        }

        public LogConfig setLog2FileSwitch(boolean on) {
            mLog2File = on;
            return this;
        }

        public LogConfig setLogSwitch(boolean on) {
            mLogSwitch = on;
            return this;
        }

        public LogConfig setSaveDays(int days) {
            mSaveDays = days;
            return this;
        }

        /** Deletes this prefix's log files older than the days to keep. */
        public void apply() {
            File[] files = dir() == null ? null : dir().listFiles();
            // Nothing is pruned when there is no application or folder yet, or when no day limit
            // is set.
            if (files == null || mSaveDays <= 0) {
                return;
            }
            // Example: with 7 days, files last modified more than 7 × 86,400,000 ms ago are
            // deleted. The long literal keeps a large day count from overflowing int.
            long oldest = System.currentTimeMillis() - mSaveDays * 86_400_000L;
            for (File file : files) {
                // Only names starting with this prefix and an underscore match, so files written
                // under another prefix are left alone.
                if (file.getName().startsWith(mFilePrefix + "_") && file.lastModified() < oldest) {
                    file.delete();
                }
            }
        }

        private static File dir() {
            Application app = AppUtils.getApp();
            return app == null ? null : new File(app.getFilesDir(), "log");
        }

        /**
         * synchronized so that lines from different threads are written one at a time and not
         * interleaved in the file.
         */
        private synchronized void write(String tag, String msg) {
            File dir = dir();
            // Without an application or a folder that can be made, the line goes to logcat only.
            if (dir == null || !(dir.isDirectory() || dir.mkdirs())) {
                return;
            }
            Date now = new Date();
            String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);
            // Opened in append mode and closed after each line. The date in the name starts a new
            // file when the local day changes.
            try (FileWriter out = new FileWriter(new File(dir, mFilePrefix + "_" + day + ".txt"), true)) {
                out.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + tag + ": " + msg + "\n");
            } catch (IOException ignored) {
            }
        }
    }
}
