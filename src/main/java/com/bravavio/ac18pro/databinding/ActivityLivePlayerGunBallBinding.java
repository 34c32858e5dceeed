/*
 * Declares the view references for the gun-ball live player layout and the static ways to obtain
 * them. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.activity_live_player_gun_ball. Each bind overload asks the library for the binding of a
 * view already inflated from that layout. Overloads without a component argument delegate using
 * DataBindingUtil.getDefaultComponent(). All fields are final and set once by the protected
 * constructor; two of them are bindings of included layouts rather than views.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.view.button.ImgButton2;
import com.bravavio.ac18pro.view.gun_ball_view.GunBallPlayerView;
import com.bravavio.ac18pro.view.ptz.DirectionView;
import com.bravavio.ac18pro.view.timer_view.CustomRecordTimerView;
import com.bravavio.ac18pro.view.zoom_view.ZoomView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Abstract, so instances come only from a subclass, which the static inflate and bind methods
 * reach through the library.
 */
public abstract class ActivityLivePlayerGunBallBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bottomLayoutHome;

  /**
   * A nested binding, not a view: the views of the included PTZ layout are reached through its own
   * fields.
   */
  @NonNull
  public final LiveBottomLayoutPtzBinding bottomLayoutPtz;

  /**
   * Also a nested binding; the talk layout's views are reached through it, not directly from this
   * class.
   */
  @NonNull
  public final GunBallBottomLayoutTalkBinding bottomLayoutTalk;

  @NonNull
  public final ConstraintLayout clFullTalkOpLayout;

  @NonNull
  public final ConstraintLayout clRootView;

  @NonNull
  public final ConstraintLayout clScareOffLayout;

  @NonNull
  public final DirectionView directionViewScreenFull;

  @NonNull
  public final ConstraintLayout g4AndAdLayout;

  @NonNull
  public final GunBallPlayerView gunBallPlayerView1;

  @NonNull
  public final GunBallPlayerView gunBallPlayerView2;

  @NonNull
  public final ImgButton2 imgBtnHd;

  @NonNull
  public final ImgButton2 imgBtnMic;

  @NonNull
  public final ImgButton2 imgBtnMsg;

  @NonNull
  public final ImgButton2 imgBtnMute;

  @NonNull
  public final ImgButton2 imgBtnPlayBack;

  @NonNull
  public final ImgButton2 imgBtnPtz;

  @NonNull
  public final ImgButton2 imgBtnRecord;

  @NonNull
  public final ImgButton2 imgBtnScareOff;

  @NonNull
  public final ImgButton2 imgBtnScreenshot;

  @NonNull
  public final ImgButton2 imgBtnSetting;

  @NonNull
  public final ImgButton2 imgBtnStreetLamp;

  @NonNull
  public final ImageView imgScareOffLayout;

  @NonNull
  public final ImageView ivTalkBtn;

  @NonNull
  public final ImageView ivTalkClose;

  @NonNull
  public final ImageView ivToFullScreenPortrait;

  @NonNull
  public final LinearLayout llBottomMenuLayout;

  @NonNull
  public final LinearLayout llMenuLayout;

  @NonNull
  public final FrameLayout llSomeTips;

  @NonNull
  public final MaterialButton mainToolbarIvLeft;

  @NonNull
  public final MaterialButton mainToolbarIvRight;

  @NonNull
  public final LinearLayout pageIndicator;

  @NonNull
  public final CustomRecordTimerView recordTimerView;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final MaterialTextView toolbarTitle;

  @NonNull
  public final TextView tvFullTalkState;

  @NonNull
  public final ViewPager2 viewPager2;

  @NonNull
  public final ZoomView zoomView;

  /**
   * Parameter order is the contract with the subclass: swapping two parameters of the same type,
   * such as imgBtnHd and imgBtnMic, both ImgButton2, compiles but wires the wrong buttons;
   * _localFieldCount goes to the superclass as the number of observed fields.
   */
  protected ActivityLivePlayerGunBallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bottomLayoutHome, LiveBottomLayoutPtzBinding bottomLayoutPtz,
      GunBallBottomLayoutTalkBinding bottomLayoutTalk, ConstraintLayout clFullTalkOpLayout,
      ConstraintLayout clRootView, ConstraintLayout clScareOffLayout,
      DirectionView directionViewScreenFull, ConstraintLayout g4AndAdLayout,
      GunBallPlayerView gunBallPlayerView1, GunBallPlayerView gunBallPlayerView2,
      ImgButton2 imgBtnHd, ImgButton2 imgBtnMic, ImgButton2 imgBtnMsg, ImgButton2 imgBtnMute,
      ImgButton2 imgBtnPlayBack, ImgButton2 imgBtnPtz, ImgButton2 imgBtnRecord,
      ImgButton2 imgBtnScareOff, ImgButton2 imgBtnScreenshot, ImgButton2 imgBtnSetting,
      ImgButton2 imgBtnStreetLamp, ImageView imgScareOffLayout, ImageView ivTalkBtn,
      ImageView ivTalkClose, ImageView ivToFullScreenPortrait, LinearLayout llBottomMenuLayout,
      LinearLayout llMenuLayout, FrameLayout llSomeTips, MaterialButton mainToolbarIvLeft,
      MaterialButton mainToolbarIvRight, LinearLayout pageIndicator,
      CustomRecordTimerView recordTimerView, ConstraintLayout toolbar, MaterialTextView toolbarTitle,
      TextView tvFullTalkState, ViewPager2 viewPager2, ZoomView zoomView) {
    // The superclass is set up first; the assignments that follow only copy references into final
    // fields, which cannot be reassigned afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayoutHome = bottomLayoutHome;
    this.bottomLayoutPtz = bottomLayoutPtz;
    this.bottomLayoutTalk = bottomLayoutTalk;
    this.clFullTalkOpLayout = clFullTalkOpLayout;
    this.clRootView = clRootView;
    this.clScareOffLayout = clScareOffLayout;
    this.directionViewScreenFull = directionViewScreenFull;
    this.g4AndAdLayout = g4AndAdLayout;
    this.gunBallPlayerView1 = gunBallPlayerView1;
    this.gunBallPlayerView2 = gunBallPlayerView2;
    this.imgBtnHd = imgBtnHd;
    this.imgBtnMic = imgBtnMic;
    this.imgBtnMsg = imgBtnMsg;
    this.imgBtnMute = imgBtnMute;
    this.imgBtnPlayBack = imgBtnPlayBack;
    this.imgBtnPtz = imgBtnPtz;
    this.imgBtnRecord = imgBtnRecord;
    this.imgBtnScareOff = imgBtnScareOff;
    this.imgBtnScreenshot = imgBtnScreenshot;
    this.imgBtnSetting = imgBtnSetting;
    this.imgBtnStreetLamp = imgBtnStreetLamp;
    this.imgScareOffLayout = imgScareOffLayout;
    this.ivTalkBtn = ivTalkBtn;
    this.ivTalkClose = ivTalkClose;
    this.ivToFullScreenPortrait = ivToFullScreenPortrait;
    this.llBottomMenuLayout = llBottomMenuLayout;
    this.llMenuLayout = llMenuLayout;
    this.llSomeTips = llSomeTips;
    this.mainToolbarIvLeft = mainToolbarIvLeft;
    this.mainToolbarIvRight = mainToolbarIvRight;
    this.pageIndicator = pageIndicator;
    this.recordTimerView = recordTimerView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvFullTalkState = tvFullTalkState;
    this.viewPager2 = viewPager2;
    this.zoomView = zoomView;
  }

  @NonNull
  public static ActivityLivePlayerGunBallBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument form with the default component, which inflates with no
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLivePlayerGunBallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToParent false, the root is returned detached and gets no
    // layout params from a parent until it is added to one.
    return ViewDataBinding.<ActivityLivePlayerGunBallBinding>inflateInternal(inflater, R.layout.activity_live_player_gun_ball, null, false, component);
  }

  @NonNull
  public static ActivityLivePlayerGunBallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent lets the root take layout params from it; attachToParent true also adds the
    // root to that parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLivePlayerGunBallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityLivePlayerGunBallBinding>inflateInternal(inflater, R.layout.activity_live_player_gun_ball, parent, attachToParent, component);
  }

  public static ActivityLivePlayerGunBallBinding bind(@NonNull View view) {
    // Uses the default component; the view must be the root of a tree inflated from
    // activity_live_player_gun_ball.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLivePlayerGunBallBinding bind(@NonNull View view, @Nullable Object component) {
    // The library looks up or builds the binding for this layout id on the view, and the result is
    // cast to this type.
    return (ActivityLivePlayerGunBallBinding)bind(component, view, R.layout.activity_live_player_gun_ball);
  }
}
