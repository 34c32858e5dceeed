// Stands in for RxPermissions (RxJava 2 API): checks with Android and asks the activity (through the
// XXPermissions stand-in), emitting one combined Permission.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * The activity is asked directly, so the answer holds only from Android 6.0; RxPermissions
     * itself reports every permission as granted on older versions.
     */
    public boolean isGranted(String permission) {
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Permission> requestEachCombined(String... permissions) {
        String name = TextUtils.join(", ", permissions);
        return Observable.create(emitter -> XXPermissions.with(activity).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                if (all) {
                    emitter.onNext(new Permission(name, true));
                    emitter.onComplete();
                }
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                emitter.onNext(new Permission(name, false));
                emitter.onComplete();
            }
        }));
    }
}
