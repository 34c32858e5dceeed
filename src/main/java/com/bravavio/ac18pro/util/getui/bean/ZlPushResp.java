/*
 * Holds three reply fields with no accessors; toString is the only member that reads them,
 * printing each by name.
 */
package com.bravavio.ac18pro.util.getui.bean;

/** Reply of GetPushOn: the account's push switch (1 on, 0 off). */
public class ZlPushResp {
    private int code;
    private String msg;
    private int PushOn;

    @Override
    public String toString() {
        return "ZlPushResp{code=" + code + ", msg='" + msg + "', PushOn=" + PushOn + "}";
    }
}
