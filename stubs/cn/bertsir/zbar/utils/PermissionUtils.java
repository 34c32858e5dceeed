// Stands in for zbar's PermissionUtils: expands permission groups, asks Android (through the XXPermissions
// stand-in) and reports granted or denied.
package cn.bertsir.zbar.utils;

import android.Manifest;
import android.content.Context;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PermissionUtils {
    public interface ShouldRequest {
        void again(boolean again);
    }

    public interface OnRationaleListener {
        void rationale(ShouldRequest shouldRequest);
    }

    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }

    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    private OnRationaleListener rationale;
    private FullCallback callback;

    private PermissionUtils(Context context, String... groupsOrPermissions) {
        this.context = context;
        for (String p : groupsOrPermissions) {
            // Only camera and storage groups are expanded here, unlike the library, which expands
            // every group.
            if (Manifest.permission_group.CAMERA.equals(p)) {
                permissions.add(Manifest.permission.CAMERA);
            } else if (Manifest.permission_group.STORAGE.equals(p)) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                permissions.add(p);
            }
        }
    }

    public static PermissionUtils permission(Context context, String... permissions) {
        return new PermissionUtils(context, permissions);
    }

    public PermissionUtils rationale(OnRationaleListener listener) {
        rationale = listener;
        return this;
    }

    public PermissionUtils callback(FullCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        // Calls the rationale whenever a permission is missing, even on a first request; the
        // library does so only when Android says a rationale should be shown.
        if (rationale != null && !XXPermissions.isGranted(context, permissions)) {
            rationale.rationale(again -> {
                if (again) ask();
            });
        } else {
            ask();
        }
    }

    private void ask() {
        XXPermissions.with(context).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                if (all && callback != null) callback.onGranted(granted);
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                if (callback != null) callback.onDenied(never ? denied : Collections.emptyList(), denied);
            }
        });
    }
}
