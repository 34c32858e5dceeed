// Stands in for xUtils3's entry point org.xutils.x: keeps the application and the debug flag.
package org.xutils;

import android.app.Application;

public final class x {
    private static Application app;
    private static boolean debug;

    /**
     * These only store the application and flag, and nothing here reads them back; xUtils3's x
     * returns them through x.app() and x.isDebug().
     */
    public static class Ext {
        public static void init(Application application) {
            app = application;
        }

        public static void setDebug(boolean isDebug) {
            debug = isDebug;
        }
    }
}
