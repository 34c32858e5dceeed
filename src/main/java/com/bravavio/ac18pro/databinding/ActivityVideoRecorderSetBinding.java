/*
 * Declares typed references to the video recorder settings screen and the static entry points that
 * create them. The inflate overloads inflate activity_video_recorder_set through
 * ViewDataBinding.inflateInternal. The bind overloads attach to a view already inflated from that
 * layout. Overloads without a component pass DataBindingUtil.getDefaultComponent(). The concrete
 * subclass fills every final field once through the protected constructor, so the fields never
 * change afterwards.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;

public abstract class ActivityVideoRecorderSetBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnDeleteDevice;

  @NonNull
  public final LinearLayout llAboutDevice;

  @NonNull
  public final LinearLayout llDeviceName;

  @NonNull
  public final LinearLayout llDeviceReboot;

  @NonNull
  public final LinearLayout llDeviceUpdate;

  /**
   * The included toolbar layout is exposed as its own binding rather than as a View, so its views
   * are reached through this object.
   */
  @NonNull
  public final ToolbarNormalBinding toolbar;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots to reserve; the subclass
   * passes 1, for the included toolbar.
   */
  protected ActivityVideoRecorderSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnDeleteDevice,
      LinearLayout llAboutDevice,
      LinearLayout llDeviceName,
      LinearLayout llDeviceReboot,
      LinearLayout llDeviceUpdate,
      ToolbarNormalBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDeleteDevice = btnDeleteDevice;
    this.llAboutDevice = llAboutDevice;
    this.llDeviceName = llDeviceName;
    this.llDeviceReboot = llDeviceReboot;
    this.llDeviceUpdate = llDeviceUpdate;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityVideoRecorderSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false the inflated view is not added to root, and root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoRecorderSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVideoRecorderSetBinding>inflateInternal(inflater, R.layout.activity_video_recorder_set, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideoRecorderSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoRecorderSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the returned root has no parent.
    return ViewDataBinding.<ActivityVideoRecorderSetBinding>inflateInternal(inflater, R.layout.activity_video_recorder_set, null, false, component);
  }

  public static ActivityVideoRecorderSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVideoRecorderSetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_video_recorder_set, whose layout id is
    // passed so the matching binding is chosen.
    return (ActivityVideoRecorderSetBinding)bind(component, view, R.layout.activity_video_recorder_set);
  }
}
