/*
 * Gives the device-info screen's views, plus one nested binding for its toolbar, as final fields
 * assigned once in the constructor. It also provides the static inflate and bind entry points for
 * the activity_device_info layout. The non-deprecated overloads fill in the default component from
 * DataBindingUtil and call the deprecated ones, which ask ViewDataBinding to build the concrete
 * binding. Callers reach the views through these fields; the toolbar's own views are reached
 * through idToolbarNormal rather than directly.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.view.loading.LoadingSpinView;
import com.bravavio.ac18pro.view.text.GradientTextView;
import com.github.ybq.android.spinkit.SpinKitView;

public abstract class ActivityDeviceInfoBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout btnDevelop;
    @NonNull
    public final GradientTextView gtCheckUpdate;
    /**
     * Unlike the other fields, this holds the binding of an included toolbar layout rather than a
     * view, so the toolbar's widgets are reached through its own fields.
     */
    @NonNull
    public final ToolbarNormalBinding idToolbarNormal;
    @NonNull
    public final LinearLayout llAllInfo;
    @NonNull
    public final LinearLayout llCtrl;
    @NonNull
    public final LinearLayout llDeviceId;
    @NonNull
    public final LinearLayout llDivider;
    @NonNull
    public final LinearLayout llDivider2;
    @NonNull
    public final LinearLayout llLatestVer;
    @NonNull
    public final LinearLayout llRebootDevice;
    @NonNull
    public final LinearLayout llRestoreDevice;
    @NonNull
    public final LinearLayout llSerial;
    @NonNull
    public final LinearLayout llSycTimeToDevice;
    @NonNull
    public final ScrollView scrollDevInfo;
    @NonNull
    public final SpinKitView spinWaitUpgrade;
    @NonNull
    public final TextView tvDeviceBuildDate;
    @NonNull
    public final EditText tvDeviceGid;
    @NonNull
    public final TextView tvDeviceLatestVersion;
    @NonNull
    public final EditText tvDeviceSerial;
    @NonNull
    public final EditText tvDeviceType;
    @NonNull
    public final TextView tvDeviceVersion;
    @NonNull
    public final LoadingSpinView waitSpinView;
    /**
     * Arguments arrive in the same order the fields are declared; a subclass supplies them after
     * mapping the layout, and _localFieldCount tells the superclass how many observed fields to
     * track.
     */
    protected ActivityDeviceInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout btnDevelop, GradientTextView gtCheckUpdate, ToolbarNormalBinding idToolbarNormal,
        LinearLayout llAllInfo, LinearLayout llCtrl, LinearLayout llDeviceId, LinearLayout llDivider,
        LinearLayout llDivider2, LinearLayout llLatestVer, LinearLayout llRebootDevice,
        LinearLayout llRestoreDevice, LinearLayout llSerial, LinearLayout llSycTimeToDevice,
        ScrollView scrollDevInfo, SpinKitView spinWaitUpgrade, TextView tvDeviceBuildDate,
        EditText tvDeviceGid, TextView tvDeviceLatestVersion, EditText tvDeviceSerial,
        EditText tvDeviceType, TextView tvDeviceVersion, LoadingSpinView waitSpinView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnDevelop = btnDevelop;
        this.gtCheckUpdate = gtCheckUpdate;
        this.idToolbarNormal = idToolbarNormal;
        this.llAllInfo = llAllInfo;
        this.llCtrl = llCtrl;
        this.llDeviceId = llDeviceId;
        this.llDivider = llDivider;
        this.llDivider2 = llDivider2;
        this.llLatestVer = llLatestVer;
        this.llRebootDevice = llRebootDevice;
        this.llRestoreDevice = llRestoreDevice;
        this.llSerial = llSerial;
        this.llSycTimeToDevice = llSycTimeToDevice;
        this.scrollDevInfo = scrollDevInfo;
        this.spinWaitUpgrade = spinWaitUpgrade;
        this.tvDeviceBuildDate = tvDeviceBuildDate;
        this.tvDeviceGid = tvDeviceGid;
        this.tvDeviceLatestVersion = tvDeviceLatestVersion;
        this.tvDeviceSerial = tvDeviceSerial;
        this.tvDeviceType = tvDeviceType;
        this.tvDeviceVersion = tvDeviceVersion;
        this.waitSpinView = waitSpinView;
    }
    @NonNull
    public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                    @NonNull ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component; the returned type is valid only because the layout
        // resource is fixed to activity_device_info.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                    @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the new tree is added to root; when it is false, root only
        // supplies layout parameters for the tree's top view.
        return ViewDataBinding.<ActivityDeviceInfoBinding>inflateInternal(inflater, R.layout.activity_device_info, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a tree with no parent, which the caller must attach before it is shown.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable Object component) {
        // Null parent and false attachToRoot mean no layout parameters are taken from a container,
        // so the root uses its own attributes.
        return ViewDataBinding.<ActivityDeviceInfoBinding>inflateInternal(inflater, R.layout.activity_device_info, null, false, component);
    }
    /**
     * Wraps views that already exist, for example when the layout was set by another path; the
     * view must be the root of an activity_device_info tree.
     */
    public static ActivityDeviceInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityDeviceInfoBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds the existing views without inflating; the cast fails if the view came from a
        // different layout.
        return (ActivityDeviceInfoBinding)bind(component, view, R.layout.activity_device_info);
    }
}
