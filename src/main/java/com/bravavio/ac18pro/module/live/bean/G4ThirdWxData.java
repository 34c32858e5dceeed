package com.bravavio.ac18pro.module.live.bean;

/** Third-party 4G recharge through a WeChat mini program (thirdData.type "wxMiniApp"). */
public class G4ThirdWxData {
    private ThirdData thirdData;

    public ThirdData getThirdData() {
        return thirdData;
    }

    public static class ThirdData {
        private String type;
        private String id;
        private String userName;
        private String path;

        public String getType() {
            return type;
        }

        public String getId() {
            return id;
        }

        public String getUserName() {
            return userName;
        }

        public String getPath() {
            return path;
        }
    }
}
