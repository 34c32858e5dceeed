/*
 * Holds the views of the device settings panel layout in final fields that a subclass constructor
 * supplies once, and offers static factories that either inflate that layout or bind an existing
 * view of it. The overloads without a component fill in the default DataBindingComponent and
 * delegate to the deprecated overloads that take one. Those overloads do the real work through
 * inflateInternal or bind, always with the gun_ball_bottom_layout_set layout id.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;

public abstract class GunBallBottomLayoutSetBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCloseLayout;

  @NonNull
  public final RelativeLayout rlPlayerSet;

  @NonNull
  public final TextView tvAudioSet;

  @NonNull
  public final TextView tvDefence;

  @NonNull
  public final TextView tvDeviceUpdate;

  @NonNull
  public final TextView tvHDirection;

  @NonNull
  public final TextView tvHumanDetect;

  @NonNull
  public final TextView tvLightSet;

  @NonNull
  public final TextView tvStepOverSet;

  @NonNull
  public final TextView tvTitleSet;

  @NonNull
  public final TextView tvUnBindDevice;

  @NonNull
  public final TextView tvVDirection;

  protected GunBallBottomLayoutSetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivCloseLayout, RelativeLayout rlPlayerSet,
      TextView tvAudioSet, TextView tvDefence, TextView tvDeviceUpdate, TextView tvHDirection,
      TextView tvHumanDetect, TextView tvLightSet, TextView tvStepOverSet, TextView tvTitleSet,
      TextView tvUnBindDevice, TextView tvVDirection) {
    // The parent constructor runs before the view fields are assigned, so none of them can be read
    // inside it.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCloseLayout = ivCloseLayout;
    this.rlPlayerSet = rlPlayerSet;
    this.tvAudioSet = tvAudioSet;
    this.tvDefence = tvDefence;
    this.tvDeviceUpdate = tvDeviceUpdate;
    this.tvHDirection = tvHDirection;
    this.tvHumanDetect = tvHumanDetect;
    this.tvLightSet = tvLightSet;
    this.tvStepOverSet = tvStepOverSet;
    this.tvTitleSet = tvTitleSet;
    this.tvUnBindDevice = tvUnBindDevice;
    this.tvVDirection = tvVDirection;
  }

  @NonNull
  public static GunBallBottomLayoutSetBinding inflate(@NonNull LayoutInflater inflater) {
    // This path inflates with a null parent and attachToRoot false, so the layout params that a
    // parent would supply are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GunBallBottomLayoutSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GunBallBottomLayoutSetBinding>inflateInternal(inflater, R.layout.gun_ball_bottom_layout_set, null, false, component);
  }

  @NonNull
  public static GunBallBottomLayoutSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GunBallBottomLayoutSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new view is added to root, and the returned binding still
    // wraps the layout's own root view, not root.
    return ViewDataBinding.<GunBallBottomLayoutSetBinding>inflateInternal(inflater, R.layout.gun_ball_bottom_layout_set, root, attachToRoot, component);
  }

  public static GunBallBottomLayoutSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GunBallBottomLayoutSetBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated gun_ball_bottom_layout_set; the result is cast to
    // this type.
    return (GunBallBottomLayoutSetBinding)bind(component, view, R.layout.gun_ball_bottom_layout_set);
  }
}
