// Stand-in for the Aliyun IoT SDK entry point: records the init config; API calls need init first.
package com.aliyun.iot.aep.sdk;

import android.app.Application;

public class IoTSmart {
    private static InitConfig config;
    private static String productScope;
    private static boolean debug;

    public static class PushConfig {
        public String xiaomiAppId, xiaomiAppkey, oppoAppKey, oppoAppSecret;
    }

    public static class AppKeyConfig {
        public String appKey, appSecret;
    }

    public static class InitConfig {
        int regionType;
        String productEnv;
        boolean debug;
        PushConfig pushConfig;
        AppKeyConfig appKeyConfig;

        public InitConfig setRegionType(int regionType) { this.regionType = regionType; return this; }
        public InitConfig setProductEnv(String productEnv) { this.productEnv = productEnv; return this; }
        public InitConfig setDebug(boolean debug) { this.debug = debug; return this; }
        public InitConfig setPushConfig(PushConfig pushConfig) { this.pushConfig = pushConfig; return this; }
        public InitConfig setAppKeyConfig(AppKeyConfig appKeyConfig) { this.appKeyConfig = appKeyConfig; return this; }
    }

    public static void setProductScope(String scope) {
        productScope = scope;
    }

    public static void init(Application app, InitConfig initConfig) {
        if (app == null || initConfig == null) throw new IllegalArgumentException("application and config are required");
        if (initConfig.appKeyConfig == null || initConfig.appKeyConfig.appKey == null || initConfig.appKeyConfig.appKey.isEmpty())
            throw new IllegalArgumentException("appKey missing");
        config = initConfig;
        debug = initConfig.debug;
    }

    public static boolean isInitialized() {
        return config != null;
    }

    public static void setDebug(boolean flag) {
        debug = flag;
    }

    /** Drops the init state (a new process). */
    public static void reset() {
        config = null;
        productScope = null;
    }
}
