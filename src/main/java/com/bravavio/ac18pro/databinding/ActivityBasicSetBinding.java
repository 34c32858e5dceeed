/*
 * Declares typed references to the views of the basic settings layout, activity_basic_set, and the
 * static ways to get one. The inflate overloads inflate that layout through
 * ViewDataBinding.inflateInternal, and the bind overloads attach to a view tree that is already
 * inflated. Both return the generated subclass that fills these fields. Overloads without a
 * component argument pass DataBindingUtil's default component. The fields are final and are
 * assigned once in the constructor, so each one names the same view for the binding's whole
 * lifetime.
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

public abstract class ActivityBasicSetBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llBasicSet;

  @NonNull
  public final LinearLayout llDeviceAudio;

  @NonNull
  public final LinearLayout llDevicePowerManage;

  @NonNull
  public final LinearLayout llDeviceRename;

  @NonNull
  public final LinearLayout llDeviceTitle;

  @NonNull
  public final LinearLayout llLightControl;

  @NonNull
  public final LinearLayout llStreetLightsControl;

  @NonNull
  public final LinearLayout llVideoImgSettings;

  @NonNull
  public final LinearLayout llWorkMode;

  /**
   * The included toolbar layout is exposed as its own binding object, not as a view.
   */
  @NonNull
  public final ToolbarNormalBinding toolbar;

  @NonNull
  public final TextView tvPowerSet;

  /**
   * _localFieldCount is the number of observed local fields that the subclass reserves; each view
   * argument is stored unchanged in the field of the same name.
   */
  protected ActivityBasicSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llBasicSet, LinearLayout llDeviceAudio, LinearLayout llDevicePowerManage,
      LinearLayout llDeviceRename, LinearLayout llDeviceTitle, LinearLayout llLightControl,
      LinearLayout llStreetLightsControl, LinearLayout llVideoImgSettings,
      LinearLayout llWorkMode, ToolbarNormalBinding toolbar, TextView tvPowerSet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llBasicSet = llBasicSet;
    this.llDeviceAudio = llDeviceAudio;
    this.llDevicePowerManage = llDevicePowerManage;
    this.llDeviceRename = llDeviceRename;
    this.llDeviceTitle = llDeviceTitle;
    this.llLightControl = llLightControl;
    this.llStreetLightsControl = llStreetLightsControl;
    this.llVideoImgSettings = llVideoImgSettings;
    this.llWorkMode = llWorkMode;
    this.toolbar = toolbar;
    this.tvPowerSet = tvPowerSet;
  }

  /**
   * When root is non-null and attachToRoot is false, root only supplies layout parameters and the
   * new view is not added to it.
   */
  @NonNull
  public static ActivityBasicSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBasicSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBasicSetBinding>inflateInternal(inflater, R.layout.activity_basic_set, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBasicSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBasicSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same result as the three-argument form with a null root and attachToRoot set to false.
    return ViewDataBinding.<ActivityBasicSetBinding>inflateInternal(inflater, R.layout.activity_basic_set, null, false, component);
  }

  public static ActivityBasicSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBasicSetBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the generated binding for the activity_basic_set layout id and casts it to this
    // type; view is expected to be the root of that layout.
    return (ActivityBasicSetBinding)bind(component, view, R.layout.activity_basic_set);
  }
}
