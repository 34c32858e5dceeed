/*
 * Gson request body that pairs a friend (friendOpenId) and a device (iotId) with a list of
 * privilege entries. Each privilege entry is a key and status string pair. Every serialized name
 * matches its field name, so the JSON keys are friendOpenId, iotId, privilege, key and status.
 */
package com.bravavio.ac18pro.module.share_device.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DevicePermissionRequest {

    @SerializedName("friendOpenId")
    private String friendOpenId;
    @SerializedName("iotId")
    private String iotId;
    @SerializedName("privilege")
    private ArrayList<PrivilegeDTO> privilege;

    public String getFriendOpenId() {
        return friendOpenId;
    }

    public void setFriendOpenId(String friendOpenId) {
        this.friendOpenId = friendOpenId;
    }

    public String getIotId() {
        return iotId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public ArrayList<PrivilegeDTO> getPrivilege() {
        return privilege;
    }

    public void setPrivilege(ArrayList<PrivilegeDTO> privilege) {
        this.privilege = privilege;
    }

    /**
     * Keeps the no-argument constructor for Gson and adds a two-argument one for building entries
     * in code. status is a String, so a value such as "1" is written as a quoted JSON string, not
     * a number.
     */
    public static class PrivilegeDTO {
        /**
         * key : Negative
         * status : 1
         */

        @SerializedName("key")
        private String key;
        @SerializedName("status")
        private String status;

        public PrivilegeDTO() {
        }

        public PrivilegeDTO(String key, String status) {
            this.key = key;
            this.status = status;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
