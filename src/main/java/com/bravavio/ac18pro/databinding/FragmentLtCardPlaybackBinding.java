package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for R.layout.fragment_lt_card_playback. It holds the player container, the playback
 * controls, a time ruler and a refreshable alarm list.
 */
public abstract class FragmentLtCardPlaybackBinding extends ViewDataBinding {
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
   * The zoom buttons are typed TextView, not ImgButton2, so only TextView calls apply to them.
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
  public final LinearLayout llControlRootView;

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
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlAlarmList;

  /**
   * This is the view whose id is rootView. The outer view of the layout is returned by getRoot(),
   * not by this field.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MyScheduleTimeRulerView scalableTimeBar;

  /**
   * This is a FrameLayout container, not a TextureView. Player output has to be added into it as a
   * child.
   */
  @NonNull
  public final FrameLayout textureViewPlayer;

  @NonNull
  public final TextView tvRecordDateChoice;

  @NonNull
  public final TextView tvSeekTime;

  /**
   * This is typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewSpace;

  /**
   * There are five ImgButton2, five TextView, four LinearLayout, two ConstraintLayout and two
   * RelativeLayout parameters. Swapping any two of the same type still compiles, but binds the
   * wrong view.
   */
  protected FragmentLtCardPlaybackBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImgButton2 btnChangeVideoSpeed, ImgButton2 btnPortraitMute,
      ImgButton2 btnPortraitPause, ImgButton2 btnPortraitRecord, ImgButton2 btnPortraitShot,
      TextView btnZoomIn, TextView btnZoomOut, ConstraintLayout clPlaybackDateSelect,
      TextView emptyView, LinearLayout llControlRootView, LinearLayout llPtzRootView,
      ConstraintLayout llTimeBarLayout, LinearLayout llVideoControl, LinearLayout llZoomLayout,
      RecyclerView lvAlarmList, SmartRefreshLayout refreshLayout, RelativeLayout rlAlarmList,
      RelativeLayout rootView, MyScheduleTimeRulerView scalableTimeBar,
      FrameLayout textureViewPlayer, TextView tvRecordDateChoice, TextView tvSeekTime,
      View viewSpace) {
    // The subclass supplies every view by position. This constructor only stores them and does no
    // lookup.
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
    this.refreshLayout = refreshLayout;
    this.rlAlarmList = rlAlarmList;
    this.rootView = rootView;
    this.scalableTimeBar = scalableTimeBar;
    this.textureViewPlayer = textureViewPlayer;
    this.tvRecordDateChoice = tvRecordDateChoice;
    this.tvSeekTime = tvSeekTime;
    this.viewSpace = viewSpace;
  }

  /**
   * Uses the default component from DataBindingUtil. Prefer this over the deprecated overload that
   * takes a component.
   */
  @NonNull
  public static FragmentLtCardPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see FragmentLtCardPlaybackBinding#inflate(LayoutInflater, ViewGroup, boolean, Object)
   * @param inflater The LayoutInflater used to inflate the View.
   * @param root The parent ViewGroup into which the new View should be added.
   * @param attachToRoot Whether the new View should be attached to root (true, false).
   * @param component The data binding component that should be used for data binding.
   * @return The new binding.
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static FragmentLtCardPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated view is added to root. With false,
    // root only provides layout params.
    return ViewDataBinding.<FragmentLtCardPlaybackBinding>inflateInternal(inflater, R.layout.fragment_lt_card_playback, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLtCardPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the outer view gets no parent layout params here.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see FragmentLtCardPlaybackBinding#inflate(LayoutInflater, Object)
   * @param inflater The LayoutInflater used to inflate the View.
   * @param component The data binding component that should be used for data binding.
   * @return The new binding.
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static FragmentLtCardPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false keeps the view detached. The caller is responsible for adding it to a
    // parent.
    return ViewDataBinding.<FragmentLtCardPlaybackBinding>inflateInternal(inflater, R.layout.fragment_lt_card_playback, null, false, component);
  }

  @NonNull
  public static FragmentLtCardPlaybackBinding bind(@NonNull View view) {
    // The view must come from fragment_lt_card_playback. Otherwise the cast below gets a binding
    // of a different layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see FragmentLtCardPlaybackBinding#bind(View, Object)
   * @param view The view for which a binding should be created.
   * @param component The data binding component that should be used for data binding.
   * @return A binding or null if the layout cannot be bound.
   */
  @Deprecated
  @SuppressWarnings("unchecked")
  public static FragmentLtCardPlaybackBinding bind(@NonNull View view,
      @Nullable Object component) {
    // A null result passes through the cast unchanged. Callers must check it before touching any
    // field.
    return (FragmentLtCardPlaybackBinding)bind(component, view, R.layout.fragment_lt_card_playback);
  }
}
