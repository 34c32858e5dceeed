/*
 * Declares the base binding type for the camera settings screen: one public final field for each
 * mapped view (twelve row layouts, a text view, and the included toolbar binding), filled once in
 * the constructor. Callers get an instance from an inflate overload, which inflates
 * R.layout.activity_video_camera_set, or from bind on a view already inflated from that layout.
 * Each non-deprecated overload only adds the default component from DataBindingUtil and hands off
 * to its deprecated twin.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;

public abstract class ActivityVideoCameraSetBinding extends ViewDataBinding {

    /**
     * Parameters arrive in name order; the subclass decides which mapped view goes into each, so a
     * view added to or removed from the layout changes this list and every caller of it.
     */
    protected ActivityVideoCameraSetBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView btnDeleteDevice
        , android.widget.LinearLayout llAdvanceSet
        , android.widget.LinearLayout llBasicSet
        , android.widget.LinearLayout llBasicSetting
        , android.widget.LinearLayout llDeviceInfo
        , android.widget.LinearLayout llIntelligentAlarm
        , android.widget.LinearLayout llMobileNetSet
        , android.widget.LinearLayout llNetSetting
        , android.widget.LinearLayout llPtzSet
        , android.widget.LinearLayout llRecAndStoreSet
        , android.widget.LinearLayout llRecordModeSet
        , android.widget.LinearLayout llSDCardSet
        , android.widget.LinearLayout llWifiNetSet
        , com.bravavio.ac18pro.databinding.ToolbarNormalBinding toolbar
    ) {
        // _localFieldCount is the number of observed objects the subclass tracks; the subclass
        // passes 1, for the toolbar.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnDeleteDevice = btnDeleteDevice;
        this.llAdvanceSet = llAdvanceSet;
        this.llBasicSet = llBasicSet;
        this.llBasicSetting = llBasicSetting;
        this.llDeviceInfo = llDeviceInfo;
        this.llIntelligentAlarm = llIntelligentAlarm;
        this.llMobileNetSet = llMobileNetSet;
        this.llNetSetting = llNetSetting;
        this.llPtzSet = llPtzSet;
        this.llRecAndStoreSet = llRecAndStoreSet;
        this.llRecordModeSet = llRecordModeSet;
        this.llSDCardSet = llSDCardSet;
        this.llWifiNetSet = llWifiNetSet;
        // The toolbar is a nested binding rather than a View; its own views are reached through
        // it.
        this.toolbar = toolbar;
    }

    @NonNull
    public final android.widget.TextView btnDeleteDevice;

    @NonNull
    public final android.widget.LinearLayout llAdvanceSet;

    @NonNull
    public final android.widget.LinearLayout llBasicSet;

    @NonNull
    public final android.widget.LinearLayout llBasicSetting;

    @NonNull
    public final android.widget.LinearLayout llDeviceInfo;

    @NonNull
    public final android.widget.LinearLayout llIntelligentAlarm;

    @NonNull
    public final android.widget.LinearLayout llMobileNetSet;

    @NonNull
    public final android.widget.LinearLayout llNetSetting;

    @NonNull
    public final android.widget.LinearLayout llPtzSet;

    @NonNull
    public final android.widget.LinearLayout llRecAndStoreSet;

    @NonNull
    public final android.widget.LinearLayout llRecordModeSet;

    @NonNull
    public final android.widget.LinearLayout llSDCardSet;

    @NonNull
    public final android.widget.LinearLayout llWifiNetSet;

    @NonNull
    public final com.bravavio.ac18pro.databinding.ToolbarNormalBinding toolbar;

    @NonNull
    public static ActivityVideoCameraSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, which may be null when none has been set.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     *
     * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static ActivityVideoCameraSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated layout is added to root; with false root only
        // supplies layout parameters.
        return ViewDataBinding.<ActivityVideoCameraSetBinding>inflateInternal(inflater, R.layout.activity_video_camera_set, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityVideoCameraSetBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the four-argument form with no parent and no attachment.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     *
     * @deprecated Use {@link #inflate(LayoutInflater)}
     */
    @Deprecated
    @NonNull
    public static ActivityVideoCameraSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the returned root view is not attached to anything.
        return ViewDataBinding.<ActivityVideoCameraSetBinding>inflateInternal(inflater, R.layout.activity_video_camera_set, null, false, component);
    }
    public static ActivityVideoCameraSetBinding bind(@NonNull View view) {
        // Works only on a view inflated from R.layout.activity_video_camera_set, since the layout
        // id is fixed in the two-argument overload.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     *
     * @deprecated Use {@link #bind(View)}
     */
    @Deprecated
    public static ActivityVideoCameraSetBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast succeeds because bind is asked for this layout id and so builds a binding of
        // this type.
        return (ActivityVideoCameraSetBinding)bind(component, view, R.layout.activity_video_camera_set);
    }
}
