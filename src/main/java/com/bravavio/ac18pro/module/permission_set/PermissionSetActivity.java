/*
 * Shows whether the app holds storage, camera, microphone, coarse location, overlay and
 * notification permissions, and sends the user to system settings to change them. Every row is
 * recomputed in onStart, so coming back from the settings screen refreshes the labels. The
 * permission checks use packageManager, which initData sets. Runtime permissions are read through
 * PackageManager, overlay state through a reflective AppOps check, and notifications through
 * NotificationManagerCompat. The overlay row opens the overlay management screen; every other row
 * opens the app's details page.
 */
package com.bravavio.ac18pro.module.permission_set;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.provider.Settings;
import android.view.Gravity;

import androidx.core.app.NotificationManagerCompat;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.databinding.ActivityPermissionSetBinding;
import com.bravavio.ac18pro.util.StatusUtil;
import com.framework.common_lib.base.BaseActivity;

import java.lang.reflect.Method;

/**
 * @describe app权限设置
 * @class.name :  PermissionSetActivity
 */
public class PermissionSetActivity extends BaseActivity<ActivityPermissionSetBinding, PermissionSetViewModel> {
    /**
     * Assigned in initData; checkAppPermission dereferences it, so it must be set before the first
     * onStart refresh.
     */
    private PackageManager packageManager;
    /**
     * Permission names are plain strings passed to PackageManager.checkPermission; for location
     * only the coarse permission is checked.
     */
    private static final String READ_STORAGE_PERMISSION = "android.permission.READ_EXTERNAL_STORAGE";
    private static final String WRITE_STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";
    private static final String CAMERA_PERMISSION = "android.permission.CAMERA";
    private static final String MIC_PERMISSION = "android.permission.RECORD_AUDIO";
    private static final String LOCATION_PERMISSION = "android.permission.ACCESS_COARSE_LOCATION";

