/*
 * Holds the accounts bound to one device. Unlike the other share replies, it carries no inherited
 * state fields, only the data list, which is null when the reply has none.
 */
package com.bravavio.ac18pro.module.share_device.bean;

import java.io.Serializable;
import java.util.List;

/** Accounts a device is shared with (/uc/listBindingByDev). */
public class ShareDeviceBeanResponse {
    private List<DataDTO> data;

    public List<DataDTO> getData() { return data; }

    /**
     * Serializable, so an entry can be put into an Intent or Bundle. Setters allow the alias,
     * friend id and privilege to be edited in place; the identity id has no setter.
     */
    public static class DataDTO implements Serializable {
        private String iotId;
        private String identityId;
        private String identityAlias;
        private String friendOpenId;
        private String privilege;

        public String getIotId() { return iotId; }
        public void setIotId(String iotId) { this.iotId = iotId; }
        public String getIdentityId() { return identityId; }
        public String getIdentityAlias() { return identityAlias; }
        public void setIdentityAlias(String identityAlias) { this.identityAlias = identityAlias; }
        public String getFriendOpenId() { return friendOpenId; }
        public void setFriendOpenId(String friendOpenId) { this.friendOpenId = friendOpenId; }
        public String getPrivilege() { return privilege; }
        public void setPrivilege(String privilege) { this.privilege = privilege; }

        /**
         * Prints only the alias, friend open id and privilege; iotId and identityId are left out.
         */
        @Override
        public String toString() {
            return "{" + identityAlias + ", " + friendOpenId + ", " + privilege + "}";
        }
    }
}
