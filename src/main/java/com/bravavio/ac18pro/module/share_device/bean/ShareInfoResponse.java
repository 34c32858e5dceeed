/*
 * Holds the sharedInfo reply: the inherited state fields plus one entry per friend, each with its
 * open id, account name, identity id and privilege. The privilege stays a raw string in each
 * entry.
 */
package com.bravavio.ac18pro.module.share_device.bean;

import com.bravavio.ac18pro.bean.CommonResponseStateBean;

import java.util.List;

/** Friends a device is shared with and their privileges (sharedInfo). */
public class ShareInfoResponse extends CommonResponseStateBean {
    private List<FriendInfo> data;

    public List<FriendInfo> getData() { return data; }

    public static class FriendInfo {
        private String friendOpenId;
        private String friendAccountName;
        private String identityId;
        private String privilege;

        public String getFriendOpenId() { return friendOpenId; }
        public String getFriendAccountName() { return friendAccountName; }
        public String getIdentityId() { return identityId; }
        public String getPrivilege() { return privilege; }

        /**
         * A key and status pair of strings, nested in FriendInfo and separate from its privilege
         * string.
         */
        public static class PrivilegeDTO {
            private String key;
            private String status;

            public String getKey() { return key; }
            public String getStatus() { return status; }
        }
    }
}