    @Override
    protected Class<PermissionSetViewModel> getViewModel() {
        return PermissionSetViewModel.class;
    }


    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_permission_set;
    }

    @Override
    protected void initData() {
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.toolbar.mainToolbar, Gravity.TOP);
        mViewBinding.toolbar.toolbarTitle.setText("权限设置");
        packageManager = getPackageManager();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshed on every start rather than once in initData, so the labels reflect changes the
        // user made in system settings before returning here.
        initDefaultView();
    }

    /**
     * Each row follows one pattern: if granted, it shows promission_open in black; otherwise it
     * shows promission_set in rec_date_color, prompting the user to tap the row.
     */
    private void initDefaultView() {
        // Storage counts as open when either read or write is granted; for example, read granted
        // with write denied still shows open.
        if (checkAppPermission(READ_STORAGE_PERMISSION, getPackageName()) || checkAppPermission(WRITE_STORAGE_PERMISSION, getPackageName())) {
            mViewBinding.tvStoragePermissions.setText(getString(R.string.promission_open));
            mViewBinding.tvStoragePermissions.setTextColor(getResources().getColor(R.color.black));
        } else {
            mViewBinding.tvStoragePermissions.setText(getString(R.string.promission_set));
            mViewBinding.tvStoragePermissions.setTextColor(getResources().getColor(R.color.rec_date_color));
        }

        if (checkAppPermission(CAMERA_PERMISSION, getPackageName())) {
            mViewBinding.tvCameraPermissions.setText(getString(R.string.promission_open));
            mViewBinding.tvCameraPermissions.setTextColor(getResources().getColor(R.color.black));
        } else {
            mViewBinding.tvCameraPermissions.setText(getString(R.string.promission_set));
            mViewBinding.tvCameraPermissions.setTextColor(getResources().getColor(R.color.rec_date_color));
        }

        if (checkAppPermission(MIC_PERMISSION, getPackageName())) {
            mViewBinding.tvMicPermissions.setText(getString(R.string.promission_open));
            mViewBinding.tvMicPermissions.setTextColor(getResources().getColor(R.color.black));
        } else {
            mViewBinding.tvMicPermissions.setText(getString(R.string.promission_set));
            mViewBinding.tvMicPermissions.setTextColor(getResources().getColor(R.color.rec_date_color));
        }

        if (checkAppPermission(LOCATION_PERMISSION, getPackageName())) {
            mViewBinding.tvLocationPermissions.setText(getString(R.string.promission_open));
            mViewBinding.tvLocationPermissions.setTextColor(getResources().getColor(R.color.black));
        } else {
            mViewBinding.tvLocationPermissions.setText(getString(R.string.promission_set));
            mViewBinding.tvLocationPermissions.setTextColor(getResources().getColor(R.color.rec_date_color));
        }
        // Overlay is not checked with a permission string here; getAppOps asks the AppOps service
        // instead.
        if(getAppOps(this)){
            mViewBinding.tvOverlayPermissions.setText(getString(R.string.promission_open));
            mViewBinding.tvOverlayPermissions.setTextColor(getResources().getColor(R.color.black));
        }else{
            mViewBinding.tvOverlayPermissions.setText(getString(R.string.promission_set));
            mViewBinding.tvOverlayPermissions.setTextColor(getResources().getColor(R.color.rec_date_color));
        }

        // Notifications are an app-wide on/off state, so they are read from
        // NotificationManagerCompat rather than checked by permission name.
        boolean isOpened = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if(isOpened){
            mViewBinding.tvPushPermissions.setText(getString(R.string.promission_open));
            mViewBinding.tvPushPermissions.setTextColor(getResources().getColor(R.color.black));
        } else {
            mViewBinding.tvPushPermissions.setText(getString(R.string.promission_set));
            mViewBinding.tvPushPermissions.setTextColor(getResources().getColor(R.color.rec_date_color));
        }

    }

    @Override
    protected void initListener() {
        mViewBinding.toolbar.mainToolbarIvLeft.setOnClickListener(view -> finish());
        // Storage, camera, microphone, location and notification rows all open the same app
        // details page, where the user manages each of them.
        mViewBinding.llSdcardSet.setOnClickListener(view -> intentSetPermission());
        mViewBinding.llCameraSet.setOnClickListener(view -> intentSetPermission());
        mViewBinding.llMicSet.setOnClickListener(view -> intentSetPermission());
        mViewBinding.llLocationSet.setOnClickListener(view -> intentSetPermission());
        mViewBinding.llOverlaySet.setOnClickListener(view -> intentSetOverlayPermission());
        mViewBinding.llNotifySet.setOnClickListener(view -> intentSetPermission());
    }


    /** * 检查是否拥有指定权限 */
    private boolean checkAppPermission(String permission,String packageName) {
        // Checks the permission for the given package; any result other than PERMISSION_GRANTED
        // counts as not held.
        int state  = packageManager.checkPermission(permission, packageName);
        return  state== PackageManager.PERMISSION_GRANTED;
    }

    private void intentSetPermission(){
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI built from this app's own package name makes the settings screen open
        // on this app.
        Uri uri = Uri.fromParts("package", this.getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }
    private void intentSetOverlayPermission(){
        // Uses the literal action string for the overlay permission screen; the package URI below
        // scopes it to this app.
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
        Uri uri = Uri.fromParts("package", this.getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * 判断该应用是否开启悬浮框窗口权限
     */
    public static boolean getAppOps(Context context) {
        // Calls checkOp reflectively with the op number, the calling uid and this package; only
        // MODE_ALLOWED counts as granted. A missing service, or any lookup or invocation
        // exception, yields false, so the row then shows as not set.
        try {
            final Object appOpsService = context.getSystemService("appops");
            if (appOpsService == null) {
                return false;
            }
            // The lookup needs an exact (int, int, String) signature; if none exists, getMethod
            // throws and the catch returns false.
            final Method checkOp = appOpsService.getClass().getMethod("checkOp", int.class, int.class, String.class);
            // 24 为悬浮窗(SYSTEM_ALERT_WINDOW)对应的 op
            final Integer op = (Integer) checkOp.invoke(appOpsService, 24, Binder.getCallingUid(), context.getPackageName());
            return (op == AppOpsManager.MODE_ALLOWED);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
