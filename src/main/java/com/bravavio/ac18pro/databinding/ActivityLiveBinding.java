/*
 * Holds typed references to the views of the activity_live layout and offers static factories that
 * inflate that layout or attach to a view already inflated from it. Each factory ends in
 * ViewDataBinding, either inflateInternal or bind, with R.layout.activity_live. The overloads
 * without a component argument first fetch DataBindingUtil.getDefaultComponent() and pass it on. A
 * concrete subclass creates an instance by handing each located view to the protected constructor,
 * which stores them in public final fields that callers read directly.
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

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.view.button.ImgButton2;
import com.bravavio.ac18pro.view.live_player_view.LivePlayerViewPager;
import com.bravavio.ac18pro.view.ptz.DirectionView;
import com.bravavio.ac18pro.view.timer_view.CustomRecordTimerView;
import com.bravavio.ac18pro.view.zoom_view.ZoomView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Abstract, so instances come from the factories below or from a subclass; callers can work with
 * this type and its fields without naming the concrete class.
 */
public abstract class ActivityLiveBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clOtherLayout;

  @NonNull
  public final ConstraintLayout clRootView;

  @NonNull
  public final ConstraintLayout clScareOffLayout;

  @NonNull
  public final DirectionView directionViewScreenFull;

  @NonNull
  public final ConstraintLayout g4AndAdLayout;

  @NonNull
  public final LinearLayout ilCloudChargeLayout;

  @NonNull
  public final LinearLayout ilG4ChargeLayout;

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
  public final ImageView imgScareOffLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCloseFullTalk;

  @NonNull
  public final ImgButton2 ivDivideScreen;

  @NonNull
  public final ImageView ivFullTalkStart;

  @NonNull
  public final ImageView ivToFullScreen;

  @NonNull
  public final ImageView ivToFullScreenPortrait;

  /**
   * A nested binding object for an included layout, not a View; the views inside that layout are
   * reached through its own fields.
   */
  @NonNull
  public final LiveBottomLayoutPtzBinding layoutSetPtz;

  /**
   * Also a nested binding object rather than a View, handled the same way as layoutSetPtz.
   */
  @NonNull
  public final LayoutLiveSpeechBinding layoutSetSpeech;

  @NonNull
  public final LinearLayout llBottomMenuLayout;

  @NonNull
  public final LinearLayout llLayoutFullTalk;

  @NonNull
  public final LinearLayout llMenuLayout;

  @NonNull
  public final LinearLayout llSomeTips;

  @NonNull
  public final ConstraintLayout mainToolbar;

  @NonNull
  public final MaterialButton mainToolbarIvLeft;

  @NonNull
  public final CustomRecordTimerView recordTimerView;

  @NonNull
  public final RelativeLayout rlMenuMask;

  @NonNull
  public final RelativeLayout rlVideoArea;

  @NonNull
  public final MaterialTextView toolbarTitle;

  @NonNull
  public final MaterialTextView toolbarTitleFullScreen;

  @NonNull
  public final TextView tvCloudCharge;

  @NonNull
  public final TextView tvCloudDueTime;

  @NonNull
  public final TextView tvCloudExpValue;

  @NonNull
  public final TextView tvFullTalkTips;

  @NonNull
  public final TextView tvG4Charge;

  @NonNull
  public final TextView tvG4DueTime;

  @NonNull
  public final TextView tvG4Flow;

  @NonNull
  public final LivePlayerViewPager vpPlayerList;

  @NonNull
  public final ZoomView zoomView;

  /**
   * Stores each argument in the field of the same name, and the parameters follow the field order.
   * A subclass must pass the views in exactly this sequence: swapping two arguments of the same
   * type, such as two TextView arguments, would still compile but would bind the wrong view.
   */
  protected ActivityLiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clOtherLayout, ConstraintLayout clRootView,
      ConstraintLayout clScareOffLayout, DirectionView directionViewScreenFull,
      ConstraintLayout g4AndAdLayout, LinearLayout ilCloudChargeLayout,
      LinearLayout ilG4ChargeLayout, ImgButton2 imgBtnHd, ImgButton2 imgBtnMic,
      ImgButton2 imgBtnMsg, ImgButton2 imgBtnMute, ImgButton2 imgBtnPlayBack, ImgButton2 imgBtnPtz,
      ImgButton2 imgBtnRecord, ImgButton2 imgBtnScareOff, ImgButton2 imgBtnScreenshot,
      ImgButton2 imgBtnSetting, ImageView imgScareOffLayout, ImageView ivBack,
      ImageView ivCloseFullTalk, ImgButton2 ivDivideScreen, ImageView ivFullTalkStart,
      ImageView ivToFullScreen, ImageView ivToFullScreenPortrait,
      LiveBottomLayoutPtzBinding layoutSetPtz, LayoutLiveSpeechBinding layoutSetSpeech,
      LinearLayout llBottomMenuLayout, LinearLayout llLayoutFullTalk, LinearLayout llMenuLayout,
      LinearLayout llSomeTips, ConstraintLayout mainToolbar, MaterialButton mainToolbarIvLeft,
      CustomRecordTimerView recordTimerView, RelativeLayout rlMenuMask, RelativeLayout rlVideoArea,
      MaterialTextView toolbarTitle, MaterialTextView toolbarTitleFullScreen,
      TextView tvCloudCharge, TextView tvCloudDueTime, TextView tvCloudExpValue,
      TextView tvFullTalkTips, TextView tvG4Charge, TextView tvG4DueTime, TextView tvG4Flow,
      LivePlayerViewPager vpPlayerList, ZoomView zoomView) {
    // The base class is initialised first with the component, the root view and the number of
    // observed local fields; the view fields are assigned only after it returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.clOtherLayout = clOtherLayout;
    this.clRootView = clRootView;
    this.clScareOffLayout = clScareOffLayout;
    this.directionViewScreenFull = directionViewScreenFull;
    this.g4AndAdLayout = g4AndAdLayout;
    this.ilCloudChargeLayout = ilCloudChargeLayout;
    this.ilG4ChargeLayout = ilG4ChargeLayout;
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
    this.imgScareOffLayout = imgScareOffLayout;
    this.ivBack = ivBack;
    this.ivCloseFullTalk = ivCloseFullTalk;
    this.ivDivideScreen = ivDivideScreen;
    this.ivFullTalkStart = ivFullTalkStart;
    this.ivToFullScreen = ivToFullScreen;
    this.ivToFullScreenPortrait = ivToFullScreenPortrait;
    this.layoutSetPtz = layoutSetPtz;
    this.layoutSetSpeech = layoutSetSpeech;
    this.llBottomMenuLayout = llBottomMenuLayout;
    this.llLayoutFullTalk = llLayoutFullTalk;
    this.llMenuLayout = llMenuLayout;
    this.llSomeTips = llSomeTips;
    this.mainToolbar = mainToolbar;
    this.mainToolbarIvLeft = mainToolbarIvLeft;
    this.recordTimerView = recordTimerView;
    this.rlMenuMask = rlMenuMask;
    this.rlVideoArea = rlVideoArea;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTitleFullScreen = toolbarTitleFullScreen;
    this.tvCloudCharge = tvCloudCharge;
    this.tvCloudDueTime = tvCloudDueTime;
    this.tvCloudExpValue = tvCloudExpValue;
    this.tvFullTalkTips = tvFullTalkTips;
    this.tvG4Charge = tvG4Charge;
    this.tvG4DueTime = tvG4DueTime;
    this.tvG4Flow = tvG4Flow;
    this.vpPlayerList = vpPlayerList;
    this.zoomView = zoomView;
  }

  /**
   * Preferred overload: looks up the default component and delegates to the four-argument form.
   * With attachToRoot true the inflated views are added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as an Object.
   *
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @NonNull
  @Deprecated
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_live and returns its concrete binding; the explicit type
    // argument fixes the return type without a cast.
    return ViewDataBinding.<ActivityLiveBinding>inflateInternal(inflater, R.layout.activity_live, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the new hierarchy is not attached anywhere until the caller adds
   * getRoot() to a view tree.
   */
  @NonNull
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as an Object.
   *
   * @deprecated Use {@link #inflate(LayoutInflater)} instead.
   */
  @NonNull
  @Deprecated
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null as the parent and false for attachToRoot, the detached case used by the
    // one-argument overload.
    return ViewDataBinding.<ActivityLiveBinding>inflateInternal(inflater, R.layout.activity_live, null, false, component);
  }

  /**
   * Binds to a view already inflated from activity_live, using the default component.
   */
  @NonNull
  public static ActivityLiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as an Object.
   *
   * @deprecated Use {@link #bind(View)} instead.
   */
  @Deprecated
  public static ActivityLiveBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns the general ViewDataBinding type, hence the cast; view is expected to
    // be the root of an activity_live hierarchy.
    return (ActivityLiveBinding)bind(component, view, R.layout.activity_live);
  }
}
