/*
 * Gives typed access to every view with an id on the playback screen. These include a toolbar, a
 * video area holding a CardPlayerView and overlay widgets, five ImgButton2 controls plus two more
 * ImgButton2 fields, a MyScheduleTimeRulerView, a date-selection area, and a SmartRefreshLayout
 * that wraps a RecyclerView with an empty TextView. The protected constructor sets each final
 * field once and keeps no other state. The static inflate and bind factories pass the
 * activity_playback layout id to ViewDataBinding, so callers get back a concrete subclass that
 * already holds these views.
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
import com.bravavio.ac18pro.view.MyScheduleTimeRulerView;
import com.bravavio.ac18pro.view.button.ImgButton2;
import com.bravavio.ac18pro.view.card_player.CardPlayerView;
import com.bravavio.ac18pro.view.timer_view.CustomRecordTimerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityPlaybackBinding extends ViewDataBinding {
  /**
   * btnChangeVideoSpeed and llSpeedUp are both ImgButton2, even though llSpeedUp's prefix looks
   * like a layout; cast or use it as ImgButton2.
   */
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
  public final ConstraintLayout clPlaybackDateSelect;

  /**
   * This is the layout's root view: the implementing class fills it from slot 0, the root of the
   * inflated tree, so it is the same object getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout clRootView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDateShow;

  @NonNull
  public final ImageView ivPhotoShow;

  @NonNull
  public final ImageView ivToFullScreen;

  @NonNull
  public final LinearLayout llMenuLayout;

  @NonNull
  public final ImgButton2 llSpeedUp;

  /**
   * Typed as RecyclerView, so any adapter set on it must be a RecyclerView.Adapter.
   */
  @NonNull
  public final RecyclerView lvAlarmList;

  /**
   * mainToolbar is a plain ConstraintLayout, and its left button and title are exposed as separate
   * fields rather than through an included binding.
   */
  @NonNull
  public final ConstraintLayout mainToolbar;

  @NonNull
  public final MaterialButton mainToolbarIvLeft;

  @NonNull
  public final CustomRecordTimerView recordTimerView;

  /**
   * The SmartRefreshLayout and its MaterialHeader are kept as separate fields, so the header can
   * be configured without looking it up inside the refresh layout.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlAlarmList;

  @NonNull
  public final RelativeLayout rlMenuMask;

  @NonNull
  public final RelativeLayout rlVideoArea;

  @NonNull
  public final MaterialHeader rvHeader;

  @NonNull
  public final MyScheduleTimeRulerView scalableTimeBar;

  /**
   * This is the app's own CardPlayerView type; any player calls go through that class.
   */
  @NonNull
  public final CardPlayerView textureViewPlayer;

  @NonNull
  public final MaterialTextView toolbarTitle;

  @NonNull
  public final TextView tvRecordDateChoice;

  @NonNull
  public final TextView tvSpeedTips;

  /**
   * The implementing constructor must pass its views in exactly this order. For example, the five
   * consecutive ImgButton2 parameters would still compile if two were swapped, but the fields
   * would then point at the wrong buttons.
   */
  protected ActivityPlaybackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImgButton2 btnChangeVideoSpeed, ImgButton2 btnPortraitMute, ImgButton2 btnPortraitPause, ImgButton2 btnPortraitRecord,
      ImgButton2 btnPortraitShot, ConstraintLayout clPlaybackDateSelect,
      ConstraintLayout clRootView, TextView emptyView, ImageView ivBack, ImageView ivDateShow,
      ImageView ivPhotoShow, ImageView ivToFullScreen, LinearLayout llMenuLayout,
      ImgButton2 llSpeedUp, RecyclerView lvAlarmList, ConstraintLayout mainToolbar,
      MaterialButton mainToolbarIvLeft, CustomRecordTimerView recordTimerView,
      SmartRefreshLayout refreshLayout, RelativeLayout rlAlarmList, RelativeLayout rlMenuMask,
      RelativeLayout rlVideoArea, MaterialHeader rvHeader, MyScheduleTimeRulerView scalableTimeBar,
      CardPlayerView textureViewPlayer, MaterialTextView toolbarTitle,
      TextView tvRecordDateChoice, TextView tvSpeedTips) {
    // The base class gets the component, root and observable count before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChangeVideoSpeed = btnChangeVideoSpeed;
    this.btnPortraitMute = btnPortraitMute;
    this.btnPortraitPause = btnPortraitPause;
    this.btnPortraitRecord = btnPortraitRecord;
    this.btnPortraitShot = btnPortraitShot;
    this.clPlaybackDateSelect = clPlaybackDateSelect;
    this.clRootView = clRootView;
    this.emptyView = emptyView;
    this.ivBack = ivBack;
    this.ivDateShow = ivDateShow;
    this.ivPhotoShow = ivPhotoShow;
    this.ivToFullScreen = ivToFullScreen;
    this.llMenuLayout = llMenuLayout;
    this.llSpeedUp = llSpeedUp;
    this.lvAlarmList = lvAlarmList;
    this.mainToolbar = mainToolbar;
    this.mainToolbarIvLeft = mainToolbarIvLeft;
    this.recordTimerView = recordTimerView;
    this.refreshLayout = refreshLayout;
    this.rlAlarmList = rlAlarmList;
    this.rlMenuMask = rlMenuMask;
    this.rlVideoArea = rlVideoArea;
    this.rvHeader = rvHeader;
    this.scalableTimeBar = scalableTimeBar;
    this.textureViewPlayer = textureViewPlayer;
    this.toolbarTitle = toolbarTitle;
    this.tvRecordDateChoice = tvRecordDateChoice;
    this.tvSpeedTips = tvSpeedTips;
  }

  @NonNull
  public static ActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default DataBindingUtil component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityPlaybackBinding>inflateInternal(inflater, R.layout.activity_playback, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component to the overload that inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root that the caller adds itself.
    return ViewDataBinding.<ActivityPlaybackBinding>inflateInternal(inflater, R.layout.activity_playback, null, false, component);
  }

  public static ActivityPlaybackBinding bind(@NonNull View view) {
    // Wraps an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPlaybackBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the view to be the root of a tree inflated from activity_playback.
    return (ActivityPlaybackBinding)bind(component, view, R.layout.activity_playback);
  }
}
