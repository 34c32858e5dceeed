// Stand-in for the Aliyun link SDK's error object.
package com.aliyun.alink.linksdk.tools;

public class AError {
    private int code;
    private String msg;
    private int subCode;
    private String subMsg;
    private Object originResponseObject;

    public AError() {
    }

    public AError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getSubCode() {
        return subCode;
    }

    public void setSubCode(int subCode) {
        this.subCode = subCode;
    }

    public String getSubMsg() {
        return subMsg;
    }

    public void setSubMsg(String subMsg) {
        this.subMsg = subMsg;
    }

    public Object getOriginResponseObject() {
        return originResponseObject;
    }

    public void setOriginResponseObject(Object o) {
        this.originResponseObject = o;
    }

    @Override
    public String toString() {
        return "AError{code=" + code + ", msg=" + msg + ", subCode=" + subCode + "}";
    }
}
