/*
 * Declares the typed view references for the activity_region_draw layout and the static inflate
 * and bind entry points that produce them. Each entry point resolves to ViewDataBinding with
 * R.layout.activity_region_draw, and the concrete subclass returned there fills the final fields
 * through the protected constructor. The overloads without a component argument supply
 * DataBindingUtil's default component.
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
import com.bravavio.ac18pro.view.live_player_view.LivePlayerView;
import com.bravavio.ac18pro.view.pd_area_view.PDAreaView;
import com.google.android.material.button.MaterialButton;
import com.suke.widget.SwitchButton;

/**
 * All fields are final and assigned once in the constructor.
 */
public abstract class ActivityRegionDrawBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnClearLines;

  /**
   * A PDAreaView, whereas the draw3 layout uses a RegularPolygonShapeView under the same field
   * name.
   */
  @NonNull
  public final PDAreaView drawAreaView0;

  @NonNull
  public final LinearLayout drawHumanRectLayout;

  @NonNull
  public final RelativeLayout rlDrawRectArea;

  @NonNull
  public final SwitchButton sbDrawHumanRect;

  @NonNull
  public final SwitchButton sbEnableDrawRect;

  @NonNull
  public final TextView tipDrawLines;

  @NonNull
  public final ToolbarNormalBinding toolbar;

  /**
   * This layout has only one player view; the draw3 binding adds an LtCommonPlayerView.
   */
  @NonNull
  public final LivePlayerView videoPlayerFrag;

  /**
   * The implementation passes 1 as _localFieldCount, for the toolbar binding it observes.
   */
  protected ActivityRegionDrawBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnClearLines, PDAreaView drawAreaView0, LinearLayout drawHumanRectLayout,
      RelativeLayout rlDrawRectArea, SwitchButton sbDrawHumanRect, SwitchButton sbEnableDrawRect,
      TextView tipDrawLines, ToolbarNormalBinding toolbar, LivePlayerView videoPlayerFrag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClearLines = btnClearLines;
    this.drawAreaView0 = drawAreaView0;
    this.drawHumanRectLayout = drawHumanRectLayout;
    this.rlDrawRectArea = rlDrawRectArea;
    this.sbDrawHumanRect = sbDrawHumanRect;
    this.sbEnableDrawRect = sbEnableDrawRect;
    this.tipDrawLines = tipDrawLines;
    this.toolbar = toolbar;
    this.videoPlayerFrag = videoPlayerFrag;
  }

  @NonNull
  public static ActivityRegionDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component, which is null when none has been registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRegionDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated tree to root only when attachToRoot is true.
    return ViewDataBinding.<ActivityRegionDrawBinding>inflateInternal(inflater, R.layout.activity_region_draw, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRegionDrawBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the tree is created detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRegionDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRegionDrawBinding>inflateInternal(inflater, R.layout.activity_region_draw, null, false, component);
  }

  @NonNull
  public static ActivityRegionDrawBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRegionDrawBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding class the base class builds for view.
    return (ActivityRegionDrawBinding)bind(component, view, R.layout.activity_region_draw);
  }
}
