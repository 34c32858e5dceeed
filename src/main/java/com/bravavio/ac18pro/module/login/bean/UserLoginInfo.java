/*
 * Mutable pair of account name and password with plain accessors; the password is stored and
 * returned exactly as set, with no transformation here.
 */
package com.bravavio.ac18pro.module.login.bean;

/**
 * Account name and password of the last login, cached under SP_KEY_USER_LOGIN_INFO.
 */
public class UserLoginInfo {
    private String userName;
    private String password;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
