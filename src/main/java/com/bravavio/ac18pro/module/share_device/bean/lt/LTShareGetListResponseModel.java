/*
 * Holds a share list on the CommonRspAIot99StateBean base, so it carries that base's code and
 * message. Each entry is a user id and a user name, both plain strings.
 */
package com.bravavio.ac18pro.module.share_device.bean.lt;

import com.bravavio.ac18pro.bean.CommonRspAIot99StateBean;

import java.util.List;

/** Share list of a platform-1 device (ShareList). */
public class LTShareGetListResponseModel extends CommonRspAIot99StateBean {
    private List<ShareListDTO> shareList;

    public List<ShareListDTO> getShareList() { return shareList; }

    public static class ShareListDTO {
        private String userid;
        private String username;

        public String getUserid() { return userid; }
        public String getUsername() { return username; }
    }
}
