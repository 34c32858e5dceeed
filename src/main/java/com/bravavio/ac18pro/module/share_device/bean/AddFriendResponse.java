/*
 * Holds the friend/add reply: the inherited state fields plus the friend record, which the view
 * model passes on only when success is true and data is not null.
 */
package com.bravavio.ac18pro.module.share_device.bean;

import com.bravavio.ac18pro.bean.CommonResponseStateBean;

/** Result of adding a friend account (friend/add). */
public class AddFriendResponse extends CommonResponseStateBean {
    private FriendBean data;

    public FriendBean getData() { return data; }

    public static class FriendBean {
        private String friendOpenId;
        private String friendAccountName;
        private String identityId;

        public String getFriendOpenId() { return friendOpenId; }
        public String getFriendAccountName() { return friendAccountName; }
        public String getIdentityId() { return identityId; }
    }
}
