/*
 * Declares typed references to the views of the activity_bind_device layout, plus static factories
 * that inflate that layout or bind to a tree that already exists. The inflate overloads go through
 * ViewDataBinding.inflateInternal, and the bind overloads resolve the generated subclass by layout
 * id. The overloads without a component argument use DataBindingUtil's default component. The
 * final fields are set once by the subclass through the constructor.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;
import com.framework.common_lib.ui.tag_group.TagGroup;
import com.google.android.material.button.MaterialButton;

public abstract class ActivityBindDeviceBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnBindDevice;

  @NonNull
  public final EditText etDeviceName;

  @NonNull
  public final TagGroup tagGroup;

  /**
   * The included toolbar is held as its own binding, not as a plain view.
   */
  @NonNull
  public final ToolbarNormalBinding toolbar;

  @NonNull
  public final TextView tvDeviceTitleDesc;

  /**
   * _localFieldCount is the number of observed local fields the subclass reserves; the view
   * arguments are stored unchanged.
   */
  protected ActivityBindDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnBindDevice, EditText etDeviceName, TagGroup tagGroup,
      ToolbarNormalBinding toolbar, TextView tvDeviceTitleDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBindDevice = btnBindDevice;
    this.etDeviceName = etDeviceName;
    this.tagGroup = tagGroup;
    this.toolbar = toolbar;
    this.tvDeviceTitleDesc = tvDeviceTitleDesc;
  }

  @NonNull
  public static ActivityBindDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, a non-null root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBindDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBindDeviceBinding>inflateInternal(inflater, R.layout.activity_bind_device, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBindDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBindDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so no parent layout parameters apply.
    return ViewDataBinding.<ActivityBindDeviceBinding>inflateInternal(inflater, R.layout.activity_bind_device, null, false, component);
  }

  public static ActivityBindDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBindDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the generated binding for activity_bind_device and casts it to this type; view is
    // expected to be that layout's root.
    return (ActivityBindDeviceBinding)bind(component, view, R.layout.activity_bind_device);
  }
}
