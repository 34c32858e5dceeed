/*
 * Holds typed, final references to the views of the activity_over_step_draw layout: a
 * BoundaryLineView, three Buttons, two SwitchButtons, two player views and the nested binding of
 * the included toolbar. Instances come only from the static factories. The inflate overloads build
 * the tree from R.layout.activity_over_step_draw, and bind attaches to a tree that already exists.
 * Every path ends in ViewDataBinding, which creates the subclass registered for that layout id.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.module.live_player_lt.view.LtCommonPlayerView;
import com.bravavio.ac18pro.view.live_player_view.LivePlayerView;
import com.bravavio.ac18pro.view.stepover.BoundaryLineView;
import com.suke.widget.SwitchButton;

public abstract class ActivityOverStepDrawBinding extends ViewDataBinding {
  @NonNull
  public final BoundaryLineView boundaryLineView;

  @NonNull
  public final Button btnAddLine;

  @NonNull
  public final Button btnChangeDirection;

  @NonNull
  public final Button btnDeleteBoundLine;

  @NonNull
  public final SwitchButton sbDrawHumanRect;

  @NonNull
  public final SwitchButton sbEnableDrawRect;

  /**
   * Unlike the other fields, this is a binding object for the included toolbar layout, not a View;
   * its views are reached through its own fields.
   */
  @NonNull
  public final ToolbarNormalBinding toolbar;

  @NonNull
  public final LivePlayerView videoPlayerFrag;

  @NonNull
  public final LtCommonPlayerView videoPlayerFragLt;

  /**
   * Only a subclass calls this, passing views already found in the inflated tree in exactly this
   * parameter order; _localFieldCount tells the base class how many observable fields it must
   * track.
   */
  protected ActivityOverStepDrawBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BoundaryLineView boundaryLineView,
      Button btnAddLine,
      Button btnChangeDirection,
      Button btnDeleteBoundLine,
      SwitchButton sbDrawHumanRect,
      SwitchButton sbEnableDrawRect,
      ToolbarNormalBinding toolbar,
      LivePlayerView videoPlayerFrag,
      LtCommonPlayerView videoPlayerFragLt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.boundaryLineView = boundaryLineView;
    this.btnAddLine = btnAddLine;
    this.btnChangeDirection = btnChangeDirection;
    this.btnDeleteBoundLine = btnDeleteBoundLine;
    this.sbDrawHumanRect = sbDrawHumanRect;
    this.sbEnableDrawRect = sbEnableDrawRect;
    this.toolbar = toolbar;
    this.videoPlayerFrag = videoPlayerFrag;
    this.videoPlayerFragLt = videoPlayerFragLt;
  }

  @NonNull
  public static ActivityOverStepDrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOverStepDrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityOverStepDrawBinding>inflateInternal(inflater, R.layout.activity_over_step_draw, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOverStepDrawBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes DataBindingUtil's default component, so callers normally use only the short
    // overloads.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOverStepDrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a container itself.
    return ViewDataBinding.<ActivityOverStepDrawBinding>inflateInternal(inflater, R.layout.activity_over_step_draw, null, false, component);
  }

  public static ActivityOverStepDrawBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOverStepDrawBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for a view tree already inflated from activity_over_step_draw; the cast
    // relies on that layout id mapping to this binding type.
    return (ActivityOverStepDrawBinding)bind(component, view, R.layout.activity_over_step_draw);
  }
}
