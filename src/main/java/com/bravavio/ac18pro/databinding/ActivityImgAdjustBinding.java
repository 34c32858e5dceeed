/*
 * Exposes the views of activity_img_adjust as final, non-null fields: four BubbleSeekBars, three
 * SwitchButtons, two player views, a ZoomableTextureView, rows and labels, and an included toolbar
 * binding. Instances come from static inflate and bind factories keyed by
 * R.layout.activity_img_adjust, which return the concrete subclass. The protected constructor only
 * stores what that subclass passes in, in field order. The overloads without a component argument
 * use DataBindingUtil.getDefaultComponent().
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.module.live_player_lt.view.LtCommonPlayerView;
import com.bravavio.ac18pro.view.live_player_view.LivePlayerView;
import com.suke.widget.SwitchButton;
import com.xw.repo.BubbleSeekBar;
import ua.polohalo.zoomabletextureview.ZoomableTextureView;

public abstract class ActivityImgAdjustBinding extends ViewDataBinding {
  @NonNull
  public final Button btnReset;

  @NonNull
  public final LinearLayout layoutBufferingTip;

  @NonNull
  public final LinearLayout llDisFlicker;

  @NonNull
  public final LinearLayout llTvSystemChoice;

  /**
   * The four BubbleSeekBar fields share one type, so only the constructor's argument order keeps
   * each bound to its own bar.
   */
  @NonNull
  public final BubbleSeekBar sbContrastRatioValue;

  @NonNull
  public final BubbleSeekBar sbLightValue;

  @NonNull
  public final BubbleSeekBar sbSaturationValue;

  @NonNull
  public final BubbleSeekBar sbSharpnessValue;

  /**
   * Three SwitchButton fields. A crossed argument among them would compile and put listeners on
   * the wrong switch.
   */
  @NonNull
  public final SwitchButton switchDisFlicker;

  @NonNull
  public final SwitchButton switchH;

  @NonNull
  public final SwitchButton switchV;

  /**
   * A nested binding for an included layout, not a view. Its views are reached through its own
   * fields.
   */
  @NonNull
  public final ToolbarNormalBinding toolbar;

  @NonNull
  public final TextView tvTvSystemChoice;

  /**
   * LivePlayerView and LtCommonPlayerView are separate fields of different types, and both are
   * declared non-null. Code may use either one without a null check.
   */
  @NonNull
  public final LivePlayerView videoPlayerFrag;

  @NonNull
  public final LtCommonPlayerView videoPlayerFragLt;

  @NonNull
  public final ZoomableTextureView zoomAbleTextureView;

  /**
   * The 16 view arguments must follow the field order, because the subclass supplies them
   * positionally from its lookup array.
   */
  protected ActivityImgAdjustBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnReset,
      LinearLayout layoutBufferingTip,
      LinearLayout llDisFlicker,
      LinearLayout llTvSystemChoice,
      BubbleSeekBar sbContrastRatioValue,
      BubbleSeekBar sbLightValue,
      BubbleSeekBar sbSaturationValue,
      BubbleSeekBar sbSharpnessValue,
      SwitchButton switchDisFlicker,
      SwitchButton switchH,
      SwitchButton switchV,
      ToolbarNormalBinding toolbar,
      TextView tvTvSystemChoice,
      LivePlayerView videoPlayerFrag,
      LtCommonPlayerView videoPlayerFragLt,
      ZoomableTextureView zoomAbleTextureView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnReset = btnReset;
    this.layoutBufferingTip = layoutBufferingTip;
    this.llDisFlicker = llDisFlicker;
    this.llTvSystemChoice = llTvSystemChoice;
    this.sbContrastRatioValue = sbContrastRatioValue;
    this.sbLightValue = sbLightValue;
    this.sbSaturationValue = sbSaturationValue;
    this.sbSharpnessValue = sbSharpnessValue;
    this.switchDisFlicker = switchDisFlicker;
    this.switchH = switchH;
    this.switchV = switchV;
    this.toolbar = toolbar;
    this.tvTvSystemChoice = tvTvSystemChoice;
    this.videoPlayerFrag = videoPlayerFrag;
    this.videoPlayerFragLt = videoPlayerFragLt;
    this.zoomAbleTextureView = zoomAbleTextureView;
  }

  @NonNull
  public static ActivityImgAdjustBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Adds the default component and delegates. attachToRoot decides whether the tree is added to
    // root or only takes its layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityImgAdjustBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityImgAdjustBinding>inflateInternal(inflater, R.layout.activity_img_adjust, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityImgAdjustBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller must add getRoot() to the screen.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityImgAdjustBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent means attributes on the root that depend on a parent take effect only once the
    // view is added to one.
    return ViewDataBinding.<ActivityImgAdjustBinding>inflateInternal(inflater, R.layout.activity_img_adjust, null, false, component);
  }

  public static ActivityImgAdjustBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityImgAdjustBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_img_adjust inflation, because the cast assumes that
    // the binding for that layout id is this type.
    return (ActivityImgAdjustBinding)bind(component, view, R.layout.activity_img_adjust);
  }
}
