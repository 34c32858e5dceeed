/*
 * Carries the payload of a login-type reply: tokens with their expiry, account identity, an AIoT
 * node name, a per-model firmware range list and a TF-card prompt flag, all nested under data next
 * to whatever state fields CommonResponseStateBean adds. Every field is private and has only a
 * getter, so values can arrive only through field-level population such as JSON deserialization,
 * and the rest of the code can only read them.
 */
package com.bravavio.ac18pro.module.login.bean;

import com.bravavio.ac18pro.bean.CommonResponseStateBean;

import java.util.List;

/**
 * Reply of login, third-party login and token refresh; cached under sp_key_loginData(_obj).
 */
public class RespLoginData extends CommonResponseStateBean {
    /**
     * Stays null unless the reply supplies a data object, so callers must check it before reaching
     * any token.
     */
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private String accessToken;
        private String refreshToken;
        /**
         * Boxed, so it is null when the reply omits it; unboxing it to a long without a check
         * throws a NullPointerException.
         */
        private Long expiresIn;
        private String openId;
        private String accountName;
        private AiotInfoDTO aiotInfo;
        /**
         * Null rather than empty when the reply carries no list, so iterate only after a null
         * check.
         */
        private List<DeviceUpgrade> deviceUpgrades;
        /**
         * Boxed like expiresIn; Boolean.TRUE.equals(getTFCardAbnormalPrompt()) treats a missing
         * value as false without throwing.
         */
        private Boolean tFCardAbnormalPrompt;

        public String getAccessToken() {
            return accessToken;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public Long getExpiresIn() {
            return expiresIn;
        }

        public String getOpenId() {
            return openId;
        }

        public String getAccountName() {
            return accountName;
        }

        public AiotInfoDTO getAiotInfo() {
            return aiotInfo;
        }

        public List<DeviceUpgrade> getDeviceUpgrades() {
            return deviceUpgrades;
        }

        public Boolean getTFCardAbnormalPrompt() {
            return tFCardAbnormalPrompt;
        }

        public static class AiotInfoDTO {
            private String nodeName;

            public String getNodeName() {
                return nodeName;
            }

            @Override
            public String toString() {
                return "AiotInfoDTO{nodeName='" + nodeName + "'}";
            }
        }

        /** Firmware range of a device model: devices below minVersion are asked to upgrade. */
        public static class DeviceUpgrade {
            private String model;
            private String minVersion;
            private String maxVersion;

            public String getModel() {
                return model;
            }

            public String getMinVersion() {
                return minVersion;
            }

            public String getMaxVersion() {
                return maxVersion;
            }

            @Override
            public String toString() {
                return "DeviceUpgrade{model='" + model + "', minVersion='" + minVersion + "', maxVersion='" + maxVersion + "'}";
            }
        }
    }
}
