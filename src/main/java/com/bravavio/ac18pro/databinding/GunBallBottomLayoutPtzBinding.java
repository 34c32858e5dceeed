/*
 * Holds final references to the named views of the gun_ball_bottom_layout_ptz layout and provides
 * static factories to inflate that layout or bind to an existing one. The views include TextViews,
 * CheckBoxes, two DirectionView2 views, a RecyclerView, a BubbleSeekBar and the containers around
 * them. The protected constructor takes them and stores each in a public field. Every inflate and
 * bind overload ends in inflateInternal or bind with R.layout.gun_ball_bottom_layout_ptz, using
 * DataBindingUtil's default component unless one is supplied.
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
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.view.ptz.DirectionView2;
import com.xw.repo.BubbleSeekBar;

public abstract class GunBallBottomLayoutPtzBinding extends ViewDataBinding {
  /**
   * The btn fields are declared as TextView, not as a Button type, so only TextView methods are
   * available on them without a cast.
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
   * The names are kept as they stand. Each field is a CheckBox, so its checked state can be read
   * with isChecked or watched with setOnCheckedChangeListener.
   */
  @NonNull
  public final CheckBox cbBallGenZong;

  @NonNull
  public final CheckBox cbGunBallLiangYong;

  @NonNull
  public final CheckBox cbLensCover;

  /**
   * ConstraintLayout containers. Several fields with an ll prefix further down share this type.
   */
  @NonNull
  public final ConstraintLayout clCloudView;

  @NonNull
  public final ConstraintLayout clPrePointSetView;

  @NonNull
  public final ConstraintLayout clPtzLayout;

  /**
   * Both direction fields use the project's DirectionView2 class rather than a platform widget.
   */
  @NonNull
  public final DirectionView2 directionView;

  @NonNull
  public final DirectionView2 directionViewSweep;

  @NonNull
  public final RelativeLayout flPtzContainer;

  /**
   * A RecyclerView despite the gridView name. It shows items only once it has a layout manager and
   * an adapter, whether set in XML or in code.
   */
  @NonNull
  public final RecyclerView gridViewPrePoint;

  /**
   * The fields ending in 1 (ivBgSpeedLeft1, ivZoomIn1, ivZoomOut1) are separate views from the
   * fields without the suffix and are passed in as separate arguments.
   */
  @NonNull
  public final ImageView ivBgSpeedLeft;

  @NonNull
  public final ImageView ivBgSpeedLeft1;

  @NonNull
  public final ImageView ivBgSpeedRight;

  @NonNull
  public final ImageView ivCloseLayout;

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
   * LinearLayout containers. Their declared type allows LinearLayout-only calls such as
   * setOrientation.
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

  @NonNull
  public final LinearLayout llSetTabBar;

  /**
   * Declared as a ConstraintLayout despite the ll prefix, as are llShowCloud and llShowPrePoint,
   * so LinearLayout-only methods are not available on these three.
   */
  @NonNull
  public final ConstraintLayout llShowAdvance;

  @NonNull
  public final ConstraintLayout llShowCloud;

  @NonNull
  public final ConstraintLayout llShowPrePoint;

  @NonNull
  public final LinearLayout llSweepBound;

  @NonNull
  public final LinearLayout llTrackOpenClose;

  /**
   * A BubbleSeekBar from the com.xw.repo library, not the platform SeekBar, so its listener and
   * progress methods come from that library.
   */
  @NonNull
  public final BubbleSeekBar sbSpeed;

  @NonNull
  public final TextView tvAddPrePoint;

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

  /**
   * These tab fields are AppCompatCheckedTextView, so each carries a checked state, unlike the
   * plain TextView entries around them.
   */
  @NonNull
  public final AppCompatCheckedTextView tvTabCruise;

  @NonNull
  public final AppCompatCheckedTextView tvTabScan;

  @NonNull
  public final AppCompatCheckedTextView tvTabTrack;

  @NonNull
  public final TextView tvTempTab1;

  @NonNull
  public final TextView tvTempTab2;

  @NonNull
  public final TextView tvTempTab3;

  /**
   * Declared as plain View, with no subclass-specific methods available.
   */
  @NonNull
  public final View viewBottomLineCloud;

  @NonNull
  public final View viewBottomLinePrePoint;

  @NonNull
  public final View viewBottomLinePrePoint3;

  /**
   * The argument order must match the caller's exactly. Many parameters share a type (TextView,
   * ImageView, LinearLayout, ConstraintLayout), so a swapped pair would compile and put a view
   * into the wrong field.
   */
  protected GunBallBottomLayoutPtzBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnCmdCall, TextView btnCmdDelete, TextView btnCmdSet,
      TextView btnStartCruise, TextView btnStartSweep, TextView btnStartTrack,
      TextView btnStopCruise, TextView btnStopSweep, TextView btnStopTrack,
      TextView btnSweepLeftBound, TextView btnSweepRightBound, CheckBox cbBallGenZong,
      CheckBox cbGunBallLiangYong, CheckBox cbLensCover, ConstraintLayout clCloudView,
      ConstraintLayout clPrePointSetView, ConstraintLayout clPtzLayout, DirectionView2 directionView,
      DirectionView2 directionViewSweep, RelativeLayout flPtzContainer,
      RecyclerView gridViewPrePoint, ImageView ivBgSpeedLeft, ImageView ivBgSpeedLeft1,
      ImageView ivBgSpeedRight, ImageView ivCloseLayout, ImageView ivFocusIn, ImageView ivFocusOut,
      ImageView ivZoomIn, ImageView ivZoomIn1, ImageView ivZoomOut, ImageView ivZoomOut1,
      LinearLayout llCallCmd, LinearLayout llCruiseOpenClose, LinearLayout llDirectSpeech,
      LinearLayout llOnVifPrePoint, LinearLayout llPointEditMenuBar,
      LinearLayout llPrePointMenuBar, LinearLayout llSetTabBar, ConstraintLayout llShowAdvance,
      ConstraintLayout llShowCloud, ConstraintLayout llShowPrePoint, LinearLayout llSweepBound,
      LinearLayout llTrackOpenClose, BubbleSeekBar sbSpeed, TextView tvAddPrePoint,
      TextView tvAdvanceSet, TextView tvChangeSpeed, TextView tvChangeSpeed1,
      TextView tvDeleteHomeIcon, TextView tvDeletePoint, TextView tvFouc,
      TextView tvOnVifCallPrePoint, TextView tvOnVifDeletePrePoint, TextView tvOnVifSetPrePoint,
      TextView tvPointConfig, TextView tvPointConfigFinish, TextView tvPointRename,
      TextView tvResetPtz, TextView tvSetHomeIcon, TextView tvSpeedValue,
      AppCompatCheckedTextView tvTabCruise, AppCompatCheckedTextView tvTabScan,
      AppCompatCheckedTextView tvTabTrack, TextView tvTempTab1, TextView tvTempTab2,
      TextView tvTempTab3, View viewBottomLineCloud, View viewBottomLinePrePoint,
      View viewBottomLinePrePoint3) {
    // Hands the component, root and observable field count to ViewDataBinding before any view
    // field is set.
    super(_bindingComponent, _root, _localFieldCount);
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
    this.cbLensCover = cbLensCover;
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
    this.ivCloseLayout = ivCloseLayout;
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
    this.llSetTabBar = llSetTabBar;
    this.llShowAdvance = llShowAdvance;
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
    this.tvTempTab3 = tvTempTab3;
    this.viewBottomLineCloud = viewBottomLineCloud;
    this.viewBottomLinePrePoint = viewBottomLinePrePoint;
    this.viewBottomLinePrePoint3 = viewBottomLinePrePoint3;
  }

  @NonNull
  public static GunBallBottomLayoutPtzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Fills in the default component. Prefer this form over the deprecated four-argument overload.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GunBallBottomLayoutPtzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true the inflated root is added to parent; otherwise parent is only used
    // while creating it.
    return ViewDataBinding.<GunBallBottomLayoutPtzBinding>inflateInternal(inflater, R.layout.gun_ball_bottom_layout_ptz, parent, attachToParent, component);
  }

  @NonNull
  public static GunBallBottomLayoutPtzBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the deprecated two-argument form with the default component, so the root is
    // created with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GunBallBottomLayoutPtzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the root is created without a container and stays detached
    // until the caller adds it.
    return ViewDataBinding.<GunBallBottomLayoutPtzBinding>inflateInternal(inflater, R.layout.gun_ball_bottom_layout_ptz, null, false, component);
  }

  @NonNull
  public static GunBallBottomLayoutPtzBinding bind(@NonNull View view) {
    // Fills in the default component before delegating.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GunBallBottomLayoutPtzBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated gun_ball_bottom_layout_ptz layout, and the result
    // of bind is cast to this type.
    return (GunBallBottomLayoutPtzBinding)bind(component, view, R.layout.gun_ball_bottom_layout_ptz);
  }
}
