/*
 * Gives typed access to the views of the live_bottom_layout_ptz layout. These are text buttons,
 * check boxes, nested containers, two DirectionView2 views, a RecyclerView, a BubbleSeekBar and
 * image buttons, each stored in a public final field. The protected constructor receives every
 * view in one fixed order and assigns each to the field of the same name. A concrete subclass
 * obtained through inflate or bind supplies them. All inflate and bind overloads resolve to
 * inflateInternal or bind with R.layout.live_bottom_layout_ptz, filling in DataBindingUtil's
 * default component when none is given.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import com.bravavio.ac18pro.view.ptz.DirectionView2;
import com.xw.repo.BubbleSeekBar;

public abstract class LiveBottomLayoutPtzBinding extends ViewDataBinding {
  /**
   * The btn fields are typed TextView, so only TextView and View methods such as setText,
   * setEnabled and setOnClickListener are available on them without a cast.
   */
  @NonNull
  public final TextView btnCmdCall;

  @NonNull
  public final TextView btnCmdDelete;

  @NonNull
  public final TextView btnCmdSet;

  @NonNull
  public final TextView btnStartCruise;

  @NonNull
  public final TextView btnStartSweep;

  @NonNull
  public final TextView btnStartTrack;

  @NonNull
  public final TextView btnStopCruise;

  @NonNull
  public final TextView btnStopSweep;

  @NonNull
  public final TextView btnStopTrack;

  @NonNull
  public final TextView btnSweepLeftBound;

  @NonNull
  public final TextView btnSweepRightBound;

  /**
   * These five fields are CheckBoxes, so their state is read with isChecked and changes are
   * observed with setOnCheckedChangeListener.
   */
  @NonNull
  public final CheckBox cbBallGenZong;

  @NonNull
  public final CheckBox cbGunBallLiangYong;

  @NonNull
  public final CheckBox cbHumanTrack;

  @NonNull
  public final CheckBox cbLensCover;

  @NonNull
  public final CheckBox cbLowPower;

  /**
   * These three containers are ConstraintLayouts. Which of the other fields sit inside them is not
   * visible from this class.
   */
  @NonNull
  public final ConstraintLayout clCloudView;

  @NonNull
  public final ConstraintLayout clPrePointSetView;

  @NonNull
  public final ConstraintLayout clPtzLayout;

  /**
   * Both direction fields are typed DirectionView2, a class from the app's own view.ptz package.
   */
  @NonNull
  public final DirectionView2 directionView;

  @NonNull
  public final DirectionView2 directionViewSweep;

  /**
   * This container is a RelativeLayout, unlike the ConstraintLayout and LinearLayout containers
   * around it.
   */
  @NonNull
  public final RelativeLayout flPtzContainer;

  /**
   * This is a RecyclerView, so it shows no items until a LayoutManager and an adapter are set on
   * it.
   */
  @NonNull
  public final RecyclerView gridViewPrePoint;

  @NonNull
  public final ImageView ivBgSpeedLeft;

  @NonNull
  public final ImageView ivBgSpeedLeft1;

  @NonNull
  public final ImageView ivBgSpeedRight;

  @NonNull
  public final ImageView ivCloseAdvance;

  @NonNull
  public final ImageView ivFocusIn;

  @NonNull
  public final ImageView ivFocusOut;

  @NonNull
  public final ImageView ivZoomIn;

  @NonNull
  public final ImageView ivZoomIn1;

  @NonNull
  public final ImageView ivZoomOut;

  @NonNull
  public final ImageView ivZoomOut1;

  /**
   * This group of ll fields is typed LinearLayout. The ConstraintLayout ones follow separately
   * below.
   */
  @NonNull
  public final LinearLayout llCallCmd;

  @NonNull
  public final LinearLayout llCruiseOpenClose;

  @NonNull
  public final LinearLayout llDirectSpeech;

  @NonNull
  public final LinearLayout llOnVifPrePoint;

  @NonNull
  public final LinearLayout llPointEditMenuBar;

  @NonNull
  public final LinearLayout llPrePointMenuBar;

  /**
   * These four ll-prefixed fields are ConstraintLayouts, not LinearLayouts. LinearLayout-only
   * calls such as setOrientation need a different type here.
   */
  @NonNull
  public final ConstraintLayout llPtzTabs;

  @NonNull
  public final ConstraintLayout llSetTabBar;

  @NonNull
  public final ConstraintLayout llShowCloud;

  @NonNull
  public final ConstraintLayout llShowPrePoint;

  @NonNull
  public final LinearLayout llSweepBound;

  @NonNull
  public final LinearLayout llTrackOpenClose;

  /**
   * Typed as BubbleSeekBar from the com.xw.repo library, so its progress and listeners are handled
   * through that class's API.
   */
  @NonNull
  public final BubbleSeekBar sbSpeed;

  /**
   * Although it is grouped with the tv fields, this one is typed ImageView, so setText is not
   * available on it.
   */
  @NonNull
  public final ImageView tvAddPrePoint;

  @NonNull
  public final TextView tvAdvanceSet;

  @NonNull
  public final TextView tvChangeSpeed;

  @NonNull
  public final TextView tvChangeSpeed1;

  @NonNull
  public final TextView tvDeleteHomeIcon;

  @NonNull
  public final TextView tvDeletePoint;

  @NonNull
  public final TextView tvFouc;

  @NonNull
  public final TextView tvOnVifCallPrePoint;

  @NonNull
  public final TextView tvOnVifDeletePrePoint;

  @NonNull
  public final TextView tvOnVifSetPrePoint;

  @NonNull
  public final TextView tvPointConfig;

  @NonNull
  public final TextView tvPointConfigFinish;

  @NonNull
  public final TextView tvPointRename;

  @NonNull
  public final TextView tvResetPtz;

  @NonNull
  public final TextView tvSetHomeIcon;

  @NonNull
  public final TextView tvSpeedValue;

  @NonNull
  public final TextView tvTabCruise;

  @NonNull
  public final TextView tvTabScan;

  @NonNull
  public final TextView tvTabTrack;

  @NonNull
  public final TextView tvTempTab1;

  @NonNull
  public final TextView tvTempTab2;

  /**
   * Plain View fields, so only View methods such as setVisibility or setBackgroundColor apply
   * without a cast.
   */
  @NonNull
  public final View viewBottomLineCloud;

  @NonNull
  public final View viewBottomLinePrePoint;

  /**
   * Parameters are sorted by name, and long runs of them share a type, such as the eleven TextView
   * btn parameters. A subclass that shifts a single argument still compiles but stores views in
   * the wrong fields.
   */
  protected LiveBottomLayoutPtzBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCmdCall, TextView btnCmdDelete, TextView btnCmdSet, TextView btnStartCruise,
      TextView btnStartSweep, TextView btnStartTrack, TextView btnStopCruise,
      TextView btnStopSweep, TextView btnStopTrack, TextView btnSweepLeftBound,
      TextView btnSweepRightBound, CheckBox cbBallGenZong, CheckBox cbGunBallLiangYong,
      CheckBox cbHumanTrack, CheckBox cbLensCover, CheckBox cbLowPower, ConstraintLayout clCloudView,
      ConstraintLayout clPrePointSetView, ConstraintLayout clPtzLayout, DirectionView2 directionView,
      DirectionView2 directionViewSweep, RelativeLayout flPtzContainer,
      RecyclerView gridViewPrePoint, ImageView ivBgSpeedLeft, ImageView ivBgSpeedLeft1,
      ImageView ivBgSpeedRight, ImageView ivCloseAdvance, ImageView ivFocusIn, ImageView ivFocusOut,
      ImageView ivZoomIn, ImageView ivZoomIn1, ImageView ivZoomOut, ImageView ivZoomOut1,
      LinearLayout llCallCmd, LinearLayout llCruiseOpenClose, LinearLayout llDirectSpeech,
      LinearLayout llOnVifPrePoint, LinearLayout llPointEditMenuBar, LinearLayout llPrePointMenuBar,
      ConstraintLayout llPtzTabs, ConstraintLayout llSetTabBar, ConstraintLayout llShowCloud,
      ConstraintLayout llShowPrePoint, LinearLayout llSweepBound, LinearLayout llTrackOpenClose,
      BubbleSeekBar sbSpeed, ImageView tvAddPrePoint, TextView tvAdvanceSet,
      TextView tvChangeSpeed, TextView tvChangeSpeed1, TextView tvDeleteHomeIcon,
      TextView tvDeletePoint, TextView tvFouc, TextView tvOnVifCallPrePoint,
      TextView tvOnVifDeletePrePoint, TextView tvOnVifSetPrePoint, TextView tvPointConfig,
      TextView tvPointConfigFinish, TextView tvPointRename, TextView tvResetPtz,
      TextView tvSetHomeIcon, TextView tvSpeedValue, TextView tvTabCruise, TextView tvTabScan,
      TextView tvTabTrack, TextView tvTempTab1, TextView tvTempTab2, View viewBottomLineCloud,
      View viewBottomLinePrePoint) {
    // The count is handed straight to ViewDataBinding. This class keeps no observed fields of its
    // own.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment copies one parameter into the field of the same name. These fields are
    // final, so they are set only here.
    this.btnCmdCall = btnCmdCall;
    this.btnCmdDelete = btnCmdDelete;
    this.btnCmdSet = btnCmdSet;
    this.btnStartCruise = btnStartCruise;
    this.btnStartSweep = btnStartSweep;
    this.btnStartTrack = btnStartTrack;
    this.btnStopCruise = btnStopCruise;
    this.btnStopSweep = btnStopSweep;
    this.btnStopTrack = btnStopTrack;
    this.btnSweepLeftBound = btnSweepLeftBound;
    this.btnSweepRightBound = btnSweepRightBound;
    this.cbBallGenZong = cbBallGenZong;
    this.cbGunBallLiangYong = cbGunBallLiangYong;
    this.cbHumanTrack = cbHumanTrack;
    this.cbLensCover = cbLensCover;
    this.cbLowPower = cbLowPower;
    this.clCloudView = clCloudView;
    this.clPrePointSetView = clPrePointSetView;
    this.clPtzLayout = clPtzLayout;
    this.directionView = directionView;
    this.directionViewSweep = directionViewSweep;
    this.flPtzContainer = flPtzContainer;
    this.gridViewPrePoint = gridViewPrePoint;
    this.ivBgSpeedLeft = ivBgSpeedLeft;
    this.ivBgSpeedLeft1 = ivBgSpeedLeft1;
    this.ivBgSpeedRight = ivBgSpeedRight;
    this.ivCloseAdvance = ivCloseAdvance;
    this.ivFocusIn = ivFocusIn;
    this.ivFocusOut = ivFocusOut;
    this.ivZoomIn = ivZoomIn;
    this.ivZoomIn1 = ivZoomIn1;
    this.ivZoomOut = ivZoomOut;
    this.ivZoomOut1 = ivZoomOut1;
    this.llCallCmd = llCallCmd;
    this.llCruiseOpenClose = llCruiseOpenClose;
    this.llDirectSpeech = llDirectSpeech;
    this.llOnVifPrePoint = llOnVifPrePoint;
    this.llPointEditMenuBar = llPointEditMenuBar;
    this.llPrePointMenuBar = llPrePointMenuBar;
    this.llPtzTabs = llPtzTabs;
    this.llSetTabBar = llSetTabBar;
    this.llShowCloud = llShowCloud;
    this.llShowPrePoint = llShowPrePoint;
    this.llSweepBound = llSweepBound;
    this.llTrackOpenClose = llTrackOpenClose;
    this.sbSpeed = sbSpeed;
    this.tvAddPrePoint = tvAddPrePoint;
    this.tvAdvanceSet = tvAdvanceSet;
    this.tvChangeSpeed = tvChangeSpeed;
    this.tvChangeSpeed1 = tvChangeSpeed1;
    this.tvDeleteHomeIcon = tvDeleteHomeIcon;
    this.tvDeletePoint = tvDeletePoint;
    this.tvFouc = tvFouc;
    this.tvOnVifCallPrePoint = tvOnVifCallPrePoint;
    this.tvOnVifDeletePrePoint = tvOnVifDeletePrePoint;
    this.tvOnVifSetPrePoint = tvOnVifSetPrePoint;
    this.tvPointConfig = tvPointConfig;
    this.tvPointConfigFinish = tvPointConfigFinish;
    this.tvPointRename = tvPointRename;
    this.tvResetPtz = tvResetPtz;
    this.tvSetHomeIcon = tvSetHomeIcon;
    this.tvSpeedValue = tvSpeedValue;
    this.tvTabCruise = tvTabCruise;
    this.tvTabScan = tvTabScan;
    this.tvTabTrack = tvTabTrack;
    this.tvTempTab1 = tvTempTab1;
    this.tvTempTab2 = tvTempTab2;
    this.viewBottomLineCloud = viewBottomLineCloud;
    this.viewBottomLinePrePoint = viewBottomLinePrePoint;
  }

  @NonNull
  public static LiveBottomLayoutPtzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LiveBottomLayoutPtzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Each call inflates the whole layout anew and returns a new binding. Field references from an
    // earlier call point to different views.
    return ViewDataBinding.<LiveBottomLayoutPtzBinding>inflateInternal(inflater, R.layout.live_bottom_layout_ptz, root, attachToRoot, component);
  }

  @NonNull
  public static LiveBottomLayoutPtzBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LiveBottomLayoutPtzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parent is null and attach is false, so the caller must add the returned root to a container.
    return ViewDataBinding.<LiveBottomLayoutPtzBinding>inflateInternal(inflater, R.layout.live_bottom_layout_ptz, null, false, component);
  }

  public static LiveBottomLayoutPtzBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveBottomLayoutPtzBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view tree already inflated from live_bottom_layout_ptz. Nothing is inflated here,
    // and the fields refer to views inside that tree.
    return (LiveBottomLayoutPtzBinding)bind(component, view, R.layout.live_bottom_layout_ptz);
  }
}
