/*
 * Gives the device-location screen's views as final fields, along with one nested binding for an
 * included toolbar. It also provides the static inflate and bind entry points for the
 * activity_device_location layout. Each overload without a component argument adds the default
 * component from DataBindingUtil and calls the deprecated overload, which has ViewDataBinding
 * create the concrete binding. The constructor assigns each field exactly once from the views that
 * a subclass has mapped out of the layout.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.view.loading.LoadingSpinView;
import com.suke.widget.SwitchButton;

public abstract class ActivityDeviceLocationBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llDeviceLocation;
    @NonNull
    public final LinearLayout llDevicePosSet;
    @NonNull
    public final LinearLayoutCompat llDeviceSn;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwitchButton sbEnableDeviceLocation;
    /**
     * Holds the included toolbar's binding, not a view; the toolbar's widgets are reached through
     * this object's own fields.
     */
    @NonNull
    public final ToolbarNormalBinding toolbar;
    @NonNull
    public final TextView tvEmpty;
    @NonNull
    public final TextView tvLocationDesc;
    @NonNull
    public final TextView tvLocationTime;
    @NonNull
    public final TextView tvSn;
    @NonNull
    public final LoadingSpinView waitSpinView;
    /**
     * Parameters follow the field declaration order; _localFieldCount is the number of observed
     * fields the subclass will track.
     */
    protected ActivityDeviceLocationBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout llDeviceLocation, LinearLayout llDevicePosSet, LinearLayoutCompat llDeviceSn,
        RecyclerView recyclerView, SwitchButton sbEnableDeviceLocation, ToolbarNormalBinding toolbar,
        TextView tvEmpty, TextView tvLocationDesc, TextView tvLocationTime, TextView tvSn,
        LoadingSpinView waitSpinView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llDeviceLocation = llDeviceLocation;
        this.llDevicePosSet = llDevicePosSet;
        this.llDeviceSn = llDeviceSn;
        this.recyclerView = recyclerView;
        this.sbEnableDeviceLocation = sbEnableDeviceLocation;
        this.toolbar = toolbar;
        this.tvEmpty = tvEmpty;
        this.tvLocationDesc = tvLocationDesc;
        this.tvLocationTime = tvLocationTime;
        this.tvSn = tvSn;
        this.waitSpinView = waitSpinView;
    }
    @NonNull
    public static ActivityDeviceLocationBinding inflate(@NonNull LayoutInflater inflater,
                                                        @NonNull ViewGroup root, boolean attachToRoot) {
        // Fills in the default component; the returned object has this type because the layout is
        // always activity_device_location.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityDeviceLocationBinding inflate(@NonNull LayoutInflater inflater,
                                                        @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the new tree is added to root; with false, root only lends
        // layout parameters.
        return ViewDataBinding.<ActivityDeviceLocationBinding>inflateInternal(inflater, R.layout.activity_device_location, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityDeviceLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityDeviceLocationBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable Object component) {
        // No parent is given, so the tree comes back unattached, and the caller must place it in a
        // container or window.
        return ViewDataBinding.<ActivityDeviceLocationBinding>inflateInternal(inflater, R.layout.activity_device_location, null, false, component);
    }
    /**
     * The view must already be the root of an activity_device_location tree, because the lookup is
     * keyed to that layout.
     */
    public static ActivityDeviceLocationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityDeviceLocationBinding bind(@NonNull View view, @Nullable Object component) {
        // Reuses the existing views rather than inflating; the cast fails for a view built from
        // another layout.
        return (ActivityDeviceLocationBinding)bind(component, view, R.layout.activity_device_location);
    }
}
