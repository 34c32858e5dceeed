/*
 * Gives typed access to the views of the activity_nvr_main_device_info layout, and creates that
 * binding either by inflating the layout or by attaching to a view already inflated from it. Every
 * inflate and bind overload ends in ViewDataBinding with this layout's id, which builds the
 * concrete subclass. That subclass hands the found views to the protected constructor, so the
 * public fields are filled once and never reassigned. The overloads without a component pass
 * DataBindingUtil's default component, while the deprecated ones take an explicit component and
 * reach the same layout.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.view.loading.LoadingSpinView;

public abstract class ActivityNvrMainDeviceInfoBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCtrl;

  /**
   * Holds the binding of an included layout rather than a plain view, so the toolbar's views are
   * reached through that binding's own fields.
   */
  @NonNull
  public final ToolbarNormalBinding idToolbarNormal;

  @NonNull
  public final TextView tvDeviceBuildDate;

  /**
   * Typed as EditText, as are tvDeviceSerial and tvDeviceType, so these three hold editable text,
   * unlike the TextView fields.
   */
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
   * Argument order must match the order in which the subclass casts its bindings array;
   * _localFieldCount tells the base class how many observed slots to track.
   */
  protected ActivityNvrMainDeviceInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCtrl,
      ToolbarNormalBinding idToolbarNormal,
      TextView tvDeviceBuildDate,
      EditText tvDeviceGid,
      TextView tvDeviceLatestVersion,
      EditText tvDeviceSerial,
      EditText tvDeviceType,
      TextView tvDeviceVersion,
      LoadingSpinView waitSpinView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCtrl = btnCtrl;
    this.idToolbarNormal = idToolbarNormal;
    this.tvDeviceBuildDate = tvDeviceBuildDate;
    this.tvDeviceGid = tvDeviceGid;
    this.tvDeviceLatestVersion = tvDeviceLatestVersion;
    this.tvDeviceSerial = tvDeviceSerial;
    this.tvDeviceType = tvDeviceType;
    this.tvDeviceVersion = tvDeviceVersion;
    this.waitSpinView = waitSpinView;
  }

  @NonNull
  public static ActivityNvrMainDeviceInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNvrMainDeviceInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go straight to inflation, so passing true adds the new tree to root
    // right away.
    return ViewDataBinding.<ActivityNvrMainDeviceInfoBinding>inflateInternal(inflater, R.layout.activity_nvr_main_device_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNvrMainDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNvrMainDeviceInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is detached and the
    // caller must attach it, for example through setContentView.
    return ViewDataBinding.<ActivityNvrMainDeviceInfoBinding>inflateInternal(inflater, R.layout.activity_nvr_main_device_info, null, false, component);
  }

  public static ActivityNvrMainDeviceInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNvrMainDeviceInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for an existing view using this layout's id, so view must have been
    // inflated from activity_nvr_main_device_info for the cast to hold.
    return (ActivityNvrMainDeviceInfoBinding)bind(component, view, R.layout.activity_nvr_main_device_info);
  }
}
