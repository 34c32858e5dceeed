/*
 * Holds the reply as read from JSON. code is a boxed Integer so an absent code stays null, and
 * data stays an untyped JsonObject.
 */
package com.bravavio.ac18pro.module.live.bean;

import com.google.gson.JsonObject;

/** Reply of GET /api/users/device/iccidStatus; data is read by JSON path. */
public class IccIdStatusResponse {
    private boolean success;
    private Integer code;
    private String message;
    private JsonObject data;

    public boolean isSuccess() {
        return success;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public JsonObject getData() {
        return data;
    }
}
