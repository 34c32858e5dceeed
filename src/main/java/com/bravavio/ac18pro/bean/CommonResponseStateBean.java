/*
 * Carries the status fields of an account API reply; getSuccess turns a missing success field into
 * false, while getCode and getMessage may return null.
 */
package com.bravavio.ac18pro.bean;

/**
 * Plain state reply of the account API: {"success":..,"code":..,"message":..}.
 */
public class CommonResponseStateBean {
    private Boolean success;
    private Integer code;
    private String message;

    public Boolean getSuccess() {
        return success != null && success;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "CommonResponseStateBean{success=" + success + ", code=" + code + ", message='" + message + "'}";
    }
}
