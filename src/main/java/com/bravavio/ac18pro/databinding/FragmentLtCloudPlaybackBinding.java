/*
 * Declares non-null typed references to the 26 views of the cloud-playback fragment layout, plus
 * the static entry points that produce a binding for it. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.fragment_lt_cloud_playback, and both bind
 * overloads reach ViewDataBinding.bind with the same layout id. The object returned is therefore
 * the binding registered for that layout, which looks up the views and hands them to the protected
 * constructor. Overloads that take no component use DataBindingUtil.getDefaultComponent().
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.module.playback_lt.view.LtPlaybackCloudPlayerView;
import com.bravavio.ac18pro.view.MyScheduleTimeRulerView;
import com.bravavio.ac18pro.view.button.ImgButton2;
import com.bravavio.ac18pro.view.timer_view.CustomRecordTimerView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentLtCloudPlaybackBinding extends ViewDataBinding {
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
   * The zoom controls are typed as plain TextView, unlike the five ImgButton2 controls above, so
   * they only offer TextView methods.
   */
  @NonNull
  public final TextView btnZoomIn;

  @NonNull
  public final TextView btnZoomOut;

  @NonNull
  public final ConstraintLayout clPlaybackDateSelect;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final LinearLayout llAlarmRootView;

  @NonNull
  public final LinearLayout llControlRootView;

  @NonNull
  public final LinearLayout llPtzRootView;

  @NonNull
  public final ConstraintLayout llTimeBarLayout;

  @NonNull
  public final LinearLayout llVideoControl;

  @NonNull
  public final LinearLayout llZoomLayout;

  /**
   * Filled from the view whose layout id is lv_alarm_list. The field name does not match the id's
   * spelling, so R.id lookups must use the id as written in the layout.
   */
  @NonNull
  public final RecyclerView lvAlarmList;

  @NonNull
  public final CustomRecordTimerView recordTimerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Filled from slot 0 of the mapped array. That slot is the root view itself, so this field and
   * the View passed as _root refer to the same object.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ClassicsFooter rvFooter;

  @NonNull
  public final MyScheduleTimeRulerView scalableTimeBar;

  @NonNull
  public final LtPlaybackCloudPlayerView textureViewPlayer;

  @NonNull
  public final TextView tvRecordDateChoice;

  @NonNull
  public final TextView tvSeekTime;

  @NonNull
  public final TextView tvSpeedTips;

  @NonNull
  public final View viewSpace;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. Each view argument is
   * stored unchanged in its final field, so callers must pass the views in exactly this parameter
   * order, because several share a type and a swap would still compile.
   */
  protected FragmentLtCloudPlaybackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImgButton2 btnChangeVideoSpeed, ImgButton2 btnPortraitMute, ImgButton2 btnPortraitPause,
      ImgButton2 btnPortraitRecord, ImgButton2 btnPortraitShot, TextView btnZoomIn, TextView btnZoomOut,
      ConstraintLayout clPlaybackDateSelect, TextView emptyView, LinearLayout llAlarmRootView,
      LinearLayout llControlRootView, LinearLayout llPtzRootView, ConstraintLayout llTimeBarLayout,
      LinearLayout llVideoControl, LinearLayout llZoomLayout, RecyclerView lvAlarmList,
      CustomRecordTimerView recordTimerView, SmartRefreshLayout refreshLayout, RelativeLayout rootView,
      ClassicsFooter rvFooter, MyScheduleTimeRulerView scalableTimeBar,
      LtPlaybackCloudPlayerView textureViewPlayer, TextView tvRecordDateChoice, TextView tvSeekTime,
      TextView tvSpeedTips, View viewSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    // Assignments run only after super returns, so the fields are unset during the ViewDataBinding
    // constructor.
    this.btnChangeVideoSpeed = btnChangeVideoSpeed;
    this.btnPortraitMute = btnPortraitMute;
    this.btnPortraitPause = btnPortraitPause;
    this.btnPortraitRecord = btnPortraitRecord;
    this.btnPortraitShot = btnPortraitShot;
    this.btnZoomIn = btnZoomIn;
    this.btnZoomOut = btnZoomOut;
    this.clPlaybackDateSelect = clPlaybackDateSelect;
    this.emptyView = emptyView;
    this.llAlarmRootView = llAlarmRootView;
    this.llControlRootView = llControlRootView;
    this.llPtzRootView = llPtzRootView;
    this.llTimeBarLayout = llTimeBarLayout;
    this.llVideoControl = llVideoControl;
    this.llZoomLayout = llZoomLayout;
    this.lvAlarmList = lvAlarmList;
    this.recordTimerView = recordTimerView;
    this.refreshLayout = refreshLayout;
    this.rootView = rootView;
    this.rvFooter = rvFooter;
    this.scalableTimeBar = scalableTimeBar;
    this.textureViewPlayer = textureViewPlayer;
    this.tvRecordDateChoice = tvRecordDateChoice;
    this.tvSeekTime = tvSeekTime;
    this.tvSpeedTips = tvSpeedTips;
    this.viewSpace = viewSpace;
  }

  @NonNull
  public static FragmentLtCloudPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component. When attachToRoot is true, the inflated layout is added to
    // root as a child. When it is false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLtCloudPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id and returns the binding for that layout. The
    // component is passed through for binding adapters to use.
    return ViewDataBinding.<FragmentLtCloudPlaybackBinding>inflateInternal(inflater, R.layout.fragment_lt_cloud_playback, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLtCloudPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no parent-derived layout parameters and is not
    // attached to anything.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLtCloudPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false: the caller must add the returned root view to a
    // hierarchy itself.
    return ViewDataBinding.<FragmentLtCloudPlaybackBinding>inflateInternal(inflater, R.layout.fragment_lt_cloud_playback, null, false, component);
  }

  @NonNull
  public static FragmentLtCloudPlaybackBinding bind(@NonNull View view) {
    // The view must be the root of a fragment_lt_cloud_playback layout. The default component is
    // supplied the same way as in inflate.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLtCloudPlaybackBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the binding created for this layout id is a subclass of this type.
    return (FragmentLtCloudPlaybackBinding)bind(component, view, R.layout.fragment_lt_cloud_playback);
  }
}
