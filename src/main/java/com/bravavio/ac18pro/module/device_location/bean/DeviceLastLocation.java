/*
 * Read-only reply holder: a code and message, plus a list of records, each with a type, user name,
 * time and address.
 */
package com.bravavio.ac18pro.module.device_location.bean;

import java.util.List;

/**
 * Reply of GetDeviceResetRecords: the bind (type 2) and factory-reset (type 1) records of a
 * device, with the time in seconds and the place.
 */
public class DeviceLastLocation {
    private int code;
    private String msg;
    private List<ListDTO> list;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ListDTO> getList() {
        return list;
    }

    public static class ListDTO {
        /**
         * The record fields are boxed, so a value missing from the reply gives null rather than 0
         * and must be checked before unboxing.
         */
        private Integer type;
        private String username;
        /**
         * Given in seconds, so multiply by 1000 before building a java.util.Date.
         */
        private Integer addTM;
        private String address;

        public Integer getType() {
            return type;
        }

        public String getUsername() {
            return username;
        }

        public Integer getAddTM() {
            return addTM;
        }

        public String getAddress() {
            return address;
        }
    }

    @Override
    public String toString() {
        // Logs only the record count, 0 when the list is null, and none of the records themselves.
        return "DeviceLastLocation{code=" + code + ", msg=" + msg + ", list=" + (list == null ? 0 : list.size()) + "}";
    }
}
