/*
 * Wraps RxPermissions for one activity to check runtime permissions, request them while a
 * caller-supplied dialog is shown, and remember which permissions were requested under a string
 * token. setPermissionsRequestToken stores a joined permission string per token in private
 * SharedPreferences, and isPermissionsRequestBefore reads that string back and checks that each
 * given name occurs in it. requestPermissions shows the dialog, subscribes to the request result
 * and calls the listener, using hasPermissions to confirm everything is granted before reporting
 * success.
 */
package com.bravavio.ac18pro.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.tbruyelle.rxpermissions2.RxPermissions;

public class PermissionsUtil {

    /**
     * Preferences file that both token methods open with MODE_PRIVATE, so writes and reads share
     * one store.
     */
    private static final String SP_NAME = "PermissionsUtilSP";
    private static final String TAG = "PermissionsUtil";

    public interface PermissionsGrantedListener {
        void onPermissionsAllGranted();
        void onPermissionsRefused();
    }

    RxPermissions rxPermissions;
    Context mCtx;

    public PermissionsUtil(Activity activity){
        rxPermissions = new RxPermissions(activity);
        mCtx = activity.getBaseContext();
    }

    /**
     * Returns true only if every given name is granted, stopping at the first missing one; an
     * empty argument list returns true.
     */
    public boolean hasPermissions(String... permissions) {
        boolean allGranted = true;
        //遍历所有申请的权限，保证所有权限都已经允许
        for (String permission:permissions) {
            if (!rxPermissions.isGranted(permission)) {
                allGranted = false;
                Log.w(TAG,"No permission for:" + permission);
                break;
            }
        }
        return allGranted;
    }

    public boolean isPermissionsRequestBefore(String token,String... permissions) {
        SharedPreferences sp = mCtx.getSharedPreferences(
                SP_NAME, Context.MODE_PRIVATE);
        // An unknown token yields an empty string, so any non-empty permission list then returns
        // false.
        String sp_permissions = sp.getString(token,"");
        for (String permission:permissions) {
            if (!sp_permissions.contains(permission)) {
                //包含不存在项
                Log.w(TAG,"No permission for:" + permission);
                return false;
            }
        }
        return true;
    }

    public void setPermissionsRequestToken(String token,String... permissions) {
        SharedPreferences sp = mCtx.getSharedPreferences(
                SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Example: permissions A and B build "|A|B", which replaces any earlier value under the
        // same token.
        StringBuilder sp_permissions = new StringBuilder();
        for (String permission:permissions) {
            sp_permissions.append("|");
            sp_permissions.append(permission);
        }
        editor.putString(token,sp_permissions.toString());
        editor.apply();
    }

    public void requestPermissions(PermissionsGrantedListener listener,Dialog dialog,String... permissions) {
        dialog.show();
        rxPermissions
                .requestEachCombined(permissions) //小括号内，表示每一个权限，可以传多个
                .subscribe(permission -> {      //订阅结果
                    if (permission.granted) {
                        //用户同意了该权限
                        Log.d(TAG, permission.name + " granted.");
                        // Rechecks all requested permissions before dismissing the dialog and
                        // reporting success.
                        if (hasPermissions(permissions)) {
                            dialog.dismiss();
                            if (listener != null) {
                                listener.onPermissionsAllGranted();
                            }
                        }
                    } else {
                        // Any refusal closes the dialog and notifies the listener; a null listener
                        // is skipped.
                        dialog.dismiss();
                        //用户拒绝了该权限
                        Log.d(TAG,permission.name + " refused!!");
                        if (listener != null) {
                            listener.onPermissionsRefused();
                        }
                    }
                });
    }
}
