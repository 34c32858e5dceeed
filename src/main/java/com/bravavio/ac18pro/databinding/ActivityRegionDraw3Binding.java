/*
 * Declares the typed view references for the activity_region_draw3 layout and the static ways to
 * obtain them. Callers either inflate R.layout.activity_region_draw3 or wrap an already inflated
 * view with bind. Both routes end in ViewDataBinding, which builds the concrete subclass, and that
 * subclass passes every resolved view to the protected constructor. The non-deprecated overloads
 * only add DataBindingUtil's default component and delegate to the deprecated overloads that take
 * the component explicitly.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.module.live_player_lt.view.LtCommonPlayerView;
import com.bravavio.ac18pro.view.live_player_view.LivePlayerView;
import com.bravavio.ac18pro.view.pd_area_view.RegularPolygonShapeView;
import com.google.android.material.button.MaterialButton;
import com.suke.widget.SwitchButton;

/**
 * Every field is final and assigned once in the constructor, so the references stay fixed for the
 * life of the binding.
 */
public abstract class ActivityRegionDraw3Binding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnClearLines;

  @NonNull
  public final RegularPolygonShapeView drawAreaView0;

  @NonNull
  public final LinearLayout drawHumanRectLayout;

  @NonNull
  public final LinearLayout llShape03;

  @NonNull
  public final LinearLayout llShape04;

  @NonNull
  public final LinearLayout llShape05;

  @NonNull
  public final RelativeLayout rlDrawRectArea;

  @NonNull
  public final SwitchButton sbDrawHumanRect;

  @NonNull
  public final SwitchButton sbEnableDrawRect;

  @NonNull
  public final TextView tipDrawLines;

  /**
   * Holds the binding of the included toolbar layout rather than a plain view; the toolbar's own
   * views are reached through it.
   */
  @NonNull
  public final ToolbarNormalBinding toolbar;

  /**
   * The layout carries two player views of different types, LivePlayerView and LtCommonPlayerView,
   * and each is exposed through its own field.
   */
  @NonNull
  public final LivePlayerView videoPlayerFrag;

  @NonNull
  public final LtCommonPlayerView videoPlayerFragLt;

  /**
   * _localFieldCount tells the base class how many observed objects to track; the implementation
   * passes 1, for the toolbar binding.
   */
  protected ActivityRegionDraw3Binding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnClearLines,
      RegularPolygonShapeView drawAreaView0, LinearLayout drawHumanRectLayout,
      LinearLayout llShape03, LinearLayout llShape04, LinearLayout llShape05,
      RelativeLayout rlDrawRectArea, SwitchButton sbDrawHumanRect,
      SwitchButton sbEnableDrawRect, TextView tipDrawLines, ToolbarNormalBinding toolbar,
      LivePlayerView videoPlayerFrag, LtCommonPlayerView videoPlayerFragLt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClearLines = btnClearLines;
    this.drawAreaView0 = drawAreaView0;
    this.drawHumanRectLayout = drawHumanRectLayout;
    this.llShape03 = llShape03;
    this.llShape04 = llShape04;
    this.llShape05 = llShape05;
    this.rlDrawRectArea = rlDrawRectArea;
    this.sbDrawHumanRect = sbDrawHumanRect;
    this.sbEnableDrawRect = sbEnableDrawRect;
    this.tipDrawLines = tipDrawLines;
    this.toolbar = toolbar;
    this.videoPlayerFrag = videoPlayerFrag;
    this.videoPlayerFragLt = videoPlayerFragLt;
  }

  @NonNull
  public static ActivityRegionDraw3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component registered through DataBindingUtil, which is null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRegionDraw3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching it only when attachToRoot is true,
    // and returns the binding built for it, cast to this type.
    return ViewDataBinding.<ActivityRegionDraw3Binding>inflateInternal(inflater, R.layout.activity_region_draw3, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRegionDraw3Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the view tree is created detached from any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRegionDraw3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false makes this the same as the three-argument form with no parent.
    return ViewDataBinding.<ActivityRegionDraw3Binding>inflateInternal(inflater, R.layout.activity_region_draw3, null, false, component);
  }

  @NonNull
  public static ActivityRegionDraw3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRegionDraw3Binding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding class to build for the given view.
    return (ActivityRegionDraw3Binding)bind(component, view, R.layout.activity_region_draw3);
  }
}
