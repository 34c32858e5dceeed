/*
 * Gives typed access to the activity_ptz_config layout: seven LinearLayout rows, five SwitchButton
 * toggles and the binding of the included toolbar. Instances come from the inflate overloads,
 * which create the tree, or from bind, which wraps an existing root. Both routes end in
 * ViewDataBinding with the activity_ptz_config id. A concrete subclass locates every view and
 * passes it to the protected constructor, which stores each in its final field.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;
import com.suke.widget.SwitchButton;

/**
 * The class holds view references only; no variables or expressions are declared for this layout.
 */
public abstract class ActivityPtzConfigBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llBasicSet;

  @NonNull
  public final LinearLayout llDefault3DDingWei;

  @NonNull
  public final LinearLayout llFileUpload;

  @NonNull
  public final LinearLayout llHomeSetLayout;

  @NonNull
  public final LinearLayout llLowPowerLimitLayout;

  @NonNull
  public final LinearLayout llPtzCheckLayout;

  @NonNull
  public final LinearLayout llReset3DDingWei;

  @NonNull
  public final SwitchButton sbChuiZhiFanZhuan;

  @NonNull
  public final SwitchButton sbHomeSet;

  @NonNull
  public final SwitchButton sbLowPowerLimit;

  @NonNull
  public final SwitchButton sbPtzSelfCheck;

  @NonNull
  public final SwitchButton sbShuiPingFanZhuan;

  /**
   * This is the binding of the included toolbar_normal layout, so toolbar views are reached
   * through its fields rather than directly.
   */
  @NonNull
  public final ToolbarNormalBinding toolbar;

  /**
   * Parameters arrive in name order, not in the order of mapped slots, so a subclass must pair
   * each slot with the matching parameter. For example, sbShuiPingFanZhuan is the last
   * SwitchButton here but comes from slot 3. Seven LinearLayouts and five SwitchButtons share
   * types, so a swap would compile yet bind the wrong view.
   */
  protected ActivityPtzConfigBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llBasicSet, LinearLayout llDefault3DDingWei, LinearLayout llFileUpload,
      LinearLayout llHomeSetLayout, LinearLayout llLowPowerLimitLayout,
      LinearLayout llPtzCheckLayout, LinearLayout llReset3DDingWei, SwitchButton sbChuiZhiFanZhuan,
      SwitchButton sbHomeSet, SwitchButton sbLowPowerLimit, SwitchButton sbPtzSelfCheck,
      SwitchButton sbShuiPingFanZhuan, ToolbarNormalBinding toolbar) {
    // _localFieldCount tells the base class how many observable slots to reserve; the subclass
    // passes 1, for the toolbar.
    super(_bindingComponent, _root, _localFieldCount);
    this.llBasicSet = llBasicSet;
    this.llDefault3DDingWei = llDefault3DDingWei;
    this.llFileUpload = llFileUpload;
    this.llHomeSetLayout = llHomeSetLayout;
    this.llLowPowerLimitLayout = llLowPowerLimitLayout;
    this.llPtzCheckLayout = llPtzCheckLayout;
    this.llReset3DDingWei = llReset3DDingWei;
    this.sbChuiZhiFanZhuan = sbChuiZhiFanZhuan;
    this.sbHomeSet = sbHomeSet;
    this.sbLowPowerLimit = sbLowPowerLimit;
    this.sbPtzSelfCheck = sbPtzSelfCheck;
    this.sbShuiPingFanZhuan = sbShuiPingFanZhuan;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityPtzConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; the tree is attached to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPtzConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPtzConfigBinding>inflateInternal(inflater, R.layout.activity_ptz_config, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPtzConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPtzConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root's layout params are not resolved
    // against a parent and the caller must attach getRoot().
    return ViewDataBinding.<ActivityPtzConfigBinding>inflateInternal(inflater, R.layout.activity_ptz_config, null, false, component);
  }

  public static ActivityPtzConfigBinding bind(@NonNull View view) {
    // Takes the same path as inflate, but wraps a view tree that already exists instead of
    // creating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPtzConfigBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for this layout id is an ActivityPtzConfigBinding, so the
    // view must be the root of activity_ptz_config.
    return (ActivityPtzConfigBinding)bind(component, view, R.layout.activity_ptz_config);
  }
}
