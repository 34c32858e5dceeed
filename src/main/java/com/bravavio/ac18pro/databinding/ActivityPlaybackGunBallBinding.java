/*
 * Gives typed access to the views of the activity_playback_gun_ball layout, which holds two
 * GunBallPlayBackPlayerView instances, zoom controls and a time ruler beside the alarm list. The
 * static inflate and bind methods hand the work to ViewDataBinding with this layout id.
 * ViewDataBinding builds the concrete subclass, which finds each view and passes it to the
 * protected constructor. Each view is stored in a final public field, so the set of views is fixed
 * once the binding exists. The layout has no binding variables, so callers only read these fields.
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
import com.bravavio.ac18pro.view.MyScheduleTimeRulerView;
import com.bravavio.ac18pro.view.button.ImgButton2;
import com.bravavio.ac18pro.view.playback_gun_ball_view.GunBallPlayBackPlayerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The constructor is protected, so an instance exists only as a subclass that has already found
 * every view it passes in.
 */
public abstract class ActivityPlaybackGunBallBinding extends ViewDataBinding {
  /**
   * The subclass fills the five ImgButton2 fields from slots 12 and 8 to 11 of its view array, in
   * that field order.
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

  /**
   * The zoom controls are typed as plain TextView, so callers get only TextView methods on them.
   * btnZoomIn comes from slot 18 and btnZoomOut from slot 17, the reverse of their field order.
   */
  @NonNull
  public final TextView btnZoomIn;

  @NonNull
  public final TextView btnZoomOut;

  @NonNull
  public final ConstraintLayout clPlaybackDateSelect;

  /**
   * Root of the inflated tree: the subclass fills it from slot 0, which view scanning keeps for
   * the root view.
   */
  @NonNull
  public final ConstraintLayout clRootView;

  @NonNull
  public final TextView emptyView;

  /**
   * The two player views have separate fields, filled from slots 5 and 6, so each can be driven on
   * its own.
   */
  @NonNull
  public final GunBallPlayBackPlayerView gunBallPlayerView1;

  @NonNull
  public final GunBallPlayBackPlayerView gunBallPlayerView2;

  @NonNull
  public final LinearLayout llAlarmRootView;

  @NonNull
  public final LinearLayout llMenuLayout;

  /**
   * Although its name starts with ll, this field is a ConstraintLayout, filled from slot 13.
   */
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

  @NonNull
  public final MaterialHeader rvHeader;

  @NonNull
  public final MyScheduleTimeRulerView scalableTimeBar;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final MaterialTextView toolbarTitle;

  @NonNull
  public final ImageView tvFullScreen;

  @NonNull
  public final TextView tvRecordDateChoice;

  @NonNull
  public final TextView tvSeekTime;

  /**
   * Fields are received in alphabetical order and assigned unchanged. A subclass has to follow
   * this exact order, for example btnZoomIn sixth and tvSeekTime last, or views land in the wrong
   * fields.
   */
  protected ActivityPlaybackGunBallBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImgButton2 btnChangeVideoSpeed, ImgButton2 btnPortraitMute,
      ImgButton2 btnPortraitPause, ImgButton2 btnPortraitRecord, ImgButton2 btnPortraitShot,
      TextView btnZoomIn, TextView btnZoomOut, ConstraintLayout clPlaybackDateSelect,
      ConstraintLayout clRootView, TextView emptyView, GunBallPlayBackPlayerView gunBallPlayerView1,
      GunBallPlayBackPlayerView gunBallPlayerView2, LinearLayout llAlarmRootView,
      LinearLayout llMenuLayout, ConstraintLayout llTimeBarLayout, LinearLayout llZoomLayout,
      RecyclerView lvAlarmList, MaterialButton mainToolbarIvLeft, SmartRefreshLayout refreshLayout,
      MaterialHeader rvHeader, MyScheduleTimeRulerView scalableTimeBar, ConstraintLayout toolbar,
      MaterialTextView toolbarTitle, ImageView tvFullScreen, TextView tvRecordDateChoice,
      TextView tvSeekTime) {
    // The base constructor takes the component, the root and the number of observed fields before
    // any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChangeVideoSpeed = btnChangeVideoSpeed;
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
    this.tvRecordDateChoice = tvRecordDateChoice;
    this.tvSeekTime = tvSeekTime;
  }

  /**
   * Inflates with no parent and no attachment, using the default component from DataBindingUtil.
   */
  @NonNull
  public static ActivityPlaybackGunBallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload with an Object component. With a null parent, the root's layout parameters
   * from the layout are not resolved against any container.
   */
  @NonNull
  @Deprecated
  public static ActivityPlaybackGunBallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPlaybackGunBallBinding>inflateInternal(inflater, R.layout.activity_playback_gun_ball, null, false, component);
  }

  /**
   * Inflates against a parent so the root gets proper layout parameters. If attachToRoot is true,
   * it is also added to root, while the binding still points at the layout's own root.
   */
  @NonNull
  public static ActivityPlaybackGunBallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates activity_playback_gun_ball and returns its binding cast to this type.
   */
  @NonNull
  @Deprecated
  public static ActivityPlaybackGunBallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPlaybackGunBallBinding>inflateInternal(inflater, R.layout.activity_playback_gun_ball, root, attachToRoot, component);
  }

  /**
   * Binds to a view tree that was already inflated from this layout, such as one set by
   * setContentView, without inflating again.
   */
  @NonNull
  public static ActivityPlaybackGunBallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlaybackGunBallBinding bind(@NonNull View view,
      @Nullable Object component) {
    // DataBindingUtil chooses the binding class from the layout id. The cast is valid only if view
    // is the root of activity_playback_gun_ball.
    return (ActivityPlaybackGunBallBinding)bind(component, view, R.layout.activity_playback_gun_ball);
  }
}
