/*
 * Holds the parsed reply listing devices this account can still bind, with the payload under data
 * next to a numeric code, a success flag and a message.
 */
package com.bravavio.ac18pro.module.device_migrate.bean;

import java.util.List;

/** Devices waiting to be bound by this account (queryUserBindingDevice). */
public class UserBindingDeviceResponse {
    private Integer code;
    private boolean success;
    private String message;
    private DataDTO data;

    public Integer getCode() { return code; }
    public boolean isSuccess() { return success; }
    public String getMessage() { return message; }
    public DataDTO getData() { return data; }

    /**
     * The payload is two separate string lists; the getters hand back the held lists themselves,
     * not copies.
     */
    public static class DataDTO {
        private List<String> deviceIds;
        private List<String> types;

        public List<String> getDeviceIds() { return deviceIds; }
        public List<String> getTypes() { return types; }
    }
}
