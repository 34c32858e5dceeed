/*
 * Read-only holder for the web-shop top-up data. Only the path under thirdData is kept, and
 * getThirdData returns null when the data has no thirdData.
 */
package com.bravavio.ac18pro.module.live.bean;

/** 4G top-up in a web shop: {"thirdData":{"type":"h5mall","path":page url}}. */
public class G4H5ThirdData {
    private ThirdData thirdData;

    public ThirdData getThirdData() {
        return thirdData;
    }

    public static class ThirdData {
        private String path;

        public String getPath() {
            return path;
        }
    }
}
