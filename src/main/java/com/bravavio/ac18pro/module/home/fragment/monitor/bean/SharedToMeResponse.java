/*
 * The parsed data lists, per device, the friend's open id and a privilege string; the privilege
 * list is attached afterwards with setPrivilege.
 */
package com.bravavio.ac18pro.module.home.fragment.monitor.bean;

import com.bravavio.ac18pro.bean.CommonResponseStateBean;

import java.util.ArrayList;
import java.util.List;

/** Privileges of the devices shared to this account (sharedToMe). */
public class SharedToMeResponse extends CommonResponseStateBean {
    private List<DataDTO> data;
    /**
     * Transient, so parsers that honour the modifier never fill it from the reply; it holds key
     * and status pairs set with setPrivilege.
     */
    private transient ArrayList<Privilege> privilege;

    public List<DataDTO> getData() { return data; }
    public void setPrivilege(ArrayList<Privilege> privilege) { this.privilege = privilege; }

    public static class DataDTO {
        private String iotId;
        private String friendOpenId;
        private String privilege;

        public String getIotId() { return iotId; }
        public String getFriendOpenId() { return friendOpenId; }
        public String getPrivilege() { return privilege; }
    }

    public static class Privilege {
        public String key;
        public String status;
    }
}
