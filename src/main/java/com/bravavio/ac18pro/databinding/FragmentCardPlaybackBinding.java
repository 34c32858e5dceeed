/*
 * Declares final, typed references to the 25 views of the card-playback layout, together with
 * static factories that build a binding for that layout. Callers either inflate the layout through
 * inflate, which passes R.layout.fragment_card_playback to inflateInternal, or wrap a root that is
 * already inflated through bind, and both return the result typed as this class. The protected
 * constructor only stores the views it is given. Its parameter list, in alphabetical order of
 * field name, is therefore the contract a subclass must follow when it passes the cast slots of
 * its bindings array.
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
import com.bravavio.ac18pro.view.card_player.CardPlayerView;
import com.bravavio.ac18pro.view.timer_view.CustomRecordTimerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentCardPlaybackBinding extends ViewDataBinding {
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
   * Filled from the view whose id is lv_alarm_list, so the field name and the resource id differ.
   */
  @NonNull
  public final RecyclerView lvAlarmList;

  @NonNull
  public final CustomRecordTimerView recordTimerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlAlarmList;

  /**
   * The layout's root; the subclass passes slot 0 of its bindings array here.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MyScheduleTimeRulerView scalableTimeBar;

  /**
   * Typed as CardPlayerView, while the cloud layout's binding uses CloudPlayerView for its field
   * of the same name.
   */
  @NonNull
  public final CardPlayerView textureViewPlayer;

  @NonNull
  public final TextView tvRecordDateChoice;

  @NonNull
  public final TextView tvSeekTime;

  @NonNull
  public final TextView tvSpeedTips;

  @NonNull
  public final View viewSpace;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks. Each
   * view argument is stored unchanged, so swapping two arguments of the same type, such as
   * btnZoomIn and btnZoomOut, would still compile but leave each view in the other's field.
   */
  protected FragmentCardPlaybackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImgButton2 btnChangeVideoSpeed, ImgButton2 btnPortraitMute, ImgButton2 btnPortraitPause,
      ImgButton2 btnPortraitRecord, ImgButton2 btnPortraitShot, TextView btnZoomIn,
      TextView btnZoomOut, ConstraintLayout clPlaybackDateSelect, TextView emptyView,
      LinearLayout llControlRootView, LinearLayout llPtzRootView,
      ConstraintLayout llTimeBarLayout, LinearLayout llVideoControl, LinearLayout llZoomLayout,
      RecyclerView lvAlarmList, CustomRecordTimerView recordTimerView,
      SmartRefreshLayout refreshLayout, RelativeLayout rlAlarmList, RelativeLayout rootView,
      MyScheduleTimeRulerView scalableTimeBar, CardPlayerView textureViewPlayer,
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
    this.llControlRootView = llControlRootView;
    this.llPtzRootView = llPtzRootView;
    this.llTimeBarLayout = llTimeBarLayout;
    this.llVideoControl = llVideoControl;
    this.llZoomLayout = llZoomLayout;
    this.lvAlarmList = lvAlarmList;
    this.recordTimerView = recordTimerView;
    this.refreshLayout = refreshLayout;
    this.rlAlarmList = rlAlarmList;
    this.rootView = rootView;
    this.scalableTimeBar = scalableTimeBar;
    this.textureViewPlayer = textureViewPlayer;
    this.tvRecordDateChoice = tvRecordDateChoice;
    this.tvSeekTime = tvSeekTime;
    this.tvSpeedTips = tvSpeedTips;
    this.viewSpace = viewSpace;
  }

  /**
   * Uses the default component from DataBindingUtil; when attachToRoot is true the inflated view
   * is added to root.
   */
  @NonNull
  public static FragmentCardPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the component as a plain Object; both inflate paths end in inflateInternal with this
   * layout's resource id.
   */
  @Deprecated
  @NonNull
  public static FragmentCardPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCardPlaybackBinding>inflateInternal(inflater, R.layout.fragment_card_playback, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, using the default component.
   */
  @NonNull
  public static FragmentCardPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCardPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach set to false, the caller must add the returned root to a
    // container itself.
    return ViewDataBinding.<FragmentCardPlaybackBinding>inflateInternal(inflater, R.layout.fragment_card_playback, null, false, component);
  }

  /**
   * For a view already inflated from fragment_card_playback; uses the default component.
   */
  public static FragmentCardPlaybackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCardPlaybackBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base binding type, so the cast narrows it to this class.
    return (FragmentCardPlaybackBinding)bind(component, view, R.layout.fragment_card_playback);
  }
}
