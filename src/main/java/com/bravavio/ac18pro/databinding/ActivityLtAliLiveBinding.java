/*
 * Exposes typed references to every located view of the activity_lt_ali_live layout, plus two
 * nested bindings for its included layouts. It also offers static factories that inflate the
 * layout or wrap an existing root. All factories end in ViewDataBinding.inflateInternal or bind,
 * which choose the concrete subclass for the layout id. That subclass collects the views and hands
 * them to the protected constructor, in the same alphabetical order as the fields below. Overloads
 * without a component fill in DataBindingUtil's default component before delegating, so both paths
 * build the same object.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.view.button.ImgButton2;
import com.bravavio.ac18pro.view.ptz.DirectionView;
import com.bravavio.ac18pro.view.timer_view.CustomRecordTimerView;
import com.bravavio.ac18pro.view.zoom_view.ZoomView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public abstract class ActivityLtAliLiveBinding extends ViewDataBinding {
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
   * Not a view but the binding of an included layout. Reach its views through its own fields, and
   * note that its lifecycle owner and pending rebinds are forwarded by the concrete subclass.
   */
  @NonNull
  public final LiveBottomLayoutPtzBinding layoutSetPtz;

  /**
   * Also an included-layout binding, handled the same way as layoutSetPtz.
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
  public final FrameLayout llSomeTips;

  @NonNull
  public final ConstraintLayout mainToolbar;

  @NonNull
  public final MaterialButton mainToolbarIvLeft;

  @NonNull
  public final LinearLayout pageIndicator;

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
  public final TextView tvFullTalkTips;

  @NonNull
  public final ViewPager2 viewPager2;

  @NonNull
  public final ViewPager2 vpPlayerList;

  @NonNull
  public final ZoomView zoomView;

  /**
   * Arguments are positional, so a new or reordered view must change this signature, the field
   * list and the subclass's casts together. _localFieldCount is the number of observed child
   * bindings that the subclass reports through onFieldChange.
   */
  protected ActivityLtAliLiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clOtherLayout, ConstraintLayout clRootView,
      ConstraintLayout clScareOffLayout, DirectionView directionViewScreenFull,
      ConstraintLayout g4AndAdLayout, ImgButton2 imgBtnHd, ImgButton2 imgBtnMic,
      ImgButton2 imgBtnMsg, ImgButton2 imgBtnMute, ImgButton2 imgBtnPlayBack,
      ImgButton2 imgBtnPtz, ImgButton2 imgBtnRecord, ImgButton2 imgBtnScareOff,
      ImgButton2 imgBtnScreenshot, ImgButton2 imgBtnSetting, ImageView imgScareOffLayout,
      ImageView ivBack, ImageView ivCloseFullTalk, ImgButton2 ivDivideScreen,
      ImageView ivFullTalkStart, ImageView ivToFullScreen, ImageView ivToFullScreenPortrait,
      LiveBottomLayoutPtzBinding layoutSetPtz, LayoutLiveSpeechBinding layoutSetSpeech,
      LinearLayout llBottomMenuLayout, LinearLayout llLayoutFullTalk, LinearLayout llMenuLayout,
      FrameLayout llSomeTips, ConstraintLayout mainToolbar, MaterialButton mainToolbarIvLeft,
      LinearLayout pageIndicator, CustomRecordTimerView recordTimerView, RelativeLayout rlMenuMask,
      RelativeLayout rlVideoArea, MaterialTextView toolbarTitle,
      MaterialTextView toolbarTitleFullScreen, TextView tvFullTalkTips, ViewPager2 viewPager2,
      ViewPager2 vpPlayerList, ZoomView zoomView) {
    // The base class must be initialized before the fields are set, since the Java language
    // requires super to run first.
    super(_bindingComponent, _root, _localFieldCount);
    this.clOtherLayout = clOtherLayout;
    this.clRootView = clRootView;
    this.clScareOffLayout = clScareOffLayout;
    this.directionViewScreenFull = directionViewScreenFull;
    this.g4AndAdLayout = g4AndAdLayout;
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
    this.pageIndicator = pageIndicator;
    this.recordTimerView = recordTimerView;
    this.rlMenuMask = rlMenuMask;
    this.rlVideoArea = rlVideoArea;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTitleFullScreen = toolbarTitleFullScreen;
    this.tvFullTalkTips = tvFullTalkTips;
    this.viewPager2 = viewPager2;
    this.vpPlayerList = vpPlayerList;
    this.zoomView = zoomView;
  }

  @NonNull
  public static ActivityLtAliLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true and root is non-null, the inflated tree is added to root. If root is
    // null, the standard LayoutInflater attaches nothing and generates no layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLtAliLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id ties this factory to activity_lt_ali_live. Changing it without changing the
    // concrete subclass would produce a binding for the wrong view tree.
    return ViewDataBinding.<ActivityLtAliLiveBinding>inflateInternal(inflater, R.layout.activity_lt_ali_live, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLtAliLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers with no parent at hand. It goes through the component overload
    // below rather than the three-argument one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLtAliLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the returned root view is detached, and the caller must set it
    // as content or add it to a parent.
    return ViewDataBinding.<ActivityLtAliLiveBinding>inflateInternal(inflater, R.layout.activity_lt_ali_live, null, false, component);
  }

  @NonNull
  public static ActivityLtAliLiveBinding bind(@NonNull View view) {
    // Uses the default component, which is the usual choice for callers that did not register one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLtAliLiveBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of an already inflated activity_lt_ali_live layout. The
    // lookup uses the layout id to pick which binding to build for it.
    return (ActivityLtAliLiveBinding)bind(component, view, R.layout.activity_lt_ali_live);
  }
}
