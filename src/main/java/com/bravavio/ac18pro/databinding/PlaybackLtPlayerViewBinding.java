/*
 * Typed handle for the playback_lt_player_view layout. Its final fields expose a player container,
 * a ZoomLayout, a toolbar button and title, a RecordIndicator, state and preview images, a loading
 * ProgressBar and several text overlays. The static inflate overloads build the layout and return
 * the binding, while bind wraps a tree that was already inflated from it. Overloads without a
 * component pass DataBindingUtil's default component to the deprecated versions that take one,
 * which do the actual work.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.view.live_player_view.lt.ZoomLayout;
import com.bravavio.ac18pro.view.record.RecordIndicator;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public abstract class PlaybackLtPlayerViewBinding extends ViewDataBinding {
  /**
   * A child container from slot 1, not the layout's root; the root is reached through getRoot().
   */
  @NonNull
  public final ConstraintLayout clPlayer0;

  @NonNull
  public final ImageView ivGunBallState;

  @NonNull
  public final ImageView ivPlayState;

  @NonNull
  public final ImageView ivPreView;

  @NonNull
  public final LinearLayout llVideoToolbar;

  @NonNull
  public final MaterialButton mainToolbarIvLeft;

  @NonNull
  public final ProgressBar pdLiveDataLoading00;

  @NonNull
  public final RecordIndicator recordIndicator0;

  @NonNull
  public final ZoomLayout textureView00;

  @NonNull
  public final MaterialTextView toolbarTitle;

  @NonNull
  public final TextView tvLiveViewNoVideo00;

  @NonNull
  public final TextView tvSpeedTips;

  @NonNull
  public final TextView tvVideoMask;

  /**
   * Parameters are in alphabetical order of field name, and the concrete binding passes its mapped
   * views in exactly this order; _localFieldCount is the number of observable fields the base
   * class must track.
   */
  protected PlaybackLtPlayerViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clPlayer0, ImageView ivGunBallState, ImageView ivPlayState,
      ImageView ivPreView, LinearLayout llVideoToolbar, MaterialButton mainToolbarIvLeft,
      ProgressBar pdLiveDataLoading00, RecordIndicator recordIndicator0, ZoomLayout textureView00,
      MaterialTextView toolbarTitle, TextView tvLiveViewNoVideo00, TextView tvSpeedTips,
      TextView tvVideoMask) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clPlayer0 = clPlayer0;
    this.ivGunBallState = ivGunBallState;
    this.ivPlayState = ivPlayState;
    this.ivPreView = ivPreView;
    this.llVideoToolbar = llVideoToolbar;
    this.mainToolbarIvLeft = mainToolbarIvLeft;
    this.pdLiveDataLoading00 = pdLiveDataLoading00;
    this.recordIndicator0 = recordIndicator0;
    this.textureView00 = textureView00;
    this.toolbarTitle = toolbarTitle;
    this.tvLiveViewNoVideo00 = tvLiveViewNoVideo00;
    this.tvSpeedTips = tvSpeedTips;
    this.tvVideoMask = tvVideoMask;
  }

  @NonNull
  public static PlaybackLtPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses LayoutInflater rules: root gives layout params, and attachToRoot decides whether the
    // new tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlaybackLtPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.playback_lt_player_view through data binding and returns
    // the binding for the new tree.
    return ViewDataBinding.<PlaybackLtPlayerViewBinding>inflateInternal(inflater, R.layout.playback_lt_player_view, root, attachToRoot, component);
  }

  @NonNull
  public static PlaybackLtPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form never attaches the result to a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlaybackLtPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, so the caller must add getRoot() to a parent before it can be shown.
    return ViewDataBinding.<PlaybackLtPlayerViewBinding>inflateInternal(inflater, R.layout.playback_lt_player_view, null, false, component);
  }

  public static PlaybackLtPlayerViewBinding bind(@NonNull View view) {
    // For a view that was already inflated from playback_lt_player_view, for example one inside an
    // inflated parent layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlaybackLtPlayerViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast returns the lookup result as this type; the layout id tells the lookup which
    // binding class to use.
    return (PlaybackLtPlayerViewBinding)bind(component, view, R.layout.playback_lt_player_view);
  }
}
