/*
 * JSON-mapped page of bound devices, with a total and the entries in data. Each entry is an
 * AliBindDevice carrying identity, nickname, node type, status, ownership and a sub-device flag.
 */
package com.bravavio.ac18pro.module.bind_device.bean;

import java.util.List;

/** Page of devices bound to the account (/uc/listBindingByAccount). */
public class AliDeviceBindListResp {
    private int total;
    private List<AliBindDevice> data;

    public int getTotal() { return total; }
    public List<AliBindDevice> getData() { return data; }

    public static class AliBindDevice {
        private String iotId;
        private String productKey;
        private String deviceName;
        private String nickName;
        private String nodeType;
        private int status;
        private int owned;
        /**
         * Boxed so it stays null when the reply lacks it; setSubDevice lets a caller fill it in
         * after parsing.
         */
        private Boolean subDevice;
        /**
         * Kept as the raw string from the reply, unlike the long used in AliDeviceInfo.
         */
        private String gmtModified;

        public String getIotId() { return iotId; }
        public String getProductKey() { return productKey; }
        public String getDeviceName() { return deviceName; }
        public String getNickName() { return nickName; }
        public String getNodeType() { return nodeType; }
        public int getStatus() { return status; }
        public int getOwned() { return owned; }
        public Boolean getSubDevice() { return subDevice; }
        public void setSubDevice(Boolean subDevice) { this.subDevice = subDevice; }
        public String getGmtModified() { return gmtModified; }

        @Override
        public String toString() {
            // Short form for logs, with only the iotId, nickname, owned and status.
            return "{" + iotId + ", " + nickName + ", owned=" + owned + ", status=" + status + "}";
        }
    }
}
