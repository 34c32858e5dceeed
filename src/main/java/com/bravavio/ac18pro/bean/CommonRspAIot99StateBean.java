/*
 * Read-only holder of an AIot99 reply's code and msg; with nothing assigned, code reads 0 and msg
 * null.
 */
package com.bravavio.ac18pro.bean;

/**
 * Plain state reply of the AIot99 API: {"code":..,"msg":..}; a 2xx code is success.
 */
public class CommonRspAIot99StateBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "CommonRspAIot99StateBean{code=" + code + ", msg='" + msg + "'}";
    }
}
