// Stands in for XXPermissions: checks with Android, asks the activity for the missing runtime permissions
// (through a headless fragment) and reports granted and denied. MANAGE_EXTERNAL_STORAGE and
// SYSTEM_ALERT_WINDOW are special grants: they are read from their own state and never asked at run time.
// Under Robolectric a permission counts as granted when the test granted it (ShadowApplication); the
// pending request is answered when the activity result of the permission request is delivered.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... names) {
        for (String n : names) if (!permissions.contains(n)) permissions.add(n);
        return this;
    }

    public XXPermissions permission(List<String> names) {
        return permission(names.toArray(new String[0]));
    }

    public static boolean isGranted(Context context, String... names) {
        for (String n : names) if (!granted(context, n)) return false;
        return true;
    }

    public static boolean isGranted(Context context, List<String> names) {
        return isGranted(context, names.toArray(new String[0]));
    }

    private static boolean special(String name) {
        return Permission.MANAGE_EXTERNAL_STORAGE.equals(name) || Permission.SYSTEM_ALERT_WINDOW.equals(name);
    }

    private static boolean granted(Context context, String name) {
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(name)) {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? Environment.isExternalStorageManager()
                    : isGranted(context, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE);
        }
        if (Permission.SYSTEM_ALERT_WINDOW.equals(name)) return Settings.canDrawOverlays(context);
        return context.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens the app's settings page, where the user grants what was denied for good. */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        // This stub always opens the app details page and does not use the permissions argument.
        // XXPermissions picks a settings page that suits the given permissions, such as the
        // all-files access page or the overlay page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startPermissionActivity(Context context, String... permissions) {
        startPermissionActivity(context, Arrays.asList(permissions));
    }

    public void request(OnPermissionCallback callback) {
        List<String> ask = new ArrayList<>();
        for (String n : permissions) if (!granted(context, n) && !special(n)) ask.add(n);
        Activity activity = activity(context);
        if (ask.isEmpty() || activity == null || activity.isFinishing()) {
            report(context, permissions, callback, null);
            return;
        }
        RequestFragment f = new RequestFragment();
        f.init(permissions, ask, callback);
        activity.getFragmentManager().beginTransaction().add(f, "XXPermissions" + f.hashCode()).commitAllowingStateLoss();
    }

    private static Activity activity(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    static void report(Context context, List<String> all, OnPermissionCallback callback, Activity asker) {
        List<String> yes = new ArrayList<>(), no = new ArrayList<>();
        for (String n : all) (granted(context, n) ? yes : no).add(n);
        if (callback == null) return;
        if (!yes.isEmpty()) callback.onGranted(yes, no.isEmpty());
        if (!no.isEmpty()) {
            boolean never = false;
            for (String n : no) {
                if (special(n) || asker != null && !asker.shouldShowRequestPermissionRationale(n)) never = true;
            }
            callback.onDenied(no, never);
        }
    }

    /** Headless fragment that asks Android and waits for its answer. */
    public static final class RequestFragment extends Fragment {
        private List<String> all, ask;
        private OnPermissionCallback callback;
        private boolean asked;

        void init(List<String> all, List<String> ask, OnPermissionCallback callback) {
            this.all = all;
            this.ask = ask;
            this.callback = callback;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (asked || ask == null) return;
            asked = true;
            requestPermissions(ask.toArray(new String[0]), 1024);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            Activity a = getActivity();
            if (a == null || all == null) return;
            report(a, all, callback, a);
            a.getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
