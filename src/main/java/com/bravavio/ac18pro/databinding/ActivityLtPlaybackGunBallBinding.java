/*
 * Exposes typed references to the id-bearing views of activity_lt_playback_gun_ball, including two
 * LtGunBallPlaybackPlayerView instances, plus static factories that inflate or bind that layout.
 * Overloads without a component fetch DataBindingUtil's default component and forward to the
 * deprecated variants, which pass the layout resource to ViewDataBinding.inflateInternal or to the
 * base bind. A subclass must call the protected constructor with views in alphabetical field
 * order, and each view is stored once into a final field.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.module.gun_ball_playback_lt.view.LtGunBallPlaybackPlayerView;
import com.bravavio.ac18pro.view.button.ImgButton2;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.mcxinyu.scheduletimeruler.ScheduleTimeRulerView;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds only view fields and factories; dirty tracking and the slot-to-field mapping belong to the
 * subclass.
 */
public abstract class ActivityLtPlaybackGunBallBinding extends ViewDataBinding {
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

  /**
   * The layout's outermost view, filled from slot 0, so it is the same view as the root the
   * binding wraps.
   */
  @NonNull
  public final ConstraintLayout clRootView;

  @NonNull
  public final TextView emptyView;

  /**
   * This field and gunBallPlayerView2 are separate instances of the same view type, told apart
   * only by their ids and slots.
   */
  @NonNull
  public final LtGunBallPlaybackPlayerView gunBallPlayerView1;

  @NonNull
  public final LtGunBallPlaybackPlayerView gunBallPlayerView2;

  @NonNull
  public final LinearLayout llAlarmRootView;

  @NonNull
  public final LinearLayout llMenuLayout;

  /**
   * Is an ImgButton2, the same type as the btnPortrait buttons.
   */
  @NonNull
  public final ImgButton2 llSpeedUp;

  @NonNull
  public final ConstraintLayout llTimeBarLayout;

  @NonNull
  public final LinearLayout llZoomLayout;

  @NonNull
  public final RecyclerView lvAlarmList;

  @NonNull
  public final MaterialButton mainToolbarIvLeft;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * A MaterialHeader view from the SmartRefreshLayout library, which the card-playback binding has
   * no field for.
   */
  @NonNull
  public final MaterialHeader rvHeader;

  /**
   * Typed as the library's ScheduleTimeRulerView, unlike the card-playback binding's
   * MyScheduleTimeRulerView.
   */
  @NonNull
  public final ScheduleTimeRulerView scalableTimeBar;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final MaterialTextView toolbarTitle;

  @NonNull
  public final ImageView tvFullScreen;

  @NonNull
  public final TextView tvPlaybackTime;

  @NonNull
  public final TextView tvRecordDateChoice;

  /**
   * View arguments come in alphabetical field order; for example, btnPortraitMute is first and
   * tvRecordDateChoice is last. Reordering fields means updating the subclass call to match
   * position for position.
   */
  protected ActivityLtPlaybackGunBallBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImgButton2 btnPortraitMute, ImgButton2 btnPortraitPause,
      ImgButton2 btnPortraitRecord, ImgButton2 btnPortraitShot, TextView btnZoomIn,
      TextView btnZoomOut, ConstraintLayout clPlaybackDateSelect, ConstraintLayout clRootView,
      TextView emptyView, LtGunBallPlaybackPlayerView gunBallPlayerView1,
      LtGunBallPlaybackPlayerView gunBallPlayerView2, LinearLayout llAlarmRootView,
      LinearLayout llMenuLayout, ImgButton2 llSpeedUp, ConstraintLayout llTimeBarLayout,
      LinearLayout llZoomLayout, RecyclerView lvAlarmList, MaterialButton mainToolbarIvLeft,
      SmartRefreshLayout refreshLayout, MaterialHeader rvHeader,
      ScheduleTimeRulerView scalableTimeBar, ConstraintLayout toolbar,
      MaterialTextView toolbarTitle, ImageView tvFullScreen, TextView tvPlaybackTime,
      TextView tvRecordDateChoice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPortraitMute = btnPortraitMute;
    this.btnPortraitPause = btnPortraitPause;
    this.btnPortraitRecord = btnPortraitRecord;
    this.btnPortraitShot = btnPortraitShot;
    this.btnZoomIn = btnZoomIn;
    this.btnZoomOut = btnZoomOut;
    this.clPlaybackDateSelect = clPlaybackDateSelect;
    this.clRootView = clRootView;
    this.emptyView = emptyView;
    this.gunBallPlayerView1 = gunBallPlayerView1;
    this.gunBallPlayerView2 = gunBallPlayerView2;
    this.llAlarmRootView = llAlarmRootView;
    this.llMenuLayout = llMenuLayout;
    this.llSpeedUp = llSpeedUp;
    this.llTimeBarLayout = llTimeBarLayout;
    this.llZoomLayout = llZoomLayout;
    this.lvAlarmList = lvAlarmList;
    this.mainToolbarIvLeft = mainToolbarIvLeft;
    this.refreshLayout = refreshLayout;
    this.rvHeader = rvHeader;
    this.scalableTimeBar = scalableTimeBar;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvFullScreen = tvFullScreen;
    this.tvPlaybackTime = tvPlaybackTime;
    this.tvRecordDateChoice = tvRecordDateChoice;
  }

  /**
   * Uses DataBindingUtil's default component, which may be null. attachToRoot decides whether the
   * inflated tree is added to root or only takes root's layout parameters.
   */
  @NonNull
  public static ActivityLtPlaybackGunBallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLtPlaybackGunBallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource and returns its binding as this type; prefer
    // the overload without a component.
    return ViewDataBinding.<ActivityLtPlaybackGunBallBinding>inflateInternal(inflater, R.layout.activity_lt_playback_gun_ball, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add the root to a container
   * itself.
   */
  @NonNull
  public static ActivityLtPlaybackGunBallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLtPlaybackGunBallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLtPlaybackGunBallBinding>inflateInternal(inflater, R.layout.activity_lt_playback_gun_ball, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from this layout instead of creating a new one.
   */
  public static ActivityLtPlaybackGunBallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLtPlaybackGunBallBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding for this layout id, and the cast holds because that id
    // belongs to this binding type.
    return (ActivityLtPlaybackGunBallBinding)bind(component, view, R.layout.activity_lt_playback_gun_ball);
  }
}
