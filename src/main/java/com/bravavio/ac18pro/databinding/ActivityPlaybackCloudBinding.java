/*
 * Gives typed access to the views of the activity_playback_cloud layout and offers the static
 * entry points that create that access. Callers either inflate the layout with an inflate overload
 * or use bind on a root that was already inflated. Both paths go through ViewDataBinding, which
 * builds the concrete subclass and passes every located view into the protected constructor. The
 * constructor stores each view in a final public field, so a binding keeps the same views for its
 * whole life and the screen reads them directly. The layout declares no binding variables, so
 * these fields are the whole interface.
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
import com.bravavio.ac18pro.view.cloud_player.CloudPlayerView;
import com.bravavio.ac18pro.view.timer_view.CustomRecordTimerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Abstract, with a protected constructor, so instances come from a subclass that finds each view
 * in the inflated tree and passes it in.
 */
public abstract class ActivityPlaybackCloudBinding extends ViewDataBinding {
  /**
   * The subclass fills the five ImgButton2 fields from slots 18 and 14 to 17 of its view array, in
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

  @NonNull
  public final ConstraintLayout clPlaybackDateSelect;

  /**
   * This is the layout root: the subclass fills it from slot 0, the slot that view scanning keeps
   * for the root view it was given.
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
  public final RecyclerView lvAlarmList;

  @NonNull
  public final ConstraintLayout mainToolbar;

  @NonNull
  public final MaterialButton mainToolbarIvLeft;

  @NonNull
  public final CustomRecordTimerView recordTimerView;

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

  @NonNull
  public final CloudPlayerView textureViewPlayer;

  @NonNull
  public final MaterialTextView toolbarTitle;

  @NonNull
  public final TextView tvRecordDateChoice;

  @NonNull
  public final TextView tvSpeedTips;

  /**
   * Parameters come in alphabetical field order, not layout order, and each is stored as passed. A
   * subclass must supply its views in exactly this sequence or fields get the wrong views.
   * _localFieldCount is the number of observable fields the binding watches.
   */
  protected ActivityPlaybackCloudBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImgButton2 btnChangeVideoSpeed, ImgButton2 btnPortraitMute, ImgButton2 btnPortraitPause,
      ImgButton2 btnPortraitRecord, ImgButton2 btnPortraitShot,
      ConstraintLayout clPlaybackDateSelect, ConstraintLayout clRootView, TextView emptyView,
      ImageView ivBack, ImageView ivDateShow, ImageView ivPhotoShow, ImageView ivToFullScreen,
      LinearLayout llMenuLayout, RecyclerView lvAlarmList, ConstraintLayout mainToolbar,
      MaterialButton mainToolbarIvLeft, CustomRecordTimerView recordTimerView,
      SmartRefreshLayout refreshLayout, RelativeLayout rlAlarmList, RelativeLayout rlMenuMask,
      RelativeLayout rlVideoArea, MaterialHeader rvHeader, MyScheduleTimeRulerView scalableTimeBar,
      CloudPlayerView textureViewPlayer, MaterialTextView toolbarTitle, TextView tvRecordDateChoice,
      TextView tvSpeedTips) {
    // Java runs the base constructor first, so the base state that holds the root view is set
    // before any view field is assigned.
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

  /**
   * This is the shortest form: it inflates with no parent and no attachment and uses the default
   * component held by DataBindingUtil.
   */
  @NonNull
  public static ActivityPlaybackCloudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes the component as a plain Object. It inflates with a null
   * parent, so LayoutInflater does not resolve the root's layout parameters against any container.
   */
  @NonNull
  @Deprecated
  public static ActivityPlaybackCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPlaybackCloudBinding>inflateInternal(inflater, R.layout.activity_playback_cloud, null, false, component);
  }

  /**
   * Use this form when the root needs layout parameters from a parent. With attachToRoot true, the
   * inflated view is also added to root, and the binding still refers to the layout's own root.
   */
  @NonNull
  public static ActivityPlaybackCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends here or in the two-argument form. Both call inflateInternal with
   * the same layout id, so they return the same binding class.
   */
  @NonNull
  @Deprecated
  public static ActivityPlaybackCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPlaybackCloudBinding>inflateInternal(inflater, R.layout.activity_playback_cloud, root, attachToRoot, component);
  }

  /**
   * Attaches to a tree that was already inflated from activity_playback_cloud, for example by
   * setContentView, and finds the views without inflating again.
   */
  @NonNull
  public static ActivityPlaybackCloudBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlaybackCloudBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells DataBindingUtil which binding class to build. The cast holds only when
    // view is the root of that layout.
    return (ActivityPlaybackCloudBinding)bind(component, view, R.layout.activity_playback_cloud);
  }
}
