/*
 * Read-only holder for the mini-program top-up data. The nested ThirdData keeps id, userName and
 * path, and a missing thirdData object makes the getter return null.
 */
package com.bravavio.ac18pro.module.live.bean;

/**
 * 4G top-up through a WeChat mini program: {"thirdData":{"type":"wxMiniApp","id":app id,
 * "userName":mini program id,"path":page}}.
 */
public class G4ThirdWxData {
    private ThirdData thirdData;

    public ThirdData getThirdData() {
        return thirdData;
    }

    public static class ThirdData {
        private String id;
        private String userName;
        private String path;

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
