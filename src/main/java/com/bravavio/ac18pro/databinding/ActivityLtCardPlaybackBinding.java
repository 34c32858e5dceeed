/*
 * Holds typed references to the id-bearing views of the activity_lt_card_playback layout, plus
 * static factories that create or attach such a binding. The inflate overloads without a component
 * fetch DataBindingUtil's default component and forward to the deprecated overloads. Those hand
 * the layout resource to ViewDataBinding.inflateInternal, and bind goes through the base bind.
 * Only a subclass can call the constructor, and it must pass the views in the exact parameter
 * order, because each one is stored straight into its matching final field.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.module.playback_lt.view.LtPlaybackPlayerView;
import com.bravavio.ac18pro.view.MyScheduleTimeRulerView;
import com.bravavio.ac18pro.view.button.ImgButton2;
import com.bravavio.ac18pro.view.timer_view.CustomRecordTimerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Declares only the view fields and the factories; the dirty-flag state and the binding logic live
 * in the subclass that fills these fields.
 */
public abstract class ActivityLtCardPlaybackBinding extends ViewDataBinding {
  @NonNull
  public final ImgButton2 btnChangeVideoSpeed;

  @NonNull
  public final ImgButton2 btnPortraitMute;

  @NonNull
  public final ImgButton2 btnPortraitPause;

  @NonNull
  public final ImgButton2 btnPortraitRecord;

  @NonNull
  public final ImgButton2 btnPortraitShot;

  @NonNull
  public final TextView btnZoomIn;

  @NonNull
  public final TextView btnZoomOut;

  @NonNull
  public final ConstraintLayout clPlaybackDateSelect;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final ImageView ivPhotoShow;

  @NonNull
  public final LinearLayout llPtzRootView;

  @NonNull
  public final ConstraintLayout llTimeBarLayout;

  @NonNull
  public final LinearLayout llVideoControl;

  @NonNull
  public final LinearLayout llZoomLayout;

  @NonNull
  public final RecyclerView lvAlarmList;

  @NonNull
  public final ConstraintLayout mainToolbar;

  @NonNull
  public final MaterialButton mainToolbarIvLeft;

  /**
   * A single player view; the gun-ball layout's binding has two of these, each with its own id.
   */
  @NonNull
  public final LtPlaybackPlayerView pbPlayerView;

  @NonNull
  public final CustomRecordTimerView recordTimerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlAlarmList;

  /**
   * The layout's outermost view: the subclass fills it from slot 0 of the mapped views, which is
   * the same view as the root passed to the constructor.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as the app's own MyScheduleTimeRulerView, not the library ruler the gun-ball binding
   * uses, so the two screens' time bars are not interchangeable in code.
   */
  @NonNull
  public final MyScheduleTimeRulerView scalableTimeBar;

  @NonNull
  public final MaterialTextView toolbarTitle;

  @NonNull
  public final TextView tvRecordDateChoice;

  @NonNull
  public final TextView tvSeekTime;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The view arguments
   * follow alphabetical field order, so adding a view shifts every later position, and the
   * subclass's casts must shift with it. For example, btnChangeVideoSpeed is alphabetically first
   * and so is the first view argument.
   */
  protected ActivityLtCardPlaybackBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImgButton2 btnChangeVideoSpeed, ImgButton2 btnPortraitMute,
      ImgButton2 btnPortraitPause, ImgButton2 btnPortraitRecord, ImgButton2 btnPortraitShot,
      TextView btnZoomIn, TextView btnZoomOut, ConstraintLayout clPlaybackDateSelect,
      TextView emptyView, ImageView ivFullScreen, ImageView ivPhotoShow, LinearLayout llPtzRootView,
      ConstraintLayout llTimeBarLayout, LinearLayout llVideoControl, LinearLayout llZoomLayout,
      RecyclerView lvAlarmList, ConstraintLayout mainToolbar, MaterialButton mainToolbarIvLeft,
      LtPlaybackPlayerView pbPlayerView, CustomRecordTimerView recordTimerView,
      SmartRefreshLayout refreshLayout, RelativeLayout rlAlarmList, ConstraintLayout rootView,
      MyScheduleTimeRulerView scalableTimeBar, MaterialTextView toolbarTitle,
      TextView tvRecordDateChoice, TextView tvSeekTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChangeVideoSpeed = btnChangeVideoSpeed;
    this.btnPortraitMute = btnPortraitMute;
    this.btnPortraitPause = btnPortraitPause;
    this.btnPortraitRecord = btnPortraitRecord;
    this.btnPortraitShot = btnPortraitShot;
    this.btnZoomIn = btnZoomIn;
    this.btnZoomOut = btnZoomOut;
    this.clPlaybackDateSelect = clPlaybackDateSelect;
    this.emptyView = emptyView;
    this.ivFullScreen = ivFullScreen;
    this.ivPhotoShow = ivPhotoShow;
    this.llPtzRootView = llPtzRootView;
    this.llTimeBarLayout = llTimeBarLayout;
    this.llVideoControl = llVideoControl;
    this.llZoomLayout = llZoomLayout;
    this.lvAlarmList = lvAlarmList;
    this.mainToolbar = mainToolbar;
    this.mainToolbarIvLeft = mainToolbarIvLeft;
    this.pbPlayerView = pbPlayerView;
    this.recordTimerView = recordTimerView;
    this.refreshLayout = refreshLayout;
    this.rlAlarmList = rlAlarmList;
    this.rootView = rootView;
    this.scalableTimeBar = scalableTimeBar;
    this.toolbarTitle = toolbarTitle;
    this.tvRecordDateChoice = tvRecordDateChoice;
    this.tvSeekTime = tvSeekTime;
  }

  /**
   * Uses the default component installed on DataBindingUtil, which may be null if none was set.
   * With attachToRoot true the inflated tree is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ActivityLtCardPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLtCardPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource and returns its binding as this type; prefer
    // the overload without a component.
    return ViewDataBinding.<ActivityLtCardPlaybackBinding>inflateInternal(inflater, R.layout.activity_lt_card_playback, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the root has no container layout parameters
   * until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityLtCardPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLtCardPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLtCardPlaybackBinding>inflateInternal(inflater, R.layout.activity_lt_card_playback, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from this layout instead of inflating a new one.
   */
  public static ActivityLtCardPlaybackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLtCardPlaybackBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding for this layout id, and the cast holds because that id
    // belongs to this binding type.
    return (ActivityLtCardPlaybackBinding)bind(component, view, R.layout.activity_lt_card_playback);
  }
}
