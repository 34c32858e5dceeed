// Stands in for the ZX device-identity SDK bundled with push: reports its version only.
package com.zx.sdk.api;

public class ZXManager {
    public static String getVersion() {
        return "0";
    }
}
