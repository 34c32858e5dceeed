/*
 * Exposes the twelve id-bearing views of the layout_live_other_card_playback layout as final
 * fields. It also provides static factories that either inflate that layout or attach to an
 * already inflated view. The factories without a component argument forward
 * DataBindingUtil.getDefaultComponent() to their deprecated twins, which pass the layout id to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. A concrete subclass supplies the view
 * references through the protected constructor.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;

public abstract class LayoutLiveOtherCardPlaybackBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor and marked non-null, so callers may use it
   * without checks after a successful inflate or bind.
   */
  @NonNull
  public final CardView cvDriveOff;

  @NonNull
  public final CardView cvPlayBack;

  @NonNull
  public final CardView cvPlayBackCloud;

  @NonNull
  public final LinearLayout ilCloudChargeLayout;

  @NonNull
  public final LinearLayout ilG4ChargeLayout;

  @NonNull
  public final LinearLayout llSomeTips;

  @NonNull
  public final TextView tvCloudCharge;

  @NonNull
  public final TextView tvCloudDueTime;

  @NonNull
  public final TextView tvCloudExpValue;

  @NonNull
  public final TextView tvG4Charge;

  @NonNull
  public final TextView tvG4DueTime;

  @NonNull
  public final TextView tvG4Flow;

  /**
   * _localFieldCount is passed straight to ViewDataBinding. Each view is stored by position, so
   * the view arguments must arrive in exactly this parameter order.
   */
  protected LayoutLiveOtherCardPlaybackBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cvDriveOff, CardView cvPlayBack, CardView cvPlayBackCloud,
      LinearLayout ilCloudChargeLayout, LinearLayout ilG4ChargeLayout, LinearLayout llSomeTips,
      TextView tvCloudCharge, TextView tvCloudDueTime, TextView tvCloudExpValue,
      TextView tvG4Charge, TextView tvG4DueTime, TextView tvG4Flow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvDriveOff = cvDriveOff;
    this.cvPlayBack = cvPlayBack;
    this.cvPlayBackCloud = cvPlayBackCloud;
    this.ilCloudChargeLayout = ilCloudChargeLayout;
    this.ilG4ChargeLayout = ilG4ChargeLayout;
    this.llSomeTips = llSomeTips;
    this.tvCloudCharge = tvCloudCharge;
    this.tvCloudDueTime = tvCloudDueTime;
    this.tvCloudExpValue = tvCloudExpValue;
    this.tvG4Charge = tvG4Charge;
    this.tvG4DueTime = tvG4DueTime;
    this.tvG4Flow = tvG4Flow;
  }

  @NonNull
  public static LayoutLiveOtherCardPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLiveOtherCardPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot follow LayoutInflater semantics: with attachToRoot false, root only
    // supplies layout parameters and the new tree is not added to it.
    return ViewDataBinding.<LayoutLiveOtherCardPlaybackBinding>inflateInternal(inflater, R.layout.layout_live_other_card_playback, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutLiveOtherCardPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLiveOtherCardPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated tree is attached nowhere and the caller must add
    // getRoot() to a parent itself.
    return ViewDataBinding.<LayoutLiveOtherCardPlaybackBinding>inflateInternal(inflater, R.layout.layout_live_other_card_playback, null, false, component);
  }

  public static LayoutLiveOtherCardPlaybackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutLiveOtherCardPlaybackBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of a tree inflated from layout_live_other_card_playback, because the
    // layout id passed here decides what is bound and the result is cast to this type.
    return (LayoutLiveOtherCardPlaybackBinding)bind(component, view, R.layout.layout_live_other_card_playback);
  }
}
