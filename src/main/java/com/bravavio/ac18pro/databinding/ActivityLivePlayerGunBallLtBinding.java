/*
 * Declares the binding type for the lt variant of the live-player layout. Each view with an id in
 * that layout is a public, final, non-null field, and the two included bottom bars appear as child
 * bindings rather than views. The protected constructor only stores the views it is given; a
 * subclass finds them in the inflated tree. The static inflate and bind methods load or attach
 * R.layout.activity_live_player_gun_ball_lt. When no component is passed, they use the default
 * data binding component.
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
import com.bravavio.ac18pro.module.gun_ball_live_lt.view.LtGunBallPlayerView;
import com.bravavio.ac18pro.view.button.ImgButton2;
import com.bravavio.ac18pro.view.ptz.DirectionView;
import com.bravavio.ac18pro.view.timer_view.CustomRecordTimerView;
import com.bravavio.ac18pro.view.zoom_view.ZoomView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Abstract, so the inflate and bind calls return an implementing subclass created through
 * ViewDataBinding.
 */
public abstract class ActivityLivePlayerGunBallLtBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bottomLayoutHome;

  /**
   * A child binding for the included PTZ bar, not a view; reach its views through its own fields.
   */
  @NonNull
  public final LiveBottomLayoutPtzBinding bottomLayoutPtz;

  /**
   * A child binding for the included talk bar.
   */
  @NonNull
  public final GunBallBottomLayoutTalkBinding bottomLayoutTalk;

  @NonNull
  public final ConstraintLayout clFullTalkOpLayout;

  /**
   * Holds the layout's root view.
   */
  @NonNull
  public final ConstraintLayout clRootView;

  @NonNull
  public final ConstraintLayout clScareOffLayout;

  @NonNull
  public final DirectionView directionViewScreenFull;

  @NonNull
  public final ConstraintLayout g4AndAdLayout;

  /**
   * Typed as LtGunBallPlayerView, the only type difference from the non-lt binding, which uses
   * GunBallPlayerView for both player views.
   */
  @NonNull
  public final LtGunBallPlayerView gunBallPlayerView1;

  @NonNull
  public final LtGunBallPlayerView gunBallPlayerView2;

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

  /**
   * Declared as a FrameLayout.
   */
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

  protected ActivityLivePlayerGunBallLtBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout bottomLayoutHome,
      LiveBottomLayoutPtzBinding bottomLayoutPtz, GunBallBottomLayoutTalkBinding bottomLayoutTalk,
      ConstraintLayout clFullTalkOpLayout, ConstraintLayout clRootView,
      ConstraintLayout clScareOffLayout, DirectionView directionViewScreenFull,
      ConstraintLayout g4AndAdLayout, LtGunBallPlayerView gunBallPlayerView1,
      LtGunBallPlayerView gunBallPlayerView2, ImgButton2 imgBtnHd, ImgButton2 imgBtnMic,
      ImgButton2 imgBtnMsg, ImgButton2 imgBtnMute, ImgButton2 imgBtnPlayBack,
      ImgButton2 imgBtnPtz, ImgButton2 imgBtnRecord, ImgButton2 imgBtnScareOff,
      ImgButton2 imgBtnScreenshot, ImgButton2 imgBtnSetting, ImgButton2 imgBtnStreetLamp,
      ImageView imgScareOffLayout, ImageView ivTalkBtn, ImageView ivTalkClose,
      ImageView ivToFullScreenPortrait, LinearLayout llBottomMenuLayout,
      LinearLayout llMenuLayout, FrameLayout llSomeTips, MaterialButton mainToolbarIvLeft,
      MaterialButton mainToolbarIvRight, LinearLayout pageIndicator,
      CustomRecordTimerView recordTimerView, ConstraintLayout toolbar,
      MaterialTextView toolbarTitle, TextView tvFullTalkState, ViewPager2 viewPager2,
      ZoomView zoomView) {
    // The base class must be set up first, before any field is assigned.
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

  /**
   * Uses the default component with no parent, so the result is not attached and has no parent
   * layout params.
   */
  @NonNull
  public static ActivityLivePlayerGunBallLtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * If root is given, it supplies layout params; when attachToRoot is true, the inflated view is
   * also added to root.
   */
  @NonNull
  public static ActivityLivePlayerGunBallLtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate path ends here: inflateInternal inflates the layout and returns the binding for
   * it. A null component is allowed.
   */
  @NonNull
  @Deprecated
  public static ActivityLivePlayerGunBallLtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLivePlayerGunBallLtBinding>inflateInternal(inflater, R.layout.activity_live_player_gun_ball_lt, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument overload with no parent and no attach.
   */
  @NonNull
  @Deprecated
  public static ActivityLivePlayerGunBallLtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLivePlayerGunBallLtBinding>inflateInternal(inflater, R.layout.activity_live_player_gun_ball_lt, null, false, component);
  }

  /**
   * For a view already inflated from this layout; no new views are created.
   */
  public static ActivityLivePlayerGunBallLtBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLivePlayerGunBallLtBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast to this type assumes the view came from activity_live_player_gun_ball_lt.
    return (ActivityLivePlayerGunBallLtBinding)bind(component, view, R.layout.activity_live_player_gun_ball_lt);
  }
}
