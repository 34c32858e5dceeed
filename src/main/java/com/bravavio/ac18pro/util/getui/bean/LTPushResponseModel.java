/*
 * Holds two reply fields with no accessors; toString is the only member that reads them, giving a
 * log-friendly form.
 */
package com.bravavio.ac18pro.util.getui.bean;

/** Reply of the push server to a register/unregister request ("re" = "1" on success). */
public class LTPushResponseModel {
    private String re;
    private String msg;

    @Override
    public String toString() {
        return "LTPushResponseModel{re='" + re + "', msg='" + msg + "'}";
    }
}
