/*
 * Declares final, typed references to the 26 views of the cloud-playback layout, along with static
 * factories that build a binding for it. Its view set matches the card-playback binding except
 * that it holds llAlarmRootView and a ClassicsFooter, rvFooter, where that one has rlAlarmList,
 * and its player is a CloudPlayerView. Both inflate and bind use R.layout.fragment_cloud_playback
 * and return the result typed as this class. The protected constructor only stores its arguments,
 * so a subclass must pass views in the parameter order shown, which is alphabetical by field name.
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
import com.bravavio.ac18pro.view.MyScheduleTimeRulerView;
import com.bravavio.ac18pro.view.button.ImgButton2;
import com.bravavio.ac18pro.view.cloud_player.CloudPlayerView;
import com.bravavio.ac18pro.view.timer_view.CustomRecordTimerView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentCloudPlaybackBinding extends ViewDataBinding {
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

  /**
   * Holds the alarm list area, standing in the position rlAlarmList takes in the card-playback
   * binding.
   */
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
   * Filled from the view whose id is lv_alarm_list, so the field and id names differ.
   */
  @NonNull
  public final RecyclerView lvAlarmList;

  @NonNull
  public final CustomRecordTimerView recordTimerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * The layout's root; the subclass passes slot 0 here and clears its tag.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Footer of the refresh layout, typed as the SmartRefreshLayout library's ClassicsFooter.
   */
  @NonNull
  public final ClassicsFooter rvFooter;

  @NonNull
  public final MyScheduleTimeRulerView scalableTimeBar;

  /**
   * Typed as CloudPlayerView, which is the difference from the card-playback binding's field of
   * the same name.
   */
  @NonNull
  public final CloudPlayerView textureViewPlayer;

  @NonNull
  public final TextView tvRecordDateChoice;

  @NonNull
  public final TextView tvSeekTime;

  @NonNull
  public final TextView tvSpeedTips;

  @NonNull
  public final View viewSpace;

  /**
   * _localFieldCount is the number of observable fields ViewDataBinding should track for the
   * subclass. Arguments are stored as given, so two same-typed parameters passed in swapped order,
   * such as tvSeekTime and tvSpeedTips, would compile and silently hold the wrong views.
   */
  protected FragmentCloudPlaybackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImgButton2 btnChangeVideoSpeed, ImgButton2 btnPortraitMute, ImgButton2 btnPortraitPause,
      ImgButton2 btnPortraitRecord, ImgButton2 btnPortraitShot, TextView btnZoomIn,
      TextView btnZoomOut, ConstraintLayout clPlaybackDateSelect, TextView emptyView,
      LinearLayout llAlarmRootView, LinearLayout llControlRootView, LinearLayout llPtzRootView,
      ConstraintLayout llTimeBarLayout, LinearLayout llVideoControl, LinearLayout llZoomLayout,
      RecyclerView lvAlarmList, CustomRecordTimerView recordTimerView,
      SmartRefreshLayout refreshLayout, RelativeLayout rootView, ClassicsFooter rvFooter,
      MyScheduleTimeRulerView scalableTimeBar, CloudPlayerView textureViewPlayer,
      TextView tvRecordDateChoice, TextView tvSeekTime, TextView tvSpeedTips, View viewSpace) {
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

  /**
   * Uses the default component from DataBindingUtil; with attachToRoot true the inflated view is
   * added to root.
   */
  @NonNull
  public static FragmentCloudPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the component as a plain Object; every inflate overload ends in inflateInternal with
   * this layout's id.
   */
  @Deprecated
  @NonNull
  public static FragmentCloudPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCloudPlaybackBinding>inflateInternal(inflater, R.layout.fragment_cloud_playback, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, using the default component.
   */
  @NonNull
  public static FragmentCloudPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCloudPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the caller must place the returned root in a container
    // itself.
    return ViewDataBinding.<FragmentCloudPlaybackBinding>inflateInternal(inflater, R.layout.fragment_cloud_playback, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_cloud_playback, using the default component.
   */
  public static FragmentCloudPlaybackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCloudPlaybackBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base binding type; the cast narrows it to this class.
    return (FragmentCloudPlaybackBinding)bind(component, view, R.layout.fragment_cloud_playback);
  }
}
