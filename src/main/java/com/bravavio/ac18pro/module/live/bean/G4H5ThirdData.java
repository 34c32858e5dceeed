package com.bravavio.ac18pro.module.live.bean;

/** Third-party 4G recharge on a web page (thirdData.type "h5mall"). */
public class G4H5ThirdData {
    private ThirdData thirdData;

    public ThirdData getThirdData() {
        return thirdData;
    }

    public static class ThirdData {
        private String type;
        private String path;

        public String getType() {
            return type;
        }

        public String getPath() {
            return path;
        }
    }
}
