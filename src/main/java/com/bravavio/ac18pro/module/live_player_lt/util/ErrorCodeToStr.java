/*
 * Turns numeric codes from the Langtao channel into localised text through the given Context.
 * Authorisation results use 0 to 14 and 33, and disconnect reasons use -1 to -6. Any other number
 * returns null, so callers must handle null. Both methods only pick a string resource and read it.
 */
package com.bravavio.ac18pro.module.live_player_lt.util;

import android.content.Context;

import com.bravavio.ac18pro.R;

/**
 * Texts for the Langtao channel's authorisation and disconnect codes; null for an unknown code.
 * As the players read them: auth 1 is success, 5 the viewer limit, 33 the 4G timeout; disconnect -2 an offline device.
 */
public class ErrorCodeToStr {

    public static String getAuthErrStrByErrcode(int code, Context context) {
        int res;
        switch (code) {
            case 1: res = R.string.auth_err_login_success; break;
            case 2: res = R.string.auth_err_fail2; break;
            case 3: res = R.string.auth_err_dev_offline; break;
            case 4: res = R.string.auth_err_invalid_channel; break;
            case 5: res = R.string.auth_err_max_users; break;
            case 6: res = R.string.auth_err_dev_overload; break;
            case 7: res = R.string.auth_err_chn_no_video; break;
            case 8: res = R.string.auth_err_config_err; break;
            case 9: res = R.string.auth_err_login_chnbusy; break;
            case 10: res = R.string.auth_err_login_devlib_auth_fail; break;
            case 11: res = R.string.auth_err_login_unsppdtype_err; break;
            case 12: res = R.string.auth_err_login_unsppstype_err; break;
            case 13: res = R.string.auth_err_login_encrypt_err; break;
            case 14: res = R.string.auth_err_login_cmd_err; break;
            case 33: res = R.string.auth_err_login_4g_timeout; break;
            // getAuthErrStrByErrcode(5, ctx) reads auth_err_max_users, while 15 or 32 reaches the
            // default and returns null.
            case 0: res = R.string.auth_err_fail; break;
            default: return null;
        }
        return context.getString(res);
    }

    public static String getConnErrStrByErrcode(int code, Context context) {
        int res;
        switch (code) {
            case -1: res = R.string.auth_err_login_no_rsp; break;
            case -2: res = R.string.auth_err_dev_has_offline; break;
            case -3: res = R.string.auth_err_login_disconn; break;
            case -4: res = R.string.auth_err_login_procal_err; break;
            case -5: res = R.string.auth_err_login_devreg_err; break;
            case -6: res = R.string.auth_err_dev_has_exist; break;
            // Positive numbers are not disconnect codes here, so getConnErrStrByErrcode(1, ctx)
            // returns null.
            default: return null;
        }
        return context.getString(res);
    }
}
